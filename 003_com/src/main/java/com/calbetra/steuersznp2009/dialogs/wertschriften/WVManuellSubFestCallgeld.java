/*
 * Builds a two-column Swing entry form for one kind of manually entered security, checks its
 * required fields, and enables or disables a zoom button from a model flag. Every child component
 * starts in a null field and is built on the first call of its getter. Each constructor runs
 * initComponents, which builds the whole tree just by asking for the left and right panels. Most
 * input fields get a model id string and update mode 3, and apart from the null checks in
 * checkMandatoryFields no code here reads or writes their values. onModelChanged must run before
 * valueChanged can see changes of the IsKurslistenValor element.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Implements ValueChangedListener so that onModelChanged can register this panel on a model
 * element and valueChanged can receive that element's changes.
 */
public class WVManuellSubFestCallgeld extends IFPanel implements WVManuellSubIfc , ValueChangedListener
{

    /**
     * Only its own getter assigns each component field, so reach components through the getters;
     * reading a field directly before its getter has run yields null.
     */
    private IFDateField purchaseDateField = null;
    private IFIntegerField grossIncomeField = null;
    private IFLabel grossIncomeLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField endDateField = null;
    /**
     * Neither radio button has its own model id; both live inside withholdingRadioPanel, which
     * carries the model id Rubrik.
     */
    private IFRadioButton noButton = null;
    private IFRadioButton yesButton = null;
    private JLabel chfLabel = null;
    private JLabel taxCurrencyLabel = null;
    private JPanel withholdingPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFIntegerField taxValueField = null;
    private IFLabel taxValueLabel = null;
    private IFLabel withholdingLabel1 = null;
    private IFLabel withholdingLabel2 = null;
    private IFRadioPanel withholdingRadioPanel = null;
    private JPanel intermediateLeftPanel = null;
    private JPanel rightPanel = null;
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private JLabel percentLabel = null;
    private IFPlaceholderPanel placeholderPanel = null;
    private IFFloatField priceField = null;
    private IFLabel priceLabel = null;
    private IFFloatField nominalField = null;
    private IFLabel nominalLabel = null;
    private JPanel rightFillerPanel = null;
    private IFFloatField interestField = null;
    private JLabel interestLabel = null;
    private JPanel datePanel = null;
    private JPanel dateLabelPanel = null;
    private JLabel purchaseDateLabel = null;
    private JLabel endDateLabel = null;
    private IFFloatField exchangeRateField = null;
    private IFLabel exchangeRateLabel = null;
    private JPanel spacerPanel = null;
    /**
     * Placed in rightPanel, not leftPanel; valueChanged sets its enabled state from the
     * IsKurslistenValor model element.
     */
    private WVZoomCommandButton dividendsButton = null;

    /**
     * This is the default constructor.
     */
    public WVManuellSubFestCallgeld() {
        // The superclass constructor runs first, so initComponents adds children to an already
        // constructed panel.
        super();

        initComponents();
    }

    /**
     * @param layout
     *            java.awt.LayoutManager
     */
    public WVManuellSubFestCallgeld(LayoutManager layout) {
        // initComponents replaces this layout with a GridBagLayout, so the argument only matters
        // until then.
        super(layout);

        initComponents();
    }

    /**
     * @param layout
     *            java.awt.LayoutManager
     * @param isDoubleBuffered
     *            boolean
     */
    public WVManuellSubFestCallgeld(LayoutManager layout, boolean isDoubleBuffered) {
        // Only the double buffering flag outlasts initComponents; that method replaces the layout
        // argument with a GridBagLayout.
        super(layout, isDoubleBuffered);

        initComponents();
    }

