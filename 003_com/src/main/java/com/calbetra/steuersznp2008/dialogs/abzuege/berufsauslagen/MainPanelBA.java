/*
 * Builds a Swing form panel that shows, for husband and wife side by side, yearly totals of
 * work-related expenses in three groups: travel, extra costs and other expenses. Each total is an
 * integer field bound to a data model id, and most totals have a button whose action command
 * executeCommand turns into a detail dialog that shares this panel's data model. The constructor
 * builds the whole component tree. Each onModelChanged then registers the button listeners and
 * calls loadValues, which sets the spouse names and disables controls from the married flag,
 * employer, income and table values. onInputValueChanged keeps both bicycle totals at or below
 * 700.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.common.BoldFonts;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Receives value changes from the two bicycle fields, which loadValues registers it on, so it can
 * clamp them in onInputValueChanged.
 */
public class MainPanelBA extends FormMainPanel implements InputValueListener {

	/**
	 * Row captions of the travel group. They are created in getExtraCostsPanel and are added only
	 * to the husband panel's label column.
	 */
	private JLabel lblPublicTransport = null;

	private JLabel lblBikeMoped = null;

	private JLabel lblCarOver50cc = null;

	/**
	 * Husband's public transport total, bound to F41_MOeVTot. It is the only total field whose
	 * getter explicitly sets it enabled, editable and non-opaque. No button in this class sends
	 * the OEVMANN command.
	 */
	private IFIntegerField oevTotalHusband = null;

	/**
	 * Husband's bicycle total, bound to F41_MVeloTot. It is limited to 0..700 by the field's
	 * minimum and maximum, and clamped again in onInputValueChanged.
	 */
	private IFIntegerField bikeTotalHusband = null;

	/**
	 * Husband's car total, bound to F41_MAutoTot. loadValues disables it on every call, and the
	 * black disabled text colour keeps its value readable.
	 */
	private IFIntegerField carTotalHusband = null;

	/**
	 * Opens the car detail dialog for the husband through the AUTOMANN command. loadValues
	 * disables it when the husband has no employer, no net income and a one-row K2_HEAufstellung
	 * table.
	 */
	private IFDialogButton carHusbandButton = null;

	/**
	 * Wife's public transport total, bound to F41_FOeVTot.
	 */
	private IFIntegerField oevTotalWife = null;

	private IFIntegerField bikeTotalWife = null;

	/**
	 * Wife's car total, bound to F41_FAutoTot. It is disabled in loadValues, and
	 * disableWifeCarControls disables it again.
	 */
	private IFIntegerField carTotalWife = null;

	/**
	 * Opens the car detail dialog for the wife through the AUTOFRAU command. It is disabled when
	 * the person is not married, or when the wife has no employer, no income and a one-row table.
	 */
	private IFDialogButton carWifeButton = null;

	/**
	 * Container holding the husband panel in grid column 2 and the wife panel in grid column 3. It
	 * is created once in getExtraCostsPanel.
	 */
	private IFPanel extraCostsPanel = null;

	private JLabel lblFoodAbroad = null;

	private JLabel lblWeekStay = null;

	/**
	 * Husband's meal deduction total, bound to F41_AbzugEssen02. Its button sends VERPF_MANN.
	 */
	private IFIntegerField mealDeductionHusband = null;

	/**
	 * Husband's weekly stay total, bound to F41_WATotal02. Its button sends WOCH_MANN.
	 */
	private IFIntegerField weekStayTotalHusband = null;

	private IFDialogButton foodHusbandButton = null;

	private IFDialogButton weekHusbandButton = null;

	/**
	 * Wife's meal deduction total, bound to F41_EFAbzugEssen02.
	 */
	private IFIntegerField mealDeductionWife = null;

	private IFDialogButton foodWifeButton = null;

	private IFDialogButton weekWifeButton = null;

	/**
	 * Wife's weekly stay total, bound to F41_EFWATotal02.
	 */
	private IFIntegerField weekStayTotalWife = null;

	private JLabel lblOtherExpenses = null;

	/**
	 * Husband's other expenses total, bound to F41_MUeTotMain. Its dialog is the separate
	 * BAAndereMann panel.
	 */
	private IFIntegerField otherTotalHusband = null;

	private IFDialogButton otherHusbandButton = null;

	/**
	 * Wife's other expenses total, bound to F41_FUeTotMain. Its dialog is BAAndereFrau.
	 */
	private IFIntegerField otherTotalWife = null;

	private IFDialogButton otherWifeButton = null;

	/**
	 * Column heading of the husband panel. It starts as "Ehemann / Alleinstehende(r)" and is
	 * replaced by the K1_EhemannName value when that value is not null.
	 */
	private JLabel lblHusband = null;

	/**
	 * Column heading of the wife panel. It starts as "Ehefrau" and is replaced by K1_EhefrauName
	 * when that value is present.
	 */
	private JLabel lblWife = null;

	// Status variables
	private boolean married = false;

	/**
	 * True when the data model holds a non-null value under K2_HEARBGEBER.0. It is set in
	 * loadValues and only read there.
	 */
	private boolean hasHusbandEmployer = false;

	private boolean hasWifeEmployer = false;

	/**
	 * True when E1_HaupterwerbNettoMann, converted by NumberMath.toInt, is above zero. A value of
	 * 0 or a negative value leaves it false.
	 */
	private boolean husbandHasNetIncome = false;

