/*
 * Numeric expression giving the list's size as an Integer, unparsed as "#" plus the list's
 * instance name; with observe set it registers on the list, undone by disconnectOperands.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ModelListener;
import com.calbetra.model.IFList;

public class ListSizeOp extends NumericExpression {

	private IFList list;

	public ListSizeOp(IFList l, boolean observe) {
		super();
		list = l;
		if (observe) {
			((ModelListener) list).onModelChanged(this);
		}
	}

	public void disconnectOperands() {
		((ModelListener) list).onModelRemoved(this);
	}

	public Object eval() {
		return new Integer(list.size());
	}

	public String unparse() {
		return "#" + list.getInstanceName();
	}

	public String toString() {
		return "#" + list;
	}

}
