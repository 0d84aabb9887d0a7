/*
 * Wraps an IFTableModel and presents it with an extra read-only column 0 that holds the 1-based
 * row number; every other column maps to delegate column minus one. When self-extending, it adds
 * one working row after the delegate's rows, and that row becomes a real delegate row once a
 * non-null value is written to it. After connect, it listens to the delegate and re-fires its
 * events, adding cell changes in column 0 to renumber rows. While disconnected, writes and row
 * changes are refused and delegate events are ignored.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;

public class FormTableIndexedModel extends BaseTableModel2
    implements FormTableModel, FormNodeConstants, IFTableModelListener
{
    /**
     * Column id that getColumnIndex resolves to column 0.
     */
    public static final String INDEX_COLUMN = "index";

    private boolean connected = false;
    private IFTableModel model;

    /**
     * Only the constructor and setSelfExtending set this, and both store either 0 or 1; the value
     * is added to the delegate's row count.
     */
    private int workingRowCount = 0;
    /* suppressEvents is true if we are filtering the events generated
     * by our delegate temporarily, because of a row insertion.
     */
    private boolean suppressEvents = false;


    /**
     * Does not connect; connect must be called before writes, row changes or delegate events take
     * effect.
     */
    public FormTableIndexedModel(IFTableModel model, boolean selfExtending)
    {
        this.model = model;
        /* If this model is self-extending, we simply reserve one extra
         * row which we can use to add a new row.  It doesn't really
         * exist until something changes in it.
         */
        if (selfExtending) workingRowCount = 1;
    }

    public boolean addRowBefore(int index)
    {
        if (!isConnected()) return false;

        return model.addRowBefore(index);
    }

    public void connect()
    {
        // Connecting twice has no effect; the data-changed event makes views re-read every row,
        // including the index column.
        if (!connected)
        {
            model.addModelListener(this);
            connected = true;
            fireTableDataChanged();
        }
    }

    public void disconnect()
    {
        if (connected)
        {
            model.removeModelListener(this);
            connected = false;
        }
    }

    public int getColumnCount()
    {
        // For example, a delegate with 4 columns gives 5 here.
        return model.getColumnCount()+1;
    }

    /**
     * A delegate index of 2 becomes 3, and any negative delegate result becomes -1.
     */
    public int getColumnIndex(String v1id)
    {
        if (INDEX_COLUMN.equals(v1id))
            return 0;
        else
        {
            int result = model.getColumnIndex(v1id);
            if (result < 0)
                return -1;
            else
                return result+1;
        }
    }

    public int getMinimumRowCount()
    {
        return model.getMinimumRowCount();
    }

    public int getRowCount()
    {
        // A delegate with 5 rows gives 6 when self-extending.
        return model.getRowCount()+workingRowCount;
    }

    /**
     * The index column yields row + 1 as a Long, so row 0 shows 1.
     */
    public Object getValue(int row, int column)
    {
        if (column == 0)
            return new Long(row+1);
        else
            return model.getValue(row, column-1);
    }

    public int getWorkingRowCount()
    {
        return workingRowCount;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public boolean isLazy()
    {
        return false;
    }

    public boolean isSelfExtending()
    {
        if (workingRowCount > 0)
            return true;
        else
            return false;
    }

    public boolean isEnabled(int row, int column)
    {
        if (column == 0)
            return false;

        return model.isEnabled(row, column-1);
    }

    /**
     * The working row is at or beyond the delegate's row count, so it never reports mandatory
     * cells.
     */
    public boolean isMandatory(int row, int column)
    {
        if (column == 0)
            return false;

        // Don't return mandatory values on working row
        if (row < model.getRowCount())
            return model.isMandatory(row, column-1);
        else
            return false;
    }

    public boolean isImported(int row, int column)
    {
        if (column == 0)
            return false;

        return model.isImported(row, column-1);
    }

    /**
     * The source must be a real row, while the target may equal the delegate's row count; with 5
     * rows, 4 to 5 passes and 5 to 4 is refused.
     */
    public boolean moveRow(int fromIndex, int toIndex)
    {
        if (!isConnected()) return false;

        // Don't move working rows.
        if (fromIndex >= model.getRowCount() ||
            toIndex > model.getRowCount())
            return false;

        return model.moveRow(fromIndex, toIndex);
    }

    public boolean removeRow(int index)
    {
        if (!isConnected()) return false;

        if (!canRemoveRow(index)) return false;

        return model.removeRow(index);
    }

    /**
     * Casts the delegate to DynamicElement, which throws ClassCastException for any other delegate
     * type.
     */
    public void setOverflowStartIndex(int newOverflowStartIndex)
    {
        if (model != null)
            ((DynamicElement)model).setOverflowStartIndex(newOverflowStartIndex);
    }

    public void setValue(int row, int column, Object value)
    {
        if (!isConnected()) return;

        if (column == 0)
            return;

        // A write to the working row with a non-null value first appends a delegate row; a null
        // value is passed to the delegate without creating a row.
        if (workingRowCount > 0 &&
            value != null &&
            row == model.getRowCount())
        {
            try
            {
                // While this flag is set, rowsInserted ignores the delegate's insertion events
                // caused by the append; finally clears it even if the append throws.
                suppressEvents = true;

                addRowBefore(model.getRowCount());
                // With 3 delegate rows before the append, this replaces row 3 (the new real row)
                // and updates row 4 (the new working row); -1 is the column value that rowsDeleted
                // leaves unshifted.
                fireRangeReplaced(model.getRowCount()-1, model.getRowCount()-1, -1);
                fireRangeUpdated(getRowCount()-1, getRowCount()-1);
            }
            finally
            {
                suppressEvents = false;
            }
            
        }

        // The value is written after any append, so it lands in the newly created delegate row.
        model.setValue(row, column-1, value);
    }

    public void setImported(int row, int column, boolean imported)
    {
        if (!isConnected()) return;

        if (column == 0)
            return;

        model.setImported(row, column-1, imported);
    }

    public void updateLazy(boolean all)
    {
    }

    /**
     * Only rows below the delegate's row count may be removed, which keeps the working row in
     * place.
     */
    public boolean canRemoveRow(int index)
    {
        // Don't remove working row
        if (index < model.getRowCount())
            return true;
        else
            return false;
    }

    /**
     * Re-fires a delegate insertion as a rows-updated event over the same range, then renumbers
     * column 0 for every later row, including the working row.
     */
    public void rowsInserted(IFTableModelEvent ev)
    {
        if (!isConnected()) return;
        if (suppressEvents) return;

        fireRowsUpdated(ev.getStart(), ev.getEnd());
        /* Renumber rows through the end of the table.
         */
        for (int j = ev.getEnd()+1; j < getRowCount(); j++)
            fireCellsChanged(j, j, 0);
        if (getWorkingRowCount() > 0)
            fireCellsChanged(getRowCount()-1, getRowCount()-1, -1);
    }

    /**
     * Moves a specific column past the index column, leaves -1 as is, and fires only when the
     * range is ordered and ends inside the row count.
     */
    public void rowsDeleted(IFTableModelEvent ev)
    {
        if (!isConnected()) return;

        // Bounds come from the start and end of the event range.
        int row0 = ev.getStart();
        int row1 = ev.getEnd();
        int column = ev.getColumn();
        // Shift past the index column
        if (column != -1)
            column++;
        if (row1 >= row0 &&
            row1 < getRowCount())
            fireRangeReplaced(row0, row1, column);
    }

    /**
     * Out-of-range rows count as empty; the index column is skipped, and null or "" values count
     * as empty.
     */
    public boolean rowEmpty(int row)
    {
        if (row < 0 || row >= getRowCount())
            return true;
        for (int j = 1; j < getColumnCount(); j++)
            if (getValue(row, j) != null &&
                !"".equals(getValue(row, j)))
                return false;
        return true;
    }

    /**
     * Re-fires as rows inserted, then renumbers column 0 over the inclusive range, so a reversed
     * start and end still cover the same rows.
     */
    public void tableChanged(IFTableModelEvent ev)
    {
        if (!isConnected()) return;

        fireRowsInserted(ev.getStart(), ev.getEnd());

        /* Renumber every row between the two indices of the event.
         */
        int i0 = Math.min(ev.getStart(), ev.getEnd());
        int i1 = Math.max(ev.getStart(), ev.getEnd());
        for (int j = i0; j <= i1; j++)
            fireCellsChanged(j, j, 0);
    }

    /**
     * Re-fires as rows deleted, then renumbers column 0 from the event's end row to the last row.
     */
    public void rowsUpdated(IFTableModelEvent ev)
    {
        if (!isConnected()) return;

        fireRowsDeleted(ev.getStart(), ev.getEnd());

        /* Renumber the remaining rows through the end of the table.
         */
        for (int j = ev.getEnd(); j < getRowCount(); j++)
            fireCellsChanged(j, j, 0);
        if (getWorkingRowCount() > 0)
            fireCellsChanged(getRowCount()-1, getRowCount()-1, -1);
    }

    public boolean isOverridden(int row, int column)
    {
        if (column == 0)
            return false;
        return model.isOverridden(row, column-1);
    }

    /**
     * Column 0 is never overridden, so it always gets the default foreground.
     */
    public Color getForeground(int row, int column)
    {
        return isOverridden(row, column) ? FormUtils.getOverriddenForeground() : FormUtils.getDefaultForeground();
    }


    /**
     * Changes the row count by one without firing any event.
     */
    public void setSelfExtending(boolean extending)
    {
	if(extending) workingRowCount = 1;
	else workingRowCount = 0;
    }

    /**
     * Index 0 (the index column), negative indexes and a disconnected model all return null.
     */
    public IFList getColumn(int index)
    {
        if (index <= 0 || !isConnected()) return null;
        return model.getColumn(index-1);
    }

    /**
     * Returns -1 when the delegate is not an IFAbstractNode.
     */
    public int getInstanceIndex()
    {
        if (model instanceof IFAbstractNode) {
            return ((IFAbstractNode)model).getInstanceIndex();
        } else {
            return -1;
        }
    }
}
