/*
 * A two-column table model over a voucher area. Column 0 returns the area's enumeration marker for
 * every row; column 1 returns the display text of that row's RuleColumn, evaluated against the
 * voucher context. Rows are loaded only by updateLazy, which can refresh the area first, then
 * takes its voucher list and fires a data-changed event. disconnect drops the rows. Row adding,
 * removing, moving and setValue all refuse or do nothing.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.analyse.RuleColumn;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.util.Log;

import java.util.Vector;

/**
 * Table model of a voucher table: a dash column showing the enumeration
 * marker and a text column showing the voucher entries.
 */
public class FormVoucherTableModel extends BaseTableModel2 implements FormTableModel, FormNodeConstants {
	/**
	 * The names getColumnIndex accepts; any other name gives -1.
	 */
	private static final String DASH_COLUMN = "dash";
	private static final String TEXT_COLUMN = "text";
	private static final int DASH_INDEX = 0;
	private static final int TEXT_INDEX = 1;
	private static final int EXTRA_INDEX = 2;
	private boolean connected = false;
	private String enumMarker;
	/**
	 * Replaced by updateLazy and reset to empty by disconnect. getRowCount is its size, and
	 * getValue casts its elements to RuleColumn.
	 */
	private Vector rows = new Vector();
	private ModelContext voucher = null;
	private VoucherTableNode voucherArea = null;


	public FormVoucherTableModel(ModelContext v, VoucherTableNode area) {
		voucher = v;
		voucherArea = area;
		// Read once here and returned unchanged for every row of column 0.
		enumMarker = area.getEnumMarker();
}


	public boolean addRowBefore(int idx) {
		return false;
	}

	public boolean canRemoveRow(int idx) {
		return false;
	}

	public void connect() {
		// Only sets the flag and fires one data-changed event; it loads no rows, and repeated
		// calls do nothing until disconnect.
		if (!connected) {
			connected = true;
			fireTableDataChanged();
		}
}


	public void disconnect() {

		// Empties the rows without firing a table event.
		rows = new Vector();

		connected = false;
}


	public int getColumnCount() {
		return 2;
	}

	public int getColumnIndex(String name) {
		if (DASH_COLUMN.equals(name)) {
			return DASH_INDEX;
		}
		if (TEXT_COLUMN.equals(name)) {
			return TEXT_INDEX;
		}
		return -1;
}


	public int getMinimumRowCount() {
		return 0;
	}

	public int getRowCount() {
		return this.rows.size();
	}

	public Object getValue(int rowIdx, int colIdx) {
		if (colIdx == 0) {
			return this.enumMarker;
} else if (colIdx == 1) {
			// For a row index out of range, returns placeholder text when log category 16 is
			// enabled and null otherwise.
			if (rowIdx >= 0 && rowIdx < rows.size()) {
				return ((RuleColumn)rows.elementAt(rowIdx)).getDisplayText(voucher);
} else if (Log.isCategoryEnabled(16)) {
				return "Voucher entry goes here...";
} else {
				return null;
}
} else {
			return null;
}
}


	public int getWorkingRowCount() {
		return 0;
	}

	public boolean isConnected() {

		return this.connected;
}


	public boolean isLazy() {
		return true;
	}

	public boolean isSelfExtending() {
		return false;
	}

	public boolean moveRow(int srcRow, int destRow) {
		return false;
	}

	public boolean removeRow(int rowIdx) {
		return false;
	}

	public void setOverflowStartIndex(int idx) {
		//  nothing to do here
}


	public void setValue(int rowIdx, int colIdx, Object data) {
		//  nothing to do here
}


	/**
	 * Load the model with new data, updating the voucher area first if requested.
	 */
	public void updateLazy(boolean isLazy) {
		if (isLazy) {
			// With true, the area refreshes itself first; with false, its current voucher list is
			// taken as it is.
			voucherArea.updateLazy();
}
		rows = voucherArea.getVouchers();
		fireTableDataChanged();
}


	public void setSelfExtending(boolean doSelfExtend) {
		// nothing to do here
	}

	public IFList getColumn(int row) {
		return null;
	}

	public int getInstanceIndex() {
		// Returns -1 when no voucher area is set.
		if (voucherArea != null) {
			return voucherArea.getInstanceIndex();
}
		return -1;
}
}
