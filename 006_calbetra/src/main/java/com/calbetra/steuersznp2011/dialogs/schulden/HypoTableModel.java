/*
 * Table model that shades each row by its column-0 value: green when that value, converted to an
 * int by BooleanUtil, equals highlightValue, white otherwise.
 */
package com.calbetra.steuersznp2011.dialogs.schulden;

import com.calbetra.util.BooleanUtil;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.BaseTableModel;

import java.awt.Color;

public class HypoTableModel extends BaseTableModel {

	private static final Color greenColor = new Color(160, 250, 160);
	private static final Color plainColor = new Color(255, 255, 255);

	private int highlightValue = -1;

	public HypoTableModel(IFTableModel model) {
		super(model, true, false);
	}

	@Override
	public Color getBackground(int rowIndex) {
		Color rowColor = null;
		if (highlightValue >= 0) {
			Object value = getValue(rowIndex, 0);
			if (value != null) {
				int currentValue = BooleanUtil.toInt(value);
				if (currentValue == highlightValue) {
					rowColor = greenColor;
				} else {
					rowColor = plainColor;
				}
			} else {
				rowColor = plainColor;
			}
		}
		return rowColor;
	}

	@Override
	public void setValue(int row, int column, Object value) {
		if (column == 0) {
			Object currentValue = super.getValue(row, column);
			super.setValue(row, column, value);
			if (value == null) {
				if (currentValue != null) {
					fireRowsChanged(row, -1);
				}
			} else if (!value.equals(currentValue)) {
				fireRowsChanged(row, -1);
			}

		} else {
			super.setValue(row, column, value);
		}
	}

	public int getHighlightValue() {
		return highlightValue;
	}

	public void setHighlightValue(int highlightValue) {
		this.highlightValue = highlightValue;
	}

}
