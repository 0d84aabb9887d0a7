/*
 * Bridges the classic MRJ application callbacks (about, quit, open application, open document,
 * print document) to one Launcher. The first call to registerMacOSApplication creates one shared
 * instance and registers it for all five events. Later calls do nothing, so the Launcher passed
 * first stays attached. Each handler forwards to the matching Launcher method, or throws
 * IllegalStateException when no Launcher is held.
 */
package com.calbetra.plaf.macos;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJOpenApplicationHandler;
import com.apple.mrj.MRJOpenDocumentHandler;
import com.apple.mrj.MRJPrintDocumentHandler;
import com.apple.mrj.MRJQuitHandler;
import com.calbetra.launch.Launcher;

import java.io.File;

public class OS9Adapter implements MRJQuitHandler, MRJOpenApplicationHandler, MRJPrintDocumentHandler, MRJOpenDocumentHandler, MRJAboutHandler {

	protected Launcher application;
	/**
	 * Shared with OSX13Adapter, which checks and fills the same field. Whichever class registers
	 * first wins, and the other's registration then does nothing.
	 */
	protected static OS9Adapter instance;

	protected OS9Adapter(Launcher application) {
		this.application = application;
	}
	
	public static void registerMacOSApplication(Launcher application) {
		// Without this guard, repeated calls would register further handler objects with MRJ.
		if (instance == null) {
			instance = new OS9Adapter(application);
			MRJApplicationUtils.registerAboutHandler(instance);
			MRJApplicationUtils.registerQuitHandler(instance);
			MRJApplicationUtils.registerOpenDocumentHandler(instance);
			MRJApplicationUtils.registerOpenApplicationHandler(instance);
			MRJApplicationUtils.registerPrintDocumentHandler(instance);
		}
	}
	
	/**
	 * Each handler returns only after the Launcher call completes. Any exception from the Launcher
	 * passes straight back to MRJ.
	 */
	public void handleQuit() {
		if (application != null)
			application.quit();
		else
			throw new IllegalStateException("handleQuit: m_application instance"
					+ " detached from listener");
	}

	public void handleOpenApplication() {
		if (application != null)
			application.openApplication();
		else
			throw new IllegalStateException("handleOpenApplication: m_application instance"
					+ " detached from listener");
	}

	public void handlePrintFile(File fileName) {
		if (application != null)
			application.printFile(fileName);
		else
			throw new IllegalStateException("handlePrintFile: m_application instance"
					+ " detached from listener");
	}

	public void handleOpenFile(File fileName) {
		if (application != null)
			application.openFile(fileName);
		else
			throw new IllegalStateException("handleOpenFile: m_application instance"
					+ " detached from listener");
	}

	public void handleAbout() {
		if (application != null)
			application.showAbout();
		else
			throw new IllegalStateException("handleAbout: m_application instance"
					+ " detached from listener");
	}
}
