/*
 * Builds a form dialog for declaring previously untaxed income and assets for later taxation. Two
 * table editors sit side by side, each inside its own titled panel, under a heading and an info
 * button. The constructor lays out all components through their lazy getters. populateTables first
 * initializes the dialog utilities with the data model, then adds a year or date lookup column and
 * an amount column to each table.
 */
package com.calbetra.steuersznp2008.dialogs.spezialdeklarationen;

import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;

import javax.swing.BorderFactory;

/**
 * Unlike the inheritance dialog, this class listens for no input events and has no enabled-state
 * logic.
 */
public class SpezNachbesteuerung extends com.calbetra.forms.swing.FormDialog {

    /**
     * Each component field stays null until its getter first runs and then holds that single
     * instance.
     */
    private javax.swing.JPanel einkommenPanel = null;
    private TableEditorPanel einkommenTable = null;
    private com.calbetra.swing.IFInfoButton infoButton = null;
    private javax.swing.JPanel contentPanel = null;
    private javax.swing.JLabel titleLabel = null;
    private javax.swing.JPanel vermoegenPanel = null;
    private TableEditorPanel vermoegenTable = null;
    /**
     * This is the default constructor
     */
    public SpezNachbesteuerung() {
        super();
        initLayout();
    }

    /**
     * This method initializes einkommenPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private javax.swing.JPanel getEinkommenPanel() {
        if (einkommenPanel == null) {
            // A null border with justification and position 0 and null font and color asks Swing
            // for its default titled border. Only the title text differs from the assets panel.
            javax.swing.border.TitledBorder einkommenBorder = BorderFactory.createTitledBorder(
                    null,
                    "Einkommen",
                    0,
                    0,
                    null,
                    null);
            einkommenPanel = new javax.swing.JPanel();
            einkommenPanel.setName("EinkommenPanel");
            einkommenPanel.setBorder(einkommenBorder);
            einkommenPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints consGridBagConstraints = new java.awt.GridBagConstraints();
            consGridBagConstraints.gridx = 0;
            consGridBagConstraints.gridy = 0;
            consGridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            consGridBagConstraints.weightx = 1.0D;
            consGridBagConstraints.weighty = 1.0D;
            // The table fills its titled panel in both directions, with 4 pixels of padding on the
            // left, bottom and right and none at the top.
            consGridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 4);
            // The nested getter call returns the field assigned above, so the table is added to
            // this same panel.
            getEinkommenPanel().add(getEinkommenTable(), consGridBagConstraints);
        }
        return einkommenPanel;
    }

    /**
     * This method initializes einkommenTable	
     * 	
     * @return com.calbetra.swing.table.TableEditorPanel	
     */
    private TableEditorPanel getEinkommenTable() {
        // Follows the same lazy pattern as the other getters; columns are added later, in
        // populateTables.
        if (einkommenTable == null) {
            einkommenTable = new TableEditorPanel();
            einkommenTable.setName("EinkommenTable");
            einkommenTable.setModelIdentifier("F71_NachEinkommenTabelle");
            einkommenTable.setUpdateMode2(3);
        }
        return einkommenTable;
    }

