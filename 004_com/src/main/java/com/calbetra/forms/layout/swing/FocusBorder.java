/*
 * Draws a two-pixel border as two one-pixel rectangles: the outer ring shows focus in the system
 * text-highlight colour, or white without focus, and the inner ring is dark gray when the
 * component is enabled and light gray when it is not. If the focus query throws NoSuchMethodError,
 * it instead finds the enclosing window and draws a blue outline only when that window reports the
 * component as its focus owner.
 */
package com.calbetra.forms.layout.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;

import javax.swing.border.Border;

/** Border which is shown when a component has the focus.
 */
public class FocusBorder implements Border {
    /**
     * One pixel for each of the two rectangles drawn on every side.
     */
    private static final Insets BORDER_INSETS = new Insets(2, 2, 2, 2);

    /** {@inheritDoc}
     */
    @Override
    public void paintBorder(final Component c, final Graphics g, final int x, final int y,
            final int width, final int height) {
        // show focus
        try {
            if (c.hasFocus()) {
                g.setColor(SystemColor.textHighlight);
            } else {
                g.setColor(Color.WHITE);
            }
            // Both rectangles are drawn from 0,0 in the component's own coordinates, not from the
            // x and y offsets passed in.
            g.drawRect(0, 0, width - 1, height - 1);
            if (c.isEnabled()) {
                g.setColor(Color.darkGray);
            } else {
                g.setColor(Color.lightGray);
            }
            // Shrunk by one pixel on each side so it sits just inside the outer ring.
            g.drawRect(1, 1, width - 3, height - 3);
        } catch (NoSuchMethodError e) {
            // Fallback: derive the focus from the window's focus owner
            Window win = findWindow(c);
            if (win != null && win.getFocusOwner() == c) {
                g.setColor(Color.blue);
                Dimension size = c.getSize();
                g.drawRect(0, 0, size.width - 1, size.height - 1);
            }
        }
    }
    /** {@inheritDoc}
     */
    @Override
    public Insets getBorderInsets(final Component c) {
        return BORDER_INSETS;
    }

    /** {@inheritDoc}
     */
    @Override
    public boolean isBorderOpaque() {
        // Reported opaque because the normal path fills every pixel of the two-pixel inset.
        return true;
    }

    private Window findWindow(Component c) {
        while (c != null) {
            if (c instanceof Window) {
                return (Window) c;
            }
            // Climbs parents until a Window is found; returns null for a component not yet in a
            // window.
            c = c.getParent();
        }
        return null;
    }
}
