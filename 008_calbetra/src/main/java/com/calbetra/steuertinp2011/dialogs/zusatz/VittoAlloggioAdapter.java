package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;

/**
 * Table listener of the weekly stay tables 4.1 to 4.4: when column 0 or 1 of a row changes, the
 * row's amount (column 2) follows. Accommodation rows (4.1, 4.3): months times the monthly cost,
 * the cost capped at the maximum that the constants table VittoAlloggioCons gives for the table.
 * Meal rows (4.2, 4.4): days times the daily rate (30, 15), 7.5 less with a canteen.
 */
public class VittoAlloggioAdapter extends IFTableModelAdapter {
	private final IFTableModel constants;

	public VittoAlloggioAdapter(IFTableModel constants) {
		this.constants = constants;
	}

	/** Cells changed (the table models report cell changes through rowsDeleted). */
	@Override
	public void rowsDeleted(IFTableModelEvent event) {
		int row = event.getStart();
		if (event.getColumn() < 0 || event.getColumn() >= 2 || row < 0)
			return;
		IFTableModel model = (IFTableModel) event.getSource();
		String id = model.getColumn(0).getInstanceName();
		int table = Character.getNumericValue(id.charAt(id.indexOf("_4") + 2));
		Object first = model.getValue(row, 0);
		Number amount;
		if (table % 2 != 0) {
			Number cost = (Number) model.getValue(row, 1);
			Number max = getMaximum(table);
			if (max != null && cost != null && cost.doubleValue() > max.doubleValue()) {
				cost = max;
				model.setValue(row, 1, cost);
			}
			amount = NumberMath.multiplyObjects(first, cost);
		} else {
			double rate = table == 2 ? 30 : 15;
			if (Boolean.TRUE.equals(model.getValue(row, 1)))
				rate = rate - 7.5;
			amount = first == null ? null : NumberMath.multiplyObjectByDouble(first, rate);
		}
		model.setValue(row, 2, amount == null ? null : Long.valueOf(Math.round(amount.doubleValue())));
	}

	/** The monthly maximum for table 4.n: the row of VittoAlloggioCons whose table column is 4n. */
	private Number getMaximum(int table) {
		if (constants == null)
			return null;
		int tableColumn = constants.getColumnIndex("VittoAlloggioConsTab");
		int maxColumn = constants.getColumnIndex("VittoAlloggioConsMax");
		if (tableColumn < 0 || maxColumn < 0)
			return null;
		for (int i = 0; i < constants.getRowCount(); i++) {
			Object t = constants.getValue(i, tableColumn);
			if (t instanceof Number && ((Number) t).intValue() == 40 + table)
				return (Number) constants.getValue(i, maxColumn);
		}
		return null;
	}
}
