/*
 * Constant text expression; because empty input is stored as null, eval returns null for "", while
 * both text forms print it as two single quotes.
 */
package com.calbetra.dom.expressions;

public class StringLiteral extends ChildExpression {

	private String text;

	public StringLiteral(String s) {
		// empty strings are stored as null
		if (s == null || s.length() == 0) {
			text = null;
		} else {
			text = s;
		}
	}
	
	public void disconnectOperands() {
	}

	public Object eval() {
		return text;
	}

	public String unparse() {
		return "'" + (text != null ? text : "") + "'";
	}

	public String toString() {
		return "'" + (text != null ? text : "") + "'";
	}
	
}
