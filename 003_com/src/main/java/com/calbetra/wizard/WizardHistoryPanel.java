/*
 * Panel listing the wizard's history as selectable titles, leaving out command states. Wizard
 * events rebuild the list and reselect the row of the current state. A user selection of an
 * activated state becomes a goToIndex call. Because command states are filtered out, list rows and
 * history indexes differ, and rowOf maps one to the other by finding the history node in the list
 * model.
 */
package com.calbetra.wizard;

import com.calbetra.common.Log;
import com.calbetra.model.AppModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * IF WizardHistoryPanel
 */

public class WizardHistoryPanel extends JPanel implements WizardListener, ListSelectionListener {

    /**
     * May be null; valueChanged guards against that.
     */
    private Wizard wizard;
    private JList titlesList = null;
    private JScrollPane titlesScroller = null;

    /**
     * This is the default constructor
     */
    public WizardHistoryPanel() {
        super();
        initLayout();
    }

    /**
     * This method initializes titlesList
     * 
     * @return javax.swing.JList
     */
    private JList getTitlesList() {
        if (titlesList == null) {
            titlesList = new JList();
            titlesList.setName("TitlesList"/* $NON-NLS-1$ */);
            titlesList.setBounds(0 /* $NON-NLS-1$ */, 0 /* $NON-NLS-1$ */, 160, 120);
            titlesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return titlesList;
    }

    /**
     * This method initializes titlesScroller
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTitlesScroller() {
        if (titlesScroller == null) {
            titlesScroller = new JScrollPane();
            titlesScroller.setName("TitlesScroller"/* $NON-NLS-1$ */);
            titlesScroller.setAutoscrolls(true);
            titlesScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            // The field is already assigned at this point, so this inner getter call returns it
            // without re-entering the creation branch.
            getTitlesScroller().setViewportView(getTitlesList());
        }
        return titlesScroller;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initLayout() {
        this.setSize(198 /* $NON-NLS-1$ */, 397 /* $NON-NLS-1$ */);
        this.setLayout(new BorderLayout());
        this.setMinimumSize(new java.awt.Dimension(200 /* $NON-NLS-1$ */, 200 /* $NON-NLS-1$ */));
        this.add(getTitlesScroller(), BorderLayout.CENTER);
        // A missing property counts as true; only the exact value "no" turns the marking off.
        boolean showMandatory = !"no".equals(AppModel.getProperty("wizard.mark.mandatory.missing"));
        WizardCellRenderer renderer = null;
        if (AppModel.getProperty("wizard.selection") == null) {
            renderer = new WizardCellRenderer(showMandatory);
        } else {
            // Color.decode accepts forms such as "#FF0000" or "0xFF0000"; an invalid value throws
            // NumberFormatException out of the constructor.
            Color selectionColor = Color.decode(AppModel.getProperty("wizard.selection"));
            renderer = new WizardCellRenderer(showMandatory, selectionColor);
        }
        getTitlesList().setCellRenderer(renderer);
        getTitlesList().addListSelectionListener(this);
    }

    /**
     * @param wizard
     */
    public void setWizard(Wizard wizard) {
        // Detaches from the old wizard so its events stop reaching this panel.
        if (this.wizard != null) {
            this.wizard.removeWizardListener(this);
        }
        this.wizard = wizard;

        DefaultListModel listModel = new DefaultListModel();
        getTitlesList().setModel(listModel);
        if (this.wizard != null) {
            populateList(listModel);
            // rowOf returns -1 when the current state is a command state or its index is out of
            // range.
            getTitlesList().setSelectedIndex(rowOf(wizard.getCurrentIndex()));
            getTitlesList().ensureIndexIsVisible(rowOf(wizard.getCurrentIndex()));
            wizard.addWizardListener(this);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calbetra.wizard.WizardListener#onWizardEvent(com.calbetra.wizard.WizardEvent)
     */
    public void onWizardEvent(WizardEvent event) {

        // The list is rebuilt on every event; the selection set next fires valueChanged, which
        // finds the index equal to the current one and does not navigate.
        populateList(new DefaultListModel());
        getTitlesList().setSelectedIndex(rowOf(event.getIndex()));
        getTitlesList().ensureIndexIsVisible(rowOf(event.getIndex()));
    }

    /**
     * The list row of the history state at the index; command states have none.
     */
    private int rowOf(int index) {
        Vector history = wizard.getHistory();
        // Example: history [A, C(command), B] gives the list [A, B]; index 2 maps to B at row 1,
        // while index 1 maps to C, which is not listed, so the result is -1.
        return (index < 0 || index >= history.size()) ? -1 : ((DefaultListModel) getTitlesList().getModel()).indexOf(history.elementAt(index));
    }

    /**
     * @param listModel
     */
    private void populateList(ListModel listModel) {
        Log.enter("IFWizardHistoryPanel.setListValues");

        Enumeration objects = wizard.getHistory().elements();
        while (objects.hasMoreElements()) {

            StateElementNode node = (StateElementNode) objects.nextElement();

            // command states are not listed
            if (!node.hasAttribute("type") || !"command".equals(node.getAttribute("type"))) {
                ((DefaultListModel) listModel).addElement(node);
            }

        }

        getTitlesList().setModel(listModel);
        Log.exit();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Component#getPreferredSize()
     */
    public Dimension getPreferredSize() {
        Dimension dimension = new Dimension(super.getPreferredSize());

        // Width is fixed at 210; the height comes from the layout.
        dimension.width = 210 /* $NON-NLS-1$ */;

        return dimension;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        // Skips intermediate drag updates and any selection made while no wizard is bound.
        if (e.getValueIsAdjusting() || wizard == null) {
            return;
        }
        Vector history = wizard.getHistory();
        // Check if selected index in not less the 0
        if (getTitlesList().getSelectedIndex() >= 0) {
            // The selected row is taken from the list model, so filtered command states do not
            // shift it.
            StateElementNode stateNode = (StateElementNode) getTitlesList().getSelectedValue();
            if (!stateNode.isActivated()) {
                // Selection snaps back to the current state's row; the nested valueChanged that
                // follows then sees the current index and does nothing.
                getTitlesList().setSelectedIndex(rowOf(wizard.getCurrentIndex()));
            } else {
                // indexOf uses equals, so the first matching history entry wins; navigating only
                // on a change keeps programmatic selections from looping.
                int index = history.indexOf(stateNode);
                if (index != wizard.getCurrentIndex()) {
                    wizard.goToIndex(index);
                }
            }
        }
    }

    public void onWizardStart() {

    }

    public void onWizardProgress() {

    }

}
