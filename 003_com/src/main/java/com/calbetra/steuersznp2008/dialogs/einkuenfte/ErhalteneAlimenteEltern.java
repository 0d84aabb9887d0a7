/*
 * Builds a Swing form panel on top of FormMainPanel for received maintenance payments from a
 * former partner, and after each save copies a payer name and place into a table of the shared
 * model. The constructor calls initialize, which builds the whole component tree through
 * getContentPane. Every component comes from a getter that creates it on the first call and
 * returns the cached field afterwards. Input fields are bound to model entries by model ID, in two
 * parallel blocks of address, dates and amount whose IDs end in 0 and 1. Two callbacks tie the
 * form to the model: onModelChanged runs openUtilities, and afterSave runs copyPayerToChildRows.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ErhalteneAlimenteEltern extends FormMainPanel {
  /**
   * Every component field starts null and is filled by its getter on first use. Code in this class
   * should reach components through the getters, except for labels created as a side effect of
   * another getter, such as firstPaymentLabel.
   */
  private JPanel contentPane = null;
  private JLabel nameLabel = null;
  private JLabel streetLabel = null;
  private JLabel zipCityLabel = null;
  private JLabel payerAddressLabel = null;
  private IFTextField zipCityField = null;
  private IFTextField streetField = null;
  /**
   * Read-only integer field in the header row. It is the only input here with update mode 6
   * instead of 3, and it is not editable.
   */
  private IFIntegerField partnerField = null;
  private IFTextField nameField = null;
  private IFInfoButton infoButton = null;
  private JPanel alimonyHeaderPanel = null;
  private JLabel alimonyLabel = null;
  private IFLine separatorLine = null;
  private JPanel addressPanel = null;
  /**
   * Created and given its text in getAddressPanel but added in getPaymentPanel, so getAddressPanel
   * must run before getPaymentPanel.
   */
  private JLabel firstPaymentLabel = null;
  private IFDateField startDateField = null;
  private JPanel paymentPanel = null;
  private JLabel lastPaymentLabel = null;
  private IFDateField endDateField = null;
  private JLabel amountLabel = null;
  private IFIntegerField amountField = null;
  private JPanel payerPanel = null;
  /**
   * These payer labels have no getters of their own; getPayerPanel creates them inline, so they
   * stay null until that panel is built.
   */
  private JLabel payerHeaderLabel = null;
  private JLabel payerNameLabel = null;
  private JLabel payerStreetLabel = null;
  private JLabel payerZipCityLabel = null;
  private IFTextField payerNameField = null;
  private IFTextField payerStreetField = null;
  private IFTextField payerZipCityField = null;
  private JPanel paymentDetailsPanel = null;
  /**
   * Created inline by getPaymentDetailsPanel, like the payer labels above, and null until that
   * method runs.
   */
  private JLabel detailFirstDateLabel = null;
  private JLabel detailLastDateLabel = null;
  private JLabel detailAmountLabel = null;
  private IFDateField payerStartDateField = null;
  private IFDateField payerEndDateField = null;
  private IFIntegerField payerAmountField = null;
  private IFLine bottomLine = null;

/**
 * This is the default constructor
 */
public ErhalteneAlimenteEltern() {
	// initialize sets properties on this panel and adds the content pane to it, so it runs only
	// after the base constructor has finished.
	super();
	initialize();
}

/**
 * This method initializes infoButton	
 * 	
 * @return com.calbetra.swing.IFInfoButton	
 */    
private IFInfoButton getInfoButton() {
	// Created once and cached. The visible button text is set to empty, and the explanation is
	// supplied through setInfoText instead.
	if (infoButton == null) {
		infoButton = new IFInfoButton();
		infoButton.setName("FormsInfoButton1");
		infoButton.setText("");
		infoButton.setInfoText("Bitte legen Sie der Steuererkl\u00E4rung eine Kopie der Trennungsvereinbarung resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n\nEntsprechen die Leistungen nicht der Vereinbarung, ben\u00F6tigen wir eine Aufstellung der Zahlungen resp. die Gutschriftsanzeige.");
	}
	return infoButton;
}

/**
 * This method initializes contentPane	
 * 	
 * @return javax.swing.JPanel	
 */    
