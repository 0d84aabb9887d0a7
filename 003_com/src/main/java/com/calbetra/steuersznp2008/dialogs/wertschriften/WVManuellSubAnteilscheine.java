/*
 * Builds a Swing data-entry form for one security position. The left column holds a valor number
 * with a search button, buy and sell dates, and a wrapping text area for the full title name. The
 * right column holds quantity, price per unit and exchange rate, then a read-only tax value, gross
 * yields and a yes/no withholding choice, plus buttons for the DIVIDENDS and MUTATIONS commands.
 * Each component is created lazily by its private getter, and initialize pulls them all together
 * through getRightPanel and getLeftPanel. Input fields are tied to the model through model ids.
 * validateRequiredFields reports missing required input, while onModelChanged and valueChanged
 * keep the dividends button enabled only while the "IsKurslistenValor" value is true.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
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
 * The panel is its own ValueChangedListener, so the same instance that owns the dividends button
 * receives the model events that switch it on and off.
 */
public class WVManuellSubAnteilscheine extends IFPanel implements WVManuellSubIfc, ValueChangedListener {
    /**
     * Every component field starts as null and is filled by its private getter on the first call.
     * Code that needs a component should go through that getter, because the field itself stays
     * null until something has asked for it.
     */
    private IFDateField buyDateField = null;
    private IFIntegerField grossYieldField = null;
    private IFLabel grossYieldLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField sellDateField = null;
    private IFRadioButton noButton = null;
    private IFRadioButton yesButton = null;
    private JLabel currencyLabel1 = null;
    private JLabel currencyLabel2 = null;
    private JPanel withholdingPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFTextField valorNumberField = null;
    private JLabel valorNumberLabel = null;
    private IFIntegerField taxValueField = null;
    private IFLabel taxValueLabel = null;
    private IFLabel withholdingLabel1 = null;
    private IFLabel withholdingLabel2 = null;
    private IFRadioPanel withholdingRadioPanel = null;
    private JPanel middlePanelLeft = null;
    private JPanel rightPanel = null;
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private JLabel unitsLabel = null;
    private IFFloatField unitValueField = null;
    private IFLabel unitValueLabel = null;
    private IFFloatField nominalValueField = null;
    private IFLabel nominalValueLabel = null;
    private JPanel rightFillerPanel = null;
    private JPanel datesPanel = null;
    private JPanel periodPanel = null;
    private JLabel buyDateLabel = null;
    private JLabel sellDateLabel = null;
    private IFFloatField exchangeRateField = null;
    private IFLabel exchangeRateLabel = null;
    private JPanel searchPanel = null;
    private CommandButton searchButton = null;
    /**
     * The two zoom buttons carry the commands DIVIDENDS and MUTATIONS. Only the dividends button
     * has its enabled state driven by the model.
     */
    private WVZoomCommandButton dividendsButton = null;
    private WVZoomCommandButton mutationsButton = null;

    /**
     * Each constructor must end by calling initialize, which builds the whole component tree. A
     * constructor without that call would leave the panel empty.
     */
    public WVManuellSubAnteilscheine() {
        super();
        initialize();
    }

    /**
     * The layout passed in reaches the superclass, but initialize then replaces it with a
     * GridBagLayout, so the form always uses its own layout.
     */
    public WVManuellSubAnteilscheine(LayoutManager layout) {
        super(layout);
        initialize();
    }

    public WVManuellSubAnteilscheine(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initialize();
    }

    /**
     * Checks the two required inputs, quantity and full title name, and collects one line per
     * missing value into a single message so the user sees every gap at once. For example, with
     * quantity filled and the title empty, the message ends with the single line "- Vollständiger
     * Titelname" and the method returns false. The lines use the labels' current texts, so
     * renaming a label changes the message as well.
     */
    public boolean validateRequiredFields() {
        boolean b = true;
        String msg = "Für diese Vermögensart sind folgende obligatorischen Felder\n" +
            "noch nicht ausgefüllt:";
        // Only a null value counts as missing here; any value the field returns, whatever it is,
        // passes the check.
        if (getNominalValueField().getValue() == null) {
            msg += "\n- " + getNominalValueLabel().getText();
            b = false;
        }
        if (getDetailsField().getValue() == null) {
            msg += "\n- " + getDetailsLabel().getText();
            b = false;
        }
        // The info dialog appears only when at least one check failed. When both fields hold
        // values, nothing is shown and true is returned.
        if (!b) {
            Alert.showInfo(getParentDialog(), msg);
        }
        return b;
    }

