/*
 * Shows a read-only dialog that sets side by side, for 2011, the cantonal tax (IC) and the federal
 * tax (IFD): total income, each group of deductions and the resulting taxable income. Both
 * constructors call initialize, which builds a header with the year and the two column titles, a
 * scrolling grid of labelled rows, and a bottom row with a print button and an OK-only button
 * panel. Each value cell is a non-editable IFIntegerField created lazily by its own getter and
 * tied to a model value with setModelId. The dialog does no arithmetic of its own; it only shows
 * the values the model supplies. beforeBinding must run after construction, because it restyles
 * label fields that exist only once the grid is built, and it then packs and places the window.
 * The print button passes the model's formsets with instance name P to the owner frame's PRINT
 * command.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFPlaceholderPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Extends IFDialog with a fixed six-column comparison grid. Both constructors run the same
 * initialize, so every label and value field exists once construction returns. From then on the
 * getters only hand back the instances already made, because each one finds its field non-null.
 */
public class IFDICComparazione extends IFDialog {

  private static final long serialVersionUID = 34902336466643058L;

  /**
   * Each component field starts null and is filled by its getter the first time that getter runs.
   * The null check inside every getter makes later calls, such as the font calls in beforeBinding,
   * return the instance already in the grid instead of building a second, detached one.
   */
  private IFOKCancelPanel okCancelPanel = null;
  private IFButton printButton = null;
  private JPanel contentPanel = null;
  private JLabel yearLabel = null;
  private JLabel federalTaxLabel = null;
  private JLabel cantonalTaxLabel = null;
  private JScrollPane scrollPane = null;
  private JPanel deductionsPanel = null;
  private JLabel contributorDeductionLabel = null;
  private IFIntegerField forfaitBField = null;
  private IFIntegerField forfaitCField = null;
  private JLabel insuranceInterestLabel = null;
  private IFIntegerField pillar3aCantonal = null;
  private IFIntegerField pillar3aFederal = null;
  private JLabel pillar3aLabel = null;
  private IFIntegerField sumCantonal = null;
  private IFIntegerField sumFederal = null;
  private JLabel spouseTrainingLabel = null;
  private JLabel trainingCostsLabel = null;
  private IFIntegerField deduction6Federal = null;
  private IFIntegerField deduction6FederalTotal = null;
  private IFIntegerField deduction6Cantonal = null;
  private IFIntegerField deduction6CantonalTotal = null;
  private IFIntegerField expenses5Federal = null;
  private IFIntegerField expenses5FederalTotal = null;
  private JLabel spouseOtherProfessionalLabel = null;
  private JLabel otherProfessionalCostsLabel = null;
  private IFIntegerField expenses5Cantonal = null;
  private IFIntegerField expenses5CantonalTotal = null;
  private JLabel professionalCostsLabel = null;
  private JLabel transportLabel = null;
  private JLabel spouseTransportLabel = null;
  private IFIntegerField deduction41Federal = null;
  private JLabel spouseSideJobLabel = null;
  private JLabel sideJobCostsLabel = null;
  private JLabel legalContributionsLabel = null;
  private IFIntegerField sideDeductionCantonal = null;
  private IFIntegerField sideDeductionFederal = null;
  private JLabel childCareLabel = null;
  private JLabel substanceLabel = null;
  private JLabel propertyMaintenanceLabel = null;
  private JLabel securitiesAdminLabel = null;
  private JLabel privateInterestLabel = null;
  private JLabel alimonyLabel = null;
  private IFIntegerField childCostsField = null;
  private IFIntegerField totalSumField = null;
  private IFIntegerField totalSumFederalField = null;
  private IFIntegerField securitiesCostsCantonal = null;
  private IFIntegerField sumRateACantonal = null;
  private IFIntegerField sumRateAFederal = null;
  private IFIntegerField securitiesCostsFederal = null;

  /**
   * Fields declared without an initializer still default to null. The lazy getters below therefore
   * treat them the same way as the fields above that assign null explicitly.
   */
  private IFIntegerField deduction211Federal;

  private IFIntegerField deduction211Cantonal;

  private JLabel illnessDeductionLabel;

  private IFIntegerField deduction212Federal;

  private IFIntegerField deduction212Cantonal;

  private JLabel charityLabel;

  private JLabel supplementaryDeductionsLabel;

  private IFIntegerField rentCantonal;

  private JLabel receivedAnnuitiesLabel;

  private IFIntegerField rentFederal;

  private IFIntegerField thirdPartyCareField;

  private JLabel thirdPartyCareLabel;

  private IFIntegerField doubleEarnerCantonal;

  private IFIntegerField doubleEarnerFederal;

  private JLabel spouseIncomeLabel;

  private JLabel otherDeductionsLabel;

  private JLabel deductionsLabel;

  private JLabel taxpayerLabel;

  private JLabel spouseLabel;

  private IFIntegerField alimonyFederal;

  private IFIntegerField alimonyCantonal;

  private JLabel socialDeductionsLabel;

  private JLabel childDeductionLabel;

  private IFIntegerField deduction221Federal;

  private IFIntegerField deduction221Cantonal;

  private JLabel studyChildDeductionLabel;

  private IFIntegerField deduction222Cantonal;

  private JLabel dependentDeductionLabel;

  private IFIntegerField deduction223Federal;

  private IFIntegerField deduction223Cantonal;

  private JLabel exemptQuotaLabel;

  private IFIntegerField pensionSharesField;

  private JLabel totalIncomeLabel;

  private IFIntegerField incomeCantonal;

  private IFIntegerField incomeFederal;

  private JLabel totalIncomeOverallLabel;

  private IFIntegerField overallTotalFederal;

  private IFIntegerField incomeCombined;

  private JLabel taxableIncomeLabel;

  private IFIntegerField taxableIncomeFederal;

  private IFIntegerField taxableIncomeCantonal;

  private JLabel totalDeductionsLabel = null;

  private IFIntegerField totalDeductionsFederal = null;

  private IFIntegerField totalDeductionsCantonal = null;

  private IFIntegerField sideDeduction2Federal = null;

  private IFIntegerField sideDeduction2Cantonal = null;

  private JLabel federalSpouseDeductionLabel = null;

  private IFIntegerField deductionSpousesFederal = null;

  private JLabel lotteryWinningsLabel = null;

  private IFIntegerField total21Field = null;

  private JLabel plusLabel = null;

  private JLabel pillar2AnnuityLabel = null;

  private IFIntegerField deductionsFederalTotal = null;

  private JLabel inheritanceDeductionLabel = null;

  private IFIntegerField totalDeductionCantonal = null;

  private IFIntegerField totalDeductionFederal = null;

  private JLabel disabilityCostsLabel = null;

  private IFIntegerField grandTotalCantonal = null;

  private IFIntegerField grandTotalFederal = null;

  private JLabel dualIncomeCostsLabel = null;

  private JLabel totalInsuranceLabel = null;

  private IFIntegerField deduction3FederalPrimary = null;

  private IFIntegerField deduction3FederalSecondary = null;

  private IFIntegerField forfaitDeductionFederal = null;

  private IFIntegerField forfaitTotalField = null;

  private JLabel totalProfessionalCostsLabel = null;

  private JLabel totalSpouseProfessionalLabel = null;

  private IFIntegerField deduction41Cantonal = null;

  /**
   * Header cells in row 1 of the header panel, under the IC and IFD titles. Each is built once by
   * its getter and given the field bound to F61_ForfaitC.
   */
  private IFPlaceholderPanel federalPlaceholder = null;

  private IFPlaceholderPanel cantonalPlaceholder = null;

  private JLabel spouseDualIncomeLabel;

  private JLabel weeklyReturnCostsLabel;

  private JLabel spouseWeeklyLabel;

  private IFIntegerField transportFederal;

  private IFIntegerField transportFederalTotal;

  private IFIntegerField transportCantonal;

  private IFIntegerField transportCantonalTotal;

  private JLabel businessInterestLabel;

  private IFIntegerField sumRateBCantonal;

  private IFIntegerField sumRateBFederal;

  private IFIntegerField deduction42Federal;

  private IFIntegerField deduction42Cantonal;

  private IFIntegerField deduction4aCantonalTotal;

  private IFIntegerField deduction4aCantonal;

  private IFIntegerField deduction4aFederalTotal;

  private IFIntegerField deduction4aFederal;

  private JLabel substanceDeductionsLabel;

  private JLabel totalOtherDeductionsLabel;

  private JLabel intermediateNetIncomeLabel;

  private JLabel totalSupplementaryLabel;

  private JLabel icLabel;

  private JLabel ifdLabel;

  private JLabel illnessCostsLabel;

  private JLabel deductibleLabel;

  private IFIntegerField substanceDeductionsCantonal;

  private IFIntegerField substanceDeductionsFederal;

  private IFIntegerField otherDeductionsCantonal;

  private IFIntegerField otherDeductionsFederal;

  private IFIntegerField intermediateNetIncomeCantonal;

  private IFIntegerField intermediateNetIncomeFederal;

  private IFIntegerField totalExpensesCantonal;

  private IFIntegerField totalExpensesFederal;

  private IFIntegerField deductibleCantonal;

  private IFIntegerField deductibleFederal;

  private IFIntegerField supplementaryDeductionCantonal;

  private IFIntegerField supplementaryDeductionFederal;

  private IFIntegerField socialDeductionsFederal;

  private IFIntegerField socialDeductionsCantonal;

  private JLabel totalSocialDeductionsLabel;

  private IFIntegerField deduction3CantonalSecondary;

  private IFIntegerField deduction3CantonalPrimary;

  private static final int MODE_NONE = 0;
  /**
   * The transport getters and the weekly-return getters pass this value by name. Several other
   * getters pass the literal 4, which is the same mode value under another spelling.
   */
  private static final int MODE_FOCUS_LOST = 4;
  private static final int MODE_ENTER_KEY = 5;

  /**
   * This is the default constructor.
   */
  public IFDICComparazione() {
    super();
    // Building every component here, before the caller can use the dialog, is what lets
    // beforeBinding dereference label fields such as totalIncomeLabel without null checks.
    initialize();
  }

  /**
   * This constructor specifies a parent frame for this dialog.
   * 
   * @param owner The dialog's parent frame.
   */
  public IFDICComparazione(Frame owner) {
    super(owner);
    // Builds the same components as the no-owner constructor. super receives the owner first, and
    // only then does initialize replace the content pane.
    initialize();
  }

  /**
   * Sets title, size and content pane of the dialog.
   */
  private void initialize() {
    this.setTitle("Calcolo imponibile IC / IFD");
    // Starting size in pixels. When beforeBinding later calls pack, the window takes its preferred
    // size instead, so this value only governs the dialog until that call.
    this.setSize(new Dimension(518, 761));
    setWantsShadowModel(false);
    // getContentPanel also builds the header panel, the button row and, through getScrollPane, the
    // whole deduction grid. This single call therefore creates every label and field of the
    // dialog.
    this.setContentPane(getContentPanel());
  }

  /**
   * Gives the income lines, section and person headings, several top-level rows and all the totals
   * the default font from PlatformUtils, then sizes and places the window. The label fields are
   * read directly rather than through getters, so this hook depends on getDeductionsPanel having
   * already run. Both constructors make sure of that through initialize; a label still null at
   * this point would raise a NullPointerException on its setFont call.
   */
  @Override
  protected void beforeBinding() {
    // Only the components listed here are restyled. The indented cost lines, such as transport,
    // training or charity, keep the font the look and feel gives them. Each group takes the row
    // label first and then the row's value fields, in the same top-to-bottom order as the grid.
    totalIncomeLabel.setFont(PlatformUtils.getDefaultFont());
    getIncomeFederal().setFont(PlatformUtils.getDefaultFont());
    getIncomeCantonal().setFont(PlatformUtils.getDefaultFont());
    totalIncomeOverallLabel.setFont(PlatformUtils.getDefaultFont());
    getIncomeCombined().setFont(PlatformUtils.getDefaultFont());
    getOverallTotalFederal().setFont(PlatformUtils.getDefaultFont());
    professionalCostsLabel.setFont(PlatformUtils.getDefaultFont());
    taxpayerLabel.setFont(PlatformUtils.getDefaultFont());
    totalProfessionalCostsLabel.setFont(PlatformUtils.getDefaultFont());
    getDeduction41Cantonal().setFont(PlatformUtils.getDefaultFont());
    getDeduction41Federal().setFont(PlatformUtils.getDefaultFont());
    spouseLabel.setFont(PlatformUtils.getDefaultFont());
    totalSpouseProfessionalLabel.setFont(PlatformUtils.getDefaultFont());
    getDeduction42Cantonal().setFont(PlatformUtils.getDefaultFont());
    getDeduction42Federal().setFont(PlatformUtils.getDefaultFont());
    getSumFederal().setFont(PlatformUtils.getDefaultFont());
    getSumCantonal().setFont(PlatformUtils.getDefaultFont());
    pillar3aLabel.setFont(PlatformUtils.getDefaultFont());
    getPillar3aFederal().setFont(PlatformUtils.getDefaultFont());
    getPillar3aCantonal().setFont(PlatformUtils.getDefaultFont());
    federalSpouseDeductionLabel.setFont(PlatformUtils.getDefaultFont());
    getDeductionSpousesFederal().setFont(PlatformUtils.getDefaultFont());
    pillar2AnnuityLabel.setFont(PlatformUtils.getDefaultFont());
    getDeductionsFederalTotal().setFont(PlatformUtils.getDefaultFont());
    insuranceInterestLabel.setFont(PlatformUtils.getDefaultFont());
    totalInsuranceLabel.setFont(PlatformUtils.getDefaultFont());
    getForfaitTotalField().setFont(PlatformUtils.getDefaultFont());
    getForfaitDeductionFederal().setFont(PlatformUtils.getDefaultFont());
    substanceLabel.setFont(PlatformUtils.getDefaultFont());
    substanceDeductionsLabel.setFont(PlatformUtils.getDefaultFont());
    getSubstanceDeductionsCantonal().setFont(PlatformUtils.getDefaultFont());
    getSubstanceDeductionsFederal().setFont(PlatformUtils.getDefaultFont());
    alimonyLabel.setFont(PlatformUtils.getDefaultFont());
    getAlimonyCantonal().setFont(PlatformUtils.getDefaultFont());
    getAlimonyFederal().setFont(PlatformUtils.getDefaultFont());
    otherDeductionsLabel.setFont(PlatformUtils.getDefaultFont());
    totalOtherDeductionsLabel.setFont(PlatformUtils.getDefaultFont());
    getOtherDeductionsCantonal().setFont(PlatformUtils.getDefaultFont());
    getOtherDeductionsFederal().setFont(PlatformUtils.getDefaultFont());
    totalDeductionsLabel.setFont(PlatformUtils.getDefaultFont());
    getTotalDeductionsCantonal().setFont(PlatformUtils.getDefaultFont());
    getTotalDeductionsFederal().setFont(PlatformUtils.getDefaultFont());
    intermediateNetIncomeLabel.setFont(PlatformUtils.getDefaultFont());
    getIntermediateNetIncomeCantonal().setFont(PlatformUtils.getDefaultFont());
    getIntermediateNetIncomeFederal().setFont(PlatformUtils.getDefaultFont());
    supplementaryDeductionsLabel.setFont(PlatformUtils.getDefaultFont());
    icLabel.setFont(PlatformUtils.getDefaultFont());
    ifdLabel.setFont(PlatformUtils.getDefaultFont());
    totalSupplementaryLabel.setFont(PlatformUtils.getDefaultFont());
    getSupplementaryDeductionCantonal().setFont(PlatformUtils.getDefaultFont());
    getSupplementaryDeductionFederal().setFont(PlatformUtils.getDefaultFont());
    socialDeductionsLabel.setFont(PlatformUtils.getDefaultFont());
    totalSocialDeductionsLabel.setFont(PlatformUtils.getDefaultFont());
    getSocialDeductionsCantonal().setFont(PlatformUtils.getDefaultFont());
    getSocialDeductionsFederal().setFont(PlatformUtils.getDefaultFont());
    exemptQuotaLabel.setFont(PlatformUtils.getDefaultFont());
    taxableIncomeLabel.setFont(PlatformUtils.getDefaultFont());
    getTaxableIncomeCantonal().setFont(PlatformUtils.getDefaultFont());
    getTaxableIncomeFederal().setFont(PlatformUtils.getDefaultFont());

    // pack runs after all the font changes, so the preferred sizes it works from already reflect
    // the new fonts. It also replaces the 518 by 761 size set in initialize.
    this.pack();

    // The window is fitted to the screen before it is placed near its owner, so the placement
    // works with the final size and not with the packed one.
    this.fitToScreen();
    this.positionNear(this.getOwnerFrame());
  }

  /**
   * Creates the button panel once and hides its Cancel button, which leaves OK as the only button
   * it shows. Every value field in this dialog is non-editable, so there is no user input to throw
   * away.
   */
  private IFOKCancelPanel getOkCancelPanel() {
    if (okCancelPanel == null) {
      okCancelPanel = new IFOKCancelPanel();
      okCancelPanel.setCancelShown(false);
    }
    return okCancelPanel;
  }

  /**
   * Builds the print button once with an inline action. The action looks up the owner frame and
   * the bound model at click time, not when the button is created, so a click prints whatever
   * document is bound at that moment.
   */
  private IFButton getPrintButton() {
    if (printButton == null) {
      printButton = new IFButton();
      // setAction must come before the setText call below. Swing's setAction copies the action's
      // name onto the button text, and that name is null here, so calling setText first would
      // leave the Stampa caption blank.
      printButton.setAction(new AbstractAction() {

        private static final long serialVersionUID = -2380789439007792830L;

        // Runs on the Swing event thread each time the button is clicked.
        public void actionPerformed(ActionEvent e) {
          Frame frame = getOwnerFrame();
          // Printing goes through the desktop frame's command dispatcher. With any other owner
          // type, or with no owner, instanceof is false and the click does nothing.
          if (frame instanceof FormsDesktopFrame) {
            ((FormsDesktopFrame) getOwnerFrame()).executeCommand(frame, "PRINT", buildPrintArguments("P1"));
          }
        }

        // Collects the print arguments: Integer 2 first, then every formset of the bound
        // FormsDocument whose instance name is exactly P, in enumeration order. Example: with
        // formsets named P, Q and P the result is [2, first P node, second P node]; with no
        // matching formset it is just [2].
        private Vector<Object> buildPrintArguments(String prefix) {
          Vector<Object> result = new Vector<Object>();
          // Index 0 always holds Integer 2, and the formset nodes follow from index 1 on.
          result.add(Integer.valueOf(2));
          // The cast throws ClassCastException when the bound model is not a FormsDocument, so
          // printing requires a forms document. Because the Enumeration is raw, each element must
          // also be cast to FormsetNode below.
          Enumeration e = ((FormsDocument) getModel()).getFormsets();
          while (e.hasMoreElements()) {
            FormsetNode node = (FormsetNode) e.nextElement();
            // Putting the constant on the left keeps a null instance name from throwing; a node
            // with no name is simply skipped.
            if ("P".equals(node.getInstanceName())) {
              result.addElement(node);
            }
          }
          return result;
        }

      });
      printButton.setText("Stampa");
    }
    return printButton;
  }

