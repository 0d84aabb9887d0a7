/*
 * A centred text component that paints nothing and keeps its unscaled bounds in the inherited
 * bound fields.
 */
package com.calbetra.forms.layout.swing;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

public class PageNumberLabel extends TextComponent {

  private static final long serialVersionUID = 2982615248593667829L;

  public static final String TAGNAME = "page-number";

  public PageNumberLabel() {
    setHorizontalAlignment(SwingConstants.CENTER);
  }

  @Override
  public void paint(Graphics g) {
    // Do nothing.
  }

  @Override
  public Rectangle getUnscaledBounds() {
    Rectangle result = new Rectangle(boundX, boundY, boundWidth, boundHeight);
    return result;
  }

  @Override
  public void setUnscaledBounds(Rectangle bounds) {
    this.boundX = bounds.x;
    this.boundY = bounds.y;
    this.boundWidth = bounds.width;
    this.boundHeight = bounds.height;
    // Reapplies the current scale factor so the scaled bounds follow the new rectangle. bounds
    // must not be null.
    scale(scaleFactor);
  }



}
