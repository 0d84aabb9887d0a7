/*
 * Lays out a row of cell components as table columns, taking the width of component i from column
 * i of the TableColumnModel and leaving the model's column spacing between them. The component
 * order in the container must match the model's column order, and the container needs at least as
 * many components as the model has columns. Each component gets its minimum height and is aligned
 * to the top or centred. The minimum and preferred sizes add up the column widths, the spacing and
 * the insets.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/** Layout manager for table columns */
public class TableColumnLayout2 implements LayoutManager {
    
    /** Every column aligns to the top */
    public static final int TOP = 0;
    /** Every column is centered vertically */
    public static final int CENTER = 1;

    private TableColumnModel columnModel;
    private int alignment = CENTER;

    public TableColumnLayout2(TableColumnModel tcm) { columnModel = tcm; }

    public void addComponent(Component comp, Object constraints) {
	synchronized(comp.getTreeLock()) {
	    // Only a String or null constraint is accepted, and anything else throws
	    // IllegalArgumentException; the name is then passed to addLayoutComponent, which keeps
	    // nothing.
	    if (constraints == null || constraints instanceof String) {
		addLayoutComponent((String) constraints, comp);
	    } else {
		throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
	    }
	}
    }
    
    public void addLayoutComponent(String name, Component comp) { }
    
    void checkTarget(Container target) {
	// Throws unless the target container uses this very layout instance.
	if (target.getLayout() != this) {
	    throw new IllegalArgumentException("wrong target for IFDefaultTableLayout");
	}
    }
    
    public float getAlignmentX(Container target) { return 0; }

    public float getAlignmentY(Container target) { return 0; }

    public void invalidateLayout(Container target) { }
    
    public void layoutContainer(Container target) {
	synchronized(target.getTreeLock()) {
	    // Insets is the available space within this container
	    Insets insets = target.getInsets();
	    Dimension size = target.getSize();
	    // x is our working member that increases by each column
	    int x = insets.left;
	    int colCount = columnModel.getColumnCount();
	    int y;
	    y = insets.top;
	    for (int i = 0; i < colCount; i++) {
		IFTableColumn col = columnModel.getColumn(i);
		Component comp = target.getComponent(i);
		int cellHeight = comp.getMinimumSize().height;
		// For CENTER, y centres the cell in the space inside the insets: height 30, insets 2 and
		// 2, and cell height 20 give y = 2 + (26 - 20) / 2 = 5. With TOP, y stays at insets.top.
		if (alignment == CENTER) {
		    y = insets.top + 
			((size.height - insets.top - insets.bottom) - cellHeight) / 2;
		}
		comp.setBounds(x, y, col.getWidth(), cellHeight);
		// The next column starts after this column's width plus the spacing.
		x += col.getWidth() + columnModel.getColumnSpacing();
	    }
	}
    }
    
    public Dimension maximumLayoutSize(Container target) {
	// The width is unbounded; the height is the tallest maximum height of the column components
	// plus the top and bottom insets.
	int width = Integer.MAX_VALUE;
	int height = 0;
	Insets insets = target.getInsets();
	int colCount = columnModel.getColumnCount();
	for (int i = 0;  i < colCount; i++) {
	    height = Math.max(height, target.getComponent(i).getMaximumSize().height);
	}
	return new Dimension(width, height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container target) {
	Insets insets = target.getInsets();
	int width = insets.left + insets.right;
	int height = 0;
	int colCount = columnModel.getColumnCount();
	for (int i = 0; i < colCount; i++) {
	    IFTableColumn col = columnModel.getColumn(i);
	    height = Math.max(height, target.getComponent(i).getMinimumSize().height);
	    width += col.getWidth();
	}
	// The spacing is counted once between each pair of columns: two columns 50 and 80 wide with
	// spacing 2 and no insets give a width of 132.
	width += (colCount - 1) * columnModel.getColumnSpacing();
	return new Dimension(width, height + insets.top + insets.bottom);
    }

    public Dimension preferredLayoutSize(Container target) {
	Insets insets = target.getInsets();
	int width = insets.left + insets.right;
	int height = 0;
	// compute the available height and the total fixed widths
	int colCount = columnModel.getColumnCount();
	for (int i = 0; i < colCount; i++) {
	    IFTableColumn col = columnModel.getColumn(i);
	    // The preferred size also uses minimum heights, so it always equals minimumLayoutSize.
	    height = Math.max(height, target.getComponent(i).getMinimumSize().height);
	    width += col.getWidth();
	}
	width += (colCount - 1) * columnModel.getColumnSpacing();
	return new Dimension(width, height + insets.top + insets.bottom);
    }
    
    public void removeLayoutComponent(Component comp) { }

    public void setColumnModel(TableColumnModel tcm) { columnModel = tcm; }
    
    /** Sets the vertical alignment of the cells. */
    public void setAlignment(int align) {
	alignment = align;
    }
}
