/*
 * Turns Ctrl+Insert and Ctrl+Delete on a cell into row commands. Both the press and the release
 * are consumed, and on an enabled cell the press is forwarded to the nearest enclosing IFTableRow.
 */
package com.calbetra.swing.table;

import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class CellKeyListener implements KeyListener {

  public CellKeyListener() {
  }

  public boolean isEditKey(KeyEvent e) {
    int code = e.getKeyCode();
    // Exact match: Ctrl combined with Shift or Alt is not an edit key.
    if (e.getModifiers() == KeyEvent.CTRL_MASK) {
      if (code == KeyEvent.VK_INSERT || code == KeyEvent.VK_DELETE) {
        return true;
      }
    }
    return false;
  }

  /**
   * 
   * @param e
   *          The KeyEvent to process, which is consumed if it is an edit key.
   */
  public void keyPressed(KeyEvent e) {
    if(isEditKey(e)) {
      e.consume();
      Component c = (Component) e.getSource();
      if (c.isEnabled()) {
        switch(e.getKeyCode()) {
        case KeyEvent.VK_DELETE: 
          dispatchCellAction(c, 103);
          break;
        case KeyEvent.VK_INSERT:
          dispatchCellAction(c, 102);
          break;
        }
      }
    }
  }

  public void keyReleased(KeyEvent e) {
    if(isEditKey(e)) {
      e.consume();
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  protected void dispatchCellAction(Component cell, int cmd) {
    try {

      Component p = cell.getParent();
      // Climbs the parent chain to the first IFTableRow; a cell outside any row does nothing.
      while ((p != null) && !(p instanceof IFTableRow)) {
        p = p.getParent();
      }
      if (p != null) {
        ((IFTableRow) p).handleCellKeyAction(cmd);
      }
    }
    catch(Throwable t) {
      Log.errorThrowable(t);
    }
  }
}
