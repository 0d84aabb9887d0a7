package com.calbetra.swing.table;

import com.calbetra.swing.IFTextField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A TextFieldCell is a TextField used for the sole purpose of
 * being a cell in an IFTable.
 */
public class TextFieldCell extends IFTextField implements IFTableCell
{
    /**
     * Kept separately from the editable flag so isReadonly reports exactly what setReadonly was
     * given.
     */
    private boolean readOnly = false;

	/*
	 * @see IFTableCell
	 */
	public TextFieldCell(boolean mandatory)
	{
		super(mandatory);
		// Lets CTRL+INSERT and CTRL+DELETE in this field act on the whole row instead of being
		// handled by the text field.
		addKeyListener(new ClipboardKeyListener());
	}

	/* @see IFTableCell */
	public void addCellFocusListener(FocusListener l)
	{
		addFocusListener(l);
	}

    /**
     * Returns true if this is readonly
     * @return <code>true</code> if table cell is not editable.
     */
    public boolean isReadonly() {
        return readOnly;
    }
    

	/* Scrolls the cell into view when it gains the focus. */
	public void processFocusEvent(FocusEvent e)
	{
		super.processFocusEvent(e);
		// Scrolls only on focus gain, so the row that gets keyboard focus becomes visible. The
		// cast assumes the parent is a JComponent.
		if (e.getID() == FocusEvent.FOCUS_GAINED)
		{
			((JComponent) getParent()).scrollRectToVisible(getBounds());
		}
		// Repaints on both gain and loss so the focus appearance updates.
		repaint();
	}

	/* @see IFTableCell */
	public void setCellForeground(Color color)
	{
		setForeground(color);
	}

	/* @see IFTableCell */
	public void setReadonly(boolean b)
	{ 
        this.readOnly = b;
        // Read-only maps to not editable. The cell stays enabled, so it can still take focus and
        // show the popup menu.
        setEditable(!b);
	}

	/* @see IFTableCell */
	public void setCellEnabled(boolean b)
	{
		setEnabled(b);
	}

	/* @see IFTableCell */
	public void removeCellFocusListener(FocusListener l)
	{
		removeFocusListener(l);
	}

	/* @see IFTableCell */
	public void requestCellFocus()
	{
		requestFocus();
	}

	/* @see IFTableCell */
	public void setCellBackground(Color color)
	{
		this.setBackground(color);
	}

	/*
	 * @see IFTableCell#extendsVertically()
	 */
	public boolean extendsVertically()
	{
		return false;
	}
	
	/**
	 * Creates the row popup menu through the parent table row,
	 * based on the default popup menu of the text field.
	 *
	 * @return  a new row popup menu instance
	 */
	protected JPopupMenu buildPopupMenu()
	{
		// Assumes the direct parent is an IFTableRow. The row builds its menu from the field's
		// default menu.
		IFTableRow parentTableRow = (IFTableRow)this.getParent();
		return parentTableRow.createPopupMenu( super.buildPopupMenu() );
	}	

	/** Imported values are not shown in this cell. */
	public void setImportedValue(Object value) {
	}

	/** Whether the cell shows its text over several lines: a text field cell shows one line. */
	public void setMultiLine(boolean multiLine) {
	}
}
