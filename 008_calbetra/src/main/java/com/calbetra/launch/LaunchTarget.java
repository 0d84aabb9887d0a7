package com.calbetra.launch;

import java.io.File;

/**
 * Implementations are created by reflection in IFApplicationLauncher and need a no-argument
 * constructor.
 */
public interface LaunchTarget {
	/**
	 * Activates the target application.
	 */
	public void activate ();

	/**
	 * Opens the specified file.
	 */
	public void openFile (File file);

	/**
	 * Reopens the specified file.
	 */
	public void reopenFile (File file);

	/**
	 * Creates a new document.
	 */
	public void newDocument ();

	/**
	 * Shows the about dialog box of the target application.
	 */
	public void showAbout ();

	/**
	 * Shows the preferences dialog box of the target application.
	 */
	public void showPreferences ();

	/**
	 * Shuts down the target application.
	 */
	public void shutdown ();

	/**
	 * Sets the quit listener to notify when the target quits.
	 */
	public void setQuitListener (QuitListener listener);

	/**
	 * Sets whether the target application is interactive.
	 */
	public void setInteractive (boolean interactive);
}
