package com.calbetra.wizard;

/**
 * A control through which the user steps through a wizard (a navigation panel, a background
 * frame); the wizard enables or disables it as a whole.
 */
public interface WizardControl {
	public void setEnabled(boolean enabled);
}
