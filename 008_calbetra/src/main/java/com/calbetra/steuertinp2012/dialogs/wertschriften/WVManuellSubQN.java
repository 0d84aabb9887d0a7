/*
 * Builds the manual-entry form for one security of a securities list, with a left column for its
 * identification, dates, quantity and description, and a right column for tax value, gross income
 * and the withholding-tax deduction choice. Each child component is created lazily by its own
 * getter and cached in a field. Every constructor runs initialize, which builds the whole tree by
 * calling the two column getters, so after construction every component in the layout exists; only
 * the accounting info action waits for its first use. validateInput checks the three required
 * inputs and lists every missing one in a single error dialog. The panel also listens to its own
 * two yes/no radio panels and opens an information message when the security is marked as
 * registered in the books while no withholding deduction is chosen.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.steuer.valorpayments.SearchButton;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Acts as its own InputValueListener: initialize registers it on the registered and deduction
 * radio panels, so changes on either panel call back into inputValueChanged.
 */
public class WVManuellSubQN extends IFPanel implements WVManuellSubIfc, InputValueListener {

    private static final long serialVersionUID = 8076463760012184419L;

    /**
     * Date input for the purchase; initialize gives it the same default year as the sale date
     * field.
     */
    private IFDateField purchaseDateField = null;

    /**
     * Editable gross income amount, shown in the right column next to a CHF caption.
     */
    private IFFloatField grossIncomeField = null;
    private IFLabel grossIncomeLabel = null;
    /**
     * Required free-text description of the company and security, wrapped in detailsScrollPane and
     * checked by validateInput.
     */
    private IFTextArea detailsField = null;

    private JLabel detailsLabel = null;

    private IFDateField saleDateField = null;

    /**
     * First option of the withholding-deduction radio panel; yesButton is the second.
     */
    private IFRadioButton noButton = null;

    private IFRadioButton yesButton = null;

    private JLabel chfLabel = null;

    private JLabel chfLabelRight = null;

    /**
     * Stacks the two deduction caption labels so that the long caption takes two lines.
     */
    private JPanel deductionPanel = null;

    private JScrollPane detailsScrollPane = null;

    private IFTextField numberField = null;

    private JLabel numberLabel = null;

    /**
     * Read-only integer tax value; it is the only input here made non-editable and the only one
     * given update mode 6, while every other bound input uses 3.
     */
    private IFIntegerField taxValueField = null;

    private IFLabel taxValueLabel = null;

    private IFLabel deductionLabel1 = null;

    private IFLabel deductionLabel2 = null;

    /**
     * Yes/no choice for the withholding deduction; its value is read as a Boolean in
     * inputValueChanged.
     */
    private IFRadioPanel deductionRadioPanel = null;

    /**
     * Empty panel that only takes up vertical space in the left column.
     */
    private JPanel intermediatePanelLeft = null;

    private JLabel yearLabel = null;

    private JPanel rightPanel = null;

    private JPanel topRightPanel = null;

    private JPanel leftPanel = null;

    private IFFloatField taxableValueField = null;

    private IFLabel taxableValueLabel = null;

    private IFFloatField quantityField = null;

    private IFLabel quantityLabel = null;

    /**
     * Empty panel whose only job is to stretch and push the right column's inputs down.
     */
    private JPanel rightFillerPanel = null;

    private JPanel dateFieldsPanel = null;

    private JPanel dateLabelsPanel = null;

    private JLabel purchaseDateLabel = null;

    private JLabel saleDateLabel = null;

    private SearchButton searchButton = null;

    private IFPanel numberPanel = null;

    private JPanel quantityPanel = null;

    private JPanel valuePanel = null;

    /**
     * Yes/no choice for registered in the books; validateInput requires a value and
     * inputValueChanged reads it as a Boolean.
     */
    private IFRadioPanel registeredRadioPanel = null;

    private IFRadioButton registeredNoButton = null;

    private IFRadioButton registeredYesButton = null;
    /**
     * Has no lazy getter: it is created only inside getRegisteredPanel, and validateInput reads
     * the field directly, so it stays null until initialize has built the left column.
     */
    private JLabel registeredLabel = null;
    private IFInfoButton infoButton = null;
    private JPanel registeredPanel = null;
    private JPanel topLeftPanel = null;
    /**
     * Opened by the info button beside the registered question; its text explains both answers.
     */
    private IFCustomInfoAction unqualifiedInfoAction = null;
    /**
     * Created only on the first change that meets the condition in inputValueChanged, never during
     * initialize.
     */
    private IFCustomInfoAction accountingInfoAction = null;

    /**
     * This is the default constructor
     */
    public WVManuellSubQN() {
        // initialize must follow super because it adds children and sets the layout on the panel
        // that super has just set up.
        super();
        initialize();
    }

    /**
     * @param layout
     */
    public WVManuellSubQN(LayoutManager layout) {
        // The layout passed in is replaced by the GridBagLayout that initialize sets, so it is in
        // effect only until initialize runs.
        super(layout);
        initialize();
    }

    /**
     * @param layout
     * @param isDoubleBuffered
     */
    public WVManuellSubQN(LayoutManager layout, boolean isDoubleBuffered) {
        // As with the other constructors, initialize replaces the given layout; only the
        // double-buffering flag carries through.
        super(layout, isDoubleBuffered);
        initialize();
    }

