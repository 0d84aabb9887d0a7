/*
 * Checks three equally sized lists row by row: when list 1 or list 2 holds a value, list 0 must
 * hold one too, and when both are null, list 0 must be null. A missing list or a size mismatch
 * gives FALSE.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.Operator;
import com.calbetra.model.IFList;

public class OpBuildPairOrAllNull extends Operator
{
   public Object eval() 
   {
   	IFList[] list = new IFList[3];
   	
   	list[0]  = (IFList)operands[0];
   	list[1]  = (IFList)operands[1];
   	list[2]  = (IFList)operands[2];
   	
   	boolean res = true;
   	
   	if (list[1] != null  &&  list[2] != null  &&  list[0] != null)
   	{
	   	if (!(list[1].size() == list[2].size() && list[1].size() == list[0].size()))
	   		return new Boolean(false);
	   		
	   	for (int i = 0; res  &&  i < list[1].size(); i++)
	   	{
	   		res &= ((list[1].getValue(i) != null || list[2].getValue(i) != null) ^ list[0].getValue(i) == null);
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
		return 3;	
	}

}
