/*
 * Shows a preferences page of boolean hint toggles: three fixed rows and up to four rows whose
 * preference ids and labels come from application config, each a checkbox beside a read-only
 * wrapping text area. The constructor builds the grid through lazy getters, so every later call
 * works on the same component instances. afterModelSet loads the values from the preferences
 * model, hides rows the config marks unsetable and fills in the custom rows. preferenceChanged
 * pushes outside changes into the checkboxes, and afterSave copies the selections back. The model
 * must be set before either hook runs, because both cast getModel() to IFPreferencesModel.
 */
package com.calbetra.forms.preferences;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.preferences.PreferenceChangeEvent;
import com.calbetra.preferences.PreferenceListener;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Acts both as the editor page and as a preference listener, so the same checkboxes are updated
 * from user clicks, from the model on load and from change events.
 */
public class HintsPreferencesPanel extends IFPanel implements
      PreferenceKeys, PreferenceListener {
   /**
    * A fixed serial version keeps serialized forms of this panel readable as long as the field
    * layout stays compatible.
    */
   private static final long serialVersionUID = -4041245839666967080L;
   /**
    * Each component field starts null and is created on the first call to its getter; code should
    * go through the getters rather than read the fields directly.
    */
   private JPanel spacerPanel = null;
   private JTextArea navigationHintArea = null;
   private JTextArea instancesHintArea = null;
   private IFCheckBox instancesHintCheck = null;
   private IFCheckBox navigationHintCheck = null;
   
   private JTextArea wizardRestartHintArea = null;
   private IFCheckBox wizardRestartCheck = null;
   

   /**
    * buildLayout runs here, which creates all the components, so the fields are non-null once
    * construction finishes.
    */
   public HintsPreferencesPanel() {
      super();
      buildLayout();
   }

   /**
    * The checkbox gets empty text because its label is the text area in the next grid column.
    */
   private IFCheckBox getInstancesHintCheck() {
      if (instancesHintCheck == null) {
         instancesHintCheck = new IFCheckBox();
         instancesHintCheck.setName("InstancesHintsCheck");
         instancesHintCheck.setText("");
      }
      return instancesHintCheck;
   }

   /**
    * An empty panel with no layout manager; it only takes up the leftover space in the bottom grid
    * row.
    */
   private JPanel getSpacerPanel() {
      if (spacerPanel == null) {
         spacerPanel = new JPanel();
         spacerPanel.setName("JPanel1");
         spacerPanel.setLayout(null);
      }
      return spacerPanel;
   }

   /**
    * Disabled, non-editable and non-opaque, the area reads as a multi-line label that wraps at
    * word boundaries. Resetting the disabled text colour to the normal text colour stops the hint
    * from looking greyed out.
    */
   private JTextArea getNavigationHintArea() {
      if (navigationHintArea == null) {
         navigationHintArea = new JTextArea();
         navigationHintArea.setName("JTextArea");
         navigationHintArea.setLineWrap(true);
         navigationHintArea.setOpaque(false);
         navigationHintArea.setWrapStyleWord(true);
         navigationHintArea
               .setText(FormsMessages
                     .getString("prefs.hints.navigation"));
         navigationHintArea.setDisabledTextColor(SystemColor.textText);
         navigationHintArea.setEnabled(false);
         navigationHintArea.setEditable(false);
      }
      return navigationHintArea;
   }

   /**
    * Set up the same way as the navigation hint area, with its text loaded from the instances hint
    * message key.
    */
   private JTextArea getInstancesHintArea() {
      if (instancesHintArea == null) {
         instancesHintArea = new JTextArea();
         instancesHintArea.setName("JTextArea1");
         instancesHintArea.setLineWrap(true);
         instancesHintArea.setOpaque(false);
         instancesHintArea.setWrapStyleWord(true);
         instancesHintArea.setText(FormsMessages
               .getString("prefs.hints.instances"));
         instancesHintArea.setDisabledTextColor(SystemColor.textText);
         instancesHintArea.setEnabled(false);
         instancesHintArea.setEditable(false);
      }
      return instancesHintArea;
   }

   /**
    * Set up the same way as the other hint areas; its text comes from the wizard restart message
    * key.
    */
   private JTextArea getWizardRestartHintArea() {
      if (wizardRestartHintArea == null) {
         wizardRestartHintArea = new JTextArea();
         wizardRestartHintArea.setName("JTextArea2");
         wizardRestartHintArea.setLineWrap(true);
         wizardRestartHintArea.setOpaque(false);
         wizardRestartHintArea.setWrapStyleWord(true);
         wizardRestartHintArea.setText(FormsMessages
               .getString("prefs.hints.wizardrestart"));
         wizardRestartHintArea.setDisabledTextColor(SystemColor.textText);
         wizardRestartHintArea.setEnabled(false);
         wizardRestartHintArea.setEditable(false);
      }
      return wizardRestartHintArea;
   }

   /**
    * Like the other checkboxes, it has no text of its own; its meaning is shown by the text area
    * beside it.
    */
   private IFCheckBox getNavigationHintCheck() {
      if (navigationHintCheck == null) {
         navigationHintCheck = new IFCheckBox();
         navigationHintCheck.setName("NavigationHintsCheck");
         navigationHintCheck.setText("");
      }
      return navigationHintCheck;
   }
   
   private IFCheckBox getWizardRestartCheck() {
      if (wizardRestartCheck == null) {
         wizardRestartCheck = new IFCheckBox();
         wizardRestartCheck.setName("WizardRestartCheck");
         wizardRestartCheck.setText("");
      }
      return wizardRestartCheck;
   }

   /**
    * Lays out a two-column grid: checkboxes go in column 0 and hint texts in column 1. Rows 0 to 2
    * hold the navigation, instances and wizard restart rows, rows 3 to 6 hold custom slots 1 to 4,
    * and row 7 holds the spacer. The order of the add calls does not move anything, because each
    * cell is fixed by its own gridx and gridy.
    */
   private void buildLayout() {
      // The constraints for custom slots 1 to 4 are built first and used only in the add calls at
      // the end of this method.
      GridBagConstraints customText4Constraints = new GridBagConstraints();
      customText4Constraints.fill = GridBagConstraints.BOTH;
      customText4Constraints.gridy = 6;
      customText4Constraints.insets = new Insets(4, 0, 6, 6);
      customText4Constraints.gridx = 1;
      GridBagConstraints customText3Constraints = new GridBagConstraints();
      customText3Constraints.fill = GridBagConstraints.BOTH;
      customText3Constraints.gridy = 5;
      customText3Constraints.insets = new Insets(4, 0, 6, 6);
      customText3Constraints.gridx = 1;
      GridBagConstraints customCheck4Constraints = new GridBagConstraints();
      customCheck4Constraints.gridx = 0;
      customCheck4Constraints.insets = new Insets(4, 6, 6, 0);
      customCheck4Constraints.anchor = GridBagConstraints.NORTHWEST;
      customCheck4Constraints.gridy = 6;
      GridBagConstraints customCheck3Constraints = new GridBagConstraints();
      customCheck3Constraints.gridx = 0;
      customCheck3Constraints.insets = new Insets(4, 6, 6, 0);
      customCheck3Constraints.anchor = GridBagConstraints.NORTHWEST;
      customCheck3Constraints.gridy = 5;
      GridBagConstraints customText2Constraints = new GridBagConstraints();
      customText2Constraints.fill = GridBagConstraints.BOTH;
      customText2Constraints.gridy = 4;
      customText2Constraints.insets = new Insets(4, 0, 6, 6);
      customText2Constraints.gridx = 1;
      GridBagConstraints customCheck2Constraints = new GridBagConstraints();
      customCheck2Constraints.gridx = 0;
      customCheck2Constraints.insets = new Insets(4, 6, 6, 0);
      customCheck2Constraints.anchor = GridBagConstraints.NORTHWEST;
      customCheck2Constraints.gridy = 4;
      GridBagConstraints customText1Constraints = new GridBagConstraints();
      // Unlike the other custom text cells, slot 1 fills only horizontally but has weightx 1.0,
      // which lets column 1 take the extra width.
      customText1Constraints.fill = GridBagConstraints.HORIZONTAL;
      customText1Constraints.gridy = 3;
      customText1Constraints.weightx = 1.0D;
      customText1Constraints.insets = new Insets(4, 0, 6, 6);
      customText1Constraints.gridx = 1;
      GridBagConstraints customCheck1Constraints = new GridBagConstraints();
      customCheck1Constraints.gridx = 0;
      customCheck1Constraints.insets = new Insets(4, 6, 6, 0);
      customCheck1Constraints.anchor = GridBagConstraints.NORTHWEST;
      customCheck1Constraints.gridy = 3;
      this.setName("Preferences");
      this.setLayout(new GridBagLayout());
      // Sets only the starting size; a parent layout manager may still resize the panel.
      this.setSize(542, 288);
      GridBagConstraints navigationHintCheckConstraints = new GridBagConstraints();
      navigationHintCheckConstraints.gridx = 0;
      navigationHintCheckConstraints.gridy = 0;
      navigationHintCheckConstraints.anchor = GridBagConstraints.NORTHWEST;
      // The first row gets 6 pixels on top and 4 below, while later rows use 4 on top and 6 below,
      // so the grid has a uniform margin at the top edge.
      navigationHintCheckConstraints.insets = new Insets(6, 6, 4, 0);
      this.add(getNavigationHintCheck(), navigationHintCheckConstraints);
      GridBagConstraints instancesHintCheckConstraints = new GridBagConstraints();
      instancesHintCheckConstraints.gridx = 0;
      instancesHintCheckConstraints.gridy = 1;
      instancesHintCheckConstraints.anchor = GridBagConstraints.NORTHWEST;
      instancesHintCheckConstraints.insets = new Insets(4, 6, 6, 0);
      this.add(getInstancesHintCheck(), instancesHintCheckConstraints);
      GridBagConstraints instancesHintAreaConstraints = new GridBagConstraints();
      instancesHintAreaConstraints.gridx = 1;
      instancesHintAreaConstraints.gridy = 1;
      instancesHintAreaConstraints.fill = GridBagConstraints.BOTH;
      instancesHintAreaConstraints.anchor = GridBagConstraints.NORTHWEST;
      instancesHintAreaConstraints.weightx = 1.0D;
      instancesHintAreaConstraints.insets = new Insets(4, 0, 6, 6);
      this.add(getInstancesHintArea(), instancesHintAreaConstraints);
      GridBagConstraints navigationHintAreaConstraints = new GridBagConstraints();
      navigationHintAreaConstraints.gridx = 1;
      navigationHintAreaConstraints.gridy = 0;
      navigationHintAreaConstraints.fill = GridBagConstraints.BOTH;
      navigationHintAreaConstraints.anchor = GridBagConstraints.NORTHWEST;
      navigationHintAreaConstraints.weightx = 1.0D;
      navigationHintAreaConstraints.insets = new Insets(6, 0, 4, 6);
      this.add(getNavigationHintArea(), navigationHintAreaConstraints);
      // The spacer spans both columns and is the only cell with weighty 1.0, so it takes all extra
      // height and keeps the rows packed against the top.
      GridBagConstraints spacerPanelConstraints = new GridBagConstraints();
      spacerPanelConstraints.gridx = 0;
      spacerPanelConstraints.gridy = 7;
      spacerPanelConstraints.gridwidth = 2;
      spacerPanelConstraints.fill = GridBagConstraints.BOTH;
      spacerPanelConstraints.weightx = 1.0D;
      spacerPanelConstraints.weighty = 1.0D;
      GridBagConstraints wizardRestartCheckConstraints = new GridBagConstraints();
      wizardRestartCheckConstraints.gridx = 0;
      wizardRestartCheckConstraints.gridy = 2;
      wizardRestartCheckConstraints.anchor = GridBagConstraints.NORTHWEST;
      wizardRestartCheckConstraints.insets = new Insets(4, 6, 6, 0);
      this.add(getSpacerPanel(), spacerPanelConstraints);
      this.add(getWizardRestartCheck(), wizardRestartCheckConstraints);
      GridBagConstraints wizardRestartHintAreaConstraints = new GridBagConstraints();
      wizardRestartHintAreaConstraints.gridx = 1;
      wizardRestartHintAreaConstraints.gridy = 2;
      wizardRestartHintAreaConstraints.fill = GridBagConstraints.BOTH;
      wizardRestartHintAreaConstraints.anchor = GridBagConstraints.NORTHWEST;
      wizardRestartHintAreaConstraints.weightx = 1.0D;
      wizardRestartHintAreaConstraints.insets = new Insets(4, 0, 6, 6);
      this.add(getWizardRestartHintArea(), wizardRestartHintAreaConstraints);
      this.add(getCustomCheck1(), customCheck1Constraints);
      this.add(getCustomText1Area(), customText1Constraints);
      this.add(getCustomCheck2(), customCheck2Constraints);
      this.add(getCustomText2Area(), customText2Constraints);
      this.add(getCustomCheck3(), customCheck3Constraints);
      this.add(getCustomCheck4(), customCheck4Constraints);
      this.add(getCustomText3Area(), customText3Constraints);
      this.add(getCustomText4Area(), customText4Constraints);
    }

   /*
    * Update UI elements when model changes
    * @see com.calbetra.preferences.PreferenceListener#preferenceChanged(com.calbetra.preferences.PreferenceChangeEvent)
    */  
   public void preferenceChanged(PreferenceChangeEvent event) {
      // Any key that applyValue does not recognise is ignored, so events for preferences shown on
      // other pages do nothing here.
      applyValue(event.getKey(),event.getValue());      
   }   
  
  /**
   * Routes a preference key to its checkbox. The fixed keys are tested first, so a custom id equal
   * to a fixed key would only update the fixed checkbox. A custom id missing from config comes
   * back as null, key.equals(null) is false, and so an unconfigured slot never matches. The config
   * ids are read again on every call.
   */
  protected void applyValue(String key, Object value) {
    // A null key returns at once; without this check the custom-id comparisons would throw on
    // key.equals.
    if(key == null) {
      return;
    }
    if("hintnavigation".equals(key)) {
      getNavigationHintCheck().setSelected(toBoolean(value));
    } else if("hintinstances".equals(key)) {
      getInstancesHintCheck().setSelected(toBoolean(value));
    } else if("hintwizardrestart".equals(key)) {
      getWizardRestartCheck().setSelected(toBoolean(value));
    } else if(key.equals(DocumentApplication.getConfigString("custom.prefs.check.id"))) {
      getCustomCheck1().setSelected(toBoolean(value));
    } else if(key.equals(DocumentApplication.getConfigString("custom.prefs.check2.id"))) {
      getCustomCheck2().setSelected(toBoolean(value));
    } else if(key.equals(DocumentApplication.getConfigString("custom.prefs.check3.id"))) {
      getCustomCheck3().setSelected(toBoolean(value));
    } else if(key.equals(DocumentApplication.getConfigString("custom.prefs.check4.id"))) {
      getCustomCheck4().setSelected(toBoolean(value));
    }
  }
  
  /**
   * Turns a preference value into a checkbox state. Null gives false, a Boolean is unboxed, and a
   * String goes through Boolean.parseBoolean, which ignores case: "TRUE" gives true, while "yes"
   * or "1" give false. Any other type, for example Integer 1, gives false.
   */
  protected boolean toBoolean(Object value) {
    if(value == null) {      
        return false;
    }
    if(value instanceof Boolean) {      
        return ((Boolean) value).booleanValue();
    }
    if(value instanceof String) {        
        return Boolean.parseBoolean(value.toString());
      }
      return false;
  }
  /**
   * Runs once the model is attached. It binds dip ids, loads values, applies visibility and sets
   * up the custom slots, in that order.
   */
  @Override
  public void afterModelSet() {
  	// Each checkbox is bound to the dip id returned for its preference key. A custom slot passes
  	// its configured id, which is null when that slot is not configured.
  	getNavigationHintCheck().setDipId(Preferences.getPreferenceDipId("hintnavigation"));
  	getInstancesHintCheck().setDipId(Preferences.getPreferenceDipId("hintinstances"));
  	getWizardRestartCheck().setDipId(Preferences.getPreferenceDipId("hintwizardrestart"));
  	getCustomCheck1().setDipId(Preferences.getPreferenceDipId(DocumentApplication.getConfigString("custom.prefs.check.id")));
  	getCustomCheck2().setDipId(Preferences.getPreferenceDipId(DocumentApplication.getConfigString("custom.prefs.check2.id")));
  	getCustomCheck3().setDipId(Preferences.getPreferenceDipId(DocumentApplication.getConfigString("custom.prefs.check3.id")));
  	getCustomCheck4().setDipId(Preferences.getPreferenceDipId(DocumentApplication.getConfigString("custom.prefs.check4.id")));
  	// Set up UI with current preferences ...  	
    IFPreferencesModel model = (IFPreferencesModel) getModel();
    // For each preference, get the current value, and apply it to the
    // UI.
    applyValue("hintnavigation",model.getBoolean("hintnavigation",true));
    // Hide setting if *.setable config value = "no" (default is setable)
    boolean visible = ! "no".equals(DocumentApplication.getConfigString("hintnavigation.setable"));
    getNavigationHintCheck().setVisible(visible);
    getNavigationHintArea().setVisible(visible);

    applyValue("hintinstances",model.getBoolean("hintinstances",true));
    // Hide setting if * .setable config value = "no" (default is setable)
    visible = ! "no".equals(DocumentApplication.getConfigString("hintinstances.setable"));
    getInstancesHintCheck().setVisible(visible);
    getInstancesHintArea().setVisible(visible);
    applyValue("hintwizardrestart",model.getBoolean("hintwizardrestart",true));
    // Hide setting if * .setable config value = "no" (default is setable)
    visible = ! "no".equals(DocumentApplication.getConfigString("hintwizardrestart.setable"));
    getWizardRestartCheck().setVisible(visible);
    getWizardRestartHintArea().setVisible(visible);

    /**
     * Configure optional prefs panel
     */
    String customCheckTextKey1 = "custom.prefs.check.text";
    // Each custom slot takes its label from a ".text" config key and its preference id from an
    // ".id" key. Only the id decides whether the row is shown.
    String customCheckText1 = DocumentApplication.getConfigString(customCheckTextKey1);
    String customCheckIdKey1 = "custom.prefs.check.id";    
    String customCheckId1 = DocumentApplication.getConfigString(customCheckIdKey1);
    if(customCheckId1 != null) {
    	// The configured id is stored as the checkbox action command, so a listener on the
    	// checkbox can tell which preference it stands for.
    	getCustomCheck1().setActionCommand(customCheckId1);
    	getCustomCheck1().setVisible(true);
    	getCustomText1Area().setVisible(true);
    	// applyValue finds this slot again by comparing against the same config id, so this sets
    	// customCheck1 from the model, using true as the fallback.
    	applyValue(customCheckId1,model.getBoolean(customCheckId1, true));    	
    	// When the id is set but the label is not, the key name is shown between exclamation
    	// marks, which makes the missing label visible in the UI.
    	getCustomText1Area().setText(customCheckText1 != null ? customCheckText1 : "!custom.prefs.check.text!");
    } else {
    	// With no configured id, the checkbox and its text stay hidden, and afterSave skips this
    	// slot as well.
    	getCustomCheck1().setVisible(false);
    	getCustomText1Area().setVisible(false);
    }
    String customCheckTextKey2 = "custom.prefs.check2.text";
    String customCheckText2 = DocumentApplication.getConfigString(customCheckTextKey2);
    String customCheckIdKey2 = "custom.prefs.check2.id";  
    String customCheckId2 = DocumentApplication.getConfigString(customCheckIdKey2);
    // Slot 2 follows the same steps as slot 1, using the check2 config keys.
    if(customCheckId2 != null) {
    	getCustomCheck2().setActionCommand(customCheckId2);
    	getCustomCheck2().setVisible(true);
    	getCustomText2Area().setVisible(true);
    	applyValue(customCheckId2,model.getBoolean(customCheckId2,true));    	
    	getCustomText2Area().setText(customCheckText2 != null ? customCheckText2 : "!custom.prefs.check2.text!");
    } else {
    	getCustomCheck2().setVisible(false);
    	getCustomText2Area().setVisible(false);
    }

    String customCheckTextKey3 = "custom.prefs.check3.text";
    String customCheckText3 = DocumentApplication.getConfigString(customCheckTextKey3);
    String customCheckIdKey3 = "custom.prefs.check3.id";  
    String customCheckId3 = DocumentApplication.getConfigString(customCheckIdKey3);
    // Slot 3 follows the same steps, using the check3 config keys.
    if(customCheckId3 != null) {
    	getCustomCheck3().setActionCommand(customCheckId3);
    	getCustomCheck3().setVisible(true);
    	getCustomText3Area().setVisible(true);
    	applyValue(customCheckId3,model.getBoolean(customCheckId3,true));    	
    	getCustomText3Area().setText(customCheckText3 != null ? customCheckText3 : "!custom.prefs.check3.text!");
    } else {
    	getCustomCheck3().setVisible(false);
    	getCustomText3Area().setVisible(false);
    }
    
    String customCheckTextKey4 = "custom.prefs.check4.text";
    String customCheckText4 = DocumentApplication.getConfigString(customCheckTextKey4);
    String customCheckIdKey4 = "custom.prefs.check4.id";  
    String customCheckId4 = DocumentApplication.getConfigString(customCheckIdKey4);
    // Slot 4 follows the same steps, using the check4 config keys.
    if(customCheckId4 != null) {
    	getCustomCheck4().setActionCommand(customCheckId4);
    	getCustomCheck4().setVisible(true);
    	getCustomText4Area().setVisible(true);
    	applyValue(customCheckId4,model.getBoolean(customCheckId4,true));    	
    	getCustomText4Area().setText(customCheckText4 != null ? customCheckText4 : "!custom.prefs.check4.text!");
    } else {
    	getCustomCheck4().setVisible(false);
    	getCustomText4Area().setVisible(false);
    }    
  }
  
  /**
   * Writes the checkbox states back to the model; it must run after afterModelSet has loaded them.
   */
  @Override
  public void afterSave() {
    // Copy UI elements back to the preferences model.
    IFPreferencesModel model = (IFPreferencesModel) getModel();
    // For each preference, get the current value from the UI elements, and apply to the
    // model.   
    model.setBoolean("hintnavigation",getNavigationHintCheck().isSelected());
    // The fixed preferences are written even when their rows are hidden. A hidden checkbox still
    // holds the value loaded in afterModelSet, so that value is written back unchanged.
    model.setBoolean("hintinstances",getInstancesHintCheck().isSelected());
    model.setBoolean("hintwizardrestart",getWizardRestartCheck().isSelected());

    // Each custom slot is saved only when its id is configured, so setBoolean is never called with
    // a null key.
    String customCheckIdKey1 = "custom.prefs.check.id";    
    String customCheckId1 = DocumentApplication.getConfigString(customCheckIdKey1);
    if(customCheckId1 != null) {
      	  model.setBoolean(customCheckId1,getCustomCheck1().isSelected());
    }

    String customCheckIdKey2 = "custom.prefs.check2.id";    
    String customCheckId2 = DocumentApplication.getConfigString(customCheckIdKey2);
    if(customCheckId2 != null) {
      	  model.setBoolean(customCheckId2,getCustomCheck2().isSelected());
    }

    String customCheckIdKey3 = "custom.prefs.check3.id";    
    String customCheckId3 = DocumentApplication.getConfigString(customCheckIdKey3);
    if(customCheckId3 != null) {
      	  model.setBoolean(customCheckId3,getCustomCheck3().isSelected());
    }

    String customCheckIdKey4 = "custom.prefs.check4.id";    
    String customCheckId4 = DocumentApplication.getConfigString(customCheckIdKey4);
    if(customCheckId4 != null) {
      	  model.setBoolean(customCheckId4,getCustomCheck4().isSelected());
    }
  }

	/**
	 * Components for the four config-driven slots. Their visibility and text are decided in
	 * afterModelSet, not at construction.
	 */
	private IFCheckBox customCheck1 = null;
	private JTextArea customText1Area = null;

	private IFCheckBox customCheck2 = null;

	private JTextArea customText2Area = null;

	private IFCheckBox customCheck3 = null;

	private IFCheckBox customCheck4 = null;

	private JTextArea customText3Area = null;

	private JTextArea customText4Area = null;


	/**
	 * This checkbox is created with empty text like the fixed ones; what it means comes only from
	 * config through afterModelSet.
	 */
	private IFCheckBox getCustomCheck1() {
		if (customCheck1 == null) {
			customCheck1 = new IFCheckBox();
			customCheck1.setName("WizardRestartCheck");
			customCheck1.setText("");
		}
		return customCheck1;
	}

	/**
	 * Styled like the fixed hint areas, as a wrapping read-only label. "Customtext1" stays on
	 * screen only until afterModelSet replaces it, which happens only when the slot's id is
	 * configured.
	 */
	private JTextArea getCustomText1Area() {
		if (customText1Area == null) {
			customText1Area = new JTextArea();
			customText1Area.setEnabled(false);
			customText1Area.setOpaque(false);
			customText1Area.setText("Customtext1");
			customText1Area.setDisabledTextColor(SystemColor.textText);
			customText1Area.setEditable(false);
			customText1Area.setLineWrap(true);
			customText1Area.setWrapStyleWord(true);
			customText1Area.setName("JTextArea2");
		}
		return customText1Area;
	}

	/**
	 * Checkbox for slot 2, set up the same way as slot 1.
	 */
	private IFCheckBox getCustomCheck2() {
		if (customCheck2 == null) {
			customCheck2 = new IFCheckBox();
			customCheck2.setName("WizardRestartCheck");
			customCheck2.setText("");
		}
		return customCheck2;
	}

	/**
	 * Text area for slot 2. Its placeholder is replaced in afterModelSet when check2.id is
	 * configured.
	 */
	private JTextArea getCustomText2Area() {
		if (customText2Area == null) {
			customText2Area = new JTextArea();
			customText2Area.setEnabled(false);
			customText2Area.setOpaque(false);
			customText2Area.setText("Customtext2");
			customText2Area.setDisabledTextColor(SystemColor.textText);
			customText2Area.setEditable(false);
			customText2Area.setLineWrap(true);
			customText2Area.setWrapStyleWord(true);
			customText2Area.setName("JTextArea2");
		}
		return customText2Area;
	}

	/**
	 * Checkbox for slot 3, set up the same way as the other custom checkboxes.
	 */
	private IFCheckBox getCustomCheck3() {
		if (customCheck3 == null) {
			customCheck3 = new IFCheckBox();
			customCheck3.setName("WizardRestartCheck");
			customCheck3.setText("");
		}
		return customCheck3;
	}
	/**
	 * Checkbox for slot 4; afterModelSet makes it visible when check4.id is configured.
	 */
	private IFCheckBox getCustomCheck4() {
		if (customCheck4 == null) {
			customCheck4 = new IFCheckBox();
			customCheck4.setName("WizardRestartCheck");
			customCheck4.setText("");
		}
		return customCheck4;
	}

	/**
	 * Text area for slot 3. It sits in grid row 5 and fills its cell in both directions.
	 */
	private JTextArea getCustomText3Area() {
		if (customText3Area == null) {
			customText3Area = new JTextArea();
			customText3Area.setEnabled(false);
			customText3Area.setOpaque(false);
			customText3Area.setText("Customtext3");
			customText3Area.setDisabledTextColor(SystemColor.textText);
			customText3Area.setEditable(false);
			customText3Area.setLineWrap(true);
			customText3Area.setWrapStyleWord(true);
			customText3Area.setName("JTextArea2");
		}
		return customText3Area;
	}

	/**
	 * Text area for slot 4, in grid row 6, directly above the spacer row.
	 */
	private JTextArea getCustomText4Area() {
		if (customText4Area == null) {
			customText4Area = new JTextArea();
			customText4Area.setEnabled(false);
			customText4Area.setOpaque(false);
			customText4Area.setText("Customtext4");
			customText4Area.setDisabledTextColor(SystemColor.textText);
			customText4Area.setEditable(false);
			customText4Area.setLineWrap(true);
			customText4Area.setWrapStyleWord(true);
			customText4Area.setName("JTextArea2");
		}
		return customText4Area;
	}
  
}
