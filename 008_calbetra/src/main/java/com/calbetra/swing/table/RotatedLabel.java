/*
 * A JLabel that paints its text turned a quarter turn counterclockwise, so it reads from bottom to
 * top. setText and setFont refresh the cached font metrics that paint and getPreferredSize use.
 * paint uses the horizontal alignment to place the text vertically and the vertical alignment to
 * place it horizontally. It translates and rotates the Graphics2D and draws with text
 * antialiasing. It then undoes the transform and the hint before painting the border.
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * A label that draws its text rotated by a quarter turn, for use as a
 * table header label.
 */
public class RotatedLabel extends JLabel implements HeaderLabel {
    
	private static final long serialVersionUID = -90644231192563946L;

	/**
	 * 90 degrees in radians, used to rotate and then restore the graphics.
	 */
	static final double QUARTER_TURN = Math.toRadians(90);
    
    /**
     * The gap left along the text direction when the text is aligned to the top or bottom of the
     * label.
     */
    protected int padding = 2;
    
    protected int sidePadding = 0;
    
    protected int lineHeight;
    
    protected int textWidth;
    
    protected int fontHeight;
    
    protected int descent;
    
    /**
     * {@inheritDoc}
     * @see javax.swing.JLabel#setText(java.lang.String)
     */
    public void setText(String p0) {
        super.setText(p0);
        updateMetrics();
    }

    /**
     * {@inheritDoc}
     * @see javax.swing.JComponent#setFont(java.awt.Font)
     */
    public void setFont(Font p0) {
        super.setFont(p0);
        updateMetrics();
    }
    
    /**
     * The metrics are left unchanged while no font is set. Line height is ascent plus descent,
     * which gives the thickness of the rotated text.
     */
    void updateMetrics() {
        if (getFont() != null) {
            FontMetrics fm = getFontMetrics(getFont());
            fontHeight = fm.getAscent() + fm.getDescent();
            descent = fm.getDescent();
            lineHeight = fontHeight;
            textWidth = fm.stringWidth(getText());
        }
    }
    
    public void paint(Graphics p0) {
        Graphics2D g2 = (Graphics2D) p0;
        int x, y;
        Insets borderInsets;
        
        Border br = getBorder();
        if (br != null) {
            borderInsets = br.getBorderInsets(this);        
        } else {
            borderInsets = new Insets(0, 0, 0, 0);
        }
        
        switch (getHorizontalAlignment()) {
            case SwingConstants.CENTER:
                // y is where the text starts, at the bottom, because the text runs upward.
                // Centered: height 100 and textWidth 40 give y = 70, so the text covers 70 up to
                // 30.
                y = ((getHeight() + textWidth) / 2);
                break;
            case SwingConstants.RIGHT:
            case SwingConstants.TRAILING:
                // The end of the text sits padding below the top inset. With textWidth 40, top 2
                // and padding 2, y = 44 and the text covers 44 up to 4.
                y = textWidth + borderInsets.top + padding;
                break;
            default:
                y = getHeight() - borderInsets.top - padding;
                break;
        }
        
        switch (getVerticalAlignment()) {
            case SwingConstants.CENTER:
                // x is the right edge of the rotated line. Example: width 30, zero insets and
                // lineHeight 16 give x = 23, so the text covers 7 to 23.
                x = (getWidth() + borderInsets.left - borderInsets.right + lineHeight) / 2;
                break;
            case SwingConstants.BOTTOM:
                x = getWidth() - borderInsets.left - sidePadding;
                break;
            default:
                x = lineHeight + sidePadding;
                break;
        }
        
        g2.translate(x, y);
        g2.rotate(-QUARTER_TURN);
        
        //Turn on text antialiasing while drawing
        Object hint = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        	RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        // Drawing the baseline at -descent puts the descent inside x, so the whole line lies to
        // the left of x.
        g2.drawString(getText(), 0, -descent);
        // The rotation, translation and hint are undone in reverse order, so the border and any
        // later painting use the original graphics state.
        g2.rotate(QUARTER_TURN);
        g2.translate(-x, -y);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, hint);
        paintBorder(p0);
    }
    
    public Dimension getPreferredSize() {
        int wRet, hRet;
        Insets ins;        
        Border br = getBorder();
                
        // Width and height are swapped for the rotated text. Padding and side padding are not
        // included.
        wRet = lineHeight;
        hRet = textWidth;
        
        if (br != null) {
            ins = br.getBorderInsets(this);
            wRet += ins.left + ins.right;
            hRet += ins.top + ins.bottom;
        }
        
        return new Dimension(wRet, hRet);
    }

    /**
     * @return the padding
     */
    public int getPadding() {
        return padding;
    }

    /**
     * @param padding the padding to set
     */
    public void setPadding(int padding) {
        // No repaint is triggered here; the new value is used on the next paint.
        this.padding = padding;
    }

    /**
     * @return the sidePadding
     */
    public int getSidePadding() {
        return sidePadding;
    }

    /**
     * @param sidePadding the sidePadding to set
     */
    public void setSidePadding(int sidePadding) {
        this.sidePadding = sidePadding;
    }
}
