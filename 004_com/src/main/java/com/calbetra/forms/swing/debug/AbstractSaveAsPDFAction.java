/*
 * Writes the current form as a PDF to a file picked in a save dialog, then opens that file in a
 * viewer. actionPerformed gets the target from chooseTargetFile and opens its stream. It builds
 * PDF options from the default locale and the current UTC offset in seconds, lets the subclass's
 * writePdf fill the stream, and closes it. The file is then opened either by the platform or by
 * the built-in viewer, depending on the "use.external.pdf.viewer" preference. Errors are logged
 * and shown through showError.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.Platform;
import com.calbetra.document.Document2;
import com.calbetra.prefs.Preferences2;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.fk.api.model.AppData;
import com.calbetra.fk.api.pdf.PDFOptions;
import com.calbetra.fk.api.pdf.PdfOptions;
import com.calbetra.fk.api.output.PdfWriter;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.forms.FormsApplication;
import com.calbetra.messages.Messages2;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.OffsetDateTime;
import java.util.Locale;
import java.util.MissingResourceException;

public abstract class AbstractSaveAsPDFAction extends AbstractPathBasedDebugAction {

  private static final long serialVersionUID = -6459612077295046138L;

  public AbstractSaveAsPDFAction(String mode, String printTypId) {}

  @Override
  public void actionPerformed(ActionEvent evt) {
    OutputStream stream = null;
    try {
      Document2 doc = chooseTargetFile();
      // A null document, such as a cancelled dialog, skips generation.
      if (doc != null) {
        stream = doc.openStream();
        FormModel formModel = getActionContext().getFormModel();
        PDFOptions pdfOptions =
            formModel.getMetaModel().createPdfOptions(Locale.getDefault(),
                OffsetDateTime.now().getOffset().getTotalSeconds());
        writePdf(formModel.getMetaModel().createPdfWriter(formModel), pdfOptions, stream);
        stream.close();
        Preferences2 prefs = Preferences2.getInstance();
        // Defaults to false, so without this preference the built-in viewer is used.
        if (prefs.getBoolean("use.external.pdf.viewer", false)) {
          Platform.open(doc.getPath());
        } else {
          com.calbetra.viewer.Dispatcher.ExternalViewer.instance().open(doc.getPath(), null,
              new File(doc.getPath()).getName(),
              FormsApplication.getFormsApplication().getMainFrame());
        }
      }
    } catch (Exception ex) {
      getLogger().error("PDF generation failed", ex);
      showError(ex);
    } finally {
      // The stream is closed before the viewer opens the file; this also closes it when an error
      // occurred earlier.
      closeQuietly(stream);
    }

  }

  protected abstract void writePdf(PdfWriter pdfWriter, PdfOptions pdfOptions, OutputStream stream)
      throws IOException;

  protected Document2 chooseTargetFile() {
    Preferences2 prefs = Preferences2.getInstance();
    // Only the exact string "yes" counts; a missing or other value falls back to the current
    // document as the start folder.
    boolean decidedByPreferences =
        "yes".equals(prefs.getString("pdf.export.decided.by.preferences"));
    IFDefaultApplication app = IFDefaultApplication.getInstance();
    Document2 base;
    if (decidedByPreferences) {
      // The PDF_EXPORT folder setting is resolved relative to the case manager folder.
      base =
          app.getFolderSetting("PDF_EXPORT").resolve(
              ((FormsApplication) app).getCaseManagerFolder());
    } else {
      base = getActionContext().getDocument();
    }
    // The dialog proposes the current document's default name inside the chosen base location.
    Document2 target =
        app.getFileDialog("PDF_EXPORT").showSaveDialog(null, translate("export.dialogtitle"), "PDF",
            null, base, getActionContext().getDocument().getDefaultName());
    return target;
  }

  protected String translate(String key) {
    try {
      // Without a form model the global message bundle is used; otherwise the meta model supplies
      // the text.
      return getActionContext().getFormModel() == null ? Messages2.getMessage(Locale.getDefault(),
          key) : getActionContext().getFormModel().getMetaModel().getText(Locale.getDefault(), key);
    } catch (MissingResourceException e) {
      getLogger().error("Key '{}' not found in meta model {}", key,
          getActionContext().getFormModel() == null ? null
              : getActionContext().getFormModel().getMetaModel(), e);
      // A missing key comes back wrapped in exclamation marks, e.g. "!export.dialogtitle!", so the
      // gap shows in the UI instead of failing the action.
      return String.format("!%s!", key);
    }
  }

}
