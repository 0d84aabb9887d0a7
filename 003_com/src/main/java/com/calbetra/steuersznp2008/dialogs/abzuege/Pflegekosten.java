/*
 * Builds a Swing form for nursing-home and care costs with two parallel amount columns, one for
 * the husband or single person and one for the wife, followed by a block of deductions and
 * read-only totals. The constructor calls initialize, which creates the whole component tree
 * through lazily creating getters. getMainPanel asks for the cost panel and the spouse panel, and
 * each of those asks for its fields, lines, info buttons and placeholders. Each getter builds its
 * component on the first call and returns the cached instance afterwards, so a component requested
 * by two getters is shared rather than duplicated. Amount fields carry model ids. The overridden
 * onModelChanged hook hides or shows the spouse column and puts the spouses' names into the two
 * column headings.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.common.BoldFonts;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFPlaceholderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog to enter care cost in a nursing home.
 */
public class Pflegekosten extends FormMainPanel {

    /**
     * Root container of the form, built once by getMainPanel. It holds the cost panel, the spouse
     * panel, the attachment label and the notice text.
     */
    private JPanel mainPanel = null;

    /**
     * Grid for the first person: labels in column 0, info buttons in column 1, spacers in column
     * 3, amounts in column 4, and the vertical separator in column 5.
     */
    private JPanel costPanel = null;

    /**
     * Label for row 3 of the cost panel. Like every label created in getCostPanel, it stays null
     * until that method has run.
     */
    private JLabel totalCareCostsLabel = null;

    /**
     * Label for row 4. Column 4 of that row holds no amount field; extraBenefitsPlaceholder and
     * deductionLine share that cell.
     */
    private JLabel homeCostsBesa01Label = null;

    /**
     * Label for row 5, beside homeCosts02Field in column 4.
     */
    private JLabel homeCostsBesa24Label = null;

    /**
     * Label for row 6, beside the read-only homeAndCare02Field. initialize sets its font once the
     * cost panel exists.
     */
    private JLabel totalEligibleLabel = null;

    /**
     * Info button in column 1 of row 3. getBesaPlaceholder in the spouse panel points at this same
     * instance.
     */
    private IFInfoButton besaInfoButton = null;

    /**
     * Info button in column 1 spanning rows 4 and 5, so one explanation serves both home cost
     * labels.
     */
    private IFInfoButton homeCostInfoButton = null;

    /**
     * Editable first-person amount in row 3, column 4. getExtraBenefitsPlaceholder also references
     * it, and whichever getter runs first creates it.
     */
    private IFIntegerField totalCareCosts02Field = null;

    /**
     * First-person column heading. It starts as "Ehemann/Alleinst." and onModelChanged replaces
     * the text with the husband's name when the model supplies one.
     */
    private JLabel husbandLabel = null;

    /**
     * Editable first-person amount in row 5, column 4. helplessPlaceholder does not use it;
     * homeCostsPlaceholder uses the spouse counterpart.
     */
    private IFIntegerField homeCosts02Field = null;

    /**
     * Read-only first-person amount in row 6. Nothing in this class writes to it.
     */
    private IFIntegerField homeAndCare02Field = null;

    /**
     * Heading of the deduction block in row 8. Its 20-pixel top inset separates the block from the
     * totals above it.
     */
    private JLabel deductionsLabel = null;

    /**
     * Label for row 9, beside the read-only homeCostDeduction02Field.
     */
    private JLabel oneThirdLabel = null;

    /**
     * Label for row 10, beside the editable helplessness02Field.
     */
    private JLabel careAllowanceLabel = null;

    /**
     * Label for row 11. Column 4 of that row holds only spouseLine and helplessPlaceholder, not an
     * input field.
     */
    private JLabel supplementaryBenefitsLabel = null;

    /**
     * Label for row 12, beside supplementaryBenefits02Field, with supplementaryInfoButton in
     * column 1.
     */
    private JLabel extraBenefitsLabel = null;

    /**
     * Read-only first-person amount in row 9. Its spouse counterpart is also read-only.
     */
    private IFIntegerField homeCostDeduction02Field = null;

    /**
     * Editable first-person amount in row 10. helplessPlaceholder is pointed at this instance.
     */
    private IFIntegerField helplessness02Field = null;

    /**
     * Vertical separator in column 5 of the cost panel. onModelChanged fetches it through its
     * getter, so it gets the instance added by getCostPanel.
     */
    private IFLine separatorLine = null;


    /**
     * This is the default constructor.
     */
    public Pflegekosten() {
        // The base constructor runs here, then this class's field initializers set every component
        // field to null, and only then does initialize run. Components are therefore built only by
        // initialize.
        super();
        // After this call returns, spousePanel, husbandLabel and wifeLabel exist. onModelChanged
        // relies on them without null checks.
        initialize();
    }


    /**
     * This method initializes this.
     */
    private void initialize() {
        setFormTitle("Pflegekosten in Alters- und Pflegeheimen");
        // The form size is fixed at 615 by 624 pixels before any content is added.
        this.setSize( new java.awt.Dimension( 615, 624 ) );
        // This single call creates every component of the form, because getMainPanel calls
        // getCostPanel and getSpousePanel, which call all the other getters.
        this.add( getMainPanel(), BorderLayout.CENTER );
        setSubtitle( "Hauptnotizen" );
        setHint( "NotizPflegekosten" );

        // These three labels are created inside getCostPanel and have no getters of their own. The
        // font calls must stay after the getMainPanel call above, otherwise they would dereference
        // null and throw a NullPointerException.
        totalEligibleLabel.setFont( PlatformUtils.getDefaultFont() );
        totalDeductibleLabel.setFont( PlatformUtils.getDefaultFont() );
        deductionsLabel.setFont( PlatformUtils.getDefaultFont() );
    }


