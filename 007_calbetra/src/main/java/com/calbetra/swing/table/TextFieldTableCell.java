/*
 * Adapts a single-line text field, built only with a masked flag, to the table cell interface.
 * Focus, colour, enabled and read-only calls are passed on to the field. It scrolls into view when
 * focused and takes its popup menu from the containing row.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFTextField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A single-line text table cell.
 */
public class TextFieldTableCell extends IFTextField implements IFTableCell
{
    private boolean readOnly = false;

    public TextFieldTableCell(boolean masked)
    {
        super(masked);
    }

    public void addCellFocusListener(FocusListener listener)
    {
        this.addFocusListener(listener);
    }

    public boolean isReadonly()
    {
        return readOnly;
    }

    public void processFocusEvent(FocusEvent e)
    {
        super.processFocusEvent(e);

        // On gaining focus, the parent, which must be a JComponent, scrolls the cell's bounds into
        // view; a repaint follows every focus event.
        if (e.getID() == FocusEvent.FOCUS_GAINED)
        {
            ((JComponent) getParent()).scrollRectToVisible(getBounds());
        }

        repaint();
    }

    public void setCellForeground(Color foreground)
    {
        this.setForeground(foreground);
    }

    /**
     * The read-only flag is kept separately and also turns editing off.
     */
    public void setReadonly(boolean readonly)
    {
        readOnly = readonly;
        setEditable(!readOnly);
    }

    public void setCellEnabled(boolean enabled)
    {
        this.setEnabled(enabled);
    }

    public void removeCellFocusListener(FocusListener listener)
    {
        this.removeFocusListener(listener);
    }

    public void requestCellFocus()
    {
        this.requestFocus();
    }

    public void setCellBackground(Color background)
    {
        this.setBackground(background);
    }

    protected JPopupMenu getPopupMenu()
    {
        // The field's own menu is handed to the row to extend; the parent must be an IFTableRow or
        // the cast fails.
        return ((IFTableRow) getParent()).createPopupMenu(super.getPopupMenu());
    }

    public boolean extendsVertically()
    {
        return false;
    }

    /**
     * Imported values are shown by the row, not by the cell.
     */
    public void setImportedValue(Object value) {
    }
}
