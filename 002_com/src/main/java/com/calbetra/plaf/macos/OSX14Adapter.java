/*
 * Forwards eawt Application events (about, preferences, quit, open application, open file) to a
 * Launcher. It extends ApplicationAdapter, so events it does not override keep the adapter's
 * default handling. One Application object and one adapter are kept in static fields and created
 * lazily. enablePrefs uses that same Application to switch the preferences menu item. Most
 * handlers mark their event as handled; quit deliberately leaves it unhandled. Each handler throws
 * IllegalStateException when no Launcher is held.
 */
package com.calbetra.plaf.macos;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.calbetra.launch.Launcher;

import java.io.File;

/** Umgang mit den speziellen Menues in MAC OS X.
 */
public class OSX14Adapter extends ApplicationAdapter {

	private Launcher application;
	private static Application macApplication;
	private static OSX14Adapter instance;

	private OSX14Adapter(Launcher application) {
		this.application = application;
	}

	// Ueber...
	public void handleAbout(ApplicationEvent event) {
		if (application != null) {
			// Marking the event handled stops the system from showing its own About box.
			event.setHandled(true);
			application.showAbout();
		} else
			throw new IllegalStateException("handleAbout: m_application"
					+ " instance detached from listener");
	}

	/* Programmeinstellungen */
	public void handlePreferences(ApplicationEvent event) {
		if (application != null) {
			application.showPreferences();
			event.setHandled(true);
		} else
			throw new IllegalStateException("handlePreferences: m_application"
					+ " instance detached from listener");

	}

	/* Programmbeenden. */
	public void handleQuit(ApplicationEvent event) {
		if (application != null) {
			// With eawt, an unhandled quit event cancels the system's own termination, so the
			// Launcher's quit alone decides whether and when the program exits.
			event.setHandled(false);
			application.quit();
		} else
			throw new IllegalStateException("handleQuit: m_application"
					+ " instance detached from listener");
	}

	public void handleOpenApplication(ApplicationEvent event) {
		if (application != null) {
			event.setHandled(true);
			application.openApplication();
		} else
			throw new IllegalStateException("handleOpenApplication: m_application"
					+ " instance detached from listener");
	}

	public void handleOpenFile(ApplicationEvent event) {
		if (application != null) {
			event.setHandled(true);
			// The event carries the path as a string, which is wrapped into a File for the
			// Launcher.
			application.openFile(new File(event.getFilename()));
		} else
			throw new IllegalStateException("handleOpenFile: m_application"
					+ " instance detached from listener");
	}

	public static void registerMacOSApplication(Launcher application) {
		// Created lazily here and in enablePrefs, so either method may be called first.
		if (macApplication == null) {
			macApplication = new Application();
		}
		if (instance == null) {
			// A later call with a different Launcher keeps the first adapter and its Launcher.
			instance = new OSX14Adapter(application);
		}
		// This line sits outside the instance guard, so it runs on every call.
		macApplication.addApplicationListener(instance);
	}

	/** Aktiviert bzw. deaktiviert (false) den Menueeintrag fuer die Programmeinstellungen. */
	public static void enablePrefs(boolean bChecked) {
		if (macApplication == null) {
			macApplication = new Application();
		}
		macApplication.setEnabledPreferencesMenu(bChecked);
	}
}
