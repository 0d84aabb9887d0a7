/*
 * Builds a two-column Swing entry form and binds each input to a model id: ValorNumber, Buy, Sell,
 * Interest, ValorInfo, AmountType, Amount, UnitTaxable, ConversionFactor, TaxableCHF, ReturnCHF
 * and Rubrik. Every component is created lazily by its own getter and cached in a field.
 * initComponents assembles the form: the left panel holds the number, dates, interest and details,
 * and the right panel holds amounts, rates, tax value, gross income and the Ja/Nein choice. After
 * a model is attached, onModelChanged subscribes this panel to the ValorKind element, and
 * valueChanged then turns the limit checkers on the tax value and gross income fields on or off.
 * The zoom button carries the command MUTATION, and executeCommand answers it by opening the
 * mutations dialog on the Valor model.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.steuer.wv.Valor;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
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

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * The panel is its own ValueChangedListener. onModelChanged registers it on the model's ValorKind
 * element, so valueChanged runs whenever that kind changes.
 */
public class WVManuellSubAnteilStockwerkEigenGem extends IFPanel implements WVManuellSubIfc, ValueChangedListener {
    /**
     * Every component field starts null and is filled on the first call to its getter. Later calls
     * return the same instance. Code that reads a field directly, as initComponents does, only
     * works after the matching getter has already run.
     */
    private IFDateField buyDateField = null;
    private IFIntegerField grossIncomeField = null;
    private IFLabel grossIncomeLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField endDateField = null;
    private IFRadioButton noRadioButton = null;
    private IFRadioButton yesRadioButton = null;
    private JLabel chfLabel = null;
    private JLabel chfLabel2 = null;
    private JPanel withholdingPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFTextField numberField = null;
    private JLabel numberLabel = null;
    private IFIntegerField taxValueField = null;
    private IFLabel taxValueLabel = null;
    private IFLabel withholdingLabel1 = null;
    private IFLabel withholdingLabel2 = null;
    private IFRadioPanel withholdingRadioPanel = null;
    private JPanel interestLeftPanel = null;
    private JPanel rightPanel = null;
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private IFPlaceholderPanel interestPlaceholderPanel = null;
    private IFFloatField quoteField = null;
    private IFLabel quoteLabel = null;
    private IFFloatField nominalField = null;
    private JPanel rightFillPanel = null;
    private IFFloatField interestRateField = null;
    private JLabel interestRateLabel = null;
    private JPanel dateRowPanel = null;
    private JPanel endRowPanel = null;
    private JLabel buyLabel = null;
    private JLabel endLabel = null;
    private IFComboBox nominalCombo = null;
    private IFFloatField exchangeRateField = null;
    private IFLabel exchangeRateLabel = null;
    private WVUnitTypeLabel unitTypeLabel = null;
    private WVZoomCommandButton zoomButton = null;

    /**
     * These are the three entries of the nominal combo. initComponents adds them in this order, so
     * Nennwert sits at index 0, Stückzahl at 1 and Saldo at 2.
     */
    protected static final String NOMINAL_OPTION = "Nennwert";
    protected static final String PIECES_OPTION = "Stückzahl";
    protected static final String BALANCE_OPTION = "Saldo";

    /**
     * All three constructors defer to IFPanel and then call initComponents, so each one yields the
     * same fully built form. initComponents replaces the layout with a GridBagLayout, so a
     * LayoutManager passed to the other constructors does not survive construction.
     */
    public WVManuellSubAnteilStockwerkEigenGem() {
        super();
        initComponents();
    }

    public WVManuellSubAnteilStockwerkEigenGem(LayoutManager layout) {
        super(layout);
        initComponents();
    }

    public WVManuellSubAnteilStockwerkEigenGem(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initComponents();
    }

    /**
     * Reports success unconditionally. None of this panel's fields can make the required-field
     * check fail.
     */
    public boolean validateRequiredFields() {
        boolean isOK = true;
        return isOK;
    }

    /**
     * Start date of the holding, bound to model id Buy. It pairs with the end date field bound to
     * Sell, and both sit side by side in the date row panel.
     */
    private IFDateField getBuyDateField() {
        if (buyDateField == null) {
            buyDateField = new IFDateField();
            buyDateField.setName("AnfangField");
            buyDateField.setUpdateMode(3);
            buyDateField.setModelId("Buy");
        }
        return buyDateField;
    }

