/*
 * Builds a form page for the private account: a name row at the top, a two-tab pane of debit
 * ("Belastungen") and credit ("Gutschriften") items, and a read-only balance row at the bottom.
 * The constructor calls initialize, which fetches the content pane. Each lazily built getter
 * creates the panels, labels and fields it places by calling further getters, so the whole
 * component tree is assembled along that one call chain. Every input field gets a model id string
 * and update mode 3 before it is laid out, while labels carry only a component name and fixed
 * German text. All placement uses GridBagLayout cells, and a label and its amount field share a
 * row number.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Each Swing component lives in its own field and stays null until its getter first runs. Every
 * getter tests for null, creates and configures the component once, and returns that same instance
 * on each later call. This keeps a component from being built twice when more than one place asks
 * for it.
 */
public class AngabenPrivatkonto extends FormMainPanel {

	/**
	 * Root panel of the page, added by initialize; it holds the name row in grid row 1, the tab
	 * pane in row 2 and the balance row in row 3.
	 */
	private JPanel contentPane = null;

	/**
	 * The labels below are text-only; their component names follow a "JLabel" plus number scheme
	 * that is unrelated to the field names, so search by text or field, not by component name.
	 */
	private JLabel beitragSaeule3aLabel = null;

	private JLabel saldoLabel = null;

	private JLabel rentLabel = null;

	private JLabel staffWagesLabel = null;

	private JLabel otherCostsLabel = null;

	private JLabel taxLabel = null;

	private JLabel privateInterestLabel = null;

	private JLabel realEstateMaintenanceLabel = null;

	private JLabel pensionPrivateShareLabel = null;

	private JLabel contribution3bLabel = null;

	private JLabel otherBurdenLabel = null;

	private JLabel cashSalesLabel = null;

	private JLabel naturalBezugLabel = null;

	/**
	 * Same text as personsLabel24 but on the debit tab, after the person count of the
	 * natural-benefits row; personsLabel24 sits on the credit tab after its own person count.
	 */
	private JLabel personsLabel5 = null;

	private JLabel privateShareLabel = null;

	private JLabel carCostsLabel = null;

	private JLabel businessLabel = null;

	private JLabel travelLabel = null;

	/**
	 * Holds the "Geschäft" label and the name text field in one row at the top of the content
	 * pane.
	 */
	private JPanel businessPanel = null;

	/**
	 * Bottom row of the content pane: the balance label on the left and the read-only balance
	 * field on the right.
	 */
	private JPanel saldoPanel = null;

	/**
	 * Nested row on the debit tab that puts a label, a person count field and a "Personen" label
	 * side by side inside one grid cell of the tab.
	 */
	private JPanel naturalPanel = null;

	/**
	 * Two tabs, debit items at index 0 and credit items at index 1.
	 */
	private JTabbedPane tabbedPane = null;

	private JPanel burdenPage = null;

	private JLabel naturalSalaryLabel = null;

	private JLabel personsLabel24 = null;

	private JLabel otherCreditsLabel = null;

	private JPanel creditsPanel = null;

	/**
	 * Empty panel at the bottom of the credit tab; its only job is to take up spare height there.
	 */
	private JPanel fillerPanel = null;

	/**
	 * The amount fields below each get 8 columns, a model id and update mode 3 in their getters,
	 * and are placed in the tabs by getBurdenPage or getCreditsPanel.
	 */
	private IFIntegerField autoCost02Field = null;

	private IFIntegerField barbezug02Field = null;

	private IFIntegerField beitragS3a02Field = null;

	private IFIntegerField beitragS3b02Field = null;

	/**
	 * Person count field on the debit tab, narrower (3 columns) than the 8-column amount fields;
	 * lohnAnzPersonenField is its 4-column counterpart on the credit tab.
	 */
	private IFIntegerField bezugAnzPersonenField = null;

	private IFIntegerField gutschrift02Field = null;

	private IFIntegerField lohn02Field = null;

	private IFIntegerField lohnAnzPersonenField = null;

	private IFIntegerField miete02Field = null;

	private IFIntegerField naturalbezug02Field = null;

	private IFIntegerField naturlohn02Field = null;

	private IFIntegerField privLieg02Field = null;

	private IFIntegerField privSchulzins02Field = null;

	private IFIntegerField reise02Field = null;

	/**
	 * The only field here made non-editable: it shows the balance but the user cannot type into
	 * it.
	 */
	private IFIntegerField saldo02Field = null;

	private IFIntegerField sonstBelast02Field = null;

	/**
	 * Free-text descriptions, 20 columns each, that sit in the same grid row as the "other debits"
	 * and "other credits" amount fields.
	 */
	private IFTextField sonstBelastungText = null;

	private IFTextField sonstigeGutschriftenText = null;

	private IFIntegerField steuern02Field = null;

	private IFIntegerField unkosten02Field = null;

	private IFIntegerField vorsorge02Field = null;

