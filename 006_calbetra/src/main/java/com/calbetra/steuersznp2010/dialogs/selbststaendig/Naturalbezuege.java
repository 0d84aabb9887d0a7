/*
 * Builds a form dialog for benefits in kind taken from one's own business. It collects counts of
 * adults, children and staff, two amount fields and a total, all bound to F104 model ids. Each row
 * of the main GridBagLayout pairs a descriptive label or sub-panel in column 0 with an amount
 * field in column 2, under a header and above a separator and the total. After a model is
 * attached, afterModelSet sets the header subtitle from the model's F101 description and
 * highlights the total label. Change tracking relies on a listener handed in through
 * addDataChangedListener; without one, isDataChanged uses the FormDialog state.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Unlike the wages dialog, this class never creates its own SEDataChangedListener, so its change
 * flag depends on a caller registering one.
 */
public class Naturalbezuege extends FormDialog  implements ObservedDataContainer{

	private static final long serialVersionUID = 7582432151104379940L;
	private SEHeader header;
	private JLabel titleLabel;
	private JPanel familyPanel;
	private JLabel familyLabel;
	private IFIntegerField adultsField;
	private JLabel adultsLabel;
	private JLabel childrenLabel;
	private IFIntegerField childrenField;
	private JPanel employeesPanel;
	private IFIntegerField employeesField;
	private JLabel personsLabel;
	private JLabel employeesLabel;
	private IFIntegerField taxableFamilyField;
	private IFIntegerField businessField;
	private JPanel mainPanel;
	private JLabel totalLabel;
	private IFIntegerField totalField;
	private IFLine separator = null;
	
	/**
	 * Stays null until a caller registers a listener; isDataChanged checks for that before using
	 * it.
	 */
	private SEDataChangedListener dataListener;

	/**
	 * This is the default constructor
	 */
	public Naturalbezuege() {
		super();
		// initialize builds the whole panel, including totalLabel, which has no lazy creator and
		// which afterModelSet uses directly.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setDialogTitle("Erfolgsrechnung ohne Buchhaltung / Naturalbezüge");
		// Building the main panel here also creates every sub-panel, field and label.
		this.add(createMainPanel(), "Center");

        this.setFormId("F101");
        this.setNoteId("NotizNaturalbezuege");
        this.setMainNoteId("Hauptnotizen");
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel createMainPanel() {
		// Built on the first call only; later calls return the same panel.
		if (mainPanel == null) {
			
			// Total label cell: row 5, column 0, left-aligned beside the total field in column 2.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 5;
			
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new Insets(0, 8, 2, 12);
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 11;
			
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = java.awt.GridBagConstraints.VERTICAL;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 11;

			// Separator cell: row 4, column 2, filled horizontally with 6-pixel gaps, so the line
			// runs only under the amount column, just above the total.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new java.awt.Insets(6,0,6,0);
			gridBagConstraints.gridy = 4;
			
			// Header cell: row 0, spanning all three columns and stretched horizontally.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 0;
			
			// weightx 1.0 on the column 0 sub-panels is the only horizontal weight in the main
			// grid, so column 0 takes all spare width and pushes the amount fields to the right
			// edge. NORTHWEST keeps each sub-panel at the top-left of its cell.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 12);
			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.insets = new Insets(4, 0, 2, 12);
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
			
			// The bold title line sits in row 1, between the header and the first entry row.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(4, 0, 4, 12);
			
			// Business amount cell: row 3, column 2, beside the employees sub-panel.
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
			
			// Family amount cell: row 2, column 2, with the same top inset of 4 as the family
			// sub-panel so the two stay level.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.insets = new Insets(4, 0, 2, 0);
			
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 5;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			mainPanel = new JPanel();
			mainPanel.setName("Page");
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(createTaxableFamilyField(), gridBagConstraints7);
			mainPanel.add(createBusinessField(), gridBagConstraints8);
			// totalLabel is built inline rather than through a create method. It must exist before
			// it is added below and before afterModelSet sets its font.
			totalLabel = new JLabel("Total Naturalbezüge aus dem Geschäft");
			mainPanel.add(createTitleLabel(), gridBagConstraints1);
			mainPanel.add(createFamilyPanel(), gridBagConstraints4);
			mainPanel.add(createEmployeesPanel(), gridBagConstraints5);
			mainPanel.add(totalLabel, gridBagConstraints11);
			mainPanel.add(createTotalField(), gridBagConstraints6);
			mainPanel.add(createHeader(), gridBagConstraints2);
			mainPanel.add(createSeparator(), gridBagConstraints);
		}
		return mainPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setUpdateMode(3);
			totalField.setColumns(8);
			totalField.setModelId("F104.._NaturalBezuege");
		}
		return totalField;
	}

