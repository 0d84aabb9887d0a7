/*
 * Convenience base that reports buttons as disabled with no Action, so subclasses implement only
 * onButtonClicked.
 */
package com.calbetra.swing.event;

import javax.swing.Action;

public abstract class TableButtonListener implements ITableButtonListener {
  public boolean isButtonEnabled() {
    return false;
  }

  public Action getButtonAction() {
    return null;
  }
}
