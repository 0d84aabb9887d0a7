/*
 * Tests for decimal digits. A list operand gives true only when each entry holds at least one
 * digit, and false at the first null entry. A string value gives true if any character is a digit,
 * and any other operand gives null.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

public class OpContainsEntryWithNumbers extends OpFunction {
	
	@Override
	public Object eval() {
		
		// The operand itself is tested for IFList, not its evaluated value.
		if(operands[0] instanceof IFList)
		{
			IFList invite = (IFList)operands[0];
			int hit = 0;
			
			for(int i=0;i<invite.size();i++)
			{
		
				if ((String)invite.getValue(i) == null) return new Boolean(false);
				
				char[]ar = ((String)invite.getValue(i)).toCharArray();
				
				for(int j=0;j<ar.length;j++)
				{		
				 if(ar[j] <= '9' && ar[j] >= '0') 
					 {
					   hit++;
					   // One digit settles this entry, so its scan stops here.
					   break;
					 }
				}
			
			}
			
			// An empty list gives true, since zero hits equals zero entries.
			return new Boolean(hit == invite.size());
			
		}
		else if(operands[0].eval() instanceof String)
		{
			
			char[]ar = ((String)operands[0].eval()).toCharArray();
			
			for(int i=0;i<ar.length;i++)
				{

				 if(ar[i] <= '9' && ar[i] >= '0') return new Boolean(true); 
				 
				}
			
			return new Boolean(false);
		}
		
		return null;
		
	}

	@Override
	public int arity() {
		return 1;
	}
}
