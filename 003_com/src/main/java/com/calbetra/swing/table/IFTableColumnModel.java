package com.calbetra.swing.table;

import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * Ordered list of table columns with their widths, a margin between columns and a start offset;
 * subcolumn models attached to it follow its column additions, removals and resizes.
 */
public class IFTableColumnModel
{
    protected Vector columns;
    protected int columnMargin;
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Sum of originX plus each column width plus one margin per column, kept current by
     * recalculateWidths.
     */
    protected int totalWidth;
    protected int maxColumnWidth;
    protected int originX;
    protected Vector subColumnModels;
    protected boolean nativeCellBorders = false;

    public IFTableColumnModel()
    {
        this(1);
    }

    public IFTableColumnModel(int originX)
    {
        columns = new Vector();
        this.originX = originX;
        // columnMargin starts at 0 here, so setting 1 differs from it and runs recalculateWidths
        // and the change notification.
        setColumnMargin(1);
    }

    /**
     * Appends <I>column</I> to the end of the column list.
     * @see IFTableColumn
     */
    public void addColumn(IFTableColumn column)
    {
        if (column == null) {
            throw new IllegalArgumentException("Object is null");
        }
        // A column without a model index gets its position at the time of adding, e.g. the fourth
        // column added gets index 3.
        if (column.getModelIndex() == -1) {
            column.setModelIndex(columns.size());
        }
        column.setNativeCellBorders(nativeCellBorders);
        columns.addElement(column);
        recalculateWidths();
        fireColumnAdded(new IFTableColumnModelEvent(this, getColumnCount() - 1));
    }

    public void addColumnModelListener(IFTableColumnModelListener l)
    {
        listenerList.add(IFTableColumnModelListener.class, l);
    }

    /**
     * Adds a subcolumn model to this column model.
     * Removed and resized columns of this model are mirrored in each subcolumn
     * model; added integer and float columns get a matching new column there.
     * @param subColumnModel The new subcolumn model.
     */
    public void addSubColumnModel(IFTableColumnModel subColumnModel)
    {
        if (subColumnModels == null) {
            subColumnModels = new Vector();
        }
        subColumnModels.addElement(subColumnModel);
    }

