/*
 * Builds the form panel for one share holding: identification (security number, full title name,
 * buy and sell dates, employee-share blocking), quantity, price per share, exchange rate, tax
 * value, gross returns and a withholding-tax yes/no choice. Every widget is created lazily by its
 * own getter and cached in a field, and initialize assembles them into a left and a right GridBag
 * panel. Inputs carry a model id; afterModelSet first connects them to the data model, then
 * listens to three model values and shows or hides two hint labels, their info buttons and a
 * placeholder panel to match. checkMandatoryFields lets a caller refuse to go on while quantity or
 * title name is empty.
 */
package com.calbetra.steuersznp2012.dialogs.wertschriften;

import com.calbetra.font.Dialogs;
import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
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
import com.calbetra.steuersznp2011.dialogs.wertschriften.WVZoomCommandButton;

/**
 * Teildialog für die Vermögenskategorie Aktien des Wertschriftenverzeichnisses
 */
public class WVManuellSubAktien extends FormDialog implements WVManuellSubIfc, ValueChangedListener {

	private static final long serialVersionUID = -6512728611818042323L;

	/**
	 * Bound to model value "Buy"; shares a one-row grid with endDateField so both date fields get
	 * equal width.
	 */
	private IFDateField buyDateField = null;

	private IFIntegerField grossReturnField = null;

	private IFLabel grossReturnLabel = null;

	private IFTextArea detailsField = null;

	private IFTextArea remarksField = null;

	private JLabel detailsLabel = null;

	private JLabel remarksLabel = null;

	private IFDateField endDateField = null;

	private IFRadioButton noRadioButton = null;

	private IFRadioButton yesRadioButton = null;

	private JLabel currencyLabel = null;

	private JLabel currencyLabel2 = null;

	private JScrollPane detailsScrollPane = null;

	private JScrollPane remarksScrollPane = null;

	private IFTextField numberField = null;

	private JLabel numberLabel = null;

	/**
	 * Read-only display of model value "TaxableCHF"; initialize gives it the big-limit input
	 * verifier and NaN as its empty value.
	 */
	private IFIntegerField taxValueField = null;

	private IFLabel taxValueLabel = null;

	private IFLabel withholdingLabel = null;

	/**
	 * Holds the Nein and Ja buttons and binds the choice to model value "Rubrik".
	 */
	private IFRadioPanel withholdingRadioPanel = null;

	/**
	 * Empty GridBag panel used only as vertical filler in the left column.
	 */
	private JPanel leftMiddlePanel = null;

	private JPanel rightPanel = null;

	private JPanel topRightPanel = null;

	private JPanel leftPanel = null;

	private JLabel pieceLabel = null;

	private IFFloatField unitValueField = null;

	private IFLabel unitValueLabel = null;

	private IFFloatField nominalField = null;

	private IFLabel nominalLabel = null;

	/**
	 * Empty, layout-less panel in the bottom row of the top-right grid that absorbs its spare
	 * space.
	 */
	private JPanel rightFillPanel = null;

	private JPanel datePanel = null;

	private JLabel buyDateLabel = null;

	private JLabel endDateLabel = null;

	private IFFloatField foreignRateField = null;

	private IFLabel foreignRateLabel = null;

	private CommandButton searchButton = null;

	/**
	 * Enabled only while model value "IsKurslistenValor" is Boolean.TRUE, as set in valueChanged.
	 */
	private WVZoomCommandButton dividendsButton = null;

	private WVZoomCommandButton mutationsButton = null;

	/**
	 * Bound to model value "Sperrfrist", whose changes valueChanged answers by recomputing the
	 * reduction hint.
	 */
	private IFDateField blockedUntilField = null;

	/**
	 * Unlike the other widgets this label has no getter: getLeftPanel creates it before it calls
	 * getBlockingPanel, which adds the field directly.
	 */
	private IFLabel blockedUntilLabel = null;

	/**
	 * Bound to "MitarbeiterAnteile"; its value is one of the two inputs to the reduction hint's
	 * visibility.
	 */
	private IFCheckBox employeeSharesCheckBox = null;

	private IFPanel blockingPanel = null;

	private IFPanel dateLabelsPanel = null;

	/**
	 * Hint shown only for employee shares whose model year factor is below 1, see
	 * updateReductionVisibility.
	 */
	private IFLabel reductionLabel = null;

	/**
	 * Hint shown only while the model reports isKep, see updateEarningsVisibility.
	 */
	private IFLabel earningsLabel = null;

