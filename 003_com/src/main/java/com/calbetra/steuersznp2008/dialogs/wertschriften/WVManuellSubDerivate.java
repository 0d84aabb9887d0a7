/*
 * Builds the Swing input panel for one derivative holding in the manual securities entry, and
 * checks its required fields before the entry is accepted. Each component is made on its first
 * getter call, set up, and in most cases given a model id and update mode. initComponents then
 * puts a left panel and a right panel into this panel's GridBagLayout. Once a model is attached,
 * onModelChanged registers this panel as a value listener, and valueChanged enables the dividends
 * button from the model's IsKurslistenValor value. validateRequiredFields gathers the labels of
 * the empty required fields into one info message.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * GUI for the "Derivate"-tab on the "Manuell"-tab in the Wertschriften dialog.
 */
public class WVManuellSubDerivate extends com.calbetra.swing.IFPanel implements com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubIfc, com.calbetra.swing.event.ValueChangedListener {
	/**
	 * These three strings are added to the nominal type combo in initComponents, in this order:
	 * Nennwert, Stückzahl, Saldo. They are the item objects the combo shows, so changing a
	 * constant changes the visible choice and the value the combo holds for that choice.
	 */
	protected static final String amountTypeNominal = "Nennwert";
	protected static final String amountTypeUnits = "Stückzahl";
	protected static final String amountTypeBalance = "Saldo";

