/*
 * Builds a dialog for foreign pension income: a table of pension entries above a totals panel that
 * shows the paid-out total and the taxable total. The constructor builds the layout once through
 * lazy getters. The table columns are added only in afterModelSet, and every column id is built
 * from the field prefix that setParameters chooses; setParameters also sets the model ids of the
 * table and the total field. The country column is filled from a resource bundle. Two
 * ColumnTotalizers attached to the table model keep the read-only total fields in step with the
 * rows, and applyDefaultTexts appends the matching spouse name to the title.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.util.FileListModel;
import com.calbetra.util.StringComparator;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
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
	/**
	 * Zero-based column positions in the order setupTable adds them: 0 Bezeichnung, 1 Vorsorge, 2
	 * Land, 3 Betrag, 4 Prozent, 5 Steuerbar. The table model puts its index column first, so its
	 * column 4 is the amount and 6 the taxable amount. Reordering columns shifts what each totalizer sums.
	 */
	private static final int totalColumnIndex = 4;
	private static final int taxableColumnIndex = 6;
	/**
	 * Static, so it is shared by every instance: the first afterModelSet call loads it and later
	 * dialogs reuse the same bundle.
	 */
	private static ResourceBundle countryCodeBundle;

	private JPanel contentPane = null;

	private ColumnTable rentenTable = null;

	private JPanel totalsPanel = null;

	private IFIntegerField totalField = null;

	private IFIntegerField taxableField = null;

	private JLabel totalLabel = null;

	private JLabel taxableLabel = null;

	/**
	 * Either "RE1_" or "RE1_EF", set only in setParameters and placed in front of every column
	 * field id; until then it is null, and string concatenation would put "null" into those ids.
	 */
	private String fieldPrefix;

	public RentenAusl() {
		super();
		initialize();
	}

	/**
	 * The table sits in grid row 0 and takes all extra width and height, with a 12-pixel gap below
	 * it. The totals panel is in row 1, fills its cell and has an 18-pixel right inset.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			contentPane.add(getRentenTable(), gridBagConstraints);
			contentPane.add(getTotalsPanel(), gridBagConstraints1);
		}
		return contentPane;
	}

	private ColumnTable getRentenTable() {
		if (rentenTable == null) {
			rentenTable = new ColumnTable();
			rentenTable.setName("RentenTable");
			rentenTable.setUpdateMode(3);
		}
		return rentenTable;
	}

	private void initialize() {
		// Hands the fixed text from getDescription to the base dialog before the content is added.
		setDescription(getDescription());
		setName("RentenAusl");
		this.setSize(496, 347);
		setDialogTitle("Ausländische Renten");
		this.add(getContentPane(), BorderLayout.CENTER);
	}

	/**
	 * Answer the description for the dialog.
	 */
	public String getDescription() {
		return "Ausländische Renten aus Vorsorgeeinrichtungen, welche einer "
				+ "schweizerischen Einrichtung der 1. und 2. Säule entsprechen.\n"
				+ "Im internationalen Verhältnis werden ausländische Renten aus "
				+ "der gesetzlichen Sozialversicherung grundsätzlich in der Schweiz "
				+ "(Wohnsitzstaat) besteuert.\n"
				+ "Ruhegehälter für eine frühere Dienstleistung im öffentlichen Dienst "
				+ "können grundsätzlich nur im Ausland (Schuldnerstaat) besteuert werden "
				+ "(in der Schweiz zum Steuersatz).\n"
				+ "Der Bruttoertrag ist in der Schweiz in der Regel zu folgenden Prozentsätzen steuerbar:\n"
				+ "\n"
				+ "Deutschland\n"
				+ "- Renten der Deutschen Bundesversicherungsanstallt 100%\n"
				+ "- Deutsche Beamtenpension 0%\n"
				+ "\n"
				+ "Frankreich\n"
				+ "- Renten der Sécurité sociale   100%\n"
				+ "- Renten aus staatlichem Dienstverhältnis an französische \n"
				+ "  Staatsbürger 0%\n" + "\n" + "Italien\n"
				+ "- Renten I.N.P.S. 100%\n" + "\n" + "Österreich\n"
				+ "- alle Renten 100%\n" + "\n" + "USA\n"
				+ "- Renten der Social Security  55.66% (2/3 des Nettobetrages der "
				+ "Renten nach Abzug der in den USA einbehaltenen Quellensteuer von 15%, "
				+ "das heisst 2/3 von 85%)";
	}

	@Override
	public void afterModelSet() {
		DialogUtilities.loadMaritalData(getDataModel());
		getRentenTable().addColumn(
				new TextColumn("Bezeichnung", fieldPrefix + "AuslrenteBezeichnung", 15));
		getRentenTable().addColumn(
				new TextColumn("Vorsorgeeinrichtung", fieldPrefix + "AuslrenteVorsorge", 15));
		// Each item pairs a country name from the bundle with its bundle key.
		ComboColumn comboColumn = new ComboColumn("Land", fieldPrefix + "AuslrenteLand", 160);
		if (countryCodeBundle == null) {
			countryCodeBundle = ResourceBundle.getBundle("config/laenderKuerzelIso2011");
		}
		try {
			FileListModel model = new FileListModel(new StringComparator());
			Hashtable abbrevTable = new Hashtable();
			// For every key K whose name is N, N is added to the list model and N is mapped back
			// to K. If two keys share one name, abbrevTable keeps only the key read last.
			for (Enumeration enumeration = countryCodeBundle.getKeys(); enumeration.hasMoreElements();) {
				String abbrev = String.valueOf(enumeration.nextElement());
				String country = countryCodeBundle.getString(abbrev);
				model.add(country);
				abbrevTable.put(country, abbrev);
			}
			// Sorting by name with StringComparator means the combo order follows the names, not
			// the bundle key order.
			model.sort();
			for (Enumeration enumeration = model.elements(); enumeration.hasMoreElements();) {
				String country = (String) enumeration.nextElement();
				comboColumn.addItem(country, abbrevTable.get(country));
			}
		} catch (MissingResourceException e) {
			// just leave combobox empty
		}
		// The country column is added whether or not filling it succeeded; after a
		// MissingResourceException it has no items.
		getRentenTable().addColumn(comboColumn);
		getRentenTable().addNumberColumn(
				new NumberColumn("Betrag", fieldPrefix + "AuslrenteBetrag", 10));
		getRentenTable().addNumberColumn(new NumberColumn("Davon steuer-\npflichtig in %",
				fieldPrefix + "AuslrenteProzent", 15));
		// Added as a calculated column rather than through addNumberColumn like Betrag and
		// Prozent; it is the sixth column added, which the totalizer index for the taxable sum
		// relies on.
		NumberColumn taxableColumn = new NumberColumn("Betrag steuerbar",
				fieldPrefix + "AuslrenteSteuerbar", 10);
		taxableColumn.setFullOpaque(true);
		getRentenTable().addCalculatedColumn(taxableColumn);

		getRentenTable().setImporter(SheetImporter.getInstance());

		// The first totalizer sums model column 4 into totalField, which setParameters links to
		// the ...AuslRenteTot id. The second sums column 6 into taxableField.
		ColumnTotalizer totalizer = new ColumnTotalizer(totalColumnIndex,
				getTotalField());
		totalizer.attach(getRentenTable().getTableModel());

		ColumnTotalizer taxableTotalizer = new ColumnTotalizer(taxableColumnIndex,
				getTaxableField());
		taxableTotalizer.attach(getRentenTable().getTableModel());
	}

	/**
	 * Both labels sit in column 0 with weight 1, so they absorb the spare width. Both fields sit
	 * in column 2, anchored east with no fill, so they keep their 8-column width. Row 0 holds the
	 * total and row 1 the taxable amount.
	 */
	private JPanel getTotalsPanel() {
		if (totalsPanel == null) {
			totalLabel = new JLabel();
			taxableLabel = new JLabel();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			totalsPanel = new JPanel();
			totalsPanel.setLayout(new GridBagLayout());
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.weightx = 0.0D;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(2, 0, 0, 50);
			taxableLabel.setText("davon steuerbar");
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			totalsPanel.add(getTotalField(), gridBagConstraints);
			totalsPanel.add(getTaxableField(), gridBagConstraints5);
			totalsPanel.add(totalLabel, gridBagConstraints4);
			totalsPanel.add(taxableLabel, gridBagConstraints1);
		}
		return totalsPanel;
	}

	/**
	 * The lazy getter hands the same instance to the totals panel, the totalizer and
	 * setParameters.
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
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
	 * Set Parameters
	 * 
	 * @param params
	 *            the dialog parameters
	 */
	@Override
	public void setParameters(Hashtable params) {
		// With "ehefrau" set to "yes" the prefix is "RE1_EF", giving the ids "RE1_EFAuslRente" and
		// "RE1_EFAuslRenteTot". Any other value gives "RE1_AuslRente". A null map leaves the
		// prefix null and sets no ids.
		if (params != null) {
			if ("yes".equals(params.get("ehefrau"))) {
				fieldPrefix = "RE1_EF";
				getRentenTable().setModelId(fieldPrefix + "AuslRente");
				getTotalField().setModelId(fieldPrefix + "AuslRenteTot");
			} else {
				fieldPrefix = "RE1_";
				getRentenTable().setModelId(fieldPrefix + "AuslRente");
				getTotalField().setModelId(fieldPrefix + "AuslRenteTot");
			}
		}
	}

	@Override
	public void applyDefaultTexts() {
		// A prefix that matches neither case leaves the name empty, so the title only gains a
		// trailing space.
		String spouseName = "";
		if ("RE1_".equals(fieldPrefix)) {
			// MR
			spouseName = (String) getDataModel().getValue("K1_EhemannName");
		} else if ("RE1_EF".equals(fieldPrefix)) {
			// FR
			spouseName = (String) getDataModel().getValue("K1_EhefrauName");
		}
		setDialogTitle(getDialogTitle() + " " + spouseName);
	}

}