	private IFInfoButton blockedInfoButton = null;

	private IFInfoButton kepInfoButton = null;

	/**
	 * Kept visible while either hint label is visible; its reference component is the withholding
	 * label.
	 */
	private IFPlaceholderPanel placeholderPanel = null;

	/**
	 * This is the default constructor
	 */
	public WVManuellSubAktien() {
		super();
		// All three constructors end here, so the full component tree exists once construction
		// returns and before any model is set.
		initialize();
	}

	public WVManuellSubAktien(LayoutManager layout) {
		super();
		setLayout(layout);
		initialize();
	}

	public WVManuellSubAktien(LayoutManager layout, boolean isDoubleBuffered) {
		super();
		setLayout(layout);
		setDoubleBuffered(isDoubleBuffered);
		initialize();
	}

	/**
	 * Prüft die obligatorischen Felder und meldet fehlende.
	 */
	public boolean checkMandatoryFields() {
		// Starts true and is cleared by each empty mandatory field, so the warning lists every
		// missing field at once instead of stopping at the first.
		boolean retVal = true;
		String msg = "Für diese Vermögensart sind folgende obligatorischen Felder\n" +
			"noch nicht ausgefüllt:";
		// Only null counts as missing here; the message line uses the label's current text, so
		// renaming a label changes the warning. With both fields empty the text ends in "-
		// Stückzahl" and "- Vollständiger Titelname" on separate lines.
		if (getNominalField().getValue() == null) {
			retVal = false;
			msg += "\n- " + getNominalLabel().getText();
		}
		if (getDetailsField().getValue() == null) {
			retVal = false;
			msg += "\n- " + getDetailsLabel().getText();
		}
		// The warning is shown at most once per call and only when something was missing; the
		// caller gets false either way.
		if (!retVal) {
			Dialogs.showWarning(getOwnerWindow(), msg);
		}
		return retVal;
	}

	/**
	 * This method initializes buyDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getBuyDateField() {
		// Lazy creation: the first call builds and configures the field, later calls return the
		// same instance, so the widget placed in a panel is also the one checked and focused
		// elsewhere.
		if (buyDateField == null) {
			buyDateField = new IFDateField();
			buyDateField.setName("AnfangField");
			buyDateField.setUpdateMode(3);
			buyDateField.setColumns(0);
			// The model id ties this field to the model value "Buy" once connectComponents runs in
			// afterModelSet.
			buyDateField.setModelId("Buy");
		}
		return buyDateField;
	}

	private JLabel getBuyDateLabel() {
		if (buyDateLabel == null) {
			buyDateLabel = new JLabel();
			buyDateLabel.setName("AnfangLabel");
			buyDateLabel.setText("Kaufdatum");
		}
		return buyDateLabel;
	}

	/**
	 * This method initializes grossReturnField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getGrossReturnField() {
		if (grossReturnField == null) {
			grossReturnField = new IFIntegerField();
			grossReturnField.setName("BruttoertragField");
			// Eight columns match the other numeric fields in the right column so they line up in
			// width.
			grossReturnField.setColumns(8);
			grossReturnField.setModelId("ReturnCHF");
			grossReturnField.setUpdateMode(3);
		}
		return grossReturnField;
	}

	/**
	 * This method initializes grossReturnLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getGrossReturnLabel() {
		if (grossReturnLabel == null) {
			grossReturnLabel = new IFLabel();
			grossReturnLabel.setName("BruttoertragLabel");
			grossReturnLabel.setText("Bruttoerträge");
		}
		return grossReturnLabel;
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
			// Word wrapping plus the scroll pane's disabled horizontal bar make long titles wrap
			// instead of scrolling sideways.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setTabTraversal(true);
			detailsField.setRows(2);
			// Mandatory field: checkMandatoryFields reports it when its value is null.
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
	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Vollständiger Titelname");
		}
		return detailsLabel;
	}

	private JLabel getRemarksLabel() {
		if (remarksLabel == null) {
			remarksLabel = new JLabel();
			remarksLabel.setName("RemarksLabel");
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
			endDateField.setColumns(0);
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
			endDateLabel.setText("Verkaufsdatum");
		}
		return endDateLabel;
	}

	/**
	 * This method initializes foreignRateField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getForeignRateField() {
		if (foreignRateField == null) {
			foreignRateField = new IFFloatField();
			foreignRateField.setName("FremdwaehrungskursField");
			// Allows up to six fraction digits for the conversion factor, more than the three of
			// the price per share and the four of the quantity.
			foreignRateField.setMaximumFractionDigits(6);
			foreignRateField.setModelId("ConversionFactor");
			foreignRateField.setUpdateMode(3);
			foreignRateField.setColumns(8);
		}
		return foreignRateField;
	}

	/**
	 * This method initializes foreignRateLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getForeignRateLabel() {
		if (foreignRateLabel == null) {
			foreignRateLabel = new IFLabel();
			foreignRateLabel.setName("FremdwaehrungskursLabel");
			foreignRateLabel.setText("Fremdwährungskurs");
		}
		return foreignRateLabel;
	}

	/**
	 * This method initializes noRadioButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNoRadioButton() {
		if (noRadioButton == null) {
			noRadioButton = new IFRadioButton();
			// The component name stays generic while the visible text is "Nein"; other code
			// looking up components by name must use the name, not the text.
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
	 * This method initializes pieceLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPieceLabel() {
		if (pieceLabel == null) {
			pieceLabel = new JLabel();
			pieceLabel.setName("JLabel2");
			pieceLabel.setText("Stk");
		}
		return pieceLabel;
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
	 * This method initializes datePanel
	 * 
	 * @return javax.swing.JPanel 
	 */
	private JPanel getDatePanel() {
		if (datePanel == null) {
			// A one-row GridLayout with a 4-pixel gap splits the width evenly between the two date
			// fields; dateLabelsPanel uses the same layout so each label sits above its field.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setHgap(4);
			datePanel = new JPanel();
			datePanel.setName("JPanel2");
			datePanel.setLayout(gridLayout);
			// GridLayout ignores the name passed as constraint, so the order of these two adds
			// alone decides left (buy) and right (sell).
			datePanel.add(getBuyDateField(), getBuyDateField().getName());
			datePanel.add(getEndDateField(), getEndDateField().getName());
		}
		return datePanel;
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
			// The text area becomes the viewport view, so the scroll pane, not the area, is what
			// getLeftPanel places in the grid.
			detailsScrollPane.setViewportView(getDetailsField());
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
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
			remarksScrollPane.setViewportView(getRemarksField());
			remarksScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return remarksScrollPane;
	}


