/*
 * Label that paints its text rotated by a quarter turn, reading from bottom to top. Font metrics
 * are cached whenever the text or font is set; paint uses them, together with the alignments, gap
 * and edgeGap, to place the rotated baseline, and getPreferredSize swaps the text width and
 * height. paint replaces JLabel painting entirely, drawing only the text and the border.
 */
package com.calbetra.swing.table;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * A JLabel subclass that is rotated 90 degrees counterclockwise.
 */
public class VerticalLabel extends JLabel implements HeaderLabel {
    private static final long serialVersionUID = -90644231192563946L;
    /**
     * paint rotates by the negative of this angle and then rotates back.
     */
    static final double ROTATION_ANGLE = Math.toRadians(90);
    /**
     * Space between the text's end and the edge chosen by the horizontal alignment; edgeGap is the
     * sideways inset of the text strip.
     */
    protected int gap = 2;    
    protected int edgeGap = 0;    
    
    protected int textHeight, textWidth, lineHeight, descent;
    
    @Override
    public void setText(String text) {
        super.setText(text);
        updateMetrics();
    }
    @Override
    public void setFont(Font f) {
        super.setFont(f);
        updateMetrics();
    }
    void updateMetrics() {
        // Without a font the cached metrics keep their previous values.
        if (getFont() != null) {
            FontMetrics fm = getFontMetrics(getFont());
            lineHeight = fm.getAscent() + fm.getDescent();
            descent = fm.getDescent();
            textHeight = lineHeight;
            textWidth = fm.stringWidth(getText());
        }
    }
    @Override
    public void paint(Graphics gr) {
   	    Graphics2D g = (Graphics2D) gr;
	    Insets insets;
	    Border b = getBorder();
	    if (b != null) {
	        insets = b.getBorderInsets(this);
	    } else {
	        insets = new Insets(0, 0, 0, 0);
	    }
	    int x, y;

        // The horizontal alignment picks y, where the upward-running text starts. For example,
        // height 100 and textWidth 40: CENTER gives 70, so the text spans 70 up to 30; RIGHT with
        // gap 2 and no insets gives 42, ending 2 pixels below the top; the default gives 98.
        switch (getHorizontalAlignment()) {
            case CENTER: {
                y = (getHeight() + textWidth) / 2;
                break;
            }
            case RIGHT:
            case TRAILING: {
                y = textWidth + insets.top + gap;
                break;
            }
            default: {
                y = getHeight() - insets.top - gap;
                break;
            }
        }
 
        // The vertical alignment picks x, the right edge of the rotated text strip. For example,
        // width 30 and textHeight 16 with no insets: CENTER gives 23, so the text spans 7 to 23.
        switch (getVerticalAlignment()) {
            case CENTER: {
                x = insets.left + (getWidth() - insets.left - insets.right + textHeight) / 2;
                break;
            }
            case BOTTOM: {
                x = getWidth() - insets.left - edgeGap;
                break;
            }
            default: {
                x = textHeight + edgeGap;
                break;
            }
        }
 
        // The rotation is undone in reverse order and the antialiasing hint is restored, so the
        // Graphics is left as it was received.
        g.translate(x, y);
        g.rotate(- ROTATION_ANGLE);
        Object subpixType = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // A baseline at -descent puts the descenders inside the strip, so the whole line ends at
        // x.
        g.drawString(getText(), 0, - descent);
        g.rotate(ROTATION_ANGLE);
        g.translate(- x, - y);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, subpixType);
	    paintBorder(gr);
	}
	@Override
	public Dimension getPreferredSize() {
        Border b = getBorder();
        Insets insets;
        int w = this.textHeight;
        // The width comes from the line height and the height from the text width, plus border
        // insets; gap and edgeGap are not included.
        int h = this.textWidth;
        if (b != null) {
            insets = b.getBorderInsets(this);
            w += insets.left + insets.right;
            h += insets.top + insets.bottom;
        }
        return new Dimension(w, h);
    }

    /**
     * @return Returns the gap.
     */
    public int getGap(){
        return gap;
    }
    /**
     * @param gap Vertical gap to the end of text.
     */
    public void setGap(int gap){
        this.gap = gap;
    }
    /**
     * @return Returns the edgeGap.
     */
    public int getEdgeGap(){
        return edgeGap;
    }
    /**
     * @param edgeGap Horizontal gap to beginning of text.
     */
    public void setEdgeGap(int edgeGap){
        this.edgeGap = edgeGap;
    }
}
