package com.calbetra.swing.table;

import com.calbetra.swing.IFButton;

/**
 * Interface for a button panel (set) that exposes a set of buttons.
 */
public interface TableButtonSet {
    public IFButton getPrimaryButton();
    
    public IFButton getSecondaryButton();
    
    public IFButton getTertiaryButton();
    
    public IFButton getQuaternaryButton();
    
}
