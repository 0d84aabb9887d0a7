/*
 * Gives an action what it works on: the model source, model and presenter, its target, the mode
 * value, the form model and the document. DialogController implements it and answers
 * getModelSource and getModel from its own model.
 */
package com.calbetra.swing.controller;

public interface ActionContext {

	com.calbetra.fk.api.model.ModelSource getModelSource();

	com.calbetra.fk.api.model.ModelSource getModel();

	com.calbetra.fk.api.model.ModelSource getPresenter();

	java.lang.Object getTarget();

	com.calbetra.fk.api.data.DataValue getMode();

	com.calbetra.fk.impl.model.FormModel getFormModel();

	com.calbetra.document.Document2 getDocument();
}
