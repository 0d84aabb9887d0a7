package com.calbetra.file;

import java.io.File;

/**
 * A utility class to detect changes in a file lock and notify an observer
 * about the result. When started, the checker inspects the lock file for
 * changes. When no changes happen for about 20 seconds, the checker will
 * time out and notify on STATE_TIMEOUT.
 *
 * This class may be used in combination with a dialog showing the current
 * checker state or some application status. Hook up the dialog with a LockCheckListener
 * and call cancel() on OK or cancel.
 */
public class LockChecker extends Thread {
	
	public static final int STATE_PENDING = -1;
	public static final int STATE_CHANGED = 0;
	public static final int STATE_TIMEOUT = 1;
	public static final int STATE_FINISHED = 2;
	
	private static final int POLL_INTERVAL_MS = 1000;
	/**
	 * Counted down once per poll; with the check at 0 before decrementing, the timeout comes after
	 * about 21 polls, roughly 21 seconds.
	 */
	private int remainingPolls = 20; // times 1 second
	private File file;
	
	private boolean running;
	private int status;
	private LockCheckListener listener;
	
	public LockChecker(LockCheckListener listener, File file) {
		super("IFFileLockChecker");
		running = true;
		status = STATE_PENDING;
		this.file = file;
		this.listener = listener;
		if (listener != null) {
			listener.attachChecker(this);
		}
	}

	/** Signals the checkers to terminate the next time it wakes up. */
	public synchronized void cancel() {
		running = false;
	}
	
	public synchronized int getStatus() {
		return status;
	}
	
	public synchronized boolean isRunning() {
		return running;
	}	
	
	public void run() {
		try {			
			if (file != null) {
				// Only a change relative to the time stamp seen at start counts, not its absolute
				// value.
				long initialModified = file.lastModified();
				while (isRunning()) {
					sleep(POLL_INTERVAL_MS);					
					if (file.lastModified() != initialModified) {
						setStatus(STATE_CHANGED);
						break;
					}					
					else if (remainingPolls == 0) {
						setStatus(STATE_TIMEOUT);
						break;
					}
					remainingPolls--;
				}

				// A cancel overrides the status only when the loop ended because running went
				// false, not after a change or timeout.
				if (!isRunning()) {
					setStatus(STATE_FINISHED);
				}
			}
			else {
				setStatus(STATE_FINISHED);
			}
		}
		catch (InterruptedException e) {
			setStatus(STATE_FINISHED);
		}
		
		if (listener != null) {
			// The listener is notified exactly once, after the status is final, on every path
			// including interruption.
			listener.onCheckFinished();
		}
	}

	public synchronized void setStatus(int value) {
		status = value;
	}
	
	
}
