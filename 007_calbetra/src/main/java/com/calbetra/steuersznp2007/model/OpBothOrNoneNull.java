/*
 * Expression function that returns true only when both list operands are non-null, equally long,
 * and at each index both entries are set or both are null.
 */
package com.calbetra.steuersznp2007.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

public class OpBothOrNoneNull extends OpFunction
{
	public int arity()
	{
		return 2;
	}
	
	public Object eval()
	{
		IFList left = (IFList)operands[0],
			   right = (IFList)operands[1];
		boolean success = true;
		
		if (left == null || right == null) {
			return new Boolean(false);
		} else if (left.size() != right.size()) {
			return new Boolean(false);
		}
		
		for (int i = 0; success && i < left.size(); i += 1) {
			// Set left with null right gives true^true, which is false.
			success &= (left.getValue(i) != null) ^ (right.getValue(i) == null);
		}
		return new Boolean(success);
	}
}
