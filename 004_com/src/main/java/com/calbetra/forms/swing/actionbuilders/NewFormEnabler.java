/*
 * Holds an active flag set through setActive; the desktop given at construction is not kept.
 */
package com.calbetra.forms.swing.actionbuilders;

public class NewFormEnabler {

	private boolean active;


	public NewFormEnabler(java.lang.Object formsDesktop) {
	}

	public void setActive(boolean flag) {
		this.active = flag;
	}
}
