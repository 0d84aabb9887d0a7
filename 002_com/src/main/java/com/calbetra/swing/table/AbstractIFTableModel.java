/*
 * Provides a base for table models: it keeps registered IFTableModelListener objects in a Swing
 * EventListenerList, and its fire methods build one IFTableModelEvent per call and pass it to each
 * of them. Imported flags and imported values are read and written cell by cell through the IFList
 * that getColumn returns for the column. getColumn is declared abstract here. Most other members
 * are plain defaults: lifecycle hooks do nothing, expressions and note ids are null, and every
 * cell is enabled, not mandatory and not overridden.
 */
package com.calbetra.swing.table;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.event.EventListenerList;

public abstract class AbstractIFTableModel implements IFTableModel
{
    /**
     * Holds listeners as class and listener pairs; only IFTableModelListener entries are added,
     * removed and read in this class.
     */
    protected EventListenerList listeners = new EventListenerList();

    public void addModelListener(IFTableModelListener l)
    {
        listeners.add(IFTableModelListener.class, l);
    }

    public void cleanUp()
    {
    }

    public void connect()
    {
    }

    public void disconnect()
    {
    }

    protected void fireCellsChanged(int startRow, int endRow)
    {
        Object[] ll = listeners.getListenerList();
        IFTableModelEvent e = null;

        // getListenerList returns a flat array that alternates class and listener, so the loop
        // steps by two and casts the odd slot only after checking the class in the even slot.
        for (int i = 0; i <= ll.length - 2; i += 2)
        {
            if (ll[i] == IFTableModelListener.class)
            {
                // The event is created when the first matching listener is found, so firing with
                // no listeners allocates nothing, and all listeners share one event instance.
                if (e == null)
                    e = new IFTableModelEvent(this, startRow, endRow);
                ((IFTableModelListener) ll[i + 1]).rowsDeleted(e);
            }
        }
    }

    public void fireRangeChanged(int firstRow, int startRow, int endRow)
    {
        Object[] ll = listeners.getListenerList();
        IFTableModelEvent e = null;

        for (int i = 0; i <= ll.length - 2; i += 2)
        {
            if (ll[i] == IFTableModelListener.class)
            {
                if (e == null)
                    e = new IFTableModelEvent(this, firstRow, startRow, endRow);
                ((IFTableModelListener) ll[i + 1]).rowsDeleted(e);
            }
        }
    }

    protected void fireRowsChanged(int startRow, int endRow)
    {
        // Reuses fireRangeChanged with the start row also as the first row; for example, (3, 7)
        // becomes (3, 3, 7).
        fireRangeChanged(startRow, startRow, endRow);
    }

    protected void fireCellsInserted(int startRow, int endRow)
    {
        Object[] ll = listeners.getListenerList();
        IFTableModelEvent e = null;

        for (int i = 0; i <= ll.length - 2; i += 2)
        {
            if (ll[i] == IFTableModelListener.class)
            {
                if (e == null)
                    e = new IFTableModelEvent(this, startRow, endRow);
                ((IFTableModelListener) ll[i + 1]).rowsInserted(e);
            }
        }
    }

    protected void fireCellsDeleted(int startRow, int endRow)
    {
        Object[] ll = listeners.getListenerList();
        IFTableModelEvent e = null;

        for (int i = 0; i <= ll.length - 2; i += 2)
        {
            if (ll[i] == IFTableModelListener.class)
            {
                if (e == null)
                    e = new IFTableModelEvent(this, startRow, endRow);
                ((IFTableModelListener) ll[i + 1]).rowsUpdated(e);
            }
        }
    }

    /**
     * Saves the table's own columns; this model keeps none (a subclass holds its columns and
     * stores them itself), so there is nothing to write here.
     */
    public void saveColumns()
    {
    }

    /** Ends an edit in progress: the model takes each cell's value as it is set, none is pending. */
    public void commitEditing()
    {
    }

    protected void fireModelChanged()
    {
        // Passes -1 for both rows through fireRowsChanged, so the event carries -1 as its first,
        // start and end row.
        fireRowsChanged(-1, -1);
    }

    public Color getForeground(int row, int col)
    {
        // The default foreground is the system text color for every cell, whatever the row and
        // column.
        return SystemColor.textText;
    }

    public Color getBackground(int row)
    {
        return null;
    }

    public boolean isEnabled(int row, int col)
    {
        return true;
    }

    public boolean isImported(final int row, final int col)
    {
        // Imported state lives in the column's IFList, indexed by row; a column for which
        // getColumn returns null reads as not imported.
        IFList column = getColumn(col);
        if (column != null)
            return column.isImported(row);
        else
            return false;
    }

    public void setImported(final int row, final int col,
            final boolean imported)
    {
        IFList column = getColumn(col);
        // A null column is skipped, so setting the flag on it has no effect.
        if (column != null)
        {
            column.setImported(row, imported);
        }
    }

    public void removeModelListener(IFTableModelListener l)
    {
        listeners.remove(IFTableModelListener.class, l);
    }

    abstract public IFList getColumn(int index);

    public int getColumnIndex(String colId)
    {
        int count = getColumnCount();
        // Columns are scanned in order, and the first one whose instance name equals colId wins;
        // -1 means no match. colId must not be null once any non-null column is reached, because
        // equals is called on it.
        for (int i = 0; i < count; i++)
        {
            IFList col = getColumn(i);
            if (col != null && colId.equals(col.getInstanceName()))
                return i;
        }

        return -1;
    }

    public Object getColumnTotal(int col)
    {
        return null;
    }

    public boolean rowEmpty(int row)
    {
        // Rows outside 0 to getRowCount() minus one count as empty, so probing past the end
        // returns true.
        if (row < 0 || row >= getRowCount())
            return true;
        for (int i = 0; i < getColumnCount(); i++)
        {
            Object value = getValue(row, i);
            // Both null and the empty string count as blank; any other value, including a string
            // of spaces or a zero, makes the row non-empty.
            if (value != null && !"".equals(value))
                return false;
        }
        return true;
    }

    @Override
    public boolean isOverridden(int row, int column)
    {
        return false;
    }

    @Override
    public boolean isMandatory(int row, int column) {
        return false;
    }

        public IFExpression getDefaultExpression()
    {
        return null;
    }

        public IFExpression getEnabledExpression()
    {
        return null;
    }

        public IFExpression getValueExpression()
    {
        return null;
    }
    
        public IFExpression getConstraintExpression() {
        return null;
    }

        public void setDefaultExpression(IFExpression ex)
    {
    }

        public void setEnabledExpression(IFExpression ex)
    {
    }

        public void setValueExpression(IFExpression ex)
    {
    }
    
        public void setConstraintExpression(IFExpression expr) {
        
    }

    @Override
    public boolean skipMinEntries()
    {
        return true;
    }

    @Override
    public String getNoteId()
    {
        return null;
    }

    @Override
    public String getNotesId()
    {
        return null;
    }

    @Override
    public Object getImportedValue(int row, int column)
    {
        // Delegates to the column list as isImported does; a null result stands both for an absent
        // column and for an absent value.
        IFList col = getColumn(column);
        if (col != null)
        {
            return col.getImportedValue(row);
        }
        return null;
    }

    @Override
    public void setImportedValue(int row, int column, Object value)
    {
        IFList col = getColumn(column);
        if (col != null)
        {
            col.setImportedValue(row, value);
        }
    }

}
