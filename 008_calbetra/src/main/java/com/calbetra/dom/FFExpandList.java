/*
 * Expand handler that decides how many rows one source row takes. setup reads a fixed count and
 * the names of list-typed columns from the view's source table. getCount adds that fixed count to
 * the longest list found in those columns at the given row. setup must run before getCount,
 * because columns is null until then, and bad parameters are logged and skipped rather than
 * thrown.
 */
package com.calbetra.dom;

import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class FFExpandList implements ExpandHandler {

    private Vector columns;
    /**
     * Remains 1 if the first setup token is missing or is not a number.
     */
    private int fixCount = 1;

    public void setup(View2 view, String setupString) {
        columns = new Vector();

        IFTableModel source = view.getModel2();

        StringTokenizer st = new StringTokenizer(setupString, " ");
        try {
            // The first token is consumed even when it fails to parse, so it is never taken as a
            // column name. On failure fixCount keeps its previous value.
            fixCount = Integer.parseInt(st.nextToken());
        } catch (Exception e) {
            Log.error("FFExpandList.setup: must provide fix count as first parameter!");
        }
        while (st.hasMoreTokens()) {
            String name = st.nextToken();
            int index = source.getColumnIndex(name);
            if (index >= 0) {
                IFList colList = source.getColumn(index);
                // check whether list...
                String type = colList.getEntryType();
                // Only columns whose declared entry type is "list" are kept, since getCount
                // measures list sizes.
                if ("list".equals(type)) {
                    columns.addElement(colList);
                } else {
                    Log.error("FFExpandList.setup: column '" + name +
                            "' should have 'list' as entry type.");
                }
            } else {
                Log.error("FFExpandList.setup: column '" + name +
                        "' does not exist in source table.");
            }
        }
    }

    public void reset() {
    }

    /**
     * Example: with fixCount 1 and two columns whose entries at sourceIndex are lists of 3 and 5,
     * the result is 5 + 1 = 6. With no list entries, the result is just fixCount.
     */
    public int getCount(int sourceIndex) {
        int size = 0;
        // calculate the max length of the list entries at 'sourceIndex';
        // entries that are not lists are ignored
        for (Enumeration e = columns.elements(); e.hasMoreElements();) {
            IFList colList = (IFList) e.nextElement();
            IFListElement entry = colList.getEntry(sourceIndex);
            if (entry instanceof IFList) {// i.e. list!
                size = Math.max(size, ((IFList) entry).size());
            }// else leave 'size' unchanged...
        }

        return size + fixCount;
    }
}
