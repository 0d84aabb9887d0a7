/*
 * Shows one check box that controls whether print time is printed, backed by the PRINT_TIME user
 * preference with a default of true. loadPreferences copies the stored value into the box.
 * savePreferences stores the box's state and also passes it to PrintOptions, so printing code sees
 * the same setting.
 */
package com.calbetra.forms.preferences;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.forms.layout.print.PrintOptions;
import com.calbetra.event.InputValueListener;
import com.calbetra.input.ValueHolder;
import com.calbetra.messages.Messages2;
import com.calbetra.preferences.UserPreferences;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.HintCheckBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * 
 * Create the "print time" preferences panel.
 * 
 * 
 */
public class PrintTimePreferencesPanel extends BasePanel implements PreferenceKeys, InputValueListener {

	private static final long serialVersionUID = 1963600864653766770L;

	private HintCheckBox printTimeCheckBox = null;

	/**
	 * This is the default constructor
	 */
	public PrintTimePreferencesPanel() {
		super();
		initLayout();
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		// Names the component and gives it an initial size of 499 by 240. The single GridBagLayout
		// cell below holds the only child.
		this.setName("Preferences");
		this.setLayout(new GridBagLayout());
		this.setSize(499, 240);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// With no weights set, the box keeps its preferred size. GridBagLayout centres the cell in
		// any spare space, and NORTHWEST only places the box within that cell.
		gridBagConstraints.insets = new Insets(6, 6, 6, 6);
		this.add(getPrintTimeCheckBox(), gridBagConstraints);
	}

	public void loadPreferences() {
		UserPreferences prefs = IFDefaultApplication.getInstance().getPreferences();

		// True when the user has never stored a choice, so print time is on by default.
		getPrintTimeCheckBox().setSelected(prefs.getBoolean(PRINT_TIME, true));
	}

	@Override
	public void savePreferences() {
		IFDefaultApplication.getInstance().getPreferences().putBoolean(PRINT_TIME, getPrintTimeCheckBox().isSelected());

		boolean printTime = getPrintTimeCheckBox().isSelected();
		// The same selected state is pushed into PrintOptions immediately after being stored, so
		// the stored preference and the print setting match after each save.
		PrintOptions.setPrintTime(printTime);
	}

	/**
	 * This method initializes printTimeCheckBox
	 */
	private HintCheckBox getPrintTimeCheckBox() {
		if (printTimeCheckBox == null) {
			printTimeCheckBox = new HintCheckBox();
			printTimeCheckBox.setText(Messages2.getMessage(getLocale(), "prefs.printtime.label"));
		}
		return printTimeCheckBox;
	}

	@Override
	public void valueChanged(ValueHolder valueHolder) {
	}

}
