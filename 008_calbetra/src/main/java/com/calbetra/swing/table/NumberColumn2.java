/*
 * Numeric table column whose values become numbers through LookupFloatField and the column's
 * dictionary. It sizes itself from a SumCell prototype and hands out SumCell renderers carrying
 * the column's fraction digits, mandatory flag, read-only state and background. Rows sort by the
 * looked-up numbers. Range and fraction settings are written as XML attributes only when they
 * differ from their defaults, inside an empty dictionary-total-label-column element.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.xml.XmlExporter;

import java.awt.Color;

import javax.swing.SwingConstants;

public class NumberColumn2 extends IFTableColumn
{
	/**
	 * The range defaults come from IFFloatField.
	 */
	private double maxValue;
	private double minValue;
	/**
	 * Both fraction limits default to 2 digits, and writeAttributes leaves them out at that value.
	 */
	private int maxFractions;
	private int minFractions;
	protected boolean compact;
	private String[] dictionary;
	
	public NumberColumn2(Object header, int width, int columns, String[] dictionary) {
		super(header, width);
		minValue = IFFloatField.getDefaultMin();
		maxValue = IFFloatField.getDefaultMax();
		compact = false;
		maxFractions = 2;
		minFractions = 2;
		this.columns = columns;
		this.dictionary = dictionary;
		
		SumCell sumCell = new SumCell(this.dictionary);
		// The preferred width is that of a SumCell showing one "m" per column, e.g. 8 "m"s for
		// columns 8. The column may widen to twice that.
		String prototype = "";
		for(int i = 0; i < columns; i++) {
			prototype += "m";
		}
		sumCell.setText(prototype);
		int prefWidth = sumCell.getPreferredSize().width;
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	
		
	}
	
	public NumberColumn2(Object header, String dipName, int columns, String[] dictionary) {
		super(header, dipName);
		minValue = IFFloatField.getDefaultMin();
		maxValue = IFFloatField.getDefaultMax();
		compact = false;
		maxFractions = 2;
		minFractions = 2;
		this.columns = columns;
		this.dictionary = dictionary;

		SumCell sumCell = new SumCell(this.dictionary);
		String prototype = "";
		for(int i = 0; i < columns; i++) {
			prototype += "m";
		}
		sumCell.setText(prototype);
		int prefWidth = sumCell.getPreferredSize().width;
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
		
	}
	
	@Override
	public IFTableCell getCellRenderer() {
		SumCell cell = new SumCell(IFTable.isGlobalFlag(), this.dictionary);
		cell.setReadonly(readonly);
		cell.setHorizontalAlignment(SwingConstants.RIGHT);
		cell.setBackground(Color.red);
		// Without a column background the cell is made non-opaque, so whatever lies behind it
		// shows through.
		if(background != null) {
			cell.setBackground(background);
		} else {
			cell.setOpaque(false);
		}
		cell.setMinFractions(minFractions);
		cell.setMaxFractions(maxFractions);
		cell.setMandatory(mandatory);
		cell.setDipId(dipId);
		addCellListeners(cell);
		return cell;
	}
	
	public void setMaxFractions(int max) {
		maxFractions = max;
	}
	
	public void setMinFractions(int min) {
		minFractions = min;
	}
	
	public double getMaxValue() {
		return maxValue;
	}
	
	public double getMinValue() {
		return minValue;
	}
	
	
	public void setMaxValue(double val) {
		maxValue = val;
	}
	
	public void setMinValue(double val) {
		minValue = val;
	}
	
	public void setCompact(boolean compact) {
		this.compact = compact;
	}
	
	@Override
	public int compareValues(Object value1, Object value2) {
		
		// values without a number sort first
		Number n1 = LookupFloatField.lookupNumber(dictionary, value1);
		Number n2 = LookupFloatField.lookupNumber(dictionary, value2);
		// Example: numbers 1.5 and 2.5 give -1, and swapped they give 1.
		if(n1 != null) {
			if (n1 != null && n2 != null && n1.doubleValue() < n2.doubleValue()) {
				return -1;
			} else if (n1 == null || n1.equals(n2)) {
				return 0;
			} else {
				return 1;
			}
		} else if(n2 != null) {
			return -1;
		} else {
			return 0;
		}
	}

	
	@Override
	public void writeAttributes(XmlExporter exporter) {
		super.writeAttributes(exporter);
		// The maximum is written whenever it is a number. The minimum is written only when it
		// differs from IFFloatField's default.
		if(!Double.isNaN(getMaxValue()))
			exporter.writeAttribute("max-value", String.valueOf(getMaxValue()));
		if(getMinValue() != IFFloatField.getDefaultMin())
			exporter.writeAttribute("min-value", String.valueOf(getMinValue()));
		if(maxFractions != 2)
			exporter.writeAttribute("max-fractions", String.valueOf(maxFractions));
		if(minFractions != 2)
			exporter.writeAttribute("min-fractions", String.valueOf(minFractions));
	}
	
	@Override
	public void writeXML(XmlExporter exporter) {
		exporter.startTag("dictionary-total-label-column");
		writeAttributes(exporter);
		exporter.endEmptyTag();
	}
}
