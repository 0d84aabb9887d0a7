/*
 * Builds the File tab of the preferences dialog from three check boxes and an autosave interval
 * field that sits between two labels. The check boxes control wizard autostart, window zooming and
 * form status. afterModelSet gives each control a dip id from Preferences.getPreferenceDipId and
 * loads its value from the IFPreferencesModel, using a default when the preference is missing.
 * afterSave writes the values back and also passes the interval to the application's idle timeout.
 * Each control is built lazily by its getter, so initialize and both model hooks work on the same
 * instances.
 */
package com.calbetra.forms.preferences;

import com.calbetra.util.PlatformUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTitledLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The File tab of the preferences dialog.
 *
 */
public class FilePreferencesPanel extends IFPanel implements PreferenceKeys, FormsResourceKeys {

	/**
	 * Each control field stays null until its getter first runs; initialize calls every getter
	 * once, so later calls return the same instance.
	 */
	private IFIntegerField intervalField = null;
	private JLabel autosaveLabel1 = null;
	private JLabel autosaveLabel2 = null;
	private IFCheckBox wizardCheck = null;
	private JPanel spacerPanel = null;
	private IFTitledLine autosaveLine = null;
	private IFCheckBox zoomCheck = null;
	private IFCheckBox formStatusCheck = null;
	/**
	 * This is the default constructor
	 */
	public FilePreferencesPanel() {
		super();
		initialize();
	}

	private IFTitledLine getAutosaveLine() {
		if (autosaveLine == null) {
			autosaveLine = new IFTitledLine();
			autosaveLine.setName("IFTitledLine1");
			autosaveLine.setTitle2(FormsMessages.getString("prefs.file.autosavetitle"));
		}
		return autosaveLine;
	}

	private IFIntegerField getIntervalField() {
		if (intervalField == null) {
			intervalField =  new IFIntegerField();
			intervalField.setName("Interval");
			// The interval is limited to 1 to 60; afterSave puts 1 back when the field holds no
			// value.
			intervalField.setMinValue(1.0);
			intervalField.setMaxValue(60.0);
			intervalField.setColumns(3);
		}
		return intervalField;
	}

