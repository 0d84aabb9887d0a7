/*
 * Evaluates to the list's current size as an Integer and listens to the list when linked, so size
 * changes propagate; unparse uses the list's instance name, and toString uses the list's own
 * string form.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ModelSource;
import com.calbetra.model.IFList;

public class ListSizeOperator extends NumericExpression {
	private IFList list = null;
	
	public ListSizeOperator(IFList list, boolean link) {
		this.list=list;
		if(link)
			((ModelSource)list).addModelListener2( this);
	}
	
	public void disconnectOperands() {
		((ModelSource)list).removeDependent(this);		
	}

	public Object eval() {
		Integer value=new Integer(list.size());
		return  value;
	}

	public String unparse() {
		return "#" + list.getInstanceName();
		
	}

	public String toString() {
		return "#" + list;
	}

}
