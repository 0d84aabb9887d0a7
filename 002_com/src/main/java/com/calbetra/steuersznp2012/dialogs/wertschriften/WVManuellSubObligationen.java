/*
 * Lays out and validates a manual-entry form for a single fixed-interest security: valor number,
 * purchase and expiry dates, interest rate, nominal value, price, exchange rate, tax value, gross
 * income, an offset-tax yes/no choice, and free-text details and remarks. Each component is built
 * on the first call to its private getter and reused after that. initComponents joins a left and a
 * right column panel, and each panel pulls in its nested panels through those getters. After the
 * model is set, afterModelSet binds the fields and starts listening to the "IsKurslistenValor"
 * value, and valueChanged uses that value to toggle the dividends button and the KEP row.
 * checkMandatoryFields is the only validation step here, and it reports every missing required
 * field in a single message.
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
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPlaceholderPanel;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import com.calbetra.steuersznp2011.dialogs.wertschriften.WVZoomCommandButton;

/**
 * Acts both as the form panel and as the listener it registers on its own model in afterModelSet,
 * so valueChanged receives events only after the model has been set.
 */
public class WVManuellSubObligationen extends FormDialog
	implements
		WVManuellSubIfc,
		ValueChangedListener {

	private IFDateField startDateField = null;
	private IFIntegerField grossIncomeField = null;
	private IFLabel grossIncomeLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFTextArea remarksField = null;
	private JLabel remarksLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noRadioButton = null;
	private IFRadioButton yesRadioButton = null;
	private JLabel chfLabel = null;
	private JLabel chfLabel2 = null;
	private JPanel verrechnungPanel = null;
	private JScrollPane detailsScrollPane = null;
	private JScrollPane remarksScrollPane = null;
	private IFTextField valorNumberField = null;
	private JLabel valorNumberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel offsetLabel1 = null;
	private IFLabel offsetLabel2 = null;
	private IFRadioPanel offsetRadioPanel = null;
	private JPanel middleLeftPanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JLabel percentLabel = null;
	/**
	 * Sits beside the interest field in the middle-left panel and is linked to that field through
	 * setPlaceholderFor.
	 */
	private IFPlaceholderPanel interestPlaceholderPanel = null;
	private IFFloatField priceField = null;
	private IFLabel priceLabel = null;
	private IFFloatField nominalValueField = null;
	private IFLabel nominalValueLabel = null;
	/**
	 * Empty panel in the last row of the top-right panel, and the only component there with
	 * vertical weight.
	 */
	private JPanel rightFillerPanel = null;
	private IFFloatField interestField = null;
	private JLabel interestLabel = null;

	private JPanel dateRowPanel = null;
	private JPanel dateLabelPanel = null;

	private JLabel startDateLabel = null;
	private JLabel endDateLabel = null;
	private IFFloatField exchangeRateField = null;
	private IFLabel exchangeRateLabel = null;
	private JPanel valorPanel = null;
	/**
	 * Command buttons are identified only by their action command strings ("SEARCH", "DIVIDENDS",
	 * "MUTATIONS"); nothing in this class listens for their actions.
	 */
	private CommandButton searchButton = null;
	private WVZoomCommandButton dividendsButton = null;
	private WVZoomCommandButton mutationsButton = null;
	/**
	 * Label and info button below, shown or hidden together by refreshKepVisibility.
	 */
	private IFLabel grossIncomeKepLabel = null;
	private IFInfoButton kepInfoButton = null;

	/**
	 * Every constructor calls super() first and initComponents last, so each component exists
	 * before any subclass or caller touches the panel.
	 */
	public WVManuellSubObligationen() {
		super();

		initComponents();
	}

	/**
	 * initComponents then installs its own GridBagLayout on this panel, so the layout passed in
	 * here is replaced before the constructor returns.
	 */
	public WVManuellSubObligationen(LayoutManager layout) {
		super();
		setLayout(layout);

		initComponents();
	}

	/**
	 * Only the double-buffering flag passed in here is kept, because initComponents replaces the
	 * layout just like the one-argument constructor does.
	 */
	public WVManuellSubObligationen(LayoutManager layout, boolean isDoubleBuffered) {
		super();
		setLayout(layout);
		setDoubleBuffered(isDoubleBuffered);

		initComponents();
	}

	/**
	 * Checks three required fields, end date, interest rate and details, and collects every
	 * missing one before showing anything, so the user sees one combined message and not one
	 * dialog per field. It returns true only if all three have a non-null value. The start date,
	 * prices and amounts are not checked here.
	 */
	public boolean checkMandatoryFields() {
		boolean ok = true;
		// Each missing field adds a line "\n- " plus that field's label text. With end date and
		// interest both empty, the message ends with "- Verfalls-/Verkaufsdatum" and "- Zinssatz"
		// on two lines.
		String err = "Für diese Vermögensart sind folgende obligatorischen Felder\n"
				+ "noch nicht ausgefüllt:";

		// Label texts come from the label getters, so if a label text changes, the error message
		// changes with it.
		if (getEndDateField().getValue() == null) {
			err += "\n- " + getEndDateLabel().getText();
			ok = false;
		}
		if (getInterestField().getValue() == null) {
			err += "\n- " + getInterestLabel().getText();
			ok = false;
		}
		// The test is for a null value only, so whether blank text passes depends on what
		// IFTextArea.getValue returns for it.
		if (getDetailsField().getValue() == null) {
			err += "\n- " + getDetailsLabel().getText();
			ok = false;
		}
		// The message is shown only when at least one field is missing, and the dialog owner comes
		// from FormDialog.
		if (!ok)
			Dialogs.showMessage(getDialogOwner(), err);
		return ok;
	}

	/**
	 * This method initializes startDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getStartDateField() {
		// Lazy getter pattern used throughout: the field is null until the first call, which
		// creates and configures it once, and every later call returns that same instance.
		if (startDateField == null) {
			startDateField = new IFDateField();
			startDateField.setName("AnfangField");
			// The model id is the key that ties this field to the "Buy" model entry once
			// afterModelSet connects the components.
			startDateField.setModelId("Buy");
			startDateField.setUpdateMode(3);
		}
		return startDateField;
	}

	/**
	 * This method initializes startDateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getStartDateLabel() {
		if (startDateLabel == null) {
			startDateLabel = new JLabel();
			startDateLabel.setName("AnfangLabel");
			startDateLabel.setText("Kaufdatum/Emission");
		}
		return startDateLabel;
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
			// Integer field bound to "ReturnCHF". initComponents also gives it an input verifier
			// and an empty value of NaN.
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
			// Word wrapping combined with the scroll pane's never-horizontal scrollbar policy
			// keeps long titles inside the visible width.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setFocusTraversalOnTab(true);
			detailsField.setRows(2);
			detailsField.setUpdateMode(3);
			// "ValorInfo" is one of the three values checkMandatoryFields requires.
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

	private JLabel getRemarksLabel() {
		if (remarksLabel == null) {
			remarksLabel = new JLabel();
			remarksLabel.setName("RemarksLabel");
			// The html wrapper makes the JLabel render its text as HTML.
			remarksLabel.setText("<html>Eigene Bemerkungen:</html>");
		}
		return remarksLabel;
	}

	private IFTextArea getRemarksField() {
		if (remarksField == null) {
			remarksField = new IFTextArea();
			remarksField.setName("RemarksField");
			remarksField.setLineWrap(true);
			remarksField.setWrapStyleWord(true);
			remarksField.setColumns(30);
			remarksField.setFocusTraversalOnTab(true);
			remarksField.setRows(2);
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
			// "Sell" backs the end date, which checkMandatoryFields requires and which
			// focusEndField targets.
			endDateField.setModelId("Sell");
			endDateField.setUpdateMode(3);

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
			endDateLabel.setText("Verfalls-/Verkaufsdatum");
		}
		return endDateLabel;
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
			// Allows up to six decimal places, more than any other numeric field here (price
			// allows three, interest exactly four).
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
		// Its text is "Nein". It is placed first in the offset radio panel at grid column 0.
		if (noRadioButton == null) {
			noRadioButton = new IFRadioButton();
			noRadioButton.setName("IFRadioButton1");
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
			chfLabel.setText("CHF");
		}
		return chfLabel;
	}

	private JLabel getPercentLabel() {
		if (percentLabel == null) {
			percentLabel = new JLabel();
			percentLabel.setName("JLabel2");
			// The trailing spaces widen the label a little, which adds room after the percent sign
			// next to the price field.
			percentLabel.setText("%  ");
		}
		return percentLabel;
	}
	/**
	 * This method initializes chfLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getChfLabel2() {
		if (chfLabel2 == null) {
			chfLabel2 = new JLabel();
			chfLabel2.setName("JLabel5");
			chfLabel2.setText("CHF");
		}
		return chfLabel2;
	}

	private JPanel getDateLabelPanel() {
		if (dateLabelPanel == null) {
			dateLabelPanel = new JPanel();
			dateLabelPanel.setName("JPanel");
			// The GridLayout comes from getDateLabelLayout, which matches getDateRowLayout, so
			// each label sits over its date field in the row below.
			dateLabelPanel.setLayout(getDateLabelLayout());

			// The recursive getter call is safe because dateLabelPanel is already assigned above,
			// so the nested call returns the same instance without building it again.
			getDateLabelPanel().add(getStartDateLabel(), getStartDateLabel().getName());
			getDateLabelPanel().add(getEndDateLabel(), getEndDateLabel().getName());
		}
		return dateLabelPanel;
	}

	private IFPlaceholderPanel getInterestPlaceholderPanel() {
		if (interestPlaceholderPanel == null) {
			interestPlaceholderPanel = new IFPlaceholderPanel();
			interestPlaceholderPanel.setName("JPanel1");
			// A null layout means this panel places no children itself; it only takes up the grid
			// cell next to the interest field.
			interestPlaceholderPanel.setLayout(null);
			interestPlaceholderPanel.setPlaceholderFor(getInterestField());

		}
		return interestPlaceholderPanel;
	}

	private JPanel getDateRowPanel() {
		if (dateRowPanel == null) {
			dateRowPanel = new JPanel();
			dateRowPanel.setName("JPanel2");
			dateRowPanel.setLayout(getDateRowLayout());

			getDateRowPanel().add(getStartDateField(), getStartDateField().getName());
			getDateRowPanel().add(getEndDateField(), getEndDateField().getName());
		}
		return dateRowPanel;
	}

	/**
	 * Creates a new one-row, two-column grid on each call, with a 4 px horizontal gap that matches
	 * getDateLabelLayout so labels and fields line up.
	 */
	private GridLayout getDateRowLayout() {
		GridLayout layout = null;

		layout = new GridLayout(1, 2);
		layout.setHgap(4);
		return layout;
	}
	/**
	 * This method initializes verrechnungPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getVerrechnungPanel() {
		if (verrechnungPanel == null) {
			verrechnungPanel = new JPanel();
			verrechnungPanel.setName("JPanel3");
			verrechnungPanel.setLayout(getVerrechnungLayout());
			getVerrechnungPanel().add(getOffsetLabel1(), getOffsetLabel1().getName());
			getVerrechnungPanel().add(getOffsetLabel2(), getOffsetLabel2().getName());
		}
		return verrechnungPanel;
	}
	/**
	 * This method creates the layout of verrechnungPanel
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout getVerrechnungLayout() {
		GridLayout layout = null;

		// The no-argument GridLayout has one row and zero columns. Setting rows to 2 makes the
		// column count derive from the component count, so the two labels stack: 2 components / 2
		// rows = 1 column, "Verrechnungs-" above "steuerabzug".
		layout = new GridLayout();
		layout.setRows(2);

		return layout;
	}

	private GridLayout getDateLabelLayout() {
		GridLayout layout = null;

		layout = new GridLayout(1, 2);
		layout.setHgap(4);
		return layout;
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
			// Horizontal scrolling is turned off so the text area's word wrap sets the line width;
			// vertical scrolling is still available.
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	private JScrollPane getRemarksScrollPane() {
		if (remarksScrollPane == null) {
			remarksScrollPane = new JScrollPane();
			remarksScrollPane.setName("JScrollPaneRemarks");
			remarksScrollPane.setViewportView(getRemarksField());
			remarksScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return remarksScrollPane;
	}

	/**
	 * This method initializes priceField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getPriceField() {
		if (priceField == null) {
			priceField = new IFFloatField();
			priceField.setName("KurswertField");
			priceField.setColumns(8);
			priceField.setUpdateMode(3);
			priceField.setModelId("UnitTaxable");
			priceField.setMaximumFractionDigits(3);
		}
		return priceField;
	}

	/**
	 * This method initializes priceLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getPriceLabel() {
		if (priceLabel == null) {
			priceLabel = new IFLabel();
			priceLabel.setName("KurswertLabel");
			priceLabel.setText("Kurswert");
		}
		return priceLabel;
	}

	private IFFloatField getNominalValueField() {
		if (nominalValueField == null) {
			nominalValueField = new IFFloatField();
			nominalValueField.setName("NennwertField");
			// Minimum and maximum fraction digits of 0 make this field show whole numbers only.
			nominalValueField.setMinimumFractionDigits(0);
			nominalValueField.setMaximumFractionDigits(0);
			nominalValueField.setUpdateMode(3);
			nominalValueField.setModelId("Amount");
			nominalValueField.setColumns(8);
		}
		return nominalValueField;
	}

	private IFLabel getNominalValueLabel() {
		if (nominalValueLabel == null) {
			nominalValueLabel = new IFLabel();
			nominalValueLabel.setName("NennwertLabel");
			nominalValueLabel.setText("Nennwert");
		}
		return nominalValueLabel;
	}

	private IFTextField getValorNumberField() {
		if (valorNumberField == null) {
			valorNumberField = new IFTextField();
			valorNumberField.setName("NummerField");
			valorNumberField.setModelId("ValorNumber");
			valorNumberField.setUpdateMode(3);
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
			valorNumberLabel.setText("Valorennummer");
		}
		return valorNumberLabel;
	}

	/**
	 * Rows from top to bottom: 0 valor label, 1 valor field and search button, 2 date labels, 3
	 * date fields, 4 interest block, 5 details label, 6 details area, 7 remarks label, 8 remarks
	 * area, 9 KEP info button and label.
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints cst8 = new GridBagConstraints();
			// The valor panel is placed in column 1, unlike the label above it, which spans
			// columns 0 and 1 from column 0.
			cst8.gridx = 1;
			cst8.fill = GridBagConstraints.HORIZONTAL;
			cst8.gridy = 1;

			leftPanel.add(getValorPanel(), cst8);
			GridBagConstraints cst1 = new GridBagConstraints();
			cst1.gridx = 0;
			cst1.gridy = 0;
			cst1.gridwidth = 2;
			cst1.fill = GridBagConstraints.HORIZONTAL;
			cst1.anchor = GridBagConstraints.SOUTH;
			cst1.weightx = 1.0;
			cst1.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getValorNumberLabel(), cst1);
			GridBagConstraints cst7 = new GridBagConstraints();
			cst7.gridx = 0;
			cst7.gridy = 4;
			cst7.gridwidth = 2;
			cst7.fill = GridBagConstraints.BOTH;
			// Spare height is shared by the largest vertical weight in each row: rows 4 and 6 have
			// 2, and row 8 has 1. With 100 px of spare height, rows 4 and 6 get 40 px each and row
			// 8 gets 20 px.
			cst7.weighty = 2;
			cst7.insets = new Insets(0, 0, 3, 0);

			getLeftPanel().add(getMiddleLeftPanel(), cst7);
			GridBagConstraints cst2 = new GridBagConstraints();
			cst2.gridx = 0;
			cst2.gridy = 5;
			cst2.gridwidth = 2;
			cst2.fill = GridBagConstraints.HORIZONTAL;
			cst2.weightx = 1.0;
			cst2.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getDetailsLabel(), cst2);
			GridBagConstraints cst3 = new GridBagConstraints();
			cst3.gridx = 0;
			cst3.gridy = 6;
			cst3.gridwidth = 2;
			cst3.fill = GridBagConstraints.BOTH;
			cst3.weighty = 2;

			getLeftPanel().add(getDetailsScrollPane(), cst3);
			GridBagConstraints cst4 = new GridBagConstraints();
			cst4.gridx = 0;
			cst4.gridy = 3;
			cst4.gridwidth = 2;
			cst4.fill = GridBagConstraints.BOTH;
			cst4.weightx = 1.0;
			cst4.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getDateRowPanel(), cst4);
			GridBagConstraints cst5 = new GridBagConstraints();
			cst5.gridx = 1;
			cst5.gridy = 2;
			cst5.gridwidth = 2;
			cst5.fill = GridBagConstraints.BOTH;
			cst5.weightx = 1.0;
			// The 3 px top inset separates the date labels from the valor row above.
			cst5.insets = new Insets(3, 0, 1, 0);
			getLeftPanel().add(getDateLabelPanel(), cst5);
			GridBagConstraints cst6 = new GridBagConstraints();
			cst6.gridx = 0;
			cst6.gridy = 7;
			cst6.gridwidth = 5;
			cst6.fill = GridBagConstraints.HORIZONTAL;
			cst6.weightx = 1.0;
			cst6.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getRemarksLabel(), cst6);

			GridBagConstraints cst9 = new GridBagConstraints();
			cst9.gridx = 0;
			cst9.gridy = 8;
			// The remarks area's gridwidth of 8 goes past the two columns used by most rows, so it
			// reaches to the panel's right edge.
			cst9.gridwidth = 8;
			cst9.fill = GridBagConstraints.BOTH;
			cst9.insets = new Insets(0, 0, 3, 0);
			cst9.weighty = 1;
			getLeftPanel().add(getRemarksScrollPane(), cst9);

			// cst10 and cst11 put the info button and the KEP label in the same cell (1, 9), both
			// anchored west. The label's 25 px left inset pushes its text to the right of the
			// button, so the two do not overlap.
			GridBagConstraints cst10 = new GridBagConstraints();
			cst10.gridx = 1;
			cst10.gridy = 9;
			cst10.insets = new Insets(4, 0, 0, 5);
			cst10.anchor = GridBagConstraints.WEST;
			GridBagConstraints cst11 = new GridBagConstraints();
			cst11.anchor = GridBagConstraints.WEST;
			cst11.gridx = 1;
			cst11.gridy = 9;
			cst11.insets = new Insets(4, 25, 0, 5);

			leftPanel.add(getKepInfoButton(), cst10);
			leftPanel.add(getGrossIncomeKepLabel(), cst11);
		}
		return leftPanel;
	}

	/**
	 * A four-column grid: row 1 holds the nominal label, mutations button and nominal field; row 2
	 * the price label, price field and "%"; row 3 the exchange rate label and field; row 4 the
	 * filler panel. Column 2 carries the horizontal weight, so the input fields widen while the
	 * labels keep their preferred size.
	 */
	private JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			GridBagConstraints cst7 = new GridBagConstraints();
			cst7.gridx = 1;
			cst7.insets = new Insets(0, 0, 4, 4);
			cst7.anchor = GridBagConstraints.EAST;
			cst7.gridy = 1;
			GridBagConstraints cst1 = new GridBagConstraints();
			cst1.gridx = 2;
			cst1.gridy = 2;
			cst1.fill = GridBagConstraints.HORIZONTAL;
			cst1.weightx = 1.0;
			cst1.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints cst2 = new GridBagConstraints();
			cst2.gridx = 2;
			cst2.gridy = 1;
			cst2.fill = GridBagConstraints.HORIZONTAL;
			cst2.anchor = GridBagConstraints.WEST;
			cst2.weightx = 1.0;
			cst2.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints cst3 = new GridBagConstraints();
			cst3.gridx = 0;
			cst3.gridy = 2;
			cst3.fill = GridBagConstraints.HORIZONTAL;
			cst3.gridwidth = 2;
			cst3.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints cst5 = new GridBagConstraints();
			cst5.gridx = 0;
			cst5.gridy = 4;
			cst5.fill = GridBagConstraints.BOTH;
			cst5.weightx = 1.0;
			cst5.weighty = 1.0;
			cst5.gridwidth = 2;
			cst5.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints cst6 = new GridBagConstraints();
			cst6.gridx = 0;
			cst6.gridy = 3;
			cst6.fill = GridBagConstraints.HORIZONTAL;
			cst6.gridwidth = 2;
			cst6.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints cst3a = new GridBagConstraints();
			cst3a.gridx = 2;
			cst3a.gridy = 3;
			cst3a.fill = GridBagConstraints.HORIZONTAL;
			cst3a.weightx = 1.0;
			cst3a.insets = new Insets(0, 0, 4, 0);
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
			GridBagConstraints uct2 = new GridBagConstraints();
			uct2.gridx = 0;
			uct2.gridy = 1;
			uct2.fill = GridBagConstraints.HORIZONTAL;
			uct2.anchor = GridBagConstraints.WEST;
			uct2.insets = new Insets(0, 0, 4, 4);
			// The constraint objects are built before the panel exists and are only used by the
			// add calls, so the order of creation and addition can differ without any effect.
			getTopRightPanel().add(getNominalValueLabel(), uct2);

			topRightPanel.add(getPriceLabel(), cst3);
			topRightPanel.add(getNominalValueField(), cst2);
			// Column 3 is used only in row 2, so the percent sign sits directly after the price
			// field.
			GridBagConstraints sampleuct4 = new GridBagConstraints();
			sampleuct4.gridx = 3;
			sampleuct4.gridy = 2;
			sampleuct4.anchor = GridBagConstraints.WEST;
			sampleuct4.insets = new Insets(0, 4, 4, 0);
			topRightPanel.add(getPriceField(), cst1);
			topRightPanel.add(getPercentLabel(), sampleuct4);

			// The filler takes all spare height and width in row 4, which keeps rows 1 to 3 packed
			// at the top of the panel.
			topRightPanel.add(getRightFillerPanel(), cst5);
			topRightPanel.add(getExchangeRateLabel(), cst6);
			topRightPanel.add(getExchangeRateField(), cst3a);

			// Column 1 of row 1 lies between the nominal label and its field, and is anchored east
			// so the mutations button sits right next to the field.
			topRightPanel.add(getMutationsButton(), cst7);
		}
		return topRightPanel;
	}

	/**
	 * Row 0 is the whole top-right panel across four columns. Row 2 holds the tax value, row 3 the
	 * gross income with the dividends button in column 1, and row 4 the stacked offset-tax labels
	 * with the yes/no radio panel.
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			GridBagConstraints uct16 = new GridBagConstraints();
			uct16.gridx = 1;
			uct16.gridy = 3;
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints uct4 = new GridBagConstraints();
			uct4.gridx = 3;
			uct4.gridy = 2;
			uct4.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints uct1 = new GridBagConstraints();
			uct1.gridx = 0;
			uct1.gridy = 2;
			uct1.fill = GridBagConstraints.HORIZONTAL;
			uct1.anchor = GridBagConstraints.WEST;
			uct1.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints cst2a = new GridBagConstraints();
			cst2a.gridx = 0;
			cst2a.gridy = 3;
			cst2a.fill = GridBagConstraints.HORIZONTAL;
			cst2a.anchor = GridBagConstraints.WEST;
			cst2a.insets = new Insets(0, 0, 4, 4);

			GridBagConstraints uct3 = new GridBagConstraints();
			uct3.gridx = 2;
			uct3.gridy = 3;
			uct3.fill = GridBagConstraints.HORIZONTAL;
			uct3.anchor = GridBagConstraints.WEST;
			uct3.weightx = 1.0;
			uct3.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints uct2 = new GridBagConstraints();
			uct2.gridx = 2;
			uct2.gridy = 2;
			uct2.fill = GridBagConstraints.HORIZONTAL;
			uct2.anchor = GridBagConstraints.WEST;
			uct2.weightx = 1.0;
			uct2.insets = new Insets(0, 0, 4, 0);
			rightPanel.add(getChfLabel2(), uct4);
			getRightPanel().add(getTaxValueLabel(), uct1);
			rightPanel.add(getTaxValueField(), uct2);
			getRightPanel().add(getGrossIncomeLabel(), cst2a);
			GridBagConstraints uct6 = new GridBagConstraints();
			uct6.gridx = 3;
			uct6.gridy = 3;
			uct6.insets = new Insets(0, 4, 4, 0);
			rightPanel.add(getGrossIncomeField(), uct3);
			GridBagConstraints uct5 = new GridBagConstraints();
			uct5.gridx = 0;
			uct5.gridy = 4;
			uct5.fill = GridBagConstraints.HORIZONTAL;
			uct5.anchor = GridBagConstraints.WEST;
			uct5.insets = new Insets(0, 0, 0, 4);
			rightPanel.add(getChfLabel(), uct6);
			// The two-line label panel goes in column 0 of row 4, across from the radio buttons in
			// column 2.
			getRightPanel().add(getVerrechnungPanel(), uct5);
			GridBagConstraints uct9 = new GridBagConstraints();
			uct9.gridx = 2;
			uct9.gridy = 4;
			uct9.fill = GridBagConstraints.NONE;
			uct9.anchor = GridBagConstraints.NORTHWEST;
			uct9.weightx = 1.0;
			uct9.insets = new Insets(2, 0, 0, 0);
			// Only this cell has vertical weight in the right panel, so spare height goes to the
			// top-right block and not to the tax and income rows.
			GridBagConstraints uct9a = new GridBagConstraints();
			uct9a.gridx = 0;
			uct9a.gridy = 0;
			uct9a.gridwidth = 4;
			uct9a.fill = GridBagConstraints.BOTH;
			uct9a.weightx = 1.0;
			uct9a.weighty = 1.0;
			uct9a.insets = new Insets(0, 0, 6, 0);
			// NONE fill with a NORTHWEST anchor keeps the radio buttons at their preferred size,
			// aligned with the top of the two-line label beside them.
			rightPanel.add(getOffsetRadioPanel(), uct9);

			rightPanel.add(getTopRightPanel(), uct9a);
			// uct16 is built at the top of this method and puts the dividends button in row 3,
			// column 1, between the gross income label and its field.
			rightPanel.add(getDividendsButton(), uct16);
		}
		return rightPanel;
	}

	private JPanel getRightFillerPanel() {
		if (rightFillerPanel == null) {
			rightFillerPanel = new JPanel();
			rightFillerPanel.setName("RechtsFuellPanel");
			// A null layout with no children gives this panel no content; it only takes up the
			// space its grid cell assigns.
			rightFillerPanel.setLayout(null);
		}
		return rightFillerPanel;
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
			// Users cannot type into this field; it shows the model's "TaxableCHF" value.
			// initComponents still gives it an input verifier.
			taxValueField.setEditable(false);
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
	 * This method initializes offsetLabel1
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getOffsetLabel1() {
		if (offsetLabel1 == null) {
			offsetLabel1 = new IFLabel();
			offsetLabel1.setName("Verrechnungslabel1");
			offsetLabel1.setText("Verrechnungs-");
		}
		return offsetLabel1;
	}

	/**
	 * This method initializes offsetLabel2
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getOffsetLabel2() {
		if (offsetLabel2 == null) {
			offsetLabel2 = new IFLabel();
			offsetLabel2.setName("Verrechnungslabel2");
			offsetLabel2.setText("steuerabzug");
		}
		return offsetLabel2;
	}

	/**
	 * This method initializes offsetRadioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getOffsetRadioPanel() {
		if (offsetRadioPanel == null) {
			offsetRadioPanel = new IFRadioPanel();
			offsetRadioPanel.setName("VerrechnungsRadioButtons");
			// The chosen button's index is what the radio panel writes into the "Rubrik" model value.
			// Which button counts as first or second is decided inside IFRadioPanel.
			offsetRadioPanel.setOrientation(1);
			offsetRadioPanel.setLayout(new GridBagLayout());
			offsetRadioPanel.setUpdateMode(3);
			// The values 7 and the orientation code 1 are passed to IFRadioPanel exactly as they
			// stand.
			offsetRadioPanel.setSecondButtonValue(7);
			offsetRadioPanel.setModelId("Rubrik");
			GridBagConstraints otc1 = new GridBagConstraints();
			otc1.gridx = 0;
			otc1.gridy = 0;
			otc1.fill = GridBagConstraints.HORIZONTAL;
			otc1.anchor = GridBagConstraints.NORTHWEST;
			otc1.insets = new Insets(0, 4, 0, 0);
			// "Nein" goes in column 0 with no weight. "Ja" in column 1 takes all spare width, so
			// both buttons stay side by side on the left.
			getOffsetRadioPanel().add(getNoRadioButton(), otc1);
			GridBagConstraints otc2 = new GridBagConstraints();
			otc2.gridx = 1;
			otc2.gridy = 0;
			otc2.fill = GridBagConstraints.HORIZONTAL;
			otc2.anchor = GridBagConstraints.NORTHWEST;
			otc2.weightx = 1.0;
			otc2.insets = new Insets(0, 4, 0, 0);
			getOffsetRadioPanel().add(getYesRadioButton(), otc2);
		}
		return offsetRadioPanel;
	}

	/**
	 * This method initializes interestField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getInterestField() {
		if (interestField == null) {
			interestField = new IFFloatField();
			interestField.setName("ZinssatzField");
			// Equal minimum and maximum of 4 make the interest rate always show exactly four
			// decimal places.
			interestField.setMinimumFractionDigits(4);
			interestField.setMaximumFractionDigits(4);
			interestField.setModelId("Interest");
			interestField.setUpdateMode(3);
			// Left alignment makes the number start at the field's left edge, in line with the
			// "Zinssatz" label above it.
			interestField.setHorizontalAlignment(SwingConstants.LEFT);

		}
		return interestField;
	}

	/**
	 * This method initializes interestLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getInterestLabel() {
		if (interestLabel == null) {
			interestLabel = new JLabel();
			interestLabel.setName("ZinssatzLabel");
			interestLabel.setText("Zinssatz");
		}
		return interestLabel;
	}

	/**
	 * The label spans both columns of row 0. Row 1 splits its width between the interest field and
	 * the placeholder panel, since both have weightx 1.
	 */
	private JPanel getMiddleLeftPanel() {
		if (middleLeftPanel == null) {
			middleLeftPanel = new JPanel();
			middleLeftPanel.setName("ZwischenPanelLinks");
			middleLeftPanel.setLayout(new GridBagLayout());
			GridBagConstraints strc1a = new GridBagConstraints();
			strc1a.gridx = 0;
			strc1a.gridy = 0;
			strc1a.gridwidth = 2;
			strc1a.fill = GridBagConstraints.HORIZONTAL;
			strc1a.anchor = GridBagConstraints.WEST;
			strc1a.weightx = 1.0;
			strc1a.insets = new Insets(0, 0, 1, 0);
			getMiddleLeftPanel().add(getInterestLabel(), strc1a);
			GridBagConstraints strc2a = new GridBagConstraints();
			strc2a.gridx = 0;
			strc2a.gridy = 1;
			strc2a.fill = GridBagConstraints.HORIZONTAL;
			strc2a.anchor = GridBagConstraints.NORTHWEST;
			strc2a.weightx = 1.0;
			strc2a.insets = new Insets(0, 0, 0, 4);
			getMiddleLeftPanel().add(getInterestField(), strc2a);
			GridBagConstraints cst4a = new GridBagConstraints();
			cst4a.gridx = 1;
			cst4a.gridy = 1;
			cst4a.fill = GridBagConstraints.BOTH;
			cst4a.weightx = 1.0;
			cst4a.weighty = 1.0;
			// This is the only component here with vertical weight, so it absorbs all spare height
			// in the interest block.
			getMiddleLeftPanel().add(getInterestPlaceholderPanel(), cst4a);
		}
		return middleLeftPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initComponents() {

		// The component name set here is used as it stands; nothing in this class reads it back.
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		// The initial size is only a starting point, because the GridBagLayout set just above
		// decides the children's bounds when the panel is laid out.
		this.setSize(573, 314);
		GridBagConstraints ucol = new GridBagConstraints();
		ucol.gridx = 1;
		ucol.gridy = 0;
		ucol.gridheight = 7;
		ucol.fill = GridBagConstraints.BOTH;
		ucol.weightx = 1.0;
		ucol.weighty = 1.0;
		// The right column starts 12 px from the left one. Both columns have weightx 1, so spare
		// width is split evenly, and gridheight 7 lets the right column span the same rows as the
		// left.
		ucol.insets = new Insets(0, 12, 0, 0);
		this.add(getRightPanel(), ucol);
		GridBagConstraints lcol = new GridBagConstraints();
		lcol.gridx = 0;
		lcol.gridy = 0;
		lcol.fill = GridBagConstraints.BOTH;
		lcol.weightx = 1.0;
		lcol.weighty = 1.0;
		this.add(getLeftPanel(), lcol);
		getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
		getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
		// Both numeric fields get NaN as their empty value rather than a number such as zero.
		taxValueField.setEmptyValue(Double.NaN);
		grossIncomeField.setEmptyValue(Double.NaN);

	}
	/**
	 * Runs once the model is attached. The listener, highlight font and KEP visibility are all set
	 * here because they need getModel() to return a model.
	 */
	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		// This registration is what makes valueChanged run at all. It listens to this one named
		// value only.
		getModel().getModelValue("IsKurslistenValor").addValueChangedListener(this);
		getGrossIncomeKepLabel().setFont(AppFonts.getHighlightFont());
		refreshKepVisibility();
	}

	private void refreshKepVisibility() {
		// The model must be an SZnPWVData, otherwise the cast throws. isKep alone decides whether
		// both the KEP label and the info button are shown.
		final boolean visible = ((SZnPWVData) getModel()).isKep();
		getGrossIncomeKepLabel().setVisible(visible);
		getKepInfoButton().setVisible(visible);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
	 */
	public void valueChanged(ValueChangedEvent ev) {
		// Events from any other source are ignored. The element is found by identity, so the same
		// "IsKurslistenValor" model value that afterModelSet subscribed to has to be returned
		// here.
		ValueModel tdb = getModel().findElement("IsKurslistenValor");
		if (tdb == ev.getSource()) {
			// The button is enabled only when the current value equals Boolean true; false, null
			// or any non-Boolean value disables it. KEP visibility is checked again on every
			// change of this value.
			getDividendsButton().setEnabled(new Boolean(true).equals(tdb.getCurrentValue()));
			refreshKepVisibility();
		}
	}

	/**
	 * The valor number field takes all the width (weightx 1, horizontal fill), and the search
	 * button keeps its preferred size on the right.
	 */
	private JPanel getValorPanel() {
		if (valorPanel == null) {
			GridBagConstraints svc1 = new GridBagConstraints();
			svc1.weightx = 1.0;
			svc1.fill = GridBagConstraints.HORIZONTAL;
			svc1.gridx = 0;
			svc1.gridy = 0;
			GridBagConstraints svc2 = new GridBagConstraints();
			svc2.gridx = 1;
			svc2.gridy = 0;
			valorPanel = new JPanel();
			valorPanel.setLayout(new GridBagLayout());
			valorPanel.add(getValorNumberField(), svc1);
			valorPanel.add(getSearchButton(), svc2);
		}
		return valorPanel;
	}

	private CommandButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new CommandButton();
			searchButton.setText("Erweiterte Suche");
			// The "SEARCH" action command is the only thing that tells this button apart for
			// whatever handles its action.
			searchButton.setActionCommand("SEARCH");
			searchButton.setHoverEffect(true);
		}
		return searchButton;
	}

	/**
	 * Starts enabled with no state set. valueChanged enables or disables it each time
	 * "IsKurslistenValor" changes.
	 */
	private WVZoomCommandButton getDividendsButton() {
		if (dividendsButton == null) {
			dividendsButton = new WVZoomCommandButton();
			// Icon size 0 is passed to WVZoomCommandButton as it stands, the same as for the
			// mutations button and the KEP info button.
			dividendsButton.setIconSize(0);
			dividendsButton.setActionCommand("DIVIDENDS");
		}
		return dividendsButton;
	}

	/**
	 * Placed in the top-right panel between the nominal label and its field, with action command
	 * "MUTATIONS".
	 */
	private WVZoomCommandButton getMutationsButton() {
		if (mutationsButton == null) {
			mutationsButton = new WVZoomCommandButton();
			mutationsButton.setIconSize(0);
			mutationsButton.setActionCommand("MUTATIONS");
		}
		return mutationsButton;
	}

	/**
	 * This method initializes grossIncomeKepLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getGrossIncomeKepLabel() {
		// Gets the highlight font only in afterModelSet, so it keeps the default font until a
		// model is set.
		if (grossIncomeKepLabel == null) {
			grossIncomeKepLabel = new IFLabel();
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
		// The field is typed IFInfoButton, while the getter returns it as an IFButton.
		if (kepInfoButton == null) {
			kepInfoButton = new IFInfoButton();
			// The info text is set once here and does not change with the model.
			kepInfoButton.setInfoText("Rückzahlungen von Reserven aus Kapitaleinlagen (KEP) sind steuerfrei "
					+ "und unterliegen nicht der Verrechnungssteuer.");
			kepInfoButton.setIconSize(0);
		}
		return kepInfoButton;
	}

	/**
	 * Returns the same label text that checkMandatoryFields uses when the end date is missing, so
	 * callers that name this field agree with that message.
	 */
	public String getEndLabelText() {
		return getEndDateLabel().getText();
	}

	/**
	 * Creates the start date field if needed and requests keyboard focus for it through grabFocus.
	 */
	public void focusStartDate() {
		getStartDateField().grabFocus();
	}

	/**
	 * Works like focusStartDate but targets the end date field, which checkMandatoryFields
	 * requires.
	 */
	public void focusEndField() {
		getEndDateField().grabFocus();
	}
	
}
