package com.calbetra.swing.table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * The table component of the Schwyz forms under its other name: a {@link TableView}. The dialogs
 * place it straight into their layouts as a table panel, so placed it stands there in a scroller
 * as high as its visible rows, under its column headers; in a scroller of its own it is the table.
 */
public class ColumnTable extends TableView {

    public ColumnTable() {
        super();
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if (e.getChanged() == ColumnTable.this && (e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0)
                    standInScroller();
            }
        });
    }

    /** Takes this table's place in its parent with a scroller that shows it under its column headers. */
    private void standInScroller() {
        Container parent = getParent();
        if (parent == null || parent instanceof JViewport)
            return;
        LayoutManager layout = parent.getLayout();
        Object constraints = null;
        if (layout instanceof GridBagLayout)
            constraints = ((GridBagLayout) layout).getConstraints(this);
        else if (layout instanceof BorderLayout)
            constraints = ((BorderLayout) layout).getConstraints(this);
        else if (layout instanceof LayoutManager2)
            return;
        int index = parent.getComponentZOrder(this);
        parent.remove(this);
        JScrollPane scroller = new JScrollPane(this);
        scroller.setColumnHeaderView(new TableHeader(getColumnModel(), this));
        parent.add(scroller, constraints, index);
    }

    /**
     * The table's update mode under the 2010 income dialog's name (3: the table shows and edits
     * the rows of its model id), the setting 2011's dialog gives the same table as setUpdateMode.
     */
    public void setVisibleColumnCount(int updateMode) {
        setUpdateMode(updateMode);
    }
}
