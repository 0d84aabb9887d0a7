/*
 * Presents per-row lists taken from a DataModel as a table of commuting entries: employer, place,
 * period, then working days, kilometres, trips, vehicle type and a derived amount. The constructor
 * fetches each list as keyPrefix plus a fixed key and keeps the cloneColumn result. A row's entry
 * is either a plain element or a nested list holding at most one editable value. setValue
 * recomputes the amount when a cell changes in a row that has a type, and saveAutoValues writes
 * the five car lists back under the same keys. Rows cannot be added, moved or removed through this
 * model.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen;

public class BAAutoTableModel extends com.calbetra.swing.table.AbstractIFTableModel {
	/**
	 * Lists at indices 0 to 8 in COL_ order; COL_AKTION has no list of its own and is redirected
	 * to the amount list.
	 */
	private java.util.Vector columns;
	private com.calbetra.model.DataModel dataSource;
	private java.lang.String keyPrefix;

	public final static int COL_ARBEITGEBER = 0;
	public final static int COL_ORT = 1;
	public final static int COL_VON = 2;
	public final static int COL_BIS = 3;
	public final static int COL_ARBEITSTAGE = 4;
	public final static int COL_KM = 5;
	public final static int COL_ANZAHL_TAGE = 6;
	public final static int COL_TYP = 7;
	public final static int COL_BETRAG = 8;
	public final static int COL_AKTION = 9;

	public final static double RATE_MOTORRAD = 0.40;
	public final static double RATE_AUTO = 0.70;
	public final static double RATE_KEINE = 0.00;

public BAAutoTableModel(com.calbetra.model.DataModel dataSource, String keyPrefix) {
	super();
	this.dataSource = dataSource;
	this.keyPrefix = keyPrefix;
	initColumns();
}
public boolean addRowBefore(int row) {
	return false;
}
public int getColumnCount() {
	return columns.size();
}
/**
 * The action column shows the data of the amount column.
 */
@Override
public com.calbetra.model.IFList getColumn(int index) {
	if (index == COL_AKTION) index = COL_BETRAG;
	return (com.calbetra.model.IFList) columns.elementAt(index);
}
public int getMinimumRowCount() {
	return 0;
}
public Object getValue(int row, int col) {
	com.calbetra.model.IFList column;
	// For a nested list the amount column reports the list total, while other columns show the
	// single value, and a list with zero or several values yields null.
	com.calbetra.model.IFListElement element = getColumn(col).getEntry(row);
	if (element instanceof com.calbetra.model.IFList) {
		column = (com.calbetra.model.IFList) element;
		if (col == COL_BETRAG) return column.getTotal();

		if (column.size() == 1)
			return column.getValue(0);
		else
			return null;
	}
	return element.getCurrentValue();
}
@Override
public Object getImportedValue(int row, int col) {
	com.calbetra.model.IFList column;
	com.calbetra.model.IFListElement element = getColumn(col).getEntry(row);
	if (element instanceof com.calbetra.model.IFList) {
		column = (com.calbetra.model.IFList) element;
		if (column.size() == 1)
			return column.getImportedValue(0);
		else
			return null;
	}
	return getColumn(col).getImportedValue(row);
}
public int getWorkingRowCount() {
	return 0;
}
@Override
public void fireRangeChanged(int startRow, int endRow, int col) {
	super.fireRangeChanged(startRow, endRow, -1);
}
public int getRowCount() {
	// The row count comes from the employer list alone, so all nine lists are expected to have the
	// same length.
	return getColumn(0).size();
}
@Override
public Object getColumnTotal(int columnIndex) {
	if (COL_BETRAG == columnIndex) {
		// Starts from 0, so an empty table totals 0; rows with totals 2800 and 1200 give 4000.
		// Each row entry of the amount list is cast to IFList.
		Number total = new Integer(0);
		for (java.util.Enumeration e=((com.calbetra.model.IFList) columns.get(columnIndex)).getEntries();e.hasMoreElements(); ) {
			total = com.calbetra.util.BooleanUtil.add(total, (Number) ((com.calbetra.model.IFList) e.nextElement()).getTotal());
		}
		return total;
	}
	return null;
}
private void initColumns() {
	columns = new java.util.Vector();
	// The order of these additions fixes the column indices and must match the COL_ constants.
	columns.addElement(((com.calbetra.model.IFList) dataSource.getElement(keyPrefix + "ARBGEBER")).cloneColumn());
	columns.addElement(((com.calbetra.model.IFList) dataSource.getElement(keyPrefix + "ORT")).cloneColumn());
	columns.addElement(((com.calbetra.model.IFList) dataSource.getElement(keyPrefix + "VON")).cloneColumn());
	columns.addElement(((com.calbetra.model.IFList) dataSource.getElement(keyPrefix + "BIS")).cloneColumn());
	columns.addElement(((com.calbetra.model.IFList) dataSource.getElement(keyPrefix + "AutoArbeitstage")).cloneColumn());
	columns.addElement(((com.calbetra.model.IFList) dataSource.getElement(keyPrefix + "AutoKM")).cloneColumn());
	columns.addElement(((com.calbetra.model.IFList) dataSource.getElement(keyPrefix + "AutoAnzTage")).cloneColumn());
	columns.addElement(((com.calbetra.model.IFList) dataSource.getElement(keyPrefix + "AutoTyp")).cloneColumn());
	columns.addElement(((com.calbetra.model.IFList) dataSource.getElement(keyPrefix + "AutoBetrag")).cloneColumn());
}
@Override
public boolean isEnabled(int row, int col) {
	if (col == COL_AKTION) return true;
	com.calbetra.model.IFList column = (com.calbetra.model.IFList) columns.get(col);
	com.calbetra.model.IFListElement element = column.getEntry(row);
	if (element instanceof com.calbetra.model.IFList) {
		// Only a nested list with at most one value is editable, and never in the computed amount
		// column; plain elements are read-only.
		if (((com.calbetra.model.IFList) element).size() > 1) return false;
		if (col == COL_BETRAG) return false;
		return true;
	}
	return false;
}
@Override
public boolean isMandatory(int row, int col) {
	// Any car input makes the whole row mandatory; for example, entering kilometres alone makes
	// employer, place and period required too.
	if (col == COL_BETRAG) return super.isMandatory(row, col);
	if (getValue(row, COL_ARBEITSTAGE) != null || getValue(row, COL_KM) != null ||
	   	getValue(row, COL_ANZAHL_TAGE) != null ||  getValue(row, COL_TYP) != null)
		return true;
	return false;
}
public boolean isSelfExtending() {
	return false;
}
public boolean moveRow(int srcIndex, int dstIndex) {
	return false;
}
public boolean removeRow(int row) {
	return false;
}
public void setSelfExtending(boolean value) {}
public void setValue(int row, int col, Object someValue) {
	if (col == COL_AKTION) col = COL_BETRAG;
	com.calbetra.model.IFList column = (com.calbetra.model.IFList) columns.get(col);
	com.calbetra.model.IFListElement element = column.getEntry(row);
	
	if (element instanceof com.calbetra.model.IFList) {
		column = (com.calbetra.model.IFList) element;
		// The first value in an empty nested list also adds a null to every other car list of the
		// row, so index 0 exists there for later setValue calls and for the write in
		// computeAutoBetrag; the employer, place and period lists are not padded.
		if (column.size() == 0) {
			column.addValue(someValue);
			// keep the car columns of this row the same length
			for (int i=COL_ARBEITSTAGE; i<=COL_BETRAG; i++) {
				com.calbetra.model.IFList rowEntry = (com.calbetra.model.IFList) ((com.calbetra.model.IFList) columns.get(i)).getEntry(row);
				if (i != col) rowEntry.addValue(null);
			}
		} else {
			column.setValue(someValue, 0);
		}
		// A non-null type makes isMandatory true, so the amount is recomputed whenever a
		// single-valued non-amount cell changes in a row that has a type.
		if (column.size() == 1 && col != COL_BETRAG) {
			if (isMandatory(row, COL_TYP) && getValue(row, COL_TYP) != null) computeAutoBetrag(row);
		}
		fireRowsChanged(row, col);
		if (col != COL_BETRAG) fireRowsChanged(row, COL_BETRAG);
	}
}
/**
 * Amount = working days * km * number of trips * rate of the vehicle type.
 */
