/*
 * Builds the general preferences page: five checkbox options, each a CheckboxInfoPanel, followed
 * by an auto-save interval row. loadSettings copies values from the application's preference store
 * into the controls and hides each option whose "settable" flag in AppConfig is not "yes".
 * savePreferences writes back only the options whose flag is "yes", while the zoom choice and the
 * interval are always written. The controls are created lazily by their getters, so initLayout and
 * the load and save methods all share the same instances. The saved interval is also handed
 * straight to the running forms application.
 */
package com.calbetra.forms.preferences;

import com.calbetra.config.AppConfig;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.forms.FormsApplication;
import com.calbetra.forms.FormsConstants;
import com.calbetra.preferences.PreferenceStore;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.NumberField;
import com.calbetra.swing.SectionTitle;
import com.calbetra.text.StringUtility;
import com.calbetra.i18n.Messages;
import com.calbetra.util.Platform;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.accessibility.AccessibleContext;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GeneralPreferencesPanel extends BasePanel implements
		PreferenceKeys, FormsConstants {

	private static final long serialVersionUID = 8227202135081986275L;
	private NumberField autoSaveField = null;
	private JLabel autoSaveLabel1 = null;
	private JLabel autoSaveLabel2 = null;
	private JPanel bottomPanel = null;
	private SectionTitle autoSaveTitle = null;
	private CheckboxInfoPanel formsModeOption = null;
	private CheckboxInfoPanel zoomWindowsOption = null;
	private CheckboxInfoPanel formStatusOption = null;
	private CheckboxInfoPanel autoStartOption = null;
	private CheckboxInfoPanel storagePrefixOption = null;

	/**
	 * This method initializes
	 * 
	 */
	public GeneralPreferencesPanel() {
		super();
		initLayout();
	}

	/**
	 * This method initializes autoSaveTitle
	 * 
	 * @return com.calbetra.swing.SectionTitle
	 */
	private SectionTitle getAutoSaveTitle() {
		if (autoSaveTitle == null) {
			autoSaveTitle = new SectionTitle();
			autoSaveTitle.setValue(Messages.getString(
				getLocale(), "prefs.file.autosavetitle"));
		}
		return autoSaveTitle;
	}

	/**
	 * This method initializes autoSaveField
	 * 
	 * @return com.calbetra.swing.NumberField
	 */
	private NumberField getAutoSaveField() {
		if (autoSaveField == null) {
			autoSaveField = new NumberField();
			// Limits the interval to values from 1 through 60; the unit comes only from the
			// surrounding labels.
			autoSaveField.setMinimumValue(1.0);
			autoSaveField.setMaximumValue(60.0);
			autoSaveField.setColumns(3);
		}
		return autoSaveField;
	}

	/**
	 * This method initializes autoSaveLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAutoSaveLabel1() {
		if (autoSaveLabel1 == null) {
			autoSaveLabel1 = new JLabel();
			autoSaveLabel1.setText(Messages.getString(
				getLocale(), "prefs.autosave1"));
		}
		return autoSaveLabel1;
	}

	/**
	 * This method initializes autoSaveLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAutoSaveLabel2() {
		if (autoSaveLabel2 == null) {
			autoSaveLabel2 = new JLabel();
			autoSaveLabel2.setText(Messages.getString(
				getLocale(), "prefs.autosave2"));
		}
		return autoSaveLabel2;
	}

	/**
	 * This method initializes bottomPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBottomPanel() {
		if (bottomPanel == null) {
			bottomPanel = new JPanel();
			// An empty panel with no layout whose only job is to absorb leftover height.
			bottomPanel.setLayout(null);
		}
		return bottomPanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initLayout() {
		this.setLayout(new GridBagLayout());
		this.setSize(499, 240);

		// Rows 0 to 4 hold the five options, each spanning all three columns; row 5 is the
		// auto-save title, row 6 the leading label, field and trailing label, and row 7 the
		// filler.
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		g.gridwidth = 3;
		g.insets = new Insets(4, 8, 4, 8);
		g.anchor = GridBagConstraints.WEST;
		g.weightx = 1;
		g.fill = GridBagConstraints.HORIZONTAL;
		add(getAutoStartOption(), g);	
		
		GridBagConstraints g5 = new GridBagConstraints();
		g5.gridx = 0;
		g5.gridy = 1;
		g5.gridwidth = 3;
		g5.anchor = GridBagConstraints.WEST;
		g5.insets = new Insets(4, 8, 4, 8);
		g5.weightx = 1;
		g5.fill = GridBagConstraints.HORIZONTAL;	
		add(getFormsModeOption(), g5);
		
		GridBagConstraints g6 = new GridBagConstraints();
		g6.gridx = 0;
		g6.gridy = 2;
		g6.gridwidth = 3;
		// Rows 2 and 3 use a top inset of 0, so those two options sit closer to the row above than
		// the options in rows 0, 1 and 4.
		g6.insets = new Insets(0, 8, 4, 8);
		g6.anchor = GridBagConstraints.WEST;
		g6.weightx = 1;
		g6.fill = GridBagConstraints.HORIZONTAL;
		add(getZoomWindowsOption(), g6);

		GridBagConstraints g7 = new GridBagConstraints();
		g7.gridx = 0;
		g7.gridy = 3;
		g7.gridwidth = 3;
		g7.insets = new Insets(0, 8, 4, 8);
		g7.anchor = GridBagConstraints.WEST;
		g7.weightx = 1;
		g7.fill = GridBagConstraints.HORIZONTAL;
		add(getFormStatusOption(), g7);
		
		GridBagConstraints g8 = new GridBagConstraints();
		g8.gridx = 0;
		g8.gridy = 4;
		g8.gridwidth = 3;
		g8.insets = new Insets(4, 8, 4, 8);
		g8.anchor = GridBagConstraints.WEST;
		g8.weightx = 1;
		g8.fill = GridBagConstraints.HORIZONTAL;
		add(getStoragePrefixOption(), g8);

		GridBagConstraints g4 = new GridBagConstraints();
		g4.gridx = 0;
		g4.gridy = 5;
		g4.gridwidth = 3;
		g4.fill = GridBagConstraints.HORIZONTAL;
		g4.insets = new Insets(4, 4, 4, 4);
		add(getAutoSaveTitle(), g4);

		GridBagConstraints g0 = new GridBagConstraints();
		g0.gridx = 0;
		g0.gridy = 6;
		g0.insets = new Insets(4, 8, 4, 4);
		add(getAutoSaveLabel1(), g0);

		GridBagConstraints g1 = new GridBagConstraints();
		g1.gridx = 1;
		g1.gridy = 6;
		g1.insets = new Insets(4, 4, 4, 4);
		add(getAutoSaveField(), g1);

		GridBagConstraints g2 = new GridBagConstraints();
		g2.gridx = 2;
		g2.gridy = 6;
		g2.anchor = GridBagConstraints.WEST;
		g2.insets = new Insets(4, 4, 4, 8);
		// The trailing label takes the row's extra width, which keeps the narrow number field next
		// to the leading label.
		g2.weightx = 1;
		add(getAutoSaveLabel2(), g2);

		GridBagConstraints g3 = new GridBagConstraints();
		g3.gridx = 0;
		g3.gridy = 7;
		g3.gridwidth = 3;
		g3.fill = GridBagConstraints.BOTH;
		g3.weightx = 0.0;
		// Only this row has vertical weight, so all content stays at the top when the panel is
		// taller than needed.
		g3.weighty = 1.0;
		add(getBottomPanel(), g3);

		// The field has no label of its own, so the text before it becomes its accessible name and
		// the text after it becomes its description.
		AccessibleContext ac = getAutoSaveField().getAccessibleContext();
		ac.setAccessibleName(getAutoSaveLabel1().getText());
		ac.setAccessibleDescription(getAutoSaveLabel2().getText());
	}

	/**
	 * Loads the settings from the preference store.
	 */
	public void loadSettings() {

		
		// The field's dip id is set here, while each checkbox option gets its dip id in its
		// getter.
		this.getAutoSaveField().setDipId(
				Preferences.dipIdFor("autosaveinterval"));
		PreferenceStore dipData = IFDefaultApplication.getDefaultApplication()
				.getPreferenceStore();
		AppConfig preferences = AppConfig.getInstance();
		// A hidden option is neither checked nor unchecked, and savePreferences skips it under the
		// same flag, so its stored value stays as it was.
		if ("yes".equals(preferences.getProperty("autostart.wizard.settable"))) {
			this.getAutoStartOption().setChecked(
				dipData.getBoolean("autostartwizard",
					"yes".equals(preferences.getProperty("autostart.wizard.default"))));
		} else {
			this.getAutoStartOption().setVisible(false);
		}
		if ("yes".equals(preferences.getProperty("forms.mode.settable"))) {
			this.getFormsModeOption().setChecked(
				dipData.getBoolean("formsmodestart", false));
		} else {
			this.getFormsModeOption().setVisible(false);
		}
		// The zoom option is hidden when the platform lacks zoom support, but it is loaded here
		// and saved in savePreferences either way.
		this.getZoomWindowsOption().setVisible(Platform.isZoomSupported());
		this.getZoomWindowsOption().setChecked(
			dipData.getBoolean("zoomwindows", FormsApplication.isZoomedByDefault()));
		// The second argument is the default passed to the store, so an unset interval loads as 1.
		Object o = dipData
						.getInteger(
								"autosaveinterval",
								new Integer(1));
		this.getAutoSaveField().setValue(o);
		if ("yes".equals(preferences.getProperty("form.status.settable"))) {
			this.getFormStatusOption().setChecked(
				dipData.getBoolean("formstatus", true));
		} else {
			this.getFormStatusOption().setVisible(false);
		}
		if ("yes".equals(preferences.getProperty("storagenameprovider.prefix.settable"))) {
			this.getStoragePrefixOption().setChecked(dipData.getBoolean("storagenameprovider.prefix.enabled", false));
		} else {
			this.getStoragePrefixOption().setVisible(false);
		}

	}

	@Override
	public void savePreferences() {
		PreferenceStore dipData = IFDefaultApplication.getDefaultApplication()
				.getPreferenceStore();
		if ("yes".equals(AppConfig.getInstance().getProperty(
				"autostart.wizard.settable"))) {
			// Written only under the same flag that left the option visible in loadSettings.
			dipData.setBoolean("autostartwizard", this.getAutoStartOption().isChecked());
		}
		if ("yes".equals(AppConfig.getInstance().getProperty(
				"forms.mode.settable"))) {
			dipData.setBoolean("formsmodestart", this.getFormsModeOption().isChecked());
		}
		dipData.setBoolean("zoomwindows", this.getZoomWindowsOption().isChecked());

		// An empty field is reset to 1 first, so the value written to the store and passed to the
		// application falls back to 1.
		if (this.getAutoSaveField().getValue() == null) {
			this.getAutoSaveField().setValue(new Integer(1));
		}

		dipData.setInteger("autosaveinterval",
				this.getAutoSaveField().getValue());
		// The application receives the interval as text, converted by StringUtility.asString,
		// rather than as a number.
		FormsApplication.getFormsApplication().setAutoSaveInterval(
				StringUtility
						.asString(this.getAutoSaveField()
								.getValue()));
		if ("yes".equals(AppConfig.getInstance().getProperty(
				"form.status.settable"))) {
			dipData.setBoolean("formstatus", this.getFormStatusOption().isChecked());
		}
		if ("yes".equals(AppConfig.getInstance().getProperty(
				"storagenameprovider.prefix.settable"))) {
			dipData.setBoolean("storagenameprovider.prefix.enabled", this.getStoragePrefixOption().isChecked() );
		}
	}

	/**
	 * This method initializes formsModeOption
	 * 
	 * @return com.calbetra.forms.preferences.CheckboxInfoPanel
	 */
	private CheckboxInfoPanel getFormsModeOption() {
		// Each option getter sets the preference key before bindPreference, because bindPreference
		// copies that key into the checkbox dip id.
		if (formsModeOption == null) {
			formsModeOption = new CheckboxInfoPanel();
			formsModeOption.setPrefKey(Preferences.dipIdFor("formsmodestart"));
			formsModeOption.bindPreference("prefs.formsmode",
				"forms.mode.infovisible");
		}
		return formsModeOption;
	}


	/**
	 * This method initializes zoomWindowsOption
	 *  
	 * @return com.calbetra.forms.preferences.CheckboxInfoPanel	
	 */
	private CheckboxInfoPanel getZoomWindowsOption() {
		if (zoomWindowsOption == null) {
			zoomWindowsOption = new CheckboxInfoPanel();
			zoomWindowsOption.setPrefKey(Preferences.dipIdFor("zoomwindows"));
			zoomWindowsOption.bindPreference("prefs.zoomwindows",
				"zoom.windows.infovisible");
		}
		return zoomWindowsOption;
	}
	
	
	/**
	 * This method initializes formStatusOption
	 * 
	 * @return com.calbetra.forms.preferences.CheckboxInfoPanel
	 */
	private CheckboxInfoPanel getFormStatusOption() {
		if (formStatusOption == null) {
			formStatusOption = new CheckboxInfoPanel();
			formStatusOption.setPrefKey(Preferences.dipIdFor("formstatus"));
			formStatusOption.bindPreference("prefs.formstatus",
				"form.status.infovisible");
		}
		return formStatusOption;
	}

	/**
	 * This method initializes autoStartOption
	 * 
	 * @return com.calbetra.forms.preferences.CheckboxInfoPanel
	 */
	private CheckboxInfoPanel getAutoStartOption() {
		if (autoStartOption == null) {
			autoStartOption = new CheckboxInfoPanel();
			autoStartOption.setPrefKey(Preferences.dipIdFor("autostartwizard"));
			autoStartOption.bindPreference("prefs.autostartwizard", "autostart.wizard.infovisible");
		}
		return autoStartOption;
	}
	
	private CheckboxInfoPanel getStoragePrefixOption() {
		if (storagePrefixOption == null) {
			storagePrefixOption = new CheckboxInfoPanel();
			// Its info hint is controlled by the same form.status.infovisible property as the form
			// status option.
			storagePrefixOption.bindPreference("prefs.storageNameProvider.prefix.enable", "form.status.infovisible");
		}
		return storagePrefixOption;
	}
}
