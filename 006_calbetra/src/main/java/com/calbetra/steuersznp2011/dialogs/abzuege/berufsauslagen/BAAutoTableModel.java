/*
 * Shows car commuting data from a profile as a table whose checkable cells are themselves lists,
 * each normally holding one value. At construction, nine columns are looked up by prefixed name
 * and cloned. getColumn maps the extra alias index 9 onto the amount column, so both show the same
 * data. setValue fills a row's car cells together and, once a vehicle type is present, computes
 * the amount from workdays, km, day count and a per-type rate. save writes the table and the five
 * car columns back to the profile under the same prefixed names.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.AbstractIFTableModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class implements the ModelContext of the car table. It does not allow
 * creating, moving or removing lines. Some functionalities differ from a
 * standard column, so 'getColumn' is overwritten to return the real amount
 * column for the amount alias column.
 * 
 */
public class BAAutoTableModel extends AbstractIFTableModel {
	/**
	 * Nine cloned profile columns in COL_ order, indices 0 to 8; the alias index 9 has no entry of
	 * its own and is only reachable through getColumn's remapping.
	 */
	private Vector columns;

	private ModelContext profile;

	/**
	 * Put before every element name this model reads from or writes to the profile.
	 */
	private String prefix;

	public static final int COL_EMPLOYER = 0;

	public static final int COL_PLACE = 1;

	public static final int COL_FROM = 2;

	public static final int COL_TO = 3;

	public static final int COL_WORKDAYS = 4;

	public static final int COL_KM = 5;

	public static final int COL_DAYCOUNT = 6;

	public static final int COL_TYPE = 7;

	public static final int COL_AMOUNT = 8;

	/**
	 * No column of its own: getColumn and setValue redirect it to COL_AMOUNT, and getColumnCount,
	 * which counts only the stored columns, reports 9, leaving this index outside it.
	 */
	public static final int COL_AMOUNT_ALIAS = 9;
	
	/**
	 * Factors applied by computeAmount according to the type cell; RATE_NONE is used when the type
	 * cell is empty, so the amount is scaled by zero.
	 */
	public static final double RATE_MOTORCYCLE = 0.4;
	public static final double RATE_CAR = 0.7;
	public static final double RATE_NONE = 0.0;
	

	public BAAutoTableModel(ModelContext pProfil, String pPrefix) {
		// profile and prefix must be set before initColumns, which reads both.
		profile = pProfil;
		prefix = pPrefix;
		initColumns();
	}

	@Override
	public IFList getColumn(int col) {
		if (col == COL_AMOUNT_ALIAS) {
			col = COL_AMOUNT;
		}

		// Index 9 arrives here as 8, so the amount and its alias read the same list; no other
		// index is remapped.
		return (IFList) columns.elementAt(col);
	}

	private void initColumns() {
		columns = new Vector();

		// Insertion order must match the COL_ constants, since every later lookup is by position.
		columns.addElement(((IFList) profile.findElement(prefix
				+ "ARBGEBER")).cloneColumn());
		columns.addElement(((IFList) profile.findElement(prefix + "ORT"))
				.cloneColumn());
		columns.addElement(((IFList) profile.findElement(prefix + "VON"))
				.cloneColumn());
		columns.addElement(((IFList) profile.findElement(prefix + "BIS"))
				.cloneColumn());
		columns.addElement(((IFList) profile
						.findElement(prefix + "AutoArbeitstage")).cloneColumn());
		columns.addElement(((IFList) profile
						.findElement(prefix + "AutoKM")).cloneColumn());
		columns.addElement(((IFList) profile.findElement(prefix
				+ "AutoAnzTage")).cloneColumn());
		columns.addElement(((IFList) profile.findElement(prefix
				+ "AutoTyp")).cloneColumn());
		columns.addElement(((IFList) profile
				.findElement(prefix + "AutoBetrag")).cloneColumn());
	}

	public boolean addRowBefore(int row) {
		return false;
	}

