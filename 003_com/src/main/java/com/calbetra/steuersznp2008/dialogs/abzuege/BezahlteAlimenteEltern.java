/*
 * Builds a Swing form panel for maintenance payments, with a read-only integer in the header and
 * two identical blocks, each holding a recipient address, first and last payment dates and an
 * amount; the first block's model ids end in 0 and the second's in 1. Every component is made
 * lazily by its getter and cached in a field, and the constructor's initialize call pulls the
 * whole tree in through getContentPanel. That method must fetch getRecipientPanel before
 * getPaymentPanel, because the first-payment label is created in one and laid out in the other.
 * copyAddressToChildren writes the first block's name and place into the children table, and
 * afterModelSet hands the model to DialogUtilities.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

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

/**
 * Dialog für die bezahlten Alimentenzahlungen an den Ehegatten.
 */
public class BezahlteAlimenteEltern extends FormMainPanel {

	private javax.swing.JPanel contentPanel = null;

	private javax.swing.JLabel nameLabel = null;

	private javax.swing.JLabel streetLabel = null;

	private javax.swing.JLabel plzOrtLabel = null;

	/**
	 * Header label of the first address block; the second block uses recipientAddressHeaderLabel
	 * with the same text.
	 */
	private JLabel recipientAddressLabel = null;

	private IFTextField plzOrtField = null;

	private IFTextField streetField = null;

	/**
	 * Read-only integer shown at the right edge of the header row; it is bound to the model id
	 * AU1_BezahltPartner and is the only field with editing switched off.
	 */
	private IFIntegerField partnerField = null;

	private IFTextField nameField = null;

	private IFInfoButton infoButton = null;

	private JPanel alimentePanel = null;

	/**
	 * Has no getter of its own; it is created inside getAlimenteHeaderPanel and is null until that
	 * method has run.
	 */
	private JLabel alimenteLabel = null;

	private IFLine firstLine = null;

	private JPanel recipientPanel = null;

	/**
	 * Created by getRecipientPanel but placed by getPaymentPanel, so it is null until
	 * getRecipientPanel has run once.
	 */
	private JLabel firstPaymentLabel = null;

	private IFDateField firstPaymentDateField = null;

	private JPanel paymentPanel = null;

	private JLabel lastPaymentLabel = null;

	private IFDateField lastPaymentDateField = null;

	private IFLine secondLine = null;

	/**
	 * Fields from here to the end make up the second block, built by getRecipientAddressPanel and
	 * getSchedulePanel; their model ids end in 1.
	 */
	private JPanel recipientAddressPanel = null;

	private JLabel recipientAddressHeaderLabel = null;

	private JLabel recipientNameLabel = null;

	private JLabel recipientStreetLabel = null;

	private JLabel recipientPlzOrtLabel = null;

	private IFTextField recipientNameField = null;

	private IFTextField recipientStreetField = null;

	private IFTextField recipientPlzOrtField = null;

	private JLabel amountLabel = null;

	private IFIntegerField amountField = null;

	private JPanel schedulePanel = null;

	private JLabel scheduleFirstLabel = null;

	private JLabel scheduleAmountLabel = null;

	private JLabel scheduleLastLabel = null;

	private IFDateField scheduleFirstDateField = null;

	private IFDateField scheduleLastDateField = null;

	private IFIntegerField scheduleAmountField = null;

	/**
	 * This is the default constructor
	 */
	public BezahlteAlimenteEltern() {
		// The superclass is set up first; no child component exists until initialize has run.
		super();
		initialize();
	}

