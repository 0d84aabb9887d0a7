/*
 * Collects one spouse's foreign pensions in an editable table and shows two read-only total fields
 * below it. The constructor builds the layout through lazy getters. applyParameters must run next,
 * because it picks the model prefix. buildColumns then uses that prefix to bind each column to a
 * data-model id, fills the country lookup from a resource bundle, and attaches two ColumnTotalizer
 * objects to the table model. updateTitle appends the chosen spouse's name to the base title.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenAusl extends FormDialog {

    //constants
    private static final int ROW_BETRAG_COLUMN = 4;
    /**
     * ROW_BETRAG_COLUMN and this constant are column indexes given to the ColumnTotalizer objects
     * in buildColumns. Those objects are attached to the table model, so keep both numbers in step
     * with that model's column layout.
     */
    private static final int ROW_STEUERBAR_COLUMN = 6;

    //for copy table model
    private String modelPrefix;

    //ui
    private JPanel contentPanel = null;
    private TableEditorPanel table = null;
    private JPanel totalsPanel = null;
    private IFIntegerField totalField = null;
    private IFIntegerField taxableField = null;

    private JLabel totalLabel = null;
    private JLabel taxableLabel = null;

    /**
     * Static, so the bundle is loaded by the first buildColumns call and then shared by every
     * instance of this dialog.
     */
    private static ResourceBundle countryBundle = null;

    public RentenAusl() {
        super();
        initUi();
    }
    /**
     * Return the ContentPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
    	// The table sits in grid row 0 with weight 1 in both directions, so it takes all spare
    	// space when the dialog is resized. The totals panel sits below it in row 1 with an
    	// 18-pixel right inset.
    	if (contentPanel == null) {
    	    GridBagConstraints constraintsJPanel2 = new GridBagConstraints(); 
    		contentPanel = new JPanel();
    		contentPanel.setName("IFDialogContentPane");
    		contentPanel.setLayout(new GridBagLayout());
    		constraintsJPanel2 = new java.awt.GridBagConstraints();
    		constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 0;
    		constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
    		constraintsJPanel2.weightx = 1.0;
    		constraintsJPanel2.weighty = 1.0;
    		constraintsJPanel2.insets = new java.awt.Insets(0, 0, 12, 0);
    		GridBagConstraints consTT = new GridBagConstraints();
    		consTT.gridx = 0;
    		consTT.gridy = 1;
    		consTT.insets = new Insets(0,0,0,18);
    		consTT.fill = GridBagConstraints.BOTH;
    		contentPanel.add(getTable(), constraintsJPanel2);
    		contentPanel.add(getTotalsPanel(), consTT);
    	}
    	return contentPanel;
    }

    /**
     * Return the RentenTable property value.
     * 
     * @return TableEditorPanel
     */
    private TableEditorPanel getTable() {
    	if (table == null) {
    		table = new com.calbetra.swing.table.TableEditorPanel();
    		table.setName("RentenTable");
    		table.setUpdateMode2(3);
    	}
    	return table;
    }

    private void initUi() {
        // The German guidance text from getDescription is passed to setDialogTitle. setSize fixes
        // the initial window size in pixels.
        setDialogTitle(getDescription());
        setName("RentenAusl");
        setSize(496, 347);
        setTitle("Ausländische Renten");
        add(getContentPanel(), java.awt.BorderLayout.CENTER);
    }

    private String getDescription() {
        // Display text only: nothing in this class applies these percentages. The user types the
        // percent for each row into the table.
        return "Ausländische Renten aus Vorsorgeeinrichtungen, welche einer " 
            + "schweizerischen Einrichtung der 1. und 2. Säule entsprechen.\n" 
            + "Im internationalen Verhältnis werden ausländische Renten aus der " 
            + "gesetzlichen Sozialversicherung grundsätzlich in der " 
            + "Schweiz (Wohnsitzstaat) besteuert.\n" 
            + "Ruhegehälter für eine frühere Dienstleistung im öffentlichen " 
            + "Dienst können grundsätzlich nur im Ausland (Schuldnerstaat) " 
            + "besteuert werden (in der Schweiz zum Steuersatz).\n" 
            + "Der Bruttoertrag ist in der Schweiz in der Regel zu folgenden " 
            + "Prozentsätzen steuerbar:\n" 
            + "\n" 
            + "Deutschland\n" 
            + "- Renten der Deutschen Bundesversicherungsanstallt 100%\n" 
            + "- Deutsche Beamtenpension 0%\n" 
            + "\n" 
            + "Frankreich\n" 
            + "- Renten der S\u00e9curit\u00e9 sociale   100%\n" 
            + "- Renten aus staatlichem Dienstverh\u00e4ltnis an franz\u00f6sische \n" 
            + "  Staatsbürger 0%\n" 
            + "\n" 
            + "Italien\n" 
            + "- Renten I.N.P.S. 100%\n" 
            + "\n" 
            + "Österreich\n" 
            + "- alle Renten 100%\n" 
            + "\n" 
            + "USA\n" 
            + "- Renten der Social Security  55.66% (2/3 des Nettobetrages der " 
            + "Renten nach Abzug der in den USA einbehaltenen Quellensteuer " 
            + "von 15%, das heisst 2/3 von 85%)";
    }

    public void buildColumns() {
        // prepareModel runs on the data model before any column is bound. Every column id below is
        // modelPrefix plus a fixed suffix. If applyParameters has not run, modelPrefix is null and
        // string concatenation yields ids starting with "null".
        DialogUtilities.prepareModel(this.getDataModel());
        getTable().addColumn(new com.calbetra.swing.table.TextFieldColumn("Bezeichnung", 
            this.modelPrefix + "AuslrenteBezeichnung", 15));
        getTable().addColumn(new com.calbetra.swing.table.TextFieldColumn("Vorsorgeeinrichtung", 
            this.modelPrefix + "AuslrenteVorsorge", 15));

        com.calbetra.swing.table.LookupColumn laenderCol = 
            new com.calbetra.swing.table.LookupColumn("Land", 
            this.modelPrefix + "AuslrenteLand", 160);
        // Lazy load of the shared static bundle. This getBundle call lies outside the try block
        // below.
        if (countryBundle == null) {
            countryBundle = ResourceBundle
                .getBundle("config/LaenderKuerzel2008");
        }
        // Each bundle value is collected into a list sorted with AlphaComparator. A reverse
        // Hashtable maps each value back to its key, so the lookup lists values alphabetically
        // together with their keys. If two keys share one value, the later key overwrites the
        // earlier one in the Hashtable. That value is then listed twice, both times with the same
        // key.
        try {
            com.calbetra.font.SortableList countries = new com.calbetra.font.SortableList(
                new com.calbetra.font.AlphaComparator());
            Hashtable countriesReverse = new Hashtable();
            Enumeration e = countryBundle.getKeys();
            String key;
            String name;
            while (e.hasMoreElements()) {
                key = String.valueOf(e.nextElement());
                name = countryBundle.getString(key);
                countries.add(name);
                countriesReverse.put(name, key);
            }
            countries.sort();
            for (e = countries.elements(); e.hasMoreElements();) {
                key = (String) e.nextElement();
                laenderCol.putLookupValue(key, countriesReverse.get(key));
            }
        } catch (MissingResourceException e) {
        }
        // A MissingResourceException while reading entries is swallowed. The lookup keeps whatever
        // values were put before it, and the column is added either way.
        getTable().addColumn(laenderCol);

        // Amount and percent are added as mandatory columns; the taxable amount column is an
        // ordinary one.
        getTable().addMandatoryColumn(new com.calbetra.swing.table.NumberColumn3("Betrag", 
            this.modelPrefix + "AuslrenteBetrag", 10));
        getTable().addMandatoryColumn(new com.calbetra.swing.table.NumberColumn3("Davon steuer-\npflichtig in %", 
            this.modelPrefix + "AuslrenteProzent", 15));
        getTable().addColumn(new com.calbetra.swing.table.NumberColumn3("Betrag steuerbar", 
            this.modelPrefix + "AuslrenteSteuerbar", 10));
        // Each ColumnTotalizer gets a column index and one read-only field, then is attached to
        // the table model. This ties the total field to ROW_BETRAG_COLUMN and the taxable field to
        // ROW_STEUERBAR_COLUMN.
        ColumnTotalizer totTotal = new ColumnTotalizer(ROW_BETRAG_COLUMN, 
            this.getTotalField());
        totTotal.attach(this.getTable().getModel());
        ColumnTotalizer steuerTotal = new ColumnTotalizer(ROW_STEUERBAR_COLUMN, 
            this.getTaxableField());
        steuerTotal.attach(this.getTable().getModel());
    }
    /**
     * Return the TotalsPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getTotalsPanel() {
    	// Labels sit in column 0 with weight 1, so they absorb spare width and stay left-aligned.
    	// Fields sit in column 2 at their preferred width, anchored east. The second row gets a
    	// 2-pixel top inset.
    	if (totalsPanel == null) {
    		taxableLabel = new JLabel();
    		totalLabel = new JLabel();
    		GridBagConstraints consTotalF = new GridBagConstraints();
    		GridBagConstraints consTaxableF = new GridBagConstraints();
    		GridBagConstraints consTotalLabel = new GridBagConstraints();
    		GridBagConstraints consTaxableLabel = new GridBagConstraints();
    		totalsPanel = new JPanel();
    		totalsPanel.setLayout(new GridBagLayout());
    		consTotalF = new GridBagConstraints();
    		consTotalF.gridx = 2; consTotalF.gridy = 0;
    		consTotalF.weightx = 0.0;
    		consTotalF.fill = GridBagConstraints.NONE;
    		consTotalF.insets = new Insets(0, 4, 0, 0);
    		consTaxableF = new GridBagConstraints();
    		consTaxableF.gridx = 2; consTaxableF.gridy = 1;
    		consTaxableF.weightx = 0.0;
    		consTaxableF.fill = GridBagConstraints.NONE;
    		consTaxableF.insets = new Insets(2, 4, 0, 0);
    		consTotalLabel = new GridBagConstraints();
    		consTotalLabel.gridx = 0; consTotalLabel.gridy = 0;
    		consTotalLabel.insets = new Insets(0, 0, 0, 50);
    		totalLabel.setText("Total Auszahlungsbetrag");
    		consTaxableLabel = new GridBagConstraints();
    		consTaxableLabel.gridx = 0; consTaxableLabel.gridy = 1;
    		consTaxableLabel.anchor = GridBagConstraints.WEST;
    		consTaxableLabel.insets = new Insets(2, 0, 0, 50);
    		taxableLabel.setText("davon steuerbar");
    		consTotalF.anchor = GridBagConstraints.EAST;
    		consTaxableF.anchor = GridBagConstraints.EAST;
    		consTotalLabel.weightx = 1.0;
    		consTotalLabel.anchor = GridBagConstraints.WEST;
    		consTaxableLabel.weightx = 1.0;
    		totalsPanel.add(getTotalField(), consTotalF);
    		totalsPanel.add(getTaxableField(), consTaxableF);
    		totalsPanel.add(totalLabel, consTotalLabel);
    		totalsPanel.add(taxableLabel, consTaxableLabel);
    	}
    	return totalsPanel;
    }
    /**
     * Return the TotalField property value.
     * 
     * @return IFIntegerField
     */
    private IFIntegerField getTotalField() {
    	// Read-only and 8 columns wide, because its value comes from the totalizer rather than
    	// from typing.
    	if (totalField == null) {
    		totalField = new IFIntegerField();
    		totalField.setColumns(8);
    		totalField.setEditable(false);
    	}
    	return totalField;
    }
    
    private IFIntegerField getTaxableField() {
    	// Built like the total field. Its value comes from the totalizer on ROW_STEUERBAR_COLUMN.
    	if (taxableField == null) {
    		taxableField = new IFIntegerField();
    		taxableField.setColumns(8);
    		taxableField.setEditable(false);
    	}
    	return taxableField;
    }
    
    /**
     * @param params java.util.Hashtable
     */
    public void applyParameters(Hashtable params) {
        // A null table returns early and leaves modelPrefix unset. Only the exact string "yes"
        // under "ehefrau" selects the wife prefix RE1_EF. Any other value, or a missing key,
        // selects RE1_. The prefix also builds the table identifier (for example RE1_AuslRente)
        // and the total field's model id (RE1_AuslRenteTot).
        if (params == null) {
            return;
        }
        if ("yes".equals(params.get("ehefrau"))) {
            this.modelPrefix = "RE1_EF";
            getTable().setModelIdentifier(this.modelPrefix + "AuslRente");
            this.getTotalField().setModelId(this.modelPrefix + "AuslRenteTot");
        } else {
            this.modelPrefix = "RE1_";
            getTable().setModelIdentifier(this.modelPrefix + "AuslRente");
            this.getTotalField().setModelId(this.modelPrefix + "AuslRenteTot");
        }
    }

    public void updateTitle() {
        // Prefix RE1_ shows the husband's name and RE1_EF the wife's. With any other prefix, such
        // as null before applyParameters, name stays empty and the title only gains a trailing
        // space.
        String name = "";
        if ("RE1_".equals(this.modelPrefix)) {
            name = (String) this.getDataModel()
                .getValue("K1_EhemannName");
        } else if ("RE1_EF".equals(this.modelPrefix)) {
            name = (String) this.getDataModel()
                .getValue("K1_EhefrauName");
        }
        this.setTitle(this.getBaseTitle() + " " + name);
    }
}
