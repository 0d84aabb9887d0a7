/*
 * Adapts a word-wrapping text area as a table cell that starts disabled and not editable, yet
 * still takes focus on a mouse press and scrolls itself into view when focused. Its popup menu
 * comes entirely from the parent row, and setReadonly only records the flag.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class TextAreaCell extends IFTextArea implements IFTableCell
{

    private boolean readonly;

    public TextAreaCell()
    {
        readonly = false;
        setRows(1);
        setLineWrap(true);
        setWrapStyleWord(true);
        setEditable(false);
        setEnabled(false);
        setRequestFocusEnabled(true);
        // Disabled text would otherwise be drawn in the disabled colour; the system text colour
        // keeps it looking like normal text.
        setDisabledTextColor(SystemColor.textText);
        addKeyListener(new ClipboardKeyListener());
    }

    public void addCellFocusListener(FocusListener aFocusListener) {
        addFocusListener(aFocusListener);
        
    }

    protected JPopupMenu getPopupMenu()
    {
        IFTableRow iftablerow = (IFTableRow)getParent();
        return iftablerow.createPopupMenu(null);
    }

    public boolean extendsVertically()
    {
        return true;
    }

    public boolean isReadonly()
    {
        return readonly;
    }

    public void processFocusEvent(FocusEvent focusevent)
    {
        super.processFocusEvent(focusevent);
        // 1004 is FocusEvent.FOCUS_GAINED; the parent must be a JComponent for the scroll.
        if(focusevent.getID() == 1004)
            ((JComponent)getParent()).scrollRectToVisible(getBounds());
        repaint();
    }

    public void setCellForeground(Color color)
    {
        setForeground(color);
    }

    public void setReadonly(boolean flag)
    {
        readonly = flag;
    }

    /**
     * Left empty, so the cell keeps the disabled state set in the constructor.
     */
    public void setCellEnabled(boolean flag)
    {
    }

    protected void reset()
    {
    }

    public void removeCellFocusListener(FocusListener aFocusListener) {
        removeFocusListener(aFocusListener);
    }

    public void setCellBackground(Color color)
    {
        setBackground(color);
    }

    public void requestCellFocus()
    {
        requestFocus();
    }

    public void processMouseEvent(MouseEvent mouseevent)
    {
        super.processMouseEvent(mouseevent);
        // Events consumed by the superclass are left alone. A popup trigger asks the parent row,
        // which must be an IFTableRow, for a menu and shows it at the pointer after taking focus.
        // 501 is MouseEvent.MOUSE_PRESSED, so any other press just requests focus.
        if(mouseevent.isConsumed())
            return;
        if(mouseevent.isPopupTrigger())
        {
            IFTableRow iftablerow = (IFTableRow)getParent();
            JPopupMenu jpopupmenu = iftablerow.createPopupMenu(null);
            if(jpopupmenu != null)
            {
                requestFocus();
                jpopupmenu.show(this, mouseevent.getX(), mouseevent.getY());
            }
        } else
        if(mouseevent.getID() == 501)
            requestFocus();
    }

}