	/**
	 * Name text in the top row, 30 columns wide; its model id starts with "F101" while every other
	 * bound field in this page uses "F103".
	 */
	private IFTextField bezeichnungText = null;

	/**
	 * This is the default constructor
	 */
	public AngabenPrivatkonto() {
		// Runs before initialize so the inherited setters that initialize calls work on a fully
		// constructed superclass.
		super();
		// Builds the complete component tree once; after the constructor returns, every getter
		// only hands back cached instances.
		initialize();
	}

	/**
	 * This method initializes autoCost02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAutoCost02Field() {
		// First call creates the car-costs amount field; later calls return the cached one, so
		// getBurdenPage adds a single instance.
		if (autoCost02Field == null) {
			autoCost02Field = new IFIntegerField();
			// The component name is separate from the model id set next: the name identifies the
			// Swing component, the model id ties it to form data.
			autoCost02Field.setName("Auto02");
			autoCost02Field.setColumns(8);
			// The model id strings are passed through unchanged; a typo here silently binds the
			// field to different data, so copy them exactly.
			autoCost02Field.setModelId("F103.._PVTAUTOKOST02");
			// Every bound field in this page uses update mode 3; changing it for one field alone
			// would make that field behave differently from its neighbours.
			autoCost02Field.setUpdateMode(3);
		}
		return autoCost02Field;
	}

	/**
	 * This method initializes barbezug02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBarbezug02Field() {
		// Cash-withdrawal amount; placed on the debit tab at column 2, row 2, beside the
		// cash-withdrawal label.
		if (barbezug02Field == null) {
			barbezug02Field = new IFIntegerField();
			barbezug02Field.setName("Barbezug02");
			barbezug02Field.setColumns(8);
			barbezug02Field.setModelId("F103.._PVTBARBEZ02");
			barbezug02Field.setUpdateMode(3);
		}
		return barbezug02Field;
	}

	/**
	 * This method initializes beitragS3a02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBeitragS3a02Field() {
		// Pillar 3a amount; placed on the debit tab at column 2, row 14, beside its label.
		if (beitragS3a02Field == null) {
			beitragS3a02Field = new IFIntegerField();
			beitragS3a02Field.setName("BeitragS3a02");
			beitragS3a02Field.setColumns(8);
			beitragS3a02Field.setModelId("F103.._PVTSAEULE3A02");
			beitragS3a02Field.setUpdateMode(3);
		}
		return beitragS3a02Field;
	}

	/**
	 * This method initializes beitragS3b02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBeitragS3b02Field() {
		// Pillar 3b amount; placed at column 2, row 15 of the debit tab.
		if (beitragS3b02Field == null) {
			beitragS3b02Field = new IFIntegerField();
			beitragS3b02Field.setName("BeitragS3b02");
			beitragS3b02Field.setColumns(8);
			beitragS3b02Field.setModelId("F103.._PVTSAEULE3B02");
			beitragS3b02Field.setUpdateMode(3);
		}
		return beitragS3b02Field;
	}

	/**
	 * This method initializes bezugAnzPersonenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBezugAnzPersonenField() {
		// Lives inside naturalPanel, not directly on the debit tab, so it stays between
		// "Naturalbezüge für" and "Personen" in a single cell.
		if (bezugAnzPersonenField == null) {
			bezugAnzPersonenField = new IFIntegerField();
			bezugAnzPersonenField.setName("BezugAnzPersonen");
			// Three columns is enough for a person count and keeps the inline row narrow.
			bezugAnzPersonenField.setColumns(3);
			bezugAnzPersonenField.setModelId("F103.._BELASTANZPERSON");
			bezugAnzPersonenField.setUpdateMode(3);
		}
		return bezugAnzPersonenField;
	}

	/**
	 * This method initializes fillerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFillerPanel() {
		// An empty panel with no layout manager; getCreditsPanel gives it weighty 1 so it absorbs
		// the extra height.
		if (fillerPanel == null) {
			fillerPanel = new JPanel();
			fillerPanel.setName("FuellPanel");
			// A null layout is used because the panel never holds children; it only needs to exist
			// as a stretchable cell.
			fillerPanel.setLayout(null);
		}
		return fillerPanel;
	}

	/**
	 * This method initializes gutschrift02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGutschrift02Field() {
		// Amount for other credits; placed on the credit tab at column 4, row 4, the same row as
		// the description text.
		if (gutschrift02Field == null) {
			gutschrift02Field = new IFIntegerField();
			gutschrift02Field.setName("Gutschrift02");
			gutschrift02Field.setColumns(8);
			gutschrift02Field.setModelId("F103.._SONSTIGEGUTSBET02");
			gutschrift02Field.setUpdateMode(3);
		}
		return gutschrift02Field;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			// Name row: grid row 1, spanning 6 columns and filling horizontally so the name field
			// can stretch across the page; 4 pixels of space below.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 6;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			// Tab pane cell at column 5, row 2, filling both ways; columns 0 to 4 hold nothing but
			// the spanned name row.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 5;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(4, 0, 4, 0);
			// Balance row at column 5, row 3, the same column as the tab pane, so both line up; 4
			// pixels of space above.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 5;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(4, 0, 0, 0);
			// Grid position comes from the constraints, not from the order of these add calls;
			// GridBagLayout keeps its own copy of each constraints object, so reusing one later
			// would not move an earlier component.
			contentPane.add(getBusinessPanel(), gridBagConstraints);
			contentPane.add(getTabbedPane(), gridBagConstraints1);
			contentPane.add(getSaldoPanel(), gridBagConstraints2);
		}
		return contentPane;
	}

	/**
	 * This method initializes beitragSaeule3aLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBeitragSaeule3aLabel() {
		if (beitragSaeule3aLabel == null) {
			beitragSaeule3aLabel = new JLabel();
			// Component names such as "JLabel" are fixed strings; changing them affects only
			// lookups by component name, not the shown text.
			beitragSaeule3aLabel.setName("JLabel");
			beitragSaeule3aLabel.setText("Beiträge Säule 3a");
		}
		return beitragSaeule3aLabel;
	}

	/**
	 * This method initializes saldoLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSaldoLabel() {
		if (saldoLabel == null) {
			saldoLabel = new JLabel();
			saldoLabel.setName("JLabel1");
			// Text for the bottom balance row in saldoPanel.
			saldoLabel.setText("Saldo Privatkonto gemäss Hauptbuch");
		}
		return saldoLabel;
	}

	/**
	 * This method initializes rentLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRentLabel() {
		if (rentLabel == null) {
			rentLabel = new JLabel();
			rentLabel.setName("JLabel10");
			// Sub-items starting with "- " are indented under the "Privatanteile" heading by a
			// larger left inset in getBurdenPage.
			rentLabel.setText("- Miete/Eigenwohnung");
		}
		return rentLabel;
	}

	/**
	 * This method initializes staffWagesLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getStaffWagesLabel() {
		if (staffWagesLabel == null) {
			staffWagesLabel = new JLabel();
			staffWagesLabel.setName("JLabel11");
			staffWagesLabel.setText("- Löhne privates Personal");
		}
		return staffWagesLabel;
	}

	/**
	 * This method initializes otherCostsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOtherCostsLabel() {
		if (otherCostsLabel == null) {
			otherCostsLabel = new JLabel();
			otherCostsLabel.setName("JLabel12");
			otherCostsLabel.setText("- andere Unkosten");
		}
		return otherCostsLabel;
	}

	/**
	 * This method initializes taxLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTaxLabel() {
		if (taxLabel == null) {
			taxLabel = new JLabel();
			taxLabel.setName("JLabel13");
			// Row 10 of the debit tab; the taxes amount field sits in the same row at column 2.
			taxLabel.setText("Steuern");
		}
		return taxLabel;
	}

	/**
	 * This method initializes privateInterestLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPrivateInterestLabel() {
		if (privateInterestLabel == null) {
			privateInterestLabel = new JLabel();
			privateInterestLabel.setName("JLabel14");
			// Row 11 of the debit tab, paired with the private debt-interest amount.
			privateInterestLabel.setText("Private Schuldzinsen");
		}
		return privateInterestLabel;
	}

	/**
	 * This method initializes realEstateMaintenanceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRealEstateMaintenanceLabel() {
		if (realEstateMaintenanceLabel == null) {
			realEstateMaintenanceLabel = new JLabel();
			realEstateMaintenanceLabel.setName("JLabel15");
			// Row 12 of the debit tab, paired with the private real-estate amount.
			realEstateMaintenanceLabel.setText("Privater Liegenschaftsunterhalt (effektiv)");
		}
		return realEstateMaintenanceLabel;
	}

	/**
	 * This method initializes pensionPrivateShareLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPensionPrivateShareLabel() {
		if (pensionPrivateShareLabel == null) {
			pensionPrivateShareLabel = new JLabel();
			pensionPrivateShareLabel.setName("JLabel16");
			// Row 13 of the debit tab, paired with the pillar 2 amount.
			pensionPrivateShareLabel.setText("Vorsorgebeiträge Privatanteile Säule 2");
		}
		return pensionPrivateShareLabel;
	}

	/**
	 * This method initializes contribution3bLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getContribution3bLabel() {
		if (contribution3bLabel == null) {
			contribution3bLabel = new JLabel();
			contribution3bLabel.setName("JLabel17");
			contribution3bLabel.setText("Beiträge Säule 3b");
		}
		return contribution3bLabel;
	}

	/**
	 * This method initializes otherBurdenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOtherBurdenLabel() {
		if (otherBurdenLabel == null) {
			otherBurdenLabel = new JLabel();
			otherBurdenLabel.setName("JLabel18");
			// Heading in row 16 with no amount beside it; its amount field is in row 17 next to
			// the description text.
			otherBurdenLabel.setText("Sonstige Belastungen");
		}
		return otherBurdenLabel;
	}

	/**
	 * This method initializes cashSalesLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCashSalesLabel() {
		if (cashSalesLabel == null) {
			cashSalesLabel = new JLabel();
			cashSalesLabel.setName("JLabel2");
			// Row 2 of the debit tab, the first row; rows 0 and 1 are empty and take no space in a
			// GridBagLayout.
			cashSalesLabel.setText("Barbezüge (nur für Privatgebrauch)");
		}
		return cashSalesLabel;
	}

	/**
	 * This method initializes naturalSalaryLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNaturalSalaryLabel() {
		if (naturalSalaryLabel == null) {
			naturalSalaryLabel = new JLabel();
			naturalSalaryLabel.setName("JLabel23");
			// Left cell of the credit tab's first row, followed by the person count field and
			// "Personen".
			naturalSalaryLabel.setText("Naturallöhne für");
		}
		return naturalSalaryLabel;
	}

	/**
	 * This method initializes personsLabel24	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPersonsLabel24() {
		if (personsLabel24 == null) {
			personsLabel24 = new JLabel();
			personsLabel24.setName("JLabel24");
			personsLabel24.setText("Personen");
		}
		return personsLabel24;
	}

	/**
	 * This method initializes otherCreditsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOtherCreditsLabel() {
		if (otherCreditsLabel == null) {
			otherCreditsLabel = new JLabel();
			otherCreditsLabel.setName("JLabel25");
			// Heading on the credit tab spanning three columns, with the description text and
			// amount on the row below.
			otherCreditsLabel.setText("Sonstige Gutschriften");
		}
		return otherCreditsLabel;
	}

	/**
	 * This method initializes naturalBezugLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNaturalBezugLabel() {
		if (naturalBezugLabel == null) {
			naturalBezugLabel = new JLabel();
			naturalBezugLabel.setName("JLabel4");
			// Leftmost cell of naturalPanel; the text reads on into the count field and the
			// "Personen" label.
			naturalBezugLabel.setText("Naturalbezüge für");
		}
		return naturalBezugLabel;
	}

	/**
	 * This method initializes personsLabel5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPersonsLabel5() {
		if (personsLabel5 == null) {
			personsLabel5 = new JLabel();
			personsLabel5.setName("JLabel5");
			personsLabel5.setText("Personen");
		}
		return personsLabel5;
	}

	/**
	 * This method initializes privateShareLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPrivateShareLabel() {
		if (privateShareLabel == null) {
			privateShareLabel = new JLabel();
			privateShareLabel.setName("JLabel6");
			// Heading in row 4 of the debit tab with no amount field; the indented sub-items in
			// rows 5 to 9 belong to it.
			privateShareLabel.setText("Privatanteile");
		}
		return privateShareLabel;
	}

	/**
	 * This method initializes carCostsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCarCostsLabel() {
		if (carCostsLabel == null) {
			carCostsLabel = new JLabel();
			carCostsLabel.setName("JLabel7");
			carCostsLabel.setText("- Autokosten");
		}
		return carCostsLabel;
	}

	/**
	 * This method initializes businessLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBusinessLabel() {
		if (businessLabel == null) {
			businessLabel = new JLabel();
			businessLabel.setName("JLabel8");
			// Left cell of the name row at the top of the page.
			businessLabel.setText("Geschäft");
		}
		return businessLabel;
	}

	/**
	 * This method initializes travelLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTravelLabel() {
		if (travelLabel == null) {
			travelLabel = new JLabel();
			travelLabel.setName("JLabel9");
			travelLabel.setText("- Reise- und Repräsentationsspesen");
		}
		return travelLabel;
	}

	/**
	 * This method initializes businessPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBusinessPanel() {
		if (businessPanel == null) {
			// Name field cell: column 1, weightx 1 and horizontal fill, so the field takes all
			// width the label leaves over.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 1;
			businessPanel = new JPanel();
			businessPanel.setName("JPanel");
			businessPanel.setLayout(new GridBagLayout());
			// Label cell at column 0 with an 8-pixel gap to its right and no weight, so it keeps
			// its natural width.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			businessPanel.add(getBusinessLabel(), gridBagConstraints4);
			businessPanel.add(getBezeichnungText(), gridBagConstraints3);
		}
		return businessPanel;
	}

	/**
	 * This method initializes saldoPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSaldoPanel() {
		if (saldoPanel == null) {
			saldoPanel = new JPanel();
			saldoPanel.setName("JPanel1");
			saldoPanel.setLayout(new GridBagLayout());
			// Label cell with weightx 1: it takes the spare width, which pushes the balance field
			// to the right edge of the row.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			// Calling the getter from inside itself returns the panel just assigned, because the
			// null check no longer passes; the call does not recurse further.
			getSaldoPanel().add(getSaldoLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// Column 2 with column 1 empty; empty columns take no width, so the field sits
			// directly after the stretched label cell.
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			// The 12-pixel right inset aligns the balance field roughly with the amount fields
			// inside the tabs.
			gridBagConstraints2.insets = new Insets(0, 0, 0, 12);
			saldoPanel.add(getSaldo02Field(), gridBagConstraints2);
		}
		return saldoPanel;
	}

	/**
	 * This method initializes naturalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getNaturalPanel() {
		if (naturalPanel == null) {
			naturalPanel = new JPanel();
			naturalPanel.setName("JPanel2");
			naturalPanel.setLayout(new GridBagLayout());
			// No weight and no inset: the label keeps its natural width at the left of the row.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			getNaturalPanel().add(getNaturalBezugLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			// Both the count field and the "Personen" label carry weightx 1, so spare width is
			// split between their two cells; neither sets fill, so the components keep their
			// natural size inside the wider cells.
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
			getNaturalPanel().add(getBezugAnzPersonenField(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 2, 0, 0);
			getNaturalPanel().add(getPersonsLabel5(), gridBagConstraints2);
		}
		return naturalPanel;
	}

	/**
	 * This method initializes creditsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCreditsPanel() {
		if (creditsPanel == null) {
			creditsPanel = new JPanel();
			creditsPanel.setName("JPanel3");
			creditsPanel.setLayout(new GridBagLayout());
			// Rows start at 2, and rows 0 and 1 stay empty and take no space; columns 0 to 2 hold
			// the person count row, column 3 is empty and column 4 holds the amounts.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(8, 8, 4, 4);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 2;
			gridBagConstraints14.insets = new Insets(8, 4, 4, 4);
			// Only the "Personen" label cell has weightx here, so spare width in this row goes to
			// it and the amount in column 4 stays at the right.
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 2;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.insets = new Insets(8, 4, 4, 12);
			// The "other credits" heading and description each span columns 0 to 2 so they line up
			// with the person count row above.
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 3;
			gridBagConstraints16.gridwidth = 3;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints16.insets = new Insets(4, 8, 2, 12);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 4;
			gridBagConstraints17.gridwidth = 3;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.insets = new Insets(0, 8, 4, 12);
			// Amount cells in column 4, rows 2 and 4, matching the rows of their labels; the
			// natural-wage amount gets the same top inset of 8 as the first row's labels.
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.gridy = 2;
			gridBagConstraints18.insets = new Insets(8, 0, 4, 8);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 4;
			gridBagConstraints19.gridy = 4;
			gridBagConstraints19.insets = new Insets(0, 0, 4, 8);
			// Filler cell: row 5, spanning 7 columns, filling both ways with weighty 1. It is the
			// only weighted row, so it takes all extra height and keeps rows 2 to 4 at the top of
			// the tab.
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 5;
			gridBagConstraints20.fill = GridBagConstraints.BOTH;
			gridBagConstraints20.weighty = 1.0;
			gridBagConstraints20.gridwidth = 7;
			creditsPanel.add(getNaturalSalaryLabel(), gridBagConstraints13);
			creditsPanel.add(getLohnAnzPersonenField(), gridBagConstraints14);
			creditsPanel.add(getPersonsLabel24(), gridBagConstraints15);
			creditsPanel.add(getOtherCreditsLabel(), gridBagConstraints16);
			creditsPanel.add(getSonstigeGutschriftenText(), gridBagConstraints17);
			creditsPanel.add(getNaturlohn02Field(), gridBagConstraints18);
			creditsPanel.add(getGutschrift02Field(), gridBagConstraints19);
			creditsPanel.add(getFillerPanel(), gridBagConstraints20);
		}
		return creditsPanel;
	}

	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			// The tab pane is filled on demand: getBurdenPage and getCreditsPanel build the two
			// pages when they are first inserted.
			tabbedPane = new JTabbedPane();
			tabbedPane.setName("JTabbedPane1");
			// insertTab takes a title, no icon, the page and no tooltip; the explicit indices 0
			// and 1 fix the debit tab before the credit tab.
			tabbedPane.insertTab("Belastungen", null, getBurdenPage(), null, 0);
			tabbedPane.insertTab("Gutschriften", null, getCreditsPanel(), null, 1);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes lohn02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLohn02Field() {
		if (lohn02Field == null) {
			// Amount for private staff wages; placed at column 2, row 8 of the debit tab.
			lohn02Field = new IFIntegerField();
			lohn02Field.setName("Lohn02");
			lohn02Field.setColumns(8);
			lohn02Field.setModelId("F103.._PVTLOEHNE02");
			lohn02Field.setUpdateMode(3);
		}
		return lohn02Field;
	}

	/**
	 * This method initializes lohnAnzPersonenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLohnAnzPersonenField() {
		// Person count on the credit tab, at column 1, row 2 between its two labels; 4 columns
		// wide.
		if (lohnAnzPersonenField == null) {
			lohnAnzPersonenField = new IFIntegerField();
			lohnAnzPersonenField.setName("LohnAnzPersonen");
			lohnAnzPersonenField.setColumns(4);
			lohnAnzPersonenField.setModelId("F103.._GUTSANZPERSON");
			lohnAnzPersonenField.setUpdateMode(3);
		}
		return lohnAnzPersonenField;
	}

	/**
	 * This method initializes miete02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMiete02Field() {
		// Rent or own-home amount; placed at column 2, row 7 of the debit tab.
		if (miete02Field == null) {
			miete02Field = new IFIntegerField();
			miete02Field.setName("Miete02");
			miete02Field.setColumns(8);
			miete02Field.setModelId("F103.._PVTMIETE02");
			miete02Field.setUpdateMode(3);
		}
		return miete02Field;
	}

	/**
	 * This method initializes naturalbezug02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNaturalbezug02Field() {
		// Natural-benefits amount; placed at column 2, row 3, level with naturalPanel in column 0.
		if (naturalbezug02Field == null) {
			naturalbezug02Field = new IFIntegerField();
			naturalbezug02Field.setName("Naturalbezug02");
			naturalbezug02Field.setColumns(8);
			naturalbezug02Field.setModelId("F103.._PVTNATURALBEZ02");
			naturalbezug02Field.setUpdateMode(3);
		}
		return naturalbezug02Field;
	}

	/**
	 * This method initializes naturlohn02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNaturlohn02Field() {
		// Natural-wage amount on the credit tab at column 4, row 2.
		if (naturlohn02Field == null) {
			naturlohn02Field = new IFIntegerField();
			naturlohn02Field.setName("Naturlohn02");
			naturlohn02Field.setColumns(8);
			naturlohn02Field.setModelId("F103.._PVTNATLOEHNE02");
			naturlohn02Field.setUpdateMode(3);
		}
		return naturlohn02Field;
	}

	/**
	 * This method initializes burdenPage	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBurdenPage() {
		if (burdenPage == null) {
			burdenPage = new JPanel();
			burdenPage.setName("Page");
			burdenPage.setLayout(new GridBagLayout());
			// Label cells in column 0 all have weightx 1 and anchor WEST, so labels stay
			// left-aligned and column 0 takes the spare width, pushing the amounts in column 2 to
			// the right.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			// The first row gets a top inset of 8 to clear the tab border; the last row
			// (constraints 24) gets a bottom inset of 8 for the same reason.
			gridBagConstraints3.insets = new Insets(8, 8, 2, 12);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 10;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 11;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 12;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 13;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 14;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 15;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 16;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 17;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.weightx = 1.0;
			gridBagConstraints24.insets = new Insets(0, 8, 8, 12);
			// Amount cells are in column 2, each with the same row number as its label; column 1
			// is empty and takes no width.
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 2;
			gridBagConstraints25.gridy = 2;
			gridBagConstraints25.insets = new Insets(8, 0, 2, 8);
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 2;
			gridBagConstraints26.gridy = 3;
			gridBagConstraints26.insets = new Insets(0, 0, 2, 8);
			// The add calls below are interleaved with constraint creation: each add uses a
			// constraints object declared one step earlier, so the object built right after an add
			// belongs to the next field. Example: constraints 13 (row 10) is declared here but is
			// used for the taxes field two steps later.
			burdenPage.add(getBarbezug02Field(), gridBagConstraints25);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 10;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 8);
			burdenPage.add(getNaturalbezug02Field(), gridBagConstraints26);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 11;
			gridBagConstraints14.insets = new Insets(0, 0, 2, 8);
			// Taxes amount at row 10, level with the taxes label.
			burdenPage.add(getSteuern02Field(), gridBagConstraints13);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 12;
			gridBagConstraints15.insets = new Insets(0, 0, 2, 8);
			burdenPage.add(getPrivSchulzins02Field(), gridBagConstraints14);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 13;
			gridBagConstraints16.insets = new Insets(0, 0, 2, 8);
			burdenPage.add(getPrivLieg02Field(), gridBagConstraints15);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.gridy = 14;
			gridBagConstraints17.insets = new Insets(0, 0, 2, 8);
			burdenPage.add(getVorsorge02Field(), gridBagConstraints16);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 15;
			gridBagConstraints18.insets = new Insets(0, 0, 2, 8);
			burdenPage.add(getBeitragS3a02Field(), gridBagConstraints17);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.gridy = 17;
			gridBagConstraints19.insets = new Insets(0, 0, 8, 8);
			// Constraints 18 is row 15, level with the pillar 3b label; constraints 19 (row 17) is
			// used for the other-debits amount below.
			burdenPage.add(getBeitragS3b02Field(), gridBagConstraints18);
			// Rows 5 to 9 hold the indented sub-items under "Privatanteile"; a left inset of 20
			// instead of 8 gives the indent.
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 5;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.insets = new Insets(0, 20, 2, 12);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 6;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.insets = new Insets(0, 20, 2, 12);
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridy = 7;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.weightx = 1.0;
			gridBagConstraints27.insets = new Insets(0, 20, 2, 12);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.gridy = 8;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.weightx = 1.0;
			gridBagConstraints28.insets = new Insets(0, 20, 2, 12);
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.gridy = 9;
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.weightx = 1.0;
			gridBagConstraints29.insets = new Insets(0, 20, 2, 12);
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 2;
			gridBagConstraints30.gridy = 5;
			gridBagConstraints30.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.gridy = 6;
			gridBagConstraints31.insets = new Insets(0, 0, 2, 8);
			// Other-debits amount at row 17, beside its description text rather than beside the
			// heading in row 16.
			burdenPage.add(getSonstBelast02Field(), gridBagConstraints19);
			// Amounts for rows 5 to 9 follow: car costs in row 5, travel in 6, rent in 7, wages in
			// 8 and other costs in 9, the last one added at the end of this method.
			burdenPage.add(getAutoCost02Field(), gridBagConstraints30);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 2;
			gridBagConstraints32.gridy = 7;
			gridBagConstraints32.insets = new Insets(0, 0, 2, 8);
			burdenPage.add(getReise02Field(), gridBagConstraints31);
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 2;
			gridBagConstraints33.gridy = 8;
			gridBagConstraints33.insets = new Insets(0, 0, 2, 8);
			burdenPage.add(getMiete02Field(), gridBagConstraints32);
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 2;
			gridBagConstraints34.gridy = 9;
			gridBagConstraints34.insets = new Insets(0, 0, 2, 8);
			burdenPage.add(getLohn02Field(), gridBagConstraints33);
			// Labels and the nested natural-benefits row are added after the amounts; since
			// placement comes from the constraints, the order of these calls does not change the
			// layout.
			burdenPage.add(getCashSalesLabel(), gridBagConstraints3);
			// naturalPanel takes one cell in column 0, row 3, so its three parts behave as a
			// single label beside the natural-benefits amount.
			burdenPage.add(getNaturalPanel(), gridBagConstraints6);
			burdenPage.add(getPrivateShareLabel(), gridBagConstraints7);
			burdenPage.add(getTaxLabel(), gridBagConstraints8);
			burdenPage.add(getPrivateInterestLabel(), gridBagConstraints9);
			burdenPage.add(getRealEstateMaintenanceLabel(), gridBagConstraints10);
			burdenPage.add(getPensionPrivateShareLabel(), gridBagConstraints11);
			burdenPage.add(getBeitragSaeule3aLabel(), gridBagConstraints12);
			burdenPage.add(getContribution3bLabel(), gridBagConstraints22);
			burdenPage.add(getOtherBurdenLabel(), gridBagConstraints23);
			burdenPage.add(getSonstBelastungText(), gridBagConstraints24);
			burdenPage.add(getCarCostsLabel(), gridBagConstraints20);
			burdenPage.add(getTravelLabel(), gridBagConstraints21);
			burdenPage.add(getRentLabel(), gridBagConstraints27);
			burdenPage.add(getStaffWagesLabel(), gridBagConstraints28);
			burdenPage.add(getOtherCostsLabel(), gridBagConstraints29);
			// Other-costs amount with constraints 34, row 9, level with the "- andere Unkosten"
			// label.
			burdenPage.add(getUnkosten02Field(), gridBagConstraints34);
		}
		return burdenPage;
	}

	/**
	 * This method initializes privLieg02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPrivLieg02Field() {
		// Private real-estate amount; placed at column 2, row 12 of the debit tab.
		if (privLieg02Field == null) {
			privLieg02Field = new IFIntegerField();
			privLieg02Field.setName("PrivLieg02");
			privLieg02Field.setColumns(8);
			privLieg02Field.setModelId("F103.._PVTLIEGENSCH02");
			privLieg02Field.setUpdateMode(3);
		}
		return privLieg02Field;
	}

	/**
	 * This method initializes privSchulzins02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPrivSchulzins02Field() {
		// Private debt-interest amount; placed at column 2, row 11 of the debit tab.
		if (privSchulzins02Field == null) {
			privSchulzins02Field = new IFIntegerField();
			privSchulzins02Field.setName("PrivSchulzins02");
			privSchulzins02Field.setColumns(8);
			privSchulzins02Field.setModelId("F103.._PVTSCHULDZINS02");
			privSchulzins02Field.setUpdateMode(3);
		}
		return privSchulzins02Field;
	}

	/**
	 * This method initializes reise02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getReise02Field() {
		// Travel and representation amount; placed at column 2, row 6 of the debit tab.
		if (reise02Field == null) {
			reise02Field = new IFIntegerField();
			reise02Field.setName("Reise02");
			reise02Field.setColumns(8);
			reise02Field.setModelId("F103.._PVTREISESPESEN02");
			reise02Field.setUpdateMode(3);
		}
		return reise02Field;
	}

	/**
	 * This method initializes saldo02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSaldo02Field() {
		// Balance field shown in saldoPanel below the tabs rather than inside a tab.
		if (saldo02Field == null) {
			saldo02Field = new IFIntegerField();
			saldo02Field.setName("Saldo02");
			// Staying enabled while not editable keeps the value readable and not greyed out, yet
			// the user cannot type into it.
			saldo02Field.setEnabled(true);
			saldo02Field.setEditable(false);
			saldo02Field.setColumns(8);
			saldo02Field.setModelId("F103.._SALDOPVTKONT02");
			// Bound like the other fields with update mode 3; only editability sets this field
			// apart.
			saldo02Field.setUpdateMode(3);
		}
		return saldo02Field;
	}

	/**
	 * This method initializes sonstBelast02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSonstBelast02Field() {
		// Other-debits amount; placed at column 2, row 17 of the debit tab.
		if (sonstBelast02Field == null) {
			sonstBelast02Field = new IFIntegerField();
			sonstBelast02Field.setName("SonstBelast02");
			sonstBelast02Field.setColumns(8);
			sonstBelast02Field.setModelId("F103.._PVTSONSTBET02");
			sonstBelast02Field.setUpdateMode(3);
		}
		return sonstBelast02Field;
	}

	/**
	 * This method initializes sonstBelastungText	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getSonstBelastungText() {
		// Description for other debits, in column 0, row 17 of the debit tab, under the "Sonstige
		// Belastungen" heading.
		if (sonstBelastungText == null) {
			sonstBelastungText = new IFTextField();
			sonstBelastungText.setName("SonstBelastung");
			sonstBelastungText.setColumns(20);
			sonstBelastungText.setModelId("F103.._SONSTBELAST");
			sonstBelastungText.setUpdateMode(3);
		}
		return sonstBelastungText;
	}

	/**
	 * This method initializes sonstigeGutschriftenText	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getSonstigeGutschriftenText() {
		// Description for other credits, in columns 0 to 2, row 4 of the credit tab.
		if (sonstigeGutschriftenText == null) {
			sonstigeGutschriftenText = new IFTextField();
			sonstigeGutschriftenText.setName("SonstigeGutschriften");
			sonstigeGutschriftenText.setColumns(20);
			sonstigeGutschriftenText.setModelId("F103.._SONSTGUTS");
			sonstigeGutschriftenText.setUpdateMode(3);
		}
		return sonstigeGutschriftenText;
	}

	/**
	 * This method initializes steuern02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSteuern02Field() {
		// Taxes amount; placed at column 2, row 10 of the debit tab.
		if (steuern02Field == null) {
			steuern02Field = new IFIntegerField();
			steuern02Field.setName("Steuern02");
			steuern02Field.setColumns(8);
			steuern02Field.setModelId("F103.._PVTSTEUERN02");
			steuern02Field.setUpdateMode(3);
		}
		return steuern02Field;
	}

	/**
	 * This method initializes unkosten02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getUnkosten02Field() {
		// Other-costs amount; placed at column 2, row 9 of the debit tab, the last indented
		// sub-item.
		if (unkosten02Field == null) {
			unkosten02Field = new IFIntegerField();
			unkosten02Field.setName("Unkosten02");
			unkosten02Field.setColumns(8);
			unkosten02Field.setModelId("F103.._PVTANDEREUNKOST02");
			unkosten02Field.setUpdateMode(3);
		}
		return unkosten02Field;
	}

	/**
	 * This method initializes vorsorge02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVorsorge02Field() {
		// Pillar 2 amount; placed at column 2, row 13 of the debit tab.
		if (vorsorge02Field == null) {
			vorsorge02Field = new IFIntegerField();
			vorsorge02Field.setName("Vorsorge02");
			vorsorge02Field.setColumns(8);
			vorsorge02Field.setModelId("F103.._PVTSAEULE202");
			vorsorge02Field.setUpdateMode(3);
		}
		return vorsorge02Field;
	}

	/**
	 * This method initializes this	
	 * 	
	 */
	private void initialize() {
		// Help topic, optional flag and heading go to the inherited form panel before the content
		// is added.
		this.setHelpTopic("grundlagen");
		this.setName("AngabenPrivatkonto");
		this.setOptional(false);
		// Sets this panel's size to 514 by 466 pixels; a parent layout manager can still change
		// the size when it lays out its children.
		this.setSize(514, 466);
		this.setHeading("Angaben über Privatkonto");
		// Fetching the content pane here triggers the whole chain of getters; the CENTER
		// constraint takes effect only if the inherited layout is a BorderLayout.
		this.add(getContentPane(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes bezeichnungText	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getBezeichnungText() {
		// Created on first use by getBusinessPanel for the top row.
		if (bezeichnungText == null) {
			bezeichnungText = new IFTextField();
			bezeichnungText.setColumns(30);
			// Same update mode as every other bound field; here the model id is set after the
			// mode, the reverse of the other getters.
			bezeichnungText.setUpdateMode(3);
			bezeichnungText.setModelId("F101.._Bezeichnung");
		}
		return bezeichnungText;
	}

}
