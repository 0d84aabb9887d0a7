/*
 * Builds the Swing panel where one spouse enters car or motorcycle commuting costs, either as a
 * flat-rate table of trips or as a single effective total. setDipData picks the spouse and sets
 * the model prefixes and field ids. It must run before loadData, which builds the table model from
 * those prefixes, sets up the columns and a totalizer, and restores the chosen mode. A card layout
 * switches between the table view and the effective-cost view whenever the mode radio value
 * changes. The totalizer copies the amount column sum into three total fields and writes them to
 * the model, and saveData, also run from afterSave, writes the rows and the mode back.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel for entry of car & motorcycle expenses.
 */
public class PanelBAAuto extends FormMainPanel implements InputValueListener {
    /**
     * Values for personType; configureForType accepts only these two and throws for any other
     * value.
     */
    public static final int TYPE_MANN = 0;
    public static final int TYPE_FRAU = 1;
    /**
     * Selected spouse; as an int field it starts at 0, which is TYPE_MANN, until configureForType
     * sets it.
     */
    private int personType;

    /**
     * Created anew on each loadData call; the edit button listener, the totalizer, createRowDialog
     * and saveData all use the current instance, so saveData needs loadData to have run first.
     */
    private BAAutoTableModel tableModel = null; // Table model
    /**
     * Set by configureForType to K2_HE or K2_EFHE; it builds the table id and is passed to the
     * table model and to each row sub-dialog.
     */
    private String modelPrefix = null; // Model prefix to access arrays and flags
    /**
     * Set by configureForType to F41_M or F41_F; it prefixes the ids of the single fields,
     * including the AutoEffektiv flag that loadData reads and saveData writes.
     */
    private String fieldPrefix = null; // Model prefix to access fields

    private JPanel costPanel = null;
    private JLabel costLabel = null;
    private IFIntegerField totAutoField = null;
    private IFTable autoTable = null;
    private IFInfoButton infoButton = null;
    private IFIntegerField totKostenBundField = null;
    private IFIntegerField totKostenKantonField = null;
    private JLabel bundLabel = null;
    private JLabel kantonLabel = null;
    private IFRadioPanel modeRadioPanel = null;
    private IFRadioButton pauschalRadio = null;
    private IFRadioButton effektivRadio = null;
    private IFTextField autoNumberField = null;
    private JLabel kontrollschildLabel = null;
    /**
     * Only the initial enabled state given to the table when getAutoTable creates it; later
     * changes by loadData and executeCommand go to the table directly and do not touch this field.
     */
    private boolean tableEnabled = false;
    private TextColumn employerColumn = null;
    private TextColumn locationColumn = null;
    private DateTableColumn dateFromColumn = null;
    private DateTableColumn dateToColumn = null;
    private IntegerColumn workDaysColumn = null;
    private IntegerColumn kmColumn = null;
    private IntegerColumn tripsColumn = null;
    private ComboColumn vehicleColumn = null;
    private IntegerColumn amountColumn = null;
    /**
     * Holds two cards, the cost panel added first and the effective panel added last;
     * updateCardVisibility depends on that order.
     */
    private IFPanel cardPanel = null;
    private JPanel effektivPanel = null;
    private JLabel effektivLabel = null;
    private IFIntegerField effektivTotalField = null;
    private JTextArea belegeArea = null;
    private JPanel emptyPanel = null;
    private JTextArea formArea = null;
    private JLabel kontrollLabel = null;
    private IFCheckBox geschaeftsCheckBox = null;
    private JPanel headerPanel = null;
    private JLabel headerLabel = null;
    private JScrollPane tableScrollPane = null;

    /**
     * Creates a new empty <code>PanelBAAuto</code>.
     */
    public PanelBAAuto() {
        super();
        // Builds the widget tree only; model ids come later from setDipData and the data from
        // loadData.
        initComponents();
    }

