/*
 * Empty interface; FormModel extends it, and Importer.doImport and MetaModel.createPdfWriter take
 * it.
 */
package com.calbetra.fk.api.model;

public interface AppData {
}
