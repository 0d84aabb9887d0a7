/*
 * Builds a fixed-size Swing form panel for maintenance payments received from a former partner. At
 * the top is a read-only total, followed by two identical blocks; each block holds a payer's name,
 * street and postal code/city plus the first payment date, last payment date and amount. Each
 * component is created lazily by its own getter and cached in a field, so initialize, by calling
 * getDialogContentPane, ends up building every sub-panel and field. Input fields carry model ids
 * ending in 0 for the first block and 1 for the second. Two lifecycle hooks add behaviour: after a
 * model change the model is passed to DialogUtilities.loadSpouseData, and after a save the first
 * payer's name and city are copied into the children table when no child has a payer yet.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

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

public class ErhalteneAlimenteEltern extends FormMainPanel {
    /**
     * Every component field starts null and is filled exactly once by its matching getter, which
     * then keeps returning the same instance; code should reach components through the getters,
     * because a field read directly may still be null.
     */
    private JPanel dialogContentPane = null;
    private JLabel nameLabel = null;
    private JLabel streetLabel = null;
    private JLabel cityLabel = null;
    private JLabel zahlenderAddressLabel = null;
    private IFTextField cityField = null;
    private IFTextField streetField = null;
    /**
     * Read-only integer field shown at the right end of the heading row; unlike the input fields
     * it uses update mode 6 and a model id without a 0 or 1 suffix.
     */
    private IFIntegerField n02Field = null;
    private IFTextField nameField = null;
    private IFInfoButton infoButton = null;
    private JPanel alimentePanel = null;
    private JLabel alimenteLabel = null;
    private IFLine a1SeparationLine = null;
    private JPanel addressPanel = null;
    /**
     * Created and given its text inside getAddressPanel but added to the date panel in
     * getDatePanel, so it exists only after getAddressPanel has run.
     */
    private JLabel jLabel = null;
    private IFDateField anfangField = null;
    private JPanel datePanel = null;
    private JLabel endeLabel = null;
    private IFDateField endeField = null;
    private JLabel betragLabel = null;
    private IFIntegerField betragField = null;
    /**
     * Fields from here down to betragField1 form the second payer block, whose text and date
     * fields use model ids ending in 1 instead of 0.
     */
    private JPanel zahlenderPanel = null;
    private JLabel zahlenderHeaderLabel = null;
    private JLabel jLabel2 = null;
    private JLabel jLabel3 = null;
    private JLabel jLabel4 = null;
    private IFTextField nameField1 = null;
    private IFTextField streetField1 = null;
    private IFTextField cityField1 = null;
    private JPanel jPanel = null;
    private JLabel anfangLabel = null;
    private JLabel jLabel1 = null;
    private JLabel betragLabel1 = null;
    /**
     * First payment date of the second block; datum1Field below is the last payment date of that
     * block.
     */
    private IFDateField datum0Field = null;
    private IFDateField datum1Field = null;
    private IFIntegerField betragField1 = null;
    /**
     * Despite its name, this line sits in grid row 4 of the content pane, between the first
     * block's date panel and the second block's address panel.
     */
    private IFLine a1BottomSeparationLine = null;

    /**
     * This is the default constructor
     */
    public ErhalteneAlimenteEltern() {
        super();
        // initialize runs after the superclass constructor, so every FormMainPanel setter it calls
        // acts on a fully constructed panel.
        initialize();
    }

    /**
     * This method initializes infoButton
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        // Lazy creation: the first call builds and configures the button, and later calls return
        // the cached instance. A Swing component can belong to only one parent, so building a new
        // one on each call would leave the previously added one orphaned.
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            infoButton.setText("");
            // The help text held by the button; it is German prose and can be edited without
            // affecting layout or model binding.
            infoButton.setInfoText("Bitte legen Sie der Steuererklärung eine Kopie der Trennungsvereinbarung resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n\nEntsprechen die Leistungen nicht der Vereinbarung, benötigen wir eine Aufstellung der Zahlungen resp. die Gutschriftsanzeige.");
        }
        return infoButton;
    }

    /**
     * This method initializes dialogContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDialogContentPane() {
        // Lays out the whole dialog in a single GridBag column stack. Rows 0 to 3 start at gridx 0
        // and span two columns: heading, separator, first address panel and first date panel. Rows
        // 4 to 6 start at gridx 1 and hold the second separator, second address panel and second
        // date panel.
        if (dialogContentPane == null) {
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 1;
            gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints27.gridy = 4;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.gridy = 6;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            // Insets are top, left, bottom, right; the top gap of 12 separates the second address
            // block from the separator line above it, matching gridBagConstraints7 for the first
            // block.
            gridBagConstraints9.insets = new Insets(12, 0, 4, 0);
            gridBagConstraints9.fill = GridBagConstraints.BOTH;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.gridy = 5;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            dialogContentPane = new JPanel();
            dialogContentPane.setName("IFDialogContentPane");
            dialogContentPane.setLayout(new GridBagLayout());
            // The heading row spans both columns with a bottom gap of 12, which sets it apart from
            // the separator at row 1.
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.fill = GridBagConstraints.BOTH;
            gridBagConstraints7.insets = new Insets(12, 0, 4, 0);
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.gridwidth = 2;
            // The first date panel gets a bottom gap of 12 so the separator at row 4 does not sit
            // flush against the amount row.
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 3;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.insets = new Insets(0, 0, 12, 0);
            gridBagConstraints8.gridwidth = 2;
            // Add order matters beyond painting. getAddressPanel creates jLabel, and getDatePanel
            // adds jLabel to its panel, so the address panel must be built before the date panel;
            // swapping these two calls would make getDatePanel add a still-null label.
            dialogContentPane.add(getAlimentePanel(), gridBagConstraints1);
            dialogContentPane.add(getA1SeparationLine(), gridBagConstraints2);
            dialogContentPane.add(getAddressPanel(), gridBagConstraints7);
            dialogContentPane.add(getDatePanel(), gridBagConstraints8);
            // gridBagConstraints9 gives the second address panel weightx 1.0 and fill BOTH, so it,
            // rather than the fixed-width date panels, takes up spare horizontal space in its
            // column.
            dialogContentPane.add(getZahlenderPanel(), gridBagConstraints9);
            dialogContentPane.add(getJPanel(), gridBagConstraints10);
            dialogContentPane.add(getA1BottomSeparationLine(), gridBagConstraints27);
        }
        return dialogContentPane;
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
     * This method initializes cityLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getCityLabel() {
        if (cityLabel == null) {
            cityLabel = new JLabel();
            cityLabel.setName("JLabel3");
            cityLabel.setText("PLZ/Ort");
        }
        return cityLabel;
    }

    /**
     * This method initializes zahlenderAddressLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getZahlenderAddressLabel() {
        if (zahlenderAddressLabel == null) {
            zahlenderAddressLabel = new JLabel();
            zahlenderAddressLabel.setName("JLabel4");
            zahlenderAddressLabel.setText("Adresse des Zahlenden:");
        }
        return zahlenderAddressLabel;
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
            // Every editable field in this panel uses update mode 3; only n02Field uses a
            // different mode.
            nameField.setUpdateMode(3);
            // Model id with suffix 0 binds this field to the first payer block;
            // assignPayerToChildren reads this field's value after each save.
            nameField.setModelId("AU1_ErhaltenName0");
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
        if (cityField == null) {
            cityField = new IFTextField();
            cityField.setName("PlzOrt");
            cityField.setUpdateMode(3);
            // Together with nameField, this field's value is required by assignPayerToChildren: if
            // either is null, nothing is copied to the children table.
            cityField.setModelId("AU1_ErhaltenPLZOrt0");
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
     * This method initializes n02Field
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getN02Field() {
        if (n02Field == null) {
            n02Field = new IFIntegerField();
            n02Field.setName("Unterhalt02");
            // Mode 6 plus setEditable(false) make this a display-only value; the user cannot type
            // into it.
            n02Field.setUpdateMode(6);
            n02Field.setModelId("AU1_ErhaltenPartner");
            n02Field.setEditable(false);
            n02Field.setColumns(8);
        }
        return n02Field;
    }

    /**
     * This method initializes this panel
     */
    private void initialize() {
        // Fixes the panel's identity and size: setResizable(false) with setSize(405, 392) means
        // the GridBag layouts must fit into that area, so adding rows or widening fields can clip
        // content.
        this.setName("UnterhaltZoomAdresse");
        this.setSubtitle("Hauptnotizen");
        this.setHint("NotizErhAlimenteEltern");
        this.setResizable(false);
        this.setSize(405, 392);
        this.setTitle("Erhaltene Unterhaltsbeiträge von Ex-Partner");
        // This call is what actually builds the component tree, because getDialogContentPane
        // invokes every sub-panel getter in turn.
        this.add(getDialogContentPane(), BorderLayout.CENTER);
    }

    /**
     * Public entry point that forwards the panel's current model to
     * DialogUtilities.loadSpouseData; onModelChanged calls it each time the model changes.
     */
    public void showDialogUtilities() {
        DialogUtilities.loadSpouseData(getModel());
    }

    /**
     * Copies the first payer block into the children table only on a first assignment. It returns
     * early if the name or city value is null. The street and the second payer block are never
     * used.
     */
    public void assignPayerToChildren() {
        if (getNameField().getValue() == null || getCityField().getValue() == null)
            return;
        // First, ascertain that all children are unassigned
        IFTableModel childrenModel = (IFTableModel) getModel().findElement("K1_KinderTable");
        int assignedPayerIndex = childrenModel.getColumnIndex("K1_KindErhaltUnterhaltZahlender");
        // After the loop this flag is true only if every row, including empty ones, has a null
        // payer cell; a single assigned row leaves every child unchanged. With zero rows it stays
        // true and the write loop below does nothing.
        boolean isFirstAssigned = true;
        for (int i = 0; i < childrenModel.getRowCount(); ++i) {
            isFirstAssigned &= (childrenModel.getValue(i, assignedPayerIndex) == null);
        }
        if (isFirstAssigned) {
            // The payer text joins name and city with a comma and space; for example a name of
            // Muster and a city of 8000 Ort give "Muster, 8000 Ort".
            String payer = getNameField().getValue() + ", " + getCityField().getValue();
            for (int i = 0; i < childrenModel.getRowCount(); ++i) {
                // Rows for which rowEmpty returns true are skipped, so placeholder rows in the
                // children table do not receive a payer.
                if (childrenModel.rowEmpty(i)) {
                    continue;
                }
                childrenModel.setValue(i, assignedPayerIndex, payer);
            }
        }
    }

    /**
     * This method initializes alimentePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getAlimentePanel() {
        if (alimentePanel == null) {
            // alimenteLabel has no getter of its own; it is created and configured only here.
            alimenteLabel = new JLabel();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            alimentePanel = new JPanel();
            alimentePanel.setLayout(new GridBagLayout());
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
            alimenteLabel.setText("Unterhaltsbeiträge (Alimente)");
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
            // The read-only total goes in column 4 with weightx 1.0. Columns 2 and 3 hold nothing
            // and collapse to zero width, so all spare width lands in column 4, and anchor EAST
            // pushes the field to the panel's right edge.
            gridBagConstraints6.gridx = 4;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
            alimentePanel.add(alimenteLabel, gridBagConstraints4);
            alimentePanel.add(getInfoButton(), gridBagConstraints5);
            alimentePanel.add(getN02Field(), gridBagConstraints6);
        }
        return alimentePanel;
    }

    /**
     * This method initializes a1SeparationLine
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getA1SeparationLine() {
        if (a1SeparationLine == null) {
            a1SeparationLine = new IFLine();
        }
        return a1SeparationLine;
    }

    /**
     * This method initializes addressPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getAddressPanel() {
        if (addressPanel == null) {
            // Created here but placed in the date panel; see the ordering note in
            // getDialogContentPane.
            jLabel = new JLabel();
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            addressPanel = new JPanel();
            addressPanel.setLayout(new GridBagLayout());
            // The header label spans both columns at row 0; weightx 1.0 with anchor WEST keeps it
            // left-aligned when the panel is wider than the label.
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            // Left inset 18 indents each field label under the header, and right inset 12 keeps a
            // gap before the text field in column 1.
            gridBagConstraints3.insets = new Insets(0, 18, 2, 12);
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 2;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(0, 18, 2, 12);
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.gridy = 3;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.insets = new Insets(0, 18, 0, 12);
            // Only this constraint sets weightx, but because the street and city constraints fill
            // HORIZONTAL in the same column, all three text fields stretch to the same width.
            gridBagConstraints20.gridx = 1;
            gridBagConstraints20.weightx = 1.0D;
            gridBagConstraints20.gridy = 1;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints21.gridx = 1;
            gridBagConstraints21.gridy = 2;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22.gridx = 1;
            gridBagConstraints22.gridy = 3;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            // jLabel's text is set here even though the label appears in the date panel, so the
            // label is fully configured before getDatePanel adds it.
            jLabel.setText("Datum der erstmaligen Unterhaltszahlung");
            addressPanel.add(getZahlenderAddressLabel(), gridBagConstraints);
            addressPanel.add(getNameLabel(), gridBagConstraints3);
            addressPanel.add(getStreetLabel(), gridBagConstraints11);
            addressPanel.add(getCityLabel(), gridBagConstraints19);
            addressPanel.add(getNameField(), gridBagConstraints20);
            addressPanel.add(getStreetField(), gridBagConstraints21);
            addressPanel.add(getCityField(), gridBagConstraints22);
        }
        return addressPanel;
    }

    /**
     * This method initializes anfangField
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getAnfangField() {
        if (anfangField == null) {
            anfangField = new IFDateField();
            anfangField.setColumns(10);
            anfangField.setModelId("AU1_ErhaltenBeginn0");
            anfangField.setUpdateMode(3);
        }
        return anfangField;
    }

    /**
     * This method initializes datePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDatePanel() {
        if (datePanel == null) {
            // For each field in column 1, fill NONE with weightx 1.0 and anchor WEST keeps the
            // field at its preferred 10-column width and leaves any spare space to its right.
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.fill = GridBagConstraints.NONE;
            gridBagConstraints18.gridy = 2;
            gridBagConstraints18.weightx = 1.0D;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.gridx = 1;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints17.gridy = 2;
            // The labels for the end date and amount are created locally here and, like
            // alimenteLabel, have no getter.
            betragLabel = new JLabel();
            betragLabel.setText("Betrag der Unterhaltszahlung");
            endeLabel = new JLabel();
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            datePanel = new JPanel();
            datePanel.setLayout(new GridBagLayout());
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(0, 0, 2, 12);
            gridBagConstraints15.gridx = 1;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.gridy = 0;
            gridBagConstraints15.weightx = 1.0D;
            gridBagConstraints15.fill = GridBagConstraints.NONE;
            gridBagConstraints15.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 1;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(0, 0, 2, 12);
            endeLabel.setText("Datum der letzten Unterhaltszahlung");
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints16.gridy = 1;
            gridBagConstraints16.weightx = 1.0D;
            gridBagConstraints16.fill = GridBagConstraints.NONE;
            // Relies on getAddressPanel having already created jLabel; the order of adds in
            // getDialogContentPane guarantees this.
            datePanel.add(jLabel, gridBagConstraints13);
            datePanel.add(getAnfangField(), gridBagConstraints15);
            datePanel.add(endeLabel, gridBagConstraints14);
            datePanel.add(getEndeField(), gridBagConstraints16);
            // The amount row uses right inset 12 but no bottom inset, since it is the panel's last
            // row.
            datePanel.add(betragLabel, gridBagConstraints17);
            datePanel.add(getBetragField(), gridBagConstraints18);
        }
        return datePanel;
    }

    /**
     * This method initializes endeField
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getEndeField() {
        if (endeField == null) {
            endeField = new IFDateField();
            endeField.setColumns(10);
            endeField.setModelId("AU1_ErhaltenEnde0");
            endeField.setUpdateMode(3);
        }
        return endeField;
    }

    /**
     * This method initializes betragField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBetragField() {
        if (betragField == null) {
            betragField = new IFIntegerField();
            betragField.setColumns(10);
            betragField.setUpdateMode(3);
            betragField.setModelId("AU1_ErhaltenBetrag0");
        }
        return betragField;
    }

    /**
     * This method initializes zahlenderPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getZahlenderPanel() {
        // Mirrors getAddressPanel for the second payer, with fields bound to model ids ending in
        // 1. Its labels are created locally, and unlike the first block's fields, its fields get
        // no component name.
        if (zahlenderPanel == null) {
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints26.gridy = 3;
            gridBagConstraints26.weightx = 1.0D;
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints26.gridx = 1;
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints25.gridy = 2;
            gridBagConstraints25.weightx = 1.0D;
            gridBagConstraints25.anchor = GridBagConstraints.WEST;
            gridBagConstraints25.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints25.gridx = 1;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints24.gridy = 1;
            gridBagConstraints24.weightx = 1.0D;
            gridBagConstraints24.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints24.anchor = GridBagConstraints.WEST;
            gridBagConstraints24.gridx = 1;
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 0;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            // The last label row has no bottom inset, matching the city row of the first address
            // panel.
            gridBagConstraints23.insets = new Insets(0, 18, 0, 12);
            gridBagConstraints23.gridy = 3;
            jLabel4 = new JLabel();
            jLabel4.setText("PLZ/Ort");
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.insets = new Insets(0, 18, 2, 12);
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.gridy = 2;
            jLabel3 = new JLabel();
            jLabel3.setText("Strasse");
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 0;
            gridBagConstraints28.insets = new Insets(0, 18, 2, 12);
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            gridBagConstraints28.gridy = 1;
            jLabel2 = new JLabel();
            jLabel2.setText("Name, Vorname");
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.anchor = GridBagConstraints.WEST;
            gridBagConstraints29.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints29.gridx = 0;
            gridBagConstraints29.gridy = 0;
            gridBagConstraints29.gridwidth = 2;
            gridBagConstraints29.weightx = 1.0D;
            zahlenderHeaderLabel = new JLabel();
            zahlenderHeaderLabel.setText("Adresse des Zahlenden:");
            zahlenderPanel = new JPanel();
            zahlenderPanel.setLayout(new GridBagLayout());
            zahlenderPanel.add(zahlenderHeaderLabel, gridBagConstraints29);
            zahlenderPanel.add(jLabel2, gridBagConstraints28);
            zahlenderPanel.add(jLabel3, gridBagConstraints12);
            zahlenderPanel.add(jLabel4, gridBagConstraints23);
            zahlenderPanel.add(getNameField1(), gridBagConstraints24);
            zahlenderPanel.add(getStreetField1(), gridBagConstraints25);
            zahlenderPanel.add(getCityField1(), gridBagConstraints26);
        }
        return zahlenderPanel;
    }

    /**
     * This method initializes nameField1
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNameField1() {
        if (nameField1 == null) {
            nameField1 = new IFTextField();
            nameField1.setColumns(20);
            nameField1.setUpdateMode(3);
            // Suffix 1 ties this field to the second payer; assignPayerToChildren does not read
            // it.
            nameField1.setModelId("AU1_ErhaltenName1");
        }
        return nameField1;
    }

    /**
     * This method initializes streetField1
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getStreetField1() {
        if (streetField1 == null) {
            streetField1 = new IFTextField();
            streetField1.setColumns(20);
            streetField1.setUpdateMode(3);
            streetField1.setModelId("AU1_ErhaltenStrasse1");
        }
        return streetField1;
    }

    /**
     * This method initializes cityField1
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getCityField1() {
        if (cityField1 == null) {
            cityField1 = new IFTextField();
            cityField1.setColumns(20);
            cityField1.setUpdateMode(3);
            cityField1.setModelId("AU1_ErhaltenPLZOrt1");
        }
        return cityField1;
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        // Mirrors getDatePanel for the second payer, but creates all three labels itself, so
        // unlike getDatePanel it has no dependency on another getter's call order.
        if (jPanel == null) {
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.fill = GridBagConstraints.NONE;
            gridBagConstraints33.gridy = 2;
            gridBagConstraints33.weightx = 1.0D;
            gridBagConstraints33.anchor = GridBagConstraints.WEST;
            gridBagConstraints33.gridx = 1;
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.fill = GridBagConstraints.NONE;
            gridBagConstraints32.gridy = 1;
            gridBagConstraints32.weightx = 1.0D;
            gridBagConstraints32.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints32.anchor = GridBagConstraints.WEST;
            gridBagConstraints32.gridx = 1;
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.fill = GridBagConstraints.NONE;
            gridBagConstraints31.gridy = 0;
            gridBagConstraints31.weightx = 1.0D;
            gridBagConstraints31.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.gridx = 1;
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 0;
            gridBagConstraints30.anchor = GridBagConstraints.WEST;
            gridBagConstraints30.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints30.gridy = 2;
            betragLabel1 = new JLabel();
            betragLabel1.setText("Betrag der Unterhaltszahlung");
            // These locals reuse names from getAlimentePanel but are separate objects scoped to
            // this method.
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 0, 2, 12);
            gridBagConstraints6.gridy = 1;
            jLabel1 = new JLabel();
            jLabel1.setText("Datum der letzten Unterhaltszahlung");
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 12);
            anfangLabel = new JLabel();
            anfangLabel.setText("Datum der erstmaligen Unterhaltszahlung");
            jPanel = new JPanel();
            jPanel.setLayout(new GridBagLayout());
            jPanel.add(anfangLabel, gridBagConstraints5);
            jPanel.add(jLabel1, gridBagConstraints6);
            jPanel.add(betragLabel1, gridBagConstraints30);
            jPanel.add(getDatum0Field(), gridBagConstraints31);
            jPanel.add(getDatum1Field(), gridBagConstraints32);
            jPanel.add(getBetragField1(), gridBagConstraints33);
        }
        return jPanel;
    }

    /**
     * This method initializes datum0Field
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getDatum0Field() {
        if (datum0Field == null) {
            datum0Field = new IFDateField();
            datum0Field.setColumns(10);
            datum0Field.setUpdateMode(3);
            // Model ids Beginn1 and Ende1 below correspond to Beginn0 and Ende0 of the first
            // block's anfangField and endeField.
            datum0Field.setModelId("AU1_ErhaltenBeginn1");
        }
        return datum0Field;
    }

    /**
     * This method initializes datum1Field
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getDatum1Field() {
        if (datum1Field == null) {
            datum1Field = new IFDateField();
            datum1Field.setColumns(10);
            datum1Field.setUpdateMode(3);
            datum1Field.setModelId("AU1_ErhaltenEnde1");
        }
        return datum1Field;
    }

    /**
     * This method initializes betragField1
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBetragField1() {
        if (betragField1 == null) {
            betragField1 = new IFIntegerField();
            // Amount of the second block; pairs with betragField and model id AU1_ErhaltenBetrag0
            // in the first block.
            betragField1.setModelId("AU1_ErhaltenBetrag1");
            betragField1.setColumns(10);
            betragField1.setUpdateMode(3);
        }
        return betragField1;
    }

    /**
     * This method initializes a1BottomSeparationLine
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getA1BottomSeparationLine() {
        if (a1BottomSeparationLine == null) {
            a1BottomSeparationLine = new IFLine();
        }
        return a1BottomSeparationLine;
    }


	public void onModelChanged() {
		// The superclass's handling runs first, so loadSpouseData sees the model after the base
		// panel has processed the change.
		super.onModelChanged();
		showDialogUtilities();
	}

	public void afterSave() {
		// The superclass's save handling runs first, and only then are the payer values copied
		// into the children table.
		super.afterSave();
		assignPayerToChildren();
	}
}
