package com.calbetra.swing.table;

/**
 * Action command keys shared by tool buttons and menu items of table commands. Every key starts
 * with actionPrefix; for example, deleteRowKey is "TAB_DEL_ROW".
 */
public interface CommandListener
{
   /** The "TAB_" action key prefix. */
   String actionPrefix = "TAB_";

   /** The <code>ActionEvent.getActionCommand()</code> key for the tool
       button and menu item of the delete row command. */
   String deleteRowKey = actionPrefix + "DEL_ROW";

   /** The <code>ActionEvent.getActionCommand()</code> key for the tool
       button and menu item of the add row command. */
   String addRowKey = actionPrefix + "ADD_ROW";

   /** The <code>ActionEvent.getActionCommand()</code> key for the tool
       button and menu item of the copy row command. */
   String copyRowKey = actionPrefix + "COPY_ROW";

   /** The <code>ActionEvent.getActionCommand()</code> key for the tool
       button and menu item of the row move up command. */
   String moveUpKey = actionPrefix + "MOVE_UP";

   /** The <code>ActionEvent.getActionCommand()</code> key for the tool
       button and menu item of the row move down command. */
   String moveDownKey = actionPrefix + "MOVE_DOWN";

   /** The <code>ActionEvent.getActionCommand()</code> key for the tool
       button and menu item of the data export command. */
   String exportDataKey = actionPrefix + "EXPORT_DATA";

   /** The <code>ActionEvent.getActionCommand()</code> key for the tool
       button and menu item of the data import command. */
   String importDataKey = actionPrefix + "IMPORT_DATA";
}
