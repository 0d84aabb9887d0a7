/*
 * A filler table cell: an empty panel that satisfies the cell interface while holding and showing
 * no value. It reports itself as read-only, valid, not mandatory and not imported, and returns
 * null for its value and model id. Setters for value, state and input listeners do nothing. Only
 * focus listeners and the background colour reach the panel.
 */
package com.calbetra.swing.table;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * An empty table cell.
 *
 */
public class BlankTableCell extends JPanel implements IFTableCell
{
    public BlankTableCell()
    {
        // Passing null gives the panel no layout manager, so any child would need explicit bounds;
        // the cell adds none.
        super(null);
    }

    public void addCellFocusListener(FocusListener listener)
    {
        this.addFocusListener(listener);
    }

    public void addInputValueListener(InputValueListener listener)
    {
    }

    /**
     * The row that contains this cell builds the menu, with no cell menu passed in to extend. The
     * parent must be an IFTableRow, or the cast throws ClassCastException.
     */
    protected JPopupMenu getRowPopupMenu()
    {
        return ((IFTableRow) getParent()).createPopupMenu(null);
    }

    public void disconnect()
    {
    }

    public boolean extendsVertically()
    {
        return false;
    }

    public Object getValue()
    {
        return null;
    }

    public boolean inputValid()
    {
        return true;
    }

    public boolean isReadonly()
    {
        return true;
    }

    public boolean isImported()
    {
        return false;
    }

    public void removeInputValueListener(InputValueListener listener)
    {
    }

    public void requestCellFocus()
    {
    }

    public void setCellForeground(Color foreground)
    {
    }

    public void setValue(Object value)
    {
    }

    public void setMandatory(boolean mandatory)
    {
    }

    public void setImported(boolean imported)
    {
    }

    public void setReadonly(boolean readonly)
    {
    }

    public void setCellEnabled(boolean enabled)
    {
    }

    public void removeCellFocusListener(FocusListener listener)
    {
        this.removeFocusListener(listener);
    }

    public void setCellBackground(Color background)
    {
        this.setBackground(background);
    }

    public void reconnect()
    {
    }

    public void internalizeValue()
    {
    }

    public void save()
    {
    }

    public void connect(ModelContext model)
    {
    }

    public boolean isMandatory()
    {
        return false;
    }

    public String getModelId()
    {
        return null;
    }

    public void setModelId(String modelId)
    {
    }

    /**
     * Returns true for any marker, without changing what is drawn.
     */
    public boolean showAsMarked(TooltipSpec marker)
    {
        return true;
    }

    public void addHighlightPainter(IFHighlightPainter painter)
    {
    }

    public void setImportedValue(Object value)
    {
    }

    public boolean isDisplayingMandatory()
    {
        return false;
    }

    public void showAsUnmarked()
    {
    }

    /**
     * Always reports update mode 0, and setUpdateMode ignores its argument, so the mode cannot be
     * changed.
     */
    public int getUpdateMode()
    {
        return 0;
    }

    public void setUpdateMode(int updateMode)
    {
    }
}
