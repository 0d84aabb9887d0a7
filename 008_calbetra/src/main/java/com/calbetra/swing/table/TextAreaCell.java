package com.calbetra.swing.table;

import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A cell that displays as a multi-line textfield.
 */
public class TextAreaCell extends IFTextArea implements IFTableCell {
    
    private boolean readonly = false;
    
    /** Construct new text area cell */
    public TextAreaCell() {
        setRows(1); // one visible row
        setLineWrap(true);
        setWrapStyleWord(true);
        // The cell is not editable and disabled; the disabled text color below keeps the text
        // readable instead of greyed out.
        setEditable (false);
        setEnabled(false);
        // Focus can still be requested on the disabled area, so keyboard navigation and popups
        // still reach it.
        setRequestFocusEnabled(true);
        setDisabledTextColor(SystemColor.textText);
        addKeyListener (new CellKeyListener());
    }
    
    //--- IFTableCell interface
    
    /** Add focus listener to text */
    public void addCellFocusListener(FocusListener l) {
        addFocusListener(l);
    }
    
    /**
     * Create popup menu for this control.
     * This triggers the call of {@link IFTableRow#createPopupMenu(JPopupMenu)}
     * on the parent.
     */
    @Override
    protected JPopupMenu createPopupMenu2() {
        // The parent must be an IFTableRow, otherwise this cast throws ClassCastException.
        return ((IFTableRow)getParent()).createPopupMenu(null);
    }
    
    /** Whether this cell extends (possibly) vertically */
    public boolean extendsVertically() {
        return true;
    }
    
    /** Whether this cell is readonly */
    public boolean isReadonly() {
        return readonly;
    }
    
    /** Scroll current control to visible area
     * if the control was just focussed */
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent (e);
        // Only focus gain scrolls; the parent must be a JComponent for the cast to succeed.
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            ((JComponent) getParent()).scrollRectToVisible(getBounds());
        }
        // Repaint on both gain and loss, so any focus-dependent painting is refreshed.
        repaint();
    }
    
    /** Cell-specific foreground color */
    public void setCellForeground(Color color) {
        setForeground (color);
    }
    
    /** Set readonly flag */
    public void setReadonly(boolean readonly) {
        // Only the flag is stored; editability is not changed because the area is never editable.
        this.readonly = readonly;
    }
    
    /** Cell-specific background color */
    public void setCellBackground(Color c) {
        setBackground(c);
    }
    
    /** Enabling is ignored for this cell */
    public void setCellEnabled(boolean enabled) {
    }
    
    /** Remove focus listener from control */
    public void removeCellFocusListener (FocusListener l) {
        removeFocusListener(l);
    }
    
    /** Request focus for text */
    public void requestCellFocus() {
        requestFocus();
    }
    
    /** Dispatch right-click events */
    public void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        // Events already consumed by the superclass are left alone.
        if (!e.isConsumed()) {
            if (e.isPopupTrigger()) {
                // A null menu from the row means no popup is shown and focus is left unchanged.
                JPopupMenu popup = ((IFTableRow) getParent()).createPopupMenu(null);
                if (popup != null) {
                    requestFocus();
                    popup.show(this, e.getX(), e.getY());
                }
            } else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                // A plain press moves focus to the cell, since the disabled area may not take
                // focus by itself.
                requestFocus();
            }
        }
    }
    
    /**
     * Imported values are ignored by this cell.
     */
    public void setImportedValue(Object obj) {
    }
    
    //--- IFTextArea methods
    
    /** Suppress border on text cell */
    @Override
    protected void updateBorder() {};
    
    //--- IFHighlightPainters ignored for this class for now
    
    /**
     * Highlight painters are ignored by this cell.
     */
    public void addHighlightPainter(IFHighlightPainter  painter) {
    };
}