    /**
     * This method initializes mainPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {
        // Lazy creation: the first call builds and lays out the panel, and later calls return the
        // cached instance.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            mainPanel = new JPanel();
            // Main grid: row 0 holds the cost panel in column 0 and the spouse panel in column 1.
            // Rows 1 and 2 span three columns for the attachment note and the notice text.
            mainPanel.setLayout( new GridBagLayout() );
            // The cost panel is the only component in this grid with a horizontal weight (1.0), so
            // with horizontal fill it absorbs all extra width. The spouse panel keeps its
            // preferred width.
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new java.awt.Insets( 0, 0, 0, 0 );
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            // Attachment label: row 1, anchored west, spanning three columns, with 2 pixels below
            // it before the notice text.
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints1.gridwidth = 3;
            // This label has no getter and is created only here, so the field is null before the
            // first getMainPanel call.
            attachmentLabel = new JLabel();
            attachmentLabel.setText( "Bitte unbedingt der Steuererkl\u00e4rung beilegen:" );
            // The notice text area fills row 2 horizontally, so its word wrapping follows the full
            // form width.
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridwidth = 3;
            gridBagConstraints2.insets = new java.awt.Insets( 0, 0, 0, 0 );
            // The spouse panel is anchored east with an 8-pixel left gap and filled vertically. It
            // stretches to the height of the cost panel that shares row 0, and its blank row 7
            // absorbs that extra height.
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints4.insets = new java.awt.Insets( 0, 8, 0, 0 );
            gridBagConstraints4.gridheight = 1;
            gridBagConstraints4.gridwidth = 1;
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.fill = java.awt.GridBagConstraints.VERTICAL;
            // Placement comes from the constraints, not the add order. Because getCostPanel runs
            // first, the cost panel path creates besaInfoButton and supplementaryInfoButton, and
            // the spouse panel's placeholders reuse those instances.
            mainPanel.add( getCostPanel(), gridBagConstraints3 );
            mainPanel.add( getSpousePanel(), gridBagConstraints4 );
            mainPanel.add( attachmentLabel, gridBagConstraints1 );
            mainPanel.add( getNoticeArea(), gridBagConstraints2 );
        }
        return mainPanel;
    }


    /**
     * This method initializes costPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getCostPanel() {
        // Lazy creation as in the other getters. All labels of the cost panel are created inside
        // this block.
        if (costPanel == null) {
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            // These labels are constructed before their constraints so the setText calls below
            // have objects. Their fields keep the references for initialize.
            totalDeductibleLabel = new JLabel();
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            deductionsLabel = new JLabel();
            insuranceNoteLabel = new JLabel();
            extraBenefitsLabel = new JLabel();
            supplementaryBenefitsLabel = new JLabel();
            careAllowanceLabel = new JLabel();
            oneThirdLabel = new JLabel();

            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            totalEligibleLabel = new JLabel();
            husbandLabel = new JLabel();
            homeCostsBesa24Label = new JLabel();
            homeCostsBesa01Label = new JLabel();
            totalCareCostsLabel = new JLabel();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // Constraints for the separator: column 5, row 7, filled vertically. Column 5 holds
            // nothing else, so the line lies to the right of the amounts column.
            gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
            gridBagConstraints.gridx = 5;
            gridBagConstraints.gridy = 7;
            gridBagConstraints.insets = new java.awt.Insets( 0, 0, 0, 0 );
            costPanel = new JPanel();
            costPanel.setLayout( new GridBagLayout() );
            // Column 3, row 4 holds spacerPanel with 4-pixel side insets. Column 3 is otherwise
            // used only by emptyPlaceholder in row 11 and by the husband heading, which spans
            // columns 3 and 4.
            gridBagConstraints19.gridx = 3;
            gridBagConstraints19.gridy = 4;
            gridBagConstraints19.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints19.insets = new java.awt.Insets( 0, 4, 2, 4 );
            // extraBenefitsPlaceholder goes into column 4, row 4. That is the same cell
            // deductionLine uses, so the two overlap there.
            gridBagConstraints20.gridx = 4;
            gridBagConstraints20.gridy = 4;
            gridBagConstraints20.insets = new java.awt.Insets( 0, 0, 2, 0 );
            // gbc16 gets its inset here and its position further down. A GridBagConstraints may be
            // filled in any order, as long as it is complete when add is called.
            gridBagConstraints16.insets = new java.awt.Insets( 0, 0, 2, 4 );
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 13;
            gridBagConstraints21.insets = new java.awt.Insets( 0, 0, 0, 4 );
            gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
            // This note sits alone in row 13, column 0, beside insurance02Field in column 4.
            insuranceNoteLabel.setText( "Beitr\u00e4ge der Versicherungen wie KK, SUVA, IV, etc." );
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.weightx = 1.0;
            gridBagConstraints22.gridy = 3;
            gridBagConstraints22.insets = new java.awt.Insets( 0, 0, 2, 4 );
            gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
            // The row 3 label names the care cost total for BESA levels 1 to 4, matching the text
            // of besaInfoButton.
            totalCareCostsLabel.setText( "Total der Pflegekosten der BESA Stufen 1-4" );
            gridBagConstraints23.gridx = 0;
            gridBagConstraints23.gridy = 4;
            gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints23.insets = new java.awt.Insets( 0, 0, 2, 4 );
            homeCostsBesa01Label.setText( "Heim- & Pensionskosten bei BESA 0-1" );
            gridBagConstraints24.gridx = 0;
            gridBagConstraints24.gridy = 5;
            gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints24.insets = new java.awt.Insets( 0, 0, 2, 4 );
            homeCostsBesa24Label.setText( "Heim- & Pensionskosten bei BESA 2-4" );
            gridBagConstraints25.gridx = 0;
            gridBagConstraints25.gridy = 6;
            gridBagConstraints25.insets = new java.awt.Insets( 0, 0, 2, 4 );
            totalEligibleLabel.setText( "Total anrechenbare Heim- und Pflegekosten" );
            gridBagConstraints26.insets = new java.awt.Insets( 0, 0, 2, 4 );
            gridBagConstraints27.insets = new java.awt.Insets( 0, 0, 2, 4 );
            // The husband heading spans columns 3 and 4 in row 0. Rows 1 and 2 hold no component,
            // so GridBagLayout gives them zero height and row 3 follows the heading directly.
            gridBagConstraints28.gridx = 3;
            gridBagConstraints28.gridy = 0;
            gridBagConstraints28.gridwidth = 2;
            gridBagConstraints28.fill = GridBagConstraints.NONE;
            gridBagConstraints28.insets = new java.awt.Insets( 0, 4, 0, 0 );
            husbandLabel.setText( "Ehemann/Alleinst." );
            // The total care cost field in row 3 keeps its preferred width (fill NONE) and has no
            // side insets, like the other amount fields in column 4.
            gridBagConstraints29.gridx = 4;
            gridBagConstraints29.gridy = 3;
            gridBagConstraints29.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints29.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints26.gridx = 1;
            gridBagConstraints26.gridy = 3;
            gridBagConstraints27.gridx = 1;
            gridBagConstraints27.gridy = 4;
            // gridheight 2 lets one info button sit beside both home cost labels in rows 4 and 5.
            gridBagConstraints27.gridheight = 2;
            // Column 4 amounts: home costs in row 5 and the read-only total in row 6. Both keep
            // their preferred width.
            gridBagConstraints11.gridx = 4;
            gridBagConstraints11.gridy = 5;
            gridBagConstraints11.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints11.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints10.gridx = 4;
            gridBagConstraints10.gridy = 6;
            gridBagConstraints10.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints10.insets = new java.awt.Insets( 0, 0, 2, 0 );
            // The deductions heading sits in row 8. Row 7 holds only the separator in column 5, so
            // the 20-pixel top inset makes the visible gap.
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 8;
            deductionsLabel.setText( "Abz\u00fcge:" );
            gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints12.insets = new java.awt.Insets( 20, 0, 2, 4 );
            // Labels of the deduction block fill rows 9 to 12 in column 0, each anchored west with
            // a 4-pixel right inset.
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 9;
            gridBagConstraints13.insets = new java.awt.Insets( 0, 0, 2, 4 );
            gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
            oneThirdLabel.setText( "1/3 der Heim- & Pensionskosten (BESA 2-4)" );
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 10;
            gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints14.insets = new java.awt.Insets( 0, 0, 2, 4 );
            careAllowanceLabel.setText( "Hilflosenentsch\u00e4digungen" );
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 11;
            gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints15.insets = new java.awt.Insets( 0, 0, 2, 4 );
            supplementaryBenefitsLabel.setText( "Ordentliche Erg\u00e4nzungsleistungen (EL)" );
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 12;
            gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
            extraBenefitsLabel.setText( "Zus\u00e4tzliche EL an Krankheits- und Pflegekosten" );
            gridBagConstraints25.anchor = java.awt.GridBagConstraints.WEST;
            // Column 4 amounts for the deduction block: rows 9, 10, 12 and 13. Row 11 holds a line
            // and a placeholder instead of a field.
            gridBagConstraints17.gridx = 4;
            gridBagConstraints17.gridy = 9;
            gridBagConstraints17.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints17.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints18.gridx = 4;
            gridBagConstraints18.gridy = 10;
            gridBagConstraints18.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints18.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints8.gridx = 4;
            gridBagConstraints8.gridy = 12;
            gridBagConstraints8.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints8.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints7.gridx = 4;
            gridBagConstraints7.gridy = 13;
            gridBagConstraints7.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints7.insets = new java.awt.Insets( 0, 0, 2, 0 );
            // The total deductible row is 15. Row 14 has no component and collapses to zero
            // height, so only the insets separate row 13 from the total.
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 15;
            totalDeductibleLabel.setText( "Total abziehbare Heim- und Pflegekosten" );
            gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints9.insets = new java.awt.Insets( 0, 0, 2, 4 );
            gridBagConstraints6.gridx = 4;
            gridBagConstraints6.gridy = 15;
            gridBagConstraints6.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints6.insets = new java.awt.Insets( 0, 0, 2, 0 );
            // supplementaryInfoButton sits in column 1, row 12, beside extraBenefitsLabel.
            // supplementaryPlaceholder in the spouse panel references this same instance.
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 12;
            gridBagConstraints5.insets = new java.awt.Insets( 0, 0, 2, 4 );
            // gbc4 and gbc2 both target column 4, row 11, so spouseLine and helplessPlaceholder
            // share that cell. The line fills horizontally with 4-pixel side insets so it spans
            // the amounts column.
            gridBagConstraints4.gridx = 4;
            gridBagConstraints4.gridy = 11;
            gridBagConstraints4.insets = new java.awt.Insets( 0, 4, 0, 4 );
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            // deductionLine uses the same column 4, row 4 cell as extraBenefitsPlaceholder, with
            // the same horizontal fill and insets as spouseLine.
            gridBagConstraints3.gridx = 4;
            gridBagConstraints3.gridy = 4;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.insets = new java.awt.Insets( 0, 4, 0, 4 );
            gridBagConstraints2.gridx = 4;
            gridBagConstraints2.gridy = 11;
            // emptyPlaceholder goes into column 3, row 11, in line with spacerPanel further up the
            // same column.
            gridBagConstraints1.gridx = 3;
            gridBagConstraints1.gridy = 11;
            // Each getter here creates its component on first use. getExtraBenefitsPlaceholder
            // runs before getTotalCareCosts02Field and already creates that field, so the later
            // call returns the same instance, which is then added.
            costPanel.add( getTotalDeductible02Field(), gridBagConstraints6 );
            costPanel.add( totalDeductibleLabel, gridBagConstraints9 );
            costPanel.add( getSupplementaryInfoButton(), gridBagConstraints5 );
            costPanel.add( totalEligibleLabel, gridBagConstraints25 );
            costPanel.add( deductionsLabel, gridBagConstraints12 );
            costPanel.add( oneThirdLabel, gridBagConstraints13 );
            costPanel.add( careAllowanceLabel, gridBagConstraints14 );
            costPanel.add( supplementaryBenefitsLabel, gridBagConstraints15 );
            costPanel.add( getHomeCostDeduction02Field(), gridBagConstraints17 );
            costPanel.add( getHelplessness02Field(), gridBagConstraints18 );
            costPanel.add( getHomeCosts02Field(), gridBagConstraints11 );
            costPanel.add( getHomeAndCare02Field(), gridBagConstraints10 );
            costPanel.add( getSupplementaryBenefits02Field(), gridBagConstraints8 );
            costPanel.add( getInsurance02Field(), gridBagConstraints7 );
            costPanel.add( extraBenefitsLabel, gridBagConstraints16 );
            // spacerPanel and emptyPlaceholder are the only occupants of column 3 apart from the
            // husband heading.
            costPanel.add( getSpacerPanel(), gridBagConstraints19 );
            costPanel.add( getExtraBenefitsPlaceholder(), gridBagConstraints20 );
            costPanel.add( insuranceNoteLabel, gridBagConstraints21 );
            costPanel.add( totalCareCostsLabel, gridBagConstraints22 );
            costPanel.add( homeCostsBesa01Label, gridBagConstraints23 );
            costPanel.add( homeCostsBesa24Label, gridBagConstraints24 );
            costPanel.add( getBesaInfoButton(), gridBagConstraints26 );
            costPanel.add( getHomeCostInfoButton(), gridBagConstraints27 );
            costPanel.add( husbandLabel, gridBagConstraints28 );
            costPanel.add( getTotalCareCosts02Field(), gridBagConstraints29 );
            costPanel.add( getSpouseLine(), gridBagConstraints4 );
            costPanel.add( getDeductionLine(), gridBagConstraints3 );
            // getHelplessness02Field was already called above, so helplessPlaceholder receives the
            // field instance that sits in row 10.
            costPanel.add( getHelplessPlaceholder(), gridBagConstraints2 );
            costPanel.add( getEmptyPlaceholder(), gridBagConstraints1 );
            // The separator is obtained through its getter, so onModelChanged, which calls the
            // same getter, toggles exactly this instance.
            costPanel.add( getSeparatorLine(), gridBagConstraints );
        }
        return costPanel;
    }


    /**
     * This method initializes besaInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getBesaInfoButton() {
        // The info text states that all care costs of BESA levels 1 to 4 belong in this total.
        if (besaInfoButton == null) {
            besaInfoButton = new IFInfoButton();
            besaInfoButton.setInfoText( "Darunter fallen alle Pflegekosten der BESA-Stufen 1-4" );
        }
        return besaInfoButton;
    }


    /**
     * This method initializes homeCostInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getHomeCostInfoButton() {
        if (homeCostInfoButton == null) {
            homeCostInfoButton = new IFInfoButton();
            // The text says this covers lodging and own meals. Home costs and household help
            // usually count as non-deductible living costs, but from BESA level 3 two thirds may
            // be claimed and one third counts as the own share.
            homeCostInfoButton.setInfoText( "Darunter fallen die Kosten f\u00fcr Unterkunft und der eigenen Verpflegung." + " In der Regel gelten "
                    + "die Heimkosten sowie Haushaltshilfen als nicht abziehbare Lebenshaltungskosten. Ab der BESA-Stufe "
                    + "3 k\u00f6nnen wegen der dauernden Pflegebed\u00fcrftigkeit die Heimkosten zu zwei Dritteln (ein Drittel gilt als Selbstbehalt) " + "geltend gemacht werden." );
        }
        return homeCostInfoButton;
    }


    /**
     * This method initializes totalCareCosts02Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalCareCosts02Field() {
        if (totalCareCosts02Field == null) {
            totalCareCosts02Field = new IFIntegerField();
            totalCareCosts02Field.setColumns( 8 );
            // The model id links this field to a model entry. Its spouse counterpart uses the same
            // id with "EF" inserted before "02".
            totalCareCosts02Field.setModelId( "F62_TotPflegekosten02" );
            // All sixteen amount fields in this class use update mode 3 and eight columns.
            totalCareCosts02Field.setUpdateMode( 3 );
        }
        return totalCareCosts02Field;
    }


    /**
     * This method initializes homeCosts02Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getHomeCosts02Field() {
        if (homeCosts02Field == null) {
            homeCosts02Field = new IFIntegerField();
            homeCosts02Field.setColumns( 8 );
            homeCosts02Field.setUpdateMode( 3 );
            // The setter order differs from the neighbouring getters. Each call sets an
            // independent property of the field.
            homeCosts02Field.setModelId( "F62_HeimKosten02" );
        }
        return homeCosts02Field;
    }


    /**
     * This method initializes homeAndCare02Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getHomeAndCare02Field() {
        if (homeAndCare02Field == null) {
            homeAndCare02Field = new IFIntegerField();
            homeAndCare02Field.setColumns( 8 );
            // This field is not editable, so the user cannot type into it. Nothing in this class
            // writes a value to it.
            homeAndCare02Field.setEditable( false );
            homeAndCare02Field.setModelId( "F62_HeimUndPflegekosten02" );
            homeAndCare02Field.setUpdateMode( 3 );
        }
        return homeAndCare02Field;
    }


    /**
     * This method initializes homeCostDeduction02Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getHomeCostDeduction02Field() {
        if (homeCostDeduction02Field == null) {
            homeCostDeduction02Field = new IFIntegerField();
            homeCostDeduction02Field.setColumns( 8 );
            // Read-only like the row 6 total. The spouse column repeats this with
            // homeCostDeductionSpouseField.
            homeCostDeduction02Field.setEditable( false );
            homeCostDeduction02Field.setModelId( "F62_HeimkostenAbzug02" );
            homeCostDeduction02Field.setUpdateMode( 3 );
        }
        return homeCostDeduction02Field;
    }


    /**
     * This method initializes helplessness02Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getHelplessness02Field() {
        if (helplessness02Field == null) {
            helplessness02Field = new IFIntegerField();
            helplessness02Field.setColumns( 8 );
            // The model id uses lower-case "hilflosen", and the spouse field follows the same
            // spelling with "EF" inserted.
            helplessness02Field.setModelId( "F62_hilflosen02" );
            helplessness02Field.setUpdateMode( 3 );
        }
        return helplessness02Field;
    }


    /**
     * This method initializes separatorLine
     * 
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getSeparatorLine() {
        if (separatorLine == null) {
            separatorLine = new IFLine();
            // Of the five IFLine instances, only this one receives an explicit orientation; the
            // other four keep their default.
            separatorLine.setOrientation( 1 );
        }
        return separatorLine;
    }


    /**
     * The wife's column, a separate grid built by getSpousePanel. onModelChanged reads this field
     * directly and relies on getMainPanel having run.
     */
    private JPanel spousePanel = null;

