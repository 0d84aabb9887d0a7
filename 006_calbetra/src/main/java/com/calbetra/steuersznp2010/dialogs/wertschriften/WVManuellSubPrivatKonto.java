/*
 * Builds and lays out a Swing form for one account entry (number, bank name, opening and closing
 * dates, tax value, gross return and a yes/no withholding choice) and binds each input to a
 * data-model element through its model id. Every component comes from a getter that creates it on
 * first use and caches it in a field. initComponents assembles these into a left panel and a right
 * panel inside one outer GridBag grid. After a model is set, afterModelSet subscribes to the
 * ValorKind and Currency elements, and valueChanged then enables the Kurs button only while the
 * data reports the Amount field as visible. checkMandatoryFields returns false and shows one
 * message listing the number and bank-name labels whose values are null.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.util.AppSettings;
import com.calbetra.util.Dialogs;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDateField;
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

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WVManuellSubPrivatKonto
extends FormDialog
implements WVManuellSubIfc, ValueChangedListener {
	/**
	 * Each component field starts null and is filled on the first call to its getter, which
	 * returns the same instance on every later call; code should go through the getters, since a
	 * field stays null until its getter has run.
	 */
	private IFDateField anfangField = null;

	private IFIntegerField bruttoertragField = null;

	private IFLabel bruttoertragLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endeField = null;
	private IFRadioButton neinRadioButton = null;
	private IFRadioButton jaRadioButton = null;

	private JLabel bruttoertragCurrencyLabel = null;

	private JLabel steuerwertCurrencyLabel = null;

	private JPanel verrechnungPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField nummerField = null;
	private JLabel nummerLabel = null;
	
	private IFIntegerField steuerwertField = null;
	private IFLabel steuerwertLabel = null;
	
	private IFLabel verrechnungLabel1 = null;
	
	private IFLabel verrechnungLabel2 = null;
	
	private IFRadioPanel verrechnungRadioPanel = null;
	
	private JPanel intermediateLeftPanel = null;
	
	private JPanel rightPanel = null;
	
	private JPanel topRightPanel = null;
	
	private JPanel leftPanel = null;
	
	private JPanel datumFieldPanel = null;
	
	private JPanel datumLabelPanel = null;
	
	private JLabel anfangLabel = null;
	
	private JLabel endeLabel = null;
	
	private JPanel cardPanel = null;
	
	private JPanel emptyPanel = null;
	
	private IFButton kursButton = null;
	
	/**
	 * This is the default constructor
	 */
	public WVManuellSubPrivatKonto() {
		super();
		initComponents();
	}

	public WVManuellSubPrivatKonto(LayoutManager layout) {
		super();
			setLayout(layout);
		initComponents();
	}

	public WVManuellSubPrivatKonto(LayoutManager layout, boolean isDoubleBuffered) {
		super();
			setLayout(layout);
			setDoubleBuffered(isDoubleBuffered);
		initComponents();
	}

	public boolean checkMandatoryFields() {
		boolean result = true;
		// The message starts with the heading and gains one "\n- label" line per missing value, so
		// the user sees exactly which inputs to fill.
		String message = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";

		// Only a null value counts as missing, and the label's current text names the item, so
		// changing a label also changes the message; e.g. number null and bank name set gives a
		// message ending in "\n- Konto-/IBAN-Nummer" and a false result.
		if (getNummerField().getValue() == null) {
			message += "\n- " + getNummerLabel().getText();
			result = false;
		}
		// Checked independently of the number, so with both values null the message lists two
		// lines and is still shown in a single dialog.
		if (getDetailsField().getValue() == null) {
			message += "\n- " + getDetailsLabel().getText();
			result = false;
		}

		// The dialog appears only on failure; on success the method returns true without any
		// output.
		if (!result)
			Dialogs.showMessage(getOwnerWindow(), message);

		return result;
	}

	/**
	 * This method initializes anfangField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getAnfangField() {
		if (anfangField == null) {
			anfangField = new IFDateField();
			anfangField.setName("AnfangField");
			// The model id binds this date to the "Buy" element; the other inputs are bound the
			// same way, to "Sell", "ReturnCHF", "TaxableCHF", "ValorInfo", "ValorNumber" and
			// "Rubrik".
			anfangField.setModelId("Buy");
			anfangField.setUpdateMode(3);
		}
		return anfangField;
	}

	/**
	 * This method initializes anfangLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAnfangLabel() {
		if (anfangLabel == null) {
			anfangLabel = new JLabel();
			anfangLabel.setName("AnfangLabel");
			anfangLabel.setText("Eröffnungsdatum");
		}
		return anfangLabel;
	}

	/**
	 * This method initializes bruttoertragField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBruttoertragField() {
		if (bruttoertragField == null) {
			bruttoertragField = new IFIntegerField();
			bruttoertragField.setName("BruttoertragField");
			bruttoertragField.setModelId("ReturnCHF");
			bruttoertragField.setUpdateMode(3);
			// Eight columns set the preferred width; the HORIZONTAL fill used for this field in
			// the right panel can still stretch it.
			bruttoertragField.setColumns(8);
		}
		return bruttoertragField;
	}

	/**
	 * This method initializes bruttoertragLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getBruttoertragLabel() {
		if (bruttoertragLabel == null) {
			bruttoertragLabel = new IFLabel();
			bruttoertragLabel.setName("BruttoertragLabel");
			bruttoertragLabel.setText("Bruttoerträge");
		}
		return bruttoertragLabel;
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
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setLineWrap(true);
			detailsField.setRows(2);
			detailsField.setUpdateMode(3);
			// Bound to "ValorInfo"; this is the value checkMandatoryFields tests and reports under
			// the "Bankname" label.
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

			detailsLabel.setText("Bankname");
		}
		return detailsLabel;
	}

	/**
	 * This method initializes endeField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getEndeField() {
		if (endeField == null) {
			endeField = new IFDateField();
			endeField.setName("EndeField");
			endeField.setUpdateMode(3);
			endeField.setModelId("Sell");
		}
		return endeField;
	}

	/**
	 * This method initializes endeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEndeLabel() {
		if (endeLabel == null) {
			endeLabel = new JLabel();
			endeLabel.setName("EndeLabel");
			// getEndLabelText returns this text, so other code can name the closing-date field by
			// its on-screen wording.
			endeLabel.setText("Datum der Kontoauflösung");
		}
		return endeLabel;
	}

	/**
	 * This method initializes neinRadioButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNeinRadioButton() {
		if (neinRadioButton == null) {
			neinRadioButton = new IFRadioButton();
			// Neither radio button carries a model id of its own; both are added to
			// verrechnungRadioPanel, which holds the "Rubrik" binding.
			neinRadioButton.setName("IFRadioButton1");
			neinRadioButton.setText("Nein");
		}
		return neinRadioButton;
	}

	/**
	 * This method initializes jaRadioButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getJaRadioButton() {
		if (jaRadioButton == null) {
			jaRadioButton = new IFRadioButton();
			jaRadioButton.setName("IFRadioButton2");
			jaRadioButton.setText("Ja");
		}
		return jaRadioButton;
	}

	/**
	 * This method initializes bruttoertragCurrencyLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBruttoertragCurrencyLabel() {
		if (bruttoertragCurrencyLabel == null) {
			bruttoertragCurrencyLabel = new JLabel();
			bruttoertragCurrencyLabel.setName("JLabel");
			bruttoertragCurrencyLabel.setText("CHF");
		}
		return bruttoertragCurrencyLabel;
	}

	/**
	 * This method initializes steuerwertCurrencyLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSteuerwertCurrencyLabel() {
		if (steuerwertCurrencyLabel == null) {
			steuerwertCurrencyLabel = new JLabel();
			steuerwertCurrencyLabel.setName("JLabel5");
			steuerwertCurrencyLabel.setText("CHF");
		}
		return steuerwertCurrencyLabel;
	}

	/**
	 * This method initializes datumLabelPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDatumLabelPanel() {
		if (datumLabelPanel == null) {
			datumLabelPanel = new JPanel();
			datumLabelPanel.setName("JPanel");
			// The label panel and the field panel use separate but identical one-row, two-column
			// grids with a 4-pixel gap, so each date label sits directly above its date field.
			datumLabelPanel.setLayout(createDatumLabelLayout());
			// GridLayout ignores the name passed as a constraint, so the add order alone decides
			// the column: the opening label goes left and the closing label right, matching
			// getDatumFieldPanel.
			datumLabelPanel.add(getAnfangLabel(), getAnfangLabel().getName());
			datumLabelPanel.add(getEndeLabel(), getEndeLabel().getName());
		}
		return datumLabelPanel;
	}

	/**
	 * This method initializes datumFieldPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDatumFieldPanel() {
		if (datumFieldPanel == null) {
			datumFieldPanel = new JPanel();
			datumFieldPanel.setName("JPanel1");
			datumFieldPanel.setLayout(createDatumFieldLayout());
			// Added in the same order as the labels in getDatumLabelPanel; swapping either pair
			// would put a label over the wrong date.
			datumFieldPanel.add(getAnfangField(), getAnfangField().getName());
			datumFieldPanel.add(getEndeField(), getEndeField().getName());
		}
		return datumFieldPanel;
	}

	/**
	 * This method initializes datumFieldLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout createDatumFieldLayout() {
		GridLayout datumFieldLayout = null;
		datumFieldLayout = new GridLayout(1, 2);
		datumFieldLayout.setHgap(4);
		return datumFieldLayout;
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
			// The two-row grid stacks "Verrechnungs-" above "steuerabzug", so the long word takes
			// two lines beside the radio buttons.
			verrechnungPanel.setLayout(createTwoRowLayout());
			verrechnungPanel.add(getVerrechnungLabel1(), getVerrechnungLabel1().getName());
			verrechnungPanel.add(getVerrechnungLabel2(), getVerrechnungLabel2().getName());
		}
		return verrechnungPanel;
	}

	/**
	 * This method initializes twoRowLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout createTwoRowLayout() {
		GridLayout twoRowLayout = null;
		// The no-argument GridLayout starts with one row and zero columns; after setRows(2) the
		// columns stay 0, so the grid derives the column count from the children, and two labels
		// give two rows in one column.
		twoRowLayout = new GridLayout();
		twoRowLayout.setRows(2);
		return twoRowLayout;
	}

	/**
	 * This method initializes datumLabelLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout createDatumLabelLayout() {
		GridLayout datumLabelLayout = null;
		datumLabelLayout = new GridLayout(1, 2);
		datumLabelLayout.setHgap(4);
		return datumLabelLayout;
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
			// Horizontal scrolling is switched off so that, together with the text area's word
			// wrapping, long text wraps instead of widening the area.
			detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			detailsScrollPane.setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	/**
	 * This method initializes nummerField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getNummerField() {
		if (nummerField == null) {
			nummerField = new IFTextField();
			nummerField.setName("NummerField");
			nummerField.setUpdateMode(3);
			nummerField.setModelId("ValorNumber");
		}
		return nummerField;
	}

	/**
	 * This method initializes nummerLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNummerLabel() {
		if (nummerLabel == null) {
			nummerLabel = new JLabel();
			nummerLabel.setName("NummerLabel");
			nummerLabel.setText("Konto-/IBAN-Nummer");
		}
		return nummerLabel;
	}

	/**
	 * This method initializes leftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			// Rows by gridy are: 0 number label, 1 number field, 2 date labels, 3 date fields, 4
			// empty spacer panel, 5 details label, 6 details scroll pane; the adds below run in a
			// different order, but gridy alone decides placement.
			leftPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints;

			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 1, 0);
			// Calling getLeftPanel() inside its own initialiser works only because leftPanel was
			// assigned above, so the nested call sees a non-null field and returns at once; moving
			// that assignment below these adds would recurse without end.
			getLeftPanel().add(getNummerLabel(), gridBagConstraints);

			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
			getLeftPanel().add(getNummerField(), gridBagConstraints);

			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			// Rows 4 and 6 both have weighty 2.0 and every other row has 0, so extra height is
			// split equally between the spacer and the details area; e.g. 100 spare pixels give 50
			// to each.
			gridBagConstraints.weighty = 2.0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
			// The intermediate panel has no children, so in this cell it only takes up space.
			getLeftPanel().add(getIntermediateLeftPanel(), gridBagConstraints);

			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 1, 0);
			getLeftPanel().add(getDetailsLabel(), gridBagConstraints);

			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 6;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weighty = 2.0;
			getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints);

			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
			getLeftPanel().add(getDatumFieldPanel(), gridBagConstraints);

			gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 1, 0);
			getLeftPanel().add(getDatumLabelPanel(), gridBagConstraints);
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
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			// With a null layout nothing inside is positioned automatically; the panel gets no
			// children here and only fills its grid cell.
			topRightPanel.setLayout(null);
		}
		return topRightPanel;
	}

	/**
	 * This method initializes rightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightPanel() {
		// Right-panel grid: row 0 holds the card panel across two columns; row 2 holds the empty
		// top-right panel across four columns; rows 4 and 5 hold label, field and "CHF" for tax
		// value and gross return; row 6 holds the withholding labels and radio panel; the Kurs
		// button sits in column 3 spanning rows 4–5. The constraint objects are created out of
		// this order, so match them by gridx and gridy, not by their numbers.
		if (rightPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			// A gridheight of 2 with a WEST anchor places the button at the left of a cell
			// covering both amount rows, centred vertically between them.
			gridBagConstraints7.gridheight = 2;
			gridBagConstraints7.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 4;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 0;
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.insets = new java.awt.Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 5;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 5;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 4, 0);
			rightPanel.add(getSteuerwertCurrencyLabel(), gridBagConstraints2);
			rightPanel.add(getSteuerwertLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.insets = new java.awt.Insets(0, 4, 4, 0);
			rightPanel.add(getSteuerwertField(), gridBagConstraints6);
			rightPanel.add(getBruttoertragLabel(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 6;
			gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 6;
			// Fill NONE with a NORTHWEST anchor keeps the radio panel at its preferred size in the
			// top-left of its cell, with a 2-pixel top inset to line up with the first label line.
			gridBagConstraints12.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new java.awt.Insets(2, 0, 0, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.gridwidth = 4;
			gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints9.weightx = 1.0;
			// This is the only cell with weighty, so all spare height in the right panel goes to
			// the empty top-right panel, keeping row 0 at the top and pushing rows 4–6 down.
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.insets = new java.awt.Insets(4, 4, 4, 4);
			rightPanel.add(getBruttoertragField(), gridBagConstraints8);
			rightPanel.add(getBruttoertragCurrencyLabel(), gridBagConstraints3);
			rightPanel.add(getVerrechnungPanel(), gridBagConstraints11);
			rightPanel.add(getVerrechnungRadioPanel(), gridBagConstraints12);

			rightPanel.add(getTopRightPanel(), gridBagConstraints9);

			// The card panel holds only the empty card, so row 0 stays blank.
			rightPanel.add(getCardPanel(), gridBagConstraints1);
			rightPanel.add(getKursButton(), gridBagConstraints7);
		}
		return rightPanel;
	}

	/**
	 * This method initializes steuerwertField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSteuerwertField() {
		if (steuerwertField == null) {
			steuerwertField = new IFIntegerField();
			steuerwertField.setName("SteuerwertField");
			steuerwertField.setUpdateMode(3);
			steuerwertField.setModelId("TaxableCHF");
			steuerwertField.setColumns(8);
		}
		return steuerwertField;
	}

	/**
	 * This method initializes steuerwertLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getSteuerwertLabel() {
		if (steuerwertLabel == null) {
			steuerwertLabel = new IFLabel();
			steuerwertLabel.setName("SteuerwertLabel");
			steuerwertLabel.setText("Steuerwert");
		}
		return steuerwertLabel;
	}

	/**
	 * This method initializes verrechnungLabel1
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getVerrechnungLabel1() {
		if (verrechnungLabel1 == null) {
			verrechnungLabel1 = new IFLabel();
			verrechnungLabel1.setName("Verrechnungslabel1");
			verrechnungLabel1.setText("Verrechnungs-");
		}
		return verrechnungLabel1;
	}

	/**
	 * This method initializes verrechnungLabel2
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getVerrechnungLabel2() {
		if (verrechnungLabel2 == null) {
			verrechnungLabel2 = new IFLabel();
			verrechnungLabel2.setName("Verrechnungslabel2");
			verrechnungLabel2.setText("steuerabzug");
		}
		return verrechnungLabel2;
	}

	/**
	 * This method initializes verrechnungRadioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getVerrechnungRadioPanel() {
		if (verrechnungRadioPanel == null) {
			verrechnungRadioPanel = new IFRadioPanel();
			verrechnungRadioPanel.setName("VerrechnungsRadioButtons");
			verrechnungRadioPanel.setOrientation(1);
			// The radio panel gets its own GridBagLayout, with Nein in column 0 and Ja in column
			// 1.
			verrechnungRadioPanel.setLayout(new GridBagLayout());
			verrechnungRadioPanel.setUpdateMode(3);
			verrechnungRadioPanel.setMaxValue(7);
			verrechnungRadioPanel.setModelId("Rubrik");

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints1.insets = new java.awt.Insets(0, 4, 0, 0);
			// Same re-entrant getter call as in getLeftPanel: it returns the instance assigned at
			// the top of this block.
			getVerrechnungRadioPanel().add(getNeinRadioButton(), gridBagConstraints1);

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// Only the Ja cell has weightx, so extra width opens to the right of Ja and both
			// buttons stay left-aligned.
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
			getVerrechnungRadioPanel().add(getJaRadioButton(), gridBagConstraints);
		}
		return verrechnungRadioPanel;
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
			intermediateLeftPanel.setLayout(new GridBagLayout());

		}
		return intermediateLeftPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initComponents() {
		setName("WVManuellSubKonti");
		setLayout(new GridBagLayout());
		// Sets an initial size of 573×314; a layout manager of an enclosing container can resize
		// the panel later.
		setSize(573, 314);
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.gridy = 0;
		// The right panel spans seven rows of the outer grid while the left panel occupies row 0
		// only; both have weightx 1.0, so spare width is split equally, and the 12-pixel left
		// inset separates the two halves.
		gridBagConstraints10.gridheight = 7;
		gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.weighty = 1.0;
		gridBagConstraints10.insets = new java.awt.Insets(0, 12, 0, 0);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// getRightPanel runs first and creates steuerwertField and bruttoertragField through their
		// getters, which the direct field accesses at the end of this method depend on.
		add(getRightPanel(), gridBagConstraints10);
		add(getLeftPanel(), gridBagConstraints);
		// Each amount field gets a different verifier from WVNotToSmallChecker; Swing consults a
		// component's InputVerifier when focus is about to leave it.
		getSteuerwertField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
		getBruttoertragField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);

		// Felder ohne Floskeln starten
		steuerwertField.setMinValue(Double.NaN);
		// Both lines use the fields directly rather than the getters, so they are valid only after
		// those getters have run above; placing them earlier in this method would throw a
		// NullPointerException.
		bruttoertragField.setMinValue(Double.NaN);

	}

	/**
	 * This method initializes cardPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCardPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			// CardLayout uses the name passed to add as the card key; getEmptyPanel sets its name
			// before returning, so the key is "emptyPanel".
			cardPanel.add(getEmptyPanel(), getEmptyPanel().getName());
		}
		return cardPanel;
	}

	/**
	 * This method initializes emptyPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEmptyPanel() {
		if (emptyPanel == null) {
			emptyPanel = new JPanel();
			emptyPanel.setLayout(new GridBagLayout());
			emptyPanel.setName("emptyPanel");
		}
		return emptyPanel;
	}

	/** Registers this panel with the data fields it depends on and with the Kurs button. */
	@Override
	protected void afterModelSet() {
		// Each of the two elements that exists in the model gets this panel as a listener; an
		// element that is not found is skipped, and changes to it are then not tracked.
		ValueModel field = getModel().findElement("ValorKind");
		if (field != null)
			field.addValueChangedListener(this);

		field = getModel().findElement("Currency");
		if (field != null)
			field.addValueChangedListener(this);

		// The same panel that reacts to model changes also receives the button's action events,
		// which carry the action command "KURS".
		getKursButton().addActionListener(this);
	}

	/** * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent) */
	public void valueChanged(ValueChangedEvent arg0) {
		// Kursbutton aktivieren/deaktivieren
		SZnPWVData valorData = (SZnPWVData) getData();
		// The event itself is not read; the state is recomputed from the data on every change, so
		// whichever of ValorKind or Currency changed, the button is enabled exactly when "Amount"
		// is not hidden.
		getKursButton().setEnabled(!valorData.isFieldHidden("Amount"));
	}

	/** @see com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubIfc#getEndLabelText() */
	public String getEndLabelText() {
		// Returns the closing-date label's text, creating the label first if it does not exist
		// yet.
		return getEndeLabel().getText();
	}

	/** @see com.calbetra.steuersznp2010.dialogs.wertschriften.WVManuellSubIfc#focusEndField() */
	public void focusEndField() {
		// grabFocus moves keyboard focus to the closing-date field, creating the field first if
		// needed.
		getEndeField().grabFocus();
	}

	/**
	 * This method initializes kursButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getKursButton() {
		if (kursButton == null) {
			kursButton = new IFButton();
			// The action command "KURS" identifies this button in the action events it sends.
			kursButton.setActionCommand("KURS");
			kursButton.setContentAreaFilled(false);
			// AppSettings supplies the icon path, which getResource resolves relative to this
			// class; if no resource is found, getResource returns null and the ImageIcon
			// constructor fails with a NullPointerException.
			kursButton.setIcon(new ImageIcon(getClass().getResource(AppSettings.getIconPath("calculator", 1, false))));
			kursButton.setMargin(new java.awt.Insets(0, 0, 0, 0));   
			// With no border, no filled content area and a zero margin, only the icon itself is
			// painted.
			kursButton.setBorderPainted(false);
		}
		return kursButton;
	}
}
