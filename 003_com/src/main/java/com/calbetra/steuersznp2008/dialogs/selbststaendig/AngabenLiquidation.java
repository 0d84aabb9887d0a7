/*
 * Builds one form page that collects figures on a liquidation gain for a named business. The page
 * holds a business name row, three editable amount fields, one non-editable total field and two
 * empty spacer panels. The constructor calls initialize, which sets the help topic, name, size and
 * heading on the inherited panel and adds the content pane. getContentPane calls every other
 * getter, so all components exist once construction ends. Each getter creates its component on the
 * first call, stores it in its field and returns that same instance afterwards. Inputs are bound
 * through setModelId to F103 entries, and the business name to F101.._Bezeichnung.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenLiquidation extends FormMainPanel {
	/**
	 * Root grid of the page. Only rows 1 to 6, 14 and 15 hold components, and GridBagLayout gives
	 * empty rows no height, so the spacer panels sit directly below row 6.
	 */
	private JPanel contentPane = null;
	private JLabel deductionDirectExpenseLabel = null;
	private JLabel totalLiquidationGainLabel = null;
	private JLabel liquidationGainPropertyLabel = null;
	/**
	 * Placed alone in column 0 of row 6, below the total row.
	 */
	private JLabel spacerLabel = null;
	private JLabel otherAssetsLiabilitiesLabel = null;
	private JLabel businessLabel = null;
	private JPanel businessPanel = null;
	/**
	 * The spacer panels never get children. They sit in rows 14 and 15 with horizontal fill and
	 * weightx 1, and the second adds an 8-pixel bottom inset.
	 */
	private JPanel firstSpacerPanel = null;
	private JPanel secondSpacerPanel = null;
	/**
	 * The three editable amount inputs share 8 columns, update mode 3 and the smallest int as
	 * their minimum; the total field differs, as noted at its getter.
	 */
	private IFIntegerField deductionDirectExpenseField = null;
	private IFIntegerField otherAssetsLiabilitiesField = null;
	private IFIntegerField liquidationGainPropertyField = null;
	private IFIntegerField totalLiquidationGainField = null;
	private IFTextField businessField = null;

	/**
	 * Creates the panel and initializes it
	 * 
	 */
	public AngabenLiquidation() {
		// initialize runs after the FormMainPanel constructor, so the inherited setters and add
		// act on a fully built superclass.
		super();
		initialize();
	}

	/**
	 * This method initializes deductionDirectExpenseField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDeductionDirectExpenseField() {
		// Created on the first call only; getContentPane is the single caller, so this runs during
		// construction.
		if (deductionDirectExpenseField == null) {
			deductionDirectExpenseField = new IFIntegerField();
			deductionDirectExpenseField.setName("AbzueglichAufwand");
			deductionDirectExpenseField.setColumns(8);
			deductionDirectExpenseField.setModelId("F103.._AbzueglichDirekterAufwand");
			deductionDirectExpenseField.setUpdateMode(3);
			// -2.147483648E9 equals Integer.MIN_VALUE as a double, so the lower bound excludes no
			// negative int amount, such as -5000.
			deductionDirectExpenseField.setMinValue(-2.147483648E9);
		}
		return deductionDirectExpenseField;
	}

	/**
	 * This method initializes otherAssetsLiabilitiesField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOtherAssetsLiabilitiesField() {
		// Same lazy pattern and the same settings as the other editable amounts, with its own
		// component name and model id.
		if (otherAssetsLiabilitiesField == null) {
			otherAssetsLiabilitiesField = new IFIntegerField();
			otherAssetsLiabilitiesField.setName("Betrieb1_02");
			otherAssetsLiabilitiesField.setColumns(8);
			otherAssetsLiabilitiesField.setModelId("F103.._UebrigeAktivenPassiven");
			otherAssetsLiabilitiesField.setUpdateMode(3);
			// Same minimum as the other two editable amount fields.
			otherAssetsLiabilitiesField.setMinValue(-2.147483648E9);
		}
		return otherAssetsLiabilitiesField;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			// Constraints 10 to 17 lay out column 0. The business panel sits on row 1, spans 6
			// columns and stretches with the width; labels go on rows 2 to 5, the empty label on
			// row 6 and the spacer panels on rows 14 and 15.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.gridwidth = 6;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.weightx = 1.0;
			// A 4-pixel gap below the business row separates it from the amount rows.
			gridBagConstraints10.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 6;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 14;
			gridBagConstraints14.gridwidth = 2;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 4;
			gridBagConstraints15.gridwidth = 2;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 5;
			gridBagConstraints16.gridwidth = 2;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			// Row 5 holds the total, and its label gets no bottom inset, unlike the 2-pixel gaps
			// on rows 2 to 4.
			gridBagConstraints16.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 15;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.insets = new Insets(0, 0, 8, 4);
			// This constraint and constraints 1 to 3 place the four amount fields in column 1 on
			// rows 2 to 5, anchored EAST with a 4-pixel gap from the labels.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(0, 4, 2, 0);

			contentPane.add(getLiquidationGainPropertyField(), gridBagConstraints);
			// GridBagLayout copies the constraints when a component is added, so building
			// gridBagConstraints3 between the adds changes nothing; it is used only at the last
			// add.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			// gridx and gridy decide placement, not the order of the add calls, so reordering
			// these adds keeps every component in the same cell.
			contentPane.add(getOtherAssetsLiabilitiesField(), gridBagConstraints1);
			contentPane.add(getDeductionDirectExpenseField(), gridBagConstraints2);
			contentPane.add(getBusinessPanel(), gridBagConstraints10);
			contentPane.add(getLiquidationGainPropertyLabel(), gridBagConstraints11);
			contentPane.add(getSpacerLabel(), gridBagConstraints12);
			contentPane.add(getOtherAssetsLiabilitiesLabel(), gridBagConstraints13);
			contentPane.add(getFirstSpacerPanel(), gridBagConstraints14);
			contentPane.add(getDeductionDirectExpenseLabel(), gridBagConstraints15);
			contentPane.add(getTotalLiquidationGainLabel(), gridBagConstraints16);
			contentPane.add(getSecondSpacerPanel(), gridBagConstraints17);
			// The total field goes in row 5, beside its label.
			contentPane.add(getTotalLiquidationGainField(), gridBagConstraints3);
		}
		return contentPane;
	}

	/**
	 * This method initializes deductionDirectExpenseLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getDeductionDirectExpenseLabel() {
		// Only getContentPane calls this, placing the label at row 4, column 0.
		if (deductionDirectExpenseLabel == null) {
			deductionDirectExpenseLabel = new JLabel();
			deductionDirectExpenseLabel.setName("JLabel10");
			deductionDirectExpenseLabel.setText("Abzüglich direkter Aufwand");
		}
		return deductionDirectExpenseLabel;
	}

	/**
	 * This method initializes totalLiquidationGainLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLiquidationGainLabel() {
		if (totalLiquidationGainLabel == null) {
			totalLiquidationGainLabel = new JLabel();
			totalLiquidationGainLabel.setName("JLabel11");
			totalLiquidationGainLabel.setText("Total Liquidationsgewinn");
		}
		return totalLiquidationGainLabel;
	}

	/**
	 * This method initializes liquidationGainPropertyLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLiquidationGainPropertyLabel() {
		if (liquidationGainPropertyLabel == null) {
			liquidationGainPropertyLabel = new JLabel();
			liquidationGainPropertyLabel.setName("JLabel2");
			liquidationGainPropertyLabel.setText("Liquidationsgewinn auf Liegenschaften");
		}
		return liquidationGainPropertyLabel;
	}

	/**
	 * This method initializes spacerLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpacerLabel() {
		// getContentPane places this label in row 6 with a 2-pixel bottom inset.
		if (spacerLabel == null) {
			spacerLabel = new JLabel();
			spacerLabel.setName("JLabel3");
			spacerLabel.setText("");
		}
		return spacerLabel;
	}

	/**
	 * This method initializes otherAssetsLiabilitiesLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getOtherAssetsLiabilitiesLabel() {
		if (otherAssetsLiabilitiesLabel == null) {
			otherAssetsLiabilitiesLabel = new JLabel();
			otherAssetsLiabilitiesLabel.setName("JLabel4");
			otherAssetsLiabilitiesLabel.setText("Übrige Aktiven/Passiven");
		}
		return otherAssetsLiabilitiesLabel;
	}

	/**
	 * This method initializes businessLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBusinessLabel() {
		if (businessLabel == null) {
			businessLabel = new JLabel();
			businessLabel.setName("JLabel8");
			businessLabel.setText("Geschäft");
		}
		return businessLabel;
	}

	/**
	 * This method initializes businessPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBusinessPanel() {
		if (businessPanel == null) {
			// The field fills horizontally with weightx 1, so it takes all the width left after
			// the label. The label keeps its preferred size with an 8-pixel gap on its right.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 1;
			businessPanel = new JPanel();
			businessPanel.setName("JPanel");
			businessPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			// Label in column 0, field in column 1 of the one row of this nested grid.
			businessPanel.add(getBusinessLabel(), gridBagConstraints4);
			businessPanel.add(getBusinessField(), gridBagConstraints9);
		}
		return businessPanel;
	}

	/**
	 * This method initializes firstSpacerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getFirstSpacerPanel() {
		if (firstSpacerPanel == null) {
			firstSpacerPanel = new JPanel();
			firstSpacerPanel.setName("JPanel1");
			// The layout is set even though no child is ever added; the panel's size comes from
			// its cell in the content pane.
			firstSpacerPanel.setLayout(new GridBagLayout());
		}
		return firstSpacerPanel;
	}

	/**
	 * This method initializes secondSpacerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSecondSpacerPanel() {
		if (secondSpacerPanel == null) {
			secondSpacerPanel = new JPanel();
			secondSpacerPanel.setName("JPanel2");
			secondSpacerPanel.setLayout(new GridBagLayout());
		}
		return secondSpacerPanel;
	}

	/**
	 * This method initializes liquidationGainPropertyField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getLiquidationGainPropertyField() {
		if (liquidationGainPropertyField == null) {
			liquidationGainPropertyField = new IFIntegerField();
			liquidationGainPropertyField.setName("Lieg02");
			liquidationGainPropertyField.setColumns(8);
			liquidationGainPropertyField.setModelId("F103.._LiquidationsgewinnLiegenschaften");
			liquidationGainPropertyField.setUpdateMode(3);
			liquidationGainPropertyField.setMinValue(-2.147483648E9);
		}
		return liquidationGainPropertyField;
	}

	/**
	 * This method initializes totalLiquidationGainField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalLiquidationGainField() {
		if (totalLiquidationGainField == null) {
			totalLiquidationGainField = new IFIntegerField();
			totalLiquidationGainField.setName("Total02");
			// Made non-editable. Unlike the three inputs it gets no setMinValue call, so the
			// default minimum of IFIntegerField applies.
			totalLiquidationGainField.setEditable(false);
			totalLiquidationGainField.setColumns(8);
			totalLiquidationGainField.setUpdateMode(3);
			totalLiquidationGainField.setModelId("F103.._TotalLiquiditaetsgewinn");
		}
		return totalLiquidationGainField;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The help topic key, name, 391x190 size and heading are all set on the inherited panel
		// before the content pane is added.
		this.setHelpTopic("allgemeine_erlaeuterungen_liquidationsgewinn");
		this.setName("AngabenLiquidation");
		this.setSize(391, 190);
		this.setHeading("Angaben zu einem eventuellen Liquidationsgewinn");
		// Calling getContentPane here creates every child component, because it calls each of the
		// other getters.
		this.add(getContentPane(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes businessField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getBusinessField() {
		// Unlike the stock page, no column count is set, so the preferred width is the default.
		// The horizontal fill in the business panel still stretches the field.
		if (businessField == null) {
			businessField = new IFTextField();
			businessField.setUpdateMode(3);
			businessField.setModelId("F101.._Bezeichnung");
		}
		return businessField;
	}
}
