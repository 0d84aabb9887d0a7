/*
 * Shows one table editor that fills the panel and is bound to model table ZK42T. On each model
 * change, onModelChanged calls refreshValues, which loads spouse data and then adds seven columns
 * to the table in this order: a type combo, two text columns, a checkbox, and three integer
 * columns.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.CheckBoxColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;

public class Fahrzeuge extends FormMainPanel
{

    /**
     * This is the panel's only component; initialize places it in the center region.
     */
    private TableEditorPanel vehiclesTable = null;

    /**
     * This is the default constructor
     */
    public Fahrzeuge()
    {
        super();
        initialize();
    }

    /**
     * This method initializes vehiclesTable
     * 
     * @return com.calbetra.swing.table.TableEditorPanel
     */
    private TableEditorPanel getVehiclesTable()
    {
        if (vehiclesTable == null)
        {
            // No columns are defined here; refreshValues adds them once a model change arrives.
            vehiclesTable = new TableEditorPanel();
            vehiclesTable.setName("FahrzeugeTable");
            vehiclesTable.setTableUpdateMode(3);
            vehiclesTable.setTableModelId("ZK42T");
            vehiclesTable.setColumnIndex(15);
            vehiclesTable.setTitle("");
        }
        return vehiclesTable;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
        this.setName("Fahrzeuge");
        this.setSize(498,240);
        this.setHeading("Motorfahrzeuge");
        this.add(getVehiclesTable(), BorderLayout.CENTER);
    }


    // Loads the spouse data and defines the columns of the vehicle table
    public void refreshValues()
    {
        DialogUtilities.loadSpouseData(getModel());
        
        
        // The empty first entry lets a row have no type; the remaining choices are added in the
        // order listed.
        ComboColumn column = new ComboColumn("Art", "K4_MFArt", 100);
        column.addEntry("");
        column.addEntry("Auto");
        column.addEntry("Motorrad");
        column.addEntry("Wohnwagen");
        column.addEntry("Anhänger");
        column.addEntry("Schiff / Boot");
        column.addEntry("Flugzeug");
        column.addEntry("Übrige");
        getVehiclesTable().addColumn(column);
        getVehiclesTable().addColumn(new TextColumn("Kontrollschild", "K4_MFKontrollschild", 10));
        getVehiclesTable().addColumn(new TextColumn("Modell", "K4_MFModell", 20));
        getVehiclesTable().addColumn(new CheckBoxColumn("Leasingvertrag\nam 31.12.", "K4_MFisLeased", 10));
        getVehiclesTable().addColumn(new IntegerColumn("Kaufpreis", "K4_MFKPREIS", 8));
        // Digit grouping is turned off, and the value is bounded to the range 1890 to 2100, before
        // the column is added.
        IntegerColumn ic1 = new IntegerColumn("Anschaffungsjahr", "K4_MFAJAHR", 15);
        ic1.setGrouping(false);
        ic1.setMinValue(1890.0);
        ic1.setMaxValue(2100.0);
        getVehiclesTable().addColumn(ic1);
        getVehiclesTable().addColumn(new IntegerColumn("Steuerwert\n2009", "K4_MFSTW02", 8));
    }


	public void onModelChanged() {
		// The base handling runs first, then spouse data is loaded and the column definitions are
		// added.
		super.onModelChanged();
		refreshValues();
	}
}
