/*
 * Lays out a table cell that holds at most one button and one cell component, each registered
 * under a string constraint. layoutContainer makes the button a square whose side is the smaller
 * of the two minimum heights, and gives the cell the rest of the width beside it. The size methods
 * report the cell's size widened by that button square. A component is laid out only if it is
 * added under BUTTON_CONSTRAINT or CELL_CONSTRAINT, and a later add under the same constraint
 * replaces the earlier one.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * A layout manager for use with TableCells that contain a button. It can align
 * the button with the left or the right side, or center it.
 */
public class ButtonCellLayout implements LayoutManager {

  public static final String BUTTON_CONSTRAINT = "BUTTON";

  public static final String CELL_CONSTRAINT = "CELL";

  public static final int LEFT = 0;

  public static final int RIGHT = 1;

  public static final int CENTER = 2;

  /**
   * Not validated: a value other than LEFT, RIGHT or CENTER leaves both components unplaced.
   */
  private int alignment = LEFT;

  private Component buttonComponent = null;

  private Component cellComponent = null;

  /**
   * Creates a ButtonCellLayout with a given alignment.
   * 
   * @param alignment
   *          ButtonCellLayout.LEFT, ButtonCellLayout.RIGHT or ButtonCellLayout.CENTER
   */
  public ButtonCellLayout(int alignment) {
    this.alignment = alignment;
  }

  /**
   * Takes the component's tree lock and accepts only a String or null constraint; null is passed
   * on but matches neither constant, so the component is not laid out.
   */
  public void addComponent(Component comp, Object constraints) {
    synchronized (comp.getTreeLock()) {
      if ((constraints == null) || (constraints instanceof String)) {
        addLayoutComponent((String) constraints, comp);
      } else {
        throw new IllegalArgumentException(
        		"cannot add to layout: constraint must be a string (or null)");
      }
    }
  }

  public void addLayoutComponent(String name, Component comp) {
    if (BUTTON_CONSTRAINT.equals(name)) {
      buttonComponent = comp;
    } else if (CELL_CONSTRAINT.equals(name)) {
      cellComponent = comp;
    }
  }

  /**
   * Throws unless target already uses this instance as its layout.
   */
  void checkTarget(Container target) {
    if (target.getLayout() != this) {
      throw new IllegalArgumentException("wrong target for IFButtonCellLayout");
    }
  }

  public float alignmentX(Container target) {
    return 0.0f;
  }

  public float alignmentY(Container target) {
    return 0.0f;
  }

  public void invalidateLayout(Container target) {
  }

  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Dimension targetSize = target.getSize();
      Dimension buttonSize;
      if (buttonComponent != null)
        buttonSize = buttonComponent.getMinimumSize();
      else
        buttonSize = new Dimension(0, 0);
      if (cellComponent != null) {
        Dimension cellSize = cellComponent.getMinimumSize();
        // Example: a button minimum of 20x24, a cell minimum of 100x18 and a target width of 150
        // give an 18x18 button. LEFT puts the cell at x=18 with width 132; RIGHT puts the cell at
        // x=0 with width 132 and the button at x=132.
        buttonSize.height = Math.min(buttonSize.height, cellSize.height);
        buttonSize.width = buttonSize.height;
        // CENTER has no case here, so the cell's bounds are left unchanged.
        switch (alignment) {
        case LEFT:
          cellComponent.setBounds(buttonSize.width, 0, targetSize.width
              - buttonSize.width, cellSize.height);
          break;
        case RIGHT:
          cellComponent.setBounds(0, 0, targetSize.width - buttonSize.width,
              cellSize.height);
          break;

        }
      } else {
        // Without a cell, the button keeps its own minimum width and gets a fixed height of 16.
        buttonSize.height = 16;
      }
      if (buttonComponent != null) {
        switch (alignment) {
        case LEFT:
          buttonComponent.setBounds(0, 0, buttonSize.width, buttonSize.height);
          break;
        case RIGHT:
          buttonComponent.setBounds(targetSize.width - buttonSize.width, 0,
              buttonSize.width, buttonSize.height);
          break;
        case CENTER:
          // Integer division: with a leftover of 133 pixels the button starts at 66, so the odd
          // pixel goes to the right.
          buttonComponent.setBounds((targetSize.width - buttonSize.width) / 2,
              0, buttonSize.width, buttonSize.height);
          break;

        }
      }
    }
  }

  /**
   * Cell's maximum size, or 0x16 without a cell, widened by the button's maximum width capped at
   * that height; the target is ignored. The minimum and preferred size methods apply the same rule
   * to their own sizes.
   */
  public Dimension maximumLayoutSize(Container target) {
    Dimension ans;
    if (cellComponent != null) {
      ans = cellComponent.getMaximumSize();
    } else {
      ans = new Dimension(0, 16);
    }
    if (buttonComponent != null) {
      ans.width += Math.min(ans.height, buttonComponent.getMaximumSize().width);
    }
    return ans;
  }

  public Dimension minimumLayoutSize(Container target) {
    Dimension ans;
    if (cellComponent != null) {
      ans = cellComponent.getMinimumSize();
    } else {
      ans = new Dimension(0, 16);
    }

    if (buttonComponent != null) {
      ans.width += Math.min(ans.height, buttonComponent.getMinimumSize().width);
    }
    return ans;
  }

  public Dimension preferredLayoutSize(Container target) {
    Dimension ans;
    if (cellComponent != null) {
      ans = cellComponent.getPreferredSize();
    } else {
      ans = new Dimension(0, 16);
    }
    if (buttonComponent != null) {
      ans.width += Math.min(ans.height, buttonComponent.getPreferredSize().width);
    }
    return ans;
  }

  /**
   * Matches by identity; removing a component that fills neither slot does nothing.
   */
  public void removeLayoutComponent(Component comp) {
    if (comp == buttonComponent) {
      buttonComponent = null;
    } else if (comp == cellComponent) {
      cellComponent = null;
    }
  }
}