    /**
     * Returns true only when the end date, the interest rate and the details all have a non-null
     * value; the purchase date and the amount fields are not checked. Each missing field adds a
     * line built from its label's current text, so changing a label text changes the message.
     * Example: with only the interest empty, the message is the header followed by a line ending
     * in Zinssatz, and the result is false.
     */
    public boolean checkMandatoryFields() {

        boolean isOk = true;
        // The two literals join with no separator, so the second part begins directly after the
        // newline at the end of the first.
        String missingFieldsText = "F\u00fcr diese Verm\u00f6gensart sind folgende obligatorischen Felder\n" + "noch nicht ausgef\u00fcllt:";

        if (getEndDateField().getValue() == null) {

            missingFieldsText = missingFieldsText + "\n- " + getEndDateLabel().getText();
            isOk = false;

        }

        if (getInterestField().getValue() == null) {

            missingFieldsText = missingFieldsText + "\n- " + getInterestLabel().getText();
            isOk = false;

        }

        if (getDetailsField().getValue() == null) {

            missingFieldsText = missingFieldsText + "\n- " + getDetailsLabel().getText();
            isOk = false;

        }

        // All missing fields are reported in a single alert, and only when at least one of them is
        // missing.
        if (!isOk) {
            Alert.showInfo(getParentDialog(), missingFieldsText);
        }

        return isOk;
    }

