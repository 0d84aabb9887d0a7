/*
 * Builds the form dialog page for benefits in kind taken from one's own business and binds each
 * entry field to a data-model key. The constructor builds the whole page eagerly through lazily
 * created getters. The page has a header, a bold heading, two description rows, each with an
 * amount field in the right column, a separator line, and a total row. afterModelSet can only run
 * after that build, because it reads the model's designation into the header and styles the total
 * label. Change tracking passes to an SEDataChangedListener once one is registered through
 * addDataChangedListener, and isModified asks it instead of the base dialog.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.common.InputTableListener;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements ObservedDataContainer, so SEDataChangedListener.addChangeListeners can attach change
 * listeners to the dialog's components.
 */
public class Naturalbezuege extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = 7582432151104379940L;
	private SEHeader header;
	private JLabel ownBusinessLabel;
	private JPanel adultsChildrenPanel;
	private JLabel familyLabel;
	/**
	 * Count fields for adults, children and employees; each one sits inline inside a sentence-like
	 * description panel.
	 */
	private IFIntegerField adultsField;
	private JLabel adultsLabel;
	private JLabel childrenLabel;
	private IFIntegerField childrenField;
	private JPanel employeesPanel;
	private IFIntegerField employeesField;
	private JLabel personsLabel;
	private JLabel employeesLabel;
	/**
	 * Amount fields for the family row and the employee row; getPagePanel places both in grid
	 * column 2.
	 */
	private IFIntegerField familyField;
	private IFIntegerField businessField;
	private JPanel pagePanel;
	private JLabel totalLabel;
	/**
	 * Total field, shown in column 2 of the last row under the separator line.
	 */
	private IFIntegerField naturalBezuegeField;

	/**
	 * Separator drawn in column 2 just above the total, like a sum line under the two amounts.
	 */
	private IFLine line = null;
	
	/**
	 * Stays null until addDataChangedListener runs; while null, isModified uses the base dialog's
	 * own state.
	 */
	private SEDataChangedListener dataListener;
	/**
	 * Building the layout here guarantees that totalLabel and the header exist before
	 * afterModelSet is called.
	 */
	public Naturalbezuege() {
		super();
		buildLayout();
	}

	private void buildLayout() {
		setDialogTitle("Erfolgsrechnung ohne Buchhaltung / Naturalbezüge");
		add(getPagePanel(), BorderLayout.CENTER);
		// The form id is F101, while the entry fields use F104.. model keys; the header's
		// designation is also read from an F101.. key.
		setFormId("F101");
		setNoteKey("NotizNaturalbezuege");
		setNoteCategory("Hauptnotizen");
	}

	/**
	 * Built once and cached. The rows are 0 header, 1 heading, 2 family description with amount, 3
	 * employee description with amount, 4 separator and 5 total; column 0 holds text and column 2
	 * holds values.
	 */
	private JPanel getPagePanel() {
		if (pagePanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(6, 0, 6, 0);
			gridBagConstraints11.gridy = 4;
			// The header spans columns 0 to 2 in row 0, so it stretches across the whole page
			// width.
			GridBagConstraints gridBagConstraints11a = new GridBagConstraints();
			gridBagConstraints11a.gridx = 0;
			gridBagConstraints11a.gridwidth = 3;
			gridBagConstraints11a.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11a.gridy = 0;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints16.gridy = 11;
			gridBagConstraints16.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints16.gridx = 2;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.insets = new Insets(0, 8, 2, 12);
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridy = 11;
			pagePanel = new JPanel();
			pagePanel.setName("Page");
			pagePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(4, 0, 4, 12);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			// weightx 1.0 on the column-0 rows gives that column all extra width, so the value
			// column keeps only its preferred size.
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.insets = new Insets(4, 0, 2, 12);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints15a = new GridBagConstraints();
			gridBagConstraints15a.gridx = 2;
			gridBagConstraints15a.gridy = 2;
			gridBagConstraints15a.insets = new Insets(4, 0, 2, 0);
			GridBagConstraints gridBagConstraints16a = new GridBagConstraints();
			gridBagConstraints16a.gridx = 2;
			gridBagConstraints16a.gridy = 3;
			gridBagConstraints16a.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.gridy = 5;
			gridBagConstraints17.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints11c = new GridBagConstraints();
			gridBagConstraints11c.gridx = 0;
			gridBagConstraints11c.anchor = GridBagConstraints.WEST;
			gridBagConstraints11c.gridy = 5;
			// Amount fields go in rows 2 and 3 of column 2, beside the description panels added
			// below; GridBagLayout positions by gridx and gridy, not by the order of the add
			// calls.
			pagePanel.add(getFamilyField(), gridBagConstraints15a);
			pagePanel.add(getBusinessField(), gridBagConstraints16a);
			
			// Unlike the other components, this label has no lazy getter, so it exists only after
			// getPagePanel has run.
			totalLabel = new JLabel("Total Naturalbezüge aus dem Geschäft");
			
			pagePanel.add(getOwnBusinessLabel(), gridBagConstraints12);
			pagePanel.add(getAdultsChildrenPanel(), gridBagConstraints13);
			pagePanel.add(getEmployeesPanel(), gridBagConstraints15);
			pagePanel.add(totalLabel, gridBagConstraints11c);
			pagePanel.add(getNaturalBezuegeField(), gridBagConstraints17);
			pagePanel.add(getHeader(), gridBagConstraints11a);
			pagePanel.add(getLine(), gridBagConstraints11);
		}
		return pagePanel;
	}


	
	
	private IFIntegerField getNaturalBezuegeField() {
		if(naturalBezuegeField == null) {
			naturalBezuegeField = new IFIntegerField();
			naturalBezuegeField.setUpdateMode(3);
			naturalBezuegeField.setColumns(8);
			naturalBezuegeField.setModelId("F104.._NaturalBezuege");
		}
		return naturalBezuegeField;
	}

	/**
	 * Starts with the generic subtitle Geschäft, which afterModelSet replaces with the designation
	 * from the model.
	 */
	private SEHeader getHeader() {
		if (header == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridy = 1;
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Naturalbezüge");
		}
		return header;
	}

	@Override
	protected void afterModelSet() {
		// shows the business designation from the model in the header
		String type = (String) getDataModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(type);
		// Applying the highlight font here relies on totalLabel having been created when the
		// constructor built the page.
		totalLabel.setFont(AppFonts.getHighlightFont());
	}

	private JLabel getOwnBusinessLabel() {
		if (ownBusinessLabel == null) {
			ownBusinessLabel = new JLabel();
			ownBusinessLabel.setName("JLabel7");
			// HTML markup bolds only the first part of the heading and leaves the parenthesised
			// note in plain weight.
			ownBusinessLabel.setText("<html><b>Naturalbezüge aus dem eigenen Geschäft</b> (Waren und eigene Produkte)</html>");
		}
		return ownBusinessLabel;
	}

	/**
	 * Placed by gridx, the row reads label, adults field, Erwachsene, children field, Kinder),
	 * even though the add calls run in a different order. The two fields carry weightx 1.0, so
	 * they absorb any extra width.
	 */
	private JPanel getAdultsChildrenPanel() {
		if (adultsChildrenPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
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
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			adultsChildrenPanel = new JPanel();
			adultsChildrenPanel.setName("JPanel2");
			adultsChildrenPanel.setLayout(new GridBagLayout());
			adultsChildrenPanel.add(getFamilyLabel(), gridBagConstraints);
			adultsChildrenPanel.add(getAdultsField(), gridBagConstraints1);
			adultsChildrenPanel.add(getAdultsLabel(), gridBagConstraints2);
			adultsChildrenPanel.add(getChildrenLabel(), gridBagConstraints3);
			adultsChildrenPanel.add(getChildrenField(), gridBagConstraints4);
		}
		return adultsChildrenPanel;
	}

	private JLabel getFamilyLabel() {
		if (familyLabel == null) {
			familyLabel = new JLabel();
			familyLabel.setName("JLabel9");
			// The opening parenthesis is closed by the Kinder) label at the end of the same row.
			familyLabel.setText("• für den Steuerpflichtigen und seine Familie (");
		}
		return familyLabel;
	}

	private IFIntegerField getAdultsField() {
		if (adultsField == null) {
			adultsField = new IFIntegerField();
			adultsField.setName("AnzErw");
			adultsField.setColumns(4);
			adultsField.setModelId("F104.._ANZERWACHSEN");
			adultsField.setUpdateMode(3);
		}
		return adultsField;
	}

	private JLabel getAdultsLabel() {
		if (adultsLabel == null) {
			adultsLabel = new JLabel();
			adultsLabel.setName("JLabel10");
			adultsLabel.setText("Erwachsene, ");
		}
		return adultsLabel;
	}

	private JLabel getChildrenLabel() {
		if (childrenLabel == null) {
			childrenLabel = new JLabel();
			childrenLabel.setName("JLabel11");
			childrenLabel.setText("Kinder)");
		}
		return childrenLabel;
	}

	private IFIntegerField getChildrenField() {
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
	 * One line reads label, count field, Personen), in the same pattern as the family row but with
	 * a single count.
	 */
	private JPanel getEmployeesPanel() {
		if (employeesPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			employeesPanel = new JPanel();
			employeesPanel.setName("JPanel3");
			employeesPanel.setLayout(new GridBagLayout());
			employeesPanel.add(getEmployeesLabel(), gridBagConstraints12);
			employeesPanel.add(getEmployeesField(), gridBagConstraints11);
			employeesPanel.add(getPersonsLabel(), gridBagConstraints21);
		}
		return employeesPanel;
	}

	private JLabel getEmployeesLabel() {
		if (employeesLabel == null) {
			employeesLabel = new JLabel();
			employeesLabel.setName("JLabel15");
			employeesLabel.setText("• für Angestellte (");
		}
		return employeesLabel;
	}

	private JLabel getPersonsLabel() {
		if (personsLabel == null) {
			personsLabel = new JLabel();
			personsLabel.setName("JLabel16");
			personsLabel.setText("Personen)");
		}
		return personsLabel;
	}

	private IFIntegerField getEmployeesField() {
		if (employeesField == null) {
			employeesField = new IFIntegerField();
			employeesField.setName("AnzPersonen");
			employeesField.setColumns(4);
			employeesField.setModelId("F104.._ANZPERS");
			employeesField.setUpdateMode(3);
		}
		return employeesField;
	}

	private IFIntegerField getFamilyField() {
		if (familyField == null) {
			familyField = new IFIntegerField();
			familyField.setName("SteuerPflicht02");
			familyField.setColumns(8);
			familyField.setModelId("F104.._NATBEZUGFAM02");
			familyField.setUpdateMode(3);
		}
		return familyField;
	}

	private IFIntegerField getBusinessField() {
		if (businessField == null) {
			businessField = new IFIntegerField();
			businessField.setName("Geschaeft02");
			businessField.setColumns(8);
			businessField.setModelId("F104.._NATBEZUGANG02");
			businessField.setUpdateMode(3);
		}
		return businessField;
	}

	private IFLine getLine() {
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}

	/**
	 * Registers change listeners on this container first, then keeps the listener for isModified.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addChangeListeners(this, listener);
		// The cast requires the listener to be an SEDataChangedListener; any other
		// DataChangedListener fails here with ClassCastException, after its listeners were already
		// attached.
		dataListener = (SEDataChangedListener) listener;
	}

	@Override
	public boolean isModified() {
		if (dataListener != null) {
			return dataListener.isChanged();
		}
		return super.isModified();
	}

}
