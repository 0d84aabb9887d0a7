package com.calbetra.forms;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Borderless arrow button that takes its background from the component it belongs to and draws a
 * centred triangle.
 */
public class FormsArrowButton extends JButton {

    protected int direction;

    protected Component sourceComponent;

    public FormsArrowButton(int pDirection, Component pSourceComponent) {
        super();
        sourceComponent = pSourceComponent;
        setRequestFocusEnabled(false);
        setDirection(pDirection);
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(final int pDirection) {
        direction = pDirection;
    }

    @Override
    public void paint(final Graphics g) {

        int smallArrowSize = 0;
        final int width = this.getSize().width;
        final int height = this.getSize().height;
        Color origColor;
        boolean isPressed, isEnabled;

        origColor = g.getColor();
        isPressed = this.getModel().isPressed();
        isEnabled = this.isEnabled();

        /*
         * Paint the background first.
         */
        if (isEnabled) {
            // When enabled, the fill uses the source component's background so the button blends
            // in with it. When disabled, the form background is used.
            g.setColor(sourceComponent.getBackground());
        } else {
            g.setColor(FormUtils.getFormBackground());
        }
        g.fillRect(0, 0, width, height);

        // Below 5px in either dimension there is no room for a triangle, so only the background is
        // drawn. This matches getMinimumSize.
        if (height < 5 || width < 5) {
            g.setColor(origColor);
            return;
        }

        if (isPressed) {
            // The one-pixel shift gives a pressed look. It is undone below so the caller's
            // Graphics is left unchanged.
            g.translate(1, 1);
        }

        // The arrow takes about a third of the inner size, but at least 2px. For a 16x16 button:
        // (16-2)/3 = 4, placed at offset (16-4)/2 = 6.
        smallArrowSize = Math.min((height - 2) / 3, (width - 2) / 3);
        int arrowSize = Math.max(smallArrowSize, 2);
        final int setX = (width - arrowSize) / 2;
        final int setY = (height - arrowSize) / 2;
        paintTriangle(g, setX, setY, arrowSize, direction, isEnabled);

        if (isPressed) {
            g.translate(-1, -1);
        }

        g.setColor(origColor);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(16, 16);
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(5, 5);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public boolean isFocusTraversable() {
        return false;
    }

    /**
     * Draws an appropriately colored triangle. Used internally.
     * 
     * @param g2
     *            Graphics screen on which to draw the triangle
     * 
     * @param startX
     *            X offset of the triangle
     * 
     * @param startY
     *            Y offset of the triangle
     * 
     * @param arrowSize
     *            Size of the triangle
     * 
     * @param direction
     *            Which way the triangle will be pointing, one of
     *            {@link SwingConstants#NORTH}, {@link SwingConstants#EAST},
     *            {@link SwingConstants#SOUTH} or {@link SwingConstants#WEST}
     * 
     * @param isEnabled
     *            Whether or not it is enabled
     */
    public void paintTriangle(final Graphics g2, final int startX, final int startY, int arrowSize, final int direction,
            final boolean isEnabled) {
        int startRow = 0;
        int startCol = 0;
        // Each row i spans midCol±i, so the triangle is about 2*arrowSize wide and arrowSize tall.
        // For size 4, midCol is 2 and rows run from x = 2..2 to x = -1..5.
        arrowSize = Math.max(arrowSize, 2);
        final int midCol = arrowSize / 2;

        /*
         * First, translate the coordinate system to the specified location within the graphics object. Also, store the
         * original foreground color.
         */
        g2.translate(startX, startY);
        final Color origColor = g2.getColor();

        if (isEnabled) {
            g2.setColor(UIManager.getColor("controlDkShadow"));
        } else {
            g2.setColor(UIManager.getColor("controlShadow"));
        }

        switch (direction) {
        case SwingConstants.NORTH:
            for (startRow = 0; startRow < arrowSize; startRow++) {
                g2.drawLine(midCol - startRow, startRow, midCol + startRow, startRow);
            }
            break;
        case SwingConstants.EAST:
            // East and South draw from the wide edge, row size-1, down to the tip at 0. North and
            // West start at the tip.
            for (startCol = 0, startRow = (arrowSize - 1); startRow >= 0; startRow--, startCol++) {
                g2.drawLine(startCol, midCol - startRow, startCol, midCol + startRow);
            }
            break;
        case SwingConstants.SOUTH:
            for (startCol = 0, startRow = (arrowSize - 1); startRow >= 0; startRow--, startCol++) {
                g2.drawLine(midCol - startRow, startCol, midCol + startRow, startCol);
            }
            break;
        case SwingConstants.WEST:
            for (startRow = 0; startRow < arrowSize; startRow++) {
                g2.drawLine(startRow, midCol - startRow, startRow, midCol + startRow);
            }
            break;
        // A direction that is not one of the four compass constants draws nothing.
        default:
            break;
        }

        /*
         * Translate the graphics coordinate system back to its original coordinates.
         */
        g2.translate(-startX, -startY);
        g2.setColor(origColor);
    }
}
