package com.calbetra.model.list;

import com.calbetra.model.ModelContext;

/**
 * An entry of a shadow ListNode that holds a single value (every entry type but "list"); its
 * value, conversion and expressions are those of an ExpressionShadowNode.
 */
public class ValueEntry extends ListEntry {

	public ValueEntry(ModelContext model) {
		super(model);
	}
}
