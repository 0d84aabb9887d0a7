package com.calbetra.model;

/**
 * An update of a model value.
 */
public interface ValueUpdate {

	/** Where an updated value comes from. */
	enum Source {
		USER
	}
}
