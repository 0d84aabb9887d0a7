/*
 * Returns TRUE only when both lists exist, have equal size, and each row is null in both lists or
 * set in both.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.Operator;
import com.calbetra.model.IFList;

public class OpBothOrNoneNull extends Operator
{
   public Object eval() 
   {
   	IFList left  = (IFList)operands[0];
   	IFList right = (IFList)operands[1];
   	
   	boolean res = true;
   	
   	if (left != null  &&  right != null)
   	{
	   	if (left.size() != right.size())
	   		return new Boolean(false);
	   		
	   	for (int i = 0; res  &&  i < left.size(); i++)
	   	{
	   		// Example: left set and right null gives true ^ true, which is false.
	   		res &= (left.getValue(i) != null ^ right.getValue(i) == null); 
	   	}
   	}
   	else
   	{
   		return new Boolean(false);
   	}
   	
   	return new Boolean(res);
   }

	public int getArgCount()
	{
		return 2;	
	}

}
