/*
 * Chooses between two operand expressions according to a condition expression, evaluating only the
 * chosen branch. The constructor can register this node as parent of all three operands, and
 * disconnectOperands removes those links and recurses into each operand.
 */
package com.calbetra.dom.expressions;

public class ConditionalExpression extends AbstractExpression {

	private IFExpression condition = null;
	private IFExpression thenOperand = null;
	private IFExpression elseOperand = null;

public ConditionalExpression(IFExpression condition,
	IFExpression thenOperand, IFExpression elseOperand,
	boolean updateReferences) {
	this.condition = condition;
	this.thenOperand = thenOperand;
	this.elseOperand = elseOperand;

	// All three operands must be non-null when updateReferences is true, because addParent is
	// called on each.
	if (updateReferences) {
		condition.addParent(this);
		thenOperand.addParent(this);
		elseOperand.addParent(this);
	}
}
	public void disconnectOperands() {
		condition.removeParent(this);
		condition.disconnectOperands();
		thenOperand.removeParent(this);
		thenOperand.disconnectOperands();
		elseOperand.removeParent(this);
		elseOperand.disconnectOperands();
	}
	public Object eval() {
		Boolean cond;
		try {
			cond = (Boolean) condition.eval();
		} catch (ClassCastException ex) {
			// A non-Boolean condition is reported on standard error and yields null without
			// evaluating either branch.
			System.err.println("Not a boolean: " + condition);
			return null;
		}
		// Comparing against Boolean.TRUE sends a null condition to the else branch, just as FALSE
		// does.
		if (Boolean.TRUE.equals(cond)) {
			return thenOperand.eval();
		} else {
			return elseOperand.eval();
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("?(").append(condition).append(")");
		buffer.append(",(").append(thenOperand).append(")");
		buffer.append(",(").append(elseOperand).append(")");

		return buffer.toString();
	}

	public String unparse() {
		StringBuffer buffer = new StringBuffer();
		// Prefix form: a question mark joined to the condition, then the two branches separated by
		// spaces.
		buffer.append('?').append(condition.unparse());
		buffer.append(' ').append(thenOperand.unparse());
		buffer.append(' ').append(elseOperand.unparse());
		return buffer.toString();
	}

}
