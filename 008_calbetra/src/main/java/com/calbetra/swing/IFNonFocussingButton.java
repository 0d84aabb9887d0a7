package com.calbetra.swing;

import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;

import javax.swing.Action;

/**
 * A button that does not take the keyboard focus and cannot
 * become the default button.
 */
public class IFNonFocussingButton extends IFButton implements XmlWritable {

	/**
	 * Creates the button
	 */
	public IFNonFocussingButton() {
		super();
		// Every constructor repeats these two calls, so no creation path yields a button that
		// takes focus or reacts to Enter as the default.
		setDefaultCapable(false);
		setFocusAllowed(false);
	}

	/**
	 * Creates a button with a specified string for the label.
	 * @param text the text label of the button
	 */
	public IFNonFocussingButton(String text) {
		super(text);
		setDefaultCapable(false);
		setFocusAllowed(false);
	}

	/**
	 * Creates the button for the given action.
	 */
	public IFNonFocussingButton(Action a) {
		super(a);
		setDefaultCapable(false);
		setFocusAllowed(false);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.xml.XmlWritable#writeXML(com.calbetra.swing.xml.XmlExporter)
	 */
	@Override
	public void writeXML(XmlExporter exporter) {
		// Written as an empty element, with only the inherited attributes.
		exporter.startTag("non-focus-button");
		writeAttributes(exporter);
		exporter.endEmptyTag();
	}
}
