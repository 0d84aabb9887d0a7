/*
 * Builds a form page for business revenue: a header, an intro label, four integer fields labelled
 * cash, postal account, bank account and offset, then a separator line and a total row. Each
 * component is created lazily by its own create method and placed with GridBagConstraints. Labels
 * go in column 0 and fields in column 2 for rows 2 to 5, with the line at row 6 and the total at
 * row 7. The constructor builds the whole panel, so onLoad can rely on the header and total label
 * existing. onLoad then puts a name from the model into the header and installs one
 * SEDataChangedListener, which from then on answers isChanged.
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

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Meets ObservedDataContainer through addDataChangedListener and isChanged; the listener field is
 * the state these two methods share with onLoad.
 */
public class Einnahmen extends FormDialog implements ObservedDataContainer {

	// Page elements
	private static final long serialVersionUID = -7868629479793496273L;
	/**
	 * Null until createPagePanel first runs from the constructor; after that every call returns
	 * this same panel.
	 */
	private JPanel pagePanel = null;
	private SEHeader	header = null;
	/**
	 * revenueLabel spans columns 0 and 1 in row 1; the other four labels sit in column 0 of rows 2
	 * to 5, beside the matching field.
	 */
	private JLabel revenueLabel, cashLabel, postalAccountLabel, bankAccountLabel, offsetLabel;
	/**
	 * Each amount field carries its own model id and update mode 3, the same update mode as
	 * totalField.
	 */
	private IFIntegerField cashField, postalAccountField, bankAccountField, offsetField;

	// Total row
	private IFIntegerField totalField = null;
	/**
	 * Assigned directly inside createPagePanel rather than by a create method, and given its font
	 * only in onLoad.
	 */
	private JLabel totalLabel = null;
	/**
	 * Separator drawn in column 2 of row 6, between the offset field and the total.
	 */
	private IFLine line = null;

	// Data change listener
	private SEDataChangedListener listener = null;

	/**
	 * This is the default constructor
	 */
	public Einnahmen() {
		super();
		// onLoad dereferences totalLabel, which only createPagePanel assigns, so the page must be
		// built here before onLoad runs.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setFormId("Einnahmen");
		// This first call to createPagePanel creates every child component.
		this.add(createPagePanel(), BorderLayout.CENTER);
		this.setHelpId("F101");
		this.setNoteId("NotizEinnahmen");
		this.setNoteGroup("Hauptnotizen");
	}