private JPanel getContentPane() {
	// Lays out seven rows in one GridBagLayout. Rows 0 to 3 span both columns and hold the header
	// panel, separator, first address panel and first payment panel. The bottom line (row 4),
	// payer panel (row 5) and payment-details panel (row 6) sit in column 1 only.
	if (contentPane == null) {
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		// The bottom line goes to row 4, between the first payment panel and the payer panel, and
		// fills its cell horizontally.
		gridBagConstraints20.gridx = 1;
		gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints20.gridy = 4;
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 1;
		gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints19.gridy = 6;
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.gridx = 1;
		// The 12-pixel top inset and weightx 1.0 match the constraints of the first address panel
		// at row 2, so the second address block gets the same spacing and stretch.
		gridBagConstraints18.insets = new Insets(12, 0, 4, 0);
		gridBagConstraints18.fill = GridBagConstraints.BOTH;
		gridBagConstraints18.weightx = 1.0;
		gridBagConstraints18.gridy = 5;
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		contentPane = new JPanel();
		contentPane.setName("IFDialogContentPane");
		contentPane.setLayout(new GridBagLayout());
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridwidth = 2;
		// The 12-pixel bottom inset leaves space between the header row and the separator line
		// below it.
		gridBagConstraints.insets = new Insets(0, 0, 12, 0);		
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 2;
		gridBagConstraints11.fill = GridBagConstraints.BOTH;
		gridBagConstraints11.insets = new Insets(12, 0, 4, 0);
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.gridwidth = 2;
		gridBagConstraints16.gridx = 0;
		gridBagConstraints16.gridy = 3;
		gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints16.insets = new Insets(0, 0, 12, 0);
		gridBagConstraints16.gridwidth = 2;
		contentPane.add(getAlimonyHeaderPanel(), gridBagConstraints);
		contentPane.add(getSeparatorLine(), gridBagConstraints2);
		// The order of these calls matters beyond layout. getAddressPanel creates
		// firstPaymentLabel, which getPaymentPanel then adds, so swapping these two lines would
		// pass a null label to add.
		contentPane.add(getAddressPanel(), gridBagConstraints11);
		contentPane.add(getPaymentPanel(), gridBagConstraints16);
		contentPane.add(getPayerPanel(), gridBagConstraints18);
		contentPane.add(getPaymentDetailsPanel(), gridBagConstraints19);
		contentPane.add(getBottomLine(), gridBagConstraints20);
	}
	return contentPane;
}

/**
 * This method initializes nameLabel	
 * 	
 * @return javax.swing.JLabel	
 */    
private JLabel getNameLabel() {
	if (nameLabel == null) {
		nameLabel = new JLabel();
		nameLabel.setName("JLabel1");
		nameLabel.setText("Name, Vorname");
	}
	return nameLabel;
}

/**
 * This method initializes streetLabel	
 * 	
 * @return javax.swing.JLabel	
 */    
private JLabel getStreetLabel() {
	if (streetLabel == null) {
		streetLabel = new JLabel();
		streetLabel.setName("JLabel2");
		streetLabel.setText("Strasse");
	}
	return streetLabel;
}

/**
 * This method initializes zipCityLabel	
 * 	
 * @return javax.swing.JLabel	
 */    
private JLabel getZipCityLabel() {
	if (zipCityLabel == null) {
		zipCityLabel = new JLabel();
		zipCityLabel.setName("JLabel3");
		zipCityLabel.setText("PLZ/Ort");
	}
	return zipCityLabel;
}

/**
 * This method initializes payerAddressLabel	
 * 	
 * @return javax.swing.JLabel	
 */    
private JLabel getPayerAddressLabel() {
	if (payerAddressLabel == null) {
		payerAddressLabel = new JLabel();
		payerAddressLabel.setName("JLabel4");
		payerAddressLabel.setText("Adresse des Zahlenden:");
	}
	return payerAddressLabel;
}

/**
 * This method initializes nameField	
 * 	
 * @return com.calbetra.swing.IFTextField	
 */
