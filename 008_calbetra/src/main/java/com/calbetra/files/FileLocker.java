/*
 * Marks a file as in use from a maximum-priority thread. Every ten seconds it rewrites the file
 * with the current user.name, until requestStop is seen or the sleep is interrupted.
 */
package com.calbetra.files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Sein Zweck ist es, im Hintergrund eine Datei als in Bearbeitung befindlich
 * (gelocked) zu kennzeichnen.
 */
public class FileLocker extends Thread {
	private static final long LOCK_REFRESH_MS = 10000;
	private File file;
	private boolean running = true;

	public FileLocker (final File file) {
		super("IFFileLocker");
		setPriority(MAX_PRIORITY);
		this.file = file;
	}

	public synchronized void requestStop () {
		running = false;
	}

	public synchronized boolean isRunning () {
		return running;
	}

	public void run () {
		try {
			while (isRunning()) {
				try {
					// Each pass truncates the file, so it holds only the name. Write errors are
					// swallowed and the next pass tries again.
					PrintStream output = new PrintStream(new FileOutputStream(
							file));
					output.print(System.getProperty("user.name"));
					output.flush();
					output.close();
				} catch (Exception e) {
				}

				sleep(LOCK_REFRESH_MS);
			}
		} catch (InterruptedException e) {
		}
	}
}
