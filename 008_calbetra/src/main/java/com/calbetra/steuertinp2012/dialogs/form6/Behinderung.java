/*
 * Builds the Swing input panel for the disability-expenses part of form 6 and applies one
 * consistency check to it. Each input, table and sub-panel comes from a lazy getter that creates
 * and caches it on its first call. The constructor's initLayout reaches all of them through the
 * tab, flat-rate, capital and person panels, so later getter calls only return the cached
 * instances. Inputs are tied to model ids that start with F6Z1.._, and the class itself computes
 * no amounts. onModelChanged and afterModelSet add table columns and listeners and keep the
 * capital table's enabled state in step with its yes/no answer, while validateMandatory warns when
 * flat rates and actual deductions are both filled.
 */
package com.calbetra.steuertinp2012.dialogs.form6;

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
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Input module for form 6.
 * Expenses required due to disability.
 * 
 */
public class Behinderung extends FormsMainPanel {

	/**
	 * Fixed stream-version id for Java serialization, which Swing components support through their
	 * Serializable ancestry. Changing it makes previously serialized instances of this class
	 * unreadable.
	 */
	private static final long serialVersionUID = -2805443142989408293L;
	/**
	 * Four-tab pane built by getTabs. It occupies grid row 2 of the main layout, takes all the
	 * extra width and shares the extra height equally with the capital panel on row 1.
	 */
	private JTabbedPane tabs = null;
	/**
	 * Wrapper that gives the payments table its own grid cell on the first tab.
	 */
	private JPanel assistancePanel = null;
	/**
	 * Editable table for individual payments on the first tab. validateMandatory scans the last
	 * column of its model to decide whether any actual expense was entered.
	 */
	private IFTableEditorPanel assistanceTable = null;
	/**
	 * Per-tab wrapper panels. aidPanel and carePanel each hold one grid in a top-anchored cell,
	 * and stayPanel stacks two titled grids.
	 */
	private JPanel aidPanel = null;
	private JPanel stayPanel = null;
	private JPanel carePanel = null;
	/**
	 * Two rows of home-aid inputs. Suffix 0 sits on grid row 2 of aidsPanel and suffix 1 on row 3.
	 * Each row holds days, per-day maximum, expenses, allowance deduction and deductible amount.
	 */
	private IFIntegerField aidDays0 = null;
	private IFIntegerField aidDays1 = null;
	private IFIntegerField aidPerDay0 = null;
	private IFIntegerField aidPerDay1 = null;
	private IFIntegerField aidAmount0 = null;
	private IFIntegerField aidAmount1 = null;
	private IFIntegerField aidAllowance0 = null;
	private IFIntegerField aidAllowance1 = null;
	private IFIntegerField aidDeduction0 = null;
	private IFIntegerField aidDeduction1 = null;
	/**
	 * Title and grid of the institution-stay block. Like every label here, they are assigned only
	 * inside a panel getter's null check, so they stay null until getStayPanel or
	 * getStayInstitutionPanel first runs.
	 */
	private JLabel stayInstitutionTitle = null;
	private JPanel stayInstitutionPanel = null;
	/**
	 * Column headers and sub-headers of the institution grid. Row 0 holds the header words and row
	 * 1 the days word, the Fr. 36 rate note and the second half of the allowance header.
	 */
	private JLabel institutionNumberHeader = null;
	private JLabel institutionExpensesHeader = null;
	private JLabel institutionNonDeductibleHeader = null;
	private JLabel institutionRateNote = null;
	private JLabel institutionDeductionHeader = null;
	private JLabel institutionAllowanceHeader = null;
	private JLabel institutionAmountHeader = null;
	private JLabel institutionDaysHeader = null;
	/**
	 * Institution-stay inputs in two rows, suffix 0 on grid row 2 and suffix 1 on row 3. The
	 * columns are days, expenses, non-deductible share, allowance deduction and deductible amount.
	 */
	private IFIntegerField institutionDays0 = null;
	private IFIntegerField institutionDays1 = null;
	private IFIntegerField institutionAmount0 = null;
	private IFIntegerField institutionAmount1 = null;
	private IFIntegerField institutionNonDeductible0 = null;
	private IFIntegerField institutionNonDeductible1 = null;
	private IFIntegerField institutionAllowance0 = null;
	private IFIntegerField institutionAllowance1 = null;
	private IFIntegerField institutionDeduction0 = null;
	private IFIntegerField institutionDeduction1 = null;
	/**
	 * Day-stay block labels. They mirror the institution block but carry a Fr. 20 per-day note
	 * instead of Fr. 36.
	 */
	private JLabel dayStayTitle = null;
	private JPanel dayStayPanel = null;
	private JLabel dayStayNumberHeader = null;
	private JLabel dayStayExpensesHeader = null;
	private JLabel dayStayNonDeductibleHeader = null;
	private JLabel dayStayRateNote = null;
	private JLabel dayStayDeductionHeader = null;
	private JLabel dayStayAllowanceHeader = null;
	private JLabel dayStayAmountHeader = null;
	private JLabel dayStayDaysHeader = null;
	/**
	 * Day-stay inputs. They follow the same row pattern as the institution ones but are packed
	 * into grid columns 0 to 6 instead of 0 to 8.
	 */
	private IFIntegerField dayStayDays0 = null;
	private IFIntegerField dayStayDays1 = null;
	private IFIntegerField dayStayAmount0 = null;
	private IFIntegerField dayStayAmount1 = null;
	private IFIntegerField dayStayNonDeductible0 = null;
	private IFIntegerField dayStayNonDeductible1 = null;
	private IFIntegerField dayStayAllowance0 = null;
	private IFIntegerField dayStayAllowance1 = null;
	private IFIntegerField dayStayDeduction0 = null;
	private IFIntegerField dayStayDeduction1 = null;
	/**
	 * Grid holding the home-aid inputs. aidPanel wraps it so that it stays anchored to the top of
	 * its tab.
	 */
	private JPanel aidsPanel = null;
	/**
	 * Dash labels in grid column 3 of aidsPanel, between the expenses column and the allowance
	 * column. aidDash2 is on row 2 and aidDash1 on row 3.
	 */
	private JLabel aidDash2 = null;
	private JLabel aidDash1 = null;
	/**
	 * Header labels of the home-aid grid. Row 0 carries the column titles and row 1 the days word,
	 * the Fr. 240 note and the rest of the allowance title.
	 */
	private JLabel aidNumberHeader = null;
	private JLabel aidMaxHeader = null;
	private JLabel aidExpensesHeader = null;
	private JLabel aidDeductionHeader = null;
	private JLabel aidAmountHeader = null;
	private JLabel aidDaysHeader = null;
	private JLabel aidRateNote = null;
	private JLabel aidAllowanceHeader = null;
	/**
	 * Dash labels of the institution block. Dash3 and Dash4 sit in column 2 and Dash1 and Dash2 in
	 * column 5. In each pair the odd-numbered one is on row 3 and the even-numbered one on row 2.
	 */
	private JLabel institutionDash4 = null;
	private JLabel institutionDash3 = null;
	private JLabel institutionDash2 = null;
	private JLabel institutionDash1 = null;
	/**
	 * Dash labels of the day-stay block. Dash1 and Dash2 sit in column 4 and Dash3 and Dash4 in
	 * column 2, on rows 3 and 2 respectively.
	 */
	private JLabel dayStayDash1 = null;
	private JLabel dayStayDash2 = null;
	private JLabel dayStayDash3 = null;
	private JLabel dayStayDash4 = null;
	/**
	 * Note placed in the top-left cell (row 0, column 0) of the care-home grid and anchored WEST.
	 */
	private JLabel careAttachNote = null;
	/**
	 * Care-home grid with five entries. Each entry spans two grid rows so that a two-line
	 * description in column 0 can sit beside one set of inputs and operator labels.
	 */
	private JPanel careInvalidPanel = null;
	private JLabel careOnlyNote = null;
	/**
	 * Fixed-share labels in column 3, one per entry: 1'900 on row 3, 1'100 on row 5, 2'750 on row
	 * 7, 1'550 on row 9 and 1'000 on row 11. The field names give the shown value, not the
	 * position.
	 */
	private JLabel careValue1000 = null;
	private JLabel careValue1550 = null;
	private JLabel careValue2750 = null;
	private JLabel careValue1100 = null;
	private JLabel careValue1900 = null;
	/**
	 * Equals-sign labels. careEqual1 to careEqual5 sit in column 8 from row 11 up to row 3.
	 * careEqual6 to careEqual10 sit in column 4 on rows 7, 11, 9, 5 and 3 respectively.
	 */
	private JLabel careEqual1 = null;
	private JLabel careEqual2 = null;
	private JLabel careEqual3 = null;
	private JLabel careEqual4 = null;
	private JLabel careEqual5 = null;
	private JLabel careEqual6 = null;
	private JLabel careEqual7 = null;
	private JLabel careEqual8 = null;
	private JLabel careEqual9 = null;
	private JLabel careEqual10 = null;
	/**
	 * Multiplication signs in column 6, numbered from the bottom entry up: careTimes1 is on row 11
	 * and careTimes5 on row 3.
	 */
	private JLabel careTimes1 = null;
	private JLabel careTimes2 = null;
	private JLabel careTimes3 = null;
	private JLabel careTimes4 = null;
	private JLabel careTimes5 = null;
	/**
	 * Minus signs in column 2, also numbered bottom-up: careMinus1 is on row 11 (entry E) and
	 * careMinus5 on row 3 (entry A).
	 */
	private JLabel careMinus1 = null;
	private JLabel careMinus2 = null;
	private JLabel careMinus3 = null;
	private JLabel careMinus4 = null;
	private JLabel careMinus5 = null;
	/**
	 * Description lines in column 0, one grid row each. They are numbered bottom-up from careText1
	 * on row 12 to careText10 on row 3, and each entry's text is split across its two rows.
	 */
	private JLabel careText1 = null;
	private JLabel careText2 = null;
	private JLabel careText3 = null;
	private JLabel careText4 = null;
	private JLabel careText5 = null;
	private JLabel careText6 = null;
	private JLabel careText7 = null;
	private JLabel careText8 = null;
	private JLabel careText9 = null;
	private JLabel careText10 = null;
	/**
	 * Two-line column headers. Row 0 holds the first word and row 1 the second, over columns 1, 3,
	 * 5 and 7. Column 1 of row 1 is taken by the info button instead of a second header word.
	 */
	private JLabel careMonthsHeader = null;
	private JLabel careNumberHeader = null;
	private JLabel careDeductibleHeader2 = null;
	private JLabel careAmountHeader = null;
	private JLabel careDeductibleHeader1 = null;
	private JLabel careNonHeader = null;
	private JLabel careRentHeader = null;
	/**
	 * Monthly-charge inputs for entries A to E in column 1. The letter in each model id, from
	 * _ARetta to _ERetta, is what keeps the five entries apart.
	 */
	private IFIntegerField carePaymentA = null;
	private IFIntegerField carePaymentB = null;
	private IFIntegerField carePaymentC = null;
	private IFIntegerField carePaymentD = null;
	private IFIntegerField carePaymentE = null;
	/**
	 * Monthly deductible inputs for entries A to E in column 5, to the right of the fixed share
	 * and its equals sign.
	 */
	private IFIntegerField careDeductibleA = null;
	private IFIntegerField careDeductibleB = null;
	private IFIntegerField careDeductibleC = null;
	private IFIntegerField careDeductibleD = null;
	private IFIntegerField careDeductibleE = null;
	/**
	 * Month counts for entries A to E in column 7. Each is limited to 0 through 12 by its getter.
	 */
	private IFIntegerField careMonthsA = null;
	private IFIntegerField careMonthsB = null;
	private IFIntegerField careMonthsC = null;
	private IFIntegerField careMonthsD = null;
	private IFIntegerField careMonthsE = null;
	/**
	 * Total deduction inputs for entries A to E in column 9. These are the care fields that
	 * validateMandatory inspects.
	 */
	private IFIntegerField careDeductionA = null;
	private IFIntegerField careDeductionB = null;
	private IFIntegerField careDeductionC = null;
	private IFIntegerField careDeductionD = null;
	private IFIntegerField careDeductionE = null;
	/**
	 * Help button placed under the monthly-charge header (row 1, column 1) of the care-home grid.
	 */
	private IFInfoButton infoButton = null;
	/**
	 * Flat-rate section on row 3 of the main layout. It holds the two flat-rate inputs that
	 * validateMandatory compares against the actual deductions.
	 */
	private JPanel flatRatePanel = null;
	private JLabel flatRateDialysisNote = null;
	private JLabel flatRateTitle = null;
	private JLabel flatRateAmountNote = null;
	/**
	 * Nested grid that lists the three allowance levels beside the big-disability text.
	 */
	private JPanel flatRateLevelsPanel = null;
	private JLabel flatRateHighLabel = null;
	private JLabel flatRateMediumLabel = null;
	private JLabel flatRateLowLabel = null;
	private JLabel flatRateHeader = null;
	private JLabel flatRateBigDisabledLabel = null;
	/**
	 * Allowance-based flat-rate input. It is capped at 7500, the largest amount shown in
	 * flatRateLevelsPanel.
	 */
	private IFIntegerField flatRateAllowance = null;
	/**
	 * General flat-rate input. It is capped at 2500, matching the forfait note beside it.
	 */
	private IFIntegerField flatRate = null;
	private JPanel capitalPanel = null;
	private JLabel capitalQuestion = null;
	/**
	 * Yes/no answer about capital benefits. Each change re-runs updateCapitalEnabled, which
	 * enables or disables capitalTable.
	 */
	private IFRadioPanel capitalRadio = null;
	private IFRadioButton noRadio = null;
	private IFRadioButton yesRadio = null;
	/**
	 * Table listing capital benefits by type and payment date. Its columns are added in
	 * onModelChanged.
	 */
	private IFTableEditorPanel capitalTable = null;
	/**
	 * Top strip of the main layout holding the person choice and the free-text name field.
	 */
	private JPanel bottomPanel = null;
	/**
	 * Radio group choosing whose expenses these are: taxpayer, spouse/partner, or dependants.
	 */
	private IFRadioPanel personRadio = null;
	private IFRadioButton contributorRadio = null;
	private IFRadioButton spouseRadio = null;
	private IFRadioButton childrenRadio = null;
	/**
	 * Free-text field for the dependant's name, placed after the dependants radio option.
	 */
	private IFTextField personOtherField = null;

