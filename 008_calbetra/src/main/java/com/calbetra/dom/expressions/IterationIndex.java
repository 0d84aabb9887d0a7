/*
 * Evaluates to the iteration's current index, boxed as an Integer. It has no sub-expressions, so
 * disconnectOperands does nothing, and both toString and unparse render it as ].
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFIteration;

public class IterationIndex extends NumericExpression{

	private IFIteration iteration;
	
	public IterationIndex(IFIteration iteration){
		this.iteration = iteration;
	}
	public void disconnectOperands() {}

	/* (non-Javadoc)
	 * @see com.calbetra.dom.expressions.IFExpression#eval()
	 */
	public Object eval() {
		return new Integer(iteration.getCurrentIndex());
	}
	

	public String toString(){
		return "]";
	}
	
	public String unparse(){
		return "]";
	}
}