    /**
     * Buy-date field with model id "Buy"; the sell-date field further down is built the same way
     * with id "Sell", and the two sit side by side in the dates panel.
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

    private JLabel getBuyDateLabel() {
        if (buyDateLabel == null) {
            buyDateLabel = new JLabel();
            buyDateLabel.setName("AnfangLabel");
            buyDateLabel.setText("Kaufdatum");
        }
        return buyDateLabel;
    }

    /**
     * Integer field for gross yields with model id "ReturnCHF". Its value checker and its empty
     * value are attached later in initialize, not here.
     */
    private IFIntegerField getGrossYieldField() {
        if (grossYieldField == null) {
            grossYieldField = new IFIntegerField();
            grossYieldField.setName("BruttoertragField");
            grossYieldField.setColumns(8);
            grossYieldField.setModelId("ReturnCHF");
            grossYieldField.setUpdateMode(3);
        }
        return grossYieldField;
    }

    private IFLabel getGrossYieldLabel() {
        if (grossYieldLabel == null) {
            grossYieldLabel = new IFLabel();
            grossYieldLabel.setName("BruttoertragLabel");
            grossYieldLabel.setText("Bruttoerträge");
        }
        return grossYieldLabel;
    }

    /**
     * Title-name text area that wraps at word boundaries and shows two rows of 30 columns. It is
     * one of the two fields that validateRequiredFields requires, and its model id is "ValorInfo".
     */
    private IFTextArea getDetailsField() {
        if (detailsField == null) {
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setRawValue(true);
            detailsField.setRows(2);
            detailsField.setModelId("ValorInfo");
            detailsField.setUpdateMode(3);
            detailsField.setBounds(0, 0, 160, 120);
        }
        return detailsField;
    }

