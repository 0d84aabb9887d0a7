/*
 * Builds a Swing form for disability-related costs: five yes/no questions, each paired with a
 * check box, a cost table, and a panel with a contribution amount, the contributor's name and a
 * total, each bound to the data model through a model id. The constructor lays out the panels, and
 * each widget is created once by its create method. initialize() then adds the table columns,
 * including a person choice filled from names in the data model. It also listens to
 * F62_BehTableEnable so that the table is enabled only while that value is Boolean.TRUE, and
 * disconnect() removes that listener again. validateMandatory() rejects an enabled table in which
 * any committed row lacks a person, before the superclass checks run.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TableEditorPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Every widget field starts as null and is built on the first call to its create method, so layout
 * code, initialize(), valueChanged() and validateMandatory() can each call createCostTable() and
 * get the same instance.
 */
public class BehinderungsKosten extends com.calbetra.forms.swing.FormMainPanel
implements com.calbetra.swing.event.ValueChangedListener
{

    private com.calbetra.swing.IFPanel doctorPanel = null;
    private javax.swing.JLabel doctorLabel = null;
    private com.calbetra.swing.IFInfoButton infoButton = null;
    private com.calbetra.swing.IFCheckBox helplessCheckBox = null;
    private com.calbetra.swing.IFCheckBox disabilityCheckBox = null;
    private com.calbetra.swing.IFCheckBox aidsCheckBox = null;
    private com.calbetra.swing.IFCheckBox homeCheckBox = null;
    private com.calbetra.swing.IFCheckBox questionnaireCheckBox = null;
    /**
     * Shared by the layout, the column setup, the enable handling and the mandatory check; it is
     * always reached through createCostTable(), so it exists whenever any of them runs.
     */
    private com.calbetra.swing.table.TableEditorPanel costTable = null;
    private com.calbetra.swing.IFPanel costPanel = null;
    private javax.swing.JLabel totalLabel = null;
    private com.calbetra.swing.IFIntegerField totalField = null;
    private com.calbetra.swing.IFPanel benefitPanel = null;
    private com.calbetra.swing.IFPanel questionPanel = null;
    private javax.swing.JLabel disabilityLabel = null;
    private javax.swing.JLabel helplessLabel = null;
    private javax.swing.JLabel aidsLabel = null;
    private javax.swing.JLabel homeLabel = null;
    private javax.swing.JLabel contributionLabel = null;
    private com.calbetra.swing.IFIntegerField contributionField = null;
    private com.calbetra.swing.IFTextField contributionNameField = null;

    /**
     * This is the default constructor
     */
    public BehinderungsKosten() {
        super();
        // Calling the create methods from buildLayout() means all widgets exist once construction
        // finishes, before initialize() adds columns to the table.
        buildLayout();
    }

    /**
     * Rows 1 to 5 hold the question labels in column 0 and their check boxes in column 2, each
     * block spanning five grid rows. The table fills row 6 across all three columns and the cost
     * summary sits in row 7 below it.
     */
    private void buildLayout() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

        this.setLayout(new GridBagLayout());

        // Table
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 6;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.gridwidth = 3;
        gridBagConstraints3.insets = new Insets(0, 0, 4, 0);

        // Kostenpanel
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 7;
        gridBagConstraints4.gridwidth = 3;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;

        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridheight = 5;
        gridBagConstraints2.anchor = GridBagConstraints.NORTH;
        gridBagConstraints2.insets = new Insets(0, 0, 32, 16);

        // BenefitPanel
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridheight = 5;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 32, 0);
        gridBagConstraints1.weightx = 1.0;

        // QuestionPanel
        gridBagConstraints.gridx = 0;
        // Vertical fill lets the question rows, which each have weighty 1, spread over the whole
        // height of the five-row block.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.insets = new Insets(0, 0, 32, 16);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;

        this.setPanelTitle("Behinderungsbedingte Kosten / Effektive Kosten");

        // Positions come from the constraints, not from the order of the add calls.
        add(createCostTable(), gridBagConstraints3);
        add(createCostPanel(), gridBagConstraints4);
        add(createBenefitPanel(), gridBagConstraints1);
        add(createQuestionPanel(), gridBagConstraints);
    }

    /**
     * This method initializes doctorPanel
     * 
     * @return com.calbetra.swing.IFPanel
     */
    private com.calbetra.swing.IFPanel createDoctorPanel() {
        // Holds the fifth question: a label with an info button beside it. Its answer is
        // questionnaireCheckBox, the fifth entry in benefitPanel.
        if (doctorPanel == null) {
            doctorLabel = new javax.swing.JLabel();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            doctorPanel = new com.calbetra.swing.IFPanel();
            doctorPanel.setLayout(new GridBagLayout());
            doctorLabel.setText("Ihr Arzt hat den \u00c4rztefragebogen ausgef\u00fcllt");
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            doctorPanel.add(doctorLabel, gridBagConstraints);
            doctorPanel.add(createInfoButton(), gridBagConstraints1);
        }
        return doctorPanel;
    }

    /**
     * This method initializes infoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private com.calbetra.swing.IFInfoButton createInfoButton() {
        if (infoButton == null) {
            infoButton = new com.calbetra.swing.IFInfoButton();
            infoButton.setInfoText("Der Fragebogen kann bei dem Gemeindesteueramt bezogen resp. auf der Homepage der Kantonalen Steuerverwaltung (www.sz.ch/steuern) heruntergeladen werden.");
            infoButton.setIconSize(0);
        }
        return infoButton;
    }

    /**
     * This method initializes helplessCheckBox
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private com.calbetra.swing.IFCheckBox createHelplessCheckBox() {
        if (helplessCheckBox == null) {
            helplessCheckBox = new com.calbetra.swing.IFCheckBox();
            helplessCheckBox.setMargin(new Insets(0, 0, 0, 0));
            // The model id binds the box to that data model value. The four other boxes follow the
            // same pattern with their own ids.
            helplessCheckBox.setModelId("F62_BezugHilflos02");
            helplessCheckBox.setUpdateMode(3);
            helplessCheckBox.setText("Ja");
        }
        return helplessCheckBox;
    }

    /**
     * This method initializes disabilityCheckBox
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private com.calbetra.swing.IFCheckBox createDisabilityCheckBox() {
        if (disabilityCheckBox == null) {
            disabilityCheckBox = new com.calbetra.swing.IFCheckBox();
            disabilityCheckBox.setMargin(new Insets(0, 0, 0, 0));
            disabilityCheckBox.setModelId("F62_BezugIV02");
            disabilityCheckBox.setUpdateMode(3);
            disabilityCheckBox.setText("Ja");
        }
        return disabilityCheckBox;
    }

    /**
     * This method initializes aidsCheckBox
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private com.calbetra.swing.IFCheckBox createAidsCheckBox() {
        if (aidsCheckBox == null) {
            aidsCheckBox = new com.calbetra.swing.IFCheckBox();
            aidsCheckBox.setMargin(new Insets(0, 0, 0, 0));
            aidsCheckBox.setModelId("F62_BezugHilfsmittel02");
            aidsCheckBox.setUpdateMode(3);
            aidsCheckBox.setText("Ja");
        }
        return aidsCheckBox;
    }

    /**
     * This method initializes homeCheckBox
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private com.calbetra.swing.IFCheckBox createHomeCheckBox() {
        if (homeCheckBox == null) {
            homeCheckBox = new com.calbetra.swing.IFCheckBox();
            homeCheckBox.setMargin(new Insets(0, 0, 0, 0));
            homeCheckBox.setModelId("F62_BezugHeim02");
            homeCheckBox.setUpdateMode(3);
            homeCheckBox.setText("Ja");
        }
        return homeCheckBox;
    }

    /**
     * This method initializes questionnaireCheckBox
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private com.calbetra.swing.IFCheckBox createQuestionnaireCheckBox() {
        if (questionnaireCheckBox == null) {
            questionnaireCheckBox = new com.calbetra.swing.IFCheckBox();
            questionnaireCheckBox.setMargin(new Insets(0, 0, 0, 0));
            questionnaireCheckBox.setModelId("F62_BezugAerztebogen02");
            questionnaireCheckBox.setUpdateMode(3);
            questionnaireCheckBox.setText("Ja");
        }
        return questionnaireCheckBox;
    }

    /**
     * This method initializes costTable
     * 
     * @return com.calbetra.swing.table.TableEditorPanel
     */
    private TableEditorPanel createCostTable() {
        if (costTable == null) {
            costTable = new TableEditorPanel();
            // The text names the rule for claiming costs, but nothing here derives the table's
            // enabled state from the check boxes. That state follows F62_BehTableEnable; see
            // initialize() and valueChanged().
            costTable.showInfo("Behinderungsbedingte Kosten k\u00f6nnen geltend gemacht werden, wenn mindestens eine der obigen Fragen mit Ja beantwortet wird.");
            // Binds the table to the table element in the model. Its columns are added later, in
            // initialize(), not here.
            costTable.setModelId2("F62_BehKostenTable");
            costTable.setUpdateMode2(3);
        }
        return costTable;
    }

    /**
     * This method initializes costPanel
     * 
     * @return com.calbetra.swing.IFPanel
     */
    private com.calbetra.swing.IFPanel createCostPanel() {
        if (costPanel == null) {
            // Row 0 holds the contribution label in column 0, the name field in column 1 and the
            // amount in column 2. Row 1 holds the total label across columns 0 to 1 and the total
            // field in column 2, so both numeric fields line up at the right edge.
            GridBagConstraints gridBagConstraints_0 = new GridBagConstraints();
            gridBagConstraints_0.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints_0.gridy = 0;
            gridBagConstraints_0.insets = new Insets(0, 4, 4, 0);
            // The name field is the only component in this panel with horizontal fill and weight,
            // so it absorbs any extra width.
            gridBagConstraints_0.weightx = 1.0;
            gridBagConstraints_0.gridx = 1;
            GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
            gridBagConstraints_1.fill = GridBagConstraints.NONE;
            gridBagConstraints_1.gridy = 0;
            gridBagConstraints_1.anchor = GridBagConstraints.EAST;
            gridBagConstraints_1.insets = new Insets(0, 4, 4, 0);
            gridBagConstraints_1.gridx = 2;
            GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
            gridBagConstraints_2.gridx = 0;
            gridBagConstraints_2.anchor = GridBagConstraints.WEST;
            gridBagConstraints_2.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints_2.gridy = 0;
            contributionLabel = new javax.swing.JLabel();
            contributionLabel.setText("Kostenbeteiligung durch");
            totalLabel = new javax.swing.JLabel();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            costPanel = new com.calbetra.swing.IFPanel();
            costPanel.setLayout(new GridBagLayout());
            totalLabel.setText("Total effektiv behinderungsbedingte Mehrkosten");
            // The total label spans two columns so that it lines up under both the contribution
            // label and the name field.
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.weightx = 1;
            gridBagConstraints11.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints21.gridx = 1;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.anchor = GridBagConstraints.EAST;
            gridBagConstraints21.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints31.gridx = 2;
            gridBagConstraints31.gridy = 1;
            gridBagConstraints31.anchor = GridBagConstraints.EAST;
            gridBagConstraints31.insets = new Insets(0, 0, 0, 0);
            costPanel.add(totalLabel, gridBagConstraints11);
            costPanel.add(createTotalField(), gridBagConstraints31);
            costPanel.add(contributionLabel, gridBagConstraints_2);
            costPanel.add(createContributionField(), gridBagConstraints_1);
            costPanel.add(createContributionNameField(), gridBagConstraints_0);
        }
        return costPanel;
    }

    /**
     * This method initializes totalField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField createTotalField() {
        if (totalField == null) {
            totalField = new com.calbetra.swing.IFIntegerField();
            totalField.setColumns(8);
            // The total is bound to its own model id, F62_TotBehKostenTable02; nothing in this
            // panel adds up the table's amounts.
            totalField.setModelId("F62_TotBehKostenTable02");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * The table columns appear in the order of the addColumn calls: date, cost type, person from
     * buildPersonColumn(), then amount. Moving the buildPersonColumn() call moves the person
     * column.
     */
    protected void initialize() {
        // Runs before buildPersonColumn(), which reads first names from the same data model.
        com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities.loadSpouseInfo(getDataModel());
        // Registers this panel for later changes. disconnect() removes the same listener, so the
        // two must use the same element id.
        getModel().findElement("F62_BehTableEnable").addValueChangedListener(this);
        createCostTable().addColumn(new com.calbetra.swing.table.DateTableColumn("Zahlungs-\ndatum", "F62_BehKostenDatum", 8));
        createCostTable().addColumn(new com.calbetra.swing.table.TextColumn("Art der angefallenen Kosten nach Abzug\nallf\u00e4lliger Versicherungsleistungen", "F62_BehKostenArt", 30));
        buildPersonColumn();
        createCostTable().addColumn(new com.calbetra.swing.table.IntegerColumn("Betrag", "F62_BehKostenBetrag02", 8));

        // A listener reports only changes, so the current value is applied once here.
        // Boolean.TRUE.equals treats null or any non-Boolean value as false and leaves the table
        // disabled.
        createCostTable().setEnabled(Boolean.TRUE.equals(getDataModel().getValue("F62_BehTableEnable")));

    }

    /**
     * Choices are added in a fixed order: K1_Vorname, then K1_VornameEF, then the children's
     * names, then "Dritte", and null values are skipped. For example, with first names Anna and
     * Beat, K1_AnzKinderEffektiv of 2 and a null name in the second child row, the list reads
     * Anna, Beat, the first child's name, Dritte.
     */
    private void buildPersonColumn() {
        // The list is fixed when initialize() runs. Later edits to the names or the children table
        // do not reach this column.
        final ComboColumn personColumn = new ComboColumn("f\u00fcr wen", "F62_BehKostenPerson", 100);

        Object o_vorname = getDataModel().getValue("K1_Vorname");
        Object o_VornameEF = getDataModel().getValue("K1_VornameEF");

        if (o_vorname != null)
            personColumn.addEntry(o_vorname.toString());
        if (o_VornameEF != null)
            personColumn.addEntry(o_VornameEF.toString());

        // add the names of the children
        final IFTableModel modelGUeterve = (IFTableModel)getModel().findElement("K1_KinderTable");
        // The column is looked up by its id, so the code does not depend on where K1_KINAM sits in
        // the children table.
        final int columnIndex1 = modelGUeterve.getColumnIndex("K1_KINAM");
        // Only the first K1_AnzKinderEffektiv rows are read, even if the children table holds more
        // rows. The count is converted with NumberMath.toInt on each pass of the loop.
        for (int i = 0; i < NumberMath.toInt(getDataModel().getValue("K1_AnzKinderEffektiv")); i++) {
            if (modelGUeterve.getValue(i, columnIndex1) != null) {
                personColumn.addEntry(modelGUeterve.getValue(i, columnIndex1).toString());
            }
        }
        
        // entry for third parties
        personColumn.addEntry("Dritte");
        // With an editable column the user may also type a name that is not in the list.
        personColumn.setEditable(true);
        // The only column added through addMandatoryColumn. validateMandatory() also checks this
        // column by its id, F62_BehKostenPerson.
        createCostTable().addMandatoryColumn(personColumn);
    }
    
    /**
     * This method initializes benefitPanel
     * 
     * @return com.calbetra.swing.IFPanel
     */
    private com.calbetra.swing.IFPanel createBenefitPanel() {
        if (benefitPanel == null) {
            benefitPanel = new com.calbetra.swing.IFPanel();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            benefitPanel.setLayout(new GridBagLayout());
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
            benefitPanel.add(createDisabilityCheckBox(), gridBagConstraints);
            benefitPanel.add(createHelplessCheckBox(), gridBagConstraints1);
            benefitPanel.add(createAidsCheckBox(), gridBagConstraints2);
            benefitPanel.add(createHomeCheckBox(), gridBagConstraints3);
            benefitPanel.add(createQuestionnaireCheckBox(), gridBagConstraints4);
        }
        return benefitPanel;
    }

    /**
     * This method initializes questionPanel
     * 
     * @return com.calbetra.swing.IFPanel
     */
    private com.calbetra.swing.IFPanel createQuestionPanel() {
        if (questionPanel == null) {
            questionPanel = new com.calbetra.swing.IFPanel();
            disabilityLabel = new javax.swing.JLabel();
            helplessLabel = new javax.swing.JLabel();
            aidsLabel = new javax.swing.JLabel();
            homeLabel = new javax.swing.JLabel();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            questionPanel.setLayout(new GridBagLayout());
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints.weighty = 1;
            gridBagConstraints.weightx = 1;
            disabilityLabel.setText("Sie sind Bez\u00fcgerIn von Leistungen der Invalidenversicherung");
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints1.weighty = 1;
            gridBagConstraints1.weightx = 1;
            helplessLabel.setText("Sie sind Bez\u00fcgerIn von Hilflosenentsch\u00e4digungen");
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints2.weighty = 1;
            gridBagConstraints2.weightx = 1;
            aidsLabel.setText("Sie beziehen Hilfsmittel gem\u00e4ss AHVG, UVG oder MVG");
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints3.weighty = 1;
            gridBagConstraints3.weightx = 1;
            homeLabel.setText("Sie sind Heimbewohner mit BESA-Stufe 2-4");
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints4.weighty = 1;
            gridBagConstraints4.weightx = 1;
            questionPanel.add(disabilityLabel, gridBagConstraints);
            questionPanel.add(helplessLabel, gridBagConstraints1);
            questionPanel.add(aidsLabel, gridBagConstraints2);
            questionPanel.add(homeLabel, gridBagConstraints3);
            questionPanel.add(createDoctorPanel(), gridBagConstraints4);
        }
        return questionPanel;
    }

    public void valueChanged(com.calbetra.swing.event.ValueChangedEvent e) {
        // The event source is cast to ValueModel, so this listener must only be registered
        // on value containers; the only one registered here is F62_BehTableEnable.
        createCostTable().setEnabled(Boolean.TRUE.equals(((ValueModel) e.getSource()).getCurrentValue()));
    }

    public void disconnect() {
        // Without this call the model element keeps a reference to this panel and goes on toggling
        // its table after the form is disconnected.
        getModel().findElement("F62_BehTableEnable").removeValueChangedListener(this);
        super.disconnect();
    }

    /**
     * Checks run only while the table is enabled, so a disabled table with empty person cells
     * still passes on to the superclass checks.
     */
    public boolean validateMandatory() {
        if (createCostTable().isEnabled()) {
            IFTableModel tableModel = createCostTable().getModel();
            final int columnIndex = tableModel.getColumnIndex("F62_BehKostenPerson");
            // This is the number of rows to check, an exclusive bound, not the index of the last
            // row. For example, with 5 rows of which 1 is a working row, rows 0 to 3 are checked
            // and row 4 is skipped.
            final int lastRowIndex = tableModel.getRowCount() - tableModel.getWorkingRowCount();

            for (int i = 0; i < lastRowIndex; i++) {
                final Object object = tableModel.getValue(i, columnIndex);
                // Null and the empty string both count as missing. The first missing row shows one
                // alert and returns false without running the superclass checks.
                if (object == null || "".equals(object)) {
                    Alert.showInfo(this,
                            "Bitte tragen Sie in jeder Zeile die Person ein, f\u00fcr welche die Kosten geltend gemacht werden.");
                    return false;
                }
            }
        }
        // Reached only when the table is disabled or every checked row names a person.
        return super.validateMandatory();
    }

    /**
     * This method initializes contributionField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField createContributionField() {
        if (contributionField == null) {
            // Holds the contribution amount. It shares column 2 of costPanel with totalField, and
            // both are 8 columns wide.
            contributionField = new com.calbetra.swing.IFIntegerField();
            contributionField.setColumns(8);
            contributionField.setUpdateMode(3);
            contributionField.setModelId("F62_KostenbeteiligungDurch");
        }
        return contributionField;
    }

    /**
     * This method initializes contributionNameField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private com.calbetra.swing.IFTextField createContributionNameField() {
        if (contributionNameField == null) {
            contributionNameField = new com.calbetra.swing.IFTextField();
            // The 10-column width is only a preferred size, because costPanel stretches this field
            // horizontally.
            contributionNameField.setColumns(10);
            contributionNameField.setModelId("F62_KostenbeteiligungDurchBezeichnung");
            contributionNameField.setUpdateMode(3);
        }
        return contributionNameField;
    }

}
