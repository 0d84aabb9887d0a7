/*
 * On a rows-deleted event whose column is 0 or 1, writes into column 2 of the start row the
 * product of column 0 and a factor. Without a limit, the factor is defaultValue, which is also
 * written to column 1. With a limit, a Boolean TRUE in column 1 switches the factor to
 * defaultValue minus the limit.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.BaseTableModel;

public class VittoManager extends IFTableModelAdapter {
	private static final int DEFAULT_COLUMN = 1;
	private Number limit;
	private Number defaultValue;
	
	public VittoManager(Double limit, Double defaultValue) {
		this.limit = limit;
		this.defaultValue = defaultValue;
	}
	
	private boolean hasLimit() {
		return (limit != null) ? true : false;
	}
	
	private Number getLimit() {
		return limit;
	}
	
	private Number getDefaultValue() {
		return defaultValue;
	}
	
	@Override
	public void rowsDeleted(IFTableModelEvent ev) {
		int row = ev.getStart();
		int col = ev.getColumn();
		if (col >= 2) return;
		
		BaseTableModel tm = (BaseTableModel)ev.getSource();

		// Without a limit, flag stays false, so subtractNumbers is never handed a null limit.
		boolean flag = hasLimit();
		Number defaultVal = getDefaultValue();
		if (flag == false) {
			tm.setValue(row, DEFAULT_COLUMN, defaultVal);
		} else {
			flag = Boolean.TRUE.equals(tm.getValue(row, DEFAULT_COLUMN));
		}
		Number val = (Number)tm.getValue(row, 0);
		Number res = NumberMath.multiplyNumbers(val, (flag) ? NumberMath.subtractNumbers(defaultVal, getLimit()) : defaultVal);
		tm.setValue(row, 2, res);
	}
	
}
