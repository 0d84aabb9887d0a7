/*
 * Builds a Swing form for one manually entered account entry. The left side holds the account
 * number, the bank name and the opening and closing dates. The right side holds the tax value, the
 * gross return, a yes/no withholding choice, and a card area with a foreign-currency amount and a
 * conversion factor. Each input is bound to a model element through its model id, and each
 * component is created lazily by its getter and assembled once by initComponents. After a model is
 * attached, changes to "ValorKind" or "Currency" call valueChanged, which picks the card to show
 * from the model's "Amount" value.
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
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Implements ValueChangedListener so that onModelChanged can register this panel on model elements
 * and have valueChanged called back.
 */
public class WVManuellSubKontokorrent extends IFPanel implements WVManuellSubIfc, ValueChangedListener {
	private IFDateField openingDateField = null;

	private IFIntegerField grossReturnField = null;

	private IFLabel grossReturnLabel = null;

	private IFTextArea detailsField = null;

	private JLabel detailsLabel = null;

	private IFDateField closingDateField = null;

	private IFRadioButton noButton = null;

	private IFRadioButton yesButton = null;

	private JLabel grossChfLabel = null;

	private JLabel taxChfLabel = null;

	private JPanel withholdingPanel = null;

	private JScrollPane detailsScrollPane = null;

	private IFTextField accountNumberField = null;

	private JLabel accountNumberLabel = null;

	private IFIntegerField taxValueField = null;

	private IFLabel taxValueLabel = null;

	private IFLabel withholdingLabel = null;

	private IFLabel taxDeductionLabel = null;

	private IFRadioPanel withholdingRadioPanel = null;

	private JPanel leftMiddlePanel = null;

	private JPanel rightPanel = null;

	private JPanel topRightPanel = null;

	private JPanel leftPanel = null;

	private JPanel dateFieldsPanel = null;

	private JPanel dateLabelsPanel = null;

	private JLabel openingDateLabel = null;

	private JLabel closingDateLabel = null;

	/**
	 * Unlike most fields, this label has no getter of its own: getTopRightPanel creates it, and it
	 * is placed in exchangeRatePanel, not in topRightPanel.
	 */
	private IFLabel exchangeRateLabel = null;

	/**
	 * Created inside getRightPanel rather than by its own getter, and read directly by
	 * getExchangeRatePanel, so it must exist before the card panel is built.
	 */
	private IFLabel quoteValueLabel = null;

	private IFFloatField quoteField = null;

	private IFFloatField exchangeRateField = null;

	/**
	 * Holds two cards in a CardLayout: the exchange-rate fields first and an empty panel second,
	 * switched by valueChanged.
	 */
	private JPanel cardPanel = null;

	private JPanel exchangeRatePanel = null;

	private JPanel emptyPanel = null;

	/**
	 * This is the default constructor
	 */
	public WVManuellSubKontokorrent() {
		super();
		// Every constructor ends in initComponents, which builds the whole component tree once per
		// instance.
		initComponents();
	}