	/**
	 * This method initializes infoButton
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		// Each getter follows this pattern: the component is built on the first call and the
		// cached instance is returned after that. The caching keeps one instance per field, which
		// matters because Swing removes a component from its old parent when it is added to a
		// second one.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton.setText("");
			// The hint asks the user to attach a copy of the separation agreement or divorce
			// decree, and to list the payments or supply receipts if they differ from the
			// agreement.
			infoButton.setInfoText("Bitte legen Sie der Steuererklärung eine Kopie der Trennungsvereinbarung resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n\n"
					+ "Entsprechen die Leistungen nicht der Vereinbarung, benötigen wir eine Aufstellung der Zahlungen resp. die Zahlungsbelege.");
		}
		return infoButton;
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getContentPanel() {
		// Arranges seven stacked rows in a two-column grid: header (row 0), first separator (1),
		// first address block (2), first payment panel (3), second separator (4), second address
		// block (5) and schedule panel (6). Rows 0 to 2 start in column 0 and span both columns;
		// rows 3 to 6 sit in column 1.
		if (contentPanel == null) {
			// The constraints for rows 4 to 6 are set up before the others; GridBagLayout places
			// each child by its gridx/gridy, not by the order in which the constraints are built.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			// The 12-pixel bottom inset leaves a gap below the last row, which matches the gap
			// under the header and the first payment panel.
			gridBagConstraints13.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 6;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			// The address blocks get a 12-pixel top gap under the separator and a 4-pixel gap
			// above the payment rows; weightx 1.0 lets them take up spare width.
			gridBagConstraints12.insets = new Insets(12, 0, 4, 0);
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints12.gridy = 5;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 4;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			contentPanel = new javax.swing.JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints21.gridwidth = 2;
			// The header row keeps a 12-pixel gap below it before the first separator.
			gridBagConstraints21.insets = new java.awt.Insets(0, 0, 12, 0);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
			// The same 12/4 spacing is used for the second address block at row 5, so the two
			// blocks look alike.
			gridBagConstraints9.insets = new java.awt.Insets(12, 0, 4, 0);
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints10.gridwidth = 2;
			// The add order matters: getRecipientPanel creates firstPaymentLabel, which
			// getPaymentPanel adds on the next line. If these two calls were swapped, the label
			// would still be null and Container.add would throw a NullPointerException.
			contentPanel.add(getAlimenteHeaderPanel(), gridBagConstraints21);
			contentPanel.add(getFirstLine(), gridBagConstraints3);
			contentPanel.add(getRecipientPanel(), gridBagConstraints9);
			contentPanel.add(getPaymentPanel(), gridBagConstraints10);
			contentPanel.add(getSecondLine(), gridBagConstraints11);
			contentPanel.add(getRecipientAddressPanel(), gridBagConstraints12);
			contentPanel.add(getSchedulePanel(), gridBagConstraints13);
		}
		return contentPanel;
	}

	/**
	 * This method initializes nameLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getNameLabel() {
		if (nameLabel == null) {
			nameLabel = new javax.swing.JLabel();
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
	private javax.swing.JLabel getStreetLabel() {
		if (streetLabel == null) {
			streetLabel = new javax.swing.JLabel();
			streetLabel.setName("JLabel2");
			streetLabel.setText("Strasse");
		}
		return streetLabel;
	}

	/**
	 * This method initializes plzOrtLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPlzOrtLabel() {
		if (plzOrtLabel == null) {
			plzOrtLabel = new javax.swing.JLabel();
			plzOrtLabel.setName("JLabel3");
			plzOrtLabel.setText("PLZ/Ort");
		}
		return plzOrtLabel;
	}

	/**
	 * This method initializes recipientAddressLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getRecipientAddressLabel() {
		if (recipientAddressLabel == null) {
			recipientAddressLabel = new JLabel();
			recipientAddressLabel.setName("JLabel4");
			recipientAddressLabel.setText("Adresse des Empfängers");
		}
		return recipientAddressLabel;
	}

	/**
	 * This method initializes nameField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getNameField() {
		if (nameField == null) {
			nameField = new IFTextField();
			nameField.setName("NameVorname");
			// Every editable field in this panel uses update mode 3.
			nameField.setUpdateMode(3);
			// Model ids ending in 0 belong to the first address and payment block; the matching
			// fields in the second block use the same stems ending in 1.
			nameField.setModelId("AU1_BezahltName0");
			nameField.setColumns(20);
		}
		return nameField;
	}

	/**
	 * This method initializes plzOrtField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getPlzOrtField() {
		if (plzOrtField == null) {
			plzOrtField = new IFTextField();
			plzOrtField.setName("PlzOrt");
			plzOrtField.setUpdateMode(3);
			plzOrtField.setModelId("AU1_BezahltPLZOrt0");
			plzOrtField.setColumns(20);
		}
		return plzOrtField;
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
			streetField.setModelId("AU1_BezahltStrasse0");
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
		if (partnerField == null) {
			partnerField = new IFIntegerField();
			partnerField.setName("Unterhalt02");
			partnerField.setUpdateMode(3);
			// Display only; the user cannot change this value in the dialog.
			partnerField.setEditable(false);
			partnerField.setModelId("AU1_BezahltPartner");
			partnerField.setColumns(8);
		}
		return partnerField;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Sets the name, subtitle, hint key, title and fixed size (371 by 393) of the form and
		// hides its footer before the content is attached.
		this.setName("UnterhaltZoomAdresse");
		this.setSubtitle("Hauptnotizen");
		this.setHint("NotizBezAlimenteEltern");
		this.setFooterVisible(false);
		this.setSize(371, 393);
		this.setTitle("Bezahlte Unterhaltsbeiträge für den Ehegatten");
		// This is the call that builds the whole component tree, through getContentPanel and the
		// getters it calls.
		this.add(getContentPanel(), BorderLayout.CENTER);
	}

	/**
	 * Passes the current model to DialogUtilities.loadSpouseInfo; getModel() must already return
	 * the newly assigned model when this runs.
	 */
	protected void afterModelSet() {
		DialogUtilities.loadSpouseInfo(getModel());
	}

