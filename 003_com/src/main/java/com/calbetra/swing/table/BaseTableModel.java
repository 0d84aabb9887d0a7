package com.calbetra.swing.table;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.event.EventListenerList;

/**
 * Base that provides standard listener capability for IFTable models.
 */
public abstract class BaseTableModel implements IFTableModel {


    /**
     * Listener list.
     */
    protected EventListenerList listenerList = new EventListenerList();


    /**
     * Adds a listener.
     *
     * @param listener listener to add
     */
    public void addModelListener(IFTableModelListener listener) {
        listenerList.add(IFTableModelListener.class, listener);
    }


    /**
     * Removes a listener.
     *
     * @param listener listener to remove
     */
    public void removeModelListener(IFTableModelListener listener) {
        listenerList.remove(IFTableModelListener.class, listener);
    }


    /**
     * May return null; callers below treat a null column as absent.
     */
    public abstract IFList getColumn(int index);


    /**
     * Returns -1 when no column has the id; uniqueId must be non-null or equals throws.
     */
    public int getColumnIndex(String uniqueId) {
        for(int i=0, max = getColumnCount(); i < max; i++) {
            IFList column = getColumn(i);
            if (column != null && uniqueId.equals(column.getId()))
               return i;
        }
        return -1;
    }
    

    /**
     * Notifies listeners when cells in a range of rows of the model are updated.
     *
     * @param top top row of the range to be refreshed
     * @param bottom bottom row of the range to be refreshed
     */
    protected void fireRangeUpdated(int top, int bottom) {
        IFTableModelEvent e = null;
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores pairs of (class, listener), so the loop steps by two and reads
        // the listener at i+1.
        for (int i = 0; i <= listeners.length-2; i += 2) {
            if (listeners[i]==IFTableModelListener.class) {
                // The event is built only once and only if a matching listener exists, so all
                // listeners share the same instance.
                if (e==null) {
                    e = new IFTableModelEvent(this, top, bottom);
                }
                ((IFTableModelListener)listeners[i+1]).updateRange(e);
            }
        }
    }
    

    /**
     * cols is passed through to the event; fireRowChanged uses it for the changed column and
     * fireAllChanged passes -1.
     */
    protected void fireRangeReplaced(int top, int bottom, int cols) {
        IFTableModelEvent e = null;
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i <= listeners.length-2; i += 2) {
            if (listeners[i]==IFTableModelListener.class) {
                if (e==null) {
                    e = new IFTableModelEvent(this, top, bottom, cols);
                }
                ((IFTableModelListener)listeners[i+1]).replaceRange(e);
            }
        }
    }
    
    /**
     * Notifies listeners that a cell of a single row of the model has changed.
     *
     * @param row changed row
     * @param col changed column
     */
    protected void fireRowChanged(int row, int col) {
        fireRangeReplaced(row, row, col);
    }

    /**
     * Notifies listeners that a range of model cells has been inserted.
     * All the cells in rows from top to bottom inclusive have been inserted. 
     *
     * @param top top of the range
     * @param bottom bottom of the range
     */
    protected void fireRangeInserted(int top, int bottom) {
        IFTableModelEvent e = null;
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i <= listeners.length-2; i += 2) {
            if (listeners[i]==IFTableModelListener.class) {
                if (e==null) {
                    e = new IFTableModelEvent(this, top, bottom);
                }
                ((IFTableModelListener)listeners[i+1]).insertRange(e);
            }
        }
    }
    
    /**
     * Notifies listeners that a range of model cells has been deleted.
     * All the cells in rows from top to bottom inclusive have been deleted.
     *
     * @param top top of the range
     * @param bottom bottom of the range
     */
    protected void fireRangeDeleted(int top, int bottom) {
        IFTableModelEvent e = null;
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i <= listeners.length-2; i += 2) {
            if (listeners[i]==IFTableModelListener.class) {
                if (e==null) {
                    e = new IFTableModelEvent(this, top, bottom);
                }
                ((IFTableModelListener)listeners[i+1]).deleteRange(e);
            }
        }
    }

    protected void fireAllChanged() {
        // Row and column -1 mark a replacement of everything rather than a single cell.
        fireRowChanged(-1, -1);
    }
    
    
    public Color getForeground(int rowIndex, int columnIndex) {
        return SystemColor.textText;
    }
    
    
    public Color getBackground(int rowIndex) {
        return null;
    }
    
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableModel#getColumnTotal(int)
     */
    public Object getColumnTotal(int colIndex) {
        return null;
    }
    
    
    /*
     * (non-Javadoc)
     * @see IFTableModel#isEnabled(int, int)
     */
    public boolean isEnabled(int rowIndex, int columnIndex) {
        return true;
    }
    
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableModel#isImported(int, int)
     */
    public boolean isImported(int rowIndex, int columnIndex) {
        IFList c = getColumn(columnIndex);
        if (c != null) {
            return c.isImported(rowIndex);
        } else {
            return false;
        }
    }
    
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableModel#setImported(int, int, boolean)
     */
    public void setImported(int rowIndex, int columnIndex, boolean imported) {
        IFList c = getColumn(columnIndex);
        if (c != null) {
            c.setImported(rowIndex, imported);
        }
    }


    /**
     * @see com.calbetra.swing.table.IFTableModel#rowEmpty(int)
     */
    public boolean rowEmpty(int row) {
        // Out-of-range rows count as empty rather than throwing.
        if (row < 0 || row >= getRowCount()) {
            return true;
        }
        for(int col=0; col < getColumnCount(); col++) {
            Object value = getValue(row, col);
            // A cell holding the empty string counts as empty; any other non-null value, including
            // zero or whitespace, makes the row non-empty.
            if (value != null && !"".equals(value)) {
                return false;
            }
        }
        return true;
    }


    public boolean isOverridden(int row, int col) {
        return false;
    }

    public boolean isMandatory(int row, int col) {
        return false;
    }

    public IFExpression getAlternateValueExpression() {
        return null;
    }

    public IFExpression getEnabledCondition() {
        return null;
    }

    public IFExpression getValueExpression() {
        return null;
    }

    public IFExpression getValueExpressionCondition() {
        return null;
    }



    public void setAlternateValueExpression(IFExpression expr) {
    }

    public void setEnabledCondition(IFExpression expr) {
    }

    public void setValueExpression(IFExpression expr) {
    }

    public void setValueExpressionCondition(IFExpression expr) {
    }

    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableModel#skipMinEntries()
     */
    public boolean skipMinEntries() {
        // Defaults to true; subclasses override to return false.
        return true;
    }

    /**
     * @see com.calbetra.swing.table.IFTableModel#getNoteId()
     */
    public String getNoteId() {
        return null;
    }

    /**
     * @see com.calbetra.swing.table.IFTableModel#getNotesId()
     */
    public String getNotesId() {
        return null;
    }

    public void cleanUp() {}

    public void connect() {}

    public void disconnect() {}
}
