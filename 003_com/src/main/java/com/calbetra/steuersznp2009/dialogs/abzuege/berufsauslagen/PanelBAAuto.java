/*
 * Builds and runs a tax-form panel where one spouse enters commuting costs by car or motorcycle,
 * either as a flat-rate table of trips or as one actual-cost total. setDipData picks husband or
 * wife, which fixes the gender code and form prefix that the model ids of the table and fields are
 * built from. applyPersonTitle and setupTable then wire the listeners, the title, the table
 * columns and a totalizer over the Betrag column. The totalizer writes a car total, a federal
 * total and a cantonal total capped at 10000 to the data model. A radio panel switches a card
 * layout between the table card and the actual-cost card, and saveData, called from afterSave,
 * writes the rows and the chosen mode back.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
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
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Listens for input value changes so the visible card follows the flat-rate or actual-cost choice.
 */
public class PanelBAAuto extends FormMainPanel implements InputValueListener {
    /**
     * Person type values; setDipData maps the types autoMann and autoFrau to these two.
     */
    public static final int HUSBAND_TYPE = 0;
    public static final int WIFE_TYPE = 1;
    /**
     * Starts at 0, which is HUSBAND_TYPE, until setPersonType runs, so applyPersonTitle takes the
     * husband branch if no type was ever set.
     */
    private int personType;
    /**
     * Created in setupTable and shared with every detail dialog opened from the button column;
     * null before setupTable, so saveData and the totalizer depend on setupTable having run.
     */
    private BAAutoTableModel autoTableModel = null;
    /**
     * K2_HE or K2_EFHE once setPersonType has run, null before; it prefixes the table's model id
     * and is passed to the table model and the detail panel.
     */
    private String genderCode = null;
    /**
     * F41_M or F41_F once setPersonType has run; it prefixes the ids of the plate, total, choice
     * and business-vehicle fields and the AutoEffektiv key used by setupTable and saveData.
     */
    private String formPrefix = null;
    private JPanel costPanel = null;
    private JLabel costLabel = null;
    private IFIntegerField totalAutoField = null;
    private IFTable autoTable = null;
    private IFInfoButton infoButton = null;
    private IFIntegerField totalFederalField = null;
    private IFIntegerField totalCantonField = null;
    private JLabel federalCostLabel = null;
    private JLabel cantonCostLabel = null;
    private IFRadioPanel choicePanel = null;
    private IFRadioButton flatRateButton = null;
    private IFRadioButton actualCostButton = null;
    private IFTextField plateNumberField = null;
    private JLabel plateLabel = null;
    /**
     * Read only when the table is first created, so the table starts disabled; after that its
     * state comes from setupTable and executeCommand.
     */
    private boolean tableEnabled = false;
    private TextColumn employerColumn = null;
    private TextColumn workplaceColumn = null;
    private DateTableColumn dateFromColumn = null;
    private DateTableColumn dateToColumn = null;
    private IntegerColumn workDaysColumn = null;
    private IntegerColumn kmColumn = null;
    private IntegerColumn tripsPerDayColumn = null;
    private ComboColumn vehicleColumn = null;
    private IntegerColumn amountColumn = null;
    private IFPanel cardPanel = null;
    private JPanel effectivePanel = null;
    private JLabel effectiveLabel = null;
    private IFIntegerField effectiveTotalField = null;
    private JTextArea effectiveNoteArea = null;
    private JPanel spacerPanel = null;
    private JTextArea formNoteArea = null;
    private JLabel plateHeaderLabel = null;
    private IFCheckBox businessVehicleCheck = null;
    private JPanel vehiclePanel = null;
    private JLabel vehicleLabel = null;
    private JScrollPane tableScrollPane = null;

    /**
     * This is the default constructor
     */
    public PanelBAAuto() {
        initComponents();
    }