private IFTextField getNameField() {
	// The three text fields of the first address block bind to model IDs ending in 0. Update mode
	// 3 is used by every editable input on this form.
	if (nameField == null) {
		nameField = new IFTextField();
		// Only these three first-block address fields, the info button and the content pane get
		// component names. The second block's fields are left unnamed.
		nameField.setName("NameVorname");
		nameField.setUpdateMode(3);
		nameField.setModelId("AU1_ErhaltenName0");
		nameField.setColumns(20);
	}
	return nameField;
}

/**
 * This method initializes zipCityField	
 * 	
 * @return com.calbetra.swing.IFTextField	
 */
private IFTextField getZipCityField() {
	if (zipCityField == null) {
		zipCityField = new IFTextField();
		zipCityField.setName("PlzOrt");
		zipCityField.setUpdateMode(3);
		zipCityField.setModelId("AU1_ErhaltenPLZOrt0");
		zipCityField.setColumns(20);
	}
	return zipCityField;
}

/**
 * This method initializes streetField	
 * 	
 * @return com.calbetra.swing.IFTextField	
 */
private IFTextField getStreetField() {
	if (streetField == null) {
		streetField = new IFTextField();
		streetField.setName("Strasse");
		streetField.setUpdateMode(3);
		streetField.setModelId("AU1_ErhaltenStrasse0");
		streetField.setColumns(20);
	}
	return streetField;
}

/**
 * This method initializes partnerField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getPartnerField() {
	// Shows the model entry AU1_ErhaltenPartner. Because setEditable(false) is set, the value
	// appears in the form but cannot be typed in here.
	if (partnerField == null) {
		partnerField = new IFIntegerField();
		partnerField.setName("Unterhalt02");
		partnerField.setUpdateMode(6);
		partnerField.setModelId("AU1_ErhaltenPartner");
		partnerField.setEditable(false);
		partnerField.setColumns(8);
	}
	return partnerField;
}

/**
 * This method initializes this
 */
private void initialize() {
	// Sets the form's name, subtitle, hint key, hidden footer and a size of 405 by 392 pixels. It
	// then places the content pane in the CENTER region.
	this.setName("UnterhaltZoomAdresse");
	this.setSubtitle("Hauptnotizen");
	this.setHint("NotizErhAlimenteEltern");
	this.setFooterVisible(false);
	this.setSize(405, 392);
	this.setTitle("Erhaltene Unterhaltsbeitr\u00E4ge von Ex-Partner");
	// getContentPane builds every child panel in turn, so this one call creates the full component
	// tree.
	this.add(getContentPane(), BorderLayout.CENTER);
}

  /**
   * Passes the current model to DialogUtilities.loadSpouseInfo. Because onModelChanged calls this
   * method, it runs again on every model change the form is notified of.
   */
  public void openUtilities() {
    DialogUtilities.loadSpouseInfo(this.getModel());
  }

  // Fills the payer column of the children table with name and place,
  // but only while no child has a payer entered yet.
  public void copyPayerToChildRows() {
    // Nothing is copied unless both the name and the place of the first block (IDs ending in 0)
    // are non-null. The street field and the second block are never read here.
    if (getNameField().getValue() == null || getZipCityField().getValue() == null)
      return;
    // Looks up the table in the form's model by element ID and uses it as an IFTableModel. The
    // column index is then resolved by column ID, so it does not depend on the column order.
    IFTableModel model =
        (IFTableModel) getModel().findElement("K1_KinderTable");
    int col = model.getColumnIndex("K1_KindErhaltUnterhaltZahlender");
    // empty stays true only if every row, blank rows included, has null in the payer column. A
    // single filled cell in any row stops the copy, so payer values already in the table are never
    // overwritten. With zero rows neither loop runs and nothing changes.
    boolean empty = true;
    for (int i = 0; i < model.getRowCount(); i++)
      empty &= model.getValue(i,col) == null;
    if (!empty)
      return;
    // The text is the name, a comma and a space, then the place. For example, a name value "A" and
    // a place value "B" give "A, B".
    String zahlender =
        getNameField().getValue() + ", " + getZipCityField().getValue();
    // Only rows that rowEmpty reports as non-empty receive the text, so blank rows stay blank.
    // Once at least one row has been written, later calls find a non-null cell and return early.
    // If every row is blank, nothing is written and the next save tries again.
    for (int i = 0; i < model.getRowCount(); i++)
      if (!model.rowEmpty(i))
        model.setValue(i,col, zahlender);
  }

