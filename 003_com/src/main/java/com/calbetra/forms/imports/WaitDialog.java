/*
 * runWithWaitDialog stores the task in a volatile field and starts a thread on this dialog's run
 * method. It then blocks in setVisible(true) while the dialog is shown. The worker runs the task
 * and then queues a hide on the event thread every 750 ms. It stops once the calling thread clears
 * the task after setVisible returns.
 */
package com.calbetra.forms.imports;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.Log;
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

/**
 * A modal dialog window which, when given a runnable, opens the
 * dialog, runs the runnable on a separate thread, and closes the
 * dialog when the runnable completes.
 */
public class WaitDialog extends IFDialog implements Runnable {

	private volatile Runnable task;
	private IFLabel messageLabel = null;
	private IFPanel contentPanel = null;
	private IFLabel gearsLabel = null;
	
	public WaitDialog() {
		super();
		initialize();
	}

	public WaitDialog(Frame frame) {
		super(frame);
		initialize();
	}

	private void initialize() {
		this.setSize(new Dimension(223, 120));
        this.setResizable(false);
		setContentPane(createContentPanel());
		// The window's close button is ignored, so the user cannot dismiss the dialog while the
		// task runs.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle(FormsBundle.getText("import.wait.title"));
		// messageLabel is only created inside createContentPanel, so the content pane must be
		// built before this line.
		messageLabel.setText(FormsBundle.getText("import.wait"));
	}

	public void handleCommand(Component arg0, String arg1, Object arg2) {
	}
	
	public void runWithWaitDialog(Runnable target) {
		// pack resizes the dialog to its preferred size, replacing the size set in initialize.
		pack();
        centerOn(this.getOwnerFrame());
		// The task must be stored before the thread starts, because run reads it at once.
		task = target;
		(new Thread(this)).start();
        setVisible(true);
		// Clearing the task is what ends the worker's hide loop.
		task = null;
	}
	
	public void run() {
		try {
			// The finally block hides the dialog even when the task throws; the exception then
			// propagates out of the worker thread.
			task.run();
		} finally {
			// keep hiding the dialog until setVisible(true) has returned,
			// in case the task finished before the dialog was shown
			while (task != null) {
				EventQueue.invokeLater(new Runnable() {
					
					public void run() {
						setVisible(false);
					}
				});
                try {
                    Thread.sleep(750);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps retrying while the task is still
                    // set.
                    Log.log(e);
                }
            }
        }
    }
    
	private IFPanel createContentPanel() {
		// The panel and both labels are built once; later calls return the same panel.
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(20, 0, 20, 20);
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// The gears icon sits in column 0 with 10-pixel margins; the message goes in column 1,
			// anchored to the top left.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints.gridy = 0;
			messageLabel = new IFLabel();
			// Placeholder text, replaced in initialize with the bundle text.
			messageLabel.setText("{automatischer Text}");
			gearsLabel = new IFLabel();
			gearsLabel.setIconName("gears");
			contentPanel = new IFPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(gearsLabel, gridBagConstraints);
			contentPanel.add(messageLabel, gridBagConstraints1);
		}
		return contentPanel;
	}

}
