package com.calbetra.model;

import com.calbetra.descriptor.Descriptor;

/**
 * Supplies titles for model nodes and note dialogs.
 */

public interface IFModelSupport {
	/**
	 * Titles are derived from a descriptor node in a given model context.
	 */
	public String getNoteDialogTitle( Descriptor theNode, ModelContext ctx );
	/**
	 * The mode and maxWidth arguments shape the title; their meaning is left to the
	 * implementation.
	 */
	public String getNodeTitle( Descriptor theNode, ModelContext ctx, int mode, int maxWidth );
}
