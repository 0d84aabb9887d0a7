/*
 * Builds a Swing form dialog for further tax deductions. It covers AHV contributions for husband
 * and wife, asset management costs with a flat-rate or effective choice, a read-only
 * other-deductions amount, and cantonally non-taxable income from commercial real estate trading
 * and free shares. The constructor builds the component tree through lazy getters before any model
 * exists. afterModelSet then binds the fields, fills in the spouse names and visibility, and
 * defaults the cost choice. From then on, each change of the choice element calls
 * refreshManagementCostsField, which rebinds the cost field to a different model id. Both
 * magnifier buttons lead to handleCommand, which opens one zoom dialog on the same model and tells
 * it apart only by a "usage" parameter.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege;

import com.calbetra.util.Fonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import com.calbetra.steuersznp2011.dialogs.abzuege.UnterhaltZoomWeitere;

/**
 * Implements ValueChangedListener so that afterModelSet can register the dialog on the
 * "K3_VermoegVerwaltChoice02" element, making each choice change reach valueChanged.
 */
public class WeitereAbzuege extends FormDialog implements ValueChangedListener{

	/**
	 * These two action commands are shared by three places: the two dialog buttons, the checks in
	 * handleCommand and the "usage" parameter passed to the zoom dialog, so a renamed value must
	 * match in all of them.
	 */
	public static final String WEITERE_USAGE = "weitere";
	public static final String VERWALTUNGSKOSTEN_USAGE = "verwaltungskosten";
	/**
	 * Holds more than the AHV rows: rows 2 and 3 of this panel carry the management-cost and
	 * other-deduction controls as well.
	 */
	private JPanel ahvPanel = null;
	private JPanel contentPane = null;
	private JLabel managementCostsLabel = null;
	private JLabel titleLabel = null;
	private JPanel nonTaxablePanel = null;

	private IFInfoButton ahvInfoButton = null;
	private IFIntegerField managementCostsField = null;
	private IFIntegerField otherDeductionsField = null;
	private IFDialogButton otherDeductionsButton = null;
	private IFComboBox managementCostsCombo = null;
	private IFDialogButton managementCostsButton = null;
	private IFIntegerField husbandAhvField = null;
	private IFIntegerField wifeAhvField = null;
	private JLabel wifeLabel = null;
	private JLabel husbandLabel = null;
	/**
	 * Both labels are created inside getNonTaxablePanel rather than in their own getters, so they
	 * stay null until that panel is built.
	 */
	private JLabel realEstateLabel = null;
	private JLabel freeSharesLabel = null;
	private IFIntegerField realEstateField = null;
	private IFIntegerField freeSharesField = null;
	private IFInfoButton freeSharesInfoButton = null;
	private IFPlaceholderPanel placeholderPanel = null;
	private IFLabel ahvHeaderLabel = null;

	/**
	 * initialize runs before setDipId and before any model is set, so all components exist unbound
	 * until afterModelSet connects them.
	 */
	public WeitereAbzuege(){
		super();
		initialize();
		setDipId("Weitere_Abzüge");
	}

