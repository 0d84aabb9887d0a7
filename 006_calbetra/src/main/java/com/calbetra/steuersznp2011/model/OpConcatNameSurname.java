/*
 * Builds a short name from the surname and the forename's upper-cased initial plus a dot. For
 * example, 'muster' and 'hans' give 'muster H.', and null is returned when both are empty.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;

public class OpConcatNameSurname extends OpFunction {

	@Override
	public Object eval() {
		Object surname = operands[0].eval();
		Object forename = operands[1].eval();
		String fn = "";
		if(forename != null) {
			fn = forename.toString();
			if(fn.length() > 0)
				fn = Character.toUpperCase(fn.charAt(0)) + ".";
		}
		String sn = "";
		if(surname != null) {
			sn = surname.toString();
			if(fn != null && fn.length() > 0)
				sn += ' ';
		}
		String snfn = sn + fn;
		if(snfn.length() > 0)
			return snfn;
		return null;
	}

	@Override
	public int arity() {
		return 2;
	}

}
