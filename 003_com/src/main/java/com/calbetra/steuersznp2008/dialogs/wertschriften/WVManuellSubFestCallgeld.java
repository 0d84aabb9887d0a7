/*
 * Builds a Swing input panel of labelled date, interest-rate, free-text, amount and yes/no fields,
 * each data field tagged with a model id string. Every component is created lazily by its own
 * getter and cached in a field. The constructors call initialize(), which pulls the whole
 * component tree into existence through getRightPanel() and getLeftPanel() and then attaches input
 * verifiers and empty values to two integer fields. validateRequiredFields() checks three fields
 * for null and lists the missing ones in a single alert. onModelChanged() subscribes the panel to
 * the model element "IsKurslistenValor", and valueChanged() turns that element's Boolean value
 * into the enabled state of the dividends button.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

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
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Part of the Manual-WertschriftenDialog
 *
 */
public class WVManuellSubFestCallgeld extends IFPanel implements WVManuellSubIfc, ValueChangedListener {

    /**
     * Each component field stays null until its getter first runs; the getter then builds and
     * configures the component once and returns that same instance on later calls, so a component
     * added to a layout and read again in validateRequiredFields() or initialize() is the same
     * object. Code outside the getters should only read a field after its getter has run.
     */
    private IFDateField purchaseDateField = null;
    private IFIntegerField grossIncomeField = null;
    private IFLabel grossIncomeLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField endDateField = null;
    private IFRadioButton noRadioButton = null;
    private IFRadioButton yesRadioButton = null;
    private JLabel chfLabel1 = null;
    private JLabel chfLabel2 = null;
    private JPanel offsetPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFIntegerField taxValueField = null;
    private IFLabel taxValueLabel = null;
    private IFLabel offsetLabel1 = null;
    private IFLabel offsetLabel2 = null;
    private IFRadioPanel offsetRadioPanel = null;
    private JPanel leftIntermediatePanel = null;
    private JPanel rightPanel = null;
    private JPanel bottomRightPanel = null;
    private JPanel leftPanel = null;
    private JLabel percentLabel = null;
    private IFPlaceholderPanel placeholderPanel = null;
    private IFFloatField courseValueField = null;
    private IFLabel courseValueLabel = null;
    private IFFloatField nominalValueField = null;
    private IFLabel nominalValueLabel = null;
    private JPanel filler = null;
    private IFFloatField interestRateField = null;
    private JLabel interestRateLabel = null;
    private JPanel dateFieldsPanel = null;
    private JPanel dateLabelsPanel = null;
    private JLabel startLabel = null;
    private JLabel endLabel = null;
    private IFFloatField exchangeRateField = null;
    private IFLabel exchangeRateLabel = null;
    private JPanel spacerPanel = null;
    /**
     * Its enabled state is driven only by valueChanged(); nothing in this panel sets it before the
     * first event arrives, so it starts in whatever state the button has after construction.
     */
    private WVZoomCommandButton dividendsButton = null;

    /**
     * No-Arg constructor
     */
    public WVManuellSubFestCallgeld() {
        // initialize() must run after the superclass constructor, because it adds children to this
        // panel and replaces the layout with its own GridBagLayout.
        super();
        initialize();
    }

    /**
     * @param layout
     */
    public WVManuellSubFestCallgeld(LayoutManager layout) {
        // The layout passed in reaches the superclass, but initialize() then calls setLayout with
        // a new GridBagLayout on this panel.
        super(layout);
        initialize();
    }

