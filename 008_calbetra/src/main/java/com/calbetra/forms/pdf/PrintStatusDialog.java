/*
 * Shows a non-modal status window while a print session works through queued form sets on a
 * background thread. Callers queue jobs with addDocument, hand over a PrintSession with
 * setPrinter, then call startPrinting. The status label has two phases: before the total page
 * count is known it shows the current document title and a repeat count, and after setTotalPages
 * it shows page progress and the progress bar. The cancel button and the worker thread share the
 * cancelled flag under lock. When a run ends, for any reason, the dialog is disposed, the job list
 * is emptied and the printer is reset and dropped, so setPrinter is needed again before the next
 * run.
 */
package com.calbetra.forms.pdf;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFProgressBar;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This dialog shows the progress of a PDF export.
 */
public class PrintStatusDialog extends IFDialog {
    /**
     * Guards cancelled, which the event thread sets in executeCommand and the worker thread reads
     * between jobs.
     */
    private Object lock = new Object();

    private boolean cancelled = false;

    private PrintSession printer;

    /**
     * Holds PrintRequest objects in the order added; the worker reads them by index, and the list
     * is replaced with an empty Vector after each run.
     */
    private Vector pendingJobs = new Vector();

    private String preparingText;

    private String printingText;

    private String printingTextNoMax;

    /**
     * False until setTotalPages is called; it decides which of the three templates
     * updateStatusText fills.
     */
    private boolean progressMode;

    /**
     * Counts consecutive setCurrentDocument calls for the same form set. Setting A, A, then B
     * gives 1, 2, then 1.
     */
    private int documentCount = 0;

    private int totalPages = 0;

    /**
     * 1-based; setCurrentPage caps it at totalPages when a total above 0 is known.
     */
    private int currentPage = 1;

    private FormsetNode currentDocument;

    private JPanel contentPane = null;

    private JPanel statusPanel = null;

    private JButton cancelButton = null;

    private IFProgressBar progressBar = null;

    private JLabel statusLabel = null;

    private JLabel momentLabel = null;

    /**
     * Constructs a new dialog.
     */
    public PrintStatusDialog() {
        initComponents();
    }

    /**
     * Constructs a new dialog.
     */
    public PrintStatusDialog(Frame frame) {
        super(frame);
        initComponents();
    }

    /**
     * Adds a form set to the list of pages to be printed.
     * 
     * @param formSet
     *            the form set to be printed
     * @param pageIndex
     *            the page number (-1 to print the entire document)
     * @param edit
     *            flag passed on to the print session
     */
    public void addDocument(FormsetNode formSet, int pageIndex, boolean edit) {
        // Any pageIndex other than -1 makes the worker call printFormPage for that single page
        // instead of printing the whole form set.
        pendingJobs.addElement(new PrintRequest(formSet, pageIndex, edit));
    }

