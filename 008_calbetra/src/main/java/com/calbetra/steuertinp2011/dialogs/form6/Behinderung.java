/*
 * Builds a Swing form page for disability-related expenses and binds each input to a model id that
 * begins with F6Z1. The constructor stacks four areas: a person selector, a yes/no question on
 * capital benefits with its table, a four-tab pane of expense grids, and a flat-rate block. Panels
 * and inputs come from lazy getters that build a component once and cache it. Later calls from
 * addDataListeners, afterModelSet or validateMandatory therefore reach the instances already on
 * screen. The radio answer enables or disables the capital table, and validateMandatory warns when
 * flat-rate and actual-expense amounts are both filled in.
 */
package com.calbetra.steuertinp2011.dialogs.form6;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.calc.NumberMath;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Shows a form with various options for expenses, deductions etc. related to a
 * disability.
 */
public class Behinderung extends FormsMainPanel {
  /**
   * Stream identifier used by Java serialization for this panel class. Instances written under a
   * different value fail to read back with an InvalidClassException, so keep it as long as old
   * serialized forms must still load.
   */
  private static final long serialVersionUID = -2805443142989408293L;

  /**
   * Every component field starts out null on purpose. Its getter tests for null, builds and
   * configures the component only then, and stores it here. Resetting a field to null would make
   * the next getter call build a second instance that is not part of the displayed tree.
   */
  private JTabbedPane tabbedPane = null;

  /**
   * Content of tab 0. Its only child is assistanceTable, stretched to fill the whole tab.
   */
  private JPanel assistancePanel = null;

  /**
   * Table of individual assistance, transport and care payments. Its getter sets only the title
   * and keys. The three columns are added in addDataListeners, and validateMandatory inspects the
   * last of them.
   */
  private IFTableEditorPanel assistanceTable = null;

  /**
   * Content of tab 1. It holds helpDetailPanel pinned to the top edge.
   */
  private JPanel helpPanel = null;

  /**
   * Content of tab 2. It stacks the institution-stay grid above the day-stay grid, each under its
   * own heading label.
   */
  private JPanel stayPanel = null;

  /**
   * Content of tab 3. It holds nursingCarePanel pinned to the top edge.
   */
  private JPanel nursingPanel = null;

  /**
   * Help-tab inputs come in pairs. The member ending in 0 sits in grid row 2 of helpDetailPanel
   * and the one ending in 1 in grid row 3. Each uses a model id with the same digit: helpDays0 is
   * under F6Z1.._AiutiTage0 and helpDays1 under F6Z1.._AiutiTage1.
   */
  private IFIntegerField helpDays0 = null;

  private IFIntegerField helpDays1 = null;

  /**
   * Per-day amount inputs. Both are capped at 240 through setMaxValue, the same figure printed in
   * helpDailyRateNote.
   */
  private IFIntegerField helpDailyRate0 = null;

  private IFIntegerField helpDailyRate1 = null;

  private IFIntegerField helpAmount0 = null;

  private IFIntegerField helpAmount1 = null;

  private IFIntegerField helpAllowance0 = null;

  private IFIntegerField helpAllowance1 = null;

  /**
   * Result fields of the help tab. When a flat rate is present, validateMandatory treats non-empty
   * text in either one as an actual-expense entry.
   */
  private IFIntegerField helpDeduction0 = null;

  private IFIntegerField helpDeduction1 = null;

  /**
   * Heading placed in row 0 of stayPanel, directly above institutionPanel.
   */
  private JLabel institutionStayLabel = null;

  private JPanel institutionPanel = null;

  /**
   * Column headings of institutionPanel sit in grid row 0. The daily-rate note and the subsidy
   * label form a second heading line in row 1, under their own columns.
   */
  private JLabel institutionNumberHeader = null;

  private JLabel institutionExpensesHeader = null;

  private JLabel institutionNonDeductibleHeader = null;

  private JLabel institutionDailyRateNote = null;

  private JLabel institutionAllowanceHeader = null;

  private JLabel institutionSubsidyHeader = null;

  private JLabel institutionDeductibleHeader = null;

  private JLabel institutionDaysLabel = null;

  /**
   * Institution-stay inputs, paired like the help-tab ones. Suffix 0 goes in grid row 2 and suffix
   * 1 in row 3 of institutionPanel, each under an F6Z1.._Istituti key ending in the same digit.
   */
  private IFIntegerField institutionDays0 = null;

  private IFIntegerField institutionDays1 = null;

  private IFIntegerField institutionAmount0 = null;

  private IFIntegerField institutionAmount1 = null;

  private IFIntegerField institutionNonDeductible0 = null;

  private IFIntegerField institutionNonDeductible1 = null;

  private IFIntegerField institutionAllowance0 = null;

  private IFIntegerField institutionAllowance1 = null;

  /**
   * Institution result fields. Both are among the texts that validateMandatory checks for
   * emptiness.
   */
  private IFIntegerField institutionDeduction0 = null;

  private IFIntegerField institutionDeduction1 = null;

  /**
   * Heading placed in row 2 of stayPanel, directly above dayStayPanel.
   */
  private JLabel dayStayLabel = null;

  private JPanel dayStayPanel = null;

  private JLabel dayNumberHeader = null;

  private JLabel dayExpensesHeader = null;

  private JLabel dayNonDeductibleHeader = null;

  private JLabel dayDailyRateNote = null;

  private JLabel dayAllowanceHeader = null;

  private JLabel daySubsidyHeader = null;

  private JLabel dayDeductibleHeader = null;

  private JLabel dayDaysLabel = null;

  /**
   * Day-structure inputs, paired the same way. Suffix 0 goes in grid row 2 and suffix 1 in row 3
   * of dayStayPanel, with F6Z1.._Diurne keys ending in the same digit.
   */
  private IFIntegerField dayDays0 = null;

  private IFIntegerField dayDays1 = null;

  private IFIntegerField dayAmount0 = null;

  private IFIntegerField dayAmount1 = null;

  private IFIntegerField dayNonDeductible0 = null;

  private IFIntegerField dayNonDeductible1 = null;

  private IFIntegerField dayAllowance0 = null;

  private IFIntegerField dayAllowance1 = null;

  /**
   * Day-structure result fields. validateMandatory checks these as well.
   */
  private IFIntegerField dayDeduction0 = null;

  private IFIntegerField dayDeduction1 = null;

  /**
   * Grid of tab 1. Headings fill rows 0 and 1, and the two data rows fill rows 2 and 3.
   */
  private JPanel helpDetailPanel = null;

  /**
   * Minus signs in column 3 of helpDetailPanel, between the expenses and allowance columns.
   * helpDashA is in row 2 and helpDashB in row 3.
   */
  private JLabel helpDashA = null;

  private JLabel helpDashB = null;

  private JLabel helpNumberHeader = null;

  private JLabel helpMaxHeader = null;

  private JLabel helpExpensesHeader = null;

  private JLabel helpAllowanceHeader = null;

  private JLabel helpDeductibleHeader = null;

  private JLabel helpDaysLabel = null;

  private JLabel helpDailyRateNote = null;

  private JLabel helpSubsidyHeader = null;

  /**
   * Minus signs of institutionPanel. A is at column 2 row 2, B at column 2 row 3, C at column 5
   * row 2 and D at column 5 row 3.
   */
  private JLabel institutionDashA = null;

  private JLabel institutionDashB = null;

  private JLabel institutionDashC = null;

  private JLabel institutionDashD = null;

  /**
   * Minus signs of dayStayPanel; their names do not follow their places. dayDashD is at column 2
   * row 2, dayDashC at column 2 row 3, dayDashB at column 4 row 2 and dayDashA at column 4 row 3.
   */
  private JLabel dayDashD = null;

  private JLabel dayDashC = null;

  private JLabel dayDashB = null;

  private JLabel dayDashA = null;

  /**
   * Grid of tab 3. It has five data rows, each two grid rows tall, laid out as a formula across
   * columns 1 to 9, with description text in column 0.
   */
  private JPanel nursingCarePanel = null;

  /**
   * Headings of nursingCarePanel. Where a heading runs onto two lines, its second line is a
   * separate label one grid row lower in the same column.
   */
  private JLabel nursingMonthlyHeader = null;

  private JLabel nursingNonPartHeader = null;

  private JLabel nursingNonPartSubHeader = null;

  private JLabel nursingAmountHeader = null;

  private JLabel nursingDeductibleSubHeader = null;

  private JLabel nursingNumberHeader = null;

  private JLabel nursingMonthsLabel = null;

  /**
   * Description lines in column 0, two per data row. The numbers run downward from nursingNote12
   * in grid row 3 to nursingNote1 in grid row 12, so a higher number means a higher position.
   */
  private JLabel nursingNote12 = null;

  private JLabel nursingNote11 = null;

  private JLabel nursingNote10 = null;

  private JLabel nursingNote9 = null;

  private JLabel nursingNote8 = null;

  private JLabel nursingNote7 = null;

  private JLabel nursingNote6 = null;

  private JLabel nursingNote5 = null;

  private JLabel nursingNote4 = null;

  private JLabel nursingNote1 = null;

  /**
   * Operator labels of the formula. The RowN suffix counts data rows from the top: Row1 sits at
   * grid rows 3–4 and Row5 at rows 11–12. This holds for the minus, middle equals, times and final
   * equals labels alike.
   */
  private JLabel nursingMinusRow1 = null;

  private JLabel nursingMinusRow2 = null;

  private JLabel nursingMinusRow3 = null;

  private JLabel nursingMinusRow4 = null;

  private JLabel nursingMinusRow5 = null;

  private JLabel nursingEqualsMidRow1 = null;

  private JLabel nursingEqualsMidRow2 = null;

  private JLabel nursingEqualsMidRow4 = null;

  private JLabel nursingEqualsMidRow5 = null;

  private JLabel nursingEqualsMidRow3 = null;

  private JLabel nursingTimesRow1 = null;

  private JLabel nursingTimesRow2 = null;

  private JLabel nursingTimesRow3 = null;

  private JLabel nursingTimesRow4 = null;

  private JLabel nursingTimesRow5 = null;

  private JLabel nursingEqualsRow1 = null;

  private JLabel nursingEqualsRow2 = null;

  private JLabel nursingEqualsRow3 = null;

  private JLabel nursingEqualsRow4 = null;

  private JLabel nursingEqualsRow5 = null;

  /**
   * Fixed figures shown in column 3. The letter runs opposite to the rows: nursingAmountE is in
   * the top data row, next to fields with A keys, and nursingAmountA is in the bottom row. They
   * are plain labels, and no code in this class reads them.
   */
  private JLabel nursingAmountE = null;

  private JLabel nursingAmountD = null;

  private JLabel nursingAmountC = null;

  private JLabel nursingAmountB = null;

  private JLabel nursingAmountA = null;

  /**
   * Monthly-rate inputs in column 1. Suffix 1 to 5 maps to grid rows 3, 5, 7, 9 and 11 and to
   * model ids F6Z1.._ARetta through F6Z1.._ERetta, so suffix 1 pairs with letter A.
   */
  private IFIntegerField nursingMonthly1 = null;

  private IFIntegerField nursingMonthly2 = null;

  private IFIntegerField nursingMonthly3 = null;

  private IFIntegerField nursingMonthly4 = null;

  private IFIntegerField nursingMonthly5 = null;

  /**
   * Deductible-amount inputs in column 5, keyed F6Z1.._ADeducibile to F6Z1.._EDeducibile in the
   * same 1-to-A order.
   */
  private IFIntegerField nursingDeductible1 = null;

  private IFIntegerField nursingDeductible2 = null;

  private IFIntegerField nursingDeductible3 = null;

  private IFIntegerField nursingDeductible4 = null;

  private IFIntegerField nursingDeductible5 = null;

  /**
   * Month-count inputs in column 7. Each is bounded to 0–12 through setMinValue and setMaxValue.
   */
  private IFIntegerField nursingMonths1 = null;

  private IFIntegerField nursingMonths2 = null;

  private IFIntegerField nursingMonths3 = null;

  private IFIntegerField nursingMonths4 = null;

  private IFIntegerField nursingMonths5 = null;

  /**
   * Result inputs in column 9, keyed F6Z1.._AAbzug to F6Z1.._EAbzug. validateMandatory tests their
   * texts.
   */
  private IFIntegerField nursingAmount1 = null;

  private IFIntegerField nursingAmount2 = null;

  private IFIntegerField nursingAmount3 = null;

  private IFIntegerField nursingAmount4 = null;

  private IFIntegerField nursingAmount5 = null;

  /**
   * Attachment reminder at row 0, column 0 of nursingCarePanel, aligned left.
   */
  private JLabel nursingAttachmentLabel = null;

  /**
   * Info button at row 1, column 1 of nursingCarePanel, directly under the monthly-rate heading.
   */
  private IFInfoButton infoButton = null;

  /**
   * Bottom block of the page. It shows the allowance tiers with their field, then the dialysis
   * line with its fixed-amount field.
   */
  private JPanel flatRatePanel = null;

  private JLabel dialysisLabel = null;

  /**
   * Three-line list of allowance tiers, shown to the left of flatRateAllowanceField.
   */
  private JPanel allowanceTierPanel = null;

  private JLabel allowanceTierTitle = null;

  private JLabel allowanceTierFlatHeader = null;

  private JLabel allowanceTierLow = null;

  private JLabel allowanceTierMiddle = null;

  private JLabel allowanceTierHigh = null;

  /**
   * Flat amount for allowance recipients, capped at 7500, the highest tier listed in
   * allowanceTierPanel.
   */
  private IFIntegerField flatRateAllowanceField = null;

  /**
   * Flat amount of the dialysis line, capped at 2500, the figure shown in flatRateAmountLabel.
   */
  private IFIntegerField flatRateField = null;

  private JLabel flatRateAmountLabel = null;

  private JLabel flatRateTitleLabel = null;

  /**
   * Middle area of the page. It holds the capital-benefit question, its yes/no radio panel and the
   * capital table below them.
   */
  private JPanel questionPanel = null;

  private JLabel questionLabel = null;

  /**
   * Yes/no selector. updateCapitalTableState reads its value to enable or disable capitalTable.
   */
  private IFRadioPanel capitalRadioPanel = null;

  private IFRadioButton noRadio = null;

  private IFRadioButton yesRadio = null;

  /**
   * Table of capital benefits received. It is enabled only while the radio answer counts as true.
   */
  private IFTableEditorPanel capitalTable = null;

  /**
   * Top row of the page. It holds the person radio panel and a free-text name field stretched to
   * the right.
   */
  private JPanel personPanel = null;

  /**
   * Selector for whose expenses these are, bound under F6Z1.._Person.
   */
  private IFRadioPanel personRadioPanel = null;

  private IFRadioButton selfRadio = null;

  private IFRadioButton spouseRadio = null;

  private IFRadioButton childRadio = null;

  /**
   * Name field next to the person selector, bound under its own key F6Z1.._PersonAndere.
   */
  private IFTextField otherPersonField = null;

  /**
   * Extra note line in row 13, column 0 of nursingCarePanel, below the last data row.
   */
  private JLabel nursingNoteLabel = null;

  /**
   * This is the default constructor
   */
  public Behinderung() {
    // The base-class constructor runs first, so FormsMainPanel is set up before initLayout calls
    // its setters and add.
    super();
    // The whole component tree is built here, at construction time. Because every getter caches,
    // later callers get these displayed components rather than new ones.
    initLayout();
  }