    private JLabel getBuyLabel() {
        if (buyLabel == null) {
            buyLabel = new JLabel();
            buyLabel.setName("AnfangLabel");
            buyLabel.setText("Kaufdatum/Emission");
        }
        return buyLabel;
    }

    /**
     * Whole-number field for gross income, bound to ReturnCHF. initComponents gives it NaN as its
     * empty value, and valueChanged decides whether it gets a limit checker.
     */
    private IFIntegerField getGrossIncomeField() {
        if (grossIncomeField == null) {
            grossIncomeField = new IFIntegerField();
            grossIncomeField.setName("BruttoertragField");
            grossIncomeField.setUpdateMode(3);
            grossIncomeField.setModelId("ReturnCHF");
            grossIncomeField.setColumns(8);
        }
        return grossIncomeField;
    }

    private IFLabel getGrossIncomeLabel() {
        if (grossIncomeLabel == null) {
            grossIncomeLabel = new IFLabel();
            grossIncomeLabel.setName("BruttoertragLabel");
            grossIncomeLabel.setText("Bruttoerträge");
        }
        return grossIncomeLabel;
    }

    /**
     * Multi-line description bound to ValorInfo. It has word wrap, 30 columns and 2 rows, and it
     * is shown only through the details scroll pane. With tab traversal on, the Tab key moves
     * focus instead of being typed into the text.
     */
    private IFTextArea getDetailsField() {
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

    private JLabel getDetailsLabel() {
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            detailsLabel.setText("Bezeichnung");
        }
        return detailsLabel;
    }

    /**
     * End date bound to model id Sell. It shares a GridLayout row with the buy date, so both
     * columns get equal width.
     */
    private IFDateField getEndDateField() {
        if (endDateField == null) {
            endDateField = new IFDateField();
            endDateField.setName("EndeField");
            endDateField.setUpdateMode(3);
            endDateField.setModelId("Sell");
        }
        return endDateField;
    }

    private JLabel getEndLabel() {
        if (endLabel == null) {
            endLabel = new JLabel();
            endLabel.setName("EndeLabel");
            endLabel.setText("Verkauf / Verfall / Sald.");
        }
        return endLabel;
    }

