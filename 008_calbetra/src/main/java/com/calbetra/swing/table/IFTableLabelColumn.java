/*
 * A read-only text label column. Each constructor sizes the column from a run of 'm' characters
 * measured in a label cell. getCellRenderer builds a new, fully configured label cell on every
 * call. compareValues orders values by their text, and writeXML writes the column as an empty tag.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.event.PropertySensor;
import com.calbetra.swing.xml.XmlExporter;

import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.border.EmptyBorder;

import sas.swing.plaf.MultiLineLabelUI;

/**
 * A read-only label column.
 */
public class IFTableLabelColumn extends IFTableColumn {
/**
 * Constructor method.
 */
public IFTableLabelColumn(
	Object key,
	int width,
	int x) {
	super(key, width);
	this.columns = x;
	
	char[] t = new char[x];
	Arrays.fill(t, 'm');
	String s = String.valueOf(t);
	
	// The preferred width of x 'm' characters becomes the starting width, and the maximum is twice
	// that: a 50-pixel measurement gives width 50 and maximum 100.
	int w = new IFTableLabelCell(s).getPreferredSize().width;

	setMaxWidth(w*2);
	setWidth(w);
}
/**
 * Constructor method.
 */
public IFTableLabelColumn(Object descriptor, String columnCaption, int columns) {
	super(descriptor, columnCaption);
	this.columns = columns;

	char[] t = new char[columns];
	Arrays.fill(t, 'm');
	String s = String.valueOf(t);

	int w = new IFTableLabelCell(s).getPreferredSize().width;

	setMaxWidth(w*2);
	setWidth(w);
}
/**
 * Creates a label cell configured from this column.
 */
@Override
public IFTableCell getCellRenderer() {
	IFTableLabelCell ret = new IFTableLabelCell("X");
	// Without a background color the cell is made transparent so that whatever lies behind it
	// shows through.
	if (background != null) 
		ret.setBackground(background); 
	else
		ret.setOpaque(false);
	ret.setHorizontalAlignment(alignment);
	ret.setReadonly(readonly);

	if ("yes".equals(multiline))
	{
		ret.setUI(MultiLineLabelUI.labelUI);
		ret.setOpaque(true);
		ret.setBorder(new EmptyBorder(new Insets(0, 4, 0 ,4)));
	}

	String ec = getEnabledColor();

	// Only "yes" or "no" change the highlight flag; any other value, null included, leaves the
	// cell's default.
	if ("yes".equals(ec))
		ret.setHighlighted(true);
	else if ("no".equals(ec))
		ret.setHighlighted(false);

	// Only PropertySensor listeners are copied onto each new cell, under their own property name;
	// listeners of other types stay on the column.
	PropertyChangeListener[] listeners = propertySupport.getPropertyChangeListeners();
	
	for (int i = 0; i < listeners.length; i++)
		if (listeners[i] instanceof PropertySensor)
		{
			PropertySensor ps = (PropertySensor)listeners[i];
			ret.addPropertyChangeListener(ps.getPropertyName(), ps);
		}

	ret.setDipId(dipId);
	addCellListeners(ret);
	return ret;
}
/**
 * Method compareValues.
 * @param v1 Object
 * @param v2 Object
 * @return int
 */
@Override
public int compareValues(Object v1, Object v2) {
	String s1 = v1 != null ? v1.toString() : "";
	String s2 = v2 != null ? v2.toString() : "";
	// Null and empty values sort before any text and equal each other. Non-empty text uses
	// String.compareTo, so "b" against "" is positive.
	if (!"".equals(s1)) {
		return s1.compareTo(s2);
	}
	else {
		if (!"".equals(s2)) return -1;
		else return 0;
	}
}
/**
 * Method writeXML.
 * @param exporter XmlExporter
 */
@Override
public void writeXML(XmlExporter exporter) {
	exporter.startTag("text-label-column");
	writeAttributes(exporter);
	exporter.endEmptyTag();
}
}
