/*
 * Builds the Swing form for entering one share holding by hand: security number and full title,
 * purchase and sale dates, quantity, price per piece, exchange rate, a read-only tax value, gross
 * income, a yes/no withholding choice and an employee-share block date. Each widget is made lazily
 * by its own getter and bound to a model field through setModelId. initialize() puts the widgets
 * into a left panel and a right panel. Once a model is attached, afterModelSet() subscribes to
 * three model fields, and valueChanged() then enables the dividends button or shows the
 * blocked-share reduction widgets. checkMandatoryFields() reports a missing quantity or title name
 * to the user and returns false.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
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

/**
 * The panel registers itself as listener on fields of its own model, so one object both shows the
 * values and reacts to their changes.
 */
public class WVManuellSubAktien extends FormDialog
	implements WVManuellSubIfc, ValueChangedListener
{
	/**
	 * Each widget field starts as null and is created by its getter on first call. Code should go
	 * through the getter, because a field read before its getter has run is still null.
	 */
	private IFDateField purchaseDateField = null;
	private IFIntegerField grossIncomeField = null;
	private IFLabel grossIncomeLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField saleDateField = null;
	private IFRadioButton noRadioButton = null;
	private IFRadioButton yesRadioButton = null;
	private JLabel grossIncomeUnitLabel = null;
	private JLabel taxValueUnitLabel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField valorNumberField = null;
	private JLabel valorNumberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel withholdingLabel = null;
	private IFRadioPanel withholdingRadioPanel = null;
	private JPanel leftSpacerPanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JLabel pieceLabel = null;
	private IFFloatField unitValueField = null;
	private IFLabel unitValueLabel = null;
	private IFFloatField nominalValueField = null;
	private IFLabel quantityLabel = null;
	private JPanel rightFillPanel = null;
	private JPanel datePanel = null;
	private JLabel purchaseDateLabel = null;
	private JLabel saleDateLabel = null;
	private IFFloatField exchangeRateField = null;
	private IFLabel exchangeRateLabel = null;
	private CommandButton advancedSearchButton = null;
	private WVZoomCommandButton dividendsButton = null;
	private WVZoomCommandButton mutationsButton = null;
	private IFDateField blockDateField = null;
	/**
	 * Unlike the other widgets, blockDateLabel has no getter. getLeftPanel() creates it, and
	 * getBlockPanel() adds it, so getLeftPanel() must run before getBlockPanel() for the label to
	 * exist.
	 */
	private IFLabel blockDateLabel = null;
	private IFCheckBox employeeSharesCheckBox = null;
	private IFPanel blockPanel = null;
	private IFPanel purchaseSaleLabelPanel = null;
	private IFLabel reductionLabel = null;
	private IFInfoButton blockedShareInfoButton = null;
	private IFPlaceholderPanel withholdingPlaceholder = null;
	/**
	 * This is the default constructor
	 */
	public WVManuellSubAktien()
	{
		// The whole widget tree is built during construction, while no model is attached yet, so
		// the listener wiring waits for afterModelSet().
		super();
		initialize();
	}

	/**
	 * @param layout
	 */
	public WVManuellSubAktien(LayoutManager layout)
	{
		super();
			// initialize() then installs its own GridBagLayout on this panel, which replaces the
			// layout passed in here.
			setLayout(layout);
		initialize();
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public WVManuellSubAktien(LayoutManager layout, boolean isDoubleBuffered)
	{
		super();
			setLayout(layout);
			// The double-buffering flag set here stays in effect, because initialize() changes
			// only the layout and the size.
			setDoubleBuffered(isDoubleBuffered);
		initialize();
	}

	public boolean checkMandatoryFields()
	{
		// ret starts true, and each missing field sets it to false and appends one line to msg. If
		// both quantity and title are empty, the message ends with "- Stückzahl" and "-
		// Vollständiger Titelname".
		boolean ret = true;
		String msg = "Für diese Vermögensart sind folgende obligatorischen Felder\n"
			+ "noch nicht ausgefüllt:";

		// Only a null value counts as missing. The label's current text is used so that the
		// message names the field exactly as it appears on screen.
		if (this.getNominalValueField().getValue() == null)
		{
			msg += "\n- " + this.getQuantityLabel().getText();
			ret = false;
		}
		if (this.getDetailsField().getValue() == null)
		{
			msg += "\n- " + this.getDetailsLabel().getText();
			ret = false;
		}

		// The message box appears only when at least one field is missing, so a complete form
		// returns true without any dialog.
		if (!ret)
		{
			MessageBox.showMessage(getOwnerWindow(), msg);
		}

		return ret;
	}

	/**
	 * This method initializes purchaseDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getPurchaseDateField()
	{
		// The null check makes sure only one instance is ever built. Later calls, from the layout
		// code or from the checks, get the same widget that is already on screen.
		if (purchaseDateField == null)
		{
			purchaseDateField = new IFDateField();
			purchaseDateField.setName("AnfangField");
			purchaseDateField.setUpdateMode(3);
			// Zero columns leaves the width to the layout: the one-row GridLayout of the date
			// panel gives both date fields the same width.
			purchaseDateField.setColumns(0);
			// The model id connects the widget to the model field of the same name. The same link
			// is used for "Sperrfrist" and "MitarbeiterAnteile", which afterModelSet() also
			// listens to.
			purchaseDateField.setModelId("Buy");
		}
		return purchaseDateField;
	}

	/**
	 * This method initializes purchaseDateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPurchaseDateLabel()
	{
		if (purchaseDateLabel == null)
		{
			purchaseDateLabel = new JLabel();
			purchaseDateLabel.setName("AnfangLabel");
			purchaseDateLabel.setText("Kaufdatum");
		}
		return purchaseDateLabel;
	}

	/**
	 * This method initializes grossIncomeField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getGrossIncomeField()
	{
		if (grossIncomeField == null)
		{
			grossIncomeField = new IFIntegerField();
			grossIncomeField.setName("BruttoertragField");
			grossIncomeField.setColumns(8);
			// This integer field sits in row 3 of the right panel next to a fixed "CHF" label.
			// initialize() gives it the small-limit input verifier.
			grossIncomeField.setModelId("ReturnCHF");
			grossIncomeField.setUpdateMode(3);
		}
		return grossIncomeField;
	}

	/**
	 * This method initializes grossIncomeLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getGrossIncomeLabel()
	{
		if (grossIncomeLabel == null)
		{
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
	private IFTextArea getDetailsField()
	{
		if (detailsField == null)
		{
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			// Word wrapping, together with the horizontal scroll bar that getDetailsScrollPane()
			// disables, makes long titles wrap inside the 30 columns instead of scrolling
			// sideways.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			// Besides this flag, checkMandatoryFields() separately checks for a null value and
			// names the field in its message.
			detailsField.setMandatory(true);
			// Two rows are only the starting height. The scroll pane's vertical weight in the left
			// panel lets it grow when there is more space.
			detailsField.setRows(2);
			detailsField.setModelId("ValorInfo");
			detailsField.setUpdateMode(3);
		}
		return detailsField;
	}

	/**
	 * This method initializes detailsLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getDetailsLabel()
	{
		if (detailsLabel == null)
		{
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Vollständiger Titelname");
		}
		return detailsLabel;
	}

	/**
	 * This method initializes saleDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getSaleDateField()
	{
		if (saleDateField == null)
		{
			saleDateField = new IFDateField();
			saleDateField.setName("EndeField");
			saleDateField.setUpdateMode(3);
			saleDateField.setColumns(0);
			saleDateField.setModelId("Sell");
		}
		return saleDateField;
	}

	/**
	 * This method initializes saleDateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSaleDateLabel()
	{
		if (saleDateLabel == null)
		{
			saleDateLabel = new JLabel();
			saleDateLabel.setName("EndeLabel");
			saleDateLabel.setText("Verkaufsdatum");
		}
		return saleDateLabel;
	}

	/**
	 * This method initializes exchangeRateField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getExchangeRateField()
	{
		if (exchangeRateField == null)
		{
			exchangeRateField = new IFFloatField();
			exchangeRateField.setName("FremdwaehrungskursField");
			// Each float field sets its own precision: six fraction digits for the exchange rate,
			// three for the price per piece and up to four for the quantity.
			exchangeRateField.setMaximumFractionDigits(6);
			exchangeRateField.setModelId("ConversionFactor");
			exchangeRateField.setUpdateMode(3);
			exchangeRateField.setColumns(8);
		}
		return exchangeRateField;
	}

	/**
	 * This method initializes exchangeRateLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getExchangeRateLabel()
	{
		if (exchangeRateLabel == null)
		{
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
	private IFRadioButton getNoRadioButton()
	{
		if (noRadioButton == null)
		{
			noRadioButton = new IFRadioButton();
			// The radio buttons have no model id of their own. The surrounding radio panel holds
			// the "Rubrik" binding.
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
	private IFRadioButton getYesRadioButton()
	{
		if (yesRadioButton == null)
		{
			yesRadioButton = new IFRadioButton();
			yesRadioButton.setName("IFRadioButton2");
			yesRadioButton.setText("Ja");
		}
		return yesRadioButton;
	}

	/**
	 * This method initializes grossIncomeUnitLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getGrossIncomeUnitLabel()
	{
		if (grossIncomeUnitLabel == null)
		{
			grossIncomeUnitLabel = new JLabel();
			// Both unit labels show fixed text. The CHF amounts next to them are whole numbers in
			// integer fields.
			grossIncomeUnitLabel.setName("JLabel");
			grossIncomeUnitLabel.setText("CHF");
		}
		return grossIncomeUnitLabel;
	}

	/**
	 * This method initializes pieceLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPieceLabel()
	{
		if (pieceLabel == null)
		{
			pieceLabel = new JLabel();
			pieceLabel.setName("JLabel2");
			pieceLabel.setText("Stk");
		}
		return pieceLabel;
	}

	/**
	 * This method initializes taxValueUnitLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTaxValueUnitLabel()
	{
		if (taxValueUnitLabel == null)
		{
			taxValueUnitLabel = new JLabel();
			taxValueUnitLabel.setName("JLabel5");
			taxValueUnitLabel.setText("CHF");
		}
		return taxValueUnitLabel;
	}

	/**
	 * This method initializes datePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDatePanel()
	{
		if (datePanel == null)
		{
			// A single row with a 4-pixel gap splits the width evenly. On a 304-pixel-wide panel,
			// each date field gets (304 - 4) / 2 = 150 pixels. getPurchaseSaleLabelPanel() uses
			// the same grid, so the labels line up over the fields.
			GridLayout gridLayout = new GridLayout();

			gridLayout.setRows(1);
			gridLayout.setHgap(4);
			datePanel = new JPanel();
			datePanel.setName("JPanel2");
			datePanel.setLayout(gridLayout);
			// GridLayout ignores the name passed as constraint, so only the order of the add calls
			// counts: the purchase date goes on the left and the sale date on the right.
			datePanel.add(getPurchaseDateField(), getPurchaseDateField().getName());
			datePanel.add(getSaleDateField(), getSaleDateField().getName());
		}
		return datePanel;
	}

	/**
	 * This method initializes detailsScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getDetailsScrollPane()
	{
		if (detailsScrollPane == null)
		{
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			detailsScrollPane.setViewportView(getDetailsField());
			// Without horizontal scrolling, the viewport keeps the text area at its own width, so
			// the word wrap set in getDetailsField() applies.
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return detailsScrollPane;
	}

	/**
	 * This method initializes unitValueField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getUnitValueField()
	{
		if (unitValueField == null)
		{
			unitValueField = new IFFloatField();
			unitValueField.setName("KurswertField");
			unitValueField.setColumns(8);
			unitValueField.setModelId("UnitTaxable");
			unitValueField.setUpdateMode(3);
			unitValueField.setMaximumFractionDigits(3);
		}
		return unitValueField;
	}

	/**
	 * This method initializes unitValueLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getUnitValueLabel()
	{
		if (unitValueLabel == null)
		{
			unitValueLabel = new IFLabel();
			unitValueLabel.setName("KurswertLabel");
			unitValueLabel.setText("Kurswert je Stk");
		}
		return unitValueLabel;
	}

	/**
	 * This method initializes nominalValueField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getNominalValueField()
	{
		if (nominalValueField == null)
		{
			nominalValueField = new IFFloatField();
			nominalValueField.setName("NennwertField");
			// The quantity is bound to model field "Amount". checkMandatoryFields() reports it,
			// under the label "Stückzahl", when it is null.
			nominalValueField.setModelId("Amount");
			nominalValueField.setUpdateMode(3);
			nominalValueField.setMaximumFractionDigits(4);
			nominalValueField.setMinimumFractionDigits(0);
			nominalValueField.setColumns(8);
		}
		return nominalValueField;
	}

	/**
	 * This method initializes quantityLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getQuantityLabel()
	{
		if (quantityLabel == null)
		{
			quantityLabel = new IFLabel();
			quantityLabel.setName("NennwertLabel");
			quantityLabel.setText("Stückzahl");
		}
		return quantityLabel;
	}

	/**
	 * This method initializes valorNumberField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getValorNumberField()
	{
		if (valorNumberField == null)
		{
			valorNumberField = new IFTextField();
			valorNumberField.setName("NummerField");
			valorNumberField.setUpdateMode(3);
			valorNumberField.setModelId("ValorNumber");
		}
		return valorNumberField;
	}

	/**
	 * This method initializes valorNumberLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getValorNumberLabel()
	{
		if (valorNumberLabel == null)
		{
			valorNumberLabel = new JLabel();
			valorNumberLabel.setName("NummerLabel");
			valorNumberLabel.setText("Valorennummer");
		}
		return valorNumberLabel;
	}

	/**
	 * This method initializes taxValueField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTaxValueField()
	{
		if (taxValueField == null)
		{
			taxValueField = new IFIntegerField();
			taxValueField.setName("SteuerwertField");
			// The tax value is shown read-only from "TaxableCHF". initialize() still gives it the
			// big-limit input verifier.
			taxValueField.setEditable(false);
			taxValueField.setModelId("TaxableCHF");
			taxValueField.setColumns(8);
			taxValueField.setUpdateMode(3);
		}
		return taxValueField;
	}

	/**
	 * This method initializes taxValueLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getTaxValueLabel()
	{
		if (taxValueLabel == null)
		{
			taxValueLabel = new IFLabel();
			taxValueLabel.setName("SteuerwertLabel");
			taxValueLabel.setText("Steuerwert");
		}
		return taxValueLabel;
	}

	/**
	 * This method initializes withholdingLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getWithholdingLabel()
	{
		if (withholdingLabel == null)
		{
			withholdingLabel = new IFLabel();
			withholdingLabel.setName("Verrechnungslabel1");
			// The HTML line break splits the caption over two lines, which keeps column 0 of the
			// right panel narrow. The withholding placeholder in the block panel uses this label
			// as its reference.
			withholdingLabel.setText("<html>Verrechnungs-<br>steuerabzug</html>");
		}
		return withholdingLabel;
	}

	/**
	 * This method initializes withholdingRadioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getWithholdingRadioPanel()
	{
		if (withholdingRadioPanel == null)
		{
			withholdingRadioPanel = new IFRadioPanel();
			withholdingRadioPanel.setName("VerrechnungsRadioButtons");
			withholdingRadioPanel.setOrientation(1);
			withholdingRadioPanel.setModelId("Rubrik");
			withholdingRadioPanel.setUpdateMode(3);

			// Inside the radio panel, "Nein" sits in column 0 and "Ja" in column 1. The weightx of
			// 1 on column 1 takes up all extra width, so both buttons stay packed at the left.
			GridBagLayout gridBagLayout = new GridBagLayout();

			withholdingRadioPanel.setLayout(gridBagLayout);
			withholdingRadioPanel.setSynchronizationMode(7);

			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();

			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.insets = new java.awt.Insets(0, 4, 0, 0);
			gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();

			gridBagConstraints32.gridx = 1;
			gridBagConstraints32.gridy = 0;
			gridBagConstraints32.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints32.weightx = 1.0D;
			gridBagConstraints32.insets = new java.awt.Insets(0, 4, 0, 0);
			withholdingRadioPanel.add(getNoRadioButton(), gridBagConstraints22);
			withholdingRadioPanel.add(getYesRadioButton(), gridBagConstraints32);
		}
		return withholdingRadioPanel;
	}

	/**
	 * This method initializes leftSpacerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftSpacerPanel()
	{
		if (leftSpacerPanel == null)
		{
			// This empty panel fills row 5 of the left panel. Its vertical weight of 2 takes a
			// share of any extra height, which keeps the date rows above it at their preferred
			// height.
			leftSpacerPanel = new JPanel();
			leftSpacerPanel.setName("ZwischenPanelLinks");

			GridBagLayout gridBagLayout3 = new GridBagLayout();

			leftSpacerPanel.setLayout(gridBagLayout3);
		}
		return leftSpacerPanel;
	}

	/**
	 * This method initializes rightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightPanel()
	{
		if (rightPanel == null)
		{
			// These constraints place the dividends button in column 1, row 3, between the gross
			// income label in column 0 and its field in column 2.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();

			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 3;
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");

			GridBagLayout gridBagLayout1 = new GridBagLayout();

			rightPanel.setLayout(gridBagLayout1);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();

			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.insets = new java.awt.Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 4, 4);
			rightPanel.add(getTaxValueUnitLabel(), gridBagConstraints12);
			// getRightPanel() is called again here while the panel is still being filled. It
			// returns the same panel, because the field was already assigned before the null check
			// could run again.
			getRightPanel().add(getTaxValueLabel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();

			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 4, 4);
			rightPanel.add(getTaxValueField(), gridBagConstraints4);
			getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();

			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.insets = new java.awt.Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();

			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 4;
			gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.insets = new java.awt.Insets(0, 0, 0, 4);
			rightPanel.add(getGrossIncomeField(), gridBagConstraints6);
			rightPanel.add(getGrossIncomeUnitLabel(), gridBagConstraints7);
			getRightPanel().add(getWithholdingLabel(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();

			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 4;
			// No fill and a north-west anchor with a 2-pixel top inset keep the radio buttons at
			// the top of the row, next to the two-line withholding label.
			gridBagConstraints14.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints14.insets = new java.awt.Insets(2, 0, 0, 0);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();

			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 0;
			// The top-right panel spans all four columns in row 0 and has vertical weight 1, so it
			// takes all extra height. Rows 2 to 4 keep their preferred size, and row 1 has no
			// component, so it takes no space.
			gridBagConstraints13.gridwidth = 4;
			gridBagConstraints13.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.weighty = 1.0D;
			gridBagConstraints13.insets = new java.awt.Insets(0, 0, 6, 0);
			rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints14);
			rightPanel.add(getTopRightPanel(), gridBagConstraints13);
			rightPanel.add(getDividendsButton(), gridBagConstraints11);
		}
		return rightPanel;
	}

	/**
	 * This method initializes rightFillPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightFillPanel()
	{
		if (rightFillPanel == null)
		{
			// With no layout and no children, this panel is an empty filler. In row 4 of the
			// top-right panel it fills both directions with weight 1, which pushes the quantity,
			// price and exchange rate rows to the top.
			rightFillPanel = new JPanel();
			rightFillPanel.setName("RechtsFuellPanel");
			rightFillPanel.setLayout(null);
		}
		return rightFillPanel;
	}

	/**
	 * This method initializes topRightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTopRightPanel()
	{
		if (topRightPanel == null)
		{
			// These constraints put the mutations button in column 1, row 1, anchored east,
			// between the quantity label and the quantity field.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 4, 4);
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();

			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
			gridBagConstraints.gridy = 1;
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");

			GridBagLayout gridBagLayout11 = new GridBagLayout();

			topRightPanel.setLayout(gridBagLayout11);
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();

			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.gridy = 1;
			gridBagConstraints71.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints71.anchor = GridBagConstraints.WEST;
			gridBagConstraints71.insets = new Insets(0, 0, 4, 4);
			// Calling getTopRightPanel() from inside itself is harmless: the field was assigned
			// above, so the call returns the same panel instead of building another one.
			getTopRightPanel().add(getQuantityLabel(), gridBagConstraints71);
			GridBagConstraints gridBagConstraints123 = new GridBagConstraints();

			gridBagConstraints123.gridx = 0;
			gridBagConstraints123.gridy = 2;
			gridBagConstraints123.fill = GridBagConstraints.HORIZONTAL;
			// In rows 2 and 3 the labels span columns 0 and 1, because only row 1 has a button in
			// column 1.
			gridBagConstraints123.gridwidth = 2;
			gridBagConstraints123.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();

			gridBagConstraints111.gridx = 2;
			gridBagConstraints111.gridy = 1;
			gridBagConstraints111.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints111.anchor = GridBagConstraints.WEST;
			gridBagConstraints111.weightx = 1.0D;
			gridBagConstraints111.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints112 = new GridBagConstraints();

			gridBagConstraints112.gridx = 2;
			gridBagConstraints112.gridy = 2;
			gridBagConstraints112.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints112.weightx = 1.0D;
			gridBagConstraints112.insets = new Insets(0, 0, 4, 0);
			topRightPanel.add(getUnitValueLabel(), gridBagConstraints123);
			topRightPanel.add(getNominalValueField(), gridBagConstraints111);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 4, 0);
			topRightPanel.add(getUnitValueField(), gridBagConstraints112);
			GridBagConstraints gridBagConstraints72 = new GridBagConstraints();

			gridBagConstraints72.gridx = 0;
			gridBagConstraints72.gridy = 4;
			gridBagConstraints72.fill = GridBagConstraints.BOTH;
			gridBagConstraints72.weightx = 1.0D;
			gridBagConstraints72.weighty = 1.0D;
			gridBagConstraints72.gridwidth = 2;
			gridBagConstraints72.insets = new Insets(4, 4, 4, 4);
			topRightPanel.add(getPieceLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints73 = new GridBagConstraints();

			gridBagConstraints73.gridx = 0;
			gridBagConstraints73.gridy = 3;
			gridBagConstraints73.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints73.gridwidth = 2;
			gridBagConstraints73.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints74 = new GridBagConstraints();

			gridBagConstraints74.gridx = 2;
			gridBagConstraints74.gridy = 3;
			gridBagConstraints74.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints74.weightx = 1.0D;
			gridBagConstraints74.insets = new Insets(0, 0, 4, 0);
			topRightPanel.add(getRightFillPanel(), gridBagConstraints72);
			topRightPanel.add(getExchangeRateLabel(), gridBagConstraints73);
			topRightPanel.add(getExchangeRateField(), gridBagConstraints74);
			topRightPanel.add(getMutationsButton(), gridBagConstraints1);
		}
		return topRightPanel;
	}

	/**
	 * This method initializes leftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftPanel()
	{
		if (leftPanel == null)
		{
			// The left panel's rows are: 0 security number label; 1 number field and search
			// button; 3 date labels; 4 date fields; 5 spacer; 6 title label; 7 title text area; 8
			// block panel. Row 2 has no component and takes no space.
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();

			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.gridy = 8;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();

			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridwidth = 2;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridy = 3;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();

			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridwidth = 1;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();

			gridBagConstraints18.gridx = 1;
			gridBagConstraints18.gridwidth = 1;
			gridBagConstraints18.gridy = 1;
			// The label must be created here, before getBlockPanel() is called further down,
			// because getBlockPanel() adds the field directly.
			blockDateLabel = new IFLabel();
			blockDateLabel.setText("Gesperrt bis");

			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints = new GridBagConstraints();

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 1, 0);

			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();

			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 5;
			gridBagConstraints22.gridwidth = 3;
			gridBagConstraints22.fill = GridBagConstraints.BOTH;
			// The spacer here and the title scroll pane in row 7 both have vertical weight 2, so
			// they split extra height evenly. With 40 spare pixels, each gets about 20.
			gridBagConstraints22.weighty = 2.0D;
			gridBagConstraints22.insets = new Insets(0, 0, 3, 0);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 6;
			gridBagConstraints3.gridwidth = 5;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 7;
			gridBagConstraints4.gridwidth = 8;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.insets = new Insets(0, 0, 3, 0);
			gridBagConstraints4.weighty = 2.0D;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();

			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.anchor = GridBagConstraints.CENTER;
			gridBagConstraints5.insets = new Insets(0, 0, 3, 0);
			leftPanel.add(getValorNumberLabel(), gridBagConstraints);
			leftPanel.add(getLeftSpacerPanel(), gridBagConstraints22);
			leftPanel.add(getDetailsLabel(), gridBagConstraints3);
			leftPanel.add(getDetailsScrollPane(), gridBagConstraints4);
			leftPanel.add(getDatePanel(), gridBagConstraints5);
			// The valor field in column 0 has weightx 1, so it takes the extra width and the
			// search button keeps its preferred width at the right.
			leftPanel.add(getAdvancedSearchButton(), gridBagConstraints18);
			leftPanel.add(getValorNumberField(), gridBagConstraints15);
			leftPanel.add(getPurchaseSaleLabelPanel(), gridBagConstraints14);
			leftPanel.add(getBlockPanel(), gridBagConstraints17);
		}
		return leftPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		// In the root layout, the right panel takes column 1 over seven rows with a 12-pixel gap
		// on its left, and the left panel takes column 0. Both have weight 1, so extra width is
		// split between them.
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();

		gridBagConstraints19.gridx = 1;
		gridBagConstraints19.gridy = 0;
		gridBagConstraints19.gridheight = 7;
		gridBagConstraints19.fill = GridBagConstraints.BOTH;
		gridBagConstraints19.weightx = 1.0D;
		gridBagConstraints19.weighty = 1.0D;
		gridBagConstraints19.insets = new java.awt.Insets(0, 12, 0, 0);
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();

		gridBagConstraints31.gridx = 0;
		gridBagConstraints31.gridy = 0;
		gridBagConstraints31.fill = GridBagConstraints.BOTH;
		gridBagConstraints31.weightx = 1.0D;
		gridBagConstraints31.weighty = 1.0D;
		GridBagLayout gridBagLayout = new GridBagLayout();

		this.setName("WVManuellSubKonti");

		this.setLayout(gridBagLayout);
		// This size applies only until a parent container lays out the panel. After that, the
		// GridBag weights decide the sizes.
		this.setSize(662, 314);
		this.add(getRightPanel(), gridBagConstraints19);
		this.add(getLeftPanel(), gridBagConstraints31);
		// The getters called here create both fields, which is why the lines just below can use
		// the fields directly. Tax value and gross income get different limit checkers.
		getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
		getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);

		// Hack, um immer zu kontrollieren:
		taxValueField.setMinValue(Double.NaN);
		grossIncomeField.setMinValue(Double.NaN);
	}

	public void afterModelSet()
	{
		// getModel() must already return a model with these three named fields. Each registration
		// sends every later change of that field to valueChanged().
		getModel().getField("IsKurslistenValor").addValueChangedListener(this);
		getModel().getField("MitarbeiterAnteile").addValueChangedListener(this);
		getModel().getField("Sperrfrist").addValueChangedListener(this);

		// The font is set here, not in getReductionLabel(), so it is applied at the point where
		// the model is attached.
		getReductionLabel().setFont(AppSettings.getDefaultFont());
		// Running the check once here makes the reduction widgets match the values just loaded,
		// before any change event arrives.
		updateRestrictionVisibility();
	}
	
	private void updateRestrictionVisibility()
	{
		// The widgets are shown only when the employee-share checkbox holds Boolean.TRUE and the
		// model's block factor is below 1.0. For example, a checked box with factor 0.8 shows
		// them, while a factor of 1.0, an unchecked box or a null value hides them.
		boolean onOff = Boolean.TRUE.equals(getEmployeeSharesCheckBox().getValue())
			&& ((SZnPWVData)getModel()).getSperrfristFactor() < 1.0;
		
		// The reduction label, the info button and the placeholder are always switched together,
		// so the three cells of row 4 of the block panel appear and disappear as one.
		this.getReductionLabel().setVisible(onOff);
		this.getBlockedShareInfoButton().setVisible(onOff);
		this.getWithholdingPlaceholder().setVisible(onOff);
	}

	public void valueChanged(ValueChangedEvent event)
	{
		// The source is cast straight to ValueModel, and the instance name decides which reaction
		// runs. Events from any other field name fall through both branches and change nothing.
		Object o = event.getSource();

		// Wir geben nur bei Aktienkursen die Option Dividendenliste frei
		ValueModel mf = (ValueModel)o;
		// Only the three fields registered in connectModel reach this method, so the cast to
		// ValueModel relies on every event source being a model field. The dividends button is
		// enabled only when the value equals Boolean.TRUE; a null value disables it.
		if ("IsKurslistenValor".equals(mf.getInstanceName()))
			getDividendsButton().setEnabled(new Boolean(true).equals(mf.getCurrentValue()));
		else if ("Sperrfrist".equals(mf.getInstanceName()) || "MitarbeiterAnteile".equals(mf.getInstanceName()))
			updateRestrictionVisibility();
	}

	/**
	 * The action command strings "SEARCH", "DIVIDENDS" and "MUTATIONS" let a shared action
	 * listener tell these three buttons apart.
	 */
	private CommandButton getAdvancedSearchButton()
	{
		if (this.advancedSearchButton == null)
		{
			this.advancedSearchButton = new CommandButton();
			this.advancedSearchButton.setText("Erweiterte Suche");
			this.advancedSearchButton.setActionCommand("SEARCH");
		}
		return this.advancedSearchButton;
	}

	/**
	 * Whether the dividends button is enabled is changed only by valueChanged(), which reacts to
	 * model field "IsKurslistenValor".
	 */
	private WVZoomCommandButton getDividendsButton()
	{
		if (this.dividendsButton == null)
		{
			this.dividendsButton = new WVZoomCommandButton();
			this.dividendsButton.setDisplayMode(0);
			this.dividendsButton.setActionCommand("DIVIDENDS");
		}
		return this.dividendsButton;
	}

	/**
	 * This method initializes mutationsButton
	 * 
	 * @return WVZoomCommandButton
	 */
	private WVZoomCommandButton getMutationsButton()
	{
		if (this.mutationsButton == null)
		{
			this.mutationsButton = new WVZoomCommandButton();
			this.mutationsButton.setDisplayMode(0);
			this.mutationsButton.setActionCommand("MUTATIONS");
		}
		return this.mutationsButton;
	}

	/**
	 * This method initializes blockDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getBlockDateField()
	{
		if (this.blockDateField == null)
		{
			this.blockDateField = new IFDateField();
			// The component name and the model id are both "Sperrfrist". afterModelSet() listens
			// to that model field, so editing the block date runs updateRestrictionVisibility().
			this.blockDateField.setName("Sperrfrist");
			this.blockDateField.setModelId("Sperrfrist");
			this.blockDateField.setUpdateMode(3);
			this.blockDateField.setColumns(8);
		}
		return this.blockDateField;
	}

	/**
	 * This method initializes employeeSharesCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getEmployeeSharesCheckBox()
	{
		if (this.employeeSharesCheckBox == null)
		{
			this.employeeSharesCheckBox = new IFCheckBox();
			// updateRestrictionVisibility() reads this checkbox's value directly. Its model field
			// "MitarbeiterAnteile" is one of the three that afterModelSet() listens to.
			this.employeeSharesCheckBox.setModelId("MitarbeiterAnteile");
			this.employeeSharesCheckBox.setText("Mitarbeiteraktien");

			this.employeeSharesCheckBox.setUpdateMode(3);
		}
		return this.employeeSharesCheckBox;
	}

	/**
	 * This method initializes blockPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getBlockPanel()
	{
		if (this.blockPanel == null)
		{
			// In the block panel, row 3 holds the checkbox in column 0, the "Gesperrt bis" label
			// in column 4 and the date field spanning columns 5 and 6. Row 4 holds the info
			// button, the reduction label and the placeholder in columns 5 to 7.
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.gridx = 7;
			gridBagConstraints48.gridy = 4;

			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();

			gridBagConstraints19.gridx = 5;
			gridBagConstraints19.insets = new Insets(4, 0, 0, 4);
			gridBagConstraints19.anchor = GridBagConstraints.EAST;
			gridBagConstraints19.gridy = 4;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();

			gridBagConstraints21.gridx = 6;
			gridBagConstraints21.anchor = GridBagConstraints.EAST;
			gridBagConstraints21.insets = new Insets(2, 0, 0, 0);
			gridBagConstraints21.gridy = 4;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();

			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.gridx = 5;
			gridBagConstraints25.gridy = 3;
			gridBagConstraints25.gridwidth = 2;
			gridBagConstraints25.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();

			gridBagConstraints24.gridx = 4;
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.anchor = GridBagConstraints.EAST;
			// The weightx of 1 on column 4 takes up the spare width, and the east anchor keeps the
			// label right next to the block date field.
			gridBagConstraints24.gridy = 3;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();

			gridBagConstraints23.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints23.gridy = 3;
			gridBagConstraints23.gridwidth = 1;
			gridBagConstraints23.gridx = 0;
			this.blockPanel = new IFPanel();
			this.blockPanel.setLayout(new GridBagLayout());
			this.blockPanel.add(getEmployeeSharesCheckBox(), gridBagConstraints23);
			this.blockPanel.add(this.blockDateLabel, gridBagConstraints24);
			this.blockPanel.add(getBlockDateField(), gridBagConstraints25);
			this.blockPanel.add(getReductionLabel(), gridBagConstraints21);
			this.blockPanel.add(getBlockedShareInfoButton(), gridBagConstraints19);
			this.blockPanel.add(getWithholdingPlaceholder(), gridBagConstraints48);
		}
		return this.blockPanel;
	}

	/**
	 * This method initializes reductionLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getReductionLabel()
	{
		if (this.reductionLabel == null)
		{
			this.reductionLabel = new IFLabel();
			// The label is created visible. updateRestrictionVisibility() hides it whenever the
			// employee-share and block-factor rule does not hold.
			this.reductionLabel.setText("Reduktion Steuerwert");
		}
		return this.reductionLabel;
	}

	/**
	 * This method initializes purchaseSaleLabelPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getPurchaseSaleLabelPanel()
	{
		if (this.purchaseSaleLabelPanel == null)
		{
			// This uses the same one-row grid with a 4-pixel gap as getDatePanel(), so the
			// purchase and sale labels sit directly above their fields.
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.setRows(1);
			gridLayout1.setHgap(4);

			this.purchaseSaleLabelPanel = new IFPanel();
			this.purchaseSaleLabelPanel.setLayout(gridLayout1);
			this.purchaseSaleLabelPanel.add(getPurchaseDateLabel(), null);
			this.purchaseSaleLabelPanel.add(getSaleDateLabel(), null);
		}
		return this.purchaseSaleLabelPanel;
	}

	public String getEndLabelText()
	{
		// This returns the sale date label's current text, "Verkaufsdatum" unless it is changed
		// elsewhere.
		return this.getSaleDateLabel().getText();
	}

	public void focusEndField()
	{
		// grabFocus() moves keyboard focus to the sale date field directly, so a caller can point
		// the user at that field.
		this.getSaleDateField().grabFocus();
	}

	/**
	 * This method initializes blockedShareInfoButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getBlockedShareInfoButton()
	{
		if (this.blockedShareInfoButton == null)
		{
			// The button carries an HTML note about blocked employee shares.
			// updateRestrictionVisibility() shows it only together with the reduction label.
			this.blockedShareInfoButton = new IFInfoButton();
			this.blockedShareInfoButton
				.setInfoText("<html><b>Gesperrte Mitarbeiteraktien</b><br><br>Aktien, die einer Verf&uuml;gungssperre bis zu 1 Jahr unterliegen, m&uuml;ssen nur mit 94.34 %,<br>"
					+ "bis 2 Jahre mit 89.00 %, bis 3 Jahre 83.962 %, bis 4 Jahre 79.209 %, bis 5 Jahre 74.726 %"
					+ "<br>des Verkehrswertes per 31.12.2010 deklariert werden.<br>"
					+ "Dieser Abzug ist nicht mit dem Pauschalabzug von 30 % kumulierbar."
					+ "<br>Weitere Informationen entnehmen Sie dem Merkblatt &quot;Besteuerung von Mitarbeiteraktien"
					+ "<br>bei vorzeitigem Wegfall der Sperrfrist; Ermittlung des Verm&ouml;genssteuerwertes&quot;"
					+ "<br>unter www.sz.ch/steuern/weisungen_mb.</html>");
			this.blockedShareInfoButton.setDisplayMode(0);
		}
		return this.blockedShareInfoButton;
	}

	/**
	 * This method initializes withholdingPlaceholder
	 * 
	 * @return com.calbetra.swing.IFPlaceholderPanel
	 */
	private IFPlaceholderPanel getWithholdingPlaceholder()
	{
		if (this.withholdingPlaceholder == null)
		{
			this.withholdingPlaceholder = new IFPlaceholderPanel();
			// The placeholder uses the withholding label as its reference component. It is
			// switched on and off together with the reduction widgets.
			this.withholdingPlaceholder.setReferenceComponent(getWithholdingLabel());
			this.withholdingPlaceholder.setSizeMode(1);
		}
		return this.withholdingPlaceholder;
	}

}
