/*
 * Builds a Swing form for entering one security position by hand. The left column holds the
 * number, the start and end dates, the interest rate and the title/bank text. The right column
 * holds face value, price, exchange rate, tax value, gross return and a yes/no choice. Each
 * component is created by its private getter on first call and cached in its field, and composite
 * getters pull in their children, so initialize() builds the whole tree through getLeftPanel and
 * getRightPanel. Input fields are bound to model entries by setModelId strings, and
 * validateRequiredFields reports three of them when empty. onModelChanged needs an attached model
 * holding "IsKurslistenValor", so that valueChanged can switch the dividends button on and off.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * The panel registers itself as the value listener, so valueChanged receives events from the model
 * entry it subscribed to and checks the source before acting.
 */
public class WVManuellSubKassenObligationen extends IFPanel implements WVManuellSubIfc, ValueChangedListener {
    /**
     * Every component field starts null and is set only inside its matching getter, which creates
     * and configures the component once; other code should call the getter unless the getter is
     * known to have run already.
     */
    private IFDateField startDateField = null;

    private IFIntegerField grossReturnField = null;

    private IFLabel grossReturnLabel = null;

    private IFTextArea detailsField = null;

    private JLabel detailsLabel = null;

    private IFDateField endDateField = null;

    private IFRadioButton noRadioButton = null;

    private IFRadioButton yesRadioButton = null;

    private JLabel chfLabel = null;

    private JLabel chfLabel2 = null;

    private JPanel offsetPanel = null;

    private JScrollPane scrollPane = null;

    private IFTextField numberField = null;

    private JLabel numberLabel = null;

    private IFIntegerField taxValueField = null;

    private IFLabel taxValueLabel = null;

    private IFLabel offsetLabel1 = null;

    private IFLabel offsetLabel2 = null;

    private IFRadioPanel offsetRadioPanel = null;

    private JPanel intermediateLeftPanel = null;

    private JPanel rightPanel = null;

    private JPanel topRightPanel = null;

    private JPanel leftPanel = null;

    private JLabel percentLabel = null;

    private IFPlaceholderPanel interestPlaceholderPanel = null;

    private IFFloatField priceField = null;

    private IFLabel priceLabel = null;

    private IFFloatField faceValueField = null;

    private IFLabel faceValueLabel = null;

    private JPanel rightFillPanel = null;

    private IFFloatField interestField = null;

    private JLabel interestLabel = null;

    private JPanel dateRangePanel = null;

    private JPanel dateLabelPanel = null;

    private JLabel startLabel = null;

    private JLabel endLabel = null;

    private IFFloatField exchangeRateField = null;

    private IFLabel exchangeRateLabel = null;

    private JPanel numberPanel = null;

    private CommandButton searchButton = null;

    /**
     * Its enabled state is switched by valueChanged from the IsKurslistenValor model entry; before
     * the first such event it keeps whatever state the button is created with.
     */
    private WVZoomCommandButton dividendsButton = null;

    private WVZoomCommandButton mutationsButton = null;

    /**
     * This is the default constructor
     */
    public WVManuellSubKassenObligationen() {
        super();
        // initialize() runs after the superclass constructor so the panel exists before child
        // components and layout are set on it.
        initialize();
    }

    /**
     * Creates the panel with the given layout manager
     */
    public WVManuellSubKassenObligationen(LayoutManager layoutManager) {
        super(layoutManager);
        // initialize() calls setLayout with a new GridBagLayout, so the layout manager passed here
        // is replaced as soon as construction finishes.
        initialize();
    }

    /**
     * Creates the panel with the given layout manager and buffering strategy
     */
    public WVManuellSubKassenObligationen(LayoutManager layoutManager, boolean isDoubleBuffered) {
        super(layoutManager, isDoubleBuffered);
        // Only the double-buffering flag outlasts construction; the given layout manager is
        // replaced by the GridBagLayout that initialize() installs.
        initialize();
    }

