package com.calbetra.model;

import com.calbetra.swing.IFFrame;

import java.util.Enumeration;

/**
 * Daemon status is never set here, so this thread keeps the JVM alive until halt stops it or it is
 * interrupted.
 */
public class AutoSaver
	extends Thread 
	implements CommandNames
{
	private IFApplication application;
	/**
	 * These fields are written by other threads without volatile, so the loop may not see a change
	 * at once.
	 */
	private boolean running;
	private boolean enabled;
	private long interval;
		
/**
 * AutoSaver constructor.
 */
public AutoSaver(IFApplication anApplication) {
	super("Autosaver");
	application = anApplication;
}
/**
 * Halts the saver thread.
 */
public void halt() {
	// Takes effect only after the current sleep ends, which can be up to one interval later.
	running = false;
	enabled = false;
}
/**
 * Periodically sends the auto save command to all open documents.
 */
@Override
public void run()
{
	try {
		running = true;
		while( running ) {
			// A zero interval makes this loop spin without pausing, and a negative one makes sleep
			// throw IllegalArgumentException, which ends the thread.
			this.sleep(interval);
			// Checked again after waking, so a halt during the sleep prevents the save.
			if (running && enabled) {
				Enumeration openFrames = application.getOpenFrames();
				while( openFrames.hasMoreElements() ) {
					IFFrame frame = (IFFrame) openFrames.nextElement();
					ModelContext modelContext = frame.getDocumentModel();
					if( modelContext != null ) {
						// try to execute auto save
						modelContext.executeCommand( frame, AutoSaver.AUTO_SAVE, null );
					}
				}
			}
		}
	}
	catch( java.lang.InterruptedException exc ) {
		// Interruption ends the thread quietly.
		;
	}
}
/**
 * 
 * @param flag boolean
 */
public void setEnabled( boolean flag ) {
	this.enabled = flag;
}
/**
 * Sets the interval; auto saving is enabled if it is positive.
 */
public void setInterval( long newInterval ) {
	interval = newInterval;
	// An interval of 0 or less also disables saving.
	enabled = interval > 0;
}
}
