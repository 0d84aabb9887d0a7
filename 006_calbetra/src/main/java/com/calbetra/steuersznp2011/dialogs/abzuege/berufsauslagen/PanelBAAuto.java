/*
 * Builds a dialog page where one of two persons claims travel costs by car or motorbike.
 * setParameters reads a "type" entry, which picks the person and sets the model-id prefixes of
 * every bound field. A radio panel's value switches a CardLayout between a per-employer cost table
 * and a single effective-cost total. afterModelSet builds the table columns over a
 * BAAutoTableModel and attaches a totalizer that writes the amount column's sum into the car,
 * federal and canton totals. afterSave stores the table and the mode, and validateMandatory checks
 * table cells before the superclass checks. setParameters must run before afterModelSet, because
 * afterModelSet reads both prefixes.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.i18n.Messages;
import com.calbetra.util.BooleanUtil;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComponent;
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
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;

import java.awt.CardLayout;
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
import javax.swing.SwingConstants;
import javax.swing.JTextArea;

/**
 * Dialog page for one person's car or motorbike costs. It also listens to its own input components
 * through inputValueChanged, so that the visible card follows the mode.
 */
public class PanelBAAuto extends FormDialog implements InputValueListener {
    /**
     * Person selector values that applyPersonType and applyDefaultTexts switch on. Any other value
     * makes those switches throw UnsupportedOperationException.
     */
    public final static int GENDER_MALE = 0;
    public final static int GENDER_FEMALE = 1;

    /**
     * Set by applyPersonType. As an int field it starts at 0, which is GENDER_MALE, so the title
     * lookup uses the husband's name when setParameters never named a type.
     */
    private int gender;
    /**
     * Built fresh in afterModelSet. It is shared with the totalizer, the row-detail listener,
     * createRowDialog and afterSave, so none of these may run before the model is set.
     */
    private BAAutoTableModel tableModel = null;
    /**
     * Prefix for person-level model ids ("K2_HE" or "K2_EFHE"). It is handed to the table model
     * and to each row-detail page, and stays null until applyPersonType runs.
     */
    private String personPrefix = null;
    /**
     * Prefix for form-level model ids ("F41_M" or "F41_F"). Each bound total, plate, mode and
     * checkbox id is built from it.
     */
    private String formPrefix = null;
    private JPanel costPanel = null;
    private JLabel costLabel = null;
    private IFIntegerField totalAutoField = null;
    private TableView autoTable = null;
    private IFInfoButton infoButton = null;
    private IFIntegerField totalFederalField = null;
    private IFIntegerField totalCantonField = null;
    private JLabel federalLabel = null;
    private JLabel cantonLabel = null;
    private IFRadioPanel modePanel = null;
    private IFRadioButton flatRateRadio = null;
    private IFRadioButton effectiveRadio = null;
    private IFTextField plateField = null;
    private JLabel plateHintLabel = null;
    /**
     * Starting enabled state of the table, read once when getAutoTable creates it. Nothing here
     * reassigns it, so the table starts disabled.
     */
    private boolean tableEnabled = false;
    private TextColumn employerColumn = null;
    private TextColumn workplaceColumn = null;
    private DateColumn entryDateColumn = null;
    private DateColumn exitDateColumn = null;
    private NumberColumn workDaysColumn = null;
    private NumberColumn kmColumn = null;
    private NumberColumn tripsColumn = null;
    private ComboColumn vehicleColumn = null;
    private NumberColumn amountColumn = null;
    private IFPanel cardPanel = null;
    private JPanel effectivePanel = null;
    private JLabel effectiveLabel = null;
    private IFIntegerField effectiveTotalField = null;
    private JTextArea effectiveNoteArea = null;
    private JPanel spacerPanel = null;
    private JTextArea formNoteArea = null;
    private JLabel plateLabel = null;
    private IFCheckBox companyVehicleBox = null;
    private JPanel headerPanel = null;
    private JLabel headerLabel = null;
    private JScrollPane tableScroll = null;

    /**
     * All components are built eagerly through initialize. Model ids stay unset until
     * setParameters supplies a person type.
     */
    public PanelBAAuto() {
        initialize();
    }

