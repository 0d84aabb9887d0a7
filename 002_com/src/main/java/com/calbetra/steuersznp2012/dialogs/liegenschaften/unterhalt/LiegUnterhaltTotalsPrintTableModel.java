/*
 * Builds a printable table of yearly totals from a detail print model: one row per year in
 * ascending order, with a bold HTML label first and then that year's sum for each summable column.
 * Column 0 is looked up by the key "description" and each summable column by its print key,
 * shifted by one.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

import java.util.ArrayList;
import java.util.List;

/*
 * Yearly totals of the summable columns, one row per year with a description
 * column in front.
 */
public class LiegUnterhaltTotalsPrintTableModel extends
        AbstractPrintTableModel {
    private static final String descriptionColumn = "description";

    public LiegUnterhaltTotalsPrintTableModel(
            LiegUnterhaltPrintTableModel detailTableModel) {
        for (int year : detailTableModel.getYears()) {
            List row = new ArrayList();
            rows.add(row);

            row.add(String.format("<b>Total %d</b>", year));

            for (ColumnDescriptorVisible summableColumn : LiegUnterhaltPrintModel.summableColumns) {
                // A column with no values in that year yields null here.
                row.add(detailTableModel.getSum(year, summableColumn));
            }
        }
    }

    @Override
    public int getColumnCount() {
        return LiegUnterhaltPrintModel.summableColumns.length + 1;
    }

    @Override
    public int getColumnIndex(String columnKey) {
        if (descriptionColumn.equals(columnKey))
            return 0;
        for (int i = 0; i < LiegUnterhaltPrintModel.summableColumns.length; i++) {
            if (LiegUnterhaltPrintModel.getColumnKey(LiegUnterhaltPrintModel.summableColumns[i])
                    .equals(columnKey))
                return i + 1;
        }
        // Keys matching neither the description nor a summable column give -1.
        return -1;
    }

    @Override
    public String getInstanceName() {
        return "totalsTable";
    }

}
