/*
 * Builds a fixed-size form dialog with a header row holding a text field and six rows, each
 * pairing a label with an integer field bound to a model id. Three of those fields accept input,
 * and the other three are set non-editable and only show model values. The constructor calls
 * initialize, which reaches every lazy getter through getContentPanel, so all components exist
 * once construction ends. Labels fill column 0 and fields column 2, with matching row numbers
 * pairing each label with its field.
 */
package com.calbetra.steuersznp2007.dialogs.selbststaendig;

import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

/**
 * Every getter follows the same pattern: build on the first call, then return the cached instance.
 * The layout method is the first caller of each getter.
 */
public class AngabenKapitalkonto extends com.calbetra.forms.swing.FormDialog {

    /**
     * Only this field sets an empty value, so an empty entry here is given NaN instead of whatever
     * the field uses by default.
     */
    private IFIntegerField bestand02Field = null;

    /**
     * Like the privatkonto and saldoErfolg fields, this field is read-only in the dialog, so its
     * value can only arrive through its model id.
     */
    private IFIntegerField bestandEnde02Field = null;

    private IFIntegerField bezug02Field = null;

    private IFIntegerField einlagen02Field = null;

    private javax.swing.JPanel contentPane = null;

    private javax.swing.JLabel bestandAnfangLabel = null;

    private javax.swing.JLabel einlagenLabel = null;

    private javax.swing.JLabel bezugeLabel = null;

    private javax.swing.JLabel uebertragPrivatLabel = null;

    private javax.swing.JLabel saldoErfolgLabel = null;

    private javax.swing.JLabel bestandEndeLabel = null;

    private javax.swing.JLabel geschaeftLabel = null;

    private javax.swing.JPanel headerPanel = null;

    private IFIntegerField privatkonto02Field = null;

    private IFIntegerField saldoErfolg02Field = null;

    /**
     * Bound to the same model id as the bezeichnung field in AndereGeschSchulden.
     */
    private IFTextField bezeichnungField = null;

    /**
	 * This is the default constructor
	 */
    public AngabenKapitalkonto() {
        // The superclass must be set up first, because initialize calls inherited setters such as
        // setFormId and setDialogTitle.
        super();
        initialize();
    }

    /**
	 * This method initializes bestand02Field
	 * 
	 * @return IFIntegerField
	 */
    private IFIntegerField getBestand02Field() {
        // Created on first use and cached, so the content panel adds one instance only.
        if (bestand02Field == null) {
            bestand02Field = new IFIntegerField();
            bestand02Field.setName("Bestand02");
            bestand02Field.setColumns(8);
            bestand02Field.setModelId("F103.._KAPITALANFANG02");
            bestand02Field.setUpdateMode(3);
            // NaN is set as the empty value for this field alone, which separates an empty entry
            // from any number the user types.
            bestand02Field.setEmptyValue(java.lang.Double.NaN);
        }
        return bestand02Field;
    }

    /**
	 * This method initializes bestandEnde02Field
	 * 
	 * @return IFIntegerField
	 */
    private IFIntegerField getBestandEnde02Field() {
        if (bestandEnde02Field == null) {
            bestandEnde02Field = new IFIntegerField();
            bestandEnde02Field.setName("BestandEnde02");
            // Made non-editable before it is bound, so the user can never type into it. It only
            // shows what the model holds under its id.
            bestandEnde02Field.setEditable(false);
            bestandEnde02Field.setColumns(8);
            bestandEnde02Field.setModelId("F103.._BESTANDENDE02");
            bestandEnde02Field.setUpdateMode(3);
        }
        return bestandEnde02Field;
    }

    /**
	 * This method initializes bezug02Field
	 * 
	 * @return IFIntegerField
	 */
    private IFIntegerField getBezug02Field() {
        if (bezug02Field == null) {
            bezug02Field = new IFIntegerField();
            bezug02Field.setName("Bezug02");
            bezug02Field.setColumns(8);
            bezug02Field.setModelId("F103.._KAPITALBEZ02");
            bezug02Field.setUpdateMode(3);
        }
        return bezug02Field;
    }

    /**
	 * This method initializes einlagen02Field
	 * 
	 * @return IFIntegerField
	 */
    private IFIntegerField getEinlagen02Field() {
        if (einlagen02Field == null) {
            einlagen02Field = new IFIntegerField();
            einlagen02Field.setName("Einlagen02");
            einlagen02Field.setColumns(8);
            einlagen02Field.setModelId("F103.._KAPITALEINLAGE02");
            einlagen02Field.setUpdateMode(3);
        }
        return einlagen02Field;
    }

