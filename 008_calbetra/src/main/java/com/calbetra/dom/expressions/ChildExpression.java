/*
 * Keeps the model source that owns an expression: onModelChanged stores it, onModelRemoved clears
 * it only when that same owner asks, and addModelListener2 registers this expression, not the
 * passed listener, with the owner if one is set.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;

/**
 * Expression which has a parent in the model
 *
 */
public abstract class ChildExpression implements IFExpression {

    protected ModelSource owner;

    @Override
    public void onModelChanged(ModelSource owner) {
        this.owner = owner;
    }

    @Override
    public void addModelListener2(ModelListener listener) {
        if (owner != null)
            owner.addModelListener2(this);
    }

    @Override
    public void onModelRemoved(ModelSource owner) {
        if (this.owner == owner)
          this.owner = null;
    }

    @Override
    public boolean evalImported() {
      return false;
    }

}
