/*
 * Numeric expression reading one list element, with the position taken from the index expression's
 * toInt. With observe set, the constructor registers this op on both the list and the index, and
 * disconnectOperands removes it from both. The index must be a NumericValue, or eval and
 * evalImported throw ClassCastException.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ModelSource;
import com.calbetra.model.ModelListener;
import com.calbetra.model.IFList;

public class ListElementOp extends NumericExpression {
	private IFList list;
	private IFExpression index;

	public ListElementOp(IFList l, IFExpression i, boolean observe) {
		super();
		list = l;
		index = i;
		if (observe) {
			((ModelListener) list).onModelChanged(this);
			index.onModelChanged(this);
			}
	}

	public void disconnectOperands() {
		((ModelListener) list).onModelRemoved(this);
		index.onModelRemoved((ModelSource) this);
	}

	public Object eval() {
 		return list.getValue(((NumericValue) index).toInt());
 	}
	
  public boolean evalImported() {
    return list.isImported(((NumericValue) index).toInt());  
	}
	
	protected IFList getList() {
		return list;
	}

	public String toString() {
		return "([" + list + " " + index +")";
  }

	public String unparse() {
		return "[" + list.getInstanceName() + " " + index.unparse();
	}

}
