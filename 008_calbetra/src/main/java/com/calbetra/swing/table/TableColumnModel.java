/*
 * Keeps an ordered list of IFTableColumn objects with a column spacing and a left offset (startX),
 * and recomputes cached total and maximum widths after each structural or width change. Changes
 * are reported to IFTableColumnModelListener instances, with sort changes and width changes
 * delivered through the columnSelectionCleared and columnSelectionChanged callbacks. Other
 * TableColumnModels can be linked so that numeric columns added here, removals and width changes
 * are repeated in them. Sorting keeps at most one column with a non-zero sort mode, and several
 * methods are aliases that delegate to the primary ones.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * Column model used by the table row layout.
 */
 
    
public class TableColumnModel {
        /**
         * Columns in display order; a column's position here is the index used in events, hit
         * testing and by TableColumnLayout.
         */
        protected Vector columns;
        protected int columnSpacing;
        protected EventListenerList listenerList = new EventListenerList();
        /**
         * totalWidth and maxColumnWidth are caches filled by updateWidths; startX is the left
         * offset that both width totals and hit testing start from.
         */
        protected int totalWidth, maxColumnWidth, startX;
        /**
         * Created on first addLinkedModel; null means no linked models.
         */
        protected Vector linkedModels;
        /**
         * Copied into each column when it is added; changing it later leaves existing columns as
         * they are.
         */
        protected boolean nativeCellBorders = false;
        // when cleared, clicks on the header do not change the sort column
        protected boolean headerClicksEnabled = true;
        public TableColumnModel() {
            this(1);
        }
        public boolean isHeaderClicksEnabled() {
            return headerClicksEnabled;
        }
        public void setHeaderClicksEnabled(boolean enabled) {
            headerClicksEnabled = enabled;
        }
        public TableColumnModel(int startX) {
            columns = new Vector();
            this.startX = startX;
            // columnSpacing starts at 0, so setting 1 counts as a change and runs updateWidths and
            // the change notification.
            setColumnSpacing(1);
        }
        public void addColumn(IFTableColumn column) {
                if (column == null) {
                        throw new IllegalArgumentException("Object is null");
                }
                // -1 marks an unassigned model index; such a column gets its append position, so
                // the third column added receives 2.
                if (column.getModelIndex() == -1) {
            	    column.setModelIndex(columns.size());
                }
                column.setNativeCellBorders(nativeCellBorders);
                columns.addElement(column);
                updateWidths();
                // The event carries the index of the new last column.
                fireColumnAdded(new IFTableColumnModelEvent(this, getColumnCount() - 1));
        }
        public void addColumnModelListener(IFTableColumnModelListener l) {
                listenerList.add(IFTableColumnModelListener.class, l);
        }
        public void addLinkedModel(TableColumnModel model) {
        	if (linkedModels == null) {
        		linkedModels = new Vector();
        	}
        	linkedModels.addElement(model);
        }
        protected void fireColumnAdded(IFTableColumnModelEvent evt) {
                Object[] listeners = listenerList.getListenerList();
                for (int i = listeners.length-2; i>=0; i-=2) {
                        if (listeners[i]==IFTableColumnModelListener.class) {
                        	((IFTableColumnModelListener)listeners[i+1]).columnAdded(evt);
                        }
                }
                // A button column is unwrapped to its field column so the type check sees the
                // field's type; columns of other types add nothing to linked models. Since
                // addColumn on a linked model fires its own event, the mirroring continues into
                // that model's linked models.
                if (linkedModels != null) {
                	int colWidth = getColumnWidth(evt.getColumnIndex());
                	IFTableColumn column = getColumn(evt.getColumnIndex());
                	if (column instanceof ButtonColumn) {
                		column = ((ButtonColumn)column).getFieldColumn();
                	}
                	Enumeration enum2 = linkedModels.elements();
                	while (enum2.hasMoreElements()) {
                		TableColumnModel model = (TableColumnModel)enum2.nextElement();
        	        if (column instanceof NumberColumn) {    
                			model.addColumn(new NumberColumn("", -1, colWidth));
                	} else if (column instanceof FloatColumn) {
                			model.addColumn(new FloatColumn("", -1, colWidth));
                    }
                	}
                
                }
        }
        protected void fireColumnModelChanged() {
                Object[] listeners = listenerList.getListenerList();
                IFTableColumnModelEvent evt = null;
                for (int i = listeners.length-2; i>=0; i-=2) {
                        if (listeners[i] == IFTableColumnModelListener.class) {
                                // The shared event is built only once a listener is found; index
                                // -1 refers to the whole model.
                                if (evt == null)
                                        evt = new IFTableColumnModelEvent(this, -1);
                                ((IFTableColumnModelListener)listeners[i+1]).columnMarginChanged(evt);
                        }
                }
        }
        protected void fireColumnRemoved(IFTableColumnModelEvent evt) {
                Object[] listeners = listenerList.getListenerList();
                for (int i = listeners.length-2; i>=0; i-=2) {
                        if (listeners[i] == IFTableColumnModelListener.class) {
                                ((IFTableColumnModelListener)listeners[i+1]).columnRemoved(evt);
                        }
                }
                // Each linked model removes the same index; its removeColumn ignores indexes it
                // does not have.
                if (linkedModels != null) {
                	Enumeration enum2 = linkedModels.elements();
                	while (enum2.hasMoreElements()) {
                		Object model = enum2.nextElement();
	                	((TableColumnModel)model).removeColumn(evt.getColumnIndex());	
                	}
                
                }
        }
        
