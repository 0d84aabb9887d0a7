/*
 * Contract for an import source that steps through values by index and count, can be reset, and
 * tests and applies each value to a target ValueModel.
 */
package com.calbetra.forms.imports;

import com.calbetra.model.ValueModel;

public interface ImportCallbacks {

    public boolean acceptsValue(ValueModel toWhere);
    
    public int getIndex();
    
    public int getCount();
        
    public boolean hasNext();
    
    public void reset();
    
    public boolean isReady();
    
    public boolean canApply(ValueModel toWhere);

    public boolean applyTo(ValueModel toWhere);
}