	private boolean wifeHasNetIncome = false;

	/**
	 * Grid with three columns: captions in column 0, totals in column 1 and dialog buttons in
	 * column 2. Rows 1, 5 and 8 hold the three group headings.
	 */
	private JPanel husbandPanel = null;

	/**
	 * Grid with totals in column 0 and buttons in column 1. It has no caption column, so
	 * placeholders take the group heading rows.
	 */
	private JPanel wifePanel = null;

	private JLabel lblExtraCosts = null;

	private JLabel lblOtherCosts = null;

	private JLabel lblTravelCosts = null;

	/**
	 * Placeholders in the wife panel's group-heading rows. Each is handed the matching husband
	 * heading label.
	 */
	private IFPlaceholderPanel travelPlaceholder = null;

	private IFPlaceholderPanel extraPlaceholder = null;

	private IFPlaceholderPanel otherPlaceholder = null;

	/**
	 * This method initializes this
	 * 
	 */
	public MainPanelBA() {
		super();
		// The component tree is complete after construction. Listeners, fonts and data values are
		// applied later, each time onModelChanged runs.
		initLayout();
	}

	/**
	 * This method initializes the layout of this panel
	 */
	private void initLayout() {
		// Of these constraints, only the row-1 set is passed to add below. All three keep the
		// content at the top with horizontal fill and no vertical weight.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weighty = 0.0D;
		gridBagConstraints1.anchor = GridBagConstraints.NORTH;
		gridBagConstraints1.gridy = 2;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weighty = 0.0D;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.gridy = 1;
		GridBagConstraints gridBagConstraints01 = new GridBagConstraints();
		gridBagConstraints01.gridx = 0;
		gridBagConstraints01.weightx = 0.0D;
		gridBagConstraints01.anchor = GridBagConstraints.NORTH;
		gridBagConstraints01.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints01.weighty = 0.0D;
		gridBagConstraints01.gridy = 0;

		this.setLayout(new GridBagLayout());
		// Fixed initial bounds of 607 by 379 pixels. The layout manager still places the children
		// inside them.
		this.setBounds(new Rectangle(0, 0, 607, 379));
		// Help topic key for this panel. Header and footer of the form frame are hidden.
		this.setHelpTopic("berufsauslagen");
		this.setFooterVisible(false);
		this.setHeaderVisible(false);

		// Building the extra-costs panel here also creates every label, field and button, so all
		// later getters return existing instances.
		this.add(getExtraCostsPanel(), gridBagConstraints);
	}

	/**
	 * Called from onModelChanged before loadValues. It sets the heading, registers this panel on
	 * the eight dialog buttons, and sets the bold heading font on both column labels. The labels
	 * exist by now because the constructor created them.
	 */
	public void initListeners() {
		setHeading("Berufsauslagen");

		// The panel is the action listener of every button; the commands set in the getters decide
		// which dialog executeCommand opens.
		this.getCarHusbandButton().addActionListener(this);
		this.getCarWifeButton().addActionListener(this);
		this.getFoodHusbandButton().addActionListener(this);
		this.getFoodWifeButton().addActionListener(this);
		this.getWeekHusbandButton().addActionListener(this);
		this.getWeekWifeButton().addActionListener(this);
		this.getOtherWifeButton().addActionListener(this);
		this.getOtherHusbandButton().addActionListener(this);
		lblHusband.setFont(BoldFonts.getHeadingFont());
		lblWife.setFont(BoldFonts.getHeadingFont());
	}

	public void loadValues() {
		// Runs before any value is read from the model, so whatever it loads into the model is
		// visible to the name and flag reads below.
		DialogUtilities.loadSpouseInfo(getDataModel());

		// Both names are read as strings. A null value keeps the default heading text set in
		// getExtraCostsPanel.
		String hname = (String) getDataModel().getValue("K1_EhemannName");
		String fname = (String) getDataModel().getValue("K1_EhefrauName");

		// Fonts are applied here as well as in initListeners, so the three group headings become
		// bold each time values are loaded.
		lblHusband.setFont(BoldFonts.getHeadingFont());
		lblWife.setFont(BoldFonts.getHeadingFont());
		lblTravelCosts.setFont(BoldFonts.getHeadingFont());
		lblExtraCosts.setFont(BoldFonts.getHeadingFont());
		lblOtherCosts.setFont(BoldFonts.getHeadingFont());
		
		if (hname != null)
			lblHusband.setText(hname);
		if (fname != null)
			lblWife.setText(fname);

		// Both car totals are always read-only here. Their black disabled text colour keeps the
		// value legible.
		getCarTotalHusband().setEnabled(false);
		getCarTotalWife().setEnabled(false);

		// Disable wife buttons if the user is not married
		married = NumberMath.toBoolean(getDataModel().getValue("K1_IstVerheiratet"));
		// NumberMath.toBoolean turns the stored K1_IstVerheiratet value into the married flag.
		// When it is false, the four wife dialog buttons are disabled through
		// disableHusbandExpenseButtons.
		if (!married){
			disableHusbandExpenseButtons();
		}

		// Determine if the user has some employer
		hasHusbandEmployer = (null != getDataModel().getValue(
				"K2_HEARBGEBER.0"));

		// Net income counts only when positive. For example, 0 gives false and 1 gives true.
		husbandHasNetIncome = (NumberMath.toInt(getDataModel()
				.getValue("E1_HaupterwerbNettoMann")) > 0);

		// Requires an IFTableModel under K2_HEAufstellung in the data model. Its row count is read
		// directly in the check below.
		IFTableModel mannModel = (IFTableModel) getDataModel()
				.findElement("K2_HEAufstellung");

		// If he doesnt, disable husband controls
		if (!hasHusbandEmployer && !husbandHasNetIncome&& mannModel.getRowCount() == 1){
			disableHusbandCarButton();
		}
			

		// The same for the wife
		hasWifeEmployer = (null != getDataModel().getValue("K2_EFHEARBGEBER.0"));
		wifeHasNetIncome = (NumberMath.toInt(getDataModel().getValue(
				"E1_HaupterwerbNettoFrau")) > 0);

		// Requires an IFTableModel under K2_EFHEAufstellung, read the same way as the husband's
		// table.
		IFTableModel frauModel = (IFTableModel) getDataModel()
				.findElement("K2_EFHEAufstellung");

		// With no employer, no positive income and exactly one table row, both the wife's car
		// button and her car total are disabled.
		if (!hasWifeEmployer && !wifeHasNetIncome && frauModel.getRowCount() == 1){
			disableWifeCarControls();
		}

		// Registers this panel so onInputValueChanged can cap both bicycle totals at 700. The
		// registration happens in every loadValues call.
		getBikeTotalHusband().addInputValueListener(this);
		getBikeTotalWife().addInputValueListener(this);

	}

