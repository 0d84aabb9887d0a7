/*
 * Builds the Swing form for entering a savings account as a manual securities entry. The left
 * column holds the account number, the opening and closing dates, a spacer and the bank-name text
 * area; the right column holds the tax value, the gross return, the withholding-tax yes/no choice
 * and a card panel. Every component is created lazily by a getter that caches it in a field, and
 * each constructor calls initLayout, which pulls the whole tree into existence through those
 * getters. Once a model is attached, onModelChanged registers the panel as a listener on the
 * "ValorKind" and "Currency" elements. valueChanged then switches the card panel between the
 * foreign-currency fields and an empty card, while checkMandatoryFields is the gate that checks
 * the required inputs before an entry is saved.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Implements ValueChangedListener so it can be registered on model elements in onModelChanged and
 * receive valueChanged calls.
 */
public class WVManuellSubSparKonto extends IFPanel implements WVManuellSubIfc, ValueChangedListener {
	/**
	 * Each component field stays null until its getter first runs; after that the getter returns
	 * the same cached instance, so code elsewhere should go through the getters rather than read
	 * these fields directly.
	 */
	private IFDateField openingDateField = null;
	private IFIntegerField grossReturnField = null;
	private IFLabel grossReturnLabel = null;
	private IFTextArea detailsField = null;
	private javax.swing.JLabel detailsLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noRadioButton = null;
	private IFRadioButton yesRadioButton = null;
	private javax.swing.JLabel bruttoertragCurrencyLabel = null;
	private javax.swing.JLabel steuerwertCurrencyLabel = null;
	private javax.swing.JPanel taxWithholdingPanel = null;
	private javax.swing.JScrollPane detailsScrollPane = null;
	private IFTextField accountNumberField = null;
	private javax.swing.JLabel accountNumberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel withholdingPrefixLabel = null;
	private IFLabel taxDeductionLabel = null;
	private IFRadioPanel withholdingRadioPanel = null;
	private javax.swing.JPanel middleLeftPanel = null;
	private javax.swing.JPanel rightPanel = null;
	private javax.swing.JPanel topRightPanel = null;
	private javax.swing.JPanel leftPanel = null;
	private javax.swing.JPanel dateFieldsPanel = null;
	private javax.swing.JPanel dateLabelsPanel = null;
	private javax.swing.JLabel openingDateLabel = null;
	private javax.swing.JLabel endDateLabelComponent = null;
	/**
	 * Holds exactly two cards, the foreign-currency panel added first and the empty panel added
	 * second; valueChanged relies on that order through CardLayout.first and last.
	 */
	private JPanel cardPanel = null;
	private JPanel foreignCurrencyPanel = null;
	private IFLabel exchangeValueLabel = null;
	private IFLabel exchangeRateLabel = null;
	private IFFloatField exchangeValueField = null;
	private IFFloatField exchangeRateField = null;
	private JPanel emptyPanel = null;
/**
 * Every constructor runs super first and then initLayout, so all children exist as soon as
 * construction returns.
 */
public WVManuellSubSparKonto() {
	super();
	initLayout();
}
/**
 * initLayout calls setLayout with a new GridBagLayout, so the layout manager passed here is
 * replaced before the constructor returns.
 */
public WVManuellSubSparKonto(java.awt.LayoutManager arg1) {
	super(arg1);
	initLayout();
}
public WVManuellSubSparKonto(java.awt.LayoutManager arg1, boolean arg2) {
	super(arg1, arg2);
	initLayout();
}
/**
 * Collects the label text of every required field whose value is null into one message. If either
 * is missing it shows the message through Alert and returns false; otherwise it returns true
 * without showing anything. For example, with both values null the message gains two lines, "-
 * Konto-/IBAN-Nummer" and "- Bankname", and the result is false.
 */
public boolean checkMandatoryFields() {
	String msg = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";
	boolean allOk = true;

	// The message reuses each label's current text, so renaming a label in its getter also changes
	// what the user is told is missing.
	if (getAccountNumberField().getValue() == null) {
		msg += "\n- " + getAccountNumberLabel().getText(); 
		allOk = false;
	}
	if (getDetailsField().getValue() == null) {
		msg += "\n- " + getDetailsLabel().getText(); 
		allOk = false;
	}	

	if (!allOk) {
		// The alert is parented to the dialog returned by getParentDialog and is shown only on
		// failure, so a passing check stays silent.
		Alert.showInfo(getParentDialog(), msg);
	}
	return (allOk);

}
/**
 * Lazily builds the opening-date field and binds it to the model id "Buy"; the closing date uses
 * "Sell".
 */
private IFDateField getOpeningDateField() {
	if (openingDateField == null) {
		openingDateField = new IFDateField();
		openingDateField.setName("AnfangField");
		openingDateField.setModelId("Buy");
		openingDateField.setUpdateMode(3);
	}
	return openingDateField;
}
private javax.swing.JLabel getOpeningDateLabel() {
	if (openingDateLabel == null) {
		openingDateLabel = new javax.swing.JLabel();
		openingDateLabel.setName("AnfangLabel");
		openingDateLabel.setText("Eröffnungsdatum");
	}
	return openingDateLabel;
}
/**
 * Whole-number field for the gross return, bound to "ReturnCHF". Its value checker and its NaN
 * empty value are attached later in initLayout, not here.
 */
private IFIntegerField getGrossReturnField() {
	if (grossReturnField == null) {
		grossReturnField = new IFIntegerField();
		grossReturnField.setName("BruttoertragField");
		grossReturnField.setModelId("ReturnCHF");
		grossReturnField.setUpdateMode(3);
		grossReturnField.setColumns(8);
	}
	return grossReturnField;
}
private IFLabel getGrossReturnLabel() {
	if (grossReturnLabel == null) {
		grossReturnLabel = new IFLabel();
		grossReturnLabel.setName("BruttoertragLabel");
		grossReturnLabel.setText("Bruttoerträge");
	}
	return grossReturnLabel;
}
/**
 * Multi-line field that wraps on word boundaries, starts at 2 rows by 30 columns and is bound to
 * "ValorInfo". Its label reads "Bankname", and checkMandatoryFields requires it. The fixed bounds
 * set here are overridden once the scroll pane lays out its viewport.
 */
private IFTextArea getDetailsField() {
	if (detailsField == null) {
		detailsField = new IFTextArea();
		detailsField.setName("DetailsField");
		detailsField.setLineWrap(true);
		detailsField.setWrapStyleWord(true);
		detailsField.setColumns(30);
		detailsField.setRawValue(true);
		detailsField.setRows(2);
		detailsField.setUpdateMode(3);
		detailsField.setModelId("ValorInfo");
		detailsField.setBounds(0, 0, 160, 120);
	}
	return detailsField;
}
private javax.swing.JLabel getDetailsLabel() {
	if (detailsLabel == null) {
		detailsLabel = new javax.swing.JLabel();
		detailsLabel.setName("DetailsLabel");
		detailsLabel.setText("Bankname");
	}
	return detailsLabel;
}
/**
 * Closing-date field bound to "Sell"; getEndLabelText and focusEndField expose its label text and
 * focus to callers.
 */
private IFDateField getEndDateField() {
	if (endDateField == null) {
		endDateField = new IFDateField();
		endDateField.setName("EndeField");
		endDateField.setUpdateMode(3);
		endDateField.setModelId("Sell");
	}
	return endDateField;
}
private javax.swing.JLabel getEndDateLabel() {
	if (endDateLabelComponent == null) {
		endDateLabelComponent = new javax.swing.JLabel();
		endDateLabelComponent.setName("EndeLabel");
		endDateLabelComponent.setText("Datum der Kontoauflösung");
	}
	return endDateLabelComponent;
}
/**
 * The two radio buttons are not grouped here. They only become a choice once
 * getWithholdingRadioPanel adds them, with "Nein" first and "Ja" second.
 */
private IFRadioButton getNoRadioButton() {
	if (noRadioButton == null) {
		noRadioButton = new IFRadioButton();
		noRadioButton.setName("IFRadioButton1");
		noRadioButton.setText("Nein");
	}
	return noRadioButton;
}
private IFRadioButton getYesRadioButton() {
	if (yesRadioButton == null) {
		yesRadioButton = new IFRadioButton();
		yesRadioButton.setName("IFRadioButton2");
		yesRadioButton.setText("Ja");
	}
	return yesRadioButton;
}
/**
 * The "CHF" suffix shown after the gross-return field in row 3 of the right panel.
 */
private javax.swing.JLabel getBruttoertragCurrencyLabel() {
	if (bruttoertragCurrencyLabel == null) {
		bruttoertragCurrencyLabel = new javax.swing.JLabel();
		bruttoertragCurrencyLabel.setName("JLabel");
		bruttoertragCurrencyLabel.setText("CHF");
	}
	return bruttoertragCurrencyLabel;
}
/**
 * The "CHF" suffix shown after the tax-value field in row 2 of the right panel.
 */
private javax.swing.JLabel getSteuerwertCurrencyLabel() {
	if (steuerwertCurrencyLabel == null) {
		steuerwertCurrencyLabel = new javax.swing.JLabel();
		steuerwertCurrencyLabel.setName("JLabel5");
		steuerwertCurrencyLabel.setText("CHF");
	}
	return steuerwertCurrencyLabel;
}
/**
 * Holds the two date labels in a one-row, two-column GridLayout with the same shape and gap as
 * getDateFieldsPanel, so each label lines up with the field below it.
 */
private javax.swing.JPanel getDateLabelsPanel() {
	if (dateLabelsPanel == null) {
		dateLabelsPanel = new javax.swing.JPanel();
		dateLabelsPanel.setName("JPanel");
		dateLabelsPanel.setLayout(createDateLabelsLayout());
		// Calling the getter inside its own body does not recurse, because the field was assigned
		// just above and is no longer null. GridLayout ignores the name constraint, so the order
		// of these two add calls decides which label lands in which column.
		getDateLabelsPanel().add(getOpeningDateLabel(), getOpeningDateLabel().getName());
		getDateLabelsPanel().add(getEndDateLabel(), getEndDateLabel().getName());
	}
	return dateLabelsPanel;
}
/**
 * Same arrangement as the labels panel: the opening date goes in column 0 and the closing date in
 * column 1, by add order.
 */
private javax.swing.JPanel getDateFieldsPanel() {
	if (dateFieldsPanel == null) {
		dateFieldsPanel = new javax.swing.JPanel();
		dateFieldsPanel.setName("JPanel1");
		dateFieldsPanel.setLayout(createDateFieldsLayout());
		getDateFieldsPanel().add(getOpeningDateField(), getOpeningDateField().getName());	
		getDateFieldsPanel().add(getEndDateField(), getEndDateField().getName());	
	}
	return dateFieldsPanel;
}
/**
 * One row, two columns and a 4-pixel horizontal gap, matching createDateLabelsLayout so labels and
 * fields keep the same column widths.
 */
private java.awt.GridLayout createDateFieldsLayout() {
	java.awt.GridLayout layout = null;
	layout = new java.awt.GridLayout(1,2);
	layout.setHgap(4);
	return layout;
}
/**
 * Stacks "Verrechnungs-" above "steuerabzug", so the long label takes two short lines in column 0
 * of the right panel next to the radio buttons.
 */
private javax.swing.JPanel getTaxWithholdingPanel() {
	if (taxWithholdingPanel == null) {
		taxWithholdingPanel = new javax.swing.JPanel();
		taxWithholdingPanel.setName("JPanel3");
		taxWithholdingPanel.setLayout(createTaxWithholdingLayout());
		getTaxWithholdingPanel().add(getWithholdingPrefixLabel(), getWithholdingPrefixLabel().getName());
		getTaxWithholdingPanel().add(getTaxDeductionLabel(), getTaxDeductionLabel().getName());
	}
	return taxWithholdingPanel;
}
/**
 * new GridLayout() starts with 1 row and 0 columns; setRows(2) leaves columns at 0, so the column
 * count is computed from the children. With 2 labels that gives 2 / 2 = 1 column.
 */
private java.awt.GridLayout createTaxWithholdingLayout() {
	java.awt.GridLayout layout = null;
	layout = new java.awt.GridLayout();
	layout.setRows(2);
	return layout;
}
private java.awt.GridLayout createDateLabelsLayout() {
	java.awt.GridLayout layout = null;
	layout = new java.awt.GridLayout(1,2);
	layout.setHgap(4);
	return layout;
}
/**
 * Horizontal scrolling is switched off; together with line wrap on the text area, long bank names
 * wrap instead of widening the view.
 */
private javax.swing.JScrollPane getDetailsScrollPane() {
	if (detailsScrollPane == null) {
		detailsScrollPane = new javax.swing.JScrollPane();
		detailsScrollPane.setName("JScrollPane1");
		detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		getDetailsScrollPane().setViewportView(getDetailsField());
	}
	return detailsScrollPane;
}
/**
 * Plain text field for the account or IBAN number, bound to "ValorNumber"; checkMandatoryFields
 * rejects a null value here.
 */
private IFTextField getAccountNumberField() {
	if (accountNumberField == null) {
		accountNumberField = new IFTextField();
		accountNumberField.setName("NummerField");
		accountNumberField.setUpdateMode(3);
		accountNumberField.setModelId("ValorNumber");
	}
	return accountNumberField;
}
private javax.swing.JLabel getAccountNumberLabel() {
	if (accountNumberLabel == null) {
		accountNumberLabel = new javax.swing.JLabel();
		accountNumberLabel.setName("NummerLabel");
		accountNumberLabel.setText("Konto-/IBAN-Nummer");
	}
	return accountNumberLabel;
}
/**
 * Builds the left column as a GridBagLayout with rows 0 account label, 1 account field, 2 date
 * labels, 3 date fields, 4 empty spacer, 5 details label and 6 details scroll pane. The components
 * are added out of row order; only gridy decides their position.
 */
private javax.swing.JPanel getLeftPanel() {
	if (leftPanel == null) {
		leftPanel = new javax.swing.JPanel();
		leftPanel.setName("PanelLinks");
		leftPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraintsAccountLabel = new GridBagConstraints();
		constraintsAccountLabel.gridx = 0; constraintsAccountLabel.gridy = 0;
		constraintsAccountLabel.gridwidth = 2;
		constraintsAccountLabel.fill = GridBagConstraints.HORIZONTAL;
		constraintsAccountLabel.anchor = GridBagConstraints.SOUTH;
		constraintsAccountLabel.weightx = 1.0;
		constraintsAccountLabel.insets = new java.awt.Insets(0, 0, 1, 0);
		getLeftPanel().add(getAccountNumberLabel(), constraintsAccountLabel);
		GridBagConstraints constraintsAccountTF = new GridBagConstraints();
		constraintsAccountTF.gridx = 0; constraintsAccountTF.gridy = 1;
		constraintsAccountTF.gridwidth = 2;
		constraintsAccountTF.fill = GridBagConstraints.HORIZONTAL;
		constraintsAccountTF.weightx = 1.0;
		constraintsAccountTF.insets = new java.awt.Insets(0, 0, 3, 0);
		getLeftPanel().add(getAccountNumberField(), constraintsAccountTF);

		// The spacer in row 4 and the details area in row 6 both have weighty 2 and every other
		// row has 0. Extra height is therefore split evenly between them, e.g. 40 extra pixels
		// give 20 to each.
		GridBagConstraints constraintsMiddleLeftSpace = new GridBagConstraints();
		constraintsMiddleLeftSpace.gridx = 0; constraintsMiddleLeftSpace.gridy = 4;
		constraintsMiddleLeftSpace.gridwidth = 2;
		constraintsMiddleLeftSpace.fill = GridBagConstraints.BOTH;
		constraintsMiddleLeftSpace.weighty = 2;
		constraintsMiddleLeftSpace.insets = new Insets(0,0,3,0);
		getLeftPanel().add(getMiddleLeftPanel(), constraintsMiddleLeftSpace);

		GridBagConstraints constraintsDetailsLabel = new GridBagConstraints();
		constraintsDetailsLabel.gridx = 0; constraintsDetailsLabel.gridy = 5;
		constraintsDetailsLabel.gridwidth = 2;
		constraintsDetailsLabel.fill = GridBagConstraints.HORIZONTAL;
		constraintsDetailsLabel.weightx = 1.0;
		constraintsDetailsLabel.insets = new java.awt.Insets(0, 0, 1, 0);
		getLeftPanel().add(getDetailsLabel(), constraintsDetailsLabel);
		GridBagConstraints constraintsDetailsTA = new GridBagConstraints();
		constraintsDetailsTA.gridx = 0; constraintsDetailsTA.gridy = 6;
		constraintsDetailsTA.gridwidth = 2;
		constraintsDetailsTA.fill = GridBagConstraints.BOTH;
		constraintsDetailsTA.weighty = 2;
		getLeftPanel().add(getDetailsScrollPane(), constraintsDetailsTA);
		// Row 3 places the date fields under the date labels in row 2; both span two columns and
		// stretch horizontally.
		GridBagConstraints constraintsDatePanels = new GridBagConstraints();
		constraintsDatePanels.gridx = 0; constraintsDatePanels.gridy = 3;
		constraintsDatePanels.gridwidth = 2;
		constraintsDatePanels.fill = GridBagConstraints.HORIZONTAL;
		constraintsDatePanels.weightx = 1.0;
		constraintsDatePanels.insets = new Insets(0,0,3,0);
		getLeftPanel().add(getDateFieldsPanel(), constraintsDatePanels);
		GridBagConstraints constraintsDateLabels = new GridBagConstraints();
		constraintsDateLabels.gridx = 1; constraintsDateLabels.gridy = 2;
		constraintsDateLabels.gridwidth = 2;
		constraintsDateLabels.fill = GridBagConstraints.HORIZONTAL;
		constraintsDateLabels.weightx = 1.0;
		constraintsDateLabels.insets = new Insets(0, 0, 1, 0);
		getLeftPanel().add(getDateLabelsPanel(), constraintsDateLabels);
	}
	return leftPanel;
}
/**
 * An empty GridBagLayout panel used only to absorb space in row 1 of the right column.
 */
private javax.swing.JPanel getTopRightPanel() {
	if (topRightPanel == null) {
		topRightPanel = new javax.swing.JPanel();
		topRightPanel.setName("PanelObenRechts");
		topRightPanel.setLayout(new GridBagLayout());
	}
	return topRightPanel;
}
/**
 * Builds the right column as a GridBagLayout with rows 0 card panel, 1 spacer, 2 tax value with
 * "CHF", 3 gross return with "CHF", and 4 the split withholding label with the radio panel
 * spanning columns 1 and 2. The card-panel constraints are created first but used only at the end,
 * once the other rows are in place.
 */
private javax.swing.JPanel getRightPanel() {
	if (rightPanel == null) {
		GridBagConstraints constraintsCardPanel = new GridBagConstraints();
		constraintsCardPanel.gridx = 0; constraintsCardPanel.gridy = 0;
		
		rightPanel = new javax.swing.JPanel();
		rightPanel.setName("PanelRechts");
		rightPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraintsSteuerwertWaehrung = new GridBagConstraints();
		constraintsSteuerwertWaehrung.gridx = 2; constraintsSteuerwertWaehrung.gridy = 2;
		constraintsSteuerwertWaehrung.insets = new Insets(0, 4, 4, 0);
		getRightPanel().add(getSteuerwertCurrencyLabel(), constraintsSteuerwertWaehrung);
		GridBagConstraints constraintsSteuerwertLabel = new GridBagConstraints();
		constraintsSteuerwertLabel.gridx = 0; constraintsSteuerwertLabel.gridy = 2;
		constraintsSteuerwertLabel.fill = GridBagConstraints.HORIZONTAL;
		constraintsSteuerwertLabel.anchor = GridBagConstraints.WEST;
		constraintsSteuerwertLabel.insets = new java.awt.Insets(0, 0, 4, 4);
		getRightPanel().add(getTaxValueLabel(), constraintsSteuerwertLabel);
		GridBagConstraints constraintsSteuerwertTF = new GridBagConstraints();
		constraintsSteuerwertTF.gridx = 1; constraintsSteuerwertTF.gridy = 2;
		constraintsSteuerwertTF.fill = GridBagConstraints.HORIZONTAL;
		constraintsSteuerwertTF.anchor = GridBagConstraints.WEST;
		// Columns 1 get weightx 1.0 and columns 0 and 2 get 0, so any extra width widens the input
		// fields while labels and currency suffixes keep their preferred widths.
		constraintsSteuerwertTF.weightx = 1.0;
		constraintsSteuerwertTF.insets = new java.awt.Insets(0, 0, 4, 0);
		getRightPanel().add(getTaxValueField(), constraintsSteuerwertTF);
		GridBagConstraints constraintsBruttoertragLabel = new GridBagConstraints();
		constraintsBruttoertragLabel.gridx = 0; constraintsBruttoertragLabel.gridy = 3;
		constraintsBruttoertragLabel.fill = GridBagConstraints.HORIZONTAL;
		constraintsBruttoertragLabel.anchor = GridBagConstraints.WEST;
		constraintsBruttoertragLabel.insets = new java.awt.Insets(0, 0, 4, 4);
		getRightPanel().add(getGrossReturnLabel(), constraintsBruttoertragLabel);
		GridBagConstraints constraintsBruttoertragTF = new GridBagConstraints();
		constraintsBruttoertragTF.gridx = 1; constraintsBruttoertragTF.gridy = 3;
		constraintsBruttoertragTF.fill = GridBagConstraints.HORIZONTAL;
		constraintsBruttoertragTF.anchor = GridBagConstraints.WEST;
		constraintsBruttoertragTF.weightx = 1.0;
		constraintsBruttoertragTF.insets = new java.awt.Insets(0, 0, 4, 0);
		getRightPanel().add(getGrossReturnField(), constraintsBruttoertragTF);
		GridBagConstraints constraintsBruttoertragWaehrung = new GridBagConstraints();
		constraintsBruttoertragWaehrung.gridx = 2; constraintsBruttoertragWaehrung.gridy = 3;
		constraintsBruttoertragWaehrung.insets = new Insets(0, 4, 4, 0);
		getRightPanel().add(getBruttoertragCurrencyLabel(), constraintsBruttoertragWaehrung);
		GridBagConstraints constraintsVerrechnungspanel = new GridBagConstraints();
		constraintsVerrechnungspanel.gridx = 0; constraintsVerrechnungspanel.gridy = 4;
		constraintsVerrechnungspanel.fill = GridBagConstraints.HORIZONTAL;
		constraintsVerrechnungspanel.anchor = GridBagConstraints.WEST;
		constraintsVerrechnungspanel.insets = new Insets(0, 0, 0, 4);
		getRightPanel().add(getTaxWithholdingPanel(), constraintsVerrechnungspanel);
		GridBagConstraints constraintsVerrechnungsradios = new GridBagConstraints();
		constraintsVerrechnungsradios.gridx = 1; constraintsVerrechnungsradios.gridy = 4;
		constraintsVerrechnungsradios.gridwidth = 2;
		constraintsVerrechnungsradios.fill = GridBagConstraints.HORIZONTAL;
		constraintsVerrechnungsradios.anchor = GridBagConstraints.NORTHWEST;
		constraintsVerrechnungsradios.weightx = 1.0;
		constraintsVerrechnungsradios.insets = new Insets(2, 0, 0, 0);
		getRightPanel().add(getWithholdingRadioPanel(), constraintsVerrechnungsradios);

		// The spacer is the only child in this panel with non-zero weighty. All extra height goes
		// to row 1, keeping the card panel at the top and pushing rows 2 to 4 to the bottom.
		GridBagConstraints topRight = new GridBagConstraints();
		topRight.gridx = 0; topRight.gridy = 1;
		topRight.gridwidth = 3;
		topRight.fill = GridBagConstraints.BOTH;
		topRight.weightx = 1.0; topRight.weighty = 1.0;
		topRight.insets = new Insets(0,0,6,0);
		rightPanel.add(getTopRightPanel(), topRight);
		// The card panel keeps default constraints apart from cell (0, 0). It takes one column,
		// does not fill, and centres in that cell at its preferred size.
		rightPanel.add(getCardPanel(), constraintsCardPanel);
	}
	return rightPanel;
}
/**
 * Whole-number tax value bound to "TaxableCHF"; initLayout later gives it the big-limit checker
 * and NaN as its empty value.
 */
private IFIntegerField getTaxValueField() {
	if (taxValueField == null) {
		taxValueField = new IFIntegerField();
		taxValueField.setName("SteuerwertField");
		taxValueField.setUpdateMode(3);
		taxValueField.setModelId("TaxableCHF");
		taxValueField.setColumns(8);
	}
	return taxValueField;
}
private IFLabel getTaxValueLabel() {
	if (taxValueLabel == null) {
		taxValueLabel = new IFLabel();
		taxValueLabel.setName("SteuerwertLabel");
		taxValueLabel.setText("Steuerwert");
	}
	return taxValueLabel;
}
/**
 * First half of the split withholding-tax label; see getTaxDeductionLabel for the second.
 */
private IFLabel getWithholdingPrefixLabel() {
	if (withholdingPrefixLabel == null) {
		withholdingPrefixLabel = new IFLabel();
		withholdingPrefixLabel.setName("Verrechnungslabel1");
		withholdingPrefixLabel.setText("Verrechnungs-");
	}
	return withholdingPrefixLabel;
}
/**
 * Second half of the split withholding-tax label, placed below the first by the two-row
 * GridLayout.
 */
private IFLabel getTaxDeductionLabel() {
	if (taxDeductionLabel == null) {
		taxDeductionLabel = new IFLabel();
		taxDeductionLabel.setName("Verrechnungslabel2");
		taxDeductionLabel.setText("steuerabzug");
	}
	return taxDeductionLabel;
}
/**
 * Radio panel bound to "Rubrik" with default index 1. "Nein" sits at grid column 0 and "Ja" at
 * column 1, and only "Ja" has weightx, so the spare width falls to its right and both buttons stay
 * left-aligned.
 */
private IFRadioPanel getWithholdingRadioPanel() {
	if (withholdingRadioPanel == null) {
		withholdingRadioPanel = new IFRadioPanel();
		withholdingRadioPanel.setName("VerrechnungsRadioButtons");
		withholdingRadioPanel.setDefaultIndex(1);
		withholdingRadioPanel.setLayout(new GridBagLayout());
		withholdingRadioPanel.setUpdateMode(3);
		withholdingRadioPanel.setModelId("Rubrik");
		GridBagConstraints constraintsNoRadio = new GridBagConstraints();
		constraintsNoRadio.gridx = 0; constraintsNoRadio.gridy = 0;
		constraintsNoRadio.fill = GridBagConstraints.HORIZONTAL;
		constraintsNoRadio.anchor = GridBagConstraints.NORTHWEST;
		constraintsNoRadio.insets = new java.awt.Insets(0, 4, 0, 0);
		getWithholdingRadioPanel().add(getNoRadioButton(), constraintsNoRadio);
		GridBagConstraints constraintsYesRadio = new GridBagConstraints();
		constraintsYesRadio.gridx = 1; constraintsYesRadio.gridy = 0;
		constraintsYesRadio.fill = GridBagConstraints.HORIZONTAL;
		constraintsYesRadio.anchor = GridBagConstraints.NORTHWEST;
		constraintsYesRadio.weightx = 1.0;
		constraintsYesRadio.insets = new java.awt.Insets(0, 4, 0, 0);
		getWithholdingRadioPanel().add(getYesRadioButton(), constraintsYesRadio);
	}
	return withholdingRadioPanel;
}
/**
 * Empty panel used only as the stretchable spacer in row 4 of the left column.
 */
private javax.swing.JPanel getMiddleLeftPanel() {
	if (middleLeftPanel == null) {
		middleLeftPanel = new javax.swing.JPanel();
		middleLeftPanel.setName("ZwischenPanelLinks");
		middleLeftPanel.setLayout(new GridBagLayout());
	}
	return middleLeftPanel;
}
/**
 * Lays out the two columns side by side. The right column sits at gridx 1 with a 12-pixel left
 * gap, and the left column at gridx 0. Both have weightx and weighty 1.0, so extra space is shared
 * equally; for example, 100 spare pixels of width give 50 to each column. setSize only sets an
 * initial size, and a parent layout may change it.
 */
private void initLayout() {
	setName("WVManuellSubKonti");
	setLayout(new GridBagLayout());
	setSize(573, 314);

	GridBagConstraints constraintsRightPanel = new GridBagConstraints();
	constraintsRightPanel.gridx = 1; constraintsRightPanel.gridy = 0;
	constraintsRightPanel.gridheight = 7;
	constraintsRightPanel.fill = GridBagConstraints.BOTH;
	constraintsRightPanel.weightx = 1.0; constraintsRightPanel.weighty = 1.0;
	constraintsRightPanel.insets = new java.awt.Insets(0, 12, 0, 0);
	add(getRightPanel(), constraintsRightPanel);

	GridBagConstraints constraintsLeftPanel = new GridBagConstraints();
	constraintsLeftPanel.gridx = 0; constraintsLeftPanel.gridy = 0;
	constraintsLeftPanel.fill = GridBagConstraints.BOTH;
	constraintsLeftPanel.weightx = 1.0; constraintsLeftPanel.weighty = 1.0; 
	add(getLeftPanel(), constraintsLeftPanel);

	// The value checkers come from WVNotToSmallChecker: the big-limit checker for the tax value
	// and the small-limit checker for the gross return.
	getTaxValueField().setValueChecker(WVNotToSmallChecker.bigLimitChecker);
	getGrossReturnField().setValueChecker(WVNotToSmallChecker.smallLimitChecker);
	
	// These lines read the fields directly and depend on the getters above having created them
	// already; moving them before those calls would throw a NullPointerException. The empty value
	// is NaN rather than a number such as 0.
	taxValueField.setEmptyValue(Double.NaN);
	grossReturnField.setEmptyValue(Double.NaN);
}
/**
 * Return the CardPanel field.
 * 
 * @return javax.swing.JPanel
 */
private JPanel getCardPanel() {
	// Add order defines the cards: the foreign-currency panel is first and is shown initially by
	// CardLayout, and the empty panel is last. Adding another card after these would change what
	// CardLayout.last shows in valueChanged.
	if (cardPanel == null) {
		cardPanel = new JPanel();
		cardPanel.setLayout(new CardLayout());
		cardPanel.add(getForeignCurrencyPanel(), getForeignCurrencyPanel().getName());
		cardPanel.add(getEmptyPanel(), getEmptyPanel().getName());
	}
	return cardPanel;
}
/**
 * Return the foreignCurrencyPanel field.
 * 
 * @return javax.swing.JPanel
 */
private JPanel getForeignCurrencyPanel() {
	// Builds a two-by-two grid: labels in column 0, float fields in column 1, tax value in foreign
	// currency in row 0 and exchange rate in row 1. The field cells take weightx 1.0 with fill
	// NONE and anchor EAST, so the fields keep their width and sit at the right edge. The two
	// labels are created inline rather than through getters, so their fields stay null until this
	// getter has run.
	if (foreignCurrencyPanel == null) {
		GridBagConstraints constraintsExchangeRateField = new GridBagConstraints();
		constraintsExchangeRateField.anchor = GridBagConstraints.EAST;
		constraintsExchangeRateField.insets = new java.awt.Insets(0, 0, 0, 0);
		constraintsExchangeRateField.gridx = 1; constraintsExchangeRateField.gridy = 1;
		constraintsExchangeRateField.weightx = 1.0;
		constraintsExchangeRateField.fill = GridBagConstraints.NONE;
		GridBagConstraints constraintsExchangeValueField = new GridBagConstraints();
		constraintsExchangeValueField.anchor = GridBagConstraints.EAST;
		constraintsExchangeValueField.insets = new java.awt.Insets(0, 0, 4, 0);
		constraintsExchangeValueField.gridx = 1; constraintsExchangeValueField.gridy = 0;
		constraintsExchangeValueField.weightx = 1.0;
		constraintsExchangeValueField.fill = GridBagConstraints.NONE;
		GridBagConstraints constraintsExchangeRateLabel = new GridBagConstraints();
		constraintsExchangeRateLabel.anchor = GridBagConstraints.WEST;
		constraintsExchangeRateLabel.gridx = 0; constraintsExchangeRateLabel.gridy = 1;
		constraintsExchangeRateLabel.insets = new java.awt.Insets(0, 0, 0, 4);
		exchangeRateLabel = new IFLabel();
		exchangeRateLabel.setName("FremdwaehrungskursLabel");
		exchangeRateLabel.setText("Fremdwährungskurs");
		GridBagConstraints constraintsExchangeValueLabel = new GridBagConstraints();
		constraintsExchangeValueLabel.anchor = GridBagConstraints.WEST;
		constraintsExchangeValueLabel.gridx = 0; constraintsExchangeValueLabel.gridy = 0;
		constraintsExchangeValueLabel.insets = new java.awt.Insets(0, 0, 4, 4);
		exchangeValueLabel = new IFLabel();
		exchangeValueLabel.setName("KurswertLabel");
		exchangeValueLabel.setText("Steuerwert in Fremdwährung");
		foreignCurrencyPanel = new JPanel();
		foreignCurrencyPanel.setLayout(new GridBagLayout());
		foreignCurrencyPanel.setName("jPanel2");
		foreignCurrencyPanel.add(exchangeValueLabel, constraintsExchangeValueLabel);
		foreignCurrencyPanel.add(exchangeRateLabel, constraintsExchangeRateLabel);
		foreignCurrencyPanel.add(getExchangeValueField(), constraintsExchangeValueField);
		foreignCurrencyPanel.add(getExchangeRateField(), constraintsExchangeRateField);
	}	
	return foreignCurrencyPanel;
}
/**
 * Foreign-currency tax value with up to 3 fraction digits, bound to "Amount", the same id
 * valueChanged tests with isHidden to decide which card to show.
 */
private IFFloatField getExchangeValueField() {
	if (exchangeValueField == null) {
		exchangeValueField = new IFFloatField();
		exchangeValueField.setName("KurswertField");
		exchangeValueField.setModelId("Amount");
		exchangeValueField.setMaxFractionDigits(3);
		exchangeValueField.setUpdateMode(3);
		exchangeValueField.setColumns(12);
	}
	return exchangeValueField;
}
/**
 * Exchange rate with up to 6 fraction digits, bound to "ConversionFactor".
 */
private IFFloatField getExchangeRateField() {
	if (exchangeRateField == null) {
		exchangeRateField = new IFFloatField();
		exchangeRateField.setName("FremdwaehrungskursField");
		exchangeRateField.setModelId("ConversionFactor");
		exchangeRateField.setMaxFractionDigits(6);
		exchangeRateField.setUpdateMode(3);
		exchangeRateField.setColumns(12);
	}
	return exchangeRateField;
}
/**
 * Return the emptyPanel field.
 * 
 * @return javax.swing.JPanel
 */
private JPanel getEmptyPanel() {
	// Blank card shown by valueChanged when "Amount" is hidden, so the right column keeps its
	// layout while the foreign-currency fields disappear.
	if (emptyPanel == null) {
		emptyPanel = new JPanel();
		emptyPanel.setLayout(new GridBagLayout());
		emptyPanel.setName("emptyPanel");
	}	
	return emptyPanel;
}
/**
 * Looks up each element by id and registers this panel as its listener; an element the model does
 * not contain is skipped through the null check instead of failing.
 */
protected void onModelChanged() {
	// Listener auf beide Felder
	ValueModel valueContainer = getModel().findElement("ValorKind");
	if (valueContainer != null){
		valueContainer.addValueChangedListener(this);
	}
	valueContainer = getModel().findElement("Currency");
	if (valueContainer != null){
		valueContainer.addValueChangedListener(this);
	}
}
/**
 * Ignores the event's contents and re-evaluates the hidden state of "Amount" whenever "ValorKind"
 * or "Currency" changes. The model must be an SZnPWVData, otherwise the cast throws
 * ClassCastException.
 */
public void valueChanged(ValueChangedEvent arg1) {
	// shows the empty card when the amount field is hidden, otherwise the foreign currency fields
	if (((SZnPWVData)getModel()).isHidden("Amount")){
		((CardLayout)getCardPanel().getLayout()).last(getCardPanel());
	} else {
		((CardLayout)getCardPanel().getLayout()).first(getCardPanel());
	}

}
/**
 * Returns the current text of the closing-date label, i.e. "Datum der Kontoauflösung" unless it
 * was changed elsewhere.
 */
public String getEndLabelText() {
	return getEndDateLabel().getText();
}
/**
 * Moves keyboard focus to the closing-date field through JComponent.grabFocus, building the field
 * first if it does not exist yet.
 */
public void focusEndField() {
	getEndDateField().grabFocus();
}
}
