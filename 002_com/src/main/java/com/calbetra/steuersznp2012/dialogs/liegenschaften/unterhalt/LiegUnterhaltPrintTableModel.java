package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

import com.calbetra.util.BooleanUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Print table model for the maintenance cost tables. Ignores working rows and
 * sums the summable columns per year and in total.
 */

public class LiegUnterhaltPrintTableModel extends AbstractPrintTableModel {

    private static final ColumnDescriptorVisible[] visibleColumns = {
            ColumnDescriptorVisible.DATE,
            ColumnDescriptorVisible.PAYER_OR_RECIPIENT,
            ColumnDescriptorVisible.WORK, ColumnDescriptorVisible.TOTAL,
            ColumnDescriptorVisible.MAINTENANCE_PERCENTAGE,
            ColumnDescriptorVisible.MAINTENANCE_AMOUNT,
            ColumnDescriptorVisible.CAPITAL_PERCENTAGE,
            ColumnDescriptorVisible.CAPITAL_AMOUNT,
            ColumnDescriptorVisible.LIVING_AMOUNT };

    /**
     * key: year, value: Map where key: ColumnDescriptorVisible, value:
     * Double/Integer
     */
    private Map<Integer, Map<ColumnDescriptorVisible, Number>> yearlySums = new HashMap<Integer, Map<ColumnDescriptorVisible, Number>>();

    /**
     * Totals over all years per column
     */
    private Map<ColumnDescriptorVisible, Number> totals = new HashMap<ColumnDescriptorVisible, Number>();

    /**
     * Cache of the source column indices
     */
    private Map<ColumnDescriptorVisible, Integer> columnIndexCache = new HashMap<ColumnDescriptorVisible, Integer>();

    /**
     * @param current
     *            current costs table model, may be null
     * @param past
     *            past costs table model, may be null
     */
    public LiegUnterhaltPrintTableModel(LiegUnterhaltKostenTableModel current,
            LiegUnterhaltKostenTableModel past) {
        collectRows(current);
        // The two models differ in table type, so their source column IDs, and therefore the
        // cached indices, differ. Without clearing, rows from past would be read through the
        // column indices of current.
        columnIndexCache.clear();
        collectRows(past);
    }

    /**
     * @param model
     *            source model
     */
    protected void collectRows(LiegUnterhaltKostenTableModel model) {
        if (model == null)
            return;
        // Only source rows 0 to rowCount-1 are read, so the working rows must sit after them in
        // the source model.
        int rowCount = model.getRowCount() - model.getWorkingRowCount();
        // we want indices from 0 .. y-1 (we're not using index=-1 for working
        // row)
        for (int index = 0; index < rowCount; index++) {
            // new row
            List row = new ArrayList();
            rows.add(row);
            Integer rowYear = null;
            // each row gets filled up
            for (ColumnDescriptorVisible aVisibleColumn : visibleColumns) {
                Object cellValue = getCellValue(model, index, aVisibleColumn);
                // Null is still added so that each cell stays at the position of its column in
                // visibleColumns.
                row.add(cellValue); // even null value
                if (cellValue == null)
                    continue;
                // DATE is first in visibleColumns, so the year is known before any summable column
                // is reached. A row without a Calendar date is printed but never summed. Moving
                // DATE later would drop the sums of the columns before it.
                if (aVisibleColumn == ColumnDescriptorVisible.DATE
                        && cellValue instanceof Calendar) {
                    rowYear = ((Calendar) cellValue).get(Calendar.YEAR);

                } else if (rowYear != null && aVisibleColumn.isSumable()
                        && cellValue instanceof Number) {
                    addToSum(rowYear, aVisibleColumn, (Number) cellValue);
                }
            }
        }
    }

    /**
     * Adds the value to the yearly sum and to the total of the column.
     *
     * @param rowYear
     *            year of the row
     * @param aVisibleColumn
     *            column of the value
     * @param number
     *            value to add
     */
    protected void addToSum(int rowYear, ColumnDescriptorVisible aVisibleColumn,
            Number number) {
        // The per-year map is created on the first summed value of that year, so getYears lists
        // only years with at least one sum.
        if (!yearlySums.containsKey(rowYear)) {
            yearlySums.put(rowYear,
                    new HashMap<ColumnDescriptorVisible, Number>());
        }
        Map<ColumnDescriptorVisible, Number> yearMap = yearlySums.get(rowYear);
        yearMap.put(aVisibleColumn,
                BooleanUtil.add(number, yearMap.get(aVisibleColumn)));
        totals.put(aVisibleColumn,
                BooleanUtil.add(number, totals.get(aVisibleColumn)));
    }

    /**
     * @param year
     * @param column
     * @return sum or null
     */
    public Number getSum(int year, ColumnDescriptorVisible column) {
        Map<ColumnDescriptorVisible, Number> yearMap = yearlySums.get(year);
        // A year with no summed value, or a column never summed in that year, yields null rather
        // than zero.
        if (yearMap == null)
            return null;
        return yearMap.get(column);
    }

    /**
     * @param column
     * @return total or null
     */
    public Number getTotal(ColumnDescriptorVisible column) {
        return totals.get(column);
    }

    /**
     * @return all years for which table has rows (sorted)
     */
    public List<Integer> getYears() {
        if (yearlySums == null)
            return new ArrayList<Integer>();
        // Years are sorted in ascending order, which is the order of the rows in the totals table.
        ArrayList<Integer> result = new ArrayList(yearlySums.keySet());
        Collections.sort(result);
        return result;
    }

    /**
     * Get cell value, may be overriden for mucking around with the values
     * 
     * @param model
     *            source model
     * @param rowIndex
     *            row index of the source model
     * @param aVisibleColumn
     *            column id on the generated table
     * @return cell value
     */
    protected Object getCellValue(LiegUnterhaltKostenTableModel model,
            int rowIndex, ColumnDescriptorVisible aVisibleColumn) {
        int column = getSourceColumnIndex(model, aVisibleColumn);
        return model.getValue(rowIndex, column);
    }

    /**
     * @param model
     * @param aVisibleColumn
     * @return get column index on the source model
     */
    protected int getSourceColumnIndex(LiegUnterhaltKostenTableModel model,
            ColumnDescriptorVisible aVisibleColumn) {
        // The cache is keyed only by the visible column, so it is valid for one table type at a
        // time. The constructor clears it between the two models.
        if (!this.columnIndexCache.containsKey(aVisibleColumn)) {
            int column = model.getColumnIndex(aVisibleColumn
                    .getPrettyPrintModelId(model.getTableType()));
            columnIndexCache.put(aVisibleColumn, column);
        }

        return columnIndexCache.get(aVisibleColumn);
    }

    @Override
    public int getColumnCount() {
        return visibleColumns.length;
    }

    @Override
    public int getColumnIndex(String columnKey) {
        // This returns the position in visibleColumns, which is the printed column index, or -1
        // for an unknown key.
        for (int i = 0; i < visibleColumns.length; i++) {
            if (LiegUnterhaltPrintModel.getColumnKey(visibleColumns[i])
                    .equals(columnKey))
                return i;
        }
        return -1;
    }

    @Override
    public String getInstanceName() {
        return "costsTable";
    }

}