/**
 * This method initializes alimonyHeaderPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getAlimonyHeaderPanel() {
	if (alimonyHeaderPanel == null) {
		// alimonyLabel has no getter of its own and exists only after this panel has been built.
		alimonyLabel = new JLabel();
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		alimonyHeaderPanel = new JPanel();
		alimonyHeaderPanel.setLayout(new GridBagLayout());
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(0, 0, 0, 4);

		alimonyLabel.setText("Unterhaltsbeitr\u00E4ge (Alimente)");
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
		// Column 4 has weightx 1.0 and an EAST anchor, so it takes all spare width and pushes the
		// read-only partner field to the right edge. The label and info button stay packed at the
		// left.
		gridBagConstraints3.gridx = 4;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
		alimonyHeaderPanel.add(alimonyLabel, gridBagConstraints8);
		alimonyHeaderPanel.add(getInfoButton(), gridBagConstraints1);
		alimonyHeaderPanel.add(getPartnerField(), gridBagConstraints3);
	}
	return alimonyHeaderPanel;
}

/**
 * This method initializes separatorLine	
 * 	
 * @return com.calbetra.swing.IFLine	
 */
private IFLine getSeparatorLine() {
	if (separatorLine == null) {
		separatorLine = new IFLine();
	}
	return separatorLine;
}

/**
 * This method initializes addressPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getAddressPanel() {
	if (addressPanel == null) {
		firstPaymentLabel = new JLabel();
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		addressPanel = new JPanel();
		addressPanel.setLayout(new GridBagLayout());
		// Row 0 spans both columns for the heading. Rows 1 to 3 each pair a label in column 0,
		// indented 18 pixels from the left, with a field in column 1 that fills its cell
		// horizontally.
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.gridwidth = 2;
		gridBagConstraints12.weightx = 1.0;
		gridBagConstraints12.anchor = GridBagConstraints.WEST;
		gridBagConstraints12.insets = new Insets(0, 0, 2, 0);
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(0, 18, 2, 12);
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 2;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(0, 18, 2, 12);
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 3;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.insets = new Insets(0, 18, 0, 12);
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(0, 0, 2, 0);
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(0, 0, 2, 0);
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		// This text is meant for the payment panel. It is set here only because the label object
		// is created here.
		firstPaymentLabel.setText("Datum der erstmaligen Unterhaltszahlung");
		addressPanel.add(getPayerAddressLabel(), gridBagConstraints12);
		addressPanel.add(getNameLabel(), gridBagConstraints7);
		addressPanel.add(getStreetLabel(), gridBagConstraints10);
		addressPanel.add(getZipCityLabel(), gridBagConstraints9);
		addressPanel.add(getNameField(), gridBagConstraints4);
		addressPanel.add(getStreetField(), gridBagConstraints5);
		addressPanel.add(getZipCityField(), gridBagConstraints6);
	}
	return addressPanel;
}

/**
 * This method initializes startDateField	
 * 	
 * @return com.calbetra.swing.IFDateField	
 */
private IFDateField getStartDateField() {
	// Pairs with payerStartDateField, which holds the same kind of date for the second block under
	// the ID ending in 1.
	if (startDateField == null) {
		startDateField = new IFDateField();
		startDateField.setColumns(10);
		startDateField.setModelId("AU1_ErhaltenBeginn0");
		startDateField.setUpdateMode(3);
	}
	return startDateField;
}

