/*
 * Builds a Swing form panel with two tabs for flat-rate deductions. The first tab is a grid of
 * German question labels with a taxpayer column and a spouse column of combo boxes and "Ja" check
 * boxes. The second tab holds a children table. Each input is bound to a data-model field through
 * setModelId. The constructor builds the whole component tree at once through the lazy get
 * methods. Each onModelChanged then reloads spouse data, installs a fresh row factory on the
 * table, rebuilds the combo models and calls refreshFields. refreshFields enables the children tab
 * and the spouse column and writes the names into the tab title and column headers.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.common.BoldFonts;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.IFTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class AbzugKrankheitPauschal extends FormMainPanel {

    /**
     * Every component field starts null and is filled once, either by its get method or inside
     * buildLayout, getPanelDeductions or getPanelReceipt; refreshFields assumes the constructor
     * has already filled all of them.
     */
    private JLabel labelInsteadOfActual = null;

    private JLabel labelCanDeduct = null;

    private JLabel labelNote = null;

    private JTabbedPane tabbedPane = null;

    private JPanel panelSingle = null;

    private JPanel panelChildren = null;

    private IFComboBox comboHelpless = null;

    private IFCheckBox checkDeaf = null;

    private JPanel panelDeductions = null;

    private JLabel labelAllowance = null;

    private JLabel labelSourceAhv = null;

    private JLabel labelDeaf = null;

    private JLabel labelKidney = null;

    private JLabel labelDialysis = null;

    private JLabel labelExtraCosts = null;

    private JLabel labelDiet = null;

    private JLabel labelCoeliac = null;

    private IFCheckBox checkDialysis = null;

    private IFCheckBox checkDiet = null;

    private JPanel panelReceipt = null;

    private JLabel labelFirstClaim = null;

    private JLabel labelDoctorCertificate = null;

    private JLabel labelAttach = null;

    private JScrollPane scrollTable = null;

    /**
     * Children table on the second tab; its row factory is not set when it is created but by
     * applyRowFactory on every model change.
     */
    private IFTable tableChildren = null;

    private IFComboBox comboHelplessSpouse = null;

    private IFCheckBox checkDeafSpouse = null;

    private IFCheckBox checkDialysisSpouse = null;

    private IFCheckBox checkDietSpouse = null;

    /**
     * Header labels above the taxpayer column (grid column 2) and spouse column (grid column 3);
     * refreshFields replaces their text with the names from the data model.
     */
    private JLabel labelHusband = null;

    private JLabel labelWife = null;

    /**
     * This is the default constructor
     */
    public AbzugKrankheitPauschal() {
        super();
        // Building eagerly here matters: getTabbedPane pulls in every panel, which creates the
        // labels that refreshFields later styles without null checks.
        buildLayout();
    }

    private void buildLayout() {
        labelNote = new JLabel();
        labelCanDeduct = new JLabel();
        labelInsteadOfActual = new JLabel();
        // Each of the four components gets its own constraints object because the settings differ
        // per cell.
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagConstraints gc = new GridBagConstraints();
        GridBagConstraints gc2 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        // Top-level grid: row 0 holds the two halves of the intro sentence in columns 0 and 1, row
        // 1 the note across both columns, and row 2 the tabbed pane across both columns taking all
        // spare space.
        this.setLayout(new GridBagLayout());
        this.setFormTitle(
            "Pauschalabz\u00FCge f\u00FCr ungedeckte Krankheits- und Unfallkosten sowie f\u00FCr behinderungsbedingte Kosten");
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        // The trailing space separates this text from labelCanDeduct in the next column; this half
        // is made bold in refreshFields while the other half stays plain.
        labelInsteadOfActual.setText("Anstelle der effektiven Kosten ");

        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.gridwidth = 2;
        // 12 pixels below the note keep it apart from the tabbed pane in row 2.
        gc2.insets = new Insets(0, 0, 12, 0);
        gc.gridx = 1;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        labelCanDeduct.setText("k\u00F6nnen Sie Pauschalabz\u00FCge vornehmen.");
        gc2.gridx = 0;
        gc2.gridy = 1;
        gc2.gridwidth = 2;
        gc2.anchor = GridBagConstraints.WEST;
        labelNote
            .setText(
                "PS: Machen Sie die effektiven Mehrkosten geltend, sind die Markierungen nicht vorzunehmen.");
        // Add order does not affect placement, since every constraint sets an explicit gridx and
        // gridy.
        this.add(labelInsteadOfActual, gbc);
        this.add(labelNote, gc2);
        this.add(getTabbedPane(), gridBagConstraints1);
        this.add(labelCanDeduct, gc);
    }

    /**
     * Order matters: spouse data is loaded first, the table gets its factory and the combos get
     * their models, and only then does refreshFields set enablement and titles from the now
     * current data.
     */
    @Override
    public void onModelChanged() {
        DialogUtilities.loadSpouseData(getDataModel());

        applyRowFactory();
        initComboModels();
        refreshFields();
    }

    /**
     * Needs the labels built during construction; a call before buildLayout has run would
     * dereference null labels.
     */
    protected void refreshFields() {
        labelInsteadOfActual.setFont(BoldFonts.getBoldFont());
        labelDoctorCertificate.setFont(BoldFonts.getBoldFont());
        labelHusband.setFont(BoldFonts.getBoldFont());
        labelWife.setFont(BoldFonts.getBoldFont());

        // Installs another new factory, so a direct call of refreshFields also leaves the table
        // with a fresh one.
        applyRowFactory();

        // Spouse data is loaded from the current model right before isMarried is queried, which
        // takes no argument.
        DialogUtilities.loadSpouseData(getDataModel());
        // Tab index 1 is the "Kinder" tab because getTabbedPane adds it second; for example, a
        // child count of 2 enables it and 0 disables it.
        Object s = getDataModel().getValue("K1_AnzKinder");
        // the children tab is only usable when children are registered
        getTabbedPane().setEnabledAt(1, NumberMath.toInt(s) > 0);

        // One flag drives the whole spouse column: header label, helpless combo and the three
        // spouse check boxes.
        boolean married = DialogUtilities.isMarried();
        labelWife.setEnabled(married);
        getComboHelplessSpouse().setEnabled(married);
        getCheckDeafSpouse().setEnabled(married);
        getCheckDialysisSpouse().setEnabled(married);
        getCheckDietSpouse().setEnabled(married);
        // When married, the title becomes "husband / wife", e.g. names A and B give "A / B", and
        // both headers show the names. If either name is null, the title and headers keep their
        // previous text.
        if (married) {
            String husband = (String) getDataModel().getValue("K1_EhemannName");
            String wife = (String) getDataModel().getValue("K1_EhefrauName");
            if (husband != null && wife != null) {
                getTabbedPane().setTitleAt(0, husband + " / " + wife);
                labelHusband.setText(husband);
                labelWife.setText(wife);
            }
        }
        else {
            String husband = (String) getDataModel().getValue("K1_EhemannName");
            if (husband != null)
                getTabbedPane().setTitleAt(0, husband);
            labelHusband.setText(husband);
            labelWife.setEnabled(false);
        }
    }

    /**
     * Builds a new PauschTableRowFactory with the string "2009" on each call and hands it to the
     * children table, replacing any earlier one.
     */
    private void applyRowFactory() {
        PauschTableRowFactory factory = new PauschTableRowFactory("2009");
        getTableChildren().setRowFactory(factory);
    }

    /**
     * Both helpless combos get identical content: an empty value first for no answer, then three
     * grades whose stored key equals the shown text.
     */
    private void initComboModels() {
        IFComboBox[] boxes = new IFComboBox[] { getComboHelpless(),
            getComboHelplessSpouse() };
        for (int i = 0; i < boxes.length; i++) {
            // A new model is built on each pass, so the two combos never share one model instance
            // and each call replaces any earlier models.
            IFStaticComboModel model = new IFStaticComboModel();
            model.addValue("");
            model.addEntry("leichten Grades", "leichten Grades");
            model.addEntry("mittleren Grades", "mittleren Grades");
            model.addEntry("schweren Grades", "schweren Grades");
            boxes[i].setModel(model);
        }
    }

    /**
     * This method initializes tabbedPane
     * 
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.addTab("Alleinstehende(r) / Ehemann", null, getPanelSingle(), null);
            tabbedPane.addTab("Kinder", null, getPanelChildren(), null);
        }
        return tabbedPane;
    }

    /**
     * This method initializes panelSingle
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPanelSingle() {
        if (panelSingle == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            panelSingle = new JPanel();
            panelSingle.setLayout(new GridBagLayout());
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(8, 8, 8, 8);
            panelSingle.add(getPanelDeductions(), gridBagConstraints1);
        }
        return panelSingle;
    }

    /**
     * This method initializes panelChildren
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPanelChildren() {
        if (panelChildren == null) {
            GridBagConstraints gbc = new GridBagConstraints();
            panelChildren = new JPanel();
            panelChildren.setLayout(new GridBagLayout());
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx = 1.0D;
            gbc.weighty = 1.0D;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(8, 8, 8, 8);
            panelChildren.add(getScrollTable(), gbc);
        }
        return panelChildren;
    }

    /**
     * This method initializes comboHelpless
     * 
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getComboHelpless() {
        if (comboHelpless == null) {
            comboHelpless = new IFComboBox();
            comboHelpless.setUpdateMode(3);
            comboHelpless.setSelectionMode(1);
            comboHelpless.setModelId("F62_hilflos02");
        }
        return comboHelpless;
    }

    /**
     * This method initializes checkDeaf
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getCheckDeaf() {
        if (checkDeaf == null) {
            checkDeaf = new IFCheckBox();
            checkDeaf.setText("Ja");
            checkDeaf.setMargin(new Insets(0, 0, 0, 0));
            checkDeaf.setModelId("F62_Gehoerlos02");
            checkDeaf.setUpdateMode(3);
        }
        return checkDeaf;
    }

    /**
     * This method initializes labelWife
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLabelWife() {
        if (labelWife == null) {
            labelWife = new JLabel();
            labelWife.setText("Ehefrau");
        }
        return labelWife;
    }

    /**
     * This method initializes panelDeductions
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPanelDeductions() {
        if (panelDeductions == null) {
            // Header cells: gridBagConstraints15 puts the spouse header at column 3 and
            // gridBagConstraints14 the taxpayer header at column 2, both in row 0 with 4 pixels
            // below.
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 3;
            gridBagConstraints15.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints15.gridy = 0;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 2;
            gridBagConstraints14.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints14.gridy = 0;
            labelHusband = new JLabel();
            labelHusband.setText("Ehemann");
            // The spouse diet box spans rows 11–13 so it lines up with the three diet text lines,
            // with a 12-pixel gap below before the receipt row.
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 3;
            gridBagConstraints10.insets = new Insets(0, 0, 12, 0);
            gridBagConstraints10.gridheight = 3;
            gridBagConstraints10.gridy = 11;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 3;
            gridBagConstraints9.gridheight = 2;
            gridBagConstraints9.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints9.gridy = 7;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 3;
            gridBagConstraints8.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints8.gridy = 6;
            // The spouse helpless combo spans rows 1–2, matching the two-line question, at its
            // preferred size.
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints7.gridheight = 2;
            gridBagConstraints7.gridx = 3;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            panelDeductions = new JPanel();
            labelAllowance = new JLabel();
            labelSourceAhv = new JLabel();
            labelDeaf = new JLabel();
            labelKidney = new JLabel();
            labelDialysis = new JLabel();
            labelExtraCosts = new JLabel();
            labelDiet = new JLabel();
            labelCoeliac = new JLabel();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();

            panelDeductions.setLayout(new GridBagLayout());
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints11.weightx = 1.0D;
            labelAllowance.setText("Sie beziehen eine Hilflosenentschädigung");
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 2;
            gridBagConstraints12.insets = new Insets(0, 0, 4, 12);
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.weightx = 1.0D;
            labelSourceAhv.setText("aus AHV, UVG oder MVG");
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 6;
            gridBagConstraints13.insets = new Insets(0, 0, 4, 12);
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.weightx = 1.0D;
            labelDeaf.setText("Sie sind gehörlos");
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 7;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints16.weightx = 1.0D;
            labelKidney.setText("Sie leiden an einer Nierenkrankheit und");
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 8;
            gridBagConstraints17.insets = new Insets(0, 0, 4, 12);
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.weightx = 1.0D;
            labelDialysis.setText("müssen sich einer Dialyse unterziehen");
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.gridy = 11;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints18.weightx = 1.0D;
            labelExtraCosts.setText("Ihnen entstehen Mehrkosten infolge einer");
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.gridy = 12;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints19.weightx = 1.0D;
            labelDiet.setText("ärztlich angeordneten, lebensnotwendigen Diät");
            // Last diet line: its 12-pixel bottom inset matches that of the diet check boxes and
            // separates the block from row 14.
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 13;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 12, 12);
            gridBagConstraints.weightx = 1.0D;
            labelCoeliac.setText("(z.B. Zöliakie), Sie leiden aber nicht an Diabetes");
            // Taxpayer control cells mirror the spouse ones at column 2: helpless rows 1–2, deaf
            // row 6, dialysis rows 7–8, diet rows 11–13.
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints2.gridheight = 2;
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 6;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.gridy = 7;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints4.gridheight = 2;
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = 11;
            gridBagConstraints5.insets = new Insets(0, 0, 12, 0);
            gridBagConstraints5.gridheight = 3;
            // The receipt note in row 14 spans columns 0–2 only, so it does not reach the spouse
            // column.
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 14;
            gridBagConstraints6.gridwidth = 3;
            panelDeductions.add(labelAllowance, gridBagConstraints11);
            panelDeductions.add(labelSourceAhv, gridBagConstraints12);
            panelDeductions.add(labelDeaf, gridBagConstraints13);
            panelDeductions.add(labelKidney, gridBagConstraints16);
            panelDeductions.add(labelDialysis, gridBagConstraints17);
            panelDeductions.add(labelExtraCosts, gridBagConstraints18);
            panelDeductions.add(labelDiet, gridBagConstraints19);
            panelDeductions.add(labelCoeliac, gridBagConstraints);
            panelDeductions.add(getComboHelpless(), gridBagConstraints2);
            panelDeductions.add(getCheckDeaf(), gridBagConstraints3);
            panelDeductions.add(getCheckDialysis(), gridBagConstraints4);
            panelDeductions.add(getCheckDiet(), gridBagConstraints5);
            // Creating the receipt panel here also creates labelDoctorCertificate, which
            // refreshFields sets in bold.
            panelDeductions.add(getPanelReceipt(), gridBagConstraints6);
            panelDeductions.add(getComboHelplessSpouse(), gridBagConstraints7);
            panelDeductions.add(getCheckDeafSpouse(), gridBagConstraints8);
            panelDeductions.add(getCheckDialysisSpouse(), gridBagConstraints9);
            panelDeductions.add(getCheckDietSpouse(), gridBagConstraints10);
            panelDeductions.add(labelHusband, gridBagConstraints14);
            panelDeductions.add(getLabelWife(), gridBagConstraints15);
        }
        return panelDeductions;
    }

    /**
     * This method initializes checkDialysis
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getCheckDialysis() {
        if (checkDialysis == null) {
            checkDialysis = new IFCheckBox();
            checkDialysis.setText("Ja");
            checkDialysis.setMargin(new Insets(0, 0, 0, 0));
            checkDialysis.setUpdateMode(3);
            checkDialysis.setModelId("F62_Dialyse02");
        }
        return checkDialysis;
    }

    /**
     * This method initializes checkDiet
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getCheckDiet() {
        if (checkDiet == null) {
            checkDiet = new IFCheckBox();
            checkDiet.setText("Ja");
            checkDiet.setMargin(new Insets(0, 0, 0, 0));
            checkDiet.setUpdateMode(3);
            checkDiet.setModelId("F62_Diaet02");
        }
        return checkDiet;
    }

    /**
     * This method initializes panelReceipt
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPanelReceipt() {
        if (panelReceipt == null) {
            labelAttach = new JLabel();
            labelDoctorCertificate = new JLabel();
            labelFirstClaim = new JLabel();
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            panelReceipt = new JPanel();
            panelReceipt.setLayout(new GridBagLayout());
            labelFirstClaim.setText("Bei erstmaliger Geltendmachung bitte Belege resp. ");
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints20.gridx = 1;
            gridBagConstraints20.gridy = 0;
            labelDoctorCertificate.setText("Arztbescheinigung");
            gridBagConstraints22.gridx = 2;
            gridBagConstraints22.gridy = 0;
            labelAttach.setText(" beilegen");
            panelReceipt.add(labelFirstClaim, gridBagConstraints21);
            panelReceipt.add(labelDoctorCertificate, gridBagConstraints20);
            panelReceipt.add(labelAttach, gridBagConstraints22);
        }
        return panelReceipt;
    }

    /**
     * This method initializes scrollTable
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollTable() {
        if (scrollTable == null) {
            scrollTable = new JScrollPane();
            scrollTable.setViewportView(getTableChildren());
        }
        return scrollTable;
    }

    /**
     * This method initializes tableChildren
     * 
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getTableChildren() {
        if (tableChildren == null) {
            tableChildren = new IFTable();
            tableChildren.setModelId("K1_KinderTable");
            tableChildren.setUpdateMode(3);
            tableChildren.setSelfExtending(false);
        }
        return tableChildren;
    }

    /**
     * This method initializes comboHelplessSpouse
     * 
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getComboHelplessSpouse() {
        if (comboHelplessSpouse == null) {
            comboHelplessSpouse = new IFComboBox();
            comboHelplessSpouse.setModelId("F62_hilflosEF02");
            comboHelplessSpouse.setUpdateMode(3);
        }
        return comboHelplessSpouse;
    }

    /**
     * This method initializes checkDeafSpouse
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getCheckDeafSpouse() {
        if (checkDeafSpouse == null) {
            checkDeafSpouse = new IFCheckBox();
            checkDeafSpouse.setMargin(new Insets(0, 0, 0, 0));
            checkDeafSpouse.setModelId("F62_GehoerlosEF02");
            checkDeafSpouse.setUpdateMode(3);
            checkDeafSpouse.setText("Ja");

        }
        return checkDeafSpouse;
    }

    /**
     * This method initializes checkDialysisSpouse
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getCheckDialysisSpouse() {
        if (checkDialysisSpouse == null) {
            checkDialysisSpouse = new IFCheckBox();
            checkDialysisSpouse.setMargin(new Insets(0, 0, 0, 0));
            checkDialysisSpouse.setModelId("F62_DialyseEF02");
            checkDialysisSpouse.setUpdateMode(3);
            checkDialysisSpouse.setText("Ja");
        }
        return checkDialysisSpouse;
    }

    /**
     * This method initializes checkDietSpouse
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getCheckDietSpouse() {
        if (checkDietSpouse == null) {
            checkDietSpouse = new IFCheckBox();
            checkDietSpouse.setMargin(new Insets(0, 0, 0, 0));
            checkDietSpouse.setModelId("F62_DiaetEF02");
            checkDietSpouse.setUpdateMode(3);
            checkDietSpouse.setText("Ja");
        }
        return checkDietSpouse;
    }

}
