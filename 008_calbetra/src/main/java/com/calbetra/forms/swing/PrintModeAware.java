package com.calbetra.forms.swing;

/**
 * Notified when printing starts or ends.
 */
public interface PrintModeAware {
  /**
   * Receives true as printing starts and false once it ends.
   */
  public void setPrinting(boolean printing);

}
