package com.calbetra.dom.expressions;

import com.calbetra.model.ChangeListener;
import com.calbetra.model.ChangeSource;
import com.calbetra.model.IFList;

public class ListElementOp extends SourceExpression {
	private IFList list;
	private IFExpression index;

	/**
	 * Observes both the list and the index, so a change to either one triggers re-evaluation.
	 */
	public ListElementOp(IFList l, IFExpression i, boolean observe) {
		super();
		list = l;
		index = i;
		if (observe) {
			((ChangeSource) list).addChangeListener(this);
			index.addChangeListener(this);
			}
	}

	public void disconnectOperands() {
		((ChangeSource) list).removeChangeListener(this);
		index.removeChangeListener((ChangeListener) this);
	}

	public Object eval() {
 		// The index expression must be an IndexExpression, or a ClassCastException is thrown.
 		return list.getValue(((IndexExpression) index).getIndex());
 	}
	
  public boolean evalImported() {
    return list.isImported(((IndexExpression) index).getIndex());  
	}
	
	protected IFList getList() {
		return list;
	}

	public String toString() {
		return "([" + list + " " + index +")";
  }

	public String unparse() {
		return "[" + list.getId() + " " + index.unparse();
	}

}
