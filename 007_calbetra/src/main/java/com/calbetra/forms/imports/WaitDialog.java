package com.calbetra.forms.imports;

import com.calbetra.font.ErrorLog;
import com.calbetra.i18n.Messages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.WindowConstants;

/**
 * Zeigt einen Warte-Dialog, während eine Aufgabe
 * in einem eigenen Thread ausgeführt wird.
 */
public class WaitDialog extends IFDialog implements Runnable {

    private IFLabel messageLabel = null;
    private IFPanel contentPanel = null;
    private IFLabel iconLabel = null;

    public WaitDialog() {
        super();
        init();
    }

    public WaitDialog(Frame owner) {
        super(owner);
        init();
    }

    private void init() {
        Dimension dim = new Dimension(223,120);
        setSize(dim);
        setResizable(false);

        setContentPane(getContentPanel());
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(Messages.get("import.wait.title"));
        messageLabel.setText(Messages.get("import.wait"));
    }

    public void update(Component component, String str, Object thing) {
    }

    private volatile Runnable task;

    public void runTask(Runnable task) {
        pack();
        applyLocation(getDefaultLocation());
        this.task = task;
        new Thread(this).start();
        setVisible(true);
        this.task = null;
    }

    public void run() {
        try {
            task.run();
        } finally {
            // close the dialog until runTask has returned from setVisible
            while (task != null) {
                EventQueue.invokeLater(new Runnable() { public void run() { WaitDialog.this.setVisible(false); } });
                try { Thread.sleep(750); } catch (InterruptedException ex) { ErrorLog.logException(ex); }
            }
        }
    }

    private IFPanel getContentPanel() {
        if (contentPanel == null) {
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 1;
            constraints2.insets = new Insets(20, 0, 20, 20);
            constraints2.anchor = GridBagConstraints.NORTHWEST;
            constraints2.gridy = 0;
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 0;
            constraints3.insets = new Insets(10, 10, 10, 10);
            constraints3.gridy = 0;
            messageLabel = new IFLabel();
            messageLabel.setText("{automatischer Text}");
            iconLabel = new IFLabel();
            iconLabel.setIconName("gears");
            contentPanel = new IFPanel();
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(iconLabel, constraints3);
            contentPanel.add(messageLabel, constraints2);
        }
        return contentPanel;
    }
}
