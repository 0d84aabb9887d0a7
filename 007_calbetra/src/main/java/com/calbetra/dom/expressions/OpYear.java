/*
 * Returns the year as a Long from a Calendar, or from text with two or more dots by parsing only
 * what follows the last dot. An empty operand slot, a null value or unparsable text gives null.
 */
package com.calbetra.dom.expressions;

import java.util.Calendar;

public class OpYear extends Operator{

	public static final String NAME = "year";

	public String getName(){
		return NAME;
	}

	public int getArity(){
		return 1;
	}

	public Object eval(){
		
		Object o;
		String r;
		int i = 0;
		int j = 0;
		
		
		if (operands[0]==null)
			return null;
		o = operands[0].eval();
		if (o!=null){
			if(o instanceof Calendar)
				return new Long(((Calendar)o).get(Calendar.YEAR));
			r = o.toString();
			i = r.indexOf('.');
			j = r.lastIndexOf('.');
			if( (i>=0) && (j > i) ){
				try {
					return Long.valueOf(r.substring(j+1));// year follows the last dot
				} catch (NumberFormatException ex) {
				}
			}
		}
		
		return null;
	}

}
