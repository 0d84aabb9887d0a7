/*
 * Presents a table of vehicles, boats and aircraft with a read-only total beneath it. The
 * constructor only builds the layout. The table's columns, including the vehicle-type choices and
 * the year limits, are appended in afterModelSet once a model exists, and a sheet importer is
 * attached at the same time. applyDefaultTexts then styles the description and sets the total in
 * bold, relying on the labels that initUi created.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;

import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class Fahrzeuge extends FormDialog {

	private ColumnTable vehicleTable = null;
	private IFIntegerField totalField = null;
	private JLabel labelTotal = null;
	private IFLine separatorLine = null;
	private JLabel descriptionLabel = null;
	private JLabel iconLabel = null;

	/**
	 * This method initializes vehicleTable
	 * 
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private ColumnTable getVehicleTable() {
		// Binds to table id ZK42T and asks for 15 visible rows; the table is created once and the
		// same instance is returned on every later call.
		if (vehicleTable == null) {
			vehicleTable = new ColumnTable();
			vehicleTable.setName("FahrzeugeTable");
			vehicleTable.setUpdateMode(3);
			vehicleTable.setTableId("ZK42T");
			vehicleTable.setVisibleRowCount(15);
			vehicleTable.setToolTipText("");
		}
		return vehicleTable;
	}

	/**
	 * This method initializes this
	 * 
	 */
	public Fahrzeuge() {
		initUi();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initUi() {

		// Rows of the dialog grid: 0 is the description, 1 the table spanning both columns, 2 a
		// separator under column 1, 3 the Total label and field, and 4 the icon.
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.insets = new java.awt.Insets(0, 10, 10, 0);
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.gridy = 4;
		iconLabel = new JLabel();
		// The path, which contains {Jahr02}, goes through DialogUtilities.resolvePath before
		// getResource looks it up on the classpath.
		iconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/Postit_Fahrzeuge.png"))));
		iconLabel.setText("");

		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new java.awt.Insets(0, 0, 6, 0);
		gridBagConstraints8.gridy = 0;
		descriptionLabel = new JLabel();
		descriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		descriptionLabel.setText("Fahrzeuge, Boote, Flugzeuge usw.");
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.insets = new java.awt.Insets(4, 0, 0, 18);
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 2;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		// With weightx 1.0 and horizontal fill, the label cell takes all spare width, and the
		// label's trailing alignment keeps the word Total against the field in column 1.
		gridBagConstraints1.insets = new java.awt.Insets(4, 0, 15, 25);
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.gridy = 3;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new java.awt.Insets(4, 0, 15, 18);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.gridx = 1;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		// An ipady of -84 shrinks the table's requested height by 84 pixels, while weighty 1.0 and
		// BOTH fill still let it grow into extra space.
		gridBagConstraints4.ipady = -84;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.gridy = 1;
		this.setLayout(new java.awt.GridBagLayout());
		this.setName("Fahrzeuge");
		this.setFormReference("8.4 Fahrzeuge");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setSize(498, 240);
		this.setHeading("Fahrzeuge");
		this.add(getVehicleTable(), gridBagConstraints4);
		this.add(getLabelTotal(), gridBagConstraints1);
		this.add(getTotalField(), gridBagConstraints);
		this.add(getSeparatorLine(), gridBagConstraints2);
		this.add(descriptionLabel, gridBagConstraints8);
		this.add(iconLabel, gridBagConstraints3);

	}

	@Override
	public void afterModelSet() {
		// Columns are added only here, after the model is set, so the table has none before then;
		// each column pairs a heading with a model id.
		DialogUtilities.prepareModel(getModel());
		ComboColumn col = new ComboColumn("Art", "K4_MFArt", 100);
		// The empty first item lets a row carry no vehicle type.
		col.addItem("");
		col.addItem("Auto");
		col.addItem("Motorrad");
		col.addItem("Wohnwagen");
		col.addItem("Anhänger");
		col.addItem("Schiff / Boot");
		col.addItem("Flugzeug");
		col.addItem("Übrige");
		getVehicleTable().appendColumn(col);
		getVehicleTable().appendColumn(new TextColumn("Kontrollschild", "K4_MFKontrollschild", 10));
		getVehicleTable().appendColumn(new TextColumn("Modell", "K4_MFModell", 20));
		
		CheckboxColumn checkBoxLeasingVertrag = new CheckboxColumn("Leasingvertrag\nam 31.12.", "K4_MFisLeased", 10);
		checkBoxLeasingVertrag.setHorizontalAlignment(SwingConstants.CENTER);
		getVehicleTable().appendColumn(checkBoxLeasingVertrag);
		
		CheckboxColumn checkBoxJahrVerkauft = new CheckboxColumn("im Jahr 2011\nverkauft", "K4_MFDiesesJahrVerkauft", 10);
		checkBoxJahrVerkauft.setHorizontalAlignment(SwingConstants.CENTER);
		getVehicleTable().appendColumn(checkBoxJahrVerkauft);
		
		getVehicleTable().appendColumn(new NumberColumn("Kaufpreis", "K4_MFKPREIS", 8));
		
		NumberColumn yearColumn = new NumberColumn("Anschaffungsjahr", "K4_MFAJAHR", 15);
		// Grouping is off and values are limited to 1890 through 2100, so a year such as 2011 is
		// shown as plain digits and 1850 lies outside the allowed range.
		yearColumn.setGrouping(false);
		yearColumn.setMinValue(1890.0);
		yearColumn.setMaxValue(2100.0);
		getVehicleTable().appendColumn(yearColumn);
		
		
		getVehicleTable().appendColumn(new NumberColumn("Steuerwert\n2011", "K4_MFSTW02", 9));
		// Attaches the single SheetImporter instance returned by getInstance to the table.
		getVehicleTable().setImporter(SheetImporter.getInstance());
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("total");
			totalField.setColumns(7);
			totalField.setModelId("K4_MFSTW_Total02");
			totalField.setUpdateMode(3);
			// Read-only and bound to K4_MFSTW_Total02; this dialog displays the total but computes
			// nothing itself.
			totalField.setEditable(false);
		}
		return totalField;
	}

	/**
	 * This method initializes labelTotal
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelTotal() {
		if (labelTotal == null) {
			labelTotal = new JLabel();
			labelTotal.setName("totalLabel");
			labelTotal.setHorizontalAlignment(SwingConstants.TRAILING);
			labelTotal.setText("Total");
		}
		return labelTotal;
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

	@Override
	public void applyDefaultTexts() {
		// descriptionLabel and labelTotal are read directly rather than through getters; both
		// already exist because the constructor ran initUi, which created them.
		DialogUtilities.applyHeadingStyle(descriptionLabel);
		labelTotal.setFont(AppFonts.getBoldFont());
		getTotalField().setFont(AppFonts.getBoldFont());
	}

}
