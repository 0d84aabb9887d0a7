/*
 * Edits file-related preferences: wizard autostart, window zoom, auto-save interval and form
 * status. Each widget is created lazily by its getter and placed once by buildLayout.
 * onModelChanged copies values from the IFPreferencesModel into the widgets, and onBeforeSave
 * writes them back and also passes the interval to the application as its idle timeout. The form
 * status checkbox is loaded and saved only when the config string form.status.settable is "yes";
 * otherwise it is hidden and its preference is left untouched.
 */
package com.calbetra.forms.preferences;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.PlatformUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsConfigKeys;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTitledLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Panel for editing file preferences */
public class FilePanel extends IFPanel implements PreferenceKeys, FormsConfigKeys {
	private IFIntegerField intervalField = null;
  private JLabel autoSaveLabel1 = null;
  private JLabel autoSaveLabel2 = null;
  private IFCheckBox wizardCheck = null;
  private JPanel spacerPanel = null;
  private IFTitledLine titledLine = null;
	private IFCheckBox zoomCheck = null;
	private IFCheckBox formStatusCheck = null;

  public FilePanel() {
    super();
    buildLayout();
  }

  /**
   * Each getter builds its widget on first call and returns that same instance afterwards, so
   * layout and model code share one object.
   */
  private IFTitledLine getTitledLine() {
    if (titledLine == null) {
      titledLine = new IFTitledLine();
      titledLine.setName("IFTitledLine1");
      titledLine.setTitle(FormsBundle.getText("prefs.file.autosavetitle"));
    }
    return titledLine;
  }

  private IFIntegerField getIntervalField() {
    if (intervalField == null) {
      intervalField = new IFIntegerField();
      intervalField.setName("Interval");
	    // The interval is limited to 1 through 60 and shown three columns wide.
	    intervalField.setMinimum(1.0);
      intervalField.setMaximum(60.0);
      intervalField.setColumns(3);
    }
    return intervalField;
  }

  private JLabel getAutoSaveLabel1() {
    if (autoSaveLabel1 == null) {
      autoSaveLabel1 = new JLabel();
      autoSaveLabel1.setName("JLabel1");
      autoSaveLabel1.setText(FormsBundle.getText("prefs.autosave1"));
    }
    return autoSaveLabel1;
  }

  private JLabel getAutoSaveLabel2(){
    if ( autoSaveLabel2 == null ){
      autoSaveLabel2 = new JLabel();
      autoSaveLabel2.setName("JLabel2");
      autoSaveLabel2.setText(FormsBundle.getText("prefs.autosave2"));
    }
    return autoSaveLabel2;
  }

  private JPanel getSpacerPanel(){
    if ( spacerPanel == null ){
      spacerPanel = new JPanel();
      spacerPanel.setName("JPanel1");
      spacerPanel.setLayout(null);
    }
    return spacerPanel;
  }

  private IFCheckBox getWizardCheck(){
    if ( wizardCheck == null ){
      wizardCheck = new IFCheckBox();
      wizardCheck.setName("WizardCheck");
      wizardCheck.setText(FormsBundle.getText("prefs.autostartwizard"));
    }
    return wizardCheck;
  }

	private IFCheckBox getFormStatusCheck() {
		if (formStatusCheck == null) {
			formStatusCheck = new IFCheckBox();
			formStatusCheck.setText(FormsBundle.getText("prefs.formstatus"));
		}
		return formStatusCheck;
	}

