/*
 * Collects income-replacement payments and daily allowances for one spouse in a table. Each row's
 * taxable percent is derived from its benefit type. The taxable amounts are split into two
 * read-only fields for Form 3 and Form 4. applyParameters must run first: it picks the spouse and
 * appends Frau or Mann to the table and field model ids. buildColumns then resolves column indexes
 * from those ids, adds the columns, sets initial percents and registers this dialog as a listener
 * on the table model. After that, cell and data events recompute the sums, a ColumnTotalizer feeds
 * the overall total field, and storeValues writes both sums to the data model.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenEO extends FormDialog implements IFTableModelListener {
    /**
     * Set by buildColumns from the table's model. It stays null until then, so updateTotals and
     * updatePercentForRow depend on buildColumns having run.
     */
    private CopyTable tableModel = null;
    private JPanel contentPanel = null;
    private TableEditorPanel table = null;
    private JPanel totalsPanel = null;
    private IFIntegerField totalField = null;
    private IFIntegerField form3Field = null;
    private IFIntegerField form4Field = null;

    private JLabel totalLabel = null;
    private JLabel form3Label = null;
    private JLabel form4Label = null;

    /**
     * These labels are the lookup choices and also the values stored in cells.
     * updatePercentForRow, isSickOrPrivateAccident and isUnemploymentType match cells against
     * these exact strings, so editing a text changes which saved rows match.
     */
    private static final String unemploymentBenefit = "Taggeld der Arbeitslosenkasse";
    private static final String maternityBenefit = "Mutterschafts-, Kurzarbeits-, Insolvenzentschädigung";
    private static final String sickBenefit = "Taggeld der Krankenversicherung";
    private static final String privateAccidentBenefit = "Taggeld der Unfallversicherung (private)";
    private static final String mandatoryAccidentBenefit = "Taggeld der Unfallversicherung (oblig.) - UVG, SUVA, IV";
    private static final String militaryEO = "EO für Militär und Schutzdienste";
    private static final String courseEO = "EO für Teilnahmen an Kursen (J+ S, etc.)";
    private static final String soldBenefit = "Sold für Militär- und Schutzdienste";

    /**
     * True only when applyParameters saw ehefrau=yes. It decides whose name updateTitle appends.
     */
    private boolean isWife = false;

    /**
     * Table-model column indexes, resolved in buildColumns from the suffixed model ids. The event
     * handlers compare event columns against them.
     */
    private int typeColumn;
    private int amountColumn;
    private int percentColumn;

    /**
     * "Mann" or "Frau", set by applyParameters and appended to model ids; it stays null before
     * that call.
     */
    private String genderSuffix;

    public RentenEO() {
        super();
        buildLayout();
    }

    private JPanel getContentPanel() {
        // Inside the content panel, the table fills horizontally in grid row 1 and the totals
        // panel fills in row 2 below it.
        if (contentPanel == null) {
            GridBagConstraints c = new GridBagConstraints();

            contentPanel = new JPanel();
            contentPanel.setName("IFDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            c = new java.awt.GridBagConstraints();
            c.gridx = 0;
            c.gridy = 1;
            c.fill = java.awt.GridBagConstraints.HORIZONTAL;
            c.insets = new java.awt.Insets(0, 0, 12, 0);
            GridBagConstraints tc = new GridBagConstraints();
            tc.gridx = 0;
            tc.gridy = 2;
            tc.insets = new Insets(0,0,0,0);
            tc.fill = GridBagConstraints.BOTH;
            contentPanel.add(getTable(), c);
            contentPanel.add(getTotalsPanel(), tc);
        }
        return contentPanel;
    }

    /**
     * Return the Table property value.
     * 
     * @return TableEditorPanel
     */
    private TableEditorPanel getTable() {
        if (table == null) {
            table = new com.calbetra.swing.table.TableEditorPanel();
            table.setName("RentenTable");
            table.setUpdateMode2(2);
            // Base identifier only. applyParameters appends the suffix, giving RE1_EorenteMann or
            // RE1_EorenteFrau.
            table.setModelIdentifier("RE1_Eorente");
        }
        return table;
    }

    private void buildLayout() {
        GridBagConstraints consMain = new GridBagConstraints();
        consMain.gridx = 0;
        consMain.anchor = GridBagConstraints.WEST;
        consMain.gridy = 1;
        // The dialog's own layout is replaced with GridBagLayout, so the content panel is placed
        // by consMain (row 1, anchored west) rather than filling the window.
        this.setLayout(new GridBagLayout());
        setName("RentenEO");
        setSize(559, 230);

        this.setTitle("Erwerbsausfallsentschädigungen und Taggelder");
        add(getContentPanel(), consMain);
    }

    public void updateTitle() {
        String name = "";
        // isWife picks the name key: the wife's name when true, otherwise the husband's.
        if (this.isWife) {
            name = (String) getDataModel()
                .getValue("K1_EhefrauName");
        } else {
            name = (String) getDataModel()
                .getValue("K1_EhemannName");
        }

        this.setTitle(this.getBaseTitle() + " " + name);
    }

    public void buildColumns() {
        // Indexes are looked up by suffixed ids, so applyParameters must run first. The local
        // variables typeColumn and percentColumn below shadow the fields of the same name. Their
        // constructors receive the field indexes through this.
        tableModel = (CopyTable) getTable().getModel();

        String amountModelId = "RE1_EorenteBetrag" + this.genderSuffix;
        typeColumn = tableModel
            .getColumnIndex("RE1_EorenteArt"
                + this.genderSuffix);
        amountColumn = tableModel
            .getColumnIndex(amountModelId);
        percentColumn = tableModel
            .getColumnIndex("RE1_EorenteProzent"
                + this.genderSuffix);
        getTable().addColumn(new com.calbetra.swing.table.TextFieldColumn("Name des Zahlenden", 
            "RE1_EorenteBezeichnung" + this.genderSuffix, 15));
        com.calbetra.swing.table.LookupColumn typeColumn =
            new com.calbetra.swing.table.LookupColumn("Art der Leistung", 
                this.typeColumn, 300);
        addTypeOptions(typeColumn);

        getTable().addColumn(typeColumn);
            
        getTable().addMandatoryColumn(new com.calbetra.swing.table.NumberColumn3("Betrag 2008", 
            amountModelId, 8));
        com.calbetra.swing.table.LookupColumn percentColumn =
            new com.calbetra.swing.table.LookupColumn("%", this.percentColumn, 50);
        // ComboUtilities supplies the choices for the percent lookup.
        ComboUtilities.fillHundredAndZeroTable(percentColumn);
        getTable().addColumn(percentColumn);
        // The overall total field is fed only by this totalizer on the amount column; updateTotals
        // never sets it.
        ColumnTotalizer totTotal = new ColumnTotalizer(this.amountColumn, 
            this.getTotalField());
        totTotal.attach(tableModel);
        // Sets each row's percent and recomputes the Form sums for every row except the last.
        // updateTotals scans the whole table on each pass, so the last pass's result is what
        // stays. The listener is added only after this loop, so the setValue calls made here never
        // reach onCellChanged.
        for (int i = 0; i < tableModel.getRowCount() - 1;
            i++) {
            updatePercentForRow(i);
            updateTotals();
        }
        tableModel.addModelListener(this);
    }
    //this basically will guarantee that we always have a selection for
    //each row
    public void onRowChanged(IFTableModelEvent ev) {
        // An event on the last row is applied to the row before it. A row with no type is given
        // unemploymentBenefit, so the default choice is filled in without the user picking one.
        IFTableModel model = (IFTableModel) ev.getSource();
        int row = ev.getRow();
        if (row == model.getRowCount() - 1) {
            row--;
        }
        if (model.getValue(row, this.typeColumn) == null) {
            model.setValue(row, this.typeColumn, unemploymentBenefit);
        }
    }

    public void onCellChanged(IFTableModelEvent evt) {
        // Amount or percent edits only need new sums. A type edit first re-derives that row's
        // percent, then recomputes. Other columns, such as the payer name, trigger nothing.
        int column = evt.getColumn();
        if (column == this.amountColumn) {
            updateTotals();
        } else if (column == this.percentColumn) {
            updateTotals();
        } else if (column == this.typeColumn) {
            updatePercentForRow(evt.getRow());
            updateTotals();
        }
    }

    private void updatePercentForRow(int row) {
        // A null type leaves the row untouched. The seven types other than Sold get a fixed 100
        // and Sold a fixed 0, both locked against editing. Any other text unlocks the percent cell
        // for typing. Example: switching a row from sick pay to Sold sets its percent from 100 to
        // 0, and the cell stays locked.
        String type = (String) tableModel.getValue(row, this.typeColumn);
        if (type != null) {
            // The cell is locked first and unlocked only in the final else branch, so both
            // fixed-value cases end up locked.
            tableModel.setCellEditable(row, this.percentColumn, false);
            if (type.equals(unemploymentBenefit) 
                || type.equals(maternityBenefit) 
                || type.equals(sickBenefit) 
                || type.equals(privateAccidentBenefit) 
                || type.equals(mandatoryAccidentBenefit) 
                || type.equals(militaryEO) 
                || type.equals(courseEO)) {
                tableModel.setValue(row, this.percentColumn, new Integer(100));
            } else if (type.equals(soldBenefit)) {
                tableModel.setValue(row, this.percentColumn, new Integer(0));
            } else {
                tableModel.setCellEditable(row, this.percentColumn, true);
            }
        }
    }

    /**
     * Adds the eight labels in display order. Being static, it needs no dialog instance.
     */
    public static void addTypeOptions(com.calbetra.swing.table.LookupColumn col) {
        col.addLookupValue(unemploymentBenefit);
        col.addLookupValue(maternityBenefit);
        col.addLookupValue(sickBenefit);
        col.addLookupValue(privateAccidentBenefit);
        col.addLookupValue(mandatoryAccidentBenefit);
        col.addLookupValue(militaryEO);
        col.addLookupValue(courseEO);
        col.addLookupValue(soldBenefit);
    }

    private void updateTotals() {
        // Both sums start at null and are rebuilt from every row on each call. Each row adds
        // amount × percent / 100 through the BooleanUtil helpers. For example, a sick-pay row of
        // 4000 at 100 adds 4000 to the Form 3 sum, an unemployment row of 6000 at 100 adds 6000 to
        // the Form 4 sum, and a Sold row adds to neither.
        Number f3Total = null;
        Number f4Total = null;
        Number total = null;
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            Object cur = tableModel.getValue(i, this.typeColumn);
            if (cur != null && isSickOrPrivateAccident(cur)) {
                f3Total = BooleanUtil.add(f3Total, 
                    BooleanUtil.divide(BooleanUtil.multiply(
                    tableModel.getValue(i, this.amountColumn), 
                    tableModel.getValue(i, this.percentColumn)), new Integer(100)));
            }
            //All taxable money in Formular 4
            if (cur != null && isUnemploymentType(cur)) {
                f4Total = BooleanUtil.add(f4Total, 
                    BooleanUtil.divide(BooleanUtil.multiply(
                    tableModel.getValue(i, this.amountColumn), 
                    tableModel.getValue(i, this.percentColumn)), new Integer(100)));
            }
        }
        // If no row matched a group, that field receives null.
        this.getForm3Field().setValue(f3Total);
        this.getForm4Field().setValue(f4Total);
    }

    /**
     * The Form 3 group holds only the health-insurance and private-accident daily allowances.
     */
    private boolean isSickOrPrivateAccident(Object type) {
        if (type == null) {
            return false;
        }
        String txt = (String) type;
        if (!(txt.equals(sickBenefit) 
            || txt.equals(privateAccidentBenefit))) {
            return false;
        }
        return true;
    }

    /**
     * The Form 4 group holds unemployment, maternity/short-time/insolvency, both EO types and
     * mandatory accident. Sold belongs to neither group.
     */
    private boolean isUnemploymentType(Object type) {
        if (type == null) {
            return false;
        }
        String txt = (String) type;
        if (!(txt.equals(unemploymentBenefit) 
            || txt.equals(maternityBenefit) 
            || txt.equals(militaryEO) 
            || txt.equals(courseEO) 
            || txt.equals(mandatoryAccidentBenefit))) {
            return false;
        }
        return true;
    }

    /**
     * Added rows cause no recomputation; sums change on cell and data events.
     */
    public void onRowsAdded(IFTableModelEvent ev) {
    }

    public void onDataChanged(IFTableModelEvent ev) {
        // A bulk data change recomputes both sums over the whole table.
        updateTotals();
    }
    /**
     * Return the TotalsPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getTotalsPanel() {
        // Go by gridy, not the constraint names. The total label and field are in row 0, the Form
        // 3 label and field in row 1, and the Form 4 label and field in row 2. Labels in column 0
        // take the spare width, and fields sit right-aligned in column 2.
        if (totalsPanel == null) {
            GridBagConstraints consF3 = new GridBagConstraints();
            form4Label = new JLabel();
            GridBagConstraints consF4Field = new GridBagConstraints();
            form3Label = new JLabel();
            totalLabel = new JLabel();
            GridBagConstraints consTLabel = new GridBagConstraints();
            GridBagConstraints consF4 = new GridBagConstraints();
            GridBagConstraints consF3Label = new GridBagConstraints();
            GridBagConstraints consTotal = new GridBagConstraints();
            totalsPanel = new JPanel();
            totalsPanel.setLayout(new GridBagLayout());
            consF4Field = new GridBagConstraints();
            consF4Field.gridx = 2;
            consF4Field.gridy = 0;
            consF4Field.weightx = 0.0;
            consF4Field.fill = GridBagConstraints.NONE;
            consF4Field.insets = new Insets(0, 4, 0, 0);
            consF4Field.anchor = GridBagConstraints.EAST;
            consF4 = new GridBagConstraints();
            consF4.gridx = 2;
            consF4.gridy = 1;
            consF4.weightx = 0.0;
            consF4.fill = GridBagConstraints.NONE;
            consF4.insets = new Insets(2, 4, 0, 0);
            consF4.anchor = GridBagConstraints.EAST;
            consTLabel = new GridBagConstraints();
            consTLabel.gridx = 0;
            consTLabel.gridy = 0;
            consTLabel.insets = new Insets(0, 0, 0, 50);
            consTLabel.anchor = GridBagConstraints.WEST;
            consTLabel.weightx = 1.0;
            totalLabel.setText("Total Auszahlungsbetrag");
            consF3Label = new GridBagConstraints();
            consF3Label.gridx = 0;
            consF3Label.gridy = 1;
            consF3Label.anchor = GridBagConstraints.WEST;
            consF3Label.insets = new Insets(2, 0, 0, 50);
            consF3Label.weightx = 1.0;
            form3Label.setText("davon steuerbar in Formular 3 (private Taggelder)");
            consTotal = new GridBagConstraints();
            consTotal.gridx = 0;
            consTotal.gridy = 2;
            consTotal.anchor = GridBagConstraints.WEST;
            consTotal.insets = new Insets(2, 0, 0, 8);
            consTotal.weightx = 1.0;
            form4Label.setText("davon steuerbar in Formular 4 (Taggelder auf Grund einer Erwerbstätigkeit)");
            consF3 = new GridBagConstraints();
            consF3.gridx = 2;
            consF3.gridy = 2;
            consF3.weightx = 0.0;
            consF3.fill = GridBagConstraints.NONE;
            consF3.insets = new Insets(2, 4, 0, 0);
            consF3.anchor = GridBagConstraints.EAST;
            totalsPanel.add(getTotalField(), consF4Field);
            totalsPanel.add(getForm3Field(), consF4);
            totalsPanel.add(totalLabel, consTLabel);
            totalsPanel.add(form3Label, consF3Label);
            totalsPanel.add(form4Label, consTotal);
            totalsPanel.add(getForm4Field(), consF3);
        }
        return totalsPanel;
    }
    /**
     * Return the TotalField property value.
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getTotalField() {
        // Read-only; the totalizer from buildColumns supplies its value, and this class gives it
        // no model id.
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setColumns(8);
            totalField.setEditable(false);
        }
        return totalField;
    }
    /**
     * Return the Form3Field property value.
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getForm3Field() {
        // Read-only and bound to K2_SteuerbarForm3, to which applyParameters appends the suffix.
        // Its value is set only by updateTotals.
        if (form3Field == null) {
            form3Field = new IFIntegerField();
            form3Field.setColumns(8);
            form3Field.setUpdateMode(2);
            form3Field.setEditable(false);
            form3Field.setModelId("K2_SteuerbarForm3");
        }
        return form3Field;
    }
    /**
     * Return the Form4Field property value.
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getForm4Field() {
        // Same setup as the Form 3 field, bound to K2_SteuerbarForm4 plus the suffix.
        if (form4Field == null) {
            form4Field = new IFIntegerField();
            form4Field.setColumns(8);
            form4Field.setUpdateMode(2);
            form4Field.setEditable(false);
            form4Field.setModelId("K2_SteuerbarForm4");
        }
        return form4Field;
    }
    /**
     * @param params java.util.Hashtable
     */
    public void applyParameters(Hashtable params) {
        // A null table changes nothing, leaving genderSuffix null. Only "yes" under "ehefrau"
        // selects Frau; anything else selects Mann. Each call appends the suffix to the ids
        // already set, so a second call would produce ids such as RE1_EorenteMannMann. Call it
        // once, before buildColumns.
        if (params == null) {
            return;
        }
        if ("yes".equals(params.get("ehefrau"))) {
            this.genderSuffix = "Frau";
            this.isWife = true;
        } else {
            this.genderSuffix = "Mann";
            this.isWife = false;
        }
        this.getTable().setModelIdentifier(this.getTable().getModelIdentifier() 
            + this.genderSuffix);
        this.getForm3Field().setModelId(this.getForm3Field().getModelId() 
            + this.genderSuffix);
        this.getForm4Field().setModelId(this.getForm4Field().getModelId() 
            + this.genderSuffix);
    }

    public void storeValues() {
        // Copies both derived sums into the data model under their suffixed ids, for example
        // K2_SteuerbarForm3Frau for the wife.
        this.getDataModel().setValue(getForm3Field().getModelId(), getForm3Field().getValue());
        this.getDataModel().setValue(getForm4Field().getModelId(), getForm4Field().getValue());
    }
}
