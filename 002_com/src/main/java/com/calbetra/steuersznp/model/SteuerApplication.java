/*
 * Application model whose constructor sets global UI, logging and barcode settings. It then limits
 * the deduction ranges to three forms and two years, registers one forms document per year, and
 * copies selected values from the previous version's preferences the first time it runs against a
 * preference store. The remaining methods are hooks the framework calls. They build the about
 * dialog (including the Kursliste version read from disk), the welcome frame and the two
 * preference panels. They also pick the case manager column order, warn once about a small screen,
 * ask before discarding unsaved changes, and check the case folder before open, close and save.
 */
package com.calbetra.steuersznp.model;

import com.calbetra.deductions.children.DeductionRangeRepository;
import com.calbetra.model.IFApplication;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.Alert;
import com.calbetra.launch.Launcher;
import com.calbetra.util.ComponentUtils;
import com.calbetra.util.StringUtils;
import com.calbetra.resource.CoreMessages;
import com.calbetra.forms.STGCurrentTime;
import com.calbetra.forms.barcode.FormBarcode1D;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.preferences.Preferences;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.preferences.PreferencesItem2;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.preferences.BasePreferencesModel;
import com.calbetra.swing.IFFrame;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.ValueModel;
import com.calbetra.update.UpdateLauncher;
import com.calbetra.steuer.base.DefaultNameModel;
import com.calbetra.steuersznp.dialogs.AboutDialog;
import com.calbetra.steuersznp.dialogs.PrefVertreterin;
import com.calbetra.steuersznp.dialogs.WelcomeFrame;
import com.calbetra.steuersznp.dialogs.WertschriftenPrefs;
import com.calbetra.steuersznp.resources.SZnPMessages;
import com.calbetra.steuersznp2012.dialogs.utilities.ICaseManagerPathVerifier;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.SystemPropertiesPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ToolTipManager;

/**
 * Stellt diverse anwendungsspezifische Elemente bereit.
 */

