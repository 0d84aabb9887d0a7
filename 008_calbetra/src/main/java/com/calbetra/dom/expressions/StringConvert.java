/*
 * Function string turns numbers, booleans, dates and strings into text; null and any other type
 * give null.
 */
package com.calbetra.dom.expressions;

import java.util.Calendar;

public class StringConvert extends OpFunction {

	public static final String NAME = "string";
	
	public Object eval(){		
		Object obj = operands[0].eval();
		if(obj instanceof Number){
			return obj.toString();
		}else if(obj instanceof Boolean){
			if(Boolean.TRUE.equals(obj)){
				return "$T";
			}else{
				return "$F";
			}

		}else if (obj instanceof Calendar){
			Calendar cal = (Calendar)obj;
			StringBuilder dat = new StringBuilder();
			// Writes day, month and year separated by dots, without zero padding. Calendar.MONTH
			// is zero-based, so day 5 of month index 2 prints 5.3 followed by a dot and the year.
			dat.append(cal.get(Calendar.DAY_OF_MONTH)).append(".").append(cal.get(Calendar.MONTH)+1).append(".").append(cal.get(Calendar.YEAR));
			return dat.toString();
		}else if (obj instanceof String){
			return obj;
		}else{
			return null;
		}
	}
	
	public int arity() {
		return 1;
	}

	public String getOpName() {return NAME;}
}