    /**
     * This method initializes infoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private com.calbetra.swing.IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new com.calbetra.swing.IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            infoButton.setInfoText("Bitte legen Sie die entsprechenden Belege resp. Bankauszüge der Steuererklärung bei.");
        }
        return infoButton;
    }

    /**
     * This method initializes contentPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private javax.swing.JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new javax.swing.JPanel();
            contentPanel.setName("IFWizardDialogContentPane");
            contentPanel.setLayout(new java.awt.GridBagLayout());
            // Row 1 holds the heading across both columns, with 8 pixels below it before the
            // tables.
            java.awt.GridBagConstraints consGridBagConstraints4 = new java.awt.GridBagConstraints();
            consGridBagConstraints4.gridx = 0;
            consGridBagConstraints4.gridy = 1;
            consGridBagConstraints4.gridwidth = 2;
            consGridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
            consGridBagConstraints4.insets = new java.awt.Insets(0, 0, 8, 0);
            // The income panel goes in row 2, column 0. It has the same 1.0 weights as the assets
            // panel beside it, so the two split the spare width equally. The 8-pixel right inset
            // forms the gap between them.
            java.awt.GridBagConstraints consGridBagConstraints5 = new java.awt.GridBagConstraints();
            consGridBagConstraints5.gridx = 0;
            consGridBagConstraints5.gridy = 2;
            consGridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
            consGridBagConstraints5.weightx = 1.0D;
            consGridBagConstraints5.weighty = 1.0D;
            consGridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 8);
            // The assets panel goes in row 2, column 1 and fills its cell in both directions, with
            // no insets.
            java.awt.GridBagConstraints consGridBagConstraints6 = new java.awt.GridBagConstraints();
            consGridBagConstraints6.gridx = 1;
            consGridBagConstraints6.gridy = 2;
            consGridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
            consGridBagConstraints6.weightx = 1.0D;
            consGridBagConstraints6.weighty = 1.0D;
            consGridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 0);
            // Row 0, column 0 holds the info button, left-aligned, with 4 pixels below it.
            java.awt.GridBagConstraints consGridBagConstraints3 = new java.awt.GridBagConstraints();
            consGridBagConstraints3.gridx = 0;
            consGridBagConstraints3.gridy = 0;
            consGridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            consGridBagConstraints3.insets = new java.awt.Insets(0, 0, 4, 0);

            // Order does not matter here; each component's cell comes from its constraints.
            contentPanel.add(getTitleLabel(), consGridBagConstraints4);
            contentPanel.add(getEinkommenPanel(), consGridBagConstraints5);
            contentPanel.add(getVermoegenPanel(), consGridBagConstraints6);
            contentPanel.add(getInfoButton(), consGridBagConstraints3);
        }
        return contentPanel;
    }

    /**
     * This method initializes titleLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private javax.swing.JLabel getTitleLabel() {
        if (titleLabel == null) {
            titleLabel = new javax.swing.JLabel();
            titleLabel.setName("JLabel1");
            titleLabel.setText("Anmeldung zur Nachbesteuerung von bisher nicht versteuerten Einkommen und Vermögen");
        }
        return titleLabel;
    }

    /**
     * This method initializes vermoegenPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private javax.swing.JPanel getVermoegenPanel() {
        if (vermoegenPanel == null) {
            javax.swing.border.TitledBorder vermoegenBorder = BorderFactory.createTitledBorder(
                    null,
                    "Vermögen",
                    0,
                    0,
                    null,
                    null);
            vermoegenPanel = new javax.swing.JPanel();
            vermoegenPanel.setName("VermoegenPanel");
            vermoegenPanel.setBorder(vermoegenBorder);
            vermoegenPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints consGridBagConstraints10 = new java.awt.GridBagConstraints();
            consGridBagConstraints10.gridx = 0;
            consGridBagConstraints10.gridy = 0;
            consGridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
            consGridBagConstraints10.weightx = 1.0D;
            consGridBagConstraints10.weighty = 1.0D;
            consGridBagConstraints10.insets = new java.awt.Insets(0, 4, 4, 4);
            getVermoegenPanel().add(getVermoegenTable(), consGridBagConstraints10);
        }
        return vermoegenPanel;
    }

    /**
     * This method initializes vermoegenTable	
     * 	
     * @return com.calbetra.swing.table.TableEditorPanel	
     */
    private TableEditorPanel getVermoegenTable() {
        if (vermoegenTable == null) {
            vermoegenTable = new TableEditorPanel();
            vermoegenTable.setName("VermoegenTable");
            vermoegenTable.setModelIdentifier("F71_NachVermoegenTabelle");
            vermoegenTable.setUpdateMode2(3);
        }
        return vermoegenTable;
    }

    /**
     * This method initializes this
     * 
     */
    private void initLayout() {
        this.setFormId("spezialdeklarationen");
        this.setName("SpezNachbesteuerung");
        this.setSize(619, 316);
        this.setDialogTitle("Anmeldung zur Nachbesteuerung");
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
    }

    /* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#populateTables()
	 */
	public void populateTables() {
        // Passes the data model to the shared utilities before any column is added to either
        // table.
        DialogUtilities.initialize(getDataModel());
	    // The year lookup offers eleven fixed values from 1997 to 2007, in ascending order. Unlike
	    // the other dialogs in this package it has no empty first entry, and covering another year
	    // means adding a value here.
	    LookupColumn einkJahr = new LookupColumn("Aus dem Jahr", "F71_NachEinkommenJahr", 80);
	    einkJahr.addLookupValue("1997");
	    einkJahr.addLookupValue("1998");
	    einkJahr.addLookupValue("1999");
	    einkJahr.addLookupValue("2000");
	    einkJahr.addLookupValue("2001");
	    einkJahr.addLookupValue("2002");
	    einkJahr.addLookupValue("2003");
	    einkJahr.addLookupValue("2004");
	    einkJahr.addLookupValue("2005");
	    einkJahr.addLookupValue("2006");
	    einkJahr.addLookupValue("2007");
	    getEinkommenTable().addColumn(einkJahr);
	    // The income table ends up with two columns: year, then amount.
	    getEinkommenTable().addColumn(new NumberColumn3("Betrag in Fr.", "F71_NachEinkommenBetrag", 15));
	    // The date lookup offers eight fixed dates: 01.01.1999 first, then each 31.12. from 2001
	    // to 2007. Again there is no empty entry.
	    LookupColumn vermDate = new LookupColumn("Bestand am", "F71_NachVermoegenDatum", 80);
	    vermDate.addLookupValue("01.01.1999");
	    vermDate.addLookupValue("31.12.2001");
	    vermDate.addLookupValue("31.12.2002");
	    vermDate.addLookupValue("31.12.2003");
	    vermDate.addLookupValue("31.12.2004");
	    vermDate.addLookupValue("31.12.2005");
	    vermDate.addLookupValue("31.12.2006");
	    vermDate.addLookupValue("31.12.2007");
	    getVermoegenTable().addColumn(vermDate);
	    // The assets table likewise gets the date column first and the amount column second.
	    getVermoegenTable().addColumn(new NumberColumn3("Betrag in Fr.", "F71_NachVermoegenBetrag", 15));
	}

}
