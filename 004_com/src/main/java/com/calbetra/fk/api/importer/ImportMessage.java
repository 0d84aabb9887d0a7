/*
 * An import message with a kind, text and details, all typed as Object; Importer.doImport and
 * Importer.read return lists of these.
 */
package com.calbetra.fk.api.importer;

public interface ImportMessage {

	java.lang.Object getKind();

	java.lang.Object getText();

	java.lang.Object getDetails();
}
