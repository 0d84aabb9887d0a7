/*
 * Binds the view's four row actions (add, delete, move up, move down) to the four buttons of a
 * button set, keeping each button's own icon.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFButton;

import javax.swing.Action;
import javax.swing.Icon;

public class RowButtonBinder {

  public void setupButtons(TableView view, TableButtonSet th) {
    view.initTableActions();
    setButtonAction(view.getTableAction("TAB_ADD_ROW"), th.getTertiaryButton());
    setButtonAction(view.getTableAction("TAB_DEL_ROW"), th.getQuaternaryButton());
    setButtonAction(view.getTableAction("TAB_MOVE_UP"), th.getPrimaryButton());
    setButtonAction(view.getTableAction("TAB_MOVE_DOWN"), th.getSecondaryButton());
  }

  /**
   * Swing's setAction copies the icon and text from the action, so the old icon is saved and
   * restored and the text is cleared, leaving an icon-only button.
   */
  public void setButtonAction(Action action, IFButton button) {
    Icon oldIcon = button.getIcon();

    button.setAction(action);
    button.setText("");
    button.setIcon(oldIcon);
  }

}
