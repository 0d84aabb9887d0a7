/*
 * A fixed-size Swing form for movable private assets: one row per asset kind, each with a label
 * and an integer field bound to a model id, plus zoom, note and info buttons. Every component is
 * built lazily by its getter on first request, and the constructor triggers that by building the
 * content panel. Three zoom buttons send their action commands back to this panel's
 * executeCommand. That method opens a sub-form on the same model and, if the sub-form is accepted,
 * recomputes the imported flags. The same recomputation runs after spouse data is loaded whenever
 * the model changes, reading column flags from three table models in that model.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This form defines the dialog for the movable wealth. It includes information about (bank) deposits, securities, life insurance, vehicles and other
 * valuable things. It also covers shares of undistributed inheritances.
 * 
 */
public class BewegPrivVermoegen extends FormMainPanel {

    /**
     * Label for the other assets
     */
    private JLabel otherAssetsLabel = null;
    /**
     * Label for motor vehicles, caravans, boats
     */
    private JLabel vehiclesLabel = null;
    /**
     * Label for life insurances and other pension insurances
     */
    private JLabel lifeInsuranceLabel = null;
    /**
     * Label for the cash and gold field
     */
    private JLabel cashLabel = null;
    /**
     * Content panel of the dialog
     */
    private JPanel contentPanel = null;
    /**
     * Information button with a hint on the other assets
     */
    private IFInfoButton infoButton = null;
    /**
     * Zoom button opening the life insurance sub-dialog
     */
    private IFDialogButton lifeInsuranceZoomButton = null;
    /**
     * Zoom button for the fields of vehicles
     */
    private IFDialogButton vehiclesZoomButton = null;
    /**
     * Field for fillable cash and gold
     */
    private IFIntegerField cashField = null;

    /**
     * Label for the shares of undistributed inheritances, placed in row 6 of the grid next to the
     * only field that is set editable and the note button.
     */
    private JLabel inheritanceLabel = null;

    /**
     * Field for the tax value of life insurances
     */
    private IFIntegerField lifeInsuranceField = null;
    /**
     * Field for the tax value of vehicles
     */
    private IFIntegerField vehiclesField = null;
    /**
     * Field for the tax value of other assets
     */
    private IFIntegerField otherAssetsField = null;

    /**
     * Field for the shares of undistributed inheritances
     */
    private IFIntegerField inheritanceField = null;

    /**
     * Label for securities and credit balances
     */
    private JLabel securitiesLabel = null;
    /**
     * Field for the tax value of securities and credit balances
     */
    private IFIntegerField securitiesField = null;
    /**
     * Zoom button opening the other assets sub-dialog
     */
    private IFDialogButton otherAssetsZoomButton = null;
    /**
     * Label for "tax value"
     */
    private JLabel taxValueLabel = null;
    /**
     * Note button for the shares of undistributed inheritances
     */
    private IFNoteButton noteButton = null;

    /**
     * Constructor
     */
    public BewegPrivVermoegen() {
        // The parent panel is set up before initComponents, because initComponents calls inherited
        // setters and adds the content panel into this panel's BorderLayout.
        super();
        initComponents();
    }

