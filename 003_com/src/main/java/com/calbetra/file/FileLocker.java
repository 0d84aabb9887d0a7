package com.calbetra.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * A simple locking strategy. The locker writes the current
 * username to the lock and refreshes this every 10 seconds.
 */
public class FileLocker extends Thread {
	
	private static final long REFRESH_INTERVAL_MS = 10 * 1000;
	
	private File lockFile;
	private boolean running;
	
	public FileLocker(File lock) {
		super("IFFileLocker");
		// Maximum priority keeps the refresh from being starved, since others judge the lock by
		// its time stamp.
		setPriority(MAX_PRIORITY);
		running = true;
		lockFile = lock;
	}

	/** Tells the locker to stop the next time it wakes up. */
	public synchronized void requestStop() {
		running = false;
	}
	
	public synchronized boolean isRunning() {
		return running;
	}

	public void run() {
		try {
			while (isRunning()) {
				try {
					// The file is rewritten every cycle so its modification time keeps changing
					// while the lock is held; write errors are ignored and retried next cycle.
					PrintStream ps = new PrintStream(new FileOutputStream(lockFile));
					ps.print(System.getProperty("user.name"));
					ps.flush();
					ps.close();
				}
				catch (Exception e) {
					// bad luck...
				}				
				// A stop request takes effect only after this sleep, so stopping can take up to 10
				// seconds unless the thread is interrupted.
				sleep(REFRESH_INTERVAL_MS);
			}
		}
		catch (InterruptedException e) {
			// bad luck...
		}
	}
}
