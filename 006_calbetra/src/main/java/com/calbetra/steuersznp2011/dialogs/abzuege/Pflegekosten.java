/*
 * Builds a Swing dialog for care and nursing-home costs. The amount fields sit in two columns, one
 * under each care-level range label ("0 - 3" and "4 - 12"), and each field is tied to the dialog's
 * model by a model id. The constructor builds the husband or single panel through lazily created
 * getters. afterModelSet loads marital data and, for married filers, places a matching wife panel
 * beside it, binds that panel to the model and re-packs the window. The class does no arithmetic
 * of its own: totals and deductions are read-only fields with a model id. afterSave stores a
 * boolean flag telling whether either 4-12 column transfer total holds a value, and
 * addInputListeners or setDataSource lets another object listen to the eighteen editable
 * care-level inputs.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.common.InputTableListener;
import com.calbetra.swing.util.DialogHost;
import com.calbetra.util.AppFonts;
import com.calbetra.util.AppSettings;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.event.InputValueListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Model ids follow a fixed pattern in the shown getters. Fields in the 0-3 column end in "Besa01"
 * and fields in the 4-12 column end in "Besa24". The wife's fields add "EF" before that suffix,
 * for example F62_PflegekostenBesa01 versus F62_PflegekostenEFBesa24.
 */
public class Pflegekosten extends FormDialog implements DialogHost {

	private static final long serialVersionUID = -8130318389103143186L;
	/**
	 * Configured in initialize (row 2, column 0, horizontal fill, full x weight). Its gridwidth is
	 * widened to 2 in afterModelSet when the filer is married.
	 */
	private GridBagConstraints mainConstraints = new GridBagConstraints();
	/**
	 * Created once by getMainPanel. showWifePanel adds to this field directly, so the field must
	 * already be set by then; the constructor guarantees that through initialize.
	 */
	private JPanel mainPanel = null;
	private JPanel singlePanel = null;
	private JLabel titleLabel = null;
	private JLabel subtitleLabel = null;
	private JLabel totalLabel = null;
	private IFInfoButton pensionInfoButton = null;
	/**
	 * Editable 0-3 column entry for the husband's or single filer's care costs. It sits at row 4,
	 * column 6 of the single panel and is bound to F62_PflegekostenBesa01.
	 */
	private IFIntegerField singleCareCostField = null;
	private JLabel singleLabel = null;
	/**
	 * Pension (home) cost entry. It exists only in the 4-12 column (row 5, column 7), because the
	 * 0-3 cell of that row holds a line instead of a field.
	 */
	private IFIntegerField singleHomeCostField = null;
	/**
	 * Read-only 0-3 total shown on the "Total anrechenbare" row. Its 4-12 counterpart is
	 * singleHomeAndCareTotalField2.
	 */
	private IFIntegerField singleHomeAndCareTotalField = null;
	private JLabel singleHomeCostLabel = null;
	private JLabel careLevelLabel = null;
	private JLabel careLevelRangeLabel = null;
	private JLabel careLevelRangeLabel2 = null;
	/**
	 * Read-only 4-12 field on the "1/3 der Pensionskosten" row. Like the pension cost it has no
	 * 0-3 counterpart.
	 */
	private IFIntegerField singleDeductionField = null;
	private IFIntegerField singleHelplessnessField = null;
	/**
	 * Built only when showWifePanel runs, which happens only for married filers. Until then this
	 * stays null, although addInputListeners and afterSave can create its individual fields
	 * through their own getters.
	 */
	private IFPanel wifePanel = null;
	private JLabel wifeLabel = null;
	private IFIntegerField wifeCareCostField = null;
	private IFPlaceholderPanel wifePensionPlaceholder = null;
	private JLabel wifeCareLabel = null;
	private IFIntegerField singleSupplementField = null;
	private IFIntegerField singleInsuranceField = null;
	private JLabel transferLabel = null;
	/**
	 * Read-only 0-3 transfer total on the "Formular 9" row (row 19, column 6).
	 */
	private IFIntegerField singleDeductibleTotalField = null;
	private IFInfoButton supplementInfoButton = null;
	private IFPlaceholderPanel supplementPlaceholder = null;
	private IFIntegerField wifeHomeCostField = null;
	private IFIntegerField wifeHomeAndCareTotalField = null;
	private IFIntegerField wifeDeductionField = null;
	private IFIntegerField wifeHelplessnessField = null;
	private IFIntegerField wifeSupplementField = null;
	private IFIntegerField wifeInsuranceField = null;
	private IFIntegerField wifeDeductibleTotalField = null;
	private IFLine pensionLine = null;
	private IFLine wifeLine = null;
	private IFLine supplementLine = null;
	private JLabel mainTitleLabel = null;
	/**
	 * 4-12 column partner of singleCareCostField, at row 4, column 7, bound to
	 * F62_PflegekostenBesa24.
	 */
	private IFIntegerField singleCareCostField2 = null;
	private JLabel careLevelRangeLabel3 = null;
	private JLabel careLevelRangeLabel4 = null;
	private JLabel wifeCareRangeLabel = null;
	private JLabel wifeCareRangeLabel2 = null;
	private IFIntegerField wifeCareCostField2 = null;
	private JLabel pensionLabel = null;
	private JLabel supplementLabel = null;
	private IFIntegerField singleHomeAndCareTotalField2 = null;
	private JLabel helplessnessLabel = null;
	private JLabel supplementLabel2 = null;
	private JLabel insuranceLabel = null;
	private JLabel institutionLabel = null;
	private JLabel transferLabel2 = null;
	/**
	 * Holds the husband or single filer's 4-12 transfer total built by
	 * getSingleDeductibleTotalField2. The next three fields likewise back
	 * getSingleInsuranceField2, getSingleSupplementField2 and getSingleHelplessnessField2, so all
	 * four belong to the single panel.
	 */
	private IFIntegerField wifeDeductibleTotalField2 = null;
	private IFIntegerField wifeInsuranceField2 = null;
	private IFIntegerField wifeSupplementField2 = null;
	private IFIntegerField wifeHelplessnessField2 = null;
	private IFLine separatorLine1 = null;
	private IFLine separatorLine2 = null;
	private IFLine separatorLine3 = null;
	private IFLine separatorLine4 = null;
	private IFLine separatorLine5 = null;
	private IFIntegerField wifeHomeAndCareTotalField2 = null;
	private JPanel wifeSupplementPanel = null;
	/**
	 * The wife's 4-12 column uses suffix 3 for this field, wifeDeductibleTotalField3,
	 * wifeSupplementField3 and wifeInsuranceField3. It uses suffix 2 for wifeCareCostField2 and
	 * wifeHomeAndCareTotalField2.
	 */
	private IFIntegerField wifeHelplessnessField3 = null;
	private IFIntegerField wifeDeductibleTotalField3 = null;
	private IFLine separatorLine6 = null;
	private IFIntegerField wifeSupplementField3 = null;
	private IFLine separatorLine7 = null;
	private JPanel singleSpacerPanel = null;
	private JPanel totalSpacerPanel = null;
	private IFLine separatorLine8 = null;
	private IFLine separatorLine9 = null;
	private IFIntegerField wifeInsuranceField3 = null;
	private IFLine wifeSeparatorLine = null;
	private JLabel careLevelTitleLabel = null;
	private JLabel wifeCareLevelLabel = null;
	private JLabel wifeCareRangeLabel3 = null;
	private JLabel institutionLabel3 = null;
	private IFIntegerField institutionField1 = null;
	private IFIntegerField institutionField2 = null;
	private IFIntegerField institutionField3 = null;
	private IFIntegerField institutionField4 = null;
	/**
	 * Image label in the single panel's top-left corner. Its icon is loaded from a class-path
	 * resource whose path is first passed through DialogUtilities.replaceYears.
	 */
	private JLabel postitIconLabel = null;

