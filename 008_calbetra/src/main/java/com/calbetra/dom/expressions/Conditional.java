/*
 * Chooses between two expressions by a Boolean condition: eval evaluates the condition, then
 * evaluates and returns only the branch it selects. The constructor can make this node the owner
 * of all three sub-expressions, and disconnectOperands releases them recursively in the same
 * order.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class Conditional extends ChildExpression {

	private IFExpression condition = null;
	private IFExpression thenExpression = null;
	private IFExpression elseExpression = null;
	
	public Conditional(IFExpression cond, IFExpression thenExpr,
					IFExpression elseExpr, boolean bIncludeModelListeners) 
	{
		condition = cond;
		thenExpression = thenExpr;
		elseExpression = elseExpr;
		
		if (bIncludeModelListeners) {
			cond.onModelChanged(this);
			thenExpr.onModelChanged(this);
			elseExpr.onModelChanged(this);
		}
	}
	
	@Override
	public void disconnectOperands() {
		condition.onModelRemoved(this);
		condition.disconnectOperands();
		thenExpression.onModelRemoved(this);
		thenExpression.disconnectOperands();
		elseExpression.onModelRemoved(this);
		elseExpression.disconnectOperands();
	}
	
	public Object eval() {
		Boolean b = null;
		try {
			// A non-Boolean condition is logged and yields null, and neither branch is evaluated.
			b = (Boolean)condition.eval();	
		}
		catch (ClassCastException e) {
			Log.error(this.getClass().getName() + ".eval(): Not a boolean: " + condition);
			return null;
		}
		// Only TRUE selects the then branch; a null or FALSE condition selects the else branch.
		if (Boolean.TRUE.equals(b)){
			return thenExpression.eval();
		}
		else{
			return elseExpression.eval();
		}
	}

	@Override
	public String toString(){
		StringBuilder buf = new StringBuilder();
		
		// Produces ?(cond),(then),(else); unparse below gives the bracketless prefix form ?cond
		// then else.
		buf.append("?(").append(condition).append("),(");
		buf.append(thenExpression).append("),(");
		buf.append(elseExpression).append(")");
		
		return buf.toString();
	}

	public String unparse(){
		StringBuilder buf = new StringBuilder();
		buf.append("?").append(condition.unparse()).append(" ");
		buf.append(thenExpression.unparse()).append(" ").append(elseExpression.unparse());
		return buf.toString();
	}
}
