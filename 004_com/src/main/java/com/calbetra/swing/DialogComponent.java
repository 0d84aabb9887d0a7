/*
 * A type that reports a dialog id as a string.
 */
package com.calbetra.swing;

public interface DialogComponent {

	java.lang.String getDialogId();



}