	/**
	 * No model is available at construction, so only the title and the single panel are built
	 * here. The wife panel waits for afterModelSet.
	 */
	public Pflegekosten() {
		super();
		initialize();
	}

	private void initialize() {
		// These settings are kept in mainConstraints; afterModelSet changes only its gridwidth.
		mainConstraints.fill = GridBagConstraints.HORIZONTAL;
		mainConstraints.gridy = 2;
		mainConstraints.gridx = 0;
		mainConstraints.weightx = 1.0;
		setHeading("Pflegekosten für Heimbewohner und Spitex-Patienten");
		// "Center" is the string value of BorderLayout.CENTER.
		add(getMainPanel(), "Center");
		setNoteCategory("Hauptnotizen");
		setNotesId("NotizPflegekosten");
		// The fonts can only be set after getMainPanel has run, because totalLabel and
		// transferLabel are first assigned inside getSinglePanel. Moving these lines above the add
		// call would dereference null.
		totalLabel.setFont(AppSettings.getTotalFont());
		transferLabel.setFont(AppSettings.getTotalFont());
		setScrollable(false);
	}

	/**
	 * Lays out the main panel in its own GridBagLayout: the title goes at row 0 and the single
	 * panel at row 1, column 0. Column 1 of row 1 is left free for the wife panel that
	 * showWifePanel adds later.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.insets = new Insets(0, 0, 0, 4);
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridy = 0;
			mainTitleLabel = new JLabel();
			mainTitleLabel.setText("Pflege- und Betreuungskosten");
			GridBagConstraints constraints1 = new GridBagConstraints();
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			constraints1.gridx = 0;
			constraints1.weightx = 0.0;
			constraints1.gridy = 1;
			// The 12-pixel bottom inset matches the one showWifePanel gives the wife panel, so
			// both columns end with the same margin.
			constraints1.insets = new Insets(0, 0, 12, 0);
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.anchor = GridBagConstraints.CENTER;
			mainPanel.add(getSinglePanel(), constraints1);
			mainPanel.add(mainTitleLabel, constraints);
		}
		return mainPanel;
	}

	/**
	 * Places the wife panel at column 1, row 1 of the main panel, anchored to the top right and
	 * stretched vertically, so it stands beside the single panel. It is only called from
	 * afterModelSet, after loadMaritalData has read getModel().
	 */
	private void showWifePanel() {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.insets = new Insets(0, 8, 12, 0);
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.VERTICAL;
		// Swing removes a component from its current parent before adding it, so a second call
		// re-places the same lazily created panel instead of duplicating it.
		mainPanel.add(getWifePanel(), constraints);
		// reconnect the wife panel to the model and refresh its fields
		getWifePanel().disconnect();
		getWifePanel().connectModel(getModel());
		getWifePanel().reconnectComponents();
	}
	
