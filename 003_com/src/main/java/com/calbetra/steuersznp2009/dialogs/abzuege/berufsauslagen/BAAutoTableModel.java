/*
 * Table model for commuting costs. Each column is a clone of a model list found under a prefix
 * plus a fixed name, and each row entry in a column is normally a nested list. Editing one of the
 * five work-day, distance, day-count, vehicle-type or amount cells keeps those columns in step and
 * recomputes the amount. saveToModel writes those five cloned columns back to the model under the
 * same ids. Rows cannot be added, moved or removed from the table; the row count comes from the
 * employer column.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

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
     * One cloned list per column, stored in COL_* order. The order is fixed by buildColumns.
     */
    private Vector<IFList> columns;

    private ModelContext model;

    /**
     * Prepended to every model id, so one model can serve several people's tables.
     */
    private String prefix;

    public static final int COL_EMPLOYER = 0;
    public static final int COL_PLACE = 1;
    public static final int COL_FROM = 2;
    public static final int COL_TO = 3;
    public static final int COL_WORK_DAYS = 4;
    public static final int COL_KM = 5;
    public static final int COL_DAY_COUNT = 6;
    public static final int COL_VEHICLE_TYPE = 7;
    public static final int COL_AMOUNT = 8;
    public static final int COL_SPARE = 9;
    
    public static final double MOTORCYCLE_FACTOR = 0.4;
    public static final double CAR_FACTOR = 0.7;
    public static final double NO_VEHICLE_FACTOR = 0;
    
    public BAAutoTableModel(ModelContext model, String prefix) {
        this.model = model;
        this.prefix = prefix;
        buildColumns();
    }

    public IFList getColumn(int index) {
        return columns.elementAt(index);
    }

    /**
     * The insertion order must match the COL_* constants, because every access goes by index. Nine
     * columns are built, covering indices 0 to 8.
     */
    private void buildColumns() {
        columns = new Vector<IFList>();
        columns.addElement((((IFList)model.findElement(prefix + "ARBGEBER"))).cloneColumn());
        columns.addElement((((IFList)model.findElement(prefix + "ORT"))).cloneColumn());
        columns.addElement((((IFList)model.findElement(prefix + "VON"))).cloneColumn());
        columns.addElement((((IFList)model.findElement(prefix + "BIS"))).cloneColumn());
        columns.addElement((((IFList)model.findElement(prefix + "AutoArbeitstage"))).cloneColumn());
        columns.addElement((((IFList)model.findElement(prefix + "AutoKM"))).cloneColumn());
        columns.addElement((((IFList)model.findElement(prefix + "AutoAnzTage"))).cloneColumn());
        columns.addElement((((IFList)model.findElement(prefix + "AutoTyp"))).cloneColumn());
        columns.addElement((((IFList)model.findElement(prefix + "AutoBetrag"))).cloneColumn());
    }

    /**
     * Row structure is dictated by the model, so insert, move, remove and self-extension requests
     * are all refused.
     */
    public boolean addRowBefore(int row) {
        return false;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public int getMinimumRowCount() {
        return 0;
    }

    public Object getValue(int row, int col) {
        IFList column = columns.get(col);
        IFListElement element = column.getEntry(row);

        // A nested list answers with its total in the amount column. In other columns it answers
        // with its single value, or null if it holds zero or several values. A plain element
        // returns its current value.
        if ((element instanceof IFList)) {
            IFList list = (IFList) element;
            if (col == COL_AMOUNT) {
                return list.getTotal();                
            } else {
                return list.size() == 1 ? list.getValue(0) : null;   
            }
            
        } else {
            return element.getCurrentValue();
        }
    }
    
    public boolean isEnabled(int row, int col) {
        IFList column = columns.get(col);
        IFListElement element = column.getEntry(row);

        if ((element instanceof IFList)) {
            IFList list = (IFList) element;
            // A cell is editable only while it holds at most one value, except amount cells, which
            // stay editable at any size. Plain elements are always read-only.
            return list.size() <= 1 || col == COL_AMOUNT;
            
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

    public boolean moveRow(int src, int dst) {

        return false;
    }

    public boolean removeRow(int index) {
        return false;        
    }
    
    public void setSelfExtending(boolean selfExtending) {
        return;
    }

    public void setValue(int row, int col, Object value) {
        IFList column = columns.get(col);
        IFListElement element = column.getEntry(row);

        if ((element instanceof IFList)) {
            IFList list = (IFList) element;

            // The first value written into an empty cell also adds a null to each of columns 4 to
            // 8 for that row, skipping the edited column. This gives each of those cells one
            // entry, so getValue can read them as single values.
            if (list.size() == 0) {
                list.addValue(value);
                for (int i = COL_WORK_DAYS; i <= COL_AMOUNT; i++) {
                    IFList entry = (IFList) columns.get(i).getEntry(row);
                    if (i != col) {
                        entry.addValue(null);
                    }
                }
            } else {
                list.setValue(value, 0);                
            }
            // Editing any single-valued cell other than the amount recomputes the amount and
            // repaints both the amount cell and the edited cell.
            if (list.size() == 1 && col != COL_AMOUNT) {
                recalculateAmount(row);
                fireCellsChanged(row, row, COL_AMOUNT);
            }
            fireCellsChanged(row, row, col);
        }
    }
    
    private void recalculateAmount(int row) {
        Number am1 = (Number)getValue(row, COL_WORK_DAYS);
        Number am2 = (Number)getValue(row, COL_KM);
        Number am3 = (Number)getValue(row, COL_DAY_COUNT);
        Object am4 = getValue(row, COL_VEHICLE_TYPE);
        IFList column = getColumn(COL_AMOUNT);
        IFList entry = (IFList)column.getEntry(row);
        
        // -1 marks an unknown vehicle type. In that case the stored amount is left as it was.
        double typeFactor = -1;
        
        if ("Motorrad".equals(am4)) {
            typeFactor = MOTORCYCLE_FACTOR;
        } else if ("Auto".equals(am4)) {
            typeFactor = CAR_FACTOR;
        } else if (am4 == null) {
            typeFactor = NO_VEHICLE_FACTOR;
        }
        
        if (typeFactor != -1) {
            // Amount is work days times km times day count times the vehicle factor. For example,
            // 220 days, 10 km and 2 give 4400, which "Auto" scales by 0.7 to 3080. "Motorrad"
            // would scale it by 0.4, and a null type by 0.
            Number newAmount = NumberMath.multiply(NumberMath.multiply(am1, am2), am3);
            newAmount = NumberMath.multiplyByFactor(newAmount, typeFactor);
            entry.setValue(newAmount, 0);
        }
    }

    public void saveToModel() {
    	try {
    		// Only the five columns from work days to amount are written back; employer, place and
    		// dates are not. A NullPointerException during the write is caught and logged instead
    		// of propagating.
    		fireTableDataChanged();
    		model.setValue(prefix+"AutoArbeitstage", ((IFList)columns.get(COL_WORK_DAYS)).getCurrentValue());
    		model.setValue(prefix+"AutoKM", ((IFList)columns.get(COL_KM)).getCurrentValue());
    		model.setValue(prefix+"AutoAnzTage", ((IFList)columns.get(COL_DAY_COUNT)).getCurrentValue());
    		model.setValue(prefix+"AutoTyp", ((IFList)columns.get(COL_VEHICLE_TYPE)).getCurrentValue());
    		model.setValue(prefix+"AutoBetrag", ((IFList)columns.get(COL_AMOUNT)).getCurrentValue());
    	} catch (java.lang.NullPointerException e) {
    		Log.error("Element is not a Number!");
    	}
    }
    
    public int getRowCount() {
        IFList list = this.getColumn(0);
        return list.size();
    }
	public Object getColumnTotal(int column) {
		if (BAAutoTableModel.COL_AMOUNT == column) {
			// Starts at 0 and adds each row's amount total. Each entry of the amount column is
			// cast to a nested list. Every other column has no total and returns null.
			Number result = new Integer(0);
			Enumeration enum1 = ((IFList)columns.get(BAAutoTableModel.COL_AMOUNT)).getEntries();
			while (enum1.hasMoreElements()) {
				result = NumberMath.add(result, (Number)((IFList)enum1.nextElement()).getTotal());
			}
			return result;
		} else {
			return null;
		}
	}
	public void refreshRow(int row) {
		super.fireRangeReplaced(row, row, -1);
	}
    
	
}
