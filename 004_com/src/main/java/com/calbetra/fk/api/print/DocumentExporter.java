/*
 * Exports a FormModel to an output stream, with a boolean flag.
 */
package com.calbetra.fk.api.print;

public interface DocumentExporter {

	java.lang.Object export(com.calbetra.fk.impl.model.FormModel formModel, java.io.OutputStream outputStream, boolean flag);
}
