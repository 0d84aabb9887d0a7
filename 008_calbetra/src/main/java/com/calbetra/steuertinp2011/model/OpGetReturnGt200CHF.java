/*
 * Expression function with three operands: a Hashtable of amounts, a key and a threshold. It
 * yields TRUE only when the key has an amount strictly above the threshold.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.dom.expressions.OpFunction;

import java.util.Hashtable;

public class OpGetReturnGt200CHF extends OpFunction {

	@Override
	public Object eval() {
		Hashtable amounts = (Hashtable) operands[0].eval();
		String keyInstrument = (String) operands[1].eval();
		Number amount2CHF = (Number) operands[2].eval();
		
		if (amounts.get(keyInstrument) == null) { return Boolean.FALSE; }
		
		// The comparison is strict: an amount of 200 against a threshold of 200 gives FALSE, and a
		// missing key also gives FALSE.
		if (((Number) amounts.get(keyInstrument)).doubleValue() > amount2CHF.doubleValue()) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}

	@Override
	public int arity() {
		return 3;
	}

}
