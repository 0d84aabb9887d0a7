/*
 * A rectangle shape for forms, drawn as a vertical gradient or as an optional fill with a
 * nested-rectangle border, on screen through paint, to a Graphics through printScaled and to a
 * PrintRenderer through export. Layout is read from either an older upper-case tag format or the
 * current one and held in unscaled units. scale turns that layout into component bounds and a
 * scaled border width, while getBounds(double) stores the rectangle that printScaled and export
 * size themselves from, so it must be called first. displayMode 1 keeps the shape off printed
 * output.
 */
package com.calbetra.forms;

import com.calbetra.awt.ImageUtils;
import com.calbetra.common.ColorDefaults;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

import org.w3c.dom.Element;

public class STGRectangle extends JComponent implements FormComponent {
	public static final String TAGNAME = "rectangle";
    protected double scaleFactor = 1;
    protected int unscaledX, unscaledY, unscaledWidth, unscaledHeight;
	protected int lineWidth;
	protected boolean gradientFill = false;
	protected Color lineColor = null;
	protected Color fillColor = null;
	/**
	 * Border thickness in pixels at the current scale, kept consistent with the extra size
	 * scaleBounds adds.
	 */
	protected int scaledLineWidth;
    protected Rectangle bounds;
	protected int displayMode = 0;

    public STGRectangle() {
    	super();
    	lineWidth = 1;
    }
    
    /*
     * getDisplayMode -- return mode bits.
     */
    public int getDisplayMode() {
    	return displayMode;
    }

    /*
     * getBounds -- get screen bounds at the given scale.
     */
    public Rectangle getBounds(double scale) {
        bounds = scaleBounds(scale);
        return bounds;
    }
    
    public boolean isGradient() {
    	return gradientFill;
    }

    public boolean isPrinted() {
        // A displayMode of 1, set when print="no", is the one case that is left out of printing.
        if (displayMode != 1)
            return true;
        return false;
    }

    public void paint(Graphics g) {
		
		if (gradientFill) {
			
			// Gradients reuse the colour fields: fill (or background) is the top colour, line (or
			// foreground) the bottom.
			Color topColor = (fillColor != null ? fillColor : getBackground());
			Color bottomColor = (lineColor != null ? lineColor : getForeground());

			// build a bounds just like this object
			Rectangle b = getBounds();
			// getBounds() is relative to the parent, so x and y are zeroed to paint in the
			// component's own coordinates.
			b.x = b.y = 0;
			ImageUtils.fillGradient(g, b, topColor, bottomColor);
		}
	    else {
			int x = 0;
			int y = 0;
			int width = getSize().width;
			int height = getSize().height;            
	
			// draw interior first
			if (isOpaque() && fillColor != null) {
				g.setColor(fillColor);
				g.fillRect(x, y, width, height);
			}
			
			if (lineColor != null && scaledLineWidth > 0) {
				// drawRect covers width+1 pixels, so one is subtracted to stay inside the
				// component.
				width -= 1;
				height -= 1;
				g.setColor(lineColor);
				
				// Each pass draws one ring one pixel further in: a 10x8 component with width 2
				// draws (0,0,9,7) then (1,1,7,5).
				for (int i = 0; i < scaledLineWidth; ++i) {
					g.drawRect(x, y, width, height);
					++x;
					++y;
					width -= 2;
					height -= 2;
				}
			}
        }
    }

	public void printScaled(Graphics g) {
		double scale = PrintUtils.getScale();
		
		if (gradientFill) {
			
			Color topColor = (fillColor != null ? fillColor : getBackground());
			Color bottomColor = (lineColor != null ? lineColor : getForeground());

			// we always print the rect starting at 0,0 instead of using bounds.x and bounds.y
			ImageUtils.fillGradient(g, new Rectangle(0, 0, bounds.width, bounds.height), topColor, bottomColor);
		}
	    else {
			if (isOpaque() && fillColor != null) {
				PrintUtils.adjustColor(g, fillColor, true);
				g.fillRect(0, 0, bounds.width, bounds.height);
			}
			
			if (lineColor != null && lineWidth > 0) {
				int x = 0;
				int y = 0;
				int width = bounds.width - 1;
				int height = bounds.height - 1;
				
				PrintUtils.adjustColor(g, lineColor, false);
				// Recomputed from the print scale rather than using scaledLineWidth; never below
				// one pixel, e.g. lineWidth 1 at scale 0.2 rounds to 0 and is raised to 1.
				int scaledLineWidth = (int)Math.max(1, Math.round(lineWidth * scale));
				
				for (int i = 0; i < scaledLineWidth; ++i) {
					g.drawRect(x, y, width, height);
					++x;
					++y;
					width -= 2;
					height -= 2;
				}
			}
        }		
	}
	
	public void export(PrintRenderer renderer) {
		double scale = renderer.getScale();
		
		if (gradientFill) {
			
			Color topColor = (fillColor != null ? fillColor : getBackground());
			Color bottomColor = (lineColor != null ? lineColor : getForeground());

			topColor = renderer.adjustColor(topColor, true);
			bottomColor = renderer.adjustColor(bottomColor, true);
			
			// we always print the rect starting at 0,0 instead of using bounds.x and bounds.y
			renderer.fillBox(0, 0, bounds.width, bounds.height, topColor, bottomColor);
		}
	    else {
	    	// A non-opaque rectangle passes a null fill, and a zero lineWidth gives pen width 0,
	    	// leaving the renderer to draw only what is set.
	    	Color filler = isOpaque() ? renderer.adjustColor(fillColor, true) : null;
	    	Color border = renderer.adjustColor(lineColor, false);
	    	int penWidth = lineWidth > 0 ? (int)Math.max(1, Math.round(lineWidth * scale)) : 0;
	    	renderer.fillGradientBox(0, 0, bounds.width, bounds.height, penWidth, border, filler); 
        }		
	}

