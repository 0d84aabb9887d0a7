/*
 * A page renderer with an optional zoom-ratio hook whose default does nothing.
 */
package com.calbetra.swing;

public interface DebugPopupProvider extends com.calbetra.render.PageRenderer {

	default void setZoomRatio(double value) {
	}



	void finalize() throws Throwable;
}