    /**
     * @see com.calbetra.steuertinp2012.dialogs.wertschriften.WVManuellSubIfc#validateInput()
     */
    public boolean validateInput() {
        // Starts true and turns false on any missing value; every check runs regardless, so the
        // message lists all missing inputs at once rather than only the first.
        boolean result = true;
        // Header of the error message; each missing input appends a newline, a dash and the text
        // of that input's caption.
        String errorMessage = "Per questo tipo di titolo si deve \ninserire il/i seguente/i dato/i:";

        // Example: with quantity and registered both empty but a description entered, the message
        // becomes the header plus two lines, one per caption, one dialog appears and the method
        // returns false.
        if (getQuantityField().getValue() == null) {
            errorMessage += "\n- " + getQuantityLabel().getText();
            result = false;
        }
        // The description area is marked mandatory, but it is this null check on its value that
        // actually blocks the entry.
        if (getDetailsField().getValue() == null) {
            errorMessage += "\n- " + getDetailsLabel().getText();
            result = false;
        }
        // Reads the registeredLabel field without a getter, which relies on initialize having
        // already created it through getTopLeftPanel and getRegisteredPanel.
        if (getRegisteredRadioPanel().getValue() == null) {
        	errorMessage += "\n- " + registeredLabel.getText();
            result = false;
        }
        // The dialog is shown only when something is missing and is parented to the dialog that
        // contains this panel.
        if (!result) 
        	Alert.showErrorDialog(getParentDialog(), errorMessage);
        
        return result;
    }

    /**
     * This method initializes purchaseDateField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getPurchaseDateField() {
        // Created on the first call and cached; later calls return the same instance, so the
        // layout code and any later reader work on one component.
        if (purchaseDateField == null) {
            purchaseDateField = new IFDateField();
            purchaseDateField.setName("AnfangField"); //$NON-NLS-1$
            purchaseDateField.setModelId("Buy"); //$NON-NLS-1$
            purchaseDateField.setUpdateMode(3);
            // Purchase and sale date fields get identical settings apart from name and model id,
            // so they size the same way in their shared two-cell grid.
            purchaseDateField.setColumns(0);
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
            // Any Throwable raised while building the label is logged by logError instead of
            // propagating, so a failure here leaves the getter returning whatever the field holds,
            // possibly null.
            try {
                purchaseDateLabel = new JLabel();
                purchaseDateLabel.setName("AnfangLabel"); //$NON-NLS-1$
                purchaseDateLabel.setText("Data acquisto"); //$NON-NLS-1$
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return purchaseDateLabel;
    }

    /**
     * This method initializes grossIncomeField
     * 
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getGrossIncomeField() {
        if (grossIncomeField == null) {
            grossIncomeField = new IFFloatField();
            grossIncomeField.setName("BruttoertragField"); //$NON-NLS-1$
            grossIncomeField.setModelId("ReturnCHF"); //$NON-NLS-1$
            grossIncomeField.setUpdateMode(3);
            // Eight columns matches the other numeric inputs in the right column, which keeps the
            // value fields the same preferred width.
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
            grossIncomeLabel.setName("BruttoertragLabel"); //$NON-NLS-1$
            grossIncomeLabel.setText("Reddito lordo"); //$NON-NLS-1$
        }
        return grossIncomeLabel;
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
            // Word wrapping matters because the enclosing scroll pane never shows a horizontal
            // scroll bar; long descriptions break between words instead of running past the right
            // edge.
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            // Marks the area as mandatory for the input component itself; validateInput separately
            // checks for a null value.
            detailsField.setMandatory(true);
            detailsField.setColumns(30);
            detailsField.setLineWrap(true);
            // Thirty columns by two rows set the preferred size that the scroll pane's viewport
            // starts from; more text scrolls vertically.
            detailsField.setRows(2);
            detailsField.setModelId("ValorInfo");
            detailsField.setUpdateMode(3);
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
            detailsLabel.setName("DetailsLabel"); //$NON-NLS-1$
            // validateInput reuses this caption text in its error message, so changing it also
            // changes the error text.
            detailsLabel.setText("Società e descrizione titolo"); //$NON-NLS-1$
        }
        return detailsLabel;
    }

    /**
     * This method initializes saleDateField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getSaleDateField() {
        if (saleDateField == null) {
            saleDateField = new IFDateField();
            saleDateField.setName("EndeField"); //$NON-NLS-1$
            // Sale date mirrors the purchase date configuration so both cells of the date row
            // behave alike.
            saleDateField.setUpdateMode(3);
            saleDateField.setModelId("Sell"); //$NON-NLS-1$
            saleDateField.setColumns(0);
        }
        return saleDateField;
    }

    /**
     * This method initializes saleDateLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSaleDateLabel() {
        if (saleDateLabel == null) {
            saleDateLabel = new JLabel();
            saleDateLabel.setName("EndeLabel"); //$NON-NLS-1$
            saleDateLabel.setText("Data vendita"); //$NON-NLS-1$
        }
        return saleDateLabel;
    }

    /**
     * This method initializes noButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNoButton() {
        if (noButton == null) {
            noButton = new IFRadioButton();
            noButton.setName("IFRadioButton1"); //$NON-NLS-1$
            // This button and yesButton are the two options placed in deductionRadioPanel.
            noButton.setText("No"); //$NON-NLS-1$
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
            yesButton.setName("IFRadioButton2"); //$NON-NLS-1$
            yesButton.setText("Si"); //$NON-NLS-1$
        }
        return yesButton;
    }

    /**
     * This method initializes yearLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getYearLabel() {
        if (yearLabel == null) {
            yearLabel = new JLabel();
            yearLabel.setName("JahrLabel"); //$NON-NLS-1$
            // Holds the same year that initialize passes to both date fields as their default
            // year; the two are separate literals and must change together.
            yearLabel.setText("2012");
            // Centered so that the year stands over the middle of column 1 in the right panel,
            // above the value fields.
            yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return yearLabel;
    }

    /**
     * This method initializes chfLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getChfLabel() {
        if (chfLabel == null) {
            // Caption placed in column 2 of row 3 in the right panel, to the right of the gross
            // income field.
            try {
                chfLabel = new JLabel();
                chfLabel.setName("JLabel"); //$NON-NLS-1$
                chfLabel.setText("CHF"); //$NON-NLS-1$
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return chfLabel;
    }

    /**
     * This method initializes chfLabelRight
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getChfLabelRight() {
        if (chfLabelRight == null) {
            // Caption placed in column 2 of row 2, to the right of the tax value field.
            try {
                chfLabelRight = new JLabel();
                chfLabelRight.setName("JLabel5"); //$NON-NLS-1$
                chfLabelRight.setText("CHF"); //$NON-NLS-1$
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return chfLabelRight;
    }

    /**
     * This method initializes dateLabelsPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDateLabelsPanel() {
        if (dateLabelsPanel == null) {
            try {
                // The field is assigned before the getDateLabelsPanel() calls below, so those
                // calls return this same panel instead of recursing.
                dateLabelsPanel = new JPanel();
                dateLabelsPanel.setName("JPanel"); //$NON-NLS-1$
                dateLabelsPanel.setLayout(getTwoColumnLayout());
                // GridLayout ignores the name passed as constraint; only the order of add calls
                // decides the cells, so the purchase caption goes left and the sale caption right,
                // the same order used for the date fields.
                getDateLabelsPanel().add(getPurchaseDateLabel(), getPurchaseDateLabel().getName());
                getDateLabelsPanel().add(getSaleDateLabel(), getSaleDateLabel().getName());
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return dateLabelsPanel;
    }

    /**
     * This method initializes dateFieldsPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDateFieldsPanel() {
        if (dateFieldsPanel == null) {
            try {
                dateFieldsPanel = new JPanel();
                dateFieldsPanel.setName("JPanel2"); //$NON-NLS-1$
                // Uses its own one-row, two-column layout with a 4-pixel gap, the same shape as
                // the caption row, so each caption lines up over its date field.
                dateFieldsPanel.setLayout(getDateFieldsLayout());
                // Added first so it takes the left cell, under the purchase caption.
                getDateFieldsPanel().add(getPurchaseDateField(), getPurchaseDateField().getName());
                getDateFieldsPanel().add(getSaleDateField(), getSaleDateField().getName());
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return dateFieldsPanel;
    }

    /**
     * This method creates the layout of dateFieldsPanel
     * 
     * @return java.awt.GridLayout
     */
    private GridLayout getDateFieldsLayout() {
        // Returns a new layout object on each call, so no two panels share one; on a caught error
        // it is logged and null is returned.
        GridLayout gridLayout = null;
        try {
            gridLayout = new GridLayout(1, 2);
            gridLayout.setHgap(4);
        } catch (java.lang.Throwable e) {
            logError(e);
        }
        return gridLayout;
    }

