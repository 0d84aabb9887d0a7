/*
 * Joins the string forms of two operand expressions. The constructor can register this node as
 * parent of both operands, and disconnectOperands removes those links and recurses into each
 * operand.
 */
package com.calbetra.dom.expressions;

/**
 * <b>OpConcat</b> is an expression representing a concatenation (~) operation
 * for two string operands.
 */
public class ConcatExpression extends AbstractExpression {

	private IFExpression left;
	private IFExpression right;

	public ConcatExpression(
		IFExpression left,
		IFExpression right,
		boolean updateReferences) {
		this.left = left;
		this.right = right;
		if (updateReferences) {
			left.addParent(this);
			right.addParent(this);
		}
	}

	public void disconnectOperands() {
		left.removeParent(this);
		left.disconnectOperands();
		right.removeParent(this);
		right.disconnectOperands();
	}

	public Object eval() {
		Object o1 = left.eval();
		Object o2 = right.eval();
		// A null side yields the other value unchanged rather than its string, so null ~ 5 returns
		// the Integer 5 and null ~ null returns null.
		if (o1 == null) {
			return o2;
		} else if (o2 == null) {
			return o1;
		} else {
			StringBuffer buffer = new StringBuffer();
			// Non-null values of any type are joined through toString, so 12 and "ab" give "12ab".
			buffer.append(o1.toString()).append(o2.toString());
			return buffer.toString();
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("~(").append(left).append(",").append(right).append(")");
		return buffer.toString();
	}

	public String unparse() {
		StringBuffer buffer = new StringBuffer();
		// Prefix form: the tilde directly followed by the left text, then a space and the right
		// text.
		buffer.append('~').append(left.unparse()).append(' ').append(
			right.unparse());
		return buffer.toString();
	}

}
