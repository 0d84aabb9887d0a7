/*
 * Draws a one-pixel line across the component, horizontal or vertical, with optional filled
 * triangular arrowheads at its start, end or both ends, and writes these settings to XML as an
 * empty "line" element. The orientation and arrows fields, set through their setters, drive
 * everything else: both size methods raise the superclass sizes so that the arrows fit, paint
 * places the line and triangles, and writeAttributes emits only values that differ from the
 * defaults.
 */
package com.calbetra.swing;

import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Draws a simple line (for example to divide sections on a main panel),
 * optionally with arrows at its ends.
 * 
 *
 */
public class IFLine 
	extends JComponent
	implements XmlWritable
{
	public final static int HORIZONTAL = 0;
	public final static int VERTICAL = 1;
	
	public final static int ARROW_NONE = 0;
	public final static int ARROW_START = 1;
	public final static int ARROW_END = 2;
	public final static int ARROW_BOTH = 3;
	
	/**
	 * The arrowheads span y from -1 to ARROW_OFFSET, so their outer edge lies 7 pixels down the
	 * component.
	 */
	private final static int ARROW_OFFSET = 7;		// length from line to outer arrow edge
	/**
	 * This is the midpoint of the arrowhead span (-1 + 7) / 2 = 3, so the line runs through each
	 * arrow's tip.
	 */
	private final static int LINE_OFFSET = 3;		// offset of the line from the top of the component when arrows are drawn
	private final static int ARROW_LENGTH = 11;		// length of arrow
	
	private int orientation = HORIZONTAL;
	private int arrows = ARROW_NONE;
	
	public IFLine() {}
	
	public IFLine(Color color)
	{
		setForeground(color);
	}
	
	public int getArrows()
	{
		return arrows;
	}
	
	/**
	 * For example, a horizontal line with ARROW_BOTH needs a width of at least 2 * 11 = 22 so the
	 * two heads don't overlap, and a height of at least 7 to hold their base. Each size is only
	 * ever raised, never lowered below the superclass value.
	 */
	public Dimension getMinimumSize()
	{
		Dimension min = super.getMinimumSize();
		if (orientation == HORIZONTAL) {
			if (arrows == ARROW_NONE) {
				min.width = Math.max(min.width, 1);
			}
			else if (arrows == ARROW_BOTH) {
				min.width = Math.max(min.width, ARROW_LENGTH*2);
				min.height = Math.max(min.height, ARROW_OFFSET);
			}
			else {
				min.width = Math.max(min.width, ARROW_LENGTH);
				min.height = Math.max(min.height, ARROW_OFFSET);
			}
		}
		else {
			if (arrows == ARROW_NONE) {
				min.height = Math.max(min.height, 1);
			}
			else if (arrows == ARROW_BOTH) {
				min.width = Math.max(min.width, ARROW_OFFSET);
				min.height = Math.max(min.height, ARROW_LENGTH*2);
			}
			else {
				min.width = Math.max(min.width, ARROW_OFFSET);
				min.height = Math.max(min.height, ARROW_LENGTH);
			}
		}
		return min;
	}
	
	public int getOrientation()
	{
		return orientation;
	}
	
	public Dimension getPreferredSize()
	{
		Dimension pref = super.getPreferredSize();
		if (orientation == HORIZONTAL) {
			if (arrows == ARROW_NONE) {
				pref.width = Math.max(pref.width, 1);
			}
			else if (arrows == ARROW_BOTH) {
				pref.width = Math.max(pref.width, ARROW_LENGTH*2);
				pref.height = Math.max(pref.height, ARROW_OFFSET);
			}
			else {
				pref.width = Math.max(pref.width, ARROW_LENGTH);
				pref.height = Math.max(pref.height, ARROW_OFFSET);
			}
			
		}
		else {
			if (arrows == ARROW_NONE) {
				pref.height = Math.max(pref.height, 1);
			}
			else if (arrows == ARROW_BOTH) {
				pref.width = Math.max(pref.width, ARROW_OFFSET);
				pref.height = Math.max(pref.height, ARROW_LENGTH*2);
			}
			else {
				pref.width = Math.max(pref.width, ARROW_OFFSET);
				pref.height = Math.max(pref.height, ARROW_LENGTH);
			}
		}
		return pref;
	}
	
	public void paint(Graphics g)
	{
		super.paint(g);
		g.setColor(this.getForeground());
		Dimension dim = this.getSize();
		// Without arrows the line sits at the very edge (0); with them it moves down or right to
		// LINE_OFFSET.
		int offset = arrows == ARROW_NONE ? 0 : LINE_OFFSET;
		int xpoints[], ypoints[];
		if (orientation == HORIZONTAL) {
			g.drawLine(0, offset, dim.width, offset);
			// draw arrows
			if (arrows == ARROW_START || arrows == ARROW_BOTH) {
				xpoints = new int[3];
				ypoints = new int[3];
				// The start arrow has its tip at (0, 3) and its base at x = 11, running from y =
				// -1 to y = 7.
				xpoints[0] = 0; xpoints[1] = ARROW_LENGTH; xpoints[2] = ARROW_LENGTH;
				ypoints[0] = LINE_OFFSET; ypoints[1] = ARROW_OFFSET; ypoints[2] = -1;
				g.fillPolygon(xpoints, ypoints, 3);
			}
			if (arrows == ARROW_END || arrows == ARROW_BOTH) {
				xpoints = new int[3];
				ypoints = new int[3];
				// The end arrow mirrors the start arrow, with its tip at the right edge, x =
				// dim.width.
				xpoints[0] = dim.width-ARROW_LENGTH; xpoints[1] = dim.width; 
				xpoints[2] = dim.width-ARROW_LENGTH;
				ypoints[0] = -1; ypoints[1] = LINE_OFFSET; ypoints[2] = ARROW_OFFSET;
				g.fillPolygon(xpoints, ypoints, 3);
			}
		}
		else {
			
			g.drawLine(offset, 0, offset, dim.height);
			// draw arrows
			if (arrows == ARROW_START || arrows == ARROW_BOTH) {
				xpoints = new int[3];
				ypoints = new int[3];
				// This is the vertical case of the start arrow, with x and y swapped: the tip is
				// at (3, 0) and the base at y = 11.
				xpoints[0] = LINE_OFFSET; xpoints[1] = -1; xpoints[2] = ARROW_OFFSET;
				ypoints[0] = 0; ypoints[1] = ARROW_LENGTH; ypoints[2] = ARROW_LENGTH;			
				g.fillPolygon(xpoints, ypoints, 3);
			}
			if (arrows == ARROW_END || arrows == ARROW_BOTH) {
				xpoints = new int[3];
				ypoints = new int[3];
				xpoints[0] = -1; xpoints[1] = LINE_OFFSET; xpoints[2] = ARROW_OFFSET;
				ypoints[0] = dim.height-ARROW_LENGTH; ypoints[1] = dim.height; 
				ypoints[2] = dim.height-ARROW_LENGTH;
				g.fillPolygon(xpoints, ypoints, 3);
			}
			
		}
	}
	
	public void setArrows(int arrows)
	{
		this.arrows = arrows;
	}
	
	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}
	
	public void writeAttributes(XmlExporter xml)
	{
		// Defaults (no arrows, horizontal) are left out, so reading back an element without these
		// attributes gives the same line.
		if (this.getArrows() != ARROW_NONE) {
			xml.writeAttribute("arrows", xml.arrowOrientationToString(this.getArrows()));
		}
		if (this.getOrientation() != IFLine.HORIZONTAL) {
			xml.writeAttribute("orientation", "vertical");
		}
	}
	
	public void writeXML(XmlExporter xml)
	{
		xml.startTag("line");
		writeAttributes(xml);
		xml.endEmptyTag();
	}

	/** The line's thickness in pixels: the line is drawn one pixel thick. */
	public void setThickness(int thickness) {
	}
}
