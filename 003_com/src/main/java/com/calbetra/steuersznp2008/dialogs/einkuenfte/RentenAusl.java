/*
 * Builds a dialog panel for foreign pensions, showing one table row per pension with name, pension
 * fund, country, amount, taxable percent and taxable amount. Two read-only fields beneath the
 * table show running sums kept up to date by column totalizers. setDipData picks the spouse
 * through a model-id prefix and must run before populateTable, because every column id is built
 * from that prefix. onModelChanged triggers populateTable. The country combo is filled from a
 * resource bundle, sorted by display name, and stores the country code.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.util.QuickSortVector;
import com.calbetra.util.CaseInsensitiveComparator2;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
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

public class RentenAusl extends FormMainPanel
{
	/**
	 * Passed as the first constructor argument of the TableColumnTotalizer that fills the total
	 * field; the constant below does the same for the taxable field.
	 */
	private static final int TOTAL_FIELD_ROW = 4;
	private static final int TAXABLE_FIELD_ROW = 6;
	
	private JPanel contentPane = null;
	private TableEditorPanel rentenTable = null;
	private JPanel totalsPanel = null;
	private IFIntegerField totalField = null;
	private IFIntegerField taxableField = null;
	private JLabel totalLabel = null;
	private JLabel taxableLabel = null;
	/**
	 * Either RE1_ or RE1_EF, set by setDipData; it stays null until then, and every model id built
	 * in populateTable starts with it.
	 */
	private String modelPrefix;
	/**
	 * Static, so the first populateTable call of any instance loads the bundle and all later
	 * instances reuse it.
	 */
	private static ResourceBundle countryCodes;
	/**
	 * This is the default constructor
	 */
	public RentenAusl()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane()
	{
		if (contentPane == null)
		{
			java.awt.GridBagConstraints constraintsTotal = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());

			// The table sits in row 0 and, with both weights at 1, takes all spare space; its
			// bottom inset leaves 12 px above the totals row.
			GridBagConstraints constraintsTable = new GridBagConstraints();
			constraintsTable.gridx = 0;
			constraintsTable.gridy = 0;
			constraintsTable.fill = GridBagConstraints.BOTH;
			constraintsTable.weightx = 1.0D;
			constraintsTable.weighty = 1.0D;
			constraintsTable.insets = new Insets(0, 0, 12, 0);
			constraintsTotal.gridx = 0;
			constraintsTotal.gridy = 1;
			constraintsTotal.insets = new Insets(0, 0, 0, 18);
			constraintsTotal.fill = GridBagConstraints.BOTH;

			contentPane.add(getRentenTable(), constraintsTable);
			contentPane.add(getTotalsPanel(), constraintsTotal);
		}
		return contentPane;
	}

	/**
	 * This method initializes rentenTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getRentenTable()
	{
		if (rentenTable == null)
		{
			rentenTable = new TableEditorPanel();
			rentenTable.setName("RentenTable");
			rentenTable.setUpdateMode2(3);
		}
		return rentenTable;
	}
	/**
	 * This method initializes this	
	 * 	
	 */
	private void initialize()
	{
		// getDescription runs here during construction, before setDipData, so the footer text must
		// not depend on the prefix.
		setFooter(getDescription());
		this.setName("RentenAusl");
		this.setSize(496, 347);
		this.setTitle("Ausländische Renten");
		this.add(getContentPane(), java.awt.BorderLayout.CENTER);
	}
	
	/**
	 * Fixed help text that does not depend on the spouse; it lists, per country, the usual taxable
	 * share that goes into the percent column.
	 */
	public String getDescription()
	{
		return
		"Ausländische Renten aus Vorsorgeeinrichtungen, welche einer schweizerischen Einrichtung der 1. und 2. Säule entsprechen.\n" +
		"Im internationalen Verhältnis werden ausländische Renten aus der gesetzlichen Sozialversicherung grundsätzlich in der Schweiz (Wohnsitzstaat) besteuert.\n" +
		"Ruhegehälter für eine frühere Dienstleistung im öffentlichen Dienst können grundsätzlich nur im Ausland (Schuldnerstaat) besteuert werden (in der Schweiz zum Steuersatz).\n" +
		"Der Bruttoertrag ist in der Schweiz in der Regel zu folgenden Prozentsätzen steuerbar:\n\n" +
		"Deutschland\n" +
		"- Renten der Deutschen Bundesversicherungsanstallt 100%\n" +
		"- Deutsche Beamtenpension 0%\n\n" +
		"Frankreich\n" +
		"- Renten der Sécurité sociale   100%\n" +
		"- Renten aus staatlichem Dienstverhältnis an französische \n  Staatsbürger 0%\n\n" +
		"Italien\n" +
		"- Renten I.N.P.S. 100%\n\n" +
		"Österreich\n"+
		"- alle Renten 100%\n\n"+
		"USA\n"+
		"- Renten der Social Security  55.66% (2/3 des Nettobetrages der Renten nach Abzug der in den USA einbehaltenen Quellensteuer von 15%, das heisst 2/3 von 85%)";
	}		
	
	public void populateTable()
	{
		DialogUtilities.loadSpouseInfo(getFormModel());
		
		// Each id is the prefix plus a fixed name, e.g. RE1_AuslrenteBezeichnung for the husband
		// and RE1_EFAuslrenteBezeichnung for the wife.
		getRentenTable().addColumn(new TextColumn("Bezeichnung", modelPrefix + "AuslrenteBezeichnung", 15));
		getRentenTable().addColumn(new TextColumn("Vorsorgeeinrichtung", modelPrefix + "AuslrenteVorsorge", 15));
		ComboColumn lands = new ComboColumn("Land", modelPrefix + "AuslrenteLand", 160);
		
		// fill in the country entries from the config/LaenderKuerzel2008 bundle, sorted by name
		if (countryCodes == null)
		{
			countryCodes = ResourceBundle.getBundle("config/LaenderKuerzel2008");
		}
		try
		{
			// Bundle keys are codes and values are display names; the names go into a
			// case-insensitively sorted vector while the Hashtable maps each name back to its
			// code.
			QuickSortVector sorted = new QuickSortVector(new CaseInsensitiveComparator2());
			Hashtable country = new Hashtable();
			
			Enumeration landerInit = countryCodes.getKeys();
			while(landerInit.hasMoreElements())
			{
				String landKuerzel = String.valueOf(landerInit.nextElement());
				String persisted = countryCodes.getString(landKuerzel);
				sorted.add(persisted);
				// If two codes share one name, the later put wins and both sorted copies of that
				// name then map to that code.
				country.put(persisted, landKuerzel);
			}
			sorted.sort();
		
			Enumeration sortedElements = sorted.elements();
			while(sortedElements.hasMoreElements())
			{
				String persisted = (String)sortedElements.nextElement();
				// Entries are added in name order, each showing the name and carrying the code
				// found for it.
				lands.addEntry(persisted, country.get(persisted));
			}
		}
		catch (MissingResourceException cnf)
		{
		}
		// Also reached after a failed lookup; because entries are added only once the first loop
		// has finished, a failure there leaves the column with no countries.
		getRentenTable().addColumn(lands);
		
		// Amount and percent are mandatory columns; the taxable amount column is not.
		getRentenTable().addMandatoryColumn(new IntegerColumn("Betrag", modelPrefix + "AuslrenteBetrag", 10));
		getRentenTable().addMandatoryColumn(new FloatColumn("Davon steuer-\npflichtig in %", modelPrefix + "AuslrenteProzent", 15));
		getRentenTable().addColumn(new IntegerColumn("Betrag steuerbar", modelPrefix + "AuslrenteSteuerbar", 10));
		
		// Both totalizers listen to the same table model, each feeding its own read-only field.
		TableColumnTotalizer totalizer = new TableColumnTotalizer(TOTAL_FIELD_ROW, getTotalField());
		totalizer.attachTo(getRentenTable().getModel());
		TableColumnTotalizer totalizerSteuer = new TableColumnTotalizer(TAXABLE_FIELD_ROW, getTaxableField());
		totalizerSteuer.attachTo(getRentenTable().getModel());
		
	}
	/**
	 * This method initializes totalsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalsPanel()
	{
		if (totalsPanel == null)
		{
			taxableLabel = new JLabel();
			totalLabel = new JLabel();
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			totalsPanel = new JPanel();
			totalsPanel.setLayout(new GridBagLayout());
			// Two-row grid: labels in column 0 take the spare width through weightx 1 and keep a
			// 50 px gap, while the fields sit right-aligned in column 2.
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(2, 0, 0, 50);
			taxableLabel.setText("davon steuerbar");
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0D;
			totalsPanel.add(getTotalField(), gridBagConstraints1);
			totalsPanel.add(getTaxableField(), gridBagConstraints);
			totalsPanel.add(totalLabel, gridBagConstraints2);
			totalsPanel.add(taxableLabel, gridBagConstraints3);
		}
		return totalsPanel;
	}
	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField()
	{
		if (totalField == null)
		{
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			// Not editable; its value comes from the totalizer attached in populateTable.
			totalField.setEditable(false);
		}
		return totalField;
	}
	/**
	 * This method initializes taxableField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxableField()
	{
		if (taxableField == null)
		{
			taxableField = new IFIntegerField();
			taxableField.setColumns(8);
			taxableField.setEditable(false);
		}
		return taxableField;
	}

	public void setDipData(Hashtable params)
	{
		// A null map leaves the prefix and all model ids unchanged.
		if(params != null)
		{
			// Only the exact string yes selects the wife; any other value, or no entry, selects
			// the husband.
			if("yes".equals(params.get("ehefrau")))
			{
				this.modelPrefix = "RE1_EF";
				// Table and total field are bound to prefixed ids; the taxable field gets no model
				// id here.
				getRentenTable().setModelId2(modelPrefix + "AuslRente");
				getTotalField().setModelId(modelPrefix + "AuslRenteTot");
			}
			else
			{
				this.modelPrefix = "RE1_";
				getRentenTable().setModelId2(modelPrefix + "AuslRente");
				getTotalField().setModelId(modelPrefix + "AuslRenteTot");
			}
		}
	}
	public void updateTitle()
	{
		String name = "";
		// With no prefix set, the name stays empty and only a space is appended; the name is added
		// to the current title, not to a fixed base.
		if("RE1_".equals(modelPrefix))
		{
			name = (String) this.getFormModel().getValue("K1_EhemannName");
		}
		else if( "RE1_EF".equals(modelPrefix))
		{
			name = (String) this.getFormModel().getValue("K1_EhefrauName");
		}
		setTitle(getTitle() + " " + name);
	}

	public void onModelChanged() {
		super.onModelChanged();
		// Builds the table columns and totalizers for the new model, using the prefix set earlier.
		populateTable();
	}
}
