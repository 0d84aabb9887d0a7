/*
 * Polls a file's last-modified time once a second on its own thread and records whether the time
 * changed, the polls ran out, or the check was stopped or interrupted. The constructor passes the
 * checker to the listener through attach. run stores one outcome through the synchronized
 * setResult and then calls onCheckFinished. Callers read getResult afterwards and can end the loop
 * early with requestStop.
 */
package com.calbetra.files;

import java.io.File;

/**
 * Checks in the background whether the last modification time of the given
 * file changes within a limited number of polls.
 */

public class FileLockChecker extends Thread {
	public final static int UNSET = -1;
	public final static int CHANGED = 0;
	public final static int TIMED_OUT = 1;
	public final static int FINISHED = 2;
	private final static int POLL_INTERVAL_MS = 1000;

	/**
	 * There are 20 further polls after the first, so an unchanged file times out after 21 sleeps,
	 * about 21 seconds.
	 */
	private int remainingPolls = 20;
	private File file;
	private boolean running = true;
	private int result = UNSET;
	private LockListener listener;

	public FileLockChecker (final LockListener listener, final File file) {
		super("IFFileLockChecker");
		this.file = file;
		this.listener = listener;

		if (listener != null)
			listener.attach(this);
	}

	public synchronized void requestStop () {
		running = false;
	}

	public synchronized int getResult () {
		return result;
	}

	public synchronized boolean isRunning () {
		return running;
	}

	public void run () {
		try {
			if (file != null) {
				long oldTime = file.lastModified();
				while (isRunning()) {
					sleep(POLL_INTERVAL_MS);

					if (file.lastModified() != oldTime) {
						setResult(CHANGED);
						break;
					} else if (remainingPolls == 0) {
						setResult(TIMED_OUT);
						break;
					} else
						--remainingPolls;
				}

				if (!isRunning())
					setResult(FINISHED);
			} else
				setResult(FINISHED);
		} catch (InterruptedException e) {
			setResult(FINISHED);
		}

		if (listener != null)
			listener.onCheckFinished();
	}

	public synchronized void setResult (int result) {
		this.result = result;
	}
}