    /**
     * Checks the end date, interest rate and title/bank text, the three entries treated as
     * mandatory, and returns false if any is null after telling the user which ones are missing.
     * Only a null value counts as missing; a field that holds some value passes, whatever that
     * value is.
     */
    public boolean validateRequiredFields() {
        boolean isValid = true;
        // The header is extended by one line per missing field, in the fixed order end date,
        // interest, details. Example: with end date and interest empty, the text becomes the
        // header followed by "\n- Verfalls-/Verkaufsdatum\n- Zinssatz".
        String message = "Für diese Vermögensart sind folgende obligatorischen Felder\n"
                + "noch nicht ausgefüllt:";
        
        if (getEndDateField().getValue() == null) {
        	isValid = false;
        	// The visible label text is used, so the message names each field exactly as the user
        	// sees it; changing a label's text changes this message too.
        	message += "\n- " + getEndLabel().getText();
        }
        if (getInterestField().getValue() == null) {
        	isValid = false;
        	message += "\n- " + getInterestLabel().getText();
        }
        if (getDetailsField().getValue() == null) {
        	isValid = false;
        	message += "\n- " + getDetailsLabel().getText();
        }
        // The info alert appears only when at least one field is missing; a complete form returns
        // true with no dialog.
        if (!isValid) {
        	Alert.showInfo(getParentDialog(), message);
        }
        return isValid;
    }

