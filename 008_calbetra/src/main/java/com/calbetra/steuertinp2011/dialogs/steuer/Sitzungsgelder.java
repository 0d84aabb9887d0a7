/*
 * Builds the sub-panel that the "Altri..." button in UnselbstaendigerErwerb opens. It holds an
 * editable table of company names and income amounts, bound to the table model id F12OV13Tab, with
 * a total field underneath bound to F12_13Sitzungsgelder. The constructor runs initialize, which
 * sets the texts, lays out the content pane through the lazy getters and then gives the table its
 * two mandatory columns. Each getter builds its component on the first call, caches it in a field
 * and returns the cached instance afterwards.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;

/**
 * Diese Klasse dient im Rahmen der Unselbständigen-Erwerb-Dialoge als
 * Hilfe zur Erfassung der Sitzungsgelder.
 */
public class Sitzungsgelder extends FormsMainPanel {

    /**
     * Total field below the table, bound to F12_13Sitzungsgelder, the same model id that
     * UnselbstaendigerErwerb gives its read-only total.
     */
    private IFIntegerField ifTotalDeduction = null;
    private javax.swing.JLabel jLabel = null;
    private javax.swing.JPanel ifWizardDialogContentPane = null;
    /**
     * Created lazily by getSessionTable; initialize adds its columns only after the content pane
     * has already placed it.
     */
    private IFTableEditorPanel ifTablePanel = null;

    /**
     * This is the default constructor
     */
    public Sitzungsgelder() {
        super();
        // All component fields start null, so nothing is on screen until initialize has run.
        initialize();
    }

    /**
     * This method initializes ifWizardDialogContentPane	
     * 	
     * @return javax.swing.JPanel	
     */
    private javax.swing.JPanel getIFWizardDialogContentPane() {
        // Built only while the field is null; later calls return the cached panel, so the three
        // children are not added twice.
        if (ifWizardDialogContentPane == null) {
            try {
                ifWizardDialogContentPane = new javax.swing.JPanel();
                ifWizardDialogContentPane.setName("DialogPanel");
                ifWizardDialogContentPane.setLayout(new java.awt.GridBagLayout());
                java.awt.GridBagConstraints gridBagTablePanel = new java.awt.GridBagConstraints();
                gridBagTablePanel.gridx = 0;
                gridBagTablePanel.gridy = 0;
                // Row 0: the table spans all three grid columns and, with BOTH fill and weights of
                // 1, takes all spare space when the panel grows.
                gridBagTablePanel.gridwidth = 3;   
                gridBagTablePanel.fill = java.awt.GridBagConstraints.BOTH;   
                gridBagTablePanel.weightx = 1.0D;   
                gridBagTablePanel.weighty = 1.0D;   
                gridBagTablePanel.insets = new java.awt.Insets(0,0,4,0);   
                java.awt.GridBagConstraints gridBagJLabel = new java.awt.GridBagConstraints();
                gridBagJLabel.gridx = 0;
                gridBagJLabel.gridy = 1;
                // Row 1: the label covers columns 0 and 1, and the total field sits alone in
                // column 2.
                gridBagJLabel.gridwidth = 2;   
                gridBagJLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;   
                gridBagJLabel.anchor = java.awt.GridBagConstraints.WEST;   
                // The label's top inset of 4 plus the table's bottom inset of 4 gives 8 pixels
                // between the table and the total row.
                gridBagJLabel.insets = new java.awt.Insets(4,0,0,4);   
                java.awt.GridBagConstraints gridBagCons = new java.awt.GridBagConstraints();
                gridBagCons.gridx = 2;
                gridBagCons.gridy = 1;
                gridBagCons.anchor = java.awt.GridBagConstraints.EAST;
                gridBagCons.weightx = 1.0D;
                // Right inset of 18 keeps the total field away from the panel's right edge;
                // UEAufstellung uses the same value for its total.
                gridBagCons.insets = new java.awt.Insets(4,4,0,18);
                // These add calls invoke the getters, so the table, label and field are first
                // created here.
                ifWizardDialogContentPane.add(getSessionTable(), gridBagTablePanel);
                ifWizardDialogContentPane.add(getJLabel(), gridBagJLabel);
                ifWizardDialogContentPane.add(getIFTotalDeduction(), gridBagCons);
            } catch (Throwable e) {
                // A failure part way leaves the pane with only the children added before it, and
                // the field stays set, so later calls return that pane as it is.
                logError(e);
            }
        }
        return ifWizardDialogContentPane;
    }

    /**
     * This method initializes ifTotalDeduction	
     * 	
     * @return an IFIntegerField	
     */
    private IFIntegerField getIFTotalDeduction() {
        if (ifTotalDeduction == null) {
            try {
                ifTotalDeduction = new IFIntegerField();
                ifTotalDeduction.setName("FieldTotalAbzug");
                ifTotalDeduction.setColumns(12);
                ifTotalDeduction.setUpdateMode(3);
                // Same model id as tfTotal in UnselbstaendigerErwerb, so both controls are bound
                // to one model entry.
                ifTotalDeduction.setModelId("F12_13Sitzungsgelder");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return ifTotalDeduction;
    }

    /**
     * This method initializes jLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private javax.swing.JLabel getJLabel() {
        if (jLabel == null) {
            try {
                jLabel = new javax.swing.JLabel();
                jLabel.setName("LabelTotal");
                jLabel.setText("Totale");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return jLabel;
    }

    /**
     * This method initializes ifTablePanel	
     * 	
     * @return com.calbetra.swing.table.IFTableEditorPanel	
     */
    private IFTableEditorPanel getSessionTable() {
        if (ifTablePanel == null) {
            try {
                ifTablePanel = new IFTableEditorPanel();
                ifTablePanel.setName("SitzungTable");
                ifTablePanel.setTitle("");
                // UnselbstaendigerErwerb binds its overflow indicator to this same table model id.
                ifTablePanel.setModelId4("F12OV13Tab");
                ifTablePanel.setUpdateMode4(3);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return ifTablePanel;
    }

    /**
     * Empty body: a Throwable caught by the getters or by initialize is dropped, and the getter
     * returns its field as it stands, which is null if the constructor call itself failed.
     */
    @Override
    protected void logError(Throwable e) {
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        try {
            this.setHelpText("Note");
            this.setFooterText("UnselbstErwerbDialog");
            this.setName("Sozialabzuege");
            this.setSize(451, 317);
            this.setTitle("Quale amministratore di persone giuridiche");
            this.add(getIFWizardDialogContentPane(), BorderLayout.CENTER);
        } catch (Throwable e) {
            logError(e);
        }
        // Columns are added outside the try, so they are still added when the layout step failed;
        // in that case getSessionTable creates the table here. The name column goes in before the
        // amount column, and each call adds one.
        IFTableColumn column1 = new TextColumn("Nome società", "F12_13SitzungsgelderBezeichnung", 30);
        column1.setMandatory(true);
        getSessionTable().addColumn(column1);
        IFTableColumn column2 = new NumberColumn("Redditi\n2011","F12_13SitzungsgelderBetrag", 12);
        column2.setMandatory(true);
        getSessionTable().addColumn(column2);
	}

}
