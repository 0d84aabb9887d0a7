package com.calbetra.forms.imports;

/**
 * Year-specific import step named by a document import's extra-processor attribute; it runs
 * before and after the categories of the document are imported.
 */
public interface IFExtraImportProcessor {

  public void preImportProcess(DocumentImportNode importNode);

  public void postImportProcess(DocumentImportNode importNode);
}
