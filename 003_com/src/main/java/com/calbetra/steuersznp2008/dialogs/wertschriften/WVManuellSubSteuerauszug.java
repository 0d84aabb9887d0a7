/*
 * Builds a two-column Swing entry panel for one manually entered statement record. The left column
 * holds the account number, a wrapped details text area, and opening and end dates. The right
 * column holds tax value and gross income amounts for rows A, B and DA, flat-rate and USA amounts,
 * a radio panel and a two-line hint. Each component is made on the first call of its getter and
 * cached in its field. Every constructor runs initialize(), which pulls the whole tree in by
 * adding the right and left panels, then configures fields that exist only after that.
 * validateRequiredFields() later checks two of those fields.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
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

/**
 * Components are never rebuilt. Once a getter has stored a component in its field, later calls
 * return that same instance. So layout code, initialize() and validateRequiredFields() all work on
 * the same objects and can call the getters in any order.
 */
public class WVManuellSubSteuerauszug extends IFPanel implements WVManuellSubIfc {

    // CHECKSTYLE DeclarationOrder OFF

    private IFDateField openingDateField = null;

    /**
     * Gross income for row A, in row 3, column 2 of the right panel. Its getter gives it a minimum
     * of 0.0, and initialize() leaves that minimum in place.
     */
    private IFIntegerField grossIncomeFieldA = null;

    private IFLabel grossIncomeLabel = null;

    /**
     * Required details text. validateRequiredFields() names it by the text of detailsLabel, so
     * changing that label's text also changes the error message.
     */
    private IFTextArea detailsField = null;

    private JLabel detailsLabel = null;

    private IFDateField endDateField = null;

    private JLabel chfLabel1 = null;

    private JLabel chfLabel2 = null;

    /**
     * Panel with a two-row GridLayout, placed in column 0 of the bottom row (row 8) of the right
     * panel, beside the radio panel.
     */
    private JPanel rowsPanel = null;

    private JScrollPane detailsScrollPane = null;

    /**
     * Required account number. A null value makes validateRequiredFields() fail and list the text
     * of accountNumberLabel.
     */
    private IFTextField accountNumberField = null;

    private JLabel accountNumberLabel = null;

    /**
     * Tax value for row A. initialize() attaches the thousand-limit checker and a NaN minimum to
     * it through this field directly, so the field must already be assigned at that point.
     */
    private IFIntegerField taxValueFieldA = null;

    private IFLabel taxValueLabel = null;

    /**
     * Radio panel in row 8 of the right panel, spanning columns 1 and 2 to the right of rowsPanel.
     */
    private IFRadioPanel withholdingRadioPanel = null;

    /**
     * GridBag panel in row 4 of the left column. With fill BOTH and weighty 2.0, it takes a share
     * of spare height between the date row and the details label.
     */
    private JPanel intermediatePanelLeft = null;

    private JPanel panelRight = null;

    private JPanel panelTopRight = null;

    private JPanel panelLeft = null;

    private JPanel datePanel = null;

    private JPanel labelPanel = null;

    private JLabel openingDateLabel = null;

    private JLabel endDateLabel = null;

    private IFLabel notesLabel = null;

    private JLabel hintLabel1 = null;

    private JLabel hintLabel2 = null;

    /**
     * Tax value for row B. Like row A, it gets the thousand-limit checker and a NaN minimum in
     * initialize().
     */
    private IFIntegerField taxValueFieldB = null;

    /**
     * Gross income for row B. It is the only field given the hundred-limit checker.
     */
    private IFIntegerField grossIncomeFieldB = null;

    /**
     * This label and the other labels below that have no getter are created inline inside
     * getPanelRight(). They stay null until that method has run once.
     */
    private IFLabel categoryALabel = null;

    private IFLabel categoryBLabel = null;

    private IFLabel withholdingTaxLabel = null;

    private IFLabel da1UsLabel = null;

    /**
     * Tax value for the DA row, in row 5, column 1 of the right panel. initialize() gives it no
     * checker.
     */
    private IFIntegerField taxValueFieldDA = null;

    private IFIntegerField grossIncomeFieldDA = null;

    private JLabel chfLabel3 = null;

    /**
     * Flat-rate amount in row 6, column 2 of the right panel. It sits under the gross income
     * column, not the tax value column.
     */
    private IFIntegerField flatRateField = null;

    /**
     * USA amount in row 7, column 2, directly under flatRateField.
     */
    private IFIntegerField withholdingUsaField = null;

    private JLabel chfLabel4 = null;

    private JLabel chfLabel5 = null;

    private IFLabel flatRateLabel = null;

    private IFLabel withholdingUsaLabel = null;

    /**
     * This is the default constructor.
     */
    public WVManuellSubSteuerauszug() {

        // initialize() builds all children and configures them, so every constructor must call it
        // after super().
        super();

        initialize();

    }

