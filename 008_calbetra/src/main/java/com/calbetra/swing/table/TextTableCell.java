package com.calbetra.swing.table;

import com.calbetra.swing.IFTextField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * Table cell for use in an IFTable.
 */
public class TextTableCell extends IFTextField implements IFTableCell {
	/** Flag which stores whether the cell is readonly. */
    private boolean readonly = false;
    
    /** Whether enabling/disabling the cell also updates its background color. */
    private boolean grayBackground=false;
    
    /**
     * Constructs an editable IFTableCell for use in an IFTable cell browser.
     */
    public TextTableCell(boolean multiline) {
    	super(multiline);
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

    /** @see IFTableCell#extendsVertically()  Always returns
     * <code>false</code> for now. */
    public boolean extendsVertically() {
		return false;
	}

	/**
	 * Scrolls the cell into view when it gains the focus.
	 */
    public void processFocusEvent (FocusEvent e) {
		super.processFocusEvent(e);
		// The parent must be a JComponent; the cell's bounds are in the parent's coordinates,
		// which is what scrollRectToVisible expects.
		if (e.getID()==FocusEvent.FOCUS_GAINED)
			   ((JComponent)this.getParent()).scrollRectToVisible
					(getBounds());
		// Repaints after every focus change so that any focus-dependent look is redrawn.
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
		// Read-only removes text editing but leaves the field enabled, so it can still take focus.
		this.setEditable(!flag);
	}
	
	/** */
	public void setCellEnabled(boolean b) {
		// The background follows the enabled state only when grayBackground is set; otherwise the
		// caller's colour stays in place.
		if (grayBackground)
			updateBackground(b);
		setEnabled(b);
	}
	
	/**
	 * set correct background color
	 */
	public void updateBackground(boolean enabled) {
		Color backgroundColor = null;
		
		if (enabled) {
			backgroundColor = (Color) UIManager.get("TextField.background");
		} else {
			backgroundColor = (Color) UIManager.get("TextField.disabledBackground");
		}
		this.setCellBackground(backgroundColor);
		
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
	
	/** */
	public void requestCellFocus() {
		this.requestFocus();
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
		// The parent must be an IFTableRow, which adds its row actions to the field's own edit
		// popup.
		IFTableRow row = (IFTableRow) this.getParent();
		return row.createPopupMenu(super.createEditPopup());
	}
    
    /** */
    public void setImportedValue(Object importedValue) {
    }

	/** */
    public boolean isGrayBackground() {
        return grayBackground;
    }

	/** */
    public void setGrayBackground(boolean grayBackground) {
        this.grayBackground = grayBackground;
    }
    
    

    /** Whether the cell shows its text over several lines: a text cell shows one line. */
    public void setMultiLine(boolean multiLine) {
    }

    /** Whether the cell wraps its text: a text cell shows one line. */
    public void setWrapText(boolean wrap) {
    }
}
