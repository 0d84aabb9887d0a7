/*
 * Listener for table button clicks that also supplies the button's enabled state and its Action.
 */
package com.calbetra.swing.event;

import java.util.EventListener;

import javax.swing.Action;

public interface ITableButtonListener extends EventListener {
  public void onButtonClicked(TableButtonEvent e);

  public boolean isButtonEnabled();

  public Action getButtonAction();
}
