/*
 * Lays out a container's children side by side, one per column of a TableColumnModel, matching by
 * position: child i gets column i's width and columns are separated by the model's column spacing.
 * Each child's height either fills the container's inner height or is its preferred height, and it
 * is centered vertically when the alignment is 1. The size methods sum column widths and spacing
 * gaps plus insets, with the tallest child setting the height. The alignment arrives through
 * indexChanged, because the layout also serves as an IndexListener.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class TableColumnLayout implements LayoutManager, IndexListener {
	// 1 centers the components vertically
	protected int verticalAlignment = 1;
    protected TableColumnModel columnModel;
	public TableColumnLayout(TableColumnModel columnModel) {
		this.columnModel = columnModel;
	}

	public void addLayoutComponent(Component comp, Object constraints) {
		// Only String or null constraints are accepted; the String form stores nothing, so
		// placement depends on child order alone.
		synchronized (comp.getTreeLock()) {
            if (constraints != null && !(constraints instanceof String)) {
                throw new IllegalArgumentException(
                    "cannot add to layout: constraint must be a string (or null)");
            }
            addLayoutComponent((String)constraints, comp);
        }
	}
	
	public void addLayoutComponent(String name, Component comp) {
	}
	void checkContainer(Container target) {
		// Throws IllegalArgumentException when the target's layout manager is some other object.
		if (target.getLayout() != this)
			throw new IllegalArgumentException("wrong target for IFDefaultTableLayout");
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.0f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0;
	}
	public void invalidateLayout(Container target) {
	}
	
	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			Dimension targetSize = target.getSize();
			int x = insets.left;
			int delta;
			int count = columnModel.getColumnCount();
			// y is set once here and reassigned only when centering, so any other alignment leaves
			// every child at the top inset.
			int y = insets.top;
			int addY;
			for (int i = 0; i < count; i++) {
				// Columns without a matching child are skipped, and children beyond the column
				// count never get bounds.
				if (i < target.getComponentCount()) {
					IFTableColumn column = columnModel.getColumn(i);
					Component comp = target.getComponent(i);
					// A column whose fill-vertical value is "yes" takes the container height inside the insets;
					// otherwise the child's preferred height is used. For example, with height 30,
					// top and bottom insets of 2 each, and a preferred height of 20, centering
					// gives y = 2 + (30-4-20)/2 = 5.
					addY = column.getFillVertical().equals("yes") ? targetSize.height - insets.top - insets.bottom : comp.getPreferredSize().height;
					if (verticalAlignment == 1) {
						y = insets.top + (targetSize.height - insets.top - insets.bottom - addY) / 2;
					}
					comp.setBounds(x, y, column.getWidth(), addY);
					delta = columnModel.getColumnSpacing();
					// With a left inset of 0, spacing 1 and widths 50 and 80, the children start
					// at x = 0 and x = 51.
					x += column.getWidth() + delta;
				}
			}
		}

	}
	public Dimension maximumLayoutSize(Container target) {
		// Width is unbounded; height is the tallest child's maximum height plus the vertical
		// insets.
		int width = Integer.MAX_VALUE;
		int height = 0;
	    Insets insets = target.getInsets();
		int count = columnModel.getColumnCount();
		for (int i = 0; i < count; i++) {
			height = Math.max(height, target.getComponent(i).getMaximumSize().height);
		}
	    return new Dimension(width, height + insets.top + insets.bottom);
	}
	
	
	public Dimension minimumLayoutSize(Container target) {
		int width = 0;
		int height = 0;
	    Insets insets = target.getInsets();
		int count = columnModel.getColumnCount();
		IFTableColumn column;
		width += insets.left + insets.right;
		for(int i = 0; i < count; i++) {
			column = columnModel.getColumn(i);
			if (i < target.getComponentCount())
				height = Math.max(height, target.getComponent(i).getMinimumSize().height);
			// Every column's width counts here, even one with no child.
			width += column.getWidth();
		}
		// Spacing is added once per gap between columns; for widths 40, 60 and 30, spacing 1 and
		// side insets of 2 each, the width is 4 + 130 + 2 = 136.
		width += (columnModel.getColumnCount() - 1) * columnModel.getColumnSpacing();
	    return new Dimension(width, height + insets.top + insets.bottom);
	}
	
	public Dimension preferredLayoutSize(Container target) {
		int width = 0;
		int height = 0;
	    Insets insets = target.getInsets();
		int count = columnModel.getColumnCount();
		IFTableColumn column;
		width += insets.left + insets.right;
		for(int i = 0; i < count; i++) {
			// A failure for one column is printed and that column is left out, so the rest of the
			// size is still computed.
			try {
				if (i < target.getComponentCount()) {
					column = columnModel.getColumn(i);
					height = Math.max(height, target.getComponent(i).getPreferredSize().height);
					width += column.getWidth();
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		width += (columnModel.getColumnCount() - 1) * columnModel.getColumnSpacing();
	    return new Dimension(width, height + insets.top + insets.bottom);
	}
	
	public void removeLayoutComponent(Component comp) {
	}

    /**
     * Sets the vertical alignment used when laying out the components.
     * @see com.calbetra.swing.table.IndexListener#indexChanged(int)
     */
    public void indexChanged(int index) {
        // Only the value 1 changes layoutContainer's behaviour (centering).
        verticalAlignment = index;
    }
    /**
     * @return Returns the columnModel.
     */
    public TableColumnModel getColumnModel() {
        return columnModel;
    }
}
