package grid;

final class CellGrid {
    private final CellRow[] cells;

    /**
     * Every row gets cellCount cells. A negative rowCount throws NegativeArraySizeException.
     */
    public CellGrid(int rowCount, int cellCount) {
        CellRow[] rows = new CellRow[rowCount];
        int i = 0;
        while (i < rowCount) {
            rows[i] = new CellRow(cellCount);
            i++;
        }
        this.cells = rows;
    }

    public final float getValue(int row, int column) {
        return this.cells[row].getValue(column);
    }

    /**
     * Returns the stored row itself, so changes to it show in this grid.
     */
    public final CellRow getRow(int row) {
        return this.cells[row];
    }

    public final void setValue(int row, int column, float value) {
        this.cells[row].setValue(column, value);
    }
}