	/**
	 * This method initializes pagePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel createPagePanel() {
		// Lazy guard: later calls skip all construction and return the existing panel with its
		// children.
		if (pagePanel == null) {
			// Fill HORIZONTAL stretches the separator across the field column, and the 6-pixel top
			// and bottom insets set it apart from the rows around it.
			GridBagConstraints consGridBagConstraints17 = new java.awt.GridBagConstraints();
			consGridBagConstraints17.gridx = 2;
			consGridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints17.insets = new java.awt.Insets(6,0,6,0);
			consGridBagConstraints17.gridy = 6;
			GridBagConstraints consGridBagConstraints16 = new GridBagConstraints();
			consGridBagConstraints16.gridx = 0;
			consGridBagConstraints16.insets = new java.awt.Insets(0,8,2,12);
			consGridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints16.gridy = 6;
			// Total label at column 0, row 7, left-aligned like the amount labels.
			GridBagConstraints consGridBagConstraints11 = new GridBagConstraints();
			consGridBagConstraints11.gridx = 0;
			consGridBagConstraints11.insets = new java.awt.Insets(0,0,2,12);
			consGridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints11.gridy = 7;
			totalLabel = new JLabel();
			totalLabel.setText("Total Einnahmen / Erträge");
			GridBagConstraints consGridBagConstraints13 = new GridBagConstraints();
			// Fill NONE and weightx 0 keep the total field at its 8-column preferred width,
			// matching the amount fields above it.
			consGridBagConstraints13.fill = GridBagConstraints.NONE;
			consGridBagConstraints13.gridy = 7;
			consGridBagConstraints13.weightx = 0.0;
			consGridBagConstraints13.insets = new java.awt.Insets(0,0,2,0);
			consGridBagConstraints13.gridx = 2;
			pagePanel = new JPanel();
			
			pagePanel.setName("Page");
			pagePanel.setLayout(new GridBagLayout());
			// The header spans all three columns of row 0 and stretches horizontally.
			GridBagConstraints consGridBagConstraints2 = new java.awt.GridBagConstraints();
			consGridBagConstraints2.gridx = 0;
			consGridBagConstraints2.gridy = 0;
			consGridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints2.gridwidth = 3;
			consGridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints2.insets = new java.awt.Insets(0,0,4,0);			

			GridBagConstraints consGridBagConstraints3 = new java.awt.GridBagConstraints();
			consGridBagConstraints3.gridx = 0;
			consGridBagConstraints3.gridy = 2;
			consGridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints3.insets = new java.awt.Insets(0,0,2,12);			

			GridBagConstraints consGridBagConstraints4 = new java.awt.GridBagConstraints();
			consGridBagConstraints4.gridx = 0;
			consGridBagConstraints4.gridy = 3;
			consGridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints4.insets = new java.awt.Insets(0,0,2,12);			

			GridBagConstraints consGridBagConstraints5 = new java.awt.GridBagConstraints();
			consGridBagConstraints5.gridx = 0;
			consGridBagConstraints5.gridy = 4;
			consGridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints5.insets = new java.awt.Insets(0,0,2,12);			

			GridBagConstraints consGridBagConstraints6 = new java.awt.GridBagConstraints();
			consGridBagConstraints6.gridx = 0;
			consGridBagConstraints6.gridy = 5;
			consGridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
			// Bottom inset 0 here, unlike the 2 pixels of the rows above; the separator's own
			// insets supply the gap below the offset row.
			consGridBagConstraints6.insets = new java.awt.Insets(0,0,0,12);			
			
			// Spans columns 0 and 1 of row 1, leaving column 2 of that row empty.
			GridBagConstraints consGridBagConstraints = new java.awt.GridBagConstraints();
			consGridBagConstraints.gridx = 0;
			consGridBagConstraints.gridy = 1;
			consGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints.gridwidth = 2;
			consGridBagConstraints.insets = new java.awt.Insets(0,0,4,12);			

			GridBagConstraints consGridBagConstraints7 = new java.awt.GridBagConstraints();
			consGridBagConstraints7.gridx = 2;
			consGridBagConstraints7.gridy = 2;
			consGridBagConstraints7.insets = new java.awt.Insets(0,0,2,0);			

			GridBagConstraints consGridBagConstraints8 = new java.awt.GridBagConstraints();
			consGridBagConstraints8.gridx = 2;
			consGridBagConstraints8.gridy = 3;
			consGridBagConstraints8.insets = new java.awt.Insets(0,0,2,0);			

			GridBagConstraints consGridBagConstraints9 = new java.awt.GridBagConstraints();
			consGridBagConstraints9.gridx = 2;
			consGridBagConstraints9.gridy = 4;
			consGridBagConstraints9.insets = new java.awt.Insets(0,0,2,0);			

			// Each component's cell comes from its constraints object, not from the order of these
			// add calls.
			pagePanel.add(createCashField(), consGridBagConstraints7);
			
			GridBagConstraints consGridBagConstraints10 = new java.awt.GridBagConstraints();
			consGridBagConstraints10.gridx = 2;
			consGridBagConstraints10.gridy = 5;
			consGridBagConstraints10.insets = new java.awt.Insets(0,0,0,0);
			
			pagePanel.add(createPostalAccountField(), consGridBagConstraints8);
			pagePanel.add(createBankAccountField(), consGridBagConstraints9);
			pagePanel.add(createOffsetField(), consGridBagConstraints10);
			pagePanel.add(createHeader(), consGridBagConstraints2);
			pagePanel.add(createCashLabel(), consGridBagConstraints3);
			pagePanel.add(createPostalAccountLabel(), consGridBagConstraints4);
			pagePanel.add(createBankAccountLabel(), consGridBagConstraints5);
			pagePanel.add(createOffsetLabel(), consGridBagConstraints6);
			pagePanel.add(createRevenueLabel(), consGridBagConstraints);
			pagePanel.add(createTotalField(), consGridBagConstraints13);
			// totalLabel already exists here because it was created above while the constraints
			// were set up.
			pagePanel.add(totalLabel, consGridBagConstraints11);
			pagePanel.add(createLine(),consGridBagConstraints17);
			
		}
		return pagePanel;
	}

	/**
	 * This method initializes header	
	 * 	
	 * @return SEHeader	
	 */
	private SEHeader createHeader() {
		// Created once with a placeholder subtitle that onLoad replaces with a name taken from the
		// model.
		if (header == null) {
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new java.awt.Insets(0,0,2,0);
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints1.gridy = 1;
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Einnahmen");
		}
		return header;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#onLoad()
	 */
	protected void onLoad() {
		// Modell f\u00fcr Header
		String businessName = (String) getModel().getValue("F101.._Bezeichnung");
		// The model value is cast to String, so a non-String value throws ClassCastException;
		// createHeader returns the existing header, whose subtitle is replaced.
		createHeader().setSubtitle(businessName);
				
		// Applied on each load.
		totalLabel.setFont(AppFonts.getLabelFont());
		
		// Initialize change listeners
		if (listener == null) {
			// The null check makes repeated loads reuse the first listener instead of registering
			// another; addDataChangedListener then stores the same object in the field again.
			listener = new SEDataChangedListener();
			this.addDataChangedListener(listener);
		}
	}

	/**
	 * This method initializes JLabel20
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel createRevenueLabel() {
		if (revenueLabel == null) {
			revenueLabel = new JLabel();
			revenueLabel.setName("JLabel20");
			revenueLabel.setText("Einnahmen aus Verkäufen, Dienstleistungen, Vermietungen usw.:");
		}
		return revenueLabel;
	}

	/**
	 * This method initializes JLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel createCashLabel() {
		if (cashLabel == null) {
			cashLabel = new JLabel();
			cashLabel.setName("JLabel3");
			cashLabel.setText("• in bar");
		}
		return cashLabel;
	}

	/**
	 * This method initializes JLabel4
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel createPostalAccountLabel() {
		if (postalAccountLabel == null) {
			postalAccountLabel = new JLabel();
			postalAccountLabel.setName("JLabel4");
			postalAccountLabel.setText("• auf Postkonto");
		}
		return postalAccountLabel;
	}

	/**
	 * This method initializes JLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel createBankAccountLabel() {
		if (bankAccountLabel == null) {
			bankAccountLabel = new JLabel();
			bankAccountLabel.setName("JLabel5");
			bankAccountLabel.setText("• auf Bankkonto");
		}
		return bankAccountLabel;
	}


	/**
	 * This method initializes JLabel6
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel createOffsetLabel() {
		if (offsetLabel == null) {
			offsetLabel = new JLabel();
			offsetLabel.setName("JLabel6");
			offsetLabel.setText("• durch Verrechnung");
		}
		return offsetLabel;
	}

	/**
	 * This method initializes Bar02
	 * 
	 * @return javax.swing.JTextField
	 */
	private IFIntegerField createCashField() {
		if (cashField == null) {
			cashField = new IFIntegerField();
			cashField.setName("Bar02");
			cashField.setColumns(8);
			cashField.setModelId("F104.._UMSATZBAR02");
			cashField.setUpdateMode(3);
		}
		return cashField;
	}

	/**
	 * This method initializes Post02
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private IFIntegerField createPostalAccountField() {
		if (postalAccountField == null) {
			postalAccountField = new IFIntegerField();
			postalAccountField.setName("Post02");
			postalAccountField.setColumns(8);
			postalAccountField.setModelId("F104.._UMSATZPOSTKONT02");
			postalAccountField.setUpdateMode(3);
		}
		return postalAccountField;
	}

	/**
	 * This method initializes Bank02	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private IFIntegerField createBankAccountField() {
		if (bankAccountField == null) {
			bankAccountField = new IFIntegerField();
			bankAccountField.setName("Bank02");
			bankAccountField.setColumns(8);
			bankAccountField.setModelId("F104.._UMSATZBANKKONT02");
			bankAccountField.setUpdateMode(3);
		}
		return bankAccountField;
	}


	/**
	 * This method initializes Verrechnung02	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private IFIntegerField createOffsetField() {
		if (offsetField == null) {
			offsetField = new IFIntegerField();
			offsetField.setName("Verrechnung02");
			offsetField.setColumns(8);
			offsetField.setModelId("F104.._UMSATZVERR02");
			offsetField.setUpdateMode(3);
		}
		return offsetField;
	}

	/**
	 * This method initializes field	
	 * 	
	 * @return javax.swing.JTextField
	 */
	private IFIntegerField createTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
			// Unlike the amount fields, the total field gets no component name.
			totalField.setModelId("F104.._Umsatz");
		}
		return totalField;
	}
	/**
	 * This method initializes line	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine createLine() {
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}

	/**
	 * Registers the listener on this container through SEDataChangedListener.addListeners and
	 * keeps it for isChanged; the argument must be an SEDataChangedListener, otherwise the cast
	 * throws ClassCastException after addListeners has already run.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addListeners(this, listener);
		this.listener = (SEDataChangedListener)listener;
	}

	/**
	 * Once a listener is installed, its change state is used in place of the superclass's.
	 */
	public boolean isChanged() {
		if (listener != null) return listener.isChanged();
		return super.isChanged();
	}
	
}
