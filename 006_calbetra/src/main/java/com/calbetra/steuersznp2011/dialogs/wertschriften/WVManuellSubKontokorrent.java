/*
 * Builds the form card used to enter or edit a bank account holding by hand. The card holds
 * account number or IBAN, bank name, opening and closing dates, tax value, gross income and a
 * yes/no choice for offset tax. Each widget is created lazily by its getter and bound to a model
 * field through setModelId. initComponents puts a left and a right GridBag column into this panel.
 * Once a data model is present, afterModelSet subscribes valueChanged to three model fields, and
 * checkMandatoryFields is the check to run before saving.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel (Card) für den Detail-Dialog zur manuellen Eingabe von
 * Wertschriften-Ständen.
 * 
 */
public class WVManuellSubKontokorrent extends FormDialog 
implements WVManuellSubIfc, ValueChangedListener {
	/**
	 * Every component field starts null and is filled on the first call to its getter, which
	 * caches it; code should go through the getters rather than read these fields directly.
	 */
	private IFDateField startDateField = null;
	private IFIntegerField grossIncomeField = null;
	private IFLabel grossIncomeLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noRadioButton = null;
	private IFRadioButton yesRadioButton = null;
	private JLabel chfLabel = null;
	private JLabel chfLabel2 = null;
	private JPanel panel3 = null;
	private JScrollPane detailsScrollPane = null;
	private IbanNumberField ibanField = null;
	private JLabel accountNumberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel offsetLabel1 = null;
	private IFLabel offsetLabel2 = null;
	private IFRadioPanel offsetRadioPanel = null;
	private JPanel middleLeftPanel = null;

	private javax.swing.JPanel rightPanel = null;
	private javax.swing.JPanel topRightPanel = null;
	private javax.swing.JPanel leftPanel = null;
	private javax.swing.JPanel startEndPanel = null;
	private javax.swing.JPanel datesLabelPanel = null;
	private javax.swing.JLabel startLabel = null;
	private javax.swing.JLabel endLabel = null;
	private com.calbetra.swing.IFLabel exchangeRateLabel = null;
	private com.calbetra.swing.IFLabel fxValueLabel = null;
	private JPanel cardPanel = null;
	private JPanel emptyPanel = null;
	private IFButton exchangeRateButton = null;
	
	/**
	 * This is the default constructor
	 */
	public WVManuellSubKontokorrent() {
		// initComponents creates and arranges every child component, so each constructor must end
		// with this call.
		super();
		initComponents();
	}

	public WVManuellSubKontokorrent(LayoutManager manager) {
		super();
		setLayout(manager);
		initComponents();
	}

	public WVManuellSubKontokorrent(LayoutManager manager, boolean doubleBuffered) {
		super();
		setLayout(manager);
		setDoubleBuffered(doubleBuffered);
		initComponents();
	}

	/**
	 * Returns false at once, with no message from this method, when the IBAN field reports invalid
	 * input. Otherwise it collects each required field whose value is null, shows them all in one
	 * message and returns false. For example, if both are null the message gets two extra lines,
	 * "- Kontonummer/IBAN" and "- Bankname".
	 */
	public boolean checkMandatoryFields() {
		if (!getIbanField().inputValid()) {
			return false;
		}
		boolean ok = true;
		String msg = "Um diesen Eintrag zu speichern, sind folgende Angaben zwingend:";
		if (getIbanField().getValue() == null) {
			// The list entry uses the label's current text, so renaming the label also changes
			// this message.
			msg += "\n- " + getAccountNumberLabel().getText();
			ok = false;
		}

		if (getDetailsField().getValue() == null) {
			msg += "\n- " + getDetailsLabel().getText();
			ok = false;
		}

		if (!ok) {
			MessageBox.showMessage(getOwnerWindow(), msg);
		}
		return ok;
	}

	/**
	 * This method initializes startDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getStartDateField() {
		// Lazy creation: the first call builds and configures the field, and later calls return
		// the same instance.
		if (startDateField == null) {
			startDateField = new IFDateField();
			startDateField.setName("AnfangField");
			// Binds the field to the model field "Buy". It uses update mode 3, the same mode every
			// other bound field here uses.
			startDateField.setModelId("Buy");
			startDateField.setUpdateMode(3);
		}
		return startDateField;
	}
	/**
	 * This method initializes startLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getStartLabel() {
		if (startLabel == null) {
			startLabel = new javax.swing.JLabel();
			startLabel.setName("AnfangLabel");
			startLabel.setText("Eröffnungsdatum");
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
			grossIncomeField = new com.calbetra.swing.IFIntegerField();
			grossIncomeField.setName("BruttoertragField");
			grossIncomeField.setModelId("ReturnCHF");
			grossIncomeField.setUpdateMode(3);
			// Eight columns sets the preferred width only; it does not limit the number of digits.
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
			grossIncomeLabel = new com.calbetra.swing.IFLabel();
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
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			// The mandatory flag marks the widget itself; checkMandatoryFields still does its own
			// null check before saving.
			detailsField.setMandatory(true);
			detailsField.setRows(2);
			detailsField.setUpdateMode(3);
			detailsField.setModelId("ValorInfo");
			// The scroll pane this area sits in sets its real size, so these bounds only matter
			// until the first layout.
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
			detailsLabel = new javax.swing.JLabel();
			detailsLabel.setName("DetailsLabel");
			// The label reads "Bankname", and checkMandatoryFields quotes this text when the
			// details field is empty.
			detailsLabel.setText("Bankname");
		}
		return detailsLabel;
	}
	/**
	 * This method initializes endDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getEndDateField() {
		if (endDateField == null) {
			endDateField = new com.calbetra.swing.IFDateField();
			endDateField.setName("EndeField");
			endDateField.setUpdateMode(3);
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
			endLabel = new javax.swing.JLabel();
			endLabel.setName("EndeLabel");
			// getEndLabelText returns this text to callers through the interface.
			endLabel.setText("Datum der Kontoauflösung");
		}
		return endLabel;
	}
	/**
	 * This method initializes noRadioButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoRadioButton() {
		if (noRadioButton == null) {
			noRadioButton = new com.calbetra.swing.IFRadioButton();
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
			yesRadioButton = new com.calbetra.swing.IFRadioButton();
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
			chfLabel = new javax.swing.JLabel();
			chfLabel.setName("JLabel");
			chfLabel.setText("CHF");
		}
		return chfLabel;
	}
	/**
	 * This method initializes chfLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getChfLabel2() {
		if (chfLabel2 == null) {
			chfLabel2 = new javax.swing.JLabel();
			chfLabel2.setName("JLabel5");
			chfLabel2.setText("CHF");
		}
		return chfLabel2;
	}
	/**
	 * This method initializes datesLabelPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getDatesLabelPanel() {
		if (datesLabelPanel == null) {
			datesLabelPanel = new javax.swing.JPanel();
			datesLabelPanel.setName("JPanel");
			// Uses the same one-row, two-column grid with a 4-pixel gap as the date fields panel,
			// so each label lines up over its field.
			datesLabelPanel.setLayout(createDatesLayout());
			getDatesLabelPanel().add(getStartLabel(), getStartLabel().getName());
			getDatesLabelPanel().add(getEndLabel(), getEndLabel().getName());
		}
		return datesLabelPanel;
	}
	/**
	 * This method initializes startEndPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getStartEndPanel() {
		if (startEndPanel == null) {
			startEndPanel = new javax.swing.JPanel();
			startEndPanel.setName("JPanel1");
			startEndPanel.setLayout(createStartEndLayout());
			// Start field is added first, so it lands in the left cell under the start label, and
			// the end field lands in the right cell.
			getStartEndPanel().add(getStartDateField(), getStartDateField().getName());
			getStartEndPanel().add(getEndDateField(), getEndDateField().getName());
		}
		return startEndPanel;
	}
	
	private java.awt.GridLayout createStartEndLayout() {
		java.awt.GridLayout layout = null;
		layout = new java.awt.GridLayout(1, 2);
		layout.setHgap(4);
		return layout;
	}
	/**
	 * This method initializes panel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel3() {
		if (panel3 == null) {
			panel3 = new javax.swing.JPanel();
			panel3.setName("JPanel3");
			panel3.setLayout(createTwoRowLayout());
			getPanel3().add(getOffsetLabel1(), getOffsetLabel1().getName());
			getPanel3().add(getOffsetLabel2(), getOffsetLabel2().getName());
		}
		return panel3;
	}
	
	private java.awt.GridLayout createTwoRowLayout() {
		java.awt.GridLayout layout = null;
		// The default GridLayout has one row; setRows(2) with zero columns gives one column for
		// two labels. "Verrechnungs-" sits above "steuerabzug" and reads as one hyphenated label.
		layout = new java.awt.GridLayout();
		layout.setRows(2);
		return layout;
	}
	
	private java.awt.GridLayout createDatesLayout() {
		java.awt.GridLayout layout = null;
		layout = new java.awt.GridLayout(1, 2);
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
			detailsScrollPane = new javax.swing.JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			// With horizontal scrolling turned off and line wrap enabled on the text area, long
			// bank names wrap at word boundaries instead of scrolling sideways.
			detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}
	/**
	 * This method initializes ibanField	
	 * 	
	 * @return IbanNumberField	
	 */
	private IbanNumberField getIbanField() {
		if (ibanField == null) {
			ibanField = new IbanNumberField();
			// Bound to the model field "ValorNumber", which afterModelSet also listens to, so
			// editing this field triggers valueChanged.
			ibanField.setName("NummerField");
			ibanField.setUpdateMode(3);
			ibanField.setModelId("ValorNumber");
		}
		return ibanField;
	}
	/**
	 * This method initializes accountNumberLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAccountNumberLabel() {
		if (accountNumberLabel == null) {
			accountNumberLabel = new javax.swing.JLabel();
			accountNumberLabel.setName("NummerLabel");
			accountNumberLabel.setText("Kontonummer/IBAN");
		}
		return accountNumberLabel;
	}
	/**
	 * This method initializes leftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new javax.swing.JPanel();
			leftPanel.setName("PanelLinks");
			// Rows top to bottom: account label (0), IBAN field (1), date labels (2), date fields
			// (3), spacer panel (4), bank label (5), bank text area (6). The gridy values, not the
			// order of the add calls, set the position.
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = null;

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			// The south anchor keeps the label against the bottom of its cell, right above the
			// IBAN field.
			constraints.anchor = GridBagConstraints.SOUTH;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getAccountNumberLabel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getIbanField(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 4;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.BOTH;
			// This spacer and the bank text area both have weighty 2.0, so any extra height is
			// split equally between them.
			constraints.weighty = 2.0;
			constraints.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getMiddleLeftPanel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 5;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getDetailsLabel(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 6;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weighty = 2.0;
			// Without a bottom inset the text area reaches the panel's lower edge.
			getLeftPanel().add(getDetailsScrollPane(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getStartEndPanel(), constraints);

			// The date labels and the date fields both start at column 0, both spanning two
			// columns.
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 2;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 0, 1, 0);
			getLeftPanel().add(getDatesLabelPanel(), constraints);
		}
		return leftPanel;
	}
	/**
	 * This method initializes topRightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			// The label is created whenever the panel is first built, even though this method adds
			// no child to the panel.
			exchangeRateLabel = new com.calbetra.swing.IFLabel();
			exchangeRateLabel.setName("FremdwaehrungskursLabel");
			exchangeRateLabel.setText("Fremdwährungskurs");
			topRightPanel = new javax.swing.JPanel();
			topRightPanel.setName("PanelObenRechts");
			// With a null layout the panel shows only what is placed on it by absolute bounds. In
			// the right column it takes the weighted row 2 and absorbs extra height.
			topRightPanel.setLayout(null);
			topRightPanel.setOpaque(true);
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
			// Right column grid: card panel in row 0, filler panel in row 2, tax value label,
			// field and CHF in row 4, gross income label, field and CHF in row 6, and the offset
			// label and radio buttons in row 7. Rows 1, 3 and 5 have no component and so take no
			// height.
			GridBagConstraints bagConstraints22 = new GridBagConstraints();
			bagConstraints22.gridx = 3;
			bagConstraints22.gridwidth = 1;
			bagConstraints22.gridheight = 3;
			bagConstraints22.gridy = 4;
			bagConstraints22.insets = new java.awt.Insets(4,4,0,0);
			// Used for the card panel in row 0, spanning both the label and field columns.
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridwidth = 2;
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.gridy = 0;
			fxValueLabel = new com.calbetra.swing.IFLabel();
			fxValueLabel.setName("KurswertLabel");
			fxValueLabel.setText("Steuerwert in Fremdwährung");
			rightPanel = new javax.swing.JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 6;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 6;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
			// The constraint objects are declared in a different order from the add calls; each
			// component's place comes only from the constraint variable passed with it.
			rightPanel.add(getChfLabel2(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 6;
			gridBagConstraints16.insets = new java.awt.Insets(0,4,4,0);
			// Tax value label goes in column 0 of row 4, anchored west beside its field.
			rightPanel.add(getTaxValueLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 7;
			gridBagConstraints19.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints19.insets = new java.awt.Insets(0,0,0,4);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 7;
			gridBagConstraints20.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints20.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.insets = new java.awt.Insets(2,0,0,0);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 2;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.weighty = 1.0;
			gridBagConstraints21.insets = new java.awt.Insets(0,0,0,0);
			// weightx 1.0 on the amount fields makes column 1 take all the extra width, so labels
			// and CHF suffixes keep their preferred width.
			rightPanel.add(getTaxValueField(), gridBagConstraints1);
			rightPanel.add(getGrossIncomeLabel(), gridBagConstraints2);
			rightPanel.add(getGrossIncomeField(), gridBagConstraints3);
			// The CHF suffix for gross income uses gridBagConstraints16 (column 2, row 6),
			// matching chfLabel2 in row 4.
			rightPanel.add(getChfLabel(), gridBagConstraints16);
			rightPanel.add(getPanel3(), gridBagConstraints19);
			// Northwest anchor with a 2-pixel top inset aligns the buttons with the first line of
			// the two-row offset label beside them.
			rightPanel.add(getOffsetRadioPanel(), gridBagConstraints20);
			rightPanel.add(getTopRightPanel(), gridBagConstraints21);
			rightPanel.add(getCardPanel(), gridBagConstraints18);
			// The button spans rows 4 to 6 in column 3, so it sits centred beside both amount
			// rows.
			rightPanel.add(getExchangeRateButton(), bagConstraints22);
		}
		return rightPanel;
	}
	/**
	 * This method initializes taxValueField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxValueField() {
		if (taxValueField == null) {
			taxValueField = new com.calbetra.swing.IFIntegerField();
			taxValueField.setName("SteuerwertField");
			// Bound to "TaxableCHF". initComponents gives it the large-limit verifier, while the
			// gross income field gets the small-limit one.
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
			taxValueLabel = new com.calbetra.swing.IFLabel();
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
			offsetLabel1 = new com.calbetra.swing.IFLabel();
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
			offsetLabel2 = new com.calbetra.swing.IFLabel();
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
			offsetRadioPanel = new com.calbetra.swing.IFRadioPanel();
			offsetRadioPanel.setName("VerrechnungsRadioButtons");
			// The chosen button's index (0 or 1) is written to the model field "Rubrik"; the No and Yes
			// buttons are added in that order below.
			offsetRadioPanel.setValueType(1);
			offsetRadioPanel.setLayout(new GridBagLayout());
			offsetRadioPanel.setUpdateMode(3);
			// Passes 7 as the panel's second value. The value is passed as it stands and is not
			// interpreted here.
			offsetRadioPanel.setSecondValue(7);
			offsetRadioPanel.setModelId("Rubrik");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
			// Only the Yes button's cell has weightx, so spare width goes to its right and both
			// buttons stay packed left.
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
			getOffsetRadioPanel().add(getNoRadioButton(), gridBagConstraints5);
			getOffsetRadioPanel().add(getYesRadioButton(), gridBagConstraints6);
		}
		return offsetRadioPanel;
	}
	/**
	 * This method initializes middleLeftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMiddleLeftPanel() {
		if (middleLeftPanel == null) {
			// This panel gets no children, so in row 4 of the left column it only supplies
			// stretchable vertical space.
			middleLeftPanel = new javax.swing.JPanel();
			middleLeftPanel.setName("ZwischenPanelLinks");
			middleLeftPanel.setLayout(new GridBagLayout());
		}
		return middleLeftPanel;
	}

	/**
	 * This method initializes the components of the class.
	 */
	private void initComponents() {
		GridBagConstraints constraints = null;
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		// Sets an initial size of 573 by 314 pixels; the GridBagLayout set just above decides how
		// the children use that space.
		this.setSize(573, 314);
		
		constraints = new GridBagConstraints();
		// The right column spans seven rows and has a 12-pixel left inset to separate it from the
		// left column. Both columns have weightx 1.0, so extra width is split evenly.
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridheight = 7;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets = new Insets(0, 12, 0, 0);
		this.add(getRightPanel(), constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		this.add(getLeftPanel(), constraints);

		// Verifiers go on after the panels are built; the getters return the same instances
		// already placed in the right panel.
		getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
		getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
		// These lines read the fields directly, which works only because the getter calls above
		// have already created them. Moving them earlier would throw a NullPointerException.
		taxValueField.setMinValue(Double.NaN);
		grossIncomeField.setMinValue(Double.NaN);
	}



	/**
	 * This method initializes cardPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCardPanel() {
		if (cardPanel == null) {
			cardPanel = new javax.swing.JPanel();
			// CardLayout shows the first card added, so the empty panel is the visible card unless
			// another card is added and shown by its name.
			cardPanel.setLayout(new java.awt.CardLayout());
			// The name passed as the card key is "emptyPanel", because getEmptyPanel sets the name
			// before returning.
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
			emptyPanel = new javax.swing.JPanel();
			emptyPanel.setLayout(new GridBagLayout());
			emptyPanel.setName("emptyPanel");
		}
		return emptyPanel;
	}

	/*
	 * Registers this panel as listener on the relevant model fields
	 * and on the exchange rate button.
	 */
	@Override
	protected void afterModelSet() {
		// "ValorKind" is looked up with findElement while the other two use getField. Any lookup
		// that returns null is skipped, so a model without that field gets no listener for it.
		ValueModel field = getData().findElement("ValorKind");
		if (field != null) {
			field.addValueChangedListener(this);
		}
		
		field = getData().getField("Currency");
		if (field != null) {
			field.addValueChangedListener(this);
		}
		
		field = getData().getField("ValorNumber");
		if (field != null) {
			field.addValueChangedListener(this);
		}

		// The button's action command "KURS" is what the registered listener receives when it is
		// clicked.
		getExchangeRateButton().addActionListener(this);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
	 */
	public void valueChanged(ValueChangedEvent e) {
		// The cast requires the model to be an SZnPWVData; any other model type makes this throw
		// ClassCastException.
		SZnPWVData data = (SZnPWVData) getData();
		// Any change to one of the three watched fields recomputes this: the exchange-rate button
		// is enabled only while the model does not report "Amount" as hidden.
		getExchangeRateButton().setEnabled( !data.isHidden("Amount"));
		// Passes the event, the model, the IBAN field and the tag "KK" to IBANHandler, which
		// handles the IBAN side of the change.
		IBANHandler.onValorChanged(e, (SZnPWVData) getData(), getIbanField(), "KK");
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2011.dialogs.wertschriften.WVManuellSubIfc#requestStartFocus()
	 */
	public void requestStartFocus() {
		// grabFocus moves focus to the opening date field without first checking that the window
		// has focus.
		getStartDateField().grabFocus();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2011.dialogs.wertschriften.WVManuellSubIfc#focusEndField()
	 */
	public void focusEndField() {
		getEndDateField().grabFocus();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2011.dialogs.wertschriften.WVManuellSubIfc#getEndLabelText()
	 */
	public String getEndLabelText() {
		// Returns the closing date label's text, "Datum der Kontoauflösung", so callers can name
		// that field without access to the label.
		return getEndLabel().getText();
	}


	/**
	 * This method initializes exchangeRateButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getExchangeRateButton() {
		if (exchangeRateButton == null) {
			exchangeRateButton = new IFButton();
			// The icon comes from a classpath resource whose path AppSettings builds. If the
			// resource is missing, getResource returns null and the ImageIcon constructor fails
			// with a NullPointerException.
			exchangeRateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(AppSettings.getIconPath("calculator", 1, false))));
			exchangeRateButton.setActionCommand("KURS");
			exchangeRateButton.setMargin(new java.awt.Insets(0,0,0,0));
			// No border, no painted content area and zero margin leave only the icon visible,
			// drawn tightly within the button's bounds.
			exchangeRateButton.setBorderPainted(false);
			exchangeRateButton.setContentAreaFilled(false);
		}
		return exchangeRateButton;
	}
}
