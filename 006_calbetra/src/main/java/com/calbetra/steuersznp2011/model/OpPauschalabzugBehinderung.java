/*
 * Totals flat disability amounts. One amount is picked by the degree label, and one mild amount is
 * added for each of the two true flags. The result is null when nothing applies.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.BooleanUtil;

public class OpPauschalabzugBehinderung extends OpFunction {

	private static final String MILD_DEGREE_LABEL = "leichten Grades";
	private static final String MODERATE_DEGREE_LABEL = "mittleren Grades";
	private static final String SEVERE_DEGREE_LABEL = "schweren Grades";
	private static final int MILD_AMOUNT = 2500;
	private static final int MODERATE_AMOUNT = 5000;
	/**
	 * Severe equals mild plus moderate, 7500.
	 */
	private static final int SEVERE_AMOUNT = MILD_AMOUNT+MODERATE_AMOUNT;
	
	@Override
	public Object eval() {
			
		// Stays null if no label matches and neither flag is set, so callers get null rather than
		// zero.
		Float sum = null;
		final String degree = (String)operands[0].eval();
		boolean pensionerSupplement = BooleanUtil.toBoolean(operands[1].eval()); 
		boolean pensionerGWGHilfloseBlinde = BooleanUtil.toBoolean(operands[2].eval());
		
		// Labels must match exactly, case included; an unknown or null degree adds nothing.
		if (degree != null && degree.equals(MILD_DEGREE_LABEL))
			sum = BooleanUtil.add(sum, (float) MILD_AMOUNT);
		if (degree != null && degree.equals(MODERATE_DEGREE_LABEL))
			sum = BooleanUtil.add(sum, (float) MODERATE_AMOUNT);
		if (degree != null && degree.equals(SEVERE_DEGREE_LABEL))
			sum = BooleanUtil.add(sum, (float) SEVERE_AMOUNT);
		// Each flag adds the mild amount on top of the degree amount, so moderate with both flags
		// totals 5000 + 2500 + 2500 = 10000.
		if (pensionerSupplement)
			sum = BooleanUtil.add(sum, (float) MILD_AMOUNT);
		if (pensionerGWGHilfloseBlinde)
			sum = BooleanUtil.add(sum, (float) MILD_AMOUNT);
				
		return sum;
	}

	@Override
	public int arity() {
		return 3;
	}

}
