/*
 * A two-column table of descriptions and amounts for cash, gold and other precious metals, with a
 * read-only total below it. The table binds to "K4_BargeldTable" and the total to "K4_BARGOLD02".
 * The widgets are built lazily by their getters while the constructor lays out the dialog. The
 * table's columns and importer are attached only later, in loadData, once the data model is
 * present.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BargeldGoldEdelmetalle extends FormDialog  {
	private JPanel contentPanel = null;
	private JLabel totalLabel = null;
	private ColumnTable table = null;
	private IFIntegerField totalField = null;

	public BargeldGoldEdelmetalle() {
		super();
		initLayout();
		// This runs after initLayout, so this title replaces the lottery title that initLayout
		// sets just before.
		setDialogTitle("Bargeld, Gold und andere Edelmetalle");
	}
	
	/**
	 * Adds a text column of width 40 and a number column of width 10, each bound to a model id,
	 * and gives the table the shared sheet importer; it is called from loadData rather than from
	 * getTable.
	 */
	private void addColumns() {
		getTable().addColumn(new TextColumn("Bezeichnung", "K4_BargeldBezeichnung", 40));
		getTable().addColumn(new NumberColumn("Betrag", "K4_BargeldBetrag", 10));		
		getTable().setImporter(SheetImporter.getInstance());
	}


	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel2");
			totalLabel.setText("Total");
		}
		return totalLabel;
	}
	

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());

			// The table sits on row 0 across six grid columns and is the only cell with weighty,
			// so it takes all extra height when the dialog grows.
			GridBagConstraints table1 = new GridBagConstraints();
			table1.gridx = 0;
			table1.gridy = 0;
			table1.gridwidth = 6;
			table1.fill = GridBagConstraints.BOTH;
			table1.anchor = GridBagConstraints.WEST;
			table1.weighty = 1;
			table1.insets = new Insets(0, 0, 0, 0);

			// Spans columns 0–1 with weightx 1 and an east anchor, so the label is pushed right,
			// next to the total field.
			GridBagConstraints textField1 = new GridBagConstraints();
			textField1.gridx = 0;
			textField1.gridy = 1;
			textField1.gridwidth = 2;
			textField1.fill = GridBagConstraints.NONE;
			textField1.anchor = GridBagConstraints.EAST;
			textField1.weightx = 1;
			textField1.insets = new Insets(4, 0, 0, 4);

			// Puts the total in column 4 with an 18-pixel right inset.
			GridBagConstraints textField2 = new GridBagConstraints();
			textField2.gridx = 4;
			textField2.gridy = 1;
			textField2.anchor = GridBagConstraints.EAST;
			textField2.insets = new Insets(4, 0, 0, 18);

			contentPanel.add(getTable(), table1);
			contentPanel.add(getTotalLabel(), textField1);
			contentPanel.add(getTotalField(), textField2);
			
			
		}
		return contentPanel;
	}
	
	

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.ColumnTable	
	 */
	private ColumnTable getTable() {
		if (table == null) {
			table = new ColumnTable();
			table.setName("LotterieTable");
			table.setVisibleRows(5);
			table.setTitle("Bargeld, Gold und andere Edelmetalle");
			table.setTableId("K4_BargeldTable");
			// the table edits the return's rows
			table.setUpdateMode(3);
			table.setFrozenColumns(3);
		}
		return table;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("TotalBruttogewinn02");
			// The total is display-only; its value comes from the model id, not from typing.
			totalField.setEditable(false);
			totalField.setColumns(10);
			totalField.setModelId("K4_BARGOLD02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}
	


	/**
	 * This method initializes this dialog
	 */
	private void initLayout() {
		// This uses the same help topic as the movable private assets dialog that opens this one.
		this.setHelpTopic("berechnung_des_vermoegens_bewegliches_privatvermoegen");
        this.setName("Lottoerie");
        this.setSize(624, 272);
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
		setDialogTitle("Lotterie-, Sporttoto- und Lottogewinne");

	}
	
	public void loadData() {
		// Marital data is loaded into the model before the columns are added, so the table is
		// first shown against a loaded model.
		DialogUtilities.loadMaritalData(getDataModel());
		addColumns();
	}

}
