/*
 * Builds a Swing form whose input fields are bound by model ID to elements of a model:
 * ValorNumber, Buy, Sell, ValorInfo, AmountType, Amount, UnitTaxable, ConversionFactor,
 * TaxableCHF, ReturnCHF, Rubrik, MitarbeiterAnteile and Sperrfrist. The fields sit in three areas:
 * a left column, a right column and a bottom strip. Each component is created lazily by its own
 * getter and cached in a field. The panel getters call the component getters, so initLayout, run
 * from every constructor, builds the whole tree just by asking for the three top-level panels.
 * Once a model is set, afterModelSet connects the components and listens to the model's ValorKind
 * element; valueChanged then changes the verifiers of the tax-value and gross-return fields
 * depending on whether that kind is "OP". handleCommand sends the "MUTATION" command to the model
 * as a ValorContext and leaves every other command to the superclass.
 */
package com.calbetra.steuersznp2012.dialogs.wertschriften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.steuer.wv.ValorContext;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInputVerifier;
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
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import com.calbetra.steuersznp2011.dialogs.wertschriften.WVUnitTypeLabel;
import com.calbetra.steuersznp2011.dialogs.wertschriften.WVZoomCommandButton;

/**
 * Form panel that registers itself as value-change listener on ValorKind in afterModelSet, and as
 * action listener of the mutations button in initLayout.
 */
public class WVManuellSubOptionen extends FormDialog implements WVManuellSubIfc, ValueChangedListener {
	
	/**
	 * The three entries of the amount-type combo box, added in this order by initLayout; the combo
	 * itself is bound to the AmountType model element.
	 */
	protected static final String AMOUNT_TYPE_NOMINAL = "Nennwert";
	protected static final String AMOUNT_TYPE_PIECES = "Stückzahl"; 
	protected static final String AMOUNT_TYPE_BALANCE = "Saldo/Steuerwert";
	
	private IFDateField anfangField = null;
	private IFIntegerField bruttoertragField = null;
	private IFLabel bruttoertragLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFTextArea remarksField = null;
	private JLabel remarksLabel = null;
	private IFDateField endeField = null;
	private IFRadioButton neinButton = null;
	private IFRadioButton jaButton = null;
	private JLabel chfLabel = null;
	private JLabel chfLabel2 = null;
	private JPanel verrechnungPanel = null;
	private JScrollPane detailsScrollPane = null;
	private JScrollPane remarksScrollPane = null;
	private IFTextField nummerField = null;
	private JLabel nummerLabel = null;
	private IFIntegerField steuerwertField = null;
	private IFLabel steuerwertLabel = null;
	private IFLabel verrechnungLabel1 = null;
	private IFLabel verrechnungLabel2 = null;
	private IFRadioPanel verrechnungsRadioButtons = null;
	private JPanel zwischenPanelLinks = null;
	private JPanel panelRechts = null;
	private JPanel panelObenRechts = null;
	private JPanel panelLinks = null;
	private IFFloatField kurswertField = null;
	private IFLabel kurswertLabel = null;
	private IFFloatField nennwertField = null;
	private JPanel rechtsFuellPanel = null;
	private JPanel datumPanel = null;
	private JPanel anfangEndePanel = null;
	private JLabel anfangLabel = null;
	private JLabel endeLabel = null;
	private IFComboBox nennwertCombo = null;
	private IFFloatField fremdwaehrungskursField = null;
	private IFLabel fremdwaehrungskursLabel = null;
	private WVUnitTypeLabel unitTypeLabel = null;
	private CommandButton searchButton = null;
	private WVZoomCommandButton dividendsButton = null;
	private WVZoomCommandButton mutationsButton = null;
	
	/**
	 * Components of the bottom strip built by getSperrfristPanel; sperrfristLabel has no getter
	 * and is created inside that method.
	 */
	private IFPanel sperrfristPanel = null;
	private IFCheckBox mitarbeiterCheckBox = null;
	private IFLabel sperrfristLabel = null;
	private IFDateField sperrfristField = null;
	
	  
	/**
	 * This is the default constructor
	 */
	public WVManuellSubOptionen() {
		super();
		// Every constructor ends in initLayout, the only place where the component tree is built
		// and the combo items are added; running it a second time would add the three combo
		// entries again.
		initLayout();
	}

