package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlExporter;

import javax.swing.SwingConstants;

/**
 * This column is specially created for integer type label columns.
 */
public class IFTableIntegerColumn extends IFTableColumn {

	private boolean integerLabel = true;

/**
 * Constructor method.
 * @param descriptor Object
 * @param width int
 * @param columns int
 */
public IFTableIntegerColumn(Object descriptor, int width, int columns) {
	// The width argument is replaced below by a width measured from the column count.
	super(descriptor, width);
	this.columns = columns;	
	setAlignment(SwingConstants.RIGHT);
	String s = "";
	// Measures a label of "columns" letters 'm', e.g. 3 gives "mmm". The column may grow up to
	// twice that width.
	for (int i=0;i<columns;i++) s += "m";
	int w = new IFTableLabelCell(s).getPreferredSize().width;

	setMaxWidth(w*2);
	setWidth(w);
}
/**
 * Constructor method.
 */
public IFTableIntegerColumn(
	Object descriptor,
	String columnCaption,
	int columns) {
	super(descriptor, columnCaption);
	this.columns = columns;	
	setAlignment(SwingConstants.RIGHT);
	String s = "";
	for (int i=0;i<columns;i++) s += "m";
	int w = new IFTableLabelCell(s).getPreferredSize().width;

	setMaxWidth(w*2);
	setWidth(w);
}
/**
 * @return IFTableCell
 */
@Override
public IFTableCell getCellRenderer() {
	IFTableRenderer ret = new IFTableRenderer();
	// A placeholder value for the renderer; real values are set per row.
	ret.setValue(new Integer(0));
	ret.setHorizontalAlignment(alignment);
	if (background != null) {
		ret.setOpaque(true);
		ret.setBackground(background);
	}
	ret.setIntegerLabel(integerLabel);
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
	// Numbers sort before non-numbers, and non-numbers are all equal. Equal values of different
	// numeric types (Integer 1 vs Double 1.0) compare as equal.
	if (v1 instanceof Number) {
		if (v2 instanceof Number) {
			if (((Number)v1).doubleValue() < ((Number)v2).doubleValue())
				return -1;
			else if (((Number)v1).doubleValue() == ((Number)v2).doubleValue())
				return 0;
		}
		return 1;
	}
	else {
		if (v2 instanceof Number)
			return -1;
		else return 0;
	}
}
/**
 * writeXML method comment.
 */
@Override
public void writeXML(XmlExporter exporter) {
	// The XML tag name is read back elsewhere and must stay unchanged.
	exporter.startTag("integer-label-column");
	writeAttributes(exporter);
	exporter.endEmptyTag();
}
/**
 * @param d boolean
 */
public void setIntegerLabel(boolean d) {
	integerLabel = d;
}
}
