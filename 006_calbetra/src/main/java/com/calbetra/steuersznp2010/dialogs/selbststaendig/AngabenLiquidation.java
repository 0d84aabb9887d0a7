/*
 * Shows a read-only-looking liquidation gain form as a grid of integer fields, with a cantonal
 * column and a federal column, each field tied to a model id under the F103 prefix. Every
 * component comes from a lazy getter, and the constructor's call to initialize builds the whole
 * panel at once. As a result, all fields and labels exist before afterModelSet runs. When a model
 * is set, afterModelSet copies the business name into the header, hides every widget of the
 * federal column and attaches a change listener once. From then on, isChanged answers from that
 * listener instead of the superclass.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Registration as an ObservedDataContainer goes through SEDataChangedListener.addListeners, and
 * the dialog keeps the last registered listener so that isChanged can ask it.
 */
public class AngabenLiquidation extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = 6438174237706862068L;
	
	/**
	 * The sign labels, column headings and caption below are assigned only inside getContentPanel
	 * and have no getters, so they stay null until the content panel has been built; the
	 * constructor builds it.
	 */
	private JPanel contentPanel = null;
	private JLabel directExpenseLabel = null;
	private JLabel totalGainLabel = null;
	private JLabel landGainLabel = null;
	private JLabel otherAssetsLabel = null;
	private IFIntegerField deductibleExpenseField = null;
	private IFIntegerField otherAssetsField = null;
	private IFIntegerField landGainField = null;
	private IFIntegerField totalField = null;
	private JLabel liquidationGainLabel = null;
	private JLabel cantonLabel = null;
	private JLabel leftPlusLabel = null;
	private JLabel leftMinusLabel = null;
	private JLabel federalLabel = null;
	private JLabel rightPlusLabel = null;
	private JLabel rightMinusLabel = null;
	/**
	 * These four federal fields use the cantonal model ids with a "Bund" suffix and sit in grid
	 * column 4, but afterModelSet hides them.
	 */
	private IFIntegerField federalLandGainField = null;
	private IFIntegerField federalOtherField = null;
	private IFIntegerField federalDeductibleField = null;
	private IFIntegerField federalTotalField = null;
	private IFLine line1 = null;
	private IFLine line2 = null;
	private SEHeader header = null;
	/**
	 * The listener is null until afterModelSet or addDataChangedListener runs; once set, isChanged
	 * takes its answer from it.
	 */
	private SEDataChangedListener listener;
	/**
	 * This is the default constructor
	 */
	public AngabenLiquidation() {
		super();
		// The full component tree is built here, so afterModelSet can use fields such as
		// totalGainLabel directly without a null check.
		initialize();
	}

	/**

	 * This method initializes deductibleExpenseField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDeductibleExpenseField() {
		if (deductibleExpenseField == null) {
			deductibleExpenseField = new IFIntegerField();
			deductibleExpenseField.setName("AbzueglichAufwand");
			deductibleExpenseField.setColumns(8);
			deductibleExpenseField.setModelId("F103.._AbzueglichDirekterAufwand");
			deductibleExpenseField.setUpdateMode(3);
			deductibleExpenseField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return deductibleExpenseField;
	}

	/**
	 * This method initializes otherAssetsField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOtherAssetsField() {
		if (otherAssetsField == null) {
			otherAssetsField = new IFIntegerField();
			otherAssetsField.setName("Betrieb1_02");
			otherAssetsField.setColumns(8);
			otherAssetsField.setModelId("F103.._UebrigeAktivenPassiven");
			otherAssetsField.setUpdateMode(3);
			// The value -2.147483648E9 equals Integer.MIN_VALUE as a double, so this field accepts
			// negative amounts down to the int range; the land gain and federal land and other
			// fields share this bound, while the deductible and total fields set none.
			otherAssetsField.setMinimum(-2.147483648E9);
			otherAssetsField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return otherAssetsField;
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// The grid has column 0 for captions, column 1 for the left signs, column 2 for canton
			// fields, column 3 for the right signs and column 4 for federal fields. Row 1 holds
			// the header, row 2 the column headings, rows 4 to 6 the amounts, row 7 the separator
			// lines and row 8 the totals; nothing is placed in row 3.
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 4;
			// The separator lines get 6 pixels of space above and below, which sets them apart
			// from the row 6 amounts and the row 8 totals.
			gridBagConstraints20.insets = new Insets(6, 0, 6, 0);
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.gridy = 7;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new Insets(6, 4, 6, 4);
			gridBagConstraints10.gridy = 7;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridy = 8;
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.NONE;
			gridBagConstraints19.gridy = 6;
			gridBagConstraints19.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints19.gridx = 4;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridy = 5;
			// The bottom inset of 8 on row 5 is repeated for the canton field, both "+" labels and
			// this federal field, so the gap between rows 5 and 6 is the same in every column.
			gridBagConstraints18.insets = new Insets(0, 0, 8, 0);
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.gridx = 4;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridy = 4;
			gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints16.gridx = 4;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints114 = new GridBagConstraints();
			gridBagConstraints114.gridx = 3;
			gridBagConstraints114.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints114.gridy = 6;
			// The sign labels are created here, not lazily, and only the "+" and "-" rows carry
			// them: row 5 adds and row 6 subtracts.
			rightMinusLabel = new JLabel();
			rightMinusLabel.setText("-");
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			gridBagConstraints111.gridx = 3;
			gridBagConstraints111.insets = new Insets(0, 0, 8, 2);
			gridBagConstraints111.gridy = 5;
			rightPlusLabel = new JLabel();
			rightPlusLabel.setText("+");
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 4;
			gridBagConstraints17.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints17.gridy = 2;
			federalLabel = new JLabel();
			federalLabel.setText("Bund");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.insets = new Insets(0, 0, 8, 2);
			gridBagConstraints11.gridy = 5;
			GridBagConstraints gridBagConstraints111111 = new GridBagConstraints();
			gridBagConstraints111111.gridx = 1;
			gridBagConstraints111111.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints111111.gridy = 6;
			leftPlusLabel = new JLabel();
			leftPlusLabel.setText("+");
			leftMinusLabel = new JLabel();
			leftMinusLabel.setText("-");
			GridBagConstraints gridBagConstraints1111 = new GridBagConstraints();
			gridBagConstraints1111.gridx = 2;
			gridBagConstraints1111.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints1111.gridy = 2;
			cantonLabel = new JLabel();
			cantonLabel.setText("Kanton");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints1.gridy = 2;
			liquidationGainLabel = new JLabel();
			// The caption shares row 2 with the "Kanton" and "Bund" headings, so it lines up with
			// the column titles.
			liquidationGainLabel
					.setText("Im Geschäftsergebnis enthaltener Liquidationsgewinn:");
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			// The header spans all five columns, so its width follows the whole grid.
			gridBagConstraints.gridwidth = 5;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			// The land gain caption spans columns 0 and 1 because row 4 has no sign label. The
			// other assets caption in row 5 stays in column 0 only, because "+" takes column 1
			// there.
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 5;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 6;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 8;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 5;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 4, 8, 4);
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 6;
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 8;
			gridBagConstraints14.anchor = GridBagConstraints.EAST;
			gridBagConstraints14.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			// GridBagLayout places each component by its constraints, so the order of these add
			// calls changes only the painting order, not the positions.
			contentPanel.add(getLandGainField(), gridBagConstraints9);
			contentPanel.add(getOtherAssetsField(), gridBagConstraints12);
			contentPanel.add(getDeductibleExpenseField(), gridBagConstraints13);
			contentPanel.add(getHeader(), gridBagConstraints);
			contentPanel.add(getLandGainLabel(), gridBagConstraints4);
			contentPanel.add(getOtherAssetsLabel(), gridBagConstraints6);
			contentPanel.add(getDirectExpenseLabel(), gridBagConstraints7);
			contentPanel.add(getTotalGainLabel(), gridBagConstraints8);
			contentPanel.add(getTotalField(), gridBagConstraints14);
			// These labels are added by field reference because they have no getters; this is why
			// getContentPanel must run before afterModelSet uses liquidationGainLabel.
			contentPanel.add(liquidationGainLabel, gridBagConstraints1);
			contentPanel.add(cantonLabel, gridBagConstraints1111);
			contentPanel.add(leftPlusLabel, gridBagConstraints11);
			contentPanel.add(leftMinusLabel, gridBagConstraints111111);
			contentPanel.add(federalLabel, gridBagConstraints17);
			contentPanel.add(rightPlusLabel, gridBagConstraints111);
			contentPanel.add(rightMinusLabel, gridBagConstraints114);
			contentPanel.add(getFederalLandGainField(), gridBagConstraints16);
			contentPanel.add(getFederalOtherField(), gridBagConstraints18);
			contentPanel.add(getFederalDeductibleField(),
					gridBagConstraints19);
			contentPanel.add(getFederalTotalField(), gridBagConstraints2);
			contentPanel.add(getLine2(),
					gridBagConstraints20);
			contentPanel.add(getLine1(),
					gridBagConstraints10);
		}
		return contentPanel;
	}

	/**
	 * This method initializes directExpenseLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getDirectExpenseLabel() {
		if (directExpenseLabel == null) {
			directExpenseLabel = new JLabel();
			directExpenseLabel.setName("JLabel10");
			directExpenseLabel.setText("Abzüglich direkter Aufwand");
		}
		return directExpenseLabel;
	}

	/**
	 * This method initializes totalGainLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalGainLabel() {
		if (totalGainLabel == null) {
			totalGainLabel = new JLabel();
			totalGainLabel.setName("totalGewinn");
			totalGainLabel.setText("Total Liquidationsgewinn");
		}
		return totalGainLabel;
	}

	/**
	 * This method initializes landGainLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getLandGainLabel() {
		if (landGainLabel == null) {
			landGainLabel = new JLabel();
			landGainLabel.setName("JLabel2");
			landGainLabel.setText("● auf Liegenschaften");
		}
		return landGainLabel;
	}

	/**
	 * This method initializes otherAssetsLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getOtherAssetsLabel() {
		if (otherAssetsLabel == null) {
			otherAssetsLabel = new JLabel();
			otherAssetsLabel.setName("JLabel4");
			otherAssetsLabel.setText("● übrige Aktiven/Passiven");
		}
		return otherAssetsLabel;
	}

	/**
	 * This method initializes landGainField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getLandGainField() {
		if (landGainField == null) {
			landGainField = new IFIntegerField();
			landGainField.setName("Lieg02");
			landGainField.setColumns(8);
			landGainField.setModelId("F103.._LiquidationsgewinnLiegenschaften");
			landGainField.setUpdateMode(3);
			landGainField.setMinimum(-2.147483648E9);
			landGainField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return landGainField;
	}

	/**
	 * This method initializes totalField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total02");
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
			totalField.setModelId("F103.._TotalLiquiditaetsgewinn");
			totalField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return totalField;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The help, form and note identifiers tie this dialog into FormDialog's help and notes
		// handling. The form id F101 is the same one whose "Bezeichnung" value afterModelSet
		// reads.
		setHelpId("allgemeine_erlaeuterungen_liquidationsgewinn");
		this.setName("AngabenLiquidation");
		setDialogTitle("Liquidationsgewinn");
		// Calling getContentPanel here builds every field and label, and the built panel fills the
		// dialog's centre area.
		this.add(getContentPanel(), BorderLayout.CENTER);
		setFormId("F101");
		setNoteId("NotizLiquidationsgewinn");
		setNoteCategory("Hauptnotizen");
	}

	/**
	 * This method initializes federalLandGainField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFederalLandGainField() {
		if (federalLandGainField == null) {
			federalLandGainField = new IFIntegerField();
			federalLandGainField.setName("Lieg02");
			federalLandGainField
					.setModelId("F103.._LiquidationsgewinnLiegenschaftenBund");
			federalLandGainField.setMinimum(-2.147483648E9);
			federalLandGainField.setUpdateMode(3);
			federalLandGainField.setColumns(8);
			federalLandGainField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return federalLandGainField;
	}

	/**
	 * This method initializes federalOtherField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFederalOtherField() {
		if (federalOtherField == null) {
			federalOtherField = new IFIntegerField();
			federalOtherField.setName("Betrieb1_02");
			federalOtherField
					.setModelId("F103.._UebrigeAktivenPassivenBund");
			federalOtherField.setMinimum(-2.147483648E9);
			federalOtherField.setUpdateMode(3);
			federalOtherField.setColumns(8);
			federalOtherField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return federalOtherField;
	}

	/**
	 * This method initializes federalDeductibleField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFederalDeductibleField() {
		if (federalDeductibleField == null) {
			federalDeductibleField = new IFIntegerField();
			federalDeductibleField.setName("AbzueglichAufwand");
			federalDeductibleField
					.setModelId("F103.._AbzueglichDirekterAufwandBund");
			federalDeductibleField.setUpdateMode(3);
			federalDeductibleField.setColumns(8);
			federalDeductibleField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return federalDeductibleField;
	}

	/**
	 * This method initializes federalTotalField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFederalTotalField() {
		if (federalTotalField == null) {
			federalTotalField = new IFIntegerField();
			federalTotalField.setName("Total02");
			federalTotalField.setColumns(8);
			federalTotalField
					.setModelId("F103.._TotalLiquiditaetsgewinnBund");
			federalTotalField.setUpdateMode(3);
			federalTotalField.setBorder(new LineBorder(DialogUtilities
					.getAccentColorAlt()));
		}
		return federalTotalField;
	}

	/**
	 * This method initializes line1
	 *
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getLine1() {
		if (line1 == null) {
			line1 = new IFLine();
		}
		return line1;
	}

	/**
	 * This method initializes line2
	 *
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getLine2() {
		if (line2 == null) {
			line2 = new IFLine();
		}
		return line2;
	}

	@Override
	protected void afterModelSet() {
		// The model value is cast to String, so a non-String value would throw ClassCastException.
		// A null value is passed on to the header unchanged and replaces the default subtitle
		// "Geschäft".
		String subtitle = (String) this.getModel().getValue("F101.._Bezeichnung");		
		getHeader().setSubtitle(subtitle);
		// The bold label font is applied to the total and caption labels only when a model is set,
		// not at construction.
		totalGainLabel.setFont(AppFonts.getLabelFont());
		liquidationGainLabel.setFont(AppFonts.getLabelFont());
		
		// The federal column is hidden
		federalLabel.setVisible(false);
		rightPlusLabel.setVisible(false);
		rightMinusLabel.setVisible(false);
		// The second separator sits over the federal total and is hidden with its column.
		// GridBagLayout gives no space to invisible components, so columns 3 and 4 collapse and
		// only the captions, left signs and canton fields remain visible.
		getLine2().setVisible(false);
		getFederalLandGainField().setVisible(false);
		getFederalOtherField().setVisible(false);
		getFederalDeductibleField().setVisible(false);
		getFederalTotalField().setVisible(false);
		
		// The null guard keeps repeated afterModelSet calls from registering a second listener.
		if(listener == null) {
			listener = new SEDataChangedListener();
			addDataChangedListener(listener);
		}
		
	}

	/**
	 * This method initializes header	
	 * 	
	 * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader	
	 */
	private SEHeader getHeader() {
		if (header == null) {
			header = new SEHeader();
			// The HTML title shows the heading at font size 4 and the "(informativ)" suffix at
			// size 2.
			header.setTitle("<html><font size=4>Liquidationsgewinn <font size=2>(informativ)</html>");
			header.setTitleColor(DialogUtilities.getAccentColor());
			header.setSubtitle("Geschäft");
		}
		return header;
	}

	/**
	 * The argument must be an SEDataChangedListener, or the cast throws ClassCastException after
	 * addListeners has already run. Each call replaces the stored listener that isChanged reads.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addListeners(this, listener);
		this.listener = (SEDataChangedListener) listener;		
	}
	
	@Override
	public boolean isChanged() {
		// Before any listener is stored, the superclass decides whether the dialog has changed.
		if (listener != null) {
			return listener.isChanged();
		}
		return super.isChanged();
	}
}
