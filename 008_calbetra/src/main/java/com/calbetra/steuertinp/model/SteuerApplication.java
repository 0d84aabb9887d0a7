/*
 * Supplies the tax application's startup pieces to its base form class: building an instance
 * registers four form documents in the shared registry, and factory overrides hand back the about
 * dialog, main frame and splash screen. The static launch entry sets a log category mask, runs the
 * generic launcher with the given arguments, then builds an instance and switches it to
 * non-interactive mode. Any throwable raised along that path is logged, not passed on.
 */
package com.calbetra.steuertinp.model;

import com.calbetra.awt.SplashScreen2;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.launch.Launcher;
import com.calbetra.steuer.form.BaseSteuerForm;
import com.calbetra.steuertinp.dialogs.About;
import com.calbetra.steuertinp.dialogs.MainFrame;
import com.calbetra.steuertinp.dialogs.SplashScreen;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.Log;

import java.awt.Frame;

public class SteuerApplication extends BaseSteuerForm {
	
	public SteuerApplication () {
		super();
		Log.setEnabled(false);
		
		FormsDocumentRegistry.getInstance().registerDocument("TIce2011");
		FormsDocumentRegistry.getInstance().registerDocument("TInP2011");
		FormsDocumentRegistry.getInstance().registerDocument("TIce2012");
		FormsDocumentRegistry.getInstance().registerDocument("TInP2012");
	}
	
	@Override
	public IFDialog createDialog(Frame ownerFrame) {
		return new About(ownerFrame);
	}

	@Override
	public IFFrame createMainFrame() {
		return new MainFrame();
	}

	@Override
	public SplashScreen2 createSplashScreen() {
		return new SplashScreen();
	}
	
	@Override
	public String getApplicationVersion() {
		return "Versione 10.0.2 — 2013-04-04";
	}
	public static void launch (String[] args) {
		try {
			Log.setCategoryMask (-2);
			Launcher.main(args);
			// The instance is built only after Launcher.main returns, so the document
			// registrations in the constructor run after the launcher's own setup.
			SteuerApplication app = new SteuerApplication();
			Log.setEnabled (false);
			app.setInteractive (false);
		}catch (java.lang.Throwable t) {
			Log.errorThrowable (t);
		}
	}

}
