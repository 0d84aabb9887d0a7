/*
 * Builds a fixed-size Swing form for maintenance payments to a spouse. It has two address blocks
 * and two payment blocks, each with a first date, a last date and an amount, and every field is
 * bound to a model entry by its model id. A non-editable partner total and an info button sit at
 * the top. Each component comes from a getter that creates and configures it on the first call and
 * returns the same instance afterwards, so the constructor's call to initialize builds the whole
 * tree through getDialogContentPane. The recipient panel getter also creates a label that the
 * payment panel getter places, so those two getters must run in that order. copyAddressToChildren
 * reads the first block's name and city and writes them into the model's children table, but only
 * while that table's address column is still blank.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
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
 * Form panel built on FormMainPanel; the inherited getModel supplies the model that the model ids
 * and copyAddressToChildren work against.
 */
public class BezahlteAlimenteEltern extends FormMainPanel {
    /**
     * Root grid panel holding every sub-panel and both separators, built once by
     * getDialogContentPane.
     */
    private JPanel contentPane = null;
    private JLabel nameLabel = null;
    private JLabel streetLabel = null;
    private JLabel cityLabel = null;
    private JLabel recipientLabel = null;
    private IFTextField cityField = null;
    private IFTextField streetField = null;
    /**
     * Total shown beside the heading in the top panel; its getter makes it non-editable.
     */
    private IFIntegerField partnerAmountField = null;
    private IFTextField nameField = null;
    private IFInfoButton infoButton = null;
    private JPanel alimonyPanel = null;
    private JLabel alimonyLabel = null;
    private IFLine separator1 = null;
    private JPanel recipientPanel = null;
    /**
     * Created by getRecipientPanel but added to the payment panel, so it stays null until
     * getRecipientPanel has run once.
     */
    private JLabel firstPaymentLabel = null;
    private IFDateField firstPaymentDateField = null;
    private JPanel paymentPanel = null;
    private JLabel lastPaymentLabel = null;
    private IFDateField lastPaymentDateField = null;
    private IFLine separator2 = null;
    /**
     * Second address block; its fields use the model ids ending in 1, beside the ids ending in 0
     * used by the recipient panel.
     */
    private JPanel addressPanel = null;
    /**
     * This header and the three captions below are created inside getAddressPanel and have no
     * getters of their own.
     */
    private JLabel addressHeaderLabel = null;
    private JLabel addressNameLabel = null;
    private JLabel addressStreetLabel = null;
    private JLabel addressCityLabel = null;
    private IFTextField addressNameField = null;
    private IFTextField addressStreetField = null;
    private IFTextField addressCityField = null;
    /**
     * Created inside getPaymentPanel, unlike the first-date caption of the same panel.
     */
    private JLabel paymentAmountLabel = null;
    private IFIntegerField amountField = null;
    /**
     * Second payment block; its date and amount fields use the model ids ending in 1.
     */
    private JPanel dateAmountPanel = null;
    /**
     * These three captions are created inside getDateAmountPanel and are reachable only through
     * that panel.
     */
    private JLabel secondFirstDateLabel = null;
    private JLabel secondAmountLabel = null;
    private JLabel secondLastDateLabel = null;
    private IFDateField firstDateField = null;
    private IFDateField lastDateField = null;
    private IFIntegerField secondAmountField = null;

    /**
     * This is the default constructor
     */
    public BezahlteAlimenteEltern() {
        // FormMainPanel's own setup runs first, then initialize builds the components and adds
        // them on top of it.
        super();
        // Builds the whole component tree at construction time; every getter below is first
        // reached through this call.
        initialize();
    }