    /**
     * This method initializes deductionPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDeductionPanel() {
        if (deductionPanel == null) {
            try {
                deductionPanel = new JPanel();
                deductionPanel.setName("JPanel3"); //$NON-NLS-1$
                // Combined with its two labels, this layout stacks the caption over two lines.
                deductionPanel.setLayout(getDeductionLayout());
                // Added in order so the first part of the caption takes the top row and the second
                // part the row below.
                getDeductionPanel().add(getDeductionLabel1(), getDeductionLabel1().getName());
                getDeductionPanel().add(getDeductionLabel2(), getDeductionLabel2().getName());
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return deductionPanel;
    }

    /**
     * This method creates the layout of deductionPanel
     * 
     * @return java.awt.GridLayout
     */
    private GridLayout getDeductionLayout() {
        GridLayout gridLayout = null;
        try {
            // A default GridLayout has one row and zero columns; setting rows to 2 with zero
            // columns lets columns follow the count, so two labels give two rows of one column.
            gridLayout = new GridLayout();
            gridLayout.setRows(2);
        } catch (java.lang.Throwable e) {
            logError(e);
        }
        return gridLayout;
    }

    /**
     * Shared shape for the date caption row and topLeftPanel: one row, two equal columns, 4 pixels
     * apart, with a new instance for each caller.
     */
    private GridLayout getTwoColumnLayout() {
        GridLayout gridLayout = null;
        try {
            gridLayout = new GridLayout(1, 2);
            gridLayout.setHgap(4);
        } catch (java.lang.Throwable e) {
            logError(e);
        }
        return gridLayout;
    }