	/**
	 * @param layout
	 */
	public WVManuellSubKontokorrent(LayoutManager layout) {
		// initComponents installs a GridBagLayout on this panel, so the layout passed here is
		// replaced right after super returns.
		super(layout);
		initComponents();
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public WVManuellSubKontokorrent(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initComponents();
	}

	/**
	 * Returns true only if both the account number and the bank-name text have values; otherwise
	 * it shows one info alert and returns false.
	 */
	public boolean checkMandatoryFields() {
		boolean result = true;
		StringBuffer text = new StringBuffer("Um diesen Eintrag zu speichern sind folgende Angaben zwingend:");
		// Only a null value counts as missing; each missing entry appends a new line with "- " and
		// the label's current text.
		if (getAccountNumberField().getValue() == null) {

			text.append("\n- ").append(getAccountNumberLabel().getText());
			result = false;
		}
		if (getDetailsField().getValue() == null) {
			text.append("\n- ").append(getDetailsLabel().getText());
			result = false;
		}
		// The alert is shown once, after both checks. Example: with both values null the message
		// is the heading followed by "- Konto-/IBAN-Nummer" and "- Bankname" on separate lines.
		if (!result)
			Alert.showInfo(getParentDialog(), text.toString());

		return result;
	}

	private IFDateField getOpeningDateField() {
		if (openingDateField == null) {
			openingDateField = new IFDateField();
			openingDateField.setName("AnfangField");
			// The opening date binds to model element "Buy" and the closing date to "Sell".
			openingDateField.setModelId("Buy");
			openingDateField.setUpdateMode(3);
		}
		return openingDateField;
	}

	private JLabel getOpeningDateLabel() {
		if (openingDateLabel == null) {
			openingDateLabel = new JLabel();
			openingDateLabel.setName("AnfangLabel");
			openingDateLabel.setText("Eröffnungsdatum");
		}
		return openingDateLabel;
	}

	private IFIntegerField getGrossReturnField() {
		if (grossReturnField == null) {
			grossReturnField = new IFIntegerField();
			grossReturnField.setName("BruttoertragField");
			grossReturnField.setModelId("ReturnCHF");
			grossReturnField.setUpdateMode(3);
			grossReturnField.setColumns(12);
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

	private IFTextArea getDetailsField() {
		if (detailsField == null) {
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			// Word-boundary line wrapping goes with the scroll pane's disabled horizontal
			// scrollbar, so long text wraps instead of widening the area.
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

	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Bankname");
		}
		return detailsLabel;
	}

	private IFDateField getClosingDateField() {
		if (closingDateField == null) {
			closingDateField = new IFDateField();
			closingDateField.setName("EndeField");
			closingDateField.setUpdateMode(3);
			closingDateField.setModelId("Sell");
		}
		return closingDateField;
	}

	private JLabel getClosingDateLabel() {
		if (closingDateLabel == null) {
			closingDateLabel = new JLabel();
			closingDateLabel.setName("EndeLabel");
			closingDateLabel.setText("Datum der Kontoauflösung");
		}
		return closingDateLabel;
	}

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

	private JLabel getGrossChfLabel() {
		if (grossChfLabel == null) {
			grossChfLabel = new JLabel();
			grossChfLabel.setName("JLabel");
			grossChfLabel.setText("CHF");
		}
		return grossChfLabel;
	}

	private JLabel getTaxChfLabel() {
		if (taxChfLabel == null) {
			taxChfLabel = new JLabel();
			taxChfLabel.setName("JLabel5");
			taxChfLabel.setText("CHF");
		}
		return taxChfLabel;
	}

	private JPanel getDateLabelsPanel() {
		if (dateLabelsPanel == null) {
			dateLabelsPanel = new JPanel();
			dateLabelsPanel.setName("JPanel");
			dateLabelsPanel.setLayout(createDateLabelsLayout());
			// GridLayout places children in the order they are added, so the opening label lands
			// in the left column and the closing label in the right. This must match the add order
			// in getDateFieldsPanel so that each label sits above its field.
			dateLabelsPanel.add(getOpeningDateLabel(), getOpeningDateLabel().getName());
			dateLabelsPanel.add(getClosingDateLabel(), getClosingDateLabel().getName());
		}
		return dateLabelsPanel;
	}

	private JPanel getDateFieldsPanel() {
		if (dateFieldsPanel == null) {
			dateFieldsPanel = new JPanel();
			dateFieldsPanel.setName("JPanel1");
			dateFieldsPanel.setLayout(createDateFieldsLayout());
			dateFieldsPanel.add(getOpeningDateField(), getOpeningDateField().getName());
			dateFieldsPanel.add(getClosingDateField(), getClosingDateField().getName());
		}
		return dateFieldsPanel;
	}

	private GridLayout createDateFieldsLayout() {
		GridLayout layout = null;
		// Same one-row, two-column grid and 4-pixel gap as createDateLabelsLayout, so the field
		// columns line up under the label columns.
		layout = new GridLayout(1, 2);
		layout.setHgap(4);
		return layout;
	}

	private JPanel getWithholdingPanel() {
		if (withholdingPanel == null) {
			withholdingPanel = new JPanel();
			withholdingPanel.setName("JPanel3");
			withholdingPanel.setLayout(createWithholdingLayout());
			withholdingPanel.add(getWithholdingLabel(), getWithholdingLabel().getName());
			withholdingPanel.add(getTaxDeductionLabel(), getTaxDeductionLabel().getName());
		}
		return withholdingPanel;
	}

	private GridLayout createWithholdingLayout() {
		GridLayout layout = null;
		// With rows set to 2 and columns left at 0, the two withholding labels stack vertically,
		// splitting the caption "Verrechnungs-" / "steuerabzug" over two lines.
		layout = new GridLayout();
		layout.setRows(2);
		return layout;
	}

	private GridLayout createDateLabelsLayout() {
		GridLayout layout = null;
		layout = new GridLayout(1, 2);
		layout.setHgap(4);
		return layout;
	}

	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// The text area is the viewport view, so it must be placed in the layout through this
			// scroll pane and not added on its own.
			detailsScrollPane.setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	private IFTextField getAccountNumberField() {
		if (accountNumberField == null) {
			accountNumberField = new IFTextField();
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
			accountNumberLabel.setText("Konto-/IBAN-Nummer");
		}
		return accountNumberLabel;
	}

	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			// GridBagLayout orders rows by gridy, not by add order: 0 account label, 1 account
			// field, 2 date labels, 3 date fields, 4 leftMiddlePanel, 5 bank-name label, 6
			// bank-name scroll pane.
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.SOUTH;
			constraints.weightx = 1.0D;
			constraints.insets = new Insets(0, 0, 1, 0);
			leftPanel.add(getAccountNumberLabel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0D;
			constraints.insets = new Insets(0, 0, 3, 0);
			leftPanel.add(getAccountNumberField(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 4;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.BOTH;
			// leftMiddlePanel and the scroll pane both have weighty 2.0 and are the only rows with
			// vertical weight, so they split any extra height equally.
			constraints.weighty = 2.0D;
			constraints.insets = new Insets(0, 0, 3, 0);
			leftPanel.add(getLeftMiddlePanel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 5;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0D;
			constraints.insets = new Insets(0, 0, 1, 0);
			leftPanel.add(getDetailsLabel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 6;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weighty = 2.0D;
			leftPanel.add(getDetailsScrollPane(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0D;
			constraints.insets = new Insets(0, 0, 3, 0);
			leftPanel.add(getDateFieldsPanel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 2;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0D;
			constraints.insets = new Insets(0, 0, 1, 0);
			leftPanel.add(getDateLabelsPanel(), constraints);
		}
		return leftPanel;
	}

	private JPanel getTopRightPanel() {
		// topRightPanel itself gets a null layout and no children; this getter's other effect is
		// creating exchangeRateLabel on its first call.
		if (topRightPanel == null) {
			exchangeRateLabel = new IFLabel();
			exchangeRateLabel.setName("FremdwaehrungskursLabel");
			exchangeRateLabel.setText("Fremdwährungskurs");
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(null);
			topRightPanel.setOpaque(true);
		}
		return topRightPanel;
	}

	private JPanel getRightPanel() {
		if (rightPanel == null) {
			// Constraints for the card panel, which goes in row 0 across two columns and fills
			// horizontally.
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridy = 0;
			// quoteValueLabel is created before getCardPanel runs further down, because
			// getExchangeRatePanel adds the field directly without a null check of its own.
			quoteValueLabel = new IFLabel();
			quoteValueLabel.setName("KurswertLabel");
			quoteValueLabel.setText("Steuerwert in Fremdwährung");
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 2;
			c1.gridy = 4;
			c1.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 0;
			c2.gridy = 4;
			c2.fill = GridBagConstraints.NONE;
			c2.anchor = GridBagConstraints.WEST;
			c2.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints c3 = new GridBagConstraints();
			c3.gridx = 1;
			c3.gridy = 4;
			c3.fill = GridBagConstraints.NONE;
			c3.anchor = GridBagConstraints.EAST;
			// The value fields are anchored EAST with weightx 1.0, so they sit against the CHF
			// column and the labels stay at the left edge.
			c3.weightx = 1.0D;
			c3.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints c4 = new GridBagConstraints();
			c4.gridx = 0;
			c4.gridy = 5;
			c4.fill = GridBagConstraints.NONE;
			c4.anchor = GridBagConstraints.WEST;
			c4.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints c5 = new GridBagConstraints();
			c5.gridx = 1;
			c5.gridy = 5;
			c5.fill = GridBagConstraints.NONE;
			c5.anchor = GridBagConstraints.EAST;
			c5.weightx = 1.0D;
			c5.insets = new Insets(0, 0, 4, 0);
			// Right-panel rows: 0 card panel, 2 topRightPanel, 4 tax value label/field/CHF, 5
			// gross return label/field/CHF, 6 withholding caption and radio buttons.
			rightPanel.add(getTaxChfLabel(), c1);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 2;
			gridBagConstraints24.gridy = 5;
			gridBagConstraints24.insets = new Insets(0, 4, 4, 0);
			rightPanel.add(getTaxValueLabel(), c2);
			rightPanel.add(getTaxValueField(), c3);

			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 6;
			gridBagConstraints25.fill = GridBagConstraints.NONE;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 1;
			gridBagConstraints30.gridy = 6;
			gridBagConstraints30.gridwidth = 2;
			gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints30.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints30.weightx = 1.0D;
			gridBagConstraints30.insets = new Insets(2, 0, 0, 0);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 2;
			gridBagConstraints31.gridwidth = 2;
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.weightx = 1.0D;
			// topRightPanel is the only child here with weighty, so it takes all extra vertical
			// space and pushes rows 4 to 6 to the bottom.
			gridBagConstraints31.weighty = 1.0D;
			gridBagConstraints31.insets = new Insets(0, 0, 0, 0);
			rightPanel.add(getGrossReturnLabel(), c4);
			rightPanel.add(getGrossReturnField(), c5);
			rightPanel.add(getGrossChfLabel(), gridBagConstraints24);
			rightPanel.add(getWithholdingPanel(), gridBagConstraints25);
			rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints30);
			// getTopRightPanel must run before getCardPanel, because it creates exchangeRateLabel,
			// which getExchangeRatePanel adds to the card.
			rightPanel.add(getTopRightPanel(), gridBagConstraints31);
			rightPanel.add(getCardPanel(), gridBagConstraints22);
		}
		return rightPanel;
	}

	private IFIntegerField getTaxValueField() {
		if (taxValueField == null) {
			taxValueField = new IFIntegerField();

			taxValueField.setName("SteuerwertField");
			taxValueField.setUpdateMode(3);
			taxValueField.setModelId("TaxableCHF");
			taxValueField.setColumns(12);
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

	private IFLabel getWithholdingLabel() {
		if (withholdingLabel == null) {
			withholdingLabel = new IFLabel();

			withholdingLabel.setName("Verrechnungslabel1");
			withholdingLabel.setText("Verrechnungs-");
		}
		return withholdingLabel;
	}

	private IFLabel getTaxDeductionLabel() {
		if (taxDeductionLabel == null) {
			taxDeductionLabel = new IFLabel();

			taxDeductionLabel.setName("Verrechnungslabel2");
			taxDeductionLabel.setText("steuerabzug");
		}
		return taxDeductionLabel;
	}

	private IFRadioPanel getWithholdingRadioPanel() {
		if (withholdingRadioPanel == null) {
			withholdingRadioPanel = new IFRadioPanel();

			withholdingRadioPanel.setName("VerrechnungsRadioButtons");
			withholdingRadioPanel.setOrientation(1);
			withholdingRadioPanel.setLayout(new GridBagLayout());
			withholdingRadioPanel.setUpdateMode(3);
			// The radio panel as a whole is bound to model element "Rubrik"; the individual
			// buttons carry no model id.
			withholdingRadioPanel.setModelId("Rubrik");

			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.insets = new Insets(0, 4, 0, 0);
			withholdingRadioPanel.add(getNoButton(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			// Only the second button has horizontal weight, so it absorbs the spare width and both
			// buttons stay packed at the left.
			constraints.weightx = 1.0D;
			constraints.insets = new Insets(0, 4, 0, 0);
			withholdingRadioPanel.add(getYesButton(), constraints);
		}
		return withholdingRadioPanel;
	}

	private JPanel getLeftMiddlePanel() {
		// Left as an empty GridBag panel; it only takes up the weighted row 4 between the date
		// fields and the bank-name label.
		if (leftMiddlePanel == null) {
			leftMiddlePanel = new JPanel();
			leftMiddlePanel.setName("ZwischenPanelLinks");
			leftMiddlePanel.setLayout(new GridBagLayout());
		}
		return leftMiddlePanel;
	}

	/**
	 * This method initializes this
	 */
	private void initComponents() {
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		// Sets an initial size of 573 by 314 pixels; an enclosing layout may still resize the
		// panel.
		this.setSize(573, 314);

		GridBagConstraints rightConstraints = new GridBagConstraints();
		rightConstraints.gridx = 1;
		rightConstraints.gridy = 0;
		rightConstraints.gridheight = 7;
		rightConstraints.fill = GridBagConstraints.BOTH;
		rightConstraints.weightx = 1.0D;
		rightConstraints.weighty = 1.0D;
		rightConstraints.insets = new Insets(0, 12, 0, 0);
		// The right panel spans seven rows while the left panel takes row 0. Both have weight 1.0
		// in each direction, so they share extra width and height, with a 12-pixel gap before the
		// right side.
		add(getRightPanel(), rightConstraints);

		GridBagConstraints leftConstraints = new GridBagConstraints();
		leftConstraints.gridx = 0;
		leftConstraints.gridy = 0;
		leftConstraints.fill = GridBagConstraints.BOTH;
		leftConstraints.weightx = 1.0D;
		leftConstraints.weighty = 1.0D;

		add(getLeftPanel(), leftConstraints);

		// Installs limit checkers from WVNotToSmallChecker: bigLimitChecker on the tax value and
		// smallLimitChecker on the gross return.
		getTaxValueField().setChecker(WVNotToSmallChecker.bigLimitChecker);
		getGrossReturnField().setChecker(WVNotToSmallChecker.smallLimitChecker);
		// The fields are read directly because their getters already ran above; both start out
		// holding NaN instead of a number.
		taxValueField.setValue(Double.NaN);
		grossReturnField.setValue(Double.NaN);

	}

	private IFFloatField getQuoteField() {
		if (quoteField == null) {
			quoteField = new IFFloatField();

			quoteField.setColumns(12);
			quoteField.setName("KurswertField");
			quoteField.setModelId("Amount");
			// The conversion factor field below gets a larger scale (6) than this amount field
			// (3).
			quoteField.setScale(3);
			quoteField.setUpdateMode(3);
		}
		return quoteField;
	}

	private IFFloatField getExchangeRateField() {
		if (exchangeRateField == null) {
			exchangeRateField = new IFFloatField();

			exchangeRateField.setColumns(12);
			exchangeRateField.setName("FremdwaehrungskursField");
			exchangeRateField.setModelId("ConversionFactor");
			exchangeRateField.setScale(6);
			exchangeRateField.setUpdateMode(3);
		}
		return exchangeRateField;
	}

	private JPanel getCardPanel() {
		if (cardPanel == null) {

			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			// CardLayout shows the first-added card at first, so the exchange-rate panel is
			// visible until valueChanged switches it; first() and last() therefore select
			// exchange-rate and empty respectively.
			cardPanel.add(getExchangeRatePanel(), getExchangeRatePanel().getName());
			cardPanel.add(getEmptyPanel(), getEmptyPanel().getName());
		}
		return cardPanel;
	}

	private JPanel getExchangeRatePanel() {
		if (exchangeRatePanel == null) {
			// Two rows: the amount label and field in row 0, the conversion-factor label and field
			// in row 1, with fields anchored EAST and labels WEST.
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.fill = GridBagConstraints.NONE;
			gridBagConstraints37.gridx = 1;
			gridBagConstraints37.gridy = 1;
			gridBagConstraints37.weightx = 1.0;
			gridBagConstraints37.anchor = GridBagConstraints.EAST;
			gridBagConstraints37.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints16.anchor = GridBagConstraints.EAST;
			gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.insets = new Insets(0, 0, 4, 4);
			exchangeRatePanel = new JPanel();
			exchangeRatePanel.setLayout(new GridBagLayout());
			exchangeRatePanel.setName("jPanel2");
			exchangeRatePanel.add(quoteValueLabel, gridBagConstraints14);
			exchangeRatePanel.add(exchangeRateLabel, gridBagConstraints15);
			exchangeRatePanel.add(getQuoteField(), gridBagConstraints16);
			exchangeRatePanel.add(getExchangeRateField(), gridBagConstraints37);
		}
		return exchangeRatePanel;
	}

	private JPanel getEmptyPanel() {
		if (emptyPanel == null) {
			emptyPanel = new JPanel();
			emptyPanel.setLayout(new GridBagLayout());
			emptyPanel.setName("emptyPanel");
		}
		return emptyPanel;
	}

	protected void onModelChanged() {
		// Registers this panel on "ValorKind" and "Currency" only when the model contains them; a
		// missing element is skipped. A change to "Amount" itself does not trigger valueChanged
		// through this registration.
		ValueModel container = getModel().findElement("ValorKind");
		if (container != null)
			container.addValueChangedListener(this);
		container = getModel().findElement("Currency");
		if (container != null)
			container.addValueChangedListener(this);
	}

	public void valueChanged(ValueChangedEvent event) {
		// switches between the foreign currency fields and the empty card
		SZnPWVData data = (SZnPWVData) getModel();
		// Example: when "Amount" is non-null, last() shows emptyPanel and hides the amount and
		// conversion-factor fields; when it is null, first() shows exchangeRatePanel.
		if ((data.getValue("Amount") != null)) {
			((CardLayout) getCardPanel().getLayout()).last(getCardPanel());
		} else {
			((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
		}
	}

	public void focusEndField() {
		// Lets a caller move keyboard focus to the closing-date field, the one bound to "Sell".
		getClosingDateField().grabFocus();
	}

	public String getEndLabelText() {
		// Returns the closing-date label's current text, so a caller can name that field in its
		// own messages.
		return getClosingDateLabel().getText();
	}
}