        protected void fireColumnChanged(int index) {
            updateWidths();
            // Listeners are notified only when the column's isNotUpdating returns true; otherwise
            // the widths are still recomputed but nobody is told.
            if (!getColumn(index).isNotUpdating()) {
                return;
            }
            fireColumnMarginChanged(new IFTableColumnModelEvent(this, index));
        }
        
        protected void fireColumnSortChanged(int index, int sortMode) {
                Object[] listeners = listenerList.getListenerList();
                IFTableColumnModelEvent evt = null;
                for (int i = listeners.length-2; i>=0; i-=2) {
                        if (listeners[i] == IFTableColumnModelListener.class) {
                                if (evt == null) {
                                    evt = new IFTableColumnModelEvent(this, index, sortMode);
                                }
                                ((IFTableColumnModelListener)listeners[i+1]).columnSelectionCleared(evt);
                        }
                }
        }
        
        protected void fireColumnMarginChanged(IFTableColumnModelEvent evt) {
                Object[] listeners = listenerList.getListenerList();
                for (int i = listeners.length-2; i>=0; i-=2) {
                        if (listeners[i] == IFTableColumnModelListener.class) {
                                ((IFTableColumnModelListener)listeners[i+1]).columnSelectionChanged(evt);
                        }
                }
                if (linkedModels != null) {
                	int colWidth = getColumnWidth(evt.getColumnIndex());
                	Enumeration enum2 = linkedModels.elements();
                	while (enum2.hasMoreElements()) {
                		Object model = enum2.nextElement();
	                	// A linked model mirrors only numeric columns and may be shorter.
	                	if (((TableColumnModel)model).getColumn(evt.getColumnIndex()) != null) {
	                		((TableColumnModel)model).setColumnWidth(evt.getColumnIndex(), colWidth);
	                	}
                	}                
                }
        }
        public IFTableColumn getColumn(int columnIndex) {
                // An out-of-range index yields null rather than an exception, which getColumnWidth
                // and the linked-model check rely on.
                return (columnIndex < columns.size() && columnIndex >= 0) ? (IFTableColumn)columns.elementAt(columnIndex) : null;       
        }
        /** As getColumn. */
        public IFTableColumn getIFColumn(int columnIndex) {
            return getColumn(columnIndex);
        }
        public int getColumnCount() {
                return columns.size();
        }
        /** As getColumnCount. */
        public int getIFColumnCount() {
            return getColumnCount();
        }
        /**
         * Each column spans its width plus the spacing, starting at startX; with startX 1, spacing
         * 1 and widths 50 and 80, column 0 covers x 1 to 51 and column 1 covers 52 to 132, so x =
         * 60 gives 1. Points left of startX or past the last column give -1.
         */
        public int getColumnIndexAtX(int x) {
            int i = 0;
            Point p = new Point(x, 1);
            Rectangle bounds = new Rectangle(startX, 0, 0, 3);
            Enumeration enum2 = getColumns();
            while (enum2.hasMoreElements()) {
                IFTableColumn c = (IFTableColumn)enum2.nextElement();
                bounds.width = c.getWidth()+columnSpacing;
                if (bounds.contains(p)) 
                {
                    return i;
                }
                bounds.x += bounds.width;
                i++;
            }
            return -1;
            
        }
        /**
         * @return Returns the columnSpacing.
         */
        public int getColumnSpacing() {
            return columnSpacing;
        }

        public Enumeration getColumns() {
                return columns.elements();
        }
        /** As getColumns. */
        public Enumeration getTableColumns() {
            return getColumns();
        }

        /** As getColumns. */
        public Enumeration enumerateColumns() {
            return getColumns();
        }
        
