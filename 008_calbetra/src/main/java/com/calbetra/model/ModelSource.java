package com.calbetra.model;

/**
 * Something a ModelListener can be registered with.
 */
public interface ModelSource {
  
  public void addModelListener2(ModelListener listener);

}