    /**
     * Adds a form set to the list of pages to be printed. The entire document is printed.
     * 
     * @param formSet
     *            the form set to be printed
     * @param edit
     *            flag passed on to the print session
     */
    public void addDocument(FormsetNode formSet, boolean edit) {
        pendingJobs.addElement(new PrintRequest(formSet, -1, edit));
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
            cancelButton.setText(FormsMessages.getString("common.cancel"));
            cancelButton.setActionCommand("CANCEL_PRINT");
        }
        return cancelButton;
    }

    /**
     * This method initializes contentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel buildContentPane() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.weightx = 1.0D;
            constraints.weighty = 1.0D;
            constraints.insets = new Insets(12, 12, 12, 12);
            // By the time this inner call runs, contentPane is already set, so it returns the same
            // panel instead of recursing further.
            buildContentPane().add(getStatusPanel(), constraints);
        }
        return contentPane;
    }

    /**
     * This method initializes statusPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getStatusPanel() {
        if (statusPanel == null) {
            statusPanel = new JPanel();
            statusPanel.setName("JPanel1");
            statusPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(0, 0, 4, 0);
            // statusPanel is already assigned, so getStatusPanel returns it here without
            // rebuilding; the same holds for the later add calls.
            getStatusPanel().add(getMomentLabel(), constraints);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.insets = new java.awt.Insets(0, 0, 4, 0);
            getStatusPanel().add(getStatusLabel(), gridBagConstraints11);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0;
            getStatusPanel().add(getProgressBar(), gridBagConstraints3);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.gridheight = 2;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints4.insets = new java.awt.Insets(0, 12, 0, 0);
            // The button spans rows 1 and 2 in column 1, to the right of both the status label and
            // the progress bar.
            getStatusPanel().add(getCancelButton(), gridBagConstraints4);
        }
        return statusPanel;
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
            momentLabel.setText(FormsMessages.getString("printstatus.please"));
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
            statusLabel.setText(FormsMessages.getString("printstatus.label"));
        }
        return statusLabel;
    }

    /**
     * Sets the form set being prepared and counts how many times in a row it has been set.
     * 
     * @param formSet
     *            the form set being prepared
     */
    public void setCurrentDocument(FormsetNode formSet) {
        if (formSet != currentDocument) {
            currentDocument = formSet;
            documentCount = 0;
        }
        documentCount++;
        updateStatusText();
    }

    private void initComponents() {
        this.setName("PrintStatusDialog");
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle(FormsMessages.getString("pdfstatus.title"));
        setSize(539, 240);
        setModal(false);
        setResizable(false);
        setContentPane(buildContentPane());

        preparingText = FormsMessages.getString("pdfstatus.preparelabel");
        printingText = FormsMessages.getString("pdfstatus.printlabel");
        printingTextNoMax = FormsMessages.getString("pdfstatus.printlabelnomax");

        // The button's action command CANCEL_PRINT is the value executeCommand compares against.
        getCancelButton().addActionListener(this);

        pack();
        positionNear(getOwnerFrame());
        // The bar stays hidden until setTotalPages knows the maximum and shows it.
        getProgressBar().setVisible(false);
    }

    /**
     * Handles the cancel command by stopping the print session.
     */
    @Override
    public void executeCommand(Component comp, String command, Object data) {
        // Holding lock while setting cancelled makes the flag visible to the worker thread, which
        // reads it under the same lock.
        synchronized (lock) {
            if ("CANCEL_PRINT".equals(command)) {
                getCancelButton().setEnabled(false);
                cancelled = true;
                printer.cancelPrinting();
            }
        }
    }

    /**
     * Sets the current page being printed, limited to the total page count.
     * 
     * @param pageNumber
     *            an ordinal page number 1..n
     */
    public void setCurrentPage(int pageNumber) {
        // For example, totalPages 10 and pageNumber 12 gives 10. With no total above 0, the page
        // number is kept as given.
        currentPage = totalPages > 0 ? Math.min(totalPages, pageNumber) : pageNumber;
        updateStatusText();
    }

    /**
     * Sets the total pages of the print session and shows the progress bar.
     * 
     * @param numberOfPages
     *            the total
     */
    private void setTotalPages(int numberOfPages) {
        // Reached from the worker only through invokeAndWait, so the Swing changes here happen on
        // the event thread.
        totalPages = numberOfPages;
        getProgressBar().setMaximum(numberOfPages);
        getProgressBar().setVisible(true);
        enterProgressMode();
        updateStatusText();
    }

    /**
     * Sets the print session used for the next print run.
     */
    public void setPrinter(PrintSession printer) {
        this.printer = printer;
    }

    /**
     * Starts printing the pending jobs on a background thread.
     */
    public void startPrinting() {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // pendingJobs.size() is read on every pass, so the loop covers whatever the
                    // Vector holds at that moment.
                    for (int i = 0; i < pendingJobs.size(); i++) {
                        synchronized (lock) {
                            // The flag is only checked before each job, so a cancel takes effect
                            // at the next job boundary as far as this loop is concerned.
                            if (cancelled) {
                                break;
                            }
                        }
                        PrintRequest req = (PrintRequest) pendingJobs.elementAt(i);
                        // -1 is the whole-document marker set by the two-argument addDocument.
                        if (req.pageIndex == -1) {
                            printer.printFormSet2((IFFrame) getOwnerFrame(), req.document, req.interactive);
                        } else {
                            printer.printFormPage((IFFrame) getOwnerFrame(), req.document, req.pageIndex, req.interactive);
                        }
                    }
                    boolean stop;
                    synchronized (lock) {
                        stop = cancelled;
                    }
                    // Flushing, the page count and the print dialog step are all skipped after a
                    // cancel.
                    if (!stop) {
                        printer.flushPages(1);
                        printer.flushPages(2);
                        printer.flushPages(3);
                        printer.flushPages(4);

                        // Copied into a final local so the anonymous Runnable can read it.
                        final int pages = printer.getNumberOfPages();
                        try {
                            // invokeAndWait blocks the worker until the bar and label are updated
                            // on the event thread.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    setTotalPages(pages);
                                }
                            });
                        } catch (InvocationTargetException e) {
                            Log.errorThrowable(e);
                        } catch (InterruptedException e) {
                            Log.errorThrowable(e);
                        }
                        // True only when showPrintDialog returns true and the configuration value
                        // show.post.print.message equals "always"; showPrintDialog is called in
                        // every uncancelled run regardless of the setting.
                        final boolean sendToPrinter =
                            printer.showPrintDialog()
                                && "always".equals(DocumentApplication.getConfigString("show.post.print.message"));
                        if (sendToPrinter) {
                            printer.setFrame((IFFrame) getOwnerFrame());
                        }
                    }
                } finally {
                    // The finally block runs after a normal finish, a cancel or an exception, so
                    // cleanup always happens.
                    dispose();
                    pendingJobs = new Vector();
                    try {
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                // resetPrinting runs on the event thread, and printer is only set
                                // to null after it has returned.
                                printer.resetPrinting();
                            }
                        });
                    } catch (InvocationTargetException e) {
                        Log.errorThrowable(e);
                    } catch (InterruptedException e) {
                        Log.errorThrowable(e);
                    }
                    printer = null;
                }
            }
        };
        // One step below normal priority, so the event thread is favoured while printing runs.
        t.setPriority(Thread.NORM_PRIORITY - 1);
        t.start();
    }

    private void enterProgressMode() {
        getMomentLabel().setVisible(false);
        // pack after hiding the label shrinks the dialog to fit the remaining components.
        pack();
        progressMode = true;
    }

    /**
     * Three cases are handled. In progress mode with a known total, for example currentPage 3 and
     * totalPages 10, the bar is set to 3 and printingText gets "3" and "10". In progress mode with
     * a total of 0, printingTextNoMax is used and the bar is left alone. Before progress mode,
     * preparingText gets the document title and documentCount.
     */
    private void updateStatusText() {
        if (progressMode) {
            if (totalPages > 0) {
                getProgressBar().setValue(currentPage);
                getStatusLabel().setText(
                    StringUtils.formatTemplate(printingText, new String[] { String.valueOf(currentPage),
                        String.valueOf(totalPages) }));
            } else {
                getStatusLabel().setText(
                    StringUtils.formatTemplate(printingTextNoMax, new String[] { String.valueOf(currentPage),
                        String.valueOf(totalPages) }));
            }
        } else {
            // Uses an empty title when setCurrentDocument has not been called yet.
            String sn = currentDocument != null ?
                currentDocument.getDataModel().getTitle(currentDocument.getInstanceName()) : "";
            getStatusLabel().setText(
                StringUtils
                    .formatTemplate(preparingText, new String[] { sn, String.valueOf(documentCount) }));
        }
    }

    /**
     * Contains a print job.
     */
    private class PrintRequest {
        /**
         * The form set to print, passed to the print session as is.
         */
        private FormsetNode document;

        /**
         * The page to print, or -1 for the whole form set.
         */
        private int pageIndex;

        /**
         * Passed on to the print session as its last argument.
         */
        private boolean interactive;

        private PrintRequest(FormsetNode document, int pageIndex, boolean interactive) {
            this.document = document;
            this.pageIndex = pageIndex;
            this.interactive = interactive;
        }

    }

}
