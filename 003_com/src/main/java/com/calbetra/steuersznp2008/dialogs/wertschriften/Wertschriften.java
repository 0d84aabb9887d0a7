/*
 * Implements a Swing panel for entering and listing securities. A vertical split pane holds a
 * WVManuell entry panel on top and, below it, a totals block and a read-only table of recorded
 * entries. Rows move between the table model and one SZnPWVData store, which is shared with the
 * entry panel. Selecting a row calls readRow for that row, and saving calls writeRow into it. The
 * last table row serves as the working row for new entries. onModelChanged must run before any
 * table or store method, because it creates the store, the columns and every table listener.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.analyse.ProblemWizard;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuer.instrument.InstrumentConstants;
import com.calbetra.steuer.wv.MarkDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.DecimalColumn;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** 
 * Dialog for the securities list. Keeps track of a working row, that is
 * either an empty row for data entry, or the currently edited row.
 * A manual entry form is attached to the dialog.
 */
public class Wertschriften
extends FormMainPanel
implements InstrumentConstants, IFTableModelListener, 
            IFTableSelectionController, IFTableSelectionListener,
            PropertyChangeListener {
    
    /**
     * Whether the table split pane is collapsed or not 
     */
    private boolean dividerCollapsed = false;
    
    /**
     * Set while this dialog handles a component request for the table
     */
    private boolean tableRequestActive = false;
    
    /**
     * Set while the selection is changed programmatically
     */
    private boolean selectionSuppressed = false;
    
    /**
     * Set when the table has been changed locally
     */
    private boolean dirty = false;

    /**
     * Local table for easier access 
     */
    private IFTableModel tableModel;          
    /**
     * Store that moves values between table rows and the entry panel. loadData replaces it on each
     * call. It stays null until onModelChanged has run, so confirmUnsaved, hasChanges,
     * selectionChanged and the totals methods all depend on that call happening first.
     */
    private SZnPWVData dataStore;     
    
    private javax.swing.JLabel labelTotalA = null;
    private javax.swing.JLabel labelTotalB = null;
    private javax.swing.JPanel totalsPanel = null;
    /**
     * Rubrik A return total, set by updateErtragTotals. It is disabled and non-editable, so it
     * only displays the value.
     */
    private com.calbetra.swing.IFIntegerField totalErtragAField = null;
    private com.calbetra.swing.IFIntegerField totalErtragBField = null;
    private com.calbetra.swing.IFIntegerField totalSteuerwertAField = null;
    private com.calbetra.swing.IFIntegerField totalSteuerwertBField = null;
    private javax.swing.JPanel bottomPanel = null;
    private WVManuell manuellPanel = null;
    /**
     * Shows the result of NumberMath.multiply applied to the Rubrik A return total and 0.35,
     * computed in updateErtragTotals.
     */
    private com.calbetra.swing.IFIntegerField vstField = null;
    private javax.swing.JPanel vstPanel = null;
    private javax.swing.JLabel labelVst = null;
    private javax.swing.JPanel tableContentPanel = null;
    private com.calbetra.swing.table.TableEditorPanel2 tableButtons = null;
    private javax.swing.JScrollPane tableScrollPane = null;
    private javax.swing.JLabel tableTitleLabel = null;
    private com.calbetra.swing.table.IFTable tableUI = null;
    private com.calbetra.swing.IFNonFocussingButton maximizeButton = null;
    private javax.swing.JSplitPane splitPane = null;
    private com.calbetra.swing.IFButton updateButton = null;
    /**
     * Shows getTotalFlatRateCredit for the table, and is refreshed whenever updateSteuerwertTotals
     * runs.
     */
    private IFIntegerField pauschalAnrechnungField = null;
    private IFIntegerField rueckbehaltField = null;
    private JLabel labelPauschal = null;
    private JLabel labelRueckbehalt = null;
    /**
     * Container for both Rubrik A/B total rows. getMarkablePanel gives it a model id, and
     * getTotalsPanel places it in the rightmost column of the totals panel.
     */
    private IFMarkablePanel markablePanel = null;

    /**
     * Constructor   
     */
    public Wertschriften() {
        // Builds only the component tree through the lazy getters. Columns, listeners and data are
        // added later in onModelChanged, once a model exists.
        initialize();
    }

	/**
	 * This method initializes labelTotalA
	 * 
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getTotalALabel() {
        // Each getter in this class creates its component on the first call and returns that same
        // instance on every later call.
        if (labelTotalA == null) {
            labelTotalA = new javax.swing.JLabel();
            labelTotalA.setName("JLabel1");
                labelTotalA.setText("Total Rubrik A (mit VSt)");
        }
        return labelTotalA;
    }

    /**
     * This method initializes labelVst 
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getVstLabel() {
        if (labelVst == null) {
            labelVst = new JLabel();
            labelVst.setName("JLabel2");
            labelVst.setText("VSt Guthaben");
        }
        return labelVst;
    }

	/**
	 * This method initializes labelTotalB
	 * 
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getTotalBLabel() {
        if (labelTotalB == null) {
            labelTotalB = new javax.swing.JLabel();
            labelTotalB.setName("JLabel6");
            	labelTotalB.setText("Total Rubrik B (ohne VSt)");
        }
        return labelTotalB;
    }

	/**
	 * This method initializes bottomPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
    private javax.swing.JPanel getBottomPanel() {
        GridBagConstraints gridBagConstraints3;
        GridBagConstraints gridBagConstraints11;
        // The layout puts the table panel in grid row 0, where it takes all extra width and
        // height, and the totals panel in row 1, where it only stretches horizontally.
        if (bottomPanel == null) {
            bottomPanel = new javax.swing.JPanel();
            bottomPanel.setName("JPanel2");
            bottomPanel.setLayout(new GridBagLayout());
            gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.weighty = 1.0;
            gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
            // The field is already non-null at this point, so calling getBottomPanel() here
            // returns the panel under construction and does not recurse into the build.
            getBottomPanel().add(getTotalsPanel(), gridBagConstraints11);
            getBottomPanel().add(getTableContentPanel(), gridBagConstraints3);
        }
        return bottomPanel;
    }

	/**
	 * This method initializes vstPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
    private javax.swing.JPanel getVstPanel() {
        GridBagConstraints gridBagConstraints13;
        GridBagConstraints gridBagConstraints2;
        if (vstPanel == null) {
            vstPanel = new javax.swing.JPanel();
            vstPanel.setName("JPanel3");
            vstPanel.setLayout(new GridBagLayout());
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.insets = new Insets(0, 0, 1, 0);
            // The label sits in grid row 0 above the field in row 1, even though the field is
            // added first.
            getVstPanel().add(getVstField(), gridBagConstraints2);
            getVstPanel().add(getVstLabel(), gridBagConstraints13);
        }
        return vstPanel;
    }

	/**
	 * This method initializes tableContentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
    private javax.swing.JPanel getTableContentPanel() {
        GridBagConstraints gridBagConstraints1;
        GridBagConstraints gridBagConstraints5;
        GridBagConstraints gridBagConstraints8;
        GridBagConstraints gridBagConstraints10;
        GridBagConstraints gridBagConstraints12;
        if (tableContentPanel == null) {
            tableContentPanel = new javax.swing.JPanel();
            tableContentPanel.setName("JPanel4");
            tableContentPanel.setLayout(new GridBagLayout());
            gridBagConstraints12 = new GridBagConstraints();
            // Row 1 holds the title in column 0, the update button in column 1, the maximize
            // button in column 2 and the table buttons in column 3. Row 2 spans all four columns
            // with the scroll pane, which takes the extra space.
            gridBagConstraints12.gridx = 3;
            gridBagConstraints12.gridy = 1;
            gridBagConstraints12.anchor = GridBagConstraints.SOUTHEAST;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.insets = new Insets(0, 4, 4, 0);
            gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.gridwidth = 4;
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.weighty = 1.0;
            gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.anchor = GridBagConstraints.NORTH;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints c = gridBagConstraints1;
            c.gridx = 1; 
            c.gridy = 1;
            c.insets = new Insets(0, 4, 4, 4);
            c.anchor = GridBagConstraints.NORTH;
            tableContentPanel.add(getTableTitleLabel(), gridBagConstraints8);
            tableContentPanel.add(getTableButtons(), gridBagConstraints12);
            tableContentPanel.add(getTableScrollPane(), gridBagConstraints10);
            tableContentPanel.add(getMaximizeButton(), gridBagConstraints5);
            tableContentPanel.add(getUpdateButton(), gridBagConstraints1);
        }
        return tableContentPanel;
    }

    /**
     * This method initializes ManuellPanel
     *    
     * @return WVManuell  
     */
    private WVManuell getManuellPanel() {
        if (manuellPanel == null) {
            manuellPanel = new WVManuell();
            manuellPanel.setName("ManuellPanel");
        }
        return manuellPanel;
    }

	/**
	 * This method initializes maximizeButton	
	 * 	
	 * @return com.calbetra.swing.IFNonFocussingButton	
	 */
    private IFNonFocussingButton getMaximizeButton() {
        if (maximizeButton == null) {
            maximizeButton = new IFNonFocussingButton();
            maximizeButton.setName("MaximizeButton");
                maximizeButton.setText("Tabelle vergrössern");
                maximizeButton.setMargin(new Insets(1, 2, 1, 4));
                maximizeButton.setIconName("navigate_up");
                maximizeButton.setIconSize(0);
                // The "TABLE" command reaches executeCommand only after onModelChanged has
                // registered this panel as the button's action listener.
                maximizeButton.setActionCommand("TABLE");
        }
        return maximizeButton;
    }

	/**
	 * This method initializes splitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
    private JSplitPane getSplitPane() {
        if (splitPane == null) {
            // With VERTICAL_SPLIT, the entry panel is the top component. The "bottom" constraint
            // string makes the bottom panel the lower component.
            splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            splitPane.setName("SplitPane");
            splitPane.setTopComponent(getManuellPanel());
            getSplitPane().add(getBottomPanel(), "bottom");
        }
        return splitPane;
    }

	/**
	 * This method initializes tableButtons	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel2	
	 */
    private TableEditorPanel2 getTableButtons() {
        if (tableButtons == null) {
            tableButtons = new TableEditorPanel2();
            tableButtons.setName("TableButtons");
                // Ties the add, remove and move buttons to this table instance. The table is
                // created here if it does not exist yet.
                tableButtons.bindTab(this.getTableUI());
                tableButtons.setButtonsEnabled(true);
        }
        return tableButtons;
    }

    /**
     * This method initializes tableScrollPane  
     *  
     * @return javax.swing.JScrollPane  
     */
    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            tableScrollPane.setName("TableScrollpane");
                // The vertical scroll bar is always shown, so the column layout does not shift
                // when rows appear or disappear.
                tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                tableScrollPane.setRequestFocusEnabled(false);
                getTableScrollPane().setViewportView(getTableUI());
        }
        return tableScrollPane;
    }

    /**
     * This method initializes tableTitleLabel  
     *  
     * @return javax.swing.JLabel  
     */
    private JLabel getTableTitleLabel() {
        if (tableTitleLabel == null) {
            tableTitleLabel = new JLabel();
            tableTitleLabel.setName("TableTitel");
            tableTitleLabel.setText("Erfasste Wertschriften");
        }
        return tableTitleLabel;
    }

	/**
     * This method initializes tableUI  
     *  
     * @return com.calbetra.swing.table.IFTable  
     */
    private IFTable getTableUI() {
        if (tableUI == null) {
            tableUI = new IFTable();
            tableUI.setName("TableUI");
            	// "WX2_TABLE" is the same key that findComponent checks for when it intercepts
            	// requests aimed at this table.
            	getTableUI().setModelId("WX2_TABLE");
            	getTableUI().setUpdateMode(6);
                tableUI.setVisibleRowCount(4);
                tableUI.setBounds(0, 0, 160, 120);
                tableUI.setSelfExtending(true);
                tableUI.setSortConfirmationRequired(true);
        }
        return tableUI;
    }

	/**
	 * This method initializes totalErtragAField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
    private IFIntegerField getTotalErtragAField() {
        if (totalErtragAField == null) {
            totalErtragAField = new IFIntegerField();
            totalErtragAField.setName("TotalErtragA");
                // The total fields are disabled for display only. The black disabled-text colour
                // keeps the values readable instead of greyed out.
                totalErtragAField.setOpaque(false);
                totalErtragAField.setColumns(10);
                totalErtragAField.setDisabledTextColor(Color.black);
                totalErtragAField.setEditable(false);
                totalErtragAField.setHorizontalAlignment(JTextField.RIGHT);
                totalErtragAField.setEnabled(false);
        }
        return totalErtragAField;
    }

	/**
	 * This method initializes totalErtragBField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
    private IFIntegerField getTotalErtragBField() {
        if (totalErtragBField == null) {
            totalErtragBField = new IFIntegerField();
            totalErtragBField.setName("TotalErtragB");
                totalErtragBField.setOpaque(false);
                totalErtragBField.setColumns(10);
                totalErtragBField.setDisabledTextColor(Color.black);
                totalErtragBField.setEditable(false);
                totalErtragBField.setHorizontalAlignment(JTextField.RIGHT);
                totalErtragBField.setEnabled(false);
        }
        return totalErtragBField;
    }

	/**
	 * This method initializes totalsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
    private JPanel getTotalsPanel() {
        GridBagConstraints gridBagConstraints25;
        GridBagConstraints gridBagConstraints26;
        GridBagConstraints gridBagConstraints24;
        GridBagConstraints gridBagConstraints23;
        GridBagConstraints gridBagConstraints22;
        if (totalsPanel == null) {
            GridBagConstraints gridBagConstraints21;
            totalsPanel = new JPanel();
            totalsPanel.setName("TotalsPanel");
            totalsPanel.setLayout(new GridBagLayout());
            gridBagConstraints21 = new GridBagConstraints();
            // Column 2 holds the VSt panel, spanning two rows; column 1 holds the flat-rate and
            // retention fields; column 0 holds their labels. Column 3 holds the markable A/B
            // totals panel, spanning three rows.
            gridBagConstraints21.gridx = 2;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.gridheight = 2;
            gridBagConstraints21.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints21.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints21.weightx = 1.0;
            gridBagConstraints21.insets = new Insets(0, 4, 0, 20);
            gridBagConstraints22 = new GridBagConstraints();
            GridBagConstraints b = gridBagConstraints22;
            b.gridx = 1;
            b.gridy = 0;
            b.fill = GridBagConstraints.VERTICAL;
            b.anchor = GridBagConstraints.WEST;
            b.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints23 = new GridBagConstraints();
            GridBagConstraints d = gridBagConstraints23;
            d.gridx = 1;
            d.gridy = 1;
            d.fill = GridBagConstraints.VERTICAL;
            d.anchor = GridBagConstraints.WEST;
            gridBagConstraints24 = new GridBagConstraints();
            GridBagConstraints a = gridBagConstraints24;
            a.gridx = 0;
            a.gridy = 0;
            a.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints25 = new GridBagConstraints();
            GridBagConstraints c = gridBagConstraints25;
            c.gridx = 0;
            c.gridy = 1;
            c.anchor = GridBagConstraints.WEST;
            totalsPanel.add(getVstPanel(), gridBagConstraints21);
            totalsPanel.add(getPauschalAnrechnungField(), b);
            totalsPanel.add(getRueckbehaltField(), d);
            
            // The two labels are created inline here rather than through getters, so nothing else
            // keeps a reference to them beyond these fields.
            labelPauschal = new JLabel();
            labelPauschal.setText("Total pausch. Anrechnung");
            totalsPanel.add(labelPauschal, a);
            labelRueckbehalt = new JLabel();
            labelRueckbehalt.setText("Total Rückbehalt USA");
            totalsPanel.add(labelRueckbehalt, c);
            gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 3;
            gridBagConstraints26.gridheight = 3;
            gridBagConstraints26.gridy = 0;
            totalsPanel.add(getMarkablePanel(), gridBagConstraints26);
        }
        return totalsPanel;
    }

	/**
	 * This method initializes totalSteuerwertAField	 
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
    private IFIntegerField getTotalSteuerwertAField() {
        if (totalSteuerwertAField == null) {
            totalSteuerwertAField = new IFIntegerField();
            totalSteuerwertAField.setName("TotalSteuerwertA");
                totalSteuerwertAField.setOpaque(false);
                totalSteuerwertAField.setColumns(10);
                totalSteuerwertAField.setDisabledTextColor(Color.black);
                totalSteuerwertAField.setEditable(false);
                totalSteuerwertAField.setHorizontalAlignment(JTextField.RIGHT);
                totalSteuerwertAField.setUpdateMode(3);
                totalSteuerwertAField.setEnabled(false);
        }
        return totalSteuerwertAField;
    }

	/**
	 * This method initializes totalSteuerwertBField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
    private IFIntegerField getTotalSteuerwertBField() {
        if (totalSteuerwertBField == null) {
            totalSteuerwertBField = new IFIntegerField();
            totalSteuerwertBField.setName("TotalSteuerwertB");
                totalSteuerwertBField.setOpaque(false);
                totalSteuerwertBField.setColumns(10);
                totalSteuerwertBField.setDisabledTextColor(Color.black);
                totalSteuerwertBField.setEditable(false);
                totalSteuerwertBField.setHorizontalAlignment(JTextField.RIGHT);
                totalSteuerwertBField.setUpdateMode(3);
                totalSteuerwertBField.setEnabled(false);
        }
        return totalSteuerwertBField;
    }

    /**
     * This method initializes vstField 
     *  
     * @return com.calbetra.swing.IFIntegerField 
     */
    private IFIntegerField getVstField() {
        if (vstField == null) {
            vstField = new IFIntegerField();
            vstField.setName("VStField");
            vstField.setOpaque(false);
            vstField.setColumns(10);
            vstField.setDisabledTextColor(Color.black);
            vstField.setEditable(false);
            vstField.setHorizontalAlignment(JTextField.RIGHT);
            vstField.setEnabled(false);
        }
        return vstField;
    }

    /**
     * This method initializes this panel    
     *
     */
    private void initialize() {
    	// Sets the frame properties and places the split pane in the centre. The update button's
    	// listener is registered here, while the maximize button's listener is added in
    	// onModelChanged.
    	this.setFooterVisible(true);
        this.setHelpTopic("wertschriften_und_guthabenverzeichnis_mit_verrechnungssteuer");
            this.setName("WerteOhneVerrechnungssteuerabzug");
            this.setHeaderVisible(true);
            this.setSize(845, 645);
            this.add(getSplitPane(), java.awt.BorderLayout.CENTER);
            this.setHint("Wertschriftenverzeichnis");
            this.setRowHeight(1);
            
            // register local listeners
            this.getUpdateButton().addActionListener(this);
    }

    /**
     * Returns whether the dialog may close. It reuses confirmUnsaved with close-specific texts:
     * the first text is for an unsaved new entry and the second for an unsaved change to an
     * existing one.
     */
    public boolean confirmDialogClose()
    {
        return confirmUnsaved(
                "Sie haben einen neuen Eintrag erfasst, aber noch nicht gesichert.\n" + 
                "Möchten Sie den Eintrag erfassen, bevor Sie den Dialog schliessen?",
                "Sie haben einen Eintrag verändert, aber noch nicht gesichert\n" + 
                "Möchten Sie die Änderung sichern, bevor Sie den Dialog schliessen?"
                );
    }
    
    protected void loadData() {
        // A fresh store is created for each model load, and the previous store object is dropped.
        dataStore = new SZnPWVData(2008);
        
        // The connection check runs later on the event thread. By then the model is set, so the
        // KurslisteFehlt dialog can receive it through setModel4.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                if (!dataStore.hasConnection()) {        
                    // Dialog put up later when there is a model
                    IFDialog mbox = new KurslisteFehlt(getParentFrame());
                    mbox.setModel4(getModel());
                    mbox.pack();
                    mbox.pack();
                    mbox.setVisible(true);
                }
            }  
        });
        
        // This runs before the queued check above, so the entry panel already holds the new store
        // when that dialog appears.
        getManuellPanel().setDataStore(dataStore);        
    }
    
    /**
     * Adds seven columns. Every column is set read-only, so all editing goes through the entry
     * panel. Only Rubrik, Art and Bezeichnung are sortable. Each data column is bound to a model
     * key made of the "WX2_" prefix plus a field name; the "Nr." column uses the "index" key.
     */
    private void createColumns() {
        IFTableColumn column;

        String vpref = "WX2_";

        column = new IntegerColumn("Nr.", "index", 3);
        column.setReadonly(true);
        getTableUI().addColumn(column);

        column = new TextColumn("Rubrik", vpref + "TaxClasses", 5);
        column.setReadonly(true);
        column.setSortable(true);
        getTableUI().addColumn(column);

        column = new TextColumn("Konto/Valor", vpref + "ValorNumber", 9);
        column.setReadonly(true);
        getTableUI().addColumn(column);

        column = new TextColumn("Art", vpref + "ValorKind", 3);
        column.setReadonly(true);
        column.setSortable(true);
        getTableUI().addColumn(column);

        column = new TextAreaColumn("Bezeichnung", vpref + "ValorName", 60);
        column.setReadonly(true);
        column.setSortable(true);
        getTableUI().addColumn(column);
        
        // The two amount columns use DecimalColumn with the same three-string array, "A", "B" and
        // "D", passed as shown.
        column = new DecimalColumn("Steuerwert", vpref + "TaxableCHF", 12,
        		new String[] 
        			{"A", "B", "D"});
        column.setReadonly(true);
        getTableUI().addColumn(column);
        
        column = new DecimalColumn("Bruttoertrag", vpref + "ReturnCHF", 12,
        		new String[] 
        			{"A", "B", "D"});
        column.setReadonly(true);
        getTableUI().addColumn(column);
    }

    public void onFormDataChanged(ExtendedFormData modelP) {
    	super.onFormDataChanged(modelP);
    	// After the base handling, these two ids are registered as saved ids on the new form data.
    	modelP.addSavedId("W22_TaxClassViewAB");
    	modelP.addSavedId("W32_TaxClassViewDARUS");
    }
    
    public void onModelChanged()
    {
        // loadData must come first, because it creates the dataStore that the log line, the
        // listeners and the totals below all use.
        loadData(); 
        Log.info(getClass().getName() + ": has connection? " + dataStore.isConnected());        
        
        DialogUtilities.loadSpouseInfo(getModel());
        
        // Replaces the scroll pane's column header with a TableHeaderPanel built from the table's
        // column model.
        getTableScrollPane().setColumnHeaderView(new TableHeaderPanel(getTableUI().getColumnModel(), getTableUI()));
        getTableUI().setBackground(null);
        
        // add new columns
        createColumns();

        // show four rows
        getTableUI().setVisibleRowCount(4);   
       
        // register listeners to maximize / restore table size
        getMaximizeButton().addActionListener(this);
        // Only changes to the "lastDividerLocation" property reach propertyChange. That is how the
        // maximize button's caption follows divider moves made by dragging.
        getSplitPane().addPropertyChangeListener("lastDividerLocation", this);

        // register listeners to save rows when changed
        tableModel = getTableUI().getModel();
        // The selection listener loads the chosen row into the store. The selection controller can
        // veto a selection change when confirmUnsaved is cancelled.
        getTableUI().getSelectionModel().addSelectionListener((IFTableSelectionListener) this);
        getTableUI().getSelectionModel().addSelectionController((IFTableSelectionController) this);
        tableModel.addModelListener(this);
        
        // After validating the layout, the last row is selected as the working row. On an empty
        // table this passes -1. The totals are then computed for the existing rows, and the entry
        // mode is set from the resulting selection.
        this.validate();
        
        // load data (working row is last one)
        getTableUI().selectRow(tableModel.getRowCount() - 1);
        
        // calculate totals for existing rows
        updateSteuerwertTotals();
        // updateErtragTotals only runs its body when tableModel is non-null, so tableModel must
        // already be assigned by this point.
        updateErtragTotals();

        // set initial mode, based on table content
        setManuellMode(getTableUI().getSelectedRowIndex());
    }

    /**
     * Calls the store's readRow for the given table row, using the "WX2_" prefix. selectionChanged
     * uses it for each row the user selects.
     */
    public void saveRow(int index) {
        dataStore.readRow(getTableUI().getModel(), index, "WX2_");
    }
    
    /**
     * Sets the divider location for the current table mode.
     */
    protected void restoreSplitDivider() {
        // Toggles the divider based on dividerCollapsed. When collapsed, it reopens to the larger
        // of the minimum and the last location (e.g. minimum 40 and last 25 gives 40). Otherwise
        // it is set to 0, which hides the entry panel and leaves the table the whole height.
        if (isTableMaximized()) {
            // restore divider to last saved divider location
            getSplitPane().setDividerLocation(
                    Math.max(getSplitPane().getMinimumDividerLocation(), getSplitPane().getLastDividerLocation()));
        } else {
            // Moving the divider fires the registered property listener, which then updates the
            // button caption and the collapsed flag.
            getSplitPane().setDividerLocation(0);
        }
    }
    
    public void executeCommand(Component source, String command, Object value) {
    	// "MARK" opens a MarkDialog owned by this panel's dialog. ADD_ENTRY saves into the working
    	// row and MODIFY_ENTRY saves into the selected row; both validate first and then select
    	// the working row.
    	if ("MARK".equals(command)) {
    		MarkDialog dialog = new MarkDialog(getParentFrame());
    		dialog.pack();
    		dialog.pack();
    		dialog.setOwnerWindow(getDialog());
    		dialog.setVisible(true);
    	}
    	else if (command.equals("ADD_ENTRY")) 
    		saveEntry(true, false, true);
    	else if (command.equals("MODIFY_ENTRY")) 
            saveEntry(false, false, true);
        else if (command.equals("CANCEL")) {
        	// Only the dirty flag, which is set by table-model events, triggers the warning.
        	// Unsaved store changes alone let CANCEL pass straight to the base class.
        	if (dirty) {
        		// Choice index 0 is "Verwerfen", the only answer that passes the command on.
        		// "Abbrechen" swallows CANCEL, so the dialog stays open.
        		if (Alert.showYesNoChoices(this, 
        				"Warnung", 
        				"Möchten Sie wirklich Ihre Änderungen im Wertschriftenverzeichnis verwerfen?", 
        				new String[] {"Verwerfen", "Abbrechen"}) ==
                    0)
                    super.executeCommand(source, command, value);
            }
            else 
            	super.executeCommand(source, command, value);
        } else if (command.equals("TABLE")) {
            // The button stays disabled while the divider moves, and is enabled again once
            // restoreSplitDivider returns.
            getMaximizeButton().setEnabled(false);
            
            restoreSplitDivider();
            
            getMaximizeButton().setEnabled(true);
            
        } else if (command.equals("UpdateKurslistenEintraege")) {
            
            // Only "Ersetzen", at index 0, runs the update. The update overwrites values in the
            // existing rows.
            if (Alert.showYesNoChoices(this, 
                    "Sicherheitsabfrage", 
                    "Möchten Sie bei allen Wertschriften mit gültiger Valor-Nummer, \n" +
                    "den aktuellen Steuerwert und Ertrag einsetzen?" +
                    "\n\nBereits vorhandene Einträge werden dadurch ersetzt.", 
                    new String[] { "Ersetzen", "Abbrechen" }) == 0) {
             
                updateKurslistenValues();
            }
            
        }
        else super.executeCommand(source, command, value);
    }

    /**
     * Uses the divider position, not the event's values: below the minimum counts as collapsed.
     * For example, location 0 with minimum 40 calls setTableMaximized(false), which sets
     * dividerCollapsed to true.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() == getSplitPane()) {
            // checks the current divider location
            if (getSplitPane().getDividerLocation() < getSplitPane().getMinimumDividerLocation())
                setTableMaximized(false);
            else 
                setTableMaximized(true);
        }
    }
    
    /** Implements IFTableModelListener. */
    public void rowsInserted(IFTableModelEvent event) {
        // Events from other models are ignored. Inserting a row marks the table dirty and
        // refreshes both groups of totals.
        if (event.getSource() == tableModel) {
        	dirty = true;
            updateSteuerwertTotals();
            updateErtragTotals();
         }
    }
    
    /** Implements IFTableModelListener. */
    public void rowsUpdated(IFTableModelEvent event) {
        if (event.getSource() == tableModel) {
        	dirty = true;
            // A change of Rubrik can move a row between the A and B totals, so both groups are
            // recomputed. An amount column only refreshes its own group, and column -1 means the
            // whole row changed.
            if (event.getColumn() == tableModel.getColumnIndex("WX2_TaxClasses")) {
                updateSteuerwertTotals();
                updateErtragTotals();
            }
            else if (event.getColumn() == tableModel.getColumnIndex("WX2_TaxableCHF")) 
                updateSteuerwertTotals();
            else if (event.getColumn() == tableModel.getColumnIndex("WX2_ReturnCHF")) 
                updateErtragTotals();
            
            // all columns affected
            if (event.getColumn() == -1) {
                updateSteuerwertTotals();
                updateErtragTotals();
            }

         }
    }

    /** Implements IFTableModelListener. */
    public void tableChanged(IFTableModelEvent event) {
     	// Unlike the other listener methods, this one does not check the event source: any table
     	// change marks the panel dirty.
     	dirty = true;
    }
    
    /** Implements IFTableModelListener. */
    public void rowsDeleted(IFTableModelEvent event) {
        // Deleting rows changes every sum, so both groups of totals are recomputed.
        if (event.getSource() == tableModel) {
        	dirty = true;
            updateSteuerwertTotals();
            updateErtragTotals();
        }
    }

    /**
     * Select row when finished saving.
     * 
     * @param isNewEntry        the entry is created new (as compared to updating the current entry)
     * @param silentValidation  skip the validation of the manual panel
     * @param performSelectNew  select the working row afterwards
     */
    public boolean saveEntry(boolean isNewEntry, boolean silentValidation, boolean performSelectNew) {

    	// The value in the focused field is committed first, so the validation and writeRow below
    	// see what the user just typed.
    	internalizeFocusedValue();
        // Silent validation is used when findComponent saves before moving the selection.
        // Otherwise, a failed entry-panel validation returns false without writing anything.
        if (!silentValidation) {
            if (!isManuellValid())
                return false;
        }
            
        // The row index is read before writing, because a modify writes back into the row that is
        // currently selected.
        int row = getTableUI().getSelectedRowIndex();
        String vpref = "WX2_";

        if (isNewEntry) {
            // A new entry is written into the current last row, which is the working row.
            dataStore.writeRow(tableModel, tableModel.getRowCount() - 1, vpref);

            // select the working row
            if (performSelectNew) {
                // The row count is read again after writeRow, so the selection lands on whatever
                // is the last row after the write. The private selectRow keeps selectionChanged
                // from running, which is why readRow is called explicitly here.
                row = tableModel.getRowCount() - 1;
                selectRow(row);
                dataStore.readRow(tableModel, row, vpref);
            }
        }
        else {
            // Writes the store into the selected row. With row -1 the index is passed through
            // unchanged.
            dataStore.writeRow(tableModel, row, vpref);

            // select the working row
            if (performSelectNew) {
                // Here too, after the write, the working row is selected and read into the store,
                // which leaves the entry panel ready for the next entry.
                row = tableModel.getRowCount() - 1;
                selectRow(row);
                dataStore.readRow(tableModel, row, vpref);
            }

        }
        
        // set mode for current selection
        setManuellMode(row);

        updateSteuerwertTotals();
        updateErtragTotals();
        
        // setModified(true) is called after every successful save, whether or not the row content
        // actually differed.
        setModified(true);
        
        return true;
    }

    
    /** Implements IFTableSelectionListener. */
    public void selectionChanged(IFTableSelectionEvent event) {
        // Skipped while the private selectRow is running, because that method does its own reading
        // and mode setting.
        if (!selectionSuppressed) {
            // A selection of -1 reads nothing into the store, and setManuellMode then clears the
            // entry-panel command.
            int row = getTableUI().getSelectedRowIndex();
            if (row != -1)
                saveRow(row);
            
            setManuellMode(row);
            
            // When the entry panel is collapsed, restoreSplitDivider reopens it, so the chosen row
            // can be edited.
            if (isTableMaximized())
                restoreSplitDivider();
            
            // reset caches in underlying table view
            dataStore.clearModified();
        }
    }
    
    /** Asks whether unsaved changes should be kept before the view changes. */
    public boolean isSelectionAllowed() {
        // findComponent sets this flag while it changes the selection itself, so no save prompt
        // appears during that jump.
        if (tableRequestActive)
            // leave dialog for external component
            return true;
        
        // Otherwise the selection is allowed only if confirmUnsaved returns true. That means there
        // are no store changes, the user saved them successfully, or the user discarded them.
        return confirmUnsaved(
                "Sie haben einen neuen Eintrag erstellt, aber noch nicht gesichert\n" +
               "Möchten Sie den Eintrag erfassen, bevor Sie die Anzeige wechseln?",
               "Sie haben einen Eintrag verändert, aber noch nicht gesichert.\n" + 
               "Möchten Sie die Änderungen sichern, bevor Sie die Anzeige wechseln?"
               );
    }
    
    private boolean confirmUnsaved(String msg1, String msg2) {
        // No prompt is shown unless the store reports a modification. In that case the method
        // returns true immediately.
        if (dataStore.isModified()) {
            int index = getTableUI().getSelectedRowIndex();
            // An entry counts as new when nothing is selected or the last row is selected. For
            // example, with getRowCount2() equal to 3, index 2 uses msg1 and index 0 uses msg2.
            boolean newEntry = index < 0 || index == getTableUI().getRowCount2() - 1;
            
            int choice = Alert.showThreeButtonsIndexed(this, 
                    "Ungesicherter Eintrag",
                    newEntry ? msg1 : msg2,
                       new String[] { "Änderungen sichern", "Verwerfen", "Abbrechen" },
                       2);
            // On "Änderungen sichern", saveEntry runs without reselecting. Its result is returned,
            // so a failed validation also blocks the action. Any answer other than 0 or 1 counts
            // as cancel.
            if (choice == 0)
                // create new row for new entries, update current if selected
                return saveEntry(newEntry, false, false);
            else if (choice == 1)
                // discard changes
                return true;
            else
                // cancel
                return false;
        }
        else
            return true;
    }    
    
    /**
     * Delegates to the entry panel's validateInput; saveEntry calls it unless silent validation is
     * requested.
     */
    public boolean isManuellValid() {
        return getManuellPanel().validateInput();
    }
    
    /**
     * True when the table model has changed since load, or the store holds unsaved edits.
     */
    public boolean hasChanges() {
        return dirty || dataStore.isModified();
    }

    private void selectRow(int row) {
        // The try/finally resets the suppression flag even if selection throws. Otherwise
        // selectionChanged would stay disabled.
        try {
            // suppress listener actions
            selectionSuppressed = true;
            // Because selectionChanged skips its work while suppressed, the mode is set here
            // directly.
            getTableUI().selectRow(row);
            
            setManuellMode(row);
        }
        finally {
            selectionSuppressed = false;
        }
    }
    
    /**
     * Update the maximize-splitpane button to the currently
     * selected mode.
     * 
     * @param maximized if true, the button offers to enlarge the table
     */
    protected void setTableMaximized(boolean maximized) {
        // update the caption of the button
    	String iconName = "navigate_" + (maximized ? "up" : "down");
    	// For example, maximized=false gives "navigate_down" and "Tabelle verkleinern", and sets
    	// dividerCollapsed to true. restoreSplitDivider reads that flag to decide which way to
    	// move.
    	String toggle = "Tabelle " + (maximized ? "vergrössern" : "verkleinern");
    	getMaximizeButton().setIconName(iconName);
        getMaximizeButton().setText(toggle);
        getMaximizeButton().repaint();
        
        // The stored flag is the inverse of the argument. isTableMaximized returns this same
        // field.
        this.dividerCollapsed = !maximized;
    }

    /**
     * @return true if the divider is collapsed
     */
    protected boolean isTableMaximized() {
        // True after propertyChange has seen the divider below its minimum, or before any divider
        // change has been recorded (false initially).
        return this.dividerCollapsed;
    }

    public void setManuellMode(int selectedRow) {
        // While a ProblemWizard drives the dialog, the entry-panel command is left unchanged.
        IFDialog form = getDialog();
        if (form instanceof IFWizardDialog) {
            if (((IFWizardDialog) form).getWizard() instanceof ProblemWizard)
                // problem wizard active - don't update state
                return;
        }
        
        String lastCommand;
        // -1 gives a null command. The last row gives ADD_ENTRY and any other row gives
        // MODIFY_ENTRY; for example, with 4 rows, row 3 is ADD_ENTRY and row 1 is MODIFY_ENTRY.
        // tableModel must be set for any index other than -1.
        if (selectedRow == -1)
            // no selection, no manual mode
            lastCommand = null;
        else if (selectedRow == tableModel.getRowCount() - 1)
            lastCommand = "ADD_ENTRY";
        else 
            lastCommand = "MODIFY_ENTRY";
        
        // update view and button state
        final String fLastCommand = lastCommand;
        // The command is handed to the entry panel later on the event thread. The final copy is
        // needed so the anonymous Runnable can capture it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getManuellPanel().setCommand(fLastCommand);
            }
        });
    }
    
    private void updateErtragTotals() {
        // Does nothing before onModelChanged has assigned tableModel.
        if (tableModel != null)
        {
        	Object val = dataStore.getTotalReturnA(tableModel, "WX2_");
        	getTotalErtragAField().setValue(val);
        	// The VSt field follows the Rubrik A return total. For a total of 1000,
        	// NumberMath.multiply with 0.35 gives 350.
        	getVstField().setValue(NumberMath.multiply(val, 0.35));
        	getTotalErtragBField().setValue(
                dataStore.getTotalReturnB(tableModel, "WX2_"));
        }
    }
   
    private void updateSteuerwertTotals() {
        // Guarded by getModel() rather than tableModel. It sets the A and B taxable totals, the
        // flat-rate credit and the US retention, all from the "WX2_" columns.
        if (getModel() != null) {
            getTotalSteuerwertAField().setValue(
                    dataStore.getTotalTaxableA(tableModel, "WX2_"));
            getTotalSteuerwertBField().setValue(
                    dataStore.getTotalTaxableB(tableModel, "WX2_"));
            getPauschalAnrechnungField().setValue(
                    dataStore.getTotalFlatRateCredit(tableModel, "WX2_"));
            getRueckbehaltField().setValue(dataStore.getTotalUsRetention(tableModel, "WX2_"));
        }
    }

    
	/**
	 * This method initializes updateButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getUpdateButton() {
    	// The action command matches the branch in executeCommand that asks for confirmation
    	// before calling updateKurslistenValues.
    	if (updateButton == null) {
            updateButton = new IFButton();
            updateButton.setText("Kurslistenwerte aktualisieren");
            updateButton.setActionCommand("UpdateKurslistenEintraege");
        }
        return updateButton;
    }
	    
	void updateKurslistenValues() {
        
        String vpref = "WX2_";
        // A separate store is used, so the entry panel's dataStore and its modified state are not
        // touched by this bulk pass.
        SZnPWVData store = new SZnPWVData(2008);
        IFTableModel model = getTableUI().getModel();
        // Working rows are excluded from the loop. For example, 6 rows with 1 working row
        // processes indices 0 to 4.
        int count = model.getRowCount() - model.getWorkingRowCount();
        StringBuffer sb1 = new StringBuffer(), sb2 = new StringBuffer();
        for (int i = 0; i < count; i++)
        {
            // Each row is read into the store and written straight back. The row therefore ends up
            // with whatever values the store produces for it.
            store.readRow(model, i, vpref);
            store.writeRow(model, i, vpref);
            if ((store.getValorNumber() != null))
            {
                if (store.isKurslisteEntry()) 
                    appendSeparated(sb1, store.getValor());
                else
                    appendSeparated(sb2, store.getValor());
            }
        }
        // After the loop, the info message appears and the panel is marked modified, however many
        // rows were processed.
        Alert.showInfo(this, new String("Die Kurslistenwerte wurden aktualisiert."));
        setModified(true);

    }
	    
	/**
	 * Puts ", " between items: appending "A" and then "B" to an empty buffer gives "A, B".
	 */
	private void appendSeparated(StringBuffer sb, Object n) {
        if (sb.length() > 0)
            sb.append(", ");
        sb.append(n);
    }
	    
    /**
     * Passes requests for the table on to the manual panel.
     */
    public IFComponent findComponent(TooltipSpec key) {
        // Only requests for the "WX2_TABLE" key are handled here; all others go to the base class.
        if (!"WX2_TABLE".equals(key.getKey()))
            return super.findComponent(key);
        
        try {
            // While this flag is set, isSelectionAllowed permits the selection change below
            // without a prompt.
            tableRequestActive = true;
            int source = getTableUI().getSelectedRowIndex();
            // The target row is taken from key.getColumnCount().
            int row = key.getColumnCount();
            // Only a real data row is saved before the jump, silently and without reselecting. For
            // example, with 5 rows and 1 working row, a selection of 2 is saved but a selection of
            // 4 is not.
            if (source != row) {
                // handle as changing the table selection from the UI
                if (source >= 0 && source < getTableUI().getRowCount2() - getTableUI().getWorkingRowCount2())
                    // source row in table selection
                    saveEntry(false, true, false);
                
                getTableUI().selectRow(row);
            }

            // map the column key to the manual panel
            TooltipSpec full = (TooltipSpec) key.clone();
            // A clone is translated, so the caller's key keeps its table-column form.
            translateColumnKey(full);
            
            return getManuellPanel().findComponent(full);
            
        } finally {
            // Reset in finally, so later selection changes prompt again even if the lookup throws.
            tableRequestActive = false;
        }
    }

    
    /**
     * The method converts the actual cell key to the 'manual panel' keys.
     */
    protected void translateColumnKey(TooltipSpec key) {
        String column = key.getTipKey();
        
        // A key without a tip key is left unchanged.
        if (column == null)
            return;
        // For the six listed prefixes, the 4-character prefix is stripped and the default index
        // and formula are cleared. Keys without one of these prefixes keep those settings.
        if (column.startsWith("WX1_") || column.startsWith("W21_") || column.startsWith("W31_")
        		|| column.startsWith("WX2_") || column.startsWith("W22_") || column.startsWith( "W32_")) {
            column = column.substring(4);
            key.setDefaultIndex(-1);
            key.setFormula(null);
        }
        
        // Most names map to themselves. Only ValorInfo becomes ValorName and MainTaxClass becomes
        // Rubrik; for example, "WX2_ValorInfo" ends as "ValorName".
        if ("Currency".equals(column))
            column = "Currency";
        else if ("Amount".equals(column))
            column = "Amount";
        else if ("Interest".equals(column))
            column = "Interest";
        else if ("ValorNumber".equals(column))
            column = "ValorNumber";
        else if ("Code".equals(column))
            column = "Code";
        else if ("ValorKind".equals(column))
            column = "ValorKind";
        else if ("ValorInfo".equals(column))
            column = "ValorName";
        else if ("Buy".equals(column))
            column = "Buy";
        else if ("Sell".equals(column))
            column = "Sell";
        else if ("UnitTaxable".equals(column))
            column = "UnitTaxable";
        else if ("TaxableCHF".equals(column))
            column = "TaxableCHF";
        else if ("ReturnCHF".equals(column))
            column = "ReturnCHF";
        else if ("MainTaxClass".equals(column))
            column = "Rubrik";
        
        // Any name not listed above is stored as it stands after the prefix strip.
        key.setTipKey(column);
    }
    
    /**
     * Returns the base class's preferred size unchanged.
     */
    public Dimension getPreferredSize() {
        return super.getPreferredSize();
    }
    
	/**
	 * This method initializes pauschalAnrechnungField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPauschalAnrechnungField() {
		// Read-only like the other total fields, but it stays enabled and keeps its default
		// opacity and alignment.
		if (pauschalAnrechnungField == null) {
			pauschalAnrechnungField = new IFIntegerField();
			pauschalAnrechnungField.setColumns(10);
            pauschalAnrechnungField.setEditable(false);
		}
		return pauschalAnrechnungField;
	}

	/**
	 * This method initializes rueckbehaltField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRueckbehaltField() {
		// Same setup as the flat-rate field: ten columns, not editable, and left enabled.
		if (rueckbehaltField == null) {
			rueckbehaltField = new IFIntegerField();
			rueckbehaltField.setColumns(10);
            rueckbehaltField.setEditable(false);
		}
		return rueckbehaltField;
	}

	/**
	 * This method initializes markablePanel	
	 * 	
	 * @return com.calbetra.swing.IFMarkablePanel	
	 */
	private IFMarkablePanel getMarkablePanel() {
		// Grid row 0 holds the Rubrik A label, taxable total and return total. Row 1 holds the
		// same for Rubrik B, and its cells take the extra vertical space.
		if (markablePanel == null) {
			GridBagConstraints gridBagFields2 = new GridBagConstraints();
			gridBagFields2.insets = new Insets(0, 0, 0, 0);
			gridBagFields2.gridy = 1;
			gridBagFields2.weighty = 1.0D;
			gridBagFields2.anchor = GridBagConstraints.CENTER;
			gridBagFields2.fill = GridBagConstraints.VERTICAL;
			gridBagFields2.gridx = 2;
			GridBagConstraints gridBagFields1 = new GridBagConstraints();
			gridBagFields1.gridx = 1;
			gridBagFields1.weighty = 1.0D;
			gridBagFields1.insets = new java.awt.Insets(0, 0, 0, 1);
			gridBagFields1.fill = GridBagConstraints.VERTICAL;
			gridBagFields1.gridy = 1;
			GridBagConstraints gridBagFields3 = new GridBagConstraints();
			gridBagFields3.anchor = GridBagConstraints.EAST;
			gridBagFields3.gridx = 0;
			gridBagFields3.gridy = 1;
			gridBagFields3.weighty = 1.0;
			gridBagFields3.insets = new Insets(0, 0, 0, 2);
			GridBagConstraints gridBagFields = new GridBagConstraints();
			gridBagFields.fill = GridBagConstraints.VERTICAL;
			gridBagFields.gridx = 2;
			gridBagFields.gridy = 0;
			gridBagFields.weightx = 1.0;
			gridBagFields.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagTotals = new GridBagConstraints();
			gridBagTotals.fill = GridBagConstraints.VERTICAL;
			gridBagTotals.gridx = 1;
			gridBagTotals.gridy = 0;
			gridBagTotals.weightx = 1.0;
			gridBagTotals.insets = new Insets(0, 0, 2, 1);
			GridBagConstraints gridBagConstraints= new GridBagConstraints();
			gridBagConstraints.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;
			markablePanel = new IFMarkablePanel();
			markablePanel.setLayout(new GridBagLayout());
			// The model id is set on this panel, not on any single field, so both total rows sit
			// under that one id.
			markablePanel.setModelId("W22_TotalSteuerwertABOhnePrivDiv");
			markablePanel.add(getTotalALabel(), gridBagConstraints);
			markablePanel.add(getTotalSteuerwertAField(), gridBagTotals);
			markablePanel.add(getTotalErtragAField(), gridBagFields);
			markablePanel.add(getTotalBLabel(), gridBagFields3);
			markablePanel.add(getTotalSteuerwertBField(), gridBagFields1);
			markablePanel.add(getTotalErtragBField(), gridBagFields2);
		}
		return markablePanel;
	}

}
