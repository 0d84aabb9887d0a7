/*
 * Takes wizard controllers and can abort; the defaults in EventContext attach the controller, and
 * on abort they release the context.
 */
package com.calbetra.core.display;

public interface DisplayContainer {

	java.lang.Object register(com.calbetra.swing.controller.WizardTMController wizardTMController);

	java.lang.Object abort();
}
