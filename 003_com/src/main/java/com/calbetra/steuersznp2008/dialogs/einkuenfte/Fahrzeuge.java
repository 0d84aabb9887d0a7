/*
 * Shows the motor vehicles page as a single table editor bound to model id ZK42T. Its columns are
 * defined in loadValues rather than at construction. loadValues reloads spouse info and then adds,
 * in order, the type, plate, model, leasing, purchase price, acquisition year and tax value
 * columns. onModelChanged calls it again.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.CheckBoxColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;

public class Fahrzeuge extends FormMainPanel {

	private TableEditorPanel vehicleTable = null;

	public Fahrzeuge() {
		super();
		initLayout();
	}

	/**
	 * This method initializes vehicleTable	
	 * 	
	 * @return TableEditorPanel	
	 */
	private TableEditorPanel getVehicleTable() {
		if (vehicleTable == null) {
			vehicleTable = new TableEditorPanel();
			vehicleTable.setName("FahrzeugeTable");
			vehicleTable.setUpdateMode(3);
			vehicleTable.setModelId("ZK42T");
			vehicleTable.setColumnIndex(15);
			vehicleTable.setTitle("");
		}
		return vehicleTable;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initLayout() {
		this.setName("Fahrzeuge");
		this.setSize(498, 240);
		this.setCaption("Motorfahrzeuge");
		// The table fills the centre region, so it grows with the panel.
		this.add(getVehicleTable(), BorderLayout.CENTER);
	}

	public void loadValues() {
		DialogUtilities.loadSpouseInfo(getDataModel());
		
		// The type combo offers an empty entry ahead of seven vehicle kinds. The combo's entry
		// order is the order of these addEntry calls.
		ComboColumn typeColumn = new ComboColumn("Art", "K4_MFArt", 100);
		typeColumn.addEntry("");
		typeColumn.addEntry("Auto");
		typeColumn.addEntry("Motorrad");
		typeColumn.addEntry("Wohnwagen");
		typeColumn.addEntry("Anhänger");
		typeColumn.addEntry("Schiff / Boot");
		typeColumn.addEntry("Flugzeug");
		typeColumn.addEntry("Übrige");
		getVehicleTable().addColumn(typeColumn);
		
		getVehicleTable().addColumn(new TextColumn("Kontrollschild", "K4_MFKontrollschild", 10));
		getVehicleTable().addColumn(new TextColumn("Modell", "K4_MFModell", 20));
		getVehicleTable().addColumn(new CheckBoxColumn("Leasingvertrag\nam 31.12.", "K4_MFisLeased", 10));
		getVehicleTable().addColumn(new IntegerColumn("Kaufpreis", "K4_MFKPREIS", 8));
		
		// Acquisition year is an integer column with grouping off, limited to values from 1890
		// through 2100.
		IntegerColumn yearColumn = new IntegerColumn("Anschaffungsjahr", "K4_MFAJAHR", 15);
		yearColumn.setGrouping(false);
		yearColumn.setMinValue(1890.0);
		yearColumn.setMaxValue(2100.0);
		getVehicleTable().addColumn(yearColumn);
		
		getVehicleTable().addColumn(new IntegerColumn("Steuerwert\n2008", "K4_MFSTW02", 8));
	}
	

	public void onModelChanged() {
		// Base handling first, then the spouse info and table columns are set up again for the new
		// model.
		super.onModelChanged();
		loadValues();
	}
}
