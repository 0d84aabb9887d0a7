/*
 * Builds a Swing input panel with fields for a security's valor number, full title, buy and sell
 * dates, piece count, unit price, exchange rate, tax value, gross income, withholding choice and
 * lock date, and checks that two required entries are filled in. Each constructor sets up the
 * superclass and then calls buildLayout. That adds the left and right panels, and their lazy
 * getters create every field, label and nested panel once and cache it, so the whole component
 * tree exists once construction ends. Input components are tagged with model ids and an update
 * mode. checkMandatoryFields reads only the piece-count field and the details text area.
 * valueChanged reacts to the "IsKurslistenValor" model element only after onModelChanged has
 * subscribed this panel to it, and that element's value switches the dividends button on or off.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuer.wv.ConvertButton;
import com.calbetra.swing.IFCheckBox;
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
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WVManuellSubAktien extends IFPanel implements WVManuellSubIfc, ValueChangedListener
{
    /**
     * Each component field starts null and is filled by its getter on the first call; later calls
     * return the cached instance. Code outside a getter may read a field directly only after that
     * getter has run, as buildLayout does for taxValueField and grossIncomeField.
     */
    private IFDateField buyDateField = null;
    private IFIntegerField grossIncomeField = null;
    private IFLabel grossIncomeLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField sellDateField = null;
    private IFRadioButton noButton = null;
    private IFRadioButton yesButton = null;
    private JLabel grossIncomeCurrencyLabel = null;
    private JLabel taxValueCurrencyLabel = null;
    private JPanel settlementLabelPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFTextField valorNumberField = null;
    private JLabel valorNumberLabel = null;
    private IFIntegerField taxValueField = null;
    private IFLabel taxValueLabel = null;
    private IFLabel settlementLabel1 = null;
    private IFLabel settlementLabel2 = null;
    private IFRadioPanel settlementRadioPanel = null;
    /**
     * Nothing in this class adds children to this panel. In leftPanel it sits in row 5 with
     * weighty 2, so it takes half of any spare height and shares it equally with the details
     * scroll pane in row 7.
     */
    private JPanel leftIntermediatePanel = null;
    private JPanel rightPanel = null;
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private JLabel pieceUnitLabel = null;
    private IFFloatField unitValueField = null;
    private IFLabel unitValueLabel = null;
    private IFFloatField faceValueField = null;
    private IFLabel faceValueLabel = null;
    /**
     * Nothing in this class adds children to this panel either. In topRightPanel it fills row 4
     * with weightx and weighty 1, so it soaks up the extra space below the exchange-rate row and
     * keeps the rows above it packed at the top.
     */
    private JPanel rightFillPanel = null;
    private JPanel buySellDatePanel = null;
    private JLabel buyLabel = null;
    private JLabel sellLabel = null;
    private IFFloatField exchangeRateField = null;
    private IFLabel exchangeRateLabel = null;
    private CommandButton advancedSearchButton = null;
    /**
     * Its enabled state is changed only in valueChanged, so until the first change event from the
     * model it keeps whatever state the button starts with.
     */
    private WVZoomCommandButton dividendsButton = null;
    private WVZoomCommandButton mutationsButton = null;
    private IFDateField lockDateField = null;
    /**
     * Has no lazy getter: getLeftPanel creates it just before it calls getLockPanel, which is the
     * method that adds it.
     */
    private IFLabel lockLabel = null;
    private IFCheckBox employeeSharesCheckBox = null;
    private IFPanel lockPanel = null;
    private IFPanel buySellLabelPanel = null;

    /**
     * This is the default constructor
     */
    public WVManuellSubAktien()
        {
        // buildLayout runs after super so the panel exists before children are added; buildLayout
        // then sets its own GridBagLayout.
        super();
        buildLayout();
        }

    /**
     * @param layout
     */
    public WVManuellSubAktien(LayoutManager layout)
        {
        // The given layout reaches the superclass, but buildLayout then installs its own
        // GridBagLayout, so that layout does not stay in effect.
        super(layout);
        buildLayout();
        }

    /**
     * @param layout
     * @param isDoubleBuffered
     */
    public WVManuellSubAktien(LayoutManager layout, boolean isDoubleBuffered)
        {
        // As with the other constructors, buildLayout replaces the passed layout with a
        // GridBagLayout after super has run.
        super(layout, isDoubleBuffered);
        buildLayout();
        }

    /* (non-Javadoc)
     * @see com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc#checkMandatoryFields()
     */
    public boolean checkMandatoryFields()
        {
        // Collects every missing required entry into one message rather than stopping at the
        // first, so the user sees all gaps in a single dialog; only faceValueField and
        // detailsField are checked.
        boolean complete;
        String message;

        complete = true;
        message = "F\u00fcr diese Verm\u00f6gensart sind folgende obligatorischen Felder\nnoch nicht ausgef\u00fcllt:";

        // A null value counts as missing, and each miss appends a new line holding a dash and that
        // field's label text. With both fields empty, for example, the message ends in "\n-
        // Stückzahl\n- Vollständiger Titelname", so editing a label's text also changes this
        // message.
        if (getFaceValueField().getValue() == null)
            {
            message = new StringBuffer(String.valueOf(message)).append("\n- ").append(getFaceValueLabel().getText()).toString();
            complete = false;
            }

        if (getDetailsField().getValue() == null)
            {
            message = new StringBuffer(String.valueOf(message)).append("\n- ").append(getDetailsLabel().getText()).toString();
            complete = false;
            }

        // The error dialog is parented to getParentDialog() and appears only when something is
        // missing. Callers learn the outcome from the return value alone, and nothing here moves
        // focus to the missing field.
        if (!complete)
            {
            Alert.showErrorDialog(getParentDialog(), message);
            }

        return complete;
        }

    /**
     * This method initializes buyDateField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getBuyDateField()
        {
        if (buyDateField == null)
            {
            // setColumns(0) sets no column-based width, and in buySellDatePanel the one-row
            // GridLayout gives this field the same width as the sell date field anyway.
            buyDateField = new IFDateField();
            buyDateField.setName("AnfangField");
            buyDateField.setUpdateMode(3);
            buyDateField.setColumns(0);
            buyDateField.setModelId("Buy");
            }
        return buyDateField;
        }

    /**
     * This method initializes buyLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getBuyLabel()
        {
        if (buyLabel == null)
            {
            buyLabel = new JLabel();
            buyLabel.setName("AnfangLabel");
            buyLabel.setText("Kaufdatum");
            }
        return buyLabel;
        }

    /**
     * This method initializes grossIncomeField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGrossIncomeField()
        {
        if (grossIncomeField == null)
            {
            // Holds a whole-number amount shown in front of a fixed "CHF" label; buildLayout later
            // gives it smallLimitChecker and NaN as its empty value.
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
    private IFLabel getGrossIncomeLabel()
        {
        if (grossIncomeLabel == null)
            {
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
    private IFTextArea getDetailsField()
        {
        if (detailsField == null)
            {
            // Word-boundary line wrapping, together with the scroll pane's disabled horizontal
            // bar, makes long titles wrap instead of widening the form. The 2 rows by 30 columns
            // only set the preferred size inside the scroll pane, and a null value here fails
            // checkMandatoryFields.
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setTabTransfersFocus(true);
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
    private JLabel getDetailsLabel()
        {
        if (detailsLabel == null)
            {
            // Its text also serves as the entry name in the missing-field message of
            // checkMandatoryFields.
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            detailsLabel.setText("Vollst\u00e4ndiger Titelname");
            }
        return detailsLabel;
        }

    /**
     * This method initializes sellDateField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getSellDateField()
        {
        if (sellDateField == null)
            {
            // getEndLabelText and focusEndField expose this field and its label to callers; like
            // the buy date it relies on the shared GridLayout for its width.
            sellDateField = new IFDateField();
            sellDateField.setName("EndeField");
            sellDateField.setUpdateMode(3);
            sellDateField.setColumns(0);
            sellDateField.setModelId("Sell");
            }
        return sellDateField;
        }

    /**
     * This method initializes sellLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSellLabel()
        {
        if (sellLabel == null)
            {
            sellLabel = new JLabel();
            sellLabel.setName("EndeLabel");
            sellLabel.setText("Verkaufsdatum");
            }
        return sellLabel;
        }

    /**
     * This method initializes exchangeRateField
     * 
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getExchangeRateField()
        {
        if (exchangeRateField == null)
            {
            // Accepts up to six fraction digits, more than the other float fields in this panel:
            // three for unitValueField and at most four for faceValueField.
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
    private IFLabel getExchangeRateLabel()
        {
        if (exchangeRateLabel == null)
            {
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
    private IFRadioButton getNoButton()
        {
        if (noButton == null)
            {
            // This button gets no model id of its own; the model id "Rubrik" is set on its
            // container, settlementRadioPanel, where it sits at column 0.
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
    private IFRadioButton getYesButton()
        {
        if (yesButton == null)
            {
            // Placed at column 1 of settlementRadioPanel, to the right of the no button, with the
            // same container carrying the model id.
            yesButton = new IFRadioButton();
            yesButton.setName("IFRadioButton2");
            yesButton.setText("Ja");
            }
        return yesButton;
        }

    /**
     * This method initializes grossIncomeCurrencyLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getGrossIncomeCurrencyLabel()
        {
        if (grossIncomeCurrencyLabel == null)
            {
            // Fixed currency text at column 3 of rightPanel's row 3, right after grossIncomeField
            // and left of the converter button.
            grossIncomeCurrencyLabel = new JLabel();
            grossIncomeCurrencyLabel.setName("JLabel");
            grossIncomeCurrencyLabel.setText("CHF");
            }
        return grossIncomeCurrencyLabel;
        }

    /**
     * This method initializes pieceUnitLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getPieceUnitLabel()
        {
        if (pieceUnitLabel == null)
            {
            // Sits at column 3 of topRightPanel's row 1, after faceValueField, as the unit shown
            // with the piece count.
            pieceUnitLabel = new JLabel();
            pieceUnitLabel.setName("JLabel2");
            pieceUnitLabel.setText("Stk");
            }
        return pieceUnitLabel;
        }

    /**
     * This method initializes taxValueCurrencyLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getTaxValueCurrencyLabel()
        {
        if (taxValueCurrencyLabel == null)
            {
            // Fixed currency text at column 3 of rightPanel's row 2, right after taxValueField.
            taxValueCurrencyLabel = new JLabel();
            taxValueCurrencyLabel.setName("JLabel5");
            taxValueCurrencyLabel.setText("CHF");
            }
        return taxValueCurrencyLabel;
        }

    /**
     * This method initializes buySellDatePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getBuySellDatePanel()
        {
        if (buySellDatePanel == null)
            {
            GridLayout gridLayout;

            // new GridLayout() starts at one row and zero columns, so with rows kept at 1 the
            // column count follows the component count. The two date fields therefore sit side by
            // side in equal-width cells with a 4-pixel gap. Each is added with its name as a
            // String constraint, which GridLayout does not use for placement.
            gridLayout = new GridLayout();
            gridLayout.setRows(1);
            gridLayout.setHgap(4);
            buySellDatePanel = new JPanel();
            buySellDatePanel.setName("JPanel2");
            buySellDatePanel.setLayout(gridLayout);

            buySellDatePanel.add(getBuyDateField(), getBuyDateField().getName());
            buySellDatePanel.add(getSellDateField(), getSellDateField().getName());
            }

        return buySellDatePanel;
        }

    /**
     * This method initializes settlementLabelPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getSettlementLabelPanel()
        {
        if (settlementLabelPanel == null)
            {
            // Stacks the two halves of the hyphenated caption in a two-row grid so it reads on two
            // lines next to the radio buttons. The getSettlementLabelPanel() calls below return
            // the field assigned just above, so they do not enter this branch again.
            settlementLabelPanel = new JPanel();
            settlementLabelPanel.setName("JPanel3");
            settlementLabelPanel.setLayout(createTwoRowLayout());
            getSettlementLabelPanel().add(getSettlementLabel1(), getSettlementLabel1().getName());
            getSettlementLabelPanel().add(getSettlementLabel2(), getSettlementLabel2().getName());
            }
        return settlementLabelPanel;
        }

    private GridLayout createTwoRowLayout()
        {
        // Because new GridLayout() starts with zero columns, setting two rows makes the column
        // count follow the component count. With the two settlement labels that gives 2 rows by 1
        // column, so the labels stack vertically.
        GridLayout gridLayout = null;
        gridLayout = new GridLayout();
        gridLayout.setRows(2);
        return gridLayout;
        }

    /**
     * This method initializes detailsScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getDetailsScrollPane()
        {
        if (detailsScrollPane == null)
            {
            // The text area becomes the viewport view, so leftPanel lays out this scroll pane
            // rather than the text area itself. With horizontal scrolling off, the area's line
            // wrap is what keeps long text visible.
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            detailsScrollPane.setViewportView(getDetailsField());
            detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            }
        return detailsScrollPane;
        }

    /**
     * This method initializes unitValueField
     * 
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getUnitValueField()
        {
        if (unitValueField == null)
            {
            unitValueField = new IFFloatField();
            unitValueField.setName("KurswertField");
            unitValueField.setColumns(8);
            unitValueField.setModelId("UnitTaxable");
            unitValueField.setUpdateMode(3);
            unitValueField.setMaximumFractionDigits(3);
            }
        return unitValueField;
        }

    /**
     * This method initializes unitValueLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getUnitValueLabel()
        {
        if (unitValueLabel == null)
            {
            unitValueLabel = new IFLabel();
            unitValueLabel.setName("KurswertLabel");
            unitValueLabel.setText("Kurswert je Stk");
            }
        return unitValueLabel;
        }

    /**
     * This method initializes faceValueField
     * 
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getFaceValueField()
        {
        if (faceValueField == null)
            {
            // checkMandatoryFields reports a null value here as the missing piece count, using
            // faceValueLabel's text. Fraction digits range from zero to four.
            faceValueField = new IFFloatField();
            faceValueField.setName("NennwertField");
            faceValueField.setModelId("Amount");
            faceValueField.setUpdateMode(3);
            faceValueField.setMaximumFractionDigits(4);
            faceValueField.setMinimumFractionDigits(0);
            faceValueField.setColumns(8);
            }
        return faceValueField;
        }

    /**
     * This method initializes faceValueLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getFaceValueLabel()
        {
        if (faceValueLabel == null)
            {
            faceValueLabel = new IFLabel();
            faceValueLabel.setName("NennwertLabel");
            faceValueLabel.setText("St\u00fcckzahl");
            }
        return faceValueLabel;
        }

    /**
     * This method initializes valorNumberField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getValorNumberField()
        {
        if (valorNumberField == null)
            {
            // Has no column count, so in leftPanel's row 1 its width comes from the horizontal
            // fill and weightx 1, taking the space left of the advanced search button.
            valorNumberField = new IFTextField();
            valorNumberField.setName("NummerField");
            valorNumberField.setUpdateMode(3);
            valorNumberField.setModelId("ValorNumber");
            }
        return valorNumberField;
        }

    /**
     * This method initializes valorNumberLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getValorNumberLabel()
        {
        if (valorNumberLabel == null)
            {
            valorNumberLabel = new JLabel();
            valorNumberLabel.setName("NummerLabel");
            valorNumberLabel.setText("Valorennummer");
            }
        return valorNumberLabel;
        }

    /**
     * This method initializes leftPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLeftPanel()
        {
        if (leftPanel == null)
            {
            // Builds a one-column GridBag form with these rows: 0 valor label; 1 valor field with
            // the advanced search button in column 1; 3 buy and sell labels; 4 buy and sell date
            // fields; 5 the empty spacer panel; 6 details label; 7 details scroll pane; 8 lock
            // panel. No component uses row 2, so it takes no height.
            GridBagConstraints gridBagConstraints;
            GridBagConstraints gridBagConstraints2;
            GridBagConstraints gridBagConstraints3n;
            GridBagConstraints gridBagConstraints5;
            GridBagConstraints gridBagConstraints6;
            GridBagConstraints gridBagConstraints7;
            GridBagConstraints gridBagConstraints8;
            GridBagConstraints gridBagConstraints9;
            GridBagConstraints gridBagConstraints1;

            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 5;
            gridBagConstraints5.gridwidth = 3;
            // Rows 5 and 7 both use weighty 2 and no other row asks for height, so spare height is
            // split evenly between the spacer panel and the details area; 40 extra pixels give 20
            // to each.
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.weighty = 2;
            gridBagConstraints5.insets = new Insets(0, 0, 3, 0);
            gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 6;
            gridBagConstraints6.gridwidth = 5;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.insets = new Insets(0, 0, 1, 0);
            gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 7;
            // The details scroll pane fills both directions, so it is the visible part that grows
            // when the dialog gets taller.
            gridBagConstraints7.gridwidth = 8;
            gridBagConstraints7.fill = GridBagConstraints.BOTH;
            gridBagConstraints7.insets = new Insets(0, 0, 3, 0);
            gridBagConstraints7.weighty = 2;
            gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.gridwidth = 3;
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.anchor = GridBagConstraints.CENTER;
            gridBagConstraints8.insets = new Insets(0, 0, 3, 0);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.insets = new Insets(0, 0, 1, 0);
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridwidth = 1;
            gridBagConstraints3n = new GridBagConstraints();
            gridBagConstraints3n.gridx = 1;
            gridBagConstraints3n.gridwidth = 1;
            gridBagConstraints3n.gridy = 1;
            gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridy = 3;
            // lockLabel is assigned here, before the getLockPanel call at the end of this block
            // adds it to lockPanel; that call has to stay after this assignment.
            lockLabel = new IFLabel();
            lockLabel.setText("Gesperrt bis");
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridy = 8;
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            leftPanel.setLayout(new GridBagLayout());
            // GridBagLayout places each component by its constraints, not by the order of the add
            // calls, so reordering these adds moves nothing on screen.
            leftPanel.add(getValorNumberLabel(), gridBagConstraints);
            leftPanel.add(getLeftIntermediatePanel(), gridBagConstraints5);
            leftPanel.add(getDetailsLabel(), gridBagConstraints6);
            leftPanel.add(getDetailsScrollPane(), gridBagConstraints7);
            leftPanel.add(getBuySellDatePanel(), gridBagConstraints8);

            leftPanel.add(getAdvancedSearchButton(), gridBagConstraints3n);
            leftPanel.add(getValorNumberField(), gridBagConstraints2);
            leftPanel.add(getBuySellLabelPanel(), gridBagConstraints9);
            leftPanel.add(getLockPanel(), gridBagConstraints1);
            }
        return leftPanel;
        }

    /**
     * This method initializes topRightPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getTopRightPanel()
        {
        if (topRightPanel == null)
            {
            GridBagConstraints gridBagConstraints;
            GridBagConstraints gridBagConstraints2;
            GridBagConstraints gridBagConstraints3;
            GridBagConstraints gridBagConstraints4;
            GridBagConstraints gridBagConstraints5;
            GridBagConstraints gridBagConstraints6;
            GridBagConstraints gridBagConstraints7;
            GridBagConstraints gridBagConstraints8;
            GridBagConstraints gridBagConstraints9;
            GridBagConstraints gridBagConstraints1;

            // Rows in this panel: 1 holds the piece-count label, the mutations button in column 1,
            // the piece-count field and the "Stk" unit; 2 holds the unit-value label over columns
            // 0 to 1 and its field; 3 holds the exchange-rate label and field; 4 holds the fill
            // panel that takes the spare height. No component uses row 0.
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints3.gridy = 1;
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            topRightPanel.setLayout(new GridBagLayout());
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 4, 4);
            // getTopRightPanel() returns the field assigned a few lines above, so this label lands
            // in the same panel as the later topRightPanel.add calls.
            getTopRightPanel().add(getFaceValueLabel(), gridBagConstraints);
            gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
            // The input fields in column 2 carry weightx 1, so extra width widens the fields while
            // the labels and unit keep their preferred size.
            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.gridy = 2;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
            topRightPanel.add(getUnitValueLabel(), gridBagConstraints4);
            topRightPanel.add(getFaceValueField(), gridBagConstraints5);
            gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 3;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(0, 4, 4, 0);
            topRightPanel.add(getUnitValueField(), gridBagConstraints6);
            gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.weighty = 1.0D;
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.insets = new Insets(4, 4, 4, 4);
            topRightPanel.add(getPieceUnitLabel(), gridBagConstraints7);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.gridy = 3;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.insets = new Insets(0, 0, 4, 0);
            topRightPanel.add(getRightFillPanel(), gridBagConstraints8);
            topRightPanel.add(getExchangeRateLabel(), gridBagConstraints1);
            topRightPanel.add(getExchangeRateField(), gridBagConstraints9);

            // The mutations button shares row 1 with the piece-count label, anchored east in
            // column 1 so it sits directly before the piece-count field.
            topRightPanel.add(getMutationsButton(), gridBagConstraints2);
            }
        return topRightPanel;
        }

    /**
     * This method initializes rightPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRightPanel()
        {
        if (rightPanel == null)
            {
            GridBagConstraints gridBagConstraints;
            GridBagConstraints gridBagConstraints1;
            GridBagConstraints gridBagConstraints2;
            GridBagConstraints gridBagConstraints3;
            GridBagConstraints gridBagConstraints4;
            GridBagConstraints gridBagConstraints5;
            GridBagConstraints gridBagConstraints6;
            GridBagConstraints gridBagConstraints7;
            GridBagConstraints gridBagConstraints8;
            GridBagConstraints gridBagConstraints9;

            // Rows in this panel: 0 holds topRightPanel across four columns and takes the spare
            // space; 2 holds the tax value label, field and CHF label; 3 holds the gross income
            // label, the dividends button in column 1, the field, the CHF label and the converter
            // in column 4; 4 holds the two-line settlement caption and the yes/no radio panel.
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 3;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.insets = new Insets(0, 4, 4, 0);
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new GridBagLayout());
            rightPanel.add(getTaxValueCurrencyLabel(), gridBagConstraints2);
            getRightPanel().add(getTaxValueLabel(), gridBagConstraints3);
            gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 3;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
            rightPanel.add(getTaxValueField(), gridBagConstraints4);
            getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints5);
            gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 3;
            gridBagConstraints7.gridy = 3;
            gridBagConstraints7.insets = new Insets(0, 4, 4, 0);
            rightPanel.add(getGrossIncomeField(), gridBagConstraints6);
            gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
            rightPanel.add(getGrossIncomeCurrencyLabel(), gridBagConstraints7);
            getRightPanel().add(getSettlementLabelPanel(), gridBagConstraints8);
            gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.insets = new Insets(2, 0, 0, 0);
            // topRightPanel gets both weights 1, so extra height and width in the right half go
            // into it, and its own fill panel then absorbs the extra height.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 4;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            // The 6-pixel bottom inset separates the top block from the tax value row.
            gridBagConstraints.insets = new Insets(0, 0, 6, 0);
            rightPanel.add(getSettlementRadioPanel(), gridBagConstraints9);
            rightPanel.add(getTopRightPanel(), gridBagConstraints);

            rightPanel.add(getDividendsButton(), gridBagConstraints1);
            // the currency converter of a foreign position's gross return, beside its field
            ConvertButton converter = new ConvertButton();
            converter.setModelId("ReturnCHFButton");
            // This full GridBagConstraints constructor sets gridx 4, gridy 3, width and height 1,
            // both weights 0, anchor WEST and fill NONE, plus insets of 4 pixels left and bottom
            // and no padding. That places the converter right of the CHF label in column 3 of the
            // gross income row.
            rightPanel.add(converter, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new java.awt.Insets(0, 4, 4, 0), 0, 0));
            }
        return rightPanel;
        }

    /**
     * This method initializes rightFillPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRightFillPanel()
        {
        if (rightFillPanel == null)
            {
            // With a null layout and no children, this panel only takes up the space its GridBag
            // cell in topRightPanel gives it.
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
    private IFIntegerField getTaxValueField()
        {
        if (taxValueField == null)
            {
            taxValueField = new IFIntegerField();
            taxValueField.setName("SteuerwertField");
            // setEditable(false) keeps the user from typing into this field. checkMandatoryFields
            // does not look at it, and buildLayout gives it bigLimitChecker and NaN as its empty
            // value.
            taxValueField.setEditable(false);
            taxValueField.setColumns(8);
            taxValueField.setModelId("TaxableCHF");
            taxValueField.setUpdateMode(3);
            }
        return taxValueField;
        }

    /**
     * This method initializes taxValueLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getTaxValueLabel()
        {
        if (taxValueLabel == null)
            {
            taxValueLabel = new IFLabel();
            taxValueLabel.setName("SteuerwertLabel");
            taxValueLabel.setText("Steuerwert");
            }
        return taxValueLabel;
        }

    /**
     * This method initializes settlementLabel1
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getSettlementLabel1()
        {
        if (settlementLabel1 == null)
            {
            // First half of the hyphenated caption; getSettlementLabelPanel places it in the upper
            // of its two grid rows.
            settlementLabel1 = new IFLabel();
            settlementLabel1.setName("Verrechnungslabel1");
            settlementLabel1.setText("Verrechnungs-");
            }
        return settlementLabel1;
        }

    /**
     * This method initializes settlementLabel2
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getSettlementLabel2()
        {
        if (settlementLabel2 == null)
            {
            // Second half of the caption, placed in the lower grid row below settlementLabel1.
            settlementLabel2 = new IFLabel();
            settlementLabel2.setName("Verrechnungslabel2");
            settlementLabel2.setText("steuerabzug");
            }
        return settlementLabel2;
        }

    /**
     * This method initializes settlementRadioPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getSettlementRadioPanel()
        {
        if (settlementRadioPanel == null)
            {
            GridBagConstraints gridBagConstraints;
            GridBagConstraints gridBagConstraints1;

            // The value type, model id and update mode are set on the panel rather than on the two
            // buttons inside it.
            settlementRadioPanel = new IFRadioPanel();
            settlementRadioPanel.setName("VerrechnungsRadioButtons");
            settlementRadioPanel.setValueType(1);
            settlementRadioPanel.setModelId("Rubrik");
            settlementRadioPanel.setUpdateMode(3);
            settlementRadioPanel.setLayout(new GridBagLayout());
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 4, 0, 0);
            getSettlementRadioPanel().add(getNoButton(), gridBagConstraints);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
            // weightx 1 on the yes button sends spare width to its right, so both buttons stay
            // packed at the left; NORTHWEST keeps them at the top of the cell.
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
            getSettlementRadioPanel().add(getYesButton(), gridBagConstraints1);
            }

        return settlementRadioPanel;
        }

    /**
     * This method initializes leftIntermediatePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLeftIntermediatePanel()
        {
        if (leftIntermediatePanel == null)
            {
            leftIntermediatePanel = new JPanel();
            leftIntermediatePanel.setName("ZwischenPanelLinks");
            leftIntermediatePanel.setLayout(new GridBagLayout());
            }
        return leftIntermediatePanel;
        }

    /**
     * This method initializes this
     */
    private void buildLayout()
        {
        GridBagConstraints gridBagConstraints;
        GridBagConstraints gridBagConstraints1;

        // Names the panel and installs the GridBagLayout that replaces any layout given to a
        // constructor; setSize gives a starting size of 662 by 314 pixels.
        this.setName("WVManuellSubKonti");
        this.setLayout(new GridBagLayout());
        this.setSize(662, 314);
        // The right panel goes to column 1, spanning seven rows, with a 12-pixel left gap, and the
        // left panel goes to column 0. Both have weightx 1, so spare width is split evenly: 100
        // extra pixels give 50 to each side.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        this.add(getRightPanel(), gridBagConstraints);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        this.add(getLeftPanel(), gridBagConstraints1);

        // The checkers and NaN empty values are set last and rely on the getters: these two getter
        // calls guarantee both fields exist before taxValueField and grossIncomeField are read
        // directly on the next lines.
        getTaxValueField().setValueChecker(WVNotToSmallChecker.bigLimitChecker);
        getGrossIncomeField().setValueChecker(WVNotToSmallChecker.smallLimitChecker);
        taxValueField.setEmptyValue(Double.NaN);
        grossIncomeField.setEmptyValue(Double.NaN);

        }

    public void onModelChanged()
        {
        // Each call subscribes this panel to the "IsKurslistenValor" element of the current model;
        // valueChanged then uses that element's value to enable or disable the dividends button.
        getModel().findElement("IsKurslistenValor").addValueChangedListener(this);

        }

    public void valueChanged(ValueChangedEvent evt)
        {
        ValueModel valueContainer;

        // Looks the element up again instead of caching it and compares it by reference with the
        // event source, so events from any other source are ignored.
        valueContainer = getModel().findElement("IsKurslistenValor");

        if (valueContainer == evt.getSource())
            {
            // The button is enabled only when the current value equals Boolean.TRUE; false, null
            // or any non-Boolean value disables it.
            getDividendsButton().setEnabled(new Boolean(true).equals(valueContainer.getCurrentValue()));
            }
        }

    /**
     * This method initializes advancedSearchButton
     * 
     * @return com.calbetra.steuer.wv.CommandButton
     */
    private CommandButton getAdvancedSearchButton()
        {
        if (advancedSearchButton == null)
            {
            // Sits in column 1 of leftPanel's row 1, beside the valor number field, and is
            // identified by the action command "SEARCH".
            advancedSearchButton = new CommandButton();
            advancedSearchButton.setText("Erweiterte Suche");
            advancedSearchButton.setActionCommand("SEARCH");
            }
        return advancedSearchButton;
        }

    /**
     * This method initializes dividendsButton
     * 
     * @return com.calbetra.steuersznp2009.dialogs.wertschriften.WVZoomCommandButton
     */
    private WVZoomCommandButton getDividendsButton()
        {
        if (dividendsButton == null)
            {
            // Placed in column 1 of rightPanel's gross income row; valueChanged toggles its
            // enabled state from the "IsKurslistenValor" element.
            dividendsButton = new WVZoomCommandButton();
            dividendsButton.setIconSize(0);
            dividendsButton.setActionCommand("DIVIDENDS");
            }
        return dividendsButton;
        }

    /**
     * This method initializes mutationsButton
     * 
     * @return com.calbetra.steuersznp2009.dialogs.wertschriften.WVZoomCommandButton
     */
    private WVZoomCommandButton getMutationsButton()
        {
        if (mutationsButton == null)
            {
            // Placed in column 1 of topRightPanel's piece-count row, anchored east, under the
            // action command "MUTATIONS".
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
    private IFDateField getLockDateField()
        {
        if (lockDateField == null)
            {
            // Both the component name and the model id are "Sperrfrist". In lockPanel it sits at
            // column 5 with horizontal fill, so it takes the width its weight assigns.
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
    private IFCheckBox getEmployeeSharesCheckBox()
        {
        if (employeeSharesCheckBox == null)
            {
            // Placed first in lockPanel, at column 0 with no weight, so it keeps its preferred
            // width at the left edge.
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
    private IFPanel getLockPanel()
        {
        if (lockPanel == null)
            {
            GridBagConstraints gridBagConstraints;
            GridBagConstraints gridBagConstraints1;
            GridBagConstraints gridBagConstraints5n;

            // All three components share row 3 at columns 0, 4 and 5, and columns 1 to 3 hold
            // nothing, so they take no width. The label and the date field both have weightx 1, so
            // they split the spare width while the label stays anchored east against the date
            // field.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridx = 5;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 4;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints5n = new GridBagConstraints();
            gridBagConstraints5n.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints5n.gridy = 3;
            gridBagConstraints5n.gridwidth = 1;
            gridBagConstraints5n.gridx = 0;
            lockPanel = new IFPanel();
            lockPanel.setLayout(new GridBagLayout());
            lockPanel.add(getEmployeeSharesCheckBox(), gridBagConstraints5n);
            lockPanel.add(lockLabel, gridBagConstraints1);
            lockPanel.add(getLockDateField(), gridBagConstraints);
            }
        return lockPanel;
        }

    /**
     * This method initializes buySellLabelPanel
     * 
     * @return com.calbetra.swing.IFPanel
     */
    private IFPanel getBuySellLabelPanel()
        {
        if (buySellLabelPanel == null)
            {
            GridLayout gridLayout;

            // Uses the same one-row, 4-pixel-gap grid as buySellDatePanel, so the two labels split
            // their width the same way the two date fields do; null constraints are passed because
            // GridLayout needs none.
            gridLayout = new GridLayout();
            gridLayout.setRows(1);
            gridLayout.setHgap(4);
            buySellLabelPanel = new IFPanel();
            buySellLabelPanel.setLayout(gridLayout);
            buySellLabelPanel.add(getBuyLabel(), null);
            buySellLabelPanel.add(getSellLabel(), null);
            }
        return buySellLabelPanel;
        }

    public String getEndLabelText()
        {
        // Returns the sell label's current text, "Verkaufsdatum" unless something has changed it,
        // so callers can name the sell date field in their messages.
        return getSellLabel().getText();
        }

    public void focusEndField()
        {
        // Moves keyboard focus straight to the sell date field, the same field whose label text
        // getEndLabelText returns.
        getSellDateField().grabFocus();
        }
    }
