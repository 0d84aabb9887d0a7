package com.calbetra.swing;

import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;

import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * A label for displaying an integer number.  
 * 
 * See also @link{IFNumberLabel}
 * 
 */
public class IFIntegerLabel extends IFNumberLabel implements XmlWritable {
	/**
	 * Shared by every label; getDisplayFormat sets its fraction digits to 0.
	 */
	protected static NumberFormat numberFormat = NumberFormat
			.getNumberInstance(Locale.getDefault());

	/**
	 * Default constructor.
	 * 
	 * Creates a right-aligned integer label that does not take on a floating point format.
	 */
	public IFIntegerLabel() {
		super();
		setHorizontalAlignment(JTextField.RIGHT);
	}

	@Override
	public Number convert(Object o) {
		// Values of any other Number type are rounded to the nearest int; a value outside the int
		// range is clamped by the cast.
		if (o instanceof Integer) {
			return (Integer) o;
		} else if (o instanceof Number) {
			return new Integer((int) Math.round(((Number) o).doubleValue()));
		} else {
			return null;
		}
	}

	@Override
	protected NumberFormat createFormat() {
		numberFormat.setMaximumFractionDigits(0);
		return numberFormat;
	}

	@Override
	public void writeXML(XmlExporter writer) {
		// write start tag and exit
		writer.startTag("integer-label");
		writeAttributes(writer);
		writer.endEmptyTag();
	}
}
