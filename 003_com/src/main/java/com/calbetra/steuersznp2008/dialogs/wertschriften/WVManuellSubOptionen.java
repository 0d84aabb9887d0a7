/*
 * Lays out a Swing form for one security entry. Its fields are tied to a model by string model
 * ids: a valor number, buy and sell dates, a description, an amount with a unit-type choice,
 * price, foreign exchange rate, tax value, gross yield, a yes/no radio pair, and an
 * employee-options checkbox with a lock date. Every constructor calls initComponents, which builds
 * a left column, a right column and a bottom lock row through lazy getters that create each widget
 * once and cache it in a field. onModelChanged subscribes the panel to the model's ValorKind
 * element, so valueChanged can swap the checks on the tax value and gross yield fields depending
 * on whether the kind is "OP". The mutations button's command is handled in executeCommand by
 * opening a dialog on the model, which must then be a Valor.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuer.wv.Valor;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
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

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The panel is wired as a listener in two places: onModelChanged adds it as a ValueChangedListener
 * on the ValorKind element, and initComponents adds it as an action listener on the mutations
 * button.
 */
public class WVManuellSubOptionen extends IFPanel implements WVManuellSubIfc , ValueChangedListener {
	/**
	 * These three texts are the entries of the amount-type combo, added in this order by
	 * initComponents, so their order there fixes each entry's index.
	 */
	protected final static String nominalValueOption = "Nennwert"; 
	protected final static String quantityOption = "St\u00fcckzahl"; 
	protected final static String balanceOption = "Saldo";
	
	/**
	 * Every widget field starts as null and is filled by its private getter on first call; code
	 * that reads a field directly instead of through its getter depends on that getter having
	 * already run.
	 */
	private IFDateField buyDateField = null;
	private IFIntegerField grossYieldField = null;
	private IFLabel grossYieldLabel = null;
	private IFTextArea detailsArea = null;
	private JLabel detailsLabel = null;
	private IFDateField sellDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel chfLabel = null;
	private JLabel chfSuffixLabel = null;
	private JPanel settlementPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField numberField = null;
	private JLabel numberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel settlementLabel1 = null;
	private IFLabel settlementLabel2 = null;
	private IFRadioPanel settlementRadioPanel = null;
	private JPanel middleLeftPanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private IFFloatField priceField  = null;
	private IFLabel priceLabel = null;
	private IFFloatField nominalValueField = null;
	private JPanel rightFillerPanel = null;
	private JPanel dateFieldsPanel = null;
	private JPanel dateLabelsPanel = null;
	private javax.swing.JLabel buyDateLabel = null;
	private javax.swing.JLabel sellDateLabel = null;
	private IFComboBox nominalValueCombo = null;
	private IFFloatField foreignRateField = null;
	private IFLabel foreignRateLabel = null;
	private WVUnitTypeLabel unitTypeLabel = null;
	private CommandButton searchButton = null;
	private com.calbetra.steuersznp2008.dialogs.wertschriften.WVZoomCommandButton dividendsButton = null;
	private com.calbetra.steuersznp2008.dialogs.wertschriften.WVZoomCommandButton mutationsButton = null;
	private IFPanel lockPanel = null;
	private IFCheckBox employeeCheckBox = null;
	private IFLabel lockUntilLabel = null;
	private IFDateField lockDateField = null;

	/**
	 * This is the default constructor
	 */
	public WVManuellSubOptionen() {
		// initComponents runs only after the superclass constructor, so the IFPanel is fully built
		// before children are added and setLayout is called on it.
		super();
		initComponents();
	}

	/**
	 * This is the constructor.
	 */
	public WVManuellSubOptionen(java.awt.LayoutManager layout) {
		// The layout passed here is replaced, because initComponents calls setLayout with a new
		// GridBagLayout; the argument only matters for what the superclass constructor does with
		// it.
		super(layout);
		initComponents();
	}

