/*
 * Single callback an application invokes to ask its launcher to shut down.
 */
package com.calbetra.launch;

public interface Quitter {

  public void quit();
}