    /**
     * Conversion factor field that allows up to six fraction digits, so small foreign-currency
     * rates keep their precision. It sits in row 3 of the top right panel.
     */
    private IFFloatField getExchangeRateField() {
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

    private IFLabel getExchangeRateLabel() {
        if (exchangeRateLabel == null) {
            exchangeRateLabel = new IFLabel();
            exchangeRateLabel.setName("FremdwaehrungskursLabel");
            exchangeRateLabel.setText("Fremdwährungskurs");
        }
        return exchangeRateLabel;
    }

    /**
     * The button has no model id of its own. Its value reaches the model through the withholding
     * radio panel that contains it, which is bound to Rubrik.
     */
    private IFRadioButton getNoRadioButton() {
        if (noRadioButton == null) {
            noRadioButton = new IFRadioButton();
            noRadioButton.setName("IFRadioButton1");
            noRadioButton.setText("Nein");
        }
        return noRadioButton;
    }

    private IFRadioButton getYesRadioButton() {
        if (yesRadioButton == null) {
            yesRadioButton = new IFRadioButton();
            yesRadioButton.setName("IFRadioButton2");
            yesRadioButton.setText("Ja");
        }
        return yesRadioButton;
    }

    /**
     * Two separate CHF labels are needed because a Swing component can have only one parent
     * position. chfLabel follows the gross income field in row 3, and chfLabel2 follows the tax
     * value field in row 2.
     */
    private JLabel getChfLabel() {
        if (chfLabel == null) {
            chfLabel = new JLabel();
            chfLabel.setName("JLabel");
            chfLabel.setText("CHF");
        }
        return chfLabel;
    }

    private JLabel getChfLabel2() {
        if (chfLabel2 == null) {
            chfLabel2 = new JLabel();
            chfLabel2.setName("JLabel5");
            chfLabel2.setText("CHF");
        }
        return chfLabel2;
    }

    /**
     * Holds the two captions (buy and end) in a 1×2 grid. It uses the same grid shape and gap as
     * the date row panel below it, so each caption lines up over its date field.
     */
    private JPanel getEndRowPanel() {
        if (endRowPanel == null) {
            endRowPanel = new JPanel();
            endRowPanel.setName("JPanel");
            endRowPanel.setLayout(getEndRowLayout());
            // The getEndRowPanel() call here returns the field just assigned above instead of
            // recursing. It only works because endRowPanel is set before these lines run.
            getEndRowPanel().add(getBuyLabel(), getBuyLabel().getName());
            getEndRowPanel().add(getEndLabel(), getEndLabel().getName());
        }
        return endRowPanel;
    }

    /**
     * Uses a null layout and is given the interest rate field via setComponent. The interest panel
     * places it in the cell right of that field with weight in both directions.
     */
    private IFPlaceholderPanel getInterestPlaceholderPanel() {
        if (interestPlaceholderPanel == null) {
            interestPlaceholderPanel = new IFPlaceholderPanel();
            interestPlaceholderPanel.setName("JPanel1");
            interestPlaceholderPanel.setLayout(null);
            interestPlaceholderPanel.setComponent(getInterestRateField());
        }
        return interestPlaceholderPanel;
    }

    /**
     * Puts the buy and end date fields side by side in the second grid row of dates. The
     * self-calls rely on dateRowPanel being assigned first, as in getEndRowPanel.
     */
    private JPanel getDateRowPanel() {
        if (dateRowPanel == null) {
            dateRowPanel = new JPanel();
            dateRowPanel.setName("JPanel2");
            dateRowPanel.setLayout(getDateRowLayout());
            getDateRowPanel().add(getBuyDateField(), getBuyDateField().getName());
            getDateRowPanel().add(getEndDateField(), getEndDateField().getName());
        }
        return dateRowPanel;
    }

    /**
     * Returns a new layout on every call: one row, two equal columns, 4 px apart. getEndRowLayout
     * builds an identical one, and the labels stay aligned with the date fields only while the two
     * match.
     */
    private GridLayout getDateRowLayout() {
        GridLayout layout = null;
        layout = new GridLayout(1, 2);
        layout.setHgap(4);
        return layout;
    }

    private JPanel getWithholdingPanel() {
        if (withholdingPanel == null) {
            withholdingPanel = new JPanel();
            withholdingPanel.setName("JPanel3");
            withholdingPanel.setLayout(getWithholdingLayout());
            getWithholdingPanel().add(getWithholdingLabel1(), getWithholdingLabel1().getName());
            getWithholdingPanel().add(getWithholdingLabel2(), getWithholdingLabel2().getName());
        }
        return withholdingPanel;
    }

    /**
     * A default GridLayout has one row. Setting two rows with zero columns stacks the two label
     * halves, "Verrechnungs-" over "steuerabzug", so the long caption breaks across two lines.
     */
    private GridLayout getWithholdingLayout() {
        GridLayout layout = null;
        layout = new GridLayout();
        layout.setRows(2);
        return layout;
    }

    private GridLayout getEndRowLayout() {
        GridLayout layout = null;
        layout = new GridLayout(1, 2);
        layout.setHgap(4);
        return layout;
    }

    private JScrollPane getDetailsScrollPane() {
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            // The details text area wraps at word boundaries instead, so long text grows downward
            // and never scrolls sideways.
            detailsScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            getDetailsScrollPane().setViewportView(getDetailsField());
        }
        return detailsScrollPane;
    }

    /**
     * Per-unit value bound to UnitTaxable, shown with at most three fraction digits. It sits in
     * row 2 of the top right panel, next to the unit type label.
     */
    private IFFloatField getQuoteField() {
        if (quoteField == null) {
            quoteField = new IFFloatField();
            quoteField.setName("KurswertField");
            quoteField.setColumns(8);
            quoteField.setUpdateMode(3);
            quoteField.setModelId("UnitTaxable");
            quoteField.setMaximumFractionDigits(3);
        }
        return quoteField;
    }

