/*
 * Shows a small dialog with an icon and a message that the user cannot close while a task runs on
 * a separate thread. runWithWait stores the task, starts the thread and shows the dialog. When the
 * task ends, run keeps asking the event thread to hide the dialog until runWithWait has returned
 * from setVisible and cleared the task field, which is volatile so the worker thread sees the
 * change.
 */
package com.calbetra.forms.imports;

import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;

/**
 * A wait dialog aka hourglass.
 * 
 */
public class WaitDialog extends IFDialog implements Runnable {


    private IFLabel textLabel = null; //  @jve:decl-index=0:visual-constraint="10,81"

    private IFPanel panel = null;

    private IFLabel iconLabel = null;

    /**
     * Non-null from just before the worker thread starts until runWithWait returns from
     * setVisible; run uses it as its signal to stop.
     */
    private volatile Runnable task;
    
    /**
     * This is the default constructor
     */
    public WaitDialog() {
        super();
        initUi();
    }

    public WaitDialog(Frame owner) {
        super(owner);
        initUi();
    }

    private void initUi() {
        setSize(new Dimension(223, 120));
        setResizable(false);
        // buildPanel creates textLabel, so it must run before the label text is set below.
        setContentPane(buildPanel());
        // The user cannot close the dialog; only the worker thread hides it.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle(FormsMessages.getString("import.wait.title"));
        textLabel.setText(FormsMessages.getString("import.wait"));
    }

    @Override
    public void executeCommand(Component comp, String cmd, Object info) {
    }

    /** As runWithWait. */
    public void runWithWaitDialog(Runnable task) { runWithWait(task); }

    /**
     * Opens the dialog and runs a task in a background thread, waiting for it
     * to complete.
     */
    public void runWithWait(Runnable task) {
        // pack sizes the dialog from the panel's preferred size, which replaces the fixed size set
        // in initUi.
        pack();
        positionNear(getOwnerFrame());
        this.task = task;
        new Thread(this).start();
        setVisible(true);
        // Clearing the field ends the hide loop in run.
        this.task = null;
    }

    public void run() {
        try {
            // If the task throws, the finally block still hides the dialog before the exception
            // leaves the thread.
            task.run();
        } finally {
            // keep hiding the dialog until runWithWait has returned from setVisible
            while (task != null) {
                // Hiding is requested again every 750 ms because a single request could run before
                // setVisible(true) takes effect.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        setVisible(false);
                    }
                });
                try {
                    Thread.sleep(750);
                } catch (InterruptedException e) {
                    Log.errorThrowable(e);
                }
            }
        }
    }

    private IFPanel buildPanel() {
        // The panel is built once, and later calls return the same one.
        if (panel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new Insets(20, 0, 20, 20);
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.gridy = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
            gridBagConstraints1.gridy = 0;
            textLabel = new IFLabel();
            // Placeholder text, which initUi replaces.
            textLabel.setText("{automatischer Text}");
            iconLabel = new IFLabel();
            iconLabel.setIconName("gears");
            panel = new IFPanel();
            panel.setLayout(new GridBagLayout());
            panel.add(iconLabel, gridBagConstraints1);
            panel.add(textLabel, gridBagConstraints);
        }
        return panel;
    }

}  //  @jve:decl-index=0:visual-constraint="10,10"
