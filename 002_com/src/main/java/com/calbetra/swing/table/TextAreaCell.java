/*
 * Adapts IFTextArea to a table cell that starts one row high, wraps at word boundaries and reports
 * that it can grow vertically. Like the integer cell, it scrolls into view on focus and lets its
 * IFTableRow parent extend the popup menu. Imported values and highlight painters are ignored.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class TextAreaCell extends IFTextArea implements IFTableCell
{
    private boolean readonly = false;

    public TextAreaCell()
    {
        super();
        // The area starts one row high with word wrapping, so long text wraps onto extra lines
        // instead of scrolling sideways; extendsVertically reports this growth.
        this.setRows(1);
        this.setLineWrap(true);
        this.setWrapStyleWord(true);
        this.addKeyListener(new CellKeyListener());
    }

    @Override
    public void addCellFocusListener(FocusListener l)
    {
        this.addFocusListener(l);
    }

    @Override
    protected JPopupMenu createPopupMenu()
    {
        // The parent must be an IFTableRow: the row receives the default text area menu and
        // returns the menu to show.
        return ((IFTableRow)getParent()).createPopupMenu(super.createPopupMenu());
    }

    @Override
    public boolean extendsVertically()
    {
        return true;
    }

    public boolean isReadonly()
    {
        return readonly;
    }

    @Override
    public void processFocusEvent(FocusEvent e)
    {
        // On gain, the parent scrolls to the cell's bounds, which are given in the parent's
        // coordinates.
        super.processFocusEvent(e);
        // scroll to rectangle if we've gotten focus
        if (e.getID() == java.awt.event.FocusEvent.FOCUS_GAINED)
            ((JComponent)getParent()).scrollRectToVisible(getBounds());
        repaint();
    }

    @Override
    public void setCellForeground(Color fg)
    {
        this.setForeground(fg);
    }

    @Override
    public void setReadonly(boolean readonly)
    {
        this.readonly = readonly;
        // Read-only leaves the area enabled but not editable, whereas setCellEnabled disables it
        // outright.
        this.setEditable(!readonly);
    }

    @Override
    public void setCellEnabled(boolean enabled)
    {
        this.setEnabled(enabled);
    }

    protected void installPopupMenu()
    {
        // intentionally empty
    }

    @Override
    public void removeCellFocusListener(FocusListener l)
    {
        this.removeFocusListener(l);
    }

    @Override
    public void setCellBackground(Color bg)
    {
        this.setBackground(bg);
    }

    @Override
    public void requestCellFocus()
    {
        this.requestFocus();
    }

    @Override
    public void setImportedValue(Object o)
    {
    }

    @Override
    public void addHighlightPainter(IFHighlightPainter painter) {
        // text areas take no highlight painters
    }
}
