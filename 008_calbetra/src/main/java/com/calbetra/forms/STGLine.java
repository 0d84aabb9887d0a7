/*
 * Represents a straight form line as a Swing component that can be drawn on screen, printed
 * through Graphics and exported to a PrintSession. Geometry is read in unscaled form units from a
 * v1 element (readV1Attributes) or a newer element (readFromDOM). From those units, scale(double)
 * derives the screen coordinates and component bounds, while getBounds(double) separately derives
 * the bounds* fields and bounds used by printScaled and export. Horizontal and vertical lines are
 * drawn as filled rectangles, optionally dashed; other lines are drawn as a one-pixel line or a
 * filled four-cornered band. The setUnscaledBounds and setContextSize mutators change the unscaled
 * coordinates and then rescale with the last scaleFactor.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.ScalableElement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JComponent;

import org.w3c.dom.Element;

public class STGLine extends JComponent implements ScalableElement
{
	private static final long SERIAL_ID = 3832110752787256364L;
	public static final String TAGNAME = "line";
	private static final boolean verbose = false;
	
	/**
	 * Last factor passed to scale(double); paint sizes dashes with it, and the unscaled-bounds
	 * setters and setContextSize rescale with it.
	 */
	protected double scaleFactor = 1;
	/**
	 * Endpoints and lineWidth in unscaled form units; every screen and print value is derived from
	 * these.
	 */
	protected int unscaledStartX, unscaledStartY, unscaledEndX, unscaledEndY, lineWidth;
	/**
	 * Set by the readers and setters; when both are true for a zero-length line, the horizontal
	 * branch is taken first everywhere.
	 */
	protected boolean horizontal, vertical;
	/**
	 * Screen values computed by scale(double); scaledThickness is never below 1.
	 */
	protected int startX,endX,startY,endY, scaledThickness;
	/**
	 * Print values computed by getBounds(double), independent of the screen fields, so printScaled
	 * and export need getBounds to have run first.
	 */
	protected int boundsStartX, boundsEndX, boundsStartY, boundsEndY, boundsThickness;
	/**
	 * Index into DASH_PATTERNS; any value outside 0..4, including the default -1, gives a solid
	 * line.
	 */
	protected int dashId;
	protected Color lineColor;
	protected Rectangle bounds;
	
	/**
	 * Each pair is a drawn length followed by a gap length in unscaled units, multiplied by the
	 * current scale and rounded to at least 1 pixel before use.
	 */
	protected static final int[][] DASH_PATTERNS = {{25,5},{20,10},{15,15},{10,20},{5,25}};
	/**
	 * Mode 1 means the line is not printed (see isPrinted); readFromDOM sets it from the print or
	 * display attribute.
	 */
	protected int displayMode = 0;
	/**
	 * When set, setContextSize stretches the line to the width or height of its context.
	 */
	protected boolean fillHorizontal = false, fillVertical = false;
	
	/**
	 * Defaults are a one-unit width, a solid line (dashId -1) and the system text colour.
	 */
	public STGLine() 
	{
		this.lineWidth = 1;
		this.dashId = -1;
		this.lineColor = SystemColor.textText;
	}
	
	/**
	 * @return Returns the displayMode.
	 */
	public int getDisplayMode()
	{
		return displayMode;
	}
	
	public Point getEndPt()
	{
		return new Point(endX,endY);
	}
	
	/**
	 * Computes print-side geometry for the given scale and stores it in the bounds* fields and
	 * bounds for printScaled and export. The box spans the rounded endpoints; for an axis-aligned
	 * line its thin side is 1.5 times the rounded thickness, e.g. lineWidth 4 at scale 0.5 gives
	 * thickness 2 and a thin side of 3.
	 */
	public Rectangle getBounds(double scale)
	{
		boundsStartX = (int)Math.round(unscaledStartX * scale);
		boundsEndX = (int)Math.round(unscaledEndX * scale);
		boundsStartY = (int)Math.round(unscaledStartY * scale);
		boundsEndY = (int)Math.round(unscaledEndY * scale);
		
		int bw = Math.min(boundsStartX,boundsEndX);
		int bh = Math.min(boundsStartY,boundsEndY);
		int bw2 = Math.abs(boundsEndX - boundsStartX);
		int bh2 = Math.abs(boundsEndY - boundsStartY);
		boundsThickness = Math.max(1, (int)Math.round((double)lineWidth * scale));
		if (horizontal)
			bh2 = (int)Math.round((double)boundsThickness * 1.5);
		else if (vertical)
			bw2 = (int)Math.round((double)boundsThickness * 1.5);
		bounds = new Rectangle(bw,bh,bw2,bh2);
		return bounds;
	}
	
	public Point getStartPt()
	{
		return new Point(startX,startY);
	}
	
	/**
	 * Only display mode 1 suppresses printing.
	 */
	public boolean isPrinted()
	{
		if (displayMode == 1)
			return false;
		else return true;
	}
	
	/**
	 * Draws in component-local coordinates, relying on scale(double) having set the component size
	 * and the scaled fields.
	 */
	public void paint(Graphics g)
	{
		g.setColor(lineColor);
		Dimension d = getSize();
		if (dashId >= 0 && dashId < DASH_PATTERNS.length) {
			// Dash and gap are scaled and rounded to at least 1 pixel; e.g. dashId 0 at
			// scaleFactor 0.5 gives 13 drawn and 3 blank, so dashes start at 0, 16, 32 and so on
			// until the component width or height is reached.
			int blackBox = Math.max(1, (int)Math.round((double)DASH_PATTERNS[dashId][0] * scaleFactor));
			int whiteBox = Math.max(1, (int)Math.round((double)DASH_PATTERNS[dashId][1] * scaleFactor));
			if (horizontal) {
				for (int i = 0; i < d.width; i += blackBox+whiteBox) {
					g.fillRect(i, 0, blackBox, scaledThickness);
				}
			}
			else if (vertical) {
				for (int i = 0; i < d.height; i += blackBox+whiteBox) {
					g.fillRect(0, i, scaledThickness, blackBox);
				}
			}
		}
		else if (horizontal)
			g.fillRect(0,0,Math.abs(startX-endX), scaledThickness);
		else if (vertical)
			g.fillRect(0,0,scaledThickness,Math.abs(startY-endY));
		else {
			// Converts the scaled endpoints from parent coordinates to coordinates relative to
			// this component's origin.
			Point l = getLocation();
			int fromX = startX-l.x;
			int fromY = startY-l.y;
			int toX = endX-l.x;
			int toY = endY-l.y;
			
			// For a one-pixel line, the larger coordinate on the shorter axis is pulled in by one
			// so the end pixel stays inside a component whose size equals the span; e.g. (0,0) to
			// (10,4) is drawn as (0,0) to (10,3).
			if (scaledThickness == 1) {
				boolean isSteep = Math.abs(toX - fromX) > Math.abs(toY - fromY);
				if (isSteep)
					if (fromY > toY) fromY--; else toY--;
				else
					if (fromX > toX) fromX--; else toX--;
				g.drawLine(fromX, fromY, toX, toY);
			}
			else {
				double dx = toX - fromX;
				double dy = toY - fromY;
				
				//Find the slope of the line
				double theta = Math.atan(dy/dx);
				
				//delta x's
				int thicknessX;
				int thicknessX2;
				int thicknessY;
				int thicknessY2;
				// The band's corners are offset by the thickness times the sine and cosine of the
				// slope angle; when dy is not positive, the offsets are negated so the band falls
				// on the other side.
				if (dy > 0) {
					thicknessX = (int)Math.round((double)scaledThickness * Math.sin(theta));
					thicknessY = (int)Math.round((double)scaledThickness * Math.cos(theta));
					thicknessX2 = thicknessX;
					thicknessY2 = thicknessY;
				}
				else {
					thicknessX = -(int)Math.round((double)scaledThickness * Math.sin(theta));
					thicknessY = -(int)Math.round((double)scaledThickness * Math.cos(theta));
					thicknessX2 = thicknessX;
					thicknessY2 = thicknessY;
				}
				// Four corners of the band; e.g. thickness 4 from (0,0) to (10,10) gives offsets
				// of 3 and the polygon (3,0), (10,7), (7,10), (0,3).
				int[] xPoints = new int[] {fromX+thicknessX, toX, toX-thicknessX2, fromX};
				int[] yPoints = new int[] {fromY, toY-thicknessY2,  toY,  fromY+thicknessY};
				g.fillPolygon(xPoints,yPoints,4);
			}
		}
	}
	
	/**
	 * Print counterpart of paint that uses the bounds* fields and bounds set by getBounds(double),
	 * and takes dash sizes from the PrintUtils print scale.
	 */
	public void printScaled(Graphics g)
	{
		// Thin lines are skipped entirely when PrintUtils reports rotated text and a print scale
		// of 0.2 or less.
		if (lineWidth < 2 && PrintUtils.isTextRotated() && PrintUtils.getPrintScale() <= 0.2) {
			return;
		}
		PrintUtils.setPrintColor(g, lineColor, false);
			
		double scale = PrintUtils.getPrintScale();
		if (dashId >= 0 && dashId < DASH_PATTERNS.length) {
			int blackBox = Math.max(1, (int)Math.round((double)DASH_PATTERNS[dashId][0] * scale));
			int whiteBox = Math.max(1, (int)Math.round((double)DASH_PATTERNS[dashId][1] * scale));
			if (horizontal) {
				for (int i = 0; i < bounds.width; i += blackBox+whiteBox) {	
					g.fillRect(i, 0, blackBox, boundsThickness);
				}
			}
			else if (vertical) {
				for (int i = 0; i < bounds.height; i += blackBox+whiteBox) {	
					g.fillRect(0, i, boundsThickness, blackBox);
				}
			}
		}
		else if (horizontal)
			g.fillRect(0,0,Math.abs(boundsStartX-boundsEndX), boundsThickness);
		else if (vertical)
			g.fillRect(0,0,boundsThickness,Math.abs(boundsStartY-boundsEndY));
		else {
			// Endpoints are made relative to the print bounds origin, mirroring the paint path.
			int fromX = boundsStartX-bounds.x;
			int fromY = boundsStartY-bounds.y;
			int toX = boundsEndX-bounds.x;
			int toY = boundsEndY-bounds.y;
			
			if (boundsThickness == 1) {
				boolean isSteep = Math.abs(toX - fromX) > Math.abs(toY - fromY);
				if (isSteep)
					if (fromY > toY) fromY--; else toY--;
				else
					if (fromX > toX) fromX--; else toX--;
				g.drawLine(fromX, fromY, toX, toY);
			}
			else {
				double dx = toX - fromX;
				double dy = toY - fromY;
				
				//Find the slope of the line
				double theta = Math.atan(dy/dx);
				
				//delta x's
				int thicknessX;
				int thicknessX2;
				int thicknessY;
				int thicknessY2;
				if (dy > 0) {
					thicknessX = (int)Math.round((double)boundsThickness * Math.sin(theta));
					thicknessY = (int)Math.round((double)boundsThickness * Math.cos(theta));
					thicknessX2 = thicknessX;
					thicknessY2 = thicknessY;
				}
				else {
					thicknessX = -(int)Math.round((double)boundsThickness * Math.sin(theta));
					thicknessY = -(int)Math.round((double)boundsThickness * Math.cos(theta));
					thicknessX2 = thicknessX;
					thicknessY2 = thicknessY;
				}
				int[] xPoints = new int[] {fromX+thicknessX, toX, toX-thicknessX2, fromX};
				int[] yPoints = new int[] {fromY, toY-thicknessY2,  toY,  fromY+thicknessY};
				g.fillPolygon(xPoints,yPoints,4);
			}
		}
	}
	
	/**
	 * Sends the line to the print session in print-bounds coordinates. Dashes become filled boxes,
	 * and every other line becomes a single drawLine call with boundsThickness, so horizontal and
	 * vertical lines take the same path as diagonals.
	 */
	public void export(PrintSession printSession)
	{
		double scale = printSession.getPrintScaleFactor();
		if (dashId >= 0 && dashId < DASH_PATTERNS.length) {
			int blackBox = Math.max(1, (int)Math.round((double)DASH_PATTERNS[dashId][0] * scale));
			int whiteBox = Math.max(1, (int)Math.round((double)DASH_PATTERNS[dashId][1] * scale));
			if (horizontal) {
				for (int i = 0; i < bounds.width; i += blackBox+whiteBox) {	
					printSession.fillBox(i, 0, blackBox, boundsThickness, 0, null, printSession.adjustColor(lineColor, false)); 
				}
			}
			else if (vertical) {
				for (int i = 0; i < bounds.height; i += blackBox+whiteBox) {	
					printSession.fillBox(0, i, boundsThickness, blackBox, 0, null, printSession.adjustColor(lineColor, false)); 
				}
			}
		}
		else {
			int fromX = boundsStartX-bounds.x;
			int fromY = boundsStartY-bounds.y;
			int toX = boundsEndX-bounds.x;
			int toY = boundsEndY-bounds.y;
			
			// The one-pixel end adjustment from paint is applied only to lines that are neither
			// horizontal nor vertical in print coordinates.
			if (fromY != toY && fromX != toX) {
				boolean isSteep = Math.abs(toX - fromX) > Math.abs(toY - fromY);
				if (isSteep)
					if (fromY > toY) fromY--; else toY--;
				else
					if (fromX > toX) fromX--; else toX--;
			}
			
			printSession.drawLine(fromX, fromY, toX, toY, boundsThickness, printSession.adjustColor(lineColor, false));
				
		}
	}
	
	/**
	 * Reads a v1 element, whose coordinates and thickness are multiplied by 5 to reach unscaled
	 * units.
	 */
	public void readV1Attributes(Element v1Node)
	{
		this.unscaledStartX = Integer.parseInt(v1Node.getAttribute("X1")) * 5;
		this.unscaledStartY = Integer.parseInt(v1Node.getAttribute("Y1")) * 5;
		this.unscaledEndX = Integer.parseInt(v1Node.getAttribute("X2")) * 5;
		this.unscaledEndY = Integer.parseInt(v1Node.getAttribute("Y2")) * 5;
		this.lineWidth = Integer.parseInt(v1Node.getAttribute("THICK")) * 5;
		// A v1 thickness of 1 (5 after multiplying) becomes width 1.
		if (this.lineWidth == 5) this.lineWidth = 1;
		this.dashId = Integer.parseInt(v1Node.getAttribute("DASH_ID"));
		int width = Math.abs(this.unscaledEndX - this.unscaledStartX);
		int height = Math.abs(this.unscaledEndY - this.unscaledStartY);
		// A v1 line is always classed as exactly one of horizontal or vertical, by its larger
		// span; equal spans count as vertical.
		this.horizontal = width > height;
		this.vertical = !this.horizontal;
		// extend the far end of the line by one v1 unit
		if (width > height) {
			// E.g. X1=2, X2=10, Y1=Y2=3 gives startX 10 and endX 50, a horizontal line, and endX
			// grows to 55; a line drawn right to left grows its start instead.
			if (this.unscaledStartX > this.unscaledEndX) { 
				this.unscaledStartX += 5;
			}
			else {
				this.unscaledEndX += 5;
			}
		} 
		else {
			if (this.unscaledStartY > this.unscaledEndY) { 
				this.unscaledStartY += 5;
			}
			else {
				this.unscaledEndY += 5;
			}
		}
	}
	
	/**
	 * Reads the newer element format; coordinates are taken as unscaled units, and optional
	 * attributes leave the constructor defaults in place when absent.
	 */
	public void readFromDOM(Element externalElement, String startContextId)
	{
		unscaledStartX = Integer.parseInt(externalElement.getAttribute("x1"));
		unscaledStartY = Integer.parseInt(externalElement.getAttribute("y1"));
		unscaledEndX = Integer.parseInt(externalElement.getAttribute("x2"));
		unscaledEndY = Integer.parseInt(externalElement.getAttribute("y2"));
		
		// A print attribute with any value prevents display from being read; only print="no"
		// changes the mode.
		if (externalElement.hasAttribute("print")) {
			if ("no".equals(externalElement.getAttribute("print"))) {
				this.setDisplayMode(1);
			}
		}
		else if (externalElement.hasAttribute("display")) {
			this.setDisplayMode(FormUtils.getDisplayMode(externalElement.getAttribute("display")));
		}
		
		if (externalElement.hasAttribute("line-width")) {
			this.lineWidth = Integer.parseInt(externalElement.getAttribute("line-width"));
		}
		if (externalElement.hasAttribute("line-color")) {
			// line-color is parsed as a hexadecimal RGB value.
			this.lineColor = new Color(Integer.parseInt(externalElement.getAttribute("line-color"),16));
		}
		if (externalElement.hasAttribute("dash-id")) {
			this.dashId = Integer.parseInt(externalElement.getAttribute("dash-id"));
		}
		
		// Unlike v1 lines, the axis flags here require exactly equal coordinates, so a sloped line
		// keeps both flags false and is drawn as a diagonal.
		horizontal = unscaledStartY == unscaledEndY;
		vertical = unscaledStartX == unscaledEndX;
		
		if (externalElement.hasAttribute("fill-horizontal")) {
			fillHorizontal = "yes".equals(externalElement.getAttribute("fill-horizontal"));
		}
		if (externalElement.hasAttribute("fill-vertical")) {
			fillVertical = "yes".equals(externalElement.getAttribute("fill-vertical"));
		}
	}
	
	/**
	 * Derives the screen fields and sets the component bounds from the unscaled values; an
	 * axis-aligned line gets a thin side equal to scaledThickness.
	 */
	public void scale(double id)
	{
		scaleFactor = id;
		startX = (int)Math.round((double)unscaledStartX * id);
		endX = (int)Math.round((double)unscaledEndX * id);
		startY = (int)Math.round((double)unscaledStartY * id);
		endY = (int)Math.round((double)unscaledEndY * id);
		scaledThickness = Math.max(1, (int)Math.round((double)lineWidth * id));
		int x = Math.min(startX,endX);
		int y = Math.min(startY,endY);
		int width = Math.abs(endX - startX);
		int height = Math.abs(endY - startY);
		
		if (horizontal)
			height = scaledThickness;
		else if (vertical)
			width = scaledThickness;
			
		setBounds(x,y,width,height);
	}
	
	public void setDisplayMode(int mode)
	{
		this.displayMode = mode;
	}
	
	public String toString() {
		return new String("Line from ("+unscaledStartX+","+unscaledStartY+") to ("+unscaledEndX+","+unscaledEndY+")");
	}

	/**
	 * Width and height are at least 1, so an axis-aligned line still has a non-empty box.
	 */
	public Rectangle getUnscaledBounds()
	{
		Rectangle b = new Rectangle();
		b.x = Math.min(unscaledStartX, unscaledEndX);
		b.y = Math.min(unscaledStartY, unscaledEndY);
		b.width = Math.max(1, Math.abs(unscaledEndX-unscaledStartX));
		b.height = Math.max(1, Math.abs(unscaledEndY-unscaledStartY));
		return b;
	}
	
	public void setUnscaledBounds(Point start, Point end)
	{
		this.unscaledStartX = start.x;
		this.unscaledStartY = start.y;
		this.unscaledEndX = end.x;
		this.unscaledEndY = end.y;
		// Spans no greater than lineWidth snap to the axis; e.g. with lineWidth 1, (10,20) to
		// (50,21) becomes horizontal at y 20.
		if (Math.abs(unscaledStartX - unscaledEndX) <= lineWidth)
			unscaledEndX = unscaledStartX;
		if (Math.abs(unscaledStartY - unscaledEndY) <= lineWidth)
			unscaledEndY = unscaledStartY;
		horizontal = unscaledStartY == unscaledEndY;
		vertical = unscaledStartX == unscaledEndX;

		scale(scaleFactor);
	}
	
	/**
	 * Fits the line into a rectangle while keeping its direction, because the existing start/end
	 * order is compared before it is overwritten. A side no greater than lineWidth collapses that
	 * axis; e.g. a line from (50,20) to (10,20) set to (10,20,40,0) stays right-to-left, with
	 * startX 50 and endX 10.
	 */
	public void setUnscaledBounds(Rectangle r)
	{
		if (r.width <= lineWidth) {
			unscaledStartX = r.x;
			unscaledEndX = r.x;
		} else if (unscaledStartX < unscaledEndX) {
			unscaledStartX = r.x;
			unscaledEndX = r.x+r.width;
		} else {
			unscaledEndX = r.x;
			unscaledStartX = r.x+r.width;
		}
		if (r.height <= lineWidth) {
			unscaledStartY = r.y;
			unscaledEndY = r.y;
		} else if (unscaledStartY < unscaledEndY) {
			unscaledStartY = r.y;
			unscaledEndY = r.y+r.height;
		} else {
			unscaledEndY = r.y;
			unscaledStartY = r.y+r.height;
		}
		horizontal = unscaledStartY == unscaledEndY;
		vertical = unscaledStartX == unscaledEndX;
		scale(scaleFactor);
	}

	public boolean fillVertical() { return this.fillVertical; }
	public void setFillVertical(boolean v) { this.fillVertical = v; } 
	public boolean fillHorizontal() { return this.fillHorizontal; }
	public void setFillHorizontal(boolean h) { this.fillHorizontal = h; }

	/**
	 * Each fill flag sets the far end to the start plus the context size on that axis; the line is
	 * then rescaled.
	 */
	public void setContextSize(int contextWidth, int contextHeight)
	{
		if (fillHorizontal) {
			this.unscaledEndX = this.unscaledStartX + contextWidth;
		}
		if (fillVertical) {
			this.unscaledEndY = this.unscaledStartY + contextHeight;
		}
		scale(scaleFactor);
	}
}