    /**
     * @param layout
     * @param isDoubleBuffered
     */
    public WVManuellSubFestCallgeld(LayoutManager layout,
            boolean isDoubleBuffered) {
        // Same sequence as the other constructors: superclass setup first, then initialize()
        // builds the components and replaces the layout.
        super(layout, isDoubleBuffered);
        initialize();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubIfc#checkRequiredFields()
     */
    public boolean validateRequiredFields() {
        // ok starts true and is cleared by any missing field; all three checks always run, so the
        // message collects every missing field rather than stopping at the first.
        boolean ok = true;
        // Each missing field appends a new line with a dash and its label text. For example, with
        // the end date and the details both null, the alert shows the header followed by "-
        // Verfalls-/Verkaufsdatum" and "- Titel und Bankname".
        String msg = "Für diese Vermögensart sind folgende obligatorischen Felder\n"
                + "noch nicht ausgefüllt:";
        // Only a null value counts as missing; the purchase date, amounts and rates other than the
        // interest rate are not checked here.
        if (getEndDateField().getValue() == null) {
            // The message reuses the label's current text, so renaming a label also changes what
            // this validation reports.
            msg += "\n- " + getEndLabel().getText();
            ok = false;
        }
        if (getInterestRateField().getValue() == null) {
            msg += "\n- " + getInterestRateLabel().getText();
            ok = false;
        }
        if (getDetailsField().getValue() == null) {
            msg += "\n- " + getDetailsLabel().getText();
            ok = false;
        }
        // The alert is shown only on failure, parented to the enclosing dialog; on success nothing
        // is displayed and true is returned.
        if (!ok) {
            Alert.showInfo(getParentDialog(), msg);
        }
        // The caller receives false whenever at least one of the three required fields is null,
        // after the user has already been informed.
        return ok;
    }

    /**
     * This method initializes purchaseDateField
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getPurchaseDateField() {
        // Created on first call and placed by getDateFieldsPanel() into the left cell under the
        // start label.
        if (purchaseDateField == null) {
            purchaseDateField = new IFDateField();
            purchaseDateField.setName("AnfangField");
            // The field carries model id "Buy"; the end date field uses "Sell", and the two
            // together form the date pair in the left panel.
            purchaseDateField.setModelId("Buy");
            purchaseDateField.setUpdateMode(3);
        }
        return purchaseDateField;
    }

    /**
     * Label for the purchase date; getDateLabelsPanel() places it directly above the purchase date
     * field.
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
     * This method initializes grossIncomeField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGrossIncomeField() {
        // Integer field for gross income; initialize() later gives it the HUNDRED_LIMIT_CHECKER
        // verifier and NaN as its empty value, so this getter must have run before those lines.
        if (grossIncomeField == null) {
            grossIncomeField = new IFIntegerField();
            grossIncomeField.setName("BruttoertragField");
            grossIncomeField.setUpdateMode(3);
            grossIncomeField.setModelId("ReturnCHF");
            // Eight columns match the other amount fields on the right side, which keeps their
            // preferred widths equal.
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
        // Multi-line text field whose null value makes validateRequiredFields() report the details
        // label as missing.
        if (detailsField == null) {
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            // Line wrap with word wrap style breaks long text at word boundaries, which works
            // together with the scroll pane that never shows a horizontal scroll bar.
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            // Thirty columns and two rows set the preferred size of the text area inside its
            // scroll pane.
            detailsField.setColumns(30);
            detailsField.setFocusTraversalOnTab(true);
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
        // Its text is both shown above the details scroll pane and inserted into the
        // missing-fields message.
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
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
        // Required field: validateRequiredFields() reports it when its value is null.
        if (endDateField == null) {
            endDateField = new IFDateField();
            endDateField.setName("EndeField");
            endDateField.setModelId("Sell");
            endDateField.setUpdateMode(3);
        }
        return endDateField;
    }

    /**
     * Label for the end date; its text appears in the validation message when the end date is
     * missing.
     */
    private JLabel getEndLabel() {
        if (endLabel == null) {
            endLabel = new JLabel();
            endLabel.setName("EndeLabel");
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
        // Exchange rate field laid out in row 3 of the top-right panel next to its label.
        if (exchangeRateField == null) {
            exchangeRateField = new IFFloatField();
            exchangeRateField.setName("FremdwaehrungskursField");
            // Up to six fraction digits, more than the three of the course value or the four of
            // the interest rate.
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
        // Sits in column 0 of the top-right panel, left of the exchange rate field.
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
        // First button added to the offset radio panel.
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
        // Second button added to the offset radio panel, after the No button.
        if (yesRadioButton == null) {
            yesRadioButton = new IFRadioButton();
            yesRadioButton.setName("IFRadioButton2");
            yesRadioButton.setText("Ja");
        }
        return yesRadioButton;
    }

    /**
     * This method initializes chfLabel1
     *
     * @return javax.swing.JLabel
     */
    private JLabel getChfLabel1() {
        // CHF unit label placed in column 3 of the right panel's gross-income row, right of the
        // gross income field.
        if (chfLabel1 == null) {
            chfLabel1 = new JLabel();
            chfLabel1.setName("JLabel");
            chfLabel1.setText("CHF");
        }
        return chfLabel1;
    }

    /**
     * Placed in column 2 of the top-right panel's second row, directly right of the course value
     * field.
     */
    private JLabel getPercentLabel() {
        if (percentLabel == null) {
            percentLabel = new JLabel();
            percentLabel.setName("JLabel2");
            // The two trailing spaces add extra width after the percent sign.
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
        // CHF unit label placed in column 3 of the right panel's tax-value row.
        if (chfLabel2 == null) {
            chfLabel2 = new JLabel();
            chfLabel2.setName("JLabel5");
            chfLabel2.setText("CHF");
        }
        return chfLabel2;
    }

    /**
     * This method initializes dateLabelsPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDateLabelsPanel() {
        // Start and end labels sit side by side in a one-row grid that mirrors
        // getDateFieldsPanel(), so each label lines up over its date field.
        if (dateLabelsPanel == null) {
            dateLabelsPanel = new JPanel();
            dateLabelsPanel.setName("JPanel");
            // The layout must stay identical to createDateFieldsLayout(); a different gap or
            // column count would shift the labels off their fields.
            dateLabelsPanel.setLayout(createDateLabelsLayout());
            // GridLayout fills cells in add order and ignores the name passed here for placement,
            // so the start label lands in the left cell and the end label in the right.
            dateLabelsPanel.add(getStartLabel(), getStartLabel().getName());
            dateLabelsPanel.add(getEndLabel(), getEndLabel().getName());
        }
        return dateLabelsPanel;
    }

    /**
     * This method initializes placeholderPanel
     *
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getPlaceholderPanel() {
        // Placed in the left intermediate panel to the right of the interest rate field, taking
        // the remaining width and height of that row.
        if (placeholderPanel == null) {
            placeholderPanel = new IFPlaceholderPanel();
            placeholderPanel.setName("JPanel1");
            placeholderPanel.setLayout(null);
            // Calling getInterestRateField() here creates the rate field if needed, so this panel
            // and getLeftIntermediatePanel() can be built in either order and still share the same
            // field instance.
            placeholderPanel.setReferenceComponent(getInterestRateField());
        }
        return placeholderPanel;
    }

    /**
     * This method initializes dateFieldsPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDateFieldsPanel() {
        // The purchase and end date fields share a one-row grid with a 4-pixel gap, matching the
        // label row above.
        if (dateFieldsPanel == null) {
            dateFieldsPanel = new JPanel();
            dateFieldsPanel.setName("JPanel2");
            dateFieldsPanel.setLayout(createDateFieldsLayout());
            // Add order decides the cells: purchase date left, end date right, in step with the
            // labels' order in getDateLabelsPanel().
            dateFieldsPanel.add(getPurchaseDateField(), getPurchaseDateField()
                    .getName());
            dateFieldsPanel.add(getEndDateField(), getEndDateField().getName());
        }
        return dateFieldsPanel;
    }

    /**
     * This method initializes offsetPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOffsetPanel() {
        // Stacks the two halves of the offset caption on top of each other in column 0 of the
        // right panel's last row.
        if (offsetPanel == null) {
            offsetPanel = new JPanel();
            offsetPanel.setName("JPanel3");
            // With two rows and zero columns, GridLayout derives the column count from the child
            // count: (2 + 2 - 1) / 2 = 1 column, so the two labels appear one above the other.
            offsetPanel.setLayout(createOffsetLayout());
            offsetPanel.add(getOffsetLabel1(), getOffsetLabel1().getName());
            offsetPanel.add(getOffsetLabel2(), getOffsetLabel2().getName());
        }
        return offsetPanel;
    }

    /**
     * The no-argument GridLayout starts as one row with zero columns; setRows(2) switches it to
     * two rows, letting the column count follow from the number of children.
     */
    private GridLayout createOffsetLayout() {
        GridLayout g = null;
        g = new GridLayout();
        g.setRows(2);
        return g;
    }

    /**
     * One row, two columns, 4-pixel horizontal gap, kept equal to createDateFieldsLayout() so the
     * label row and field row align.
     */
    private GridLayout createDateLabelsLayout() {
        GridLayout g = new GridLayout(1, 2);
        g.setHgap(4);
        return g;
    }

    /**
     * Must stay equal to createDateLabelsLayout(); each is a fresh instance because a container
     * needs its own layout object.
     */
    private GridLayout createDateFieldsLayout() {
        GridLayout g = new GridLayout(1, 2);
        g.setHgap(4);
        return g;
    }

    /**
     * This method initializes detailsScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getDetailsScrollPane() {
        // Wraps the details text area; with no horizontal scroll bar, long lines are wrapped by
        // the text area instead of scrolling sideways.
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            detailsScrollPane
                    .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            // Calling getDetailsField() here creates the text area on first use, so the scroll
            // pane and the validation code refer to the same instance.
            detailsScrollPane.setViewportView(getDetailsField());
        }
        return detailsScrollPane;
    }

    /**
     * This method initializes courseValueField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getCourseValueField() {
        // Course value field in row 2 of the top-right panel, followed by the percent label in
        // column 2.
        if (courseValueField == null) {
            courseValueField = new IFFloatField();
            courseValueField.setName("KurswertField");
            courseValueField.setColumns(8);
            courseValueField.setUpdateMode(3);
            courseValueField.setModelId("UnitTaxable");
            // Up to three fraction digits, between the nominal field's zero and the exchange
            // rate's six.
            courseValueField.setMaximumFractionDigits(3);
        }
        return courseValueField;
    }

    /**
     * This method initializes courseValueLabel
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getCourseValueLabel() {
        if (courseValueLabel == null) {
            courseValueLabel = new IFLabel();
            courseValueLabel.setName("KurswertLabel");
            courseValueLabel.setText("Kurswert");
        }
        return courseValueLabel;
    }

    /**
     * This method initializes nominalValueField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getNominalValueField() {
        // Nominal value field in row 1 of the top-right panel.
        if (nominalValueField == null) {
            nominalValueField = new IFFloatField();
            nominalValueField.setName("NennwertField");
            // Minimum and maximum fraction digits are both zero, so the field is configured for
            // whole numbers only.
            nominalValueField.setMinimumFractionDigits(0);
            nominalValueField.setMaximumFractionDigits(0);
            nominalValueField.setUpdateMode(3);
            nominalValueField.setModelId("Amount");
            nominalValueField.setColumns(8);
        }
        return nominalValueField;
    }

    /**
     * This method initializes nominalValueLabel
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getNominalValueLabel() {
        if (nominalValueLabel == null) {
            nominalValueLabel = new IFLabel();
            nominalValueLabel.setName("NennwertLabel");
            nominalValueLabel.setText("Nennwert");
        }
        return nominalValueLabel;
    }

    /**
     * This method initializes leftPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getLeftPanel() {
        // Builds the left column as a GridBag of rows: row 1 spacer, row 2 date labels, row 3 date
        // fields, row 4 interest-rate panel, row 5 details label, row 6 details scroll pane.
        if (leftPanel == null) {
            // These constraints are created before the panel but used last, for the spacer in
            // column 1 of row 1 with horizontal fill and no weight.
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridy = 1;
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            leftPanel.setLayout(new GridBagLayout());
            // The interest-rate panel and the details scroll pane both get weighty 2, so spare
            // height is split evenly between them; with 100 spare pixels each row receives 50 and
            // the other rows keep their preferred height.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weighty = 2.0D;
            gridBagConstraints.insets = new Insets(0, 0, 3, 0);
            // The 3-pixel bottom inset separates the interest-rate block from the details label
            // below.
            leftPanel.add(getLeftIntermediatePanel(), gridBagConstraints);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 5;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(0, 0, 1, 0);
            // weightx 1 on this row lets the left column absorb spare width; the label spans two
            // columns like the rows around it.
            leftPanel.add(getDetailsLabel(), gridBagConstraints1);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 6;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weighty = 2.0;
            // The scroll pane fills both directions, so it grows with the row's share of spare
            // height.
            leftPanel.add(getDetailsScrollPane(), gridBagConstraints2);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(0, 0, 3, 0);
            // The date fields start at column 0 and span two columns, with a 3-pixel gap below
            // before the interest-rate block.
            leftPanel.add(getDateFieldsPanel(), gridBagConstraints3);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new Insets(3, 0, 1, 0);
            // The date labels start at column 1 while the date fields below start at column 0;
            // both span two columns, and a 3-pixel top inset separates the labels from the spacer
            // row.
            leftPanel.add(getDateLabelsPanel(), gridBagConstraints4);
            // Added last with the constraints created at the top of the method.
            leftPanel.add(getSpacerPanel(), gridBagConstraints11);
        }
        return leftPanel;
    }

    /**
     * This method initializes bottomRightPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTopRightPanel() {
        // Lays out label and field pairs in three rows: nominal value in row 1, course value with
        // percent label in row 2, exchange rate in row 3, and a filler in row 4 that absorbs spare
        // space.
        if (bottomRightPanel == null) {
            bottomRightPanel = new JPanel();
            bottomRightPanel.setName("PanelObenRechts");
            bottomRightPanel.setLayout(new GridBagLayout());
            // Constraint objects are declared apart from where they are used; gridBagConstraints13
            // and 12 place the nominal and course value fields, 15 and 14 their labels, 2 the
            // percent label, 8 the filler, and 6 and 7 the exchange-rate pair.
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 1;
            gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.gridwidth = 1;
            gridBagConstraints15.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 2;
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.gridwidth = 1;
            gridBagConstraints14.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 1;
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 2;
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.insets = new Insets(0, 0, 4, 0);
            // Labels go in column 0 with a 4-pixel right inset as the gap to their fields.
            bottomRightPanel.add(getNominalValueLabel(), gridBagConstraints15);
            bottomRightPanel.add(getCourseValueLabel(), gridBagConstraints14);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 4, 4, 0);
            // Field columns use weightx 1, so spare width goes to the fields, not the labels.
            bottomRightPanel.add(getNominalValueField(), gridBagConstraints13);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.weighty = 1.0D;
            gridBagConstraints8.gridwidth = 3;
            gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
            // Course value field in column 1 of row 2, directly left of the percent label.
            bottomRightPanel.add(getCourseValueField(), gridBagConstraints12);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridwidth = 1;
            gridBagConstraints6.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 3;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.insets = new Insets(0, 0, 4, 0);
            // No fill and a 4-pixel left inset keep the percent sign at its natural size right
            // after the field.
            bottomRightPanel.add(getPercentLabel(), gridBagConstraints2);
            // The filler spans all three columns with weight 1 in both directions, taking all
            // spare space so rows 1 to 3 stay packed at the top-left.
            bottomRightPanel.add(getFiller(), gridBagConstraints8);
            // Exchange-rate label and field complete row 3, placed after the filler in add order
            // but above it in the grid.
            bottomRightPanel.add(getExchangeRateLabel(), gridBagConstraints6);
            bottomRightPanel.add(getExchangeRateField(), gridBagConstraints7);
        }
        return bottomRightPanel;
    }

    /**
     * This method initializes rightPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getRightPanel() {
        // Builds the right column: the top-right panel in row 0, tax value in row 2, gross income
        // in row 3 and the offset caption with its radio buttons in row 4; column 3 holds the CHF
        // units.
        if (rightPanel == null) {
            // Used last, to place the dividends button in column 1 of row 3, between the gross
            // income label and its field.
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 3;
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new GridBagLayout());
            // The CHF label for the tax value sits in column 3 with a 4-pixel left inset after the
            // field.
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 3;
            gridBagConstraints25.gridy = 2;
            gridBagConstraints25.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 0;
            gridBagConstraints24.gridy = 2;
            gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints24.anchor = GridBagConstraints.WEST;
            gridBagConstraints24.insets = new Insets(0, 0, 4, 4);
            // Each row puts its label in column 0 and its field in column 2, leaving column 1 for
            // the dividends button.
            rightPanel.add(getChfLabel2(), gridBagConstraints25);
            rightPanel.add(getTaxValueLabel(), gridBagConstraints24);
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 2;
            gridBagConstraints23.gridy = 2;
            gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.weightx = 1.0;
            gridBagConstraints23.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 3;
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.insets = new Insets(0, 0, 4, 4);
            // The tax value field is read-only here; its value is displayed, not typed.
            rightPanel.add(getTaxValueField(), gridBagConstraints23);
            rightPanel.add(getGrossIncomeLabel(), gridBagConstraints22);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 2;
            gridBagConstraints21.gridy = 3;
            gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.weightx = 1.0;
            gridBagConstraints21.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 3;
            gridBagConstraints20.gridy = 3;
            gridBagConstraints20.insets = new Insets(0, 4, 4, 0);
            // Gross income field in column 2 of row 3 with weightx 1, sharing spare width with the
            // tax value field above.
            rightPanel.add(getGrossIncomeField(), gridBagConstraints21);
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 4;
            gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.insets = new Insets(0, 0, 0, 4);
            // gridBagConstraints20 puts the second CHF label in column 3 of the gross-income row.
            rightPanel.add(getChfLabel1(), gridBagConstraints20);
            // The stacked offset caption occupies column 0 of row 4, with no bottom inset since it
            // is the last row.
            rightPanel.add(getOffsetPanel(), gridBagConstraints17);
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 2;
            gridBagConstraints26.gridy = 4;
            gridBagConstraints26.gridwidth = 2;
            gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints26.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints26.weightx = 1.0D;
            gridBagConstraints26.insets = new Insets(2, 0, 0, 0);
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 0;
            gridBagConstraints27.gridy = 0;
            gridBagConstraints27.gridwidth = 4;
            gridBagConstraints27.fill = GridBagConstraints.BOTH;
            gridBagConstraints27.weightx = 1.0D;
            gridBagConstraints27.weighty = 1.0D;
            gridBagConstraints27.insets = new Insets(0, 0, 6, 0);
            // The radio panel starts at column 2 and spans two columns, anchored north-west with a
            // 2-pixel top inset to line up with the caption's first line.
            rightPanel.add(getOffsetRadioPanel(), gridBagConstraints26);
            // The top-right panel spans all four columns and is the only child with weighty, so it
            // receives all spare height while rows 2 to 4 stay at their preferred size at the
            // bottom.
            rightPanel.add(getTopRightPanel(), gridBagConstraints27);
            // The dividends button is added last, after everything else in this panel has been
            // created.
            rightPanel.add(getDividendsButton(), gridBagConstraints7);
        }
        return rightPanel;
    }

    /**
     * This method initializes filler
     *
     * @return javax.swing.JPanel
     */
    private JPanel getFiller() {
        // Empty panel with no layout, used only as the space-absorbing cell in row 4 of the
        // top-right panel.
        if (filler == null) {
            filler = new JPanel();
            filler.setName("RechtsFuellPanel");
            filler.setLayout(null);
        }
        return filler;
    }

    /**
     * This method initializes taxValueField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTaxValueField() {
        // Integer field for the tax value; initialize() gives it the THOUSAND_LIMIT_CHECKER
        // verifier and NaN as its empty value.
        if (taxValueField == null) {
            taxValueField = new IFIntegerField();
            taxValueField.setName("SteuerwertField");
            // Not editable, so the user cannot type into it.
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
        // Label in column 0 of the right panel's tax-value row.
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
        // Upper half of the two-line offset caption stacked by getOffsetPanel().
        if (offsetLabel1 == null) {
            offsetLabel1 = new IFLabel();
            offsetLabel1.setName("Verrechnungslabel1");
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
        // Lower half of the offset caption, added second so it appears below the first.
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
        // Holds the No and Yes buttons side by side and carries model id "Rubrik" for the selected
        // choice.
        if (offsetRadioPanel == null) {
            offsetRadioPanel = new IFRadioPanel();
            offsetRadioPanel.setName("VerrechnungsRadioButtons");
            // The default index refers to a position among the buttons added below, so it must be
            // kept in step with their add order.
            offsetRadioPanel.setDefaultIndex(1);
            offsetRadioPanel.setLayout(new GridBagLayout());
            offsetRadioPanel.setUpdateMode(3);
            offsetRadioPanel.setModelId("Rubrik");
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints11.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 1;
            gridBagConstraints31.gridy = 0;
            gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints31.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints31.weightx = 1.0;
            gridBagConstraints31.insets = new Insets(0, 4, 0, 0);
            // No goes in column 0 at its natural width; Yes goes in column 1 with weightx 1,
            // taking the spare width so both buttons stay at the left edge.
            offsetRadioPanel.add(getNoRadioButton(), gridBagConstraints11);
            offsetRadioPanel.add(getYesRadioButton(), gridBagConstraints31);
        }
        return offsetRadioPanel;
    }

    /**
     * This method initializes interestRateField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getInterestRateField() {
        // Required field: a null value makes validateRequiredFields() report the interest rate
        // label; this same instance also serves as the placeholder panel's reference component.
        if (interestRateField == null) {
            interestRateField = new IFFloatField();
            interestRateField.setName("ZinssatzField");
            // Minimum and maximum fraction digits are both four, so the field is configured for
            // exactly four decimals.
            interestRateField.setMinimumFractionDigits(4);
            interestRateField.setMaximumFractionDigits(4);
            interestRateField.setModelId("Interest");
            interestRateField.setUpdateMode(3);
            // The rate is left-aligned, unlike the default alignment used for the other numeric
            // fields.
            interestRateField.setHorizontalAlignment(SwingConstants.LEFT);
        }
        return interestRateField;
    }

    /**
     * This method initializes interestRateLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getInterestRateLabel() {
        // Its text is reused in the missing-fields message of validateRequiredFields().
        if (interestRateLabel == null) {
            interestRateLabel = new JLabel();
            interestRateLabel.setName("ZinssatzLabel");
            interestRateLabel.setText("Zinssatz");
        }
        return interestRateLabel;
    }

    /**
     * This method initializes leftIntermediatePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getLeftIntermediatePanel() {
        // Arranges the interest rate label across the top row and, below it, the rate field on the
        // left with the placeholder panel filling the rest.
        if (leftIntermediatePanel == null) {
            leftIntermediatePanel = new JPanel();
            leftIntermediatePanel.setName("ZwischenPanelLinks");
            leftIntermediatePanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.insets = new Insets(0, 0, 1, 0);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 1;
            gridBagConstraints30.gridy = 1;
            gridBagConstraints30.fill = GridBagConstraints.BOTH;
            gridBagConstraints30.weightx = 1.0;
            gridBagConstraints30.weighty = 1.0;
            // The label spans both columns so it sits above both the field and the placeholder.
            leftIntermediatePanel.add(getInterestRateLabel(),
                    gridBagConstraints9);
            leftIntermediatePanel
                    .add(getInterestRateField(), gridBagConstraints10);
            // The placeholder has weight 1 in both directions and fills both ways, so it takes the
            // spare space of this panel beside the field.
            leftIntermediatePanel.add(getPlaceholderPanel(),
                    gridBagConstraints30);
        }
        return leftIntermediatePanel;
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        // Builds this panel's two columns: the left panel at column 0 and the right panel at
        // column 1 spanning seven rows with a 12-pixel left inset; both have weightx 1, so spare
        // width is split evenly.
        setName("WVManuellSubKonti");
        setLayout(new GridBagLayout());
        // Sets an initial size of 573 by 314 pixels.
        setSize(573, 314);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.gridheight = 7;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 1.0D;
        gridBagConstraints5.weighty = 1.0D;
        gridBagConstraints5.insets = new Insets(0, 12, 0, 0);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        // Adding the right panel first creates, through its getters, the tax value and gross
        // income fields that the direct field accesses below rely on.
        add(getRightPanel(), gridBagConstraints5);
        add(getLeftPanel(), gridBagConstraints6);
        // Input verifiers are set after the fields exist and are consulted by Swing before focus
        // leaves the field.
        getTaxValueField().setInputVerifier(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
        getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
        // These direct field reads only work because the getters above have already created the
        // fields; moving these lines before them would throw a NullPointerException.
        taxValueField.setEmptyValue(Double.NaN);
        grossIncomeField.setEmptyValue(Double.NaN);
    }

    /**
     * Callback-Methode
     */
    public void onModelChanged() {
        // Looks up the model element by name in the current model and registers this panel as its
        // listener so later changes reach valueChanged().
        ValueModel isKurslistenContainer = getModel().findElement(
                "IsKurslistenValor");
        isKurslistenContainer.addValueChangedListener(this);
    }

    /**
     * Callback-Methode
     */
    public void valueChanged(ValueChangedEvent event) {
        // The element is looked up again on each event so the identity check below compares
        // against the current model's element.
        ValueModel isKurslistenContainer = getModel().findElement(
                "IsKurslistenValor");
        // Events from any other source are ignored; the comparison is by reference, not equality.
        if (isKurslistenContainer == event.getSource()) {
            // The button is enabled only when the current value equals Boolean TRUE; a null,
            // Boolean FALSE or any other object disables it, so a value of FALSE yields
            // setEnabled(false).
            getDividendsButton().setEnabled(
                    new Boolean(true).equals(isKurslistenContainer.getCurrentValue()));
        }
    }

    /**
     * This method initializes spacerPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerPanel() {
        // Empty GridBag panel placed in row 1, column 1 of the left panel with horizontal fill,
        // above the date labels.
        if (spacerPanel == null) {
            spacerPanel = new JPanel();
            spacerPanel.setLayout(new GridBagLayout());
        }
        return spacerPanel;
    }

    /**
     * This method initializes dividendsButton
     *
     * @return WVZoomCommandButton
     */
    private WVZoomCommandButton getDividendsButton() {
        // Created once and placed in the right panel between the gross income label and field;
        // valueChanged() toggles its enabled state.
        if (dividendsButton == null) {
            dividendsButton = new WVZoomCommandButton();
            dividendsButton.setIconSize(0);
            // The action command "DIVIDENDS" is the string that action listeners on this button
            // receive from the action event.
            dividendsButton.setActionCommand("DIVIDENDS");
        }
        return dividendsButton;
    }
}