  /**
   * This method initializes contentPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getContentPanel() {
    if (contentPanel == null) {
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 4;
      gridBagConstraints21.anchor = GridBagConstraints.CENTER;
      gridBagConstraints21.insets = new Insets(12, 5, 4, 35);
      gridBagConstraints21.gridwidth = 1;
      gridBagConstraints21.gridy = 0;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 3;
      gridBagConstraints11.anchor = GridBagConstraints.CENTER;
      gridBagConstraints11.insets = new Insets(12, 0, 4, 0);
      gridBagConstraints11.gridwidth = 1;
      gridBagConstraints11.gridy = 0;
      // Header constraints for row 0: the cell spans all six columns, takes horizontal weight and
      // stretches to the full width. This puts the year on the left and the two tax titles at the
      // right.
      GridBagConstraints gridBagConstraints6a = new GridBagConstraints();
      gridBagConstraints6a.insets = new Insets(12, 12, 4, 12);
      gridBagConstraints6a.gridy = 0;
      gridBagConstraints6a.anchor = GridBagConstraints.WEST;
      gridBagConstraints6a.weightx = 1.0;
      gridBagConstraints6a.gridwidth = 6;
      gridBagConstraints6a.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6a.gridx = 0;
      // The print button sits alone in column 0 of row 2, pinned to the bottom-left of its cell at
      // its own natural size.
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.insets = new Insets(0, 12, 12, 0);
      gridBagConstraints5.anchor = GridBagConstraints.SOUTHWEST;
      gridBagConstraints5.fill = GridBagConstraints.NONE;
      gridBagConstraints5.gridy = 2;
      // The button panel shares row 2 with the print button. It spans columns 1 to 5 and stretches
      // horizontally, keeping a 28-pixel right margin.
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.insets = new Insets(0, 12, 12, 28);
      gridBagConstraints4.gridwidth = 5;
      gridBagConstraints4.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.gridy = 2;
      // Scroll pane constraints for row 1, across all six columns. This is the only cell with
      // vertical weight, so when the dialog grows or shrinks the whole height difference goes to
      // the scrolling grid while the header and the buttons keep their height.
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.fill = GridBagConstraints.BOTH;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.gridwidth = 6;
      gridBagConstraints3.insets = new Insets(0, 12, 12, 12);
      gridBagConstraints3.weighty = 1.0;
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.gridx = 0;
      // The column titles use HTML line breaks, so each one stacks on three centred lines instead
      // of one wide line above its value column.
      cantonalTaxLabel = new JLabel();
      cantonalTaxLabel.setText("<html><div align=center>Imposta<br>cantonale<br>(IC)</div></html>");
      federalTaxLabel = new JLabel();
      federalTaxLabel.setText("<html><div align=center>Imposta<br>federale<br>(IFD)</div></html>");
      yearLabel = new JLabel();
      yearLabel.setText("<html><font size=6>Anno 2011</font></html>");

      // contentPanel is assigned before any child is added. The add calls that follow place
      // children only by their constraints, so the order of these calls does not change the
      // layout.
      contentPanel = new JPanel();
      GridBagLayout gridBagLayout = new GridBagLayout();
      contentPanel.setLayout(gridBagLayout);
      contentPanel.add(getScrollPane(), gridBagConstraints3);

      // The header uses its own GridBagLayout. Its three columns are therefore sized independently
      // of the six columns of the deduction grid below.
      JPanel taxPanel = new JPanel();
      taxPanel.setLayout(new GridBagLayout());

      // The year cell takes all the extra width of the header, which pushes the two tax titles
      // against the right edge.
      GridBagConstraints yearLabelGrid = new GridBagConstraints();
      yearLabelGrid.gridx = 0;
      yearLabelGrid.gridy = 0;
      yearLabelGrid.insets = new Insets(0, 4, 0, 0);
      yearLabelGrid.weightx = 1.0;
      yearLabelGrid.anchor = GridBagConstraints.WEST;
      yearLabelGrid.fill = GridBagConstraints.HORIZONTAL;

      GridBagConstraints cantonalTaxGrid = new GridBagConstraints();
      cantonalTaxGrid.gridx = 1;
      cantonalTaxGrid.gridy = 0;

      taxPanel.add(yearLabel, yearLabelGrid);
      taxPanel.add(cantonalTaxLabel, cantonalTaxGrid);

      // The IFD title and the placeholder below it both use a 20-pixel right inset, so the two
      // cells of header column 2 share the same right edge.
      GridBagConstraints federalTaxGrid = new GridBagConstraints();
      federalTaxGrid.gridx = 2;
      federalTaxGrid.gridy = 0;
      federalTaxGrid.insets = new Insets(0, 0, 0, 20);

      taxPanel.add(federalTaxLabel, federalTaxGrid);

      GridBagConstraints federalPlaceholderGrid = new GridBagConstraints();
      federalPlaceholderGrid.gridy = 1;
      federalPlaceholderGrid.gridx = 2;
      federalPlaceholderGrid.insets = new Insets(0, 4, 0, 20);
      federalPlaceholderGrid.anchor = GridBagConstraints.WEST;
      taxPanel.add(getFederalPlaceholder(), federalPlaceholderGrid);

      GridBagConstraints cantonalPlaceholderGrid = new GridBagConstraints();
      cantonalPlaceholderGrid.gridy = 1;
      cantonalPlaceholderGrid.gridx = 1;
      cantonalPlaceholderGrid.insets = new Insets(0, 4, 0, 0);
      cantonalPlaceholderGrid.anchor = GridBagConstraints.WEST;
      taxPanel.add(getCantonalPlaceholder(), cantonalPlaceholderGrid);

      contentPanel.add(getOkCancelPanel(), gridBagConstraints4);

      contentPanel.add(getPrintButton(), gridBagConstraints5);

      contentPanel.add(taxPanel, gridBagConstraints6a);

    }
    return contentPanel;
  }

  /**
   * Header cell under the IFD title. It is created once, given the F61_ForfaitC field from
   * getForfaitCField, and set to size mode 0.
   */
  private IFPlaceholderPanel getFederalPlaceholder() {
    if (federalPlaceholder == null) {
      federalPlaceholder = new IFPlaceholderPanel();
      federalPlaceholder.setComponent(getForfaitCField());
      federalPlaceholder.setSizeMode(0);
    }
    return federalPlaceholder;
  }

  /**
   * Header cell under the IC title, built the same way as the federal placeholder and holding the
   * same F61_ForfaitC field.
   */
  private IFPlaceholderPanel getCantonalPlaceholder() {
    if (cantonalPlaceholder == null) {
      cantonalPlaceholder = new IFPlaceholderPanel();
      cantonalPlaceholder.setComponent(getForfaitCField());
      cantonalPlaceholder.setSizeMode(0);
    }
    return cantonalPlaceholder;
  }

  /**
   * Horizontal scrolling is off and the vertical bar is always shown. The preferred width is the
   * grid's preferred width plus 55 pixels, because any width the viewport loses would cut off the
   * right-hand value columns. The preferred height is 55 pixels less than the grid's. Example: a
   * grid preferring 450 by 1400 makes the pane prefer 505 by 1345, so at preferred size the last
   * 55 pixels of the grid have to be scrolled into view.
   */
  private JScrollPane getScrollPane() {
    if (scrollPane == null) {
      scrollPane = new JScrollPane();
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setViewportView(getDeductionsPanel());
      scrollPane.setPreferredSize(new Dimension(getDeductionsPanel().getPreferredSize().width + 55, 
          getDeductionsPanel().getPreferredSize().height - 55));
    }
    return scrollPane;
  }

