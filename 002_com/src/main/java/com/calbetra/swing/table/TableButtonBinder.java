package com.calbetra.swing.table;

import com.calbetra.swing.IFButton;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Binder class to associate table (<code>DataTable</code> specifically)'s
 * buttons to operations being made (via <code>javax.swing.Action</code>) on the
 * table itself.
 * 
 * @see DataTable
 * @see TableButtons
 */
public class TableButtonBinder {
    /** Constructs a new table button binder */
    public TableButtonBinder() {
    }

    /**
     * Binds the buttons and table operations appropriately.
     * 
     * @param dataTable
     *            <code>DataTable</code> the operations are called on
     * @param tableButtons
     *            Addition, Deletion, Move Up and Move Down buttons
     */
    public void bindButtons(DataTable dataTable, TableButtons tableButtons) {
        // Actions must be created before they are looked up by name below.
        dataTable.initActions();
        this.bindAction(dataTable.getTableAction("TAB_ADD_ROW"), tableButtons
                .getAddButton());
        this.bindAction(dataTable.getTableAction("TAB_DEL_ROW"), tableButtons
                .getDeleteButton());
        this.bindAction(dataTable.getTableAction("TAB_MOVE_UP"), tableButtons
                .getMoveUpButton());
        this.bindAction(dataTable.getTableAction("TAB_MOVE_DOWN"), tableButtons
                .getMoveDownButton());
    }

    /**
     * Glues an action to a button, keeping the button's icon.
     * 
     * @param action
     *            javax.swing.Action the operation which the table button is
     *            being glued onto
     * @param button
     *            the button being glued
     */
    public void bindAction(Action action, IFButton button) {
        // Saved first because setAction replaces the button's icon and text from the action.
        Icon icon = button.getIcon();
        button.setAction(action);
        // The button shows only its icon, with no action label.
        button.setText("");

        button.setIcon(icon);
    }

}