	public WVManuellSubOptionen(LayoutManager layout) {
		super();
		// The layout passed in is replaced by the GridBagLayout that initLayout installs, so this
		// argument has no lasting effect.
		setLayout(layout);
		initLayout();
	}

	public WVManuellSubOptionen(LayoutManager layout, boolean isDoubleBuffered) {
		super();
		setLayout(layout);
		// Double buffering survives, because initLayout does not change it.
		setDoubleBuffered(isDoubleBuffered);
		initLayout();
	}

	public boolean checkMandatoryFields() {
		// Returns true unconditionally, so this form adds no required-field check of its own.
		return true;
	}
	
	private IFDateField getAnfangField() {
		// Purchase/issue date bound to Buy, with update mode 3 like the other bound fields;
		// created on the first call only, so later calls return the same instance.
		if (anfangField == null) {
			anfangField = new IFDateField();
			anfangField.setName("AnfangField");
			anfangField.setUpdateMode(3);
			anfangField.setModelId("Buy");
		}
		return anfangField;
	}
	
	private JLabel getAnfangLabel() {
		if (anfangLabel == null) {
			anfangLabel = new JLabel();
			anfangLabel.setName("AnfangLabel");
			anfangLabel.setText("Kaufdatum/Emission");
		}
		return anfangLabel;
	}
	
	
	private IFIntegerField getBruttoertragField() {
		// Integer field bound to ReturnCHF; its empty value NaN is set in initLayout and its
		// verifier by valueChanged.
		if (bruttoertragField == null) {
			bruttoertragField = new IFIntegerField();
			bruttoertragField.setName("BruttoertragField");
			bruttoertragField.setUpdateMode(3);
			bruttoertragField.setModelId("ReturnCHF");
			bruttoertragField.setColumns(8);
		}
		return bruttoertragField;
	}
	
	
	private IFLabel getBruttoertragLabel() {
		if (bruttoertragLabel == null) {
			bruttoertragLabel = new IFLabel();
			bruttoertragLabel.setName("BruttoertragLabel");
			bruttoertragLabel.setText("Bruttoerträge");
		}
		return bruttoertragLabel;
	}
	
	
	private IFTextArea getDetailsField() {
		// Description area bound to ValorInfo: two rows of 30 columns, wrapping at word
		// boundaries, shown through getDetailsScrollPane rather than added directly.
		if (detailsField == null) {
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setTabFocusTraversal(true);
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
			detailsLabel.setText("Bezeichnung");
		}
		return detailsLabel;
	}
	
	private JLabel getRemarksLabel() {
		// HTML text lets the label wrap when its cell gets narrow.
		if (remarksLabel == null) {
			remarksLabel = new JLabel();
			remarksLabel.setName("RemarksLabel");
			remarksLabel.setText("<html>Eigene Bemerkungen:</html>");
		}
		return remarksLabel;
	}

	private IFTextArea getRemarksField() {
		// User remarks area bound to RemarksUser, set up like the description area and shown
		// through getRemarksScrollPane.
		if (remarksField == null) {
			remarksField = new IFTextArea();
			remarksField.setName("RemarksField");
			remarksField.setLineWrap(true);
			remarksField.setWrapStyleWord(true);
			remarksField.setColumns(30);
			remarksField.setTabFocusTraversal(true);
			remarksField.setRows(2);
			remarksField.setModelId("RemarksUser");
			remarksField.setUpdateMode(3);
		}
		return remarksField;
	}

	
	private IFDateField getEndeField() {
		// Sale/expiry date bound to Sell; focusEndField moves the focus here.
		if (endeField == null) {
			endeField = new IFDateField();
			endeField.setName("EndeField");
			endeField.setUpdateMode(3);
			endeField.setModelId("Sell");
		}
		return endeField;
	}
	
	
	private JLabel getEndeLabel() {
		if (endeLabel == null) {
			endeLabel = new JLabel();
			endeLabel.setName("EndeLabel");
			endeLabel.setText("Verkauf/Verfall");
		}
		return endeLabel;
	}
	
	
	private IFFloatField getFremdwaehrungskursField() {
		// Exchange rate bound to ConversionFactor with six fraction digits, more than the 3 of the
		// price field and the 4 of the amount field.
		if (fremdwaehrungskursField == null) {
			fremdwaehrungskursField = new IFFloatField();
			fremdwaehrungskursField.setName("FremdwaehrungskursField");
			fremdwaehrungskursField.setFractionDigits(6);
			fremdwaehrungskursField.setUpdateMode(3);
			fremdwaehrungskursField.setModelId("ConversionFactor");
			fremdwaehrungskursField.setColumns(8);
		}
		return fremdwaehrungskursField;
	}
	
	
	private IFLabel getFremdwaehrungskursLabel() {
		if (fremdwaehrungskursLabel == null) {
			fremdwaehrungskursLabel = new IFLabel();
			fremdwaehrungskursLabel.setName("FremdwaehrungskursLabel");
			fremdwaehrungskursLabel.setText("Fremdwährungskurs");
		}
		return fremdwaehrungskursLabel;
	}
	
