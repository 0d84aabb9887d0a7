/*
 * Context features queried by ContextInfo; IMPORT_TRANSFER is the single constant.
 */
package com.calbetra.fk.api.ui.context;

public enum ContextFeature {
	IMPORT_TRANSFER;
}
