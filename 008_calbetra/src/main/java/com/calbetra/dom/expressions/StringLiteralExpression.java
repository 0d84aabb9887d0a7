package com.calbetra.dom.expressions;

/**
 * String literal
 * current all literal are atom
 */
public class StringLiteralExpression
	extends ChildExpression
	{
	private String	value;
	
	/**
	 * Simple ctor.
	 * @param value		string literal value
	 */
	public StringLiteralExpression(String value)
		{
		// Empty and null inputs both become null, so eval never returns an empty string.
		this.value = (value == null || value.length()==0) ? null : value;
		}
	
	public void disconnectOperands()
		{
		}

	/**
	 * Evaluate the expression
	 * @return the literal value, or null when it is empty
	 */
	public Object eval()
		{
		return value;
		}
	
	public String unparse()
		{
		// A null value unparses as '' so it round-trips to the same literal.
		return ("'" + ((value != null) ? value : "") + "'");
		}

	@Override
	public String toString()
		{
		return ("'" + ((value != null) ? value : "") + "'");
		}
	}