/**
 * This method initializes paymentPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getPaymentPanel() {
	if (paymentPanel == null) {
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		// Each field in column 1 uses fill NONE and a WEST anchor, so it keeps its 10-column width
		// at the left of the stretched column instead of growing with the window.
		gridBagConstraints31.fill = GridBagConstraints.NONE;
		gridBagConstraints31.gridy = 2;
		gridBagConstraints31.weightx = 1.0;
		gridBagConstraints31.anchor = GridBagConstraints.WEST;
		gridBagConstraints31.gridx = 1;
		GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		gridBagConstraints30.gridx = 0;
		gridBagConstraints30.anchor = GridBagConstraints.WEST;
		gridBagConstraints30.insets = new Insets(0, 0, 0, 12);
		gridBagConstraints30.gridy = 2;
		amountLabel = new JLabel();
		amountLabel.setText("Betrag der Unterhaltszahlung");
		lastPaymentLabel = new JLabel();
		GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		paymentPanel = new JPanel();
		paymentPanel.setLayout(new GridBagLayout());
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 0;
		gridBagConstraints21.anchor = GridBagConstraints.WEST;
		gridBagConstraints21.insets = new Insets(0, 0, 2, 12);
		gridBagConstraints17.gridx = 1;
		gridBagConstraints17.anchor = GridBagConstraints.WEST;
		gridBagConstraints17.gridy = 0;
		gridBagConstraints17.weightx = 1.0;
		gridBagConstraints17.fill = GridBagConstraints.NONE;
		gridBagConstraints17.insets = new Insets(0, 0, 2, 0);
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.gridy = 1;
		gridBagConstraints15.anchor = GridBagConstraints.WEST;
		gridBagConstraints15.insets = new Insets(0, 0, 2, 12);
		lastPaymentLabel.setText("Datum der letzten Unterhaltszahlung");
		gridBagConstraints28.gridx = 1;
		gridBagConstraints28.anchor = GridBagConstraints.WEST;
		gridBagConstraints28.insets = new Insets(0, 0, 2, 0);
		gridBagConstraints28.gridy = 1;
		gridBagConstraints28.weightx = 1.0;
		gridBagConstraints28.fill = GridBagConstraints.NONE;
		// firstPaymentLabel was built earlier by getAddressPanel. This call relies on
		// getContentPane having run that method first.
		paymentPanel.add(firstPaymentLabel, gridBagConstraints21);
		paymentPanel.add(getStartDateField(), gridBagConstraints17);
		paymentPanel.add(lastPaymentLabel, gridBagConstraints15);
		paymentPanel.add(getEndDateField(), gridBagConstraints28);
		paymentPanel.add(amountLabel, gridBagConstraints30);
		paymentPanel.add(getAmountField(), gridBagConstraints31);
	}
	return paymentPanel;
}

/**
 * This method initializes endDateField	
 * 	
 * @return com.calbetra.swing.IFDateField	
 */
private IFDateField getEndDateField() {
	// Bound to the end date of the first block. Its counterpart for the second block is
	// payerEndDateField.
	if (endDateField == null) {
		endDateField = new IFDateField();
		endDateField.setColumns(10);
		endDateField.setModelId("AU1_ErhaltenEnde0");
		endDateField.setUpdateMode(3);
	}
	return endDateField;
}

