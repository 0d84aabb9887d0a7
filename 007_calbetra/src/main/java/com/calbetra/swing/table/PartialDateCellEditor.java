package com.calbetra.swing.table;

import com.calbetra.swing.IFPartialDateField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Partial date field enabled for a cell in a table
 */
 
public class PartialDateCellEditor extends IFPartialDateField
		implements IFTableCell {

	/**
	 * Read-only flag for this cell; setReadonly keeps it in step with the editable and opaque
	 * state.
	 */
	private boolean readonly = false;

	public PartialDateCellEditor() { }

	public PartialDateCellEditor(boolean alternate) { 
		super(alternate);
	}

	public boolean isReadonly() {
		return readonly;
	}

	/**
	 * Focus gain scrolls the cell into view; the cast assumes the parent is a JComponent.
	 */
	public void processFocusEvent(FocusEvent event) {
		super.processFocusEvent(event);
		if (event.getID() == FocusEvent.FOCUS_GAINED) {
			//
			// Ensure the focused cell is visible within the table.
			//
			((JComponent)getParent()).scrollRectToVisible(getBounds());
		}
		// Repaints on both gain and loss so focus decoration is redrawn.
		repaint();
	}

	public void setCellForeground(Color color) {
		setForeground(color);
	}

	public void setReadonly(boolean on) {
		readonly = on;
		setEditable(!on);
		// A read-only cell also becomes non-opaque, so the row background shows through instead of
		// the field's own.
		setOpaque(!on);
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
		// The cast assumes the direct parent is an IFTableRow; any other parent throws
		// ClassCastException.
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
}