    /**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
    private javax.swing.JPanel getContentPanel() {
        // The grid has the header panel on row 1 across four columns. Labels sit in column 0 and
        // fields in column 2 on rows 4 to 9. Rows 0, 2 and 3 and column 1 hold no children, so
        // GridBagLayout gives them zero size and the row numbers only set the order.
        if (contentPane == null) {
            contentPane = new javax.swing.JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 4;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 0.0;
            // The 4-pixel bottom inset separates the header panel from the first label row below
            // it.
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
            java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 4;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            // Every label constraint has weightx 1.0 while the field constraints have none. The
            // label column therefore absorbs spare width, which pushes the fields to the right
            // edge.
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new java.awt.Insets(2, 0, 0, 4);
            java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 5;
            gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.insets = new java.awt.Insets(2, 0, 0, 4);
            java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 6;
            gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.insets = new java.awt.Insets(2, 0, 0, 4);
            java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 7;
            gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new java.awt.Insets(2, 0, 0, 4);
            java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 8;
            gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.insets = new java.awt.Insets(2, 0, 0, 4);
            java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 9;
            gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new java.awt.Insets(2, 0, 0, 4);
            java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
            gridBagConstraints14.gridx = 2;
            gridBagConstraints14.gridy = 4;
            // The 4-pixel left inset puts a gap between each field and its label. The fields have
            // no fill, so they keep the width of eight columns.
            gridBagConstraints14.insets = new java.awt.Insets(2, 4, 0, 0);
            java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
            gridBagConstraints21.gridx = 2;
            gridBagConstraints21.gridy = 5;
            gridBagConstraints21.insets = new java.awt.Insets(2, 4, 0, 0);
            java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
            gridBagConstraints22.gridx = 2;
            gridBagConstraints22.gridy = 6;
            gridBagConstraints22.insets = new java.awt.Insets(2, 4, 0, 0);
            java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
            gridBagConstraints23.gridx = 2;
            gridBagConstraints23.gridy = 7;
            gridBagConstraints23.insets = new java.awt.Insets(2, 4, 0, 0);
            java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
            gridBagConstraints24.gridx = 2;
            gridBagConstraints24.gridy = 8;
            gridBagConstraints24.insets = new java.awt.Insets(2, 4, 0, 0);
            java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
            gridBagConstraints25.gridx = 2;
            gridBagConstraints25.gridy = 9;
            gridBagConstraints25.insets = new java.awt.Insets(2, 4, 0, 0);
            // Label and field adds use matching gridy values, for example row 4 holds both the
            // opening-balance label and bestand02Field. Changing one row number without the other
            // would misalign the pair.
            contentPane.add(getHeaderPanel(), gridBagConstraints);
            contentPane.add(getBestandAnfangLabel(), gridBagConstraints3);
            contentPane.add(getEinlagenLabel(), gridBagConstraints13);
            contentPane.add(getBezugeLabel(), gridBagConstraints12);
            contentPane.add(getUebertragPrivatLabel(), gridBagConstraints11);
            contentPane.add(getSaldoErfolgLabel(), gridBagConstraints10);
            contentPane.add(getBestandEndeLabel(), gridBagConstraints2);
            // Each field getter is first reached here, which is where the field instance is
            // created.
            contentPane.add(getBestand02Field(), gridBagConstraints14);
            contentPane.add(getEinlagen02Field(), gridBagConstraints21);
            contentPane.add(getBezug02Field(), gridBagConstraints22);
            contentPane.add(getPrivatkonto02Field(), gridBagConstraints23);
            contentPane.add(getSaldoErfolg02Field(), gridBagConstraints24);
            contentPane.add(getBestandEnde02Field(), gridBagConstraints25);
        }
        return contentPane;
    }

    /**
	 * This method initializes bestandAnfangLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private javax.swing.JLabel getBestandAnfangLabel() {
        if (bestandAnfangLabel == null) {
            bestandAnfangLabel = new javax.swing.JLabel();
            bestandAnfangLabel.setName("JLabel1");
            // The label text is fixed here; only the fields carry model bindings.
            bestandAnfangLabel.setText("Bestand am Anfang des Geschäftsjahres");
        }
        return bestandAnfangLabel;
    }

    /**
	 * This method initializes einlagenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private javax.swing.JLabel getEinlagenLabel() {
        if (einlagenLabel == null) {
            einlagenLabel = new javax.swing.JLabel();
            einlagenLabel.setName("JLabel2");
            // The leading plus sign and the minus sign in the next label are part of the display
            // text only. No computation in this dialog uses them.
            einlagenLabel.setText("+ Einlagen");
        }
        return einlagenLabel;
    }

    /**
	 * This method initializes bezugeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private javax.swing.JLabel getBezugeLabel() {
        if (bezugeLabel == null) {
            bezugeLabel = new javax.swing.JLabel();
            bezugeLabel.setName("JLabel3");
            bezugeLabel.setText("- Bezüge");
        }
        return bezugeLabel;
    }

    /**
	 * This method initializes uebertragPrivatLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private javax.swing.JLabel getUebertragPrivatLabel() {
        if (uebertragPrivatLabel == null) {
            uebertragPrivatLabel = new javax.swing.JLabel();
            uebertragPrivatLabel.setName("JLabel4");
            // This label pairs with privatkonto02Field on row 7, and that field is read-only.
            uebertragPrivatLabel.setText("Übertrag vom Privatkonto");
        }
        return uebertragPrivatLabel;
    }

    /**
	 * This method initializes saldoErfolgLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private javax.swing.JLabel getSaldoErfolgLabel() {
        if (saldoErfolgLabel == null) {
            saldoErfolgLabel = new javax.swing.JLabel();
            saldoErfolgLabel.setName("JLabel5");
            // This label pairs with saldoErfolg02Field on row 8, which is also read-only.
            saldoErfolgLabel.setText("Übertrag des Saldos der Erfolgsrechnung");
        }
        return saldoErfolgLabel;
    }

    /**
	 * This method initializes bestandEndeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private javax.swing.JLabel getBestandEndeLabel() {
        if (bestandEndeLabel == null) {
            bestandEndeLabel = new javax.swing.JLabel();
            bestandEndeLabel.setName("JLabel6");
            // This label pairs with the read-only bestandEnde02Field on the last row, 9.
            bestandEndeLabel.setText("Bestand am Ende des Geschäftsjahres");
        }
        return bestandEndeLabel;
    }

    /**
	 * This method initializes geschaeftLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private javax.swing.JLabel getGeschaeftLabel() {
        // Unlike AndereGeschSchulden, this dialog builds its geschaeft label through a lazy
        // getter. The label is created the first time the header panel is built.
        if (geschaeftLabel == null) {
            geschaeftLabel = new javax.swing.JLabel();
            geschaeftLabel.setName("JLabel8");
            geschaeftLabel.setText("Geschaeft");
        }
        return geschaeftLabel;
    }

    /**
	 * This method initializes headerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
    private javax.swing.JPanel getHeaderPanel() {
        // The label sits at column 0 with an 8-pixel right gap. The text field is at column 1 with
        // horizontal fill and weightx 1.0, so it takes the rest of the header width.
        if (headerPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.gridx = 1;
            headerPanel = new javax.swing.JPanel();
            headerPanel.setName("JPanel");
            headerPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            headerPanel.add(getGeschaeftLabel(), gridBagConstraints);
            headerPanel.add(getBezeichnungField(), gridBagConstraints1);
        }
        return headerPanel;
    }

    /**
	 * This method initializes privatkonto02Field
	 * 
	 * @return IFIntegerField
	 */
    private IFIntegerField getPrivatkonto02Field() {
        if (privatkonto02Field == null) {
            privatkonto02Field = new IFIntegerField();
            privatkonto02Field.setName("Privatkonto02");
            // Read-only like the end-balance field, so the value shown comes only from the model
            // id below.
            privatkonto02Field.setEditable(false);
            privatkonto02Field.setColumns(8);
            privatkonto02Field.setModelId("F103.._UEBSALDOPVTKONT02");
            privatkonto02Field.setUpdateMode(3);
        }
        return privatkonto02Field;
    }

