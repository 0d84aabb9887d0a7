/*
 * Combo box that serves as a table cell: it keeps its own readonly flag, which caps its enabled
 * state, scrolls its parent to show it when it gains focus, and takes its popup menu from the
 * parent row. setCellEnabled reads the flag that setReadonly last stored, so readonly wins over
 * enabling.
 */
package com.calbetra.swing.table;

import com.calbetra.font.TableHolder;
import com.calbetra.swing.IFComboBox;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class CellComboBox extends IFComboBox implements IFTableCell
{
    private boolean readonly = false;
    
    public CellComboBox()
    {
        super();
    }

	public CellComboBox(ComboBoxModel cbm) {
		super(cbm);
	}

    public void addCellFocusListener(FocusListener listener)
    {
        addFocusListener(listener);
    }

    /**
     * Expects the parent to be an IFTableRow; the row receives null and returns the menu it
     * builds.
     */
    protected JPopupMenu getParentPopupMenu()
    {
        JPopupMenu menu = null;
        IFTableRow parentRow = (IFTableRow) getParent();
        menu = parentRow.createPopupMenu(menu);
        return menu;
    }

    /**
     * A ComboListModel is refreshed before the base disconnect runs.
     */
    public void disconnect()
    {
    	if ( getModel() instanceof ComboListModel ) {
        	((ComboListModel) getModel()).refresh();
    	}
        super.disconnect();
    }
    
    public boolean extendsVertically() {
        return false;
    }

    public boolean isReadonly()
    {
        return readonly;
    }
    
    public void processFocusEvent(FocusEvent event)
    {
        super.processFocusEvent(event);
        // Only focus gains scroll; the parent must be a JComponent, and getBounds is given in its
        // coordinates.
        if(event.getID() == FocusEvent.FOCUS_GAINED)
            ((JComponent)getParent()).scrollRectToVisible(getBounds());
    }
    
    public void setCellForeground(Color color)
    {
        // Foreground is applied only while editable; otherwise the call has no effect.
        if(isEditable())
            setForeground(color);
    }

    public void setReadonly(boolean isReadonly)
    {
    	readonly = isReadonly;
        setEnabled(!readonly);
    }
	
	/**
	 * With readonly true, setCellEnabled(true) still disables, since true && !true is false.
	 */
	public void setCellEnabled(boolean enabled) {
		setEnabled(enabled && !readonly);
	}
    
    /** {@inheritDoc} */
    public void removeCellFocusListener(FocusListener listener) {		
		removeFocusListener(listener);
	}
    
    /** {@inheritDoc} */
    public void setCellBackground(Color color) {
    	setBackground(color);
    }
	
    public void requestCellFocus() {
    	requestFocus();
    }
    
    /**
     * Uses the base UI when gif icons are in use, otherwise the compact UI.
     */
    public void updateUI() {
    	if (TableHolder.usesGifIcons()) {
    		super.updateUI();
    	} else {
    		setUI(new CompactComboBoxUI());
    	}
    }

	public void setImportedValue(Object value) {}

	public void addHighlightPainter(com.calbetra.swing.IFHighlightPainter painter) {}
}