        public int getColumnWidth(int columnIndex) {
        	IFTableColumn column = getColumn(columnIndex);
        	// A missing column counts as width 0.
        	return column == null ? 0 : column.getWidth();
        }
        /**
         * @return Returns the startX.
         */
        public int getStartX() {
            return startX;
        }
        /** As getStartX. */
        public int getLeftMargin() {
            return getStartX();
        }
        /**
         * @return Returns the totalWidth.
         */
        public int getTotalWidth() {
            return totalWidth;
        }
        protected void updateWidths() {
                Enumeration enum2 = getColumns();
                // The total includes a spacing after the last column as well; with startX 1,
                // spacing 1 and widths 50 and 80 it is 1 + 51 + 81 = 133.
                totalWidth = startX;
                maxColumnWidth = 0;
                int width;
                while (enum2.hasMoreElements()) {
                        width = ((IFTableColumn)enum2.nextElement()).getWidth();
                        totalWidth += (width + columnSpacing);
                        maxColumnWidth = Math.max(maxColumnWidth, width);
                }
        }
        public void removeColumn(int index) {
                // Invalid indexes are ignored silently and fire no event.
                if (index < 0 || index >= columns.size())
                        return;
                columns.removeElementAt(index);
                updateWidths();
                fireColumnRemoved(new IFTableColumnModelEvent(this, index));
        }
        /** As removeColumn. */
        public void removeColumnAt(int index) {
            removeColumn(index);
        }
        public void removeColumn(IFTableColumn column) {
                // Uses the Vector's indexOf, so the first equal column is removed; an unknown
                // column is ignored.
                int index = columns.indexOf(column);
                if (index != -1) {
                        removeColumn(index);
                }
        }
        
        public void removeColumnModelListener(IFTableColumnModelListener l) {
                listenerList.remove(IFTableColumnModelListener.class, l);
        }
        public void removeLinkedModel(TableColumnModel model) {
        	if (linkedModels == null) {
        		return;
        	}
        	linkedModels.removeElement(model);
        }
        public void setSortColumn(int columnIndex, int sortMode) {
            IFTableColumn column;
            for (int i = 0; i < getColumnCount(); i++) {
                column = getColumn(i);
                // Every other column is reset to 0, so an index outside the range clears sorting
                // on all columns; the event fires in either case.
                if (i == columnIndex) {	    	
                    column.setSortMode(sortMode);
                } else {
                    column.setSortMode(0);
                }
            }
            fireColumnSortChanged(columnIndex, sortMode);
        }
        public void toggleSort(int columnIndex) {
            IFTableColumn column = getColumn(columnIndex);
            if (column == null || !column.isSortable()) {
            	return;    
	        } 
            // Modes cycle 0 to 1 and back to 0; any mode above 0 advances past 1 and wraps to 0.
            // Missing or non-sortable columns are left alone.
            int sortMode = column.getSortMode() + 1;
            if (sortMode > 1) {
                	sortMode = 0;
            }
            setSortColumn(columnIndex, sortMode);    
        }
        /** As toggleSort. */
        public void toggleColumnSort(int columnIndex) {
            toggleSort(columnIndex);
        }
        /**
         * @param columnSpacing The columnSpacing to set.
         */
        public void setColumnSpacing(int columnSpacing) {
            // An unchanged value fires nothing.
            if (columnSpacing != this.columnSpacing) {
                this.columnSpacing = columnSpacing;
                updateWidths();
                fireColumnModelChanged();
            }
        }
        
        protected void setColumnWidth(int columnIndex, int width) {
            IFTableColumn column = getColumn(columnIndex);
            // Assumes the index exists; the linked-model path checks this before calling.
            if (column.getWidth() == width) {
                return;
            }
            column.setWidth(width);
            updateWidths();
            fireColumnChanged(columnIndex);
        }
        /**
         * @param startX The startX to set.
         */
        public void setStartX(int startX) {
            // totalWidth is not recomputed here, so it keeps the old offset until the next width
            // or column change.
            this.startX = startX;
        }
        /**
         * @return Returns the nativeCellBorders.
         */
        public boolean isNativeCellBorders() {
            return nativeCellBorders;
        }
        /**
         * @param nativeCellBorders The nativeCellBorders to set.
         */
        public void setNativeCellBorders(boolean nativeCellBorders) {
            this.nativeCellBorders = nativeCellBorders;
        }
        /**
         * Check column height, use default height when the column height is -1.
         * @param defaultHeight
         */
        public void applyDefaultHeight(int defaultHeight) {
            for( int i = 0; i < getColumnCount(); i++) {
                // -1 marks a column without its own height; columns with an explicit height keep
                // it.
                if (getColumn(i).getHeight() == -1) {
                    getColumn(i).setHeight(defaultHeight);                    
                }
            }
        }

        /**
         * @return Returns the maxColumnWidth.
         */
        public int getMaxColumnWidth() {
            return maxColumnWidth;
        }

        
}
