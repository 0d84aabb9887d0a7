/*
 * Function day: the day of month from a Calendar, or the integer before the first dot of a text
 * with at least two dots.
 */
package com.calbetra.dom.expressions;

import java.util.Calendar;

public class OpDay
    extends OpFunction
    {
    public static final String DAY_NAME	= "day";

    @Override
    public Object eval()
	{
	Object   arg  = operands[0].eval();
	if (arg!=null){
	  if (arg instanceof Calendar){
	    return new Long(((Calendar)arg).get(Calendar.DAY_OF_MONTH));
	  }
	  String str = arg.toString();
	  int first = str.indexOf('.');
	  int last = str.lastIndexOf('.');
	  // At least two dots are needed: "1.2.3" gives 1, while "1.2" or a non-numeric first part
	  // gives null.
	  if (first>=0 && last>first){
	    try {
	      return Long.valueOf(str.substring(0,first));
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
	return DAY_NAME;
    }

}