	/**
	 * Disables the wife column's car, meal, weekly stay and other dialog buttons. The wife's total
	 * fields keep their enabled state.
	 */
	private void disableHusbandExpenseButtons() {
		
		getCarWifeButton().setEnabled(false);
		getFoodWifeButton().setEnabled(false);
		getWeekWifeButton().setEnabled(false);
		getOtherWifeButton().setEnabled(false);
	}

	
	/**
	 * Disables only the husband's car dialog button. The husband's car total is already disabled
	 * in loadValues.
	 */
	private void disableHusbandCarButton() {
		getCarHusbandButton().setEnabled(false);
	}

	/**
	 * Disables the wife's car button and car total together.
	 */
	private void disableWifeCarControls() {
		
		getCarWifeButton().setEnabled(false);
		getCarTotalWife().setEnabled(false);
	}

	
	/**
	 * This method initializes oevTotalHusband
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOevTotalHusband() {
		// Created on the first call only; later calls return the same instance, so
		// buildHusbandPanel and the value code share one field.
		if (oevTotalHusband == null) {
			oevTotalHusband = new IFIntegerField();
			oevTotalHusband.setEnabled(true);
			oevTotalHusband.setOpaque(false);
			oevTotalHusband.setDisabledTextColor(Color.black);
			oevTotalHusband.setEditable(true);
			oevTotalHusband.setColumns(8);
			oevTotalHusband.setUpdateMode(3);
			// Model id the field reads and writes. All totals share the component name
			// TotKostenBund, so the model id is what tells them apart.
			oevTotalHusband.setModelId("F41_MOeVTot");
			oevTotalHusband.setName("TotKostenBund");
		}
		return oevTotalHusband;
	}

	/**
	 * This method initializes bikeTotalHusband
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBikeTotalHusband() {
		if (bikeTotalHusband == null) {
			bikeTotalHusband = new IFIntegerField();
			bikeTotalHusband.setColumns(8);
			bikeTotalHusband
					.setUpdateMode(3);
			bikeTotalHusband.setModelId("F41_MVeloTot");
			// Range 0 to 700 on the field itself, matching the "max. 700CHF" caption and the clamp
			// in onInputValueChanged.
			bikeTotalHusband.setMinimum(0.0);
			bikeTotalHusband.setMaximum(700.0);
			bikeTotalHusband.setName("TotKostenBund");
		}
		return bikeTotalHusband;
	}

	/**
	 * This method initializes carTotalHusband
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getCarTotalHusband() {
		if (carTotalHusband == null) {
			carTotalHusband = new IFIntegerField();
			// Disabled text stays black because loadValues disables this field every time.
			carTotalHusband.setDisabledTextColor(Color.black);
			carTotalHusband.setColumns(8);
			carTotalHusband.setUpdateMode(3);
			carTotalHusband.setModelId("F41_MAutoTot");
			carTotalHusband.setName("TotKostenBund");
		}
		return carTotalHusband;
	}

	/**
	 * This method initializes carHusbandButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getCarHusbandButton() {
		if (carHusbandButton == null) {
			carHusbandButton = new com.calbetra.swing.IFDialogButton();
			carHusbandButton.setName("AutoMann");
			// Zero margins and empty text keep the button small next to its total field. It cannot
			// become the dialog's default button.
			carHusbandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			carHusbandButton.setText("");
			carHusbandButton.setDefaultCapable(false);
			// Must match the AUTOMANN string compared in executeCommand, or the car dialog will
			// not open.
			carHusbandButton.setActionCommand("AUTOMANN");
		}
		return carHusbandButton;
	}

	/**
	 * This method initializes oevTotalWife
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOevTotalWife() {
		if (oevTotalWife == null) {
			oevTotalWife = new IFIntegerField();
			oevTotalWife.setDisabledTextColor(Color.black);
			oevTotalWife.setColumns(8);
			oevTotalWife.setUpdateMode(3);
			oevTotalWife.setModelId("F41_FOeVTot");
			oevTotalWife.setName("TotKostenBund");
		}
		return oevTotalWife;
	}

	/**
	 * This method initializes bikeTotalWife
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBikeTotalWife() {
		if (bikeTotalWife == null) {
			bikeTotalWife = new IFIntegerField();
			bikeTotalWife.setDisabledTextColor(Color.black);
			bikeTotalWife.setColumns(8);
			bikeTotalWife
					.setUpdateMode(3);
			bikeTotalWife.setModelId("F41_FVeloTot");
			// Same 0 to 700 limits as the husband's bicycle field.
			bikeTotalWife.setMinimum(0.0);
			bikeTotalWife.setMaximum(700.0);
			bikeTotalWife.setName("TotKostenBund");
		}
		return bikeTotalWife;
	}

	/**
	 * This method initializes carTotalWife
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getCarTotalWife() {
		if (carTotalWife == null) {
			carTotalWife = new IFIntegerField();
			carTotalWife.setDisabledTextColor(Color.black);
			carTotalWife.setColumns(8);
			carTotalWife.setUpdateMode(3);
			carTotalWife.setModelId("F41_FAutoTot");
			carTotalWife.setName("TotKostenBund");
		}
		return carTotalWife;
	}

	/**
	 * This method initializes carWifeButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getCarWifeButton() {
		if (carWifeButton == null) {
			carWifeButton = new com.calbetra.swing.IFDialogButton();
			carWifeButton.setName("AutoFrau");
			carWifeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			carWifeButton.setText("");
			carWifeButton.setDefaultCapable(false);
			// Must match the AUTOFRAU string compared in executeCommand.
			carWifeButton.setActionCommand("AUTOFRAU");
		}
		return carWifeButton;
	}

	/**
	 * This method initializes extraCostsPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getExtraCostsPanel() {
		if (extraCostsPanel == null) {
			// The wife panel sits right of the husband panel in the same row. It fills its cell in
			// both directions, while the husband panel keeps its preferred size.
			GridBagConstraints pgBC = new GridBagConstraints();
			pgBC.gridheight = 1;
			pgBC.gridy = 0;
			pgBC.fill = GridBagConstraints.BOTH;
			pgBC.anchor = GridBagConstraints.NORTH;
			pgBC.gridx = 3;
			GridBagConstraints mgBC = new GridBagConstraints();
			mgBC.gridheight = 1;
			mgBC.gridy = 0;
			mgBC.gridx = 2;
			// The labels are created before either panel is built. buildHusbandPanel adds them,
			// and the wife placeholders take the heading labels, so moving this later would pass
			// null to Container.add and fail.
			lblTravelCosts = new JLabel();
			lblTravelCosts.setText("Fahrkosten");
			lblOtherCosts = new JLabel();
			// German umlauts are given as Unicode escapes so the texts do not depend on the source
			// file encoding.
			lblOtherCosts.setText("\u00dcbrige Berufsauslagen");
			lblExtraCosts = new JLabel();
			lblExtraCosts.setText("Mehrkosten");
			lblWife = new JLabel();
			lblWife.setName("labelPartner");
			lblWife.setText("Ehefrau");
			lblWife.setHorizontalAlignment(SwingConstants.LEADING);
			lblHusband = new JLabel();
			lblHusband.setName("labelEinzel");
			lblHusband.setText("Ehemann / Alleinstehende(r)");
			lblHusband.setHorizontalAlignment(SwingConstants.LEADING);
			lblCarOver50cc = new JLabel();
			lblCarOver50cc.setText("Auto/Motorrad \u00fcber 50ccm");
			lblBikeMoped = new JLabel();
			// Caption stating the 700 limit that both bicycle fields enforce.
			lblBikeMoped.setText("Fahrrad/Motorfahrrad (max. 700CHF)");
			lblPublicTransport = new JLabel();
			lblPublicTransport.setText("\u00d6ffentliche Verkehrsmittel");
			lblOtherExpenses = new JLabel();
			lblOtherExpenses.setText("\u00dcbrige Berufsauslagen");
			lblWeekStay = new JLabel();
			lblWeekStay.setText("Wochenaufenthalt");
			lblFoodAbroad = new JLabel();
			lblFoodAbroad.setText("Ausw\u00e4rtige Verpflegung");
			extraCostsPanel = new IFPanel();
			extraCostsPanel.setLayout(new GridBagLayout());
			extraCostsPanel.setName("Mehrkosten");
			extraCostsPanel.setBorder(null);
			// The husband panel is built first. The wife panel's placeholders use heading labels
			// that the husband panel has already added.
			extraCostsPanel.add(this.buildHusbandPanel(), mgBC);
			extraCostsPanel.add(this.buildWifePanel(), pgBC);
		}
		return extraCostsPanel;
	}

	/**
	 * This method initializes mealDeductionHusband
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getMealDeductionHusband() {
		if (mealDeductionHusband == null) {
			mealDeductionHusband = new IFIntegerField();
			mealDeductionHusband.setDisabledTextColor(Color.black);
			mealDeductionHusband.setColumns(8);
			mealDeductionHusband
					.setUpdateMode(3);
			// Meal deduction model id for the husband. It is paired with the VERPF_MANN dialog
			// button.
			mealDeductionHusband.setModelId("F41_AbzugEssen02");
			mealDeductionHusband.setName("TotKostenBund");
		}
		return mealDeductionHusband;
	}

	/**
	 * This method initializes weekStayTotalHusband
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getWeekStayTotalHusband() {
		if (weekStayTotalHusband == null) {
			weekStayTotalHusband = new IFIntegerField();
			weekStayTotalHusband.setDisabledTextColor(Color.black);
			weekStayTotalHusband.setColumns(8);
			weekStayTotalHusband
					.setUpdateMode(3);
			// Weekly stay total for the husband. It is paired with the WOCH_MANN dialog button.
			weekStayTotalHusband.setModelId("F41_WATotal02");
			weekStayTotalHusband.setName("TotKostenBund");
		}
		return weekStayTotalHusband;
	}

	/**
	 * This method initializes foodHusbandButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getFoodHusbandButton() {
		if (foodHusbandButton == null) {
			foodHusbandButton = new com.calbetra.swing.IFDialogButton();
			foodHusbandButton.setName("VerpflegungMann");
			foodHusbandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			foodHusbandButton.setText("");
			foodHusbandButton.setDefaultCapable(false);
			// Opens PanelBAVerpflegung with type verpflegungMann in executeCommand.
			foodHusbandButton.setActionCommand("VERPF_MANN");
		}
		return foodHusbandButton;
	}

	/**
	 * This method initializes weekHusbandButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getWeekHusbandButton() {
		if (weekHusbandButton == null) {
			weekHusbandButton = new com.calbetra.swing.IFDialogButton();
			weekHusbandButton.setName("WocheMann");
			weekHusbandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			weekHusbandButton.setText("");
			weekHusbandButton.setDefaultCapable(false);
			// Opens PanelBAWochenaufenthalt with type wochenaufenthaltMann.
			weekHusbandButton.setActionCommand("WOCH_MANN");
		}
		return weekHusbandButton;
	}

	/**
	 * This method initializes mealDeductionWife
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getMealDeductionWife() {
		if (mealDeductionWife == null) {
			mealDeductionWife = new IFIntegerField();
			mealDeductionWife.setDisabledTextColor(Color.black);
			mealDeductionWife.setColumns(8);
			mealDeductionWife.setUpdateMode(3);
			// Wife meal deduction id, parallel to F41_AbzugEssen02 for the husband.
			mealDeductionWife.setModelId("F41_EFAbzugEssen02");
			mealDeductionWife.setName("TotKostenBund");
		}
		return mealDeductionWife;
	}

	/**
	 * This method initializes foodWifeButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getFoodWifeButton() {
		if (foodWifeButton == null) {
			foodWifeButton = new com.calbetra.swing.IFDialogButton();
			foodWifeButton.setName("VerpflegungFrau");
			foodWifeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			foodWifeButton.setText("");
			foodWifeButton.setDefaultCapable(false);
			// Opens PanelBAVerpflegung with type verpflegungFrau. It is disabled when not married.
			foodWifeButton.setActionCommand("VERPF_FRAU");
		}
		return foodWifeButton;
	}

	/**
	 * This method initializes weekWifeButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getWeekWifeButton() {
		if (weekWifeButton == null) {
			weekWifeButton = new com.calbetra.swing.IFDialogButton();
			weekWifeButton.setName("WocheFrau");
			weekWifeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			weekWifeButton.setText("");
			weekWifeButton.setDefaultCapable(false);
			// Opens PanelBAWochenaufenthalt with type wochenaufenthaltFrau. It is disabled when
			// not married.
			weekWifeButton.setActionCommand("WOCH_FRAU");
		}
		return weekWifeButton;
	}

	/**
	 * This method initializes weekStayTotalWife
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getWeekStayTotalWife() {
		if (weekStayTotalWife == null) {
			weekStayTotalWife = new IFIntegerField();
			weekStayTotalWife.setDisabledTextColor(Color.black);
			weekStayTotalWife.setColumns(8);
			weekStayTotalWife.setUpdateMode(3);
			weekStayTotalWife.setModelId("F41_EFWATotal02");
			weekStayTotalWife.setName("TotKostenBund");
		}
		return weekStayTotalWife;
	}

	/**
	 * This method initializes otherTotalHusband
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOtherTotalHusband() {
		if (otherTotalHusband == null) {
			otherTotalHusband = new IFIntegerField();
			otherTotalHusband.setDisabledTextColor(Color.black);
			otherTotalHusband.setColumns(8);
			otherTotalHusband.setUpdateMode(3);
			// Other expenses total for the husband, shown beside the UEBRIGEMANN button.
			otherTotalHusband.setModelId("F41_MUeTotMain");
			otherTotalHusband.setName("TotKostenBund");
		}
		return otherTotalHusband;
	}

	/**
	 * This method initializes otherHusbandButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getOtherHusbandButton() {
		if (otherHusbandButton == null) {
			otherHusbandButton = new com.calbetra.swing.IFDialogButton();
			otherHusbandButton.setName("UebrigeMann");
			otherHusbandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			otherHusbandButton.setText("");
			otherHusbandButton.setDefaultCapable(false);
			// Opens BAAndereMann. Unlike the other pairs, husband and wife use different panel
			// classes here, and they still receive a type parameter.
			otherHusbandButton.setActionCommand("UEBRIGEMANN");
		}
		return otherHusbandButton;
	}

	/**
	 * This method initializes otherTotalWife
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOtherTotalWife() {
		if (otherTotalWife == null) {
			otherTotalWife = new IFIntegerField();
			otherTotalWife.setDisabledTextColor(Color.black);
			otherTotalWife.setColumns(8);
			otherTotalWife.setUpdateMode(3);
			// Other expenses total for the wife, shown beside the UEBRIGEFRAU button.
			otherTotalWife.setModelId("F41_FUeTotMain");
			otherTotalWife.setName("TotKostenBund");
		}
		return otherTotalWife;
	}

	/**
	 * This method initializes otherWifeButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getOtherWifeButton() {
		if (otherWifeButton == null) {
			otherWifeButton = new com.calbetra.swing.IFDialogButton();
			otherWifeButton.setName("UebrigeFrau");
			otherWifeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			otherWifeButton.setText("");
			otherWifeButton.setDefaultCapable(false);
			// Opens BAAndereFrau. It is disabled when not married.
			otherWifeButton.setActionCommand("UEBRIGEFRAU");
		}
		return otherWifeButton;
	}

	// * Eventhandling
	public void executeCommand(Component source, String command,
			Object object) {

		Object result = null;
		// Compares the command against ten fixed strings. Any other command is passed to the
		// superclass implementation, so commands unknown here still reach FormMainPanel.
		if (command.equals("OEVMANN")) {
			// Every branch follows the same steps: create the detail panel in a dialog owned by
			// the parent frame, pass a type parameter, hand over this panel's data model, show the
			// dialog and read its accepted flag.
			IFDialog dlg = DialogAction
					.createDialogForPanel(new PanelBAOEV(), this.getParentFrame());
			// The type value tells the shared dialog panel which spouse's values it works on. The
			// OEV and AUTO pairs use the same panel class with different types.
			java.util.Hashtable params = new java.util.Hashtable();
			params.put("type", "oevMann");
			dlg.applyParameters(params);
			// The dialog gets the same data model object that this panel uses. It is set after the
			// parameters are applied and before the dialog is shown.
			dlg.setDataModel(this.getDataModel());
			dlg.setVisible(true);
			dlg.getAccepted();
		} else if (command.equals("OEVFRAU")) {
			IFDialog dlg = DialogAction
					.createDialogForPanel(new PanelBAOEV(), this.getParentFrame());
			java.util.Hashtable params = new java.util.Hashtable();
			params.put("type", "oevFrau");
			dlg.applyParameters(params);
			dlg.setDataModel(this.getDataModel());
			dlg.setVisible(true);
			dlg.getAccepted();
		} else if (command.equals("AUTOMANN")) {
			IFDialog dlg = DialogAction
					.createDialogForPanel(new PanelBAAuto(), this.getParentFrame());
			java.util.Hashtable params = new java.util.Hashtable();
			params.put("type", "autoMann");
			dlg.applyParameters(params);
			dlg.setDataModel(this.getDataModel());
			dlg.setVisible(true);
			dlg.getAccepted();
		} else if (command.equals("AUTOFRAU")) {
			IFDialog dlg = DialogAction
					.createDialogForPanel(new PanelBAAuto(), this.getParentFrame());
			java.util.Hashtable params = new java.util.Hashtable();
			params.put("type", "autoFrau");
			dlg.applyParameters(params);
			dlg.setDataModel(this.getDataModel());
			dlg.setVisible(true);
			dlg.getAccepted();
		} else if (command.equals("VERPF_MANN")) {
			IFDialog dlg = DialogAction
					.createDialogForPanel(new PanelBAVerpflegung(), this.getParentFrame());
			java.util.Hashtable params = new java.util.Hashtable();
			params.put("type", "verpflegungMann");
			dlg.applyParameters(params);
			dlg.setDataModel(this.getDataModel());
			dlg.setVisible(true);
			dlg.getAccepted();
		} else if (command.equals("VERPF_FRAU")) {
			IFDialog dlg = DialogAction
					.createDialogForPanel(new PanelBAVerpflegung(), this.getParentFrame());
			java.util.Hashtable params = new java.util.Hashtable();
			params.put("type", "verpflegungFrau");
			dlg.applyParameters(params);
			dlg.setDataModel(this.getDataModel());
			dlg.setVisible(true);
			dlg.getAccepted();
		} else if (command.equals("WOCH_MANN")) {
			IFDialog dlg = DialogAction
					.createDialogForPanel(new PanelBAWochenaufenthalt(),
							this.getParentFrame());
			java.util.Hashtable params = new java.util.Hashtable();
			params.put("type", "wochenaufenthaltMann");
			dlg.applyParameters(params);
			dlg.setDataModel(this.getDataModel());
			dlg.setVisible(true);
			dlg.getAccepted();
		} else if (command.equals("WOCH_FRAU")) {
			IFDialog dlg = DialogAction
					.createDialogForPanel(new PanelBAWochenaufenthalt(),
							this.getParentFrame());
			java.util.Hashtable params = new java.util.Hashtable();
			params.put("type", "wochenaufenthaltFrau");
			dlg.applyParameters(params);
			dlg.setDataModel(this.getDataModel());
			dlg.setVisible(true);
			dlg.getAccepted();
		} else if (command.equals("UEBRIGEMANN")) {
			IFDialog dlg = DialogAction
					.createDialogForPanel(new BAAndereMann(), this.getParentFrame());
			java.util.Hashtable params = new java.util.Hashtable();
			params.put("type", "uebrigeMann");
			dlg.applyParameters(params);
			dlg.setDataModel(this.getDataModel());
			dlg.setVisible(true);
			dlg.getAccepted();
		} else if (command.equals("UEBRIGEFRAU")) {
			IFDialog dlg = DialogAction
					.createDialogForPanel(new BAAndereFrau(), this.getParentFrame());
			java.util.Hashtable params = new java.util.Hashtable();
			params.put("type", "uebrigeFrau");
			dlg.applyParameters(params);
			dlg.setDataModel(this.getDataModel());
			dlg.setVisible(true);
			dlg.getAccepted();
		} else

			super.executeCommand(source, command, object);
	}

	/**
	 * Called for value changes of any field this panel listens to. Only the two bicycle sources
	 * are handled, each compared by identity with the field instance.
	 */
	public void onInputValueChanged(InputValueEvent e) {
		// Bicycle costs are capped at 700
		if (e.getSource() == getBikeTotalHusband()) {
			// Values above 700 are written back as 700. For example, 850 becomes 700, while 700
			// and 699 stay as they are. The clamp writes through setValue on the same field.
			if (NumberMath.toInt(getBikeTotalHusband().getValue()) > 700) {
				getBikeTotalHusband().setValue(new Integer(700));
			}
		}
		// Same clamp for the wife's bicycle total.
		if (e.getSource() == getBikeTotalWife()) {
			if (NumberMath.toInt(getBikeTotalWife().getValue()) > 700) {
				getBikeTotalWife().setValue(new Integer(700));
			}
		}

	}

