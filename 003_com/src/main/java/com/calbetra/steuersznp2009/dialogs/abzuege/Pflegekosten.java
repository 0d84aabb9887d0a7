/*
 * Builds a Swing form page for care and nursing-home costs. It has two parallel columns of integer
 * fields: one in a cost panel beside the row labels, and one in a separate panel for the wife,
 * with each field bound to a data-model id. The constructor calls buildUi, which creates the whole
 * component tree through lazy getters; each getter makes its component once and returns that same
 * instance afterwards. This matters because several placeholders are given a field or button as
 * reference, and it must be the instance that sits in the grid. loadDialogData later reloads
 * spouse data from the model, sets bold fonts and column names, and shows or hides the wife's
 * column.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.common.BoldFonts;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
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
 * The class keeps no figures of its own; its input fields carry model ids, and the only model
 * values it reads directly are the two names fetched in loadDialogData.
 */
public class Pflegekosten extends FormMainPanel
{
	/**
	 * Outer grid holding the cost panel, the wife's panel, the notice label and the statement
	 * text, all created on the first call to getMainPanel.
	 */
	private JPanel mainPanel = null;
	/**
	 * Grid with labels in column 0, info buttons in column 1, spacers in column 3 and fields in
	 * column 4; rows run from 0 to 15 with unused rows in between.
	 */
	private JPanel costPanel = null;
	private JLabel totalCareCostLabel = null;
	private JLabel homeCostBesa01Label = null;
	private JLabel homeCostBesa24Label = null;
	/**
	 * Like the other labels here, this is created inside getCostPanel and is null until that
	 * method has run.
	 */
	private JLabel totalEligibleLabel = null;
	private IFInfoButton accommodationInfoButton = null;
	/**
	 * Editable input for row 3 and also the reference component of totalCarePlaceholder.
	 */
	private IFIntegerField totalCareCostField = null;
	private JLabel husbandLabel = null;
	private IFIntegerField homeCostField = null;
	private IFIntegerField homeAndCareCostField = null;
	private JLabel deductionsLabel = null;
	private JLabel thirdHomeCostLabel = null;
	private JLabel helplessnessLabel = null;
	private JLabel supplementaryBenefitsLabel = null;
	private JLabel additionalBenefitsLabel = null;
	private IFIntegerField homeCostDeductionField = null;
	private IFIntegerField helplessField = null;
	/**
	 * Second field column, shown only when DialogUtilities.isMarried() returns true on a load.
	 */
	private JPanel wifePanel = null;
	private JLabel wifeLabel = null;
	private IFPlaceholderPanel opaqueSpacerPanel = null;
	private IFPlaceholderPanel totalCarePlaceholder = null;
	private IFIntegerField totalCareCostEFField = null;
	private IFPlaceholderPanel emptyPlaceholder = null;
	private JLabel insurancePaymentsLabel = null;
	/**
	 * Despite its name, this sits in row 12 beside the label for additional benefits, not in row
	 * 11 beside the label for ordinary benefits.
	 */
	private IFIntegerField supplementaryBenefitsField = null;
	private IFIntegerField insurancePaymentsField = null;
	private JLabel totalDeductibleLabel = null;
	private IFIntegerField totalDeductibleField = null;
	private IFInfoButton additionalBenefitsInfoButton = null;
	private IFPlaceholderPanel wifeTotalCarePlaceholder = null;
	/**
	 * The fields whose names contain EF form the wife's column; each uses the model id of its
	 * counterpart in the first column with EF inserted before the trailing 02, for example
	 * F62_HeimKosten02 and F62_HeimKostenEF02.
	 */
	private IFIntegerField homeCostEFField = null;
	private IFIntegerField homeAndCareCostEFField = null;
	private IFIntegerField homeCostDeductionEFField = null;
	private IFIntegerField helplessEFField = null;
	private IFIntegerField supplementaryBenefitsEFField = null;
	private IFIntegerField insurancePaymentsEFField = null;
	private IFIntegerField totalDeductibleEFField = null;
	private JLabel attachmentNoticeLabel = null;
	private JTextArea detailedStatementArea = null;
	private JPanel spacerPanel = null;
	private IFPlaceholderPanel infoButtonPlaceholder = null;
	private IFPlaceholderPanel bottomSpacerPanel = null;
	private IFLine separatorUpper = null;
	private IFLine separatorLower = null;
	private IFPlaceholderPanel helplessPlaceholder = null;
	private IFPlaceholderPanel spacerPanelA = null;
	private IFPlaceholderPanel spacerPanelB = null;
	private IFPlaceholderPanel homeCostEFPlaceholder = null;
	private IFLine separatorWifeLower = null;
	private IFLine separatorWifeUpper = null;