    /**
     * Lays out two rows: the mode panel at row 0 and the card panel at row 1. Only the card panel
     * has weights, so it takes all extra space. Building the card panel pulls in the cost panel,
     * the table scroll pane and the table itself, so these all exist before setParameters assigns
     * their model ids.
     */
    private void initialize() {
        java.awt.GridBagConstraints constraintsIFPanel4 = new GridBagConstraints();

        constraintsIFPanel4.gridx = 0;
        constraintsIFPanel4.fill = GridBagConstraints.BOTH;

        constraintsIFPanel4.weightx = 1.0D;
        constraintsIFPanel4.weighty = 1.0D;

        constraintsIFPanel4.gridy = 1;
        java.awt.GridBagConstraints constraintsIFPanel2 = new GridBagConstraints();

        constraintsIFPanel2.fill = GridBagConstraints.HORIZONTAL;

        constraintsIFPanel2.gridx = 0;
        constraintsIFPanel2.gridy = 2;
        constraintsIFPanel2.weightx = 0.0;
        constraintsIFPanel2.weighty = 0.0;

        constraintsIFPanel2.gridwidth = 9;
        java.awt.GridBagConstraints constraintsOeVSzene1 = new GridBagConstraints();

        constraintsOeVSzene1.anchor = java.awt.GridBagConstraints.WEST;

        constraintsOeVSzene1.gridwidth = 1;

        constraintsOeVSzene1.gridx = 0;
        constraintsOeVSzene1.gridy = 0;

        constraintsOeVSzene1.insets = new java.awt.Insets(0, 0, 12, 0);
        constraintsOeVSzene1.fill = GridBagConstraints.HORIZONTAL;
        java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.gridy = 3;
        // Both total labels are built here rather than in getCostPanel, so they exist before
        // getCostPanel places them.
        cantonLabel = new JLabel();
        cantonLabel.setName("JLabel2");
        cantonLabel.setText("Total Fahrkosten Kanton CHF");
        federalLabel = new JLabel();
        federalLabel.setName("JLabel2");
        federalLabel.setText("Total Fahrkosten Bund CHF");
        // Fixed size of 668 by 284 pixels, not resizable. The scroll pane's always-visible
        // vertical bar absorbs any overflow of table rows.
        this.setLayout(new GridBagLayout());
        this.setBounds(new Rectangle(0, 0, 668, 284));
        this.setResizable(false);
        this.add(getModePanel(), constraintsOeVSzene1);
        this.add(getCardPanel(), constraintsIFPanel4);
    }

    @Override
    public void applyDefaultTexts() {
        // The table header is built from the table's header model and shown as the scroll pane's
        // column header, which places it above the scrolling viewport.
        TableHeader header = new TableHeader(getAutoTable().getHeaderModel(), getAutoTable());

        getTableScroll().setColumnHeaderView(header);
        // Registering here, rather than in initialize, means mode changes reach inputValueChanged
        // only after this call. Events from the total field are also delivered but are ignored
        // there.
        getModePanel().addInputValueListener(this);
        getTotalAutoField().addInputValueListener(this);
        String title = "";

        // The title gets the person's name from the model. If the name is null the title is left
        // as it was, and an unsupported gender throws instead.
        switch (gender) {
        case GENDER_MALE:

            String hsName = (String)getModel().getValue("K1_EhemannName");

            if (hsName != null) {
                setDialogTitle("Auto/Motorrad über 50ccm - " + hsName);
            }

            break;

        case GENDER_FEMALE:

            String frName = (String)getModel().getValue("K1_EhefrauName");

            if (frName != null) {
                setDialogTitle("Auto/Motorrad über 50ccm - " + frName);
            }

            break;

        default:
            throw new UnsupportedOperationException("Type " + gender + " is not supported!");
        }

    }