    private IFLabel getQuoteLabel() {
        if (quoteLabel == null) {
            quoteLabel = new IFLabel();
            quoteLabel.setName("KurswertLabel");
            quoteLabel.setText("Kurswert");
        }
        return quoteLabel;
    }

    /**
     * Chooses how the nominal field's amount is read, bound to AmountType. Its items are added in
     * initComponents, not here, so they exist only after construction finishes.
     */
    private IFComboBox getNominalCombo() {
        if (nominalCombo == null) {
            nominalCombo = new IFComboBox();
            nominalCombo.setName("NennwertCombo");
            nominalCombo.setModelId("AmountType");
            nominalCombo.setSelectionMode(0);
            nominalCombo.setUpdateMode(3);
        }
        return nominalCombo;
    }

    /**
     * Amount bound to model id Amount. A minimum of 0 and a maximum of 4 fraction digits let whole
     * numbers show without decimals while keeping up to four places, for example a Stückzahl count
     * or a Nennwert with fractions.
     */
    private IFFloatField getNominalField() {
        if (nominalField == null) {
            nominalField = new IFFloatField();
            nominalField.setName("NennwertField");
            nominalField.setUpdateMode(3);
            nominalField.setModelId("Amount");
            nominalField.setMaximumFractionDigits(4);
            nominalField.setMinimumFractionDigits(0);
            nominalField.setColumns(8);
        }
        return nominalField;
    }

    /**
     * This is a text field, not a numeric one, so the ValorNumber value can contain letters or
     * separators.
     */
    private IFTextField getNumberField() {
        if (numberField == null) {
            numberField = new IFTextField();
            numberField.setName("NummerField");
            numberField.setModelId("ValorNumber");
            numberField.setUpdateMode(3);
        }
        return numberField;
    }

    private JLabel getNumberLabel() {
        if (numberLabel == null) {
            numberLabel = new JLabel();
            numberLabel.setName("NummerLabel");
            numberLabel.setText("Konto-/Valorennummer Stockwerk");
        }
        return numberLabel;
    }

