/*
 * Numeric expression yielding the current index of the iteration given at construction as an
 * Integer, printed as "]" in both text forms.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFIteration;

public class IterationIndexOp extends NumericExpression {

	private IFIteration iteration;

	public IterationIndexOp(IFIteration it) {
		super();
		iteration = it;
	}

	public void disconnectOperands() {
	}

	public Object eval() {
		return new Integer(iteration.getCurrentIndex());
	}

	public String toString() {
		return "]";
	}

	public String unparse() {
		return "]";
	}

}
