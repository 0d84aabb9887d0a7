package com.calbetra.steuersznp2009;

import com.calbetra.forms.FormDialogButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Opens every dialog button of every form of a new return and reports what opens. */
public class DialogProbe {
    @Test
    public void probe() throws Exception {
        String doctype = System.getProperty("probe.doctype", "SZnP2009");
        ReturnJobsTest.start();
        File file = new File(Files.createTempDirectory("probe").toFile(), "p.x");
        final IFFrame frame = ReturnJobsTest.open(doctype, file);
        for (int fs = Integer.getInteger("probe.from", 1); fs <= Integer.getInteger("probe.to", 14); fs++) {
            final String cmd = "FORM_F" + fs;
            SwingUtilities.invokeAndWait(() -> frame.executeCommand(null, cmd, null));
            Thread.sleep(300);
            final AtomicReference<List<FormDialogButton>> buttons = new AtomicReference<>(new java.util.ArrayList<>());
            SwingUtilities.invokeAndWait(() -> collect(frame, buttons.get()));
            for (final FormDialogButton b : buttons.get()) {
                String name = b.getDialogClass();
                if (name.endsWith("Import1") || name.endsWith("Import2") || name.endsWith("ImportDialog")) continue;
                SwingUtilities.invokeLater(() -> b.doClick());
                IFDialog d = null;
                for (int i = 0; i < 40 && d == null; i++) {
                    Thread.sleep(100);
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && w instanceof IFDialog) d = (IFDialog) w;
                }
                System.out.println("PROBE " + cmd + " " + name + " -> " + (d == null ? "NOTHING" : d.getClass().getName() + " '" + d.getTitle() + "'"));
                if (d != null) {
                    final IFDialog dd = d;
                    SwingUtilities.invokeAndWait(() -> { try { dd.executeCommand(null, "CANCEL", null); } catch (Throwable t) { System.out.println("PROBE cancel " + t); } });
                    Thread.sleep(100);
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && w instanceof IFDialog) { final Window ww = w; SwingUtilities.invokeAndWait(() -> ww.dispose()); }
                }
            }
        }
        ReturnJobsTest.closeWindows();
    }

    static void collect(Container c, List<FormDialogButton> out) {
        for (Component x : c.getComponents()) {
            if (x instanceof FormDialogButton && x.isShowing()) out.add((FormDialogButton) x);
            if (x instanceof Container) collect((Container) x, out);
        }
    }
}