    /**
     * Rows are chosen by gridy, not by the order of add calls. Row 0 holds the number label, 1 the
     * number field, 2 the buy/end captions, 3 the date fields, 4 the interest panel, 5 the details
     * label and 6 the details scroll pane.
     */
    private JPanel getLeftPanel() {
        if (leftPanel == null) {
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 1, 0);
            getLeftPanel().add(getNumberLabel(), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            getLeftPanel().add(getNumberField(), gridBagConstraints);

            // Only the interest panel and the details scroll pane have a vertical weight, both
            // 2.0. Extra height is therefore split evenly between them, and the other rows keep
            // their preferred height.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weighty = 2.0;
            gridBagConstraints.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getInterestLeftPanel(), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 1, 0);
            getLeftPanel().add(getDetailsLabel(), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weighty = 2.0;
            getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getDateRowPanel(), gridBagConstraints);

            // The caption row is placed at gridy 2, directly above the date row at gridy 3, with 3
            // px of top spacing. This puts "Kaufdatum/Emission" and "Verkauf / Verfall / Sald."
            // over their matching date fields.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridy = 2;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(3, 0, 1, 0);
            gridBagConstraints.gridx = 1;
            getLeftPanel().add(getEndRowPanel(), gridBagConstraints);
        }
        return leftPanel;
    }

    /**
     * Lays out a four-column grid. Row 1 holds the nominal combo, the zoom button and the nominal
     * field. Row 2 holds the quote label, the quote field and the unit type label. Row 3 holds the
     * exchange rate label and field. Row 4 holds an empty filler.
     */
    private JPanel getTopRightPanel() {
        // These two constraint objects are declared outside the null check but are only assigned
        // and used inside it.
        GridBagConstraints gbc01;
        GridBagConstraints gbc13;
        if (topRightPanel == null) {
            GridBagConstraints gridBagConstraints;
            gbc13 = new GridBagConstraints();
            gbc13.gridx = 1;
            gbc13.anchor = GridBagConstraints.EAST;
            gbc13.insets = new Insets(0, 0, 4, 4);
            gbc13.gridy = 1;
            gbc01 = new GridBagConstraints();
            gbc01.gridx = 3;
            gbc01.insets = new Insets(0, 4, 4, 0);
            gbc01.gridy = 2;
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            topRightPanel.setLayout(new GridBagLayout());
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gbc21 = new GridBagConstraints();
            gbc21.gridx = 2;
            gbc21.gridy = 1;
            gbc21.fill = GridBagConstraints.HORIZONTAL;
            gbc21.anchor = GridBagConstraints.WEST;
            gbc21.weightx = 1.0;
            gbc21.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gbc22 = new GridBagConstraints();
            gbc22.gridx = 2;
            gbc22.gridy = 2;
            gbc22.fill = GridBagConstraints.HORIZONTAL;
            gbc22.weightx = 1.0;
            gbc22.insets = new Insets(0, 0, 4, 0);

            // Components are added in a scattered order, so each one's position comes entirely
            // from the constraint object passed with it, not from the sequence of these calls.
            topRightPanel.add(getQuoteLabel(), gridBagConstraints);
            topRightPanel.add(getNominalField(), gbc21);
            GridBagConstraints gbc23 = new GridBagConstraints();
            gbc23.gridx = 0;
            gbc23.gridy = 4;
            gbc23.fill = GridBagConstraints.BOTH;
            gbc23.weightx = 1.0;
            gbc23.weighty = 1.0;
            gbc23.gridwidth = 2;
            gbc23.insets = new Insets(4, 4, 4, 4);
            topRightPanel.add(getQuoteField(), gbc22);
            GridBagConstraints gbc102 = new GridBagConstraints();
            gbc102.gridx = 0;
            gbc102.gridy = 1;
            gbc102.anchor = GridBagConstraints.WEST;
            gbc102.insets = new Insets(0, 0, 4, 4);
            // The filler in row 4 is the only item with a vertical weight. It soaks up spare
            // height so rows 1 to 3 stay packed at the top of the panel.
            topRightPanel.add(getRightFillPanel(), gbc23);
            // This self-call returns the already assigned topRightPanel, which is why the field is
            // set near the start of the block.
            getTopRightPanel().add(getNominalCombo(), gbc102);
            GridBagConstraints gbc24 = new GridBagConstraints();
            gbc24.gridx = 0;
            gbc24.gridy = 3;
            gbc24.fill = GridBagConstraints.HORIZONTAL;
            gbc24.gridwidth = 2;
            gbc24.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gbc25 = new GridBagConstraints();
            gbc25.gridx = 2;
            gbc25.gridy = 3;
            gbc25.fill = GridBagConstraints.HORIZONTAL;
            gbc25.weightx = 1.0;
            gbc25.insets = new Insets(0, 0, 4, 0);

            topRightPanel.add(getExchangeRateLabel(), gbc24);
            topRightPanel.add(getExchangeRateField(), gbc25);
            // The unit type label goes in column 3 of row 2, after the quote field. The zoom
            // button goes in column 1 of row 1, anchored east between the combo and the nominal
            // field.
            topRightPanel.add(getUnitTypeLabel(), gbc01);
            topRightPanel.add(getZoomButton(), gbc13);

        }
        return topRightPanel;
    }

    /**
     * Builds a three-column grid: caption, field, then CHF unit. Row 0 is the top right panel
     * across all columns. Row 2 is the tax value, row 3 the gross income, and row 4 the
     * withholding caption with the Ja/Nein buttons spanning the last two columns. Row 1 is left
     * empty.
     */
    private JPanel getRightPanel() {
        if (rightPanel == null) {
            GridBagConstraints gridBagConstraints;
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc12 = new GridBagConstraints();
            gbc12.gridx = 2;
            gbc12.gridy = 2;
            gbc12.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints gbc03 = new GridBagConstraints();
            gbc03.gridx = 0;
            gbc03.gridy = 2;
            gbc03.fill = GridBagConstraints.HORIZONTAL;
            gbc03.anchor = GridBagConstraints.WEST;
            gbc03.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gbc11 = new GridBagConstraints();
            gbc11.gridx = 1;
            gbc11.gridy = 2;
            gbc11.fill = GridBagConstraints.HORIZONTAL;
            gbc11.anchor = GridBagConstraints.WEST;
            gbc11.weightx = 1.0;
            gbc11.insets = new Insets(0, 0, 4, 0);

            getRightPanel().add(getChfLabel2(), gbc12);

            getRightPanel().add(getTaxValueLabel(), gbc03);

            getRightPanel().add(getTaxValueField(), gbc11);
            GridBagConstraints gbc31 = new GridBagConstraints();
            gbc31.gridx = 0;
            gbc31.gridy = 3;
            gbc31.fill = GridBagConstraints.HORIZONTAL;
            gbc31.anchor = GridBagConstraints.WEST;
            gbc31.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gbc21 = new GridBagConstraints();
            gbc21.gridx = 1;
            gbc21.gridy = 3;
            gbc21.fill = GridBagConstraints.HORIZONTAL;
            gbc21.anchor = GridBagConstraints.WEST;
            gbc21.weightx = 1.0;
            gbc21.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gbc13Grid3 = new GridBagConstraints();
            gbc13Grid3.gridx = 2;
            gbc13Grid3.gridy = 3;
            gbc13Grid3.insets = new Insets(0, 4, 4, 0);


            getRightPanel().add(getGrossIncomeLabel(), gbc31);

            getRightPanel().add(getGrossIncomeField(), gbc21);
            getRightPanel().add(getChfLabel(), gbc13Grid3);
            GridBagConstraints gbc41 = new GridBagConstraints();
            gbc41.gridx = 0;
            gbc41.gridy = 4;
            gbc41.fill = GridBagConstraints.HORIZONTAL;
            gbc41.anchor = GridBagConstraints.WEST;
            gbc41.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gbc33 = new GridBagConstraints();
            gbc33.gridx = 1;
            gbc33.gridy = 4;
            gbc33.gridwidth = 2;
            gbc33.fill = GridBagConstraints.HORIZONTAL;
            gbc33.anchor = GridBagConstraints.NORTHWEST;
            gbc33.weightx = 1.0;
            gbc33.insets = new Insets(2, 0, 0, 0);

            // The stacked two-line caption takes column 0 of row 4. Its radio buttons span columns
            // 1 and 2, so they extend under where the CHF labels sit in the rows above.
            getRightPanel().add(getWithholdingPanel(), gbc41);
            getRightPanel().add(getWithholdingRadioPanel(), gbc33);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 6, 0);

            // The top right panel has weight in both directions and spans all three columns, so it
            // takes all of the right side's spare space. The 6 px bottom inset separates it from
            // the tax rows.
            getRightPanel().add(getTopRightPanel(), gridBagConstraints);

        }
        return rightPanel;
    }

    /**
     * An empty panel with a null layout, used only as a filler cell in the top right panel.
     */
    private JPanel getRightFillPanel() {
        if (rightFillPanel == null) {
            rightFillPanel = new JPanel();
            rightFillPanel.setName("RechtsFuellPanel");
            rightFillPanel.setLayout(null);
        }
        return rightFillPanel;
    }

    /**
     * Read-only display of the tax value, bound to TaxableCHF, so the user cannot type into it.
     * Its empty value (NaN) is set in initComponents, and valueChanged installs or clears its
     * THOUSAND limit checker.
     */
    private IFIntegerField getTaxValueField() {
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

    private IFLabel getTaxValueLabel() {
        if (taxValueLabel == null) {
            taxValueLabel = new IFLabel();
            taxValueLabel.setName("SteuerwertLabel");
            taxValueLabel.setText("Steuerwert");
        }
        return taxValueLabel;
    }

    private IFLabel getWithholdingLabel1() {
        if (withholdingLabel1 == null) {
            withholdingLabel1 = new IFLabel();
            withholdingLabel1.setName("Verrechnungslabel1");
            withholdingLabel1.setText("Verrechnungs-");
        }
        return withholdingLabel1;
    }

    private IFLabel getWithholdingLabel2() {
        if (withholdingLabel2 == null) {
            withholdingLabel2 = new IFLabel();
            withholdingLabel2.setName("Verrechnungslabel2");
            withholdingLabel2.setText("steuerabzug");
        }
        return withholdingLabel2;
    }

    /**
     * Groups the Nein and Ja buttons and binds the chosen value to model id Rubrik.
     * setValueType(1) and setUpdateMode(3) are settings of IFRadioPanel.
     */
    private IFRadioPanel getWithholdingRadioPanel() {
        if (withholdingRadioPanel == null) {
            withholdingRadioPanel = new IFRadioPanel();
            withholdingRadioPanel.setName("VerrechnungsRadioButtons");
            withholdingRadioPanel.setValueType(1);
            withholdingRadioPanel.setLayout(new GridBagLayout());
            withholdingRadioPanel.setUpdateMode(3);
            withholdingRadioPanel.setModelId("Rubrik");
            GridBagConstraints gbc41 = new GridBagConstraints();
            gbc41.gridx = 0;
            gbc41.gridy = 0;
            gbc41.fill = GridBagConstraints.HORIZONTAL;
            gbc41.anchor = GridBagConstraints.NORTHWEST;
            gbc41.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gbc42 = new GridBagConstraints();
            gbc42.gridx = 1;
            gbc42.gridy = 0;
            gbc42.fill = GridBagConstraints.HORIZONTAL;
            gbc42.anchor = GridBagConstraints.NORTHWEST;
            gbc42.weightx = 1.0;
            gbc42.insets = new Insets(0, 4, 0, 0);

            // Nein sits at column 0 and Ja at column 1. Only Ja has horizontal weight, so extra
            // width falls to the right of Ja and both buttons stay left-aligned next to the
            // caption.
            getWithholdingRadioPanel().add(getNoRadioButton(), gbc41);
            getWithholdingRadioPanel().add(getYesRadioButton(), gbc42);
        }
        return withholdingRadioPanel;
    }

    /**
     * The minimum and maximum fraction digits are both set to four, which fixes the displayed
     * precision. A rate of 1.5 would appear as 1.5000. The text is left-aligned, unlike the
     * default for numeric fields.
     */
    private IFFloatField getInterestRateField() {
        if (interestRateField == null) {
            interestRateField = new IFFloatField();
            interestRateField.setName("ZinssatzField");
            interestRateField.setMinimumFractionDigits(4);
            interestRateField.setMaximumFractionDigits(4);
            interestRateField.setModelId("Interest");
            interestRateField.setUpdateMode(3);
            interestRateField.setHorizontalAlignment(SwingConstants.LEFT);
        }
        return interestRateField;
    }

    private JLabel getInterestRateLabel() {
        if (interestRateLabel == null) {
            interestRateLabel = new JLabel();
            interestRateLabel.setName("ZinssatzLabel");
            interestRateLabel.setText("Zinssatz");
        }
        return interestRateLabel;
    }

    /**
     * Places the Zinssatz caption across two columns in row 0. Row 1 holds the rate field,
     * followed by the placeholder panel, which takes all spare width and height.
     */
    private JPanel getInterestLeftPanel() {
        if (interestLeftPanel == null) {
            interestLeftPanel = new JPanel();
            interestLeftPanel.setName("ZwischenPanelLinks");
            interestLeftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc51 = new GridBagConstraints();
            gbc51.gridx = 0;
            gbc51.gridy = 0;
            gbc51.gridwidth = 2;
            gbc51.fill = GridBagConstraints.HORIZONTAL;
            gbc51.anchor = GridBagConstraints.WEST;
            gbc51.weightx = 1.0;
            gbc51.insets = new Insets(0, 0, 1, 0);
            GridBagConstraints gbc52 = new GridBagConstraints();
            gbc52.gridx = 0;
            gbc52.gridy = 1;
            gbc52.fill = GridBagConstraints.HORIZONTAL;
            gbc52.anchor = GridBagConstraints.NORTHWEST;
            gbc52.weightx = 1.0;
            gbc52.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gbcBoth = new GridBagConstraints();
            gbcBoth.gridx = 1;
            gbcBoth.gridy = 1;
            gbcBoth.fill = GridBagConstraints.BOTH;
            gbcBoth.weightx = 1.0;
            gbcBoth.weighty = 1.0;
            getInterestLeftPanel().add(getInterestRateLabel(), gbc51);
            getInterestLeftPanel().add(getInterestRateField(), gbc52);
            getInterestLeftPanel().add(getInterestPlaceholderPanel(), gbcBoth);
        }
        return interestLeftPanel;
    }

    /**
     * This method initializes this
     */
    private void initComponents() {
        // The setSize call gives a starting size. Once a parent layout manages this panel, the
        // GridBagLayout constraints decide its actual bounds.
        setName("WVManuellSubKonti");
        setLayout(new GridBagLayout());
        setSize(573, 314);

        // The right panel sits in column 1 with a 12 px left gap from the left panel. Its
        // gridheight of 7 matches the seven rows of the left panel.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 7;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 12, 0, 0);
        add(getRightPanel(), gridBagConstraints1);

        // The left panel takes column 0. Both columns have weightx 1.0, so extra width is shared
        // equally between the left and right halves.
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(getLeftPanel(), gridBagConstraints);
        // These lines use the fields directly, not the getters, so they depend on getRightPanel()
        // having already created both fields above. Moving them before that add call would hit
        // null fields.
        taxValueField.setEmptyValue(Double.NaN);
        grossIncomeField.setEmptyValue(Double.NaN);
        // The order of these additions sets the combo indexes: 0 is Nennwert, 1 is Stückzahl and 2
        // is Saldo.
        getNominalCombo().addItem(NOMINAL_OPTION);
        getNominalCombo().addItem(PIECES_OPTION);
        getNominalCombo().addItem(BALANCE_OPTION);
        // Registers this panel for the zoom button's actions. The button carries the command
        // MUTATION, which executeCommand recognizes.
        getZoomButton().addActionListener(this);
    }

    /**
     * Registers the listener and runs valueChanged once, so the limit checkers follow the value
     * already in the new model.
     */
    public void onModelChanged() {
        // Subscribes to the ValorKind element of the current model. This must run after a model is
        // set, because getModel() is dereferenced directly.
        getModel().findElement("ValorKind").addValueChangedListener(this);
        // Passing null works because valueChanged never reads its event argument.
        valueChanged(null);
    }

    /**
     * Intercepts only MUTATION. All other commands go to IFPanel's handling unchanged.
     */
    public void executeCommand(Component source, String command, Object parameter) {
        if ("MUTATION".equals(command)) {
            // The cast requires the model to be a Valor. Any other model type makes the zoom
            // command throw ClassCastException.
            Valor valor = (Valor) getModel();
            valor.openMutationsDialog(getParentFrame());
        } else super.executeCommand(source, command, parameter);
    }

    /**
     * The outcome depends only on the current ValorKind, so it gives the same result whether it is
     * triggered by a change event or by onModelChanged. Switching from OP to any other kind
     * re-installs both checkers.
     */
    public void valueChanged(ValueChangedEvent e) {
        Object valorKind = getModel().getValue("ValorKind");
        // The constant is the receiver of equals, so a null or missing kind never throws. It
        // simply falls into the else branch and gets the checkers.
        if ("OP".equals(valorKind)) {
            // Valor kind OP: no limit checkers
            getTaxValueField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
            getGrossIncomeField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
        } else {
            // For every kind except OP, the tax value field gets the THOUSAND checker and the
            // gross income field gets the HUNDRED checker.
            getTaxValueField().setLimitChecker(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
            getGrossIncomeField().setLimitChecker(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
        }
    }

    /**
     * Created without any setup here. It is placed in column 3 of row 2 of the top right panel,
     * next to the quote field.
     */
    private WVUnitTypeLabel getUnitTypeLabel() {
        if (unitTypeLabel == null) {
            unitTypeLabel = new WVUnitTypeLabel();
        }
        return unitTypeLabel;
    }

    /**
     * Its action command MUTATION must match the string tested in executeCommand, or clicking the
     * button would fall through to IFPanel's handling.
     */
    private WVZoomCommandButton getZoomButton() {
        if (zoomButton == null) {
            zoomButton = new WVZoomCommandButton();
            zoomButton.setActionCommand("MUTATION");
            zoomButton.setIconSize(0);
        }
        return zoomButton;
    }
}
