/*
 * An IFTextArea made into a table cell that wraps at word boundaries, starts one row high and
 * reports extendsVertically as true, so it can grow taller than one line. Read-only state is kept
 * in a field and also applied to the editable flag. Gaining focus scrolls the parent row to the
 * cell. Popups are built by the parent IFTableRow from the area's own menu.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class TextAreaCell2 extends IFTextArea implements IFTableCell {

    private boolean readonly = false;

    public TextAreaCell2() {
        super();
        // One row sets the starting preferred height; with line and word wrapping on, extra text
        // continues on more lines instead of widening the cell.
        setRows(1);
        setLineWrap(true);
        setWrapStyleWord(true);
        addKeyListener(new ClipboardKeyListener());
    }


    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#addCellFocusListener(java.awt.event.FocusListener)
     */
    public void addCellFocusListener(FocusListener listener) {
        addFocusListener(listener);
    }
    
    
    protected JPopupMenu getPopupMenu() {
        // The parent must be an IFTableRow; it receives the area's own popup menu and returns the
        // menu actually shown.
        return ((IFTableRow)getParent()).createPopupMenu(super.getPopupMenu());
    }


    /**
     * @see com.calbetra.swing.table.IFTableCell#extendsVertically()
     */
    public boolean extendsVertically() {
        // True, unlike IntegerCell and AbstractTableLabel, because wrapped text can need more than
        // one line of height.
        return true;
    }


    /**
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
        // The bounds are in the parent's coordinates, so the parent row scrolls them into view
        // when focus arrives.
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            JComponent row  = (JComponent)getParent();
            row.scrollRectToVisible(getBounds());
        }
        // Repaints after every focus event, gain or loss, so focus-dependent painting updates.
        repaint();
    }

    
    // intentionally does nothing for table cells
    protected void resetState() {
    }
    


    /**
     * Sets foreground color.
     *
     * @param color new cell foreground
     */
    public void setCellForeground(Color color) {
        setForeground(color);
    }

    
    /**
     * @see com.calbetra.swing.table.IFTableCell#setReadonly(boolean)
     */
    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
        // Calls the superclass setEditable directly, and the readonly field is kept alongside so
        // isReadonly reports the same state.
        super.setEditable(! readonly);
    }

    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#setCellEnabled(boolean)
     */
    public void setCellEnabled(boolean enabled) {
        // Unlike IntegerCell, there is no read-only alternative: disabling always goes through
        // setEnabled.
        setEnabled(enabled);
    }



    /* (non-Javadoc)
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


    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableCell#requestCellFocus()
     */
    public void requestCellFocus() {
        requestFocus();
    }
}