	/**
	 * This is the constructor.
	 */
	public WVManuellSubOptionen(java.awt.LayoutManager layout,
	                         boolean doubleBuffered) {
		// doubleBuffered reaches the superclass unchanged, while the layout argument is again
		// overridden by initComponents.
		super(layout, doubleBuffered);
		initComponents();
	}

	/**
	 * Returns true without looking at any field, so a caller checking required input always sees
	 * this panel as complete.
	 */
	public boolean validateRequiredFields() {
		return true;
	}

	/**
	 * This method initializes buyDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getBuyDateField() {
		// The first call builds and configures the field and later calls return the same instance,
		// which is why other methods can call a getter several times and still refer to one
		// component.
		if (buyDateField == null) {
			buyDateField = new IFDateField();
			buyDateField.setName("AnfangField");
			buyDateField.setUpdateMode(3);
			// Model ids are plain strings that the compiler does not check, like the "ValorKind"
			// key read in valueChanged, so renaming a model value needs the matching change here.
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
			buyDateLabel = new javax.swing.JLabel();
			buyDateLabel.setName("AnfangLabel");
			buyDateLabel.setText("Kaufdatum/Emission");
		}
		return buyDateLabel;
	}

	/**
	 * This method initializes grossYieldField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGrossYieldField() {
		// Eight columns wide; its empty value is set to NaN later in initComponents, and its value
		// checker is chosen in valueChanged according to the ValorKind.
		if (grossYieldField == null) {
			grossYieldField = new IFIntegerField();
			grossYieldField.setName("BruttoertragField");
			grossYieldField.setUpdateMode(3);
			grossYieldField.setModelId("ReturnCHF");
			grossYieldField.setColumns(8);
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
			grossYieldLabel.setText("Bruttoerträge");
		}
		return grossYieldLabel;
	}

	/**
	 * This method initializes detailsArea
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getDetailsArea() {
		if (detailsArea == null) {
			detailsArea = new IFTextArea();
			detailsArea.setName("DetailsField");
			// Word wrapping with 30 columns and 2 rows sets the area's preferred size; the area is
			// shown only inside detailsScrollPane, whose horizontal scrollbar is off, so long text
			// wraps at word boundaries and scrolls vertically.
			detailsArea.setLineWrap(true);
			detailsArea.setWrapStyleWord(true);
			detailsArea.setColumns(30);
			detailsArea.setLineWrap(true);
			detailsArea.setRows(2);
			detailsArea.setUpdateMode(3);
			detailsArea.setModelId("ValorInfo");
			detailsArea.setBounds(0, 0, 160, 120);
		}
		return detailsArea;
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
			detailsLabel.setText("Bezeichnung");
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
			sellDateLabel = new javax.swing.JLabel();
			sellDateLabel.setName("EndeLabel");
			sellDateLabel.setText("Verkauf/Verfall");
		}
		return sellDateLabel;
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
			// Allows up to six fraction digits for the rate, against three for the price field and
			// four for the amount field, so a rate such as 1.234567 is shown in full.
			foreignRateField.setMaximumFractionDigits(6);
			foreignRateField.setUpdateMode(3);
			foreignRateField.setModelId("ConversionFactor");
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
	 * This method initializes noButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new IFRadioButton();
			noButton.setName("IFRadioButton1");
			noButton.setText("Nein");
		}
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

	/**
	 * This method initializes chfSuffixLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getChfSuffixLabel() {
		if (chfSuffixLabel == null) {
			chfSuffixLabel = new JLabel();
			chfSuffixLabel.setName("JLabel5");
			chfSuffixLabel.setText("CHF");
		}
		return chfSuffixLabel;
	}

	/**
	 * This method initializes dateLabelsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDateLabelsPanel() {
		// The labels panel and the fields panel use matching one-row, two-column grids with a 4
		// pixel gap, so once they are stacked in leftPanel rows 2 and 3 each date label sits above
		// its own field.
		if(dateLabelsPanel == null) {
			dateLabelsPanel = new JPanel();
			dateLabelsPanel.setName("JPanel");
			dateLabelsPanel.setLayout(createLabelPanelLayout());
			// GridLayout ignores the name passed as constraint and fills cells in the order
			// components are added, so the buy label lands in the left cell because it is added
			// first; swapping these two lines swaps the columns.
			dateLabelsPanel.add(getBuyDateLabel(), getBuyDateLabel().getName());
			dateLabelsPanel.add(getSellDateLabel(), getSellDateLabel().getName());	
		}
		return dateLabelsPanel;
	}

	/**
	 * This method initializes dateFieldsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDateFieldsPanel() {
		if(dateFieldsPanel == null) {
			dateFieldsPanel = new JPanel();
			dateFieldsPanel.setName("JPanel2");
			dateFieldsPanel.setLayout(createDatePanelLayout());
			// Added in the same order as the labels in getDateLabelsPanel; keeping both orders
			// equal keeps the buy label over the buy field and the sell label over the sell field.
			dateFieldsPanel.add(getBuyDateField(), getBuyDateField().getName());
			dateFieldsPanel.add(getSellDateField(), getSellDateField().getName());
			
		}
		return dateFieldsPanel;
	}

	/**
	 * creates the layout for the date fields
	 * @return GridLayout
	 */
	private GridLayout createDatePanelLayout() {
		// Builds a new GridLayout on each call: GridLayout(1,2) means one row and two columns,
		// with 4 pixels between them, the same shape createLabelPanelLayout gives the labels.
		GridLayout dateLayout = null;
		dateLayout = new java.awt.GridLayout(1,2);
		dateLayout.setHgap(4);
		return dateLayout;
	}

