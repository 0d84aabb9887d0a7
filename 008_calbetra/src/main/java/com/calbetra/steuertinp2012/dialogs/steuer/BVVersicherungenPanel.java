/*
 * Builds the life-insurance editing panel: a five-column table, a help button, a label and a total
 * field. The no-argument constructor runs initialize, which creates the input panel through cached
 * create methods and then defines the table columns. afterModelSet connects the total field to the
 * table model through a ColumnTotalizer on the fiscal-value column. Errors in the create methods
 * that have a try block are passed to the empty logError.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BVVersicherungenPanel extends IFPanel {

	/**
	 * Each field caches one component: it is null until its create method first succeeds, then
	 * always returned as-is.
	 */
	private FormsManualButton manualButton = null;
	private JLabel descriptionLabel = null;
	private JPanel inputPanel = null;
	private IFIntegerField totalField = null;
	private IFTableEditorPanel insurancesTable = null;

	/**
	 * This is the default constructor
	 */
	public BVVersicherungenPanel() {
		super();
		initialize();
	}

	/**
	 * @param layout
	 */
	public BVVersicherungenPanel(LayoutManager layout) {
		// Does not call initialize, so this constructor produces a panel with no children and no
		// columns.
		super(layout);
	}

	/**
	 * @param isDoubleBuffered
	 */
	public BVVersicherungenPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * This method initializes manualButton	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton createManualButton() {
		if ( manualButton == null ) {
			try {
				manualButton = new FormsManualButton();
				manualButton.setName("FormsManualButton1");
				manualButton.setManualTopic("sost_mob_assicurazioni");
			} catch (Throwable exception) {
				logError(exception);
			}
		}
		return manualButton;
	}

	/**
	 * This method initializes descriptionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel createDescriptionLabel() {
		if ( descriptionLabel == null ) {
			try {
				descriptionLabel = new JLabel();
				descriptionLabel.setName("JLabel1");
				descriptionLabel.setText("Totale valore imponibile assicurazioni private sulla vita");
			} catch (Throwable exception) {
				logError(exception);
			}
		}
		return descriptionLabel;
	}

	/**
	 * This method initializes inputPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel createInputPanel() {
		if ( inputPanel == null ) {
			try {
				// Two rows: the table spans columns 0–2 in row 0, and row 1 holds button, label
				// and total field.
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				inputPanel = new JPanel();
				inputPanel.setName("JPanel1");
				inputPanel.setLayout(new GridBagLayout());
				gridBagConstraints2.gridx = 2;
				gridBagConstraints2.gridy = 1;
				gridBagConstraints2.insets = new Insets(0, 0, 0, 18);
				gridBagConstraints3.gridx = 1;
				gridBagConstraints3.gridy = 1;
				// With weightx 1 on the label only, row 1's spare width goes to the label, keeping
				// the total field at the right edge with an 18-pixel inset.
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.weightx = 1.0;
				gridBagConstraints3.insets = new Insets(0, 0, 0, 8);
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 1;
				gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.weightx = 1.0;
				// The table's full weights and fill BOTH make it take all extra space, so row 1
				// keeps its preferred height.
				gridBagConstraints5.weighty = 1.0;
				gridBagConstraints5.fill = GridBagConstraints.BOTH;
				gridBagConstraints5.gridy = 0;
				gridBagConstraints5.gridwidth = 3;
				inputPanel.add(createTotalField(), gridBagConstraints2);
				inputPanel.add(createDescriptionLabel(), gridBagConstraints3);
				inputPanel.add(createManualButton(), gridBagConstraints4);
				inputPanel.add(createInsurancesTable(), gridBagConstraints5);
			} catch (Throwable exception) {
				logError(exception);
			}
		}
		return inputPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField createTotalField() {
		if ( totalField == null ) {
			try {
				totalField = new IFIntegerField();
				totalField.setName("Total");
				totalField.setColumns(10);
				totalField.setUpdateMode(3);
				// The total field binds to its own model id; the table rows use the separate id
				// given to setModelId4.
				totalField.setModelId("F14_263Lebensversicherungen");
			} catch (Throwable exception) {
				logError(exception);
			}
		}
		return totalField;
	}

    /**
     * Ignores exceptions raised while building the components.
     */
    @Override
    public void logError(Throwable throwable) {}
    
	/**
	 * This method initializes this	
	 * 	
	 */
	private void initialize() {
		// An exception in the layout code is dropped by logError. The column definitions below
		// still run because they are outside the try.
		try {
			this.setName("WEUrheberPanel");
			this.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			this.add(createInputPanel(), gridBagConstraints);
		} catch (Throwable exception) {
			logError(exception);
		}
		// The cached table is the one already in the layout, so columns are added to it in this
		// order: company, closing year, expiry year, insured sum, fiscal value.
		createInsurancesTable().addColumn(new TextColumn("Società di assicurazione","F14_263Gesellschaft",20));
		
		// Both year columns use grouping off and bounds of 1890.0 to 2200.0, a wider upper bound
		// than the vehicle panel's year column.
		NumberColumn yearClosingColumn = new NumberColumn("Anno di\nconclusione","F14_263Abschlussjahr",8);
		yearClosingColumn.setGrouping(false);
		yearClosingColumn.setMinValue(1890.0);
		yearClosingColumn.setMaxValue(2200.0);
		createInsurancesTable().addColumn(yearClosingColumn);
		
		NumberColumn yearExpireColumn = new NumberColumn("Anno di\nscadenza","F14_263Ablaufjahr",8);
		yearExpireColumn.setGrouping(false);
		yearExpireColumn.setMinValue(1890.0);
		yearExpireColumn.setMaxValue(2200.0);		
		createInsurancesTable().addColumn(yearExpireColumn);
		
		createInsurancesTable().addColumn(new NumberColumn("Somma assicurata","F14_263Versicherungssumme",10));
		createInsurancesTable().addColumn(new NumberColumn("Valore fiscale","F14_263Rueckkaufswert",10));
	}

	@Override
	public void afterModelSet() {
		new ColumnTotalizer("F14_263Rueckkaufswert", createTotalField()).attach(createInsurancesTable().getModel());
	}
	/**
	 * This method initializes insurancesTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTableEditorPanel	
	 */
	private IFTableEditorPanel createInsurancesTable() {
		// There is no try block here, so an exception propagates to the caller instead of reaching
		// logError.
		if ( insurancesTable == null ) {
			insurancesTable = new IFTableEditorPanel();
			insurancesTable.setModelId4("F14OV263Tab");
			insurancesTable.setInfoTitle("Assicurazioni private sulla vita");
			insurancesTable.setInfoText("Valore reperibile nell'attestazione fornita dalla società di assicurazione.");
			insurancesTable.setTitle("Assicurazioni private sulla vita e di rendita vitalizia");
			insurancesTable.setUpdateMode4(3);
		}
		return insurancesTable;
	}

}