    /**
     * Creates a new WVManuellSubSteuerauszug object.
     *
     * @param layout Der Layout Manager des Panels.
     */
    public WVManuellSubSteuerauszug(
        final LayoutManager layout) {

        // initialize() calls setLayout(new GridBagLayout()). The layout given here therefore does
        // not stay in effect once construction ends.
        super(layout);

        initialize();

    }

    /**
     * Erzeugt ein neues WVManuellSubSteuerauszug Panel mit einem beliebigen
     * LayoutManager und einer Angabe ob double buffering angewendet werden soll
     * oder nicht.
     *
     * @param layout Der Layout Manager des Panels.
     * @param isDoubleBuffered Ob mit Double buffering gearbeitet werden soll.
     */
    public WVManuellSubSteuerauszug(
        final LayoutManager layout
        , final boolean isDoubleBuffered) {

        // isDoubleBuffered passes through to the superclass. The layout argument is again replaced
        // by initialize().
        super(layout, isDoubleBuffered);

        initialize();

    }

    /**
     * Prueft, ob in diesem Panel alle Pflichtfelder gefuellt sind, und zeigt
     * andernfalls eine Meldung mit den fehlenden Angaben an.
     */
    public boolean validateRequiredFields() {
        // Starts out true. Each failed check below appends one line to the message and clears this
        // flag, so the result is true only when both checks pass.
        boolean everythingOk = true;
        // Header of the alert text. Each missing item adds a newline, a dash and its label text.
        // With both fields null, the text ends in "\n- Depotnummer\n- Bankname".
        String errorMsg = "Um diesen Eintrag zu speichern "
                          + "sind folgende Angaben zwingend:";

        // Only a null value counts as missing here. Whether blank input comes back as null depends
        // on IFTextField.getValue().
        if (getAccountNumberField().getValue() == null) {

            // The label text is read at call time, so the message always matches what the user
            // sees next to the field.
            errorMsg += "\n- " + getAccountNumberLabel().getText();

            everythingOk = false;

        }

        // The details area is checked the same way and reported under the "Bankname" label text.
        if (getDetailsField().getValue() == null) {

            errorMsg += "\n- " + getDetailsLabel().getText();

            everythingOk = false;

        }

        // One alert lists every gap at once rather than one alert per field. For example, if the
        // account number is null and details are filled, the alert shows the header plus "\n-
        // Depotnummer", and the method returns false.
        if (!everythingOk) {

            Alert.showInfo(getParentDialog(), errorMsg);

        }

        // When false comes back, the info alert has already been shown to the user.
        return everythingOk;
    }