  /**
   * This method initializes deductionsPanel. Each row holds its label in
   * columns 0-3 and the values in column 4 and column 5.
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDeductionsPanel() {
    if (deductionsPanel == null) {
      // line is increased at the start of each row block, so the first row gets gridy 0 and each
      // block lands one row below the previous one. Inserting or removing a block renumbers every
      // row below it with no other edits. The blocks only prepare constraints and labels; the
      // components are attached in the add phase after the last row, so a new row needs both a
      // block here and matching add calls there.
      int line = -1;

      // Row 0, total income, with a value in both columns. Top-level rows indent their label 4
      // pixels, and the sub-items further down indent theirs 20 pixels.
      line++;
      GridBagConstraints incomeLabelGrid = new GridBagConstraints();
      incomeLabelGrid.gridx = 0;
      incomeLabelGrid.anchor = GridBagConstraints.WEST;
      incomeLabelGrid.gridy = line;
      incomeLabelGrid.gridwidth = 4;
      incomeLabelGrid.insets = new Insets(4, 4, 0, 0);
      totalIncomeLabel = new JLabel();
      totalIncomeLabel.setText("Totale dei redditi");
      GridBagConstraints incomeCantonalGrid = new GridBagConstraints();
      incomeCantonalGrid.gridy = line;
      incomeCantonalGrid.gridx = 4;
      incomeCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      incomeCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints incomeFederalGrid = new GridBagConstraints();
      incomeFederalGrid.gridy = line;
      incomeFederalGrid.insets = new Insets(4, 4, 0, 4);
      incomeFederalGrid.fill = GridBagConstraints.HORIZONTAL;
      incomeFederalGrid.gridx = 5;

      // Row 1, lottery winnings. Its label spans only columns 0 to 2, and only column 5 receives a
      // value, so the IC column is empty on this row.
      line++;
      lotteryWinningsLabel = new JLabel();
      lotteryWinningsLabel.setText("Vincite da lotterie, concorsi, pronostici o simili");
      GridBagConstraints lotteryLabelGrid = new GridBagConstraints();
      lotteryLabelGrid.gridx = 0;
      lotteryLabelGrid.gridwidth = 3;
      lotteryLabelGrid.anchor = GridBagConstraints.WEST;
      lotteryLabelGrid.insets = new Insets(4, 20, 0, 0);
      lotteryLabelGrid.gridy = line;
      // plusLabel and its constraints are prepared but the label is not added to the panel
      plusLabel = new JLabel();
      plusLabel.setText("+");
      GridBagConstraints lotteryPlusGrid = new GridBagConstraints();
      lotteryPlusGrid.gridx = 3;
      lotteryPlusGrid.anchor = GridBagConstraints.EAST;
      lotteryPlusGrid.gridy = line;
      lotteryPlusGrid.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints lotteryFederalGrid = new GridBagConstraints();
      lotteryFederalGrid.gridy = line;
      lotteryFederalGrid.insets = new Insets(4, 4, 0, 4);
      lotteryFederalGrid.gridx = 5;

      // Row 2, overall total income. The IC cell shows F12_9Einkuenfte, the same model value as
      // row 0, while the IFD cell has a total of its own.
      line++;
      GridBagConstraints overallLabelGrid = new GridBagConstraints();
      overallLabelGrid.gridx = 0;
      overallLabelGrid.anchor = GridBagConstraints.WEST;
      overallLabelGrid.gridy = line;
      overallLabelGrid.gridwidth = 4;
      overallLabelGrid.insets = new Insets(4, 4, 0, 0);
      totalIncomeOverallLabel = new JLabel();
      totalIncomeOverallLabel.setText("Totale complessivo dei redditi");
      GridBagConstraints overallCantonalGrid = new GridBagConstraints();
      overallCantonalGrid.gridy = line;
      overallCantonalGrid.gridx = 4;
      overallCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      overallCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints overallFederalGrid = new GridBagConstraints();
      overallFederalGrid.gridy = line;
      overallFederalGrid.insets = new Insets(4, 4, 0, 4);
      overallFederalGrid.fill = GridBagConstraints.HORIZONTAL;
      overallFederalGrid.gridx = 5;

      // Row 3, the bold section heading, with no values. A plain JLabel accepts bold and font-size
      // markup only inside html tags, which is why the text is wrapped in them.
      line++;
      GridBagConstraints deductionsLabelGrid = new GridBagConstraints();
      deductionsLabelGrid.gridx = 0;
      deductionsLabelGrid.insets = new Insets(4, 4, 0, 0);
      deductionsLabelGrid.anchor = GridBagConstraints.WEST;
      deductionsLabelGrid.gridwidth = 4;
      deductionsLabelGrid.gridy = line;
      deductionsLabel = new JLabel();
      deductionsLabel.setText("<html><font size=4><b>Deduzioni<b></font></html>");

      // Row 4, the heading for employee professional costs. The taxpayer's block follows in rows 5
      // to 12 and the spouse's block in rows 13 to 20.
      line++;
      GridBagConstraints professionalLabelGrid = new GridBagConstraints();
      professionalLabelGrid.gridx = 0;
      professionalLabelGrid.insets = new Insets(4, 4, 0, 0);
      professionalLabelGrid.anchor = GridBagConstraints.WEST;
      professionalLabelGrid.gridwidth = 4;
      professionalLabelGrid.gridy = line;
      professionalCostsLabel = new JLabel();
      professionalCostsLabel.setText("Spese professionali dei dipendenti");

      // Row 5, the taxpayer heading. It is indented like a sub-item but has no values.
      line++;
      taxpayerLabel = new JLabel();
      taxpayerLabel.setText("Contribuente:");
      GridBagConstraints taxpayerLabelGrid = new GridBagConstraints();
      taxpayerLabelGrid.gridx = 0;
      taxpayerLabelGrid.gridy = line;
      taxpayerLabelGrid.insets = new Insets(4, 20, 0, 0);
      taxpayerLabelGrid.anchor = GridBagConstraints.WEST;
      taxpayerLabelGrid.gridwidth = 4;

      // Row 6, taxpayer transport costs. These constraints set no fill, so both value cells keep
      // the 8-column width their fields ask for.
      line++;
      transportLabel = new JLabel();
      transportLabel.setText("Spese di trasporto");
      GridBagConstraints transportLabelGrid = new GridBagConstraints();
      transportLabelGrid.gridx = 0;
      transportLabelGrid.insets = new Insets(4, 20, 0, 0);
      transportLabelGrid.anchor = GridBagConstraints.WEST;
      transportLabelGrid.gridwidth = 4;
      transportLabelGrid.gridy = line;
      GridBagConstraints transportCantonalGrid = new GridBagConstraints();
      transportCantonalGrid.gridy = line;
      transportCantonalGrid.insets = new Insets(4, 4, 0, 0);
      transportCantonalGrid.gridx = 4;
      GridBagConstraints transportFederalGrid = new GridBagConstraints();
      transportFederalGrid.gridy = line;
      transportFederalGrid.insets = new Insets(4, 4, 0, 4);
      transportFederalGrid.gridx = 5;

      // Row 7, double household costs, with F41_3Abzug in both columns. The IC cell is anchored
      // west, the only explicit anchor among the value cells of the taxpayer block.
      line++;
      dualIncomeCostsLabel = new JLabel();
      dualIncomeCostsLabel.setText("Spese supplementari per doppia economia domestica");
      GridBagConstraints dualIncomeLabelGrid = new GridBagConstraints();
      dualIncomeLabelGrid.gridx = 0;
      dualIncomeLabelGrid.gridwidth = 4;
      dualIncomeLabelGrid.anchor = GridBagConstraints.WEST;
      dualIncomeLabelGrid.insets = new Insets(4, 20, 0, 0);
      dualIncomeLabelGrid.gridy = line;
      GridBagConstraints dualIncomeCantonalGrid = new GridBagConstraints();
      dualIncomeCantonalGrid.anchor = GridBagConstraints.WEST;
      dualIncomeCantonalGrid.gridx = 4;
      dualIncomeCantonalGrid.gridy = line;
      dualIncomeCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints dualIncomeFederalGrid = new GridBagConstraints();
      dualIncomeFederalGrid.gridy = line;
      dualIncomeFederalGrid.insets = new Insets(4, 4, 0, 4);
      dualIncomeFederalGrid.gridx = 5;

      // Row 8, weekly return costs, with F41_4Abzug bound in both columns.
      line++;
      weeklyReturnCostsLabel = new JLabel();
      weeklyReturnCostsLabel.setText("Spese supplementari per rientro settimanale");
      GridBagConstraints weeklyReturnLabelGrid = new GridBagConstraints();
      weeklyReturnLabelGrid.gridx = 0;
      weeklyReturnLabelGrid.gridwidth = 4;
      weeklyReturnLabelGrid.anchor = GridBagConstraints.WEST;
      weeklyReturnLabelGrid.insets = new Insets(4, 20, 0, 0);
      weeklyReturnLabelGrid.gridy = line;
      GridBagConstraints weeklyReturnCantonalGrid = new GridBagConstraints();
      weeklyReturnCantonalGrid.gridx = 4;
      weeklyReturnCantonalGrid.gridy = line;
      weeklyReturnCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints weeklyReturnFederalGrid = new GridBagConstraints();
      weeklyReturnFederalGrid.gridy = line;
      weeklyReturnFederalGrid.insets = new Insets(4, 4, 0, 4);
      weeklyReturnFederalGrid.gridx = 5;

      // Row 9, other professional costs. Unlike rows 6 to 8, the two columns hold different model
      // values: F41_5spese in column 4 and F41_5speseBund in column 5.
      line++;
      GridBagConstraints otherProfessionalLabelGrid = new GridBagConstraints();
      otherProfessionalLabelGrid.gridx = 0;
      otherProfessionalLabelGrid.anchor = GridBagConstraints.WEST;
      otherProfessionalLabelGrid.insets = new Insets(4, 20, 0, 0);
      otherProfessionalLabelGrid.gridy = line;
      otherProfessionalLabelGrid.gridwidth = 4;
      otherProfessionalCostsLabel = new JLabel();
      otherProfessionalCostsLabel.setText("Altre spese professionali");
      GridBagConstraints otherProfessionalCantonalGrid = new GridBagConstraints();
      otherProfessionalCantonalGrid.gridy = line;
      otherProfessionalCantonalGrid.insets = new Insets(4, 4, 0, 0);
      otherProfessionalCantonalGrid.gridx = 4;
      GridBagConstraints otherProfessionalFederalGrid = new GridBagConstraints();
      otherProfessionalFederalGrid.gridy = line;
      otherProfessionalFederalGrid.insets = new Insets(4, 4, 0, 4);
      otherProfessionalFederalGrid.gridx = 5;

      // Row 10, training and retraining costs, with F41_6Abzug in both columns.
      line++;
      trainingCostsLabel = new JLabel();
      trainingCostsLabel.setText("Spese di perfezionamento e riqualificazione");
      GridBagConstraints trainingLabelGrid = new GridBagConstraints();
      trainingLabelGrid.gridx = 0;
      trainingLabelGrid.insets = new Insets(4, 20, 0, 0);
      trainingLabelGrid.anchor = GridBagConstraints.WEST;
      trainingLabelGrid.gridwidth = 4;
      trainingLabelGrid.gridy = line;
      GridBagConstraints trainingCantonalGrid = new GridBagConstraints();
      trainingCantonalGrid.gridy = line;
      trainingCantonalGrid.insets = new Insets(4, 4, 0, 0);
      trainingCantonalGrid.gridx = 4;
      GridBagConstraints trainingFederalGrid = new GridBagConstraints();
      trainingFederalGrid.gridy = line;
      trainingFederalGrid.insets = new Insets(4, 4, 0, 4);
      trainingFederalGrid.gridx = 5;

      // Row 11, side job costs. The IC cell fills its space in both directions while the IFD cell
      // keeps its own size; the columns read F41_NebenAbzug and F41_NebenAbzugBund.
      line++;
      sideJobCostsLabel = new JLabel();
      sideJobCostsLabel.setText("Spese per attivit\u00e0 accessoria dipendente");
      GridBagConstraints sideJobLabelGrid = new GridBagConstraints();
      sideJobLabelGrid.gridx = 0;
      sideJobLabelGrid.anchor = GridBagConstraints.WEST;
      sideJobLabelGrid.insets = new Insets(4, 20, 0, 0);
      sideJobLabelGrid.gridwidth = 4;
      sideJobLabelGrid.gridy = line;
      GridBagConstraints sideJobFederalGrid = new GridBagConstraints();
      sideJobFederalGrid.fill = GridBagConstraints.NONE;
      sideJobFederalGrid.gridy = line;
      sideJobFederalGrid.insets = new Insets(4, 4, 0, 4);
      sideJobFederalGrid.gridx = 5;
      GridBagConstraints sideJobCantonalGrid = new GridBagConstraints();
      sideJobCantonalGrid.fill = GridBagConstraints.BOTH;
      sideJobCantonalGrid.gridy = line;
      sideJobCantonalGrid.insets = new Insets(4, 4, 0, 0);
      sideJobCantonalGrid.gridx = 4;

      // Row 12, the taxpayer's professional-costs total. Both value cells fill horizontally, which
      // gives the two total fields, created without a column count, the full width of their
      // columns.
      line++;
      totalProfessionalCostsLabel = new JLabel();
      totalProfessionalCostsLabel.setText("Totale spese professionali contribuente");
      GridBagConstraints totalProfessionalLabelGrid = new GridBagConstraints();
      totalProfessionalLabelGrid.gridx = 0;
      totalProfessionalLabelGrid.gridwidth = 4;
      totalProfessionalLabelGrid.anchor = GridBagConstraints.WEST;
      totalProfessionalLabelGrid.insets = new Insets(4, 4, 0, 0);
      totalProfessionalLabelGrid.gridy = line;
      GridBagConstraints totalProfessionalCantonalGrid = new GridBagConstraints();
      totalProfessionalCantonalGrid.gridy = line;
      totalProfessionalCantonalGrid.insets = new Insets(4, 4, 0, 0);
      totalProfessionalCantonalGrid.gridx = 4;
      totalProfessionalCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints totalProfessionalFederalGrid = new GridBagConstraints();
      totalProfessionalFederalGrid.gridy = line;
      totalProfessionalFederalGrid.insets = new Insets(4, 4, 0, 4);
      totalProfessionalFederalGrid.gridx = 5;
      totalProfessionalFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 13, the spouse or registered partner heading. It opens a block that repeats rows 6 to
      // 12 with F42 model ids in place of the F41 ones.
      line++;
      spouseLabel = new JLabel();
      spouseLabel.setText("Moglie/partner registrato:");
      GridBagConstraints spouseLabelGrid = new GridBagConstraints();
      spouseLabelGrid.gridx = 0;
      spouseLabelGrid.gridy = line;
      spouseLabelGrid.insets = new Insets(4, 20, 0, 0);
      spouseLabelGrid.anchor = GridBagConstraints.WEST;
      spouseLabelGrid.gridwidth = 4;

      // Row 14, spouse transport costs, with F42_speseTrasporto in both columns.
      line++;
      spouseTransportLabel = new JLabel();
      spouseTransportLabel.setText("Spese di trasporto");
      GridBagConstraints spouseTransportLabelGrid = new GridBagConstraints();
      spouseTransportLabelGrid.gridx = 0;
      spouseTransportLabelGrid.insets = new Insets(4, 20, 0, 0);
      spouseTransportLabelGrid.anchor = GridBagConstraints.WEST;
      spouseTransportLabelGrid.gridwidth = 4;
      spouseTransportLabelGrid.gridy = line;
      GridBagConstraints spouseTransportCantonalGrid = new GridBagConstraints();
      spouseTransportCantonalGrid.gridy = line;
      spouseTransportCantonalGrid.insets = new Insets(4, 4, 0, 0);
      spouseTransportCantonalGrid.gridx = 4;
      GridBagConstraints spouseTransportFederalGrid = new GridBagConstraints();
      spouseTransportFederalGrid.gridy = line;
      spouseTransportFederalGrid.insets = new Insets(4, 4, 0, 4);
      spouseTransportFederalGrid.gridx = 5;

      // Row 15, spouse double household costs, with F42_3Abzug in both columns. Unlike row 7,
      // neither value cell sets an anchor, so both keep the default centred anchor.
      line++;
      spouseDualIncomeLabel = new JLabel();
      spouseDualIncomeLabel.setText("Spese supplementari per doppia economia domestica");
      GridBagConstraints spouseDualIncomeLabelGrid = new GridBagConstraints();
      spouseDualIncomeLabelGrid.gridx = 0;
      spouseDualIncomeLabelGrid.gridwidth = 4;
      spouseDualIncomeLabelGrid.anchor = GridBagConstraints.WEST;
      spouseDualIncomeLabelGrid.insets = new Insets(4, 20, 0, 0);
      spouseDualIncomeLabelGrid.gridy = line;
      GridBagConstraints spouseDualIncomeCantonalGrid = new GridBagConstraints();
      spouseDualIncomeCantonalGrid.gridx = 4;
      spouseDualIncomeCantonalGrid.gridy = line;
      spouseDualIncomeCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints spouseDualIncomeFederalGrid = new GridBagConstraints();
      spouseDualIncomeFederalGrid.gridx = 5;
      spouseDualIncomeFederalGrid.gridy = line;
      spouseDualIncomeFederalGrid.insets = new Insets(4, 4, 0, 4);

      // Row 16, spouse weekly return costs, with F42_4Abzug in both columns.
      line++;
      spouseWeeklyLabel = new JLabel();
      spouseWeeklyLabel.setText("Spese supplementari per rientro settimanale");
      GridBagConstraints spouseWeeklyLabelGrid = new GridBagConstraints();
      spouseWeeklyLabelGrid.gridx = 0;
      spouseWeeklyLabelGrid.gridwidth = 4;
      spouseWeeklyLabelGrid.anchor = GridBagConstraints.WEST;
      spouseWeeklyLabelGrid.insets = new Insets(4, 20, 0, 0);
      spouseWeeklyLabelGrid.gridy = line;
      GridBagConstraints spouseWeeklyCantonalGrid = new GridBagConstraints();
      spouseWeeklyCantonalGrid.gridx = 4;
      spouseWeeklyCantonalGrid.gridy = line;
      spouseWeeklyCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints spouseWeeklyFederalGrid = new GridBagConstraints();
      spouseWeeklyFederalGrid.gridy = line;
      spouseWeeklyFederalGrid.insets = new Insets(4, 4, 0, 4);
      spouseWeeklyFederalGrid.gridx = 5;

      // Row 17, spouse other professional costs, in the same arrangement as row 9: F42_5spese in
      // column 4 and F42_5speseBund in column 5.
      line++;
      spouseOtherProfessionalLabel = new JLabel();
      spouseOtherProfessionalLabel.setText("Altre spese professionali");
      GridBagConstraints spouseOtherProfessionalLabelGrid = new GridBagConstraints();
      spouseOtherProfessionalLabelGrid.gridx = 0;
      spouseOtherProfessionalLabelGrid.anchor = GridBagConstraints.WEST;
      spouseOtherProfessionalLabelGrid.gridwidth = 4;
      spouseOtherProfessionalLabelGrid.insets = new Insets(4, 20, 0, 0);
      spouseOtherProfessionalLabelGrid.gridy = line;
      GridBagConstraints spouseOtherProfessionalCantonalGrid = new GridBagConstraints();
      spouseOtherProfessionalCantonalGrid.gridy = line;
      spouseOtherProfessionalCantonalGrid.insets = new Insets(4, 4, 0, 0);
      spouseOtherProfessionalCantonalGrid.gridx = 4;
      GridBagConstraints spouseOtherProfessionalFederalGrid = new GridBagConstraints();
      spouseOtherProfessionalFederalGrid.gridy = line;
      spouseOtherProfessionalFederalGrid.insets = new Insets(4, 4, 0, 4);
      spouseOtherProfessionalFederalGrid.gridx = 5;

      // Row 18, spouse training costs, with F42_6Abzug in both columns.
      line++;
      spouseTrainingLabel = new JLabel();
      spouseTrainingLabel.setText("Spese di perfezionamento e riqualificazione");
      GridBagConstraints spouseTrainingLabelGrid = new GridBagConstraints();
      spouseTrainingLabelGrid.gridx = 0;
      spouseTrainingLabelGrid.insets = new Insets(4, 20, 0, 0);
      spouseTrainingLabelGrid.anchor = GridBagConstraints.WEST;
      spouseTrainingLabelGrid.gridwidth = 4;
      spouseTrainingLabelGrid.gridy = line;
      GridBagConstraints spouseTrainingCantonalGrid = new GridBagConstraints();
      spouseTrainingCantonalGrid.gridy = line;
      spouseTrainingCantonalGrid.insets = new Insets(4, 4, 0, 0);
      spouseTrainingCantonalGrid.gridx = 4;
      GridBagConstraints spouseTrainingFederalGrid = new GridBagConstraints();
      spouseTrainingFederalGrid.gridy = line;
      spouseTrainingFederalGrid.insets = new Insets(4, 4, 0, 4);
      spouseTrainingFederalGrid.gridx = 5;

      // Row 19, spouse side job costs. Unlike row 11, neither value cell sets a fill here.
      line++;
      spouseSideJobLabel = new JLabel();
      spouseSideJobLabel.setText("Spese per attivit\u00e0 accessoria dipendente");
      GridBagConstraints spouseSideJobLabelGrid = new GridBagConstraints();
      spouseSideJobLabelGrid.gridx = 0;
      spouseSideJobLabelGrid.anchor = GridBagConstraints.WEST;
      spouseSideJobLabelGrid.insets = new Insets(4, 20, 0, 0);
      spouseSideJobLabelGrid.gridwidth = 4;
      spouseSideJobLabelGrid.gridy = line;
      GridBagConstraints spouseSideJobCantonalGrid = new GridBagConstraints();
      spouseSideJobCantonalGrid.gridy = line;
      spouseSideJobCantonalGrid.insets = new Insets(4, 4, 0, 0);
      spouseSideJobCantonalGrid.gridx = 4;
      GridBagConstraints spouseSideJobFederalGrid = new GridBagConstraints();
      spouseSideJobFederalGrid.gridy = line;
      spouseSideJobFederalGrid.insets = new Insets(4, 4, 0, 4);
      spouseSideJobFederalGrid.gridx = 5;

      // Row 20, the spouse's professional-costs total, F42_Abzug against F42_AbzugBund. The
      // horizontal fill again sizes the two total fields, which have no column count.
      line++;
      totalSpouseProfessionalLabel = new JLabel();
      totalSpouseProfessionalLabel.setText("Totale spese professionali moglie/partner registrato");
      GridBagConstraints totalSpouseProfessionalLabelGrid = new GridBagConstraints();
      totalSpouseProfessionalLabelGrid.gridx = 0;
      totalSpouseProfessionalLabelGrid.gridwidth = 4;
      totalSpouseProfessionalLabelGrid.anchor = GridBagConstraints.WEST;
      totalSpouseProfessionalLabelGrid.insets = new Insets(4, 4, 0, 0);
      totalSpouseProfessionalLabelGrid.gridy = line;
      GridBagConstraints totalSpouseProfessionalCantonalGrid = new GridBagConstraints();
      totalSpouseProfessionalCantonalGrid.gridy = line;
      totalSpouseProfessionalCantonalGrid.insets = new Insets(4, 4, 0, 0);
      totalSpouseProfessionalCantonalGrid.gridx = 4;
      totalSpouseProfessionalCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints totalSpouseProfessionalFederalGrid = new GridBagConstraints();
      totalSpouseProfessionalFederalGrid.gridy = line;
      totalSpouseProfessionalFederalGrid.insets = new Insets(4, 4, 0, 4);
      totalSpouseProfessionalFederalGrid.gridx = 5;
      totalSpouseProfessionalFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 21, statutory contributions, with F13_11Summe shown in both columns. The HTML in the
      // label bolds only its first words.
      line++;
      legalContributionsLabel = new JLabel();
      legalContributionsLabel.setText("<html><b>Contributi di legge</b> (punto 11 dichiarazione)</html>");
      GridBagConstraints legalContributionsLabelGrid = new GridBagConstraints();
      legalContributionsLabelGrid.gridx = 0;
      legalContributionsLabelGrid.insets = new Insets(4, 4, 0, 0);
      legalContributionsLabelGrid.anchor = GridBagConstraints.WEST;
      legalContributionsLabelGrid.gridy = line;
      legalContributionsLabelGrid.gridwidth = 4;
      GridBagConstraints legalContributionsCantonalGrid = new GridBagConstraints();
      legalContributionsCantonalGrid.gridy = line;
      legalContributionsCantonalGrid.insets = new Insets(4, 4, 0, 0);
      legalContributionsCantonalGrid.gridx = 4;
      legalContributionsCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints legalContributionsFederalGrid = new GridBagConstraints();
      legalContributionsFederalGrid.gridy = line;
      legalContributionsFederalGrid.insets = new Insets(4, 4, 0, 4);
      legalContributionsFederalGrid.gridx = 5;
      legalContributionsFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 22, pillar 3a contributions. The label constraints also carry horizontal weight, and
      // no value constraint in the grid has any. So when the grid is wider than needed, the extra
      // space goes to the label columns and the value columns keep their width.
      line++;
      GridBagConstraints pillar3aLabelGrid = new GridBagConstraints();
      pillar3aLabelGrid.gridx = 0;
      pillar3aLabelGrid.insets = new Insets(4, 4, 0, 0);
      pillar3aLabelGrid.anchor = GridBagConstraints.WEST;
      pillar3aLabelGrid.gridwidth = 4;
      pillar3aLabelGrid.weightx = 1.0;
      pillar3aLabelGrid.gridy = line;
      pillar3aLabel = new JLabel();
      pillar3aLabel.setText("Contributi alla previdenza individuale vincolata (3 Pilastro A)");
      GridBagConstraints pillar3aCantonalGrid = new GridBagConstraints();
      pillar3aCantonalGrid.gridy = line;
      pillar3aCantonalGrid.insets = new Insets(4, 4, 0, 0);
      pillar3aCantonalGrid.gridx = 4;
      pillar3aCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints pillar3aFederalGrid = new GridBagConstraints();
      pillar3aFederalGrid.gridy = line;
      pillar3aFederalGrid.insets = new Insets(4, 4, 0, 4);
      pillar3aFederalGrid.gridx = 5;
      pillar3aFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 23, the federal deduction for married or registered couples, with a value in column 5
      // only.
      line++;
      GridBagConstraints federalSpouseFederalGrid = new GridBagConstraints();
      federalSpouseFederalGrid.gridy = line;
      federalSpouseFederalGrid.insets = new Insets(4, 4, 0, 4);
      federalSpouseFederalGrid.gridx = 5;
      federalSpouseFederalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints federalSpouseLabelGrid = new GridBagConstraints();
      federalSpouseLabelGrid.gridx = 0;
      federalSpouseLabelGrid.anchor = GridBagConstraints.WEST;
      federalSpouseLabelGrid.gridwidth = 4;
      federalSpouseLabelGrid.insets = new Insets(4, 4, 0, 0);
      federalSpouseLabelGrid.gridy = line;
      federalSpouseDeductionLabel = new JLabel();
      federalSpouseDeductionLabel.setText("Deduzione federale per i coniugi/partner registrati");

      // Row 24, the pillar 2 annuity deduction, federal column only, bound to F12_31DeduzioniBund.
      line++;
      GridBagConstraints pillar2AnnuityFederalGrid = new GridBagConstraints();
      pillar2AnnuityFederalGrid.gridy = line;
      pillar2AnnuityFederalGrid.insets = new Insets(4, 4, 0, 4);
      pillar2AnnuityFederalGrid.gridx = 5;
      pillar2AnnuityFederalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints pillar2AnnuityLabelGrid = new GridBagConstraints();
      pillar2AnnuityLabelGrid.gridx = 0;
      pillar2AnnuityLabelGrid.anchor = GridBagConstraints.WEST;
      pillar2AnnuityLabelGrid.insets = new Insets(4, 4, 0, 0);
      pillar2AnnuityLabelGrid.gridwidth = 4;
      pillar2AnnuityLabelGrid.gridy = line;
      pillar2AnnuityLabel = new JLabel();
      pillar2AnnuityLabel.setText("Deduzione rendita II pilastro");

      // Row 25, the heading for insurance premiums and savings interest. It has no values but
      // carries horizontal weight, like row 22.
      line++;
      GridBagConstraints insuranceInterestLabelGrid = new GridBagConstraints();
      insuranceInterestLabelGrid.gridx = 0;
      insuranceInterestLabelGrid.insets = new Insets(4, 4, 0, 0);
      insuranceInterestLabelGrid.anchor = GridBagConstraints.WEST;
      insuranceInterestLabelGrid.gridwidth = 4;
      insuranceInterestLabelGrid.gridy = line;
      insuranceInterestLabelGrid.weightx = 1.0;
      insuranceInterestLabel = new JLabel();
      insuranceInterestLabel.setText("Oneri assicurativi e interessi di capitali a risparmio");

      // Row 26, the amount per taxpayer and spouse, with F61_ForfaitC in column 4 and F61_ForfaitB
      // in column 5.
      line++;
      GridBagConstraints contributorCantonalGrid = new GridBagConstraints();
      contributorCantonalGrid.gridy = line;
      contributorCantonalGrid.insets = new Insets(4, 4, 0, 0);
      contributorCantonalGrid.gridx = 4;
      GridBagConstraints contributorFederalGrid = new GridBagConstraints();
      contributorFederalGrid.gridy = line;
      contributorFederalGrid.insets = new Insets(4, 4, 0, 4);
      contributorFederalGrid.gridx = 5;
      GridBagConstraints contributorLabelGrid = new GridBagConstraints();
      contributorLabelGrid.gridx = 0;
      contributorLabelGrid.anchor = GridBagConstraints.WEST;
      contributorLabelGrid.insets = new Insets(4, 20, 0, 0);
      contributorLabelGrid.gridwidth = 4;
      contributorLabelGrid.gridy = line;
      contributorDeductionLabel = new JLabel();
      contributorDeductionLabel.setText("Per contribuente (e la moglie/partner registrato)");

      // Row 27, the amount per child or dependent person, shown in column 5 only.
      line++;
      GridBagConstraints childCareFederalGrid = new GridBagConstraints();
      childCareFederalGrid.gridy = line;
      childCareFederalGrid.insets = new Insets(4, 4, 0, 4);
      childCareFederalGrid.gridx = 5;
      GridBagConstraints childCareLabelGrid = new GridBagConstraints();
      childCareLabelGrid.gridx = 0;
      childCareLabelGrid.anchor = GridBagConstraints.WEST;
      childCareLabelGrid.insets = new Insets(4, 20, 0, 0);
      childCareLabelGrid.gridwidth = 4;
      childCareLabelGrid.gridy = line;
      childCareLabel = new JLabel();
      childCareLabel.setText("Per ogni figlio/persona bisognosa a carico");

      // Row 28, the insurance total, with F61_Tot in column 4 and F61_AbzugBund in column 5, both
      // stretched to their column width.
      line++;
      totalInsuranceLabel = new JLabel();
      totalInsuranceLabel.setText("Totale Oneri assicurativi");
      GridBagConstraints totalInsuranceLabelGrid = new GridBagConstraints();
      totalInsuranceLabelGrid.gridx = 0;
      totalInsuranceLabelGrid.insets = new Insets(4, 4, 0, 0);
      totalInsuranceLabelGrid.gridwidth = 4;
      totalInsuranceLabelGrid.anchor = GridBagConstraints.WEST;
      totalInsuranceLabelGrid.gridy = line;
      GridBagConstraints totalInsuranceCantonalGrid = new GridBagConstraints();
      totalInsuranceCantonalGrid.gridy = line;
      totalInsuranceCantonalGrid.insets = new Insets(4, 4, 0, 0);
      totalInsuranceCantonalGrid.gridx = 4;
      totalInsuranceCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints totalInsuranceFederalGrid = new GridBagConstraints();
      totalInsuranceFederalGrid.gridy = line;
      totalInsuranceFederalGrid.insets = new Insets(4, 4, 0, 4);
      totalInsuranceFederalGrid.gridx = 5;
      totalInsuranceFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 29, the heading for real estate and movable assets, with no values.
      line++;
      substanceLabel = new JLabel();
      substanceLabel.setText("Sostanza immobiliare e mobiliare");
      GridBagConstraints substanceLabelGrid = new GridBagConstraints();
      substanceLabelGrid.gridx = 0;
      substanceLabelGrid.anchor = GridBagConstraints.WEST;
      substanceLabelGrid.insets = new Insets(4, 4, 0, 0);
      substanceLabelGrid.gridwidth = 4;
      substanceLabelGrid.gridy = line;

      // Row 30, property running and maintenance costs, F72_TotSumme against F72_TotSummeBund.
      line++;
      GridBagConstraints propertyMaintenanceLabelGrid = new GridBagConstraints();
      propertyMaintenanceLabelGrid.gridx = 0;
      propertyMaintenanceLabelGrid.anchor = GridBagConstraints.WEST;
      propertyMaintenanceLabelGrid.insets = new Insets(4, 20, 0, 0);
      propertyMaintenanceLabelGrid.gridwidth = 4;
      propertyMaintenanceLabelGrid.gridy = line;
      propertyMaintenanceLabel = new JLabel();
      propertyMaintenanceLabel.setText("Spese di gestione e manutenzione di immobili");
      GridBagConstraints propertyMaintenanceCantonalGrid = new GridBagConstraints();
      propertyMaintenanceCantonalGrid.gridy = line;
      propertyMaintenanceCantonalGrid.insets = new Insets(4, 4, 0, 0);
      propertyMaintenanceCantonalGrid.gridx = 4;
      GridBagConstraints propertyMaintenanceFederalGrid = new GridBagConstraints();
      propertyMaintenanceFederalGrid.gridy = line;
      propertyMaintenanceFederalGrid.insets = new Insets(4, 4, 0, 4);
      propertyMaintenanceFederalGrid.gridx = 5;

      // Row 31, securities administration costs, with F13_142Wertschriftenspesen in both columns.
      line++;
      GridBagConstraints securitiesAdminLabelGrid = new GridBagConstraints();
      securitiesAdminLabelGrid.gridx = 0;
      securitiesAdminLabelGrid.anchor = GridBagConstraints.WEST;
      securitiesAdminLabelGrid.insets = new Insets(4, 20, 0, 0);
      securitiesAdminLabelGrid.gridwidth = 4;
      securitiesAdminLabelGrid.gridy = line;
      securitiesAdminLabel = new JLabel();
      securitiesAdminLabel.setText("Spese di amministrazione dei titoli");
      GridBagConstraints securitiesAdminFederalGrid = new GridBagConstraints();
      securitiesAdminFederalGrid.gridy = line;
      securitiesAdminFederalGrid.insets = new Insets(4, 4, 0, 4);
      securitiesAdminFederalGrid.gridx = 5;
      GridBagConstraints securitiesAdminCantonalGrid = new GridBagConstraints();
      securitiesAdminCantonalGrid.gridy = line;
      securitiesAdminCantonalGrid.insets = new Insets(4, 4, 0, 0);
      securitiesAdminCantonalGrid.gridx = 4;

      // Row 32, private debt interest, with F51_ASummeZinssatz in both columns.
      line++;
      privateInterestLabel = new JLabel();
      privateInterestLabel.setText("Interessi passivi privati");
      GridBagConstraints privateInterestLabelGrid = new GridBagConstraints();
      privateInterestLabelGrid.gridx = 0;
      privateInterestLabelGrid.anchor = GridBagConstraints.WEST;
      privateInterestLabelGrid.insets = new Insets(4, 20, 0, 0);
      privateInterestLabelGrid.gridwidth = 4;
      privateInterestLabelGrid.gridy = line;
      GridBagConstraints privateInterestCantonalGrid = new GridBagConstraints();
      privateInterestCantonalGrid.gridy = line;
      privateInterestCantonalGrid.insets = new Insets(4, 4, 0, 0);
      privateInterestCantonalGrid.gridx = 4;
      GridBagConstraints privateInterestFederalGrid = new GridBagConstraints();
      privateInterestFederalGrid.gridy = line;
      privateInterestFederalGrid.insets = new Insets(4, 4, 0, 4);
      privateInterestFederalGrid.gridx = 5;

      // Row 33, business debt interest, with F51_BSummeZinssatz in both columns.
      line++;
      businessInterestLabel = new JLabel();
      businessInterestLabel.setText("Interessi passivi aziendali");
      GridBagConstraints businessInterestLabelGrid = new GridBagConstraints();
      businessInterestLabelGrid.gridx = 0;
      businessInterestLabelGrid.anchor = GridBagConstraints.WEST;
      businessInterestLabelGrid.insets = new Insets(4, 20, 0, 0);
      businessInterestLabelGrid.gridwidth = 4;
      businessInterestLabelGrid.gridy = line;
      GridBagConstraints businessInterestCantonalGrid = new GridBagConstraints();
      businessInterestCantonalGrid.gridy = line;
      businessInterestCantonalGrid.gridx = 4;
      businessInterestCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints businessInterestFederalGrid = new GridBagConstraints();
      businessInterestFederalGrid.gridy = line;
      businessInterestFederalGrid.insets = new Insets(4, 4, 0, 4);
      businessInterestFederalGrid.gridx = 5;

      // Row 34, deductions from joint inheritances, with F21_3TotDeduzione in both columns. It
      // sits above the asset total because of its gridy, even though its fields are added after
      // that total's.
      line++;
      inheritanceDeductionLabel = new JLabel();
      inheritanceDeductionLabel.setText("Deduzioni da comunioni ereditarie");
      GridBagConstraints inheritanceLabelGrid = new GridBagConstraints();
      inheritanceLabelGrid.gridx = 0;
      inheritanceLabelGrid.insets = new Insets(4, 20, 0, 0);
      inheritanceLabelGrid.gridwidth = 4;
      inheritanceLabelGrid.anchor = GridBagConstraints.WEST;
      inheritanceLabelGrid.gridy = line;
      GridBagConstraints inheritanceCantonalGrid = new GridBagConstraints();
      inheritanceCantonalGrid.gridy = line;
      inheritanceCantonalGrid.insets = new Insets(4, 4, 0, 0);
      inheritanceCantonalGrid.gridx = 4;
      GridBagConstraints inheritanceFederalGrid = new GridBagConstraints();
      inheritanceFederalGrid.gridy = line;
      inheritanceFederalGrid.insets = new Insets(4, 4, 0, 4);
      inheritanceFederalGrid.gridx = 5;

      // Row 35, the total of asset deductions, with separate model entries for the cantonal and
      // the federal value.
      line++;
      substanceDeductionsLabel = new JLabel();
      substanceDeductionsLabel.setText("Totale deduzioni sostanza");
      GridBagConstraints substanceDeductionsLabelGrid = new GridBagConstraints();
      substanceDeductionsLabelGrid.gridx = 0;
      substanceDeductionsLabelGrid.insets = new Insets(4, 4, 0, 0);
      substanceDeductionsLabelGrid.gridwidth = 4;
      substanceDeductionsLabelGrid.anchor = GridBagConstraints.WEST;
      substanceDeductionsLabelGrid.gridy = line;
      GridBagConstraints substanceDeductionsCantonalGrid = new GridBagConstraints();
      substanceDeductionsCantonalGrid.gridy = line;
      substanceDeductionsCantonalGrid.insets = new Insets(4, 4, 0, 0);
      substanceDeductionsCantonalGrid.gridx = 4;
      substanceDeductionsCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints substanceDeductionsFederalGrid = new GridBagConstraints();
      substanceDeductionsFederalGrid.gridy = line;
      substanceDeductionsFederalGrid.insets = new Insets(4, 4, 0, 4);
      substanceDeductionsFederalGrid.gridx = 5;
      substanceDeductionsFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 36, alimony, permanent charges and life annuities paid, with one model value shown in
      // both columns.
      line++;
      alimonyLabel = new JLabel();
      alimonyLabel.setText("Alimenti, oneri permanenti e rendite vitalizie");
      GridBagConstraints alimonyLabelGrid = new GridBagConstraints();
      alimonyLabelGrid.anchor = GridBagConstraints.WEST;
      alimonyLabelGrid.gridwidth = 4;
      alimonyLabelGrid.gridx = 0;
      alimonyLabelGrid.gridy = line;
      alimonyLabelGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints alimonyCantonalGrid = new GridBagConstraints();
      alimonyCantonalGrid.gridy = line;
      alimonyCantonalGrid.insets = new Insets(4, 4, 0, 0);
      alimonyCantonalGrid.gridx = 4;
      alimonyCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints alimonyFederalGrid = new GridBagConstraints();
      alimonyFederalGrid.gridx = 5;
      alimonyFederalGrid.insets = new Insets(4, 4, 0, 4);
      alimonyFederalGrid.gridy = line;
      alimonyFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 37, the heading for other deductions.
      line++;
      GridBagConstraints otherDeductionsLabelGrid = new GridBagConstraints();
      otherDeductionsLabelGrid.gridx = 0;
      otherDeductionsLabelGrid.gridwidth = 4;
      otherDeductionsLabelGrid.anchor = GridBagConstraints.WEST;
      otherDeductionsLabelGrid.gridy = line;
      otherDeductionsLabelGrid.insets = new Insets(4, 4, 0, 0);
      otherDeductionsLabel = new JLabel();
      otherDeductionsLabel.setText("Altre deduzioni");

      // Row 38, the deduction on the spouses' earned income, with separate cantonal and federal
      // model values.
      line++;
      spouseIncomeLabel = new JLabel();
      spouseIncomeLabel.setText("Dal reddito dell'attivit\u00e0 lucrativa dei coniugi");
      GridBagConstraints spouseIncomeLabelGrid = new GridBagConstraints();
      spouseIncomeLabelGrid.gridx = 0;
      spouseIncomeLabelGrid.gridwidth = 4;
      spouseIncomeLabelGrid.anchor = GridBagConstraints.WEST;
      spouseIncomeLabelGrid.gridy = line;
      spouseIncomeLabelGrid.insets = new Insets(4, 20, 0, 0);
      GridBagConstraints spouseIncomeCantonalGrid = new GridBagConstraints();
      spouseIncomeCantonalGrid.gridy = line;
      spouseIncomeCantonalGrid.gridx = 4;
      spouseIncomeCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints spouseIncomeFederalGrid = new GridBagConstraints();
      spouseIncomeFederalGrid.gridy = line;
      spouseIncomeFederalGrid.insets = new Insets(4, 4, 0, 4);
      spouseIncomeFederalGrid.gridx = 5;

      // Row 39, the deduction on life annuities received, with F13_162Rente in both columns.
      line++;
      receivedAnnuitiesLabel = new JLabel();
      receivedAnnuitiesLabel.setText("Sulle rendite vitalizie ricevute");
      GridBagConstraints receivedAnnuitiesLabelGrid = new GridBagConstraints();
      receivedAnnuitiesLabelGrid.gridx = 0;
      receivedAnnuitiesLabelGrid.gridwidth = 4;
      receivedAnnuitiesLabelGrid.anchor = GridBagConstraints.WEST;
      receivedAnnuitiesLabelGrid.gridy = line;
      receivedAnnuitiesLabelGrid.insets = new Insets(4, 20, 0, 0);
      GridBagConstraints receivedAnnuitiesCantonalGrid = new GridBagConstraints();
      receivedAnnuitiesCantonalGrid.gridy = line;
      receivedAnnuitiesCantonalGrid.gridx = 4;
      receivedAnnuitiesCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints receivedAnnuitiesFederalGrid = new GridBagConstraints();
      receivedAnnuitiesFederalGrid.gridy = line;
      receivedAnnuitiesFederalGrid.insets = new Insets(4, 4, 0, 4);
      receivedAnnuitiesFederalGrid.gridx = 5;

      // Row 40, third-party care, federal column only.
      line++;
      thirdPartyCareLabel = new JLabel();
      thirdPartyCareLabel.setText("Cura prestata da terzi");
      GridBagConstraints thirdPartyCareLabelGrid = new GridBagConstraints();
      thirdPartyCareLabelGrid.gridx = 0;
      thirdPartyCareLabelGrid.gridwidth = 4;
      thirdPartyCareLabelGrid.anchor = GridBagConstraints.WEST;
      thirdPartyCareLabelGrid.gridy = line;
      thirdPartyCareLabelGrid.insets = new Insets(4, 20, 0, 0);
      GridBagConstraints thirdPartyCareFederalGrid = new GridBagConstraints();
      thirdPartyCareFederalGrid.gridy = line;
      thirdPartyCareFederalGrid.insets = new Insets(4, 4, 0, 4);
      thirdPartyCareFederalGrid.gridx = 5;

      // Row 41, the total of other deductions, with separate cantonal and federal values.
      line++;
      totalOtherDeductionsLabel = new JLabel();
      totalOtherDeductionsLabel.setText("Totale altre deduzioni");
      GridBagConstraints totalOtherDeductionsLabelGrid = new GridBagConstraints();
      totalOtherDeductionsLabelGrid.gridx = 0;
      totalOtherDeductionsLabelGrid.gridwidth = 4;
      totalOtherDeductionsLabelGrid.gridy = line;
      totalOtherDeductionsLabelGrid.insets = new Insets(4, 4, 0, 0);
      totalOtherDeductionsLabelGrid.anchor = GridBagConstraints.WEST;
      GridBagConstraints totalOtherDeductionsCantonalGrid = new GridBagConstraints();
      totalOtherDeductionsCantonalGrid.gridy = line;
      totalOtherDeductionsCantonalGrid.insets = new Insets(4, 4, 0, 0);
      totalOtherDeductionsCantonalGrid.gridx = 4;
      totalOtherDeductionsCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints totalOtherDeductionsFederalGrid = new GridBagConstraints();
      totalOtherDeductionsFederalGrid.gridy = line;
      totalOtherDeductionsFederalGrid.insets = new Insets(4, 4, 0, 4);
      totalOtherDeductionsFederalGrid.gridx = 5;
      totalOtherDeductionsFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 42, the total of all deductions. Its label comes from getTotalDeductionsLabel, the
      // only label in the grid that is built through a lazy getter.
      line++;
      GridBagConstraints totalDeductionsLabelGrid = new GridBagConstraints();
      totalDeductionsLabelGrid.gridx = 0;
      totalDeductionsLabelGrid.gridwidth = 4;
      totalDeductionsLabelGrid.gridy = line;
      totalDeductionsLabelGrid.insets = new Insets(4, 4, 0, 0);
      totalDeductionsLabelGrid.anchor = GridBagConstraints.WEST;
      GridBagConstraints totalDeductionsCantonalGrid = new GridBagConstraints();
      totalDeductionsCantonalGrid.gridy = line;
      totalDeductionsCantonalGrid.insets = new Insets(4, 4, 0, 0);
      totalDeductionsCantonalGrid.gridx = 4;
      totalDeductionsCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints totalDeductionsFederalGrid = new GridBagConstraints();
      totalDeductionsFederalGrid.gridy = line;
      totalDeductionsFederalGrid.insets = new Insets(4, 4, 0, 4);
      totalDeductionsFederalGrid.gridx = 5;
      totalDeductionsFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 43, intermediate net income, with separate cantonal and federal values.
      line++;
      intermediateNetIncomeLabel = new JLabel();
      intermediateNetIncomeLabel.setText("Reddito netto intermedio");
      GridBagConstraints intermediateNetIncomeLabelGrid = new GridBagConstraints();
      intermediateNetIncomeLabelGrid.gridx = 0;
      intermediateNetIncomeLabelGrid.gridwidth = 4;
      intermediateNetIncomeLabelGrid.gridy = line;
      intermediateNetIncomeLabelGrid.insets = new Insets(4, 4, 0, 0);
      intermediateNetIncomeLabelGrid.anchor = GridBagConstraints.WEST;
      GridBagConstraints intermediateNetIncomeCantonalGrid = new GridBagConstraints();
      intermediateNetIncomeCantonalGrid.gridy = line;
      intermediateNetIncomeCantonalGrid.insets = new Insets(4, 4, 0, 0);
      intermediateNetIncomeCantonalGrid.gridx = 4;
      intermediateNetIncomeCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints intermediateNetIncomeFederalGrid = new GridBagConstraints();
      intermediateNetIncomeFederalGrid.gridy = line;
      intermediateNetIncomeFederalGrid.insets = new Insets(4, 4, 0, 4);
      intermediateNetIncomeFederalGrid.gridx = 5;
      intermediateNetIncomeFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 44, the heading for supplementary deductions.
      line++;
      supplementaryDeductionsLabel = new JLabel();
      supplementaryDeductionsLabel.setText("Deduzioni supplementari");
      GridBagConstraints supplementaryDeductionsLabelGrid = new GridBagConstraints();
      supplementaryDeductionsLabelGrid.gridx = 0;
      supplementaryDeductionsLabelGrid.gridwidth = 4;
      supplementaryDeductionsLabelGrid.anchor = GridBagConstraints.WEST;
      supplementaryDeductionsLabelGrid.gridy = line;
      supplementaryDeductionsLabelGrid.insets = new Insets(4, 4, 0, 0);

      // Row 45, a sub-header that puts IC and IFD over columns 1 and 2. Rows 46 and 47 use those
      // two columns instead of columns 4 and 5.
      line++;
      icLabel = new JLabel();
      icLabel.setText("IC");
      GridBagConstraints icLabelGrid = new GridBagConstraints();
      icLabelGrid.gridx = 1;
      icLabelGrid.gridy = line;
      icLabelGrid.insets = new Insets(4, 4, 0, 0);
      ifdLabel = new JLabel();
      ifdLabel.setText("IFD");
      GridBagConstraints ifdLabelGrid = new GridBagConstraints();
      ifdLabelGrid.gridx = 2;
      ifdLabelGrid.gridy = line;
      ifdLabelGrid.insets = new Insets(4, 4, 0, 0);

      // Row 46, illness and accident costs incurred. The label keeps the default width of one
      // column and takes horizontal weight, which leaves columns 1 and 2 free for its values under
      // the sub-header.
      line++;
      illnessCostsLabel = new JLabel();
      illnessCostsLabel.setText("Spese per malattia e infortunio");
      GridBagConstraints illnessCostsLabelGrid = new GridBagConstraints();
      illnessCostsLabelGrid.gridx = 0;
      illnessCostsLabelGrid.gridy = line;
      illnessCostsLabelGrid.weightx = 1.0;
      illnessCostsLabelGrid.anchor = GridBagConstraints.WEST;
      illnessCostsLabelGrid.insets = new Insets(4, 20, 0, 0);
      GridBagConstraints illnessCostsCantonalGrid = new GridBagConstraints();
      illnessCostsCantonalGrid.gridx = 1;
      illnessCostsCantonalGrid.gridy = line;
      illnessCostsCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints illnessCostsFederalGrid = new GridBagConstraints();
      illnessCostsFederalGrid.gridx = 2;
      illnessCostsFederalGrid.gridy = line;
      illnessCostsFederalGrid.insets = new Insets(4, 4, 0, 0);

      // Row 47, the 5 percent deductible, with F62_Franchigia for IC and F13_FranchigiaBund for
      // IFD. The grid only displays these values next to row 46; it does not subtract them.
      line++;
      deductibleLabel = new JLabel();
      deductibleLabel.setText("./. franchigia 5%");
      GridBagConstraints deductibleLabelGrid = new GridBagConstraints();
      deductibleLabelGrid.gridx = 0;
      deductibleLabelGrid.gridy = line;
      deductibleLabelGrid.anchor = GridBagConstraints.WEST;
      deductibleLabelGrid.insets = new Insets(4, 20, 0, 0);
      GridBagConstraints deductibleCantonalGrid = new GridBagConstraints();
      deductibleCantonalGrid.gridx = 1;
      deductibleCantonalGrid.gridy = line;
      deductibleCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints deductibleFederalGrid = new GridBagConstraints();
      deductibleFederalGrid.gridx = 2;
      deductibleFederalGrid.gridy = line;
      deductibleFederalGrid.insets = new Insets(4, 4, 0, 0);

      // Row 48, the resulting illness and accident deduction, back in columns 4 and 5.
      line++;
      illnessDeductionLabel = new JLabel();
      illnessDeductionLabel.setText("Deduzione per spese per malattia e infortunio");
      GridBagConstraints illnessDeductionLabelGrid = new GridBagConstraints();
      illnessDeductionLabelGrid.gridx = 0;
      illnessDeductionLabelGrid.gridwidth = 4;
      illnessDeductionLabelGrid.anchor = GridBagConstraints.WEST;
      illnessDeductionLabelGrid.gridy = line;
      illnessDeductionLabelGrid.insets = new Insets(4, 20, 0, 0);
      GridBagConstraints illnessDeductionCantonalGrid = new GridBagConstraints();
      illnessDeductionCantonalGrid.gridy = line;
      illnessDeductionCantonalGrid.gridx = 4;
      illnessDeductionCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints illnessDeductionFederalGrid = new GridBagConstraints();
      illnessDeductionFederalGrid.gridy = line;
      illnessDeductionFederalGrid.insets = new Insets(4, 4, 0, 4);
      illnessDeductionFederalGrid.gridx = 5;

      // Row 49, disability costs, with F6Z1_GrandTotal in both columns.
      line++;
      disabilityCostsLabel = new JLabel();
      disabilityCostsLabel.setText("Spese per disabilit\u00e0");
      GridBagConstraints disabilityCostsLabelGrid = new GridBagConstraints();
      disabilityCostsLabelGrid.gridx = 0;
      disabilityCostsLabelGrid.gridwidth = 4;
      disabilityCostsLabelGrid.anchor = GridBagConstraints.WEST;
      disabilityCostsLabelGrid.insets = new Insets(4, 20, 0, 0);
      disabilityCostsLabelGrid.gridy = line;
      GridBagConstraints disabilityCostsCantonalGrid = new GridBagConstraints();
      disabilityCostsCantonalGrid.gridy = line;
      disabilityCostsCantonalGrid.insets = new Insets(4, 4, 0, 0);
      disabilityCostsCantonalGrid.gridx = 4;
      GridBagConstraints disabilityCostsFederalGrid = new GridBagConstraints();
      disabilityCostsFederalGrid.gridy = line;
      disabilityCostsFederalGrid.insets = new Insets(4, 4, 0, 4);
      disabilityCostsFederalGrid.gridx = 5;

      // Row 50, donations to public-benefit bodies, with separate IC and IFD values.
      line++;
      charityLabel = new JLabel();
      charityLabel.setText("Liberalit\u00e0 a enti di pubblica utilit\u00e0");
      GridBagConstraints charityLabelGrid = new GridBagConstraints();
      charityLabelGrid.gridx = 0;
      charityLabelGrid.gridwidth = 4;
      charityLabelGrid.anchor = GridBagConstraints.WEST;
      charityLabelGrid.gridy = line;
      charityLabelGrid.insets = new Insets(4, 20, 0, 0);
      GridBagConstraints charityCantonalGrid = new GridBagConstraints();
      charityCantonalGrid.gridy = line;
      charityCantonalGrid.gridx = 4;
      charityCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints charityFederalGrid = new GridBagConstraints();
      charityFederalGrid.gridy = line;
      charityFederalGrid.insets = new Insets(4, 4, 0, 4);
      charityFederalGrid.gridx = 5;

      // Row 51, the total of supplementary deductions.
      line++;
      totalSupplementaryLabel = new JLabel();
      totalSupplementaryLabel.setText("Totale deduzioni supplementari");
      GridBagConstraints totalSupplementaryLabelGrid = new GridBagConstraints();
      totalSupplementaryLabelGrid.gridx = 0;
      totalSupplementaryLabelGrid.gridwidth = 4;
      totalSupplementaryLabelGrid.anchor = GridBagConstraints.WEST;
      totalSupplementaryLabelGrid.gridy = line;
      totalSupplementaryLabelGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints totalSupplementaryCantonalGrid = new GridBagConstraints();
      totalSupplementaryCantonalGrid.gridy = line;
      totalSupplementaryCantonalGrid.gridx = 4;
      totalSupplementaryCantonalGrid.insets = new Insets(4, 4, 0, 0);
      totalSupplementaryCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints totalSupplementaryFederalGrid = new GridBagConstraints();
      totalSupplementaryFederalGrid.gridy = line;
      totalSupplementaryFederalGrid.insets = new Insets(4, 4, 0, 4);
      totalSupplementaryFederalGrid.gridx = 5;
      totalSupplementaryFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 52, the heading for social deductions.
      line++;
      GridBagConstraints socialDeductionsLabelGrid = new GridBagConstraints();
      socialDeductionsLabelGrid.gridx = 0;
      socialDeductionsLabelGrid.gridwidth = 4;
      socialDeductionsLabelGrid.anchor = GridBagConstraints.WEST;
      socialDeductionsLabelGrid.gridy = line;
      socialDeductionsLabelGrid.insets = new Insets(4, 4, 0, 0);
      socialDeductionsLabel = new JLabel();
      socialDeductionsLabel.setText("Deduzioni sociali");

      // Row 53, the deduction per dependent child, with separate IC and IFD values.
      line++;
      childDeductionLabel = new JLabel();
      childDeductionLabel.setText("Deduzione per ogni figlio a carico (IC fino a 28 anni)");
      GridBagConstraints childDeductionLabelGrid = new GridBagConstraints();
      childDeductionLabelGrid.gridx = 0;
      childDeductionLabelGrid.gridwidth = 4;
      childDeductionLabelGrid.anchor = GridBagConstraints.WEST;
      childDeductionLabelGrid.gridy = line;
      childDeductionLabelGrid.gridwidth = 4;
      childDeductionLabelGrid.insets = new Insets(4, 20, 0, 0);
      GridBagConstraints childDeductionCantonalGrid = new GridBagConstraints();
      childDeductionCantonalGrid.gridy = line;
      childDeductionCantonalGrid.gridx = 4;
      childDeductionCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints childDeductionFederalGrid = new GridBagConstraints();
      childDeductionFederalGrid.gridy = line;
      childDeductionFederalGrid.insets = new Insets(4, 4, 0, 4);
      childDeductionFederalGrid.gridx = 5;

      // Row 54, the deduction per child in education, cantonal column only.
      line++;
      studyChildDeductionLabel = new JLabel();
      studyChildDeductionLabel.setText("Deduzione per ogni figlio agli studi");
      GridBagConstraints studyChildLabelGrid = new GridBagConstraints();
      studyChildLabelGrid.gridx = 0;
      studyChildLabelGrid.anchor = GridBagConstraints.WEST;
      studyChildLabelGrid.gridwidth = 4;
      studyChildLabelGrid.gridy = line;
      studyChildLabelGrid.insets = new Insets(4, 20, 0, 0);
      GridBagConstraints studyChildCantonalGrid = new GridBagConstraints();
      studyChildCantonalGrid.gridy = line;
      studyChildCantonalGrid.gridx = 4;
      studyChildCantonalGrid.insets = new Insets(4, 4, 0, 0);

      // Row 55, the deduction per dependent person in need, with values in both columns.
      line++;
      dependentDeductionLabel = new JLabel();
      dependentDeductionLabel.setText("Deduzione per ogni persona bisognosa a carico");
      GridBagConstraints dependentLabelGrid = new GridBagConstraints();
      dependentLabelGrid.anchor = GridBagConstraints.WEST;
      dependentLabelGrid.gridwidth = 4;
      dependentLabelGrid.gridy = line;
      dependentLabelGrid.insets = new Insets(4, 20, 0, 0);
      GridBagConstraints dependentCantonalGrid = new GridBagConstraints();
      dependentCantonalGrid.gridy = line;
      dependentCantonalGrid.gridx = 4;
      dependentCantonalGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints dependentFederalGrid = new GridBagConstraints();
      dependentFederalGrid.gridy = line;
      dependentFederalGrid.insets = new Insets(4, 4, 0, 4);
      dependentFederalGrid.gridx = 5;

      // Row 56, the total of social deductions.
      line++;
      totalSocialDeductionsLabel = new JLabel();
      totalSocialDeductionsLabel.setText("Totale deduzioni sociali");
      GridBagConstraints totalSocialLabelGrid = new GridBagConstraints();
      totalSocialLabelGrid.anchor = GridBagConstraints.WEST;
      totalSocialLabelGrid.gridwidth = 4;
      totalSocialLabelGrid.gridy = line;
      totalSocialLabelGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints totalSocialCantonalGrid = new GridBagConstraints();
      totalSocialCantonalGrid.gridy = line;
      totalSocialCantonalGrid.gridx = 4;
      totalSocialCantonalGrid.insets = new Insets(4, 4, 0, 0);
      totalSocialCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints totalSocialFederalGrid = new GridBagConstraints();
      totalSocialFederalGrid.gridy = line;
      totalSocialFederalGrid.insets = new Insets(4, 4, 0, 4);
      totalSocialFederalGrid.gridx = 5;
      totalSocialFederalGrid.fill = GridBagConstraints.HORIZONTAL;

      // Row 57, the exempt share for AVS-AI beneficiaries, cantonal column only.
      line++;
      exemptQuotaLabel = new JLabel();
      exemptQuotaLabel.setText("Quota esente per beneficiari AVS-AI");
      GridBagConstraints exemptQuotaLabelGrid = new GridBagConstraints();
      exemptQuotaLabelGrid.anchor = GridBagConstraints.WEST;
      exemptQuotaLabelGrid.gridwidth = 4;
      exemptQuotaLabelGrid.gridy = line;
      exemptQuotaLabelGrid.insets = new Insets(4, 4, 0, 0);
      GridBagConstraints exemptQuotaCantonalGrid = new GridBagConstraints();
      exemptQuotaCantonalGrid.gridy = line;
      exemptQuotaCantonalGrid.gridx = 4;
      exemptQuotaCantonalGrid.insets = new Insets(4, 4, 0, 0);

      // Row 58, taxable income, the last row. Its cells add a 4-pixel bottom inset, so the grid
      // ends with a small gap under the final values.
      line++;
      taxableIncomeLabel = new JLabel();
      taxableIncomeLabel.setText("Reddito imponibile");
      GridBagConstraints taxableIncomeLabelGrid = new GridBagConstraints();
      taxableIncomeLabelGrid.gridx = 0;
      taxableIncomeLabelGrid.gridwidth = 4;
      taxableIncomeLabelGrid.anchor = GridBagConstraints.WEST;
      taxableIncomeLabelGrid.gridy = line;
      taxableIncomeLabelGrid.insets = new Insets(4, 4, 4, 0);
      GridBagConstraints taxableIncomeCantonalGrid = new GridBagConstraints();
      taxableIncomeCantonalGrid.gridy = line;
      taxableIncomeCantonalGrid.gridx = 4;
      taxableIncomeCantonalGrid.fill = GridBagConstraints.HORIZONTAL;
      taxableIncomeCantonalGrid.insets = new Insets(4, 4, 4, 0);
      GridBagConstraints taxableIncomeFederalGrid = new GridBagConstraints();
      taxableIncomeFederalGrid.gridy = line;
      taxableIncomeFederalGrid.gridx = 5;
      taxableIncomeFederalGrid.fill = GridBagConstraints.HORIZONTAL;
      taxableIncomeFederalGrid.insets = new Insets(4, 4, 4, 4);

      // Add phase. The panel and its layout are created only now, and each component prepared
      // above is attached with the constraints of its row. The getters called here create each
      // value field on its first use.
      deductionsPanel = new JPanel();
      deductionsPanel.setLayout(new GridBagLayout());
      deductionsPanel.add(totalIncomeLabel, incomeLabelGrid);
      // The field named as cantonal goes to column 5 and the federal one to column 4. Both bind
      // F12_9Einkuenfte, so either placement shows the same figure; several later pairs that share
      // a model id are placed the same way.
      deductionsPanel.add(getIncomeCantonal(), incomeFederalGrid);
      deductionsPanel.add(getIncomeFederal(), incomeCantonalGrid);
      deductionsPanel.add(lotteryWinningsLabel, lotteryLabelGrid);
      deductionsPanel.add(getTotal21Field(), lotteryFederalGrid);
      deductionsPanel.add(totalIncomeOverallLabel, overallLabelGrid);
      deductionsPanel.add(getOverallTotalFederal(), overallFederalGrid);
      deductionsPanel.add(getIncomeCombined(), overallCantonalGrid);
      deductionsPanel.add(deductionsLabel, deductionsLabelGrid);
      deductionsPanel.add(professionalCostsLabel, professionalLabelGrid);
      deductionsPanel.add(taxpayerLabel, taxpayerLabelGrid);
      deductionsPanel.add(transportLabel, transportLabelGrid);
      deductionsPanel.add(getTransportCantonal(), transportCantonalGrid);
      deductionsPanel.add(getTransportCantonalTotal(), transportFederalGrid);
      deductionsPanel.add(dualIncomeCostsLabel, dualIncomeLabelGrid);
      deductionsPanel.add(getDeduction3CantonalSecondary(), dualIncomeCantonalGrid);
      deductionsPanel.add(getDeduction3CantonalPrimary(), dualIncomeFederalGrid);
      deductionsPanel.add(weeklyReturnCostsLabel, weeklyReturnLabelGrid);
      deductionsPanel.add(getDeduction4aCantonal(), weeklyReturnCantonalGrid);
      deductionsPanel.add(getDeduction4aCantonalTotal(), weeklyReturnFederalGrid);
      // getDeduction4aCantonalTotalField returns the expenses5CantonalTotal field, bound to
      // F41_5spese, which lands in column 4. expenses5Cantonal, bound to F41_5speseBund, takes
      // column 5.
      deductionsPanel.add(getExpenses5Cantonal(), otherProfessionalFederalGrid);
      deductionsPanel.add(getDeduction4aCantonalTotalField(), otherProfessionalCantonalGrid);
      deductionsPanel.add(otherProfessionalCostsLabel, otherProfessionalLabelGrid);
      deductionsPanel.add(trainingCostsLabel, trainingLabelGrid);
      deductionsPanel.add(getDeduction6Cantonal(), trainingFederalGrid);
      deductionsPanel.add(getDeduction6CantonalTotal(), trainingCantonalGrid);
      deductionsPanel.add(sideJobCostsLabel, sideJobLabelGrid);
      deductionsPanel.add(getSideDeductionCantonal(), sideJobCantonalGrid);
      deductionsPanel.add(getSideDeductionFederal(), sideJobFederalGrid);
      deductionsPanel.add(totalProfessionalCostsLabel, totalProfessionalLabelGrid);
      deductionsPanel.add(getDeduction41Cantonal(), totalProfessionalCantonalGrid);
      deductionsPanel.add(getDeduction41Federal(), totalProfessionalFederalGrid);
      deductionsPanel.add(spouseLabel, spouseLabelGrid);
      deductionsPanel.add(spouseTransportLabel, spouseTransportLabelGrid);
      deductionsPanel.add(getTransportFederal(), spouseTransportCantonalGrid);
      deductionsPanel.add(getTransportFederalTotal(), spouseTransportFederalGrid);
      deductionsPanel.add(spouseDualIncomeLabel, spouseDualIncomeLabelGrid);
      deductionsPanel.add(getDeduction3FederalSecondary(), spouseDualIncomeCantonalGrid);
      deductionsPanel.add(getDeduction3FederalPrimary(), spouseDualIncomeFederalGrid);
      deductionsPanel.add(spouseWeeklyLabel, spouseWeeklyLabelGrid);
      deductionsPanel.add(getDeduction4aFederal(), spouseWeeklyCantonalGrid);
      deductionsPanel.add(getDeduction4aFederalTotal(), spouseWeeklyFederalGrid);
      deductionsPanel.add(getExpenses5Federal(), spouseOtherProfessionalFederalGrid);
      deductionsPanel.add(getExpenses5FederalTotal(), spouseOtherProfessionalCantonalGrid);
      deductionsPanel.add(spouseOtherProfessionalLabel, spouseOtherProfessionalLabelGrid);
      deductionsPanel.add(spouseTrainingLabel, spouseTrainingLabelGrid);
      deductionsPanel.add(getDeduction6Federal(), spouseTrainingFederalGrid);
      deductionsPanel.add(getDeduction6FederalTotal(), spouseTrainingCantonalGrid);
      deductionsPanel.add(spouseSideJobLabel, spouseSideJobLabelGrid);
      deductionsPanel.add(getSideDeduction2Federal(), spouseSideJobFederalGrid);
      deductionsPanel.add(getSideDeduction2Cantonal(), spouseSideJobCantonalGrid);
      deductionsPanel.add(totalSpouseProfessionalLabel, totalSpouseProfessionalLabelGrid);
      deductionsPanel.add(getDeduction42Cantonal(), totalSpouseProfessionalCantonalGrid);
      deductionsPanel.add(getDeduction42Federal(), totalSpouseProfessionalFederalGrid);
      deductionsPanel.add(legalContributionsLabel, legalContributionsLabelGrid);
      deductionsPanel.add(getSumCantonal(), legalContributionsFederalGrid);
      deductionsPanel.add(getSumFederal(), legalContributionsCantonalGrid);
      deductionsPanel.add(getPillar3aCantonal(), pillar3aFederalGrid);
      deductionsPanel.add(getPillar3aFederal(), pillar3aCantonalGrid);
      deductionsPanel.add(pillar3aLabel, pillar3aLabelGrid);
      deductionsPanel.add(federalSpouseDeductionLabel, federalSpouseLabelGrid);
      deductionsPanel.add(getDeductionSpousesFederal(), federalSpouseFederalGrid);
      deductionsPanel.add(pillar2AnnuityLabel, pillar2AnnuityLabelGrid);
      deductionsPanel.add(getDeductionsFederalTotal(), pillar2AnnuityFederalGrid);
      deductionsPanel.add(insuranceInterestLabel, insuranceInterestLabelGrid);
      deductionsPanel.add(contributorDeductionLabel, contributorLabelGrid);
      deductionsPanel.add(getForfaitBField(), contributorFederalGrid);
      deductionsPanel.add(getForfaitCField(), contributorCantonalGrid);
      deductionsPanel.add(childCareLabel, childCareLabelGrid);
      deductionsPanel.add(getChildCostsField(), childCareFederalGrid);
      deductionsPanel.add(totalInsuranceLabel, totalInsuranceLabelGrid);
      deductionsPanel.add(getForfaitDeductionFederal(), totalInsuranceFederalGrid);
      deductionsPanel.add(getForfaitTotalField(), totalInsuranceCantonalGrid);
      deductionsPanel.add(substanceLabel, substanceLabelGrid);
      deductionsPanel.add(propertyMaintenanceLabel, propertyMaintenanceLabelGrid);
      deductionsPanel.add(getTotalSumField(), propertyMaintenanceCantonalGrid);
      deductionsPanel.add(getTotalSumFederalField(), propertyMaintenanceFederalGrid);
      deductionsPanel.add(securitiesAdminLabel, securitiesAdminLabelGrid);
      deductionsPanel.add(getSecuritiesCostsFederal(), securitiesAdminFederalGrid);
      deductionsPanel.add(getSecuritiesCostsCantonal(), securitiesAdminCantonalGrid);
      deductionsPanel.add(privateInterestLabel, privateInterestLabelGrid);
      deductionsPanel.add(getSumRateACantonal(), privateInterestFederalGrid);
      deductionsPanel.add(getSumRateAFederal(), privateInterestCantonalGrid);
      deductionsPanel.add(businessInterestLabel, businessInterestLabelGrid);
      deductionsPanel.add(getSumRateBFederal(), businessInterestFederalGrid);
      deductionsPanel.add(getSumRateBCantonal(), businessInterestCantonalGrid);
      deductionsPanel.add(substanceDeductionsLabel, substanceDeductionsLabelGrid);
      deductionsPanel.add(getSubstanceDeductionsCantonal(), substanceDeductionsCantonalGrid);
      deductionsPanel.add(getSubstanceDeductionsFederal(), substanceDeductionsFederalGrid);
      deductionsPanel.add(inheritanceDeductionLabel, inheritanceLabelGrid);
      deductionsPanel.add(getTotalDeductionCantonal(), inheritanceCantonalGrid);
      deductionsPanel.add(getTotalDeductionFederal(), inheritanceFederalGrid);
      deductionsPanel.add(alimonyLabel, alimonyLabelGrid);
      deductionsPanel.add(getAlimonyCantonal(), alimonyCantonalGrid);
      deductionsPanel.add(getAlimonyFederal(), alimonyFederalGrid);
      deductionsPanel.add(otherDeductionsLabel, otherDeductionsLabelGrid);
      deductionsPanel.add(spouseIncomeLabel, spouseIncomeLabelGrid);
      deductionsPanel.add(getDoubleEarnerCantonal(), spouseIncomeCantonalGrid);
      deductionsPanel.add(getDoubleEarnerFederal(), spouseIncomeFederalGrid);
      deductionsPanel.add(receivedAnnuitiesLabel, receivedAnnuitiesLabelGrid);
      deductionsPanel.add(getRentCantonal(), receivedAnnuitiesFederalGrid);
      deductionsPanel.add(getRentFederal(), receivedAnnuitiesCantonalGrid);
      deductionsPanel.add(thirdPartyCareLabel, thirdPartyCareLabelGrid);
      deductionsPanel.add(getThirdPartyCareField(), thirdPartyCareFederalGrid);
      deductionsPanel.add(totalOtherDeductionsLabel, totalOtherDeductionsLabelGrid);
      deductionsPanel.add(getOtherDeductionsCantonal(), totalOtherDeductionsCantonalGrid);
      deductionsPanel.add(getOtherDeductionsFederal(), totalOtherDeductionsFederalGrid);
      // This call is what assigns the totalDeductionsLabel field, which beforeBinding later reads
      // directly.
      deductionsPanel.add(getTotalDeductionsLabel(), totalDeductionsLabelGrid);
      deductionsPanel.add(getTotalDeductionsFederal(), totalDeductionsFederalGrid);
      deductionsPanel.add(getTotalDeductionsCantonal(), totalDeductionsCantonalGrid);
      deductionsPanel.add(intermediateNetIncomeLabel, intermediateNetIncomeLabelGrid);
      deductionsPanel.add(getIntermediateNetIncomeCantonal(), intermediateNetIncomeCantonalGrid);
      deductionsPanel.add(getIntermediateNetIncomeFederal(), intermediateNetIncomeFederalGrid);
      deductionsPanel.add(supplementaryDeductionsLabel, supplementaryDeductionsLabelGrid);
      deductionsPanel.add(icLabel, icLabelGrid);
      deductionsPanel.add(ifdLabel, ifdLabelGrid);
      deductionsPanel.add(illnessCostsLabel, illnessCostsLabelGrid);
      // Rows 46 and 47 put their values into grid columns 1 and 2, under the IC and IFD labels of
      // row 45.
      deductionsPanel.add(getTotalExpensesCantonal(), illnessCostsCantonalGrid);
      deductionsPanel.add(getTotalExpensesFederal(), illnessCostsFederalGrid);
      deductionsPanel.add(deductibleLabel, deductibleLabelGrid);
      deductionsPanel.add(getDeductibleCantonal(), deductibleCantonalGrid);
      deductionsPanel.add(getDeductibleFederal(), deductibleFederalGrid);
      deductionsPanel.add(illnessDeductionLabel, illnessDeductionLabelGrid);
      deductionsPanel.add(getDeduction211Cantonal(), illnessDeductionCantonalGrid);
      deductionsPanel.add(getDeduction211Federal(), illnessDeductionFederalGrid);
      deductionsPanel.add(disabilityCostsLabel, disabilityCostsLabelGrid);
      // F6Z1_GrandTotal is bound in both disability cells, so swapping these two placements would
      // not change the figures shown.
      deductionsPanel.add(getGrandTotalCantonal(), disabilityCostsFederalGrid);
      deductionsPanel.add(getGrandTotalFederal(), disabilityCostsCantonalGrid);
      deductionsPanel.add(charityLabel, charityLabelGrid);
      deductionsPanel.add(getDeduction212Federal(), charityFederalGrid);
      deductionsPanel.add(getDeduction212Cantonal(), charityCantonalGrid);
      deductionsPanel.add(totalSupplementaryLabel, totalSupplementaryLabelGrid);
      deductionsPanel.add(getSupplementaryDeductionCantonal(), totalSupplementaryCantonalGrid);
      deductionsPanel.add(getSupplementaryDeductionFederal(), totalSupplementaryFederalGrid);
      deductionsPanel.add(socialDeductionsLabel, socialDeductionsLabelGrid);
      deductionsPanel.add(childDeductionLabel, childDeductionLabelGrid);
      deductionsPanel.add(getDeduction221Federal(), childDeductionFederalGrid);
      deductionsPanel.add(getDeduction221Cantonal(), childDeductionCantonalGrid);
      deductionsPanel.add(studyChildDeductionLabel, studyChildLabelGrid);
      deductionsPanel.add(getDeduction222Cantonal(), studyChildCantonalGrid);
      deductionsPanel.add(dependentDeductionLabel, dependentLabelGrid);
      deductionsPanel.add(getDeduction223Federal(), dependentFederalGrid);
      deductionsPanel.add(getDeduction223Cantonal(), dependentCantonalGrid);
      deductionsPanel.add(totalSocialDeductionsLabel, totalSocialLabelGrid);
      deductionsPanel.add(getSocialDeductionsCantonal(), totalSocialCantonalGrid);
      deductionsPanel.add(getSocialDeductionsFederal(), totalSocialFederalGrid);
      deductionsPanel.add(exemptQuotaLabel, exemptQuotaLabelGrid);
      deductionsPanel.add(getPensionSharesField(), exemptQuotaCantonalGrid);
      deductionsPanel.add(taxableIncomeLabel, taxableIncomeLabelGrid);
      deductionsPanel.add(getTaxableIncomeFederal(), taxableIncomeFederalGrid);
      deductionsPanel.add(getTaxableIncomeCantonal(), taxableIncomeCantonalGrid);
    }
    return deductionsPanel;
  }

  /**
   * Column 5 value of row 26, bound to F61_ForfaitB. It is eight columns wide, so it keeps a fixed
   * width in its cell, whose constraints set no fill.
   */
  private IFIntegerField getForfaitBField() {
    if (forfaitBField == null) {
      forfaitBField = new IFIntegerField();
      forfaitBField.setEditable(false);
      forfaitBField.setUpdateMode(1);
      forfaitBField.setColumns(8);
      forfaitBField.setModelId("F61_ForfaitB");
    }
    return forfaitBField;
  }

