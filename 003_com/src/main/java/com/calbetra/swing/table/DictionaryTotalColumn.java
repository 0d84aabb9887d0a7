package com.calbetra.swing.table;

import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.xml.XmlExporter;

import java.awt.Color;

import javax.swing.SwingConstants;

/**
 * This class represents a column displaying the sum of the values
 * of a dictionary.
 */
public class DictionaryTotalColumn extends IFTableColumn {
	private double minValue = IFFloatField.getDefaultMinValue();
	private double maxValue = IFFloatField.getDefaultMaxValue();
	private int maxFractions = 2;
	private int minFractions = 2;
	protected boolean dictionaryTotal = false;
	private String[] items;

	/**
	 * Creates a dictionary total column.
	 */
	public DictionaryTotalColumn(Object ID, int labelId, int columns,
			String[] strings) {
		super(ID, labelId);
		this.columns = columns;
		this.items = strings;

		HashtableNumberCell f = new HashtableNumberCell(strings);
		String s = "";
		// The column's width is measured from one "m" per requested character.
		for (int i = 0; i < columns; i++) {
			s += "m";
		}
		f.setText(s);
		int pref = f.getPreferredSize().width;
		setMaxWidth(2 * pref);
		setWidth(pref);
	}

	/**
	 * Creates a dictionary total column.
	 */
	public DictionaryTotalColumn(Object ID, String labelId, int columns,
			String[] strings) {
		super(ID, labelId);
		this.columns = columns;
		this.items = strings;

		HashtableNumberCell f = new HashtableNumberCell(strings);
		String s = "";
		for (int i = 0; i < columns; i++) {
			s += "m";
		}
		f.setText(s);
		int pref = f.getPreferredSize().width;
		setMaxWidth(2 * pref);
		setWidth(pref);
	}

	/**
	 * Returns the rendering component that represents this column in a table
	 * row.
	 */
	public IFTableCell getCellRenderer() {
		HashtableNumberCell field = new HashtableNumberCell(IFTable
				.isEnabledByDefault(), items);
		field.setReadonly(readonly);
		field.setHorizontalAlignment(SwingConstants.RIGHT);
		// The red background shows only when a cell background is set, and then it is overwritten.
		// Otherwise the field is made non-opaque, so red is never painted.
		field.setBackground(Color.red);
		if (background != null) {
			field.setBackground(background);
		} else {
			field.setOpaque(false);
		}
		field.setMinFractionDigits(minFractions);
		field.setMaxFractionDigits(maxFractions);
		field.setMandatory(mandatory);
		return field;
	}

	/**
	 * Sets the maximum fraction digits. Default is 2.
	 */
	public void setMaxFractions(int aMaxFractions) {
		maxFractions = aMaxFractions;
	}

	/**
	 * Sets the minimum fraction digits. Default is 2.
	 */
	public void setMinFractions(int aMinFractions) {
		minFractions = aMinFractions;
	}

	/**
	 * Returns the maximum value that is allowed in this field.
	 */
	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * Returns the minimum value that is allowed in this field.
	 */
	public double getMinValue() {
		return minValue;
	}

	/**
	 * Sets the dictionary total flag of the column.
	 */
	public void setDictionaryTotal(boolean value) {
		this.dictionaryTotal = value;
	}

	/**
	 * Sets the maximum value that is allowed in this field.
	 */
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * Sets the minimum value that is allowed in this field.
	 */
	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	/**
	 * Compares the sums of the two hashtable values.
	 */
	public int compareValues(Object a, Object b) {
		// The column sorts by the sum of each value over the column's item keys. A null sum sorts
		// first.
		Number num1 = MultiKeyFloatField.sumHashtableValues(items, a);
		Number num2 = MultiKeyFloatField.sumHashtableValues(items, b);

		if (num1 == null) {
			if (num2 != null) {
				return -1;
			}
			return 0;
		}
		if (num2 == null) {
			return 1;
		}

		double c1 = num1.doubleValue();
		double c2 = num2.doubleValue();
		if (c1 < c2) {
			return -1;
		} else if (num1.equals(num2)) {
			return 0;
		}
		return 1;
	}

	/**
	 * Writes the column's attributes in XML format.
	 */
	public void writeAttributes(XmlExporter stream) {
		super.writeAttributes(stream);

		if (!Double.isNaN(this.getMaxValue())) {
			stream.writeAttribute("max-value", String.valueOf(this
					.getMaxValue()));
		}

		// Each attribute is written only when it differs from its default: a non-NaN maximum, a
		// non-default minimum, or fraction digits other than 2.
		if (this.getMinValue() != IFFloatField.getDefaultMinValue()) {
			stream.writeAttribute("min-value", String.valueOf(this
					.getMinValue()));
		}

		if (this.maxFractions != 2) {
			stream.writeAttribute("max-fractions", String.valueOf(this
					.maxFractions));
		}

		if (this.minFractions != 2) {
			stream.writeAttribute("min-fractions", String.valueOf(this
					.minFractions));
		}
	}

	/**
	 * Writes the table column in XML format.
	 *
	 * @param stream
	 *            Where the XML output goes.
	 */
	public void writeXML(XmlExporter stream) {
		stream.startTag("dictionary-total-label-column");
		this.writeAttributes(stream);
		stream.endEmptyTag();
	}
}
