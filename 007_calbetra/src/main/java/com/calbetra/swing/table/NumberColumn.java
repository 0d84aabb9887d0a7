/*
 * Gives a right-aligned, bold numeric column. Its width is measured from a label of maxDigits 'm'
 * characters, and compareValues orders numbers by their double value.
 */
package com.calbetra.swing.table;

import javax.swing.SwingConstants;

/**
 * Right aligned table column showing numbers.
 */
public class NumberColumn extends IFTableColumn {

	private int columnsOfText = 2;
	private int rowsOfText = 2;
	private boolean boldFlag = false;
	
	/**
	 * Constructor for NumberColumn.
	 */
	public NumberColumn(Object header, int position, int maxDigits) {
		super(header, position);
		alignment = SwingConstants.RIGHT;
		rowsOfText = 2;
		columnsOfText = 2;
		boldFlag = true;
		// Example: maxDigits 4 gives "mmmm", whose label width becomes the width, with twice that
		// as maximum; zero or less gives an empty sample.
		String example = "";
		for (int i = 0; i < maxDigits; i++)
			example += "m";
		int prefWidth = new LabelCell(example).getPreferredSize().width;
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	}

	/**
	 * Constructor for NumberColumn.
	 */
	public NumberColumn(Object header, String identifier, int maxDigits) {
		super(header, identifier);
		alignment = SwingConstants.RIGHT;
		rowsOfText = 2;
		columnsOfText = 2;
		boldFlag = true;
		String example = "";
		for (int i = 0; i < maxDigits; i++)
			example += "m";
		int prefWidth = new LabelCell(example).getPreferredSize().width;
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	}

	public IFTableCell getCellRenderer () {
		NumberCell result = new NumberCell(rowsOfText, columnsOfText, false);
		result.setBold(boldFlag);
		// A new renderer shows 0 until a value is set.
		result.setValue(new Integer(0));		// default value
		result.setHorizontalAlignment(alignment);
		if (background != null)
			result.setBackground(background);
		return result;
	}
	
	/**
	 * Non-numbers sort before numbers and equal each other. Only equals gives 0, so Integer 1
	 * against Double 1.0 returns 1 in both orders.
	 */
	public int compareValues (Object item1, Object item2) {
		if (item1 instanceof Number) {
			if (item2 instanceof Number) {
				if (((Number)item1).doubleValue() < ((Number)item2).doubleValue())
					return -1;
				else if (item1.equals(item2))
					return 0;
				else
					return 1;
			}
			else
				return 1;
		}
		else if (item2 instanceof Number) {
			return -1;
		}
		else
			return 0;
	}
}
