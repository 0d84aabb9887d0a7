/*
 * Shows the Gratis Aktien dialog: a table with a description column and one amount column per
 * spouse, and below it a label with two non-editable total fields, one per spouse. initialize
 * builds the layout once through lazy getters. afterModelSet connects the components and loads
 * spouse data, and only then adds the columns, whose headers take the spouse names, plus the Excel
 * importer. handleCommand opens an info dialog for the INFO command and passes every other command
 * to FormDialog.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import com.calbetra.steuersznp2011.dialogs.einkuenfte.InfoUebrigeEinkZoom;

public class ZoomWeitereGA extends FormDialog {

	/**
	 * Each component field stays null until its getter first runs; that getter then keeps
	 * returning the same instance.
	 */
	private JLabel totalLabel = null;
	private IFIntegerField maleTotalField = null;
	private ColumnTable gratisAktienTable = null;
	private IFIntegerField femaleTotalField = null;

	/**
	 * This is the default constructor
	 */
	public ZoomWeitereGA() {
		super();
		initialize();
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total Gratis Aktien");
		}
		return totalLabel;
	}

	/**
	 * This method initializes maleTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getMaleTotalField() {
		// Read-only total bound to K2_GAMannTot, 15 columns wide like the per-spouse table
		// columns.
		if (maleTotalField == null) {
			maleTotalField = new IFIntegerField();
			maleTotalField.setName("TotalMann");
			maleTotalField.setEditable(false);
			maleTotalField.setColumns(15);
			maleTotalField.setModelId("K2_GAMannTot");
			maleTotalField.setUpdateMode(3);
		}
		return maleTotalField;
	}

	/**
	 * This method initializes gratisAktienTable
	 * 
	 * @return com.calbetra.swing.table.TablePanel
	 */
	private ColumnTable getGratisAktienTable() {
		if (gratisAktienTable == null) {
			gratisAktienTable = new ColumnTable();
			gratisAktienTable.setName("GATable");
			gratisAktienTable.setTableId("K2_GratisAktien");
			// the table edits the return's rows
			gratisAktienTable.setUpdateMode(3);
			gratisAktienTable.setVisibleRows(3);
		}
		return gratisAktienTable;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// One GridBag grid on the dialog: the table in row 1 spans columns 0 to 2 and takes all
		// spare space; row 2 puts the label at column 0 with weightx 1.0, so it takes the
		// horizontal slack and pushes maleTotalField (column 1) and femaleTotalField (column 2) to
		// the right.
		GridBagConstraints maleTotalFieldConstraints = new GridBagConstraints();
		maleTotalFieldConstraints.anchor = GridBagConstraints.EAST;
		maleTotalFieldConstraints.gridy = 2;
		maleTotalFieldConstraints.gridx = 1;
		GridBagConstraints totalLabelConstraints = new GridBagConstraints();
		totalLabelConstraints.anchor = GridBagConstraints.WEST;
		totalLabelConstraints.gridx = 0;
		totalLabelConstraints.gridy = 2;
		totalLabelConstraints.weightx = 1.0D;
		totalLabelConstraints.insets = new Insets(2, 8, 8, 4);
		GridBagConstraints gaTableConstraints = new GridBagConstraints();
		gaTableConstraints.fill = GridBagConstraints.BOTH;
		gaTableConstraints.gridwidth = 3;
		gaTableConstraints.gridx = 0;
		gaTableConstraints.gridy = 1;
		gaTableConstraints.weightx = 1.0D;
		gaTableConstraints.weighty = 1.0D;
		gaTableConstraints.insets = new Insets(8, 8, 2, 8);
		GridBagConstraints femaleTotalFieldConstraints = new GridBagConstraints();
		femaleTotalFieldConstraints.gridy = 2;
		femaleTotalFieldConstraints.anchor = GridBagConstraints.EAST;
		// A 25-pixel right inset keeps the rightmost total off the dialog edge; the other total
		// field has no insets.
		femaleTotalFieldConstraints.insets = new Insets(0, 2, 0, 25);
		femaleTotalFieldConstraints.gridx = 2;
		// The dialog itself gets GridBagLayout, so the four adds below place the components
		// directly on it with the constraints built above.
		this.setLayout(new GridBagLayout());
		this.setName("GratisAktienZoom");
		this.setSize(521, 300);
		this.setDialogTitle("Gratis Aktien");
		this.add(getGratisAktienTable(), gaTableConstraints);
		this.add(getTotalLabel(), totalLabelConstraints);
		this.add(getMaleTotalField(), maleTotalFieldConstraints);
		this.add(getFemaleTotalField(), femaleTotalFieldConstraints);

	}

	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		DialogUtilities.loadSpouseData(getModel());
		getGratisAktienTable().addColumn(new TextColumn("Bezeichnung", "K2_GABezeichnung", 35));
		// Both headers are read from DialogUtilities when afterModelSet runs, after
		// loadSpouseData; the model ids K2_GAMann and K2_GAFrau back the two amount columns.
		getGratisAktienTable().addColumn(new NumberColumn(DialogUtilities.getHusbandName(), "K2_GAMann", 15));
		getGratisAktienTable().addColumn(new NumberColumn(DialogUtilities.getWifeName(), "K2_GAFrau", 15));
		// The importer is set only after all three columns have been added.
		getGratisAktienTable().setImporter(ExcelImporter.getInstance());
	}

	@Override
	public void handleCommand(Component source, String actionCommand, Object actionArgument) {
		// Only "INFO" is handled here. Every other command goes to FormDialog, so the default
		// actions still work.
		if (actionCommand.equals("INFO")) {
			// A new info dialog with the owner frame as parent is created on each INFO command.
			InfoUebrigeEinkZoom dialog = new InfoUebrigeEinkZoom(getOwnerFrame());
			dialog.setVisible(true);
		}
		else {
			super.handleCommand(source, actionCommand, actionArgument);
		}
	}

	/**
	 * This method initializes femaleTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFemaleTotalField() {
		// Read-only total bound to K2_GAFrauTot, with the same 15-column width as the male total.
		if (femaleTotalField == null) {
			femaleTotalField = new IFIntegerField();
			femaleTotalField.setColumns(15);
			femaleTotalField.setName("TotalFrau");
			femaleTotalField.setModelId("K2_GAFrauTot");
			femaleTotalField.setUpdateMode(3);
			femaleTotalField.setEditable(false);
		}
		return femaleTotalField;
	}
}
