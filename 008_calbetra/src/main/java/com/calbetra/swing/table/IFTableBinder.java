/*
 * Panel that places its children under a table's columns through a TableFooterLayout, which takes
 * its column bounds from the bound TableColumnModel. Binding a model registers the panel as a
 * column listener. Added, removed and moved columns and selection changes then recompute the
 * bounds and revalidate. Gap and edge settings go to the layout, and are logged as errors when the
 * layout is not a TableFooterLayout.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;
import com.calbetra.util.Log;

import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.Beans;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class IFTableBinder extends JPanel implements IFTableColumnModelListener
{
	private static final long serialVersionUID = 7917561500358882064L;
	private TableColumnModel model;
	/**
	 * The row gap last accepted by the layout. It starts at 1, matching the layout made in the
	 * constructor.
	 */
	private int rowMargin = 1;

	public IFTableBinder() {
		super();
		
		// At design time no TableFooterLayout is installed, so the gap and edge setters only log
		// an error.
		if(!Beans.isDesignTime()) {
			setLayout(new TableFooterLayout(1));
		}
	}
	
	public void setRowMargin(int rowMargin) {
		LayoutManager layout = getLayout();
		if(layout instanceof TableFooterLayout) {
			((TableFooterLayout)layout).setRowGap(rowMargin);
			// This is stored only when the layout took the gap, so getRowMargin reports what the
			// layout uses.
			this.rowMargin = rowMargin;
		} else {
			Log.error(String.format("%s: cannot set margin because the layout is not a %s (it's a %s)", 
					Log.callerSignature(this, "rowMargin", rowMargin),
					TableFooterLayout.class.getName(),
					layout.getClass().getName()
					));
		}
	}
	/** As setRowMargin. */
	public void setVerticalGap(int rowMargin) {
		setRowMargin(rowMargin);
	}
	
	public void setColPadding(int colPadding) {
		LayoutManager layout = getLayout();
		if(layout instanceof TableFooterLayout) {
			((TableFooterLayout)layout).setColumnGap(colPadding);
		} else {
			Log.error(String.format("%s: cannot set padding because the layout is not a %s (it's a %s)",
					Log.callerSignature(this, "colPadding", colPadding),
					TableFooterLayout.class.getName(),
					layout.getClass().getName()
			));
		}
	}
	/** As setColPadding. */
	public void setHorizontalGap(int colPadding) {
		setColPadding(colPadding);
	}

	public void setSnapToSides(boolean snapToSides) {
		LayoutManager layout = getLayout();
		if(layout instanceof TableFooterLayout) {
			((TableFooterLayout)layout).setIgnoreEdgeGaps(snapToSides);
		} else {
			Log.error(String.format("%s: cannot set snapToSides property because the layout is not a %s (it's a %s)",
					Log.callerSignature(this, "snapToSides", snapToSides),
					TableFooterLayout.class.getName(),
					layout.getClass().getName()
			));
	}
}

	@Override
	public Insets getInsets() {
		Insets borderInsets;
		// Without a look-and-feel border for table scroll panes, the panel's own insets are the
		// base.
		Border border = UIManager.getBorder("Table.scrollPaneBorder");
        if(border != null) {
        	borderInsets = border.getBorderInsets(this);
        } else {
        	borderInsets = super.getInsets();
        }
        // border insets plus the table's own insets
        Insets tableInsets = IFTable.borderInsets;
        return new Insets(borderInsets.top + tableInsets.top, borderInsets.left + tableInsets.left,
        		borderInsets.bottom + tableInsets.bottom, borderInsets.right + tableInsets.right);
    }

	
	public void setModel(TableColumnModel model) {
		// Setting the same model again does nothing, so the listener is never registered twice. A
		// null model only unregisters the old one and leaves the layout as it was.
		if(this.model != model) {
			if(this.model != null) {
				this.model.removeColumnModelListener(this);
			}
			this.model = model;
			if(this.model != null) {
				this.model.addColumnModelListener(this);
				updateLayout();
			}
		}
	}
	/** As setModel. */
	public void bindColumnModel(TableColumnModel model) {
		setModel(model);
	}
	
	private void updateLayout() {
		if(getLayout() instanceof TableFooterLayout) {
			((TableFooterLayout)getLayout()).computeColumnBounds(model);
		} 
		revalidate();		
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
	}
	
	public void columnAdded(IFTableColumnModelEvent e) {
		updateLayout();				
	}

	public void columnRemoved(IFTableColumnModelEvent e) {
		updateLayout();
	}

	public void columnMoved(IFTableColumnModelEvent e) {
		updateLayout();		
	}

	public void columnSelectionCleared(IFTableColumnModelEvent e) {
	}

	public void columnMarginChanged(IFTableColumnModelEvent e) {
	}

	public void columnSelectionChanged(IFTableColumnModelEvent e) {
		updateLayout();		
	}

	public int getRowMargin() {
		return rowMargin;
	}

	/**
	 * Unlike setRowMargin, this replaces the layout with a new TableFooterLayout. Earlier column
	 * gap and snap settings are not carried over, and column bounds stay uncomputed until the next
	 * column event or model change.
	 */
	public void setRowMarginValue(int rowMargin) {
		this.rowMargin = rowMargin;
		if(!Beans.isDesignTime()) {
			setLayout(new TableFooterLayout(rowMargin));
		}
		
	}


}
