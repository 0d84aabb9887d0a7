/*
 * A Swing form panel for entering one account entry by hand: account number or IBAN, bank name,
 * opening and closing dates, tax value and gross income in CHF, and a no/yes withholding-tax
 * choice. Every component is created lazily by its getter, and initialize arranges them in a left
 * panel and a right panel. The date, number, amount and text fields and the radio panel each carry
 * a model id naming a data-model element. Once a model is set, afterModelSet registers this panel
 * for changes to ValorKind, Currency and ValorNumber, which valueChanged answers by toggling the
 * rate button and handing the event to IBANHandler. Before saving, checkMandatoryFields must pass.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Component fields stay null until their getter first runs. After that the same instance is
 * returned, so layout code and validation code share one component.
 */
public class WVManuellSubPostKonto extends FormDialog implements WVManuellSubIfc, com.calbetra.swing.event.ValueChangedListener  {
	private IFDateField openingDateField = null;
	private IFIntegerField grossIncomeField = null;
	private IFLabel grossIncomeLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel currencyLabel = null;
	private JLabel currencyLabel2 = null;
	private JPanel withholdingPanel = null;
	private JScrollPane detailsScrollPane = null;
	/**
	 * Account number or IBAN input. checkMandatoryFields asks it both whether its current text is
	 * accepted and whether it holds a value.
	 */
	private IbanNumberField numberField = null;
	private JLabel numberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel withholdingLabel1 = null;
	private IFLabel withholdingLabel2 = null;
	private IFRadioPanel withholdingRadioPanel = null;
	private JPanel intermediatePanelLeft = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JPanel dateFieldsPanel = null;
	private JPanel dateLabelsPanel = null;
	private JLabel openingDateLabel = null;
	private JLabel endDateLabel = null;

	/**
	 * Icon-only button placed beside the CHF amounts. valueChanged enables or disables it, and
	 * afterModelSet registers this panel for its actions.
	 */
	private IFButton rateButton = null;

	/**
	 * This is the default constructor
	 */
	public WVManuellSubPostKonto() {
		super();
		// initialize calls the getters, so the whole component tree is built during construction
		// rather than on first display.
		initialize();
	}