/**
 * This method initializes amountField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getAmountField() {
	// Integer amount for the first block. payerAmountField holds the matching value under the ID
	// ending in 1.
	if (amountField == null) {
		amountField = new IFIntegerField();
		amountField.setColumns(10);
		amountField.setUpdateMode(3);
		amountField.setModelId("AU1_ErhaltenBetrag0");
	}
	return amountField;
}

/**
 * This method initializes payerPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getPayerPanel() {
	// Mirrors getAddressPanel for the second address block, with the same label indent and the
	// same horizontal fill for the fields. The labels are created inline here, and the fields bind
	// to model IDs ending in 1.
	if (payerPanel == null) {
		GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
		gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints26.gridy = 3;
		gridBagConstraints26.weightx = 1.0;
		gridBagConstraints26.anchor = GridBagConstraints.WEST;
		gridBagConstraints26.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints26.gridx = 1;
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints24.gridy = 2;
		gridBagConstraints24.weightx = 1.0;
		gridBagConstraints24.anchor = GridBagConstraints.WEST;
		gridBagConstraints24.insets = new Insets(0, 0, 2, 0);
		gridBagConstraints24.gridx = 1;
		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints25.gridy = 1;
		gridBagConstraints25.weightx = 1.0;
		gridBagConstraints25.insets = new Insets(0, 0, 2, 0);
		gridBagConstraints25.anchor = GridBagConstraints.WEST;
		gridBagConstraints25.gridx = 1;
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.gridx = 0;
		gridBagConstraints23.anchor = GridBagConstraints.WEST;
		gridBagConstraints23.insets = new Insets(0, 18, 0, 12);
		gridBagConstraints23.gridy = 3;
		payerZipCityLabel = new JLabel();
		payerZipCityLabel.setText("PLZ/Ort");
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.gridx = 0;
		gridBagConstraints22.insets = new Insets(0, 18, 2, 12);
		gridBagConstraints22.anchor = GridBagConstraints.WEST;
		gridBagConstraints22.gridy = 2;
		payerStreetLabel = new JLabel();
		payerStreetLabel.setText("Strasse");
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.insets = new Insets(0, 18, 2, 12);
		gridBagConstraints19.anchor = GridBagConstraints.WEST;
		gridBagConstraints19.gridy = 1;
		payerNameLabel = new JLabel();
		payerNameLabel.setText("Name, Vorname");
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.anchor = GridBagConstraints.WEST;
		gridBagConstraints18.insets = new Insets(0, 0, 2, 0);
		gridBagConstraints18.gridx = 0;
		gridBagConstraints18.gridy = 0;
		gridBagConstraints18.gridwidth = 2;
		gridBagConstraints18.weightx = 1.0;
		payerHeaderLabel = new JLabel();
		payerHeaderLabel.setText("Adresse des Zahlenden:");
		payerPanel = new JPanel();
		payerPanel.setLayout(new GridBagLayout());
		// Rows run top to bottom: heading, name, street, place. Each label in column 0 lines up
		// with its field in column 1.
		payerPanel.add(payerHeaderLabel, gridBagConstraints18);
		payerPanel.add(payerNameLabel, gridBagConstraints19);
		payerPanel.add(payerStreetLabel, gridBagConstraints22);
		payerPanel.add(payerZipCityLabel, gridBagConstraints23);
		payerPanel.add(getPayerNameField(), gridBagConstraints25);
		payerPanel.add(getPayerStreetField(), gridBagConstraints24);
		payerPanel.add(getPayerZipCityField(), gridBagConstraints26);
	}
	return payerPanel;
}

/**
 * This method initializes payerNameField	
 * 	
 * @return com.calbetra.swing.IFTextField	
 */
private IFTextField getPayerNameField() {
	// Second-block counterpart of nameField, bound to AU1_ErhaltenName1.
	if (payerNameField == null) {
		payerNameField = new IFTextField();
		payerNameField.setColumns(20);
		payerNameField.setUpdateMode(3);
		payerNameField.setModelId("AU1_ErhaltenName1");
	}
	return payerNameField;
}

/**
 * This method initializes payerStreetField	
 * 	
 * @return com.calbetra.swing.IFTextField	
 */
private IFTextField getPayerStreetField() {
	if (payerStreetField == null) {
		payerStreetField = new IFTextField();
		payerStreetField.setColumns(20);
		payerStreetField.setUpdateMode(3);
		payerStreetField.setModelId("AU1_ErhaltenStrasse1");
	}
	return payerStreetField;
}

/**
 * This method initializes payerZipCityField	
 * 	
 * @return com.calbetra.swing.IFTextField	
 */
private IFTextField getPayerZipCityField() {
	if (payerZipCityField == null) {
		payerZipCityField = new IFTextField();
		payerZipCityField.setColumns(20);
		payerZipCityField.setUpdateMode(3);
		payerZipCityField.setModelId("AU1_ErhaltenPLZOrt1");
	}
	return payerZipCityField;
}

