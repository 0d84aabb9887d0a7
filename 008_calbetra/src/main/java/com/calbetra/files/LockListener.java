/*
 * Callback a FileLockChecker uses to register itself and report completion.
 */
package com.calbetra.files;

public interface LockListener {
	public void attach (FileLockChecker checker);
	public void onCheckStarted ();
	public void onCheckFinished ();
}
