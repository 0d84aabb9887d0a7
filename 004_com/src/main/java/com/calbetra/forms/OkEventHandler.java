/*
 * Declares an interface whose one default method, centering on a frame, has no body.
 */
package com.calbetra.forms;

public interface OkEventHandler {

	default void centerOn(java.awt.Frame frame) {
	}
}