  /**
   * Field bound to F61_ForfaitC, requested by the row 26 grid cell and by both header
   * placeholders. The grid asks for it first, because getContentPanel adds the scroll pane before
   * it builds the header.
   */
  private IFIntegerField getForfaitCField() {
    if (forfaitCField == null) {
      forfaitCField = new IFIntegerField();
      forfaitCField.setEditable(false);
      forfaitCField.setColumns(8);
      forfaitCField.setUpdateMode(1);
      forfaitCField.setModelId("F61_ForfaitC");
    }
    return forfaitCField;
  }

  /**
   * Pillar 3a value, placed in column 5 of row 22. It and getPillar3aFederal both bind
   * F13_12Saeule3a, and neither sets a column count, so the horizontal fill of row 22 decides
   * their width.
   */
  private IFIntegerField getPillar3aCantonal() {
    if (pillar3aCantonal == null) {
      pillar3aCantonal = new IFIntegerField();
      pillar3aCantonal.setEditable(false);
      pillar3aCantonal.setUpdateMode(1);
      pillar3aCantonal.setModelId("F13_12Saeule3a");
    }
    return pillar3aCantonal;
  }

  /**
   * Pillar 3a value in column 4 of row 22. It shares its model id with getPillar3aCantonal, so the
   * IC and IFD columns show the same figure on this row.
   */
  private IFIntegerField getPillar3aFederal() {
    if (pillar3aFederal == null) {
      pillar3aFederal = new IFIntegerField();
      pillar3aFederal.setEditable(false);
      pillar3aFederal.setUpdateMode(1);
      pillar3aFederal.setModelId("F13_12Saeule3a");
    }
    return pillar3aFederal;
  }

