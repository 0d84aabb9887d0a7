package com.calbetra.dom.expressions;

import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;

/**
 * Expressions are model sources and listeners, so they can be wired to the values they read.
 */
public interface IFExpression
    extends ModelSource, ModelListener
    {
    public abstract boolean evalImported();

    public abstract Object eval();

    public abstract void disconnectOperands();

    public abstract String unparse();

    /** As addModelListener2: the expression tells this owner of its changes. */
    public default void addParent(ModelListener parent) { addModelListener2(parent); }

    /** As removeDependent. */
    public default void removeParent(ModelListener parent) { removeDependent(parent); }
    }
