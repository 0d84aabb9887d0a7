package com.calbetra.forms.swing;

import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.forms.dialogs.ImportTransferDialogAction;
import com.calbetra.forms.swing.actionbuilders.FormsDesktop;
import com.calbetra.swing.DynamicActionButton;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.swing.controller.AbstractController;
import com.calbetra.swing.controller.ActionContext;
import com.calbetra.util.ActionScope;

import java.awt.Window;

import javax.swing.Action;

/**
 * Dynamic button that activates the import transfer action.
 */
public class TransferImportAction extends DynamicActionButton
{
  private static final long serialVersionUID = -5177678428807326307L;

  /**
   * Icon name for the transfer imported button.
   */
  public static final String TRANSFER_IMPORTED_BUTTON_ICON = "transfer_imported";

  /**
   * This is true only while activateImport runs; prepareAction uses it to tell an import call from
   * a normal activation.
   */
  private boolean transferring = false;

  {
    setIconName(TRANSFER_IMPORTED_BUTTON_ICON);
    setIconSize(1);
  }

  @Override
  public void activateAction(ActionContext context, Window window)
  {
  }

  /**
   * @param context
   *          the action context in which the action should be activated.
   * @param window
   *          the Window owner.
   * @param sourceFormId
   *          the id of the source form.
   */
  public void activateImport(ActionContext context, Window window, String sourceFormId)
  {
    transferring = true;
    try {
      // Nothing happens unless the window sits under a FormsDesktop. The flag is still reset in
      // finally.
      FormsDesktop desktop = (FormsDesktop) ActionScope.find(FormsDesktop.class, window);
      if (desktop != null) {
        setFormId(sourceFormId);
        super.activateAction(context, window);
        updateTooltipText(context.getPresenter().getAccessibilityInfo());
      }
    } finally {
      transferring = false;
    }
  }

  @Override
  protected Action prepareAction(Action action, ActionContext context)
  {
    if (transferring) {
      if (action != null && action instanceof ISwingAction) {
        // The action is copied and its context id cleared, so that the shared action instance is
        // not changed by this import.
        ISwingAction changed = ((ISwingAction) action).copy();
        changed.setContextId(null); // remove any context id from the copied action
        action = changed;
      }
      action = super.prepareAction(action, context);
      if (action != null) {
        try {
          ((ImportTransferDialogAction) action).setController((AbstractController) context);
        } catch (ClassCastException e) {
          getLogger().error("Couldn't set action:{} of controller:{}", action, context, e);
        }
      }
    } else {
      getLogger().warn("The button's action:{} hasn't been activated yet, " + "so it cannot be set in controller:{}",
                       action, context);
    }
    return action;
  }

  /**
   * Updates the tooltip text using the given info.
   */
  public void updateTooltipText(AccessibilityInfo info)
  {
    setToolTipText(info.getMessage(getLocale(), "importtransferbutton.tooltip"));
  }

}