  /**
   * Sets the form metadata and places the four top-level areas in one GridBagLayout column. The
   * constraint objects are not numbered in row order, so read each gridy: person panel in row 0,
   * question panel in row 1, tabbed pane in row 2 and flat-rate panel in row 3.
   */
  private void initLayout() {
    // Row 0 constraints. There is no vertical weight, so the person panel keeps its preferred
    // height and only stretches sideways.
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.weighty = 0.0D;
    gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints10.gridy = 0;
    // Row 1 constraints. weightx 0 does not keep the question panel narrow: the tabbed pane's
    // weightx 1 sets the column width, and fill BOTH stretches this panel to it.
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.weightx = 0.0;
    gridBagConstraints9.fill = GridBagConstraints.BOTH;
    gridBagConstraints9.weighty = 1.0;
    gridBagConstraints9.gridy = 1;
    // Row 3 constraints. There is no weight in either direction, so the flat-rate panel keeps its
    // preferred height at the bottom and only stretches sideways.
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints11.gridy = 3;
    // Row 2 constraints for the tabbed pane. It shares weighty 1.0 with the question panel, so
    // spare height is split evenly: with 200 spare pixels each area grows by 100. The 8-pixel
    // bottom inset separates the tabs from the flat-rate block.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 8, 0);
    gridBagConstraints.gridx = 0;
    this.setLayout(new GridBagLayout());
    // Initial size in pixels. A parent's layout manager may resize the panel afterwards.
    this.setSize(new Dimension(669, 621));
    // Metadata strings handed to the base class. The source name F6Z1 matches the prefix of every
    // model id used in this class.
    this.setFormTitle("wegleitung_modulo61");
    this.setSourceName("F6Z1");
    this.setHelpText("Note");
    this.setFooterText("NotaDisabilita");
    this.setTitle("Spese per disabilità");
    // Add order does not decide placement here; each constraint's gridy does. The four areas could
    // therefore be added in any order without moving them.
    this.add(getTabbedPane(), gridBagConstraints);
    this.add(getFlatRatePanel(), gridBagConstraints11);
    this.add(getQuestionPanel(), gridBagConstraints9);
    this.add(getPersonPanel(), gridBagConstraints10);
  }

  /**
   * This method initializes tabbedPane
   * 
   * @return javax.swing.JTabbedPane
   */
  private JTabbedPane getTabbedPane() {
    // Tabs are added in a fixed order, giving indexes 0 assistance, 1 help, 2 stays and 3 nursing;
    // inserting a tab shifts the later indexes. Each addTab passes null for icon and tooltip.
    // Calling a content getter here builds that tab's whole subtree at once.
    if (tabbedPane == null) {
      tabbedPane = new JTabbedPane();
      tabbedPane.addTab("Assistenza, trasporto, cure, ecc.", null, getAssistancePanel(), null);
      tabbedPane.addTab("Aiuti domiciliari e cura figli", null, getHelpPanel(), null);
      tabbedPane.addTab("Soggiorni", null, getStayPanel(), null);
      tabbedPane.addTab("Degenti in case per anziani", null, getNursingPanel(), null);
    }
    return tabbedPane;
  }

  /**
   * This method initializes assistancePanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getAssistancePanel() {
    // One cell with 8-pixel insets on all sides, weight 1 in both directions and fill BOTH, so the
    // table takes all the space the tab offers.
    if (assistancePanel == null) {
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.insets = new Insets(8, 8, 8, 8);
      gridBagConstraints41.gridy = 0;
      gridBagConstraints41.fill = GridBagConstraints.BOTH;
      gridBagConstraints41.weightx = 1.0;
      gridBagConstraints41.weighty = 1.0;
      gridBagConstraints41.gridx = 0;
      assistancePanel = new JPanel();
      assistancePanel.setLayout(new GridBagLayout());
      assistancePanel.add(getAssistanceTable(), gridBagConstraints41);
    }
    return assistancePanel;
  }

  /**
   * This method initializes assistanceTable
   * 
   * @return com.calbetra.swing.table.IFTableEditorPanel
   */
  private IFTableEditorPanel getAssistanceTable() {
    // Only the title, the table key and the update mode are set here. No columns are added in this
    // getter; they come from addDataListeners.
    if (assistanceTable == null) {
      assistanceTable = new IFTableEditorPanel();
      // The title text asks for receipts to be attached. Apart from the column headings, it is the
      // only text on this tab.
      assistanceTable.setTitle("(allegare giustificativi)");
      // Key for the table as a whole. Each column added later carries its own F6Z1.._Assistenza
      // key.
      assistanceTable.setModelId4("F6Z1.._AssistenzaAufstellung");
      assistanceTable.setUpdateMode4(3);
    }
    return assistanceTable;
  }

  /* (non-Javadoc)
   * @see com.calbetra.forms.swing.FormsMainPanel#addDataListeners() */
  @Override
  public void addDataListeners() {
    // Column order matters. The amount column, added third, is the last column, and
    // validateMandatory reads column getColumnCount() - 1, so a column added after it would change
    // what that check reads. Each call of this method runs addColumn again for every column.
    DateColumn dateColumn = new DateColumn("Data del\npagamento", "F6Z1.._AssistenzaDatum", 10);
    this.getAssistanceTable().addColumn(dateColumn);
    TextColumn _textColumn = new TextColumn(
      "Generalità del beneficiario (cassa malati, medico, ospedale, farmacia, ecc.",
      "F6Z1.._AssistenzaBezeichnung", 53);
    this.getAssistanceTable().addColumn(_textColumn);
    // Amount column under F6Z1.._AssistenzaBetrag. As the last column, its cells are the ones
    // validateMandatory inspects.
    NumberColumn numberColumn2 = new NumberColumn("Importi a\ncarico del\ncontribuente\nFr.",
      "F6Z1.._AssistenzaBetrag", 10);
    this.getAssistanceTable().addColumn(numberColumn2);
    // Capital table columns: benefit type first, payment date second.
    TextColumn _textColumn1 = new TextColumn("Tipo prestazione ricevuta", "F6Z1.._KapitalArt", 66);
    this.getCapitalTable().addColumn(_textColumn1);
    // The date column is added after the type column, so it is the rightmost column of the capital
    // table.
    DateColumn dateColumn2 = new DateColumn("Data\nversamento", "F6Z1.._KapitalDatum", 10);
    this.getCapitalTable().addColumn(dateColumn2);
    // Each change of the yes/no value re-runs updateCapitalTableState, so the capital table
    // follows the toggle at once.
    getCapitalRadioPanel().addInputValueListener(new InputValueListener() {
      public void inputValueChanged(InputValueEvent event) {
        updateCapitalTableState();
      }
    });
    InputValueListener listener = new InputValueListener() {
      public void inputValueChanged(InputValueEvent event) {
        // no action
      }
    };
    getFlatRateAllowanceField().addInputValueListener(listener);
    getFlatRateField().addInputValueListener(listener);
  }

  /* (non-Javadoc)
   * @see com.calbetra.forms.swing.FormsMainPanel#refreshState() */
  @Override
  public void afterModelSet() {
    // Runs the same enable/disable step as the radio listener. The capital table state is
    // therefore recomputed on this path too, not only when the radio value changes.
    updateCapitalTableState();
  }

  /**
   * This method initializes helpPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getHelpPanel() {
    // One cell with weighty 1 and anchor NORTH. Spare height goes below helpDetailPanel, which
    // keeps its preferred size at the top. With no horizontal weight anywhere, GridBagLayout
    // centres the grid sideways.
    if (helpPanel == null) {
      GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
      gridBagConstraints42.gridx = 0;
      gridBagConstraints42.insets = new Insets(12, 12, 12, 12);
      gridBagConstraints42.anchor = GridBagConstraints.NORTH;
      gridBagConstraints42.weighty = 1.0;
      gridBagConstraints42.gridy = 0;
      helpPanel = new JPanel();
      helpPanel.setLayout(new GridBagLayout());
      helpPanel.add(getHelpDetailPanel(), gridBagConstraints42);
    }
    return helpPanel;
  }

  /**
   * Enables capitalTable only when NumberMath.isTrue accepts the radio panel's current value; any
   * other result disables it. Both the radio listener and afterModelSet route through here, so the
   * rule lives in one place.
   */
  private void updateCapitalTableState() {
    getCapitalTable().setEnabled(NumberMath.isTrue(getCapitalRadioPanel().getValue()));
  }

