package com.calbetra.steuersznp2009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeFalse;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.launch.Launcher;
import com.calbetra.launch.QuitListener;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.steuersznp.model.SteuerApplication;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Schwyz 2009 and 2008 returns from the Schwyz start: a new return is made from its template, opens
 * in the document window, shows its personal data form, keeps a typed value, is saved, closed and
 * read again from its file. Needs a display (xvfb-run), run from the repository root.
 */
public class ReturnJobsTest {

    static SteuerApplication app;

    @BeforeClass
    public static void start() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("user.home", Files.createTempDirectory("sznp2009-home").toString());
        System.setProperty("com.calbetra.language", "de");
        System.setProperty("com.calbetra.region", "CH");
        Launcher.main(new String[0]);
        app = new SteuerApplication();
        app.getPreferences().setBoolean("updatesautocheckquestion", false);
        app.getPreferences().setBoolean("hintnavigation", false);
        app.setQuitListener(new QuitListener() {
            public void quit() {
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                app.setInteractive(false);
                app.newDocument();
            }
        });
    }

    @AfterClass
    public static void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Frame frame : Frame.getFrames())
                    frame.dispose();
            }
        });
    }

    @Test
    public void newSZnP2009ReturnKeepsATypedValue() throws Exception {
        roundTrip("SZnP2009", ".sznp2009", "Muster");
    }

    @Test
    public void newSZnP2008ReturnKeepsATypedValue() throws Exception {
        roundTrip("SZnP2008", ".sznp2008", "Beispiel");
    }

    private void roundTrip(final String doctype, String extension, final String name) throws Exception {
        final File file = new File(Files.createTempDirectory("returns").toFile(), "muster" + extension);
        final IFFrame frame = open(doctype, file);
        assertNotNull("the document window opens", frame);
        final IFComponent field = waitForField(frame, "K1_Nachname");
        assertNotNull("the personal data form shows its name field", field);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextComponent) field).setText(name);
                field.internalizeValue();
                assertEquals(name, ((FormsDocument) frame.getDocumentModel()).getValue("K1_Nachname"));
                frame.executeCommand(null, "SAVE", null);
                frame.executeCommand(null, "CLOSE", null);
            }
        });
        final AtomicReference<Object[]> reread = new AtomicReference<Object[]>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    IFDocumentModel document = app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                    reread.set(new Object[] {((FormsDocument) document).getDocType(), ((FormsDocument) document).getValue("K1_Nachname")});
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals(doctype, reread.get()[0]);
        assertEquals(name, reread.get()[1]);
    }

    /** A new return of the type, in the document window, showing its first formset (F1, personal data). */
    static IFFrame open(final String doctype, final File file) throws Exception {
        final AtomicReference<IFFrame> frame = new AtomicReference<IFFrame>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    FormsDocument document = app.createDocument(doctype);
                    document.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                    document.setNeverSaved(true);
                    frame.set(app.openDocumentFrame(null, document));
                    if (frame.get() != null)
                        frame.get().executeCommand(null, "FORM_F1", null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return frame.get();
    }

    static IFComponent waitForField(final IFFrame frame, final String modelId) throws Exception {
        for (int i = 0; i < 50; i++) {
            final AtomicReference<IFComponent> found = new AtomicReference<IFComponent>();
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    found.set(find(frame, modelId));
                }
            });
            if (found.get() != null)
                return found.get();
            Thread.sleep(100);
        }
        return null;
    }

    static IFComponent find(Container container, String modelId) {
        for (Component c : container.getComponents()) {
            if (c instanceof IFComponent && modelId.equals(((IFComponent) c).getModelId()))
                return (IFComponent) c;
            if (c instanceof Container) {
                IFComponent found = find((Container) c, modelId);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
