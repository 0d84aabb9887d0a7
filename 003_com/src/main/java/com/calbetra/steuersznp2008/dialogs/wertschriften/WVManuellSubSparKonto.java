/*
 * Builds a Swing panel for entering a savings account by hand: account number, a text area
 * labelled "Bankname", opening and closure dates, tax value and gross yield in CHF, and a Nein/Ja
 * radio pair for withholding tax. Each constructor calls buildLayout, which reaches every
 * component through a lazy getter. Each getter creates and configures its component on the first
 * call and returns that same instance on later calls. validateRequiredFields checks two of these
 * fields afterwards. Their label texts supply the wording of the alert.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;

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
 * Panel for entering and editing a savings account manually.
 *
 */
public class WVManuellSubSparKonto extends IFPanel implements WVManuellSubIfc {
    /**
     * Every component field starts as null and is filled only by its matching getter. Code in this
     * class reads a field directly only after its getter has run, or it would meet null.
     */
    private IFDateField openingDate = null;
    private IFIntegerField grossYield = null;
    private IFLabel grossYieldLabel = null;
    private IFTextArea details = null;
    private JLabel detailsLabel = null;
    private IFDateField endDate = null;
    private IFRadioButton noButton = null;
    private IFRadioButton yesButton = null;
    private JLabel grossYieldCurrencyLabel = null;
    private JLabel taxValueCurrencyLabel = null;
    private JPanel withholdingPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFTextField accountNumber = null;
    private JLabel accountNumberLabel = null;
    private IFIntegerField taxValue = null;
    private IFLabel taxValueLabel = null;
    private IFLabel withholdingLabel1 = null;
    private IFLabel withholdingLabel2 = null;
    private IFRadioPanel withholdingRadioButtons = null;
    /**
     * No children are added to this panel here. In the left column it sits in row 4 with a
     * vertical weight, so it only takes up spare height between the dates and the "Bankname"
     * label.
     */
    private JPanel middleLeftPanel = null;
    private JPanel rightPanel = null;
    /**
     * This panel also stays empty. In the right column it is the only row with vertical weight, so
     * it absorbs the extra height and pushes the amount fields and radio buttons toward the
     * bottom.
     */
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private JPanel datesPanel = null;
    private JPanel datesLabelPanel = null;
    private JLabel openingDateLabel = null;
    private JLabel endDateLabel = null;
    /**
     * Constructor.
     */
    public WVManuellSubSparKonto() {
        // buildLayout runs after the superclass constructor, so the panel exists before its layout
        // is replaced and its children are added.
        super();
        buildLayout();
    }    

    public WVManuellSubSparKonto(LayoutManager arg0) {
        // buildLayout installs its own GridBagLayout on this panel afterwards, so the layout
        // passed here does not govern the final arrangement.
        super(arg0);
        buildLayout();
    }
    public WVManuellSubSparKonto(LayoutManager arg0, boolean arg1) {
        // As with the other constructors, any layout given to super is replaced by buildLayout's
        // GridBagLayout.
        super(arg0, arg1);
        buildLayout();
    }    

    /**
     * Collects every missing required field into one German message rather than stopping at the
     * first. For example, if both values are null, the message gains the lines "- Kontonummer" and
     * "- Bankname", one alert shows both, and the method returns false. Only null values count as
     * missing here. The dates, tax value, gross yield and withholding choice are not checked.
     */
    public boolean validateRequiredFields() {
        String message = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";
        boolean hasRequiredFieldError = false;        
        // The label text is read from the label itself, so renaming a label also changes the
        // wording of this message.
        if (getAccountNumber().getValue() == null) {
            message += "\n- " + getAccountNumberLabel().getText();
            hasRequiredFieldError = true;
        }
        if (getDetails().getValue() == null) {
            message += "\n- " + getDetailsLabel().getText();
            hasRequiredFieldError = true;
        }
        // The alert appears only once, after both checks, and is parented on the dialog returned
        // by getParentDialog.
        if (hasRequiredFieldError) {
            Alert.showInfo(getParentDialog(), message);
            return false;
        }
        return true;
    }
    
