/*
 * Lays out a row's children left to right, where child i takes column i's width from the column
 * model. The children are separated by the model's column spacing and start at the container's
 * left inset. Each child gets its minimum height and sits either at the top inset or centred
 * vertically, depending on the alignment. The preferred and minimum sizes use the same
 * calculation: summed widths plus spacing plus horizontal insets, and the tallest minimum height
 * plus vertical insets. Children are matched to columns by index, so the container needs at least
 * as many children as the model has columns.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the cells of a row side by side, using the column model's widths.
 */
public class TableLayout2 implements LayoutManager
{
    /**
     * Any alignment value other than CENTER places children at the top inset.
     */
    public static final int TOP = 0;
    public static final int CENTER = 1;
    
    private int 	   alignment = CENTER;
    private TableColumnModel columnModel;
    
    public TableLayout2( TableColumnModel  model )
    {
		columnModel = model;
    }
    
    /**
     * Accepts only a String or null constraint and ignores it; any other constraint throws
     * IllegalArgumentException.
     */
    public void addComponentWithConstraint(Component comp, Object constraint) {
    	synchronized (comp.getTreeLock()) {
	    	if ((constraint == null) || ((constraint instanceof String)))
	    	{
	            addLayoutComponent((String)constraint, comp);
	    	}
	    	else
	    	{
	    		throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
	    	}
    	}
    }

    public void addLayoutComponent(String name, Component comp) 
    {
		// Nothing to do...
    }
    
    void checkTarget(Container target)
    {
    	// Rejects a container whose layout manager is a different instance.
    	if (target.getLayout() != this)
    	{
    	    throw new IllegalArgumentException("wrong target for IFDefaultTableLayout");
    	}
    }
    
    public float getLayoutAlignmentX(Container parent)
    {
    	return 0.0f;
    }
    
    public float getLayoutAlignmentY(Container parent)
    {
    	return 0.0f;
    }
    
    public void invalidateLayout(Container target)
    {
    }
    
    /**
     * Example: zero insets, height 30, minimum child height 20 and CENTER give y=5. Widths 50 and
     * 30 with spacing 2 place the children at x=0 and x=52.
     */
    public void layoutContainer(Container target)
    {
    	synchronized (target.getTreeLock())
    	{
	    	int i;	
	    	
	    	Insets insets = target.getInsets();
	    	Dimension dim = target.getSize();
	    	
	    	int xoffset = insets.left;
	    	int yoffset = insets.top;
	    	
	    	int columns = columnModel.getColumnCount();
	    	
	    	int columnYoffset = yoffset;
	    	
	    	for (i = 0; i < columns; i++)
	    	{
	    	    IFTableColumn col = columnModel.getColumn( i );
	    	    Component child = target.getComponent( i );
	    	    
	    	    int height = child.getMinimumSize().height;
	    	    
		    	if (alignment == CENTER) {
		    		columnYoffset = yoffset + ((dim.height - insets.top - insets.bottom - height) / 2);
		    	}
	    	    
	    	    child.setBounds( xoffset, columnYoffset, col.getWidth(), height );
	    	    
	    	    xoffset += ( col.getWidth() + columnModel.getColumnSpacing() );
	    	}
    	}
    }
    
    public Dimension maximumLayoutSize(Container target)
    {
    	int Y = 0;
    	// The width is unbounded; only the height is limited, by the tallest maximum height plus
    	// the vertical insets.
    	int X = Integer.MAX_VALUE;
    	
    	Insets insets = target.getInsets();
    	
    	int children = columnModel.getColumnCount();
	
    	for (int i = 0; i < children; i++)
    	{
    	    Component c1 = target.getComponent( i );
    	    Dimension d = c1.getMaximumSize();
	
    	    Y = Math.max(Y, d.height );
    	}
	
    	return new Dimension(X, Y + insets.top + insets.bottom);
    }
    
    public Dimension minimumLayoutSize(Container target)
    {
    	int X = 0;
	    int Y = 0;
    	
    	Insets insets = target.getInsets();
    	
    	X += insets.left + insets.right;
    	
    	int children = columnModel.getColumnCount();
	
    	for (int i = 0; i < children; i++)
    	{
    		IFTableColumn col = columnModel.getColumn( i );
    	    Component c1 = target.getComponent( i );
    	    Dimension d = c1.getMinimumSize();
	
    	    Y = Math.max(Y, d.height);
    	    X += col.getWidth();
    	}
    	
    	// Spacing is counted only between columns. Example: widths 50 and 30, spacing 2 and a
    	// 1-pixel inset on each side give 2+80+2=84.
    	return new Dimension(X + ((children - 1) * columnModel.getColumnSpacing()), Y + insets.top + insets.bottom);
    }
    
    public Dimension preferredLayoutSize(Container target)
    {
    	int X = 0;
	    int Y = 0;
	
    	// Get the insets for our parent.
    	Insets insets = target.getInsets();
    	
    	X += insets.left + insets.right;
    	
    	// Get the number of columns to be displayed.
    	int components = columnModel.getColumnCount();
	
    	//
    	// Compute total X and max Y of our childen.
    	//
	
    	for ( int i = 0; i < components ; i++ )
    	{
    		IFTableColumn col = columnModel.getColumn(i);
    	    Component c1 = target.getComponent( i );
    	    // Minimum rather than preferred heights are used, so this matches minimumLayoutSize
    	    // exactly.
    	    Dimension d = c1.getMinimumSize();
	    	
    	    Y = Math.max(Y, d.height);
    	    X += col.getWidth();
    	}

    	return new Dimension(X + ((components - 1) * columnModel.getColumnSpacing()), Y + insets.top + insets.bottom);
    }
    
    public void removeLayoutComponent(Component comp)
    {
    	// no op
    }

    /**
     * The new model is used from the next layout or size query on; this call does not trigger a
     * relayout.
     */
    public void setColumnModel( TableColumnModel model )
    {
    	columnModel = model;
    }
	
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
}
