package com.calbetra.dom;

import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableModel;

import org.w3c.dom.Element;

/**
 * Source that reads its values from the column of the parent table
 * named by the "source" attribute.
 */
public class ColumnReferenceNode extends DomNode implements ObservableList {
    public static final String COLUMN_REFERENCE = "column-reference";

    private int columnIndex;
    private MergeTable owner;

    public ColumnReferenceNode(Element element) {
        super(element);
    }

    public void addListChangedListener(ListChangedListener l) {
    }

    public Object get(int i) {
        return getTable().getValue(i, columnIndex);
    }

    public void removeListChangedListener(ListChangedListener l) {
    }

    /**
     * Returns the row count of the parent table.
     */
    public int size() {
        return getTable().getRowCount();
    }

    @Override
    public void init() {
        // The parent must be a MergeTable, or the cast throws ClassCastException; get is valid
        // only after init.
        owner = (MergeTable)getParent();
        columnIndex = getTable().getColumnIndex(getAttribute("source"));
    }

    private IFTableModel getTable() {
        return owner.getTableModel();
    }
}