    /**
     * Performs GUI initialization.
     */
    private void initComponents() {
        // Card panel constraints: row 1, filling both ways with full weight, so the cards take all
        // the space left under the mode panel.
        GridBagConstraints consGrid1 = new GridBagConstraints();
        consGrid1.gridx = 0;
        consGrid1.fill = GridBagConstraints.BOTH;
        consGrid1.weightx = 1.0;
        consGrid1.weighty = 1.0;
        consGrid1.gridy = 1;
        GridBagConstraints consGrid = new GridBagConstraints();
        consGrid.fill = GridBagConstraints.HORIZONTAL;
        consGrid.gridx = 0;
        consGrid.gridy = 2;
        consGrid.weightx = 0.0;
        consGrid.weighty = 0.0;
        consGrid.gridwidth = 9;
        // Mode radio panel goes in row 0, stretched horizontally, with a 12 pixel gap below it
        // before the cards.
        GridBagConstraints consGrid52 = new GridBagConstraints();
        consGrid52.anchor = GridBagConstraints.WEST;
        consGrid52.gridwidth = 1;
        consGrid52.gridx = 0;
        consGrid52.gridy = 0;
        consGrid52.insets = new Insets(0, 0, 12, 0);
        consGrid52.fill = GridBagConstraints.HORIZONTAL;
        GridBagConstraints consGrid3 = new GridBagConstraints();
        consGrid3.gridx = 1;
        consGrid3.fill = GridBagConstraints.BOTH;
        consGrid3.gridy = 3;
        // Both total labels are created here and not in getCostPanel, and they must exist before
        // getCardPanel below builds the cost panel that adds them; moving these lines after that
        // call would pass null components to add.
        kantonLabel = new JLabel();
        kantonLabel.setName("JLabel2");
        kantonLabel.setText("Total Fahrkosten Kanton CHF");
        bundLabel = new JLabel();
        bundLabel.setName("JLabel2");
        bundLabel.setText("Total Fahrkosten Bund CHF");
        this.setLayout(new GridBagLayout());
        this.setBounds(new java.awt.Rectangle(0, 0, 668, 284));
        this.setCancelable(false);
        this.add(getModeRadioPanel(), consGrid52);
        // This call builds both cards and, through getCostPanel, also the table, its scroll pane
        // and the three total fields.
        this.add(getCardPanel(), consGrid1);
    }

    /**
     * Sets up the table header, the value listeners and the panel title.
     */
    public void updateTitle() {
        // Add table header panel
        TableHeaderPanel thp0 = new TableHeaderPanel(getAutoTable().getColumnList(),
                getAutoTable());
        // Replaces the scroll pane's column header with one built from the table's column list.
        getTableScrollPane().setColumnHeaderView(thp0);

        // Registering here lets mode changes reach inputValueChanged, which switches the visible
        // card.
        getModeRadioPanel().addInputValueListener(this);

        getTotAutoField().addInputValueListener(this);
        // Set localized title
        String name = "";
        // Picks the spouse's name field by personType; a null name leaves the title as it was.
        switch (personType) {
        case TYPE_MANN:
            name = (String) getModel3().getValue("K1_EhemannName");
            if (name != null)
                setTitle(new StringBuffer("Auto/Motorrad über 50ccm - ").append(name).toString());
            break;
        case TYPE_FRAU:
            name = (String) getModel3().getValue("K1_EhefrauName");
            if (name != null)
                setTitle(new StringBuffer("Auto/Motorrad über 50ccm - ").append(name).toString());
            break;
        default:
            throw new UnsupportedOperationException(
                    new StringBuffer("Type ").append(personType).append(" is not supported!").toString());
        }
    }

