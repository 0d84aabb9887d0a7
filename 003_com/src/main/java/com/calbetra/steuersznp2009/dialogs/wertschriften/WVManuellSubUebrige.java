/*
 * Builds and lays out an editing panel for one entry with two columns: on the left an
 * account/valor selector with its number, purchase and end dates, an interest rate and a free-text
 * description; on the right amount type and amount, price, exchange rate, a read-only tax value, a
 * gross return in CHF and a No/Yes radio pair for withholding tax. Each widget is created lazily
 * by its getter and cached in a field, and each panel getter pulls in its children, so
 * initComponents builds the whole tree through getRightPanel and getLeftPanel alone. Once a model
 * is attached, onModelChanged listens to its ValorKind element, and valueChanged then sets the
 * lower-limit checkers on the tax value and return fields to match the current kind. The zoom
 * button's MUTATION command opens the mutations dialog of the model, which must then be a Valor.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.steuer.wv.Valor;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class WVManuellSubUebrige extends IFPanel implements WVManuellSubIfc, ValueChangedListener {
    /**
     * Display strings added in this order as the three plain items of the amount type combo in
     * initComponents.
     */
    protected static final String nominalItem = "Nennwert";
    protected static final String pieceCountItem = "Stückzahl";
    protected static final String balanceItem = "Saldo";
    /**
     * Display texts for the account combo's static model, where initComponents pairs them with the
     * codes VAL and ACC.
     */
    protected static final String valorItem = "Valor";
    protected static final String accountItem = "Konto";
    /**
     * Every component field starts null and is filled on the first call of its getter, so other
     * code should reach components through the getters unless that getter has certainly run
     * already.
     */
    private IFDateField buyDateField = null;
    private IFIntegerField returnField = null;
    private IFLabel returnLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField endDateField = null;
    private IFRadioButton noButton = null;
    private IFRadioButton yesButton = null;
    private JLabel chfLabel = null;
    private JLabel taxChfLabel = null;
    private JPanel transferPanel = null;
    private IFTextField numberField = null;
    private JLabel numberLabel = null;
    private IFIntegerField taxValueField = null;
    private IFLabel taxValueLabel = null;
    private IFLabel transferLabel1 = null;
    private IFLabel transferLabel2 = null;
    private IFRadioPanel transferRadioPanel = null;
    private JPanel rightPanel = null;
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private IFFloatField valueField = null;
    private IFLabel valueLabel = null;
    private IFFloatField nominalField = null;
    private JPanel rightFillPanel = null;
    private IFFloatField interestField = null;
    private JLabel interestLabel = null;
    private JLabel buyLabel = null;
    private JLabel endLabel = null;
    /**
     * Offers the three amount type items next to the amount field in the upper right block.
     */
    private IFComboBox amountTypeCombo = null;
    private IFFloatField exchangeRateField = null;
    private IFLabel exchangeRateLabel = null;
    /**
     * Sits between the amount type combo and the amount field, and carries the MUTATION action
     * command that executeCommand checks for.
     */
    private WVZoomCommandButton zoomButton = null;
    private IFPanel accountPanel = null;
    private IFComboBox accountCombo = null;

    /**
     * Each constructor runs initComponents right after the superclass constructor, so the full
     * component tree and combo contents exist as soon as the object does.
     */
    public WVManuellSubUebrige() {
        super();
        initComponents();
    }

    /**
     * Whatever layout manager is passed here, initComponents then installs its own GridBagLayout
     * on this panel.
     */
    public WVManuellSubUebrige(LayoutManager manager) {
        super(manager);
        initComponents();
    }

    public WVManuellSubUebrige(LayoutManager manager, boolean boolean1) {
        super(manager, boolean1);
        initComponents();
    }

    /**
     * Reports the panel as complete without looking at any field, so this panel never reports a
     * missing entry.
     */
    public boolean checkMandatoryFields() {
        return true;
    }

    /**
     * This method initializes buyDateField
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getBuyDateField() {
        // Lazy creation: the first call builds and configures the field, and every later call
        // returns that same instance.
        if (buyDateField == null) {
            buyDateField = new IFDateField();
            buyDateField.setName("AnfangField");
            buyDateField.setUpdateMode(3);
            buyDateField.setHorizontalAlignment(SwingConstants.LEFT);
            buyDateField.setColumns(12);
            // Model id Buy here, while the end date field below uses Sell; both share the same
            // 12-column, left-aligned setup.
            buyDateField.setModelId("Buy");
        }
        return buyDateField;
    }

    /**
     * This method initializes buyLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBuyLabel() {
        if (buyLabel == null) {
            buyLabel = new JLabel();
            buyLabel.setName("AnfangLabel");
            buyLabel.setText("Kaufdatum/Emission");
        }
        return buyLabel;
    }

    /**
     * This method initializes returnField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getReturnField() {
        if (returnField == null) {
            returnField = new IFIntegerField();
            returnField.setName("BruttoertragField");
            returnField.setUpdateMode(3);
            // Integer field bound to ReturnCHF; initComponents gives it NaN as its empty value,
            // and valueChanged attaches the -100 lower-limit checker for every kind other than OP
            // and UE.
            returnField.setModelId("ReturnCHF");
            returnField.setColumns(8);
        }
        return returnField;
    }

    /**
     * This method initializes returnLabel
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getReturnLabel() {
        if (returnLabel == null) {
            returnLabel = new IFLabel();
            returnLabel.setName("BruttoertragLabel");
            returnLabel.setText("Bruttoerträge");
        }
        return returnLabel;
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
            // Wrapping at word boundaries keeps long descriptions inside the 30-column, two-row
            // area, which the left panel lets grow in both directions.
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setTabTraversal(true);
            detailsField.setRows(2);
            detailsField.setUpdateMode(3);
            detailsField.setModelId("ValorInfo");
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
            detailsLabel.setText("Bezeichnung");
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
            endDateField = new IFDateField();
            endDateField.setName("EndeField");
            endDateField.setUpdateMode(3);
            endDateField.setHorizontalAlignment(SwingConstants.LEFT);
            endDateField.setColumns(12);
            // Sell is the model id of the end date; focusEndField moves keyboard focus here.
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
            endLabel = new JLabel();
            endLabel.setName("EndeLabel");
            // getEndLabelText returns this exact text to callers outside the panel, so changing it
            // here changes what they receive.
            endLabel.setText("Verkauf / Verfall / Sald.");
        }
        return endLabel;
    }

    /**
     * This method initializes exchangeRateField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getExchangeRateField() {
        if (exchangeRateField == null) {
            exchangeRateField = new IFFloatField();
            exchangeRateField.setName("FremdwaehrungskursField");
            // Allows up to six decimal places for the rate, more than the three of the price field
            // or the four of the amount field.
            exchangeRateField.setMaxFractionDigits(6);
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
            exchangeRateLabel.setText("Fremdwährungskurs");
        }
        return exchangeRateLabel;
    }

    /**
     * This method initializes noButton
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNoButton() {
        // No is added before Yes in getTransferRadioPanel, so it sits in the left column of the
        // radio pair.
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
     * This method initializes JLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getChfLabel() {
        if (chfLabel == null) {
            // Unit label placed after the gross return field; taxChfLabel plays the same role
            // after the tax value field.
            chfLabel = new JLabel();
            chfLabel.setName("JLabel");
            chfLabel.setText("CHF");
        }
        return chfLabel;
    }

    /**
     * This method initializes JLabel5
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTaxChfLabel() {
        if (taxChfLabel == null) {
            taxChfLabel = new JLabel();
            taxChfLabel.setName("JLabel5");
            taxChfLabel.setText("CHF");
        }
        return taxChfLabel;
    }

    /**
     * This method initializes JPanel3
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTransferPanel() {
        if (transferPanel == null) {
            // The nested getTransferPanel() calls below return this field, so the assignment must
            // stay before them or the getter would recurse without end.
            transferPanel = new JPanel();
            transferPanel.setName("JPanel3");
            // Two rows stack the two halves of the hyphenated withholding-tax label, one above the
            // other.
            transferPanel.setLayout(createTwoRowLayout());
            getTransferPanel().add(getTransferLabel1(), getTransferLabel1().getName());
            getTransferPanel().add(getTransferLabel2(), getTransferLabel2().getName());
        }
        return transferPanel;
    }

    /**
     * GridLayout() starts with one row and no fixed column count; setting two rows makes two added
     * components stack vertically, one per row.
     */
    private GridLayout createTwoRowLayout() {
        GridLayout gridLayout = null;
        gridLayout = new GridLayout();
        gridLayout.setRows(2);
        return gridLayout;
    }

    /**
     * This method initializes valueField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getValueField() {
        if (valueField == null) {
            valueField = new IFFloatField();
            valueField.setName("KurswertField");
            valueField.setColumns(8);
            valueField.setUpdateMode(3);
            // Price field bound to UnitTaxable, limited to three decimal places.
            valueField.setModelId("UnitTaxable");
            valueField.setMaxFractionDigits(3);
        }
        return valueField;
    }

    /**
     * This method initializes valueLabel
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getValueLabel() {
        if (valueLabel == null) {
            valueLabel = new IFLabel();
            valueLabel.setName("KurswertLabel");
            valueLabel.setText("Kurswert");
        }
        return valueLabel;
    }

    private IFComboBox getAmountTypeCombo() {
        if (amountTypeCombo == null) {
            amountTypeCombo = new IFComboBox();
            amountTypeCombo.setName("NennwertCombo");
            // Filled with its three items in initComponents, not here, so a fresh combo from this
            // getter is empty until then.
            amountTypeCombo.setModelId("AmountType");
            amountTypeCombo.setSelectionMode(0);
            amountTypeCombo.setUpdateMode(3);
        }
        return amountTypeCombo;
    }

    /**
     * This method initializes nominalField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getNominalField() {
        if (nominalField == null) {
            nominalField = new IFFloatField();
            nominalField.setName("NennwertField");
            nominalField.setUpdateMode(3);
            nominalField.setModelId("Amount");
            // Between zero and four decimal places, unlike the interest field, which fixes both
            // bounds at four.
            nominalField.setMaxFractionDigits(4);
            nominalField.setMinFractionDigits(0);
            nominalField.setColumns(8);
        }
        return nominalField;
    }

    /**
     * This method initializes numberField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNumberField() {
        if (numberField == null) {
            numberField = new IFTextField();
            numberField.setName("NummerField");
            // Bound to ValorNumber and shown in the account panel beside the account combo, where
            // it takes the spare width.
            numberField.setModelId("ValorNumber");
            numberField.setColumns(19);
            numberField.setUpdateMode(3);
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
            numberLabel.setText("Konto-/Valorennummer");
        }
        return numberLabel;
    }

    /**
     * This method initializes leftPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getLeftPanel() {
        if (leftPanel == null) {
            // Left column grid (column 0 / column 1): row 0 the number label across both, row 1
            // the account panel, row 3 purchase and end labels, row 4 their date fields, row 5 the
            // interest label, row 6 the interest field, row 8 the description label and row 9 the
            // description area; rows 2 and 7 hold nothing.
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            leftPanel.setLayout(new GridBagLayout());
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.gridwidth = 2;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints10.weightx = 1.0D;
            gridBagConstraints10.insets = new Insets(0, 0, 1, 0);
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 8;
            gridBagConstraints9.gridwidth = 1;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.insets = new Insets(4, 0, 1, 0);
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.gridheight = 1;
            gridBagConstraints7.weightx = 0.0D;
            gridBagConstraints7.weighty = 0.0D;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            // A left inset of 10 pixels separates the end-date column from the purchase-date
            // column in rows 3 and 4.
            gridBagConstraints6.insets = new Insets(4, 10, 0, 0);
            gridBagConstraints6.gridy = 3;
            gridBagConstraints5.gridy = 4;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(4, 10, 0, 0);
            gridBagConstraints5.gridx = 1;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(4, 0, 0, 0);
            gridBagConstraints4.gridx = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 5;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(4, 0, 0, 4);
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 6;
            // Only the description area carries weighty, so it absorbs all spare height of the
            // left column and fills its cell both ways.
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridy = 9;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.weighty = 1.0D;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(4, 0, 0, 0);
            gridBagConstraints.gridy = 3;
            // Placement comes from each constraint's gridx and gridy, all of which are set above,
            // not from the order of these add calls.
            leftPanel.add(getNumberLabel(), gridBagConstraints10);
            leftPanel.add(getDetailsLabel(), gridBagConstraints9);
            leftPanel.add(getAccountPanel(), gridBagConstraints7);
            leftPanel.add(getEndLabel(), gridBagConstraints6);
            leftPanel.add(getEndDateField(), gridBagConstraints5);
            leftPanel.add(getBuyDateField(), gridBagConstraints4);
            leftPanel.add(getInterestLabel(), gridBagConstraints3);
            leftPanel.add(getInterestField(), gridBagConstraints2);
            leftPanel.add(getDetailsField(), gridBagConstraints1);
            leftPanel.add(getBuyLabel(), gridBagConstraints);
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
            // Upper right grid: row 1 amount type combo, zoom button and amount field; row 2 price
            // label across columns 0-1 and price field; row 3 exchange rate label and field; row 4
            // an empty filler across columns 0-1 carrying both weights to soak up spare space.
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            // Zoom button constraint: column 1 of row 1, right-aligned between the amount type
            // combo and the amount field.
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints1.gridy = 1;
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            topRightPanel.setLayout(new GridBagLayout());
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 2;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
            topRightPanel.add(getValueLabel(), gridBagConstraints6);
            topRightPanel.add(getNominalField(), gridBagConstraints4);
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 4;
            // Filler constraint with weightx and weighty 1, so the empty panel in row 4 takes the
            // extra room instead of stretching the fields.
            gridBagConstraints21.fill = GridBagConstraints.BOTH;
            gridBagConstraints21.weightx = 1.0D;
            gridBagConstraints21.weighty = 1.0D;
            gridBagConstraints21.gridwidth = 2;
            gridBagConstraints21.insets = new Insets(4, 4, 4, 4);
            topRightPanel.add(getValueField(), gridBagConstraints3);
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 1;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(0, 0, 4, 4);
            topRightPanel.add(getRightFillPanel(), gridBagConstraints21);
            // getTopRightPanel() here returns the field assigned earlier in this block, so it does
            // not build a second panel.
            getTopRightPanel().add(getAmountTypeCombo(), gridBagConstraints14);
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 3;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints31.gridx = 2;
            gridBagConstraints31.gridy = 3;
            gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints31.weightx = 1.0D;
            gridBagConstraints31.insets = new Insets(0, 0, 4, 0);
            topRightPanel.add(getExchangeRateLabel(), gridBagConstraints11);
            topRightPanel.add(getExchangeRateField(), gridBagConstraints31);
            topRightPanel.add(getZoomButton(), gridBagConstraints1);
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
            // Right column grid: row 0 the upper right block across three columns, rows 2 and 3
            // the tax value and gross return as label, field and CHF unit, and row 4 the two-line
            // withholding-tax label beside the No/Yes radio pair spanning columns 1-2; row 1 is
            // empty.
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new GridBagLayout());
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new Insets(0, 4, 4, 0);
            // Every getRightPanel() call inside this block returns the field assigned above; the
            // assignment must stay first or the getter would recurse without end.
            getRightPanel().add(getTaxChfLabel(), gridBagConstraints);
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
            getRightPanel().add(getTaxValueLabel(), gridBagConstraints7);
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 2;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.insets = new Insets(0, 0, 4, 0);
            getRightPanel().add(getTaxValueField(), gridBagConstraints8);
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 3;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
            getRightPanel().add(getReturnLabel(), gridBagConstraints9);
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.gridy = 3;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.weightx = 1.0D;
            gridBagConstraints10.insets = new Insets(0, 0, 4, 0);
            getRightPanel().add(getReturnField(), gridBagConstraints10);
            gridBagConstraints12.gridx = 2;
            gridBagConstraints12.gridy = 3;
            gridBagConstraints12.insets = new Insets(0, 4, 4, 0);
            getRightPanel().add(getChfLabel(), gridBagConstraints12);
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 4;
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(0, 0, 0, 4);
            // Column 0 of row 4 gets the two-row transfer label with a 4-pixel gap on its right.
            getRightPanel().add(getTransferPanel(), gridBagConstraints13);
            gridBagConstraints15.gridx = 1;
            gridBagConstraints15.gridy = 4;
            gridBagConstraints15.gridwidth = 2;
            gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints15.weightx = 1.0D;
            gridBagConstraints15.insets = new Insets(2, 0, 0, 0);
            getRightPanel().add(getTransferRadioPanel(), gridBagConstraints15);
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.gridy = 0;
            gridBagConstraints20.gridwidth = 3;
            gridBagConstraints20.fill = GridBagConstraints.BOTH;
            gridBagConstraints20.weightx = 1.0D;
            gridBagConstraints20.weighty = 1.0D;
            gridBagConstraints20.insets = new Insets(0, 0, 6, 0);
            // Added last but placed at row 0; only this cell has weighty in the right column, so
            // the upper block receives the spare height, which its filler panel then absorbs.
            getRightPanel().add(getTopRightPanel(), gridBagConstraints20);
        }
        return rightPanel;
    }

    /**
     * This method initializes rightFillPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getRightFillPanel() {
        if (rightFillPanel == null) {
            rightFillPanel = new JPanel();
            rightFillPanel.setName("RechtsFuellPanel");
            // Null layout and no children: the panel only occupies the weighted cell it is placed
            // in.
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
        if (taxValueField == null) {
            taxValueField = new IFIntegerField();
            taxValueField.setName("SteuerwertField");
            // The user cannot type here; the field is bound to TaxableCHF, and valueChanged still
            // gives it the -1000 lower-limit checker for kinds other than OP and UE.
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
     * This method initializes transferLabel1
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getTransferLabel1() {
        if (transferLabel1 == null) {
            transferLabel1 = new IFLabel();
            transferLabel1.setName("Verrechnungslabel1");
            // The label text is split over two labels, stacked by the two-row transfer panel.
            transferLabel1.setText("Verrechnungs-");
        }
        return transferLabel1;
    }

    /**
     * This method initializes transferLabel2
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getTransferLabel2() {
        if (transferLabel2 == null) {
            transferLabel2 = new IFLabel();
            transferLabel2.setName("Verrechnungslabel2");
            transferLabel2.setText("steuerabzug");
        }
        return transferLabel2;
    }

    /**
     * This method initializes transferRadioPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getTransferRadioPanel() {
        if (transferRadioPanel == null) {
            transferRadioPanel = new IFRadioPanel();
            transferRadioPanel.setName("VerrechnungsRadioButtons");
            transferRadioPanel.setValueMode(1);
            transferRadioPanel.setLayout(new GridBagLayout());
            transferRadioPanel.setUpdateMode(3);
            // Bound to the model id Rubrik; the No and Yes buttons added below are its two
            // choices.
            transferRadioPanel.setModelId("Rubrik");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
            // getTransferRadioPanel() returns the field assigned above. No goes in column 0 and
            // Yes in column 1, which alone has weightx and so takes the spare width.
            getTransferRadioPanel().add(getNoButton(), gridBagConstraints);
            getTransferRadioPanel().add(getYesButton(), gridBagConstraints1);
        }
        return transferRadioPanel;
    }

    /**
     * This method initializes interestField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getInterestField() {
        if (interestField == null) {
            interestField = new IFFloatField();
            interestField.setName("ZinssatzField");
            // Minimum and maximum of four fraction digits fix the number of decimals at exactly
            // four.
            interestField.setMinFractionDigits(4);
            interestField.setMaxFractionDigits(4);
            interestField.setModelId("Interest");
            interestField.setUpdateMode(3);
            interestField.setColumns(12);
            interestField.setHorizontalAlignment(SwingConstants.LEFT);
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
     * This method initializes this
     */
    private void initComponents() {
        // Builds the whole tree: getRightPanel pulls in the upper right block, the tax and return
        // rows and the radio panel, and getLeftPanel pulls in the account panel and the date,
        // interest and description fields.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        this.setName("WVManuellSubKonti");
        this.setLayout(new GridBagLayout());
        // Initial size of 628 by 314 pixels; the GridBag constraints below decide how space is
        // split inside it.
        this.setSize(628, 314);
        // Right column at grid column 1, spanning seven rows, with a 12-pixel gap from the left
        // column; both columns carry weightx 1, so extra width is shared equally between them.
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridheight = 7;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.weighty = 1.0D;
        gridBagConstraints2.insets = new Insets(0, 12, 0, 0);
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0D;
        gridBagConstraints3.weighty = 1.0D;
        this.add(getRightPanel(), gridBagConstraints2);
        this.add(getLeftPanel(), gridBagConstraints3);
        // These two fields are used directly rather than through getters; they are non-null only
        // because getRightPanel above already created them, so these lines must stay after that
        // call.
        taxValueField.setEmptyValue(Double.NaN);
        returnField.setEmptyValue(Double.NaN);
        // Plain items on the amount type combo, unlike the account combo, which gets a static
        // model mapping each label to a code.
        getAmountTypeCombo().addItem(nominalItem);
        getAmountTypeCombo().addItem(pieceCountItem);
        getAmountTypeCombo().addItem(balanceItem);
        // The static model maps display text to a code: Valor to VAL and Konto to ACC.
        IFStaticComboModel model = new IFStaticComboModel();
        model.addEntry(valorItem, "VAL");
        model.addEntry(accountItem, "ACC");
        getAccountCombo().setStaticModel(model);
        // The panel listens to the zoom button, whose action command MUTATION is the one
        // executeCommand tests for.
        getZoomButton().addActionListener(this);
    }

    public void onModelChanged() {
        // Subscribes to the ValorKind element so that later kind changes call valueChanged;
        // calling valueChanged(null) right away applies the checkers for the kind already in the
        // model, which works because valueChanged never reads its event.
        getModel().findElement("ValorKind").addValueChangedListener(this);
        valueChanged(null);
    }

    public void executeCommand(Component component, String command, Object modelId) {
        // MUTATION opens the mutations dialog on the model; the cast requires the current model to
        // be a Valor, or a ClassCastException is thrown. Any other command goes to the superclass
        // unchanged.
        if ("MUTATION".equals(command)) {
            ((Valor) getModel()).openMutationsDialog(getParentFrame());
        } else {
            super.executeCommand(component, command, modelId);
        }
    }

    // Negative amounts are only checked for valor kinds other than OP and UE.
    public void valueChanged(ValueChangedEvent evt) {
        // The kind is read from the model on each call, so the listener and a call with null give
        // the same result. For OP and UE the input verifier of both fields is set to null; for any
        // other kind the tax value field gets the -1000 checker and the gross return field the
        // -100 checker, e.g. a return of -150 then validates to -1 while -99 validates to 0.
        if ("OP".equals(getModel().getValue("ValorKind")) ||
            "UE".equals(getModel().getValue("ValorKind"))) {
            getTaxValueField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
            getReturnField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
        } else {
            getTaxValueField().setValueVerifier(WVNotToSmallChecker.bigLimitChecker);
            getReturnField().setValueVerifier(WVNotToSmallChecker.smallLimitChecker);
        }
    }

    /**
     * This method initializes zoomButton
     *
     * @return com.calbetra.steuersznp2009.dialogs.wertschriften.WVZoomCommandButton
     */
    private WVZoomCommandButton getZoomButton() {
        if (zoomButton == null) {
            zoomButton = new WVZoomCommandButton();
            // This string is the command executeCommand matches to open the mutations dialog.
            zoomButton.setActionCommand("MUTATION");
            zoomButton.setUpdateMode(0);
        }
        return zoomButton;
    }

    /**
     * This method initializes accountPanel
     *
     * @return com.calbetra.swing.IFPanel
     */
    private IFPanel getAccountPanel() {
        if (accountPanel == null) {
            // Single row: the account combo in column 0, right-aligned without fill, and the
            // number field across columns 1-2, filling horizontally after a 4-pixel gap.
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.weightx = 1.0D;
            gridBagConstraints12.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints12.gridwidth = 2;
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.fill = GridBagConstraints.NONE;
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.weightx = 1.0D;
            gridBagConstraints22.anchor = GridBagConstraints.EAST;
            gridBagConstraints22.insets = new Insets(0, 0, 0, 0);
            accountPanel = new IFPanel();
            accountPanel.setLayout(new GridBagLayout());
            // GridBagLayout falls back to minimum sizes when space is short, and this panel keeps
            // at least 30 by 60 pixels then.
            accountPanel.setMinimumSize(new Dimension(30, 60));
            accountPanel.add(getAccountCombo(), gridBagConstraints22);
            accountPanel.add(getNumberField(), gridBagConstraints12);
        }
        return accountPanel;
    }

    /**
     * This method initializes accountCombo
     *
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getAccountCombo() {
        if (accountCombo == null) {
            accountCombo = new IFComboBox();
            accountCombo.setUpdateMode(3);
            // Bound to AccountValor and backed by the VAL/ACC static model that initComponents
            // sets.
            accountCombo.setModelId("AccountValor");
            accountCombo.setSelectionMode(1);
        }
        return accountCombo;
    }

    /**
     * Returns the end date label text; the getter builds the label on demand if it does not exist
     * yet.
     */
    public String getEndLabelText() {
        return getEndLabel().getText();
    }

    /**
     * Moves keyboard focus to the end date field, creating it through its getter if needed.
     */
    public void focusEndField() {
        getEndDateField().grabFocus();
    }

}
