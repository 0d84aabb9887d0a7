package com.calbetra.dom.expressions;

import com.calbetra.model.DomModelHandle;
import com.calbetra.model.ListEntryOwner;

/** A basic abstract implementation of the IFExpression interface.
 *
 * @see IFExpression
 */
public abstract class AbstractExpression implements IFExpression {

	protected ListEntryOwner parent;		                            // the connected parent owner

	/** Sets the owner that is notified when the value of this
	 * expression changes.
	 */
	public void setParent(ListEntryOwner parent) {
		this.parent= parent;	
		}  

	public void notifyParent(DomModelHandle changedNode) {
		// Only one owner is told; setParent replaces any earlier one.
		if (parent != null){parent.operandChanged(this);}  
		}  
        
	public void unlinkParent(ListEntryOwner parent)
	{
		// Only the current owner can clear the link, so a stale unlink does not detach a newer
		// parent.
		if(this.parent == parent) {
			this.parent = null;
		}
	}

	/**
	 * Only nodes backed by imported data override this.
	 */
	public boolean evalImported(){
		return false;
	}
}