	/**
	 * This method initializes header	
	 * 	
	 * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader	
	 */
	private SEHeader createHeader() {
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Naturalbezüge");
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(0, 0, 2, 0);
		}
		return header;
	}
	
	@Override
	protected void afterModelSet() {
		// Runs on every model load; the cast requires a String under F101.._Bezeichnung, otherwise
		// a ClassCastException is thrown.
		String title = (String)getModel().getValue("F101.._Bezeichnung");
		createHeader().setSubtitle(title);
		// This works because the constructor has already run createMainPanel; totalLabel has no
		// lazy creator to fall back on.
		totalLabel.setFont(AppFonts.getHighlightFont());
	}

	/**
	 * This method initializes titleLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel7");
			// Swing renders the HTML text, so only the first part of the title is bold.
			titleLabel.setText("<html><b>Naturalbezüge aus dem eigenen Geschäft</b> (Waren und eigene Produkte)</html>");
		}
		return titleLabel;
	}

	/**
	 * This method initializes familyPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel createFamilyPanel() {
		// One row that reads as a sentence: label, adults count, "Erwachsene, ", children count,
		// "Kinder)". The two count fields in cells 1 and 3 carry weightx 1.0, so they share any
		// spare width in this panel.
		if (familyPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 4, 0, 0);
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 0);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			// The field is assigned before the adds, so the createFamilyPanel() calls below find
			// it non-null and return this panel instead of recursing.
			familyPanel = new JPanel();
			familyPanel.setName("JPanel2");
			familyPanel.setLayout(new GridBagLayout());
			createFamilyPanel().add(createFamilyLabel(), gridBagConstraints);
			createFamilyPanel().add(createAdultsField(), gridBagConstraints1);
			createFamilyPanel().add(createAdultsLabel(), gridBagConstraints2);
			createFamilyPanel().add(createChildrenLabel(), gridBagConstraints3);
			createFamilyPanel().add(createChildrenField(), gridBagConstraints4);
		}
		return familyPanel;
	}

	/**
	 * This method initializes familyLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createFamilyLabel() {
		if (familyLabel == null) {
			familyLabel = new JLabel();
			familyLabel.setName("JLabel9");
			familyLabel.setText("• für den Steuerpflichtigen und seine Familie (");
		}
		return familyLabel;
	}

	/**
	 * This method initializes adultsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createAdultsField() {
		// The count fields are 4 columns wide, narrower than the 8-column amount fields in the
		// main grid.
		if (adultsField == null) {
			adultsField = new IFIntegerField();
			adultsField.setName("AnzErw");
			adultsField.setColumns(4);
			adultsField.setModelId("F104.._ANZERWACHSEN");
			adultsField.setUpdateMode(3);
		}
		return adultsField;
	}

	/**
	 * This method initializes adultsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createAdultsLabel() {
		if (adultsLabel == null) {
			adultsLabel = new JLabel();
			adultsLabel.setName("JLabel10");
			adultsLabel.setText("Erwachsene, ");
		}
		return adultsLabel;
	}

	/**
	 * This method initializes childrenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createChildrenLabel() {
		if (childrenLabel == null) {
			childrenLabel = new JLabel();
			childrenLabel.setName("JLabel11");
			childrenLabel.setText("Kinder)");
		}
		return childrenLabel;
	}

	/**
	 * This method initializes childrenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createChildrenField() {
		if (childrenField == null) {
			childrenField = new IFIntegerField();
			childrenField.setName("AnzKinder");
			childrenField.setColumns(4);
			childrenField.setModelId("F104.._ANZKINDER");
			childrenField.setUpdateMode(3);
		}
		return childrenField;
	}

	/**
	 * This method initializes employeesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel createEmployeesPanel() {
		// One row reading label, staff count, "Personen)". No cell has a weight, so the pieces
		// stay at their preferred sizes.
		if (employeesPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			// Assigned before the adds so the createEmployeesPanel() calls below return this panel
			// rather than recursing.
			employeesPanel = new JPanel();
			employeesPanel.setName("JPanel3");
			employeesPanel.setLayout(new GridBagLayout());
			createEmployeesPanel().add(createEmployeesLabel(), gridBagConstraints);
			createEmployeesPanel().add(createEmployeesField(), gridBagConstraints1);
			createEmployeesPanel().add(createPersonsLabel(), gridBagConstraints2);
		}
		return employeesPanel;
	}

	/**
	 * This method initializes employeesLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createEmployeesLabel() {
		if (employeesLabel == null) {
			employeesLabel = new JLabel();
			employeesLabel.setName("JLabel15");
			employeesLabel.setText("• für Angestellte (");
		}
		return employeesLabel;
	}

	/**
	 * This method initializes personsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createPersonsLabel() {
		if (personsLabel == null) {
			personsLabel = new JLabel();
			personsLabel.setName("JLabel16");
			personsLabel.setText("Personen)");
		}
		return personsLabel;
	}

	/**
	 * This method initializes employeesField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createEmployeesField() {
		if (employeesField == null) {
			employeesField = new IFIntegerField();
			employeesField.setName("AnzPersonen");
			employeesField.setColumns(4);
			employeesField.setModelId("F104.._ANZPERS");
			employeesField.setUpdateMode(3);
		}
		return employeesField;
	}

	/**
	 * This method initializes taxableFamilyField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createTaxableFamilyField() {
		// Amount for the family row, placed in row 2 beside the family sub-panel.
		if (taxableFamilyField == null) {
			taxableFamilyField = new IFIntegerField();
			taxableFamilyField.setName("SteuerPflicht02");
			taxableFamilyField.setColumns(8);
			taxableFamilyField.setModelId("F104.._NATBEZUGFAM02");
			taxableFamilyField.setUpdateMode(3);
		}
		return taxableFamilyField;
	}

	/**
	 * This method initializes businessField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createBusinessField() {
		// Amount for the staff row, placed in row 3 beside the employees sub-panel.
		if (businessField == null) {
			businessField = new IFIntegerField();
			businessField.setName("Geschaeft02");
			businessField.setColumns(8);
			businessField.setModelId("F104.._NATBEZUGANG02");
			businessField.setUpdateMode(3);
		}
		return businessField;
	}
	
	/**
	 * This method initializes separator	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine createSeparator() {
		if (separator == null) {
			separator = new IFLine();
		}
		return separator;
	}

	/**
	 * The listener must be an SEDataChangedListener. Any other type makes the cast throw
	 * ClassCastException, after addListeners has already been called with it.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addListeners(this, listener);
		this.dataListener = (SEDataChangedListener) listener;
		
	}

	/**
	 * Without a registered listener, which this class never creates itself, the FormDialog's own
	 * changed state is reported.
	 */
	public boolean isDataChanged() {
		if (dataListener != null)
			return dataListener.isChanged();
		else
			return super.isChanged();
	}
	
}