    @Override
    public void afterModelSet() {

        // The model is prepared before the table model reads from it. The table model is then
        // bound to the person prefix chosen earlier by setParameters.
        DialogUtilities.prepareModel(getModel());
        tableModel = new BAAutoTableModel(getModel(), personPrefix);

        // A missing prefix is only logged and construction goes on, so the table model was already
        // built with a null prefix.
        if (personPrefix == null) {
            ErrorLog.error("Gender not set!");
        }

        // The icon for the detail-button column is loaded as a class resource from the configured
        // "view" image path.
        ImageIcon icon = new ImageIcon(this.getClass().getResource(AppSettings.getImagePath("view", 0, false)));
        // The detail button of a row opens that row's sub-dialog. The accepted flag is read once
        // setVisible returns, and only an accepted dialog leads to resetRow for the same row
        // index.
        TableButtonListener listener = new TableButtonListener() {
                public void onButtonEvent(TableButtonEvent event) {
                    IFDialog dialog = PanelBAAuto.this.createRowDialog(event.getRow());

                    dialog.setVisible(true);

                    if (dialog.getAccepted()) {
                        tableModel.resetRow(event.getRow());
                    }

                }
            };

        // Column indices 0 to 9 address the table model's columns. The third constructor argument
        // differs per column (12 for the text columns, 70 for the combo). Amount, at index 8, is
        // disabled because the totalizer sums it and the user does not type it.
        employerColumn = new TextColumn("Arbeitgeber", 0, 12);
        employerColumn.setFullOpaque(true);
        workplaceColumn = new TextColumn("Arbeitsort", 1, 12);
        workplaceColumn.setFullOpaque(true);
        entryDateColumn = new DateColumn("Eintrittsdatum", 2, 9);
        entryDateColumn.setDateLength(10);
        exitDateColumn = new DateColumn("Austrittsdatum", 3, 9);
        exitDateColumn.setDateLength(10);
        workDaysColumn = new NumberColumn("Arbeitstage", 4, 7);
        kmColumn = new NumberColumn("Km/Weg", 5, 7);
        tripsColumn = new NumberColumn("Fahrten/Tag", 6, 8);
        vehicleColumn = new ComboColumn("Fahrzeug", 7, 70);
        amountColumn = new NumberColumn("Betrag", 8, 6);
        amountColumn.setEnabled(false);
        // The empty first entry lets a row have no vehicle chosen, besides the two vehicle kinds.
        vehicleColumn.addItem("");
        vehicleColumn.addItem("Auto");
        vehicleColumn.addItem("Motorrad");

        // Employer, workplace and both dates are added as fixed columns; the remaining columns are
        // added as scrolling columns. The detail button (model index 9) is placed before the
        // amount column (index 8), so display order differs from model index order.
        getAutoTable().addFixedColumn(employerColumn);
        getAutoTable().addFixedColumn(workplaceColumn);
        getAutoTable().addFixedColumn(entryDateColumn);
        getAutoTable().addFixedColumn(exitDateColumn);
        getAutoTable().addScrollColumn(workDaysColumn);
        getAutoTable().addScrollColumn(kmColumn);
        getAutoTable().addScrollColumn(tripsColumn);
        getAutoTable().addScrollColumn(vehicleColumn);
        
        ButtonColumn detailColumn = new ButtonColumn("", 9, icon, listener, null);

        detailColumn.updateWidth();
        getAutoTable().addScrollColumn(detailColumn);
        getAutoTable().addScrollColumn(amountColumn);
        // The importer is set before the table model, and the totalizer below is attached to the
        // same tableModel instance the view shows.
        getAutoTable().setImporter(SheetImporter.getInstance());
        getAutoTable().setTableModel(tableModel);

        // Totals of the amount column; the canton total is capped at 10000
        new ColumnTotalizer(8) {
            @Override
            public void updateTotal2(IFTableModel model) {
                getTotalAutoField().setValue(model.getColumnTotal(columnIndex));
                getTotalFederalField().setValue(model.getColumnTotal(columnIndex));

                // The cap test reads back the car field just set, not the model total directly. A
                // total of exactly 10000 takes the else branch, which writes the same 10000.
                if (BooleanUtil.toInt(getTotalAutoField().getValue()) < 10000) {
                    getTotalCantonField().setValue(model.getColumnTotal(columnIndex));
                } else {
                    getTotalCantonField().setValue(new Integer(10000));
                }
                // setValue only shows a total; the totals go to their ids, the professional costs' car amount
                getTotalAutoField().writeModelValue();
                getTotalFederalField().writeModelValue();
                getTotalCantonField().writeModelValue();
            }
        }

        .attach(tableModel);

        // Picks the initial mode. A stored effective flag selects the effective radio. Otherwise
        // the flat-rate radio is chosen, and with no rows the table is also disabled explicitly.
        // With rows present, the table keeps whatever enabled state it already has.
        if (BooleanUtil.toBoolean(getModel().getValue(formPrefix + "AutoEffektiv"))) {
            getEffectiveRadio().setSelected(true);
        } else if (tableModel.getRowCount() <= 0) {
            getFlatRateRadio().setSelected(true);
            getAutoTable().setEnabled(false);
        } else {
            getFlatRateRadio().setSelected(true);
        }

        // The card is synced once here, because the radio selection above is made in code and the
        // card must match the mode read from the panel.
        updateCardVisibility();

    }

