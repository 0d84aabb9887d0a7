/*
 * Combines a button and an editable table cell in one panel that itself acts as a table cell.
 * Children added with the constraint "BUTTON" or "CELL" are wired in addImpl and unwired in
 * remove. Button actions are re-fired as TableButtonEvents to ITableButtonListeners, and value
 * changes from the cell are re-fired as InputValueEvents with this panel as the source. Most cell
 * methods delegate to the inner cell and return a fixed default while none is present. A focus
 * gain by any child is passed on to this panel's own focus listeners.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.ITableButtonListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

public class ButtonCellPanel extends javax.swing.JPanel
implements java.awt.event.ActionListener,
           java.awt.event.FocusListener,
           com.calbetra.swing.event.InputValueListener,
           com.calbetra.swing.table.IFTableCell
{
    /**
     * Set only by addImpl under the "BUTTON" constraint and reset to null by remove; setReadonly
     * and setCellEnabled use it without a null check, so a button must be added before they are
     * called.
     */
    private JButton button;
    /**
     * Set only by addImpl under the "CELL" constraint; while null, the delegating methods return
     * their defaults, e.g. isReadonly gives false and inputValid gives true.
     */
    private IFTableCell cell;
    /**
     * Re-entry guard: if a listener causes the button to fire again during dispatch, the nested
     * actionPerformed does nothing, and the finally block clears the flag even when a listener
     * throws.
     */
    private boolean firing = false;

    public ButtonCellPanel()
    {
        super();
    }

    public ButtonCellPanel(LayoutManager l)
    {
        super(l);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (!firing) {
            try {
                firing = true;
                fireTableButtonEvent();
            } finally {
                firing = false;
            }
        }
    }

    /**
     * Cell focus listeners are registered on the panel itself; they learn of focus moving into a
     * child through focusGained, which re-dispatches the child's event.
     */
    public void addCellFocusListener(FocusListener l)
    {
        addFocusListener(l);
    }


    // registers this panel as a focus listener of the added component,
    // and wires it up as the button or the cell according to its constraint.
    public void addImpl(Component comp, Object constraints, int index)
    {
	// The superclass adds the component before it is wired, so the container already holds it when
	// the listeners are attached.
	super.addImpl(comp, constraints, index);
        // Every added component gets this focus listener, including ones with an unsupported
        // constraint.
        comp.addFocusListener(this);
	// Calling equals on the literal makes a null constraint fall through to the warning branch
	// instead of throwing.
	if ("BUTTON".equals(constraints)) {
	    // The cast throws ClassCastException if a non-JButton is added under "BUTTON".
	    button = (JButton) comp;
	    button.addActionListener(this);
	} else if ("CELL".equals(constraints)) {
	    cell = (IFTableCell) comp;
	    cell.addInputValueListener(this);
	} else {
            // The component stays in the panel; it is only left unwired as button or cell.
            Log.warn("JButtonPanel: unsupported field component '"+
                                     comp.getClass().getName() + "'");
	}
    }

    public void addInputValueListener(InputValueListener l)
    {
        // Uses the listenerList inherited from JComponent, shared by both event kinds and
        // separated by their listener class.
        listenerList.add(InputValueListener.class, l);
    }

    public void addTableButtonListener(ITableButtonListener l)
    {
        listenerList.add(ITableButtonListener.class, l);
    }

    public void disconnect()
    {
        if (cell != null) cell.disconnect();
    }

    public boolean isReadonly()
    {
        if (cell != null) return cell.isReadonly();
        return false;
    }

    public boolean isImported()
    {
        if (cell != null) return cell.isImported();
        return false;
    }

    public boolean extendsVertically()
    {
        if (cell != null) return cell.extendsVertically();
        return false;
    }
        
    /**
     * Builds one event per call and hands it to every registered table button listener.
     */
    protected void fireTableButtonEvent()
    {
        Object[] listeners = listenerList.getListenerList();
        TableButtonEvent event = new TableButtonEvent(this, -1, -1);
        // The list holds class/listener pairs, so it steps by two from the last pair; listeners
        // added later are notified first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ITableButtonListener.class) {
                ((ITableButtonListener) listeners[i+1]).onButtonEvent(event);
            }
        }
    }

    protected void fireInputValueEvent()
    {
        Object[] listeners = listenerList.getListenerList();
        InputValueEvent event = new InputValueEvent(this);
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == InputValueListener.class) {
                ((InputValueListener) listeners[i+1]).inputValueChanged(event);
            }
        }
    }
	
    /**
     * processFocusEvent delivers the child's event to this panel's FocusListeners, so its source
     * is still the child.
     */
    public void focusGained(FocusEvent e)
    {
	// pass a child's focus gain on to this panel's own focus listeners
	processFocusEvent(e);
    }

    /**
     * Focus loss is not forwarded, so listeners see only gains.
     */
    public void focusLost(FocusEvent e)
    {
    }
							

    public Object getValue()
    {
        if (cell != null) return cell.getValue();
        return null;
    }
    
    /**
     * True if the panel or any direct child has focus; nested grandchildren are checked only
     * through each child's own hasFocus.
     */
    public boolean hasFocus() 
    {
	boolean ret = super.hasFocus();
	if (!ret) {
	    // try components
	    for (int i = 0; i < getComponentCount(); i++) {
		ret |= getComponent(i).hasFocus();
	    }
	}
	return ret;
    }

    public boolean inputValid()
    {
        if (cell != null) return cell.inputValid();
        return true;
    }

    /**
     * Re-fires the cell's change so that listeners of this panel see the panel as the source.
     */
    public void inputValueChanged(InputValueEvent e) 
    {
        fireInputValueEvent();
    }

    // removes the component from this panel and unregisters this panel
    // as the removed component's focus listener.
    public void remove(int index)
    {
	// The component is fetched first because the index no longer refers to it once the superclass
	// has removed it.
	Component c = getComponent(index);
	super.remove(index);
	c.removeFocusListener(this);
	// Clearing the field makes the delegating methods fall back to their defaults.
	if (c == button) {
            button.removeActionListener(this);
	    button = null;
	} else if (c == cell) {
	    cell.removeInputValueListener(this);
	    cell = null;
	}
    }

    public void removeCellFocusListener(FocusListener l)
    {
        removeFocusListener(l);
    }

    public void removeInputValueListener(InputValueListener l)
    {
        listenerList.remove(InputValueListener.class, l);
    }

    public void removeTableButtonListener(ITableButtonListener l)
    {
        listenerList.remove(ITableButtonListener.class, l);
    }

    public void setCellForeground(Color fg) 
    {
        if (cell != null) cell.setCellForeground(fg);
    }

    public void setValue(Object value)
    {
        if (cell != null) cell.setValue(value);
    }

    public void setReadonly(boolean readonly)
    {
        // Read-only disables the button as well as making the cell read-only.
        button.setEnabled(!readonly);
        if (cell != null) cell.setReadonly(readonly);
    }

    public void setCellEnabled(boolean enabled)
    {
        button.setEnabled(enabled);
        if (cell != null) cell.setCellEnabled(enabled);
    }

    public void setMandatory(boolean mandatory)
    {
        if (cell != null) cell.setMandatory(mandatory);
    }

    public void setImported(boolean imported)
    {
        if (cell != null) cell.setImported(imported);
    }

    /**
     * Setting the panel background too keeps the area around the children in the same color as the
     * cell.
     */
    public void setCellBackground(Color bg) 
    {
        setBackground(bg);
        if (cell != null) cell.setCellBackground(bg);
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
        if (cell != null) return cell.isMandatory();
        return false;
    }


    /**
     * The panel has no model id of its own; setModelId ignores its argument.
     */
    public String getModelId()
    {
        return null;
    }

    public void setModelId(String id)
    {
    }

    public boolean showAsMarked(TooltipSpec cellMark)
    {
        // With no cell present this reports true.
        return cell == null ? true : cell.showAsMarked(cellMark);
    }

    public void showAsUnmarked()
    {
        if (cell != null) cell.showAsUnmarked();
    }

    public int getUpdateMode()
    {
        // Always 0; setUpdateMode ignores its argument.
        return 0;
    }

    public void setUpdateMode(int mode)
    {
    }

    public void requestCellFocus()
    {
        if (cell != null) cell.requestCellFocus();
    }

    public void setButtonToolTip(String toolTip)
    {
	// A tooltip set before a button is added is not stored and does not reach a later button.
	if (button != null) {
	    button.setToolTipText(toolTip);
	}
    }

    /** This cell paints no highlights. */
    public void addHighlightPainter(IFHighlightPainter painter) {
    }

    /** Imported values are not shown in this cell. */
    public void setImportedValue(Object value) {
    }

    public boolean isDisplayingMandatory()
    {
        return cell == null ? false : cell.isDisplayingMandatory();
    }
}
