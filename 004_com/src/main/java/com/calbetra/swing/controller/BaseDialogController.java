/*
 * Abstract base for dialog controllers, built on DialogController, with a protected model field of
 * its own.
 */
package com.calbetra.swing.controller;

public abstract class BaseDialogController extends com.calbetra.swing.controller.DialogController {

	/**
	 * Neither constructor passes its arguments on. Each one calls DialogController's no-argument
	 * constructor, so the inherited context, dialog, parent and owner window stay null.
	 */
	public BaseDialogController(com.calbetra.fk.api.data.DataValue dataValue, com.calbetra.fk.api.model.ModelSource modelSource, com.calbetra.swing.IFDialog dialog, com.calbetra.core.env.Environment environment, com.calbetra.swing.controller.AbstractController abstractController, com.calbetra.fk.api.controller.context.ControllerContext controllerContext) {
	}

	public BaseDialogController(java.lang.Object value, com.calbetra.swing.IFDialog dialog, com.calbetra.core.env.Environment environment) {
	}

	/**
	 * This field is separate from DialogController's private model, which getModel and getContent
	 * read, so assigning it does not change what they return.
	 */
	protected java.lang.Object model;
}
