/*
 * Node for ] when the target is an iteration: eval returns the iteration's current index as an
 * Integer at evaluation time. It holds no operands and registers no listeners, so disconnecting
 * does nothing.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFIteration;

public class IterationIndexExpression extends NumericExpression
{
    private IFIteration iteration;

    public IterationIndexExpression(IFIteration iteration)
    {
        this.iteration = iteration;
    }

    public void disconnectOperands()
    {
    }

    public Object eval()
    {
        return new Integer(iteration.getCurrentIndex());
    }

    @Override
    public String toString()
    {
        return "]";
    }

    public String unparse()
    {
        return "]";
    }
}
