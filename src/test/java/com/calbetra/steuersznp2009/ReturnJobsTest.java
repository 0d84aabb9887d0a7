/*
 * Drives the tax program's real Swing windows to check that new returns of the 2009 and 2008 types
 * open, show their forms, keep a typed value and survive save and reread. start launches the
 * program, switches off prompts through preferences and opens a first document; the tests and the
 * static helpers, which other test classes also call, share the static app. openNew creates a
 * document tied to a storage item for the given file and waits for its window; open builds on it,
 * declines the 2009 prior-year import and shows the first form set, and waitForField and find then
 * locate fields by model id. Work on components runs on the event dispatch thread while the test
 * thread polls and sleeps.
 */
package com.calbetra.steuersznp2009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeFalse;

import com.calbetra.WindowSupport;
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
import java.awt.Window;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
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
public class ReturnJobsTest extends WindowSupport {

    /**
     * Reassigned each time start runs, also when another class's setup calls ReturnJobsTest.start;
     * every helper here works on whichever application was set last.
     */
    static SteuerApplication app;

    @BeforeClass
    public static void start() throws Exception {
        // Without a display no window can open, so the whole class is skipped rather than failed.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // A fresh temporary home directory, set before Launcher.main and the application are
        // created, so preferences and files from earlier runs cannot change what the windows show.
        System.setProperty("user.home", Files.createTempDirectory("sznp2009-home").toString());
        // German and Swiss settings match the German menu and button texts the tests compare
        // against.
        System.setProperty("com.calbetra.language", "de");
        System.setProperty("com.calbetra.region", "CH");
        Launcher.main(new String[0]);
        app = new SteuerApplication();
        // The preferences are written before any document opens, so the first window already sees
        // them.
        app.getPreferences().setBoolean("updatesautocheckquestion", false);
        app.getPreferences().setBoolean("hintnavigation", false);
        app.getPreferences().setBoolean("hintinstances", false);
        // the assistant starts when a test asks for it, not with every new return
        app.getPreferences().setBoolean("autostartwizard", false);
        app.setStringPreference("first.start.info", "done");
        // the case folder that OPEN and SAVE check for, as a set-up installation has it
        new File(app.getDefaultImportPath()).mkdirs();
        // The listener's quit does nothing, so a quit request from the program has no effect on
        // the test run.
        app.setQuitListener(new QuitListener() {
            public void quit() {
            }
        });
        // invokeAndWait blocks until the first document exists, so no test begins before it;
        // non-interactive mode is set before newDocument in the same event-thread call.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                app.setInteractive(false);
                app.newDocument();
            }
        });
    }

    @AfterClass
    public static void closeWindows() throws Exception {
        // Disposes every frame still open, including document windows the tests left behind, and
        // waits for that on the event thread so the next class starts without them.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Frame frame : Frame.getFrames())
                    frame.dispose();
            }
        });
    }

    @Test
    public void newSZnP2009ReturnKeepsATypedValue() throws Exception {
        // The arguments are the document type, the extension of the file it is saved to and the
        // surname typed into it.
        roundTrip("SZnP2009", ".sznp2009", "Muster");
    }

    @Test
    public void newSZnP2008ReturnKeepsATypedValue() throws Exception {
        roundTrip("SZnP2008", ".sznp2008", "Beispiel");
    }

    /** A new 2008 return opens on its personal data form; the forms menu's entries and the form buttons open the other forms. */
    @Test
    public void new2008ReturnShowsItsFirstFormAndTheFormsMenuOpensAnother() throws Exception {
        // Each test gets its own temporary folder, so files of different tests cannot collide.
        final IFFrame frame = openNew("SZnP2008", new File(Files.createTempDirectory("returns").toFile(), "formulare.sznp2008"));
        assertEquals("K", shownFormset(frame));
        openFromFormsMenu(frame, "F3");
        assertEquals("F3", shownFormset(frame));
        // The toolbar component named F4 is clicked as a user would; if none has that name nothing
        // is clicked and the next assertion fails.
        onEdt(new Callable<Object>() {
            public Object call() {
                for (Component c : frame.getToolBar().getComponents())
                    if ("F4".equals(c.getName()))
                        ((javax.swing.AbstractButton) c).doClick();
                return null;
            }
        });
        assertEquals("F4", shownFormset(frame));
    }

    /** However many forms are opened, the year's menu and help entry stand once; the page buttons name their page. */
    @Test
    public void theYearsMenusStandOnce() throws Exception {
        final IFFrame frame = openNew("SZnP2008", new File(Files.createTempDirectory("returns").toFile(), "menus.sznp2008"));
        openFromFormsMenu(frame, "F3");
        openFromFormsMenu(frame, "F4");
        assertEquals("F4", shownFormset(frame));
        // Counts menus titled Internet and the submission-hints items among each menu's direct
        // entries; the callable answers the common count, or -1 when the two differ, so one
        // comparison with 1 checks both. Three open form sets must still give 1.
        assertEquals(Integer.valueOf(1), onEdt(new Callable<Integer>() {
            public Integer call() {
                int internet = 0, hints = 0;
                for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                    internet += "Internet".equals(frame.getJMenuBar().getMenu(i).getText()) ? 1 : 0;
                    for (Component c : frame.getJMenuBar().getMenu(i).getMenuComponents())
                        hints += c instanceof javax.swing.JMenuItem && "Hinweise zur Einreichung...".equals(((javax.swing.JMenuItem) c).getText()) ? 1 : 0;
                }
                return internet == hints ? internet : -1;
            }
        }));
        // Looks for the popup button whose main button carries the NEXT_PAGE command and answers
        // its label; null when none is found, which fails the comparison.
        assertEquals("N\u00e4chstes Formular", onEdt(new Callable<String>() {
            public String call() {
                for (Component c : frame.getToolBar().getComponents())
                    if (c instanceof com.calbetra.swing.IFPopupButton && "NEXT_PAGE".equals(((com.calbetra.swing.IFPopupButton) c).getMainButton().getActionCommand()))
                        return ((com.calbetra.swing.IFPopupButton) c).getMainButton().getText();
                return null;
            }
        }));
    }

    /** Clicks the entry of the form set in the document window's forms menu. */
    public static void openFromFormsMenu(final IFFrame frame, final String formset) throws Exception {
        // The callable answers null until an item with the action command FORM_ plus the form set
        // is found; only the direct entries of each top-level menu are searched, not submenus.
        final javax.swing.JMenuItem item = ToolJobsTest.waitFor(new Callable<javax.swing.JMenuItem>() {
            public javax.swing.JMenuItem call() {
                for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
                    for (Component c : frame.getJMenuBar().getMenu(i).getMenuComponents())
                        if (c instanceof javax.swing.JMenuItem && ("FORM_" + formset).equals(((javax.swing.JMenuItem) c).getActionCommand()))
                            return (javax.swing.JMenuItem) c;
                return null;
            }
        });
        // The assertion fails when no item was found, before anything is clicked.
        assertNotNull("the forms menu opens " + formset, item);
        onEdt(new Callable<Object>() {
            public Object call() {
                item.doClick();
                return null;
            }
        });
    }

    /** The form set shown in front in the document window, once one shows. */
    public static String shownFormset(final IFFrame frame) throws Exception {
        // The half-second pause gives a form switch started just before time to take effect, so
        // the form set selected earlier is not read by mistake.
        Thread.sleep(500);
        return ToolJobsTest.waitFor(new Callable<String>() {
            public String call() {
                // Only a selected internal frame that is a form frame counts; anything else
                // answers null, so the lookup is asked again until a form set shows.
                javax.swing.JInternalFrame shown = ((com.calbetra.swing.IFDesktopFrame) frame).getDesktop().getSelectedFrame();
                return shown instanceof com.calbetra.forms.swing.FormInternalFrame ? ((com.calbetra.forms.swing.FormInternalFrame) shown).getFormset().getInstanceName() : null;
            }
        });
    }

    /**
     * Types name into the surname field of a new return, checks the document model took it, saves
     * and closes the window, then reads the file back through the application's storage. For
     * example, roundTrip("SZnP2008", ".sznp2008", "Beispiel") writes muster.sznp2008 and expects
     * SZnP2008 and Beispiel back.
     */
    private void roundTrip(final String doctype, String extension, final String name) throws Exception {
        final File file = new File(Files.createTempDirectory("returns").toFile(), "muster" + extension);
        final IFFrame frame = open(doctype, file);
        assertNotNull("the document window opens", frame);
        final IFComponent field = waitForField(frame, "K1_Nachname");
        assertNotNull("the personal data form shows its name field", field);
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                ((JTextComponent) field).setText(name);
                // internalizeValue is called before the model is read, so the assertion checks the
                // value as passed to the document.
                field.internalizeValue();
                assertEquals(name, ((FormsDocument) frame.getDocumentModel()).getValue("K1_Nachname"));
                // Saving comes before closing so the file already holds the value when the window
                // goes away.
                frame.executeCommand(null, "SAVE", null);
                frame.executeCommand(null, "CLOSE", null);
            }
        });
        // Carries the reread values from the event thread to the test thread: index 0 is the
        // document type, index 1 the surname.
        final AtomicReference<Object[]> reread = new AtomicReference<Object[]>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    // A new document is read from the same path rather than the closed window's
                    // model, so the assertions see only what the file holds.
                    IFDocumentModel document = app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                    reread.set(new Object[] {((FormsDocument) document).getDocType(), ((FormsDocument) document).getValue("K1_Nachname")});
                } catch (Exception e) {
                    // Wrapped so invokeAndWait reports it as an InvocationTargetException and the
                    // test fails.
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals(doctype, reread.get()[0]);
        assertEquals(name, reread.get()[1]);
    }

    /**
     * A new return of the type, in the document window, showing its first formset (K, personal
     * data). A new 2009 return first offers the prior-year import, which is declined.
     */
    static IFFrame open(final String doctype, final File file) throws Exception {
        final IFFrame frame = openNew(doctype, file);
        // For SZnP2009 the callable answers null until the import dialog shows; for other types
        // the showing document window is answered instead, which skips the block below.
        Window importer = ToolJobsTest.waitFor(new Callable<Window>() {
            public Window call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof com.calbetra.steuersznp2009.dialogs.importwizard.ImportDialog)
                        return w;
                return frame.isShowing() && !"SZnP2009".equals(doctype) ? frame : null;
            }
        });
        if (importer instanceof com.calbetra.steuersznp2009.dialogs.importwizard.ImportDialog) {
            final com.calbetra.swing.IFDialog dialog = (com.calbetra.swing.IFDialog) importer;
            // The cancel is queued rather than waited for, so the test thread stays free to answer
            // the question it brings up.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dialog.executeCommand(null, "CANCEL", null);
                }
            });
            // "continue without import?" is answered with its first button, yes
            final javax.swing.AbstractButton yes = (javax.swing.AbstractButton) ToolJobsTest.waitFor(new Callable<Component>() {
                public Component call() {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && w != dialog && w instanceof javax.swing.JDialog)
                            return DialogJobsTest.button(w, null);
                    return null;
                }
            });
            // Any other showing JDialog is taken as the question; the test fails here if none
            // shows up.
            assertNotNull("skipping the import is confirmed", yes);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    yes.doClick();
                }
            });
            // Waits until the import dialog is gone; the callable answers null while it still
            // shows.
            ToolJobsTest.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return dialog.isShowing() ? null : Boolean.TRUE;
                }
            });
            // the question may be asked once more as the import dialog closes: answered alike
            for (int i = 0; i < 10; i++) {
                Thread.sleep(100);
                // Ten rounds of 100 ms give about a second; only plain JDialogs are answered, the
                // program's own IFDialogs are left alone.
                for (final Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof javax.swing.JDialog && !(w instanceof com.calbetra.swing.IFDialog)) {
                        final javax.swing.AbstractButton again = DialogJobsTest.button(w, null);
                        if (again != null)
                            com.calbetra.WindowSupport.runOnEdt(new Runnable() {
                                public void run() {
                                    again.doClick();
                                }
                            });
                    }
            }
        }
        com.calbetra.WindowSupport.runOnEdt(new Runnable() {
            public void run() {
                // The year is the last four characters of the type, e.g. 2009 from SZnP2009, and
                // SchwyzReturnsJobsTest.formOne picks that year's first form set from it.
                frame.executeCommand(null, "FORM_" + com.calbetra.steuersznp2011.SchwyzReturnsJobsTest.formOne(doctype.substring(doctype.length() - 4)), null);
            }
        });
        return frame;
    }

    /** A new return of the type in the document window, as the program opens it. */
    static IFFrame openNew(final String doctype, final File file) throws Exception {
        final AtomicReference<IFFrame> frame = new AtomicReference<IFFrame>();
        // Queued rather than waited for, so a dialog the program shows while opening the window
        // cannot hold the test thread; open answers such a dialog afterwards.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    FormsDocument document = app.createDocument(doctype);
                    // The storage item for the file's path is what the frame search below matches
                    // on, so it must be set before the window opens.
                    document.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                    document.setNeverSaved(true);
                    app.openDocumentFrame(null, document);
                } catch (Exception e) {
                    // This exception is thrown on the event thread, not to the test; the test then
                    // only sees that no matching window appears.
                    throw new RuntimeException(e);
                }
            }
        });
        return ToolJobsTest.waitFor(new Callable<IFFrame>() {
            public IFFrame call() {
                // A document window matches when it shows and its model's storage item path equals
                // the file's path, so windows of other tests' files are passed over.
                for (Frame f : Frame.getFrames())
                    if (f instanceof IFFrame && f.isShowing() && ((IFFrame) f).getDocumentModel() != null
                            && ((IFFrame) f).getDocumentModel().getStorageItem() != null
                            && file.getPath().equals(((IFFrame) f).getDocumentModel().getStorageItem().getAbsolutePath()))
                        return (IFFrame) f;
                return null;
            }
        });
    }

    /** Saves and closes the return's window, then opens its file again with the welcome window's Open button. */
    static IFFrame saveCloseAndReopen(final IFFrame frame, File file) throws Exception {
        command(frame, "SAVE");
        command(frame, "CLOSE");
        // The Open button is pressed without waiting, since the file chooser it brings up has to
        // be answered from this thread.
        later((javax.swing.AbstractButton) named(app.getMainFrame(), "OpenButton"));
        approve(chooser(), file);
        // The reopened window is looked up by the file's name, as the old frame was closed.
        return documentFrame(file.getName());
    }

    /** Answers the save dialog that follows the import dialog with the file. */
    static void saveAs(File file) throws Exception {
        javax.swing.JFileChooser chooser = chooser();
        assertNotNull("the new return is saved", chooser);
        approve(chooser, file);
    }

    /**
     * Up to 50 rounds 100 ms apart, about five seconds, each searching the frame on the event
     * thread; null when the field never appears.
     */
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

    /**
     * Depth-first: a component is checked before its children, the first match in child order
     * wins, and null is answered when nothing matches.
     */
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