	/**
	 * This method initializes husbandPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel buildHusbandPanel() {
		// Built once and cached. The labels it adds must already exist, which getExtraCostsPanel
		// ensures by creating them first.
		if (husbandPanel == null) {
			// Caption constraints use column 0 with west anchor and left and right insets. Rows 1,
			// 5 and 8 hold group headings, and the rest hold item captions.
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints18.gridy = 8;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints17.gridy = 5;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 9;
			gridBagConstraints16.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 7;
			gridBagConstraints15.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 6;
			gridBagConstraints14.insets = new Insets(0, 4, 4, 8);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 9;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 9;
			// Total fields in column 1 get all the extra width (weightx 1) but do not stretch
			// (fill NONE). Anchored east, they line up at the right edge.
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 7;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 7;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 6;
			gridBagConstraints9.insets = new Insets(0, 0, 4, 8);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 6;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.insets = new Insets(0, 4, 2, 8);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.insets = new Insets(0, 4, 4, 8);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.insets = new Insets(0, 4, 4, 8);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// Buttons sit in column 2, in the same row as their total: car in row 4, meal in row
			// 6, weekly stay in row 7 and other in row 9.
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints1a = new GridBagConstraints();
			gridBagConstraints1a.anchor = GridBagConstraints.EAST;
			gridBagConstraints1a.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints1a.gridx = 1;
			gridBagConstraints1a.gridy = 2;
			gridBagConstraints1a.weightx = 1.0D;
			gridBagConstraints1a.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints01 = new GridBagConstraints();
			gridBagConstraints01.insets = new Insets(0, 0, 4, 0);
			// A gridy of -1 is GridBagConstraints.RELATIVE. As the first component added, the
			// heading lands in the top row above the total column.
			gridBagConstraints01.gridy = -1;
			gridBagConstraints01.gridx = 1;
			husbandPanel = new JPanel();
			husbandPanel.setLayout(new GridBagLayout());
			husbandPanel.add(this.lblHusband, gridBagConstraints01);
			// Rows 2, 3 and 4 hold public transport, bicycle and car. Only the car row has a
			// dialog button.
			husbandPanel.add(this.getOevTotalHusband(), gridBagConstraints1a);
			husbandPanel.add(this.getBikeTotalHusband(), gridBagConstraints);
			husbandPanel.add(this.getCarTotalHusband(), gridBagConstraints1);
			husbandPanel.add(this.getCarHusbandButton(), gridBagConstraints2);
			husbandPanel.add(lblPublicTransport, gridBagConstraints3);
			husbandPanel.add(lblBikeMoped, gridBagConstraints4);
			husbandPanel.add(lblCarOver50cc, gridBagConstraints5);
			husbandPanel.add(this.getMealDeductionHusband(), gridBagConstraints6);
			husbandPanel.add(this.getFoodHusbandButton(), gridBagConstraints9);
			husbandPanel.add(this.getWeekStayTotalHusband(), gridBagConstraints10);
			husbandPanel.add(this.getWeekHusbandButton(), gridBagConstraints11);
			husbandPanel.add(this.getOtherTotalHusband(), gridBagConstraints12);
			husbandPanel.add(this.getOtherHusbandButton(), gridBagConstraints13);
			husbandPanel.add(lblFoodAbroad, gridBagConstraints14);
			husbandPanel.add(lblWeekStay, gridBagConstraints15);
			husbandPanel.add(lblOtherExpenses, gridBagConstraints16);
			husbandPanel.add(lblExtraCosts, gridBagConstraints17);
			husbandPanel.add(lblOtherCosts, gridBagConstraints18);
			// The travel heading is added last but sits in row 1, because the row comes from the
			// constraints and not from the order of the add calls.
			husbandPanel.add(lblTravelCosts, gridBagConstraints8);
		}
		return husbandPanel;
	}

	/**
	 * This method initializes wifePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel buildWifePanel() {
		// Built once and cached. Row numbers match the husband panel so that, row by row, the same
		// item appears in both panels.
		if (wifePanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints7.gridy = 8;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints6.gridy = 5;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			// Wife buttons use column 1, next to the totals in column 0, in rows 4, 6, 7 and 9
			// like the husband's buttons.
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 9;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 9;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 7;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 7;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
			gridBagConstraints0.anchor = GridBagConstraints.EAST;
			gridBagConstraints0.gridx = 1;
			gridBagConstraints0.gridy = 6;
			gridBagConstraints0.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 6;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints01 = new GridBagConstraints();
			gridBagConstraints01.anchor = GridBagConstraints.EAST;
			gridBagConstraints01.gridx = 1;
			gridBagConstraints01.gridy = 4;
			gridBagConstraints01.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints02 = new GridBagConstraints();
			gridBagConstraints02.anchor = GridBagConstraints.EAST;
			gridBagConstraints02.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints02.gridx = 0;
			gridBagConstraints02.gridy = 4;
			gridBagConstraints02.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.anchor = GridBagConstraints.EAST;
			gridBagConstraints22.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.fill = GridBagConstraints.NONE;
			// The wife heading sits in row 0, column 0, above the totals.
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints32.gridy = 0;
			gridBagConstraints32.gridx = 0;
			wifePanel = new JPanel();
			wifePanel.setLayout(new GridBagLayout());
			wifePanel.add(lblWife, gridBagConstraints32);
			// Totals occupy column 0 in rows 2, 3 and 4 for travel, rows 6 and 7 for extra costs,
			// and row 9 for other expenses.
			wifePanel.add(this.getOevTotalWife(), gridBagConstraints22);
			wifePanel.add(this.getBikeTotalWife(), gridBagConstraints12);
			wifePanel.add(this.getCarTotalWife(), gridBagConstraints02);
			wifePanel.add(this.getCarWifeButton(), gridBagConstraints01);
			wifePanel.add(this.getMealDeductionWife(), gridBagConstraints);
			wifePanel.add(this.getFoodWifeButton(), gridBagConstraints0);
			wifePanel.add(this.getWeekStayTotalWife(), gridBagConstraints1);
			wifePanel.add(this.getWeekWifeButton(), gridBagConstraints2);
			wifePanel.add(this.getOtherTotalWife(), gridBagConstraints3);
			wifePanel.add(this.getOtherWifeButton(), gridBagConstraints4);
			// The placeholders fill rows 1, 5 and 8, where the husband panel has its group
			// headings. That keeps those rows occupied in the wife panel.
			wifePanel.add(this.getTravelPlaceholder(), gridBagConstraints5);
			wifePanel.add(this.getExtraPlaceholder(), gridBagConstraints6);
			wifePanel.add(this.getOtherPlaceholder(), gridBagConstraints7);
		}
		return wifePanel;
	}

	/**
	 * This method initializes travelPlaceholder
	 * 
	 * @return com.calbetra.swing.IFPlaceholderPanel
	 */
	private IFPlaceholderPanel getTravelPlaceholder() {
		// The placeholder takes the husband's travel heading label, and its size mode is set to 1.
		// The label itself stays in the husband panel.
		if (travelPlaceholder == null) {
			travelPlaceholder = new IFPlaceholderPanel();
			travelPlaceholder.setSizeMode(1);
			travelPlaceholder.setComponent(lblTravelCosts);
		}
		return travelPlaceholder;
	}

