/*
 * Keeps a number field equal to the sum of several table columns and marks it imported when any of
 * those columns is. Columns are given either as indexes, or as names that attachTo resolves on its
 * first call. attachTo registers the totalizer as a listener and computes the first total. After
 * that, rowsUpdated recomputes the total only for changes in one of the watched columns.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.util.Log;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFList;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableColumnTotalizer;

/**
 * TableColumnTotalizer that also accepts multiple column indexes/names and sums
 * them up.
 *
 */
public class MultiTableColumnTotalizer extends TableColumnTotalizer {

    /**
     * Set by the index constructor. When names are given instead, it is filled by the first
     * attachTo.
     */
    protected int[] columnIndexes;

    protected String[] columnNames;
    
    public MultiTableColumnTotalizer(int[] colIndexes, IFNumberField total) {
        // Passing -1 to the superclass means it watches no single column. This class does its own
        // column handling.
        super(-1);
        // Copies the caller's array so later changes to it do not change the watched columns.
        columnIndexes = new int[colIndexes.length];
        for (int i = 0; i < columnIndexes.length; i++) {
            columnIndexes[i] = colIndexes[i];
        }
        this.total = total;
    }

    public MultiTableColumnTotalizer(String[] names, IFNumberField total) {
        super(-1);
        columnNames = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            columnNames[i] = names[i];
        }
        this.total = total;
    }

    public void attachTo(IFTableModel table) {
        // Names are resolved only once. Later attachTo calls on other tables reuse the first
        // table's indexes.
        if (columnIndexes == null && columnNames != null) {
            columnIndexes = new int[columnNames.length];
            for (int i = 0; i < columnIndexes.length; i++) {
                int idx = table.getColumnIndex(columnNames[i]);
                columnIndexes[i] = idx;
            }
        }
        
        table.addModelListener(this);
        // Computes the total right after registering, so the field is correct before any change
        // event.
        updateTotal(table);
    }
    
    public void rowsUpdated(IFTableModelEvent event) {
        boolean interestingChange = false;
        // Sums up whether the changed column is any of the watched ones. Changes to other columns
        // cause no recalculation.
        for (int i = 0; i < columnIndexes.length; i++)
            interestingChange |= columnIndexes[i] == event.getColumn();
        if (interestingChange) {
            updateTotal((IFTableModel) event.getSource());
        }
    }
    
    public void updateTotal(IFTableModel table) {
        if (total == null) Log.info("MultiTableColumnTotalizer: must override updateTotal() if m_total == null.");
        else {
            if (columnIndexes != null) {
                // The total starts at null and grows by NumberMath.add for each column total in
                // turn.
                Number total = null;
                IFList c;
                boolean imported = false;
                for (int i = 0; i < columnIndexes.length; i++) {
                    total = NumberMath.add(total, table.getColumnTotal(columnIndexes[i]));
                    c = table.getColumn(columnIndexes[i]);
                    // One imported column is enough to flag the whole total as imported.
                    imported |= c.isImported();
                }
                this.total.setValue(total);
                this.total.setImported(imported);
            } else Log.warn("MultiTableColumnTotalizer: must override updateTotal() if m_columnIndexs == null.");
        }
    }

}
