/*
 * Joins a prefix with up to three further strings into a German-style list. Null and empty items
 * are dropped, the items are separated by commas, and the last two are joined with ' und '.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;

import java.util.Vector;

public class OpCommaString3 extends OpFunction {

	@Override
	public Object eval() {
		Vector vector = new Vector();
		String string;
		string = (String)operands[0].eval();
		if(string == null) return null;
		
		for(int i = 1; i < operands.length ; ++i ) {
			Object object = operands[i].eval();
			if(object != null && ((String)object).length() > 0)
				vector.addElement(object);
		}
		// A null prefix, or no non-empty items, gives null rather than the bare prefix.
		if(vector.size() == 0) return null;
		if(vector.size() == 1) return string + (String)vector.elementAt(0);
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(string);
		stringBuffer.append((String)vector.elementAt(0));
		int size = vector.size() -1;
		// Example: prefix 'P: ' with items A, B, C gives 'P: A, B und C'; with only A the earlier
		// return gives 'P: A'.
		for(int i=1; i<size ; ++i) {
			stringBuffer.append(", ");
			stringBuffer.append((String)vector.elementAt(i));
		}
		stringBuffer.append(" und ");
		stringBuffer.append((String)vector.elementAt(vector.size() -1));
		
		return stringBuffer.toString();
	}

	@Override
	public int arity() {
		return 4;
	}
}