    /**
     * This method initializes detailsScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getDetailsScrollPane() {
        if (detailsScrollPane == null) {
            try {
                detailsScrollPane = new JScrollPane();
                detailsScrollPane.setName("JScrollPane1"); //$NON-NLS-1$
                // With horizontal scrolling off, the text area's line wrapping is what keeps long
                // text visible.
                detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                // The getter call inside its own construction returns the field just assigned, so
                // the details area becomes the viewport's view.
                getDetailsScrollPane().setViewportView(getDetailsField());
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return detailsScrollPane;
    }

    /**
     * This method initializes taxableValueField
     * 
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getTaxableValueField() {
        if (taxableValueField == null) {
            taxableValueField = new IFFloatField();
            taxableValueField.setName("KurswertField"); //$NON-NLS-1$
            // The only float field here given an explicit fraction-digit count; the quantity and
            // gross income fields keep their defaults.
            taxableValueField.setFractionDigits(3);
            taxableValueField.setModelId("UnitTaxable"); //$NON-NLS-1$
            taxableValueField.setUpdateMode(3);
            taxableValueField.setColumns(8);
        }
        return taxableValueField;
    }

    /**
     * This method initializes taxableValueLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getTaxableValueLabel() {
        if (taxableValueLabel == null) {
            try {
                taxableValueLabel = new IFLabel();
                taxableValueLabel.setName("KurswertLabel"); //$NON-NLS-1$
                taxableValueLabel.setText("Valore imponibile per titolo"); //$NON-NLS-1$
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return taxableValueLabel;
    }

    /**
     * This method initializes quantityField
     * 
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getQuantityField() {
        if (quantityField == null) {
            quantityField = new IFFloatField();
            quantityField.setName("NennwertField"); //$NON-NLS-1$
            // Marked mandatory in the component, and validateInput also rejects a null value here.
            quantityField.setMandatory(true);
            quantityField.setUpdateMode(3);
            quantityField.setModelId("Amount"); //$NON-NLS-1$
            quantityField.setColumns(8);
        }
        return quantityField;
    }

    /**
     * This method initializes quantityLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getQuantityLabel() {
        if (quantityLabel == null) {
            quantityLabel = new IFLabel();
            quantityLabel.setName("NennwertLabel"); //$NON-NLS-1$
            // validateInput quotes this caption in its error message when the quantity is empty.
            quantityLabel.setText("Quantità"); //$NON-NLS-1$
        }
        return quantityLabel;
    }

    /**
     * This method initializes numberField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNumberField() {
        if (numberField == null) {
            numberField = new IFTextField();
            // The security number sits in numberPanel together with its caption and the search
            // button.
            numberField.setName("NummerField"); //$NON-NLS-1$
            numberField.setModelId("ValorNumber"); //$NON-NLS-1$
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
            try {
                numberLabel = new JLabel();
                numberLabel.setName("NummerLabel"); //$NON-NLS-1$
                numberLabel.setText("Numero valore"); //$NON-NLS-1$
            } catch (java.lang.Throwable e) {
                logError(e);
            }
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
            // Rows of the left column from top to bottom by gridy: 1 number and search, 2 date
            // captions, 3 date fields, 4 quantity, 5 value per security, 6 registered question, 7
            // empty spacer, 8 details caption, 9 details text. Only gridx and gridy place a
            // component; the order of the add calls does not matter.
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            // The registered question row starts at column 0 and spans two columns, filling
            // horizontally and aligned to the west.
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.gridwidth = 2;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints18.gridy = 6;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            // Rows 1, 4 and 5 place their panels in column 1 only, the date captions span columns
            // 1 and 2 and the other rows span columns 0 and 1, so no component sits in column 0
            // alone.
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.gridy = 5;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.gridy = 4;
            GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
            gridBagConstraints111.gridx = 1;
            gridBagConstraints111.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints111.gridy = 1;
            // The field is assigned before any add, so the getLeftPanel() calls further down in
            // this block return this same panel rather than recursing.
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks"); //$NON-NLS-1$
            leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 7;
            gridBagConstraints10.gridwidth = 2;
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            // Rows 7 and 9 each carry weighty 2 and no other row has any, so extra height is split
            // evenly between them.
            gridBagConstraints10.weighty = 2.0;
            // The 3-pixel bottom inset keeps the spacer from touching the description caption
            // directly below it.
            gridBagConstraints10.insets = new Insets(0, 0, 3, 0);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 8;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.weightx = 1.0D;
            // A 1-pixel bottom inset keeps the caption close to the description area it labels.
            gridBagConstraints9.insets = new Insets(0, 0, 1, 0);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 9;
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            // Together with the spacer row above, this lets the description area take half of any
            // extra height and grow with the window.
            gridBagConstraints8.weighty = 2.0;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 3;
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.fill = GridBagConstraints.BOTH;
            gridBagConstraints7.weightx = 1.0D;
            // A 3-pixel gap separates the date fields from the quantity row below them.
            gridBagConstraints7.insets = new Insets(0, 0, 3, 0);
            // Building topLeftPanel here also creates registeredLabel, which validateInput later
            // reads directly.
            leftPanel.add(getTopLeftPanel(), gridBagConstraints18);
            leftPanel.add(getIntermediatePanelLeft(), gridBagConstraints10);
            leftPanel.add(getDetailsLabel(), gridBagConstraints9);
            leftPanel.add(getDetailsScrollPane(), gridBagConstraints8);
            getLeftPanel().add(getDateFieldsPanel(), gridBagConstraints7);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.weightx = 1.0D;
            // The 3-pixel top inset separates the date captions from the number row above them.
            gridBagConstraints4.insets = new Insets(3, 0, 1, 0);
            getLeftPanel().add(getDateLabelsPanel(), gridBagConstraints4);
            // The number panel fills horizontally so that its text field can widen with the
            // column.
            leftPanel.add(getNumberPanel(), gridBagConstraints111);
            leftPanel.add(getQuantityPanel(), gridBagConstraints13);
            leftPanel.add(getValuePanel(), gridBagConstraints14);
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
            try {
                topRightPanel = new JPanel();
                topRightPanel.setName("PanelObenRechts"); //$NON-NLS-1$
                // The filler at gridy 3 is its only child, so it is placed in the first and only
                // row and column.
                topRightPanel.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
                gridBagConstraints15.gridx = 0;
                gridBagConstraints15.gridy = 3;
                gridBagConstraints15.fill = GridBagConstraints.BOTH;
                gridBagConstraints15.weightx = 1.0D;
                gridBagConstraints15.weighty = 1.0D;
                gridBagConstraints15.gridwidth = 3;
                // A 4-pixel inset on every side, plus weights of 1 in both directions, makes the
                // filler take all the space this panel is given.
                gridBagConstraints15.insets = new Insets(4, 4, 4, 4);
                topRightPanel.add(getRightFillerPanel(), gridBagConstraints15);
            } catch (java.lang.Throwable e) {
                logError(e);
            }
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
            try {
                rightPanel = new JPanel();
                rightPanel.setName("PanelRechts"); //$NON-NLS-1$
                rightPanel.setLayout(new GridBagLayout());
                // Right column grid: row 0 is the top filler spanning three columns, row 1 the
                // year over column 1, rows 2 and 3 caption, field and CHF for tax value and gross
                // income, and row 4 the deduction caption with its radio panel spanning columns 1
                // and 2.
                GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
                gridBagConstraints21.gridx = 2;
                gridBagConstraints21.gridy = 2;
                // The 4-pixel left inset separates the CHF caption from the tax value field.
                gridBagConstraints21.insets = new Insets(0, 4, 4, 0);
                getRightPanel().add(getChfLabelRight(), gridBagConstraints21);
                GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
                gridBagConstraints20.gridx = 1;
                gridBagConstraints20.gridy = 1;
                gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints20.weightx = 1.0D;
                // The 4-pixel bottom inset keeps the year off the tax value row.
                gridBagConstraints20.insets = new Insets(0, 0, 4, 0);
                getRightPanel().add(getYearLabel(), gridBagConstraints20);
                GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
                gridBagConstraints19.gridx = 0;
                gridBagConstraints19.gridy = 2;
                gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints19.anchor = GridBagConstraints.WEST;
                gridBagConstraints19.insets = new Insets(0, 0, 4, 4);
                getRightPanel().add(getTaxValueLabel(), gridBagConstraints19);
                GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
                gridBagConstraints17.gridx = 1;
                gridBagConstraints17.gridy = 2;
                gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints17.anchor = GridBagConstraints.WEST;
                // Column 1 carries the horizontal weight, so the value fields widen while captions
                // and CHF labels keep their natural width.
                gridBagConstraints17.weightx = 1.0D;
                gridBagConstraints17.insets = new Insets(0, 0, 4, 0);
                getRightPanel().add(getTaxValueField(), gridBagConstraints17);
                GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
                gridBagConstraints11.gridx = 0;
                gridBagConstraints11.gridy = 3;
                gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints11.anchor = GridBagConstraints.WEST;
                gridBagConstraints11.insets = new Insets(0, 0, 4, 4);
                getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints11);
                GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
                gridBagConstraints5.gridx = 1;
                gridBagConstraints5.gridy = 3;
                gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints5.anchor = GridBagConstraints.WEST;
                gridBagConstraints5.weightx = 1.0D;
                gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
                getRightPanel().add(getGrossIncomeField(), gridBagConstraints5);
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 2;
                gridBagConstraints3.gridy = 3;
                gridBagConstraints3.insets = new Insets(0, 4, 4, 0);
                getRightPanel().add(getChfLabel(), gridBagConstraints3);
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 4;
                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.anchor = GridBagConstraints.WEST;
                // The caption has no bottom inset because it is the last row of the column.
                gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
                getRightPanel().add(getDeductionPanel(), gridBagConstraints2);
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 1;
                gridBagConstraints1.gridy = 4;
                // Spans columns 1 and 2 so that the yes/no buttons can use the width under both
                // the fields and the CHF labels.
                gridBagConstraints1.gridwidth = 2;
                gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                // Anchored to the top-left so the buttons line up with the first line of the
                // two-line caption.
                gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints1.weightx = 1.0D;
                gridBagConstraints1.insets = new Insets(2, 0, 0, 0);
                getRightPanel().add(getDeductionRadioPanel(), gridBagConstraints1);
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.gridwidth = 3;
                gridBagConstraints.fill = GridBagConstraints.BOTH;
                gridBagConstraints.weightx = 1.0D;
                // This is the only constraint in the panel with vertical weight, so all extra
                // height goes to row 0 and pushes rows 1 to 4 to the bottom of the column.
                gridBagConstraints.weighty = 1.0D;
                gridBagConstraints.insets = new Insets(0, 0, 6, 0);
                getRightPanel().add(getTopRightPanel(), gridBagConstraints);
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return rightPanel;
    }

    /**
     * This method initializes rightFillerPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRightFillerPanel() {
        if (rightFillerPanel == null) {
            try {
                rightFillerPanel = new JPanel();
                rightFillerPanel.setName("RechtsFuellPanel"); //$NON-NLS-1$
                // A null layout with no children means the filler draws nothing and only occupies
                // the space the grid gives it.
                rightFillerPanel.setLayout(null);
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return rightFillerPanel;
    }

    /**
     * This method initializes taxValueField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTaxValueField() {
        if (taxValueField == null) {
            taxValueField = new IFIntegerField();
            taxValueField.setName("SteuerwertField"); //$NON-NLS-1$
            taxValueField.setEditable(false);
            taxValueField.setUpdateMode(6);
            taxValueField.setModelId("TaxableCHF"); //$NON-NLS-1$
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
            try {
                taxValueLabel = new IFLabel();
                taxValueLabel.setName("SteuerwertLabel"); //$NON-NLS-1$
                taxValueLabel.setText("Valore imponibile"); //$NON-NLS-1$
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return taxValueLabel;
    }

    /**
     * This method initializes deductionLabel1
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getDeductionLabel1() {
        if (deductionLabel1 == null) {
            try {
                deductionLabel1 = new IFLabel();
                deductionLabel1.setName("Verrechnungslabel1"); //$NON-NLS-1$
                deductionLabel1.setText("Deduzione imposta"); //$NON-NLS-1$
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return deductionLabel1;
    }

    /**
     * This method initializes deductionLabel2
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getDeductionLabel2() {
        if (deductionLabel2 == null) {
            try {
                deductionLabel2 = new IFLabel();
                deductionLabel2.setName("Verrechnungslabel2"); //$NON-NLS-1$
                deductionLabel2.setText("preventiva (IP)"); //$NON-NLS-1$
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return deductionLabel2;
    }

    /**
     * This method initializes deductionRadioPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getDeductionRadioPanel() {
        if (deductionRadioPanel == null) {
            deductionRadioPanel = new IFRadioPanel();
            deductionRadioPanel.setName("VerrechnungsRadioButtons"); //$NON-NLS-1$
            // inputValueChanged compares this panel's value with Boolean.FALSE, so its value is
            // expected to be a Boolean.
            deductionRadioPanel.setValueType(0);
            deductionRadioPanel.setDefaultIndex(0);
            deductionRadioPanel.setLayout(new GridBagLayout());
            deductionRadioPanel.setUpdateMode(3);
            deductionRadioPanel.setModelId("Rubrik"); //$NON-NLS-1$
            // The No button sits in column 0 at natural width; the Yes button in column 1 takes
            // weightx 1, absorbing spare width so both stay packed at the left edge.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
            deductionRadioPanel.add(getNoButton(), gridBagConstraints5);
            deductionRadioPanel.add(getYesButton(), gridBagConstraints6);
        }
        return deductionRadioPanel;
    }

    /**
     * This method initializes intermediatePanelLeft
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getIntermediatePanelLeft() {
        if (intermediatePanelLeft == null) {
            try {
                intermediatePanelLeft = new JPanel();
                intermediatePanelLeft.setName("ZwischenPanelLinks"); //$NON-NLS-1$
                // Left empty on purpose; its weight in the left column makes it a spacer above the
                // description caption.
                intermediatePanelLeft.setLayout(new GridBagLayout());
            } catch (java.lang.Throwable e) {
                logError(e);
            }
        }
        return intermediatePanelLeft;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // Runs once per constructor, after the superclass has set up the panel.
        this.setName("WVManuellSubKonti"); //$NON-NLS-1$
        this.setLayout(new GridBagLayout());
        // An initial size only; a layout manager in the parent may resize the panel.
        this.setSize(573, 314);
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        // The right column spans seven rows from row 0, beside the left column in row 0; these are
        // the only two children.
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.gridheight = 7;
        gridBagConstraints16.fill = GridBagConstraints.BOTH;
        gridBagConstraints16.weightx = 1.0D;
        gridBagConstraints16.weighty = 1.0D;
        // A 12-pixel left inset separates the right column from the left one.
        gridBagConstraints16.insets = new Insets(0, 12, 0, 0);
        // Building the right column first and then the left one also creates, through
        // getLeftPanel, every component that validateInput reads.
        this.add(getRightPanel(), gridBagConstraints16);
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.fill = GridBagConstraints.BOTH;
        gridBagConstraints22.weightx = 1.0D;
        // Both columns carry equal weights of 1, so extra width and height are shared evenly
        // between them.
        gridBagConstraints22.weighty = 1.0D;
        this.add(getLeftPanel(), gridBagConstraints22);

        // Both date fields default to the year shown by yearLabel.
        getPurchaseDateField().setDefaultYear(2012);
        getSaleDateField().setDefaultYear(2012);

        //solo qn
        getRegisteredRadioPanel().addInputValueListener(this);
        // inputValueChanged reads both radio values, so a change on either panel re-checks the
        // pair.
        getDeductionRadioPanel().addInputValueListener(this);
    }

    /**
     * This method initializes searchButton
     * 
     * @return com.calbetra.steuer.valorpayments.SearchButton
     */
    private SearchButton getSearchButton() {
        if (searchButton == null) {
            searchButton = new SearchButton();
            // Placed to the right of the number field in numberPanel.
            searchButton.setText("Ricerca manuale nel listino dei corsi");
            searchButton.setActionCommand("SEARCH");
            // A zero top and bottom margin keeps the button no taller than the text field next to
            // it, with 7 pixels of side margin.
            searchButton.setMargin(new Insets(0, 7, 0, 7));
        }
        return searchButton;
    }