    /**
     * The wife's column heading. It starts as "Ehefrau" and is replaced by the wife's name when
     * the model has one.
     */
    private JLabel wifeLabel = null;

    /**
     * Non-opaque spacer in column 3, row 4 of the cost panel.
     */
    private IFPlaceholderPanel spacerPanel = null;

    private IFPlaceholderPanel extraBenefitsPlaceholder = null;

    /**
     * The wife's row 3 amount. spouseAmountPlaceholder references it.
     */
    private IFIntegerField totalCareCostsSpouseField = null;

    private IFPlaceholderPanel spousePlaceholder = null;

    /**
     * Declared here but created and filled with text inside getCostPanel.
     */
    private JLabel insuranceNoteLabel = null;

    private IFIntegerField supplementaryBenefits02Field = null;

    private IFIntegerField insurance02Field = null;

    /**
     * Declared here, created in getCostPanel, and given its font in initialize.
     */
    private JLabel totalDeductibleLabel = null;

    /**
     * Read-only first-person total in row 15, column 4 of the cost panel.
     */
    private IFIntegerField totalDeductible02Field = null;

    private IFInfoButton supplementaryInfoButton = null;

    /**
     * Placeholder in column 1, row 4 of the spouse panel, sharing that cell with fourthLine.
     */
    private IFPlaceholderPanel spouseAmountPlaceholder = null;

