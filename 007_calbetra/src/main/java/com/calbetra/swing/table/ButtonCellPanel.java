package com.calbetra.swing.table;

import com.calbetra.validation.Marker;
import com.calbetra.model.IFModel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.calbetra.font.ErrorLog;

/**
 * Panel for a push button in an IFTable cell.
 * A push button panel has two fields: a button and a cell that displays the button's data.
 * 
 * The data field is added with the constraint <code>"CELL"</code>.
 * The button is added with the constraint <code>"BUTTON"</code>.
 */
public class ButtonCellPanel extends JPanel implements ActionListener,FocusListener,
			InputValueListener,
			IFTableCell {
				
	/** Push button component added by the panel. null when no button has been added. */
		private JButton button;
	/** Cell component that displays the value. */
		private IFTableCell cell;
	/** Set to true while the button event is being generated. */
		private boolean firing = false;

	public ButtonCellPanel() {
		super();
	}
	
	public ButtonCellPanel(LayoutManager layoutmanager) {
		super(layoutmanager);
	}

	/**
	 * Redefined to target table button event when the event is triggered by the embedded button.
	 */
	public void actionPerformed(ActionEvent event) {
		
		// guard against re-entrance
		if (!firing)
			try {
				// The flag is reset in finally, so a throwing listener does not leave the panel
				// blocked for later presses.
				firing = true;
				
				// redirect to table event
				fireTableButtonEvent();
			}
			finally {
				firing = false;
			}
	}
	
	/**
	 * Redefined to add the listener to the panel.
	 */
	public void addCellFocusListener(FocusListener focuslistener) {
		addFocusListener(focuslistener);
	}
	
	/**
	 * Redefined to register the component field.
	 * The constraints <code>"BUTTON"</code> and <code>"CELL"</code> are recognized.
	 */
	public void addImpl(Component component,Object constraints,int index) {
		
		// add to panel
		super.addImpl(component,constraints,index);
		
		// register focus events
		component.addFocusListener(this);
		
		// keep button
		if ("BUTTON".equals(constraints)) {
			
			// set button
			button = (JButton) component;
			
			// monitor push events
			button.addActionListener(this);
		}
		
		// keep cell component
		else if ("CELL".equals(constraints)) {
			
			// set data
			cell = (IFTableCell) component;
			
			// monitor value changes
			cell.addInputValueListener(this);
		}
		else {
			
			// unknown component
			ErrorLog.write("JButtonPanel: unsupported field component '" + component.getClass().getName() + "'");
		}
	}
	
	/**
	 * Registers an input value listener on this panel.
	 */
	public void addInputValueListener(InputValueListener listener) {
		// InputValueListener and TableButtonListener share Swing's listener list, with the class
		// as the key.
		listenerList.add(InputValueListener.class,listener);
	}
	
	/**
	 * Registers a table button listener on this panel.
	 */	
	public void addTableButtonListener(TableButtonListener listener) {
		listenerList.add(TableButtonListener.class,listener);
	}
	
	/**
	 * Redefined to redirect the call to the data cell.
	 */
	public void disconnect() {
		if (cell!=null)
			cell.disconnect();
	}
	
	/**
	 * Redefined to redirect to the data cell.
	 */
	public boolean isReadonly() {
		if (cell!=null)
			return cell.isReadonly();
		
		// default
		return false;
	}
	
	/**
	 * Redefined to redirect to the data cell.
	 */
	public boolean isImported() {
	    
	    if (cell!=null)
	        return cell.isImported();
	    
	    // default
	    return false;
	}
	
	/**
	 * Forwards the call to the data cell.
	 */
    public boolean extendsVertically() {
        
        if (cell!=null)
            return cell.extendsVertically();
        
        // default
        return false;
    }
    
	/**
	 * Fire a {@link TableButtonEvent}. 
	 */
	protected void fireTableButtonEvent() {
		
		// get listeners
		Object aobj[] = listenerList.getListenerList();
		// -1 for row and column: the panel does not know its position, so listeners must locate it
		// themselves.
		TableButtonEvent tableButtonEvent = new TableButtonEvent(this,-1,-1);

		// process events
		for(int i = aobj.length - 2; i >= 0; i -= 2) {
			
			// filter event listeners
			if(aobj[i] != TableButtonListener.class) {
				continue;
			}
			
			// fire event
			((TableButtonListener)aobj[i + 1]).tableButtonPressed(tableButtonEvent);
		}
	}
	
	/**
	 * Fire a {@link InputValueEvent}.
	 */
	protected void fireInputValueEvent() {
		
		// get listeners
		Object listeners[] = listenerList.getListenerList();
		InputValueEvent inputValueEvent = new InputValueEvent(this);
		
		// process events
		for(int i = listeners.length - 2; i >= 0; i -= 2) {
			
			// filter event listeners
			if(listeners[i] != InputValueListener.class) {
				continue;
			}
			
			// fire event
			((InputValueListener)listeners[i + 1]).onInputValueChanged(inputValueEvent);
		}
	}
	
	/**
	 * Redefined to handle focus notification when the focus is given to one of the panel's components.
	 */
	public void focusGained(FocusEvent focusevent) {
		
		// notify focus
		processFocusEvent(focusevent);
	}
	
	/** Not used. */
	public void focusLost(FocusEvent focusevent) {}
	
	/**
	 * Redefined to forward the call to the data cell.
	 */
	public Object getValue() {
		
		// redirect to cell
		if (cell!=null)
			return cell.getValue();
		
		// unknown value
		return null;
	}
	
	/**
	 * Redefined to return <code>true</code> when one of the panel's component has the focus.
	 */
	public boolean hasFocus() {
		
		// own focus
		boolean focus = super.hasFocus();
		
		// get focus for child components
		if (!focus)
			for(int i = 0; i < getComponentCount(); i++)
				focus |= getComponent(i).hasFocus();
		
		// done
		return focus;
	}
	
	/**
	 * Redefined to redirect the call to the data cell.
	 */
	public boolean inputValid() {
		
		// forward to cell
		if (cell!=null)
			return cell.inputValid();
		
		// default
		return true;
	}
	
	/**
	 * Redefined to redirect to input value event.
	 */
	public void onInputValueChanged(InputValueEvent inputvalueevent) {
		
		// redirect to input value event
		fireInputValueEvent();
	}
	
	/**
	 * Redefined to remove the listeners.
	 */
	public void remove(int index) {
		
		// get component
		Component c = getComponent(index);
		
		// call super
		super.remove(index);
		
		// un-register events
		c.removeFocusListener(this);
		
		// undo data listeners
		if (c==button) {
			
			// remove listener
			button.removeActionListener(this);
			// Clearing the reference makes the cell-forwarding methods fall back to their defaults
			// once the component is gone.
			button = null;
		}
		else if (c==cell) {
			
			// remove listener
			cell.removeInputValueListener(this);
			cell = null;
		}
	}
	
	/**
	 * Redefined to remove the listener from the panel.
	 */
	public void removeCellFocusListener(FocusListener focuslistener) {
		removeFocusListener(focuslistener);
	}
	
	/**
	 * Unregisters an input value listener from this panel.
	 */
	public void removeInputValueListener(InputValueListener listener) {
		listenerList.remove(InputValueListener.class,listener);
	}
	
	/**
	 * Unregisters a table button listener from this panel.
	 */
	public void removeTableButtonListener(TableButtonListener listener) {
		listenerList.remove(TableButtonListener.class,listener);
	}
	
	/**
	 * Redefined to redirect the call to the data cell.
	 */
	public void setCellForeground(Color color) {
		
		// redirect to cell
		if (cell!=null)
			cell.setCellForeground(color);
	}
	
	/**
	 * Redefined to redirect the call to the data cell.
	 */
	public void setValue(Object cellObj) {
		
		// redirect to cell
		if (cell!=null)
			cell.setValue(cellObj);
	}
	
	/**
	 * Redefined to redirect the call to the data cell.
	 */
	public void setReadonly(boolean readonly) {
		
	    // Throws NullPointerException if no BUTTON component has been added, unlike the
	    // null-checked cell calls.
	    button.setEnabled(!readonly);
	    
		// redirect to cell
		if (cell!=null)
			cell.setReadonly(readonly);
	}

	/**
	 * Redefined to redirect the call to the data cell.
	 */
	public void setCellEnabled(boolean enabled) {
	    
        // Like setReadonly, this assumes a button is present.
        button.setEnabled(enabled);
	    
		// redirect to cell
		if (cell!=null)
			cell.setCellEnabled(enabled);
	}
	
    public void setMandatory(boolean mandatory) {
        if (cell != null)
            cell.setMandatory(mandatory);
    }

	/**
	 * Redefined to redirect the call to the data cell.
	 */
	public void setImported(boolean imported) {
	    
	    // redirect to cell
	    if (cell!=null)
	        cell.setImported(imported);
	}
    
	/**
	 * Redefined to redirect the call to the data cell.
	 */
	public void setCellBackground(Color color) {
		
		// set background of parent
		setBackground(color);
		
		// redirect to cell
		if (cell!=null)
			cell.setCellBackground(color);
	}

    /**
     * Does nothing.
     */
	public void reconnect() {
	}
	
	/**
	 * No op.
	 */
	public void internalizeValue() {
	}

	/**
	 * Does nothing.
	 */
	public void save() {
	}

    /**
     * Does nothing.
     */
    public void connect(IFModel model) {
    }

    /**
     * Forwards to the cell.
     */
    public boolean isMandatory() {
        if (cell != null)
            return cell.isMandatory();
        return false;
    }

    /**
     * Returns <code>null</code>.
     */
	public String getModelId() {
		return null;
	}

    /**
     * Does nothing.
     */
	public void setModelId(String id) {
	}

    /**
     * Forwards to the cell.
     */
	public void showAsMarked(Marker marker) {
		if (cell != null)
			cell.showAsMarked(marker);
	}

    /**
     * Forwards to the cell.
     */
	public void showAsUnmarked() {
		if (cell != null)
			cell.showAsUnmarked();
	}
    
    /**
     * Returns 0.
     */
	public int getUpdateMode() {
		// Always 0, whatever setUpdateMode was given, since setUpdateMode stores nothing.
		return 0;
	}

    /**
     * Does nothing.
     */
	public void setUpdateMode(int updateMode) {
	}

    /**
     * Forwards to the cell.
     */
	public void requestCellFocus() {
		if (cell != null)
			cell.requestCellFocus();
	}
}
