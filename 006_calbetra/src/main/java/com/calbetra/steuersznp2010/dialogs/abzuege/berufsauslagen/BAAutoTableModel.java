/*
 * Presents per-row vehicle commuting data as an editable table. The constructor copies nine list
 * columns out of the ModelContext by prefixed id, and cells are then read and written through
 * those copies. Each column holds one entry per row; checkable entries are lists whose first value
 * is the cell value, and the amount column shows the list total. Writing a checkable cell
 * recomputes the row's amount from working days, km, the days column and a rate picked by vehicle
 * type, then fires a change event for the row. saveAutoValues writes the five vehicle columns back
 * to the model, and rows can't be added, moved or removed through this model.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.AbstractIFTableModel;

import java.util.Enumeration;
import java.util.Vector;

public class BAAutoTableModel extends AbstractIFTableModel {
    /**
     * Source and target of the column data; every model id used here is modelPrefix followed by a
     * fixed name.
     */
    private ModelContext dataModel;
    private String modelPrefix;
    /**
     * Cloned columns in index order 0 to 8, matching the constants COL_EMPLOYER through
     * COL_AMOUNT; getColumnCount reports this size.
     */
    private Vector columns;
    
    public static final int COL_EMPLOYER = 0;
    public static final int COL_PLACE = 1;
    public static final int COL_FROM = 2;
    public static final int COL_TO = 3;
    public static final int COL_WORKDAYS = 4;
    public static final int COL_KM = 5;
    public static final int COL_DAYS = 6;
    public static final int COL_TYPE = 7;
    public static final int COL_AMOUNT = 8;
    public static final int COL_EXTRA = 9;
    
    /**
     * Per-kilometre factors chosen in updateAutoAmount by vehicle type; NO_RATE applies when the
     * row has no type value.
     */
    public static final double MOTORBIKE_RATE = 0.40D;
    public static final double CAR_RATE = 0.70D;
    public static final double NO_RATE = 0.0D;

    public BAAutoTableModel(ModelContext dataModel, String modelPrefix) {
        super();
        this.dataModel = dataModel;
        this.modelPrefix = modelPrefix;
        initColumns();
    }
    
    /**
     * The index must be 0 to 8, and the cast assumes each stored column is an IFList.
     */
    public IFList getColumn(int columnIndex) {
        return (IFList) columns.elementAt(columnIndex);
    }
    
    /**
     * The order of the additions defines the column indices, so it must stay in step with the COL_
     * constants; if findElement returns null for an id, the cloneColumn call on it throws.
     */
    private void initColumns() {
        columns = new Vector();
        IFListElement column;
        column = (IFListElement) dataModel.findElement(modelPrefix + "ARBGEBER");
        columns.addElement(((IFList) column).cloneColumn());
        column = (IFListElement) dataModel.findElement(modelPrefix + "ORT");
        columns.addElement(((IFList) column).cloneColumn());
        column = (IFListElement) dataModel.findElement(modelPrefix + "VON");
        columns.addElement(((IFList) column).cloneColumn());
        column = (IFListElement) dataModel.findElement(modelPrefix + "BIS");
        columns.addElement(((IFList) column).cloneColumn());
        column = (IFListElement) dataModel.findElement(modelPrefix + "AutoArbeitstage");
        columns.addElement(((IFList) column).cloneColumn());
        column = (IFListElement) dataModel.findElement(modelPrefix + "AutoKM");
        columns.addElement(((IFList) column).cloneColumn());
        column = (IFListElement) dataModel.findElement(modelPrefix + "AutoAnzTage");
        columns.addElement(((IFList) column).cloneColumn());
        column = (IFListElement) dataModel.findElement(modelPrefix + "AutoTyp");
        columns.addElement(((IFList) column).cloneColumn());
        column = (IFListElement) dataModel.findElement(modelPrefix + "AutoBetrag");
        columns.addElement(((IFList) column).cloneColumn());
    }
    
    /**
     * Returning false from the row-structure operations refuses these edits, so the row set comes
     * only from the model columns.
     */
    @Override
    public boolean addRowBefore(int row) {
        return false;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public int getMinimumRowCount() {
        return 0;
    }

    @Override
    public Object getValue(int row, int col) {
        IFList column = (IFList) columns.get(col);
        IFListElement entry = column.getEntry(row);
        // A checkable cell is a list: the amount column shows its total, other columns show the
        // value only when the list holds exactly one, and null when it is empty or holds several.
        // Non-checkable entries give their current value.
        if (entry.isCheckable()) {
            IFList list = (IFList) entry;
            if (col == BAAutoTableModel.COL_AMOUNT) {
                return list.getTotal();
            } else {
                if (list.size() == 1) {
                    return list.getValue(0);
                } else {
                    return null;
                }
            }
        } else {
            return entry.getCurrentValue();
        }
    }

    /**
     * Only list cells with at most one value are enabled, and never the amount column.
     */
    @Override
    public boolean isEnabled(int row, int col) {
        IFList column = (IFList) columns.get(col);
        IFListElement entry = column.getEntry(row);
        if (entry.isCheckable()) {
            IFList list = (IFList) entry;
            if (list.size() <= 1 && col != BAAutoTableModel.COL_AMOUNT)
                return true;
        }
        return false;
    }

    @Override
    public int getWorkingRowCount() {
        return 0;
    }

    @Override
    public boolean isSelfExtending() {
        return false;
    }

    @Override
    public boolean moveRow(int row, int indexFrom) {
        return false;
    }

    @Override
    public boolean removeRow(int row) {
        return false;
    }

    @Override
    public void setSelfExtending(boolean selfExtending) {
    }

    @Override
    public void setValue(int row, int column, Object value) {
        IFList col = (IFList) columns.get(column);
        IFListElement entry =  col.getEntry(row);
        // Only checkable cells take edits; any other cell is ignored without an event.
        if (entry.isCheckable()) {
            IFList list = (IFList) entry;
            // First value in an empty cell: the edited list gets it and each other list in columns
            // 4 to 8 of the row gets a null placeholder, so the vehicle lists of the row grow
            // together and index 0 exists for later reads and writes.
            if (list.size() == 0) {
                list.addValue(value);
                for (int i = 4; i <= 8; i++) {
                    IFList otherList = (IFList) ((IFList) columns.get(i)).getEntry(row);
                    if (i != column) {
                        otherList.addValue(null);
                    }
                }
            } else {
                // Otherwise only the first value is overwritten; further entries in the list are
                // kept.
                list.setValue(value, 0);
            }
            // Editing the amount itself never triggers a recomputation, so a typed amount stays
            // until another vehicle field of the row changes.
            if (list.size() == 1 && column != COL_AMOUNT) {
                updateAutoAmount(row);
                super.fireCellsChanged(row, row);
            }
            super.fireCellsChanged(row, row);
        }
    }

    /**
     * Rebuilds the row's amount from working days, km, the days column and a rate, reading each
     * factor through getValue, so each is the single list value or null.
     */
    private void updateAutoAmount(int row) {
        Number days = (Number) this.getValue(row, COL_WORKDAYS);
        Number km = (Number) this.getValue(row, COL_KM);
        Number cost = (Number) this.getValue(row, COL_DAYS);
        Object type = this.getValue(row, COL_TYPE);
        IFList amounts = (IFList) this.getColumn(COL_AMOUNT).getEntry(row);
        double rate = -1.0D;
        // Example: "Motorrad" gives 0.40, "Auto" 0.70, no type 0.0, and any other text such as
        // "Velo" leaves rate at -1.
        if ("Motorrad".equals(type)) {
            rate = BAAutoTableModel.MOTORBIKE_RATE;
        } else if ("Auto".equals(type)) {
            rate = BAAutoTableModel.CAR_RATE;
        } else if (type == null) {
            rate = BAAutoTableModel.NO_RATE;
        }
        if (rate != -1) { // -1 marks an unknown vehicle type; the amount then stays unchanged.
            // Writes into slot 0, so the amount list must already hold a value; for a first edit
            // setValue's placeholders provide it.
            Object result = BooleanUtil.multiplyByFactor(BooleanUtil.multiply(BooleanUtil.multiply(days, km), cost), rate);
            amounts.setValue(result, 0);
        }
    }
    
    /**
     * Commits any open cell edit first so the value being typed is included, then copies the five
     * vehicle columns back to the model; employer, place and date columns are not written. A
     * NullPointerException stops the remaining writes and is only logged.
     */
    public void saveAutoValues() {
        try {
            super.commitEditing();
            dataModel.setValue(modelPrefix + "AutoArbeitstage", ((IFList) columns.get(COL_WORKDAYS)).getCurrentValue());
            dataModel.setValue(modelPrefix + "AutoKM", ((IFList) columns.get(COL_KM)).getCurrentValue());
            dataModel.setValue(modelPrefix + "AutoAnzTage", ((IFList) columns.get(COL_DAYS)).getCurrentValue());
            dataModel.setValue(modelPrefix + "AutoTyp", ((IFList) columns.get(COL_TYPE)).getCurrentValue());
            dataModel.setValue(modelPrefix + "AutoBetrag", ((IFList) columns.get(COL_AMOUNT)).getCurrentValue());
        } catch (NullPointerException e) {
            ErrorLog.log("Element is not a Number!");
        }
    }

    @Override
    public int getRowCount() {
        // The row count follows the employer column; the other columns are expected to hold as
        // many entries.
        return getColumn(COL_EMPLOYER).size();
    }

    /**
     * Sums the list totals of every row's amount entry, starting from Integer 0; an empty table
     * gives 0 and any other column index gives null.
     */
    public Object getColumnTotal(int col){
        if (COL_AMOUNT == col) {
            Number total = new Integer(0);
            for (Enumeration elements = ((IFList)columns.get(COL_AMOUNT)).getEntries(); elements.hasMoreElements();) {
                total = BooleanUtil.add(total, (Number) ((IFList)elements.nextElement()).getTotal());
            }
            return total;
        } else {
            return null;
        }
    }
    
    /**
     * Only announces a one-row removal to listeners through fireRangeChanged with -1; the column
     * lists are not changed here.
     */
    public void deleteRow(int row) {
        super.fireRangeChanged(row, row, -1);
    }
}
