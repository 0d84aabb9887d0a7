/*
 * Builds an entry form for an account record: an account number, a text area labelled Bankname,
 * opening and closing dates, a taxable value and gross return in CHF, a foreign amount with its
 * conversion rate, and a Nein/Ja withholding choice, with each input tied to a model element
 * through its model id. Every component comes from a lazy getter that creates and configures it on
 * the first call and returns the same instance afterwards. initLayout, which every constructor
 * runs, assembles these into a left and a right GridBag column. Once a model is set,
 * onModelChanged subscribes the panel to two model elements, and valueChanged then switches a card
 * panel between the foreign amount inputs and an empty card. validateRequiredFields reports, and
 * alerts on, a missing account number or bank name text.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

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
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Acts as its own listener for model value changes, registered in onModelChanged. Child component
 * fields start null and are filled by their getters, so code should read them through the getters.
 * The exceptions below rely on an earlier call having already filled the field.
 */
public class WVManuellSubKontokorrent extends IFPanel implements WVManuellSubIfc, ValueChangedListener {
    private IFDateField openingDateField = null;
    private IFIntegerField grossReturnField = null;
    private IFLabel grossReturnLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField endDateField = null;
    private IFRadioButton noButton = null;
    private IFRadioButton yesButton = null;
    private JLabel currencyLabel = null;
    private JLabel currencyLabel2 = null;
    private JPanel labelsPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFTextField accountNumberField = null;
    private JLabel accountNumberLabel = null;
    private IFIntegerField taxableValueField = null;
    private IFLabel taxableValueLabel = null;
    private IFLabel withholdingLabel1 = null;
    private IFLabel withholdingLabel2 = null;
    private IFRadioPanel withholdingRadioPanel = null;
    private JPanel middleLeftPanel = null;
    private JPanel rightPanel = null;
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private JPanel dateFieldsPanel = null;
    private JPanel withholdingPanel = null;
    private JLabel openingDateLabel = null;
    private JLabel endDateLabel = null;
    /**
     * Unlike the other components, these two labels have no getter of their own. getTopRightPanel
     * creates the rate label and getRightPanel creates the value label, and getValuePanel reads
     * both fields directly.
     */
    private IFLabel foreignRateLabel = null;
    private IFLabel foreignValueLabel = null;
    private IFFloatField valueField = null;
    private IFFloatField foreignRateField = null;
    /**
     * Holds two cards, the foreign amount inputs first and an empty panel second. valueChanged
     * chooses between them by position, not by name.
     */
    private JPanel cardPanel = null;
    private JPanel valuePanel = null;
    private JPanel emptyPanel = null;

    /**
     * Checks the two required inputs only for a null value, appending the text of each missing
     * input's label under the heading. With both missing, the message is the heading followed by
     * "\n- Kontonummer" and "\n- Bankname". The alert is shown at most once, after both checks,
     * and the result is true only when both inputs have a value.
     */
    public boolean validateRequiredFields() {
        boolean isValid = true;
        String message = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";
        if (getAccountNumberField().getValue() == null) {
            // The label's own text is reused in the message, so changing that label's text also
            // changes what the alert lists.
            message = new StringBuffer(String.valueOf(message)).append("\n- ").append(getAccountNumberLabel().getText()).toString();
            isValid = false;
        }
        if (getDetailsField().getValue() == null) {
            message = new StringBuffer(String.valueOf(message)).append("\n- ").append(getDetailsLabel().getText()).toString();
            isValid = false;
        }
        if (!isValid) {
            Alert.showInfo(getParentDialog(), message);
        }
        return isValid;
    }

    /**
     * This is the lazy pattern used by every getter here. The first call builds and configures the
     * component, and later calls return that same instance. Layout and validation code can
     * therefore ask for a component repeatedly without creating duplicates.
     */
    private IFDateField getOpeningDateField() {
        if (this.openingDateField == null) {
            this.openingDateField = new IFDateField();
            this.openingDateField.setName("AnfangField");
            this.openingDateField.setModelId("Buy");
            this.openingDateField.setUpdateMode(3);
        }
        return this.openingDateField;
    }

    private JLabel getOpeningDateLabel() {
        if (this.openingDateLabel == null) {
            this.openingDateLabel = new JLabel();
            this.openingDateLabel.setName("AnfangLabel");
            this.openingDateLabel.setText("Eröffnungsdatum");
        }
        return this.openingDateLabel;
    }