	private IFRadioButton getNeinButton() {
		// The two radio buttons get no model ID of their own; only the enclosing panel from
		// getVerrechnungsRadioButtons is bound, to Rubrik.
		if (neinButton == null) {
			neinButton = new IFRadioButton();
			neinButton.setName("IFRadioButton1");
			neinButton.setText("Nein");
		}
		return neinButton;
	}
	private IFRadioButton getJaButton() {
		if (jaButton == null) {
			jaButton = new IFRadioButton();
			jaButton.setName("IFRadioButton2");
			jaButton.setText("Ja");
		}
		return jaButton;
	}
	
	
	
	private JLabel getChfLabel() {
		// Currency unit placed after the Bruttoerträge field in row 3 of getPanelRechts.
		if (chfLabel == null) {
			chfLabel = new JLabel();
			chfLabel.setName("JLabel");
			chfLabel.setText("CHF");
		}
		return chfLabel;
	}
	
	
	private JLabel getChfLabel2() {
		// Currency unit placed after the Steuerwert field in row 2 of getPanelRechts.
		if (chfLabel2 == null) {
			chfLabel2 = new JLabel();
			chfLabel2.setName("JLabel5");
			chfLabel2.setText("CHF");
		}
		return chfLabel2;
	}

	private JPanel getAnfangEndePanel() {
		// Column headings for the two date fields. They use the same one-row, two-column grid with
		// a 4-pixel gap as getDatumPanel, so each label lines up with the field below it.
		if (anfangEndePanel == null) {
			anfangEndePanel = new JPanel();
			anfangEndePanel.setName("JPanel");
			anfangEndePanel.setLayout(createAnfangEndeLayout());
			// This self-call returns the cached panel because the field is already assigned;
			// calling it before the assignment would recurse without end.
			getAnfangEndePanel().add(getAnfangLabel(), getAnfangLabel().getName());
			getAnfangEndePanel().add(getEndeLabel(), getEndeLabel().getName());
		}
		return anfangEndePanel;
	}

	private JPanel getDatumPanel() {
		// GridLayout fills cells in the order of the add calls, so the purchase date lands in the
		// left cell and the sale date in the right, matching the label order.
		if (datumPanel == null) {
			datumPanel = new JPanel();
			datumPanel.setName("JPanel2");
			datumPanel.setLayout(createDatumLayout());
			getDatumPanel().add(getAnfangField(), getAnfangField().getName());
			getDatumPanel().add(getEndeField(), getEndeField().getName());
		}
		return datumPanel;
	}

	private GridLayout createDatumLayout() {
		// Must stay equal to createAnfangEndeLayout, or the date labels and date fields drift out
		// of alignment.
		GridLayout g = null;
		g = new GridLayout(1, 2);
		g.setHgap(4);
		return g;
	}
	
	private JPanel getVerrechnungPanel() {
		// Stacks the two halves of the split label text, Verrechnungs- and steuerabzug, on two
		// lines beside the radio buttons.
		if (verrechnungPanel == null) {
			verrechnungPanel = new JPanel();
			verrechnungPanel.setName("JPanel3");
			verrechnungPanel.setLayout(createVerrechnungLayout());
			getVerrechnungPanel().add(getVerrechnungLabel1(), getVerrechnungLabel1().getName());
			getVerrechnungPanel().add(getVerrechnungLabel2(), getVerrechnungLabel2().getName());
		}
		return verrechnungPanel;
	}