	/**
	 * This method initializes settlementPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSettlementPanel() {
		// Stacks the two halves of the hyphenated label text, Verrechnungs- over steuerabzug, so
		// the long word occupies two short lines in column 0 of rightPanel's last row.
		if(settlementPanel == null) {
			settlementPanel = new JPanel();
			settlementPanel.setName("JPanel3");
			settlementPanel.setLayout(createTwoRowLayout());
			settlementPanel.add(getSettlementLabel1(), getSettlementLabel1().getName());
			settlementPanel.add(getSettlementLabel2(), getSettlementLabel2().getName());
		}
		return settlementPanel;
	}

	/**
	 * @return GridLayout
	 */
	private GridLayout createTwoRowLayout() {
		// The no-argument GridLayout starts with one row and zero columns; after setRows(2) the
		// column count stays zero, which GridLayout treats as "as many as needed", so the two
		// labels fill two rows of one column each.
		GridLayout settlementLayout = null;
		settlementLayout = new GridLayout();
		settlementLayout.setRows(2);
		return settlementLayout;
	}

	/**
	 * creates the layout for the date labels
	 * @return GridLayout
	 */
	private GridLayout createLabelPanelLayout() {
		GridLayout labelLayout;
		labelLayout = new java.awt.GridLayout(1,2);
		labelLayout.setHgap(4);
		return labelLayout;
	}

