package com.calbetra.dom.expressions;

import com.calbetra.model.OverrideMaps;

import java.util.Hashtable;

/**
 * An IFExpression whose value is the sum of the values in the table
 * its operand evaluates to.
 */
public class SumExpression extends OpFunction {
    public static final String SUM_NAME = "sum";

    @Override
    public int arity() {
        return 1;
    }
    
    @Override
    public Object eval() {
        // The operand must evaluate to a Hashtable; any other type throws ClassCastException here,
        // since nothing catches it.
        return OverrideMaps.sumValues((Hashtable)this.operands[0].eval());
    }

    @Override
    public String getOpName() {
        return SUM_NAME;
    }
}
