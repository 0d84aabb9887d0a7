/*
 * A Swing component that holds a rectangle in unscaled form units, read from an element in either
 * the V1 or the current attribute format, and draws it on screen, to a print Graphics or through a
 * PrintSession export. scale(double) stores the scale, derives scaledLineWidth and sets the
 * component bounds, which paint then uses. printScaled and export instead read scaledBounds, which
 * only getBounds(double) sets, so getBounds must be called for the wanted scale before them.
 * Borders are drawn as nested one-pixel rings stepping inward, and setContextSize can stretch the
 * rectangle to a given width or height when the fill flags are set.
 */
package com.calbetra.forms;

import com.calbetra.awt.GradientPainter;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.ScalableElement;
import com.calbetra.util.ColorUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * STGRectangle, contains rectangle and logic to draw it 
 * 
 */

public class STGRectangle
    extends JComponent implements ScalableElement
{
	private static final long serialVersionUID = -2096132477221757605L;
    public static final String TAGNAME = "rectangle";
    
    /**
     * Last scale passed to scale(); setUnscaledBounds reapplies it.
     */
    protected double scale = 1.0;
    /**
     * Position and size in unscaled form units; the V1 reader multiplies its values by 5.
     */
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    /**
     * Unscaled border thickness; both readers force it to 0 when the fill is a gradient or no line
     * color is set.
     */
    protected int lineWidth;
    protected boolean gradient = false;
    protected Color lineColor = null;
    protected Color fillColor = null;
    /**
     * Pixel border thickness for paint, set by scale().
     */
    protected int scaledLineWidth;
    /**
     * Cached by getBounds(double); printScaled and export read its width and height.
     */
    protected Rectangle scaledBounds;
    
    /**
     * 1 means hidden from print (see isPrinted); other values come from FormUtils.getDisplayMode.
     */
    protected int displayMode = 0;

    /**
     * Consulted only by setContextSize.
     */
    protected boolean fillVertical = false;
    protected boolean fillHorizontal = false;
    /** Constructor */
    public STGRectangle() {
        super();
        this.lineWidth = 1;
    }

    /** Returns the display mode */
    public int getDisplayMode() {
        return displayMode;
    }

	public Rectangle getBounds(double scale) {
        scaledBounds = scaleBounds(scale);
        return scaledBounds;
    }

    /** Returns true if this rectangle has a gradient */
    public boolean isGradient() {
        return gradient;
    }

    /** Returns true if this component is printed */
    public boolean isPrinted() {
        // Only mode 1 suppresses printing; every other value prints.
        if (displayMode == 1) {
            return false;
        } else {
            return true;
        }
    }

    /** Paint rectangle */
    @Override
    public void paint(Graphics g) {
        if (gradient) {
            // Unset colors fall back to the component's background and foreground, and the
            // gradient runs between the fill and line colors.
            Color fillColor = this.fillColor != null ? this.fillColor : getBackground();
            Color lineColor = this.lineColor != null ? this.lineColor : getForeground();
            // getBounds gives the position in the parent; zeroing x and y makes the gradient cover
            // the component's own coordinate space.
            Rectangle bounds = getBounds();
            bounds.x = 0;
            bounds.y = 0;
            GradientPainter.paintGradient(g, bounds, fillColor, lineColor);
        } else {
            int x = 0;
            int y = 0;
            int width = getSize().width;
            int height = getSize().height;
            if (isOpaque() && fillColor != null) {
                g.setColor(fillColor);
                g.fillRect(x, y, width, height);
            }
            if (lineColor != null && scaledLineWidth > 0) {
                // drawRect with width w covers w+1 pixels, so one is taken off to keep the outer
                // ring inside the component.
                width--;
                height--;
                g.setColor(lineColor);
                // Each pass draws one ring and moves in one pixel on every side; e.g. 20x10 with
                // scaledLineWidth 2 draws (0,0,19,9) then (1,1,17,7).
                for (int i = 0; i < scaledLineWidth; i++) {
                    g.drawRect(x, y, width, height);
                    x++;
                    y++;
                    width -= 2;
                    height -= 2;
                }
            }
        }
    }

    /** Paint rectangle with scaling */
    public void printScaled(Graphics g) {
        // The factor only sets border thickness here; the size comes from scaledBounds.
        double scaleFactor = PrintUtils.getPrintScale();
        if (gradient) {
            Color fillColor = this.fillColor != null ? this.fillColor : getBackground();
            Color lineColor = this.lineColor != null ? this.lineColor : getForeground();
            GradientPainter.paintGradient(g,
                new Rectangle(0, 0, scaledBounds.width, scaledBounds.height),
                fillColor, lineColor);
        } else {
            if (isOpaque() && fillColor != null) {
                PrintUtils.setGraphicsColor(g, fillColor, true);
                g.fillRect(0, 0, scaledBounds.width, scaledBounds.height);
            }
            if (lineColor != null && lineWidth > 0) {
                int x = 0;
                int y = 0;
                int width = scaledBounds.width - 1;
                int height = scaledBounds.height - 1;
                PrintUtils.setGraphicsColor(g, lineColor, false);
                // Thickness never drops below one pixel; e.g. lineWidth 3 at factor 0.25 rounds
                // 0.75 to 1.
                int scaledLine = (int)Math.max(1, Math.round(lineWidth * scaleFactor));
                for (int i = 0; i < scaledLine; i++) {
                    g.drawRect(x, y, width, height);
                    x++;
                    y++;
                    width -= 2;
                    height -= 2;
                }
            }
        }
    }
    
    /** Print rectangle for export. */
    public void export(PrintSession session) {
    	double scaleFactor = session.getPrintScaleFactor();
        if (gradient) {
            Color fillColor = session.adjustColor(
                this.fillColor != null ? this.fillColor : getBackground(), true);
            Color lineColor = session.adjustColor(
                this.lineColor != null ? this.lineColor : getForeground(), true);
           	session.fillArea(0, 0, scaledBounds.width, scaledBounds.height,	fillColor, lineColor);
        } else {
            Color fillColor = isOpaque() ? session.adjustColor(this.fillColor, true) : null;
            Color lineColor = session.adjustColor(this.lineColor, false);
            // Stays 0 when there is no border, so fillBox gets a zero thickness.
            int scaledLine = 0;
            if (lineWidth > 0) {
                scaledLine = (int)Math.max(1, Math.round(lineWidth * scaleFactor));
            }
           	session.fillBox(0, 0, scaledBounds.width, scaledBounds.height, scaledLine, lineColor, fillColor);
        }
    }
    
    /** Read attributes of rectangle */
    public void readV1Attributes(Element e) {
        // V1 values are multiplied by 5 and sizes get one extra unit, e.g. WIDTH 10 becomes 51.
        x = Integer.parseInt(e.getAttribute("X")) * 5;
        y = Integer.parseInt(e.getAttribute("Y")) * 5;
        width = Integer.parseInt(e.getAttribute("WIDTH")) * 5 + 1;
        height = Integer.parseInt(e.getAttribute("HEIGHT")) * 5 + 1;
        lineWidth = Integer.parseInt(e.getAttribute("THICK")) * 5;
        // THICK 1 would become 5 but is kept as a single unit; THICK 2 still becomes 10.
        if (lineWidth == 5) {
            lineWidth = 1;
        }
        int fillColor = Integer.parseInt(e.getAttribute("FILL_COLOR"));
        // -1 marks a transparent rectangle; other values are BGR integers.
        if (fillColor == -1) {
            setOpaque(false);
        } else {
            setOpaque(true);
            this.fillColor = ColorUtils.fromBgrInt(fillColor);
            this.lineColor = null;
        }
        if (e.hasAttribute("FILLTYPE")) {
            this.gradient = "gradient".equals(e.getAttribute("FILLTYPE"));
        }
        // A frame color is read only for gradients or when no fill color has been set.
        if (e.hasAttribute("FRAME_COLOR") && (gradient || this.fillColor == null) ) {
            this.lineColor = ColorUtils.fromBgrInt(Integer.parseInt(e.getAttribute("FRAME_COLOR")));
        }
        // Without a frame color, or with a gradient, no border is drawn.
        if (gradient || lineColor == null) {
            lineWidth = 0;
        }
    }
    
    /** Read attributes of rectangle */
    public void readFromDOM(Element e, String version) {
        // The current format uses units as they stand and hex RGB colors, e.g. fill-color "ff0000"
        // gives red.
        x = Integer.parseInt(e.getAttribute("x"));
        y = Integer.parseInt(e.getAttribute("y"));
        width = Integer.parseInt(e.getAttribute("width"));
        height = Integer.parseInt(e.getAttribute("height"));
        // A print attribute wins over display; print="no" sets mode 1 and any other print value
        // leaves the mode unchanged.
        if (e.hasAttribute("print")) {
            if ("no".equals(e.getAttribute("print"))) {
                setDisplayMode(1);
            }
        } else if (e.hasAttribute("display")) {
            setDisplayMode(FormUtils.getDisplayMode(e.getAttribute("display")));
        }
        if (e.hasAttribute("line-width")) {
            this.lineWidth = Integer.parseInt(e.getAttribute("line-width"));
        }
        if (e.hasAttribute("fill-color")) {
            this.fillColor = new Color(Integer.parseInt(e.getAttribute("fill-color"), 16));
        }
        if (e.hasAttribute("line-color")) {
            this.lineColor = new Color(Integer.parseInt(e.getAttribute("line-color"), 16));
        }
        // Gradient and opaque are true only for the exact values "gradient" and "yes"; an absent
        // attribute gives false.
        this.gradient = "gradient".equals(e.getAttribute("fill-type"));
        setOpaque("yes".equals(e.getAttribute("opaque")));
        if (gradient || lineColor == null) {
            lineWidth = 0;
        }
        // The fill flags change only when their attributes are present.
        if (e.hasAttribute("fill-horizontal")) {
            this.fillHorizontal = "yes".equals(e.getAttribute("fill-horizontal"));
        }
        if (e.hasAttribute("fill-vertical")) {
            this.fillVertical= "yes".equals(e.getAttribute("fill-vertical"));
        }
    }
    
    /** Scale and set bounds of rectangle according the scale. */
    public void scale(double scale) {
        this.scale = scale;
        if (lineWidth == 0) {
            scaledLineWidth = 0;
        } else {
            // Same rounding as in scaleBounds, so paint's ring count matches the bounds.
            scaledLineWidth = Math.max(1, (int)Math.round(lineWidth * scale));
        }
        // Moves and sizes the Swing component in its parent.
        setBounds(scaleBounds(scale));
    }
    
    /**
     * Returns the value of scaleBounds.
     */
    public Rectangle scaleBounds(double scale) {
        int scaledLine;
        if (lineWidth == 0) {
            scaledLine = 0;
        } else {
            scaledLine = Math.max(1, (int)Math.round(lineWidth * scale));
        }
        // Edges are rounded separately; the far edge is the inner edge of the border scaled, plus
        // a scaled border of at least one pixel, e.g. x 0, width 51, lineWidth 5 at scale 0.5: ex
        // = round(23) = 23, scaledLine = round(2.5) = 3, width 26.
        int sx = (int)Math.round(x * scale);
        int sy = (int)Math.round(y * scale);
        int ex = (int)Math.round((x + width - lineWidth) * scale);
        int ey = (int)Math.round((y + height - lineWidth) * scale);
        return new Rectangle(sx, sy, ex + scaledLine - sx, ey + scaledLine - sy);
    }
    
    /**
     * Sets the value of displayMode.
     *
     * @param displayMode The value to assign displayMode.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
    
    
    @Override
    public String toString() {
        // Reports unscaled values.
        return new String("Rectangle (" + x + "," + y + "," + width + "," + height + ")");
    }

    /**
     * Returns the value of unscaledBounds.
     */
    public Rectangle getUnscaledBounds() {
        return new Rectangle(x, y, width, height);
    }
    
    /**
     * Sets the value of unscaledBounds.
     *
     * @param unscaledBounds The value to assign unscaledBounds.
     */
    public void setUnscaledBounds(Rectangle unscaledBounds) {
        this.x = unscaledBounds.x;
        this.y = unscaledBounds.y;
        this.width = unscaledBounds.width;
        this.height = unscaledBounds.height;
        // Reapplies the current scale so the component bounds follow the new values.
        scale(scale);
    }
    
    public boolean fillVertical() {
        return fillVertical;
    }
    
    public void setFillVertical(boolean fillVertical) {
        this.fillVertical = fillVertical;
    }
    
    public boolean fillHorizontal() {
        return fillHorizontal;
    }
    
    public void setFillHorizontal(boolean fillHorizontal) {
        this.fillHorizontal = fillHorizontal;
    }
    
    /**
     * Only replaces the unscaled size when the matching flag is set; the component bounds change
     * only at the next scale() call.
     */
    public void setContextSize(int width, int height) {
        if (fillHorizontal) {
            this.width = width;
        }
        if (fillVertical) {
            this.height = height;
        }
    }
}