	// reads the attributes of a v1 tag
	public void readV1Attributes(Element element) {
	    	
        // The older format uses coarser units, multiplied by 5; width and height get one more unit
        // so the edge pixel is included.
        unscaledX = 5*Integer.parseInt(element.getAttribute("X"));
        unscaledY = 5*Integer.parseInt(element.getAttribute("Y"));
        unscaledWidth = 5*Integer.parseInt(element.getAttribute("WIDTH"))+1;
        unscaledHeight = 5*Integer.parseInt(element.getAttribute("HEIGHT"))+1;
        lineWidth = 5*Integer.parseInt(element.getAttribute("THICK"));
        // A thickness of 1 in the older format becomes width 1 rather than 5.
        if (lineWidth == 5)
            lineWidth = 1;

        int fillColulor = Integer.parseInt(element.getAttribute("FILL_COLOR"));
        // A fill colour of -1 means transparent; any other value makes it opaque and drops the
        // line colour.
        if (fillColulor == -1) {
            setOpaque(false);
        }
        else {
            setOpaque(true);
            fillColor =  ColorDefaults.fromInt(fillColulor);
            lineColor = null;
        }
        
        if (element.hasAttribute("FILLTYPE"))
            gradientFill = "gradient".equals(element.getAttribute("FILLTYPE"));
        
        // the frame colour applies to gradients and unfilled rectangles
        if (element.hasAttribute("FRAME_COLOR") && (gradientFill || fillColor == null))
            lineColor =  ColorDefaults.fromInt(Integer.parseInt(element.getAttribute("FRAME_COLOR")));

        // if no border to draw don't set line width
        if (gradientFill || lineColor == null)
            lineWidth = 0;

	}
	
	// the prefix is not used
	public void readFromDOM(Element element, String prefix) {
        unscaledX = Integer.parseInt(element.getAttribute("x"));
        unscaledY = Integer.parseInt(element.getAttribute("y"));
        unscaledWidth = Integer.parseInt(element.getAttribute("width"));
        unscaledHeight = Integer.parseInt(element.getAttribute("height"));
        
        // print takes precedence: when it is present, display is ignored even if print is not
        // "no".
        if (element.hasAttribute("print")) {
        	if ("no".equals(element.getAttribute("print")))
        		setDisplayMode(1);
        }
        else if (element.hasAttribute("display")) {
			setDisplayMode(FormUtils.getDisplayMode(element.getAttribute("display")));
        }
        
        if (element.hasAttribute("line-width"))
            lineWidth = Integer.parseInt(element.getAttribute("line-width"));        
        
        // Colours are hex RGB, e.g. "ff0000" gives red.
        if (element.hasAttribute("fill-color"))
        	fillColor = new Color(Integer.parseInt(element.getAttribute("fill-color"),16));
        
        if (element.hasAttribute("line-color"))
        	lineColor = new Color(Integer.parseInt(element.getAttribute("line-color"),16));
		
		gradientFill = "gradient".equals(element.getAttribute("fill-type"));
		
		// Opaque only when the attribute is exactly "yes", so a missing attribute gives a
		// transparent shape.
		setOpaque("yes".equals(element.getAttribute("opaque")));
		
		// if no border to draw don't set line width
        if (gradientFill || lineColor == null)
            lineWidth = 0;
        }
    

    public void scale(double scale) {
  		scaleFactor = scale;
  		// Same rule as scaleBounds' adjust, so the drawn border fits the component exactly.
  		if (lineWidth == 0)
  		    scaledLineWidth = 0;
  		else
  		    scaledLineWidth = Math.max(1, (int)Math.round(lineWidth * scale));
        setBounds(scaleBounds(scale));
    }

    public Rectangle scaleBounds(double scale) {
		int adjust;
  		if (lineWidth == 0)
		    adjust = 0;
  		else
		    adjust = Math.max(1, (int)Math.round(lineWidth * scale));

    	int x = (int)Math.round(unscaledX * scale);
    	int y = (int)Math.round(unscaledY * scale);
    	// The far edge excludes the unscaled line and adds it back scaled, so the border's width
    	// follows its own rounding: x=10, width=21, lineWidth 1 at scale 0.5 gives x=5, x2=15,
    	// adjust 1, width 11.
    	int x2 = (int)Math.round((unscaledX + unscaledWidth - lineWidth) * scale);
    	int y2 = (int)Math.round((unscaledY + unscaledHeight - lineWidth) * scale);
        
        return new Rectangle(x, y, x2 + adjust - x, y2 + adjust - y);
    }

	public void setDisplayMode(int mode) {
		displayMode = mode;
	}
    
    public String toString() {
        return new String("Rectangle (" + unscaledX + "," + unscaledY + "," + unscaledWidth + "," + unscaledHeight + ")");
    }
    
    public Rectangle getUnscaledBounds() {
    	return new Rectangle(unscaledX,unscaledY,unscaledWidth,unscaledHeight);
    }

    public void setUnscaledBounds(Rectangle b) {
    	unscaledX = b.x;
    	unscaledY = b.y;
    	unscaledWidth = b.width;
    	unscaledHeight = b.height;
		// Rescales at the last factor so bounds and border width follow the new layout.
		scale(scaleFactor);
    }
}