	/**
	 * This method initializes detailsScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getDetailsScrollPane() {
		// leftPanel adds this scroll pane, not the text area itself; the getter installs the area
		// as the viewport view, so the area is created together with the pane.
		if (detailsScrollPane == null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			detailsScrollPane.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			detailsScrollPane.setViewportView(getDetailsArea());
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

	/**
	 * This method initializes nominalValueCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getNominalValueCombo() {
		// The combo gets its three entries only in initComponents, after all panels are built, so
		// it is still empty right after this getter; it sits in row 1 of topRightPanel beside
		// nominalValueField, whose model id is Amount.
		if (nominalValueCombo == null) {
			nominalValueCombo = new IFComboBox();
			nominalValueCombo.setName("NennwertCombo");
			nominalValueCombo.setModelId("AmountType");
			nominalValueCombo.setSelectionMode(0);
			nominalValueCombo.setUpdateMode(3);
		}
		return nominalValueCombo;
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
			nominalValueField.setMinimumFractionDigits(0);
			nominalValueField.setColumns(8);
			nominalValueField.setMaximumFractionDigits(4);
			// The tax value and gross yield fields receive the same Double.NaN empty value, but in
			// initComponents rather than in their getters.
			nominalValueField.setEmptyValue(Double.NaN);
		}
		return nominalValueField;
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
			numberField.setModelId("ValorNumber");
			numberField.setUpdateMode(3);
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
		// Resulting rows: 0 the number label, 1 the number field plus the search button at column
		// 4, 2 the date labels, 3 the date fields, 4 the empty middleLeftPanel, 5 the description
		// label, 6 the description scroll pane spanning five columns. The constraint objects are
		// declared in no row order, so read their gridx and gridy values rather than their names.
		if (leftPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
			gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 5;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new java.awt.Insets(0,0,1,0);
			java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
			gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 6;
			// Rows 4 and 6 both carry weighty 2.0 and no other row here has vertical weight, so
			// extra height is split evenly between the empty middle panel and the description
			// area; for example, 80 spare pixels give 40 to each.
			gridBagConstraints9.weighty = 2.0;
			gridBagConstraints9.gridwidth = 5;
			java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new java.awt.Insets(4,0,0,0);
			gridBagConstraints11.gridx = 3;
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridwidth = 1;
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new java.awt.Insets(4,4,0,0);
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 1;
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(0,0,1,0);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new java.awt.Insets(0,0,0,4);
			gridBagConstraints1.weightx = 1.0D;
			// Fill NONE with a WEST anchor keeps the label at its natural width at the left of its
			// two-column span.
			leftPanel.add(getNumberLabel(), gridBagConstraints);
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints8.weighty = 2.0;
			gridBagConstraints8.insets = new java.awt.Insets(0,0,3,0);
			leftPanel.add(getNumberField(), gridBagConstraints1);
			// middleLeftPanel never gets children, so in row 4 it only takes up space.
			leftPanel.add(getMiddleLeftPanel(), gridBagConstraints8);
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new java.awt.Insets(0,0,3,0);
			leftPanel.add(getDateFieldsPanel(), gridBagConstraints7);
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new java.awt.Insets(3,0,1,0);
			leftPanel.add(getDateLabelsPanel(), gridBagConstraints6);
			// The search button sits at column 4 of row 1 with no weight, so it keeps its
			// preferred size while the number field in column 0 takes the extra width; a SEARCH
			// command reaching executeCommand falls through to the superclass.
			leftPanel.add(getSearchButton(), gridBagConstraints2);
			leftPanel.add(getDetailsScrollPane(), gridBagConstraints9);
			leftPanel.add(getDetailsLabel(), gridBagConstraints10);
		}
		return leftPanel;
	}

	/**
	 * This method initializes topRightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTopRightPanel() {
		// Resulting rows: 1 holds the amount-type combo (column 0), the mutations button (column
		// 1) and the amount field (column 2); 2 the price label and field plus the unit type label
		// in column 3; 3 the foreign rate label and field; 4 the filler panel. No component uses
		// row 0, so it takes no height.
		if (topRightPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints6.insets = new java.awt.Insets(0,0,4,4);
			gridBagConstraints6.gridy = 1;
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.insets = new java.awt.Insets(0,4,4,0);
			gridBagConstraints5.gridy = 2;
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.insets = new java.awt.Insets(0,0,4,4);
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new java.awt.Insets(0,0,4,0);
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new java.awt.Insets(0,0,4,0);
			topRightPanel.add(getPriceLabel(), gridBagConstraints4);
			topRightPanel.add(getNominalValueField(), gridBagConstraints3);
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new java.awt.Insets(4,4,4,4);
			topRightPanel.add(getPriceField(), gridBagConstraints2);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(0,0,4,4);
			// The filler is the only component here with vertical weight, so it absorbs all extra
			// height and keeps rows 1 to 3 packed at the top.
			topRightPanel.add(getRightFillerPanel(), gridBagConstraints);
			topRightPanel.add(getNominalValueCombo(), gridBagConstraints1);
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.insets = new java.awt.Insets(0,0,4,4);
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new java.awt.Insets(0,0,4,0);
			topRightPanel.add(getForeignRateLabel(), gridBagConstraints7);
			topRightPanel.add(getForeignRateField(), gridBagConstraints8);
			topRightPanel.add(getUnitTypeLabel(), gridBagConstraints5);
			topRightPanel.add(getMutationsButton(), gridBagConstraints6);
		}
		return topRightPanel;
	}

	/**
	 * This method initializes rightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightPanel() {
		// Resulting rows: 0 topRightPanel across five columns; 2 the tax value label, field and a
		// CHF label; 3 the gross yield label, the dividends button at column 1, the field and
		// another CHF label; 4 the two-line settlement label and the yes/no radio panel spanning
		// columns 2 and 3. Row 1 holds nothing.
		if (rightPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 3;
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
			gridBagConstraints18.gridx = 3;
			gridBagConstraints18.gridy = 2;
			gridBagConstraints18.insets = new java.awt.Insets(0,4,4,0);
			java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 2;
			gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints17.insets = new java.awt.Insets(0,0,4,4);
			// chfSuffixLabel goes beside the tax value field in row 2, while chfLabel is added
			// beside the gross yield field in row 3.
			rightPanel.add(getChfSuffixLabel(), gridBagConstraints18);
			rightPanel.add(getTaxValueLabel(), gridBagConstraints17);
			java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 2;
			gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints16.insets = new java.awt.Insets(0,0,4,0);
			java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints15.insets = new java.awt.Insets(0,0,4,4);
			rightPanel.add(getTaxValueField(), gridBagConstraints16);
			rightPanel.add(getGrossYieldLabel(), gridBagConstraints15);
			java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 3;
			gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.insets = new java.awt.Insets(0,0,4,0);
			java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.insets = new java.awt.Insets(0,4,4,0);
			rightPanel.add(getGrossYieldField(), gridBagConstraints14);
			java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 4;
			gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.insets = new java.awt.Insets(0,0,0,4);
			rightPanel.add(getChfLabel(), gridBagConstraints13);
			rightPanel.add(getSettlementPanel(), gridBagConstraints10);
			java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new java.awt.Insets(2,0,0,0);
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 5;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new java.awt.Insets(0,0,6,0);
			rightPanel.add(getSettlementRadioPanel(), gridBagConstraints9);
			// topRightPanel is the only child with vertical weight, so it takes all extra height
			// while rows 2 to 4 keep their preferred heights below it, separated by its 6 pixel
			// bottom inset.
			rightPanel.add(getTopRightPanel(), gridBagConstraints);
			// This button's DIVIDENDS command is not matched in executeCommand; if it reaches that
			// method it goes on to the superclass.
			rightPanel.add(getDividendsButton(), gridBagConstraints12);
		}
		return rightPanel;
	}

	/**
	 * This method initializes rightFillerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightFillerPanel() {
		// An empty panel with no layout manager, used only as a stretchable spacer in row 4 of
		// topRightPanel.
		if(rightFillerPanel == null) {
			rightFillerPanel = new JPanel();
			rightFillerPanel.setName("RechtsFuellPanel");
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
		if(taxValueField == null) {
			taxValueField = new IFIntegerField();
			taxValueField.setName("SteuerwertField");
			// Not editable by the user, yet valueChanged still installs a value checker on it
			// whenever the ValorKind is not OP.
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
	 * This method initializes settlementLabel1	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getSettlementLabel1() {
		if(settlementLabel1 == null) {
			settlementLabel1 = new IFLabel();
			settlementLabel1.setName("Verrechnungslabel1");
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
		if(settlementLabel2 == null) {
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
		// No is added at column 0 and Yes at column 1; only Yes has weightx 1.0, so extra width
		// collects to its right and both buttons stay together on the left.
		if(settlementRadioPanel == null) {
			settlementRadioPanel = new IFRadioPanel();
			settlementRadioPanel.setName("VerrechnungsRadioButtons");
			settlementRadioPanel.setValueType(1);
			settlementRadioPanel.setLayout(new java.awt.GridBagLayout());
			settlementRadioPanel.setUpdateMode(3);
			settlementRadioPanel.setModelId("Rubrik");
			GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints19.insets = new java.awt.Insets(0,4,0,0);
			settlementRadioPanel.add(getNoButton(), gridBagConstraints19);
			GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.insets = new java.awt.Insets(0,4,0,0);
			settlementRadioPanel.add(getYesButton(), gridBagConstraints20);
		}
		return settlementRadioPanel;
	}

	/**
	 * This method initializes middleLeftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMiddleLeftPanel() {
		// Gets a GridBagLayout but no children anywhere in this class, so in leftPanel row 4 it
		// serves as a vertical spacer that shares extra height with the description area.
		if(middleLeftPanel == null) {
			middleLeftPanel = new JPanel();
			middleLeftPanel.setName("ZwischenPanelLinks");
			middleLeftPanel.setLayout(new java.awt.GridBagLayout());
		}
		return middleLeftPanel;
	}

	/**
	 * This method initializes itself
	 */
	private void initComponents() {
		// Main grid: the left panel at column 0 row 0, the lock panel beneath it at row 1, and the
		// right panel at column 2 spanning seven rows, with a 12 pixel left inset as the gap
		// between the columns. The left and right panels both have weightx and weighty of 1.0, so
		// extra space is shared between them.
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridheight = 7;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(0,12,0,0);
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 1;
		this.setName("WVManuellSubKonti");
		this.setLayout(new java.awt.GridBagLayout());
		// Sets an initial size of 573 by 314 pixels; a parent's layout manager can still resize
		// the panel.
		this.setSize(573, 314);
		// Besides placing it, this call creates taxValueField and grossYieldField as a side effect
		// of getRightPanel, which the two setEmptyValue lines below read directly from the fields.
		this.add(getRightPanel(), gridBagConstraints1);
		this.add(getLeftPanel(), gridBagConstraints);
		this.add(getLockPanel(), gridBagConstraints2);
		// These lines use the fields instead of their getters, so they work only after
		// getRightPanel has run; moving them above the add calls would throw a
		// NullPointerException.
		taxValueField.setEmptyValue(Double.NaN);
		grossYieldField.setEmptyValue(Double.NaN);
		// Entry order defines the combo indexes: nominalValueOption is 0, quantityOption 1 and
		// balanceOption 2.
		getNominalValueCombo().addItem(nominalValueOption);
		getNominalValueCombo().addItem(quantityOption);
		getNominalValueCombo().addItem(balanceOption);
		// The button's action command MUTATIONS is the string executeCommand tests, so the two
		// must stay equal.
		getMutationsButton().addActionListener(this);
	}

