/*
 * Callback interface notified when a ModelSource changes or is removed.
 */
package com.calbetra.model;

public interface ModelListener {

  public void onModelChanged(ModelSource model);

  public void onModelRemoved(ModelSource model);
  
}