    /**
     * This method initializes openingDateField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getOpeningDateField() {
        // Created once. The component name "AnfangField" is passed as the add constraint in
        // getDatePanel(), but GridLayout ignores that string.
        if (openingDateField == null) {
            openingDateField = new IFDateField();
            openingDateField.setName("AnfangField");
            // CHECKSTYLE MagicNumber OFF
            openingDateField.setModelId("Buy");
            openingDateField.setUpdateMode(3);
            // CHECKSTYLE MagicNumber ON
        }
        return openingDateField;
    }

    /**
     * This method initializes openingDateLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getOpeningDateLabel() {
        // Text shown in the left cell of labelPanel, above openingDateField.
        if (openingDateLabel == null) {
            openingDateLabel = new JLabel();
            openingDateLabel.setName("AnfangLabel");
            openingDateLabel.setText("Eröffnungsdatum");
        }
        return openingDateLabel;
    }

    /**
     * This method initializes the grossIncomeField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGrossIncomeFieldA() {
        // This is the only amount field that gets a minimum in its getter. The B and DA gross
        // income fields rely on initialize() or on the field defaults instead.
        if (grossIncomeFieldA == null) {
            grossIncomeFieldA = new IFIntegerField();
            grossIncomeFieldA.setName("BruttoertragFieldA");
            // CHECKSTYLE MagicNumber OFF
            grossIncomeFieldA.setModelId("ReturnCHFA");
            grossIncomeFieldA.setUpdateMode(3);
            // Every amount field uses 8 columns, which gives them equal preferred widths in the
            // right panel's grid.
            grossIncomeFieldA.setColumns(8);
            grossIncomeFieldA.setMinimumValue(0.0);
            // CHECKSTYLE MagicNumber ON
        }
        return grossIncomeFieldA;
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
        // Word wrapping with 30 columns and 2 rows sets the preferred size that detailsScrollPane
        // shows. Because of the wrapping, long text grows downward, not sideways.
        if (detailsField == null) {
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setRawValue(true);
            // CHECKSTYLE MagicNumber OFF
            detailsField.setRows(2);
            detailsField.setUpdateMode(3);
            detailsField.setModelId("ValorInfo");
            detailsField.setBounds(0, 0, 160, 120);
            // CHECKSTYLE MagicNumber ON
        }
        return detailsField;
    }

    /**
     * This method initializes the detailsLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDetailsLabel() {
        // This text doubles as the name of the details entry in validateRequiredFields().
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            detailsLabel.setText("Bankname");
        }
        return detailsLabel;
    }

    /**
     * This method initializes endDateField
     * 
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getEndDateField() {
        // Pairs with openingDateField and sits in the right cell of datePanel.
        if (endDateField == null) {
            endDateField = new IFDateField();
            endDateField.setName("EndeField");
            // CHECKSTYLE MagicNumber OFF
            endDateField.setModelId("Sell");
            endDateField.setUpdateMode(3);
            // CHECKSTYLE MagicNumber ON
        }
        return endDateField;
    }

    /**
     * This method initializes endDateLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getEndDateLabel() {
        // Right cell of labelPanel, above endDateField.
        if (endDateLabel == null) {
            endDateLabel = new JLabel();
            endDateLabel.setName("EndeLabel");
            endDateLabel.setText("Datum der Depotauflösung");
        }
        return endDateLabel;
    }

    /**
     * This method initializes hintLabel1
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getHintLabel1() {
        // The hint sentence is split across two labels stacked in getPanelTopRight(). The trailing
        // hyphen here continues the word on hintLabel2.
        if (hintLabel1 == null) {
            hintLabel1 = new JLabel();
            hintLabel1.setName("HinweisLabel1");
            hintLabel1.setText("Bitte detaillierte Steuer-");
        }
        return hintLabel1;
    }

    /**
     * This method initializes hintLabel2
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getHintLabel2() {
        // Second hint line, in row 1 of panelTopRight. initialize() later gives both hint labels
        // the platform default font.
        if (hintLabel2 == null) {
            hintLabel2 = new JLabel();
            hintLabel2.setName("HinweisLabel2");
            hintLabel2.setText("auszüge beilegen.");
        }
        return hintLabel2;
    }

    /**
     * This method initializes chfLabel1
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getChfLabel1() {
        // The component name "JLabel" is also given to chfLabel3, chfLabel4 and chfLabel5, so the
        // name alone does not identify one of them. This one sits on row B (row 4).
        if (chfLabel1 == null) {
            chfLabel1 = new JLabel();
            chfLabel1.setName("JLabel");
            chfLabel1.setText("CHF");
        }
        return chfLabel1;
    }

    /**
     * This method initializes notesLabel, a label showing the "about" icon
     * without text.
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getNotesLabel() {
        // Icon-only label. It spans both hint rows at column 0 of panelTopRight, anchored
        // top-left.
        if (notesLabel == null) {
            notesLabel = new IFLabel();
            notesLabel.setName("JLabel1");
            notesLabel.setIconName("about");
            notesLabel.setText("");
        }
        return notesLabel;
    }

    /**
     * This method initializes chfLabel2
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getChfLabel2() {
        // Currency label for row A (row 3), although it is numbered 2.
        if (chfLabel2 == null) {
            chfLabel2 = new JLabel();
            chfLabel2.setName("JLabel5");
            chfLabel2.setText("CHF");
        }
        return chfLabel2;
    }

    /**
     * This method initializes labelPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getLabelPanel() {
        // The getLabelPanel() calls inside this block return the field assigned just above, so
        // they do not recurse again. GridLayout ignores the name constraint, so the add order
        // alone puts the opening label on the left and the end label on the right.
        if (labelPanel == null) {
            labelPanel = new JPanel();
            labelPanel.setName("JPanel");
            labelPanel.setLayout(createLabelPanelLayout());
            getLabelPanel().add(getOpeningDateLabel(), getOpeningDateLabel().getName());
            getLabelPanel().add(getEndDateLabel(), getEndDateLabel().getName());
        }
        return labelPanel;
    }

    /**
     * This method initializes datePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getDatePanel() {
        // Same pattern as getLabelPanel(): the inner getDatePanel() calls return the stored panel,
        // and the add order sets the columns. That order matches labelPanel's, so each date field
        // sits under its own label.
        if (datePanel == null) {
            datePanel = new JPanel();
            datePanel.setName("JPanel1");
            datePanel.setLayout(createDatePanelLayout());
            getDatePanel().add(getOpeningDateField(), getOpeningDateField().getName());
            getDatePanel().add(getEndDateField(), getEndDateField().getName());
        }
        return datePanel;
    }

    /**
     * This method initializes Layout for datePanel
     * 
     * @return java.awt.GridLayout
     */
    private GridLayout createDatePanelLayout() {
        // One row by two columns with a 4-pixel gap, the same grid as createLabelPanelLayout().
        // Labels and date fields therefore line up column for column.
        final int rows = 1;
        final int columns = 2;
        GridLayout datePanelLayout = null;
        // CHECKSTYLE MagicNumber OFF
        datePanelLayout = new GridLayout(rows, columns);
        datePanelLayout.setHgap(4);
        // CHECKSTYLE MagicNumber ON
        return datePanelLayout;
    }