	/**
	 * Rows are: 0 wizard check, 1 zoom check, 2 form status check, 3 titled line, 4 the interval
	 * label, field and label, and 5 a spacer.
	 */
	private void buildLayout(){
    GridBagConstraints constraints5 = new GridBagConstraints();
    GridBagConstraints constraints16 = new GridBagConstraints();
    setName("Preferences");
    setLayout(new GridBagLayout());
    setSize(499,240);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 4;
	  constraints.insets = new Insets(4,8,4,4);
    GridBagConstraints constraints1 = new GridBagConstraints();
    constraints1.gridx = 1;
    constraints1.gridy = 4;
	  constraints1.insets = new Insets(4,4,4,4);
    GridBagConstraints constraints2 = new GridBagConstraints();
    constraints2.gridx = 2;
    constraints2.gridy = 4;
	  constraints2.anchor = GridBagConstraints.WEST;
    constraints2.insets = new Insets(4,4,4,8);
    GridBagConstraints constraints3 = new GridBagConstraints();
    constraints3.gridx = 0;
    constraints3.gridy = 0;
    constraints3.gridwidth = 3;
    constraints3.anchor = GridBagConstraints.WEST;
    constraints3.insets = new Insets(4,8,4,8);
    add(getWizardCheck(), constraints3);
    GridBagConstraints constraints4 = new GridBagConstraints();
    constraints4.gridx = 0;
    constraints4.gridy = 5;
    constraints4.gridwidth = 3;
    constraints4.fill = GridBagConstraints.BOTH;
    constraints4.weightx = 0;
    // The spacer's weighty of 1 takes all extra height, keeping the other rows at the top.
    constraints4.weighty = 1;
    constraints16.gridx = 0;
    constraints16.gridy = 3;
    constraints16.gridwidth = 3;
    constraints16.fill = GridBagConstraints.HORIZONTAL;
    constraints16.insets = new Insets(4,4,4,4);
	  constraints5.gridx = 0;
	  constraints5.gridy = 1;
	  constraints5.anchor = GridBagConstraints.WEST;
	  constraints5.insets = new Insets(0,8,4,8);
	  constraints5.gridwidth = 3;
	  GridBagConstraints constraints6 = new GridBagConstraints();
	  constraints6.gridx = 0;
	  constraints6.gridy = 2;
	  constraints6.anchor = GridBagConstraints.WEST;
	  constraints6.insets = new Insets(0,8,4,8);
	  constraints6.gridwidth = 3;
	  // Only the trailing label has horizontal weight, so it absorbs extra width and the label,
	  // field and label row stays left-aligned.
	  constraints2.weightx = 1;
    add(getAutoSaveLabel1(), constraints);
    add(getIntervalField(), constraints1);
    add(getAutoSaveLabel2(), constraints2);
    add(getSpacerPanel(), constraints4);
    add(getTitledLine(), constraints16);
    add(getZoomCheck(), constraints5);
    add(getFormStatusCheck(), constraints6);
	}

  public void onModelChanged() {
    IFPreferencesModel model = (IFPreferencesModel)getPanelModel();
    getWizardCheck().setSelected(model.getBoolean("autostartwizard",true));
	  // The zoom check is hidden unless the runtime is Java 1.4 or later, but onBeforeSave still
	  // stores its state.
	  getZoomCheck().setVisible(PlatformUtils.isJava14OrLater());
	  getZoomCheck().setSelected(model.getBoolean("zoomwindows", DocumentApplication.isWindowsZoomedDefault()));
	  // Defaults when the model has no entry: wizard on, interval 1, zoom from the application's
	  // platform default.
	  getIntervalField().setValue(model.getInteger("autosaveinterval", new Integer(1)));
		if ("yes".equals(DocumentApplication.getConfigString("form.status.settable"))) {
			getFormStatusCheck().setSelected(model.getBoolean("formstatus", true));
		} else {
			getFormStatusCheck().setVisible(false);
		}
  }

  public void onBeforeSave() {
    IFPreferencesModel model = (IFPreferencesModel)getPanelModel();
    model.setBoolean("autostartwizard", getWizardCheck().isSelected());
	  model.setBoolean("zoomwindows", getZoomCheck().isSelected());
	  // An empty interval field is reset to 1 before saving, so the model and idle timeout never
	  // receive null.
	  if(getIntervalField().getValue() == null)
		  getIntervalField().setValue(new Integer(1));
	  model.setInteger("autosaveinterval", getIntervalField().getValue());
	  ((DocumentApplication)model.getApplication()).setIdleTimeout(NumberMath.toIntOrZero(getIntervalField().getValue()));
		if ("yes".equals(DocumentApplication.getConfigString("form.status.settable"))) {
			model.setBoolean("formstatus", getFormStatusCheck().isSelected());
		}
  }

	private IFCheckBox getZoomCheck() {
		if(zoomCheck == null){
			zoomCheck = new IFCheckBox();
			zoomCheck.setText(FormsBundle.getText("prefs.zoomwindows"));
		}
		return zoomCheck;
	}
}