    /**
     * This method initializes infoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getInfoButton() {
        // Lazy creation: the first call builds and configures the button and later calls return
        // the same instance, so the alimony panel always receives one and the same button.
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            infoButton.setText("");
            // The German info text asks for a copy of the separation agreement or divorce
            // judgment, and for a list of the payments or the receipts when the payments differ
            // from that agreement.
            infoButton.setInfoText(
            "Bitte legen Sie der Steuererklärung eine Kopie der Trennungsvereinbarung " + 
            "resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n" +
            "\n" +
            "Entsprechen die Leistungen nicht der Vereinbarung, benötigen wir eine Aufstellung " +
            "der Zahlungen resp. die Zahlungsbelege.");
        }
        return infoButton;
    }
    /**
     * This method initializes contentPane	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getDialogContentPane() {
        // Built once. Rows 0 to 6 hold, in order, the alimony panel, a separator, the recipient
        // panel, the payment panel, a second separator, the address panel, and the date and amount
        // panel.
        if (contentPane == null) {
            // Constraints for row 6, the second payment block: column 1, stretched horizontally,
            // with a 12-pixel gap below it.
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.insets = new Insets(0, 0, 12, 0);
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridy = 6;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            // A 12-pixel gap above and 4 below set the address block apart from the separator in
            // row 4.
            gridBagConstraints5.insets = new Insets(12, 0, 4, 0);
            // weightx 1.0 lets this column take any spare width the panel has beyond the preferred
            // size.
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.gridy = 5;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridy = 4;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            // gridwidth 2 makes row 0 span columns 0 and 1; rows 1 and 2 do the same, while rows 4
            // to 6 sit in column 1 only.
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.insets = new Insets(0, 0, 12, 0);
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.insets = new Insets(12, 0, 4, 0);
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.gridwidth = 2;
            // Row 3 starts at column 1, the same column as rows 4 to 6.
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.insets = new Insets(0, 0, 12, 0);
            gridBagConstraints3.gridwidth = 2;
            // Components are added top to bottom, and the order of the getter calls matters. The
            // alimony panel's getter also creates the info button and the partner total on first
            // use.
            contentPane.add(getAlimonyPanel(), gridBagConstraints);
            contentPane.add(getSeparator1(), gridBagConstraints1);
            // getRecipientPanel must run before getPaymentPanel on the next line. It creates
            // firstPaymentLabel, which getPaymentPanel adds, and adding a null component throws
            // NullPointerException.
            contentPane.add(getRecipientPanel(), gridBagConstraints2);
            contentPane.add(getPaymentPanel(), gridBagConstraints3);
            contentPane.add(getSeparator2(), gridBagConstraints4);
            contentPane.add(getAddressPanel(), gridBagConstraints5);
            contentPane.add(getDateAmountPanel(), gridBagConstraints6);
        }
        return contentPane;
    }
    /**
     * This method initializes nameLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getNameLabel() {
        // Caption for the name field in row 1 of the recipient panel; setName gives the Swing
        // component name, not the shown text.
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
        // Caption for the street field in row 2 of the recipient panel.
        if (streetLabel == null) {
            streetLabel = new JLabel();
            streetLabel.setName("JLabel2");
            streetLabel.setText("Strasse");
        }
        return streetLabel;
    }
    /**
     * This method initializes cityLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getCityLabel() {
        // Caption for the postcode and city field in row 3 of the recipient panel.
        if (cityLabel == null) {
            cityLabel = new JLabel();
            cityLabel.setName("JLabel3");
            cityLabel.setText("PLZ/Ort");
        }
        return cityLabel;
    }
    /**
     * This method initializes recipientLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getRecipientLabel() {
        // Header in row 0 of the recipient panel, spanning both of its columns.
        if (recipientLabel == null) {
            recipientLabel = new JLabel();
            recipientLabel.setName("JLabel4");
            recipientLabel.setText("Adresse des Empfängers");
        }
        return recipientLabel;
    }
    /**
     * This method initializes nameField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getNameField() {
        // First-block name, bound to the model by its model id. copyAddressToChildren reads this
        // value, and a null name stops that copy.
        if (nameField == null) {
            nameField = new IFTextField();
            nameField.setName("NameVorname");
            nameField.setUpdateMode(3);
            nameField.setModelId("AU1_BezahltName0");
            nameField.setColumns(20);
        }
        return nameField;
    }
    /**
     * This method initializes cityField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getCityField() {
        // First-block city, also read by copyAddressToChildren. Together with the name it forms
        // the text written to the children table, and a null value here stops the copy.
        if (cityField == null) {
            cityField = new IFTextField();
            cityField.setName("PlzOrt");
            cityField.setUpdateMode(3);
            cityField.setModelId("AU1_BezahltPLZOrt0");
            cityField.setColumns(20);
        }
        return cityField;
    }
    /**
     * This method initializes streetField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getStreetField() {
        // First-block street, bound to the model only. copyAddressToChildren does not read it, so
        // the street never reaches the children table.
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
     * This method initializes partnerAmountField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getPartnerAmountField() {
        // Partner total placed in column 4 of the alimony panel, eight columns wide.
        if (partnerAmountField == null) {
            partnerAmountField = new IFIntegerField();
            partnerAmountField.setName("Unterhalt02");
            partnerAmountField.setUpdateMode(3);
            // The user cannot type here; the field only shows the value held under its model id.
            partnerAmountField.setEditable(false);
            partnerAmountField.setModelId("AU1_BezahltPartner");
            partnerAmountField.setColumns(8);
        }
        return partnerAmountField;
    }
    /**
     * This method initializes this
     * 	
     * @return void
     */
    private void initialize() {
        // Sets the component name, subtitle and hint strings that FormMainPanel receives for this
        // form.
        this.setName("UnterhaltZoomAdresse");
        this.setSubtitle("Hauptnotizen");
        this.setHint("NotizBezAlimenteEltern");
        // Not resizable, so the 371 by 393 size set next is the size the form keeps and the grids
        // must lay out within it.
        this.setResizable(false);
        this.setSize(371, 393);
        this.setTitle("Bezahlte Unterhaltsbeiträge für den Ehegatten");
        // Adding the content pane here, once, is what places every lazily built component in the
        // form.
        this.add(getDialogContentPane(), BorderLayout.CENTER);
    }
    protected void showHelp() {
        // The override only hands the form's model to DialogUtilities.loadSpouseData.
        DialogUtilities.loadSpouseData(getModel());        
    }
    /**
     * Copies the recipient's name and city into the children's maintenance
     * address column, provided no child has such an address yet.
     */
    public void copyAddressToChildren() {
        // Both the name and the city value must be non-null; otherwise the method returns without
        // reading or changing the table.
        if (getNameField().getValue() == null || getCityField().getValue() == null) return;
        // The model must hold an element with this id that is an IFTableModel. A missing element
        // makes the next call throw NullPointerException, and an element of another type makes the
        // cast throw ClassCastException.
        IFTableModel childTable = (IFTableModel) getModel().findElement("K1_KinderTable");
        // Index of the column that is checked below and then filled.
        int colIndex = childTable.getColumnIndex("K1_KIUNTADR");
        // Starts true, so a table with zero rows counts as blank; the writing loop then has no
        // rows to visit.
        boolean emptyRows = true;
        // &= does not short-circuit, so every row is read even after a filled cell. The result
        // stays true only if each cell in the column is null; for example, cells null, "A", null
        // turn it to false at the second row.
        for (int i = 0; i < childTable.getRowCount(); ++i)
            emptyRows &= (childTable.getValue(i, colIndex) == null);
        // Any existing value in the column stops the copy, so this method never overwrites an
        // address already in the table.
        if (!emptyRows) return;
        // For example, a name value X and a city value Y give the text "X, Y"; the street is left
        // out.
        String address = getNameField().getValue() + ", " + getCityField().getValue();
        for (int row = 0; row < childTable.getRowCount(); ++row) {
            // Rows for which rowEmpty is true are skipped, so blank table rows stay blank and only
            // rows that hold data get the address.
            if (!childTable.rowEmpty(row)) childTable.setValue(row, colIndex, address);
        }
    }
    /**
     * This method initializes alimonyPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getAlimonyPanel() {
        // Single-row grid with the heading in column 0, the info button in column 1 and the
        // partner total in column 4. Columns 2 and 3 hold nothing, so GridBagLayout gives them no
        // width.
        if (alimonyPanel == null) {
            // alimonyLabel is created here rather than in a getter of its own, so it exists only
            // after this method's first call.
            alimonyLabel = new JLabel();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            alimonyPanel = new JPanel();
            alimonyPanel.setLayout(new GridBagLayout());
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 4);
            alimonyLabel.setText("Unterhaltsbeiträge (Alimente)");
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
            // Only the info button's cell has weightx 1.0, so that column absorbs all spare width
            // and pushes the total field to the panel's right edge.
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints2.gridx = 4;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            alimonyPanel.add(alimonyLabel, gridBagConstraints);
            alimonyPanel.add(getInfoButton(), gridBagConstraints1);
            alimonyPanel.add(getPartnerAmountField(), gridBagConstraints2);
        }
        return alimonyPanel;
    }
    /**
     * This method initializes separator1	
     * 	
     * @return com.calbetra.swing.IFLine	
     */
    private IFLine getSeparator1() {
        // A plain IFLine with default settings, used as row 1 of the content pane.
        if (separator1 == null) {
            separator1 = new IFLine();
        }
        return separator1;
    }
    /**
     * This method initializes recipientPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getRecipientPanel() {
        // Four-row grid: the header spans both columns in row 0, then name, street and city
        // follow, with captions in column 0 and fields in column 1.
        if (recipientPanel == null) {
            // Side effect: this label is shown in the payment panel but is created here, and
            // getPaymentPanel depends on this method having run first.
            firstPaymentLabel = new JLabel();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            recipientPanel = new JPanel();
            recipientPanel.setLayout(new GridBagLayout());
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            // The 2-pixel bottom gap here, and in the rows below, keeps the header and the fields
            // from touching.
            gridBagConstraints6.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            // A left inset of 18 indents the captions under the header, and a right inset of 12
            // keeps them apart from the fields; the first caption also gets 4 pixels above it.
            gridBagConstraints5.insets = new Insets(4, 18, 2, 12);
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 18, 2, 12);
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 18, 0, 12);
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 1;
            // weightx 1.0 with HORIZONTAL fill lets each field take whatever width column 1 has
            // left after the captions.
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            // Text for the label that getPaymentPanel places in its row 0.
            firstPaymentLabel.setText("Datum der erstmaligen Unterhaltszahlung");
            recipientPanel.add(getRecipientLabel(), gridBagConstraints6);
            recipientPanel.add(getNameLabel(), gridBagConstraints5);
            recipientPanel.add(getStreetLabel(), gridBagConstraints4);
            recipientPanel.add(getCityLabel(), gridBagConstraints3);
            recipientPanel.add(getNameField(), gridBagConstraints2);
            recipientPanel.add(getStreetField(), gridBagConstraints1);
            recipientPanel.add(getCityField(), gridBagConstraints);
        }
        return recipientPanel;
    }
    /**
     * This method initializes firstPaymentDateField	
     * 	
     * @return com.calbetra.swing.IFDateField	
     */
    private IFDateField getFirstPaymentDateField() {
        // First-block date of the first payment, ten columns wide, shown in row 0 of the payment
        // panel.
        if (firstPaymentDateField == null) {
            firstPaymentDateField = new IFDateField();
            firstPaymentDateField.setColumns(10);
            firstPaymentDateField.setModelId("AU1_BezahltBeginn0");
            firstPaymentDateField.setUpdateMode(3);
        }
        return firstPaymentDateField;
    }
    /**
     * This method initializes paymentPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getPaymentPanel() {
        // Three-row grid of captions and fields: first date, last date and amount. The row 0
        // caption is firstPaymentLabel from getRecipientPanel; the other two captions are created
        // here.
        if (paymentPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            // NONE keeps the amount field at its preferred width, even though weightx gives its
            // column the spare width.
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridx = 1;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            // A right inset of 12 separates each caption from its field, the same spacing as the
            // address blocks.
            gridBagConstraints4.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints4.gridy = 2;
            paymentAmountLabel = new JLabel();
            paymentAmountLabel.setText("Betrag der Unterhaltszahlung");
            lastPaymentLabel = new JLabel();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            paymentPanel = new JPanel();
            paymentPanel.setLayout(new GridBagLayout());
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 2, 12);
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 2, 12);
            lastPaymentLabel.setText("Datum der letzten Unterhaltszahlung");
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            // firstPaymentLabel must already exist here, or add throws; getDialogContentPane
            // ensures this by adding the recipient panel first.
            paymentPanel.add(firstPaymentLabel, gridBagConstraints1);
            paymentPanel.add(getFirstPaymentDateField(), gridBagConstraints);
            paymentPanel.add(lastPaymentLabel, gridBagConstraints2);
            paymentPanel.add(getLastPaymentDateField(), gridBagConstraints3);
            paymentPanel.add(paymentAmountLabel, gridBagConstraints4);
            paymentPanel.add(getAmountField(), gridBagConstraints5);
        }
        return paymentPanel;
    }
    /**
     * This method initializes lastPaymentDateField	
     * 	
     * @return com.calbetra.swing.IFDateField	
     */
    private IFDateField getLastPaymentDateField() {
        // First-block date of the last payment, shown in row 1 of the payment panel.
        if (lastPaymentDateField == null) {
            lastPaymentDateField = new IFDateField();
            lastPaymentDateField.setColumns(10);
            lastPaymentDateField.setModelId("AU1_BezahltEnde0");
            lastPaymentDateField.setUpdateMode(3);
        }
        return lastPaymentDateField;
    }
    /**
     * This method initializes separator2	
     * 	
     * @return com.calbetra.swing.IFLine	
     */
    private IFLine getSeparator2() {
        // Second default IFLine, used as row 4 of the content pane between the first payment block
        // and the address block.
        if (separator2 == null) {
            separator2 = new IFLine();
        }
        return separator2;
    }
    /**
     * This method initializes addressPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getAddressPanel() {
        // Same arrangement as the recipient panel: a header in row 0, then name, street and city
        // captions and fields in rows 1 to 3. Its labels are created here and its fields use the
        // model ids ending in 1.
        if (addressPanel == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints6.gridx = 1;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints5.gridx = 1;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridx = 1;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            // The same 18 and 12 insets as the recipient panel's captions, so both address blocks
            // line up.
            gridBagConstraints3.insets = new Insets(0, 18, 0, 12);
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridy = 3;
            addressCityLabel = new JLabel();
            addressCityLabel.setText("PLZ/Ort");
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.insets = new Insets(0, 18, 2, 12);
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridy = 2;
            addressStreetLabel = new JLabel();
            addressStreetLabel.setText("Strasse");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new Insets(4, 18, 2, 12);
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.gridy = 1;
            addressNameLabel = new JLabel();
            addressNameLabel.setText("Name, Vorname");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 21;
            gridBagConstraints.weightx = 1.0D;
            addressHeaderLabel = new JLabel();
            addressHeaderLabel.setText("Adresse des Empfängers");
            addressPanel = new JPanel();
            addressPanel.setLayout(new GridBagLayout());
            addressPanel.add(addressHeaderLabel, gridBagConstraints);
            addressPanel.add(addressNameLabel, gridBagConstraints1);
            addressPanel.add(addressStreetLabel, gridBagConstraints2);
            addressPanel.add(addressCityLabel, gridBagConstraints3);
            addressPanel.add(getAddressNameField(), gridBagConstraints4);
            addressPanel.add(getAddressStreetField(), gridBagConstraints5);
            addressPanel.add(getAddressCityField(), gridBagConstraints6);
        }
        return addressPanel;
    }
    /**
     * This method initializes addressNameField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getAddressNameField() {
        // Second-block name, ten columns narrower than nothing else, twenty columns wide;
        // copyAddressToChildren reads only the first block, so this value is not copied to the
        // children table.
        if (addressNameField == null) {
            addressNameField = new IFTextField();
            addressNameField.setColumns(20);
            addressNameField.setUpdateMode(3);
            addressNameField.setModelId("AU1_BezahltName1");
        }
        return addressNameField;
    }
    /**
     * This method initializes addressStreetField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getAddressStreetField() {
        // Second-block street, bound by its own model id.
        if (addressStreetField == null) {
            addressStreetField = new IFTextField();
            addressStreetField.setColumns(20);
            addressStreetField.setUpdateMode(3);
            addressStreetField.setModelId("AU1_BezahltStrasse1");
        }
        return addressStreetField;
    }
    /**
     * This method initializes addressCityField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getAddressCityField() {
        // Second-block postcode and city, bound by its own model id.
        if (addressCityField == null) {
            addressCityField = new IFTextField();
            addressCityField.setColumns(20);
            addressCityField.setUpdateMode(3);
            addressCityField.setModelId("AU1_BezahltPLZOrt1");
        }
        return addressCityField;
    }
    /**
     * This method initializes amountField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getAmountField() {
        // First-block amount, shown in row 2 of the payment panel next to paymentAmountLabel.
        if (amountField == null) {
            amountField = new IFIntegerField();
            amountField.setColumns(10);
            amountField.setUpdateMode(3);
            amountField.setModelId("AU1_BezahltBetrag0");
        }
        return amountField;
    }
    /**
     * This method initializes dateAmountPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getDateAmountPanel() {
        // Second payment block laid out like the payment panel: captions in column 0, fields in
        // column 1, and NONE fill so each field keeps its preferred width.
        if (dateAmountPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridx = 1;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints4.gridx = 1;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints3.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new Insets(0, 0, 2, 12);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints1.gridy = 1;
            secondLastDateLabel = new JLabel();
            secondLastDateLabel.setText("Datum der letzten Unterhaltszahlung");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints.gridy = 2;
            secondAmountLabel = new JLabel();
            secondAmountLabel.setText("Betrag der Unterhaltszahlung");
            secondFirstDateLabel = new JLabel();
            secondFirstDateLabel.setText("Datum der erstmaligen Unterhaltszahlung");
            dateAmountPanel = new JPanel();
            dateAmountPanel.setLayout(new GridBagLayout());
            // The add order differs from the row order. The amount caption is added before the
            // last-date caption, but its constraints put it in row 2, so the rows read first date,
            // last date, amount.
            dateAmountPanel.add(secondFirstDateLabel, gridBagConstraints2);
            dateAmountPanel.add(secondAmountLabel, gridBagConstraints);
            dateAmountPanel.add(secondLastDateLabel, gridBagConstraints1);
            dateAmountPanel.add(getFirstDateField(), gridBagConstraints3);
            dateAmountPanel.add(getLastDateField(), gridBagConstraints4);
            dateAmountPanel.add(getSecondAmountField(), gridBagConstraints5);
        }
        return dateAmountPanel;
    }
    /**
     * This method initializes firstDateField	
     * 	
     * @return com.calbetra.swing.IFDateField	
     */
    private IFDateField getFirstDateField() {
        // Second-block date of the first payment, in row 0 of the date and amount panel.
        if (firstDateField == null) {
            firstDateField = new IFDateField();
            firstDateField.setColumns(10);
            firstDateField.setUpdateMode(3);
            firstDateField.setModelId("AU1_BezahltBeginn1");
        }
        return firstDateField;
    }
    /**
     * This method initializes lastDateField	
     * 	
     * @return com.calbetra.swing.IFDateField	
     */
    private IFDateField getLastDateField() {
        // Second-block date of the last payment, in row 1 of the date and amount panel.
        if (lastDateField == null) {
            lastDateField = new IFDateField();
            lastDateField.setColumns(10);
            lastDateField.setUpdateMode(3);
            lastDateField.setModelId("AU1_BezahltEnde1");
        }
        return lastDateField;
    }
    /**
     * This method initializes secondAmountField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getSecondAmountField() {
        // Second-block amount, in row 2 of the date and amount panel.
        if (secondAmountField == null) {
            secondAmountField = new IFIntegerField();
            secondAmountField.setColumns(10);
            secondAmountField.setUpdateMode(3);
            secondAmountField.setModelId("AU1_BezahltBetrag1");
        }
        return secondAmountField;
    }
}