    /**
     * This method initializes rowsPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRowsPanel() {
        // The layout comes from createRowsLayout(). This getter adds no children.
        if (rowsPanel == null) {
            rowsPanel = new JPanel();
            rowsPanel.setName("JPanel3");
            rowsPanel.setLayout(createRowsLayout());
        }
        return rowsPanel;
    }

    /**
     * This method initializes Layout for rowsPanel
     * 
     * @return java.awt.GridLayout
     */
    private GridLayout createRowsLayout() {

        // new GridLayout() starts with 1 row and 0 columns. Setting 2 rows with 0 columns makes
        // the column count follow from the component count: 4 children give 2 columns, and 3
        // children also give 2.
        final int rows = 2;
        GridLayout rowsLayout = null;
        rowsLayout = new GridLayout();
        rowsLayout.setRows(rows);

        return rowsLayout;
    }

    // CHECKSTYLE MagicNumber OFF
    /**
     * This method initializes Layout for labelPanel
     * 
     * @return java.awt.GridLayout
     */
    private GridLayout createLabelPanelLayout() {

        // Must stay in step with createDatePanelLayout(). A different gap or column count would
        // shift the labels against the date fields below them.
        final int rows = 1;
        final int columns = 2;
        final int hGap = 4;
        GridLayout labelsLayout = null;
        labelsLayout = new GridLayout(rows, columns);
        labelsLayout.setHgap(hGap);

        return labelsLayout;
    }

    // CHECKSTYLE MagicNumber ON

