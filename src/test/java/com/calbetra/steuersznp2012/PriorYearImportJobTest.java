package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.steuersznp2011.dialogs.importwizard.ImportDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.IFTable;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Prior-year import into a new Schwyz 2012 return: the file menu's import lists the saved 2011
 * returns of the import folder, and OK takes the chosen one's personal data over.
 * Needs a display (xvfb-run), run from the repository root.
 */
public class PriorYearImportJobTest extends ReturnWindowSupport {

    @Test
    public void theImportTakesThe2011ReturnsPersonalDataOver() throws Exception {
        final File folder = new File(app.getDefaultImportPath());
        folder.mkdirs();
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                FormsDocument old = app.createDocument("SZnP2011");
                old.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(new File(folder, "muster.sznp2011").getPath()));
                old.setValue("K1_Nachname", "Muster");
                old.setValue("X_BERUF", "Lehrer");
                old.setValue("K1_PLZ", "6430");
                old.setValue("K1_Ort", "Schwyz");
                old.save(null);
                return null;
            }
        });
        // the new return, with the file it was created under
        final File file = new File(java.nio.file.Files.createTempDirectory("sznp2012").toFile(), "muster.sznp2012");
        final IFFrame frame = onEdt(new Callable<IFFrame>() {
            public IFFrame call() throws Exception {
                FormsDocument document = app.createDocument("SZnP2012");
                document.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                return app.openDocumentFrame(null, document);
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.executeCommand(null, "IMPORT", null);
            }
        });
        final ImportDialog dialog = (ImportDialog) waitForDialogOf(ImportDialog.class);
        assertNotNull("the import dialog opens", dialog);
        onEdt(new Callable<Object>() {
            public Object call() {
                ((IFTable) first(dialog, IFTable.class)).selectRow(0);
                return null;
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.executeCommand(null, "OK", null);
            }
        });
        // the import is reported, then the return is saved where the user says
        for (int i = 0; i < 100; i++) {
            for (final Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && w != dialog && first(w, JFileChooser.class) == null
                        && !(w instanceof com.calbetra.forms.imports.WaitDialog)) {
                    onEdt(new Callable<Object>() {
                        public Object call() {
                            w.dispose();
                            return null;
                        }
                    });
                    i = 100;
                    break;
                }
            Thread.sleep(100);
        }
        JFileChooser saving = chooser();
        assertNotNull("the return is saved after the import", saving);
        approve(saving, file);
        assertEquals("Muster", document(frame).getValue("K1_Nachname"));
        assertEquals("Lehrer", document(frame).getValue("X_BERUF"));
        // the year's import processor derives the personal values from the carried-over ones
        assertEquals("6430 Schwyz", document(frame).getValue("K1_PLZOrt"));
    }

    private static Window waitForDialogOf(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && type.isInstance(w))
                    return w;
            Thread.sleep(100);
        }
        return null;
    }
}