    /**
     * This method initializes purchaseDateField
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getPurchaseDateField() {
        // The first call creates and configures the field and later calls return that same
        // instance; the model id Buy is set here.
        if (purchaseDateField == null) {
            purchaseDateField = new IFDateField();
            purchaseDateField.setName("AnfangField");
            purchaseDateField.setModelId("Buy");
            purchaseDateField.setUpdateMode(3);
        }
        return purchaseDateField;
    }
    /**
     * This method initializes purchaseDateLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPurchaseDateLabel() {
        if (purchaseDateLabel == null) {
            purchaseDateLabel = new JLabel();
            purchaseDateLabel.setName("AnfangLabel");
            purchaseDateLabel.setText("Kaufdatum/Emission");
        }
        return purchaseDateLabel;
    }
    /**
     * This method initializes grossIncomeField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGrossIncomeField() {
        // initComponents later gives this field the small limit checker and NaN as its empty
        // value.
        if (grossIncomeField == null) {
            grossIncomeField = new IFIntegerField();
            grossIncomeField.setName("BruttoertragField");
            grossIncomeField.setUpdateMode(3);
            grossIncomeField.setModelId("ReturnCHF");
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
            grossIncomeLabel = new IFLabel();
            grossIncomeLabel.setName("BruttoertragLabel");
            grossIncomeLabel.setText("Bruttoertr\u00e4ge");
        }
        return grossIncomeLabel;
    }
    /**
     * This method initializes detailsField
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getDetailsField() {
        // Word wrapping, together with the scroll pane never showing a horizontal bar, keeps long
        // text within the visible width. Rows 2 and columns 30 only set the preferred size; the
        // scroll pane handles any extra lines.
        if (detailsField == null) {
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setTabTraversal(true);
            detailsField.setRows(2);
            detailsField.setUpdateMode(3);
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
            // This text is also copied into the mandatory field message of checkMandatoryFields.
            detailsLabel.setText("Titel und Bankname");
        }
        return detailsLabel;
    }
    /**
     * This method initializes endDateField
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getEndDateField() {
        // Required field: checkMandatoryFields reports it when its value is null, and
        // focusEndField moves focus here.
        if (endDateField == null) {
            endDateField = new IFDateField();
            endDateField.setName("EndeField");
            endDateField.setModelId("Sell");
            endDateField.setUpdateMode(3);
        }
        return endDateField;
    }
    /**
     * This method initializes endDateLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getEndDateLabel() {
        if (endDateLabel == null) {
            endDateLabel = new JLabel();
            endDateLabel.setName("EndeLabel");
            // getEndLabelText returns this exact text, and the mandatory field message uses it
            // too.
            endDateLabel.setText("Verfalls-/Verkaufsdatum");
        }
        return endDateLabel;
    }
    /**
     * This method initializes exchangeRateField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getExchangeRateField() {
        // Allows up to six fraction digits, for example 1.234567; model id ConversionFactor.
        if (exchangeRateField == null) {
            exchangeRateField = new IFFloatField();
            exchangeRateField.setName("FremdwaehrungskursField");
            exchangeRateField.setMaximumFractionDigits(6);
            exchangeRateField.setUpdateMode(3);
            exchangeRateField.setModelId("ConversionFactor");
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
     * This method initializes percentLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPercentLabel() {
        if (percentLabel == null) {
            percentLabel = new JLabel();
            percentLabel.setName("JLabel2");
            // The two trailing spaces make the label slightly wider than the percent sign alone.
            percentLabel.setText("%  ");
        }
        return percentLabel;
    }
    /**
     * This method initializes taxCurrencyLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTaxCurrencyLabel() {
        // A second CHF label separate from chfLabel, because a Swing component can have only one
        // parent and both rows of rightPanel need a currency label.
        if (taxCurrencyLabel == null) {
            taxCurrencyLabel = new JLabel();
            taxCurrencyLabel.setName("JLabel5");
            taxCurrencyLabel.setText("CHF");
        }
        return taxCurrencyLabel;
    }
    /**
     * This method initializes dateLabelPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDateLabelPanel() {
        // The getter calls itself inside the block. This works only because the field is assigned
        // first, so the inner call returns the new panel instead of building another. GridLayout
        // ignores the name passed as constraint, so the add order alone puts the purchase label
        // left and the end label right.
        if (dateLabelPanel == null) {
            dateLabelPanel = new JPanel();
            dateLabelPanel.setName("JPanel");
            dateLabelPanel.setLayout(createDateLabelLayout());
            getDateLabelPanel().add(getPurchaseDateLabel(), getPurchaseDateLabel().getName());
            getDateLabelPanel().add(getEndDateLabel(), getEndDateLabel().getName());
        }
        return dateLabelPanel;
    }
    /**
     * This method initializes placeholderPanel
     *
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getPlaceholderPanel() {
        // Null layout, with the interest field as its reference component; it fills the cell to
        // the right of the interest field in intermediateLeftPanel.
        if (placeholderPanel == null) {
            placeholderPanel = new IFPlaceholderPanel();
            placeholderPanel.setName("JPanel1");
            placeholderPanel.setLayout(null);
            placeholderPanel.setReferenceComponent(getInterestField());
        }
        return placeholderPanel;
    }
    /**
     * This method initializes datePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDatePanel() {
        // Uses the same one-by-two grid as dateLabelPanel, so each date field sits under its
        // label; add order puts the purchase date left and the end date right.
        if (datePanel == null) {
            datePanel = new JPanel();
            datePanel.setName("JPanel2");
            datePanel.setLayout(createDateLayout());
            getDatePanel().add(getPurchaseDateField(), getPurchaseDateField().getName());
            getDatePanel().add(getEndDateField(), getEndDateField().getName());
        }
        return datePanel;
    }

    /**
     * This method initializes withholdingPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getWithholdingPanel() {
        // Stacks the two halves of the word Verrechnungssteuerabzug on two lines, in row 4 of
        // rightPanel next to the Ja/Nein radio panel.
        if (withholdingPanel == null) {
            withholdingPanel = new JPanel();
            withholdingPanel.setName("JPanel3");
            withholdingPanel.setLayout(createWithholdingLayout());
            getWithholdingPanel().add(getWithholdingLabel1(), getWithholdingLabel1().getName());
            getWithholdingPanel().add(getWithholdingLabel2(), getWithholdingLabel2().getName());
        }
        return withholdingPanel;
    }

    /**
     * This method initializes detailsScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getDetailsScrollPane() {
        // No horizontal bar is ever shown; only vertical scrolling is available for the wrapped
        // text.
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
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
        // Up to three fraction digits, with model id UnitTaxable; topRightPanel shows the percent
        // label to its right.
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
     * This method initializes nominalField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getNominalField() {
        // Minimum and maximum fraction digits of 0 show whole numbers only, for example 10000 with
        // no decimal part; model id Amount.
        if (nominalField == null) {
            nominalField = new IFFloatField();
            nominalField.setName("NennwertField");
            nominalField.setMinimumFractionDigits(0);
            nominalField.setMaximumFractionDigits(0);
            nominalField.setUpdateMode(3);
            nominalField.setModelId("Amount");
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
            nominalLabel.setText("Nennwert");
        }
        return nominalLabel;
    }
    /**
     * This method initializes leftPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getLeftPanel() {
        // Rows from the top: the spacer in row 1, date labels in row 2, date fields in row 3, the
        // interest block in row 4, the details label in row 5 and the details area in row 6. The
        // interest block and the details area both have weighty 2, so they share any extra height
        // equally, while the other rows keep their preferred height.
        if (leftPanel == null) {

            // These constraints are used only for the spacer panel added at the end of this block.
            GridBagConstraints dividendsButtonConstraints = new GridBagConstraints();
            dividendsButtonConstraints.gridx = 1;
            dividendsButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
            dividendsButtonConstraints.gridy = 1;

            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints ifconstraints = new GridBagConstraints();
            ifconstraints.gridx = 0;
            ifconstraints.gridy = 4;
            ifconstraints.gridwidth = 2;
            ifconstraints.fill = GridBagConstraints.BOTH;
            ifconstraints.weighty = 2.0;
            ifconstraints.insets = new java.awt.Insets(0, 0, 3, 0);
            getLeftPanel().add(getIntermediateLeftPanel(), ifconstraints);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 5;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new java.awt.Insets(0, 0, 1, 0);
            getLeftPanel().add(getDetailsLabel(), gridBagConstraints4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 6;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.weighty = 2.0;
            getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints5);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.fill = GridBagConstraints.BOTH;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.insets = new java.awt.Insets(0, 0, 3, 0);
            getLeftPanel().add(getDatePanel(), gridBagConstraints6);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.fill = GridBagConstraints.BOTH;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.insets = new java.awt.Insets(3, 0, 1, 0);
            getLeftPanel().add(getDateLabelPanel(), gridBagConstraints7);

            // Added last, at column 1 row 1, above the row of date labels.
            leftPanel.add(getSpacerPanel(), dividendsButtonConstraints);
        }
        return leftPanel;
    }
    /**
     * This method initializes topRightPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTopRightPanel() {
        // Each row has its label in column 0 and its field in column 1 with weightx 1: row 1 is
        // the nominal value, row 2 the price followed by the percent sign in column 2, and row 3
        // the exchange rate. The filler in row 4 spans three columns with weightx and weighty 1
        // and takes the leftover space, so the rows stay packed at the top.
        if (topRightPanel == null) {
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            topRightPanel.setLayout(new GridBagLayout());
            // Constraints are paired with components by variable, not by creation order: 16
            // nominal label, 15 price label, 14 nominal field, 13 price field, 11 percent, 10
            // filler, 9 and 8 exchange rate label and field.
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 1;
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.gridwidth = 1;
            gridBagConstraints16.insets = new java.awt.Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 2;
            gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints15.gridwidth = 1;
            gridBagConstraints15.insets = new java.awt.Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.gridy = 1;
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.weightx = 1.0;
            gridBagConstraints14.insets = new java.awt.Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.insets = new java.awt.Insets(0, 0, 4, 0);
            topRightPanel.add(getNominalLabel(), gridBagConstraints16);
            topRightPanel.add(getPriceLabel(), gridBagConstraints15);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 2;
            gridBagConstraints11.gridy = 2;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new java.awt.Insets(0, 4, 4, 0);
            topRightPanel.add(getNominalField(), gridBagConstraints14);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 4;
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.weighty = 1.0;
            gridBagConstraints10.gridwidth = 3;
            gridBagConstraints10.insets = new java.awt.Insets(0, 0, 0, 0);
            topRightPanel.add(getPriceField(), gridBagConstraints13);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 3;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.gridwidth = 1;
            gridBagConstraints9.insets = new java.awt.Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 3;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.insets = new java.awt.Insets(0, 0, 4, 0);
            topRightPanel.add(getPercentLabel(), gridBagConstraints11);
            topRightPanel.add(getRightFillerPanel(), gridBagConstraints10);
            topRightPanel.add(getExchangeRateLabel(), gridBagConstraints9);
            topRightPanel.add(getExchangeRateField(), gridBagConstraints8);
        }
        return topRightPanel;
    }

    /**
     * This method initializes rightPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getRightPanel() {
        // topRightPanel spans all four columns in row 0. Row 2 holds the tax value and row 3 the
        // gross income, each with its label in column 0, its field in column 2 and CHF in column
        // 3. Row 4 holds the withholding labels and the radio panel. The dividends button sits in
        // column 1 of row 3, between the gross income label and its field.
        if (rightPanel == null) {

            GridBagConstraints dividendsButtonConstraints = new GridBagConstraints();
            dividendsButtonConstraints.gridx = 1;
            dividendsButtonConstraints.gridy = 3;

            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new GridBagLayout());

            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 3;
            gridBagConstraints28.gridy = 2;
            gridBagConstraints28.insets = new java.awt.Insets(0, 4, 4, 0);
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 0;
            gridBagConstraints27.gridy = 2;
            gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints27.anchor = GridBagConstraints.WEST;
            gridBagConstraints27.insets = new java.awt.Insets(0, 0, 4, 4);
            rightPanel.add(getTaxCurrencyLabel(), gridBagConstraints28);
            getRightPanel().add(getTaxValueLabel(), gridBagConstraints27);
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 2;
            gridBagConstraints26.gridy = 2;
            gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.weightx = 1.0;
            gridBagConstraints26.insets = new java.awt.Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 0;
            gridBagConstraints25.gridy = 3;
            gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints25.anchor = GridBagConstraints.WEST;
            gridBagConstraints25.insets = new java.awt.Insets(0, 0, 4, 4);
            rightPanel.add(getTaxValueField(), gridBagConstraints26);
            getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints25);
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 2;
            gridBagConstraints24.gridy = 3;
            gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints24.anchor = GridBagConstraints.WEST;
            gridBagConstraints24.weightx = 1.0;
            gridBagConstraints24.insets = new java.awt.Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 3;
            gridBagConstraints23.gridy = 3;
            gridBagConstraints23.insets = new java.awt.Insets(0, 4, 4, 0);
            rightPanel.add(getGrossIncomeField(), gridBagConstraints24);
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 4;
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.insets = new java.awt.Insets(0, 0, 0, 4);
            rightPanel.add(getChfLabel(), gridBagConstraints23);
            getRightPanel().add(getWithholdingPanel(), gridBagConstraints22);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 2;
            gridBagConstraints21.gridy = 4;
            gridBagConstraints21.gridwidth = 2;
            gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints21.weightx = 1.0;
            gridBagConstraints21.insets = new java.awt.Insets(2, 0, 0, 0);
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.gridy = 0;
            gridBagConstraints20.gridwidth = 4;
            gridBagConstraints20.fill = GridBagConstraints.BOTH;
            gridBagConstraints20.weightx = 1.0;
            gridBagConstraints20.weighty = 1.0;
            gridBagConstraints20.insets = new java.awt.Insets(0, 0, 6, 0);
            rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints21);
            // Only these constraints have a weighty here, so topRightPanel takes all extra height
            // and the rows below keep their preferred size.
            rightPanel.add(getTopRightPanel(), gridBagConstraints20);

            rightPanel.add(getDividendsButton(), dividendsButtonConstraints);
        }
        return rightPanel;
    }

    /**
     * This method initializes rightFillerPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getRightFillerPanel() {
        // Empty panel with no children; it exists only to absorb free space in topRightPanel.
        if (rightFillerPanel == null) {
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
        // Not editable, so the user cannot type a value; initComponents adds the big limit checker
        // and NaN as the empty value.
        if (taxValueField == null) {
            taxValueField = new IFIntegerField();
            taxValueField.setName("SteuerwertField");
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
        // Holds the model id Rubrik and default index 1. No is added first at column 0 and Yes
        // second at column 1. The Yes cell has weightx 1 and takes all spare width, so the pair
        // stays at the left edge.
        if (withholdingRadioPanel == null) {
            withholdingRadioPanel = new IFRadioPanel();
            withholdingRadioPanel.setName("VerrechnungsRadioButtons");
            withholdingRadioPanel.setDefaultIndex(1);
            withholdingRadioPanel.setLayout(new GridBagLayout());
            withholdingRadioPanel.setUpdateMode(3);
            withholdingRadioPanel.setModelId("Rubrik");
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.gridy = 0;
            gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints18.insets = new java.awt.Insets(0, 4, 0, 0);
            getWithholdingRadioPanel().add(getNoButton(), gridBagConstraints18);
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 1;
            gridBagConstraints17.gridy = 0;
            gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints17.weightx = 1.0;
            gridBagConstraints17.insets = new java.awt.Insets(0, 4, 0, 0);
            getWithholdingRadioPanel().add(getYesButton(), gridBagConstraints17);
        }
        return withholdingRadioPanel;
    }
    /**
     * This method initializes interestField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getInterestField() {
        // Exactly four fraction digits, so 1.5 is formatted as 1.5000. The field is required by
        // checkMandatoryFields and serves as the reference component of the placeholder panel.
        if (interestField == null) {
            interestField = new IFFloatField();
            interestField.setName("ZinssatzField");
            interestField.setMinimumFractionDigits(4);
            interestField.setMaximumFractionDigits(4);
            interestField.setModelId("Interest");
            interestField.setUpdateMode(3);
            interestField.setHorizontalAlignment(2);
        }
        return interestField;
    }
    /**
     * This method initializes interestLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getInterestLabel() {
        if (interestLabel == null) {
            interestLabel = new JLabel();
            interestLabel.setName("ZinssatzLabel");
            interestLabel.setText("Zinssatz");
        }
        return interestLabel;
    }
    /**
     * This method initializes intermediateLeftPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getIntermediateLeftPanel() {
        // The interest label spans both columns in row 0; row 1 holds the interest field in column
        // 0 and the placeholder in column 1. Both have weightx 1, so spare width is split evenly
        // between them.
        if (intermediateLeftPanel == null) {
            intermediateLeftPanel = new JPanel();
            intermediateLeftPanel.setName("ZwischenPanelLinks");
            intermediateLeftPanel.setLayout(new GridBagLayout());
            GridBagConstraints ifconstraints = new GridBagConstraints();
            ifconstraints.gridx = 0;
            ifconstraints.gridy = 0;
            ifconstraints.gridwidth = 2;
            ifconstraints.fill = GridBagConstraints.HORIZONTAL;
            ifconstraints.anchor = GridBagConstraints.WEST;
            ifconstraints.weightx = 1.0;
            ifconstraints.insets = new java.awt.Insets(0, 0, 1, 0);
            getIntermediateLeftPanel().add(getInterestLabel(), ifconstraints);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 4);
            getIntermediateLeftPanel().add(getInterestField(), gridBagConstraints2);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.weighty = 1.0;
            getIntermediateLeftPanel().add(getPlaceholderPanel(), gridBagConstraints3);
        }
        return intermediateLeftPanel;
    }

    /**
     * This method initializes this
     */
    private void initComponents() {
        this.setName("WVManuellSubKonti");
        this.setLayout(new GridBagLayout());
        // Sets only the initial size; a parent layout manager can still resize the panel.
        this.setSize(573,314);

        // The right panel occupies column 1 across seven rows and the left panel column 0. Both
        // have weightx 1, so spare width is split evenly, and the 12 pixel left inset separates
        // the two columns.
        GridBagConstraints mainConstraints = new GridBagConstraints();
        mainConstraints.gridx = 1;
        mainConstraints.gridy = 0;
        mainConstraints.gridheight = 7;
        mainConstraints.fill = GridBagConstraints.BOTH;
        mainConstraints.weightx = 1.0;
        mainConstraints.weighty = 1.0;
        mainConstraints.insets = new java.awt.Insets(0, 12, 0, 0);
        this.add(getRightPanel(), mainConstraints);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        this.add(getLeftPanel(), gridBagConstraints2);
        // getRightPanel above has already created these fields, which is why the next two lines
        // may use the fields directly instead of their getters.
        getTaxValueField().setChecker(WVNotToSmallChecker.bigLimitChecker);
        getGrossIncomeField().setChecker(WVNotToSmallChecker.smallLimitChecker);
        // NaN as the empty value differs from every number, zero included, since NaN never
        // compares equal to anything.
        taxValueField.setEmptyValue(Double.NaN);
        grossIncomeField.setEmptyValue(Double.NaN);
    }

