/*
 * Adapts the date field as an editable table cell. The cell interface methods forward to the
 * component's own focus, colour, enabled and focus-request calls, readonly toggles editability,
 * and the parent row builds the popup menu.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFDateField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class DateFieldCell extends IFDateField implements IFTableCell
{
	
	private boolean readonly = false;
	
	/**
	 * Both constructors add a ClipboardKeyListener; the nullable one also passes its flag to the
	 * date field.
	 */
	public DateFieldCell() {
		this.addKeyListener(new ClipboardKeyListener());
	}
	
	public DateFieldCell(boolean nullable) {
		super(nullable);
		this.addKeyListener(new ClipboardKeyListener());
	}

	public boolean isReadonly() {
		return readonly;
	}

	public void processFocusEvent(FocusEvent focusevent) {
		super.processFocusEvent(focusevent);
		// On focus gain the cell scrolls itself into view within its parent, which must be a
		// JComponent.
		if (focusevent.getID() == FocusEvent.FOCUS_GAINED) {
			((JComponent) getParent()).scrollRectToVisible(getBounds());
		}
		repaint();
	}

	public void setCellForeground(Color color) {
		setForeground(color);
	}

	/**
	 * Readonly is kept in the field and mirrored inversely in editability.
	 */
	public void setReadonly(boolean flag) {
		readonly = flag;
		setEditable(!flag);
	}
	
	public void setCellEnabled(boolean flag) {
	    setEnabled(flag);
	}


	public void removeCellFocusListener(FocusListener aFocusListener) {
        removeFocusListener(aFocusListener);
    }

    public void setCellBackground(Color color) {
		setBackground(color);
	}

	public void addCellFocusListener(FocusListener aFocusListener) {
		addFocusListener(aFocusListener);
	}

	/**
	 * The parent must be an IFTableRow; the row builds the final menu starting from the date
	 * field's own menu.
	 */
	protected JPopupMenu getPopupMenu() {
		IFTableRow iftablerow = (IFTableRow) getParent();
		return iftablerow.createPopupMenu(super.getPopupMenu());
	}

	public boolean extendsVertically() {
		return false;
	}

	public void requestCellFocus() {
		requestFocus();
	}
	
	

	/** Imported values are not shown in this cell. */
	public void setImportedValue(Object value) {
	}
}
