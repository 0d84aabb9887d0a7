package com.calbetra.model;

import com.calbetra.data.GroupException;

/**
 * A node of a model tree that holds a value.
 */
public interface ModelNode {

	/** The node's value in the data at that context; the context's group may not exist. */
	Object getValue(Object modelData, Object valueContext) throws GroupException;
}