    /**
     * This method initializes this
     */
    private void initComponents() {
        GridBagConstraints constraints6 = new GridBagConstraints();
        constraints6.gridx = 0;
        constraints6.fill = GridBagConstraints.BOTH;
        constraints6.weightx = 1.0;
        constraints6.weighty = 1.0;
        constraints6.gridy = 1;
        GridBagConstraints constraints5 = new GridBagConstraints();
        constraints5.fill = GridBagConstraints.HORIZONTAL;
        constraints5.gridx = 0;
        constraints5.gridy = 2;
        constraints5.weightx = 0.0;
        constraints5.weighty = 0.0;
        constraints5.gridwidth = 9;
        GridBagConstraints constraints1 = new GridBagConstraints();
        constraints1.anchor = GridBagConstraints.WEST;
        constraints1.gridwidth = 1;
        constraints1.gridx = 0;
        constraints1.gridy = 0;
        constraints1.insets = new Insets(0, 0, 12, 0);
        constraints1.fill = GridBagConstraints.HORIZONTAL;
        GridBagConstraints constraints8 = new GridBagConstraints();
        constraints8.gridx = 1;
        constraints8.fill = GridBagConstraints.BOTH;
        constraints8.gridy = 3;
        // Both total labels must exist before getCardPanel below builds the cost panel, because
        // getCostPanel adds these fields; if they were created later they would still be null when
        // added.
        cantonCostLabel = new JLabel();
        cantonCostLabel.setName("JLabel2");
        cantonCostLabel.setText("Total Fahrkosten Kanton CHF");
        federalCostLabel = new JLabel();
        federalCostLabel.setName("JLabel2");
        federalCostLabel.setText("Total Fahrkosten Bund CHF");
        // Only two components sit on this panel: the choice panel on row 0 and the card panel on
        // row 1, which takes all spare width and height.
        this.setLayout(new GridBagLayout());
        this.setBounds(new Rectangle(0, 0, 668, 284));
        this.setScrollable(false);
        this.add(getChoicePanel(), constraints1);
        this.add(getCardPanel(), constraints6);
    }

    @Override
    public void applyPersonTitle() {
        // Swaps the scroll pane's column header for a TableHeaderPanel over the table's column
        // model.
        this.getTableScrollPane().setColumnHeaderView(new TableHeaderPanel(this.getAutoTable().getColumnModel(), this.getAutoTable()));
        // Both listeners report to inputValueChanged, which only reacts to the choice panel.
        this.getChoicePanel().addInputValueListener(this);
        this.getTotalAutoField().addInputValueListener(this);
        String label = "";
        switch (personType) {
            case HUSBAND_TYPE: {
                label = (String) this.getDataModel().getValue("K1_EhemannName");
                // With no name stored in the data model the title is left unchanged.
                if (label != null) {
                    setTitle("Auto/Motorrad über 50ccm - " + label);
                }
                break;
            }
            case WIFE_TYPE: {
                label = (String) this.getDataModel().getValue("K1_EhefrauName");
                if (label != null) {
                    setTitle("Auto/Motorrad über 50ccm - " + label);
                }
                break;
            }
            default: {
                // Reached only if personType holds something other than the two constants.
                throw new UnsupportedOperationException("Type " + personType + " is not supported!");
            }

        }
    }

