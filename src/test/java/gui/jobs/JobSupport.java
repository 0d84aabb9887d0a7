package gui.jobs;

import engine.beans.Field;
import engine.utils.FieldsUtils;
import engine.webservices.receiveTokens.DownloadDomandePrecompilate;
import engine.webservices.receiveTokens.DownloadDomandePrecompilateServiceLocator;
import engine.xml.TokenFileInteraction;
import engine.xml.TokensDBFileInteraction;
import engine.xml.crypto.CryptoFileInteraction;

import gui.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Base64;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ministry.server.MinistryState;
import ministry.server.SportelloServer;

/**
 * What the jobs share. A job runs in its own JVM whose working folder is a copy of 001_gui (the
 * client reads and writes relative paths); ClientJobsTest starts it with the port of the
 * stand-in server (sui.port, already written into resources/url/urls.xml) and its state file
 * (sui.state). A job ends with System.exit(0), or fails with an exception.
 */
public final class JobSupport {

    private JobSupport() {
    }

    public static final String EMAIL = "mario.rossi@example.it";
    public static final String PASSWORD = "Prova2026";

    public static SportelloServer startServer() throws Exception {
        SportelloServer server = new SportelloServer(Integer.getInteger("sui.port"),
                new MinistryState(new File(System.getProperty("sui.state"))));
        server.start();
        return server;
    }

    /** Runs a job: any failure prints and exits with 1, success exits with 0. */
    public static void run(ThrowingRunnable job) {
        try {
            job.run();
            System.exit(0);
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** The Swing component of the given type under root that matches, or null. */
    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> match) {
        if (type.isInstance(root) && match.test(type.cast(root)))
            return type.cast(root);
        if (root instanceof JMenu) {
            for (Component c : ((JMenu) root).getMenuComponents()) {
                T found = find(c, type, match);
                if (found != null)
                    return found;
            }
        }
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                T found = find(c, type, match);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public static AbstractButton button(Component root, String text) {
        AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()));
        if (b == null)
            throw new AssertionError("no button " + text);
        return b;
    }

    public static JMenuItem menuItem(MainFrame frame, String text) {
        JMenuItem item = find(frame.getJMenuBar(), JMenuItem.class, x -> text.equals(x.getText()));
        if (item == null)
            throw new AssertionError("no menu item " + text);
        return item;
    }

    /** Clicks on the event thread, so that a modal dialog it opens doesn't block the job. */
    public static void clickLater(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Waits for a showing window that matches. */
    public static Window waitForWindow(Predicate<Window> match, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && match.test(w))
                    return w;
            Thread.sleep(100);
        }
        throw new AssertionError("no window");
    }

    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (holds(condition))
                return true;
            Thread.sleep(100);
        }
        return holds(condition);
    }

    /** A file the client is still writing may not parse yet: that counts as not yet. */
    private static boolean holds(java.util.function.BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static volatile Integer answer;
    private static Thread answerer;

    /**
     * From now on, answers each option pane's dialog that shows (a confirmation gets an option
     * such as JOptionPane.YES_OPTION, a message is closed) with option, as a user would, until
     * another answer is set. One poller over the windows keeps running, so a dialog is answered
     * whenever it shows. A modal dialog must be opened on the event thread (see onEdt): the
     * answer is then queued behind the dialog's shown event, which resets the pane's value.
     */
    public static synchronized void answerDialogs(int option) {
        answer = Integer.valueOf(option);
        if (answerer != null)
            return;
        answerer = new Thread(() -> {
            try {
                while (true) {
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows())
                            if (w instanceof JDialog && w.isShowing())
                                for (Component c : ((JDialog) w).getContentPane().getComponents())
                                    if (c instanceof JOptionPane) {
                                        Integer option1 = answer;
                                        SwingUtilities.invokeLater(() -> {
                                            if (w.isShowing())
                                                ((JOptionPane) c).setValue(option1);
                                        });
                                    }
                    });
                    Thread.sleep(200);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, "dialog answerer");
        answerer.setDaemon(true);
        answerer.start();
    }

    /**
     * Runs action on the event thread, as a click does (a modal dialog it opens shows and closes
     * there), and waits until it has ended; its failure is the job's.
     */
    public static void onEdt(ThrowingRunnable action) throws Exception {
        FutureTask<Void> task = new FutureTask<>(() -> {
            action.run();
            return null;
        });
        SwingUtilities.invokeLater(task);
        try {
            task.get(120, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error)
                throw (Error) e.getCause();
            throw (Exception) e.getCause();
        }
    }

    public static Object call(Object target, String name) throws Exception {
        Method m = target.getClass().getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(target);
    }

    public static Object get(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * Downloads the user's forms the way the import window's task does: one call a form, each
     * call with the ids already held, until the ministry has no other form.
     */
    public static int importTokens(String email, String password) throws Exception {
        int count = 0;
        while (true) {
            int[] held = new TokensDBFileInteraction().getTokensNotToDownloadList();
            DownloadDomandePrecompilate service = new DownloadDomandePrecompilateServiceLocator().getDownloadDomandePrecompilate();
            Base64.Encoder base64 = Base64.getEncoder();
            byte[] token = service.getDomandePrecompilate(
                    base64.encodeToString(CryptoFileInteraction.encryptKeyForSend(email.getBytes())),
                    base64.encodeToString(CryptoFileInteraction.encryptKeyForSend(password.getBytes())), held);
            if (token == null)
                return count;
            new TokenFileInteraction().insertToken(Base64.getMimeDecoder().decode(token));
            count++;
        }
    }

    /** Opens the list of forms to fill in, as the recap panel's button does. */
    public static MainFrame frameWithFormsToFill() throws Exception {
        MainFrame frame = new MainFrame();
        onEdt(() -> frame.openTokensToCompilePanel(true));
        return frame;
    }

    public static Field field(HashMap sections, int section, String id) {
        return (Field) ((HashMap) sections.get("section" + section)).get(id);
    }

    /** A date years and days from today, as the date fields hold it (dd-mm-yyyy). */
    public static String date(int years, int days) {
        GregorianCalendar c = new GregorianCalendar();
        c.add(GregorianCalendar.YEAR, years);
        c.add(GregorianCalendar.DAY_OF_MONTH, days);
        return FieldsUtils.calendarToString(c);
    }

    /** Fills the fields of modelloA the token leaves empty, with valid values. */
    public static void fillValid(HashMap sections) {
        field(sections, 1, "Dic_Presa_Visione").setValue("checked");
        field(sections, 2, "Dat_CF").setValue("RSSMRA75E15H501X");
        field(sections, 2, "Dat_DataNas").setValue("15-05-1975");
        field(sections, 3, "Dat_Email").setValue("mario.rossi@example.it");
        field(sections, 5, "Lav_Sesso").setValue("F");
        field(sections, 5, "Lav_DataNas").setValue(date(-30, 0));
        field(sections, 6, "Lav_StatoNascita").setValue("Filippine");
        field(sections, 7, "Rap_Tipo").setValue("tempo pieno");
        field(sections, 7, "Rap_OreSettimanali").setValue("40");
        field(sections, 7, "Rap_DataInizio").setValue(date(0, 30));
        field(sections, 8, "Rap_Livello").setValue("Livello B");
        field(sections, 8, "Rap_Retribuzione").setValue("1200,00");
        field(sections, 9, "LocImp_Comune").setValue("Fiumicino");
    }
}
