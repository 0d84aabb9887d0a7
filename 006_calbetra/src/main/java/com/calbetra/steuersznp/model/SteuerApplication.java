/*
 * Sets up the desktop tax application and its process-wide state: logging, tooltips, barcode
 * height, deduction ranges, one analysis per supported year and the dialog resource bundle. On the
 * first run it copies preferences from the store of the previous application version. The `main`
 * method parses arguments, builds the application, turns logging back on and calls `start`. The
 * overrides supply the about dialog with price-list version data, the welcome frame, two
 * preference panels and the case manager sort. They also handle a one-time warning for 800x600
 * screens, the unsaved-close prompt and the screen-resolution field of each case.
 */
package com.calbetra.steuersznp.model;

import com.calbetra.deductions.children.DeductionRangeRepository;
import com.calbetra.dom.ElementAttributes;
import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.TextUtils;
import com.calbetra.i18n.Messages;
import com.calbetra.forms.STGCurrentTime;
import com.calbetra.forms.barcode.FormBarcode1D;
import com.calbetra.forms.prefs.PreferenceKeys;
import com.calbetra.forms.model.AnalysisFactory;
import com.calbetra.forms.model.CaseModel;
import com.calbetra.forms.preferences.PreferencesItem;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.AppConfig;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.ModelField;
import com.calbetra.steuer.application.BaseApplication;
import com.calbetra.steuersznp.dialogs.About;
import com.calbetra.steuersznp.dialogs.PrefVertreterin;
import com.calbetra.steuersznp.dialogs.WelcomeFrame;
import com.calbetra.steuersznp.dialogs.WertschriftenPrefs;
import com.calbetra.steuersznp.resources.SZnPMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.SystemPropertiesPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ToolTipManager;

/**
 * Main class
 */
public class SteuerApplication extends BaseApplication implements ElementAttributes {
    // Default sort order of the case manager
    protected static final String defaultSortOrder =
            "year person -mod-date filename aux2 aux3 aux1 frist state file-length last-change remarks aux4";

    /**
     * Preference flag that `onStartup` sets after showing the 800x600 warning, so the warning
     * appears at most once per preference store.
     */
    protected static final String screenResWarnKey = "screenreswarn.displayed";

    public SteuerApplication() {
        // Logging stays off for the whole constructor; `main` switches it on only after
        // construction has returned.
        ErrorLog.setEnabled(false);
        IFDialogButton.setDefaultStyle(true);
        configureToolTips();

        STGCurrentTime.setDisplayTime(false);

        FormBarcode1D.setBarHeight(45);

        // activate deductions
        DeductionRangeRepository.register(new String[]{"szfa", "szfm", "szc"}, new int[]{2011}, null);

        // Create one analysis for each supported year
        for (int year = 2003; year < 2012; year++) {
            // The loop bound is exclusive, so this creates nine analyses, "SZnP2003" through
            // "SZnP2011".
            AnalysisFactory.getInstance().createAnalysis(String.format("SZnP%d", year));
        }

        DialogFactory.setResourceBundle(SZnPMessages.getBundle());

        try {
            IFPreferencesModel preferences = getPreferences();
            // The flag is written before the import runs, so a later start skips the import even
            // if this attempt throws part way through.
            if (preferences.getBoolean("alreadyimported", false)) return;
            preferences.setBoolean("alreadyimported", true);
            String currentApp = getConfigValue("application.name");
            String currentSZnPVersion = getConfigValue("application.version");
            // The import only runs when `application.name` is configured; otherwise only the flag
            // above is set.
            if (!TextUtils.isEmpty(currentApp)) {
                // Import settings
                int version = Integer.parseInt(currentSZnPVersion) - 1;
                // The source store is the previous version: a configured version of "11" reads the
                // store for "10". A non-numeric version throws in `parseInt`, and the catch below
                // logs it.
                IFPreferencesModel prefs = com.calbetra.prefs.PreferencesStore.getPreferences(currentApp,
                        String.valueOf(version));
                prefs.open();

                // Copies every listed key except the case manager column widths. Each value passes
                // through `TextUtils.convert`, and a null result leaves the current value
                // untouched.
                for (int i = 0; i < PreferenceKeys.preferenceKeys.length; i++) {
                    if ("casemanagercolwidths".equals(PreferenceKeys.preferenceKeys[i])) {
                        continue;
                    }
                    Object V = TextUtils.convert(prefs.getValue(PreferenceKeys.preferenceKeys[i]), TextUtils.FROM, TextUtils.TO);
                    if (V != null) {
                        preferences.setValue(PreferenceKeys.preferenceKeys[i], V);
                    }
                }
                // Settings specific to form
                preferences.setValue("X_VFIRMA", prefs.getValue("X_VFIRMA"));
                // These representative fields, together with `X_VFIRMA` on the line above, are
                // copied without a null check, unlike the keys in the loop.
                preferences.setValue("X_VNAME", prefs.getValue("X_VNAME"));
                preferences.setValue("X_VADRESSE", prefs.getValue("X_VADRESSE"));
                preferences.setValue("X_VPLZORT", prefs.getValue("X_VPLZORT"));
                preferences.setValue("X_VTEL", prefs.getValue("X_VTEL"));

                // ID
                Object ID = prefs.getValue(getConfigValue("custom.prefs.check.id"));

                // The ID's key name comes from `custom.prefs.check.id` and is looked up in both
                // stores; the ID is copied only when the old store has one.
                if (ID != null) {
                    preferences.setValue(getConfigValue("custom.prefs.check.id"), ID);
                }
                // Wertschriftenliste
                Object X_WertschriftenJump = prefs.getValue("X_WertschriftenJump");
                if (X_WertschriftenJump != null) {
                    preferences.setValue("X_WertschriftenJump", X_WertschriftenJump);
                }

                // Every completed import turns on `usenewprint`, whatever the old store held.
                preferences.setBoolean("usenewprint", true);

                prefs.close();
            }
        } catch (Throwable e) {
            // Any failure during the import is logged and swallowed, so construction always
            // finishes.
            ErrorLog.log(e);
        }
    }