  /**
   * This method initializes stayPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getStayPanel() {
    // Four rows in one column: the institution heading, institutionPanel, the day heading and
    // dayStayPanel. All are anchored to the left or top, so the two grids line up along the left
    // edge.
    if (stayPanel == null) {
      GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
      gridBagConstraints47.gridx = 0;
      gridBagConstraints47.insets = new Insets(0, 12, 12, 12);
      // Row 3 is the only row with weighty 1. All spare height collects below the day-stay grid,
      // and both blocks stay together at the top.
      gridBagConstraints47.weighty = 1.0;
      gridBagConstraints47.anchor = GridBagConstraints.NORTH;
      gridBagConstraints47.gridy = 3;
      GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
      gridBagConstraints48.gridx = 0;
      // The day heading has no top inset because institutionPanel above it already ends with a
      // 12-pixel bottom inset.
      gridBagConstraints48.insets = new Insets(0, 12, 8, 12);
      gridBagConstraints48.anchor = GridBagConstraints.WEST;
      gridBagConstraints48.gridy = 2;
      dayStayLabel = new JLabel();
      dayStayLabel.setText("Soggiorni in strutture diurne");
      GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
      gridBagConstraints49.gridx = 0;
      gridBagConstraints49.weightx = 0.0;
      gridBagConstraints49.fill = GridBagConstraints.NONE;
      gridBagConstraints49.weighty = 0.0;
      gridBagConstraints49.anchor = GridBagConstraints.WEST;
      gridBagConstraints49.insets = new Insets(0, 12, 12, 12);
      gridBagConstraints49.gridy = 1;
      GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
      gridBagConstraints50.gridx = 0;
      gridBagConstraints50.anchor = GridBagConstraints.WEST;
      // Only the first heading gets a 12-pixel top inset, which spaces the whole stack from the
      // tab edge.
      gridBagConstraints50.insets = new Insets(12, 12, 8, 12);
      gridBagConstraints50.gridy = 0;
      institutionStayLabel = new JLabel();
      institutionStayLabel.setText("Soggiorni in istituti");
      stayPanel = new JPanel();
      stayPanel.setLayout(new GridBagLayout());
      stayPanel.add(institutionStayLabel, gridBagConstraints50);
      stayPanel.add(getInstitutionPanel(), gridBagConstraints49);
      stayPanel.add(dayStayLabel, gridBagConstraints48);
      stayPanel.add(getDayStayPanel(), gridBagConstraints47);
    }
    return stayPanel;
  }

  /**
   * This method initializes nursingPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getNursingPanel() {
    // Same pattern as the help tab: one cell anchored NORTH with weighty 1, so nursingCarePanel
    // stays at the top at its preferred size.
    if (nursingPanel == null) {
      GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
      gridBagConstraints51.insets = new Insets(12, 12, 12, 12);
      gridBagConstraints51.gridy = 0;
      gridBagConstraints51.weighty = 1.0;
      gridBagConstraints51.anchor = GridBagConstraints.NORTH;
      gridBagConstraints51.gridx = 0;
      nursingPanel = new JPanel();
      nursingPanel.setLayout(new GridBagLayout());
      nursingPanel.add(getNursingCarePanel(), gridBagConstraints51);
    }
    return nursingPanel;
  }

  /**
   * This method initializes helpDays0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getHelpDays0() {
    // As in every input getter here, the field is built once on the null check and returned from
    // the cache after that. setColumns only sizes the box: five columns for day counts against ten
    // for amounts. setUpdateMode(3) is the value every bound input in this class passes.
    if (helpDays0 == null) {
      helpDays0 = new IFIntegerField();
      helpDays0.setColumns(5);
      helpDays0.setModelId("F6Z1.._AiutiTage0");
      helpDays0.setUpdateMode(3);
    }
    return helpDays0;
  }

  /**
   * This method initializes helpDays1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getHelpDays1() {
    if (helpDays1 == null) {
      helpDays1 = new IFIntegerField();
      helpDays1.setColumns(5);
      helpDays1.setUpdateMode(3);
      helpDays1.setModelId("F6Z1.._AiutiTage1");
    }
    return helpDays1;
  }

  /**
   * This method initializes helpDailyRate0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getHelpDailyRate0() {
    if (helpDailyRate0 == null) {
      helpDailyRate0 = new IFIntegerField();
      helpDailyRate0.setColumns(10);
      helpDailyRate0.setUpdateMode(3);
      // 240.00 caps the daily rate, the figure printed in helpDailyRateNote. How a larger entry is
      // handled is up to IFIntegerField.
      helpDailyRate0.setMaxValue(240.00);
      helpDailyRate0.setModelId("F6Z1.._AiutiProTag0");
    }
    return helpDailyRate0;
  }

  /**
   * This method initializes helpDailyRate1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getHelpDailyRate1() {
    if (helpDailyRate1 == null) {
      helpDailyRate1 = new IFIntegerField();
      helpDailyRate1.setColumns(10);
      helpDailyRate1.setUpdateMode(3);
      // Same cap as the first row. Change both together to keep the two rows consistent.
      helpDailyRate1.setMaxValue(240.00);
      helpDailyRate1.setModelId("F6Z1.._AiutiProTag1");
    }
    return helpDailyRate1;
  }

  /**
   * This method initializes helpAmount0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getHelpAmount0() {
    if (helpAmount0 == null) {
      helpAmount0 = new IFIntegerField();
      helpAmount0.setColumns(10);
      helpAmount0.setUpdateMode(3);
      // Expenses of the first row, under F6Z1.._Aiuti0. No cap is set on the help-tab amount
      // fields.
      helpAmount0.setModelId("F6Z1.._Aiuti0");
    }
    return helpAmount0;
  }

  /**
   * This method initializes helpAmount1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getHelpAmount1() {
    if (helpAmount1 == null) {
      helpAmount1 = new IFIntegerField();
      helpAmount1.setColumns(10);
      helpAmount1.setUpdateMode(3);
      helpAmount1.setModelId("F6Z1.._Aiuti1");
    }
    return helpAmount1;
  }

  /**
   * This method initializes helpAllowance0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getHelpAllowance0() {
    if (helpAllowance0 == null) {
      helpAllowance0 = new IFIntegerField();
      helpAllowance0.setColumns(10);
      helpAllowance0.setUpdateMode(3);
      // Allowance of the first row, under F6Z1.._AiutiAssegno0. Like the expense field it carries
      // no bound.
      helpAllowance0.setModelId("F6Z1.._AiutiAssegno0");
    }
    return helpAllowance0;
  }

  /**
   * This method initializes helpAllowance1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getHelpAllowance1() {
    if (helpAllowance1 == null) {
      helpAllowance1 = new IFIntegerField();
      helpAllowance1.setColumns(10);
      helpAllowance1.setUpdateMode(3);
      helpAllowance1.setModelId("F6Z1.._AiutiAssegno1");
    }
    return helpAllowance1;
  }

  /**
   * This method initializes helpDeduction0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getHelpDeduction0() {
    if (helpDeduction0 == null) {
      helpDeduction0 = new IFIntegerField();
      helpDeduction0.setColumns(10);
      helpDeduction0.setUpdateMode(3);
      // When a flat rate is present, the text of this field is one of those validateMandatory
      // tests for emptiness.
      helpDeduction0.setModelId("F6Z1.._AiutiAbzug0");
    }
    return helpDeduction0;
  }

  /**
   * This method initializes helpDeduction1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getHelpDeduction1() {
    if (helpDeduction1 == null) {
      helpDeduction1 = new IFIntegerField();
      helpDeduction1.setColumns(10);
      helpDeduction1.setUpdateMode(3);
      helpDeduction1.setModelId("F6Z1.._AiutiAbzug1");
    }
    return helpDeduction1;
  }

  /**
   * This method initializes institutionPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getInstitutionPanel() {
    // Grid columns are 0 days, 1 expenses, 2 minus, 3 non-deductible, 5 minus, 7 allowance and 8
    // deductible. Columns 4 and 6 hold nothing, and GridBagLayout gives an empty column no width,
    // so they open no gaps. Rows are 0 headings, 1 sub-labels, and 2 and 3 the data rows.
    if (institutionPanel == null) {
      GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
      gridBagConstraints59.gridx = 5;
      gridBagConstraints59.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints59.gridy = 3;
      institutionDashD = new JLabel();
      institutionDashD.setText("-");
      GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
      gridBagConstraints58.gridx = 5;
      gridBagConstraints58.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints58.gridy = 2;
      institutionDashC = new JLabel();
      institutionDashC.setText("-");
      GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
      gridBagConstraints57.gridx = 2;
      gridBagConstraints57.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints57.gridy = 3;
      institutionDashB = new JLabel();
      institutionDashB.setText("-");
      GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
      gridBagConstraints56.gridx = 2;
      gridBagConstraints56.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints56.gridy = 2;
      institutionDashA = new JLabel();
      institutionDashA.setText("-");
      GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
      gridBagConstraints55.fill = GridBagConstraints.NONE;
      gridBagConstraints55.gridy = 3;
      gridBagConstraints55.weightx = 0.0;
      // Insets pattern: row 2 cells leave 2 pixels below and row 3 input cells leave none. The
      // last column leaves no right gap, while the other columns keep 8 pixels on the right.
      gridBagConstraints55.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints55.gridx = 8;
      GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
      gridBagConstraints54.fill = GridBagConstraints.NONE;
      gridBagConstraints54.gridy = 2;
      gridBagConstraints54.weightx = 0.0;
      gridBagConstraints54.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints54.gridx = 8;
      GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
      gridBagConstraints53.fill = GridBagConstraints.NONE;
      gridBagConstraints53.gridy = 3;
      gridBagConstraints53.weightx = 0.0;
      gridBagConstraints53.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints53.gridx = 7;
      GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
      gridBagConstraints52.fill = GridBagConstraints.NONE;
      gridBagConstraints52.gridy = 2;
      gridBagConstraints52.weightx = 0.0;
      gridBagConstraints52.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints52.gridx = 7;
      GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
      gridBagConstraints51.fill = GridBagConstraints.NONE;
      gridBagConstraints51.gridy = 3;
      gridBagConstraints51.weightx = 0.0;
      gridBagConstraints51.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints51.gridx = 3;
      GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
      gridBagConstraints50.fill = GridBagConstraints.NONE;
      gridBagConstraints50.gridy = 2;
      gridBagConstraints50.weightx = 0.0;
      gridBagConstraints50.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints50.gridx = 3;
      GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
      gridBagConstraints49.fill = GridBagConstraints.NONE;
      gridBagConstraints49.gridy = 3;
      gridBagConstraints49.weightx = 0.0;
      gridBagConstraints49.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints49.gridx = 1;
      GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
      gridBagConstraints48.fill = GridBagConstraints.NONE;
      gridBagConstraints48.gridy = 2;
      gridBagConstraints48.weightx = 0.0;
      gridBagConstraints48.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints48.gridx = 1;
      GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
      gridBagConstraints47.fill = GridBagConstraints.NONE;
      gridBagConstraints47.gridy = 3;
      gridBagConstraints47.weightx = 0.0;
      gridBagConstraints47.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints47.gridx = 0;
      GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
      gridBagConstraints46.fill = GridBagConstraints.NONE;
      gridBagConstraints46.gridy = 2;
      gridBagConstraints46.weightx = 0.0;
      gridBagConstraints46.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints46.gridx = 0;
      GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
      gridBagConstraints45.gridx = 0;
      gridBagConstraints45.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints45.gridy = 1;
      institutionDaysLabel = new JLabel();
      institutionDaysLabel.setText("giorni");
      GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
      gridBagConstraints44.gridx = 8;
      gridBagConstraints44.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints44.gridy = 0;
      institutionDeductibleHeader = new JLabel();
      institutionDeductibleHeader.setText("Importo deducibile");
      GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
      gridBagConstraints43.gridx = 7;
      gridBagConstraints43.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints43.gridy = 1;
      institutionSubsidyHeader = new JLabel();
      institutionSubsidyHeader.setText("invalidi o altri sussidi");
      GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
      gridBagConstraints42.gridx = 7;
      gridBagConstraints42.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints42.gridy = 0;
      institutionAllowanceHeader = new JLabel();
      institutionAllowanceHeader.setText("Deduzione assegno grandi");
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.gridx = 3;
      gridBagConstraints41.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints41.gridy = 1;
      institutionDailyRateNote = new JLabel();
      // Sub-label under the non-deductible heading. It is text only; no field in this class uses
      // this figure as a limit.
      institutionDailyRateNote.setText("(Fr. 36.- al giorno)");
      GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
      gridBagConstraints40.gridx = 3;
      gridBagConstraints40.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints40.gridy = 0;
      institutionNonDeductibleHeader = new JLabel();
      institutionNonDeductibleHeader.setText("Importo non deducibile");
      GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
      gridBagConstraints39.gridx = 1;
      gridBagConstraints39.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints39.gridy = 0;
      institutionExpensesHeader = new JLabel();
      institutionExpensesHeader.setText("Spese sostenute");
      GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
      gridBagConstraints38.gridx = 0;
      gridBagConstraints38.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints38.gridy = 0;
      institutionNumberHeader = new JLabel();
      institutionNumberHeader.setText("Numero");
      institutionPanel = new JPanel();
      institutionPanel.setLayout(new GridBagLayout());
      institutionPanel.add(institutionNumberHeader, gridBagConstraints38);
      institutionPanel.add(institutionExpensesHeader, gridBagConstraints39);
      institutionPanel.add(institutionNonDeductibleHeader, gridBagConstraints40);
      institutionPanel.add(institutionDailyRateNote, gridBagConstraints41);
      institutionPanel.add(institutionAllowanceHeader, gridBagConstraints42);
      institutionPanel.add(institutionSubsidyHeader, gridBagConstraints43);
      institutionPanel.add(institutionDeductibleHeader, gridBagConstraints44);
      institutionPanel.add(institutionDaysLabel, gridBagConstraints45);
      // Fields ending in 0 take the even-numbered constraints 46 to 54, which put them in row 2.
      // Their partners take the odd-numbered 47 to 55, which put them in row 3.
      institutionPanel.add(getInstitutionDays0(), gridBagConstraints46);
      institutionPanel.add(getInstitutionDays1(), gridBagConstraints47);
      institutionPanel.add(getInstitutionAmount0(), gridBagConstraints48);
      institutionPanel.add(getInstitutionAmount1(), gridBagConstraints49);
      institutionPanel.add(getInstitutionNonDeductible0(), gridBagConstraints50);
      institutionPanel.add(getInstitutionNonDeductible1(), gridBagConstraints51);
      institutionPanel.add(getInstitutionAllowance0(), gridBagConstraints52);
      institutionPanel.add(getInstitutionAllowance1(), gridBagConstraints53);
      institutionPanel.add(getInstitutionDeduction0(), gridBagConstraints54);
      institutionPanel.add(getInstitutionDeduction1(), gridBagConstraints55);
      institutionPanel.add(institutionDashA, gridBagConstraints56);
      institutionPanel.add(institutionDashB, gridBagConstraints57);
      institutionPanel.add(institutionDashC, gridBagConstraints58);
      institutionPanel.add(institutionDashD, gridBagConstraints59);
    }
    return institutionPanel;
  }

  /**
   * This method initializes institutionDays0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getInstitutionDays0() {
    if (institutionDays0 == null) {
      institutionDays0 = new IFIntegerField();
      institutionDays0.setColumns(5);
      // First-row day count under F6Z1.._IstitutiTage0. Day fields here have no upper bound,
      // unlike the 0–12 month fields of the nursing tab.
      institutionDays0.setModelId("F6Z1.._IstitutiTage0");
      institutionDays0.setUpdateMode(3);
    }
    return institutionDays0;
  }

  /**
   * This method initializes institutionDays1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getInstitutionDays1() {
    if (institutionDays1 == null) {
      institutionDays1 = new IFIntegerField();
      institutionDays1.setColumns(5);
      institutionDays1.setModelId("F6Z1.._IstitutiTage1");
      institutionDays1.setUpdateMode(3);
    }
    return institutionDays1;
  }

  /**
   * This method initializes institutionAmount0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getInstitutionAmount0() {
    if (institutionAmount0 == null) {
      institutionAmount0 = new IFIntegerField();
      institutionAmount0.setColumns(10);
      institutionAmount0.setModelId("F6Z1.._IstitutiBetrag0");
      institutionAmount0.setUpdateMode(3);
    }
    return institutionAmount0;
  }

  /**
   * This method initializes institutionAmount1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getInstitutionAmount1() {
    if (institutionAmount1 == null) {
      institutionAmount1 = new IFIntegerField();
      institutionAmount1.setColumns(10);
      institutionAmount1.setModelId("F6Z1.._IstitutiBetrag1");
      institutionAmount1.setUpdateMode(3);
    }
    return institutionAmount1;
  }

  /**
   * This method initializes institutionNonDeductible0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getInstitutionNonDeductible0() {
    if (institutionNonDeductible0 == null) {
      institutionNonDeductible0 = new IFIntegerField();
      institutionNonDeductible0.setColumns(10);
      // Non-deductible part of the first row, under F6Z1.._IstitutiNichtAbziehbar0.
      institutionNonDeductible0.setModelId("F6Z1.._IstitutiNichtAbziehbar0");
      institutionNonDeductible0.setUpdateMode(3);
    }
    return institutionNonDeductible0;
  }

  /**
   * This method initializes institutionNonDeductible1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getInstitutionNonDeductible1() {
    if (institutionNonDeductible1 == null) {
      institutionNonDeductible1 = new IFIntegerField();
      institutionNonDeductible1.setColumns(10);
      institutionNonDeductible1.setModelId("F6Z1.._IstitutiNichtAbziehbar1");
      institutionNonDeductible1.setUpdateMode(3);
    }
    return institutionNonDeductible1;
  }

  /**
   * This method initializes institutionAllowance0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getInstitutionAllowance0() {
    if (institutionAllowance0 == null) {
      institutionAllowance0 = new IFIntegerField();
      institutionAllowance0.setColumns(10);
      // Allowance of the first institution row, under F6Z1.._IstitutiAssegno0.
      institutionAllowance0.setModelId("F6Z1.._IstitutiAssegno0");
      institutionAllowance0.setUpdateMode(3);
    }
    return institutionAllowance0;
  }

  /**
   * This method initializes institutionAllowance1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getInstitutionAllowance1() {
    if (institutionAllowance1 == null) {
      institutionAllowance1 = new IFIntegerField();
      institutionAllowance1.setColumns(10);
      institutionAllowance1.setModelId("F6Z1.._IstitutiAssegno1");
      institutionAllowance1.setUpdateMode(3);
    }
    return institutionAllowance1;
  }

  /**
   * This method initializes institutionDeduction0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getInstitutionDeduction0() {
    if (institutionDeduction0 == null) {
      institutionDeduction0 = new IFIntegerField();
      institutionDeduction0.setColumns(10);
      // First institution result under F6Z1.._IstitutiAbzug0. Its text is among those read by
      // validateMandatory.
      institutionDeduction0.setModelId("F6Z1.._IstitutiAbzug0");
      institutionDeduction0.setUpdateMode(3);
    }
    return institutionDeduction0;
  }

  /**
   * This method initializes institutionDeduction1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getInstitutionDeduction1() {
    if (institutionDeduction1 == null) {
      institutionDeduction1 = new IFIntegerField();
      institutionDeduction1.setColumns(10);
      institutionDeduction1.setModelId("F6Z1.._IstitutiAbzug1");
      institutionDeduction1.setUpdateMode(3);
    }
    return institutionDeduction1;
  }

  /**
   * This method initializes dayStayPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDayStayPanel() {
    // Same content as institutionPanel, packed into columns 0 to 6: 0 days, 1 expenses, 2 minus, 3
    // non-deductible, 4 minus, 5 allowance, 6 deductible. Column numbers differ between the two
    // stay grids, so gridx values cannot be copied from one to the other.
    if (dayStayPanel == null) {
      GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
      gridBagConstraints60.gridx = 4;
      gridBagConstraints60.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints60.gridy = 3;
      dayDashA = new JLabel();
      dayDashA.setText("-");
      GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
      gridBagConstraints68.gridx = 4;
      gridBagConstraints68.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints68.gridy = 2;
      dayDashB = new JLabel();
      dayDashB.setText("-");
      GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
      gridBagConstraints58.gridx = 2;
      gridBagConstraints58.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints58.gridy = 3;
      dayDashC = new JLabel();
      dayDashC.setText("-");
      GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
      gridBagConstraints67.gridx = 2;
      gridBagConstraints67.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints67.gridy = 2;
      dayDashD = new JLabel();
      dayDashD.setText("-");
      GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
      gridBagConstraints57.fill = GridBagConstraints.NONE;
      gridBagConstraints57.gridx = 6;
      gridBagConstraints57.gridy = 3;
      gridBagConstraints57.weightx = 0.0;
      gridBagConstraints57.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
      gridBagConstraints56.fill = GridBagConstraints.NONE;
      gridBagConstraints56.gridx = 6;
      gridBagConstraints56.gridy = 2;
      gridBagConstraints56.weightx = 0.0;
      gridBagConstraints56.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
      gridBagConstraints66.fill = GridBagConstraints.NONE;
      gridBagConstraints66.gridx = 5;
      gridBagConstraints66.gridy = 3;
      gridBagConstraints66.weightx = 0.0;
      gridBagConstraints66.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
      gridBagConstraints55.fill = GridBagConstraints.NONE;
      gridBagConstraints55.gridx = 5;
      gridBagConstraints55.gridy = 2;
      gridBagConstraints55.weightx = 0.0;
      gridBagConstraints55.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
      gridBagConstraints65.fill = GridBagConstraints.NONE;
      gridBagConstraints65.gridx = 3;
      gridBagConstraints65.gridy = 3;
      gridBagConstraints65.weightx = 0.0;
      gridBagConstraints65.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
      gridBagConstraints54.fill = GridBagConstraints.NONE;
      gridBagConstraints54.gridx = 3;
      gridBagConstraints54.gridy = 2;
      gridBagConstraints54.weightx = 0.0;
      gridBagConstraints54.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
      gridBagConstraints64.fill = GridBagConstraints.NONE;
      gridBagConstraints64.gridx = 1;
      gridBagConstraints64.gridy = 3;
      gridBagConstraints64.weightx = 0.0;
      gridBagConstraints64.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
      gridBagConstraints53.fill = GridBagConstraints.NONE;
      gridBagConstraints53.gridx = 1;
      gridBagConstraints53.gridy = 2;
      gridBagConstraints53.weightx = 0.0;
      gridBagConstraints53.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
      gridBagConstraints63.fill = GridBagConstraints.NONE;
      gridBagConstraints63.gridx = 0;
      gridBagConstraints63.gridy = 3;
      gridBagConstraints63.weightx = 0.0;
      gridBagConstraints63.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
      gridBagConstraints52.fill = GridBagConstraints.NONE;
      gridBagConstraints52.gridx = 0;
      gridBagConstraints52.gridy = 2;
      gridBagConstraints52.weightx = 0.0;
      gridBagConstraints52.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
      gridBagConstraints62.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints62.gridy = 1;
      gridBagConstraints62.gridx = 0;
      dayDaysLabel = new JLabel();
      dayDaysLabel.setText("giorni");
      GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
      gridBagConstraints61.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints61.gridy = 0;
      gridBagConstraints61.gridx = 6;
      dayDeductibleHeader = new JLabel();
      dayDeductibleHeader.setText("Importo deducibile");
      // Constraint names ending in a letter reuse numbers taken earlier in this method. The letter
      // keeps them distinct local variables.
      GridBagConstraints gridBagConstraints60a = new GridBagConstraints();
      gridBagConstraints60a.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints60a.gridy = 1;
      gridBagConstraints60a.gridx = 5;
      daySubsidyHeader = new JLabel();
      daySubsidyHeader.setText("invalidi o altri sussidi");
      GridBagConstraints gridBagConstraints59a = new GridBagConstraints();
      gridBagConstraints59a.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints59a.gridy = 0;
      gridBagConstraints59a.gridx = 5;
      dayAllowanceHeader = new JLabel();
      dayAllowanceHeader.setText("Deduzione assegno grandi");
      GridBagConstraints gridBagConstraints58a = new GridBagConstraints();
      gridBagConstraints58a.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints58a.gridy = 1;
      gridBagConstraints58a.gridx = 3;
      dayDailyRateNote = new JLabel();
      // Sub-label under the non-deductible heading. It is text only; no field here enforces this
      // figure.
      dayDailyRateNote.setText("(Fr. 20.- al giorno)");
      GridBagConstraints gridBagConstraints57a = new GridBagConstraints();
      gridBagConstraints57a.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints57a.gridy = 0;
      gridBagConstraints57a.gridx = 3;
      dayNonDeductibleHeader = new JLabel();
      dayNonDeductibleHeader.setText("Importo non deducibile");
      GridBagConstraints gridBagConstraints56a = new GridBagConstraints();
      gridBagConstraints56a.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints56a.gridy = 0;
      gridBagConstraints56a.gridx = 1;
      dayExpensesHeader = new JLabel();
      dayExpensesHeader.setText("Spese sostenute");
      GridBagConstraints gridBagConstraints55a = new GridBagConstraints();
      gridBagConstraints55a.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints55a.gridy = 0;
      gridBagConstraints55a.gridx = 0;
      dayNumberHeader = new JLabel();
      dayNumberHeader.setText("Numero");
      dayStayPanel = new JPanel();
      dayStayPanel.setLayout(new GridBagLayout());
      dayStayPanel.add(dayNumberHeader, gridBagConstraints55a);
      dayStayPanel.add(dayExpensesHeader, gridBagConstraints56a);
      dayStayPanel.add(dayNonDeductibleHeader, gridBagConstraints57a);
      dayStayPanel.add(dayDailyRateNote, gridBagConstraints58a);
      dayStayPanel.add(dayAllowanceHeader, gridBagConstraints59a);
      dayStayPanel.add(daySubsidyHeader, gridBagConstraints60a);
      dayStayPanel.add(dayDeductibleHeader, gridBagConstraints61);
      dayStayPanel.add(dayDaysLabel, gridBagConstraints62);
      // Constraints 52 to 56 place the fields ending in 0 in row 2. Constraints 63 to 66, plus 57,
      // place the fields ending in 1 in row 3.
      dayStayPanel.add(getDayDays0(), gridBagConstraints52);
      dayStayPanel.add(getDayDays1(), gridBagConstraints63);
      dayStayPanel.add(getDayAmount0(), gridBagConstraints53);
      dayStayPanel.add(getDayAmount1(), gridBagConstraints64);
      dayStayPanel.add(getDayNonDeductible0(), gridBagConstraints54);
      dayStayPanel.add(getDayNonDeductible1(), gridBagConstraints65);
      dayStayPanel.add(getDayAllowance0(), gridBagConstraints55);
      dayStayPanel.add(getDayAllowance1(), gridBagConstraints66);
      dayStayPanel.add(getDayDeduction0(), gridBagConstraints56);
      dayStayPanel.add(getDayDeduction1(), gridBagConstraints57);
      dayStayPanel.add(dayDashD, gridBagConstraints67);
      dayStayPanel.add(dayDashC, gridBagConstraints58);
      dayStayPanel.add(dayDashB, gridBagConstraints68);
      dayStayPanel.add(dayDashA, gridBagConstraints60);
    }
    return dayStayPanel;
  }

  /**
   * This method initializes dayDays0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getDayDays0() {
    if (dayDays0 == null) {
      dayDays0 = new IFIntegerField();
      dayDays0.setColumns(5);
      // Day count of the first day-structure row, keyed F6Z1.._DiurneTage0. Like its partner it
      // has no upper bound.
      dayDays0.setModelId("F6Z1.._DiurneTage0");
      dayDays0.setUpdateMode(3);
    }
    return dayDays0;
  }

  /**
   * This method initializes dayDays1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getDayDays1() {
    if (dayDays1 == null) {
      dayDays1 = new IFIntegerField();
      dayDays1.setColumns(5);
      dayDays1.setModelId("F6Z1.._DiurneTage1");
      dayDays1.setUpdateMode(3);
    }
    return dayDays1;
  }

  /**
   * This method initializes dayAmount0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getDayAmount0() {
    if (dayAmount0 == null) {
      dayAmount0 = new IFIntegerField();
      dayAmount0.setColumns(10);
      dayAmount0.setModelId("F6Z1.._DiurneBetrag0");
      dayAmount0.setUpdateMode(3);
    }
    return dayAmount0;
  }

  /**
   * This method initializes dayAmount1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getDayAmount1() {
    if (dayAmount1 == null) {
      dayAmount1 = new IFIntegerField();
      dayAmount1.setColumns(10);
      dayAmount1.setModelId("F6Z1.._DiurneBetrag1");
      dayAmount1.setUpdateMode(3);
    }
    return dayAmount1;
  }

  /**
   * This method initializes dayNonDeductible0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getDayNonDeductible0() {
    if (dayNonDeductible0 == null) {
      dayNonDeductible0 = new IFIntegerField();
      dayNonDeductible0.setColumns(10);
      // Non-deductible part of the first day row, under F6Z1.._DiurneNichtAbziehbar0.
      dayNonDeductible0.setModelId("F6Z1.._DiurneNichtAbziehbar0");
      dayNonDeductible0.setUpdateMode(3);
    }
    return dayNonDeductible0;
  }

  /**
   * This method initializes dayNonDeductible1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getDayNonDeductible1() {
    if (dayNonDeductible1 == null) {
      dayNonDeductible1 = new IFIntegerField();
      dayNonDeductible1.setColumns(10);
      dayNonDeductible1.setModelId("F6Z1.._DiurneNichtAbziehbar1");
      dayNonDeductible1.setUpdateMode(3);
    }
    return dayNonDeductible1;
  }

  /**
   * This method initializes dayAllowance0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getDayAllowance0() {
    if (dayAllowance0 == null) {
      dayAllowance0 = new IFIntegerField();
      dayAllowance0.setColumns(10);
      // Allowance of the first day row, under F6Z1.._DiurneAssegno0.
      dayAllowance0.setModelId("F6Z1.._DiurneAssegno0");
      dayAllowance0.setUpdateMode(3);
    }
    return dayAllowance0;
  }

  /**
   * This method initializes dayAllowance1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getDayAllowance1() {
    if (dayAllowance1 == null) {
      dayAllowance1 = new IFIntegerField();
      dayAllowance1.setColumns(10);
      dayAllowance1.setModelId("F6Z1.._DiurneAssegno1");
      dayAllowance1.setUpdateMode(3);
    }
    return dayAllowance1;
  }

  /**
   * This method initializes dayDeduction0
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getDayDeduction0() {
    if (dayDeduction0 == null) {
      dayDeduction0 = new IFIntegerField();
      dayDeduction0.setColumns(10);
      // First day-structure result under F6Z1.._DiurneAbzug0. validateMandatory tests its text.
      dayDeduction0.setModelId("F6Z1.._DiurneAbzug0");
      dayDeduction0.setUpdateMode(3);
    }
    return dayDeduction0;
  }

  /**
   * This method initializes dayDeduction1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getDayDeduction1() {
    if (dayDeduction1 == null) {
      dayDeduction1 = new IFIntegerField();
      dayDeduction1.setColumns(10);
      dayDeduction1.setModelId("F6Z1.._DiurneAbzug1");
      dayDeduction1.setUpdateMode(3);
    }
    return dayDeduction1;
  }

  /**
   * This method initializes helpDetailPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getHelpDetailPanel() {
    // Grid columns are 0 days, 1 maximum daily rate, 2 expenses, 3 minus, 4 allowance and 5
    // deductible. Rows 0 and 1 hold headings, and rows 2 and 3 the data pairs.
    if (helpDetailPanel == null) {
      GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
      gridBagConstraints69.gridx = 4;
      gridBagConstraints69.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints69.gridy = 1;
      helpSubsidyHeader = new JLabel();
      helpSubsidyHeader.setText("invalidi o altri sussidi");
      GridBagConstraints gridBagConstraints653 = new GridBagConstraints();
      gridBagConstraints653.gridx = 1;
      gridBagConstraints653.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints653.gridy = 1;
      helpDailyRateNote = new JLabel();
      // Sub-label under the maximum heading. It states the same 240 that setMaxValue enforces on
      // both daily-rate fields.
      helpDailyRateNote.setText("Fr. 240.- al giorno");
      GridBagConstraints gridBagConstraints483 = new GridBagConstraints();
      gridBagConstraints483.gridx = 0;
      gridBagConstraints483.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints483.gridy = 1;
      helpDaysLabel = new JLabel();
      helpDaysLabel.setText("giorni");
      // The last-column heading keeps default zero insets, unlike the 8-pixel right gap of the
      // other headings, so no gap trails the grid.
      GridBagConstraints gridBagConstraints47a = new GridBagConstraints();
      gridBagConstraints47a.gridx = 5;
      gridBagConstraints47a.gridy = 0;
      helpDeductibleHeader = new JLabel();
      helpDeductibleHeader.setText("Importo deducibile");
      GridBagConstraints gridBagConstraints40a = new GridBagConstraints();
      gridBagConstraints40a.gridx = 4;
      gridBagConstraints40a.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints40a.gridy = 0;
      helpAllowanceHeader = new JLabel();
      helpAllowanceHeader.setText("Deduzione assegno grandi");
      GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
      gridBagConstraints33.gridx = 2;
      gridBagConstraints33.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints33.gridy = 0;
      helpExpensesHeader = new JLabel();
      helpExpensesHeader.setText("Spese sostenute");
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.gridx = 1;
      gridBagConstraints24.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints24.gridy = 0;
      helpMaxHeader = new JLabel();
      helpMaxHeader.setText("Massimo deducibile");
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints15.gridy = 0;
      helpNumberHeader = new JLabel();
      helpNumberHeader.setText("Numero");
      GridBagConstraints gridBagConstraints75 = new GridBagConstraints();
      gridBagConstraints75.gridx = 3;
      gridBagConstraints75.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints75.gridy = 3;
      helpDashB = new JLabel();
      helpDashB.setText("-");
      GridBagConstraints gridBagConstraints74 = new GridBagConstraints();
      gridBagConstraints74.gridx = 3;
      gridBagConstraints74.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints74.gridy = 2;
      helpDashA = new JLabel();
      helpDashA.setText("-");
      GridBagConstraints gridBagConstraints43a = new GridBagConstraints();
      gridBagConstraints43a.fill = GridBagConstraints.NONE;
      gridBagConstraints43a.gridx = 5;
      gridBagConstraints43a.gridy = 3;
      gridBagConstraints43a.weightx = 0.0;
      gridBagConstraints43a.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gridBagConstraints42a = new GridBagConstraints();
      gridBagConstraints42a.fill = GridBagConstraints.NONE;
      gridBagConstraints42a.gridx = 5;
      gridBagConstraints42a.gridy = 2;
      gridBagConstraints42a.weightx = 0.0;
      gridBagConstraints42a.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints gridBagConstraints41a = new GridBagConstraints();
      gridBagConstraints41a.fill = GridBagConstraints.NONE;
      gridBagConstraints41a.gridx = 4;
      gridBagConstraints41a.gridy = 3;
      gridBagConstraints41a.weightx = 0.0;
      gridBagConstraints41a.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints52a = new GridBagConstraints();
      gridBagConstraints52a.fill = GridBagConstraints.NONE;
      gridBagConstraints52a.gridx = 4;
      gridBagConstraints52a.gridy = 2;
      gridBagConstraints52a.weightx = 0.0;
      gridBagConstraints52a.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints32a = new GridBagConstraints();
      gridBagConstraints32a.fill = GridBagConstraints.NONE;
      gridBagConstraints32a.gridx = 2;
      gridBagConstraints32a.gridy = 3;
      gridBagConstraints32a.weightx = 0.0;
      gridBagConstraints32a.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints23a = new GridBagConstraints();
      gridBagConstraints23a.fill = GridBagConstraints.NONE;
      gridBagConstraints23a.gridx = 2;
      gridBagConstraints23a.gridy = 2;
      gridBagConstraints23a.weightx = 0.0;
      gridBagConstraints23a.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints14a = new GridBagConstraints();
      gridBagConstraints14a.fill = GridBagConstraints.NONE;
      gridBagConstraints14a.gridx = 1;
      gridBagConstraints14a.gridy = 3;
      gridBagConstraints14a.weightx = 0.0;
      gridBagConstraints14a.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints13a = new GridBagConstraints();
      gridBagConstraints13a.fill = GridBagConstraints.NONE;
      gridBagConstraints13a.gridx = 1;
      gridBagConstraints13a.gridy = 2;
      gridBagConstraints13a.weightx = 0.0;
      gridBagConstraints13a.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints4a = new GridBagConstraints();
      gridBagConstraints4a.fill = GridBagConstraints.NONE;
      gridBagConstraints4a.gridx = 0;
      gridBagConstraints4a.gridy = 2;
      gridBagConstraints4a.weightx = 0.0;
      gridBagConstraints4a.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints3a = new GridBagConstraints();
      gridBagConstraints3a.fill = GridBagConstraints.NONE;
      gridBagConstraints3a.gridx = 0;
      gridBagConstraints3a.gridy = 3;
      gridBagConstraints3a.weightx = 0.0;
      gridBagConstraints3a.insets = new Insets(0, 0, 0, 8);
      helpDetailPanel = new JPanel();
      helpDetailPanel.setLayout(new GridBagLayout());
      // helpDays1 is added before helpDays0, but gridy decides placement. Every field ending in 0
      // lands in row 2, above its partner in row 3.
      helpDetailPanel.add(getHelpDays1(), gridBagConstraints3a);
      helpDetailPanel.add(getHelpDays0(), gridBagConstraints4a);
      helpDetailPanel.add(getHelpDailyRate0(), gridBagConstraints13a);
      helpDetailPanel.add(getHelpDailyRate1(), gridBagConstraints14a);
      helpDetailPanel.add(getHelpAmount0(), gridBagConstraints23a);
      helpDetailPanel.add(getHelpAmount1(), gridBagConstraints32a);
      helpDetailPanel.add(getHelpAllowance0(), gridBagConstraints52a);
      helpDetailPanel.add(getHelpAllowance1(), gridBagConstraints41a);
      helpDetailPanel.add(getHelpDeduction0(), gridBagConstraints42a);
      helpDetailPanel.add(getHelpDeduction1(), gridBagConstraints43a);
      helpDetailPanel.add(helpDashA, gridBagConstraints74);
      helpDetailPanel.add(helpDashB, gridBagConstraints75);
      helpDetailPanel.add(helpNumberHeader, gridBagConstraints15);
      helpDetailPanel.add(helpMaxHeader, gridBagConstraints24);
      helpDetailPanel.add(helpExpensesHeader, gridBagConstraints33);
      helpDetailPanel.add(helpAllowanceHeader, gridBagConstraints40a);
      helpDetailPanel.add(helpDeductibleHeader, gridBagConstraints47a);
      helpDetailPanel.add(helpDaysLabel, gridBagConstraints483);
      helpDetailPanel.add(helpDailyRateNote, gridBagConstraints653);
      helpDetailPanel.add(helpSubsidyHeader, gridBagConstraints69);
    }
    return helpDetailPanel;
  }

  /**
   * This method initializes nursingCarePanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getNursingCarePanel() {
    // Column 0 holds two description lines per data row. Then come 1 monthly rate, 2 minus, 3
    // fixed figure, 4 equals, 5 deductible, 6 times, 7 months, 8 equals and 9 result. Rows 0 and 1
    // are headings, data rows span 3–4, 5–6, 7–8, 9–10 and 11–12, and row 13 carries a final note.
    // No code here computes the formula; the fields only hold values under their keys.
    if (nursingCarePanel == null) {
      GridBagConstraints gridBagConstraints76 = new GridBagConstraints();
      gridBagConstraints76.gridx = 0;
      // Fill HORIZONTAL lets the note widen to the width of column 0, and gridwidth 1 keeps it
      // inside that column.
      gridBagConstraints76.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints76.gridwidth = 1;
      gridBagConstraints76.gridy = 13;
      nursingNoteLabel = new JLabel();
      nursingNoteLabel.setText("solo è degente cura o per anziani");
      GridBagConstraints gridBagConstraints77 = new GridBagConstraints();
      // Info button cell at column 1, row 1, directly under the monthly-rate heading.
      gridBagConstraints77.gridx = 1;
      gridBagConstraints77.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints77.gridy = 1;
      GridBagConstraints gridBagConstraints78 = new GridBagConstraints();
      gridBagConstraints78.anchor = GridBagConstraints.WEST;
      gridBagConstraints78.gridx = 0;
      gridBagConstraints78.gridy = 0;
      gridBagConstraints78.insets = new Insets(0, 0, 2, 8);
      nursingAttachmentLabel = new JLabel();
      nursingAttachmentLabel.setName("JLabel46");
      nursingAttachmentLabel.setText("(allegare giustificativi)");
      GridBagConstraints gridBagConstraints79 = new GridBagConstraints();
      // Each data cell has gridheight 2, so it sits beside both description lines. This cell has a
      // zero bottom inset because row 11 starts the last data row, and a zero right inset because
      // column 9 is the last column.
      gridBagConstraints79.gridheight = 2;
      gridBagConstraints79.gridx = 9;
      gridBagConstraints79.gridy = 11;
      gridBagConstraints79.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gridBagConstraints710 = new GridBagConstraints();
      gridBagConstraints710.gridheight = 2;
      gridBagConstraints710.gridx = 9;
      gridBagConstraints710.gridy = 9;
      gridBagConstraints710.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints gridBagConstraints711 = new GridBagConstraints();
      gridBagConstraints711.gridheight = 2;
      gridBagConstraints711.gridx = 9;
      gridBagConstraints711.gridy = 7;
      gridBagConstraints711.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints gridBagConstraints712 = new GridBagConstraints();
      gridBagConstraints712.gridheight = 2;
      gridBagConstraints712.gridx = 9;
      gridBagConstraints712.gridy = 5;
      gridBagConstraints712.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints gridBagConstraints713 = new GridBagConstraints();
      gridBagConstraints713.gridheight = 2;
      gridBagConstraints713.gridx = 9;
      gridBagConstraints713.gridy = 3;
      gridBagConstraints713.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints gridBagConstraints714 = new GridBagConstraints();
      gridBagConstraints714.gridheight = 2;
      gridBagConstraints714.gridx = 7;
      gridBagConstraints714.gridy = 11;
      gridBagConstraints714.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints715 = new GridBagConstraints();
      gridBagConstraints715.gridheight = 2;
      gridBagConstraints715.gridx = 7;
      gridBagConstraints715.gridy = 9;
      gridBagConstraints715.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints716 = new GridBagConstraints();
      gridBagConstraints716.gridheight = 2;
      gridBagConstraints716.gridx = 7;
      gridBagConstraints716.gridy = 7;
      gridBagConstraints716.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints717 = new GridBagConstraints();
      gridBagConstraints717.gridheight = 2;
      gridBagConstraints717.gridx = 7;
      gridBagConstraints717.gridy = 5;
      gridBagConstraints717.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints718 = new GridBagConstraints();
      gridBagConstraints718.gridheight = 2;
      gridBagConstraints718.gridx = 7;
      gridBagConstraints718.gridy = 3;
      gridBagConstraints718.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints719 = new GridBagConstraints();
      gridBagConstraints719.gridheight = 2;
      gridBagConstraints719.gridx = 5;
      gridBagConstraints719.gridy = 11;
      gridBagConstraints719.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints720 = new GridBagConstraints();
      gridBagConstraints720.gridheight = 2;
      gridBagConstraints720.gridx = 5;
      gridBagConstraints720.gridy = 9;
      gridBagConstraints720.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints721 = new GridBagConstraints();
      gridBagConstraints721.gridheight = 2;
      gridBagConstraints721.gridx = 5;
      gridBagConstraints721.gridy = 7;
      gridBagConstraints721.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints722 = new GridBagConstraints();
      gridBagConstraints722.gridheight = 2;
      gridBagConstraints722.gridx = 5;
      gridBagConstraints722.gridy = 5;
      gridBagConstraints722.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints723 = new GridBagConstraints();
      gridBagConstraints723.gridheight = 2;
      gridBagConstraints723.gridx = 5;
      gridBagConstraints723.gridy = 3;
      gridBagConstraints723.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints724 = new GridBagConstraints();
      gridBagConstraints724.gridheight = 2;
      gridBagConstraints724.gridx = 1;
      gridBagConstraints724.gridy = 11;
      gridBagConstraints724.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints725 = new GridBagConstraints();
      gridBagConstraints725.gridheight = 2;
      gridBagConstraints725.gridx = 1;
      gridBagConstraints725.gridy = 9;
      gridBagConstraints725.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints726 = new GridBagConstraints();
      gridBagConstraints726.gridheight = 2;
      gridBagConstraints726.gridx = 1;
      gridBagConstraints726.gridy = 7;
      gridBagConstraints726.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints727 = new GridBagConstraints();
      gridBagConstraints727.gridheight = 2;
      gridBagConstraints727.gridx = 1;
      gridBagConstraints727.gridy = 5;
      gridBagConstraints727.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints728 = new GridBagConstraints();
      gridBagConstraints728.gridheight = 2;
      gridBagConstraints728.gridx = 1;
      gridBagConstraints728.gridy = 3;
      gridBagConstraints728.insets = new Insets(0, 0, 2, 8);
      GridBagConstraints gridBagConstraints729 = new GridBagConstraints();
      // Fixed figures are anchored EAST, so they line up on the right edge of column 3.
      gridBagConstraints729.anchor = GridBagConstraints.EAST;
      gridBagConstraints729.gridheight = 2;
      gridBagConstraints729.gridx = 3;
      gridBagConstraints729.gridy = 11;
      gridBagConstraints729.insets = new Insets(0, 0, 0, 8);
      nursingAmountA = new JLabel();
      nursingAmountA.setName("JLabel42");
      // Figure of the bottom data row, grid rows 11–12.
      nursingAmountA.setText("1'000");
      GridBagConstraints gridBagConstraints730 = new GridBagConstraints();
      gridBagConstraints730.anchor = GridBagConstraints.EAST;
      gridBagConstraints730.gridheight = 2;
      gridBagConstraints730.gridx = 3;
      gridBagConstraints730.gridy = 9;
      gridBagConstraints730.insets = new Insets(0, 0, 2, 8);
      nursingAmountB = new JLabel();
      nursingAmountB.setName("JLabel41");
      nursingAmountB.setText("1'550");
      GridBagConstraints gridBagConstraints731 = new GridBagConstraints();
      gridBagConstraints731.anchor = GridBagConstraints.EAST;
      gridBagConstraints731.gridheight = 2;
      gridBagConstraints731.gridx = 3;
      gridBagConstraints731.gridy = 7;
      gridBagConstraints731.insets = new Insets(0, 0, 2, 8);
      nursingAmountC = new JLabel();
      nursingAmountC.setName("JLabel40");
      nursingAmountC.setText("2'750");
      GridBagConstraints gridBagConstraints732 = new GridBagConstraints();
      gridBagConstraints732.anchor = GridBagConstraints.EAST;
      gridBagConstraints732.gridheight = 2;
      gridBagConstraints732.gridx = 3;
      gridBagConstraints732.gridy = 5;
      gridBagConstraints732.insets = new Insets(0, 0, 2, 8);
      nursingAmountD = new JLabel();
      nursingAmountD.setName("JLabel39");
      nursingAmountD.setText("1'100");
      GridBagConstraints gridBagConstraints733 = new GridBagConstraints();
      gridBagConstraints733.gridheight = 2;
      gridBagConstraints733.gridx = 3;
      gridBagConstraints733.gridy = 3;
      gridBagConstraints733.anchor = GridBagConstraints.EAST;
      gridBagConstraints733.insets = new Insets(0, 0, 2, 8);
      nursingAmountE = new JLabel();
      nursingAmountE.setName("JLabel38");
      // Figure of the top data row, grid rows 3–4, beside the fields keyed with A.
      nursingAmountE.setText("1'900");
      GridBagConstraints gridBagConstraints734 = new GridBagConstraints();
      gridBagConstraints734.gridheight = 2;
      gridBagConstraints734.gridx = 8;
      gridBagConstraints734.gridy = 11;
      gridBagConstraints734.insets = new Insets(0, 0, 0, 8);
      // Equals signs in column 8, between months and result. This one belongs to the bottom row
      // and is built first.
      nursingEqualsRow5 = new JLabel();
      nursingEqualsRow5.setName("JLabel37");
      nursingEqualsRow5.setText("=");
      GridBagConstraints gridBagConstraints735 = new GridBagConstraints();
      gridBagConstraints735.gridheight = 2;
      gridBagConstraints735.gridx = 8;
      gridBagConstraints735.gridy = 9;
      gridBagConstraints735.insets = new Insets(0, 0, 2, 8);
      nursingEqualsRow4 = new JLabel();
      nursingEqualsRow4.setName("JLabel36");
      nursingEqualsRow4.setText("=");
      GridBagConstraints gridBagConstraints736 = new GridBagConstraints();
      gridBagConstraints736.gridheight = 2;
      gridBagConstraints736.gridx = 8;
      gridBagConstraints736.gridy = 7;
      gridBagConstraints736.insets = new Insets(0, 0, 2, 8);
      nursingEqualsRow3 = new JLabel();
      nursingEqualsRow3.setName("JLabel35");
      nursingEqualsRow3.setText("=");
      GridBagConstraints gridBagConstraints737 = new GridBagConstraints();
      gridBagConstraints737.gridheight = 2;
      gridBagConstraints737.gridx = 8;
      gridBagConstraints737.gridy = 5;
      gridBagConstraints737.insets = new Insets(0, 0, 2, 8);
      nursingEqualsRow2 = new JLabel();
      nursingEqualsRow2.setName("JLabel34");
      nursingEqualsRow2.setText("=");
      GridBagConstraints gridBagConstraints738 = new GridBagConstraints();
      gridBagConstraints738.gridheight = 2;
      gridBagConstraints738.gridx = 8;
      gridBagConstraints738.gridy = 3;
      gridBagConstraints738.insets = new Insets(0, 0, 2, 8);
      nursingEqualsRow1 = new JLabel();
      nursingEqualsRow1.setName("JLabel33");
      nursingEqualsRow1.setText("=");
      GridBagConstraints gridBagConstraints739 = new GridBagConstraints();
      gridBagConstraints739.gridheight = 2;
      gridBagConstraints739.gridx = 6;
      gridBagConstraints739.gridy = 11;
      gridBagConstraints739.insets = new Insets(0, 0, 0, 8);
      // Times signs in column 6, between the deductible field and the month count.
      nursingTimesRow5 = new JLabel();
      nursingTimesRow5.setName("JLabel32");
      nursingTimesRow5.setText("x");
      GridBagConstraints gridBagConstraints740 = new GridBagConstraints();
      gridBagConstraints740.gridheight = 2;
      gridBagConstraints740.gridx = 6;
      gridBagConstraints740.gridy = 9;
      gridBagConstraints740.insets = new Insets(0, 0, 2, 8);
      nursingTimesRow4 = new JLabel();
      nursingTimesRow4.setName("JLabel31");
      nursingTimesRow4.setText("x");
      GridBagConstraints gridBagConstraints741 = new GridBagConstraints();
      gridBagConstraints741.gridheight = 2;
      gridBagConstraints741.gridx = 6;
      gridBagConstraints741.gridy = 7;
      gridBagConstraints741.insets = new Insets(0, 0, 2, 8);
      nursingTimesRow3 = new JLabel();
      nursingTimesRow3.setName("JLabel30");
      nursingTimesRow3.setText("x");
      GridBagConstraints gridBagConstraints742 = new GridBagConstraints();
      gridBagConstraints742.gridheight = 2;
      gridBagConstraints742.gridx = 6;
      gridBagConstraints742.gridy = 5;
      gridBagConstraints742.insets = new Insets(0, 0, 2, 8);
      nursingTimesRow2 = new JLabel();
      nursingTimesRow2.setName("JLabel29");
      nursingTimesRow2.setText("x");
      GridBagConstraints gridBagConstraints743 = new GridBagConstraints();
      gridBagConstraints743.gridheight = 2;
      gridBagConstraints743.gridx = 6;
      gridBagConstraints743.gridy = 3;
      gridBagConstraints743.insets = new Insets(0, 0, 2, 8);
      nursingTimesRow1 = new JLabel();
      nursingTimesRow1.setName("JLabel28");
      nursingTimesRow1.setText("x");
      GridBagConstraints gridBagConstraints744 = new GridBagConstraints();
      gridBagConstraints744.gridheight = 2;
      gridBagConstraints744.gridx = 4;
      gridBagConstraints744.gridy = 7;
      gridBagConstraints744.insets = new Insets(0, 0, 2, 8);
      // Middle equals signs in column 4, between the fixed figure and the deductible field.
      nursingEqualsMidRow3 = new JLabel();
      nursingEqualsMidRow3.setName("JLabel27");
      nursingEqualsMidRow3.setText("=");
      GridBagConstraints gridBagConstraints745 = new GridBagConstraints();
      gridBagConstraints745.gridheight = 2;
      gridBagConstraints745.gridx = 4;
      gridBagConstraints745.gridy = 11;
      gridBagConstraints745.insets = new Insets(0, 0, 0, 8);
      nursingEqualsMidRow5 = new JLabel();
      nursingEqualsMidRow5.setName("JLabel26");
      nursingEqualsMidRow5.setText("=");
      GridBagConstraints gridBagConstraints746 = new GridBagConstraints();
      gridBagConstraints746.gridheight = 2;
      gridBagConstraints746.gridx = 4;
      gridBagConstraints746.gridy = 9;
      gridBagConstraints746.insets = new Insets(0, 0, 2, 8);
      nursingEqualsMidRow4 = new JLabel();
      nursingEqualsMidRow4.setName("JLabel25");
      nursingEqualsMidRow4.setText("=");
      GridBagConstraints gridBagConstraints747 = new GridBagConstraints();
      gridBagConstraints747.gridheight = 2;
      gridBagConstraints747.gridx = 4;
      gridBagConstraints747.gridy = 5;
      gridBagConstraints747.insets = new Insets(0, 0, 2, 8);
      nursingEqualsMidRow2 = new JLabel();
      nursingEqualsMidRow2.setName("JLabel24");
      nursingEqualsMidRow2.setText("=");
      GridBagConstraints gridBagConstraints748 = new GridBagConstraints();
      gridBagConstraints748.gridheight = 2;
      gridBagConstraints748.gridx = 4;
      gridBagConstraints748.gridy = 3;
      gridBagConstraints748.insets = new Insets(0, 0, 2, 8);
      nursingEqualsMidRow1 = new JLabel();
      nursingEqualsMidRow1.setName("JLabel23");
      nursingEqualsMidRow1.setText("=");
      GridBagConstraints gridBagConstraints749 = new GridBagConstraints();
      gridBagConstraints749.gridheight = 2;
      gridBagConstraints749.gridx = 2;
      gridBagConstraints749.gridy = 11;
      gridBagConstraints749.insets = new Insets(0, 0, 0, 8);
      // Minus signs in column 2, between the monthly rate and the fixed figure.
      nursingMinusRow5 = new JLabel();
      nursingMinusRow5.setName("JLabel17");
      nursingMinusRow5.setText("-");
      GridBagConstraints gridBagConstraints750 = new GridBagConstraints();
      gridBagConstraints750.gridheight = 2;
      gridBagConstraints750.gridx = 2;
      gridBagConstraints750.gridy = 9;
      gridBagConstraints750.insets = new Insets(0, 0, 2, 8);
      nursingMinusRow4 = new JLabel();
      nursingMinusRow4.setName("JLabel16");
      nursingMinusRow4.setText("-");
      GridBagConstraints gridBagConstraints751 = new GridBagConstraints();
      gridBagConstraints751.gridheight = 2;
      gridBagConstraints751.gridx = 2;
      gridBagConstraints751.gridy = 7;
      gridBagConstraints751.insets = new Insets(0, 0, 2, 8);
      nursingMinusRow3 = new JLabel();
      nursingMinusRow3.setName("JLabel15");
      nursingMinusRow3.setText("-");
      GridBagConstraints gridBagConstraints752 = new GridBagConstraints();
      gridBagConstraints752.gridheight = 2;
      gridBagConstraints752.gridx = 2;
      gridBagConstraints752.gridy = 5;
      gridBagConstraints752.insets = new Insets(0, 0, 2, 8);
      nursingMinusRow2 = new JLabel();
      nursingMinusRow2.setName("JLabel14");
      nursingMinusRow2.setText("-");
      GridBagConstraints gridBagConstraints753 = new GridBagConstraints();
      gridBagConstraints753.gridheight = 2;
      gridBagConstraints753.gridx = 2;
      gridBagConstraints753.gridy = 3;
      gridBagConstraints753.insets = new Insets(0, 0, 2, 8);
      nursingMinusRow1 = new JLabel();
      nursingMinusRow1.setName("JLabel12");
      nursingMinusRow1.setText("-");
      GridBagConstraints gridBagConstraints754 = new GridBagConstraints();
      gridBagConstraints754.anchor = GridBagConstraints.WEST;
      gridBagConstraints754.gridx = 0;
      gridBagConstraints754.gridy = 12;
      gridBagConstraints754.insets = new Insets(0, 0, 0, 8);
      // Description lines are anchored WEST in column 0. Lines in odd rows have no bottom gap, so
      // the two lines of a pair sit together. The even rows 4 to 10 leave 2 pixels before the next
      // pair, and row 12 leaves none.
      nursingNote1 = new JLabel();
      nursingNote1.setName("JLabel9");
      nursingNote1.setText("uno solo è degente in una casa di");
      GridBagConstraints gridBagConstraints755 = new GridBagConstraints();
      gridBagConstraints755.anchor = GridBagConstraints.WEST;
      gridBagConstraints755.gridx = 0;
      gridBagConstraints755.gridy = 11;
      gridBagConstraints755.insets = new Insets(0, 0, 0, 8);
      nursingNote4 = new JLabel();
      nursingNote4.setName("JLabel8");
      nursingNote4.setText("Coniugati/partner registrati di cui uno");
      GridBagConstraints gridBagConstraints756 = new GridBagConstraints();
      gridBagConstraints756.anchor = GridBagConstraints.WEST;
      gridBagConstraints756.gridx = 0;
      gridBagConstraints756.gridy = 10;
      gridBagConstraints756.insets = new Insets(0, 0, 2, 8);
      nursingNote5 = new JLabel();
      nursingNote5.setName("JLabel");
      nursingNote5.setText("alloggio privato a loro disposizione");
      GridBagConstraints gridBagConstraints757 = new GridBagConstraints();
      gridBagConstraints757.anchor = GridBagConstraints.WEST;
      gridBagConstraints757.gridx = 0;
      gridBagConstraints757.gridy = 9;
      gridBagConstraints757.insets = new Insets(0, 0, 0, 8);
      nursingNote6 = new JLabel();
      nursingNote6.setName("JLabel7");
      nursingNote6.setText("Coniugati/ partner registrati con");
      GridBagConstraints gridBagConstraints758 = new GridBagConstraints();
      gridBagConstraints758.anchor = GridBagConstraints.WEST;
      gridBagConstraints758.gridx = 0;
      gridBagConstraints758.gridy = 8;
      gridBagConstraints758.insets = new Insets(0, 0, 2, 8);
      nursingNote7 = new JLabel();
      nursingNote7.setName("JLabel6");
      nursingNote7.setText("alloggio privato a loro disposizione");
      GridBagConstraints gridBagConstraints759 = new GridBagConstraints();
      gridBagConstraints759.anchor = GridBagConstraints.WEST;
      gridBagConstraints759.gridx = 0;
      gridBagConstraints759.gridy = 7;
      gridBagConstraints759.insets = new Insets(0, 0, 0, 8);
      nursingNote8 = new JLabel();
      nursingNote8.setName("JLabel5");
      nursingNote8.setText("Coniugati/ partner registrati senza");
      GridBagConstraints gridBagConstraints760 = new GridBagConstraints();
      gridBagConstraints760.anchor = GridBagConstraints.WEST;
      gridBagConstraints760.gridx = 0;
      gridBagConstraints760.gridy = 6;
      gridBagConstraints760.insets = new Insets(0, 0, 2, 8);
      nursingNote9 = new JLabel();
      nursingNote9.setName("JLabel4");
      nursingNote9.setText("a loro disposizione");
      GridBagConstraints gridBagConstraints761 = new GridBagConstraints();
      gridBagConstraints761.anchor = GridBagConstraints.WEST;
      gridBagConstraints761.gridx = 0;
      gridBagConstraints761.gridy = 5;
      gridBagConstraints761.insets = new Insets(0, 0, 0, 8);
      nursingNote10 = new JLabel();
      nursingNote10.setName("JLabel3");
      nursingNote10.setText("Persone sole con alloggio privato");
      GridBagConstraints gridBagConstraints762 = new GridBagConstraints();
      gridBagConstraints762.anchor = GridBagConstraints.WEST;
      gridBagConstraints762.gridx = 0;
      gridBagConstraints762.gridy = 4;
      gridBagConstraints762.insets = new Insets(0, 0, 2, 8);
      nursingNote11 = new JLabel();
      nursingNote11.setName("JLabel2");
      nursingNote11.setText("disposizione");
      GridBagConstraints gridBagConstraints763 = new GridBagConstraints();
      gridBagConstraints763.anchor = GridBagConstraints.WEST;
      gridBagConstraints763.gridx = 0;
      gridBagConstraints763.gridy = 3;
      gridBagConstraints763.insets = new Insets(0, 0, 0, 8);
      nursingNote12 = new JLabel();
      nursingNote12.setName("JLabel1");
      nursingNote12.setText("Persone sole senza alloggio a loro");
      // Headings: "Retta mensile" over column 1, the two-line non-deductible heading over column
      // 3, "Importo deducibile" over column 5 and "Numero" / "mesi" over column 7. Column 9 has no
      // heading.
      GridBagConstraints gridBagConstraints764 = new GridBagConstraints();
      gridBagConstraints764.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints764.gridy = 1;
      gridBagConstraints764.gridx = 7;
      nursingMonthsLabel = new JLabel();
      nursingMonthsLabel.setName("JLabel22");
      nursingMonthsLabel.setText("mesi");
      GridBagConstraints gridBagConstraints765 = new GridBagConstraints();
      gridBagConstraints765.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints765.gridy = 0;
      gridBagConstraints765.gridx = 7;
      nursingNumberHeader = new JLabel();
      nursingNumberHeader.setName("JLabel21");
      nursingNumberHeader.setText("Numero");
      GridBagConstraints gridBagConstraints766 = new GridBagConstraints();
      gridBagConstraints766.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints766.gridy = 1;
      gridBagConstraints766.gridx = 5;
      nursingDeductibleSubHeader = new JLabel();
      nursingDeductibleSubHeader.setName("JLabel20");
      nursingDeductibleSubHeader.setText("deducibile");
      GridBagConstraints gridBagConstraints767 = new GridBagConstraints();
      gridBagConstraints767.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints767.gridy = 0;
      gridBagConstraints767.gridx = 5;
      nursingAmountHeader = new JLabel();
      nursingAmountHeader.setName("JLabel19");
      nursingAmountHeader.setText("Importo");
      GridBagConstraints gridBagConstraints768 = new GridBagConstraints();
      gridBagConstraints768.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints768.gridy = 1;
      gridBagConstraints768.gridx = 3;
      nursingNonPartSubHeader = new JLabel();
      nursingNonPartSubHeader.setName("JLabel18");
      nursingNonPartSubHeader.setText("deducibile");
      GridBagConstraints gridBagConstraints769 = new GridBagConstraints();
      gridBagConstraints769.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints769.gridy = 0;
      gridBagConstraints769.gridx = 3;
      nursingNonPartHeader = new JLabel();
      nursingNonPartHeader.setName("JLabel13");
      nursingNonPartHeader.setText("Quota non");
      GridBagConstraints gridBagConstraints770 = new GridBagConstraints();
      gridBagConstraints770.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints770.gridy = 0;
      gridBagConstraints770.gridx = 1;
      nursingMonthlyHeader = new JLabel();
      nursingMonthlyHeader.setName("JLabel10");
      nursingMonthlyHeader.setText("Retta mensile");
      nursingCarePanel = new JPanel();
      nursingCarePanel.setLayout(new GridBagLayout());
      // This sets only the component name; no code in this class looks the panel up by it.
      nursingCarePanel.setName("CuraInvalidi");
      nursingCarePanel.add(nursingMonthlyHeader, gridBagConstraints770);
      nursingCarePanel.add(nursingNonPartHeader, gridBagConstraints769);
      nursingCarePanel.add(nursingNonPartSubHeader, gridBagConstraints768);
      nursingCarePanel.add(nursingAmountHeader, gridBagConstraints767);
      nursingCarePanel.add(nursingDeductibleSubHeader, gridBagConstraints766);
      nursingCarePanel.add(nursingNumberHeader, gridBagConstraints765);
      nursingCarePanel.add(nursingMonthsLabel, gridBagConstraints764);
      nursingCarePanel.add(nursingNote12, gridBagConstraints763);
      nursingCarePanel.add(nursingNote11, gridBagConstraints762);
      nursingCarePanel.add(nursingNote10, gridBagConstraints761);
      nursingCarePanel.add(nursingNote9, gridBagConstraints760);
      nursingCarePanel.add(nursingNote8, gridBagConstraints759);
      nursingCarePanel.add(nursingNote7, gridBagConstraints758);
      nursingCarePanel.add(nursingNote6, gridBagConstraints757);
      nursingCarePanel.add(nursingNote5, gridBagConstraints756);
      nursingCarePanel.add(nursingNote4, gridBagConstraints755);
      nursingCarePanel.add(nursingNote1, gridBagConstraints754);
      nursingCarePanel.add(nursingMinusRow1, gridBagConstraints753);
      nursingCarePanel.add(nursingMinusRow2, gridBagConstraints752);
      nursingCarePanel.add(nursingMinusRow3, gridBagConstraints751);
      nursingCarePanel.add(nursingMinusRow4, gridBagConstraints750);
      nursingCarePanel.add(nursingMinusRow5, gridBagConstraints749);
      nursingCarePanel.add(nursingEqualsMidRow1, gridBagConstraints748);
      nursingCarePanel.add(nursingEqualsMidRow2, gridBagConstraints747);
      nursingCarePanel.add(nursingEqualsMidRow4, gridBagConstraints746);
      nursingCarePanel.add(nursingEqualsMidRow5, gridBagConstraints745);
      nursingCarePanel.add(nursingEqualsMidRow3, gridBagConstraints744);
      nursingCarePanel.add(nursingTimesRow1, gridBagConstraints743);
      nursingCarePanel.add(nursingTimesRow2, gridBagConstraints742);
      nursingCarePanel.add(nursingTimesRow3, gridBagConstraints741);
      nursingCarePanel.add(nursingTimesRow4, gridBagConstraints740);
      nursingCarePanel.add(nursingTimesRow5, gridBagConstraints739);
      nursingCarePanel.add(nursingEqualsRow1, gridBagConstraints738);
      nursingCarePanel.add(nursingEqualsRow2, gridBagConstraints737);
      nursingCarePanel.add(nursingEqualsRow3, gridBagConstraints736);
      nursingCarePanel.add(nursingEqualsRow4, gridBagConstraints735);
      nursingCarePanel.add(nursingEqualsRow5, gridBagConstraints734);
      nursingCarePanel.add(nursingAmountE, gridBagConstraints733);
      nursingCarePanel.add(nursingAmountD, gridBagConstraints732);
      nursingCarePanel.add(nursingAmountC, gridBagConstraints731);
      nursingCarePanel.add(nursingAmountB, gridBagConstraints730);
      nursingCarePanel.add(nursingAmountA, gridBagConstraints729);
      // Input columns are filled top to bottom. Suffix 1 sits at rows 3–4 and suffix 5 at rows
      // 11–12, in columns 1, 5, 7 and 9.
      nursingCarePanel.add(getNursingMonthly1(), gridBagConstraints728);
      nursingCarePanel.add(getNursingMonthly2(), gridBagConstraints727);
      nursingCarePanel.add(getNursingMonthly3(), gridBagConstraints726);
      nursingCarePanel.add(getNursingMonthly4(), gridBagConstraints725);
      nursingCarePanel.add(getNursingMonthly5(), gridBagConstraints724);
      nursingCarePanel.add(getNursingDeductible1(), gridBagConstraints723);
      nursingCarePanel.add(getNursingDeductible2(), gridBagConstraints722);
      nursingCarePanel.add(getNursingDeductible3(), gridBagConstraints721);
      nursingCarePanel.add(getNursingDeductible4(), gridBagConstraints720);
      nursingCarePanel.add(getNursingDeductible5(), gridBagConstraints719);
      nursingCarePanel.add(getNursingMonths1(), gridBagConstraints718);
      nursingCarePanel.add(getNursingMonths2(), gridBagConstraints717);
      nursingCarePanel.add(getNursingMonths3(), gridBagConstraints716);
      nursingCarePanel.add(getNursingMonths4(), gridBagConstraints715);
      nursingCarePanel.add(getNursingMonths5(), gridBagConstraints714);
      nursingCarePanel.add(getNursingAmount1(), gridBagConstraints713);
      nursingCarePanel.add(getNursingAmount2(), gridBagConstraints712);
      nursingCarePanel.add(getNursingAmount3(), gridBagConstraints711);
      nursingCarePanel.add(getNursingAmount4(), gridBagConstraints710);
      nursingCarePanel.add(getNursingAmount5(), gridBagConstraints79);
      nursingCarePanel.add(nursingAttachmentLabel, gridBagConstraints78);
      nursingCarePanel.add(getInfoButton(), gridBagConstraints77);
      nursingCarePanel.add(nursingNoteLabel, gridBagConstraints76);
    }
    return nursingCarePanel;
  }

  /**
   * This method initializes nursingMonthly1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingMonthly1() {
    // Monthly rate of the top data row, under F6Z1.._ARetta. It is right-aligned like the month
    // counts.
    if (nursingMonthly1 == null) {
      nursingMonthly1 = new IFIntegerField();
      nursingMonthly1.setName("RettaMensile1");
      nursingMonthly1.setHorizontalAlignment(SwingConstants.RIGHT);
      nursingMonthly1.setModelId("F6Z1.._ARetta");
      nursingMonthly1.setUpdateMode(3);
      nursingMonthly1.setColumns(10);
    }
    return nursingMonthly1;
  }

  /**
   * This method initializes nursingMonthly2
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingMonthly2() {
    // Monthly rate of the second data row, grid rows 5–6, under the B key.
    if (nursingMonthly2 == null) {
      nursingMonthly2 = new IFIntegerField();
      nursingMonthly2.setName("RettaMensile2");
      nursingMonthly2.setHorizontalAlignment(SwingConstants.RIGHT);
      nursingMonthly2.setModelId("F6Z1.._BRetta");
      nursingMonthly2.setUpdateMode(3);
      nursingMonthly2.setColumns(10);
    }
    return nursingMonthly2;
  }

  /**
   * This method initializes nursingMonthly3
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingMonthly3() {
    if (nursingMonthly3 == null) {
      nursingMonthly3 = new IFIntegerField();
      nursingMonthly3.setName("RettaMensile3");
      nursingMonthly3.setHorizontalAlignment(SwingConstants.RIGHT);
      nursingMonthly3.setModelId("F6Z1.._CRetta");
      nursingMonthly3.setUpdateMode(3);
      nursingMonthly3.setColumns(10);
    }
    return nursingMonthly3;
  }

  /**
   * This method initializes nursingMonthly4
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingMonthly4() {
    if (nursingMonthly4 == null) {
      nursingMonthly4 = new IFIntegerField();
      nursingMonthly4.setName("RettaMensile4");
      nursingMonthly4.setHorizontalAlignment(SwingConstants.RIGHT);
      nursingMonthly4.setModelId("F6Z1.._DRetta");
      nursingMonthly4.setUpdateMode(3);
      nursingMonthly4.setColumns(10);
    }
    return nursingMonthly4;
  }

  /**
   * This method initializes nursingMonthly5
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingMonthly5() {
    if (nursingMonthly5 == null) {
      nursingMonthly5 = new IFIntegerField();
      nursingMonthly5.setName("RettaMensile5");
      nursingMonthly5.setHorizontalAlignment(SwingConstants.RIGHT);
      nursingMonthly5.setModelId("F6Z1.._ERetta");
      nursingMonthly5.setUpdateMode(3);
      nursingMonthly5.setColumns(10);
    }
    return nursingMonthly5;
  }

  /**
   * This method initializes nursingDeductible1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingDeductible1() {
    if (nursingDeductible1 == null) {
      // Unlike the monthly and month fields, no horizontal alignment is set, so this field keeps
      // the default of IFIntegerField.
      nursingDeductible1 = new IFIntegerField();
      nursingDeductible1.setName("ImportoDeducibile1");
      nursingDeductible1.setColumns(10);
      nursingDeductible1.setModelId("F6Z1.._ADeducibile");
      nursingDeductible1.setUpdateMode(3);
    }
    return nursingDeductible1;
  }

  /**
   * This method initializes nursingDeductible2
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingDeductible2() {
    if (nursingDeductible2 == null) {
      nursingDeductible2 = new IFIntegerField();
      nursingDeductible2.setName("ImportoDeducibile2");
      nursingDeductible2.setColumns(10);
      nursingDeductible2.setModelId("F6Z1.._BDeducibile");
      nursingDeductible2.setUpdateMode(3);
    }
    return nursingDeductible2;
  }

  /**
   * This method initializes nursingDeductible3
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingDeductible3() {
    if (nursingDeductible3 == null) {
      nursingDeductible3 = new IFIntegerField();
      nursingDeductible3.setName("ImportoDeducibile3");
      nursingDeductible3.setColumns(10);
      nursingDeductible3.setModelId("F6Z1.._CDeducibile");
      nursingDeductible3.setUpdateMode(3);
    }
    return nursingDeductible3;
  }

  /**
   * This method initializes nursingDeductible4
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingDeductible4() {
    if (nursingDeductible4 == null) {
      nursingDeductible4 = new IFIntegerField();
      nursingDeductible4.setName("ImportoDeducibile4");
      nursingDeductible4.setColumns(10);
      nursingDeductible4.setModelId("F6Z1.._DDeducibile");
      nursingDeductible4.setUpdateMode(3);
    }
    return nursingDeductible4;
  }

  /**
   * This method initializes nursingDeductible5
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingDeductible5() {
    if (nursingDeductible5 == null) {
      nursingDeductible5 = new IFIntegerField();
      nursingDeductible5.setName("ImportoDeducibile5");
      nursingDeductible5.setColumns(10);
      nursingDeductible5.setModelId("F6Z1.._EDeducibile");
      nursingDeductible5.setUpdateMode(3);
    }
    return nursingDeductible5;
  }

  /**
   * This method initializes nursingMonths1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingMonths1() {
    if (nursingMonths1 == null) {
      nursingMonths1 = new IFIntegerField();
      nursingMonths1.setName("NumeroMesi1");
      nursingMonths1.setHorizontalAlignment(SwingConstants.RIGHT);
      nursingMonths1.setModelId("F6Z1.._AMesi");
      // A month count can run from 0 to 12, one calendar year at most. All five month fields use
      // the same bounds, so change them together.
      nursingMonths1.setMaxValue(12.0);
      nursingMonths1.setMinValue(0.0);
      nursingMonths1.setUpdateMode(3);
      nursingMonths1.setColumns(5);
    }
    return nursingMonths1;
  }

  /**
   * This method initializes nursingMonths2
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingMonths2() {
    if (nursingMonths2 == null) {
      nursingMonths2 = new IFIntegerField();
      nursingMonths2.setName("NumeroMesi2");
      nursingMonths2.setHorizontalAlignment(SwingConstants.RIGHT);
      nursingMonths2.setModelId("F6Z1.._BMesi");
      nursingMonths2.setMaxValue(12.0);
      nursingMonths2.setMinValue(0.0);
      nursingMonths2.setUpdateMode(3);
      nursingMonths2.setColumns(5);
    }
    return nursingMonths2;
  }

  /**
   * This method initializes nursingMonths3
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingMonths3() {
    if (nursingMonths3 == null) {
      nursingMonths3 = new IFIntegerField();
      nursingMonths3.setName("NumeroMesi3");
      nursingMonths3.setHorizontalAlignment(SwingConstants.RIGHT);
      nursingMonths3.setModelId("F6Z1.._CMesi");
      nursingMonths3.setMaxValue(12.0);
      nursingMonths3.setMinValue(0.0);
      nursingMonths3.setUpdateMode(3);
      nursingMonths3.setColumns(5);
    }
    return nursingMonths3;
  }

  /**
   * This method initializes nursingMonths4
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingMonths4() {
    if (nursingMonths4 == null) {
      nursingMonths4 = new IFIntegerField();
      nursingMonths4.setName("NumeroMesi4");
      nursingMonths4.setHorizontalAlignment(SwingConstants.RIGHT);
      nursingMonths4.setModelId("F6Z1.._DMesi");
      nursingMonths4.setMaxValue(12.0);
      nursingMonths4.setMinValue(0.0);
      nursingMonths4.setUpdateMode(3);
      nursingMonths4.setColumns(5);
    }
    return nursingMonths4;
  }

  /**
   * This method initializes nursingMonths5
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingMonths5() {
    if (nursingMonths5 == null) {
      nursingMonths5 = new IFIntegerField();
      nursingMonths5.setName("NumeroMesi5");
      nursingMonths5.setHorizontalAlignment(SwingConstants.RIGHT);
      nursingMonths5.setModelId("F6Z1.._EMesi");
      nursingMonths5.setMaxValue(12.0);
      nursingMonths5.setMinValue(0.0);
      nursingMonths5.setUpdateMode(3);
      nursingMonths5.setColumns(5);
    }
    return nursingMonths5;
  }

  /**
   * This method initializes nursingAmount1
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingAmount1() {
    if (nursingAmount1 == null) {
      nursingAmount1 = new IFIntegerField();
      nursingAmount1.setName("Betrag1");
      nursingAmount1.setColumns(10);
      // Result of the top data row, under F6Z1.._AAbzug. Its text is one of those
      // validateMandatory tests.
      nursingAmount1.setModelId("F6Z1.._AAbzug");
      nursingAmount1.setUpdateMode(3);
    }
    return nursingAmount1;
  }

  /**
   * This method initializes nursingAmount2
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingAmount2() {
    if (nursingAmount2 == null) {
      nursingAmount2 = new IFIntegerField();
      nursingAmount2.setName("Betrag2");
      nursingAmount2.setColumns(10);
      nursingAmount2.setModelId("F6Z1.._BAbzug");
      nursingAmount2.setUpdateMode(3);
    }
    return nursingAmount2;
  }

  /**
   * This method initializes nursingAmount3
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingAmount3() {
    if (nursingAmount3 == null) {
      nursingAmount3 = new IFIntegerField();
      nursingAmount3.setName("Betrag3");
      nursingAmount3.setColumns(10);
      nursingAmount3.setModelId("F6Z1.._CAbzug");
      nursingAmount3.setUpdateMode(3);
    }
    return nursingAmount3;
  }

  /**
   * This method initializes nursingAmount4
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingAmount4() {
    if (nursingAmount4 == null) {
      nursingAmount4 = new IFIntegerField();
      nursingAmount4.setName("Betrag4");
      nursingAmount4.setColumns(10);
      nursingAmount4.setModelId("F6Z1.._DAbzug");
      nursingAmount4.setUpdateMode(3);
    }
    return nursingAmount4;
  }

  /**
   * This method initializes nursingAmount5
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getNursingAmount5() {
    if (nursingAmount5 == null) {
      nursingAmount5 = new IFIntegerField();
      nursingAmount5.setName("Betrag5");
      nursingAmount5.setColumns(10);
      nursingAmount5.setModelId("F6Z1.._EAbzug");
      nursingAmount5.setUpdateMode(3);
    }
    return nursingAmount5;
  }

  /**
   * This method initializes infoButton
   * 
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      // The info text gives a limit of fr. 240 per day per person and says the allowance for the
      // severely disabled is to be left out of the rate. No nursing field in this class enforces
      // that 240 limit.
      infoButton
        .setInfo("La deduzione è ammessa fino ad un massimo di fr. 240.- al giorno per persona. Nel calcolo della retta non considerare l'assegno per grandi invalidi.");
      infoButton.setTitle("Spese di cura per degenti in casa per anziani");
    }
    return infoButton;
  }

  /**
   * This method initializes flatRatePanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getFlatRatePanel() {
    // Row 1 holds the title. Row 2 holds the tier list spanning columns 0–1, with its field in
    // column 2. Row 3 holds the dialysis line, the fixed-amount label in column 1 and its field in
    // column 2. Row 0 holds nothing and takes no height.
    if (flatRatePanel == null) {
      GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
      gridBagConstraints80.gridx = 0;
      gridBagConstraints80.anchor = GridBagConstraints.WEST;
      gridBagConstraints80.insets = new Insets(0, 0, 8, 8);
      gridBagConstraints80.gridy = 1;
      flatRateTitleLabel = new JLabel();
      // Title text in row 1, column 0, anchored WEST above the tier list.
      flatRateTitleLabel.setText("Forfait (in sostituzione delle spese effetivamente sostenute)");
      GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
      gridBagConstraints81.gridx = 1;
      gridBagConstraints81.anchor = GridBagConstraints.EAST;
      gridBagConstraints81.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints81.gridy = 3;
      flatRateAmountLabel = new JLabel();
      // Fixed text in row 3, column 1, anchored EAST so it ends right beside flatRateField.
      flatRateAmountLabel.setText("forfait fr. 2'500");
      GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
      gridBagConstraints82.fill = GridBagConstraints.NONE;
      gridBagConstraints82.gridy = 3;
      gridBagConstraints82.weightx = 0.0;
      gridBagConstraints82.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints82.gridx = 2;
      GridBagConstraints gridBagConstraints83 = new GridBagConstraints();
      gridBagConstraints83.fill = GridBagConstraints.NONE;
      gridBagConstraints83.gridy = 2;
      gridBagConstraints83.weightx = 0.0;
      // Anchored SOUTH, so the field lines up with the bottom line of the three-line tier list
      // rather than its middle.
      gridBagConstraints83.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints83.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints83.gridx = 2;
      GridBagConstraints gridBagConstraints84 = new GridBagConstraints();
      gridBagConstraints84.gridx = 0;
      gridBagConstraints84.fill = GridBagConstraints.HORIZONTAL;
      // weightx 1 on the tier list gives it all the spare width, which pushes the fields in column
      // 2 to the right edge.
      gridBagConstraints84.weightx = 1.0;
      gridBagConstraints84.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints84.gridwidth = 2;
      gridBagConstraints84.gridy = 2;
      GridBagConstraints gridBagConstraints85 = new GridBagConstraints();
      gridBagConstraints85.gridx = 0;
      gridBagConstraints85.anchor = GridBagConstraints.WEST;
      gridBagConstraints85.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints85.gridy = 3;
      dialysisLabel = new JLabel();
      // Dialysis line in row 3, column 0, anchored WEST.
      dialysisLabel.setText("Per i non udenti e i nefropatici che necessitano di dialisi");
      flatRatePanel = new JPanel();
      flatRatePanel.setLayout(new GridBagLayout());
      flatRatePanel.add(dialysisLabel, gridBagConstraints85);
      flatRatePanel.add(getAllowanceTierPanel(), gridBagConstraints84);
      flatRatePanel.add(getFlatRateAllowanceField(), gridBagConstraints83);
      flatRatePanel.add(getFlatRateField(), gridBagConstraints82);
      flatRatePanel.add(flatRateAmountLabel, gridBagConstraints81);
      flatRatePanel.add(flatRateTitleLabel, gridBagConstraints80);
    }
    return flatRatePanel;
  }

  /**
   * This method initializes allowanceTierPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getAllowanceTierPanel() {
    // Three columns: the title takes column 0, the "forfait" heading column 1, and the three tier
    // lines are stacked in column 2.
    if (allowanceTierPanel == null) {
      GridBagConstraints gridBagConstraints86 = new GridBagConstraints();
      // Tier lines sit in column 2, rows 0–2, anchored WEST so their left edges align.
      gridBagConstraints86.gridx = 2;
      gridBagConstraints86.anchor = GridBagConstraints.WEST;
      gridBagConstraints86.gridy = 2;
      allowanceTierHigh = new JLabel();
      allowanceTierHigh.setText("fr. 7'500 per assegni di grado elevato");
      GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
      gridBagConstraints87.gridx = 2;
      gridBagConstraints87.anchor = GridBagConstraints.WEST;
      gridBagConstraints87.gridy = 1;
      allowanceTierMiddle = new JLabel();
      allowanceTierMiddle.setText("fr. 5'000 per assegni di grado medio");
      GridBagConstraints gridBagConstraints88 = new GridBagConstraints();
      gridBagConstraints88.gridx = 2;
      gridBagConstraints88.anchor = GridBagConstraints.WEST;
      gridBagConstraints88.gridy = 0;
      allowanceTierLow = new JLabel();
      allowanceTierLow.setText("fr. 2'500 per assegni di grado basso");
      GridBagConstraints gridBagConstraints89 = new GridBagConstraints();
      gridBagConstraints89.gridx = 1;
      gridBagConstraints89.insets = new Insets(0, 0, 0, 12);
      gridBagConstraints89.gridy = 0;
      allowanceTierFlatHeader = new JLabel();
      // The "forfait" heading at column 1, row 0 leaves 12 pixels before the tier lines.
      allowanceTierFlatHeader.setText("forfait");
      GridBagConstraints gridBagConstraints810 = new GridBagConstraints();
      gridBagConstraints810.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints810.gridy = 0;
      // The title takes all the spare width of this panel, which pushes the "forfait" heading and
      // the tier lines to the right.
      gridBagConstraints810.weightx = 1.0;
      gridBagConstraints810.anchor = GridBagConstraints.WEST;
      gridBagConstraints810.gridx = 0;
      allowanceTierTitle = new JLabel();
      allowanceTierTitle.setText("Per beneficiari di assegni per grandi invalidi");
      allowanceTierPanel = new JPanel();
      allowanceTierPanel.setLayout(new GridBagLayout());
      allowanceTierPanel.add(allowanceTierTitle, gridBagConstraints810);
      allowanceTierPanel.add(allowanceTierFlatHeader, gridBagConstraints89);
      allowanceTierPanel.add(allowanceTierLow, gridBagConstraints88);
      allowanceTierPanel.add(allowanceTierMiddle, gridBagConstraints87);
      allowanceTierPanel.add(allowanceTierHigh, gridBagConstraints86);
    }
    return allowanceTierPanel;
  }

  /**
   * This method initializes flatRateAllowanceField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getFlatRateAllowanceField() {
    if (flatRateAllowanceField == null) {
      flatRateAllowanceField = new IFIntegerField();
      flatRateAllowanceField.setName("ImportoDeducibile5");
      flatRateAllowanceField.setModelId("F6Z1.._PauschalAssegno");
      flatRateAllowanceField.setUpdateMode(3);
      // 7500.0 is the highest tier printed beside the field. Nothing in this class checks that the
      // entry equals one of the three tier amounts.
      flatRateAllowanceField.setMaxValue(7500.0);
      flatRateAllowanceField.setColumns(10);
    }
    return flatRateAllowanceField;
  }

  /**
   * This method initializes flatRateField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getFlatRateField() {
    if (flatRateField == null) {
      flatRateField = new IFIntegerField();
      flatRateField.setName("ImportoDeducibile5");
      flatRateField.setModelId("F6Z1.._Pauschal");
      flatRateField.setUpdateMode(3);
      // 2500.0 matches flatRateAmountLabel. Non-empty text in this field or in the allowance field
      // makes validateMandatory look for actual-expense entries.
      flatRateField.setMaxValue(2500.0);
      flatRateField.setColumns(10);
    }
    return flatRateField;
  }

  /**
   * This method initializes questionPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getQuestionPanel() {
    // Row 0 holds the question label and radio panel, and row 1 holds the capital table spanning
    // both columns.
    if (questionPanel == null) {
      GridBagConstraints gridBagConstraints90 = new GridBagConstraints();
      gridBagConstraints90.gridx = 0;
      gridBagConstraints90.gridwidth = 2;
      // The capital table fills its cell with fill BOTH and weighty 1, so it takes all the spare
      // height of this area.
      gridBagConstraints90.fill = GridBagConstraints.BOTH;
      gridBagConstraints90.weighty = 1.0;
      gridBagConstraints90.gridy = 1;
      GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
      gridBagConstraints91.gridx = 1;
      gridBagConstraints91.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints91.gridy = 0;
      GridBagConstraints gridBagConstraints92 = new GridBagConstraints();
      gridBagConstraints92.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints92.gridy = 0;
      gridBagConstraints92.anchor = GridBagConstraints.WEST;
      // weightx 1 on the question label gives it the spare width, which pushes the radio panel to
      // the right end of row 0.
      gridBagConstraints92.weightx = 1.0;
      gridBagConstraints92.gridx = 0;
      questionLabel = new JLabel();
      questionLabel
        .setText("Ha ricevuto prestazioni in capitale (comprese quelle in anni precedenti) a copertura della spese per invalidità?");
      questionPanel = new JPanel();
      questionPanel.setLayout(new GridBagLayout());
      questionPanel.add(questionLabel, gridBagConstraints92);
      questionPanel.add(getCapitalRadioPanel(), gridBagConstraints91);
      questionPanel.add(getCapitalTable(), gridBagConstraints90);
    }
    return questionPanel;
  }

  /**
   * This method initializes capitalRadioPanel
   * 
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getCapitalRadioPanel() {
    // Yes is placed in column 0 and No in column 1, so Yes shows first although No is added first.
    // The value this panel holds is what NumberMath.isTrue judges in updateCapitalTableState.
    if (capitalRadioPanel == null) {
      GridBagConstraints gridBagConstraints93 = new GridBagConstraints();
      gridBagConstraints93.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints93.gridy = 0;
      gridBagConstraints93.gridx = 1;
      GridBagConstraints gridBagConstraints94 = new GridBagConstraints();
      gridBagConstraints94.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints94.gridy = 0;
      gridBagConstraints94.gridx = 0;
      capitalRadioPanel = new IFRadioPanel();
      capitalRadioPanel.setLayout(new GridBagLayout());
      // setValueType(0) and the key F6Z1.._KapitalErhalten are passed as given. They are the only
      // type setting among the two radio panels of this class.
      capitalRadioPanel.setValueType(0);
      capitalRadioPanel.setUpdateMode(3);
      capitalRadioPanel.setModelId("F6Z1.._KapitalErhalten");
      capitalRadioPanel.add(getNoRadio(), gridBagConstraints93);
      capitalRadioPanel.add(getYesRadio(), gridBagConstraints94);
    }
    return capitalRadioPanel;
  }

  /**
   * This method initializes noRadio
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getNoRadio() {
    if (noRadio == null) {
      noRadio = new IFRadioButton();
      // Zero margins keep the buttons tight inside the question row.
      noRadio.setText("No");
      noRadio.setMargin(new Insets(0, 0, 0, 0));
    }
    return noRadio;
  }

  /**
   * This method initializes yesRadio
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getYesRadio() {
    if (yesRadio == null) {
      yesRadio = new IFRadioButton();
      yesRadio.setText("Si");
      yesRadio.setMargin(new Insets(0, 0, 0, 0));
    }
    return yesRadio;
  }

  /**
   * This method initializes capitalTable
   * 
   * @return com.calbetra.swing.table.IFTableEditorPanel
   */
  private IFTableEditorPanel getCapitalTable() {
    // Row gap 3 and the table key are set here. The two columns come from addDataListeners, and
    // the enabled state is set by updateCapitalTableState, not by this getter.
    if (capitalTable == null) {
      capitalTable = new IFTableEditorPanel();
      capitalTable.setRowGap(3);
      capitalTable.setUpdateMode4(3);
      capitalTable.setModelId4("F6Z1.._KapitalAufstellung");
      // The title asks for the benefit type and the payment date when the answer is yes, matching
      // the two columns added later.
      capitalTable
        .setTitle("Se si indicare il tipo di prestazione ricevuta e la data in cui è stata versata (allegare copia)");
    }
    return capitalTable;
  }

