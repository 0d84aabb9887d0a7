package com.calbetra.forms.swing.actionbuilders;

public class NewFormEnabler {

	private boolean active;


	public NewFormEnabler(com.calbetra.forms.swing.actionbuilders.FormsDesktop formsDesktop) {
	}

	public void setActive(boolean flag) {
		this.active = flag;
	}
}
