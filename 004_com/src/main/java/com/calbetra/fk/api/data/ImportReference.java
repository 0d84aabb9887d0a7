/*
 * Empty interface; ImportModel.setImportedReferences takes a list of these.
 */
package com.calbetra.fk.api.data;

public interface ImportReference {
}