    /**
     * This method initializes numberPanel
     * 
     * @return com.calbetra.swing.IFPanel
     */
    private IFPanel getNumberPanel() {
        if (numberPanel == null) {
            // Number panel grid: the caption sits in column 1 row 0 above the field, the field in
            // column 1 row 1 and the search button in column 2 row 1.
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 1;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22.insets = new Insets(0, 0, 1, 0);
            gridBagConstraints22.gridy = 0;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 2;
            gridBagConstraints20.gridy = 1;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            // The field alone carries weight and fills both ways, so it takes all spare width
            // while the button keeps its natural size.
            gridBagConstraints13.fill = GridBagConstraints.BOTH;
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 1;
            gridBagConstraints13.weightx = 1.0D;
            gridBagConstraints13.weighty = 1.0D;
            numberPanel = new IFPanel();
            numberPanel.setLayout(new GridBagLayout());
            numberPanel.add(getNumberField(), gridBagConstraints13);
            numberPanel.add(getSearchButton(), gridBagConstraints20);
            numberPanel.add(getNumberLabel(), gridBagConstraints22);
        }
        return numberPanel;
    }

    /**
     * This method initializes quantityPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getQuantityPanel() {
        if (quantityPanel == null) {
            // One row, two equal cells, 4 pixels apart: the caption takes the left half and the
            // quantity field the right half.
            GridLayout gridLayout = new GridLayout(1, 2);
            gridLayout.setHgap(4);
            quantityPanel = new JPanel();
            quantityPanel.setLayout(gridLayout);
            quantityPanel.setName("JPanel2"); //$NON-NLS-1$
            // The null constraint is ignored by GridLayout; the order of adds decides which cell
            // each component takes.
            quantityPanel.add(getQuantityLabel(), null);
            quantityPanel.add(getQuantityField(), null);
        }
        return quantityPanel;
    }

    /**
     * This method initializes valuePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getValuePanel() {
        if (valuePanel == null) {
            // Same two-equal-cells shape as the quantity row, so the two rows line up caption to
            // caption and field to field.
            GridLayout gridLayout1 = new GridLayout(1, 2);
            gridLayout1.setHgap(4);
            valuePanel = new JPanel();
            valuePanel.setLayout(gridLayout1);
            valuePanel.setName("JPanel2"); //$NON-NLS-1$
            valuePanel.add(getTaxableValueLabel(), null);
            valuePanel.add(getTaxableValueField(), null);
        }
        return valuePanel;
    }

	/**
	 * This method initializes registeredRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getRegisteredRadioPanel() {
		if (registeredRadioPanel == null) {
			// Same arrangement as the deduction radio panel: No at column 0 and Yes at column 1,
			// with Yes taking the spare width so both stay at the left.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
			registeredRadioPanel = new IFRadioPanel();
			registeredRadioPanel.setLayout(new GridBagLayout());
			registeredRadioPanel.setModelId("Registered"); //$NON-NLS-1$
			registeredRadioPanel.setUpdateMode(3);
			registeredRadioPanel.setDefaultIndex(0);
			// Set up like the deduction panel, whose value inputValueChanged also reads as a
			// Boolean.
			registeredRadioPanel.setValueType(0);
			registeredRadioPanel.add(getRegisteredNoButton(), gridBagConstraints6);
			registeredRadioPanel.add(getRegisteredYesButton(), gridBagConstraints7);
		}
		return registeredRadioPanel;
	}

	/**
	 * This method initializes registeredPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRegisteredPanel() {
		if (registeredPanel == null) {
			registeredPanel = new JPanel();
			registeredPanel.setLayout(new GridBagLayout());
			// Grid: the info button sits in column 0 at natural size, and the caption in column 1
			// takes spare width and stays aligned to the west.
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.gridy = 0;
			// The only place this label is created; validateInput depends on it existing.
			registeredLabel = new JLabel();
			// validateInput quotes this caption when no answer is chosen.
			registeredLabel.setText("Registrato in contabilità");
			registeredPanel.add(getInfoButton(), gridBagConstraints20);
			registeredPanel.add(registeredLabel, gridBagConstraints10);
		}
		return registeredPanel;
	}

	/**
	 * This method initializes topLeftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTopLeftPanel() {
		if (topLeftPanel == null) {
			topLeftPanel = new JPanel();
			// The two equal cells put the info button with its caption on the left and the yes/no
			// buttons on the right.
			topLeftPanel.setLayout(getTwoColumnLayout());
			topLeftPanel.add(getRegisteredPanel());
			topLeftPanel.add(getRegisteredRadioPanel());
		}
		return topLeftPanel;
	}

	/**
	 * This method initializes registeredNoButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getRegisteredNoButton() {
		if (registeredNoButton == null) {
			registeredNoButton = new IFRadioButton();
			// The names repeat those of the deduction buttons; each pair lives in its own radio
			// panel.
			registeredNoButton.setName("IFRadioButton1"); //$NON-NLS-1$
			registeredNoButton.setText("No"); //$NON-NLS-1$
		}
		return registeredNoButton;
	}

	/**
	 * This method initializes registeredYesButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getRegisteredYesButton() {
		if (registeredYesButton == null) {
			registeredYesButton = new IFRadioButton();
			registeredYesButton.setName("IFRadioButton2"); //$NON-NLS-1$
			registeredYesButton.setText("Si"); //$NON-NLS-1$
		}
		return registeredYesButton;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			// The button opens the unqualified-holdings info action; the accounting info action is
			// opened only by inputValueChanged.
			infoButton.setAction(getUnqualifiedInfoAction());
			infoButton.setDisplayMode(0);
		}
		return infoButton;
	}

	/**
	 * This method initializes unqualifiedInfoAction	
	 * 	
	 * @return IFCustomInfoAction	
	 */
	private IFCustomInfoAction getUnqualifiedInfoAction() {
		if (unqualifiedInfoAction == null) {
			// The action receives this panel as its owner.
			unqualifiedInfoAction = new IFCustomInfoAction(this);
		    this.unqualifiedInfoAction.setTitle("Partecipazioni non qualificate"); 
			StringBuilder sb = new StringBuilder();
		    // HTML with explicit <br> tags fixes where the lines break in the message instead of
		    // leaving it to the display width.
		    sb.append("<html>Se si seleziona \"NO\" il valore imponibile ed il relativo reddito lordo vengono<br>"); //$NON-NLS-1$
            sb.append(" riportati nelle pagine A o B dell'elenco titoli (a di pendenza del fatto che il<br>"); //$NON-NLS-1$
            sb.append("titolo è soggetto o meno alla trattenuta dell'imposta preventiva).<br><br>"); //$NON-NLS-1$
            sb.append("<b>I titoli registrati in contabilità</b> vanno inseriti nell'elenco titoli unicamente<br>"); //$NON-NLS-1$
            sb.append("se dal loro reddito è stata trattenuta l'imposta preventiva.<br>"); //$NON-NLS-1$
            sb.append("In questo caso selezionare \"SI\" ed inserire i dati relativi al titolo. Questi dati<br>"); //$NON-NLS-1$
            sb.append("vengono riportati nella pagina C dell'elenco titoli ed  il relativo reddito viene<br>"); //$NON-NLS-1$
            sb.append("utilizzato unicamente per il calcolo dell'imposta preventiva.<br><br>"); //$NON-NLS-1$
            sb.append("<b>I titoli registrati in contabilità e  non soggetti all'imposta preventiva</b><br>"); //$NON-NLS-1$
            sb.append("che il programma ha eventualmente importato perché già dichiarati con la<br>"); //$NON-NLS-1$
            sb.append("dichiarazione d'imposta dell'anno 2009 vanno cancellati manualmente<br>"); //$NON-NLS-1$
            sb.append("utilizzando l'opzione \"Cancella riga\".</html>"); //$NON-NLS-1$
            // The text is set only once, when the action is first created.
            unqualifiedInfoAction.setText(sb.toString());
		}
		return unqualifiedInfoAction;
	}

