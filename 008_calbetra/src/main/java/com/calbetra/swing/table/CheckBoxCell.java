/*
 * A check box used as a table cell. It joins the shared cell key handling and forwards the cell
 * focus, focus-request and background calls to the plain component methods. On focus gain it
 * scrolls its parent so that it is visible. Foreground, highlight and imported-value requests are
 * ignored. A read-only flag overrides later enable calls.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFHighlightPainter;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class CheckBoxCell extends IFCheckBox implements IFTableCell {
	private boolean readOnly = false;
	
	public CheckBoxCell() {
		// set properties that are the same for all instances
		setOpaque(false);
	    setMargin(new Insets(0, 2, 0, 2));
	    addKeyListener(new CellKeyListener());
	}
	
	public void addCellFocusListener(FocusListener l) { addFocusListener(l); }
	
	/**
	 * The parent must be an IFTableRow, or the cast fails.
	 */
	protected JPopupMenu createRowPopupMenu() {
        IFTableRow row = (IFTableRow)getParent();
        return row.createPopupMenu(null);
    }

    public boolean extendsVertically() {
        return false;
    }

	public boolean isReadonly() {
		return readOnly;
	}
	
	@Override
	public void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		// scroll the table to make sure the cell gaining focus is shown
		if ( e.getID() == FocusEvent.FOCUS_GAINED ) {
			((JComponent)getParent()).scrollRectToVisible(this.getBounds());
		}
	}
	
	public void setCellForeground(Color color) {
		//	not supported
	}
	
	public void setReadonly(boolean readOnly) {
		this.readOnly = readOnly;
		// Keeps the enabled state in step with the flag, so a read-only cell is disabled at once.
		setEnabled(!readOnly);
	}
	
	public void setCellEnabled(boolean enabled) {
		// Read-only wins: setCellEnabled(true) on a read-only cell still leaves it disabled.
		setEnabled(enabled && !readOnly);
	}
	
	public void removeCellFocusListener(FocusListener l) { removeFocusListener(l); }
	public void requestCellFocus() { requestFocus(); }
	public void setCellBackground(Color color) { setBackground(color); }

	// unsupported
	public void addHighlightPainter(IFHighlightPainter painter) {}
	public void setImportedValue(Object value) {}

}