	/**
	 * @param layout
	 */
	public WVManuellSubPostKonto(LayoutManager layout) {
		super();
		setLayout(layout);
		initialize();
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public WVManuellSubPostKonto(LayoutManager layout, boolean isDoubleBuffered) {
		super();
		setLayout(layout);
		// The double-buffering choice is applied before the components are built. Nothing in
		// initialize changes it.
		setDoubleBuffered(isDoubleBuffered);
		initialize();
	}

	/**
	 * Returns true only when the number field accepts its text, both mandatory values are present,
	 * and the interest check in KontoUtils also returns true. A failed mandatory check shows one
	 * error box and skips the interest check.
	 */
	@Override
	public boolean checkMandatoryFields() {
		boolean inputOK = true;
		// An entry the number field does not currently accept ends validation at once. This method
		// shows no message for it and never reaches the other checks.
		if (!getNumberField().isCurrentlyAccepted()) {
			return false;
		}
		// The header is extended with one line per missing item, using the label texts. With both
		// values null the message becomes the header, then a line "- Kontonummer/IBAN", then a
		// line "- Bankname".
		String missingValue = "Um diesen Eintrag zu speichern, sind folgende Angaben zwingend:";
		// num is mandatory
		if (getNumberField().getValue() == null) {
			inputOK = false;
			missingValue += "\n- " + getNumberLabel().getText();
		}
		// The details text area is the field labelled "Bankname", so that label's text names it in
		// the message.
		if (getDetailsField().getValue() == null) {
			inputOK = false;
			missingValue += "\n- " + getDetailsLabel().getText();
		}
		if (!inputOK) {
			MessageBox.showError(getDialogOwner(), missingValue);
		}
		// Runs only after the mandatory fields passed. Its result, computed from the withholding
		// choice and the gross income field, becomes the return value.
		if (inputOK) {
			inputOK = KontoUtils.checkInterestWarning(this, getWithholdingRadioPanel(), getGrossIncomeField());
		}
		return inputOK;
	}
	/**
	 * This method initializes openingDateField
	 *
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getOpeningDateField() {
		if (openingDateField == null) {
			openingDateField = new IFDateField();
			openingDateField.setName("AnfangField");
			// The opening date is bound to model element "Buy". The end date field uses "Sell".
			openingDateField.setModelId("Buy");
			openingDateField.setUpdateMode(3);
		}
		return openingDateField;
	}
	/**
	 * This method initializes openingDateLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getOpeningDateLabel() {
		if (openingDateLabel == null) {
			openingDateLabel = new JLabel();
			openingDateLabel.setName("AnfangLabel");
			openingDateLabel.setText("Eröffnungsdatum");
		}
		return openingDateLabel;
	}
	/**
	 * This method initializes grossIncomeField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getGrossIncomeField() {
		if (grossIncomeField == null) {
			grossIncomeField = new IFIntegerField();
			grossIncomeField.setName("BruttoertragField");
			grossIncomeField.setModelId("ReturnCHF");
			grossIncomeField.setUpdateMode(3);
			// Eight columns set the preferred width of the amount field. The tax value field uses
			// the same width, so the two align in the right panel.
			grossIncomeField.setColumns(8);
		}
		return grossIncomeField;
	}
	/**
	 * This method initializes grossIncomeLabel
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getGrossIncomeLabel() {
		if (grossIncomeLabel == null) {
			grossIncomeLabel = new IFLabel();
			grossIncomeLabel.setName("BruttoertragLabel");
			grossIncomeLabel.setText("Bruttoerträge");
		}
		return grossIncomeLabel;
	}
	/**
	 * This method initializes detailsField
	 *
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getDetailsField() {
		if (detailsField == null) {
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			detailsField.setLineWrap(true);
			// Wrapping at word boundaries, together with the scroll pane's disabled horizontal
			// bar, makes long bank names break onto new lines instead of scrolling sideways.
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setLineWrap(true);
			detailsField.setRows(2);
			detailsField.setUpdateMode(3);
			// The text typed here is stored in model element "ValorInfo".
			detailsField.setModelId("ValorInfo");
			detailsField.setBounds(0, 0, 160, 120);
		}
		return detailsField;
	}
	/**
	 * This method initializes detailsLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Bankname");
		}
		return detailsLabel;
	}
	/**
	 * This method initializes endDateField
	 *
	 * @return com.calbetra.swing.IFDateField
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
	/**
	 * This method initializes endDateLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getEndDateLabel() {
		if (endDateLabel == null) {
			endDateLabel = new JLabel();
			endDateLabel.setName("EndeLabel");
			endDateLabel.setText("Datum der Kontoauflösung");
		}
		return endDateLabel;
	}
	/**
	 * This method initializes noButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new IFRadioButton();
			// The button itself gets no model id. Only the enclosing radio panel is bound to the
			// model.
			noButton.setName("IFRadioButton1");
			noButton.setText("Nein");		}
		return noButton;
	}
	/**
	 * This method initializes yesButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getYesButton() {
		if (yesButton == null) {
			yesButton = new IFRadioButton();
			yesButton.setName("IFRadioButton2");
			yesButton.setText("Ja");
		}
		return yesButton;
	}
	/**
	 * This method initializes currencyLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getCurrencyLabel() {
		if (currencyLabel == null) {
			currencyLabel = new JLabel();
			currencyLabel.setName("JLabel");
			currencyLabel.setText("CHF");
		}
		return currencyLabel;
	}
	/**
	 * This method initializes currencyLabel2
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getCurrencyLabel2() {
		if (currencyLabel2 == null) {
			currencyLabel2 = new JLabel();
			currencyLabel2.setName("JLabel5");
			currencyLabel2.setText("CHF");
		}
		return currencyLabel2;
	}
	/**
	 * This method initializes dateLabelsPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getDateLabelsPanel() {
		if (dateLabelsPanel == null) {
			dateLabelsPanel = new JPanel();
			dateLabelsPanel.setName("JPanel");
			dateLabelsPanel.setLayout(getDateLabelsLayout());
			// GridLayout places components in the order they are added, so the opening label goes
			// in the left cell and the end label in the right one. This matches the order in
			// getDateFieldsPanel, which puts each label above its field.
			dateLabelsPanel.add(getOpeningDateLabel(), getOpeningDateLabel().getName());
			dateLabelsPanel.add(getEndDateLabel(), getEndDateLabel().getName());
		}
		return dateLabelsPanel;
	}
	/**
	 * This method initializes dateFieldsPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getDateFieldsPanel() {
		if (dateFieldsPanel == null) {
			dateFieldsPanel = new JPanel();
			dateFieldsPanel.setName("JPanel1");
			dateFieldsPanel.setLayout(getDateFieldsLayout());
			// Same order as the labels: opening date on the left, end date on the right.
			dateFieldsPanel.add(getOpeningDateField(), getOpeningDateField().getName());
			dateFieldsPanel.add(getEndDateField(), getEndDateField().getName());
		}
		return dateFieldsPanel;
	}
	/**
	 * This method initializes gridLayout
	 *
	 * @return java.awt.GridLayout
	 */
	private GridLayout getDateFieldsLayout() {
		// A new layout is returned on every call, so this panel and the labels panel each own one.
		// Both use one row, two columns and a 4-pixel gap, so their columns line up.
		GridLayout gridLayout = null;
		gridLayout = new GridLayout(1, 2);
		gridLayout.setHgap(4);
		return gridLayout;
	}
	/**
	 * This method initializes withholdingPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getWithholdingPanel() {
		if (withholdingPanel == null) {
			withholdingPanel = new JPanel();
			withholdingPanel.setName("JPanel3");
			withholdingPanel.setLayout(getWithholdingLayout());
			withholdingPanel.add(getWithholdingLabel1(), getWithholdingLabel1().getName());
			withholdingPanel.add(getWithholdingLabel2(), getWithholdingLabel2().getName());
		}
		return withholdingPanel;
	}
	/**
	 * This method initializes gridLayout
	 *
	 * @return java.awt.GridLayout
	 */
	private GridLayout getWithholdingLayout() {
		GridLayout gridLayout = null;
		// The default GridLayout has zero columns. After setting two rows, the column count is
		// derived from the component count: two labels divided by two rows gives one column. The
		// two halves of the withholding-tax caption therefore stack vertically.
		gridLayout = new GridLayout();
		gridLayout.setRows(2);
		return gridLayout;
	}
	/**
	 * This method initializes gridLayout
	 *
	 * @return java.awt.GridLayout
	 */
	private GridLayout getDateLabelsLayout() {
		GridLayout gridLayout = null;
		gridLayout = new GridLayout(1, 2);
		gridLayout.setHgap(4);
		return gridLayout;
	}
	/**
	 * This method initializes detailsScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			// With horizontal scrolling disabled and line wrap on, the text area follows the
			// viewport width. Only a vertical scroll bar can appear.
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			detailsScrollPane.setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}
	/**
	 * This method initializes numberField
	 *
	 * @return IbanNumberField
	 */
	private IbanNumberField getNumberField() {
		if (numberField == null) {
			numberField = new IbanNumberField();
			numberField.setName("NummerField");
			numberField.setUpdateMode(3);
			// The account number is stored under model element "ValorNumber". afterModelSet also
			// listens to that element, so edits here reach valueChanged.
			numberField.setModelId("ValorNumber");
		}
		return numberField;
	}
	/**
	 * This method initializes numberLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getNumberLabel() {
		if (numberLabel == null) {
			numberLabel = new JLabel();
			numberLabel.setName("NummerLabel");
			numberLabel.setText("Kontonummer/IBAN");
		}
		return numberLabel;
	}
	/**
	 * This method initializes leftPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			// Rows are set by gridy, not by insertion order. Row 0 is the number label, 1 the
			// number field, 2 the date labels, 3 the date fields, 4 the intermediate panel, 5 the
			// details label and 6 the details scroll pane.
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 1, 0);

			leftPanel.add(getNumberLabel(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 3, 0);
			leftPanel.add(getNumberField(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			// The intermediate panel and the details scroll pane both have weighty 2. Extra height
			// is split between rows 4 and 6 in proportion to those weights, so each gets half.
			gridBagConstraints.weighty = 2.0D;
			gridBagConstraints.insets = new Insets(0, 0, 3, 0);
			leftPanel.add(getIntermediatePanelLeft(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 1, 0);
			leftPanel.add(getDetailsLabel(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 6;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weighty = 2.0D;
			leftPanel.add(getDetailsScrollPane(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 3, 0);
			leftPanel.add(getDateFieldsPanel(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 1, 0);
			leftPanel.add(getDateLabelsPanel(), gridBagConstraints);
		}
		return leftPanel;
	}
	/**
	 * This method initializes topRightPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			// An empty grid-bag panel. getRightPanel gives it the top row across all four columns
			// with weight in both directions, so it absorbs spare space above the amount rows.
			topRightPanel.setLayout(new GridBagLayout());
		}
		return topRightPanel;
	}
	/**
	 * This method initializes rightPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
		    // The rate button sits in column 3 and spans rows 2 and 3, the tax value and gross
		    // income rows. It is anchored west so it hugs the CHF labels in column 2.
		    GridBagConstraints rateConstraints = new GridBagConstraints();
		    rateConstraints.gridx = 3;
		    rateConstraints.gridy = 2;
		    rateConstraints.gridheight = 2;
		    rateConstraints.weightx = 0.0D;
		    rateConstraints.insets = new Insets(4, 4, 0, 0);
		    rateConstraints.anchor = GridBagConstraints.WEST;
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			// The right panel grid is laid out as follows. Column 0 holds labels, column 1 inputs,
			// column 2 the CHF labels and column 3 the rate button. Row 0 is the top-right filler,
			// row 2 is the tax value, row 3 is gross income and row 4 is the withholding choice.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.insets = new Insets(0, 4, 4, 0);
			rightPanel.add(getCurrencyLabel2(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
			rightPanel.add(getTaxValueLabel(), gridBagConstraints);
			rightPanel.add(getTaxValueField(), gridBagConstraints1);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			rightPanel.add(getGrossIncomeLabel(), gridBagConstraints);
			// GridBagLayout copies the constraints when a component is added. Changing this object
			// after the tax value field was added does not move that field, and the new values
			// apply to the gross income field added below.
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			// Weight 1 on the gross income field gives column 1 the panel's horizontal weight.
			// Extra width therefore goes to the input column, not the labels or CHF.
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.insets = new Insets(0, 4, 4, 0);
			rightPanel.add(getGrossIncomeField(), gridBagConstraints1);
			rightPanel.add(getCurrencyLabel(), gridBagConstraints);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			rightPanel.add(getWithholdingPanel(), gridBagConstraints);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.insets = new Insets(2, 0, 0, 0);
			// Reassigned before the radio panel is added, so these constraints belong to the
			// top-right panel, while the radio panel uses the ones just built in
			// gridBagConstraints1.
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 4;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 6, 0);
			rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints1);
			rightPanel.add(getTopRightPanel(), gridBagConstraints);
			rightPanel.add(getRateButton(), rateConstraints);
		}
		return rightPanel;
	}
	/**
	 * This method initializes taxValueField
	 *
	 * @return com.calbetra.swing.IFIntegerField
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
	/**
	 * This method initializes taxValueLabel
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getTaxValueLabel() {
		if (taxValueLabel == null) {
			taxValueLabel = new IFLabel();
			taxValueLabel.setName("SteuerwertLabel");
			taxValueLabel.setText("Steuerwert");
		}
		return taxValueLabel;
	}
	/**
	 * This method initializes withholdingLabel1
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getWithholdingLabel1() {
		if (withholdingLabel1 == null) {
			withholdingLabel1 = new IFLabel();
			withholdingLabel1.setName("Verrechnungslabel1");
			withholdingLabel1.setText("Verrechnungs-");
		}
		return withholdingLabel1;
	}
	/**
	 * This method initializes withholdingLabel2
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getWithholdingLabel2() {
		if (withholdingLabel2 == null) {
			withholdingLabel2 = new IFLabel();
			withholdingLabel2.setName("Verrechnungslabel2");
			withholdingLabel2.setText("steuerabzug");
		}
		return withholdingLabel2;
	}
	/**
	 * This method initializes withholdingRadioPanel
	 *
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getWithholdingRadioPanel() {
		if (withholdingRadioPanel == null) {
			withholdingRadioPanel = new IFRadioPanel();
			withholdingRadioPanel.setName("VerrechnungsRadioButtons");
			withholdingRadioPanel.setSelectionMode(1);
			withholdingRadioPanel.setLayout(new GridBagLayout());
			withholdingRadioPanel.setUpdateMode(3);
			withholdingRadioPanel.setStoreMode(7);
			// The no/yes choice is stored in model element "Rubrik". checkMandatoryFields passes
			// this panel to the KontoUtils interest check.
			withholdingRadioPanel.setModelId("Rubrik");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
			// "Nein" goes in column 0. "Ja" goes in column 1 with weight 1, so it takes the
			// remaining width and both buttons stay packed to the left.
			withholdingRadioPanel.add(getNoButton(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			withholdingRadioPanel.add(getYesButton(), gridBagConstraints3);
		}
		return withholdingRadioPanel;
	}
	/**
	 * This method initializes intermediatePanelLeft
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getIntermediatePanelLeft() {
		if (intermediatePanelLeft == null) {
			intermediatePanelLeft = new JPanel();
			intermediatePanelLeft.setName("ZwischenPanelLinks");
			// No children are added here. The panel only provides the weighted filler row 4 in the
			// left panel.
			GridBagLayout gridBagLayout1 = new GridBagLayout();
			intermediatePanelLeft.setLayout(gridBagLayout1);
		}
		return intermediatePanelLeft;
	}
	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		this.setName("WVManuellSubKonti");
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		// Initial size only. The grid-bag constraints below decide how the two halves share any
		// later size.
		this.setSize(573, 314);
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 0;
		// The right half spans seven rows and has a 12-pixel left inset separating it from the
		// left half. Both halves have weightx 1, so extra width is split evenly.
		gridBagConstraints5.gridheight = 7;
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.weightx = 1.0D;
		gridBagConstraints5.weighty = 1.0D;
		gridBagConstraints5.insets = new Insets(0, 12, 0, 0);
		this.add(getRightPanel(), gridBagConstraints5);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.weightx = 1.0D;
		gridBagConstraints4.weighty = 1.0D;
		this.add(getLeftPanel(), gridBagConstraints4);

		// Each amount field gets its own verifier from WVNotToSmallChecker: bigLimitChecker for
		// the tax value and smallLimitChecker for gross income.
		getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
		getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);

		// These fields are read directly rather than through their getters. That works because the
		// getters above and getRightPanel have already created them.
		taxValueField.setMinimum(Double.NaN);
		grossIncomeField.setMinimum(Double.NaN);
	}

	public String getEndLabelText() {
		// Exposes the end-date caption as set at creation, "Datum der Kontoauflösung".
		return getEndDateLabel().getText();
	}

	public void focusOpeningDate() {
		// grabFocus moves keyboard focus to the opening date field at once. Unlike requestFocus,
		// it does not check focusability first.
		getOpeningDateField().grabFocus();
	}

	public void focusEndField() {
		getEndDateField().grabFocus();
	}

	/**
	 * This method initializes rateButton
	 *
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getRateButton() {
		if (rateButton == null) {
			rateButton = new IFButton();
			rateButton.setActionCommand("KURS");
			// No filled content area, no painted border and zero margins leave only the icon
			// visible. The button is sized to the icon.
			rateButton.setContentAreaFilled(false);
			// The icon path comes from AppSettings.getImagePath for "calculator" and is loaded as
			// a resource relative to this class.
			rateButton.setIcon(new ImageIcon(
					getClass().getResource(
							AppSettings.getImagePath(
									"calculator",
									1,
									false))));
			rateButton.setMargin(new Insets(0, 0, 0, 0));
			rateButton.setBorderPainted(false);
		}
		return rateButton;
	}


	/**
	 * Called for changes to the ValorKind, Currency and ValorNumber elements registered in
	 * afterModelSet. The data model must be an SZnPWVData, or the casts throw ClassCastException.
	 */
	public void valueChanged(ValueChangedEvent e) {
		SZnPWVData model = (SZnPWVData)getDataModel();
		// The rate button is usable only while the model does not report element "Amount" as
		// hidden. It is re-evaluated on every change event.
		getRateButton().setEnabled(!model.isHidden("Amount"));
		// Lets IBANHandler react to the change with this model, the number field and the code
		// "PC".
		IBANHandler.onValorChanged(e, (SZnPWVData)getDataModel(), getNumberField(), "PC");
	}

	@Override
	protected void afterModelSet() {

		// findElement returns null when the model has no such element, and that listener is then
		// simply not registered. Registration depends on the model being set before this hook
		// runs.
		ValueModel valorKindField = getDataModel().findElement("ValorKind");
		if (valorKindField != null) {
			valorKindField.addValueChangedListener(this);
		}
		ValueModel currencyField = getDataModel().findElement("Currency");
		if (currencyField != null) {
			currencyField.addValueChangedListener(this);
		}
		ValueModel valorNumberField = getDataModel().findElement("ValorNumber");
		if (valorNumberField != null) {
			valorNumberField.addValueChangedListener(this);
		}

		// Action events from the rate button, whose action command is "KURS", are delivered to
		// this panel.
		getRateButton().addActionListener(this);
	}


}
