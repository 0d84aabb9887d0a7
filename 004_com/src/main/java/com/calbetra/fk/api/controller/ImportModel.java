/*
 * A controller model that receives a list of ImportReference values through a single setter.
 */
package com.calbetra.fk.api.controller;

public interface ImportModel extends ControllerModel {

	void setImportedReferences(java.util.List<com.calbetra.fk.api.data.ImportReference> list);
}
