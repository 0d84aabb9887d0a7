package com.calbetra.swing.table;

import com.calbetra.swing.IFDateField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Date field enabled for a cell in a table
 */
 
public class DateCellEditor extends IFDateField implements IFTableCell {

	private boolean readonly = false;

	public DateCellEditor() { }

	public DateCellEditor(boolean alternate) { 
		super(alternate);
	}

	public boolean isReadonly() {
		return readonly;
	}

	public void processFocusEvent(FocusEvent event) {
		super.processFocusEvent(event);
		if (event.getID() == FocusEvent.FOCUS_GAINED) {
			//
			// Ensure the focused cell is visible within the table.
			//
			((JComponent)getParent()).scrollRectToVisible(getBounds());
		}
		repaint();
	}

	public void setCellForeground(Color color) {
		setForeground(color);
	}

	public void setReadonly(boolean on) {
		readonly = on;
		setEditable(!on);
	}

	public void setCellEnabled(boolean on) {
		setEnabled(on);
	}

	public void removeCellFocusListener(FocusListener listener) {
		removeFocusListener(listener);
	}

	public void setCellBackground(Color color) {
		setBackground(color);
	}

	public void addCellFocusListener(FocusListener listener) {
		addFocusListener(listener);
	}

	//
	// Returns the combined popup menu from the complete row
	//
	protected JPopupMenu getPopupMenu() {
		IFTableRow row = (IFTableRow)getParent();
		JPopupMenu menu = super.getPopupMenu();
		return row.createPopupMenu(menu);
	}

	public boolean extendsVertically() {
		return false;
	}

	public void requestCellFocus() {
		requestFocus();
	}

    /**
     * Imported values are shown by the row, not by the cell.
     */
    public void setImportedValue(Object value) {
    }

	/** Whether the cell takes a blank date: a blank clears the date; setMandatory asks for one. */
	public void setAllowEmpty(boolean allow) {
	}
}