	/**
	 * Copies the recipient's name and place into the children's maintenance
	 * address column, provided no child has such an address yet.
	 */
	public void copyAddressToChildren() {
		// Both values are required because string concatenation would turn a null into the text
		// "null". For example, with a name present and no place, the children would otherwise get
		// "<name>, null".
		if (getNameField().getValue() == null || (getPlzOrtField().getValue() == null)) {
			return;
		}

		// The cast requires that the model element K1_KinderTable is an IFTableModel; otherwise a
		// ClassCastException is thrown here.
		IFTableModel val = (IFTableModel) getModel().findElement("K1_KinderTable");
		int index = val.getColumnIndex("K1_KIUNTADR");
		boolean all = true;
		// Scans every row without stopping early; all stays true only if each row has null in the
		// address column. With an empty table the loop does not run, all stays true, and the write
		// loop below does nothing.
		for (int i = 0; i < val.getRowCount(); i++) {
			Object v = val.getValue(i, index);
			all &= (v == null);
		}

		// Any child that already has an address blocks the whole copy, so no existing entry is
		// ever overwritten.
		if (!all) {
			return;
		}

		// The first block's name and place are joined with a comma and a space; a name N and a
		// place P give "N, P". The street is not included.
		String textVal = getNameField().getValue() + ", " + getPlzOrtField().getValue();
		for (int i = 0; i < val.getRowCount(); i++) {
			// Rows that rowEmpty reports as empty are skipped. For example, with three rows where
			// row 1 is empty, only rows 0 and 2 get the text.
			if (!val.rowEmpty(i)) {
				val.setValue(i, index, textVal);
			}
		}
	}

