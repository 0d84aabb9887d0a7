/*
 * Holds one shared static setting, the manual button icon, which is null until assigned.
 */
package com.calbetra.forms.layout.swing;

public class FormPageView {

	public static String s_manualButtonIcon = null;
}