/**
 * This method initializes paymentDetailsPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getPaymentDetailsPanel() {
	// Mirrors getPaymentPanel for the second block. Start, end and amount fields bind to IDs
	// ending in 1, and each keeps its own width, aligned left.
	if (paymentDetailsPanel == null) {
		GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
		gridBagConstraints33.fill = GridBagConstraints.NONE;
		gridBagConstraints33.gridy = 2;
		gridBagConstraints33.weightx = 1.0;
		gridBagConstraints33.anchor = GridBagConstraints.WEST;
		gridBagConstraints33.gridx = 1;
		GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
		gridBagConstraints32.fill = GridBagConstraints.NONE;
		gridBagConstraints32.gridy = 1;
		gridBagConstraints32.weightx = 1.0;
		gridBagConstraints32.insets = new Insets(0, 0, 2, 0);
		gridBagConstraints32.anchor = GridBagConstraints.WEST;
		gridBagConstraints32.gridx = 1;
		GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
		gridBagConstraints27.fill = GridBagConstraints.NONE;
		gridBagConstraints27.gridy = 0;
		gridBagConstraints27.weightx = 1.0;
		gridBagConstraints27.insets = new Insets(0, 0, 2, 0);
		gridBagConstraints27.anchor = GridBagConstraints.WEST;
		gridBagConstraints27.gridx = 1;
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.insets = new Insets(0, 0, 0, 12);
		gridBagConstraints13.gridy = 2;
		detailAmountLabel = new JLabel();
		detailAmountLabel.setText("Betrag der Unterhaltszahlung");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(0, 0, 2, 12);
		gridBagConstraints3.gridy = 1;
		detailLastDateLabel = new JLabel();
		detailLastDateLabel.setText("Datum der letzten Unterhaltszahlung");
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.gridx = 0;
		gridBagConstraints14.gridy = 0;
		gridBagConstraints14.insets = new Insets(0, 0, 2, 12);
		detailFirstDateLabel = new JLabel();
		detailFirstDateLabel.setText("Datum der erstmaligen Unterhaltszahlung");
		paymentDetailsPanel = new JPanel();
		paymentDetailsPanel.setLayout(new GridBagLayout());
		// Labels go in column 0 at rows 0 to 2, and the matching fields go in column 1 at the same
		// rows.
		paymentDetailsPanel.add(detailFirstDateLabel, gridBagConstraints14);
		paymentDetailsPanel.add(detailLastDateLabel, gridBagConstraints3);
		paymentDetailsPanel.add(detailAmountLabel, gridBagConstraints13);
		paymentDetailsPanel.add(getPayerStartDateField(), gridBagConstraints27);
		paymentDetailsPanel.add(getPayerEndDateField(), gridBagConstraints32);
		paymentDetailsPanel.add(getPayerAmountField(), gridBagConstraints33);
	}
	return paymentDetailsPanel;
}

/**
 * This method initializes payerStartDateField	
 * 	
 * @return com.calbetra.swing.IFDateField	
 */
private IFDateField getPayerStartDateField() {
	if (payerStartDateField == null) {
		payerStartDateField = new IFDateField();
		payerStartDateField.setColumns(10);
		payerStartDateField.setUpdateMode(3);
		payerStartDateField.setModelId("AU1_ErhaltenBeginn1");
	}
	return payerStartDateField;
}

/**
 * This method initializes payerEndDateField	
 * 	
 * @return com.calbetra.swing.IFDateField	
 */
private IFDateField getPayerEndDateField() {
	if (payerEndDateField == null) {
		payerEndDateField = new IFDateField();
		payerEndDateField.setColumns(10);
		payerEndDateField.setUpdateMode(3);
		payerEndDateField.setModelId("AU1_ErhaltenEnde1");
	}
	return payerEndDateField;
}

/**
 * This method initializes payerAmountField	
 * 	
 * @return com.calbetra.swing.IFIntegerField	
 */
private IFIntegerField getPayerAmountField() {
	// Last of the second-block inputs; like the others it uses update mode 3.
	if (payerAmountField == null) {
		payerAmountField = new IFIntegerField();
		payerAmountField.setModelId("AU1_ErhaltenBetrag1");
		payerAmountField.setColumns(10);
		payerAmountField.setUpdateMode(3);
	}
	return payerAmountField;
}

/**
 * This method initializes bottomLine	
 * 	
 * @return com.calbetra.swing.IFLine	
 */
private IFLine getBottomLine() {
	// Added by getContentPane at row 4, column 1, with horizontal fill.
	if (bottomLine == null) {
		bottomLine = new IFLine();
	}
	return bottomLine;
}


	/**
	 * The base class handling runs first, and openUtilities then works with the model as it stands
	 * after that handling.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		openUtilities();
	}

	/**
	 * Runs after the base save logic and copies name and place into the table. Because
	 * copyPayerToChildRows returns as soon as any payer cell is filled, repeated saves leave later
	 * edits to that column untouched.
	 */
	public void afterSave() {
		super.afterSave();
		copyPayerToChildRows();
	}
}