	/**
	 * This method initializes extraPlaceholder
	 * 
	 * @return com.calbetra.swing.IFPlaceholderPanel
	 */
	private IFPlaceholderPanel getExtraPlaceholder() {
		// Same pattern for the extra-costs heading row.
		if (extraPlaceholder == null) {
			extraPlaceholder = new IFPlaceholderPanel();
			extraPlaceholder.setSizeMode(1);
			extraPlaceholder.setComponent(lblExtraCosts);
		}
		return extraPlaceholder;
	}

	/**
	 * This method initializes otherPlaceholder
	 * 
	 * @return com.calbetra.swing.IFPlaceholderPanel
	 */
	private IFPlaceholderPanel getOtherPlaceholder() {
		// Same pattern for the other-expenses heading row.
		if (otherPlaceholder == null) {
			otherPlaceholder = new IFPlaceholderPanel();
			otherPlaceholder.setSizeMode(1);
			otherPlaceholder.setComponent(lblOtherCosts);
		}
		return otherPlaceholder;
	}


	/**
	 * Each model change first runs the superclass handling, then sets the heading and button
	 * listeners, then loads names, enables or disables controls, and registers the bicycle value
	 * listener.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		initListeners();
		// loadValues runs after initListeners. Both set the column heading fonts, and only
		// loadValues sets the group heading fonts and spouse names.
		loadValues();
	}
}
