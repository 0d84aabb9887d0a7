/*
 * Shows one check box for the big-fonts user preference, with a multi-line explanatory button
 * below it, and moves its state between that box and the application's UserPreferences under
 * USE_BIG_FONTS. The constructor lays out both rows once through lazy getters. loadPreferences
 * fills the box from stored preferences and screen resolution, and savePreferences writes back
 * whatever the box holds at that moment.
 */
package com.calbetra.forms.preferences;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.messages.Messages2;
import com.calbetra.preferences.UserPreferences;
import com.calbetra.swing.ActionIconButton;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.HintCheckBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

public class BigFontsPreferencesPanel extends BasePanel implements PreferenceKeys {

	private static final long serialVersionUID = 1L;

	private HintCheckBox bigFontsLabel;

	private ActionIconButton bigFontsCheckBox;

	public BigFontsPreferencesPanel() {
		super();
		initLayout();
	}

	private void initLayout() {
		this.setLayout(new GridBagLayout());
		int gridy = 0;

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = gridy;
		// weightx 1.0 gives this column all spare width, so LINE_START keeps the box against the
		// left edge instead of centring it.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(8, 8, 0, 0);
		this.add(getBigFontsLabel(), gridBagConstraints);
		gridy++;

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = gridy;
		gridBagConstraints1.weightx = 1.0;
		// weighty 1.0 puts all spare height in this last row, and FIRST_LINE_START pins the text
		// to its top, so both rows stay at the top of the panel.
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.anchor = GridBagConstraints.FIRST_LINE_START;
		// The 28-pixel left inset indents the explanation under the box text, which itself starts
		// 8 pixels in.
		gridBagConstraints1.insets = new Insets(0, 28, 0, 12);
		this.add(getBigFontsCheckBox(), gridBagConstraints1);
	}

	private HintCheckBox getBigFontsLabel() {
		if (bigFontsLabel == null) {
			bigFontsLabel = new HintCheckBox();
			bigFontsLabel.setText(Messages2.getMessage(getLocale(), "prefs.useBigFonts.label"));
		}
		return bigFontsLabel;
	}

	private ActionIconButton getBigFontsCheckBox() {
		if (bigFontsCheckBox == null) {
			bigFontsCheckBox = new ActionIconButton();
			bigFontsCheckBox.setMultiline(true);
			bigFontsCheckBox.setText(Messages2.getMessage(getLocale(), "prefs.useBigFonts.text"));
		}
		return bigFontsCheckBox;
	}

	public void loadPreferences() {
		UserPreferences prefs = IFDefaultApplication.getInstance().getPreferences();
		getBigFontsLabel().setSelected(prefs.getBoolean(USE_BIG_FONTS, false));
		// More than 115 dots per inch counts as high resolution: at 96 dpi the stored value is
		// shown and can be edited, while at 144 dpi the branch below runs.
		boolean isHighResolution = Toolkit.getDefaultToolkit().getScreenResolution() > 115;
		// High resolution screens always use big fonts.
		if (isHighResolution) {
			// This runs after the stored value is read, so it overrides it. setInhibitEdition then
			// locks the box, and a later savePreferences stores true.
			getBigFontsLabel().setSelected(true);
			getBigFontsLabel().setInhibitEdition(true);
		}
	}

	@Override
	public void savePreferences() {
		UserPreferences prefs = IFDefaultApplication.getInstance().getPreferences();
		prefs.putBoolean(USE_BIG_FONTS, getBigFontsLabel().isSelected());
	}
}