    private JLabel getDetailsLabel() {
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            detailsLabel.setText("Vollständiger Titelname");
        }
        return detailsLabel;
    }

    private IFDateField getSellDateField() {
        if (sellDateField == null) {
            sellDateField = new IFDateField();
            sellDateField.setName("EndeField");
            sellDateField.setUpdateMode(3);
            sellDateField.setModelId("Sell");
        }
        return sellDateField;
    }

    private JLabel getSellDateLabel() {
        if (sellDateLabel == null) {
            sellDateLabel = new JLabel();
            sellDateLabel.setName("EndeLabel");
            sellDateLabel.setText("Verkaufsdatum");
        }
        return sellDateLabel;
    }

    /**
     * The exchange rate allows up to six fraction digits, more than the unit price (three) or the
     * quantity (four).
     */
    private IFFloatField getExchangeRateField() {
        if (exchangeRateField == null) {
            exchangeRateField = new IFFloatField();
            exchangeRateField.setName("FremdwaehrungskursField");
            exchangeRateField.setMaxFractionDigits(6);
            exchangeRateField.setModelId("ConversionFactor");
            exchangeRateField.setUpdateMode(3);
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
     * The No and Yes buttons are not connected to anything here; they are only placed into the
     * radio panel built in getWithholdingRadioPanel, which carries the model id.
     */
    private IFRadioButton getNoButton() {
        if (noButton == null) {
            noButton = new IFRadioButton();
            noButton.setName("IFRadioButton1");
            noButton.setText("Nein");
        }
        return noButton;
    }

    private IFRadioButton getYesButton() {
        if (yesButton == null) {
            yesButton = new IFRadioButton();
            yesButton.setName("IFRadioButton2");
            yesButton.setText("Ja");
        }
        return yesButton;
    }

    /**
     * Static "CHF" unit label. currencyLabel1 follows the gross yield field and currencyLabel2
     * follows the tax value field, both in getRightPanel.
     */
    private JLabel getCurrencyLabel1() {
        if (currencyLabel1 == null) {
            currencyLabel1 = new JLabel();
            currencyLabel1.setName("JLabel");
            currencyLabel1.setText("CHF");
        }
        return currencyLabel1;
    }

    /**
     * "Stk" unit label placed to the right of the quantity field in the top right block.
     */
    private JLabel getUnitsLabel() {
        if (unitsLabel == null) {
            unitsLabel = new JLabel();
            unitsLabel.setName("JLabel2");
            unitsLabel.setText("Stk");
        }
        return unitsLabel;
    }

    private JLabel getCurrencyLabel2() {
        if (currencyLabel2 == null) {
            currencyLabel2 = new JLabel();
            currencyLabel2.setName("JLabel5");
            currencyLabel2.setText("CHF");
        }
        return currencyLabel2;
    }

    /**
     * The field is assigned before the nested getPeriodPanel() calls, so those calls return the
     * new panel instead of recursing; moving the assignment below them would recurse without end.
     * GridLayout ignores the name passed as the constraint and places children in the order they
     * are added, so the buy-date label lands on the left and the sell-date label on the right.
     */
    private JPanel getPeriodPanel() {
        if (periodPanel == null) {
            periodPanel = new JPanel();
            periodPanel.setName("JPanel");
            periodPanel.setLayout(createPeriodLayout());
            getPeriodPanel().add(getBuyDateLabel(), getBuyDateLabel().getName());
            getPeriodPanel().add(getSellDateLabel(), getSellDateLabel().getName());
        }
        return periodPanel;
    }

    /**
     * Holds the two date fields in the same one-row, two-column grid as the period labels. As in
     * getPeriodPanel, the order of the add calls, not the name constraint, fixes which field is on
     * the left.
     */
    private JPanel getDatesPanel() {
        if (datesPanel == null) {
            datesPanel = new JPanel();
            datesPanel.setName("JPanel2");
            datesPanel.setLayout(createDatesLayout());
            getDatesPanel().add(getBuyDateField(), getBuyDateField().getName());
            getDatesPanel().add(getSellDateField(), getSellDateField().getName());
        }
        return datesPanel;
    }

    /**
     * One row and two columns, so each child gets half of the width left after the gap. For
     * example, at 204 px wide each date field gets (204 - 4) / 2 = 100 px.
     */
    private java.awt.GridLayout createDatesLayout() {
        java.awt.GridLayout gridLayout6 = null;
        gridLayout6 = new java.awt.GridLayout(1, 2);
        gridLayout6.setHgap(4);
        return gridLayout6;
    }

    /**
     * Stacks the two halves of the hyphenated caption, "Verrechnungs-" over "steuerabzug", so the
     * caption uses two short lines instead of one wide one.
     */
    private JPanel getWithholdingPanel() {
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
     * The no-argument GridLayout starts with one row and zero columns. Setting rows to 2 leaves
     * columns at zero, so the column count is derived from the number of children: with 2 labels,
     * (2 + 2 - 1) / 2 = 1 column, which gives one label per row.
     */
    private java.awt.GridLayout createWithholdingLayout() {
        java.awt.GridLayout gridLayout5 = null;
        gridLayout5 = new java.awt.GridLayout();
        gridLayout5.setRows(2);
        return gridLayout5;
    }

    /**
     * Same 1×2 grid with a 4 px gap as createDatesLayout, so the date labels split their row the
     * same way the date fields below them split theirs.
     */
    private java.awt.GridLayout createPeriodLayout() {
        java.awt.GridLayout gridLayout22 = null;
        gridLayout22 = new java.awt.GridLayout(1, 2);
        gridLayout22.setHgap(4);
        return gridLayout22;
    }

    private JScrollPane getDetailsScrollPane() {
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            // Together with line wrap in the text area, long names wrap instead of scrolling
            // sideways.
            detailsScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // Calls getDetailsField(), so the text area is created here if nothing has asked for
            // it before. The nested getDetailsScrollPane() call returns the pane assigned a few
            // lines above.
            getDetailsScrollPane().setViewportView(getDetailsField());
        }
        return detailsScrollPane;
    }

    /**
     * Price-per-unit field with model id "UnitTaxable" and up to three fraction digits.
     */
    private IFFloatField getUnitValueField() {
        if (unitValueField == null) {
            unitValueField = new IFFloatField();
            unitValueField.setName("KurswertField");
            unitValueField.setColumns(8);
            unitValueField.setModelId("UnitTaxable");
            unitValueField.setUpdateMode(3);
            unitValueField.setMaxFractionDigits(3);
        }
        return unitValueField;
    }

    private IFLabel getUnitValueLabel() {
        if (unitValueLabel == null) {
            unitValueLabel = new IFLabel();
            unitValueLabel.setName("KurswertLabel");
            unitValueLabel.setText("Kurswert je Stk");
        }
        return unitValueLabel;
    }

    /**
     * Quantity field with model id "Amount", allowing up to four fraction digits and requiring
     * none. validateRequiredFields checks it first and names it by its label text "Stückzahl".
     */
    private IFFloatField getNominalValueField() {
        if (nominalValueField == null) {
            nominalValueField = new IFFloatField();
            nominalValueField.setName("NennwertField");
            nominalValueField.setModelId("Amount");
            nominalValueField.setUpdateMode(3);
            nominalValueField.setMaxFractionDigits(4);
            nominalValueField.setMinFractionDigits(0);
            nominalValueField.setColumns(8);
        }
        return nominalValueField;
    }

    private IFLabel getNominalValueLabel() {
        if (nominalValueLabel == null) {
            nominalValueLabel = new IFLabel();
            nominalValueLabel.setName("NennwertLabel");
            nominalValueLabel.setText("Stückzahl");
        }
        return nominalValueLabel;
    }

    /**
     * Plain text field for the valor number with model id "ValorNumber". It is placed in the
     * search panel next to the search button, not directly in the left panel.
     */
    private IFTextField getValorNumberField() {
        if (valorNumberField == null) {
            valorNumberField = new IFTextField();
            valorNumberField.setName("NummerField");
            valorNumberField.setUpdateMode(3);
            valorNumberField.setModelId("ValorNumber");
        }
        return valorNumberField;
    }

    private JLabel getValorNumberLabel() {
        if (valorNumberLabel == null) {
            valorNumberLabel = new JLabel();
            valorNumberLabel.setName("NummerLabel");
            valorNumberLabel.setText("Valorennummer");
        }
        return valorNumberLabel;
    }

    /**
     * The left column uses a GridBagLayout with these rows: 0 is the valor number label, 1 the
     * search panel (number field plus search button), 2 the buy/sell date labels, 3 the date
     * fields, 4 an empty middle panel, 5 the details label and 6 the details scroll pane. Rows 4
     * and 6 both have weighty 2.0, so extra height is split equally between the empty spacer and
     * the text area.
     */
    private JPanel getLeftPanel() {
        // The search-panel constraint is built first but used only by the last add. GridBagLayout
        // places each child by its own gridx and gridy, not by the order of the add calls, so the
        // adds can be reordered as long as each constraint object keeps its values.
        if (leftPanel == null) {
            java.awt.GridBagConstraints gridBagConstraintsl8 = new GridBagConstraints();
            gridBagConstraintsl8.gridx = 1;
            gridBagConstraintsl8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsl8.gridy = 1;
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            leftPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraintslcl = new GridBagConstraints();
            gridBagConstraintslcl.gridx = 0;
            gridBagConstraintslcl.gridy = 0;
            gridBagConstraintslcl.gridwidth = 2;
            gridBagConstraintslcl.fill = GridBagConstraints.HORIZONTAL;
            // The valor number label is anchored SOUTH with a 1 px bottom inset, so it sits close
            // to the search row below it.
            gridBagConstraintslcl.anchor = GridBagConstraints.SOUTH;
            gridBagConstraintslcl.weightx = 1.0D;
            gridBagConstraintslcl.insets = new Insets(0, 0, 1, 0);
            // The nested getLeftPanel() calls return the panel assigned above instead of
            // recursing.
            getLeftPanel().add(getValorNumberLabel(), gridBagConstraintslcl);
            java.awt.GridBagConstraints gridBagConstraintslcd = new GridBagConstraints();
            gridBagConstraintslcd.gridx = 0;
            gridBagConstraintslcd.gridy = 4;
            gridBagConstraintslcd.gridwidth = 2;
            gridBagConstraintslcd.fill = GridBagConstraints.BOTH;
            // Worked split for the shared weighty: with 80 px of extra height, rows 4 and 6 each
            // get 2.0 / 4.0 of it, which is 40 px.
            gridBagConstraintslcd.weighty = 2.0D;
            gridBagConstraintslcd.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getMiddlePanelLeft(), gridBagConstraintslcd);
            java.awt.GridBagConstraints gridBagConstraintslcf = new GridBagConstraints();
            gridBagConstraintslcf.gridx = 1;
            gridBagConstraintslcf.gridy = 5;
            gridBagConstraintslcf.gridwidth = 2;
            gridBagConstraintslcf.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintslcf.weightx = 1.0D;
            gridBagConstraintslcf.insets = new Insets(0, 0, 1, 0);
            java.awt.GridBagConstraints gridBagConstraintsldt = new GridBagConstraints();
            gridBagConstraintsldt.gridx = 0;
            gridBagConstraintsldt.gridy = 6;
            gridBagConstraintsldt.gridwidth = 2;
            gridBagConstraintsldt.fill = GridBagConstraints.BOTH;
            gridBagConstraintsldt.weighty = 2.0D;
            // Adds directly to the leftPanel field; by this point the field is non-null, so this
            // is the same container that getLeftPanel() returns.
            leftPanel.add(getDetailsLabel(), gridBagConstraintslcf);
            getLeftPanel().add(getDetailsScrollPane(), gridBagConstraintsldt);
            java.awt.GridBagConstraints gridBagConstraintsl4 = new GridBagConstraints();
            gridBagConstraintsl4.gridx = 0;
            gridBagConstraintsl4.gridy = 3;
            gridBagConstraintsl4.gridwidth = 2;
            gridBagConstraintsl4.fill = GridBagConstraints.BOTH;
            gridBagConstraintsl4.weightx = 1.0D;
            gridBagConstraintsl4.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getDatesPanel(), gridBagConstraintsl4);
            java.awt.GridBagConstraints gridBagConstraintsl5 = new GridBagConstraints();
            gridBagConstraintsl5.gridx = 1;
            gridBagConstraintsl5.gridy = 2;
            gridBagConstraintsl5.gridwidth = 2;
            gridBagConstraintsl5.fill = GridBagConstraints.BOTH;
            gridBagConstraintsl5.weightx = 1.0D;
            // The 3 px top inset separates the date labels from the search row above; the date
            // fields below carry a 3 px bottom inset instead.
            gridBagConstraintsl5.insets = new Insets(3, 0, 1, 0);
            getLeftPanel().add(getPeriodPanel(), gridBagConstraintsl5);
            leftPanel.add(getSearchPanel(), gridBagConstraintsl8);
        }
        return leftPanel;
    }

    /**
     * Rows of the top right block: 1 holds the Stückzahl label, the mutations button, the amount
     * field and "Stk"; 2 holds the price per unit; 3 holds the exchange rate; 4 holds a filler
     * panel. The filler is the only component with weighty, so it takes all extra height and
     * pushes the rows above it to the top.
     */
    private JPanel getTopRightPanel() {
        // Constraint objects here are created in one order and added in another. GridBagLayout
        // keeps a copy of each constraint at add time, so every component takes its placement from
        // its own object. For example, the mutations button lands at column 1, row 1, between the
        // Stückzahl label and the quantity field.
        if (topRightPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.gridy = 1;
            java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints4.gridy = 1;
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            topRightPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(0, 0, 4, 4);
            getTopRightPanel().add(getNominalValueLabel(), gridBagConstraints11);
            // The price-per-unit label spans columns 0 and 1, covering the Stückzahl label and the
            // mutations button above it. That keeps the price field in column 2, directly under
            // the quantity field.
            java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 2;
            gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints21.gridwidth = 2;
            gridBagConstraints21.insets = new Insets(0, 0, 4, 4);
            java.awt.GridBagConstraints gridBagConstraintsl9 = new GridBagConstraints();
            gridBagConstraintsl9.gridx = 2;
            gridBagConstraintsl9.gridy = 1;
            gridBagConstraintsl9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsl9.anchor = GridBagConstraints.WEST;
            // The quantity, price and exchange-rate fields all sit in column 2 with weightx 1.0
            // and horizontal fill, so they stretch together and keep the same width.
            gridBagConstraintsl9.weightx = 1.0D;
            gridBagConstraintsl9.insets = new Insets(0, 0, 4, 0);
            java.awt.GridBagConstraints gridBagConstraintsl9a = new GridBagConstraints();
            gridBagConstraintsl9a.gridx = 2;
            gridBagConstraintsl9a.gridy = 2;
            gridBagConstraintsl9a.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsl9a.weightx = 1.0D;
            gridBagConstraintsl9a.insets = new Insets(0, 0, 4, 0);
            topRightPanel.add(getUnitValueLabel(), gridBagConstraints21);
            topRightPanel.add(getNominalValueField(), gridBagConstraintsl9);
            java.awt.GridBagConstraints gridBagConstraintsl9b = new GridBagConstraints();
            // Units label in column 3 with a 4 px left inset and no fill, so it keeps its natural
            // size beside the quantity field.
            gridBagConstraintsl9b.gridx = 3;
            gridBagConstraintsl9b.gridy = 1;
            gridBagConstraintsl9b.anchor = GridBagConstraints.WEST;
            gridBagConstraintsl9b.insets = new Insets(0, 4, 4, 0);
            topRightPanel.add(getUnitValueField(), gridBagConstraintsl9a);
            java.awt.GridBagConstraints gridBagConstraintsla = new GridBagConstraints();
            gridBagConstraintsla.gridx = 0;
            gridBagConstraintsla.gridy = 4;
            gridBagConstraintsla.fill = GridBagConstraints.BOTH;
            gridBagConstraintsla.weightx = 1.0D;
            gridBagConstraintsla.weighty = 1.0D;
            gridBagConstraintsla.gridwidth = 2;
            gridBagConstraintsla.insets = new Insets(4, 4, 4, 4);
            topRightPanel.add(getUnitsLabel(), gridBagConstraintsl9b);
            java.awt.GridBagConstraints gridBagConstraintslb = new GridBagConstraints();
            gridBagConstraintslb.gridx = 0;
            gridBagConstraintslb.gridy = 3;
            gridBagConstraintslb.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintslb.gridwidth = 2;
            gridBagConstraintslb.insets = new Insets(0, 0, 4, 4);
            java.awt.GridBagConstraints gridBagConstraintslc = new GridBagConstraints();
            gridBagConstraintslc.gridx = 2;
            gridBagConstraintslc.gridy = 3;
            gridBagConstraintslc.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintslc.weightx = 1.0D;
            gridBagConstraintslc.insets = new Insets(0, 0, 4, 0);
            topRightPanel.add(getRightFillerPanel(), gridBagConstraintsla);
            topRightPanel.add(getExchangeRateLabel(), gridBagConstraintslb);
            topRightPanel.add(getExchangeRateField(), gridBagConstraintslc);
            topRightPanel.add(getMutationsButton(), gridBagConstraints3);
        }
        return topRightPanel;
    }

    private JPanel getRightPanel() {
        if (rightPanel == null) {
            // The dividends button goes to column 1, row 3, between the gross yield label and its
            // field.
            java.awt.GridBagConstraints gridBagConstraintsl14 = new GridBagConstraints();
            gridBagConstraintsl14.gridx = 1;
            gridBagConstraintsl14.gridy = 3;
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraintsl10 = new GridBagConstraints();
            gridBagConstraintsl10.gridx = 3;
            gridBagConstraintsl10.gridy = 2;
            gridBagConstraintsl10.insets = new Insets(0, 4, 4, 0);
            java.awt.GridBagConstraints gridBagConstraintsl13 = new GridBagConstraints();
            gridBagConstraintsl13.gridx = 0;
            gridBagConstraintsl13.gridy = 2;
            gridBagConstraintsl13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsl13.anchor = GridBagConstraints.WEST;
            gridBagConstraintsl13.insets = new Insets(0, 0, 4, 4);
            // Row 2 is the tax value row: label in column 0, read-only field in column 2 and the
            // CHF label in column 3.
            rightPanel.add(getCurrencyLabel2(), gridBagConstraintsl10);
            getRightPanel().add(getTaxValueLabel(), gridBagConstraintsl13);
            java.awt.GridBagConstraints gridBagConstraintsl11 = new GridBagConstraints();
            gridBagConstraintsl11.gridx = 2;
            gridBagConstraintsl11.gridy = 2;
            gridBagConstraintsl11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsl11.anchor = GridBagConstraints.WEST;
            gridBagConstraintsl11.weightx = 1.0D;
            gridBagConstraintsl11.insets = new Insets(0, 0, 4, 0);
            java.awt.GridBagConstraints gridBagConstraintsl12 = new GridBagConstraints();
            gridBagConstraintsl12.gridx = 0;
            gridBagConstraintsl12.gridy = 3;
            gridBagConstraintsl12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsl12.anchor = GridBagConstraints.WEST;
            gridBagConstraintsl12.insets = new Insets(0, 0, 4, 4);
            rightPanel.add(getTaxValueField(), gridBagConstraintsl11);
            getRightPanel().add(getGrossYieldLabel(), gridBagConstraintsl12);
            java.awt.GridBagConstraints gridBagConstraintsl2 = new GridBagConstraints();
            gridBagConstraintsl2.gridx = 2;
            gridBagConstraintsl2.gridy = 3;
            gridBagConstraintsl2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsl2.anchor = GridBagConstraints.WEST;
            gridBagConstraintsl2.weightx = 1.0D;
            gridBagConstraintsl2.insets = new Insets(0, 0, 4, 0);
            java.awt.GridBagConstraints gridBagConstraintsl3 = new GridBagConstraints();
            gridBagConstraintsl3.gridx = 3;
            gridBagConstraintsl3.gridy = 3;
            gridBagConstraintsl3.insets = new Insets(0, 4, 4, 0);
            // Row 3 mirrors row 2 for gross yields, with its own CHF label in column 3.
            rightPanel.add(getGrossYieldField(), gridBagConstraintsl2);
            java.awt.GridBagConstraints gridBagConstraintsl15 = new GridBagConstraints();
            gridBagConstraintsl15.gridx = 0;
            gridBagConstraintsl15.gridy = 4;
            gridBagConstraintsl15.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsl15.anchor = GridBagConstraints.WEST;
            gridBagConstraintsl15.insets = new Insets(0, 0, 0, 4);
            rightPanel.add(getCurrencyLabel1(), gridBagConstraintsl3);
            getRightPanel().add(getWithholdingPanel(), gridBagConstraintsl15);
            java.awt.GridBagConstraints gridBagConstraintsl16 = new GridBagConstraints();
            gridBagConstraintsl16.gridx = 2;
            gridBagConstraintsl16.gridy = 4;
            gridBagConstraintsl16.gridwidth = 2;
            gridBagConstraintsl16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsl16.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsl16.weightx = 1.0D;
            // Row 4 carries no bottom inset and anchor NORTHWEST keeps the radio buttons
            // level with the top of the two-line label.
            gridBagConstraintsl16.insets = new Insets(2, 0, 0, 0);
            java.awt.GridBagConstraints gridBagConstraintsl17 = new GridBagConstraints();
            gridBagConstraintsl17.gridx = 0;
            gridBagConstraintsl17.gridy = 0;
            gridBagConstraintsl17.gridwidth = 4;
            gridBagConstraintsl17.fill = GridBagConstraints.BOTH;
            gridBagConstraintsl17.weightx = 1.0D;
            gridBagConstraintsl17.weighty = 1.0D;
            // The top right block in row 0 spans all four columns and is the only child with
            // weighty, so every extra pixel of height goes to it and rows 2 to 4 stay packed at
            // the bottom. For example, with 60 px more height than preferred, row 0 grows by 60 px
            // and the tax, yield and withholding rows move down by the same amount.
            gridBagConstraintsl17.insets = new Insets(0, 0, 6, 0);
            rightPanel.add(getWithholdingRadioPanel(), gridBagConstraintsl16);
            rightPanel.add(getTopRightPanel(), gridBagConstraintsl17);
            rightPanel.add(getDividendsButton(), gridBagConstraintsl14);
        }
        return rightPanel;
    }

    /**
     * Childless filler with a null layout; it only occupies the stretchable bottom cell of the top
     * right block.
     */
    private JPanel getRightFillerPanel() {
        if (rightFillerPanel == null) {
            rightFillerPanel = new JPanel();
            rightFillerPanel.setName("RechtsFuellPanel");
            rightFillerPanel.setLayout(null);
        }
        return rightFillerPanel;
    }

    /**
     * Made read-only with setEditable(false), so the user cannot type a tax value; the field is
     * bound to model id "TaxableCHF". initialize later adds a value checker and NaN as its empty
     * value.
     */
    private IFIntegerField getTaxValueField() {
        if (taxValueField == null) {
            taxValueField = new IFIntegerField();
            taxValueField.setName("SteuerwertField");
            taxValueField.setEditable(false);
            taxValueField.setColumns(8);
            taxValueField.setModelId("TaxableCHF");
            taxValueField.setUpdateMode(3);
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

    private IFRadioPanel getWithholdingRadioPanel() {
        if (withholdingRadioPanel == null) {
            withholdingRadioPanel = new IFRadioPanel();
            withholdingRadioPanel.setName("VerrechnungsRadioButtons");
            // Value type and model id "Rubrik" go on the radio panel itself, not on the two
            // buttons it contains.
            withholdingRadioPanel.setValueType(1);
            withholdingRadioPanel.setModelId("Rubrik");
            withholdingRadioPanel.setUpdateMode(3);
            withholdingRadioPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraintsl49 = new GridBagConstraints();
            gridBagConstraintsl49.gridx = 0;
            gridBagConstraintsl49.gridy = 0;
            gridBagConstraintsl49.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsl49.insets = new Insets(0, 4, 0, 0);
            getWithholdingRadioPanel().add(getNoButton(), gridBagConstraintsl49);
            java.awt.GridBagConstraints gridBagConstraintsl50 = new GridBagConstraints();
            gridBagConstraintsl50.gridx = 1;
            gridBagConstraintsl50.gridy = 0;
            gridBagConstraintsl50.anchor = GridBagConstraints.NORTHWEST;
            // Only the Yes column has weightx, so any spare width goes to that column. Because
            // both buttons are anchored NORTHWEST, the pair stays together at the left.
            gridBagConstraintsl50.weightx = 1.0D;
            gridBagConstraintsl50.insets = new Insets(0, 4, 0, 0);
            getWithholdingRadioPanel().add(getYesButton(), gridBagConstraintsl50);
        }
        return withholdingRadioPanel;
    }

    /**
     * Childless spacer whose only role is to take its weighted share of the left column's extra
     * height.
     */
    private JPanel getMiddlePanelLeft() {
        if (middlePanelLeft == null) {
            middlePanelLeft = new JPanel();
            middlePanelLeft.setName("ZwischenPanelLinks");
            middlePanelLeft.setLayout(new java.awt.GridBagLayout());
        }
        return middlePanelLeft;
    }

    /**
     * Builds the form. getRightPanel and getLeftPanel pull in every lazy getter, and after that
     * the two CHF output fields get their value checkers and empty values.
     */
    private void initialize() {
        this.setName("WVManuellSubKonti");
        this.setLayout(new GridBagLayout());
        // Sets an initial size only; a parent layout manager may still resize the panel.
        this.setSize(573, 314);
        GridBagConstraints gridBagConstraints1491 = new GridBagConstraints();
        gridBagConstraints1491.gridx = 1;
        gridBagConstraints1491.gridy = 0;
        gridBagConstraints1491.gridheight = 7;
        gridBagConstraints1491.fill = GridBagConstraints.BOTH;
        gridBagConstraints1491.weightx = 1.0D;
        gridBagConstraints1491.weighty = 1.0D;
        // The right column spans rows 0 to 6 and starts 12 px to the right of the left column.
        gridBagConstraints1491.insets = new Insets(0, 12, 0, 0);
        java.awt.GridBagConstraints gridBagConstraintsl6 = new GridBagConstraints();
        gridBagConstraintsl6.gridx = 0;
        gridBagConstraintsl6.gridy = 0;
        gridBagConstraintsl6.fill = GridBagConstraints.BOTH;
        // Both columns have weightx 1.0, so extra width is split evenly between them; for example,
        // 100 px of extra width gives each column 50 px.
        gridBagConstraintsl6.weightx = 1.0D;
        gridBagConstraintsl6.weighty = 1.0D;
        this.add(getRightPanel(), gridBagConstraints1491);
        this.add(getLeftPanel(), gridBagConstraintsl6);
        getTaxValueField().setValueChecker(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
        getGrossYieldField().setValueChecker(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
        // These lines read the fields directly instead of through their getters. They work only
        // because the calls above have already created both fields, so they must stay after the
        // add and setValueChecker lines.
        this.taxValueField.setEmptyValue(Double.NaN);
        this.grossYieldField.setEmptyValue(Double.NaN);
    }

    /**
     * Listens to the "IsKurslistenValor" container so the dividends button follows it, and sets the
     * button from the value already in the new model. Each call registers this panel again, so it
     * depends on how often the surrounding code calls onModelChanged.
     */
    public void onModelChanged() {
      // The container is looked up on every model change, so the listener is attached to the
      // current model's element. If findElement returned null, addValueChangedListener would throw
      // a NullPointerException.
      ValueModel container = getModel().findElement("IsKurslistenValor");
      container.addValueChangedListener(this);
      // The comparison is true only for a Boolean value of true; null, false or a value of any
      // other type disables the button.
      getDividendsButton().setEnabled(new Boolean(true).equals(container.getCurrentValue()));
    }

    public void valueChanged(ValueChangedEvent e) {

        // Looks the container up again and compares by identity. Events from any other source,
        // including a different container object that still has this listener, leave the button
        // unchanged.
        ValueModel container = getModel().findElement("IsKurslistenValor");
        if (container == e.getSource())
        {
          getDividendsButton().setEnabled(new Boolean(true).equals(container.getCurrentValue()));
        }

    }

    /**
     * The valor number field is in column 0 with weightx 1.0 and horizontal fill, so it takes the
     * spare width, while the search button in column 1 keeps its preferred size.
     */
    private JPanel getSearchPanel() {
        if (searchPanel == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 0;
            java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.weightx = 1.0D;
            searchPanel = new JPanel();
            searchPanel.setLayout(new java.awt.GridBagLayout());
            searchPanel.add(getValorNumberField(), gridBagConstraints8);
            searchPanel.add(getSearchButton(), gridBagConstraints9);
        }
        return searchPanel;
    }

    /**
     * Tagged with the command "SEARCH". This class adds no action listener for it, so the command
     * is handled outside this panel.
     */
    private CommandButton getSearchButton() {
        if (searchButton == null) {
            searchButton = new CommandButton();
            searchButton.setText("Erweiterte Suche");
            searchButton.setActionCommand("SEARCH");
        }
        return searchButton;
    }

  /**
   * The "DIVIDENDS" command starts disabled until onModelChanged or valueChanged sees the
   * "IsKurslistenValor" value set to true.
   */
  private WVZoomCommandButton getDividendsButton()
  {
    if (dividendsButton == null)
    {
      dividendsButton = new WVZoomCommandButton();
      dividendsButton.setIconSize(0);
      dividendsButton.setActionCommand("DIVIDENDS");
      dividendsButton.setEnabled(false);
    }
    return dividendsButton;
  }
  
  
  /**
   * Created enabled, and unlike the dividends button, nothing in this class changes its enabled
   * state.
   */
  private WVZoomCommandButton getMutationsButton()
  {
    if (mutationsButton == null)
    {
      mutationsButton = new WVZoomCommandButton();
      mutationsButton.setIconSize(0);
      mutationsButton.setActionCommand("MUTATIONS");
    }
    return mutationsButton;
  }
  
}
