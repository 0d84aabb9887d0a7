/*
 * Straight line on a scalable form, kept as two unscaled endpoints with a width, colour and
 * optional dash pattern, and flagged horizontal or vertical from those endpoints. scale positions
 * the component on screen, and paint draws in its local coordinates. getBounds computes separate
 * print-scale endpoints, width and box that printScaled and export then use, so getBounds must run
 * before either. paint and printScaled pick dashed, horizontal, vertical or diagonal drawing in
 * that order, drawing a diagonal as a one-pixel line or a filled parallelogram. export sends
 * either dash boxes or a single shadow box to the renderer.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * Spreadsheet line.
 */
 
 public class STGLine extends JComponent implements FormComponent {
	
	public static final String TAGNAME = "line";

	private static final boolean debug = false;
	
	/**
	 * Last factor given to scale; paint uses it for dash sizes, and both setUnscaledBounds methods
	 * reapply it.
	 */
	protected double scaleFactor = 1; // current model-to-pixel scaling
	
	/**
	 * Endpoints in model units; endpoint 1 need not be the top or left one.
	 */
	protected int unscaledX1, unscaledY1;
	protected int unscaledX2, unscaledY2;
	/**
	 * Width in model units; each scaled copy is at least one pixel.
	 */
	protected int lineWidth;
	/**
	 * Set by the readers and setters from the endpoints; the current format can leave both true
	 * for a single point or both false for a diagonal, while the older format sets exactly one.
	 */
	protected boolean horizontal;
	protected boolean vertical;
	/**
	 * Screen endpoints computed by scale, in the parent's coordinates.
	 */
	protected int startX, endX;
	protected int startY, endY;
	
	protected int scaledLineWidth;
	
	/**
	 * Print-scale endpoints set by getBounds and read by printScaled and export.
	 */
	protected int boundsX1, boundsX2;
	protected int boundsY1, boundsY2;
	
	protected int printLineWidth;
	
	/**
	 * Index into dashPatterns; -1, or any other out-of-range id, means a solid line.
	 */
	protected int dashId;
	protected Color color;
	
	protected Rectangle bounds; 		// scaled bounds
	
	/**
	 * Dash patterns indexed by dash ID. Each row holds the length of a dash 
	 * and the length of the space that follows it. On a horizontal or vertical 
	 * line the line width gives the dash height or width.  
	 */
	protected static final int[][] dashPatterns = {
	 	{25,5},
	 	{20,10},
	 	{15,15},
	 	{10,20},
	 	{5,25}
	};
	
	protected int displayMode = 0;
	
	public STGLine() {
		lineWidth = 1;
		dashId = -1;
		color = SystemColor.textText;
	}
	
	public int getDisplayMode() {
		return displayMode;
	}
	
	public Point getEndPt() {
		return new Point(endX, endY);
	}

	/**
	 * Lines have a rectangular bounding box. 
	 * Horizontal and vertical lines get a box one-and-a-half 
	 * printed line widths thick.
	 */
	public Rectangle getBounds(double scaleFactor) {
		// The scaled endpoints are stored for printScaled and export before the box is built.
		boundsX1 = (int)Math.round(unscaledX1 * scaleFactor);
		boundsX2 = (int)Math.round(unscaledX2 * scaleFactor);
		boundsY1 = (int)Math.round(unscaledY1 * scaleFactor);
		boundsY2 = (int)Math.round(unscaledY2 * scaleFactor);
		int x1 =  Math.min(boundsX1, boundsX2);
		int y1 =  Math.min(boundsY1, boundsY2);
		int w = Math.abs(boundsX2 - boundsX1);
		int h = Math.abs(boundsY2 - boundsY1);
		// Printed line width is at least 1 pixel.
		printLineWidth = Math.max(1, (int)Math.round(lineWidth * scaleFactor));
		// For a horizontal line of width 2 at scale 0.5, printLineWidth is 1 and the box is
		// round(1.5)=2 high.
		if (horizontal) {
			// The box is horizontal and one-and-a-half lines high.
			h = (int)Math.round(1.5*printLineWidth);  
		} else if (vertical) {  
			// The box is vertical and one-and-a-half lines wide.
			w = (int)Math.round(1.5*printLineWidth);
		}
		bounds = new Rectangle(x1,y1,w,h);
		return bounds;
	}

	public Point getStartPt() {
		return new Point(startX, startY);
	}

	public boolean isPrinted() {
		return displayMode!=1;
	}

	public void paint(Graphics gr2d) {
		gr2d.setColor(color);
		Dimension d = getSize();
		// Dash and space lengths scale with the factor but never drop below one pixel; at 1.0 with
		// dash id 0, dashes start every 30 pixels, at 0, 30, 60 and 90 on a 100-pixel line. A
		// dashed line that is neither horizontal nor vertical draws nothing.
		if (dashId>=0 && dashId<dashPatterns.length) {
			int dashWidth = Math.max(1,(int)Math.round(scaleFactor * dashPatterns[dashId][0]));
			int spaceWidth = Math.max(1,(int)Math.round(scaleFactor * dashPatterns[dashId][1]));
			if (horizontal) {
				for (int i=0; i<d.width; i+=dashWidth+spaceWidth) {
					gr2d.fillRect(i, 0, dashWidth, scaledLineWidth);
				}
			} else if (vertical) {
				for (int i=0; i<d.height; i+=dashWidth+spaceWidth) {
					gr2d.fillRect(0, i, scaledLineWidth, dashWidth);
				}
			}
		} else if (horizontal) {
			gr2d.fillRect(0, 0, Math.abs(startX-endX), scaledLineWidth);
		} else if (vertical) {
			gr2d.fillRect(0, 0, scaledLineWidth, Math.abs(startY-endY));
		} else {
			// Endpoints are made local by subtracting the component's location.
			Point o = getLocation();
			int x1 = startX - o.x;
			int y1 = startY - o.y;
			int x2 = endX - o.x;
			int y2 = endY - o.y;
			if (scaledLineWidth==1) {
				// The local endpoints reach w and h, while the component's last pixel column and
				// row are w-1 and h-1; the end with the larger coordinate on the shorter axis is
				// pulled in by one.
				boolean horizontalDominant = Math.abs(x2-x1)>Math.abs(y2-y1);
				if (horizontalDominant) {
					// Do we paint the upper or lower horizontal line?
					if (y1>y2) {
						y1--;
					} else {
						y2--;
					}
				} else {
					// Do we paint the left or right vertical line?
					if (x1>x2) {
						x1--;
					} else {
						x2--;
					}
				}
				gr2d.drawLine(x1,y1,x2,y2);
			} else {
				// Thicker diagonals are filled as a parallelogram offset by the line width:
				// dx=dy=10 and width 4 give angle pi/4 and offsets round(2.83)=3, so the corners
				// are (x1+3,y1), (x2,y2-3), (x2-3,y2) and (x1,y1+3).
				double dx = x2-x1;
				double dy = y2-y1;
				double angle = Math.atan(dy/dx);
				int xOffset, yOffset;
				// Negating the offsets for a non-positive dy keeps every corner inside the box in
				// each direction the line can run.
				if (dy>0) {
					xOffset = (int)Math.round(scaledLineWidth*Math.sin(angle));
					yOffset = (int)Math.round(scaledLineWidth*Math.cos(angle));
				} else {
					xOffset = -(int)Math.round(scaledLineWidth*Math.sin(angle));
					yOffset = -(int)Math.round(scaledLineWidth*Math.cos(angle));
				}
				int[] xP = { x1+xOffset, x2, x2-xOffset, x1};
				int[] yP = { y1, y2-yOffset, y2, y1+yOffset};
				gr2d.fillPolygon(xP, yP, 4);
			}
		}
	}
	
	/**
	 * Draws at the printer scale using the endpoints, width and bounds left by getBounds, with
	 * coordinates relative to the bounds' corner.
	 */
	public void printScaled(Graphics gr2d) {
		if (lineWidth<2 && PrintUtils.isPlainPrintMode() 
			&& PrintUtils.getScale()<=0.2) 
		{
			// Thin lines are skipped at very small scales in this print mode.
			return;
		}
		PrintUtils.setColor(gr2d, color, false);
		// Dash sizes use the current printer scale, while the endpoints and width come from the
		// last getBounds call.
		double scaleFactor = PrintUtils.getScale();
		if (dashId>=0 && dashId<dashPatterns.length) {
			int dashWidth = Math.max(1,(int)Math.round(scaleFactor * dashPatterns[dashId][0]));
			int spaceWidth = Math.max(1,(int)Math.round(scaleFactor * dashPatterns[dashId][1]));
			if (horizontal) {
				for (int i=0; i<bounds.width; i+=dashWidth+spaceWidth) {
					gr2d.fillRect(i, 0, dashWidth, printLineWidth);
				}
			} else if (vertical) {
				for (int i=0; i<bounds.height; i+=dashWidth+spaceWidth) {
					gr2d.fillRect(0, i, printLineWidth, dashWidth);
				}
			}
		} else if (horizontal) {
			int w = Math.abs(boundsX1-boundsX2);
			gr2d.fillRect(0, 0, w, printLineWidth);
		} else if (vertical) {
			int h = Math.abs(boundsY1-boundsY2);
			gr2d.fillRect(0, 0, printLineWidth, h);
		} else {
			// Same end adjustment and parallelogram as paint, using the print-scale values.
			int x1 = boundsX1 - bounds.x;
			int y1 = boundsY1 - bounds.y;
			int x2 = boundsX2 - bounds.x;
			int y2 = boundsY2 - bounds.y;
			if (printLineWidth==1) {
				boolean horizontalDominant = Math.abs(x2-x1)>Math.abs(y2-y1);
				if (horizontalDominant) {
					// Do we paint the upper or lower horizontal line?
					if (y1>y2) {
						y1--;
					} else {
						y2--;
					}
				} else {
					// Do we paint the left or right vertical line?
					if (x1>x2) {
						x1--;
					} else {
						x2--;
					}
				}
				gr2d.drawLine(x1,y1,x2,y2);
			} else {
				double dx = x2-x1;
				double dy = y2-y1;
				double angle = Math.atan(dy/dx);
				int xOffset, yOffset;
				if (dy>0) {
					xOffset = (int)Math.round(printLineWidth*Math.sin(angle));
					yOffset = (int)Math.round(printLineWidth*Math.cos(angle));
				} else {
					xOffset = -(int)Math.round(printLineWidth*Math.sin(angle));
					yOffset = -(int)Math.round(printLineWidth*Math.cos(angle));
				}
				int[] xP = { x1+xOffset, x2, x2-xOffset, x1};
				int[] yP = { y1, y2-yOffset, y2, y1+yOffset};
				gr2d.fillPolygon(xP, yP, 4);
			}
		}
	}

	/**
	 * Dashes become small filled boxes in the adjusted colour; every other line becomes one shadow
	 * box between its endpoints.
	 */
	public void export(PrintRenderer renderer) {
		double scaleFactor = renderer.getScale();
		if (dashId>=0 && dashId<dashPatterns.length) {
			int dashWidth = Math.max(1,(int)Math.round(scaleFactor * dashPatterns[dashId][0]));
			int spaceWidth = Math.max(1,(int)Math.round(scaleFactor * dashPatterns[dashId][1]));
			if (horizontal) {
				for (int i=0; i<bounds.width; i+=dashWidth+spaceWidth) {
					renderer.fillGradientBox(i, 0, dashWidth, printLineWidth, 0, null, renderer.adjustColor(color, false));
				}
			} else if (vertical) {
				for (int i=0; i<bounds.height; i+=dashWidth+spaceWidth) {
					renderer.fillGradientBox(0, i, printLineWidth, dashWidth, 0, null, renderer.adjustColor(color, false));
				}
			}
		} else {
			int x1 = boundsX1 - bounds.x;
			int y1 = boundsY1 - bounds.y;
			int x2 = boundsX2 - bounds.x;
			int y2 = boundsY2 - bounds.y;
			// The one-pixel end adjustment applies only to diagonal lines; axis-aligned lines keep
			// their exact endpoints.
			if (!(y1==y2 || x1==x2)) {
				boolean horizontalDominant = Math.abs(x2-x1)>Math.abs(y2-y1);
				if (horizontalDominant) {
					// Do we paint the upper or lower horizontal line?
					if (y1>y2) {
						y1--;
					} else {
						y2--;
					}
				} else {
					// Do we paint the left or right vertical line?
					if (x1>x2) {
						x1--;
					} else {
						x2--;
					}
				}
			}
			renderer.drawShadowBox(x1, y1, x2, y2, printLineWidth, renderer.adjustColor(color, false));
		}
	}
	
	public void readV1Attributes(Element el) {
		// Older format: coordinates are multiplied by five.
		unscaledX1 = 5*Integer.parseInt(el.getAttribute("X1"));
		unscaledY1 = 5*Integer.parseInt(el.getAttribute("Y1"));
		unscaledX2 = 5*Integer.parseInt(el.getAttribute("X2"));
		unscaledY2 = 5*Integer.parseInt(el.getAttribute("Y2"));
		// THICK=2 gives a width of 10.
		lineWidth = 5*Integer.parseInt(el.getAttribute("THICK"));
		// A V1 thickness of one becomes a one-pixel line.
		if (lineWidth==5) lineWidth = 1;
		dashId = Integer.parseInt(el.getAttribute("DASH_ID"));
		int gx = Math.abs(unscaledX2-unscaledX1);
		int gy = Math.abs(unscaledY2-unscaledY1);
		// Orientation comes from the longer extent, with ties counted as vertical, so a slightly
		// slanted line is treated as axis-aligned.
		horizontal = gx>gy;
		vertical = !horizontal;
		// The end with the larger coordinate on the main axis is extended by 5; X1=0, X2=2 becomes
		// 0 to 15.
		if (gx>gy) {
			if (unscaledX1>unscaledX2) {
				unscaledX1 += 5;
			} else {
				unscaledX2 += 5;
			}
		} else {
			if (unscaledY1>unscaledY2) {
				unscaledY1 += 5;
			} else {
				unscaledY2 += 5;
			}
		}
	}
	
	public void readFromDOM(Element el, String idAdjustment) {
		unscaledX1 = Integer.parseInt(el.getAttribute("x1"));
		unscaledY1 = Integer.parseInt(el.getAttribute("y1"));
		unscaledX2 = Integer.parseInt(el.getAttribute("x2"));
		unscaledY2 = Integer.parseInt(el.getAttribute("y2"));
		if (el.hasAttribute("print")) {
			if ("no".equals(el.getAttribute("print"))) 
				this.setDisplayMode(1);
		} else if (el.hasAttribute("display")) {
			setDisplayMode(FormUtils.getDisplayMode(el.getAttribute("display")));
		}
		if (el.hasAttribute("line-width")) {
			lineWidth = Integer.parseInt(el.getAttribute("line-width"));
		}
		if (el.hasAttribute("line-color")) {
			// The colour is a hexadecimal RGB value, so FF0000 gives red.
			color = new Color(Integer.parseInt(el.getAttribute("line-color"),16));
		}
		if (el.hasAttribute("dash-id")) {
			dashId = Integer.parseInt(el.getAttribute("dash-id"));
		}
		// Exact equality only; any slant makes the line diagonal.
		horizontal = unscaledY1==unscaledY2;
		vertical = unscaledX1==unscaledX2;
	}

	/**
	 * The component box spans both endpoints, and an axis-aligned line is scaledLineWidth thick in
	 * its short direction.
	 */
	public void scale(double factor) {
		scaleFactor = factor;
		startX = (int)Math.round(unscaledX1 * factor);
		endX = (int)Math.round(unscaledX2 * factor);
		startY = (int)Math.round(unscaledY1 * factor);
		endY = (int)Math.round(unscaledY2 * factor);
		scaledLineWidth = Math.max(1, (int)Math.round(lineWidth * factor));
		int x1 =  Math.min(startX, endX);
		int y1 =  Math.min(startY, endY);
		int w = Math.abs(endX - startX);
		int h = Math.abs(endY - startY);
		if (horizontal) {
			h = scaledLineWidth;
		} else if (vertical) {
			w = scaledLineWidth;
		}
		setBounds(x1, y1, w, h);
	}
	
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public String toString() {
		return new String(
			"Line from ("+unscaledX1+","+unscaledY1
			+") to ("+unscaledX2+","+unscaledY2+")");
	}

	public Rectangle getUnscaledBounds() {
		Rectangle r = new Rectangle();
		// Width and height are at least 1, so an axis-aligned line still has a non-empty box.
		r.x = Math.min(unscaledX1, unscaledX2);
		r.y = Math.min(unscaledY1, unscaledY2);
		r.width = Math.max(1, Math.abs(unscaledX2 - unscaledX1));
		r.height = Math.max(1, Math.abs(unscaledY2 - unscaledY1));
		return r;
	}

	public void setUnscaledBounds(Point p1, Point p2) {
		unscaledX1 = p1.x;
		unscaledY1 = p1.y;
		unscaledX2 = p2.x;
		unscaledY2 = p2.y;
		// Endpoints within lineWidth of each other on an axis are snapped together; with lineWidth
		// 2, (0,0) to (100,2) becomes horizontal at y=0.
		if (Math.abs(unscaledX1-unscaledX2)<=lineWidth) {
			unscaledX2=unscaledX1;
		}
		if (Math.abs(unscaledY1-unscaledY2)<=lineWidth) {
			unscaledY2=unscaledY1;
		}
		horizontal = unscaledY1==unscaledY2;
		vertical = unscaledX1==unscaledX2;
		scale(scaleFactor);
	}

	/**
	 * A rectangle no wider than lineWidth collapses the line to vertical at r.x, and one no taller
	 * collapses it to horizontal at r.y.
	 */
	public void setUnscaledBounds(Rectangle r) {
		// The line keeps its direction within the new bounds.
		if (r.width<=lineWidth) {
			unscaledX1 = r.x;
			unscaledX2 = r.x;
		} else if (unscaledX1<unscaledX2) {
			unscaledX1 = r.x;
			unscaledX2 = r.x+r.width;
		} else {
			unscaledX2 = r.x;
			unscaledX1 = r.x+r.width;
		}
		if (r.height<=lineWidth) {
			unscaledY1 = r.y;
			unscaledY2 = r.y;
		} else if (unscaledY1<unscaledY2) {
			unscaledY1 = r.y;
			unscaledY2 = r.y+r.height;
		} else {
			unscaledY2 = r.y;
			unscaledY1 = r.y+r.height;
		}
		horizontal = unscaledY1==unscaledY2;
		vertical = unscaledX1==unscaledX2;
		scale(scaleFactor);
	}
}
