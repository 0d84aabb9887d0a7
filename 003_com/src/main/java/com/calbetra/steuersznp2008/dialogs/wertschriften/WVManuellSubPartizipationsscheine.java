/*
 * Builds a Swing form for one securities entry: valor number with an extended-search button, buy
 * and sell dates, piece count, price per piece, foreign exchange rate, tax value, gross yields, a
 * yes/no withholding-tax choice and the full title name. Each component is created lazily by its
 * own getter and cached in a field, and initComponents builds the whole tree by asking for the
 * left and right panels, which pull in their children. Before saving, validateRequiredFields
 * checks the piece count and title name and shows one alert listing whatever is empty. After a
 * model is attached, onModelChanged subscribes to the model element "IsKurslistenValor", and
 * valueChanged enables the dividends button only while that element holds true.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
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
 * Interne Klasse für den Dialog für Wertschriften
 */
public class WVManuellSubPartizipationsscheine extends IFPanel implements WVManuellSubIfc, ValueChangedListener {
	/**
	 * Each component field starts null and is filled on the first call of its getter, which keeps
	 * returning that same instance afterwards; building the tree in initComponents reaches each of
	 * these fields, so none stays null after construction.
	 */
	private IFDateField buyDateField = null;
	private IFIntegerField grossYieldField = null;
	private IFLabel grossYieldLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField sellDateField = null;
	private IFRadioButton noRadioButton = null;
	private IFRadioButton yesRadioButton = null;
	private JLabel grossYieldUnitLabel = null;
	private JLabel taxValueUnitLabel = null;
	private JPanel verrechnungPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField valorNumberField = null;
	private JLabel valorNumberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel withholdingLabel1 = null;
	private IFLabel withholdingLabel2 = null;
	private IFRadioPanel withholdingRadioPanel = null;
	private JPanel intermediateLeftPanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JLabel pieceLabel = null;
	private IFFloatField priceField = null;
	private IFLabel priceLabel = null;
	private IFFloatField nominalField = null;
	private IFLabel nominalLabel = null;
	private JPanel rightFillerPanel = null;
	private JPanel dateRangePanel = null;
	private JPanel dateLabelPanel = null;
	private JLabel buyDateLabel = null;
	private JLabel sellDateLabel = null;
	private IFFloatField exchangeRateField = null;
	private IFLabel exchangeRateLabel = null;
	private JPanel searchPanel = null;
	private CommandButton extendedSearchButton = null;
	/**
	 * The enabled state of this button is driven only by valueChanged, from the model element
	 * "IsKurslistenValor"; nothing else in this class enables or disables it.
	 */
	private WVZoomCommandButton dividendsButton = null;
	private WVZoomCommandButton mutationsButton = null;

	/**
	 * Creates the panel and initializes its components.
	 */
	public WVManuellSubPartizipationsscheine() {
		// The superclass is set up first so that initComponents can install the layout and add
		// children to an existing panel; the other two constructors follow the same order.
		super();
		initComponents();
	}

	/**
	 * Creates the panel and initializes its components.
	 * 
	 * @param layout the layout manager
	 */
	public WVManuellSubPartizipationsscheine(LayoutManager layout) {
		// The layout passed in does not last, because initComponents replaces it with its own
		// GridBagLayout.
		super(layout);
		initComponents();
	}

	/**
	 * Creates the panel and initializes its components.
	 * 
	 * @param layout the layout manager
	 * @param isDoubleBuffered whether the panel is double buffered
	 */
	public WVManuellSubPartizipationsscheine(LayoutManager layout,
			boolean isDoubleBuffered) {
		// Only the double-buffering flag survives; the given layout is again replaced by
		// initComponents.
		super(layout, isDoubleBuffered);
		initComponents();
	}

