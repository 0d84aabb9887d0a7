/*
 * Lays out a container by stacking its children top to bottom, one per column of the
 * TableColumnModel. Child i takes column i's height and the model's widest column width, with the
 * model's column spacing between neighbours. The size methods follow the same stacking, adding
 * column heights, insets and spacing. Children are matched to columns purely by index, so the
 * container must hold at least as many children as the model has columns.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class DefaultTableLayout2
  implements LayoutManager, IndexListener
{
  protected TableColumnModel model = null;
  
  protected int gap = 1;
  protected int offset = 0;
  
  public DefaultTableLayout2(TableColumnModel model) {
    this.model = model;
    
    model.applyDefaultHeight(30);
  }

  /**
   * Takes the tree lock, as the other layout calls do. A constraint that is neither null nor a
   * String is rejected with IllegalArgumentException. A valid one goes to addLayoutComponent,
   * which keeps nothing.
   */
  public void addComponent(Component comp, Object constraint) {
    synchronized (comp.getTreeLock()) {
      if ((constraint != null) && (!(constraint instanceof String))) {
        throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
      }
      addLayoutComponent((String)constraint, comp);
    }
  }
  
  public void addLayoutComponent(String name, Component comp)
  {
  }
  
  /**
   * Throws IllegalArgumentException unless this object is the container's layout manager.
   */
  void checkTarget(Container target)
  {
    if (target.getLayout() != this) {
      throw new IllegalArgumentException("wrong target for IFDefaultTableLayout");
    }
  }
  
  public float getLayoutAlignmentX(Container target)
  {
    return 0.0F;
  }
  
  public float getLayoutAlignmentY(Container target)
  {
    return 0.0F;
  }
  
  public void invalidateLayout(Container target)
  {
  }
  
  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets insets = parent.getInsets();
      int x = insets.left;
      
      int columns = this.model.getColumnCount();
      
      // columns are stacked vertically, each one spanning the widest column width
      int nextY = insets.top;
      // Child i is bound to column i by position. Children beyond the column count keep their old
      // bounds, and having fewer children than columns makes getComponent throw. Example: a top
      // inset of 2, heights 30 and 20, and spacing 4 place the children at y 2 and y 36.
      for (int i = 0; i < columns; i++) {
    	  IFTableColumn col = this.model.getColumn(i);
          parent.getComponent(i).setBounds(x, nextY, this.model.getMaxColumnWidth(), col.getHeight());
         
          nextY+=col.getHeight()+this.model.getColumnSpacing();
      }
    }
  }
  
  /**
   * Width is the largest child maximum width plus the horizontal insets; height is unbounded.
   */
  public Dimension maximumLayoutSize(Container target) {
    int maxWidth = 0;
    int maxHeight = Integer.MAX_VALUE;
    Insets insets = target.getInsets();
    int columns = this.model.getColumnCount();
    
    for (int i = 0; i < columns; i++) {
      Component comp = target.getComponent(i);
      maxWidth = Math.max(maxWidth, comp.getMaximumSize().width);
    }
    
    return new Dimension(maxWidth + insets.left + insets.right, maxHeight);
  }
  
  public Dimension minimumLayoutSize(Container target) {
    Insets insets = target.getInsets();
    
    // Width follows the children's minimum widths, but height uses the column heights rather than
    // the children's own sizes.
    int minWidth = 0;
    int minHeight = insets.top + insets.bottom;
    int columns = this.model.getColumnCount();
    
    for (int i = 0; i < columns; i++) {
    	
    	IFTableColumn col = this.model.getColumn(i);
    
      Component comp = target.getComponent(i);
      minWidth = Math.max(minWidth, comp.getMinimumSize().width);
      minHeight+= col.getHeight();
    }
    // Spacing sits only between children: 3 columns with spacing 4 add 8. With zero columns no
    // spacing is added.
    int columnSpacing=Math.max(columns-1, 0) * this.model.getColumnSpacing();
    
    return new Dimension(minWidth + insets.left + insets.right,minHeight+columnSpacing);
  }
  
  public Dimension preferredLayoutSize(Container parent)
  {
    Insets insets = parent.getInsets();
    
    // Preferred width comes from the model, not the children, and height is computed as in
    // minimumLayoutSize. Example: heights 30, 30 and 20 with spacing 4 and no insets give 80 + 8 =
    // 88.
    int preferredWidth = this.model.getMaxColumnWidth();
    int preferredHeight = insets.top + insets.bottom;
    int columns = this.model.getColumnCount();
    
    for (int i = 0; i < columns; i++) {
    	IFTableColumn col = this.model.getColumn(i);
      preferredHeight+=col.getHeight();
     
    }
    int columnSpacing=Math.max(columns-1, 0) * this.model.getColumnSpacing();
    return new Dimension(preferredWidth + insets.left + insets.right,preferredHeight+columnSpacing);
  }
  
  public void removeLayoutComponent(Component comp)
  {
  }
  
  public void indexChanged(int index) {
    this.gap = index;
  }
  
  public TableColumnModel getModel()
  {
    return this.model;
  }
}
