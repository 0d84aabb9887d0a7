/*
 * Shows a form of seven prior-year loss rows, each with a Kanton and a Bund integer field, plus
 * two total fields, and copies these fields to and from the model. The constructor builds the
 * whole grid once through initialize and getTablePanel. The field getters create each field on
 * first call, so the layout and the load/save code work on the same instances. Every field has a
 * model id that starts with a six-character "F101.." placeholder, which loadComponent and
 * storeComponent replace with "F101" plus the two-digit instance index, so setInstanceIndex has to
 * run first. isChanged asks the last SEDataChangedListener registered, or the superclass when none
 * has been registered.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Model keys are built each time values are loaded or saved, not at construction, so changing the
 * index between calls reads and writes a different set of entries.
 */
public class VorjaehrigeGeschaeftsVerluste extends FormDialog implements
        ObservedDataContainer {

    private static final long serialVersionUID = 6295390106497225611L;

    /**
     * Kanton value for row 1, which sits beside the 2009 label; Kanton fields 1 to 7 run down the
     * rows from 2009 to 2003.
     */
    private IFIntegerField verlustKanton1 = null;

    /**
     * Caption in column 0 of the first year row, the same grid row as the 2009 label.
     */
    private JLabel lossYearLabel = null;

    /**
     * Grid that holds every label and field; getTablePanel builds it once.
     */
    private JPanel tablePanel = null;

    /**
     * Year labels sit in column 1; 2008 down to 2003 take grid rows 6 to 12, each beside the
     * Kanton and Bund fields of the same row number.
     */
    private JLabel label2008 = null;

    private JLabel label2007 = null;

    private JLabel label2006 = null;

    private JLabel label2005 = null;

    private JLabel label2004 = null;

    /**
     * Placed on grid row 12, which leaves row 11 empty; GridBagLayout gives a row with no
     * components no height, so no gap shows.
     */
    private JLabel label2003 = null;

    private IFIntegerField verlustKanton2 = null;

    private IFIntegerField verlustKanton3 = null;

    private IFIntegerField verlustKanton4 = null;

    private IFIntegerField verlustKanton5 = null;

    private IFIntegerField verlustKanton6 = null;

    private IFIntegerField verlustKanton7 = null;

    /**
     * Bund value for row 1; Bund fields 1 to 7 fill column 3 in the same grid rows as the Kanton
     * fields.
     */
    private IFIntegerField verlustBund1 = null;

    private IFIntegerField verlustBund2 = null;

    private IFIntegerField verlustBund3 = null;

    private IFIntegerField verlustBund4 = null;

    private IFIntegerField verlustBund5 = null;

    private IFIntegerField verlustBund6 = null;

    private IFIntegerField verlustBund7 = null;

    /**
     * Column heading over the Kanton fields; its font is set in loadValues, not at construction.
     */
    private JLabel cantonLabel = null;

    /**
     * Column heading over the Bund fields; like cantonLabel, it gets its emphasis font only in
     * loadValues.
     */
    private JLabel federalLabel = null;

    private JLabel headerLabel = null;

    /**
     * Has no text until loadValues fills it with the _Bezeichnung entry for the current index.
     */
    private JLabel titleLabel = null;

    /**
     * Prefix of every model key. It is static, so all instances share it, and it equals the first
     * four characters of the "F101.." placeholders.
     */
    private static String formPrefix = "F101";

    /**
     * Top year label, in the same grid row as lossYearLabel and the row-1 fields.
     */
    private JLabel label2009 = null;

    private IFInfoButton infoButton = null;

    /**
     * line1 and line2 are the separators on grid row 13, above the Kanton and Bund totals.
     */
    private IFLine line1 = null;

    private IFLine line2 = null;

    /**
     * Caption of the totals row; only applyTotalFont changes its font.
     */
    private JLabel totalLabel = null;

    /**
     * Kanton total. This class only loads and stores it; no code here adds the year fields into
     * it.
     */
    private IFIntegerField verlustKantonTotal = null;

    private IFIntegerField verlustBundTotal = null;

    /**
     * Assigns no model; loadValues and saveValues use whatever model is in place by the time they
     * are called.
     */
    public VorjaehrigeGeschaeftsVerluste() {
        super();
        initialize();
    }

    /**
     * initialize does not touch the model, so assigning it afterwards is enough for loadValues and
     * saveValues.
     */
    public VorjaehrigeGeschaeftsVerluste(ModelContext model) {
        super();
        initialize();
        this.model = model;
    }

    /**
     * Must run before loadValues or saveValues, because both build every key from index. A
     * ExtendedFormData gets the same index; other model types only see it through the keys.
     */
    public void setInstanceIndex(int jahr) {
        // Kept as an int and formatted only when a key is built; for example, 4 becomes "04".
        instanceIndex = jahr;
        if (model instanceof ExtendedFormData) {
            ((ExtendedFormData) model).setIndex(jahr);
        }
    }

    /**
     * Creates the row-1 Kanton field on first call. Its model id is a placeholder whose first six
     * characters loadComponent and storeComponent cut off.
     */
    private IFIntegerField getVerlustKanton1() {
        if (verlustKanton1 == null) {
            verlustKanton1 = new IFIntegerField();
            verlustKanton1.setUpdateMode(3);
            verlustKanton1.setModelId("F101.._VerlustKanton1");
            verlustKanton1.setColumns(8);
        }
        return verlustKanton1;
    }

    /**
     * Builds the grid on first call. Column 0 holds captions, column 1 the year labels, and
     * columns 2 and 3 the Kanton and Bund fields; rows 0 and 2 hold headings, rows 4 to 12 the
     * seven year rows, row 13 the separators and row 14 the totals. A component's cell depends on
     * the constraint it is paired with in the add block at the end, not on the order in which the
     * constraints are created.
     */
    private JPanel getTablePanel() {
        if (tablePanel == null) {
            // Title label: starts in column 2, spans both value columns and is aligned to the
            // right.
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 2;
            gridBagConstraints24.anchor = GridBagConstraints.EAST;
            gridBagConstraints24.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints24.gridwidth = 2;
            gridBagConstraints24.gridy = 0;
            // weightx 1.0 on the totals in columns 2 and 3, together with the weight on
            // lossYearLabel in column 0, lets columns 0, 2 and 3 share any extra width, while
            // column 1 keeps its preferred width.
            GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
            gridBagConstraints65.fill = GridBagConstraints.NONE;
            gridBagConstraints65.gridy = 14;
            gridBagConstraints65.weightx = 1.0;
            gridBagConstraints65.gridx = 3;
            GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
            gridBagConstraints64.fill = GridBagConstraints.NONE;
            gridBagConstraints64.gridy = 14;
            gridBagConstraints64.weightx = 1.0;
            gridBagConstraints64.gridx = 2;
            // The total caption spans columns 0 and 1, so it can run under both the captions and
            // the year labels.
            GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
            gridBagConstraints63.gridx = 0;
            gridBagConstraints63.anchor = GridBagConstraints.WEST;
            gridBagConstraints63.gridwidth = 2;
            gridBagConstraints63.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints63.gridy = 14;
            totalLabel = new JLabel();
            totalLabel.setText("Total verrechenbare Gesch\u00e4ftsverluste aus Vorjahren");
            // The row-13 separators fill their cells horizontally, so each line is as wide as its
            // value column.
            GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
            gridBagConstraints58.gridx = 3;
            gridBagConstraints58.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints58.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints58.gridy = 13;
            GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
            gridBagConstraints59.gridx = 2;
            gridBagConstraints59.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints59.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints59.gridy = 13;
            // The info button goes in column 0 of row 6, the 2008 row, under lossYearLabel.
            GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
            gridBagConstraints60.gridx = 0;
            gridBagConstraints60.anchor = GridBagConstraints.WEST;
            gridBagConstraints60.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints60.gridy = 6;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints8.gridy = 4;
            label2009 = new JLabel();
            label2009.setText("2009");
            titleLabel = new JLabel();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(0, 4, 4, 0);
            gridBagConstraints7.gridy = 0;
            headerLabel = new JLabel();
            headerLabel
                    .setText("<html><b><font size=4>Verrechenbare Verluste aus<br>Vorjahren</font></b></html>");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 3;
            gridBagConstraints6.weightx = 0.0D;
            gridBagConstraints6.anchor = GridBagConstraints.CENTER;
            gridBagConstraints6.insets = new Insets(0, 0, 6, 0);
            gridBagConstraints6.gridy = 2;
            federalLabel = new JLabel();
            federalLabel.setName("LabelFrau");
            federalLabel.setText("Bund");
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.anchor = GridBagConstraints.CENTER;
            gridBagConstraints5.insets = new Insets(0, 0, 6, 0);
            gridBagConstraints5.gridy = 2;
            cantonLabel = new JLabel();
            cantonLabel.setName("LabelMann");
            cantonLabel.setText("Kanton");
            // Bund fields: column 3, grid rows 12, 10, 9, 8, 7, 6 and 4 for rows 7 down to 1. They
            // are centered with no fill, so each keeps its preferred width.
            GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
            gridBagConstraints56.fill = GridBagConstraints.NONE;
            gridBagConstraints56.gridy = 12;
            gridBagConstraints56.weightx = 0.0D;
            gridBagConstraints56.anchor = GridBagConstraints.CENTER;
            gridBagConstraints56.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints56.gridx = 3;
            GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
            gridBagConstraints55.fill = GridBagConstraints.NONE;
            gridBagConstraints55.gridy = 10;
            gridBagConstraints55.weightx = 0.0D;
            gridBagConstraints55.anchor = GridBagConstraints.CENTER;
            gridBagConstraints55.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints55.gridx = 3;
            GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
            gridBagConstraints54.fill = GridBagConstraints.NONE;
            gridBagConstraints54.gridy = 9;
            gridBagConstraints54.weightx = 0.0D;
            gridBagConstraints54.anchor = GridBagConstraints.CENTER;
            gridBagConstraints54.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints54.gridx = 3;
            GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
            gridBagConstraints53.fill = GridBagConstraints.NONE;
            gridBagConstraints53.gridy = 8;
            gridBagConstraints53.weightx = 0.0D;
            gridBagConstraints53.anchor = GridBagConstraints.CENTER;
            gridBagConstraints53.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints53.gridx = 3;
            GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
            gridBagConstraints52.fill = GridBagConstraints.NONE;
            gridBagConstraints52.gridy = 7;
            gridBagConstraints52.weightx = 0.0D;
            gridBagConstraints52.anchor = GridBagConstraints.CENTER;
            gridBagConstraints52.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints52.gridx = 3;
            GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
            gridBagConstraints51.fill = GridBagConstraints.NONE;
            gridBagConstraints51.gridy = 6;
            gridBagConstraints51.weightx = 0.0D;
            gridBagConstraints51.anchor = GridBagConstraints.CENTER;
            gridBagConstraints51.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints51.gridx = 3;
            GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
            gridBagConstraints50.fill = GridBagConstraints.NONE;
            gridBagConstraints50.gridy = 4;
            gridBagConstraints50.weightx = 0.0D;
            gridBagConstraints50.anchor = GridBagConstraints.CENTER;
            gridBagConstraints50.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints50.gridx = 3;
            // Kanton fields: column 2, in the same grid rows as the Bund fields. These inner rows
            // have zero insets, while the row-4 and row-6 Kanton fields have 4 pixels on the left
            // and right.
            GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
            gridBagConstraints49.fill = GridBagConstraints.NONE;
            gridBagConstraints49.gridy = 12;
            gridBagConstraints49.weightx = 0.0D;
            gridBagConstraints49.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints49.anchor = GridBagConstraints.CENTER;
            gridBagConstraints49.gridx = 2;
            GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
            gridBagConstraints48.fill = GridBagConstraints.NONE;
            gridBagConstraints48.gridy = 10;
            gridBagConstraints48.weightx = 0.0D;
            gridBagConstraints48.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints48.anchor = GridBagConstraints.CENTER;
            gridBagConstraints48.gridx = 2;
            GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
            gridBagConstraints47.fill = GridBagConstraints.NONE;
            gridBagConstraints47.gridy = 9;
            gridBagConstraints47.weightx = 0.0D;
            gridBagConstraints47.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints47.anchor = GridBagConstraints.CENTER;
            gridBagConstraints47.gridx = 2;
            GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
            gridBagConstraints46.fill = GridBagConstraints.NONE;
            gridBagConstraints46.gridy = 8;
            gridBagConstraints46.weightx = 0.0D;
            gridBagConstraints46.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints46.anchor = GridBagConstraints.CENTER;
            gridBagConstraints46.gridx = 2;
            GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
            gridBagConstraints45.fill = GridBagConstraints.NONE;
            gridBagConstraints45.gridy = 7;
            gridBagConstraints45.weightx = 0.0D;
            gridBagConstraints45.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints45.anchor = GridBagConstraints.CENTER;
            gridBagConstraints45.gridx = 2;
            GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
            gridBagConstraints44.fill = GridBagConstraints.NONE;
            gridBagConstraints44.gridy = 6;
            gridBagConstraints44.weightx = 0.0D;
            gridBagConstraints44.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints44.anchor = GridBagConstraints.CENTER;
            gridBagConstraints44.gridx = 2;
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints23.gridy = 12;
            label2003 = new JLabel();
            label2003.setText("2003");
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 1;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints20.gridy = 10;
            label2004 = new JLabel();
            label2004.setText("2004");
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 1;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints19.gridy = 9;
            label2005 = new JLabel();
            label2005.setText("2005");
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 1;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints18.gridy = 8;
            label2006 = new JLabel();
            label2006.setText("2006");
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 1;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints17.gridy = 7;
            label2007 = new JLabel();
            label2007.setText("2007");
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints16.gridy = 6;
            label2008 = new JLabel();
            label2008.setText("2008");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints.weightx = 1.0D;
            lossYearLabel = new JLabel();
            lossYearLabel.setText("Verrechenbare Gesch\u00e4ftsverluste vom Jahr:");
            tablePanel = new JPanel();
            tablePanel.setName("JPanel1");
            tablePanel.setLayout(new GridBagLayout());
            // Constraint for the row-1 Kanton field. It is declared late but places the field in
            // grid row 4, beside the 2009 label.
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 2;
            gridBagConstraints22.gridy = 4;
            gridBagConstraints22.anchor = GridBagConstraints.CENTER;
            gridBagConstraints22.insets = new Insets(0, 4, 0, 4);
            // GridBagLayout copies the constraints passed to add, so each constraint object is
            // only needed for its own call.
            tablePanel.add(lossYearLabel, gridBagConstraints);
            tablePanel.add(label2008, gridBagConstraints16);
            tablePanel.add(label2007, gridBagConstraints17);
            tablePanel.add(label2006, gridBagConstraints18);
            tablePanel.add(label2005, gridBagConstraints19);
            tablePanel.add(label2004, gridBagConstraints20);
            tablePanel.add(label2003, gridBagConstraints23);
            // The getters create the fields here, so after this block every field exists and later
            // getter calls return the same instances.
            tablePanel.add(getVerlustKanton1(), gridBagConstraints22);
            tablePanel.add(getVerlustKanton2(), gridBagConstraints44);
            tablePanel.add(getVerlustKanton3(), gridBagConstraints45);
            tablePanel.add(getVerlustKanton4(), gridBagConstraints46);
            tablePanel.add(getVerlustKanton5(), gridBagConstraints47);
            tablePanel.add(getVerlustKanton6(), gridBagConstraints48);
            tablePanel.add(getVerlustKanton7(), gridBagConstraints49);
            tablePanel.add(getVerlustBund1(), gridBagConstraints50);
            tablePanel.add(getVerlustBund2(), gridBagConstraints51);
            tablePanel.add(getVerlustBund3(), gridBagConstraints52);
            tablePanel.add(getVerlustBund4(), gridBagConstraints53);
            tablePanel.add(getVerlustBund5(), gridBagConstraints54);
            tablePanel.add(getVerlustBund6(), gridBagConstraints55);
            tablePanel.add(getVerlustBund7(), gridBagConstraints56);
            tablePanel.add(cantonLabel, gridBagConstraints5);
            tablePanel.add(federalLabel, gridBagConstraints6);
            tablePanel.add(headerLabel, gridBagConstraints7);
            tablePanel.add(label2009, gridBagConstraints8);
            tablePanel.add(getInfoButton(), gridBagConstraints60);
            tablePanel.add(getLine1(), gridBagConstraints59);
            tablePanel.add(getLine2(), gridBagConstraints58);
            tablePanel.add(totalLabel, gridBagConstraints63);
            tablePanel.add(getVerlustKantonTotalField(), gridBagConstraints64);
            tablePanel.add(getVerlustBundTotalField(), gridBagConstraints65);
            tablePanel.add(titleLabel, gridBagConstraints24);
        }
        return tablePanel;
    }

    /**
     * Runs once per construction. Calling getTablePanel here creates every label, so loadValues
     * and applyTotalFont depend on initialize having run.
     */
    private void initialize() {
        this.setName("VorjaehrigeGeschaeftsVerluste");
        setScrollable(false);
        this.add(getTablePanel(), BorderLayout.CENTER);
        setFormTitle("Verrechenbare Verluste aus Vorjahren");
    }

    public void loadValues() {
        // Heading fonts are applied again on every load, not once at construction.
        cantonLabel.setFont(AppFonts.getEmphasisFont());
        federalLabel.setFont(AppFonts.getEmphasisFont());
        // Example: index 5 reads key "F10105_Bezeichnung". The entry must be a String or null,
        // because any other type makes this cast throw ClassCastException.
        String title = (String) model.getValue(new StringBuffer()
                .append(formPrefix)
                .append(formatYear(instanceIndex))
                .append("_Bezeichnung").toString());
        titleLabel.setText("<html><b><i>" + title + "</i></b></html>");

        // The seven Kanton/Bund pairs and the two totals are read from the model.
        loadComponent(getVerlustKanton1());
        loadComponent(getVerlustBund1());
        loadComponent(getVerlustKanton2());
        loadComponent(getVerlustBund2());
        loadComponent(getVerlustKanton3());
        loadComponent(getVerlustBund3());
        loadComponent(getVerlustKanton4());
        loadComponent(getVerlustBund4());
        loadComponent(getVerlustKanton5());
        loadComponent(getVerlustBund5());
        loadComponent(getVerlustKanton6());
        loadComponent(getVerlustBund6());
        loadComponent(getVerlustKanton7());
        loadComponent(getVerlustBund7());
        loadComponent(getVerlustKantonTotalField());
        loadComponent(getVerlustBundTotalField());
    }

    private void loadComponent(IFComponent field) {
        // drop the "F101.." placeholder prefix; the real key uses the two-digit index
        String modelId = field.getModelId().substring(6);
        // Example: id "F101.._VerlustBund4" with index 12 reads key "F10112_VerlustBund4"; the
        // model value goes to the field as the model returns it.
        field.setValue(model.getValue(new StringBuffer().append(formPrefix)
                .append(formatYear(instanceIndex)).append(modelId).toString()));
    }

    /**
     * Writes the same fourteen fields and two totals that loadValues reads, under keys built from the current
     * index.
     */
    public void saveValues() {
        // Same fields in the same order as loadValues, one entry each; the _Bezeichnung title that
        // loadValues reads is not written back.
        storeComponent(getVerlustKanton1());
        storeComponent(getVerlustBund1());
        storeComponent(getVerlustKanton2());
        storeComponent(getVerlustBund2());
        storeComponent(getVerlustKanton3());
        storeComponent(getVerlustBund3());
        storeComponent(getVerlustKanton4());
        storeComponent(getVerlustBund4());
        storeComponent(getVerlustKanton5());
        storeComponent(getVerlustBund5());
        storeComponent(getVerlustKanton6());
        storeComponent(getVerlustBund6());
        storeComponent(getVerlustKanton7());
        storeComponent(getVerlustBund7());
        storeComponent(getVerlustKantonTotalField());
        storeComponent(getVerlustBundTotalField());
    }

    private void storeComponent(IFComponent field) {
        // drop the "F101.." placeholder prefix; the real key uses the two-digit index
        String modelId = field.getModelId().substring(6);
        // Example: index 0 gives "00", so id "F101.._VerlustKantonTotal" is written under
        // "F10100_VerlustKantonTotal". Cutting six characters only works while every model id
        // starts with the six-character placeholder.
        model.setValue(new StringBuffer().append(formPrefix).append(formatYear(instanceIndex))
                .append(modelId).toString(), field.getValue());
    }

    private IFIntegerField getVerlustKanton2() {
        if (verlustKanton2 == null) {
            verlustKanton2 = new IFIntegerField();
            verlustKanton2.setColumns(8);
            verlustKanton2.setModelId("F101.._VerlustKanton2");
            verlustKanton2.setUpdateMode(3);
        }
        return verlustKanton2;
    }

    private IFIntegerField getVerlustKanton3() {
        if (verlustKanton3 == null) {
            verlustKanton3 = new IFIntegerField();
            verlustKanton3.setColumns(8);
            verlustKanton3.setModelId("F101.._VerlustKanton3");
            verlustKanton3.setUpdateMode(3);
        }
        return verlustKanton3;
    }

    private IFIntegerField getVerlustKanton4() {
        if (verlustKanton4 == null) {
            verlustKanton4 = new IFIntegerField();
            verlustKanton4.setColumns(8);
            verlustKanton4.setModelId("F101.._VerlustKanton4");
            verlustKanton4.setUpdateMode(3);
        }
        return verlustKanton4;
    }

    private IFIntegerField getVerlustKanton5() {
        if (verlustKanton5 == null) {
            verlustKanton5 = new IFIntegerField();
            verlustKanton5.setColumns(8);
            verlustKanton5.setModelId("F101.._VerlustKanton5");
            verlustKanton5.setUpdateMode(3);
        }
        return verlustKanton5;
    }

    private IFIntegerField getVerlustKanton6() {
        if (verlustKanton6 == null) {
            verlustKanton6 = new IFIntegerField();
            verlustKanton6.setColumns(8);
            verlustKanton6.setModelId("F101.._VerlustKanton6");
            verlustKanton6.setUpdateMode(3);
        }
        return verlustKanton6;
    }

    private IFIntegerField getVerlustKanton7() {
        if (verlustKanton7 == null) {
            verlustKanton7 = new IFIntegerField();
            verlustKanton7.setColumns(8);
            verlustKanton7.setModelId("F101.._VerlustKanton7");
            verlustKanton7.setUpdateMode(3);
        }
        return verlustKanton7;
    }

    /**
     * The Bund getters follow the Kanton pattern; only the id suffix _VerlustBund plus the row
     * number differs among the seven.
     */
    private IFIntegerField getVerlustBund1() {
        if (verlustBund1 == null) {
            verlustBund1 = new IFIntegerField();
            verlustBund1.setColumns(8);
            verlustBund1.setModelId("F101.._VerlustBund1");
            verlustBund1.setUpdateMode(3);
        }
        return verlustBund1;
    }

    private IFIntegerField getVerlustBund2() {
        if (verlustBund2 == null) {
            verlustBund2 = new IFIntegerField();
            verlustBund2.setColumns(8);
            verlustBund2.setModelId("F101.._VerlustBund2");
            verlustBund2.setUpdateMode(3);
        }
        return verlustBund2;
    }

    private IFIntegerField getVerlustBund3() {
        if (verlustBund3 == null) {
            verlustBund3 = new IFIntegerField();
            verlustBund3.setColumns(8);
            verlustBund3.setModelId("F101.._VerlustBund3");
            verlustBund3.setUpdateMode(3);
        }
        return verlustBund3;
    }

    private IFIntegerField getVerlustBund4() {
        if (verlustBund4 == null) {
            verlustBund4 = new IFIntegerField();
            verlustBund4.setColumns(8);
            verlustBund4.setModelId("F101.._VerlustBund4");
            verlustBund4.setUpdateMode(3);
        }
        return verlustBund4;
    }

    private IFIntegerField getVerlustBund5() {
        if (verlustBund5 == null) {
            verlustBund5 = new IFIntegerField();
            verlustBund5.setColumns(8);
            verlustBund5.setModelId("F101.._VerlustBund5");
            verlustBund5.setUpdateMode(3);
        }
        return verlustBund5;
    }

    private IFIntegerField getVerlustBund6() {
        if (verlustBund6 == null) {
            verlustBund6 = new IFIntegerField();
            verlustBund6.setColumns(8);
            verlustBund6.setModelId("F101.._VerlustBund6");
            verlustBund6.setUpdateMode(3);
        }
        return verlustBund6;
    }

    /**
     * Row 7 is the lowest year row, beside the 2003 label.
     */
    private IFIntegerField getVerlustBund7() {
        if (verlustBund7 == null) {
            verlustBund7 = new IFIntegerField();
            verlustBund7.setColumns(8);
            verlustBund7.setModelId("F101.._VerlustBund7");
            verlustBund7.setUpdateMode(3);
        }
        return verlustBund7;
    }

    /**
     * Pads only one-character results: 7 gives "07", while 12 stays "12", 123 stays "123" and -3
     * stays "-3", since the last three already have two or more characters.
     */
    public String formatYear(int i) {
        String text = String.valueOf(i);
        if (text.length() < 2) {
            text = "0" + text;
        }
        return text;
    }

    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setIconSize(0);
            // The text says that losses from the seven business years before the tax period may be
            // deducted if those years' taxable income did not already take them into account,
            // which matches the seven year rows.
            infoButton.setInfoText("Es k\u00f6nnen Verluste aus den der Steuerperiode vorangegangenen sieben Gesch\u00e4ftsjahren abgezogen werden, soweit sie bei der Berechnung des steuerbaren Einkommens dieser Jahre nicht ber\u00fccksichtigt wurden.");
            infoButton.setInfoTitle("Verrechenbare Vorluste aus Vorjahren");
        }
        return infoButton;
    }

    /**
     * Only getTablePanel calls this getter.
     */
    private IFLine getLine1() {
        if (line1 == null) {
            line1 = new IFLine();
        }
        return line1;
    }

    private IFLine getLine2() {
        if (line2 == null) {
            line2 = new IFLine();
        }
        return line2;
    }

    /**
     * Kept separate from loadValues, so the total caption keeps its default font until a caller
     * invokes this method; totalLabel exists from construction on, so the method can run before
     * any load.
     */
    public void applyTotalFont() {
        totalLabel.setFont(AppFonts.getEmphasisFont());
    }

    /**
     * The total fields get model ids in the same prefix format as the year fields, and go through
     * loadComponent and storeComponent as they do.
     */
    private IFIntegerField getVerlustKantonTotalField() {
        if (verlustKantonTotal == null) {
            verlustKantonTotal = new IFIntegerField();
            verlustKantonTotal.setColumns(8);
            verlustKantonTotal.setModelId("F101.._VerlustKantonTotal");
            verlustKantonTotal.setUpdateMode(3);
        }
        return verlustKantonTotal;
    }

    /**
     * Bund counterpart of the Kanton total, in column 3 of row 14, loaded and stored the same way.
     */
    private IFIntegerField getVerlustBundTotalField() {
        if (verlustBundTotal == null) {
            verlustBundTotal = new IFIntegerField();
            verlustBundTotal.setColumns(8);
            verlustBundTotal.setModelId("F101.._VerlustBundTotal");
            verlustBundTotal.setUpdateMode(3);
        }
        return verlustBundTotal;
    }

    /**
     * Holds only the listener registered most recently; while it is null, isChanged falls back to
     * the superclass.
     */
    private SEDataChangedListener dataChangedListener;

    @Override
    public void addDataChangedListener(DataChangedListener listener) {
        // addListeners runs before the cast, so a listener that is not an SEDataChangedListener
        // has already been passed to it by the time the cast throws ClassCastException.
        SEDataChangedListener.addListeners(this, listener);
        dataChangedListener = (SEDataChangedListener) listener;
    }

    @Override
    public boolean isChanged() {
        // A second registration replaces the stored listener, so only the last listener's state is
        // reported.
        if (dataChangedListener != null) {
            return dataChangedListener.isChanged();
        } else {
            return super.isChanged();
        }
    }

}
