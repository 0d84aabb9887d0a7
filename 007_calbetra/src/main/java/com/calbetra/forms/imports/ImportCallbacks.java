package com.calbetra.forms.imports;

import com.calbetra.model.IFValueContainer;

/**
 * Callbacks an import source offers while walking values into target containers.
 */
public interface ImportCallbacks {

    public boolean acceptsValue(IFValueContainer toWhere);
    
    public int getIndex();
    
    public int getCount();
        
    public boolean hasNext();
    
    public void reset();
    
    public boolean isReady();
    
    public boolean canApply(IFValueContainer toWhere);

    public boolean applyTo(IFValueContainer toWhere);
}