	/**
	 * Subscribes to the current model's ValorKind element; until that element reports a change,
	 * valueChanged has not run, so no checker set by this class is on the tax value or gross yield
	 * fields.
	 */
	public void onModelChanged() {
		getModel().findElement("ValorKind").addValueChangedListener(this);
	}

	/** (non-Javadoc)
	 * @see com.calbetra.swing.IFPanel#dispatchCommand(java.awt.Component, java.lang.String, java.lang.Object)
	 */
	public void executeCommand(Component target, String command, Object param) {
		// The MUTATIONS branch casts the model to Valor, so a model of any other type throws
		// ClassCastException; the dialog call is given getParentFrame(). Every other command
		// string is forwarded unchanged to the superclass.
		if ("MUTATIONS".equals(command)) {
			((Valor)getModel()).openMutationsDialog(getParentFrame());
		} else {
			super.executeCommand(target, command, param);
		}
	}

	/** (non-Javadoc)
	 * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
	 */
	public void valueChanged(ValueChangedEvent e) {
		// The event argument is not used; the current ValorKind is read from the model each time.
		// Putting the literal first means a null kind takes the else branch instead of throwing.
		// For example, kind OP clears the input verifiers of both fields, while any other kind
		// installs THOUSAND_LIMIT_CHECKER on tax value and HUNDRED_LIMIT_CHECKER on gross yield.
		if ("OP".equals(getModel().getValue("ValorKind"))) {
			// The cast fixes which setInputVerifier overload receives the null.
			getTaxValueField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
			getGrossYieldField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
		} else {
			getTaxValueField().setValueChecker(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
			getGrossYieldField().setValueChecker(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
		}
	}

	/**
	 * This method initializes unitTypeLabel	
	 * 	
	 * @return WVUnitTypeLabel	
	 */
	private WVUnitTypeLabel getUnitTypeLabel() {
		// Created without further setup and placed at column 3 of row 2 in topRightPanel, beside
		// the price field.
		if (unitTypeLabel == null) {
			unitTypeLabel = new WVUnitTypeLabel();
		}
		return unitTypeLabel;
	}

	/**
	 * This method initializes searchButton	
	 * 	
	 * @return com.calbetra.steuer.wv.CommandButton	
	 */
	private CommandButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new CommandButton();
			// The SEARCH command has no branch of its own in this class's executeCommand.
			searchButton.setActionCommand("SEARCH");
			searchButton.setText("Erweiterte Suche");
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
			// Both zoom buttons get an icon size of 0; this one is placed in rightPanel at row 3,
			// column 1, between the gross yield label and its field.
			dividendsButton.setActionCommand("DIVIDENDS");
			dividendsButton.setIconSize(0);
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
			// This command string must match the MUTATIONS literal in executeCommand; this is the
			// only button here given an explicit action listener, in initComponents.
			mutationsButton.setActionCommand("MUTATIONS");
			mutationsButton.setIconSize(0);
		}
		return mutationsButton;
	}

