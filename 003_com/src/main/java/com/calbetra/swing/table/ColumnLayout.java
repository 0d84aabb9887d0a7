/*
 * Places one component per column of an IFTableColumnModel, left to right, pairing component i
 * with column i. Each component gets its column's width and its own minimum height, followed by
 * the model's column margin. It is either top-aligned or centred vertically inside the insets. The
 * minimum and preferred sizes are computed the same way, summing the column widths and margins,
 * and use the tallest minimum height. The container must hold at least as many children as the
 * model has columns, because every lookup is by column index.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * <p>Lays out the components of a table row side by side, using the widths
 * of the columns in the column model.
 *
 * <p>With <code>ALIGN_CENTER</code> all components are centered vertically
 * within the container.
 */
public class ColumnLayout implements LayoutManager {

  public final static int ALIGN_TOP  = 0;
  public final static int ALIGN_CENTER  = 1;

  /**
   * Any value other than ALIGN_CENTER gives top alignment in layoutContainer.
   */
  private int alignment = ALIGN_CENTER;

  /**
   * Creates a layout for the given column model.
   */
  public ColumnLayout(IFTableColumnModel cm) {
    columnModel = cm;
  }

  private IFTableColumnModel columnModel;

  /**
   * Specify the constraints for a component in this layout.
   */
  public void addComponent(Component comp, Object cstr) {
    // Only a String or null constraint is accepted. Nothing is recorded for the component, because
    // addLayoutComponent ignores it and placement depends only on child order.
    synchronized (comp.getTreeLock()) {
      if ((cstr != null) &&
          (!(cstr instanceof String))) {
        throw new IllegalArgumentException(
          "cannot add to layout: constraint must be a string (or null)");
      }
      addLayoutComponent((String)cstr, comp);
    }
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  void checkTarget(Container target) {
    // Throws unless this instance is the layout installed on target.
    if (target.getLayout() != this) {
      throw new IllegalArgumentException(
        "wrong target for IFDefaultTableLayout");
    }
  }

  public float getLayoutAlignmentX(Container target) {
    return 0;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0;
  }

  public void invalidateLayout(Container target) {
  }

  public void layoutContainer(Container target) {
    synchronized(target.getTreeLock()) {
      Insets insets = target.getInsets();
      Dimension d = target.getSize();

      int x = insets.left;
      int count = columnModel.getColumnCount();
      for(int i = 0; i < count; i++) {
	IFTableColumn col = columnModel.getColumn(i);
	Component comp = target.getComponent(i);
	// The component's minimum height is used, not its preferred height, so every cell is as short
	// as it allows.
	int height = comp.getMinimumSize().height;
	int y = insets.top;
        if (alignment == ALIGN_CENTER) {
          // Example: container height 40, top and bottom insets 2, component height 20 gives y = 2
          // + (40 - 2 - 2 - 20) / 2 = 10. A component taller than the free space gets an offset
          // above the top inset.
          y = insets.top + (d.height - insets.top - insets.bottom - height)/2;
        }
        comp.setBounds(x, y, col.getWidth(), height);
	x += col.getWidth() + columnModel.getColumnMargin();
      }
    }
  }

  public Dimension maximumLayoutSize(Container target) {
    // Width is unbounded; height is the tallest maximum height among the column components plus
    // the vertical insets.
    return new Dimension(
      Integer.MAX_VALUE,
      maxComponent(target) + target.getInsets().top + target.getInsets().bottom);
  }

  private int maxComponent(Container target) {
    int max = 0;
    int count = columnModel.getColumnCount();
    for(int i = 0; i < count; i++) {
      max = Math.max(max, target.getComponent(i).getMaximumSize().height);
    }
    return max;
  }

  private int minComponent(Container target) {
    int max = 0;
    int count = columnModel.getColumnCount();
    for(int i = 0; i < count; i++) {
      max = Math.max(max, target.getComponent(i).getMinimumSize().height);
    }
    return max;
  }

  public Dimension minimumLayoutSize(Container target) {
    Insets insets = target.getInsets();
    int x = 0;
    int count = columnModel.getColumnCount();
    x = x + insets.left + insets.right;
    for(int i = 0; i < count; i++) {
      IFTableColumn col = columnModel.getColumn(i);
      x += col.getWidth();
    }
    // Margins are counted between columns only. Example: widths 50 and 70, margin 2, left and
    // right insets 1 gives 1 + 1 + 50 + 70 + 2 = 124.
    return new Dimension(x + ((count -1) * columnModel.getColumnMargin()),
			 minComponent(target) + target.getInsets().top + target.getInsets().bottom);
  }

  public Dimension preferredLayoutSize(Container target) {
    Insets insets = target.getInsets();
    int x = 0;
    int count = columnModel.getColumnCount();
    x = x + insets.left + insets.right;
    for(int i = 0; i < count; i++) {
      IFTableColumn col = columnModel.getColumn(i);
      x += col.getWidth();
    }
    // Height comes from minComponent, the same as in minimumLayoutSize, so the preferred and
    // minimum sizes are equal.
    return new Dimension(x + ((count -1) * columnModel.getColumnMargin()),
			 minComponent(target) + target.getInsets().top + target.getInsets().bottom);
  }

  public void removeLayoutComponent(Component comp) {
  }

  public void setColumnModel(IFTableColumnModel columnModel) {
    this.columnModel = columnModel;
  }

  public void setAlignment(int alignment){
    this.alignment = alignment;
  }
}
