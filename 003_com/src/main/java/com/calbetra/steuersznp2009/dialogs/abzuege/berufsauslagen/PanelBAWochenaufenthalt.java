/*
 * Builds a Swing form panel for the weekly-stay section of a tax form: a rent table with a
 * read-only total, and day counts for extra meals with a deduction field. The panel serves one of
 * two people, chosen by the "type" entry passed to setDipData. applyType then sets modelPrefix and
 * binds each field's model id to that prefix. onModelChanged sets the prefix again, puts the
 * person's name in the title, and adds the prefix-dependent table columns once. So the type must
 * be applied before the first model change, or the columns bind to the default type.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelBAWochenaufenthalt extends FormMainPanel {

    public static final int TYPE_MANN = 0; // model prefix F41_
    public static final int TYPE_FRAU = 1; // model prefix F41_EF
 
    /**
     * Caps both meal-day fields and matches the 240-day limit shown in the note text.
     */
    public static final int MAX_DAYS_PER_YEAR = 240;
    /**
     * Holds one of the TYPE_ constants; as an int field it starts at 0, so the panel acts as
     * TYPE_MANN until setDipData applies another type.
     */
    private int type;
    private javax.swing.JPanel weekPanel = null;
    private javax.swing.JPanel costPanel = null;
    private javax.swing.JTextArea noteArea = null;
    private TableEditorPanel rentTable = null;
    private IFIntegerField totalField = null;
    private JPanel foodPanel = null;
    private JPanel extraFoodPanel = null;
    private JLabel labelDaysAt750 = null;
    private JLabel labelDaysAt15 = null;
    private JLabel labelDaysUnit7 = null;
    private JLabel labelDaysUnit15 = null;
    private IFIntegerField days7Field = null;
    private IFIntegerField days14Field = null;
    private IFIntegerField abzugField = null;
    private JLabel totalExtraLabel = null;
    /**
     * Either "F41_" or "F41_EF". It is prepended to every model id, e.g. "F41_EF" +
     * "WAMieteTotal02" gives "F41_EFWAMieteTotal02". It stays null until applyType or
     * onModelChanged sets it.
     */
    private String modelPrefix = null;
    private JLabel totalLabel = null;
    private JLabel noteLabel = null;
    private JLabel maxDaysLabel = null;
    private JLabel maxDeductionLabel = null;
    private JPanel notePanel = null;
    /**
     * Ensures addColumns runs only once, even though onModelChanged may fire many times.
     */
    private boolean columnsAdded = false;

    /**
     * This is the default constructor
     */
    public PanelBAWochenaufenthalt() {
        // Only the layout is built here; the model ids stay unbound until setDipData applies a
        // type.
        super();
        initLayout();
    }

    private void initLayout() {
        java.awt.GridBagConstraints consWKPanel = new GridBagConstraints();
        consWKPanel.gridx = 0;
        // The week panel fills the whole form, with weights of 1 in both directions, so it takes
        // all extra space on resize.
        consWKPanel.fill = GridBagConstraints.BOTH;
        consWKPanel.weightx = 1;
        consWKPanel.weighty = 1;
        consWKPanel.gridy = 0;
        this.setLayout(new GridBagLayout());
        // Gives the panel a starting size of 706 by 508 pixels before any parent layout resizes
        // it.
        this.setBounds(new java.awt.Rectangle(0,0,706,508));
        this.add(getWeekPanel(), consWKPanel);
    }

    @Override
    public void onModelChanged() {
        String vorname = "";
        switch(type){
            case TYPE_MANN:
                // Sets the prefix again, as applyType does, so the columns added below still get a
                // prefix when no type was ever applied.
                modelPrefix = "F41_";
                vorname = (String)getFormModel().getValue("K1_EhemannName");
                if (vorname != null)
                    setPanelTitle("Wochenaufenthalt " + vorname);
                break;
            case TYPE_FRAU:
                modelPrefix = "F41_EF";
                vorname = (String)getFormModel().getValue("K1_EhefrauName");
                if (vorname != null)
                    setPanelTitle("Wochenaufenthalt " + vorname);
                break;
            default:
                // Any type other than the two constants is rejected; applyType enforces the same
                // rule.
                throw new UnsupportedOperationException("Type "+type+" is not supported!");
        }
        // The column model ids are fixed on the first call. A type change after that rebinds the
        // scalar fields through applyType, but not the table columns.
        if (!columnsAdded) {
            addColumns();
            columnsAdded = true;
        }
    }
    
    /**
     * Adds four columns, for address, from-date, to-date and rent, each bound to modelPrefix plus
     * a fixed suffix. The last number in each call is passed through to the column unexplained.
     * modelPrefix must already be set.
     */
    public void addColumns() {
       getRentTable().addColumn(new TextColumn("Adresse", modelPrefix+"WAAdresse",30));
       getRentTable().addColumn(new DateTableColumn("Von",modelPrefix+"WAVon", 8));
       getRentTable().addColumn(new DateTableColumn("Bis",modelPrefix+"WABis", 8));
       getRentTable().addColumn(new IntegerColumn("Miete ",modelPrefix+"WAMiete02",8));
    }

    /**
     * The base class handles the properties first. Then the "type" entry picks the person:
     * "wochenaufenthaltMann" or "wochenaufenthaltFrau". A null table, a missing entry or any other
     * value leaves the current type and model bindings unchanged.
     */
    public void setDipData(Hashtable properties) {
        super.setDipData(properties);
        if(properties!=null){
            Object typeName = properties.get("type");
            if ("wochenaufenthaltMann".equals(typeName)){
                applyType(TYPE_MANN);
            }
            else if ("wochenaufenthaltFrau".equals(typeName)){
                applyType(TYPE_FRAU);
            } 
        }
    }

    /**
     * Stores the type and binds the total, the table's second model id, both day fields and the
     * deduction field to prefixed ids. The two cases differ only in the prefix.
     */
    private void applyType (int type_){
        type = type_;
        switch (type_) {
            case TYPE_MANN:
                modelPrefix = "F41_";
                // Sets a placeholder title; onModelChanged replaces it with the real name when the
                // model has one.
                setPanelTitle("Wochenaufenthalt l_Name");
                getTotalField().setModelId(modelPrefix + "WAMieteTotal02");
                getRentTable().setModelId2(modelPrefix + "WAAufstellung");
                getDays7Field().setModelId(modelPrefix + "WAEssenTage7Fr02");
                getDays14Field().setModelId(modelPrefix + "WAEssenTage14Fr02");
                getAbzugField().setModelId(modelPrefix + "WAAbzugEssen02");
                break;
            case TYPE_FRAU:
                modelPrefix = "F41_EF";
                setPanelTitle("Wochenaufenthalt l_Name");
                getTotalField().setModelId(modelPrefix + "WAMieteTotal02");
                getRentTable().setModelId2(modelPrefix + "WAAufstellung");
                getDays7Field().setModelId(modelPrefix + "WAEssenTage7Fr02");
                getDays14Field().setModelId(modelPrefix + "WAEssenTage14Fr02");
                getAbzugField().setModelId(modelPrefix + "WAAbzugEssen02");
                break;
            default:
                throw new UnsupportedOperationException("Type "+type_+" is not supported!");
        }
    }

    /**
     * Built lazily, like every getter below, and the same instance is returned afterwards. The
     * cost panel sits in row 0 with weighty 1, and the food panel in row 1 fills only
     * horizontally. So extra height goes to the rent table, and the meal section keeps its
     * preferred height.
     */
    private JPanel getWeekPanel() {
        if (weekPanel == null) {
            java.awt.GridBagConstraints consFoodPanel = new GridBagConstraints();
            consFoodPanel.fill = GridBagConstraints.HORIZONTAL;
            consFoodPanel.gridx = 0;
            consFoodPanel.gridy = 1;
            consFoodPanel.insets = new Insets(0, 0, 0, 0);
            java.awt.GridBagConstraints consCostPanel = new GridBagConstraints();
            consCostPanel.anchor = GridBagConstraints.WEST;
            consCostPanel.insets = new Insets(0, 0, 8, 0);
            consCostPanel.gridx = 0;
            consCostPanel.gridy = 0;
            consCostPanel.weightx = 1.0D;
            consCostPanel.weighty = 1.0D;
            consCostPanel.fill = GridBagConstraints.BOTH;
            weekPanel = new javax.swing.JPanel();
            weekPanel.setLayout(new GridBagLayout());
            weekPanel.setName("WochenPanel");
            weekPanel.add(getCostPanel(), consCostPanel);
            weekPanel.add(getFoodPanel(), consFoodPanel);
        }
        return weekPanel;
    }

    /**
     * This method initializes costPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getCostPanel() {
        if (costPanel == null) {
            java.awt.GridBagConstraints consTotal = new GridBagConstraints();
            consTotal.gridx = 0;
            consTotal.anchor = GridBagConstraints.EAST;
            consTotal.insets = new java.awt.Insets(4, 4, 4, 4);
            consTotal.weightx = 1;
            consTotal.gridy = 3;
            totalLabel = new JLabel();
            totalLabel.setText("Total:");
            java.awt.GridBagConstraints consWKTot = new GridBagConstraints();
            consWKTot.anchor = GridBagConstraints.EAST;
            consWKTot.gridx = 2;
            consWKTot.gridy = 3;
            consWKTot.insets = new java.awt.Insets(0, 1, 0, 22);
            java.awt.GridBagConstraints consRentTableConstraints = new GridBagConstraints();
            consRentTableConstraints.anchor = GridBagConstraints.WEST;
            consRentTableConstraints.insets = new java.awt.Insets(0, 4, 4, 4);
            consRentTableConstraints.gridx = 0;
            consRentTableConstraints.gridy = 2;
            consRentTableConstraints.weightx = 1;
            consRentTableConstraints.weighty = 1;
            consRentTableConstraints.gridwidth = 3;
            consRentTableConstraints.fill = GridBagConstraints.BOTH;
            java.awt.GridBagConstraints consJLabConstraints = new GridBagConstraints();
            consJLabConstraints.anchor = GridBagConstraints.WEST;
            consJLabConstraints.insets = new java.awt.Insets(0, 8, 4, 8);
            consJLabConstraints.gridx = 0;
            consJLabConstraints.gridy = 1;
            consJLabConstraints.weightx = 1;
            consJLabConstraints.gridwidth = 3;
            consJLabConstraints.fill = GridBagConstraints.HORIZONTAL;
            costPanel = new javax.swing.JPanel();
            costPanel.setLayout(new GridBagLayout());
            costPanel.setName("JPanel61");
            costPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Mietkosten am Wochenaufenthaltsort",
                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
                    null, null));
            costPanel.add(getNoteArea(), consJLabConstraints);
            costPanel.add(getRentTable(), consRentTableConstraints);
            costPanel.add(getTotalField(), consWKTot);
            costPanel.add(totalLabel, consTotal);
        }
        return costPanel;
    }

    /**
     * This method initializes noteArea
     * 
     * @return javax.swing.JTextArea
     */
    private javax.swing.JTextArea getNoteArea() {
        if (noteArea == null) {
            noteArea = new javax.swing.JTextArea();
            noteArea.setEnabled(false);
            noteArea.setOpaque(false);
            noteArea
                    .setText("Anstelle einer Wohnung k\u00f6nnen nur die orts\u00fcblichen Auslagen f\u00fcr ein Zimmer geltend gemacht werden. Eine Kopie des Mietvertrages ist der Steuererkl\u00e4rung beizulegen.");
            noteArea.setDisabledTextColor(java.awt.Color.black);
            noteArea.setEditable(false);
            noteArea.setColumns(20);
            noteArea.setLineWrap(true);
            noteArea.setWrapStyleWord(true);
            noteArea.setName("JLabel12");
        }
        return noteArea;
    }

    /**
     * This method initializes rentTable
     * 
     * @return com.calbetra.swing.table.TableEditorPanel
     */
    private TableEditorPanel getRentTable() {
        if (rentTable == null) {
            rentTable = new TableEditorPanel();
            rentTable.setName("WochenATable");
            rentTable.setUpdateMode2(3);
            rentTable.setColumnIndex(5);
        }
        return rentTable;
    }

    /**
     * This method initializes totalField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("WochenTot02");
            totalField.setColumns(8);
            totalField.setUpdateMode(3);
            totalField.setEditable(false);
        }
        return totalField;
    }

    /**
     * This method initializes foodPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getFoodPanel() {
        if (foodPanel == null) {
            java.awt.GridBagConstraints consExtraFoodPanel = new GridBagConstraints();
            consExtraFoodPanel.fill = GridBagConstraints.BOTH;
            consExtraFoodPanel.gridx = 0;
            consExtraFoodPanel.gridy = 1;
            consExtraFoodPanel.weightx = 1;
            consExtraFoodPanel.gridwidth = 2;
            consExtraFoodPanel.insets = new Insets(0, 4, 4, 4);
            foodPanel = new JPanel();
            foodPanel.setLayout(new GridBagLayout());
            foodPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Zus\u00e4tzliche ausw\u00e4rtige Verpflegung als Wochenaufenthalter(in)",
                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            foodPanel.add(getExtraFoodPanel(), consExtraFoodPanel);
        }
        return foodPanel;
    }

    /**
     * This method initializes extraFoodPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getExtraFoodPanel() {
        if (extraFoodPanel == null) {
            java.awt.GridBagConstraints consNotePanel = new GridBagConstraints();
            consNotePanel.gridx = 0;
            consNotePanel.gridwidth = 2;
            consNotePanel.anchor = GridBagConstraints.EAST;
            consNotePanel.gridy = 4;
            maxDeductionLabel = new JLabel();
            maxDeductionLabel.setText("Der maximal zul\u00e4ssige Abzug betr\u00e4gt CHF 3200 resp. CHF 1600 (Kantinenverpflegung).");
            maxDaysLabel = new JLabel();
            maxDaysLabel.setText("Gesamthaft max. 240 Tage pro Jahr resp. 20 Tage pro Monat.");
            noteLabel = new JLabel();
            noteLabel.setText("Hinweis: ");
            java.awt.GridBagConstraints consTotalExtraLabel = new GridBagConstraints();
            consTotalExtraLabel.anchor = GridBagConstraints.WEST;
            consTotalExtraLabel.gridx = 0;
            consTotalExtraLabel.gridy = 2;
            consTotalExtraLabel.insets = new java.awt.Insets(0, 0, 8, 8);
            totalExtraLabel = new JLabel();
            totalExtraLabel.setText("Total zus\u00e4tzliche Mehrkosten CHF");
            java.awt.GridBagConstraints consAbzugField = new GridBagConstraints();
            consAbzugField.anchor = GridBagConstraints.CENTER;
            consAbzugField.insets = new java.awt.Insets(0, 0, 8, 4);
            consAbzugField.gridwidth = 1;
            consAbzugField.gridx = 1;
            consAbzugField.gridy = 2;
            consAbzugField.weightx = 0;
            consAbzugField.fill = GridBagConstraints.NONE;
            java.awt.GridBagConstraints consDays14Field = new GridBagConstraints();
            consDays14Field.fill = GridBagConstraints.NONE;
            consDays14Field.gridx = 1;
            consDays14Field.gridy = 1;
            consDays14Field.insets = new java.awt.Insets(0, 0, 2, 4);
            java.awt.GridBagConstraints consDays7Field = new GridBagConstraints();
            consDays7Field.fill = GridBagConstraints.NONE;
            consDays7Field.gridx = 1;
            consDays7Field.gridy = 0;
            consDays7Field.insets = new java.awt.Insets(0, 0, 2, 4);
            java.awt.GridBagConstraints consDaysAt15 = new GridBagConstraints();
            consDaysAt15.anchor = GridBagConstraints.WEST;
            consDaysAt15.gridx = 2;
            consDaysAt15.gridy = 1;
            consDaysAt15.insets = new Insets(0, 0, 2, 12);
            java.awt.GridBagConstraints consUnit7Days = new GridBagConstraints();
            consUnit7Days.anchor = GridBagConstraints.WEST;
            consUnit7Days.gridx = 2;
            consUnit7Days.gridy = 0;
            consUnit7Days.insets = new Insets(0, 0, 2, 12);
            java.awt.GridBagConstraints consDaysField = new GridBagConstraints();
            consDaysField.anchor = GridBagConstraints.WEST;
            consDaysField.gridx = 0;
            consDaysField.gridy = 1;
            consDaysField.insets = new Insets(0, 0, 2, 8);
            java.awt.GridBagConstraints consDaysAt7 = new GridBagConstraints();
            consDaysAt7.anchor = GridBagConstraints.WEST;
            consDaysAt7.gridx = 0;
            consDaysAt7.gridy = 0;
            // Only this label has horizontal weight, so column 0 takes the spare width and pushes
            // the fields and units right.
            consDaysAt7.weightx = 1;
            consDaysAt7.insets = new Insets(0, 0, 2, 8);
            labelDaysAt750 = new JLabel();
            labelDaysAt750.setText("Anzahl Tage \u00e0 CHF 7.50 (Kantine oder Arbeitgeberverbilligung)");
            labelDaysAt15 = new JLabel();
            labelDaysAt15.setText("Anzahl Tage \u00e0 CHF 15");
            labelDaysUnit7 = new JLabel();
            labelDaysUnit7.setText("Tage");
            labelDaysUnit15 = new JLabel();
            labelDaysUnit15.setText("Tage");
            extraFoodPanel = new JPanel();
            extraFoodPanel.setLayout(new GridBagLayout());
            extraFoodPanel.add(labelDaysAt750, consDaysAt7);
            extraFoodPanel.add(labelDaysAt15, consDaysField);
            extraFoodPanel.add(labelDaysUnit7, consUnit7Days);
            extraFoodPanel.add(labelDaysUnit15, consDaysAt15);
            // Calling getDays7Field before getDays14Field ensures days7Field already exists when
            // getDays14Field runs.
            extraFoodPanel.add(getDays7Field(), consDays7Field);
            extraFoodPanel.add(getDays14Field(), consDays14Field);
            extraFoodPanel.add(getAbzugField(), consAbzugField);
            extraFoodPanel.add(totalExtraLabel, consTotalExtraLabel);
            extraFoodPanel.add(getNotePanel(), consNotePanel);
        }
        return extraFoodPanel;
    }

    /**
     * This method initializes days7Field	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getDays7Field() {
        if (days7Field == null) {
            days7Field = new IFIntegerField();
            days7Field.setColumns(5);
            days7Field.setMaxValue(MAX_DAYS_PER_YEAR);
            days7Field.setUpdateMode(3);
            days7Field.setModelId("");
            days7Field.setMaxValue(240);
        }
        return days7Field;
    }

    /**
     * This method initializes days14Field	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getDays14Field() {
        if (days14Field == null) {
            days14Field = new IFIntegerField();
            days14Field.setColumns(5);
            days14Field.setMaxValue(MAX_DAYS_PER_YEAR);
            days14Field.setUpdateMode(3);
            days7Field.setMaxValue(240);
        }
        return days14Field;
    }

    /**
     * This method initializes abzugField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getAbzugField() {
        if (abzugField == null) {
            abzugField = new IFIntegerField();
            abzugField.setColumns(5);
            abzugField.setUpdateMode(3);
        }
        return abzugField;
    }

    /**
     * This method initializes notePanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getNotePanel() {
        if (notePanel == null) {
            java.awt.GridBagConstraints consNoteLabel = new GridBagConstraints();
            consNoteLabel.anchor = GridBagConstraints.EAST;
            consNoteLabel.gridy = 0;
            consNoteLabel.weightx = 1.0;
            consNoteLabel.gridx = 0;
            java.awt.GridBagConstraints consMaxDaysLbl = new GridBagConstraints();
            consMaxDaysLbl.anchor = GridBagConstraints.WEST;
            consMaxDaysLbl.gridx = 1;
            consMaxDaysLbl.gridy = 0;
            consMaxDaysLbl.gridwidth = 2;
            java.awt.GridBagConstraints consMaxLimitLabel = new GridBagConstraints();
            consMaxLimitLabel.anchor = GridBagConstraints.WEST;
            consMaxLimitLabel.gridx = 1;
            consMaxLimitLabel.gridy = 1;
            consMaxLimitLabel.gridwidth = 2;
            notePanel = new JPanel();
            notePanel.setLayout(new GridBagLayout());
            notePanel.add(maxDeductionLabel, consMaxLimitLabel);
            notePanel.add(maxDaysLabel, consMaxDaysLbl);
            notePanel.add(noteLabel, consNoteLabel);
        }
        return notePanel;
    }
}
