package com.calbetra.model;

/**
 * Something a ModelListener can be registered with.
 */
public interface ModelSource {
  
  public void addModelListener2(ModelListener listener);

  /** Unregisters a listener added by addModelListener2; sources that keep no list ignore it. */
  public default void removeDependent(ModelListener listener) {
  }

}
