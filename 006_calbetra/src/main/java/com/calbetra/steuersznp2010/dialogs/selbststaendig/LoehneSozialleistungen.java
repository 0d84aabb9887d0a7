/*
 * Builds a form dialog for a business's wages and social-insurance amounts: net wages to staff,
 * staff insurance, the owner's insurance, half of the owner's second-pillar payments, and a total.
 * The constructor lays out one GridBagLayout panel whose integer fields are tied to model ids
 * through setModelId. Once a model is attached, afterModelSet puts the model's F101 description
 * into the header, highlights the total label, wires the Vorsorge button to this dialog and
 * ensures a change listener exists. handleCommand opens an AbzugVorsorge dialog on the same model
 * and merges its change flag into this dialog's flag, which isDataChanged reports.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.abzuege.AbzugVorsorge;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements ObservedDataContainer so a parent can hand in a change listener, which this dialog
 * then also passes to the nested Vorsorge dialog.
 */
public class LoehneSozialleistungen extends FormDialog implements ObservedDataContainer{

	private static final long serialVersionUID = -343015140496076801L;
	private JPanel detailPanel;
	private IFIntegerField netSalaryField;
	private IFIntegerField ahvEmployeeField;
	private IFIntegerField ahvOwnerField;
	private IFIntegerField pensionPaymentField;
	private JLabel employeeNetLabel;
	private JLabel employeeInsuranceLabel;
	private JLabel ownerInsuranceLabel;
	private JLabel ownerPensionLabel;
	private SEHeader header;
	private JLabel totalLabel;
	private IFIntegerField totalField;
	private IFInfoButton infoButton = null;
	private IFDialogButton vorsorgeButton = null;
	private IFLine separator = null;
	
	/**
	 * Change tracker shared with the nested AbzugVorsorge dialog. It is set by
	 * addDataChangedListener, or by afterModelSet if it is still null. handleCommand and
	 * isDataChanged read it.
	 */
	private SEDataChangedListener dataListener;

	/**
	 * This is the default constructor
	 */
	public LoehneSozialleistungen() {
		super();
		// initialize runs inside the constructor, so every component exists before afterModelSet
		// or handleCommand uses it.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setDialogTitle("Erfolgsrechnung ohne Buchhaltung / Löhne und Sozialleistungen");
		// Creating the detail panel also builds every field, label and button through the lazy
		// create methods; the panel then fills the centre region.
		this.add(createDetailPanel(), "Center");

        // Ties the dialog to form F101 and its note ids; the field model ids set further down
        // carry a separate F104 prefix.
        this.setFormId("F101");
        this.setNoteId("NotizLoehneSozialleistungen");
        this.setMainNoteId("Hauptnotizen");
	}

	/**
	 * This method initializes detailPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */

	private JPanel createDetailPanel() {
		// Lazy build: the panel and its children are created on the first call only, and later
		// calls return the same panel.
		if (detailPanel == null) {
			
			// Header cell: row 0, spanning five columns and stretched horizontally above the entry
			// rows 1 to 4.
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.gridwidth = 5;
			gridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
			
			// Total field in row 6, column 4, the same column as the entry fields; the separator
			// in row 5 sits between them.
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 4;
			gridBagConstraints24.gridy = 6;
			gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;

			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 6;
			gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
			
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
	
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			// The two long insurance labels span columns 0 to 2, the columns that the info and
			// Vorsorge buttons occupy in row 4.
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 12);
			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.gridwidth = 3;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 12);
					
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			// A top inset of 8 on row 1 separates the first entry from the header; the matching
			// field constraint in column 4 gets the same top inset so label and field stay level.
			gridBagConstraints3.insets = new Insets(8, 0, 2, 12);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
					
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints21.gridx = 4;
			gridBagConstraints21.gridy = 4;
			
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints20.gridx = 4;
			gridBagConstraints20.gridy = 3;
						
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints19.gridx = 4;
			gridBagConstraints19.gridy = 2;
			
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.insets = new Insets(8, 0, 2, 0);
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.gridy = 1;
					
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.insets = new Insets(4, 0, 8, 4);
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 12;
					
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 10;
			
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 9;
					
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 8;
			
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 7;
					
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 6;
					
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 5;
					
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 4;
		
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 3;

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 2;
					
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 1;
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 4;

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 4;

