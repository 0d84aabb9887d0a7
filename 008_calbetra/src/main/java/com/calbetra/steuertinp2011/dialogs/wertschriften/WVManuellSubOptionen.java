/*
 * Builds a Swing form for entering one securities position by hand. On the left it has an account
 * number with a search button, two dates, an amount/quantity/balance selector with its value, a
 * per-unit taxable value, an interest rate and a free-text description. On the right it has a
 * read-only taxable value, a gross return in CHF and a yes/no choice. Each component is created
 * lazily by its own getter, cached in a field and, for input components, bound to a model property
 * through setModelId. The constructor's buildLayout call asks for the left and right panels, whose
 * getters create every child. Once a model is attached, afterModelSet hooks up the per-unit label
 * and syncs the end-date caption, and a combo listener keeps that caption current; validation
 * through either interface always succeeds.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.steuertinp2012.dialogs.wertschriften.WVUnitTypeLabel;
import com.calbetra.steuer.valorpayments.SearchButton;
import com.calbetra.steuertinp2011.dialogs.ComboUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Implements the WVManuellSubIfc interfaces from both the 2011 and the 2012 packages, so one
 * instance can be passed wherever either interface type is expected.
 */
public class WVManuellSubOptionen
        extends IFPanel
        implements WVManuellSubIfc, com.calbetra.steuertinp2012.dialogs.wertschriften.WVManuellSubIfc {

    private static final long serialVersionUID = 4982271755727849349L;
    /**
     * Every component field starts null and is filled on the first call of its getter. Other code
     * should use the getter, not the field. buildLayout reaches every getter through the left and
     * right panels, so after construction all of these fields are non-null.
     */
    private IFDateField startDateField = null;
    private IFFloatField grossReturnField = null;
    private IFLabel grossReturnLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField endDateField = null;
    private IFRadioButton noRadioButton = null;
    private IFRadioButton yesRadioButton = null;
    private JLabel chfLabel = null;
    private JLabel chfLabel2 = null;
    private JPanel deductionPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFTextField numberField = null;
    private JLabel numberLabel = null;
    private IFIntegerField taxValueField = null;
    private IFLabel taxValueLabel = null;
    private IFLabel offsetLabel1 = null;
    private IFLabel offsetLabel2 = null;
    /**
     * Holds the No and Si buttons and carries the model id "Rubrik"; the buttons themselves have
     * no model id.
     */
    private IFRadioPanel offsetRadioPanel = null;
    private JPanel leftIntermediatePanel = null;
    private JLabel yearLabel = null;
    private JPanel rightPanel = null;
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private JPanel panel1 = null;
    private IFFloatField quoteField = null;
    private IFLabel quoteLabel = null;
    private IFFloatField nominalField = null;
    private JPanel rightFillPanel = null;
    private IFFloatField interestField = null;
    private JLabel interestLabel = null;
    private JPanel datePanel = null;
    private JLabel startLabel = null;
    private JLabel endLabel = null;
    /**
     * Its selected value ("Valore nominale", "Quantità" or "Saldo") decides the caption of
     * endLabel through updateEndLabelText.
     */
    private IFComboBox nominalCombo = null;
    private WVUnitTypeLabel unitTypeSwitchPanel = null;
    private SearchButton searchButton = null;
    private IFPanel searchPanel = null;
    /**
     * Has no getter of its own: it is created inside getLeftIntermediatePanel and stays null until
     * that method runs.
     */
    private JLabel percentLabel = null;

    public WVManuellSubOptionen() {
        super();
        // Building the whole component tree here means every field and label exists before a model
        // can be attached to this instance and afterModelSet runs.
        buildLayout();
    }

    public boolean checkRequiredFields() {
        // No field on this panel is mandatory, so the check passes for any input, including an
        // entirely empty form; validateInput inherits this result.
        return true;
    }

    @Override
    protected void afterModelSet() {
        // The base class handling runs first, before the panel-specific steps below.
        super.afterModelSet();
        // Registers the quote label under "UnitTaxable", the same model id that quoteField binds
        // to, so the label is keyed to the property it captions. A new WVEnabler is built on each
        // call, which ties it to the model that was just set.
        new WVEnabler(getModel()).addComponent("UnitTaxable", getQuoteLabel());
        // The listener added in buildLayout reacts only to input events. Calling this here makes
        // the caption match the combo value present when the model arrives, for example "Data
        // saldo" when the combo already holds "Saldo".
        updateEndLabelText();
    }

    /**
     * This method initializes startDateField	
     * 	
     * @return com.calbetra.swing.IFDateField	
     */
    private IFDateField getStartDateField() {
        // Same lazy pattern as every getter here: create once, configure, cache, return the cached
        // instance on later calls. Bound to "Buy"; buildLayout later gives it the default year
        // 2011.
        if (startDateField == null) {
            startDateField = new IFDateField();
            startDateField.setName("AnfangField");
            // Update mode 3 is used by every editable bound component in this panel; only
            // taxValueField differs, with mode 6.
            startDateField.setUpdateMode(3);
            startDateField.setModelId("Buy");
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
            // Unlike endLabel, this caption is never changed after creation.
            startLabel.setText("Data acquisto / emissione");
        }
        return startLabel;
    }

    /**
     * This method initializes grossReturnField	
     * 	
     * @return com.calbetra.swing.IFFloatField	
     */
    private IFFloatField getGrossReturnField() {
        if (grossReturnField == null) {
            grossReturnField = new IFFloatField();
            grossReturnField.setName("BruttoertragField");
            // Sits in row 3 of the right panel, with chfLabel after it as the unit.
            grossReturnField.setModelId("ReturnCHF");
            grossReturnField.setUpdateMode(3);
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
            grossReturnLabel.setText("Reddito lordo");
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
            // Word wrapping over 30 columns and 3 rows, together with the scroll pane's
            // never-horizontal policy, makes long descriptions flow downward so only a vertical
            // scroll bar can appear.
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setRawValue(true);
            detailsField.setRows(3);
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
            detailsLabel.setName("DetailsLabel");
            detailsLabel.setText("Descrizione");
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
            // Bound to "Sell"; only its caption, not its binding, changes when the combo switches
            // to "Saldo".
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
            // Must stay identical to the else-branch text in updateEndLabelText. Otherwise the
            // caption would change on the first non-"Saldo" event even though the user picked
            // nothing new.
            endLabel.setText("Data vendita / scadenza");
        }
        return endLabel;
    }

    /**
     * This method initializes noRadioButton	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getNoRadioButton() {
        if (noRadioButton == null) {
            noRadioButton = new IFRadioButton();
            // The button has no model id of its own; its selection reaches the model through
            // offsetRadioPanel.
            noRadioButton.setName("IFRadioButton1");
            noRadioButton.setText("No");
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
            yesRadioButton.setText("Si");
        }
        return yesRadioButton;
    }

    /**
     * This method initializes yearLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getYearLabel() {
        if (yearLabel == null) {
            yearLabel = new JLabel();
            yearLabel.setName("JahrLabel");
            // The year 2011 appears three times: here, again in buildLayout and as the start
            // date's default year. All three must change together.
            yearLabel.setText("2011");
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
            chfLabel = new JLabel();
            // This unit label goes beside the gross return field in row 3; chfLabel2 goes beside
            // the taxable value in row 2.
            chfLabel.setName("JLabel");
            chfLabel.setText("CHF");
        }
        return chfLabel;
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
            chfLabel2.setText("CHF");
        }
        return chfLabel2;
    }

    /**
     * This method initializes datePanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getDatePanel() {
        if (datePanel == null) {
            datePanel = new JPanel();
            datePanel.setName("JPanel");
            // GridLayout fills cells row by row in add order. The two captions therefore form the
            // top row and the two date fields the bottom row, each field under its caption.
            // Reordering the four adds would misalign captions and fields.
            GridLayout gridLayout = new GridLayout(
                    2,
                    2);
            gridLayout.setHgap(6);
            datePanel.setLayout(gridLayout);
            // datePanel is already assigned at this point, so the getter returns it without
            // re-entering this branch.
            getDatePanel().add(getStartLabel());
            getDatePanel().add(getEndLabel());
            datePanel.add(getStartDateField());
            datePanel.add(getEndDateField());
        }
        return datePanel;
    }

    /**
     * This method initializes panel1	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getPanel1() {
        if (panel1 == null) {
            // Empty filler placed in row 5 of the left panel; its vertical weight comes from the
            // first OS weight.
            panel1 = new JPanel();
            panel1.setName("JPanel1");
        }
        return panel1;
    }

    /**
     * This method initializes deductionPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getDeductionPanel() {
        if (deductionPanel == null) {
            deductionPanel = new JPanel();
            deductionPanel.setName("JPanel3");
            // Stacks the two offset labels so they read as one two-line caption, "Deduzione
            // imposta" over "preventiva (IP)", beside the radio buttons.
            deductionPanel.setLayout(createRowLayout());
            // GridLayout ignores string constraints, so the name passed here has no effect; only
            // the order of the two adds decides which line is on top.
            getDeductionPanel().add(getOffsetLabel1(), getOffsetLabel1().getName());
            getDeductionPanel().add(getOffsetLabel2(), getOffsetLabel2().getName());
        }
        return deductionPanel;
    }

    private GridLayout createRowLayout() {
        GridLayout result = null;
        // The no-argument GridLayout starts at one row and zero columns. setRows(2) leaves columns
        // at zero, so the column count follows from the component count: two labels give 2 rows by
        // 1 column.
        result = new GridLayout();
        result.setRows(2);
        return result;
    }

    /**
     * This method initializes detailsScrollPane	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getDetailsScrollPane() {
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            // Wrapping the text area in the scroll pane is what makes its three visible rows
            // scroll vertically once the description grows beyond them.
            getDetailsScrollPane().setViewportView(getDetailsField());
        }
        return detailsScrollPane;
    }

    /**
     * This method initializes quoteField	
     * 	
     * @return com.calbetra.swing.IFFloatField	
     */
    private IFFloatField getQuoteField() {
        if (quoteField == null) {
            quoteField = new IFFloatField();
            quoteField.setName("KurswertField");
            quoteField.setUpdateMode(3);
            // "UnitTaxable" is also the key under which afterModelSet registers quoteLabel, so
            // this field and its label share one model property.
            quoteField.setModelId("UnitTaxable");
            quoteField.setColumns(8);
        }
        return quoteField;
    }

    /**
     * This method initializes quoteLabel	
     * 	
     * @return com.calbetra.swing.IFLabel	
     */
    private IFLabel getQuoteLabel() {
        if (quoteLabel == null) {
            quoteLabel = new IFLabel();
            quoteLabel.setName("KurswertLabel");
            quoteLabel.setText("Valore imponibile per quota");
        }
        return quoteLabel;
    }

    /**
     * This method initializes nominalCombo	
     * 	
     * @return com.calbetra.swing.IFComboBox	
     */
    private IFComboBox getNominalCombo() {
        if (nominalCombo == null) {
            nominalCombo = new IFComboBox();
            nominalCombo.setName("NennwertCombo");
            nominalCombo.setUpdateMode(3);
            // The combo holds three items, so with a maximum of eight visible rows its whole list
            // opens without a scroll bar.
            nominalCombo.setMaximumRowCount(8);
            nominalCombo.setComponentOrientation(
                    ComponentOrientation.UNKNOWN);
            // Inside the GridBagLayout of leftIntermediatePanel the layout manager assigns the
            // final bounds. The preferred size of 120 by 22 is what sets the combo's width in
            // column 0.
            nominalCombo.setPreferredSize(new Dimension(120,
                    22));
            nominalCombo.setBounds(new Rectangle(0,
                    4,
                    50,
                    22));
            nominalCombo.setModelId("AmountText");

        }
        return nominalCombo;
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
            nominalField.setModelId("Amount");
            nominalField.setUpdateMode(3);
            nominalField.setColumns(8);
            nominalField.setMinFractionDigits(0);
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
            numberLabel.setText("Numero conto");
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
            // Left panel rows by gridy: 0 account-number caption, 1 search panel in column 1, 2
            // date panel in columns 1 and 2, 4 the amount/rate block, 5 empty filler, 6
            // description caption, 7 description scroll pane. Placement comes only from gridx and
            // gridy, not from the order of the add calls.
            GridBagConstraints searchResultConstraints = new GridBagConstraints();
            searchResultConstraints.gridx = 1;
            searchResultConstraints.fill = GridBagConstraints.HORIZONTAL;
            searchResultConstraints.gridy = 1;
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints numberLabelConstraints = new GridBagConstraints();
            numberLabelConstraints.gridx = 0;
            numberLabelConstraints.gridy = 0;
            numberLabelConstraints.gridwidth = 2;
            numberLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            numberLabelConstraints.anchor = GridBagConstraints.SOUTH;
            numberLabelConstraints.weightx = 1.0D;
            numberLabelConstraints.insets = new Insets(0,
                    0,
                    1,
                    0);
            getLeftPanel().add(getNumberLabel(), numberLabelConstraints);
            // Only entries 0 and 1 are read, as the vertical weights of the filler row and the
            // description row, so the array must have at least two entries. Extra height splits in
            // their ratio: weights of 1 and 3 give the description three quarters. Rows with no
            // weight keep their preferred height.
            double weights[] = ComboUtilities.getOsWeights();
            GridBagConstraints nominalPanelConstraints = new GridBagConstraints();
            nominalPanelConstraints.gridx = 0;
            nominalPanelConstraints.gridy = 4;
            nominalPanelConstraints.gridwidth = 2;
            nominalPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints detailsLabelConstraints = new GridBagConstraints();
            detailsLabelConstraints.gridx = 0;
            detailsLabelConstraints.gridy = 6;
            detailsLabelConstraints.gridwidth = 2;
            detailsLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            detailsLabelConstraints.weightx = 1.0D;
            detailsLabelConstraints.insets = new Insets(0,
                    0,
                    1,
                    0);
            GridBagConstraints detailsScrollConstraints = new GridBagConstraints();
            detailsScrollConstraints.gridx = 0;
            detailsScrollConstraints.gridy = 7;
            detailsScrollConstraints.gridwidth = 2;
            // Filling both directions lets the description area grow into whatever height its
            // weight assigns.
            detailsScrollConstraints.fill = GridBagConstraints.BOTH;
            detailsScrollConstraints.weighty = weights[1];
            GridBagConstraints dummyPanelConstraints = new GridBagConstraints();
            dummyPanelConstraints.gridx = 0;
            // The filler spans three columns, one more than the other full-width rows, so it
            // stretches across the full width of the left panel.
            dummyPanelConstraints.gridwidth = 3;
            dummyPanelConstraints.gridy = 5;
            dummyPanelConstraints.fill = GridBagConstraints.BOTH;
            dummyPanelConstraints.weighty = weights[0];
            leftPanel.add(getPanel1(), dummyPanelConstraints);
            leftPanel.add(getLeftIntermediatePanel(), nominalPanelConstraints);
            leftPanel.add(getDetailsLabel(), detailsLabelConstraints);
            GridBagConstraints searchPanelConstraints = new GridBagConstraints();
            searchPanelConstraints.gridx = 0;
            searchPanelConstraints.gridy = 3;
            searchPanelConstraints.gridwidth = 2;
            searchPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            searchPanelConstraints.weightx = 1.0D;
            searchPanelConstraints.insets = new Insets(0,
                    0,
                    3,
                    0);
            GridBagConstraints datePanelConstraints = new GridBagConstraints();
            datePanelConstraints.gridx = 1;
            datePanelConstraints.gridy = 2;
            datePanelConstraints.gridwidth = 2;
            datePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            datePanelConstraints.weightx = 1.0D;
            datePanelConstraints.insets = new Insets(0,
                    0,
                    0,
                    0);
            leftPanel.add(getDetailsScrollPane(), detailsScrollConstraints);
            leftPanel.add(getDatePanel(), datePanelConstraints);
            // Placed at column 1 of row 1 by searchResultConstraints, under the number caption
            // that spans columns 0 and 1.
            leftPanel.add(getSearchPanel(), searchResultConstraints);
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
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            topRightPanel.setLayout(new GridBagLayout());
            // The empty fill panel takes all the space of the top-right area with 4-pixel insets.
            // It only occupies room and shows nothing.
            GridBagConstraints fillPanelConstraints = new GridBagConstraints();
            fillPanelConstraints.gridx = 0;
            fillPanelConstraints.gridy = 3;
            fillPanelConstraints.fill = GridBagConstraints.BOTH;
            fillPanelConstraints.weightx = 1.0D;
            fillPanelConstraints.weighty = 1.0D;
            fillPanelConstraints.insets = new Insets(4,
                    4,
                    4,
                    4);
            getTopRightPanel().add(getRightFillPanel(), fillPanelConstraints);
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
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new GridBagLayout());
            GridBagConstraints rightPanel2Constraints = new GridBagConstraints();
            // Column 2 of the taxable value row (row 2), as the unit after the field.
            rightPanel2Constraints.gridx = 2;
            rightPanel2Constraints.gridy = 2;
            rightPanel2Constraints.insets = new Insets(0,
                    4,
                    4,
                    0);
            getRightPanel().add(getChfLabel2(), rightPanel2Constraints);
            GridBagConstraints yearLabelConstraints = new GridBagConstraints();
            // Column 1, the value column, so the year reads as a heading over the taxable value
            // and gross return fields.
            yearLabelConstraints.gridx = 1;
            yearLabelConstraints.gridy = 1;
            yearLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            yearLabelConstraints.weightx = 1.0D;
            yearLabelConstraints.insets = new Insets(0,
                    0,
                    4,
                    0);
            getRightPanel().add(getYearLabel(), yearLabelConstraints);
            GridBagConstraints taxValueLabelConstraints = new GridBagConstraints();
            taxValueLabelConstraints.gridx = 0;
            taxValueLabelConstraints.gridy = 2;
            taxValueLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            taxValueLabelConstraints.anchor = GridBagConstraints.WEST;
            taxValueLabelConstraints.insets = new Insets(0,
                    0,
                    4,
                    4);
            getRightPanel().add(getTaxValueLabel(), taxValueLabelConstraints);
            GridBagConstraints taxableConstraints = new GridBagConstraints();
            taxableConstraints.gridx = 1;
            taxableConstraints.gridy = 2;
            taxableConstraints.fill = GridBagConstraints.HORIZONTAL;
            taxableConstraints.anchor = GridBagConstraints.WEST;
            taxableConstraints.weightx = 1.0D;
            taxableConstraints.insets = new Insets(0,
                    0,
                    4,
                    0);
            getRightPanel().add(getTaxValueField(), taxableConstraints);
            GridBagConstraints grossReturnNameConstraints = new GridBagConstraints();
            grossReturnNameConstraints.gridx = 0;
            grossReturnNameConstraints.gridy = 3;
            grossReturnNameConstraints.fill = GridBagConstraints.HORIZONTAL;
            grossReturnNameConstraints.anchor = GridBagConstraints.WEST;
            grossReturnNameConstraints.insets = new Insets(0,
                    0,
                    4,
                    4);
            getRightPanel().add(getGrossReturnLabel(), grossReturnNameConstraints);
            GridBagConstraints grossReturnValueConstraints = new GridBagConstraints();
            grossReturnValueConstraints.gridx = 1;
            grossReturnValueConstraints.gridy = 3;
            grossReturnValueConstraints.fill = GridBagConstraints.HORIZONTAL;
            grossReturnValueConstraints.anchor = GridBagConstraints.WEST;
            grossReturnValueConstraints.weightx = 1.0D;
            grossReturnValueConstraints.insets = new Insets(0,
                    0,
                    4,
                    0);
            getRightPanel().add(getGrossReturnField(), grossReturnValueConstraints);
            GridBagConstraints rightPanelConstraints = new GridBagConstraints();
            rightPanelConstraints.gridx = 2;
            rightPanelConstraints.gridy = 3;
            rightPanelConstraints.insets = new Insets(0,
                    4,
                    4,
                    0);
            getRightPanel().add(getChfLabel(), rightPanelConstraints);
            // The two-line caption occupies column 0 of row 4, level with the radio buttons that
            // start in column 1.
            GridBagConstraints deductionPanelConstraints = new GridBagConstraints();
            deductionPanelConstraints.gridx = 0;
            deductionPanelConstraints.gridy = 4;
            deductionPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            deductionPanelConstraints.anchor = GridBagConstraints.WEST;
            deductionPanelConstraints.insets = new Insets(0,
                    0,
                    0,
                    4);
            getRightPanel().add(getDeductionPanel(), deductionPanelConstraints);
            GridBagConstraints offsetRadioPanelConstraints = new GridBagConstraints();
            offsetRadioPanelConstraints.gridx = 1;
            offsetRadioPanelConstraints.gridy = 4;
            // Spans columns 1 and 2 because row 4 has no CHF unit, letting the buttons use the
            // unit column as well.
            offsetRadioPanelConstraints.gridwidth = 2;
            offsetRadioPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            offsetRadioPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
            offsetRadioPanelConstraints.weightx = 1.0D;
            offsetRadioPanelConstraints.insets = new Insets(2,
                    0,
                    0,
                    0);
            getRightPanel().add(getOffsetRadioPanel(), offsetRadioPanelConstraints);
            // The top-right area is the only child of the right panel with a vertical weight. It
            // absorbs all extra height and pushes rows 1 to 4 to the bottom, so the year heading
            // and value rows stay together however tall the panel gets.
            GridBagConstraints topRightPanelConstraints = new GridBagConstraints();
            topRightPanelConstraints.gridx = 0;
            topRightPanelConstraints.gridy = 0;
            topRightPanelConstraints.gridwidth = 3;
            topRightPanelConstraints.fill = GridBagConstraints.BOTH;
            topRightPanelConstraints.weightx = 1.0D;
            topRightPanelConstraints.weighty = 1.0D;
            topRightPanelConstraints.insets = new Insets(0,
                    0,
                    6,
                    0);
            getRightPanel().add(getTopRightPanel(), topRightPanelConstraints);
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
            // The null layout with no children leaves the panel empty; it only occupies space
            // given by its constraints.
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
            // Read-only and bound to "TaxableCHF", with update mode 6 unlike the editable fields.
            // As an IFIntegerField it shows whole numbers.
            taxValueField.setEditable(false);
            taxValueField.setUpdateMode(6);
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
            taxValueLabel.setText("Valore imponibile");
        }
        return taxValueLabel;
    }

    /**
     * This method initializes unitTypeSwitchPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getUnitTypeSwitchPanel() {
        if (unitTypeSwitchPanel == null) {
            // The switch label comes from the 2012 package and sits in column 2 of the per-unit
            // row, right of quoteField.
            unitTypeSwitchPanel = new WVUnitTypeLabel();
            unitTypeSwitchPanel.setName("StkProzSwitchPanel");
        }
        return unitTypeSwitchPanel;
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
            offsetLabel1.setText("Deduzione imposta");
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
            offsetLabel2.setText("preventiva (IP)");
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
            // Index 0 is set before either button is added and before any model is attached, so it
            // is only the starting selection.
            offsetRadioPanel.setSelectedIndex(0);
            offsetRadioPanel.setLayout(new GridBagLayout());
            offsetRadioPanel.setUpdateMode(3);
            offsetRadioPanel.setModelId("Rubrik");
            GridBagConstraints noRadioButtonConstraints = new GridBagConstraints();
            noRadioButtonConstraints.gridx = 0;
            noRadioButtonConstraints.gridy = 0;
            noRadioButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
            noRadioButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
            noRadioButtonConstraints.insets = new Insets(0,
                    4,
                    0,
                    0);
            getOffsetRadioPanel().add(getNoRadioButton(), noRadioButtonConstraints);
            GridBagConstraints yesRadioButtonConstraints = new GridBagConstraints();
            yesRadioButtonConstraints.gridx = 1;
            yesRadioButtonConstraints.gridy = 0;
            yesRadioButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
            yesRadioButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
            // This button is the only one with a horizontal weight. It soaks up the extra width,
            // keeping No and Si packed at the left edge.
            yesRadioButtonConstraints.weightx = 1.0D;
            yesRadioButtonConstraints.insets = new Insets(0,
                    4,
                    0,
                    0);
            getOffsetRadioPanel().add(getYesRadioButton(), yesRadioButtonConstraints);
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
            // Allows up to three decimals for the rate, for example 1.875.
            interestField.setMaxFractionDigits(3);
            interestField.setModelId("Interest");
            interestField.setUpdateMode(3);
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
            interestLabel.setText("Tasso d'interesse");
        }
        return interestLabel;
    }

    /**
     * This method initializes leftIntermediatePanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getLeftIntermediatePanel() {
        if (leftIntermediatePanel == null) {
            // Three-column grid: row 0 the combo as caption and nominalField, row 1 quote caption,
            // quote field and unit switch, row 2 interest caption, interest field and the percent
            // sign in column 2.
            GridBagConstraints percentLabelConstraints = new GridBagConstraints();
            percentLabelConstraints.gridx = 2;
            percentLabelConstraints.anchor = GridBagConstraints.EAST;
            percentLabelConstraints.gridy = 2;
            // Created here rather than through a getter, so the percent sign exists only once this
            // panel has been built.
            percentLabel = new JLabel();
            percentLabel.setText("%");
            GridBagConstraints unitTypeSwitchConstraints = new GridBagConstraints();
            unitTypeSwitchConstraints.fill = GridBagConstraints.NONE;
            unitTypeSwitchConstraints.gridx = 2;
            unitTypeSwitchConstraints.gridy = 1;
            unitTypeSwitchConstraints.insets = new Insets(0,
                    4,
                    0,
                    0);
            GridBagConstraints quoteFieldConstraints = new GridBagConstraints();
            quoteFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            quoteFieldConstraints.gridx = 1;
            quoteFieldConstraints.gridy = 1;
            quoteFieldConstraints.weightx = 1.0D;
            quoteFieldConstraints.anchor = GridBagConstraints.EAST;
            quoteFieldConstraints.insets = new Insets(0,
                    0,
                    0,
                    0);
            GridBagConstraints quoteLabelConstraints = new GridBagConstraints();
            quoteLabelConstraints.anchor = GridBagConstraints.WEST;
            quoteLabelConstraints.insets = new Insets(0,
                    0,
                    0,
                    4);
            quoteLabelConstraints.gridx = 0;
            quoteLabelConstraints.gridy = 1;
            quoteLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints nominalFieldConstraints = new GridBagConstraints();
            nominalFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            nominalFieldConstraints.gridx = 1;
            nominalFieldConstraints.gridy = 0;
            nominalFieldConstraints.weightx = 1.0D;
            nominalFieldConstraints.anchor = GridBagConstraints.EAST;
            nominalFieldConstraints.insets = new Insets(0,
                    0,
                    0,
                    0);
            GridBagConstraints nominalComboConstraints = new GridBagConstraints();
            nominalComboConstraints.anchor = GridBagConstraints.WEST;
            nominalComboConstraints.gridx = 0;
            nominalComboConstraints.gridy = 0;
            nominalComboConstraints.gridwidth = 1;
            nominalComboConstraints.insets = new Insets(0,
                    0,
                    0,
                    4);
            leftIntermediatePanel = new JPanel();
            leftIntermediatePanel.setName("ZwischenPanelLinks");
            leftIntermediatePanel.setLayout(new GridBagLayout());
            GridBagConstraints interestLabelConstraints = new GridBagConstraints();
            interestLabelConstraints.gridx = 0;
            interestLabelConstraints.gridy = 2;
            interestLabelConstraints.gridwidth = 1;
            interestLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            interestLabelConstraints.anchor = GridBagConstraints.WEST;
            interestLabelConstraints.weightx = 1.0D;
            interestLabelConstraints.insets = new Insets(0,
                    0,
                    1,
                    0);
            GridBagConstraints interestFieldConstraints = new GridBagConstraints();
            interestFieldConstraints.gridx = 1;
            interestFieldConstraints.gridy = 2;
            interestFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            interestFieldConstraints.anchor = GridBagConstraints.EAST;
            interestFieldConstraints.weightx = 1.0D;
            interestFieldConstraints.insets = new Insets(0,
                    0,
                    0,
                    0);
            leftIntermediatePanel.add(getInterestLabel(), interestLabelConstraints);
            leftIntermediatePanel.add(getInterestField(), interestFieldConstraints);
            // The combo sits where a caption would be; its choice labels nominalField and also
            // sets the end-date caption through the listener in buildLayout.
            leftIntermediatePanel.add(getNominalCombo(), nominalComboConstraints);
            leftIntermediatePanel.add(getNominalField(), nominalFieldConstraints);
            leftIntermediatePanel.add(getQuoteLabel(), quoteLabelConstraints);
            leftIntermediatePanel.add(getQuoteField(), quoteFieldConstraints);
            leftIntermediatePanel.add(getUnitTypeSwitchPanel(), unitTypeSwitchConstraints);
            leftIntermediatePanel.add(percentLabel, percentLabelConstraints);
        }
        return leftIntermediatePanel;
    }

    /**
     * This method initializes this
     */
    private void buildLayout() {
        this.setName("WVManuellSubOpzioni");
        this.setLayout(new GridBagLayout());
        // Only an initial size; a parent with a layout manager will resize the panel.
        this.setSize(573,
                314);
        GridBagConstraints rightPanelConstraints = new GridBagConstraints();
        // The right panel spans seven grid rows and, like the left panel, has weightx 1.0, so
        // extra width splits evenly between the two halves. The 12-pixel left inset separates
        // them.
        rightPanelConstraints.gridx = 1;
        rightPanelConstraints.gridy = 0;
        rightPanelConstraints.gridheight = 7;
        rightPanelConstraints.fill = GridBagConstraints.BOTH;
        rightPanelConstraints.weightx = 1.0D;
        rightPanelConstraints.weighty = 1.0D;
        rightPanelConstraints.insets = new Insets(0,
                12,
                0,
                0);
        this.add(getRightPanel(), rightPanelConstraints);
        GridBagConstraints leftPanelConstraints = new GridBagConstraints();
        leftPanelConstraints.gridx = 0;
        leftPanelConstraints.gridy = 0;
        leftPanelConstraints.fill = GridBagConstraints.BOTH;
        leftPanelConstraints.weightx = 1.0D;
        leftPanelConstraints.weighty = 1.0D;
        this.add(getLeftPanel(), leftPanelConstraints);
        // Repeats the text already set in getYearLabel; the year literal must be changed in both
        // places.
        getYearLabel().setText("2011");
        // Gives the start date field a default year of 2011, the same year the label shows.
        getStartDateField().setDefaultYear(2011);
        // "Saldo" must match the literal compared in updateEndLabelText exactly; renaming one
        // without the other would leave the end caption stuck on "Data vendita / scadenza".
        getNominalCombo().addItem("Valore nominale");
        getNominalCombo().addItem("Quantit\u00E0");
        getNominalCombo().addItem("Saldo");
        // The listener is registered after the items are added, and checks the event source so
        // only events from this combo change the caption.
        getNominalCombo().addInputValueListener(new InputValueListener() {

            public void inputValueChanged(InputValueEvent inputValueEvent) {
                if (getNominalCombo().equals(inputValueEvent.getSource())) {
                    updateEndLabelText();
                }
            }
        });
    }

    private void updateEndLabelText() {
        // Comparing with "Saldo".equals makes a null combo value fall to the else branch. For
        // example "Saldo" gives "Data saldo", while "Quantità", "Valore nominale" or null give
        // "Data vendita / scadenza".
        if ("Saldo".equals(getNominalCombo().getValue())) {
            getEndLabel().setText("Data saldo");
        } else {
            getEndLabel().setText("Data vendita / scadenza");
        }
    }

    /**
     * This method initializes searchButton	
     * 	
     * @return com.calbetra.steuer.valorpayments.SearchButton	
     */
    private SearchButton getSearchButton() {
        if (searchButton == null) {
            searchButton = new SearchButton();
            // ActionEvents fired by this button carry the command string "SEARCH".
            searchButton.setActionCommand("SEARCH");
            searchButton.setText("Ricerca manuale nel listino dei corsi");
            // Seven-pixel side margins and no vertical margin keep the button's height close to
            // that of the number field beside it.
            searchButton.setMargin(new Insets(0,
                    7,
                    0,
                    7));
        }
        return searchButton;
    }

    /**
     * This method initializes searchPanel	
     * 	
     * @return com.calbetra.swing.IFPanel	
     */
    private IFPanel getSearchPanel() {
        if (searchPanel == null) {
            // The number field spans columns 0 and 1 and takes all extra width through weightx 1.
            // The button in column 2 has no weight and keeps its preferred width at the right end.
            GridBagConstraints searchButtonConstraints = new GridBagConstraints();
            searchButtonConstraints.gridx = 2;
            searchButtonConstraints.gridy = 0;
            GridBagConstraints searchFieldConstraints = new GridBagConstraints();
            searchFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            searchFieldConstraints.gridx = 0;
            searchFieldConstraints.gridy = 0;
            searchFieldConstraints.weightx = 1.0D;
            searchFieldConstraints.anchor = GridBagConstraints.WEST;
            searchFieldConstraints.gridwidth = 2;
            searchPanel = new IFPanel();
            searchPanel.setLayout(new GridBagLayout());
            searchPanel.add(getNumberField(), searchFieldConstraints);
            searchPanel.add(getSearchButton(), searchButtonConstraints);
        }
        return searchPanel;
    }

	/** The securities list of 2012 checks its detail panels under this name. */
	public boolean validateInput() {
		// Delegates to checkRequiredFields, so this always returns true and never blocks the
		// caller.
		return checkRequiredFields();
	}
}