    @Override
    public void afterSave() {
        // Table rows are saved first. Then the radio panel's current value is written under the
        // same AutoEffektiv key that afterModelSet reads on the next open.
        tableModel.save();
        getModel().setValue(formPrefix + "AutoEffektiv", getModePanel().getValue());
    }

    /**
     * Creates the detail dialog for a table row.
     * @param row  The row of the table
     * @return the dialog
     */
    public IFDialog createRowDialog(int row) {
        // The row page gets the row index, the person prefix and this page's live table model, so
        // its edits act on the same rows shown here. The dialog is parented to this page's window
        // and given the same data model.
        IFDialog dialog = DialogFactory.createDialog(new PanelBAAutoSub(row, personPrefix, tableModel), getParentWindow());

        dialog.setModel2(getModel());

        return dialog;
    }

    /**
     * @param o data to update the content with
     */
    @Override
    public void setParameters(Hashtable o) {
        // The superclass gets the parameters first. A null table is skipped, and a "type" other
        // than "autoMann" or "autoFrau", or none at all, leaves the person and both prefixes
        // unchanged.
        super.setParameters(o);

        if (o != null) {
            Object type = o.get("type");

            if ("autoMann".equals(type)) {
                applyPersonType(GENDER_MALE);
            } else if ("autoFrau".equals(type)) {
                applyPersonType(GENDER_FEMALE);
            }

        }

    }

    /**
     * Stores the person and rebinds every model-bound component to ids built from the two
     * prefixes. Example: for the female person the table binds to "K2_EFHEAufstellung" and the car
     * total to "F41_FAutoTot". Both branches set the same eight ids and differ only in their
     * prefixes.
     */
    private void applyPersonType(int gender) {
        this.gender = gender;

        switch (gender) {
        case GENDER_MALE:
            this.personPrefix = "K2_HE";
            this.formPrefix = "F41_M";
            getAutoTable().setModelId(personPrefix + "Aufstellung");
            getPlateField().setModelId(formPrefix + "AutoNummer");
            getTotalAutoField().setModelId(formPrefix + "AutoTot");
            getEffectiveTotalField().setModelId(formPrefix + "AutoEffektivTotal");
            getTotalFederalField().setModelId(formPrefix + "AutoTotalBund");
            getTotalCantonField().setModelId(formPrefix + "AutoTotalKanton");
            getModePanel().setModelId(formPrefix + "AutoEffektiv");
            getCompanyVehicleBox().setModelId(formPrefix + "Geschaeftsfahrzeug");

            break;

        case GENDER_FEMALE:
            this.personPrefix = "K2_EFHE";
            this.formPrefix = "F41_F";
            getAutoTable().setModelId(personPrefix + "Aufstellung");
            getPlateField().setModelId(formPrefix + "AutoNummer");
            getTotalAutoField().setModelId(formPrefix + "AutoTot");
            getEffectiveTotalField().setModelId(formPrefix + "AutoEffektivTotal");
            getTotalFederalField().setModelId(formPrefix + "AutoTotalBund");
            getTotalCantonField().setModelId(formPrefix + "AutoTotalKanton");
            getModePanel().setModelId(formPrefix + "AutoEffektiv");
            getCompanyVehicleBox().setModelId(formPrefix + "Geschaeftsfahrzeug");

            break;

        default:
            throw new UnsupportedOperationException("Type " + gender + " is not supported!");
        }

    }

