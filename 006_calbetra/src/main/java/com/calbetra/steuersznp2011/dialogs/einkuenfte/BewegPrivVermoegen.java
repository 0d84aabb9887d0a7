/*
 * Builds the summary dialog for movable private property: one row per asset category with an
 * amount field, and a zoom button on four of those rows that opens the matching detail dialog. The
 * constructor calls initLayout, which assembles the grid from lazily created components and
 * registers this dialog as listener on the four zoom buttons. handleCommand then dispatches on the
 * action commands those buttons carry. Each detail dialog receives this dialog's model object, and
 * when one is accepted, refreshImports reads the import flags of the detail tables' columns again
 * and marks the summary fields. afterModelSet performs the same refresh once a model is set.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;

@SuppressWarnings("serial")
public class BewegPrivVermoegen extends FormDialog {
    private JLabel uebrigeLabel = null;
    private JLabel motorLabel = null;
    private JLabel lebensLabel = null;
    private JLabel bargeldLabel = null;
    private javax.swing.JPanel contentPane = null;
    private com.calbetra.swing.IFInfoButton infoButton = null;
    private com.calbetra.swing.IFDialogButton zoomLebensButton = null;
    private com.calbetra.swing.IFDialogButton zoomMotorButton = null;
    private com.calbetra.swing.IFIntegerField bargeldGoldField = null;
    private JLabel erbschaftLabel = null;
    private com.calbetra.swing.IFIntegerField lebensField = null;
    private com.calbetra.swing.IFIntegerField motorField = null;
    private com.calbetra.swing.IFIntegerField uebrigeField = null;
    private com.calbetra.swing.IFIntegerField erbField = null;
    private JLabel wertschriftenLabel = null;
    private com.calbetra.swing.IFIntegerField wertschriftenField = null;
    private com.calbetra.swing.IFDialogButton zoomUebrigeButton = null;
    private JLabel steuerLabel = null;
    private com.calbetra.swing.IFNoteButton noteButton = null;
    private com.calbetra.swing.IFDialogButton zoomBargeldButton = null;

    public BewegPrivVermoegen() {
        super();
        initLayout();
    }

    /**
     * This method initializes bargeldGoldField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getBargeldGoldField() {
        if (bargeldGoldField == null) {
            bargeldGoldField = new com.calbetra.swing.IFIntegerField();
            bargeldGoldField.setName("BargeldGold02");
            bargeldGoldField.setColumns(8);
            // Editable, unlike the read-only totals; its id is K4_BargeldBetrag, the amount column
            // id of the BargeldGoldEdelmetalle table, followed by ".0".
            bargeldGoldField.setModelId("K4_BargeldBetrag.0");
            bargeldGoldField.setUpdateMode(3);

        }
        return bargeldGoldField;
    }

    /**
     * This method initializes infoButton
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private com.calbetra.swing.IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("InfoUebrig");
            infoButton.setText("");
            // The tooltip carries the explanation. INFOUEBRIG is not one of the four commands
            // tested in handleCommand, so it would fall through to the superclass.
            infoButton.setActionCommand("INFOUEBRIG");
            infoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            infoButton.setToolTipText("Auch die übrigen Vermögenswerte wie Reitpferde, wertvolle Kunstgegenstände, Sammlungen usw. sind zum Verkehrswert steuerbar");
        }
        return infoButton;
    }

    /**
     * This method initializes uebrigeLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getUebrigeLabel() {
        if (uebrigeLabel == null) {
            uebrigeLabel = new JLabel();
            uebrigeLabel.setName("JLabel1");
            uebrigeLabel.setText("Übrige Vermögenswerte");
        }
        return uebrigeLabel;
    }

    /**
     * This method initializes motorLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getMotorLabel() {
        if (motorLabel == null) {
            motorLabel = new JLabel();
            motorLabel.setName("JLabel2");
            motorLabel.setText("Motorfahrzeuge, Wohnwagen, Boote");
        }
        return motorLabel;
    }

    /**
     * This method initializes lebensLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getLebensLabel() {
        if (lebensLabel == null) {
            lebensLabel = new JLabel();
            lebensLabel.setName("JLabel3");
            lebensLabel.setText("Lebens- und Rentenversicherungen");
        }
        return lebensLabel;
    }

    /**
     * This method initializes bargeldLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBargeldLabel() {
        if (bargeldLabel == null) {
            bargeldLabel = new JLabel();
            bargeldLabel.setName("JLabel4");
            bargeldLabel.setText("Bargeld, Gold und andere Edelmetalle");
        }
        return bargeldLabel;
    }

    /**
     * This method initializes erbschaftLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getErbschaftLabel() {
        if (erbschaftLabel == null) {
            erbschaftLabel = new JLabel();
            erbschaftLabel.setName("JLabel6");
            erbschaftLabel.setText("Anteile an unverteilten Erbschaften");
        }
        return erbschaftLabel;
    }

    /**
     * This method initializes contentPane
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getContentPane() {
        // The grid has labels in column 0 (usually spanning two columns), amount fields in column
        // 3 and zoom buttons in column 4. Rows are: 0 Steuerwert heading over column 3, 2
        // Wertschriften, 3 Bargeld, 4 Lebens, 5 Motor, 6 Erbschaft, 7 Übrige. The constraint
        // objects are not numbered in row order, so pair each one with its component through the
        // add calls below.
        if (contentPane == null) {
            // Zoom button for the cash table: row 3, column 4, beside the Bargeld field.
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 4;
            gridBagConstraints28.insets = new java.awt.Insets(0, 4, 2, 0);
            gridBagConstraints28.gridy = 3;
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            contentPane = new javax.swing.JPanel();
            contentPane.setName("JWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 3;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new java.awt.Insets(2, 4, 2, 0);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 3;
            gridBagConstraints2.gridy = 3;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new java.awt.Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 4;
            gridBagConstraints3.gridy = 4;
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.insets = new java.awt.Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            // The row 7 label spans only one column, leaving column 1 free for the info button
            // placed by gridBagConstraints8.
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 7;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new java.awt.Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.gridy = 4;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new java.awt.Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 4;
            gridBagConstraints6.gridy = 5;
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.insets = new java.awt.Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 3;
            gridBagConstraints7.gridy = 5;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new java.awt.Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 7;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            contentPane.add(getInfoButton(), gridBagConstraints8);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 3;
            gridBagConstraints9.gridy = 6;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new java.awt.Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 4;
            gridBagConstraints10.gridy = 7;
            gridBagConstraints10.anchor = GridBagConstraints.EAST;
            gridBagConstraints10.insets = new java.awt.Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 3;
            gridBagConstraints11.gridy = 7;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new java.awt.Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 5;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 4;
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 3;
            gridBagConstraints14.gridwidth = 2;
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 2;
            gridBagConstraints15.gridwidth = 2;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new java.awt.Insets(2, 0, 2, 4);
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 3;
            gridBagConstraints16.gridy = 0;
            gridBagConstraints16.insets = new java.awt.Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 6;
            gridBagConstraints17.gridwidth = 2;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.insets = new java.awt.Insets(0, 0, 2, 4);
            // The note button sits in column 2 of row 6, between the Erbschaft label and its
            // field.
            gridBagConstraints27.gridx = 2;
            gridBagConstraints27.gridy = 6;
            gridBagConstraints27.anchor = GridBagConstraints.EAST;
            gridBagConstraints27.insets = new java.awt.Insets(0, 4, 2, 0);
            // The order of these add calls does not affect placement; each component's cell comes
            // only from the constraints object passed with it.
            contentPane.add(getWertschriftenField(), gridBagConstraints1);
            contentPane.add(getBargeldGoldField(), gridBagConstraints2);
            contentPane.add(getZoomLebensButton(), gridBagConstraints3);
            contentPane.add(getUebrigeLabel(), gridBagConstraints4);
            contentPane.add(getLebensField(), gridBagConstraints5);
            contentPane.add(getZoomMotorButton(), gridBagConstraints6);
            contentPane.add(getMotorField(), gridBagConstraints7);
            contentPane.add(getErbField(), gridBagConstraints9);
            contentPane.add(getZoomUebrigeButton(), gridBagConstraints10);
            contentPane.add(getUebrigeField(), gridBagConstraints11);
            contentPane.add(getMotorLabel(), gridBagConstraints12);
            contentPane.add(getLebensLabel(), gridBagConstraints13);
            contentPane.add(getBargeldLabel(), gridBagConstraints14);
            contentPane.add(getWertschriftenLabel(), gridBagConstraints15);
            contentPane.add(getSteuerLabel(), gridBagConstraints16);
            contentPane.add(getErbschaftLabel(), gridBagConstraints17);
            contentPane.add(getNoteButton(), gridBagConstraints27);
            contentPane.add(getZoomBargeldButton(), gridBagConstraints28);
        }
        return contentPane;
    }

    /**
     * This method initializes steuerLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getSteuerLabel() {
        if (steuerLabel == null) {
            steuerLabel = new JLabel();
            steuerLabel.setName("LabelSteuer02");
            steuerLabel.setText("Steuerwert");
        }
        return steuerLabel;
    }

    /**
     * This method initializes lebensField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getLebensField() {
        if (lebensField == null) {
            lebensField = new com.calbetra.swing.IFIntegerField();
            lebensField.setName("LebensVers02");
            // Read-only; refreshImports sets its import mark from the K4_LR_Steuerwert02 column of
            // table ZK41T.
            lebensField.setEditable(false);
            lebensField.setColumns(8);
            lebensField.setModelId("K4_LR_Total02");
            lebensField.setUpdateMode(3);
        }
        return lebensField;
    }

    /**
     * This method initializes motorField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getMotorField() {
        if (motorField == null) {
            motorField = new com.calbetra.swing.IFIntegerField();
            motorField.setName("MotorWohn02");
            // Read-only; refreshImports marks it imported when any of three columns of table ZK42T
            // is imported.
            motorField.setEditable(false);
            motorField.setColumns(8);
            motorField.setModelId("K4_MFSTW_Total02");
            motorField.setUpdateMode(3);
        }
        return motorField;
    }

    /**
     * This method initializes uebrigeField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getUebrigeField() {
        if (uebrigeField == null) {
            uebrigeField = new com.calbetra.swing.IFIntegerField();
            uebrigeField.setName("UebrigeEinkuenfte02");
            uebrigeField.setColumns(8);
            // Editable; the id is the K4_UEVW02 column id that refreshImports checks in ZK4UEVTAB,
            // followed by ".0".
            uebrigeField.setModelId("K4_UEVW02.0");
            uebrigeField.setUpdateMode(3);
        }
        return uebrigeField;
    }

    /**
     * This method initializes erbField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getErbField() {
        if (erbField == null) {
            erbField = new com.calbetra.swing.IFIntegerField();
            erbField.setName("UnverteiltErb02");
            erbField.setColumns(8);
            erbField.setEditable(true);
            erbField.setModelId("K4_UVERBANTEIL02");
            // Unlike the other fields, this one uses update mode 6. It also takes a lower bound of
            // -2.147483648E9, which is Integer.MIN_VALUE as a double, so negative amounts across
            // the whole int range fall within the minimum.
            erbField.setUpdateMode(6);
            erbField.setMinValue(-2.147483648E9);
        }
        return erbField;
    }

    /**
     * This method initializes wertschriftenLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getWertschriftenLabel() {
        if (wertschriftenLabel == null) {
            wertschriftenLabel = new JLabel();
            wertschriftenLabel.setName("Wertschriften");
            wertschriftenLabel.setText("Wertschriften und Guthaben");
        }
        return wertschriftenLabel;
    }

    /**
     * This method initializes wertschriftenField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getWertschriftenField() {
        if (wertschriftenField == null) {
            wertschriftenField = new com.calbetra.swing.IFIntegerField();
            wertschriftenField.setName("Wertschriften02");
            wertschriftenField.setUpdateMode(3);
            // Read-only; W1_PWTOT02 is also the id that onFormDataChanged registers as shadowed.
            wertschriftenField.setEditable(false);
            wertschriftenField.setModelId("W1_PWTOT02");
            wertschriftenField.setColumns(8);
        }
        return wertschriftenField;
    }

    /**
     * This method initializes zoomLebensButton
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private com.calbetra.swing.IFDialogButton getZoomLebensButton() {
        if (zoomLebensButton == null) {
            zoomLebensButton = new com.calbetra.swing.IFDialogButton();
            zoomLebensButton.setName("ZoomLebensVers");
            zoomLebensButton.setText("");
            // This string must equal the one tested in handleCommand. The button only reaches
            // handleCommand because initLayout adds this dialog as its listener.
            zoomLebensButton.setActionCommand("ZOOMLEBENSVERS");
            zoomLebensButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            // The button can never become the root pane's default button, so pressing Enter in the
            // dialog does not open the detail dialog.
            zoomLebensButton.setDefaultCapable(false);
        }
        return zoomLebensButton;
    }

    /**
     * This method initializes zoomMotorButton
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private com.calbetra.swing.IFDialogButton getZoomMotorButton() {
        if (zoomMotorButton == null) {
            zoomMotorButton = new com.calbetra.swing.IFDialogButton();
            zoomMotorButton.setName("ZoomMotorWohn");
            zoomMotorButton.setText("");
            zoomMotorButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            zoomMotorButton.setActionCommand("ZOOMMOTORWOHN");
            zoomMotorButton.setDefaultCapable(false);
        }
        return zoomMotorButton;
    }

    /**
     * This method initializes zoomUebrigeButton
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private com.calbetra.swing.IFDialogButton getZoomUebrigeButton() {
        if (zoomUebrigeButton == null) {
            zoomUebrigeButton = new com.calbetra.swing.IFDialogButton();
            zoomUebrigeButton.setName("ZoomUebrige");
            zoomUebrigeButton.setText("");
            zoomUebrigeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            zoomUebrigeButton.setActionCommand("ZOOMUEBRIGE");
            zoomUebrigeButton.setDefaultCapable(false);
        }
        return zoomUebrigeButton;
    }

    private void initLayout() {
        this.setTitle("8.  Bewegliches Vermögen");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
        this.setName("BewegVermoegen");
        this.setSubtitle("Bewegliches Privatvermögen");
        // The size is fixed at 520 by 277 because the next call turns resizing off.
        this.setSize(520, 277);
        this.setResizable(false);
        this.add(getContentPane(), BorderLayout.CENTER);
        // Each zoom button reports to this dialog, and their action commands are the strings
        // handleCommand compares against.
        this.getZoomUebrigeButton().addActionListener(this);
        this.getZoomBargeldButton().addActionListener(this);
        this.getZoomLebensButton().addActionListener(this);
        this.getZoomMotorButton().addActionListener(this);
    }

    @Override
    public void afterModelSet() {
        // Marital data is loaded first; then the import marks are refreshed from the detail tables
        // already in the model.
        DialogUtilities.loadMaritalData(getModel());
        refreshImports();
    }

    @Override
    public void handleCommand(Component component, String command, Object object) {
        // Each branch passes this dialog's own model to the detail dialog through setModel2 and
        // shows it. Import marks are recomputed only if getAccepted is true, so a cancelled detail
        // dialog leaves them unchanged.
        if (command.equals("ZOOMLEBENSVERS")) {
            final IFDialog dialog = DialogFactory.createDialog(new LebensVersicherung(), getDialogOwner());
            dialog.setModel2(getModel());
            dialog.setVisible(true);
            if (dialog.getAccepted())
                refreshImports();
        }
        else if (command.equals("ZOOMGOLDBARGELDEDELMETALLE")) {
            // This command comes from getZoomBargeldButton.
            final IFDialog dialog = DialogFactory.createDialog(new BargeldGoldEdelmetalle(), getDialogOwner());
            dialog.setModel2(getModel());
            dialog.setVisible(true);
            if (dialog.getAccepted())
                refreshImports();
        }
        else if (command.equals("ZOOMMOTORWOHN")) {
            final IFDialog dialog = DialogFactory.createDialog(new Fahrzeuge(), getDialogOwner());
            dialog.setModel2(getModel());
            dialog.setVisible(true);
            if (dialog.getAccepted())
                refreshImports();
        }
        else if (command.equals("ZOOMUEBRIGE")) {
            final IFDialog dialog = DialogFactory.createDialog(new UebrigeVermoegen(), getDialogOwner());
            dialog.setModel2(getModel());
            dialog.setVisible(true);
            if (dialog.getAccepted())
                refreshImports();
        }
        else {
            // Any command not matched above goes to FormDialog unchanged.
            super.handleCommand(component, command, object);
        }
    }

    /**
     * This method initializes noteButton
     *
     * @return com.calbetra.swing.IFNoteButton
     */
    private com.calbetra.swing.IFNoteButton getNoteButton() {
        if (noteButton == null) {
            noteButton = new com.calbetra.swing.IFNoteButton();
            noteButton.setNoteTitle("Hauptnotizen");
            // The note is bound to K4_UVERBANTEIL01, while the Erbschaft field beside it uses
            // K4_UVERBANTEIL02.
            noteButton.setNoteModelId("K4_UVERBANTEIL01");
            // kept in the return's main notes, as the 2010 property register's note
            noteButton.setRepositoryName("Hauptnotizen");
            noteButton.setUpdateMode(3);
        }
        return noteButton;
    }

    /**
     * Marks the summary fields as imported according to the columns of their detail tables.
     */
    private void refreshImports() {
        // Lebensversicherungen:
        IFTableModel tablemodel = (IFTableModel)getModel().findElement("ZK41T");
        getLebensField().setImported(tablemodel.getColumn(tablemodel.getColumnIndex("K4_LR_Steuerwert02")).isImported());
        // Motofahrzeuge:
        tablemodel = (IFTableModel)getModel().findElement("ZK42T");
        boolean b1 = tablemodel.getColumn(tablemodel.getColumnIndex("K4_MFArt")).isImported();
        boolean b2 = tablemodel.getColumn(tablemodel.getColumnIndex("K4_MFKontrollschild")).isImported();
        boolean b3 = tablemodel.getColumn(tablemodel.getColumnIndex("K4_MFSTW02")).isImported();
        // The motor total counts as imported if any of the three columns is. For example, if only
        // K4_MFKontrollschild is imported, the result is false | true | false = true. The
        // non-short-circuit | changes nothing because all three flags are already computed.
        getMotorField().setImported(b1 | b2 | b3);
        // Übrige:
        tablemodel = (IFTableModel)getModel().findElement("ZK4UEVTAB");
        // The Übrige field is marked from the single K4_UEVW02 column; its own model id is this id
        // with ".0" appended.
        getUebrigeField().setImported(tablemodel.getColumn(tablemodel.getColumnIndex("K4_UEVW02")).isImported());
    }

    @Override
    public void onFormDataChanged(ExtendedFormData model) {
        // Registers W1_PWTOT02, the id behind the read-only Wertschriften field, as shadowed in
        // the form data passed in.
        model.addShadowedId("W1_PWTOT02");
    }

    /**
     * This method initializes zoomBargeldButton
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private com.calbetra.swing.IFDialogButton getZoomBargeldButton() {
        if (zoomBargeldButton == null) {
            zoomBargeldButton = new com.calbetra.swing.IFDialogButton();
            zoomBargeldButton.setName("ZoomLebensVers");
            zoomBargeldButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            zoomBargeldButton.setText("");
            zoomBargeldButton.setDefaultCapable(false);
            // Matches the ZOOMGOLDBARGELDEDELMETALLE branch of handleCommand, which opens
            // BargeldGoldEdelmetalle on this dialog's model.
            zoomBargeldButton.setActionCommand("ZOOMGOLDBARGELDEDELMETALLE");
        }
        return zoomBargeldButton;
    }
}
