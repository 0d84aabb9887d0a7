package com.calbetra.forms.swing;

public class NavigationPanel extends java.awt.Component {

	public static final java.lang.Object s_manualButtonIcon = null;

	public void setController(java.lang.Object value) {
		
	}

	public void updateController(com.calbetra.fk.impl.controller.state.ControllerState controllerState) {
		
	}

	public void setDefaultButton2(java.lang.String text) {
		
	}

	public void applyFlag(com.calbetra.fk.impl.controller.state.ControlState controlState) {
		
	}
}