    /**
     * This method initializes costPanel
     * @return javax.swing.JPanel
     */
    private JPanel getCostPanel() {
        if (costPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();

            gridBagConstraints9.fill = GridBagConstraints.BOTH;
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.weighty = 1.0D;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.insets = new java.awt.Insets(0, 0, 4, 0);
            gridBagConstraints9.gridx = 2;
            java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();

            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.gridy = 0;
            java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();

            gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints5.insets = new java.awt.Insets(0, 0, 2, 20);
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.gridy = 3;
            gridBagConstraints5.fill = GridBagConstraints.NONE;

            java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

            gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints4.insets = new java.awt.Insets(0, 0, 0, 20);
            gridBagConstraints4.gridx = 3;

            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.fill = GridBagConstraints.NONE;

            java.awt.GridBagConstraints costKantonFieldConstraints = new GridBagConstraints();

            costKantonFieldConstraints.anchor = java.awt.GridBagConstraints.EAST;

            costKantonFieldConstraints.gridx = 2;
            costKantonFieldConstraints.gridy = 3;
            costKantonFieldConstraints.weightx = 1.0;
            costKantonFieldConstraints.insets = new java.awt.Insets(0, 0, 2, 8);

            java.awt.GridBagConstraints costFederalFieldConstraints = new GridBagConstraints();

            costFederalFieldConstraints.anchor = java.awt.GridBagConstraints.EAST;

            costFederalFieldConstraints.gridx = 2;
            costFederalFieldConstraints.gridy = 4;

            costFederalFieldConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
            // This hint label is created here but is not added to any panel in this method.
            plateHintLabel = new JLabel();
            plateHintLabel.setText("Kontrollschild-Nr. (Z.B. SZ 1)");

            java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();

            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 20);
            java.awt.GridBagConstraints vioTableDescLabelConstraints = new GridBagConstraints();

            vioTableDescLabelConstraints.anchor = java.awt.GridBagConstraints.EAST;
            vioTableDescLabelConstraints.gridx = 2;
            vioTableDescLabelConstraints.gridy = 2;
            vioTableDescLabelConstraints.weightx = 1.0;
            vioTableDescLabelConstraints.gridwidth = 1;
            vioTableDescLabelConstraints.insets = new java.awt.Insets(0, 0, 2, 8);
            costLabel = new JLabel();
            costLabel.setName("JLabel2");
            costLabel.setText("Kosten CHF");
            costPanel = new JPanel();
            costPanel.setLayout(new GridBagLayout());
            // The panel name becomes its card name in getCardPanel.
            costPanel.setName("OeVPanel");
            costPanel.add(getHeaderPanel(), gridBagConstraints8);
            costPanel.add(getTableScroll(), gridBagConstraints9);
            costPanel.add(costLabel, vioTableDescLabelConstraints);
            costPanel.add(getTotalAutoField(), gridBagConstraints);
            // The constraint names are crossed relative to their use. Go by gridy: cantonLabel
            // sits at row 4 beside the canton total, and federalLabel at row 3 beside the federal
            // total.
            costPanel.add(cantonLabel, costFederalFieldConstraints);
            costPanel.add(federalLabel, costKantonFieldConstraints);
            costPanel.add(getTotalCantonField(), gridBagConstraints4);
            costPanel.add(getTotalFederalField(), gridBagConstraints5);
        }

