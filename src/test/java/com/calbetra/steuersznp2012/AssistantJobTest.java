package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calbetra.steuersznp2012.dialogs.assistent.LastDialog;
import com.calbetra.steuersznp2012.dialogs.assistent.ReduzierteFormulare;
import com.calbetra.steuersznp2012.dialogs.einkuenfte.EinkuenfteUnselbst;
import com.calbetra.steuersznp2012.dialogs.personalien.Personalien;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The assistant of a new Schwyz 2012 return (config/wizardSZnP2012.xml): started from the document
 * window it walks its pages, personal data, income, the waiver of the paper forms and the last
 * page, whose Weiter ends it; what a page takes goes into the return, which is saved as any return
 * is. Needs a display (xvfb-run), run from the repository root.
 */
public class AssistantJobTest extends ReturnWindowSupport {

    @Test
    public void theAssistantWalksItsPages() throws Exception {
        // NEW on the start window, the file named in its chooser
        final IFFrame frame = create(new File(Files.createTempDirectory("returns").toFile(), "assistant.sznp2012"));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.executeCommand(null, "WIZARD_START", null);
            }
        });
        IFDialog page = waitForDialog(Personalien.class);
        assertNotNull("the assistant starts with the personal data", page);
        type(page, "K1_Nachname", "Muster");
        // the birth date and the civil status are required
        type(page, "X_GEBDAT", "01.02.1970");
        final IFComboBox civilStatus = (IFComboBox) waitForField(page, "X_ZIVST02", IFComboBox.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                civilStatus.setSelectedItem("Ledig");
                civilStatus.internalizeValue();
                return null;
            }
        });
        page = next(page, EinkuenfteUnselbst.class);
        // cancelled there, the menu's Assistent fortsetzen shows the page left, Assistent starten the first page
        cancelAssistant(page);
        later(assistantMenuItem(frame, "Assistent fortsetzen"));
        assertNotNull("continuing shows the page left", page = waitForDialog(EinkuenfteUnselbst.class));
        cancelAssistant(page);
        later(assistantMenuItem(frame, "Assistent starten"));
        page = waitForDialog(Personalien.class);
        assertNotNull("starting again shows the first page", page);
        final JTextComponent typed = (JTextComponent) waitForField(page, "K1_Nachname", JTextComponent.class);
        assertEquals("the values typed stay", "Muster", onEdt(() -> typed.getText()));
        page = next(page, EinkuenfteUnselbst.class);
        page = next(page, ReduzierteFormulare.class);
        final IFCheckBox noForms = (IFCheckBox) waitForField(page, "K1_WantsNoForms", IFCheckBox.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                ((AbstractButton) noForms).doClick();
                return null;
            }
        });
        page = next(page, LastDialog.class);
        // the last page's Weiter ends the assistant: the page closes and none follows
        final IFDialog last = page;
        later(buttonLabelled(last, "Weiter"));
        waitFor(new Finder() {
            public Component find() {
                return last.isShowing() ? null : last;
            }
        });
        assertNull("no page follows", onEdt(new Callable<Window>() {
            public Window call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof IFWizardDialog)
                        return w;
                return null;
            }
        }));
        assertEquals("Muster", document(frame).getValue("K1_Nachname"));
        assertEquals(Boolean.TRUE, document(frame).getValue("K1_WantsNoForms"));
        // the return is saved as any return is
        command(frame, "SAVE");
        assertFalse("saved", frame.getAction("SAVE").isEnabled());
        // opened again, the assistant's first page shows the name typed
        final IFFrame again = reopen(frame, "FORM_F1");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                again.executeCommand(null, "WIZARD_START", null);
            }
        });
        final JTextComponent name = (JTextComponent) waitForField(waitForDialog(Personalien.class), "K1_Nachname", JTextComponent.class);
        assertEquals("Muster", onEdt(new Callable<String>() {
            public String call() {
                return name.getText();
            }
        }));
    }

    /** The page's Abbrechen; the hint that follows is closed with its OK. */
    private static void cancelAssistant(final IFDialog page) throws Exception {
        later(buttonLabelled(page, "Abbrechen"));
        Window hint = shown(com.calbetra.forms.swing.IFWizardRestartHint.class);
        later((AbstractButton) first(hint, javax.swing.JButton.class));
        waitFor(new Finder() {
            public Component find() {
                return page.isShowing() || hint.isShowing() ? null : page;
            }
        });
    }

    /** The item of the document window's Assistent menu. */
    private static AbstractButton assistantMenuItem(IFFrame frame, String text) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
            if (frame.getJMenuBar().getMenu(i) != null)
                for (Component item : frame.getJMenuBar().getMenu(i).getMenuComponents())
                    if (item instanceof AbstractButton && text.equals(((AbstractButton) item).getText()))
                        return (AbstractButton) item;
        return null;
    }

    /** The page's Next ("Weiter"), answering the warnings on the way with going on; the next page. */
    public static IFDialog next(final IFDialog page, final Class<?> nextPage) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                page.executeCommand(page, "WIZARD_NEXT", null);
            }
        });
        return waitFor(new Callable<IFDialog>() {
            public IFDialog call() {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w.getClass().getSimpleName().startsWith("MessageDialog")) {
                        AbstractButton first = (AbstractButton) first(w, javax.swing.JButton.class);
                        if (first != null)
                            later(first);
                    }
                for (Window w : Window.getWindows())
                    if (w != page && w instanceof IFDialog && w.isShowing() && holds(w, nextPage))
                        return (IFDialog) w;
                return null;
            }
        });
    }

    private static boolean holds(java.awt.Container c, Class<?> type) {
        if (type.isInstance(c))
            return true;
        for (java.awt.Component child : c.getComponents())
            if (child instanceof java.awt.Container && holds((java.awt.Container) child, type))
                return true;
        return false;
    }
}
