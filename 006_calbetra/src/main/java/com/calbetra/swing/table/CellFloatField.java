package com.calbetra.swing.table;

import com.calbetra.util.BooleanUtil;
import com.calbetra.swing.IFFloatField;
import com.calbetra.util.OverrideUtils;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Float cell whose value is the combination of several entries of a row Hashtable, selected by the
 * key names.
 */
public class CellFloatField extends IFFloatField implements IFTableCell {
    /** Readonly state. */
    private boolean readonly = false;
    /** list of names of set element values stored in components property that should be combined to get cell value */
    private String[] keys;

    /**
     * Constructor.
     */
    public CellFloatField(String[] keys) {
        super();
        this.keys = keys;
        addKeyListener(new CellKeyListener());
    }

    /**
     * Constructor.
     */
    public CellFloatField(boolean autoScroll, String[] keys) {
        super(autoScroll);
        this.keys = keys;
        addKeyListener(new CellKeyListener());
    }

    /** Adds a FocusListener to the renderer component. 
     *  @param listener the FocusListener to add
     */
    public void addCellFocusListener(FocusListener listener) {
        addFocusListener(listener);
    }

    /** Returns true if the cell renderer is in readonly mode. */
    public boolean isReadonly() {
        return readonly;
    }

    /**
     * Scrolls this field into view when it gains focus.
     */
    @Override
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        // The parent is cast to JComponent, so this field must sit directly inside a JComponent
        // when it gains focus.
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            ((JComponent) getParent()).scrollRectToVisible(getBounds());
        }
        repaint();
    }

    /** Sets the cell foreground color. */
    public void setCellForeground(Color c) {
        setForeground(c);
    }

    /** Toggles readonly state. */
    public void setReadonly(boolean ro) {
        // A readonly field is neither editable nor opaque; leaving readonly makes it editable and
        // opaque again.
        readonly = ro;
        if (ro) {
            setEditable(false);
        } else {
            setEditable(true);
        }
        setOpaque(!ro);
    }

    /** Enables or disables this cell. */
    public void setCellEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** Removes a FocusListener from the renderer component. */
    public void removeCellFocusListener(FocusListener listener) {
        removeFocusListener(listener);
    }

    /** Assigns the cell background color. */
    public void setCellBackground(Color c) {
        setBackground(c);
    }

    /** The CellFloatField will not extend itself vertically. */
    public boolean extendsVertically() {
        return false;
    }

    /** Requests the focus for this cell renderer component. */
    public void requestCellFocus() {
        requestFocus();
    }
    
    /**
     * cell value = combination of the values stored under the keys
     */
    @Override
    public void setValue(Object value) {
        // The raw value is never stored; only the combined result of the keyed entries reaches the
        // field.
        super.setValue(sumValues(keys, value));
    }

    /**
     * Ignores imported values.
     */
    public void setImportedValue(Object value) {
    }

    /** Lets the parent row build the popup menu from the default one. */
    @Override
    protected JPopupMenu getPopupMenu() {
        // The parent is cast to IFTableRow, so this cell must be added directly to a row.
        IFTableRow row = (IFTableRow) getParent();
        return row.createPopupMenu(super.getPopupMenu());
    }

    /**
     * Returns null for anything but a Hashtable and for an empty one; otherwise folds each key's
     * value into the sum in key order, starting from null.
     */
    protected static java.lang.Number sumValues(String[] keys, Object semiRow) {
        if (semiRow instanceof Hashtable) {
            Hashtable row = (Hashtable)semiRow;
            if (row.size() == 0) {
                return null;
            }
            
            Number sum = null;
            // keys must not be null here; an empty keys array leaves the sum null.
            for (int i = 0; i < keys.length; i++) {
                sum = BooleanUtil.combine(sum, OverrideUtils.getOverriddenValue(row, keys[i]));
            }
            return sum;
        } else {
            return null;
        }
    }
}
