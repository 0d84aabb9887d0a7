/*
 * Empty interface; AccessibilityInfo.getStep returns it.
 */
package com.calbetra.fk.api.wizard.step;

public interface WizardStep {

}
