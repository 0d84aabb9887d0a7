package com.calbetra.model;

import java.util.EventListener;

/**
 * Defines methods to be called whenever the model changes.
 */
public interface InstanceListener extends EventListener {
  /**
   * Called when a row in the model has changed.
   * @param	evt	the change event.
   */
  public void onInstanceCreated(IndexedEvent evt);
  /**
   * Called when a row in the model is about to change.
   * @param	evt	the change event.
   */
  public void onInstanceRemoved(IndexedEvent evt);
}
