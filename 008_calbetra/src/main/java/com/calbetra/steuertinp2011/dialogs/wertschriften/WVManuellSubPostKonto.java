/*
 * Builds a Swing form for one manually entered account record. The left column holds the account
 * number, a closed-during-the-year checkbox and a wrapping notes area. The right column holds a
 * fixed year caption, a taxable value and a gross return (each with a CHF suffix), and a No/Si
 * choice. Each child component is created on demand by a private getter that caches it in a field.
 * Every constructor runs initialize, which fetches the two column panels and so builds the whole
 * tree. checkRequiredFields is the only public check: it validates the account number and reports
 * gaps in an error dialog.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFFloatField;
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
import javax.swing.SwingConstants;

public class WVManuellSubPostKonto extends IFPanel implements WVManuellSubIfc {
    private static final long serialVersionUID = -5138169413336648866L;
    /**
     * Every component field starts null and is filled on the first call to its getter, which
     * returns the same instance afterwards. Code should reach components through the getters,
     * since a field read before its getter has run is still null.
     */
    private IFFloatField bruttoertragField = null;
    private IFLabel bruttoertragLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFRadioButton noButton = null;
    private IFRadioButton siButton = null;
    private JLabel chfLabel = null;
    private JLabel chfLabel2 = null;
    private JPanel deductionPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFTextField numberField = null;
    private JLabel numberLabel = null;
    private IFIntegerField taxableField = null;
    private IFLabel taxableLabel = null;
    private IFLabel offsetLabel1 = null;
    private IFLabel offsetLabel2 = null;
    private IFRadioPanel offsetRadioPanel = null;
    private JPanel middleLeftPanel = null;
    private JLabel yearLabel = null;
    private JPanel rightPanel = null;
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private JPanel closedPanel = null;
    private IFCheckBox closedCheckBox = null;

    /**
     * This is the default constructor
     */
    public WVManuellSubPostKonto() {
        // initialize must run after the superclass constructor, because it adds children and sets
        // this panel's layout.
        super();
        initialize();
    }

    /**
     * The layout passed in is replaced, because initialize installs its own GridBagLayout on this
     * panel.
     */
    public WVManuellSubPostKonto( LayoutManager layout ) {
        super(layout);
        initialize();
    }

    /**
     * Only the double-buffering flag survives; the given layout is overwritten by initialize as in
     * the other constructors.
     */
    public WVManuellSubPostKonto( LayoutManager layout, boolean isDoubleBuffered ) {
        super(layout, isDoubleBuffered);
        initialize();
    }

    public boolean checkRequiredFields() {
        // The message starts with a fixed Italian header, and one "\n- label" line is appended for
        // each missing field.
        boolean success = true;
        String message = "Per salvare queste entrate sono necessari i dati seguenti:";
        
        // Only the account number is checked, and only for a null value. For example, when
        // getValue() returns null the dialog shows the header followed by "\n- Numero conto", and
        // the method returns false.
        if (getNumberField().getValue() == null) {
            message += "\n- " + getNumberLabel().getText();
            success = false;
        }
        
        // At most one dialog is shown, listing every gap found, and it is parented on
        // getParentDialog().
        if (!success) {
            Alert.showErrorDialog(getParentDialog(), message);
        }
        
        return success;
    }

    /**
     * Gross return uses a float field with 8 columns, while the taxable value on the row above
     * uses an integer field.
     */
    private IFFloatField getBruttoertragField() {
        if (bruttoertragField == null) {
            bruttoertragField = new IFFloatField();
            bruttoertragField.setName("BruttoertragField");
            bruttoertragField.setModelId("ReturnCHF");
            bruttoertragField.setUpdateMode(3);
            bruttoertragField.setColumns(8);
        }
        return bruttoertragField;
    }

    private IFLabel getBruttoertragLabel() {
        if (bruttoertragLabel == null) {
            // In the getters that wrap creation in this catch, a Throwable is logged rather than
            // thrown. If the constructor fails, the field stays null and the getter returns null.
            // If a later setter fails, a partly configured label is kept and the getter does not
            // retry.
            try {
                bruttoertragLabel = new IFLabel();
                bruttoertragLabel.setName("BruttoertragLabel");
                bruttoertragLabel.setText("Reddito lordo");
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return bruttoertragLabel;
    }

    private IFTextArea getDetailsField() {
        if (detailsField == null) {
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            // Word wrapping is paired with the scroll pane's horizontal-scrollbar-never policy, so
            // long notes break at word boundaries instead of widening the view.
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setRawValue(true);
            detailsField.setRows(2);
            detailsField.setModelId("ValorInfo");
            detailsField.setUpdateMode(3);
            detailsField.setBounds(0,0,160,120);
        }
        return detailsField;
    }

    private JLabel getDetailsLabel() {
        if (detailsLabel == null) {
            try {
                detailsLabel = new JLabel();
                detailsLabel.setName("DetailsLabel");
                detailsLabel.setText("Osservazioni");
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return detailsLabel;
    }

    /**
     * This button and the Si button carry no model id of their own; both are placed inside
     * offsetRadioPanel, which holds the "Rubrik" model id.
     */
    private IFRadioButton getNoButton() {
        if (noButton == null) {
            noButton = new IFRadioButton();
            noButton.setName("IFRadioButton1");
            noButton.setText("No");
        }
        return noButton;
    }

    private IFRadioButton getSiButton() {
        if (siButton == null) {
            siButton = new IFRadioButton();
            siButton.setName("IFRadioButton2");
            siButton.setText("Si");
        }
        return siButton;
    }

    private JLabel getYearLabel() {
        if (yearLabel == null) {
            try {
                yearLabel = new JLabel();
                yearLabel.setName("JahrLabel");
                // The year caption is a literal; initialize sets the same text again after the
                // layout is built.
                yearLabel.setText("2011");
                yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return yearLabel;
    }

    /**
     * This CHF label sits after the gross return field in row 3 of the right panel.
     */
    private JLabel getChfLabel() {
        if (chfLabel == null) {
            try {
                chfLabel = new JLabel();
                chfLabel.setName("JLabel");
                chfLabel.setText("CHF");
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return chfLabel;
    }

    /**
     * This CHF label sits after the taxable field in row 2 of the right panel.
     */
    private JLabel getChfLabel2() {
        if (chfLabel2 == null) {
            try {
                chfLabel2 = new JLabel();
                chfLabel2.setName("JLabel5");
                chfLabel2.setText("CHF");
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return chfLabel2;
    }

    /**
     * The panel's only child is the checkbox, placed in row 3 of the left panel.
     */
    private JPanel getClosedPanel() {
        if (closedPanel == null) {
            closedPanel = new JPanel();
            closedPanel.setName("JPanel1");
            // With rows fixed at 1, GridLayout derives columns from the child count: (1 + 1 - 1) /
            // 1 = 1. The single checkbox therefore fills the whole row, and the 4-pixel horizontal
            // gap never appears.
            closedPanel.setLayout( createTwoColumnLayout() );
            closedPanel.add(getClosedCheckBox(), null);
        }
        return closedPanel;
    }

    /**
     * This method initializes twoColumnLayout
     */
    private GridLayout createTwoColumnLayout() {
        // A new layout is made on every call and nothing is cached. If construction failed, null
        // would be returned, and setLayout(null) would leave the panel with no layout manager.
        GridLayout twoColumnLayout = null;
        try {
            twoColumnLayout = new GridLayout( 1, 2 );
            twoColumnLayout.setHgap( 4 );
        } catch (Throwable exception) {
            logError(exception);
        }
        return twoColumnLayout;
    }

    /**
     * This method initializes deductionPanel
     */
    private JPanel getDeductionPanel() {
        // Stacks the two halves of the deduction caption so the text wraps over two lines beside
        // the No/Si choice.
        if (deductionPanel == null) {
            try {
                deductionPanel = new JPanel();
                deductionPanel.setName("JPanel3");
                deductionPanel.setLayout(createTwoRowLayout());
                // Calling getDeductionPanel() here does not recurse endlessly, because the field
                // was assigned two lines earlier and the getter returns the cached panel. Moving
                // the assignment below these calls would cause a stack overflow.
                getDeductionPanel().add(getOffsetLabel1(), getOffsetLabel1().getName());
                getDeductionPanel().add(getOffsetLabel2(), getOffsetLabel2().getName());
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return deductionPanel;
    }

    /**
     * This method initializes twoRowLayout
     */
    private GridLayout createTwoRowLayout() {
        // The default GridLayout has 1 row and 0 columns; setting 2 rows gives (2 + 2 - 1) / 2 = 1
        // column for the two labels, so they stack vertically.
        GridLayout twoRowLayout = null;
        try {
            twoRowLayout = new GridLayout();
            twoRowLayout.setRows(2);
        } catch (Throwable exception) {
            logError(exception);
        }
        return twoRowLayout;
    }

    /**
     * This method initializes detailsScrollPane
     */
    private JScrollPane getDetailsScrollPane() {
        if (detailsScrollPane == null) {
            try {
                detailsScrollPane = new JScrollPane();
                detailsScrollPane.setName("JScrollPane1");
                detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                // The nested getter call returns the pane just assigned, so the text area becomes
                // its viewport view. The text area is created here on first use.
                getDetailsScrollPane().setViewportView(getDetailsField());
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return detailsScrollPane;
    }

    /**
     * This method initializes numberField
     */
    private IFTextField getNumberField() {
        // The field is flagged mandatory, and checkRequiredFields separately tests its value
        // before saving.
        if (numberField == null) {
            numberField = new IFTextField();
            numberField.setName("NummerField");
            numberField.setUpdateMode(3);
            numberField.setModelId("ValorNumber");
            numberField.setMandatory(true);
        }
        return numberField;
    }

    /**
     * This method initializes numberLabel
     */
    private JLabel getNumberLabel() {
        if (numberLabel == null) {
            try {
                numberLabel = new JLabel();
                numberLabel.setName("NummerLabel");
                numberLabel.setText("Numero conto");
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return numberLabel;
    }

    /**
     * This method initializes leftPanel
     */
    private JPanel getLeftPanel() {
        // Rows by gridy: 0 number label, 1 number field, 3 closed panel, 4 middle panel, 5 notes
        // label, 6 notes scroll pane. Row 2 holds nothing, so GridBagLayout gives it zero height.
        // Every child spans 2 columns.
        if (leftPanel == null) {
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 1, 0);
            // The recursive getLeftPanel() call returns the panel assigned above. Placement
            // follows gridy, not the order of the add calls.
            getLeftPanel().add(getNumberLabel(), gridBagConstraints);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getNumberField(), gridBagConstraints1);
            // The empty middle panel and the notes scroll pane both have weighty 2.0, so they
            // share leftover height equally. The label and field rows keep their preferred height.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.weighty = 2.0;
            gridBagConstraints4.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getMiddleLeftPanel(), gridBagConstraints4);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 5;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.insets = new Insets(0, 0, 1, 0);
            getLeftPanel().add(getDetailsLabel(), gridBagConstraints6);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 6;
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.fill = GridBagConstraints.BOTH;
            gridBagConstraints7.weighty = 2.0;
            getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints7);
            // Added last but placed by gridy = 3, so it appears between the number field and the
            // empty middle panel.
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getClosedPanel(), gridBagConstraints3);
        }
        return leftPanel;
    }

    /**
     * This method initializes topRightPanel
     */
    private JPanel getTopRightPanel() {
        // Holds no children and serves as the stretchable spacer in row 0 of the right panel.
        if (topRightPanel == null) {
            try {
                topRightPanel = new JPanel();
                topRightPanel.setName("PanelObenRechts");
                topRightPanel.setLayout(new GridBagLayout());
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return topRightPanel;
    }

    /**
     * This method initializes rightPanel
     */
    private JPanel getRightPanel() {
        // Three columns: label, field, CHF suffix. Row 0 is the spacer, row 1 the year caption
        // above the field column, rows 2 and 3 the amounts, and row 4 the deduction caption with
        // its No/Si choice.
        if (rightPanel == null) {
            try {
                rightPanel = new JPanel();
                rightPanel.setName("PanelRechts");
                rightPanel.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
                gridBagConstraints12.gridx = 2;
                gridBagConstraints12.gridy = 2;
                gridBagConstraints12.insets = new Insets(0, 4, 4, 0);
                getRightPanel().add(getChfLabel2(), gridBagConstraints12);
                // Putting the year in column 1 with weightx 1.0 centres it over the amount fields,
                // not over the labels.
                GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
                gridBagConstraints9.gridx = 1;
                gridBagConstraints9.gridy = 1;
                gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints9.weightx = 1.0;
                gridBagConstraints9.insets = new Insets(0, 0, 4, 0);
                getRightPanel().add(getYearLabel(), gridBagConstraints9);
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 2;
                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.anchor = GridBagConstraints.WEST;
                gridBagConstraints2.insets = new Insets(0, 0, 4, 4);
                getRightPanel().add(getTaxableLabel(), gridBagConstraints2);
                GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
                gridBagConstraints8.gridx = 1;
                gridBagConstraints8.gridy = 2;
                gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints8.anchor = GridBagConstraints.WEST;
                gridBagConstraints8.weightx = 1.0;
                gridBagConstraints8.insets = new Insets(0, 0, 4, 0);
                getRightPanel().add(getTaxableField(), gridBagConstraints8);
                GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
                gridBagConstraints11.gridx = 0;
                gridBagConstraints11.gridy = 3;
                gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints11.anchor = GridBagConstraints.WEST;
                gridBagConstraints11.insets = new Insets(0, 0, 4, 4);
                getRightPanel().add(getBruttoertragLabel(), gridBagConstraints11);
                GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
                gridBagConstraints7.gridx = 1;
                gridBagConstraints7.gridy = 3;
                gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints7.anchor = GridBagConstraints.WEST;
                gridBagConstraints7.weightx = 1.0;
                gridBagConstraints7.insets = new Insets(0, 0, 4, 0);
                getRightPanel().add(getBruttoertragField(), gridBagConstraints7);
                GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
                gridBagConstraints13.gridx = 2;
                gridBagConstraints13.gridy = 3;
                gridBagConstraints13.insets = new Insets(0, 4, 4, 0);
                getRightPanel().add(getChfLabel(), gridBagConstraints13);
                GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                gridBagConstraints1.gridx = 0;
                gridBagConstraints1.gridy = 4;
                gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints1.anchor = GridBagConstraints.WEST;
                gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
                getRightPanel().add(getDeductionPanel(), gridBagConstraints1);
                // Spans the field and CHF columns, anchored top-left with a 2-pixel top inset to
                // line up with the first line of the two-line caption.
                GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
                gridBagConstraints10.gridx = 1;
                gridBagConstraints10.gridy = 4;
                gridBagConstraints10.gridwidth = 2;
                gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints10.weightx = 1.0;
                gridBagConstraints10.insets = new Insets(2, 0, 0, 0);
                getRightPanel().add(getOffsetRadioPanel(), gridBagConstraints10);
                // Only this row has a vertical weight, so all extra height goes to row 0. This
                // pushes rows 1 to 4 to the bottom of the right column at their preferred heights.
                GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
                gridBagConstraints5.gridx = 0;
                gridBagConstraints5.gridy = 0;
                gridBagConstraints5.gridwidth = 3;
                gridBagConstraints5.fill = GridBagConstraints.BOTH;
                gridBagConstraints5.weightx = 1.0;
                gridBagConstraints5.weighty = 1.0;
                gridBagConstraints5.insets = new Insets(0, 0, 6, 0);
                getRightPanel().add(getTopRightPanel(), gridBagConstraints5);
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return rightPanel;
    }

    /**
     * This method initializes taxableField
     */
    private IFIntegerField getTaxableField() {
        // Taxable value is an integer field of 8 columns, matching the width of the gross return
        // field.
        if (taxableField == null) {
            taxableField = new IFIntegerField();
            taxableField.setName("SteuerwertField");
            taxableField.setModelId("TaxableCHF");
            taxableField.setUpdateMode(3);
            taxableField.setColumns(8);
        }
        return taxableField;
    }

    /**
     * This method initializes taxableLabel
     */
    private IFLabel getTaxableLabel() {
        if (taxableLabel == null) {
            try {
                taxableLabel = new IFLabel();
                taxableLabel.setName("SteuerwertLabel");
                taxableLabel.setText("Valore imponibile");
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return taxableLabel;
    }

    /**
     * This method initializes offsetLabel1
     */
    private IFLabel getOffsetLabel1() {
        // First half of the two-line deduction caption; offsetLabel2 supplies the second line in
        // the deductionPanel grid.
        if (offsetLabel1 == null) {
            try {
                offsetLabel1 = new IFLabel();
                offsetLabel1.setName("Verrechnungslabel1");
                offsetLabel1.setText("Deduzione imposta");
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return offsetLabel1;
    }

    /**
     * This method initializes offsetLabel2
     */
    private IFLabel getOffsetLabel2() {
        if (offsetLabel2 == null) {
            try {
                offsetLabel2 = new IFLabel();
                offsetLabel2.setName("Verrechnungslabel2");
                offsetLabel2.setText("preventiva (IP)");
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return offsetLabel2;
    }

    /**
     * This method initializes offsetRadioPanel
     */
    private IFRadioPanel getOffsetRadioPanel() {
        if (offsetRadioPanel == null) {
            offsetRadioPanel = new IFRadioPanel();
            offsetRadioPanel.setName("VerrechnungsRadioButtons");
            offsetRadioPanel.setValueType(0);
            offsetRadioPanel.setLayout(new GridBagLayout());
            offsetRadioPanel.setModelId("Rubrik");
            offsetRadioPanel.setUpdateMode(3);
            // No has no horizontal weight, while Si has weightx 1.0 and absorbs the leftover
            // width. Both buttons therefore stay packed at the left edge, 4 pixels apart.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 4, 0, 0);
            getOffsetRadioPanel().add(getNoButton(), gridBagConstraints);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
            getOffsetRadioPanel().add(getSiButton(), gridBagConstraints3);
        }
        return offsetRadioPanel;
    }

    /**
     * This method initializes middleLeftPanel
     */
    private JPanel getMiddleLeftPanel() {
        if (middleLeftPanel == null) {
            try {
                middleLeftPanel = new JPanel();
                middleLeftPanel.setName("ZwischenPanelLinks");
                middleLeftPanel.setLayout(new GridBagLayout());
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return middleLeftPanel;
    }

    @Override
    protected void logError( Throwable exception ) {
        super.logError(exception);
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setName("WVManuellSubKonti");
        this.setLayout(new GridBagLayout());
        // Sets only the initial size; an enclosing layout manager may resize the panel.
        this.setSize(573, 314);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The right column spans rows 0 to 6 with a 12-pixel left gap. Both columns have weightx
        // 1.0, so extra width is split equally between them.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        // Building the right column first also creates the year label, so the setText call below
        // reuses that cached instance. Column position comes from gridx, not from add order.
        this.add(getRightPanel(), gridBagConstraints);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        this.add(getLeftPanel(), gridBagConstraints1);
        // Leaves the year caption at "2011" after construction, the same text the getter already
        // applied.
        getYearLabel().setText("2011");
    }

    /**
     * This method initializes closedCheckBox
     */
    private IFCheckBox getClosedCheckBox() {
        // Unlike the other components, no component name is set here; only the model id, caption
        // and update mode are configured.
        if (closedCheckBox == null) {
            closedCheckBox = new IFCheckBox();
            closedCheckBox.setModelId("Estinto");
            closedCheckBox.setText("Conto estinto nell'anno");
            closedCheckBox.setUpdateMode(3);
        }
        return closedCheckBox;
    }

}
