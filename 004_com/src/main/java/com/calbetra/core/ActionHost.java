/*
 * An interface carrying only the nested Kind enum: CHAPTER or TABLE.
 */
package com.calbetra.core;

public interface ActionHost {

	public enum Kind {
		CHAPTER, TABLE
	}
}
