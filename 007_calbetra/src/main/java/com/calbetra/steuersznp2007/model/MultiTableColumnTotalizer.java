package com.calbetra.steuersznp2007.model;

import com.calbetra.util.ErrorLog;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.BooleanUtil;

/**
 * MultiTableColumnTotalizer keeps the total of several IFTableModel columns and
 * displays it in a numberfield.
 */
public class MultiTableColumnTotalizer extends ColumnTotalizer
{
    protected int columnIndexes[];

    protected String columnNames[];

    /**
     * Constructs a new MultiTableColumnTotalizer.
     * 
     * @param aColumnIndexes
     *            The indexes of the columns on whose values the total must be
     *            based. The value of each row is added to this total.
     * @param total
     *            A numberfield in which to display the total.
     */

    public MultiTableColumnTotalizer(final int[] aColumnIndexes,
        IFNumberField total)
    {
        // -1 because this totalizer covers several columns and does not use the single column of
        // the base class.
        super(-1); // no single column
        columnIndexes = new int[aColumnIndexes.length];
        for (int i=0; i<columnIndexes.length; i++) {
            columnIndexes[i] = aColumnIndexes[i];
        }
        totalField = total;
    }

    public MultiTableColumnTotalizer(final String[] columns, IFNumberField total)
    {
        super(-1); // no single column
        columnNames = new String[columns.length];
        for (int i=0; i<columns.length; i++) {
            columnNames[i] = columns[i];
        }
        totalField = total;
    }

    /**
     * Attaches this totalizer as a listener to a table model and resolves the
     * column indexes from the column names if they have not yet been set. It
     * also updates the total number for the first time.
     * 
     * @param aTable
     *            The table containing the columns that this totalizer
     *            wants to track the values for.
     */

    public void attach(IFTableModel aTable)
    {
        // Column names are resolved only once, at the first attach; when the index constructor was
        // used, those indexes are kept as given.
        if ((columnIndexes == null) && (columnNames != null)) {
            columnIndexes = new int[columnNames.length];
            for (int i=0; i<columnIndexes.length; i++) {
                columnIndexes[i] = aTable.getColumnIndex(columnNames[i]);
            }
        }
        aTable.addModelListener(this);
        updateTotal2(aTable);
    }

    /**
     * Handles table model changes and makes sure that the total is updated if
     * a cell in one of the summed columns is updated.
     * 
     * @param anEvent
     *            The event that describes what changed.
     */

    public void onTableModelChanged(IFTableModelEvent anEvent)
    {
        boolean thisColumn = false; // One of them

        // The total is recomputed only when the changed column is one of the tracked columns.
        for (int i=0; i<columnIndexes.length; i++) {
            thisColumn |= (columnIndexes[i] == anEvent.getColumn());
        }
        if (thisColumn) {
            updateTotal2((IFTableModel)anEvent.getSource());
        }
    }

    /**
     * Updates the total and the imported flag displayed in the number field.
     */

    public void updateTotal2(IFTableModel aTable)
    {
        if (totalField == null) {
            ErrorLog
                .log("MultiTableColumnTotalizer: must override updateTotal() if m_total == null.");
            return;
        }

        if (columnIndexes != null) {
            Number total = null;
            boolean imp = false;
            // A null running total is handed to BooleanUtil.add, and the field shows as imported
            // if any of the tracked columns is imported.
            for (int i=0; i<columnIndexes.length; i++) {
                total = BooleanUtil.add(total, aTable
                    .getColumnTotal(columnIndexes[i]));
                imp |= aTable.getColumn(columnIndexes[i]).isImported();
            }

            totalField.setValue(total);
            totalField.setImported(imp);
        } else {
            ErrorLog
                .log("MultiTableColumnTotalizer: must override updateTotal() if m_columnIndexs == null.");
        }
    }
}
