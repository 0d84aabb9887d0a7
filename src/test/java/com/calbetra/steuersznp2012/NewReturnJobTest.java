package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeFalse;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.launch.Launcher;
import com.calbetra.launch.QuitListener;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.steuersznp.model.SteuerApplication;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.EinkuenfteUnselbst;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A new Schwyz 2012 return, as the welcome window's NEW makes one: the document is created from its
 * template, opens in the document window with its first form, keeps a value typed into a field,
 * is saved and closed, and shows the value again when it is opened from its file. Needs a display
 * (xvfb-run), run from the repository root.
 */
public class NewReturnJobTest {

    private static SteuerApplication app;

    @BeforeClass
    public static void start() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("user.home", Files.createTempDirectory("sznp2012-home").toString());
        System.setProperty("com.calbetra.language", "de");
        System.setProperty("com.calbetra.region", "CH");
        Launcher.main(new String[0]);
        app = new SteuerApplication();
        app.getPreferences().setBoolean("updatesautocheckquestion", false);
        // no navigation hints over the first form
        app.getPreferences().setBoolean("hintnavigation", false);
        app.setQuitListener(new QuitListener() {
            public void quit() {
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                app.setInteractive(false);
                // the welcome window, as the start shows it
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
    public void aTypedValueIsSavedAndOpenedAgain() throws Exception {
        final File file = new File(Files.createTempDirectory("returns").toFile(), "muster.sznp2012");
        final AtomicReference<IFFrame> frame = new AtomicReference<IFFrame>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    FormsDocument document = app.createDocument("SZnP2012");
                    document.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                    document.setNeverSaved(true);
                    frame.set(app.openDocumentFrame(null, document));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertNotNull("the document window opens", frame.get());
        final IFComponent name = waitForField(frame.get(), "K1_Nachname");
        assertNotNull("the first form shows its name field", name);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // typed, then the field is left
                ((JTextComponent) name).setText("Muster");
                name.internalizeValue();
                assertEquals("Muster", ((FormsDocument) frame.get().getDocumentModel()).getValue("K1_Nachname"));
                frame.get().executeCommand(null, "SAVE", null);
                frame.get().executeCommand(null, "CLOSE", null);
            }
        });
        final AtomicReference<Object> reread = new AtomicReference<Object>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    IFDocumentModel document = app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
                    reread.set(((FormsDocument) document).getValue("K1_Nachname"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals("Muster", reread.get());
    }


    @Test
    public void theIncomeDialogOpensFromItsFormAndWritesIntoTheReturn() throws Exception {
        final AtomicReference<IFFrame> frame = new AtomicReference<IFFrame>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    FormsDocument document = app.createDocument("SZnP2012");
                    frame.set(app.openDocumentFrame(null, document));
                    frame.get().executeCommand(null, "FORM_F2", Boolean.TRUE);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        final IFComponent button = waitForField(frame.get(), "K2_TotalUns02", AbstractButton.class);
        assertNotNull("the income form shows its dialog button", button);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((AbstractButton) button).doClick();
            }
        });
        final IFDialog dialog = waitForDialog(EinkuenfteUnselbst.class);
        assertNotNull("the button opens the income dialog", dialog);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // "Ja" to the question whether the pension fund contributions are deducted
                IFRadioPanel pension = (IFRadioPanel) find(dialog, "K2_Saeule2Abgezogen02", IFRadioPanel.class);
                for (Component c : pension.getComponents())
                    if (c instanceof AbstractButton && "Ja".equals(((AbstractButton) c).getText()))
                        ((AbstractButton) c).doClick();
                dialog.executeCommand(dialog, "OK", null);
            }
        });
        assertEquals(Boolean.TRUE, ((FormsDocument) frame.get().getDocumentModel()).getValue("K2_Saeule2Abgezogen02"));
    }

    private static IFDialog waitForDialog(Class<?> panelClass) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof IFDialog && w.isShowing() && containsPanel((IFDialog) w, panelClass))
                    return (IFDialog) w;
            Thread.sleep(100);
        }
        return null;
    }

    private static boolean containsPanel(Container container, Class<?> panelClass) {
        for (Component c : container.getComponents()) {
            if (panelClass.isInstance(c))
                return true;
            if (c instanceof Container && containsPanel((Container) c, panelClass))
                return true;
        }
        return false;
    }

    private static IFComponent waitForField(IFFrame frame, String modelId) throws Exception {
        return waitForField(frame, modelId, IFComponent.class);
    }

    private static IFComponent waitForField(final IFFrame frame, final String modelId, final Class<?> type) throws Exception {
        for (int i = 0; i < 50; i++) {
            final AtomicReference<IFComponent> found = new AtomicReference<IFComponent>();
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    found.set(find(frame, modelId, type));
                }
            });
            if (found.get() != null)
                return found.get();
            Thread.sleep(100);
        }
        return null;
    }

    private static IFComponent find(Container container, String modelId, Class<?> type) {
        for (Component c : container.getComponents()) {
            if (c instanceof IFComponent && type.isInstance(c) && modelId.equals(((IFComponent) c).getModelId()))
                return (IFComponent) c;
            if (c instanceof Container) {
                IFComponent found = find((Container) c, modelId, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
