package com.calleren.launcher.locker;

/**
 * One cell of the 3x3 lock pattern grid. Cells are shared: of(row, column) always returns the
 * same instance.
 */
public final class ActivityQuery {

    private static final ActivityQuery[][] cells = new ActivityQuery[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                cells[row][column] = new ActivityQuery(row, column);
            }
        }
    }

    public final int row;
    public final int column;

    private ActivityQuery(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /** The cell at row and column, both 0 to 2. */
    public static ActivityQuery of(int row, int column) {
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            throw new IllegalArgumentException("row and column must be in 0..2: " + row + ", " + column);
        }
        return cells[row][column];
    }

    @Override
    public String toString() {
        return "(row=" + row + ",clmn=" + column + ")";
    }
}
