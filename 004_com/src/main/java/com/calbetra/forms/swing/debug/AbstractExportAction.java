/*
 * Exports form data to a chosen file, using the Exporter that the DocType provides for the
 * ExportSpec's type. The path comes from resolvePath in save mode, and a null path skips the
 * export. On success an info message names the file; on failure the error is logged and shown. The
 * stream is closed in every case.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.core.DocType;
import com.calbetra.exports.Exporter;
import com.calbetra.fk.api.export.ExportSpec;

import java.io.File;
import java.io.FileOutputStream;

public abstract class AbstractExportAction extends AbstractPathBasedDebugAction {

  private static final long serialVersionUID = 8593018770749004274L;

  protected void exportToFile(String defaultName, ExportSpec exportDef) {
    String filePath = resolvePath("path", defaultName, ActionScope.FileMode.SAVE);
    FileOutputStream stream = null;
    if (filePath != null) {
      try {
        DocType docType = getActionContext().getFormModel().getDocType();
        Exporter exporter = docType.getExporter(exportDef.getType());
        stream = new FileOutputStream(new File(filePath));
        exporter.exportData(docType.getOutputFormat(), session.getInstance().getUser(), stream);
        showInfo("Export an " + filePath + " erfolgreich.");
      } catch (Exception e) {
        getLogger().error("Debug export failed", e);
        showError(e);
      } finally {
        // closeQuietly accepts null, which covers a failure before the stream was opened.
        closeQuietly(stream);
      }
    }
  }
}
