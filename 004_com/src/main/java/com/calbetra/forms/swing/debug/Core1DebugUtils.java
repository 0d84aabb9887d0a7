/*
 * Runs a debug utility chosen by the "option" parameter; only option 2, which requests garbage
 * collection, does anything.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.actionitems.AbstractFormsCustomAction;

import java.awt.event.ActionEvent;

/**
 * dispatcher of debug utilities.
 */
public class Core1DebugUtils extends AbstractFormsCustomAction {

  private static final long serialVersionUID = -2011125637200479498L;

  @Override
  public void actionPerformed(ActionEvent e) {
    if (parameters == null || !parameters.containsKey("option")) {
      return;
    }
    // A non-numeric option throws NumberFormatException; other numbers are ignored.
    switch (Integer.parseInt((String) parameters.get("option"))) {
      case 2:
        System.gc();
        break;
    }
  }
}
