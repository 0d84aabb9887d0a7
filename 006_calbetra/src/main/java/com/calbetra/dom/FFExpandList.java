package com.calbetra.dom;

import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.ErrorLog;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class FFExpandList implements ListExpansion {
    private Vector columns;
    private int fixCount = 1;

    /**
     * Reads the fix count followed by the names of the list columns to expand.
     *
     * @param parent view holding the source table
     * @param params space separated parameters
     */
    public void setup(View parent, String params) {
        // A new vector is built on every setup so columns from an earlier setup never carry over.
        columns = new Vector();
        IFTableModel model = parent.getModel();
        StringTokenizer toks = new StringTokenizer(params, " ");
        try {
            // If the first token is missing or not a number, fixCount keeps its previous value (1
            // initially) and all tokens after it are still read as column names.
            fixCount = Integer.parseInt(toks.nextToken());
        } catch (Exception ex) {
            ErrorLog.error("FFExpandList.setup: must provide fix count as first parameter!");
        }
        while (toks.hasMoreTokens()) {
            String colName = toks.nextToken();
            int index = model.getColumnIndex(colName);
            if (index >= 0) {
                IFList list = model.getColumn(index);
                // Only columns whose entry type is "list" are kept; other columns and unknown
                // names are logged and skipped.
                if ("list".equals(list.getEntryType())) {
                    columns.addElement(list);
                } else {
                    ErrorLog.error(new StringBuilder().append("FFExpandList.setup: column '").append(colName).append("' should have 'list' as entry type.").toString());
                }
            } else {
                ErrorLog.error(new StringBuilder().append("FFExpandList.setup: column '").append(colName).append("' does not exist in source table.").toString());
            }
        }
    }


    public void reset() {
    }


    /**
     * Number of rows a source row expands to: the longest list entry plus the fix count.
     *
     * @param row source row
     * @return expanded row count
     */
    public int getRowCount(int row) {
        // With no list columns, or no list entries in this row, the result is just fixCount.
        int max = 0;
        Enumeration e = columns.elements();
        while (e.hasMoreElements()) {
            IFList list = (IFList)e.nextElement();
            IFListElement l = list.getEntry(row);
            if (l instanceof IFList) {
                max = Math.max(max, ((IFList)l).size());
            }
        }
        // Example: entry lists of sizes 2 and 5 with fixCount 1 give 6 rows.
        return max + fixCount;
    }


}
