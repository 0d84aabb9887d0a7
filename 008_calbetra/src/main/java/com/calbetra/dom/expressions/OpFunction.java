package com.calbetra.dom.expressions;

import com.calbetra.model.ModelContext;

/**
 * Base class for expression class for calling java class functions.
 */
public abstract class OpFunction extends NumericExpression {

    /**
     * Null until setOperands runs; functions with arity 0 are never given operands by the parser,
     * so this stays null for them.
     */
    protected IFExpression[] operands;

    public abstract Object eval();

    public abstract int arity();

    /**
     * Default name for unparse is the fully qualified class name, which the parser can load back
     * through Class.forName; built-in functions override this with their short names.
     */
    public String getOpName() {
        return getClass().getName();
    }

    /**
     * Stops listening to the operands and disconnects them in turn.
     */
    @Override
    public void disconnectOperands() {
        if (operands != null) {
            for (int i = 0; i < operands.length; ++i) {
                IFExpression currOperand = operands[i];
                // Stops listening before recursing, so this expression is detached from each
                // operand before the operand detaches its own children.
                currOperand.onModelRemoved(this);
                currOperand.disconnectOperands();
            }
        }
    }

    /**
     * Override this method if you want to attach specific implementations
     * using a context. Called for functions instantiated by class name.
     *
     * @param model the model context the expression is parsed in
     */
    protected void attach(ModelContext model) {
    }

    /**
     * Set the operands for this expression.
     * @param expressions expressions for operands. If this is "null",
     *  the behavior is undefined
     *
     * @param connect if true, this expression is connected to it's operands,
     *          and listeners will be notified to the value changes
     */
    protected void setOperands(IFExpression[] expressions, boolean connect) {
        // The array is kept as given; no length check against arity is made here.
        operands = expressions;

        // listen to the operands
        if (connect) {
            // A null array fails here only when connect is true.
            for (int i = 0; i < operands.length; ++i) {
                operands[i].onModelChanged(this);
            }
        }
    }

    /**
     * debug display function
     */
    @Override
    public String toString() {
        // The leading backslash marks a function call in expression text.
        String ret = "\\" + getClass().getName();
        if (operands != null) {
            for (int i = 0; i < operands.length; ++i) {
                ret = ret + " " + operands[i];
            }
        }
        return ret;
    }

    @Override
    public String unparse() {
        String ret = "\\" + getOpName();
        // Returns just the function name when no operands were set, which happens for
        // functions with arity 0 such as unique_id.
        if (operands == null) {
            return ret;
        }
        for (int i = 0; i < operands.length; ++i) {
            ret = ret + " " + operands[i].unparse();
        }
        return ret;
    }
}