  /**
   * Statutory contributions total in column 5 of row 21, bound to F13_11Summe with update mode 4,
   * the value that MODE_FOCUS_LOST names.
   */
  private IFIntegerField getSumCantonal() {
    if (sumCantonal == null) {
      sumCantonal = new IFIntegerField();
      sumCantonal.setEditable(false);
      sumCantonal.setUpdateMode(4);
      sumCantonal.setModelId("F13_11Summe");
    }
    return sumCantonal;
  }

  /**
   * Column 4 counterpart of getSumCantonal, with the same model id and mode. beforeBinding
   * restyles both fields even though it leaves their row label alone.
   */
  private IFIntegerField getSumFederal() {
    if (sumFederal == null) {
      sumFederal = new IFIntegerField();
      sumFederal.setEditable(false);
      sumFederal.setUpdateMode(4);
      sumFederal.setModelId("F13_11Summe");
    }
    return sumFederal;
  }

  /**
   * Taxpayer transport costs in column 4 of row 6. This field and getTransportCantonalTotal both
   * bind F41_speseTrasporto, so the row repeats one figure in both columns.
   */
  private IFIntegerField getTransportCantonal() {
    if (transportCantonal == null) {
      transportCantonal = new IFIntegerField();
      transportCantonal.setEditable(false);
      transportCantonal.setUpdateMode(MODE_FOCUS_LOST);
      transportCantonal.setColumns(8);
      transportCantonal.setModelId("F41_speseTrasporto");
    }
    return transportCantonal;
  }

