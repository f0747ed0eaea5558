/*
 * Fixed grid of float cells held as an array of CellRow, each created with cellCount cells. Access
 * indexes the row array first, which throws for a bad row, then passes the column to that row.
 */
package grid;

final class CellGrid {
    private final CellRow[] rows;

    public CellGrid(int rowCount, int cellCount) {
        CellRow[] rows = new CellRow[rowCount];
        int i = 0;
        while (i < rowCount) {
            rows[i] = new CellRow(cellCount);
            i++;
        }
        this.rows = rows;
    }

    public final float getValue(int row, int column) {
        return this.rows[row].getValue(column);
    }

    public final CellRow getRow(int row) {
        return this.rows[row];
    }

    public final void setValue(int row, int column, float value) {
        this.rows[row].setValue(column, value);
    }
}
