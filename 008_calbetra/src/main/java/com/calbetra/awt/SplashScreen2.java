package com.calbetra.awt;

import com.calbetra.model.IFPreferencesModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

/**
 * Base of the splash screens that an application shows while it starts. The application shows it
 * before its first frame opens and disposes it when that frame has opened. Subclasses lay out
 * their image and show progress messages through setMessage.
 */
public class SplashScreen2 extends Frame {
	private static final long serialVersionUID = 1L;

	private IFPreferencesModel preferences;

	public SplashScreen2() {
		super();
		setUndecorated(true);
	}

	/**
	 * Centers the window on the screen using its current size.
	 */
	public void centerOnScreen() {
		Dimension size = getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
	}

	/**
	 * Shows a progress message; the base class has none to show.
	 */
	public void setMessage(String message) {
	}

	/**
	 * Gives the splash screen the preferences of the application.
	 */
	public void setPreferences(IFPreferencesModel preferences) {
		this.preferences = preferences;
	}

	public IFPreferencesModel getPreferences() {
		return preferences;
	}
}
