/*
 * Builds and lays out the manual-entry form for a share holding, binds each input to a model field
 * through its model id, and checks that the quantity and full title name are filled in. The
 * constructors call initLayout, which creates the whole component tree through lazy getters. Each
 * getter creates its widget on the first call and returns that same instance on later calls, so
 * the layout code and later methods all work on one set of widgets. Once a model is attached,
 * afterModelSet registers this form on three model fields. valueChanged then enables the dividends
 * button, or shows and hides the lock-period reduction label, info button and placeholder, using
 * the employee-shares check box and the discount factor read from the model.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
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

/**
 * The form is its own ValueChangedListener, so the instance that owns the widgets also receives
 * the model change events registered in afterModelSet and reacts to them in valueChanged.
 */
public class WVManuellSubAktien extends FormDialog implements
        WVManuellSubIfc, ValueChangedListener {
    /**
     * Every component field starts null and is filled by its getter on first use. Code that reads
     * a field directly, as initLayout and getLockPanel do, relies on the matching getter or panel
     * builder having already run.
     */
    private IFDateField buyDateField = null;
    private IFIntegerField grossIncomeField = null;
    private IFLabel grossIncomeLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField sellDateField = null;
    private IFRadioButton noRadioButton = null;
    private IFRadioButton yesRadioButton = null;
    private JLabel currencyLabel = null;
    private JLabel currencyLabel2 = null;
    private JScrollPane detailsScrollPane = null;
    private IFTextField numberField = null;
    private JLabel numberLabel = null;
    private IFIntegerField taxValueField = null;
    private IFLabel taxValueLabel = null;
    private IFLabel withholdingLabel = null;
    private IFRadioPanel withholdingRadioPanel = null;
    private JPanel leftMiddlePanel = null;
    private JPanel rightPanel = null;
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private JLabel unitLabel = null;
    private IFFloatField quoteValueField = null;
    private IFLabel quoteValueLabel = null;
    private IFFloatField nominalField = null;
    private IFLabel quantityLabel = null;
    private JPanel rightFillPanel = null;
    private JPanel datesPanel = null;
    private JLabel purchaseDateLabel = null;
    private JLabel saleDateLabel = null;
    private IFFloatField exchangeRateField = null;
    private IFLabel exchangeRateLabel = null;
    /**
     * The three command buttons are told apart only by their action command strings, which are set
     * in their getters.
     */
    private CommandButton searchButton = null;
    private WVZoomCommandButton dividendsButton = null;
    private WVZoomCommandButton mutationsButton = null;
    private IFDateField lockDateField = null;
    /**
     * Unlike the other components, this label has no getter. getLeftPanel creates it just before
     * it calls getLockPanel, and getLockPanel adds the field as it stands, so the lock panel must
     * not be built before that assignment.
     */
    private IFLabel lockedUntilLabel = null;
    private IFCheckBox employeeSharesCheckBox = null;
    private IFPanel lockPanel = null;
    private IFPanel labelsPanel = null;
    private IFLabel reductionLabel = null;
    private IFInfoButton infoButton = null;
    private IFPlaceholderPanel infoPlaceholderPanel = null;

    /**
     * After initLayout returns, every component exists and is placed. The model listeners are
     * registered only later, in afterModelSet.
     */
    public WVManuellSubAktien() {
        super();
        initLayout();
    }

    /**
     * initLayout installs its own GridBagLayout on this panel, so the layout passed here is
     * replaced before the constructor finishes.
     */
    public WVManuellSubAktien(LayoutManager layout) {
        super();
        setLayout(layout);
        initLayout();
    }

    /**
     * The double-buffering flag is kept. The layout argument is replaced by the GridBagLayout that
     * initLayout sets, as in the one-argument constructor.
     */
    public WVManuellSubAktien(LayoutManager layout, boolean isDoubleBuffered) {
        super();
        setLayout(layout);
        setDoubleBuffered(isDoubleBuffered);
        initLayout();
    }

    /**
     * Collects every missing mandatory value into a single warning instead of stopping at the
     * first one. If both the quantity and the title name are empty, the message gets two bullet
     * lines and false is returned. If both are present, no dialog appears and true is returned.
     * The bullet texts are read from the two labels, so changing a label's text also changes the
     * warning.
     */
    public boolean checkMandatoryFields() {
        boolean b = true;
        String text = "Für diese Vermögensart sind folgende obligatorischen Felder\n"
                + "noch nicht ausgefüllt:";

        if (getNominalField().getValue() == null) {
            b = false;
            text += ("\n- " + getQuantityLabel().getText());
        }

        if (getDetailsField().getValue() == null) {
            b = false;
            text += ("\n- " + getDetailsLabel().getText());
        }

        // The warning is shown once, after both checks, with the owner window as parent.
        if (!b) {
            MessageBox.showWarning(getOwnerWindow(), text);
        }

        return b;
    }

    /**
     * This method initializes buyDateField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getBuyDateField() {
        // Bound to the model field Buy. With zero columns its width is not set from a column
        // count. The one-row GridLayout of the dates panel sizes it equal to the sell date field.
        if (buyDateField == null) {
            buyDateField = new IFDateField();
            buyDateField.setName("AnfangField");
            buyDateField.setUpdateMode(3);
            buyDateField.setColumns(0);
            buyDateField.setModelId("Buy");
        }
        return buyDateField;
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
            purchaseDateLabel.setText("Kaufdatum");
        }
        return purchaseDateLabel;
    }

    /**
     * This method initializes grossIncomeField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGrossIncomeField() {
        // Whole-number field bound to ReturnCHF. initLayout later gives it the small-limit input
        // verifier and NaN as its empty value.
        if (grossIncomeField == null) {
            grossIncomeField = new IFIntegerField();
            grossIncomeField.setName("BruttoertragField");
            grossIncomeField.setColumns(8);
            grossIncomeField.setModelId("ReturnCHF");
            grossIncomeField.setUpdateMode(3);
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
        // Bound to ValorInfo. Word wrapping, together with the scroll pane's disabled horizontal
        // scroll bar, keeps a long title name on several lines within the visible width. A null
        // value here is one of the two failures that checkMandatoryFields reports.
        if (detailsField == null) {
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setLineWrap(true);
            detailsField.setRows(2);
            detailsField.setModelId("ValorInfo");
            detailsField.setUpdateMode(3);
        }
        return detailsField;
    }

    /**
     * This method initializes detailsLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDetailsLabel() {
        // Besides labelling the details area, this text is the name that appears in the
        // mandatory-field warning.
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            detailsLabel.setText("Vollständiger Titelname");
        }
        return detailsLabel;
    }

    /**
     * This method initializes sellDateField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getSellDateField() {
        // Bound to the model field Sell and placed second in the dates panel, to the right of the
        // buy date. The matching label's text is exposed through getEndLabelText.
        if (sellDateField == null) {
            sellDateField = new IFDateField();
            sellDateField.setName("EndeField");
            sellDateField.setUpdateMode(3);
            sellDateField.setColumns(0);
            sellDateField.setModelId("Sell");
        }
        return sellDateField;
    }

    /**
     * This method initializes saleDateLabel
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
     * This method initializes exchangeRateField
     * 
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getExchangeRateField() {
        // Bound to ConversionFactor with up to six fraction digits. That is twice the three
        // allowed for the per-unit price, so a conversion rate keeps more precision than the
        // prices.
        if (exchangeRateField == null) {
            exchangeRateField = new IFFloatField();
            exchangeRateField.setName("FremdwaehrungskursField");
            exchangeRateField.setMaximumFractionDigits(6);
            exchangeRateField.setModelId("ConversionFactor");
            exchangeRateField.setUpdateMode(3);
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
            exchangeRateLabel.setText("Fremdwährungskurs");
        }
        return exchangeRateLabel;
    }

    /**
     * This method initializes noRadioButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNoRadioButton() {
        // The button has no model id of its own. Only the enclosing radio panel carries one,
        // Rubrik, and this button sits in its first cell at column 0.
        if (noRadioButton == null) {
            noRadioButton = new IFRadioButton();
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
        // Like the No button it has no model id. It sits at column 1 of the radio panel, which
        // gets the spare width.
        if (yesRadioButton == null) {
            yesRadioButton = new IFRadioButton();
            yesRadioButton.setName("IFRadioButton2");
            yesRadioButton.setText("Ja");
        }
        return yesRadioButton;
    }

    /**
     * This method initializes currencyLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getCurrencyLabel() {
        // CHF suffix placed in column 3 of the right panel, beside the gross income field in row
        // 3.
        if (currencyLabel == null) {
            currencyLabel = new JLabel();
            currencyLabel.setName("JLabel");
            currencyLabel.setText("CHF");
        }
        return currencyLabel;
    }

    /**
     * This method initializes unitLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getUnitLabel() {
        // Unit suffix placed in column 3 of the top-right panel, beside the quantity field in row
        // 1.
        if (unitLabel == null) {
            unitLabel = new JLabel();
            unitLabel.setName("JLabel2");
            unitLabel.setText("Stk");
        }
        return unitLabel;
    }

    /**
     * This method initializes currencyLabel2
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getCurrencyLabel2() {
        // CHF suffix placed in column 3 of the right panel, beside the tax value field in row 2.
        if (currencyLabel2 == null) {
            currencyLabel2 = new JLabel();
            currencyLabel2.setName("JLabel5");
            currencyLabel2.setText("CHF");
        }
        return currencyLabel2;
    }

    /**
     * This method initializes datesPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDatesPanel() {
        // A one-row GridLayout gives the buy and sell date fields equal widths with a 4-pixel gap.
        // labelsPanel uses the same row count and gap, so each date label sits directly above its
        // field, and changing only one of the two layouts would misalign them. GridLayout places
        // components in the order they are added, so the name passed as a constraint does not
        // affect position: buy comes first and sell second.
        if (datesPanel == null) {
            GridLayout gridLayout = new GridLayout();
            gridLayout.setRows(1);
            gridLayout.setHgap(4);
            datesPanel = new JPanel();
            datesPanel.setName("JPanel2");
            datesPanel.setLayout(gridLayout);
            datesPanel.add(getBuyDateField(), getBuyDateField().getName());
            datesPanel.add(getSellDateField(), getSellDateField().getName());
        }
        return datesPanel;
    }

    /**
     * This method initializes detailsScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getDetailsScrollPane() {
        // Hosts the details area. Because horizontal scrolling is switched off, the wrapped text
        // reflows to the viewport width, and only a vertical scroll bar can appear.
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            detailsScrollPane.setViewportView(getDetailsField());
            detailsScrollPane
                    .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        }
        return detailsScrollPane;
    }

    /**
     * This method initializes quoteValueField
     * 
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getQuoteValueField() {
        // Per-unit price bound to UnitTaxable, shown with at most three fraction digits, in row 2
        // of the top-right panel.
        if (quoteValueField == null) {
            quoteValueField = new IFFloatField();
            quoteValueField.setName("KurswertField");
            quoteValueField.setColumns(8);
            quoteValueField.setModelId("UnitTaxable");
            quoteValueField.setUpdateMode(3);
            quoteValueField.setMaximumFractionDigits(3);
        }
        return quoteValueField;
    }

    /**
     * This method initializes quoteValueLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getQuoteValueLabel() {
        if (quoteValueLabel == null) {
            quoteValueLabel = new IFLabel();
            quoteValueLabel.setName("KurswertLabel");
            quoteValueLabel.setText("Kurswert je Stk");
        }
        return quoteValueLabel;
    }

    /**
     * This method initializes nominalField
     * 
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getNominalField() {
        // Quantity of shares, bound to Amount, with up to four fraction digits and no forced
        // minimum, so whole quantities need no trailing decimals. A null value here makes
        // checkMandatoryFields fail and name the quantity label.
        if (nominalField == null) {
            nominalField = new IFFloatField();
            nominalField.setName("NennwertField");
            nominalField.setModelId("Amount");
            nominalField.setUpdateMode(3);
            nominalField.setMaximumFractionDigits(4);
            nominalField.setMinimumFractionDigits(0);
            nominalField.setColumns(8);
        }
        return nominalField;
    }

    /**
     * This method initializes quantityLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getQuantityLabel() {
        // Its text is also the entry listed in the mandatory-field warning when the quantity is
        // missing.
        if (quantityLabel == null) {
            quantityLabel = new IFLabel();
            quantityLabel.setName("NennwertLabel");
            quantityLabel.setText("Stückzahl");
        }
        return quantityLabel;
    }

    /**
     * This method initializes numberField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNumberField() {
        // Valor number text bound to ValorNumber. It sits in row 1 of the left panel, stretching
        // horizontally, with the search button in the next column.
        if (numberField == null) {
            numberField = new IFTextField();
            numberField.setName("NummerField");
            numberField.setUpdateMode(3);
            numberField.setModelId("ValorNumber");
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
        // Builds the left column as GridBag rows. Row 0 holds the number label; row 1 the number
        // field and, to its right, the search button; row 3 the date labels; row 4 the date
        // fields; row 5 the empty middle panel; row 6 the details label; row 7 the details scroll
        // pane; and row 8 the lock panel. No component is placed in row 2. The middle panel and
        // the scroll pane both have weighty 2.0, so they split any extra height evenly.
        if (leftPanel == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridy = 8;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridy = 3;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridwidth = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridwidth = 1;
            gridBagConstraints2.gridy = 1;
            // The label must be assigned here, before getLockPanel is reached below, because
            // getLockPanel adds this field rather than creating the label itself.
            lockedUntilLabel = new IFLabel();
            lockedUntilLabel.setText("Gesperrt bis");
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.gridwidth = 1;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 1, 0);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 5;
            gridBagConstraints3.gridwidth = 3;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.weighty = 2.0;
            gridBagConstraints3.insets = new Insets(0, 0, 3, 0);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 6;
            gridBagConstraints4.gridwidth = 5;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new Insets(0, 0, 1, 0);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 7;
            gridBagConstraints5.gridwidth = 8;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.insets = new Insets(0, 0, 3, 0);
            gridBagConstraints5.weighty = 2.0;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 4;
            gridBagConstraints6.gridwidth = 3;
            gridBagConstraints6.fill = GridBagConstraints.BOTH;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.anchor = GridBagConstraints.CENTER;
            gridBagConstraints6.insets = new Insets(0, 0, 3, 0);
            // The add order does not decide placement, because each constraints object fixes its
            // own row and column. It only decides the sequence of lazy getter calls, including the
            // lockedUntilLabel dependency above.
            leftPanel.add(getNumberLabel(), gridBagConstraints1);
            leftPanel.add(getLeftMiddlePanel(), gridBagConstraints3);
            leftPanel.add(getDetailsLabel(), gridBagConstraints4);
            leftPanel.add(getDetailsScrollPane(), gridBagConstraints5);
            leftPanel.add(getDatesPanel(), gridBagConstraints6);
            leftPanel.add(getSearchButton(), gridBagConstraints2);
            leftPanel.add(getNumberField(), gridBagConstraints);
            leftPanel.add(getLabelsPanel(), gridBagConstraints7);
            leftPanel.add(getLockPanel(), gridBagConstraints8);
        }
        return leftPanel;
    }

    /**
     * This method initializes topRightPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getTopRightPanel() {
        // Row 1 holds the quantity label, the mutations button in column 1, the quantity field and
        // the Stk unit. Row 2 holds the per-unit price and row 3 the exchange rate. Row 4 holds an
        // empty fill panel whose weighty 1.0 takes the spare height, so the three input rows stay
        // packed at the top. Column 2 carries weightx 1.0, so the input fields widen with the
        // panel.
        if (topRightPanel == null) {
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints23.anchor = GridBagConstraints.EAST;
            gridBagConstraints23.gridy = 1;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 1;
            gridBagConstraints24.anchor = GridBagConstraints.EAST;
            gridBagConstraints24.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints24.gridy = 1;
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            topRightPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 4, 4);
            // getTopRightPanel is called again from inside itself here. Because the field was
            // assigned just above, the call returns that same panel. Moving this call above the
            // assignment would make the method recurse without end.
            getTopRightPanel().add(getQuantityLabel(), gridBagConstraints);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 2;
            gridBagConstraints21.gridy = 2;
            gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints21.weightx = 1.0;
            gridBagConstraints21.insets = new Insets(0, 0, 4, 0);
            // The per-unit price label spans columns 0 and 1, so in rows 2 and 3 the labels also
            // cover the column that the mutations button uses in row 1.
            topRightPanel.add(getQuoteValueLabel(), gridBagConstraints1);
            topRightPanel.add(getNominalField(), gridBagConstraints2);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 3;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 4, 4, 0);
            topRightPanel.add(getQuoteValueField(), gridBagConstraints21);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.weighty = 1.0;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
            topRightPanel.add(getUnitLabel(), gridBagConstraints3);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 3;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
            topRightPanel.add(getRightFillPanel(), gridBagConstraints4);
            topRightPanel.add(getExchangeRateLabel(), gridBagConstraints5);
            topRightPanel.add(getExchangeRateField(), gridBagConstraints6);
            topRightPanel.add(getMutationsButton(), gridBagConstraints23);
        }
        return topRightPanel;
    }

    /**
     * This method initializes rightPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRightPanel() {
        // Row 0 holds the entire top-right panel, spanning four columns, with a 6-pixel bottom
        // inset. Row 2 holds the tax value and its CHF suffix. Row 3 holds the gross income, its
        // CHF suffix and the dividends button in column 1. Row 4 holds the withholding label and
        // the radio panel. Column 2 carries weightx 1.0, so the value fields take the extra width.
        if (rightPanel == null) {
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 1;
            gridBagConstraints25.gridy = 3;
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
            rightPanel.add(getCurrencyLabel2(), gridBagConstraints);
            // Like getTopRightPanel, this method calls itself after the field is set and gets back
            // the same panel. The call must stay after the assignment, or it would recurse without
            // end.
            getRightPanel().add(getTaxValueLabel(), gridBagConstraints1);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
            rightPanel.add(getTaxValueField(), gridBagConstraints2);
            getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints3);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.gridy = 3;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.gridy = 3;
            gridBagConstraints5.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 4;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
            rightPanel.add(getGrossIncomeField(), gridBagConstraints4);
            rightPanel.add(getCurrencyLabel(), gridBagConstraints5);
            getRightPanel().add(getWithholdingLabel(), gridBagConstraints6);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 2;
            gridBagConstraints7.gridy = 4;
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints7.insets = new Insets(2, 0, 0, 0);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.gridwidth = 4;
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.weighty = 1.0;
            gridBagConstraints8.insets = new Insets(0, 0, 6, 0);
            rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints7);
            rightPanel.add(getTopRightPanel(), gridBagConstraints8);
            rightPanel.add(getDividendsButton(), gridBagConstraints25);
        }
        return rightPanel;
    }

    /**
     * This method initializes rightFillPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRightFillPanel() {
        // An empty panel with no layout manager and no children. It only takes up the stretchable
        // row 4 of the top-right panel.
        if (rightFillPanel == null) {
            rightFillPanel = new JPanel();
            rightFillPanel.setName("RechtsFuellPanel");
            rightFillPanel.setLayout(null);
        }
        return rightFillPanel;
    }

    /**
     * This method initializes taxValueField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTaxValueField() {
        // Read-only display of TaxableCHF. initLayout still gives it the big-limit input verifier
        // and NaN as its empty value.
        if (taxValueField == null) {
            taxValueField = new IFIntegerField();
            taxValueField.setName("SteuerwertField");
            taxValueField.setEditable(false);
            taxValueField.setModelId("TaxableCHF");
            taxValueField.setColumns(8);
            taxValueField.setUpdateMode(3);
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
     * This method initializes withholdingLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getWithholdingLabel() {
        // The HTML text breaks the label over two lines after the hyphen. The same label instance
        // is the template component of the info placeholder panel.
        if (withholdingLabel == null) {
            withholdingLabel = new IFLabel();
            withholdingLabel.setName("Verrechnungslabel1");
            withholdingLabel
                    .setText("<html>Verrechnungs-<br>steuerabzug</html>");
        }
        return withholdingLabel;
    }

    /**
     * This method initializes withholdingRadioPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getWithholdingRadioPanel() {
        // Groups the No and Yes buttons under the single model id Rubrik. Inside the panel, only
        // the Yes button's constraints have weightx 1.0. The spare width therefore falls to the
        // right of Yes, and both buttons stay left-aligned next to each other.
        if (withholdingRadioPanel == null) {
            withholdingRadioPanel = new IFRadioPanel();
            withholdingRadioPanel.setName("VerrechnungsRadioButtons");
            withholdingRadioPanel.setOrientation(1);
            withholdingRadioPanel.setModelId("Rubrik");
            withholdingRadioPanel.setUpdateMode(3);
            withholdingRadioPanel.setLayout(new GridBagLayout());
            withholdingRadioPanel.setSpacing(7);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.insets = new Insets(0, 4, 0, 0);
            withholdingRadioPanel.add(getNoRadioButton(), gridBagConstraints11);
            withholdingRadioPanel
                    .add(getYesRadioButton(), gridBagConstraints12);
        }
        return withholdingRadioPanel;
    }

    /**
     * This method initializes leftMiddlePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLeftMiddlePanel() {
        // Holds no components. With weighty 2.0 in the left panel, it acts as a vertical spacer
        // between the date row and the details label.
        if (leftMiddlePanel == null) {
            leftMiddlePanel = new JPanel();
            leftMiddlePanel.setName("ZwischenPanelLinks");
            leftMiddlePanel.setLayout(new GridBagLayout());
        }
        return leftMiddlePanel;
    }

    /**
     * Builds the right column first and then the left one. The left panel goes in column 0. The
     * right panel goes in column 1, spanning seven rows with a 12-pixel left gap. Both have weight
     * 1.0 in each direction, so they share extra space evenly. Input verifiers and empty values
     * are set only after both panels, and so all their fields, exist.
     */
    private void initLayout() {
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        this.setName("WVManuellSubKonti");
        this.setLayout(new GridBagLayout());
        this.setSize(662, 314);
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 7;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 12, 0, 0);
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.weighty = 1.0D;
        this.add(getRightPanel(), gridBagConstraints1);
        this.add(getLeftPanel(), gridBagConstraints2);
        // The tax value field gets the big-limit checker and the gross income field the
        // small-limit one, both static checkers taken from WVNotToSmallChecker.
        getTaxValueField()
                .setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
        getGrossIncomeField()
                .setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
        // These direct field reads depend on getRightPanel having created both fields above, and
        // would fail with a NullPointerException if moved before it. Both whole-number fields get
        // NaN as their empty value.
        this.taxValueField.setEmptyValue(Double.NaN);
        this.grossIncomeField.setEmptyValue(Double.NaN);
    }

    /**
     * Needs the model to be attached already, because it looks up three model fields by name and
     * registers this form on each of them. It then sets the hint font on the reduction label and
     * runs updateLockVisibility once, so the lock widgets match the loaded data before any change
     * event arrives. The names Sperrfrist and MitarbeiterAnteile are the same ids the lock date
     * field and the employee-shares check box are bound to.
     */
    @Override
    public void afterModelSet() {
        getModel().getField("IsKurslistenValor")
                .addValueChangedListener(this);
        getModel().getField(
                "MitarbeiterAnteile").addValueChangedListener(this);
        getModel().getField(
                "Sperrfrist").addValueChangedListener(this);
        getReductionLabel().setFont(AppSettings.getHintFont());
        updateLockVisibility();
    }

    /**
     * Shows the reduction label, info button and placeholder only when the check box value equals
     * Boolean.TRUE and the model's discount factor is below 1.0. A null or false check box value
     * hides them, and so does a factor of exactly 1.0. A ticked box with a factor of 0.9 shows all
     * three. The model must be an SZnPWVData, otherwise the cast throws a ClassCastException.
     */
    private void updateLockVisibility() {
        boolean visible = Boolean.TRUE.equals(getEmployeeSharesCheckBox()
                .getValue())
                && ((SZnPWVData) getModel()).getDiscountFactor() < 1.0;

        // All three widgets take the same flag, so the reduction label, the info button and the
        // placeholder beside them appear and disappear together.
        getReductionLabel().setVisible(visible);
        getInfoButton().setVisible(visible);
        getInfoPlaceholderPanel().setVisible(visible);
    }

    /**
     * Dispatches on the instance name of the changed model field. For IsKurslistenValor, the
     * dividends button is enabled only when the current value equals Boolean true, so false or
     * null disables it. A change to Sperrfrist or MitarbeiterAnteile recomputes lock visibility,
     * which reads the check box and the discount factor again at that moment. Events from any
     * other field have no effect.
     */
    public void valueChanged(ValueChangedEvent event) {
        // The source is cast to ValueModel. This listener is registered only on model fields in
        // afterModelSet, and an event from another source type would throw a ClassCastException
        // here.
        ValueModel modelField = (ValueModel) event.getSource();
        if ("IsKurslistenValor".equals(modelField.getInstanceName())) {
            getDividendsButton().setEnabled(
                    new Boolean(true).equals(modelField.getCurrentValue()));
        } else 
        if ("Sperrfrist".
                equals(modelField.getInstanceName()) || 
                "MitarbeiterAnteile".
                equals(modelField.getInstanceName())){
            updateLockVisibility();
        }
    }

    /**
     * This method initializes searchButton
     * 
     * @return com.calbetra.steuer.wv.CommandButton
     */
    private CommandButton getSearchButton() {
        // Placed beside the number field in the left panel. Its action command SEARCH is what an
        // action listener receives, and no listener is attached in this class.
        if (searchButton == null) {
            searchButton = new CommandButton();
            searchButton.setText("Erweiterte Suche");
            searchButton.setActionCommand("SEARCH");
        }
        return searchButton;
    }

    /**
     * This method initializes dividendsButton
     * 
     * @return WVZoomCommandButton
     */
    private WVZoomCommandButton getDividendsButton() {
        // Sits in column 1 of the gross income row. Its enabled state is switched in valueChanged
        // whenever IsKurslistenValor changes.
        if (dividendsButton == null) {
            dividendsButton = new WVZoomCommandButton();
            dividendsButton.setIconSize(0);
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
        // Sits in column 1 of the quantity row in the top-right panel. Like the dividends button
        // it has its icon size set to 0, but its enabled state is never changed in this class.
        if (mutationsButton == null) {
            mutationsButton = new WVZoomCommandButton();
            mutationsButton.setIconSize(0);
            mutationsButton.setActionCommand("MUTATIONS");
        }
        return mutationsButton;
    }

    /**
     * This method initializes lockDateField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getLockDateField() {
        // Name and model id are both Sperrfrist. A change to that model field reaches valueChanged
        // through the listener from afterModelSet and re-runs updateLockVisibility.
        if (lockDateField == null) {
            lockDateField = new IFDateField();
            lockDateField.setName("Sperrfrist");
            lockDateField.setModelId("Sperrfrist"); 
            lockDateField.setUpdateMode(3);
            lockDateField.setColumns(8);
        }
        return lockDateField;
    }

    /**
     * This method initializes employeeSharesCheckBox
     * 
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getEmployeeSharesCheckBox() {
        // Bound to MitarbeiterAnteile. updateLockVisibility reads its value from this widget and
        // compares it with Boolean.TRUE, so an unset value counts as not ticked.
        if (employeeSharesCheckBox == null) {
            employeeSharesCheckBox = new IFCheckBox();
            employeeSharesCheckBox.setModelId("MitarbeiterAnteile"); 
            employeeSharesCheckBox.setText("Mitarbeiteraktien");
            employeeSharesCheckBox.setUpdateMode(3);
        }
        return employeeSharesCheckBox;
    }

    /**
     * This method initializes lockPanel
     * 
     * @return com.calbetra.swing.IFPanel
     */
    private IFPanel getLockPanel() {
        // Row 3 holds the check box in column 0, the locked-until label in column 4, and the date
        // field spanning columns 5 and 6. The label has weightx 1.0 and an east anchor, so it is
        // pushed right against the date field. Row 4 holds the info button in column 5, the
        // reduction label in column 6 and the placeholder in column 7. These three are the widgets
        // toggled by updateLockVisibility. Columns 1 to 3 are empty.
        if (lockPanel == null) {
            GridBagConstraints gridBagConstraintsx = new GridBagConstraints();
            gridBagConstraintsx.gridx = 7;
            gridBagConstraintsx.gridy = 4;
            
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 5;
            gridBagConstraints6.insets = new Insets(4, 0, 0, 4);
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.gridy = 4;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 6;
            gridBagConstraints5.anchor = GridBagConstraints.EAST;
            gridBagConstraints5.insets = new Insets(2, 0, 0, 0);
            gridBagConstraints5.gridy = 4;

            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.gridx = 5;
            gridBagConstraints12.gridy = 3;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 4;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.anchor = GridBagConstraints.EAST;
            gridBagConstraints11.gridy = 3;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints10.gridy = 3;
            gridBagConstraints10.gridwidth = 1;
            gridBagConstraints10.gridx = 0;
            lockPanel = new IFPanel();
            lockPanel.setLayout(new GridBagLayout());
            lockPanel.add(getEmployeeSharesCheckBox(), gridBagConstraints10);
            // This is the field assigned in getLeftPanel. Nothing here creates it, so this method
            // relies on getLeftPanel having set it first.
            lockPanel.add(lockedUntilLabel, gridBagConstraints11);
            lockPanel.add(getLockDateField(), gridBagConstraints12);
            lockPanel.add(getReductionLabel(), gridBagConstraints5);
            lockPanel.add(getInfoButton(), gridBagConstraints6);
            lockPanel.add(getInfoPlaceholderPanel(),
                    gridBagConstraintsx);    

        }
        return lockPanel;
    }

    /**
     * This method initializes reductionLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getReductionLabel() {
        // Its font is set in afterModelSet and its visibility in updateLockVisibility. Neither is
        // set here.
        if (reductionLabel == null) {
            reductionLabel = new IFLabel();
            reductionLabel.setText("Reduktion Steuerwert");
        }
        return reductionLabel;
    }

    /**
     * This method initializes labelsPanel
     * 
     * @return com.calbetra.swing.IFPanel
     */
    private IFPanel getLabelsPanel() {
        // Mirrors the one-row, 4-pixel-gap grid of the dates panel, so the purchase and sale
        // labels line up over their date fields. The order of adding puts purchase first.
        if (labelsPanel == null) {
            GridLayout gridLayout1 = new GridLayout();
            gridLayout1.setRows(1);
            gridLayout1.setHgap(4);
            labelsPanel = new IFPanel();
            labelsPanel.setLayout(gridLayout1);
            labelsPanel.add(getPurchaseDateLabel(), null);
            labelsPanel.add(getSaleDateLabel(), null);
        }
        return labelsPanel;
    }

    /**
     * Returns the sale date label's text. The label is created on demand if it does not exist yet.
     */
    public String getEndLabelText() {
        return getSaleDateLabel().getText();
    }

    /**
     * Moves focus to the buy date field, the same instance that initLayout placed in the dates
     * panel.
     */
    public void requestBuyDateFocus() {
        getBuyDateField().grabFocus();
    }

    /**
     * Moves focus to the sell date field, the second cell of the dates panel.
     */
    public void focusEndField() {
        getSellDateField().grabFocus();
    }

    /**
     * This method initializes infoButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getInfoButton() {
        // The return type is IFButton, but the field is an IFInfoButton, so setInfoText can be
        // called. The HTML text writes umlauts as entities and contains the placeholder {Jahr02}.
        // It passes through DialogUtilities.replaceYears before being stored on the button.
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton
                    .setInfoText(DialogUtilities
                            .replaceYears("<html><b>Gesperrte Mitarbeiteraktien</b>"
                                    + "<br><br>Aktien, die einer Verf&uuml;gungssperre bis zu 1 Jahr unterliegen, m&uuml;ssen "
                                    + "nur mit 94.34 %,<br>bis 2 Jahre mit 89.00 %, bis 3 Jahre 83.962 %, bis 4 Jahre "
                                    + "79.209 %, bis 5 Jahre 74.726 %<br>des Verkehrswertes per 31.12.{Jahr02} deklariert "
                                    + "werden.<br>Dieser Abzug ist nicht mit dem Pauschalabzug von 30 %"
                                    + " kumulierbar.<br>Weitere Informationen entnehmen Sie dem Merkblatt "
                                    + "&quot;Besteuerung von Mitarbeiteraktien<br>bei vorzeitigem Wegfall der Sperrfrist; "
                                    + "Ermittlung des Verm&ouml;genssteuerwertes&quot;<br>unter "
                                    + "www.sz.ch/steuern/weisungen_mb.</html>"));
            infoButton.setIconSize(0);
        }
        return infoButton;
    }

    /**
     * This method initializes infoPlaceholderPanel
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getInfoPlaceholderPanel() {
        // Uses the withholding label as its template component. It sits in column 7 of the lock
        // panel and is shown and hidden together with the info button and the reduction label.
        if (infoPlaceholderPanel == null) {
            infoPlaceholderPanel = new IFPlaceholderPanel();
            infoPlaceholderPanel.setTemplateComponent(getWithholdingLabel());
            infoPlaceholderPanel.setSizeMode(1);
        }
        return infoPlaceholderPanel;
    }
}