	/**
	 * Builds the husband or single-filer grid. Column 0 holds the "+" and "-" signs, columns 1 and
	 * 2 hold the row captions and info buttons, and columns 6 and 7 hold the amounts for care
	 * levels 0-3 and 4-12. Every helper takes the row before the column, for example
	 * createInsetConstraints(4, 6, ...) means row 4, column 6.
	 */
	private JPanel getSinglePanel() {
		if (singlePanel == null){
			
			postitIconLabel = new JLabel();
			// getResource returns null when no resource exists at the resolved path, so the image
			// must be present for this panel to build.
			postitIconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.replaceYears("/imagesSZnP{Jahr02}/Postit_Pflegekosten.png"))));
			singlePanel = new IFPanel(new GridBagLayout());
			// The label is assigned and added in one step: row 0, column 5, four columns wide.
			// afterModelSet later replaces its text with the husband's name.
			singlePanel.add(singleLabel = new JLabel("Ehemann / Alleinst."), createSpanConstraints(0, 5, 1, 4, new Insets(0,0,7,0)));
			// The icon spans rows 0 to 3 and columns 0 to 2. It keeps its own size (no fill) and
			// is anchored to the west.
			singlePanel.add(postitIconLabel, createSpannedAnchoredConstraints(0, 0, 4, 3, new Insets(0,0,4,0), GridBagConstraints.NONE, GridBagConstraints.WEST));
			careLevelTitleLabel = new JLabel("Pflegestufe");
			// The "Pflegestufe" caption spans both amount columns 6 and 7. Its top inset of 20
			// pushes it below the name row, and its weighty of 1.0 takes the panel's spare
			// vertical space in that row.
			singlePanel.add(careLevelTitleLabel, createWeightedConstraints(1, 6, 1, 2, new Insets(20, 0, 2, 0), GridBagConstraints.VERTICAL, 0.0, 1.0));
			careLevelRangeLabel4 = new JLabel("0 - 3");
			singlePanel.add(careLevelRangeLabel4, createInsetConstraints(2, 6, new Insets(0, 0, 4, 0)));
			careLevelRangeLabel3 = new JLabel("4 - 12");
			singlePanel.add(careLevelRangeLabel3, createInsetConstraints(2, 7, new Insets(0, 0, 4, 0)));
			// The caption spans columns 0 to 2 with weightx 1.0, so extra width goes to the
			// caption area rather than to the amount columns.
			singlePanel.add(new JLabel("Pflege- und Betreuungskosten gemäss Ihren Abrechnungen"), createSpannedConstraints(4, 0, 1, 3, new Insets(0, 0, 4, 20), GridBagConstraints.HORIZONTAL, 1.0, GridBagConstraints.WEST));
			singlePanel.add(getSingleCareCostField(), createInsetConstraints(4, 6, new Insets(0, 0, 2, 1)));
			singlePanel.add(getSingleCareCostField2(), createInsetConstraints(4, 7, new Insets(0, 0, 2, 2)));
			singlePanel.add(new JLabel("+"), createInsetConstraints(5, 0, new Insets(0, 0, 4, 2)));
			singlePanel.add(new JLabel("Pensionskosten in Alters- und Pflegeheimen"), createAnchorConstraints(5, 1, new Insets(0, 0, 4, 20), 2.0, GridBagConstraints.WEST));
			singlePanel.add(getPensionInfoButton(), createHorizontalWeightConstraints(5, 2, new Insets(0, 0, 0, 4), 1.0));
			// The pension row has no 0-3 amount; a horizontal line fills column 6 and the only
			// entry field sits in column 7.
			singlePanel.add(getPensionLine(), createFillConstraints(5, 6, new Insets(0, 34, 0, 10), GridBagConstraints.HORIZONTAL));
			singlePanel.add(getSingleHomeCostField(), createInsetConstraints(5, 7, new Insets(0, 0, 2, 2)));
			// Empty panels in columns 5 and 8, each with weightx 1.0 and fill BOTH, take up
			// horizontal space on either side of the two amount columns.
			singlePanel.add(getSingleSpacerPanel(), createDoubleWeightConstraints(7, 5, new Insets(0, 0, 0, 0), GridBagConstraints.BOTH, 1.0));
			singlePanel.add(new IFLine(), createSpannedAnchoredConstraints(7, 6, 1, 2, new Insets(0, 0, 3, 2), GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER));
			singlePanel.add(getTotalSpacerPanel(), createDoubleWeightConstraints(7, 8, new Insets(0, 0, 0, 0), GridBagConstraints.BOTH, 1.0));
			totalLabel = new JLabel("Total anrechenbare Spitex-, Heim- und Pflegekosten");
			// The label spans columns 0 to 2 on row 8, the row that carries both read-only totals.
			singlePanel.add(totalLabel, createSpannedAnchoredConstraints(8, 0, 1, 3, new Insets(0, 0, 4, 20), GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST));

			singlePanel.add(getSingleHomeAndCareTotalField(), createInsetConstraints(8, 6, new Insets(0, 0, 2, 0)));
			singlePanel.add(getSingleHomeAndCareTotalField2(), 	createInsetConstraints(8, 7, new Insets(0, 0, 2, 2)));

			// Each "-" in column 0 marks a row whose amounts are subtracted on the printed form.
			// The code itself subtracts nothing.
			singlePanel.add(new JLabel("-"), createInsetConstraints(11, 0, new Insets(0, 0, 4, 2)));
			singlePanel.add(new JLabel("1/3 der Pensionskosten in Alters- und Pflegeheimen"), createSpannedAnchoredConstraints(11, 1, 1, 2, new Insets(0, 0, 4, 20), GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST));
			// The 1/3 pension-cost deduction, like the pension cost, has only a 4-12 field; column
			// 6 shows a line.
			singlePanel.add(new IFLine(), createDoubleWeightConstraints(11, 6, new Insets(0, 34, 0, 10), GridBagConstraints.HORIZONTAL, 1.0));
			singlePanel.add(getSingleDeductionField(), createInsetConstraints(11, 7, new Insets(0, 0, 2, 2)));
			singlePanel.add(new JLabel("-"), createInsetConstraints(12, 0, new Insets(0, 0, 4, 2)));
			singlePanel.add(new JLabel("Hilflosenentschädigungen (HE)"), createSpannedAnchoredConstraints(12, 1, 1, 2, new Insets(0, 0, 4, 20), GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST));
			singlePanel.add(getSingleHelplessnessField(), createInsetConstraints(12, 6, new Insets(0, 0, 3, 0)));
			singlePanel.add(getSingleHelplessnessField2(), createInsetConstraints(12, 7, new Insets(0, 0, 3, 2)));

			singlePanel.add(new JLabel("-"), createInsetConstraints(13, 0, new Insets(0, 0, 4, 2)));
			// Row 13 has a caption but no fields; both amount columns show only lines. The
			// supplement amounts are entered on row 14.
			singlePanel.add(new JLabel("Ordentliche Ergänzungsleistungen (EL)"), createSpannedAnchoredConstraints(13, 1, 1, 2, new Insets(2, 0, 4, 20), GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST));
			singlePanel.add(new IFLine(), createFillConstraints(13, 6, new Insets(0, 34, 0, 10), GridBagConstraints.HORIZONTAL));
			singlePanel.add(new IFLine(), createDoubleWeightConstraints(13, 7, new Insets(0, 34, 0, 10), GridBagConstraints.HORIZONTAL, 1.0));
			singlePanel.add(new JLabel("-"), createInsetConstraints(14, 0, new Insets(0, 0, 4, 2)));
			singlePanel.add(new JLabel("Zusätzliche EL an Krankheits- und Pflegekosten"), createAnchorConstraints(14, 1, new Insets(2, 0, 4, 20), 2.0, GridBagConstraints.WEST));
			// The info button gets weightx 1.0 against the caption's 2.0, the same split used on
			// the pension row.
			singlePanel.add(getSupplementInfoButton(), createAnchorConstraints(14, 2, new Insets(0, 0, 0, 4), 1.0, GridBagConstraints.WEST));
			
			singlePanel.add(getSingleSupplementField(), createInsetConstraints(14, 6, new Insets(0, 0, 1, 0)));
			singlePanel.add(getSingleSupplementField2(), createInsetConstraints(14, 7, new Insets(0, 0, 1, 2)));	
			singlePanel.add(new JLabel("-"), createInsetConstraints(16, 0, new Insets(0, 0, 4, 2)));
			singlePanel.add(new JLabel("Beiträge der Versicherungen (Krankenkasse, SUVA, IV usw.)"), createSpannedAnchoredConstraints(16, 1, 1, 2, new Insets(2, 0, 4, 20), GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST));
			singlePanel.add(getSingleInsuranceField(), createInsetConstraints(16, 6, new Insets(0, 0, 4, 0)));
			singlePanel.add(getSingleInsuranceField2(), createInsetConstraints(16, 7, new Insets(0, 0, 4, 2)));
			singlePanel.add(new JLabel("-"), createInsetConstraints(17, 0, new Insets(0, 0, 4, 2)));
			singlePanel.add(new JLabel("Beiträge Institutionen oder öffentliche Hand (Gemeinden usw.)"), createSpannedAnchoredConstraints(17, 1, 1, 2, new Insets(2, 0, 4, 20), GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST));
			singlePanel.add(getInstitutionField1(), createInsetConstraints(17, 6, new Insets(0, 0, 4, 0)));
			singlePanel.add(getInstitutionField2(), createInsetConstraints(17, 7, new Insets(0, 0, 4, 2)));
			
			// One line spanning columns 6 and 7 separates the deductions from the two transfer
			// rows.
			singlePanel.add(new IFLine(), createPaddedConstraints(18, 6, 1, 2, new Insets(0, 0, 3, 2), GridBagConstraints.HORIZONTAL));
			transferLabel = new JLabel("Übertrag auf \"Krankheits- und Unfallkosten\" (Formular 9)");
			singlePanel.add(transferLabel, createSpannedAnchoredConstraints(19, 0, 1, 3, new Insets(0, 0, 4, 20), GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST));
			// The two transfer totals sit on separate rows. The 0-3 total goes on row 19 under the
			// "Formular 9" label, and the 4-12 total goes on row 20 under the "Formular 9.1"
			// label, so each column contributes to only one target.
			singlePanel.add(getSingleDeductibleTotalField(), createInsetConstraints(19, 6, new Insets(0, 0, 2, 0)));
			singlePanel.add(getTransferLabel2(), createSpannedAnchoredConstraints(20, 0, 1, 3, new Insets(0, 0, 4, 20), GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST));
			singlePanel.add(getSingleDeductibleTotalField2(), createInsetConstraints(20, 7, new Insets(0, 0, 2, 2)));		
		}
		return singlePanel;
	}

	// the fill argument is not applied; these constraints never fill
	private Object createWeightedConstraints(int gridy, int gridx, int height, int width, Insets insets, int fill, double weightx, double weighty) {
		// Turns (row, column, height, width) into GridBagConstraints' (gridx, gridy, gridwidth,
		// gridheight) order. For example, (1, 6, 1, 2, ...) gives column 6, row 1, two columns
		// wide, one row high.
		return new GridBagConstraints(gridx, gridy, width, height, weightx, weighty, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0);
	}


	private Object createDoubleWeightConstraints(int gridy, int gridx, Insets insets, int fill, Double weight) {
		// Uses the boxed weight as weightx, with weighty 0. Callers pass the literal 1.0, which
		// autoboxes; a null Double would throw when unboxed.
		return new GridBagConstraints(gridx, gridy, 1, 1, weight.doubleValue(), 0, GridBagConstraints.CENTER, fill, insets, 0, 0);
	}


	private GridBagConstraints createWeightConstraints(int gridy, int gridx, Insets insets, int fill, double weightx, double weighty) {
		// Same row-then-column order, for a single cell, taking both weights.
		return new GridBagConstraints(gridx, gridy, 1, 1, weightx, weighty, GridBagConstraints.CENTER, fill, insets, 0, 0);
	}	


	private GridBagConstraints createSpannedConstraints(int gridy, int gridx, int gridheight, int gridwidth, Insets insets, int fill, double weight, int anchor) {
		// Row, column, height and width are reordered for the constructor, and the single weight
		// becomes weightx. For example, (4, 0, 1, 3, ..., 1.0, WEST) gives column 0, row 4, three
		// columns wide, weightx 1.0.
		return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weight, 0, anchor, fill, insets, 0, 0);
	}
	
	private GridBagConstraints createAnchorConstraints(int gridy, int gridx, Insets insets, double weight, int anchor) {
		// Builds a single cell with fill NONE and the given anchor. The weight is used as weightx
		// only.
		return new GridBagConstraints(gridx, gridy, 1, 1, weight, 0, anchor, GridBagConstraints.NONE, insets, 0, 0);
	}

	private GridBagConstraints createSpannedAnchoredConstraints(int gridy, int gridx, int gridheight, int gridwidth, Insets insets, int fill, int anchor) {
		// Builds a spanned cell with both weights at zero, so it takes no spare space; only fill
		// and anchor position it.
		return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, 0, 0, anchor, fill, insets, 0, 0);
	}

	private IFInfoButton getPensionInfoButton() {
		// A single instance is placed in the single panel's pension row and also handed to the
		// wife panel's placeholder.
		if (pensionInfoButton == null) {
			pensionInfoButton = new IFInfoButton();
			// The text explains why pension costs appear only in the 4-12 column and why a third
			// of them is deducted on row 11.
			pensionInfoButton.setInfoText("Darunter fallen die Kosten für Unterkunft und der eigenen Verpflegung. In der Regel gelten die Heimkosten sowie Haushaltshilfen als nicht abziehbare Lebenshaltungskosten. Ab 60 Minuten Pflege- und Betreuungsaufwand pro Tag (Pflegestufe 4) können wegen der dauernden Pflegebedürftigkeit die Heimkosten zu zwei Dritteln (ein Drittel gilt als Selbstbehalt) geltend gemacht werden.");
			pensionInfoButton.setIconSize(0);
		}
		return pensionInfoButton;
	}

	private IFIntegerField getSingleCareCostField() {
		// Like the other entry getters, this creates the field on first call and returns the same
		// instance afterwards. That lets addInputListeners and the layout code share one field.
		if (singleCareCostField == null) {
			singleCareCostField = new IFIntegerField();
			singleCareCostField.setColumns(8);
			singleCareCostField.setModelId("F62_PflegekostenBesa01");
			singleCareCostField.setUpdateMode(3);
		}
		return singleCareCostField;
	}

	private IFIntegerField getSingleHomeCostField() {
		if (singleHomeCostField == null) {
			singleHomeCostField = new IFIntegerField();
			singleHomeCostField.setColumns(8);
			singleHomeCostField.setUpdateMode(3);
			singleHomeCostField.setModelId("F62_HeimKostenBesa24");
		}
		return singleHomeCostField;
	}

	private IFIntegerField getSingleHomeAndCareTotalField() {
		// Not editable: the user cannot type a total. Only its model id ties it to a value.
		if (singleHomeAndCareTotalField == null) {
			singleHomeAndCareTotalField = new IFIntegerField();
			singleHomeAndCareTotalField.setColumns(8);
			singleHomeAndCareTotalField.setEditable(false);
			singleHomeAndCareTotalField.setModelId("F62_HeimUndPflegekostenBesa01");
			singleHomeAndCareTotalField.setUpdateMode(3);
		}
		return singleHomeAndCareTotalField;
	}

	private IFIntegerField getSingleDeductionField() {
		// Read-only 4-12 deduction; no calculation for it occurs in this class.
		if (singleDeductionField == null) {
			singleDeductionField = new IFIntegerField();
			singleDeductionField.setColumns(8);
			singleDeductionField.setEditable(false);
			singleDeductionField.setModelId("F62_HeimkostenAbzugBesa24");
			singleDeductionField.setUpdateMode(3);
		}
		return singleDeductionField;
	}

	private IFIntegerField getSingleHelplessnessField() {
		if (singleHelplessnessField == null) {
			singleHelplessnessField = new IFIntegerField();
			singleHelplessnessField.setColumns(8);
			singleHelplessnessField.setModelId("F62_hilflosenBesa01");
			singleHelplessnessField.setUpdateMode(3);
		}
		return singleHelplessnessField;
	}

	private IFPanel getWifePanel() {
		// Mirrors the single panel's two amount columns as columns 2 and 3, without captions. Row
		// numbers are local to this panel's own GridBagLayout and shift by one from the totals on
		// (9 instead of 8, 10 instead of 11). Empty rows take no height, so only the order of rows
		// and their contents decides the layout.
		if (wifePanel == null) {
			wifePanel = new IFPanel(new GridBagLayout());
			// The wife's label spans four columns at row 0; afterModelSet sets its text to the
			// wife's name.
			wifePanel.add(wifeLabel = new JLabel("Ehefrau"), createPaddedConstraints(0, 0, 1, 4, new Insets(0,0,7,0), 11));
			wifePanel.add(wifeCareLevelLabel = new JLabel("Pflegestufe"), createSpanConstraints(1, 2, 1, 2, new Insets(20, 0, 2, 0)));
			// The vertical separator in column 0 spans rows 2 to 19, drawing a divider down the
			// left edge of the wife's columns.
			wifePanel.add(getWifeSeparatorLine(), createPaddedConstraints(2, 0, 18, 1, new Insets(8, 0, 2, 8), GridBagConstraints.VERTICAL));
			wifePanel.add(wifeCareRangeLabel = new JLabel("0 - 3"), createInsetConstraints(2, 2, new Insets(0, 0, 4, 0)));
			wifePanel.add(wifeCareRangeLabel2 = new JLabel("4 - 12"), createInsetConstraints(2, 3, new Insets(0, 0, 4, 0)));
			wifePanel.add(getWifeCareCostField(), createInsetConstraints(4, 2, new Insets(0, 0, 2, 1)));
			wifePanel.add(getWifeCareCostField2(), createInsetConstraints(4, 3, new Insets(0, 0, 2, 2)));
			// Fills row 5, column 1, the row where the single panel shows the pension info button.
			// It holds that same button instance.
			wifePanel.add(getWifePensionPlaceholder(), createGridConstraints(5, 1));
			wifePanel.add(new IFLine(), createFillConstraints(5, 2, new Insets(0, 34, 0, 10), GridBagConstraints.HORIZONTAL));
			wifePanel.add(getWifeHomeCostField(), createInsetConstraints(5, 3, new Insets(0, 0, 2, 2)));
			wifePanel.add(new IFLine(), createPaddedConstraints(6, 2, 1, 3, new Insets(0, 0, 3, 2), GridBagConstraints.HORIZONTAL));
			wifePanel.add(getWifeHomeAndCareTotalField(), createInsetConstraints(9, 2, new Insets(0, 0, 2, 1)));
			wifePanel.add(getWifeHomeAndCareTotalField2(), createHorizontalWeightConstraints(9, 3, new Insets(0, 0, 2, 2), 1.0));
			wifePanel.add(new IFLine(), createFillConstraints(10, 2, new Insets(0, 34, 0, 10), GridBagConstraints.HORIZONTAL));
			wifePanel.add(getWifeDeductionField(), createInsetConstraints(10, 3, new Insets(0, 0, 2, 2)));
			wifePanel.add(getWifeHelplessnessField(), createInsetConstraints(11, 2, new Insets(0, 0, 3, 1)));
			wifePanel.add(getWifeHelplessnessField3(), createInsetConstraints(11, 3, new Insets(0, 0, 3, 2)));

			// An empty panel with weighty 1.0 in row 12 takes this panel's spare vertical space at
			// the supplement lines.
			wifePanel.add(getWifeSupplementPanel(), createPositionedConstraints(12, 1, new Insets(2, 0, 4, 0), GridBagConstraints.VERTICAL, 1.0, 0.0, GridBagConstraints.WEST));
			wifePanel.add(new IFLine(), createFillConstraints(12, 2, new Insets(0, 34, 0, 10), GridBagConstraints.HORIZONTAL));
			wifePanel.add(new IFLine(), createFillConstraints(12, 3, new Insets(0, 34, 0, 10), GridBagConstraints.HORIZONTAL));
			wifePanel.add(getWifeSupplementField(), createInsetConstraints(13, 2, new Insets(0, 0 , 4, 1)));
			wifePanel.add(getWifeSupplementField3(), createInsetConstraints(13, 3, new Insets(0, 0, 4, 2)));
			
			
			wifePanel.add(getWifeInsuranceField(), createInsetConstraints(14, 2, new Insets(0, 0, 4, 1)));
			wifePanel.add(getWifeInsuranceField3(), createInsetConstraints(14, 3, new Insets(0, 0, 4, 2)));
			wifePanel.add(getInstitutionField3(), createInsetConstraints(15, 2, new Insets(0, 0, 4, 1)));
			wifePanel.add(getInstitutionField4(), createInsetConstraints(15, 3, new Insets(0, 0, 4, 2)));
			// This line spans five columns from column 2, running past the two amount columns.
			wifePanel.add(new IFLine(), createPaddedConstraints(16, 2, 1, 5, new Insets(0, 0, 3, 2), GridBagConstraints.HORIZONTAL));
			// As in the single panel, the two transfer totals are staggered: the 0-3 total is on
			// row 17 in column 2, and the 4-12 total is on row 18 in column 3.
			wifePanel.add(getWifeDeductibleTotalField(), createInsetConstraints(17, 2, new Insets(0, 0, 2, 1)));
			wifePanel.add(getWifeDeductibleTotalField3(), createInsetConstraints(18, 3, new Insets(0, 0, 2, 2)));			
		}
		return wifePanel;
	}
	
	private GridBagConstraints createSpanConstraints(int gridy, int gridx, int gridheight, int gridwidth, Insets insets) {
		// Builds a spanned cell with zero weights, fill NONE and a centred anchor. Arguments are
		// row, column, height, width.
		return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0);
	}		
	
	private GridBagConstraints createPaddedConstraints(int gridy, int gridx, int gridheight, int gridwidth, Insets insets, int gridfill) {
		// Like createSpanConstraints, but takes the fill value from the caller.
		return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, 0.0, 0.0, GridBagConstraints.CENTER, gridfill, insets, 0, 0);
	}

	private GridBagConstraints createPositionedConstraints(int gridy, int gridx, Insets insets, int gridfill, double weighty, double weightx, int anchor) {
		// The parameter order puts weighty before weightx, and the constructor swaps them back.
		// For example, (12, 1, ..., VERTICAL, 1.0, 0.0, WEST) gives weighty 1.0 and weightx 0.0.
		return new GridBagConstraints(gridx, gridy, 1, 1, weightx, weighty, anchor, gridfill, insets, 0, 0);
	}	
	
	private GridBagConstraints createHorizontalWeightConstraints(int gridy, int gridx, Insets insets, double wx){
		// Builds a single cell with fill NONE, a centred anchor and only a horizontal weight.
		return new GridBagConstraints(gridx, gridy, 1, 1, wx, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0);
	}
	
	private GridBagConstraints createGridConstraints(int gridy, int gridx) {
		// Every other property keeps GridBagConstraints' defaults: one cell, zero weights, CENTER
		// anchor, NONE fill and zero insets.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		return constraints;
	}

	private GridBagConstraints createInsetConstraints(int gridy, int gridx, Insets insets) {
		// The Insets object is stored as passed. Each call site creates a new one, so no two
		// constraints share the same Insets.
		GridBagConstraints constraints = createGridConstraints(gridy, gridx);
		constraints.insets = insets;
		return constraints;
	}

	private GridBagConstraints createFillConstraints(int gridy, int gridx, Insets insets, int fill) {
		// Adds a fill to createInsetConstraints' result; the anchor stays CENTER and the weights
		// stay zero.
		GridBagConstraints constraints = createInsetConstraints(gridy, gridx, insets);
		constraints.fill = fill;
		return constraints;
	}	
	
	private IFIntegerField getWifeCareCostField() {
		// The wife's 0-3 care costs, at row 4, column 2 of the wife panel.
		if (wifeCareCostField == null) {
			wifeCareCostField = new IFIntegerField();
			wifeCareCostField.setColumns(8);
			wifeCareCostField.setModelId("F62_PflegekostenEFBesa01");
			wifeCareCostField.setUpdateMode(3);
		}
		return wifeCareCostField;
	}

	private IFPlaceholderPanel getWifePensionPlaceholder() {
		// Wraps the pension info button, which is already placed in the single panel. What size
		// mode 1 does is decided by IFPlaceholderPanel.
		if (wifePensionPlaceholder == null) {
			wifePensionPlaceholder = new IFPlaceholderPanel();
			wifePensionPlaceholder.setComponent(getPensionInfoButton());
			wifePensionPlaceholder.setSizeMode(1);
		}
		return wifePensionPlaceholder;
	}

	private IFIntegerField getSingleSupplementField() {
		if (singleSupplementField == null) {
			singleSupplementField = new IFIntegerField();
			singleSupplementField.setColumns(8);
			singleSupplementField.setModelId("F62_ErgaenzungZusBesa01");
			singleSupplementField.setUpdateMode(3);
		}
		return singleSupplementField;
	}

	private IFIntegerField getSingleInsuranceField() {
		if (singleInsuranceField == null) {
			singleInsuranceField = new IFIntegerField();
			singleInsuranceField.setColumns(8);
			singleInsuranceField.setModelId("F62_VersicherungenBesa01");
			singleInsuranceField.setUpdateMode(3);
		}
		return singleInsuranceField;
	}

	private IFIntegerField getSingleDeductibleTotalField() {
		// Created on first call, including by afterSave or addInputListeners.
		if (singleDeductibleTotalField == null) {
			singleDeductibleTotalField = new IFIntegerField();
			singleDeductibleTotalField.setColumns(8);
			singleDeductibleTotalField.setEditable(false);
			singleDeductibleTotalField.setModelId("F62_TotAbziehbarPflegekostenBesa01");
			singleDeductibleTotalField.setUpdateMode(3);
		}
		return singleDeductibleTotalField;
	}

	private IFInfoButton getSupplementInfoButton() {
		// Placed in the single panel's row 14. The wife panel has no counterpart, and uses an
		// empty spacer panel in row 12 instead.
		if (supplementInfoButton == null) {
			supplementInfoButton = new IFInfoButton();
			supplementInfoButton.setInfoText("Werden nebst den ordentlichen Ergänzungsleistungen zusätzliche Ergänzungsleistungen für ungedeckt gebliebene Krankheits- und Pflegekosten ausbezahlt, sind diese zusätzlichen Ergänzungsleistungen von den Krankheits-, Heim- und Pflegekosten abzurechnen.");
			supplementInfoButton.setIconSize(0);
		}
		return supplementInfoButton;
	}

	private IFPlaceholderPanel getSupplementPlaceholder() {
		if (supplementPlaceholder == null) {
			supplementPlaceholder = new IFPlaceholderPanel();
			supplementPlaceholder.setComponent(getSupplementInfoButton());
			supplementPlaceholder.setSizeMode(1);
		}
		return supplementPlaceholder;
	}

	private IFIntegerField getWifeHomeCostField() {
		if (wifeHomeCostField == null) {
			wifeHomeCostField = new IFIntegerField();
			wifeHomeCostField.setColumns(8);
			wifeHomeCostField.setModelId("F62_HeimKostenEFBesa24");
			wifeHomeCostField.setUpdateMode(3);
		}
		return wifeHomeCostField;
	}

	private IFIntegerField getWifeHomeAndCareTotalField() {
		// The wife's read-only 0-3 total, at row 9, column 2.
		if (wifeHomeAndCareTotalField == null) {
			wifeHomeAndCareTotalField = new IFIntegerField();
			wifeHomeAndCareTotalField.setColumns(8);
			wifeHomeAndCareTotalField.setEditable(false);
			wifeHomeAndCareTotalField.setModelId("F62_HeimUndPflegekostenEFBesa01");
			wifeHomeAndCareTotalField.setUpdateMode(3);
		}
		return wifeHomeAndCareTotalField;
	}

	private IFIntegerField getWifeDeductionField() {
		if (wifeDeductionField == null) {
			wifeDeductionField = new IFIntegerField();
			wifeDeductionField.setColumns(8);
			wifeDeductionField.setEditable(false);
			wifeDeductionField.setModelId("F62_HeimkostenAbzugEFBesa24");
			wifeDeductionField.setUpdateMode(3);
		}
		return wifeDeductionField;
	}

	private IFIntegerField getWifeHelplessnessField() {
		if (wifeHelplessnessField == null) {
			wifeHelplessnessField = new IFIntegerField();
			wifeHelplessnessField.setColumns(8);
			wifeHelplessnessField.setModelId("F62_hilflosenEFBesa01");
			wifeHelplessnessField.setUpdateMode(3);
		}
		return wifeHelplessnessField;
	}

	private IFIntegerField getWifeSupplementField() {
		if (wifeSupplementField == null) {
			wifeSupplementField = new IFIntegerField();
			wifeSupplementField.setColumns(8);
			wifeSupplementField.setModelId("F62_ErgaenzungZusEFBesa01");
			wifeSupplementField.setUpdateMode(3);
		}
		return wifeSupplementField;
	}

	private IFIntegerField getWifeInsuranceField() {
		if (wifeInsuranceField == null) {
			wifeInsuranceField = new IFIntegerField();
			wifeInsuranceField.setColumns(8);
			wifeInsuranceField.setModelId("F62_VersicherungenEFBesa01");
			wifeInsuranceField.setUpdateMode(3);
		}
		return wifeInsuranceField;
	}

	private IFIntegerField getWifeDeductibleTotalField() {
		if (wifeDeductibleTotalField == null) {
			wifeDeductibleTotalField = new IFIntegerField();
			wifeDeductibleTotalField.setColumns(8);
			wifeDeductibleTotalField.setEditable(false);
			wifeDeductibleTotalField.setModelId("F62_TotAbziehbarPflegekostenEFBesa01");
			wifeDeductibleTotalField.setUpdateMode(3);
		}
		return wifeDeductibleTotalField;
	}
	
	/**
	 * Runs once a model is present. loadMaritalData receives the model first; isMarried,
	 * getWifeName and getHusbandName take no arguments, so they answer from whatever
	 * DialogUtilities holds after that call.
	 */
	@Override
	protected void afterModelSet() {
		DialogUtilities.loadMaritalData(getModel());
		if (DialogUtilities.isMarried()) {
			showWifePanel();
			// The wife's labels are made bold here rather than in applyDefaultTexts, because they
			// exist only after showWifePanel has built the wife panel.
			wifeLabel.setFont(AppFonts.getBoldFont());
			wifeCareLevelLabel.setFont(AppFonts.getBoldFont());
			wifeCareRangeLabel.setFont(AppFonts.getBoldFont());
			wifeCareRangeLabel2.setFont(AppFonts.getBoldFont());
			wifeLabel.setText(DialogUtilities.getWifeName());
			mainConstraints.gridwidth = 2;
		}
		// The husband's name is set for every filer, married or not, so for a single filer the
		// first column's caption is still filled.
		singleLabel.setText(DialogUtilities.getHusbandName());
		// pack() resizes the window to the panels' preferred size, which grows when the wife panel
		// has just been added.
		getWindow().pack();
	}	

	private IFLine getPensionLine() {
		if (pensionLine == null) {
			pensionLine = new IFLine();
		}
		return pensionLine;
	}

	private IFLine getWifeLine() {
		if (wifeLine == null) {
			wifeLine = new IFLine();
		}
		return wifeLine;
	}

	private IFLine getSupplementLine() {
		if (supplementLine == null) {
			supplementLine = new IFLine();
		}
		return supplementLine;
	}

	/**
	 * Registers one listener on the eighteen editable amount fields that have a care-level column:
	 * care, pension, insurance, supplement and helplessness for both filers. Read-only totals and
	 * the four institution fields are not registered. The getters create the wife's fields even if
	 * the wife panel is never shown.
	 */
	public void addInputListeners(InputValueListener listener) {
		getSingleCareCostField().addInputValueListener(listener);
		getSingleCareCostField2().addInputValueListener(listener);
		getSingleHomeCostField().addInputValueListener(listener);	
		getSingleInsuranceField2().addInputValueListener(listener);
		getSingleInsuranceField().addInputValueListener(listener);
		getSingleSupplementField().addInputValueListener(listener);
		getSingleSupplementField2().addInputValueListener(listener);
		getSingleHelplessnessField().addInputValueListener(listener);
		getSingleHelplessnessField2().addInputValueListener(listener);
		getWifeCareCostField().addInputValueListener(listener);
		getWifeCareCostField2().addInputValueListener(listener);
		getWifeHomeCostField().addInputValueListener(listener);	
		getWifeInsuranceField3().addInputValueListener(listener);
		getWifeInsuranceField().addInputValueListener(listener);
		getWifeSupplementField().addInputValueListener(listener);
		getWifeSupplementField3().addInputValueListener(listener);
		getWifeHelplessnessField().addInputValueListener(listener);
		getWifeHelplessnessField3().addInputValueListener(listener);
	}

		/**
		 * Makes the single panel's captions bold and styles the main title, then repaints. It
		 * touches only labels created by the constructor; the wife's labels are handled in
		 * afterModelSet.
		 */
		@Override
		public void applyDefaultTexts() {
			DialogUtilities.applyHeadingStyle(mainTitleLabel);
			singleLabel.setFont(AppFonts.getBoldFont());
			careLevelTitleLabel.setFont(AppFonts.getBoldFont());
			careLevelRangeLabel4.setFont(AppFonts.getBoldFont());
			careLevelRangeLabel3.setFont(AppFonts.getBoldFont());
			transferLabel2.setFont(AppFonts.getBoldFont());
			repaint();
		}
	
		/**
		 * 4-12 partner of getSingleCareCostField, at row 4, column 7.
		 */
		private IFIntegerField getSingleCareCostField2() {
			if (singleCareCostField2 == null) {
				singleCareCostField2 = new IFIntegerField();
				singleCareCostField2.setColumns(8);
				singleCareCostField2.setUpdateMode(3);
				singleCareCostField2.setModelId("F62_PflegekostenBesa24");
			}
			return singleCareCostField2;
		}

		private IFIntegerField getWifeCareCostField2() {
			if (wifeCareCostField2 == null) {
				wifeCareCostField2 = new IFIntegerField();
				wifeCareCostField2.setColumns(8);
				wifeCareCostField2.setUpdateMode(3);
				wifeCareCostField2.setModelId("F62_PflegekostenEFBesa24");
			}
			return wifeCareCostField2;
		}

		private IFIntegerField getSingleHomeAndCareTotalField2() {
			if (singleHomeAndCareTotalField2 == null) {
				singleHomeAndCareTotalField2 = new IFIntegerField();
				singleHomeAndCareTotalField2.setEditable(false);
				singleHomeAndCareTotalField2.setModelId("F62_HeimUndPflegekostenBesa24");
				singleHomeAndCareTotalField2.setUpdateMode(3);
				singleHomeAndCareTotalField2.setColumns(8);
			}
			return singleHomeAndCareTotalField2;
		}

		/**
		 * The caption for the 4-12 transfer row; applyDefaultTexts makes it bold.
		 */
		private JLabel getTransferLabel2() {
			if (transferLabel2 == null) {
				transferLabel2 = new JLabel();
				transferLabel2.setText("Übertrag auf \"Behinderungsbedingte Kosten\" (Formular 9.1)");
			}
			return transferLabel2;
		}

		/**
		 * Stores its field in wifeDeductibleTotalField2 but serves the single panel's row 20,
		 * column 7, with model id F62_TotAbziehbarPflegekostenBesa24. afterSave reads it.
		 */
		private IFIntegerField getSingleDeductibleTotalField2() {
			if (wifeDeductibleTotalField2 == null) {
				wifeDeductibleTotalField2 = new IFIntegerField();
				wifeDeductibleTotalField2.setEditable(false);
				wifeDeductibleTotalField2.setModelId("F62_TotAbziehbarPflegekostenBesa24");
				wifeDeductibleTotalField2.setUpdateMode(3);
				wifeDeductibleTotalField2.setColumns(8);
			}
			return wifeDeductibleTotalField2;
		}

		private IFIntegerField getSingleInsuranceField2() {
			if (wifeInsuranceField2 == null) {
				wifeInsuranceField2 = new IFIntegerField();
				wifeInsuranceField2.setColumns(8);
				wifeInsuranceField2.setUpdateMode(3);
				wifeInsuranceField2.setModelId("F62_VersicherungenBesa24");
			}
			return wifeInsuranceField2;
		}

		private IFIntegerField getSingleSupplementField2() {
			if (wifeSupplementField2 == null) {
				wifeSupplementField2 = new IFIntegerField();
				wifeSupplementField2.setColumns(8);
				wifeSupplementField2.setUpdateMode(3);
				wifeSupplementField2.setModelId("F62_ErgaenzungZusBesa24");
			}
			return wifeSupplementField2;
		}

		private IFIntegerField getSingleHelplessnessField2() {
			if (wifeHelplessnessField2 == null) {
				wifeHelplessnessField2 = new IFIntegerField();
				wifeHelplessnessField2.setColumns(8);
				wifeHelplessnessField2.setUpdateMode(3);
				wifeHelplessnessField2.setModelId("F62_hilflosenBesa24");
			}
			return wifeHelplessnessField2;
		}

		private IFLine getSeparatorLine1() {
			if (separatorLine1 == null) {
				separatorLine1 = new IFLine();
			}
			return separatorLine1;
		}

		private IFLine getSeparatorLine2() {
			if (separatorLine2 == null) {
				separatorLine2 = new IFLine();
			}
			return separatorLine2;
		}

		private IFLine getSeparatorLine3() {
			if (separatorLine3 == null) {
				separatorLine3 = new IFLine();
			}
			return separatorLine3;
		}

		private IFLine getSeparatorLine4() {
			if (separatorLine4 == null) {
				separatorLine4 = new IFLine();
			}
			return separatorLine4;
		}

		private IFLine getSeparatorLine5() {
			if (separatorLine5 == null) {
				separatorLine5 = new IFLine();
			}
			return separatorLine5;
		}

		private IFIntegerField getWifeHomeAndCareTotalField2() {
			if (wifeHomeAndCareTotalField2 == null) {
				wifeHomeAndCareTotalField2 = new IFIntegerField();
				wifeHomeAndCareTotalField2.setEditable(false);
				wifeHomeAndCareTotalField2.setModelId("F62_HeimUndPflegekostenEFBesa24");
				wifeHomeAndCareTotalField2.setUpdateMode(3);
				wifeHomeAndCareTotalField2.setColumns(8);
			}
			return wifeHomeAndCareTotalField2;
		}

		/**
		 * Empty spacer in the wife panel's row 12; it contains nothing and only absorbs vertical
		 * space.
		 */
		private JPanel getWifeSupplementPanel() {
			if (wifeSupplementPanel == null) {
				wifeSupplementPanel = new JPanel();
				wifeSupplementPanel.setLayout(new GridBagLayout());
			}
			return wifeSupplementPanel;
		}

		private IFIntegerField getWifeHelplessnessField3() {
			if (wifeHelplessnessField3 == null) {
				wifeHelplessnessField3 = new IFIntegerField();
				wifeHelplessnessField3.setColumns(8);
				wifeHelplessnessField3.setUpdateMode(3);
				wifeHelplessnessField3.setModelId("F62_hilflosenEFBesa24");
			}
			return wifeHelplessnessField3;
		}

		private IFIntegerField getWifeDeductibleTotalField3() {
			if (wifeDeductibleTotalField3 == null) {
				wifeDeductibleTotalField3 = new IFIntegerField();
				wifeDeductibleTotalField3.setEditable(false);
				wifeDeductibleTotalField3.setModelId("F62_TotAbziehbarPflegekostenEFBesa24");
				wifeDeductibleTotalField3.setUpdateMode(3);
				wifeDeductibleTotalField3.setColumns(8);
			}
			return wifeDeductibleTotalField3;
		}

		private IFLine getSeparatorLine6() {
			if (separatorLine6 == null) {
				separatorLine6 = new IFLine();
			}
			return separatorLine6;
		}

		private IFIntegerField getWifeSupplementField3() {
			if (wifeSupplementField3 == null) {
				wifeSupplementField3 = new IFIntegerField();
				wifeSupplementField3.setColumns(8);
				wifeSupplementField3.setUpdateMode(3);
				wifeSupplementField3.setModelId("F62_ErgaenzungZusEFBesa24");
			}
			return wifeSupplementField3;
		}

		private IFLine getSeparatorLine7() {
			if (separatorLine7 == null) {
				separatorLine7 = new IFLine();
			}
			return separatorLine7;
		}

		/**
		 * Empty spacer for column 5 of the single panel; getTotalSpacerPanel does the same for
		 * column 8.
		 */
		private JPanel getSingleSpacerPanel() {
			if (singleSpacerPanel == null) {
				singleSpacerPanel = new JPanel();
				singleSpacerPanel.setLayout(new GridBagLayout());
			}
			return singleSpacerPanel;
		}

		private JPanel getTotalSpacerPanel() {
			if (totalSpacerPanel == null) {
				totalSpacerPanel = new JPanel();
				totalSpacerPanel.setLayout(new GridBagLayout());
			}
			return totalSpacerPanel;
		}

		private IFLine getSeparatorLine8() {
			if (separatorLine8 == null) {
				separatorLine8 = new IFLine();
			}
			return separatorLine8;
		}

		private IFLine getSeparatorLine9() {
			if (separatorLine9 == null) {
				separatorLine9 = new IFLine();
			}
			return separatorLine9;
		}

		private IFIntegerField getWifeInsuranceField3() {
			if (wifeInsuranceField3 == null) {
				wifeInsuranceField3 = new IFIntegerField();
				wifeInsuranceField3.setColumns(8);
				wifeInsuranceField3.setUpdateMode(3);
				wifeInsuranceField3.setModelId("F62_VersicherungenEFBesa24");
			}
			return wifeInsuranceField3;
		}

		/**
		 * The only line built with vertical orientation; it runs down the wife panel's left edge.
		 */
		private IFLine getWifeSeparatorLine() {
			if (wifeSeparatorLine == null) {
				wifeSeparatorLine = new IFLine();
				wifeSeparatorLine.setOrientation(SwingConstants.VERTICAL);
			}
			return wifeSeparatorLine;
		}
		
		/**
		 * Stores F62_BezugHeim02 before handing over to the superclass's afterSave. The flag is
		 * TRUE when the single 4-12 transfer total has a value, or when the filer is married and
		 * the wife's 4-12 total has one. Any non-null value counts, zero included. For example, a
		 * single filer with only 0-3 amounts gets FALSE.
		 */
		@Override
		public void afterSave() {
			// flag whether any deductible amount is entered in the second column
			boolean hasDeductibleAmount = (getSingleDeductibleTotalField2().getValue()!=null) || (DialogUtilities.isMarried() && getWifeDeductibleTotalField3().getValue()!=null);
			// isMarried() is checked first, so for an unmarried filer the wife's field is never
			// asked for its value.
			if (hasDeductibleAmount){
				getModel().setValue("F62_BezugHeim02",Boolean.TRUE);
			} else {
				getModel().setValue("F62_BezugHeim02",Boolean.FALSE);
			}
			// The flag is already in the model when the superclass's afterSave runs.
			super.afterSave();
		}

		/**
		 * The institution contribution fields (row 17 for the single panel, row 15 for the wife
		 * panel) are editable but are not among the fields addInputListeners registers.
		 */
		private IFIntegerField getInstitutionField1() {
			if (institutionField1 == null) {
				institutionField1 = new IFIntegerField();
				institutionField1.setColumns(8);
				institutionField1.setUpdateMode(3);
				institutionField1.setModelId("F62_InstitutionenBesa01");
			}
			return institutionField1;
		}

		private IFIntegerField getInstitutionField2() {
			if (institutionField2 == null) {
				institutionField2 = new IFIntegerField();
				institutionField2.setColumns(8);
				institutionField2.setUpdateMode(3);
				institutionField2.setModelId("F62_InstitutionenBesa24");
			}
			return institutionField2;
		}

		private IFIntegerField getInstitutionField3() {
			if (institutionField3 == null) {
				institutionField3 = new IFIntegerField();
				institutionField3.setColumns(8);
				institutionField3.setUpdateMode(3);
				institutionField3.setModelId("F62_InstitutionenEFBesa01");
			}
			return institutionField3;
		}

		private IFIntegerField getInstitutionField4() {
			if (institutionField4 == null) {
				institutionField4 = new IFIntegerField();
				institutionField4.setColumns(8);
				institutionField4.setUpdateMode(3);
				institutionField4.setModelId("F62_InstitutionenEFBesa24");
			}
			return institutionField4;
		}
		

	/**
	 * The dialog that opens this one follows its care cost fields.
	 */
	public void setDataSource(InputTableListener dataSource) {
		// The InputTableListener is passed where addInputListeners expects an InputValueListener,
		// so it is registered on the same eighteen fields listed there.
		addInputListeners(dataSource);
	}
}
