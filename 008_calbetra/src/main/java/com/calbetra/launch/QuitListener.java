/*
 * Notified by a LaunchTarget when the application is about to quit.
 */
package com.calbetra.launch;

public interface QuitListener {
	public void quit ();
}
