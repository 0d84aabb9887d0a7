/*
 * Lets the integer input field act as a table cell by passing each cell call to the matching
 * component method, while focus and popup handling reach up to the parent. The parent is cast to a
 * JComponent when focus is gained and to an IFTableRow when the popup is built. The editor must
 * therefore sit directly inside a row panel before either happens.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFIntegerField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Integer field enabled for a cell in a table
 */
 
public class IntegerCellEditor extends IFIntegerField
		implements IFTableCell {

	private boolean readonly = false;
	/**
	 * When set, setCellEnabled toggles read-only mode instead of the enabled state.
	 */
	private boolean readonlyWhenDisabled = false;

	public IntegerCellEditor() { }

	public IntegerCellEditor(boolean alternate) {
		super(alternate);
	}

	@Override
	public void addCellFocusListener(FocusListener listener) {
		addFocusListener(listener);
	}

	@Override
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

	@Override
	public void setCellForeground(Color color) {
		setForeground(color);
	}

	@Override
	public void setReadonly(boolean on) {
		readonly = on;
		setEditable(!on);
	}

	@Override
	public void setCellEnabled(boolean on) {
		// Example: with the flag set, setCellEnabled(false) calls setReadonly(true), so the field
		// stays enabled but rejects edits, and setCellEnabled(true) makes it editable again.
		if (readonlyWhenDisabled) {
			setReadonly(!on);
		} else {
			setEnabled(on);
		}
	}

	@Override
	public void removeCellFocusListener(FocusListener listener) {
		removeFocusListener(listener);
	}

	@Override
	public void setCellBackground(Color color) {
		setBackground(color);
	}

	//
	// Returns the combined popup menu from the complete row
	//
	@Override
	protected JPopupMenu getPopupMenu() {
		IFTableRow row = (IFTableRow)getParent();
		JPopupMenu menu = super.getPopupMenu();
		return row.createPopupMenu(menu);
	}

	@Override
	public boolean extendsVertically() {
		return false;
	}

	@Override
	public void requestCellFocus() {
		requestFocus();
	}

	public boolean isReadonlyWhenDisabled() {
		return readonlyWhenDisabled;
	}

	public void setReadonlyWhenDisabled(boolean readonlyWhenDisabled) {
		this.readonlyWhenDisabled = readonlyWhenDisabled;
	}

    /**
     * Imported values are shown by the row, not by the cell.
     */
    public void setImportedValue(Object value) {
    }
}