    private IFIntegerField homeCostsSpouseField = null;

    private IFIntegerField homeAndCareSpouseField = null;

    private IFIntegerField homeCostDeductionSpouseField = null;

    private IFIntegerField helplessnessSpouseField = null;

    private IFIntegerField supplementarySpouseField = null;

    private IFIntegerField insuranceSpouseField = null;

    /**
     * Read-only total in row 13 of the spouse panel, the counterpart of totalDeductible02Field in
     * cost row 15.
     */
    private IFIntegerField totalDeductibleSpouseField = null;

    /**
     * Created in getMainPanel, not by a getter.
     */
    private JLabel attachmentLabel = null;

    /**
     * Read-only wrapped text below the attachment label.
     */
    private JTextArea noticeArea = null;

    /**
     * Empty filler for spouse row 7. It is the only component in that panel with a vertical
     * weight.
     */
    private JPanel blankPanel = null;

    private IFPlaceholderPanel supplementaryPlaceholder = null;

    private IFPlaceholderPanel besaPlaceholder = null;

    private IFLine spouseLine = null;

    private IFLine deductionLine = null;

    /**
     * Placeholder sharing cost row 11, column 4 with spouseLine.
     */
    private IFPlaceholderPanel helplessPlaceholder = null;

    private IFPlaceholderPanel emptyPlaceholder = null;

