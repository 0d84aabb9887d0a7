package com.calbetra.swing.table;

import com.calbetra.swing.IFFloatField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Table cell for use in an IFTable.
 *
 * @see com.calbetra.swing.IFFloatField
 */
public class FloatTableCell extends IFFloatField implements IFTableCell {
	/** Flag which stores whether the cell is readonly. */
    private boolean readonly = false;
    
    /**
     * Constructs an editable IFTableCell for use in an IFTable cell browser.
     */
    public FloatTableCell() {
    	this.addKeyListener(new CellKeyListener());
    }

    /**
     * Constructs an IFTableCell for use in an IFTable cell browser.
     * @param discrete passed on to the float field
     */
    public FloatTableCell(boolean discrete) {
    	super(discrete);
    	this.addKeyListener(new CellKeyListener());
    }

	/** */
	public void addCellFocusListener(FocusListener l) {
		this.addFocusListener(l);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isReadonly() {
		return readonly;
	}
	
	/**
	 * Scrolls the cell into view when it gains the focus.
	 */
    public void processFocusEvent (FocusEvent e) {
		super.processFocusEvent(e);
		// The parent must be a JComponent; the bounds are in the parent's coordinates, as
		// scrollRectToVisible expects.
		if (e.getID()==FocusEvent.FOCUS_GAINED)
			   ((JComponent)this.getParent()).scrollRectToVisible
					(getBounds());
		repaint();
    }

	/**
	 * Sets the foreground color to the given Color object.
	 * @param c the fitting Color object.
	 */
    public void setCellForeground(Color c) {
		setForeground(c);
	}
	
	/**
	 * Sets the cell readonly.
	 * 
	 * @param flag
	 *            if true, the cell cannot be edited.
	 */
	public void setReadonly(boolean flag) {
		readonly = flag;
		// Read-only removes editing but keeps the field enabled and focusable.
		this.setEditable(!flag);
	}
	
	/** */
	public void setCellEnabled(boolean b) {
		setEnabled(b);
	}
	
	/**
	 * Removes a focus listener for this column cell.
	 * 
	 * @param l
	 *            focus listener
	 */
	public void removeCellFocusListener(FocusListener l) {
		this.removeFocusListener(l);
	}
	
	/**
	 * Sets the background color of this renderer. It is the responsibility of
	 * the caller to restore background colors which may be used for other
	 * purposes.
	 * 
	 * @param bg
	 *            the background color
	 */
	public void setCellBackground(Color bg) {
		this.setBackground(bg);
	}
	
	/** */
	protected JPopupMenu createEditPopup() {
		// The parent must be an IFTableRow; its row actions are added to the float field's edit
		// popup.
		IFTableRow row = (IFTableRow) this.getParent();
		return row.createPopupMenu(super.createEditPopup());
	}
	
	/**
	 * @see com.calbetra.swing.table.IFTableCell#extendsVertically()
	 */
	public boolean extendsVertically() {
		return false;
	}
	
	/** */
	public void requestCellFocus() {
		this.requestFocus();
	}

    /** Passes the imported value on to the float field. */
    public void setImportedValue(Object importedValue) {
	// The imported value is handed to the float field rather than ignored, as other cells do.
	setImportValue(importedValue);
    }

}