	/**
	 * Each component field starts as null and is created once by its matching getter. Code should
	 * reach a component through its getter, unless that getter is sure to have run already, as in
	 * initComponents for taxValueField and returnField.
	 */
	private com.calbetra.swing.IFDateField buyDateField = null;
	private com.calbetra.swing.IFIntegerField returnField = null;
	private com.calbetra.swing.IFLabel returnLabel = null;
	private com.calbetra.swing.IFTextArea detailsField = null;
	private javax.swing.JLabel detailsLabel = null;
	private com.calbetra.swing.IFDateField endDateField = null;
	private com.calbetra.swing.IFRadioButton noRadioButton = null;
	private com.calbetra.swing.IFRadioButton yesRadioButton = null;
	private javax.swing.JLabel chfLabel = null;
	private javax.swing.JLabel chfLabel2 = null;
	private JPanel offsetPanel = null;
	private JScrollPane detailsScrollPane = null;
	private com.calbetra.swing.IFTextField valorNumberField = null;
	private JLabel valorNumberLabel = null;
	private com.calbetra.swing.IFIntegerField taxValueField = null;
	private com.calbetra.swing.IFLabel taxValueLabel = null;
	private com.calbetra.swing.IFLabel offsetLabel1 = null;
	private com.calbetra.swing.IFLabel offsetLabel2 = null;
	/**
	 * Radio panel that holds the Nein and Ja buttons; it is bound to the model id "Rubrik" and
	 * shown beside the two-line Verrechnungs-/steuerabzug label.
	 */
	private com.calbetra.swing.IFRadioPanel offsetRadioPanel = null;
	private JPanel intermediatePanelLeft = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private com.calbetra.swing.IFFloatField priceField = null;
	private com.calbetra.swing.IFLabel priceLabel = null;
	private com.calbetra.swing.IFFloatField nominalField = null;
	/**
	 * Empty panel in the top-right grid that takes up spare space so the real fields keep their
	 * preferred height.
	 */
	private JPanel rightFillPanel = null;
	private com.calbetra.swing.IFFloatField interestField = null;
	private javax.swing.JLabel interestLabel = null;
	private JPanel datePanel = null;
	private JPanel endPanel = null;
	private javax.swing.JLabel startLabel = null;
	private javax.swing.JLabel endLabel = null;
	private com.calbetra.swing.IFComboBox nominalTypeCombo = null;
	/**
	 * Sits to the right of the price field in the top-right grid.
	 */
	private WVUnitTypeLabel unitTypeSwitchPanel = null;
	private com.calbetra.swing.IFFloatField foreignRateField = null;
	private com.calbetra.swing.IFLabel foreignRateLabel = null;
	private JPanel valorSearchPanel = null;
	private CommandButton advancedSearchButton = null;
	/**
	 * Enabled or disabled only by valueChanged, which follows the model's IsKurslistenValor
	 * element.
	 */
	private WVZoomCommandButton dividendsButton = null;
	private WVZoomCommandButton mutationsButton = null;
	private JPanel nominalUnitPanel = null;
	private JLabel nominalUnitLabel = null;
	private JPanel nominalValuePanel = null;
	/**
	 * Holds the value shown under the "Nennwert (Fremdwährung)" label, bound to the model id
	 * "UnitNominal".
	 */
	private com.calbetra.swing.IFFloatField nominalUnitValueField = null;

/**
 * Creates a new WVManuellSubDerivate.
 */
public WVManuellSubDerivate() {
	super();
	// All components are built during construction, so every getter and validateRequiredFields can
	// be used right after new.
	initComponents();
}

/**
 * Creates a new WVManuellSubDerivate.
 * @param layout java.awt.LayoutManager
 */
public WVManuellSubDerivate(java.awt.LayoutManager layout) {
	super(layout);
	// initComponents calls setLayout(new GridBagLayout()), so the layout passed here is replaced
	// before the constructor returns.
	initComponents();
}

/**
 * Creates a new WVManuellSubDerivate.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public WVManuellSubDerivate(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	// As with the other constructors, the layout argument is overridden by the GridBagLayout set
	// in initComponents; only the double-buffering flag has a lasting effect.
	super(layout, isDoubleBuffered);
	initComponents();
}

/**
 * checks all required fields on this sub-tab.
 * @return true if all required fields are filled in
 */
public boolean validateRequiredFields() {
	// Starts as valid, and each empty required field both clears the flag and adds a line to the
	// message. If both fields are empty, the message ends with "\n- Verfalls-/Verkaufsdatum\n-
	// Titel und Bankname", in the order of the checks below.
	boolean result = true;
	String text = "Für diese Vermögensart sind folgende obligatorischen Felder\nnoch nicht ausgefüllt:";
	// A field counts as missing only when its value is null; any non-null value passes this check.
	if (getEndDateField().getValue() == null) {
		text += "\n- " +  getEndLabel().getText();
		result = false;
	}
	// The details area is also marked mandatory in getDetailsField, but that flag alone does not
	// stop the check here from failing.
	if (getDetailsField().getValue() == null) {
		text += "\n- " +  getDetailsLabel().getText();
		result = false;
	}
	// The alert appears only once, after all checks, so the user sees every missing field in one
	// message rather than one dialog per field.
	if (!result) {
		// getParentDialog is inherited and gives the owner for the info dialog.
		Alert.showInfo(getParentDialog(), text);
	}

	// Callers get false when at least one required field is empty; the message has already been
	// shown by then.
	return result;
}

/**
 * Getter for the "BuyDate" field.
 * @return com.calbetra.swing.IFDateField
 */
private com.calbetra.swing.IFDateField getBuyDateField() {
	// Lazy getter: the field is created and configured on the first call only, and later calls
	// return the same instance.
	if (buyDateField == null) {
		buyDateField = new com.calbetra.swing.IFDateField();
		buyDateField.setName("AnfangField");
		// Uses the same update mode 3 as the other model-bound fields in this panel; keep new
		// bound fields consistent with it.
		buyDateField.setUpdateMode(3);
		// The model id "Buy" links this date to the model; its label is "Kaufdatum/Emission" in
		// the end panel above it.
		buyDateField.setModelId("Buy");
	}
	return buyDateField;
}

/**
 * Getter for the "BuyLabel" field.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getStartLabel() {
	if (startLabel == null) {
		startLabel = new javax.swing.JLabel();
		startLabel.setName("AnfangLabel");
		startLabel.setText("Kaufdatum/Emission");
	}
	return startLabel;
}

/**
 * Getter for the "ReturnField" field.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getReturnField() {
	if (returnField == null) {
		returnField = new com.calbetra.swing.IFIntegerField();
		returnField.setName("BruttoertragField");
		returnField.setUpdateMode(3);
		// Bound to "ReturnCHF"; initComponents later gives this field a checker and an empty value
		// of NaN.
		returnField.setModelId("ReturnCHF");
		returnField.setColumns(8);
	}
	return returnField;
}

/**
 * Getter for the "ReturnLabel" field.
 * @return com.calbetra.swing.IFLabel
 */
private com.calbetra.swing.IFLabel getReturnLabel() {
	if (returnLabel == null) {
		returnLabel = new com.calbetra.swing.IFLabel();
		returnLabel.setName("BruttoertragLabel");
		returnLabel.setText("Bruttoerträge");
	}
	return returnLabel;
}

/**
 * Getter for the "DetailsField" field.
 * @return com.calbetra.swing.IFTextArea
 */
private com.calbetra.swing.IFTextArea getDetailsField() {
	if (detailsField == null) {
		detailsField = new com.calbetra.swing.IFTextArea();
		detailsField.setName("DetailsField");
		// Line wrap by word, together with the scroll pane's HORIZONTAL_SCROLLBAR_NEVER policy,
		// makes long text wrap onto new lines instead of scrolling sideways.
		detailsField.setLineWrap(true);
		detailsField.setWrapStyleWord(true);
		detailsField.setColumns(30);
		// Marked mandatory; validateRequiredFields separately checks for a null value and lists
		// this field's label when it is null.
		detailsField.setMandatory(true);
		detailsField.setRows(2);
		detailsField.setUpdateMode(3);
		// Bound to "ValorInfo", the free-text title and bank name for the holding.
		detailsField.setModelId("ValorInfo");
		detailsField.setBounds(0, 0, 160, 120);
	}
	return detailsField;
}

/**
 * Getter for the "DetailsLabel" field.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getDetailsLabel() {
	if (detailsLabel == null) {
		detailsLabel = new javax.swing.JLabel();
		detailsLabel.setName("DetailsLabel");
		detailsLabel.setText("Titel und Bankname");
	}
	return detailsLabel;
}

/**
 * Getter for the "EndField" field.
 * @return com.calbetra.swing.IFDateField
 */
private com.calbetra.swing.IFDateField getEndDateField() {
	if (endDateField == null) {
		endDateField = new com.calbetra.swing.IFDateField();
		endDateField.setName("EndeField");
		endDateField.setUpdateMode(3);
		// Bound to "Sell"; this is one of the two fields validateRequiredFields requires.
		endDateField.setModelId("Sell");
	}
	return endDateField;
}

/**
 * Getter for the "EndLabel" field.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getEndLabel() {
	if (endLabel == null) {
		endLabel = new javax.swing.JLabel();
		endLabel.setName("EndeLabel");
		endLabel.setText("Verfalls-/Verkaufsdatum");
	}
	return endLabel;
}

/**
 * Getter for the "ForeignRateField" field.
 * @return com.calbetra.swing.IFFloatField
 */
private com.calbetra.swing.IFFloatField getForeignRateField() {
	if (foreignRateField == null) {
		foreignRateField = new com.calbetra.swing.IFFloatField();
		foreignRateField.setName("FremdwaehrungskursField");
		// Takes up to six fraction digits, more than the price field with three or the nominal
		// field with four, so exchange rates keep their precision.
		foreignRateField.setMaximumFractionDigits(6);
		foreignRateField.setUpdateMode(3);
		// Bound to "ConversionFactor" in the model.
		foreignRateField.setModelId("ConversionFactor");
		foreignRateField.setColumns(8);
	}
	return foreignRateField;
}

/**
 * Getter for the "ForeignRateLabel" field.
 * @return com.calbetra.swing.IFLabel
 */
private com.calbetra.swing.IFLabel getForeignRateLabel() {
	if (foreignRateLabel == null) {
		foreignRateLabel = new com.calbetra.swing.IFLabel();
		foreignRateLabel.setName("FremdwaehrungskursLabel");
		foreignRateLabel.setText("Fremdwährungskurs");
	}
	return foreignRateLabel;
}

/**
 * Getter for the "NoRadioButton" field.
 * @return com.calbetra.swing.IFRadioButton
 */
private com.calbetra.swing.IFRadioButton getNoRadioButton() {
	if (noRadioButton == null) {
		noRadioButton = new com.calbetra.swing.IFRadioButton();
		// The component name differs from the field name; the name is only used as the panel
		// constraint where names are used, not to find the button.
		noRadioButton.setName("IFRadioButton1");
		noRadioButton.setText("Nein");
	}
	return noRadioButton;
}

/**
 * Getter for the "YesRadioButton" field.
 * @return com.calbetra.swing.IFRadioButton
 */
private com.calbetra.swing.IFRadioButton getYesRadioButton() {
	if (yesRadioButton == null) {
		yesRadioButton = new com.calbetra.swing.IFRadioButton();
		yesRadioButton.setName("IFRadioButton2");
		yesRadioButton.setText("Ja");
	}
	return yesRadioButton;
}

/**
 * Getter for the "chfLabel" field.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getChfLabel() {
	if (chfLabel == null) {
		chfLabel = new javax.swing.JLabel();
		chfLabel.setName("JLabel");
		chfLabel.setText("CHF");
	}
	return chfLabel;
}

/**
 * Getter for the "chfLabel2" field.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getChfLabel2() {
	if (chfLabel2 == null) {
		chfLabel2 = new javax.swing.JLabel();
		chfLabel2.setName("JLabel5");
		chfLabel2.setText("CHF");
	}
	return chfLabel2;
}

/**
 * Getter for the "EndPanel" field.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getEndPanel() {
	if (endPanel == null) {
		endPanel = new javax.swing.JPanel();
		endPanel.setName("JPanel");
		endPanel.setLayout(createEndLayout());
		// getEndPanel() is called again inside its own creation block. This does not recurse
		// because endPanel was already assigned above, so the nested call returns the same
		// instance. The assignment must stay before these calls.
		getEndPanel().add(getStartLabel(), getStartLabel().getName());
		// The start and end labels go into the two equal columns of createEndLayout. This puts
		// "Kaufdatum/Emission" directly above the buy date field and "Verfalls-/Verkaufsdatum"
		// above the end date field in the date panel.
		getEndPanel().add(getEndLabel(), getEndLabel().getName());
	}
	return endPanel;
}

/**
 * Getter for the "DatePanel" field.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getDatePanel() {
	if (datePanel == null) {
		datePanel = new javax.swing.JPanel();
		datePanel.setName("JPanel2");
		datePanel.setLayout(createDateLayout());
		// The buy date goes in the left cell and the end date in the right cell, matching the
		// label order in getEndPanel.
		getDatePanel().add(getBuyDateField(), getBuyDateField().getName());
		getDatePanel().add(getEndDateField(), getEndDateField().getName());
	}
	return datePanel;
}

/**
 * Creates a new "DateLayout".
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout createDateLayout() {
	GridLayout dateLayout = null;
	// One row with two equal-width columns; both the date panel and the end panel use this shape
	// so their cells line up.
	dateLayout = new GridLayout(1,2);
	
	// A horizontal gap of 4 pixels between the two cells, the same as createEndLayout, so the
	// labels stay aligned with the date fields.
	dateLayout.setHgap(4);
	return dateLayout;
}

/**
 * Getter for the "OffsetPanel" field.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getOffsetPanel() {
	if (offsetPanel == null) {
		offsetPanel = new javax.swing.JPanel();
		offsetPanel.setName("JPanel3");
		offsetPanel.setLayout(createOffsetLayout());
		getOffsetPanel().add(getOffsetLabel1(), getOffsetLabel1().getName());
		getOffsetPanel().add(getOffsetLabel2(), getOffsetLabel2().getName());
	}
	return offsetPanel;
}

/**
 * Creates a new "OffsetLayout".
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout createOffsetLayout() {
	GridLayout offsetLayout = null;
	// A GridLayout made this way has zero columns, so setting 2 rows lays out the two offset
	// labels as one column, "Verrechnungs-" over "steuerabzug".
	offsetLayout = new GridLayout();
	offsetLayout.setRows(2);
	
	return offsetLayout;
}

/**
 * Creates a new "EndLayout".
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout createEndLayout() {
	GridLayout endLayout = null;
	endLayout = new GridLayout(1,2);
	
	endLayout.setHgap(4);
	return endLayout;
}

/**
 * Getter for the "DetailsScrollPane" field.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getDetailsScrollPane() {
	if (detailsScrollPane == null) {
		detailsScrollPane = new javax.swing.JScrollPane();
		detailsScrollPane.setName("JScrollPane1");
		detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// getDetailsScrollPane() is called while detailsScrollPane is already assigned, so it
		// returns the same pane; the details area becomes its viewport view.
		getDetailsScrollPane().setViewportView(getDetailsField());
	}
	return detailsScrollPane;
}

/**
 * Getter for the "KurswertField" field.
 * @return com.calbetra.swing.IFFloatField
 */
private com.calbetra.swing.IFFloatField getPriceField() {
	if (priceField == null) {
		priceField = new com.calbetra.swing.IFFloatField();
		// The component name here is the German field name, not the Java field name priceField.
		priceField.setName("KurswertField");
		priceField.setColumns(8);
		priceField.setUpdateMode(3);
		// Bound to "UnitTaxable" and shows up to three fraction digits.
		priceField.setModelId("UnitTaxable");
		priceField.setMaximumFractionDigits(3);
	}
	return priceField;
}

/**
 * Getter for the "KurswertLabel" field.
 * @return com.calbetra.swing.IFLabel
 */
private com.calbetra.swing.IFLabel getPriceLabel() {
	if (priceLabel == null) {
		priceLabel = new com.calbetra.swing.IFLabel();
		priceLabel.setName("KurswertLabel");
		priceLabel.setText("Kurswert");
	}
	return priceLabel;
}

/**
 * Getter for the "NennwertCombo" field.
 * @return com.calbetra.swing.IFComboBox
 */
private com.calbetra.swing.IFComboBox getNominalTypeCombo() {
	if (nominalTypeCombo == null) {
		nominalTypeCombo = new com.calbetra.swing.IFComboBox();
		nominalTypeCombo.setName("NennwertCombo");
		nominalTypeCombo.setSelectionMode(0);
		// Bound to "AmountType", the same element that onModelChanged registers this panel to
		// listen to.
		nominalTypeCombo.setModelId("AmountType");
		// Items are not added here; initComponents adds the three amount-type strings after the
		// panel is built.
		nominalTypeCombo.setUpdateMode(3);
	}
	return nominalTypeCombo;
}

/**
 * Getter for the "NennwertField" field.
 * @return com.calbetra.swing.IFFloatField
 */
private com.calbetra.swing.IFFloatField getNominalField() {
	if (nominalField == null) {
		nominalField = new com.calbetra.swing.IFFloatField();
		nominalField.setName("NennwertField");
		nominalField.setUpdateMode(3);
		// Bound to "Amount"; it takes between zero and four fraction digits, so whole amounts need
		// no decimals.
		nominalField.setModelId("Amount");
		nominalField.setMaximumFractionDigits(4);
		nominalField.setMinimumFractionDigits(0);
		nominalField.setColumns(8);
	}
	return nominalField;
}

/**
 * Getter for the "NummerField" field.
 * @return com.calbetra.swing.IFTextField
 */
private com.calbetra.swing.IFTextField getValorNumberField() {
	if (valorNumberField == null) {
		valorNumberField = new com.calbetra.swing.IFTextField();
		valorNumberField.setName("NummerField");
		valorNumberField.setUpdateMode(3);
		// Bound to "ValorNumber"; this text field fills the width of the valor search panel, with
		// the search button to its right.
		valorNumberField.setModelId("ValorNumber");
	}
	return valorNumberField;
}

/**
 * Getter for the "NummerLabel" field.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getValorNumberLabel() {
	if (valorNumberLabel == null) {
		valorNumberLabel = new javax.swing.JLabel();
		valorNumberLabel.setName("NummerLabel");
		valorNumberLabel.setText("Valorennummer");
	}
	return valorNumberLabel;
}

/**
 * Getter for the "PanelLinks" field.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getLeftPanel() {
	if (leftPanel == null) {
		// Builds the left column as a GridBagLayout: row 0 valor number label, row 1 valor search
		// panel, row 2 start and end labels, row 3 date fields, row 4 interest and nominal-unit
		// labels, row 5 their value fields, row 6 details label and row 7 details area. Most items
		// span two columns.
		GridBagConstraints valorSearchPanelConstraints = new GridBagConstraints();
		valorSearchPanelConstraints.gridx = 0;
		valorSearchPanelConstraints.gridwidth = 2;
		valorSearchPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		valorSearchPanelConstraints.gridy = 4;
		GridBagConstraints nominalUnitPanelConstraints = new GridBagConstraints();
		nominalUnitPanelConstraints.gridx = 1;
		nominalUnitPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		nominalUnitPanelConstraints.gridy = 1;
		leftPanel = new javax.swing.JPanel();
		leftPanel.setName("PanelLinks");
		leftPanel.setLayout(new GridBagLayout());
		GridBagConstraints valorNumberLabelConstraints = new GridBagConstraints();
		valorNumberLabelConstraints.gridx = 0;
		valorNumberLabelConstraints.gridy = 0;
		valorNumberLabelConstraints.gridwidth = 2;
		valorNumberLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Anchored south with a 1-pixel bottom inset, so the label sits just above the search
		// field in the next row.
		valorNumberLabelConstraints.anchor = GridBagConstraints.SOUTH;
		valorNumberLabelConstraints.weightx = 1.0D;
		valorNumberLabelConstraints.insets = new java.awt.Insets(0, 0, 1, 0);
		getLeftPanel().add(getValorNumberLabel(), valorNumberLabelConstraints);
		GridBagConstraints intermediatePanelLeftConstraints = new GridBagConstraints();
		intermediatePanelLeftConstraints.gridx = 0;
		intermediatePanelLeftConstraints.gridy = 5;
		intermediatePanelLeftConstraints.gridwidth = 2;
		intermediatePanelLeftConstraints.fill = GridBagConstraints.BOTH;
		// Rows 5 and 7 both have weighty 2.0 and every other row has 0. The rows holding the value
		// fields and the details area therefore share extra height equally, while the other rows
		// keep their preferred height.
		intermediatePanelLeftConstraints.weighty = 2.0D;
		intermediatePanelLeftConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
		GridBagConstraints detailsLabelConstraints = new GridBagConstraints();
		detailsLabelConstraints.gridx = 0;
		detailsLabelConstraints.gridy = 6;
		detailsLabelConstraints.gridwidth = 2;
		detailsLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		detailsLabelConstraints.weightx = 1.0D;
		detailsLabelConstraints.insets = new java.awt.Insets(0, 0, 1, 0);
		// The valor search panel is placed with nominalUnitPanelConstraints, which puts it in cell
		// gridx 1, gridy 1 with horizontal fill.
		leftPanel.add(getValorSearchPanel(), nominalUnitPanelConstraints);
		leftPanel.add(getIntermediatePanelLeft(), intermediatePanelLeftConstraints);
		GridBagConstraints detailsScrollPaneConstraints = new GridBagConstraints();
		detailsScrollPaneConstraints.gridx = 0;
		detailsScrollPaneConstraints.gridy = 7;
		detailsScrollPaneConstraints.gridwidth = 2;
		detailsScrollPaneConstraints.fill = GridBagConstraints.BOTH;
		detailsScrollPaneConstraints.weighty = 2.0D;
		// The details label at row 6 sits directly above the scroll pane at row 7.
		leftPanel.add(getDetailsLabel(), detailsLabelConstraints);
		GridBagConstraints datePanelConstraints = new GridBagConstraints();
		datePanelConstraints.gridx = 0;
		datePanelConstraints.gridy = 3;
		datePanelConstraints.gridwidth = 2;
		datePanelConstraints.fill = GridBagConstraints.BOTH;
		datePanelConstraints.weightx = 1.0D;
		datePanelConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
		leftPanel.add(getDetailsScrollPane(), detailsScrollPaneConstraints);
		getLeftPanel().add(getDatePanel(), datePanelConstraints);
		GridBagConstraints endPanelConstraints = new GridBagConstraints();
		endPanelConstraints.gridx = 1;
		endPanelConstraints.gridy = 2;
		endPanelConstraints.gridwidth = 2;
		endPanelConstraints.fill = GridBagConstraints.BOTH;
		endPanelConstraints.weightx = 1.0D;
		endPanelConstraints.insets = new java.awt.Insets(3, 0, 1, 0);
		// The end panel with the two date labels takes cell gridx 1, gridy 2, spans two columns,
		// and has a 3-pixel top inset.
		getLeftPanel().add(getEndPanel(), endPanelConstraints);
		// The nominal unit label panel is placed with valorSearchPanelConstraints, so it fills row
		// 4 across columns 0 and 1, directly above the intermediate panel's value fields in row 5.
		leftPanel.add(getNominalUnitPanel(), valorSearchPanelConstraints);
	}
	return leftPanel;
}

/**
 * Getter for the "PanelObenRechts" field.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getTopRightPanel() {
	if (topRightPanel == null) {
		// Top-right grid: row 1 holds the amount-type combo, the mutations button and the nominal
		// field; row 2 holds the price label, price field and unit type label; row 3 holds the
		// foreign rate label and field. Row 4 has the fill panel that absorbs spare height.
		GridBagConstraints mutationsButtonConstraints = new GridBagConstraints();
		mutationsButtonConstraints.gridx = 1;
		mutationsButtonConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
		mutationsButtonConstraints.anchor = GridBagConstraints.EAST;
		mutationsButtonConstraints.gridy = 1;
		topRightPanel = new javax.swing.JPanel();
		topRightPanel.setName("PanelObenRechts");
		topRightPanel.setLayout(new GridBagLayout());
		GridBagConstraints priceLabelConstraints = new GridBagConstraints();
		priceLabelConstraints.gridx = 0;
		priceLabelConstraints.gridy = 2;
		priceLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		priceLabelConstraints.anchor = GridBagConstraints.WEST;
		priceLabelConstraints.gridwidth = 2;
		priceLabelConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
		GridBagConstraints nominalFieldConstraints = new GridBagConstraints();
		nominalFieldConstraints.gridx = 2;
		nominalFieldConstraints.gridy = 1;
		nominalFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		nominalFieldConstraints.anchor = GridBagConstraints.WEST;
		// weightx 1.0 lets the value fields in column 2 take any extra width, while the labels and
		// combo in columns 0 and 1 keep their preferred width.
		nominalFieldConstraints.weightx = 1.0D;
		nominalFieldConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
		GridBagConstraints priceFieldConstraints = new GridBagConstraints();
		priceFieldConstraints.gridx = 2;
		priceFieldConstraints.gridy = 2;
		priceFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		priceFieldConstraints.weightx = 1.0D;
		priceFieldConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
		topRightPanel.add(getPriceLabel(), priceLabelConstraints);
		topRightPanel.add(getNominalField(), nominalFieldConstraints);
		GridBagConstraints rightFillPanelConstraints = new GridBagConstraints();
		rightFillPanelConstraints.gridx = 0;
		rightFillPanelConstraints.gridy = 4;
		rightFillPanelConstraints.fill = GridBagConstraints.BOTH;
		rightFillPanelConstraints.weightx = 1.0D;
		// The fill panel is the only item in this grid with weighty, so all extra vertical space
		// goes to row 4. This keeps rows 1 to 3 packed at the top.
		rightFillPanelConstraints.weighty = 1.0D;
		rightFillPanelConstraints.gridwidth = 2;
		rightFillPanelConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
		topRightPanel.add(getPriceField(), priceFieldConstraints);
		GridBagConstraints nominalTypeComboConstraints = new GridBagConstraints();
		nominalTypeComboConstraints.gridx = 0;
		nominalTypeComboConstraints.gridy = 1;
		nominalTypeComboConstraints.anchor = GridBagConstraints.WEST;
		nominalTypeComboConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
		topRightPanel.add(getRightFillPanel(), rightFillPanelConstraints);
		// The combo sits in column 0 of row 1, directly to the left of the nominal field. There is
		// no separate label, so the selected amount type names that field.
		getTopRightPanel().add(getNominalTypeCombo(), nominalTypeComboConstraints);
		GridBagConstraints unitTypeSwitchPanelConstraints = new GridBagConstraints();
		unitTypeSwitchPanelConstraints.gridx = 3;
		// Column 3 of row 2, to the right of the price field, with a 4-pixel left inset.
		unitTypeSwitchPanelConstraints.gridy = 2;
		unitTypeSwitchPanelConstraints.fill = GridBagConstraints.BOTH;
		unitTypeSwitchPanelConstraints.insets = new java.awt.Insets(0, 4, 4, 0);
		GridBagConstraints foreignRateLabelConstraints = new GridBagConstraints();
		foreignRateLabelConstraints.gridx = 0;
		foreignRateLabelConstraints.gridy = 3;
		foreignRateLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		foreignRateLabelConstraints.gridwidth = 2;
		foreignRateLabelConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
		topRightPanel.add(getUnitTypeSwitchPanel(), unitTypeSwitchPanelConstraints);
		GridBagConstraints foreignRateFieldConstraints = new GridBagConstraints();
		foreignRateFieldConstraints.gridx = 2;
		foreignRateFieldConstraints.gridy = 3;
		foreignRateFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		foreignRateFieldConstraints.weightx = 1.0D;
		foreignRateFieldConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
		topRightPanel.add(getForeignRateLabel(), foreignRateLabelConstraints);
		topRightPanel.add(getForeignRateField(), foreignRateFieldConstraints);
		// The mutations button sits in column 1 of row 1, between the amount-type combo and the
		// nominal field.
		topRightPanel.add(getMutationsButton(), mutationsButtonConstraints);
	}
	return topRightPanel;
}

/**
 * Getter for the "PanelRechts" field.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getRightPanel() {
	if (rightPanel == null) {
		// Right column grid: the top-right panel at row 0 spans four columns and takes all the
		// weight. Row 2 holds the tax value label, field and CHF label. Row 3 holds the return
		// label, field, CHF label and the dividends button in column 1. Row 4 holds the offset
		// labels and the radio panel.
		GridBagConstraints dividendsButtonConstraints = new GridBagConstraints();
		dividendsButtonConstraints.gridx = 1;
		dividendsButtonConstraints.gridy = 3;
		rightPanel = new javax.swing.JPanel();
		rightPanel.setName("PanelRechts");
		rightPanel.setLayout(new GridBagLayout());
		GridBagConstraints returnFieldConstraints = new GridBagConstraints();
		returnFieldConstraints.gridx = 3;
		returnFieldConstraints.gridy = 2;
		returnFieldConstraints.insets = new java.awt.Insets(0, 4, 4, 0);
		GridBagConstraints taxValueLabelConstraints = new GridBagConstraints();
		taxValueLabelConstraints.gridx = 0;
		taxValueLabelConstraints.gridy = 2;
		taxValueLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		taxValueLabelConstraints.anchor = GridBagConstraints.WEST;
		taxValueLabelConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
		// chfLabel2 uses returnFieldConstraints, which put it at gridx 3, gridy 2, as the currency
		// label right of the tax value field.
		rightPanel.add(getChfLabel2(), returnFieldConstraints);
		getRightPanel().add(getTaxValueLabel(), taxValueLabelConstraints);
		GridBagConstraints taxValueFieldConstraints = new GridBagConstraints();
		taxValueFieldConstraints.gridx = 2;
		taxValueFieldConstraints.gridy = 2;
		taxValueFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		taxValueFieldConstraints.anchor = GridBagConstraints.WEST;
		taxValueFieldConstraints.weightx = 1.0D;
		taxValueFieldConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
		GridBagConstraints returnLabelConstraints = new GridBagConstraints();
		returnLabelConstraints.gridx = 0;
		returnLabelConstraints.gridy = 3;
		returnLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		returnLabelConstraints.anchor = GridBagConstraints.WEST;
		returnLabelConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
		rightPanel.add(getTaxValueField(), taxValueFieldConstraints);
		getRightPanel().add(getReturnLabel(), returnLabelConstraints);
		GridBagConstraints returnFieldConstraints2 = new GridBagConstraints();
		returnFieldConstraints2.gridx = 2;
		returnFieldConstraints2.gridy = 3;
		returnFieldConstraints2.fill = GridBagConstraints.HORIZONTAL;
		returnFieldConstraints2.anchor = GridBagConstraints.WEST;
		returnFieldConstraints2.weightx = 1.0D;
		returnFieldConstraints2.insets = new java.awt.Insets(0, 0, 4, 0);
		GridBagConstraints returnFieldConstraints1 = new GridBagConstraints();
		returnFieldConstraints1.gridx = 3;
		returnFieldConstraints1.gridy = 3;
		returnFieldConstraints1.insets = new java.awt.Insets(0, 4, 4, 0);
		// The return field goes in column 2 of row 3, under the tax value field and with the same
		// fill and weight, so the two fields have equal width.
		rightPanel.add(getReturnField(), returnFieldConstraints2);
		GridBagConstraints offsetPanelConstraints = new GridBagConstraints();
		offsetPanelConstraints.gridx = 0;
		offsetPanelConstraints.gridy = 4;
		offsetPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		offsetPanelConstraints.anchor = GridBagConstraints.WEST;
		offsetPanelConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
		// chfLabel uses returnFieldConstraints1 at gridx 3, gridy 3, as the currency label right
		// of the return field.
		rightPanel.add(getChfLabel(), returnFieldConstraints1);
		getRightPanel().add(getOffsetPanel(), offsetPanelConstraints);
		GridBagConstraints offsetRadioPanelConstraints = new GridBagConstraints();
		offsetRadioPanelConstraints.gridx = 2;
		offsetRadioPanelConstraints.gridy = 4;
		// The radio panel spans columns 2 and 3, so the Nein and Ja buttons line up under the
		// value fields and their CHF labels.
		offsetRadioPanelConstraints.gridwidth = 2;
		offsetRadioPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		offsetRadioPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		offsetRadioPanelConstraints.weightx = 1.0D;
		offsetRadioPanelConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
		GridBagConstraints topRightPanelConstraints = new GridBagConstraints();
		topRightPanelConstraints.gridx = 0;
		topRightPanelConstraints.gridy = 0;
		topRightPanelConstraints.gridwidth = 4;
		topRightPanelConstraints.fill = GridBagConstraints.BOTH;
		topRightPanelConstraints.weightx = 1.0D;
		// The top-right panel is the only item here with weighty, so it takes all the right
		// column's extra height. Its own fill panel then passes that height to the bottom of its
		// grid.
		topRightPanelConstraints.weighty = 1.0D;
		topRightPanelConstraints.insets = new java.awt.Insets(0, 0, 6, 0);
		rightPanel.add(getOffsetRadioPanel(), offsetRadioPanelConstraints);
		rightPanel.add(getTopRightPanel(), topRightPanelConstraints);
		rightPanel.add(getDividendsButton(), dividendsButtonConstraints);
	}
	return rightPanel;
}

/**
 * Getter for the "RechtsFuellPanel" field.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getRightFillPanel() {
	if (rightFillPanel == null) {
		rightFillPanel = new javax.swing.JPanel();
		rightFillPanel.setName("RechtsFuellPanel");
		// With a null layout and no children, this panel takes space only as much as its grid cell
		// gives it.
		rightFillPanel.setLayout(null);
	}
	return rightFillPanel;
}

/**
 * Getter for the "SteuerwertField" field.
 * @return com.calbetra.swing.IFIntegerField
 */
private com.calbetra.swing.IFIntegerField getTaxValueField() {
	if (taxValueField == null) {
		taxValueField = new com.calbetra.swing.IFIntegerField();
		taxValueField.setName("SteuerwertField");
		// Read-only: the user cannot type a tax value, and the field only shows the value of the
		// "TaxableCHF" model element.
		taxValueField.setEditable(false);
		taxValueField.setUpdateMode(3);
		taxValueField.setModelId("TaxableCHF");
		taxValueField.setColumns(8);
	}
	return taxValueField;
}

/**
 * Getter for the "SteuerwertLabel" field.
 * @return com.calbetra.swing.IFLabel
 */
private com.calbetra.swing.IFLabel getTaxValueLabel() {
	if (taxValueLabel == null) {
		taxValueLabel = new com.calbetra.swing.IFLabel();
		taxValueLabel.setName("SteuerwertLabel");
		taxValueLabel.setText("Steuerwert");
	}
	return taxValueLabel;
}

/**
 * Getter for the "StkProzSwitchPanel" field.
 * @return WVUnitTypeLabel
 */
private WVUnitTypeLabel getUnitTypeSwitchPanel() {
	if (unitTypeSwitchPanel == null) {
		unitTypeSwitchPanel = new WVUnitTypeLabel();
		unitTypeSwitchPanel.setName("StkProzSwitchPanel");
	}
	return unitTypeSwitchPanel;
}


/**
 * Getter for the "Verrechnungslabel1" field.
 * @return com.calbetra.swing.IFLabel
 */
private com.calbetra.swing.IFLabel getOffsetLabel1() {
	if (offsetLabel1 == null) {
		offsetLabel1 = new com.calbetra.swing.IFLabel();
		offsetLabel1.setName("Verrechnungslabel1");
		offsetLabel1.setText("Verrechnungs-");
	}
	return offsetLabel1;
}

/**
 * Getter for the "Verrechnungslabel2" field.
 * @return com.calbetra.swing.IFLabel
 */
private com.calbetra.swing.IFLabel getOffsetLabel2() {
	if (offsetLabel2 == null) {
		offsetLabel2 = new com.calbetra.swing.IFLabel();
		offsetLabel2.setName("Verrechnungslabel2");
		offsetLabel2.setText("steuerabzug");
	}
	return offsetLabel2;
}

/**
 * Getter for the "VerrechnungsRadioButtons" field.
 * @return com.calbetra.swing.IFRadioPanel
 */
private com.calbetra.swing.IFRadioPanel getOffsetRadioPanel() {
	if (offsetRadioPanel == null) {
		offsetRadioPanel = new com.calbetra.swing.IFRadioPanel();
		offsetRadioPanel.setName("VerrechnungsRadioButtons");
		// The radio panel has its own model id "Rubrik" and update mode. The selected button is
		// what this panel binds, not the individual buttons.
		offsetRadioPanel.setSelectionMode(1);
		offsetRadioPanel.setLayout(new GridBagLayout());
		offsetRadioPanel.setUpdateMode(3);
		offsetRadioPanel.setModelId("Rubrik");
		GridBagConstraints yesRadioButtonConstraints = new GridBagConstraints();
		yesRadioButtonConstraints.gridx = 0;
		yesRadioButtonConstraints.gridy = 0;
		yesRadioButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		yesRadioButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
		yesRadioButtonConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
		// "Nein" is placed with the constraints named for yes, at column 0; "Ja" follows at column
		// 1. The user sees Nein first.
		getOffsetRadioPanel().add(getNoRadioButton(), yesRadioButtonConstraints);
		GridBagConstraints noRadioButtonConstraints = new GridBagConstraints();
		noRadioButtonConstraints.gridx = 1;
		noRadioButtonConstraints.gridy = 0;
		noRadioButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		noRadioButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Only the second button has weightx 1.0, so the extra width goes to its right and both
		// buttons stay packed to the left.
		noRadioButtonConstraints.weightx = 1.0D;
		noRadioButtonConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
		getOffsetRadioPanel().add(getYesRadioButton(), noRadioButtonConstraints);
	}
	return offsetRadioPanel;
}


/**
 * Getter for the "ZinssatzField" field.
 * @return com.calbetra.swing.IFFloatField
 */
private com.calbetra.swing.IFFloatField getInterestField() {
	if (interestField == null) {
		interestField = new com.calbetra.swing.IFFloatField();
		interestField.setName("ZinssatzField");
		// Minimum and maximum fraction digits are both 4, so the interest rate always takes
		// exactly four decimal places.
		interestField.setMinimumFractionDigits(4);
		interestField.setMaximumFractionDigits(4);
		interestField.setModelId("Interest");
		interestField.setUpdateMode(3);
		// Left alignment matches the nominal unit value field in the same row of
		// nominalValuePanel.
		interestField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
	}
	return interestField;
}

/**
 * Getter for the "ZinssatzLabel" field.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getInterestLabel() {
	if (interestLabel == null) {
		interestLabel = new javax.swing.JLabel();
		interestLabel.setName("ZinssatzLabel");
		interestLabel.setText("Zinssatz");
	}
	return interestLabel;
}

/**
 * Getter for the "ZwischenPanelLinks" field.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getIntermediatePanelLeft() {
	if (intermediatePanelLeft == null) {
		GridBagConstraints nominalValuePanelConstraints = new GridBagConstraints();
		nominalValuePanelConstraints.gridx = 0;
		// The value panel is anchored north with horizontal fill only. When row 5 of the left
		// panel gets extra height, the fields stay at the top at their preferred height rather
		// than stretching.
		nominalValuePanelConstraints.anchor = GridBagConstraints.NORTH;
		nominalValuePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		nominalValuePanelConstraints.weighty = 1.0D;
		nominalValuePanelConstraints.weightx = 1.0D;
		nominalValuePanelConstraints.gridy = 0;
		intermediatePanelLeft = new javax.swing.JPanel();
		intermediatePanelLeft.setName("ZwischenPanelLinks");
		intermediatePanelLeft.setLayout(new GridBagLayout());

		intermediatePanelLeft.add(getNominalValuePanel(), nominalValuePanelConstraints);
	}
	return intermediatePanelLeft;
}

/**
 * Initializes the components and the layout.
 */
private void initComponents() {
	setName("WVManuellSubKonti");
	// This replaces any layout given to the constructor; both constraint sets below assume a
	// GridBagLayout.
	setLayout(new GridBagLayout());
	setSize(573, 314);
	GridBagConstraints panelRechtsConstraints = new GridBagConstraints();
	panelRechtsConstraints.gridx = 1;
	panelRechtsConstraints.gridy = 0;
	// The right panel spans seven grid rows at column 1, and the left panel takes row 0 at column
	// 0. Both have weightx 1.0, so extra width is split equally between the two columns.
	panelRechtsConstraints.gridheight = 7;
	panelRechtsConstraints.fill = GridBagConstraints.BOTH;
	panelRechtsConstraints.weightx = 1.0D;
	panelRechtsConstraints.weighty = 1.0D;
	// A 12-pixel left inset separates the right column from the left one.
	panelRechtsConstraints.insets = new java.awt.Insets(0, 12, 0, 0);
	add(getRightPanel(), panelRechtsConstraints);
	GridBagConstraints panelLinksConstraints = new GridBagConstraints();
	panelLinksConstraints.gridx = 0;
	panelLinksConstraints.gridy = 0;
	panelLinksConstraints.fill = GridBagConstraints.BOTH;
	panelLinksConstraints.weightx = 1.0D;
	panelLinksConstraints.weighty = 1.0D;
	// Calling getLeftPanel and getRightPanel here builds the whole component tree through the
	// nested getters.
	add(getLeftPanel(), panelLinksConstraints);

	// The getters create taxValueField and returnField here. The two lines below use the fields
	// directly, so they depend on these calls coming first; moving them after would give a
	// NullPointerException.
	getTaxValueField().setValueChecker(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
	getReturnField().setValueChecker(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
	
	// NaN is set as the empty value for both integer fields, used in place of a number when a
	// field has no value.
	taxValueField.setEmptyValue(Double.NaN);
	returnField.setEmptyValue(Double.NaN);
	
	// Items are added only once, at construction, in the order of the constants; calling this
	// again would add duplicate entries to the combo.
	getNominalTypeCombo().addItem(amountTypeNominal);
	getNominalTypeCombo().addItem(amountTypeUnits);
	getNominalTypeCombo().addItem(amountTypeBalance);
}

/**
 * Must be called after a model has been attached, because getModel() is dereferenced directly.
 * findElement must return a non-null element for both ids, or a NullPointerException follows.
 */
public void onModelChanged() {
	getModel().findElement("IsKurslistenValor").addValueChangedListener(this);
	// The panel also listens to AmountType, but valueChanged only acts on IsKurslistenValor, so
	// AmountType events pass through it with no effect.
	getModel().findElement("AmountType").addValueChangedListener(this);
}

/**
 * Receives changes from both registered elements and compares the event source by reference, so
 * only the IsKurslistenValor element itself triggers a change.
 */
public void valueChanged(ValueChangedEvent e) {
	ValueModel isKurslistenValor = 
		getModel().findElement("IsKurslistenValor");
	
	if (isKurslistenValor == e.getSource()) {
		// Boolean.equals is true only for a Boolean TRUE. A current value of TRUE enables the
		// dividends button, while FALSE, null or any non-Boolean value such as the string "true"
		// disables it.
		getDividendsButton().setEnabled(new Boolean(true).equals(isKurslistenValor.getCurrentValue()));
	}
}


/**
 * Puts the valor number field and the advanced search button on one row. The field has weightx
 * 1.0, so it takes all extra width, and the button keeps its preferred size at column 1.
 */
private JPanel getValorSearchPanel() {
	if (valorSearchPanel == null) {
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0D;
		valorSearchPanel = new JPanel();
		valorSearchPanel.setLayout(new GridBagLayout());
		valorSearchPanel.add(getValorNumberField(), gridBagConstraints);
		valorSearchPanel.add(getAdvancedSearchButton(), gridBagConstraints1);
	}
	return valorSearchPanel;
}


/**
 * This method initializes advancedSearchButton	
 * 	
 * @return CommandButton	
 */
private CommandButton getAdvancedSearchButton() {
	if (advancedSearchButton == null) {
		advancedSearchButton = new CommandButton();
		advancedSearchButton.setText("Erweiterte Suche");
		// The action command "SEARCH" identifies this button to whatever handles its action event;
		// it has no model id.
		advancedSearchButton.setActionCommand("SEARCH");
	}
	return advancedSearchButton;
}


/**
 * This method initializes dividendsButton	
 * 	
 * @return WVZoomCommandButton	
 */
private WVZoomCommandButton getDividendsButton() {
	if (dividendsButton == null) {
		dividendsButton = new WVZoomCommandButton();
		dividendsButton.setIconSize(0);
		// No model id is set here, unlike the mutations button. Its enabled state comes only from
		// valueChanged.
		dividendsButton.setActionCommand("DIVIDENDS");
		
	}
	return dividendsButton;
}


/**
 * This method initializes mutationsButton	
 * 	
 * @return WVZoomCommandButton	
 */
private WVZoomCommandButton getMutationsButton() {
	if (mutationsButton == null) {
		mutationsButton = new WVZoomCommandButton();
		mutationsButton.setIconSize(0);
		// Unlike the dividends button, this one is bound to the model id "MUTATIONSButton" with
		// update mode 3.
		mutationsButton.setModelId("MUTATIONSButton");
		mutationsButton.setUpdateMode(3);
		mutationsButton.setActionCommand("MUTATIONS");
		
		
	}
	return mutationsButton;
}


/**
 * This method initializes nominalUnitPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getNominalUnitPanel() {
	if (nominalUnitPanel == null) {
		// nominalUnitLabel has no getter of its own. It is created inside this block and exists
		// only after getNominalUnitPanel has run.
		nominalUnitLabel = new JLabel();
		nominalUnitLabel.setName("nominalUnitLabel");
		nominalUnitLabel.setText("Nennwert (Fremdwährung)");		
		GridLayout layout = new GridLayout();
		layout.setRows(1);
		layout.setColumns(2);
		layout.setHgap(4);
		nominalUnitPanel = new JPanel();
		nominalUnitPanel.setLayout(layout);
		// The interest label goes in the left cell and the nominal unit label in the right. This
		// matches getNominalValuePanel, which puts the interest field left and the nominal unit
		// value field right; keep the two orders in step so labels stay above their fields.
		nominalUnitPanel.add(getInterestLabel(), null);
		nominalUnitPanel.add(nominalUnitLabel, null);
	}
	return nominalUnitPanel;
}


/**
 * This method initializes nominalValuePanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getNominalValuePanel() {
	if (nominalValuePanel == null) {
		// Same one-row, two-column grid with a 4-pixel gap as getNominalUnitPanel, so each value
		// cell sits directly under its label cell.
		GridLayout layout = new GridLayout();
		layout.setRows(1);
		layout.setColumns(2);
		layout.setHgap(4);
		nominalValuePanel = new JPanel();
		nominalValuePanel.setLayout(layout);
		nominalValuePanel.add(getInterestField(), null);
		nominalValuePanel.add(getNominalUnitValueField(), null);
	}
	return nominalValuePanel;
}


/**
 * This method initializes nominalUnitValueField	
 * 	
 * @return com.calbetra.swing.IFFloatField	
 */
private IFFloatField getNominalUnitValueField() {
	if (nominalUnitValueField == null) {
		nominalUnitValueField = new IFFloatField();
		nominalUnitValueField.setName("nominalUnitValue");
		// Bound to "UnitNominal". Unlike the other float fields, it sets no fraction digits or
		// column count, so the IFFloatField defaults apply.
		nominalUnitValueField.setModelId("UnitNominal");
		nominalUnitValueField.setUpdateMode(3);
		nominalUnitValueField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
	}
	return nominalUnitValueField;
}

}