	/**
	 * This method initializes accountingInfoAction	
	 * 	
	 * @return IFCustomInfoAction	
	 */
	private IFCustomInfoAction getAccountingInfoAction() {
		if (accountingInfoAction == null) {
			accountingInfoAction = new IFCustomInfoAction(this);
			// Uses the same title as the info button's action, so both messages appear under one
			// heading.
			this.accountingInfoAction.setTitle("Partecipazioni non qualificate"); 
			StringBuilder sb = new StringBuilder();
            // This text repeats the last paragraph of the info button's message on its own.
            sb.append("<html><b>I titoli registrati in contabilità e non soggetti all'imposta preventiva</b><br>"); //$NON-NLS-1$
            sb.append("che il programma ha eventualmente importato perché già dichiarati con la<br>"); //$NON-NLS-1$
            sb.append("dichiarazione d'imposta dell'anno 2009 vanno cancellati manualmente<br>"); //$NON-NLS-1$
            sb.append("utilizzando l'opzione \"Cancella riga\".</html>"); //$NON-NLS-1$
			accountingInfoAction.setText(sb.toString());
		}
		return accountingInfoAction;
	}

	/**
	 * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 * 
	 * Shows the accounting info when the security is registered in the books
	 * and no withholding tax deduction is selected.
	 */
	public void inputValueChanged(InputValueEvent e) {
		// Boolean.TRUE.equals and Boolean.FALSE.equals return false for a null value, so no
		// message appears until both panels hold a value. Example: registered set to true with
		// deduction false opens the message; with deduction true, or with either value unset,
		// nothing happens.
		if ( Boolean.TRUE.equals(getRegisteredRadioPanel().getValue()) && 
				Boolean.FALSE.equals(getDeductionRadioPanel().getValue()) ) {
		    // Builds an ActionEvent whose source is the source of the input event, with the
		    // event's hash code as id and an empty command, then calls the action directly; the
		    // message therefore reappears on every change that leaves the condition true.
		    getAccountingInfoAction().actionPerformed(new ActionEvent(e.getSource(), e.hashCode(), ""));
		}
		
	}
	
}
