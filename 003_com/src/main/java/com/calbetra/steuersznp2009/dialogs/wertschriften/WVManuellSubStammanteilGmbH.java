/*
 * Builds a Swing sub-panel for manually entering one GmbH capital share: holding, price, exchange
 * rate, purchase and sale dates, the GmbH's name, a read-only tax value, gross returns and a
 * Nein/Ja withholding-tax choice. Child components are created lazily by their getters, except
 * percentLabel, which getTopRightPanel() creates. initialize(), run by every constructor, builds
 * the whole component tree through getRightPanel() and getLeftPanel(). Input fields get model ids
 * such as "Amount" and "ReturnCHF". onModelChanged() must run after the model is set so that
 * valueChanged() can switch the dividends button, and checkMandatoryFields() reports missing
 * required values.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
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
import javax.swing.ScrollPaneConstants;

/**
 * A panel for one asset type that also listens to a single model value, the "IsKurslistenValor"
 * element, in order to enable or disable its dividends button.
 */
public class WVManuellSubStammanteilGmbH extends IFPanel implements WVManuellSubIfc, ValueChangedListener {
    /**
     * Each component field starts as null and is filled on the first call of its getter, so a
     * component is created once even when several layout methods ask for it.
     */
    private IFDateField purchaseDateField = null;
    private IFIntegerField grossReturnField = null;
    private IFLabel grossReturnLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField saleDateField = null;
    private IFRadioButton noButton = null;
    private IFRadioButton yesButton = null;
    private JLabel grossReturnCurrencyLabel = null;
    private JLabel taxValueCurrencyLabel = null;
    private JPanel withholdingPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFIntegerField taxValueField = null;
    private IFLabel taxValueLabel = null;
    private IFLabel withholdingLabelTop = null;
    private IFLabel withholdingLabelBottom = null;
    private IFRadioPanel withholdingRadioPanel = null;
    private JPanel dateLabelsPanel = null;
    private JPanel rightPanel = null;
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private JLabel valueCurrencyLabel = null;
    private IFFloatField priceField = null;
    private IFLabel priceLabel = null;
    private IFFloatField nominalValueField = null;
    private IFLabel nominalValueLabel = null;
    private JPanel rightFillerPanel = null;
    private JPanel dateFieldsPanel = null;
    private JPanel leftMiddlePanel = null;
    private JLabel purchaseDateLabel = null;
    private JLabel saleDateLabel = null;
    private IFFloatField exchangeRateField = null;
    private IFLabel exchangeRateLabel = null;
    private JPanel spacerPanel = null;
    private WVZoomCommandButton dividendsButton = null;
    private WVZoomCommandButton mutationsButton = null;
    /**
     * Unlike the other fields this one has no getter; it is only assigned inside
     * getTopRightPanel(), so it stays null until the right panel has been built.
     */
    private JLabel percentLabel = null;
    /**
     * The model element this panel is currently registered on as a listener; onModelChanged()
     * keeps it so that it can unregister before switching to a new model.
     */
    private ValueModel kursListHolder = null;

    /**
     * This is the default constructor
     */
    public WVManuellSubStammanteilGmbH() {
        // initialize() runs after super(), so all child components exist as soon as construction
        // returns.
        super();
        initialize();
    }

    /**
     * The given layout goes to the superclass, but initialize() then calls setLayout with a new
     * GridBagLayout, so the panel is laid out by that grid.
     */
    public WVManuellSubStammanteilGmbH(LayoutManager layout) {
        super(layout);
        initialize();
    }

    /**
     * Same as the layout constructor, with the double-buffering flag passed on to the superclass.
     */
    public WVManuellSubStammanteilGmbH(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initialize();
    }

    /**
     * Checks only the holding field and the GmbH name field. Each missing one adds a line made of
     * "- " and its label's text to the message. If both are null, the dialog lists "- Stammanteil"
     * and then "- Name der GmbH" and false is returned. The dialog is shown once at most, and only
     * when something is missing.
     */
    public boolean checkMandatoryFields() {
        boolean result = true;
        String message = "Für diese Vermögensart sind folgende obligatorischen Felder\n" +
                "noch nicht ausgefüllt:";
        // The field's current value is tested against null; any other value, including zero,
        // counts as filled in.
        if (getNominalValueField().getValue() == null) {
            message = message + '\n' + "- " + getNominalValueLabel().getText();
            result = false;
        }
        if (getDetailsField().getValue() == null) {
            message = message + '\n' + "- " + getDetailsLabel().getText();
            result = false;
        }
        // One error dialog collects all missing fields, rather than one dialog per field.
        if (!result) {
            Alert.showErrorDialog(getParentDialog(), message);
        }
        return result;
    }

