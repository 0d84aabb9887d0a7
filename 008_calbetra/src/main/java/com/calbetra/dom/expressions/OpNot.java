package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

/**
 * IFExpression for NOT(!) expressions.
 */
public class OpNot extends ChildExpression {

    private IFExpression operand = null;

    /**
     * Constructor.
     *
     * @param expression the IFExpression representing the operand of the NOT operation
     * @param attach set to true to make this expression listen to its operand
     */
    public OpNot(IFExpression expression, boolean attach) {
        this.operand = expression;
        if (attach) {
            // The operand is assumed non-null; the parser only builds an OpNot with a parsed
            // operand.
            expression.onModelChanged(this);
        }
    }

    /**
     * @see com.calbetra.dom.expressions.IFExpression#disconnectOperands()
     */
    public void disconnectOperands() {
        operand.onModelRemoved(this);
        operand.disconnectOperands();
    }

    /**
     * @see com.calbetra.dom.expressions.IFExpression#eval()
     */
    public Object eval() {
        Boolean bool = null;
        try {
            // Anything that is not a Boolean is logged and gives null rather than false.
            bool = (Boolean)operand.eval();
        } catch (ClassCastException e) {
            Log.error(getClass().getName() + ".eval(): Not a boolean: " +
                    operand);
            return null;
        }

        // A null operand propagates as null, giving three-valued logic.
        if (bool == null)
            return null;

        return new Boolean(!bool.booleanValue());
    }

    @Override
    public String unparse() {
        return "! " + operand.unparse();
    }

    /**
     * debug display function
     */
    @Override
    public String toString() {
        return "!" + operand;
    }
}
