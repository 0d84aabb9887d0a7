package com.calbetra.steuertinp2011.model;

import com.calbetra.dom.ValueFunction;
import com.calbetra.dom.ViewColumnNode;
import com.calbetra.util.Log;
import com.calbetra.util.CalendarUtil;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;

/**
 * This class is a value function displaying the sale date, or "estinto"
 * for rows whose status is CC, CCP, LR, DG or CP and that have a date.
 *
 */
public class VFSellDate implements ValueFunction {
	protected int columnIndex = -1;
	protected IFList valueList = null;
	private IFList statusColumn = null;

	/**
	 * Setup: reads the status column named by the parameter and the
	 * source list of the column.
	 */
	public void setup(ViewColumnNode column, String param) {
		try {
			IFTableModel tableModel = column.getTable();
			columnIndex = tableModel.getColumnIndex(param);

			if (columnIndex >= 0) {
				statusColumn = tableModel.getColumn(columnIndex);
			}
		} catch (Exception e) {
			Log.error("VFSellDate.setup: error reading params: '" +
					param + "'");
			Log.errorThrowable(e);
		}
		valueList = column.getSource();
	}

	/**
	 * Reset value list.
	 */
	public void reset() {
		valueList = null;
	}

	/**
	 * After reset, or when no source list was found, this returns null; a missing status column
	 * throws once the source list is set.
	 */
	public Object getValue(int row, int column, int visibleRow) {
		if (valueList != null) {
			String val  = (String) statusColumn.getValue(row);
			// Rows with status CC, CCP, LR, DG or CP that have a date show "estinto"; other rows
			// show the formatted date.
			return ("CC".equals(val) || "CCP".equals(val) || "LR".equals(val) || "DG".equals(val) || "CP".equals(val)) && valueList.getValue(row) != null  ? "estinto" : CalendarUtil.formatDate(valueList.getValue(row));
		}
		return null;
	}

	public Object getValueAt(int row, int column, int visibleRow) {
		return getValue(row, column, visibleRow);
	}

	/**
	 * Only column 0 reports an override; decrementing column has no effect.
	 */
	public boolean isOverridden(int row, int column) {
		if (valueList != null) {
			if (column == 0) {
				return valueList.isOverridden(row);
			} else {
				column --;
			}
		}
		return false;
	}

	/**
	 * False whenever setup did not find the status column.
	 */
	public boolean affectedBy(IFTableModelEvent event) {
		if (columnIndex >= 0) {
			if (event.getColumn() == columnIndex) {
				return true;
			}
			return false;
		}
		return false;
	}
}