  /**
   * Column 5 cell of row 6, configured exactly like getTransportCantonal; only its grid position
   * differs.
   */
  private IFIntegerField getTransportCantonalTotal() {
    if (transportCantonalTotal == null) {
      transportCantonalTotal = new IFIntegerField();
      transportCantonalTotal.setEditable(false);
      transportCantonalTotal.setUpdateMode(MODE_FOCUS_LOST);
      transportCantonalTotal.setColumns(8);
      transportCantonalTotal.setModelId("F41_speseTrasporto");
    }
    return transportCantonalTotal;
  }

  /**
   * Spouse transport costs in column 4 of row 14, bound to F42_speseTrasporto, the model id used
   * by the spouse block for this cost.
   */
  private IFIntegerField getTransportFederal() {
    if (transportFederal == null) {
      transportFederal = new IFIntegerField();
      transportFederal.setEditable(false);
      transportFederal.setUpdateMode(MODE_FOCUS_LOST);
      transportFederal.setColumns(8);
      transportFederal.setModelId("F42_speseTrasporto");
    }
    return transportFederal;
  }

  /**
   * Column 5 cell of row 14, sharing F42_speseTrasporto and every other setting with
   * getTransportFederal.
   */
  private IFIntegerField getTransportFederalTotal() {
    if (transportFederalTotal == null) {
      transportFederalTotal = new IFIntegerField();
      transportFederalTotal.setEditable(false);
      transportFederalTotal.setUpdateMode(MODE_FOCUS_LOST);
      transportFederalTotal.setColumns(8);
      transportFederalTotal.setModelId("F42_speseTrasporto");
    }
    return transportFederalTotal;
  }

  /**
   * Weekly return costs in column 4 of row 8, bound to F41_4Abzug and given MODE_FOCUS_LOST like
   * the transport fields.
   */
  private IFIntegerField getDeduction4aCantonal() {
    if (deduction4aCantonal == null) {
      deduction4aCantonal = new IFIntegerField();
      deduction4aCantonal.setEditable(false);
      deduction4aCantonal.setUpdateMode(MODE_FOCUS_LOST);
      deduction4aCantonal.setColumns(8);
      deduction4aCantonal.setModelId("F41_4Abzug");
    }
    return deduction4aCantonal;
  }

  /**
   * Column 5 twin of getDeduction4aCantonal on row 8, with the same model id and mode.
   */
  private IFIntegerField getDeduction4aCantonalTotal() {
    if (deduction4aCantonalTotal == null) {
      deduction4aCantonalTotal = new IFIntegerField();
      deduction4aCantonalTotal.setEditable(false);
      deduction4aCantonalTotal.setUpdateMode(MODE_FOCUS_LOST);
      deduction4aCantonalTotal.setColumns(8);
      deduction4aCantonalTotal.setModelId("F41_4Abzug");
    }
    return deduction4aCantonalTotal;
  }

  /**
   * Spouse weekly return costs in column 4 of row 16, bound to F42_4Abzug with MODE_FOCUS_LOST.
   */
  private IFIntegerField getDeduction4aFederal() {
    if (deduction4aFederal == null) {
      deduction4aFederal = new IFIntegerField();
      deduction4aFederal.setEditable(false);
      deduction4aFederal.setUpdateMode(MODE_FOCUS_LOST);
      deduction4aFederal.setColumns(8);
      deduction4aFederal.setModelId("F42_4Abzug");
    }
    return deduction4aFederal;
  }

  /**
   * Column 5 twin of getDeduction4aFederal on row 16, with the same F42_4Abzug id.
   */
  private IFIntegerField getDeduction4aFederalTotal() {
    if (deduction4aFederalTotal == null) {
      deduction4aFederalTotal = new IFIntegerField();
      deduction4aFederalTotal.setEditable(false);
      deduction4aFederalTotal.setUpdateMode(MODE_FOCUS_LOST);
      deduction4aFederalTotal.setColumns(8);
      deduction4aFederalTotal.setModelId("F42_4Abzug");
    }
    return deduction4aFederalTotal;
  }

  /**
   * Taxpayer training costs, shown in column 5 of row 10, bound to F41_6Abzug with update mode 1.
   */
  private IFIntegerField getDeduction6Cantonal() {
    if (deduction6Cantonal == null) {
      deduction6Cantonal = new IFIntegerField();
      deduction6Cantonal.setEditable(false);
      deduction6Cantonal.setUpdateMode(1);
      deduction6Cantonal.setColumns(8);
      deduction6Cantonal.setModelId("F41_6Abzug");
    }
    return deduction6Cantonal;
  }

  /**
   * Column 4 cell of row 10, bound to the same F41_6Abzug as getDeduction6Cantonal, so both
   * columns of the row agree.
   */
  private IFIntegerField getDeduction6CantonalTotal() {
    if (deduction6CantonalTotal == null) {
      deduction6CantonalTotal = new IFIntegerField();
      deduction6CantonalTotal.setEditable(false);
      deduction6CantonalTotal.setUpdateMode(1);
      deduction6CantonalTotal.setColumns(8);
      deduction6CantonalTotal.setModelId("F41_6Abzug");
    }
    return deduction6CantonalTotal;
  }

  /**
   * Spouse training costs in column 5 of row 18, bound to F42_6Abzug.
   */
  private IFIntegerField getDeduction6Federal() {
    if (deduction6Federal == null) {
      deduction6Federal = new IFIntegerField();
      deduction6Federal.setEditable(false);
      deduction6Federal.setUpdateMode(1);
      deduction6Federal.setColumns(8);
      deduction6Federal.setModelId("F42_6Abzug");
    }
    return deduction6Federal;
  }

  /**
   * Column 4 cell of row 18, with the same F42_6Abzug id as getDeduction6Federal.
   */
  private IFIntegerField getDeduction6FederalTotal() {
    if (deduction6FederalTotal == null) {
      deduction6FederalTotal = new IFIntegerField();
      deduction6FederalTotal.setEditable(false);
      deduction6FederalTotal.setUpdateMode(1);
      deduction6FederalTotal.setColumns(8);
      deduction6FederalTotal.setModelId("F42_6Abzug");
    }
    return deduction6FederalTotal;
  }

