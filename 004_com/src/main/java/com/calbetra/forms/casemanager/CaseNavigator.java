/*
 * Defines an AWT component whose init and close both return null and whose reload takes no
 * arguments.
 */
package com.calbetra.forms.casemanager;

public class CaseNavigator extends java.awt.Component {

	public java.lang.Object close() {
		return null;
	}

	public java.lang.Object init() {
		return null;
	}

	public void reload() {
		
	}
}
