/*
 * Joins the non-empty String operands after the first into one phrase led by the first operand.
 * Commas separate the words and "und" comes before the last one; a null prefix or no words gives
 * null.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.Operator;

import java.util.Vector;

public class OpCommaString3 extends Operator
{

   public Object eval() 
   {
   	Vector wrds = new Vector();
   	
   	int i;
   	
   	String prefix = (String)operands[0].eval();
   	if (prefix == null)
   		return null;
   	
   	for (i = 1; i < operands.length; i++)
   	{
   		Object maybewrd = operands[i].eval();
   		if (maybewrd != null)
   		{
   			String s = (String)maybewrd;
   			if (s.length() > 0)
   				wrds.addElement(maybewrd);
   		}
   	}
   	
   	if (wrds.size() == 0)
   		return null;
   		
   	if (wrds.size() == 1)
   		return prefix + (String)wrds.elementAt(0);
   		
   	StringBuffer comma3 = new StringBuffer();
   	
   	comma3.append(prefix);
   	comma3.append((String)wrds.elementAt(0));
   	// Example: prefix "X " with words a, b, c gives "X a, b und c"; a single word gives just the
   	// prefix plus that word.
   	for (i = 1; i < wrds.size() - 1; i++)
   	{
   		comma3.append(", ");
   		comma3.append((String)wrds.elementAt(i));
   	}
   	comma3.append(" und ");
   	comma3.append((String)wrds.elementAt(wrds.size() - 1));
		return comma3.toString();
   }


	public int getArgCount()
	{
		return 4;	
	}

}
