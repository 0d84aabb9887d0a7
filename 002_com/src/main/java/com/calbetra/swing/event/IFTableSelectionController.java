/*
 * Listener interface through which a selection is permitted or refused via isSelectionAllowed.
 */
package com.calbetra.swing.event;

import java.util.EventListener;

public interface IFTableSelectionController extends EventListener {
  public boolean isSelectionAllowed();
}
