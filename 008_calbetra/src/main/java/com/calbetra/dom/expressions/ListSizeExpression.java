package com.calbetra.dom.expressions;

import com.calbetra.model.IFList;
import com.calbetra.model.ModelListener;

/**
 * Array length expression.
 */
public class ListSizeExpression extends NumericExpression
	{
	private IFList	list;

	/**
	 * Simple ctor.
	 * @param l				list that this expression points to
	 * @param toListener	attach listeners to the list
	 */
	public ListSizeExpression(IFList l, boolean toListener)
		{
		list = l;
		// Registers only when asked, so temporary expressions don't stay attached to the list.
		if (toListener)
			((ModelListener) list).onModelChanged(this);
		}

	public void disconnectOperands()
		{
		((ModelListener) list).onModelRemoved(this);
		}

	/**
	 * Evaluate the expression
	 * @return size of the list
	 */
	public Object eval()
		{
		// The size is read on every evaluation, not cached.
		return new Integer(list.size());
		}

	public String unparse()
		{
		return ("#" + list.getInstanceName());
		}
	@Override
	public String toString()
		{
		return ("#" + list);
		}
	}