	private GridLayout createVerrechnungLayout() {
		GridLayout g = null;
		// The no-argument GridLayout has 0 columns, so after setRows(2) the column count is
		// derived from the component count: two labels over 2 rows gives 2/2 = 1 column, one label
		// per line.
		g =  new GridLayout();
		g.setRows(2);
		return g;
	}
	
	private GridLayout createAnfangEndeLayout() {
		GridLayout g = null;
		g = new GridLayout(1, 2);
		g.setHgap(4);
		return g;
	}
	

	private JScrollPane getDetailsScrollPane() {
		// Horizontal scrolling is off, so together with the area's line wrapping long descriptions
		// wrap and grow downwards, with a vertical scroll bar shown as needed.
		if (detailsScrollPane == null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	private JScrollPane getRemarksScrollPane() {
		// Same scroll setup as the description area: no horizontal bar, so the wrapped remarks
		// only scroll vertically.
		if (remarksScrollPane == null) {
			remarksScrollPane = new JScrollPane();
			remarksScrollPane.setName("JScrollPaneRemarks");
			remarksScrollPane.setViewportView(getRemarksField());
			remarksScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return remarksScrollPane;
	}

	private IFFloatField getKurswertField() {
		// Unit price bound to UnitTaxable with three fraction digits.
		if (kurswertField == null) {
			kurswertField = new IFFloatField();
			kurswertField.setName("KurswertField");
			kurswertField.setColumns(8);
			kurswertField.setUpdateMode(3);
			kurswertField.setModelId("UnitTaxable");
			kurswertField.setFractionDigits(3);
		}
		return kurswertField;
	}
	
	
	private IFLabel getKurswertLabel() {
		if (kurswertLabel == null) {
			kurswertLabel = new IFLabel();
			kurswertLabel.setName("KurswertLabel");
			kurswertLabel.setText("Kurswert");
		}
		return kurswertLabel;
	}
	
	
	private IFComboBox getNennwertCombo() {
		// Amount-type selector bound to AmountType; its items are added once in initLayout, not
		// here.
		if (nennwertCombo == null) {
			nennwertCombo = new IFComboBox();
			nennwertCombo.setName("NennwertCombo");
			nennwertCombo.setModelId("AmountType");
			nennwertCombo.setSelectionMode(0);
			nennwertCombo.setUpdateMode(3);
		}
		return nennwertCombo;
	}
	
	
	private IFFloatField getNennwertField() {
		// Amount bound to Amount; the empty value NaN lets a cleared field differ from an entered
		// 0.
		if (nennwertField == null) {
			nennwertField = new IFFloatField();
			nennwertField.setName("NennwertField");
			nennwertField.setUpdateMode(3);
			nennwertField.setModelId("Amount");
			nennwertField.setMinFractionDigits(0);
			nennwertField.setColumns(8);
			nennwertField.setFractionDigits(4);
			nennwertField.setEmptyValue(Double.NaN);
		}
		return nennwertField;
	}
	
	
	private IFTextField getNummerField() {
		// Valor number as free text bound to ValorNumber; the search button sits beside it.
		if (nummerField == null) {
			nummerField = new IFTextField();
			nummerField.setName("NummerField");
			nummerField.setModelId("ValorNumber");
			nummerField.setUpdateMode(3);
		}
		return nummerField;
	}
	
	
	
	private JLabel getNummerLabel() {
		if (nummerLabel == null) {
			nummerLabel = new JLabel();
			nummerLabel.setName("NummerLabel");
			nummerLabel.setText("Valorennummer");
		}
		return nummerLabel;
	}
	
	
	private JPanel getPanelLinks() {
		// Left column on a GridBagLayout. Row 0 holds the number label; row 1 the number field,
		// with the search button in column 4; rows 2 and 3 the date labels over the date fields;
		// row 4 the empty spacer panel; row 5 the description label; row 6 the description scroll
		// pane. Rows 4 and 6 both have weighty 2 and fill BOTH, so spare height is split evenly
		// between the spacer and the description area.
		if (panelLinks == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 5;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.weighty = 2.0D;
			gridBagConstraints8.gridwidth = 5;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints10.gridx = 3;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.gridx = 4;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(4, 4, 0, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.gridy = 1;
			// The panel must be assigned before the add calls below, because the getPanelLinks()
			// calls among them rely on getting this cached instance back.
			panelLinks = new JPanel();
			panelLinks.setName("PanelLinks");
			panelLinks.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 1;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints2.weightx = 1.0D;
			panelLinks.add(getNummerLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weighty = 2.0D;
			gridBagConstraints3.insets = new Insets(0, 0, 3, 0);
			panelLinks.add(getNummerField(), gridBagConstraints2);
			// The spacer gets weighty 2 but no weightx, so it only takes spare height; its cell
			// width comes from the other rows.
			getPanelLinks().add(getZwischenPanelLinks(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 0, 3, 0);
			getPanelLinks().add(getDatumPanel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(3, 0, 1, 0);
			panelLinks.add(getAnfangEndePanel(), gridBagConstraints5);
			// Default constraints keep the search button at its preferred size in column 4 of row
			// 1, next to the number field.
			panelLinks.add(getSearchButton(), gridBagConstraints7);
			panelLinks.add(getDetailsScrollPane(), gridBagConstraints8);
			panelLinks.add(getDetailsLabel(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 7;
			gridBagConstraints6.gridwidth = 5;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 8;
			gridBagConstraints11.gridwidth = 8;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.insets = new Insets(0, 0, 3, 0);
			gridBagConstraints11.weighty = 1.0;
		}
		return panelLinks;
	}
	
	
	private JPanel getPanelObenRechts() {
		// Upper part of the right column. Row 1 holds the amount-type combo, the mutations zoom
		// button and the amount field; row 2 the price label, price field and unit-type label; row
		// 3 the exchange-rate label and field; row 4 an empty filler. Only column 2 fields carry
		// weightx among the inputs, so they take spare width, and the filler's weighty 1 takes
		// spare height, keeping the rows at the top.
		if (panelObenRechts == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints5.gridy = 2;
			panelObenRechts = new JPanel();
			panelObenRechts.setName("PanelObenRechts");
			panelObenRechts.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			panelObenRechts.add(getKurswertLabel(), gridBagConstraints);
			panelObenRechts.add(getNennwertField(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
			panelObenRechts.add(getKurswertField(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
			panelObenRechts.add(getRechtsFuellPanel(), gridBagConstraints4);
			// Reached through the getter, which returns the panel assigned above rather than
			// building a new one.
			getPanelObenRechts().add(getNennwertCombo(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
			panelObenRechts.add(getFremdwaehrungskursLabel(), gridBagConstraints10);
			panelObenRechts.add(getFremdwaehrungskursField(), gridBagConstraints11);
			panelObenRechts.add(getUnitTypeLabel(), gridBagConstraints5);
			panelObenRechts.add(getMutationsButton(), gridBagConstraints6);
		}
		return panelObenRechts;
	}
	
	
	private JPanel getPanelRechts() {
		// Right column. panelObenRechts fills row 0 across five columns and takes the spare
		// height. Row 2 holds the Steuerwert label, field and CHF. Row 3 holds the Bruttoerträge
		// label, the dividends zoom button in column 1, the field and CHF. Row 4 holds the
		// two-line withholding-tax label with the radio panel. Row 1 has no components, so it
		// takes no height.
		if (panelRechts == null) {
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.gridy = 3;
			panelRechts = new JPanel();
			panelRechts.setName("PanelRechts");
			panelRechts.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.gridy = 2;
			gridBagConstraints15.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 2;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 0, 4, 4);
			panelRechts.add(getChfLabel2(), gridBagConstraints15);
			// Returns the panel already assigned to panelRechts, so this adds to the instance
			// under construction.
			getPanelRechts().add(getSteuerwertLabel(), gridBagConstraints14);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 0, 4, 4);
			panelRechts.add(getSteuerwertField(), gridBagConstraints12);
			getPanelRechts().add(getBruttoertragLabel(), gridBagConstraints13);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.insets = new Insets(0, 4, 4, 0);
			panelRechts.add(getBruttoertragField(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
			panelRechts.add(getChfLabel(), gridBagConstraints8);
			getPanelRechts().add(getVerrechnungPanel(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(2, 0, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 5;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 6, 0);
			panelRechts.add(getVerrechnungsRadioButtons(), gridBagConstraints7);
			panelRechts.add(getPanelObenRechts(), gridBagConstraints);
			panelRechts.add(getDividendsButton(), gridBagConstraints24);
		}
		return panelRechts;
	}
	
	
	private JPanel getRechtsFuellPanel() {
		// Panel with no layout manager and no children, used only as the stretchable spacer in row
		// 4 of getPanelObenRechts.
		if (rechtsFuellPanel == null) {
			rechtsFuellPanel = new JPanel();
			rechtsFuellPanel.setName("RechtsFuellPanel");
			rechtsFuellPanel.setLayout(null);
		}
		return rechtsFuellPanel;
	}
	
	
	private IFIntegerField getSteuerwertField() {
		// Tax value in CHF bound to TaxableCHF and not editable here; initLayout sets its empty
		// value to NaN and valueChanged sets its verifier.
		if (steuerwertField == null) {
			steuerwertField = new IFIntegerField();
			steuerwertField.setName("SteuerwertField");
			steuerwertField.setEditable(false);
			steuerwertField.setUpdateMode(3);
			steuerwertField.setModelId("TaxableCHF");
			steuerwertField.setColumns(8);
		}
		return steuerwertField;
	}
	
	
	private IFLabel getSteuerwertLabel() {
		if (steuerwertLabel == null) {
			steuerwertLabel = new IFLabel();
			steuerwertLabel.setName("SteuerwertLabel");
			steuerwertLabel.setText("Steuerwert");
		}
		return steuerwertLabel;
	}
	
	
	
	private IFLabel getVerrechnungLabel1() {
		// First line of the two-line label; the hyphen carries the word on into
		// getVerrechnungLabel2.
		if (verrechnungLabel1 == null) {
			verrechnungLabel1 = new IFLabel();
			verrechnungLabel1.setName("Verrechnungslabel1");
			verrechnungLabel1.setText("Verrechnungs-");
		}
		return verrechnungLabel1;
	}
	
	
	private IFLabel getVerrechnungLabel2() {
		if (verrechnungLabel2 == null) {
			verrechnungLabel2 = new IFLabel();
			verrechnungLabel2.setName("Verrechnungslabel2");
			verrechnungLabel2.setText("steuerabzug");
		}
		return verrechnungLabel2;
	}
	
	
	private IFRadioPanel getVerrechnungsRadioButtons() {
		// Radio panel bound to Rubrik with base value 7 and update mode 3. The GridBagLayout set
		// here puts Nein in column 0 and Ja in column 1 of one row. Only Ja has weightx, so spare
		// width goes to the right of the buttons.
		if (verrechnungsRadioButtons == null) {
			verrechnungsRadioButtons = new IFRadioPanel();
			verrechnungsRadioButtons.setName("VerrechnungsRadioButtons");
			verrechnungsRadioButtons.setOrientation(1);
			verrechnungsRadioButtons.setLayout(new GridBagLayout());
			verrechnungsRadioButtons.setUpdateMode(3);
			verrechnungsRadioButtons.setBaseValue(7);
			verrechnungsRadioButtons.setModelId("Rubrik");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);
			getVerrechnungsRadioButtons().add(getNeinButton(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
			getVerrechnungsRadioButtons().add(getJaButton(), gridBagConstraints1);
		}
		return verrechnungsRadioButtons;
	}
	
	
	private JPanel getZwischenPanelLinks() {
		// Empty GridBag panel that serves as the vertical spacer in row 4 of getPanelLinks.
		if (zwischenPanelLinks == null) {
			zwischenPanelLinks = new JPanel();
			zwischenPanelLinks.setName("ZwischenPanelLinks");
			zwischenPanelLinks.setLayout(new GridBagLayout()); 
		}
		return zwischenPanelLinks;
	}
	
	
	private void initLayout() {
		// Places panelLinks at cell (0,0) and the bottom strip at (0,1). panelRechts goes in
		// column 2, spanning seven rows with a 12-pixel left gap, so it runs beside both. Left and
		// right panels both have weightx 1, so spare width is shared between them; the strip has
		// no weight and only fills its cell's width.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.gridheight = 7;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.weighty = 1.0D;
		gridBagConstraints2.insets = new Insets(0, 12, 0, 0);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		this.setSize(573, 314);
		
		GridBagConstraints g2 = new GridBagConstraints();
		g2.gridx = 0;
		g2.fill = GridBagConstraints.HORIZONTAL;
		g2.gridy = 1;
		
		// Each top-level panel getter builds its whole subtree on this first call, and the right
		// column comes first so its fields exist for the direct accesses below.
		this.add(getPanelRechts(), gridBagConstraints2);
		this.add(getPanelLinks(), gridBagConstraints);
		this.add(getSperrfristPanel(), g2);
		
		// the fields were created by getPanelRechts() above
		this.steuerwertField.setEmptyValue(Double.NaN);
		// Like the amount field, an empty tax-value or gross-return field now stands for NaN
		// rather than 0.
		this.bruttoertragField.setEmptyValue(Double.NaN);
		
		// The only place items are added; the order Nennwert, Stückzahl, Saldo/Steuerwert is the
		// order shown in the list.
		this.getNennwertCombo().addItem(AMOUNT_TYPE_NOMINAL);
		this.getNennwertCombo().addItem(AMOUNT_TYPE_PIECES);
		this.getNennwertCombo().addItem(AMOUNT_TYPE_BALANCE);
		
		// The mutations button's own action command is MUTATIONS; this line also makes the panel
		// its action listener.
		this.getMutationsButton().addActionListener(this);
	}
	

	/**
	 * Registriert das Panel als Listener auf die Wertschriftenart des Modells.
	 */
	@Override
	public void afterModelSet() {
		// connectComponents runs before the listener registration. If findElement returns null
		// because the model has no ValorKind element, the chained call throws a
		// NullPointerException.
		connectComponents();
		getModel().findElement("ValorKind").addValueChangedListener(this);
	}
	
	@Override
	public void handleCommand(Component source, String command, Object data) {
		// Only the exact string MUTATION is handled here; the model must then be a ValorContext or
		// the cast throws ClassCastException. Any other command, including null, goes to the
		// superclass.
		if ("MUTATION".equals(command)) {
			((ValorContext) getModel()).executeCommand(source, ValorContext.MUTATIONS, data);
		} else {
			super.handleCommand(source, command, data);
		}
	}
	

	public void valueChanged(ValueChangedEvent e) {
		// For ValorKind "OP" the value verifiers of both fields are set to null. For any other
		// value, including null, the tax-value field gets the big-limit checker and the
		// gross-return field the small-limit checker as input verifiers. The choice is made again
		// on every change of ValorKind.
		if ("OP".equals(getModel().getValue("ValorKind"))) {
			this.getSteuerwertField().setValueVerifier((IFInputVerifier) null);
			this.getBruttoertragField().setValueVerifier((IFInputVerifier) null);
		} else {
			this.getSteuerwertField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
			this.getBruttoertragField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
		}
	}
	
	/**
	 * This method initializes unitTypeLabel	
	 */
	private WVUnitTypeLabel getUnitTypeLabel() {
		// Placed in column 3 beside the price field in getPanelObenRechts.
		if (unitTypeLabel == null) {
			unitTypeLabel = new WVUnitTypeLabel();
		}
		return unitTypeLabel;
	}


	/**
	 * This method initializes searchButton	
	 */
	private CommandButton getSearchButton() {
		if (searchButton == null) {
			// Button with action command SEARCH and hover effect, in row 1 of the left column;
			// handleCommand in this class has no branch of its own for SEARCH.
			searchButton = new CommandButton();
			searchButton.setActionCommand("SEARCH");
			searchButton.setText("Erweiterte Suche");
			searchButton.setHoverEffect(true);
		}
		return searchButton;
	}


	/**
	 * This method initializes dividendsButton	
	 */
	private WVZoomCommandButton getDividendsButton() {
		if (dividendsButton == null) {
			// Zoom button in column 1 of the Bruttoerträge row, with action command DIVIDENDS and
			// icon size 0.
			dividendsButton = new WVZoomCommandButton();
			dividendsButton.setActionCommand("DIVIDENDS");
			dividendsButton.setIconSize(0);
		}
		return dividendsButton;
	}


	/**
	 * This method initializes mutationsButton	
	 */
	private WVZoomCommandButton getMutationsButton() {
		if (mutationsButton == null) {
			// Zoom button between the amount-type combo and the amount field; initLayout adds this
			// panel as its action listener.
			mutationsButton = new WVZoomCommandButton();
			mutationsButton.setActionCommand("MUTATIONS");
			mutationsButton.setIconSize(0);
		}
		return mutationsButton;
	}
	
	
	/**
	 * This method initializes sperrfristPanel	
	 */
	private IFPanel getSperrfristPanel() {
		if (sperrfristPanel == null) {
			// All three components sit in grid row 3 with a 4-pixel top gap: the check box in
			// column 0, the label in column 4 anchored east, and the date field in column 5.
			// Columns 1 to 3 hold nothing and take no width. Label and field cells both have
			// weightx 1, so spare width is split between them, and the label is pushed against the
			// field.
			GridBagConstraints g8 = new GridBagConstraints();
			g8.fill = GridBagConstraints.HORIZONTAL;
			g8.gridx = 5;
			g8.gridy = 3;
			g8.weightx = 1.0;
			g8.insets = new Insets(4, 4, 0, 0);
			GridBagConstraints g7 = new GridBagConstraints();
			g7.anchor = GridBagConstraints.EAST;
			g7.gridy = 3;
			g7.weightx = 1.0;
			g7.insets = new Insets(4, 0, 0, 0);
			g7.gridx = 4;
			sperrfristLabel = new IFLabel();
			sperrfristLabel.setText("Sperrfrist bis");
			GridBagConstraints g6 = new GridBagConstraints();
			g6.insets = new Insets(4, 0, 0, 0);
			g6.gridx = 0;
			g6.gridy = 3;
			g6.gridwidth = 1;
			sperrfristPanel = new IFPanel();
			sperrfristPanel.setLayout(new GridBagLayout());
			sperrfristPanel.add(getMitarbeiterCheckBox(), g6);
			sperrfristPanel.add(sperrfristLabel, g7);
			sperrfristPanel.add(getSperrfristField(), g8);
		}
		return sperrfristPanel;
	}


	/**
	 * This method initializes mitarbeiterCheckBox	
	 */
	private IFCheckBox getMitarbeiterCheckBox() {
		if (mitarbeiterCheckBox == null) {
			// Check box bound to MitarbeiterAnteile with the shared update mode 3.
			mitarbeiterCheckBox = new IFCheckBox();
			mitarbeiterCheckBox.setModelId("MitarbeiterAnteile");
			mitarbeiterCheckBox.setText("Mitarbeiteroptionen");
			mitarbeiterCheckBox.setUpdateMode(3);
		}
		return mitarbeiterCheckBox;
	}


	/**
	 * This method initializes sperrfristField	
	 */
	private IFDateField getSperrfristField() {
		if (sperrfristField == null) {
			// Date field bound to Sperrfrist, eight columns wide, placed in the bottom strip after
			// the label "Sperrfrist bis".
			sperrfristField = new IFDateField();
			sperrfristField.setName("Sperrfrist");
			sperrfristField.setModelId("Sperrfrist");
			sperrfristField.setUpdateMode(3);
			sperrfristField.setColumns(8);
		}
		return sperrfristField;
	}


	public String getEndLabelText() {
		// Reads the label through its getter, so it returns the text set there, Verkauf/Verfall,
		// unless another caller has changed it.
		return getEndeLabel().getText();
	}


	public void requestAnfangFocus() {
		// Uses the cached purchase-date field, which exists once any constructor has run
		// initLayout.
		getAnfangField().grabFocus();		
	}


	public void focusEndField() {
		// Moves the focus to the sale/expiry field through its cached getter.
		getEndeField().grabFocus();
	}

}
