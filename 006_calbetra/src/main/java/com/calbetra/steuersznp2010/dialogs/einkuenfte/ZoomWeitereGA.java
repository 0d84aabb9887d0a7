/*
 * Shows a dialog that lists bonus shares in a table with one amount column for each spouse, and a
 * read-only total for each spouse below. The constructor builds the layout. afterModelSet adds the
 * table columns, whose headers use the spouse names loaded from the model, and attaches the sheet
 * importer. An INFO command opens the same info dialog as the further-income dialog, and every
 * other command goes to FormDialog.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ZoomWeitereGA extends FormDialog {
	
	private JLabel totalLabel = null;
	private IFIntegerField maleTotalField = null;
	private ColumnTable gratisAktienTable = null;
	private IFIntegerField femaleTotalField = null;

	public ZoomWeitereGA() {
		super();
		initLayout();
	}
	
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total Gratis Aktien");
		}
		return totalLabel;
	}
	
	/**
	 * The husband's read-only total in row 2, column 1, under the husband's amount column.
	 */
	private IFIntegerField getMaleTotalField() {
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
	 * Binds the table to its model id. The columns are only added in afterModelSet.
	 */
	private ColumnTable getGratisAktienTable() {
		if (gratisAktienTable == null) {
			gratisAktienTable = new ColumnTable();
			gratisAktienTable.setName("GATable");
			gratisAktienTable.setTableModelId("K2_GratisAktien");
			gratisAktienTable.setUpdateMode(3);
		}
		return gratisAktienTable;
	}
	
	/**
	 * Uses three columns and two rows. Row 1 holds the table, which spans every column and takes
	 * all extra space. Row 2 holds the label, the husband's total in column 1 and the wife's total
	 * in column 2.
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.anchor = GridBagConstraints.EAST;
		gridBagConstraints31.gridy = 2;
		gridBagConstraints31.gridx = 1;
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.anchor = GridBagConstraints.WEST;
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 2;
		gridBagConstraints21.weightx = 1.0D;
		gridBagConstraints21.insets = new Insets(2, 8, 8, 4);
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.fill = GridBagConstraints.BOTH;
		gridBagConstraints12.gridwidth = 3;
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 1;
		gridBagConstraints12.weightx = 1.0;
		gridBagConstraints12.weighty = 1.0;
		gridBagConstraints12.insets = new Insets(8, 8, 2, 8);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 2, 0, 25);
		gridBagConstraints.gridx = 2;
		setLayout(new GridBagLayout());
		setName("GratisAktienZoom");
		setSize(521, 300);
		setFormTitle("Gratis Aktien");
		add(getGratisAktienTable(), gridBagConstraints12);
		add(getTotalLabel(), gridBagConstraints21);
		add(getMaleTotalField(), gridBagConstraints31);
		add(getFemaleTotalField(), gridBagConstraints);
	}
	
	/**
	 * The marital data is loaded before the header names are read. The table then gets a
	 * description column (35), the husband's amount (15) and the wife's amount (15).
	 */
	public void afterModelSet() {
		DialogUtilities.loadMaritalData(getModel());
		getGratisAktienTable().addColumn(
				new TextColumn("Bezeichnung",
						"K2_GABezeichnung", 35));
		getGratisAktienTable().addColumn(
				new NumberColumn(DialogUtilities.getHusbandName(), "K2_GAMann", 15));
		getGratisAktienTable().addColumn(
				new NumberColumn(DialogUtilities.getWifeName(), "K2_GAFrau", 15));
		getGratisAktienTable().setImporter(SheetImporter
				.getInstance());
	}

	/**
	 * Only the exact string INFO opens the info dialog. A null command would throw at equals.
	 */
	public void handleCommand(Component source, String command, Object param) {
		if (command.equals("INFO")) new InfoUebrigeEinkZoom(
				getParentFrame()).setVisible(true);
		else super.handleCommand(source, command, param);
	}

	/**
	 * This method initializes femaleTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFemaleTotalField() {
		// The wife's read-only total in row 2, column 2, with a right inset of 25 pixels.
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
