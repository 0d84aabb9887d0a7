package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;

import java.awt.Graphics;
import java.awt.Rectangle;

import org.w3c.dom.Element;

/**
 * An element of a form page: it is read from the form's XML, drawn at a scale, printed and
 * exported to PDF.
 */
public interface FormComponent extends Scalable {
	/**
	 * Reads the element's attributes from the form definition.
	 */
	public void readFromDOM(Element element, String version);

	/**
	 * Returns the bounds at the given scale.
	 */
	public Rectangle getBounds(double scale);

	/**
	 * Returns the bounds at scale 1.
	 */
	public Rectangle getUnscaledBounds();

	/**
	 * Whether the element is printed.
	 */
	public boolean isPrinted();

	/**
	 * Prints the element at the print scale.
	 */
	public void printScaled(Graphics g);

	/**
	 * Exports the element to the print session (PDF).
	 */
	public void export(PrintSession session);
}
