package com.calbetra.steuertinp2012.etaxes;

/**
 * Returns the multiplier the given commune fixed for the year (its text, as the calculator
 * formats it), or an empty string if the commune is unknown.
 */
public class Fissato extends ETaxCalculator {
	
	@Override
	public int arity()
	{
		return 1;
	}
	
	@Override
	public void prepareInputs() {
		// Only the commune name is given; the amounts stay NaN and the level falls back to "1".
		setInputs(null, null, (String)operands[0].eval(), null, null);
	}

	@Override
	public Object computeResult() {
		if (!calculator.isKnownCommune()) {
			return "";
		}
		return calculator.communeCodeText();
	}
	
}
