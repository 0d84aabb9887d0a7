/*
 * Form dialog for entering lottery, sports-pool and lotto winnings as table rows, with four
 * read-only integer fields below tied to total model ids. initialize builds the layout once at
 * construction. afterModelSet runs on each model load: it calls DialogUtilities.loadMaritalData
 * and then initColumns. initColumns adds the table columns only on its first run, but re-registers
 * the dialog as table model listener and sets the importer every time. Any insert, update, delete
 * or general change in the table model then marks the dialog dirty. The static createLottoTable
 * builds a BaseTableModel around the same W1_LottoTable value without needing a dialog instance.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.BaseTableModel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Lotterie extends FormDialog implements IFTableModelListener {

    private JPanel contentPanel = null;

    private JLabel taxableGainsLabel = null;

    private JLabel totalGrossLabel = null;

    private JLabel taxFreeDeductionLabel = null;

    private JLabel withholdingTaxLabel = null;

    /**
     * Built lazily by getLotteryTable; its columns are added later by initColumns, not at
     * creation.
     */
    private ColumnTable lotteryTable = null;

    /**
     * This and the three integer fields below are all non-editable, and each carries its own model
     * id, so users cannot type into any of the totals.
     */
    private IFIntegerField taxFreeDeductionField = null;

    private IFIntegerField totalGrossField = null;

    private IFIntegerField taxableField = null;

    private IFIntegerField withholdingTaxField = null;

    private IFInfoButton infoButton = null;

    /**
     * This is the default constructor
     */
    public Lotterie() {
        super();
        initialize();
    }

    /**
     * Guards initColumns. Without it, each model load would append another full set of five
     * columns to the same table.
     */
    private boolean columnsAdded = false;

    private void initColumns() {
        if (!columnsAdded) {
        // The add order is the column order on screen: withholding flag, company name, ticket
        // number, draw date, gross gain. The first column is a yes/no combo with model id W1_VST.
        ComboColumn taxDeductionColumn = new ComboColumn("mit VSt.", "W1_VST", 50);
        ComboUtilities.addYesNoOptions(taxDeductionColumn);
        getLotteryTable().addColumn(taxDeductionColumn);

        getLotteryTable().addColumn(new TextColumn("Name der Gesellschaft", "W1_NAMEGESELL", 15));
        getLotteryTable().addColumn(new TextColumn("Losnummer", "W1_LOSNR", 10));

        // Both year bounds are 2010, so the date column is limited to that single year. The same
        // value forms the second line of the gross column header.
        final int minValue = 2010, maxValue = 2010;

        DateColumn dateColumn = new DateColumn("Datum der Ziehung", "W1_DATUM", 10);
        dateColumn.setMinYear(minValue);
        dateColumn.setMaxYear(maxValue);

        getLotteryTable().addColumn(dateColumn);
        // The embedded line break gives a two-line header, "Bruttogewinn" above "2010".
        getLotteryTable().addColumn(new NumberColumn("Bruttogewinn\n" + minValue, "W1_BRUTGEWINN02", 10));
        columnsAdded = true;
        }

        // afterModelSet runs on every load: the listener is removed first so it is registered once.
        getLotteryTable().getTableModel().removeModelListener(this);
        getLotteryTable().getTableModel().addModelListener(this);

        // This runs on every call, outside the columnsAdded guard, so the table gets the
        // SheetImporter instance again after each model load.
        getLotteryTable().setImporter(SheetImporter.getInstance());
    }

    /**
     * This method initializes taxFreeDeductionField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField createTaxFreeDeductionField() {
        // Created once. Model id W1_OHNEVSTTOTAL02 belongs to the "abzüglich
        // verrechnungssteuerfreie Gewinne" row, which is row 2 of the totals.
        if (this.taxFreeDeductionField == null) {
            taxFreeDeductionField = new IFIntegerField();
            taxFreeDeductionField.setName("AbzugVerrechnungsfrei02");
            taxFreeDeductionField.setEditable(false);
            taxFreeDeductionField.setColumns(10);
            taxFreeDeductionField.setModelId("W1_OHNEVSTTOTAL02");
            taxFreeDeductionField.setUpdateMode(3);
        }
        return taxFreeDeductionField;
    }

    /**
     * This method initializes infoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton createInfoButton() {
        // Placed in column 1 of row 4, directly beside the Verrechnungssteuer label.
        if (this.infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton2");
            infoButton
                    .setInfoText("Kantonal wird eine Sondersteuer von 15 % der verrechnungssteuerbelasteten Gewinne abgezogen.");
        }
        return infoButton;
    }

    /**
     * This method initializes taxableGainsLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel createTaxableGainsLabel() {
        if (this.taxableGainsLabel == null) {
            taxableGainsLabel = new JLabel();
            taxableGainsLabel.setName("JButton1");
            taxableGainsLabel.setText("Verrechnungssteuerbelastete Gewinne");
        }
        return taxableGainsLabel;
    }

    /**
     * This method initializes totalGrossLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel createTotalGrossLabel() {
        if (this.totalGrossLabel == null) {
            totalGrossLabel = new JLabel();
            totalGrossLabel.setName("JLabel2");
            totalGrossLabel.setText("Total Bruttogewinn");
        }
        return totalGrossLabel;
    }

    /**
     * This method initializes taxFreeDeductionLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel createTaxFreeDeductionLabel() {
        if (this.taxFreeDeductionLabel == null) {
            taxFreeDeductionLabel = new JLabel();
            taxFreeDeductionLabel.setName("JLabel4");
            taxFreeDeductionLabel.setText("abzüglich verrechnungssteuerfreie Gewinne");
        }
        return taxFreeDeductionLabel;
    }

    /**
     * This method initializes withholdingTaxLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel createWithholdingTaxLabel() {
        if (this.withholdingTaxLabel == null) {
            withholdingTaxLabel = new JLabel();
            withholdingTaxLabel.setName("JLabel5");
            withholdingTaxLabel.setText("Verrechnungssteuer");
        }
        return withholdingTaxLabel;
    }

    /**
     * This method initializes contentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel createContentPanel() {
        // Lays out a grid in which the table fills row 0 across six columns. Rows 1 to 4 each pair
        // a label on the left with its total field in column 4.
        if (this.contentPanel == null) {

            GridBagConstraints gridConstraintsTable = new GridBagConstraints();
            gridConstraintsTable.gridx = 0;
            gridConstraintsTable.gridy = 0;
            gridConstraintsTable.gridwidth = 6;
            gridConstraintsTable.fill = GridBagConstraints.BOTH;
            gridConstraintsTable.anchor = GridBagConstraints.WEST;
            // Only the table has vertical weight. When the dialog grows, all extra height goes to
            // the table and the four total rows keep their size.
            gridConstraintsTable.weighty = 1.0;
            gridConstraintsTable.insets = new Insets(0, 0, 0, 0);

            GridBagConstraints gridConstraintsTotalLabel = new GridBagConstraints();
            gridConstraintsTotalLabel.gridx = 0;
            gridConstraintsTotalLabel.gridy = 1;
            gridConstraintsTotalLabel.gridwidth = 2;
            gridConstraintsTotalLabel.fill = GridBagConstraints.HORIZONTAL;
            gridConstraintsTotalLabel.anchor = GridBagConstraints.WEST;
            gridConstraintsTotalLabel.insets = new Insets(4, 0, 0, 4);

            GridBagConstraints gridConstraintsFreeDeductionLabel = new GridBagConstraints();
            gridConstraintsFreeDeductionLabel.gridx = 0;
            gridConstraintsFreeDeductionLabel.gridy = 2;
            gridConstraintsFreeDeductionLabel.gridwidth = 2;
            gridConstraintsFreeDeductionLabel.fill = GridBagConstraints.HORIZONTAL;
            gridConstraintsFreeDeductionLabel.anchor = GridBagConstraints.EAST;
            gridConstraintsFreeDeductionLabel.insets = new Insets(2, 0, 0, 4);

            GridBagConstraints gridConstraintsTaxableLabel = new GridBagConstraints();
            gridConstraintsTaxableLabel.gridx = 0;
            gridConstraintsTaxableLabel.gridy = 3;
            gridConstraintsTaxableLabel.gridwidth = 2;
            gridConstraintsTaxableLabel.fill = GridBagConstraints.HORIZONTAL;
            gridConstraintsTaxableLabel.anchor = GridBagConstraints.WEST;
            gridConstraintsTaxableLabel.insets = new Insets(2, 0, 0, 4);

            GridBagConstraints gridConstraintsWithholdingTaxLabel = new GridBagConstraints();
            gridConstraintsWithholdingTaxLabel.gridx = 0;
            gridConstraintsWithholdingTaxLabel.gridy = 4;
            // Unlike the other three labels, this one has no gridwidth of 2. It occupies only
            // column 0, which leaves column 1 on row 4 free for the info button.
            gridConstraintsWithholdingTaxLabel.anchor = GridBagConstraints.WEST;
            gridConstraintsWithholdingTaxLabel.insets = new Insets(2, 0, 0, 4);

            GridBagConstraints gridConstraintsTotalField = new GridBagConstraints();
            gridConstraintsTotalField.gridx = 4;
            gridConstraintsTotalField.gridy = 1;
            gridConstraintsTotalField.anchor = GridBagConstraints.EAST;
            // All four fields use column 4, an EAST anchor and an 18-pixel right inset, so the
            // totals line up right-aligned beneath the table.
            gridConstraintsTotalField.weightx = 1.0D;
            gridConstraintsTotalField.insets = new Insets(4, 0, 0, 18);

            GridBagConstraints gridConstraintsFreeDeductionField = new GridBagConstraints();
            gridConstraintsFreeDeductionField.gridx = 4;
            gridConstraintsFreeDeductionField.gridy = 2;
            gridConstraintsFreeDeductionField.anchor = GridBagConstraints.EAST;
            gridConstraintsFreeDeductionField.weightx = 1.0D;
            gridConstraintsFreeDeductionField.insets = new Insets(2, 0, 0, 18);

            GridBagConstraints gridConstraintsTaxableField = new GridBagConstraints();
            gridConstraintsTaxableField.gridx = 4;
            gridConstraintsTaxableField.gridy = 3;
            gridConstraintsTaxableField.anchor = GridBagConstraints.EAST;
            gridConstraintsTaxableField.weightx = 1.0D;
            gridConstraintsTaxableField.insets = new Insets(2, 0, 0, 18);

            GridBagConstraints gridConstraintsTaxField = new GridBagConstraints();
            gridConstraintsTaxField.gridx = 4;
            gridConstraintsTaxField.gridy = 4;
            gridConstraintsTaxField.anchor = GridBagConstraints.EAST;
            gridConstraintsTaxField.weightx = 1.0D;
            gridConstraintsTaxField.insets = new Insets(2, 0, 0, 18);

            GridBagConstraints gridConstraintsInfoButton = new GridBagConstraints();
            gridConstraintsInfoButton.gridx = 1;
            gridConstraintsInfoButton.gridy = 4;
            gridConstraintsInfoButton.anchor = GridBagConstraints.WEST;
            gridConstraintsInfoButton.insets = new Insets(2, 2, 0, 2);

            // In GridBagLayout the add order below does not decide positions; the constraints
            // built above do.
            contentPanel = new JPanel();
            contentPanel.setName("JPanel1");
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getLotteryTable(), gridConstraintsTable);
            contentPanel.add(createTotalGrossLabel(), gridConstraintsTotalLabel);
            contentPanel.add(createTaxFreeDeductionLabel(), gridConstraintsFreeDeductionLabel);
            contentPanel.add(createTaxableGainsLabel(), gridConstraintsTaxableLabel);
            contentPanel.add(createWithholdingTaxLabel(), gridConstraintsWithholdingTaxLabel);
            contentPanel.add(createTotalGrossField(), gridConstraintsTotalField);
            contentPanel.add(createTaxFreeDeductionField(), gridConstraintsFreeDeductionField);
            contentPanel.add(createTaxableField(), gridConstraintsTaxableField);
            contentPanel.add(createWithholdingTaxField(), gridConstraintsTaxField);
            contentPanel.add(createInfoButton(), gridConstraintsInfoButton);
        }
        return contentPanel;
    }

    /**
     * This method initializes lotteryTable
     */
    private ColumnTable getLotteryTable() {
        // Created once with five visible rows. Its table model id W1_LottoTable is the same id
        // that createLottoTable reads from the model context.
        if (this.lotteryTable == null) {
            lotteryTable = new ColumnTable();
            lotteryTable.setName("LotterieTable");
            lotteryTable.setVisibleRowCount(5);
            lotteryTable.setTableTitle("Lotterie-, Sporttoto- und Lottogewinne");
            lotteryTable.setTableModelId("W1_LottoTable");
            lotteryTable.setUpdateMode(3);
        }
        return lotteryTable;
    }

    /**
     * Reads W1_LottoTable from the given context. That value must be an IFTableModel, or the cast
     * throws ClassCastException. When readOnly is true the two boolean arguments are (true,
     * false); otherwise they are swapped to (false, true).
     */
    public static BaseTableModel createLottoTable(boolean readOnly, ModelContext model, boolean isForSplit, boolean isParent) {
        BaseTableModel result;
        if (readOnly) {
            result = new BaseTableModel((IFTableModel) model.getValue("W1_LottoTable"), true, false);
        } else {
            result = new BaseTableModel((IFTableModel) model.getValue("W1_LottoTable"), false, true);
        }
        return result;
    }

    /**
     * Read-only total with model id W1_TOTLOTTERIEBRUT02, shown in row 1 beside "Total
     * Bruttogewinn".
     */
    private IFIntegerField createTotalGrossField() {
        if (this.totalGrossField == null) {
            totalGrossField = new IFIntegerField();
            totalGrossField.setName("TotalBruttogewinn02");
            totalGrossField.setEditable(false);
            totalGrossField.setColumns(10);
            totalGrossField.setModelId("W1_TOTLOTTERIEBRUT02");
            totalGrossField.setUpdateMode(3);
        }
        return totalGrossField;
    }

    /**
     * Read-only total with model id W1_VERRECHBELASTEND02, shown in row 3 beside
     * "Verrechnungssteuerbelastete Gewinne".
     */
    private IFIntegerField createTaxableField() {
        if (this.taxableField == null) {
            taxableField = new IFIntegerField();
            taxableField.setName("Verrechnungsbelastend02");
            taxableField.setEditable(false);
            taxableField.setColumns(10);
            taxableField.setModelId("W1_VERRECHBELASTEND02");
            taxableField.setUpdateMode(3);
        }
        return taxableField;
    }

    /**
     * Read-only total with model id W1_VERRECHSTEUER02, shown in row 4 beside "Verrechnungssteuer"
     * and the info button.
     */
    private IFIntegerField createWithholdingTaxField() {
        if (this.withholdingTaxField == null) {
            withholdingTaxField = new IFIntegerField();
            withholdingTaxField.setName("Verrechnungssteuer02");
            withholdingTaxField.setEditable(false);
            withholdingTaxField.setColumns(10);
            withholdingTaxField.setModelId("W1_VERRECHSTEUER02");
            withholdingTaxField.setUpdateMode(3);
        }
        return withholdingTaxField;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Builds only the layout. Table columns, the model listener and the importer are left for
        // afterModelSet.
        this.setHelpTopic("wertschriften_und_guthabenverzeichnis_mit_verrechnungssteuer");
        this.setName("Lottoerie");
        this.setSize(624, 272);
        this.add(createContentPanel(), BorderLayout.CENTER);
        this.setDialogTitle("Lotterie-, Sporttoto- und Lottogewinne");
    }

    public void afterModelSet() {
        // loadMaritalData receives the dialog's current data model before initColumns configures
        // the table.
        DialogUtilities.loadMaritalData(this.getDataModel());
        this.initColumns();
    }

    /**
     * Each of the four listener methods only sets the dirty flag and none inspects the event, so a
     * change of any size counts the same.
     */
    public void rowsInserted(IFTableModelEvent e) {
        this.setDirty(true);
    }

    public void rowsUpdated(IFTableModelEvent e) {
        this.setDirty(true);
    }

    public void tableChanged(IFTableModelEvent e) {
        this.setDirty(true);
    }

    public void rowsDeleted(IFTableModelEvent e) {
        this.setDirty(true);
    }

}
