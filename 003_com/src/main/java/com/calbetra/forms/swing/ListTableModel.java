/*
 * Table model whose columns are IFList objects. The row count comes from the first list. When
 * setDomSource succeeds, one more trailing column reads and writes a note instance. The model
 * listens to each added list and turns its change events into cell updates. Adding and removing
 * rows act on instances of the named list in the formset.
 */
package com.calbetra.forms.swing;

import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Vector;

public class ListTableModel extends BaseTableModel2 implements ListChangedListener {

    private Vector columns;
    private FormsetNode formModel;
    private String listName;

    protected NoteInstancesNode domSource = null;
    private String domKey;

    public ListTableModel(FormsetNode formModel, String listName) {
        this.columns = new Vector();
        this.formModel = formModel;
        this.listName = listName;
    }

    public void addColumn(IFList c) {
        // A null column is ignored and not listened to.
        if (c != null) {
            columns.addElement(c);
            c.addListChangedListener(this);
       }
    }

    public boolean addRowBefore(int index) {
        int rowcount = getRowCount();
        formModel.applyToMasterGroup(listName);
        // Fires for the old row count, the index where the new row appears: with 3 rows, the range
        // is 3..3.
        fireRangeUpdated(rowcount, rowcount);
        return true;
    }

    public int getColumnCount() {
        // The extra column exists only once setDomSource has found a note instance.
        if (domSource != null)
            return columns.size() + 1;
        return columns.size();
    }

    private int indexOfColumn(IFList c) {
        return columns.indexOf(c);
    }

    public Object getColumnTotal(int col) {
        // Totals exist only for list columns; the note column and out-of-range indexes give null.
        if (col < 0 || col >= columns.size()) return null;
        IFList c = (IFList)columns.elementAt(col);
        return c.getTotal();
    }

    public int getMinimumRowCount() {
        return 0;
    }

    public int getRowCount() {
        if (columns.size() == 0) return 0;
        // Only the first list's size counts, so the columns are expected to be the same length.
        return ((IFList)columns.elementAt(0)).size();
    }

    public Object getValue(int row, int col) {
        // With domSource set, every index past the list columns reads the note value, not only the
        // first one.
        if (col >= 0)
            if (col < columns.size())
                return ((IFList)columns.elementAt(col)).getValue(row);
            else
                if (domSource != null)
                    return domSource.getInstanceValue(domKey, row);
        return null;
    }

    public int getWorkingRowCount() {
        return 0;
    }

    public boolean isSelfExtending() {
        return false;
    }

    public void listChanged(ListChangedEvent e) {
        // Only events of type 3 are forwarded, and only from lists that are columns of this model.
        if (e.getType() == 3) {
            int index = indexOfColumn((IFList) e.getSource());
            if (index != -1)
                fireCellsChanged(e.getIndex(), e.getIndex(), index);
        }
    }

    public boolean moveRow(int from, int to) {
        return false;
    }

    public boolean removeRow(int index) {
        String istr = String.valueOf(index);
        // Index 5 names "list-05", 12 names "list-12", and 123 stays "list-123".
        if (istr.length() < 2) istr = "0" + istr;
        formModel.removeInstance(listName + "-" + istr);
        fireRangeDeleted(index, index);
        // Uses the row count read after the removal. If rows remain at or after index, they are
        // reported replaced and true is returned; otherwise false.
        if (index < getRowCount()) {
            fireRangeReplaced(index, getRowCount() - 1, -1);
            return true;
        } else
            return false;
    }

    public void setValue(int row, int col, Object value) {
        if (col >= 0)
            if (col < columns.size())
                ((IFList)columns.elementAt(col)).setValue(value, row);
            else
                if (domSource != null)
                    domSource.setInstanceValue(domKey, row, value);
    }

    /**
     * Ignored, so isSelfExtending stays false.
     */
    public void setSelfExtending(boolean ext) {
    }

    public void setDomSource(String nsrc, String key) {
        NotesNode ns = null;
        ValueModel c = formModel.getModel().findElement(nsrc);
        if (c != null && c instanceof NotesNode)
            ns = (NotesNode) c;
        // The earlier source stays in place if the element is missing, is not a NotesNode, or the
        // key is empty. The key must not be null.
        if (ns != null && key.length() != 0) {
            this.domSource = ns.findNoteInstance(this.listName);
            this.domKey = key;
        }
    }

    public IFList getColumn(int index) {
        if (index >= 0 && index < columns.size())
            return (IFList)columns.elementAt(index);
        return null;
    }

}