	/**
	 * This method initializes alimentePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getAlimenteHeaderPanel() {
		// Lays out one row: the caption in column 0, the info button in column 1 and the read-only
		// partner field in column 4. Columns 2 and 3 hold nothing. Because only column 1 has
		// weightx 1.0, all spare width goes to it, and the partner field ends up at the right
		// edge.
		if (alimentePanel == null) {
			alimenteLabel = new JLabel();
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			alimentePanel = new JPanel();
			alimentePanel.setLayout(new GridBagLayout());
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 0, 0, 4);
			alimenteLabel.setText("Unterhaltsbeiträge (Alimente)");
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 1;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints17.gridx = 4;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 0, 0, 0);
			alimentePanel.add(alimenteLabel, gridBagConstraints14);
			alimentePanel.add(getInfoButton(), gridBagConstraints16);
			alimentePanel.add(getPartnerField(), gridBagConstraints17);
		}
		return alimentePanel;
	}

	/**
	 * This method initializes firstLine
	 *
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getFirstLine() {
		if (firstLine == null) {
			firstLine = new IFLine();
		}
		return firstLine;
	}

	/**
	 * This method initializes recipientPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getRecipientPanel() {
		// Builds the first address block: a header spanning both columns in row 0, then the name,
		// street and place labels in column 0 and their fields in column 1 for rows 1 to 3.
		if (recipientPanel == null) {
			// This label is created here for use by getPaymentPanel. getContentPanel relies on
			// this method running first.
			firstPaymentLabel = new JLabel();
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints100 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints201 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints301 = new GridBagConstraints();
			recipientPanel = new JPanel();
			recipientPanel.setLayout(new GridBagLayout());
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.gridy = 0;
			gridBagConstraints39.gridwidth = 2;
			gridBagConstraints39.weightx = 1.0;
			gridBagConstraints39.anchor = GridBagConstraints.WEST;
			gridBagConstraints39.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints35.gridx = 0;
			gridBagConstraints35.gridy = 1;
			gridBagConstraints35.anchor = GridBagConstraints.WEST;
			// The 18-pixel left inset indents the labels under the header and the 12-pixel right
			// inset separates them from the fields; only the first label row gets a 4-pixel top
			// gap below the header.
			gridBagConstraints35.insets = new Insets(4, 18, 2, 12);
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 2;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.insets = new Insets(0, 18, 2, 12);
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 18, 0, 12);
			gridBagConstraints100.gridx = 1;
			gridBagConstraints100.gridy = 1;
			gridBagConstraints100.weightx = 1.0;
			gridBagConstraints100.anchor = GridBagConstraints.WEST;
			gridBagConstraints100.insets = new Insets(0, 0, 2, 0);
			// Fields stretch across column 1 (fill HORIZONTAL, weightx 1.0), so all three address
			// fields share the panel's width.
			gridBagConstraints100.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints201.gridx = 1;
			gridBagConstraints201.gridy = 2;
			gridBagConstraints201.weightx = 1.0;
			gridBagConstraints201.anchor = GridBagConstraints.WEST;
			gridBagConstraints201.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints201.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints301.gridx = 1;
			gridBagConstraints301.gridy = 3;
			gridBagConstraints301.weightx = 1.0;
			gridBagConstraints301.anchor = GridBagConstraints.WEST;
			// The last row has no bottom inset, so the block ends flush and the spacing comes from
			// the content panel's constraints.
			gridBagConstraints301.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints301.fill = GridBagConstraints.HORIZONTAL;
			// The text is set here even though the label is added to the payment panel, not to
			// this one.
			firstPaymentLabel.setText("Datum der erstmaligen Unterhaltszahlung");
			recipientPanel.add(getRecipientAddressLabel(), gridBagConstraints39);
			recipientPanel.add(getNameLabel(), gridBagConstraints35);
			recipientPanel.add(getStreetLabel(), gridBagConstraints31);
			recipientPanel.add(getPlzOrtLabel(), gridBagConstraints7);
			recipientPanel.add(getNameField(), gridBagConstraints100);
			recipientPanel.add(getStreetField(), gridBagConstraints201);
			recipientPanel.add(getPlzOrtField(), gridBagConstraints301);
		}
		return recipientPanel;
	}

	/**
	 * This method initializes firstPaymentDateField
	 *
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getFirstPaymentDateField() {
		if (firstPaymentDateField == null) {
			firstPaymentDateField = new IFDateField();
			firstPaymentDateField.setColumns(10);
			firstPaymentDateField.setModelId("AU1_BezahltBeginn0");
			firstPaymentDateField
					.setUpdateMode(3);
		}
		return firstPaymentDateField;
	}

	/**
	 * This method initializes paymentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPaymentPanel() {
		// Builds the first block's payment rows: first payment date in row 0, last payment date in
		// row 1, amount in row 2. Labels go in column 0 with a 12-pixel gap on the right, and
		// fields go in column 1.
		if (paymentPanel == null) {
			GridBagConstraints gridBagConstraints311 = new GridBagConstraints();
			// fill NONE keeps each field at its preferred width, which comes from its column
			// count, instead of stretching it. weightx 1.0 with a WEST anchor holds the field
			// against the label column.
			gridBagConstraints311.fill = GridBagConstraints.NONE;
			gridBagConstraints311.gridy = 2;
			gridBagConstraints311.weightx = 1.0D;
			gridBagConstraints311.anchor = GridBagConstraints.WEST;
			gridBagConstraints311.gridx = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints15.gridy = 2;
			amountLabel = new JLabel();
			amountLabel.setText("Betrag der Unterhaltszahlung");
			lastPaymentLabel = new JLabel();
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			paymentPanel = new JPanel();
			paymentPanel.setLayout(new GridBagLayout());
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 1;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.insets = new Insets(0, 0, 2, 12);
			lastPaymentLabel.setText("Datum der letzten Unterhaltszahlung");
			gridBagConstraints27.gridx = 1;
			gridBagConstraints27.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints27.gridy = 1;
			gridBagConstraints27.weightx = 1.0D;
			gridBagConstraints27.fill = GridBagConstraints.NONE;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			// firstPaymentLabel must already exist at this point; it is created in
			// getRecipientPanel, not in this method.
			paymentPanel.add(firstPaymentLabel, gridBagConstraints22);
			paymentPanel.add(getFirstPaymentDateField(), gridBagConstraints1);
			paymentPanel.add(lastPaymentLabel, gridBagConstraints25);
			paymentPanel.add(getLastPaymentDateField(), gridBagConstraints27);
			paymentPanel.add(amountLabel, gridBagConstraints15);
			paymentPanel.add(getAmountField(), gridBagConstraints311);
		}
		return paymentPanel;
	}

	/**
	 * This method initializes lastPaymentDateField
	 *
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getLastPaymentDateField() {
		if (lastPaymentDateField == null) {
			lastPaymentDateField = new IFDateField();
			lastPaymentDateField.setColumns(10);
			lastPaymentDateField.setModelId("AU1_BezahltEnde0");
			lastPaymentDateField.setUpdateMode(3);
		}
		return lastPaymentDateField;
	}

	/**
	 * This method initializes secondLine
	 *
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getSecondLine() {
		if (secondLine == null) {
			secondLine = new IFLine();
		}
		return secondLine;
	}

	/**
	 * This method initializes recipientAddressPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getRecipientAddressPanel() {
		// Builds the second address block with the same layout as getRecipientPanel, but it
		// creates its labels directly here and binds its fields to the model ids ending in 1.
		if (recipientAddressPanel == null) {
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			gridBagConstraints111.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints111.gridy = 3;
			gridBagConstraints111.weightx = 1.0D;
			gridBagConstraints111.anchor = GridBagConstraints.WEST;
			gridBagConstraints111.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints111.gridx = 1;
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints71.gridy = 2;
			gridBagConstraints71.weightx = 1.0D;
			gridBagConstraints71.anchor = GridBagConstraints.WEST;
			gridBagConstraints71.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints71.gridx = 1;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints61.gridy = 1;
			gridBagConstraints61.weightx = 1.0D;
			gridBagConstraints61.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			gridBagConstraints61.gridx = 1;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			// The place row is the last row, so this label has no bottom inset; the 18-pixel left
			// indent matches the first block.
			gridBagConstraints51.insets = new Insets(0, 18, 0, 12);
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.gridy = 3;
			recipientPlzOrtLabel = new JLabel();
			recipientPlzOrtLabel.setText("PLZ/Ort");
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.gridx = 0;
			gridBagConstraints50.insets = new Insets(0, 18, 2, 12);
			gridBagConstraints50.anchor = GridBagConstraints.WEST;
			gridBagConstraints50.gridy = 2;
			recipientStreetLabel = new JLabel();
			recipientStreetLabel.setText("Strasse");
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			// Only the first label row gets a 4-pixel top gap under the block header, as in the
			// first block.
			gridBagConstraints41.insets = new Insets(4, 18, 2, 12);
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.gridy = 1;
			recipientNameLabel = new JLabel();
			recipientNameLabel.setText("Name, Vorname");
			GridBagConstraints gridBagConstraints302 = new GridBagConstraints();
			gridBagConstraints302.anchor = GridBagConstraints.WEST;
			gridBagConstraints302.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints302.gridx = 0;
			gridBagConstraints302.gridy = 0;
			// The header starts in column 0 and spans past both used columns. GridBagLayout gives
			// empty columns no width, so the header simply covers the full row.
			gridBagConstraints302.gridwidth = 21;
			gridBagConstraints302.weightx = 1.0D;
			recipientAddressHeaderLabel = new JLabel();
			recipientAddressHeaderLabel.setText("Adresse des Empfängers");
			recipientAddressPanel = new JPanel();
			recipientAddressPanel.setLayout(new GridBagLayout());
			recipientAddressPanel.add(recipientAddressHeaderLabel, gridBagConstraints302);
			recipientAddressPanel.add(recipientNameLabel, gridBagConstraints41);
			recipientAddressPanel.add(recipientStreetLabel, gridBagConstraints50);
			recipientAddressPanel.add(recipientPlzOrtLabel, gridBagConstraints51);
			recipientAddressPanel.add(getRecipientNameField(), gridBagConstraints61);
			recipientAddressPanel.add(getRecipientStreetField(), gridBagConstraints71);
			recipientAddressPanel.add(getRecipientPlzOrtField(), gridBagConstraints111);
		}
		return recipientAddressPanel;
	}

	/**
	 * This method initializes recipientNameField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getRecipientNameField() {
		if (recipientNameField == null) {
			recipientNameField = new IFTextField();
			recipientNameField.setColumns(20);
			recipientNameField
					.setUpdateMode(3);
			// Second block's name, bound to AU1_BezahltName1; the first block uses
			// AU1_BezahltName0.
			recipientNameField.setModelId("AU1_BezahltName1");
		}
		return recipientNameField;
	}

	/**
	 * This method initializes recipientStreetField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getRecipientStreetField() {
		if (recipientStreetField == null) {
			recipientStreetField = new IFTextField();
			recipientStreetField.setColumns(20);
			recipientStreetField
					.setUpdateMode(3);
			recipientStreetField.setModelId("AU1_BezahltStrasse1");
		}
		return recipientStreetField;
	}

	/**
	 * This method initializes recipientPlzOrtField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getRecipientPlzOrtField() {
		if (recipientPlzOrtField == null) {
			recipientPlzOrtField = new IFTextField();
			recipientPlzOrtField.setColumns(20);
			recipientPlzOrtField
					.setUpdateMode(3);
			// Second block's place. copyAddressToChildren reads only the first block's place
			// field, never this one.
			recipientPlzOrtField.setModelId("AU1_BezahltPLZOrt1");
		}
		return recipientPlzOrtField;
	}

	/**
	 * This method initializes amountField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAmountField() {
		if (amountField == null) {
			amountField = new IFIntegerField();
			// Ten columns, the same as the date fields, so the payment column lines up in width.
			amountField.setColumns(10);
			amountField.setUpdateMode(3);
			amountField.setModelId("AU1_BezahltBetrag0");
		}
		return amountField;
	}

	/**
	 * This method initializes schedulePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSchedulePanel() {
		// Builds the second block's payment rows with the same rows as getPaymentPanel: first date
		// in row 0, last date in row 1, amount in row 2. The constraint variables are not named by
		// row: gridBagConstraints24 puts the last-date label in row 1 and gridBagConstraints18
		// puts the amount label in row 2.
		if (schedulePanel == null) {
			GridBagConstraints gridBagConstraints332 = new GridBagConstraints();
			gridBagConstraints332.fill = GridBagConstraints.NONE;
			gridBagConstraints332.gridy = 2;
			gridBagConstraints332.weightx = 1.0D;
			gridBagConstraints332.anchor = GridBagConstraints.WEST;
			gridBagConstraints332.gridx = 1;
			GridBagConstraints gridBagConstraints233 = new GridBagConstraints();
			gridBagConstraints233.fill = GridBagConstraints.NONE;
			gridBagConstraints233.gridy = 1;
			gridBagConstraints233.weightx = 1.0D;
			gridBagConstraints233.anchor = GridBagConstraints.WEST;
			gridBagConstraints233.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints233.gridx = 1;
			GridBagConstraints gridBagConstraints133 = new GridBagConstraints();
			gridBagConstraints133.fill = GridBagConstraints.NONE;
			gridBagConstraints133.gridy = 0;
			gridBagConstraints133.weightx = 1.0D;
			gridBagConstraints133.anchor = GridBagConstraints.WEST;
			gridBagConstraints133.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints133.gridx = 1;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.gridy = 0;
			gridBagConstraints33.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints24.gridy = 1;
			scheduleFirstLabel = new JLabel();
			scheduleFirstLabel.setText("Datum der erstmaligen Unterhaltszahlung");
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints18.gridy = 2;
			scheduleAmountLabel = new JLabel();
			scheduleAmountLabel.setText("Betrag der Unterhaltszahlung");
			scheduleLastLabel = new JLabel();
			scheduleLastLabel.setText("Datum der letzten Unterhaltszahlung");
			schedulePanel = new JPanel();
			schedulePanel.setLayout(new GridBagLayout());
			// The components are added in a different order from their rows; their gridy values,
			// not the add order, decide where they appear.
			schedulePanel.add(scheduleFirstLabel, gridBagConstraints33);
			schedulePanel.add(scheduleAmountLabel, gridBagConstraints18);
			schedulePanel.add(scheduleLastLabel, gridBagConstraints24);
			schedulePanel.add(getScheduleFirstDateField(), gridBagConstraints133);
			schedulePanel.add(getScheduleLastDateField(), gridBagConstraints233);
			schedulePanel.add(getScheduleAmountField(), gridBagConstraints332);
		}
		return schedulePanel;
	}

	/**
	 * This method initializes scheduleFirstDateField
	 *
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getScheduleFirstDateField() {
		if (scheduleFirstDateField == null) {
			scheduleFirstDateField = new IFDateField();
			scheduleFirstDateField.setColumns(10);
			scheduleFirstDateField.setUpdateMode(3);
			// Bound to AU1_BezahltBeginn1, the second block's counterpart of the first payment
			// date field.
			scheduleFirstDateField.setModelId("AU1_BezahltBeginn1");
		}
		return scheduleFirstDateField;
	}

	/**
	 * This method initializes scheduleLastDateField
	 *
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getScheduleLastDateField() {
		if (scheduleLastDateField == null) {
			scheduleLastDateField = new IFDateField();
			scheduleLastDateField.setColumns(10);
			scheduleLastDateField.setUpdateMode(3);
			// Bound to AU1_BezahltEnde1, the second block's counterpart of the last payment date
			// field.
			scheduleLastDateField.setModelId("AU1_BezahltEnde1");
		}
		return scheduleLastDateField;
	}

	/**
	 * This method initializes scheduleAmountField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getScheduleAmountField() {
		if (scheduleAmountField == null) {
			scheduleAmountField = new IFIntegerField();
			scheduleAmountField.setColumns(10);
			scheduleAmountField.setUpdateMode(3);
			// Bound to AU1_BezahltBetrag1, the second block's counterpart of the amount field.
			scheduleAmountField.setModelId("AU1_BezahltBetrag1");
		}
		return scheduleAmountField;
	}

}
