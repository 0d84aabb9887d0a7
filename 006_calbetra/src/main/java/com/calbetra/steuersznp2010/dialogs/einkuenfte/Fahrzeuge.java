/*
 * Dialog for listing motor vehicles in one editable table. The constructor runs initComponents,
 * which puts the lazily built table in the centre of the dialog. bindFields, called later once a
 * model is present, loads marital data, adds seven columns that each map to a model field, and
 * attaches the importer.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;

/**
 * Represents the dialog allowing the user to enter the motor vehicle
 * holdings.
 */
public class Fahrzeuge extends FormDialog
{
   
   /**
    * The vehicle table; it stays null until the first call to getVehicleTable.
    */
   private ColumnTable vehicleTable = null;

   /**
    * Create a new instance of the dialog.
    */
   public Fahrzeuge()
   {
      initComponents();
   }

   
   /**
    * Creates the table on the first call and returns that same instance on every later call, so
    * layout code and bindFields work on one table.
    */
   private ColumnTable getVehicleTable()
   {
      if (vehicleTable == null)
      {
         vehicleTable = new ColumnTable();
         vehicleTable.setName("FahrzeugeTable");
         vehicleTable.setUpdateMode(3);
         vehicleTable.setModelId("ZK42T");
         vehicleTable.setVisibleRowCount(15);
         vehicleTable.setToolTipText("");
      }
      return vehicleTable;
   }
   
   
   /**
    * Layout only; the table gets no columns here because those are added in bindFields.
    */
   private void initComponents()
   {
      // Initialize the configuration parameters
      setName("Fahrzeuge");
      setHelpTopic("berechnung_des_vermoegens_motorfahrzeuge");
      setSize(498, 240);
      
      setHeaderText("Motorfahrzeuge");
      
      add(getVehicleTable(), BorderLayout.CENTER);
   }

   
   public void bindFields()
   {
      DialogUtilities.loadMaritalData(getModel());
      
      // Set up the columns
      ComboColumn col1 = new ComboColumn("Art", "K4_MFArt", 100);
      // The empty first choice lets a row exist without a vehicle type selected.
      col1.addItem("");
      col1.addItem("Auto");
      col1.addItem("Motorrad");
      col1.addItem("Wohnwagen");
      col1.addItem("Anh\u00e4nger");
      col1.addItem("Schiff / Boot");
      col1.addItem("Flugzeug");
      col1.addItem("\u00dcbrige");
      getVehicleTable().addColumn(col1);
      getVehicleTable().addColumn(new TextColumn("Kontrollschild", "K4_MFKontrollschild", 10));
      getVehicleTable().addColumn(new TextColumn("Modell", "K4_MFModell", 20));
      getVehicleTable().addColumn(new CheckboxColumn("Leasingvertrag\nam 31.12.", "K4_MFisLeased", 10));
      getVehicleTable().addColumn(new NumberColumn("Kaufpreis", "K4_MFKPREIS", 8));
      NumberColumn ajahrCol =
         new NumberColumn("Anschaffungsjahr", "K4_MFAJAHR", 15);
      // Grouping is off so a year appears as a plain number, and the accepted range is limited to
      // 1890 through 2100.
      ajahrCol.setGrouping(false);
      ajahrCol.setMinValue(1890.0);
      ajahrCol.setMaxValue(2100.0);
      getVehicleTable().addColumn(ajahrCol);
      getVehicleTable().addColumn(new NumberColumn("Steuerwert\n2010", "K4_MFSTW02", 8));
      
      // Attach the importer.
      getVehicleTable().setImporter(SheetImporter.getInstance());
   }

   
}