	/**
	 * This method initializes lockPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getLockPanel() {
		// One row, with gridy 3 for all three cells: the employee checkbox at column 0, the
		// lock-until label at column 4 anchored east, and the lock date field at column 5. Columns
		// 1 to 3 hold nothing and take no width. The label and field both have weightx 1.0, so
		// extra width is split between them and the east anchor keeps the label against the field.
		if (lockPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
			gridBagConstraints31.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.gridx = 5;
			gridBagConstraints31.gridy = 3;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.insets = new java.awt.Insets(4,4,0,0);
			java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
			gridBagConstraints30.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints30.gridy = 3;
			gridBagConstraints30.weightx = 1.0;
			gridBagConstraints30.insets = new java.awt.Insets(4,0,0,0);
			gridBagConstraints30.gridx = 4;
			// lockUntilLabel has no getter of its own; it is created here inside the null check,
			// so it is also built only once.
			lockUntilLabel = new IFLabel();
			lockUntilLabel.setText("Sperrfrist bis");
			java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
			gridBagConstraints29.insets = new java.awt.Insets(4,0,0,0);
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.gridy = 3;
			gridBagConstraints29.gridwidth = 1;
			lockPanel = new IFPanel();
			lockPanel.setLayout(new java.awt.GridBagLayout());
			lockPanel.add(getEmployeeCheckBox(), gridBagConstraints29);
			lockPanel.add(lockUntilLabel, gridBagConstraints30);
			lockPanel.add(getLockDateField(), gridBagConstraints31);
		}
		return lockPanel;
	}

	/**
	 * This method initializes employeeCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getEmployeeCheckBox() {
		if (employeeCheckBox == null) {
			employeeCheckBox = new IFCheckBox();
			employeeCheckBox.setModelId("MitarbeiterAnteile");
			employeeCheckBox.setText("Mitarbeiteroptionen");
			employeeCheckBox.setUpdateMode(3);
		}
		return employeeCheckBox;
	}

	/**
	 * This method initializes lockDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getLockDateField() {
		// Eight columns wide, with name and model id both Sperrfrist; fill HORIZONTAL in the lock
		// panel lets it widen with its column.
		if (lockDateField == null) {
			lockDateField = new IFDateField();
			lockDateField.setName("Sperrfrist");
			lockDateField.setModelId("Sperrfrist");
			lockDateField.setUpdateMode(3);
			lockDateField.setColumns(8);
		}
		return lockDateField;
	}
}
