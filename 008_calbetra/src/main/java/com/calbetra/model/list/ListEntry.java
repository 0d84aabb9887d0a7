package com.calbetra.model.list;

import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ValueModel;

/**
 * Base of the entries of a shadow ListNode (and of ListNode itself): a shadow node that is
 * attached to one source element, populated from it, has its expressions applied and is synced
 * back to its source. These are the list's names for the ShadowRowListener steps of the shadow
 * nodes: attachTo = setSource, populateEntries = loadFromSource, applyExpressions =
 * bindExpressions, syncFromSource = writeToSource, updateData2 = the change notification,
 * resetState = release.
 */
public abstract class ListEntry extends ExpressionShadowNode {

	/** The source element this entry is attached to. */
	protected ValueModel attachedModel;

	public ListEntry(ModelContext model) {
		super(model);
	}

	public void setSource(ValueModel source) {
		super.setSource(source);
		attachedModel = source;
	}

	public void attachTo(ValueModel model) {
		setSource(model);
	}

	public void populateEntries() {
		loadFromSource();
	}

	public void applyExpressions() {
		bindExpressions();
	}

	/**
	 * Writes this entry back to its source; a list overrides syncFromSource to sync its rows.
	 */
	public void writeToSource() {
		syncFromSource();
	}

	public void syncFromSource() {
		super.writeToSource();
	}

	/**
	 * Change notification from an expression, an entry or the filter source.
	 */
	public void addModelListener2(ModelListener caller) {
		updateData2(caller);
	}

	public void updateData2(ModelListener caller) {
		super.addModelListener2(caller);
	}

	public void resetState() {
		release();
	}
}