	/**
	 * This method initializes autosaveLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAutosaveLabel1() {
		if (autosaveLabel1 == null) {
			autosaveLabel1 = new JLabel();
			autosaveLabel1.setName("JLabel1");
			autosaveLabel1.setText(FormsMessages.getString("prefs.autosave1"));
		}
		return autosaveLabel1;
	}

	/**
	 * This method initializes autosaveLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAutosaveLabel2() {
		if (autosaveLabel2 == null) {
			autosaveLabel2 = new JLabel();
			autosaveLabel2.setName("JLabel2");
			autosaveLabel2.setText(FormsMessages.getString("prefs.autosave2"));
		}
		return autosaveLabel2;
	}

	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setName("JPanel1");
			// Null layout and no children: this panel only fills the weighted bottom row that
			// initialize gives it.
			spacerPanel.setLayout(null);
		}
		return spacerPanel;
	}

	/**
	 * This method initializes wizardCheck	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getWizardCheck() {
		if (wizardCheck == null) {
			wizardCheck = new IFCheckBox();
			wizardCheck.setName("WizardCheck");
			wizardCheck.setText(FormsMessages.getString("prefs.autostartwizard"));
		}
		return wizardCheck;
	}

	/**
	 * This method initializes formStatusCheck
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getFormStatusCheck() {
		if (formStatusCheck == null) {
			formStatusCheck = new IFCheckBox();
			formStatusCheck.setText(FormsMessages.getString("prefs.formstatus"));
		}
		return formStatusCheck;
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints8;
		GridBagConstraints gridBagConstraints9;
		this.setName("Preferences");
        this.setLayout(new GridBagLayout());
        // The rows built below are 0 wizard check, 1 zoom check, 2 form status check, 3 titled
        // autosave line, 4 first label, interval field and second label, and 5 spacer; every row
        // except 4 spans all three columns.
        this.setSize(499, 240);
        gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.insets = new Insets(4, 8, 4, 4);
        gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 4;
        gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 2;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(4, 4, 4, 8);
        GridBagConstraints c5 = new GridBagConstraints();
        c5.gridx = 0;
        c5.gridy = 0;
        c5.gridwidth = 3;
        c5.anchor = GridBagConstraints.WEST;
        c5.insets =new Insets(4,8,4,8);
        this.add(getWizardCheck(), c5);
        GridBagConstraints c6 = new GridBagConstraints();
        c6.gridx = 0;
        c6.gridy = 5;
        c6.gridwidth = 3;
        c6.fill = GridBagConstraints.BOTH;
        c6.weightx = 0.0D;
        // Weight 1.0 gives this bottom row all extra height, so the rows above stay packed against
        // the top.
        c6.weighty = 1.0D;
        GridBagConstraints c7 = new GridBagConstraints();
        c7.gridx = 0;
        c7.gridy = 3;
        c7.gridwidth = 3;
        c7.fill = GridBagConstraints.HORIZONTAL;
        c7.insets = new Insets(4,4,4,4);
        GridBagConstraints c1 = new GridBagConstraints();
        c1.gridx = 0;
        c1.gridy = 1;
        c1.anchor = GridBagConstraints.WEST;
        c1.insets =new Insets(0,8,4,8);
        c1.gridwidth = 3;
		GridBagConstraints c2 = new GridBagConstraints();
		c2.gridx = 0;
		c2.gridy = 2;
		c2.anchor = GridBagConstraints.WEST;
		c2.insets =new Insets(0,8,4,8);
		c2.gridwidth = 3;
		// Only the second label's column takes extra width, which keeps the first label and the
		// interval field at their preferred widths on the left.
		gridBagConstraints10.weightx = 1.0D;
        this.add(getAutosaveLabel1(), gridBagConstraints8);
        this.add(getIntervalField(), gridBagConstraints9);
        this.add(getAutosaveLabel2(), gridBagConstraints10);
        this.add(getSpacerPanel(), c6);
		this.add(getAutosaveLine(), c7);
		this.add(getZoomCheck(), c1);
		this.add(getFormStatusCheck(), c2);
	}

	@Override
	public void afterModelSet() {
		// Dip ids come from config keys of the form preferences.<name>.dipid; for example
		// autosaveinterval reads preferences.autosaveinterval.dipid.
		this.getWizardCheck().setDipId(Preferences.getPreferenceDipId("autostartwizard"));
		this.getZoomCheck().setDipId(Preferences.getPreferenceDipId("zoomwindows"));
		this.getIntervalField().setDipId(Preferences.getPreferenceDipId("autosaveinterval"));
		this.getFormStatusCheck().setDipId(Preferences.getPreferenceDipId("formstatus"));
		IFPreferencesModel mdl = (IFPreferencesModel)getModel();
		// Missing preferences fall back to defaults: wizard on, zoom from
		// DocumentApplication.isWindowsZoomedDefault(), interval 1.
		getWizardCheck().setSelected(mdl.getBoolean("autostartwizard", true));
		// The zoom check is shown only when PlatformUtils.isJava14OrLater() is true, but its value
		// is loaded here and saved in afterSave either way.
		getZoomCheck().setVisible(PlatformUtils.isJava14OrLater());
		getZoomCheck().setSelected(mdl.getBoolean("zoomwindows", DocumentApplication.isWindowsZoomedDefault()));
		getIntervalField().setValue(mdl.getInteger("autosaveinterval", new Integer(1)));
		// When form.status.settable is not exactly "yes" the check is hidden, and afterSave makes
		// the same test and then leaves formstatus untouched.
		if ("yes".equals(DocumentApplication.getConfigString("form.status.settable"))) 
			getFormStatusCheck().setSelected(mdl.getBoolean("formstatus", true));
		else
			getFormStatusCheck().setVisible(false);
	}

	@Override
	public void afterSave() {
		// Called from Preferences.prepareCommit when the dialog commits.
		IFPreferencesModel mdl = (IFPreferencesModel)getModel();
		mdl.setBoolean("autostartwizard", getWizardCheck().isSelected());
		mdl.setBoolean("zoomwindows", getZoomCheck().isSelected());
		// An empty field yields null; putting 1 back means the stored interval and the idle
		// timeout both get 1 instead of null.
		if (getIntervalField().getValue() == null) {
			getIntervalField().setValue(new Integer(1));
		}
		// The value just stored is also handed to the application's idle timeout as an int through
		// NumberMath.toIntOrZero on the next line.
		mdl.setInteger("autosaveinterval", getIntervalField().getValue());
		((DocumentApplication)mdl.getApplication()).setIdleTimeout(NumberMath.toIntOrZero(getIntervalField().getValue()));
		if ("yes".equals(DocumentApplication.getConfigString("form.status.settable"))) 
			mdl.setBoolean("formstatus", getFormStatusCheck().isSelected());
	}

	/**
	 * Built lazily like the other controls; whether it is visible is decided in afterModelSet.
	 */
	private IFCheckBox getZoomCheck() {
		if (zoomCheck == null) {
			zoomCheck = new IFCheckBox();
			zoomCheck.setText(FormsMessages.getString("prefs.zoomwindows"));
		}
		return zoomCheck;
	}
}
