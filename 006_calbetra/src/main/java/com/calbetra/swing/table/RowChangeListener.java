package com.calbetra.swing.table;

/**
 * A table model that is told when a range of its rows changed place (rows added, removed or
 * moved elsewhere), so that rows depending on them can follow.
 * <p>
 * The row handling beyond IFTableModel is optional: a model that does not support it keeps the
 * defaults, which change nothing.
 */
public interface RowChangeListener extends IFTableModel {

    /**
     * The rows fromIndex..toIndex changed; rowDirection tells how they moved (positive: down,
     * negative: up, 0: changed in place).
     */
    default void onRowRangeChanged(int fromIndex, int toIndex, int rowDirection) {
    }
    /** As onRowRangeChanged. */
    default void rowChanged(int fromIndex, int toIndex, int rowDirection) {
        onRowRangeChanged(fromIndex, toIndex, rowDirection);
    }

    /**
     * Moves nRows rows starting at startRow; doClear empties the rows left behind.
     *
     * @return true if the rows were moved
     */
    default boolean moveRows(int startRow, int nRows, boolean doClear) {
        return false;
    }

    /**
     * Turns the model's events on or off.
     */
    default void setEventsEnabled(boolean enable) {
    }

    /**
     * Limits the number of rows the model holds.
     */
    default void setRowLimit(int limit) {
    }

    /**
     * The rows the model holds at the least: no row below that count may be removed.
     */
    default void setMinimumRowCount(int rows) {
    }

    /**
     * Whether rows following a moved row shift along with it.
     */
    default void setShiftOnMove(boolean shiftOnMove) {
    }
}
