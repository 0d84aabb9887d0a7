/*
 * Builds the form page for entering private-account figures: a business name row, a two-tab pane
 * of debit items ("Belastungen") and credit items ("Gutschriften"), and a read-only ledger balance
 * below the tabs. Every input is an IFIntegerField or IFTextField tied to a data-model entry
 * through setModelId, and all of them use update mode 3, so this class keeps no values of its own.
 * The constructor calls initialize, which asks getContentPanel for the root panel; that getter
 * pulls in the business, tab and balance panels, and they in turn call the getters for their
 * labels, fields and spacers. Each getter creates its component on the first call and stores it in
 * a field, so all of them have run once the constructor returns, and later calls return those same
 * instances.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A FormMainPanel subclass whose base-class settings (help topic, optional flag, caption) are all
 * applied in initialize; it exposes no public methods of its own beyond the constructor.
 */
public class AngabenPrivatkonto extends FormMainPanel {

	/**
	 * Root of the component tree; initialize adds it to this panel, and every other component in
	 * the class sits somewhere below it.
	 */
	private JPanel contentPanel = null;
	/**
	 * The JLabel fields hold fixed captions; each text is set once in its getter and nothing in
	 * this class changes it later.
	 */
	private JLabel labelContributions3a = null;
	private JLabel labelSaldoLedger = null;
	private JLabel labelRentOwnHome = null;
	private JLabel labelPrivateStaff = null;
	private JLabel labelOtherCosts = null;
	private JLabel labelTaxes = null;
	private JLabel labelPrivateInterest = null;
	private JLabel labelPrivateRealEstate = null;
	private JLabel labelPensionPrivateShare = null;
	private JLabel labelContributions3b = null;
	private JLabel labelOtherBurdens = null;
	private JLabel labelCashBenefits = null;
	private JLabel labelNaturalBenefitsFor = null;
	private JLabel labelPersons = null;
	private JLabel labelPrivateShares = null;
	private JLabel labelCarCosts = null;
	private JLabel labelBusiness = null;
	private JLabel labelTravelRepresentation = null;
	/**
	 * Sub-panels that group rows: business name, ledger balance, the natural-benefit row of the
	 * debit page, and the whole credit page.
	 */
	private JPanel panelBusiness = null;
	private JPanel panelSaldo = null;
	private JPanel panelWageNatural = null;
	/**
	 * Holds exactly two pages, debits at index 0 and credits at index 1, in the order
	 * getTabbedPane inserts them.
	 */
	private JTabbedPane tabbedPane = null;
	private JPanel pageBelastungen = null;
	private JLabel labelNaturalWages = null;
	private JLabel labelPersons2 = null;
	private JLabel labelOtherCredits = null;
	/**
	 * Carries no visible text; it only occupies one grid cell on the credit page so that row gets
	 * its insets.
	 */
	private JLabel labelEmpty = null;
	private JPanel panelGutschriften = null;
	/**
	 * Empty filler for the credit page that soaks up extra height below the last row.
	 */
	private JPanel panelFuell = null;
	/**
	 * Amount and count fields, each linked to one model entry by the id set in its getter; after
	 * construction none of them is null, because initialize reaches every getter.
	 */
	private IFIntegerField fieldCarCosts = null;
	private IFIntegerField fieldCashBenefits = null;
	private IFIntegerField fieldContribution3a = null;
	private IFIntegerField fieldContribution3b = null;
	private IFIntegerField fieldBenefitPersons = null;
	private IFIntegerField fieldOtherCredits = null;
	private IFIntegerField fieldWages = null;
	private IFIntegerField fieldWagePersons = null;
	private IFIntegerField fieldRent = null;
	private IFIntegerField fieldNaturalBenefit = null;
	private IFIntegerField fieldNaturalWages = null;
	private IFIntegerField fieldPrivateRealEstate = null;
	private IFIntegerField fieldPrivateInterest = null;
	private IFIntegerField fieldTravel = null;
	private IFIntegerField fieldSaldo = null;
	private IFIntegerField fieldOtherBurdens = null;
	/**
	 * Free-text fields: two describe the "other" debit and credit lines, and fieldBusinessName
	 * shows the business name at the top.
	 */
	private IFTextField fieldOtherBurdenText = null;
	private IFTextField fieldOtherCreditsText = null;
	private IFIntegerField fieldTaxes = null;
	private IFIntegerField fieldOtherCosts = null;
	private IFIntegerField fieldPension = null;
	/**
	 * Prompt label placed above the business row; this class adds it unconditionally and never
	 * hides or changes it.
	 */
	private JLabel labelNoBusiness = null;
	/**
	 * Fixed-width empty panels that keep a margin to the right of the amount columns; each is
	 * sized in its own getter.
	 */
	private JPanel spacerBelastung = null;
	private JPanel spacerGutschrift = null;
	private JPanel spacerGutschrift2 = null;
	private IFTextField fieldBusinessName = null;
	/**
	 * This is the default constructor
	 */
	public AngabenPrivatkonto() {
		super();
		// Builds the entire tree now instead of on demand, so no lazy field is still null once a
		// caller holds the object.
		initialize();
	}
	