private void computeAutoBetrag(int row) {
	Number arbeitstage = (Number) getValue(row, COL_ARBEITSTAGE);
	Number km = (Number) getValue(row, COL_KM);
	Number anzTage = (Number) getValue(row, COL_ANZAHL_TAGE);
	Object typ = getValue(row, COL_TYP);
	com.calbetra.model.IFList col = (com.calbetra.model.IFList) getColumn(COL_BETRAG).getEntry(row);
	
	// -1 marks an unknown type: any text other than "Motorrad", "Auto" or null leaves the stored
	// amount as it was. Example: 200 days, 12 km, 2 trips and "Auto" give 200*12*2 = 4800, times
	// 0.70 = 3360.
	double km_rate = -1;
	if ("Motorrad".equals(typ)) {
		km_rate = RATE_MOTORRAD;
	} else if ("Auto".equals(typ)) {
		km_rate = RATE_AUTO;
	} else if (typ == null) {
		km_rate = RATE_KEINE;
	}
	if (km_rate != -1) {
		col.setValue(com.calbetra.util.BooleanUtil.scale(
			com.calbetra.util.BooleanUtil.multiply(
				com.calbetra.util.BooleanUtil.multiply(arbeitstage, km), anzTage), km_rate), 0);
	}
}
public void saveAutoValues() {
	try {
		// Listeners are notified first. A NullPointerException stops the remaining writes and is
		// only logged. The employer, place and period lists are never written back.
		fireModelChanged();
		dataSource.setValue(keyPrefix + "AutoArbeitstage", ((com.calbetra.model.IFList) columns.get(COL_ARBEITSTAGE)).getCurrentValue());
		dataSource.setValue(keyPrefix + "AutoKM", ((com.calbetra.model.IFList) columns.get(COL_KM)).getCurrentValue());
		dataSource.setValue(keyPrefix + "AutoAnzTage", ((com.calbetra.model.IFList) columns.get(COL_ANZAHL_TAGE)).getCurrentValue());
		dataSource.setValue(keyPrefix + "AutoTyp", ((com.calbetra.model.IFList) columns.get(COL_TYP)).getCurrentValue());
		dataSource.setValue(keyPrefix + "AutoBetrag", ((com.calbetra.model.IFList) columns.get(COL_BETRAG)).getCurrentValue());
	} catch (NullPointerException e) {
		com.calbetra.util.ErrorLog.log("Element is not a Number!");
	}

}
public void deleteRow(int row) {
	// Removes nothing; it only reports the row as changed, passing -1 as the column.
	super.fireRangeChanged(row,row,-1);
}
}
