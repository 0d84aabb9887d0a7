package com.calbetra.wizard;

/**
 * IF Wizard - Interface to be implemented by objects expected to keep a reference to a Wizard object
 */
public interface WizardHolder extends WizardConstants {

    public Wizard getWizard();

    /**
     * @param wizard
     */
    public void setWizard(Wizard wizard);

}
