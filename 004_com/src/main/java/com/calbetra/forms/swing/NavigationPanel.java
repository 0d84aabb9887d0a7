/*
 * An AWT component that stores a controller and a second default button id; updateController and
 * applyFlag take controller and control states and change nothing.
 */
package com.calbetra.forms.swing;

public class NavigationPanel extends java.awt.Component {

	private java.lang.Object controller;
	private java.lang.String defaultButton2;


	public static String s_manualButtonIcon = null;

	public void setController(java.lang.Object value) {
		this.controller = value;
	}

	public void updateController(com.calbetra.fk.impl.controller.state.ControllerState controllerState) {
		
	}

	public void setDefaultButton2(java.lang.String text) {
		this.defaultButton2 = text;
	}

	public void applyFlag(com.calbetra.fk.impl.controller.state.ControlState controlState) {
		
	}
}
