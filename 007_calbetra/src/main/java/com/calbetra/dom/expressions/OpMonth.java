/*
 * Returns a zero-based month as a Long. Calendar.MONTH is already zero-based; for text, the part
 * between the first and last dot is parsed and reduced by one, so a middle part of 12 gives 11.
 * Fewer than two dots or unparsable text gives null.
 */
package com.calbetra.dom.expressions;

import java.util.Calendar;

public class OpMonth extends Operator{

	public static final String NAME = "month";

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
		
		o = operands[0].eval();
		if (o!=null){
			if(o instanceof Calendar)
				return new Long(((Calendar)o).get(Calendar.MONTH));
			r = o.toString();
			i = r.indexOf('.');
			j = r.lastIndexOf('.');
			if( (i>=0) && (j > i) ){
				try {
					return new Long(Long.parseLong(r.substring(i+1, j))-1); // zero-based: make Jan = 0, Jun 5
				} catch (NumberFormatException ex) {
				}
			}
		}
		
		return null;
	}

}
