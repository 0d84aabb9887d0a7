/*
 * Adapts a float input field to the table cell interface. Focus listeners, colours, enabled state
 * and read-only state are passed on to the field. On gaining focus it scrolls itself into view,
 * and its popup menu comes from the containing row, which gets the field's own menu to extend.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFFloatField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A numeric (float) table cell.
 */
public class FloatFieldTableCell extends IFFloatField implements IFTableCell
{
    private boolean readOnly = false;

    public FloatFieldTableCell()
    {
    }

    public FloatFieldTableCell(boolean masked)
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

        // The bounds are in the parent's coordinates, which is what scrollRectToVisible on the
        // parent expects. The parent must be a JComponent.
        if (e.getID() == FocusEvent.FOCUS_GAINED)
        {
            ((JComponent) getParent()).scrollRectToVisible(getBounds());
        }

        // Repaints after every focus event, gained or lost.
        repaint();
    }

    public void setCellForeground(Color foreground)
    {
        this.setForeground(foreground);
    }

    /**
     * The flag is kept on its own and also turns editing off, so isReadonly reports it regardless
     * of other changes to editability.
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

    public void setCellBackground(Color background)
    {
        this.setBackground(background);
    }

    protected JPopupMenu getPopupMenu()
    {
        // The field's own menu is handed to the row to build on; the parent must be an IFTableRow.
        return ((IFTableRow) getParent()).createPopupMenu(super.getPopupMenu());
    }

    public boolean extendsVertically()
    {
        return false;
    }

    public void requestCellFocus()
    {
        requestFocus();
    }

    /**
     * Imported values are shown by the row, not by the cell.
     */
    public void setImportedValue(Object value) {
    }
}
