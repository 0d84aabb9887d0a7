/*
 * Builds the motor-vehicle editing panel: a four-column table, a help button, a label and a total
 * field. The no-argument constructor runs initialize, which lays out the input panel through
 * cached create methods and then adds the table columns. afterModelSet links the total field to
 * the table's model through a ColumnTotalizer on the value column. All of them reach the same
 * table and total field through the create methods, so the order is layout, then columns, then the
 * model hook.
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

public class BVMotorfahrzeugePanel extends IFPanel {

	/**
	 * Component fields stay null until their create method first runs, then hold the single
	 * instance that every later call returns.
	 */
	private FormsManualButton manualButton = null;
	private JLabel descriptionLabel = null;
	private JPanel inputPanel = null;
	private IFIntegerField totalField = null;
	private IFTableEditorPanel vehiclesTable = null;

	/**
	 * This is the default constructor
	 */
	public BVMotorfahrzeugePanel() {
		super();
		initialize();
	}

	/**
	 * @param layout
	 */
	public BVMotorfahrzeugePanel(LayoutManager layout) {
		// Skips initialize, so a panel made this way has no child components or columns.
		super(layout);
	}

	/**
	 * @param isDoubleBuffered
	 */
	public BVMotorfahrzeugePanel(LayoutManager layout, boolean isDoubleBuffered) {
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
				manualButton.setManualTopic("sost_mob_veicoli");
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
				descriptionLabel.setText("Totale veicoli a motore");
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
				// Row 0 holds the table spanning three columns. Row 1 holds button (column 0),
				// label (column 1) and total field (column 2).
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
				// The label is the only row-1 cell with weightx 1, so spare width goes to it and
				// the total field sits at the right, 18 pixels from the edge.
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.weightx = 1.0;
				gridBagConstraints3.insets = new Insets(0, 0, 0, 8);
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 1;
				gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 0;
				// Full weights and fill BOTH give the table all extra space in both directions.
				gridBagConstraints5.weightx = 1.0;
				gridBagConstraints5.weighty = 1.0;
				gridBagConstraints5.fill = GridBagConstraints.BOTH;
				gridBagConstraints5.gridwidth = 3;
				inputPanel.add(createTotalField(), gridBagConstraints2);
				inputPanel.add(createDescriptionLabel(), gridBagConstraints3);
				inputPanel.add(createManualButton(), gridBagConstraints4);
				inputPanel.add(createVehiclesTable(), gridBagConstraints5);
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
				// The total field is bound to its own model id, while the table rows come from the
				// model id set on the table.
				totalField.setModelId("F14_264Motorfahrzeuge");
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
		// Layout errors are dropped by logError, and the column setup after this try still runs.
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
		// Columns appear in the order added: brand text, purchase price, purchase year, value. The
		// reused table instance is the one already in the layout.
		createVehiclesTable().addColumn(new TextColumn("Marca e eventuale rata mensile leasing","F14_264Marke",28));
		createVehiclesTable().addColumn(new NumberColumn("Prezzo di\nacquisto","F14_264Kaufpreis",10));
		
		// The year column gets grouping turned off and bounds of 1890.0 and 2100.0, unlike the
		// price and value columns, which keep the defaults.
		NumberColumn yearPurchaseColum = new NumberColumn("Anno di\nacquisto","F14_264Jahrgang",8);
		yearPurchaseColum.setGrouping(false);
		yearPurchaseColum.setMinValue(1890.0);
		yearPurchaseColum.setMaxValue(2100.0);
		createVehiclesTable().addColumn(yearPurchaseColum);
		
		createVehiclesTable().addColumn(new NumberColumn("Valore","F14_264Betrag", 10));
	}

	@Override
	public void afterModelSet() {
		new ColumnTotalizer("F14_264Betrag", createTotalField()).attach(createVehiclesTable().getModel());
	}
	
	/**
	 * This method initializes vehiclesTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTableEditorPanel	
	 */
	private IFTableEditorPanel createVehiclesTable() {
		// This method has no try block, so a failure here goes to the caller rather than logError.
		if ( vehiclesTable == null ) {
			vehiclesTable = new IFTableEditorPanel();
			vehiclesTable.setModelId4("F14OV264Tab");
			vehiclesTable.setUpdateMode4(3);
			vehiclesTable.setTitle("Veicoli a motore");
		}
		return vehiclesTable;
	}

}