public class SteuerApplication extends    DefaultNameModel
                               implements IFApplication,
                                          ICaseManagerPathVerifier {



    /**
     * Column order that getCaseManagerSort treats like an empty setting: a stored value equal to
     * this string is replaced by getDefaultCaseManagerSort.
     */
    protected static final String DEFAULT_COLUMN_ORDER =
               "year person -mod-date filename aux2 aux3 aux1 frist state file-length last-change remarks aux4";


	/**
     * SCREEN_RES_WARN_KEY
     */
    protected static final String SCREEN_RES_WARN_KEY = "screenreswarn.displayed";


    /**
     * Erstelllt ein ApplicationModel fuer eigene Eigenschaften der Anwendung
     */
    public SteuerApplication() {
        super();

        // Logging stays off for the rest of the constructor, including the migration below; launch
        // switches it back on after construction.
        ErrorLog.setLoggingEnabled(false);
        IFDialogButton.setAcceptFocus(true);
        configureToolTips();
        STGCurrentTime.setDisplayTime(false);
        FormBarcode1D.setFontSize2(45);

        // Einschraenkungen bei einem Formular, das in diesem Jahr zur Steuererklaerung gehoert, definieren
        String[] lForms = new String[] {
                "szfa",
                "szfm",
                "szc"
        };
        // Together with lForms this limits DeductionRangeRepository.preload to the forms szfa,
        // szfm and szc in the years 2011 and 2012.
        int[] lIncludeYears = new int[] {
                2011,
                2012
        };

        // Einschraenkungen dem Repository mitgeben
        DeductionRangeRepository.preload (lForms, lIncludeYears, (String[]) null);

        // eigenes Person Model fuer Fallverwaltung registrieren
        for (int i = 2003; i < 2013; i++) {
            // The loop covers 2003 up to 2012 inclusive, registering ten names such as SZnP2003
            // and SZnP2012.
            FormsDocumentRegistry.getInstance().registerDocument(String.format ("SZnP%d", i));

        }

        // Default-Fontmessages setzen
        WizardFormDialog.setResourceBundle (SZnPMessages.getBundle());

        // The children table mappings are read with JAXB, which asks its SAX parser for the secure
        // processing feature; the crimson parser on the class path does not know it, so SAX
        // parsing goes to the platform's parser (DOM parsing stays with crimson).
        if (System.getProperty("javax.xml.parsers.SAXParserFactory") == null)
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl");

        /*
         * Migration der Werte
         */
        try {

            // The alreadyimported flag is set before anything is copied, so the migration is
            // attempted only once per preference store: if it returns early or throws part way, it
            // is not repeated on the next start.
            IFPreferencesModel prefs = getPreferences();
            if (prefs.getBoolean("alreadyimported", false)) {
                return;
            }
            prefs.setBoolean("alreadyimported", true);
            String appName = getSetting("application.name");
            String appVersion = getSetting("application.version");
            // Without an application name there is nothing to locate, and the constructor ends
            // with the flag already set.
            if (StringUtils.isEmpty(appName)) {
                return;
            }
            // The previous version is the current one minus one, e.g. an application.version of
            // 2012 opens the preferences for 2011; a missing or non-numeric version makes parseInt
            // throw, which the catch below logs.
            int previousVersion = Integer.parseInt(appVersion) - 1;
            IFPreferencesModel previousPrefs = BasePreferencesModel.createPreferences(appName, String.valueOf(previousVersion));
            previousPrefs.open();

            // Standard Eigenschaften
            for (int i = 0; i < PreferenceKeys.NON_SCHEMA_PREFERENCES.length; i++) {
                // Only keys that hold a value in the old store are copied, so a missing old value
                // never overwrites the current one.
                Object value = previousPrefs.getValue(PreferenceKeys.NON_SCHEMA_PREFERENCES[i]);
                if (value != null) {
                    prefs.setValue(PreferenceKeys.NON_SCHEMA_PREFERENCES[i], value);
                }
            }

            // Vertreter
            prefs.setValue("X_VFIRMA", previousPrefs.getValue("X_VFIRMA"));
            // Like X_VFIRMA above, these representative fields are copied without a null check, so
            // an absent old value is passed on as null.
            prefs.setValue("X_VNAME", previousPrefs.getValue("X_VNAME"));
            prefs.setValue("X_VADRESSE", previousPrefs.getValue("X_VADRESSE"));
            prefs.setValue("X_VPLZORT", previousPrefs.getValue("X_VPLZORT"));
            prefs.setValue("X_VTEL", previousPrefs.getValue("X_VTEL"));

            // The key for this value comes from the custom.prefs.check.id setting and is looked up
            // again for the write.
            Object checkValue = previousPrefs.getValue(getSetting("custom.prefs.check.id"));
            if (checkValue != null) {
                prefs.setValue(getSetting("custom.prefs.check.id"), checkValue);
            }

            // Same key as WertschriftenPrefs.WERTSCHRIFTEN_JUMP_KEY, written here as a literal.
            Object jumpValue = previousPrefs.getValue("X_WertschriftenJump");
            if (jumpValue != null) {
                prefs.setValue("X_WertschriftenJump", jumpValue);
            }

            // usenewprint is set to true regardless of what the old store held.
            prefs.setBoolean("usenewprint", true);
            previousPrefs.close();

        }
        catch (Throwable t) {
            // Any failure, errors included, is only logged, so construction always completes.
            ErrorLog.logException(t);
        }



    }


    /**
     * configureToolTips : Konfiguriert die Anzeige der Hilfetexte
     */
    private void configureToolTips() {
        ToolTipManager lMgr = ToolTipManager.sharedInstance();
        lMgr.setEnabled(true);
        // Tooltips appear after 100 ms and stay for Integer.MAX_VALUE / 2 ms, i.e. 1073741823 ms
        // or roughly twelve days, so in practice they do not time out.
        lMgr.setInitialDelay(100);
        lMgr.setDismissDelay(Integer.MAX_VALUE / 2);
    }


    /**
     * Erzeugt den Dialog, der im Menu "About" angezeigt wird.
     *
     * @return der About-Dialog
     */
    /* (non-Javadoc)
     * @see com.calbetra.dom.ApplicationInterface#createAboutDialog(java.awt.Frame)
     */
    @Override
    public IFDialog createDialog(Frame parent) {
    	// The Kursliste entry is added to SystemPropertiesPanel each time the about dialog is
    	// created, before the dialog itself is built.
    	SystemPropertiesPanel.addProperties(loadKurslisteVersionInfo());
        return new AboutDialog(parent);
    }


    /**
     * Liefert Info ueber Version der SZnP-Kursliste.
     *
     * @return Properties mit Version und Datum der Kursliste.
     */
    private Properties loadKurslisteVersionInfo() {

        // result receives an entry only when both version and date were read; versionInfo holds
        // the raw file content.
        Properties result = new Properties();
        Properties versionInfo = new Properties();

        try {
            final String version = getConfigString("application.version");
            // Relative to the working directory; an application.version of 2012 gives
            // kursliste2012/version.properties.
            File versionPropsFile = new File("kursliste" + version + "/version.properties");
            try (FileInputStream versionPropsStream = new FileInputStream(versionPropsFile)) {
                versionInfo.load(versionPropsStream);
            }
        }
        catch (java.io.IOException e) {
            // A missing or unreadable file is only logged; versionInfo stays empty and an empty
            // result is returned.
            ErrorLog.logException(e);
        }

        String kursliste = versionInfo.getProperty("version");
        String kurslisteDate = versionInfo.getProperty("date");
        if (kursliste != null && kurslisteDate != null) {
            // For version 7 and date D the entry reads "Version 7 vom D".
            result.setProperty("Kursliste", "Version " + kursliste + " vom " + kurslisteDate);
        }
        return result;
    }


	/**
	 * Diese Methode initialisiert ein WelcomeFrame, das als Welcome Screen
	 * verwendet wird.
	 * @return a WelcomeFrame
	 */
	/*
	 * (non-Javadoc)
	 *
	 * @see com.calbetra.dom.ApplicationInterface#createWelcomeFrame()
	 */
	@Override
	public IFFrame createMainFrame() {
		return new WelcomeFrame();
	}


    /**
     * Liefert die Versionsanzeige
     */
    /* (non-Javadoc)
     * @see com.calbetra.dom.ApplicationInterface#getApplicationVersion()
     */
    @Override
    public String getApplicationVersion() {
        return "Version " + getShortVersion();
    }


    /**
     * Liefert die Versionsnummer mit Datum
     * (non-Javadoc)
     * @see com.calbetra.dom.ApplicationInterface#getShortVersion()
     */
    @Override
    public String getShortVersion() {
        return "11.0.4 vom 14. März 2013";
    }


    public static void launch(String[] args) {
		try {
	        // Launcher.main runs first, then the application is built; logging is enabled only
	        // after the constructor returns, since the constructor turns it off. Any Throwable
	        // here is logged, not rethrown.
	        Launcher.main(args);
	        SteuerApplication application = new SteuerApplication();
	        ErrorLog.setLoggingEnabled(true);
	        UpdateLauncher.developmentMode = false;
	        application.setInteractive(false);
		}
		catch (Throwable ex) {
			ErrorLog.logException(ex);
		}
    }


    /**
     * Die zu verwendenden Preferenositems
     */
    @Override
    public Collection<PreferencesItem2> getPreferencesItems() {
    	// New panel instances are built on each call, each paired with two label strings.
    	Vector<PreferencesItem2> items = new Vector<PreferencesItem2>();
        items.add(new PreferencesItem2(new PrefVertreterin(), "Vertreterin / Vertreter", "Vertreter-Rechner"));
        items.add(new PreferencesItem2(new WertschriftenPrefs(), "Wertschriftenverzeichnis", "Wertschriftenverzeichnis-Rechner"));
    	return items;
    }


    @Override
    public String getCaseManagerSort() {
        String result = getStringPreference("casemanagersort");
        // Null, empty or the old default order all fall back to getDefaultCaseManagerSort.
        if (result == null || result.length() == 0 || result.equals(DEFAULT_COLUMN_ORDER)) {
            result = getDefaultCaseManagerSort();
        }
        return result;
    }

    @Override
    public void checkScreenResolution() {
        final Dimension lScreenRes = Toolkit.getDefaultToolkit().getScreenSize();
        // Either dimension below the minimum triggers the check, e.g. 1280x720 fails on height
        // alone.
        if (lScreenRes.width < 1024 || lScreenRes.height < 768) {
            // The warning appears once: after it is shown the preference flag is set and later
            // calls skip it, while super.checkScreenResolution runs in every case.
            if (! getBooleanPreference(SCREEN_RES_WARN_KEY, false)){
                Alert.showErrorDialog(null, "Ihre Bildschirmauflösung "+lScreenRes.width+"x"+lScreenRes.height+" ist zu klein. Die Mindestauflösung ist 1024x768.");
                setBooleanPreference(SCREEN_RES_WARN_KEY, true);
            }
        }
        super.checkScreenResolution();
    }

    @Override
    public int confirmUnsavedClose(Component parent) {
        String DISCARD = "Alle Eingaben verwerfen";
        String SAVE = "Steuerfall speichern";

        // The options are passed as SAVE then DISCARD, and whatever Alert.showYesNoWithFlag
        // returns is handed back unchanged.
        int ret = Alert.showYesNoWithFlag(parent, CoreMessages.getString("unsavedchanges.title"),
                "Sind Sie sicher? Alle Änderungen gehen verloren!",
                new String[] {SAVE, DISCARD}, false);

        return ret;
    }

    @Override
    public void applyModelDefaults(FormsDocument formModel) {
        // Only forms that define CONST_Bildschirmaufloesung get a value, the screen size as
        // WIDTHxHEIGHT, e.g. 1920x1080.
        ValueModel constFitScreen = formModel.findElement("CONST_Bildschirmaufloesung");
        if (constFitScreen != null) {
            final Dimension lScreenRes = Toolkit.getDefaultToolkit().getScreenSize();
            String fields = lScreenRes.width+"x"+lScreenRes.height;
            constFitScreen.setValue(fields);
        }
    }

    @Override
    public void beforeOpen(Component source, Hashtable parms) {
        // The result of verifyPath is not used, so super.beforeOpen runs whether or not the case
        // folder exists; beforeClose and beforeSave follow the same pattern.
        verifyPath(source);
        super.beforeOpen(source, parms);
    }

    @Override
    public void beforeClose(Component source, Hashtable parms) {
        verifyPath(source);
        super.beforeClose(source, parms);
    }

    @Override
    public void beforeSave(Component source) {
        verifyPath(source);
        super.beforeSave(source);
    }

    /**
     * Returns true only when the default import path is an existing directory; otherwise it
     * reports the problem and returns false, even if the folder gets created along the way.
     */
    public boolean verifyPath(Component source) {
        File casefolder= new File(getDefaultImportPath());
        if (!casefolder.isDirectory() || !casefolder.exists()) {
            // With an enclosing IFFrame the user gets a choice; without one only an error message
            // is shown.
            IFFrame window = ComponentUtils.findParent(IFFrame.class, source);
            final String BTN_OPEN_PREFS = "Zu den Voreinstellungen";
            final String BTN_MKDIRS = "Verzeichnis erstellen";
            final String title = "Fehler";
            final String error = "Das Verzeichnis für die Fallverwaltung wurde nicht gefunden. Bitte prüfen Sie die Voreinstellungen.";
            if (window != null) {
                int btn = Alert.showOptionsDialog(source, title, error, new String[] {BTN_OPEN_PREFS, BTN_MKDIRS});
                // Button 0 opens the preferences on the PATHS tab; any other result creates the
                // folder, including missing parent directories.
                if (btn == 0) {
                    window.executeCommand(source, "PREFS", Preferences.TabName.PATHS.getName());
                }
                else {
                    casefolder.mkdirs();
                }
            }
            else {
                Alert.showErrorDialog(source, error);
            }
            return false;
        }
        return true;
    }

}
