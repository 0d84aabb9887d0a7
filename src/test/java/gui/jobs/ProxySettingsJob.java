/*
 * Exercises the proxy dialog end to end: it ticks the use-settings box, enters host and port, and
 * saves. It then checks the stored settings file, the JVM's http.proxy system properties, and a
 * newly opened dialog that shows the saved values. A second round ticks authentication with a
 * login and saves, then unticks it and saves again. Setting empty settings on the frame must clear
 * the host property. The helpers read the dialog's private fields by name from its ProxyPanel
 * component.
 */
package gui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import engine.beans.ProxySettings;
import engine.xml.ProxySettingsFileInteraction;

import gui.MainFrame;
import gui.ProxySettingsDialog;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Job "proxy settings": manual settings are saved, applied to the connections, and shown again
 * when the dialog opens; switching them off removes them.
 */
public class ProxySettingsJob {
    public static void main(String[] args) {
        JobSupport.run(() -> {
            JobSupport.startServer();
            MainFrame frame = new MainFrame();
            ProxySettingsDialog dialog = new ProxySettingsDialog(frame);
            ((JCheckBox) JobSupport.get(panel(dialog), "toUseSettingsBox")).doClick();
            JTextField[] fields = fields(dialog);
            fields[0].setText("proxy.example.it");
            fields[1].setText("3128");
            // The OK answer is registered before the save click, so it is in place for any dialog
            // the save raises.
            JobSupport.answerDialogs(JOptionPane.OK_OPTION);
            JobSupport.onEdt(() -> JobSupport.button(dialog, "      Salva      ").doClick());
            dialog.dispose();

            ProxySettings stored = new ProxySettingsFileInteraction().loadSettings();
            assertEquals("proxy.example.it", stored.getHost());
            assertEquals("3128", stored.getPort());
            // Authentication was not ticked for this first save, so no login is stored.
            assertNull(stored.getLogin());
            assertEquals("proxy.example.it", System.getProperty("http.proxyHost"));
            assertEquals("true", System.getProperty("http.proxySet"));

            // A new dialog must load the saved settings by itself, ticking the box and filling the
            // host field.
            ProxySettingsDialog again = new ProxySettingsDialog(frame);
            assertTrue(((JCheckBox) JobSupport.get(panel(again), "toUseSettingsBox")).isSelected());
            assertEquals("proxy.example.it", fields(again)[0].getText());

            // a login saved once is no longer used once a later save leaves authentication unticked
            JCheckBox useLogin = (JCheckBox) JobSupport.get(panel(again), "toUseAuthenticationSettingsBox");
            useLogin.doClick();
            ((JTextField) JobSupport.get(panel(again), "loginField")).setText("mario");
            JobSupport.onEdt(() -> JobSupport.button(again, "      Salva      ").doClick());
            assertEquals("mario", System.getProperty("http.proxyUser"));
            useLogin.doClick();
            JobSupport.onEdt(() -> JobSupport.button(again, "      Salva      ").doClick());
            again.dispose();
            assertEquals("", System.getProperty("http.proxyUser"));

            // Empty settings switch the proxy off; the host property is expected to become the
            // empty string rather than to stay set.
            frame.setProxySettings(new ProxySettings());
            assertEquals("", System.getProperty("http.proxyHost"));
        });
    }

    /** The host and port fields, in the dialog's order. */
    static JTextField[] fields(ProxySettingsDialog dialog) throws Exception {
        Object panel = panel(dialog);
        return new JTextField[] {(JTextField) JobSupport.get(panel, "hostField"), (JTextField) JobSupport.get(panel, "portField")};
    }

    /**
     * Returns the dialog's component whose class has the simple name ProxyPanel; every private
     * field this job reads lives on it.
     */
    static Object panel(ProxySettingsDialog dialog) {
        return JobSupport.find(dialog, java.awt.Component.class, c -> c.getClass().getSimpleName().equals("ProxyPanel"));
    }
}
