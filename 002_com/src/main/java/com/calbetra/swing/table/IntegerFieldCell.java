/*
 * Adapts the integer input field to the table cell interface: each IFTableCell call goes to the
 * matching component method, and a CellKeyListener adds the cell's key handling. Two flags shape
 * how enabling works. syncBackground recolors the cell with the look-and-feel text field colors.
 * readonlyWhenDisabled turns disabling into making the field read-only while it stays enabled. On
 * gaining focus the cell scrolls itself into view, and its popup menu is handed to the enclosing
 * IFTableRow to extend.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFIntegerField;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public class IntegerFieldCell extends IFIntegerField implements IFTableCell
{

    /**
     * Mirrors editability, and setReadonly keeps the two in step.
     */
    private boolean readonly = false;
    private boolean readonlyWhenDisabled = false;
    private boolean syncBackground = false;

    public IntegerFieldCell()
    {
        super();
        this.addKeyListener(new CellKeyListener());
    }
    
    public IntegerFieldCell(boolean grouping)
    {
        super(grouping);
        this.addKeyListener(new CellKeyListener());
    }
    
    public void addCellFocusListener(FocusListener l)
    {
        this.addFocusListener(l);
    }

    public boolean isReadonly()
    {
        return readonly;
    }

    public void processFocusEvent(FocusEvent e)
    {
        // The field handles the focus event first. On gain, the parent then scrolls to the cell's
        // bounds, which are already in the parent's coordinates, so a cell that is partly hidden
        // in a scrolled row becomes fully visible.
        super.processFocusEvent(e);
        // scroll to rectangle if we've gotten focus
        if (e.getID() == java.awt.event.FocusEvent.FOCUS_GAINED)
            ((JComponent)getParent()).scrollRectToVisible(getBounds());
        repaint();
    }

    public void setCellForeground(Color fg)
    {
        this.setForeground(fg);
    }

    public void setReadonly(boolean readonly)
    {
        this.readonly = readonly;
        this.setEditable(!readonly);
    }

    public void setCellEnabled(boolean enabled)
    {
        // The background is synced before the enabled or read-only change, using the look and
        // feel's normal or disabled text field background.
        if (syncBackground)
        {
            updateBackground(enabled);
        }
        // With readonlyWhenDisabled, setEnabled is never called: disabling leaves the component
        // enabled and only makes it non-editable.
        if (readonlyWhenDisabled)
        {
            setReadonly(!enabled);
        }
        else
        {
            this.setEnabled(enabled);
        }
    }

    public void updateBackground(boolean enabled)
    {
        if (enabled)
        {
            // The colors come from UIManager keys, so they follow the installed look and feel; a
            // key that is missing yields null.
            setCellBackground((Color)UIManager.get("TextField.background"));
        }
        else
        {
            setCellBackground((Color)UIManager.get("TextField.disabledBackground"));
        }
    }

    public void removeCellFocusListener(FocusListener l)
    {
        this.removeFocusListener(l);
    }

    public void setCellBackground(Color bg)
    {
        this.setBackground(bg);
    }

    @Override
    protected JPopupMenu createPopupMenu()
    {
        IFTableRow row = null;
        // The cell may sit directly in a row or inside a PanelTableCell one level below the row;
        // any other parent leaves row null, and the call below then throws NullPointerException.
        Container p = this.getParent();
        if (p instanceof IFTableRow)
            row = (IFTableRow)this.getParent();
        else if (p instanceof PanelTableCell)
            row = (IFTableRow)p.getParent();
        return row.createPopupMenu(super.createPopupMenu());
    }

    @Override
    public boolean extendsVertically()
    {
        // A single-line field keeps a fixed height, unlike TextAreaCell.
        return false;
    }

    public void requestCellFocus()
    {
        this.requestFocus();
    }

    public boolean isReadonlyWhenDisabled()
    {
        return readonlyWhenDisabled;
    }

    public void setReadonlyWhenDisabled(boolean readonlyWhenDisable)
    {
        this.readonlyWhenDisabled = readonlyWhenDisable;
    }

    @Override
    public void setImportedValue(Object o)
    {
        setImportValue(o);
    }
    
    public boolean isSyncBackground()
    {
       return syncBackground;
    }

    public void setSyncBackground(boolean syncBackground)
    {
        this.syncBackground = syncBackground;
    }
}
