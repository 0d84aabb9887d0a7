/*
 * Returns TRUE when the operand is a FormRowSource that has at least one voucher after
 * loadVouchers(true) runs; any other operand gives FALSE.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.Operator;
import com.calbetra.forms.model.FormRowSource;

public class OpHasVouchers extends Operator
{

	public Object eval()
	{
		if (operands[0] != null  &&  operands[0] instanceof FormRowSource) 	
		{
			FormRowSource frs = (FormRowSource)operands[0];
			frs.loadVouchers(true);
			return new Boolean(frs.getVouchers().size() > 0);
		}
		else
			return new Boolean(false);
	}

	public int getArgCount()
	{
		return 1;	
	}

}
