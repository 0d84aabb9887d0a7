/*
 * Numeric expression returning the list's total and imported flag, unparsed as "@" plus the list's
 * instance name. With observe set and a non-null list it registers on the list; disconnectOperands
 * removes it.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ModelListener;
import com.calbetra.model.IFList;

public class ListTotalOp extends NumericExpression {

	private IFList list;

	public ListTotalOp(IFList l, boolean observe) {
		super();
		list = l;
		if (observe && list != null) {
			((ModelListener) list).onModelChanged(this);
		}
	}

	public void disconnectOperands() {
		((ModelListener) list).onModelRemoved(this);
	}

	public Object eval() {
		return list.getTotal();
	}

  	public boolean evalImported() {
		return list.isImported();
	}

	public String unparse() {
		return "@" + list.getInstanceName();
	}

	public String toString() {
		return "@" + list;
	}

}