    /**
     * Placeholder in column 0, row 10 of the spouse panel.
     */
    private IFPlaceholderPanel secondEmptyPlaceholder = null;

    /**
     * Placeholder sharing spouse row 10, column 1 with thirdLine.
     */
    private IFPlaceholderPanel homeCostsPlaceholder = null;

    private IFLine thirdLine = null;

    private IFLine fourthLine = null;


    /**
     * This method initializes spousePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getSpousePanel() {
        // Amounts go in column 1. Rows 3, 5 and 6 match the cost panel. Spouse rows 8, 9, 11, 12
        // and 13 hold the counterparts of cost rows 9, 10, 12, 13 and 15. The panels are separate
        // grids, so equal row numbers do not line them up.
        if (spousePanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            wifeLabel = new JLabel();
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            spousePanel = new JPanel();
            spousePanel.setLayout( new GridBagLayout() );
            // Default heading text, replaced in onModelChanged.
            wifeLabel.setText( "Ehefrau" );
            // The heading spans columns 0 and 1 in row 0 with 4-pixel side insets. Rows 1 and 2
            // are empty and collapse, as in the cost panel.
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 0;
            gridBagConstraints15.gridwidth = 2;
            gridBagConstraints15.insets = new java.awt.Insets( 0, 4, 0, 4 );
            // Row 3 amount, filled horizontally across column 1 with 2 pixels below it. Most
            // amount constraints below repeat this pattern.
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.gridy = 3;
            gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.insets = new java.awt.Insets( 0, 0, 2, 0 );
            // Row 4: spousePlaceholder in column 0 and spouseAmountPlaceholder in column 1. Column
            // 1 of this row also receives fourthLine.
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 4;
            gridBagConstraints17.insets = new java.awt.Insets( 0, 0, 2, 4 );
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.gridy = 4;
            gridBagConstraints14.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 5;
            gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 6;
            gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 8;
            gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.gridy = 9;
            gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 11;
            gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 12;
            gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 13;
            gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.insets = new java.awt.Insets( 0, 0, 2, 0 );
            // Row 7 holds blankPanel with weighty 1.0 and fill BOTH. It is the only weighted row,
            // so all surplus height from the main grid goes there. For example, 40 extra pixels
            // make row 7 exactly 40 pixels taller and push rows 8 to 13 down by 40.
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridheight = 1;
            gridBagConstraints6.gridy = 7;
            gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints6.weighty = 1.0;
            gridBagConstraints6.gridwidth = 1;
            // supplementaryPlaceholder sits in column 3, row 11, and besaPlaceholder in column 2,
            // row 3. Columns 2 and 3 hold nothing else in this panel.
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.gridy = 11;
            gridBagConstraints5.insets = new java.awt.Insets( 0, 0, 2, 0 );
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.gridy = 3;
            gridBagConstraints4.insets = new java.awt.Insets( 0, 0, 2, 0 );
            // Row 10: secondEmptyPlaceholder in column 0, while homeCostsPlaceholder and thirdLine
            // share column 1. This mirrors cost row 11, where a line and a placeholder share the
            // amounts cell.
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 10;
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 10;
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 10;
            gridBagConstraints1.insets = new java.awt.Insets( 0, 4, 0, 4 );
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            // fourthLine shares column 1, row 4 with spouseAmountPlaceholder, just as
            // deductionLine shares cost row 4 with extraBenefitsPlaceholder.
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.insets = new java.awt.Insets( 0, 4, 0, 4 );
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            // The getters are called here for the first time for spouse-only components.
            // besaPlaceholder and supplementaryPlaceholder reuse info buttons the cost panel
            // already created.
            spousePanel.add( wifeLabel, gridBagConstraints15 );
            spousePanel.add( getTotalCareCostsSpouseField(), gridBagConstraints16 );
            spousePanel.add( getSpousePlaceholder(), gridBagConstraints17 );
            spousePanel.add( getSpouseAmountPlaceholder(), gridBagConstraints14 );
            spousePanel.add( getHomeCostsSpouseField(), gridBagConstraints8 );
            spousePanel.add( getHomeAndCareSpouseField(), gridBagConstraints7 );
            spousePanel.add( getHomeCostDeductionSpouseField(), gridBagConstraints9 );
            spousePanel.add( getHelplessnessSpouseField(), gridBagConstraints10 );
            spousePanel.add( getSupplementarySpouseField(), gridBagConstraints11 );
            spousePanel.add( getInsuranceSpouseField(), gridBagConstraints12 );
            spousePanel.add( getTotalDeductibleSpouseField(), gridBagConstraints13 );
            spousePanel.add( getBlankPanel(), gridBagConstraints6 );
            spousePanel.add( getSupplementaryPlaceholder(), gridBagConstraints5 );
            spousePanel.add( getBesaPlaceholder(), gridBagConstraints4 );
            spousePanel.add( getSecondEmptyPlaceholder(), gridBagConstraints3 );
            spousePanel.add( getHomeCostsPlaceholder(), gridBagConstraints2 );
            spousePanel.add( getThirdLine(), gridBagConstraints1 );
            spousePanel.add( getFourthLine(), gridBagConstraints );
        }
        return spousePanel;
    }


    /**
     * This method initializes spacerPanel
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getSpacerPanel() {
        if (spacerPanel == null) {
            spacerPanel = new IFPlaceholderPanel();
            // The only placeholder set non-opaque, so the container background shows through it.
            spacerPanel.setOpaque( false );
            spacerPanel.setMode( 1 );
        }
        return spacerPanel;
    }


    /**
     * This method initializes extraBenefitsPlaceholder
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getExtraBenefitsPlaceholder() {
        if (extraBenefitsPlaceholder == null) {
            extraBenefitsPlaceholder = new IFPlaceholderPanel();
            // Passing the getter result creates totalCareCosts02Field if it does not exist yet, so
            // this placeholder and cost row 3 hold the same field.
            extraBenefitsPlaceholder.setReferenceComponent( getTotalCareCosts02Field() );
            extraBenefitsPlaceholder.setMode( 1 );
        }
        return extraBenefitsPlaceholder;
    }


    /**
     * This method initializes totalCareCostsSpouseField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalCareCostsSpouseField() {
        if (totalCareCostsSpouseField == null) {
            totalCareCostsSpouseField = new IFIntegerField();
            totalCareCostsSpouseField.setColumns( 8 );
            // Spouse model id: the first-person id with "EF" before "02".
            totalCareCostsSpouseField.setModelId( "F62_TotPflegekostenEF02" );
            totalCareCostsSpouseField.setUpdateMode( 3 );
        }
        return totalCareCostsSpouseField;
    }


    /**
     * This method initializes spousePlaceholder
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getSpousePlaceholder() {
        if (spousePlaceholder == null) {
            spousePlaceholder = new IFPlaceholderPanel();
            // Placeholder without a reference component, in column 0, row 4 of the spouse panel.
            spousePlaceholder.setMode( 1 );
        }
        return spousePlaceholder;
    }


    /**
     * This method initializes supplementaryBenefits02Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSupplementaryBenefits02Field() {
        if (supplementaryBenefits02Field == null) {
            supplementaryBenefits02Field = new IFIntegerField();
            supplementaryBenefits02Field.setColumns( 8 );
            // Holds the row 12 amount beside extraBenefitsLabel in the cost panel. Its spouse
            // counterpart is in spouse row 11.
            supplementaryBenefits02Field.setModelId( "F62_ErgaenzungZus02" );
            supplementaryBenefits02Field.setUpdateMode( 3 );
        }
        return supplementaryBenefits02Field;
    }


    /**
     * This method initializes insurance02Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getInsurance02Field() {
        if (insurance02Field == null) {
            insurance02Field = new IFIntegerField();
            insurance02Field.setColumns( 8 );
            insurance02Field.setModelId( "F62_Versicherungen02" );
            insurance02Field.setUpdateMode( 3 );
        }
        return insurance02Field;
    }


    /**
     * This method initializes totalDeductible02Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalDeductible02Field() {
        if (totalDeductible02Field == null) {
            totalDeductible02Field = new IFIntegerField();
            totalDeductible02Field.setColumns( 8 );
            // Read-only total, the last row of the first-person column.
            totalDeductible02Field.setEditable( false );
            totalDeductible02Field.setModelId( "F62_TotAbziehbarPflegekosten02" );
            totalDeductible02Field.setUpdateMode( 3 );
        }
        return totalDeductible02Field;
    }


    /**
     * This method initializes supplementaryInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getSupplementaryInfoButton() {
        if (supplementaryInfoButton == null) {
            supplementaryInfoButton = new IFInfoButton();
            // The text says that supplementary benefits paid for uncovered illness and care costs,
            // in addition to the ordinary benefits, must be deducted from illness, home and care
            // costs.
            supplementaryInfoButton.setInfoText( "Werden nebst den ordentlichen Erg\u00e4nzungsleistungen zus\u00e4tzliche "
                    + "Erg\u00e4nzungsleistungen f\u00fcr ungedeckt gebliebene Krankheits- und Pflegekosten ausbezahlt, sind diese "
                    + "zus\u00e4tzlichen Erg\u00e4nzungsleistungen von den Krankheits-, Heim- und Pflegekosten abzurechnen." );
        }
        return supplementaryInfoButton;
    }


    /**
     * This method initializes spouseAmountPlaceholder
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getSpouseAmountPlaceholder() {
        if (spouseAmountPlaceholder == null) {
            spouseAmountPlaceholder = new IFPlaceholderPanel();
            // References the wife's row 3 field, which this call creates if getSpousePanel has not
            // yet reached it.
            spouseAmountPlaceholder.setReferenceComponent( getTotalCareCostsSpouseField() );
            spouseAmountPlaceholder.setMode( 1 );
        }
        return spouseAmountPlaceholder;
    }


    /**
     * This method initializes homeCostsSpouseField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getHomeCostsSpouseField() {
        if (homeCostsSpouseField == null) {
            homeCostsSpouseField = new IFIntegerField();
            homeCostsSpouseField.setColumns( 8 );
            homeCostsSpouseField.setModelId( "F62_HeimKostenEF02" );
            homeCostsSpouseField.setUpdateMode( 3 );
        }
        return homeCostsSpouseField;
    }


    /**
     * This method initializes homeAndCareSpouseField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getHomeAndCareSpouseField() {
        if (homeAndCareSpouseField == null) {
            homeAndCareSpouseField = new IFIntegerField();
            homeAndCareSpouseField.setColumns( 8 );
            homeAndCareSpouseField.setEditable( false );
            homeAndCareSpouseField.setModelId( "F62_HeimUndPflegekostenEF02" );
            homeAndCareSpouseField.setUpdateMode( 3 );
        }
        return homeAndCareSpouseField;
    }


    /**
     * This method initializes homeCostDeductionSpouseField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getHomeCostDeductionSpouseField() {
        if (homeCostDeductionSpouseField == null) {
            homeCostDeductionSpouseField = new IFIntegerField();
            homeCostDeductionSpouseField.setColumns( 8 );
            homeCostDeductionSpouseField.setEditable( false );
            homeCostDeductionSpouseField.setModelId( "F62_HeimkostenAbzugEF02" );
            homeCostDeductionSpouseField.setUpdateMode( 3 );
        }
        return homeCostDeductionSpouseField;
    }


    /**
     * This method initializes helplessnessSpouseField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getHelplessnessSpouseField() {
        if (helplessnessSpouseField == null) {
            helplessnessSpouseField = new IFIntegerField();
            helplessnessSpouseField.setColumns( 8 );
            helplessnessSpouseField.setModelId( "F62_hilflosenEF02" );
            helplessnessSpouseField.setUpdateMode( 3 );
        }
        return helplessnessSpouseField;
    }


    /**
     * This method initializes supplementarySpouseField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSupplementarySpouseField() {
        if (supplementarySpouseField == null) {
            supplementarySpouseField = new IFIntegerField();
            supplementarySpouseField.setColumns( 8 );
            supplementarySpouseField.setModelId( "F62_ErgaenzungZusEF02" );
            supplementarySpouseField.setUpdateMode( 3 );
        }
        return supplementarySpouseField;
    }


    /**
     * This method initializes insuranceSpouseField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getInsuranceSpouseField() {
        if (insuranceSpouseField == null) {
            insuranceSpouseField = new IFIntegerField();
            insuranceSpouseField.setColumns( 8 );
            insuranceSpouseField.setModelId( "F62_VersicherungenEF02" );
            insuranceSpouseField.setUpdateMode( 3 );
        }
        return insuranceSpouseField;
    }


    /**
     * This method initializes totalDeductibleSpouseField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalDeductibleSpouseField() {
        if (totalDeductibleSpouseField == null) {
            totalDeductibleSpouseField = new IFIntegerField();
            totalDeductibleSpouseField.setColumns( 8 );
            totalDeductibleSpouseField.setEditable( false );
            totalDeductibleSpouseField.setModelId( "F62_TotAbziehbarPflegekostenEF02" );
            totalDeductibleSpouseField.setUpdateMode( 3 );
        }
        return totalDeductibleSpouseField;
    }


    /**
     * This method initializes noticeArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getNoticeArea() {
        if (noticeArea == null) {
            noticeArea = new JTextArea();
            // Not editable, not opaque, and wrapping at word boundaries, so the text area reads as
            // a multi-line label in the form background.
            noticeArea.setEditable( false );
            noticeArea.setOpaque( false );
            noticeArea.setWrapStyleWord( true );
            noticeArea.setLineWrap( true );
            // The notice asks for the home's detailed bill showing general home and care costs,
            // with the BESA level visible.
            noticeArea.setText( "Detaillierte Abrechnung des Alters- und Pflegeheimes \u00fcber die H\u00f6he der allgemeinen" + " Heim- und Pflegekosten (BESA-Stufe muss ersichtlich sein)." );
        }
        return noticeArea;
    }


    /**
     * This method initializes blankPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getBlankPanel() {
        if (blankPanel == null) {
            blankPanel = new JPanel();
            // Null layout and no children. The panel only fills the weighted row 7 of the spouse
            // panel.
            blankPanel.setLayout( null );
        }
        return blankPanel;
    }


    /**
     * This method initializes supplementaryPlaceholder
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getSupplementaryPlaceholder() {
        if (supplementaryPlaceholder == null) {
            supplementaryPlaceholder = new IFPlaceholderPanel();
            // Points at the same info button instance that the cost panel shows in row 12.
            supplementaryPlaceholder.setReferenceComponent( getSupplementaryInfoButton() );
            supplementaryPlaceholder.setMode( 1 );
        }
        return supplementaryPlaceholder;
    }


    /**
     * Runs when the base form reports a new model. It refreshes the spouse-dependent visibility
     * and the two column headings, and it can run repeatedly on the same form.
     */
    @Override
    public void onModelChanged() {
        // This form's model is handed to loadSpouseInfo before hasSpouse is queried below. Keep
        // that order.
        DialogUtilities.loadSpouseInfo( getModel() );
        // Both headings get their font on each model change, not during construction.
        husbandLabel.setFont( BoldFonts.getLabelFont() );
        wifeLabel.setFont( BoldFonts.getLabelFont() );
        // Without a spouse, the whole second column and the separator line at column 5, row 7 of
        // the cost panel are hidden together. With a spouse, both are shown again, so a form
        // object can be loaded more than once.
        if (!DialogUtilities.hasSpouse()) {
            spousePanel.setVisible( false );
            getSeparatorLine().setVisible( false );
        } else {
            spousePanel.setVisible( true );
            getSeparatorLine().setVisible( true );
        }
        // The cast requires a String or null, otherwise a ClassCastException is thrown. A null
        // name leaves the current text: either "Ehemann/Alleinst." or the name set by an earlier
        // model.
        String husband = (String) getFormModel().getValue( "K1_EhemannName" );
        if (husband != null) {
            husbandLabel.setText( husband );
        }
        // Same rule for the wife: a null value keeps "Ehefrau" or the previously shown name.
        String wife = (String) getFormModel().getValue( "K1_EhefrauName" );
        if (wife != null) {
            wifeLabel.setText( wife );
        }
    }


