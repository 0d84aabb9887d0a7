/*
 * A static-only holder of run; the private constructor means no instance is ever made.
 */
package com.calbetra.swing.controller;

public final class ActionRunner {

	private ActionRunner() {
	}

	public static void run(com.calbetra.fk.api.runtime.action.ActionInstance actionInstance, com.calbetra.forms.swing.controller.FormDialogController formDialogController, java.lang.Object formsDesktop, java.lang.Object formsDesktop2) {
		
	}
}
