/*
 * Shows print status for a queue of print tasks and runs them on a background thread through a
 * FormPrinter. Callers queue tasks with the add methods, set the printer, then call startPrinting.
 * The thread hands each task to the printer, runs its four passes and prints. Meanwhile the dialog
 * first shows a preparing message with the current field and attempt count, then switches to a
 * page counter with a progress bar. The cancel button sets a flag, shared with the thread under
 * printLock, and tells the printer to cancel. When the thread ends by finishing, cancelling or
 * failing, the dialog is disposed and the printer released.
 */
package com.calbetra.forms.print;

import com.calbetra.util.TextUtils;
import com.calbetra.forms.model.FormField;
import com.calbetra.forms.model.FormSchema;
import com.calbetra.i18n.MessageBundle;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFProgressBar;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/////////////////////////////////////////////////////////////////
//PrintStatusDialog
/////////////////////////////////////////////////////////////////
public class PrintStatusDialog extends IFDialog {

    /**
     * One queued job: either a field model (one page or, with pageIndex -1, the whole model) or a
     * form schema with a page title; the unused kind stays null.
     */
    private class PrintTask {
        private FormField model;
        private int pageIndex;
        private FormSchema formModel;
        private String text;
        private boolean wholeDocument;

        private PrintTask(FormField model, int pageIndex, boolean wholeDocument) {
            this.model = model;
            this.pageIndex = pageIndex;
            this.formModel = null;
            this.text = null;
            this.wholeDocument = wholeDocument;
        }

        /**
         * Form tasks leave model null, so the run loop takes the addForm branch; pageIndex and
         * wholeDocument are not read for them.
         */
        private PrintTask(FormSchema formModel, String text) {
            this.formModel = formModel;
            this.text = text;
            this.pageIndex = -1;
            this.wholeDocument = true;
        }
    }

    /**
     * Guards cancelled between the event thread in handleCommand and the print thread's check
     * before each task.
     */
    private Object printLock = new Object();
    private boolean cancelled = false;

    private JPanel contentPane = null;
    private JPanel centerPanel = null;
    private JButton cancelButton = null;
    private IFProgressBar progressBar = null;
    private FormPrinter printer;
    private JLabel statusLabel = null;
    private Vector tasks = new Vector();
    private String preparingText;
    private String printingText;
    private String printingNoMaxText;
    /**
     * False while tasks are prepared and true after startProgress; it selects which text
     * updateStatus shows.
     */
    private boolean progressMode;

    /**
     * Counts attempt calls for the field held in model2 and restarts when a different field
     * arrives.
     */
    private int attemptCount = 0;
    private int maxPages = 0;
    /**
     * Page shown in the counter, kept no higher than maxPages by setCurrentPage.
     */
    private int currentPage = 1;
    private JLabel momentLabel = null;
    /**
     * Field last passed to attempt; its display value names the form in the preparing text.
     */
    private FormField model2;

    public PrintStatusDialog() {
        super();
        initialize();
    }

    public PrintStatusDialog(Frame owner) {
        super(owner);
        initialize();
    }


    ////////////////////////////////////////////////////////////
    //addPageTask
    ////////////////////////////////////////////////////////////
    public void addPageTask(FormField model, int page, boolean wholeDocument) {
        tasks.addElement(new PrintTask(model, page, wholeDocument));
    }

    ////////////////////////////////////////////////////////////
    //addFormTask
    ////////////////////////////////////////////////////////////
    public void addFormTask(FormSchema model, String pageTitle) {
        tasks.addElement(new PrintTask(model, pageTitle));
    }

    ////////////////////////////////////////////////////////////
    //addModelTask
    ////////////////////////////////////////////////////////////
    public void addModelTask(FormField model, boolean wholeDocument) {
        // Page index -1 makes the run loop call addModel instead of addModelPage.
        tasks.addElement(new PrintTask(model, -1, wholeDocument));
    }

