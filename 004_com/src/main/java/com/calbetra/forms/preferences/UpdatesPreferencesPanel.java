/*
 * Builds the updates preferences page: one box for automatic update checks and one optional box
 * for the related question preference, both backed by the application's UserPreferences.
 * loadPreferences lets configuration replace the first box's label and decides whether the second
 * box is shown. savePreferences repeats that configuration check so it writes the question
 * preference only when the box can be shown. Lazy getters create each component once, and the
 * constructor places them.
 */
package com.calbetra.forms.preferences;

import com.calbetra.prefs.Preferences2;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.messages.Messages2;
import com.calbetra.preferences.UserPreferences;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.HintCheckBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class UpdatesPreferencesPanel extends BasePanel implements PreferenceKeys {
	private static final long serialVersionUID = -5154861991742292507L;

	HintCheckBox autoCheckBox = null;

	private HintCheckBox questionCheckBox = null;

	private JPanel panel = null;

	/**
	 * This is the default constructor
	 */
	public UpdatesPreferencesPanel() {
		super();
		initLayout();
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
		// Rows 1, 2 and 3 hold the auto-check box, the question box and the filler. Row 0 stays
		// empty, and GridBagLayout gives empty rows no height, so the first box still sits at the
		// top.
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();

		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.insets = new Insets(4, 8, 0, 8);
		gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints8.gridy = 1;

		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.insets = new Insets(4, 8, 0, 8);
		gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints7.gridy = 2;

		// The filler spans two columns and takes all spare space with weights of 1, keeping both
		// boxes packed at the top left.
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 3;
		gridBagConstraints9.gridwidth = 2;
		gridBagConstraints9.fill = GridBagConstraints.BOTH;
		gridBagConstraints9.weightx = 1.0D;
		gridBagConstraints9.weighty = 1.0D;

		this.setLayout(new GridBagLayout());
		this.setSize(499, 240);
		this.add(getAutoCheckBox(), gridBagConstraints8);
		this.add(getQuestionCheckBox(), gridBagConstraints7);
		this.add(getPanel(), gridBagConstraints9);
	}

	public void loadPreferences() {
		// A localized label from configuration replaces the message-bundle text set in
		// getAutoCheckBox. When the property is absent, the bundle text stays.
		String text = Preferences2.getInstance().getLocalizedProperty("prefs.updatecheck.text", getLocale());
		if (text != null)
			getAutoCheckBox().setText(text);

		UserPreferences prefs = IFDefaultApplication.getInstance().getPreferences();

		// Automatic checking defaults to on when nothing has been stored.
		getAutoCheckBox().setSelected(prefs.getBoolean(UPDATES_AUTO_CHECK, true));

		// Only the exact value "yes" shows the question box and loads it, defaulting to false. Any
		// other value, or none, hides the box and leaves it unloaded.
		if ("yes".equals(Preferences2.getInstance().getProperty("updates.autocheck.question"))) {
			getQuestionCheckBox().setSelected(prefs.getBoolean(UPDATES_AUTO_CHECK_QUESTION, false));
		} else {
			getQuestionCheckBox().setVisible(false);
		}
	}

	@Override
	public void savePreferences() {
		UserPreferences prefs = IFDefaultApplication.getInstance().getPreferences();

		prefs.putBoolean(UPDATES_AUTO_CHECK, getAutoCheckBox().isSelected());

		// This repeats the load-time test instead of checking visibility, so a hidden question box
		// never overwrites a stored value.
		if ("yes".equals(Preferences2.getInstance().getProperty("updates.autocheck.question")))
			prefs.putBoolean(UPDATES_AUTO_CHECK_QUESTION, getQuestionCheckBox().isSelected());
	}

	/**
	 * This method initializes autoCheckBox
	 */
	private HintCheckBox getAutoCheckBox() {
		if (autoCheckBox == null) {
			autoCheckBox = new HintCheckBox();
			autoCheckBox.setText(Messages2.getMessage(getLocale(), "prefs.updatecheck.text"));
		}
		return autoCheckBox;
	}

	private HintCheckBox getQuestionCheckBox() {
		if (questionCheckBox == null) {
			questionCheckBox = new HintCheckBox();
			questionCheckBox.setText(Messages2.getMessage(getLocale(), "prefs.updatecheck.question.text"));
		}
		return questionCheckBox;
	}

	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {
			// An empty container whose only role is to fill the bottom row; its GridBagLayout has
			// no children.
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
		}
		return panel;
	}
}
