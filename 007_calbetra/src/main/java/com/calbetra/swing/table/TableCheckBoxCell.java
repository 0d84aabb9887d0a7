/*
 * A transparent check-box cell for table rows that meets the IFTableCell contract. Its readonly
 * flag takes precedence over enabling. Its context menu comes from the enclosing IFTableRow, and
 * gaining focus scrolls it into view in its parent.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFCheckBox;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class TableCheckBoxCell extends IFCheckBox implements IFTableCell{
	
	/**
	 * Kept apart from the enabled state, so that setCellEnabled(true) cannot enable a readonly
	 * cell.
	 */
	private boolean readonly = false;
	
	
	public TableCheckBoxCell(){
		setOpaque(false);
		setMargin(new Insets(0, 2, 0, 2));
	}
	
	// the context menu is supplied by the parent row
	protected JPopupMenu buildContextMenu(){
		// The cell's parent must be an IFTableRow, or this cast throws ClassCastException.
		return ((IFTableRow) getParent()).createPopupMenu(null);
	}
	public void addCellFocusListener(java.awt.event.FocusListener a_listener)
	{
			this.addFocusListener(a_listener);
	}

	public void setCellBackground(Color a_color)
	{
			this.setBackground(a_color);
	}

	public void setCellForeground(Color a_color)
	{
	}

	public void removeCellFocusListener(java.awt.event.FocusListener a_listener)
	{
			this.removeFocusListener(a_listener);
	}

	public void requestCellFocus()
	{
			requestFocus();
	}

	public void setReadonly(boolean a_readonly)
	{
		this.readonly = a_readonly;
		// Setting readonly to false enables the cell again even if setCellEnabled(false) was
		// called before.
		this.setEnabled(!a_readonly);
	}

	public void setCellEnabled(boolean a_enabled)
	{
			// For example, enabling a readonly cell leaves it disabled.
			this.setEnabled(a_enabled && !this.readonly);
	}

	public boolean isReadonly() {
		return this.readonly;
	}

	public boolean extendsVertically() {
		return false;
	}
	
	/**
	 * Overridden (and made public).
	 */
	public void processFocusEvent(FocusEvent i_event) {
		super.processFocusEvent(i_event);
		// getBounds is in the parent's coordinates, which is why scrollRectToVisible is called on
		// the parent. The parent must be a JComponent.
		if (i_event.getID() == FocusEvent.FOCUS_GAINED) {
			// scroll the cell into view when it gains the focus
			((JComponent) getParent()).scrollRectToVisible(getBounds());
		}
	}


    /**
     * Highlight painters and imported values are ignored by this cell.
     */
    public void addHighlightPainter(com.calbetra.swing.IFHighlightPainter painter) {}

    public void setImportedValue(Object value) {}
}
