/*
 * Checks one row of a table model across its columns and answers true as soon as one column's list
 * has content at that row index.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFList;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

/**
 * Function that takes a {@link IFTableModel} table model and
 * a row index, and returns whether any cells in that row of the table have content.
 */
public class OpRowHasContent extends OpFunction {

    public static final String ROW_HAS_CONTENT_NAME = "row_has_content";

    /**
     * @see com.calbetra.dom.expressions.OpFunction#eval()
     */
    @Override
    public Object eval() {
        // The first operand node itself must be the table model; it is not evaluated.
        if (!(operands[0] instanceof IFTableModel)) {
            Log.error(getClass().getName() + ".eval: the first parameter must be an " + IFTableModel.class.getName() +
                    " but it's a " + operands[0].getClass().getName());
            return Boolean.FALSE;
        }
        // The row index must evaluate to a non-null Number. Each failed check is logged and gives
        // false rather than null.
        Object rowObj = operands[1].eval();
        if (rowObj == null) {
            Log.error(getClass().getName() + ".eval: the second parameter (row index) cannot be null");
            return Boolean.FALSE;
        }
        if (!(rowObj instanceof Number)) {
            Log.error(getClass().getName() + ".eval: the second parameter (row index) must be a " + Number.class.getName() +
                    " but it's a " + rowObj.getClass().getName());
            return Boolean.FALSE;
        }
        try {
            int numColumns = ((IFTableModel) operands[0]).getColumnCount();
            // The index is truncated by intValue, so 2.9 reads row 2.
            int rowNum = ((Number) rowObj).intValue();
            // Columns are checked in order and the scan stops at the first hit; null columns are
            // skipped, and a table with no columns gives false.
            for (int i = 0; i < numColumns; i++) {
                IFList currList = ((IFTableModel) operands[0]).getColumn(i);
                if (currList != null && currList.hasContent(rowNum)) {
                    return Boolean.TRUE;
                }
            }
        } catch (Exception e) {
            // Any exception from the table or a column during the scan is logged, and the row then
            // counts as having no content.
            Log.errorWithCause(getClass().getName() + ".eval", e);
        }
        return Boolean.FALSE;
    }

    /**
     * @see com.calbetra.dom.expressions.OpFunction#arity()
     */
    @Override
    public int arity() {
        return 2;
    }

    @Override
    public String getOpName() {
        return ROW_HAS_CONTENT_NAME;
    }

}