    /**
     * Registers this panel as listener on the IsKurslistenValor element; getModel must already
     * return the model whose element should be watched.
     */
    public void onModelChanged() {

        getModel().findElement("IsKurslistenValor").addValueChangedListener(this);

    }

    /**
     * Compares the event source by identity with the element currently found under
     * IsKurslistenValor, so events from any other element are ignored.
     */
    public void valueChanged(ValueChangedEvent evt) {

        ValueModel valueContainer = getModel().findElement("IsKurslistenValor");

        if (valueContainer == evt.getSource()) {

            // Enables the button only when the current value equals Boolean.TRUE; null, false or a
            // value of any other type disables it.
            getDividendsButton().setEnabled(new Boolean(true).equals(valueContainer.getCurrentValue()));

        }

    }

    /**
     * This method initializes spacerPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerPanel() {
        // A panel with GridBagLayout and no children; it only occupies column 1 of row 1 in
        // leftPanel.
        if (spacerPanel == null) {
            spacerPanel = new JPanel();
            spacerPanel.setLayout(new GridBagLayout());
        }
        return spacerPanel;
    }

    /**
     * This method initializes dividendsButton
     *
     * @return com.calbetra.steuersznp2009.dialogs.wertschriften.WVZoomCommandButton
     */
    private WVZoomCommandButton getDividendsButton() {
        // Tagged with the action command DIVIDENDS; valueChanged decides later whether it is
        // enabled.
        if (dividendsButton == null) {
            dividendsButton = new WVZoomCommandButton();
            dividendsButton.setIconSize(0);
            dividendsButton.setActionCommand("DIVIDENDS");
        }
        return dividendsButton;
    }

