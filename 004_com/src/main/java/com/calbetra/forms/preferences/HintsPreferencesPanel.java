/*
 * Builds the hints preferences page: three fixed hint check boxes and up to four custom ones, each
 * bound to a boolean in the application's UserPreferences. Lazy getters create each box once, and
 * the constructor places them in rows 0 to 6 above an empty filler panel. loadPreferences reads
 * Preferences2 configuration to decide which boxes are shown and what the custom ones are called,
 * then sets their states from user preferences. savePreferences writes the fixed boxes every time
 * but writes a custom box only when its id property is configured at save time.
 */
package com.calbetra.forms.preferences;

import com.calbetra.config.Preferences2;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.messages.Messages2;
import com.calbetra.preferences.UserPreferences;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.HintCheckBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class HintsPreferencesPanel extends BasePanel implements PreferenceKeys {

	private static final long serialVersionUID = -8619972587115255059L;

	/**
	 * Empty filler with a null layout; it only takes up the leftover space in the bottom row.
	 */
	private JPanel panel = null;

	private HintCheckBox instancesHintCheckBox = null;

	private HintCheckBox navigationHintCheckBox = null;

	private HintCheckBox wizardRestartHintCheckBox = null;

	private HintCheckBox customCheckBox1 = null;

	private HintCheckBox customCheckBox2 = null;

	private HintCheckBox customCheckBox3 = null;

	private HintCheckBox customCheckBox4 = null;

	/**
	 * This is the default constructor
	 */
	public HintsPreferencesPanel() {
		super();
		initLayout();
	}

	/**
	 * This method initializes instancesHintCheckBox
	 */
	private HintCheckBox getInstancesHintCheckBox() {
		if (instancesHintCheckBox == null) {
			instancesHintCheckBox = new HintCheckBox();
			// Wrapping the message in html tags makes Swing render it as HTML, so long hint text
			// can wrap instead of being cut off. The other hint boxes use the same pattern.
			instancesHintCheckBox.setText("<html>"
					+ Messages2.getMessage(getLocale(), "prefs.hints.instances") + "</html>");
			// Links the box to an id derived from its preference key through Preferences.toDipId.
			// The other hint boxes and the configured custom boxes do the same with their own
			// keys.
			instancesHintCheckBox.setDipId(Preferences.toDipId(HINT_INSTANCES));
		}
		return instancesHintCheckBox;
	}

	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setLayout(null);
		}
		return panel;
	}

	/**
	 * This method initializes navigationHintCheckBox
	 */
	private HintCheckBox getNavigationHintCheckBox() {
		if (navigationHintCheckBox == null) {
			navigationHintCheckBox = new HintCheckBox();
			navigationHintCheckBox.setText("<html>"
					+ Messages2.getMessage(getLocale(), "prefs.hints.navigation") + "</html>");
			navigationHintCheckBox.setDipId(Preferences.toDipId(HINT_NAVIGATION));
		}
		return navigationHintCheckBox;
	}

	/**
	 * This method initializes wizardRestartHintCheckBox
	 */
	private HintCheckBox getWizardRestartHintCheckBox() {
		if (wizardRestartHintCheckBox == null) {
			wizardRestartHintCheckBox = new HintCheckBox();
			wizardRestartHintCheckBox.setText("<html>"
					+ Messages2.getMessage(getLocale(), "prefs.hints.wizardrestart") + "</html>");
			wizardRestartHintCheckBox.setDipId(Preferences.toDipId(HINT_WIZARD_RESTART));
		}
		return wizardRestartHintCheckBox;
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
		// Despite its name, this local holds the constraints for row 4. It shadows the field, but
		// the getCustomCheckBox2() call below still reads the field.
		GridBagConstraints customCheckBox2 = new GridBagConstraints();
		GridBagConstraints checkBoxs = new GridBagConstraints();

		customCheckBox2.gridx = 0;
		customCheckBox2.insets = new Insets(4, 8, 0, 8);
		customCheckBox2.anchor = GridBagConstraints.NORTHWEST;
		customCheckBox2.gridy = 4;

		checkBoxs.gridx = 0;
		checkBoxs.insets = new Insets(4, 8, 0, 8);
		checkBoxs.anchor = GridBagConstraints.NORTHWEST;
		checkBoxs.gridy = 3;

		// Final rows: navigation 0, instances 1, wizard restart 2, custom boxes 1 to 4 in rows 3
		// to 6, and the filler in row 7, all anchored NORTHWEST with the same insets.
		this.setLayout(new GridBagLayout());
		// Sets an initial size of 499 by 240 pixels. A parent container's layout manager can still
		// resize the panel.
		this.setSize(499, 240);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(4, 8, 0, 8);
		this.add(getNavigationHintCheckBox(), gridBagConstraints);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(4, 8, 0, 8);
		this.add(getInstancesHintCheckBox(), gridBagConstraints1);
		// The filler spans two columns, fills both directions and has weights of 1. It takes all
		// spare space, so rows 0 to 6 stay packed at the top left.
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 7;
		gridBagConstraints9.gridwidth = 2;
		gridBagConstraints9.fill = GridBagConstraints.BOTH;
		gridBagConstraints9.weightx = 1.0D;
		gridBagConstraints9.weighty = 1.0D;
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 2;
		gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints8.insets = new Insets(4, 8, 0, 8);
		this.add(getPanel(), gridBagConstraints9);
		this.add(getWizardRestartHintCheckBox(), gridBagConstraints8);
		this.add(getCustomCheckBox1(), checkBoxs);
		this.add(getCustomCheckBox2(), customCheckBox2);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.insets = new Insets(4, 8, 0, 8);
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.gridy = 5;
		this.add(getCustomCheckBox3(), gridBagConstraints2);

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.insets = new Insets(4, 8, 0, 8);
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.gridy = 6;
		this.add(getCustomCheckBox4(), gridBagConstraints3);
	}

	public void loadPreferences() {
		UserPreferences prefs = IFDefaultApplication.getInstance().getPreferences();
		Preferences2 customPrefs = Preferences2.getInstance();

		// True is the default when the user has never stored this hint.
		getNavigationHintCheckBox().setSelected(prefs.getBoolean(HINT_NAVIGATION, true));
		// Hide this checkBox if the preference is not settable.
		boolean navigationHintsSetable =
				!"no".equals(Preferences2.getInstance().getProperty(HINT_NAVIGATION_SETABLE));
		getNavigationHintCheckBox().setVisible(navigationHintsSetable);

		getInstancesHintCheckBox().setSelected(prefs.getBoolean(HINT_INSTANCES, true));
		// Hide this checkBox if the preference is not settable.
		boolean instancesHintsSetable = !"no".equals(Preferences2.getInstance().getProperty(HINT_INSTANCES_SETABLE));
		getInstancesHintCheckBox().setVisible(instancesHintsSetable);

		// The fallback for the wizard-restart hint comes from configuration and is true when that
		// property is absent. A value the user has already stored wins over it.
		boolean defaultRestartWizard = customPrefs.getBoolean("wizard.show.hint.restart", true);
		getWizardRestartHintCheckBox().setSelected(prefs.getBoolean(HINT_WIZARD_RESTART, defaultRestartWizard));

		// Each custom box needs an id property, which is the preference key, and may have a
		// localized text. Without an id the box is hidden and nothing is stored for it.
		String custom1 = Preferences2.getInstance().getLocalizedProperty("custom.prefs.check.text", getLocale());
		String key1 = Preferences2.getInstance().getProperty("custom.prefs.check.id");
		if (key1 != null) {
			// The action command carries the configured key, so listeners can tell which
			// preference the box stands for.
			getCustomCheckBox1().setActionCommand(key1);
			// As with the fixed hints, a custom preference that was never stored starts selected.
			getCustomCheckBox1().setSelected(prefs.getBoolean(key1, true));
			// When no localized text is configured, the property name between exclamation marks is
			// shown, so a missing translation is visible on screen.
			getCustomCheckBox1().setText(
					"<html>" + (custom1 != null ? custom1 : "!custom.prefs.check.text!") + "</html>");
			getCustomCheckBox1().setDipId(Preferences.toDipId(key1));
		} else {
			getCustomCheckBox1().setVisible(false);
		}

		String custom2 = Preferences2.getInstance().getLocalizedProperty("custom.prefs.check2.text", getLocale());
		String key2 = Preferences2.getInstance().getProperty("custom.prefs.check2.id");
		if (key2 != null) {
			getCustomCheckBox2().setActionCommand(key2);
			getCustomCheckBox2().setSelected(prefs.getBoolean(key2, true));
			getCustomCheckBox2().setText(
					"<html>" + (custom2 != null ? custom2 : "!custom.prefs.check2.text!") + "</html>");
			getCustomCheckBox2().setDipId(Preferences.toDipId(key2));
		} else {
			getCustomCheckBox2().setVisible(false);
		}

		String custom3 = Preferences2.getInstance().getLocalizedProperty("custom.prefs.check3.text", getLocale());
		String key3 = Preferences2.getInstance().getProperty("custom.prefs.check3.id");
		if (key3 != null) {
			getCustomCheckBox3().setActionCommand(key3);
			getCustomCheckBox3().setSelected(prefs.getBoolean(key3, true));
			getCustomCheckBox3().setText(
					"<html>" + (custom3 != null ? custom3 : "!custom.prefs.check3.text!") + "</html>");
			getCustomCheckBox3().setDipId(Preferences.toDipId(key3));
		} else {
			getCustomCheckBox3().setVisible(false);
		}

		String custom4 = Preferences2.getInstance().getLocalizedProperty("custom.prefs.check4.text", getLocale());
		String key4 = Preferences2.getInstance().getProperty("custom.prefs.check4.id");
		if (key4 != null) {
			getCustomCheckBox4().setActionCommand(key4);
			getCustomCheckBox4().setSelected(prefs.getBoolean(key4, true));
			getCustomCheckBox4().setText(
					"<html>" + (custom4 != null ? custom4 : "!custom.prefs.check4.text!") + "</html>");
			getCustomCheckBox4().setDipId(Preferences.toDipId(key4));
		} else {
			getCustomCheckBox4().setVisible(false);
		}
	}

	@Override
	public void savePreferences() {
		UserPreferences prefs = IFDefaultApplication.getInstance().getPreferences();

		// These three are written even when loadPreferences has hidden a box, so a hidden box
		// writes back exactly the value it loaded.
		prefs.putBoolean(HINT_NAVIGATION, getNavigationHintCheckBox().isSelected());
		prefs.putBoolean(HINT_INSTANCES, getInstancesHintCheckBox().isSelected());
		prefs.putBoolean(HINT_WIZARD_RESTART, getWizardRestartHintCheckBox().isSelected());

		// Ids are read from configuration again rather than from the boxes' action commands, so
		// each custom value is stored under the key configured at save time. A custom box without
		// an id writes nothing.
		String key1 = Preferences2.getInstance().getProperty("custom.prefs.check.id");
		if (key1 != null)
			prefs.putBoolean(key1, getCustomCheckBox1().isSelected());

		String key2 = Preferences2.getInstance().getProperty("custom.prefs.check2.id");
		if (key2 != null)
			prefs.putBoolean(key2, getCustomCheckBox2().isSelected());

		String key3 = Preferences2.getInstance().getProperty("custom.prefs.check3.id");
		if (key3 != null)
			prefs.putBoolean(key3, getCustomCheckBox3().isSelected());

		String key4 = Preferences2.getInstance().getProperty("custom.prefs.check4.id");
		if (key4 != null)
			prefs.putBoolean(key4, getCustomCheckBox4().isSelected());
	}

	/**
	 * This method initializes customCheckBox1
	 */
	private HintCheckBox getCustomCheckBox1() {
		if (customCheckBox1 == null) {
			// Custom boxes start with empty text; their labels, ids and states are set only in
			// loadPreferences, and only when an id is configured.
			customCheckBox1 = new HintCheckBox();
			customCheckBox1.setText("");
		}
		return customCheckBox1;
	}

	/**
	 * This method initializes customCheckBox2
	 */
	private HintCheckBox getCustomCheckBox2() {
		if (customCheckBox2 == null) {
			customCheckBox2 = new HintCheckBox();
			customCheckBox2.setText("");
		}
		return customCheckBox2;
	}

	/**
	 * This method initializes customCheckBox3
	 */
	private HintCheckBox getCustomCheckBox3() {
		if (customCheckBox3 == null) {
			customCheckBox3 = new HintCheckBox();
			customCheckBox3.setText("");
		}
		return customCheckBox3;
	}

	/**
	 * This method initializes customCheckBox4
	 */
	private HintCheckBox getCustomCheckBox4() {
		if (customCheckBox4 == null) {
			customCheckBox4 = new HintCheckBox();
			customCheckBox4.setText("");
		}
		return customCheckBox4;
	}
}