    protected void fireColumnAdded(IFTableColumnModelEvent e)
    {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IFTableColumnModelListener.class) {
                ((IFTableColumnModelListener) listeners[i+1]).columnAdded(e);
            }
        }
        
        if (subColumnModels != null) {
            // get the column type
            int width = getColumnWidth(e.getColumnIndex());
            IFTableColumn c = getColumn(e.getColumnIndex());
            // A button column is judged by the field column it wraps.
            if (c instanceof ButtonColumn) c = ((ButtonColumn) c).getFieldColumn();
            for (Enumeration ee = subColumnModels.elements();
                 ee.hasMoreElements();
                 ) {
                IFTableColumnModel sm = (IFTableColumnModel)ee.nextElement();
                // Only integer and float columns are mirrored; adding any other column type leaves
                // the subcolumn models with fewer columns, so later index-based removals and
                // resizes in them can hit a different column.
                if (c instanceof IntegerColumn) {
                    sm.addColumn(new IntegerColumn("", -1, width));
                } else if (c instanceof FloatColumn) {
                    sm.addColumn(new FloatColumn("", -1, width));
                }
            }
        }
    }

    protected void fireColumnsChanged()
    {
        IFTableColumnModelEvent e = null;
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IFTableColumnModelListener.class) {
                // One event is shared by all listeners and is created only when at least one
                // listener exists.
                if (e== null)
                    e = new IFTableColumnModelEvent(this, -1);
                    ((IFTableColumnModelListener) listeners[i+1]).columnMarginChanged(e);
            }
        }
    }

    protected void fireColumnRemoved(IFTableColumnModelEvent e)
    {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IFTableColumnModelListener.class) {
                ((IFTableColumnModelListener) listeners[i+1]).columnRemoved(e);
            }
        }
        
        // remove the column from each subcolumn model
        
        if (subColumnModels != null) {
            for (Enumeration ee = subColumnModels.elements();
                 ee.hasMoreElements();
                 ) {
                IFTableColumnModel sm = (IFTableColumnModel) ee.nextElement();
                // Removes the same index in each subcolumn model, which keeps them aligned only
                // while their column order matches this model.
                sm.removeColumnAt(e.getColumnIndex());
            }
        }
    }
    
    protected void fireColumnChanged(int columnIndex)
    {
        recalculateWidths();
        // Widths are recalculated for hidden columns too, but resize listeners and subcolumn
        // models are told only about visible ones.
        if (!getColumn(columnIndex).isNotUpdating()) return;
        fireColumnResized(new IFTableColumnModelEvent(this, columnIndex));
    }
    
	protected void fireSortChanged(int oldColumnIndex, int newMode)
	{
		IFTableColumnModelEvent e = null;
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IFTableColumnModelListener.class) {
				if (e == null) {
					e = new IFTableColumnModelEvent(this, oldColumnIndex, newMode);
				}
				((IFTableColumnModelListener) listeners[i+1]).columnSelectionCleared(e);
			}
		}
	}

    protected void fireColumnResized(IFTableColumnModelEvent e)
    {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IFTableColumnModelListener.class) {
                ((IFTableColumnModelListener) listeners[i+1]).columnSelectionChanged(e);
            }
        }

        if (subColumnModels != null) {
            int width = getColumnWidth(e.getColumnIndex());
            for (Enumeration ee = subColumnModels.elements();
                 ee.hasMoreElements();
                 ) {
                IFTableColumnModel sm = (IFTableColumnModel)ee.nextElement();
                // Requires each subcolumn model to have a column at this index; setColumnWidth
                // dereferences the column without a null check.
                sm.setColumnWidth(e.getColumnIndex(), width);
            }
        }
    }

    public IFTableColumn getColumn(int columnIndex)
    {
        if ((columnIndex >= 0) && (columnIndex < columns.size())) {
            return (IFTableColumn)columns.elementAt(columnIndex);
        } else {
            return null;
        }
    }

    public int getColumnCount()
    {
        return columns.size();
    }
    
    public int getColumnIndexAtX(int x)
    {
        int columnIndex = 0;
        // The test point lies at y = 1 inside a rectangle three high, so only x decides the hit;
        // each column's slot includes its trailing margin, starting at originX.
        Point clip = new Point(x, 1);
        Rectangle cellRect = new Rectangle(originX, 0, 0, 3);
        for (Enumeration enumeration = getColumns();
             enumeration.hasMoreElements(); 
             columnIndex++) {
            IFTableColumn aColumn = (IFTableColumn)enumeration.nextElement();
            cellRect.width = aColumn.getWidth() + columnMargin;
            if (cellRect.contains(clip)) {
                return columnIndex;
            }
            cellRect.x += cellRect.width;
        }
        // -1 means x lies left of originX or right of the last column.
        return -1;
    }

    public int getColumnMargin()
    {
        return columnMargin;
    }

    public Enumeration getColumns()
    {
        return columns.elements();
    }

    public int getColumnWidth(int columnIndex)
    {
        IFTableColumn col = getColumn(columnIndex);
        if (col != null) {
            return col.getWidth();
        } else {
            return 0;
        }
    }

    public int getOriginX()
    {
        return originX;
    }

    public int getTotalWidth()
    {
        return totalWidth;
    }

    protected void recalculateWidths()
    {
        Enumeration enumeration = getColumns();
        totalWidth = originX;
        maxColumnWidth = 0;
        while (enumeration.hasMoreElements()) {
            IFTableColumn aColumn = (IFTableColumn)enumeration.nextElement();
            int width = aColumn.getWidth();
            totalWidth += width + columnMargin;
            maxColumnWidth = Math.max(maxColumnWidth, width);
        }
    }

    /**
     * Removes the column at <I>columnIndex</I>, if the index is valid.
     * @see removeColumn()
     */
    public void removeColumnAt(int columnIndex)
    {
        if ((columnIndex >= 0) && (columnIndex < columns.size())) {
            columns.removeElementAt(columnIndex);
            recalculateWidths();
            fireColumnRemoved(new IFTableColumnModelEvent(this, columnIndex));
        }
    }

    public void removeColumn(IFTableColumn column)
    {
        int index = columns.indexOf(column);
        if (index != -1) {
            removeColumnAt(index);
        }
    }

    public void removeColumnModelListener(IFTableColumnModelListener l)
    {
        listenerList.remove(IFTableColumnModelListener.class, l);
    }

    public void removeSubColumnModel(IFTableColumnModel subColumnModel)
    {
        if (subColumnModels == null) return;
        subColumnModels.removeElement(subColumnModel);
    }

    public void sortColumn(int columnIndex, int newSortMode)
    {
        for (int i = 0; i < getColumnCount(); i++) {
            IFTableColumn aColumn = getColumn(i);
            if (i == columnIndex) {
                aColumn.setSortMode(newSortMode);
            } else {
                // Sorting is exclusive: every other column has its sort mode reset to 0.
                aColumn.setSortMode(0);
            }
        }
        fireSortChanged(columnIndex, newSortMode);
    }

    public void toggleSortMode(int columnIndex)
    {
        IFTableColumn c = getColumn(columnIndex);
        if (c == null || !c.isSortable()) return;
        int mode = c.getSortMode();
        int newMode = (mode + 1) > 1 ? 0 : mode + 1;
        sortColumn(columnIndex, newMode);
    }
    
	/**
	 * Sets the column margin. This is the distance between borders and
	 * does not affect the width of a column.
	 * Change events are fired to any listeners.
	 *
	 * @param newMargin the columnMargin.
	 * @see getColumnMargin()
	 * @see IFTableColumnModelEvent
	 */
    public void setColumnMargin(int newMargin)
    {
        if (newMargin != columnMargin) {
            columnMargin = newMargin;
            recalculateWidths();
            fireColumnsChanged();
        }
    }

    /**
     * Sets the column width.
     * Change events are fired to any listeners.
     * @param columnIndex The column to change.
     * @param newWidth The new column width.
     * @see getColumnWidth()
     * @see IFTableColumnModelEvent
     */
    protected void setColumnWidth(int columnIndex, int newWidth)
    {
        IFTableColumn column = getColumn(columnIndex);
        // An unchanged width returns early, so no events fire and subcolumn models are not
        // touched.
        if (column.getWidth() == newWidth) return;
        column.setWidth(newWidth);
        recalculateWidths();
        fireColumnChanged(columnIndex);
    }
	
    /**
     * Sets the x origin of the first column.
     * @param x The new origin, relative to left edge of table.
     */
    public void setOriginX(int x)
    {
        // Changing the origin does not recalculate totalWidth or notify listeners; the new origin
        // is used at the next recalculation.
        originX = x;
    }

    public boolean isNativeCellBorders()
    {
        return nativeCellBorders;
    }
    
    public void setNativeCellBorders(boolean b)
    {
        // Applies only to columns added later; existing columns keep their setting.
        this.nativeCellBorders = b;
    }
    
    
    public void setDefaultHeight(int defaultHeight) 
    {
        for (int i = 0; i < getColumnCount(); i++) {
            // Only columns whose height is -1 receive the default, so explicitly set heights are
            // kept.
            if (getColumn(i).getHeight() == -1) {
                getColumn(i).setHeight(defaultHeight);
            }
        }
    }
    
    public int getMaxColumnWidth()
    {
        return maxColumnWidth;
    }

	
}
