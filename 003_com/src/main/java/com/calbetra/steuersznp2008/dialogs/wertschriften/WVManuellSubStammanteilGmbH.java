/*
 * Builds a Swing form for one manually entered holding whose nominal field is labelled
 * 'Stammanteil' and whose details field is labelled 'Name der GmbH', and checks that those two
 * fields are filled. Each widget except the percent label is created lazily by a private getter
 * that caches it in a field. initialize, which every constructor runs, brings the whole tree into
 * existence by asking for the right and left panels. The panel also listens to the model element
 * 'IsKurslistenValor': onModelChanged moves that registration to the current model, and
 * valueChanged enables the dividends button only while that element's value is Boolean true.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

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
 * Implements ValueChangedListener so it can register itself on the element looked up in
 * onModelChanged; valueChanged ignores events whose source is any other element.
 */
public class WVManuellSubStammanteilGmbH extends IFPanel implements WVManuellSubIfc , ValueChangedListener {

	private IFDateField purchaseDateField = null;

	private IFIntegerField grossYieldField = null; 

	private IFLabel grossYieldLabel = null; 

	/**
	 * Multi-line text area shown through detailsScrollPane; validateRequiredFields treats a null
	 * value here as missing and reports it under the text of detailsLabel.
	 */
	private IFTextArea detailsField = null; 

	private JLabel detailsLabel = null; 

	private IFDateField saleDateField = null;

	private IFRadioButton noButton = null; 

	private IFRadioButton yesButton = null; 

	private JLabel chfLabel = null;

	private JLabel chfLabel3 = null;

	private JPanel offsetPanel = null;

	private JScrollPane detailsScrollPane = null;

	/**
	 * Integer field the user cannot edit; initialize later attaches the thousand-limit checker and
	 * sets a NaN empty value on it.
	 */
	private IFIntegerField taxValueField = null;

	private IFLabel taxValueLabel = null;

	private IFLabel offsetLabel1 = null;

	private IFLabel offsetLabel2 = null;

	private IFRadioPanel offsetRadioPanel = null;

	private JPanel middleLeftPanel = null;

	private JPanel rightPanel = null;

	private JPanel topRightPanel = null;

	private JPanel leftPanel = null;

	private JLabel chfLabel2 = null;

	private IFFloatField quotedValueField = null;

	private IFLabel quotedValueLabel = null;

	private IFFloatField nominalValueField = null;

	private IFLabel nominalValueLabel = null;

	private JPanel rightFillPanel = null;

	private JPanel dateRowPanel = null;

	private JPanel dateLabelPanel = null;

	private JLabel purchaseDateLabel = null;

	private JLabel saleDateLabel = null;

	private IFFloatField exchangeRateField = null;

	private IFLabel exchangeRateLabel = null;

	private JPanel emptyPanel = null;

	/**
	 * Its enabled state is set by valueChanged from the 'IsKurslistenValor' element; no other code
	 * in this panel changes it.
	 */
	private WVZoomCommandButton dividendsButton = null;

	private WVZoomCommandButton mutationsButton = null;

	/**
	 * Has no getter of its own; it is created inside getTopRightPanel, so it stays null until that
	 * panel is first built.
	 */
	private JLabel percentLabel = null;

	/**
	 * This is the default constructor
	 */
	public WVManuellSubStammanteilGmbH() {
		super();
		initialize();
	}

	public WVManuellSubStammanteilGmbH(LayoutManager manager) {
		// The manager handed to IFPanel here does not stay in effect, because initialize then
		// replaces the layout with a new GridBagLayout.
		super(manager);
		initialize();
	}

	public WVManuellSubStammanteilGmbH(LayoutManager manager, boolean doubleBuffered) {
		super(manager, doubleBuffered);
		initialize();
	}



	/**
	 * Checks the two mandatory inputs, nominal value and details text, appending one line per
	 * missing field to a fixed German header. Example: both null gives the header followed by '\n-
	 * Stammanteil' and '\n- Name der GmbH', one alert, and false; both set shows nothing and
	 * returns true.
	 */
	public boolean validateRequiredFields(){
		boolean result = true;
		String text = "F\u00fcr diese Verm\u00f6gensart sind folgende obligatorischen Felder\n"+
					  "noch nicht ausgef\u00fcllt:";
		if(getNominalValueField().getValue()==null){
			// Uses the label's current text, so changing the label's caption also changes what
			// this message lists.
			text = text + "\n- " + getNominalValueLabel().getText();
			result = false;
		}
		if(getDetailsField().getValue()==null){
			text = text + "\n- " + getDetailsLabel().getText();
			result = false;
		}
		// The alert is raised once, after every check, so the user sees all missing fields
		// together in a single dialog.
		if(!result){
			Alert.showInfo(getParentDialog(),text);
		}
		return result;
	}