    ////////////////////////////////////////////////////////////
    //getCancelButton
    ////////////////////////////////////////////////////////////
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setName("CancelButton");
            cancelButton.setText(MessageBundle.getString("common.cancel"));
            // handleCommand matches this command string to cancel.
            cancelButton.setActionCommand("CANCEL_PRINT");
        }
        return cancelButton;
    }

    ////////////////////////////////////////////////////////////
    //getContentPane2
    ////////////////////////////////////////////////////////////
    private JPanel getContentPane2() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 0;
            constraints3.gridy = 1;
            constraints3.weightx = 1.0;
            constraints3.weighty = 1.0;
            constraints3.insets = new Insets(12, 12, 12, 12);
            // The nested call returns the panel just assigned, so it does not recurse again. The
            // center panel sits in row 1 with 12-pixel margins and takes all extra space.
            getContentPane2().add(getCenterPanel(), constraints3);
        }
        return contentPane;
    }

    ////////////////////////////////////////////////////////////
    //getCenterPanel
    ////////////////////////////////////////////////////////////
    private JPanel getCenterPanel() {
        if (centerPanel == null) {
            centerPanel = new JPanel();
            centerPanel.setName("JPanel1");
            centerPanel.setLayout(new GridBagLayout());

            // The moment label spans both columns in row 0. The status label and progress bar fill
            // rows 1 and 2 of column 0. The cancel button sits east in column 1 across rows 1 and
            // 2.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.gridwidth = 2;
            constraints.insets = new Insets(0, 0, 4, 0);
            getCenterPanel().add(getMomentLabel(), constraints);

            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 0;
            constraints3.gridy = 1;
            constraints3.fill = GridBagConstraints.HORIZONTAL;
            constraints3.anchor = GridBagConstraints.WEST;
            constraints3.weightx = 1.0;
            constraints3.insets = new Insets(0, 0, 4, 0);
            getCenterPanel().add(getStatusLabel(), constraints3);
            
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 2;
            constraints2.fill = GridBagConstraints.HORIZONTAL;
            constraints2.weightx = 1.0;
            getCenterPanel().add(getProgressBar(), constraints2);
            
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 1;
            constraints1.gridy = 1;
            constraints1.insets = new Insets(0, 12, 0, 0);
            constraints1.gridheight = 2;
            constraints1.anchor = GridBagConstraints.EAST;
            getCenterPanel().add(getCancelButton(), constraints1);
            
        }
        return centerPanel;
    }

    ////////////////////////////////////////////////////////////
    //getMomentLabel
    ////////////////////////////////////////////////////////////
    private JLabel getMomentLabel() {
        if (momentLabel == null) {
            momentLabel = new JLabel();
            momentLabel.setName("MomentLabel");
            momentLabel.setText(MessageBundle.getString("printstatus.please"));
        }
        return momentLabel;
    }

    ////////////////////////////////////////////////////////////
    //getProgressBar
    ////////////////////////////////////////////////////////////
    private IFProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = new IFProgressBar();
            progressBar.setName("ProgressBar");
        }
        return progressBar;
    }

    ////////////////////////////////////////////////////////////
    //getStatusLabel
    ////////////////////////////////////////////////////////////
    private JLabel getStatusLabel() {
        if (statusLabel == null) {
            statusLabel = new JLabel();
            statusLabel.setName("StatusLabel");
            statusLabel.setText(MessageBundle.getString("printstatus.label"));
        }
        return statusLabel;
    }

    ////////////////////////////////////////////////////////////
    //attempt
    ////////////////////////////////////////////////////////////
    public void attempt(FormField model) {
        // Fields are compared by identity; for example, attempt(a), attempt(a), attempt(b) show
        // counts 1, 2, then 1.
        if (model != this.model2) {
            this.model2 = model;
            this.attemptCount = 0;
        }
        attemptCount++;
        updateStatus();
    }

    ////////////////////////////////////////////////////////////
    //initialize
    ////////////////////////////////////////////////////////////
    private void initialize() {
        setName("PrintStatusDialog");
        // Closing the window does nothing, so the cancel button is the way to stop.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle(MessageBundle.getString("printstatus.title"));
        setSize(426, 240);
        setModal(false);
        setResizable(false);
        setContentPane(getContentPane2());
        preparingText = MessageBundle.getString("printstatus.preparelabel");
        printingText = MessageBundle.getString("printstatus.printlabel");
        printingNoMaxText = MessageBundle.getString("printstatus.printlabelnomax");
        getCancelButton().addActionListener(this);
        // Packed while the progress bar is still visible, so the dialog is sized with room for it
        // before the bar is hidden.
        pack();
        centerOn(getOwnerFrame());
        // Hidden until startProgress knows the page count.
        getProgressBar().setVisible(false);
    }


    ////////////////////////////////////////////////////////////
    //handleCommand
    ////////////////////////////////////////////////////////////
    @Override
    public void handleCommand(Component target, String actionCommand, Object data) {

        // The flag is set under printLock and read by the print thread only between tasks and
        // before the passes. printer.cancel is also called, so a run already inside the printer is
        // told as well.
        synchronized (printLock) {
            if ("CANCEL_PRINT".equals(actionCommand)) {
                getCancelButton().setEnabled(false);
                cancelled = true;
                printer.cancel();
            }
        }
    }

    public void setCurrentPage(int i) {
        // Example: with maxPages 5, setCurrentPage(7) shows 5. Before startProgress, maxPages is
        // 0, so any positive page shows as 0.
        currentPage = Math.min(maxPages, i);
        updateStatus();
    }
    ////////////////////////////////////////////////////////////
    //startProgress
    ////////////////////////////////////////////////////////////
    private void startProgress(int maxPages) {
        // Also sets the bar maximum and switches updateStatus from the preparing text to page
        // counting.
        this.maxPages = maxPages;
        getProgressBar().setMaximum(maxPages);
        getProgressBar().setVisible(true);
        switchToProgress();
        updateStatus();
    }

    /**
     * Must be called before startPrinting, and again before any later run, because the print
     * thread nulls it when done.
     */
    public void setPrinter(FormPrinter printer) {
        this.printer = printer;
    }

    public void startPrinting() {
        Thread printThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Tasks reach the printer in queue order; a cancel stops any further tasks
                    // from being added.
                    for (int i = 0; i < tasks.size(); i++) {
                        synchronized (printLock) {
                            if (cancelled) {
                                break;
                            }
                        }

                        PrintTask task = (PrintTask)tasks.elementAt(i);
                        if (task.model != null) {
                            if (task.pageIndex == -1) {
                                printer.addModel((IFFrame)getOwnerFrame(), task.model, task.wholeDocument);
                            }
                            else {
                                printer.addModelPage((IFFrame)getOwnerFrame(), task.model, task.pageIndex, task.wholeDocument);
                            }
                        }
                        else if (task.formModel != null) {
                            printer.addForm(
                                          (IFFrame)getOwnerFrame(),
                                          task.formModel,
                                          task.text
                                          );
                        }
                    }

                    // The page count is read only after all four passes have run in order.
                    if (!cancelled) {
                        printer.runPass(1);
                        printer.runPass(2);
                        printer.runPass(3);
                        printer.runPass(4);
                        // The printer decides whether the dialog stays visible from here on.
                        setVisible(printer.isStatusVisible());
                        startProgress(printer.getNumberOfPages());
                        // The printer can skip the final print even after all passes have run.
                        if (printer.shouldPrint()) {
                            printer.print((IFFrame)getOwnerFrame());
                        }
                    }
                }
                finally {
                    // Runs on every exit, including exceptions and cancel: the dialog is disposed,
                    // the queue is emptied for reuse, and the printer is released and dropped.
                    dispose();
                    tasks = new Vector();
                    printer.release();
                    printer = null;
                }
            }
        };
        printThread.setPriority(Thread.NORM_PRIORITY-1);
        printThread.start();
    }

    /**
     * Hides the moment label and repacks so the dialog fits the status label, bar and button.
     */
    private void switchToProgress() {
        getMomentLabel().setVisible(false);
        pack();
        progressMode = true;
    }


    ////////////////////////////////////////////////////////////
    //updateStatus
    ////////////////////////////////////////////////////////////
    private void updateStatus() {
        // With maxPages above 0 the bar and text show the current page of the maximum (page 3 of
        // 10 sets the bar to 3); with 0 the no-maximum text is used and the bar is left alone.
        if (progressMode) {
            if (maxPages > 0) {
                getProgressBar().setValue(currentPage);
                getStatusLabel().setText(TextUtils.format(printingText, new String[] {
                    String.valueOf(currentPage),
                    String.valueOf(maxPages)
                }));
            }
            else {
                getStatusLabel().setText(TextUtils.format(printingNoMaxText, new String[] {
                    String.valueOf(currentPage),
                    String.valueOf(maxPages)
                }));
            }
        }
        else {
            // Before any attempt call the name argument is empty.
            String formName = "";
            if (model2 != null) {
                // The field's value handler turns its value into display text.
                formName = model2.getValueHandler().toDisplayString(model2.getValue());
            }

            getStatusLabel().setText(TextUtils.format(preparingText, new String[] {
                formName,
                String.valueOf(attemptCount)
            }));

        }
    }
}
