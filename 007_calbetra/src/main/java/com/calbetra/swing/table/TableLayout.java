package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/****************************************************************
 * Arranges the rows of a table.  The rows are arranged as a single column, one under the other.
 * Each row is allotted its preferred height.
 */
public class TableLayout implements LayoutManager 
{
	/**
	 * Added after every row, so the size methods subtract it once: n rows have n-1 gaps between
	 * them.
	 */
	private int gap = 1;//spacing between items
  
	/****************************************************************
	 * Adds the specified component to the layout.
	 * @param component the component to be added
 	 * @param con the constraint - must be NULL or a string.
	 * @throws IllegalArgumentException if the constraint is not a string, or not null
	 */
	public void addComponent(Component component, Object con)
	{
		// The tree lock guards the component hierarchy while the constraint is checked.
		synchronized (component.getTreeLock()) 
		{
			// A null or String constraint is accepted. It is then dropped, since
			// addLayoutComponent keeps nothing.
			if(con == null || con instanceof String)
				addLayoutComponent((String)con, component);
			else
				throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
		}
	}

	/****************************************************************
	 * Adds the specified component with the specified name to the layout (dummy method).
	 * @param name the component name
	 * @param component the component to be added
	 */
	public void addLayoutComponent(java.lang.String name, java.awt.Component component)
	{
		
	}

	/****************************************************************
	 * Checks to make sure that the container correctly uses this layout.
	 * @param target the container using this layout
	 * @throws IllegalArgumentException if the target does not use this layout
	 */
	void checkTarget(Container target)
	{
		if(target.getLayout() != this)
			throw new IllegalArgumentException("wrong target for IFDefaultTableLayout");
	}

	/****************************************************************
	 * Returns the alignment along the x axis
	 * @param target the container using this layout
	 * @return the alignment float
	 */
	public float getLayoutAlignmentX(Container target)
	{
		// 0 means aligned to the left edge.
		return (float)0;
	}

	/****************************************************************
	 * Returns the alignment along the y axis
	 * @param target the container using this layout
	 * @return the alignment float
	 */
	public float getLayoutAlignmentY(Container target)
	{
		// 0 means aligned to the top edge.
		return (float)0;
	}

	/****************************************************************
	 * Called to re-calculate layout settings if the target container uses this layout.
	 * Since this layout doesn't use cached values no action need be taken.
	 * @param target the container using this layout
	 */
	public void invalidateLayout(Container target)
	{
	}

	/****************************************************************
	 * Runs through the component list and arranges the container's components (rows).
	 * @param target the container using this layout
	 */
	public void layoutContainer(Container target)
	{
  	synchronized (target.getTreeLock()) 
		{
	    // Each row gets the full inner width of the container, whatever its preferred width. Only
	    // the height comes from the preferred size.
	    Insets insets = target.getInsets();
			Dimension targetSize = target.getSize();
	    int left = insets.left;
			int width = targetSize.width - (insets.left + insets.right);
	    int y = insets.top;
      
	    for (int i = 0 ; i < target.getComponentCount() ; i++) 
			{
        Component entry = target.getComponent(i);
    		Dimension psize = entry.getPreferredSize();
        entry.setBounds(left,y,width,psize.height);
				// With gap 1, rows 20 and 30 high and no top inset are placed at y 0 and y 21.
				y += psize.height + gap;
      }
    }

	}

	/****************************************************************
	 * Calculates and returns the maximum layout size of the container given these rows
	 * @param target the container using this layout
	 * @return the maximum layout size (big big)
	 */
	public Dimension maximumLayoutSize(Container target)
	{
    int h = 0;
    // The width is unbounded, and the height is the sum of the rows' maximum heights plus gaps.
    int w = java.lang.Integer.MAX_VALUE;//big big

    Insets insets = target.getInsets();

		for (int i = 0 ; i < target.getComponentCount() ; i++)
		{
			Component entry = target.getComponent(i);
			Dimension size = entry.getMaximumSize();
      h += size.height + gap;
    }
    // For example, 3 rows with a maximum height of 20 each, gap 1 and no insets give 3*21 - 1 =
    // 62.
    return new Dimension(w, h + insets.top + insets.bottom - gap);
	}

	/****************************************************************
	 * Calculates and returns the minimum layout size of the container given these rows
	 * @param target the container using this layout
	 * @return the minimum layout size (the horizontal insets, sum of the minimum heights)
	 */
	public Dimension minimumLayoutSize(Container target)
	{
    Insets insets = target.getInsets();
    int h = 0;
    // The minimum width is the insets alone, so rows may be squeezed to zero width.
    int w = insets.left + insets.right;

		for (int i = 0 ; i < target.getComponentCount() ; i++)
		{
			Component entry = target.getComponent(i);
			Dimension size = entry.getMinimumSize();
      h += size.height + gap;
    }
    return new Dimension(w, h + insets.top + insets.bottom - gap);
	}

	/****************************************************************
	 * Calculates and returns the preferred layout size of the container given these Rows
	 * @param target the container using this layout
	 * @return the preferred layout size (max of the preferred widths, sum of the preferred heights)
	 */
	public Dimension preferredLayoutSize(Container target)
	{
    Insets insets = target.getInsets();
    int h = 0;
    int w = 0;

		for (int i = 0 ; i < target.getComponentCount() ; i++)
		{
			Component entry = target.getComponent(i);
			Dimension size = entry.getPreferredSize();
      h += size.height + gap;
      // The preferred width is that of the widest row.
      w = Math.max(w, size.width);
    }
    return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom - gap);
	}

	/****************************************************************
	 * Removes the specified component from the table layout (dummy method).
	 * @param component the component to be removed
	 */
	public void removeLayoutComponent(Component component)
	{
	}

  /**
   * @return the spacing between rows
   */
  public int getGap()
  {
    return gap;
  }

  /**
   * @param i the spacing between rows
   */
  public void setGap(int i)
  {
    // Not validated; a negative gap makes consecutive rows overlap.
    gap = i;
  }

}
