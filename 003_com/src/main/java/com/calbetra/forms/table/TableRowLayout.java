package com.calbetra.forms.table;

import com.calbetra.swing.table.IndexListener;
import com.calbetra.swing.table.IFTableColumnModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;

/**
 * Lays out one table row: each column gets one child component, in column order, placed at the
 * column's cell x.
 */
public class TableRowLayout
  implements LayoutManager, IndexListener {

  private IFTableColumnModel columnSet;
  private int gap;

  public TableRowLayout(IFTableColumnModel set) {
    this(set, 1);
  }

  public TableRowLayout(IFTableColumnModel set,  int gap) {
    this.columnSet = set;
    this.gap = gap;
  }

  public void addComponent(Component comp, Object constraints) {
    synchronized(comp.getTreeLock()) {
      if ((constraints == null) || (constraints instanceof String)) {
        addLayoutComponent((String) constraints, comp);
      } else {
        throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
      }
    }
  }

  /**
   * Has no effect, since this layout manager does not use a per-component string.
   */
  public void addLayoutComponent(String name, Component comp) {
  }

  /**
   * Throws an IllegalArgumentException unless the target is using this layout
   * manager.
   */
  void checkTarget(Container target) {
    if (target.getLayout() != this) {
      throw new IllegalArgumentException("wrong target for FTDefaultTableRowLayout");
    }
  }


  public int getGap() {
    return gap;
  }

  /**
   * Returns the alignment along the x axis.  This specifies how
   * the component would like to be aligned relative to other
   * components.  The value should be a number between 0 and 1
   * where 0 represents alignment along the origin, 1 is aligned
   * the furthest away from the origin, 0.5 is centered, etc.
   */
  public float layoutAlignmentX(Container target) {
    return 0.0f;
  }

  /**
   * Returns the alignment along the y axis.  This specifies how
   * the component would like to be aligned relative to other
   * components.  The value should be a number between 0 and 1
   * where 0 represents alignment along the origin, 1 is aligned
   * the furthest away from the origin, 0.5 is centered, etc.
   */
  public float layoutAlignmentY(Container target) {
    return 0.0f;
  }

  public void invalidateLayout(Container target) {
  }

  /**
   * Child i belongs to column i; a container with fewer children than columns throws from
   * getComponent.
   */
  public void layoutContainer(Container target) {
    synchronized(target.getTreeLock()) {
      Insets insets = target.getInsets();
      int x = 0;
      int componentCount = 0;
      Component comp = null;
      
      for( Enumeration e = columnSet.getColumns(); e.hasMoreElements(); ) {
        FormColumn col = (FormColumn)e.nextElement();
        comp = target.getComponent(componentCount++);
        x = insets.left + col.getScaledX();
        // Width is cell width less the gap, so neighbouring cells are separated by gap pixels;
        // height is the child's preferred height.
        comp.setBounds(x, insets.top, col.getScaledWidth() - gap, comp.getPreferredSize().height);
      }
    }
  }

  public Dimension maximumLayoutSize(Container target) {
    // Width is unbounded; only height is limited, by the tallest child's maximum height plus
    // insets.
    int width = Integer.MAX_VALUE;
    int height = 0;

    Insets insets = target.getInsets();
    int n = 0;
    
    for( Enumeration e = columnSet.getColumns(); e.hasMoreElements(); ) {
      e.nextElement();
      Component comp = target.getComponent(n++);
      Dimension maxSize = comp.getMaximumSize();
      height = Math.max(height, maxSize.height);
    }

    return new Dimension(width,
                         height + insets.top + insets.bottom);
  }

  public Dimension minimumLayoutSize(Container target) {
    Insets insets = target.getInsets();
    int n = 0;
    int height = 0;
    // Unlike the preferred size, the minimum width includes the full cell widths without
    // subtracting the gap.
    int width = (insets.left + insets.right);
    
    for( Enumeration e = columnSet.getColumns(); e.hasMoreElements(); ) {
      FormColumn col = (FormColumn)e.nextElement();
      Component comp = target.getComponent(n++);
      Dimension dim = comp.getMinimumSize();
      height = Math.max(height, dim.height);
      width += col.getScaledWidth();
    }

    return new Dimension(width, height + insets.top + insets.bottom);
  }

  public Dimension preferredLayoutSize(Container target) {
    Insets insets = target.getInsets();
    int n = 0;
    int width = 0;
    int height = 0;
    
    for( Enumeration e = columnSet.getColumns(); e.hasMoreElements(); ) {
      FormColumn col = (FormColumn)e.nextElement();
      Component comp = target.getComponent(n++);
      // Children are validated first so their preferred heights reflect current content.
      comp.validate();
      Dimension dim = comp.getPreferredSize();
      height = Math.max(height, dim.height);
      width += col.getScaledWidth();
    }
    
    // The last cell's trailing gap is dropped. Example: cells 50 and 60 with gap 1 and no insets
    // give width 109.
    return new Dimension(width - gap + insets.left + insets.right,
                         height + insets.top + insets.bottom);
  }

  /**
   * Has no effect, since this layout manager does not use a per-component string.
   */
  public void removeLayoutComponent(Component comp) {
  }

  public void setGap(int gap) {
    this.gap = gap;
  }

  /**
   * Row index has no effect on this layout.
   */
  public void indexChanged(int rowIndex_) {
  }
}