	/**
	 * Builds every component at construction, so husbandLabel, wifeLabel and wifePanel are
	 * non-null whenever loadDialogData dereferences them without a check.
	 */
	public Pflegekosten()
	{
		super();
		buildUi();
	}

	/**
	 * Sets title, size, content, subtitle and hint, then adjusts the fonts of three labels; the
	 * font calls depend on the panel having been built first.
	 */
	private void buildUi()
	{
		setFormTitle("Pflegekosten in Alters- und Pflegeheimen");

		// The form asks for 615 by 624 pixels; adding getMainPanel() is the call that creates all
		// child panels, fields and labels.
		setSize(new Dimension(615, 624));
		add(getMainPanel(), BorderLayout.CENTER);

		setSubtitle("Hauptnotizen");

		this.setHint("NotizPflegekosten");

		// These labels only exist once getMainPanel has run getCostPanel; moving these three calls
		// above the add would throw a NullPointerException.
		totalEligibleLabel.setFont(PlatformUtils.getDefaultFont());
		totalDeductibleLabel.setFont(PlatformUtils.getDefaultFont());
		deductionsLabel.setFont(PlatformUtils.getDefaultFont());
	}

	/**
	 * Lays out the page in a grid with the cost panel at column 0 and the wife's panel at column 1
	 * in row 0, then the notice label in row 1 and the statement text in row 2, both of which span
	 * three columns.
	 */
	private JPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			// Constraints for the wife's panel: column 1, row 0, anchored east, with an 8-pixel
			// gap to the left. Vertical fill stretches it to the height of row 0, which the taller
			// cost panel sets.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
			attachmentNoticeLabel = new JLabel();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			// These are the only constraints in this grid with weightx above zero, so all extra
			// width goes to column 0 and the cost panel stretches horizontally while the wife's
			// panel keeps its preferred width.
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			// Notice label in row 1 across three columns, with 2 pixels below it before the
			// statement text.
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints2.gridwidth = 3;
			attachmentNoticeLabel.setText("Bitte unbedingt der Steuererklärung beilegen:");
			// The statement text spans three columns and fills horizontally, so its word wrapping
			// follows the full width of the page instead of the text's own preferred width.
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 0);
			// getCostPanel runs before getWifePanel, so the info button that both panels use is
			// first created while the cost panel is being filled.
			mainPanel.add(getCostPanel(), gridBagConstraints11);
			mainPanel.add(getWifePanel(), gridBagConstraints);
			mainPanel.add(attachmentNoticeLabel, gridBagConstraints2);
			mainPanel.add(getDetailedStatementArea(), gridBagConstraints1);
		}
		return mainPanel;
	}

	/**
	 * This method initializes costPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCostPanel()
	{
		// Builds the label-and-field grid for the first column. Rows 1, 2, 7 and 14 hold no
		// component and GridBagLayout gives empty rows no height, so the only visible gap between
		// blocks comes from the 20-pixel top inset of the deductions label.
		if (costPanel == null)
		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			totalDeductibleLabel = new JLabel();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			deductionsLabel = new JLabel();
			insurancePaymentsLabel = new JLabel();
			additionalBenefitsLabel = new JLabel();
			supplementaryBenefitsLabel = new JLabel();
			helplessnessLabel = new JLabel();
			thirdHomeCostLabel = new JLabel();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			totalEligibleLabel = new JLabel();
			husbandLabel = new JLabel();
			homeCostBesa24Label = new JLabel();
			homeCostBesa01Label = new JLabel();
			totalCareCostLabel = new JLabel();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			costPanel = new JPanel();
			costPanel.setLayout(new GridBagLayout());
			// Row 4, beside the label for care levels 0-1, has no input: column 3 gets the
			// transparent spacer and column 4 the placeholder tied to totalCareCostField, which
			// shares that cell with separatorLower.
			gridBagConstraints18.gridx = 3;
			gridBagConstraints18.gridy = 4;
			gridBagConstraints18.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints18.insets = new java.awt.Insets(0, 4, 2, 4);
			gridBagConstraints19.gridx = 4;
			gridBagConstraints19.gridy = 4;
			gridBagConstraints19.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints15.insets = new java.awt.Insets(0, 0, 2, 4);
			// Insurance payments label goes in row 13, matching insurancePaymentsField below.
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 13;
			gridBagConstraints20.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			insurancePaymentsLabel.setText("Beiträge der Versicherungen wie KK, SUVA, IV, etc.");
			// The total care cost label is the only component in this panel with weightx 1. Column
			// 0 therefore absorbs any extra width, which keeps the field columns at their
			// preferred widths and pushes them to the right edge.
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
			totalCareCostLabel.setText("Total der Pflegekosten der BESA Stufen 1-4");
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 4;
			gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints22.insets = new java.awt.Insets(0, 0, 2, 4);
			homeCostBesa01Label.setText("Heim- & Pensionskosten bei BESA 0-1");
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 5;
			gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints23.insets = new java.awt.Insets(0, 0, 2, 4);
			homeCostBesa24Label.setText("Heim- & Pensionskosten bei BESA 2-4");
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 6;
			gridBagConstraints24.insets = new java.awt.Insets(0, 0, 2, 4);
			totalEligibleLabel.setText("Total anrechenbare Heim- und Pflegekosten");
			gridBagConstraints25.insets = new java.awt.Insets(0, 0, 2, 4);
			// Column heading for the first spouse in row 0, spanning columns 3 and 4; with the
			// default anchor it is centred over that span.
			gridBagConstraints26.gridx = 3;
			gridBagConstraints26.gridy = 0;
			gridBagConstraints26.gridwidth = 2;
			gridBagConstraints26.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints26.insets = new java.awt.Insets(0, 4, 0, 0);
			husbandLabel.setText("Ehemann/Alleinst.");
			gridBagConstraints27.gridx = 4;
			gridBagConstraints27.gridy = 3;
			gridBagConstraints27.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints27.insets = new java.awt.Insets(0, 0, 2, 0);
			// The accommodation info button sits in column 1 with gridheight 2, so it spans rows 4
			// and 5 between the two home-cost labels.
			gridBagConstraints25.gridx = 1;
			gridBagConstraints25.gridy = 4;
			gridBagConstraints25.gridheight = 2;
			gridBagConstraints10.gridx = 4;
			gridBagConstraints10.gridy = 5;
			gridBagConstraints10.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints10.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints9.gridx = 4;
			gridBagConstraints9.gridy = 6;
			gridBagConstraints9.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints9.insets = new java.awt.Insets(0, 0, 2, 0);
			// The "Abzüge:" heading in row 8 carries a 20-pixel top inset, which is what separates
			// the deduction block from the totals above it.
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 8;
			deductionsLabel.setText("Abzüge:");
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.insets = new java.awt.Insets(20, 0, 2, 4);
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 9;
			gridBagConstraints12.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
			thirdHomeCostLabel.setText("1/3 der Heim- & Pensionskosten (BESA 2-4)");
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 10;
			gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints13.insets = new java.awt.Insets(0, 0, 2, 4);
			helplessnessLabel.setText("Hilflosenentschädigungen");
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 11;
			gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints14.insets = new java.awt.Insets(0, 0, 2, 4);
			supplementaryBenefitsLabel.setText("Ordentliche Ergänzungsleistungen (EL)");
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 12;
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
			additionalBenefitsLabel.setText("Zusätzliche EL an Krankheits- und Pflegekosten");
			gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
			// Read-only deduction of one third in row 9 and the editable helplessness field in row
			// 10 share column 4 with the other fields.
			gridBagConstraints16.gridx = 4;
			gridBagConstraints16.gridy = 9;
			gridBagConstraints16.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints16.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints17.gridx = 4;
			gridBagConstraints17.gridy = 10;
			gridBagConstraints17.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints17.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.gridy = 12;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.gridy = 13;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 2, 0);
			// The total deductible label and field sit in row 15; with rows 14 and 7 empty, this
			// follows row 13 directly.
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 15;
			totalDeductibleLabel.setText("Total abziehbare Heim- und Pflegekosten");
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 2, 4);
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.gridy = 15;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 2, 0);
			// Second info button in column 1 of row 12, beside the label for additional benefits.
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 12;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 2, 4);
			// Cell (4,11) holds two components: separatorUpper, which fills horizontally with
			// 4-pixel side insets, and helplessPlaceholder. Cell (4,4) is set up the same way with
			// separatorLower and totalCarePlaceholder.
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.gridy = 11;
			gridBagConstraints3.insets = new java.awt.Insets(0, 4, 0, 4);
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new java.awt.Insets(0, 4, 0, 4);
			gridBagConstraints1.gridx = 4;
			gridBagConstraints1.gridy = 11;
			// spacerPanelA fills column 3 of row 11, as opaqueSpacerPanel does for row 4.
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 11;
			// The constraint object passed with each add sets the component's cell, not the order
			// of these calls; each constraint instance is used for exactly one component here.
			costPanel.add(getTotalDeductibleField(), gridBagConstraints5);
			costPanel.add(totalDeductibleLabel, gridBagConstraints8);
			costPanel.add(getAdditionalBenefitsInfoButton(), gridBagConstraints4);
			costPanel.add(totalEligibleLabel, gridBagConstraints24);
			costPanel.add(deductionsLabel, gridBagConstraints11);
			costPanel.add(thirdHomeCostLabel, gridBagConstraints12);
			costPanel.add(helplessnessLabel, gridBagConstraints13);
			costPanel.add(supplementaryBenefitsLabel, gridBagConstraints14);
			costPanel.add(getHomeCostDeductionField(), gridBagConstraints16);
			costPanel.add(getHelplessField(), gridBagConstraints17);
			costPanel.add(getHomeCostField(), gridBagConstraints10);
			costPanel.add(getHomeAndCareCostField(), gridBagConstraints9);
			costPanel.add(getSupplementaryBenefitsField(), gridBagConstraints7);
			costPanel.add(getInsurancePaymentsField(), gridBagConstraints6);
			costPanel.add(additionalBenefitsLabel, gridBagConstraints15);
			costPanel.add(getOpaqueSpacerPanel(), gridBagConstraints18);
			costPanel.add(getTotalCarePlaceholder(), gridBagConstraints19);
			costPanel.add(insurancePaymentsLabel, gridBagConstraints20);
			costPanel.add(totalCareCostLabel, gridBagConstraints21);
			costPanel.add(homeCostBesa01Label, gridBagConstraints22);
			costPanel.add(homeCostBesa24Label, gridBagConstraints23);
			costPanel.add(getAccommodationInfoButton(), gridBagConstraints25);
			costPanel.add(husbandLabel, gridBagConstraints26);
			costPanel.add(getTotalCareCostField(), gridBagConstraints27);
			costPanel.add(getSeparatorUpper(), gridBagConstraints3);
			costPanel.add(getSeparatorLower(), gridBagConstraints2);
			costPanel.add(getHelplessPlaceholder(), gridBagConstraints1);
			costPanel.add(getSpacerPanelA(), gridBagConstraints);
		}
		return costPanel;
	}

	/**
	 * This method initializes accommodationInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getAccommodationInfoButton()
	{
		// Info button spanning the two home-cost rows. Its text explains which accommodation costs
		// count and the one-third own share named in the row 9 label.
		if (accommodationInfoButton == null)
		{
			accommodationInfoButton = new IFInfoButton();
			accommodationInfoButton.setInfoText("Darunter fallen die Kosten für Unterkunft und der eigenen Verpflegung." +
					" In der Regel gelten die Heimkosten sowie Haushaltshilfen als nicht abziehbare Lebenshaltungskosten." +
					" Ab der BESA-Stufe 2 können wegen der dauernden Pflegebedürftigkeit die Heimkosten zu zwei Dritteln" +
					" (ein Drittel gilt als Selbstbehalt) geltend gemacht werden.");
		}
		return accommodationInfoButton;
	}

	/**
	 * This method initializes totalCareCostField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalCareCostField()
	{
		// Editable integer input for the first column, eight columns wide. Like every integer
		// field in this class it uses update mode 3, and totalCarePlaceholder holds this same
		// cached instance as its reference.
		if (totalCareCostField == null)
		{
			totalCareCostField = new IFIntegerField();
			totalCareCostField.setColumns(8);
			totalCareCostField.setModelId("F62_TotPflegekosten02");
			totalCareCostField.setUpdateMode(3);
		}
		return totalCareCostField;
	}

	/**
	 * This method initializes homeCostField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHomeCostField()
	{
		// Editable input in row 5, beside the label for home and board costs at care levels 2-4.
		if (homeCostField == null)
		{
			homeCostField = new IFIntegerField();
			homeCostField.setColumns(8);
			homeCostField.setUpdateMode(3);
			homeCostField.setModelId("F62_HeimKosten02");
		}
		return homeCostField;
	}

	/**
	 * This method initializes homeAndCareCostField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHomeAndCareCostField()
	{
		// setEditable(false) stops the user from typing here; this field shows the eligible total
		// in row 6.
		if (homeAndCareCostField == null)
		{
			homeAndCareCostField = new IFIntegerField();
			homeAndCareCostField.setColumns(8);
			homeAndCareCostField.setEditable(false);
			homeAndCareCostField.setModelId("F62_HeimUndPflegekosten02");
			homeAndCareCostField.setUpdateMode(3);
		}
		return homeAndCareCostField;
	}

	/**
	 * This method initializes homeCostDeductionField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHomeCostDeductionField()
	{
		// Read-only field in row 9, beside the label for one third of the home costs.
		if (homeCostDeductionField == null)
		{
			homeCostDeductionField = new IFIntegerField();
			homeCostDeductionField.setColumns(8);
			homeCostDeductionField.setEditable(false);
			homeCostDeductionField.setModelId("F62_HeimkostenAbzug02");
			homeCostDeductionField.setUpdateMode(3);
		}
		return homeCostDeductionField;
	}

	/**
	 * This method initializes helplessField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHelplessField()
	{
		// Editable input in row 10; helplessPlaceholder in row 11 also holds this instance as its
		// reference.
		if (helplessField == null)
		{
			helplessField = new IFIntegerField();
			helplessField.setColumns(8);
			helplessField.setModelId("F62_hilflosen02");
			helplessField.setUpdateMode(3);
		}
		return helplessField;
	}

	/**
	 * This method initializes wifePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getWifePanel()
	{
		// Builds the wife's column as its own grid. The fields sit in column 1, with placeholders
		// and separator lines mirroring the cost panel's rows. Row 7 holds a spacer with weighty
		// 1, so any height the panel gains from its vertical fill goes to that row: rows 0 to 6
		// stay at the top and rows 8 to 13 move down towards the deduction rows of the cost panel.
		if (wifePanel == null)
		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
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
			wifePanel = new JPanel();
			wifePanel.setLayout(new GridBagLayout());
			wifeLabel.setText("Ehefrau");
			// Column heading in row 0 spanning columns 0 and 1, with 4 pixels either side.
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.gridwidth = 2;
			gridBagConstraints15.insets = new java.awt.Insets(0, 4, 0, 4);
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 3;
			gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.insets = new java.awt.Insets(0, 0, 2, 0);
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 4;
			gridBagConstraints17.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 4;
			gridBagConstraints14.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 5;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 6;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 8;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 9;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 11;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 12;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 13;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 0);
			// Only this constraint has a non-zero weighty, and it fills both ways, so the
			// null-layout spacerPanel takes all extra height in the panel.
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridheight = 1;
			gridBagConstraints6.gridy = 7;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints6.weighty = 1.0;
			gridBagConstraints6.gridwidth = 1;
			// Column 3 of row 11 holds the placeholder tied to the additional-benefits info
			// button.
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 11;
			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 2, 0);
			// Column 2 of row 3, beside the total care cost field, holds a placeholder with no
			// reference component.
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 2, 0);
			// Row 10 mirrors cost-panel row 11: a spacer in column 0, and in column 1 a
			// placeholder tied to homeCostEFField sharing its cell with a separator line.
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 10;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 10;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 10;
			gridBagConstraints1.insets = new java.awt.Insets(0, 4, 0, 4);
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 4 mirrors cost-panel row 4: separatorWifeUpper shares column 1 with the
			// placeholder tied to totalCareCostEFField.
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 4);
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			wifePanel.add(wifeLabel, gridBagConstraints15);
			wifePanel.add(getTotalCareCostEFField(), gridBagConstraints16);
			wifePanel.add(getEmptyPlaceholder(), gridBagConstraints17);
			wifePanel.add(getWifeTotalCarePlaceholder(), gridBagConstraints14);
			wifePanel.add(getHomeCostEFField(), gridBagConstraints8);
			wifePanel.add(getHomeAndCareCostEFField(), gridBagConstraints7);
			wifePanel.add(getHomeCostDeductionEFField(), gridBagConstraints9);
			wifePanel.add(getHelplessEFField(), gridBagConstraints10);
			wifePanel.add(getSupplementaryBenefitsEFField(), gridBagConstraints11);
			wifePanel.add(getInsurancePaymentsEFField(), gridBagConstraints12);
			wifePanel.add(getTotalDeductibleEFField(), gridBagConstraints13);
			wifePanel.add(getSpacerPanel(), gridBagConstraints6);
			wifePanel.add(getInfoButtonPlaceholder(), gridBagConstraints5);
			wifePanel.add(getBottomSpacerPanel(), gridBagConstraints4);
			wifePanel.add(getSpacerPanelB(), gridBagConstraints3);
			wifePanel.add(getHomeCostEFPlaceholder(), gridBagConstraints2);
			wifePanel.add(getSeparatorWifeLower(), gridBagConstraints1);
			wifePanel.add(getSeparatorWifeUpper(), gridBagConstraints);
		}
		return wifePanel;
	}

	/**
	 * This method initializes opaqueSpacerPanel	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getOpaqueSpacerPanel()
	{
		// Placeholder with no reference component and setOpaque(false), so the panel behind it
		// shows through. It uses size mode 1, as do all ten placeholders in this class.
		if (opaqueSpacerPanel == null)
		{
			opaqueSpacerPanel = new IFPlaceholderPanel();
			opaqueSpacerPanel.setOpaque(false);
			opaqueSpacerPanel.setSizeMode(1);
		}
		return opaqueSpacerPanel;
	}

	/**
	 * This method initializes totalCarePlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getTotalCarePlaceholder()
	{
		// Placeholder in cost-panel cell (4,4) whose reference component is totalCareCostField;
		// the lazy getter guarantees this is the instance placed in row 3.
		if (totalCarePlaceholder == null)
		{
			totalCarePlaceholder = new IFPlaceholderPanel();
			totalCarePlaceholder.setReferenceComponent(getTotalCareCostField());
			totalCarePlaceholder.setSizeMode(1);
		}
		return totalCarePlaceholder;
	}

	/**
	 * This method initializes totalCareCostEFField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalCareCostEFField()
	{
		// The wife's total care cost input in row 3, the counterpart of totalCareCostField.
		if (totalCareCostEFField == null)
		{
			totalCareCostEFField = new IFIntegerField();
			totalCareCostEFField.setColumns(8);
			totalCareCostEFField.setModelId("F62_TotPflegekostenEF02");
			totalCareCostEFField.setUpdateMode(3);
		}
		return totalCareCostEFField;
	}

	/**
	 * This method initializes emptyPlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getEmptyPlaceholder()
	{
		// Placeholder with no reference component, in column 0 of the wife's row 4.
		if (emptyPlaceholder == null)
		{
			emptyPlaceholder = new IFPlaceholderPanel();
			emptyPlaceholder.setSizeMode(1);
		}
		return emptyPlaceholder;
	}

	/**
	 * This method initializes supplementaryBenefitsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSupplementaryBenefitsField()
	{
		// Editable input in cost-panel row 12; its model id and that of its EF counterpart differ
		// only by the EF infix.
		if (supplementaryBenefitsField == null)
		{
			supplementaryBenefitsField = new IFIntegerField();
			supplementaryBenefitsField.setColumns(8);
			supplementaryBenefitsField.setModelId("F62_ErgaenzungZus02");
			supplementaryBenefitsField.setUpdateMode(3);
		}
		return supplementaryBenefitsField;
	}

	/**
	 * This method initializes insurancePaymentsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInsurancePaymentsField()
	{
		// Editable insurance payments input in cost-panel row 13.
		if (insurancePaymentsField == null)
		{
			insurancePaymentsField = new IFIntegerField();
			insurancePaymentsField.setColumns(8);
			insurancePaymentsField.setModelId("F62_Versicherungen02");
			insurancePaymentsField.setUpdateMode(3);
		}
		return insurancePaymentsField;
	}

	/**
	 * This method initializes totalDeductibleField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalDeductibleField()
	{
		// Read-only total in cost-panel row 15; the user cannot type into it.
		if (totalDeductibleField == null)
		{
			totalDeductibleField = new IFIntegerField();
			totalDeductibleField.setColumns(8);
			totalDeductibleField.setEditable(false);
			totalDeductibleField.setModelId("F62_TotAbziehbarPflegekosten02");
			totalDeductibleField.setUpdateMode(3);
		}
		return totalDeductibleField;
	}

	/**
	 * This method initializes additionalBenefitsInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getAdditionalBenefitsInfoButton()
	{
		// One instance serves two roles: it is added to the cost panel at (1,12) and it is the
		// reference component of infoButtonPlaceholder in the wife's panel.
		if (additionalBenefitsInfoButton == null)
		{
			additionalBenefitsInfoButton = new IFInfoButton();
			additionalBenefitsInfoButton.setInfoText("Werden nebst den ordentlichen Ergänzungsleistungen zusätzliche" +
					" Ergänzungsleistungen für ungedeckt gebliebene Krankheits- und Pflegekosten ausbezahlt, sind diese" +
					" zusätzlichen Ergänzungsleistungen von den Krankheits-, Heim- und Pflegekosten abzurechnen.");
		}
		return additionalBenefitsInfoButton;
	}

	/**
	 * This method initializes wifeTotalCarePlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getWifeTotalCarePlaceholder()
	{
		// Reference component is totalCareCostEFField, so this getter also creates that field if
		// it does not exist yet.
		if (wifeTotalCarePlaceholder == null)
		{
			wifeTotalCarePlaceholder = new IFPlaceholderPanel();
			wifeTotalCarePlaceholder.setReferenceComponent(getTotalCareCostEFField());
			wifeTotalCarePlaceholder.setSizeMode(1);
		}
		return wifeTotalCarePlaceholder;
	}

	/**
	 * This method initializes homeCostEFField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHomeCostEFField()
	{
		// Editable input in the wife's row 5; homeCostEFPlaceholder in row 10 holds this same
		// instance as its reference.
		if (homeCostEFField == null)
		{
			homeCostEFField = new IFIntegerField();
			homeCostEFField.setColumns(8);
			homeCostEFField.setModelId("F62_HeimKostenEF02");
			homeCostEFField.setUpdateMode(3);
		}
		return homeCostEFField;
	}

	/**
	 * This method initializes homeAndCareCostEFField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHomeAndCareCostEFField()
	{
		// Read-only counterpart of homeAndCareCostField in the wife's row 6.
		if (homeAndCareCostEFField == null)
		{
			homeAndCareCostEFField = new IFIntegerField();
			homeAndCareCostEFField.setColumns(8);
			homeAndCareCostEFField.setEditable(false);
			homeAndCareCostEFField.setModelId("F62_HeimUndPflegekostenEF02");
			homeAndCareCostEFField.setUpdateMode(3);
		}
		return homeAndCareCostEFField;
	}

	/**
	 * This method initializes homeCostDeductionEFField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHomeCostDeductionEFField()
	{
		// Read-only counterpart of homeCostDeductionField in the wife's row 8, below the weighted
		// spacer.
		if (homeCostDeductionEFField == null)
		{
			homeCostDeductionEFField = new IFIntegerField();
			homeCostDeductionEFField.setColumns(8);
			homeCostDeductionEFField.setEditable(false);
			homeCostDeductionEFField.setModelId("F62_HeimkostenAbzugEF02");
			homeCostDeductionEFField.setUpdateMode(3);
		}
		return homeCostDeductionEFField;
	}

	/**
	 * This method initializes helplessEFField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHelplessEFField()
	{
		// Editable counterpart of helplessField in the wife's row 9.
		if (helplessEFField == null)
		{
			helplessEFField = new IFIntegerField();
			helplessEFField.setColumns(8);
			helplessEFField.setModelId("F62_hilflosenEF02");
			helplessEFField.setUpdateMode(3);
		}
		return helplessEFField;
	}

	/**
	 * This method initializes supplementaryBenefitsEFField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSupplementaryBenefitsEFField()
	{
		// Editable counterpart of supplementaryBenefitsField in the wife's row 11.
		if (supplementaryBenefitsEFField == null)
		{
			supplementaryBenefitsEFField = new IFIntegerField();
			supplementaryBenefitsEFField.setColumns(8);
			supplementaryBenefitsEFField.setModelId("F62_ErgaenzungZusEF02");
			supplementaryBenefitsEFField.setUpdateMode(3);
		}
		return supplementaryBenefitsEFField;
	}

	/**
	 * This method initializes insurancePaymentsEFField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInsurancePaymentsEFField()
	{
		// Editable counterpart of insurancePaymentsField in the wife's row 12.
		if (insurancePaymentsEFField == null)
		{
			insurancePaymentsEFField = new IFIntegerField();
			insurancePaymentsEFField.setColumns(8);
			insurancePaymentsEFField.setModelId("F62_VersicherungenEF02");
			insurancePaymentsEFField.setUpdateMode(3);
		}
		return insurancePaymentsEFField;
	}

	/**
	 * This method initializes totalDeductibleEFField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalDeductibleEFField()
	{
		// Read-only counterpart of totalDeductibleField in the wife's last row, 13.
		if (totalDeductibleEFField == null)
		{
			totalDeductibleEFField = new IFIntegerField();
			totalDeductibleEFField.setColumns(8);
			totalDeductibleEFField.setEditable(false);
			totalDeductibleEFField.setModelId("F62_TotAbziehbarPflegekostenEF02");
			totalDeductibleEFField.setUpdateMode(3);
		}
		return totalDeductibleEFField;
	}

	/**
	 * This method initializes detailedStatementArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getDetailedStatementArea()
	{
		// Multi-line notice shown as plain text. It is not editable and not opaque, and with line
		// wrapping and word-style wrapping it breaks only between words at the width set by its
		// horizontal fill.
		if (detailedStatementArea == null)
		{
			detailedStatementArea = new JTextArea();
			detailedStatementArea.setEditable(false);
			detailedStatementArea.setOpaque(false);
			detailedStatementArea.setWrapStyleWord(true);
			detailedStatementArea.setLineWrap(true);
			detailedStatementArea.setText("Detaillierte Abrechnung des Alters- und Pflegeheimes über die Höhe der" +
					" allgemeinen Heim- und Pflegekosten (BESA-Stufe muss ersichtlich sein).");
		}
		return detailedStatementArea;
	}

	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel()
	{
		// Plain JPanel with a null layout and no children; it exists only to absorb the extra
		// height of row 7 in the wife's panel.
		if (spacerPanel == null)
		{
			spacerPanel = new JPanel();
			spacerPanel.setLayout(null);
		}
		return spacerPanel;
	}

	/**
	 * This method initializes infoButtonPlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getInfoButtonPlaceholder()
	{
		// Placeholder in the wife's panel tied to the additional-benefits info button, which the
		// cost panel has normally created already.
		if (infoButtonPlaceholder == null)
		{
			infoButtonPlaceholder = new IFPlaceholderPanel();
			infoButtonPlaceholder.setReferenceComponent(getAdditionalBenefitsInfoButton());
			infoButtonPlaceholder.setSizeMode(1);
		}
		return infoButtonPlaceholder;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormMainPanel#loadDialogData()
	 */
	protected void loadDialogData()
	{
		// Reloads spouse data from the model before the marital check, then sets fonts, visibility
		// and names on components the constructor has already built.
		DialogUtilities.loadSpouseData(getDataModel());
		// Bold fonts are applied on every load, replacing the fonts the headings had at
		// construction.
		husbandLabel.setFont(BoldFonts.getBoldFont());
		wifeLabel.setFont(BoldFonts.getBoldFont());
		// For single filers the wife column is hidden rather than removed; its fields stay bound
		// to the model. It is shown again when a later load finds the filer married.
		wifePanel.setVisible(DialogUtilities.isMarried());

		// The casts throw ClassCastException if the model stores a non-String under these keys. A
		// null value leaves the heading unchanged: for example, if one load finds a name and a
		// later load finds none, the earlier name stays shown.
		String husbandName = (String)getDataModel().getValue("K1_EhemannName");
		if (husbandName != null) husbandLabel.setText(husbandName);
		String wifeName = (String)getDataModel().getValue("K1_EhefrauName");
		if (wifeName != null) wifeLabel.setText(wifeName);
	}

	/**
	 * This method initializes bottomSpacerPanel	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getBottomSpacerPanel()
	{
		// Placeholder with no reference component, used at (2,3) in the wife's panel.
		if (bottomSpacerPanel == null)
		{
			bottomSpacerPanel = new IFPlaceholderPanel();
			bottomSpacerPanel.setSizeMode(1);
		}
		return bottomSpacerPanel;
	}

	/**
	 * This method initializes separatorUpper	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorUpper()
	{
		// Line drawn in cost-panel cell (4,11) above the benefits rows.
		if (separatorUpper == null)
		{
			separatorUpper = new IFLine();
		}
		return separatorUpper;
	}

	/**
	 * This method initializes separatorLower	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorLower()
	{
		// Line drawn in cost-panel cell (4,4), sharing that cell with totalCarePlaceholder.
		if (separatorLower == null)
		{
			separatorLower = new IFLine();
		}
		return separatorLower;
	}

	/**
	 * This method initializes helplessPlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getHelplessPlaceholder()
	{
		// Null layout, with helplessField as reference component; it sits in cost-panel cell
		// (4,11) with separatorUpper.
		if (helplessPlaceholder == null)
		{
			helplessPlaceholder = new IFPlaceholderPanel();
			helplessPlaceholder.setLayout(null);
			helplessPlaceholder.setReferenceComponent(getHelplessField());
			helplessPlaceholder.setSizeMode(1);
		}
		return helplessPlaceholder;
	}

	/**
	 * This method initializes spacerPanelA	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getSpacerPanelA()
	{
		// Null-layout placeholder with no reference, filling column 3 of cost-panel row 11.
		if (spacerPanelA == null)
		{
			spacerPanelA = new IFPlaceholderPanel();
			spacerPanelA.setLayout(null);
			spacerPanelA.setSizeMode(1);
		}
		return spacerPanelA;
	}

	/**
	 * This method initializes spacerPanelB	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getSpacerPanelB()
	{
		// Null-layout placeholder with no reference, filling column 0 of the wife's row 10.
		if (spacerPanelB == null)
		{
			spacerPanelB = new IFPlaceholderPanel();
			spacerPanelB.setLayout(null);
			spacerPanelB.setSizeMode(1);
		}
		return spacerPanelB;
	}

	/**
	 * This method initializes homeCostEFPlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getHomeCostEFPlaceholder()
	{
		// Tied to homeCostEFField and placed in the wife's row 10, the row that mirrors cost-panel
		// row 11.
		if (homeCostEFPlaceholder == null)
		{
			homeCostEFPlaceholder = new IFPlaceholderPanel();
			homeCostEFPlaceholder.setLayout(null);
			homeCostEFPlaceholder.setReferenceComponent(getHomeCostEFField());
			homeCostEFPlaceholder.setSizeMode(1);
		}
		return homeCostEFPlaceholder;
	}

	/**
	 * This method initializes separatorWifeLower	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorWifeLower()
	{
		// Line in the wife's row 10, matching separatorUpper in the cost panel.
		if (separatorWifeLower == null)
		{
			separatorWifeLower = new IFLine();
		}
		return separatorWifeLower;
	}

	/**
	 * This method initializes separatorWifeUpper	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorWifeUpper()
	{
		// Line in the wife's row 4, matching separatorLower in the cost panel.
		if (separatorWifeUpper == null)
		{
			separatorWifeUpper = new IFLine();
		}
		return separatorWifeUpper;
	}

}