    private void configureToolTips() {
        // Setup tooltips
        ToolTipManager tm = ToolTipManager.sharedInstance();
        tm.setEnabled(true);
        tm.setInitialDelay(100);
        // An initial delay of 100 ms and a dismiss delay of half of `Integer.MAX_VALUE` ms make
        // tooltips appear quickly and stay up for as long as the pointer rests.
        tm.setDismissDelay(Integer.MAX_VALUE / 2);
    }

    @Override
    public IFDialog createAboutDialog(Frame f) {
        // The extra properties are handed to the system properties panel before `About` is built.
        Properties vp = loadVersionProperties();
        SystemPropertiesPanel.setAdditionalProperties(vp);
        return new About(f);
    }

    private Properties loadVersionProperties() {
        Properties p = new Properties();
        Properties vp = new Properties();
        try {
            String number = AppConfig.getConfigValue("application.version");
            // The path is relative to the working directory: version "11" reads
            // "kursliste11/version.properties". On an `IOException`, `vp` stays empty and no
            // price-list entry is added.
            FileInputStream fis = new FileInputStream("kursliste" + number + "/version.properties");
            vp.load(fis);
            fis.close();

        } catch (IOException e) {
            ErrorLog.log(e);
        }

        // Add some important info to "main" properties list
        String version = vp.getProperty("version");
        String date = vp.getProperty("date");
        // The entry is added only when both keys exist, giving a value of the form "Version
        // <version> vom <date>".
        if (version != null && date != null) {
            p.setProperty("Kursliste", "Version " + version + " vom " + date);
        }
        return p;
    }

    @Override
    public IFFrame createWelcomeFrame() {
        return new WelcomeFrame();
    }

    @Override
    public String getApplicationVersion() {
        return "Version " + getShortVersion();
    }

    @Override
    public String getShortVersion() {
        return "10.0.5 vom 03. April 2012";
    }

    public static void main(String[] args) {
        try {

            // Process arguments
            AppSettings.parseArguments(args);

            SteuerApplication app = new SteuerApplication();

            // Logging is re-enabled only here, after the constructor's work and any import have
            // completed.
            ErrorLog.setEnabled(true);
            com.calbetra.runtime.RuntimeFlags.enabled = false;

            app.start(false);
        } catch (Throwable e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public Collection<PreferencesItem> getPreferencesItems() {
        Vector<PreferencesItem> vc = new Vector<PreferencesItem>();
        vc.add(new com.calbetra.forms.prefs.PreferencesPanelItem(
                new PrefVertreterin(),
                "Vertreterin / Vertreter"));
        vc.add(new com.calbetra.forms.prefs.PreferencesPanelItem(
                new WertschriftenPrefs(),
                "Wertschriftenverzeichnis"));
        return vc;
    }

    @Override
    public String getCaseManagerSort() {
        String cmsort = getStringPreference("casemanagersort");
        // A stored sort equal to `defaultSortOrder`, or one that is missing or empty, is replaced
        // by whatever `getDefaultCaseManagerSort` returns.
        if (cmsort == null || cmsort.length() == 0 || cmsort.equals(defaultSortOrder)) {
            cmsort = getDefaultCaseManagerSort();
        }
        return cmsort;
    }

    @Override
    public void onStartup() {
        Dimension sres = Toolkit.getDefaultToolkit().getScreenSize();
        // The warning needs an exact 800x600 size and an unset flag. The flag is stored right
        // after the message, and only then does the base startup run.
        if (sres.width == 800 && sres.height == 600 && !getBooleanPreference(screenResWarnKey, false)) {
            MessageBox.showMessage(
                    "Ihre Bildschirmauflösung ist 800x600. Bitte beachten Sie, dass diese Auflösung ab\n" +
                            "Steuerjahr 2012 nicht mehr unterstützt wird.");
            setBooleanPreference(screenResWarnKey, true);
        }
        super.onStartup();
    }

    @Override
    public int confirmUnsavedClose(Component c) {
        // Returns the value `MessageBox` gives for the two offered buttons: saving the case or
        // discarding all input.
        return MessageBox.showOptionDialog(c, Messages.getString("unsavedchanges.title"),
                "Sind Sie sicher? Alle Änderungen gehen verloren!",
                new String[]{"Steuerfall speichern", "Alle Eingaben verwerfen"},
                false);
    }

    @Override
    public void initializeCase(CaseModel cm) {
        // Cases whose model lacks this field are left unchanged. Otherwise the field receives the
        // current screen size as text, for example "1280x1024".
        ModelField mf = cm.getField("CONST_Bildschirmaufloesung");
        if (mf != null) {
            Dimension sres = Toolkit.getDefaultToolkit().getScreenSize();
            mf.setStringValue(sres.width + "x" + sres.height);
        }
    }
}
