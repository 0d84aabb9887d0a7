/*
 * Logical negation of one Boolean operand: eval returns the opposite Boolean, passes null through,
 * and logs and returns null for a non-Boolean value. When built with connect, it listens to its
 * operand for changes. disconnectOperands removes that listener and then recurses into the
 * operand, so calling it on a root detaches a whole tree.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ChangeNotifier;
import com.calbetra.util.ErrorLog;

public class NotOperator extends BooleanExpression
{
    private IFExpression operand = null;

    public NotOperator(IFExpression op, boolean connect)
    {
        this.operand = op;

        if (connect)
            op.addChangeListener(this);
    }

    public void disconnectOperands()
    {
        operand.removeChangeListener((ChangeNotifier) this);
        operand.disconnectOperands();
    }

    public Object eval()
    {
        Boolean boolOp;

        try
        {
            boolOp = (Boolean)operand.eval();
        }
        catch (ClassCastException e)
        {
            ErrorLog.error(this.getClass().getName() + ".eval(): Not a boolean: "
                                           + operand);
            return null;
        }
        if (boolOp == null)
            return null;

        return new Boolean(!boolOp.booleanValue());
    }

    public String unparse()
    {
        return "! " + operand.unparse();
    }

    @Override
    public String toString()
    {
        return "!" + operand;
    }
}
