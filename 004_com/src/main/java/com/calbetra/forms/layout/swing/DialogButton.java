/*
 * Maps dialog terms onto LocationButton's location fields: the dialog id and context are stored as
 * the location id and context. It reports the dialog-* attribute names from ConfigurableTable for
 * reading them. getActionId returns the dialog id, and subclasses such as ConfigurableDialogButton
 * override it with their own key.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.swing.DialogComponent;

/**
 * A button that opens a dialog.
 */
public class DialogButton extends LocationButton implements DialogComponent {

  private static final long serialVersionUID = 18743026120360371L;


  public static final String TAGNAME = "dialog-button";

 
  public DialogButton() {
  }

  @Override
  public String getDialogId() {
    return getLocationId();
  }
  
  public void setDialogId(String dialogId) {
    setLocationId(dialogId);
  }

  @Override
  protected String getDialogIdAttribute() {
    return ConfigurableTable.DIALOG_ID_ATTR;
  }

  
  @Override
  protected String getDialogContextAttribute() {
    return ConfigurableTable.DIALOG_CONTEXT_ATTR;
  }
  
  @Override
  protected String getDialogContextOperationAttribute() {
    return ConfigurableTable.DIALOG_CONTEXT_OPERATION_ATTR;
  }

  @Override
  public String getActionId() {
    return getDialogId();
  }

  public String getDialogContext() {
    return getLocationContext();
  }

  public void setDialogContext(String context) {
    setLocationContext(context);
  }
}
