/*
 * Builds a Swing form panel for one manually entered security holding: valor number with a search
 * button, purchase and expiry/sale dates, interest rate and foreign-currency nominal, an
 * amount-type combo with amount, price and exchange rate, a read-only taxable value, gross income
 * and a Nein/Ja choice labelled Verrechnungssteuerabzug. Each constructor runs initialize, which
 * creates every placed component through lazy private getters and nests them in a left and a right
 * GridBagLayout panel. Once the host hands over a model, afterModelSet binds the components and
 * subscribes this panel to the IsKurslistenValor and AmountType model values. From then on
 * valueChanged and updateKepVisibility toggle the dividends button and the KEP label and info
 * button. checkMandatoryFields tells the caller whether the end date and the title/bank text are
 * filled, after showing one message that lists any that are not.
 */
package com.calbetra.steuersznp2012.dialogs.wertschriften;

import com.calbetra.font.Dialogs;
import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import com.calbetra.steuersznp2011.dialogs.wertschriften.WVUnitTypeLabel;
import com.calbetra.steuersznp2011.dialogs.wertschriften.WVZoomCommandButton;

public class WVManuellSubDerivate extends FormDialog implements WVManuellSubIfc,
		ValueChangedListener {

	/**
	 * The three entries of the amount-type combo. initialize adds them in declaration order, so
	 * Nennwert sits at index 0, Stückzahl at 1 and Saldo/Steuerwert at 2; reordering these adds
	 * changes those indexes.
	 */
	protected static final String NOMINAL_VALUE_OPTION = "Nennwert";
	protected static final String PIECE_COUNT_OPTION = "Stückzahl";
	protected static final String BALANCE_TAX_VALUE_OPTION = "Saldo/Steuerwert";
	/**
	 * Each component field below stays null until its getter first runs, and the getter then
	 * reuses that instance. Code in this class should reach a component through its getter, unless
	 * a getter call just before has already created it, as initialize relies on for
	 * taxableValueField and grossIncomeField.
	 */
	private JPanel rightFillPanel = null;
	private JLabel startLabel = null;
	private IFDateField startDateField = null;
	private IFIntegerField grossIncomeField = null;
	private IFLabel grossIncomeLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFTextArea remarksField = null;
	private JLabel remarksLabel = null;
	private IFDateField endDateField = null;
	private JLabel endLabel = null;
	private IFRadioButton noRadioButton = null;
	private IFRadioButton yesRadioButton = null;
	private JLabel chfLabel = null;
	private JLabel chfSecondLabel = null;
	private JPanel settlementPanel = null;
	private JScrollPane detailsScrollPane = null;
	private JScrollPane remarksScrollPane = null;
	private IFTextField valorNumberField = null;
	private JLabel valorNumberLabel = null;
	private IFIntegerField taxableValueField = null;
	private IFLabel taxableValueLabel = null;
	private IFLabel settlementLabel1 = null;
	private IFLabel settlementLabel2 = null;
	private IFRadioPanel settlementRadioPanel = null;
	private JPanel leftIntermediatePanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private IFFloatField priceValueField = null;
	private IFLabel priceValueLabel = null;
	private IFFloatField nominalValueField = null;
	private IFFloatField interestRateField = null;
	private JLabel interestRateLabel = null;
	private JPanel startEndPanel = null;
	private JPanel labelPanel = null;
	private IFComboBox nominalTypeCombo = null;
	private WVUnitTypeLabel unitTypeLabel = null;
	private IFFloatField exchangeRateField = null;
	private IFLabel exchangeRateLabel = null;
	private JPanel valorPanel = null;
	private CommandButton advancedSearchButton = null;
	private WVZoomCommandButton dividendsButton = null;
	private WVZoomCommandButton transactionsButton = null;
	/**
	 * Has no getter of its own; it is created and filled only inside getNominalUnitPanel, so it is
	 * null until that panel is built.
	 */
	private JLabel nominalUnitLabel = null;
	private JPanel nominalUnitPanel = null;
	private JPanel interestPanel = null;
	private IFFloatField nominalUnitField = null;
	/**
	 * This label and kepInfoButton below share one grid cell and are shown or hidden together by
	 * updateKepVisibility.
	 */
	private IFLabel grossIncomeKepLabel = null;
	private IFInfoButton kepInfoButton = null;

	/**
	 * This is the default constructor
	 */
	public WVManuellSubDerivate() {
		// initialize builds and lays out all components here, before any model exists; binding to
		// data waits for afterModelSet.
		super();
		initialize();
	}

	/**
	 * @param layout
	 */
	public WVManuellSubDerivate(LayoutManager layout) {
		super();
		// initialize, called next, sets its own GridBagLayout on this panel, so the layout that
		// remains in effect is the GridBagLayout.
		setLayout(layout);
		initialize();
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public WVManuellSubDerivate(LayoutManager layout, boolean isDoubleBuffered) {
		super();
		setLayout(layout);
		// The double-buffering flag set here is not touched by initialize, so it stays as passed.
		setDoubleBuffered(isDoubleBuffered);
		initialize();
	}

	/**
	 * Collects every empty mandatory field into one message instead of stopping at the first,
	 * shows that message once, and returns false; with nothing missing it shows nothing and
	 * returns true. Example: with both the end date and the title/bank text empty, the message
	 * gets two lines, "- Verfalls-/Verkaufsdatum" then "- Titel und Bankname", in that order.
	 */
	@Override
	public boolean checkMandatoryFields() {
		boolean requiredOk = true;
		String message = "Für diese Vermögensart sind folgende obligatorischen Felder"
				+ "\n" + "noch nicht ausgefüllt:";

		// Only a null value counts as missing here; the list entry reuses the label's text, so
		// renaming the label changes the message too.
		if (getEndDateField().getValue() == null) {
			message += "\n" + "- "
					+ getEndLabel().getText();
			requiredOk = false;
		}

		// The title/bank text area is checked the same way, by a null value from getValue.
		if (getDetailsField().getValue() == null) {
			message += "\n" + "- "
					+ getDetailsLabel().getText();
			requiredOk = false;
		}

		// The dialog is raised only on failure and is owned by the parent window, so a passing
		// check stays silent.
		if (!requiredOk) {
			Dialogs.showMessage(getParentWindow(),
					message);
		}

		// true only when neither check above found a null value.
		return requiredOk;
	}

	/**
	 * This method initializes startDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getStartDateField() {
		if (startDateField == null) {
			startDateField = new IFDateField();
			// Like each component here that carries a model id, this field also sets update mode
			// 3; the model id Buy is the key under which its value is looked up in the model.
			startDateField.setName("AnfangField");
			startDateField.setUpdateMode(3);
			startDateField.setModelId("Buy");
		}
		return startDateField;
	}

	/**
	 * This method initializes startLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getStartLabel() {
		if (startLabel == null) {
			startLabel = new JLabel();
			startLabel.setName("AnfangLabel");
			// Sits in the left half of labelPanel, directly above this date field in the left half
			// of startEndPanel.
			startLabel.setText("Kaufdatum/Emission");
		}
		return startLabel;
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
			grossIncomeField.setUpdateMode(3);
			// Bound to ReturnCHF; initialize later attaches smallLimitChecker and a NaN empty
			// value to this field.
			grossIncomeField.setModelId("ReturnCHF");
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
			// Placed in the right panel at row 3, left of the dividends button and this field.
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
			// Word-wrapped lines together with a scroll pane that never scrolls sideways keep long
			// titles inside the 30-column width; two rows set the preferred height.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setTabTraversal(true);
			detailsField.setRows(2);
			detailsField.setUpdateMode(3);
			// ValorInfo is the value checkMandatoryFields requires; a null value there makes the
			// mandatory check fail.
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
			detailsLabel.setText("Titel und Bankname");
		}
		return detailsLabel;
	}

	/**
	 * This method initializes remarksLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getRemarksLabel() {
		if (remarksLabel == null) {
			remarksLabel = new JLabel();
			remarksLabel.setName("RemarksLabel");
			// The HTML wrapper lets the label text wrap if its width gets too small.
			remarksLabel.setText("<html>Eigene Bemerkungen:</html>");
		}
		return remarksLabel;
	}

	/**
	 * This method initializes remarksField
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getRemarksField() {
		if (remarksField == null) {
			remarksField = new IFTextArea();
			remarksField.setName("RemarksField");
			remarksField.setLineWrap(true);
			remarksField.setWrapStyleWord(true);
			remarksField.setColumns(30);
			remarksField.setTabTraversal(true);
			remarksField.setRows(2);
			// Bound to the model value RemarksUser with the same wrapping settings as the details
			// text area.
			remarksField.setModelId("RemarksUser");
			remarksField.setUpdateMode(3);
		}
		return remarksField;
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
			// Bound to Sell; this is the first field checkMandatoryFields requires, and
			// focusEndField moves focus here.
			endDateField.setModelId("Sell");
		}
		return endDateField;
	}

	/**
	 * This method initializes endLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEndLabel() {
		if (endLabel == null) {
			endLabel = new JLabel();
			endLabel.setName("EndeLabel");
			// Also serves as the mandatory-field wording: checkMandatoryFields and getEndLabelText
			// both return this text.
			endLabel.setText("Verfalls-/Verkaufsdatum");
		}
		return endLabel;
	}

	/**
	 * This method initializes exchangeRateField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getExchangeRateField() {
		if (exchangeRateField == null) {
			exchangeRateField = new IFFloatField();
			exchangeRateField.setName("FremdwaehrungskursField");
			// Allows up to six decimals for the conversion factor, twice the three allowed for the
			// price.
			exchangeRateField.setMaximumFractionDigits(6);
			exchangeRateField.setUpdateMode(3);
			exchangeRateField.setModelId("ConversionFactor");
			exchangeRateField.setColumns(8);
		}
		return exchangeRateField;
	}

	/**
	 * This method initializes exchangeRateLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getExchangeRateLabel() {
		if (exchangeRateLabel == null) {
			exchangeRateLabel = new IFLabel();
			exchangeRateLabel.setName("FremdwaehrungskursLabel");
			// Placed in topRightPanel at row 3, to the left of the exchange rate field.
			exchangeRateLabel.setText("Fremdwährungskurs");
		}
		return exchangeRateLabel;
	}

	/**
	 * This method initializes noRadioButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNoRadioButton() {
		if (noRadioButton == null) {
			noRadioButton = new IFRadioButton();
			noRadioButton.setName("IFRadioButton1");
			// Added first to settlementRadioPanel, so it appears to the left of the Ja button.
			noRadioButton.setText("Nein");
		}
		return noRadioButton;
	}

	/**
	 * This method initializes yesRadioButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getYesRadioButton() {
		if (yesRadioButton == null) {
			yesRadioButton = new IFRadioButton();
			yesRadioButton.setName("IFRadioButton2");
			yesRadioButton.setText("Ja");
		}
		return yesRadioButton;
	}

	/**
	 * This method initializes chfLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getChfLabel() {
		if (chfLabel == null) {
			chfLabel = new JLabel();
			chfLabel.setName("JLabel");
			// Unit label shown to the right of the gross income field at row 3 of the right panel.
			chfLabel.setText("CHF");
		}
		return chfLabel;
	}

	/**
	 * This method initializes chfSecondLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getChfSecondLabel() {
		if (chfSecondLabel == null) {
			chfSecondLabel = new JLabel();
			chfSecondLabel.setName("JLabel5");
			// Unit label shown to the right of the taxable value field at row 2 of the right
			// panel.
			chfSecondLabel.setText("CHF");
		}
		return chfSecondLabel;
	}

	/**
	 * This method initializes labelPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLabelPanel() {
		if (labelPanel == null) {
			labelPanel = new JPanel();
			labelPanel.setName("JPanel");
			// A fresh 1x2 grid with a 4-pixel gap, built the same way as startEndPanel's, so both
			// panels split their width into equal halves and each label lines up above its date
			// field.
			labelPanel.setLayout(getLabelPanelLayout());
			// GridLayout places components in the order they are added and ignores the name passed
			// as constraint, so the start label takes the left cell and the end label the right
			// one.
			labelPanel.add(getStartLabel(), getStartLabel().getName());
			labelPanel.add(getEndLabel(), getEndLabel().getName());
		}
		return labelPanel;
	}

	/**
	 * This method initializes startEndPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getStartEndPanel() {
		if (startEndPanel == null) {
			startEndPanel = new JPanel();
			startEndPanel.setName("JPanel2");
			startEndPanel.setLayout(getStartEndLayout());
			// Add order again decides the cell: the purchase date goes left under
			// Kaufdatum/Emission, the end date right under Verfalls-/Verkaufsdatum.
			startEndPanel.add(getStartDateField(), getStartDateField().getName());
			startEndPanel.add(getEndDateField(), getEndDateField().getName());
		}
		return startEndPanel;
	}

	/**
	 * This method initializes startEndLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout getStartEndLayout() {
		// Builds a new layout on every call; it is called only from the null-guarded branch of
		// getStartEndPanel, so one instance is made per panel.
		GridLayout startEndLayout = null;
		startEndLayout = new GridLayout(1, 2);
		startEndLayout.setHgap(4);
		return startEndLayout;
	}

	/**
	 * This method initializes settlementPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSettlementPanel() {
		if (settlementPanel == null) {
			settlementPanel = new JPanel();
			settlementPanel.setName("JPanel3");
			settlementPanel.setLayout(getSettlementLayout());
			settlementPanel.add(getSettlementLabel1(), getSettlementLabel1().getName());
			settlementPanel.add(getSettlementLabel2(), getSettlementLabel2().getName());
		}
		return settlementPanel;
	}

	/**
	 * This method initializes settlementLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout getSettlementLayout() {
		GridLayout settlementLayout = null;
		settlementLayout = new GridLayout();
		// The no-argument GridLayout starts as one row; with two rows and zero columns the column
		// count follows from the component count, here 2 components / 2 rows = 1 column, so
		// "Verrechnungs-" stacks above "steuerabzug".
		settlementLayout.setRows(2);
		return settlementLayout;
	}

	/**
	 * This method initializes labelPanelLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout getLabelPanelLayout() {
		GridLayout labelPanelLayout = null;
		labelPanelLayout = new GridLayout(1, 2);
		// Example: at a width of 300 pixels each of the two cells gets (300 - 4) / 2 = 148 pixels,
		// matching the cells of startEndPanel.
		labelPanelLayout.setHgap(4);
		return labelPanelLayout;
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
			// With no horizontal scroll bar, the wrapping text area is sized to the viewport width
			// and only grows vertically.
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			detailsScrollPane.setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	/**
	 * This method initializes remarksScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getRemarksScrollPane() {
		if (remarksScrollPane == null) {
			remarksScrollPane = new JScrollPane();
			remarksScrollPane.setName("JScrollPaneRemarks");
			// The viewport view is set before the scroll bar policy here; the order makes no
			// difference to the result.
			remarksScrollPane.setViewportView(getRemarksField());
			remarksScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return remarksScrollPane;
	}

	/**
	 * This method initializes priceValueField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getPriceValueField() {
		if (priceValueField == null) {
			priceValueField = new IFFloatField();
			priceValueField.setName("KurswertField");
			priceValueField.setColumns(8);
			priceValueField.setUpdateMode(3);
			// Bound to UnitTaxable and shows up to three decimals; the label next to it,
			// unitTypeLabel, sits in the column to its right.
			priceValueField.setModelId("UnitTaxable");
			priceValueField.setMaximumFractionDigits(3);
		}
		return priceValueField;
	}

	/**
	 * This method initializes priceValueLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getPriceValueLabel() {
		if (priceValueLabel == null) {
			priceValueLabel = new IFLabel();
			priceValueLabel.setName("KurswertLabel");
			// Placed at row 2 of topRightPanel, spanning columns 0 and 1 to the left of the price
			// field.
			priceValueLabel.setText("Kurswert");
		}
		return priceValueLabel;
	}

	/**
	 * This method initializes nominalTypeCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getNominalTypeCombo() {
		if (nominalTypeCombo == null) {
			nominalTypeCombo = new IFComboBox();
			nominalTypeCombo.setName("NennwertCombo");
			// The combo is bound to AmountType, the same model key afterModelSet subscribes to;
			// its three entries are added only later, in initialize.
			nominalTypeCombo.setSelectionMode(0);
			nominalTypeCombo.setModelId("AmountType");
			nominalTypeCombo.setUpdateMode(3);
		}
		return nominalTypeCombo;
	}

	/**
	 * This method initializes nominalValueField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getNominalValueField() {
		if (nominalValueField == null) {
			nominalValueField = new IFFloatField();
			nominalValueField.setName("NennwertField");
			nominalValueField.setUpdateMode(3);
			nominalValueField.setModelId("Amount");
			// Zero to four decimals, so a whole amount shows without a fraction part while up to
			// four decimals are kept for others.
			nominalValueField.setMaximumFractionDigits(4);
			nominalValueField.setMinimumFractionDigits(0);
			nominalValueField.setColumns(8);
		}
		return nominalValueField;
	}

	/**
	 * This method initializes valorNumberField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getValorNumberField() {
		if (valorNumberField == null) {
			valorNumberField = new IFTextField();
			valorNumberField.setName("NummerField");
			valorNumberField.setUpdateMode(3);
			// Bound to ValorNumber; it fills the width of valorPanel while the search button keeps
			// its size at the right.
			valorNumberField.setModelId("ValorNumber");
		}
		return valorNumberField;
	}

	/**
	 * This method initializes valorNumberLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getValorNumberLabel() {
		if (valorNumberLabel == null) {
			valorNumberLabel = new JLabel();
			valorNumberLabel.setName("NummerLabel");
			// Sits at row 0 of the left panel, directly above valorPanel.
			valorNumberLabel.setText("Valorennummer");
		}
		return valorNumberLabel;
	}

	/**
	 * This method initializes leftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			// Left panel rows, top to bottom: 0 valor label, 1 valor field and search button, 2
			// date labels, 3 date fields, 4 interest and nominal labels, 5 interest and nominal
			// fields, 6 details label, 7 details text, 10 KEP info button with its label.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.gridy = 5;
			// Rows 5 and 7 both carry a vertical weight of 2, so extra height is split evenly
			// between them; for example 40 spare pixels give each 20.
			gridBagConstraints9.weighty = 2.0D;
			gridBagConstraints9.insets = new Insets(0, 0, 3, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 6;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.gridy = 7;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weighty = 2.0D;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.insets = new Insets(0, 0, 3, 0);
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.weightx = 1.0D;
			// Three pixels above the date labels separate them from the valor row.
			gridBagConstraints2.insets = new Insets(3, 0, 1, 0);
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.gridwidth = 2;
			// Anchored south so the valor label stays just above the field when its row is taller
			// than needed.
			gridBagConstraints21.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.insets = new Insets(0, 0, 1, 0);
			// GridBagLayout places each component by its gridx and gridy, so the order of these
			// add calls does not change the layout.
			leftPanel.add(getValorNumberLabel(), gridBagConstraints21);
			leftPanel.add(getValorPanel(), gridBagConstraints3);
			leftPanel.add(getLeftIntermediatePanel(), gridBagConstraints9);
			leftPanel.add(getDetailsLabel(), gridBagConstraints6);
			leftPanel.add(getDetailsScrollPane(), gridBagConstraints5);
			leftPanel.add(getStartEndPanel(), gridBagConstraints4);
			leftPanel.add(getLabelPanel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 4;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridwidth = 2;
			// Row 4 holds the interest and nominal labels; row 5, via leftIntermediatePanel, holds
			// the matching fields in the same two-column split.
			leftPanel.add(getNominalUnitPanel(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 8;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridwidth = 5;
			gridBagConstraints1.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 9;
			gridBagConstraints.gridwidth = 8;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(0, 0, 3, 0);
			gridBagConstraints.weighty = 1.0D;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 10;
			gridBagConstraints7.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.gridy = 10;
			// Same cell as the info button at row 10, but a 25-pixel left inset makes the label
			// start to the right of the button instead of covering it.
			gridBagConstraints61.insets = new Insets(4, 25, 0, 0);
			// Both KEP components are placed here but made visible only by updateKepVisibility.
			leftPanel.add(getKepInfoButton(), gridBagConstraints7);
			leftPanel.add(getGrossIncomeKepLabel(), gridBagConstraints61);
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
			// Top-right rows: 1 amount-type combo, transactions button and amount field; 2 price
			// label, price field and unit type label; 3 exchange rate label and field; 4 an empty
			// filler panel. Row 0 stays empty.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
			topRightPanel.add(getPriceValueLabel(), gridBagConstraints2);
			// The amount field sits to the right of the combo that names the kind of amount
			// entered.
			topRightPanel.add(getNominalValueField(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(4, 4, 4, 4);
			topRightPanel.add(getPriceValueField(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
			// The filler at row 4 carries weight 1 in both directions, so spare height collects
			// below row 3 and the input rows stay together at the top.
			topRightPanel.add(getRightFillPanel(), gridBagConstraints);
			topRightPanel.add(getNominalTypeCombo(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
			// Column 3 of row 2, directly right of the price field.
			topRightPanel.add(getUnitTypeLabel(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new Insets(0, 0, 4, 0);
			topRightPanel.add(getExchangeRateLabel(), gridBagConstraints7);
			topRightPanel.add(getExchangeRateField(), gridBagConstraints8);
			// Anchored east in column 1, the transactions button sits between the combo and the
			// amount field.
			topRightPanel.add(getTransactionsButton(), gridBagConstraints3);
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
			// Right panel rows: 0 the whole topRightPanel; 2 taxable value label, field and CHF; 3
			// gross income label, dividends button, field and CHF; 4 the two-line settlement label
			// and the Nein/Ja buttons. Row 1 holds nothing.
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 3;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.weightx = 1.0D;
			// No fill and a north-west anchor keep the radio buttons at their natural size,
			// aligned with the top of the two-line label.
			gridBagConstraints5.insets = new Insets(2, 0, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.gridwidth = 4;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0D;
			// Only topRightPanel has vertical weight here, so it takes all spare height and rows 2
			// to 4 keep their preferred heights below it.
			gridBagConstraints4.insets = new Insets(0, 0, 6, 0);
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			rightPanel.add(getChfSecondLabel(), gridBagConstraints13);
			rightPanel.add(getTaxableValueLabel(), gridBagConstraints12);
			rightPanel.add(getTaxableValueField(), gridBagConstraints9);
			rightPanel.add(getGrossIncomeLabel(), gridBagConstraints8);
			rightPanel.add(getGrossIncomeField(), gridBagConstraints7);
			rightPanel.add(getChfLabel(), gridBagConstraints10);
			rightPanel.add(getSettlementPanel(), gridBagConstraints6);
			rightPanel.add(getSettlementRadioPanel(), gridBagConstraints5);
			rightPanel.add(getTopRightPanel(), gridBagConstraints4);
			// Column 1 of row 3 places the dividends button between the gross income label and
			// field, the same position as the transactions button in topRightPanel.
			rightPanel.add(getDividendsButton(), gridBagConstraints15);
		}
		return rightPanel;
	}

	/**
	 * This method initializes rightFillPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightFillPanel() {
		if (rightFillPanel == null) {
			rightFillPanel = new JPanel();
			rightFillPanel.setName("RechtsFuellPanel");
			// A null layout with no children leaves this panel empty; it only takes up the spare
			// space given to its cell.
			rightFillPanel.setLayout(null);
		}
		return rightFillPanel;
	}

	/**
	 * This method initializes taxableValueField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTaxableValueField() {
		if (taxableValueField == null) {
			taxableValueField = new IFIntegerField();
			taxableValueField.setName("SteuerwertField");
			// Shown but not editable by the user; initialize still attaches bigLimitChecker and a
			// NaN empty value to it.
			taxableValueField.setEditable(false);
			taxableValueField.setUpdateMode(3);
			taxableValueField.setModelId("TaxableCHF");
			taxableValueField.setColumns(8);
		}
		return taxableValueField;
	}

	/**
	 * This method initializes taxableValueLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getTaxableValueLabel() {
		if (taxableValueLabel == null) {
			taxableValueLabel = new IFLabel();
			taxableValueLabel.setName("SteuerwertLabel");
			// Placed at row 2 of the right panel, to the left of the read-only field.
			taxableValueLabel.setText("Steuerwert");
		}
		return taxableValueLabel;
	}

	/**
	 * This method initializes unitTypeLabel
	 * 
	 * @return WVUnitTypeLabel
	 */
	private WVUnitTypeLabel getUnitTypeLabel() {
		if (unitTypeLabel == null) {
			unitTypeLabel = new WVUnitTypeLabel();
			// Placed in topRightPanel at column 3 of row 2, to the right of the price field.
			unitTypeLabel.setName("StkProzSwitchPanel");
		}
		return unitTypeLabel;
	}

	/**
	 * This method initializes settlementLabel1
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getSettlementLabel1() {
		if (settlementLabel1 == null) {
			settlementLabel1 = new IFLabel();
			settlementLabel1.setName("Verrechnungslabel1");
			// This text and settlementLabel2 form one word split over the two rows of
			// settlementPanel.
			settlementLabel1.setText("Verrechnungs-");
		}
		return settlementLabel1;
	}

	/**
	 * This method initializes settlementLabel2
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getSettlementLabel2() {
		if (settlementLabel2 == null) {
			settlementLabel2 = new IFLabel();
			settlementLabel2.setName("Verrechnungslabel2");
			settlementLabel2.setText("steuerabzug");
		}
		return settlementLabel2;
	}

	/**
	 * This method initializes settlementRadioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getSettlementRadioPanel() {
		if (settlementRadioPanel == null) {
			settlementRadioPanel = new IFRadioPanel();
			settlementRadioPanel.setName("VerrechnungsRadioButtons");
			// The orientation, number type and update mode are passed as raw codes to
			// IFRadioPanel, and the panel is bound to the model value Rubrik; its own
			// GridBagLayout then places the two buttons.
			settlementRadioPanel.setOrientation(1);
			settlementRadioPanel.setLayout(new GridBagLayout());
			settlementRadioPanel.setUpdateMode(3);
			settlementRadioPanel.setNumberType(7);
			settlementRadioPanel.setModelId("Rubrik");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			// Only the Ja column has horizontal weight, so spare width goes to the right of Ja and
			// Nein stays at the left edge.
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
			settlementRadioPanel.add(getNoRadioButton(), gridBagConstraints);
			settlementRadioPanel.add(getYesRadioButton(), gridBagConstraints1);
		}
		return settlementRadioPanel;
	}

	/**
	 * This method initializes interestRateField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getInterestRateField() {
		if (interestRateField == null) {
			interestRateField = new IFFloatField();
			interestRateField.setName("ZinssatzField");
			// Equal minimum and maximum fix the rate at exactly four decimals.
			interestRateField.setMinimumFractionDigits(4);
			interestRateField.setMaximumFractionDigits(4);
			interestRateField.setModelId("Interest");
			interestRateField.setUpdateMode(3);
			// Left-aligned so it reads in line with the nominal unit field beside it in
			// interestPanel.
			interestRateField.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return interestRateField;
	}

	/**
	 * This method initializes interestRateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getInterestRateLabel() {
		if (interestRateLabel == null) {
			interestRateLabel = new JLabel();
			interestRateLabel.setName("ZinssatzLabel");
			// Placed in nominalUnitPanel, above the interest field in the matching left cell of
			// interestPanel.
			interestRateLabel.setText("Zinssatz");
		}
		return interestRateLabel;
	}

	/**
	 * This method initializes leftIntermediatePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftIntermediatePanel() {
		if (leftIntermediatePanel == null) {
			// Weight 1 in both directions with a north anchor and only horizontal fill keeps
			// interestPanel at its preferred height at the top of this wrapper while stretching it
			// sideways.
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.NORTH;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.weighty = 1.0D;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.gridy = 0;
			leftIntermediatePanel = new JPanel();
			leftIntermediatePanel.setName("ZwischenPanelLinks");
			leftIntermediatePanel.setLayout(new GridBagLayout());
			leftIntermediatePanel.add(getInterestPanel(), gridBagConstraints14);
		}
		return leftIntermediatePanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Sets a GridBagLayout and a 573x314 starting size, then builds the right and left panels,
		// which creates every placed component through the getters they call.
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		this.setSize(573, 314);
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.gridx = 1;
		gridBagConstraints16.gridy = 0;
		// The right panel spans seven grid rows and sits 12 pixels right of the left panel; both
		// panels share extra width and height equally through weight 1.0.
		gridBagConstraints16.gridheight = 7;
		gridBagConstraints16.fill = GridBagConstraints.BOTH;
		gridBagConstraints16.weightx = 1.0;
		gridBagConstraints16.weighty = 1.0;
		gridBagConstraints16.insets = new Insets(0, 12, 0, 0);
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.fill = GridBagConstraints.BOTH;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.weighty = 1.0;
		this.add(getRightPanel(), gridBagConstraints16);
		this.add(getLeftPanel(), gridBagConstraints10);
		// The getter calls on these two lines create the fields, if needed, before the direct
		// field uses below.
		getTaxableValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
		getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
		// Direct field access works only because the getters on the two lines above have already
		// created both fields; moving these lines above those calls would throw a
		// NullPointerException.
		taxableValueField.setEmptyValue(Double.NaN);
		grossIncomeField.setEmptyValue(Double.NaN);
		// The combo was created while laying out the right panel; the entries are added
		// afterwards, in constant order.
		getNominalTypeCombo().addItem(NOMINAL_VALUE_OPTION);
		getNominalTypeCombo().addItem(PIECE_COUNT_OPTION);
		getNominalTypeCombo().addItem(BALANCE_TAX_VALUE_OPTION);
	}

	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		// Listeners are added only after connectComponents has bound the fields, and both model
		// values report to valueChanged.
		getDataModel().getModelValue("IsKurslistenValor").addValueChangedListener(this);
		getDataModel().getModelValue("AmountType").addValueChangedListener(this);

		// Applied here to the KEP label only; the other labels keep the font they were created
		// with.
		getGrossIncomeKepLabel().setFont(AppFonts.getLabelFont());
		// Brings the KEP label and info button in line with the model right away rather than
		// waiting for a change of IsKurslistenValor.
		updateKepVisibility();
	}

	public void valueChanged(ValueChangedEvent event) {
		ValueModel dataValue = getModel().findElement("IsKurslistenValor");
		// Only events whose source is the very ValueModel registered for IsKurslistenValor act
		// here. The identity check holds only while getModelValue returns the same instance each
		// time. Events from AmountType, which is also registered, pass through with no effect.
		if (dataValue == event.getSource()) {
			// Only a Boolean equal to true enables the button; null, false or a value of any other
			// type, for example the String "true", disables it.
			boolean enabled = new Boolean(true).equals(dataValue.getCurrentValue());
			getDividendsButton().setEnabled(enabled);
			// Runs on each IsKurslistenValor event, so a change there also rechecks the KEP
			// visibility.
			updateKepVisibility();
		}
	}

	/**
	 * Updates the visibility of the KEP related elements; they are only shown
	 * for a KEP entry.
	 */
	private void updateKepVisibility() {
		// The model must be an SZnPWVData; any other model type makes this cast throw a
		// ClassCastException.
		boolean isKep = ((SZnPWVData) getModel()).isKep();
		// Both KEP components take the same flag, so they are shown or hidden together in their
		// shared cell.
		getGrossIncomeKepLabel().setVisible(isKep);
		getKepInfoButton().setVisible(isKep);
	}

	/**
	 * This method initializes valorPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getValorPanel() {
		if (valorPanel == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.gridy = 0;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 0;
			// Only the valor number field has horizontal weight, so it takes the spare width and
			// the search button keeps its preferred size.
			gridBagConstraints20.weightx = 1.0;
			valorPanel = new JPanel();
			valorPanel.setLayout(new GridBagLayout());
			valorPanel.add(getValorNumberField(), gridBagConstraints20);
			valorPanel.add(getAdvancedSearchButton(), gridBagConstraints22);
		}
		return valorPanel;
	}

	/**
	 * This method initializes advancedSearchButton
	 * 
	 * @return com.calbetra.steuer.wv.CommandButton
	 */
	private CommandButton getAdvancedSearchButton() {
		if (advancedSearchButton == null) {
			advancedSearchButton = new CommandButton();
			advancedSearchButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});
			advancedSearchButton.setText("Erweiterte Suche");
			// SEARCH is what a listener reads from ActionEvent.getActionCommand for clicks on this
			// button.
			advancedSearchButton.setActionCommand("SEARCH");
			advancedSearchButton.setHoverEffect(true);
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
			// Has no model id; its enabled state is set from IsKurslistenValor by valueChanged.
			dividendsButton.setActionCommand("DIVIDENDS");
		}
		return dividendsButton;
	}

	/**
	 * This method initializes transactionsButton
	 * 
	 * @return WVZoomCommandButton
	 */
	private WVZoomCommandButton getTransactionsButton() {
		if (transactionsButton == null) {
			transactionsButton = new WVZoomCommandButton();
			transactionsButton.setIconSize(0);
			// Unlike the dividends button, this one is bound to a model value, MUTATIONSButton, in
			// addition to its MUTATIONS action command.
			transactionsButton.setModelId("MUTATIONSButton");
			transactionsButton.setUpdateMode(3);
			transactionsButton.setActionCommand("MUTATIONS");
		}
		return transactionsButton;
	}

	/**
	 * This method initializes nominalUnitPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getNominalUnitPanel() {
		if (nominalUnitPanel == null) {
			nominalUnitLabel = new JLabel();
			nominalUnitLabel.setName("nominalUnitLabel");
			// Created here instead of in a getter, so this method is the only place the label is
			// set up.
			nominalUnitLabel.setText("Nennwert (Fremdwährung)");
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.setRows(1);
			gridLayout1.setColumns(2);
			gridLayout1.setHgap(4);
			nominalUnitPanel = new JPanel();
			nominalUnitPanel.setLayout(gridLayout1);
			// Add order decides the cells: the interest rate label left, the nominal label right,
			// matching the interest and nominal unit fields in interestPanel.
			nominalUnitPanel.add(getInterestRateLabel(), null);
			nominalUnitPanel.add(nominalUnitLabel, null);
		}
		return nominalUnitPanel;
	}

	/**
	 * This method initializes interestPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getInterestPanel() {
		if (interestPanel == null) {
			// Same 1x2 grid with a 4-pixel gap as nominalUnitPanel, so each field lines up under
			// its label.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(2);
			gridLayout.setHgap(4);
			interestPanel = new JPanel();
			interestPanel.setLayout(gridLayout);
			interestPanel.add(getInterestRateField(), null);
			interestPanel.add(getNominalUnitField(), null);
		}
		return interestPanel;
	}

	/**
	 * This method initializes nominalUnitField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getNominalUnitField() {
		if (nominalUnitField == null) {
			nominalUnitField = new IFFloatField();
			nominalUnitField.setName("nominalUnitValue");
			// Bound to UnitNominal and, like the interest field, left-aligned; no fraction digit
			// limits are set on it.
			nominalUnitField.setModelId("UnitNominal");
			nominalUnitField.setUpdateMode(3);
			nominalUnitField.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return nominalUnitField;
	}

	/**
	 * This method initializes grossIncomeKepLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getGrossIncomeKepLabel() {
		if (grossIncomeKepLabel == null) {
			grossIncomeKepLabel = new IFLabel();
			// No name is set; the font is set later in afterModelSet.
			grossIncomeKepLabel.setText("Bruttoerträge KEP");
		}
		return grossIncomeKepLabel;
	}

	/**
	 * This method initializes kepInfoButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getKepInfoButton() {
		if (kepInfoButton == null) {
			// Declared as IFButton, so IFInfoButton must extend IFButton; setInfoText is called on
			// the IFInfoButton-typed field.
			kepInfoButton = new IFInfoButton();
			kepInfoButton.setInfoText("Rückzahlungen von Reserven aus Kapitaleinlagen (KEP) sind steuerfrei und unterliegen nicht der Verrechnungssteuer.");
			kepInfoButton.setIconSize(0);
		}
		return kepInfoButton;
	}

	@Override
	public String getEndLabelText() {
		// Returns the same text checkMandatoryFields lists for a missing end date.
		return getEndLabel().getText();
	}

	public void focusStartDate() {
		// Goes through the getter, so it works even if called before the field exists and creates
		// it then.
		getStartDateField().grabFocus();
	}

	@Override
	public void focusEndField() {
		// Moves focus to the end date field, the first one checkMandatoryFields requires.
		getEndDateField().grabFocus();
	}

}
