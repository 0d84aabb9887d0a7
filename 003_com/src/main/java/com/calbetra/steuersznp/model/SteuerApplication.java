/*
 * Sets up the application: the constructor switches off debug logging, adjusts shared UI settings,
 * registers the document types SZnP2003 to SZnP2009 and, on the first start only, copies
 * preferences over from the preferences model of the previous application version. main runs the
 * launcher, builds this object and starts the GUI. The other methods hand the framework its main
 * frame, about dialog, version text and the panel and title for the representative defaults. The
 * about dialog gets an extra Kursliste line read from a version file under the working directory.
 */
package com.calbetra.steuersznp.model;

import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.STGCurrentTime;
import com.calbetra.forms.barcode.FormBarcode1D;
import com.calbetra.forms.model.DocumentRegistry;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.AppModel;
import com.calbetra.steuersznp.dialogs.AboutDialog;
import com.calbetra.steuersznp.dialogs.MainFrame;
import com.calbetra.steuersznp.dialogs.RepresentativePanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.SystemPropertiesPanel;

import java.awt.Frame;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SteuerApplication extends com.calbetra.steuer.document.UntitledDocumentModel
  implements com.calbetra.dom.ElementContract
{

	public IFDialog createAbout(Frame frame)
	{
		// The extra properties are set before the dialog is built; with no readable version file
		// this is an empty set and no Kursliste line is added.
		SystemPropertiesPanel.setExtraProperties(loadVersionProperties());
		return new AboutDialog(frame);
	}

	private Properties loadVersionProperties()
	{
		Properties properties = new Properties();
		Properties properties1 = new Properties();
		try
		{
			String s = AppModel.getAppProperty("application.version");
			// The path is relative: 'kursliste' plus the application version plus
			// '/version.properties', so for version 8 it reads kursliste8/version.properties from
			// the working directory.
			FileInputStream fileinputstream = new FileInputStream((new StringBuffer("kursliste")).append(s).append("/version.properties").toString());
			try
			{
				properties1.load(fileinputstream);
			}
			finally
			{
				fileinputstream.close();
			}
		}
		catch(IOException ioexception)
		{
			// A missing or unreadable file is only logged; properties1 stays empty and the method
			// goes on to return an empty set.
			com.calbetra.common.Log.report(ioexception);
		}
		String s1 = properties1.getProperty("version");
		String s2 = properties1.getProperty("date");
		// Both keys must be present; a file with only one of them adds no Kursliste entry.
		if(s1 != null && s2 != null)
			properties.setProperty("Kursliste", (new StringBuffer("Version ")).append(s1).append(" vom ").append(s2).toString());
		return properties;
	}

	public IFFrame createMainFrame()
	{
		return new MainFrame();
	}

	public SteuerApplication()
	{
		com.calbetra.common.Log.setDebug(false);
		IFDialogButton.setDialogFocusable(true);
		STGCurrentTime.setDisplayTime(false);
		FormBarcode1D.setHeight(45);
		DocumentRegistry.getInstance().registerDoctype("SZnP2003");
		DocumentRegistry.getInstance().registerDoctype("SZnP2004");
		DocumentRegistry.getInstance().registerDoctype("SZnP2005");
		DocumentRegistry.getInstance().registerDoctype("SZnP2006");
		DocumentRegistry.getInstance().registerDoctype("SZnP2007");
		DocumentRegistry.getInstance().registerDoctype("SZnP2008");
		DocumentRegistry.getInstance().registerDoctype("SZnP2009");
		try
		{
			IFPreferencesModel ifpreferencesmodel = getPreferences();
			if(!ifpreferencesmodel.getBoolean("alreadyimported", false))
			{
				// The flag is set before the import runs, so an exception thrown later in the
				// import still leaves it true and the import is not tried again on a later start.
				ifpreferencesmodel.setBoolean("alreadyimported", true);
				String s = getAppProperty("application.name");
				String s1 = getAppProperty("application.version");
				// Without an application name nothing is imported. Otherwise the previous version
				// is the integer version minus one, e.g. version '8' opens the preferences of '7';
				// a non-numeric version throws NumberFormatException, which the outer catch only
				// logs.
				if(!com.calbetra.common.MessageFormatter.isEmpty(s))
				{
					// take over the settings of the previous version
					IFPreferencesModel ifpreferencesmodel1 = com.calbetra.preferences.AbstractPreferencesModel.createPreferencesModel(s, String.valueOf(Integer.parseInt(s1) - 1));
					ifpreferencesmodel1.open();
					for(int i = 0; i < com.calbetra.forms.preferences.PreferencesTab.preferenceKeys.length; i++)
					{
						Object obj = ifpreferencesmodel1.getValue(com.calbetra.forms.preferences.PreferencesTab.preferenceKeys[i]);
						// Only keys with a stored old value are copied, so keys unset in the
						// previous version keep their current value.
						if(obj != null)
							ifpreferencesmodel.setValue(com.calbetra.forms.preferences.PreferencesTab.preferenceKeys[i], obj);
					}

					// Unlike the loop, these two values are copied even when the old value is
					// null.
					ifpreferencesmodel.setValue("X_VFIRMA", ifpreferencesmodel1.getValue("X_VFIRMA"));
					ifpreferencesmodel.setValue("X_VNAME", ifpreferencesmodel1.getValue("X_VNAME"));
					// The previous version's separate street and number fields, and postcode and
					// place fields, are merged into one field each; X_VTELG becomes X_VTEL.
					ifpreferencesmodel.setValue("X_VADRESSE", joinNonEmpty(ifpreferencesmodel1, "X_VSTRASSE", "X_VNUMMER"));
					ifpreferencesmodel.setValue("X_VPLZORT", joinNonEmpty(ifpreferencesmodel1, "X_VPLZ", "X_VORT"));
					ifpreferencesmodel.setValue("X_VTEL", ifpreferencesmodel1.getValue("X_VTELG"));
					Object obj1 = ifpreferencesmodel1.getValue(getAppProperty("custom.prefs.check.id"));
					if(obj1 != null)
						ifpreferencesmodel.setValue(getAppProperty("custom.prefs.check.id"), obj1);
					ifpreferencesmodel.setBoolean("usenewprint", true);
					ifpreferencesmodel1.close();
				}
			}
		}
		catch(Throwable throwable)
		{
			com.calbetra.common.Log.report(throwable);
		}
	}

	private String joinNonEmpty(IFPreferencesModel ifpreferencesmodel, String s, String s1)
	{
		// Both values are cast to String, so a stored value of another type throws
		// ClassCastException, caught by the constructor.
		String s2 = (String)ifpreferencesmodel.getValue(s);
		String s3 = (String)ifpreferencesmodel.getValue(s1);
		// When one part is empty the other is returned as it is, so two empty parts give the
		// second back; 'Hauptstrasse' and '5' give 'Hauptstrasse 5'.
		if(com.calbetra.common.MessageFormatter.isEmpty(s2))
			return s3;
		if(com.calbetra.common.MessageFormatter.isEmpty(s3))
			return s2;
		else
			return new StringBuffer(String.valueOf(s2)) + (" " + s3);
	}

	public String getApplicationVersion()
	{
		return new StringBuffer("Version ") + getShortVersion();
	}

	public static void main(String args[])
	{
		try
		{
			// The launcher runs before this object is built; a Throwable from either step or from
			// startGUI is only logged.
			PlatformUtils.runLauncher(args);
			SteuerApplication ifdemoapplication = new SteuerApplication();
			ifdemoapplication.startGUI(false);
		}
		catch(Throwable throwable)
		{
			com.calbetra.common.Log.report(throwable);
		}
	}

	public IFPanel getPrefsDefaultsPanel()
	{
		return new RepresentativePanel();
	}

	public String getPrefsDefaultsTitle()
	{
		return "Vertreterin / Vertreter";
	}

	public String getShortVersion()
	{
		return "8.0.4 vom 01. M\u00e4rz 2010";
	}
}
