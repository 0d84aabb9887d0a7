/*
 * Evaluates to the list entry at the position given by an index expression; when linked, it
 * registers with both the list and the index, so a change to either reaches this node's parent.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ModelSource;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelListener;

/**
 * Expression which denotes the value of an element of a list.
 *
 * @see IFList
 */
public class ListElementOperator extends NumericExpression
{

	private IFList list=null;
	private IFExpression index=null;

	public ListElementOperator(IFList list, IFExpression index, boolean link)
	{
		this.list=list;
		this.index=index;
		// A changed list entry and a new index value both trigger onModelChanged;
		// disconnectOperands removes these same two registrations.
		if(link) {
			((ModelSource)list).addModelListener2( this);
			index.addModelListener2(this);
		}
	}

	public void disconnectOperands()
	{
		((ModelSource)list).removeDependent(this);		
		this.index.removeDependent((ModelListener) this);
	}

	public Object eval()
	{
		// The index expression must implement NumericSource, and its getIndex result selects the
		// entry; evalImported uses the same lookup.
		Object value=list.getValue(((NumericSource) index).getIndex());
		return value;
	}

	public boolean evalImported(){
		boolean b = list.isImported(((NumericSource) index).getIndex());
		return b;
	}

	protected IFList getList(){
		return list;
	}

	public String toString()
	{
		return "([" + list + " " + index + ")";
	}

	public String unparse()
	{
		return "[" + list.getInstanceName() + " " + index.unparse();
	}
}
