package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFrame;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * A new Schwyz 2012 return, as the welcome window's NEW makes one: the document is created from its
 * template, opens in the document window with its first form, keeps a value typed into a field,
 * is saved and closed, and shows the value again when it is opened from its file. Needs a display
 * (xvfb-run), run from the repository root.
 */
public class NewReturnJobTest extends ReturnWindowSupport {

    @Test
    public void aTypedValueIsSavedAndOpenedAgain() throws Exception {
        final File file = new File(Files.createTempDirectory("returns").toFile(), "muster.sznp2012");
        final IFFrame frame = onEdt(new Callable<IFFrame>() {
            public IFFrame call() throws Exception {
                FormsDocument document = app.createDocument("SZnP2012");
                document.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                document.setNeverSaved(true);
                return app.openDocumentFrame(null, document);
            }
        });
        assertNotNull("the document window opens", frame);
        final IFComponent name = waitForField(frame, "K1_Nachname");
        assertNotNull("the first form shows its name field", name);
        onEdt(new Callable<Object>() {
            public Object call() {
                // typed, then the field is left
                ((JTextComponent) name).setText("Muster");
                name.internalizeValue();
                assertEquals("Muster", document(frame).getValue("K1_Nachname"));
                return null;
            }
        });
        // without the case folder, saving asks for it first and creates it
        final File cases = new File(app.getDefaultImportPath());
        assertTrue(cases.delete());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.executeCommand(null, "SAVE", null);
            }
        });
        Window question = waitForMessage("Das Verzeichnis für die Fallverwaltung wurde nicht gefunden");
        assertNotNull("saving asks for the missing case folder", question);
        final AbstractButton create = buttonLabelled(question, "Verzeichnis erstellen");
        onEdt(new Callable<Object>() {
            public Object call() {
                create.doClick();
                return null;
            }
        });
        for (int i = 0; i < 50 && !file.exists(); i++)
            Thread.sleep(100);
        assertTrue("the case folder is created", cases.isDirectory());
        onEdt(new Callable<Object>() {
            public Object call() {
                frame.executeCommand(null, "CLOSE", null);
                return null;
            }
        });
        Object reread = onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                IFDocumentModel document = app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                return ((FormsDocument) document).getValue("K1_Nachname");
            }
        });
        assertEquals("Muster", reread);
    }

    /** A reopened return exported from the file menu as PDF (its print stamp written for the export) has nothing to save. */
    @Test
    public void aReopenedReturnExportedAsPdfClosesWithoutAQuestion() throws Exception {
        IFFrame frame = newReturn("FORM_F1");
        saveAndReopen(frame);
        final IFFrame again = reopen(frame, "FORM_F1");
        later(onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                JMenu file = again.getJMenuBar().getMenu(0);
                for (int i = 0; i < file.getItemCount(); i++)
                    if (file.getItem(i) != null && "Als PDF exportieren...".equals(file.getItem(i).getText()))
                        return file.getItem(i);
                return null;
            }
        }));
        final File pdf = new File(Files.createTempDirectory("pdf").toFile(), "steuererklaerung.pdf");
        approve(chooser(), pdf);
        waitFor(new Callable<Object>() {
            public Object call() throws Exception {
                return pdf.isFile() && new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").trim().endsWith("%%EOF") ? pdf : null;
            }
        });
        assertClosesUnchanged(again);
    }

    /** The calculation form's income rate follows the income typed there (simple tax on 60000: 1300). */
    @Test
    public void theCalculationFollowsTheIncome() throws Exception {
        final IFFrame frame = newReturn("FORM_Kalk");
        final IFComponent income = waitForField(frame, "Kalk1_Einkommen");
        assertNotNull("the calculation form shows the income", income);
        onEdt(new Callable<Object>() {
            public Object call() {
                ((JTextComponent) income).setText("60000");
                income.internalizeValue();
                return null;
            }
        });
        assertEquals(2.16667, ((Number) document(frame).getValue("Kalk1_EinkommenSatzProzent")).doubleValue(), 0.00001);
    }
}