    /**
     * Creates the label if needed and returns the same text that the mandatory field message uses
     * for the end date.
     */
    public String getEndLabelText() {
        return getEndDateLabel().getText();
    }

    /**
     * Creates the end date field if needed, then moves keyboard focus to it.
     */
    public void focusEndField() {
        getEndDateField().grabFocus();

    }

    /**
     * @return the createDateLayout
     */
    private GridLayout createDateLayout() {
        // One row and two columns with a 4 pixel horizontal gap; each call returns a new layout
        // instance, so datePanel and dateLabelPanel never share one.
        GridLayout gridLayout = new GridLayout(1, 2);
        {
            gridLayout.setHgap(4);
        }
        return gridLayout;
    }
    /**
     * @return the createDateLabelLayout
     */
    private GridLayout createDateLabelLayout() {
        // Must keep the same rows, columns and gap as createDateLayout, or the labels stop lining
        // up above their date fields.
        GridLayout gridLayout = new GridLayout(1, 2);
        {
            gridLayout.setHgap(4);
        }
        return gridLayout;
    }
    /**
     * @return the createWithholdingLayout
     */
    private GridLayout createWithholdingLayout() {
        // The default GridLayout has one row and any number of columns. Setting rows to 2 leaves
        // columns at 0, so the two labels give ceil(2 / 2) = 1 column and stack one per row.
        GridLayout gridLayout = new GridLayout();
        {
            gridLayout.setRows(2);
        }
        return gridLayout;
    }
}
