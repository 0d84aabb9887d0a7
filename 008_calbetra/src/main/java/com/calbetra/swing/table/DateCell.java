package com.calbetra.swing.table;

import com.calbetra.swing.IFDateField;

import java.awt.Color;
import java.text.DateFormat;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A cell that renders as a date text field.
 */
public class DateCell extends IFDateField implements IFTableCell {

    private boolean readonly = false;

    /** When set, the cell shows and parses the time of day after the date. */
    private boolean showTime = false;
   
    /** Construct with default date format. */
    public DateCell() {
        addKeyListener(new CellKeyListener());
    }
    
    /** Construct a new field for representing a date.
      * @param longDate passed to the date field
      */
    public DateCell(boolean longDate) {
        super(longDate);
        addKeyListener(new CellKeyListener());
    }
    
    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /** With showTime, a date and time format of the same style; otherwise the date field's format. */
    @Override
    public DateFormat getDateFormat() {
        if (!showTime) {
            return super.getDateFormat();
        }
        DateFormat format = DateFormat.getDateTimeInstance(getDateStyle(), DateFormat.SHORT, getDefaultLocale());
        format.setLenient(isLenient());
        return format;
    }

    //--- IFTableCell Interface
    
    /** Get readonly flag from cell */
    public boolean isReadonly() {
        return readonly;
    }
    
    /**
     * Scroll current control to visible area
     * if the control was just focussed
     */
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        // Only focus gain scrolls; the parent must be a JComponent for the cast to succeed.
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            ((JComponent) getParent()).scrollRectToVisible(getBounds());
        }
        // Repaint on both gain and loss so focus-dependent painting is refreshed.
        repaint();
    }
    
    /** Cell-specific foreground color */
    public void setCellForeground(Color color) {
        setForeground (color);
    }
    
    /** setReadonly for textfield */
    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
        // The field is made uneditable as well as flagged, unlike cells that only store the flag.
        setEditable (!readonly);
    }
    
    /** Enable or Disable this cell */
    public void setCellEnabled(boolean enable) {
        setEnabled(enable);
    }
    
    /** Remove listener from control */
    public void removeCellFocusListener(FocusListener l) {
        removeFocusListener(l);
    }
    
    /** Cell-specific background color */
    public void setCellBackground (java.awt.Color c) {
        setBackground(c);
    }
    
    /** Register listener on control */
    public void addCellFocusListener(FocusListener l) {
        addFocusListener(l);
    }

    /**
     * Create popup menu for this control.
     * This triggers the call of {@link IFTableRow#createPopupMenu(JPopupMenu)}
     * on the parent.
     */
    @Override
    protected JPopupMenu createEditPopup() {
        // The row builds its menu around the field's own edit popup; the parent must be an
        // IFTableRow.
        return ((IFTableRow) getParent()).createPopupMenu(super.createEditPopup());
    }

    /** Whether this cell extends (possibly) vertically */
    public boolean extendsVertically() {
        return false;
    }

    /** Request focus for text */
    public void requestCellFocus() {
        requestFocus();
    }
    
    /** Imported values are ignored */
    public void setImportedValue(Object v) {
    }
}