    /**
	 * This method initializes anfangField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getPurchaseDateField() {
		// Lazy getter: the component is created and configured only on the first call, and each
		// later call returns the same instance; the getters below follow the same pattern.
		if (purchaseDateField == null) {
			purchaseDateField = new IFDateField();
			purchaseDateField.setName("AnfangField");
			purchaseDateField.setUpdateMode(3);
			purchaseDateField.setModelId("Buy");
		}
		return purchaseDateField;
	}

	/**
	 * This method initializes anfangLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPurchaseDateLabel() {
		if (purchaseDateLabel == null) {
			purchaseDateLabel = new JLabel();
			purchaseDateLabel.setName("AnfangLabel");
			purchaseDateLabel.setText("Kaufdatum");
		}
		return purchaseDateLabel;
	}

	/**
	 * This method initializes BruttoertragField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGrossYieldField() {
		if (grossYieldField == null) {
			grossYieldField = new IFIntegerField();
			grossYieldField.setName("BruttoertragField");
			grossYieldField.setColumns(8);
			grossYieldField.setModelId("ReturnCHF");
			grossYieldField.setUpdateMode(3);
		}
		return grossYieldField;
	}

	/**
	 * This method initializes BruttoertragLabel	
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
	 * This method initializes DetailsField	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private IFTextArea getDetailsField() {
		if (detailsField == null) {
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			// Word wrapping, together with the scroll pane's HORIZONTAL_SCROLLBAR_NEVER policy,
			// makes long text break at word boundaries so the area only ever scrolls vertically.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			// validateRequiredFields does its own null check on this field rather than reading
			// this flag.
			detailsField.setMandatory(true);
			detailsField.setRows(2);
			detailsField.setModelId("ValorInfo");
			detailsField.setUpdateMode(3);
			detailsField.setBounds(0,0,160,120);
		}
		return detailsField;
	}

	/**
	 * This method initializes DetailsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Name der GmbH");
		}
		return detailsLabel;
	}

	/**
	 * This method initializes endeField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getSaleDateField() {
		if (saleDateField == null) {
			saleDateField = new IFDateField();
			saleDateField.setName("EndeField");
			saleDateField.setUpdateMode(3);
			saleDateField.setModelId("Sell");
		}
		return saleDateField;
	}

	/**
	 * This method initializes endeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSaleDateLabel() {
		if (saleDateLabel == null) {
			saleDateLabel = new JLabel();
			saleDateLabel.setName("EndeLabel");
			saleDateLabel.setText("Verkaufsdatum");
		}
		return saleDateLabel;
	}

	/**
	 * This method initializes FremdwaehrungskursField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getExchangeRateField() {
		if (exchangeRateField == null) {
			exchangeRateField = new IFFloatField();
			exchangeRateField.setName("FremdwaehrungskursField");
			// Allows up to six fraction digits, more than the three of the quoted value field and
			// the four of the nominal value field.
			exchangeRateField.setMaxFractionDigits(6);
			exchangeRateField.setModelId("ConversionFactor");
			exchangeRateField.setUpdateMode(3);
			exchangeRateField.setColumns(8);
		}
		return exchangeRateField;
	}

	/**
	 * This method initializes FremdwaehrungskursLabel	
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
	 * This method initializes IFRadioButton1	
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
	 * This method initializes IFRadioButton2	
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
	 * This method initializes JLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getChfLabel() {
		// Three separate CHF labels are needed because a Swing component can have only one parent:
		// this one sits beside grossYieldField, chfLabel2 beside nominalValueField, chfLabel3
		// beside taxValueField.
		if (chfLabel == null) {
			chfLabel = new JLabel();
			chfLabel.setName("JLabel");
			chfLabel.setText("CHF");
		}
		return chfLabel;
	}

	/**
	 * This method initializes JLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getChfLabel2() {
		if (chfLabel2 == null) {
			chfLabel2 = new JLabel();
			chfLabel2.setName("JLabel2");
			chfLabel2.setText("CHF");
		}
		return chfLabel2;
	}

    private JLabel getChfLabel3() {
		if (chfLabel3 == null) {
			chfLabel3 = new JLabel();
			chfLabel3.setName("JLabel5");
			chfLabel3.setText("CHF");			
		}

		return chfLabel3;
	}

	/**
	 * This method initializes JPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDateLabelPanel() {
		if (dateLabelPanel == null) {
			dateLabelPanel = new JPanel();
			dateLabelPanel.setName("JPanel");
			// Uses the same one-row, two-column grid with a 4-pixel gap as createDateRowLayout, so
			// the captions and the date fields are each split into equal halves the same way.
			dateLabelPanel.setLayout(createDateLabelLayout());
			// Calling getDateLabelPanel() here returns the panel already assigned above rather
			// than building another. GridLayout ignores the name passed as constraint; position
			// follows add order, so Kaufdatum is left and Verkaufsdatum right.
			getDateLabelPanel().add(getPurchaseDateLabel(), getPurchaseDateLabel().getName());
			getDateLabelPanel().add(getSaleDateLabel(), getSaleDateLabel().getName());
		}
		return dateLabelPanel;
	}

	/**
	 * This method initializes JPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDateRowPanel() {
		if (dateRowPanel == null) {
			dateRowPanel = new JPanel();
			dateRowPanel.setName("JPanel2");
			dateRowPanel.setLayout(createDateRowLayout());
			getDateRowPanel().add(getPurchaseDateField(), getPurchaseDateField().getName());
			getDateRowPanel().add(getSaleDateField(), getSaleDateField().getName());
		}
		return dateRowPanel;
	}




	/**
	 * This method initializes gridLayout4	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createDateRowLayout() {
		// With rows set to 1, GridLayout derives the column count from the components: two
		// components give (2 + 1 - 1) / 1 = 2 columns, purchase date left and sale date right, 4
		// pixels apart. A fresh layout is built on each call.
		GridLayout gridLayout4 = null;
		gridLayout4 = new GridLayout();
		gridLayout4.setRows(1);
		gridLayout4.setColumns(2);
		gridLayout4.setHgap(4);
		return gridLayout4;
	}

	/**
	 * This method initializes JPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOffsetPanel() {
		if (offsetPanel == null) {
			offsetPanel = new JPanel();
			offsetPanel.setName("JPanel3");
			offsetPanel.setLayout(createOffsetLayout());
			getOffsetPanel().add(getOffsetLabel1(), getOffsetLabel1().getName());
			getOffsetPanel().add(getOffsetLabel2(), getOffsetLabel2().getName());
		}
		return offsetPanel;
	}

	/**
	 * This method initializes gridLayout2	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createOffsetLayout() {
		// Only the row count is set, so the columns are derived from the components: the two
		// offset labels give one column, stacking 'Verrechnungs-' above 'steuerabzug' so the
		// caption spans two lines.
		GridLayout gridLayout2 = null;
		gridLayout2 = new GridLayout();
		gridLayout2.setRows(2);
		return gridLayout2;
	}

	/**
	 * This method initializes gridLayout3	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createDateLabelLayout() {
		// Built separately from the date row layout but with identical settings, so both date
		// panels divide their width the same way.
		GridLayout gridLayout3 = null;
		gridLayout3 = new GridLayout();
		gridLayout3.setRows(1);
		gridLayout3.setColumns(2);
		gridLayout3.setHgap(4);
		return gridLayout3;
	}

	/**
	 * This method initializes JScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			// Horizontal overflow never appears because the text area wraps at words; only
			// vertical scrolling remains.
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// The text area becomes the viewport view, so it reaches the left panel only through
			// this scroll pane.
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	/**
	 * This method initializes KurswertField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getQuotedValueField() {
		if (quotedValueField == null) {
			quotedValueField = new IFFloatField();
			quotedValueField.setName("KurswertField");
			quotedValueField.setColumns(8);
			quotedValueField.setModelId("UnitTaxable");
			quotedValueField.setUpdateMode(3);
			quotedValueField.setMaxFractionDigits(3);
		}
		return quotedValueField;
	}

	/**
	 * This method initializes KurswertLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getQuotedValueLabel() {
		if (quotedValueLabel == null) {
			quotedValueLabel = new IFLabel();
			quotedValueLabel.setName("KurswertLabel");
			quotedValueLabel.setText("Kurswert");
		}
		return quotedValueLabel;
	}

	/**
	 * This method initializes NennwertField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getNominalValueField() {
		if (nominalValueField == null) {
			nominalValueField = new IFFloatField();
			nominalValueField.setName("NennwertField");
			nominalValueField.setModelId("Amount");
			nominalValueField.setUpdateMode(3);
			nominalValueField.setMaxFractionDigits(4);
			nominalValueField.setMinFractionDigits(0);
			nominalValueField.setColumns(8);
		}
		return nominalValueField;
	}

	/**
	 * This method initializes NennwertLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getNominalValueLabel() {
		if (nominalValueLabel == null) {
			nominalValueLabel = new IFLabel();
			nominalValueLabel.setName("NennwertLabel");
			// This caption is what validateRequiredFields lists when nominalValueField has no
			// value.
			nominalValueLabel.setText("Stammanteil");
		}
		return nominalValueLabel;
	}

	/**
	 * This method initializes PanelLinks	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			// Created here but used only at the end of this block, to put emptyPanel at column 1,
			// row 1.
			GridBagConstraints gridBagConstraints226 = new GridBagConstraints();
			gridBagConstraints226.gridx = 1;
			gridBagConstraints226.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints226.gridy = 1;
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			// Rows from top: 1 emptyPanel, 2 date captions, 3 date fields, 4 middleLeftPanel, 5
			// details label, 6 details scroll pane. Only rows 4 and 6 carry weighty, both 2, so
			// spare height is split evenly: 100 spare pixels give each 50.
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 4;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.weighty = 2;
			gridBagConstraints10.insets = new Insets(0, 0, 3, 0);
			// getLeftPanel() returns the already-assigned leftPanel here, so these calls and the
			// direct leftPanel.add calls act on the same panel.
			getLeftPanel().add(getMiddleLeftPanel(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 5;
			gridBagConstraints41.gridwidth = 2;
			gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints41.weightx = 1.0D;
			gridBagConstraints41.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 0;
			gridBagConstraints36.gridy = 6;
			gridBagConstraints36.gridwidth = 2;
			gridBagConstraints36.fill = GridBagConstraints.BOTH;
			gridBagConstraints36.weighty = 2;
			leftPanel.add(getDetailsLabel(), gridBagConstraints41);
			getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints36);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getDateRowPanel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			// The 3-pixel top inset separates the date captions from the row above them.
			gridBagConstraints4.insets = new Insets(3, 0, 1, 0);
			getLeftPanel().add(getDateLabelPanel(), gridBagConstraints4);
			leftPanel.add(getEmptyPanel(), gridBagConstraints226);
		}
		return leftPanel;
	}

	/**
	 * This method initializes PanelObenRechts	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			// Rows: 1 nominal label, mutations button (column 1, right-aligned), nominal field,
			// CHF; 2 quoted value label, field, '%'; 3 exchange rate label and field; 4
			// rightFillPanel. Only rightFillPanel has weighty 1, so all spare height goes to row
			// 4, keeping rows 1 to 3 packed at the top.
			GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
			gridBagConstraints69.gridx = 3;
			gridBagConstraints69.gridy = 2;
			percentLabel = new JLabel();
			percentLabel.setName("JLabel2");
			percentLabel.setText("%");
			GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
			gridBagConstraints65.gridx = 1;
			gridBagConstraints65.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints65.anchor = GridBagConstraints.EAST;
			gridBagConstraints65.gridy = 1;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 1;
			gridBagConstraints61.anchor = GridBagConstraints.EAST;
			gridBagConstraints61.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints61.gridy = 1;
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(0, 0, 4, 4);
			getTopRightPanel().add(getNominalValueLabel(), gridBagConstraints21);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
			// Add order does not affect placement: GridBagLayout copies each constraints object
			// when the component is added and places it by its gridx and gridy.
			topRightPanel.add(getQuotedValueLabel(), gridBagConstraints7);
			topRightPanel.add(getNominalValueField(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 3;
			gridBagConstraints16.gridy = 1;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(0, 4, 4, 0);
			topRightPanel.add(getQuotedValueField(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 4;
			gridBagConstraints15.fill = GridBagConstraints.BOTH;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.weighty = 1.0D;
			gridBagConstraints15.gridwidth = 2;
			gridBagConstraints15.insets = new Insets(4, 4, 4, 4);
			topRightPanel.add(getChfLabel2(), gridBagConstraints16);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
			topRightPanel.add(getRightFillPanel(), gridBagConstraints15);
			topRightPanel.add(getExchangeRateLabel(), gridBagConstraints1);
			topRightPanel.add(getExchangeRateField(), gridBagConstraints6);
			// Lands in row 1, column 1, between the nominal label and field, with 4 pixels of
			// space on its right and bottom.
			topRightPanel.add(getMutationsButton(), gridBagConstraints61);
			topRightPanel.add(percentLabel, gridBagConstraints69);
		}
		return topRightPanel;
	}

	/**
	 * This method initializes PanelRechts	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			// Rows: 0 the top right panel across four columns; 2 tax value label, field, CHF; 3
			// gross yield label, dividends button in column 1, field, CHF; 4 two-line offset
			// caption and the radio panel over columns 2 and 3. Empty row 1 takes no space. Only
			// row 0 has weighty, so rows 2 to 4 stay at the bottom.
			GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
			gridBagConstraints63.gridx = 1;
			gridBagConstraints63.gridy = 3;
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 3;
			gridBagConstraints18.gridy = 2;
			gridBagConstraints18.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 0, 4, 4);
			rightPanel.add(getChfLabel3(), gridBagConstraints18);
			getRightPanel().add(getTaxValueLabel(), gridBagConstraints13);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 2;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
			rightPanel.add(getTaxValueField(), gridBagConstraints14);
			getRightPanel().add(getGrossYieldLabel(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.gridy = 3;
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 3;
			gridBagConstraints42.gridy = 3;
			gridBagConstraints42.insets = new Insets(0, 4, 4, 0);
			rightPanel.add(getGrossYieldField(), gridBagConstraints19);
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.gridy = 4;
			gridBagConstraints39.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints39.anchor = GridBagConstraints.WEST;
			gridBagConstraints39.insets = new Insets(0, 0, 0, 4);
			rightPanel.add(getChfLabel(), gridBagConstraints42);
			getRightPanel().add(getOffsetPanel(), gridBagConstraints39);
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 2;
			gridBagConstraints33.gridy = 4;
			gridBagConstraints33.gridwidth = 2;
			gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
			// NORTHWEST plus a 2-pixel top inset keeps the radio buttons at the top of the row,
			// level with the first caption line, rather than centred on both lines.
			gridBagConstraints33.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints33.weightx = 1.0D;
			gridBagConstraints33.insets = new Insets(2, 0, 0, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.gridwidth = 4;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.weighty = 1.0D;
			gridBagConstraints8.insets = new Insets(0, 0, 6, 0);
			rightPanel.add(getOffsetRadioPanel(), gridBagConstraints33);
			rightPanel.add(getTopRightPanel(), gridBagConstraints8);
			rightPanel.add(getDividendsButton(), gridBagConstraints63);
		}
		return rightPanel;
	}

	/**
	 * This method initializes RechtsFuellPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightFillPanel() {
		if (rightFillPanel == null) {
			rightFillPanel = new JPanel();
			rightFillPanel.setName("RechtsFuellPanel");
			// No layout manager and no children; it exists only as weighted filler for row 4 of
			// topRightPanel.
			rightFillPanel.setLayout(null);
		}
		return rightFillPanel;
	}

	/**
	 * This method initializes SteuerwertField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxValueField() {
		if (taxValueField == null) {
			taxValueField = new IFIntegerField();
			taxValueField.setName("SteuerwertField");
			taxValueField.setEditable(false);
			taxValueField.setColumns(8);
			taxValueField.setModelId("TaxableCHF");
			taxValueField.setUpdateMode(3);
		}
		return taxValueField;
	}





	/**
	 * This method initializes SteuerwertLabel	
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
	 * This method initializes Verrechnungslabel1	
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
	 * This method initializes Verrechnungslabel2	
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
	 * This method initializes VerrechnungsRadioButtons	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getOffsetRadioPanel() {
		if (offsetRadioPanel == null) {
			offsetRadioPanel = new IFRadioPanel();
			offsetRadioPanel.setName("VerrechnungsRadioButtons");
			offsetRadioPanel.setDefaultIndex(1);
			offsetRadioPanel.setModelId("Rubrik");
			offsetRadioPanel.setUpdateMode(3);
			// yesButton's weightx of 1 takes all extra width, so both buttons stay packed at the
			// left instead of spreading across the panel.
			offsetRadioPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
			gridBagConstraints59.gridx = 0;
			gridBagConstraints59.gridy = 0;
			gridBagConstraints59.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints59.insets = new Insets(0, 4, 0, 0);
			// Nein is added first in column 0, Ja second in column 1.
			getOffsetRadioPanel().add(getNoButton(), gridBagConstraints59);
			GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
			gridBagConstraints60.gridx = 1;
			gridBagConstraints60.gridy = 0;
			gridBagConstraints60.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints60.weightx = 1.0D;
			gridBagConstraints60.insets = new Insets(0, 4, 0, 0);
			getOffsetRadioPanel().add(getYesButton(), gridBagConstraints60);
		}
		return offsetRadioPanel;
	}

	/**
	 * This method initializes ZwischenPanelLinks	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMiddleLeftPanel() {
		if (middleLeftPanel == null) {
			middleLeftPanel = new JPanel();
			middleLeftPanel.setName("ZwischenPanelLinks");
			// Stays empty; with weighty 2 in the left panel it takes half the spare height,
			// pushing the details label and area down.
			middleLeftPanel.setLayout(new GridBagLayout());
		}
		return middleLeftPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		// Only a starting size; once the panel sits in a container with a layout manager, that
		// manager decides its real size.
		this.setSize(573, 314);
		// Column 0 holds the left panel and column 1 the right panel, which spans 7 rows; both
		// have weightx 1, so spare width is split evenly, and the 12-pixel left inset separates
		// the halves.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(0, 12, 0, 0);
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.fill = GridBagConstraints.BOTH;
		gridBagConstraints11.weightx = 1.0D;
		gridBagConstraints11.weighty = 1.0D;
		this.add(getRightPanel(), gridBagConstraints);
		this.add(getLeftPanel(), gridBagConstraints11);
		// getTaxValueField returns the instance getRightPanel already created, so the checker
		// lands on the displayed field.
		getTaxValueField().setValueChecker(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
		getGrossYieldField().setValueChecker(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
		// Direct field access works because the getter calls just above have created both fields.
		taxValueField.setEmptyValue(Double.NaN);
		grossYieldField.setEmptyValue(Double.NaN);			
	}
	
 	/**
 	 * Hooks this panel to "IsKurslistenValor" so that valueChanged can toggle the dividends
 	 * button. Until the first change event arrives, the button keeps whatever enabled state it
 	 * already had. The registration on the previous container is removed first, so only one
 	 * listener stays registered.
 	 */
 	public void onModelChanged(){
			// On the first call kursListHolder is null, so nothing is removed and only the new
			// registration happens.
			if (kursListHolder != null) {
				kursListHolder.removeValueChangedListener(this);
			}
			// Stored so the next call can unregister from exactly this element.
			kursListHolder = getModel().findElement("IsKurslistenValor");
			kursListHolder.addValueChangedListener(this);
	}

