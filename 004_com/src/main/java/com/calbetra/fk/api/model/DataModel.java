/*
 * A DialogModel that adds context handling, wizards, actions and dialog configuration to a named
 * model with an id. Contexts start at getRootContext, deriveContext builds a new one from a parent
 * and a string, and isValidContext checks one. canDelete, isDialogEnabled and
 * getDialogConfiguration each take a DataContext, so their answers depend on the place in the
 * data.
 */
package com.calbetra.fk.api.model;

public interface DataModel extends com.calbetra.fk.api.model.DialogModel {

	com.calbetra.fk.api.data.DataContext getRootContext();

	/**
	 * Declares InvalidContextException, so a derivation can fail for the given parent and string;
	 * isValidContext offers a check that raises no exception.
	 */
	com.calbetra.fk.api.data.DataContext deriveContext(com.calbetra.fk.api.data.DataContext dataContext, java.lang.String text) throws com.calbetra.fk.api.data.InvalidContextException;

	com.calbetra.fk.api.wizard.Wizard createWizard(java.lang.String text, com.calbetra.fk.api.data.DataValue dataValue);

	boolean isWizardAllowed(java.lang.String text, com.calbetra.fk.api.data.DataValue dataValue);

	java.lang.String getName();

	/**
	 * Returns a DataModel, the same type that createInstance takes as its first argument.
	 */
	com.calbetra.fk.api.model.DataModel getActionFactory();

	com.calbetra.fk.api.data.DataElement lookup(java.lang.Object dataChange) throws com.calbetra.fk.api.data.InvalidContextException;

	boolean canDelete(java.lang.String text, java.lang.String text2, com.calbetra.fk.api.data.DataContext dataContext);

	/**
	 * Takes another DataModel besides this one, together with an ActionDefinition, a context and a
	 * locale, and returns an ActionInstance.
	 */
	com.calbetra.fk.api.runtime.action.ActionInstance createInstance(com.calbetra.fk.api.model.DataModel dataModel, com.calbetra.fk.api.action.ActionDefinition actionDefinition, com.calbetra.fk.api.data.DataContext dataContext, java.util.Locale locale);

	java.lang.String getModelId();

	boolean isValidContext(com.calbetra.fk.api.data.DataContext dataContext);

	boolean isDialogEnabled(java.lang.String dialogId, com.calbetra.fk.api.data.DataContext dataContext);

	/**
	 * The parameters map string to string, the same type that
	 * LabelButtonConfig.getConfigurationParams returns.
	 */
	com.calbetra.fk.api.config.DialogConfiguration getDialogConfiguration(java.lang.String configId, com.calbetra.fk.api.data.DataContext dataContext, java.util.Map<java.lang.String,java.lang.String> parameters);
}
