/*
 * Wraps another table model and keeps each row's cost figures consistent: a total, maintenance and
 * capital shares given as percentages or amounts, a living amount, and derived effective and
 * pretty-printed columns. An edit arriving through the column-index setValue is stored first, then
 * dispatched by its ColumnDescriptorVisible to a handler. The handler clamps the value, derives
 * the partner percentage or amount, and rebalances the free amount column against the total.
 * Handlers write through the descriptor-based setValue, which refreshes only dependent columns and
 * never re-enters the dispatch. Errors go to a plain dialog, to a batch-mode dialog that can
 * silence or cancel an import, or nowhere when there is no table view; every change marks the
 * enclosing main panel as changed.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

import com.calbetra.util.ComponentHelper;
import com.calbetra.util.ErrorLog;
import com.calbetra.font.Dialogs;
import com.calbetra.util.BooleanUtil;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelIds;
import com.calbetra.poicommon.CancelException;
import com.calbetra.s.BatchAware;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.model.OpPercentagePrettyPrint;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.IFTableModel;

import java.text.DecimalFormat;

public class LiegUnterhaltKostenTableModel extends BaseTableModel implements
		BatchAware {
	/**
	 * Shared by all instances; each constructor sets it to exactly four fraction digits, so 12.5
	 * formats as "12.5000" using the default locale's symbols.
	 */
	protected static final DecimalFormat format = new DecimalFormat();

	/**
	 * Optional view; when null, no row is refreshed, no panel is marked changed and every error is
	 * suppressed.
	 */
	private TableView table;
	private ExcelImporter importer;

	private TableType tableType;
	/**
	 * Added to a view column index to get the descriptor's model index: -1 when the wrapped model
	 * is itself a BaseTableModel, so model index 3 sits at column 4, otherwise 0.
	 */
	private int modelIndexOffset;

	/**
	 * batchMode selects the three-button error dialog; suppressErrors silences showError and is
	 * recomputed from the table by resetErrorState.
	 */
	private boolean batchMode, suppressErrors;

	public LiegUnterhaltKostenTableModel(TableView table, IFTableModel wrapped,
			TableType tableType, ExcelImporter importer) {
		super(wrapped);
		format.setMaximumFractionDigits(4);
		format.setMinimumFractionDigits(4);
		this.batchMode = false;
		this.table = table;
		// Must follow the table assignment, since suppression depends on whether a table is
		// present.
		resetErrorState();
		this.tableType = tableType;
		modelIndexOffset = wrapped instanceof BaseTableModel ? -1 : 0;
		this.importer = importer;
		// Runs last, once tableType and modelIndexOffset are set, and receives the finished model.
		ColumnDescriptorInternal.updateModelIndices(this);
	}

	/**
	 * The new value is stored before its handler runs, and the old value is passed along so the
	 * percentage handlers can restore it on bad input. Columns without a descriptor are only
	 * stored; both paths mark the panel changed.
	 */
	@Override
	public void setValue(int row, int col, Object value) {
		ColumnDescriptorVisible descr = ColumnDescriptorVisible.parse(
				tableType, col + modelIndexOffset);
		if (descr != null) {
			Object oldValue = getValue(row, col);
			super.setValue(row, col, value);
			switch (descr) {
			case TOTAL:
				onTotalChanged(row, oldValue, value);
				break;

			case MAINTENANCE_PERCENTAGE:
				updateMaintenancePercentage(row, oldValue, value);
				break;

			case MAINTENANCE_AMOUNT:
				onMaintenanceAmountChanged(row, oldValue, value);
				break;

			case CAPITAL_PERCENTAGE:
				updateCapitalPercentage(row, oldValue, value);
				break;

			case CAPITAL_AMOUNT:
				onCapitalAmountChanged(row, oldValue, value);
				break;

			case LIVING_AMOUNT:
				onLivingAmountChanged(row, oldValue, value);
				break;
			}
			// Covers the edited column itself; writes made by the handler refresh their own
			// dependents through the descriptor setValue.
			updateDependents(row, descr);
			if (table != null)
				table.refreshRow(row);
		} else {
			super.setValue(row, col, value);
		}
		markDirty();
	}

	/**
	 * Amount columns feed their effective counterpart, reached through the pretty-print link, and
	 * the cast requires that link to be a ColumnDescriptorInternal. Percentage columns feed their
	 * pretty-print text. PAID recomputes every effective amount, and other columns change nothing.
	 */
	protected void updateDependents(int row, ColumnDescriptorVisible descr) {
		switch (descr) {
		case TOTAL:
		case MAINTENANCE_AMOUNT:
		case CAPITAL_AMOUNT:
		case LIVING_AMOUNT:
			updateEffectiveAmounts(row, (ColumnDescriptorInternal) descr.getPrettyPrintColumn());
			break;
		case MAINTENANCE_PERCENTAGE:
		case CAPITAL_PERCENTAGE:
			updatePrettyPrint(row, descr);
			break;
		case PAID:
			updateEffectiveAmounts(row);
			break;
		}
	}

	/**
	 * Amount cells can be edited only once the row has a total.
	 */
	@Override
	public boolean isEnabled(int row, int col) {
		ColumnDescriptorVisible descr = ColumnDescriptorVisible.parse(
				tableType, col + modelIndexOffset);
		if (descr != null) {
			switch (descr) {
			case MAINTENANCE_AMOUNT:
			case CAPITAL_AMOUNT:
			case LIVING_AMOUNT:
				return getValue(row, ColumnDescriptorVisible.TOTAL) != null;
			}
		}
		return super.isEnabled(row, col);
	}

	/**
	 * DATE and TOTAL become mandatory as soon as any other of date, payer or recipient, work and
	 * total is filled, so an empty row stays optional. Amount cells are never mandatory without a
	 * total; otherwise they are mandatory while the living amount is missing or differs, compared
	 * as integers, from the total less maintenance and capital. Example: total 1000, maintenance
	 * 300 and capital 200 give 500; living 500 makes all three optional, while living 400 makes
	 * all three mandatory.
	 */
	@Override
	public boolean isMandatory(int row, int col) {
		ColumnDescriptorVisible descr = ColumnDescriptorVisible.parse(
				tableType, col + modelIndexOffset);
		if (descr != null) {
			switch (descr) {
			case DATE:
			case TOTAL:
				ColumnDescriptorVisible[] cols = new ColumnDescriptorVisible[] {
						ColumnDescriptorVisible.DATE,
						ColumnDescriptorVisible.PAYER_OR_RECIPIENT,
						ColumnDescriptorVisible.WORK,
						ColumnDescriptorVisible.TOTAL };
				for (ColumnDescriptorVisible c : cols) {
					if (c != descr && getValue(row, c) != null)
						return true;
				}
				break;

			case MAINTENANCE_AMOUNT:
			case CAPITAL_AMOUNT:
			case LIVING_AMOUNT:
				if (getValue(row, ColumnDescriptorVisible.TOTAL) == null)
					return false;
				Number total = getEffectiveTotal(row);
				if (total != null) {
					Object livingAmount = getValue(row,
							ColumnDescriptorVisible.LIVING_AMOUNT);
					if (livingAmount == null)
						return true;
					if (total.intValue() != ((Number) livingAmount).intValue()) {
						return true;
					}
				} else if (getValue(row, col) == null) {
					return true;
				}
			}
		}
		return false;
	}

	public Object getValue(int row, IColumnDescriptor col) {
		return super.getValue(row, getColumnIndex(col));
	}

	/**
	 * Used by all handlers. It bypasses the dispatch in the column-index setValue, so derived
	 * writes cannot recurse, but it still refreshes dependent effective and pretty-print columns.
	 * It neither marks the panel dirty nor refreshes the row.
	 */
	protected void setValue(int row, IColumnDescriptor col, Object value) {
		super.setValue(row, getColumnIndex(col), value);
		if (col instanceof ColumnDescriptorVisible) {
			updateDependents(row, (ColumnDescriptorVisible) col);
		}
	}

	/**
	 * The wrapped table resolves the dialog's ids for the property shown ("F5E1.._X" of the first
	 * property is "F5E100_X"); the copy of that column is found by its resolved name.
	 */
	@Override
	public int getColumnIndex(String id) {
		IFTableModel source = getSourceModel();
		int index = source != null ? source.getColumnIndex(id) : -1;
		return index >= 0 && source.getColumn(index) != null
				? super.getColumnIndex(source.getColumn(index).getInstanceName()) : super.getColumnIndex(id);
	}

	/**
	 * The rows go back through the wrapped table's own setValue, in the column order the
	 * constructor copied, so a wrapped table with a working row (the dialog's copy of the return's
	 * table) takes them as data rows.
	 */
	@Override
	public void initColumns() {
		IFTableModel source = getSourceModel();
		// Counts data rows only; working rows are excluded.
		int rows = getRowCount() - getWorkingRowCount();
		// Trims the wrapped model's data rows from the end down to this model's count, stopping
		// early if a removal fails; rows are never added here.
		while (source.getRowCount() - source.getWorkingRowCount() > rows
				&& source.removeRow(source.getRowCount() - source.getWorkingRowCount() - 1));
		// target walks every wrapped column while col advances only for non-null ones, so a null
		// wrapped column is skipped without consuming a column of this model.
		for (int target = 0, col = 0; target < source.getColumnCount(); target++) {
			if (source.getColumn(target) == null)
				continue;
			for (int row = 0; row < rows; row++)
				source.setValue(row, target, getValue(row, col));
			col++;
		}
	}

	/**
	 * Inverse of the offset applied in setValue: with offset -1, model index 3 maps to column 4.
	 */
	protected int getColumnIndex(IColumnDescriptor col) {
		return col.getModelIndex(tableType) - modelIndexOffset;
	}

	/**
	 * After a successful insert, the view's last row is refreshed and the panel is marked changed;
	 * without a table neither happens.
	 */
	@Override
	public boolean addRowBefore(int index) {
		boolean ok = super.addRowBefore(index);
		if (ok && table != null) {
			table.refreshRow(table.getRowCount2() - 1);
			markDirty();
		}
		return ok;
	}

	/**
	 * Marks the panel changed only when the removal succeeded.
	 */
	@Override
	public boolean removeRow(int index) {
		boolean removed = super.removeRow(index);
		if (removed) {
			markDirty();
		}
		return removed;
	}

	/**
	 * Marks the panel changed only when the move succeeded.
	 */
	@Override
	public boolean moveRow(int fromIndex, int toIndex) {
		boolean moved = super.moveRow(fromIndex, toIndex);
		if (moved) {
			markDirty();
		}
		return moved;
	}

	/**
	 * Finds the IFMainPanel containing the table and flags unsaved changes; does nothing without a
	 * table or such an ancestor.
	 */
	protected void markDirty() {
		if (table != null) {
			IFMainPanel main = ComponentHelper.findAncestor(IFMainPanel.class,
					table);
			if (main != null) {
				main.setChanged(true);
			}
		}
	}

	protected String formatDouble(double val) {
		return format.format(val);
	}

	protected double getDoubleValue(int row, ColumnDescriptorVisible col)
			throws NumberFormatException {
		return toDouble(getValue(row, col));
	}

	/**
	 * Null gives NaN and a percentage combo item gives its own number; any other value goes to
	 * parseDouble and may throw.
	 */
	protected double toDouble(Object val) throws NumberFormatException {
		if (val == null) {
			return Double.NaN;
		}
		PercentageComboItem comboItem = PercentageComboItem.parse(val);
		if (comboItem != null) {
			return comboItem.getDoubleValue();
		}
		return parseDouble(val);
	}

	protected double parseDouble(Object val) throws NumberFormatException {
		return parsePercent(val, false);
	}

	/**
	 * Accepts "a/b" with integer parts as a share of 100, so "1/4" gives 25.0, and otherwise a
	 * plain double. With handleComboItems false a malformed value throws NumberFormatException;
	 * with true it yields NaN, so the caller can try combo items instead. Null always gives NaN.
	 */
	protected double parsePercent(Object val, boolean handleComboItems)
			throws NumberFormatException {
		if (val != null) {
			try {
				if (val.toString().contains("/")) {
					String[] parts = val.toString().split("/");
					// "1/2/3" splits into three parts and is rejected.
					if (parts.length != 2)
						throw new NumberFormatException();
					return 100
							* Double.valueOf(Integer.valueOf(parts[0]))
							/ Double.valueOf(Integer.valueOf(parts[1]));
				}
				return Double.parseDouble(val.toString());
			} catch (NumberFormatException e) {
				if (!handleComboItems)
					throw e;
			}
		}
		return Double.NaN;
	}

	protected PercentageComboItem parseComboItem(Object val) {
		return PercentageComboItem.parse(val);
	}

	protected PercentageComboItem getComboItem(int row,
			ColumnDescriptorVisible col) {
		return parseComboItem(getValue(row, col));
	}

	/**
	 * Turns the percentage in col into percent times total over 100, rounded and fitted under the
	 * total by adjustAmount, and writes it into col's amount column. A REST combo item instead
	 * fills that column with what the total leaves, and an empty percentage leaves the amount
	 * untouched. Non-numeric text throws.
	 */
	protected void recalcPercentageAmount(int row, ColumnDescriptorVisible col)
			throws NumberFormatException {
		Object total = getValue(row, ColumnDescriptorVisible.TOTAL);
		Object percentVal = getValue(row, col);
		double percent = toDouble(percentVal);
		if (!Double.isNaN(percent)) {
			Number amount = BooleanUtil.divide(
					BooleanUtil.multiply(percent, total), 100);
			if (amount != null) {
				amount = adjustAmount(row, col.getAmountColumn(), amount);
			}
			// Written even when the product is null, which clears the amount.
			setValue(row, col.getAmountColumn(), amount);
			// Runs after every numeric percentage, so maintenance absorbs a rounding shortfall
			// whichever percentage changed.
			updateMaintenanceAmount(row);
		} else if (parseComboItem(percentVal) == PercentageComboItem.REST) {
			setRemainingAmount(row, col.getAmountColumn());
		}
	}

	/**
	 * Rounds to the nearest integer, then keeps its sum with the other of the first two
	 * AMOUNT_COLUMNS within the total. If col is the second and the other's percentage isn't REST,
	 * col's floored amount loses the excess; otherwise the other column is reduced. Example: total
	 * 1000, other 667, amount 333.5 rounds to 334 and sums to 1001. In the first branch floor 333
	 * plus 667 is 1000, so the excess is 0 and the result is 333; in the second branch the other
	 * becomes 666.
	 */
	protected Number adjustAmount(int row, ColumnDescriptorVisible col, Number amount) {
		if (amount == null)
			return null;
		Number newVal = ((Number) Math.round(BooleanUtil
				.normalize(amount).doubleValue()));
		ColumnDescriptorVisible other = ColumnDescriptorVisible.AMOUNT_COLUMNS[0] == col ? ColumnDescriptorVisible.AMOUNT_COLUMNS[1]
				: ColumnDescriptorVisible.AMOUNT_COLUMNS[0];
		Object otherVal = getValue(row, other);
		Number sum = BooleanUtil.add(newVal, otherVal);
		Object total = getValue(row, ColumnDescriptorVisible.TOTAL);
		if (total != null && total instanceof Number && sum != null
				&& sum.doubleValue() > ((Number) total).doubleValue()) {
			if (ColumnDescriptorVisible.AMOUNT_COLUMNS[0] != col
					&& PercentageComboItem.parse(getValue(row,
							other.getPercentageColumn())) != PercentageComboItem.REST) {
				// subtract excess as a whole, after scaling it down to next
				// lower integer
				Double val = Math.floor(amount.doubleValue());
				int combinedRounding = BooleanUtil.add(val,
						getValue(row, other)).intValue();
				newVal = BooleanUtil.subtract(val, combinedRounding
						- ((Number) total).intValue());
			} else {
				// Written through the descriptor setValue, so the other column's handler does not
				// run.
				setValue(row, other, BooleanUtil.subtract(otherVal, sum.intValue()
						- ((Number) total).intValue()));
			}
		}
		return newVal;
	}

	/**
	 * When both percentages are non-zero, the maintenance, capital and remaining shares are each
	 * rounded; if together they fall short of the total, maintenance is rounded up instead.
	 * Example: total 100 with 33.3333% and 33.3333% leaves 33.3334%; each share rounds to 33, so 1
	 * remains and maintenance becomes ceil(33.333) = 34.
	 */
	protected void updateMaintenanceAmount(int row) {
		Object total = getValue(row, ColumnDescriptorVisible.TOTAL);
		if (total != null) {
			double maintPercent = getDoubleValue(row,
					ColumnDescriptorVisible.MAINTENANCE_PERCENTAGE), capitalPercent = getDoubleValue(
					row, ColumnDescriptorVisible.CAPITAL_PERCENTAGE);
			if (!Double.isNaN(maintPercent) && !Double.isNaN(capitalPercent)
					&& maintPercent != 0 && capitalPercent != 0) {
				// Held at 0 so percentages summing above 100 don't yield a negative share.
				double restPercent = Math.max(
						100 - maintPercent - capitalPercent, 0);
				double maintAmount = BooleanUtil.divide(
						BooleanUtil.multiply(maintPercent, total), 100)
						.doubleValue();
							long capitalRaw = Math.round(BooleanUtil
										.normalize(BooleanUtil.divide(
												BooleanUtil.multiply(
														capitalPercent, total),
												100)).doubleValue()), restRaw = Math.round(BooleanUtil
										.normalize(BooleanUtil.divide(
												BooleanUtil.multiply(restPercent,
														total), 100))
										.doubleValue());
						long total0 = ((Number) total).longValue(), maintRaw = Math.round(BooleanUtil
										.normalize(maintAmount).doubleValue());
						long restRemaining = total0 - maintRaw - capitalRaw
								- restRaw;
						if (restRemaining > 0) {
							setValue(row,
									ColumnDescriptorVisible.MAINTENANCE_AMOUNT,
									(long) Math.ceil(maintAmount));
						}
			}
		}
	}

	/**
	 * Example: total 1000 with other amounts 300 and 200 leaves 500; an empty total leaves the
	 * column unchanged.
	 */
	protected void setRemainingAmount(int row, ColumnDescriptorVisible col) {
		Object total = getValue(row, ColumnDescriptorVisible.TOTAL);
		if (total == null)
			return;
		// The remainder is the total less the other amount columns.
		Number sum = (Number) total;
		for (ColumnDescriptorVisible c : ColumnDescriptorVisible.AMOUNT_COLUMNS) {
			if (c != col) {
				sum = BooleanUtil.subtract(sum, getValue(row, c));
			}
		}
		setValue(row, col, sum);
	}

	/**
	 * col is a percentage column and other an amount column. The amount belonging to col may not
	 * exceed the total less other, so a larger one is cut back with an error before
	 * amount*100/total is stored. Example: total 1000, other 400, typed 700 becomes 600 and the
	 * percentage "60.0000". Nothing happens without both amount and total.
	 */
	protected void updatePercentage(int row, ColumnDescriptorVisible col,
			ColumnDescriptorVisible other) {
		Object value = getValue(row, col.getAmountColumn());
		Object total = getValue(row, ColumnDescriptorVisible.TOTAL);
		if (value != null && total != null) {
			Number sum = sumAmounts(row, other);
			if (sum != null && NumberMath.isGreaterThan(value, sum)) {
				showSumError();
				value = sum;
				setValue(row, col.getAmountColumn(), value);
			}
			Number percent = BooleanUtil.divide(
					BooleanUtil.multiplyBy(value, 100), total);
			setPercentageValue(row, col, percent);
		}
	}

	protected void showSumError() {
		showError("Die Summe der Spalten '"
				+ ColumnDescriptorVisible.MAINTENANCE_AMOUNT.getName() + "', '"
				+ ColumnDescriptorVisible.CAPITAL_AMOUNT.getName() + "' und '"
				+ ColumnDescriptorVisible.LIVING_AMOUNT.getName()
				+ "'\ndarf das '" + ColumnDescriptorVisible.TOTAL.getName()
				+ "' nicht überschreiten.");
	}

	protected void showInvalidValueError(Object value) {
		showError(value
				+ " ist kein gültiger Wert für dieses Feld. Bitte überprüfen Sie Ihre Eingabe.");
	}

	/**
	 * Unless suppressed, batch mode offers OK, continue silently (suppressing later errors and
	 * silencing the importer), or cancel, which throws CancelException out of the edit; outside
	 * batch mode a plain message is shown.
	 */
	protected void showError(String msg) {
		if (!suppressErrors) {
			if (batchMode) {
				switch (Dialogs
						.showOptionsWithDefault(
								table,
								"Fehler",
								msg,
								new String[] { "OK",
										"Weiter ohne Meldung", "Abbrechen" }, 0)) {
				case 1:
					suppressErrors = true;
					importer.setSilent(true);
					break;
				case 2:
					throw new CancelException();
				}
			} else {
				Dialogs.showMessage(table, msg);
			}
		}
	}

	/**
	 * Combo items are stored as their typable text and numbers as four-decimal text; a value
	 * parsing to NaN writes nothing, and non-numeric text throws.
	 */
	protected void setPercentageValue(int row, ColumnDescriptorVisible col,
			Object value) throws NumberFormatException {
		PercentageComboItem parsedComboItem = parseComboItem(value);
		if (parsedComboItem == null) {
			double percent = parseDouble(value);
			if (!Double.isNaN(percent)) {
				value = formatDouble(percent);
				setValue(row, col, value);
			}
		} else {
			setValue(row, col, parsedComboItem.getTypableText());
		}
	}

	/**
	 * If the partner leaves less room than the value, comparing floors, an error is shown and the
	 * value is clamped to 100 less the partner; otherwise a value over 100 is cut to 100 with an
	 * error. Example with partner 70: 40 becomes 30 with the sum error, while 30.5 is kept because
	 * both floors are 30. An empty or non-numeric partner only triggers the 100 cap. A non-numeric
	 * value returns a combo item's typable text, or NaN.
	 */
	protected Object clampPercentage(Object value, Object other)
			throws NumberFormatException {
		Object clamped;
		double percent = parsePercent(value, true);
		if (!Double.isNaN(percent)) {
			double otherPercent = parsePercent(other, true), missingToClamp = 100 - otherPercent;
			if (Double.isNaN(otherPercent)
					|| Math.floor(missingToClamp) >= Math.floor(percent)) {
				if (percent > 100) {
					showError("Der Wert in diesem Feld darf höchstens 100 ("
							+ PercentageComboItem.FRACTION_1_1.getDisplayText()
							+ ") betragen.");
					clamped = (double) 100;
				} else {
					clamped = percent;
				}
			} else {
				showSumError();
				clamped = missingToClamp;
			}
		} else {
			PercentageComboItem cbItem = parseComboItem(value);
			if (cbItem != null) {
				clamped = cbItem.getTypableText();
			} else {
				clamped = percent;
			}
		}
		return clamped;
	}

	/**
	 * Example: total 1000 less capital 400 gives 600; returns null when there is no total.
	 */
	protected Number sumAmounts(int row, ColumnDescriptorVisible col,
			ColumnDescriptorVisible... otherToOmit) {
		Object total = getValue(row, ColumnDescriptorVisible.TOTAL);
		if (total != null) {
			Number sum = BooleanUtil.subtract(total, getValue(row, col));
			if (otherToOmit != null) {
				for (ColumnDescriptorVisible c : otherToOmit) {
					sum = BooleanUtil.subtract(sum, getValue(row, c));
				}
			}
			return sum;
		}
		return null;
	}

	/**
	 * Total less the maintenance and capital amounts when either is set, otherwise the raw total,
	 * which may be null.
	 */
	protected Number getEffectiveTotal(int row) {
		Object total = getValue(row, ColumnDescriptorVisible.TOTAL);
		Object maintenanceAmount = getValue(row,
				ColumnDescriptorVisible.MAINTENANCE_AMOUNT);
		Object capitalAmount = getValue(row,
				ColumnDescriptorVisible.CAPITAL_AMOUNT);
		if (total != null && (maintenanceAmount != null || capitalAmount != null)) {
			return BooleanUtil.subtract(
					BooleanUtil.subtract(total, maintenanceAmount),
					capitalAmount);
		}
		return (Number) total;
	}

	/**
	 * Returns false when the fixed amounts exceed the total and true otherwise, writing nothing
	 * when the sum still equals the total. skipColumn is always subtracted, so even when free it
	 * keeps the value just edited and the next free column takes up the difference. Example: total
	 * 1000 with maintenance 300 and capital 200 fixed and living free sets living to 500.
	 */
	protected boolean rebalance(int row, ColumnDescriptorVisible skipColumn) {
		Object total = getValue(row, ColumnDescriptorVisible.TOTAL);
		if (total != null) {
			Number sum = (Number) total;
			ColumnDescriptorVisible amountToAdjust = null;
			for (ColumnDescriptorVisible c : ColumnDescriptorVisible.AMOUNT_COLUMNS) {
				// Only the first free amount column is adjusted. An amount is free if it has no
				// percentage column or its percentage is REST. Every other amount, and the skipped
				// column, is taken off the running sum.
				boolean isFree = amountToAdjust == null
						&& (c.getPercentageColumn() == null || getComboItem(row,
								c.getPercentageColumn()) == PercentageComboItem.REST);
				if (c == skipColumn || !isFree) {
					sum = BooleanUtil.subtract(sum, getValue(row, c));
				} else if (isFree) {
					amountToAdjust = c;
				}
			}
			if (sum.doubleValue() < 0) {
				return false;
			} else if (sum.doubleValue() == ((Number) total).doubleValue()) {
				return true;
			} else if (amountToAdjust != null) {
				setValue(row, amountToAdjust, sum);
			}
		}
		return true;
	}

	/**
	 * Both percentage-driven amounts are recomputed for the new total before rebalance runs,
	 * because rebalance reads them.
	 */
	protected void onTotalChanged(int row, Object oldValue, Object value) {
		recalcPercentageAmount(row,
				ColumnDescriptorVisible.MAINTENANCE_PERCENTAGE);
		recalcPercentageAmount(row,
				ColumnDescriptorVisible.CAPITAL_PERCENTAGE);
		rebalance(row, null);
	}

	/**
	 * The value is clamped against the capital percentage, stored as formatted text, then the
	 * amount is derived and the free column rebalanced, leaving the maintenance amount alone. A
	 * parse failure shows an error and restores oldValue through the descriptor setValue, so no
	 * handler reruns.
	 */
	protected void updateMaintenancePercentage(int row, Object oldValue,
			Object value) {
		try {
			Object clampedValue = clampPercentage(value,
					getValue(row, ColumnDescriptorVisible.CAPITAL_PERCENTAGE));
			setPercentageValue(row, ColumnDescriptorVisible.MAINTENANCE_PERCENTAGE,
					clampedValue);
			recalcPercentageAmount(row,
					ColumnDescriptorVisible.MAINTENANCE_PERCENTAGE);
			rebalance(row, ColumnDescriptorVisible.MAINTENANCE_AMOUNT);
		} catch (NumberFormatException e) {
			showInvalidValueError(value);
			setValue(row, ColumnDescriptorVisible.MAINTENANCE_PERCENTAGE,
					oldValue);
		}
	}

	protected void onMaintenanceAmountChanged(int row, Object oldValue,
			Object value) {
		// Edits to the maintenance amount are capped by the capital amount only. A typed amount
		// greater than the total less the capital amount is overwritten with that remainder and an
		// error is shown before the percentage is derived.
		updatePercentage(row,
				ColumnDescriptorVisible.MAINTENANCE_PERCENTAGE,
				ColumnDescriptorVisible.CAPITAL_AMOUNT);
		rebalance(row, ColumnDescriptorVisible.MAINTENANCE_AMOUNT);
	}

	/**
	 * Same steps as the maintenance percentage, with capital and maintenance swapped.
	 */
	protected void updateCapitalPercentage(int row, Object oldValue,
			Object value) {
		try {
			Object clampedValue = clampPercentage(value,
					getValue(row,
							ColumnDescriptorVisible.MAINTENANCE_PERCENTAGE));
			setPercentageValue(row,
					ColumnDescriptorVisible.CAPITAL_PERCENTAGE,
					clampedValue);
			recalcPercentageAmount(row,
					ColumnDescriptorVisible.CAPITAL_PERCENTAGE);
			rebalance(row, ColumnDescriptorVisible.CAPITAL_AMOUNT);
		} catch (NumberFormatException e) {
			showInvalidValueError(value);
			setValue(row, ColumnDescriptorVisible.CAPITAL_PERCENTAGE,
					oldValue);
		}
	}

	/**
	 * Mirrors maintenance amount edits, capped by the maintenance amount instead.
	 */
	protected void onCapitalAmountChanged(int row, Object oldValue, Object value) {
		updatePercentage(row,
				ColumnDescriptorVisible.CAPITAL_PERCENTAGE,
				ColumnDescriptorVisible.MAINTENANCE_AMOUNT);
		rebalance(row, ColumnDescriptorVisible.CAPITAL_AMOUNT);
	}

	/**
	 * Clearing the living amount triggers nothing. Example: total 1000, maintenance 300, capital
	 * 200 and living 600 leave -100 in rebalance, so an error is shown and living is reset to 500.
	 */
	protected void onLivingAmountChanged(int row, Object oldValue, Object value) {
		if (value != null && !rebalance(row, ColumnDescriptorVisible.LIVING_AMOUNT)) {
			showSumError();
			// reset value
			setValue(row, ColumnDescriptorVisible.LIVING_AMOUNT,
					getEffectiveTotal(row));
		}
	}

	/**
	 * A null or empty list means every EFFECTIVE_AMOUNTS column. Each effective column becomes
	 * sign times its source; a column without a source is logged and left unchanged.
	 */
	protected void updateEffectiveAmounts(int row, ColumnDescriptorInternal... colsToUpdate) {
		if(colsToUpdate == null || colsToUpdate.length == 0) {
			colsToUpdate = ColumnDescriptorInternal.EFFECTIVE_AMOUNTS;
		}
		Object sign = getValue(row, ColumnDescriptorInternal.SIGN);

		for(ColumnDescriptorInternal c : colsToUpdate) {
			if(c.getSourceColumn() != null) {
				setValue(row, c, BooleanUtil.multiply(sign, getValue(row, c.getSourceColumn())));
			} else {
				ErrorLog.log(String.format("%s: there was a request to update the effective amount from column %s, but it doesn't have a source column => cannot be updated", ErrorLog.describe(this, "row", row, "colsToUpdate", colsToUpdate), c));
			}
		}
	}

	/**
	 * Columns without a pretty-print link, or linked to themselves, are skipped.
	 */
	protected void updatePrettyPrint(int row, ColumnDescriptorVisible srcCol) {
		IColumnDescriptor c = srcCol.getPrettyPrintColumn();
		if (c == null || c == srcCol)
			return;
		setValue(row, c, OpPercentagePrettyPrint.format(getValue(row, srcCol)));
	}

	public TableType getTableType() {
		return tableType;
	}

	public int getModelIndexOffset() {
		return modelIndexOffset;
	}

	/**
	 * Replays each data row through the full edit logic: values are read, cleared without
	 * handlers, then written back in the order total, maintenance percentage and amount, capital
	 * percentage and amount, living. A column is skipped when its percentage column holds a value
	 * again, so that amount is derived from the percentage rather than restored.
	 */
	public void recalculateRows() {
		ColumnDescriptorVisible[] cols = new ColumnDescriptorVisible[] {
				ColumnDescriptorVisible.TOTAL,
				ColumnDescriptorVisible.MAINTENANCE_PERCENTAGE,
				ColumnDescriptorVisible.MAINTENANCE_AMOUNT,
				ColumnDescriptorVisible.CAPITAL_PERCENTAGE,
				ColumnDescriptorVisible.CAPITAL_AMOUNT,
				ColumnDescriptorVisible.LIVING_AMOUNT };
		Object[] rawValues = new Object[cols.length];
		int rows = getRowCount() - getWorkingRowCount();
		for (int i = 0; i < rows; ++i) {
			// collect all values in row
			for (int c = 0; c < cols.length; ++c) {
				rawValues[c] = getValue(i, cols[c]);
			}
			// null all numeric values in row
			for (ColumnDescriptorVisible col : cols) {
				setValue(i, col, null);
			}
			for (int c = 0; c < cols.length; ++c) {
				ColumnDescriptorVisible col = cols[c];
				if (rawValues[c] != null
						&& (col.getPercentageColumn() == null || getValue(i,
								col.getPercentageColumn()) == null)) {
					// Uses the column-index setValue so each handler runs, unlike the clearing
					// above.
					setValue(i, getColumnIndex(col), rawValues[c]);
				}
			}
		}
	}

	/**
	 * Also clears any suppression chosen in an earlier batch dialog, unless there is no table.
	 */
	public void setBatchMode(boolean batchMode) {
		this.batchMode = batchMode;
		resetErrorState();
	}

	protected void resetErrorState() {
		// Errors are suppressed exactly when there is no table.
		suppressErrors = table == null;
	}

	/**
	 * Uses column 0's instance name if present; otherwise it walks through nested BaseTableModel
	 * sources to the innermost one and uses its name if that is a ValueModel. ModelIds.parseIndex
	 * turns the name into the id, and -1 is returned when no name is found.
	 */
	public int getModelId() {
		String name = null;
		if (getColumn(0) != null) {
			name = getColumn(0).getInstanceName();
		}
		if (name == null) {
			IFTableModel model = getSourceModel();
			while (model != null && model instanceof BaseTableModel) {
				model = ((BaseTableModel) model).getSourceModel();
			}

			if (model != null && model instanceof ValueModel) {
				name = ((ValueModel) model).getInstanceName();
			}
		}
		if (name != null) {
			return ModelIds.parseIndex(name);
		}
		return -1;
	}
}
