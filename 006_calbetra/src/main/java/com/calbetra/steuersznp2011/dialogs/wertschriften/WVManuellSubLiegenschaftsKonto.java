/*
 * Builds the form panel for one manually entered Liegenschaftskonto entry: account number or IBAN,
 * bank name, opening and closing dates, tax value and gross income in CHF, and a yes/no
 * withholding-tax choice. Each input is bound to a model field through its model id. The
 * constructors call initComponents, which builds the whole component tree through lazy getters;
 * each getter creates its component on the first call and returns the same instance after that.
 * Once a model is attached, afterModelSet registers the panel as a listener on the ValorNumber
 * model field, so each change runs valueChanged and passes the account number field to
 * IBANHandler. checkMandatoryFields validates the IBAN input, requires account number and bank
 * name, and then lets KontoUtils decide on the interest warning.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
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
 * Panel for the sub-option "Liegenschaftskonto" for editing
 * account number (IBAN) and bank name separately.
 */
public class WVManuellSubLiegenschaftsKonto
    extends FormDialog
    implements WVManuellSubIfc, ValueChangedListener
{

    /**
     * Every component field starts null and is filled by its getter on first use, so other code
     * reaches components through the getters, except after a getter call has already created the
     * instance.
     */
    private IFDateField openingDateField = null;
    private IFIntegerField grossIncomeField = null;
    private IFLabel grossIncomeLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField closingDateField = null;
    private IFRadioButton noRadioButton = null;
    private IFRadioButton yesRadioButton = null;
    private JLabel currencyLabel1 = null;
    private JLabel currencyLabel2 = null;
    private JPanel withholdingPanel = null;
    private JScrollPane detailsScrollPane = null;
    /**
     * Its own inputValid check runs first in checkMandatoryFields, and valueChanged hands this
     * field to IBANHandler whenever ValorNumber changes.
     */
    private IbanNumberField accountNumberField = null;
    private JLabel accountNumberLabel = null;
    private IFIntegerField taxValueField = null;
    private IFLabel taxValueLabel = null;
    private IFLabel withholdingLabel1 = null;
    private IFLabel withholdingLabel2 = null;
    /**
     * Besides being shown, this panel is passed to KontoUtils.checkInterestWarning together with
     * the gross income field.
     */
    private IFRadioPanel withholdingRadioPanel = null;
    private JPanel middleLeftPanel = null;
    private JPanel rightPanel = null;
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private JPanel datePanel = null;
    private JPanel datesLabelPanel = null;
    private JLabel openingDateLabel = null;
    private JLabel closingDateLabel = null;

    /**
     * This is the default constructor.
     */
    public WVManuellSubLiegenschaftsKonto()
    {
        super();
        // Builds and lays out every child component at once, so all getters have been called
        // before the constructor returns.
        initComponents();
    }

    /**
     * This is the constructor with a layout manager.
     */
    public WVManuellSubLiegenschaftsKonto(LayoutManager layout)
    {
        super();
        setLayout(layout);
        initComponents();
    }

    /**
     * This is the constructor with a layout manager and double buffering.
     */
    public WVManuellSubLiegenschaftsKonto(LayoutManager layout, boolean isDoubleBuffered)
    {
        super();
        setLayout(layout);
        setDoubleBuffered(isDoubleBuffered);
        initComponents();
    }

    /**
     * Returns false at the first failing stage: an invalid IBAN input, a missing account number or
     * bank name, or a false result from the interest warning check; only the second stage shows
     * its own error box here.
     */
    public boolean checkMandatoryFields()
    {
        // Returns before the null checks, so an invalid entry never also produces the "missing
        // fields" message box.
        if (!getAccountNumberField().inputValid())
        {
            return false;
        }
        // Account number and details are a "necessity".
        String msg = "Um diesen Eintrag zu speichern, sind folgende Angaben zwingend:";
        boolean ok = true;
        if (getAccountNumberField().getValue() == null)
        {
            // Each missing entry appends one line built from its label text, so with both empty
            // the message ends in "- Kontonummer/IBAN" and "- Bankname", and renaming a label also
            // changes the message.
            msg += "\n- " + getAccountNumberLabel().getText();
            ok = false;
        }
        // The details text area holds the bank name: its label reads Bankname and it is bound to
        // the model field ValorInfo.
        if (getDetailsField().getValue() == null)
        {
            msg += "\n- " + getDetailsLabel().getText();
            ok = false;
        }
        // One box is shown after both checks, so the user sees all missing entries together
        // instead of one box per field.
        if (!ok)
        {
            MessageBox.showError(getDialogOwner(), msg);
        }

        if (ok)
        {
            // Only reached when both required entries are present; the helper's boolean result
            // becomes the return value, so it can still block the entry after the mandatory checks
            // have passed.
            ok = KontoUtils.checkInterestWarning(this, getWithholdingRadioPanel(), getGrossIncomeField());
        }

        return ok;
    }

    /**
     * This method initializes openingDateField
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getOpeningDateField()
    {
        if (openingDateField == null)
        {
            openingDateField = new IFDateField();
            openingDateField.setName("AnfangField");
            // The opening date is stored in the model field Buy.
            openingDateField.setModelId("Buy");
            openingDateField.setUpdateMode(3);
        }
        return openingDateField;
    }

    /**
     * This method initializes openingDateLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getOpeningDateLabel()
    {
        if (openingDateLabel == null)
        {
            openingDateLabel = new JLabel();
            openingDateLabel.setName("AnfangLabel");
            openingDateLabel.setText("Eröffnungsdatum");
        }
        return openingDateLabel;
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
            grossIncomeField = new IFIntegerField();
            grossIncomeField.setName("BruttoertragField");
            // Bound to ReturnCHF; eight columns set the preferred width, which matches the tax
            // value field so the two amount rows line up.
            grossIncomeField.setModelId("ReturnCHF");
            grossIncomeField.setUpdateMode(3);
            grossIncomeField.setColumns(8);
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
            grossIncomeLabel.setText("Bruttoerträge");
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
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            // Thirty columns and two rows give the preferred size inside the scroll pane; line
            // wrapping at word boundaries keeps long bank names within that width.
            detailsField.setColumns(30);
            detailsField.setTabTransfersFocus(true);
            detailsField.setRows(2);
            detailsField.setUpdateMode(3);
            // The bank name text is stored in the model field ValorInfo.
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
    private JLabel getDetailsLabel()
    {
        if (detailsLabel == null)
        {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            // This text also appears in the error message of checkMandatoryFields.
            detailsLabel.setText("Bankname");
        }
        return detailsLabel;
    }

    /**
     * This method initializes closingDateField
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getClosingDateField()
    {
        if (closingDateField == null)
        {
            closingDateField = new IFDateField();
            closingDateField.setName("EndeField");
            closingDateField.setUpdateMode(3);
            // The closing date is stored in the model field Sell.
            closingDateField.setModelId("Sell");
        }
        return closingDateField;
    }

    /**
     * This method initializes closingDateLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getClosingDateLabel()
    {
        if (closingDateLabel == null)
        {
            closingDateLabel = new JLabel();
            closingDateLabel.setName("EndeLabel");
            // getEndLabelText returns this text.
            closingDateLabel.setText("Datum der Kontoauflösung");
        }
        return closingDateLabel;
    }

    /**
     * This method initializes noRadioButton
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNoRadioButton()
    {
        if (noRadioButton == null)
        {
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
    private IFRadioButton getYesRadioButton()
    {
        if (yesRadioButton == null)
        {
            yesRadioButton = new IFRadioButton();
            yesRadioButton.setName("IFRadioButton2");
            yesRadioButton.setText("Ja");
        }
        return yesRadioButton;
    }

    /**
     * This method initializes currencyLabel1
     *
     * @return javax.swing.JLabel
     */
    private JLabel getCurrencyLabel1()
    {
        if (currencyLabel1 == null)
        {
            currencyLabel1 = new JLabel();
            currencyLabel1.setName("JLabel");
            // Placed after the gross income field in row 3 of the right panel.
            currencyLabel1.setText("CHF");
        }
        return currencyLabel1;
    }

    /**
     * This method initializes currencyLabel2
     *
     * @return javax.swing.JLabel
     */
    private JLabel getCurrencyLabel2()
    {
        if (currencyLabel2 == null)
        {
            currencyLabel2 = new JLabel();
            currencyLabel2.setName("JLabel5");
            // Placed after the tax value field in row 2 of the right panel.
            currencyLabel2.setText("CHF");
        }
        return currencyLabel2;
    }

    /**
     * This method initializes datesLabelPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDatesLabelPanel()
    {
        if (datesLabelPanel == null)
        {
            datesLabelPanel = new JPanel();
            datesLabelPanel.setName("JPanel");
            // Uses the same one-row, two-cell layout as the date panel, so each label sits above
            // its date field.
            datesLabelPanel.setLayout(createLabelPanelLayout());
            // Calling the getter inside its own initializer works only because the field is
            // assigned above; otherwise it would recurse. GridLayout ignores the name argument and
            // fills cells in add order, so the opening label goes left and the closing label
            // right.
            getDatesLabelPanel().add(getOpeningDateLabel(), getOpeningDateLabel().getName());
            getDatesLabelPanel().add(getClosingDateLabel(), getClosingDateLabel().getName());
        }
        return datesLabelPanel;
    }

    /**
     * This method initializes datePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDatePanel()
    {
        if (datePanel == null)
        {
            datePanel = new JPanel();
            datePanel.setName("JPanel1");
            datePanel.setLayout(createDatePanelLayout());
            // Add order decides the cell here too: the opening date goes in the left cell and the
            // closing date in the right, under their labels.
            getDatePanel().add(getOpeningDateField(), getOpeningDateField().getName());
            getDatePanel().add(getClosingDateField(), getClosingDateField().getName());
        }
        return datePanel;
    }

    /**
     * This method initializes customLayout
     *
     * @return java.awt.GridLayout
     */
    private GridLayout createDatePanelLayout()
    {
        GridLayout customLayout = null;
        // One row of two equal-width cells with a 4 px gap; for example, at 300 px width each
        // field gets 148 px.
        customLayout = new GridLayout(1, 2);
        customLayout.setHgap(4);
        return customLayout;
    }

    /**
     * This method initializes withholdingPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getWithholdingPanel()
    {
        if (withholdingPanel == null)
        {
            withholdingPanel = new JPanel();
            withholdingPanel.setName("JPanel3");
            withholdingPanel.setLayout(createWithholdingLayout());
            getWithholdingPanel().add(getWithholdingLabel1(), getWithholdingLabel1().getName());
            getWithholdingPanel().add(getWithholdingLabel2(), getWithholdingLabel2().getName());
        }
        return withholdingPanel;
    }

    /**
     * This method initializes withholdingLayout
     *
     * @return java.awt.GridLayout
     */
    private GridLayout createWithholdingLayout()
    {
        GridLayout withholdingLayout = null;
        // The default GridLayout has one row; setRows(2) with zero columns makes the column count
        // follow the child count: for the two labels, (2 + 2 - 1) / 2 = 1 column, so the two parts
        // of the heading stack.
        withholdingLayout = new GridLayout();
        withholdingLayout.setRows(2);
        return withholdingLayout;
    }

    /**
     * This method initializes labelPanelLayout
     *
     * @return java.awt.GridLayout
     */
    private GridLayout createLabelPanelLayout()
    {
        GridLayout labelPanelLayout = null;
        // Must stay equal to createDatePanelLayout, or the date labels no longer align with their
        // fields.
        labelPanelLayout = new GridLayout(1, 2);
        labelPanelLayout.setHgap(4);
        return labelPanelLayout;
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
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            // The wrapped text area never needs horizontal scrolling; only a vertical bar can
            // appear when the text exceeds the visible rows.
            detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            detailsScrollPane.setViewportView(getDetailsField());
        }
        return detailsScrollPane;
    }

    /**
     * This method initializes accountNumberField
     *
     * @return IbanNumberField
     */
    private IbanNumberField getAccountNumberField()
    {
        if (accountNumberField == null)
        {
            accountNumberField = new IbanNumberField();
            accountNumberField.setName("NummerField");
            accountNumberField.setUpdateMode(3);
            // Bound to ValorNumber, the same model field that afterModelSet listens to, so edits
            // here lead to valueChanged.
            accountNumberField.setModelId("ValorNumber");
        }
        return accountNumberField;
    }

    /**
     * This method initializes accountNumberLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getAccountNumberLabel()
    {
        if (accountNumberLabel == null)
        {
            accountNumberLabel = new JLabel();
            accountNumberLabel.setName("NummerLabel");
            // This text also appears in the error message of checkMandatoryFields.
            accountNumberLabel.setText("Kontonummer/IBAN");
        }
        return accountNumberLabel;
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
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            // Rows from top: account label (0), account field (1), date labels (2), date fields
            // (3), empty spacer (4), bank name label (5), bank name area (6); every row spans both
            // columns.
            leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraintsM = new GridBagConstraints();

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            // SOUTH keeps the account label close to the field below it when the row gets extra
            // height.
            gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(0, 0, 1, 0);

            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new Insets(0, 0, 3, 0);

            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 5;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(0, 0, 1, 0);

            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 3;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new Insets(0, 0, 3, 0);

            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 4;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            // Rows 4 and 6 both have weighty 2.0 and no other row has vertical weight, so spare
            // height is split equally between the spacer and the bank name area.
            gridBagConstraints5.weighty = 2.0;
            gridBagConstraints5.insets = new Insets(0, 0, 3, 0);

            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 6;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.fill = GridBagConstraints.BOTH;
            gridBagConstraints6.weighty = 2.0;
            leftPanel.add(getAccountNumberLabel(), gridBagConstraints1);
            leftPanel.add(getAccountNumberField(), gridBagConstraints2);
            // The middle panel has no children; it only takes its share of the extra height and
            // pushes the bank name rows down.
            leftPanel.add(getMiddleLeftPanel(), gridBagConstraints5);
            leftPanel.add(getDetailsLabel(), gridBagConstraints3);
            // Fill BOTH lets the scroll pane, and with it the text area, grow in both directions.
            leftPanel.add(getDetailsScrollPane(), gridBagConstraints6);
            leftPanel.add(getDatePanel(), gridBagConstraints4);

            // Like every other row, this one starts at gridx 0. With gridwidth 2 it spans
            // columns 0 and 1, the same as the date fields in row 3, so the two rows line up.
            // Keep both in mind if these constraints change.
            gridBagConstraintsM.gridx = 0;
            gridBagConstraintsM.gridy = 2;
            gridBagConstraintsM.gridwidth = 2;
            gridBagConstraintsM.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsM.weightx = 1.0;
            gridBagConstraintsM.insets = new Insets(0, 0, 1, 0);

            leftPanel.add(getDatesLabelPanel(), gridBagConstraintsM);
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
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            topRightPanel.setLayout(new GridBagLayout());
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
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            // Rows from top: empty spacer (0), tax value (2), gross income (3), withholding
            // heading and choice (4); row 1 is unused. Column 0 holds labels, column 1 inputs, and
            // column 2 the CHF labels.
            rightPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();

            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();


            // Column 2 has no fill and no weight, so the CHF label keeps its preferred size to the
            // right of the field.
            gridBagConstraints7.gridx = 2;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.insets = new Insets(0, 4, 4, 0);

            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 2;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(0, 0, 4, 4);

            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 2;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            // Only column 1 has horizontal weight, so the amount fields take all extra width.
            gridBagConstraints9.weightx = 1;
            gridBagConstraints9.insets = new Insets(0, 0, 4, 0);

            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 3;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(0, 0, 4, 4);

            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 3;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.weightx = 1;
            gridBagConstraints11.insets = new Insets(0, 0, 4, 0);

            gridBagConstraints12.gridx = 2;
            gridBagConstraints12.gridy = 3;
            gridBagConstraints12.insets = new Insets(0, 4, 4, 0);

            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 4;
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            // No bottom inset because this is the last row.
            gridBagConstraints13.insets = new Insets(0, 0, 0, 4);

            gridBagConstraints21.gridx = 1;
            gridBagConstraints21.gridy = 4;
            gridBagConstraints21.fill = GridBagConstraints.NONE;
            // Fill NONE with NORTHWEST keeps the two radio buttons at their preferred size in the
            // top left of the cell; the 2 px top inset lines them up with the first heading line.
            gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints21.weightx = 1;
            gridBagConstraints21.insets = new Insets(2, 0, 0, 0);
            rightPanel.add(getCurrencyLabel2(), gridBagConstraints7);
            rightPanel.add(getTaxValueLabel(), gridBagConstraints8);
            rightPanel.add(getTaxValueField(), gridBagConstraints9);
            rightPanel.add(getGrossIncomeLabel(), gridBagConstraints10);
            rightPanel.add(getGrossIncomeField(), gridBagConstraints11);
            rightPanel.add(getCurrencyLabel1(), gridBagConstraints12);
            rightPanel.add(getWithholdingPanel(), gridBagConstraints13);

            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            // The empty top panel spans all three columns and carries the only vertical weight, so
            // spare height gathers above the amount rows and pushes them to the bottom.
            gridBagConstraints5.gridwidth = 3;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.weighty = 1.0;
            gridBagConstraints5.insets = new Insets(0, 0, 6, 0);
            rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints21);
            rightPanel.add(getTopRightPanel(), gridBagConstraints5);
        }
        return rightPanel;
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
     * This method initializes withholdingLabel1
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getWithholdingLabel1()
    {
        if (withholdingLabel1 == null)
        {
            withholdingLabel1 = new IFLabel();
            withholdingLabel1.setName("Verrechnungslabel1");
            withholdingLabel1.setText("Verrechnungs-");
        }
        return withholdingLabel1;
    }

    /**
     * This method initializes withholdingLabel2
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getWithholdingLabel2()
    {
        if (withholdingLabel2 == null)
        {
            withholdingLabel2 = new IFLabel();
            withholdingLabel2.setName("Verrechnungslabel2");
            withholdingLabel2.setText("steuerabzug");
        }
        return withholdingLabel2;
    }

    /**
     * Radio panel for the model 'Rubrik'.
     * This method initializes withholdingRadioPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getWithholdingRadioPanel()
    {
        if (withholdingRadioPanel == null)
        {
            withholdingRadioPanel = new IFRadioPanel();
            withholdingRadioPanel.setName("VerrechnungsRadioButtons");
            withholdingRadioPanel.setOrientation(1);
            withholdingRadioPanel.setLayout(new GridBagLayout());
            withholdingRadioPanel.setUpdateMode(3);
            // The value 7 places the mandatory mark of the "Rubrik" choice (left of the buttons,
            // as the other radio panels have it); the answer is stored as the button's index.
            withholdingRadioPanel.setValidationFlags(7);
            withholdingRadioPanel.setModelId("Rubrik");
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();

            // Nein sits in column 0 and Ja in column 1.
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints8.insets = new Insets(0, 4, 0, 0);

            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
            // Only the Ja cell has horizontal weight, so spare width collects to its right and
            // both buttons stay packed to the left.
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.insets = new Insets(0, 4, 0, 0);
            withholdingRadioPanel.add(getNoRadioButton(), gridBagConstraints8);
            withholdingRadioPanel.add(getYesRadioButton(), gridBagConstraints9);
        }
        return withholdingRadioPanel;
    }

    /**
     * This method initializes middleLeftPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMiddleLeftPanel()
    {
        if (middleLeftPanel == null)
        {
            middleLeftPanel = new JPanel();
            middleLeftPanel.setName("ZwischenPanelLinks");
            // No children are added; the panel only serves as the spacer in row 4 of the left
            // panel.
            middleLeftPanel.setLayout(new GridBagLayout());
        }
        return middleLeftPanel;
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initComponents()
    {

        this.setName("WVManuellSubKonti");
        this.setLayout(new GridBagLayout());
        this.setSize(573, 314);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        // The right panel sits in column 1 and spans seven rows; the 12 px left inset separates it
        // from the left panel.
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.gridheight = 7;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(0, 12, 0, 0);

        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        // Both columns have weightx 1.0, so spare width is split equally between the left and
        // right panels.
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        this.add(getRightPanel(), gridBagConstraints7);
        this.add(getLeftPanel(), gridBagConstraints11);

        // Set the value checks of the amount fields:
        getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
        getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);

        // No default values for value fields:
        taxValueField.setMinValue(Double.NaN);
        grossIncomeField.setMinValue(Double.NaN);
    }

    public String getEndLabelText()
    {
        // Returns the closing date label text ("Datum der Kontoauflösung").
        return getClosingDateLabel().getText();
    }

    public void focusOpeningDate()
    {
        // Moves keyboard focus to the opening date input.
        getOpeningDateField().grabFocus();
    }

    public void focusEndField()
    {
        // Moves keyboard focus to the closing date input.
        getClosingDateField().grabFocus();
    }

    /**
     * Called for each change of the ValorNumber model field once afterModelSet has registered this
     * panel; the model is cast to SZnPWVData, so a model of another type would throw a
     * ClassCastException here.
     */
    public void valueChanged(ValueChangedEvent ev)
    {
        // Handle the ValorNumber field.
        IBANHandler.onValorChanged(ev, (SZnPWVData) getModel(), getAccountNumberField(), "LK");
    }

    @Override
    protected void afterModelSet()
    {
        // The superclass runs first, so the model is in place before it is queried for its
        // ValorNumber field.
        super.afterModelSet();

        // Listen to changes of the ValorNumber field.
        ValueModel fm = getModel().getField("ValorNumber");
        // A model without a ValorNumber field gets no listener, and valueChanged is then never
        // called for it.
        if (fm != null)
        {
            fm.addValueChangedListener(this);
        }
    }
}