			// Separator cell: row 5, column 4, filled horizontally with 6-pixel gaps, so the line
			// runs only under the amount column, between the last entry and the total.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 4;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new java.awt.Insets(6,0,6,0);
			gridBagConstraints.gridy = 5;
			detailPanel = new JPanel();
			detailPanel.setName("JPanel6");
			detailPanel.setLayout(new GridBagLayout());
			// Each entry field goes into column 4 of rows 1 to 4, and its label goes into column 0
			// of the same row.
			detailPanel.add(createNetSalaryField(), gridBagConstraints18);
			detailPanel.add(createAhvEmployeeField(), gridBagConstraints19);
			detailPanel.add(createAhvOwnerField(), gridBagConstraints20);
			detailPanel.add(createPensionPaymentField(), gridBagConstraints21);
			detailPanel.add(createEmployeeNetLabel(), gridBagConstraints3);
			detailPanel.add(createEmployeeInsuranceLabel(), gridBagConstraints4);
			detailPanel.add(createOwnerInsuranceLabel(), gridBagConstraints5);
			detailPanel.add(createOwnerPensionLabel(), gridBagConstraints6);
			detailPanel.add(createHeader(),gridBagConstraints22);
			detailPanel.add(createTotalLabel(),gridBagConstraints23);
			detailPanel.add(createTotalField(),gridBagConstraints24);			
			// The info and Vorsorge buttons share row 4 with the owner pension entry, in columns 1
			// and 2 right after its label.
			detailPanel.add(createInfoButton(), gridBagConstraints2);			
			detailPanel.add(createVorsorgeButton(), gridBagConstraints1);			
			detailPanel.add(createSeparator(), gridBagConstraints);			
		}
		return detailPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createTotalField() {
		// Unlike the entry fields, the total field gets no component name; it is placed and bound
		// in the same way as they are.
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setModelId("F104.._LoehneSozailleistungen");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}



	/**
	 * This method initializes netSalaryField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createNetSalaryField() {
		// Created once, on the first call; the model id binds the field to its model entry, and
		// the name identifies the component.
		if (netSalaryField == null) {
			netSalaryField = new IFIntegerField();
			netSalaryField.setName("Nettolohn02");
			netSalaryField.setColumns(8);
			netSalaryField.setModelId("F104.._LOEHNEPERS02");
			netSalaryField.setUpdateMode(3);
		}
		return netSalaryField;
	}

	/**
	 * This method initializes ahvEmployeeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createAhvEmployeeField() {
		if (ahvEmployeeField == null) {
			ahvEmployeeField = new IFIntegerField();
			ahvEmployeeField.setName("AHVPersonal02");
			ahvEmployeeField.setColumns(8);
			ahvEmployeeField.setModelId("F104.._AHVPERS02");
			ahvEmployeeField.setUpdateMode(3);
		}
		return ahvEmployeeField;
	}

	/**
	 * This method initializes ahvOwnerField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createAhvOwnerField() {
		if (ahvOwnerField == null) {
			ahvOwnerField = new IFIntegerField();
			ahvOwnerField.setName("AHVInhaber02");
			ahvOwnerField.setColumns(8);
			ahvOwnerField.setModelId("F104.._AHVINHAB02");
			ahvOwnerField.setUpdateMode(3);
		}
		return ahvOwnerField;
	}

	/**
	 * This method initializes pensionPaymentField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createPensionPaymentField() {
		if (pensionPaymentField == null) {
			pensionPaymentField = new IFIntegerField();
			pensionPaymentField.setName("Einzahlung02");
			pensionPaymentField.setColumns(8);
			pensionPaymentField.setModelId("F104.._SAEULE2INHABER02");
			pensionPaymentField.setUpdateMode(3);
		}
		return pensionPaymentField;
	}

	/**
	 * This method initializes employeeNetLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createEmployeeNetLabel() {
		if (employeeNetLabel == null) {
			employeeNetLabel = new JLabel();
			employeeNetLabel.setName("JLabel32");
			employeeNetLabel.setText("• Personal: Nettolöhne an Personal");
		}
		return employeeNetLabel;
	}

	/**
	 * This method initializes employeeInsuranceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createEmployeeInsuranceLabel() {
		if (employeeInsuranceLabel == null) {
			employeeInsuranceLabel = new JLabel();
			employeeInsuranceLabel.setName("JLabel33");
			employeeInsuranceLabel.setText("• Personal: AHV/IV/EO/ALV/FAK, 2. Säule, Unfallversicherung");
		}
		return employeeInsuranceLabel;
	}

	/**
	 * This method initializes ownerInsuranceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createOwnerInsuranceLabel() {
		if (ownerInsuranceLabel == null) {
			ownerInsuranceLabel = new JLabel();
			ownerInsuranceLabel.setName("JLabel34");
			ownerInsuranceLabel.setText("• InhaberIn: AHV/IV/EO/ALV/FAK");
		}
		return ownerInsuranceLabel;
	}

	/**
	 * This method initializes ownerPensionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createOwnerPensionLabel() {
		if (ownerPensionLabel == null) {
			ownerPensionLabel = new JLabel();
			ownerPensionLabel.setName("JLabel35");
			ownerPensionLabel.setText("• InhaberIn: 50% der Einzahlungen in die 2. Säule");
		}
		return ownerPensionLabel;
	}
	
	/**
	 * This method initializes header	
	 * 	
	 * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader	
	 */
	private SEHeader createHeader() {
		// The default subtitle "Geschäft" stays until afterModelSet replaces it with the model's
		// description.
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Löhne / Sozialleistungen");
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(0, 0, 2, 0);
		}
		return header;
	}
	
	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel("Total Personallöhne und Sozialleistungen");
		}
		return totalLabel;
	}

	@Override
	protected void afterModelSet() {
		// Runs on every model load, so the header follows whichever model is attached. The cast
		// requires the value under F101.._Bezeichnung to be a String; any other type throws
		// ClassCastException.
		String title = (String)getModel().getValue("F101.._Bezeichnung");
		createHeader().setSubtitle(title);
		// The highlight font is applied here rather than at creation, so it is set again whenever
		// a model is attached.
		createTotalLabel().setFont(AppFonts.getHighlightFont());
		// This runs each time the dialog loads from the model, so the action listener is removed
		// before it is added, to keep it registered only once.
		createVorsorgeButton().removeActionListener(this);
		createVorsorgeButton().addActionListener(this);
		// Only the first load with no listener creates one. If a parent already supplied a
		// listener through addDataChangedListener, that listener is kept. Passing it to
		// addDataChangedListener also stores it back into dataListener.
		if (dataListener == null) {
			dataListener = new SEDataChangedListener();
			addDataChangedListener(dataListener);
		}
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton createInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setIconSize(0);
			infoButton.setInfoText("Die anderen 50% der Einzahlungen in die 2. Säule (BVG) sind auf dem Formular 4 abziehbar (Menü: Eingabe - Abzüge - Vorsorgebeiträge).");
		}
		return infoButton;
	}

	/**
	 * This method initializes vorsorgeButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton createVorsorgeButton() {
		if (vorsorgeButton == null) {
			vorsorgeButton = new IFDialogButton();
			vorsorgeButton.setIconSize(0);
			// handleCommand matches this action command string to open the pension dialog, so the
			// two strings must stay equal.
			vorsorgeButton.setActionCommand("Vorsorge");
			
		}
		return vorsorgeButton;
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
	 * Handles only the "Vorsorge" command itself: it opens the pension-deduction dialog on the
	 * shared model and folds that dialog's changes into this dialog's change flag. Every other
	 * command is passed to FormDialog.
	 */
	public void handleCommand(Component source, String command, Object param) {
		
		if ("Vorsorge".equals(command)) {
			AbzugVorsorge container = new AbzugVorsorge();
			// Takes a snapshot of this dialog's change flag before the nested dialog can alter the
			// shared listener. This expects dataListener to be set already, by afterModelSet or by
			// a parent.
			boolean dataChanged = dataListener.isChanged();
			((ObservedDataContainer) container).addDataChangedListener(dataListener);
			// The nested dialog is placed over this dialog's frame and receives the same object
			// returned by getModel through setModel2.
			IFDialog dialog = DialogFactory.createDialog(container, getFrame());
			dialog.setModel2(getModel());
			// Clearing the flag before the dialog is shown means that, once setVisible returns,
			// the listener's flag reflects only what the nested dialog marked.
			dataListener.setChanged(false);
			dialog.setVisible(true);
			
			// Merge rule: if the flag was clear before and the dialog was not accepted, the flag
			// is cleared, even if edits inside the dialog raised it. In every other case the flag
			// becomes the OR of the old and new states. Examples: old false, accepted with an edit
			// gives true; old true, cancelled gives true; old false, accepted without an edit
			// gives false.
			if(!dataChanged && !dialog.getAccepted()) 
				dataListener.setChanged(false);
			else
				dataListener.setChanged(dataListener.isChanged() || dataChanged);	

		} else {
			// Any command other than "Vorsorge" gets the FormDialog handling.
			super.handleCommand(source, command, param);
		}
	}

	/**
	 * The listener must be an SEDataChangedListener because it is cast and stored. Any other
	 * DataChangedListener type makes the cast throw ClassCastException, after addListeners has
	 * already been called with it.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addListeners(this, listener);
		this.dataListener = (SEDataChangedListener) listener;
		
	}

	/**
	 * Falls back to the FormDialog's own changed state while no listener is set, for example
	 * before the first model load.
	 */
	public boolean isDataChanged() {
		if (dataListener != null)
			return dataListener.isChanged();
		else
			return super.isChanged();
	}
	
}
