/*
 * Hosts a FormsPanel in a dialog and adds a progress button and a save button to the button types
 * inherited from AbstractFormsDialog. The static factories build it: createDialogByClass loads a
 * class by name, creates it with a parent-taking or a no-argument constructor, returns it directly
 * if it is an IFDialog, and wraps it through createDialogFor if it is a FormsPanel. The
 * controller, dialog id, content and controller data set on the dialog are passed on to the main
 * panel whenever one is present. The save button is bound to the controller's SAVE action when
 * controller state is set, and dispose unregisters the dialog from that action again.
 */
package com.calbetra.forms.swing;

import com.calbetra.actions.DialogAwareAction;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.impl.controller.state.ControlState;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.ActionProvider;
import com.calbetra.swing.FormsPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.Initializable;
import com.calbetra.swing.controller.ActionContext;
import com.calbetra.util.CollectionUtils;
import com.calbetra.wizard.WizardStateListener;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.util.MissingResourceException;

import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormsDialog extends AbstractFormsDialog implements WizardStateListener {
    
  private static final long serialVersionUID = -7092235428812045360L;

  private static Logger logger = LoggerFactory.getLogger(FormsDialog.class);

  private IdentifiedButton progressButton = null;

  private IdentifiedButton saveButton = null;
  
  /**
   * Combined button types, computed on the first getButtonTypes call and reused afterwards.
   */
  private DialogButtonType[] buttonParts;
  
  /**
   * Extra buttons of this dialog; for an AbstractFormsDialog that is not a FormsDialog, the cast
   * fails and getComponent returns null.
   */
  protected enum DialogButton implements DialogButtonType {
    SAVE() {
      @Override
      public Component getComponent(AbstractFormsDialog dialog) {
        try {
          return ((FormsDialog)dialog).getSaveButton();
        } catch (ClassCastException e) {
          return null;
        }
      }
    },
    PROGRESS() {
      @Override
      public Component getComponent(AbstractFormsDialog dialog) {
        try {
          return ((FormsDialog)dialog).getProgressButton();
        } catch (ClassCastException e) {
          return null;
        }
      }
    };

    public void applyConstraints(GridBagConstraints constraints) {
      // use defaults
    }
  }
  
  public FormsDialog() {
    super();
    initSizeAndContent();
  }

  public FormsDialog(Frame parent) {
    super(parent);
    initSizeAndContent();
  }

  public FormsDialog(Dialog parent) {
    super(parent);
    initSizeAndContent();
  }

  /**
   * DO_NOTHING_ON_CLOSE makes the window's close control do nothing by itself, so closing is left
   * to code. Only the progress button gets this dialog as listener; the save button gets its
   * behavior from the Action set in showSaveButton.
   */
  @Override
  protected void initSizeAndContent() {
    super.initSizeAndContent();
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    getProgressButton().addActionListener(this);
  }

  @Override
  protected DialogButtonType[] getButtonTypes() {
    // Merges the two DialogButton constants with the inherited types into a single
    // DialogButtonType array.
    if (buttonParts == null) {
      buttonParts = CollectionUtils.concat(DialogButtonType.class, 
          DialogButton.values(), super.getButtonTypes());
    }
    return buttonParts;
  }
  
  
  /**
   * The panel gets the current controller here as well as in setSwingController, so the panel and
   * the controller may be set in either order.
   */
  @Override
  protected void setFormsPanel(FormsPanel mainPanel) {
    super.setFormsPanel(mainPanel);
    if (getMainPanel() != null) {
      getMainPanel().setController(getSwingController());
    }
  }

  

  /**
   * Returns null unless there is a main panel with an id and the model has accessibility info; a
   * missing resource also leaves the title null, and that null is passed on to setContentAndTitle.
   */
  protected String resolveTitle(ModelSource model) {
    FormsPanel mainPanel = getMainPanel();
    String title = null;
    if (mainPanel != null && mainPanel.getId() != null) {
      AccessibilityInfo accessibilityInfo = model.getAccessibilityInfo();
      if (accessibilityInfo != null) {
        try {
          title = accessibilityInfo.getTitle(getLocale(), mainPanel.getId(), model,
              getSwingController().getMode());
        } catch (MissingResourceException e) {
        }
      }
    }
    return title;
  }
  
  @Override
  public void setContent(ModelSource model) {
    // The panel gets the model as its context before the title and the panel-dependent window
    // settings are applied.
    if (getMainPanel() != null) {
      getMainPanel().setContext(model);
    }
    setContentAndTitle(model, resolveTitle(model));
    /* calculate new state and adapt components */
    updateState();
    /* update size from new state */
    updateSize();
  }

  /**
   * After the base class applies content and title, copies the panel's resizable flag to the
   * dialog and, only for a FormsMainPanel, its fill mode.
   */
  @Override
  protected void setContentAndTitle(ModelSource model, String title) {
    super.setContentAndTitle(model, title);
    if (getMainPanel() != null) {
      setResizable(getMainPanel().isResizable());
      if (getMainPanel() instanceof FormsMainPanel) {
        setFillMode(((FormsMainPanel)getMainPanel()).getFillMode());
      }
    }
  }

  @Override
  protected JPanel createMainContentPanel() {
    // The inherited control panel serves as the main content panel.
    return super.getControlPanel();
  }  
  
  /**
   * Returns null, after logging, when the name is null, when loading or instantiation fails, or
   * when the object is neither a FormsPanel nor an IFDialog.
   */
  public static IFDialog createDialogByClass(String formClass, Window parent) {

    if (formClass == null) {
      logger.error("Dialog cannot be created because parameter 'clazz' is null"); //$NON-NLS-1$
      return null;
    }
    try {
      Class<?> dialogClass = Class.forName(formClass);
      Object dialog = null;
      try {
        // First try a fancy constructor
        Class<?> parameterClass =
            (parent instanceof Dialog)
                ? Dialog.class
                : Frame.class;
        // If the constructor is missing, the call fails, or init throws, the catch below discards
        // that instance and creates a new one with the no-argument constructor, which gets no
        // parent.
        Constructor<?> con = dialogClass.getConstructor(parameterClass);
        dialog = con.newInstance(parent);
        if (dialog instanceof Initializable) {
          ((Initializable)dialog).init();
        }
      } catch (Throwable t) {
        // decent constructor not available
        dialog = dialogClass.newInstance();
      }
      // FormsPanel is tested first, so an object that is both a FormsPanel and an IFDialog gets
      // wrapped in a new FormsDialog.
      if (dialog instanceof FormsPanel) {
        return createDialogFor((FormsPanel)dialog, parent);
      } else if (dialog instanceof IFDialog) {
        return (IFDialog)dialog;
      } else {
        logger.error("{} is neither {} nor {}", new Object[] { formClass,
            IFDialog.class.getName(), FormsPanel.class.getName() }); //$NON-NLS-1$ //$NON-NLS-2$
        return null;
      }
    } catch (Throwable t) {
      logger.error("Couldn't create IFDialog for class:{}", formClass, t); //$NON-NLS-1$
      return null;
    }

  }

  /**
   * Creates a FormsDialog for the parent's window type, initializes it if it implements
   * Initializable, and then installs the panel, which also passes the dialog's controller to the
   * panel.
   */
  public static IFDialog createDialogFor(FormsPanel forms, Window parent) {
    FormsDialog dialog = newDialogFor(parent);
    if (dialog instanceof Initializable) {
      ((Initializable)dialog).init();
    }
    dialog.setFormsPanel(forms);
    return dialog;
  }
  
  /**
   * A null parent, or a Window that is neither a Frame nor a Dialog, gives a dialog with no owner.
   */
  private static FormsDialog newDialogFor(Window parent) {
    FormsDialog result;
    if (parent instanceof Frame) {
      result = new FormsDialog((Frame) parent);
    } else if (parent instanceof Dialog) {
      result = new FormsDialog((Dialog) parent);
    } else {
      result = new FormsDialog();
    }
    return result;
  }

  
  /**
   * Its WIZARD_PROGRESS command reaches this dialog through the listener added in
   * initSizeAndContent; s_showProgressDialogButton decides whether it is visible.
   */
  private IdentifiedButton getProgressButton() {
    if (progressButton == null) {
      progressButton = new IdentifiedButton();
      progressButton.setActionCommand("WIZARD_PROGRESS"); //$NON-NLS-1$
      progressButton.setToolTipText(Messages2.getString(getLocale(),"show.hide.progressdialog.tooltip")); //$NON-NLS-1$
      // No border or filled content area, and no focus, so the button shows only as its icon and
      // never takes the keyboard focus.
      progressButton.setBorderPainted(false);
      progressButton.setFocusTraversable(false);
      progressButton.setVisible(s_showProgressDialogButton);
      progressButton.setContentAreaFilled(false);
      progressButton.setIconName("gauge"); //$NON-NLS-1$
      progressButton.setMargin(new Insets(0, 0, 0, 0));
      progressButton.setIconSize(1);
      progressButton.setDefaultCapable(false);
      progressButton.setRequestFocusEnabled(false);
    }
    return progressButton;
  }

  /**
   * Starts hidden and has no command; showSaveButton gives it the SAVE action and makes it
   * visible.
   */
  private IdentifiedButton getSaveButton() {
    if (saveButton == null) {
      saveButton = new IdentifiedButton();
      saveButton.setToolTipText("Daten sichern"); //$NON-NLS-1$
      saveButton.setBorderPainted(false);
      saveButton.setFocusTraversable(false);
      saveButton.setVisible(false);
      saveButton.setContentAreaFilled(false);
      saveButton.setIconName("disk_blue"); //$NON-NLS-1$
      saveButton.setMargin(new Insets(0, 0, 0, 0));
      saveButton.setIconSize(1);
      saveButton.setDefaultCapable(false);
      saveButton.setRequestFocusEnabled(false);
    }
    return saveButton;
  }

  /**
   * Acts only when s_showSaveButton is set and the button is still hidden, so after the first
   * successful binding later calls do nothing and the dialog is not added to the action again; if
   * the controller has no SAVE action, the button stays hidden and the next call tries again.
   */
  public void showSaveButton() {
    if (s_showSaveButton) {
       if (!getSaveButton().isVisible()) {
        ActionProvider controller = (ActionProvider)getController();
        DialogAwareAction action =
            (DialogAwareAction)controller
                .getAction("SAVE"); //$NON-NLS-1$
        if (action != null) {
          action.addDialog(this);
          // setAction copies the action's name and icon onto the button, so the icon name and the
          // empty text are applied again afterwards.
          getSaveButton().setAction(action);
          getSaveButton().setIconName("disk_blue"); //$NON-NLS-1$
          getSaveButton().setText(null);
          getSaveButton().setVisible(true);
        }
      }
    }
  }

  @Override
  public void dispose() {
    // Undoes the addDialog registration from showSaveButton before the window itself is disposed.
    ActionProvider controller = (ActionProvider)getController();
    DialogAwareAction action =
        (DialogAwareAction)controller
            .getAction("SAVE"); //$NON-NLS-1$
    if (action != null) {
      action.removeDialog(this);
    }
    super.dispose();
  }
  
  @Override
  public void setControllerState(ModelSource model, ControlState state) {
    // The save button is bound before the base class applies the new state.
    showSaveButton();
    super.setControllerState(model, state);
  }
  
  @Override
  public void setControllerFlag(ControlState flag, boolean value) {
    super.setControllerFlag(flag, value);
    // The navigation panel applies the flag after the base class has stored it.
    getNavigationPanel().applyFlag(flag);
  }

  
  @Override
  public void setSwingController(ActionContext controller) {
    super.setSwingController(controller);
    if (getMainPanel() != null) {
      getMainPanel().setController(controller);
    }
  }
  
  
  @Override
  public void setDialogId(String dialogId) {
    super.setDialogId(dialogId);
    if (getMainPanel() != null) {
      getMainPanel().setId(dialogId);
    }
  }
  
  
  
  /**
   * Does nothing when no main panel is set.
   */
  public void setControllerData(ModelSource model) {
    if (getMainPanel() != null) {
      getMainPanel().setControllerData(model);
    }
  }
  
  
}
