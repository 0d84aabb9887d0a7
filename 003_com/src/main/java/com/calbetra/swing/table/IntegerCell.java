/*
 * An IFIntegerField made into a table cell. Read-only state is kept in a field and also applied
 * through setEditable. Gaining focus scrolls the parent row so the cell is visible. Popups come
 * from the parent IFTableRow, which wraps the field's own menu. setCellEnabled either disables the
 * field or, when disableAsReadonly is set, locks it as read-only.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFIntegerField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class IntegerCell
    extends IFIntegerField
    implements IFTableCell {
    
    private boolean readonly = false;
    private boolean disableAsReadonly = false;
    
    public IntegerCell() {
        super();
        addKeyListener(new ClipboardKeyListener());
    }
    
    public IntegerCell(boolean useGrouping) {
        super(useGrouping);
        addKeyListener(new ClipboardKeyListener());
    }
    
    
    /**
     * @see com.calbetra.swing.table.IFTableCell#addCellFocusListener(java.awt.event.FocusListener)
     */
    public void addCellFocusListener(FocusListener listener) {
        addFocusListener(listener);
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#isReadonly()
     */
    public boolean isReadonly() {
        return readonly;
    }

    /* (non-Javadoc)
     * @see java.awt.Component#processFocusEvent(java.awt.event.FocusEvent)
     */
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        // Only a focus gain scrolls; the bounds are in the parent's coordinates, so the parent,
        // cast to JComponent, does the scrolling.
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            JComponent row  = (JComponent)getParent();
            row.scrollRectToVisible(getBounds());
        }
        // Repaints on both gain and loss, so focus-dependent painting such as a focus border
        // updates.
        repaint();
    }

    public void setCellForeground(Color color) {
        setForeground(color);
    }
    
    
    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
        // The flag and the editable state move together, so isReadonly stays true exactly while
        // editing is blocked.
        setEditable(!readonly);
    }
    
    public void setCellEnabled(boolean enabled) {
        // In this mode setEnabled is never called: setCellEnabled(false) gives readonly true, and
        // setCellEnabled(true) clears readonly again, even if it was set directly before.
        if (disableAsReadonly) {
            setReadonly(!enabled);
        } else {
            setEnabled(enabled);
        }
    }
  
    /**
     * @see com.calbetra.swing.table.IFTableCell#removeCellFocusListener(java.awt.event.FocusListener)
     */
    public void removeCellFocusListener(FocusListener listener) {
        removeFocusListener(listener);
    }

    /**
     * Sets background color.
     *
     * @param color new cell background
     */
    public void setCellBackground(Color color) {
        setBackground(color);
    }
    

    protected JPopupMenu getPopupMenu() {
        // Unlike AbstractTableLabel, which passes null, the row gets the field's own popup to
        // build on; this fails if the parent is not an IFTableRow.
        return ((IFTableRow)getParent()).createPopupMenu(super.getPopupMenu());
    }


    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#extendsVertically()
     */
    public boolean extendsVertically() {
        return false;
    }


    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#requestCellFocus()
     */
    public void requestCellFocus() {
        // Only focus is requested; the scrolling then follows from processFocusEvent once
        // FOCUS_GAINED arrives.
        requestFocus();
    }

    /**
     * @return Returns the disableAsReadonly.
     */
    public boolean isDisableAsReadonly() {
        return disableAsReadonly;
    }

    /**
     * When this flag is set to true (false is default) disabling the cell
     * will lock it by readonly instead of disabling it.
     *
     * @param disableAsReadonly The disableAsReadonly to set.
     */
    public void setDisableAsReadonly(boolean disableAsReadonly) {
        this.disableAsReadonly = disableAsReadonly;
    }
}
