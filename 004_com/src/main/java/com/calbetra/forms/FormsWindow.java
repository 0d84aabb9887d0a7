/*
 * Declares an interface with no members for forms windows.
 */
package com.calbetra.forms;

public interface FormsWindow {
}