	/**
	 * This is the default constructor
	 */
	public Behinderung() {
		// Lets FormsMainPanel set itself up before any component here is built.
		super();
		// Builds the whole component tree at once, so every later getter call reached from here
		// returns a cached instance rather than a new one.
		initLayout();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initLayout() {
		// Constraints for bottomPanel: row 0, stretched horizontally, no vertical weight. The
		// person selector therefore keeps its preferred height at the top.
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.weighty = 0.0D;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.gridy = 0;
		// Constraints for capitalPanel: row 1, filling both ways with weighty 1.0. It shares the
		// extra height equally with the tab pane on row 2, which also has weighty 1.0.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.weightx = 0.0D;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weighty = 1.0D;
		gridBagConstraints2.gridy = 1;
		// Constraints for flatRatePanel: row 3 with horizontal fill and zero weights. It keeps its
		// preferred height at the bottom.
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.gridy = 3;
		// Constraints for the tab pane on row 2. weightx 1.0 gives column 0 all the extra width,
		// and the 8-pixel bottom inset separates the tabs from the flat-rate panel below.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 8, 0);
		gridBagConstraints.gridx = 0;
		// The layout must be installed before the add calls below. Container passes each
		// GridBagConstraints to the layout manager when the component is added, so constraints
		// given before a GridBagLayout is present would be lost.
		this.setLayout(new GridBagLayout());
		// Initial size in pixels. The layout still positions the children from their constraints
		// and preferred sizes.
		this.setSize(new Dimension(669, 621));
		this.setFormTitle("wegleitung_modulo61");
		// The source name F6Z1 is also the prefix of every model id used in this class
		// (F6Z1.._...).
		this.setSourceName("F6Z1");//$NON-NLS-1$
		this.setHelpText("Note");
		this.setFooterText("NotaDisabilita");
		
		this.setTitle("Spese per disabilità");
		// Grid placement comes from each constraint's gridy, not from add order. The tabs are
		// added first but appear on row 2, below bottomPanel on row 0 and capitalPanel on row 1.
		this.add(getTabs(), gridBagConstraints);
		this.add(getFlatRatePanel(), gridBagConstraints3);
		this.add(getCapitalPanel(), gridBagConstraints2);
		this.add(getBottomPanel(), gridBagConstraints11);
	}

	/**
	 * This method initializes tabs	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabs() {
		// Creating the tab pane also builds all four tab contents, because each panel getter below
		// runs on this first call.
		if (tabs == null) {
			tabs = new JTabbedPane();
			// The order of addTab fixes the tab indices: 0 is the payments table, 1 home aid, 2
			// stays and 3 care homes.
			tabs.addTab("Assistenza, trasporto, cure, ecc.", null, getAssistancePanel(), null);
			tabs.addTab("Aiuti domiciliari e cura figli", null, getAidPanel(), null);
			tabs.addTab("Soggiorni", null, getStayPanel(), null);
			tabs.addTab("Degenti in case per anziani", null, getCarePanel(), null);
		}
		return tabs;
	}

	/**
	 * This method initializes assistancePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAssistancePanel() {
		// Wraps the table in a single cell that fills both ways with 8-pixel margins, so the table
		// grows with the tab.
		if (assistancePanel == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.insets = new Insets(8, 8, 8, 8);
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.weighty = 1.0;
			gridBagConstraints31.gridx = 0;
			assistancePanel = new JPanel();
			assistancePanel.setLayout(new GridBagLayout());
			assistancePanel.add(getAssistanceTable(), gridBagConstraints31);
		}
		return assistancePanel;
	}

	/**
	 * This method initializes assistanceTable	
	 * 	
	 * @return IFTableEditorPanel	
	 */
	private IFTableEditorPanel getAssistanceTable() {
		if (assistanceTable == null) {
			// Only the title, model id and update mode are set here. The columns are added later
			// in onModelChanged, so the table has none right after construction.
			assistanceTable = new IFTableEditorPanel();
			assistanceTable.setTitle("(allegare giustificativi)");
			assistanceTable.setModelId4("F6Z1.._AssistenzaAufstellung");//$NON-NLS-1$
			assistanceTable.setUpdateMode4(3);
		}
		return assistanceTable;
	}

	@Override
	public void onModelChanged() {
		// Adds the assistance-table columns in display order: payment date, recipient description
		// and amount borne by the taxpayer. The header strings use \n to break across lines.
		DateColumn d1 = new DateColumn("Data del\npagamento", "F6Z1.._AssistenzaDatum", 10);
		this.getAssistanceTable().addColumn(d1);
		this.getAssistanceTable().addColumn(new TextColumn("Generalità del beneficiario (cassa malati, medico, ospedale, farmacia, ecc.", "F6Z1.._AssistenzaBezeichnung", 53));
		// The amount column is added last. validateMandatory reads the last column of this table's
		// model when it looks for entered amounts.
		this.getAssistanceTable().addColumn(new NumberColumn("Importi a\ncarico del\ncontribuente\nFr.", "F6Z1.._AssistenzaBetrag", 10));
		
		// The capital table gets a benefit-type text column and then a payment-date column.
		this.getCapitalTable().addColumn(new TextColumn("Tipo prestazione ricevuta", "F6Z1.._KapitalArt", 66));
		DateColumn dc1 = new DateColumn("Data\nversamento", "F6Z1.._KapitalDatum", 10);
		this.getCapitalTable().addColumn(dc1);
		// Re-runs updateCapitalEnabled on each value change reported by the radio panel, so the
		// table's enabled state follows the yes/no answer while the user edits.
		this.getCapitalRadio().addInputValueListener(new InputValueListener() {
			@Override
			public void inputValueChanged(InputValueEvent e) {
				updateCapitalEnabled();
			}
		});
		
		InputValueListener listener = new InputValueListener() {
			@Override
			public void inputValueChanged(InputValueEvent e) {
				// nothing to update
			}
		};
		this.getFlatRateAllowance().addInputValueListener(listener);
		this.getFlatRate().addInputValueListener(listener);		
	}

	@Override
	public void afterModelSet() {
		// Applies the enabled state once for whatever answer the model already holds, without
		// waiting for a change event from the radio panel.
		this.updateCapitalEnabled();
	}

	/**
	 * This method initializes aidPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAidPanel() {
		// Puts aidsPanel in a single cell with weighty 1.0 and a NORTH anchor. Spare tab height
		// collects below the grid, and the grid stays at the top, horizontally centred.
		if (aidPanel == null) {
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints33.anchor = GridBagConstraints.NORTH;
			gridBagConstraints33.weighty = 1.0D;
			gridBagConstraints33.gridy = 0;
			aidPanel = new JPanel();
			aidPanel.setLayout(new GridBagLayout());
			aidPanel.add(getAidsPanel(), gridBagConstraints33);
		}
		return aidPanel;
	}

	/**
	 * Enables the capital table only when capital benefits were received.
	 */
	private void updateCapitalEnabled() {
		// The radio's value is tested with NumberMath.isTrue, and the result is passed straight to
		// setEnabled. The table is therefore enabled only when that test passes and disabled in
		// every other case.
		boolean enabled = NumberMath.isTrue(this.getCapitalRadio().getValue());
		this.getCapitalTable().setEnabled(enabled);
	}

	/**
	 * This method initializes stayPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStayPanel() {
		if (stayPanel == null) {
			// The stay tab has four rows: institution title (0), institution grid (1), day-stay
			// title (2) and day-stay grid (3). Only row 3 has weighty 1.0 with a NORTH anchor, so
			// both grids stay packed toward the top.
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.insets = new Insets(0, 12, 12, 12);
			gridBagConstraints30.weighty = 1.0;
			gridBagConstraints30.anchor = GridBagConstraints.NORTH;
			gridBagConstraints30.gridy = 3;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.insets = new Insets(0, 12, 8, 12);
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.gridy = 2;
			dayStayTitle = new JLabel();
			dayStayTitle.setText("Soggiorni in strutture diurne");
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.weightx = 0.0;
			gridBagConstraints28.fill = GridBagConstraints.NONE;
			gridBagConstraints28.weighty = 0.0;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.insets = new Insets(0, 12, 12, 12);
			gridBagConstraints28.gridy = 1;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.insets = new Insets(12, 12, 8, 12);
			gridBagConstraints27.gridy = 0;
			stayInstitutionTitle = new JLabel();
			stayInstitutionTitle.setText("Soggiorni in istituti");
			// Labels are created above and added here. Their positions come from the constraints
			// built just before, not from this add order.
			stayPanel = new JPanel();
			stayPanel.setLayout(new GridBagLayout());
			stayPanel.add(stayInstitutionTitle, gridBagConstraints27);
			stayPanel.add(getStayInstitutionPanel(), gridBagConstraints28);
			stayPanel.add(dayStayTitle, gridBagConstraints29);
			stayPanel.add(getDayStayPanel(), gridBagConstraints30);
		}
		return stayPanel;
	}

	/**
	 * This method initializes carePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCarePanel() {
		if (carePanel == null) {
			// Same pattern as aidPanel: one cell, weighty 1.0, NORTH anchor and 12-pixel margins
			// around the care-home grid.
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints32.gridy = 0;
			gridBagConstraints32.weighty = 1.0;
			gridBagConstraints32.anchor = GridBagConstraints.NORTH;
			gridBagConstraints32.gridx = 0;
			carePanel = new JPanel();
			carePanel.setLayout(new GridBagLayout());
			carePanel.add(getCareInvalidPanel(), gridBagConstraints32);
		}
		return carePanel;
	}

	/**
	 * This method initializes aidDays0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getAidDays0() {
		// The first call creates and configures the field, and later calls return the same
		// instance. aidsPanel adds that instance, so any other getter call refers to the field on
		// screen. Days fields use 5 columns, amount fields 10.
		if (aidDays0 == null) {
			aidDays0 = new IFIntegerField();
			aidDays0.setColumns(5);
			aidDays0.setModelId("F6Z1.._AiutiTage0");//$NON-NLS-1$
			aidDays0.setUpdateMode(3);
		}
		return aidDays0;
	}

	/**
	 * This method initializes aidDays1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getAidDays1() {
		// Row-1 counterpart of aidDays0. It differs only in its suffix-1 model id.
		if (aidDays1 == null) {
			aidDays1 = new IFIntegerField();
			aidDays1.setColumns(5);
			aidDays1.setUpdateMode(3);
			aidDays1.setModelId("F6Z1.._AiutiTage1");//$NON-NLS-1$
		}
		return aidDays1;
	}

	/**
	 * This method initializes aidPerDay0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getAidPerDay0() {
		if (aidPerDay0 == null) {
			aidPerDay0 = new IFIntegerField();
			aidPerDay0.setColumns(10);
			aidPerDay0.setUpdateMode(3);
			// Capped at 240.0, the per-day figure stated in aidRateNote and in the care info
			// button text.
			aidPerDay0.setMaxValue(240.0);
			aidPerDay0.setModelId("F6Z1.._AiutiProTag0");//$NON-NLS-1$
		}
		return aidPerDay0;
	}

	/**
	 * This method initializes aidPerDay1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getAidPerDay1() {
		if (aidPerDay1 == null) {
			aidPerDay1 = new IFIntegerField();
			aidPerDay1.setColumns(10);
			aidPerDay1.setUpdateMode(3);
			// Same cap as aidPerDay0, so both rows accept at most 240.
			aidPerDay1.setMaxValue(240.0);
			aidPerDay1.setModelId("F6Z1.._AiutiProTag1");//$NON-NLS-1$
		}
		return aidPerDay1;
	}

	/**
	 * This method initializes aidAmount0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getAidAmount0() {
		// Expenses for row 0 in grid column 2, shown before the dash and the allowance column.
		if (aidAmount0 == null) {
			aidAmount0 = new IFIntegerField();
			aidAmount0.setColumns(10);
			aidAmount0.setUpdateMode(3);
			aidAmount0.setModelId("F6Z1.._Aiuti0");//$NON-NLS-1$
		}
		return aidAmount0;
	}

	/**
	 * This method initializes aidAmount1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getAidAmount1() {
		if (aidAmount1 == null) {
			aidAmount1 = new IFIntegerField();
			aidAmount1.setColumns(10);
			aidAmount1.setUpdateMode(3);
			aidAmount1.setModelId("F6Z1.._Aiuti1");//$NON-NLS-1$
		}
		return aidAmount1;
	}

	/**
	 * This method initializes aidAllowance0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getAidAllowance0() {
		// Allowance deduction for row 0 in grid column 4, to the right of the dash.
		if (aidAllowance0 == null) {
			aidAllowance0 = new IFIntegerField();
			aidAllowance0.setColumns(10);
			aidAllowance0.setUpdateMode(3);
			aidAllowance0.setModelId("F6Z1.._AiutiAssegno0");//$NON-NLS-1$
		}
		return aidAllowance0;
	}

	/**
	 * This method initializes aidAllowance1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getAidAllowance1() {
		if (aidAllowance1 == null) {
			aidAllowance1 = new IFIntegerField();
			aidAllowance1.setColumns(10);
			aidAllowance1.setUpdateMode(3);
			aidAllowance1.setModelId("F6Z1.._AiutiAssegno1");//$NON-NLS-1$
		}
		return aidAllowance1;
	}

	/**
	 * This method initializes aidDeduction0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getAidDeduction0() {
		// Deductible amount for row 0 in grid column 5. validateMandatory treats any non-empty
		// text here as an entered actual expense.
		if (aidDeduction0 == null) {
			aidDeduction0 = new IFIntegerField();
			aidDeduction0.setColumns(10);
			aidDeduction0.setUpdateMode(3);
			aidDeduction0.setModelId("F6Z1.._AiutiAbzug0");//$NON-NLS-1$
		}
		return aidDeduction0;
	}

	/**
	 * This method initializes aidDeduction1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getAidDeduction1() {
		// Row-1 deductible amount in column 5, grid row 3. validateMandatory checks it in the same
		// way as aidDeduction0.
		if (aidDeduction1 == null) {
			aidDeduction1 = new IFIntegerField();
			aidDeduction1.setColumns(10);
			aidDeduction1.setUpdateMode(3);
			aidDeduction1.setModelId("F6Z1.._AiutiAbzug1");//$NON-NLS-1$
		}
		return aidDeduction1;
	}

	/**
	 * This method initializes stayInstitutionPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStayInstitutionPanel() {
		if (stayInstitutionPanel == null) {
			// Institution grid: header row 0, sub-header row 1, and inputs on rows 2 (suffix 0)
			// and 3 (suffix 1). Columns are 0 days, 1 expenses, 2 dash, 3 non-deductible, 5 dash,
			// 7 allowance deduction and 8 deductible amount. Columns 4 and 6 hold no component, so
			// GridBagLayout gives them no width.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 5;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints10.gridy = 3;
			institutionDash1 = new JLabel();
			institutionDash1.setText("-");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 5;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints9.gridy = 2;
			institutionDash2 = new JLabel();
			institutionDash2.setText("-");
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 2;
			gridBagConstraints35.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints35.gridy = 3;
			institutionDash3 = new JLabel();
			institutionDash3.setText("-");
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 2;
			gridBagConstraints41.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints41.gridy = 2;
			institutionDash4 = new JLabel();
			institutionDash4.setText("-");
			// Column 8 is the rightmost, so its constraints use no right inset, while the other
			// columns keep 8 pixels. Row 3 uses no bottom inset, while row 2 uses 2 pixels.
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.weightx = 0.0;
			gridBagConstraints21.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints21.gridx = 8;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.weightx = 0.0;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints7.gridx = 8;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.NONE;
			gridBagConstraints20.gridy = 3;
			gridBagConstraints20.weightx = 0.0;
			gridBagConstraints20.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints20.gridx = 7;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.weightx = 0.0;
			gridBagConstraints6.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints6.gridx = 7;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.NONE;
			gridBagConstraints19.gridy = 3;
			gridBagConstraints19.weightx = 0.0;
			gridBagConstraints19.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints19.gridx = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 0.0;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints5.gridx = 3;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.NONE;
			gridBagConstraints18.gridy = 3;
			gridBagConstraints18.weightx = 0.0;
			gridBagConstraints18.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints18.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weightx = 0.0;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			gridBagConstraints17.gridy = 3;
			gridBagConstraints17.weightx = 0.0;
			gridBagConstraints17.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints17.gridx = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 0.0;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints3.gridx = 0;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints16.gridy = 1;
			institutionDaysHeader = new JLabel();
			institutionDaysHeader.setText("giorni");
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 8;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints15.gridy = 0;
			institutionAmountHeader = new JLabel();
			institutionAmountHeader.setText("Importo deducibile");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 7;
			gridBagConstraints14.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints14.gridy = 1;
			institutionAllowanceHeader = new JLabel();
			institutionAllowanceHeader.setText("invalidi o altri sussidi");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 7;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints13.gridy = 0;
			institutionDeductionHeader = new JLabel();
			institutionDeductionHeader.setText("Deduzione assegno grandi");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints12.gridy = 1;
			// Rate note under the non-deductible header. At its Fr. 36 per day, 100 days
			// correspond to 3'600 in that column; no code in this class computes that value.
			institutionRateNote = new JLabel();
			institutionRateNote.setText("(Fr. 36.- al giorno)");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints11.gridy = 0;
			institutionNonDeductibleHeader = new JLabel();
			institutionNonDeductibleHeader.setText("Importo non deducibile");
			GridBagConstraints gridBagConstraints10a = new GridBagConstraints();
			gridBagConstraints10a.gridx = 1;
			gridBagConstraints10a.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints10a.gridy = 0;
			institutionExpensesHeader = new JLabel();
			institutionExpensesHeader.setText("Spese sostenute");
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints8.gridy = 0;
			institutionNumberHeader = new JLabel();
			institutionNumberHeader.setText("Numero");
			// Components are added headers first, then inputs, then dashes. The order does not
			// affect placement, because every constraint sets both gridx and gridy.
			stayInstitutionPanel = new JPanel();
			stayInstitutionPanel.setLayout(new GridBagLayout());
			stayInstitutionPanel.add(institutionNumberHeader, gridBagConstraints8);
			stayInstitutionPanel.add(institutionExpensesHeader, gridBagConstraints10a);
			stayInstitutionPanel.add(institutionNonDeductibleHeader, gridBagConstraints11);
			stayInstitutionPanel.add(institutionRateNote, gridBagConstraints12);
			stayInstitutionPanel.add(institutionDeductionHeader, gridBagConstraints13);
			stayInstitutionPanel.add(institutionAllowanceHeader, gridBagConstraints14);
			stayInstitutionPanel.add(institutionAmountHeader, gridBagConstraints15);
			stayInstitutionPanel.add(institutionDaysHeader, gridBagConstraints16);
			stayInstitutionPanel.add(getInstitutionDays0(), gridBagConstraints3);
			stayInstitutionPanel.add(getInstitutionDays1(), gridBagConstraints17);
			stayInstitutionPanel.add(getInstitutionAmount0(), gridBagConstraints4);
			stayInstitutionPanel.add(getInstitutionAmount1(), gridBagConstraints18);
			stayInstitutionPanel.add(getInstitutionNonDeductible0(), gridBagConstraints5);
			stayInstitutionPanel.add(getInstitutionNonDeductible1(), gridBagConstraints19);
			stayInstitutionPanel.add(getInstitutionAllowance0(), gridBagConstraints6);
			stayInstitutionPanel.add(getInstitutionAllowance1(), gridBagConstraints20);
			stayInstitutionPanel.add(getInstitutionDeduction0(), gridBagConstraints7);
			stayInstitutionPanel.add(getInstitutionDeduction1(), gridBagConstraints21);
			stayInstitutionPanel.add(institutionDash4, gridBagConstraints41);
			stayInstitutionPanel.add(institutionDash3, gridBagConstraints35);
			stayInstitutionPanel.add(institutionDash2, gridBagConstraints9);
			stayInstitutionPanel.add(institutionDash1, gridBagConstraints10);
		}
		return stayInstitutionPanel;
	}

	/**
	 * This method initializes institutionDays0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getInstitutionDays0() {
		// Days for institution row 0, at grid row 2, column 0.
		if (institutionDays0 == null) {
			institutionDays0 = new IFIntegerField();
			institutionDays0.setColumns(5);
			institutionDays0.setModelId("F6Z1.._IstitutiTage0");//$NON-NLS-1$
			institutionDays0.setUpdateMode(3);
		}
		return institutionDays0;
	}

	/**
	 * This method initializes institutionDays1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getInstitutionDays1() {
		if (institutionDays1 == null) {
			institutionDays1 = new IFIntegerField();
			institutionDays1.setColumns(5);
			institutionDays1.setModelId("F6Z1.._IstitutiTage1");//$NON-NLS-1$
			institutionDays1.setUpdateMode(3);
		}
		return institutionDays1;
	}

	/**
	 * This method initializes institutionAmount0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getInstitutionAmount0() {
		if (institutionAmount0 == null) {
			institutionAmount0 = new IFIntegerField();
			institutionAmount0.setColumns(10);
			institutionAmount0.setModelId("F6Z1.._IstitutiBetrag0");//$NON-NLS-1$
			institutionAmount0.setUpdateMode(3);
		}
		return institutionAmount0;
	}

	/**
	 * This method initializes institutionAmount1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getInstitutionAmount1() {
		if (institutionAmount1 == null) {
			institutionAmount1 = new IFIntegerField();
			institutionAmount1.setColumns(10);
			institutionAmount1.setModelId("F6Z1.._IstitutiBetrag1");//$NON-NLS-1$
			institutionAmount1.setUpdateMode(3);
		}
		return institutionAmount1;
	}

	/**
	 * This method initializes institutionNonDeductible0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getInstitutionNonDeductible0() {
		// Non-deductible share for institution row 0, in column 3 under the Fr. 36 note.
		if (institutionNonDeductible0 == null) {
			institutionNonDeductible0 = new IFIntegerField();
			institutionNonDeductible0.setColumns(10);
			institutionNonDeductible0.setModelId("F6Z1.._IstitutiNichtAbziehbar0");//$NON-NLS-1$
			institutionNonDeductible0.setUpdateMode(3);
		}
		return institutionNonDeductible0;
	}

	/**
	 * This method initializes institutionNonDeductible1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getInstitutionNonDeductible1() {
		if (institutionNonDeductible1 == null) {
			institutionNonDeductible1 = new IFIntegerField();
			institutionNonDeductible1.setColumns(10);
			institutionNonDeductible1.setModelId("F6Z1.._IstitutiNichtAbziehbar1");//$NON-NLS-1$
			institutionNonDeductible1.setUpdateMode(3);
		}
		return institutionNonDeductible1;
	}

	/**
	 * This method initializes institutionAllowance0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getInstitutionAllowance0() {
		if (institutionAllowance0 == null) {
			institutionAllowance0 = new IFIntegerField();
			institutionAllowance0.setColumns(10);
			institutionAllowance0.setModelId("F6Z1.._IstitutiAssegno0");//$NON-NLS-1$
			institutionAllowance0.setUpdateMode(3);
		}
		return institutionAllowance0;
	}

	/**
	 * This method initializes institutionAllowance1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getInstitutionAllowance1() {
		if (institutionAllowance1 == null) {
			institutionAllowance1 = new IFIntegerField();
			institutionAllowance1.setColumns(10);
			institutionAllowance1.setModelId("F6Z1.._IstitutiAssegno1");//$NON-NLS-1$
			institutionAllowance1.setUpdateMode(3);
		}
		return institutionAllowance1;
	}

	/**
	 * This method initializes institutionDeduction0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getInstitutionDeduction0() {
		// Deductible amount for institution row 0 in column 8. It is one of the fields that
		// validateMandatory checks for text.
		if (institutionDeduction0 == null) {
			institutionDeduction0 = new IFIntegerField();
			institutionDeduction0.setColumns(10);
			institutionDeduction0.setModelId("F6Z1.._IstitutiAbzug0");//$NON-NLS-1$
			institutionDeduction0.setUpdateMode(3);
		}
		return institutionDeduction0;
	}

	/**
	 * This method initializes institutionDeduction1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getInstitutionDeduction1() {
		if (institutionDeduction1 == null) {
			institutionDeduction1 = new IFIntegerField();
			institutionDeduction1.setColumns(10);
			institutionDeduction1.setModelId("F6Z1.._IstitutiAbzug1");//$NON-NLS-1$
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
		// Day-stay grid with the same rows as the institution grid. Its columns are 0 days, 1
		// expenses, 2 dash, 3 non-deductible, 4 dash, 5 allowance deduction and 6 deductible
		// amount, with no empty columns. The two grids have separate GridBagLayouts, so their
		// columns do not line up.
		if (dayStayPanel == null) {
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 4;
			gridBagConstraints40.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints40.gridy = 3;
			dayStayDash1 = new JLabel();
			dayStayDash1.setText("-");
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 4;
			gridBagConstraints39.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints39.gridy = 2;
			dayStayDash2 = new JLabel();
			dayStayDash2.setText("-");
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 2;
			gridBagConstraints38.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints38.gridy = 3;
			dayStayDash3 = new JLabel();
			dayStayDash3.setText("-");
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 2;
			gridBagConstraints37.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints37.gridy = 2;
			dayStayDash4 = new JLabel();
			dayStayDash4.setText("-");
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.fill = GridBagConstraints.NONE;
			gridBagConstraints36.gridx = 6;
			gridBagConstraints36.gridy = 3;
			gridBagConstraints36.weightx = 0.0;
			gridBagConstraints36.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.fill = GridBagConstraints.NONE;
			gridBagConstraints34.gridx = 6;
			gridBagConstraints34.gridy = 2;
			gridBagConstraints34.weightx = 0.0;
			gridBagConstraints34.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.fill = GridBagConstraints.NONE;
			gridBagConstraints33.gridx = 5;
			gridBagConstraints33.gridy = 3;
			gridBagConstraints33.weightx = 0.0;
			gridBagConstraints33.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.fill = GridBagConstraints.NONE;
			gridBagConstraints32.gridx = 5;
			gridBagConstraints32.gridy = 2;
			gridBagConstraints32.weightx = 0.0;
			gridBagConstraints32.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints31a = new GridBagConstraints();
			gridBagConstraints31a.fill = GridBagConstraints.NONE;
			gridBagConstraints31a.gridx = 3;
			gridBagConstraints31a.gridy = 3;
			gridBagConstraints31a.weightx = 0.0;
			gridBagConstraints31a.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints30a = new GridBagConstraints();
			gridBagConstraints30a.fill = GridBagConstraints.NONE;
			gridBagConstraints30a.gridx = 3;
			gridBagConstraints30a.gridy = 2;
			gridBagConstraints30a.weightx = 0.0;
			gridBagConstraints30a.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints29a = new GridBagConstraints();
			gridBagConstraints29a.fill = GridBagConstraints.NONE;
			gridBagConstraints29a.gridx = 1;
			gridBagConstraints29a.gridy = 3;
			gridBagConstraints29a.weightx = 0.0;
			gridBagConstraints29a.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints28a = new GridBagConstraints();
			gridBagConstraints28a.fill = GridBagConstraints.NONE;
			gridBagConstraints28a.gridx = 1;
			gridBagConstraints28a.gridy = 2;
			gridBagConstraints28a.weightx = 0.0;
			gridBagConstraints28a.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints27a = new GridBagConstraints();
			gridBagConstraints27a.fill = GridBagConstraints.NONE;
			gridBagConstraints27a.gridx = 0;
			gridBagConstraints27a.gridy = 3;
			gridBagConstraints27a.weightx = 0.0;
			gridBagConstraints27a.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints26a = new GridBagConstraints();
			gridBagConstraints26a.fill = GridBagConstraints.NONE;
			gridBagConstraints26a.gridx = 0;
			gridBagConstraints26a.gridy = 2;
			gridBagConstraints26a.weightx = 0.0;
			gridBagConstraints26a.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints25a = new GridBagConstraints();
			gridBagConstraints25a.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints25a.gridy = 1;
			gridBagConstraints25a.gridx = 0;
			dayStayDaysHeader = new JLabel();
			dayStayDaysHeader.setText("giorni");
			GridBagConstraints gridBagConstraints24a = new GridBagConstraints();
			gridBagConstraints24a.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints24a.gridy = 0;
			gridBagConstraints24a.gridx = 6;
			dayStayAmountHeader = new JLabel();
			dayStayAmountHeader.setText("Importo deducibile");
			GridBagConstraints gridBagConstraints23a = new GridBagConstraints();
			gridBagConstraints23a.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints23a.gridy = 1;
			gridBagConstraints23a.gridx = 5;
			dayStayAllowanceHeader = new JLabel();
			dayStayAllowanceHeader.setText("invalidi o altri sussidi");
			GridBagConstraints gridBagConstraints22a = new GridBagConstraints();
			gridBagConstraints22a.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints22a.gridy = 0;
			gridBagConstraints22a.gridx = 5;
			dayStayDeductionHeader = new JLabel();
			dayStayDeductionHeader.setText("Deduzione assegno grandi");
			GridBagConstraints gridBagConstraints21a = new GridBagConstraints();
			gridBagConstraints21a.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints21a.gridy = 1;
			gridBagConstraints21a.gridx = 3;
			// Rate note of Fr. 20 per day. For example, 50 days correspond to 1'000 in the
			// non-deductible column.
			dayStayRateNote = new JLabel();
			dayStayRateNote.setText("(Fr. 20.- al giorno)");
			GridBagConstraints gridBagConstraints20a = new GridBagConstraints();
			gridBagConstraints20a.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints20a.gridy = 0;
			gridBagConstraints20a.gridx = 3;
			dayStayNonDeductibleHeader = new JLabel();
			dayStayNonDeductibleHeader.setText("Importo non deducibile");
			GridBagConstraints gridBagConstraints19a = new GridBagConstraints();
			gridBagConstraints19a.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints19a.gridy = 0;
			gridBagConstraints19a.gridx = 1;
			dayStayExpensesHeader = new JLabel();
			dayStayExpensesHeader.setText("Spese sostenute");
			GridBagConstraints gridBagConstraints18a = new GridBagConstraints();
			gridBagConstraints18a.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints18a.gridy = 0;
			gridBagConstraints18a.gridx = 0;
			dayStayNumberHeader = new JLabel();
			dayStayNumberHeader.setText("Numero");
			// Add order mirrors the institution grid: headers, inputs, then dashes. Positions come
			// from the constraints alone.
			dayStayPanel = new JPanel();
			dayStayPanel.setLayout(new GridBagLayout());
			dayStayPanel.add(dayStayNumberHeader, gridBagConstraints18a);
			dayStayPanel.add(dayStayExpensesHeader, gridBagConstraints19a);
			dayStayPanel.add(dayStayNonDeductibleHeader, gridBagConstraints20a);
			dayStayPanel.add(dayStayRateNote, gridBagConstraints21a);
			dayStayPanel.add(dayStayDeductionHeader, gridBagConstraints22a);
			dayStayPanel.add(dayStayAllowanceHeader, gridBagConstraints23a);
			dayStayPanel.add(dayStayAmountHeader, gridBagConstraints24a);
			dayStayPanel.add(dayStayDaysHeader, gridBagConstraints25a);
			dayStayPanel.add(getDayStayDays0(), gridBagConstraints26a);
			dayStayPanel.add(getDayStayDays1(), gridBagConstraints27a);
			dayStayPanel.add(getDayStayAmount0(), gridBagConstraints28a);
			dayStayPanel.add(getDayStayAmount1(), gridBagConstraints29a);
			dayStayPanel.add(getDayStayNonDeductible0(), gridBagConstraints30a);
			dayStayPanel.add(getDayStayNonDeductible1(), gridBagConstraints31a);
			dayStayPanel.add(getDayStayAllowance0(), gridBagConstraints32);
			dayStayPanel.add(getDayStayAllowance1(), gridBagConstraints33);
			dayStayPanel.add(getDayStayDeduction0(), gridBagConstraints34);
			dayStayPanel.add(getDayStayDeduction1(), gridBagConstraints36);
			dayStayPanel.add(dayStayDash4, gridBagConstraints37);
			dayStayPanel.add(dayStayDash3, gridBagConstraints38);
			dayStayPanel.add(dayStayDash2, gridBagConstraints39);
			dayStayPanel.add(dayStayDash1, gridBagConstraints40);
		}
		return dayStayPanel;
	}

	/**
	 * This method initializes dayStayDays0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getDayStayDays0() {
		// Days for day-stay row 0, at grid row 2, column 0.
		if (dayStayDays0 == null) {
			dayStayDays0 = new IFIntegerField();
			dayStayDays0.setColumns(5);
			dayStayDays0.setModelId("F6Z1.._DiurneTage0");//$NON-NLS-1$
			dayStayDays0.setUpdateMode(3);
		}
		return dayStayDays0;
	}

	/**
	 * This method initializes dayStayDays1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getDayStayDays1() {
		if (dayStayDays1 == null) {
			dayStayDays1 = new IFIntegerField();
			dayStayDays1.setColumns(5);
			dayStayDays1.setModelId("F6Z1.._DiurneTage1");//$NON-NLS-1$
			dayStayDays1.setUpdateMode(3);
		}
		return dayStayDays1;
	}

	/**
	 * This method initializes dayStayAmount0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getDayStayAmount0() {
		if (dayStayAmount0 == null) {
			dayStayAmount0 = new IFIntegerField();
			dayStayAmount0.setColumns(10);
			dayStayAmount0.setModelId("F6Z1.._DiurneBetrag0");//$NON-NLS-1$
			dayStayAmount0.setUpdateMode(3);
		}
		return dayStayAmount0;
	}

	/**
	 * This method initializes dayStayAmount1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getDayStayAmount1() {
		if (dayStayAmount1 == null) {
			dayStayAmount1 = new IFIntegerField();
			dayStayAmount1.setColumns(10);
			dayStayAmount1.setModelId("F6Z1.._DiurneBetrag1");//$NON-NLS-1$
			dayStayAmount1.setUpdateMode(3);
		}
		return dayStayAmount1;
	}

	/**
	 * This method initializes dayStayNonDeductible0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getDayStayNonDeductible0() {
		// Non-deductible share for day-stay row 0, in column 3 under the Fr. 20 note.
		if (dayStayNonDeductible0 == null) {
			dayStayNonDeductible0 = new IFIntegerField();
			dayStayNonDeductible0.setColumns(10);
			dayStayNonDeductible0.setModelId("F6Z1.._DiurneNichtAbziehbar0");//$NON-NLS-1$
			dayStayNonDeductible0.setUpdateMode(3);
		}
		return dayStayNonDeductible0;
	}

	/**
	 * This method initializes dayStayNonDeductible1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getDayStayNonDeductible1() {
		if (dayStayNonDeductible1 == null) {
			dayStayNonDeductible1 = new IFIntegerField();
			dayStayNonDeductible1.setColumns(10);
			dayStayNonDeductible1.setModelId("F6Z1.._DiurneNichtAbziehbar1");//$NON-NLS-1$
			dayStayNonDeductible1.setUpdateMode(3);
		}
		return dayStayNonDeductible1;
	}

	/**
	 * This method initializes dayStayAllowance0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getDayStayAllowance0() {
		if (dayStayAllowance0 == null) {
			dayStayAllowance0 = new IFIntegerField();
			dayStayAllowance0.setColumns(10);
			dayStayAllowance0.setModelId("F6Z1.._DiurneAssegno0");//$NON-NLS-1$
			dayStayAllowance0.setUpdateMode(3);
		}
		return dayStayAllowance0;
	}

	/**
	 * This method initializes dayStayAllowance1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getDayStayAllowance1() {
		if (dayStayAllowance1 == null) {
			dayStayAllowance1 = new IFIntegerField();
			dayStayAllowance1.setColumns(10);
			dayStayAllowance1.setModelId("F6Z1.._DiurneAssegno1");//$NON-NLS-1$
			dayStayAllowance1.setUpdateMode(3);
		}
		return dayStayAllowance1;
	}

	/**
	 * This method initializes dayStayDeduction0	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getDayStayDeduction0() {
		// Deductible amount for day-stay row 0 in column 6. validateMandatory checks it for text.
		if (dayStayDeduction0 == null) {
			dayStayDeduction0 = new IFIntegerField();
			dayStayDeduction0.setColumns(10);
			dayStayDeduction0.setModelId("F6Z1.._DiurneAbzug0");//$NON-NLS-1$
			dayStayDeduction0.setUpdateMode(3);
		}
		return dayStayDeduction0;
	}

	/**
	 * This method initializes dayStayDeduction1	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getDayStayDeduction1() {
		if (dayStayDeduction1 == null) {
			dayStayDeduction1 = new IFIntegerField();
			dayStayDeduction1.setColumns(10);
			dayStayDeduction1.setModelId("F6Z1.._DiurneAbzug1");//$NON-NLS-1$
			dayStayDeduction1.setUpdateMode(3);
		}
		return dayStayDeduction1;
	}

	/**
	 * This method initializes aidsPanel
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAidsPanel() {
		// Home-aid grid: rows 0 and 1 are headers, and rows 2 and 3 hold inputs for suffix 0 and
		// 1. Columns are 0 days, 1 per-day maximum under the Fr. 240 note, 2 expenses, 3 dash, 4
		// allowance deduction and 5 deductible amount. Unlike the stay grids, it has a per-day
		// column and no non-deductible column.
		if (aidsPanel == null) {
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 4;
			gridBagConstraints25.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints25.gridy = 1;
			aidAllowanceHeader = new JLabel();
			aidAllowanceHeader.setText("invalidi o altri sussidi");
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints24.gridy = 1;
			// Note that explains the 240.0 cap set on aidPerDay0 and aidPerDay1.
			aidRateNote = new JLabel();
			aidRateNote.setText("Fr. 240.- al giorno");
			GridBagConstraints gridBagConstraints23b = new GridBagConstraints();
			gridBagConstraints23b.gridx = 0;
			gridBagConstraints23b.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints23b.gridy = 1;
			aidDaysHeader = new JLabel();
			aidDaysHeader.setText("giorni");
			GridBagConstraints gridBagConstraints22b = new GridBagConstraints();
			gridBagConstraints22b.gridx = 5;
			gridBagConstraints22b.gridy = 0;
			aidAmountHeader = new JLabel();
			aidAmountHeader.setText("Importo deducibile");
			GridBagConstraints gridBagConstraints21b = new GridBagConstraints();
			gridBagConstraints21b.gridx = 4;
			gridBagConstraints21b.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints21b.gridy = 0;
			aidDeductionHeader = new JLabel();
			aidDeductionHeader.setText("Deduzione assegno grandi");
			GridBagConstraints gridBagConstraints20b = new GridBagConstraints();
			gridBagConstraints20b.gridx = 2;
			gridBagConstraints20b.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints20b.gridy = 0;
			aidExpensesHeader = new JLabel();
			aidExpensesHeader.setText("Spese sostenute");
			GridBagConstraints gridBagConstraints19b = new GridBagConstraints();
			gridBagConstraints19b.gridx = 1;
			gridBagConstraints19b.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints19b.gridy = 0;
			aidMaxHeader = new JLabel();
			aidMaxHeader.setText("Massimo deducibile");
			GridBagConstraints gridBagConstraints18b = new GridBagConstraints();
			gridBagConstraints18b.gridx = 0;
			gridBagConstraints18b.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints18b.gridy = 0;
			aidNumberHeader = new JLabel();
			aidNumberHeader.setText("Numero");
			GridBagConstraints gridBagConstraints17b = new GridBagConstraints();
			gridBagConstraints17b.gridx = 3;
			gridBagConstraints17b.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints17b.gridy = 3;
			aidDash1 = new JLabel();
			aidDash1.setText("-");
			GridBagConstraints gridBagConstraints16b = new GridBagConstraints();
			gridBagConstraints16b.gridx = 3;
			gridBagConstraints16b.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints16b.gridy = 2;
			aidDash2 = new JLabel();
			aidDash2.setText("-");
			GridBagConstraints gridBagConstraints15b = new GridBagConstraints();
			gridBagConstraints15b.fill = GridBagConstraints.NONE;
			gridBagConstraints15b.gridx = 5;
			gridBagConstraints15b.gridy = 3;
			gridBagConstraints15b.weightx = 0.0;
			gridBagConstraints15b.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints14b = new GridBagConstraints();
			gridBagConstraints14b.fill = GridBagConstraints.NONE;
			gridBagConstraints14b.gridx = 5;
			gridBagConstraints14b.gridy = 2;
			gridBagConstraints14b.weightx = 0.0;
			gridBagConstraints14b.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints13b = new GridBagConstraints();
			gridBagConstraints13b.fill = GridBagConstraints.NONE;
			gridBagConstraints13b.gridx = 4;
			gridBagConstraints13b.gridy = 3;
			gridBagConstraints13b.weightx = 0.0;
			gridBagConstraints13b.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints12b = new GridBagConstraints();
			gridBagConstraints12b.fill = GridBagConstraints.NONE;
			gridBagConstraints12b.gridx = 4;
			gridBagConstraints12b.gridy = 2;
			gridBagConstraints12b.weightx = 0.0;
			gridBagConstraints12b.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints11b = new GridBagConstraints();
			gridBagConstraints11b.fill = GridBagConstraints.NONE;
			gridBagConstraints11b.gridx = 2;
			gridBagConstraints11b.gridy = 3;
			gridBagConstraints11b.weightx = 0.0;
			gridBagConstraints11b.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints10b = new GridBagConstraints();
			gridBagConstraints10b.fill = GridBagConstraints.NONE;
			gridBagConstraints10b.gridx = 2;
			gridBagConstraints10b.gridy = 2;
			gridBagConstraints10b.weightx = 0.0;
			gridBagConstraints10b.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints9b = new GridBagConstraints();
			gridBagConstraints9b.fill = GridBagConstraints.NONE;
			gridBagConstraints9b.gridx = 1;
			gridBagConstraints9b.gridy = 3;
			gridBagConstraints9b.weightx = 0.0;
			gridBagConstraints9b.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints8b = new GridBagConstraints();
			gridBagConstraints8b.fill = GridBagConstraints.NONE;
			gridBagConstraints8b.gridx = 1;
			gridBagConstraints8b.gridy = 2;
			gridBagConstraints8b.weightx = 0.0;
			gridBagConstraints8b.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints7b = new GridBagConstraints();
			gridBagConstraints7b.fill = GridBagConstraints.NONE;
			gridBagConstraints7b.gridy = 2;
			gridBagConstraints7b.weightx = 0.0;
			gridBagConstraints7b.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints7b.gridx = 0;
			GridBagConstraints gridBagConstraints6b = new GridBagConstraints();
			gridBagConstraints6b.fill = GridBagConstraints.NONE;
			gridBagConstraints6b.gridy = 3;
			gridBagConstraints6b.weightx = 0.0;
			gridBagConstraints6b.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints6b.gridx = 0;
			aidsPanel = new JPanel();
			aidsPanel.setLayout(new GridBagLayout());
			// aidDays1 is added before aidDays0, but its constraints put it on row 3, below row
			// 0's field on row 2.
			aidsPanel.add(getAidDays1(), gridBagConstraints6b);
			aidsPanel.add(getAidDays0(), gridBagConstraints7b);
			aidsPanel.add(getAidPerDay0(), gridBagConstraints8b);
			aidsPanel.add(getAidPerDay1(), gridBagConstraints9b);
			aidsPanel.add(getAidAmount0(), gridBagConstraints10b);
			aidsPanel.add(getAidAmount1(), gridBagConstraints11b);
			aidsPanel.add(getAidAllowance0(), gridBagConstraints12b);
			aidsPanel.add(getAidAllowance1(), gridBagConstraints13b);
			aidsPanel.add(getAidDeduction0(), gridBagConstraints14b);
			aidsPanel.add(getAidDeduction1(), gridBagConstraints15b);
			aidsPanel.add(aidDash2, gridBagConstraints16b);
			aidsPanel.add(aidDash1, gridBagConstraints17b);
			aidsPanel.add(aidNumberHeader, gridBagConstraints18b);
			aidsPanel.add(aidMaxHeader, gridBagConstraints19b);
			aidsPanel.add(aidExpensesHeader, gridBagConstraints20b);
			aidsPanel.add(aidDeductionHeader, gridBagConstraints21b);
			aidsPanel.add(aidAmountHeader, gridBagConstraints22b);
			aidsPanel.add(aidDaysHeader, gridBagConstraints23b);
			aidsPanel.add(aidRateNote, gridBagConstraints24);
			aidsPanel.add(aidAllowanceHeader, gridBagConstraints25);
		}
		return aidsPanel;
	}

	/**
	 * This method initializes careInvalidPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCareInvalidPanel() {
		// Care-home grid: rows 0–1 are headers, entries A to E sit on rows 3, 5, 7, 9 and 11 with
		// gridheight 2, and a closing note sits on row 13. Columns are 0 description, 1 monthly
		// charge, 2 minus, 3 fixed share, 4 equals, 5 monthly deductible, 6 times, 7 months, 8
		// equals and 9 total deduction. Row 2 holds nothing.
		if (careInvalidPanel == null) {
			GridBagConstraints gridBagConstraints77 = new GridBagConstraints();
			gridBagConstraints77.gridx = 0;
			gridBagConstraints77.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints77.gridwidth = 1;
			gridBagConstraints77.gridy = 13;
			// The closing note sits on row 13 directly under careText2 and careText1 (rows 11 and
			// 12), so it reads as the third description line of entry E.
			careOnlyNote = new JLabel();
			careOnlyNote.setText("solo è degente cura o per anziani");
			// Constraints for the info button: row 1, column 1, under the monthly-charge header.
			GridBagConstraints gridBagConstraints76 = new GridBagConstraints();
			gridBagConstraints76.gridx = 1;
			gridBagConstraints76.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints76.gridy = 1;
			GridBagConstraints gridBagConstraints75 = new GridBagConstraints();
			gridBagConstraints75.anchor = GridBagConstraints.WEST;
			gridBagConstraints75.gridx = 0;
			gridBagConstraints75.gridy = 0;
			gridBagConstraints75.insets = new Insets(0, 0, 2, 8);
			careAttachNote = new JLabel();
			careAttachNote.setName("JLabel46");
			careAttachNote.setText("(allegare giustificativi)");
			GridBagConstraints gridBagConstraints74 = new GridBagConstraints();
			// gridheight 2 on every input and operator constraint makes each cell span an entry's
			// two description rows. Cells of the last entry use a 0 bottom inset and the others
			// use 2.
			gridBagConstraints74.gridheight = 2;
			gridBagConstraints74.gridx = 9;
			gridBagConstraints74.gridy = 11;
			gridBagConstraints74.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints73 = new GridBagConstraints();
			gridBagConstraints73.gridheight = 2;
			gridBagConstraints73.gridx = 9;
			gridBagConstraints73.gridy = 9;
			gridBagConstraints73.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
			gridBagConstraints72.gridheight = 2;
			gridBagConstraints72.gridx = 9;
			gridBagConstraints72.gridy = 7;
			gridBagConstraints72.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridheight = 2;
			gridBagConstraints71.gridx = 9;
			gridBagConstraints71.gridy = 5;
			gridBagConstraints71.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
			gridBagConstraints70.gridheight = 2;
			gridBagConstraints70.gridx = 9;
			gridBagConstraints70.gridy = 3;
			gridBagConstraints70.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
			gridBagConstraints69.gridheight = 2;
			gridBagConstraints69.gridx = 7;
			gridBagConstraints69.gridy = 11;
			gridBagConstraints69.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
			gridBagConstraints68.gridheight = 2;
			gridBagConstraints68.gridx = 7;
			gridBagConstraints68.gridy = 9;
			gridBagConstraints68.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
			gridBagConstraints67.gridheight = 2;
			gridBagConstraints67.gridx = 7;
			gridBagConstraints67.gridy = 7;
			gridBagConstraints67.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
			gridBagConstraints66.gridheight = 2;
			gridBagConstraints66.gridx = 7;
			gridBagConstraints66.gridy = 5;
			gridBagConstraints66.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
			gridBagConstraints65.gridheight = 2;
			gridBagConstraints65.gridx = 7;
			gridBagConstraints65.gridy = 3;
			gridBagConstraints65.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
			gridBagConstraints64.gridheight = 2;
			gridBagConstraints64.gridx = 5;
			gridBagConstraints64.gridy = 11;
			gridBagConstraints64.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
			gridBagConstraints63.gridheight = 2;
			gridBagConstraints63.gridx = 5;
			gridBagConstraints63.gridy = 9;
			gridBagConstraints63.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.gridheight = 2;
			gridBagConstraints62.gridx = 5;
			gridBagConstraints62.gridy = 7;
			gridBagConstraints62.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridheight = 2;
			gridBagConstraints61.gridx = 5;
			gridBagConstraints61.gridy = 5;
			gridBagConstraints61.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
			gridBagConstraints60.gridheight = 2;
			gridBagConstraints60.gridx = 5;
			gridBagConstraints60.gridy = 3;
			gridBagConstraints60.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
			gridBagConstraints59.gridheight = 2;
			gridBagConstraints59.gridx = 1;
			gridBagConstraints59.gridy = 11;
			gridBagConstraints59.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
			gridBagConstraints58.gridheight = 2;
			gridBagConstraints58.gridx = 1;
			gridBagConstraints58.gridy = 9;
			gridBagConstraints58.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
			gridBagConstraints57.gridheight = 2;
			gridBagConstraints57.gridx = 1;
			gridBagConstraints57.gridy = 7;
			gridBagConstraints57.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
			gridBagConstraints56.gridheight = 2;
			gridBagConstraints56.gridx = 1;
			gridBagConstraints56.gridy = 5;
			gridBagConstraints56.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
			gridBagConstraints55.gridheight = 2;
			gridBagConstraints55.gridx = 1;
			gridBagConstraints55.gridy = 3;
			gridBagConstraints55.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
			gridBagConstraints54.anchor = GridBagConstraints.EAST;
			gridBagConstraints54.gridheight = 2;
			gridBagConstraints54.gridx = 3;
			gridBagConstraints54.gridy = 11;
			gridBagConstraints54.insets = new Insets(0, 0, 0, 8);
			// The fixed shares sit in column 3, anchored EAST so the figures line up on the right.
			// They are labels only, and nothing in this class subtracts them.
			careValue1000 = new JLabel();
			careValue1000.setName("JLabel42");
			careValue1000.setText("1'000");
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.anchor = GridBagConstraints.EAST;
			gridBagConstraints52.gridheight = 2;
			gridBagConstraints52.gridx = 3;
			gridBagConstraints52.gridy = 9;
			gridBagConstraints52.insets = new Insets(0, 0, 2, 8);
			careValue1550 = new JLabel();
			careValue1550.setName("JLabel41");
			careValue1550.setText("1'550");
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.anchor = GridBagConstraints.EAST;
			gridBagConstraints50.gridheight = 2;
			gridBagConstraints50.gridx = 3;
			gridBagConstraints50.gridy = 7;
			gridBagConstraints50.insets = new Insets(0, 0, 2, 8);
			careValue2750 = new JLabel();
			careValue2750.setName("JLabel40");
			careValue2750.setText("2'750");
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.anchor = GridBagConstraints.EAST;
			gridBagConstraints48.gridheight = 2;
			gridBagConstraints48.gridx = 3;
			gridBagConstraints48.gridy = 5;
			gridBagConstraints48.insets = new Insets(0, 0, 2, 8);
			careValue1100 = new JLabel();
			careValue1100.setName("JLabel39");
			careValue1100.setText("1'100");
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridheight = 2;
			gridBagConstraints46.gridx = 3;
			gridBagConstraints46.gridy = 3;
			gridBagConstraints46.anchor = GridBagConstraints.EAST;
			gridBagConstraints46.insets = new Insets(0, 0, 2, 8);
			careValue1900 = new JLabel();
			careValue1900.setName("JLabel38");
			careValue1900.setText("1'900");
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.gridheight = 2;
			gridBagConstraints44.gridx = 8;
			gridBagConstraints44.gridy = 11;
			gridBagConstraints44.insets = new Insets(0, 0, 0, 8);
			// Column-8 equals signs separate the months field from the total deduction in column
			// 9.
			careEqual1 = new JLabel();
			careEqual1.setName("JLabel37");
			careEqual1.setText("=");
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridheight = 2;
			gridBagConstraints42.gridx = 8;
			gridBagConstraints42.gridy = 9;
			gridBagConstraints42.insets = new Insets(0, 0, 2, 8);
			careEqual2 = new JLabel();
			careEqual2.setName("JLabel36");
			careEqual2.setText("=");
			GridBagConstraints gridBagConstraints40a = new GridBagConstraints();
			gridBagConstraints40a.gridheight = 2;
			gridBagConstraints40a.gridx = 8;
			gridBagConstraints40a.gridy = 7;
			gridBagConstraints40a.insets = new Insets(0, 0, 2, 8);
			careEqual3 = new JLabel();
			careEqual3.setName("JLabel35");
			careEqual3.setText("=");
			GridBagConstraints gridBagConstraints38a = new GridBagConstraints();
			gridBagConstraints38a.gridheight = 2;
			gridBagConstraints38a.gridx = 8;
			gridBagConstraints38a.gridy = 5;
			gridBagConstraints38a.insets = new Insets(0, 0, 2, 8);
			careEqual4 = new JLabel();
			careEqual4.setName("JLabel34");
			careEqual4.setText("=");
			GridBagConstraints gridBagConstraints36a = new GridBagConstraints();
			gridBagConstraints36a.gridheight = 2;
			gridBagConstraints36a.gridx = 8;
			gridBagConstraints36a.gridy = 3;
			gridBagConstraints36a.insets = new Insets(0, 0, 2, 8);
			careEqual5 = new JLabel();
			careEqual5.setName("JLabel33");
			careEqual5.setText("=");
			GridBagConstraints gridBagConstraints34a = new GridBagConstraints();
			gridBagConstraints34a.gridheight = 2;
			gridBagConstraints34a.gridx = 6;
			gridBagConstraints34a.gridy = 11;
			gridBagConstraints34a.insets = new Insets(0, 0, 0, 8);
			// Column-6 multiplication signs separate the monthly deductible from the months count.
			careTimes1 = new JLabel();
			careTimes1.setName("JLabel32");
			careTimes1.setText("x");
			GridBagConstraints gridBagConstraints32a = new GridBagConstraints();
			gridBagConstraints32a.gridheight = 2;
			gridBagConstraints32a.gridx = 6;
			gridBagConstraints32a.gridy = 9;
			gridBagConstraints32a.insets = new Insets(0, 0, 2, 8);
			careTimes2 = new JLabel();
			careTimes2.setName("JLabel31");
			careTimes2.setText("x");
			GridBagConstraints gridBagConstraints30b = new GridBagConstraints();
			gridBagConstraints30b.gridheight = 2;
			gridBagConstraints30b.gridx = 6;
			gridBagConstraints30b.gridy = 7;
			gridBagConstraints30b.insets = new Insets(0, 0, 2, 8);
			careTimes3 = new JLabel();
			careTimes3.setName("JLabel30");
			careTimes3.setText("x");
			GridBagConstraints gridBagConstraints28b = new GridBagConstraints();
			gridBagConstraints28b.gridheight = 2;
			gridBagConstraints28b.gridx = 6;
			gridBagConstraints28b.gridy = 5;
			gridBagConstraints28b.insets = new Insets(0, 0, 2, 8);
			careTimes4 = new JLabel();
			careTimes4.setName("JLabel29");
			careTimes4.setText("x");
			GridBagConstraints gridBagConstraints26b = new GridBagConstraints();
			gridBagConstraints26b.gridheight = 2;
			gridBagConstraints26b.gridx = 6;
			gridBagConstraints26b.gridy = 3;
			gridBagConstraints26b.insets = new Insets(0, 0, 2, 8);
			careTimes5 = new JLabel();
			careTimes5.setName("JLabel28");
			careTimes5.setText("x");
			GridBagConstraints gridBagConstraints24b = new GridBagConstraints();
			gridBagConstraints24b.gridheight = 2;
			gridBagConstraints24b.gridx = 4;
			gridBagConstraints24b.gridy = 7;
			gridBagConstraints24b.insets = new Insets(0, 0, 2, 8);
			// Column-4 equals signs. careEqual6 is on row 7 rather than row 3, so the numbering
			// here does not follow the grid order.
			careEqual6 = new JLabel();
			careEqual6.setName("JLabel27");
			careEqual6.setText("=");
			GridBagConstraints gridBagConstraints22c = new GridBagConstraints();
			gridBagConstraints22c.gridheight = 2;
			gridBagConstraints22c.gridx = 4;
			gridBagConstraints22c.gridy = 11;
			gridBagConstraints22c.insets = new Insets(0, 0, 0, 8);
			careEqual7 = new JLabel();
			careEqual7.setName("JLabel26");
			careEqual7.setText("=");
			GridBagConstraints gridBagConstraints32b = new GridBagConstraints();
			gridBagConstraints32b.gridheight = 2;
			gridBagConstraints32b.gridx = 4;
			gridBagConstraints32b.gridy = 9;
			gridBagConstraints32b.insets = new Insets(0, 0, 2, 8);
			careEqual8 = new JLabel();
			careEqual8.setName("JLabel25");
			careEqual8.setText("=");
			GridBagConstraints gridBagConstraints12c = new GridBagConstraints();
			gridBagConstraints12c.gridheight = 2;
			gridBagConstraints12c.gridx = 4;
			gridBagConstraints12c.gridy = 5;
			gridBagConstraints12c.insets = new Insets(0, 0, 2, 8);
			careEqual9 = new JLabel();
			careEqual9.setName("JLabel24");
			careEqual9.setText("=");
			GridBagConstraints gridBagConstraints2c = new GridBagConstraints();
			gridBagConstraints2c.gridheight = 2;
			gridBagConstraints2c.gridx = 4;
			gridBagConstraints2c.gridy = 3;
			gridBagConstraints2c.insets = new Insets(0, 0, 2, 8);
			careEqual10 = new JLabel();
			careEqual10.setName("JLabel23");
			careEqual10.setText("=");
			GridBagConstraints gridBagConstraints1c = new GridBagConstraints();
			gridBagConstraints1c.gridheight = 2;
			gridBagConstraints1c.gridx = 2;
			gridBagConstraints1c.gridy = 11;
			gridBagConstraints1c.insets = new Insets(0, 0, 0, 8);
			// Column-2 minus signs between the monthly charge and the fixed share. Read across,
			// each entry lays out (charge − share) = monthly deductible, × months = deduction. For
			// a charge of 5'000 on entry A: 5'000 − 1'900 = 3'100, and × 12 = 37'200.
			careMinus1 = new JLabel();
			careMinus1.setName("JLabel17");
			careMinus1.setText("-");
			GridBagConstraints gridBagConstraints11c = new GridBagConstraints();
			gridBagConstraints11c.gridheight = 2;
			gridBagConstraints11c.gridx = 2;
			gridBagConstraints11c.gridy = 9;
			gridBagConstraints11c.insets = new Insets(0, 0, 2, 8);
			careMinus2 = new JLabel();
			careMinus2.setName("JLabel16");
			careMinus2.setText("-");
			GridBagConstraints gridBagConstraints1c1 = new GridBagConstraints();
			gridBagConstraints1c1.gridheight = 2;
			gridBagConstraints1c1.gridx = 2;
			gridBagConstraints1c1.gridy = 7;
			gridBagConstraints1c1.insets = new Insets(0, 0, 2, 8);
			careMinus3 = new JLabel();
			careMinus3.setName("JLabel15");
			careMinus3.setText("-");
			GridBagConstraints gridBagConstraints3c = new GridBagConstraints();
			gridBagConstraints3c.gridheight = 2;
			gridBagConstraints3c.gridx = 2;
			gridBagConstraints3c.gridy = 5;
			gridBagConstraints3c.insets = new Insets(0, 0, 2, 8);
			careMinus4 = new JLabel();
			careMinus4.setName("JLabel14");
			careMinus4.setText("-");
			GridBagConstraints gridBagConstraints3c1 = new GridBagConstraints();
			gridBagConstraints3c1.gridheight = 2;
			gridBagConstraints3c1.gridx = 2;
			gridBagConstraints3c1.gridy = 3;
			gridBagConstraints3c1.insets = new Insets(0, 0, 2, 8);
			careMinus5 = new JLabel();
			careMinus5.setName("JLabel12");
			careMinus5.setText("-");
			GridBagConstraints gridBagConstraints83 = new GridBagConstraints();
			gridBagConstraints83.anchor = GridBagConstraints.WEST;
			gridBagConstraints83.gridx = 0;
			gridBagConstraints83.gridy = 12;
			gridBagConstraints83.insets = new Insets(0, 0, 0, 8);
			// setName values such as JLabel9 are plain Swing component names. They are independent
			// of the field names in this class.
			careText1 = new JLabel();
			careText1.setName("JLabel9");
			careText1.setText("uno solo è degente in una casa di");
			GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
			gridBagConstraints82.anchor = GridBagConstraints.WEST;
			gridBagConstraints82.gridx = 0;
			gridBagConstraints82.gridy = 11;
			gridBagConstraints82.insets = new Insets(0, 0, 0, 8);
			careText2 = new JLabel();
			careText2.setName("JLabel8");
			careText2.setText("Coniugati/partner registrati di cui uno");
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.anchor = GridBagConstraints.WEST;
			gridBagConstraints81.gridx = 0;
			gridBagConstraints81.gridy = 10;
			gridBagConstraints81.insets = new Insets(0, 0, 2, 8);
			careText3 = new JLabel();
			careText3.setName("JLabel");
			careText3.setText("alloggio privato a loro disposizione");
			GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
			gridBagConstraints80.anchor = GridBagConstraints.WEST;
			gridBagConstraints80.gridx = 0;
			gridBagConstraints80.gridy = 9;
			gridBagConstraints80.insets = new Insets(0, 0, 0, 8);
			careText4 = new JLabel();
			careText4.setName("JLabel7");
			careText4.setText("Coniugati/ partner registrati con");
			GridBagConstraints gridBagConstraints79 = new GridBagConstraints();
			gridBagConstraints79.anchor = GridBagConstraints.WEST;
			gridBagConstraints79.gridx = 0;
			gridBagConstraints79.gridy = 8;
			gridBagConstraints79.insets = new Insets(0, 0, 2, 8);
			careText5 = new JLabel();
			careText5.setName("JLabel6");
			careText5.setText("alloggio privato a loro disposizione");
			GridBagConstraints gridBagConstraints78 = new GridBagConstraints();
			gridBagConstraints78.anchor = GridBagConstraints.WEST;
			gridBagConstraints78.gridx = 0;
			gridBagConstraints78.gridy = 7;
			gridBagConstraints78.insets = new Insets(0, 0, 0, 8);
			careText6 = new JLabel();
			careText6.setName("JLabel5");
			careText6.setText("Coniugati/ partner registrati senza");
			GridBagConstraints gridBagConstraints1c2 = new GridBagConstraints();
			gridBagConstraints1c2.anchor = GridBagConstraints.WEST;
			gridBagConstraints1c2.gridx = 0;
			gridBagConstraints1c2.gridy = 6;
			gridBagConstraints1c2.insets = new Insets(0, 0, 2, 8);
			careText7 = new JLabel();
			careText7.setName("JLabel4");
			careText7.setText("a loro disposizione");
			GridBagConstraints gridBagConstraints7c = new GridBagConstraints();
			gridBagConstraints7c.anchor = GridBagConstraints.WEST;
			gridBagConstraints7c.gridx = 0;
			gridBagConstraints7c.gridy = 5;
			gridBagConstraints7c.insets = new Insets(0, 0, 0, 8);
			careText8 = new JLabel();
			careText8.setName("JLabel3");
			careText8.setText("Persone sole con alloggio privato");
			GridBagConstraints gridBagConstraints7c1 = new GridBagConstraints();
			gridBagConstraints7c1.anchor = GridBagConstraints.WEST;
			gridBagConstraints7c1.gridx = 0;
			gridBagConstraints7c1.gridy = 4;
			gridBagConstraints7c1.insets = new Insets(0, 0, 2, 8);
			careText9 = new JLabel();
			careText9.setName("JLabel2");
			careText9.setText("disposizione");
			GridBagConstraints gridBagConstraints7c2 = new GridBagConstraints();
			gridBagConstraints7c2.anchor = GridBagConstraints.WEST;
			gridBagConstraints7c2.gridx = 0;
			gridBagConstraints7c2.gridy = 3;
			gridBagConstraints7c2.insets = new Insets(0, 0, 0, 8);
			careText10 = new JLabel();
			careText10.setName("JLabel1");
			careText10.setText("Persone sole senza alloggio a loro");
			// Months header in column 7, row 1, under the Numero header on row 0.
			GridBagConstraints gridBagConstraints10c = new GridBagConstraints();
			gridBagConstraints10c.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints10c.gridy = 1;
			gridBagConstraints10c.gridx = 7;
			careMonthsHeader = new JLabel();
			careMonthsHeader.setName("JLabel22");
			careMonthsHeader.setText("mesi");
			GridBagConstraints gridBagConstraints9c = new GridBagConstraints();
			gridBagConstraints9c.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints9c.gridy = 0;
			gridBagConstraints9c.gridx = 7;
			careNumberHeader = new JLabel();
			careNumberHeader.setName("JLabel21");
			careNumberHeader.setText("Numero");
			GridBagConstraints gridBagConstraints2c1 = new GridBagConstraints();
			gridBagConstraints2c1.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints2c1.gridy = 1;
			gridBagConstraints2c1.gridx = 5;
			careDeductibleHeader2 = new JLabel();
			careDeductibleHeader2.setName("JLabel20");
			careDeductibleHeader2.setText("deducibile");
			GridBagConstraints gridBagConstraints1c3 = new GridBagConstraints();
			gridBagConstraints1c3.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints1c3.gridy = 0;
			gridBagConstraints1c3.gridx = 5;
			careAmountHeader = new JLabel();
			careAmountHeader.setName("JLabel19");
			careAmountHeader.setText("Importo");
			GridBagConstraints gridBagConstraints3c2 = new GridBagConstraints();
			gridBagConstraints3c2.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints3c2.gridy = 1;
			gridBagConstraints3c2.gridx = 3;
			careDeductibleHeader1 = new JLabel();
			careDeductibleHeader1.setName("JLabel18");
			careDeductibleHeader1.setText("deducibile");
			GridBagConstraints gridBagConstraints3c3 = new GridBagConstraints();
			gridBagConstraints3c3.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints3c3.gridy = 0;
			gridBagConstraints3c3.gridx = 3;
			careNonHeader = new JLabel();
			careNonHeader.setName("JLabel13");
			careNonHeader.setText("Quota non");
			GridBagConstraints gridBagConstraints40b = new GridBagConstraints();
			gridBagConstraints40b.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints40b.gridy = 0;
			gridBagConstraints40b.gridx = 1;
			careRentHeader = new JLabel();
			careRentHeader.setName("JLabel10");
			careRentHeader.setText("Retta mensile");
			// The panel gets the Swing component name CuraInvalidi. The add order below does not
			// affect positions.
			careInvalidPanel = new JPanel();
			careInvalidPanel.setLayout(new GridBagLayout());
			careInvalidPanel.setName("CuraInvalidi");
			careInvalidPanel.add(careRentHeader, gridBagConstraints40b);
			careInvalidPanel.add(careNonHeader, gridBagConstraints3c3);
			careInvalidPanel.add(careDeductibleHeader1, gridBagConstraints3c2);
			careInvalidPanel.add(careAmountHeader, gridBagConstraints1c3);
			careInvalidPanel.add(careDeductibleHeader2, gridBagConstraints2c1);
			careInvalidPanel.add(careNumberHeader, gridBagConstraints9c);
			careInvalidPanel.add(careMonthsHeader, gridBagConstraints10c);
			careInvalidPanel.add(careText10, gridBagConstraints7c2);
			careInvalidPanel.add(careText9, gridBagConstraints7c1);
			careInvalidPanel.add(careText8, gridBagConstraints7c);
			careInvalidPanel.add(careText7, gridBagConstraints1c2);
			careInvalidPanel.add(careText6, gridBagConstraints78);
			careInvalidPanel.add(careText5, gridBagConstraints79);
			careInvalidPanel.add(careText4, gridBagConstraints80);
			careInvalidPanel.add(careText3, gridBagConstraints81);
			careInvalidPanel.add(careText2, gridBagConstraints82);
			careInvalidPanel.add(careText1, gridBagConstraints83);
			careInvalidPanel.add(careMinus5, gridBagConstraints3c1);
			careInvalidPanel.add(careMinus4, gridBagConstraints3c);
			careInvalidPanel.add(careMinus3, gridBagConstraints1c1);
			careInvalidPanel.add(careMinus2, gridBagConstraints11c);
			careInvalidPanel.add(careMinus1, gridBagConstraints1c);
			careInvalidPanel.add(careEqual10, gridBagConstraints2c);
			careInvalidPanel.add(careEqual9, gridBagConstraints12c);
			careInvalidPanel.add(careEqual8, gridBagConstraints32b);
			careInvalidPanel.add(careEqual7, gridBagConstraints22c);
			careInvalidPanel.add(careEqual6, gridBagConstraints24b);
			careInvalidPanel.add(careTimes5, gridBagConstraints26b);
			careInvalidPanel.add(careTimes4, gridBagConstraints28b);
			careInvalidPanel.add(careTimes3, gridBagConstraints30b);
			careInvalidPanel.add(careTimes2, gridBagConstraints32a);
			careInvalidPanel.add(careTimes1, gridBagConstraints34a);
			careInvalidPanel.add(careEqual5, gridBagConstraints36a);
			careInvalidPanel.add(careEqual4, gridBagConstraints38a);
			careInvalidPanel.add(careEqual3, gridBagConstraints40a);
			careInvalidPanel.add(careEqual2, gridBagConstraints42);
			careInvalidPanel.add(careEqual1, gridBagConstraints44);
			careInvalidPanel.add(careValue1900, gridBagConstraints46);
			careInvalidPanel.add(careValue1100, gridBagConstraints48);
			careInvalidPanel.add(careValue2750, gridBagConstraints50);
			careInvalidPanel.add(careValue1550, gridBagConstraints52);
			careInvalidPanel.add(careValue1000, gridBagConstraints54);
			// Input fields go into columns 1, 5, 7 and 9, entries A to E from top to bottom, with
			// each field starting on the first row of its entry.
			careInvalidPanel.add(getCarePaymentA(), gridBagConstraints55);
			careInvalidPanel.add(getCarePaymentB(), gridBagConstraints56);
			careInvalidPanel.add(getCarePaymentC(), gridBagConstraints57);
			careInvalidPanel.add(getCarePaymentD(), gridBagConstraints58);
			careInvalidPanel.add(getCarePaymentE(), gridBagConstraints59);
			careInvalidPanel.add(getCareDeductibleA(), gridBagConstraints60);
			careInvalidPanel.add(getCareDeductibleB(), gridBagConstraints61);
			careInvalidPanel.add(getCareDeductibleC(), gridBagConstraints62);
			careInvalidPanel.add(getCareDeductibleD(), gridBagConstraints63);
			careInvalidPanel.add(getCareDeductibleE(), gridBagConstraints64);
			careInvalidPanel.add(getCareMonthsA(), gridBagConstraints65);
			careInvalidPanel.add(getCareMonthsB(), gridBagConstraints66);
			careInvalidPanel.add(getCareMonthsC(), gridBagConstraints67);
			careInvalidPanel.add(getCareMonthsD(), gridBagConstraints68);
			careInvalidPanel.add(getCareMonthsE(), gridBagConstraints69);
			careInvalidPanel.add(getCareDeductionA(), gridBagConstraints70);
			careInvalidPanel.add(getCareDeductionB(), gridBagConstraints71);
			careInvalidPanel.add(getCareDeductionC(), gridBagConstraints72);
			careInvalidPanel.add(getCareDeductionD(), gridBagConstraints73);
			careInvalidPanel.add(getCareDeductionE(), gridBagConstraints74);
			careInvalidPanel.add(careAttachNote, gridBagConstraints75);
			careInvalidPanel.add(getInfoButton(), gridBagConstraints76);
			careInvalidPanel.add(careOnlyNote, gridBagConstraints77);
		}
		return careInvalidPanel;
	}

	/**
	 * This method initializes carePaymentA	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCarePaymentA() {
		// Right-aligned monthly charge for entry A, at row 3, column 1.
		if (carePaymentA == null) {
			carePaymentA = new IFIntegerField();
			carePaymentA.setName("RettaMensile1");
			carePaymentA.setHorizontalAlignment(SwingConstants.RIGHT);
			// The letter after F6Z1.._ (A to E) ties this field to the same entry as the
			// _ADeducibile, _AMesi and _AAbzug fields.
			carePaymentA.setModelId("F6Z1.._ARetta");//$NON-NLS-1$
			carePaymentA.setUpdateMode(3);
			carePaymentA.setColumns(10);
		}
		return carePaymentA;
	}

	/**
	 * This method initializes carePaymentB	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCarePaymentB() {
		if (carePaymentB == null) {
			carePaymentB = new IFIntegerField();
			carePaymentB.setName("RettaMensile2");
			carePaymentB.setHorizontalAlignment(SwingConstants.RIGHT);
			carePaymentB.setModelId("F6Z1.._BRetta");//$NON-NLS-1$
			carePaymentB.setUpdateMode(3);
			carePaymentB.setColumns(10);
		}
		return carePaymentB;
	}

	/**
	 * This method initializes carePaymentC	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCarePaymentC() {
		if (carePaymentC == null) {
			carePaymentC = new IFIntegerField();
			carePaymentC.setName("RettaMensile3");
			carePaymentC.setHorizontalAlignment(SwingConstants.RIGHT);
			carePaymentC.setModelId("F6Z1.._CRetta");//$NON-NLS-1$
			carePaymentC.setUpdateMode(3);
			carePaymentC.setColumns(10);
		}
		return carePaymentC;
	}

	/**
	 * This method initializes carePaymentD	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCarePaymentD() {
		if (carePaymentD == null) {
			carePaymentD = new IFIntegerField();
			carePaymentD.setName("RettaMensile4");
			carePaymentD.setHorizontalAlignment(SwingConstants.RIGHT);
			carePaymentD.setModelId("F6Z1.._DRetta");//$NON-NLS-1$
			carePaymentD.setUpdateMode(3);
			carePaymentD.setColumns(10);
		}
		return carePaymentD;
	}

	/**
	 * This method initializes carePaymentE	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCarePaymentE() {
		if (carePaymentE == null) {
			carePaymentE = new IFIntegerField();
			carePaymentE.setName("RettaMensile5");
			carePaymentE.setHorizontalAlignment(SwingConstants.RIGHT);
			carePaymentE.setModelId("F6Z1.._ERetta");//$NON-NLS-1$
			carePaymentE.setUpdateMode(3);
			carePaymentE.setColumns(10);
		}
		return carePaymentE;
	}

	/**
	 * This method initializes careDeductibleA	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareDeductibleA() {
		// Monthly deductible for entry A, in column 5.
		if (careDeductibleA == null) {
			careDeductibleA = new IFIntegerField();
			careDeductibleA.setName("ImportoDeducibile1");
			careDeductibleA.setColumns(10);
			careDeductibleA.setModelId("F6Z1.._ADeducibile");//$NON-NLS-1$
			careDeductibleA.setUpdateMode(3);
		}
		return careDeductibleA;
	}

	/**
	 * This method initializes careDeductibleB	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareDeductibleB() {
		if (careDeductibleB == null) {
			careDeductibleB = new IFIntegerField();
			careDeductibleB.setName("ImportoDeducibile2");
			careDeductibleB.setColumns(10);
			careDeductibleB.setModelId("F6Z1.._BDeducibile");//$NON-NLS-1$
			careDeductibleB.setUpdateMode(3);
		}
		return careDeductibleB;
	}

	/**
	 * This method initializes careDeductibleC	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareDeductibleC() {
		if (careDeductibleC == null) {
			careDeductibleC = new IFIntegerField();
			careDeductibleC.setName("ImportoDeducibile3");
			careDeductibleC.setColumns(10);
			careDeductibleC.setModelId("F6Z1.._CDeducibile");//$NON-NLS-1$
			careDeductibleC.setUpdateMode(3);
		}
		return careDeductibleC;
	}

	/**
	 * This method initializes careDeductibleD	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareDeductibleD() {
		if (careDeductibleD == null) {
			careDeductibleD = new IFIntegerField();
			careDeductibleD.setName("ImportoDeducibile4");
			careDeductibleD.setColumns(10);
			careDeductibleD.setModelId("F6Z1.._DDeducibile");//$NON-NLS-1$
			careDeductibleD.setUpdateMode(3);
		}
		return careDeductibleD;
	}

	/**
	 * This method initializes careDeductibleE	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareDeductibleE() {
		if (careDeductibleE == null) {
			careDeductibleE = new IFIntegerField();
			careDeductibleE.setName("ImportoDeducibile5");
			careDeductibleE.setColumns(10);
			careDeductibleE.setModelId("F6Z1.._EDeducibile");//$NON-NLS-1$
			careDeductibleE.setUpdateMode(3);
		}
		return careDeductibleE;
	}

	/**
	 * This method initializes careMonthsA	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareMonthsA() {
		// Month count for entry A in column 7, limited to 0 through 12 by setMinValue and
		// setMaxValue.
		if (careMonthsA == null) {
			careMonthsA = new IFIntegerField();
			careMonthsA.setName("NumeroMesi1");
			careMonthsA.setHorizontalAlignment(SwingConstants.RIGHT);
			careMonthsA.setModelId("F6Z1.._AMesi");//$NON-NLS-1$
			// Same 0–12 range as the other four month fields.
			careMonthsA.setMaxValue(12.0);
			careMonthsA.setMinValue(0.0);
			careMonthsA.setUpdateMode(3);
			careMonthsA.setColumns(5);
		}
		return careMonthsA;
	}

	/**
	 * This method initializes careMonthsB	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareMonthsB() {
		if (careMonthsB == null) {
			careMonthsB = new IFIntegerField();
			careMonthsB.setName("NumeroMesi2");
			careMonthsB.setHorizontalAlignment(SwingConstants.RIGHT);
			careMonthsB.setModelId("F6Z1.._BMesi");//$NON-NLS-1$
			careMonthsB.setMaxValue(12.0);
			careMonthsB.setMinValue(0.0);
			careMonthsB.setUpdateMode(3);
			careMonthsB.setColumns(5);
		}
		return careMonthsB;
	}

	/**
	 * This method initializes careMonthsC	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareMonthsC() {
		if (careMonthsC == null) {
			careMonthsC = new IFIntegerField();
			careMonthsC.setName("NumeroMesi3");
			careMonthsC.setHorizontalAlignment(SwingConstants.RIGHT);
			careMonthsC.setModelId("F6Z1.._CMesi");//$NON-NLS-1$
			careMonthsC.setMaxValue(12.0);
			careMonthsC.setMinValue(0.0);
			careMonthsC.setUpdateMode(3);
			careMonthsC.setColumns(5);
		}
		return careMonthsC;
	}

	/**
	 * This method initializes careMonthsD	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareMonthsD() {
		if (careMonthsD == null) {
			careMonthsD = new IFIntegerField();
			careMonthsD.setName("NumeroMesi4");
			careMonthsD.setHorizontalAlignment(SwingConstants.RIGHT);
			careMonthsD.setModelId("F6Z1.._DMesi");//$NON-NLS-1$
			careMonthsD.setMaxValue(12.0);
			careMonthsD.setMinValue(0.0);
			careMonthsD.setUpdateMode(3);
			careMonthsD.setColumns(5);
		}
		return careMonthsD;
	}

	/**
	 * This method initializes careMonthsE	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareMonthsE() {
		if (careMonthsE == null) {
			careMonthsE = new IFIntegerField();
			careMonthsE.setName("NumeroMesi5");
			careMonthsE.setHorizontalAlignment(SwingConstants.RIGHT);
			careMonthsE.setModelId("F6Z1.._EMesi");//$NON-NLS-1$
			careMonthsE.setMaxValue(12.0);
			careMonthsE.setMinValue(0.0);
			careMonthsE.setUpdateMode(3);
			careMonthsE.setColumns(5);
		}
		return careMonthsE;
	}

	/**
	 * This method initializes careDeductionA	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareDeductionA() {
		// Total deduction for entry A in column 9. validateMandatory counts it as an actual
		// expense when its text is not empty; Betrag1 is only a Swing component name.
		if (careDeductionA == null) {
			careDeductionA = new IFIntegerField();
			careDeductionA.setName("Betrag1");
			careDeductionA.setColumns(10);
			careDeductionA.setModelId("F6Z1.._AAbzug");//$NON-NLS-1$
			careDeductionA.setUpdateMode(3);
		}
		return careDeductionA;
	}

	/**
	 * This method initializes careDeductionB	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareDeductionB() {
		if (careDeductionB == null) {
			careDeductionB = new IFIntegerField();
			careDeductionB.setName("Betrag2");
			careDeductionB.setColumns(10);
			careDeductionB.setModelId("F6Z1.._BAbzug");//$NON-NLS-1$
			careDeductionB.setUpdateMode(3);
		}
		return careDeductionB;
	}

	/**
	 * This method initializes careDeductionC	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareDeductionC() {
		if (careDeductionC == null) {
			careDeductionC = new IFIntegerField();
			careDeductionC.setName("Betrag3");
			careDeductionC.setColumns(10);
			careDeductionC.setModelId("F6Z1.._CAbzug");//$NON-NLS-1$
			careDeductionC.setUpdateMode(3);
		}
		return careDeductionC;
	}

	/**
	 * This method initializes careDeductionD	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareDeductionD() {
		if (careDeductionD == null) {
			careDeductionD = new IFIntegerField();
			careDeductionD.setName("Betrag4");
			careDeductionD.setColumns(10);
			careDeductionD.setModelId("F6Z1.._DAbzug");//$NON-NLS-1$
			careDeductionD.setUpdateMode(3);
		}
		return careDeductionD;
	}

	/**
	 * This method initializes careDeductionE	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getCareDeductionE() {
		if (careDeductionE == null) {
			careDeductionE = new IFIntegerField();
			careDeductionE.setName("Betrag5");
			careDeductionE.setColumns(10);
			careDeductionE.setModelId("F6Z1.._EAbzug");//$NON-NLS-1$
			careDeductionE.setUpdateMode(3);
		}
		return careDeductionE;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		// Help button built once and placed in the care-home grid at row 1, column 1.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			// The help text repeats the limit of 240 per day per person and says the allowance is
			// not to be included when working out the charge. The text is shown only through this
			// button.
			infoButton.setInfo("La deduzione è ammessa fino ad un massimo di fr. 240.- al giorno per persona. Nel calcolo della retta non considerare l'assegno per grandi invalidi.");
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
		// Flat-rate grid: row 1 holds the title. Row 2 holds the level list (columns 0–1, weightx
		// 1.0) with the allowance field in column 2. Row 3 holds the dialysis note, the fr. 2'500
		// note and the flatRate field in column 2. Row 0 holds nothing.
		if (flatRatePanel == null) {
			GridBagConstraints gridBagConstraints89 = new GridBagConstraints();
			gridBagConstraints89.gridx = 0;
			gridBagConstraints89.anchor = GridBagConstraints.WEST;
			gridBagConstraints89.insets = new Insets(0, 0, 8, 8);
			gridBagConstraints89.gridy = 1;
			flatRateTitle = new JLabel();
			flatRateTitle.setText("Forfait (in sostituzione delle spese effetivamente sostenute)");
			GridBagConstraints gridBagConstraints88 = new GridBagConstraints();
			gridBagConstraints88.gridx = 1;
			gridBagConstraints88.anchor = GridBagConstraints.EAST;
			gridBagConstraints88.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints88.gridy = 3;
			flatRateAmountNote = new JLabel();
			flatRateAmountNote.setText("forfait fr. 2'500");
			GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
			gridBagConstraints87.fill = GridBagConstraints.NONE;
			gridBagConstraints87.gridy = 3;
			gridBagConstraints87.weightx = 0.0;
			gridBagConstraints87.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints87.gridx = 2;
			GridBagConstraints gridBagConstraints86 = new GridBagConstraints();
			gridBagConstraints86.fill = GridBagConstraints.NONE;
			gridBagConstraints86.gridy = 2;
			gridBagConstraints86.weightx = 0.0;
			// The SOUTH anchor pushes the allowance field to the bottom of row 2, level with the
			// last, 7'500, line of the taller level list beside it.
			gridBagConstraints86.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints86.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints86.gridx = 2;
			GridBagConstraints gridBagConstraints85 = new GridBagConstraints();
			gridBagConstraints85.gridx = 0;
			gridBagConstraints85.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints85.weightx = 1.0;
			gridBagConstraints85.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints85.gridwidth = 2;
			gridBagConstraints85.gridy = 2;
			GridBagConstraints gridBagConstraints84 = new GridBagConstraints();
			gridBagConstraints84.gridx = 0;
			gridBagConstraints84.anchor = GridBagConstraints.WEST;
			gridBagConstraints84.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints84.gridy = 3;
			flatRateDialysisNote = new JLabel();
			flatRateDialysisNote.setText("Per i non udenti e i nefropatici che necessitano di dialisi");
			// Add order does not affect placement. Each component's gridx and gridy come from the
			// constraints built above.
			flatRatePanel = new JPanel();
			flatRatePanel.setLayout(new GridBagLayout());
			flatRatePanel.add(flatRateDialysisNote, gridBagConstraints84);
			flatRatePanel.add(getFlatRateLevelsPanel(), gridBagConstraints85);
			flatRatePanel.add(getFlatRateAllowance(), gridBagConstraints86);
			flatRatePanel.add(getFlatRate(), gridBagConstraints87);
			flatRatePanel.add(flatRateAmountNote, gridBagConstraints88);
			flatRatePanel.add(flatRateTitle, gridBagConstraints89);
		}
		return flatRatePanel;
	}

	/**
	 * This method initializes flatRateLevelsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFlatRateLevelsPanel() {
		// Level list: column 0 holds the beneficiary text, with weightx 1.0 so it takes the spare
		// width, and column 1 holds the forfait word. Column 2 lists three amounts from row 0 to
		// 2: 2'500, 5'000, 7'500. flatRateHighLabel holds the top row and flatRateLowLabel the
		// bottom one.
		if (flatRateLevelsPanel == null) {
			GridBagConstraints gridBagConstraints83a = new GridBagConstraints();
			gridBagConstraints83a.gridx = 2;
			gridBagConstraints83a.anchor = GridBagConstraints.WEST;
			gridBagConstraints83a.gridy = 2;
			flatRateLowLabel = new JLabel();
			flatRateLowLabel.setText("fr. 7'500 per assegni di grado elevato");
			GridBagConstraints gridBagConstraints82a = new GridBagConstraints();
			gridBagConstraints82a.gridx = 2;
			gridBagConstraints82a.anchor = GridBagConstraints.WEST;
			gridBagConstraints82a.gridy = 1;
			flatRateMediumLabel = new JLabel();
			flatRateMediumLabel.setText("fr. 5'000 per assegni di grado medio");
			GridBagConstraints gridBagConstraints81a = new GridBagConstraints();
			gridBagConstraints81a.gridx = 2;
			gridBagConstraints81a.anchor = GridBagConstraints.WEST;
			gridBagConstraints81a.gridy = 0;
			flatRateHighLabel = new JLabel();
			flatRateHighLabel.setText("fr. 2'500 per assegni di grado basso");
			GridBagConstraints gridBagConstraints80a = new GridBagConstraints();
			gridBagConstraints80a.gridx = 1;
			gridBagConstraints80a.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints80a.gridy = 0;
			flatRateHeader = new JLabel();
			flatRateHeader.setText("forfait");
			GridBagConstraints gridBagConstraints73a = new GridBagConstraints();
			gridBagConstraints73a.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints73a.gridy = 0;
			gridBagConstraints73a.weightx = 1.0;
			gridBagConstraints73a.anchor = GridBagConstraints.WEST;
			gridBagConstraints73a.gridx = 0;
			flatRateBigDisabledLabel = new JLabel();
			flatRateBigDisabledLabel.setText("Per beneficiari di assegni per grandi invalidi");
			flatRateLevelsPanel = new JPanel();
			flatRateLevelsPanel.setLayout(new GridBagLayout());
			flatRateLevelsPanel.add(flatRateBigDisabledLabel, gridBagConstraints73a);
			flatRateLevelsPanel.add(flatRateHeader, gridBagConstraints80a);
			flatRateLevelsPanel.add(flatRateHighLabel, gridBagConstraints81a);
			flatRateLevelsPanel.add(flatRateMediumLabel, gridBagConstraints82a);
			flatRateLevelsPanel.add(flatRateLowLabel, gridBagConstraints83a);
		}
		return flatRateLevelsPanel;
	}

	/**
	 * This method initializes flatRateAllowance	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getFlatRateAllowance() {
		// Named ImportoDeducibile5 for Swing only. Its model id _PauschalAssegno separates it from
		// the plain flat rate.
		if (flatRateAllowance == null) {
			flatRateAllowance = new IFIntegerField();
			flatRateAllowance.setName("ImportoDeducibile5");
			flatRateAllowance.setModelId("F6Z1.._PauschalAssegno");//$NON-NLS-1$
			flatRateAllowance.setUpdateMode(3);
			// 7500.0 is the largest amount in the level list, so each of the three listed levels
			// fits under this cap.
			flatRateAllowance.setMaxValue(7500.0);
			flatRateAllowance.setColumns(10);
		}
		return flatRateAllowance;
	}

	/**
	 * This method initializes flatRate	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getFlatRate() {
		if (flatRate == null) {
			flatRate = new IFIntegerField();
			flatRate.setName("ImportoDeducibile5");
			flatRate.setModelId("F6Z1.._Pauschal");//$NON-NLS-1$
			flatRate.setUpdateMode(3);
			// 2500.0 matches the single amount in flatRateAmountNote.
			flatRate.setMaxValue(2500.0);
			flatRate.setColumns(10);
		}
		return flatRate;
	}

	/**
	 * This method initializes capitalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCapitalPanel() {
		// Row 0 holds the question and the yes/no radio; the question's weightx of 1.0 pushes the
		// radio to the right edge. Row 1 holds the table, which spans both columns and fills the
		// spare height.
		if (capitalPanel == null) {
			GridBagConstraints gridBagConstraints2c3 = new GridBagConstraints();
			gridBagConstraints2c3.gridx = 0;
			gridBagConstraints2c3.gridwidth = 2;
			gridBagConstraints2c3.fill = GridBagConstraints.BOTH;
			gridBagConstraints2c3.weighty = 1.0D;
			gridBagConstraints2c3.gridy = 1;
			GridBagConstraints gridBagConstraints1c4 = new GridBagConstraints();
			gridBagConstraints1c4.gridx = 1;
			gridBagConstraints1c4.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints1c4.gridy = 0;
			GridBagConstraints gridBagConstraints70a = new GridBagConstraints();
			gridBagConstraints70a.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints70a.gridy = 0;
			gridBagConstraints70a.anchor = GridBagConstraints.WEST;
			gridBagConstraints70a.weightx = 1.0D;
			gridBagConstraints70a.gridx = 0;
			capitalQuestion = new JLabel();
			capitalQuestion.setText("Ha ricevuto prestazioni in capitale (comprese quelle in anni precedenti) a copertura della spese per invalidità?");
			capitalPanel = new JPanel();
			capitalPanel.setLayout(new GridBagLayout());
			capitalPanel.add(capitalQuestion, gridBagConstraints70a);
			capitalPanel.add(getCapitalRadio(), gridBagConstraints1c4);
			capitalPanel.add(getCapitalTable(), gridBagConstraints2c3);
		}
		return capitalPanel;
	}

	/**
	 * This method initializes capitalRadio	
	 * 	
	 * @return IFRadioPanel	
	 */
	private IFRadioPanel getCapitalRadio() {
		// Radio panel laid out with its own GridBagLayout, so its two buttons sit in one row.
		if (capitalRadio == null) {
			GridBagConstraints gridBagConstraints1c5 = new GridBagConstraints();
			gridBagConstraints1c5.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints1c5.gridy = 0;
			gridBagConstraints1c5.gridx = 1;
			GridBagConstraints gridBagConstraints70b = new GridBagConstraints();
			gridBagConstraints70b.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints70b.gridy = 0;
			gridBagConstraints70b.gridx = 0;
			capitalRadio = new IFRadioPanel();
			capitalRadio.setLayout(new GridBagLayout());
			// Index 0 is selected when the panel is created.
			capitalRadio.setSelectedIndex(0);
			capitalRadio.setUpdateMode(3);
			capitalRadio.setModelId("F6Z1.._KapitalErhalten");//$NON-NLS-1$
			// No is added first but placed at gridx 1, and Yes at gridx 0, so Yes appears on the
			// left.
			capitalRadio.add(getNoRadio(), gridBagConstraints1c5);
			capitalRadio.add(getYesRadio(), gridBagConstraints70b);
		}
		return capitalRadio;
	}

	/**
	 * This method initializes noRadio	
	 * 	
	 * @return IFRadioButton	
	 */
	private IFRadioButton getNoRadio() {
		// Zero margin keeps the two radio buttons tight in the narrow column beside the question.
		if (noRadio == null) {
			noRadio = new IFRadioButton();
			noRadio.setText("No");
			noRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return noRadio;
	}

	/**
	 * This method initializes yesRadio	
	 * 	
	 * @return IFRadioButton	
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
	 * @return IFTableEditorPanel	
	 */
	private IFTableEditorPanel getCapitalTable() {
		// The title asks for the benefit type and payment date when the answer is yes. Its columns
		// come from onModelChanged and its enabled state from updateCapitalEnabled.
		if (capitalTable == null) {
			capitalTable = new IFTableEditorPanel();
			capitalTable.setEditMode(3);
			capitalTable.setUpdateMode4(3);
			capitalTable.setModelId4("F6Z1.._KapitalAufstellung");//$NON-NLS-1$
			capitalTable.setTitle("Se si indicare il tipo di prestazione ricevuta e la data in cui è stata versata (allegare copia)");
		}
		return capitalTable;
	}

	/**
	 * This method initializes bottomPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBottomPanel() {
		// Row 0 holds the person radio panel in column 0 and the name field in column 1, which
		// takes all the spare width through weightx 1.0 and horizontal fill.
		if (bottomPanel == null) {
			GridBagConstraints gridBagConstraints6a = new GridBagConstraints();
			gridBagConstraints6a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6a.gridy = 0;
			gridBagConstraints6a.weightx = 1.0;
			gridBagConstraints6a.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints6a.gridx = 1;
			GridBagConstraints gridBagConstraints5a = new GridBagConstraints();
			gridBagConstraints5a.gridx = 0;
			gridBagConstraints5a.insets = new Insets(0, 0, 4, 8);
			gridBagConstraints5a.gridy = 0;
			bottomPanel = new JPanel();
			bottomPanel.setLayout(new GridBagLayout());
			bottomPanel.add(getPersonRadio(), gridBagConstraints5a);
			bottomPanel.add(getPersonOtherField(), gridBagConstraints6a);
		}
		return bottomPanel;
	}

	/**
	 * This method initializes personRadio	
	 * 	
	 * @return IFRadioPanel	
	 */
	private IFRadioPanel getPersonRadio() {
		// Three choices in one row, all anchored WEST: taxpayer in column 0, spouse/partner in
		// column 1 and dependants in column 2 with gridwidth 2.
		if (personRadio == null) {
			GridBagConstraints gridBagConstraints6b = new GridBagConstraints();
			gridBagConstraints6b.gridx = 2;
			gridBagConstraints6b.anchor = GridBagConstraints.WEST;
			gridBagConstraints6b.gridwidth = 2;
			gridBagConstraints6b.gridy = 0;
			GridBagConstraints gridBagConstraints5b = new GridBagConstraints();
			gridBagConstraints5b.gridx = 1;
			gridBagConstraints5b.anchor = GridBagConstraints.WEST;
			gridBagConstraints5b.gridy = 0;
			GridBagConstraints gridBagConstraints3b = new GridBagConstraints();
			gridBagConstraints3b.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3b.gridy = 0;
			gridBagConstraints3b.anchor = GridBagConstraints.WEST;
			gridBagConstraints3b.gridx = 0;
			personRadio = new IFRadioPanel();
			personRadio.setLayout(new GridBagLayout());
			personRadio.setModelId("F6Z1.._Person");//$NON-NLS-1$
			personRadio.setUpdateMode(3);
			personRadio.add(getContributorRadio(), gridBagConstraints3b);
			personRadio.add(getSpouseRadio(), gridBagConstraints5b);
			personRadio.add(getChildrenRadio(), gridBagConstraints6b);
		}
		return personRadio;
	}

	/**
	 * This method initializes contributorRadio	
	 * 	
	 * @return IFRadioButton	
	 */
	private IFRadioButton getContributorRadio() {
		// Taxpayer option, placed first in the row.
		if (contributorRadio == null) {
			contributorRadio = new IFRadioButton();
			contributorRadio.setText("contribuente");
		}
		return contributorRadio;
	}

	/**
	 * This method initializes spouseRadio	
	 * 	
	 * @return IFRadioButton	
	 */
	private IFRadioButton getSpouseRadio() {
		if (spouseRadio == null) {
			spouseRadio = new IFRadioButton();
			spouseRadio.setText("moglie/ partner registrato");
		}
		return spouseRadio;
	}

	/**
	 * This method initializes childrenRadio	
	 * 	
	 * @return IFRadioButton	
	 */
	private IFRadioButton getChildrenRadio() {
		if (childrenRadio == null) {
			childrenRadio = new IFRadioButton();
			childrenRadio.setText("figli e persone bisognose a carico, nome:");
		}
		return childrenRadio;
	}

	/**
	 * This method initializes personOtherField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getPersonOtherField() {
		// Free-text name field placed right after the dependants option, whose label ends with
		// nome:. No code in this class enables or disables it from the radio choice.
		if (personOtherField == null) {
			personOtherField = new IFTextField();
			personOtherField.setColumns(20);
			personOtherField.setUpdateMode(3);
			personOtherField.setModelId("F6Z1.._PersonAndere");//$NON-NLS-1$
		}
		return personOtherField;
	}

	/**
	 * Shows a warning when a flat rate and an actual deduction are both filled, and returns true
	 * on every path, so the dialog never blocks the caller. A field counts as filled when its text
	 * is anything other than the empty string, so "0" or a single space counts as filled.
	 */
	@Override
	public boolean validateMandatory() {
		// warns when both flat rates and actual expenses are filled in
		boolean allowanceEmpty = getFlatRateAllowance().getText().equals("");
		// When both flat-rate fields are blank nothing can conflict, so the check returns before
		// reading any other field.
		boolean flatRateEmpty = getFlatRate().getText().equals("");
		if (allowanceEmpty && flatRateEmpty)
			return true;
		
		// tableEmpty starts true and is ANDed with each visited row's last-column test, so a
		// single non-empty amount makes it false for good.
		boolean tableEmpty = true;
		IFTableModel table = this.getAssistanceTable().getModel();
		for (int i = 0; i < table.getRowCount()-1; i++)
			tableEmpty = tableEmpty && table.getValue(i, table.getColumnCount()-1).toString().equals(""); 
		// Only result fields are tested: the deduction columns of the aid, institution and
		// day-stay rows and the care totals A to E. An entry with expenses typed in but no
		// deduction counts as empty. Each flag is computed before the combined test, so every
		// getter here runs.
		boolean aidDeduction0Empty = getAidDeduction0().getText().equals("");
		boolean aidDeduction1Empty = getAidDeduction1().getText().equals("");
		boolean institutionDeduction0Empty = getInstitutionDeduction0().getText().equals("");
		boolean institutionDeduction1Empty = getInstitutionDeduction1().getText().equals("");
		boolean dayStayDeduction0Empty = getDayStayDeduction0().getText().equals("");
		boolean dayStayDeduction1Empty = getDayStayDeduction1().getText().equals("");
		boolean careDeductionAEmpty = getCareDeductionA().getText().equals("");
		boolean careDeductionBEmpty = getCareDeductionB().getText().equals("");
		boolean careDeductionCEmpty = getCareDeductionC().getText().equals("");
		boolean careDeductionDEmpty = getCareDeductionD().getText().equals("");
		boolean careDeductionEEmpty = getCareDeductionE().getText().equals("");
		boolean careDeductionDEmptyAgain = getCareDeductionD().getText().equals("");
		
		// One filled actual-deduction field together with a filled flat rate is enough to fall
		// through to the dialog. For example, flatRate 2500 with careDeductionA 37200 shows it.
		if (tableEmpty && aidDeduction0Empty && aidDeduction1Empty && institutionDeduction0Empty
				&& institutionDeduction1Empty && dayStayDeduction0Empty && dayStayDeduction1Empty
				&& careDeductionAEmpty && careDeductionBEmpty && careDeductionCEmpty
				&& careDeductionDEmpty && careDeductionEEmpty && careDeductionDEmptyAgain)
			return true;

		// The message says amounts cannot go in both places and that the larger of the two is
		// carried into the tax return.
		Alert.showErrorDialog(this, 
				"Non è possibile inserire importi sia nelle spese effettive sia nelle deduzioni forfetarie.\n\n" +
				"Nella dichiarazione d'imposta viene riportato il maggiore dei due importi.");
		// Returns true even after the warning, so the caller proceeds and the dialog only informs.
		return true;
	}

}
