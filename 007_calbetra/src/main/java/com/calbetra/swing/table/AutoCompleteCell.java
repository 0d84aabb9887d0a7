/*
 * Wraps an auto-complete text field so a table row can use it as a cell. The cell methods forward
 * to the field's own focus, colour, enabled and editable calls. Gaining focus scrolls the field
 * into view inside its parent, and the parent row builds the context menu. The parent must be both
 * a JComponent and an IFTableRow, because both casts rely on it.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFAutoCompleteField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class AutoCompleteCell extends IFAutoCompleteField implements IFTableCell {

	private boolean readonly = false;

	public AutoCompleteCell(boolean caseSensitive) {
		super(caseSensitive);
	}
	
	public void addCellFocusListener(FocusListener l) {
		addFocusListener(l);
	}
	
	public boolean isReadonly() {
		return this.readonly;
	}

	public void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);

		// Only a focus gain scrolls. The bounds are in the parent's coordinates, which is what the
		// parent's scrollRectToVisible expects.
		if (e.getID() == FocusEvent.FOCUS_GAINED) {
			((JComponent) this.getParent()).scrollRectToVisible(getBounds());
		}

		repaint();
	}

	public void setCellForeground(Color c) {
		this.setForeground(c);
	}

	public void setReadonly(boolean bool) {
		// The flag records the requested state for isReadonly, while turning editability off is
		// what actually blocks typing.
		readonly = bool;
		this.setEditable(!bool);
	}

	public void setCellEnabled(boolean enabled) {
		this.setEnabled(enabled);
	}

	public void removeCellFocusListener(FocusListener l) {
		removeFocusListener(l);
	}
	
	public void requestCellFocus() {
		requestFocus();
	}

	public void setCellBackground(Color c) {
		this.setBackground(c);
	}
	
	protected JPopupMenu createContextMenu() {
		return ((IFTableRow) getParent()).createPopupMenu(super.createContextMenu());
	}

	public boolean extendsVertically() {
		return false;
	}
}
