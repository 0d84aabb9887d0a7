/*
 * A float field used as a table cell whose shown value is derived: given a Hashtable, it resolves
 * each configured key in it and shows the combined result. The rest of the cell behaviour is
 * passed on to the field, and read-only also makes the field non-opaque.
 */
package com.calbetra.swing.table;

import com.calbetra.util.BooleanUtil;
import com.calbetra.model.DictionaryUtil;
import com.calbetra.swing.IFFloatField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A floating point number cell that shows the sum of the values stored
 * under one or several keys of a hashtable value.
 *
 */
public class KeyedFloatTableCell extends IFFloatField implements IFTableCell
{
    private boolean readOnly = false;
    /**
     * The keys whose values are combined; set once by the constructor and read in setValue.
     */
    private String[] options;

    public KeyedFloatTableCell(String[] options)
    {
        this.options = options;
    }

    public KeyedFloatTableCell(boolean masked, String[] options)
    {
        super(masked);

        this.options = options;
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

    public void setReadonly(boolean readonly)
    {
        readOnly = readonly;
        setEditable(!readOnly);
        // Unlike the plain float cell, read-only also turns off opacity, so the field does not
        // paint its own background.
        setOpaque(!readOnly);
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
        return ((IFTableRow)getParent()).createPopupMenu(super.getPopupMenu());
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
     * The field always receives the sum, never the table itself.
     */
    public void setValue(Object value)
    {
        super.setValue(sumValues(options, value));
    }

    /**
     * Walks the keys in order with an accumulator that starts as null, folding each resolved value
     * in through BooleanUtil.add. Each resolved value is cast to Number, so any other type throws
     * ClassCastException. Example: for keys {"a","b"} with a=2 and b=3, it calls add(null, 2) and
     * then add(that result, 3).
     */
    protected static Number sumValues(String[] attributesOfSummand, Object sum)
    {
		if (sum instanceof Hashtable)
        {
            Hashtable table = (Hashtable)sum;
            // An empty table returns null before any key is looked up; any value that is not a
            // Hashtable also gives null.
            if (table.size() == 0) return null;
			Number x = null;
            for (int i=0; i<attributesOfSummand.length; i++)
                x = BooleanUtil.add(x, (Number) DictionaryUtil.resolve(table, attributesOfSummand[i]));

			return x;
		}
		else
        {
			return null;
		}
	}

    /**
     * Imported values are shown by the row, not by the cell.
     */
    public void setImportedValue(Object value) {
    }
}
