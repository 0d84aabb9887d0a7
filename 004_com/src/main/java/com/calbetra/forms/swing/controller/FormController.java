/*
 * Controller interface whose default execute ignores the given action instance.
 */
package com.calbetra.forms.swing.controller;

public interface FormController {

	default void execute(com.calbetra.fk.api.runtime.action.ActionInstance actionInstance) {
	}
}
