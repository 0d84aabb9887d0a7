/*
 * The central form model, which merges ModelContext, DialogModel, ModelBase, DataModel, AppData,
 * Model and ModelSource into one type and adds accessors for data, validation, import, export and
 * listeners. Accessors such as getServices, getImports, getChangeSupport, getLayoutStore,
 * getModelEvents, getExporterFactory and getControllerFactory are typed to return FormModel, so
 * each of those facets is reached through this same interface. resolvePath produces the DataPath
 * that getValue takes.
 */
package com.calbetra.fk.impl.model;

public interface FormModel extends com.calbetra.model.ModelContext, com.calbetra.fk.api.model.DialogModel, com.calbetra.fk.impl.model.ModelBase, com.calbetra.fk.api.model.DataModel, com.calbetra.fk.api.model.AppData, com.calbetra.fk.api.model.Model, com.calbetra.fk.api.model.ModelSource {

	com.calbetra.fk.api.model.AccessibilityInfo getDefinition();

	void setValidityTracker(com.calbetra.fk.impl.validity.ValidityTracker validityTracker);

	com.calbetra.fk.impl.model.FormModel getValidityListeners();

	/**
	 * Declares IOException, so a caller must handle a failure of the stream it passes in.
	 */
	void write(java.io.OutputStream outputStream) throws java.io.IOException;

	/**
	 * Redeclares Model.getDocType with the same return type; getMessages and getDocument also
	 * return DocType.
	 */
	com.calbetra.core.DocType getDocType();

	java.lang.Object getCurrentContext();

	/**
	 * Takes a DataPath, such as one from resolvePath, and declares InvalidContextException for a
	 * path whose context cannot be read.
	 */
	java.lang.Object getValue(com.calbetra.fk.api.data.DataPath dataPath) throws com.calbetra.fk.api.data.InvalidContextException;

	com.calbetra.data.DocumentState getState();

	java.lang.Object clear();

	com.calbetra.fk.impl.model.FormModel getServices();

	/**
	 * Takes an ArrayList of Object, as setMessages and
	 * ImportTransferController.setImportedReferences also do, so the compiler does not check
	 * element types.
	 */
	java.lang.Object setEntries(java.util.ArrayList<java.lang.Object> arrayList);

	java.lang.String getDocTypeName();

	com.calbetra.preferences.UserPreferences getPreferences();

	com.calbetra.core.ValueFormatter getFormatter();

	com.calbetra.model.ModelTree getModelTree();

	com.calbetra.fk.api.data.DataContext getDataContext();

	com.calbetra.data.ModelData getModelData();

	com.calbetra.fk.api.meta.MetaModel getMetaModel();

	com.calbetra.core.DocType getMessages();

	java.lang.Object getModelKey();

	com.calbetra.fk.impl.model.FormModel getChangeSupport();

	com.calbetra.data.ModelContext getSession();

	com.calbetra.fk.impl.model.FormModel getLayoutStore();

	java.util.Properties getProperties();

	com.calbetra.model.ModelTree getCalculator();

	com.calbetra.data.ModelContext getValueBase();

	/**
	 * Redeclares DataModel.getRootContext; getDataContext and getDefaultContext are separate
	 * DataContext accessors.
	 */
	com.calbetra.fk.api.data.DataContext getRootContext();

	com.calbetra.fk.impl.model.FormModel getImports();

	void setMessages(java.util.ArrayList<java.lang.Object> arrayList);

	com.calbetra.core.DocType getDocument();

	com.calbetra.fk.api.data.DataContext getDefaultContext();

	com.calbetra.fk.impl.model.FormModel getModelEvents();

	com.calbetra.core.Configuration getConfiguration();

	com.calbetra.fk.api.data.DataRecord getData();

	com.calbetra.fk.api.validation.RuleSet getRuleSet();

	/**
	 * DialogModel and Model declare getContext with the same signature, so this one method
	 * satisfies all three.
	 */
	com.calbetra.fk.api.data.DataValue getContext();

	com.calbetra.preferences.UserPreferences getSettings();

	com.calbetra.fk.api.validation.ValidationController getValidationController();

	com.calbetra.fk.impl.model.FormModel getExporterFactory();

	/**
	 * Takes the same String and Object pair as resolvePath.
	 */
	boolean canCreate(java.lang.String text, java.lang.Object value);

	com.calbetra.fk.api.data.DataPath resolvePath(java.lang.String text, java.lang.Object value);

	com.calbetra.fk.api.dialog.DialogSpec getDialog(java.lang.Object value, java.util.Locale locale);

	/**
	 * addListener and removeListener take Object, so the compiler accepts any listener type.
	 */
	void addListener(java.lang.Object formsDocument);

	void removeListener(java.lang.Object value);

	com.calbetra.fk.api.meta.MetaModel getImporters();

	/**
	 * Maps Object keys to Importer instances; getImporters gives the MetaModel view instead.
	 */
	java.util.Map<java.lang.Object,com.calbetra.fk.api.importer.Importer> getRegistry();

	com.calbetra.fk.impl.model.FormModel getControllerFactory();

	com.calbetra.fk.api.view.DataView getDataView();

	/**
	 * Creates a DocumentExporter from a locale and an int, the same argument types that
	 * MetaModel.createPdfOptions takes.
	 */
	com.calbetra.fk.api.print.DocumentExporter createExporter(java.util.Locale locale, int index);

	org.w3c.dom.Document getLayout(java.lang.String text);

	/**
	 * The parameter is typed exactly as Class of ImportTransferController, so
	 * ImportTransferController.class compiles here and a subtype's class literal does not.
	 */
	com.calbetra.fk.api.controller.ImportTransferController createController(java.lang.Class<com.calbetra.fk.api.controller.ImportTransferController> classValue);
}
