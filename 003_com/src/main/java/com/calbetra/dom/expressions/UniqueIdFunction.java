/*
 * Takes no operands and calls BaseApplication.createUniqueName on every evaluation instead of
 * keeping a value.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.BaseApplication;

public class UniqueIdFunction extends OperatorExpression {

	public static final String UNIQUE_ID_NAME = "unique_id";

	public Object eval() {
		return BaseApplication.createUniqueName();
	}

	public int getArity() {
		return 0;
	}

	public String getName2() {
		return UNIQUE_ID_NAME;
	}
}
