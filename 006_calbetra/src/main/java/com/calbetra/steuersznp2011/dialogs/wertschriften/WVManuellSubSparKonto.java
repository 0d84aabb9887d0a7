/*
 * Builds the Swing form for entering one savings-account entry by hand: account number or IBAN,
 * bank name, opening and closing dates, tax value, gross yield and a yes/no withholding-tax
 * choice. Each component is created on first call of its getter and tied to a data-model element
 * through setModelId, and initComponents puts them into a left and a right panel. afterModelSet
 * needs the model in place, because it subscribes this panel to three model elements. Each change
 * of those elements then runs valueChanged, which enables or disables the exchange-rate button and
 * passes the change to IBANHandler. checkMandatoryFields is the check run before an entry is
 * saved.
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

import java.awt.CardLayout;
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

public class WVManuellSubSparKonto extends FormDialog
		implements WVManuellSubIfc, ValueChangedListener {

	/**
	 * Every field stays null until its getter builds it, so the rest of the class reaches
	 * components through the getters; a getter called twice returns the same instance.
	 */
	private IFDateField startDateField = null;
	private IFIntegerField grossYieldField = null;
	private IFLabel grossYieldLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel chfLabel = null;
	private JLabel taxChfLabel = null;
	private JPanel withholdingPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IbanNumberField accountNumberField = null;
	private JLabel accountNumberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel withholdingLabel1 = null;
	private IFLabel withholdingLabel2 = null;
	private IFRadioPanel withholdingRadioPanel = null;
	private JPanel leftIntermediatePanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JPanel dateFieldsPanel = null;
	private JPanel dateLabelsPanel = null;
	private JLabel startDateLabel = null;
	private JLabel endDateLabel = null;
	private JPanel cardPanel = null;
	private JPanel emptyPanel = null;
	private IFButton exchangeRateButton = null;

	/**
	 * Each constructor calls initComponents last, so the whole component tree exists before the
	 * constructor returns.
	 */
	public WVManuellSubSparKonto() {
		super();
		initComponents();
	}
	/**
	 * The given layout is applied before initComponents runs.
	 */
	public WVManuellSubSparKonto(LayoutManager layout) {
		super();
		setLayout(layout);
		initComponents();
	}
	/**
	 * Same as the layout constructor, and also passes the double-buffering flag on to the panel.
	 */
	public WVManuellSubSparKonto(LayoutManager layout, boolean isDoubleBuffered) {
		super();
		setLayout(layout);
		setDoubleBuffered(isDoubleBuffered);
		initComponents();
	}
	/**
	 * Returns true only if the account number is accepted, both required fields hold values and
	 * the interest warning check passes; all three checks must succeed for a save to go ahead.
	 */
	public boolean checkMandatoryFields() {
		// If the IBAN field rejects its current text, the method returns false at once, adds
		// nothing to the message and shows no box.
		if (!getAccountNumberField().isCurrentlyAccepted()) {
			return false;
		}
		// Collects every missing field into one message, so the user sees all gaps at once. For
		// example, with both fields empty the message is the heading plus the lines "-
		// Kontonummer/IBAN" and "- Bankname".
		boolean isValid = true;
		// The label texts are added after this heading, so renaming a label also changes what the
		// user is told is missing.
		String msg = "Um diesen Eintrag zu speichern, sind folgende Angaben zwingend:";
		if (getAccountNumberField().getValue() == null) {
			msg += "\n- " + getAccountNumberLabel().getText();
			isValid = false;
		}
		if (getDetailsField().getValue() == null) {
			msg += "\n- " + getDetailsLabel().getText();
			isValid = false;
		}
		// The message box appears only when a required value is null; an entry with both values
		// set shows nothing here.
		if (!isValid) {
			MessageBox.showMessage(getOwnerWindow(), msg);
		}
		// The interest warning is checked only once the required fields are present, and its
		// result becomes the return value, so it can still block the save.
		if (isValid) {
			isValid = KontoUtils.checkInterestWarning(this, getWithholdingRadioPanel(), getGrossYieldField());
		}
		return isValid;
	}
	/**
	 * Lets callers use the closing-date label text, for example in their own messages.
	 */
	public String getEndLabelText() {
		return getEndDateLabel().getText();
	}
	/**
	 * Used by callers to move the cursor to the opening date.
	 */
	public void focusStartDate() {
		getStartDateField().grabFocus();
	}
	public void focusEndField() {
		getEndDateField().grabFocus();
	}
	/**
	 * The opening date is bound to the model element "Buy", and the closing date is bound to
	 * "Sell".
	 */
	private IFDateField getStartDateField() {
		if (startDateField == null) {
			startDateField = new IFDateField();
			startDateField.setName("AnfangField");
			startDateField.setModelId("Buy");
			startDateField.setUpdateMode(3);
		}
		return startDateField;
	}
	private JLabel getStartDateLabel() {
		if (startDateLabel == null) {
			startDateLabel = new JLabel();
			startDateLabel.setName("AnfangLabel");
			startDateLabel.setText("Eröffnungsdatum");
		}
		return startDateLabel;
	}
	private IFIntegerField getGrossYieldField() {
		if (grossYieldField == null) {
			grossYieldField = new IFIntegerField();
			grossYieldField.setName("BruttoertragField");
			grossYieldField.setModelId("ReturnCHF");
			grossYieldField.setUpdateMode(3);
			grossYieldField.setColumns(8);
		}
		return grossYieldField;
	}
	private IFLabel getGrossYieldLabel() {
		if (grossYieldLabel == null) {
			grossYieldLabel = new IFLabel();
			grossYieldLabel.setName("BruttoertragLabel");
			grossYieldLabel.setText("Bruttoerträge");
		}
		return grossYieldLabel;
	}
	/**
	 * Bank-name text area bound to "ValorInfo". It is two rows by thirty columns and wraps at word
	 * boundaries. Because its scroll pane never shows a horizontal bar, long text wraps instead of
	 * scrolling sideways.
	 */
	private IFTextArea getDetailsField() {
		if (detailsField == null) {
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setLineWrap(true);
			detailsField.setRows(2);
			detailsField.setUpdateMode(3);
			detailsField.setModelId("ValorInfo");
			detailsField.setBounds(0, 0, 160, 120);
		}
		return detailsField;
	}
	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Bankname");
		}
		return detailsLabel;
	}
	/**
	 * The closing date shares the date row with the opening date and sits in the second grid cell.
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
	private JLabel getEndDateLabel() {
		if (endDateLabel == null) {
			endDateLabel = new JLabel();
			endDateLabel.setName("EndeLabel");
			endDateLabel.setText("Datum der Kontoauflösung");
		}
		return endDateLabel;
	}
	/**
	 * The "Nein" and "Ja" buttons have no model id of their own; they sit inside the withholding
	 * radio panel, which holds the model binding.
	 */
	private IFRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new IFRadioButton();
			noButton.setName("IFRadioButton1");
			noButton.setText("Nein");
		}
		return noButton;
	}
	private IFRadioButton getYesButton() {
		if (yesButton == null) {
			yesButton = new IFRadioButton();
			yesButton.setName("IFRadioButton2");
			yesButton.setText("Ja");
		}
		return yesButton;
	}
	/**
	 * There are two separate "CHF" labels, one after the tax value and one after the gross yield,
	 * because a Swing component can be in only one place in a container.
	 */
	private JLabel getChfLabel() {
		if (chfLabel == null) {
			chfLabel = new JLabel();
			chfLabel.setName("JLabel");
			chfLabel.setText("CHF");
		}
		return chfLabel;
	}
	private JLabel getTaxChfLabel() {
		if (taxChfLabel == null) {
			taxChfLabel = new JLabel();
			taxChfLabel.setName("JLabel5");
			taxChfLabel.setText("CHF");
		}
		return taxChfLabel;
	}
	/**
	 * Labels row for the two dates. It uses the same one-row, two-column, 4-pixel-gap grid as the
	 * date fields, so each label stays above its field.
	 */
	private JPanel getDateLabelsPanel() {
		if (dateLabelsPanel == null) {
			dateLabelsPanel = new JPanel();
			dateLabelsPanel.setName("JPanel");
			dateLabelsPanel.setLayout(createDateLabelsLayout());
			// GridLayout ignores the name passed as a constraint, so the order of these two adds
			// sets the cells: opening date on the left, closing date on the right. The order must
			// match the one in getDateFieldsPanel.
			getDateLabelsPanel().add(getStartDateLabel(), getStartDateLabel().getName());
			getDateLabelsPanel().add(getEndDateLabel(), getEndDateLabel().getName());
		}
		return dateLabelsPanel;
	}
	/**
	 * Holds the two date fields side by side, in the same order as the labels in
	 * getDateLabelsPanel.
	 */
	private JPanel getDateFieldsPanel() {
		if (dateFieldsPanel == null) {
			dateFieldsPanel = new JPanel();
			dateFieldsPanel.setName("JPanel1");
			dateFieldsPanel.setLayout(createDateFieldsLayout());
			getDateFieldsPanel().add(getStartDateField(), getStartDateField().getName());
			getDateFieldsPanel().add(getEndDateField(), getEndDateField().getName());
		}
		return dateFieldsPanel;
	}
	/**
	 * One row, two equal-width columns, 4 pixels apart.
	 */
	@SuppressWarnings("unused")
	private GridLayout createDateFieldsLayout() {
		GridLayout grid3 = null;
		grid3 = new GridLayout(1, 2);
		grid3.setHgap(4);
		return grid3;
	}
	/**
	 * Stacks the two halves of the word "Verrechnungssteuerabzug" on two lines, so the label takes
	 * less width beside the radio buttons.
	 */
	private JPanel getWithholdingPanel() {
		if (withholdingPanel == null) {
			withholdingPanel = new JPanel();
			withholdingPanel.setName("JPanel3");
			withholdingPanel.setLayout(createWithholdingLayout());
			getWithholdingPanel().add(getWithholdingLabel1(), getWithholdingLabel1().getName());
			getWithholdingPanel().add(getWithholdingLabel2(), getWithholdingLabel2().getName());
		}
		return withholdingPanel;
	}
	/**
	 * The no-argument GridLayout starts as one row; setting two rows with zero columns puts the
	 * two labels one under the other.
	 */
	@SuppressWarnings("unused")
	private GridLayout createWithholdingLayout() {
		GridLayout grid2 = null;
		grid2 = new GridLayout();
		grid2.setRows(2);
		return grid2;
	}
	/**
	 * Same shape as the date-fields grid, so labels and fields line up in columns.
	 */
	@SuppressWarnings("unused")
	private GridLayout createDateLabelsLayout() {
		GridLayout grid2 = null;
		grid2 = new GridLayout(1, 2);
		grid2.setHgap(4);
		return grid2;
	}
	/**
	 * Wraps the details area so extra lines scroll vertically.
	 */
	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			// Without a horizontal scrollbar, the text area's word wrap takes effect at the
			// viewport width.
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}
	/**
	 * The IBAN input is bound to "ValorNumber". afterModelSet also listens to that element, so
	 * editing the account number triggers valueChanged and through it IBANHandler.
	 */
	private IbanNumberField getAccountNumberField() {
		if (accountNumberField == null) {
			accountNumberField = new IbanNumberField();
			accountNumberField.setName("NummerField");
			accountNumberField.setUpdateMode(3);
			accountNumberField.setModelId("ValorNumber");
		}
		return accountNumberField;
	}
	private JLabel getAccountNumberLabel() {
		if (accountNumberLabel == null) {
			accountNumberLabel = new JLabel();
			accountNumberLabel.setName("NummerLabel");
			accountNumberLabel.setText("Kontonummer/IBAN");
		}
		return accountNumberLabel;
	}
	/**
	 * Left column as a GridBag with these rows: 0 account label, 1 account field, 2 date labels, 3
	 * date fields, 4 empty spacer, 5 bank-name label, 6 bank-name area. The adds below are not in
	 * row order; gridy alone sets each row.
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			// Each constraint spans two columns, so the left parts fill the panel's full width.
			GridBagConstraints leftPanel1NummerLabelConstraints = new GridBagConstraints();
			leftPanel1NummerLabelConstraints.gridx = 0;
			leftPanel1NummerLabelConstraints.gridy = 0;
			leftPanel1NummerLabelConstraints.gridwidth = 2;
			leftPanel1NummerLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			leftPanel1NummerLabelConstraints.anchor = GridBagConstraints.SOUTH;
			leftPanel1NummerLabelConstraints.weightx = 1.0D;
			leftPanel1NummerLabelConstraints.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getAccountNumberLabel(), leftPanel1NummerLabelConstraints);
			GridBagConstraints leftPanel1NummerConstraints = new GridBagConstraints();
			leftPanel1NummerConstraints.gridx = 0;
			leftPanel1NummerConstraints.gridy = 1;
			leftPanel1NummerConstraints.gridwidth = 2;
			leftPanel1NummerConstraints.fill = GridBagConstraints.HORIZONTAL;
			leftPanel1NummerConstraints.weightx = 1.0D;
			leftPanel1NummerConstraints.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getAccountNumberField(), leftPanel1NummerConstraints);
			// Both the spacer in row 4 and the bank-name area in row 6 have weighty 2.0, so extra
			// height is split equally between them. The bank-name area grows, and the fields above
			// stay together.
			GridBagConstraints leftPanel1InternalSpacePanelConstraints = new GridBagConstraints();
			leftPanel1InternalSpacePanelConstraints.gridx = 0;
			leftPanel1InternalSpacePanelConstraints.gridy = 4;
			leftPanel1InternalSpacePanelConstraints.gridwidth = 2;
			leftPanel1InternalSpacePanelConstraints.fill = GridBagConstraints.BOTH;
			leftPanel1InternalSpacePanelConstraints.weighty = 2.0D;
			leftPanel1InternalSpacePanelConstraints.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getLeftIntermediatePanel(), leftPanel1InternalSpacePanelConstraints);
			// The label sits directly over the bank-name area with only one pixel of bottom inset,
			// while the field rows above it use three pixels.
			GridBagConstraints leftPanel1DetailsLabelConstraints = new GridBagConstraints();
			leftPanel1DetailsLabelConstraints.gridx = 0;
			leftPanel1DetailsLabelConstraints.gridy = 5;
			leftPanel1DetailsLabelConstraints.gridwidth = 2;
			leftPanel1DetailsLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			leftPanel1DetailsLabelConstraints.weightx = 1.0D;
			leftPanel1DetailsLabelConstraints.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getDetailsLabel(), leftPanel1DetailsLabelConstraints);
			GridBagConstraints leftPanel1DetailsConstraints = new GridBagConstraints();
			leftPanel1DetailsConstraints.gridx = 0;
			leftPanel1DetailsConstraints.gridy = 6;
			leftPanel1DetailsConstraints.gridwidth = 2;
			leftPanel1DetailsConstraints.fill = GridBagConstraints.BOTH;
			leftPanel1DetailsConstraints.weighty = 2.0D;
			getLeftPanel().add(getDetailsScrollPane(), leftPanel1DetailsConstraints);
			// Row 3; its horizontal fill with weightx 1.0 stretches the two date fields across the
			// column.
			GridBagConstraints leftPanel1DateFieldPanelConstraints = new GridBagConstraints();
			leftPanel1DateFieldPanelConstraints.gridx = 0;
			leftPanel1DateFieldPanelConstraints.gridy = 3;
			leftPanel1DateFieldPanelConstraints.gridwidth = 2;
			leftPanel1DateFieldPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
			leftPanel1DateFieldPanelConstraints.weightx = 1.0D;
			leftPanel1DateFieldPanelConstraints.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getDateFieldsPanel(), leftPanel1DateFieldPanelConstraints);
			// Row 2, directly above the date fields.
			GridBagConstraints leftPanel1DateLabelPanelConstraints = new GridBagConstraints();
			leftPanel1DateLabelPanelConstraints.gridx = 1;
			leftPanel1DateLabelPanelConstraints.gridy = 2;
			leftPanel1DateLabelPanelConstraints.gridwidth = 2;
			leftPanel1DateLabelPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
			leftPanel1DateLabelPanelConstraints.weightx = 1.0D;
			leftPanel1DateLabelPanelConstraints.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getDateLabelsPanel(), leftPanel1DateLabelPanelConstraints);
		}
		return leftPanel;
	}
	/**
	 * Empty spacer for row 1 of the right column; it gets weightx and weighty 1.0 there and so
	 * absorbs the spare space, which pushes the value rows toward the bottom.
	 */
	private JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
		}
		return topRightPanel;
	}
	/**
	 * Right column as a GridBag with these rows: 0 card panel, 1 spacer across four columns, 2 tax
	 * value, 3 gross yield, 4 withholding. Columns are label, field, currency, and in column 3 the
	 * exchange-rate button.
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			// The button spans rows 2 and 3 (gridheight 2), so it sits beside both the tax value
			// and the gross yield.
			GridBagConstraints krueckButtonConstraints = new GridBagConstraints();
			krueckButtonConstraints.gridx = 3;
			krueckButtonConstraints.insets = new Insets(4, 4, 0, 0);
			krueckButtonConstraints.anchor = GridBagConstraints.WEST;
			krueckButtonConstraints.gridheight = 2;
			krueckButtonConstraints.gridy = 2;
			// The card panel uses default constraints apart from its position, so it takes only
			// its preferred size in the top-left cell.
			GridBagConstraints rightPanelCardPanelConstraints = new GridBagConstraints();
			rightPanelCardPanelConstraints.gridx = 0;
			rightPanelCardPanelConstraints.gridy = 0;
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			// Currency label for the tax-value row.
			GridBagConstraints rightPanel1TaxLabelConstraints = new GridBagConstraints();
			rightPanel1TaxLabelConstraints.gridx = 2;
			rightPanel1TaxLabelConstraints.gridy = 2;
			rightPanel1TaxLabelConstraints.insets = new Insets(0, 4, 4, 0);
			getRightPanel().add(getTaxChfLabel(), rightPanel1TaxLabelConstraints);
			GridBagConstraints rightPanel1TaxValueLabelConstraints = new GridBagConstraints();
			rightPanel1TaxValueLabelConstraints.gridx = 0;
			rightPanel1TaxValueLabelConstraints.gridy = 2;
			rightPanel1TaxValueLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			rightPanel1TaxValueLabelConstraints.anchor = GridBagConstraints.WEST;
			rightPanel1TaxValueLabelConstraints.weightx = 0.0D;
			rightPanel1TaxValueLabelConstraints.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints rightPanel1TaxValueConstraints = new GridBagConstraints();
			rightPanel1TaxValueConstraints.gridx = 1;
			rightPanel1TaxValueConstraints.gridy = 2;
			rightPanel1TaxValueConstraints.fill = GridBagConstraints.HORIZONTAL;
			rightPanel1TaxValueConstraints.anchor = GridBagConstraints.EAST;
			rightPanel1TaxValueConstraints.weightx = 1.0D;
			rightPanel1TaxValueConstraints.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints rightPanel1GrossYieldLabelConstraints = new GridBagConstraints();
			rightPanel1GrossYieldLabelConstraints.gridx = 0;
			rightPanel1GrossYieldLabelConstraints.gridy = 3;
			rightPanel1GrossYieldLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			rightPanel1GrossYieldLabelConstraints.anchor = GridBagConstraints.WEST;
			rightPanel1GrossYieldLabelConstraints.insets = new Insets(0, 0, 4, 4);
			// The tax-value field has weightx 1.0, which makes column 1 the one that widens when
			// the panel grows; the gross-yield field below it shares that column.
			rightPanel.add(getTaxValueLabel(), rightPanel1TaxValueLabelConstraints);
			rightPanel.add(getTaxValueField(), rightPanel1TaxValueConstraints);
			getRightPanel().add(getGrossYieldLabel(), rightPanel1GrossYieldLabelConstraints);
			GridBagConstraints rightPanel1GrossYieldConstraints = new GridBagConstraints();
			rightPanel1GrossYieldConstraints.gridx = 1;
			rightPanel1GrossYieldConstraints.gridy = 3;
			rightPanel1GrossYieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			rightPanel1GrossYieldConstraints.anchor = GridBagConstraints.EAST;
			rightPanel1GrossYieldConstraints.weightx = 0.0D;
			rightPanel1GrossYieldConstraints.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints rightPanel1ChfLabelConstraints = new GridBagConstraints();
			rightPanel1ChfLabelConstraints.gridx = 2;
			rightPanel1ChfLabelConstraints.gridy = 3;
			rightPanel1ChfLabelConstraints.insets = new Insets(0, 4, 4, 0);
			rightPanel.add(getGrossYieldField(), rightPanel1GrossYieldConstraints);
			getRightPanel().add(getChfLabel(), rightPanel1ChfLabelConstraints);
			GridBagConstraints rightPanel1WithholdingPanelConstraints = new GridBagConstraints();
			rightPanel1WithholdingPanelConstraints.gridx = 0;
			rightPanel1WithholdingPanelConstraints.gridy = 4;
			rightPanel1WithholdingPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
			rightPanel1WithholdingPanelConstraints.anchor = GridBagConstraints.WEST;
			rightPanel1WithholdingPanelConstraints.insets = new Insets(0, 0, 0, 4);
			getRightPanel().add(getWithholdingPanel(), rightPanel1WithholdingPanelConstraints);
			GridBagConstraints rightPanel1WithholdingRadioPanelConstraints = new GridBagConstraints();
			rightPanel1WithholdingRadioPanelConstraints.gridx = 1;
			rightPanel1WithholdingRadioPanelConstraints.gridy = 4;
			rightPanel1WithholdingRadioPanelConstraints.fill = GridBagConstraints.NONE;
			rightPanel1WithholdingRadioPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
			rightPanel1WithholdingRadioPanelConstraints.weightx = 0.0D;
			rightPanel1WithholdingRadioPanelConstraints.insets = new Insets(2, 0, 0, 0);
			// Spacer row between the card panel and the value rows, four columns wide so it covers
			// the button column too.
			GridBagConstraints rightPanel1InternalSpacePanelConstraints = new GridBagConstraints();
			rightPanel1InternalSpacePanelConstraints.gridx = 0;
			rightPanel1InternalSpacePanelConstraints.gridy = 1;
			rightPanel1InternalSpacePanelConstraints.gridwidth = 4;
			rightPanel1InternalSpacePanelConstraints.fill = GridBagConstraints.BOTH;
			rightPanel1InternalSpacePanelConstraints.weightx = 1.0D;
			rightPanel1InternalSpacePanelConstraints.weighty = 1.0D;
			rightPanel1InternalSpacePanelConstraints.insets = new Insets(0, 0, 6, 0);
			// The radio panel uses fill NONE and anchor NORTHWEST, so the buttons keep their
			// natural size at the top left of their cell.
			rightPanel.add(getWithholdingRadioPanel(), rightPanel1WithholdingRadioPanelConstraints);
			rightPanel.add(getTopRightPanel(), rightPanel1InternalSpacePanelConstraints);
			rightPanel.add(getCardPanel(), rightPanelCardPanelConstraints);
			rightPanel.add(getExchangeRateButton(), krueckButtonConstraints);
		}
		return rightPanel;
	}
	/**
	 * Tax value in CHF, bound to "TaxableCHF" and eight columns wide; initComponents gives it a
	 * verifier and a minimum value.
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
	 * Label text for the tax-value row.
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
	 * Upper half of the stacked withholding-tax label.
	 */
	private IFLabel getWithholdingLabel1() {
		if (withholdingLabel1 == null) {
			withholdingLabel1 = new IFLabel();
			withholdingLabel1.setName("Verrechnungslabel1");
			withholdingLabel1.setText("Verrechnungs-");
		}
		return withholdingLabel1;
	}
	private IFLabel getWithholdingLabel2() {
		if (withholdingLabel2 == null) {
			withholdingLabel2 = new IFLabel();
			withholdingLabel2.setName("Verrechnungslabel2");
			withholdingLabel2.setText("steuerabzug");
		}
		return withholdingLabel2;
	}
	/**
	 * Radio panel bound to "Rubrik"; its selected value is what KontoUtils.checkInterestWarning
	 * reads together with the gross yield when a save is attempted.
	 */
	private IFRadioPanel getWithholdingRadioPanel() {
		if (withholdingRadioPanel == null) {
			withholdingRadioPanel = new IFRadioPanel();
			withholdingRadioPanel.setName("VerrechnungsRadioButtons");
			withholdingRadioPanel.setOrientation(1);
			withholdingRadioPanel.setLayout(new GridBagLayout());
			withholdingRadioPanel.setUpdateMode(3);
			withholdingRadioPanel.setFirstValue(7);
			withholdingRadioPanel.setModelId("Rubrik");
			// "Nein" goes in column 0 with no extra weight, so it keeps its width.
			GridBagConstraints rightPanelWithholdingRadioPanelNoButtonConstraints = new GridBagConstraints();
			rightPanelWithholdingRadioPanelNoButtonConstraints.gridx = 0;
			rightPanelWithholdingRadioPanelNoButtonConstraints.gridy = 0;
			rightPanelWithholdingRadioPanelNoButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
			rightPanelWithholdingRadioPanelNoButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
			rightPanelWithholdingRadioPanelNoButtonConstraints.insets = new Insets(0, 4, 0, 0);
			// "Ja" in column 1 takes weightx 1.0 and so absorbs any spare width, which keeps both
			// buttons packed on the left.
			GridBagConstraints rightPanelWithholdingRadioPanelButtonConstraints = new GridBagConstraints();
			rightPanelWithholdingRadioPanelButtonConstraints.gridx = 1;
			rightPanelWithholdingRadioPanelButtonConstraints.gridy = 0;
			rightPanelWithholdingRadioPanelButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
			rightPanelWithholdingRadioPanelButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
			rightPanelWithholdingRadioPanelButtonConstraints.weightx = 1.0D;
			rightPanelWithholdingRadioPanelButtonConstraints.insets = new Insets(0, 4, 0, 0);
			getWithholdingRadioPanel().add(getNoButton(), rightPanelWithholdingRadioPanelNoButtonConstraints);
			getWithholdingRadioPanel().add(getYesButton(), rightPanelWithholdingRadioPanelButtonConstraints);
		}
		return withholdingRadioPanel;
	}
	/**
	 * Empty spacer for row 4 of the left panel; it holds no components and only takes up vertical
	 * space.
	 */
	private JPanel getLeftIntermediatePanel() {
		if (leftIntermediatePanel == null) {
			leftIntermediatePanel = new JPanel();
			leftIntermediatePanel.setName("ZwischenPanelLinks");
			leftIntermediatePanel.setLayout(new GridBagLayout());
		}
		return leftIntermediatePanel;
	}
	/**
	 * Builds the whole layout; every constructor calls it. It places the right and left panels,
	 * then attaches limits to the two amount fields.
	 */
	private void initComponents() {
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		// Sets GridBagLayout on the panel itself; the right and left panels are laid out by it.
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		this.setSize(573, 314);
		// The right panel is in column 1 spanning seven rows, with a 12-pixel left gap that
		// separates it from the left panel.
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.gridheight = 7;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new Insets(0, 12, 0, 0);
		// The left panel is in column 0. Both columns have weightx 1.0, so extra width is shared
		// equally.
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.weighty = 1.0;
		this.add(getRightPanel(), gridBagConstraints4);
		this.add(getLeftPanel(), gridBagConstraints5);
		// The tax value gets the large-limit verifier and the gross yield the small-limit
		// verifier.
		getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
		getGrossYieldField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
		// Uses the fields directly rather than through the getters; this works only because the
		// two lines above have already created both fields, so these lines must stay after them.
		taxValueField.setMinValue(Double.NaN);
		grossYieldField.setMinValue(Double.NaN);
	}
	/**
	 * Card panel whose only card is the empty panel.
	 */
	private JPanel getCardPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			// The card key is the empty panel's name; getEmptyPanel sets that name before
			// returning, so the key is "emptyPanel".
			cardPanel.add(getEmptyPanel(), getEmptyPanel().getName());
		}
		return cardPanel;
	}
	/*
	 * This method initializes emptyPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getEmptyPanel() {
		// A placeholder with no content, used as the only card of the card panel.
		if (emptyPanel == null) {
			emptyPanel = new JPanel();
			emptyPanel.setLayout(new GridBagLayout());
			emptyPanel.setName("emptyPanel");
		}
		return emptyPanel;
	}
	/**
	 * Called once a model is attached; it subscribes this panel to "ValorKind", "Currency" and
	 * "ValorNumber" and wires up the exchange-rate button.
	 */
	@Override
	protected void afterModelSet() {
		{
			// If findElement returns null the element is skipped without error, so a model without
			// one of these elements just gives no updates for it.
			ValueModel m = getModel().findElement("ValorKind");
			if (m != null) {
				m.addValueChangedListener(this);
			}
		}
		{
			ValueModel m = getModel().findElement("Currency");
			if (m != null) {
				m.addValueChangedListener(this);
			}
		}
		{
			ValueModel m = getModel().findElement("ValorNumber");
			if (m != null) {
				m.addValueChangedListener(this);
			}
		}
		// Button clicks are sent to this panel itself, with the action command "KURS".
		getExchangeRateButton().addActionListener(this);
	}
	/**
	 * Runs on every change of the three watched model elements. It first updates the exchange-rate
	 * button, then hands the event to IBANHandler.
	 */
	@Override
	public void valueChanged(ValueChangedEvent e) {
		// Requires the data model to be an SZnPWVData; any other type makes this cast throw
		// ClassCastException.
		SZnPWVData data = (SZnPWVData)getDataModel();
		
		// The button is enabled only while the data model does not hide "Amount", so it follows
		// that state after each watched change.
		getExchangeRateButton().setEnabled(!data.isHidden("Amount"));
		
		// Passes the event, the data, the IBAN field and the fixed code "SK" to IBANHandler, which
		// decides what to do with the account-number field.
		IBANHandler.onValorChanged(e, (SZnPWVData)getDataModel(), getAccountNumberField(), "SK");
	}
	
	/**
	 * @return the exchangeRateButton
	 */
	private IFButton getExchangeRateButton() {
		// Icon-only button that sits beside the tax-value and gross-yield rows.
		if (exchangeRateButton == null) {
			exchangeRateButton = new IFButton();
			// The action command identifies this button's events, which go to this panel through
			// the listener added in afterModelSet.
			exchangeRateButton.setActionCommand("KURS");
			// With no content fill, no border and no margin, only the icon is drawn.
			exchangeRateButton.setContentAreaFilled(false);
			// The icon is loaded as a class-path resource from the path AppSettings gives for
			// "calculator".
			exchangeRateButton.setIcon(new ImageIcon(getClass().getResource(AppSettings.getIconPath("calculator", 1, false))));
			exchangeRateButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			exchangeRateButton.setBorderPainted(false);
		}
		return exchangeRateButton;
	}	
}
