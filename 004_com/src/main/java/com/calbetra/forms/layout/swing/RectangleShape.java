/*
 * Draws a form rectangle. It is either a gradient, or an optional fill with a border of nested
 * one-pixel outlines. readFromDOM reads geometry, colours and the display mode from XML, and
 * decides whether a border exists at all. scale converts the line width and the unscaled rectangle
 * into pixel bounds, and paint draws in the component's own coordinates.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.graphics.ShapeDrawer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class RectangleShape extends JComponent implements FormElement2 {
	private static final long serialVersionUID = -5133566231845611376L;
	public static final String TAGNAME = "rectangle";
	protected double scaleFactor = 1.0;
	protected int unscaledX;
	protected int unscaledY;
	protected int unscaledWidth;
	protected int unscaledHeight;
	/**
	 * Border thickness in form units. readFromDOM forces it to 0 when there is no line colour or
	 * the fill is a gradient.
	 */
	protected int lineWidth;
	protected boolean gradient = false;
	protected Color lineColor = null;
	protected Color fillColor = null;
	/**
	 * Border thickness in pixels that paint actually draws, recomputed by each scale call.
	 */
	protected int scaledLineWidth;
	protected int displayMode = 0;

	public RectangleShape() {
		lineWidth = 1;
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public boolean isPainted() {
		return getDisplayMode() != 2;
	}

	public boolean isGradient() {
		return gradient;
	}

	public void paint(Graphics g) {
		if (isPainted()) {
			if (gradient) {
				Color fColor;
				if (fillColor != null)
					fColor = fillColor;
				else
					fColor = getBackground();
				Color lColor;
				if (lineColor != null)
					lColor = lineColor;
				else
					lColor = getForeground();
				// getBounds is in parent coordinates, so the origin is reset to paint over the
				// component's own area.
				Rectangle r = getBounds();
				r.x = 0;
				r.y = 0;
				ShapeDrawer.paintGradient(g, r, fColor, lColor);
			} else {

				int x = 0;
				int y = 0;

				int width = getSize().width;
				int height = getSize().height;

				// The fill is drawn only when the rectangle is opaque and has a fill colour, so by
				// default the shape is transparent inside.
				if (isOpaque() && fillColor != null) {
					g.setColor(fillColor);
					g.fillRect(x, y, width, height);
				}

				if (lineColor != null && scaledLineWidth > 0) {
					// drawRect covers width+1 pixels, so one is removed to stay inside the
					// component.
					width--;
					height--;
					g.setColor(lineColor);

					// Each pass draws an outline one pixel further in. For a 10x10 component with
					// scaledLineWidth 2, the outlines cover pixels 0..9 and then 1..8.
					for (int i = 0; i < scaledLineWidth; i++) {

						g.drawRect(x, y, width, height);
						x++;
						y++;
						width = width - 2;
						height = height - 2;

					}
				}
			}
		}
	}

	public void readFromDOM(org.w3c.dom.Element element) {
		// Missing or non-numeric geometry throws NumberFormatException.
		unscaledX = Integer.parseInt(element.getAttribute("x"));
		unscaledY = Integer.parseInt(element.getAttribute("y"));
		unscaledWidth = Integer.parseInt(element.getAttribute("width"));
		unscaledHeight = Integer.parseInt(element.getAttribute("height"));

		if (element.hasAttribute("print")) {
			if ("no".equals(element.getAttribute("print"))) {
				setDisplayMode(1);
			}
		} else if (element.hasAttribute("display")) {
			setDisplayMode(FormDefaults.parseMode(element.getAttribute("display")));
		}
		if (element.hasAttribute("line-width"))
			lineWidth = Integer.parseInt(element.getAttribute("line-width"));

		if (element.hasAttribute("fill-color"))
			fillColor = new Color(Integer.parseInt(
					element.getAttribute("fill-color"), 16));

		if (element.hasAttribute("line-color"))
			lineColor = new Color(Integer.parseInt(
					element.getAttribute("line-color"), 16));
		gradient = "gradient".equals(element.getAttribute("fill-type"));
		setOpaque("yes".equals(element.getAttribute("opaque")));
		// A zero width here makes scale and getScaledBounds skip the border entirely.
		if (gradient || (lineColor == null))
			lineWidth = 0;
	}

	public void scale(double factor) {
		scaleFactor = factor;

		if (lineWidth == 0) {
			scaledLineWidth = 0;
		} else {
			int prescaledWidth = (int) Math.round(lineWidth
					* factor);
			// A non-zero border never scales below one pixel.
			scaledLineWidth = Math.max(1, prescaledWidth);
		}

		setBounds(getScaledBounds(factor));
	}

	public Rectangle getScaledBounds(double factor) {
		// Uses the same line-width rule as scale, so the bounds match what paint draws.
		int scaledWidth = 0;
		if (lineWidth == 0) {
			scaledWidth = 0;
		} else {
			int prescaledWidth = (int) Math.round(lineWidth
					* factor);
			scaledWidth = Math.max(1, prescaledWidth);
		}

		int x = (int) Math.round(unscaledX * factor);
		int y = (int) Math.round(unscaledY * factor);
		// The far edge is found by scaling the start of the last border band and then adding the
		// scaled border width, so the right and bottom borders have the same pixel thickness as
		// the left and top. For x=0, width=100, lineWidth=2 at 0.5: endX=round(49)=49,
		// scaledWidth=1, width 50.
		int endX = (int) Math.round((unscaledX + unscaledWidth - lineWidth)
				* factor);
		int endY = (int) Math.round((unscaledY + unscaledHeight - lineWidth)
				* factor);

		return new Rectangle(x, y, endX + scaledWidth - x, endY + scaledWidth
				- y);
	}

	public void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	/**
	 * Reports the unscaled form bounds, not the pixel bounds.
	 */
	public String toString() {

		return new String("Rectangle (" + unscaledX + "," + unscaledY + ","
				+ unscaledWidth + "," + unscaledHeight + ")");

	}

	public Rectangle getUnscaledBounds() {
		return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
	}

	public void setUnscaledBounds(Rectangle newBounds) {
		unscaledX = newBounds.x;
		unscaledY = newBounds.y;
		unscaledWidth = newBounds.width;
		unscaledHeight = newBounds.height;

		scale(scaleFactor);
	}

	public boolean acceptsFirstFocus() {
		
		return false;
	}

}
