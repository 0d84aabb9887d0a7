package com.calbetra.steuersznp2012.dialogs.schulden;

import com.calbetra.util.BooleanUtil;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;

/**
 * Hypo Table Model, highlights the rows whose first column matches the match value;
 */
public class HypoTableModel extends BaseTableModel {
	// static fields
	private static final Color matchColor = new Color(160, 250, 160);
	private static final Color defaultColor = new Color(255, 255, 255);
	// fields
	private int matchValue = -1;

	/**
	 * Constructor.
	 * @param source source table model.
	 */
	public HypoTableModel(IFTableModel source) {
		super(source, true, false);
	}

	/**
	 * Returns matching row background color; none while no match value is set.
	 */
	@Override
	public Color getBackground(int row) {
		// A negative match value turns highlighting off. null means no row-specific background
		// color.
		if (matchValue < 0) {
			return null;
		}
		return (isMatching(row) ? matchColor: defaultColor);
	}

	/**
	 * A row matches only when its first column is non-null and its value converted to int equals
	 * the match value. For example, with match value 3, both 3 and a value that converts to 3
	 * match.
	 */
	public boolean isMatching(int row) {
		if (matchValue >= 0) {
			Object customerNrHyp = getValue(row, 0);
			if(customerNrHyp != null) {
				return (BooleanUtil.toInt(customerNrHyp) == matchValue);
			} else {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Overrides superclass method and resets the row marker when the value
	 * of the first column changes.
	 */
	@Override
	public void setValue(int row, int columnIndex, Object newValue) {
		// The old value is read before the write so it can be compared with the new one
		// afterwards.
		if (columnIndex == 0) {
			Object old = super.getValue(row, columnIndex);
			// First set value.
			super.setValue(row, columnIndex, newValue);
			// Then reset the row marker if appropriate
			if (newValue == null) {
				if (old != null) {
					// Changed from non-null value: reset the row marker.
					fireCellsChanged(row, row, -1);
				}
			} else if (!newValue.equals(old)) {
				fireCellsChanged(row, row, -1);
			}
		} else {
			super.setValue(row, columnIndex, newValue);
		}
	}

	public int getMatchValue() {
		return matchValue;
	}

	public void setMatchValue(int matchValue) {
		this.matchValue = matchValue;
	}
}
