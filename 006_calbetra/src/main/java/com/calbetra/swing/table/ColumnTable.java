package com.calbetra.swing.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * The table component of the Schwyz forms under its other name: a {@link TableView}. The dialogs
 * place it straight into their layouts as a table panel, so placed it stands there in a scroller
 * as high as its visible rows, under its column headers; in a scroller of its own it is the table.
 * A table panel with a title, or with a component added at its north or south, stands there as a
 * panel that holds them over and under the scroller.
 */
public class ColumnTable extends TableView {

    private JPanel tablePanel = null;

    private JLabel titleLabel = null;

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
        JScrollPane scroller = new JScrollPane();
        if (!replace(this, tablePanel == null ? scroller : tablePanel))
            return;
        scroller.setViewportView(this);
        scroller.setColumnHeaderView(new TableHeader(getColumnModel(), this));
        if (tablePanel != null)
            tablePanel.add(scroller, BorderLayout.CENTER);
    }

    /** Puts a component in the place another holds in its parent's layout; false where it can't. */
    private static boolean replace(Component old, Component by) {
        Container parent = old.getParent();
        LayoutManager layout = parent.getLayout();
        Object constraints = null;
        if (layout instanceof GridBagLayout)
            constraints = ((GridBagLayout) layout).getConstraints(old);
        else if (layout instanceof BorderLayout)
            constraints = ((BorderLayout) layout).getConstraints(old);
        else if (layout instanceof LayoutManager2)
            return false;
        int index = parent.getComponentZOrder(old);
        parent.remove(old);
        parent.add(by, constraints, index);
        return true;
    }

    /** The panel that holds the table's title, its scroller and what is added under it. */
    private JPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new JPanel(new BorderLayout());
            // a table already standing in its scroller gives the panel its place
            Container scroller = getParent() instanceof JViewport ? getParent().getParent() : null;
            if (scroller instanceof JScrollPane && scroller.getParent() != null && replace(scroller, tablePanel))
                tablePanel.add(scroller, BorderLayout.CENTER);
        }
        return tablePanel;
    }

    /** A component added at the table panel's north or south stands over or under the table. */
    protected void addImpl(Component comp, Object constraints, int index) {
        if (BorderLayout.NORTH.equals(constraints) || BorderLayout.SOUTH.equals(constraints))
            getTablePanel().add(comp, constraints);
        else
            super.addImpl(comp, constraints, index);
    }

    /** The title shown over the table. */
    public void setTableTitle(String title) {
        if (titleLabel == null) {
            titleLabel = new JLabel();
            add(titleLabel, BorderLayout.NORTH);
        }
        titleLabel.setText(title);
    }

    public void setTitle(String title) {
        setTableTitle(title);
    }

    public void setCaption(String title) {
        setTableTitle(title);
    }

    public void setNoteText(String title) {
        setTableTitle(title);
    }

    public void setFootnote(String title) {
        setTableTitle(title);
    }

    private int visibleColumnCount = 0;

    /** The columns the table shows side by side; more scroll sideways (0: all of them). */
    public void setVisibleColumnCount(int count) {
        visibleColumnCount = count;
    }

    public Dimension getPreferredScrollableViewportSize() {
        Dimension size = super.getPreferredScrollableViewportSize();
        if (visibleColumnCount > 0 && getColumnModel() != null && !isTransposed()) {
            size.width = 0;
            for (int i = 0; i < Math.min(visibleColumnCount, getColumnModel().getColumnCount()); i++)
                size.width += getColumnModel().getColumnWidth(i);
        }
        return size;
    }

    /** As setToolTipText: the hint shown over the table. */
    public void setHintText(String text) {
        setToolTipText(text);
    }

    private int defaultAlignment = JLabel.LEFT;

    /** The alignment of the cells of the columns added later that set none of their own (left). */
    public void setDefaultAlignment(int alignment) {
        defaultAlignment = alignment;
    }

    public void addColumn(IFTableColumn column) {
        if (column.getAlignment() == JLabel.LEFT)
            column.setAlignment(defaultAlignment);
        super.addColumn(column);
    }
}
