/*
 * Reports isValid of an operand that is itself a ValueModel node; any other operand is logged as
 * an error and gives false, and the operand's value is never evaluated.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;
import com.calbetra.model.ValueModel;

public class OverriddenFunction extends OperatorExpression {
	public static final String OVERRIDDEN_NAME = "overridden";

	public Object eval() {
		if (operands[0] instanceof ValueModel) {
			return new Boolean(((ValueModel) operands[0]).isValid());
		} else {
			Log.error(getName2() + ": param not an ValueModel ("
					+ operands[0] + ")");
			return Boolean.FALSE;
		}
	}

	public int getArity() {
		return 1;
	}

	public String getName2() {
		return OVERRIDDEN_NAME;
	}
}
