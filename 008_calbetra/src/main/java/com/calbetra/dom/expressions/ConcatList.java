/*
 * Function concatList joins the current values of a list's elements into one string, using the
 * evaluated second operand as separator.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.util.Log;

import java.util.Enumeration;

public class ConcatList extends OpFunction {

	public static final String NAME = "concatList";
	
	/* (non-Javadoc)
	 * @see com.calbetra.dom.expressions.IFExpression#eval()
	 */
	public Object eval() {
		try{
			StringBuffer buf = new StringBuffer();
			Object op1 = operands[1].eval();
			// A null separator becomes the empty string.
			if(op1 == null)	op1 = "";
			// The first operand expression is cast to IFList itself rather than evaluated; any
			// other expression type throws and ends in the catch below, which logs and returns
			// null.
			IFList list = (IFList)operands[0];
			if(list == null) return buf.toString();
			Enumeration entries = list.getEntries();
			
			workWithElems:
			while ( entries.hasMoreElements() ){
				Object obj1 = entries.nextElement();
				if(obj1 == null) continue workWithElems;
	            if (obj1 instanceof IFListElement) {
	               Object obj2 = ((IFListElement)obj1).getCurrentValue();
	               if(obj2 == null) continue workWithElems;
	               // The separator is added only once something has been appended, so null entries
	               // and null values are skipped without doubled separators; values a, null, b
	               // with "," give "a,b".
	               if(buf.length() > 0) buf.append(op1);
	               buf.append(obj2);
	            }
			}
			return buf.toString();
		}catch(Exception e){
			Log.errorWithCause(Log.callerSignature(this), e);
			return null;
		}	
	}
	
	public int arity() {
		return 2;
	}

	public String getOpName() {return NAME;}
}
