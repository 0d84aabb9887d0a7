/*
 * Arrow button that paints its own background and a centered triangle pointing in one of four
 * compass directions. The background follows the enabled state and the source component's
 * background. The triangle's size comes from the button size, and it shifts by one pixel while the
 * button is pressed.
 */
package com.calbetra.forms;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.UIManager;

public class FormsArrowButton extends JButton {

  protected int direction;
  protected Component sourceComponent;

  public FormsArrowButton(int direction, Component sourceComponent) {
    super();
    this.sourceComponent = sourceComponent;
    // Clicking does not take focus from the source component, and isFocusTraversable keeps the
    // button out of keyboard traversal.
    setRequestFocusEnabled(false);
    setDirection(direction);
  }

  public int getDirection() { return direction; }

  public void setDirection(int direction) { this.direction = direction; }

  public void paint(Graphics g) {
    int w = getSize().width;
    int h = getSize().height;
    Color origColor = g.getColor();
    boolean isPressed = getModel().isPressed();
    boolean isEnabled = isEnabled();

    if (isEnabled) {
      // An enabled button blends with the source component; a disabled one uses the form
      // background.
      g.setColor(sourceComponent.getBackground());
    } else {
      g.setColor(FormUtils.getFormBackground());
    }
    g.fillRect(0, 0, w, h);

    // Below 5 pixels in either direction only the background is filled, which matches
    // getMinimumSize.
    if (h < 5 || w < 5) {
      g.setColor(origColor);
      return;
    }

    if (isPressed) {
      g.translate(1, 1);
    }

    // One third of the inner size, at least 2; a 16 by 16 button gives size 4, drawn from (6, 6).
    int size = Math.max(Math.min((h - 2) / 3, (w - 2) / 3), 2);
    paintTriangle(g, (w - size) / 2, (h - size) / 2, size, direction, isEnabled);

    if (isPressed) {
      g.translate(-1, -1);
    }

    g.setColor(origColor);
  }

  public Dimension getPreferredSize() {
    return new Dimension(16, 16);
  }

  public Dimension getMinimumSize() {
    return new Dimension(5, 5);
  }

  public Dimension getMaximumSize() {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public boolean isFocusTraversable() {
    return false;
  }

  public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
    Color oldColor = g.getColor();
    int mid;
    int i, j;

    j = 0;
    size = Math.max(size, 2);
    // mid is the triangle's axis; for NORTH with size 4, mid is 2 and row 3 spans x from -1 to 5,
    // each row two pixels wider than the one before.
    mid = size / 2;

    g.translate(x, y);
    if (isEnabled) {
      g.setColor(UIManager.getColor("controlDkShadow"));
    } else {
      g.setColor(UIManager.getColor("controlShadow"));
    }

    // NORTH, SOUTH, WEST and EAST come from SwingConstants through JButton; any other direction
    // draws nothing.
    switch (direction) {
      case NORTH:
        for (i = 0; i < size; i++) {
          g.drawLine(mid - i, i, mid + i, i);
        }
        break;
      case SOUTH:
        j = 0;
        // SOUTH and EAST draw the widest row first and narrow toward the tip at row or column size
        // - 1.
        for (i = size - 1; i >= 0; i--) {
          g.drawLine(mid - i, j, mid + i, j);
          j++;
        }
        break;
      case WEST:
        for (i = 0; i < size; i++) {
          g.drawLine(i, mid - i, i, mid + i);
        }
        break;
      case EAST:
        j = 0;
        for (i = size - 1; i >= 0; i--) {
          g.drawLine(j, mid - i, j, mid + i);
          j++;
        }
        break;
    }
    // Undoes the translation and color change, leaving the caller's Graphics as it was.
    g.translate(-x, -y);
    g.setColor(oldColor);
  }
}

// End of File
