/*
 * Builds a Swing form for manually entering a loan: start and repayment dates, an interest rate,
 * the debtor's name and address, a tax value and gross income in CHF, a yes/no withholding-tax
 * choice, and a three-line notice asking for the contract. Each child component has its own
 * private getter, which creates and configures it on the first call and caches it in a field. The
 * panel getters call the getters of their children, so the two add calls in initialize() bring the
 * whole component tree into existence. Callers can use checkMandatoryFields to check that the
 * debtor details are filled in, and getEndLabelText and focusEndField to name and focus the
 * repayment date field.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class WVManuellSubDarlehen extends IFPanel implements WVManuellSubIfc {
    /**
     * Every field starts null and is filled only by its matching getter, so code inside this class
     * should reach components through the getters; reading a field directly is only valid once its
     * getter has run.
     */
    private IFDateField beginDateField;
    private IFIntegerField grossIncomeField;
    private IFLabel grossIncomeLabel;
    private IFTextArea detailsArea;
    private JLabel detailsLabel;
    private IFDateField endDateField;
    private IFRadioButton noRadioButton;
    private IFRadioButton yesRadioButton;
    private JLabel currencyLabel1;
    private JLabel currencyLabel2;
    private JPanel withholdingPanel;
    private JScrollPane detailsScrollPane;
    private JLabel numberLabel;
    private IFIntegerField taxValueField;
    private IFLabel taxValueLabel;
    private IFLabel withholdingLabel1;
    private IFLabel withholdingLabel2;
    private IFRadioPanel withholdingRadioPanel;
    private JPanel middleLeftPanel;
    private JPanel rightPanel;
    private JPanel topRightPanel;
    private JPanel leftPanel;
    private IFLabel infoLabel;
    private IFPlaceholderPanel rateFieldPanel;
    private IFFloatField interestField;
    private JLabel interestLabel;
    private JPanel datePanel;
    private JPanel beginEndPanel;
    private JLabel beginLabel;
    private JLabel endLabel;
    private JLabel spacerLabel;
    private JLabel noticeLabel1;
    private JLabel noticeLabel2;
    private JLabel noticeLabel3;

    /**
     * Each constructor nulls all component fields and then calls initialize(), so every getter
     * finds null and builds its component fresh for this instance.
     */
    public WVManuellSubDarlehen() {
        this.beginDateField = null;
        this.grossIncomeField = null;
        this.grossIncomeLabel = null;
        this.detailsArea = null;
        this.detailsLabel = null;
        this.endDateField = null;
        this.noRadioButton = null;
        this.yesRadioButton = null;
        this.currencyLabel1 = null;
        this.currencyLabel2 = null;
        this.withholdingPanel = null;
        this.detailsScrollPane = null;
        this.numberLabel = null;
        this.taxValueField = null;
        this.taxValueLabel = null;
        this.withholdingLabel1 = null;
        this.withholdingLabel2 = null;
        this.withholdingRadioPanel = null;
        this.middleLeftPanel = null;
        this.rightPanel = null;
        this.topRightPanel = null;
        this.leftPanel = null;
        this.infoLabel = null;
        this.rateFieldPanel = null;
        this.interestField = null;
        this.interestLabel = null;
        this.datePanel = null;
        this.beginEndPanel = null;
        this.beginLabel = null;
        this.endLabel = null;
        this.spacerLabel = null;
        this.noticeLabel1 = null;
        this.noticeLabel2 = null;
        this.noticeLabel3 = null;
        initialize();
    }

    /**
     * Same as the no-argument constructor, but hands the layout to the superclass first;
     * initialize() then replaces it with a GridBagLayout.
     */
    public WVManuellSubDarlehen(LayoutManager layout) {
        super(layout);
        this.beginDateField = null;
        this.grossIncomeField = null;
        this.grossIncomeLabel = null;
        this.detailsArea = null;
        this.detailsLabel = null;
        this.endDateField = null;
        this.noRadioButton = null;
        this.yesRadioButton = null;
        this.currencyLabel1 = null;
        this.currencyLabel2 = null;
        this.withholdingPanel = null;
        this.detailsScrollPane = null;
        this.numberLabel = null;
        this.taxValueField = null;
        this.taxValueLabel = null;
        this.withholdingLabel1 = null;
        this.withholdingLabel2 = null;
        this.withholdingRadioPanel = null;
        this.middleLeftPanel = null;
        this.rightPanel = null;
        this.topRightPanel = null;
        this.leftPanel = null;
        this.infoLabel = null;
        this.rateFieldPanel = null;
        this.interestField = null;
        this.interestLabel = null;
        this.datePanel = null;
        this.beginEndPanel = null;
        this.beginLabel = null;
        this.endLabel = null;
        this.spacerLabel = null;
        this.noticeLabel1 = null;
        this.noticeLabel2 = null;
        this.noticeLabel3 = null;
        initialize();
    }

    /**
     * Passes both arguments to the superclass before nulling the fields and building the form; as
     * with the other constructors, the layout is replaced by initialize().
     */
    public WVManuellSubDarlehen(LayoutManager layout, boolean z) {
        super(layout, z);
        this.beginDateField = null;
        this.grossIncomeField = null;
        this.grossIncomeLabel = null;
        this.detailsArea = null;
        this.detailsLabel = null;
        this.endDateField = null;
        this.noRadioButton = null;
        this.yesRadioButton = null;
        this.currencyLabel1 = null;
        this.currencyLabel2 = null;
        this.withholdingPanel = null;
        this.detailsScrollPane = null;
        this.numberLabel = null;
        this.taxValueField = null;
        this.taxValueLabel = null;
        this.withholdingLabel1 = null;
        this.withholdingLabel2 = null;
        this.withholdingRadioPanel = null;
        this.middleLeftPanel = null;
        this.rightPanel = null;
        this.topRightPanel = null;
        this.leftPanel = null;
        this.infoLabel = null;
        this.rateFieldPanel = null;
        this.interestField = null;
        this.interestLabel = null;
        this.datePanel = null;
        this.beginEndPanel = null;
        this.beginLabel = null;
        this.endLabel = null;
        this.spacerLabel = null;
        this.noticeLabel1 = null;
        this.noticeLabel2 = null;
        this.noticeLabel3 = null;
        initialize();
    }

    /**
     * Start date of the loan. It goes into the left column of datePanel, under the begin label.
     */
    private IFDateField getBeginDateField() {
        if (this.beginDateField == null) {
            this.beginDateField = new IFDateField();
            this.beginDateField.setName("AnfangField");
            this.beginDateField.setModelId("Buy");
            this.beginDateField.setUpdateMode(3);
        }
        return this.beginDateField;
    }

    /**
     * Column heading placed over the start date field through beginEndPanel.
     */
    private JLabel getBeginLabel() {
        if (this.beginLabel == null) {
            this.beginLabel = new JLabel();
            this.beginLabel.setName("AnfangLabel");
            this.beginLabel.setText("Beginn");
        }
        return this.beginLabel;
    }

    /**
     * Gross income in whole units, eight columns wide. initialize() gives it the small-limit value
     * checker and clears its minimum.
     */
    private IFIntegerField getGrossIncomeField() {
        if (this.grossIncomeField == null) {
            this.grossIncomeField = new IFIntegerField();
            this.grossIncomeField.setName("BruttoertragField");
            this.grossIncomeField.setColumns(8);
            this.grossIncomeField.setUpdateMode(3);
            this.grossIncomeField.setModelId("ReturnCHF");
        }
        return this.grossIncomeField;
    }

    /**
     * Shares row 3 of the right panel with its field and a CHF label.
     */
    private IFLabel getGrossIncomeLabel() {
        if (this.grossIncomeLabel == null) {
            this.grossIncomeLabel = new IFLabel();
            this.grossIncomeLabel.setName("BruttoertragLabel");
            this.grossIncomeLabel.setText("Bruttoerträge");
        }
        return this.grossIncomeLabel;
    }

    /**
     * The only field that checkMandatoryFields tests. Line and word wrapping keep long names and
     * addresses inside the 30 visible columns, and two rows set its preferred height before the
     * scroll pane adds scrolling.
     */
    private IFTextArea getDetailsArea() {
        if (this.detailsArea == null) {
            this.detailsArea = new IFTextArea();
            this.detailsArea.setName("DetailsField");
            this.detailsArea.setLineWrap(true);
            this.detailsArea.setWrapStyleWord(true);
            this.detailsArea.setColumns(30);
            this.detailsArea.setMandatory(true);
            this.detailsArea.setRows(2);
            this.detailsArea.setUpdateMode(3);
            this.detailsArea.setModelId("ValorInfo");
            this.detailsArea.setBounds(0, 0, 160, 120);
        }
        return this.detailsArea;
    }

    /**
     * Its text is also reused as the item name in the message that checkMandatoryFields shows, so
     * changing this text changes that message too.
     */
    private JLabel getDetailsLabel() {
        if (this.detailsLabel == null) {
            this.detailsLabel = new JLabel();
            this.detailsLabel.setName("DetailsLabel");
            this.detailsLabel.setText("Schuldnername, Adresse oder Sitz der Firma");
        }
        return this.detailsLabel;
    }

    /**
     * Repayment date. focusEndField moves keyboard focus to this field, and getEndLabelText
     * returns the text of its heading.
     */
    private IFDateField getEndDateField() {
        if (this.endDateField == null) {
            this.endDateField = new IFDateField();
            this.endDateField.setName("EndeField");
            this.endDateField.setModelId("Sell");
            this.endDateField.setUpdateMode(3);
        }
        return this.endDateField;
    }

    /**
     * Heading for the repayment date field. Its text is exposed to callers through
     * getEndLabelText.
     */
    private JLabel getEndLabel() {
        if (this.endLabel == null) {
            this.endLabel = new JLabel();
            this.endLabel.setName("EndeLabel");
            this.endLabel.setText("Rückzahlungsdatum");
        }
        return this.endLabel;
    }

    /**
     * The notice is one hyphenated sentence split across three labels so it fits in a narrow
     * column. Each part sits in its own row of topRightPanel, and initialize() sets all three to
     * the platform default font.
     */
    private JLabel getNoticeLabel1() {
        if (this.noticeLabel1 == null) {
            this.noticeLabel1 = new JLabel();
            this.noticeLabel1.setName("HinweisLabel1");
            this.noticeLabel1.setText("Bitte bei erstmaliger De-");
        }
        return this.noticeLabel1;
    }

    /**
     * Second part of the split notice, shown in row 1 of topRightPanel.
     */
    private JLabel getNoticeLabel2() {
        if (this.noticeLabel2 == null) {
            this.noticeLabel2 = new JLabel();
            this.noticeLabel2.setName("HinweisLabel2");
            this.noticeLabel2.setText("klaration des Darlehens");
        }
        return this.noticeLabel2;
    }

    /**
     * Last part of the split notice, shown in row 2 of topRightPanel.
     */
    private JLabel getNoticeLabel3() {
        if (this.noticeLabel3 == null) {
            this.noticeLabel3 = new JLabel();
            this.noticeLabel3.setName("HinweisLabel3");
            this.noticeLabel3.setText("den Vertrag beilegen.");
        }
        return this.noticeLabel3;
    }

    /**
     * Sits in the first column of the withholding radio panel, to the left of the yes button.
     */
    private IFRadioButton getNoRadioButton() {
        if (this.noRadioButton == null) {
            this.noRadioButton = new IFRadioButton();
            this.noRadioButton.setName("IFRadioButton1");
            this.noRadioButton.setText("Nein");
        }
        return this.noRadioButton;
    }

    /**
     * Placed in column 1 of the radio panel. Its cell has weightx 1, so that column takes all
     * extra width and both buttons stay packed to the left.
     */
    private IFRadioButton getYesRadioButton() {
        if (this.yesRadioButton == null) {
            this.yesRadioButton = new IFRadioButton();
            this.yesRadioButton.setName("IFRadioButton2");
            this.yesRadioButton.setText("Ja");
        }
        return this.yesRadioButton;
    }

    /**
     * Unit label for the gross income field, placed in column 2 of right panel row 3.
     */
    private JLabel getCurrencyLabel1() {
        if (this.currencyLabel1 == null) {
            this.currencyLabel1 = new JLabel();
            this.currencyLabel1.setName("JLabel");
            this.currencyLabel1.setText("CHF");
        }
        return this.currencyLabel1;
    }

    /**
     * Shows only an icon, since its text is empty. It is placed to the left of the three notice
     * lines.
     */
    private IFLabel getInfoLabel() {
        if (this.infoLabel == null) {
            this.infoLabel = new IFLabel();
            this.infoLabel.setName("JLabel1");
            this.infoLabel.setIconName("about");
            this.infoLabel.setText("");
        }
        return this.infoLabel;
    }

    /**
     * The single space gives the label the height of one text line, so row 1 of the left panel
     * takes up vertical space even though nothing is visible in it.
     */
    private JLabel getSpacerLabel() {
        if (this.spacerLabel == null) {
            this.spacerLabel = new JLabel();
            this.spacerLabel.setName("JLabel3");
            this.spacerLabel.setText(" ");
        }
        return this.spacerLabel;
    }

    /**
     * Unit label for the tax value field, placed in column 2 of right panel row 2.
     */
    private JLabel getCurrencyLabel2() {
        if (this.currencyLabel2 == null) {
            this.currencyLabel2 = new JLabel();
            this.currencyLabel2.setName("JLabel5");
            this.currencyLabel2.setText("CHF");
        }
        return this.currencyLabel2;
    }

    /**
     * Holds the two date headings side by side. The field is assigned before the nested
     * getBeginEndPanel() calls, so those calls return this same instance and do not build a new
     * one.
     */
    private JPanel getBeginEndPanel() {
        if (this.beginEndPanel == null) {
            this.beginEndPanel = new JPanel();
            this.beginEndPanel.setName("JPanel");
            this.beginEndPanel.setLayout(createBeginEndGridLayout());
            getBeginEndPanel().add(getBeginLabel(), getBeginLabel().getName());
            getBeginEndPanel().add(getEndLabel(), getEndLabel().getName());
        }
        return this.beginEndPanel;
    }

    /**
     * Uses no layout manager and takes the interest field as its template component.
     * getMiddleLeftPanel places it in the cell to the right of that field.
     */
    private IFPlaceholderPanel getRateFieldPanel() {
        if (this.rateFieldPanel == null) {
            this.rateFieldPanel = new IFPlaceholderPanel();
            this.rateFieldPanel.setName("JPanel1");
            this.rateFieldPanel.setLayout(null);
            this.rateFieldPanel.setTemplateComponent(getInterestField());
        }
        return this.rateFieldPanel;
    }

    /**
     * Puts the start and repayment date fields side by side. As in getBeginEndPanel, the field is
     * set before the recursive getter calls, so they find it non-null.
     */
    private JPanel getDatePanel() {
        if (this.datePanel == null) {
            this.datePanel = new JPanel();
            this.datePanel.setName("JPanel2");
            this.datePanel.setLayout(createDateGridLayout());
            getDatePanel().add(getBeginDateField(), getBeginDateField().getName());
            getDatePanel().add(getEndDateField(), getEndDateField().getName());
        }
        return this.datePanel;
    }

    /**
     * One row and two columns with a 4-pixel gap, the same as createBeginEndGridLayout. Both rows
     * therefore split their width into equal halves with the same gap.
     */
    private GridLayout createDateGridLayout() {
        Object layout = null;
        GridLayout gsLayout = new GridLayout(1, 2);
        gsLayout.setHgap(4);
        return gsLayout;
    }

    /**
     * Stacks the two parts of the split withholding-tax caption. The panel sits to the left of the
     * yes/no buttons in row 4 of the right panel.
     */
    private JPanel getWithholdingPanel() {
        if (this.withholdingPanel == null) {
            this.withholdingPanel = new JPanel();
            this.withholdingPanel.setName("JPanel3");
            this.withholdingPanel.setLayout(createWithholdingGridLayout());
            getWithholdingPanel().add(getWithholdingLabel1(), getWithholdingLabel1().getName());
            getWithholdingPanel().add(getWithholdingLabel2(), getWithholdingLabel2().getName());
        }
        return this.withholdingPanel;
    }

    /**
     * The default GridLayout has one row and zero columns. With rows set to 2 and columns left at
     * 0, the column count is derived from the number of components: (2 + 2 - 1) / 2 = 1. The two
     * labels therefore stack in one column.
     */
    private GridLayout createWithholdingGridLayout() {
        Object layout = null;
        GridLayout gsLayout = new GridLayout();
        gsLayout.setRows(2);
        return gsLayout;
    }

    private GridLayout createBeginEndGridLayout() {
        Object layout = null;
        GridLayout gsLayout = new GridLayout(1, 2);
        gsLayout.setHgap(4);
        return gsLayout;
    }

    /**
     * Wraps the details area so text beyond its two visible rows scrolls vertically. The scroll
     * pane, not the text area, is what gets added to the left panel.
     */
    private JScrollPane getDetailsScrollPane() {
        if (this.detailsScrollPane == null) {
            this.detailsScrollPane = new JScrollPane();
            this.detailsScrollPane.setName("JScrollPane1");
            // The details area wraps by word, so its text never needs horizontal scrolling and the
            // pane keeps the width the layout gives it.
            this.detailsScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            getDetailsScrollPane().setViewportView(getDetailsArea());
        }
        return this.detailsScrollPane;
    }

    /**
     * A single space so the label keeps a line's height in row 0 of the left panel, even though it
     * shows no visible text.
     */
    private JLabel getNumberLabel() {
        if (this.numberLabel == null) {
            this.numberLabel = new JLabel();
            this.numberLabel.setName("NummerLabel");
            this.numberLabel.setText(" ");
        }
        return this.numberLabel;
    }

    /**
     * Stacks the left column from top to bottom by gridy: 0 number label, 1 spacer, 2 date
     * headings, 3 date fields, 4 interest rate panel, 5 details heading, 6 details scroll pane.
     * The calls to add are not in row order; only gridy decides the position. Rows 4 and 6 both
     * have weighty 2, so they split any extra height equally, and the other rows keep their
     * preferred height.
     */
    private JPanel getLeftPanel() {
        if (this.leftPanel == null) {
            this.leftPanel = new JPanel();
            this.leftPanel.setName("PanelLinks");
            this.leftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbcTmp = new GridBagConstraints();
            gbcTmp.gridx = 0;
            gbcTmp.gridy = 0;
            gbcTmp.gridwidth = 2;
            // This label sits at the bottom of its cell.
            gbcTmp.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp.anchor = GridBagConstraints.SOUTH;
            gbcTmp.weightx = 1.0d;
            gbcTmp.insets = new Insets(0, 0, 1, 0);
            getLeftPanel().add(getNumberLabel(), gbcTmp);
            // Interest rate block. Its weighty of 2 matches the details scroll pane, so both grow
            // by the same amount when the form gets taller.
            GridBagConstraints gbcTmp2 = new GridBagConstraints();
            gbcTmp2.gridx = 0;
            gbcTmp2.gridy = 4;
            gbcTmp2.gridwidth = 2;
            gbcTmp2.fill = GridBagConstraints.BOTH;
            gbcTmp2.weighty = 2.0d;
            gbcTmp2.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getMiddleLeftPanel(), gbcTmp2);
            GridBagConstraints gbcTmp3 = new GridBagConstraints();
            gbcTmp3.gridx = 0;
            gbcTmp3.gridy = 5;
            gbcTmp3.gridwidth = 2;
            gbcTmp3.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp3.weightx = 1.0d;
            gbcTmp3.insets = new Insets(0, 0, 1, 0);
            getLeftPanel().add(getDetailsLabel(), gbcTmp3);
            // No weightx is set here, but the other rows of this panel already have weightx 1, so
            // this cell still fills the full width through fill BOTH.
            GridBagConstraints gbcTmp4 = new GridBagConstraints();
            gbcTmp4.gridx = 0;
            gbcTmp4.gridy = 6;
            gbcTmp4.gridwidth = 2;
            gbcTmp4.fill = GridBagConstraints.BOTH;
            gbcTmp4.weighty = 2.0d;
            getLeftPanel().add(getDetailsScrollPane(), gbcTmp4);
            GridBagConstraints gbcTmp5 = new GridBagConstraints();
            gbcTmp5.gridx = 0;
            gbcTmp5.gridy = 3;
            gbcTmp5.gridwidth = 2;
            gbcTmp5.fill = GridBagConstraints.BOTH;
            gbcTmp5.weightx = 1.0d;
            gbcTmp5.insets = new Insets(0, 0, 3, 0);
            getLeftPanel().add(getDatePanel(), gbcTmp5);
            // Date fields span columns 0 and 1. The headings above them, and the spacer, start at
            // column 1 instead.
            GridBagConstraints gbcTmp6 = new GridBagConstraints();
            gbcTmp6.gridx = 1;
            gbcTmp6.gridy = 2;
            gbcTmp6.gridwidth = 2;
            gbcTmp6.fill = GridBagConstraints.BOTH;
            gbcTmp6.weightx = 1.0d;
            gbcTmp6.insets = new Insets(3, 0, 1, 0);
            getLeftPanel().add(getBeginEndPanel(), gbcTmp6);
            GridBagConstraints gbcTmp7 = new GridBagConstraints();
            gbcTmp7.gridx = 1;
            gbcTmp7.gridy = 1;
            gbcTmp7.gridwidth = 2;
            gbcTmp7.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp7.anchor = GridBagConstraints.SOUTH;
            gbcTmp7.weightx = 1.0d;
            gbcTmp7.insets = new Insets(0, 0, 1, 0);
            getLeftPanel().add(getSpacerLabel(), gbcTmp7);
        }
        return this.leftPanel;
    }

    /**
     * Icon in column 0, with the three notice lines stacked in column 1 and aligned to the left.
     */
    private JPanel getTopRightPanel() {
        if (this.topRightPanel == null) {
            this.topRightPanel = new JPanel();
            this.topRightPanel.setName("PanelObenRechts");
            this.topRightPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbcTmp = new GridBagConstraints();
            gbcTmp.gridx = 0;
            gbcTmp.gridy = 0;
            gbcTmp.gridheight = 3;
            gbcTmp.fill = GridBagConstraints.HORIZONTAL;
            // With gridheight 3 the icon spans all three notice lines and stays level with the
            // first.
            gbcTmp.anchor = GridBagConstraints.NORTH;
            gbcTmp.insets = new Insets(0, 0, 0, 2);
            getTopRightPanel().add(getInfoLabel(), gbcTmp);
            GridBagConstraints gbcTmp2 = new GridBagConstraints();
            gbcTmp2.gridx = 1;
            gbcTmp2.gridy = 0;
            gbcTmp2.anchor = GridBagConstraints.WEST;
            getTopRightPanel().add(getNoticeLabel1(), gbcTmp2);
            GridBagConstraints gbcTmp3 = new GridBagConstraints();
            gbcTmp3.gridx = 1;
            gbcTmp3.gridy = 1;
            gbcTmp3.anchor = GridBagConstraints.WEST;
            getTopRightPanel().add(getNoticeLabel2(), gbcTmp3);
            GridBagConstraints gbcTmp4 = new GridBagConstraints();
            gbcTmp4.gridx = 1;
            gbcTmp4.gridy = 2;
            gbcTmp4.anchor = GridBagConstraints.WEST;
            getTopRightPanel().add(getNoticeLabel3(), gbcTmp4);
        }
        return this.topRightPanel;
    }

    /**
     * Builds the right column. Row 0 holds the notice block across all three columns; rows 2 and 3
     * hold label, field and CHF unit for the tax value and the gross income; row 4 holds the
     * withholding caption and the yes/no buttons. No component uses row 1, so GridBagLayout gives
     * it no height. Only the field cells have weightx 1, so extra width goes to the input fields
     * and not to the labels or units.
     */
    private JPanel getRightPanel() {
        if (this.rightPanel == null) {
            this.rightPanel = new JPanel();
            this.rightPanel.setName("PanelRechts");
            this.rightPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbcTmp = new GridBagConstraints();
            gbcTmp.gridx = 2;
            gbcTmp.gridy = 2;
            gbcTmp.insets = new Insets(0, 4, 4, 0);
            getRightPanel().add(getCurrencyLabel2(), gbcTmp);
            GridBagConstraints gbcTmp2 = new GridBagConstraints();
            gbcTmp2.gridx = 0;
            gbcTmp2.gridy = 2;
            gbcTmp2.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp2.anchor = GridBagConstraints.WEST;
            gbcTmp2.insets = new Insets(0, 0, 4, 4);
            getRightPanel().add(getTaxValueLabel(), gbcTmp2);
            GridBagConstraints gbcTmp3 = new GridBagConstraints();
            gbcTmp3.gridx = 1;
            gbcTmp3.gridy = 2;
            gbcTmp3.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp3.anchor = GridBagConstraints.WEST;
            gbcTmp3.weightx = 1.0d;
            gbcTmp3.insets = new Insets(0, 0, 4, 0);
            getRightPanel().add(getTaxValueField(), gbcTmp3);
            GridBagConstraints gbcTmp4 = new GridBagConstraints();
            gbcTmp4.gridx = 0;
            gbcTmp4.gridy = 3;
            gbcTmp4.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp4.anchor = GridBagConstraints.WEST;
            gbcTmp4.insets = new Insets(0, 0, 4, 4);
            getRightPanel().add(getGrossIncomeLabel(), gbcTmp4);
            GridBagConstraints gbcTmp5 = new GridBagConstraints();
            gbcTmp5.gridx = 1;
            gbcTmp5.gridy = 3;
            gbcTmp5.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp5.anchor = GridBagConstraints.WEST;
            gbcTmp5.weightx = 1.0d;
            gbcTmp5.insets = new Insets(0, 0, 4, 0);
            getRightPanel().add(getGrossIncomeField(), gbcTmp5);
            GridBagConstraints gbcTmp6 = new GridBagConstraints();
            gbcTmp6.gridx = 2;
            gbcTmp6.gridy = 3;
            gbcTmp6.insets = new Insets(0, 4, 4, 0);
            getRightPanel().add(getCurrencyLabel1(), gbcTmp6);
            GridBagConstraints gbcTmp7 = new GridBagConstraints();
            gbcTmp7.gridx = 0;
            gbcTmp7.gridy = 4;
            gbcTmp7.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp7.anchor = GridBagConstraints.WEST;
            gbcTmp7.insets = new Insets(0, 0, 0, 4);
            getRightPanel().add(getWithholdingPanel(), gbcTmp7);
            // Spans columns 1 and 2 so the buttons line up under both the input fields and the CHF
            // units.
            GridBagConstraints gbcTmp8 = new GridBagConstraints();
            gbcTmp8.gridx = 1;
            gbcTmp8.gridy = 4;
            gbcTmp8.gridwidth = 2;
            gbcTmp8.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp8.anchor = GridBagConstraints.NORTHWEST;
            gbcTmp8.weightx = 1.0d;
            gbcTmp8.insets = new Insets(2, 0, 0, 0);
            getRightPanel().add(getWithholdingRadioPanel(), gbcTmp8);
            // The only row here with a weighty, so the notice block takes all extra vertical
            // space. The rows below keep their preferred height and are pushed to the bottom of
            // the column.
            GridBagConstraints gbcTmp9 = new GridBagConstraints();
            gbcTmp9.gridx = 0;
            gbcTmp9.gridy = 0;
            gbcTmp9.gridwidth = 3;
            gbcTmp9.fill = GridBagConstraints.BOTH;
            gbcTmp9.weightx = 1.0d;
            gbcTmp9.weighty = 1.0d;
            gbcTmp9.insets = new Insets(0, 0, 6, 0);
            getRightPanel().add(getTopRightPanel(), gbcTmp9);
        }
        return this.rightPanel;
    }

    /**
     * Tax value in whole units, eight columns wide. initialize() gives it the big-limit value
     * checker and sets its minimum to NaN.
     */
    private IFIntegerField getTaxValueField() {
        if (this.taxValueField == null) {
            this.taxValueField = new IFIntegerField();
            this.taxValueField.setName("SteuerwertField");
            this.taxValueField.setColumns(8);
            this.taxValueField.setModelId("TaxableCHF");
            this.taxValueField.setUpdateMode(3);
        }
        return this.taxValueField;
    }

    /**
     * Shares row 2 of the right panel with its field and a CHF label.
     */
    private IFLabel getTaxValueLabel() {
        if (this.taxValueLabel == null) {
            this.taxValueLabel = new IFLabel();
            this.taxValueLabel.setName("SteuerwertLabel");
            this.taxValueLabel.setText("Steuerwert");
        }
        return this.taxValueLabel;
    }

    /**
     * First line of the two-line withholding-tax caption.
     */
    private IFLabel getWithholdingLabel1() {
        if (this.withholdingLabel1 == null) {
            this.withholdingLabel1 = new IFLabel();
            this.withholdingLabel1.setName("Verrechnungslabel1");
            this.withholdingLabel1.setText("Verrechnungs-");
        }
        return this.withholdingLabel1;
    }

    /**
     * Second line of the caption, shown under the first in the single-column grid of
     * withholdingPanel.
     */
    private IFLabel getWithholdingLabel2() {
        if (this.withholdingLabel2 == null) {
            this.withholdingLabel2 = new IFLabel();
            this.withholdingLabel2.setName("Verrechnungslabel2");
            this.withholdingLabel2.setText("steuerabzug");
        }
        return this.withholdingLabel2;
    }

    /**
     * A radio panel that carries its own model id and update mode. It uses GridBagLayout so the no
     * and yes buttons sit in one row with a 4-pixel left inset each.
     */
    private IFRadioPanel getWithholdingRadioPanel() {
        if (this.withholdingRadioPanel == null) {
            this.withholdingRadioPanel = new IFRadioPanel();
            this.withholdingRadioPanel.setName("VerrechnungsRadioButtons");
            this.withholdingRadioPanel.setValueType(1);
            this.withholdingRadioPanel.setLayout(new GridBagLayout());
            this.withholdingRadioPanel.setUpdateMode(3);
            this.withholdingRadioPanel.setModelId("Rubrik");
            GridBagConstraints gbcTmp = new GridBagConstraints();
            gbcTmp.gridx = 0;
            gbcTmp.gridy = 0;
            gbcTmp.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp.anchor = GridBagConstraints.NORTHWEST;
            gbcTmp.insets = new Insets(0, 4, 0, 0);
            getWithholdingRadioPanel().add(getNoRadioButton(), gbcTmp);
            GridBagConstraints gbcTmp2 = new GridBagConstraints();
            gbcTmp2.gridx = 1;
            gbcTmp2.gridy = 0;
            gbcTmp2.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp2.anchor = GridBagConstraints.NORTHWEST;
            gbcTmp2.weightx = 1.0d;
            gbcTmp2.insets = new Insets(0, 4, 0, 0);
            getWithholdingRadioPanel().add(getYesRadioButton(), gbcTmp2);
        }
        return this.withholdingRadioPanel;
    }

    /**
     * Four decimal places. 9999.9999 is the largest value with four digits on each side of the
     * decimal point. The text is left-aligned, and the same instance serves as the template of
     * rateFieldPanel.
     */
    private IFFloatField getInterestField() {
        if (this.interestField == null) {
            this.interestField = new IFFloatField();
            this.interestField.setName("ZinssatzField");
            this.interestField.setPrecision(4);
            this.interestField.setMaxValue(9999.9999);
            this.interestField.setModelId("Interest");
            this.interestField.setUpdateMode(3);
            this.interestField.setHorizontalAlignment(SwingConstants.LEFT);
        }
        return this.interestField;
    }

    /**
     * Heading that spans both columns above the interest field and rateFieldPanel.
     */
    private JLabel getInterestLabel() {
        if (this.interestLabel == null) {
            this.interestLabel = new JLabel();
            this.interestLabel.setName("ZinssatzLabel");
            this.interestLabel.setText("Zinssatz");
        }
        return this.interestLabel;
    }

    /**
     * Row 0 holds the interest heading across two columns. Row 1 holds the interest field and, to
     * its right, rateFieldPanel. Both cells have weightx 1, so they share extra width equally, and
     * rateFieldPanel alone takes extra height.
     */
    private JPanel getMiddleLeftPanel() {
        if (this.middleLeftPanel == null) {
            this.middleLeftPanel = new JPanel();
            this.middleLeftPanel.setName("ZwischenPanelLinks");
            this.middleLeftPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbcTmp = new GridBagConstraints();
            gbcTmp.gridx = 0;
            gbcTmp.gridy = 0;
            gbcTmp.gridwidth = 2;
            gbcTmp.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp.anchor = GridBagConstraints.WEST;
            gbcTmp.weightx = 1.0d;
            gbcTmp.insets = new Insets(0, 0, 1, 0);
            getMiddleLeftPanel().add(getInterestLabel(), gbcTmp);
            GridBagConstraints gbcTmp2 = new GridBagConstraints();
            gbcTmp2.gridx = 0;
            gbcTmp2.gridy = 1;
            gbcTmp2.fill = GridBagConstraints.HORIZONTAL;
            gbcTmp2.anchor = GridBagConstraints.NORTHWEST;
            gbcTmp2.weightx = 1.0d;
            gbcTmp2.insets = new Insets(0, 0, 0, 4);
            getMiddleLeftPanel().add(getInterestField(), gbcTmp2);
            GridBagConstraints gbcTmp3 = new GridBagConstraints();
            gbcTmp3.gridx = 1;
            gbcTmp3.gridy = 1;
            gbcTmp3.fill = GridBagConstraints.BOTH;
            gbcTmp3.weightx = 1.0d;
            gbcTmp3.weighty = 1.0d;
            getMiddleLeftPanel().add(getRateFieldPanel(), gbcTmp3);
        }
        return this.middleLeftPanel;
    }

    /**
     * Places the left panel in column 0 and the right panel in column 1. Both have weightx 1, so
     * extra width is shared equally, and the 12-pixel left inset separates the two columns. The
     * right panel's gridheight of 7 lets it span the full height. The steps after the add calls
     * configure components that already exist at that point.
     */
    private void initialize() {
        setName("WVManuellSubKonti");
        setLayout(new GridBagLayout());
        setSize(573, 314);
        GridBagConstraints gbcTmp = new GridBagConstraints();
        gbcTmp.gridx = 1;
        gbcTmp.gridy = 0;
        gbcTmp.gridheight = 7;
        gbcTmp.fill = GridBagConstraints.BOTH;
        gbcTmp.weightx = 1.0d;
        gbcTmp.weighty = 1.0d;
        gbcTmp.insets = new Insets(0, 12, 0, 0);
        add(getRightPanel(), gbcTmp);
        GridBagConstraints gbcTmp2 = new GridBagConstraints();
        gbcTmp2.gridx = 0;
        gbcTmp2.gridy = 0;
        gbcTmp2.fill = GridBagConstraints.BOTH;
        gbcTmp2.weightx = 1.0d;
        gbcTmp2.weighty = 1.0d;
        add(getLeftPanel(), gbcTmp2);
        // These getter calls must stay before the next two lines, which read taxValueField and
        // grossIncomeField directly. If the getters had not run yet, those fields would still be
        // null.
        getTaxValueField().setValueChecker(WVNotToSmallChecker.bigLimitChecker);
        getGrossIncomeField().setValueChecker(WVNotToSmallChecker.smallLimitChecker);
        // NaN as the minimum for both fields; the value checkers set just above are attached to
        // the same fields.
        this.taxValueField.setMinValue(Double.NaN);
        this.grossIncomeField.setMinValue(Double.NaN);
        // Overrides the label font of all three notice lines with the platform default, so the
        // split sentence looks the same on every line.
        getNoticeLabel1().setFont(PlatformUtils.getDefaultFont());
        getNoticeLabel2().setFont(PlatformUtils.getDefaultFont());
        getNoticeLabel3().setFont(PlatformUtils.getDefaultFont());
    }

    /**
     * Only the details area is tested. A null value from getValue counts as not filled in. Each
     * missing field adds a line of the form newline, "- ", then the label text, for example "-
     * Schuldnername, Adresse oder Sitz der Firma". The info alert appears only when something is
     * missing, and the result tells the caller whether to go on.
     */
    public boolean checkMandatoryFields() {
        boolean allOk = true;
        String str = "Für diese Vermögensart sind folgende obligatorischen Felder\nnoch nicht ausgefüllt:";
        if (getDetailsArea().getValue() == null) {
            allOk = false;
            // Adds the missing field's label as a new line under the heading of the message, using
            // the label text so the message matches what the form shows.
            str = new StringBuffer(String.valueOf(str)).append("\n- ").append(getDetailsLabel().getText()).toString();
        }
        if (!allOk) {
            // Opens the info alert over the parent dialog before returning false.
            Alert.showInfo(getParentDialog(), str);
        }
        return allOk;
    }

    /**
     * Returns the current heading text of the repayment date, so callers can refer to that field
     * by the text the user sees.
     */
    public String getEndLabelText() {
        return getEndLabel().getText();
    }

    /**
     * Moves keyboard focus to the repayment date field, for example after a caller has reported a
     * problem with that date.
     */
    public void focusEndField() {
        getEndDateField().grabFocus();
    }
}
