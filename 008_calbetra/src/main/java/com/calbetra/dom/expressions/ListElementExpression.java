/*
 * Numeric expression for one entry of an IFList, picked by the integer value of an index
 * sub-expression. eval, getEntry, evalImported and getIndex each evaluate the index again through
 * NumericValue.toInt, so the position follows later changes of the index. The constructor and
 * disconnectOperands call onModelChanged and onModelRemoved on the same two operands.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;
import com.calbetra.util.Log;

/**
 * Expression representing an array entry.
 */
public class ListElementExpression extends NumericExpression
	{
	private IFList	list;
	private IFExpression index;
	
	
	/**
	 * Simple ctor.
	 * @param l	list that this expression points to
	 * @param i	index of the array member refered by this expression
	 */
	public ListElementExpression(IFList l,IFExpression i, boolean toListener)
		{
		list = l;
		// index must also implement NumericValue, since each index read casts it, and only
		// getEntry catches a failure there.
		index = i;
		if (toListener){
		   ((ModelListener)list).onModelChanged(this);
		   index.onModelChanged(this);
		   }
		}

	public void disconnectOperands()
		{
		((ModelListener)list).onModelRemoved(this);
		index.onModelRemoved((ModelSource)this);
		}
        
        public Object eval(){
	       return list.getValue(((NumericValue)index).toInt());
	}
	
	public IFListElement getEntry()
		{
		try {
		    return list.getEntry(((NumericValue)index).toInt());
		}
		catch (Exception e)
		    {
		    Log.errorWithCause(this.getClass().getName() + ".getEntry", e);
		    }
		return null;
		}
		
        @Override
        public boolean evalImported() {
		return list.isImported(((NumericValue)index).toInt());
	}
        
	protected IFList getList()
		{
		return list;
		}

	@Override
	public String toString()
		{
		return ("([" + list + " " + index + ")");
		}
		
	public String unparse()
		{
		return ("[" + list.getInstanceName() + " " + index.unparse());
		}
	
	public int getIndex() {
	   return ((NumericValue)index).toInt();
	}
	}
