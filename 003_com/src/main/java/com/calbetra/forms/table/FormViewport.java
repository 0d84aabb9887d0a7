package com.calbetra.forms.table;

import com.calbetra.forms.FormUtils;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JViewport;

public class FormViewport extends JViewport {
  public FormViewport() {
    super();
    setBackground(FormUtils.getFormBackground());
    setOpaque(false);
  }

  /**
    * Also asks the parent to scroll, passing the rectangle in view coordinates.
    */
  public void scrollRectToVisible(java.awt.Rectangle aRect) {
    // Scrolls this viewport first, then passes the rectangle in view coordinates to the parent so
    // enclosing scroll panes follow.
    super.scrollRectToVisible(aRect);
    java.awt.Point p = toViewCoordinates(aRect.getLocation());
    Rectangle rect = new Rectangle(p, aRect.getSize());
    // The parent must be a JComponent or this cast throws.
    JComponent parent_ = (JComponent) getParent();
    if (parent_ != null) {
      parent_.scrollRectToVisible(rect);
    }
  }
} // end of FormViewport
