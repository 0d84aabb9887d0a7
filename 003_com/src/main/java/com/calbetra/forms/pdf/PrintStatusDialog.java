/*
 * A non-modal progress dialog for a print run made of queued forms and pages. Callers queue items
 * with addForm or addPage, set a PrintRenderer, then call startPrinting. That starts a background
 * thread which hands each item to the renderer, flushes its four stages and shows its print
 * dialog. The run always ends by closing this dialog and calling finishPrinting. Until the total
 * page count is known the status line shows the form being prepared and a running count. Once
 * setTotalPages runs, the line shows page progress against that total. A cancel flag under a
 * shared lock stops the run between items.
 */
package com.calbetra.forms.pdf;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.Log;
import com.calbetra.common.MessageFormatter;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFProgressBar;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PrintStatusDialog extends IFDialog {

    /**
     * Guards cancelled, which the event thread sets in handleCommand and the print thread reads
     * before each item and after the loop.
     */
    Object lock = new Object();
	boolean cancelled = false;
    PrintRenderer printJob;
	/**
	 * Filled before startPrinting and read by the print thread; it is replaced with an empty
	 * Vector when a run ends, so a dialog can be refilled.
	 */
	Vector printItems = new Vector();

    private String prepareLabelText;
    private String printLabelText;
    private String printLabelNoMaxText;
    
    /**
     * Counts setForm calls for the current form and is reset when a different form arrives.
     */
    private int preparedCount = 0;

	private boolean pageCountKnown;
    private int totalPages = 0;
    /**
     * Starts at 1 and is capped at totalPages by setCurrentPage.
     */
    private int currentPage = 1;

    private FormsetNode form;
    
    // dialog components
    private JPanel contentPane = null;
    private JPanel progressPanel = null;
    private JButton cancelButton = null;
    private IFProgressBar progressBar = null;
    private JLabel statusLabel = null;
    private JLabel momentLabel = null;
    
	/**
	 * One queued unit of work; a pageNumber of -1 means the whole form set rather than one page.
	 */
	class PrintItem
    {
        FormsetNode form;
        int pageNumber;
        boolean withDialog;
        
        private PrintItem(FormsetNode form, int pageNumber, boolean withDialog)
        {
            this.form = form;
            this.pageNumber = pageNumber;
            this.withDialog = withDialog;
        }
    }

    /**
     * This is the default constructor
     */
    public PrintStatusDialog() {
        super();
        initComponents();
    }

    public PrintStatusDialog(Frame owner) {
    	super(owner);
        initComponents();
    }

    public void addPage(FormsetNode form, int pageNumber, boolean withDialog)
    {
        printItems.addElement(new PrintItem(form, pageNumber, withDialog));
    }
    
    public void addForm(FormsetNode form, boolean withDialog)
    {
        // The -1 page number makes startPrinting call addFormSetPages instead of addFormPages.
        printItems.addElement(new PrintItem(form, -1, withDialog));
    }
    
	/**
	 * This method initializes cancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setName("CancelButton");
			cancelButton.setText(FormsBundle.getText("common.cancel"));
			cancelButton.setActionCommand("CANCEL_PRINT");
		}
		return cancelButton;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane8() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridConsts1 = new GridBagConstraints();
			gridConsts1.gridx = 0;
			gridConsts1.gridy = 1;
			gridConsts1.weightx = 1.0D;
			gridConsts1.weighty = 1.0D;
			gridConsts1.insets = new Insets(12, 12, 12, 12);
			// The inner call returns the panel already assigned above, so this adds the progress
			// panel to contentPane without recursing further.
			getContentPane8().add(getProgressPanel(), gridConsts1);
		}
		return contentPane;
	}

	/**
	 * This method initializes progressPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getProgressPanel() {
		if (progressPanel == null) {
			progressPanel = new JPanel();
			progressPanel.setName("JPanel1");
			progressPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridConsts = new GridBagConstraints();
			gridConsts.gridx = 0;
			gridConsts.gridy = 0;
			gridConsts.gridwidth = 2;
			gridConsts.fill = GridBagConstraints.HORIZONTAL;
			gridConsts.insets = new Insets(0, 0, 4, 0);
			getProgressPanel().add(getMomentLabel(), gridConsts);

			GridBagConstraints gridConsts1 = new GridBagConstraints();
			gridConsts1.gridx = 0;
			gridConsts1.gridy = 1;
			gridConsts1.fill = GridBagConstraints.HORIZONTAL;
			gridConsts1.anchor = GridBagConstraints.WEST;
			gridConsts1.weightx = 1.0D;
			gridConsts1.insets = new Insets(0, 0, 4, 0);
			getProgressPanel().add(getStatusLabel(), gridConsts1);

			GridBagConstraints gridConsts2 = new GridBagConstraints();
			gridConsts2.gridx = 0;
			gridConsts2.gridy = 2;
			gridConsts2.fill = GridBagConstraints.HORIZONTAL;
			gridConsts2.weightx = 1.0D;
			getProgressPanel().add(getProgressBar(), gridConsts2);

			GridBagConstraints gridConsts3 = new GridBagConstraints();
			gridConsts3.gridx = 1;
			gridConsts3.gridy = 1;
			gridConsts3.gridheight = 2;
			gridConsts3.anchor = GridBagConstraints.EAST;
			gridConsts3.insets = new Insets(0, 12, 0, 0);
			getProgressPanel().add(getCancelButton(), gridConsts3);
		}
		return progressPanel;
	}

	/**
	 * This method initializes momentLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getMomentLabel() {
		if (momentLabel == null) {
			momentLabel = new JLabel();
			momentLabel.setName("MomentLabel");
			momentLabel.setText(FormsBundle.getText("printstatus.please"));
		}
		return momentLabel;
	}

	/**
	 * This method initializes progressBar
	 * 
	 * @return com.calbetra.swing.IFProgressBar
	 */
	private IFProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new IFProgressBar();
			progressBar.setName("ProgressBar");
		}
		return progressBar;
	}

	/**
	 * This method initializes statusLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getStatusLabel() {
		if (statusLabel == null) {
			statusLabel = new JLabel();
			statusLabel.setName("StatusLabel");
			statusLabel.setText(FormsBundle.getText("printstatus.label"));
		}
		return statusLabel;
	}

    public void setForm(FormsetNode newForm)
    {
    	// Forms are compared by reference, so setForm(A), setForm(A), setForm(B) gives counts 1,
    	// 2, then 1.
    	if (newForm != form)
    	{
    		form = newForm;
    		preparedCount = 0;
    	}
    	preparedCount++;
    	updateStatus();
    }

    /**
     * This method initializes this
     */
	private void initComponents() {
	    this.setName("PrintStatusDialog");
		// Closing the window does nothing; the Cancel button is the only way to stop a run.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setTitle(FormsBundle.getText("pdfstatus.title"));
		this.setSize(539, 240);
		this.setModal(false);
		this.setResizable(false);
		this.setContentPane(getContentPane8());
		
		prepareLabelText = FormsBundle.getText("pdfstatus.preparelabel");
		printLabelText = FormsBundle.getText("pdfstatus.printlabel");
		printLabelNoMaxText = FormsBundle.getText("pdfstatus.printlabelnomax");
		// The button's action command, set in getCancelButton, is the string handleCommand tests
		// for.
		getCancelButton().addActionListener(this);
		pack();
	    centerOn(getOwnerFrame());
		// The bar is hidden until setTotalPages gives it a maximum.
		getProgressBar().setVisible(false);
	}

    /* (non-Javadoc)
     * @see com.calbetra.swing.IFDialog#handleCommand(java.awt.Component, java.lang.String, java.lang.Object)
     */
    public void handleCommand(Component component, String command, Object data) {
        synchronized(lock) {
            if("CANCEL_PRINT".equals(command)) {
                // Disabling the button stops repeated presses while the current item finishes,
                // because cancellation is only seen between items.
                getCancelButton().setEnabled(false);
                cancelled = true;
                printJob.cancelPrinting();
            }
        }
    }

    public void setCurrentPage(int pageNumber)
    {
        // With totalPages 5, a page number of 7 becomes 5; before any total is set totalPages is
        // 0, so any positive page shows as 0.
        currentPage = Math.min(totalPages, pageNumber);
        updateStatus();
    }
    
    /**
     * Touches Swing components, so the print thread reaches it only through
     * SwingUtilities.invokeAndWait.
     */
    final void setTotalPages(int totalPages)
    {
        this.totalPages = totalPages;
        getProgressBar().setMaximum(totalPages);
        getProgressBar().setVisible(true);
        markPageCountKnown();
        updateStatus();
    }

    public void setPrintJob(PrintRenderer printer)
    {
        this.printJob = printer;        
    }
    
    public void startPrinting()
    {
        Thread printThread = new Thread()
        {
            public void run()
            {
                try
                {
                    for(int i = 0; i < printItems.size(); i++)
                    {
                        synchronized(lock)
                        {
	                        // Cancellation is checked before each item; an item already handed to
	                        // the renderer runs to completion.
	                        if (cancelled) break;
                        }
                        
                        PrintItem item = (PrintItem)printItems.elementAt(i);
                        if(item.pageNumber == -1)
                        {
                            printJob.addFormSetPages((IFFrame) getOwnerFrame(), item.form, item.withDialog);
                        }
                        else
                        {
                            printJob.addFormPages((IFFrame) getOwnerFrame(), item.form, item.pageNumber, item.withDialog);
                        }
                    }
                    // This read is taken under the lock, so a Cancel pressed just after the loop
                    // is seen here.
                    boolean stopNow;
                    synchronized(lock)
                    {
                        stopNow = cancelled;
                    }
                    if (!stopNow)
	                {
		                // The renderer's four stages are flushed in ascending order, and the page
		                // count is read only after all of them.
		                printJob.flushStage(1);
		                printJob.flushStage(2);
		                printJob.flushStage(3);
		                printJob.flushStage(4);
		                // The total is read on the print thread and applied on the event thread,
		                // where the Swing components are updated.
		                final int pageCount = printJob.getNumberOfPages();
		                try
		                {
		                    SwingUtilities.invokeAndWait(new Runnable() {
		                        public void run()
		                        {
		                            setTotalPages(pageCount);
		                        }
		                    });
		                }
		                catch(InvocationTargetException e)
		                {
		                    Log.logException(e);
		                }
		                catch(InterruptedException e)
		                {
		                    Log.logException(e);
		                }
		                // Reached only when no cancel was seen after the loop, so a cancelled run
		                // skips the print dialog entirely.
		                printJob.showPrintDialog();
	                }
                }
                finally
                {
                    // The finally block runs after a cancel or an exception too, so the dialog is
                    // always closed and the renderer always finished.
                    dispose();
                    printItems = new Vector();
                    try
                    {
                        // invokeAndWait keeps printJob set until finishPrinting has run on the
                        // event thread, and only then is it cleared.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run()
                            {
                                printJob.finishPrinting();
                            }
                        });
                    }
                    catch(InvocationTargetException e)
                    {
                        Log.logException(e);
                    }
                    catch(InterruptedException e)
                    {
                        Log.logException(e);
                    }
                    printJob = null;
                }
            }
        };
        // One below normal priority, so the print thread competes less with the event thread that
        // repaints this dialog.
        printThread.setPriority(Thread.NORM_PRIORITY - 1);
        printThread.start();
    }

    /**
     * Hides the "please wait" label and sets the flag that switches updateStatus from preparation
     * text to page progress.
     */
    private void markPageCountKnown()
    {
        getMomentLabel().setVisible(false);
        pack();
        pageCountKnown = true;
    }

    private void updateStatus()
    {
        if(pageCountKnown)
        {
            // A total of 0 uses the text without a maximum and leaves the bar untouched, since a
            // bar with maximum 0 shows no progress.
            if(totalPages > 0)
            {
                getProgressBar().setValue(currentPage);
                getStatusLabel().setText(MessageFormatter.format(printLabelText,
                        new String[] { String.valueOf(currentPage),
                                String.valueOf(totalPages) }));
            }
            else
            {
                getStatusLabel().setText(MessageFormatter.format(printLabelNoMaxText,
                        new String[] { String.valueOf(currentPage),
                                String.valueOf(totalPages) }));
            }
        }
        else
        {
        	// With no form set yet, the preparation text gets an empty name and the current count.
        	String formName = (form == null) ? "" : form.getFormsetData().getFormName(form.getId());
            getStatusLabel().setText(MessageFormatter.format(prepareLabelText, 
            		new String[] { formName, String.valueOf(preparedCount)}));
        }
    }
}
