/*
 * Extends the MRJ bridge with a preferences handler and a quit handler. Depending on the
 * mrj.version system property, the quit handler either runs the Launcher's quit immediately or
 * defers it to the Swing event thread. Registration shares the static instance field with
 * OS9Adapter, so only the first registration of either class takes effect. quitDepth keeps further
 * quit events from starting a second quit while one is running or queued.
 */
package com.calbetra.plaf.macos;

import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJPrefsHandler;
import com.calbetra.launch.Launcher;

import javax.swing.SwingUtilities;

/** Umgang mit den speziellen Menues in MAC OS X. */
public class OSX13Adapter extends OS9Adapter implements MRJPrefsHandler {

	/**
	 * Number of quit requests currently running or queued. While it is above zero, new quit events
	 * are ignored.
	 */
	private int quitDepth;

	private OSX13Adapter(Launcher application) {
		super(application);
	}

	public static void registerMacOSApplication(Launcher application) {
		if (instance == null) {
			instance = new OSX13Adapter(application);
			MRJApplicationUtils.registerAboutHandler(instance);
			MRJApplicationUtils.registerQuitHandler(instance);
			MRJApplicationUtils.registerOpenDocumentHandler(instance);
			MRJApplicationUtils.registerOpenApplicationHandler(instance);
			MRJApplicationUtils.registerPrintDocumentHandler(instance);
			// The cast always succeeds here because instance was assigned an OSX13Adapter just
			// above.
			MRJApplicationUtils.registerPrefsHandler((OSX13Adapter)instance);
		}
	}

	/** Verzoegerte Ausfuehrung von handleQuit(). */
	public void handleQuit() {
		if (application != null) {
			// A quit event arriving during a running or pending quit returns without calling the
			// Launcher again.
			if (quitDepth > 0) {
				return;
			}
			quitDepth++;

			/* From MRJ 3.3 on: quit synchronously, then throw to veto
			 * the default quit. Older versions defer to the event thread.
			 */
			if (compareVersions("3.3", System.getProperty("mrj.version")) <= 0) {
				try {
					super.handleQuit();
					throw new IllegalStateException();
				} finally {
					// Runs while the exception propagates, so the counter is restored and the
					// deferred path below is never reached for newer versions.
					quitDepth--;
				}
			}

			// On older versions the quit runs later on the event thread. quitDepth stays raised
			// until run's finally block, so quit events arriving in between are dropped.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						application.quit();
					} finally {
						quitDepth--;
					}
				}
			});
			return;
		}
		throw new IllegalStateException("handleQuit: m_application"
				+ " instance detached from listener");
	}

	public void handlePrefs() throws IllegalStateException {
		if (application != null)
			application.showPreferences();
		else
			throw new IllegalStateException("handlePrefs: m_application"
					+ " instance detached from listener");
	}

	// compares dot-separated versions by number, so "10.0" is above "3.3"
	private static int compareVersions(String a, String b) {
		// Missing parts count as 0, so "3.3" equals "3.3.0". For "3.3" against "3.2.5", index 1
		// gives 3 > 2 and the result is 1.
		String[] pa = a.split("\\."), pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? leadingInt(pa[i]) : 0;
			int y = i < pb.length ? leadingInt(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Reads only the leading digits of a part: "3b2" gives 3, and a part starting with a non-digit
	 * gives 0.
	 */
	private static int leadingInt(String s) {
		int n = 0;
		for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
			n = n * 10 + (s.charAt(i) - '0');
		}
		return n;
	}
}
