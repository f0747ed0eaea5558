package grid;

/**
 * One row of a CellGrid: cellCount float cells, all 0 until set.
 */
final class CellRow {
    private final float[] cells;

    public CellRow(int cellCount) {
        this.cells = new float[cellCount];
    }

    public final float getValue(int column) {
        return this.cells[column];
    }

    public final void setValue(int column, float value) {
        this.cells[column] = value;
    }
}
