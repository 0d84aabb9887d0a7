/*
 * Shows a form panel inside a wizard dialog: the form fills the centre, and a bottom row holds the
 * navigation panel and several optional buttons. setMainPanel installs the form. bindModel first
 * copies the form's settings onto the dialog and its buttons, then binds the model through the
 * superclass, and when a shadow model is created it sizes and places the window. Most wizard
 * callbacks (validation, closing, indices, parameters) go to the form when one is set and
 * otherwise return true or defer to the superclass. Static factories build a dialog from a class
 * name or a panel, and the static flags, bundle and cancel default are shared by every instance.
 */
package com.calbetra.forms.swing;

import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.model.ModelContext;
import com.calbetra.resource.CoreMessages;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.IFWizardNavigationPanel;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;
import com.calbetra.action.SaveAction;
import com.calbetra.wizard.Wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class WizardFormDialog extends IFWizardDialog {
  private static final long serialVersionUID5 = 8906692782996567601L;

  /**
   * The form shown in the centre; it stays null until setMainPanel gets a non-null panel, and most
   * callbacks check for null before passing work to it.
   */
  private FormsMainPanel formPanel;
  private JPanel rootPanel = null;
  private JPanel centerPanel = null;
  private IFWizardNavigationPanel navigationPanel = null;
  private FormsManualButton hintButton = null;
  private PdfViewerButton detailPanel = null;
  private IFNoteButton noteButton = null;
  private JPanel buttonPanel = null;
  private IFInfoButton infoButton = null;
  /**
   * Taken from the form's getRowLimit in applyPanelState and passed to fitWindow when a shadow
   * model is bound; it stays 0 while no form is set.
   */
  private int locationMode = 0;
  private IFButton progressButton = null;
  /**
   * Read only when the progress button is created, so changing it later does not affect dialogs
   * whose button row already exists.
   */
  public static boolean showProgressButton = false;
  private IFButton saveButton = null;
  /**
   * Checked on every setWizard call through enableSaveButton; while it is false the save button
   * stays hidden.
   */
  public static boolean saveEnabled = false;
  private IFButton auxButton = null;

  /**
   * Supplies the texts for the cancel confirmation; setResourceBundle replaces it for all dialogs,
   * including those already open, because it is read at each cancel.
   */
  private static ResourceBundle resourceBundle = FormsMessages.getBundle();
  /**
   * Passed as the default button index of the cancel confirmation; setResourceBundle can set it to
   * 0, and nothing in this class sets it back.
   */
  private static int cancelDefaultOption = 2;

  public WizardFormDialog() {
    super();
    initialize();
  }
  
  public WizardFormDialog(Frame owner) {
    super(owner);
    initialize();
  }
  
  private void initialize() {
    // The window manager's close request does not hide or dispose the dialog by itself, so closing
    // has to go through the dialog's own commands.
    setSize(718, 545);
    this.setContentPane(getRootPanel());
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }

  private JPanel getRootPanel() {
    if(rootPanel == null) {
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.insets = new Insets(12, 12, 12, 12);
      gridBagConstraints2.gridwidth = 1;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 0;
      gridBagConstraints11.insets = new Insets(0, 12, 0, 0);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
      // The root is a one-column grid: the centre panel at row 0 takes all extra space with a
      // 12-pixel margin, and the button row at row 1 only stretches horizontally.
      rootPanel = new JPanel();
      rootPanel.setLayout(new GridBagLayout());
      rootPanel.add(getCenterPanel(), gridBagConstraints2);
      rootPanel.add(getButtonPanel(), gridBagConstraints1);
    }
    return rootPanel;
  }

  private JPanel getCenterPanel() {
    if(centerPanel == null) {
      // BorderLayout because the form goes into CENTER (setMainPanel) and the dip panel into SOUTH
      // (addDipPanel).
      centerPanel = new JPanel();
      centerPanel.setLayout(new BorderLayout());
    }
    return centerPanel;
  }

  private IFWizardNavigationPanel getNavigationPanel() {
    if(navigationPanel == null) {
      navigationPanel = new IFWizardNavigationPanel();
    }
    return navigationPanel;
  }


  
  private FormsManualButton getHintButton() {
    if(hintButton == null) {
      hintButton = new FormsManualButton();
    }
    return hintButton;
  }

  private PdfViewerButton getDetailPanel() {
    if(detailPanel == null) {
      detailPanel = new PdfViewerButton();
    }
    return detailPanel;
  }

  private IFNoteButton getNoteButton() {
    if(noteButton == null) {
      noteButton = new IFNoteButton();
      // Mode 0 holds only until applyPanelState shows the button and sets mode 2 or 3.
      noteButton.setUpdateMode(0);
    }
    return noteButton;
  }

  private JPanel getButtonPanel() {
    if(buttonPanel == null) {
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      // All buttons sit in one row: column 0 for the progress and save buttons, then hint, detail,
      // note, info and aux in columns 1 to 5, and the navigation panel in column 6 takes all spare
      // width.
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.gridy = 0;
      
      gridBagConstraints9.gridx = 6;
      gridBagConstraints9.gridy = 0;
      gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints9.weightx = 1.0;
      gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;

      gridBagConstraints6.gridx = 3;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints4.gridx = 4;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints10.gridx = 5;
      gridBagConstraints10.gridy = 0;
      gridBagConstraints10.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints7.gridx = 2;
      gridBagConstraints7.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints7.gridy = 0;
      
      buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridBagLayout());
      buttonPanel.add(getNavigationPanel(), gridBagConstraints9);
      buttonPanel.add(getNoteButton(), gridBagConstraints6);
      buttonPanel.add(getHintButton(), gridBagConstraints5);
      buttonPanel.add(getInfoButton(), gridBagConstraints4);
      buttonPanel.add(getProgressButton(), gridBagConstraints3);
      buttonPanel.add(getSaveButton(), gridBagConstraints8);
      buttonPanel.add(getAuxButton(), gridBagConstraints10);
      buttonPanel.add(getDetailPanel(), gridBagConstraints7);
      
      // The dialog itself handles the progress button, whose action command is WIZARD_PROGRESS.
      getProgressButton().addActionListener(this);
    }
    return buttonPanel;
  }

  public void setMainPanel(IFMainPanel panel) {
    // A panel that is not a FormsMainPanel fails here with a ClassCastException; null is accepted
    // and leaves the centre empty.
    formPanel = (FormsMainPanel)panel;
    if(formPanel != null) {
      if(XmlExporter.exportEnabled) {
        XmlExporter exporter = new XmlExporter(formPanel);
        formPanel.writeXML(exporter);
        exporter.finish();
      }
      getCenterPanel().add(formPanel, BorderLayout.CENTER);
      String dipId = formPanel.getDipId();
      // Only a non-null dip id replaces the one the dialog already holds.
      if(dipId != null)
        this.dipId = dipId;
    }
  }

  /**
   * Runs before the superclass binds the model, so the shadow-model, resize, centring and pack
   * settings are set when binding starts; each optional button is shown only when the form
   * supplies its data.
   */
  private void applyPanelState() {
    if(formPanel != null) {
      boolean shadow = formPanel.isWantsShadowModel();
      setWantsShadowModel(shadow);
      setResizable(formPanel.isResizable());
      setAutoCenter(formPanel.isAutoCenter());
      setPackEnabled(formPanel.isReady());
      getNavigationPanel().setNavigationEnabled( formPanel.isCancelable());
      String hintFileName = formPanel.getFormTitle();
      if(hintFileName != null) {
        getHintButton().setTitle(hintFileName);
        getHintButton().setVisible(true);
      } else
        getHintButton().setVisible(false);
      String detailFileName = formPanel.getPdfFileName();
      String subtitle = formPanel.getSubtitle();
      String detailTitle = formPanel.getDialogTitle();
      // The detail button hides only when both the file name and the subtitle are null; if either
      // is given, both are passed on, the null one included.
      if((detailFileName == null) && (subtitle == null))
        getDetailPanel().setVisible(false);
      else {
        getDetailPanel().setPdfFileName(detailFileName);
        getDetailPanel().setNamedDestination(subtitle);
        if(detailTitle != null)
          getDetailPanel().setDialogTitle(detailTitle);
        getDetailPanel().setVisible(true);
      }
      
      String ilKey = formPanel.getHelpText();
      String pilKey = formPanel.getFooterText();
      
      // The note button needs both keys; with only one it is hidden. Its update mode is 3 with a
      // shadow model and 2 without.
      if((ilKey != null) && (pilKey != null)) {
        getNoteButton().setIlKey(ilKey);
        getNoteButton().setPilKey(pilKey);
        getNoteButton().setSourceName(formPanel.getSourceName());
        getNoteButton().setVisible(true);
        if(shadow)
          getNoteButton().setUpdateMode(3);
        else
          getNoteButton().setUpdateMode(2);
      } else
        getNoteButton().setVisible(false);

      locationMode = formPanel.getRowLimit();

      // With a label the aux button is a normal text button; with only a tooltip value it becomes
      // a flat icon button without text, border, fill, margin or focus, and the tooltip value is
      // used as the icon name.
      if((formPanel.getAuxButtonLabel() != null) || (formPanel.getTooltip() != null)) {
        if(formPanel.getAuxButtonLabel() != null) {
          getAuxButton().setText(formPanel.getAuxButtonLabel());
          getAuxButton().setDecorationMode(0);
        } else {
          getAuxButton().setText("");
          getAuxButton().setMargin(new Insets(0,0,0,0));
          getAuxButton().setDefaultCapable(false);
          getAuxButton().setRequestFocusEnabled(false);
          getAuxButton().setHoverEnabled(false);
          getAuxButton().setBorderPainted(false);
          getAuxButton().setContentAreaFilled(false);
          getAuxButton().setDecorationMode(1);
        }
        if(formPanel.getTooltip() != null)
          getAuxButton().setIconName(formPanel.getTooltip());
        // Removing before adding keeps a repeated bindModel from registering the form twice, which
        // would run its handler twice per click.
        getAuxButton().removeActionListener(formPanel);
        getAuxButton().addActionListener(formPanel);
        getAuxButton().setVisible(true);
      } else
        getAuxButton().setVisible(false);
    }
  }

  private void applyInfoState() {
    // This expects formPanel to be set; beforeBinding calls it only in that case. A panel that
    // names no window title gives its dialog title, else its form title, else none.
    String title = formPanel.getTitle() != null ? formPanel.getTitle() : formPanel.getDialogTitle();
    if(title == null)
      title = formPanel.getFormTitle() != null ? formPanel.getFormTitle() : "";
    setTitle(title);
    String infoText = formPanel.getDescription();
    // The info button appears only when the form has a description; without a named destination it
    // keeps whatever title it had before.
    if(infoText != null) {
      getInfoButton().setInfo(infoText);
      String infoTitle = formPanel.getNamedDestination();
      if(infoTitle != null)
        getInfoButton().setTitle(infoTitle);
      getInfoButton().setVisible(true);
    } else
      getInfoButton().setVisible(false);
  }

  @Override
  public boolean isInputValid() {
    // Without a form there is nothing mandatory to check, so input counts as valid.
    if(formPanel != null) {
      return formPanel.validateMandatory();
    } else
      return true;
  }
  
  @Override
  public void bindModel(ModelContext model, boolean createShadowModel) {
    applyPanelState();
    super.bindModel(model, createShadowModel);
    // the panel applies its texts once it has the model: the title follows them
    if(formPanel != null)
      applyInfoState();
    // Only a bind that creates a shadow model resizes the window, fits it to the parent using
    // locationMode and places it near the owner frame; other binds keep the current size and
    // place.
    if(createShadowModel) {
      pack();
      pack();
      fitWindow(getParent(), locationMode);
      positionNear(getOwnerFrame());
    }
  }

  @Override
  public void setWizard(Wizard wizard) {
    // The wizard is stored before the navigation panel and onWizardChanged receive it; each call
    // re-checks the save button, whose action is bound at most once.
    this.wizard = wizard;
    enableSaveButton();
    getNavigationPanel().setWizard(wizard);
    onWizardChanged();
  }
  
  @Override
  public void applyParameters(Hashtable params) {
    if(formPanel != null)
      formPanel.setDipData(params);
  }

  @Override
  public void setProperties(Hashtable properties) {
    if(formPanel != null)
      formPanel.setProperties(properties);
  }
 
  @Override
  public void onIndexChanged(int newIndex) {
    if(formPanel != null)
      formPanel.onInstanceIndexChanged(newIndex);
  }
  
  @Override
  public void setShadowIndex(int newIndex) {
    // The superclass takes the index first, then the note button and the form get the same index.
    super.setShadowIndex(newIndex);
    getNoteButton().setCurrentIndex(newIndex);
    if(formPanel != null)
      formPanel.setInstanceIndex(newIndex);
  }

  @Override
  public boolean canClose() {
    // Closing is allowed when the form can save; allowsShadowModel likewise asks whether the form
    // can revert.
    if(formPanel != null) {
      return formPanel.canSave();
    } else
      return true;
  }

  @Override
  public boolean allowsShadowModel() {
    if(formPanel != null) {
      return formPanel.canRevert();
    } else
      return true;
  }
  
  @Override
  protected void onShadowModelCreated(ExtendedFormData shadowModel) {
    if(formPanel != null)
      formPanel.applyShadowModel(shadowModel);

  }
  
  @Override
  protected void beforeBinding() {
    if(formPanel != null) {
      // The form gets the model before applyInfoState runs, since its title and texts can depend
      // on it; bindModel calls applyInfoState again after binding.
      formPanel.attachModel(getModel());
      applyInfoState();
    }
  }

  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
    }
    return infoButton;
  }
  
  public IFMainPanel getFormPanel() {
    return formPanel;
  }
  
  @Override
  public boolean isNextAllowed() {
    // With a form, only the form decides whether the next step is allowed.
    if(formPanel != null) {
      return formPanel.canProceed();
    } else
      return super.isNextAllowed();
  }
  
  /**
   * Builds the named class through its (Frame) constructor or, failing that, its no-argument one.
   * A main panel is wrapped in a new WizardFormDialog, a ready IFDialog is returned as it is, and
   * anything else is logged and gives null. Any failure, such as a missing class or constructor,
   * is logged and also gives null, so callers must check.
   */
  public static IFDialog createFromClassName(String className, Frame owner) {
    try {
      Object dialog = null;
      Class dialogClass = Class.forName(className);
      try {
        Constructor constructor = dialogClass
            .getConstructor(new Class[] { Frame.class });
        dialog = constructor.newInstance(new Object[] { owner });
      } catch (Throwable e) {
        // no usable (Frame) constructor, fall back to the default one
        dialog = dialogClass.newInstance();
      }
      if (dialog instanceof IFMainPanel)
        return createFromPanel((IFMainPanel) dialog, owner);
      else if (dialog instanceof IFDialog)
        return (IFDialog) dialog;
      else {
        Log.error(className + " is neither IFDialog nor IFMainPanel.");
        return null;
      }
    } catch (Throwable e) {
      Log.errorThrowable(e);
      return null;
    }
  }
  
  public static IFDialog createFromPanel(IFMainPanel panel, Frame owner) {
    // Always a WizardFormDialog; the panel must be a FormsMainPanel, or setMainPanel throws.
    WizardFormDialog dialog = new WizardFormDialog(owner);   
    dialog.setMainPanel(panel);
    return dialog;
  }

  @Override
  public void markComponent(TooltipSpec spec) {
    // The form returns the component to mark; without a form the marked component stays as it was.
    if(formPanel != null) 
      markedComponent = formPanel.preferenceChanged(spec);
  }
  
  @Override
  public void executeCommand(Component src, String action, Object param) {
    // onClose runs on every CANCEL with a form, before the unsaved-changes check and even when the
    // confirmation then keeps the dialog open.
    if(action.equals("CANCEL") && formPanel != null) {
      formPanel.onClose();
      if(formPanel.isChanged() && !forceClose) {
        // Cancelling with unsaved changes asks for confirmation first; only button index 0 of that
        // dialog goes on to the normal cancel, any other answer keeps the dialog open. Without
        // changes, or when the panel forces the close, cancel passes straight through.
        if(Alert.showKeyedDialogWithButtonIndex(resourceBundle, this, "cancelwarning", "cancel.alle.verwerfen", null, cancelDefaultOption) == 0)
          super.executeCommand(src, action, param);
      } else
        super.executeCommand(src, action, param);
    } else if((action.equals("OK") || action.equals("CLOSE")) && formPanel != null && !formPanel.canClose()) {
      // the panel keeps its dialog open, as when it asks about an entry not yet saved and the
      // user cancels; saved there, the entry is committed with the dialog
      return;
    } else
      super.executeCommand(src, action, param);
  }

  private IFButton getProgressButton() {
    // A flat icon-only button; its visibility comes from showProgressButton, read only here.
    if (progressButton == null) {
      progressButton = new IFButton();
      progressButton.setActionCommand("WIZARD_PROGRESS");
      progressButton.setToolTipText(CoreMessages.getString("show.hide.progressdialog.tooltip"));
      progressButton.setBorderPainted(false);
      progressButton.setHoverEnabled(false);
      progressButton.setVisible(showProgressButton);
      progressButton.setContentAreaFilled(false);
      progressButton.setIconName("gauge");
      progressButton.setMargin(new Insets(0,0,0,0));
      progressButton.setDecorationMode(1);
      progressButton.setDefaultCapable(false);
      progressButton.setRequestFocusEnabled(false);
    }
    return progressButton;
  }
  private IFButton getSaveButton() {
    // Hidden until enableSaveButton binds the owner's SAVE action to it.
    if (saveButton == null) {
      saveButton = new IFButton();
      saveButton.setToolTipText("Daten sichern");
      saveButton.setBorderPainted(false);
      saveButton.setHoverEnabled(false);
      saveButton.setVisible(false);
      saveButton.setContentAreaFilled(false);
      saveButton.setIconName("disk_blue");
      saveButton.setMargin(new Insets(0,0,0,0));
      saveButton.setDecorationMode(1);
      saveButton.setDefaultCapable(false);
      saveButton.setRequestFocusEnabled(false);
    }
    return saveButton;
  }
  
  public void enableSaveButton() {
    // Binding runs at most once per dialog, because a visible save button skips it. If the owner
    // is not an IFFrame or has no SAVE action, the button stays hidden.
    if(saveEnabled && getOwner() instanceof IFFrame) {
      if(!getSaveButton().isVisible()) {
        // The owner's SAVE action must be a SaveAction, or this cast throws a ClassCastException;
        // setDialog links it to this dialog and dispose releases that link.
        SaveAction saveAction = (SaveAction)((IFFrame)getOwner()).getAction("SAVE");
        if(saveAction != null) {
          saveAction.setDialog(this);
          getSaveButton().setAction(saveAction);
          // Swing's setAction copies the action's icon and text onto the button, so the icon is
          // set again and the text cleared to keep the button icon-only.
          getSaveButton().setIconName("disk_blue");
          getSaveButton().setText(null);
          getSaveButton().setVisible(true);
        }
      }
    }
  }

  
  @Override
  public void dispose() {
    // The SAVE action is released whenever the owner is an IFFrame that has one, whether or not
    // this dialog's button was ever bound, and this happens before the superclass disposes the
    // window.
    Window owner = getOwner();
    
    if (owner != null) {
      if (owner instanceof IFFrame) {
        SaveAction saveAction = (SaveAction) ((IFFrame) owner).getAction("SAVE");
        if (saveAction != null) 
          saveAction.releaseDialog(this);
      }
    }
    super.dispose();
  }

  
  private IFButton getAuxButton() {
    if (auxButton == null) {
      auxButton = new IFButton();
      // The default text and mode hold only until applyPanelState shows the button, which sets
      // both again; the AUX_BUTTON command reaches the form registered there as listener.
      auxButton.setDecorationMode(0);
      auxButton.setActionCommand("AUX_BUTTON");
      auxButton.setDefaultCapable(false);
      auxButton.setText("X");
    }
    return auxButton;
  }
  
  @Override
  public void onLoaded() {
    // Refreshes the navigation buttons once loading has finished.
    getNavigationPanel().updateState();
  }
  
  /**
   * Affects every dialog, since both fields are static. Only the value "0" under
   * cancel.default.button changes the default option, and only to 0; any other value keeps the
   * current default. A bundle without that key makes getObject throw a MissingResourceException,
   * after the bundle has already been replaced.
   */
  public static void setResourceBundle(ResourceBundle aResourceBundle) {
    resourceBundle = aResourceBundle;
    if("0".equals(aResourceBundle.getObject("cancel.default.button")))
      cancelDefaultOption = 0;
  } 
  public static ResourceBundle getResourceBundle() {
    return resourceBundle;
  }

  @Override
  public IFPanel getMainPanel() {
    // Returns the navigation panel, not the form; getFormPanel returns the form.
    return getNavigationPanel();
  }

  @Override
  protected void addDipPanel() {
    // The centre panel always exists here, as the constructor builds it through initialize, and
    // the dip panel takes the SOUTH slot below the form.
    centerPanel.add(getDipPanel(), BorderLayout.SOUTH);
  }

  @Override
  protected Container getContentContainer() {
    // The form itself is the content container, so this is null while no form is set.
    return formPanel;
  }

  @Override
  protected String getDialogClassName() {
    // Names the dialog after the form's class, so a form must be set before this is called.
    return getFormPanel().getClass().getName();
  }


}
