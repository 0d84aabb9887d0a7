/*
 * Presents nine fixed columns (employer, place, from, to and five Auto columns) as a table model.
 * Each column is a list taken from the ModelContext under prefix plus a field name. Rows cannot be
 * added, moved or removed. A cell holds either a plain element or a list of values. Editing a
 * working-days, km, days or type cell through setValue recomputes the amount cell. getColumnTotal
 * sums the amount column, and saveAutoValues writes the five Auto columns back into the model
 * under the same prefixed ids.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Log;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Enumeration;
import java.util.Vector;

public class BAAutoTableModel extends BaseTableModel2 {
	/**
	 * Holds the lists returned by cloneColumn in COL_ order, so vector index i is table column i.
	 */
	private Vector columns;
	private ModelContext model;
	private String prefix;

	// table columns
	public final static int COL_EMPLOYER		= 0;
	public final static int COL_PLACE			= 1;
	public final static int COL_FROM			= 2;
	public final static int COL_TO				= 3;
	public final static int COL_AUTO_WORKDAYS	= 4;
	public final static int COL_AUTO_KM			= 5;
	public final static int COL_AUTO_DAYS		= 6;
	public final static int COL_AUTO_TYPE		= 7;
	public final static int COL_AUTO_AMOUNT		= 8;
	/**
	 * No list is built for this index, so getColumnCount returns 9 and only columns 0 to 8 exist.
	 */
	public final static int COL_RESERVED		= 9; // not used

	// rates
	public final static double RATE_MOTORRAD	= 0.40;
	public final static double RATE_AUTO		= 0.65;
	public final static double RATE_NONE	= 0.00;
	

	public BAAutoTableModel(ModelContext model, String prefix) {
		super();
		this.model = model;
		this.prefix = prefix;
		initColumns();
	}
	
	public IFList getColumn(int column) {
		return (IFList)columns.elementAt(column);
	}	

	/**
	 * Insertion order must match the COL_ constants, because getValue, setValue and saveAutoValues
	 * index this vector by them.
	 */
	private void initColumns() {
		columns = new Vector();
		columns.addElement(((IFList)model.findElement(prefix+"ARBGEBER")).cloneColumn());
		columns.addElement(((IFList)model.findElement(prefix+"ORT")).cloneColumn());
		columns.addElement(((IFList)model.findElement(prefix+"VON")).cloneColumn());
		columns.addElement(((IFList)model.findElement(prefix+"BIS")).cloneColumn());
		columns.addElement(((IFList)model.findElement(prefix+"AutoArbeitstage")).cloneColumn());
		columns.addElement(((IFList)model.findElement(prefix+"AutoKM")).cloneColumn());
		columns.addElement(((IFList)model.findElement(prefix+"AutoAnzTage")).cloneColumn());
		columns.addElement(((IFList)model.findElement(prefix+"AutoTyp")).cloneColumn());
		columns.addElement(((IFList)model.findElement(prefix+"AutoBetrag")).cloneColumn());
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

	/**
	 * A list cell yields its single value, or null when it is empty or holds several values. The
	 * amount column yields the list total instead. A non-list element yields its current value.
	 */
	public Object getValue(int row, int col) {
		IFListElement element = ((IFList)columns.get(col)).getEntry(row);
		if ((element instanceof IFList)) {
			IFList list = ((IFList)element);
			if (col == 8) {
				return list.getTotal();
			} else {
				if (list.size() == 1) return list.getValue(0);
				return null;
			}
		} else {
			return element.getCurrentValue();
		}
	}

	/**
	 * Only list cells are editable: amount cells always, other columns only while they hold at
	 * most one value.
	 */
	public boolean isEnabled(int row, int col) {
		IFListElement element = ((IFList)columns.get(col)).getEntry(row);
		if ((element instanceof IFList)) {
			if (((IFList)element).size() <= 1 || col == 8)
			return true;
			else
			return false;
		} else {
			return false;
		}
	}

	public int getWorkingRowCount() {
		return 0;
	}

	public boolean isSelfExtending() {
		return false;
	}

	public boolean moveRow(int fromIndex, int toIndex) {
		return false;
	}

	public boolean removeRow(int row) {
		return false;
	}

	public void setSelfExtending(boolean flag) {
	}

	/**
	 * Non-list cells are left unchanged. Writing into an empty list also adds a null to each other
	 * Auto column (4 to 8) of the row; for example, setting km on a fresh row adds null to working
	 * days, days, type and amount.
	 */
	public void setValue(int row, int col, Object object) {
		IFListElement element = ((IFList)columns.get(col)).getEntry(row);
		if ((element instanceof IFList)) {
			IFList list = ((IFList)element);
			if (list.size() == 0) {
				list.addValue(object);
				for (int i=BAAutoTableModel.COL_AUTO_WORKDAYS; i<=BAAutoTableModel.COL_AUTO_AMOUNT; i++) {
					IFList list2 = ((IFList)((IFList)columns.get(i)).getEntry(row));
					if (i != col) list2.addValue(null);
				}
			} else {
				list.setValue(object,0);
			}
			// A single-value edit outside the amount column recomputes the amount and announces
			// the amount cell separately, since it is not col. Editing the amount itself skips the
			// recompute, so a typed amount stays.
			if (list.size() == 1 && col != BAAutoTableModel.COL_AUTO_AMOUNT) {
				computeAmount(row);
				fireCellsChanged(row, row, BAAutoTableModel.COL_AUTO_AMOUNT);
			}
			fireCellsChanged(row, row, col);
		}
	}

	private void computeAmount(int row) {
		Number workdays = (Number) getValue(row, BAAutoTableModel.COL_AUTO_WORKDAYS);
		Number km = (Number) getValue(row, BAAutoTableModel.COL_AUTO_KM);
		Number days = (Number) getValue(row, BAAutoTableModel.COL_AUTO_DAYS);
		Object type = getValue(row, BAAutoTableModel.COL_AUTO_TYPE); 
		IFList list = (IFList)getColumn(BAAutoTableModel.COL_AUTO_AMOUNT).getEntry(row);
		// -1 marks an unrecognised type: the existing amount is then left as it was rather than
		// overwritten.
		double rate = -1;
		if ("Motorrad".equals(type)) {
			rate = RATE_MOTORRAD;
		} else if ("Auto".equals(type)) {
			rate = RATE_AUTO;
		} else if (type == null) {
			rate = RATE_NONE;
		}
		// Amount is workdays times km times days times rate. For example, 200 × 10 × 2 with type
		// Auto gives 4000 × 0.65 = 2600.
		if (rate != -1) list.setValue(
			NumberMath.multiplyObjects(NumberMath.multiplyObjects(NumberMath.multiplyObjects(workdays, km),days), rate),
			0
		);
	}
	
	/**
	 * Fires a data change first, then copies the five Auto columns into the model. A
	 * NullPointerException in any step is only logged, and the columns after the failing one are
	 * not written.
	 */
	public void saveAutoValues() {
		try {
			// save table
			fireTableDataChanged();
			this.model.setValue( prefix+"AutoArbeitstage", ((IFList)columns.get(BAAutoTableModel.COL_AUTO_WORKDAYS)).getCurrentValue() );
			this.model.setValue( prefix+"AutoKM", ((IFList)columns.get(BAAutoTableModel.COL_AUTO_KM)).getCurrentValue() );
			this.model.setValue( prefix+"AutoAnzTage", ((IFList)columns.get(BAAutoTableModel.COL_AUTO_DAYS)).getCurrentValue() );
			this.model.setValue( prefix+"AutoTyp", ((IFList)columns.get(BAAutoTableModel.COL_AUTO_TYPE)).getCurrentValue() );
			this.model.setValue( prefix+"AutoBetrag", ((IFList)columns.get(BAAutoTableModel.COL_AUTO_AMOUNT)).getCurrentValue() );
		} catch(NullPointerException e) {
			Log.error("Element is not a Number!");
		}	
	}

	/**
	 * The row count comes from the employer column alone, so the other columns are read at the
	 * same row indexes.
	 */
	public int getRowCount() {
		return getColumn(0).size();
	}

	/**
	 * Only the amount column has a total. It sums each row's amount list total, starting from 0;
	 * for example, rows of 2600 and 1000 give 3600. Any other column returns null.
	 */
	public Object getColumnTotal(int col) {
		if (BAAutoTableModel.COL_AUTO_AMOUNT == col) {
			Number sum = new Integer(0);
			for (Enumeration e = ((IFList)columns.get(BAAutoTableModel.COL_AUTO_AMOUNT)).getEntries(); e.hasMoreElements();) {
				sum = NumberMath.sum(sum, (Number)((IFList)e.nextElement()).getTotal());
			}
			return sum;
		} else {
			return null;
		}
	}

	public void refreshRow(int row) {
		super.fireRangeReplaced(row, row, -1);
	}
}
