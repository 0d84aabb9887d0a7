package com.calbetra.dom.expressions;

import com.calbetra.model.Values;

import java.util.Hashtable;

/**
 * <b>OpSum</b> is an expression that represents a sum of the values
 * of a hashtable.
 */
public class SumExpression extends OperatorExpression {

	public static final String SUM = "sum";

	/**
	 * The operand must evaluate to a Hashtable; any other type throws ClassCastException out of
	 * eval.
	 */
	public Object eval() {
		return Values.sum((Hashtable)this.operands[0].eval());
	}

	public int getArity() {
		return 1;
	}

	public java.lang.String getName2() {
		return SUM;
	}

}
