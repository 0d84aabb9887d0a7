/*
 * Returns the day of month as a Long from a Calendar, or from text containing at least two dots by
 * parsing what precedes the first dot, as in d.m.y; unparsable text or fewer dots gives null.
 */
package com.calbetra.dom.expressions;

import java.util.Calendar;

public class OpDay extends Operator {

	public static final String NAME = "day";

	public String getName() {
		return NAME;
	}

	public int getArity() {
		return 1;
	}

	public Object eval() {

		Object o;
		String r;
		int i = 0;
		int j = 0;

		o = operands[0].eval();
		if (o != null) {
			if (o instanceof Calendar) {
				return new Long(((Calendar) o).get(Calendar.DATE));
			}
			r = o.toString();
			i = r.indexOf('.');
			j = r.lastIndexOf('.');
			if ((i >= 0) && (j > i)) {
				try {
					// day comes before the first dot
					return new Long(r.substring(0, i));
				} catch (NumberFormatException ex) {
				}
			}
		}

		return null;
	}

}