    /**
     * OVERWRITE.
     */
    public void loadData() {
        DialogUtilities.loadSpouseInfo(getModel3());

        // Create table model, fill table
        tableModel = new BAAutoTableModel(getModel3(), modelPrefix);

        // A missing prefix means setDipData matched no known type; this is only logged and loading
        // goes on.
        if (modelPrefix == null)
            Log.warn("Gender not set!");

        // Setup column types and labels
        ImageIcon anActionImageIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("view", 0, false)));
        // After the row dialog has been shown, the row is refreshed only when the dialog reports
        // it was accepted, so a cancelled dialog leaves the table row untouched.
        TableButtonListener editTableButtonListener = new TableButtonListener() {
            public void onButtonEvent(TableButtonEvent tableButtonEvent) {
                IFDialog dialog = createRowDialog(tableButtonEvent.getRow());
                dialog.setVisible(true);
                if (dialog.getAccepted())
                    tableModel.refreshRow(tableButtonEvent.getRow());
            }
        };

        // Columns are given indices 0 to 8; index 8 belongs to the amount column and is the one
        // the totalizer below sums.
        employerColumn = new TextColumn("Arbeitgeber", 0, 12);
        employerColumn.setFullOpaque(true);
        locationColumn = new TextColumn("Arbeitsort", 1, 12);
        locationColumn.setFullOpaque(true);
        dateFromColumn = new DateTableColumn("Datum von", 2, 8);
        dateFromColumn.setLenient(true);
        dateToColumn = new DateTableColumn("Datum bis", 3, 8);
        dateToColumn.setLenient(true);
        workDaysColumn = new IntegerColumn("Arbeitstage", 4, 7);
        kmColumn = new IntegerColumn("Km/Weg", 5, 7);
        tripsColumn = new IntegerColumn("Fahrten/Tag", 6, 8);
        vehicleColumn = new ComboColumn("Fahrzeug", 7, 70);
        amountColumn = new IntegerColumn("Betrag", 8, 6);
        // Users cannot type amounts; the column only shows what the table model holds.
        amountColumn.setReadonly(true);

        // The empty first entry allows a row with no vehicle chosen.
        vehicleColumn.addEntry("");
        vehicleColumn.addEntry("Auto");
        vehicleColumn.addEntry("Motorrad");

        // Employer, place and the dates cannot be typed in the table; the button column opens the
        // row dialog for them.
        getAutoTable().addReadonlyColumn(employerColumn);
        getAutoTable().addReadonlyColumn(locationColumn);
        getAutoTable().addReadonlyColumn(dateFromColumn);
        getAutoTable().addReadonlyColumn(dateToColumn);
        getAutoTable().addColumn(workDaysColumn);
        getAutoTable().addColumn(kmColumn);
        getAutoTable().addColumn(tripsColumn);
        getAutoTable().addColumn(vehicleColumn);
        // The button column gets -1 in place of a column index and shows the view icon taken from
        // the platform icon path.
        getAutoTable().addColumn(new ButtonColumn("", -1, anActionImageIcon, editTableButtonListener, null));
        getAutoTable().addReadonlyColumn(amountColumn);

        getAutoTable().setModel2(tableModel);

        // Setup totalizer
        new TableColumnTotalizer(8) {
            public void computeTotal(IFTableModel itm) {
                getTotAutoField().setValue(itm.getColumnTotal(columnIndex));
                getTotKostenBundField().setValue(itm.getColumnTotal(columnIndex));
                // Cantonal total is capped at CHF 10000
                if (NumberMath.toDoubleOrNaN(getTotAutoField().getValue()) < 10000) {
                    getTotKostenKantonField().setValue(itm.getColumnTotal(columnIndex));
                }
                else {
                    getTotKostenKantonField().setValue(new Integer(10000));
                }
                // setValue only shows a total; the totals go to their ids, the professional costs' car amount
                getTotAutoField().writeModelValue();
                getTotKostenBundField().writeModelValue();
                getTotKostenKantonField().writeModelValue();
            }
        }.attachTo(tableModel);

        // Selektionen laden
        if (NumberMath.isTrue(getModel3().getValue(new StringBuffer(String.valueOf(fieldPrefix)).append("AutoEffektiv").toString()))) {
            getEffektivRadio().setSelected(true);
        } else {
            // With flat rate and no rows, the table is also disabled; with rows only the radio is
            // selected here and the table state is not set.
            if (tableModel.getRowCount() <= 0) {
                getPauschalRadio().setSelected(true);
                getAutoTable().setEnabled(false);
            } else {
                getPauschalRadio().setSelected(true);
            }
        }
        // Shows the card that matches the mode just restored.
        updateCardVisibility();
    }

    /**
     * OVERWRITE.
     */
    public void saveData() {
        // Rückschreiben der Daten in die arrays
        tableModel.saveAutoValues();

        // Save modes
        getModel3().setValue(new StringBuffer(String.valueOf(fieldPrefix)).append("AutoEffektiv").toString(),
                getModeRadioPanel().getValue());
    }

    /**
     * Creates and returns the sub-dialog for the given row index.
     * 
     * @param pRow row index
     * @return initialized dialog (not visible)
     */
    public IFDialog createRowDialog(int pRow) {
        // The sub-panel gets the row index, the prefix and this panel's table model, so it works
        // on the same rows the table shows.
        PanelBAAutoSub panelZ = new PanelBAAutoSub(pRow, modelPrefix, tableModel);
        IFDialog dialog = DialogFactory.createDialog(panelZ, getParentFrame());
        // The dialog is given the same model object this panel uses.
        dialog.setModel4(getModel3());
        return dialog;
    }

    /**
     * OVERWRITE.
     * 
     * @param pParams table with parameters
     */
    public void setDipData(Hashtable pParams) {
        // The parent's handling runs first; then the type entry, autoMann or autoFrau, selects the
        // spouse. A null table or any other type leaves the prefixes unset, which loadData then
        // logs.
        super.setDipData(pParams);
        if (pParams != null) {
            Object oType = pParams.get("type");
            if ("autoMann".equals(oType))
                configureForType(TYPE_MANN);
            else if ("autoFrau".equals(oType))
                configureForType(TYPE_FRAU);
        }
    }

    /**
     * Configures this panel for the given type.
     * 
     * @param pType type of object (TYPE_...)
     */
    private void configureForType(int pType) {
        personType = pType;
        // Both branches bind the same field ids and differ only in the two prefixes; for TYPE_MANN
        // the table id becomes K2_HEAufstellung and the car total id F41_MAutoTot.
        switch (pType) {
        case TYPE_MANN:
            modelPrefix = "K2_HE";
            fieldPrefix = "F41_M";
            getAutoTable().setModelId(new StringBuffer(modelPrefix).append("Aufstellung").toString());
            getAutoNumberField().setModelId(new StringBuffer(fieldPrefix).append("AutoNummer").toString());
            getTotAutoField().setModelId(new StringBuffer(fieldPrefix).append("AutoTot").toString());
            getEffektivTotalField().setModelId(new StringBuffer(fieldPrefix).append("AutoEffektivTotal").toString());
            getTotKostenBundField().setModelId(new StringBuffer(fieldPrefix).append("AutoTotalBund").toString());
            getTotKostenKantonField().setModelId(new StringBuffer(fieldPrefix).append("AutoTotalKanton").toString());
            // The radio panel's id is the same AutoEffektiv key that loadData reads and saveData
            // writes directly.
            getModeRadioPanel().setModelId(new StringBuffer(fieldPrefix).append("AutoEffektiv").toString());
            getGeschaeftsCheckBox().setModelId(new StringBuffer(fieldPrefix).append("Geschaeftsfahrzeug").toString());
            break;
        case TYPE_FRAU:
            modelPrefix = "K2_EFHE";
            fieldPrefix = "F41_F";
            getAutoTable().setModelId(new StringBuffer(modelPrefix).append("Aufstellung").toString());
            getAutoNumberField().setModelId(new StringBuffer(fieldPrefix).append("AutoNummer").toString());
            getTotAutoField().setModelId(new StringBuffer(fieldPrefix).append("AutoTot").toString());
            getEffektivTotalField().setModelId(new StringBuffer(fieldPrefix).append("AutoEffektivTotal").toString());
            getTotKostenBundField().setModelId(new StringBuffer(fieldPrefix).append("AutoTotalBund").toString());
            getTotKostenKantonField().setModelId(new StringBuffer(fieldPrefix).append("AutoTotalKanton").toString());
            getModeRadioPanel().setModelId(new StringBuffer(fieldPrefix).append("AutoEffektiv").toString());
            getGeschaeftsCheckBox().setModelId(new StringBuffer(fieldPrefix).append("Geschaeftsfahrzeug").toString());
            break;
        default:
            throw new UnsupportedOperationException(
                    new StringBuffer("Type ").append(pType).append(" is not supported!").toString());
        }
    }

    /**
     * Checks if inputs are validated correctly.
     * 
     * @return true if all inputs valid
     */
    public boolean validateMandatory() {
        // Example: no plate with a total of 0 is valid, while no plate with a total of 350 shows
        // the notice and returns false without running the parent's checks.
        boolean valid = true;
        // A total that converts to NaN also counts as non-zero here, since NaN != 0 is true.
        if (getAutoNumberField().getValue() == null
                && NumberMath.toDoubleOrNaN(getTotAutoField().getValue()) != 0)
            valid = false;

        if (!valid) {
            Alert.showInfo(getParentDialog(), "Um Fahrkosten geltend zu machen, muss zwingend\neine Kontrollschildnummer angegeben werden.\n");
        } else {
            // The parent's mandatory checks run only when the plate check has passed.
            valid = super.validateMandatory();
        }

        return valid;
    }

    /**
     * Returns the cost panel.
     * 
     * @return panel or null
     */
    private JPanel getCostPanel() {
        // Grid layout: header across row 0, table filling row 1, then label and field pairs at the
        // right with the cost total in row 2, the federal total in row 3 and the cantonal total in
        // row 4.
        if (costPanel == null) {
            GridBagConstraints consGrid11 = new GridBagConstraints();
            consGrid11.fill = GridBagConstraints.BOTH;
            consGrid11.gridy = 1;
            consGrid11.weightx = 1.0;
            consGrid11.weighty = 1.0;
            consGrid11.gridwidth = 2;
            consGrid11.insets = new Insets(0, 0, 4, 0);
            consGrid11.gridx = 2;
            GridBagConstraints consGrid10 = new GridBagConstraints();
            consGrid10.gridx = 2;
            consGrid10.fill = GridBagConstraints.HORIZONTAL;
            consGrid10.gridwidth = 2;
            consGrid10.gridy = 0;
            GridBagConstraints consGrid9 = new GridBagConstraints();
            consGrid9.anchor = GridBagConstraints.EAST;
            consGrid9.insets = new Insets(0, 0, 2, 20);
            consGrid9.gridx = 3;
            consGrid9.gridy = 3;
            consGrid9.fill = GridBagConstraints.NONE;
            GridBagConstraints consGrid8 = new GridBagConstraints();
            consGrid8.anchor = GridBagConstraints.EAST;
            consGrid8.insets = new Insets(0, 0, 0, 20);
            consGrid8.gridx = 3;
            consGrid8.gridy = 4;
            consGrid8.fill = GridBagConstraints.NONE;
            GridBagConstraints consGrid7 = new GridBagConstraints();
            consGrid7.anchor = GridBagConstraints.EAST;
            consGrid7.gridx = 2;
            consGrid7.gridy = 3;
            consGrid7.weightx = 1.0;
            consGrid7.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints consGrid6 = new GridBagConstraints();
            consGrid6.anchor = GridBagConstraints.EAST;
            consGrid6.gridx = 2;
            consGrid6.gridy = 4;
            consGrid6.insets = new Insets(0, 0, 0, 8);
            kontrollschildLabel = new JLabel();
            kontrollschildLabel.setText("Kontrollschild-Nr. (Z.B. SZ 1)");
            GridBagConstraints consGrid2 = new GridBagConstraints();
            consGrid2.anchor = GridBagConstraints.EAST;
            consGrid2.gridx = 3;
            consGrid2.gridy = 2;
            consGrid2.insets = new Insets(0, 0, 2, 20);
            GridBagConstraints consGrid4 = new GridBagConstraints();
            consGrid4.anchor = GridBagConstraints.EAST;
            consGrid4.gridx = 2;
            consGrid4.gridy = 2;
            consGrid4.weightx = 1.0;
            consGrid4.gridwidth = 1;
            consGrid4.insets = new Insets(0, 0, 2, 8);
            costLabel = new JLabel();
            costLabel.setName("JLabel2");
            costLabel.setText("Kosten CHF");
            costPanel = new JPanel();
            costPanel.setLayout(new GridBagLayout());
            // The name doubles as this card's key when getCardPanel adds it.
            costPanel.setName("OeVPanel");
            costPanel.add(getHeaderPanel(), consGrid10);
            costPanel.add(getTableScrollPane(), consGrid11);
            costPanel.add(costLabel, consGrid4);
            costPanel.add(getTotAutoField(), consGrid2);
            costPanel.add(kantonLabel, consGrid6);
            costPanel.add(bundLabel, consGrid7);
            costPanel.add(getTotKostenKantonField(), consGrid8);
            costPanel.add(getTotKostenBundField(), consGrid9);
        }
        return costPanel;
    }

    /**
     * This method initializes totAutoField
     *
     * @return IFIntegerField
     */
    private IFIntegerField getTotAutoField() {
        // Display only: disabled and not editable, with black disabled text so the value stays
        // readable; it is filled by the totalizer, which also writes it to the model.
        if (totAutoField == null) {
            totAutoField = new IFIntegerField();
            totAutoField.setEnabled(false);
            totAutoField.setOpaque(false);
            totAutoField.setDisabledTextColor(java.awt.Color.black);
            totAutoField.setEditable(false);
            totAutoField.setColumns(10);
            totAutoField.setUpdateMode(3);
            totAutoField.setName("TotAuto");
        }
        return totAutoField;
    }

    /**
     * Returns the auto table.
     * 
     * @return table or null
     */
    private IFTable getAutoTable() {
        // Created with tableEnabled, which is false, so the table starts disabled until the
        // flat-rate radio enables it.
        if (autoTable == null) {
            autoTable = new IFTable();
            autoTable.setName("AutoTable");
            autoTable.setEnabled(tableEnabled);
        }
        return autoTable;
    }

    /**
     * Returns the info button for the table panel.
     * 
     * @return button or null
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton
                    .setInfoText("Es können nur die effektiven Anzahl Arbeitstage geltend gemacht werden (pro Jahr maximal 240 Arbeitstage).\n\n Im Vermögen ist das entsprechende Fahrzeug anzugeben.");
        }
        return infoButton;
    }

    /**
     * This method initializes totKostenBundField
     *
     * @return IFIntegerField
     */
    private IFIntegerField getTotKostenBundField() {
        // Same display-only setup as the car total; holds the uncapped federal amount.
        if (totKostenBundField == null) {
            totKostenBundField = new IFIntegerField();
            totKostenBundField.setEnabled(false);
            totKostenBundField.setOpaque(false);
            totKostenBundField.setDisabledTextColor(java.awt.Color.black);
            totKostenBundField.setEditable(false);
            totKostenBundField.setColumns(10);
            totKostenBundField.setUpdateMode(3);
            totKostenBundField.setName("TotKostenBund");
        }
        return totKostenBundField;
    }

    /**
     * This method initializes totKostenKantonField
     *
     * @return IFIntegerField
     */
    private IFIntegerField getTotKostenKantonField() {
        // Same display-only setup; holds the cantonal amount, which the totalizer caps at 10000.
        if (totKostenKantonField == null) {
            totKostenKantonField = new IFIntegerField();
            totKostenKantonField.setEnabled(false);
            totKostenKantonField.setOpaque(false);
            totKostenKantonField.setDisabledTextColor(java.awt.Color.black);
            totKostenKantonField.setEditable(false);
            totKostenKantonField.setColumns(10);
            totKostenKantonField.setUpdateMode(3);
            totKostenKantonField.setName("TotKostenKanton");
        }
        return totKostenKantonField;
    }

    /**
     * This method initializes modeRadioPanel
     *
     * @return IFRadioPanel
     */
    private IFRadioPanel getModeRadioPanel() {
        // The panel holds the two radios, the plate label and field, and the business vehicle
        // check box; flat rate sits in row 0 and effective in row 1, both at the left.
        if (modeRadioPanel == null) {
            GridBagConstraints consGrid15 = new GridBagConstraints();
            consGrid15.gridx = 1;
            consGrid15.gridwidth = 6;
            consGrid15.anchor = GridBagConstraints.WEST;
            consGrid15.fill = GridBagConstraints.NONE;
            consGrid15.gridy = 1;
            GridBagConstraints consGrid14 = new GridBagConstraints();
            consGrid14.gridx = 1;
            consGrid14.gridy = 0;
            kontrollLabel = new JLabel();
            kontrollLabel.setName("JLabel2");
            kontrollLabel.setText("Kontrollschild-Nr. (z.B. SZ 1)");
            GridBagConstraints consGrid13 = new GridBagConstraints();
            consGrid13.anchor = GridBagConstraints.EAST;
            consGrid13.insets = new Insets(4, 0, 4, 6);
            consGrid13.gridwidth = 2;
            consGrid13.gridx = 3;
            consGrid13.gridy = 0;
            consGrid13.weightx = 1.0;
            consGrid13.fill = GridBagConstraints.NONE;
            GridBagConstraints consGrid12 = new GridBagConstraints();
            consGrid12.anchor = GridBagConstraints.EAST;
            consGrid12.insets = new Insets(4, 6, 0, 26);
            consGrid12.gridwidth = 2;
            consGrid12.gridx = 5;
            consGrid12.gridy = 0;
            consGrid12.fill = GridBagConstraints.NONE;
            GridBagConstraints consGrid5 = new GridBagConstraints();
            consGrid5.gridy = 1;
            consGrid5.insets = new Insets(0, 0, 0, 0);
            consGrid5.anchor = GridBagConstraints.WEST;
            consGrid5.gridx = 0;
            GridBagConstraints consGrid20 = new GridBagConstraints();
            consGrid20.gridy = 0;
            consGrid20.anchor = GridBagConstraints.WEST;
            consGrid20.insets = new Insets(0, 0, 0, 0);
            consGrid20.weightx = 1.0;
            consGrid20.gridx = 0;
            modeRadioPanel = new IFRadioPanel();
            modeRadioPanel.setLayout(new GridBagLayout());
            modeRadioPanel.setColumns(7);
            // Starts with no radio chosen; loadData then selects one.
            modeRadioPanel.setSelectedIndex(-1);
            modeRadioPanel.setActionCommand("Pauschal");
            modeRadioPanel.setOrientation(0);
            modeRadioPanel.add(getPauschalRadio(), consGrid20);
            modeRadioPanel.add(getEffektivRadio(), consGrid5);
            modeRadioPanel.add(getAutoNumberField(), consGrid12);
            modeRadioPanel.add(kontrollLabel, consGrid14);
            modeRadioPanel.add(getGeschaeftsCheckBox(), consGrid15);
        }
        return modeRadioPanel;
    }

    /**
     * OVERWRITE.
     * 
     * @param iSource source object
     * @param iCmd command
     * @param iParam parameter
     */
    public void executeCommand(Component iSource, String iCmd, Object iParam) {
        // "Pauschal" is the group name set on modeRadioPanel, so this branch handles changes of
        // the mode radios. Flat rate enables the table, and effective disables it.
        if (iCmd.equals("Pauschal")) {
            if (getPauschalRadio().isSelected()) {
                getAutoTable().setEnabled(true);
            } else
                getAutoTable().setEnabled(false);
        } else {
            // Any other command is passed on to the parent unchanged.
            super.executeCommand(iSource, iCmd, iParam);
        }
    }

    /**
     * This method initializes pauschalRadio
     *
     * @return IFRadioButton
     */
    private IFRadioButton getPauschalRadio() {
        if (pauschalRadio == null) {
            pauschalRadio = new IFRadioButton();
            pauschalRadio.setName("Pasuchal");
            pauschalRadio.setText("Pauschal");
        }
        return pauschalRadio;
    }

    /**
     * This method initializes effektivRadio
     *
     * @return IFRadioButton
     */
    private IFRadioButton getEffektivRadio() {
        if (effektivRadio == null) {
            effektivRadio = new IFRadioButton();
            effektivRadio.setName("Effektiv");
            effektivRadio.setText("Effektiv");
        }
        return effektivRadio;
    }

    /**
     * This method initializes autoNumberField.
     *
     * @return IFTextField
     */
    private IFTextField getAutoNumberField() {
        if (autoNumberField == null) {
            autoNumberField = new IFTextField();
            autoNumberField.setColumns(8);
            autoNumberField.setUpdateMode(3);
            autoNumberField.setName("AutoNummer");
        }
        return autoNumberField;
    }

    /**
     * Updates the card panel visibility based on the current radio
     * button selection.
     */
    private void updateCardVisibility() {
        // Example: a mode value that isTrue accepts shows the effective panel, the last card; any
        // other value shows the cost table card, the first one.
        CardLayout cl = (CardLayout) getCardPanel().getLayout();
        if (!NumberMath.isTrue(getModeRadioPanel().getValue()))
            cl.first(getCardPanel());
        else
            cl.last(getCardPanel());
    }

    /**
     * OVERWRITE.
     * 
     * @param iEvent event
     * @see InputValueEvent
     */
    public void inputValueChanged(InputValueEvent iEvent) {
        // Only events from the mode radio panel switch cards.
        if (iEvent.getSource() == getModeRadioPanel())
            updateCardVisibility();
    }

    /**
     * This method initializes cardPanel.
     *
     * @return IFPanel
     */
    private IFPanel getCardPanel() {
        if (cardPanel == null) {
            cardPanel = new IFPanel();
            cardPanel.setLayout(new CardLayout());
            // cardPanel is assigned before these calls, so the nested getCardPanel calls return it
            // instead of building it again; each card is keyed by its component name.
            getCardPanel().add(getCostPanel(), getCostPanel().getName());
            getCardPanel().add(getEffektivPanel(), getEffektivPanel().getName());
        }
        return cardPanel;
    }

    /**
     * This method initializes effektivPanel
     *
     * @return JPanel
     */
    private JPanel getEffektivPanel() {
        // Layout: notice text in row 0, label and total field in row 1, form note in row 2, and an
        // empty panel in row 3 that takes the spare height so the rows above stay at the top.
        if (effektivPanel == null) {
            GridBagConstraints consGrid21 = new GridBagConstraints();
            consGrid21.anchor = GridBagConstraints.WEST;
            consGrid21.insets = new Insets(0, 0, 8, 8);
            consGrid21.gridx = 0;
            consGrid21.gridy = 2;
            consGrid21.gridwidth = 2;
            consGrid21.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints consGrid19 = new GridBagConstraints();
            consGrid19.fill = GridBagConstraints.BOTH;
            consGrid19.gridx = 0;
            consGrid19.gridy = 3;
            consGrid19.weightx = 1.0;
            consGrid19.weighty = 1.0;
            consGrid19.gridwidth = 2;
            GridBagConstraints consGrid18 = new GridBagConstraints();
            consGrid18.anchor = GridBagConstraints.WEST;
            consGrid18.insets = new Insets(8, 0, 8, 8);
            consGrid18.gridwidth = 2;
            consGrid18.gridx = 0;
            consGrid18.gridy = 0;
            consGrid18.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints consGrid17 = new GridBagConstraints();
            consGrid17.anchor = GridBagConstraints.WEST;
            consGrid17.gridx = 1;
            consGrid17.gridy = 1;
            consGrid17.insets = new Insets(4, 0, 0, 4);
            GridBagConstraints consGrid16 = new GridBagConstraints();
            consGrid16.anchor = GridBagConstraints.WEST;
            consGrid16.gridx = 0;
            consGrid16.gridy = 1;
            consGrid16.insets = new Insets(4, 0, 0, 8);
            effektivLabel = new JLabel();
            effektivLabel.setName("PVEffLabel");
            effektivLabel.setText("Total abziehbare Fahrkosten gemäss Formular 'effektive Fahrkosten'");
            effektivPanel = new JPanel();
            effektivPanel.setLayout(new GridBagLayout());
            effektivPanel.setName("EffektivPanel");
            effektivPanel.add(effektivLabel, consGrid16);
            effektivPanel.add(getEffektivTotalField(), consGrid17);
            effektivPanel.add(getBelegeArea(), consGrid18);
            effektivPanel.add(getEmptyPanel(), consGrid19);
            effektivPanel.add(getFormArea(), consGrid21);
        }
        return effektivPanel;
    }

    /**
     * This method initializes effektivTotalField
     *
     * @return IFIntegerField
     */
    private IFIntegerField getEffektivTotalField() {
        if (effektivTotalField == null) {
            effektivTotalField = new IFIntegerField();
            // Unlike the totals on the cost card, this field can be edited; configureForType binds
            // it to AutoEffektivTotal.
            effektivTotalField.setName("EffektivTotal");
            effektivTotalField.setUpdateMode(3);
            effektivTotalField.setColumns(8);
        }
        return effektivTotalField;
    }

    /**
     * This method initializes belegeArea.
     *
     * @return JTextArea
     */
    private JTextArea getBelegeArea() {
        if (belegeArea == null) {
            belegeArea = new JTextArea();
            // Disabled, not editable and transparent with black text, so the area reads as a
            // wrapped label.
            belegeArea.setEnabled(false);
            belegeArea.setOpaque(false);
            belegeArea
                    .setText("Werden die effektiven Fahrkosten geltend gemacht, sind sämtliche Belege/Rechnungen/Quittungen sowie das Fahrtenbuch der Steuererklärung beizulegen.");
            belegeArea.setDisabledTextColor(java.awt.Color.black);
            belegeArea.setEditable(false);
            belegeArea.setColumns(10);
            belegeArea.setLineWrap(true);
            belegeArea.setWrapStyleWord(true);
            belegeArea.setName("JLabel3");
        }
        return belegeArea;
    }

    /**
     * This method initializes emptyPanel.
     *
     * @return JPanel
     */
    private JPanel getEmptyPanel() {
        if (emptyPanel == null) {
            emptyPanel = new JPanel();
            emptyPanel.setName("IFPanel");
        }
        return emptyPanel;
    }

    /**
     * This method initializes formArea
     *
     * @return JTextArea
     */
    private JTextArea getFormArea() {
        if (formArea == null) {
            formArea = new JTextArea();
            // Set up like the notice area so it also reads as a wrapped label.
            formArea.setEnabled(false);
            formArea.setOpaque(false);
            formArea
                    .setText("(das Formular kann bei der Steuerverwaltung angefordert oder über die Webseite der Steuerverwaltung www.sz.ch heruntergeladen werden)");
            formArea.setDisabledTextColor(java.awt.Color.black);
            formArea.setEditable(false);
            formArea.setColumns(20);
            formArea.setLineWrap(true);
            formArea.setWrapStyleWord(true);
            formArea.setName("JTextArea");
        }
        return formArea;
    }

    /**
     * This method initializes geschaeftsCheckBox
     *
     * @return IFCheckBox
     */
    private IFCheckBox getGeschaeftsCheckBox() {
        if (geschaeftsCheckBox == null) {
            geschaeftsCheckBox = new IFCheckBox();
            geschaeftsCheckBox.setUpdateMode(3);
            // Starts with an empty id until configureForType binds it to the Geschaeftsfahrzeug
            // id.
            geschaeftsCheckBox.setModelId("");
            geschaeftsCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            geschaeftsCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
            geschaeftsCheckBox.setText("Benutzen Sie ein Geschäftsfahrzeug?");
        }
        return geschaeftsCheckBox;
    }

    /**
     * This method initializes headerPanel
     *
     * @return JPanel
     */
    private JPanel getHeaderPanel() {
        if (headerPanel == null) {
            GridBagConstraints consGrid23 = new GridBagConstraints();
            consGrid23.gridx = 0;
            consGrid23.insets = new Insets(0, 0, 0, 8);
            consGrid23.gridy = 0;
            GridBagConstraints consGrid22 = new GridBagConstraints();
            consGrid22.gridx = 1;
            consGrid22.weightx = 1.0;
            consGrid22.anchor = GridBagConstraints.WEST;
            consGrid22.gridy = 0;
            headerLabel = new JLabel();
            headerLabel.setText("Auto/Motorrad über 50ccm");
            headerPanel = new JPanel();
            headerPanel.setLayout(new GridBagLayout());
            headerPanel.add(headerLabel, consGrid22);
            headerPanel.add(getInfoButton(), consGrid23);
        }
        return headerPanel;
    }

    /**
     * Returns the scroll pane for the table.
     * 
     * @return scroll pane or null
     */
    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            // The vertical scroll bar is always shown, whatever the number of rows.
            tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane.setViewportView(getAutoTable());
        }
        return tableScrollPane;
    }

	/**
	 * Runs the parent step first and then saveData, so rows and mode are written back after each
	 * save.
	 */
	public void afterSave() {
		super.afterSave();
		saveData();
	}
}