	public int getColumnCount() {
		return columns.size();
	}

	public int getMinimumRowCount() {
		return 0;
	}

	public Object getValue(int rowIndex, int columnIndex) {
		// The amount column shows the total of its cell; other columns show the cell's only value,
		// and a cell with no value or several, e.g. two entries, shows null.
		IFListElement field = getColumn(columnIndex).getEntry(rowIndex);

		if (field.isCheckable()) {
			IFList column = (IFList) field;
			if (columnIndex == COL_AMOUNT) {
				return column.getTotal();
			} else if (column.size() == 1) {
				return column.getValue(0);
			} else {
				return null;
			}
		} else {
			return field.getCurrentValue();
		}
	}

	@Override
	public Object getImportedValue(int rowIndex, int columnIndex) {
		// Same lookup as getValue, but it returns imported or saved values and has no total
		// special case for the amount column.
		IFListElement field = getColumn(columnIndex).getEntry(rowIndex);

		if (field.isCheckable()) {
			IFList column = (IFList) field;
			if (column.size() == 1) {
				return column.getImportedValue(0);
			} else {
				return null;
			}
		} else {
			return field.getSavedValue();
		}
	}

	@Override
	public boolean isEnabled(int rowIndex, int columnIndex) {
		if (columnIndex == COL_AMOUNT_ALIAS) {
			return true; // the overwrite coloumn is in any case editable!
		}
		// Index 9 has already returned above; here it would lie past the nine stored entries.
		IFListElement field = ((IFList) columns
				.get(columnIndex)).getEntry(rowIndex);

		if (field.isCheckable()) {
			// A cell with several values is read-only, and the amount can only be edited through
			// its alias column; non-checkable cells are never editable.
			if (((IFList) field).size() > 1) {
				return false;
			} else {
				if (columnIndex != COL_AMOUNT) {
					// first value
					return true;
				} else {
					return false; // amount not editable!
				}
			}
		} else {
			return false;
		}
	}

	@Override
	public void fireRangeChanged(int sourceIdx, int targetIdx, int targetPosition) {
		// Every range change is forced to target position -1, whatever the caller passed.
		super.fireRangeChanged(sourceIdx, targetIdx, -1);
	}

	@Override
	public boolean isMandatory(int rowIndex, int columnIndex) {
		// Any column but the amount becomes mandatory once workdays, km, day count or type has a
		// value in the row; an untouched row requires nothing.
		if (columnIndex != COL_AMOUNT) {
			if (getValue(rowIndex, 4) == null && getValue(rowIndex, 5) == null &&
					getValue(rowIndex, 6) == null && getValue(rowIndex, 7) == null)
				return false;
			else
				return true;
		} else {
			return super.isMandatory(rowIndex, columnIndex);
		}
	}

	public int getWorkingRowCount() {
		return 0;
	}

	public boolean isSelfExtending() {
		return false;
	}

	public boolean moveRow(int sourceIndex, int targetIndex) {
		return false;
	}

	public boolean removeRow(int rowIndex) {
		return false;
	}

	public void setSelfExtending(boolean extending) {
	}

	public void setValue(int rowIndex, int columnIndex, Object value) {
		// The alias writes into the real amount list, and since the index is now 8 the
		// recalculation below is skipped, so a typed amount stays in place.
		if (columnIndex == COL_AMOUNT_ALIAS) {
			columnIndex = COL_AMOUNT;
		}
		IFListElement field = ((IFList) columns
				.get(columnIndex)).getEntry(rowIndex);

		if (field.isCheckable()) {
			IFList column = (IFList) field;
			// First value in an empty cell: each other car cell from 4 to 8 of the row gets a null
			// entry appended, keeping the row's car cells aligned.
			if (column.size() == 0) {
				column.addValue(value);
				
				// the other car columns of this row get an empty value
				for (int i = 4; i <= 8; i++) {
					IFList currentCol = (IFList) ((IFList) columns
					.get(i)).getEntry(rowIndex);
					if (i != columnIndex) {
						
						currentCol.addValue(null);
					}
					
				}
			} else {
				column.setValue(value, 0); // set the single value available
			}

			// When one value changes and the type (column 7) is present,
			// compute the amount
			if (column.size() == 1 && columnIndex != 8) {
				// For example, setting km on a row whose type is Auto recalculates the amount; a
				// write to the amount or its alias never gets here.
				if (isMandatory(rowIndex, 7) && getValue(rowIndex, 7) != null)
					computeAmount(rowIndex);
			}

			// notify this row changed
			fireCellsChanged(rowIndex, rowIndex);
			
			// also notify the amount column
			if (columnIndex != 8) {
				fireCellsChanged(rowIndex, rowIndex);
			}
		}
	}

