/*
 * Checked exception raised when a previous year's preference value cannot be read.
 */
package com.calbetra.forms.preference;

public class PreferenceException extends Exception {

  private static final long serialVersionUID = -4450130211617642061L;

  public PreferenceException(String message) {
    super(message);
  }

  public PreferenceException(String message, Throwable cause) {
    super(message, cause);
  }

}