	/**
	 * This method initializes fieldCarCosts	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCarCostsField() {
		// Lazy creation: the null check makes the field a single shared instance. A Swing
		// component can have only one parent, so adding the returned object to a second container
		// would move it rather than copy it.
		if (fieldCarCosts == null) {
			fieldCarCosts = new IFIntegerField();
			fieldCarCosts.setName("Auto02");
			fieldCarCosts.setColumns(8);
			// setName only sets the Swing component name, while setModelId carries the data-model
			// id; the two are separate strings, and changing one leaves the other untouched.
			fieldCarCosts.setModelId("F103.._PVTAUTOKOST02");
			// Update mode 3 is set on every bound field in this class; a new field added here
			// should follow the same setting unless it is meant to behave differently.
			fieldCarCosts.setUpdateMode(3);
		}
		return fieldCarCosts;
	}

	/**
	 * This method initializes fieldCashBenefits	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCashBenefitsField() {
		// Ends up at row 2, column 2 of the debit page, beside the cash-withdrawal caption.
		if (fieldCashBenefits == null) {
			fieldCashBenefits = new IFIntegerField();
			fieldCashBenefits.setName("Barbezug02");
			fieldCashBenefits.setColumns(8);
			fieldCashBenefits.setModelId("F103.._PVTBARBEZ02");
			fieldCashBenefits.setUpdateMode(3);
		}
		return fieldCashBenefits;
	}

	/**
	 * This method initializes fieldContribution3a	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getContribution3aField() {
		// Placed at row 14 of the debit page, beside the pillar 3a caption.
		if (fieldContribution3a == null) {
			fieldContribution3a = new IFIntegerField();
			fieldContribution3a.setName("BeitragS3a02");
			fieldContribution3a.setColumns(8);
			fieldContribution3a.setModelId("F103.._PVTSAEULE3A02");
			fieldContribution3a.setUpdateMode(3);
		}
		return fieldContribution3a;
	}

	/**
	 * This method initializes fieldContribution3b	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getContribution3bField() {
		// Placed at row 15 of the debit page, directly under the 3a amount.
		if (fieldContribution3b == null) {
			fieldContribution3b = new IFIntegerField();
			fieldContribution3b.setName("BeitragS3b02");
			fieldContribution3b.setColumns(8);
			fieldContribution3b.setModelId("F103.._PVTSAEULE3B02");
			fieldContribution3b.setUpdateMode(3);
		}
		return fieldContribution3b;
	}

	/**
	 * This method initializes fieldBenefitPersons	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBenefitPersonsField() {
		// Holds a count of persons, not an amount, so it is only 3 columns wide. It lives inside
		// panelWageNatural, not in the page grid, between the "Naturalbezüge für" and "Personen"
		// captions.
		if (fieldBenefitPersons == null) {
			fieldBenefitPersons = new IFIntegerField();
			fieldBenefitPersons.setName("BezugAnzPersonen");
			fieldBenefitPersons.setColumns(3);
			fieldBenefitPersons.setModelId("F103.._BELASTANZPERSON");
			fieldBenefitPersons.setUpdateMode(3);
		}
		return fieldBenefitPersons;
	}

	/**
	 * This method initializes panelFuell	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFuellPanel() {
		// A null layout and no children, so it adds no size of its own. The credit page gives it
		// weighty 1.0 and fill BOTH, so leftover height goes into this panel and the real rows
		// stay at the top.
		if (panelFuell == null) {
			panelFuell = new JPanel();
			panelFuell.setName("FuellPanel");
			panelFuell.setLayout(null);
		}
		return panelFuell;
	}

	/**
	 * This method initializes fieldOtherCredits	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOtherCreditsField() {
		// The amount for the free-text credit line; placed at row 4, column 4 of the credit page,
		// beside fieldOtherCreditsText.
		if (fieldOtherCredits == null) {
			fieldOtherCredits = new IFIntegerField();
			fieldOtherCredits.setName("Gutschrift02");
			fieldOtherCredits.setColumns(8);
			fieldOtherCredits.setModelId("F103.._SONSTIGEGUTSBET02");
			fieldOtherCredits.setUpdateMode(3);
		}
		return fieldOtherCredits;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// Row 1: the business panel spans columns 0 to 5 and stretches horizontally. The other
			// three components sit in column 5 alone, so the width of columns 0 to 4 comes only
			// from how GridBagLayout spreads the spanning panel.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 6;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
			// Row 2: the tab pane fills its cell both ways. No component in this grid sets
			// weighty, so the grid gets no extra height; GridBagLayout then centres the whole grid
			// vertically instead of growing the tabs.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 5;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(4, 0, 4, 0);
			// Row 3: the balance panel sits under the tabs, with a 4-pixel gap above and
			// horizontal stretch.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 5;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
			// Row 0: no fill and the default CENTER anchor, so the prompt is centred over the
			// column with an 8-pixel gap beneath it.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 5;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 0, 8, 0);
			// Placement comes from the constraint objects alone, so reordering these add calls
			// does not move any component.
			contentPanel.add(getPanelBusiness(), gridBagConstraints1);
			contentPanel.add(getTabbedPane(), gridBagConstraints2);
			contentPanel.add(getPanelSaldo(), gridBagConstraints3);
			contentPanel.add(getLabelNoBusiness(), gridBagConstraints4);
		}
		return contentPanel;
	}

	/**
	 * This method initializes labelContributions3a	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelContributions3a() {
		if (labelContributions3a == null) {
			labelContributions3a = new JLabel();
			// These generic Swing names have no link to the field names; nothing in this class
			// looks components up by name.
			labelContributions3a.setName("JLabel");
			labelContributions3a.setText("Beiträge Säule 3a");
		}
		return labelContributions3a;
	}

	/**
	 * This method initializes labelSaldoLedger	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelSaldoLedger() {
		if (labelSaldoLedger == null) {
			labelSaldoLedger = new JLabel();
			labelSaldoLedger.setName("JLabel1");
			labelSaldoLedger.setText("Saldo Privatkonto gemäss Hauptbuch");
		}
		return labelSaldoLedger;
	}

	/**
	 * This method initializes labelRentOwnHome	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelRentOwnHome() {
		if (labelRentOwnHome == null) {
			labelRentOwnHome = new JLabel();
			labelRentOwnHome.setName("JLabel10");
			// The five captions starting with "- " are the sub-items under "Privatanteile"; the
			// debit page indents them with a left inset of 20 instead of the usual 8.
			labelRentOwnHome.setText("- Miete/Eigenwohnung");
		}
		return labelRentOwnHome;
	}

	/**
	 * This method initializes labelPrivateStaff	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelPrivateStaff() {
		if (labelPrivateStaff == null) {
			labelPrivateStaff = new JLabel();
			labelPrivateStaff.setName("JLabel11");
			labelPrivateStaff.setText("- Löhne privates Personal");
		}
		return labelPrivateStaff;
	}

	/**
	 * This method initializes labelOtherCosts	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelOtherCosts() {
		if (labelOtherCosts == null) {
			labelOtherCosts = new JLabel();
			labelOtherCosts.setName("JLabel12");
			labelOtherCosts.setText("- andere Unkosten");
		}
		return labelOtherCosts;
	}

	/**
	 * This method initializes labelTaxes	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelTaxes() {
		if (labelTaxes == null) {
			labelTaxes = new JLabel();
			labelTaxes.setName("JLabel13");
			// Sits at row 10 of the debit page, the first row after the indented sub-items.
			labelTaxes.setText("Steuern");
		}
		return labelTaxes;
	}

	/**
	 * This method initializes labelPrivateInterest	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelPrivateInterest() {
		if (labelPrivateInterest == null) {
			labelPrivateInterest = new JLabel();
			labelPrivateInterest.setName("JLabel14");
			labelPrivateInterest.setText("Private Schuldzinsen");
		}
		return labelPrivateInterest;
	}

	/**
	 * This method initializes labelPrivateRealEstate	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelPrivateRealEstate() {
		if (labelPrivateRealEstate == null) {
			labelPrivateRealEstate = new JLabel();
			labelPrivateRealEstate.setName("JLabel15");
			// Placed at row 12, paired with fieldPrivateRealEstate in column 2.
			labelPrivateRealEstate.setText("Privater Liegenschaftsunterhalt (effektiv)");
		}
		return labelPrivateRealEstate;
	}

	/**
	 * This method initializes labelPensionPrivateShare	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelPensionPrivateShare() {
		if (labelPensionPrivateShare == null) {
			labelPensionPrivateShare = new JLabel();
			labelPensionPrivateShare.setName("JLabel16");
			// Placed at row 13, paired with fieldPension.
			labelPensionPrivateShare.setText("Vorsorgebeiträge Privatanteile Säule 2");
		}
		return labelPensionPrivateShare;
	}

	/**
	 * This method initializes labelContributions3b	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelContributions3b() {
		if (labelContributions3b == null) {
			labelContributions3b = new JLabel();
			labelContributions3b.setName("JLabel17");
			labelContributions3b.setText("Beiträge Säule 3b");
		}
		return labelContributions3b;
	}

	/**
	 * This method initializes labelOtherBurdens	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelOtherBurdens() {
		if (labelOtherBurdens == null) {
			labelOtherBurdens = new JLabel();
			labelOtherBurdens.setName("JLabel18");
			// A caption row of its own (row 16) with no amount beside it; the description field
			// and its amount follow on row 17.
			labelOtherBurdens.setText("Sonstige Belastungen");
		}
		return labelOtherBurdens;
	}

	/**
	 * This method initializes labelCashBenefits	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelCashBenefits() {
		if (labelCashBenefits == null) {
			labelCashBenefits = new JLabel();
			labelCashBenefits.setName("JLabel2");
			// Row 2 of the debit page; its amount is fieldCashBenefits.
			labelCashBenefits.setText("Barbezüge (nur für Privatgebrauch)");
		}
		return labelCashBenefits;
	}

	/**
	 * This method initializes labelNaturalWages	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelNaturalWages() {
		if (labelNaturalWages == null) {
			labelNaturalWages = new JLabel();
			labelNaturalWages.setName("JLabel23");
			// Starts row 2 of the credit page; the person count and the "Personen" caption follow
			// in columns 1 and 2, and the amount is in column 4.
			labelNaturalWages.setText("Naturallöhne für");
		}
		return labelNaturalWages;
	}

	/**
	 * This method initializes labelPersons2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelPersons2() {
		if (labelPersons2 == null) {
			labelPersons2 = new JLabel();
			labelPersons2.setName("JLabel24");
			// A second label with the same text as labelPersons. A separate instance is needed
			// because one JLabel cannot sit in both panelWageNatural and the credit page.
			labelPersons2.setText("Personen");
		}
		return labelPersons2;
	}

	/**
	 * This method initializes labelOtherCredits	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelOtherCredits() {
		if (labelOtherCredits == null) {
			labelOtherCredits = new JLabel();
			labelOtherCredits.setName("JLabel25");
			labelOtherCredits.setText("Sonstige Gutschriften");
		}
		return labelOtherCredits;
	}

	/**
	 * This method initializes labelEmpty	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelEmpty() {
		if (labelEmpty == null) {
			labelEmpty = new JLabel();
			labelEmpty.setName("JLabel29");
			// No text; it fills row 1, column 4 of the credit page, and its 4-pixel insets on all
			// sides give that row a small height above the first data row.
			labelEmpty.setText("");
		}
		return labelEmpty;
	}

	/**
	 * This method initializes labelNaturalBenefitsFor	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelNaturalBenefitsFor() {
		if (labelNaturalBenefitsFor == null) {
			labelNaturalBenefitsFor = new JLabel();
			labelNaturalBenefitsFor.setName("JLabel4");
			labelNaturalBenefitsFor.setText("Naturalbezüge für");
		}
		return labelNaturalBenefitsFor;
	}

	/**
	 * This method initializes labelPersons	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelPersons() {
		if (labelPersons == null) {
			labelPersons = new JLabel();
			labelPersons.setName("JLabel5");
			// Trailing caption inside panelWageNatural, after the person-count field.
			labelPersons.setText("Personen");
		}
		return labelPersons;
	}

	/**
	 * This method initializes labelPrivateShares	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelPrivateShares() {
		if (labelPrivateShares == null) {
			labelPrivateShares = new JLabel();
			labelPrivateShares.setName("JLabel6");
			// Header for rows 5 to 9 of the debit page; it has no amount field of its own.
			labelPrivateShares.setText("Privatanteile");
		}
		return labelPrivateShares;
	}

	/**
	 * This method initializes labelCarCosts	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelCarCosts() {
		if (labelCarCosts == null) {
			labelCarCosts = new JLabel();
			labelCarCosts.setName("JLabel7");
			labelCarCosts.setText("- Autokosten");
		}
		return labelCarCosts;
	}

	/**
	 * This method initializes labelBusiness	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelBusiness() {
		if (labelBusiness == null) {
			labelBusiness = new JLabel();
			labelBusiness.setName("JLabel8");
			// Caption in column 0 of the business row, with an 8-pixel gap to the name field.
			labelBusiness.setText("Geschaeft");
		}
		return labelBusiness;
	}

	/**
	 * This method initializes labelTravelRepresentation	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelTravelRepresentation() {
		if (labelTravelRepresentation == null) {
			labelTravelRepresentation = new JLabel();
			labelTravelRepresentation.setName("JLabel9");
			labelTravelRepresentation.setText("- Reise- und Repräsentationsspesen");
		}
		return labelTravelRepresentation;
	}

	/**
	 * This method initializes panelBusiness	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelBusiness() {
		if (panelBusiness == null) {
			// The name field goes in column 1 with weightx 1.0 and horizontal fill, so it takes
			// all width the caption does not need. For example, a 500-pixel row with a 70-pixel
			// caption plus its 8-pixel gap leaves the field 422 pixels.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 1;
			// The constraint object built above is only read when the field is added below, so
			// creating it before the panel makes no difference.
			panelBusiness = new JPanel();
			panelBusiness.setName("JPanel");
			panelBusiness.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			panelBusiness.add(getLabelBusiness(), gridBagConstraints);
			panelBusiness.add(getBusinessNameField(), gridBagConstraints11);
		}
		return panelBusiness;
	}

	/**
	 * This method initializes panelSaldo	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelSaldo() {
		if (panelSaldo == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			panelSaldo = new JPanel();
			panelSaldo.setName("JPanel1");
			panelSaldo.setLayout(new GridBagLayout());
			// Caption in column 0 with weightx 1.0 and WEST anchor. It takes every spare pixel of
			// width, which pushes the balance field and spacer to the right edge.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			// panelSaldo is already assigned at this point, so this.getPanelSaldo() returns it at
			// once and does not recurse. If the assignment moved below these calls, the getter
			// would call itself until the stack overflowed.
			this.getPanelSaldo().add(getLabelSaldoLedger(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			// The balance field goes in column 2. Column 1 holds nothing, so GridBagLayout gives
			// it zero width.
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints22.gridx = 3;
			gridBagConstraints22.gridy = 0;
			// Vertical fill stretches the zero-height spacer to the row height while its preferred
			// width keeps a fixed 12-pixel margin on the right.
			gridBagConstraints22.fill = GridBagConstraints.VERTICAL;
			this.getPanelSaldo().add(getSaldoField(), gridBagConstraints4);
			panelSaldo.add(getSpacerBelastung(), gridBagConstraints22);
		}
		return panelSaldo;
	}

	/**
	 * This method initializes panelWageNatural	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelWageNatural() {
		if (panelWageNatural == null) {
			panelWageNatural = new JPanel();
			panelWageNatural.setName("JPanel2");
			panelWageNatural.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			// The same self-call pattern as the balance panel: it works only because
			// panelWageNatural is assigned before these calls.
			this.getPanelWageNatural().add(getLabelNaturalBenefitsFor(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			// The count field and the trailing "Personen" caption both have weightx 1.0 and no
			// fill, so spare width is split evenly between columns 1 and 2 and each item is
			// centred in its share. For example, 100 spare pixels give 50 to each.
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new Insets(0, 2, 0, 0);
			this.getPanelWageNatural().add(getBenefitPersonsField(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(0, 2, 0, 0);
			this.getPanelWageNatural().add(getLabelPersons(), gridBagConstraints9);
		}
		return panelWageNatural;
	}

	/**
	 * This method initializes panelGutschriften	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelGutschriften() {
		if (panelGutschriften == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			panelGutschriften = new JPanel();
			panelGutschriften.setName("JPanel3");
			panelGutschriften.setLayout(new GridBagLayout());
			// Credit page grid: row 1 holds only labelEmpty; row 2 has the natural-wage caption,
			// the person count, "Personen" and the amount in column 4; row 3 has the "other
			// credits" caption; row 4 has its description and amount; row 5 is the filler. Column
			// 3 holds nothing.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 8, 4, 4);
			// Safe only because panelGutschriften was assigned above; the same ordering rule
			// applies as in the other panel getters.
			this.getPanelGutschriften().add(getLabelNaturalWages(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.insets = new Insets(0, 4, 4, 4);
			this.getPanelGutschriften().add(getWagePersonsField(), gridBagConstraints12);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			// The "Personen" caption has weightx 1.0 with WEST anchor, so it absorbs spare width
			// and keeps the amounts in column 4 at the right.
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(0, 4, 4, 12);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 3;
			// Spans columns 0 to 2 so the caption and the description field below can run past the
			// narrow count column.
			gridBagConstraints14.gridwidth = 3;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.insets = new Insets(4, 8, 0, 12);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 4;
			gridBagConstraints15.gridwidth = 3;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.insets = new Insets(0, 8, 4, 12);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 4;
			gridBagConstraints16.gridy = 2;
			gridBagConstraints16.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 4;
			gridBagConstraints17.gridy = 4;
			gridBagConstraints17.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.insets = new Insets(4, 4, 4, 4);
			this.getPanelGutschriften().add(getLabelEmpty(), gridBagConstraints18);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 5;
			gridBagConstraints19.fill = GridBagConstraints.BOTH;
			// The only component with weighty on this page. Without it the rows would float at the
			// vertical centre of the tab instead of starting at the top.
			gridBagConstraints19.weighty = 1.0;
			// A span of 7 reaches beyond column 5, the highest column used here, so the filler
			// runs under the full width of the rows above.
			gridBagConstraints19.gridwidth = 7;
			gridBagConstraints21.gridx = 5;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.fill = GridBagConstraints.VERTICAL;
			// Spans rows 0 to 4 in column 5, keeping a 4-pixel right margin along every populated
			// row.
			gridBagConstraints21.gridheight = 5;
			panelGutschriften.add(getLabelPersons2(), gridBagConstraints13);
			panelGutschriften.add(getLabelOtherCredits(), gridBagConstraints14);
			panelGutschriften.add(getOtherCreditsTextField(), gridBagConstraints15);
			panelGutschriften.add(getNaturalWagesField(), gridBagConstraints16);
			panelGutschriften.add(getOtherCreditsField(), gridBagConstraints17);
			panelGutschriften.add(getFuellPanel(), gridBagConstraints19);
			panelGutschriften.add(getSpacerGutschrift2(), gridBagConstraints21);
		}
		return panelGutschriften;
	}

	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setName("JTabbedPane1");
			// insertTab accepts an index from 0 up to the current tab count and throws
			// IndexOutOfBoundsException beyond that. Tab 0 must therefore exist before tab 1 is
			// inserted, and swapping these two lines would fail.
			tabbedPane.insertTab("Belastungen", null, getPageBelastungen(), null, 0);
			tabbedPane.insertTab("Gutschriften", null, getPanelGutschriften(), null, 1);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes labelNoBusiness	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelNoBusiness() {
		if (labelNoBusiness == null) {
			labelNoBusiness = new JLabel();
			labelNoBusiness.setName("KeinGeschaeftLabel");
			// Asks the user to create a business first; visibility is not toggled anywhere in this
			// class, so it always shows above the business row.
			labelNoBusiness.setText("Bitte erfassen Sie zuerst ein Geschäft.");
		}
		return labelNoBusiness;
	}

	/**
	 * This method initializes fieldWages	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWagesField() {
		// Placed at row 8 of the debit page, beside the private-staff wages caption.
		if (fieldWages == null) {
			fieldWages = new IFIntegerField();
			fieldWages.setName("Lohn02");
			fieldWages.setColumns(8);
			fieldWages.setModelId("F103.._PVTLOEHNE02");
			fieldWages.setUpdateMode(3);
		}
		return fieldWages;
	}

	/**
	 * This method initializes fieldWagePersons	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWagePersonsField() {
		// A person count like fieldBenefitPersons, but 4 columns wide; it sits at row 2, column 1
		// of the credit page, with no weight, so it keeps its preferred width.
		if (fieldWagePersons == null) {
			fieldWagePersons = new IFIntegerField();
			fieldWagePersons.setName("LohnAnzPersonen");
			fieldWagePersons.setColumns(4);
			fieldWagePersons.setModelId("F103.._GUTSANZPERSON");
			fieldWagePersons.setUpdateMode(3);
		}
		return fieldWagePersons;
	}

	/**
	 * This method initializes fieldRent	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRentField() {
		// Placed at row 7 of the debit page, beside the rent caption.
		if (fieldRent == null) {
			fieldRent = new IFIntegerField();
			fieldRent.setName("Miete02");
			fieldRent.setColumns(8);
			fieldRent.setModelId("F103.._PVTMIETE02");
			fieldRent.setUpdateMode(3);
		}
		return fieldRent;
	}

	/**
	 * This method initializes fieldNaturalBenefit	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNaturalBenefitField() {
		// The amount at row 3, column 2 of the debit page. The caption and person count for the
		// same row sit together in panelWageNatural in column 0.
		if (fieldNaturalBenefit == null) {
			fieldNaturalBenefit = new IFIntegerField();
			fieldNaturalBenefit.setName("Naturalbezug02");
			fieldNaturalBenefit.setColumns(8);
			fieldNaturalBenefit.setModelId("F103.._PVTNATURALBEZ02");
			fieldNaturalBenefit.setUpdateMode(3);
		}
		return fieldNaturalBenefit;
	}

	/**
	 * This method initializes fieldNaturalWages	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNaturalWagesField() {
		// The amount at row 2, column 4 of the credit page, on the same row as the natural-wage
		// person count.
		if (fieldNaturalWages == null) {
			fieldNaturalWages = new IFIntegerField();
			fieldNaturalWages.setName("Naturlohn02");
			fieldNaturalWages.setColumns(8);
			fieldNaturalWages.setModelId("F103.._PVTNATLOEHNE02");
			fieldNaturalWages.setUpdateMode(3);
		}
		return fieldNaturalWages;
	}

	/**
	 * This method initializes pageBelastungen	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPageBelastungen() {
		if (pageBelastungen == null) {
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			pageBelastungen = new JPanel();
			pageBelastungen.setName("Page");
			pageBelastungen.setLayout(new GridBagLayout());
			// Debit page grid: rows 0 and 1 stay empty; row 2 cash withdrawals; row 3 natural
			// benefits; row 4 the "Privatanteile" header; rows 5 to 9 the indented sub-items; rows
			// 10 to 15 taxes through pillar 3b; row 16 the "other" caption; row 17 its
			// description. Captions go in column 0, amounts in column 2, and column 1 stays empty.
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 2;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			// Every caption in column 0 carries weightx 1.0 while no amount does, so all spare
			// width lands in the caption column and the amounts line up at the right.
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 10;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 11;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.weightx = 1.0;
			gridBagConstraints24.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 12;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.weightx = 1.0;
			gridBagConstraints25.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.gridy = 13;
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			gridBagConstraints26.weightx = 1.0;
			gridBagConstraints26.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridy = 14;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.weightx = 1.0;
			gridBagConstraints27.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.gridy = 15;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.weightx = 1.0;
			gridBagConstraints28.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.gridy = 16;
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.weightx = 1.0;
			gridBagConstraints29.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.gridy = 17;
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.weightx = 1.0;
			// The last row gets an 8-pixel bottom inset, matching the inset on its amount field,
			// to leave a gap above the tab border.
			gridBagConstraints30.insets = new Insets(0, 8, 8, 12);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.gridy = 2;
			gridBagConstraints31.insets = new Insets(0, 0, 2, 4);
			// Self-call again, only safe because pageBelastungen is assigned above.
			this.getPageBelastungen().add(getCashBenefitsField(), gridBagConstraints31);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 2;
			gridBagConstraints32.gridy = 3;
			gridBagConstraints32.insets = new Insets(0, 0, 2, 4);
			this.getPageBelastungen().add(getNaturalBenefitField(), gridBagConstraints32);
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 2;
			gridBagConstraints39.gridy = 10;
			gridBagConstraints39.insets = new Insets(0, 0, 2, 4);
			this.getPageBelastungen().add(getTaxesField(), gridBagConstraints39);
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 2;
			gridBagConstraints40.gridy = 11;
			gridBagConstraints40.insets = new Insets(0, 0, 2, 4);
			this.getPageBelastungen().add(getPrivateInterestField(), gridBagConstraints40);
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 2;
			gridBagConstraints41.gridy = 12;
			gridBagConstraints41.insets = new Insets(0, 0, 2, 4);
			this.getPageBelastungen().add(getPrivateRealEstateField(), gridBagConstraints41);
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 2;
			gridBagConstraints42.gridy = 13;
			gridBagConstraints42.insets = new Insets(0, 0, 2, 4);
			this.getPageBelastungen().add(getPensionField(), gridBagConstraints42);
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridx = 2;
			gridBagConstraints43.gridy = 14;
			gridBagConstraints43.insets = new Insets(0, 0, 2, 4);
			this.getPageBelastungen().add(getContribution3aField(), gridBagConstraints43);
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.gridx = 2;
			gridBagConstraints44.gridy = 15;
			gridBagConstraints44.insets = new Insets(0, 0, 2, 4);
			this.getPageBelastungen().add(getContribution3bField(), gridBagConstraints44);
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.gridx = 2;
			gridBagConstraints45.gridy = 17;
			gridBagConstraints45.insets = new Insets(0, 0, 8, 4);
			this.getPageBelastungen().add(getOtherBurdensField(), gridBagConstraints45);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			// Left inset 20 instead of 8 indents the five "- " sub-items under the "Privatanteile"
			// header on row 4.
			gridBagConstraints.insets = new Insets(0, 20, 2, 12);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 6;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 20, 2, 12);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 7;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 20, 2, 12);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 8;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 20, 2, 12);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 9;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0, 20, 2, 12);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 5;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 4);
			this.getPageBelastungen().add(getCarCostsField(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 6;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
			this.getPageBelastungen().add(getTravelField(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 7;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 4);
			this.getPageBelastungen().add(getRentField(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 2;
			gridBagConstraints38.gridy = 8;
			gridBagConstraints38.insets = new Insets(0, 0, 2, 4);
			this.getPageBelastungen().add(getWagesField(), gridBagConstraints38);
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 2;
			gridBagConstraints46.gridy = 9;
			gridBagConstraints46.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints36.gridx = 3;
			gridBagConstraints36.gridy = 0;
			gridBagConstraints36.fill = GridBagConstraints.VERTICAL;
			// Spans all 18 rows (0 to 17) in column 3 and fills vertically, so the 4-pixel spacer
			// forms a right margin along the whole page.
			gridBagConstraints36.gridheight = 18;
			// No component on this page sets weighty, so if the tab is taller than this page,
			// GridBagLayout centres the rows vertically in the tab.
			pageBelastungen.add(getLabelCashBenefits(), gridBagConstraints23);
			pageBelastungen.add(getPanelWageNatural(), gridBagConstraints2);
			pageBelastungen.add(getLabelPrivateShares(), gridBagConstraints5);
			pageBelastungen.add(getLabelTaxes(), gridBagConstraints6);
			pageBelastungen.add(getLabelPrivateInterest(), gridBagConstraints24);
			pageBelastungen.add(getLabelPrivateRealEstate(), gridBagConstraints25);
			pageBelastungen.add(getLabelPensionPrivateShare(), gridBagConstraints26);
			pageBelastungen.add(getLabelContributions3a(), gridBagConstraints27);
			pageBelastungen.add(getLabelContributions3b(), gridBagConstraints28);
			pageBelastungen.add(getLabelOtherBurdens(), gridBagConstraints29);
			pageBelastungen.add(getOtherBurdenTextField(), gridBagConstraints30);
			pageBelastungen.add(getLabelCarCosts(), gridBagConstraints);
			pageBelastungen.add(getLabelTravelRepresentation(), gridBagConstraints1);
			pageBelastungen.add(getLabelRentOwnHome(), gridBagConstraints3);
			pageBelastungen.add(getLabelPrivateStaff(), gridBagConstraints4);
			pageBelastungen.add(getLabelOtherCosts(), gridBagConstraints7);
			// The amount for "andere Unkosten" at row 9, using the constraint prepared earlier
			// with the other sub-item fields.
			this.getPageBelastungen().add(getOtherCostsField(), gridBagConstraints46);
			pageBelastungen.add(getSpacerGutschrift(), gridBagConstraints36);
		}
		return pageBelastungen;
	}

	/**
	 * This method initializes fieldPrivateRealEstate	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPrivateRealEstateField() {
		// Placed at row 12 of the debit page.
		if (fieldPrivateRealEstate == null) {
			fieldPrivateRealEstate = new IFIntegerField();
			fieldPrivateRealEstate.setName("PrivLieg02");
			fieldPrivateRealEstate.setColumns(8);
			fieldPrivateRealEstate.setModelId("F103.._PVTLIEGENSCH02");
			fieldPrivateRealEstate.setUpdateMode(3);
		}
		return fieldPrivateRealEstate;
	}

	/**
	 * This method initializes fieldPrivateInterest	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPrivateInterestField() {
		// Placed at row 11 of the debit page, beside the private debt interest caption.
		if (fieldPrivateInterest == null) {
			fieldPrivateInterest = new IFIntegerField();
			fieldPrivateInterest.setName("PrivSchulzins02");
			fieldPrivateInterest.setColumns(8);
			fieldPrivateInterest.setModelId("F103.._PVTSCHULDZINS02");
			fieldPrivateInterest.setUpdateMode(3);
		}
		return fieldPrivateInterest;
	}

	/**
	 * This method initializes fieldTravel	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTravelField() {
		// Placed at row 6, the second indented sub-item.
		if (fieldTravel == null) {
			fieldTravel = new IFIntegerField();
			fieldTravel.setName("Reise02");
			fieldTravel.setColumns(8);
			fieldTravel.setModelId("F103.._PVTREISESPESEN02");
			fieldTravel.setUpdateMode(3);
		}
		return fieldTravel;
	}

	/**
	 * This method initializes fieldSaldo	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSaldoField() {
		if (fieldSaldo == null) {
			fieldSaldo = new IFIntegerField();
			fieldSaldo.setName("Saldo02");
			// Enabled but not editable: the user cannot type a balance here, so the shown value
			// comes only through the model binding, yet the field stays in its enabled state
			// rather than being switched off.
			fieldSaldo.setEnabled(true);
			fieldSaldo.setEditable(false);
			fieldSaldo.setColumns(8);
			fieldSaldo.setModelId("F103.._SALDOPVTKONT02");
			fieldSaldo.setUpdateMode(3);
		}
		return fieldSaldo;
	}

	/**
	 * This method initializes fieldOtherBurdens	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOtherBurdensField() {
		// Placed at row 17, column 2, with the same 8-pixel bottom inset as its description field.
		if (fieldOtherBurdens == null) {
			fieldOtherBurdens = new IFIntegerField();
			fieldOtherBurdens.setName("SonstBelast02");
			fieldOtherBurdens.setColumns(8);
			fieldOtherBurdens.setModelId("F103.._PVTSONSTBET02");
			fieldOtherBurdens.setUpdateMode(3);
		}
		return fieldOtherBurdens;
	}

	/**
	 * This method initializes fieldOtherBurdenText	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getOtherBurdenTextField() {
		if (fieldOtherBurdenText == null) {
			fieldOtherBurdenText = new IFTextField();
			fieldOtherBurdenText.setName("SonstBelastung");
			// 20 columns wide for a short description; the matching amount is fieldOtherBurdens on
			// the same row.
			fieldOtherBurdenText.setColumns(20);
			fieldOtherBurdenText.setModelId("F103.._SONSTBELAST");
			fieldOtherBurdenText.setUpdateMode(3);
		}
		return fieldOtherBurdenText;
	}

	/**
	 * This method initializes fieldOtherCreditsText	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getOtherCreditsTextField() {
		if (fieldOtherCreditsText == null) {
			fieldOtherCreditsText = new IFTextField();
			fieldOtherCreditsText.setName("SonstigeGutschriften");
			// Spans columns 0 to 2 on row 4 of the credit page, paired with fieldOtherCredits in
			// column 4.
			fieldOtherCreditsText.setColumns(20);
			fieldOtherCreditsText.setModelId("F103.._SONSTGUTS");
			fieldOtherCreditsText.setUpdateMode(3);
		}
		return fieldOtherCreditsText;
	}

	/**
	 * This method initializes fieldTaxes	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxesField() {
		// Placed at row 10 of the debit page.
		if (fieldTaxes == null) {
			fieldTaxes = new IFIntegerField();
			fieldTaxes.setName("Steuern02");
			fieldTaxes.setColumns(8);
			fieldTaxes.setModelId("F103.._PVTSTEUERN02");
			fieldTaxes.setUpdateMode(3);
		}
		return fieldTaxes;
	}

	/**
	 * This method initializes fieldOtherCosts	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOtherCostsField() {
		// Placed at row 9, the last indented sub-item.
		if (fieldOtherCosts == null) {
			fieldOtherCosts = new IFIntegerField();
			fieldOtherCosts.setName("Unkosten02");
			fieldOtherCosts.setColumns(8);
			fieldOtherCosts.setModelId("F103.._PVTANDEREUNKOST02");
			fieldOtherCosts.setUpdateMode(3);
		}
		return fieldOtherCosts;
	}

	/**
	 * This method initializes fieldPension	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPensionField() {
		// Placed at row 13 of the debit page, beside the pillar 2 caption.
		if (fieldPension == null) {
			fieldPension = new IFIntegerField();
			fieldPension.setName("Vorsorge02");
			fieldPension.setColumns(8);
			fieldPension.setModelId("F103.._PVTSAEULE202");
			fieldPension.setUpdateMode(3);
		}
		return fieldPension;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        // Base-class settings come first; they do not depend on the component tree, so they could
        // also follow the add call.
        this.setHelpTopic("grundlagen");
        this.setName("AngabenPrivatkonto");
        // Marks the page as not optional within FormMainPanel's handling.
        this.setOptional(false);
        // Initial size in pixels, 514 wide and 564 high.
        this.setSize(514, 564);
        this.setCaption("Angaben über Privatkonto");
        // This single call reaches every lazy getter through the panel hierarchy, building the
        // whole form in one pass.
        this.add(getContentPanel(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes spacerBelastung	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerBelastung() {
		if (spacerBelastung == null) {
			spacerBelastung = new JPanel();
			spacerBelastung.setLayout(null);
			// Minimum and preferred width are both 12 and height 0. The vertical fill in the
			// balance panel supplies the height, and setting the minimum keeps GridBagLayout from
			// shrinking the margin when space is short.
			spacerBelastung.setMinimumSize(new Dimension(12, 0));
			spacerBelastung.setPreferredSize(new Dimension(12, 0));
		}
		return spacerBelastung;
	}

	/**
	 * This method initializes spacerGutschrift	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerGutschrift() {
		if (spacerGutschrift == null) {
			spacerGutschrift = new JPanel();
			spacerGutschrift.setLayout(null);
			// Same pattern as spacerBelastung but 4 pixels wide; used in column 3 of the debit
			// page.
			spacerGutschrift.setMinimumSize(new Dimension(4, 0));
			spacerGutschrift.setPreferredSize(new Dimension(4, 0));
		}
		return spacerGutschrift;
	}

	/**
	 * This method initializes spacerGutschrift2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerGutschrift2() {
		if (spacerGutschrift2 == null) {
			spacerGutschrift2 = new JPanel();
			spacerGutschrift2.setLayout(null);
			// A separate 4-pixel spacer for column 5 of the credit page, since one panel cannot be
			// added to both pages.
			spacerGutschrift2.setMinimumSize(new Dimension(4, 0));
			spacerGutschrift2.setPreferredSize(new Dimension(4, 0));
		}
		return spacerGutschrift2;
	}

	/**
	 * This method initializes fieldBusinessName	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getBusinessNameField() {
		if (fieldBusinessName == null) {
			fieldBusinessName = new IFTextField();
			// 30 columns, wider than the other text fields. No component name is set here, unlike
			// the other bound fields, and its model id carries a different prefix from the F103
			// ids used everywhere else in this form.
			fieldBusinessName.setColumns(30);
			fieldBusinessName.setUpdateMode(3);
			fieldBusinessName.setModelId("F101.._Bezeichnung");
		}
		return fieldBusinessName;
	}


}