    /**
     * Must run after setDipData has set the person type, since the table model and the
     * AutoEffektiv key use genderCode and formPrefix. It builds the table model, defines the
     * columns, attaches the totalizer and preselects the mode saved by saveData.
     */
    public void setupTable() {
        // Runs before the table model is built from the same data model.
        DialogUtilities.loadSpouseData(this.getDataModel());
        autoTableModel = new BAAutoTableModel(this.getDataModel(), genderCode);
        if (genderCode == null) {
            // Only logged; the table model has already been created with a null gender code.
            Log.warning("Gender not set!");
        }
        ImageIcon icon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("view", 0, false)));
        // Opens the detail dialog for the clicked row.
        TableButtonListener buttonListener = new TableButtonListener() {
            @Override
            public void onButtonEvent(TableButtonEvent event) {
                IFDialog dialog = createDetailDialog(event.getRowIndex());
                dialog.setVisible(true);
                // Only an accepted dialog refreshes the row, so a cancelled dialog leaves the row
                // as it was.
                if (dialog.getAccepted()) {
                    autoTableModel.refreshRow(event.getRowIndex());
                }
            }
        };
        // The numbers 0 to 8 given to the data columns, with -1 for the button column, run in
        // table order. Betrag gets 8, the same number handed to the TableColumnTotalizer below.
        employerColumn = new TextColumn("Arbeitgeber", 0, 12);
        employerColumn.setFullOpaque(true);
        workplaceColumn = new TextColumn("Arbeitsort", 1, 12);
        workplaceColumn.setFullOpaque(true);
        dateFromColumn = new DateTableColumn("Datum von", 2, 8);
        dateFromColumn.setLenient(true);
        dateToColumn = new DateTableColumn("Datum bis", 3, 8);
        dateToColumn.setLenient(true);
        workDaysColumn = new IntegerColumn("Arbeitstage", 4, 7);
        kmColumn = new IntegerColumn("Km/Weg", 5, 7);
        tripsPerDayColumn = new IntegerColumn("Fahrten/Tag", 6, 8);
        vehicleColumn = new ComboColumn("Fahrzeug", 7, 70);
        amountColumn = new IntegerColumn("Betrag", 8, 6);
        amountColumn.setReadonly(true);
        vehicleColumn.addEntry("");
        vehicleColumn.addEntry("Auto");
        vehicleColumn.addEntry("Motorrad");
        // Employer, workplace and both dates are read-only in this table; the detail dialog is
        // where a row is opened in full.
        this.getAutoTable().addReadonlyColumn(employerColumn);
        this.getAutoTable().addReadonlyColumn(workplaceColumn);
        this.getAutoTable().addReadonlyColumn(dateFromColumn);
        this.getAutoTable().addReadonlyColumn(dateToColumn);
        // Only work days, km per trip, trips per day and vehicle are editable in place.
        this.getAutoTable().addColumn(workDaysColumn);
        this.getAutoTable().addColumn(kmColumn);
        this.getAutoTable().addColumn(tripsPerDayColumn);
        this.getAutoTable().addColumn(vehicleColumn);
        // The button column sits between vehicle and amount and opens the detail dialog through
        // buttonListener.
        this.getAutoTable().addColumn(new ButtonColumn("", -1, icon, buttonListener, null));
        // The amount is read-only twice over: the column itself and the way it is added.
        this.getAutoTable().addReadonlyColumn(amountColumn);
        this.getAutoTable().setDataModel(autoTableModel);
        // Totals the Betrag column into the three display fields and writes all three into the
        // data model.
        new TableColumnTotalizer(8) {
            @Override
            public void updateTotal(IFTableModel model) {
                // The car field is filled first because the cap test below reads its value back.
                getTotalAutoField().setValue(model.getColumnTotal(columnIndex));
                // The federal total takes the full column total, with no cap.
                getTotalFederalField().setValue(model.getColumnTotal(columnIndex));
                // the cantonal deduction is capped at 10000
                if (NumberMath.toDoubleOrNaN(getTotalAutoField().getValue()) < 10000) {
                    // Example: a total of 8000 is under the cap and is copied as 8000; a total of
                    // 12500 goes to the else branch, so federal keeps 12500 while canton gets
                    // 10000.
                    getTotalCantonField().setValue(model.getColumnTotal(columnIndex));
                } else {

                    // A total of exactly 10000 also lands here, where the result is the same
                    // value.
                    getTotalCantonField().setValue(new Integer(10000));
                }
                // setValue only shows a total; the totals go to their ids, the professional costs' car amount
                getTotalAutoField().writeModelValue();
                // Each field writes to the id that setPersonType gave it.
                getTotalFederalField().writeModelValue();
                getTotalCantonField().writeModelValue();
            }
        }.attachTo(autoTableModel);
        // Reads the mode that saveData stored under the same key; a true value preselects the
        // actual-cost button.
        if (NumberMath.isTrue(this.getDataModel().getValue(formPrefix + "AutoEffektiv"))) {
            this.getActualCostButton().setSelected(true);
        } else {
            // The flat rate is selected in both cases; only with no rows is the table also
            // disabled.
            if (autoTableModel.getRowCount() <= 0) {
                this.getFlatRateButton().setSelected(true);
                this.getAutoTable().setEnabled(false);
            } else {
                this.getFlatRateButton().setSelected(true);
            } 
        }
        // Shows the card that matches the selection just made.
        updateCardLayout();
    }

    /**
     * Writes the rows through the table model, then the choice value under the AutoEffektiv key
     * that setupTable reads on the next setup. Requires setupTable to have run, because
     * autoTableModel is created there.
     */
    public void saveData() {
        autoTableModel.saveToModel();
        this.getDataModel().setValue(formPrefix + "AutoEffektiv", this.getChoicePanel().getValue());
    }

    /**
     * Wraps a PanelBAAutoSub for the given row with the gender code and this panel's own table
     * model, and gives the dialog the same data model. The caller shows it and refreshes the row
     * if it was accepted.
     */
    public IFDialog createDetailDialog(int rowIndex) {
        IFDialog dialog = DialogFactory.createDialog(new PanelBAAutoSub(rowIndex, genderCode, autoTableModel), this.getOwnerFrame());
        dialog.setDataModel(this.getDataModel());
        return dialog;
    }

    @Override
    public void setDipData(Hashtable params) {
        super.setDipData(params);
        if (params != null) {
            Object paramInfo = params.get("type");
            if ("autoMann".equals(paramInfo)) {
                this.setPersonType(HUSBAND_TYPE);
            } else if ("autoFrau".equals(paramInfo)) {
                this.setPersonType(WIFE_TYPE);
            }
        }
    }

    /**
     * Stores the type, then sets the gender code and form prefix and gives every bound component
     * its model id from them; the two branches differ only in those two strings. Any other value
     * throws after personType has already been stored.
     */
    private void setPersonType(int personType) {
        this.personType = personType;
        switch (personType) {
            case HUSBAND_TYPE: {
                genderCode = "K2_HE";
                formPrefix = "F41_M";
                // Example: for the husband the table id becomes K2_HEAufstellung and the car total
                // id becomes F41_MAutoTot.
                this.getAutoTable().setModelId(genderCode + "Aufstellung");
                this.getPlateNumberField().setModelId(formPrefix + "AutoNummer");
                this.getTotalAutoField().setModelId(formPrefix + "AutoTot");
                this.getEffectiveTotalField().setModelId(formPrefix + "AutoEffektivTotal");
                this.getTotalFederalField().setModelId(formPrefix + "AutoTotalBund");
                this.getTotalCantonField().setModelId(formPrefix + "AutoTotalKanton");
                this.getChoicePanel().setModelId(formPrefix + "AutoEffektiv");
                this.getBusinessVehicleCheck().setModelId(formPrefix + "Geschaeftsfahrzeug");
                break;
            }
            case WIFE_TYPE: {
                // Same ids as the husband branch, built on K2_EFHE and F41_F.
                genderCode = "K2_EFHE";
                formPrefix = "F41_F";
                this.getAutoTable().setModelId(genderCode + "Aufstellung");
                this.getPlateNumberField().setModelId(formPrefix + "AutoNummer");
                this.getTotalAutoField().setModelId(formPrefix + "AutoTot");
                this.getEffectiveTotalField().setModelId(formPrefix + "AutoEffektivTotal");
                this.getTotalFederalField().setModelId(formPrefix + "AutoTotalBund");
                this.getTotalCantonField().setModelId(formPrefix + "AutoTotalKanton");
                this.getChoicePanel().setModelId(formPrefix + "AutoEffektiv");
                this.getBusinessVehicleCheck().setModelId(formPrefix + "Geschaeftsfahrzeug");
                break;
            }
            default: {
                throw new UnsupportedOperationException("Type " + personType + " is not supported!");
            }

        }
    }

    /**
     * This method initializes costPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getCostPanel() {
        // Built once. The vehicle header is on row 0 and the table spans row 1 taking all spare
        // space. The car, federal and cantonal totals follow on rows 2, 3 and 4, each label in
        // column 2 and its field in column 3.
        if (costPanel == null) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill = GridBagConstraints.BOTH;
            constraints.gridy = 1;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.gridwidth = 2;
            constraints.insets = new Insets(0, 0, 4, 0);
            constraints.gridx = 2;
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 2;
            constraints5.fill = GridBagConstraints.HORIZONTAL;
            constraints5.gridwidth = 2;
            constraints5.gridy = 0;
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.anchor = GridBagConstraints.EAST;
            constraints4.insets = new Insets(0, 0, 2, 20);
            constraints4.gridx = 3;
            constraints4.gridy = 3;
            constraints4.fill = GridBagConstraints.NONE;
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.anchor = GridBagConstraints.EAST;
            constraints3.insets = new Insets(0, 0, 0, 20);
            constraints3.gridx = 3;
            constraints3.gridy = 4;
            constraints3.fill = GridBagConstraints.NONE;
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.anchor = GridBagConstraints.EAST;
            constraints2.gridx = 2;
            constraints2.gridy = 3;
            constraints2.weightx = 1.0;
            constraints2.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.anchor = GridBagConstraints.EAST;
            constraints1.gridx = 2;
            constraints1.gridy = 4;
            constraints1.insets = new Insets(0, 0, 0, 8);
            plateLabel = new JLabel();
            plateLabel.setText("Kontrollschild-Nr. (Z.B. SZ 1)");
            GridBagConstraints constraints10 = new GridBagConstraints();
            constraints10.anchor = GridBagConstraints.EAST;
            constraints10.gridx = 3;
            constraints10.gridy = 2;
            constraints10.insets = new Insets(0, 0, 2, 20);
            GridBagConstraints constraints7 = new GridBagConstraints();
            constraints7.anchor = GridBagConstraints.EAST;
            constraints7.gridx = 2;
            constraints7.gridy = 2;
            constraints7.weightx = 1.0;
            constraints7.gridwidth = 1;
            constraints7.insets = new Insets(0, 0, 2, 8);
            costLabel = new JLabel();
            costLabel.setName("JLabel2");
            costLabel.setText("Kosten CHF");
            this.costPanel = new JPanel();
            this.costPanel.setLayout(new GridBagLayout());
            // This name is also the card's key when the card panel adds this panel.
            this.costPanel.setName("OeVPanel");
            this.costPanel.add(getVehiclePanel(), constraints5);
            this.costPanel.add(getTableScrollPane(), constraints);
            this.costPanel.add(costLabel, constraints7);
            this.costPanel.add(getTotalAutoField(), constraints10);
            this.costPanel.add(cantonCostLabel, constraints1);
            this.costPanel.add(federalCostLabel, constraints2);
            this.costPanel.add(getTotalCantonField(), constraints3);
            this.costPanel.add(getTotalFederalField(), constraints4);
        }
        return costPanel;
    }

    /**
     * This method initializes totalAutoField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalAutoField() {
        // Display only: disabled and not editable, with black disabled text so the value stays
        // readable. The totalizer sets it and writes it to the model.
        if (totalAutoField == null) {
            totalAutoField = new IFIntegerField();
            totalAutoField.setEnabled(false);
            totalAutoField.setOpaque(false);
            totalAutoField.setDisabledTextColor(Color.black);
            totalAutoField.setEditable(false);
            totalAutoField.setColumns(10);
            totalAutoField.setUpdateMode(3);
            totalAutoField.setName("TotAuto");
        }
        return totalAutoField;
    }

    /**
     * This method initializes autoTable
     * 
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getAutoTable() {
        // Created with tableEnabled, so it starts disabled until setupTable or the Pauschal
        // command enables it.
        if (autoTable == null) {
            autoTable = new IFTable();
            autoTable.setName("AutoTable");
            autoTable.setEnabled(tableEnabled);
        }
        return autoTable;
    }

    /**
     * This method initializes infoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            // Tells the user about the cap on working days and that the vehicle belongs in the
            // assets.
            infoButton
                    .setInfoText("Es können nur die effektiven Anzahl Arbeitstage geltend gemacht werden (pro Jahr maximal 240 Arbeitstage).\n\n Im Vermögen ist das entsprechende Fahrzeug anzugeben.");
        }
        return infoButton;
    }

    /**
     * This method initializes totalFederalField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalFederalField() {
        // Display-only like the car total; it receives the uncapped column total.
        if (totalFederalField == null) {
            totalFederalField = new IFIntegerField();
            totalFederalField.setEnabled(false);
            totalFederalField.setOpaque(false);
            totalFederalField.setDisabledTextColor(Color.black);
            totalFederalField.setEditable(false);
            totalFederalField.setColumns(10);
            totalFederalField.setUpdateMode(3);
            totalFederalField.setName("TotKostenBund");
        }
        return totalFederalField;
    }

    /**
     * This method initializes totalCantonField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalCantonField() {
        // Display-only like the car total; it receives the column total capped at 10000.
        if (totalCantonField == null) {
            totalCantonField = new IFIntegerField();
            totalCantonField.setEnabled(false);
            totalCantonField.setOpaque(false);
            totalCantonField.setDisabledTextColor(Color.black);
            totalCantonField.setEditable(false);
            totalCantonField.setColumns(10);
            totalCantonField.setUpdateMode(3);
            totalCantonField.setName("TotKostenKanton");
        }
        return totalCantonField;
    }

    /**
     * This method initializes choicePanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getChoicePanel() {
        // Holds the flat-rate button (row 0) and the actual-cost button (row 1) in column 0, the
        // plate label and plate field on row 0, and the business-vehicle check on row 1.
        // updateCardLayout and saveData read its value.
        if (choicePanel == null) {
            GridBagConstraints gridBagConstraints1a = new GridBagConstraints();
            gridBagConstraints1a.gridx = 1;
            gridBagConstraints1a.gridwidth = 6;
            gridBagConstraints1a.anchor = GridBagConstraints.WEST;
            gridBagConstraints1a.fill = GridBagConstraints.NONE;
            gridBagConstraints1a.gridy = 1;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 0;
            plateHeaderLabel = new JLabel();
            plateHeaderLabel.setName("JLabel2");
            plateHeaderLabel.setText("Kontrollschild-Nr. (z.B. SZ 1)");
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.anchor = GridBagConstraints.EAST;
            constraints6.insets = new Insets(4, 0, 4, 6);
            constraints6.gridwidth = 2;
            constraints6.gridx = 3;
            constraints6.gridy = 0;
            constraints6.weightx = 1.0;
            constraints6.fill = GridBagConstraints.NONE;
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.anchor = GridBagConstraints.EAST;
            constraints2.insets = new Insets(4, 6, 0, 26);
            constraints2.gridwidth = 2;
            constraints2.gridx = 5;
            constraints2.gridy = 0;
            constraints2.fill = GridBagConstraints.NONE;
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridy = 1;
            constraints4.insets = new Insets(0, 0, 0, 0);
            constraints4.anchor = GridBagConstraints.WEST;
            constraints4.gridx = 0;
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridy = 0;
            constraints3.anchor = GridBagConstraints.WEST;
            constraints3.insets = new Insets(0, 0, 0, 0);
            constraints3.weightx = 1.0;
            constraints3.gridx = 0;
            choicePanel = new IFRadioPanel();
            choicePanel.setLayout(new GridBagLayout());
            choicePanel.setAlignment(7);
            choicePanel.setDefaultIndex(-1);
            // The same string that executeCommand tests for.
            choicePanel.setActionCommand("Pauschal");
            choicePanel.setSelectedIndex(0);
            choicePanel.add(getFlatRateButton(), constraints3);
            choicePanel.add(getActualCostButton(), constraints4);
            choicePanel.add(getPlateNumberField(), constraints2);
            choicePanel.add(plateHeaderLabel, gridBagConstraints7);
            choicePanel.add(getBusinessVehicleCheck(), gridBagConstraints1a);
        }
        return choicePanel;
    }

    /**
     * Only the "Pauschal" command is handled here: the table is editable while the flat rate, whose
     * card shows it, is chosen. All other commands go to the superclass.
     */
    @Override
    public void executeCommand(Component component, String command, Object arg) {
        // command must not be null, since equals is called on it.
        if (command.equals("Pauschal")) {
            // The table is enabled exactly when the flat rate is selected.
            if (this.getFlatRateButton().isSelected()) {
                this.getAutoTable().setEnabled(true);
            } else {
                this.getAutoTable().setEnabled(false);
            }
        } else {
            super.executeCommand(component, command, arg);
        }
    }

    /**
     * This method initializes flatRateButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getFlatRateButton() {
        if (flatRateButton == null) {
            flatRateButton = new IFRadioButton();
            flatRateButton.setName("Pasuchal");
            flatRateButton.setText("Pauschal");
        }
        return flatRateButton;
    }

    /**
     * This method initializes actualCostButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getActualCostButton() {
        if (actualCostButton == null) {
            actualCostButton = new IFRadioButton();
            actualCostButton.setName("Effektiv");
            actualCostButton.setText("Effektiv");
        }
        return actualCostButton;
    }

    /**
     * This method initializes plateNumberField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getPlateNumberField() {
        // Its model id, the prefix plus AutoNummer, is set in setPersonType.
        if (plateNumberField == null) {
            plateNumberField = new IFTextField();
            plateNumberField.setColumns(8);
            plateNumberField.setUpdateMode(3);
            plateNumberField.setName("AutoNummer");
        }
        return plateNumberField;
    }

    /**
     * Depends on the card order in getCardPanel: the cost panel was added first and the effective
     * panel last, so first and last pick them without using names.
     */
    private void updateCardLayout() {
        CardLayout cardLayout = (CardLayout) this.getCardPanel().getLayout();

        // first card: flat rate table, last card: actual costs
        if (!NumberMath.isTrue(this.getChoicePanel().getValue())) {
            cardLayout.first(this.getCardPanel());
        } else {
            cardLayout.last(this.getCardPanel());
        }
    }

    /**
     * Events from the car total field, which applyPersonTitle also registered, fall through and do
     * nothing.
     */
    public void inputValueChanged(InputValueEvent event) {
        if (event.getSource() == this.getChoicePanel()) {
            updateCardLayout();
        }
    }

    /**
     * This method initializes cardPanel
     * 
     * @return com.calbetra.swing.IFPanel
     */
    private IFPanel getCardPanel() {
        // cardPanel is assigned before the getCardPanel calls below, so those calls return this
        // same instance and do not recurse.
        if (cardPanel == null) {
            cardPanel = new IFPanel();
            cardPanel.setLayout(new CardLayout());
            // The cards are keyed by the panels' names, and the order they are added in makes the
            // cost panel first and the effective panel last.
            getCardPanel().add(getCostPanel(), getCostPanel().getName());
            getCardPanel().add(getEffectivePanel(), getEffectivePanel().getName());
        }
        return cardPanel;
    }

    /**
     * This method initializes effectivePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getEffectivePanel() {
        // The receipts note is on row 0, the label and the actual-cost total on row 1 and the form
        // note on row 2. An empty spacer on row 3 takes all spare height so the rest stays at the
        // top.
        if (effectivePanel == null) {
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.anchor = GridBagConstraints.WEST;
            constraints4.insets = new Insets(0, 0, 8, 8);
            constraints4.gridx = 0;
            constraints4.gridy = 2;
            constraints4.gridwidth = 2;
            constraints4.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.fill = GridBagConstraints.BOTH;
            constraints3.gridx = 0;
            constraints3.gridy = 3;
            constraints3.weightx = 1.0;
            constraints3.weighty = 1.0;
            constraints3.gridwidth = 2;
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.anchor = GridBagConstraints.WEST;
            constraints2.insets = new Insets(8, 0, 8, 8);
            constraints2.gridwidth = 2;
            constraints2.gridx = 0;
            constraints2.gridy = 0;
            constraints2.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.gridx = 1;
            constraints1.gridy = 1;
            constraints1.insets = new Insets(4, 0, 0, 4);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.insets = new Insets(4, 0, 0, 8);
            effectiveLabel = new JLabel();
            effectiveLabel.setName("PVEffLabel");
            effectiveLabel.setText("Total abziehbare Fahrkosten gemäss Formular 'effektive Fahrkosten'");
            effectivePanel = new JPanel();
            effectivePanel.setLayout(new GridBagLayout());
            effectivePanel.setName("EffektivPanel");
            effectivePanel.add(effectiveLabel, gridBagConstraints);
            effectivePanel.add(getEffectiveTotalField(), constraints1);
            effectivePanel.add(getEffectiveNoteArea(), constraints2);
            effectivePanel.add(getSpacerPanel(), constraints3);
            effectivePanel.add(getFormNoteArea(), constraints4);
        }
        return effectivePanel;
    }

    /**
     * This method initializes effectiveTotalField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEffectiveTotalField() {
        if (effectiveTotalField == null) {
            // Unlike the three totals this field stays enabled, so the user types the actual-cost
            // total here; its id comes from setPersonType.
            effectiveTotalField = new IFIntegerField();
            effectiveTotalField.setName("EffektivTotal");
            effectiveTotalField.setUpdateMode(3);
            effectiveTotalField.setColumns(8);
        }
        return effectiveTotalField;
    }

    /**
     * This method initializes effectiveNoteArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getEffectiveNoteArea() {
        if (effectiveNoteArea == null) {
            // A disabled, non-editable, transparent text area with black disabled text works as a
            // word-wrapped label.
            effectiveNoteArea = new JTextArea();
            effectiveNoteArea.setEnabled(false);
            effectiveNoteArea.setOpaque(false);
            effectiveNoteArea
                    .setText("Werden die effektiven Fahrkosten geltend gemacht, sind sämtliche Belege/Rechnungen/Quittungen sowie das Fahrtenbuch der Steuererklärung beizulegen.");
            effectiveNoteArea.setDisabledTextColor(Color.black);
            effectiveNoteArea.setEditable(false);
            effectiveNoteArea.setColumns(10);
            effectiveNoteArea.setLineWrap(true);
            effectiveNoteArea.setWrapStyleWord(true);
            effectiveNoteArea.setName("JLabel3");
        }
        return effectiveNoteArea;
    }

    /**
     * This method initializes spacerPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerPanel() {
        if (spacerPanel == null) {
            spacerPanel = new JPanel();
            spacerPanel.setName("IFPanel");
        }
        return spacerPanel;
    }

    /**
     * This method initializes formNoteArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getFormNoteArea() {
        if (formNoteArea == null) {
            // Same read-only wrapped-label setup as the note above, with twice the column count.
            formNoteArea = new JTextArea();
            formNoteArea.setEnabled(false);
            formNoteArea.setOpaque(false);
            formNoteArea
                    .setText("(das Formular kann bei der Steuerverwaltung angefordert oder über die Webseite der Steuerverwaltung www.sz.ch heruntergeladen werden)");
            formNoteArea.setDisabledTextColor(Color.black);
            formNoteArea.setEditable(false);
            formNoteArea.setColumns(20);
            formNoteArea.setLineWrap(true);
            formNoteArea.setWrapStyleWord(true);
            formNoteArea.setName("JTextArea");
        }
        return formNoteArea;
    }

    /**
     * This method initializes businessVehicleCheck
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getBusinessVehicleCheck() {
        if (businessVehicleCheck == null) {
            // Puts the text to the left of the box with no margin; setPersonType replaces its
            // model id with the prefix plus Geschaeftsfahrzeug.
            businessVehicleCheck = new IFCheckBox();
            businessVehicleCheck.setUpdateMode(3);
            businessVehicleCheck.setModelId("");
            businessVehicleCheck.setHorizontalTextPosition(SwingConstants.LEFT);
            businessVehicleCheck.setMargin(new Insets(0, 0, 0, 0));
            businessVehicleCheck.setText("Benutzen Sie ein Geschäftsfahrzeug?");
        }
        return businessVehicleCheck;
    }

    /**
     * This method initializes vehiclePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getVehiclePanel() {
        if (vehiclePanel == null) {
            // The info button is in column 0 and the label in column 1; the label takes the spare
            // width and is anchored west, so the pair stays at the left edge.
            GridBagConstraints constraints10 = new GridBagConstraints();
            constraints10.gridx = 0;
            constraints10.insets = new Insets(0, 0, 0, 8);
            constraints10.gridy = 0;
            GridBagConstraints constraints9 = new GridBagConstraints();
            constraints9.gridx = 1;
            constraints9.weightx = 1.0;
            constraints9.anchor = GridBagConstraints.WEST;
            constraints9.gridy = 0;
            vehicleLabel = new JLabel();
            vehicleLabel.setText("Auto/Motorrad über 50ccm");
            vehiclePanel = new JPanel();
            vehiclePanel.setLayout(new GridBagLayout());
            vehiclePanel.add(vehicleLabel, constraints9);
            vehiclePanel.add(getInfoButton(), constraints10);
        }
        return vehiclePanel;
    }

    /**
     * This method initializes tableScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            // The vertical scroll bar is always shown; applyPersonTitle later replaces the column
            // header view.
            tableScrollPane = new JScrollPane();
            tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane.setViewportView(getAutoTable());
        }
        return tableScrollPane;
    }


	/**
	 * Runs the superclass step first, then writes this panel's rows and mode through saveData,
	 * which needs setupTable to have run.
	 */
	public void afterSave() {
		super.afterSave();
		saveData();
	}
}
