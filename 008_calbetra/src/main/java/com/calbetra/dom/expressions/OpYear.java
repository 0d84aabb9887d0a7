/*
 * Function year: the year from a Calendar, or the number after the last dot of a text with at
 * least two dots.
 */
package com.calbetra.dom.expressions;

import java.util.Calendar;

public class OpYear
    extends OpFunction
    {
    public static final String YEAR_NAME	= "year";

    @Override
    public Object eval()
	{
	if (operands[0] != null)
	    {
	    Object   arg  = operands[0].eval();
	    if (arg!=null){
	      if (arg instanceof Calendar){
		return new Long(((Calendar)arg).get(Calendar.YEAR));
	      }
	      String str = arg.toString();
	      int first = str.indexOf('.');
	      int last = str.lastIndexOf('.');
	      if (first>=0 && last>first){
		try {
		  // "1.2.3" gives 3. Text after the last dot that is not a plain integer gives null.
		  return Long.valueOf(str.substring(last+1));
		}catch (NumberFormatException ex){
		  return null;
		}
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
	return YEAR_NAME;
    }

}
