/*
 * Evaluates its single operand and yields Boolean.TRUE when the value equals one of ten fixed
 * two-letter codes; anything else, including null or a non-String value, gives Boolean.FALSE.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.Operator;

public class OpAlwaysImport extends Operator
{
   public Object eval() 
   {
   	Object s = operands[0].eval();
   	if ("DV".equals(s))
   		return Boolean.TRUE;
   	if ("SP".equals(s))
   		return Boolean.TRUE;
   	if ("SK".equals(s))
   		return Boolean.TRUE;
   	if ("DA".equals(s))
   		return Boolean.TRUE;
   	if ("GF".equals(s))
   		return Boolean.TRUE;
   	if ("KK".equals(s))
   		return Boolean.TRUE;
   	if ("PC".equals(s))
   		return Boolean.TRUE;
   	if ("PK".equals(s))
   		return Boolean.TRUE;
   	if ("LK".equals(s))
   		return Boolean.TRUE;
   	if ("MK".equals(s))
   		return Boolean.TRUE;
   	return Boolean.FALSE;
   }

	public int getArgCount()
	{
		return 1;	
	}

}