    /**
     * This method initializes besaPlaceholder
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getBesaPlaceholder() {
        if (besaPlaceholder == null) {
            besaPlaceholder = new IFPlaceholderPanel();
            // Reuses the cost panel's row 3 info button and sits in column 2, row 3 of the spouse
            // panel.
            besaPlaceholder.setReferenceComponent( getBesaInfoButton() );
            besaPlaceholder.setMode( 1 );
        }
        return besaPlaceholder;
    }


    /**
     * This method initializes spouseLine
     * 
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getSpouseLine() {
        if (spouseLine == null) {
            // Default-orientation line placed in the cost panel at column 4, row 11.
            spouseLine = new IFLine();
        }
        return spouseLine;
    }


    /**
     * This method initializes deductionLine
     * 
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getDeductionLine() {
        if (deductionLine == null) {
            // Default-orientation line in cost column 4, row 4.
            deductionLine = new IFLine();
        }
        return deductionLine;
    }


    /**
     * This method initializes helplessPlaceholder
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getHelplessPlaceholder() {
        if (helplessPlaceholder == null) {
            helplessPlaceholder = new IFPlaceholderPanel();
            // Null layout, then referenced to helplessness02Field. Calling that getter creates the
            // field if needed.
            helplessPlaceholder.setLayout( null );
            helplessPlaceholder.setReferenceComponent( getHelplessness02Field() );
            helplessPlaceholder.setMode( 1 );
        }
        return helplessPlaceholder;
    }


    /**
     * This method initializes emptyPlaceholder
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getEmptyPlaceholder() {
        if (emptyPlaceholder == null) {
            emptyPlaceholder = new IFPlaceholderPanel();
            // Placeholder with null layout and no reference component, for cost column 3, row 11.
            emptyPlaceholder.setLayout( null );
            emptyPlaceholder.setMode( 1 );
        }
        return emptyPlaceholder;
    }


    /**
     * This method initializes secondEmptyPlaceholder
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getSecondEmptyPlaceholder() {
        if (secondEmptyPlaceholder == null) {
            secondEmptyPlaceholder = new IFPlaceholderPanel();
            // Same setup as emptyPlaceholder, used in spouse column 0, row 10.
            secondEmptyPlaceholder.setLayout( null );
            secondEmptyPlaceholder.setMode( 1 );
        }
        return secondEmptyPlaceholder;
    }


    /**
     * This method initializes homeCostsPlaceholder
     * 
     * @return com.calbetra.swing.IFPlaceholderPanel
     */
    private IFPlaceholderPanel getHomeCostsPlaceholder() {
        if (homeCostsPlaceholder == null) {
            homeCostsPlaceholder = new IFPlaceholderPanel();
            homeCostsPlaceholder.setLayout( null );
            // References the wife's row 5 home cost field. The getter returns the instance added
            // to the spouse panel.
            homeCostsPlaceholder.setReferenceComponent( getHomeCostsSpouseField() );
            homeCostsPlaceholder.setMode( 1 );
        }
        return homeCostsPlaceholder;
    }


    /**
     * This method initializes thirdLine
     * 
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getThirdLine() {
        if (thirdLine == null) {
            // Default-orientation line in spouse column 1, row 10.
            thirdLine = new IFLine();
        }
        return thirdLine;
    }


    /**
     * This method initializes fourthLine
     * 
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getFourthLine() {
        if (fourthLine == null) {
            // Default-orientation line in spouse column 1, row 4.
            fourthLine = new IFLine();
        }
        return fourthLine;
    }
}