    /**
     * This method initializes startDateField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getStartDateField() {
        // The component is created on the first call only; later calls return the same instance,
        // so the configuration below runs once per panel.
        if (startDateField == null) {
            startDateField = new IFDateField();
            startDateField.setName("AnfangField");
            // The start date is bound to the "Buy" model entry, while the end date uses "Sell";
            // only the end date is checked by validateRequiredFields.
            startDateField.setModelId("Buy");
            startDateField.setUpdateMode(3);
        }
        return startDateField;
    }

    /**
     * This method initializes startLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getStartLabel() {
        if (startLabel == null) {
            startLabel = new JLabel();
            startLabel.setName("AnfangLabel");
            startLabel.setText("Kaufdatum/Emission");
        }
        return startLabel;
    }

    /**
     * This method initializes grossReturnField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGrossReturnField() {
        if (grossReturnField == null) {
            grossReturnField = new IFIntegerField();
            grossReturnField.setName("BruttoertragField");
            grossReturnField.setUpdateMode(3);
            // Bound to "ReturnCHF"; initialize() attaches a value checker to this field and sets
            // its empty value to NaN.
            grossReturnField.setModelId("ReturnCHF");
            grossReturnField.setColumns(8);
        }
        return grossReturnField;
    }

    /**
     * This method initializes grossReturnLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getGrossReturnLabel() {
        if (grossReturnLabel == null) {
            grossReturnLabel = new IFLabel();
            grossReturnLabel.setName("BruttoertragLabel");
            // Shown next to the gross return field in row 3 of rightPanel, with a CHF label after
            // the field.
            grossReturnLabel.setText("Bruttoerträge");
        }
        return grossReturnLabel;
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
            // Word-wrapping keeps long titles inside the visible width, which suits the scroll
            // pane that never shows a horizontal scrollbar.
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setTabTransfersFocus(true);
            detailsField.setRows(2);
            detailsField.setUpdateMode(3);
            // Bound to "ValorInfo"; a null value here is reported as missing by
            // validateRequiredFields.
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
            // This text appears both above the details area and, when the area is empty, in the
            // missing-fields message.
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
        if (endDateField == null) {
            endDateField = new IFDateField();
            endDateField.setName("EndeField");
            // Bound to "Sell"; this is the one date field that validateRequiredFields treats as
            // mandatory.
            endDateField.setModelId("Sell");
            endDateField.setUpdateMode(3);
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
            // Besides labelling the end date, this text is the line added to the validation
            // message when the end date is null.
            endLabel.setText("Verfalls-/Verkaufsdatum");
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
            // Allows up to six fraction digits for the rate, more than the price field's three.
            exchangeRateField.setMaximumFractionDigits(6);
            exchangeRateField.setUpdateMode(3);
            // Bound to the "ConversionFactor" model entry; the label text calls it the foreign
            // exchange rate.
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
     * This method initializes noRadioButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNoRadioButton() {
        if (noRadioButton == null) {
            noRadioButton = new IFRadioButton();
            // The name is only a component name; which button is selected, and what reaches the
            // model, is handled by offsetRadioPanel, which holds both buttons.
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
        if (yesRadioButton == null) {
            yesRadioButton = new IFRadioButton();
            yesRadioButton.setName("IFRadioButton2");
            // Placed in column 1 of offsetRadioPanel, to the right of the "Nein" button.
            yesRadioButton.setText("Ja");
        }
        return yesRadioButton;
    }

    /**
     * This method initializes chfLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getChfLabel() {
        if (chfLabel == null) {
            chfLabel = new JLabel();
            // A separate CHF label exists for each row because a Swing component can sit in only
            // one place; this one follows the gross return field in row 3.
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
            // The trailing spaces pad the percent sign so it is not flush against the right edge
            // of topRightPanel.
            percentLabel.setText("%  ");
        }
        return percentLabel;
    }

    /**
     * This method initializes chfLabel2
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getChfLabel2() {
        if (chfLabel2 == null) {
            chfLabel2 = new JLabel();
            chfLabel2.setName("JLabel5");
            // This second CHF label follows the tax value field in row 2 of rightPanel.
            chfLabel2.setText("CHF");
        }
        return chfLabel2;
    }

    /**
     * This method initializes dateLabelPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDateLabelPanel() {
        if (dateLabelPanel == null) {
            dateLabelPanel = new JPanel();
            dateLabelPanel.setName("JPanel");
            // The field is assigned before the calls to getDateLabelPanel() below, so those nested
            // calls return this same instance instead of recursing again.
            dateLabelPanel.setLayout(getDateLabelLayout());
            // GridLayout ignores the name passed as constraint and fills cells in add order, so
            // the start label takes the left cell and the end label the right.
            getDateLabelPanel().add(getStartLabel(), getStartLabel().getName());
            getDateLabelPanel().add(getEndLabel(), getEndLabel().getName());
        }
        return dateLabelPanel;
    }

    /**
     * This method initializes interestPlaceholderPanel
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getInterestPlaceholderPanel() {
        if (interestPlaceholderPanel == null) {
            interestPlaceholderPanel = new IFPlaceholderPanel();
            interestPlaceholderPanel.setName("JPanel1");
            // With a null layout the placeholder does no automatic layout; it receives the
            // interest field through setComponent, and the same field is also added directly to
            // intermediateLeftPanel.
            interestPlaceholderPanel.setLayout(null);
            interestPlaceholderPanel.setComponent(getInterestField());
        }
        return interestPlaceholderPanel;
    }

    /**
     * This method initializes dateRangePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDateRangePanel() {
        if (dateRangePanel == null) {
            dateRangePanel = new JPanel();
            dateRangePanel.setName("JPanel2");
            // The layout is built freshly by getDateRangeLayout, with the same one-row, two-column
            // grid and 4-pixel gap as the label panel above it.
            dateRangePanel.setLayout(getDateRangeLayout());
            // As with the labels, GridLayout places by add order, so the start date comes first
            // and the end date second, matching the label order.
            getDateRangePanel().add(getStartDateField(), getStartDateField().getName());
            getDateRangePanel().add(getEndDateField(), getEndDateField().getName());
        }
        return dateRangePanel;
    }

    /**
     * This method creates the layout of dateRangePanel
     * 
     * @return java.awt.GridLayout
     */
    private GridLayout getDateRangeLayout() {
        // A new layout object is returned on every call; getDateRangePanel calls it once, when the
        // panel is first created.
        GridLayout gridLayout = null;
        gridLayout = new GridLayout(1, 2);
        gridLayout.setHgap(4);
        return gridLayout;
    }

    /**
     * This method initializes offsetPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getOffsetPanel() {
        if (offsetPanel == null) {
            offsetPanel = new JPanel();
            offsetPanel.setName("JPanel3");
            // A two-row layout stacks the two label halves on top of each other beside the radio
            // buttons.
            offsetPanel.setLayout(getOffsetLayout());
            getOffsetPanel().add(getOffsetLabel1(), getOffsetLabel1().getName());
            // The two labels read "Verrechnungs-" and "steuerabzug", one hyphenated word split
            // over two lines to keep the column narrow.
            getOffsetPanel().add(getOffsetLabel2(), getOffsetLabel2().getName());
        }
        return offsetPanel;
    }

    /**
     * This method creates the layout of offsetPanel
     * 
     * @return java.awt.GridLayout
     */
    private GridLayout getOffsetLayout() {
        GridLayout gridLayout = null;
        // GridLayout() starts with 1 row and 0 columns; with rows set to 2 and columns left at 0,
        // two components give two rows in a single column.
        gridLayout = new GridLayout();
        gridLayout.setRows(2);
        return gridLayout;
    }