	/**
	 * This method initializes unitValueField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getUnitValueField() {
		// Model id "UnitTaxable" stores the per-share price; three fraction digits are allowed.
		if (unitValueField == null) {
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
	private IFLabel getUnitValueLabel() {
		if (unitValueLabel == null) {
			unitValueLabel = new IFLabel();
			unitValueLabel.setName("KurswertLabel");
			unitValueLabel.setText("Kurswert je Stk");
		}
		return unitValueLabel;
	}

	/**
	 * This method initializes nominalField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getNominalField() {
		// Mandatory quantity field bound to "Amount"; up to four fraction digits and none
		// required, so fractional share counts can be entered.
		if (nominalField == null) {
			nominalField = new IFFloatField();
			nominalField.setName("NennwertField");
			// checkMandatoryFields reads this field's value and reports it by the nominal label's
			// text "Stückzahl".
			nominalField.setModelId("Amount");
			nominalField.setUpdateMode(3);
			nominalField.setMaximumFractionDigits(4);
			nominalField.setMinimumFractionDigits(0);
			nominalField.setColumns(8);
		}
		return nominalField;
	}

	/**
	 * This method initializes nominalLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getNominalLabel() {
		if (nominalLabel == null) {
			nominalLabel = new IFLabel();
			nominalLabel.setName("NennwertLabel");
			nominalLabel.setText("Stückzahl");
		}
		return nominalLabel;
	}

	/**
	 * This method initializes numberField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getNumberField() {
		if (numberField == null) {
			numberField = new IFTextField();
			numberField.setName("NummerField");
			numberField.setUpdateMode(3);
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
			numberLabel.setText("Valorennummer");
		}
		return numberLabel;
	}

	/** 
	 * This method initializes leftPanel	
	 * 
	 * @return javax.swing.JPanel 
	 */
	private JPanel getLeftPanel() {
		// Lays out the left column by rows: 0 number label, 1 number field with the search button
		// beside it, 3 date labels, 4 date fields, 5 filler panel, 6 title label, 7 title scroll
		// pane, 8 blocking panel.
		if (leftPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			// Row 8 places the employee-share block at the bottom of the left column.
			gridBagConstraints2.gridy = 8;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 3;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridwidth = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridwidth = 1;
			gridBagConstraints8.gridy = 1;
			// Created here, ahead of the getBlockingPanel call at the end of this block, because
			// getBlockingPanel adds this field directly and would otherwise add null.
			blockedUntilLabel = new IFLabel();
			blockedUntilLabel.setText("Gesperrt bis");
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
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 5;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			// The filler row and the title scroll pane row both weigh 2.0, so extra height is
			// split evenly: 100 spare pixels give each of rows 5 and 7 about 50.
			gridBagConstraints1.weighty = 2.0;
			gridBagConstraints1.insets = new Insets(0, 0, 3, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 6;
			gridBagConstraints3.gridwidth = 5;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 7;
			gridBagConstraints6.gridwidth = 5;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 7;
			gridBagConstraints4.gridwidth = 8;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.insets = new Insets(0, 0, 3, 0);
			// Weight 2.0 lets the multi-line title area grow with the dialog; row 6 above it has
			// no vertical weight, so the label stays one line high.
			gridBagConstraints4.weighty = 2.0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 8;
			gridBagConstraints9.gridwidth = 8;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.insets = new Insets(0, 0, 3, 0);
			gridBagConstraints9.weighty = 1.0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 4;
			gridBagConstraints10.gridwidth = 3;
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.weightx = 1.0D;
			// Fill BOTH with weightx 1 stretches the two date fields across the three columns they
			// span.
			gridBagConstraints10.anchor = GridBagConstraints.CENTER;
			gridBagConstraints10.insets = new Insets(0, 0, 3, 0);
			// Insertion order does not matter to GridBagLayout; each component's position comes
			// from its constraints object.
			leftPanel.add(getNumberLabel(), gridBagConstraints);
			leftPanel.add(getLeftMiddlePanel(), gridBagConstraints1);
			leftPanel.add(getDetailsLabel(), gridBagConstraints3);
			leftPanel.add(getDetailsScrollPane(), gridBagConstraints4);
			leftPanel.add(getDatePanel(), gridBagConstraints10);
			leftPanel.add(getSearchButton(), gridBagConstraints8);
			leftPanel.add(getNumberField(), gridBagConstraints7);
			leftPanel.add(getDateLabelsPanel(), gridBagConstraints5);
			leftPanel.add(getBlockingPanel(), gridBagConstraints2);
		}
		return leftPanel;
	}

	/** 
	 * This method initializes topRightPanel	
	 * 
	 * @return javax.swing.JPanel 
	 */
	private JPanel getTopRightPanel() {
		// Lays out the top right block: row 1 quantity label, mutations button, quantity field and
		// "Stk"; row 2 price per share; row 3 exchange rate; row 4 an empty filler that takes the
		// spare height.
		if (topRightPanel == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints11.gridy = 1;
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
			// Recursive call returns the panel assigned a few lines above, so this works only
			// because the field is set before any component is added.
			getTopRightPanel().add(getNominalLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			// Only the value columns carry horizontal weight, so extra width widens the input
			// fields while labels keep their preferred width.
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 0);
			topRightPanel.add(getUnitValueLabel(), gridBagConstraints5);
			topRightPanel.add(getNominalField(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 4, 4, 0);
			topRightPanel.add(getUnitValueField(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.weightx = 1.0;
			// The filler panel's weighty 1.0 pushes the three value rows to the top when the panel
			// grows taller.
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
			topRightPanel.add(getPieceLabel(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints11at = new GridBagConstraints();
			gridBagConstraints11at.gridx = 2;
			gridBagConstraints11at.gridy = 3;
			gridBagConstraints11at.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11at.weightx = 1.0;
			gridBagConstraints11at.insets = new Insets(0, 0, 4, 0);
			topRightPanel.add(getRightFillPanel(), gridBagConstraints9);
			topRightPanel.add(getForeignRateLabel(), gridBagConstraints10);
			topRightPanel.add(getForeignRateField(), gridBagConstraints11at);
			// Mutations button sits in column 1 of row 1, between the quantity label and its
			// field, right-aligned by the EAST anchor.
			topRightPanel.add(getMutationsButton(), gridBagConstraints12);
		}
		return topRightPanel;
	}

	/** 
	 * This method initializes rightPanel	
	 * 
	 * @return javax.swing.JPanel 
	 */
	private JPanel getRightPanel() {
		// Lays out the right column: row 0 the top right block across four columns, row 2 tax
		// value with "CHF", row 3 gross returns with "CHF" and the dividends button in column 1,
		// row 4 the withholding label and radio panel.
		if (rightPanel == null) {
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 3;
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 4, 4);
			rightPanel.add(getCurrencyLabel2(), gridBagConstraints2);
			// As in getTopRightPanel, this self-call relies on rightPanel already being assigned
			// above.
			getRightPanel().add(getTaxValueLabel(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints122 = new GridBagConstraints();
			gridBagConstraints122.gridx = 0;
			gridBagConstraints122.gridy = 3;
			gridBagConstraints122.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints122.anchor = GridBagConstraints.WEST;
			gridBagConstraints122.insets = new Insets(0, 0, 4, 4);
			rightPanel.add(getTaxValueField(), gridBagConstraints9);
			getRightPanel().add(getGrossReturnLabel(), gridBagConstraints122);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 3;
			gridBagConstraints14.gridy = 3;
			gridBagConstraints14.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 4;
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.insets = new Insets(0, 0, 0, 4);
			rightPanel.add(getGrossReturnField(), gridBagConstraints13);
			rightPanel.add(getCurrencyLabel(), gridBagConstraints14);
			getRightPanel().add(getWithholdingLabel(), gridBagConstraints20);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 4;
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
			// Anchored NORTHWEST with a 2-pixel top inset so the buttons align with the first line
			// of the two-line withholding label.
			gridBagConstraints15.insets = new Insets(2, 0, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 4;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			// Weights of 1.0 on the top block give it all extra width and height of the right
			// column; rows 2 to 4 keep their preferred height.
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 6, 0);
			rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints15);
			rightPanel.add(getTopRightPanel(), gridBagConstraints);
			rightPanel.add(getDividendsButton(), gridBagConstraints19);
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
			// A null layout leaves the panel without children to size; it only occupies the grid
			// cell it is given.
			rightFillPanel.setLayout(null);
		}
		return rightFillPanel;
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
			// Not editable: the tax value is shown from the model, not typed in.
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
	private IFLabel getTaxValueLabel() {
		if (taxValueLabel == null) {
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
	private IFLabel getWithholdingLabel() {
		if (withholdingLabel == null) {
			withholdingLabel = new IFLabel();
			withholdingLabel.setName("Verrechnungslabel1");
			// HTML with a line break keeps the label to two short lines; the placeholder panel
			// uses this label as its reference component.
			withholdingLabel.setText("<html>Verrechnungs-<br>steuerabzug</html>");
		}
		return withholdingLabel;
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
			// Buttons are added with explicit GridBag constraints below, which place them side by
			// side in one row.
			withholdingRadioPanel.setOrientation(1);
			withholdingRadioPanel.setModelId("Rubrik");
			withholdingRadioPanel.setUpdateMode(3);
			withholdingRadioPanel.setLayout(new GridBagLayout());
			withholdingRadioPanel.setButtonGap(7);
			GridBagConstraints gridBagConstrains = new GridBagConstraints();
			gridBagConstrains.gridx = 0;
			gridBagConstrains.gridy = 0;
			gridBagConstrains.insets = new Insets(0, 4, 0, 0);
			gridBagConstrains.anchor = GridBagConstraints.NORTHWEST;
			GridBagConstraints gridBagConstrains2 = new GridBagConstraints();
			gridBagConstrains2.gridx = 1;
			gridBagConstrains2.gridy = 0;
			gridBagConstrains2.anchor = GridBagConstraints.NORTHWEST;
			// Only the Ja button carries horizontal weight, so spare width falls to its right and
			// both buttons stay packed on the left.
			gridBagConstrains2.weightx = 1.0D;
			gridBagConstrains2.insets = new Insets(0, 4, 0, 0);
			withholdingRadioPanel.add(getNoRadioButton(), gridBagConstrains);
			withholdingRadioPanel.add(getYesRadioButton(), gridBagConstrains2);
		}
		return withholdingRadioPanel;
	}

	/** 
	 * This method initializes leftMiddlePanel	
	 * 
	 * @return javax.swing.JPanel 
	 */
	private JPanel getLeftMiddlePanel() {
		if (leftMiddlePanel == null) {
			leftMiddlePanel = new JPanel();
			leftMiddlePanel.setName("ZwischenPanelLinks");
			leftMiddlePanel.setLayout(new GridBagLayout());
		}
		return leftMiddlePanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The right panel gets grid column 1 with a 12-pixel left inset as gap, the left panel
		// column 0; both have weight 1.0, so extra space is shared evenly between the two columns.
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		// Initial size 662 by 314 pixels; the enclosing dialog's layout may still resize the
		// panel.
		this.setSize(662, 314);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		// Spanning seven rows lets the right column run the full height beside the single-cell
		// left column.
		gridBagConstraints.gridheight = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 12, 0, 0);
		this.add(getRightPanel(), gridBagConstraints);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		this.add(getLeftPanel(), gridBagConstraints1);
		// The getter calls also guarantee creation, so the direct field accesses on the next two
		// lines cannot see null.
		getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
		getGrossReturnField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
		// Both numeric fields get NaN as their empty value.
		taxValueField.setEmptyValue(Double.NaN);
		grossReturnField.setEmptyValue(Double.NaN);
	}

	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		// Listeners are registered after connectComponents so the named model values exist and the
		// fields are already bound when change events arrive.
		getDataModel().getModelValue("IsKurslistenValor").addValueChangedListener(this);
		getDataModel().getModelValue("MitarbeiterAnteile").addValueChangedListener(this);
		getDataModel().getModelValue("Sperrfrist").addValueChangedListener(this);
		// Both hint labels use the application's hint font to set them apart from the field
		// labels.
		getReductionLabel().setFont(AppFonts.getHintFont());
		getEarningsLabel().setFont(AppFonts.getHintFont());
		// Initial visibility is computed once here from the loaded data, since no change event
		// fires for values present when the model is set.
		updateReductionVisibility();
		// Runs after updateReductionVisibility, so the placeholder ends up visible if either hint
		// is visible.
		updateEarningsVisibility();
	}

	/**
	 * Sichtbarkeit des Hinweises bzw. des Info-Buttons muss angepasst werden wegen Änderungen Sperrfrist oder Mitarbeiteraktien
	 */
	private void updateReductionVisibility() {
		// Visible only when the checkbox value is exactly Boolean.TRUE and the model's year factor
		// is below 1; for example checked with 0.75 shows the hint, checked with 1.0 or an
		// unchecked or null checkbox hides it.
		boolean isVisible = (Boolean.TRUE.equals(getEmployeeSharesCheckBox().getValue()) && (((SZnPWVData) getModel()).getYearFactor() < 1d));
		getReductionLabel().setVisible(isVisible);
		// Sichtbarkeit des Info-Buttons gleich dem Label
		getBlockedInfoButton().setVisible(isVisible);
		// Im Dialog dieses Child für den Ausgleich der Grösse entsprechend setzen
		getPlaceholderPanel().setVisible((isVisible || getEarningsLabel().isVisible()));
	}

	/**
	 * Sichtbarkeit des Hinweises bzw. des Info-Buttons muss angepasst werden wegen Änderungen an IsKurslistenValor
	 */
	private void updateEarningsVisibility() {
		// Visibility follows the model's isKep flag alone, independent of the reduction hint.
		boolean isVisible = ((SZnPWVData) getModel()).isKep();
		getEarningsLabel().setVisible(isVisible);
		// Sichtbarkeit des Info-Buttons gleich dem Label
		getKepInfoButton().setVisible(isVisible);
		// Im Dialog dieses Child für den Ausgleich der Grösse entsprechend setzen
		getPlaceholderPanel().setVisible((isVisible || getReductionLabel().isVisible()));
	}

	/**
	 * Reacts to the three model values registered in afterModelSet and dispatches on the value's
	 * instance name; other names are ignored.
	 */
	public void valueChanged(ValueChangedEvent event) {
		// The event source is cast to ValueModel; this listener is registered only on model values
		// in bindModel.
		ValueModel value = (ValueModel)event.getSource();
		if ("IsKurslistenValor".equals(value.getInstanceName())) {
			// Only a current value equal to true enables the dividends button; false or null
			// disables it.
			boolean isKursliste = new Boolean(true).equals(value.getCurrentValue());
			getDividendsButton().setEnabled(isKursliste);
			updateEarningsVisibility();
		} else if ("Sperrfrist".equals(value.getInstanceName()) || "MitarbeiterAnteile".equals(value.getInstanceName())) {
			// Either of these two inputs can change whether the reduction hint applies, so both
			// trigger the same recomputation.
			updateReductionVisibility();
		}
	}

	/**
	 * This method initializes searchButton
	 * 
	 * @return com.calbetra.steuer.wv.CommandButton
	 */
	private CommandButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new CommandButton();
			searchButton.setText("Erweiterte Suche");
			// The action command "SEARCH" is what a listener elsewhere uses to tell this button
			// apart; this class does not handle the action itself.
			searchButton.setActionCommand("SEARCH");
			searchButton.setHoverEffect(true);
		}
		return searchButton;
	}

	/**
	 * This method initializes dividendsButton
	 * 
	 * @return WVZoomCommandButton
	 */
	private WVZoomCommandButton getDividendsButton() {
		if (dividendsButton == null) {
			dividendsButton = new WVZoomCommandButton();
			// Icon size 0 is the same setting used for both zoom buttons and both info buttons in
			// this panel.
			dividendsButton.setIconSize(0);
			// Enabled and disabled by valueChanged according to "IsKurslistenValor"; the action
			// command identifies it to whoever handles the action.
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
			mutationsButton.setActionCommand("MUTATIONS");
		}
		return mutationsButton;
	}

	/** 
	 * This method initializes blockedUntilField	
	 * 
	 * @return com.calbetra.swing.IFDateField 
	 */
	private IFDateField getBlockedUntilField() {
		if (blockedUntilField == null) {
			blockedUntilField = new IFDateField();
			// Component name and model id are both "Sperrfrist", the same name afterModelSet
			// listens to.
			blockedUntilField.setName("Sperrfrist");
			blockedUntilField.setModelId("Sperrfrist");
			blockedUntilField.setUpdateMode(3);
			blockedUntilField.setColumns(8);
		}
		return blockedUntilField;
	}

	/** 
	 * This method initializes employeeSharesCheckBox	
	 * 
	 * @return com.calbetra.swing.IFCheckBox 
	 */
	private IFCheckBox getEmployeeSharesCheckBox() {
		if (employeeSharesCheckBox == null) {
			employeeSharesCheckBox = new IFCheckBox();
			employeeSharesCheckBox.setModelId("MitarbeiterAnteile");
			employeeSharesCheckBox.setText("Mitarbeiteraktien");
			employeeSharesCheckBox.setUpdateMode(3);
		}
		return employeeSharesCheckBox;
	}

	/** 
	 * This method initializes blockingPanel	
	 * 
	 * @return com.calbetra.swing.IFPanel 
	 */
	private IFPanel getBlockingPanel() {
		// Grid: row 3 holds the employee-shares checkbox, then the "Gesperrt bis" label pushed
		// right by weightx 1 and the date field; row 4 holds the KEP info button and hint in
		// column 0, then the reduction info button, reduction hint and placeholder in columns 5 to
		// 7.
		if (blockingPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 7;
			gridBagConstraints7.gridy = 4;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 5;
			gridBagConstraints6.insets = new Insets(4, 0, 0, 4);
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.gridy = 4;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 6;
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.insets = new Insets(2, 0, 0, 0);
			gridBagConstraints5.gridy = 4;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridx = 5;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.gridwidth = 1;
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraint20 = new GridBagConstraints();
			gridBagConstraint20.gridx = 0;
			gridBagConstraint20.insets = new Insets(4, 0, 0, 4);
			gridBagConstraint20.anchor = GridBagConstraints.WEST;
			gridBagConstraint20.gridy = 4;
			GridBagConstraints gridBagConstraint21 = new GridBagConstraints();
			gridBagConstraint21.gridx = 0;
			// Shares column 0 with the KEP info button; the 25-pixel left inset moves the label
			// past the button so both are visible side by side.
			gridBagConstraint21.insets = new Insets(4, 25, 0, 0);
			gridBagConstraint21.anchor = GridBagConstraints.WEST;
			gridBagConstraint21.gridy = 4;
			blockingPanel = new IFPanel();
			blockingPanel.setLayout(new GridBagLayout());
			blockingPanel.add(getEmployeeSharesCheckBox(), gridBagConstraints2);
			// Uses the field directly, so this method must not run before getLeftPanel has created
			// blockedUntilLabel.
			blockingPanel.add(blockedUntilLabel, gridBagConstraints3);
			blockingPanel.add(getBlockedUntilField(), gridBagConstraints4);
			blockingPanel.add(getReductionLabel(), gridBagConstraints5);
			blockingPanel.add(getEarningsLabel(), gridBagConstraint21);
			blockingPanel.add(getBlockedInfoButton(), gridBagConstraints6);
			blockingPanel.add(getKepInfoButton(), gridBagConstraint20);
			// Column 7 of row 4 holds the placeholder, which the two update methods keep visible
			// while either hint shows.
			blockingPanel.add(getPlaceholderPanel(), gridBagConstraints7);
		}
		return blockingPanel;
	}

	/** 
	 * This method initializes reductionLabel	
	 * 
	 * @return com.calbetra.swing.IFLabel 
	 */
	private IFLabel getReductionLabel() {
		if (reductionLabel == null) {
			reductionLabel = new IFLabel();
			reductionLabel.setText("Reduktion Steuerwert");
		}
		return reductionLabel;
	}

	/** 
	 * This method initializes earningsLabel	
	 * 
	 * @return com.calbetra.swing.IFLabel 
	 */
	private IFLabel getEarningsLabel() {
		if (earningsLabel == null) {
			earningsLabel = new IFLabel();
			earningsLabel.setText("Bruttoerträge KEP");
		}
		return earningsLabel;
	}

	/** 
	 * This method initializes dateLabelsPanel	
	 * 
	 * @return com.calbetra.swing.IFPanel 
	 */
	private IFPanel getDateLabelsPanel() {
		if (dateLabelsPanel == null) {
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setHgap(4);
			dateLabelsPanel = new IFPanel();
			dateLabelsPanel.setLayout(gridLayout);
			// A null constraint is fine for GridLayout; labels fill the grid left to right in add
			// order, matching the date fields below.
			dateLabelsPanel.add(getBuyDateLabel(), null);
			dateLabelsPanel.add(getEndDateLabel(), null);
		}
		return dateLabelsPanel;
	}

	/**
	 * Exposes the sell-date label text to callers outside this panel.
	 */
	public String getEndLabelText() {
		return getEndDateLabel().getText();
	}

	public void focusBuyDateField() {
		// grabFocus requests focus directly on the buy-date field.
		getBuyDateField().grabFocus();
	}

	public void focusEndField() {
		getEndDateField().grabFocus();
	}

	/**
	 * Button verweist auf Merkblatt
	 */
	private IFButton getBlockedInfoButton() {
		if (blockedInfoButton == null) {
			blockedInfoButton = new IFInfoButton();
			// The text contains a {Jahr02} token and is passed through
			// DialogUtilities.translateYears before being set; HTML entities are used for the
			// umlauts.
			blockedInfoButton.setInfoText(
				DialogUtilities.translateYears(
					"<html>" +
					"<b>Gesperrte Mitarbeiteraktien</b><br><br>" +
					"Aktien, die einer Verf&uuml;gungssperre bis zu 1 Jahr unterliegen, m&uuml;ssen nur mit 94.34 %,<br>" +
					"bis 2 Jahre mit 89.00 %, bis 3 Jahre 83.962 %, bis 4 Jahre 79.209 %, bis 5 Jahre 74.726 %<br>" +
					"des Verkehrswertes per 31.12.{Jahr02} deklariert werden.<br>" +
					"Dieser Abzug ist nicht mit dem Pauschalabzug von 30 % kumulierbar.<br>" +
					"Weitere Informationen entnehmen Sie dem Merkblatt &quot;Besteuerung von Mitarbeiteraktien<br>" +
					"bei vorzeitigem Wegfall der Sperrfrist; Ermittlung des Verm&ouml;genssteuerwertes&quot;<br>" +
					"unter www.sz.ch/steuern/weisungen_mb.</html>"));
			blockedInfoButton.setIconSize(0);
		}
		return blockedInfoButton;
	}

	/**
	 * Button mit Infos zu KEP
	 */
	private IFButton getKepInfoButton() {
		if (kepInfoButton == null) {
			kepInfoButton = new IFInfoButton();
			// Plain info text without HTML, unlike the blocked-shares info button.
			kepInfoButton.setInfoText("Rückzahlungen von Reserven aus Kapitaleinlagen (KEP) sind steuerfrei und unterliegen nicht der Verrechnungssteuer.");
			kepInfoButton.setIconSize(0);
		}
		return kepInfoButton;
	}

	/**
	 * Ausgleich der Grösse
	 */
	private IFPlaceholderPanel getPlaceholderPanel() {
		if (placeholderPanel == null) {
			placeholderPanel = new IFPlaceholderPanel();
			// The placeholder takes the withholding label as its reference component in mode 1.
			placeholderPanel.setReferenceComponent(getWithholdingLabel());
			placeholderPanel.setPlaceholderMode(1);
		}
		return placeholderPanel;
	}

}
