/*
 * Zero-operand function returning BaseApplication.createUniqueName, called again on every eval.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.BaseApplication;

public class UniqueIdOp extends OpFunction {

	public static final String NAME = "unique_id";

	public String getName() {
		return NAME;
	}

	public int arity() {
		return 0;
	}

	public Object eval() {
		return BaseApplication.createUniqueName();
	}
}
