package com.calbetra.dom.expressions;

import com.calbetra.util.Log;
import com.calbetra.model.IFValueContainer;

public class OverriddenFunction extends OperatorExpression {
	public static final String OVERRIDDEN_NAME = "overridden";

	public Object eval() {
		// The operand node itself is tested, not its value, so only a plain variable reference can
		// report being overridden.
		if (operands[0] instanceof IFValueContainer) {
			return new Boolean(((IFValueContainer) operands[0]).isOverridden());
		} else {
			Log.error(getName2() + ": param not an IFValueContainer ("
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
