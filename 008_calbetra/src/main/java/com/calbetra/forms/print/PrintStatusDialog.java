/*
 * Non-modal progress dialog that also runs a print job. Callers queue items with addForm or
 * addDocument, set a PrintJobListener and call startPrinting. That spawns a lower-priority thread
 * which hands each item to the listener, flushes layouts, shows progress sized to the listener's
 * page count and asks the listener to show its print dialog. One lock guards the cancelled flag
 * and the listener reference, which the Cancel button on the event thread and the worker both
 * touch. Before progress mode, the label shows the current form and its page count fed by
 * updateForm; afterwards setProgress drives the bar.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.BaseApplication;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PrintStatusDialog extends IFDialog {
  /**
   * Guards cancelled and listener between the event thread and the print thread.
   */
  private Object lock = new Object();
  private boolean cancelled = false;
  private PrintJobListener listener;
  private Vector printItems = new Vector();
  private String prepareLabelText;
  private String printLabelText;
  private String printLabelNoMaxText;
  /**
   * False until showProgress switches to progress mode; chooses which label template updateStatus
   * fills.
   */
  private boolean maxKnown;

  private int formPageCount = 0;
  private int maxValue = 0;
  /**
   * Starts at 1 and is capped at maxValue by setProgress.
   */
  private int progress = 1;
  private FormsetNode currentForm;
  private JPanel contentPane = null;
  private JPanel mainPanel = null;
  private JButton cancelButton = null;
  private IFProgressBar progressBar = null;
  private JLabel statusLabel = null;
  private JLabel momentLabel = null;

  public PrintStatusDialog() {
    super();
    initComponents();
  }

  public PrintStatusDialog(Frame parentFrame) {
    super(parentFrame);
    initComponents();
  }

  public void addForm(FormsetNode form, int pageIndex, boolean isDuplex) {
    // Items are printed in the order queued; the two-argument addForm uses pageIndex -1, meaning
    // the whole form.
    printItems.addElement(new PrintItem(form, pageIndex, isDuplex));
  }

  public void addDocument(FormSet doc, String context) {
    printItems.addElement(new PrintItem(doc, context));
  }

  public void addForm(FormsetNode form, boolean isDuplex) {
    printItems.addElement(new PrintItem(form, -1, isDuplex));
  }

  private JButton getCancelButton() {
    if (cancelButton == null) {
      cancelButton = new JButton();
      cancelButton.setName("CancelButton");
      cancelButton.setText(FormsMessages.getString("common.cancel"));
      // This command string is what executeCommand matches to cancel.
      cancelButton.setActionCommand("CANCEL_PRINT");
    }

    return cancelButton;
  }

  private JPanel getContentPane7() {
    if (contentPane == null) {
      contentPane = new JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new GridBagLayout());

      GridBagConstraints cons2 = new GridBagConstraints();
      cons2.gridx = 0;
      cons2.gridy = 1;
      cons2.weightx = 1.0;
      cons2.weighty = 1.0;
      cons2.insets = new Insets(12, 12, 12, 12);
      // The recursive call is reached only after contentPane is assigned, so it just returns that
      // panel.
      getContentPane7().add(getMainPanel2(), cons2);
    }

    return contentPane;
  }

  private JPanel getMainPanel2() {
    if (mainPanel == null) {
      // Create a set of label constraints
      GridBagConstraints cons3 = new GridBagConstraints();

      // Add the main panel
      mainPanel = new JPanel();
      mainPanel.setName("JPanel1");
      mainPanel.setLayout(new GridBagLayout());

      // Add the moment label
      cons3.gridx = 0;
      cons3.gridy = 0;
      cons3.gridwidth = 2;
      cons3.fill = GridBagConstraints.HORIZONTAL;
      cons3.insets = new Insets(0, 0, 4, 0);
      // As with the content pane, mainPanel is already set, so getMainPanel2 returns it without
      // rebuilding.
      getMainPanel2().add(getMomentLabel(), cons3);

      // Add the status label
      cons3 = new GridBagConstraints();
      cons3.gridx = 0;
      cons3.gridy = 1;
      cons3.gridwidth = 1;
      cons3.fill = GridBagConstraints.HORIZONTAL;
      cons3.anchor = GridBagConstraints.WEST;
      cons3.weightx = 1.0;
      cons3.insets = new Insets(0, 0, 4, 0);
      getMainPanel2().add(getStatusLabel(), cons3);

      // Add the progress bar
      cons3 = new GridBagConstraints();
      cons3.gridx = 0;
      cons3.gridy = 2;
      cons3.gridwidth = 1;
      cons3.fill = GridBagConstraints.HORIZONTAL;
      cons3.weightx = 1.0;
      getMainPanel2().add(getProgressBar(), cons3);

      // Add the cancel button
      cons3 = new GridBagConstraints();
      cons3.gridx = 1;
      cons3.gridy = 1;
      cons3.gridheight = 2;
      cons3.anchor = GridBagConstraints.EAST;
      cons3.insets = new Insets(0, 12, 0, 0);
      // Column 1 spanning rows 1 and 2 puts the button to the right of both the status label and
      // the progress bar.
      getMainPanel2().add(getCancelButton(), cons3);
    }

    return mainPanel;
  }

  private JLabel getMomentLabel() {
    if (momentLabel == null) {
      momentLabel = new JLabel();
      momentLabel.setName("MomentLabel");
      momentLabel.setText(FormsMessages.getString("printstatus.please"));
    }

    return momentLabel;
  }

  private IFProgressBar getProgressBar() {
    if (progressBar == null) {
      progressBar = new IFProgressBar();
      progressBar.setName("ProgressBar");
    }

    return progressBar;
  }

  private JLabel getStatusLabel() {
    if (statusLabel == null) {
      statusLabel = new JLabel();
      statusLabel.setName("StatusLabel");
      statusLabel.setText(FormsMessages.getString("printstatus.label"));
    }

    return statusLabel;
  }

  public void updateForm(FormsetNode form) {
    if (form != currentForm) {
      currentForm = form;
      // The count restarts when a different form object arrives. For example, updateForm with A,
      // A, then B shows pages 1, 2, then 1.
      formPageCount = 0;
    }

    formPageCount++;
    updateStatus();
  }

  private void initComponents() {
    setName("PrintStatusDialog");
    // The window close control does nothing; the Cancel button is the only way to stop.
    setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
    setTitle(FormsMessages.getString("printstatus.title"));
    setSize(426, 240);
    setModal(false);
    setResizable(false);
    setContentPane(getContentPane7());
    prepareLabelText = FormsMessages.getString("printstatus.preparelabel");
    printLabelText = FormsMessages.getString("printstatus.printlabel");
    printLabelNoMaxText = FormsMessages.getString("printstatus.printlabelnomax");
    getCancelButton().addActionListener(this);
    pack();
    positionNear(getOwnerFrame());
    
    // The bar and Cancel button stay hidden until showProgress learns the page count.
    getProgressBar().setVisible(false);
    getCancelButton().setVisible(false);
  }

  @Override
  public void executeCommand(Component source, String command, Object extra) {
    // The listener may be null once the print thread's finally block has run, so a cancel after
    // that point only marks the run as cancelled.
    synchronized (lock) {
      if ("CANCEL_PRINT".equals(command)) {
        // The flag is set under the lock, so the worker sees it at its next check before an item
        // or before flushing.
        getCancelButton().setEnabled(false);
        cancelled = true;
        if (listener != null) {
          listener.cancelPrinting();
        }
      }
    }
  }

  public void setProgress(int value) {
    // Capped at the current maximum. Before showProgress the maximum is 0, so setProgress(5)
    // stores 0.
    progress = Math.min(maxValue, value);
    updateStatus();
  }

  private void showProgress(int max) {
    maxValue = max;
    getProgressBar().setMaximum(max);
    getProgressBar().setVisible(true);
    getCancelButton().setVisible(true);
    switchToProgressMode();
    updateStatus();
  }

  public void setListener(PrintJobListener listener) {
    this.listener = listener;
  }

  public void startPrinting() {
    Thread printThread = new Thread() {
        @Override
        public void run() {
          try {
            // The idle timer stays paused for the whole job and is resumed in the finally block.
            BaseApplication.getInstance().pauseIdleTimer();

            // Print each of the items
            for (int i = 0; i < printItems.size(); i++) {
              // Check to see if we should abort
              synchronized (lock) {
                // Cancellation is checked only before each item, not while the listener is
                // printing one.
                if (cancelled) {
                  break;
                }
              }

              // Cast the next item
              PrintItem item = (PrintItem)printItems.elementAt(i);

              // If this is a form, print it
              if (item.form != null) {
                //  pageIndex of -1 implies the entire form
                if (item.pageIndex == -1) {
                  listener.printFormSet2((IFFrame)getOwnerFrame(), item.form, item.collate); 
                } else {
                  listener.printFormPage((IFFrame)getOwnerFrame(), item.form, item.pageIndex, item.collate);
                }
              } else if (item.document != null) {
                // Otherwise, print the document
                listener.printDocument((IFFrame)getOwnerFrame(), item.document, item.text);
              }
            }

            // Show the print dialog and print the pages if
            // we didn't abort
            boolean stop;
            synchronized (lock) {
              stop = cancelled;
            }
            if (!stop) {
              // Layouts are flushed in ascending order, one call per value from 1 to 4.
              listener.flushPages(1);
              listener.flushPages(2);
              listener.flushPages(3);
              listener.flushPages(4);
              setVisible(listener.isDialogVisible());
              // Read on the worker and held final so the event-thread Runnable can use it.
              final int pages = listener.getNumberOfPages();
              try {
                // Blocks the worker until the bar is shown on the event thread; failures are
                // logged and the job continues.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                      showProgress(pages);
                    }
                  });
              } catch (InvocationTargetException e) {
                Log.errorThrowable(e);
              } catch (InterruptedException e) {
                Log.errorThrowable(e);
              }

              // The frame is passed to the listener only when its print dialog returns true.
              if (listener.showPrintDialog()) {
                listener.setFrame((IFFrame)getOwnerFrame());
              }
            }
          } finally {
            // Runs after completion, cancellation or an exception. The fresh Vector makes a later
            // run start empty. resetPrinting must come before the listener is nulled under the
            // lock, after which a late Cancel skips cancelPrinting.
            dispose();
            printItems = new Vector();
            listener.resetPrinting();
            synchronized (lock) {
              listener = null;
            }
            BaseApplication.getInstance().resumeIdleTimer();
          }
        }
      };

    // One step below normal priority, so the print loop yields to the user interface.
    printThread.setPriority(Thread.NORM_PRIORITY - 1);
    printThread.start();
  }

  private void switchToProgressMode() {
    getMomentLabel().setVisible(false);
    pack();
    maxKnown = true;
  }

  private void updateStatus() {
    if (maxKnown) {
      // With a zero maximum the bar is left untouched and only the no-max template is filled.
      // Example: progress 3 of 12 fills the template with "3" and "12".
      if (maxValue > 0) {
        getProgressBar().setValue(progress);
        getStatusLabel().setText(StringUtils.formatTemplate(printLabelText, new String[] {String.valueOf(progress), String.valueOf(maxValue)}));
      } else {
        getStatusLabel().setText(StringUtils.formatTemplate(printLabelNoMaxText, new String[] {String.valueOf(progress), String.valueOf(maxValue)}));
      }
    } else {
      // The form title comes from its data model by id; an empty string is used when no form has
      // been reported yet.
      String s = (currentForm != null) ? (currentForm.getDataModel().getShortTitle(currentForm.getId())) : ("");
      getStatusLabel().setText(StringUtils.formatTemplate(prepareLabelText, new String[] {s, String.valueOf(formPageCount)}));
    }

    // Just paint the content pane and not the whole dialog.
    getContentPane().paintAll(getContentPane().getGraphics());
  }

  /**
   * Holds either a form with a page index or a document with its context string; startPrinting
   * checks the form first.
   */
  private class PrintItem {
    private FormsetNode form;
    private int pageIndex;
    private String text;
    private FormSet document;
    private boolean collate;

    private PrintItem(FormsetNode form, int pageIndex, boolean isDuplex) {
      this.form = form;
      this.pageIndex = pageIndex;
      this.document = null;
      this.text = null;
      // Carries the isDuplex flag that startPrinting passes to the form print methods.
      this.collate = isDuplex;
    }

    private PrintItem(FormSet doc, String context) {
      this.document = doc;
      this.text = context;
      this.pageIndex = -1;
      // Document items always set collate true, though startPrinting passes only the document and
      // its text to printDocument.
      this.collate = true;
    }
  }
}
