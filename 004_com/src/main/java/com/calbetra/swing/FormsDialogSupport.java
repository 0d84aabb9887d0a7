/*
 * A marker interface; it declares no methods.
 */
package com.calbetra.swing;

public interface FormsDialogSupport {
}
