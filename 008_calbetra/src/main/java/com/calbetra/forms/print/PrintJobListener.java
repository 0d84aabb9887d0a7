/*
 * Callbacks that PrintStatusDialog drives from its worker thread. It passes each queued form, page
 * or document to a print method, flushes the layouts, reads the page count and asks for the print
 * dialog. It then always calls resetPrinting, while cancelPrinting can arrive from the Cancel
 * button at any time.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.swing.IFFrame;

public interface PrintJobListener {
  void cancelPrinting();

  void flushPages(int layout);

  void resetPrinting();

  boolean showPrintDialog();

  void printFormPage(IFFrame owner, FormsetNode form, int pageIndex, boolean isDuplex);

  void printDocument(IFFrame owner, FormSet doc, String context);

  void printFormSet2(IFFrame owner, FormsetNode form, boolean isDuplex);

  int getNumberOfPages();

  boolean isDialogVisible();

  void setFrame(IFFrame frame);
}
