/*
 * Dialog features queried by ControllerState; IMPORT_TRANSFER is the single constant.
 */
package com.calbetra.fk.api.ui.button;

public enum DialogFeature {
	IMPORT_TRANSFER;
}
