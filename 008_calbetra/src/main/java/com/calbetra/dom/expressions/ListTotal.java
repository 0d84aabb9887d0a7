/*
 * Evaluates to a list's total by delegating to IFList.getTotal, and makes evalImported follow
 * whether that list is persistent.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFList;
import com.calbetra.model.ModelListener;

public class ListTotal extends NumericExpression {

	private IFList list;
	
	public ListTotal(IFList list, boolean bIncludeModelListeners) {
		this.list = list;

		// The list is told about this expression as owner only when this is requested and a list
		// exists; the list object must also implement ModelListener or the cast fails.
		if (bIncludeModelListeners && list != null) {
			((ModelListener) list).onModelChanged(this);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.dom.expressions.IFExpression#disconnectOperands()
	 */
	public void disconnectOperands() {
		((ModelListener) list).onModelRemoved(this);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.dom.expressions.IFExpression#eval()
	 */
	public Object eval() {
        return list.getTotal();
	}	
	
	/* (non-Javadoc)
	 * @see com.calbetra.dom.expressions.IFExpression#evalImported()
	 */
	@Override
	public boolean evalImported() {
		return list.isPersistent();
	}
	

	/* (non-Javadoc)
	 * @see com.calbetra.dom.expressions.IFExpression#unparse()
	 */
	public String unparse() {
		// unparse uses the list's instance name, while toString uses the list's own toString.
		return "@" + list.getInstanceName();
	}

	@Override
	public String toString(){
		return "@" + list;
	}
}
