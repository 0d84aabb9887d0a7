/*
 * Validates three parallel lists, taken from the operands without evaluating them, by requiring
 * digits in the hersteller entries. It returns FALSE at the first failing row or on a failed cast.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.Operator;
import com.calbetra.model.IFList;

public class OpAutonrValid extends Operator
{
   public Object eval() 
   {
   	int i;
   	
   	try
   	{
			IFList hersteller = (IFList)operands[0];
			IFList typen      = (IFList)operands[1];
			IFList kmStaende  = (IFList)operands[2];
			
			for (i = 0; i < hersteller.getMinEntries(); i++)
			{
				String s = (String)hersteller.getValue(i);
				Object t = typen.getValue(i);
				Object k = kmStaende.getValue(i);
				// Within the first getMinEntries rows, a row with neither type nor km value may
				// leave hersteller null, but a present entry needs a digit; otherwise hersteller
				// must be present with a digit.
				if (t == null  &&  k == null) 
				{
					if (s != null  &&  !hasDigit(s))
						return new Boolean(false);
				}
				else
				{
					if (s == null)
						return new Boolean(false);
					if (!hasDigit(s))
						return new Boolean(false);
				}
			}
			// Rows past the minimum must always have a hersteller entry containing a digit.
			for (i = hersteller.getMinEntries(); i < hersteller.size(); i++)
			{
				String k = (String)hersteller.getValue(i);
				if (k == null  ||  !hasDigit(k))
					return new Boolean(false);
			}
		}
   	catch (ClassCastException e)
   	{
   		return new Boolean(false);
   	}
   	return new Boolean(true);
   }
   

   private boolean hasDigit (String s)
   {
   	char[] chars = s.toCharArray();
   	for (int i = 0; i < chars.length; i++)
   	{
   		if (chars[i] <= '9' && chars[i] >= '0')
   		{
   			return true;
   		}
   	}
   	return false;
   }
   
	public int getArgCount()
	{
		return 3;	
	}

}