    /**
	 * This method initializes saldoErfolg02Field
	 * 
	 * @return IFIntegerField
	 */
    private IFIntegerField getSaldoErfolg02Field() {
        if (saldoErfolg02Field == null) {
            saldoErfolg02Field = new IFIntegerField();
            saldoErfolg02Field.setName("SaldoErfolg02");
            // Also non-editable. Of the six integer fields, only the bestand, einlagen and bezug
            // fields accept user input.
            saldoErfolg02Field.setEditable(false);
            saldoErfolg02Field.setColumns(8);
            saldoErfolg02Field.setModelId("F103.._UEBSALDOERFOLG02");
            saldoErfolg02Field.setUpdateMode(3);
        }
        return saldoErfolg02Field;
    }

    /**
	 * This method initializes this
	 * 
	 * @return void
	 */
    private void initialize() {
        // The form id is set before the content is built and added, so it is already in place when
        // the bound fields are created.
        this.setFormId("nach_obligationenreacht_zur_buchfuehrung");
        this.setName("AngabenKapitalkonto");
        // Resizing is disabled and the size is fixed at 461 by 294 pixels. The layout weights only
        // divide spare width inside that fixed size.
        this.setResizable(false);
        this.setSize(461, 294);
        this.setDialogTitle("Angaben über das Kapitalkonto");
        // Adding the content panel calls the whole lazy getter chain, which creates every field,
        // label and the header panel.
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
    }

    /**
	 * This method initializes bezeichnungField
	 * 
	 * @return IFTextField
	 */
    private IFTextField getBezeichnungField() {
        if (bezeichnungField == null) {
            bezeichnungField = new IFTextField();
            // Thirty columns give the header field a wide preferred size, but the header panel's
            // horizontal fill stretches it to the full row width anyway.
            bezeichnungField.setColumns(30);
            bezeichnungField.setUpdateMode(3);
            bezeichnungField.setModelId("F101.._Bezeichnung");
        }
        return bezeichnungField;
    }
}
