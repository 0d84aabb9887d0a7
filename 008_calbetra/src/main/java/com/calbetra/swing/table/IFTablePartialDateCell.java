package com.calbetra.swing.table;

import com.calbetra.swing.IFPartialDateField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Partial-date field used as a table cell; it must sit directly inside an IFTableRow, as the popup
 * and focus code cast its parent.
 */
public class IFTablePartialDateCell extends IFPartialDateField implements IFTableCell {
	private boolean readonly = false;
	/**
	 * Creates the cell.
	 */
	public IFTablePartialDateCell() {
		super();
		// Both constructors install the table key listener so cell keyboard handling works either
		// way.
		addKeyListener(new CellKeyListener());
	}
	/**
	 * Creates the cell.
	 */
	public IFTablePartialDateCell(boolean futureDate) {
		super(futureDate);
		addKeyListener(new CellKeyListener());
	}
	/**
	 * @return boolean
	 */
	public boolean isReadonly() {
		return readonly;
	}
	/**
	 * Overridden to add scrollOnFocus behaviour.
	 */
	@Override
	public void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		// On focus gain, the parent scrolls to show this cell. The parent must be a JComponent or
		// the cast fails.
		if (e.getID() == FocusEvent.FOCUS_GAINED) {
			((JComponent)(this.getParent())).scrollRectToVisible(this.getBounds());
		}
		repaint();
	}
	/**
	 * Method setCellForeground.
	 * @param color Color
	 */
	public void setCellForeground(Color color) {
		setForeground(color);
	}
	/**
	 * @param newReadonly boolean
	 */
	public void setReadonly(boolean newReadonly) {
		readonly = newReadonly;
		setEditable(!readonly);
		// A read-only cell is also made transparent so the row background shows through.
		setOpaque(!readonly);
	}
	/**
	 * @param enabled boolean
	 */
	public void setCellEnabled(boolean enabled) {
		setEnabled(enabled);
	}
	/**
	 * Method removeCellFocusListener.
	 * @param listener FocusListener
	 */
	public void removeCellFocusListener(FocusListener listener) {
		removeFocusListener(listener);
	}
	/**
	 * Method setCellBackground.
	 * @param c Color
	 */
	public void setCellBackground(Color c) {
		setBackground(c);
	}
	/**
	 * Method addCellFocusListener.
	 * @param listener FocusListener
	 */
	public void addCellFocusListener(FocusListener listener) {
		addFocusListener(listener);
	}
	/**
	 * Method createEditPopup.
	 * @return JPopupMenu
	 */
	@Override
	protected JPopupMenu createEditPopup() {
		// Lets the row wrap the field's edit menu. Throws ClassCastException if the parent is not
		// an IFTableRow.
		return ((IFTableRow)getParent()).createPopupMenu(super.createEditPopup());
	}
public boolean extendsVertically() {
	return false;
}
/**
 * Method requestCellFocus.
 */
public void requestCellFocus()
{
	requestFocus();
}
/**
 * Imported values are ignored.
 */
public void setImportedValue(Object val) {
}
}
