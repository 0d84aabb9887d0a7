package com.calbetra.forms.swing.actionbuilders;

public class NewFormEnabler {

	public NewFormEnabler(com.calbetra.forms.swing.actionbuilders.FormsDesktop formsDesktop) {
	}

	public void setActive(boolean flag) {
		
	}
}
