package com.calbetra.steuersznp2012;

import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeFalse;

import com.calbetra.WindowSupport;
import com.calbetra.forms.dialogs.NewFileDialog;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.launch.Launcher;
import com.calbetra.launch.QuitListener;
import com.calbetra.steuersznp.model.SteuerApplication;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.table.IFTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The Schwyz start for the 2012 job tests: the launcher and the application as the README command
 * makes them (locale de_CH, a temporary user home), then new SZnP2012 returns in the document window
 * and the dialogs their forms' buttons open. Needs a display (xvfb-run), run from the repository root.
 */
public abstract class ReturnWindowSupport extends WindowSupport {

    protected static SteuerApplication app;

    @BeforeClass
    public static void start() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        if (app != null)
            return;
        System.setProperty("user.home", Files.createTempDirectory("sznp2012-home").toString());
        System.setProperty("com.calbetra.language", "de");
        System.setProperty("com.calbetra.region", "CH");
        Launcher.main(new String[0]);
        app = new SteuerApplication();
        app.getPreferences().setBoolean("updatesautocheckquestion", false);
        // no navigation hints over the first form
        app.getPreferences().setBoolean("hintnavigation", false);
        // the assistant starts when a test asks for it, not with every new return
        app.getPreferences().setBoolean("autostartwizard", false);
        // the case folder that OPEN and SAVE check for, as a set-up installation has it
        new File(app.getDefaultImportPath()).mkdirs();
        app.setQuitListener(new QuitListener() {
            public void quit() {
            }
        });
        onEdt(new Callable<Object>() {
            public Object call() {
                app.setInteractive(false);
                // the welcome window, as the start shows it
                app.newDocument();
                return null;
            }
        });
    }

    @AfterClass
    public static void closeWindows() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                for (Frame frame : Frame.getFrames())
                    frame.dispose();
                return null;
            }
        });
        app = null;
    }

    /** A new SZnP2012 return in the document window, showing the given form set (FORM_F1, ...). */
    protected static IFFrame newReturn(final String formCommand) throws Exception {
        return onEdt(new Callable<IFFrame>() {
            public IFFrame call() throws Exception {
                FormsDocument document = app.createDocument("SZnP2012");
                IFFrame frame = app.openDocumentFrame(null, document);
                if (formCommand != null)
                    frame.executeCommand(null, formCommand, Boolean.TRUE);
                return frame;
            }
        });
    }

    /** Saves the return into a new file, as the file menu's Save does, and opens the file again. */
    protected static FormsDocument saveAndReopen(final IFFrame frame) throws Exception {
        final String file = new File(Files.createTempDirectory("returns").toFile(), "return" + System.nanoTime() + ".sznp2012").getPath();
        return onEdt(new Callable<FormsDocument>() {
            public FormsDocument call() throws Exception {
                document(frame).setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file));
                frame.executeCommand(null, "SAVE", null);
                return (FormsDocument) app.readDocumentFromStorage(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file));
            }
        });
    }

    /** NEW on the start window, the 2012 return chosen, the file named in the chooser: the return's window. */
    protected static IFFrame create(File file) throws Exception {
        later((AbstractButton) named(app.getMainFrame(), "NewButton"));
        final NewFileDialog dialog = shown(NewFileDialog.class);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JComboBox types = (JComboBox) named(dialog, "CategoryCombo");
                for (int i = 0; i < types.getModel().getSize(); i++)
                    if ("Steuererkl\u00e4rung 2012 Nat\u00fcrliche Personen".equals(String.valueOf(types.getModel().getElementAt(i))))
                        types.setSelectedIndex(i);
                ((IFOKCancelPanel) named(dialog, "OKCancelPanel")).clickOkButton();
            }
        });
        approve(chooser(), file);
        return documentFrame(file.getName());
    }

    /** Closes the saved return's window and opens its file again, as the start window's Open does, showing the form set. */
    protected static IFFrame reopen(IFFrame frame, String formCommand) throws Exception {
        File file = new File(document(frame).getStorageItem().getAbsolutePath());
        command(frame, "CLOSE");
        later((AbstractButton) named(app.getMainFrame(), "OpenButton"));
        approve(chooser(), file);
        IFFrame again = documentFrame(file.getName());
        command(again, formCommand);
        return again;
    }

    /** The return has nothing to save, and its window closes without a question. */
    protected static void assertClosesUnchanged(IFFrame frame) throws Exception {
        assertFalse("nothing to save", frame.getAction("SAVE").isEnabled());
        command(frame, "CLOSE");
        assertFalse("closed without a question", frame.isDisplayable());
    }

    /** Clicks the dialog's Cancel button and waits until the dialog is closed. */
    protected static void cancel(IFDialog dialog) throws Exception {
        later(findButton(dialog, "CANCEL"));
        for (int i = 0; i < 50 && dialog.isShowing(); i++)
            Thread.sleep(100);
        assertFalse("the dialog closes", dialog.isShowing());
    }

    /** The personal data: Hans Muster, married to Anna Muster, their birth dates; OK. */
    protected static void marry(IFDialog personal) throws Exception {
        type(personal, "K1_Vorname", "Hans");
        type(personal, "K1_Nachname", "Muster");
        type(personal, "X_GEBDAT", "01.02.1970");
        final IFComboBox civilStatus = (IFComboBox) waitForField(personal, "X_ZIVST02", IFComboBox.class);
        runOnEdt(() -> {
            civilStatus.setSelectedItem("Verheiratet");
            civilStatus.internalizeValue();
        });
        type(personal, "K1_VornameEF", "Anna");
        type(personal, "K1_NachnameEF", "Muster");
        type(personal, "X_EFGEBDAT", "05.06.1972");
        okPastWarnings(personal);
    }

    /** Clicks the dialog's button of the action command and waits for the dialog showing the panel class. */
    protected static IFDialog zoom(IFDialog owner, String command, Class<?> panelClass) throws Exception {
        later(findButton(owner, command));
        IFDialog dialog = waitForDialog(panelClass);
        if (dialog == null)
            throw new AssertionError(command + " opens no " + panelClass.getSimpleName());
        return dialog;
    }

    /** Types the rows into the dialog's table of the model id, each into its first empty row, as the user does. */
    protected static void typeRows(Container dialog, String tableId, final String[] columns, final String[][] rows) throws Exception {
        // the table, once the dialog has handed it the return's rows
        final IFTable table = waitFor((Callable<IFTable>) () -> {
            IFTable found = (IFTable) find(dialog, tableId, IFTable.class);
            return found != null && found.getModel() != null ? found : null;
        });
        runOnEdt(() -> {
            for (String[] row : rows) {
                int at = table.getModel().getRowCount() - table.getModel().getWorkingRowCount();
                for (int i = 0; i < columns.length; i++)
                    typeCell(table, at, table.getModel().getColumnIndex(columns[i]), row[i]);
            }
        });
    }

    /** The text the field of the model id shows, digits and sign only; in a dialog it must be read-only. */
    protected static String readOnly(final Container container, final String modelId) throws Exception {
        if (container instanceof IFDialog && onEdt(() -> ((JTextComponent) find(container, modelId, JTextComponent.class)).isEditable()))
            throw new AssertionError(modelId + " takes typing");
        return text(container, modelId);
    }

    /** The text the field of the model id shows, digits and sign only. */
    protected static String text(final Container container, final String modelId) throws Exception {
        return onEdt(() -> {
            JTextComponent field = (JTextComponent) find(container, modelId, JTextComponent.class);
            if (field == null)
                throw new AssertionError("no field " + modelId);
            return field.getText().replaceAll("[^\\d-]", "");
        });
    }

    protected static FormsDocument document(IFFrame frame) {
        return (FormsDocument) frame.getDocumentModel();
    }

    protected static DocumentApplication application() {
        return app;
    }

    /** Clicks the form's dialog button for the model id and waits for the dialog showing the panel class. */
    protected static IFDialog openDialog(IFFrame frame, String buttonModelId, Class<?> panelClass) throws Exception {
        final IFComponent button = waitForField(frame, buttonModelId, AbstractButton.class);
        if (button == null)
            throw new AssertionError("no dialog button " + buttonModelId + " on the form");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((AbstractButton) button).doClick();
            }
        });
        IFDialog dialog = waitForDialog(panelClass);
        if (dialog == null)
            throw new AssertionError("the button " + buttonModelId + " opens no " + panelClass.getSimpleName());
        return dialog;
    }

    /** Types the text into the dialog's field for the model id and leaves the field. */
    protected static void type(final Container dialog, final String modelId, final String text) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                IFComponent field = find(dialog, modelId, JTextComponent.class);
                if (field == null)
                    throw new AssertionError("no field " + modelId);
                ((JTextComponent) field).setText(text);
                field.internalizeValue();
                return null;
            }
        });
    }

    /** Sends OK to the dialog, as its button does. */
    protected static void ok(final IFDialog dialog) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                dialog.executeCommand(dialog, "OK", null);
                return null;
            }
        });
    }

    /**
     * Sends OK to the dialog and answers the warnings it shows on the way (empty required fields)
     * with their first button, which goes on; returns once the dialog is closed.
     */
    protected static void okPastWarnings(final IFDialog dialog) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.executeCommand(dialog, "OK", null);
            }
        });
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(100);
            for (final Window w : Window.getWindows())
                if (w != dialog && w.isShowing() && w.getClass().getSimpleName().startsWith("MessageDialog")) {
                    final AbstractButton first = (AbstractButton) first(w, javax.swing.JButton.class);
                    if (first != null)
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                first.doClick();
                            }
                        });
                }
        }
        if (dialog.isShowing())
            throw new AssertionError("the dialog stays open after OK");
        // the window that opened the dialog takes its values once the dialog is hidden, on the event thread
        runOnEdt(() -> { });
    }

    /** The component of the table row's cell that shows the model column. */
    public static Component cell(IFTable table, int row, int modelIndex) {
        return ((Container) table.getRow(row)).getComponent(table.findColumnIndex(modelIndex, 0));
    }

    /** Types the text into the row's cell key by key (a combo box: chooses it), as the user does, and leaves the cell. */
    public static void typeCell(IFTable table, int row, int modelIndex, String text) {
        Component cell = cell(table, row, modelIndex);
        if (cell instanceof JComboBox)
            ((JComboBox) cell).setSelectedItem(text);
        else
            for (char key : text.toCharArray())
                cell.dispatchEvent(new KeyEvent(cell, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key));
        ((IFComponent) cell).internalizeValue();
    }

    /** Picks the item the row's combo cell offers under the label, as the user does in its list, and leaves the cell. */
    public static void pickCell(IFTable table, int row, int modelIndex, String label) {
        JComboBox combo = (JComboBox) cell(table, row, modelIndex);
        for (int i = 0; i < combo.getItemCount(); i++)
            if (label.equals(String.valueOf(combo.getItemAt(i)))) {
                combo.setSelectedIndex(i);
                ((IFComponent) combo).internalizeValue();
                return;
            }
        throw new AssertionError(label + " is not offered");
    }

    protected static IFDialog waitForDialog(Class<?> panelClass) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof IFDialog && w.isShowing() && first(w, panelClass) != null)
                    return (IFDialog) w;
            Thread.sleep(100);
        }
        return null;
    }

    /** Waits for a shown window that holds a label with the text, such as a message box. */
    protected static Window waitForMessage(String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && containsText(w, text))
                    return w;
            Thread.sleep(100);
        }
        return null;
    }

    protected static boolean containsText(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel && ((JLabel) c).getText() != null && ((JLabel) c).getText().contains(text))
                return true;
            if (c instanceof JTextComponent && ((JTextComponent) c).getText() != null
                    && ((JTextComponent) c).getText().contains(text))
                return true;
            if (c instanceof Container && containsText((Container) c, text))
                return true;
        }
        return false;
    }

    protected static IFComponent waitForField(IFFrame frame, String modelId) throws Exception {
        return waitForField(frame, modelId, IFComponent.class);
    }

    protected static IFComponent waitForField(final Container frame, final String modelId, final Class<?> type) throws Exception {
        for (int i = 0; i < 50; i++) {
            IFComponent found = onEdt(new Callable<IFComponent>() {
                public IFComponent call() {
                    return find(frame, modelId, type);
                }
            });
            if (found != null)
                return found;
            Thread.sleep(100);
        }
        return null;
    }

    protected static IFComponent find(Container container, String modelId, Class<?> type) {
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

    /** Waits for the shown component of that name in the container. */
    protected static Component waitForNamed(final Container container, final String name) throws Exception {
        for (int i = 0; i < 50; i++) {
            Component found = onEdt(new Callable<Component>() {
                public Component call() {
                    return named(container, name);
                }
            });
            if (found != null && found.isShowing())
                return found;
            Thread.sleep(100);
        }
        throw new AssertionError("no " + name);
    }
}
