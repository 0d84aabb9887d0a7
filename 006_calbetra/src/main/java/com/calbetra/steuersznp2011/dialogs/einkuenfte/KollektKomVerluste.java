/*
 * Edits fourteen carried-forward loss amounts for one row of a shared table model: a cantonal and
 * a federal value for each of the seven preceding years. The row index comes from setRowIndex and
 * the table from the one-argument constructor. afterModelSet, which onModelBound also runs, copies
 * each field's value out of that row. afterSave writes every field back into the same row. A field
 * is tied to its column only through its model id, which copyFromModel and copyToModel turn into a
 * column index on every call. getContentPanel builds the labelled grid once, lazily, during
 * initialize.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Keeps its own row index and table model instead of reading them from the dialog base, so both
 * must be set before afterModelSet or afterSave run.
 */
public class KollektKomVerluste
        extends FormDialog {

    /**
     * Cantonal loss for the newest prior year. The digit 1 to 7 in each field name matches the
     * offset -1 to -7 that the row label for that field passes to DialogUtilities.getYear.
     */
    private IFIntegerField verlustKanton1 = null;
    private JLabel titleLabel = null;
    private JPanel contentPanel = null;
    private JLabel lossLabel1 = null;
    private JLabel lossLabel2 = null;
    private JLabel lossLabel3 = null;
    private JLabel lossLabel4 = null;
    private JLabel lossLabel5 = null;
    private JLabel lossLabel6 = null;
    private JLabel lossLabel7 = null;
    private IFIntegerField verlustKanton2 = null;
    private IFIntegerField verlustKanton3 = null;
    private IFIntegerField verlustKanton4 = null;
    private IFIntegerField verlustKanton5 = null;
    private IFIntegerField verlustKanton6 = null;
    private IFIntegerField verlustKanton7 = null;
    private IFIntegerField verlustBund1 = null;
    private IFIntegerField verlustBund2 = null;
    private IFIntegerField verlustBund3 = null;
    private IFIntegerField verlustBund4 = null;
    private IFIntegerField verlustBund5 = null;
    private IFIntegerField verlustBund6 = null;
    private IFIntegerField verlustBund7 = null;
    private JLabel kantonLabel = null;
    private JLabel bundLabel = null;
    private JLabel headingLabel = null;
    /**
     * Filled in afterModelSet from the row's E1_KommanditFirma column. It stays empty when
     * rowIndex is -1 or that value is null.
     */
    private JLabel companyLabel = null;
    /**
     * Assigned only by the one-argument constructor; the no-argument constructor leaves it null.
     * Every model copy reads it, so it must be assigned before afterModelSet or afterSave run.
     */
    private IFTableModel tableModel;
    /**
     * Row of tableModel that this dialog reads and writes. It is -1 until setRowIndex is called,
     * and afterModelSet checks for -1 only before it reads the company name.
     */
    private int rowIndex = -1;

    /**
     * Builds the whole layout but leaves tableModel null.
     */
    public KollektKomVerluste() {

      super();

      initialize();
    }

    public KollektKomVerluste(IFTableModel model) {
        super();

        initialize();

        // Neither initialize nor getContentPanel reads tableModel, so assigning it after them is
        // fine.
        tableModel = model;
    }

    @Override
    public void setRowIndex(int row)
    {
      // Only stores the index and refreshes nothing. The fields show the new row only after
      // afterModelSet runs again, so call this first.
      rowIndex = row;
    }

    /**
     * Creates the field on first call and then keeps it, so getContentPanel, afterModelSet and
     * afterSave all work on one instance. The model id must match a column name in tableModel,
     * because the copy methods look the column up by that id.
     */
    private IFIntegerField getVerlustKanton1() {
        if (verlustKanton1 == null) {
          verlustKanton1 = new IFIntegerField();
          verlustKanton1.setUpdateMode(3);
          verlustKanton1.setModelId("E1_VerlustKanton1");
          verlustKanton1.setColumns(8);
        }
        return verlustKanton1;
    }

    private JLabel getTitleLabel() {
        if (titleLabel == null) {
          titleLabel = new JLabel();
          titleLabel.setName("JLabel1");
          // Spans the same seven years as the row labels. It runs from getYear(-7), the label on
          // the bottom row, to getYear(-1), the label on the first loss row.
          titleLabel.setText("Geschäftsverluste für die Jahre " + DialogUtilities.getYear( -7) + " bis " + DialogUtilities.getYear( -1));
        }
        return titleLabel;
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {

            // Column 0 holds the labels, column 2 the cantonal fields and column 3 the federal
            // fields; nothing goes in column 1. Rows 0 to 2 hold the heading, the company name and
            // the column headers. The loss rows sit at 4, 6, 7, 8, 9, 10 and 12, and GridBagLayout
            // gives the empty rows 3, 5 and 11 no height.
            GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
            gridBagConstraints102.gridx = 0;
            // A bottom inset of 20 sets the company name apart from the title and column headers
            // on row 2.
            gridBagConstraints102.insets = new Insets(4, 4, 20, 0);
            gridBagConstraints102.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints102.gridy = 1;

            // Created without text; afterModelSet sets its text and font.
            companyLabel = new JLabel();

            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints15.gridy = 0;

            headingLabel = new JLabel();
            headingLabel.setText("Aufstellung der Verlustvorträge");

            GridBagConstraints gridBagConstraints151 = new GridBagConstraints();
            gridBagConstraints151.gridx = 3;
            // Columns 0, 2 and 3 each get weight 1.0 from at least one of their cells, so spare
            // width is split evenly among those three columns.
            gridBagConstraints151.weightx = 1.0;
            gridBagConstraints151.anchor = java.awt.GridBagConstraints.CENTER;
            gridBagConstraints151.insets = new Insets(0, 0, 6, 0);
            gridBagConstraints151.gridy = 2;

            bundLabel = new JLabel();
            bundLabel.setName("LabelFrau");
            bundLabel.setText("Bund");

            GridBagConstraints gridBagConstraints150 = new GridBagConstraints();
            gridBagConstraints150.gridx = 2;
            gridBagConstraints150.anchor = java.awt.GridBagConstraints.CENTER;
            gridBagConstraints150.insets = new Insets(0, 0, 6, 0);
            gridBagConstraints150.gridy = 2;

            kantonLabel = new JLabel();
            kantonLabel.setName("LabelMann");
            kantonLabel.setText("Kanton");

            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            // The numbers in these constraint names do not follow the rows. This one places Bund7
            // at row 12, and gridBagConstraints5 places Bund1 at row 4. Check gridx and gridy, not
            // the name, before moving a cell.
            gridBagConstraints11.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints11.gridy = 12;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.anchor = GridBagConstraints.CENTER;

            gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints11.gridx = 3;

            GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
            gridBagConstraints101.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints101.gridy = 10;
            gridBagConstraints101.weightx = 1.0;
            gridBagConstraints101.anchor = GridBagConstraints.CENTER;

            gridBagConstraints101.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints101.gridx = 3;

            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints9.gridy = 9;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.anchor = GridBagConstraints.CENTER;

            gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints9.gridx = 3;

            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints8.gridy = 8;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.anchor = GridBagConstraints.CENTER;

            gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints8.gridx = 3;

            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints7.gridy = 7;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.anchor = GridBagConstraints.CENTER;

            gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints7.gridx = 3;

            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints6.gridy = 6;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.anchor = GridBagConstraints.CENTER;

            gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints6.gridx = 3;

            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints5.gridy = 4;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.anchor = GridBagConstraints.CENTER;

            gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints5.gridx = 3;

            // From here on the constraints with gridx 2 place the cantonal fields. For example,
            // gridBagConstraints311 puts Kanton7 at row 12, beside Bund7.
            GridBagConstraints gridBagConstraints311 = new GridBagConstraints();
            gridBagConstraints311.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints311.gridy = 12;
            gridBagConstraints311.weightx = 1.0;

            gridBagConstraints311.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints311.anchor = GridBagConstraints.CENTER;
            gridBagConstraints311.gridx = 2;

            GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
            gridBagConstraints110.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints110.gridy = 10;
            gridBagConstraints110.weightx = 1.0;

            gridBagConstraints110.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints110.anchor = GridBagConstraints.CENTER;
            gridBagConstraints110.gridx = 2;

            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints10.gridy = 9;
            gridBagConstraints10.weightx = 1.0;

            gridBagConstraints10.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints10.anchor = GridBagConstraints.CENTER;
            gridBagConstraints10.gridx = 2;

            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints2.gridy = 8;
            gridBagConstraints2.weightx = 1.0;

            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints2.anchor = GridBagConstraints.CENTER;
            gridBagConstraints2.gridx = 2;

            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints12.gridy = 7;
            gridBagConstraints12.weightx = 1.0;

            gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints12.anchor = GridBagConstraints.CENTER;
            gridBagConstraints12.gridx = 2;

            GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
            gridBagConstraints111.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints111.gridy = 6;
            gridBagConstraints111.weightx = 1.0;

            gridBagConstraints111.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints111.anchor = GridBagConstraints.CENTER;
            gridBagConstraints111.gridx = 2;

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints3.gridy = 12;

            lossLabel7 = new JLabel();
            // The oldest year, getYear(-7), goes on the bottom row 12, paired with verlustKanton7
            // and verlustBund7.
            lossLabel7.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.getYear( -7));

            GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
            gridBagConstraints91.gridx = 0;
            gridBagConstraints91.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints91.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints91.gridy = 10;

            lossLabel6 = new JLabel();
            lossLabel6.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.getYear( -6));

            GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
            gridBagConstraints81.gridx = 0;
            gridBagConstraints81.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints81.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints81.gridy = 9;

            lossLabel5 = new JLabel();
            lossLabel5.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.getYear( -5));

            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
            gridBagConstraints71.gridx = 0;
            gridBagConstraints71.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints71.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints71.gridy = 8;

            lossLabel4 = new JLabel();
            lossLabel4.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.getYear( -4));

            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.gridx = 0;
            gridBagConstraints61.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints61.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints61.gridy = 7;

            lossLabel3 = new JLabel();
            lossLabel3.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.getYear( -3));

            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints4.gridy = 6;

            lossLabel2 = new JLabel();
            lossLabel2.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.getYear( -2));

            // Named without a number, but it places lossLabel1 at row 4. Its weightx of 1.0 gives
            // column 0 its share of the spare width.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints.weightx = 1.0;

            lossLabel1 = new JLabel();
            // The newest year, getYear(-1), goes on row 4, the first loss row, paired with
            // verlustKanton1 and verlustBund1.
            lossLabel1.setText("Verrechenbare Verluste vom Jahr " + DialogUtilities.getYear( -1));

            contentPanel = new JPanel();
            contentPanel.setName("JPanel1");
            contentPanel.setLayout(new GridBagLayout());

            // The Kanton1 cell sets no weightx, unlike the other cantonal cells. Column 2 still
            // stretches, because those other cells give it weight.
            GridBagConstraints gcons1 = new GridBagConstraints();
            gcons1.gridx = 2;
            gcons1.gridy = 4;
            gcons1.anchor = java.awt.GridBagConstraints.CENTER;
            gcons1.insets = new Insets(0, 0, 0, 0);

            // The title sits in column 0 of row 2, level with the Kanton and Bund headers in
            // columns 2 and 3.
            GridBagConstraints gcons2 = new GridBagConstraints();
            gcons2.gridx = 0;
            gcons2.gridy = 2;
            gcons2.gridwidth = 1;
            gcons2.fill = java.awt.GridBagConstraints.NONE;
            gcons2.weightx = 1.0;
            gcons2.anchor = java.awt.GridBagConstraints.WEST;
            gcons2.insets = new Insets(0, 0, 6, 0);

            // Everything is added inside the null check, so a later call to getContentPanel
            // returns the same panel without adding any component twice.
            contentPanel.add(getTitleLabel(), gcons2);
            contentPanel.add(lossLabel1, gridBagConstraints);
            contentPanel.add(lossLabel2, gridBagConstraints4);
            contentPanel.add(lossLabel3, gridBagConstraints61);
            contentPanel.add(lossLabel4, gridBagConstraints71);
            contentPanel.add(lossLabel5, gridBagConstraints81);
            contentPanel.add(lossLabel6, gridBagConstraints91);
            contentPanel.add(lossLabel7, gridBagConstraints3);
            contentPanel.add(getVerlustKanton1(), gcons1);
            contentPanel.add(getVerlustKanton2(), gridBagConstraints111);
            contentPanel.add(getVerlustKanton3(), gridBagConstraints12);
            contentPanel.add(getVerlustKanton4(), gridBagConstraints2);
            contentPanel.add(getVerlustKanton5(), gridBagConstraints10);
            contentPanel.add(getVerlustKanton6(), gridBagConstraints110);
            contentPanel.add(getVerlustKanton7(), gridBagConstraints311);
            contentPanel.add(getVerlustBund1(), gridBagConstraints5);
            contentPanel.add(getVerlustBund2(), gridBagConstraints6);
            contentPanel.add(getVerlustBund3(), gridBagConstraints7);
            contentPanel.add(getVerlustBund4(), gridBagConstraints8);
            contentPanel.add(getVerlustBund5(), gridBagConstraints9);
            contentPanel.add(getVerlustBund6(), gridBagConstraints101);
            contentPanel.add(getVerlustBund7(), gridBagConstraints11);
            contentPanel.add(kantonLabel, gridBagConstraints150);
            contentPanel.add(bundLabel, gridBagConstraints151);
            contentPanel.add(headingLabel, gridBagConstraints15);
            contentPanel.add(companyLabel, gridBagConstraints102);
        }
        return contentPanel;
    }

    /*
     * Initialize main dialog panel...
     */
    private void initialize() {
        setName("VorjaehrigeGeschaeftsVerluste");
        setDescription("Es können Verluste aus den der Steuerperiode vorangegangenen sieben " +
            "Geschäftsjahren abgezogen werden, soweit sie bei der Berechnung des steuerbaren Einkommens " +
            "dieser Jahre nicht berücksichtigt wurden.");
        setFooterVisible(false);
        setSize(495, 269);
        // Builds the full panel here, so every label that afterModelSet restyles exists once a
        // constructor returns.
        add(getContentPanel(), java.awt.BorderLayout.CENTER);

        setDialogTitle("Verrechenbare Verluste aus Vorjahren");
    }

    @Override
    public void afterModelSet()
    {
      // Fonts are applied here rather than when the labels are built. The three labels are the
      // fields filled by getContentPanel, which initialize already ran.
      kantonLabel.setFont(AppFonts.getHighlightFont());
      bundLabel.setFont(AppFonts.getHighlightFont());
      companyLabel.setFont(AppFonts.getHighlightFont());

      if (rowIndex != -1)
      {
        // Reads the company name from the E1_KommanditFirma column of the same row. A null value
        // leaves the label's current text in place.
        String name = (String)tableModel.getValue(rowIndex, tableModel.getColumnIndex("E1_KommanditFirma"));
        if ((name != null))
          companyLabel.setText(name);
      }
      // Loads all fourteen fields, each from the column named by its model id in row rowIndex. The
      // order, Kanton then Bund for each year, matches afterSave.
      copyFromModel(getVerlustKanton1());
      copyFromModel(getVerlustBund1());
      copyFromModel(getVerlustKanton2());
      copyFromModel(getVerlustBund2());
      copyFromModel(getVerlustKanton3());
      copyFromModel(getVerlustBund3());
      copyFromModel(getVerlustKanton4());
      copyFromModel(getVerlustBund4());
      copyFromModel(getVerlustKanton5());
      copyFromModel(getVerlustBund5());
      copyFromModel(getVerlustKanton6());
      copyFromModel(getVerlustBund6());
      copyFromModel(getVerlustKanton7());
      copyFromModel(getVerlustBund7());
    }

    /**
     * Once bound, the fields show the row's losses again (binding showed the columns' lists).
     */
    @Override
    protected void onModelBound()
    {
      afterModelSet();
    }

    /**
     * Reads one cell into the field. For example, getVerlustBund3 is filled from column
     * E1_VerlustBund3 of row rowIndex.
     */
    private void copyFromModel(IFComponent component)
    {
      component.setValue(tableModel.getValue(rowIndex, tableModel.getColumnIndex(component.getModelId())));
    }

    @Override
    public void afterSave()
    {
      // Writes all fourteen fields back to the row given by setRowIndex, into the same columns
      // afterModelSet read them from.
      copyToModel(getVerlustKanton1());
      copyToModel(getVerlustBund1());
      copyToModel(getVerlustKanton2());
      copyToModel(getVerlustBund2());
      copyToModel(getVerlustKanton3());
      copyToModel(getVerlustBund3());
      copyToModel(getVerlustKanton4());
      copyToModel(getVerlustBund4());
      copyToModel(getVerlustKanton5());
      copyToModel(getVerlustBund5());
      copyToModel(getVerlustKanton6());
      copyToModel(getVerlustBund6());
      copyToModel(getVerlustKanton7());
      copyToModel(getVerlustBund7());
    }

    private void copyToModel(IFComponent component)
    {
      // Passes the field's value on exactly as getValue returns it, with no conversion here.
      tableModel.setValue(rowIndex, tableModel.getColumnIndex(component.getModelId()), component.getValue());
    }

    /**
     * Same lazy pattern as getVerlustKanton1, bound to column E1_VerlustKanton2, on the row
     * labelled with getYear(-2).
     */
    private IFIntegerField getVerlustKanton2() {
        if (verlustKanton2 == null) {
            verlustKanton2 = new IFIntegerField();
            verlustKanton2.setColumns(8);
            verlustKanton2.setModelId("E1_VerlustKanton2");
            verlustKanton2.setUpdateMode(3);
        }
        return verlustKanton2;
    }

    /**
     * Lazily created cantonal field for column E1_VerlustKanton3, on the row labelled with
     * getYear(-3).
     */
    private IFIntegerField getVerlustKanton3() {
        if (verlustKanton3 == null) {
            verlustKanton3 = new IFIntegerField();
            verlustKanton3.setColumns(8);
            verlustKanton3.setModelId("E1_VerlustKanton3");
            verlustKanton3.setUpdateMode(3);
        }
        return verlustKanton3;
    }

    /**
     * Lazily created cantonal field for column E1_VerlustKanton4, on the row labelled with
     * getYear(-4).
     */
    private IFIntegerField getVerlustKanton4() {
        if (verlustKanton4 == null) {
            verlustKanton4 = new IFIntegerField();
            verlustKanton4.setColumns(8);
            verlustKanton4.setModelId("E1_VerlustKanton4");
            verlustKanton4.setUpdateMode(3);
        }
        return verlustKanton4;
    }

    /**
     * Lazily created cantonal field for column E1_VerlustKanton5, on the row labelled with
     * getYear(-5).
     */
    private IFIntegerField getVerlustKanton5() {
        if (verlustKanton5 == null) {
            verlustKanton5 = new IFIntegerField();
            verlustKanton5.setColumns(8);
            verlustKanton5.setModelId("E1_VerlustKanton5");
            verlustKanton5.setUpdateMode(3);
        }
        return verlustKanton5;
    }

    /**
     * Lazily created cantonal field for column E1_VerlustKanton6, on the row labelled with
     * getYear(-6).
     */
    private IFIntegerField getVerlustKanton6() {
        if (verlustKanton6 == null) {
            verlustKanton6 = new IFIntegerField();
            verlustKanton6.setColumns(8);
            verlustKanton6.setModelId("E1_VerlustKanton6");
            verlustKanton6.setUpdateMode(3);
        }
        return verlustKanton6;
    }

    /**
     * Lazily created cantonal field for column E1_VerlustKanton7, on the bottom row, labelled with
     * getYear(-7).
     */
    private IFIntegerField getVerlustKanton7() {
        if (verlustKanton7 == null) {
            verlustKanton7 = new IFIntegerField();
            verlustKanton7.setColumns(8);
            verlustKanton7.setModelId("E1_VerlustKanton7");
            verlustKanton7.setUpdateMode(3);
        }
        return verlustKanton7;
    }

    /**
     * Federal counterpart of verlustKanton1, bound to column E1_VerlustBund1 and placed in column
     * 3 of row 4.
     */
    private IFIntegerField getVerlustBund1() {
        if (verlustBund1 == null) {
            verlustBund1 = new IFIntegerField();
            verlustBund1.setColumns(8);
            verlustBund1.setModelId("E1_VerlustBund1");
            verlustBund1.setUpdateMode(3);
        }
        return verlustBund1;
    }

    /**
     * Federal field for column E1_VerlustBund2, placed in column 3 of row 6.
     */
    private IFIntegerField getVerlustBund2() {
        if (verlustBund2 == null) {
            verlustBund2 = new IFIntegerField();
            verlustBund2.setColumns(8);
            verlustBund2.setModelId("E1_VerlustBund2");
            verlustBund2.setUpdateMode(3);
        }
        return verlustBund2;
    }

    /**
     * Federal field for column E1_VerlustBund3, placed in column 3 of row 7.
     */
    private IFIntegerField getVerlustBund3() {
        if (verlustBund3 == null) {
            verlustBund3 = new IFIntegerField();
            verlustBund3.setColumns(8);
            verlustBund3.setModelId("E1_VerlustBund3");
            verlustBund3.setUpdateMode(3);
        }
        return verlustBund3;
    }

    /**
     * Federal field for column E1_VerlustBund4, placed in column 3 of row 8.
     */
    private IFIntegerField getVerlustBund4() {
        if (verlustBund4 == null) {
            verlustBund4 = new IFIntegerField();
            verlustBund4.setColumns(8);
            verlustBund4.setModelId("E1_VerlustBund4");
            verlustBund4.setUpdateMode(3);
        }
        return verlustBund4;
    }

    /**
     * Federal field for column E1_VerlustBund5, placed in column 3 of row 9.
     */
    private IFIntegerField getVerlustBund5() {
        if (verlustBund5 == null) {
            verlustBund5 = new IFIntegerField();
            verlustBund5.setColumns(8);
            verlustBund5.setModelId("E1_VerlustBund5");
            verlustBund5.setUpdateMode(3);
        }
        return verlustBund5;
    }

    /**
     * Federal field for column E1_VerlustBund6, placed in column 3 of row 10.
     */
    private IFIntegerField getVerlustBund6() {
        if (verlustBund6 == null) {
            verlustBund6 = new IFIntegerField();
            verlustBund6.setColumns(8);
            verlustBund6.setModelId("E1_VerlustBund6");
            verlustBund6.setUpdateMode(3);
        }
        return verlustBund6;
    }

    /**
     * Federal field for column E1_VerlustBund7, placed in column 3 of the bottom row 12.
     */
    private IFIntegerField getVerlustBund7() {
        if (verlustBund7 == null) {
            verlustBund7 = new IFIntegerField();
            verlustBund7.setColumns(8);
            verlustBund7.setModelId("E1_VerlustBund7");
            verlustBund7.setUpdateMode(3);
        }
        return verlustBund7;
    }

}
