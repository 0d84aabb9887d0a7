package com.calbetra.wizard;

/**
 * Esprime la presenza di un Wizard associato
 *
 */
public interface WizardHolder extends WizardConstants {
	public Wizard getWizard();
	/**
	 * Takes a Wizard; the parameter name does not restrict it to DialogWizard.
	 */
	public void setWizard(Wizard dialogWizard);

}
