/*
 * A panel for foreign pensions: each table row holds a description, institution, country, amount,
 * taxable percentage and taxable amount, and two read-only fields below show the totals.
 * setDipData must run before populateTable and updateTitle, because it sets the key prefix that
 * selects husband ("RE1_") or wife ("RE1_EF") model keys. populateTable, triggered by
 * onModelChanged, adds the columns, fills the country combo from a resource bundle and attaches
 * totalizers that link table columns to the summary fields. A fixed German footer explains which
 * foreign pensions are taxable.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.util.QuickSortVector;
import com.calbetra.util.CaseInsensitiveComparator2;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenAusl extends FormMainPanel {
	/**
	 * Static, so the bundle is read once and shared by every instance of this panel.
	 */
	private static ResourceBundle countryBundle;

	/**
	 * Column positions passed to the two totalizers in populateTable: TOTAL_INDEX feeds the total
	 * field, TAXABLE_INDEX the taxable field.
	 */
	private static final int TOTAL_INDEX = 4;
	private static final int TAXABLE_INDEX = 6;

	private JPanel contentPane = null;
	private TableEditorPanel rentenTable = null;
	private JPanel summaryPanel = null;
	private IFIntegerField totalField = null;
	private IFIntegerField taxableField = null;
	private JLabel totalLabel = null;
	private JLabel taxableLabel = null;
	
    /**
     * Either "RE1_" or "RE1_EF" after setDipData; it prefixes every column key and model id and
     * decides which spouse name updateTitle appends.
     */
    private String prefix;
    
    public RentenAusl() {
		super();
		initialize();
	}
    
    private JPanel getContentPane() {
		if (contentPane == null) {
        	GridBagConstraints gbcSummaryPanel = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gbcRentenTable = new GridBagConstraints();
			gbcRentenTable.gridx = 0;
			gbcRentenTable.gridy = 0;
			gbcRentenTable.fill = GridBagConstraints.BOTH;
			gbcRentenTable.weightx = 1.0;
			gbcRentenTable.weighty = 1.0;
			// The 12 px bottom inset separates the table from the summary panel below it.
			gbcRentenTable.insets = new Insets(0, 0, 12, 0);
			gbcSummaryPanel.gridx = 0;
			gbcSummaryPanel.gridy = 1;
			gbcSummaryPanel.insets = new Insets(0, 0, 0, 18);
			gbcSummaryPanel.fill = GridBagConstraints.BOTH;
			contentPane.add(getRentenTable(), gbcRentenTable);
			contentPane.add(getSummaryPanel(), gbcSummaryPanel);
		}
		return contentPane;
	}
    
    private TableEditorPanel getRentenTable() {
		if (rentenTable == null) {
			rentenTable = new TableEditorPanel();
			rentenTable.setName("RentenTable");
			rentenTable.setUpdateMode2(3);
		}
		return rentenTable;
	}

	private void initialize() {
		// The footer shows the explanatory text built by getDescription.
		this.setFooter(getDescription());
		this.setName("RentenAusl");
		this.setSize(496, 347);
        setFormTitle("Ausländische Renten");
		this.add(getContentPane(), "Center");
	}
    
    public String getDescription() {
    	String text = 
    		"Ausländische Renten aus Vorsorgeeinrichtungen, welche einer schweizerischen Einrichtung der 1. und 2. Säule entsprechen.\n" +
    		"Im internationalen Verhältnis werden ausländische Renten aus der gesetzlichen Sozialversicherung grundsätzlich in der Schweiz (Wohnsitzstaat) besteuert.\n" +
    		"Ruhegehälter für eine frühere Dienstleistung im öffentlichen Dienst können grundsätzlich nur im Ausland (Schuldnerstaat) besteuert werden (in der Schweiz zum Steuersatz).\n" +
    		"Der Bruttoertrag ist in der Schweiz in der Regel zu folgenden Prozentsätzen steuerbar:\n\n" +
			"Deutschland\n" +
			"- Renten der Deutschen Bundesversicherungsanstallt 100%\n" +
			"- Deutsche Beamtenpension 0%\n\n" +
			"Frankreich\n" +
			"- Renten der Sécurité sociale   100%\n" +
			"- Renten aus staatlichem Dienstverhältnis an französische \n" +
    		"  Staatsbürger 0%\n\n" + 
			"Italien\n" +
    		"- Renten I.N.P.S. 100%\n\n" +
    		"Österreich\n" +
    		"- alle Renten 100%\n\n" + 
    		"USA\n" +
    		"- Renten der Social Security  55.66% (2/3 des Nettobetrages der Renten nach Abzug der in den USA einbehaltenen Quellensteuer von 15%, das heisst 2/3 von 85%)";
    	return text;
    }

    public void populateTable() {
    	DialogUtilities.loadSpouseData(getFormModel());    	
		// Each key is the prefix joined with a fixed suffix, so the prefix must already be set by
		// setDipData.
		this.getRentenTable().addColumn(new TextColumn("Bezeichnung", prefix + "AuslrenteBezeichnung", 15));
		this.getRentenTable().addColumn(new TextColumn("Vorsorgeeinrichtung", prefix + "AuslrenteVorsorge", 15));
		
		ComboColumn col = new ComboColumn("Land", prefix + "AuslrenteLand", 160);
		if (countryBundle == null) {
			// getBundle is outside the try below, so a missing bundle is not caught there.
			countryBundle = ResourceBundle.getBundle("config/laenderKuerzelIso2009");
        }
        try {
            // Display names are sorted case-insensitively, while hash maps each name back to its
            // bundle key, so the combo shows names but stores keys; a key K with value V becomes
            // item V stored as K. If two keys share a name, the list holds the name twice and both
            // entries store the key put last.
            QuickSortVector laenderListe = new QuickSortVector(new CaseInsensitiveComparator2());
            Hashtable hash = new Hashtable();
            Enumeration keys = countryBundle.getKeys();
            while (keys.hasMoreElements()) {
                String key = String.valueOf(keys.nextElement());
                String val = countryBundle.getString(key);
                laenderListe.add(val);
                hash.put(val, key);
            }
            laenderListe.sort();
            Enumeration items = laenderListe.elements();
            while (items.hasMoreElements()) {
                String item = (String) items.nextElement();
                col.addEntry(item, hash.get(item));
            }
        }
        catch (MissingResourceException mre) {
        }
        this.getRentenTable().addColumn(col);

		// Amount and percentage are the mandatory columns; the taxable amount column is optional.
		this.getRentenTable().addMandatoryColumn(new IntegerColumn("Betrag", prefix + "AuslrenteBetrag", 10));
		this.getRentenTable().addMandatoryColumn(new FloatColumn("Davon steuer-\npflichtig in %", prefix + "AuslrenteProzent", 15));
		this.getRentenTable().addColumn(new IntegerColumn("Betrag steuerbar", prefix + "AuslrenteSteuerbar", 10));
		(new TableColumnTotalizer(TOTAL_INDEX, getTotalField())).attachTo(this.getRentenTable().getModel());
		(new TableColumnTotalizer(TAXABLE_INDEX, getTaxableField())).attachTo(this.getRentenTable().getModel());
	}

	/**
	 * Labels sit in grid column 0 with weightx 1.0 and take the spare width, and the fields in
	 * column 2 are anchored east, so both figures line up at the right edge.
	 */
	private JPanel getSummaryPanel() {
		if (summaryPanel == null) {
			taxableLabel = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints gbcTaxableField = new GridBagConstraints();
			GridBagConstraints gbcTotalField = new GridBagConstraints();
			GridBagConstraints gbcTotalLabel = new GridBagConstraints();
			GridBagConstraints gbcTaxableLabel = new GridBagConstraints();
			summaryPanel = new JPanel();
			summaryPanel.setLayout(new GridBagLayout());
			gbcTotalField.gridx = 2;
			gbcTotalField.gridy = 0;
			gbcTotalField.weightx = 0.0;
			gbcTotalField.fill = GridBagConstraints.NONE;
			gbcTotalField.insets = new Insets(0, 4, 0, 0);
			gbcTaxableField.gridx = 2;
			gbcTaxableField.gridy = 1;
			gbcTaxableField.weightx = 0.0;
			gbcTaxableField.fill = GridBagConstraints.NONE;
			gbcTaxableField.insets = new Insets(2, 4, 0, 0);
			gbcTotalLabel.gridx = 0;
			gbcTotalLabel.gridy = 0;
			gbcTotalLabel.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total Auszahlungsbetrag");
			gbcTaxableLabel.gridx = 0;
			gbcTaxableLabel.gridy = 1;
			gbcTaxableLabel.anchor = GridBagConstraints.WEST;
			gbcTaxableLabel.insets = new Insets(2, 0, 0, 50);
			taxableLabel.setText("davon steuerbar");
			gbcTotalField.anchor = GridBagConstraints.EAST;
			gbcTaxableField.anchor = GridBagConstraints.EAST;
			gbcTotalLabel.weightx = 1.0;
			gbcTotalLabel.anchor = GridBagConstraints.WEST;
			gbcTaxableLabel.weightx = 1.0;
			summaryPanel.add(getTotalField(), gbcTotalField);
			summaryPanel.add(getTaxableField(), gbcTaxableField);
			summaryPanel.add(totalLabel, gbcTotalLabel);
			summaryPanel.add(taxableLabel, gbcTaxableLabel);
		}
		return summaryPanel;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			// Read-only: the value comes from the totalizer, not from typing.
			totalField.setEditable(false);
		}
		return totalField;
	}

	private IFIntegerField getTaxableField() {
		if (taxableField == null) {
			taxableField = new IFIntegerField();
			taxableField.setColumns(8);
			taxableField.setEditable(false);
		}
		return taxableField;
	}

	/**
	 * With null params nothing is set and prefix stays unset. Only "yes" under "ehefrau" selects
	 * the wife's keys; any other value, or a missing one, selects the husband's. The table model
	 * id and the total field's model id are set from the prefix, while the taxable field gets no
	 * model id here.
	 */
	public void setDipData(Hashtable params) {
		if (params != null) {
			if ("yes".equals(params.get("ehefrau"))) {		
				prefix = "RE1_EF";
				this.getRentenTable().setModelId2(prefix + "AuslRente");
				this.getTotalField().setModelId(prefix + "AuslRenteTot");
			}
			else {
				prefix = "RE1_";
				this.getRentenTable().setModelId2(prefix + "AuslRente");
				this.getTotalField().setModelId(prefix + "AuslRenteTot");
			}
		}
	}
	
	public void updateTitle() {
		String name = "";
		// The prefix decides whose name is read; any other prefix leaves name empty, so only a
		// space is appended.
		if ("RE1_".equals(prefix)) {
    		name = (String)getFormModel().getValue("K1_EhemannName");
    	}
    	else if ("RE1_EF".equals(prefix)) {
    		name = (String)getFormModel().getValue("K1_EhefrauName");
    	}
    	this.setFormTitle(getFormTitle() + " " + name);
	}

	public void onModelChanged() {
		// The superclass update runs before the columns are added and bound.
		super.onModelChanged();
		populateTable();
	}
}