	public boolean validateRequiredFields() {
		// okay stays true only if both checks pass, and the message gains one line for each
		// missing entry.
		boolean okay = true;
		// The heading text only reaches the user when at least one field below turns out to be
		// missing.
		String message = "F\u00fcr diese Verm\u00f6gensart sind folgende obligatorischen Felder\n"
				+ //$NON-NLS-1$
				"noch nicht ausgef\u00fcllt:";//$NON-NLS-1$
		// A field counts as missing only when getValue() returns null; the label text is reused so
		// the alert names the field exactly as the screen shows it, e.g. both empty gives the
		// heading followed by "- Stückzahl" and "- Vollständiger Titelname" on separate lines.
		if (this.getNominalField().getValue() == null) {
			message += "\n- " + this.getNominalLabel().getText();//$NON-NLS-1$
			okay = false;
		}
		if (this.getDetailsField().getValue() == null) {
			message += "\n- " + this.getDetailsLabel().getText();//$NON-NLS-1$
			okay = false;
		}
		// One alert lists every missing field together, rather than stopping at the first one.
		if (!okay) {
			Alert.showInfo(getParentDialog(), message);
		}
		// False means the user has already been told what is missing; true returns without showing
		// anything.
		return okay;
	}

	/**
	 * This method initializes buyDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getBuyDateField() {
		// Lazy creation: the first call builds and configures the field, and every later call
		// returns the cached instance.
		if (buyDateField == null) {
			buyDateField = new IFDateField();
			buyDateField.setName("AnfangField");
			// Update mode 3 is the same mode used by every model-bound input in this panel, so all
			// fields push their values to the model in the same way.
			buyDateField.setUpdateMode(3);
			buyDateField.setModelId("Buy");
		}
		return buyDateField;
	}

	/**
	 * This method initializes buyDateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBuyDateLabel() {
		if (buyDateLabel == null) {
			buyDateLabel = new JLabel();
			buyDateLabel.setName("AnfangLabel");
			buyDateLabel.setText("Kaufdatum");
		}
		return buyDateLabel;
	}

	/**
	 * This method initializes grossYieldField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getGrossYieldField() {
		// An integer field, so gross yields are entered as whole amounts, matching the CHF unit
		// label placed beside it.
		if (grossYieldField == null) {
			grossYieldField = new IFIntegerField();
			grossYieldField.setName("BruttoertragField");
			// Eight columns is the width shared by the gross yield, tax value, price, piece count
			// and exchange rate fields, so these inputs line up at the same width.
			grossYieldField.setColumns(8);
			grossYieldField.setModelId("ReturnCHF");
			grossYieldField.setUpdateMode(3);
		}
		return grossYieldField;
	}

	/**
	 * This method initializes grossYieldLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getGrossYieldLabel() {
		if (grossYieldLabel == null) {
			grossYieldLabel = new IFLabel();
			grossYieldLabel.setName("BruttoertragLabel");
			grossYieldLabel.setText("Bruttoertr\u00e4ge");
		}
		return grossYieldLabel;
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
			// Line wrap at word boundaries works together with the scroll pane, which never
			// scrolls horizontally, so a long title breaks onto new lines instead of running off
			// to the side.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setTabTraversal(true);
			// Two rows by thirty columns sets the preferred size the scroll pane shows before any
			// scrolling is needed.
			detailsField.setRows(2);
			detailsField.setModelId("ValorInfo");
			detailsField.setUpdateMode(3);
			//Setzt die Bounds des TextAreas auf 160x120 Pixel zurück.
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
			detailsLabel.setText("Vollst\u00e4ndiger Titelname");
		}
		return detailsLabel;
	}

	/**
	 * This method initializes sellDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getSellDateField() {
		if (sellDateField == null) {
			sellDateField = new IFDateField();
			sellDateField.setName("EndeField");
			sellDateField.setUpdateMode(3);
			sellDateField.setModelId("Sell");
		}
		return sellDateField;
	}

	/**
	 * This method initializes sellDateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSellDateLabel() {
		if (sellDateLabel == null) {
			sellDateLabel = new JLabel();
			sellDateLabel.setName("EndeLabel");
			sellDateLabel.setText("Verkaufsdatum");
		}
		return sellDateLabel;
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
			// The exchange rate accepts up to six decimal places, more than the price (three) or
			// the piece count (four).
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
	private IFLabel getExchangeRateLabel() {
		if (exchangeRateLabel == null) {
			exchangeRateLabel = new IFLabel();
			exchangeRateLabel.setName("FremdwaehrungskursLabel");
			exchangeRateLabel.setText("Fremdw\u00e4hrungskurs");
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
			// The yes/no buttons are grouped by the withholding radio panel that contains them,
			// not here.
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
	 * This method initializes grossYieldUnitLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getGrossYieldUnitLabel() {
		if (grossYieldUnitLabel == null) {
			grossYieldUnitLabel = new JLabel();
			grossYieldUnitLabel.setName("JLabel");
			grossYieldUnitLabel.setText("CHF");
		}
		return grossYieldUnitLabel;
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
	 * This method initializes taxValueUnitLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTaxValueUnitLabel() {
		if (taxValueUnitLabel == null) {
			taxValueUnitLabel = new JLabel();
			taxValueUnitLabel.setName("JLabel5");
			taxValueUnitLabel.setText("CHF");
		}
		return taxValueUnitLabel;
	}

	/**
	 * This method initializes dateLabelPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDateLabelPanel() {
		// dateLabelPanel and dateRangePanel use identical one-row, two-column grids with a 4 pixel
		// gap, so each date label sits exactly above its date field.
		if (dateLabelPanel == null) {
			dateLabelPanel = new JPanel();
			dateLabelPanel.setName("JPanel");
			dateLabelPanel.setLayout(createDateLabelLayout());
			// The recursive getDateLabelPanel() call returns the instance assigned two lines
			// above; that assignment must come before these calls, or the getter would recurse
			// without end.
			getDateLabelPanel().add(getBuyDateLabel(), getBuyDateLabel().getName());
			getDateLabelPanel().add(getSellDateLabel(), getSellDateLabel().getName());
		}
		return dateLabelPanel;
	}

	/**
	 * This method initializes dateRangePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDateRangePanel() {
		if (dateRangePanel == null) {
			dateRangePanel = new JPanel();
			dateRangePanel.setName("JPanel2");
			dateRangePanel.setLayout(createDateRangeLayout());
			// Buy date goes into the first cell and sell date into the second, the same order as
			// the labels in dateLabelPanel.
			getDateRangePanel().add(getBuyDateField(), getBuyDateField().getName());
			getDateRangePanel().add(getSellDateField(), getSellDateField().getName());
		}
		return dateRangePanel;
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
			// Two stacked labels form the caption "Verrechnungs-" / "steuerabzug" shown beside the
			// yes/no radio panel.
			verrechnungPanel.setLayout(createVerrechnungLayout());
			getVerrechnungPanel().add(getWithholdingLabel1(), getWithholdingLabel1().getName());
			getVerrechnungPanel().add(getWithholdingLabel2(), getWithholdingLabel2().getName());
		}
		return verrechnungPanel;
	}

	/**
	 * This method creates the layout of verrechnungPanel
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout createVerrechnungLayout() {
		// new GridLayout() starts with one row and any number of columns; after setRows(2), AWT
		// derives the column count from the component count, so the two labels give two rows of
		// one column and appear one above the other.
		GridLayout layout = new GridLayout();
		layout.setRows(2);
		return layout;
	}

	/**
	 * This method creates the layout of dateLabelPanel
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout createDateLabelLayout() {
		// One row, two columns: the buy date label fills the left cell and the sell date label the
		// right one.
		GridLayout layout = new GridLayout(1, 2);
		layout.setHgap(4);
		return layout;
	}

	/**
	 * This method creates the layout of dateRangePanel
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout createDateRangeLayout() {
		// Must stay identical to createDateLabelLayout, otherwise the date fields would no longer
		// sit under their labels.
		GridLayout layout = new GridLayout(1, 2);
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
			// With horizontal scrolling disabled, the text area is held to the viewport width,
			// which is what makes its line wrap take effect.
			detailsScrollPane
					.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// The text area is shown through the viewport rather than added directly, so extra
			// lines scroll vertically.
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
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
			// The model id ties this field to the per-piece price value in the model.
			priceField.setModelId("UnitTaxable");
			priceField.setUpdateMode(3);
			// The price per piece accepts up to three decimal places.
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
			priceLabel.setText("Kurswert je Stk");
		}
		return priceLabel;
	}

	/**
	 * This method initializes nominalField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getNominalField() {
		if (nominalField == null) {
			nominalField = new IFFloatField();
			nominalField.setName("NennwertField");
			nominalField.setModelId("Amount");
			nominalField.setUpdateMode(3);
			// The piece count allows up to four decimal places and needs none, so fractional
			// holdings can be entered as well as whole counts.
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
			nominalLabel.setText("St\u00fcckzahl");
		}
		return nominalLabel;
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
			// These constraints place the search panel at row 1, column 1, directly under the
			// valor number label; it is used at the end of this block.
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 1;
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.gridwidth = 2;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.insets = new java.awt.Insets(0, 0, 1, 0);
			// Row 0: the valor number label spans two columns, anchored to the bottom so it sits
			// close to the search field below.
			getLeftPanel().add(getValorNumberLabel(), gridBagConstraints14);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 4;
			gridBagConstraints15.gridwidth = 2;
			gridBagConstraints15.fill = GridBagConstraints.BOTH;
			gridBagConstraints15.weighty = 2.0D;
			gridBagConstraints15.insets = new Insets(0, 0, 3, 0);
			// Row 4 holds an empty spacer panel with weighty 2, the same weight as the details
			// scroll pane in row 6, so extra height is split evenly between them, e.g. 40 spare
			// pixels give 20 to each.
			getLeftPanel().add(getIntermediateLeftPanel(), gridBagConstraints15);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 5;
			gridBagConstraints16.gridwidth = 2;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.insets = new java.awt.Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 6;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.fill = GridBagConstraints.BOTH;
			gridBagConstraints17.weighty = 2.0D;
			// The details label is added at row 5, just above the scroll pane at row 6, which
			// stretches in both directions.
			leftPanel.add(getDetailsLabel(), gridBagConstraints16);
			getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints17);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 3;
			gridBagConstraints18.gridwidth = 2;
			gridBagConstraints18.fill = GridBagConstraints.BOTH;
			gridBagConstraints18.weightx = 1.0D;
			gridBagConstraints18.insets = new Insets(0, 0, 3, 0);
			// Row 3 holds the two date fields, directly under the row 2 date labels, with 3 pixels
			// below before the spacer.
			getLeftPanel().add(getDateRangePanel(), gridBagConstraints18);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.fill = GridBagConstraints.BOTH;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.insets = new java.awt.Insets(3, 0, 1, 0);
			// Row 2 carries 3 pixels of top inset to separate the date labels from the search row
			// above.
			getLeftPanel().add(getDateLabelPanel(), gridBagConstraints22);
			//Suchfunktion als Panel
			leftPanel.add(getSearchPanel(), gridBagConstraints21);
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
			// gridBagConstraints24 puts the mutations button at row 1, column 1, right-aligned
			// between the piece count label and its field.
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.insets = new java.awt.Insets(0, 0, 4, 4);
			gridBagConstraints24.anchor = GridBagConstraints.EAST;
			gridBagConstraints24.gridy = 1;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.anchor = GridBagConstraints.EAST;
			gridBagConstraints23.insets = new java.awt.Insets(0, 0, 4, 4);
			gridBagConstraints23.gridy = 1;
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
			// Row 1: piece count label in column 0, field in column 2 taking the extra width, and
			// the "Stk" unit in column 3.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 4, 4);
			getTopRightPanel().add(getNominalLabel(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 2;
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.gridwidth = 2;
			gridBagConstraints25.insets = new java.awt.Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 4, 0);
			// Row 2: the price label spans columns 0 and 1, so no button sits between it and the
			// price field in column 2.
			topRightPanel.add(getPriceLabel(), gridBagConstraints25);
			topRightPanel.add(getNominalField(), gridBagConstraints);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new java.awt.Insets(0, 4, 4, 0);
			topRightPanel.add(getPriceField(), gridBagConstraints1);
			// Row 4 holds the filler panel with weight 1 in both directions; it takes all spare
			// space so rows 1 to 3 stay packed at the top.
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 4;
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.weighty = 1.0D;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.insets = new java.awt.Insets(4, 4, 4, 4);
			topRightPanel.add(getPieceLabel(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.insets = new java.awt.Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.gridy = 3;
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.insets = new java.awt.Insets(0, 0, 4, 0);
			topRightPanel.add(getRightFillerPanel(), gridBagConstraints12);
			// Row 3: exchange rate label and field, laid out like the price row above.
			topRightPanel.add(getExchangeRateLabel(), gridBagConstraints13);
			topRightPanel.add(getExchangeRateField(), gridBagConstraints19);
			// Added last, with the constraints prepared at the start of this method.
			topRightPanel.add(getMutationsButton(), gridBagConstraints24);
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
			// gridBagConstraints26 places the dividends button at row 3, column 1, between the
			// gross yield label and field, centered by the default anchor.
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 1;
			gridBagConstraints26.gridy = 3;
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.insets = new java.awt.Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 4, 4);
			// Row 2: the tax value label in column 0, field in column 2 and "CHF" in column 3.
			rightPanel.add(getTaxValueUnitLabel(), gridBagConstraints5);
			getRightPanel().add(getTaxValueLabel(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new java.awt.Insets(0, 0, 4, 4);
			rightPanel.add(getTaxValueField(), gridBagConstraints8);
			getRightPanel().add(getGrossYieldLabel(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new java.awt.Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.insets = new java.awt.Insets(0, 4, 4, 0);
			// Row 3 mirrors row 2 for gross yields: field in column 2, "CHF" unit in column 3.
			rightPanel.add(getGrossYieldField(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 4;
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.insets = new java.awt.Insets(0, 0, 0, 4);
			rightPanel.add(getGrossYieldUnitLabel(), gridBagConstraints11);
			// Row 4: the two-line withholding caption sits in column 0, next to the yes/no radio
			// panel in columns 2 and 3.
			getRightPanel().add(getVerrechnungPanel(), gridBagConstraints20);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.insets = new java.awt.Insets(2, 0, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.gridwidth = 4;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 6, 0);
			rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints21);
			// Row 0 is the only row with vertical weight, so all spare height in the right panel
			// goes to the top right panel, where its filler absorbs it.
			rightPanel.add(getTopRightPanel(), gridBagConstraints4);
			rightPanel.add(getDividendsButton(), gridBagConstraints26);
		}
		return rightPanel;
	}

	/**
	 * This method initializes rightFillerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightFillerPanel() {
		if (rightFillerPanel == null) {
			rightFillerPanel = new JPanel();
			rightFillerPanel.setName("RechtsFuellPanel");
			// A null layout with no children: the panel only takes up space.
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
			// Not editable, so the user cannot type a tax value; the field only displays what its
			// model element holds.
			taxValueField.setEditable(false);
			taxValueField.setColumns(8);
			taxValueField.setModelId("TaxableCHF");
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
			// Value type, model id and update mode tie the yes/no selection to a single model
			// value rather than one per button.
			withholdingRadioPanel.setValueType(1);
			withholdingRadioPanel.setModelId("Rubrik");
			withholdingRadioPanel.setUpdateMode(3);
			withholdingRadioPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.insets = new Insets(0, 4, 0, 0);
			// "Nein" goes first at column 0; "Ja" follows in column 1.
			getWithholdingRadioPanel().add(getNoRadioButton(), gridBagConstraints12);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.insets = new Insets(0, 4, 0, 0);
			// weightx 1 on the second button pushes all spare width to its right, keeping both
			// buttons together on the left.
			getWithholdingRadioPanel().add(getYesRadioButton(), gridBagConstraints13);
		}
		return withholdingRadioPanel;
	}

	/**
	 * This method initializes intermediateLeftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getIntermediateLeftPanel() {
		if (intermediateLeftPanel == null) {
			intermediateLeftPanel = new JPanel();
			intermediateLeftPanel.setName("ZwischenPanelLinks");
			// Nothing is added to this panel in this class; in the left panel it only serves as
			// stretchable space.
			intermediateLeftPanel.setLayout(new GridBagLayout());
		}
		return intermediateLeftPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initComponents() {
		setName("WVManuellSubKonti");
		setLayout(new GridBagLayout());
		// The initial size is 573 by 314 pixels, kept until a parent layout resizes the panel.
		setSize(573, 314);
		GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
		gridBagConstraints39.gridx = 1;
		gridBagConstraints39.gridy = 0;
		gridBagConstraints39.gridheight = 7;
		gridBagConstraints39.fill = GridBagConstraints.BOTH;
		gridBagConstraints39.weightx = 1.0D;
		gridBagConstraints39.weighty = 1.0D;
		gridBagConstraints39.insets = new Insets(0, 12, 0, 0);
		// The right panel sits in column 1, spans seven rows and has a 12 pixel left gap; both
		// panels have weightx 1, so extra width is split evenly between left and right.
		add(getRightPanel(), gridBagConstraints39);
		GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
		gridBagConstraints40.gridx = 0;
		gridBagConstraints40.gridy = 0;
		gridBagConstraints40.fill = GridBagConstraints.BOTH;
		gridBagConstraints40.weightx = 1.0D;
		gridBagConstraints40.weighty = 1.0D;
		// The left panel in column 0 also takes weighty 1, so both columns grow in height with the
		// panel.
		add(getLeftPanel(), gridBagConstraints40);
		// These getter calls have already created the fields, which the direct field accesses just
		// below rely on; moving those accesses above the panel construction would dereference
		// null.
		getTaxValueField().setInputVerifier(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
		getGrossYieldField().setInputVerifier(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
		//Damit diese Felder initial leer anzeigen 
		taxValueField.setEmptyValue(Double.NaN);
		grossYieldField.setEmptyValue(Double.NaN);
	}

	/*
	 * ===== Für die Aktivierung des Dividenden-Buttons =====
	 */
	public void onModelChanged() {
		// The model must contain an element named "IsKurslistenValor", otherwise the listener
		// registration fails on a null reference.
		ValueModel container = getModel().findElement("IsKurslistenValor");//$NON-NLS-1$
		container.addValueChangedListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
	 * ===== Für die Aktivierung des Dividenden-Buttons =====
	 */
	public void valueChanged(ValueChangedEvent event) {
		ValueModel container = getModel().findElement("IsKurslistenValor");//$NON-NLS-1$
		// The element is looked up again and compared by identity, so change events from any other
		// source are ignored.
		if (container == event.getSource()) {
			// Only a Boolean true enables the button; false, null or a value of another type
			// disables it.
			boolean enabled = new Boolean(true).equals(container.getCurrentValue());
			getDividendsButton().setEnabled(enabled);
		}
	}

	/**
	 * This method initializes searchPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSearchPanel() {
		if (searchPanel == null) {
			// The extended-search button goes into column 1 at its preferred size.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			// weightx 1 lets the valor number field take all spare width in the search row, while
			// the button keeps its own size.
			gridBagConstraints.weightx = 1;
			searchPanel = new JPanel();
			searchPanel.setLayout(new GridBagLayout());
			searchPanel.add(getValorNumberField(), gridBagConstraints);
			searchPanel.add(getExtendedSearchButton(), gridBagConstraints1);
		}
		return searchPanel;
	}

	/**
	 * This method initializes extendedSearchButton
	 * 
	 * @return com.calbetra.steuer.wv.CommandButton
	 */
	private CommandButton getExtendedSearchButton() {
		if (extendedSearchButton == null) {
			extendedSearchButton = new CommandButton();
			extendedSearchButton.setText("Erweiterte Suche");
			// No listener is attached in this class; the "SEARCH" action command is what
			// identifies this button's action to whatever handles it.
			extendedSearchButton.setActionCommand("SEARCH");
		}
		return extendedSearchButton;
	}

	/**
	 * This method initializes dividendsButton
	 * 
	 * @return com.calbetra.steuersznp2008.dialogs.wertschriften.WVZoomCommandButton
	 */
	private WVZoomCommandButton getDividendsButton() {
		if (dividendsButton == null) {
			dividendsButton = new WVZoomCommandButton();
			dividendsButton.setIconSize(0);
			// The action command "DIVIDENDS" identifies this button; it can only fire while
			// valueChanged has enabled it.
			dividendsButton.setActionCommand("DIVIDENDS");
		}
		return dividendsButton;
	}

	/**
	 * This method initializes mutationsButton
	 * 
	 * @return com.calbetra.steuersznp2008.dialogs.wertschriften.WVZoomCommandButton
	 */
	private WVZoomCommandButton getMutationsButton() {
		if (mutationsButton == null) {
			mutationsButton = new WVZoomCommandButton();
			mutationsButton.setIconSize(0);
			// The action command "MUTATIONS" identifies this button; unlike the dividends button,
			// its enabled state is not changed anywhere in this class.
			mutationsButton.setActionCommand("MUTATIONS");
		}
		return mutationsButton;
	}
}
