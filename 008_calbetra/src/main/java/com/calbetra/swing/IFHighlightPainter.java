/*
 * Paints a placeholder text into a text component only while its document is empty. It sets up one
 * reusable JLabel with the text, colour, font and alignment, then stamps it into the component
 * with SwingUtilities.paintComponent. The label is placed inside the insets and centred
 * vertically.
 */
package com.calbetra.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Shape;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * This class paints a coloured placeholder text into an empty
 * text component. It renders the text using a JLabel
 */
public class IFHighlightPainter implements Highlighter.HighlightPainter 
{
    /**
     * Extra gap on the right inset in left-to-right layouts and on the left inset otherwise.
     */
    final int PADDING = 3;
    private String text;
    private Color color = Color.GRAY;
    private int alignment = SwingConstants.TRAILING;
    /**
     * Never added to a component tree; reused on every paint, and its initial font is the default.
     */
    final JLabel label  = new JLabel("");
    private Font font = label.getFont();

    public IFHighlightPainter(String text) 
    {
        this.text = text;
    }

    public IFHighlightPainter(String text, Color color) 
    {
        this.text = text;
        this.color = color;
    }

    public IFHighlightPainter(String text, Color color, Font font) 
    {
        this.text = text;
        this.color = color;
        this.font = font;
    }

    public IFHighlightPainter(String text, int alignment)
    {
        this.text = text;
        this.alignment = alignment;
    }
    /**
     * @see javax.swing.text.Highlighter$HighlightPainter#paint
     */   
    public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) 
    {
        // Once the document holds any character, nothing is drawn, so the placeholder disappears
        // as the user types.
        if (text == null || text.length() == 0 || c.getDocument().getLength() > 0) 
        {
            return;
        }
        label.setText(text);
        label.setHorizontalAlignment(alignment);
        Insets insets = c.getInsets();
        boolean ltr = c.getComponentOrientation().isLeftToRight();
        int leftInset = ltr ? insets.left : insets.left + PADDING;
        int rightInset = ltr ? insets.right + PADDING : insets.right;
        
        Dimension d = label.getPreferredSize();
        int height = d.height;
        int width = d.width;
        // Example: width 100, insets 2 and 2 plus padding 3, label 120 wide gives width 93.
        width = Math.min(c.getWidth() - leftInset - rightInset, width);
        height = Math.min(c.getHeight() - insets.top - insets.bottom, height);
        int x = leftInset;
        if (alignment == SwingConstants.TRAILING && ltr)
        {
            x = c.getWidth() - rightInset - width;
        }
        // Example: height 30, insets 2 and 2, label 16 high gives y = 2 + (26 - 16) / 2 = 7.
        int y = insets.top + ((c.getHeight() - insets.top - insets.bottom) - height) / 2;
        label.setOpaque(false);
        label.setForeground(color);
        label.setFont(font);
        SwingUtilities.paintComponent(g, label, c, x, y, width, height);
    }
}
