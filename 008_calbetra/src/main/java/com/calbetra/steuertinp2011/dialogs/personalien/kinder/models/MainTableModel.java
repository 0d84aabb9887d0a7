/*
 * Wraps the main children table model and keeps the external care tables in step with it. Each
 * change to the main table's rows or cells goes to the delegate through super first. Only when
 * that succeeds does the ChildrenModelsManager built in the constructor update the EXTERNAL_CARE
 * and EXTERNAL_CARE_DETAIL tables, matching rows either by position or by the child ID column. Row
 * inserts and removals snapshot the HAS_EXTERNAL_CARE values of the rows below and write them back
 * shifted by one row. Those writes pass through setValue, which mirrors shared columns into the
 * matching external care row or adds one.
 */
package com.calbetra.steuertinp2011.dialogs.personalien.kinder.models;

import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.SharedColumnCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.swing.table.DelegatingTableModel;
import com.calbetra.swing.table.IFTableModel;

public class MainTableModel extends DelegatingTableModel implements IFTableModel {

    /**
     * Created in the constructor from the same ModelContext as the delegate, and used by every
     * override below to reach the external care tables.
     */
    protected ChildrenModelsManager childrenManager;

    public MainTableModel(ModelContext modelContext) {
        // The delegate is whatever element the context holds under the MAIN table id; if that
        // element is not an IFTableModel, the cast throws ClassCastException during construction.
        super((IFTableModel) modelContext.findElement(TableCode.MAIN.getModelId()));
        childrenManager = new ChildrenModelsManager(modelContext);
        childrenManager.syncExternalCareRows();
    }

    @Override
    public boolean isEnabled(int row, int column) {
        // The HAS_EXTERNAL_CARE cell is editable only while the same row's HAS_EXTERNAL_CARE_EVAL
        // value is not Boolean.TRUE, so null and false both leave it editable; other columns keep
        // the delegate's rule.
        if (column == getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId()))
            return !Boolean.TRUE.equals(getValue(row, getColumnIndex(MainColCode.HAS_EXTERNAL_CARE_EVAL.getModelId())));
        return super.isEnabled(row, column);
    }

    @Override
    public boolean addRowBefore(int row) {
        int hasExternalCareCol = getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId());
        // Snapshot taken before the insert, covering the given row up to the last non-working row;
        // with 5 rows of which 1 is working, inserting before row 1 copies rows 1 to 3.
        Object values[] = getPendingValues(row, hasExternalCareCol);
        boolean successfull = super.addRowBefore(row);
        if (!successfull)
            return false;
        // Writes the snapshot one row lower, so in that example rows 2 to 4 get the old values of
        // rows 1 to 3 and each value stays with the row that moved down.
        restoreValues(values, row + 1, hasExternalCareCol);
        return true;
    }

    @Override
    public boolean removeRow(int row) {

        int hasExternalCareCol = getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId());
        // Starts one row below the removed row, so the removed row's own value is dropped;
        // removing the last non-working row gives an empty snapshot.
        Object removedValues[] = getPendingValues(row + 1, hasExternalCareCol);

        int idColIndex = getColumnIndex(MainColCode.ID.getModelId());
        // Read before removal, since the row and its ID are gone afterwards; a null ID is still
        // passed on below.
        Object removedRowId = getValue(row, idColIndex);
        boolean successfull = super.removeRow(row);
        if (!successfull)
            return false;

        // Writes the snapshot starting at the removed row's index, so each value moves up one row
        // together with its row.
        restoreValues(removedValues, row, hasExternalCareCol);
        // External care and detail rows are matched by the removed child's ID, not by position.
        childrenManager.removeRowsByChildId(TableCode.EXTERNAL_CARE, removedRowId);
        childrenManager.removeRowsByChildId(TableCode.EXTERNAL_CARE_DETAIL, removedRowId);
        return true;
    }

    @Override
    public boolean moveRow(int fromRow, int toRow) {
        boolean moved = super.moveRow(fromRow, toRow);
        if (!moved)
            return false;
        // Only the EXTERNAL_CARE row is moved to match, found by position; detail rows are left as
        // they are.
        childrenManager.moveCorrespondingRow(TableCode.MAIN, TableCode.EXTERNAL_CARE, fromRow, toRow);
        return true;
    }

    // Collects the column's values from the given row up to the last non-working row.
    protected Object[] getPendingValues(int rowsToCopy, int column) {
        // Working rows sit at the end of the table and are excluded, so limit is the index just
        // past the last regular row.
        int limit = getRowCount() - getWorkingRowCount();
        // rowsToCopy is the first row index to copy; it must not exceed limit, since a larger
        // value makes the array size negative and throws NegativeArraySizeException, while an
        // equal value gives an empty array.
        Object[] rez = new Object[limit - rowsToCopy];
        for (int r = 0; r < rez.length; ++r)
            rez[r] = getValue(r + rowsToCopy, column);
        return rez;
    }

    protected void restoreValues(Object[] values, int startingAtRow, int column) {
        // Each write goes through this class's setValue, so restored values are also mirrored into
        // external care rows or can create them.
        for (int r = 0; r < values.length; ++r)
            setValue(r + startingAtRow, column, values[r]);
    }

    @Override
    public void setValue(int row, int col, Object value) {
        super.setValue(row, col, value);
        // Matching is by row position in MAIN; when a matching row exists, only columns that the
        // manager maps to a shared column code are copied, and any other column changes nothing
        // there.
        int destRow = childrenManager.findCorrespondingRow(TableCode.MAIN, TableCode.EXTERNAL_CARE, row);
        if (destRow >= 0) {
            SharedColumnCode sharedColCode = childrenManager.getSharedColumnCode(TableCode.MAIN, col);
            if (sharedColCode != null) {
                childrenManager.setCellValue(TableCode.EXTERNAL_CARE, destRow, sharedColCode, value);
            }
        } else {
            // With no matching row, a new external care row is added whenever the manager reports
            // external care for this row, whichever column was written.
            if (childrenManager.hasExternalCare(row))
                childrenManager.addExternalCareRowFor(row);
        }
    }

    // Removes external care records of children that no longer have external care.
    public void syncChildRecords() {
        int hasExternalCareCol = getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId());
        int idColIndex = getColumnIndex(MainColCode.ID.getModelId());
        // Only regular rows are scanned; the working rows at the end are skipped.
        int rowsCount = getRowCount() - getWorkingRowCount();
        for (int r = 0; r < rowsCount; ++r) {
            // A null value counts as no external care, the same as false.
            if (!Boolean.TRUE.equals(getValue(r, hasExternalCareCol))) {
                Object rowId = getValue(r, idColIndex);
                // Rows without an ID are skipped, since removal matches by ID.
                if (rowId == null)
                    continue;
                // Detail rows are removed only when the external care removal for this ID returns
                // true.
                if (childrenManager.removeRowsByChildId(TableCode.EXTERNAL_CARE, rowId))
                    childrenManager.removeRowsByChildId(TableCode.EXTERNAL_CARE_DETAIL, rowId);
            }
        }
    }

}
