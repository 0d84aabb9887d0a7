/*
 * Function month: a zero-based month, taken from a Calendar's MONTH field or from the number
 * between the first and last dot of a text.
 */
package com.calbetra.dom.expressions;

import java.util.Calendar;

public class OpMonth
    extends OpFunction
    {
    public static final String MONTH_NAME	= "month";

    @Override
    public Object eval()
	{
	Object   arg  = operands[0].eval();
	if (arg!=null){
	  if (arg instanceof Calendar){
	    return new Long(((Calendar)arg).get(Calendar.MONTH));
	  }
	  String str = arg.toString();
	  int first = str.indexOf('.');
	  int last = str.lastIndexOf('.');
	  if (first>=0 && last>first){
	    try {
		// Subtracting one matches Calendar's zero-based months, so "1.2.3" gives 1. With three
		// dots the middle part holds a dot and parsing returns null.
		return new Long(Long.parseLong(str.substring(first+1,last)) - 1);
	    }catch (NumberFormatException ex){
	      return null;
	    }
	  }
	}
	return null;
	}

    @Override
    public int arity(){
	return 1;
    }
 
    @Override
    public String getOpName() {
	return MONTH_NAME;
    }

}
