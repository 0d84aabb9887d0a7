/*
 * A right-aligned text component that draws nothing itself. When its unscaled bounds are changed,
 * it rescales them at once with the current scale factor.
 */
package com.calbetra.forms.layout.swing;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTextField;

public class OccurrenceNumber extends TextComponent {

    private static final long serialVersionUID = -7556916694944921608L;

    public static final String TAGNAME = "occurrence-number";

    public OccurrenceNumber() {
        super();
        setHorizontalAlignment(JTextField.RIGHT);
    }

    /**
     * Left empty, so neither the component nor its children are painted.
     */
    @Override
    public void paint(final Graphics g) {

    }


    @Override
    public Rectangle getUnscaledBounds() {
        return new Rectangle(unscaledX, unscaledY, unscaledWidth,
                             unscaledHeight);
    }


    @Override
    public void setUnscaledBounds(final Rectangle bounds) {
        unscaledX = bounds.x;
        unscaledY = bounds.y;
        unscaledWidth = bounds.width;
        unscaledHeight = bounds.height;
        // Reapplies the stored factor so the on-screen bounds follow the new unscaled bounds
        // without a separate scale call.
        scale(scaleFactor);
    }


}
