/*
 * Builds a form dialog where flat-rate deductions for illness, accident and disability costs are
 * marked per person. A first tab holds a grid of question texts with one column of controls for
 * the first person and one for the second, and a second tab shows a read-only children table. Each
 * input control is bound to a model key through setModelId, and the getters create components
 * lazily, so the constructor's initLayout builds the whole tree at once. loadData fills the combo
 * models and table factory, updateView adapts fonts, tab state and the second-person column, and
 * afterSave derives a summary flag from both grade combos before the superclass save step runs.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.TableView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Dialog for the flat-rate illness deductions; it also exposes its eight input controls and the
 * children table model to one data-changed listener.
 */
public class AbzugKrankheitPauschal extends FormDialog implements ObservedDataContainer {
    /**
     * Shown in the highlight font set in updateView; together with pauschalHintLabel it forms one
     * sentence across grid columns 0 and 1.
     */
    private JLabel effektivKostenLabel = null;
    private JLabel pauschalHintLabel = null;
    private JLabel mehrkostenHintLabel = null;
    private JTabbedPane tabs = null;
    private JPanel adultPanel = null;
    private JPanel childrenPanel = null;
    /**
     * First-person grade combo in grid column 2; the fields with the EF suffix are the matching
     * second-person controls in column 3.
     */
    private IFComboBox hilflosCombo = null;
    private IFCheckBox gehoerlosCheckBox = null;
    private JPanel formPanel = null;
    private JLabel hilflosLabel = null;
    private JLabel ahvLabel = null;
    private JLabel gehoerlosLabel = null;
    private JLabel nierenLabel = null;
    private JLabel dialyseLabel = null;
    private JLabel mehrkostenLabel = null;
    private JLabel diaetLabel = null;
    private JLabel zoliakieLabel = null;
    private IFCheckBox dialyseCheckBox = null;
    private IFCheckBox diaetCheckBox = null;
    private JPanel receiptPanel = null;
    private JLabel receiptLabel = null;
    private JLabel arztLabel = null;
    private JLabel beilegenLabel = null;
    private JScrollPane kinderScrollPane = null;
    private TableView kinderTable = null;
    private IFComboBox hilflosEFCombo = null;
    private IFCheckBox gehoerlosEFCheckBox = null;
    private IFCheckBox dialyseEFCheckBox = null;
    private IFCheckBox diaetEFCheckBox = null;
    /**
     * Unlike most components, this label is created directly inside getFormPanel rather than by
     * its own getter, so it stays null until the form panel has been built.
     */
    private JLabel ehemannLabel = null;
    private JLabel ehefrauLabel = null;
    /**
     * Builds the full component tree up front. getTabs pulls in getAdultPanel, then getFormPanel
     * and getReceiptPanel, so fields such as arztLabel and ehemannLabel are non-null before
     * updateView dereferences them.
     */
    public AbzugKrankheitPauschal() {
        initLayout();
    }
    /**
     * Lays out the dialog in three grid rows. Row 0 puts two labels side by side so they read as
     * one sentence, row 1 holds the hint spanning both columns, and row 2 holds the tabs, which
     * take all extra space through their weights and BOTH fill.
     */
    private void initLayout() {
        pauschalHintLabel = new JLabel();
        mehrkostenHintLabel = new JLabel();
        effektivKostenLabel = new JLabel();
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagConstraints constraints1 = new GridBagConstraints();
        GridBagConstraints constraints2 = new GridBagConstraints();
        GridBagConstraints constraints3 = new GridBagConstraints();
        this.setLayout(new GridBagLayout());
        this.setDialogTitle("Pauschalabz\u00fcge f\u00fcr Krankheits-, Unfall- und behinderungsbedingte Kosten");
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        effektivKostenLabel.setText("Anstelle der effektiven Kosten ");
        constraints3.gridx = 0;
        constraints3.gridy = 2;
        constraints3.weightx = 1.0;
        constraints3.weighty = 1.0;
        constraints3.fill = GridBagConstraints.BOTH;
        constraints3.gridwidth = 2;
        // A 12-pixel bottom gap separates the hint line from the tab pane below it.
        constraints2.insets = new Insets(0, 0, 12, 0);
        constraints1.gridx = 1;
        constraints1.gridy = 0;
        constraints1.anchor = GridBagConstraints.WEST;
        pauschalHintLabel.setText("k\u00f6nnen Sie Pauschalabz\u00fcge vornehmen.");
        constraints2.gridx = 0;
        constraints2.gridy = 1;
        constraints2.gridwidth = 2;
        constraints2.anchor = GridBagConstraints.WEST;
        mehrkostenHintLabel.setText("\u2192 Machen Sie die effektiven Mehrkosten geltend, sind die Markierungen nicht vorzunehmen.");
        this.add(effektivKostenLabel, constraints);
        this.add(mehrkostenHintLabel, constraints2);
        // This call also creates both tab panels and every bound control.
        this.add(getTabs(), constraints3);
        this.add(pauschalHintLabel, constraints1);
    }
    /**
     * Loads marital data into the model, then installs the children row factory, and finally gives
     * both grade combos new item models.
     */
    public void loadData() {
        DialogUtilities.loadMaritalData(getModel());
        fillTable();
        initComboModels();
    }
    /**
     * Runs each time the view is refreshed. The fonts are reapplied, and the table factory is
     * replaced because fillTable builds a new factory on every call.
     */
    protected void updateView() {
        effektivKostenLabel.setFont(AppFonts.getHighlightFont());
        arztLabel.setFont(AppFonts.getHighlightFont());
        ehemannLabel.setFont(AppFonts.getHighlightFont());
        ehefrauLabel.setFont(AppFonts.getHighlightFont());
        fillTable();
        // The child count from K1_AnzKinder enables tab index 1 (Kinder) only when it is above
        // zero. For example, 0 disables the tab and 2 enables it.
        Object k1AnzKinder = getModel().getValue("K1_AnzKinder");
        int anzKinder = BooleanUtil.toInt(k1AnzKinder);
        getTabs().setEnabledAt(1, anzKinder > 0);
        // The first-person heading is refreshed whether or not a second person exists.
        ehemannLabel.setText(DialogUtilities.getFirstPersonLabel());
        // With no second person, the whole second-person column (label, both checkboxes and the
        // combo) is hidden, and the tab title names the first person only. With two persons,
        // they are shown again.
        if (!DialogUtilities.hasSecondPerson()) {
            ehefrauLabel.setVisible(false);
            getGehoerlosEFCheckBox().setVisible(false);
            getDiaetEFCheckBox().setVisible(false);
            getDialyseEFCheckBox().setVisible(false);
            getHilflosEFCombo().setVisible(false);
            // This replaces the initial tab title set in getTabs, so the constructor's title shows
            // only until the first updateView.
            getTabs().setTitleAt(0, DialogUtilities.getFirstPersonLabel());
        } else {
            // Overwrites the default text "Ehefrau" set in getEhefrauLabel.
            ehefrauLabel.setText(DialogUtilities.getWifeName());
            ehefrauLabel.setVisible(true);
            getGehoerlosEFCheckBox().setVisible(true);
            getDiaetEFCheckBox().setVisible(true);
            getDialyseEFCheckBox().setVisible(true);
            getHilflosEFCombo().setVisible(true);
            getTabs().setTitleAt(0, DialogUtilities.getHusbandName() + " / " + DialogUtilities.getWifeName());
        }
    }
    /**
     * Creates a fresh PauschTableRowFactory with the argument "2010" and installs it on the
     * children table, replacing any earlier factory.
     */
    private void fillTable() {
        PauschTableRowFactory factory = new PauschTableRowFactory
    	("2010");
        getKinderTable().setRowFactory(factory);
    }
    /**
     * Gives each of the two grade combos its own model instance, so selections stay independent.
     * Each model has a blank entry followed by three grades whose display text equals the stored
     * value.
     */
    private void initComboModels() {
        IFComboBox[] combos={getHilflosCombo(), getHilflosEFCombo()};
        for (int i=0;i<combos.length;i++){
	        IFStaticComboModel model = new IFStaticComboModel();
	        // The blank entry sits at index 0, and afterSave treats an index above 0 as a selected
	        // grade. Inserting items before it would change that test.
	        model.addItem("");
	        model.addItemWithValue("leichten Grades", "leichten Grades");
	        model.addItemWithValue("mittleren Grades", "mittleren Grades");
	        model.addItemWithValue("schweren Grades", "schweren Grades");
	        combos[i].setStaticModel(model);
        }
    }
    /**
     * The tab order matters, because updateView addresses the tabs by index: 0 for the adult form
     * (title) and 1 for children (enabled state). Reordering the tabs would mix up those updates.
     */
    private JTabbedPane getTabs() {
        if (tabs == null) {
            tabs = new JTabbedPane();
            tabs.addTab("Alleinstehende(r) / Ehemann", null, getAdultPanel(), null);
            tabs.addTab("Kinder", null, getChildrenPanel(), null);
        }
        return tabs;
    }
    /**
     * Places the form panel with an 8-pixel margin. With no fill or weight it keeps its preferred
     * size and stays centred in the tab.
     */
    private JPanel getAdultPanel() {
        if (adultPanel == null) {
            GridBagConstraints constraints = new GridBagConstraints();
            adultPanel = new JPanel();
            adultPanel.setLayout(new GridBagLayout());
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.insets = new Insets(8, 8, 8, 8);
            adultPanel.add(getFormPanel(), constraints);
        }
        return adultPanel;
    }
    /**
     * The scroll pane is the only component in this panel. Its weights and BOTH fill let the
     * children table grow with the tab.
     */
    private JPanel getChildrenPanel() {
        if (childrenPanel == null) {
            GridBagConstraints constraints = new GridBagConstraints();
             childrenPanel = new JPanel();
            childrenPanel.setLayout(new GridBagLayout());
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.insets = new Insets(8, 8, 8, 8);
            childrenPanel.add(getKinderScrollPane(), constraints);
        }
        return childrenPanel;
    }
    /**
     * The first-person grade combo is bound to F62_hilflos02. Its items come from initComboModels,
     * not from this getter.
     */
    private IFComboBox getHilflosCombo() {
        if (hilflosCombo == null) {
            hilflosCombo = new IFComboBox();
            hilflosCombo.setUpdateMode(3);
            hilflosCombo.setDisplayMode(1);
            hilflosCombo.setModelId("F62_hilflos02");
        }
        return hilflosCombo;
    }
    /**
     * The first-person checkbox bound to F62_Gehoerlos02. The zero margin keeps the "Ja" box
     * compact within its grid cell.
     */
    private IFCheckBox getGehoerlosCheckBox() {
        if (gehoerlosCheckBox == null) {
            gehoerlosCheckBox = new IFCheckBox();
            gehoerlosCheckBox.setText("Ja");
            gehoerlosCheckBox.setMargin(new Insets(0, 0, 0, 0));
            gehoerlosCheckBox.setModelId("F62_Gehoerlos02");
            gehoerlosCheckBox.setUpdateMode(3);
        }
        return gehoerlosCheckBox;
    }
    /**
     * The second-person column heading; updateView replaces the text with a name or hides the
     * label.
     */
    private JLabel getEhefrauLabel() {
        if (ehefrauLabel == null) {
            ehefrauLabel = new JLabel();
            ehefrauLabel.setText("Ehefrau");
        }
        return ehefrauLabel;
    }
    /**
     * Builds a four-column grid. Column 0 holds the question lines, column 2 the first-person
     * controls and column 3 the second-person controls; column 1 stays empty. Row 0 holds the name
     * headings, rows 1-2 helplessness, row 6 deafness, rows 7-8 dialysis, rows 11-13 diet, and row
     * 14 the receipt note. Rows without components (3-5, 9-10) collapse to zero height in
     * GridBagLayout.
     */
    private JPanel getFormPanel() {
        if (formPanel == null) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 3;
            constraints.insets = new Insets(0, 0, 4, 0);
            constraints.gridy = 0;
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 2;
            constraints1.insets = new Insets(0, 0, 4, 0);
            constraints1.gridy = 0;
            ehemannLabel = new JLabel();
            ehemannLabel.setText("Ehemann");
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 3;
            constraints2.insets = new Insets(0, 0, 12, 0);
            // The second-person diet checkbox spans rows 11-13, matching the three label lines of
            // the diet question, so it lines up with them.
            constraints2.gridheight = 3;
            constraints2.gridy = 11;
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 3;
            constraints3.gridheight = 2;
            constraints3.insets = new Insets(0, 0, 4, 0);
            constraints3.gridy = 7;
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 3;
            constraints4.insets = new Insets(0, 0, 4, 0);
            constraints4.gridy = 6;
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.fill = GridBagConstraints.NONE;
            constraints5.gridy = 1;
            constraints5.insets = new Insets(0, 0, 4, 0);
            // The combo spans rows 1-2, matching the two-line helplessness question.
            constraints5.gridheight = 2;
            constraints5.gridx = 3;
            GridBagConstraints constraints6 = new GridBagConstraints();
            formPanel = new JPanel();
            hilflosLabel = new JLabel();
            ahvLabel = new JLabel();
            gehoerlosLabel = new JLabel();
            nierenLabel = new JLabel();
            dialyseLabel = new JLabel();
            mehrkostenLabel = new JLabel();
            diaetLabel = new JLabel();
            zoliakieLabel = new JLabel();
            GridBagConstraints constraints7 = new GridBagConstraints();
            GridBagConstraints constraints8 = new GridBagConstraints();
            GridBagConstraints constraints9 = new GridBagConstraints();
            GridBagConstraints constraints10 = new GridBagConstraints();
            GridBagConstraints constraints11 = new GridBagConstraints();
            GridBagConstraints constraints12 = new GridBagConstraints();
            GridBagConstraints constraints13 = new GridBagConstraints();
            GridBagConstraints constraints14 = new GridBagConstraints();
            GridBagConstraints constraints15 = new GridBagConstraints();
            GridBagConstraints constraints16 = new GridBagConstraints();
            GridBagConstraints constraints17 = new GridBagConstraints();
            GridBagConstraints constraints18 = new GridBagConstraints();
            formPanel.setLayout(new GridBagLayout());
            constraints7.gridx = 0;
            constraints7.gridy = 1;
            constraints7.anchor = GridBagConstraints.WEST;
            // The 12-pixel right inset keeps the text away from the control columns, and weightx
            // 1.0 gives column 0 all the extra width.
            constraints7.insets = new Insets(0, 0, 0, 12);
            constraints7.weightx = 1.0;
            hilflosLabel.setText("Sie beziehen eine Hilflosenentsch\u00e4digung");
            constraints8.gridx = 0;
            constraints8.gridy = 2;
            constraints8.insets = new Insets(0, 0, 4, 12);
            constraints8.anchor = GridBagConstraints.WEST;
            constraints8.weightx = 1.0;
            ahvLabel.setText("aus AHV, UVG oder MVG");
            constraints9.gridx = 0;
            constraints9.gridy = 6;
            constraints9.insets = new Insets(0, 0, 4, 12);
            constraints9.anchor = GridBagConstraints.WEST;
            constraints9.weightx = 1.0;
            gehoerlosLabel.setText("Sie sind geh\u00f6rlos");
            constraints10.gridx = 0;
            constraints10.gridy = 7;
            constraints10.anchor = GridBagConstraints.WEST;
            constraints10.insets = new Insets(0, 0, 0, 12);
            constraints10.weightx = 1.0;
            nierenLabel.setText("Sie leiden an einer Nierenkrankheit und");
            constraints11.gridx = 0;
            constraints11.gridy = 8;
            constraints11.insets = new Insets(0, 0, 4, 12);
            constraints11.anchor = GridBagConstraints.WEST;
            constraints11.weightx = 1.0;
            dialyseLabel.setText("m\u00fcssen sich einer Dialyse unterziehen");
            constraints12.gridx = 0;
            constraints12.gridy = 11;
            constraints12.anchor = GridBagConstraints.WEST;
            constraints12.insets = new Insets(0, 0, 0, 12);
            constraints12.weightx = 1.0;
            mehrkostenLabel.setText("Ihnen entstehen Mehrkosten infolge einer");
            constraints13.gridx = 0;
            constraints13.gridy = 12;
            constraints13.anchor = GridBagConstraints.WEST;
            constraints13.insets = new Insets(0, 0, 0, 12);
            constraints13.weightx = 1.0;
            diaetLabel.setText("\u00e4rztlich angeordneten, lebensnotwendigen Di\u00e4t");
            constraints14.gridx = 0;
            constraints14.gridy = 13;
            constraints14.anchor = GridBagConstraints.WEST;
            // The bottom gap of 12 on the last diet line separates the questions from the receipt
            // note in row 14.
            constraints14.insets = new Insets(0, 0, 12, 12);
            constraints14.weightx = 1.0;
            zoliakieLabel.setText("(z.B. Z\u00f6liakie), Sie leiden aber nicht an Diabetes");
            constraints15.gridx = 2;
            constraints15.gridy = 1;
            constraints15.insets = new Insets(0, 0, 4, 0);
            constraints15.gridheight = 2;
            constraints16.gridx = 2;
            constraints16.gridy = 6;
            constraints16.insets = new Insets(0, 0, 4, 0);
            constraints17.gridx = 2;
            constraints17.gridy = 7;
            constraints17.insets = new Insets(0, 0, 4, 0);
            constraints17.gridheight = 2;
            constraints18.gridx = 2;
            constraints18.gridy = 11;
            constraints18.insets = new Insets(0, 0, 12, 0);
            constraints18.gridheight = 3;
            constraints6.gridx = 0;
            constraints6.gridy = 14;
            // Spans columns 0-2 only, so the receipt note ends before the second-person column.
            constraints6.gridwidth = 3;
            formPanel.add(hilflosLabel, constraints7);
            formPanel.add(ahvLabel, constraints8);
            formPanel.add(gehoerlosLabel, constraints9);
            formPanel.add(nierenLabel, constraints10);
            formPanel.add(dialyseLabel, constraints11);
            formPanel.add(mehrkostenLabel, constraints12);
            formPanel.add(diaetLabel, constraints13);
            formPanel.add(zoliakieLabel, constraints14);
            formPanel.add(getHilflosCombo(), constraints15);
            formPanel.add(getGehoerlosCheckBox(), constraints16);
            formPanel.add(getDialyseCheckBox(), constraints17);
            formPanel.add(getDiaetCheckBox(), constraints18);
            formPanel.add(getReceiptPanel(), constraints6);
            formPanel.add(getHilflosEFCombo(), constraints5);
            formPanel.add(getGehoerlosEFCheckBox(), constraints4);
            formPanel.add(getDialyseEFCheckBox(), constraints3);
            formPanel.add(getDiaetEFCheckBox(), constraints2);
            formPanel.add(ehemannLabel, constraints1);
            formPanel.add(getEhefrauLabel(), constraints);
        }
        return formPanel;
    }
    private IFCheckBox getDialyseCheckBox() {
        if (dialyseCheckBox == null) {
            dialyseCheckBox = new IFCheckBox();
            dialyseCheckBox.setText("Ja");
            dialyseCheckBox.setMargin(new Insets(0, 0, 0, 0));
            dialyseCheckBox.setUpdateMode(3);
            dialyseCheckBox.setModelId("F62_Dialyse02");
        }
        return dialyseCheckBox;
    }
    private IFCheckBox getDiaetCheckBox() {
        if (diaetCheckBox == null) {
            diaetCheckBox = new IFCheckBox();
            diaetCheckBox.setText("Ja");
            diaetCheckBox.setMargin(new Insets(0, 0, 0, 0));
            diaetCheckBox.setUpdateMode(3);
            diaetCheckBox.setModelId("F62_Diaet02");
        }
        return diaetCheckBox;
    }
    /**
     * Splits one sentence over three labels so that only the middle word ("Arztbescheinigung")
     * gets the highlight font in updateView.
     */
    private JPanel getReceiptPanel() {
        if (receiptPanel == null) {
            beilegenLabel = new JLabel();
            arztLabel = new JLabel();
            receiptLabel = new JLabel();
            GridBagConstraints constraints = new GridBagConstraints();
            GridBagConstraints constraints1 = new GridBagConstraints();
            GridBagConstraints constraints2 = new GridBagConstraints();
            receiptPanel = new JPanel();
            receiptPanel.setLayout(new GridBagLayout());
            receiptLabel.setText("Bei erstmaliger Geltendmachung bitte Belege resp. ");
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints1.gridx = 1;
            constraints1.gridy = 0;
            arztLabel.setText("Arztbescheinigung");
            constraints2.gridx = 2;
            constraints2.gridy = 0;
            beilegenLabel.setText(" beilegen");
            receiptPanel.add(receiptLabel, constraints);
            receiptPanel.add(arztLabel, constraints1);
            receiptPanel.add(beilegenLabel, constraints2);
        }
        return receiptPanel;
    }
    private JScrollPane getKinderScrollPane() {
        if (kinderScrollPane == null) {
            kinderScrollPane = new JScrollPane();
            kinderScrollPane.setViewportView(getKinderTable());
        }
        return kinderScrollPane;
    }
    /**
     * Bound to K1_KinderTable with non-editable rows. Its table model is where
     * addDataChangedListener attaches the listener.
     */
    private TableView getKinderTable() {
        if (kinderTable == null) {
            kinderTable = new TableView();
            kinderTable.setModelId("K1_KinderTable");
            kinderTable.setUpdateMode(3);
            kinderTable.setRowsEditable(false);
        }
        return kinderTable;
    }
    /**
     * The second-person grade combo, bound to F62_hilflosEF02; updateView hides it when there is
     * no second person.
     */
    private IFComboBox getHilflosEFCombo() {
        if (hilflosEFCombo == null) {
            hilflosEFCombo = new IFComboBox();
            hilflosEFCombo.setModelId("F62_hilflosEF02");
            hilflosEFCombo.setUpdateMode(3);
        }
        return hilflosEFCombo;
    }
    private IFCheckBox getGehoerlosEFCheckBox() {
        if (gehoerlosEFCheckBox == null) {
            gehoerlosEFCheckBox = new IFCheckBox();
            gehoerlosEFCheckBox.setMargin(new Insets(0, 0, 0, 0));
            gehoerlosEFCheckBox.setModelId("F62_GehoerlosEF02");
            gehoerlosEFCheckBox.setUpdateMode(3);
            gehoerlosEFCheckBox.setText("Ja");
        }
        return gehoerlosEFCheckBox;
    }
    private IFCheckBox getDialyseEFCheckBox() {
        if (dialyseEFCheckBox == null) {
            dialyseEFCheckBox = new IFCheckBox();
            dialyseEFCheckBox.setMargin(new Insets(0, 0, 0, 0));
            dialyseEFCheckBox.setModelId("F62_DialyseEF02");
            dialyseEFCheckBox.setUpdateMode(3);
            dialyseEFCheckBox.setText("Ja");
        }
        return dialyseEFCheckBox;
    }
    private IFCheckBox getDiaetEFCheckBox() {
        if (diaetEFCheckBox == null) {
            diaetEFCheckBox = new IFCheckBox();
            diaetEFCheckBox.setMargin(new Insets(0, 0, 0, 0));
            diaetEFCheckBox.setModelId("F62_DiaetEF02");
            diaetEFCheckBox.setUpdateMode(3);
            diaetEFCheckBox.setText("Ja");
        }
        return diaetEFCheckBox;
    }
    /**
     * Registers the same listener on all eight bound controls and on the children table model. A
     * newly added bound control must be registered here too, or its edits will not reach the
     * listener.
     */
    public void addDataChangedListener(DataChangedListener l) {
        getDiaetCheckBox().addInputValueListener(l);
        getDialyseCheckBox().addInputValueListener(
                l);
        getGehoerlosCheckBox().addInputValueListener(
                l);
        getHilflosCombo().addInputValueListener(
                l);
        getDiaetEFCheckBox().addInputValueListener(
                l);
        getDialyseEFCheckBox().addInputValueListener(
                l);
        getGehoerlosEFCheckBox().addInputValueListener(
                l);
        getHilflosEFCombo().addInputValueListener(
                l);
        getKinderTable().getTableModel().addModelListener(l);
    }
    /**
     * Sets F62_BezugHilflos02 to TRUE when the first combo has a grade, or when a second person
     * exists and the second combo has one. For example, first blank (index 0) and second
     * "mittleren Grades" (index 2) gives TRUE with two persons, but nothing is written with one
     * person. This method only ever writes TRUE and never clears the key.
     */
    public void afterSave() {
        if (
                (getHilflosCombo().getSelectedIndex() > 0)
                || (DialogUtilities.hasSecondPerson() 
                        &&
                        (getHilflosEFCombo().getSelectedIndex())>0)
        ) {
            getModel().setValue("F62_BezugHilflos02",Boolean.TRUE);
        }
        // Runs after the flag is written, so the superclass step sees the updated model value.
        super.afterSave();
    }
}
