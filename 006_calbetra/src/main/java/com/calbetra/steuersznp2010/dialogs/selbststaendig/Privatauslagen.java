/*
 * Builds a form dialog for private expenses charged to the business's income statement. It has
 * amount fields for income and wealth taxes, value-adding investments, property interest and
 * upkeep, and other non-business expenses, plus a total, and every input is bound to a model id
 * under the F101 prefix. The constructor runs initialize, which builds the whole grid through lazy
 * getters that each create their component once and hand back the same instance afterwards.
 * loadHeaderText later swaps the header subtitle for a model value. Change tracking goes to the
 * listener attached through addDataChangedListener when one exists, and otherwise falls back to
 * the base dialog's own flag.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements ObservedDataContainer so a caller can attach a change listener, which hasChanges then
 * consults in place of the inherited change flag.
 */
public class Privatauslagen extends FormDialog implements
		ObservedDataContainer {

	private static final long serialVersionUID = 3170242287702596098L;

	/**
	 * Stays null until getContentPanel first runs, and that happens inside the constructor, so
	 * every later call returns the panel already built.
	 */
	private JPanel contentPanel = null;

	private JLabel incomeTaxLabel = null;

	private JLabel investmentLabel = null;

	private JLabel investmentContinuationLabel = null;

	private JLabel interestLabel = null;

	private JLabel otherExpensesLabel = null;

	private JLabel otherExpensesContinuationLabel = null;

	private IFIntegerField incomeTaxField = null;

	private IFTextField acquisitionDescriptionField = null;

	private IFIntegerField acquisitionField = null;

	private IFIntegerField interestField = null;

	private IFTextField otherDescriptionField = null;

	private IFIntegerField otherExpenseField = null;

	private SEHeader header = null;

	/**
	 * Unlike the other components, this label has no lazy getter and is only created inside
	 * getContentPanel, so loadHeaderText depends on the panel having been built first.
	 */
	private JLabel totalLabel = null;

	private IFIntegerField totalField = null;

	private IFLine separatorLine = null;

	private IFInfoButton householdInfoButton = null;

	private IFInfoButton offsettingInfoButton = null;
	
	/**
	 * Null until addDataChangedListener is called; each call replaces it, so hasChanges only sees
	 * the most recent listener.
	 */
	private SEDataChangedListener changeListener;

	public Privatauslagen() {
		super();
		// Builds the full component tree during construction, which gives totalLabel and the
		// header a value before any hook such as loadHeaderText can touch them.
		initialize();
	}

	private void initialize() {
		setDialogTitle("Der Erfolgsrechnung belastete Privatauslagen");

		// In BorderLayout's NORTH slot the panel keeps its preferred height, so the form sits at
		// the top and does not stretch vertically when the dialog grows.
		add(getContentPanel(), BorderLayout.NORTH);

		// The form id matches the F101 prefix of every model id bound below, and the note settings
		// give the dialog its note name and category.
		setFormId("F101");
		setNoteName("NotizPrivatauslagen");
		setNoteCategory("Hauptnotizen");
	}
	
	/**
	 * Rows used: 0 header; 13 taxes; 14 interest; 15 to 16 investments with their description; 18
	 * to 19 other expenses with their description; 20 separator; 21 total. Labels sit in columns 0
	 * to 3, info buttons in column 4 and amounts in column 5. GridBagLayout gives no height to
	 * rows that hold no component, so the gaps in the numbering add no space.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 4;
			gridBagConstraints16.gridy = 15;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 4;
			gridBagConstraints15.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints15.gridy = 18;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 5;
			// Fills horizontally in the amount column so the separator spans the width of the
			// amount fields directly above the total.
			gridBagConstraints14.insets = new Insets(4, 0, 4, 2);
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.anchor = GridBagConstraints.EAST;
			gridBagConstraints14.gridy = 20;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridy = 21;
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints13.gridx = 5;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridwidth = 3;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridy = 21;
			totalLabel = new JLabel();
			totalLabel.setText("Total Privatauslagen");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridwidth = 6;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridy = 18;
			gridBagConstraints10.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.gridx = 5;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridy = 19;
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.insets = new Insets(0, 0, 8, 2);
			gridBagConstraints9.gridwidth = 3;
			gridBagConstraints9.gridx = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.gridy = 14;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 2);
			// NORTHEAST rather than EAST because the interest label wraps onto two HTML lines,
			// making the row taller; this keeps the field level with the first line.
			gridBagConstraints8.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints8.gridx = 5;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.gridy = 15;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.gridx = 5;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridy = 16;
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.gridx = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 13;
			// The 8-pixel top inset on row 13, matched by the label's constraint, opens a gap
			// between the header and the first entry.
			gridBagConstraints5.insets = new Insets(8, 0, 2, 2);
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 5;
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 13;
			gridBagConstraints.gridwidth = 4;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			// Both the label and the field in row 13 use the same top inset, so the two stay
			// vertically aligned.
			gridBagConstraints.insets = new Insets(8, 0, 2, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 15;
			gridBagConstraints1.gridwidth = 4;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			// This is the only constraint with a nonzero weightx, so any extra width goes to
			// columns 0 to 3 while the info button and amount columns stay at their preferred
			// width.
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 16;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridwidth = 2;
			// The left inset of 8 indents the second half of the split investment label under the
			// first half's text, past the bullet; gridBagConstraints17 does the same for the
			// other-expenses label.
			gridBagConstraints2.insets = new Insets(0, 8, 2, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 14;
			gridBagConstraints3.gridwidth = 4;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 18;
			gridBagConstraints4.gridwidth = 4;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 19;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			// The bottom inset of 8 on row 19, matched by the other-description field, leaves
			// space above the separator and the total.
			gridBagConstraints17.insets = new Insets(0, 8, 8, 4);
			// The order of the add calls does not affect placement, since each component's cell
			// comes from its own constraints object.
			contentPanel.add(getIncomeTaxLabel(), gridBagConstraints);
			contentPanel.add(getInvestmentLabel(), gridBagConstraints1);
			contentPanel.add(getInvestmentContinuationLabel(),
					gridBagConstraints2);
			contentPanel.add(getInterestLabel(), gridBagConstraints3);
			contentPanel.add(getOtherExpensesLabel(), gridBagConstraints4);
			contentPanel.add(getOtherExpensesContinuationLabel(),
					gridBagConstraints17);
			contentPanel.add(getIncomeTaxField(), gridBagConstraints5);
			contentPanel.add(getAcquisitionDescriptionField(),
					gridBagConstraints6);
			contentPanel.add(getAcquisitionField(), gridBagConstraints7);
			contentPanel.add(getInterestField(), gridBagConstraints8);
			contentPanel.add(getOtherDescriptionField(), gridBagConstraints9);
			contentPanel.add(getOtherExpenseField(), gridBagConstraints10);
			contentPanel.add(getHeader(), gridBagConstraints11);
			contentPanel.add(totalLabel, gridBagConstraints12);
			contentPanel.add(getTotalField(), gridBagConstraints13);
			contentPanel.add(getSeparatorLine(), gridBagConstraints14);
			contentPanel.add(getHouseholdInfoButton(), gridBagConstraints15);
			contentPanel.add(getOffsettingInfoButton(), gridBagConstraints16);
		}
		return contentPanel;
	}

	/**
	 * This method initializes incomeTaxLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getIncomeTaxLabel() {
		if (incomeTaxLabel == null) {
			incomeTaxLabel = new JLabel();
			// Each getter gives its component a fixed name along with its text or binding; the
			// names are left as they stand.
			incomeTaxLabel.setName("JLabel12");
			incomeTaxLabel.setText("• Einkommens- und Vermögenssteuern");
		}
		return incomeTaxLabel;
	}

	/**
	 * This method initializes investmentLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getInvestmentLabel() {
		if (investmentLabel == null) {
			investmentLabel = new JLabel();
			investmentLabel.setName("JLabel13");
			// The trailing hyphen continues in investmentContinuationLabel, which is placed on row
			// 16 below this label.
			investmentLabel.setText("• Wertvermehrende Investitionen, die als Aufwand der Erfolgs-");
		}
		return investmentLabel;
	}

	/**
	 * This method initializes investmentContinuationLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getInvestmentContinuationLabel() {
		if (investmentContinuationLabel == null) {
			investmentContinuationLabel = new JLabel();
			investmentContinuationLabel.setName("JLabel14");
			investmentContinuationLabel.setText("rechnung belastet wurden:");
		}
		return investmentContinuationLabel;
	}

	/**
	 * This method initializes interestLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getInterestLabel() {
		if (interestLabel == null) {
			interestLabel = new JLabel();
			interestLabel.setName("JLabel15");
			// Unlike the other labels, this one is not split across two labels. The HTML <br>
			// breaks the line, and the &nbsp; entities indent the second line past the bullet.
			interestLabel.setText("<html>• Schuldzinsen und Unterhaltskosten für<br>&nbsp;&nbsp;&nbsp;Liegenschaften des Privatvermögens</html>");
		}
		return interestLabel;
	}

	/**
	 * This method initializes otherExpensesLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOtherExpensesLabel() {
		if (otherExpensesLabel == null) {
			otherExpensesLabel = new JLabel();
			otherExpensesLabel.setName("JLabel16");
			// Continued by otherExpensesContinuationLabel on row 19, in the same way as the
			// investment label pair.
			otherExpensesLabel.setText("• Sonstige Aufwendungen, die nicht geschäftsmässig");
		}
		return otherExpensesLabel;
	}

	/**
	 * This method initializes otherExpensesContinuationLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOtherExpensesContinuationLabel() {
		if (otherExpensesContinuationLabel == null) {
			otherExpensesContinuationLabel = new JLabel();
			otherExpensesContinuationLabel.setName("JLabel17");
			otherExpensesContinuationLabel.setText("begründet sind:");
		}
		return otherExpensesContinuationLabel;
	}

	/**
	 * This method initializes incomeTaxField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getIncomeTaxField() {
		if (incomeTaxField == null) {
			// Each amount field is bound through setModelId to one F101 model entry; all use 8
			// columns, so column 5 keeps one consistent width.
			incomeTaxField = new IFIntegerField();
			incomeTaxField.setName("Einkommen02");
			incomeTaxField.setModelId("F101.._EINKOMSTEUERN02");
			incomeTaxField.setUpdateMode(3);
			incomeTaxField.setColumns(8);
		}
		return incomeTaxField;
	}

	/**
	 * This method initializes acquisitionDescriptionField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getAcquisitionDescriptionField() {
		if (acquisitionDescriptionField == null) {
			// This description field spans columns 2 and 3 next to the indented continuation
			// label, sharing row 16 with it.
			acquisitionDescriptionField = new IFTextField();
			acquisitionDescriptionField.setName("BezAnschaffung");
			acquisitionDescriptionField.setModelId("F101.._BEZAUFWEND");
			acquisitionDescriptionField.setUpdateMode(3);
			acquisitionDescriptionField.setColumns(16);
		}
		return acquisitionDescriptionField;
	}

	/**
	 * This method initializes acquisitionField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAcquisitionField() {
		if (acquisitionField == null) {
			acquisitionField = new IFIntegerField();
			acquisitionField.setName("Anschaffung02");
			acquisitionField.setModelId("F101.._AUFWEND02");
			acquisitionField.setUpdateMode(3);
			acquisitionField.setColumns(8);
		}
		return acquisitionField;
	}

	/**
	 * This method initializes interestField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getInterestField() {
		if (interestField == null) {
			interestField = new IFIntegerField();
			interestField.setName("Zinsen02");
			interestField.setModelId("F101.._LIEGENSKOST02");
			interestField.setUpdateMode(3);
			interestField.setColumns(8);
		}
		return interestField;
	}

	/**
	 * This method initializes otherDescriptionField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getOtherDescriptionField() {
		if (otherDescriptionField == null) {
			// At 22 columns this is wider than the investment description, because its row-19 cell
			// spans three columns, from 1 to 3.
			otherDescriptionField = new IFTextField();
			otherDescriptionField.setName("BezSonstAufwendung");
			otherDescriptionField.setModelId("F101.._BEZSONSTAUFWEND");
			otherDescriptionField.setUpdateMode(3);
			otherDescriptionField.setColumns(22);
		}
		return otherDescriptionField;
	}

	/**
	 * This method initializes otherExpenseField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOtherExpenseField() {
		if (otherExpenseField == null) {
			otherExpenseField = new IFIntegerField();
			otherExpenseField.setName("SonstAufwendung02");
			otherExpenseField.setModelId("F101.._SONSTAUFWEND02");
			otherExpenseField.setUpdateMode(3);
			otherExpenseField.setColumns(8);
		}
		return otherExpenseField;
	}

	/**
	 * This method initializes header	
	 * 	
	 * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader	
	 */
	private SEHeader getHeader() {
		if (header == null) {
			// The subtitle set here is only an initial value, since loadHeaderText replaces it
			// with the model's description.
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Privatauslagen");
		}
		return header;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			// Holds the total of the private expenses, read from its own model entry; nothing in
			// this class adds the other fields together.
			totalField = new IFIntegerField();
			totalField.setName("SonstAufwendung02");
			totalField.setModelId("F101.._Privatauslagen");
			totalField.setUpdateMode(3);
			totalField.setColumns(8);
		}
		return totalField;
	}

	/**
	 * This method initializes separatorLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorLine() {
		if (separatorLine == null) {
			separatorLine = new IFLine();
		}
		return separatorLine;
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#loadHeaderText()
	 */
	protected void loadHeaderText() {
		// The cast requires the model value to be a String or null; any other type throws
		// ClassCastException before the header is touched.
		String title = (String) getModel().getValue(
				"F101.._Bezeichnung");
		getHeader().setSubtitle(title);
		// Uses the emphasis font from AppFonts so the total row stands out from the individual
		// expense labels.
		totalLabel.setFont(AppFonts.getEmphasisFont());
	}

	/**
	 * This method initializes householdInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getHouseholdInfoButton() {
		if (householdInfoButton == null) {
			householdInfoButton = new IFInfoButton();
			householdInfoButton.setName("FormsInfoButton3");
			// Sits in column 4 of row 18, beside the other-expenses label, and gives examples of
			// private expenses that belong in that line.
			householdInfoButton.setInfoText("Privatauslagen für den Haushalt, private Versicherungen (Lebens-, Kranken- und Unfallversicherungen, Feuerversicherung, Hausrat) usw.");
			householdInfoButton.setIconSize(0);
		}
		return householdInfoButton;
	}

	/**
	 * This method initializes offsettingInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getOffsettingInfoButton() {
		if (offsettingInfoButton == null) {
			offsettingInfoButton = new IFInfoButton();
			offsettingInfoButton.setName("FormsInfoButton3");
			// Placed in column 4 of row 15, next to the investments label, whose offsetting it
			// qualifies.
			offsettingInfoButton.setInfoText("Die Aufrechnung hat nur zu erfolgen, sofern diese wertvermehrenden Investitionen nach Handels- und Steuerrecht aktivierungspflichtig sind.");
			offsettingInfoButton.setIconSize(0);
		}
		return offsettingInfoButton;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.observer.ObservedDataContainer#addDataChangedListener(com.calbetra.steuersznp2010.observer.DataChangedListener)
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		// Registration runs before the cast, so a listener that is not an SEDataChangedListener is
		// still added by addListeners and only then makes the cast throw ClassCastException.
		SEDataChangedListener.addListeners(this, listener);
		changeListener = (SEDataChangedListener) listener;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#hasChanges()
	 */
	public boolean hasChanges() {
		// Once a listener is attached its own changed flag decides the result, and the inherited
		// isChanged is no longer consulted.
		if (changeListener != null) {
			return changeListener.isChanged();
		}
		else {
			return super.isChanged();
		}
	}

}
