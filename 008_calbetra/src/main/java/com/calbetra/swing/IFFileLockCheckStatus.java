/*
 * Shows a modal, non-resizable dialog with a message and a Cancel button while a FileLockChecker
 * examines a file. checkFileLock creates the dialog, and runLockCheck starts the checker, blocks
 * in setVisible until the dialog is disposed, then returns the checker's result. onCheckFinished
 * disposes the dialog. Cancel also disposes it when no task has been attached, but once attach has
 * supplied a task, Cancel asks that task to stop instead.
 */
package com.calbetra.swing;

import com.calbetra.resource.CoreMessages;
import com.calbetra.files.FileLockChecker;
import com.calbetra.files.LockListener;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class IFFileLockCheckStatus extends IFDialog
    implements LockListener { 

    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCELLED = 1;
    public static final int RESULT_FAILED = 2;

    private FileLockChecker lockTask;
    private JPanel contentPanel = null;
    private JLabel messageLabel = null;
    private JButton cancelButton = null;

    public IFFileLockCheckStatus() {
	super();
	initialize();
    } 

    public IFFileLockCheckStatus(Frame owner) {
	super(owner);
	initialize();
    } 

    public static int checkFileLock(Frame frame,
				    File file) {
	return new IFFileLockCheckStatus(frame).runLockCheck(file);
    } 

    private JButton getCancelButton() {
	if (cancelButton == null) {
	    cancelButton = new JButton();
	    cancelButton.setName("CancelButton");
	    cancelButton.setText(CoreMessages.getString("common.cancel"));
	    // executeCommand compares against this command string, so both must change together.
	    cancelButton.setActionCommand("CANCEL");
	}
	return cancelButton;
    } 

    private JPanel getContentPanel() {
	if (contentPanel == null) {
	    contentPanel = new JPanel();
	    contentPanel.setName("IFDialogContentPane");
	    contentPanel.setLayout(new GridBagLayout());
    
	    {
		// Add message label
		GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 1;
		constraints1.gridy = 1;
		constraints1.insets = new Insets(12, 12, 12, 12);
		// contentPanel is assigned before this call, so the nested getContentPanel returns it
		// instead of building a second panel.
		getContentPanel().add(getMessageLabel(), constraints1);
	    }
	    {
		// Add the Cancel button
		GridBagConstraints c2 = new GridBagConstraints();
		c2.gridx = 2;
		c2.gridy = 1;
		c2.insets = new Insets(12, 12, 12, 12);
		getContentPanel().add(getCancelButton(), c2);
	    }

	}
	return contentPanel;
    } 

    private JLabel getMessageLabel() {
	if (messageLabel == null) {
	    messageLabel = new JLabel();
	    messageLabel.setName("JLabel1");
	    messageLabel.setText(CoreMessages.getString("checklock.message"));
	}
	return messageLabel;
    } 

    private void initialize() {
	this.setName("IFFileLockChecker");
	// The window's close button does nothing, so the dialog ends only through Cancel or the
	// checker.
	this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	this.setResizable(false);
 	this.setSize(537, 132);
 	this.setModal(true);
 	this.setTitle(CoreMessages.getString("checklock.title"));
	this.setContentPane(getContentPanel());
	// pack resizes the dialog to its content's preferred size before it is placed near the owner.
	pack();
	positionNear(getOwnerFrame());
	getCancelButton().addActionListener(this);
    } 

    protected int runLockCheck(File file) {
	FileLockChecker checker = new FileLockChecker(this, file);
	checker.start();
	// The dialog is modal, so this call returns only after the dialog is disposed, and the result
	// is read after that.
	setVisible(true);
	return checker.getResult();
    } 
    
    @Override
    public void executeCommand(Component source,
			       String command,
			       Object argument) { 
	if ("CANCEL".equals(command)) {
	    if (lockTask != null) {
		lockTask.requestStop();
	    }
	    else {
		dispose();
	    }
	}
    } 
 

    public void onCheckFinished() { 
	dispose();
    } 

    public void onCheckStarted() { 
	if (lockTask != null) {
	    lockTask.start();
	    setVisible(true);
	}
    } 

    public void attach(FileLockChecker task) { 
	lockTask = task;
    } 

}
