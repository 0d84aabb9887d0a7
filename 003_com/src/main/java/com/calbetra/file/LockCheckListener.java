package com.calbetra.file;

public interface LockCheckListener {

	public void onLockReleased();
	
	public void attachChecker(LockChecker checker);
	
	/** Called when a checker has timed out or the lock file has changed
	  * before the lock checker finished. To get the reason for the observer
	  * being signalled you may query the checkers <code>status</code>. 
	 */
	public void onCheckFinished();
}