	private void computeAmount(int row) {
		// All inputs come through getValue, so each is null unless its cell holds exactly one
		// value.
		Number workDays = (Number) getValue(row, 4);
		Number km = (Number) getValue(row, 5);
		Number dayCount = (Number) getValue(row, 6);
		Object typeValue = getValue(row, 7);
		IFList betragsColumn = (IFList) getColumn(8).getEntry(row);

		// rate by vehicle type, -1 if the type is unknown
		double rate = -1.0;

		// A type that is neither of these strings nor null leaves rate at -1, and the stored
		// amount is not changed.
		if ("Motorrad".equals(typeValue)) {
			rate = RATE_MOTORCYCLE;
		} else if ("Auto".equals(typeValue)) {
			rate = RATE_CAR;
		} else if (typeValue == null) {
			rate = RATE_NONE;
		}
		
		// Now, set the amount of the row
		if (rate != -1.0) {
			// The amount is workdays × km × day count × rate, written as the single value at index
			// 0; e.g. 220 days, 10 km, day count 2 and Auto give 220 × 10 × 2 × 0.7 = 3080.
			betragsColumn.setValue(
					BooleanUtil.multiplyByFactor(
							BooleanUtil.multiply(BooleanUtil.multiply(workDays, km), dayCount),
							rate), 0);
		}
	}

	public void save() {
		// saveColumns runs first, then the five car columns are stored; a NullPointerException
		// anywhere here is logged and skips the remaining writes.
		try {
			// save table
			saveColumns();
			// store the car columns in the profile
			profile.setValue(prefix + "AutoArbeitstage", ((IFList) columns
					.get(COL_WORKDAYS)).getCurrentValue());
			profile.setValue(prefix + "AutoKM", ((IFList) columns
					.get(COL_KM)).getCurrentValue());
			profile.setValue(prefix + "AutoAnzTage", ((IFList) columns
					.get(COL_DAYCOUNT)).getCurrentValue());
			profile.setValue(prefix + "AutoTyp", ((IFList) columns
					.get(COL_TYPE)).getCurrentValue());
			profile.setValue(prefix + "AutoBetrag", ((IFList) columns
					.get(COL_AMOUNT)).getCurrentValue());
		} catch (NullPointerException e) {
			ErrorLog.error("Element is not a Number!");
		}
	}

	public int getRowCount() {
		// The row count follows the employer column, and every other column is indexed with the
		// same rows.
		return getColumn(0).size();
	}

	@Override
	public Object getColumnTotal(int columnIndex) {
		if (COL_AMOUNT == columnIndex) {
			// Sums the totals of every amount cell starting from 0, so an empty table yields 0;
			// cells totalling 3080 and 1200 give 4280. Other columns have no total.
			Number result = new Integer(0);
			Enumeration elements = ((IFList) columns
					.get(COL_AMOUNT)).getEntries();

			while (elements.hasMoreElements()) {
				result = BooleanUtil.add(result, (Number) ((IFList) elements
						.nextElement()).getTotal());
			}

			return result;
		}

		return null;
	}

	public void resetRow(int i) {
		// Calls the superclass directly, passing the same -1 target position the override forces.
		super.fireRangeChanged(i, i, -1);

	}
}
