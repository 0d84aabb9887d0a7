package com.calbetra.dom.expressions;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelSource;
import com.calbetra.model.IFList;

public class ListOverflowExpression extends NumericExpression {
	private IFList list;

	public ListOverflowExpression(IFList list, boolean updateReferences) {
		this.list = list;
		if (updateReferences) {
			((ModelSource) list).addModelListener2(this);
		}
	}

	public void disconnectOperands() {
		((ModelSource) list).removeDependent(this);
	}

	public Object eval() {
		// An overflow start index of -1 yields null without summing.
		if (list.getOverflowStartIndex() == -1) {
			return null;
		}
		int size = list.size();
		// A list whose size does not exceed its minimum entry count yields null.
		if (size <= list.getMinEntries()) {
			return null;
		}
		// The sum starts as NaN, and each value is folded in by NumberMath.addObjectToDouble
		// before the final conversion.
		double sum = Double.NaN;
		for (int i = list.getOverflowStartIndex(); i < size; i++) {
			sum = NumberMath.addObjectToDouble(sum, list.getValue(i));
		}
		return NumberMath.toDoubleOrNull(sum);
	}

	public String unparse() {
		StringBuffer buffer = new StringBuffer();
		// unparse prints a caret followed by the list's instance name, while toString uses the
		// list's own toString.
		buffer.append('^').append(list.getInstanceName());
		return buffer.toString();
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append('^').append(list);
		return buffer.toString();
	}
}