  /**
   * Spouse other professional costs in column 5 of row 17, bound to F42_5speseBund. Its column 4
   * partner reads a different id, F42_5spese.
   */
  private IFIntegerField getExpenses5Federal() {
    if (expenses5Federal == null) {
      expenses5Federal = new IFIntegerField();
      expenses5Federal.setEditable(false);
      expenses5Federal.setUpdateMode(1);
      expenses5Federal.setColumns(8);
      expenses5Federal.setModelId("F42_5speseBund");
    }
    return expenses5Federal;
  }

  /**
   * Column 4 cell of row 17, bound to F42_5spese, paired with F42_5speseBund in column 5.
   */
  private IFIntegerField getExpenses5FederalTotal() {
    if (expenses5FederalTotal == null) {
      expenses5FederalTotal = new IFIntegerField();
      expenses5FederalTotal.setEditable(false);
      expenses5FederalTotal.setUpdateMode(1);
      expenses5FederalTotal.setColumns(8);
      expenses5FederalTotal.setModelId("F42_5spese");
    }
    return expenses5FederalTotal;
  }

  /**
   * Taxpayer other professional costs in column 5 of row 9, bound to F41_5speseBund.
   */
  private IFIntegerField getExpenses5Cantonal() {
    if (expenses5Cantonal == null) {
      expenses5Cantonal = new IFIntegerField();
      expenses5Cantonal.setEditable(false);
      expenses5Cantonal.setUpdateMode(1);
      expenses5Cantonal.setColumns(8);
      expenses5Cantonal.setModelId("F41_5speseBund");
    }
    return expenses5Cantonal;
  }

  /**
   * Creates and returns the expenses5CantonalTotal field, bound to F41_5spese and shown in column
   * 4 of row 9. The weekly-return fields of row 8 come from getDeduction4aCantonal and
   * getDeduction4aCantonalTotal instead.
   */
  private IFIntegerField getDeduction4aCantonalTotalField() {
    if (expenses5CantonalTotal == null) {
      expenses5CantonalTotal = new IFIntegerField();
      expenses5CantonalTotal.setEditable(false);
      expenses5CantonalTotal.setUpdateMode(1);
      expenses5CantonalTotal.setColumns(8);
      expenses5CantonalTotal.setModelId("F41_5spese");
    }
    return expenses5CantonalTotal;
  }

  /**
   * Taxpayer professional-costs total in column 5 of row 12, bound to F41_AbzugBund with mode 1.
   * With no column count set, its width comes from the horizontal fill of the row.
   */
  private IFIntegerField getDeduction41Federal() {
    if (deduction41Federal == null) {
      deduction41Federal = new IFIntegerField();
      deduction41Federal.setEditable(false);
      deduction41Federal.setUpdateMode(1);
      deduction41Federal.setModelId("F41_AbzugBund");
    }
    return deduction41Federal;
  }

  /**
   * Spouse professional-costs total in column 4 of row 20, bound to F42_Abzug with mode 1, sized
   * by the fill of its cell.
   */
  private IFIntegerField getDeduction42Cantonal() {
    if (deduction42Cantonal == null) {
      deduction42Cantonal = new IFIntegerField();
      deduction42Cantonal.setEditable(false);
      deduction42Cantonal.setUpdateMode(1);
      deduction42Cantonal.setModelId("F42_Abzug");
    }
    return deduction42Cantonal;
  }

  /**
   * Side job costs in column 4 of row 11, bound to F41_NebenAbzug with mode 4, while its federal
   * partner uses mode 1.
   */
  private IFIntegerField getSideDeductionCantonal() {
    if (sideDeductionCantonal == null) {
      sideDeductionCantonal = new IFIntegerField();
      sideDeductionCantonal.setEditable(false);
      sideDeductionCantonal.setUpdateMode(4);
      sideDeductionCantonal.setColumns(8);
      sideDeductionCantonal.setModelId("F41_NebenAbzug");
    }
    return sideDeductionCantonal;
  }

  /**
   * Side job costs in column 5 of row 11, bound to F41_NebenAbzugBund. Its cell sets no fill, so
   * the 8-column width applies.
   */
  private IFIntegerField getSideDeductionFederal() {
    if (sideDeductionFederal == null) {
      sideDeductionFederal = new IFIntegerField();
      sideDeductionFederal.setEditable(false);
      sideDeductionFederal.setUpdateMode(1);
      sideDeductionFederal.setColumns(8);
      sideDeductionFederal.setModelId("F41_NebenAbzugBund");
    }
    return sideDeductionFederal;
  }

  /**
   * Amount per child or dependent person, the only value of row 27, in column 5, bound to
   * F61_OnerifigliF.
   */
  private IFIntegerField getChildCostsField() {
    if (childCostsField == null) {
      childCostsField = new IFIntegerField();
      childCostsField.setEditable(false);
      childCostsField.setModelId("F61_OnerifigliF");
      childCostsField.setUpdateMode(1);
      childCostsField.setColumns(8);
    }
    return childCostsField;
  }

  /**
   * Property running and maintenance costs in column 4 of row 30, bound to F72_TotSumme.
   */
  private IFIntegerField getTotalSumField() {
    if (totalSumField == null) {
      totalSumField = new IFIntegerField();
      totalSumField.setEditable(false);
      totalSumField.setModelId("F72_TotSumme");
      totalSumField.setUpdateMode(1);
      totalSumField.setColumns(8);
    }
    return totalSumField;
  }

  /**
   * Property costs in column 5 of row 30, bound to F72_TotSummeBund, a separate model value from
   * its column 4 partner.
   */
  private IFIntegerField getTotalSumFederalField() {
    if (totalSumFederalField == null) {
      totalSumFederalField = new IFIntegerField();
      totalSumFederalField.setEditable(false);
      totalSumFederalField.setModelId("F72_TotSummeBund");
      totalSumFederalField.setUpdateMode(1);
      totalSumFederalField.setColumns(8);
    }
    return totalSumFederalField;
  }

  /**
   * Securities administration costs in column 4 of row 31, bound to F13_142Wertschriftenspesen
   * with mode 4.
   */
  private IFIntegerField getSecuritiesCostsCantonal() {
    if (securitiesCostsCantonal == null) {
      securitiesCostsCantonal = new IFIntegerField();
      securitiesCostsCantonal.setEditable(false);
      securitiesCostsCantonal.setModelId("F13_142Wertschriftenspesen");
      securitiesCostsCantonal.setUpdateMode(4);
      securitiesCostsCantonal.setColumns(8);
    }
    return securitiesCostsCantonal;
  }

  /**
   * Column 5 cell of row 31, with the same model id and mode as getSecuritiesCostsCantonal.
   */
  private IFIntegerField getSecuritiesCostsFederal() {
    if (securitiesCostsFederal == null) {
      securitiesCostsFederal = new IFIntegerField();
      securitiesCostsFederal.setEditable(false);
      securitiesCostsFederal.setModelId("F13_142Wertschriftenspesen");
      securitiesCostsFederal.setUpdateMode(4);
      securitiesCostsFederal.setColumns(8);
    }
    return securitiesCostsFederal;
  }

  /**
   * Private debt interest, placed in column 5 of row 32, bound to F51_ASummeZinssatz.
   */
  private IFIntegerField getSumRateACantonal() {
    if (sumRateACantonal == null) {
      sumRateACantonal = new IFIntegerField();
      sumRateACantonal.setEditable(false);
      sumRateACantonal.setUpdateMode(1);
      sumRateACantonal.setColumns(8);
      sumRateACantonal.setModelId("F51_ASummeZinssatz");
    }
    return sumRateACantonal;
  }

  /**
   * Column 4 cell of row 32, bound to the same F51_ASummeZinssatz as getSumRateACantonal.
   */
  private IFIntegerField getSumRateAFederal() {
    if (sumRateAFederal == null) {
      sumRateAFederal = new IFIntegerField();
      sumRateAFederal.setEditable(false);
      sumRateAFederal.setModelId("F51_ASummeZinssatz");
      sumRateAFederal.setUpdateMode(1);
      sumRateAFederal.setColumns(8);
    }
    return sumRateAFederal;
  }

  /**
   * Business debt interest in column 4 of row 33, bound to F51_BSummeZinssatz.
   */
  private IFIntegerField getSumRateBCantonal() {
    if (sumRateBCantonal == null) {
      sumRateBCantonal = new IFIntegerField();
      sumRateBCantonal.setEditable(false);
      sumRateBCantonal.setUpdateMode(1);
      sumRateBCantonal.setColumns(8);
      sumRateBCantonal.setModelId("F51_BSummeZinssatz");
    }
    return sumRateBCantonal;
  }

  /**
   * Column 5 cell of row 33, with the same F51_BSummeZinssatz id.
   */
  private IFIntegerField getSumRateBFederal() {
    if (sumRateBFederal == null) {
      sumRateBFederal = new IFIntegerField();
      sumRateBFederal.setEditable(false);
      sumRateBFederal.setModelId("F51_BSummeZinssatz");
      sumRateBFederal.setUpdateMode(1);
      sumRateBFederal.setColumns(8);
    }
    return sumRateBFederal;
  }

  /**
   * Alimony and annuities paid, column 4 of row 36. It shares F13_15AlimentiTotale with
   * getAlimonyFederal and, having no column count, is sized by the fill of the row.
   */
  private IFIntegerField getAlimonyCantonal() {
    if (alimonyCantonal == null) {
      alimonyCantonal = new IFIntegerField();
      alimonyCantonal.setEditable(false);
      alimonyCantonal.setUpdateMode(1);
      alimonyCantonal.setModelId("F13_15AlimentiTotale");
    }
    return alimonyCantonal;
  }

  /**
   * Column 5 cell of row 36, one of the fields beforeBinding restyles with the default font.
   */
  private IFIntegerField getAlimonyFederal() {
    if (alimonyFederal == null) {
      alimonyFederal = new IFIntegerField();
      alimonyFederal.setEditable(false);
      alimonyFederal.setUpdateMode(1);
      alimonyFederal.setModelId("F13_15AlimentiTotale");
    }
    return alimonyFederal;
  }

  /**
   * Spouses' earned-income deduction in column 5 of row 38, bound to F13_161DoppelverdienerBund.
   */
  private IFIntegerField getDoubleEarnerFederal() {
    if (doubleEarnerFederal == null) {
      doubleEarnerFederal = new IFIntegerField();
      doubleEarnerFederal.setEditable(false);
      doubleEarnerFederal.setUpdateMode(1);
      doubleEarnerFederal.setColumns(8);
      doubleEarnerFederal.setModelId("F13_161DoppelverdienerBund");
    }
    return doubleEarnerFederal;
  }

  /**
   * Column 4 cell of row 38, bound to F13_161Doppelverdiener.
   */
  private IFIntegerField getDoubleEarnerCantonal() {
    if (doubleEarnerCantonal == null) {
      doubleEarnerCantonal = new IFIntegerField();
      doubleEarnerCantonal.setEditable(false);
      doubleEarnerCantonal.setUpdateMode(1);
      doubleEarnerCantonal.setColumns(8);
      doubleEarnerCantonal.setModelId("F13_161Doppelverdiener");
    }
    return doubleEarnerCantonal;
  }

  /**
   * Annuities-received deduction, placed in column 5 of row 39, bound to F13_162Rente with update
   * mode 6. None of the named MODE constants holds that value.
   */
  private IFIntegerField getRentCantonal() {
    if (rentCantonal == null) {
      rentCantonal = new IFIntegerField();
      rentCantonal.setEditable(false);
      rentCantonal.setUpdateMode(6);
      rentCantonal.setColumns(8);
      rentCantonal.setModelId("F13_162Rente");
    }
    return rentCantonal;
  }

  /**
   * Column 4 cell of row 39, with the same F13_162Rente id and mode 6.
   */
  private IFIntegerField getRentFederal() {
    if (rentFederal == null) {
      rentFederal = new IFIntegerField();
      rentFederal.setEditable(false);
      rentFederal.setUpdateMode(6);
      rentFederal.setColumns(8);
      rentFederal.setModelId("F13_162Rente");
    }
    return rentFederal;
  }

  /**
   * Third-party care, the only value of row 40, in column 5, bound to F13_163Fremdbetreuung with
   * mode 6.
   */
  private IFIntegerField getThirdPartyCareField() {
    if (thirdPartyCareField == null) {
      thirdPartyCareField = new IFIntegerField();
      thirdPartyCareField.setEditable(false);
      thirdPartyCareField.setUpdateMode(6);
      thirdPartyCareField.setColumns(8);
      thirdPartyCareField.setModelId("F13_163Fremdbetreuung");
    }
    return thirdPartyCareField;
  }

  /**
   * Illness and accident deduction in column 5 of row 48, bound to F13_211AbzugBund.
   */
  private IFIntegerField getDeduction211Federal() {
    if (deduction211Federal == null) {
      deduction211Federal = new IFIntegerField();
      deduction211Federal.setEditable(false);
      deduction211Federal.setUpdateMode(1);
      deduction211Federal.setColumns(8);
      deduction211Federal.setModelId("F13_211AbzugBund");
    }
    return deduction211Federal;
  }

  /**
   * Column 4 cell of row 48, bound to F13_211Abzug.
   */
  private IFIntegerField getDeduction211Cantonal() {
    if (deduction211Cantonal == null) {
      deduction211Cantonal = new IFIntegerField();
      deduction211Cantonal.setEditable(false);
      deduction211Cantonal.setUpdateMode(1);
      deduction211Cantonal.setColumns(8);
      deduction211Cantonal.setModelId("F13_211Abzug");
    }
    return deduction211Cantonal;
  }

  /**
   * Donations deduction in column 5 of row 50, bound to F13_212AbzugBund.
   */
  private IFIntegerField getDeduction212Federal() {
    if (deduction212Federal == null) {
      deduction212Federal = new IFIntegerField();
      deduction212Federal.setEditable(false);
      deduction212Federal.setUpdateMode(1);
      deduction212Federal.setColumns(8);
      deduction212Federal.setModelId("F13_212AbzugBund");
    }
    return deduction212Federal;
  }

  /**
   * Column 4 cell of row 50, bound to F13_212Abzug.
   */
  private IFIntegerField getDeduction212Cantonal() {
    if (deduction212Cantonal == null) {
      deduction212Cantonal = new IFIntegerField();
      deduction212Cantonal.setEditable(false);
      deduction212Cantonal.setUpdateMode(1);
      deduction212Cantonal.setColumns(8);
      deduction212Cantonal.setModelId("F13_212Abzug");
    }
    return deduction212Cantonal;
  }

  /**
   * Per-child deduction in column 5 of row 53, bound to F13_221AbzugBund.
   */
  private IFIntegerField getDeduction221Federal() {
    if (deduction221Federal == null) {
      deduction221Federal = new IFIntegerField();
      deduction221Federal.setEditable(false);
      deduction221Federal.setUpdateMode(1);
      deduction221Federal.setColumns(8);
      deduction221Federal.setModelId("F13_221AbzugBund");
    }
    return deduction221Federal;
  }

  /**
   * Column 4 cell of row 53, bound to F13_221Abzug.
   */
  private IFIntegerField getDeduction221Cantonal() {
    if (deduction221Cantonal == null) {
      deduction221Cantonal = new IFIntegerField();
      deduction221Cantonal.setEditable(false);
      deduction221Cantonal.setUpdateMode(1);
      deduction221Cantonal.setColumns(8);
      deduction221Cantonal.setModelId("F13_221Abzug");
    }
    return deduction221Cantonal;
  }

  /**
   * Deduction for a child in education, the only value of row 54, in column 4, bound to
   * F13_222Abzug.
   */
  private IFIntegerField getDeduction222Cantonal() {
    if (deduction222Cantonal == null) {
      deduction222Cantonal = new IFIntegerField();
      deduction222Cantonal.setEditable(false);
      deduction222Cantonal.setUpdateMode(1);
      deduction222Cantonal.setColumns(8);
      deduction222Cantonal.setModelId("F13_222Abzug");
    }
    return deduction222Cantonal;
  }

  /**
   * Dependent-person deduction in column 5 of row 55, bound to F13_223AbzugBund.
   */
  private IFIntegerField getDeduction223Federal() {
    if (deduction223Federal == null) {
      deduction223Federal = new IFIntegerField();
      deduction223Federal.setEditable(false);
      deduction223Federal.setUpdateMode(1);
      deduction223Federal.setColumns(8);
      deduction223Federal.setModelId("F13_223AbzugBund");
    }
    return deduction223Federal;
  }

  /**
   * Column 4 cell of row 55, bound to F13_223Abzug.
   */
  private IFIntegerField getDeduction223Cantonal() {
    if (deduction223Cantonal == null) {
      deduction223Cantonal = new IFIntegerField();
      deduction223Cantonal.setEditable(false);
      deduction223Cantonal.setUpdateMode(1);
      deduction223Cantonal.setColumns(8);
      deduction223Cantonal.setModelId("F13_223Abzug");
    }
    return deduction223Cantonal;
  }

  /**
   * AVS-AI exempt share, the only value of row 57, in column 4, bound to F13_24QuoteAhvIv.
   * beforeBinding restyles the label of this row but not this field.
   */
  private IFIntegerField getPensionSharesField() {
    if (pensionSharesField == null) {
      pensionSharesField = new IFIntegerField();
      pensionSharesField.setEditable(false);
      pensionSharesField.setUpdateMode(1);
      pensionSharesField.setColumns(8);
      pensionSharesField.setModelId("F13_24QuoteAhvIv");
    }
    return pensionSharesField;
  }

  /**
   * Total income, shown in column 5 of row 0, bound to F12_9Einkuenfte.
   */
  private IFIntegerField getIncomeCantonal() {
    if (incomeCantonal == null) {
      incomeCantonal = new IFIntegerField();
      incomeCantonal.setEditable(false);
      incomeCantonal.setUpdateMode(1);
      incomeCantonal.setModelId("F12_9Einkuenfte");
    }
    return incomeCantonal;
  }

  /**
   * Total income in column 4 of row 0, with the same F12_9Einkuenfte id as getIncomeCantonal.
   */
  private IFIntegerField getIncomeFederal() {
    if (incomeFederal == null) {
      incomeFederal = new IFIntegerField();
      incomeFederal.setEditable(false);
      incomeFederal.setUpdateMode(1);
      incomeFederal.setModelId("F12_9Einkuenfte");
    }
    return incomeFederal;
  }

  /**
   * Overall federal total income in column 5 of row 2, bound to F13_TotaleComplessivoBund.
   */
  private IFIntegerField getOverallTotalFederal() {
    if (overallTotalFederal == null) {
      overallTotalFederal = new IFIntegerField();
      overallTotalFederal.setEditable(false);
      overallTotalFederal.setUpdateMode(1);
      overallTotalFederal.setModelId("F13_TotaleComplessivoBund");
    }
    return overallTotalFederal;
  }

  /**
   * Cantonal cell of row 2. It binds F12_9Einkuenfte, the id already shown twice in row 0, so all
   * three cells display one figure.
   */
  private IFIntegerField getIncomeCombined() {
    if (incomeCombined == null) {
      incomeCombined = new IFIntegerField();
      incomeCombined.setEditable(false);
      incomeCombined.setUpdateMode(1);
      incomeCombined.setModelId("F12_9Einkuenfte");
    }
    return incomeCombined;
  }