    private IFIntegerField getGrossReturnField() {
        if (this.grossReturnField == null) {
            this.grossReturnField = new IFIntegerField();
            this.grossReturnField.setName("BruttoertragField");
            this.grossReturnField.setModelId("ReturnCHF");
            this.grossReturnField.setUpdateMode(3);
            // Twelve columns match the taxable value field and both float fields, so the amount
            // inputs come out the same width.
            this.grossReturnField.setColumns(12);
        }
        return this.grossReturnField;
    }

    private IFLabel getGrossReturnLabel() {
        if (this.grossReturnLabel == null) {
            this.grossReturnLabel = new IFLabel();
            this.grossReturnLabel.setName("BruttoertragLabel");
            this.grossReturnLabel.setText("Bruttoerträge");
        }
        return this.grossReturnLabel;
    }

    private IFTextArea getDetailsField() {
        if (this.detailsField == null) {
            this.detailsField = new IFTextArea();
            this.detailsField.setName("DetailsField");
            this.detailsField.setLineWrap(true);
            this.detailsField.setWrapStyleWord(true);
            this.detailsField.setColumns(30);
            this.detailsField.setTabTraversal(true);
            this.detailsField.setRows(2);
            this.detailsField.setUpdateMode(3);
            // validateRequiredFields treats a null value from this area as a missing bank name.
            this.detailsField.setModelId("ValorInfo");
            this.detailsField.setBounds(0, 0, 160, 120);
        }
        return this.detailsField;
    }

    private JLabel getDetailsLabel() {
        if (this.detailsLabel == null) {
            this.detailsLabel = new JLabel();
            this.detailsLabel.setName("DetailsLabel");
            this.detailsLabel.setText("Bankname");
        }
        return this.detailsLabel;
    }

    private IFDateField getEndDateField() {
        if (this.endDateField == null) {
            this.endDateField = new IFDateField();
            this.endDateField.setName("EndeField");
            this.endDateField.setUpdateMode(3);
            this.endDateField.setModelId("Sell");
        }
        return this.endDateField;
    }

    private JLabel getEndDateLabel() {
        if (this.endDateLabel == null) {
            this.endDateLabel = new JLabel();
            this.endDateLabel.setName("EndeLabel");
            this.endDateLabel.setText("Datum der Kontoauflösung");
        }
        return this.endDateLabel;
    }

    private IFRadioButton getNoButton() {
        if (this.noButton == null) {
            this.noButton = new IFRadioButton();
            this.noButton.setName("IFRadioButton1");
            this.noButton.setText("Nein");
        }
        return this.noButton;
    }

    private IFRadioButton getYesButton() {
        if (this.yesButton == null) {
            this.yesButton = new IFRadioButton();
            this.yesButton.setName("IFRadioButton2");
            this.yesButton.setText("Ja");
        }
        return this.yesButton;
    }

    /**
     * Two separate CHF labels are needed because a Swing component can belong to only one
     * container at a time. This one sits beside gross return and the other beside the taxable
     * value.
     */
    private JLabel getCurrencyLabel() {
        if (this.currencyLabel == null) {
            this.currencyLabel = new JLabel();
            this.currencyLabel.setName("JLabel");
            this.currencyLabel.setText("CHF");
        }
        return this.currencyLabel;
    }

    private JLabel getCurrencyLabel2() {
        if (this.currencyLabel2 == null) {
            this.currencyLabel2 = new JLabel();
            this.currencyLabel2.setName("JLabel5");
            this.currencyLabel2.setText("CHF");
        }
        return this.currencyLabel2;
    }

    /**
     * Uses the same one-row, two-column grid with a 4 pixel gap as getDateFieldsPanel, and adds
     * the labels in the same order as the date fields, so each label sits above its own field.
     * GridLayout ignores the name passed to add, so only insertion order sets a component's cell.
     */
    private JPanel getLabelsPanel() {
        if (this.labelsPanel == null) {
            this.labelsPanel = new JPanel();
            this.labelsPanel.setName("JPanel");
            this.labelsPanel.setLayout(createLabelLayout());
            this.labelsPanel.add(getOpeningDateLabel(), getOpeningDateLabel().getName());
            this.labelsPanel.add(getEndDateLabel(), getEndDateLabel().getName());
        }
        return this.labelsPanel;
    }