        return costPanel;
    }

    /**
     * This method initializes totalAutoField	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTotalAutoField() {
        if (totalAutoField == null) {
            totalAutoField = new IFIntegerField();
            totalAutoField.setEnabled(false);
            totalAutoField.setOpaque(false);
            totalAutoField.setDisabledTextColor(java.awt.Color.black);
            totalAutoField.setEditable(false);
            totalAutoField.setColumns(10);
            totalAutoField.setUpdateMode(3);
            totalAutoField.setName("TotAuto");
        }

        return totalAutoField;
    }

    /**
     * This method initializes autoTable        
     * @return com.calbetra.swing.table.TableView    
     */
    private TableView getAutoTable() {
        if (autoTable == null) {
            autoTable = new TableView();
            autoTable.setName("AutoTable");
            autoTable.setEnabled(tableEnabled);
        }

        return autoTable;
    }

    /**
     * This method initializes infoButton     
     * @return com.calbetra.swing.IFInfoButton 
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setInfoText("Es können nur die effektiven Anzahl Arbeitstage geltend gemacht werden (pro Jahr maximal 240 Arbeitstage).\n\n Im Vermögen ist das entsprechende Fahrzeug anzugeben.");
        }

        return infoButton;
    }

    /**
     * This method initializes totalFederalField 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTotalFederalField() {
        if (totalFederalField == null) {
            totalFederalField = new IFIntegerField();
            totalFederalField.setEnabled(false);
            totalFederalField.setOpaque(false);
            totalFederalField.setDisabledTextColor(java.awt.Color.black);
            totalFederalField.setEditable(false);
            totalFederalField.setColumns(10);
            totalFederalField.setUpdateMode(3);
            totalFederalField.setName("TotKostenBund");
        }

        return totalFederalField;
    }

    /**
     * This method initializes totalCantonField 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTotalCantonField() {
        if (totalCantonField == null) {
            totalCantonField = new IFIntegerField();
            totalCantonField.setEnabled(false);
            totalCantonField.setOpaque(false);
            totalCantonField.setDisabledTextColor(java.awt.Color.black);
            totalCantonField.setEditable(false);
            totalCantonField.setColumns(10);
            totalCantonField.setUpdateMode(3);
            totalCantonField.setName("TotKostenKanton");
        }

        return totalCantonField;
    }

    /**
     * This method initializes modePanel
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getModePanel() {
        if (modePanel == null) {
            java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();

            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridwidth = 6;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.fill = GridBagConstraints.NONE;
            gridBagConstraints12.gridy = 1;

            java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            plateLabel = new JLabel();
            plateLabel.setName("JLabel2");
            plateLabel.setText("Kontrollschild-Nr. (z.B. SZ 1)");
            java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

            gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 6);
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.gridx = 3;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
            java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();

            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new java.awt.Insets(4, 6, 0, 26);
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.gridx = 5;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();

            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.gridx = 0;
            java.awt.GridBagConstraints gridBagConstraints61 = new GridBagConstraints();

            gridBagConstraints61.gridy = 0;
            gridBagConstraints61.anchor = GridBagConstraints.WEST;
            gridBagConstraints61.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints61.weightx = 1.0;
            gridBagConstraints61.gridx = 0;
            modePanel = new IFRadioPanel();
            modePanel.setLayout(new GridBagLayout());

            modePanel.setSpan(7);
            modePanel.setValueType(0);
            modePanel.setDefaultIndex(-1);

            modePanel.setPropertyName("Pauschal");
            modePanel.setAlignment(0);
            modePanel.add(getFlatRateRadio(), gridBagConstraints61);
            modePanel.add(getEffectiveRadio(), gridBagConstraints10);
            modePanel.add(getPlateField(), gridBagConstraints);
            modePanel.add(plateLabel, gridBagConstraints2);
            modePanel.add(getCompanyVehicleBox(), gridBagConstraints12);
        }

        return modePanel;
    }

    /**
     * Called when a value of a component changes.
     * 
     * @param source The component caused the value change.
     * 
     * @param property The name of the changed value.
     * 
     * @param value The new value.
     */
    @Override
    public void handleCommand(Component source, String property, Object value) {
        // equals is called on property, so a null property throws NullPointerException. Any other
        // property is passed on to the superclass.
        if (property.equals("Pauschal")) {
            // The table is editable while the flat-rate radio, whose card shows it, is selected.
            if (getFlatRateRadio().isSelected()) {
                getAutoTable().setEnabled(true);
            } else {
                getAutoTable().setEnabled(false);
            }
        } else {
            super.handleCommand(source, property, value);
        }
    }

    /**
     * This method initializes flatRateRadio		
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getFlatRateRadio() {
        if (flatRateRadio == null) {
            flatRateRadio = new IFRadioButton();
            flatRateRadio.setName("Pauschal");
            flatRateRadio.setText("Pauschal");
        }

        return flatRateRadio;
    }

    /**
     * This method initializes effectiveRadio		
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getEffectiveRadio() {
        if (effectiveRadio == null) {
            effectiveRadio = new IFRadioButton();
            effectiveRadio.setName("Effektiv");
            effectiveRadio.setText("Effektiv");
        }

        return effectiveRadio;
    }

    /**
     * This method initializes plateField
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getPlateField() {
        if (plateField == null) {
            plateField = new IFTextField();
            plateField.setColumns(8);
            plateField.setUpdateMode(3);
            plateField.setName("AutoNummer");
        }

        return plateField;
    }

    // Shows the cost table unless effective costs are selected
    private void updateCardVisibility() {
        // Depends on the card order set in getCardPanel: the cost panel is added first and the
        // effective panel last. A mode value that BooleanUtil reads as false shows the first card;
        // one read as true shows the last.
        CardLayout layout = (CardLayout)getCardPanel().getLayout();

        if (!BooleanUtil.toBoolean(getModePanel().getValue())) {
            layout.first(getCardPanel());
        } else {
            layout.last(getCardPanel());
        }

    }

    /**
     * Method for notification to InputValue changes.
     */
    public void inputValueChanged(InputValueEvent event) {
        // Both the mode panel and the car total field notify this method, but only mode panel
        // events change the card.
        if (event.getSource() == getModePanel()) {
            updateCardVisibility();
        }

    }

    /**
     * This method initializes cardPanel
     * @return com.calbetra.swing.IFPanel
     */
    private IFPanel getCardPanel() {
        if (cardPanel == null) {
            cardPanel = new IFPanel();
            cardPanel.setLayout(new CardLayout());
            getCardPanel().add(getCostPanel(), getCostPanel().getName());
            getCardPanel().add(getEffectivePanel(), getEffectivePanel().getName());
        }

        return cardPanel;
    }

    /**
     * This method initializes EffektivPanel
     * @return javax.swing.JPanel
     */
    private JPanel getEffectivePanel() {
        if (effectivePanel == null) {
            java.awt.GridBagConstraints gridBagConstraints18 = new GridBagConstraints();

            gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints18.insets = new java.awt.Insets(0, 0, 8, 8);
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.gridy = 2;
            gridBagConstraints18.gridwidth = 2;
            gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
            java.awt.GridBagConstraints gridBagConstraints17 = new GridBagConstraints();

            gridBagConstraints17.fill = GridBagConstraints.BOTH;
            gridBagConstraints17.gridx = 0;

            gridBagConstraints17.gridy = 3;
            gridBagConstraints17.weightx = 1.0D;
            gridBagConstraints17.weighty = 1.0D;
            gridBagConstraints17.gridwidth = 2;
            java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();

            gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints15.insets = new java.awt.Insets(8, 0, 8, 8);
            gridBagConstraints15.gridwidth = 2;
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 0;
            gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
            java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();

            gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.gridy = 1;
            gridBagConstraints14.insets = new java.awt.Insets(4, 0, 0, 4);
            java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();

            gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 1;
            gridBagConstraints13.insets = new java.awt.Insets(4, 0, 0, 8);
            effectiveLabel = new JLabel();
            effectiveLabel.setName("PVEffLabel");
            effectiveLabel.setText("Total abziehbare Fahrkosten gemäss Formular 'effektive Fahrkosten'");
            effectivePanel = new JPanel();
            effectivePanel.setLayout(new GridBagLayout());
            effectivePanel.setName("EffektivPanel");
            effectivePanel.add(effectiveLabel, gridBagConstraints13);
            effectivePanel.add(getEffectiveTotalField(), gridBagConstraints14);
            effectivePanel.add(getEffectiveNoteArea(), gridBagConstraints15);
            effectivePanel.add(getSpacerPanel(), gridBagConstraints17);
            effectivePanel.add(getFormNoteArea(), gridBagConstraints18);
        }

        return effectivePanel;
    }

    /**
     * This method initializes effectiveTotalField
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEffectiveTotalField() {
        if (effectiveTotalField == null) {
            effectiveTotalField = new IFIntegerField();
            effectiveTotalField.setName("EffektivTotal");
            effectiveTotalField.setUpdateMode(3);
            effectiveTotalField.setColumns(8);
        }

        return effectiveTotalField;
    }

    /**
     * This method initializes effectiveNoteArea
     * @return javax.swing.JTextArea
     */
    private JTextArea getEffectiveNoteArea() {
        if (effectiveNoteArea == null) {
            effectiveNoteArea = new JTextArea();
            effectiveNoteArea.setEnabled(false);
            effectiveNoteArea.setOpaque(false);
            effectiveNoteArea.setText("Werden die effektiven Fahrkosten geltend gemacht, sind sämtliche Belege/Rechnungen/Quittungen sowie das Fahrtenbuch der Steuererklärung beizulegen.");

            effectiveNoteArea.setDisabledTextColor(java.awt.Color.black);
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
     * @return javax.swing.JTextArea
     */
    private JTextArea getFormNoteArea() {
        if (formNoteArea == null) {
            formNoteArea = new JTextArea();
            formNoteArea.setEnabled(false);
            formNoteArea.setOpaque(false);
            formNoteArea.setText("(das Formular kann bei der Steuerverwaltung angefordert oder über die Webseite der Steuerverwaltung www.sz.ch heruntergeladen werden)");
            formNoteArea.setDisabledTextColor(java.awt.Color.black);
            formNoteArea.setEditable(false);
            formNoteArea.setColumns(20);
            formNoteArea.setLineWrap(true);
            formNoteArea.setWrapStyleWord(true);
            formNoteArea.setName("JTextArea");
        }

        return formNoteArea;
    }
    /**
     * This method initializes companyVehicleBox
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getCompanyVehicleBox() {
        if (companyVehicleBox == null) {
            companyVehicleBox = new IFCheckBox();
            companyVehicleBox.setUpdateMode(3);
            companyVehicleBox.setModelId("");
            companyVehicleBox.setHorizontalTextPosition(SwingConstants.LEFT);
            companyVehicleBox.setMargin(new Insets(0, 0, 0, 0));
            companyVehicleBox.setText("Benutzen Sie ein Geschäftsfahrzeug?");
        }
        return companyVehicleBox;
    }
    /**
     * This method initializes headerPanel	
     * @return javax.swing.JPanel	
     */
    private JPanel getHeaderPanel() {
        if (headerPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.insets = new java.awt.Insets(0, 0, 0, 8);
            gridBagConstraints7.gridy = 0;
            java.awt.GridBagConstraints gridBagConstraintsb = new GridBagConstraints();
            gridBagConstraintsb.gridx = 1;
            gridBagConstraintsb.weightx = 1.0;
            gridBagConstraintsb.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraintsb.gridy = 0;
            headerLabel = new JLabel();
            headerLabel.setText("Auto/Motorrad über 50ccm");
            headerPanel = new JPanel();
            headerPanel.setLayout(new GridBagLayout());

            headerPanel.add(headerLabel, gridBagConstraintsb);
            headerPanel.add(getInfoButton(), gridBagConstraints7);


        }
        return headerPanel;
    }
    /**
     * This method initializes tableScroll	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getTableScroll() {
        if (tableScroll == null) {
            tableScroll = new JScrollPane();
            tableScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScroll.setViewportView(getAutoTable());
        }
        return tableScroll;
    }
    /**
     * Checks the mandatory cells of the table before the superclass checks.
     */
    @Override
    public boolean validateMandatory() {
        // This local variable reads the model from the table view and hides the field of the same
        // name.
        IFTableModel tableModel = getAutoTable().getTableModel();

        int rowCount = tableModel.getRowCount();
        // Only columns 4 to 7 are checked (work days, km, trips, vehicle). The first mandatory
        // cell found null ends the scan. Example: row 2, column 5 mandatory and empty shows the
        // table and asks the user; confirming returns true at once, and the superclass checks are
        // skipped.
        for (int row = 0; row < rowCount; row++) {
            for (int column = 4; column < 8; column++) {
                if (tableModel.isMandatory(row, column)) {
                    if (tableModel.getValue(row, column) == null) {
                        showComponent(getAutoTable());
                        if (MessageBox.showConfirm(this, Messages.getString("emptymandatorytable.title"), Messages.getString("emptymandatorytable.message"))) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        // Reached only when no checked mandatory cell was empty, including when the table has no
        // rows.
        return super.validateMandatory();
    }
    /**
     * Creates the table component for the working-day total fields.
     */
    @Override
    public IFComponent findComponent(TooltipSpec cr) {
        // The working-day total keys of both persons resolve to the table with column 4 (work
        // days) marked. Every other key is passed to the superclass.
        if ("F41_FAutoArbeitstageTotal".equals(cr.getKey()) || "F41_MAutoArbeitstageTotal".equals(cr.getKey())) {
            return getAutoTable().showColumnAsMarked(cr, 4);
        }
        return super.findComponent(cr);
    }
}
