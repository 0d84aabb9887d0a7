/*
 * Holds the ordered table columns together with the left margin and spacing that turn them into x
 * positions. It caches a total width that adds, removes, resizes and spacing changes recompute.
 * Changes go to the registered IFTableColumnModelListener objects, and adds, removes and resizes
 * are also mirrored into attached sub-models. Each NumberColumn3 or DateColumn, unwrapped from a
 * ButtonColumn, gets a blank placeholder of the same width there. Sort modes are kept on the
 * columns; after setColumnSortMode only the chosen column can hold a non-zero mode.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public class TableColumnModel {

    public TableColumnModel() {
        this(1);
    }

    public TableColumnModel(int i) {
        listenerList = new EventListenerList();
        columns = new Vector();
        nativeCellBorders = false;
        leftMargin = i;
        // columnSpacing starts at 0, so this call sees a change, recomputes the width and fires
        // columnsChanged; listenerList must exist by then.
        setColumnSpacing(1);
    }

    public void addColumn(IFTableColumn tablecolumn)
    {
        if(tablecolumn == null)
            throw new IllegalArgumentException("Object is null");
        // An index of -1 is replaced by the column's position, so the third column added gets
        // model index 2.
        if(tablecolumn.getModelIndex() == -1)
            tablecolumn.setModelIndex(columns.size());
        // Each column takes the current native-border setting when it is added;
        // setNativeCellBorders later does not reach columns already present.
        tablecolumn.setNativeCellBorders(nativeCellBorders);
        columns.addElement(tablecolumn);
        recalculateTotalWidth();
        fireColumnAdded(new IFTableColumnModelEvent(this, getColumnCount() - 1));
    }

    public void addColumnModelListener(IFTableColumnModelListener ifcolumnmodellistener) {
        listenerList.add(IFTableColumnModelListener.class, ifcolumnmodellistener);
    }

    public void addSubModel(TableColumnModel tablecolumnmodel)
    {
        if(subModels == null)
            subModels = new Vector();
        subModels.addElement(tablecolumnmodel);
    }

    protected void fireColumnAdded(IFTableColumnModelEvent iftablecolumnmodelevent)
    {
        Object aobj[] = listenerList.getListenerList();
        // The listener array holds class/listener pairs, so stepping back by two from the end
        // visits listeners from last registered to first.
        for(int i = aobj.length - 2; i >= 0; i -= 2) {
            if(aobj[i] == IFTableColumnModelListener.class)
                ((IFTableColumnModelListener)aobj[i + 1]).columnAdded(iftablecolumnmodelevent);
        }

        if(subModels != null)
        {
            // Only number and date columns get a placeholder in the sub-models; other column types
            // add nothing there, which is why subModelIndex counts only those types.
            int j = getColumnWidth(iftablecolumnmodelevent.getColumnIndex());
            IFTableColumn tablecolumn = getColumn(iftablecolumnmodelevent.getColumnIndex());
            if(tablecolumn instanceof ButtonColumn)
                tablecolumn = ((ButtonColumn)tablecolumn).getWrappedColumn();
            for(Enumeration enumeration = subModels.elements(); enumeration.hasMoreElements(); )
            {
                TableColumnModel tablecolumnmodel = (TableColumnModel)enumeration.nextElement();
                if(tablecolumn instanceof NumberColumn3)
                    tablecolumnmodel.addColumn(new NumberColumn3("", -1, j));
                else
                if(tablecolumn instanceof DateColumn)
                    tablecolumnmodel.addColumn(new DateColumn("", -1, j));
            }

        }
    }

    protected void fireColumnsChanged()
    {
        IFTableColumnModelEvent iftablecolumnmodelevent = null;
        Object aobj[] = listenerList.getListenerList();
        for(int i = aobj.length - 2; i >= 0; i -= 2)
            if(aobj[i] == IFTableColumnModelListener.class) {
                // The event is created only when a listener is found, and that one instance is
                // passed to every listener.
                if(iftablecolumnmodelevent == null)
                    iftablecolumnmodelevent = new IFTableColumnModelEvent(this, -1);
                ((IFTableColumnModelListener)aobj[i + 1]).columnsChanged(iftablecolumnmodelevent);
            }

    }

    protected void fireColumnRemoved(IFTableColumnModelEvent iftablecolumnmodelevent)
    {
        Object aobj[] = listenerList.getListenerList();
        for(int i = aobj.length - 2; i >= 0; i -= 2)
            if(aobj[i] == IFTableColumnModelListener.class)
                ((IFTableColumnModelListener)aobj[i + 1]).columnRemoved(iftablecolumnmodelevent);

        if(subModels != null)
        {
            // Each sub-model is asked to remove the column at the master's index; removeColumnAt
            // returns quietly when that index is out of range there.
            for(Enumeration enumeration = subModels.elements(); enumeration.hasMoreElements();)
            {
                ((TableColumnModel)enumeration.nextElement()).removeColumnAt(iftablecolumnmodelevent.getColumnIndex());
            }

        }
    }

    protected void fireColumnResized(int i)
    {
        // The total width is refreshed even for a non-resizable column, but listeners hear only
        // about resizable ones.
        recalculateTotalWidth();
        if(!getColumn(i).isResizable())
            return;
        else
            fireColumnSizeChanged(new IFTableColumnModelEvent(this, i));
    }

    /**
     * Reports a sort-mode change: the event carries the column index and the new mode and goes to
     * columnSortChanged.
     */
    protected void fireColumnMoved(int i, int j)
    {
        IFTableColumnModelEvent iftablecolumnmodelevent = null;
        Object aobj[] = listenerList.getListenerList();
        for(int k = aobj.length - 2; k >= 0; k -= 2)
            if(aobj[k] == IFTableColumnModelListener.class) {
                if(iftablecolumnmodelevent == null)
                    iftablecolumnmodelevent = new IFTableColumnModelEvent(this, i, j);
                ((IFTableColumnModelListener)aobj[k + 1]).columnSortChanged(iftablecolumnmodelevent);
            }

    }

    protected void fireColumnSizeChanged(IFTableColumnModelEvent iftablecolumnmodelevent)
    {
        Object aobj[] = listenerList.getListenerList();
        for(int i = aobj.length - 2; i >= 0; i -= 2)
            if(aobj[i] == IFTableColumnModelListener.class)
                ((IFTableColumnModelListener)aobj[i + 1]).columnSizeChanged(iftablecolumnmodelevent);

        if(subModels != null)
        {
            // The width is read after the listeners run, so a width they set is what gets
            // forwarded; when there is no placeholder (index -1) the loop body never runs.
            int j = getColumnWidth(iftablecolumnmodelevent.getColumnIndex());
            int k = subModelIndex(iftablecolumnmodelevent.getColumnIndex());
            for(Enumeration enumeration = subModels.elements(); k != -1 && enumeration.hasMoreElements();)
            {
                ((TableColumnModel)enumeration.nextElement()).updateColumnWidth(k, j);
            }

        }
    }

    // Index of the matching sub-model column, or -1 when the column has no placeholder there.
    private int subModelIndex(int i)
    {
        // Counts number and date columns from 0 through i: for columns [Date, String, Number], i =
        // 2 gives 1, and i = 1 gives -1 because column 1 is not a placeholder type.
        int k = -1;
        boolean flag = false;
        for(int m = 0; m <= i && m < columns.size(); m++)
        {
            IFTableColumn tablecolumn = getColumn(m);
            if(tablecolumn instanceof ButtonColumn)
                tablecolumn = ((ButtonColumn)tablecolumn).getWrappedColumn();
            flag = tablecolumn instanceof NumberColumn3 || tablecolumn instanceof DateColumn;
            if(flag)
                k++;
        }
        return flag && i < columns.size() ? k : -1;
    }

    public IFTableColumn getColumn(int i)
    {
        if(i < 0 || i >= columns.size())
            return null;
        else
            return (IFTableColumn)columns.elementAt(i);
    }

    public int getColumnCount() {
        return columns.size();
    }

    public int getColumnIndexAtX(int i)
    {
        int j = 0;
        Point point = new Point(i, 1);
        // The hit rectangle starts at the left margin and spans each column's width plus spacing;
        // y = 1 and height 3 mean only x matters. With margin 1, widths 50 and 80 and spacing 1, x
        // from 1 to 51 gives 0, x from 52 to 132 gives 1, and anything else gives -1.
        Rectangle rectangle = new Rectangle(leftMargin, 0, 0, 3);
        for(Enumeration enumeration = getColumns(); enumeration.hasMoreElements();)
        {
            IFTableColumn tablecolumn = (IFTableColumn)enumeration.nextElement();
            rectangle.width = tablecolumn.getWidth() + columnSpacing;
            if(rectangle.contains(point))
                return j;
            rectangle.x += rectangle.width;
            j++;
        }

        return -1;
    }

    public int getColumnSpacing() {
        return columnSpacing;
    }

    public Enumeration getColumns() {
        return columns.elements();
    }

    public int getColumnWidth(int i)
    {
        IFTableColumn tablecolumn = getColumn(i);
        if(tablecolumn != null)
            return tablecolumn.getWidth();
        else
            return 0;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    protected void recalculateTotalWidth() {
        Enumeration enumeration = getColumns();
        // The total is the margin plus, for each column, its width and one spacing, including
        // after the last: margin 1, widths 50 and 80 and spacing 1 give 133.
        for(totalWidth = leftMargin; enumeration.hasMoreElements();)
        {
            IFTableColumn tablecolumn = (IFTableColumn)enumeration.nextElement();
            totalWidth += tablecolumn.getWidth() + columnSpacing;
        }

    }

    public void removeColumnAt(int i)
    {
        if(i < 0 || i >= columns.size())
        {
            return;
        } else
        {
            columns.removeElementAt(i);
            recalculateTotalWidth();
            fireColumnRemoved(new IFTableColumnModelEvent(this, i));
            return;
        }
    }

    public void removeColumn(IFTableColumn tablecolumn) {
        int i = columns.indexOf(tablecolumn);
        if(i != -1)
            removeColumnAt(i);
    }

    public void removeColumnModelListener(IFTableColumnModelListener ifcolumnmodellistener) {
        listenerList.remove(IFTableColumnModelListener.class, ifcolumnmodellistener);
    }

    public void removeSubModel(TableColumnModel tablecolumnmodel)
    {
        if(subModels == null)
            return;
        else
            subModels.removeElement(tablecolumnmodel);
    }

    public void setColumnSortMode(int i, int j)
    {
        // Every other column is reset to mode 0, so only column i keeps a sort mode.
        for(int k = 0; k < getColumnCount(); k++)
        {
            IFTableColumn tablecolumn = getColumn(k);
            if(k == i)
                tablecolumn.setSortMode(j);
            else
                tablecolumn.setSortMode(0);
        }

        fireColumnMoved(i, j);
    }

    public void toggleColumnSort(int i)
    {
        IFTableColumn tablecolumn = getColumn(i);
        if(tablecolumn == null || !tablecolumn.isSortable())
        {
            return;
        } else
        {
            int j = tablecolumn.getSortMode();
            // The mode cycles from 0 to 1 and back; any mode of 1 or more goes to 0.
            j++;
            if(j > 1)
                j = 0;
            setColumnSortMode(i, j);
            return;
        }
    }

    public void setColumnSpacing(int i) {
        if(i != columnSpacing) {
            columnSpacing = i;
            recalculateTotalWidth();
            fireColumnsChanged();
        }
    }

    protected void updateColumnWidth(int i, int j)
    {
        IFTableColumn tablecolumn = getColumn(i);
        // An equal width returns early, so repeated updates with the same width fire nothing.
        if(tablecolumn.getWidth() == j) {
            return;
        } else {
            tablecolumn.setWidth(j);
            recalculateTotalWidth();
            fireColumnResized(i);
            return;
        }
    }

    public void setLeftMargin(int i) {
        // A new margin does not recompute totalWidth; it takes effect at the next add, remove,
        // resize or spacing change.
        leftMargin = i;
    }

    public boolean isNativeCellBorders() {
        return nativeCellBorders;
    }

    public void setNativeCellBorders(boolean flag) {
        nativeCellBorders = flag;
    }

    protected EventListenerList listenerList;
    protected Vector columns;
    protected int totalWidth;
    protected int columnSpacing;
    protected int leftMargin;
    protected boolean nativeCellBorders;
    protected Vector subModels;


}
