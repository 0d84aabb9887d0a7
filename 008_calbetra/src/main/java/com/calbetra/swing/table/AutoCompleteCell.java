package com.calbetra.swing.table;

import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFAutoCompleteModel;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/** Implementation of IFTableCell using an IFAutoCompleteField */
public class AutoCompleteCell extends IFAutoCompleteField
    implements IFTableCell {
    private boolean readonly = false;
    public AutoCompleteCell(boolean allowUnknownText) {
	super(allowUnknownText);
	// Both constructors attach the CellKeyListener.
	addKeyListener(new CellKeyListener());
    }

    public AutoCompleteCell(IFAutoCompleteModel model, boolean allowUnknownText) {
	super(model, allowUnknownText);
	addKeyListener(new CellKeyListener());
    }

    public void addCellFocusListener(FocusListener fl) {
	addFocusListener(fl);
    }

    public boolean isReadonly() {
	return readonly;
    }

    /** Scrolls the cell into view when it gains focus */
    @Override
    public void processFocusEvent(FocusEvent e) {
	super.processFocusEvent(e);
	if (e.getID() == FocusEvent.FOCUS_GAINED)
	    ((JComponent) getParent()).scrollRectToVisible(getBounds());
	repaint();
    }

    public void setCellForeground(Color clr) { setForeground(clr); }

    public void setReadonly(boolean value) { 
	readonly = value;
	// Readonly is kept as the inverse of the editable flag.
	setEditable(!readonly);
    }

    /** Required by the IFTableCell interface. */
    public void setCellEnabled(boolean enabled) {
	setEnabled(enabled);
    }

    /** Required by the IFTableCell interface. */
    public void removeCellFocusListener(FocusListener fl) {
	removeFocusListener(fl);
    }

    /** Required by the IFTableCell interface. Sets the focus to this component */
    public void requestCellFocus() { requestFocus(); }
    
    /** Required by the IFTableCell interface */
    public void setImportedValue(Object value) { }

    /** Sets the background color for this component */
    public void setCellBackground(Color clr) { setBackground(clr); }

    public boolean extendsVertically() { return false; }
    

    /** provide the popup menu from row parent plus field's action items */
    @Override
    protected JPopupMenu buildPopupMenu() {
	// The parent must be an IFTableRow. The row builds its menu around the field's own items.
	return ((IFTableRow) getParent()).
	    createPopupMenu(super.buildPopupMenu());
    }
}