    /**
     * This method initializes cashField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getCashField() {
        // Lazy creation: the field is built and configured only on the first call, and each later
        // call returns the same instance, so layout code and updateImportedFlags share one
        // component.
        if (cashField == null) {
            cashField = new IFIntegerField();
            cashField.setName("BargeldGold02");
            cashField.setColumns(8);
            // The model id binds this field to a value in the form model; setEditable is never
            // called here, so unlike the neighbouring total fields the cash field keeps its
            // default editability.
            cashField.setModelId("K4_BARGOLD02");
            cashField.setUpdateMode(3);
        }
        return cashField;
    }

    /**
     * This method initializes infoButton
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("InfoUebrig");
            // The button shows no text and has zero margins, so only its icon or default look
            // takes space in the narrow column 1 of row 7.
            infoButton.setText("");
            infoButton.setActionCommand("INFOUEBRIG");
            infoButton.setMargin(new Insets(0, 0, 0, 0));
            infoButton.setInfoText(
                "Auch die \u00fcbrigen Verm\u00f6genswerte wie Reitpferde, wertvolle Kunstgegenst\u00e4nde, "
                + "Sammlungen usw. sind zum Verkehrswert steuerbar");
        }
        return infoButton;
    }

    /**
     * This method initializes otherAssetsLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getOtherAssetsLabel() {
        if (otherAssetsLabel == null) {
            otherAssetsLabel = new JLabel();
            otherAssetsLabel.setName("JLabel1");
            otherAssetsLabel.setText("\u00dcbrige Verm\u00f6genswerte");
        }
        return otherAssetsLabel;
    }

    /**
     * This method initializes vehiclesLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getVehiclesLabel() {
        if (vehiclesLabel == null) {
            vehiclesLabel = new JLabel();
            vehiclesLabel.setName("JLabel2");
            vehiclesLabel.setText("Motorfahrzeuge, Wohnwagen, Boote");
        }
        return vehiclesLabel;
    }

    /**
     * This method initializes lifeInsuranceLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getLifeInsuranceLabel() {
        if (lifeInsuranceLabel == null) {
            lifeInsuranceLabel = new JLabel();
            lifeInsuranceLabel.setName("JLabel3");
            lifeInsuranceLabel.setText("Lebens- und andere Rentenversicherungen");
        }
        return lifeInsuranceLabel;
    }

    /**
     * This method initializes cashLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getCashLabel() {
        if (cashLabel == null) {
            cashLabel = new JLabel();
            cashLabel.setName("JLabel4");
            cashLabel.setText("Bargeld, Gold und andere Edelmetalle");
        }
        return cashLabel;
    }

    /**
     * This method initializes inheritanceLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getInheritanceLabel() {
        if (inheritanceLabel == null) {
            inheritanceLabel = new JLabel();
            inheritanceLabel.setName("JLabel6");
            inheritanceLabel.setText("Anteile an unverteilten Erbschaften");
        }
        return inheritanceLabel;
    }

    /**
     * This method initializes the panel which represents the content of the dialog
     *
     * @return javax.swing.JPanel
     */
    private JPanel buildContentPanel() {
        if (contentPanel == null) {
            // The constraint objects keep numbered names that are not in grid order; each one is
            // used for exactly one component in the add calls below.
            java.awt.GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setName("JWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());

            // Grid plan: labels sit in column 0 spanning two columns, value fields in column 3,
            // zoom buttons in column 4 and the "Steuerwert" heading at row 0, column 3. Rows run
            // securities 2, cash 3, life insurance 4, vehicles 5, inheritances 6 and other assets
            // 7. For example the vehicles field uses gridx 3, gridy 5, and its zoom button uses
            // gridx 4, gridy 5.
            gridBagConstraints58.gridx = 3;
            gridBagConstraints58.gridy = 2;
            gridBagConstraints58.anchor = java.awt.GridBagConstraints.WEST;
            // Only row 2 gets a top inset of 2, giving the first data row space below the heading;
            // the other rows use 0 on top and 2 at the bottom, except row 7, which has no bottom
            // inset.
            gridBagConstraints58.insets = new Insets(2, 4, 2, 0);
            gridBagConstraints47.gridx = 3;
            gridBagConstraints47.gridy = 3;
            gridBagConstraints47.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints47.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints45.gridx = 4;
            gridBagConstraints45.gridy = 4;
            gridBagConstraints45.anchor = GridBagConstraints.EAST;
            gridBagConstraints45.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints43.gridx = 0;
            gridBagConstraints43.gridy = 7;
            gridBagConstraints43.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints43.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints41.gridx = 3;
            gridBagConstraints41.gridy = 4;
            gridBagConstraints41.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints41.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints39.gridx = 4;
            gridBagConstraints39.gridy = 5;
            gridBagConstraints39.anchor = GridBagConstraints.EAST;
            gridBagConstraints39.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints37.gridx = 3;
            gridBagConstraints37.gridy = 5;
            gridBagConstraints37.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints37.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints35.gridx = 1;
            gridBagConstraints35.gridy = 7;
            gridBagConstraints35.anchor = java.awt.GridBagConstraints.WEST;
            // This nested call does not recurse, because contentPanel was assigned above and is no
            // longer null, so it returns that panel at once; the info button is therefore added
            // before every other component.
            buildContentPanel().add(getInfoButton(), gridBagConstraints35);

            gridBagConstraints33.gridx = 3;
            gridBagConstraints33.gridy = 6;
            gridBagConstraints33.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints33.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints31.gridx = 4;
            gridBagConstraints31.gridy = 7;
            gridBagConstraints31.anchor = GridBagConstraints.EAST;
            gridBagConstraints31.insets = new java.awt.Insets(0, 4, 0, 0);
            gridBagConstraints29.gridx = 3;
            gridBagConstraints29.gridy = 7;
            gridBagConstraints29.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints29.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 5;
            // Labels in rows 2 to 6 span columns 0 and 1, but the other-assets label in row 7 has
            // no gridwidth, so column 1 of that row stays free for the info button.
            gridBagConstraints17.gridwidth = 2;
            gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints17.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 4;
            gridBagConstraints16.gridwidth = 2;
            gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 3;
            gridBagConstraints15.gridwidth = 2;
            gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 2;
            gridBagConstraints14.gridwidth = 2;
            gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints13.gridx = 3;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 6;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints11.gridx = 2;
            gridBagConstraints11.gridy = 6;
            // In row 6 the note button takes column 2 anchored east, which puts it directly left
            // of the inheritance field in column 3.
            gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints11.insets = new Insets(0, 4, 2, 0);
            // Each component's getter creates it on first call, so these add calls also build all
            // fields, labels and buttons.
            contentPanel.add(getSecuritiesField(), gridBagConstraints58);
            contentPanel.add(getCashField(), gridBagConstraints47);
            contentPanel.add(getLifeInsuranceZoomButton(), gridBagConstraints45);
            contentPanel.add(getOtherAssetsLabel(), gridBagConstraints43);
            contentPanel.add(getLifeInsuranceField(), gridBagConstraints41);
            contentPanel.add(getVehiclesZoomButton(), gridBagConstraints39);
            contentPanel.add(getVehiclesField(), gridBagConstraints37);
            contentPanel.add(getInheritanceField(), gridBagConstraints33);
            contentPanel.add(getOtherAssetsZoomButton(), gridBagConstraints31);
            contentPanel.add(getOtherAssetsField(), gridBagConstraints29);
            contentPanel.add(getVehiclesLabel(), gridBagConstraints17);
            contentPanel.add(getLifeInsuranceLabel(), gridBagConstraints16);
            contentPanel.add(getCashLabel(), gridBagConstraints15);
            contentPanel.add(getSecuritiesLabel(), gridBagConstraints14);
            contentPanel.add(getTaxValueLabel(), gridBagConstraints13);
            contentPanel.add(getInheritanceLabel(), gridBagConstraints12);
            contentPanel.add(getNoteButton(), gridBagConstraints11);
        }
        return contentPanel;
    }

    /**
     * This method initializes taxValueLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTaxValueLabel() {
        if (taxValueLabel == null) {
            taxValueLabel = new JLabel();
            taxValueLabel.setName("LabelSteuer02");
            taxValueLabel.setText("Steuerwert");
        }
        return taxValueLabel;
    }

    /**
     * This method initializes lifeInsuranceField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getLifeInsuranceField() {
        if (lifeInsuranceField == null) {
            lifeInsuranceField = new IFIntegerField();
            lifeInsuranceField.setName("LebensVers02");
            // Read-only here; its value is only changed through the life insurance sub-form that
            // the zoom button in the same row opens.
            lifeInsuranceField.setEditable(false);
            lifeInsuranceField.setColumns(8);
            lifeInsuranceField.setModelId("K4_LR_Total02");
            lifeInsuranceField.setUpdateMode(3);
        }
        return lifeInsuranceField;
    }

    /**
     * This method initializes vehiclesField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getVehiclesField() {
        if (vehiclesField == null) {
            vehiclesField = new IFIntegerField();
            vehiclesField.setName("MotorWohn02");
            // Read-only; the vehicles sub-form behind the row 5 zoom button is the place to change
            // this value.
            vehiclesField.setEditable(false);
            vehiclesField.setColumns(8);
            vehiclesField.setModelId("K4_MFSTW_Total02");
            vehiclesField.setUpdateMode(3);
        }
        return vehiclesField;
    }

    /**
     * This method initializes otherAssetsField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getOtherAssetsField() {
        if (otherAssetsField == null) {
            otherAssetsField = new IFIntegerField();
            otherAssetsField.setName("UebrigeEinkuenfte02");
            // Read-only; changed through the other-assets sub-form behind the row 7 zoom button.
            otherAssetsField.setEditable(false);
            otherAssetsField.setColumns(8);
            otherAssetsField.setModelId("K4_UEVWTOT02");
            otherAssetsField.setUpdateMode(3);
        }
        return otherAssetsField;
    }

    /**
     * This method initializes inheritanceField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getInheritanceField() {
        if (inheritanceField == null) {
            inheritanceField = new IFIntegerField();
            inheritanceField.setName("UnverteiltErb02");
            inheritanceField.setColumns(8);
            // The only field set explicitly editable, with its own update mode 6, while the other
            // value fields use mode 3.
            inheritanceField.setEditable(true);
            inheritanceField.setModelId("K4_UVERBANTEIL02");
            inheritanceField.setUpdateMode(6);
            // -2.147483648E09 equals -2147483648, the smallest int value, so the lower bound
            // reaches the full negative int range.
            inheritanceField.setMinimumValue(-2.147483648E09);
        }
        return inheritanceField;
    }

    /**
     * This method initializes securitiesLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getSecuritiesLabel() {
        if (securitiesLabel == null) {
            securitiesLabel = new JLabel();
            securitiesLabel.setName("Wertschriften");
            securitiesLabel.setText("Wertschriften und Guthaben");
        }
        return securitiesLabel;
    }

    /**
     * This method initializes securitiesField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSecuritiesField() {
        if (securitiesField == null) {
            securitiesField = new IFIntegerField();
            securitiesField.setName("Wertschriften02");
            securitiesField.setUpdateMode(3);
            // Read-only and without a zoom button in this form; its model id is also the one that
            // onFormDataChanged registers as a special id.
            securitiesField.setEditable(false);
            securitiesField.setModelId("W1_PWTOT02");
            securitiesField.setColumns(8);
        }
        return securitiesField;
    }

    /**
     * Creates the button opening the sub-form for the life insurance values
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getLifeInsuranceZoomButton() {
        if (lifeInsuranceZoomButton == null) {
            lifeInsuranceZoomButton = new IFDialogButton();
            lifeInsuranceZoomButton.setName("ZoomLebensVers");
            lifeInsuranceZoomButton.setText("");
            // This action command must equal the string tested in executeCommand; if one is
            // changed without the other, the click falls through to the superclass handler.
            lifeInsuranceZoomButton.setActionCommand("ZOOMLEBENSVERS");
            lifeInsuranceZoomButton.setMargin(new Insets(0, 0, 0, 0));
            // Swing's setDefaultCapable(false) stops this button from becoming the root pane's
            // default button, so pressing Enter in the dialog never opens the sub-form.
            lifeInsuranceZoomButton.setDefaultCapable(false);
        }
        return lifeInsuranceZoomButton;
    }

    /**
     * Prepares the button for opening the vehicles sub-form
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getVehiclesZoomButton() {
        if (vehiclesZoomButton == null) {
            vehiclesZoomButton = new IFDialogButton();
            vehiclesZoomButton.setName("ZoomMotorWohn");
            vehiclesZoomButton.setText("");
            vehiclesZoomButton.setMargin(new Insets(0, 0, 0, 0));
            vehiclesZoomButton.setActionCommand("ZOOMMOTORWOHN");
            vehiclesZoomButton.setDefaultCapable(false);
        }
        return vehiclesZoomButton;
    }

    /**
     * Prepares the button for opening the other assets sub-form
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getOtherAssetsZoomButton() {
        if (otherAssetsZoomButton == null) {
            otherAssetsZoomButton = new IFDialogButton();
            otherAssetsZoomButton.setName("ZoomUebrige");
            otherAssetsZoomButton.setText("");
            otherAssetsZoomButton.setMargin(new Insets(0, 0, 0, 0));
            otherAssetsZoomButton.setActionCommand("ZOOMUEBRIGE");
            otherAssetsZoomButton.setDefaultCapable(false);
        }
        return otherAssetsZoomButton;
    }

    /**
     * Configures the panel
     */
    private void initComponents() {
        // Sets the help topic, name, caption and a fixed 520 by 277 size, and makes the panel
        // non-resizable, so the grid layout above must fit that size.
        setHelpTopic("berechnung_des_vermoegens_bewegliches_privatvermoegen");
        setName("BewegVermoegen");
        setCaption("Bewegliches Privatverm\u00f6gen");
        setSize(520, 277);
        setResizable(false);
        // Building the content panel here creates every component through the lazy getters before
        // the listeners below are registered on the same instances.
        add(buildContentPanel(), BorderLayout.CENTER);
        // Only the three zoom buttons are registered with this panel as their listener; the info
        // and note buttons are not added here.
        getOtherAssetsZoomButton().addActionListener(this);
        getLifeInsuranceZoomButton().addActionListener(this);
        getVehiclesZoomButton().addActionListener(this);
    }

    /**
     * Loads the spouse data into the model and refreshes the imported flags
     */
    @Override
    public void onModelChanged() {
        // Spouse data is loaded into the model before the imported flags are read, so the flags
        // reflect the model after that load.
        DialogUtilities.loadSpouseData(getModel());
        updateImportedFlags();
    }

    /**
     * Opens the sub-form belonging to the zoom command and refreshes the imported flags when the sub-form was confirmed
     */
    public void executeCommand(Component source, String command, Object parameter) {
        // Each branch creates a new sub-form instance, wraps it in a dialog on the parent frame,
        // and hands it the same model object as this form, so the sub-form works on the data that
        // this form's fields are bound to.
        if (command.equals("ZOOMLEBENSVERS")) {
            IFDialog dialog = DialogFactory.createDialog(new LebensVersicherung(), getParentFrame());
            dialog.setModel4(getModel());
            dialog.setVisible(true);
            // getAccepted is read right after setVisible returns, and the flags are recomputed
            // only on acceptance, because any other outcome leaves them unchanged.
            if (dialog.getAccepted()) {
                updateImportedFlags();
            }
        }
        else if (command.equals("ZOOMMOTORWOHN")) {
            IFDialog dialog = DialogFactory.createDialog(new Fahrzeuge(), getParentFrame());
            dialog.setModel4(getModel());
            dialog.setVisible(true);
            if (dialog.getAccepted()) {
                updateImportedFlags();
            }
        }
        else if (command.equals("ZOOMUEBRIGE")) {
            IFDialog dialog = DialogFactory.createDialog(new UebrigeVermoegen(), getParentFrame());
            dialog.setModel4(getModel());
            dialog.setVisible(true);
            if (dialog.getAccepted()) {
                updateImportedFlags();
            }
        }
        else {
            // Any command not matched above, including commands from other components, is passed
            // to the superclass handler unchanged.
            super.executeCommand(source, command, parameter);
        }
    }

    /**
     * This method initializes noteButton
     *
     * @return com.calbetra.swing.IFNoteButton
     */
    private IFNoteButton getNoteButton() {
        if (noteButton == null) {
            noteButton = new IFNoteButton();
            noteButton.setNoteTitle("Hauptnotizen");
            // The note id ends in 01, unlike the inheritance field's model id ending in 02, so the
            // note is stored under its own id in the model.
            noteButton.setNoteId("K4_UVERBANTEIL01");
            noteButton.setUpdateMode(3);
        }
        return noteButton;
    }

    /**
     * Marks each read-only total field as imported from flags on its source table columns. The
     * model must contain the elements ZK41T, ZK42T and ZK4UEVTAB as IFTableModel instances, each
     * with the named columns, because the casts and lookups run without checks. The cash,
     * securities and inheritance fields are not touched here.
     */
    private void updateImportedFlags() {
        // update life insurance imported
        IFTableModel tab = (IFTableModel) getModel().findElement("ZK41T");
        // Life insurance takes the imported flag of a single column, K4_LR_Steuerwert02, of table
        // ZK41T.
        getLifeInsuranceField().setImported(tab.getColumn(tab.getColumnIndex("K4_LR_Steuerwert02")).isImported());
        // update vehicles imported
        tab = (IFTableModel) getModel().findElement("ZK42T");
        // For vehicles, three columns of ZK42T are each checked for the imported flag.
        boolean b1 = tab.getColumn(tab.getColumnIndex("K4_MFArt")).isImported();
        boolean b2 = tab.getColumn(tab.getColumnIndex("K4_MFKontrollschild")).isImported();
        boolean b3 = tab.getColumn(tab.getColumnIndex("K4_MFSTW02")).isImported();
        // The non-short-circuit OR evaluates all three flags, and the field counts as imported if
        // any of them is set. For example, b1 false, b2 true and b3 false gives true, and only all
        // three false gives false.
        getVehiclesField().setImported(b1 | b2 | b3);
        // update other assets imported
        tab = (IFTableModel) getModel().findElement("ZK4UEVTAB");
        // Other assets take the imported flag of column K4_UEVW02 in table ZK4UEVTAB, the same way
        // as life insurance.
        getOtherAssetsField().setImported(tab.getColumn(tab.getColumnIndex("K4_UEVW02")).isImported());
    }

    /**
     * Registers the securities total as a special id of the model
     */
    public void onFormDataChanged(ExtendedFormData model) {
        // Adds the securities field's model id to the given form data as a special id each time
        // the form data changes.
        model.addSpecialId("W1_PWTOT02");
    }
}
