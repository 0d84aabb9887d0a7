/*
 * Exports the open document's value base, together with the application settings, to a user-chosen
 * XML file through the exporter its doc type registers under "scantax". Success or failure is
 * reported in a dialog, failures are also logged, and the stream is closed at the end.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.SwingUtil;
import com.calbetra.core.DocType;
import com.calbetra.exports.Exporter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;

public class GenerateScanTax extends AbstractPathBasedDebugAction {

    private static final long serialVersionUID = -6459612077295046138L;

    @Override
    public void actionPerformed(ActionEvent e) {
        String path = resolvePath("path", "ScanTax.xml", SwingUtil.PathMode.SAVE);
        if (path != null) {
            // Declared before the try so the finally block can reach it; it is still null if the
            // exporter lookup or the file opening throws.
            FileOutputStream out = null;
            try {
                DocType docType = getForms().getModel().getDocType();
                Exporter scanTax = docType.getExporter("scantax");
                out = new FileOutputStream(new File(path));
                scanTax.exportData(docType.getValueBase(), Application.getInstance().getSettings(), out);

                showInfo("Scantax-Export an " + path + " erfolgreich.");
            } catch (Exception e1) {
                getLogger().error("Debug scantax export failed", e1);

                showError(e1);
            } finally {
                closeQuietly(out);
            }
        }
    }
}