    /**
     * This method creates the layout of dateLabelPanel
     * 
     * @return java.awt.GridLayout
     */
    private GridLayout getDateLabelLayout() {
        // The same grid and gap as getDateRangeLayout, so labels and date fields are split into
        // cells the same way.
        GridLayout gridLayout = null;
        gridLayout = new GridLayout(1, 2);
        gridLayout.setHgap(4);
        return gridLayout;
    }

    /**
     * This method initializes scrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setName("JScrollPane1");
            // Horizontal scrolling is turned off because the details area wraps its lines; only
            // vertical scrolling is possible.
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            // getScrollPane() here returns the instance just assigned above, so the details area
            // becomes the view of this same scroll pane.
            getScrollPane().setViewportView(getDetailsField());
        }
        return scrollPane;
    }

    /**
     * This method initializes priceField
     * 
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getPriceField() {
        if (priceField == null) {
            priceField = new IFFloatField();
            priceField.setName("KurswertField");
            priceField.setColumns(8);
            priceField.setUpdateMode(3);
            // Bound to "UnitTaxable" and shown with up to three fraction digits; the percent label
            // sits directly after it in topRightPanel.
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
     * This method initializes faceValueField
     * 
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getFaceValueField() {
        if (faceValueField == null) {
            faceValueField = new IFFloatField();
            faceValueField.setName("NennwertField");
            // Setting both minimum and maximum fraction digits to 0 makes the face value a whole
            // number with no decimal part.
            faceValueField.setMinimumFractionDigits(0);
            faceValueField.setMaximumFractionDigits(0);
            faceValueField.setUpdateMode(3);
            // Bound to the "Amount" model entry.
            faceValueField.setModelId("Amount");
            faceValueField.setColumns(8);
        }
        return faceValueField;
    }

    /**
     * This method initializes faceValueLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getFaceValueLabel() {
        if (faceValueLabel == null) {
            faceValueLabel = new IFLabel();
            faceValueLabel.setName("NennwertLabel");
            faceValueLabel.setText("Nennwert");
        }
        return faceValueLabel;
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
            // Bound to "ValorNumber"; it shares a row with the "Erweiterte Suche" button inside
            // numberPanel.
            numberField.setModelId("ValorNumber");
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
        if (leftPanel == null) {
            // These constraints, column 1 row 1 with horizontal fill, are made first but used only
            // at the end, to add numberPanel.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 1;
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            // Rows in this panel: 0 number label, 1 number panel, 2 date labels, 3 date fields, 4
            // interest area, 5 details label, 6 details scroll pane.
            leftPanel.setLayout(new GridBagLayout());
            {
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 0;
                gridBagConstraints1.gridy = 0;
                gridBagConstraints1.gridwidth = 2;
                gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
                gridBagConstraints1.weightx = 1;
                gridBagConstraints1.insets = new Insets(0, 0, 1, 0);
                // getLeftPanel() already returns the assigned leftPanel here, so the label joins
                // this panel and no second panel is built.
                getLeftPanel().add(getNumberLabel(), gridBagConstraints1);
            }
            {
                GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
                gridBagConstraints11.gridx = 0;
                gridBagConstraints11.gridy = 4;
                gridBagConstraints11.gridwidth = 2;
                gridBagConstraints11.fill = GridBagConstraints.BOTH;
                // Rows 4 and 6 both have weighty 2 and the other rows 0, so extra height is split
                // evenly between them; for example, 40 spare pixels give 20 to the interest area
                // and 20 to the details.
                gridBagConstraints11.weighty = 2;
                gridBagConstraints11.insets = new Insets(0, 0, 3, 0);
                // The interest label, field and placeholder are grouped in their own sub-panel, so
                // their two-column split does not disturb this panel's grid.
                getLeftPanel().add(getIntermediateLeftPanel(), gridBagConstraints11);
            }
            {
                GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
                gridBagConstraints12.gridx = 0;
                gridBagConstraints12.gridy = 5;
                gridBagConstraints12.gridwidth = 2;
                gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints12.weightx = 1;
                gridBagConstraints12.insets = new Insets(0, 0, 1, 0);
                // A 1-pixel bottom inset keeps the label close to the text area below it.
                getLeftPanel().add(getDetailsLabel(), gridBagConstraints12);
            }
            {
                GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
                gridBagConstraints13.gridx = 0;
                gridBagConstraints13.gridy = 6;
                gridBagConstraints13.gridwidth = 2;
                gridBagConstraints13.fill = GridBagConstraints.BOTH;
                gridBagConstraints13.weighty = 2;
                // BOTH fill lets the scroll pane, and with it the details area, grow in both
                // directions within its share of the height.
                getLeftPanel().add(getScrollPane(), gridBagConstraints13);
            }
            {
                GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
                gridBagConstraints14.gridx = 0;
                gridBagConstraints14.gridy = 3;
                gridBagConstraints14.gridwidth = 2;
                gridBagConstraints14.fill = GridBagConstraints.BOTH;
                gridBagConstraints14.weightx = 1;
                gridBagConstraints14.insets = new Insets(0, 0, 3, 0);
                // Row 3 holds the date fields directly under the date labels of row 2.
                getLeftPanel().add(getDateRangePanel(), gridBagConstraints14);
            }
            {
                GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
                gridBagConstraints15.gridx = 1;
                gridBagConstraints15.gridy = 2;
                gridBagConstraints15.gridwidth = 2;
                gridBagConstraints15.fill = GridBagConstraints.BOTH;
                gridBagConstraints15.weightx = 1;
                gridBagConstraints15.insets = new Insets(3, 0, 1, 0);
                // The 3-pixel top inset separates the date labels from the number row above.
                getLeftPanel().add(getDateLabelPanel(), gridBagConstraints15);
            }
            // leftPanel and getLeftPanel() are the same instance here; numberPanel goes into row 1
            // with the constraints made at the top of this method.
            leftPanel.add(getNumberPanel(), gridBagConstraints);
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
            // These constraints place the mutations button at column 1 of row 1, on the face value
            // row, anchored east; they are used at the end of this block.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints5.anchor = GridBagConstraints.EAST;
            gridBagConstraints5.gridy = 1;
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            // Rows here: 1 face value, 2 price with percent sign, 3 exchange rate, 4 an empty fill
            // panel; column 0 holds labels and column 2 the fields.
            topRightPanel.setLayout(new GridBagLayout());
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 0, 4, 4);
                getTopRightPanel().add(getFaceValueLabel(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 0;
                gridBagConstraints1.gridy = 2;
                gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints1.gridwidth = 2;
                gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
                getTopRightPanel().add(getPriceLabel(), gridBagConstraints1);
            }
            {
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 2;
                gridBagConstraints2.gridy = 1;
                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.anchor = GridBagConstraints.WEST;
                gridBagConstraints2.weightx = 1;
                gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
                // weightx 1 with horizontal fill lets the field take the spare width of its row.
                getTopRightPanel().add(getFaceValueField(), gridBagConstraints2);
            }
            {
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 2;
                gridBagConstraints3.gridy = 2;
                gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints3.weightx = 1;
                gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
                getTopRightPanel().add(getPriceField(), gridBagConstraints3);
            }
            {
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 3;
                gridBagConstraints4.gridy = 2;
                gridBagConstraints4.anchor = GridBagConstraints.WEST;
                gridBagConstraints4.insets = new Insets(0, 4, 4, 0);
                // The percent sign sits in column 3, right after the price field, which sets it
                // apart as a percentage.
                getTopRightPanel().add(getPercentLabel(), gridBagConstraints4);
            }
            {
                GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
                gridBagConstraints6.gridx = 0;
                gridBagConstraints6.gridy = 4;
                gridBagConstraints6.fill = GridBagConstraints.BOTH;
                gridBagConstraints6.weightx = 1;
                gridBagConstraints6.weighty = 1;
                gridBagConstraints6.gridwidth = 2;
                gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
                // The fill panel is the only child with weighty here, so all spare height goes to
                // row 4 and the rows above stay packed at the top.
                getTopRightPanel().add(getRightFillPanel(), gridBagConstraints6);
            }
            {
                GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
                gridBagConstraints7.gridx = 0;
                gridBagConstraints7.gridy = 3;
                gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints7.gridwidth = 2;
                gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
                getTopRightPanel().add(getExchangeRateLabel(), gridBagConstraints7);
            }
            {
                GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
                gridBagConstraints8.gridx = 2;
                gridBagConstraints8.gridy = 3;
                gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints8.weightx = 1;
                gridBagConstraints8.insets = new Insets(0, 0, 4, 0);
                getTopRightPanel().add(getExchangeRateField(), gridBagConstraints8);
            }
            // The mutations button occupies column 1 on the face value row, between the label in
            // column 0 and the field in column 2.
            topRightPanel.add(getMutationsButton(), gridBagConstraints5);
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
            // These constraints put the dividends button at column 1 row 3, between the gross
            // return label and field; they are used after all other children are added.
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 3;
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new GridBagLayout());
            {
                GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
                gridBagConstraints10.gridx = 3;
                gridBagConstraints10.gridy = 2;
                gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
                GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
                gridBagConstraints16.gridx = 0;
                gridBagConstraints16.gridy = 2;
                gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints16.anchor = GridBagConstraints.WEST;
                gridBagConstraints16.insets = new Insets(0, 0, 4, 4);
                // rightPanel and getRightPanel() are the same instance by now, so both ways of
                // adding target this panel.
                rightPanel.add(getChfLabel2(), gridBagConstraints10);
                getRightPanel().add(getTaxValueLabel(), gridBagConstraints16);
            }
            {
                GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
                gridBagConstraints111.gridx = 2;
                gridBagConstraints111.gridy = 2;
                gridBagConstraints111.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints111.anchor = GridBagConstraints.WEST;
                gridBagConstraints111.weightx = 1;
                gridBagConstraints111.insets = new Insets(0, 0, 4, 0);
                GridBagConstraints gridBagConstraints161 = new GridBagConstraints();
                gridBagConstraints161.gridx = 0;
                gridBagConstraints161.gridy = 3;
                gridBagConstraints161.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints161.anchor = GridBagConstraints.WEST;
                gridBagConstraints161.insets = new Insets(0, 0, 4, 4);
                // The tax value field is in column 2 with weightx 1, so it takes the spare width
                // while its CHF label in column 3 keeps its natural size.
                rightPanel.add(getTaxValueField(), gridBagConstraints111);
                getRightPanel().add(getGrossReturnLabel(), gridBagConstraints161);
            }
            {
                GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
                gridBagConstraints12.gridx = 2;
                gridBagConstraints12.gridy = 3;
                gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints12.anchor = GridBagConstraints.WEST;
                gridBagConstraints12.weightx = 1;
                gridBagConstraints12.insets = new Insets(0, 0, 4, 0);
                GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
                gridBagConstraints17.gridx = 3;
                gridBagConstraints17.gridy = 3;
                gridBagConstraints17.insets = new Insets(0, 4, 4, 0);
                // Gross return follows the same column scheme as tax value: label in column 0,
                // field in column 2, CHF in column 3.
                rightPanel.add(getGrossReturnField(), gridBagConstraints12);
                getRightPanel().add(getChfLabel(), gridBagConstraints17);
            }
            {
                GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
                gridBagConstraints13.gridx = 0;
                gridBagConstraints13.gridy = 4;
                gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints13.anchor = GridBagConstraints.WEST;
                gridBagConstraints13.insets = new Insets(0, 0, 0, 4);
                // No bottom inset here, unlike the rows above, because this is the last row of the
                // panel.
                getRightPanel().add(getOffsetPanel(), gridBagConstraints13);
            }
            {
                GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
                gridBagConstraints14.gridx = 2;
                gridBagConstraints14.gridy = 4;
                gridBagConstraints14.gridwidth = 2;
                gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
                // NORTHWEST keeps the radio buttons at the top of the row, level with the first of
                // the two stacked label lines.
                gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints14.weightx = 1;
                gridBagConstraints14.insets = new Insets(2, 0, 0, 0);
                getRightPanel().add(getOffsetRadioPanel(), gridBagConstraints14);
            }
            {
                GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
                gridBagConstraints15.gridx = 0;
                gridBagConstraints15.gridy = 0;
                gridBagConstraints15.gridwidth = 4;
                gridBagConstraints15.fill = GridBagConstraints.BOTH;
                gridBagConstraints15.weightx = 1;
                gridBagConstraints15.weighty = 1;
                gridBagConstraints15.insets = new Insets(0, 0, 6, 0);
                // The top-right block is the only child with weighty, so rightPanel gives it all
                // spare height, and it passes that on to its fill panel.
                getRightPanel().add(getTopRightPanel(), gridBagConstraints15);
            }
            // Added last, using the constraints made at the start of this method.
            rightPanel.add(getDividendsButton(), gridBagConstraints9);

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
            // The empty panel with no layout and no children only takes space, absorbing the
            // height in topRightPanel.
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
            // Not editable, so the tax value can be displayed but not typed in; initialize() also
            // attaches a value checker to it.
            taxValueField.setEditable(false);
            taxValueField.setUpdateMode(3);
            // Bound to the "TaxableCHF" model entry.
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
     * This method initializes offsetLabel1
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getOffsetLabel1() {
        if (offsetLabel1 == null) {
            offsetLabel1 = new IFLabel();
            offsetLabel1.setName("Verrechnungslabel1");
            // Paired with offsetLabel2 in the two-row offsetPanel.
            offsetLabel1.setText("Verrechnungs-");
        }
        return offsetLabel1;
    }

    /**
     * This method initializes offsetLabel2
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getOffsetLabel2() {
        if (offsetLabel2 == null) {
            offsetLabel2 = new IFLabel();
            offsetLabel2.setName("Verrechnungslabel2");
            offsetLabel2.setText("steuerabzug");
        }
        return offsetLabel2;
    }

    /**
     * This method initializes offsetRadioPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getOffsetRadioPanel() {
        if (offsetRadioPanel == null) {
            offsetRadioPanel = new IFRadioPanel();
            offsetRadioPanel.setName("VerrechnungsRadioButtons");
            // Besides the radio buttons, the radio panel carries the model binding to "Rubrik" for
            // this yes/no choice.
            offsetRadioPanel.setSelectionMode(1);
            offsetRadioPanel.setLayout(new GridBagLayout());
            offsetRadioPanel.setUpdateMode(3);
            offsetRadioPanel.setModelId("Rubrik");
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new Insets(0, 4, 0, 0);
                // "Nein" goes in column 0 at its natural width.
                getOffsetRadioPanel().add(getNoRadioButton(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 1;
                gridBagConstraints1.gridy = 0;
                gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints1.weightx = 1;
                gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
                // "Ja" goes in column 1 with weightx 1, so it takes any spare width and both
                // buttons stay at the left.
                getOffsetRadioPanel().add(getYesRadioButton(), gridBagConstraints1);
            }
        }
        return offsetRadioPanel;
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
            // Equal minimum and maximum of 4 fixes the interest rate at exactly four fraction
            // digits.
            interestField.setMinimumFractionDigits(4);
            interestField.setMaximumFractionDigits(4);
            // Bound to "Interest"; a null value is reported by validateRequiredFields under the
            // "Zinssatz" label.
            interestField.setModelId("Interest");
            interestField.setUpdateMode(3);
            // Left alignment puts the rate at the same left edge as the label above it.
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
            // This text is also the line shown in the validation message when the interest rate is
            // empty.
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
        if (intermediateLeftPanel == null) {
            intermediateLeftPanel = new JPanel();
            intermediateLeftPanel.setName("ZwischenPanelLinks");
            // Layout: the label spans both columns in row 0; row 1 holds the interest field in
            // column 0 and the placeholder panel in column 1.
            intermediateLeftPanel.setLayout(new GridBagLayout());
            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.weightx = 1;
                gridBagConstraints.insets = new Insets(0, 0, 1, 0);
                getIntermediateLeftPanel().add(getInterestLabel(), gridBagConstraints);
            }
            {
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 0;
                gridBagConstraints1.gridy = 1;
                gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints1.weightx = 1;
                gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
                // A 4-pixel right inset leaves a gap between the interest field and the
                // placeholder next to it.
                getIntermediateLeftPanel().add(getInterestField(), gridBagConstraints1);
            }
            {
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 1;
                gridBagConstraints2.gridy = 1;
                gridBagConstraints2.fill = GridBagConstraints.BOTH;
                gridBagConstraints2.weightx = 1;
                gridBagConstraints2.weighty = 1;
                // The placeholder has both weights set to 1 and BOTH fill, so it grows with the
                // sub-panel in both directions.
                getIntermediateLeftPanel().add(getInterestPlaceholderPanel(), gridBagConstraints2);
            }
        }
        return intermediateLeftPanel;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // The component name is set as it stands; it plays no part in the layout.
        setName("WVManuellSubKonti");
        {
            GridBagLayout gridBagLayout = new GridBagLayout();
            setLayout(gridBagLayout);
            // This only sets a starting size; once the panel is inside a container, the parent's
            // layout manager sets the real bounds.
            setSize(573, 314);
        }
        {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridheight = 7;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 1;
            // The 12-pixel left inset separates the right column from the left one.
            gridBagConstraints.insets = new Insets(0, 12, 0, 0);
            // Left and right panels both have weightx 1, so spare width is split evenly; for
            // example, 100 spare pixels give 50 to each column.
            add(getRightPanel(), gridBagConstraints);
        }
        {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weightx = 1;
            gridBagConstraints1.weighty = 1;
            // Building both columns here calls every component getter, so every field is created
            // by the time this block ends.
            add(getLeftPanel(), gridBagConstraints1);
        }
        // The checkers are attached after the panels are built, so the getters return the
        // instances already placed in rightPanel.
        getTaxValueField().setValueChecker(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
        getGrossReturnField().setValueChecker(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
        
        // Reset the cached values of the computed fields
        taxValueField.setEmptyValue(Double.NaN); 
        // The fields are read directly rather than through their getters; this works only because
        // the code above has already created them, and moving these lines earlier would throw a
        // NullPointerException.
        grossReturnField.setEmptyValue(Double.NaN);
        
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubIfc#onModelChanged()
     */
    public void onModelChanged() {
        // The model must already be set and must contain an "IsKurslistenValor" element; otherwise
        // findElement's result cannot receive the listener registration.
        ValueModel valorTypeContainer = getModel().findElement(
                "IsKurslistenValor");
        valorTypeContainer.addValueChangedListener(this);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.
     * ValueChangedEvent)
     */
    public void valueChanged(ValueChangedEvent event) {
        // The element is looked up again on each event, so only events from the element the
        // current model holds are acted on; events from any other source are ignored.
        ValueModel container = getModel()
                .findElement("IsKurslistenValor");
        if (container == event.getSource()) {
            // The button is enabled only when the current value equals Boolean.TRUE; null, false
            // or a value of another type, such as the string "true", disables it.
            getDividendsButton().setEnabled(new Boolean(true).equals(container.getCurrentValue()));
        }
    }

