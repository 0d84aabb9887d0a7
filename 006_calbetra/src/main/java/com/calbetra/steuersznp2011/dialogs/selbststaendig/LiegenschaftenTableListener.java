/*
 * Keeps two columns of a table model in step: when notified of deleted rows, it recomputes column
 * 10 or 11 of the event's start row from the other one and from column 9, using
 * GeschaeftsLiegenschaften.BASE_VALUE.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.BooleanUtil;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;

public class LiegenschaftenTableListener
        extends IFTableModelAdapter {

    public static final int COLUMN_INPUT_A = 9;
    /**
     * Column B is 11; the column between A and B, 10, is the one paired with it.
     */
    public static final int COLUMN_INPUT_B = COLUMN_INPUT_A + 2;

    public LiegenschaftenTableListener() {
        super();
    }

    @Override
    public void rowsDeleted(IFTableModelEvent e) {
        IFTableModel tableModel = (IFTableModel) e.getSource();

        // only rows above the working rows are recalculated
        if (e.getStart() < tableModel.getRowCount() - tableModel.getWorkingRowCount()) {
            // Example: with 8 rows of which 2 are working rows, only start rows 0 to 5 are
            // recalculated. An event on column 11 rewrites column 10; one on column 10 or 9
            // rewrites column 11.
            if (e.getColumn() == COLUMN_INPUT_B) {
                tableModel.setValue(e.getStart(), COLUMN_INPUT_B - 1, BooleanUtil.divideToInteger(
                        BooleanUtil.multiply(tableModel.getValue(e.getStart(), COLUMN_INPUT_A),
                                tableModel.getValue(e.getStart(), COLUMN_INPUT_B)),
                        GeschaeftsLiegenschaften.BASE_VALUE));
            } else if (e.getColumn() == COLUMN_INPUT_B - 1 || e.getColumn() == COLUMN_INPUT_A) {
                tableModel.setValue(e.getStart(), COLUMN_INPUT_B, BooleanUtil.divide(
                        BooleanUtil.multiply(tableModel.getValue(e.getStart(), COLUMN_INPUT_B - 1),
                                GeschaeftsLiegenschaften.BASE_VALUE),
                        tableModel.getValue(e.getStart(), COLUMN_INPUT_A)));
            }
        }
    }
}