    /**
     * Opening date goes first and end date second; keep this order matched with getLabelsPanel.
     */
    private JPanel getDateFieldsPanel() {
        if (this.dateFieldsPanel == null) {
            this.dateFieldsPanel = new JPanel();
            this.dateFieldsPanel.setName("JPanel1");
            this.dateFieldsPanel.setLayout(createDateLayout());
            this.dateFieldsPanel.add(getOpeningDateField(), getOpeningDateField().getName());
            this.dateFieldsPanel.add(getEndDateField(), getEndDateField().getName());
        }
        return this.dateFieldsPanel;
    }

    /**
     * Returns a new layout on each call; createLabelLayout builds an identical one for the label
     * row.
     */
    private GridLayout createDateLayout() {
        GridLayout gridLayout = null;
        GridLayout gridLayout2 = new GridLayout(1, 2);
        gridLayout2.setHgap(4);
        return gridLayout2;
    }

    private JPanel getWithholdingPanel() {
        if (this.withholdingPanel == null) {
            this.withholdingPanel = new JPanel();
            this.withholdingPanel.setName("JPanel3");
            this.withholdingPanel.setLayout(createWithholdingLayout());
            this.withholdingPanel.add(getWithholdingLabel1(), getWithholdingLabel1().getName());
            this.withholdingPanel.add(getWithholdingLabel2(), getWithholdingLabel2().getName());
        }
        return this.withholdingPanel;
    }

    /**
     * Two rows and no fixed column count stack the two label parts vertically, so the split word
     * reads as one heading over two lines.
     */
    private GridLayout createWithholdingLayout() {
        GridLayout gridLayout = null;
        GridLayout gridLayout2 = new GridLayout();
        gridLayout2.setRows(2);
        return gridLayout2;
    }

    private GridLayout createLabelLayout() {
        GridLayout gridLayout = null;
        GridLayout gridLayout2 = new GridLayout(1, 2);
        gridLayout2.setHgap(4);
        return gridLayout2;
    }

    /**
     * Wraps the two-row details area so that longer text can scroll vertically.
     */
    private JScrollPane getDetailsScrollPane() {
        if (this.detailsScrollPane == null) {
            this.detailsScrollPane = new JScrollPane();
            this.detailsScrollPane.setName("JScrollPane1");
            // Together with line and word wrapping on the details area, long text breaks onto new
            // lines instead of scrolling sideways.
            this.detailsScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            this.detailsScrollPane.setViewportView(getDetailsField());
        }
        return this.detailsScrollPane;
    }

    private IFTextField getAccountNumberField() {
        if (this.accountNumberField == null) {
            this.accountNumberField = new IFTextField();
            this.accountNumberField.setName("NummerField");
            this.accountNumberField.setUpdateMode(3);
            this.accountNumberField.setModelId("ValorNumber");
        }
        return this.accountNumberField;
    }

    private JLabel getAccountNumberLabel() {
        if (this.accountNumberLabel == null) {
            this.accountNumberLabel = new JLabel();
            this.accountNumberLabel.setName("NummerLabel");
            this.accountNumberLabel.setText("Kontonummer");
        }
        return this.accountNumberLabel;
    }

