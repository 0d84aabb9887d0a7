package com.calbetra.swing.table;

import com.calbetra.swing.IFFloatField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class FloatFieldCell extends IFFloatField implements IFTableCell
{
	/**
	 * Kept separately from the editable flag so isReadonly reports exactly what setReadonly was
	 * given.
	 */
	private boolean readOnly = false;

	/*
	 * @see IFTableCell
	 */
	public FloatFieldCell() {
		super();
		// Both constructors attach the clipboard key listener so row key actions work in either
		// case.
		addKeyListener(new ClipboardKeyListener());
	}
	
	/*
	 * @see IFTableCell
	 */
	public FloatFieldCell(boolean mandatory) {
		super(mandatory);
		addKeyListener(new ClipboardKeyListener());
	}

	/* @see IFTableCell */
	public void addCellFocusListener(FocusListener l) {
		addFocusListener(l);
	}

	/**
	 * Returns true if this is readonly
	 * 
	 * @return <code>true</code> if table cell is not editable.
	 */
	public boolean isReadonly() {
		return readOnly;
	}

	/* Scrolls the cell into view when it gains the focus. */
	public void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		// The cast assumes the parent is a JComponent that can scroll the cell's bounds into view.
		if (e.getID() == FocusEvent.FOCUS_GAINED) {
			((JComponent) getParent()).scrollRectToVisible(getBounds());
		}
		repaint();
	}

	/* @see IFTableCell */
	public void setCellForeground(Color color) {
		setForeground(color);
	}

	/* @see IFTableCell */
	public void setReadonly(boolean b) {
		this.readOnly = b;
		// Read-only only makes the field not editable. Focus and the popup menu still work.
		setEditable(!b);
	}

	/* @see IFTableCell */
	public void setCellEnabled(boolean b) {
		setEnabled(b);
	}

	/* @see IFTableCell */
	public void removeCellFocusListener(FocusListener l) {
		removeFocusListener(l);
	}

	/* @see IFTableCell */
	public void setCellBackground(Color color) {
		this.setBackground(color);
	}

	/*
	 * @see IFTableCell#extendsVertically()
	 */
	public boolean extendsVertically() {
		return false;
	}

	/**
	 * Creates the row popup menu through the parent table row,
	 * based on the default popup menu of the float field.
	 * 
	 * @return a new row popup menu instance
	 */
	protected JPopupMenu buildPopupMenu() {
		// Assumes the direct parent is an IFTableRow, otherwise a ClassCastException is thrown.
		IFTableRow parentTableRow = (IFTableRow) this.getParent();
		return parentTableRow.createPopupMenu(super.buildPopupMenu());
	}

    /**
     * Sets a request for focus of the cell.
     * @see IFTableCell#requestCellFocus()
     */
    public void requestCellFocus()
    {
        requestFocus();
    }

    

	/**
	 * Shows the value a row import brings for this cell.
	 */
	public void setImportedValue(Object value) {
		setImportValue(value);
	}
}
