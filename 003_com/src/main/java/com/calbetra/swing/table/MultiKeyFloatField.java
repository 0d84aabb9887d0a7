package com.calbetra.swing.table;

import com.calbetra.util.OverrideUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.swing.IFFloatField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A float field table cell that sums up the values stored
 * under several keys of a hashtable value.
 */
public class MultiKeyFloatField extends IFFloatField implements IFTableCell
{
    private boolean readOnly = false;
    /**
     * The keys are summed in this order. A null array throws a NullPointerException once a
     * non-empty hashtable is set.
     */
    private String[] keys;

    /*
     * @see IFTableCell
     */
    public MultiKeyFloatField(String[] keys)
    {
        super();
        this.keys = keys;
        // Both constructors attach the clipboard key listener so row key actions work in either
        // case.
        addKeyListener(new ClipboardKeyListener());
    }

    /*
     * @see IFTableCell
     */
    public MultiKeyFloatField(boolean mandatory, String[] keys)
    {
        super(mandatory);
        this.keys = keys;
        addKeyListener(new ClipboardKeyListener());
    }

    /* @see IFTableCell */
    public void addCellFocusListener(FocusListener l)
    {
        addFocusListener(l);
    }

    /**
     * Returns true if this is readonly
     * 
     * @return <code>true</code> if table cell is not editable.
     */
    public boolean isReadonly()
    {
        return readOnly;
    }

    /* Scrolls the cell into view when it gains the focus. */
    public void processFocusEvent(FocusEvent e)
    {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED)
        {
            ((JComponent) getParent()).scrollRectToVisible(getBounds());
        }
        repaint();
    }

    /* @see IFTableCell */
    public void setCellForeground(Color color)
    {
        setForeground(color);
    }

    /* @see IFTableCell */
    public void setReadonly(boolean b)
    {
        this.readOnly = b;
        setEditable(!b);
        // Read-only cells become transparent, so the row background shows through instead of the
        // field's background.
        setOpaque(!b);
    }

    /* @see IFTableCell */
    public void setCellEnabled(boolean b)
    {
        setEnabled(b);
    }

    /* @see IFTableCell */
    public void removeCellFocusListener(FocusListener l)
    {
        removeFocusListener(l);
    }

    /* @see IFTableCell */
    public void setCellBackground(Color color)
    {
        this.setBackground(color);
    }

    /*
     * @see IFTableCell#extendsVertically()
     */
    public boolean extendsVertically()
    {
        return false;
    }

    /**
     * Creates the row popup menu through the parent table row,
     * based on the default popup menu of the float field.
     * 
     * @return a new row popup menu instance
     */
    protected JPopupMenu buildPopupMenu()
    {
        // Assumes the direct parent is an IFTableRow, otherwise a ClassCastException is thrown.
        IFTableRow parentTableRow = (IFTableRow) this.getParent();
        return parentTableRow.createPopupMenu(super.buildPopupMenu());
    }

    /**
     * Sets a request for focus of the cell.
     * 
     * @see IFTableCell#requestCellFocus()
     */
    public void requestCellFocus()
    {
        requestFocus();
    }
    
    /**
     * Sum up the values of all hashtable categories.
     * If only some values are set- then this will be shown.
     */
    public void setValue(Object value)
    {
        // The hashtable is reduced to a single number first, so the float field only ever receives
        // a Number or null.
        super.setValue(MultiKeyFloatField.sumHashtableValues(keys, value));
    }
    
    /**
     * Sum up the values matching the keys.
     * @see com.calbetra.swing.table.MultiKeyFloatField#setValue(Object)
     */
    protected static Number sumHashtableValues(String[] keys, Object value)
    {
        // Values that are not hashtables give null, and so an empty field.
        if (value instanceof Hashtable)
        {
            Hashtable hashtable = (Hashtable) value;
            int entries = hashtable.size();
            // An empty hashtable gives null rather than zero.
            if (entries == 0)
            {
                return null;
            }
            else
            {
                // Starts at null so that missing keys are passed to NumberMath.add as null.
                // Whether the sum can stay null depends on that method.
                Number sum = null;
                for (int i = 0; i < keys.length; i++)
                {
                    sum = NumberMath.addObjects(sum, OverrideUtils.getOverriddenValue(hashtable, keys[i]));
                }
                return sum;
            }
        }
        else
        {
            return null;
        }
    }

	/**
	 * Shows the value a row import brings for this cell.
	 */
	public void setImportedValue(Object value) {
		setImportValue(value);
	}
}
