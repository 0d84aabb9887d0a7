/*
 * Evaluates to the iteration's current index as an Integer; it registers no listeners, so
 * disconnectOperands has nothing to undo, and it unparses to ].
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFIteration;

public class IterationIndexOperand extends NumericExpression {

	
	private IFIteration iteration=null;
	
	public IterationIndexOperand(IFIteration iteration) {
		this.iteration=iteration;
	}
	
	public void disconnectOperands() {}

	public Object eval() {
		Integer result=new Integer(iteration.getCurrentIndex());
		return result;
	}
	
	public String toString() {
		return "]";	
	}	

	public String unparse() {
		return "]";	
	}

}
