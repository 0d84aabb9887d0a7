/*
 * Expression function of three list operands that checks the strings of the first list, using the
 * second and third lists at matching indexes, returning false on the first invalid entry and true
 * otherwise.
 */
package com.calbetra.steuersznp2007.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

public class OpAutonrValid extends OpFunction
{
	public int arity()
	{
		return 3;
	}
	
	public Object eval()
	{
		try {
			// The operands are cast as lists and never evaluated.
			IFList AutoNr = (IFList)operands[0];
			IFList HusbandMutation = (IFList)operands[1];
			IFList WifeMutation = (IFList)operands[2];
			
			// Up to getMinEntries, an entry may be null only when both entries of the other lists
			// are null, and a non-null entry must contain a digit: "ABC" with both null fails, and
			// null with a non-null second-list entry fails.
			for (int i=0; i<AutoNr.getMinEntries(); i++) {
				String AutoNrValue = (String)AutoNr.getValue(i);  
				Object HusbandMutationValue = HusbandMutation.getValue(i);
				Object WifeMutationValue = WifeMutation.getValue(i);
				if ((HusbandMutationValue == null) && (WifeMutationValue == null)) {
					if ((AutoNrValue != null) && !containsDigit(AutoNrValue)) {
						return new Boolean(false);
					}
				} else {
					if (AutoNrValue == null) {
						return new Boolean(false);
					} else if (!containsDigit(AutoNrValue)) {
						return new Boolean(false);
					}
				}
			}
			
			// Entries past getMinEntries ignore the other lists and must be non-null and contain a
			// digit.
			for (int i=AutoNr.getMinEntries(); i<AutoNr.size(); i++) {
				String AutoNrValue = (String)AutoNr.getValue(i);
				if ((AutoNrValue == null) || !containsDigit(AutoNrValue)) {
					return new Boolean(false);
				}				
			}			
		} catch (ClassCastException e) {
			// A non-list operand or a non-string entry makes the check fail instead of throwing.
			return new Boolean(false);
		}
		return new Boolean(true);
	}
	
	/*** 
	 * Returns whether the string contains at least one digit.
	 */
	private boolean containsDigit(String aStr) {
		char cs[] = aStr.toCharArray();
		for (int i=0; i<cs.length; i++) {
			if (cs[i] <= '9' && cs[i] >= '0') { return true; }
		}
		return false;
	}
	
}