    /**
     * Stacks the left column in GridBag rows: account label (0), account field (1), date labels
     * (2), date fields (3), an empty spacer (4), details label (5) and the scrolling details area
     * (6). Components are added out of row order, and gridy rather than insertion order decides
     * where each one appears.
     */
    private JPanel getLeftPanel() {
        if (this.leftPanel == null) {
            this.leftPanel = new JPanel();
            this.leftPanel.setName("PanelLinks");
            this.leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            // The label spans both columns and sits at the bottom of its row, right above the
            // account number field.
            gridBagConstraints.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints.weightx = 1.0d;
            gridBagConstraints.insets = new Insets(0, 0, 1, 0);
            this.leftPanel.add(getAccountNumberLabel(), gridBagConstraints);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1.0d;
            gridBagConstraints2.insets = new Insets(0, 0, 3, 0);
            this.leftPanel.add(getAccountNumberField(), gridBagConstraints2);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 4;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            // The spacer in row 4 and the details area in row 6 both have weighty 2.0, so extra
            // height is split evenly between them while the other rows keep their preferred
            // height.
            gridBagConstraints3.weighty = 2.0d;
            gridBagConstraints3.insets = new Insets(0, 0, 3, 0);
            this.leftPanel.add(getMiddleLeftPanel(), gridBagConstraints3);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 5;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0d;
            gridBagConstraints4.insets = new Insets(0, 0, 1, 0);
            this.leftPanel.add(getDetailsLabel(), gridBagConstraints4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 6;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.weighty = 2.0d;
            this.leftPanel.add(getDetailsScrollPane(), gridBagConstraints5);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0d;
            gridBagConstraints6.insets = new Insets(0, 0, 3, 0);
            this.leftPanel.add(getDateFieldsPanel(), gridBagConstraints6);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.weightx = 1.0d;
            gridBagConstraints7.insets = new Insets(0, 0, 1, 0);
            this.leftPanel.add(getLabelsPanel(), gridBagConstraints7);
        }
        return this.leftPanel;
    }

    /**
     * Also creates foreignRateLabel as a side effect, which getValuePanel depends on. The panel
     * gets a null layout and no children, so in getRightPanel it is only an opaque area that fills
     * spare space.
     */
    private JPanel getTopRightPanel() {
        if (this.topRightPanel == null) {
            this.foreignRateLabel = new IFLabel();
            this.foreignRateLabel.setName("FremdwaehrungskursLabel");
            this.foreignRateLabel.setText("Fremdwährungskurs");
            this.topRightPanel = new JPanel();
            this.topRightPanel.setName("PanelObenRechts");
            this.topRightPanel.setLayout((LayoutManager) null);
            this.topRightPanel.setOpaque(true);
        }
        return this.topRightPanel;
    }

    /**
     * Lays out the right column: card panel in row 0, filler in row 2, taxable value in row 4,
     * gross return in row 5 and the withholding choice in row 6. Each constraints object is built
     * first and used later, and every add pairs a component with the constraints for its row.
     */
    private JPanel getRightPanel() {
        if (this.rightPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 0;
            // This label must exist before getCardPanel runs at the end of this method, because
            // getValuePanel adds this field directly.
            this.foreignValueLabel = new IFLabel();
            this.foreignValueLabel.setName("KurswertLabel");
            this.foreignValueLabel.setText("Steuerwert in Fremdwährung");
            this.rightPanel = new JPanel();
            this.rightPanel.setName("PanelRechts");
            this.rightPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 4;
            gridBagConstraints2.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 4;
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            // Labels stay at the left of column 0, amounts align to the right edge of column 1,
            // and the CHF labels sit in column 2.
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.weightx = 1.0d;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 5;
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 5;
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.weightx = 1.0d;
            gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
            this.rightPanel.add(getCurrencyLabel2(), gridBagConstraints2);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 2;
            gridBagConstraints7.gridy = 5;
            gridBagConstraints7.insets = new Insets(0, 4, 4, 0);
            this.rightPanel.add(getTaxableValueLabel(), gridBagConstraints3);
            this.rightPanel.add(getTaxableValueField(), gridBagConstraints4);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 6;
            gridBagConstraints8.fill = GridBagConstraints.NONE;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 6;
            // Spanning columns 1 and 2 gives the radio buttons the width under both the amount and
            // CHF columns.
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints9.weightx = 1.0d;
            gridBagConstraints9.insets = new Insets(2, 0, 0, 0);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.gridwidth = 2;
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            gridBagConstraints10.weightx = 1.0d;
            // This row is the only one with weighty, so all extra height gathers here. The card
            // panel stays at the top and the amount rows are pushed to the bottom.
            gridBagConstraints10.weighty = 1.0d;
            gridBagConstraints10.insets = new Insets(0, 0, 0, 0);
            this.rightPanel.add(getGrossReturnLabel(), gridBagConstraints5);
            this.rightPanel.add(getGrossReturnField(), gridBagConstraints6);
            this.rightPanel.add(getCurrencyLabel(), gridBagConstraints7);
            this.rightPanel.add(getWithholdingPanel(), gridBagConstraints8);
            this.rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints9);
            // getTopRightPanel creates foreignRateLabel, and getCardPanel on the next line builds
            // the value panel that adds it. Swapping these two calls would leave that field still
            // null when getValuePanel uses it.
            this.rightPanel.add(getTopRightPanel(), gridBagConstraints10);
            this.rightPanel.add(getCardPanel(), gridBagConstraints);
        }
        return this.rightPanel;
    }

