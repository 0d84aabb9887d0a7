package com.calbetra.dom.expressions;

import com.calbetra.util.Log;
import com.calbetra.model.ModelListener;

/**
 * A Boolean "not" expression.
 *
 * This is an expression which has one operand and returns a boolean value representing
 * the logical negation of the value of its operand.
 *
 */
public class NotOperator extends AbstractExpression
{
	private IFExpression operand=null;
	
	/**
	 * The parent link is only set when connected, and disconnectOperands assumes that it was.
	 */
	public NotOperator(IFExpression operand, boolean connected) {
		this.operand=operand;
		if(connected) {
			operand.addModelListener2(this);
		}
	}
	
	public void disconnectOperands() {
		operand.removeDependent((ModelListener) this);
		operand.disconnectOperands();
	}

	public Object eval()
	{
		Boolean operandValue;
		try {
			// A non-boolean operand gives null after logging rather than an exception; a null
			// operand value also yields null.
			operandValue=(Boolean)operand.eval();
		} catch (ClassCastException e) {
			Log.error("Not a boolean: " + operand);
			return null;
		}
		if(operandValue == null) return null;
		return new Boolean(!operandValue.booleanValue()); 	
	}

	public String unparse()
	{
		return "! " + operand.unparse();
	}

	public String toString()
	{

		return  "!" + operand;
	}

}
