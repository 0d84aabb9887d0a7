/*
 * Read-only dialog listing every state node of a wizard, with the row at the current history depth
 * selected. Each stateChanged event rebuilds the list from getStateNodes and moves the selection
 * to the event's depth. The list is disabled, so the user sees progress but cannot pick a state.
 * Closing only hides the dialog, so it can be shown again.
 */
package com.calbetra.wizard;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.util.Log;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

/**
 * IF WizardProgressDialog
 */
public class WizardProgressDialog extends JDialog implements WizardListener {

    /**
     * Must be set before events arrive, since stateChanged reads from it without a null check.
     */
    private Wizard wizard;
    private JPanel contentPane = null;
    private JList titlesList = null;
    private JScrollPane titlesScroller = null;

    /**
     * This is the default constructor
     */
    public WizardProgressDialog() {
        super();
        initComponents();
    }

    /**
     * Creates the dialog with the given owner frame.
     */
    public WizardProgressDialog(Frame f) {
        super(f);
        initComponents();
    }

    /**
     * This method initializes contentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDialogContentPane() {
        // Built lazily; if creation throws, the error is logged and the field may stay null.
        if (contentPane == null) {
            try {
                contentPane = new javax.swing.JPanel();
                contentPane.setName("JDialogContentPane" /* $NON-NLS-1$ */);
                contentPane.setLayout(new java.awt.BorderLayout());
                // The field is already assigned, so this inner getter call returns it rather than
                // building a second panel.
                getDialogContentPane().add(getTitlesScroller(), java.awt.BorderLayout.CENTER);
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return contentPane;
    }

    /**
     * This method initializes titlesList
     * 
     * @return javax.swing.JList
     */
    private JList getTitlesList() {
        if (titlesList == null) {
            try {
                titlesList = new JList();
                titlesList.setName("TitlesList"/* $NON-NLS-1$ */);
                titlesList.setBounds(0 /* $NON-NLS-1$ */, 0 /* $NON-NLS-1$ */, 160, 120);
                // Disabled so the list is display-only; selection is set by code alone.
                titlesList.setEnabled(false);
                titlesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            } catch (java.lang.Throwable e) {
                logError(e);
            }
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
            try {
                titlesScroller = new JScrollPane();
                titlesScroller.setName("TitlesScroller"/* $NON-NLS-1$ */);
                titlesScroller.setAutoscrolls(true);
                titlesScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                getTitlesScroller().setViewportView(getTitlesList());
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return titlesScroller;
    }

    private void logError(Throwable e) {
        Log.exception(e);
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initComponents() {
        try {
            setName("IFWizardProgressDialog" /* $NON-NLS-1$ */);
            setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
            setSize(300 /* $NON-NLS-1$ */, 400 /* $NON-NLS-1$ */);
            setTitle(CoreBundle.getText("wizard.progress.title" /* $NON-NLS-1$ */));
            setContentPane(getDialogContentPane());
        } catch (java.lang.Throwable e) {
            logError(e);
        }
        // Without mandatory marking, rows get no icons and the selected row uses the default red.
        getTitlesList().setCellRenderer(new WizardCellRenderer(false));
    }

    /**
     * @param wizard
     */
    public void setWizard(Wizard wizard) {
        // Detaches from the old wizard before binding the new one.
        if (this.wizard != null) {
            this.wizard.removeWizardListener(this);
        }
        this.wizard = wizard;

        DefaultListModel listModel = new DefaultListModel();
        getTitlesList().setModel(listModel);
        if (this.wizard != null) {
            Enumeration objects = wizard.getStateNodes().elements();
            while (objects.hasMoreElements()) {
                ((DefaultListModel) listModel).addElement(objects.nextElement());
            }

            // Assumes the history depth equals the list row of the current state; for example,
            // depth 2 selects the third row.
            getTitlesList().setSelectedIndex(wizard.getHistoryDepth());
            getTitlesList().ensureIndexIsVisible(wizard.getHistoryDepth());
            wizard.addWizardListener(this);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calbetra.wizard.WizardListener#onWizardEvent(com.calbetra.wizard.WizardEvent)
     */
    public void stateChanged(StateChangeEvent event) {

        // A fresh model is installed first and then filled, so rows from earlier events do not
        // remain.
        DefaultListModel listModel = new DefaultListModel();
        getTitlesList().setModel(listModel);
        Enumeration objects = wizard.getStateNodes().elements();
        while (objects.hasMoreElements()) {
            ((DefaultListModel) listModel).addElement(objects.nextElement());
        }

        // The selection follows the depth carried by the event rather than querying the wizard
        // again.
        getTitlesList().setSelectedIndex(event.getDepth());
        getTitlesList().ensureIndexIsVisible(event.getDepth());
    }

}
