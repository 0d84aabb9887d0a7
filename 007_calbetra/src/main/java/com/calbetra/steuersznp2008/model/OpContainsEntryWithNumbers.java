/*
 * Tests for ASCII digits, either in a list operand or in an evaluated String, and returns null for
 * any other operand.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.Operator;
import com.calbetra.model.IFList;

public class OpContainsEntryWithNumbers extends Operator
{
   public Object eval() 
   {
   	if (operands[0] instanceof IFList) {
   	
	   	IFList list = (IFList)(operands[0]);
	   	int nonEmpty = 0;
	   
		
	   	// A list passes only if every entry is non-null and contains a digit; an empty list
	   	// passes, since 0 equals its size.
	   	for (int i = 0; i < list.size(); i++) {
	   	   	if ((String)list.getValue(i) == null)	return new Boolean(false); 
	   		char[] chars = ((String)list.getValue(i)).toCharArray();
	   		
			for (int j = 0; j < chars.length; j++) {
				if (chars[j] <= '9' && chars[j] >= '0'){
					nonEmpty++;
					break;
				}
			}
	   	}	   	
	   	return new Boolean(nonEmpty == list.size());
   	
   	} else if (operands[0].eval() instanceof String) {
   		// A String passes as soon as one digit is found.
   		char[] chars = ((String)operands[0].eval()).toCharArray();
   		
   		for (int i = 0; i < chars.length; i++) {
			if (chars[i] <= '9' && chars[i] >= '0'){
				return new Boolean(true);
			}
		}
		return new Boolean(false);
   	}
   	else return null;
   }

	public int getArgCount()
	{
		return 1;	
	}

}
