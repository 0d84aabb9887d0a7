/*
 * Logical negation of one operand: a null result stays null, and a non-Boolean is logged and gives
 * null. With observe set it registers on the operand; disconnectOperands removes that link, then
 * disconnects the operand's own operands.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.ErrorLog;
import com.calbetra.model.ModelSource;

public class NotOp extends ChildExpression {

	private IFExpression operand = null;

	public NotOp(IFExpression o, boolean observe) {
		super();
		operand = o;
		if (observe) {
			o.onModelChanged(this);
		}
	}

	public void disconnectOperands() {
		operand.onModelRemoved((ModelSource) this);
		operand.disconnectOperands();
	}

	public Object eval() {
		Boolean arg;

		try {
			arg = (Boolean) operand.eval();
		} catch (ClassCastException ex) {
			ErrorLog.log("Not a boolean: " + operand);
			return null;
		}
		if (arg == null)
			return null;
		return new Boolean(!arg.booleanValue());
	}

	public String unparse() {
		return "! " + operand.unparse();
	}

	public String toString() {
		return "!" + operand;
	}

}
