/*
 * Puts an IFPartialDateField into a table row as an IFTableCell. The cell keeps its own read-only
 * flag, and setting it also switches off editing and opacity. When it gains focus, it scrolls
 * itself into view in its parent. Its popup menu is built by the field and then passed to the
 * parent IFTableRow to extend. Each constructor adds a ClipboardKeyListener.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFPartialDateField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * TableCell for IFPartialDate fields.
 */
public class PartialDateTableCell extends IFPartialDateField implements IFTableCell {
    private boolean readonly = false;

    public PartialDateTableCell () {
        super();
        this.addKeyListener(new ClipboardKeyListener());
    }
    public PartialDateTableCell(boolean showLabels) {
        super(showLabels);
        this.addKeyListener(new ClipboardKeyListener());
    }

    public boolean isReadonly() {
        return this.readonly;
    }
    /**
     * The parent is cast to JComponent here and to IFTableRow in createPopupMenu, so the cell has
     * to sit directly inside such a container. The repaint runs after every focus event, whether
     * focus was gained or lost.
     */
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            // make the focused cell visible in the enclosing component
            JComponent vp = (JComponent)this.getParent();
            vp.scrollRectToVisible(this.getBounds());
        }
        this.repaint();
    }

    public void setCellForeground(Color color) {
        this.setForeground(color);
    }

    /**
     * Read-only also makes the field non-editable and transparent; passing false restores both.
     */
    public void setReadonly(boolean b) {
        this.readonly = b;
        this.setEditable(!b);
        this.setOpaque(!b);
    }

    public void setCellEnabled(boolean b) {
        this.setEnabled(b);
    }
    
    public void removeCellFocusListener(FocusListener l) {
        this.removeFocusListener(l);
    }
    public void setCellBackground(Color color) {
        this.setBackground(color);
    }
    
    public void addCellFocusListener (FocusListener l) {
        this.addFocusListener(l);
    }
    
    protected JPopupMenu createPopupMenu() {
        // The field's own popup menu is built first and handed to the parent row, which returns
        // the menu that is shown.
        return ((IFTableRow)this.getParent()).createPopupMenu(super.createPopupMenu());
    }
    public boolean extendsVertically() {
        return false;
    }
    public void requestCellFocus() {
        this.requestFocus();
    }

	/** Imported values are not shown in this cell. */
	public void setImportedValue(Object value) {
	}
}