    /**
     * This method initializes openingDate
     *
     * @return IFDateField
     */
    private IFDateField getOpeningDate() {
        // Lazy-init pattern shared by every getter in this class: assign the field first, then
        // configure it, then return the cached instance.
        if (openingDate == null) {
            openingDate = new IFDateField();
            openingDate.setName("AnfangField");
            openingDate.setModelId("Buy");
            // Model id and update mode 3 are passed on to the IF component. Every data field in
            // this panel uses update mode 3 and differs only in its model id.
            openingDate.setUpdateMode(3);
        }
        return openingDate;
    }
    /**
     * This method initializes openingDateLabel
     *
     * @return JLabel
     */
    private JLabel getOpeningDateLabel() {
        if (openingDateLabel == null) {
            openingDateLabel = new JLabel();
            openingDateLabel.setName("AnfangLabel");
            openingDateLabel.setText("Er\u00f6ffnungsdatum");
        }
        return openingDateLabel;
    }
    
    /**
     * This method initializes grossYield
     *
     * @return IFIntegerField
     */
    private IFIntegerField getGrossYield() {
        if (grossYield == null) {
            grossYield = new IFIntegerField();
            grossYield.setName("BruttoertragField");
            grossYield.setModelId("ReturnCHF");
            grossYield.setUpdateMode(3);
            // Eight columns set the field's preferred width. The field still stretches, because
            // its grid cell fills horizontally.
            grossYield.setColumns(8);
        }
        return grossYield;
    }
    /**
     * This method initializes grossYieldLabel
     *
     * @return IFLabel
     */
    private IFLabel getGrossYieldLabel() {
        if (grossYieldLabel == null) {
            grossYieldLabel = new IFLabel();
            grossYieldLabel.setName("BruttoertragLabel");
            grossYieldLabel.setText("Bruttoertr\u00e4ge");
        }
        return grossYieldLabel;
    }
    
