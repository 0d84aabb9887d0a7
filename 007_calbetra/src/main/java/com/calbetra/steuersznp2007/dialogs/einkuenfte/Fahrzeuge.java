/*
 * Shows a table of motor vehicles bound to a model table identifier, with a fixed set of columns.
 * The constructor creates the table panel through buildDialog, but the columns are attached only
 * in onModelChanged. A flag there guards the column setup, so later model changes only reload
 * spouse information and add no further columns.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.CheckBoxColumn;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

public class Fahrzeuge extends FormDialog
{
	private TableEditorPanel vehicleTable = null;
	/**
	 * Set on the first onModelChanged call. Without it, every model change would append another
	 * full set of eight columns.
	 */
	private boolean columnsAdded = false;

	/**
	 * Class constructor.
	 */
	public Fahrzeuge()
	{
		super();
		buildDialog();
	}

	private TableEditorPanel getVehicleTable()
	{
		if (vehicleTable == null)
		{
			vehicleTable = new TableEditorPanel();
			vehicleTable.setName("FahrzeugeTable");
			vehicleTable.setUpdateMode2(3);
			vehicleTable.setModelIdentifier("ZK42T");
			vehicleTable.setTitle("");

		}
		return vehicleTable;
	}

	/**
	 * Build the graphical components.
	 */
	private void buildDialog()
	{
		setName("Fahrzeuge");
		setSize(498, 240);
		setDialogTitle("Motorfahrzeuge");
		add(getVehicleTable(), java.awt.BorderLayout.CENTER);
	}

	/**
	 * Prepare the graphical components for printing.
	 */
	public void onModelChanged()
	{
		// Runs before the guard, so spouse information is loaded on every model change, not only
		// the first.
		DialogUtilities.loadSpouseInfo(getModel());
		if (columnsAdded)
			return;
		columnsAdded = true;

		// Choice column for the vehicle type with eight fixed entries, 100 wide and bound to its
		// own model id.
		LookupColumn artCol = new LookupColumn("Art", "K4_MFArt", 100);
		artCol.addLookupValue("");
		artCol.addLookupValue("Auto");
		artCol.addLookupValue("Motorrad");
		artCol.addLookupValue("Wohnwagen");
		artCol.addLookupValue("Anhänger");
		artCol.addLookupValue("Schiff / Boot");
		artCol.addLookupValue("Flugzeug");
		artCol.addLookupValue("Übrige");
		
		// Columns are added once, on the first print call, not in buildDialog.
		getVehicleTable().addColumn(artCol);
		getVehicleTable().addColumn(new TextFieldColumn("Kontrollschild", "K4_MFKontrollschild", 10));
		getVehicleTable().addColumn(new TextFieldColumn("Modell", "K4_MFModell", 20));
		getVehicleTable().addColumn(new CheckBoxColumn("Leasingvertrag\nam 31.12.", "K4_MFisLeased", 10));
		getVehicleTable().addColumn(new NumberColumn3("Kaufpreis", "K4_MFKPREIS", 8));

		// The acquisition year is read-only, with its minimum set to 1890 and its maximum to 2100.
		NumberColumn3 yearCol = new NumberColumn3("Anschaffungsjahr", "K4_MFAJAHR", 15);
		yearCol.setEditable(false);
		yearCol.setMinValue(1890.0);
		yearCol.setMaxValue(2100.0);
		getVehicleTable().addColumn(yearCol);
		getVehicleTable().addColumn(new NumberColumn3("Steuerwert\n2007", "K4_MFSTW02", 8));

	}
}