    /**
     * Date on which the share was bought; the field gets the model id "Buy" and is placed in the
     * left column of the date row.
     */
    private IFDateField getPurchaseDateField() {
        if (purchaseDateField == null) {
            purchaseDateField = new IFDateField();
            purchaseDateField.setName("AnfangField");
            purchaseDateField.setUpdateMode(3);
            purchaseDateField.setModelId("Buy");
        }
        return purchaseDateField;
    }

    /**
     * Caption above the purchase date field. It is added first to the date-label grid, so it lands
     * in the left cell above the field.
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
     * Whole-number field for gross returns with model id "ReturnCHF"; initialize() later gives it
     * an input verifier and NaN as its empty value.
     */
    private IFIntegerField getGrossReturnField() {
        if (grossReturnField == null) {
            grossReturnField = new IFIntegerField();
            grossReturnField.setName("BruttoertragField");
            grossReturnField.setColumns(8);
            grossReturnField.setModelId("ReturnCHF");
            grossReturnField.setUpdateMode(3);
        }
        return grossReturnField;
    }

    private IFLabel getGrossReturnLabel() {
        if (grossReturnLabel == null) {
            grossReturnLabel = new IFLabel();
            grossReturnLabel.setName("BruttoertragLabel");
            grossReturnLabel.setText("Bruttoerträge");
        }
        return grossReturnLabel;
    }

    /**
     * Multi-line entry for the name of the GmbH. Word wrapping, together with the scroll pane's
     * disabled horizontal bar, makes long text break onto new lines rather than scroll sideways.
     * It is flagged mandatory and is one of the two fields that checkMandatoryFields() tests.
     */
    private IFTextArea getDetailsField() {
        if (detailsField == null) {
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setMandatory(true);
            detailsField.setRows(2);
            detailsField.setModelId("ValorInfo");
            detailsField.setUpdateMode(3);
            detailsField.setBounds(0, 0, 160, 120);
        }
        return detailsField;
    }

