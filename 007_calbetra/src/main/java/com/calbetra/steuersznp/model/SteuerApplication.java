/*
 * Configures and launches a Swing tax application built on PrintGraphics. The constructor sets
 * global UI and logging flags and registers six form schemas with the shared ApplicationContext.
 * On the first start, it also copies selected preference values from the previous version's
 * preference store into the current one. The other methods supply the about dialog (with a
 * Kursliste version line added to the system properties), the main frame, and the preferences
 * defaults panel and its title. main builds the application and starts the GUI.
 */
package com.calbetra.steuersznp.model;

import com.calbetra.font.ErrorLog;
import com.calbetra.font.FileUtil;
import com.calbetra.font.PlatformUtils;
import com.calbetra.dom.AttributeNames;
import com.calbetra.forms.STGCurrentTime;
import com.calbetra.forms.model.ApplicationContext;
import com.calbetra.forms.preferences.ActionListener2;
import com.calbetra.prefs.PreferenceStore;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.steuer.app.PrintGraphics;
import com.calbetra.steuersznp.dialogs.AboutDialog;
import com.calbetra.steuersznp.dialogs.NoviceUserFrame;
import com.calbetra.steuersznp.dialogs.RepresentativeDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.SystemPropertiesPanel;

import java.awt.Frame;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SteuerApplication extends PrintGraphics implements AttributeNames {
    public SteuerApplication() {
        ErrorLog.setVerbose(false);
        IFDialogButton.setGlobalStyle(true);
        STGCurrentTime.setDisplayTime(false);
        // The schemas are registered on the process-wide ApplicationContext singleton before any
        // frame is created, so forms that use any of these six schema names can be resolved later.
        ApplicationContext.getInstance().registerSchema("SZnP2003");
        ApplicationContext.getInstance().registerSchema("SZnP2004");
        ApplicationContext.getInstance().registerSchema("SZnP2005");
        ApplicationContext.getInstance().registerSchema("SZnP2006");
        ApplicationContext.getInstance().registerSchema("SZnP2007");
        ApplicationContext.getInstance().registerSchema("SZnP2008");

        try {
            IFPreferencesModel prefs = getPreferences();
            //check if we already looked for old user's preferences
            if (!prefs.getBoolean("alreadyimported", false)) {
                String name = getConfigString("application.name");
                String version = getConfigString("application.version");
                // Migration runs only when FileUtil.exists returns false for the application name.
                // Otherwise the alreadyimported flag is never set, and this check repeats on every
                // start.
                if (!FileUtil.exists(name)) {
                    // The previous store is found by application name and the configured version
                    // minus one; for example, version "7" gives store version "6". A non-numeric
                    // version throws here, the error is logged below, and the import is tried
                    // again on the next start.
                    IFPreferencesModel prefsMigrator =
                        PreferenceStore.forVersion(name, String.valueOf(
                                            Integer.parseInt(version) - 1));
                    prefsMigrator.open();
                    // Keys listed in ActionListener2.prefKeys are copied only when the old store
                    // holds a non-null value, so current values are never replaced by null from
                    // this loop.
                    for (int i = 0; i < ActionListener2.prefKeys.length; i++) {
                        Object prefObj = prefsMigrator.getValue(ActionListener2.prefKeys[i]);
                        if (prefObj != null) {
                            prefs.setValue(ActionListener2.prefKeys[i], prefObj);
                        }
                    }

                    // Unlike the loop above, these seven representative fields are copied without
                    // a null check.
                    prefs.setValue("X_VFIRMA", prefsMigrator.getValue("X_VFIRMA"));
                    prefs.setValue("X_VNAME", prefsMigrator.getValue("X_VNAME"));
                    prefs.setValue("X_VTELG", prefsMigrator.getValue("X_VTELG"));
                    prefs.setValue("X_VSTRASSE", prefsMigrator.getValue("X_VSTRASSE"));
                    prefs.setValue("X_VNUMMER", prefsMigrator.getValue("X_VNUMMER"));
                    prefs.setValue("X_VPLZ", prefsMigrator.getValue("X_VPLZ"));
                    prefs.setValue("X_VORT", prefsMigrator.getValue("X_VORT"));

                    // The key of one further preference is read from configuration. Like the loop
                    // entries, it is copied only when its old value is non-null.
                    Object val = prefsMigrator.getValue(getConfigString(
                                    "custom.prefs.check.id"));
                    if (val != null) {
                        prefs.setValue(getConfigString(
                                "custom.prefs.check.id"), val);
                    }

                    prefs.setBoolean("usenewprint", true);
                    prefsMigrator.close();
                    // The flag is written last, so any exception before this point leaves it false
                    // and the import is attempted again on the next launch.
                    prefs.setBoolean("alreadyimported", true);
                }
            }
        } catch (Throwable t) {
            ErrorLog.log(t);
        }
    }

    public IFDialog createAbout(Frame owner) {
        // The version properties are added to SystemPropertiesPanel each time the about dialog is
        // created, before the dialog itself is built.
        SystemPropertiesPanel.addProperties(buildVersionInfo());
        return new AboutDialog(owner);
    }

    private Properties buildVersionInfo() {
        Properties p = new Properties();
        Properties version = new Properties();
        try {
            String subVersion = BaseApplication.getConfigString("application.version");
            // The path comes from the configured application version, so version "7" reads
            // kursliste7/version.properties relative to the working directory.
            FileInputStream stream = new FileInputStream("kursliste" + subVersion + "/version.properties");
            version.load(stream);
            stream.close();
        } catch (IOException e) {
            // On a read failure the error is only logged and version stays empty, so the check
            // below adds no Kursliste entry.
            ErrorLog.log(e);
        }
        String v = version.getProperty("version");
            String d = version.getProperty("date");
        // The entry is added only when both keys are present; otherwise an empty Properties is
        // returned.
        if (v != null && d != null) {
            p.setProperty("Kursliste", "Version " + v + " vom " + d);
        }
        return p;
    }

    public IFFrame createMainFrame() {
        return new NoviceUserFrame();
    }

    public String getApplicationVersion() {
        return "7.0.2 vom 10. März 2009";
    }

    public static void main(String[] args) {
        try {
            ErrorLog.setVerbose(true);
            PlatformUtils.runMain(args);
            // The constructor switches verbose logging off again, so verbose output covers only
            // runMain.
            SteuerApplication app = new SteuerApplication();
            app.startGUI(false);
        } catch (Throwable e) {
            ErrorLog.log(e);
        }
    }
    public IFPanel getPrefsDefaultsPanel() {
        return new RepresentativeDialog();
    }

    public String getPrefsDefaultsTitle() {
        return "Vertreterin / Vertreter";
    }

}
