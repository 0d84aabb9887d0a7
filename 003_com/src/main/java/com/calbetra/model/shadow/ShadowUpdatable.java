/*
 * Operations a shadow node offers for binding to a source node, initialising from it, resolving
 * expressions, syncing back and resetting.
 */
package com.calbetra.model.shadow;

import com.calbetra.model.ValueModel;

public interface ShadowUpdatable
{
    public void syncWithSource();
    public void setContainer (ValueModel container);
    public void initFromSource();
    public void resolveExpressions();
    public void reset();
}
