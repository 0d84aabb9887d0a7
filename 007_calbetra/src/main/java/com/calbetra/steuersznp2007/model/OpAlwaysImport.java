/*
 * Expression function of one operand that evaluates it and yields TRUE when the result equals one
 * of ten fixed two-letter codes, and FALSE for anything else, including null or non-string
 * results.
 */
package com.calbetra.steuersznp2007.model;

import com.calbetra.dom.expressions.OpFunction;

public class OpAlwaysImport extends OpFunction
{
	public int arity()
	{
		return 1;
	}
	
	public Object eval()
	{
		Object arg = operands[0].eval();
		if ("DV".equals(arg)) { return Boolean.TRUE; }
		if ("SP".equals(arg)) { return Boolean.TRUE; }
		if ("SK".equals(arg)) { return Boolean.TRUE; }
		if ("DA".equals(arg)) { return Boolean.TRUE; }
		if ("GF".equals(arg)) { return Boolean.TRUE; }
		if ("KK".equals(arg)) { return Boolean.TRUE; }
		if ("PC".equals(arg)) { return Boolean.TRUE; }
		if ("PK".equals(arg)) { return Boolean.TRUE; }
		if ("LK".equals(arg)) { return Boolean.TRUE; }
		if ("MK".equals(arg)) { return Boolean.TRUE; }
		return Boolean.FALSE;  	
  }
}
