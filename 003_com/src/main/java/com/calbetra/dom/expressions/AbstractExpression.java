package com.calbetra.dom.expressions;

import com.calbetra.model.ModelSource;
import com.calbetra.model.ModelListener;

/** A basic abstract implementation of the IFExpression interface.
 *
 * @see IFExpression
 */
public abstract class AbstractExpression implements IFExpression {

	protected ModelListener parent;		                            // the connected parent owner

	/** Sets the owner that is notified when the value of this
	 * expression changes.
	 */
	public void addModelListener2(ModelListener parent) {
		this.parent= parent;	
		}  

	public void onModelChanged(ModelSource changedNode) {
		// Only one owner is told; setParent replaces any earlier one.
		if (parent != null){parent.onModelChanged(this);}  
		}  
        
	/**
	 * A removed source leaves nothing to update here.
	 */
	public void onModelRemoved(ModelSource removedNode) {
	}

	public void removeDependent(ModelListener parent)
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
