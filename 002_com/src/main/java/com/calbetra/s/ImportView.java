/*
 * Lets a dialog receive the ExcelImporter whose sheet, start cell and mode it edits.
 */
package com.calbetra.s;

public interface ImportView {

    public void setImporter(ExcelImporter importer);

}
