package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout for horizontal table rows. Use this layout to draw the cells printed
 * by the table in a horizontal row. The table cells are placed in a single
 * line, aligned to the left; each cell component gets its preferred width and
 * the full height of the row. The horizontal gap between components can be set
 * in terms of pixels.
 * 
 * @see IFTableCell
 * @see com.calbetra.swing.table.IFTable
 */
public class DefaultTableLayout implements LayoutManager {
	
	/** Horizontal gap between components in pixels. */
	private int gap = 1;
	
	/**
	 * Adds the component <code>c</code> to the layout. The parameter
	 * <code>constraints</code> must be a <code>String</code> or
	 * <code>null</code>.
	 * 
	 * @throws IllegalArgumentException
	 *             if <code>constraints</code> is neither <code>null</code>
	 *             nor a <code>String</code>
	 */
	public void addComponent(Component c, Object constraints) {
		synchronized (c.getTreeLock()) {
			// Only a String or null is accepted, because addLayoutComponent takes a String name.
			if (constraints != null && !(constraints instanceof String))
				throw new IllegalArgumentException(
					"cannot add to layout: constraint must be a string (or null)");
			addLayoutComponent((String) constraints, c);
		}
	}
	
	/**
	 * Adds a component under the given name as argument.
	 * 
	 * @see #addComponent(Component,Object)
	 */

	public void addLayoutComponent(String name, Component comp) {
		//we don't have to store anything at all
	}
	
	/**
	 * Make sure that the <code>Container</code> holding the cell components
	 * uses this layout.
	 *  
	 */
	void checkContainer(Container target) {
		// Throws when the container uses a different layout manager.
		if (target.getLayout() != this) {
			throw new IllegalArgumentException(
				"wrong target for IFDefaultTableLayout");
		}
	}
	
	/**
	 * @return the x alignment of the container.
	 */

	public float getAlignmentX(Container target) {
		return 0; //always aligned to the left
	}
	
	/**
	 * @return the y alignment of the container.
	 */

	public float getAlignmentY(Container target) {
		return 0; //always aligned to the top
	}
	
	/**
	 * Invalidates the layout.
	 */

	public void invalidateLayout(Container target) {
		//we are stateless.
	}
	
	/**
	 * Invoked by cell to layout its components.
	 * 
	 * @see java.awt.LayoutManager#layoutContainer(Container)
	 */

	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			Dimension conSize = target.getSize();
			//x and y coordinate start
			//positions including the insets
			int xpos = insets.left;
			int ypos = insets.top;
			// Every cell gets the full inner height of the row, whatever its own preferred height.
			int height = conSize.height
					- (insets.top + insets.bottom);

			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				Dimension pref = c.getPreferredSize();
				int width = pref.width;
				// Cells keep their preferred widths and are not shrunk to fit, so in a narrow
				// container they run past the right edge.
				c.setBounds(xpos, ypos, width, height);
				// Example: widths 50 and 30 with a gap of 1 place the cells at x = left inset and
				// left inset + 51.
				xpos += width + gap;
			}
		}
	}
	
	/**
	 * The maximum width is the sum of all components' maximum widths with a
	 * gap between the components; the maximum height is unlimited.
	 */

	public Dimension maximumLayoutSize(Container target) {
		int maxWidth = 0;
		int maxheight = 0;

		maxheight = Integer.MAX_VALUE;
		Insets insets = target.getInsets();

		for (int i = 0; i < target.getComponentCount(); i++) {
			// Summing Integer.MAX_VALUE widths can overflow into a negative result.
			maxWidth += (target.getComponent(i)).getMaximumSize().width + gap;
		}
		// One gap is added after each component and the last one is taken off, so n components
		// have n - 1 gaps. With no components the width ends up as the insets minus one gap.
		maxWidth = maxWidth + insets.left + insets.right - gap;
		Dimension res = new Dimension(maxWidth, maxheight);
		return res;
	}
	
	/**
	 * The minimum width is the width of all components put together with a
	 * gap between the components; the minimum height is that of the insets.
	 * @see java.awt.LayoutManager#minimumLayoutSize(Container)
	 */
	public Dimension minimumLayoutSize(Container target) {
		int width = 0;
		int height = 0;

		Insets insets = target.getInsets();
		// The minimum height covers only the insets; it ignores the component heights.
		height = insets.top + insets.bottom;
		for (int i = 0; i < target.getComponentCount(); i++) {
			width += target.getComponent(i).getMinimumSize().width + gap;
		}
		width = width + insets.left + insets.right - gap;
		Dimension res = new Dimension(width, height);
		return res;
	}
	
	/**
	 * The preferred size is the size of all components put together with
	 * a gap between the components.
	 * 
	 * @see java.awt.LayoutManager#preferredLayoutSize(Container)
	 */

	public Dimension preferredLayoutSize(Container target) {
		int width = 0;
		int height = 0;
		Insets insets = target.getInsets();
		for (int i = 0; i < target.getComponentCount(); i++) {
			Component c = target.getComponent(i);
			Dimension pref = c.getPreferredSize();
			width += pref.width + gap;
			// The preferred height is that of the tallest component, plus the insets.
			height = Math.max(height, pref.height);
		}
		width = width + insets.left + insets.right - gap;
		height = height + insets.top + insets.bottom;
		return new Dimension(width, height);
	}
	
	/** */

	public void removeLayoutComponent(Component comp) {
		//we don't have to store anything at all
	}
	
	/** @return the gap between components */
	public int getGap() {
		return this.gap;
	}
	
	/**
	 * Sets the gap in pixels between the components to the given value. The
	 * default value is 1 pixel.
	 */
	public void setGap(int gap) {
		this.gap = gap;
	}
}
