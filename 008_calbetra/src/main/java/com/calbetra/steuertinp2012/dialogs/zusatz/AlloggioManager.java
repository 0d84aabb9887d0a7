package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.BaseTableModel;

/**
 * Table listener for housing rows: column 1 is capped at the base value and column 2 becomes
 * column 0 times that capped value.
 */
public class AlloggioManager extends IFTableModelAdapter {
	private Number baseValue;

	private Number getBaseValue() {
		return baseValue;
	}

	public AlloggioManager(Number baseValue) {
		this.baseValue = baseValue;
	}

	@Override
	public void rowsDeleted(IFTableModelEvent event) {
		// Only the first affected row, the event start, is recalculated.
		int index = event.getStart();
		int column = event.getColumn();
		// Recomputes only for changes in column 0 or 1, so writing column 2 below does not
		// re-enter this branch.
		if (column < 2) {
			// Column 1 is combined with the base value; column 2 gets column 0 combined with the result
			BaseTableModel model = (BaseTableModel) event.getSource();
			Number value = (Number) model.getValue(index, 1);
			// Example: with a base of 1000 and an entered value of 1200, 1000 is kept; with 3 in
			// column 0, column 2 becomes 3000. Without a base value the entered value is kept.
			if (getBaseValue() != null)
				value = NumberMath.minNumbers(getBaseValue(), value);
			model.setValue(index, 1, value);
			Number months = (Number) model.getValue(index, 0);
			Number product = NumberMath.multiplyNumbers(months, value);
			model.setValue(index, 2, product);
		}
	}

}