    private IFIntegerField getTaxableValueField() {
        if (this.taxableValueField == null) {
            this.taxableValueField = new IFIntegerField();
            this.taxableValueField.setName("SteuerwertField");
            this.taxableValueField.setUpdateMode(3);
            this.taxableValueField.setModelId("TaxableCHF");
            this.taxableValueField.setColumns(12);
        }
        return this.taxableValueField;
    }

    private IFLabel getTaxableValueLabel() {
        if (this.taxableValueLabel == null) {
            this.taxableValueLabel = new IFLabel();
            this.taxableValueLabel.setName("SteuerwertLabel");
            this.taxableValueLabel.setText("Steuerwert");
        }
        return this.taxableValueLabel;
    }

    private IFLabel getWithholdingLabel1() {
        if (this.withholdingLabel1 == null) {
            this.withholdingLabel1 = new IFLabel();
            this.withholdingLabel1.setName("Verrechnungslabel1");
            this.withholdingLabel1.setText("Verrechnungs-");
        }
        return this.withholdingLabel1;
    }

    private IFLabel getWithholdingLabel2() {
        if (this.withholdingLabel2 == null) {
            this.withholdingLabel2 = new IFLabel();
            this.withholdingLabel2.setName("Verrechnungslabel2");
            this.withholdingLabel2.setText("steuerabzug");
        }
        return this.withholdingLabel2;
    }