    /**
     * This method initializes detailsScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getDetailsScrollPane() {
        // The getDetailsScrollPane() call later in this block returns the pane already stored. Its
        // setViewportView also creates detailsField through its getter if that has not happened
        // yet.
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            // Wrapping in the text area takes the place of a horizontal scroll bar.
            detailsScrollPane.setName("JScrollPane1");
            // CHECKSTYLE MagicNumber OFF
            detailsScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // CHECKSTYLE MagicNumber ON
            getDetailsScrollPane().setViewportView(getDetailsField());
        }
        return detailsScrollPane;
    }

    /**
     * This method initializes accountNumberField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getAccountNumberField() {
        // validateRequiredFields() reads this field and treats a null value as missing.
        if (accountNumberField == null) {
            accountNumberField = new IFTextField();
            accountNumberField.setName("NummerField");
            // CHECKSTYLE MagicNumber OFF
            accountNumberField.setUpdateMode(3);
            accountNumberField.setModelId("ValorNumber");
            // CHECKSTYLE MagicNumber ON
        }
        return accountNumberField;
    }

    /**
     * This method initializes accountNumberLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getAccountNumberLabel() {
        // This text doubles as the account number's name in the validation alert.
        if (accountNumberLabel == null) {
            accountNumberLabel = new JLabel();
            accountNumberLabel.setName("NummerLabel");
            accountNumberLabel.setText("Depotnummer");
        }
        return accountNumberLabel;
    }

    // **************************************************************************
    // Einbettungen in GridBagLayout
    // **************************************************************************

    /**
     * This method initializes panelLeft
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPanelLeft() {
        // Rows from the top are: 0 account label, 1 account field, 2 labelPanel, 3 datePanel, 4
        // intermediatePanelLeft, 5 details label, 6 details scroll pane. The constraint numbers do
        // not follow row order; the add calls at the end decide which component goes where.
        if (panelLeft == null) {
            panelLeft = new JPanel();
            panelLeft.setName("PanelLinks");
            panelLeft.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            // SOUTH with a 1-pixel bottom inset keeps the label close above its field when the row
            // is taller than the label.
            gridBagConstraints9.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints9.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints9.insets = new Insets(0, 0, 1, 0);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.gridwidth = 2;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints10.insets = new Insets(0, 0, 3, 0);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 4;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.fill = GridBagConstraints.BOTH;
            // Only this cell and the scroll pane cell have weighty, both 2.0, so spare height is
            // split between them. All other rows keep their preferred heights.
            gridBagConstraints11.weighty = 2.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints11.insets = new Insets(0, 0, 3, 0);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 5;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints12.insets = new Insets(0, 0, 1, 0);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 6;
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.fill = GridBagConstraints.BOTH;
            // Fill BOTH lets the details scroll pane grow in both directions when the panel is
            // enlarged.
            gridBagConstraints13.weighty = 2.0;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 3;
            gridBagConstraints14.gridwidth = 2;
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints14.insets = new Insets(0, 0, 3, 0);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 1;
            gridBagConstraints15.gridy = 2;
            gridBagConstraints15.gridwidth = 2;
            gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints15.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints15.insets = new Insets(0, 0, 1, 0);
            // CHECKSTYLE MagicNumber ON
            panelLeft.add(getAccountNumberLabel(), gridBagConstraints9);
            panelLeft.add(getAccountNumberField(), gridBagConstraints10);
            panelLeft.add(getIntermediatePanelLeft(), gridBagConstraints11);
            panelLeft.add(getDetailsLabel(), gridBagConstraints12);
            panelLeft.add(getDetailsScrollPane(), gridBagConstraints13);
            panelLeft.add(getDatePanel(), gridBagConstraints14);
            panelLeft.add(getLabelPanel(), gridBagConstraints15);

        }
        return panelLeft;
    }

    /**
     * This method initializes panelTopRight
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPanelTopRight() {
        // Column 0 holds the icon, spanning rows 0 and 1 with a 2-pixel right gap. Column 1 holds
        // the two hint lines, anchored west. The getPanelTopRight() calls below return the panel
        // assigned just above.
        if (panelTopRight == null) {
            panelTopRight = new JPanel();
            panelTopRight.setName("PanelObenRechts");
            panelTopRight.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 0;
            gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints17.gridheight = 2;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints17.insets = new Insets(0, 0, 0, 2);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 1;
            gridBagConstraints18.gridy = 0;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 1;
            gridBagConstraints19.gridy = 1;
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            panelTopRight.add(getNotesLabel(), gridBagConstraints17);
            getPanelTopRight().add(getHintLabel1(), gridBagConstraints18);
            getPanelTopRight().add(getHintLabel2(), gridBagConstraints19);
        }
        return panelTopRight;
    }

    /**
     * This method initializes panelRight
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPanelRight() {
        // Grid of the right panel. Row 0 is panelTopRight across columns 0 to 2, and row 2 holds
        // the headers. Rows 3, 4 and 5 are the A, B and DA rows, with label, tax value, gross
        // income and CHF in columns 0 to 3. Rows 6 and 7 hold the flat-rate and USA amounts, with
        // their labels spanning columns 0 and 1. Row 8 holds rowsPanel and the radio panel. No
        // component is placed in row 1.
        if (panelRight == null) {
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 0;
            gridBagConstraints27.gridwidth = 2;
            gridBagConstraints27.anchor = GridBagConstraints.WEST;
            gridBagConstraints27.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints27.gridy = 7;
            withholdingUsaLabel = new IFLabel();
            withholdingUsaLabel.setText("Steuerrückbehalt USA");
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 0;
            gridBagConstraints29.gridwidth = 2;
            gridBagConstraints29.anchor = GridBagConstraints.WEST;
            gridBagConstraints29.insets = new Insets(0, 0, 1, 4);
            gridBagConstraints29.gridy = 6;
            flatRateLabel = new IFLabel();
            flatRateLabel.setText("Betrag pauschale Steueranrechnung");
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            // Rows 6 and 7 put their CHF label in column 3 too, so every currency label lines up
            // with those of rows 3 to 5.
            gridBagConstraints30.gridx = 3;
            gridBagConstraints30.gridy = 7;
            chfLabel5 = new JLabel();
            chfLabel5.setName("JLabel");
            chfLabel5.setText("CHF");
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 3;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints25.insets = new Insets(0, 0, 1, 0);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints25.gridy = 6;
            chfLabel4 = new JLabel();
            chfLabel4.setName("JLabel");
            chfLabel4.setText("CHF");
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints23.gridy = 7;
            gridBagConstraints23.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints23.insets = new Insets(0, 0, 0, 2);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints23.gridx = 2;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints24.gridy = 6;
            gridBagConstraints24.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints24.insets = new Insets(0, 0, 1, 2);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints24.gridx = 2;
            // A 12-pixel bottom inset on all four cells of row 5 separates the A, B and DA block
            // from the flat-rate and USA rows.
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 3;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints21.insets = new Insets(0, 0, 12, 0);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints21.gridy = 5;
            chfLabel3 = new JLabel();
            chfLabel3.setName("JLabel");
            chfLabel3.setText("CHF");
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22.gridy = 5;
            gridBagConstraints22.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints22.insets = new Insets(0, 0, 12, 2);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints22.gridx = 2;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridy = 5;
            gridBagConstraints6.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints6.insets = new Insets(0, 0, 12, 1);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints6.gridx = 1;
            // The row labels of rows 3 to 5 are anchored EAST, so they sit right-aligned against
            // the tax value column.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.anchor = GridBagConstraints.EAST;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints5.insets = new Insets(0, 0, 12, 4);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints5.gridy = 5;
            da1UsLabel = new IFLabel();
            da1UsLabel.setText("DA1/R-US");
            // The header in column 0 of row 2 is filled horizontally and anchored WEST, unlike the
            // row labels below it.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridy = 2;
            withholdingTaxLabel = new IFLabel();
            withholdingTaxLabel.setText("Verrechnungssteuer");
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints3.insets = new Insets(0, 0, 1, 4);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints3.gridy = 4;
            categoryBLabel = new IFLabel();
            categoryBLabel.setText("Rubrik B (ohne Abzug)");
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints2.insets = new Insets(0, 0, 1, 4);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints2.gridy = 3;
            categoryALabel = new IFLabel();
            categoryALabel.setText("Rubrik A (mit Abzug)");
            // The amount fields have weightx 1.0 and the CHF cells have none. Spare width goes to
            // the two amount columns, and the currency column keeps its preferred width.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridy = 4;
            gridBagConstraints1.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints1.insets = new Insets(0, 0, 1, 2);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints1.gridx = 2;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints.insets = new Insets(0, 0, 1, 1);
            // CHECKSTYLE MagicNumber ON
            gridBagConstraints.gridx = 1;
            // The panel is created only after all inline labels and constraints exist. The
            // getPanelRight() call further down runs after this assignment, so it returns this
            // same panel.
            panelRight = new JPanel();
            panelRight.setName("PanelRechts");
            panelRight.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 3;
            gridBagConstraints8.gridy = 3;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints8.insets = new Insets(0, 0, 1, 0);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            // The column headers are anchored SOUTH with fill NONE, so they sit just above the row
            // A fields.
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.anchor = GridBagConstraints.SOUTH;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints7.insets = new Insets(0, 0, 2, 1);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 1;
            gridBagConstraints33.gridy = 3;
            gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints33.anchor = GridBagConstraints.WEST;
            gridBagConstraints33.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints33.insets = new Insets(0, 0, 1, 1);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 2;
            gridBagConstraints32.gridy = 2;
            gridBagConstraints32.fill = GridBagConstraints.NONE;
            gridBagConstraints32.anchor = GridBagConstraints.SOUTH;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints32.insets = new Insets(0, 0, 2, 2);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 2;
            gridBagConstraints31.gridy = 3;
            gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints31.insets = new Insets(0, 0, 1, 2);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 3;
            gridBagConstraints28.gridy = 4;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints28.insets = new Insets(0, 0, 1, 0);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            // rowsPanel goes in column 0 of row 8, under the row labels.
            gridBagConstraints26.gridx = 0;
            gridBagConstraints26.gridy = 8;
            gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints26.insets = new Insets(0, 0, 0, 4);
            // CHECKSTYLE MagicNumber ON
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            // The radio panel spans the tax value and gross income columns, with a 2-pixel top
            // inset.
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.gridy = 8;
            gridBagConstraints16.gridwidth = 2;
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints16.weightx = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints16.insets = new Insets(2, 0, 0, 0);
            // CHECKSTYLE MagicNumber ON
            panelRight.add(getChfLabel2(), gridBagConstraints8);
            panelRight.add(getTaxValueLabel(), gridBagConstraints7);
            panelRight.add(getTaxValueFieldA(), gridBagConstraints33);
            panelRight.add(getGrossIncomeLabel(), gridBagConstraints32);
            // This is the only cell in the right panel with weighty. All spare height goes to the
            // hint area in row 0, and the amount rows keep their preferred heights.
            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            gridBagConstraints34.gridx = 0;
            gridBagConstraints34.gridy = 0;
            gridBagConstraints34.gridwidth = 3;
            gridBagConstraints34.fill = GridBagConstraints.BOTH;
            gridBagConstraints34.weightx = 1.0;
            gridBagConstraints34.weighty = 1.0;
            // CHECKSTYLE MagicNumber OFF
            gridBagConstraints34.insets = new Insets(0, 0, 6, 0);
            // CHECKSTYLE MagicNumber ON
            panelRight.add(getGrossIncomeFieldA(), gridBagConstraints31);
            panelRight.add(getChfLabel1(), gridBagConstraints28);
            panelRight.add(getRowsPanel(), gridBagConstraints26);
            panelRight.add(getWithholdingRadioPanel(), gridBagConstraints16);
            getPanelRight().add(getPanelTopRight(), gridBagConstraints34);
            panelRight.add(getTaxValueFieldB(), gridBagConstraints);
            panelRight.add(getGrossIncomeFieldB(), gridBagConstraints1);
            // The inline labels are added through their fields, not getters, and are non-null here
            // only because they were created earlier in this same block.
            panelRight.add(categoryALabel, gridBagConstraints2);
            panelRight.add(categoryBLabel, gridBagConstraints3);
            panelRight.add(withholdingTaxLabel, gridBagConstraints4);
            panelRight.add(da1UsLabel, gridBagConstraints5);
            panelRight.add(getTaxValueFieldDA(), gridBagConstraints6);
            panelRight.add(getGrossIncomeFieldDA(), gridBagConstraints22);
            panelRight.add(chfLabel3, gridBagConstraints21);
            panelRight.add(getFlatRateField(), gridBagConstraints24);
            panelRight.add(getWithholdingUsaField(), gridBagConstraints23);
            panelRight.add(chfLabel4, gridBagConstraints25);
            panelRight.add(chfLabel5, gridBagConstraints30);
            panelRight.add(flatRateLabel, gridBagConstraints29);
            panelRight.add(withholdingUsaLabel, gridBagConstraints27);

        }
        return panelRight;
    }

    /**
     * This method initializes taxValueFieldA
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTaxValueFieldA() {
        // This getter sets no minimum. initialize() sets a NaN minimum and the thousand-limit
        // checker after the panel tree exists.
        if (taxValueFieldA == null) {
            taxValueFieldA = new IFIntegerField();
            taxValueFieldA.setName("SteuerwertFieldA");
            taxValueFieldA.setUpdateMode(3);
            // CHECKSTYLE MagicNumber OFF
            taxValueFieldA.setModelId("TaxableCHFA");
            taxValueFieldA.setColumns(8);
            // CHECKSTYLE MagicNumber ON
        }
        return taxValueFieldA;
    }

    /**
     * This method initializes taxValueLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getTaxValueLabel() {
        // Column header over the tax value fields, in row 2, column 1.
        if (taxValueLabel == null) {
            taxValueLabel = new IFLabel();
            taxValueLabel.setName("SteuerwertLabel");
            taxValueLabel.setText("Steuerwert");
        }
        return taxValueLabel;
    }

    /**
     * This method initializes withholdingRadioPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getWithholdingRadioPanel() {
        // Created with its own GridBagLayout. It sits in row 8 of the right panel beside
        // rowsPanel.
        if (withholdingRadioPanel == null) {
            withholdingRadioPanel = new IFRadioPanel();
            withholdingRadioPanel.setName("VerrechnungsRadioButtons");
            withholdingRadioPanel.setOrientation(1);
            withholdingRadioPanel.setLayout(new GridBagLayout());
            // CHECKSTYLE MagicNumber OFF
            withholdingRadioPanel.setUpdateMode(3);
            withholdingRadioPanel.setModelId("Rubrik");
            // CHECKSTYLE MagicNumber ON
        }
        return withholdingRadioPanel;
    }

    /**
     * This method initializes intermediatePanelLeft
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getIntermediatePanelLeft() {
        // Holds no components in this class. It is used only as a space-taking cell in row 4 of
        // the left column.
        if (intermediatePanelLeft == null) {
            intermediatePanelLeft = new JPanel();
            intermediatePanelLeft.setName("ZwischenPanelLinks");
            intermediatePanelLeft.setLayout(new GridBagLayout());
        }
        return intermediatePanelLeft;
    }

    /**
     * Baut das Panel auf und setzt die Pruefungen der Betragsfelder.
     */
    private void initialize() {
        // Called from every constructor, and once only, because the getters cache their components
        // and repeat calls would add the same panels again.
        this.setName("WVManuellSubKonti");

        this.setLayout(new GridBagLayout());
        // Sets a starting size; a parent's layout manager may still resize the panel.
        this.setSize(573, 314);
        GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        // The right column sits at grid column 1 with a 12-pixel left inset that separates it from
        // the left column. Its weightx of 1.0, matching panelLeft's, shares spare width equally
        // between the two.
        gridBagConstraints35.gridx = 1;
        gridBagConstraints35.gridy = 0;
        gridBagConstraints35.gridheight = 7;
        gridBagConstraints35.fill = GridBagConstraints.BOTH;
        gridBagConstraints35.weightx = 1.0;
        // CHECKSTYLE MagicNumber OFF
        gridBagConstraints35.weighty = 1.0;
        gridBagConstraints35.insets = new Insets(0, 12, 0, 0);
        // CHECKSTYLE MagicNumber ON
        this.add(getPanelRight(), gridBagConstraints35);
        GridBagConstraints constraintsPanelLeft = new GridBagConstraints();
        constraintsPanelLeft.gridx = 0;
        constraintsPanelLeft.gridy = 0;
        constraintsPanelLeft.fill = GridBagConstraints.BOTH;
        constraintsPanelLeft.weightx = 1.0;
        // CHECKSTYLE MagicNumber OFF
        constraintsPanelLeft.weighty = 1.0;
        // CHECKSTYLE MagicNumber ON
        this.add(getPanelLeft(), constraintsPanelLeft);

        // These calls use the fields directly, not the getters. Moved above the add calls, they
        // would throw NullPointerException. Rows A and B get the thousand-limit checker on tax
        // value; only gross income B gets the hundred-limit checker.
        taxValueFieldA.setValueChecker(
            WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
        taxValueFieldB.setValueChecker(
            WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
        grossIncomeFieldB.setValueChecker(
            WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);

        // The three checked fields get a NaN minimum. grossIncomeFieldA is not touched and keeps
        // the 0.0 minimum from its getter.
        taxValueFieldA.setMinimumValue(Double.NaN);
        taxValueFieldB.setMinimumValue(Double.NaN);
        grossIncomeFieldB.setMinimumValue(Double.NaN);

        // These calls go through the getters, so they work whether or not panelTopRight has
        // already created the hint labels.
        getHintLabel1().setFont(PlatformUtils.getDefaultFont());
        getHintLabel2().setFont(PlatformUtils.getDefaultFont());

    }

    /**
     * This method initializes taxValueFieldB
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTaxValueFieldB() {
        // Tax value for row B, in row 4, column 1. Its checker and minimum come from initialize().
        if (taxValueFieldB == null) {
            taxValueFieldB = new IFIntegerField();
            taxValueFieldB.setName("SteuerwertFieldB");
            // CHECKSTYLE MagicNumber OFF
            taxValueFieldB.setModelId("TaxableCHFB");
            taxValueFieldB.setUpdateMode(3);
            taxValueFieldB.setColumns(8);
            // CHECKSTYLE MagicNumber ON
        }
        return taxValueFieldB;
    }

    /**
     * This method initializes grossIncomeFieldB
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGrossIncomeFieldB() {
        // Gross income for row B, in row 4, column 2. initialize() adds the hundred-limit checker
        // and a NaN minimum after creation.
        if (grossIncomeFieldB == null) {
            grossIncomeFieldB = new IFIntegerField();
            grossIncomeFieldB.setName("BruttoertragFieldB");
            // CHECKSTYLE MagicNumber OFF
            grossIncomeFieldB.setModelId("ReturnCHFB");
            grossIncomeFieldB.setUpdateMode(3);
            grossIncomeFieldB.setColumns(8);
            // CHECKSTYLE MagicNumber ON
        }
        return grossIncomeFieldB;
    }

    /**
     * This method initializes taxValueFieldDA
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTaxValueFieldDA() {
        // Tax value for the DA row, in row 5, column 1. It gets neither checker nor minimum
        // anywhere in this class.
        if (taxValueFieldDA == null) {
            taxValueFieldDA = new IFIntegerField();
            taxValueFieldDA.setName("SteuerwertFieldDA");
            // CHECKSTYLE MagicNumber OFF
            taxValueFieldDA.setModelId("TaxableCHFD");
            taxValueFieldDA.setUpdateMode(3);
            taxValueFieldDA.setColumns(8);
            // CHECKSTYLE MagicNumber ON
        }
        return taxValueFieldDA;
    }

    /**
     * This method initializes grossIncomeFieldDA
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGrossIncomeFieldDA() {
        // Gross income for the DA row, in row 5, column 2. Like the DA tax value, it gets no
        // checker in initialize().
        if (grossIncomeFieldDA == null) {
            grossIncomeFieldDA = new IFIntegerField();
            grossIncomeFieldDA.setName("BruttoertragFieldDA");
            // CHECKSTYLE MagicNumber OFF
            grossIncomeFieldDA.setModelId("ReturnCHFD");
            grossIncomeFieldDA.setUpdateMode(3);
            grossIncomeFieldDA.setColumns(8);
            // CHECKSTYLE MagicNumber ON
        }
        return grossIncomeFieldDA;
    }

    /**
     * This method initializes flatRateField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getFlatRateField() {
        // Component name and model id are both "Pauschal". Changing one leaves the other as it is.
        if (flatRateField == null) {
            flatRateField = new IFIntegerField();
            // CHECKSTYLE MagicNumber OFF
            flatRateField.setModelId("Pauschal");
            flatRateField.setUpdateMode(3);
            flatRateField.setName("Pauschal");
            flatRateField.setColumns(8);
            // CHECKSTYLE MagicNumber ON
        }
        return flatRateField;
    }

    /**
     * This method initializes withholdingUsaField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWithholdingUsaField() {
        // Component name and model id are both "BehaltUSA". The field sits in row 7, column 2,
        // next to chfLabel5.
        if (withholdingUsaField == null) {
            withholdingUsaField = new IFIntegerField();
            withholdingUsaField.setName("BehaltUSA");
            // CHECKSTYLE MagicNumber OFF
            withholdingUsaField.setModelId("BehaltUSA");
            withholdingUsaField.setUpdateMode(3);
            withholdingUsaField.setColumns(8);
            // CHECKSTYLE MagicNumber ON
        }
        return withholdingUsaField;
    }

}
