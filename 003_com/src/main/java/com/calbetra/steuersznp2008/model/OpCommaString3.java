/*
 * Joins the first operand with the non-empty strings among the other operands, separating them by
 * commas and putting "und" before the last one. For example, prefix "P" with "A", "B" and "C"
 * gives "PA, B und C". A null prefix, or no non-empty part, returns null.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.OperatorExpression;

import java.util.Vector;

public class OpCommaString3 extends OperatorExpression
{
	public Object eval()
	{
		Vector v = new Vector();

		String s0 = (String) operands[0].eval();
		if (s0 == null) return null;

		for (int i = 1; i < operands.length; i++)
		{
			Object o = operands[i].eval();
			if (o == null) continue;
			if (((String) o).length() > 0) v.addElement(o);
		}
		if (v.size() == 0) return null;
		else if (v.size() == 1) return s0 + ((String) v.elementAt(0));
		else
		{
			StringBuffer sb = new StringBuffer();
			sb.append(s0);
			sb.append((String) v.elementAt(0));
			int n = v.size() - 1;
			for (int i = 1; i < n; i++)
			{
				sb.append(", ");
				sb.append((String) v.elementAt(i));
			}
			sb.append(" und ");
			sb.append((String) v.elementAt(v.size() - 1));
			return sb.toString();
		}
	}

	public int getArity()
	{
		return 4;
	}
}
