package com.calbetra.steuersznp2007;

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
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of a Schwyz 2007 return, run from the Schwyz start (locale de_CH, the application the
 * README names) under a display (xvfb-run), from the repository root: the return opens in the
 * document window with its first form, its dialogs open from the form's buttons and write back.
 */
public class ReturnJobsTest {

    private static SteuerApplication app;
    private static File folder;

    @BeforeClass
    public static void start() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("user.home", Files.createTempDirectory("sznp2007-home").toString());
        System.setProperty("com.calbetra.language", "de");
        System.setProperty("com.calbetra.region", "CH");
        Launcher.main(new String[0]);
        folder = Files.createTempDirectory("returns2007").toFile();
        app = new SteuerApplication();
        app.getPreferences().setBoolean("updatesautocheckquestion", false);
        app.getPreferences().setBoolean("hintnavigation", false);
        // the first-start note of the 2007 return has been read
        app.setStringPreference("first.start.info", "done");
        app.setQuitListener(new QuitListener() {
            public void quit() {
            }
        });
        onEdt(new Callable<Object>() {
            public Object call() {
                app.setInteractive(false);
                app.newDocument();
                return null;
            }
        });
    }

    @AfterClass
    public static void closeWindows() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                for (Window window : Window.getWindows())
                    window.dispose();
                return null;
            }
        });
    }

    @Test
    public void newReturnKeepsATypedValueThroughSaveAndOpen() throws Exception {
        final File file = new File(folder, "muster.sznp2007");
        final IFFrame frame = newReturn(file);
        type(field(frame, "K1_Nachname"), "Muster");
        assertEquals("Muster", ((FormsDocument) frame.getDocumentModel()).getValue("K1_Nachname"));
        command(frame, "SAVE");
        command(frame, "CLOSE");
        Object name = onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                IFDocumentModel document = app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                assertEquals("SZnP2007", ((FormsDocument) document).getDocType());
                return ((FormsDocument) document).getValue("K1_Nachname");
            }
        });
        assertEquals("Muster", name);
    }

    // ------------------------------------------------------------------------------------------

    static IFFrame newReturn(final File file) throws Exception {
        return onEdt(new Callable<IFFrame>() {
            public IFFrame call() throws Exception {
                FormsDocument document = app.createDocument("SZnP2007");
                document.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                document.setNeverSaved(true);
                return app.openDocumentFrame(null, document);
            }
        });
    }

    static void command(final IFFrame frame, final String command) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                frame.executeCommand(null, command, null);
                return null;
            }
        });
    }

    /** Types a text into a field and leaves it, as the user does. */
    static void type(final Component field, final String text) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                ((JTextComponent) field).setText(text);
                ((IFComponent) field).internalizeValue();
                return null;
            }
        });
    }

    /** The showing field bound to a model id, in a window. */
    static Component field(final Container root, final String modelId) throws Exception {
        return waitFor(new Callable<Component>() {
            public Component call() {
                for (Component c : all(root))
                    if (c instanceof IFComponent && c.isShowing() && modelId.equals(((IFComponent) c).getModelId()))
                        return c;
                return null;
            }
        });
    }

    static List<Component> all(Container root) {
        List<Component> result = new ArrayList<Component>();
        for (Component c : root.getComponents()) {
            result.add(c);
            if (c instanceof Container)
                result.addAll(all((Container) c));
        }
        return result;
    }

    static <T> T waitFor(Callable<T> finder) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            T found = onEdt(finder);
            if (found != null)
                return found;
            Thread.sleep(100);
        }
        StringBuilder shown = new StringBuilder();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                shown.append(' ').append(w.getClass().getSimpleName());
        throw new AssertionError("not shown in time; showing:" + shown);
    }

    static <T> T onEdt(final Callable<T> call) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }
}