	/**
	 * This method initializes ahvInfoButton
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getAhvInfoButton() {
		// Every getter follows this lazy pattern and hands back one shared instance, so repeated
		// calls from initialize, the panel builders and refreshManagementCostsField all reach the
		// same component.
		if (ahvInfoButton == null) {
			ahvInfoButton = new IFInfoButton();
			ahvInfoButton.setName("InfoAhv");
			ahvInfoButton.setActionCommand("INFOAHV");
			ahvInfoButton.setMargin(new Insets(0, 0, 0, 0));
			// This text belongs to the real estate row: getNonTaxablePanel places this button at
			// row 3, next to the commercial real estate label.
			ahvInfoButton.setInfoText("Erträge aus Liegenschaftshandel werden kantonal gesondert via Grundstückgewinnsteuer abgerechnet.\n\nDer Erfolg aus gewerbsmässigem Liegenschaftshandel können Sie hier kantonal wieder in Abzug bringen, sofern Sie diesen bereits als Einkommen aus selbstständiger Erwerbstätigkeit (Formular 4, Ziffer C1 resp. C2)  deklariert haben.");
		}
		return ahvInfoButton;
	}

	/**
	 * This method initializes managementCostsLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getManagementCostsLabel() {
		if (managementCostsLabel == null) {
			managementCostsLabel = new JLabel();
			managementCostsLabel.setName("JLabel21");
			managementCostsLabel.setText("Vermögensverwaltungskosten");
		}
		return managementCostsLabel;
	}

	/**
	 * This method initializes titleLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel31");
			titleLabel.setText("Weitere Abzüge");
		}
		return titleLabel;
	}


	/**
	 * This method initializes nonTaxablePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getNonTaxablePanel() {
		// Grid layout of the panel: labels sit in column 0, info buttons in column 1 or 2, and
		// amount fields in column 5, with real estate on row 3 and free shares on row 4.
		if (nonTaxablePanel == null) {
			GridBagConstraints gridBagConstraintsInfoFreeShares = new GridBagConstraints();
			gridBagConstraintsInfoFreeShares.gridx = 1;
			gridBagConstraintsInfoFreeShares.anchor = GridBagConstraints.WEST;
			gridBagConstraintsInfoFreeShares.insets = new Insets(0, 2, 1, 4);
			gridBagConstraintsInfoFreeShares.gridy = 4;

			GridBagConstraints gridBagConstraintsFreeShares = new GridBagConstraints();
			gridBagConstraintsFreeShares.fill = GridBagConstraints.NONE;
			gridBagConstraintsFreeShares.gridy = 4;
			gridBagConstraintsFreeShares.weightx = 1.0;
			gridBagConstraintsFreeShares.insets = new Insets(0, 8, 2, 4);
			gridBagConstraintsFreeShares.anchor = GridBagConstraints.EAST;
			gridBagConstraintsFreeShares.gridx = 5;

			GridBagConstraints gridBagConstraintsRealEstate = new GridBagConstraints();
			gridBagConstraintsRealEstate.fill = GridBagConstraints.NONE;
			gridBagConstraintsRealEstate.gridy = 3;
			gridBagConstraintsRealEstate.weightx = 1.0;
			gridBagConstraintsRealEstate.insets = new Insets(0, 8, 4, 4);
			gridBagConstraintsRealEstate.anchor = GridBagConstraints.EAST;
			gridBagConstraintsRealEstate.gridx = 5;

			// Uses gridwidth 1, so its info button can take column 1. The real estate label below
			// spans two columns, which pushes its info button to column 2.
			GridBagConstraints gridBagConstraintsFreeShares1 = new GridBagConstraints();
			gridBagConstraintsFreeShares1.gridx = 0;
			gridBagConstraintsFreeShares1.anchor = GridBagConstraints.WEST;
			gridBagConstraintsFreeShares1.insets = new Insets(0, 4, 2, 4);
			gridBagConstraintsFreeShares1.gridy = 4;
			freeSharesLabel = new JLabel();
			freeSharesLabel.setText("Gratisaktien");
			GridBagConstraints gridBagConstraintsRealEstate1 = new GridBagConstraints();
			gridBagConstraintsRealEstate1.gridx = 0;
			gridBagConstraintsRealEstate1.anchor = GridBagConstraints.WEST;
			gridBagConstraintsRealEstate1.insets = new Insets(0, 4, 4, 4);
			gridBagConstraintsRealEstate1.gridwidth = 2;
			gridBagConstraintsRealEstate1.gridy = 3;
			realEstateLabel = new JLabel();
			realEstateLabel.setText("Gewerbsmässiger Liegenschaftshandel");

			IFTitledBorder nonTaxableTitleBorder = new IFTitledBorder();
			nonTaxableTitleBorder.setTitle("Kantonal nicht steuerbare Einkünfte");
			nonTaxablePanel = new JPanel();
			nonTaxablePanel.setName("JPanel");
			nonTaxablePanel.setBorder(nonTaxableTitleBorder);
			nonTaxablePanel.setLayout(new GridBagLayout());
			// The weightx of 1.0 lets this cell take spare width, which keeps the info button
			// anchored west beside the spanning real estate label.
			GridBagConstraints ahvInfoFillerCellConstraints = new GridBagConstraints();
			ahvInfoFillerCellConstraints.gridx = 2;
			ahvInfoFillerCellConstraints.gridy = 3;
			ahvInfoFillerCellConstraints.anchor = GridBagConstraints.WEST;
			ahvInfoFillerCellConstraints.weightx = 1.0;
			ahvInfoFillerCellConstraints.insets = new Insets(0, 2, 1, 4);
			nonTaxablePanel.add(getAhvInfoButton(), ahvInfoFillerCellConstraints);

			// Adding order does not matter in GridBagLayout; placement comes only from each
			// constraints object.
			nonTaxablePanel.add(realEstateLabel, gridBagConstraintsRealEstate1);
			nonTaxablePanel.add(freeSharesLabel, gridBagConstraintsFreeShares1);
			nonTaxablePanel.add(getRealEstateField(), gridBagConstraintsRealEstate);
			nonTaxablePanel.add(getFreeSharesField(), gridBagConstraintsFreeShares);
			nonTaxablePanel.add(getFreeSharesInfoButton(), gridBagConstraintsInfoFreeShares);

		}
		return nonTaxablePanel;
	}

	/**
	 * This method initializes ahvPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel createAhvPanel() {
		if (ahvPanel == null) {
			// Grid layout of this panel: row 0 holds the header, husband label and field; row 1
			// the wife label and field; row 2 the cost label, combo, field and magnifier button;
			// row 3 the title, read-only field and button.
			GridBagConstraints gridBagConstraintsAhvInfo = new GridBagConstraints();
			gridBagConstraintsAhvInfo.gridx = 0;
			gridBagConstraintsAhvInfo.insets = new Insets(4, 4, 2, 4);
			gridBagConstraintsAhvInfo.gridy = 0;
			ahvHeaderLabel = new IFLabel();
			ahvHeaderLabel.setText("AHV-Beiträge von Nichterwerbstätigen");
			GridBagConstraints gridBagConstraintsRow3 = new GridBagConstraints();
			gridBagConstraintsRow3.gridx = 1;
			gridBagConstraintsRow3.gridy = 3;
			GridBagConstraints gridBagConstraintsOtherDeductionsButton = new GridBagConstraints();
			gridBagConstraintsOtherDeductionsButton.insets = new Insets(4, 6, 0, 0);
			gridBagConstraintsOtherDeductionsButton.gridy = 3;
			gridBagConstraintsOtherDeductionsButton.gridx = 3;
			GridBagConstraints gridBagConstraintsOtherDeductionsField = new GridBagConstraints();
			gridBagConstraintsOtherDeductionsField.insets = new Insets(8, 8, 4, 4);
			gridBagConstraintsOtherDeductionsField.gridy = 3;
			gridBagConstraintsOtherDeductionsField.gridx = 2;
			GridBagConstraints gridBagConstraintsTitleLabel = new GridBagConstraints();
			gridBagConstraintsTitleLabel.anchor = GridBagConstraints.WEST;
			gridBagConstraintsTitleLabel.gridx = 0;
			gridBagConstraintsTitleLabel.gridy = 3;
			gridBagConstraintsTitleLabel.insets = new Insets(8, 4, 4, 4);
			GridBagConstraints gridBagConstraintsVermoegensVerwaltButton = new GridBagConstraints();
			gridBagConstraintsVermoegensVerwaltButton.gridx = 3;
			gridBagConstraintsVermoegensVerwaltButton.insets = new Insets(4, 6, 0, 0);
			gridBagConstraintsVermoegensVerwaltButton.gridy = 2;
			GridBagConstraints gridBagConstraintsVermoegensVerwaltField = new GridBagConstraints();
			gridBagConstraintsVermoegensVerwaltField.insets = new Insets(8, 8, 4, 4);
			gridBagConstraintsVermoegensVerwaltField.gridy = 2;
			gridBagConstraintsVermoegensVerwaltField.gridx = 2;
			GridBagConstraints gridBagConstraintsVermoegensVerwaltCombo = new GridBagConstraints();
			gridBagConstraintsVermoegensVerwaltCombo.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraintsVermoegensVerwaltCombo.gridx = 1;
			gridBagConstraintsVermoegensVerwaltCombo.gridy = 2;
			gridBagConstraintsVermoegensVerwaltCombo.weightx = 1.0;
			gridBagConstraintsVermoegensVerwaltCombo.insets = new Insets(8, 4, 0, 0);
			GridBagConstraints labelkonstraints = new GridBagConstraints();
			labelkonstraints.anchor = GridBagConstraints.WEST;
			labelkonstraints.gridx = 0;
			labelkonstraints.gridy = 2;
			labelkonstraints.insets = new Insets(8, 4, 2, 4);
			GridBagConstraints gridBagConstraintsVermoegensVerwaltLabel = new GridBagConstraints();
			gridBagConstraintsVermoegensVerwaltLabel.gridx = 1;
			gridBagConstraintsVermoegensVerwaltLabel.insets = new Insets(4, 14, 4, 0);
			gridBagConstraintsVermoegensVerwaltLabel.anchor = GridBagConstraints.EAST;
			gridBagConstraintsVermoegensVerwaltLabel.gridy = 0;
			// The text set here is replaced by DialogUtilities.getHusbandName() in afterModelSet
			// once the model is known.
			husbandLabel = new JLabel();
			husbandLabel.setName("JLabel2");
			husbandLabel.setText("Ehemann / Alleinstehende(r)");
			GridBagConstraints gridBagConstraintsEhefrauLabel = new GridBagConstraints();
			gridBagConstraintsEhefrauLabel.gridx = 1;
			gridBagConstraintsEhefrauLabel.anchor = GridBagConstraints.EAST;
			gridBagConstraintsEhefrauLabel.weightx = 1.0;
			gridBagConstraintsEhefrauLabel.insets = new Insets(0, 4, 4, 0);
			gridBagConstraintsEhefrauLabel.gridy = 1;
			// Both spouse labels share the component name "JLabel2", so the name cannot tell them
			// apart; only the field references can.
			wifeLabel = new JLabel();
			wifeLabel.setName("JLabel2");
			wifeLabel.setText("Ehefrau");
			GridBagConstraints gridBagConstraintsAhvBetragEhefrau = new GridBagConstraints();
			gridBagConstraintsAhvBetragEhefrau.gridy = 1;
			gridBagConstraintsAhvBetragEhefrau.weightx = 1.0;
			gridBagConstraintsAhvBetragEhefrau.insets = new Insets(0, 8, 4, 4);
			gridBagConstraintsAhvBetragEhefrau.gridx = 2;
			GridBagConstraints gridBagConstraintsAhvBetragMann = new GridBagConstraints();
			gridBagConstraintsAhvBetragMann.gridy = 0;
			gridBagConstraintsAhvBetragMann.weightx = 1.0;
			gridBagConstraintsAhvBetragMann.insets = new Insets(0, 8, 4, 4);
			gridBagConstraintsAhvBetragMann.gridx = 2;
			ahvPanel = new JPanel();
			ahvPanel.setName("JPanel1");
			ahvPanel.setLayout(new GridBagLayout());
			ahvPanel.add(getHusbandAhvField(), gridBagConstraintsAhvBetragMann);
			ahvPanel.add(getWifeAhvField(), gridBagConstraintsAhvBetragEhefrau);
			ahvPanel.add(wifeLabel, gridBagConstraintsEhefrauLabel);
			ahvPanel.add(husbandLabel, gridBagConstraintsVermoegensVerwaltLabel);
			ahvPanel.add(getManagementCostsLabel(), labelkonstraints);
			ahvPanel.add(getManagementCostsCombo(), gridBagConstraintsVermoegensVerwaltCombo);
			ahvPanel.add(getManagementCostsField(), gridBagConstraintsVermoegensVerwaltField);
			ahvPanel.add(getManagementCostsButton(), gridBagConstraintsVermoegensVerwaltButton);
			ahvPanel.add(getTitleLabel(), gridBagConstraintsTitleLabel);
			ahvPanel.add(getOtherDeductionsField(), gridBagConstraintsOtherDeductionsField);
			ahvPanel.add(getOtherDeductionsButton(), gridBagConstraintsOtherDeductionsButton);
			ahvPanel.add(ahvHeaderLabel, gridBagConstraintsAhvInfo);

		}
		return ahvPanel;
	}

	/**
	 * This method initializes contentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel createContentPane() {
		if (contentPane == null) {
			// The content pane stacks the AHV panel on row 2, spanning three columns and filling
			// both directions, above the non-taxable panel on row 3. The placeholder takes column
			// 1 of row 3.
			GridBagConstraints gridBagConstraintsPlaceholder = new GridBagConstraints();
			gridBagConstraintsPlaceholder.gridx = 1;
			gridBagConstraintsPlaceholder.gridy = 3;
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraintsAhvPanel = new GridBagConstraints();
			gridBagConstraintsAhvPanel.gridx = 0;
			gridBagConstraintsAhvPanel.gridy = 2;
			gridBagConstraintsAhvPanel.fill = GridBagConstraints.BOTH;
			gridBagConstraintsAhvPanel.weightx = 1.0;
			gridBagConstraintsAhvPanel.gridwidth = 3;
			gridBagConstraintsAhvPanel.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraintsNonTaxablePanel = new GridBagConstraints();
			gridBagConstraintsNonTaxablePanel.gridx = 0;
			gridBagConstraintsNonTaxablePanel.gridy = 3;
			gridBagConstraintsNonTaxablePanel.fill = GridBagConstraints.BOTH;
			gridBagConstraintsNonTaxablePanel.weightx = 1.0;
			gridBagConstraintsNonTaxablePanel.insets = new Insets(0, 0, 0, 0);
			contentPane.add(createAhvPanel(), gridBagConstraintsAhvPanel);
			contentPane.add(getNonTaxablePanel(), gridBagConstraintsNonTaxablePanel);
			// The placeholder is given the management costs button as its reference component when
			// getPlaceholderPanel creates it.
			contentPane.add(getPlaceholderPanel(), gridBagConstraintsPlaceholder);
		}
		return contentPane;
	}

	/**
	 * This method initializes managementCostsField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getManagementCostsField() {
		if (managementCostsField == null) {
			// No model id is set here on purpose. refreshManagementCostsField picks it from the
			// current choice before each connect, so the field has no binding until afterModelSet
			// runs.
			managementCostsField = new IFIntegerField();
			managementCostsField.setName("VermVerwaltung02");
			managementCostsField.setColumns(8);
			managementCostsField.setDipId("Vermögensverwaltungskosten");
			managementCostsField.setUpdateMode(3);
		}
		return managementCostsField;
	}

	/**
	 * This method initializes otherDeductionsField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOtherDeductionsField() {
		if (otherDeductionsField == null) {
			otherDeductionsField = new IFIntegerField();
			otherDeductionsField.setName("Weitere02");
			// Read-only, so the value cannot be typed here. The button beside it opens the zoom
			// dialog with usage "weitere" on the same model.
			otherDeductionsField.setEditable(false);
			otherDeductionsField.setColumns(8);
			otherDeductionsField.setUpdateMode(3);
			otherDeductionsField.setModelId("K3_WABZ02");
		}
		return otherDeductionsField;
	}

	/**
	 * This method initializes otherDeductionsButton
	 *
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getOtherDeductionsButton() {
		if (otherDeductionsButton == null) {
			otherDeductionsButton = new IFDialogButton();
			otherDeductionsButton.setName("WeitereButton");
			otherDeductionsButton.setText("");
			otherDeductionsButton.setMargin(new Insets(0, 0, 0, 0));
			otherDeductionsButton.setActionCommand(WEITERE_USAGE);
			otherDeductionsButton.setDefaultCapable(false);
			otherDeductionsButton.setDipId("Weitere_Abzüge");
		}
		return otherDeductionsButton;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// Order matters: the content pane must be built and added before the listeners are
		// attached and the combo is filled. The getters would create the components anyway, but
		// the layout needs them inside their panels.
		setSectionTitle("3.7  AHV-Beiträge, soweit nicht schon berücksichtigt ");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		setName("UnterhaltsBeitraege");
		setDialogTitle("Weitere Abzüge");
		this.setSize(646, 324);
		setCancelable(true);
		this.add(createContentPane(), BorderLayout.CENTER);
		// The dialog listens to both magnifier buttons. Their action commands are exactly the two
		// constants that handleCommand tests.
		getOtherDeductionsButton().addActionListener(this);
		getManagementCostsButton().addActionListener(this);
		// These item strings must equal the values that afterModelSet defaults to and that
		// refreshManagementCostsField compares against. "Effektiv" in particular selects the
		// effective-amount binding.
		getManagementCostsCombo().addItem("Pauschal");
		getManagementCostsCombo().addItem("Effektiv");
	}

	@Override
	public void onFormDataChanged(ExtendedFormData source) {
		// The base handling runs first. Then "K3_KVVWPauschal" is registered with the new form
		// data through addShadowedId on each call.
		super.onFormDataChanged(source);
		source.addShadowedId("K3_KVVWPauschal");
	}

	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		// Spouse data is loaded right after binding and before the names are read, because
		// getHusbandName, getWifeName and applyMarriedVisibility below use it.
		DialogUtilities.loadSpouseData(getModel());
		
		husbandLabel.setFont(Fonts.getLabelFont());
		wifeLabel.setFont(Fonts.getLabelFont());

		
		// A new return with no stored choice gets "Pauschal". For example, a null value becomes
		// "Pauschal", and the refresh below then binds the field to "K3_KVVW02" and disables the
		// button. A non-null value other than "Effektiv" is kept, but it is still treated as
		// flat-rate.
		if (getModel().getValue("K3_VermoegVerwaltChoice02") == null) {
			getModel().setValue("K3_VermoegVerwaltChoice02", "Pauschal");
		}
		
		// This explicit refresh sets the first binding. The listener is only added at the end of
		// this method, so the default written above cannot reach valueChanged.
		refreshManagementCostsField();
		
		husbandLabel.setText(DialogUtilities.getHusbandName());
		wifeLabel.setText(DialogUtilities.getWifeName());
		// Visibility is applied to both wife components after the spouse data has loaded. The cast
		// picks the overload that takes a Component.
		DialogUtilities.applyMarriedVisibility(getWifeAhvField());
		DialogUtilities.applyMarriedVisibility((Component) wifeLabel);
		// From here on, each value change of the choice element, such as a combo selection,
		// rebinds the management costs field through valueChanged.
		getModel().findElement("K3_VermoegVerwaltChoice02").addValueChangedListener(this);
		
	}

	@Override
	public void handleCommand(Component sender, String commandKey, Object data) {

		// Both commands open the same UnterhaltZoomWeitere form and differ only in the "usage"
		// parameter. For example, the management costs button yields usage "verwaltungskosten",
		// and the other-deductions button yields usage "weitere".
		if (commandKey.equals(WEITERE_USAGE) || commandKey.equals(VERWALTUNGSKOSTEN_USAGE)) {
			FormDialog dmd = new UnterhaltZoomWeitere();
			Hashtable<String, String> mp = new Hashtable<String, String>();
			mp.put("usage", commandKey);
			dmd.setParameters(mp);
			IFDialog imd = DialogFactory.createDialog(dmd, getOwnerFrame());
			// The sub-dialog receives this dialog's own model, so anything it writes lands in the
			// model these fields are bound to.
			imd.setDataModel(getModel());
			imd.setVisible(true);
		} else {
			// Every other command, such as the info buttons' "INFOAHV", is left to the base class.
			super.handleCommand(sender, commandKey, data);
		}

	}

	/**
	 * This method initializes managementCostsCombo
	 *
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getManagementCostsCombo() {
		if (managementCostsCombo == null) {
			managementCostsCombo = new IFComboBox();
			managementCostsCombo.setUpdateMode(6);
			// Bound to the same choice id that afterModelSet defaults, that
			// refreshManagementCostsField reads and whose element carries this dialog as listener.
			managementCostsCombo.setModelId("K3_VermoegVerwaltChoice02");
			managementCostsCombo.setDipId("Vermögen-Combo");
		}
		return managementCostsCombo;
	}

	/**
	 * This method initializes managementCostsButton
	 *
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getManagementCostsButton() {
		if (managementCostsButton == null) {
			managementCostsButton = new IFDialogButton();
			managementCostsButton.setName("WeitereButton");
			managementCostsButton.setText("");
			managementCostsButton.setMargin(new Insets(0, 0, 0, 0));
			managementCostsButton.setActionCommand(VERWALTUNGSKOSTEN_USAGE);
			managementCostsButton.setDefaultCapable(false);
			managementCostsButton.setDipId("Vermögens-Lupe");
		}
		return managementCostsButton;
	}

	/**
	 * This method initializes husbandAhvField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getHusbandAhvField() {
		if (husbandAhvField == null) {
			husbandAhvField = new IFIntegerField();
			husbandAhvField.setName("AHVBetrag");
			husbandAhvField.setModelId("K2_BeitraegeAHVMann");
			// The dip id joins "AHVBeiträge_" with the husband suffix key. The wife field does the
			// same with the wife key, so the two fields get distinct ids even though they share
			// the component name.
			husbandAhvField.setDipId("AHVBeiträge_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
			husbandAhvField.setUpdateMode(3);
			husbandAhvField.setColumns(8);
		}
		return husbandAhvField;
	}

	/**
	 * This method initializes wifeAhvField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getWifeAhvField() {
		if (wifeAhvField == null) {
			wifeAhvField = new IFIntegerField();
			wifeAhvField.setName("AHVBetrag");
			wifeAhvField.setModelId("K2_BeitraegeAHVFrau");
			wifeAhvField.setDipId("AHVBeiträge_" + DialogUtilities.DIPSuffix.WIFE.getKey());
			wifeAhvField.setUpdateMode(3);
			wifeAhvField.setColumns(8);
		}
		return wifeAhvField;
	}

	/**
	 * This method initializes realEstateField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getRealEstateField() {
		if (realEstateField == null) {
			realEstateField = new IFIntegerField();
			realEstateField.setColumns(8);
			realEstateField.setUpdateMode(3);
			realEstateField.setModelId("K3_KNSTBARLIEG");
			realEstateField.setDipId("Liegenschaftshandel");
		}
		return realEstateField;
	}

	/**
	 * This method initializes freeSharesField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFreeSharesField() {
		if (freeSharesField == null) {
			freeSharesField = new IFIntegerField();
			freeSharesField.setColumns(8);
			freeSharesField.setUpdateMode(3);
			freeSharesField.setModelId("K3_KNSTBARGRATISAKTIE");
			freeSharesField.setDipId("Gratisaktien");
		}
		return freeSharesField;
	}

	/**
	 * This method initializes freeSharesInfoButton
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getFreeSharesInfoButton() {
		if (freeSharesInfoButton == null) {
			freeSharesInfoButton = new IFInfoButton();
			freeSharesInfoButton.setName("InfoAhv");
			freeSharesInfoButton.setMargin(new Insets(0, 0, 0, 0));
			freeSharesInfoButton.setText("");
			freeSharesInfoButton.setInfoText("Im Wertschriftenverzeichnis aufgeführte geldwerte Leistungen aus Zuteilung von Gratisaktien sind hier wieder abziehbar.");
			freeSharesInfoButton.setActionCommand("INFOAHV");
		}
		return freeSharesInfoButton;
	}

	/**
	 * This method initializes placeholderPanel
	 *
	 * @return com.calbetra.swing.IFPlaceholderPanel
	 */
	private IFPlaceholderPanel getPlaceholderPanel() {
		if (placeholderPanel == null) {
			placeholderPanel = new IFPlaceholderPanel();
			// Takes the management costs button as its reference, so this getter also creates that
			// button if it does not exist yet.
			placeholderPanel.setReferenceComponent(getManagementCostsButton());
		}
		return placeholderPanel;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
	 */
	public void valueChanged(ValueChangedEvent event) {
		// The event is not inspected. Every change simply re-reads the choice from the model and
		// rebinds, so the same value set twice rebinds twice.
		refreshManagementCostsField();
	}

	// Binds the management costs field to the flat-rate or the effective amount, depending on the combo choice
	private void refreshManagementCostsField() {
		// The field is disconnected before its model id changes, so it does not keep a binding to
		// the previous id while the new one is set.
		getManagementCostsField().disconnect();
		// The constant comes first in the comparison, so a null choice falls through to the
		// flat-rate branch instead of throwing. For example, choosing "Effektiv" binds
		// "K3_VermVerwEffBetrag.0" and enables the magnifier for entering effective costs, while
		// "Pauschal" binds "K3_KVVW02" and disables it.
		if("Effektiv".equals(getModel().getValue("K3_VermoegVerwaltChoice02"))) {
			getManagementCostsField().setModelId("K3_VermVerwEffBetrag.0");
			getManagementCostsButton().setEnabled(true);
		} else {
			getManagementCostsField().setModelId("K3_KVVW02");
			getManagementCostsButton().setEnabled(false);
		}
		// Connecting to the current model and then reconnecting happens only after setModelId, so
		// the field shows and edits the value under the new id.
		getManagementCostsField().connect(getModel());
		getManagementCostsField().reconnect();
	}

}
