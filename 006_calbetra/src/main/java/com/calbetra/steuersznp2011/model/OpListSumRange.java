/*
 * Sums the entries of a list operand from a start index to its end. BooleanUtil handles the
 * accumulation and the final result conversion.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.BooleanUtil;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.IFList;

public class OpListSumRange extends OpFunction {

	@Override
	public Object eval() {
		IFList list = null;
		try {
			// The operand node itself is cast, not evaluated, so it must be the list; a wrong type
			// is logged and gives null.
			list = (IFList)operands[0];
		}
		catch(ClassCastException e) {
			ErrorLog.error(getClass().getName() + ".eval(): first operand must be an "+IFList.class.getName()+"; it is a "+operands[0].getClass().getName());
			return null;
		}
		Number n = null;
		try {
			n = (Number)operands[1].eval();
		}
		catch(ClassCastException e) {
			ErrorLog.error(getClass().getName() + ".eval(): second operand must be a "+Number.class.getName()+"; it is a "+operands[1].eval().getClass().getName());
			return null;
		}
		if(list == null || n == null)
			return null;
		
		int max = list.size();
		int counter = n.intValue();
		// NaN is the seed for BooleanUtil.accumulate; when the start index is at or past the list
		// size, the loop is skipped and this seed goes straight to toResult.
		double accumulation = Double.NaN;

		// Example: start 2 on a five-entry list accumulates entries 2, 3 and 4.
		for(int i=counter;i<max; ++i)	{
			accumulation = BooleanUtil.accumulate(accumulation, (Number)list.getValue(i));
		}
		return BooleanUtil.toResult(accumulation);
	}

	@Override
	public int arity() {
		return 2;
	}

}
