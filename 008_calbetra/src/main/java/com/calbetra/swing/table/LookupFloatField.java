package com.calbetra.swing.table;

import com.calbetra.calc.NumberMath;
import com.calbetra.swing.IFFloatField;
import com.calbetra.util.OverrideUtils;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * An extension of IFFloatField that looks up values <i>before</i> displaying them.
 */
public class LookupFloatField extends IFFloatField implements IFTableCell {
    private boolean readonly = false;
    private String[] keys;
      
  
  public LookupFloatField(String[] keys) {
    this.keys = keys;
    addKeyListener(new CellKeyListener());
  }


  public LookupFloatField(boolean qside, String[] keys) {
    super(qside);
    this.keys = keys;
    addKeyListener(new CellKeyListener());
  }
  
  /**
   * {@inheritDoc}
   */
  public void addCellFocusListener(FocusListener fl) {
    addFocusListener(fl);
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean isReadonly() {
    return readonly;
  }

    
  /**
   * {@inheritDoc}
   */
  public void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);
    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      // Keep the focused cell visible in its parent
      ((JComponent) getParent()).scrollRectToVisible(getBounds());
    }
    repaint();
  }
  
  
  /**
   * {@inheritDoc}
   */
  public void setCellForeground(Color color) {
    setForeground(color);
  }
  
  
  /**
   * {@inheritDoc}
   */
  public void setReadonly(boolean readonly) {
    this.readonly = readonly;
    setEditable(!readonly);
    // Read-only cells become transparent, so the row's background shows through.
    setOpaque(!readonly);
  }
  
    
  /**
   * {@inheritDoc}
   */
  public void setCellEnabled(boolean enabled) {
    setEnabled(enabled);
  }
  

  /**
   * {@inheritDoc}
   */
  public void removeCellFocusListener(FocusListener fl) {
    removeFocusListener(fl);
  }

  
  /**
   * {@inheritDoc}
   */
  public void setCellBackground(Color color) {
    setBackground(color);
  }
  
  /**
   * {@inheritDoc}
   */
  protected JPopupMenu createEditPopup() {
    // Assumes the parent is an IFTableRow, which adds its own entries to the edit popup.
    return ((IFTableRow) getParent()).createPopupMenu(super.createEditPopup());
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean extendsVertically() {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  public void requestCellFocus() {
    requestFocus();
  }
  
  public void setValue(Object o) {
    super.setValue(lookupNumber(keys, o));
  }

  
	/** Sums the values stored in the dictionary under each of the given keys. Returns null if the
	  * object is not a Hashtable or the Hashtable is empty. */

  protected static Number lookupNumber(String[] keys, Object o) {
  	// Keys missing from the dictionary still reach addObjects; the sum starts from null.
  	if(o instanceof Hashtable) {
  	  Hashtable dict = (Hashtable) o;
  		if(dict.size() == 0) 
  			return null;
  		else {
  			Number total = null;
  			for(int i = 0; i < keys.length; i++) {
  			  total = NumberMath.addObjects(total, OverrideUtils.getOverriddenValue(dict, keys[i]));
  			} 
  			return total;
  		}
  	}
  	else {
  		return null;
  	}
  }


  /** Does nothing. */

  public void setImportedValue(Object o) {
  }

}