    /**
     * This method initializes numberPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getNumberPanel() {
        if (numberPanel == null) {
            // The search button sits in column 1 at its natural size, while the number field in
            // column 0 has weightx 1 and horizontal fill, so it takes the rest of the width.
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1;
            numberPanel = new JPanel();
            numberPanel.setLayout(new GridBagLayout());
            numberPanel.add(getNumberField(), gridBagConstraints2);
            numberPanel.add(getSearchButton(), gridBagConstraints3);
        }
        return numberPanel;
    }

    /**
     * This method initializes searchButton
     * 
     * @return com.calbetra.steuer.wv.CommandButton
     */
    private CommandButton getSearchButton() {
        if (searchButton == null) {
            searchButton = new CommandButton();
            searchButton.setText("Erweiterte Suche");
            // The action commands "SEARCH", "DIVIDENDS" and "MUTATIONS" tell the panel's three
            // command buttons apart.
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
        if (dividendsButton == null) {
            dividendsButton = new WVZoomCommandButton();
            dividendsButton.setIconSize(0);
            // Placed in rightPanel at column 1 row 3; valueChanged decides whether it is enabled.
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
        if (mutationsButton == null) {
            mutationsButton = new WVZoomCommandButton();
            mutationsButton.setIconSize(0);
            // Placed in topRightPanel on the face value row, anchored to the east edge of its
            // cell.
            mutationsButton.setActionCommand("MUTATIONS");
        }
        return mutationsButton;
    }
}