  /**
   * Federal taxable income in column 5 of row 58, bound to C1_EINKOMMENB.
   */
  private IFIntegerField getTaxableIncomeFederal() {
    if (taxableIncomeFederal == null) {
      taxableIncomeFederal = new IFIntegerField();
      taxableIncomeFederal.setEditable(false);
      taxableIncomeFederal.setUpdateMode(1);
      taxableIncomeFederal.setModelId("C1_EINKOMMENB");
    }
    return taxableIncomeFederal;
  }

  /**
   * Cantonal taxable income in column 4 of row 58, bound to C1_EinkommenKText.
   */
  private IFIntegerField getTaxableIncomeCantonal() {
    if (taxableIncomeCantonal == null) {
      taxableIncomeCantonal = new IFIntegerField();
      taxableIncomeCantonal.setEditable(false);
      taxableIncomeCantonal.setUpdateMode(1);
      taxableIncomeCantonal.setModelId("C1_EinkommenKText");
    }
    return taxableIncomeCantonal;
  }

  /**
   * Label of row 42, built lazily unlike the other labels. beforeBinding reads the
   * totalDeductionsLabel field directly, so it relies on the grid having already called this
   * getter.
   */
  private JLabel getTotalDeductionsLabel() {
    if (totalDeductionsLabel == null) {
      totalDeductionsLabel = new JLabel();
      totalDeductionsLabel.setText("Totale delle deduzioni");
    }
    return totalDeductionsLabel;
  }

  /**
   * Total deductions in column 5 of row 42, bound to F13_TotaleDelleDeduzioniBund with mode 6.
   */
  private IFIntegerField getTotalDeductionsFederal() {
    if (totalDeductionsFederal == null) {
      totalDeductionsFederal = new IFIntegerField();
      totalDeductionsFederal.setEditable(false);
      totalDeductionsFederal.setModelId("F13_TotaleDelleDeduzioniBund");
      totalDeductionsFederal.setUpdateMode(6);
    }
    return totalDeductionsFederal;
  }

  /**
   * Column 4 cell of row 42, bound to F13_TotaleDelleDeduzioni, also with mode 6.
   */
  private IFIntegerField getTotalDeductionsCantonal() {
    if (totalDeductionsCantonal == null) {
      totalDeductionsCantonal = new IFIntegerField();
      totalDeductionsCantonal.setEditable(false);
      totalDeductionsCantonal.setModelId("F13_TotaleDelleDeduzioni");
      totalDeductionsCantonal.setUpdateMode(6);
    }
    return totalDeductionsCantonal;
  }

  /**
   * Spouse side job costs in column 5 of row 19, bound to F42_NebenAbzugBund with mode 4.
   */
  private IFIntegerField getSideDeduction2Federal() {
    if (sideDeduction2Federal == null) {
      sideDeduction2Federal = new IFIntegerField();
      sideDeduction2Federal.setEditable(false);
      sideDeduction2Federal.setModelId("F42_NebenAbzugBund");
      sideDeduction2Federal.setUpdateMode(4);
      sideDeduction2Federal.setColumns(8);
    }
    return sideDeduction2Federal;
  }

  /**
   * Column 4 cell of row 19, bound to F42_NebenAbzug with mode 4.
   */
  private IFIntegerField getSideDeduction2Cantonal() {
    if (sideDeduction2Cantonal == null) {
      sideDeduction2Cantonal = new IFIntegerField();
      sideDeduction2Cantonal.setEditable(false);
      sideDeduction2Cantonal.setModelId("F42_NebenAbzug");
      sideDeduction2Cantonal.setUpdateMode(4);
      sideDeduction2Cantonal.setColumns(8);
    }
    return sideDeduction2Cantonal;
  }

  /**
   * Federal deduction for couples, the only value of row 23, in column 5, bound to
   * F13_17AbzugConiugatiBund with mode 4.
   */
  private IFIntegerField getDeductionSpousesFederal() {
    if (deductionSpousesFederal == null) {
      deductionSpousesFederal = new IFIntegerField();
      deductionSpousesFederal.setEditable(false);
      deductionSpousesFederal.setModelId("F13_17AbzugConiugatiBund");
      deductionSpousesFederal.setUpdateMode(4);
    }
    return deductionSpousesFederal;
  }

  /**
   * Lottery winnings, the only value of row 1, in column 5, bound to F21_7Tot with mode 1.
   */
  private IFIntegerField getTotal21Field() {
    if (total21Field == null) {
      total21Field = new IFIntegerField();
      total21Field.setColumns(8);
      total21Field.setModelId("F21_7Tot");
      total21Field.setUpdateMode(1);
      total21Field.setEditable(false);
    }
    return total21Field;
  }

  /**
   * Pillar 2 annuity deduction, the only value of row 24, in column 5, bound to
   * F12_31DeduzioniBund with mode 6.
   */
  private IFIntegerField getDeductionsFederalTotal() {
    if (deductionsFederalTotal == null) {
      deductionsFederalTotal = new IFIntegerField();
      deductionsFederalTotal.setUpdateMode(6);
      deductionsFederalTotal.setModelId("F12_31DeduzioniBund");
      deductionsFederalTotal.setEditable(false);
    }
    return deductionsFederalTotal;
  }

  /**
   * Inheritance deduction in column 4 of row 34, bound to F21_3TotDeduzione.
   */
  private IFIntegerField getTotalDeductionCantonal() {
    if (totalDeductionCantonal == null) {
      totalDeductionCantonal = new IFIntegerField();
      totalDeductionCantonal.setEditable(false);
      totalDeductionCantonal.setUpdateMode(1);
      totalDeductionCantonal.setColumns(8);
      totalDeductionCantonal.setModelId("F21_3TotDeduzione");
    }
    return totalDeductionCantonal;
  }

  /**
   * Column 5 cell of row 34, with the same F21_3TotDeduzione id.
   */
  private IFIntegerField getTotalDeductionFederal() {
    if (totalDeductionFederal == null) {
      totalDeductionFederal = new IFIntegerField();
      totalDeductionFederal.setEditable(false);
      totalDeductionFederal.setModelId("F21_3TotDeduzione");
      totalDeductionFederal.setUpdateMode(1);
      totalDeductionFederal.setColumns(8);
    }
    return totalDeductionFederal;
  }

  /**
   * Disability costs, placed in column 5 of row 49, bound to F6Z1_GrandTotal.
   */
  private IFIntegerField getGrandTotalCantonal() {
    if (grandTotalCantonal == null) {
      grandTotalCantonal = new IFIntegerField();
      grandTotalCantonal.setEditable(false);
      grandTotalCantonal.setUpdateMode(1);
      grandTotalCantonal.setColumns(8);
      grandTotalCantonal.setModelId("F6Z1_GrandTotal");
    }
    return grandTotalCantonal;
  }

  /**
   * Column 4 cell of row 49, with the same F6Z1_GrandTotal id.
   */
  private IFIntegerField getGrandTotalFederal() {
    if (grandTotalFederal == null) {
      grandTotalFederal = new IFIntegerField();
      grandTotalFederal.setEditable(false);
      grandTotalFederal.setModelId("F6Z1_GrandTotal");
      grandTotalFederal.setUpdateMode(1);
      grandTotalFederal.setColumns(8);
    }
    return grandTotalFederal;
  }

  /**
   * Double household costs in column 5 of row 7, bound to F41_3Abzug.
   */
  private IFIntegerField getDeduction3CantonalPrimary() {
    if (deduction3CantonalPrimary == null) {
      deduction3CantonalPrimary = new IFIntegerField();
      deduction3CantonalPrimary.setEditable(false);
      deduction3CantonalPrimary.setModelId("F41_3Abzug");
      deduction3CantonalPrimary.setUpdateMode(1);
      deduction3CantonalPrimary.setColumns(8);
    }
    return deduction3CantonalPrimary;
  }

  /**
   * Column 4 cell of row 7, with the same F41_3Abzug id; its cell is the one anchored west.
   */
  private IFIntegerField getDeduction3CantonalSecondary() {
    if (deduction3CantonalSecondary == null) {
      deduction3CantonalSecondary = new IFIntegerField();
      deduction3CantonalSecondary.setEditable(false);
      deduction3CantonalSecondary.setModelId("F41_3Abzug");
      deduction3CantonalSecondary.setUpdateMode(1);
      deduction3CantonalSecondary.setColumns(8);
    }
    return deduction3CantonalSecondary;
  }

  /**
   * Spouse double household costs in column 5 of row 15, bound to F42_3Abzug.
   */
  private IFIntegerField getDeduction3FederalPrimary() {
    if (deduction3FederalPrimary == null) {
      deduction3FederalPrimary = new IFIntegerField();
      deduction3FederalPrimary.setEditable(false);
      deduction3FederalPrimary.setModelId("F42_3Abzug");
      deduction3FederalPrimary.setUpdateMode(1);
      deduction3FederalPrimary.setColumns(8);
    }
    return deduction3FederalPrimary;
  }

  /**
   * Column 4 cell of row 15, with the same F42_3Abzug id.
   */
  private IFIntegerField getDeduction3FederalSecondary() {
    if (deduction3FederalSecondary == null) {
      deduction3FederalSecondary = new IFIntegerField();
      deduction3FederalSecondary.setEditable(false);
      deduction3FederalSecondary.setModelId("F42_3Abzug");
      deduction3FederalSecondary.setUpdateMode(1);
      deduction3FederalSecondary.setColumns(8);
    }
    return deduction3FederalSecondary;
  }

  /**
   * Insurance total in column 5 of row 28, bound to F61_AbzugBund and sized by the fill of its
   * cell.
   */
  private IFIntegerField getForfaitDeductionFederal() {
    if (forfaitDeductionFederal == null) {
      forfaitDeductionFederal = new IFIntegerField();
      forfaitDeductionFederal.setEditable(false);
      forfaitDeductionFederal.setModelId("F61_AbzugBund");
      forfaitDeductionFederal.setUpdateMode(1);
    }
    return forfaitDeductionFederal;
  }

  /**
   * Insurance total in column 4 of row 28, bound to F61_Tot and sized by the fill of its cell.
   */
  private IFIntegerField getForfaitTotalField() {
    if (forfaitTotalField == null) {
      forfaitTotalField = new IFIntegerField();
      forfaitTotalField.setEditable(false);
      forfaitTotalField.setModelId("F61_Tot");
      forfaitTotalField.setUpdateMode(1);
    }
    return forfaitTotalField;
  }

  /**
   * Spouse professional-costs total in column 5 of row 20, bound to F42_AbzugBund with mode 4,
   * while its column 4 partner uses mode 1.
   */
  private IFIntegerField getDeduction42Federal() {
    if (deduction42Federal == null) {
      deduction42Federal = new IFIntegerField();
      deduction42Federal.setEditable(false);
      deduction42Federal.setUpdateMode(4);
      deduction42Federal.setModelId("F42_AbzugBund");
    }
    return deduction42Federal;
  }

  /**
   * Taxpayer professional-costs total in column 4 of row 12, bound to F41_Abzug with mode 4,
   * against mode 1 for its column 5 partner.
   */
  private IFIntegerField getDeduction41Cantonal() {
    if (deduction41Cantonal == null) {
      deduction41Cantonal = new IFIntegerField();
      deduction41Cantonal.setEditable(false);
      deduction41Cantonal.setUpdateMode(4);
      deduction41Cantonal.setModelId("F41_Abzug");
    }
    return deduction41Cantonal;
  }

  /**
   * Asset deductions total in column 4 of row 35, bound to F13_TotaleDeduzioniSostanza with mode
   * 4.
   */
  private IFIntegerField getSubstanceDeductionsCantonal() {
    if (substanceDeductionsCantonal == null) {
      substanceDeductionsCantonal = new IFIntegerField();
      substanceDeductionsCantonal.setEditable(false);
      substanceDeductionsCantonal.setUpdateMode(4);
      substanceDeductionsCantonal.setModelId("F13_TotaleDeduzioniSostanza");
    }
    return substanceDeductionsCantonal;
  }

  /**
   * Asset deductions total in column 5 of row 35, bound to the Bund form of the model id.
   */
  private IFIntegerField getSubstanceDeductionsFederal() {
    if (substanceDeductionsFederal == null) {
      substanceDeductionsFederal = new IFIntegerField();
      substanceDeductionsFederal.setEditable(false);
      substanceDeductionsFederal.setUpdateMode(4);
      substanceDeductionsFederal.setModelId("F13_TotaleDeduzioniSostanzaBund");
    }
    return substanceDeductionsFederal;
  }

  /**
   * Other deductions total in column 4 of row 41, bound to F13_TotaleAltreDeduzioni with mode 4.
   */
  private IFIntegerField getOtherDeductionsCantonal() {
    if (otherDeductionsCantonal == null) {
      otherDeductionsCantonal = new IFIntegerField();
      otherDeductionsCantonal.setEditable(false);
      otherDeductionsCantonal.setUpdateMode(4);
      otherDeductionsCantonal.setModelId("F13_TotaleAltreDeduzioni");
    }
    return otherDeductionsCantonal;
  }

  /**
   * Other deductions total in column 5 of row 41, bound to F13_TotaleAltreDeduzioniBund.
   */
  private IFIntegerField getOtherDeductionsFederal() {
    if (otherDeductionsFederal == null) {
      otherDeductionsFederal = new IFIntegerField();
      otherDeductionsFederal.setEditable(false);
      otherDeductionsFederal.setUpdateMode(4);
      otherDeductionsFederal.setModelId("F13_TotaleAltreDeduzioniBund");
    }
    return otherDeductionsFederal;
  }

  /**
   * Intermediate net income in column 4 of row 43, bound to F13_RedditoNettoIntermedio.
   */
  private IFIntegerField getIntermediateNetIncomeCantonal() {
    if (intermediateNetIncomeCantonal == null) {
      intermediateNetIncomeCantonal = new IFIntegerField();
      intermediateNetIncomeCantonal.setEditable(false);
      intermediateNetIncomeCantonal.setUpdateMode(4);
      intermediateNetIncomeCantonal.setModelId("F13_RedditoNettoIntermedio");
    }
    return intermediateNetIncomeCantonal;
  }

  /**
   * Intermediate net income in column 5 of row 43, bound to F13_RedditoNettoIntermedioBund.
   */
  private IFIntegerField getIntermediateNetIncomeFederal() {
    if (intermediateNetIncomeFederal == null) {
      intermediateNetIncomeFederal = new IFIntegerField();
      intermediateNetIncomeFederal.setEditable(false);
      intermediateNetIncomeFederal.setUpdateMode(4);
      intermediateNetIncomeFederal.setModelId("F13_RedditoNettoIntermedioBund");
    }
    return intermediateNetIncomeFederal;
  }

  /**
   * Illness and accident costs incurred, in grid column 1 of row 46 under the IC sub-header, bound
   * to F62_TotSpeseSostenute.
   */
  private IFIntegerField getTotalExpensesCantonal() {
    if (totalExpensesCantonal == null) {
      totalExpensesCantonal = new IFIntegerField();
      totalExpensesCantonal.setEditable(false);
      totalExpensesCantonal.setUpdateMode(4);
      totalExpensesCantonal.setColumns(8);
      totalExpensesCantonal.setModelId("F62_TotSpeseSostenute");
    }
    return totalExpensesCantonal;
  }

  /**
   * Column 2 cell of row 46 under the IFD sub-header, with the same F62_TotSpeseSostenute id as
   * its IC partner.
   */
  private IFIntegerField getTotalExpensesFederal() {
    if (totalExpensesFederal == null) {
      totalExpensesFederal = new IFIntegerField();
      totalExpensesFederal.setEditable(false);
      totalExpensesFederal.setUpdateMode(4);
      totalExpensesFederal.setColumns(8);
      totalExpensesFederal.setModelId("F62_TotSpeseSostenute");
    }
    return totalExpensesFederal;
  }

  /**
   * The 5 percent deductible for IC in grid column 1 of row 47, bound to F62_Franchigia.
   */
  private IFIntegerField getDeductibleCantonal() {
    if (deductibleCantonal == null) {
      deductibleCantonal = new IFIntegerField();
      deductibleCantonal.setEditable(false);
      deductibleCantonal.setUpdateMode(4);
      deductibleCantonal.setColumns(8);
      deductibleCantonal.setModelId("F62_Franchigia");
    }
    return deductibleCantonal;
  }

  /**
   * The deductible for IFD in grid column 2 of row 47, bound to F13_FranchigiaBund, a different
   * model entry from its IC partner.
   */
  private IFIntegerField getDeductibleFederal() {
    if (deductibleFederal == null) {
      deductibleFederal = new IFIntegerField();
      deductibleFederal.setEditable(false);
      deductibleFederal.setUpdateMode(4);
      deductibleFederal.setColumns(8);
      deductibleFederal.setModelId("F13_FranchigiaBund");
    }
    return deductibleFederal;
  }

  /**
   * Supplementary deductions total in column 4 of row 51, bound to F13_21AbzugSupplementari with
   * mode 4.
   */
  private IFIntegerField getSupplementaryDeductionCantonal() {
    if (supplementaryDeductionCantonal == null) {
      supplementaryDeductionCantonal = new IFIntegerField();
      supplementaryDeductionCantonal.setEditable(false);
      supplementaryDeductionCantonal.setUpdateMode(4);
      supplementaryDeductionCantonal.setModelId("F13_21AbzugSupplementari");
    }
    return supplementaryDeductionCantonal;
  }

  /**
   * Supplementary deductions total in column 5 of row 51, with mode 6 against mode 4 for its
   * cantonal partner.
   */
  private IFIntegerField getSupplementaryDeductionFederal() {
    if (supplementaryDeductionFederal == null) {
      supplementaryDeductionFederal = new IFIntegerField();
      supplementaryDeductionFederal.setEditable(false);
      supplementaryDeductionFederal.setUpdateMode(6);
      supplementaryDeductionFederal.setModelId("F13_21AbzugSupplementariBund");
    }
    return supplementaryDeductionFederal;
  }

  /**
   * Social deductions total in column 4 of row 56, bound to F13_22SozialAbzuege.
   */
  private IFIntegerField getSocialDeductionsCantonal() {
    if (socialDeductionsCantonal == null) {
      socialDeductionsCantonal = new IFIntegerField();
      socialDeductionsCantonal.setEditable(false);
      socialDeductionsCantonal.setUpdateMode(4);
      socialDeductionsCantonal.setModelId("F13_22SozialAbzuege");
    }
    return socialDeductionsCantonal;
  }

  /**
   * Social deductions total in column 5 of row 56, bound to F13_22SozialAbzuegeBund.
   */
  private IFIntegerField getSocialDeductionsFederal() {
    if (socialDeductionsFederal == null) {
      socialDeductionsFederal = new IFIntegerField();
      socialDeductionsFederal.setEditable(false);
      socialDeductionsFederal.setUpdateMode(4);
      socialDeductionsFederal.setModelId("F13_22SozialAbzuegeBund");
    }
    return socialDeductionsFederal;
  }

}
