/*
 * Builds a Float amount from a grade text and two flags, passing each matching amount to
 * BooleanUtil.addFloat starting from null. With no matching grade and neither flag set, the result
 * stays null.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.util.BooleanUtil;
import com.calbetra.dom.expressions.Operator;


public class OpPauschalabzugBehinderung extends Operator
{
	private static final String GRADE_LIGHT = "leichten Grades";
	private static final String GRADE_MEDIUM = "mittleren Grades";
	private static final String GRADE_SEVERE = "schweren Grades";		

	private static final int	LIGHT_AMOUNT  = 2500;
	private static final int	MEDIUM_AMOUNT = 5000;
	private static final int	SEVERE_AMOUNT = 7500;
	
	public Object eval()
 	{
		Float res = null;
		Object rate = null;
		int nPersConfidedLowTax = 0;
		int nPersConfidedHighTax = 0;
		String handicapRate = (String) operands[0].eval();
		boolean useDep1 = BooleanUtil.toBoolean(operands[1].eval());
		boolean useDep2 = BooleanUtil.toBoolean(operands[2].eval());
		
		
		// At most one grade text can match, and each set flag passes LIGHT_AMOUNT. Example: the
		// medium grade with both flags passes 5000, 2500 and 2500.
		if (handicapRate != null && handicapRate.equals(GRADE_LIGHT)) res = BooleanUtil.addFloat(res, LIGHT_AMOUNT);
		if (handicapRate != null && handicapRate.equals(GRADE_MEDIUM)) res = BooleanUtil.addFloat(res, MEDIUM_AMOUNT);
		if (handicapRate != null && handicapRate.equals(GRADE_SEVERE)) res = BooleanUtil.addFloat(res, SEVERE_AMOUNT);
		if (useDep1) res = BooleanUtil.addFloat(res, LIGHT_AMOUNT);
		if (useDep2) res = BooleanUtil.addFloat(res, LIGHT_AMOUNT);
		

		return res;
	}

	public int getArgCount()
	{
		return 3;
	}

}