    /**
     * Nein is added in column 0 and Ja in column 1. Ja's weightx of 1.0 takes all the spare width,
     * so both buttons stay packed to the left.
     */
    private IFRadioPanel getWithholdingRadioPanel() {
        if (this.withholdingRadioPanel == null) {
            this.withholdingRadioPanel = new IFRadioPanel();
            this.withholdingRadioPanel.setName("VerrechnungsRadioButtons");
            this.withholdingRadioPanel.setDefaultSelection(1);
            this.withholdingRadioPanel.setLayout(new GridBagLayout());
            this.withholdingRadioPanel.setUpdateMode(3);
            this.withholdingRadioPanel.setModelId("Rubrik");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 4, 0, 0);
            this.withholdingRadioPanel.add(getNoButton(), gridBagConstraints);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints2.weightx = 1.0d;
            gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
            this.withholdingRadioPanel.add(getYesButton(), gridBagConstraints2);
        }
        return this.withholdingRadioPanel;
    }

    /**
     * An empty panel used only as a vertical spacer in getLeftPanel.
     */
    private JPanel getMiddleLeftPanel() {
        if (this.middleLeftPanel == null) {
            this.middleLeftPanel = new JPanel();
            this.middleLeftPanel.setName("ZwischenPanelLinks");
            this.middleLeftPanel.setLayout(new GridBagLayout());
        }
        return this.middleLeftPanel;
    }

    /**
     * Places the right column at gridx 1, spanning seven rows with a 12 pixel left inset, and the
     * left column at gridx 0, both with weight 1.0 in each direction. The right panel is built
     * first, which also creates the labels that getValuePanel needs. Verifiers and empty values
     * are set last, once the fields exist.
     */
    private void initLayout() {
        setName("WVManuellSubKonti");
        setLayout(new GridBagLayout());
        setSize(573, 314);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0d;
        gridBagConstraints.weighty = 1.0d;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        add(getRightPanel(), gridBagConstraints);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0d;
        gridBagConstraints2.weighty = 1.0d;
        add(getLeftPanel(), gridBagConstraints2);
        // Each amount field gets a shared verifier from WVNotToSmallChecker. Swing consults a
        // component's InputVerifier when focus tries to leave that component.
        getTaxableValueField().setInputVerifier(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
        getGrossReturnField().setInputVerifier(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
        // Reading the fields directly works only because the getter calls just above have already
        // created both of them.
        this.taxableValueField.setEmptyValue(Double.NaN);
        this.grossReturnField.setEmptyValue(Double.NaN);
    }

    /**
     * Bound to Amount, the same model element whose hidden state valueChanged checks to decide
     * whether this field's card is visible.
     */
    private IFFloatField getValueField() {
        if (this.valueField == null) {
            this.valueField = new IFFloatField();
            this.valueField.setColumns(12);
            this.valueField.setName("KurswertField");
            this.valueField.setModelId("Amount");
            this.valueField.setFractionDigits(3);
            this.valueField.setUpdateMode(3);
        }
        return this.valueField;
    }

    /**
     * Bound to ConversionFactor. It sits in the same card as the foreign amount, so the two are
     * shown or hidden together.
     */
    private IFFloatField getForeignRateField() {
        if (this.foreignRateField == null) {
            this.foreignRateField = new IFFloatField();
            this.foreignRateField.setColumns(12);
            this.foreignRateField.setName("FremdwaehrungskursField");
            this.foreignRateField.setModelId("ConversionFactor");
            this.foreignRateField.setFractionDigits(6);
            this.foreignRateField.setUpdateMode(3);
        }
        return this.foreignRateField;
    }

    /**
     * Cards are keyed by each panel's name, but valueChanged switches with first and last. The add
     * order, value panel then empty panel, therefore decides which card appears. Building the
     * value panel here requires both foreign labels to have been created already.
     */
    private JPanel getCardPanel() {
        if (this.cardPanel == null) {
            this.cardPanel = new JPanel();
            this.cardPanel.setLayout(new CardLayout());
            this.cardPanel.add(getValuePanel(), getValuePanel().getName());
            this.cardPanel.add(getEmptyPanel(), getEmptyPanel().getName());
        }
        return this.cardPanel;
    }

    /**
     * A two-by-two grid with the amount in row 0 and the rate in row 1. Labels go in column 0,
     * anchored west, and fields in column 1, anchored east with weightx 1.0 so they align to the
     * right edge. The two label fields are read directly, so getRightPanel and getTopRightPanel
     * must already have created them.
     */
    private JPanel getValuePanel() {
        if (this.valuePanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0d;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.NONE;
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0d;
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
            this.valuePanel = new JPanel();
            this.valuePanel.setLayout(new GridBagLayout());
            this.valuePanel.setName("jPanel2");
            this.valuePanel.add(this.foreignValueLabel, gridBagConstraints4);
            this.valuePanel.add(this.foreignRateLabel, gridBagConstraints3);
            this.valuePanel.add(getValueField(), gridBagConstraints2);
            this.valuePanel.add(getForeignRateField(), gridBagConstraints);
        }
        return this.valuePanel;
    }

    /**
     * The blank card shown in place of the foreign amount inputs.
     */
    private JPanel getEmptyPanel() {
        if (this.emptyPanel == null) {
            this.emptyPanel = new JPanel();
            this.emptyPanel.setLayout(new GridBagLayout());
            this.emptyPanel.setName("emptyPanel");
        }
        return this.emptyPanel;
    }

    /**
     * Subscribes this panel to the ValorKind and Currency elements of the model, so a change in
     * either one re-evaluates which card is visible. A missing element is skipped, and changes to
     * it then never update the card. This method does not switch the card itself; the current card
     * stays until one of those values changes.
     */
    protected void onModelChanged() {
        ValueModel valueContainer = getModel().findElement("ValorKind");
        if (valueContainer != null) {
            valueContainer.addValueChangedListener(this);
        }
        ValueModel valueContainer2 = getModel().findElement("Currency");
        if (valueContainer2 != null) {
            valueContainer2.addValueChangedListener(this);
        }
    }

    /**
     * Ignores the event's contents and recomputes from the model each time. It requires the model
     * to be an SZnPWVData because getModel() is cast to that type. When Amount is not hidden,
     * first() shows the value panel, which was the first card added.
     */
    public void valueChanged(ValueChangedEvent valueChangedEvent) {
        // Show the empty card when the foreign currency amount does not apply
        if (((SZnPWVData) getModel()).isColumnHidden("Amount")) {
            ((CardLayout) getCardPanel().getLayout()).last(getCardPanel());
        } else {
            ((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
        }
    }

    /**
     * Every constructor ends in initLayout, which builds the whole component tree.
     */
    public WVManuellSubKontokorrent() {
        initLayout();
    }

    /**
     * initLayout later calls setLayout with a new GridBagLayout, so the given layout manager does
     * not stay in effect.
     */
    public WVManuellSubKontokorrent(LayoutManager layoutManager) {
        super(layoutManager);
        initLayout();
    }

    /**
     * The boolean is passed to IFPanel unchanged; otherwise this behaves like the one-argument
     * form.
     */
    public WVManuellSubKontokorrent(LayoutManager layoutManager, boolean z) {
        super(layoutManager, z);
        initLayout();
    }
}