  /**
   * This method initializes personPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPersonPanel() {
    // The name field in column 1 has weightx 1 and fill HORIZONTAL, so it takes all the width left
    // beside the radio panel.
    if (personPanel == null) {
      GridBagConstraints gridBagConstraints95 = new GridBagConstraints();
      gridBagConstraints95.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints95.gridy = 0;
      gridBagConstraints95.weightx = 1.0D;
      gridBagConstraints95.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints95.gridx = 1;
      GridBagConstraints gridBagConstraints96 = new GridBagConstraints();
      gridBagConstraints96.gridx = 0;
      gridBagConstraints96.insets = new Insets(0, 0, 4, 8);
      gridBagConstraints96.gridy = 0;
      personPanel = new JPanel();
      personPanel.setLayout(new GridBagLayout());
      personPanel.add(getPersonRadioPanel(), gridBagConstraints96);
      personPanel.add(getOtherPersonField(), gridBagConstraints95);
    }
    return personPanel;
  }

  /**
   * This method initializes personRadioPanel
   * 
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getPersonRadioPanel() {
    // Buttons sit in columns 0, 1 and 2 of this panel, anchored WEST. The child button spans
    // columns 2 and 3; nothing else occupies column 3, so this adds no width. No setValueType call
    // is made here, unlike the capital radio panel.
    if (personRadioPanel == null) {
      GridBagConstraints gridBagConstraints97 = new GridBagConstraints();
      gridBagConstraints97.gridx = 2;
      gridBagConstraints97.anchor = GridBagConstraints.WEST;
      gridBagConstraints97.gridwidth = 2;
      gridBagConstraints97.gridy = 0;
      GridBagConstraints gridBagConstraints98 = new GridBagConstraints();
      gridBagConstraints98.gridx = 1;
      gridBagConstraints98.anchor = GridBagConstraints.WEST;
      gridBagConstraints98.gridy = 0;
      GridBagConstraints gridBagConstraints99 = new GridBagConstraints();
      gridBagConstraints99.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints99.gridy = 0;
      gridBagConstraints99.anchor = GridBagConstraints.WEST;
      gridBagConstraints99.gridx = 0;
      personRadioPanel = new IFRadioPanel();
      personRadioPanel.setLayout(new GridBagLayout());
      personRadioPanel.setModelId("F6Z1.._Person");
      personRadioPanel.setUpdateMode(3);
      personRadioPanel.add(getSelfRadio(), gridBagConstraints99);
      personRadioPanel.add(getSpouseRadio(), gridBagConstraints98);
      personRadioPanel.add(getChildRadio(), gridBagConstraints97);
    }
    return personRadioPanel;
  }

  /**
   * This method initializes selfRadio
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getSelfRadio() {
    if (selfRadio == null) {
      selfRadio = new IFRadioButton();
      selfRadio.setText("contribuente");
    }
    return selfRadio;
  }

  /**
   * This method initializes spouseRadio
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getSpouseRadio() {
    if (spouseRadio == null) {
      spouseRadio = new IFRadioButton();
      spouseRadio.setText("moglie/ partner registrato");
    }
    return spouseRadio;
  }

  /**
   * This method initializes childRadio
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getChildRadio() {
    if (childRadio == null) {
      childRadio = new IFRadioButton();
      // Last button of the person selector. Its text ends with a colon and leads into
      // otherPersonField, placed to its right in personPanel.
      childRadio.setText("figli e persone bisognose a carico, nome:");
    }
    return childRadio;
  }

  /**
   * This method initializes otherPersonField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getOtherPersonField() {
    // Twenty columns wide. Nothing in this class enables or disables it according to childRadio.
    if (otherPersonField == null) {
      otherPersonField = new IFTextField();
      otherPersonField.setColumns(20);
      otherPersonField.setUpdateMode(3);
      otherPersonField.setModelId("F6Z1.._PersonAndere");
    }
    return otherPersonField;
  }

  /* (non-Javadoc)
   * @see com.calbetra.forms.swing.FormsMainPanel#validateInput() */
  @Override
  public boolean validateMandatory() {
    // Warns when flat-rate amounts and actual-expense amounts are both entered, then returns true
    // on every path, so the dialog informs but does not change the result. The outer test passes
    // when either flat-rate field has non-empty text; with both empty, the method returns true at
    // once. Example: flat-rate text 2500 together with helpDeduction0 at 300 shows the dialog.
    // Flat-rate text 2500 with everything else empty does not.
    if (!(getFlatRateAllowanceField().getText().equals("") && getFlatRateField().getText().equals(""))) {
      IFTableModel model = getAssistanceTable().getModel();
      boolean check = true;
      // check stays true only if the last column is empty in every row examined. The loop runs i
      // from 0 to getRowCount() - 2: with 3 rows it reads rows 0 and 1, and with 0 or 1 rows it
      // reads none, so check stays true. Because of &&, once a row is non-empty the later rows are
      // not read.
      for (int i = 0; i < model.getRowCount() - 1; i++) {
        check = check
          && (model.getValue(i, model.getColumnCount() - 1).toString().equals("") ? true : false);
      }
      // The dialog appears unless check is true and every listed result text is empty. A single
      // non-empty help, institution, day or nursing result, or a filled amount in the assistance
      // table, is enough to show it.
      if (!(check && getHelpDeduction0().getText().equals("") && getHelpDeduction1().getText().equals("")
        && getInstitutionDeduction0().getText().equals("") && getInstitutionDeduction1().getText().equals("")
        && getDayDeduction0().getText().equals("") && getDayDeduction1().getText().equals("")
        && getNursingAmount1().getText().equals("") && getNursingAmount2().getText().equals("")
        && getNursingAmount3().getText().equals("") && getNursingAmount4().getText().equals("")
        && getNursingAmount5().getText().equals("") && getNursingAmount4().getText().equals(""))) {
        // The message says amounts cannot go into both actual expenses and flat deductions, and
        // that the larger of the two is carried into the tax return.
        Alert.showErrorDialog(this, "Non è possibile inserire importi sia nelle spese effettive sia nelle deduzioni forfetarie.\n\nNella dichiarazione d'imposta viene riportato il maggiore dei due importi");
      }
    }
    // Returned whether or not the dialog was shown.
    return true;
  }
}