	/**
	 * Element this panel is currently registered on; null until onModelChanged first runs.
	 */
	private ValueModel kursListHolder = null;

	public void valueChanged(ValueChangedEvent event) {
		// Looks the element up again in the current model and compares it with the event source by
		// identity, so events from any other element are ignored. The button is enabled only when
		// the value equals Boolean.TRUE; false, null or any other value disables it.
		ValueModel container = getModel().findElement("IsKurslistenValor");
		if(container==event.getSource()){
			getDividendsButton().setEnabled(new Boolean(true).equals(container.getCurrentValue()));
		}
	}

    /**
	 * This method initializes emptyPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getEmptyPanel() {
		if (emptyPanel == null) {
			emptyPanel = new JPanel();
			// Empty placeholder at column 1, row 1 of the left panel; with no weight it takes only
			// its own preferred size.
			emptyPanel.setLayout(new GridBagLayout());
		}
		return emptyPanel;
	}

	/**
	 * This method initializes dividendsButton	
	 * 	
	 * @return WVZoomCommandButton	
	 */
	private WVZoomCommandButton getDividendsButton() {
		if (dividendsButton == null) {
			dividendsButton = new WVZoomCommandButton();

			// Both zoom buttons are configured alike and differ only in their command string,
			// 'DIVIDENDS' here and 'MUTATIONS' for the mutations button.
			dividendsButton.setButtonMode(0);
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
			// Unlike dividendsButton, nothing in this panel enables or disables this button.
			mutationsButton.setButtonMode(0);
			mutationsButton.setActionCommand("MUTATIONS");			
		}
		return mutationsButton;
	}

}