    /**
     * This method initializes details
     *
     * @return IFTextArea
     */
    private IFTextArea getDetails() {
        if (details == null) {
            details = new IFTextArea();
            details.setName("DetailsField");
            // Line wrap plus word-wrap style breaks long text between words. This works together
            // with the scroll pane, which never shows a horizontal scrollbar.
            details.setLineWrap(true);
            details.setWrapStyleWord(true);            
            details.setColumns(30);
            details.setTabTransfersFocus(true);            
            // Two rows and thirty columns give the area's preferred size. The scroll pane around
            // it takes vertical weight in the left panel and can grow past that height.
            details.setRows(2);
            details.setUpdateMode(3);
            details.setModelId("ValorInfo");
            details.setBounds(0, 0, 160, 120);
        }
        return details;
    }
    /**
     * This method initializes detailsLabel
     *
     * @return JLabel
     */
    private JLabel getDetailsLabel() {
        // This label's text also names the field in the validation message.
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            detailsLabel.setText("Bankname");
        }
        return detailsLabel;
    }
    
    /**
     * This method initializes endDate
     *
     * @return IFDateField
     */
    private IFDateField getEndDate() {
        if (endDate == null) {
            endDate = new IFDateField();
            endDate.setName("EndeField");
            endDate.setUpdateMode(3);
            endDate.setModelId("Sell");
        }
        return endDate;
    }
    /**
     * This method initializes endDateLabel
     *
     * @return JLabel
     */
    private JLabel getEndDateLabel() {
        if (endDateLabel == null) {
            endDateLabel = new JLabel();
            endDateLabel.setName("EndeLabel");
            endDateLabel.setText("Datum der Kontoaufl\u00f6sung");
        }
        return endDateLabel;
    }    
    
    /**
     * This method initializes noButton
     *
     * @return IFRadioButton
     */
    private IFRadioButton getNoButton() {
        // The button order in the radio panel puts "Nein" in the left cell and "Ja" in the right
        // one.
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
     * @return IFRadioButton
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
     * This method initializes grossYieldCurrencyLabel
     *
     * @return JLabel
     */
    private JLabel getGrossYieldCurrencyLabel() {
        if (grossYieldCurrencyLabel == null) {
            grossYieldCurrencyLabel = new JLabel();
            grossYieldCurrencyLabel.setName("JLabel");
            grossYieldCurrencyLabel.setText("CHF");
        }
        return grossYieldCurrencyLabel;
    }
    /**
     * This method initializes taxValueCurrencyLabel
     *
     * @return JLabel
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
     * This method initializes datesLabelPanel
     *
     * @return JPanel
     */
    private JPanel getDatesLabelPanel() {
        if (datesLabelPanel == null) {
            datesLabelPanel = new JPanel();
            datesLabelPanel.setName("JPanel");
            datesLabelPanel.setLayout(createDatesLabelLayout());
            // Calling the getter from inside itself is safe here, because the field was already
            // assigned on the line above and the null check now fails. Moving the assignment after
            // these calls would recurse without end. With GridLayout, the name string passed as a
            // constraint has no effect, so the order of the two add calls fixes the order left to
            // right.
            getDatesLabelPanel().add(getOpeningDateLabel(), getOpeningDateLabel().getName());
            getDatesLabelPanel().add(getEndDateLabel(), getEndDateLabel().getName());
        }
        return datesLabelPanel;
    }
    /**
     * This method initializes datesPanel
     *
     * @return JPanel
     */
    private JPanel getDatesPanel() {
        if (datesPanel == null) {
            datesPanel = new JPanel();
            datesPanel.setName("JPanel1");
            datesPanel.setLayout(createDatesLayout());
            // The date fields are added in the same order as their labels, so the opening date
            // sits under its label on the left and the closure date on the right.
            getDatesPanel().add(getOpeningDate(), getOpeningDate().getName());
            getDatesPanel().add(getEndDate(), getEndDate().getName());
        }
        return datesPanel;
    }
    /**
     * Create datesLayout.
     * @return The layout.
     */
    private GridLayout createDatesLayout() {
        GridLayout layout = null;
        // One row, two columns, with a 4-pixel horizontal gap. The label panel uses the same
        // settings, so labels and fields split their widths the same way.
        layout = new GridLayout(1, 2);
        layout.setHgap(4);
        return layout;
    }  
    /**
     * This method initializes withholdingPanel
     *
     * @return JPanel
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
     * Create withholdingLayout.
     * @return The layout.
     */
    private GridLayout createWithholdingLayout() {
        GridLayout layout = null;
        // The no-arg GridLayout has one row and zero columns. Setting two rows makes GridLayout
        // derive the column count: with two labels that gives one column, so "Verrechnungs-" is
        // stacked above "steuerabzug".
        layout = new GridLayout();
        layout.setRows(2);
        return layout;
    }
    /**
     * Create datesLabelLayout.
     * @return The layout.
     */
    private GridLayout createDatesLabelLayout() {
        GridLayout layout = null;
        // Same grid as the date fields, so each date label takes half the label panel's width,
        // just as each field takes half of the date panel.
        layout = new GridLayout(1, 2);
        layout.setHgap(4);
        return layout;
    }

    /**
     * This method initializes detailsScrollPane
     *
     * @return JScrollPane
     */
    private JScrollPane getDetailsScrollPane() {
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            // Horizontal scrolling is turned off, so wrapping in the text area is the only way
            // long lines fit. A vertical scrollbar can still appear.
            detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            // The text area is wrapped here and only the scroll pane is added to the left panel.
            // Adding the text area to another container as well would take it out of this
            // viewport.
            getDetailsScrollPane().setViewportView(getDetails());
        }
        return detailsScrollPane;
    }
    /**
     * This method initializes accountNumber
     *
     * @return IFTextField
     */
    private IFTextField getAccountNumber() {
        if (accountNumber == null) {
            accountNumber = new IFTextField();
            accountNumber.setName("NummerField");
            accountNumber.setUpdateMode(3);
            accountNumber.setModelId("ValorNumber");
        }
        return accountNumber;
    }
    /**
     * This method initializes accountNumberLabel
     *
     * @return JLabel
     */
    private JLabel getAccountNumberLabel() {
        // This label's text is the first entry in the validation message when the account number
        // is missing.
        if (accountNumberLabel == null) {
            accountNumberLabel = new JLabel();
            accountNumberLabel.setName("NummerLabel");
            accountNumberLabel.setText("Kontonummer");
        }
        return accountNumberLabel;
    }
    /**
     * This method initializes leftPanel
     *
     * @return JPanel
     */
    private JPanel getLeftPanel() {
        if (leftPanel == null) {
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            // Rows in this GridBagLayout come from gridy, not from the order of the add calls. Top
            // to bottom they are: 0 account label, 1 account field, 2 date labels, 3 date fields,
            // 4 empty filler, 5 "Bankname" label, 6 text area.
            leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = null;
            GridBagConstraints gbc0 = new GridBagConstraints();
            gbc0.gridx = 0;
            gbc0.gridy = 0;
            gbc0.gridwidth = 2;
            gbc0.fill = GridBagConstraints.HORIZONTAL;
            // With horizontal fill, the SOUTH anchor only acts vertically, keeping the label at
            // the bottom of its cell and close to the field below it.
            gbc0.anchor = GridBagConstraints.SOUTH;
            gbc0.weightx = 1.0;
            gbc0.insets = new Insets(0, 0, 1, 0);
            getLeftPanel().add(getAccountNumberLabel(), gbc0);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getAccountNumber(), gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            // This filler and the text-area row both have weighty 2.0, so spare height is split
            // evenly between them. The other rows keep their preferred height.
            gridBagConstraints.weighty = 2.0D;
            gridBagConstraints.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getMiddleLeftPanel(), gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 5;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(0, 0, 1, 0);
            getLeftPanel().add(getDetailsLabel(), gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weighty = 2.0D;
            getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getDatesPanel(), gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            // The date-label panel starts at column 1, while the date fields start at column 0.
            // Both span two columns.
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 1, 0);
            getLeftPanel().add(getDatesLabelPanel(), gridBagConstraints);
        }
        return leftPanel;
    }
    /**
     * This method initializes topRightPanel
     *
     * @return JPanel
     */
    private JPanel getTopRightPanel() {
        if (topRightPanel == null) {
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            topRightPanel.setLayout(new GridBagLayout());
        }
        return topRightPanel;
    }
    /**
     * This method initializes rightPanel
     *
     * @return JPanel
     */
    private JPanel getRightPanel() {
        if (rightPanel == null) {
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = null;
            
            // Right-column grid: row 0 is the weighted filler across three columns, row 2 is the
            // tax value, row 3 is the gross yield, and row 4 is withholding. Row 1 holds nothing,
            // so GridBagLayout gives it no height. Column 0 holds the labels, column 1 the fields,
            // and column 2 the "CHF" units.
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.insets = new Insets(0, 4, 4, 0);
            getRightPanel().add(getTaxValueCurrencyLabel(), gridBagConstraints1);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
            getRightPanel().add(getTaxValueLabel(), gridBagConstraints1);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            // Only column 1 has horizontal weight, so extra width widens the amount fields. The
            // labels and "CHF" keep their preferred width.
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
            getRightPanel().add(getTaxValue(), gridBagConstraints1);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
            getRightPanel().add(getGrossYieldLabel(), gridBagConstraints1);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
            getRightPanel().add(getGrossYield(), gridBagConstraints1);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.insets = new Insets(0, 4, 4, 0);
            getRightPanel().add(getGrossYieldCurrencyLabel(), gridBagConstraints1);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 4;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
            // The two-line withholding label goes into the label column next to the radio panel,
            // which spans the field and unit columns.
            getRightPanel().add(getWithholdingPanel(), gridBagConstraints1);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 4;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(2, 0, 0, 0);
            getRightPanel().add(getWithholdingRadioButtons(), gridBagConstraints1);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            // Spanning all three columns with weight in both directions lets this empty panel take
            // the free space above the amount rows. The 6-pixel bottom inset separates it from the
            // tax value row.
            gridBagConstraints1.gridwidth = 3;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.insets = new Insets(0, 0, 6, 0);
            getRightPanel().add(getTopRightPanel(), gridBagConstraints1);
        }
        return rightPanel;
    } 
    /**
     * This method initializes taxValue
     *
     * @return IFIntegerField
     */
    private IFIntegerField getTaxValue() {
        if (taxValue == null) {
            taxValue = new IFIntegerField();
            // Eight columns set the preferred width here as well, the same as the gross yield
            // field, so the two amount fields line up.
            taxValue.setName("SteuerwertField"); //$NON-NLS-1$
            taxValue.setUpdateMode(3);
            taxValue.setModelId("TaxableCHF");
            taxValue.setColumns(8);
        }
        return taxValue;
    }
    /**
     * This method initializes taxValueLabel
     *
     * @return IFLabel
     */
    private IFLabel getTaxValueLabel() {
        if (taxValueLabel == null) {
            taxValueLabel = new IFLabel();
            taxValueLabel.setName("SteuerwertLabel"); //$NON-NLS-1$
            taxValueLabel.setText("Steuerwert"); //$NON-NLS-1$
        }
        return taxValueLabel;
    }

    /**
     * This method initializes withholdingLabel1
     *
     * @return IFLabel
     */
    private IFLabel getWithholdingLabel1() {
        if (withholdingLabel1 == null) {
            withholdingLabel1 = new IFLabel();
            withholdingLabel1.setName("Verrechnungslabel1"); //$NON-NLS-1$
            withholdingLabel1.setText("Verrechnungs-"); //$NON-NLS-1$
        }
        return withholdingLabel1;
    }
    /**
     * This method initializes withholdingLabel2
     *
     * @return IFLabel
     */
    private IFLabel getWithholdingLabel2() {
        if (withholdingLabel2 == null) {
            withholdingLabel2 = new IFLabel();
            withholdingLabel2.setName("Verrechnungslabel2"); //$NON-NLS-1$
            withholdingLabel2.setText("steuerabzug"); //$NON-NLS-1$
        }
        return withholdingLabel2;
    }

    /**
     * This method initializes withholdingRadioButtons
     *
     * @return IFRadioPanel
     */
    private IFRadioPanel getWithholdingRadioButtons() {
        if (withholdingRadioButtons == null) {
            withholdingRadioButtons = new IFRadioPanel();
            withholdingRadioButtons.setName("VerrechnungsRadioButtons"); //$NON-NLS-1$
            // The radio panel carries model id "Rubrik" and update mode 3 like the other data
            // fields. Its buttons are laid out with their own GridBagLayout.
            withholdingRadioButtons.setValueType(1);
            withholdingRadioButtons.setLayout(new GridBagLayout());
            withholdingRadioButtons.setUpdateMode(3);
            withholdingRadioButtons.setModelId("Rubrik");
            GridBagConstraints gridBagConstraints16 = null;
            gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 0;
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints16.insets = new Insets(0, 4, 0, 0);
            // Calling the getter again is safe for the same reason as in the other panel getters:
            // the field was assigned at the top of this block.
            getWithholdingRadioButtons().add(getNoButton(), gridBagConstraints16);
            gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.gridy = 0;
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
            // Only "Ja" has horizontal weight, so spare width collects to its right and both
            // buttons stay together on the left.
            gridBagConstraints16.weightx = 1.0D;
            gridBagConstraints16.insets = new Insets(0, 4, 0, 0);
            getWithholdingRadioButtons().add(getYesButton(), gridBagConstraints16);
        }
        return withholdingRadioButtons;
    }
    /**
     * This method initializes middleLeftPanel
     *
     * @return JPanel
     */
    private JPanel getMiddleLeftPanel() {
        // Created only as a layout filler for the left panel. Adding components here would change
        // how the spare height in that column is shared.
        if (middleLeftPanel == null) {
            middleLeftPanel = new JPanel();
            middleLeftPanel.setName("ZwischenPanelLinks");
            middleLeftPanel.setLayout(new GridBagLayout());
        }
        return middleLeftPanel;
    }

    /**
     * This method initializes this panel. The dimensions of this panel are
     * 573x314.
     *
     */
    private void buildLayout() {
        GridBagConstraints gridBagConstraints2 = null;
        GridBagConstraints gridBagConstraints3 = null;
        
        this.setName("WVManuellSubKonti");
        // Replaces whatever layout a constructor passed to super. Every position below relies on
        // this GridBagLayout.
        this.setLayout(new GridBagLayout());
        // 573 by 314 is only the starting size. A parent container with its own layout manager
        // will set the real bounds.
        this.setSize(573, 314);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        // The right panel spans seven rows and starts 12 pixels to the right of the left column.
        // Both columns have weightx 1.0, so extra width is shared equally between them.
        gridBagConstraints2.gridheight = 7;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(0, 12, 0, 0);
        this.add(getRightPanel(), gridBagConstraints2);
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;        
        this.add(getLeftPanel(), gridBagConstraints3);
		// The verifiers are attached after getRightPanel has created both amount fields. The tax
		// value field and the gross yield field each get a different checker constant.
		getTaxValue().setInputVerifier(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
		getGrossYield().setInputVerifier(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
		// The fields are used directly here because the getter calls on the two lines above
		// guarantee they exist. Moving these lines before those calls would throw a
		// NullPointerException. Double.NaN becomes the empty value of both amount fields.
		taxValue.setEmptyValue(Double.NaN);
		grossYield.setEmptyValue(Double.NaN);
    }
}