    /**
     * Its text, "Name der GmbH", is reused in the error message of checkMandatoryFields(), so
     * changing the caption changes that message too.
     */
    private JLabel getDetailsLabel() {
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            detailsLabel.setText("Name der GmbH");
        }
        return detailsLabel;
    }

    /**
     * Date of sale with model id "Sell"; focusEndField() moves the keyboard focus here.
     */
    private IFDateField getSaleDateField() {
        if (saleDateField == null) {
            saleDateField = new IFDateField();
            saleDateField.setName("EndeField");
            saleDateField.setUpdateMode(3);
            saleDateField.setModelId("Sell");
        }
        return saleDateField;
    }

    /**
     * Caption for the sale date; getEndLabelText() returns this text to callers.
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
     * Exchange rate shown with six fraction digits, bound to model id "ConversionFactor".
     */
    private IFFloatField getExchangeRateField() {
        if (exchangeRateField == null) {
            exchangeRateField = new IFFloatField();
            exchangeRateField.setName("FremdwaehrungskursField");
            exchangeRateField.setFractionDigits(6);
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
     * First button added to the withholding radio panel, so it sits in grid column 0, to the left
     * of Ja.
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
     * Second button of the withholding radio panel, placed in column 1 with weightx 1, so this
     * cell takes up the spare width.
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
     * Currency tag placed to the right of the gross return field, in row 3, column 3 of the right
     * panel.
     */
    private JLabel getGrossReturnCurrencyLabel() {
        if (grossReturnCurrencyLabel == null) {
            grossReturnCurrencyLabel = new JLabel();
            grossReturnCurrencyLabel.setName("JLabel");
            grossReturnCurrencyLabel.setText("CHF");
        }
        return grossReturnCurrencyLabel;
    }

    /**
     * Currency tag placed to the right of the holding field, in row 1, column 3 of the top-right
     * panel.
     */
    private JLabel getValueCurrencyLabel() {
        if (valueCurrencyLabel == null) {
            valueCurrencyLabel = new JLabel();
            valueCurrencyLabel.setName("JLabel2");
            valueCurrencyLabel.setText("CHF");
        }
        return valueCurrencyLabel;
    }

    /**
     * Currency tag placed to the right of the tax value field, in row 2, column 3 of the right
     * panel.
     */
    private JLabel getTaxValueCurrencyLabel() {
        if (taxValueCurrencyLabel == null) {
            taxValueCurrencyLabel = new JLabel();
            taxValueCurrencyLabel.setName("JLabel5");
            taxValueCurrencyLabel.setText("CHF");
        }
        return taxValueCurrencyLabel;
    }

    /**
     * One-row, two-column grid holding the two date captions. GridLayout fills its cells in the
     * order the components are added, so the purchase caption goes left and the sale caption goes
     * right; the name passed as the constraint has no effect on the position.
     */
    private JPanel getDateLabelsPanel() {
        if (dateLabelsPanel == null) {
            dateLabelsPanel = new JPanel();
            dateLabelsPanel.setName("JPanel");
            dateLabelsPanel.setLayout(createPeriodLayout());
            dateLabelsPanel.add(getPurchaseDateLabel(), getPurchaseDateLabel().getName());
            dateLabelsPanel.add(getSaleDateLabel(), getSaleDateLabel().getName());
        }
        return dateLabelsPanel;
    }

    /**
     * The matching row of date fields, added in the same order as the captions, so each field
     * lines up under its caption.
     */
    private JPanel getDateFieldsPanel() {
        if (dateFieldsPanel == null) {
            dateFieldsPanel = new JPanel();
            dateFieldsPanel.setName("JPanel2");
            dateFieldsPanel.setLayout(createDateRowLayout());
            dateFieldsPanel.add(getPurchaseDateField(), getPurchaseDateField().getName());
            dateFieldsPanel.add(getSaleDateField(), getSaleDateField().getName());
        }
        return dateFieldsPanel;
    }

    /**
     * gemeinsamer Layout für die Zeil von 'Anfang' und 'Ende'
     */
    private GridLayout createDateRowLayout() {
        // One row, two equal columns and a 4-pixel gap between them; createPeriodLayout() builds
        // the same grid, so the caption row and the field row have matching widths.
        GridLayout gridLayout = null;
        gridLayout = new GridLayout(1, 2);
        gridLayout.setHgap(4);
        return gridLayout;
    }

    /**
     * Stacks the two halves of the hyphenated "Verrechnungs-" / "steuerabzug" caption into two
     * rows, so the long word fits the narrow label column.
     */
    private JPanel getWithholdingPanel() {
        if (withholdingPanel == null) {
            withholdingPanel = new JPanel();
            withholdingPanel.setName("JPanel3");
            withholdingPanel.setLayout(createWithholdingLayout());
            withholdingPanel.add(getWithholdingLabelTop(), getWithholdingLabelTop().getName());
            withholdingPanel.add(getWithholdingLabelBottom(), getWithholdingLabelBottom().getName());
        }
        return withholdingPanel;
    }

    /**
     * Only the row count is set; GridLayout's no-argument constructor gives one column, and
     * setRows(2) then makes it two rows.
     */
    private GridLayout createWithholdingLayout() {
        GridLayout gridLayout = null;
        gridLayout = new GridLayout();
        gridLayout.setRows(2);
        return gridLayout;
    }

    /**
     * Used for the caption row of the dates; kept identical to createDateRowLayout() so that
     * captions and fields share column widths.
     */
    private GridLayout createPeriodLayout() {
        GridLayout gridLayout = null;
        gridLayout = new GridLayout(1, 2);
        gridLayout.setHgap(4);
        return gridLayout;
    }

    /**
     * Wraps the GmbH name area; the horizontal scrollbar is turned off, so the text wraps and only
     * vertical scrolling remains.
     */
    private JScrollPane getDetailsScrollPane() {
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            detailsScrollPane.setViewportView(getDetailsField());
        }
        return detailsScrollPane;
    }

    /**
     * Price field with three fraction digits, bound to model id "UnitTaxable"; the "%" label sits
     * to its right in the same row.
     */
    private IFFloatField getPriceField() {
        if (priceField == null) {
            priceField = new IFFloatField();
            priceField.setName("KurswertField");
            priceField.setColumns(8);
            priceField.setModelId("UnitTaxable");
            priceField.setUpdateMode(3);
            priceField.setFractionDigits(3);
        }
        return priceField;
    }

    private IFLabel getPriceLabel() {
        if (priceLabel == null) {
            priceLabel = new IFLabel();
            priceLabel.setName("KurswertLabel");
            priceLabel.setText("Kurswert");
        }
        return priceLabel;
    }

    /**
     * Holding amount: four fraction digits, a minimum of 0, model id "Amount".
     * checkMandatoryFields() requires a value here.
     */
    private IFFloatField getNominalValueField() {
        if (nominalValueField == null) {
            nominalValueField = new IFFloatField();
            nominalValueField.setName("NennwertField");
            nominalValueField.setModelId("Amount");
            nominalValueField.setUpdateMode(3);
            nominalValueField.setFractionDigits(4);
            nominalValueField.setMinimum(0);
            nominalValueField.setColumns(8);
        }
        return nominalValueField;
    }

    /**
     * Its text, "Stammanteil", appears in the mandatory-field error message.
     */
    private IFLabel getNominalValueLabel() {
        if (nominalValueLabel == null) {
            nominalValueLabel = new IFLabel();
            nominalValueLabel.setName("NennwertLabel");
            nominalValueLabel.setText("Stammanteil");
        }
        return nominalValueLabel;
    }

    /**
     * Left column, built top to bottom: spacer at (1,1), date captions at (1,2), date fields at
     * (0,3), an empty middle panel at (0,4), the name caption at (0,5) and the name scroll pane at
     * (0,6). The middle panel and the scroll pane both have weighty 2, so extra height is split
     * equally between them.
     */
    private JPanel getLeftPanel() {
        if (leftPanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridy = 1;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new Insets(3, 0, 1, 0);
            // leftPanel is assigned here, before the getLeftPanel() calls below. Those calls
            // therefore skip the null branch and return this same panel instead of building it
            // again.
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 4;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weighty = 2.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getLeftMiddlePanel(), gridBagConstraints1);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 5;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 0, 1, 0);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weighty = 2.0D;
            leftPanel.add(getDetailsLabel(), gridBagConstraints2);
            getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getDateFieldsPanel(), gridBagConstraints3);
            getLeftPanel().add(getDateLabelsPanel(), gridBagConstraints5);
            leftPanel.add(getSpacerPanel(), gridBagConstraints4);
        }
        return leftPanel;
    }

    /**
     * Top block of the right column. Row 1 holds the holding caption, mutations button, field and
     * "CHF". Row 2 holds the price caption, field and "%". Row 3 holds the exchange rate caption
     * and field. Row 4 is a filler panel with weights 1/1 that soaks up spare space, so the rows
     * above stay at their preferred height.
     */
    private JPanel getTopRightPanel() {
        if (topRightPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 2;
            percentLabel = new JLabel();
            percentLabel.setName("JLabel2");
            percentLabel.setText("%");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.gridy = 1;
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 1;
            gridBagConstraints25.anchor = GridBagConstraints.EAST;
            gridBagConstraints25.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints25.gridy = 1;
            // Assigned before getTopRightPanel() is called again a few lines below, so that call
            // returns this panel instead of recursing.
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            topRightPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 0, 4, 4);
            // The holding caption is added with gridwidth 1 in column 0, and the mutations button
            // takes column 1 of the same row. The price and exchange rate captions below span
            // columns 0 and 1 instead.
            getTopRightPanel().add(getNominalValueLabel(), gridBagConstraints6);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.gridy = 2;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.insets = new Insets(0, 0, 4, 0);
            topRightPanel.add(getPriceLabel(), gridBagConstraints7);
            topRightPanel.add(getNominalValueField(), gridBagConstraints8);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 3;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
            topRightPanel.add(getPriceField(), gridBagConstraints9);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 4;
            gridBagConstraints11.fill = GridBagConstraints.BOTH;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.weighty = 1.0D;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.insets = new Insets(4, 4, 4, 4);
            topRightPanel.add(getValueCurrencyLabel(), gridBagConstraints10);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 3;
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 2;
            gridBagConstraints13.gridy = 3;
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.weightx = 1.0D;
            gridBagConstraints13.insets = new Insets(0, 0, 4, 0);
            topRightPanel.add(getRightFillerPanel(), gridBagConstraints11);
            topRightPanel.add(getExchangeRateLabel(), gridBagConstraints12);
            topRightPanel.add(getExchangeRateField(), gridBagConstraints13);
            // The mutations button shares column 1 of row 1 with nothing else, anchored east
            // against the holding field.
            topRightPanel.add(getMutationsButton(), gridBagConstraints1);
            topRightPanel.add(percentLabel, gridBagConstraints);
        }
        return topRightPanel;
    }

    /**
     * Right column. The top-right block takes row 0 across all four columns and gets all extra
     * height (weighty 1). Row 2 holds the read-only tax value, row 3 the gross returns and the
     * dividends button in column 1, and row 4 the withholding caption with the Nein/Ja buttons.
     * Row 1 has no component.
     */
    private JPanel getRightPanel() {
        if (rightPanel == null) {
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.gridy = 3;
            // Assigned before the getRightPanel() calls that follow, so those calls add to this
            // panel instead of creating another one.
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 3;
            gridBagConstraints15.gridy = 2;
            gridBagConstraints15.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 2;
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets(0, 0, 4, 4);
            rightPanel.add(getTaxValueCurrencyLabel(), gridBagConstraints15);
            getRightPanel().add(getTaxValueLabel(), gridBagConstraints16);
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 2;
            gridBagConstraints17.gridy = 2;
            gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.weightx = 1.0D;
            gridBagConstraints17.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.gridy = 3;
            gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.insets = new Insets(0, 0, 4, 4);
            rightPanel.add(getTaxValueField(), gridBagConstraints17);
            getRightPanel().add(getGrossReturnLabel(), gridBagConstraints18);
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 2;
            gridBagConstraints19.gridy = 3;
            gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.weightx = 1.0D;
            gridBagConstraints19.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 3;
            gridBagConstraints27.gridy = 3;
            gridBagConstraints27.insets = new Insets(0, 4, 4, 0);
            rightPanel.add(getGrossReturnField(), gridBagConstraints19);
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 0;
            gridBagConstraints28.gridy = 4;
            gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints28.anchor = GridBagConstraints.WEST;
            gridBagConstraints28.insets = new Insets(0, 0, 0, 4);
            rightPanel.add(getGrossReturnCurrencyLabel(), gridBagConstraints27);
            getRightPanel().add(getWithholdingPanel(), gridBagConstraints28);
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 2;
            gridBagConstraints29.gridy = 4;
            gridBagConstraints29.gridwidth = 2;
            gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints29.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints29.weightx = 1.0D;
            gridBagConstraints29.insets = new Insets(2, 0, 0, 0);
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 0;
            gridBagConstraints30.gridy = 0;
            gridBagConstraints30.gridwidth = 4;
            gridBagConstraints30.fill = GridBagConstraints.BOTH;
            gridBagConstraints30.weightx = 1.0D;
            gridBagConstraints30.weighty = 1.0D;
            gridBagConstraints30.insets = new Insets(0, 0, 6, 0);
            rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints29);
            // The whole top-right block, with holding, price and exchange rate, is nested as one
            // cell spanning four columns.
            rightPanel.add(getTopRightPanel(), gridBagConstraints30);
            rightPanel.add(getDividendsButton(), gridBagConstraints14);
        }
        return rightPanel;
    }

    /**
     * An empty container with no layout manager. It only fills row 4 of the top-right block so
     * that the fields above stay at the top.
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
     * Not editable, so the user cannot type a tax value; the field only shows what its model
     * element "TaxableCHF" holds. initialize() gives it bigLimitChecker as its input verifier and
     * NaN as its empty value.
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

    private IFLabel getWithholdingLabelTop() {
        if (withholdingLabelTop == null) {
            withholdingLabelTop = new IFLabel();
            withholdingLabelTop.setName("Verrechnungslabel1");
            withholdingLabelTop.setText("Verrechnungs-");
        }
        return withholdingLabelTop;
    }

    private IFLabel getWithholdingLabelBottom() {
        if (withholdingLabelBottom == null) {
            withholdingLabelBottom = new IFLabel();
            withholdingLabelBottom.setName("Verrechnungslabel2");
            withholdingLabelBottom.setText("steuerabzug");
        }
        return withholdingLabelBottom;
    }

    /**
     * Radio group bound to model id "Rubrik", with default selection 1. The buttons are added in
     * the order Nein, then Ja.
     */
    private IFRadioPanel getWithholdingRadioPanel() {
        // Assigned before the getWithholdingRadioPanel() calls below, so the two buttons go into
        // this instance.
        if (withholdingRadioPanel == null) {
            withholdingRadioPanel = new IFRadioPanel();
            withholdingRadioPanel.setName("VerrechnungsRadioButtons");
            withholdingRadioPanel.setDefaultSelection(1);
            withholdingRadioPanel.setModelId("Rubrik");
            withholdingRadioPanel.setUpdateMode(3);
            withholdingRadioPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 0;
            gridBagConstraints31.gridy = 0;
            gridBagConstraints31.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints31.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 1;
            gridBagConstraints32.gridy = 0;
            gridBagConstraints32.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints32.weightx = 1.0D;
            gridBagConstraints32.insets = new Insets(0, 4, 0, 0);
            getWithholdingRadioPanel().add(getNoButton(), gridBagConstraints31);
            getWithholdingRadioPanel().add(getYesButton(), gridBagConstraints32);
        }
        return withholdingRadioPanel;
    }

    /**
     * An empty GridBagLayout panel. It still takes a weighty-2 share of the left column's height,
     * which pushes the name caption and the name area downward.
     */
    private JPanel getLeftMiddlePanel() {
        if (leftMiddlePanel == null) {
            leftMiddlePanel = new JPanel();
            leftMiddlePanel.setName("ZwischenPanelLinks");
            leftMiddlePanel.setLayout(new GridBagLayout());
        }
        return leftMiddlePanel;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // The right panel goes in column 1, spans 7 rows and has a 12-pixel left inset to separate
        // it from the left column. Both panels have weightx 1, so extra width is shared evenly
        // between them.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weightx = 1.0D;
        gridBagConstraints13.weighty = 1.0D;
        setName("WVManuellSubKonti");
        setLayout(new GridBagLayout());
        // Sets the initial size in pixels. A parent layout manager may still resize the panel.
        setSize(573, 314);
        // Calling getRightPanel() and getLeftPanel() builds every child component, so the direct
        // field accesses further down find non-null fields.
        this.add(getRightPanel(), gridBagConstraints);
        this.add(getLeftPanel(), gridBagConstraints13);
        // Each numeric field gets its own input verifier: bigLimitChecker for the tax value,
        // smallLimitChecker for gross returns.
        getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
        getGrossReturnField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
        // These direct field reads depend on the getter calls just above having created the
        // fields; NaN becomes the value that stands for an empty field.
        taxValueField.setEmptyValue(Double.NaN);
        grossReturnField.setEmptyValue(Double.NaN);
    }

    public void onModelChanged() {
        // Registers this panel for changes of "IsKurslistenValor" on the current model;
        // valueChanged depends on this to switch the dividends button; the registration on the
        // previous container is removed first, so only one listener stays registered.
        if (kursListHolder != null) {
            kursListHolder.removeValueChangedListener(this);
        }
        // Assumes the model holds an element named "IsKurslistenValor". The holder found here is
        // kept so that the next model change can unregister from it.
        kursListHolder = this.getModel().findElement("IsKurslistenValor");
        kursListHolder.addValueChangedListener(this);
    }

    /* (non-Javadoc)
     * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
     */
    public void valueChanged(ValueChangedEvent e) {
        // The element is looked up again on every event, and the event's source is compared by
        // identity. Events from any other value model are ignored.
        ValueModel isKursListHolder = this.getModel().findElement("IsKurslistenValor");
        if (isKursListHolder == e.getSource()) {
            // Enabled only when the current value equals Boolean.TRUE. A value of false, null or
            // any non-Boolean value disables the button.
            this.getDividendsButton().setEnabled(new Boolean(true).equals(isKursListHolder.getCurrentValue()));
        }
    }

    /**
     * This method initializes spacerPanel
     *
     * @return JPanel
     */
    private JPanel getSpacerPanel() {
        // A plain GridBagLayout panel placed at (1,1) of the left column, above the date captions;
        // it holds no components.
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
        // The action command "DIVIDENDS" tells apart this button's actions; valueChanged() enables
        // or disables it from the "IsKurslistenValor" flag.
        if (dividendsButton == null) {
            dividendsButton = new WVZoomCommandButton();
            dividendsButton.setButtonStyle(0);
            dividendsButton.setActionCommand("DIVIDENDS");
        }
        return dividendsButton;
    }

    private WVZoomCommandButton getMutationsButton() {
        if (mutationsButton == null) {
            // Uses the same button style as the dividends button, but with the action command
            // "MUTATIONS". Nothing in this panel changes its enabled state.
            mutationsButton = new WVZoomCommandButton();
            mutationsButton.setButtonStyle(0);
            mutationsButton.setActionCommand("MUTATIONS");
        }
        return mutationsButton;
    }

    /**
     * Returns the visible caption of the sale date, "Verkaufsdatum", so a caller can name the
     * field with the same text the user sees.
     */
    public String getEndLabelText() {
        return this.getSaleDateLabel().getText();
    }

    /**
     * Moves the keyboard focus directly to the sale date field, which the getter creates if it
     * does not exist yet.
     */
    public void focusEndField() {
        this.getSaleDateField().grabFocus();
    }
}
