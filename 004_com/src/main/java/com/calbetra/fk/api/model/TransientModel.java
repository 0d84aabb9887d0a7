/*
 * A model that is initialized and loaded from a model name and a locale, both typed as Object;
 * ModelDescriptor creates it.
 */
package com.calbetra.fk.api.model;

public interface TransientModel {

	void initialize();

	java.lang.Object load(java.lang.Object modelName, java.lang.Object locale);
}
