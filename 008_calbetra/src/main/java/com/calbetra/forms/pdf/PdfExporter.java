/*
 * Turns form pages into an XSL-FO document and, when it wrote that document to a temporary file,
 * converts it to PDF with the Apache FOP Driver. printFrame opens the output, which is a UTF-8
 * temp file unless a writer came in through the constructor, and clears the queues. The print
 * methods then queue PrintPage2 objects in pendingElements and park extra form pages in five
 * section buffers, which flushPages moves into the queue. Without a status dialog, finishPrinting
 * flushes the remaining sections, writes the FO root and one page-sequence per queued page, and
 * calls resetPrinting, which converts the temp file into the stream given to writeTo and runs the
 * finish callback. While a page renders it calls back the draw methods, which print FO elements
 * whose layout units toPoints scales to points, and drawFrame and clearOverlay keep a stack of
 * open block-containers.
 */
package com.calbetra.forms.pdf;

import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PdfBackground;
import com.calbetra.forms.print.PrintPage2;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.ColorUtils;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.swing.SwingConstants;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.fop.apps.Driver;
import org.apache.fop.apps.FOPException;
import org.apache.fop.messaging.MessageHandler;
import org.xml.sax.InputSource;

public class PdfExporter implements PrintSession {
   public static final double RESOLUTION = 360.0;
   /**
    * Insets takes top, left, bottom, right, so the left margin is 10 units, which toPoints writes
    * as 2.0pt. getCellInsets returns this same instance on every call.
    */
   private static final Insets DEFAULT_MARGINS = new Insets(5, 10, 5, 5);
   /**
    * The same numbers appear as literals in getPageWidth, getPageHeight and getPageSize. Through
    * toPoints, 4195 becomes 839.0pt.
    */
   public static final int PAGE_WIDTH = 4195;
   public static final int PAGE_HEIGHT = 2962;
   public static final double POINT_SCALE = 11.88;
   /**
    * Holds whatever setOrientation stores. Only getOrientation reads it back.
    */
   private int width;
   /**
    * Ordered queue of pages that showPrintDialog writes, one page-sequence each. The same page
    * object can appear several times, once per copy.
    */
   private Vector pendingElements;
   /**
    * Five buffers indexed by section number 0 to 4. collectExtraFormPages fills them, and
    * flushPages moves them into pendingElements.
    */
   private Vector[] sectionBuffers;
   /**
    * Print mode from setPrintMode. A value of 0 flushes sections 1 to 3 after each form page; a
    * value of 2 flushes section 3 after each form set.
    */
   private int stage;
   /**
    * Status dialog created in interactive mode. When it is set, printFormOccurrence and
    * printFormSetAll pass their work to it, and finishPrinting calls its startPrinting instead of
    * writing the document itself.
    */
   private PrintStatusDialog preview;
   private Runnable onFinish;
   private boolean cancelled;
   private boolean interactive;
   /**
    * Null until printFrame opens a temp file or the constructor supplies a writer. resetPrinting
    * closes and nulls it after converting a temp file, so the print methods do nothing until the
    * next printFrame.
    */
   private PrintWriter out;
   private OutputStream outputStream;
   /**
    * Non-null only when printFrame created the writer itself. This tells resetPrinting that the FO
    * file must be run through FOP and then deleted.
    */
   private File tempFile;
   private Stack pageStack;
   /**
    * One-based number of the page being written, or -1 before the first one. getMarginTop exposes
    * it.
    */
   private int currentPage;
   private PrintPage2 currentRecord;
   /**
    * Set by the writer constructor and setStreaming. Only isVisible reads it.
    */
   private boolean streaming;
   /**
    * When true, flushPages throws away buffered extra pages instead of queueing them.
    */
   protected boolean suppressed;
   private String title;
   private static final int INITIAL_STAGE = 0;

   public PdfExporter() {
      // Starting in mode 2 means printFormSet2 flushes section 3 once per form set.
      this.stage = 2;
      this.cancelled = false;
      this.interactive = true;
      this.tempFile = null;
      this.pageStack = new Stack();
      this.currentPage = -1;
      this.streaming = false;
      this.suppressed = false;
      this.title = null;
      this.pendingElements = new Vector();
      this.sectionBuffers = new Vector[5];

      for(int i = 0; i < 5; ++i) {
         this.sectionBuffers[i] = new Vector();
      }

      // Base entry of the frame stack, so peekState has something to read outside any frame.
      // writePage pops only entries above the depth it recorded, so this one stays.
      PdfExporter.PageState state = new PdfExporter.PageState();
      state.kind = 0;
      this.pageStack.push(state);
   }

   /**
    * Writes FO XML straight into the caller's writer. Because out is already set, printFrame
    * creates no temp file, so resetPrinting runs no FOP conversion, and no dialog is shown.
    */
   public PdfExporter(PrintWriter writer) {
      this();
      this.streaming = true;
      this.out = writer;
      this.interactive = false;
   }

   private PdfExporter.PageState pushState(int kind) {
      PdfExporter.PageState state = new PdfExporter.PageState();
      state.kind = kind;
      this.pageStack.push(state);
      return state;
   }

   /**
    * Returns the kind of the popped entry so that clearOverlay can pick its closing tag. Stack.pop
    * throws EmptyStackException when the stack is empty.
    */
   private int popState() {
      return ((PdfExporter.PageState)this.pageStack.pop()).kind;
   }

   protected PdfExporter.PageState peekState() {
      return (PdfExporter.PageState)this.pageStack.peek();
   }

   /**
    * writePage and showPrintDialog check this flag between pages. printFrame clears it for the
    * next job.
    */
   public void cancelPrinting() {
      this.cancelled = true;
   }

   /**
    * Ends a job. It releases the queued pages, converts a temp FO file into outputStream as PDF,
    * deletes that file, and runs the finish callback once.
    */
   public void resetPrinting() {
      Enumeration elements = this.pendingElements.elements();

      while(elements.hasMoreElements()) {
         PrintPage2 page = (PrintPage2)elements.nextElement();
         page.release();
      }

      if (this.tempFile != null) {
         FileInputStream in = null;
         try {
            // The writer must be flushed and closed so the whole document is on disk before FOP
            // reads the file back.
            this.out.flush();
            this.out.close();
            // Nulling out makes later print calls no-ops until printFrame opens a new writer.
            this.out = null;
            Driver driver = new Driver();
            // Error-level logger, so FOP reports only errors to the console.
            ConsoleLogger logger = new ConsoleLogger(ConsoleLogger.LEVEL_ERROR);
            MessageHandler.setScreenLogger(logger);
            driver.setLogger(logger);
            driver.setRenderer(Driver.RENDER_PDF);
            in = new FileInputStream(this.tempFile);
            driver.setInputSource(new InputSource(in));
            // The destination comes from writeTo and has to be set before this point.
            driver.setOutputStream(this.outputStream);
            driver.run();
         } catch (FileNotFoundException e) {
            Log.errorThrowable(e);
         } catch (IOException e) {
            Log.errorThrowable(e);
         } catch (FOPException e) {
            Log.errorThrowable(e);
         } finally {
            if (in != null) {
               try { in.close(); } catch (IOException e) { Log.errorThrowable(e); }
            }
            // The temp file is deleted in finally, whether or not the conversion succeeded.
            this.tempFile.delete();
            this.tempFile = null;
         }
      }

      // Runs after the conversion, so the callback sees a finished PDF. It is cleared so it runs
      // only once.
      if (this.onFinish != null) {
         this.onFinish.run();
         this.onFinish = null;
      }

   }

   /**
    * Writes the whole XSL-FO document to out and shows no dialog. It returns false if
    * cancelPrinting was called while pages were being written.
    */
   public boolean showPrintDialog() {
      // Section 3 is flushed first so the pages parked there are counted and written.
      this.flushPages(3);
      this.out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      this.out.println("<root xmlns=\"http://www.w3.org/1999/XSL/Format\" font-family=\"Helvetica\" font-size=\"8pt\">");
      this.out.println("	<layout-master-set>");
      // A single 296mm by 209mm page master. Each page-sequence refers to frame-one-page-only, so
      // every queued page becomes exactly one output page.
      this.out.println("		<simple-page-master master-name=\"frame\" page-height=\"296mm\" page-width=\"209mm\">");
      this.out.println("			<region-body region-name=\"frame-body\"/>");
      this.out.println("		</simple-page-master>");
      this.out.println("		<page-sequence-master master-name=\"frame-one-page-only\">");
      this.out.println("			<single-page-master-reference master-reference=\"frame\"/>");
      this.out.println("		</page-sequence-master>");
      this.out.println("	</layout-master-set>");

      for(int i = 0; i < this.getNumberOfPages(); ++i) {
         this.writePage(i);
         // Cancelling stops the document after the page just written.
         if (this.cancelled) {
            return false;
         }
      }

      this.out.println("</root>");
      return true;
   }

   /**
    * Queues one form instance. That means its main page repeated for the copy count, then its
    * extra pages from section 0, plus whichever section flushes the instance boundary and print
    * mode call for.
    */
   public void printFormPage(IFFrame frame, FormsetNode formset, int index, boolean force) {
      if (this.out != null) {
         String formName = formset.getFormNameAt(index);
         FormNode form = formset.getForm(formName);
         // Lazy elements are updated before the cached descriptor is fetched, so the descriptor
         // reflects them.
         form.updateLazyElements(formName, true);
         FormDescriptor descriptor = formset.getDataModel().getCachedForm(formName, false);
         // force prints the form even when isPrinted is false.
         if (force || form.isPrinted(formName)) {
            if (this.preview != null) {
               this.preview.setCurrentDocument(formset);
            }

            // If this returns null, no main page is queued, but the extra pages below are still
            // collected.
            PrintPage2 page = descriptor.createFooterPage(this);
            if (page != null) {
               // With force there is exactly one copy. Otherwise the descriptor's count applies,
               // and 3 copies add the same page object three times.
               int copies = force ? 1 : descriptor.getCopies();

               for(int i = 0; i < copies; ++i) {
                  this.pendingElements.addElement(page);
               }
            }

            descriptor.collectExtraFormPages(this, this.sectionBuffers, formset, formName, -1);
            // Section 0 is flushed straight away, so the extra pages come right after this form's
            // main page.
            this.flushPages(0);
         }

         // Section 1 is flushed at the end of each instance, even when the page itself was
         // skipped.
         if (descriptor.isLastOfInstance()) {
            this.flushPages(1);
         }

         // getPrintState starts at 2 from the constructor. Only a state of 0, set through
         // setPrintMode, flushes sections 1 to 3 after every form page.
         if (this.getPrintState() == 0) {
            this.flushPages(1);
            this.flushPages(2);
            this.flushPages(3);
         }

      }
   }

   /**
    * Prints every instance in turn, then flushes section 2 once for the whole set.
    */
   public void printFormSet2(IFFrame frame, FormsetNode formset, boolean force) {
      if (this.out != null) {
         int count = formset.getTotalInstanceCount();

         for(int i = 0; i < count; ++i) {
            this.printFormPage(frame, formset, i, force);
         }

         this.flushPages(2);
         // In mode 2, the default from the constructor, section 3 is also flushed once per set.
         if (this.getPrintState() == 2) {
            this.flushPages(3);
         }

      }
   }

   /**
    * Appends the section's pages to pendingElements in order, then replaces the buffer. When
    * suppressed is true, the buffer is still replaced, so its pages are dropped. A section outside
    * 0 to 4 throws ArrayIndexOutOfBoundsException.
    */
   public void flushPages(int section) {
      if (!this.suppressed) {
         Enumeration elements = this.sectionBuffers[section].elements();

         while(elements.hasMoreElements()) {
            this.pendingElements.addElement(elements.nextElement());
         }
      }

      this.sectionBuffers[section] = new Vector();
   }

   public Insets getCellInsets() {
      return DEFAULT_MARGINS;
   }

   public float getScale() {
      return 1.0F;
   }

   public int getPageWidth() {
      // Width of the innermost frame opened by drawFrame, or of the base entry when no frame is
      // open.
      PdfExporter.PageState state = this.peekState();
      return state != null ? state.width : 4195;
   }

   public int getPageHeight() {
      PdfExporter.PageState state = this.peekState();
      return state != null ? state.height : 2962;
   }

   public int getNumberOfPages() {
      // Counts copies and extra pages as separate pages.
      return this.pendingElements == null ? 0 : this.pendingElements.size();
   }

   /**
    * Converts the ArrayIndexOutOfBoundsException from Vector.elementAt into an
    * IndexOutOfBoundsException, which writePage catches and ignores.
    */
   private PrintPage2 getPage(int index) {
      if (this.pendingElements == null) {
         throw new IndexOutOfBoundsException();
      } else {
         try {
            return (PrintPage2)this.pendingElements.elementAt(index);
         } catch (ArrayIndexOutOfBoundsException e) {
            throw new IndexOutOfBoundsException();
         }
      }
   }

   public Dimension getPageSize(int orientation) {
      // Orientation 1 gives 4195 wide by 2962 high. Any other value swaps the two.
      return orientation == 1 ? new Dimension(4195, 2962) : new Dimension(2962, 4195);
   }

   /**
    * Wraps one queued page in a page-sequence and flow and lets the page render itself through the
    * draw callbacks.
    */
   public void writePage(int index) {
      try {
         if (this.cancelled) {
            return;
         }

         this.currentRecord = this.getPage(index);
         // Stored one-based, so index 0 is reported as page 1.
         this.currentPage = index + 1;
         if (this.preview != null) {
            this.preview.setCurrentPage(index + 1);
         }

         this.out.println("<page-sequence master-reference=\"frame-one-page-only\">");
         this.out.println("<flow flow-name=\"frame-body\" text-align=\"start\">");
         // Stack depth before rendering, so any frames the page leaves open can be closed
         // afterwards.
         int depth = this.pageStack.size();
         try {
            this.currentRecord.render(this);
         } finally {
            // Runs even when render throws. It closes every container the page opened and then the
            // flow, which keeps the FO XML well formed.
            while(this.pageStack.size() > depth) {
               this.clearOverlay();
            }
            this.out.println("</flow>");
            this.out.println("</page-sequence>");
         }
      } catch (IndexOutOfBoundsException e) {
      } catch (Throwable e) {
         // Render errors are logged and the page is skipped. showPrintDialog goes on to the next
         // page.
         Log.logThrowable(e);
      }

   }

   /**
    * With a dialog, the document goes to the dialog; otherwise it is printed into the queue at
    * once.
    */
   public void printFormOccurrence(IFFrame frame, FormsetNode formset, int index, boolean force) {
      if (this.out != null) {
         if (this.preview != null) {
            this.preview.addDocument(formset, index, force);
         } else {
            this.printFormPage(frame, formset, index, force);
         }

      }
   }

   public void printFormSetAll(IFFrame frame, FormsetNode formset, boolean force) {
      if (this.out != null) {
         if (this.preview != null) {
            this.preview.addDocument(formset, force);
         } else {
            this.printFormSet2(frame, formset, force);
         }

      }
   }

   /**
    * Appended directly, with no copies and no section buffering.
    */
   public void printSinglePage(IFFrame frame, PdfBackground page) {
      if (this.out != null) {
         this.pendingElements.addElement(page);
      }
   }

   /**
    * Starts a job. It opens the output, resets the queues and the cancel flag, and in interactive
    * mode shows the status dialog.
    */
   public boolean printFrame(IFFrame frame, PrintSettings settings) {
      try {
         // Paused here and resumed in the finally of finishPrinting.
         BaseApplication.getInstance().pauseIdleTimer();
         if (this.out == null) {
            // The temp file name uses the current millisecond to keep names apart. resetPrinting
            // deletes the file after converting it; deleteOnExit covers a run that never gets there.
            String path = PlatformUtils.getTempDirectory() + "pdfexport" + System.currentTimeMillis() + ".xml";
            this.tempFile = new File(path);
            this.tempFile.deleteOnExit();
            // UTF-8 matches the encoding stated in the XML declaration written by showPrintDialog.
            this.out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(this.tempFile), "UTF-8"));
         } else {
            // A writer already exists, either from the constructor or because resetPrinting never
            // ran, so no temp file is involved.
            this.tempFile = null;
         }

         // Fresh queues, so pages from an earlier job are not printed again.
         this.pendingElements = new Vector();

         for(int i = 0; i < 5; ++i) {
            this.sectionBuffers[i] = new Vector();
         }

         this.cancelled = false;
         if (this.interactive) {
            try {
               this.preview = new PrintStatusDialog(frame);
               this.preview.setPrinter(this);
               this.preview.setVisible(true);
               return true;
            } catch (Exception e) {
               // A failure to show the dialog is logged, and the job still reports success.
               Log.errorThrowable(e);
               return true;
            }
         }

         return true;
      } catch (Exception e) {
         // false only when setup fails, for example when the temp file cannot be opened.
         Log.errorThrowable(e);
         return false;
      }
   }

   /**
    * Completes a job. With a dialog it hands control to the dialog; otherwise it writes the
    * document and calls resetPrinting directly.
    */
   public void finishPrinting(IFFrame frame, Runnable callback) {
      try {
         this.onFinish = callback;
         if (this.out != null) {
            if (this.preview != null) {
               this.preview.startPrinting();
            } else {
               try {
                  // Sections 1 to 4 are flushed here. Section 0 is already flushed after each form
                  // page in printFormPage.
                  this.flushPages(1);
                  this.flushPages(2);
                  this.flushPages(3);
                  this.flushPages(4);
                  this.showPrintDialog();
               } finally {
                  // In finally, so pages are released, the temp file is converted and deleted, and
                  // the callback runs even if writing throws.
                  this.resetPrinting();
               }
            }
         }
      } finally {
         BaseApplication.getInstance().resumeIdleTimer();
      }

   }

   // Converts layout units to a point value string.
   private String toPoints(int value) {
      // Five units make one point, rounded to one decimal. For example, 37 becomes 74, then 7.4pt.
      return String.valueOf(Math.round(value * 2) / 10.0) + "pt";
   }

   /**
    * Opens an absolutely placed block-container and pushes its PageState. Every call must be
    * matched by clearOverlay, or closed by writePage's cleanup.
    */
   public void drawFrame(int left, int top, int right, int bottom) {
      PdfExporter.PageState state = this.pushState(0);
      state.left = left;
      state.top = top;
      // The third argument goes into width and the fourth into height, and
      // getPageWidth/getPageHeight read these fields back while this frame is on the stack.
      state.width = right;
      state.height = bottom;
      // right and bottom receive left plus width and top plus height. drawFrame(100, 50, 400, 200)
      // writes left 20.0pt, top 10.0pt, right 100.0pt and bottom 50.0pt.
      this.out.println("<block-container position=\"absolute\" vertical-align=\"text-bottom\" border-width=\"0px\" left=\"" + this.toPoints(left) + "\"" + " top=\"" + this.toPoints(top) + "\"" + " right=\"" + this.toPoints(left + right) + "\"" + " bottom=\"" + this.toPoints(top + bottom) + "\">");
   }

   /**
    * Only a kind-0 entry writes a closing tag. Every pushState call here uses kind 0, so each pop
    * closes one container.
    */
   public void clearOverlay() {
      switch(this.popState()) {
      case 0:
         this.out.println("</block-container>");
      default:
      }
   }

   public double getPrintScaleFactor() {
      return 1.0D;
   }

   /**
    * Writes a block whose image size comes from imageWidth and imageHeight through toPoints.
    */
   public void drawImage(URL url, int x, int y, int imageWidth, int imageHeight, Component observer) {
      this.out.println("<block>");
      this.out.print("<external-graphic");
      this.out.print(" content-width=\"" + this.toPoints(imageWidth) + "\"");
      this.out.print(" content-height=\"" + this.toPoints(imageHeight) + "\"");
      // Ampersands are escaped first so that the &amp; in &quot; is not escaped a second time.
      this.out.print(" src=\"" + url.toExternalForm().replaceAll("&", "&amp;").replaceAll("\"", "&quot;") + "\"");
      this.out.println("/>");
      this.out.println("</block>");
   }

   /**
    * Writes top, left, bottom and right attributes under the given prefix. For example, "padding"
    * gives padding-top and so on. A null insets object writes nothing.
    */
   private void writePadding(String prefix, Insets insets) {
      if (insets != null) {
         this.out.print(" " + prefix + "-top=\"" + this.toPoints(insets.top) + "\"" + " " + prefix + "-left=\"" + this.toPoints(insets.left) + "\"" + " " + prefix + "-bottom=\"" + this.toPoints(insets.bottom) + "\"" + " " + prefix + "-right=\"" + this.toPoints(insets.right) + "\"");
      }

   }

   private void writeFont(Font font) {
      if (font != null) {
         // Font size is treated as layout units, so size 40 becomes 8.0pt.
         this.out.print(" font-size=\"" + this.toPoints(font.getSize()) + "\"");
         if (font.isItalic()) {
            this.out.print(" font-style=\"italic\"");
         }

         if (font.isBold()) {
            this.out.print(" font-weight=\"bold\"");
         }

      }
   }

   /**
    * Writes the attribute only when color is not null, as a hash followed by the hex string from
    * ColorUtils.
    */
   private void writeColor(String attribute, Color color) {
      if (color != null) {
         this.out.print(" " + attribute + "=\"#" + ColorUtils.toHexString(color) + "\"");
      }

   }

   /**
    * Style fragment for the SVG style attribute. It is empty when color is null.
    */
   private String colorStyle(String property, Color color) {
      return color != null ? " " + property + ":#" + ColorUtils.toHexString(color) : "";
   }

   /**
    * Writes one block with a line height equal to the bounds height. Null or empty text writes
    * nothing.
    */
   public void drawTextBox(Rectangle bounds, Insets insets, String text, int alignment, Color color, Font font) {
      if (text != null && text.length() > 0) {
         this.out.print("<block");
         this.out.print(" line-height=\"" + this.toPoints(bounds.height) + "\"");
         this.writeFont(font);
         this.writePadding("padding", insets);
         // Only CENTER and RIGHT add text-align. Any other value falls back to the flow's
         // text-align of start.
         switch(alignment) {
         case SwingConstants.CENTER:
            this.out.print(" text-align=\"center\"");
            break;
         case SwingConstants.RIGHT:
            this.out.print(" text-align=\"right\"");
         }

         this.out.println(">" + StringUtils.escapeHtml(text, false) + "</block>");
      }

   }

   /**
    * Produces the same output as drawTextBox, without taking a colour.
    */
   public void drawText(Rectangle bounds, Insets insets, String text, int alignment, Font font) {
      if (text != null && text.length() > 0) {
         this.out.print("<block");
         this.out.print(" line-height=\"" + this.toPoints(bounds.height) + "\"");
         this.writeFont(font);
         this.writePadding("padding", insets);
         switch(alignment) {
         case SwingConstants.CENTER:
            this.out.print(" text-align=\"center\"");
            break;
         case SwingConstants.RIGHT:
            this.out.print(" text-align=\"right\"");
         }

         this.out.println(">" + StringUtils.escapeHtml(text, false) + "</block>");
      }

   }

   /**
    * Draws a 1-unit (0.2pt) black bottom rule spanning the bounds, placed at the top-left of the
    * enclosing container.
    */
   public void drawCellBorder(Rectangle bounds, Insets insets) {
      this.out.print("<block-container position=\"absolute\"");
      this.writeColor("border-bottom-color", Color.black);
      this.out.print(" border-bottom-style=\"solid\"");
      this.out.println(" border-bottom-width=\"" + this.toPoints(1) + "\"" + " left=\"0mm\"" + " top=\"0mm\"" + " right=\"" + this.toPoints(bounds.width) + "\"" + " bottom=\"" + this.toPoints(bounds.height) + "\"" + "/>");
   }

   /**
    * Same block as drawTextBox, but inside a container with reference-orientation 90, so the text
    * is rotated a quarter turn.
    */
   public void drawColoredText(Rectangle bounds, Insets insets, String text, int alignment, Color color, Font font) {
      if (text != null && text.length() > 0) {
         this.out.println("<block-container reference-orientation=\"90\">");
         this.out.print("<block");
         this.out.print(" line-height=\"" + this.toPoints(bounds.height) + "\"");
         this.writeFont(font);
         this.writePadding("padding", insets);
         switch(alignment) {
         case SwingConstants.CENTER:
            this.out.print(" text-align=\"center\"");
            break;
         case SwingConstants.RIGHT:
            this.out.print(" text-align=\"right\"");
         }

         this.out.println(">" + StringUtils.escapeHtml(text, false) + "</block>");
         this.out.println("</block-container>");
      }

   }

   public void setDebug(boolean enabled) {
   }

   /**
    * Colours pass through unchanged.
    */
   public Color adjustColor(Color color, boolean selected) {
      return color;
   }

   /**
    * Writes one absolutely placed container. A background is written when given, and a border only
    * when borderWidth is above zero.
    */
   public void fillBox(int x, int y, int boxWidth, int boxHeight, int borderWidth, Color borderColor, Color background) {
      this.out.print("<block-container position=\"absolute\"");
      this.writeColor("background-color", background);
      if (borderWidth > 0) {
         this.writeColor("border-color", borderColor);
         this.out.print(" border-style=\"solid\"");
         this.out.print(" border-width=\"" + this.toPoints(borderWidth) + "\"");
      }

      // The border width and one unit are taken off the far edges. With x 10, width 100 and border
      // 2, right is toPoints(107), which is 21.4pt.
      this.out.println(" left=\"" + this.toPoints(x) + "\"" + " top=\"" + this.toPoints(y) + "\"" + " right=\"" + this.toPoints(x + boxWidth - borderWidth - 1) + "\"" + " bottom=\"" + this.toPoints(y + boxHeight - borderWidth - 1) + "\"" + "/>");
   }

   /**
    * Draws a line between two points. A horizontal line uses a container's top border, a vertical
    * line a left border, and any other line an inline SVG line.
    */
   public void drawBox(int x1, int y1, int x2, int y2, int lineWidth, Color color) {
      boolean horizontal = y1 == y2;
      boolean vertical = x1 == x2;
      // When both points are equal, the horizontal branch handles them.
      if (horizontal) {
         this.out.print("<block-container position=\"absolute\"");
         this.writeColor("border-top-color", color);
         this.out.print(" border-top-style=\"solid\"");
         // Both ends are pulled back by lineWidth. From (100,50) to (300,50) with width 5, left is
         // 19.0pt, top 10.0pt, right 59.0pt and bottom 11.0pt.
         this.out.println(" border-top-width=\"" + this.toPoints(lineWidth) + "\"" + " left=\"" + this.toPoints(Math.min(x1, x2) - lineWidth) + "\"" + " top=\"" + this.toPoints(y1) + "\"" + " right=\"" + this.toPoints(Math.max(x1, x2) - lineWidth) + "\"" + " bottom=\"" + this.toPoints(y1 + lineWidth) + "\"" + "/>");
      } else if (vertical) {
         this.out.print("<block-container position=\"absolute\"");
         this.writeColor("border-left-color", color);
         this.out.print(" border-left-style=\"solid\"");
         this.out.println(" border-left-width=\"" + this.toPoints(lineWidth) + "\"" + " left=\"" + this.toPoints(x1) + "\"" + " top=\"" + this.toPoints(Math.min(y1, y2) - lineWidth) + "\"" + " right=\"" + this.toPoints(x1 + lineWidth) + "\"" + " bottom=\"" + this.toPoints(Math.max(y1, y2) - lineWidth) + "\"" + "/>");
      } else {
         // For a diagonal line, the SVG size is the bounding box plus lineWidth, in points.
         this.out.println("<block>");
         this.out.print("<instream-foreign-object>");
         this.out.print("<svg:svg xmlns:svg=\"http://www.w3.org/2000/svg\"");
         this.out.print(" width=\"" + this.toPoints(Math.abs(x2 - x1) + lineWidth) + "\"");
         this.out.print(" height=\"" + this.toPoints(Math.abs(y2 - y1) + lineWidth) + "\"");
         // The viewBox uses raw layout units, so the unscaled x1, y1, x2 and y2 below land inside
         // the box.
         this.out.print(" viewBox=\"" + Math.min(x1, x2) + " " + Math.min(y1, y2) + " " + Math.abs(x2 - x1) + " " + Math.abs(y2 - y1) + "\"");
         this.out.println(">");
         this.out.print("<svg:line");
         this.out.print(" x1=\"" + x1 + "\"");
         this.out.print(" y1=\"" + y1 + "\"");
         this.out.print(" x2=\"" + x2 + "\"");
         this.out.print(" y2=\"" + y2 + "\"");
         this.out.print(" stroke-width=\"" + this.toPoints(lineWidth) + "\"");
         this.out.print(" style=\"" + this.colorStyle("stroke", color) + "\"");
         this.out.println("/>");
         this.out.println("</svg:svg>");
         this.out.println("</instream-foreign-object>");
         this.out.println("</block>");
      }
   }

   /**
    * Wraps text to the cell width with measureText and writes one block per line, up to maxLines.
    */
   public void drawMeasuredText(Rectangle bounds, Insets insets, String text, int maxLines, Font font, FontMetrics metrics) {
      if (text != null && text.length() > 0) {
         // One line tall, shifted and narrowed by the insets, so wrapping uses the inner width.
         Rectangle lineBounds = new Rectangle(0, 0, bounds.width, metrics.getHeight());
         if (insets != null) {
            lineBounds.x += insets.left;
            lineBounds.y += insets.top;
            lineBounds.width -= insets.left + insets.right;
         }

         int start = 0;
         int[] lineStarts = this.measureText(text, lineBounds.width, metrics);
         int lineCount;
         // A maxLines of 0 means no limit.
         if (maxLines == 0) {
            lineCount = lineStarts.length;
         } else {
            lineCount = Math.min(lineStarts.length, maxLines);
         }

         int line;
         for(line = 0; line < lineCount; ++line) {
            int end;
            // A line ends where the next one starts, and the last line ends at the end of the
            // text.
            if (line < lineStarts.length - 1) {
               end = lineStarts[line + 1];
            } else {
               end = text.length();
            }

            // Alignment 2 is SwingConstants.LEFT, so no text-align is written. The spaces and
            // newlines left at the line breaks are trimmed off.
            this.drawTextBox(lineBounds, insets, text.substring(start, end).trim(), 2, Color.black, font);
            start = end;
            lineBounds.y += metrics.getHeight();
         }

      }
   }

   /**
    * Draws gray ruled lines one font height apart, as long as a whole line still fits. Height 100
    * with line height 30 gives rules at y 0, 30 and 60.
    */
   public void layoutCell(Rectangle bounds, Insets insets, FontMetrics metrics) {
      int lineHeight = metrics.getHeight();

      for(int y = 0; y + lineHeight <= bounds.height; y += lineHeight) {
         this.out.print("<block-container position=\"absolute\"");
         this.writeColor("border-bottom-color", Color.gray);
         this.out.print(" border-bottom-style=\"solid\"");
         this.out.print(" border-bottom-width=\"" + this.toPoints(1) + "\"");
         this.out.print(" left=\"0mm\"");
         this.out.print(" top=\"" + this.toPoints(y) + "\"");
         this.out.print(" right=\"" + this.toPoints(bounds.width - 1) + "\"");
         this.out.print(" bottom=\"" + this.toPoints(y + lineHeight - 1) + "\"");
         this.out.println("/>");
      }

   }

   public Graphics getGraphics() {
      return null;
   }

   // Returns the start offsets of the lines the text wraps into.
   public int[] measureText(String text, int availableWidth, FontMetrics metrics) {
      // Greedy wrapping. For each line start, characters are added until a newline or until the
      // next character would pass the width limit.
      int[] result = new int[1];
      int maxWidth = (int)((double)availableWidth * (double)this.getScale());
      Vector starts = new Vector();
      int pos = 0;

      int next;
      // For non-empty text the first start is always 0. drawMeasuredText depends on this when it
      // starts its first substring at 0.
      for(int length = text.length(); pos < length; pos = next) {
         starts.addElement(new Integer(pos));
         int lastSpace = -1;
         int lineWidth = 0;
         next = pos;

         while(next < length) {
            char ch = text.charAt(next);
            // The newline is consumed, so the next line starts after it.
            if (ch == '\n') {
               ++next;
               break;
            }

            int charWidth = metrics.charWidth(ch);
            // For "ab cd" with 10-unit characters and width 30, the overflow at 'c' breaks after
            // the space at 2, giving starts [0, 3].
            if (lineWidth + charWidth > maxWidth) {
               // Breaks just after the last space on the line. A space at text index 0 is not
               // counted, because the test is lastSpace > 0.
               if (lastSpace > 0) {
                  next = lastSpace + 1;
               } else if (next == pos) {
                  ++next;
               }
               break;
            }

            if (ch == ' ') {
               lastSpace = next;
            }

            lineWidth += charWidth;
            ++next;
         }
      }

      // The loop variable pos is reused here as the copy index.
      result = new int[starts.size()];

      for(pos = 0; pos < result.length; ++pos) {
         result[pos] = (Integer)starts.elementAt(pos);
      }

      return result;
   }

   /**
    * Like drawLine and drawOval, this only opens a frame through drawFrame, which the caller must
    * close with clearOverlay.
    */
   public void drawRect(int x, int y, int rectWidth, int rectHeight) {
      this.drawFrame(x, y, rectWidth, rectHeight);
   }

   public void drawLine(int x, int y, int lineWidth, int lineHeight) {
      this.drawFrame(x, y, lineWidth, lineHeight);
   }

   public void drawOval(int x, int y, int ovalWidth, int ovalHeight) {
      this.drawFrame(x, y, ovalWidth, ovalHeight);
   }

   public void setStreaming(boolean streaming) {
      this.streaming = streaming;
   }

   public boolean isVisible() {
      return this.streaming;
   }

   public boolean isSupported() {
      return false;
   }

   /**
    * Where resetPrinting writes the converted PDF. It must be set before the job ends.
    */
   public void writeTo(OutputStream stream) {
      this.outputStream = stream;
   }

   /**
    * Only printFormPage and printFormSet2 read this value, through getPrintState.
    */
   public void setPrintMode(int stage) {
      this.stage = stage;
   }

   public void setUnderline(boolean enabled) {
   }

   public void setMonochrome(boolean enabled) {
   }

   /**
    * The name is kept as a title, which setFrame passes to PrintUtils.setFrameTitle.
    */
   public void setFontName(String name) {
      this.title = name;
   }

   /**
    * Returns the one-based number of the page being written, not a margin.
    */
   public int getMarginTop() {
      return this.currentPage;
   }

   /**
    * The current page's own number, or 0 before any page has been written.
    */
   public int getCurrentPageIndex() {
      return this.currentRecord != null ? this.currentRecord.getPageNumber() : 0;
   }

   public int getPrintState() {
      return this.stage;
   }

   public boolean isReady() {
      return false;
   }

   public void fillArea(int x, int y, int areaWidth, int areaHeight, Color foreground, Color background) {
   }

   public void setAntialias(boolean enabled) {
   }

   /**
    * Reads back the value setOrientation stored in the width field.
    */
   public int getOrientation() {
      return this.width;
   }

   public void setOrientation(int orientation) {
      this.width = orientation;
   }

   /**
    * Affects only later flushPages calls.
    */
   public void setSuppressExtraForms(boolean suppressed) {
      this.suppressed = suppressed;
   }

   public void setGrayscale(boolean enabled) {
   }

   public boolean isActive() {
      return this.interactive;
   }

   public void setFrame(IFFrame frame) {
      if (this.title != null) {
         PrintUtils.setFrameTitle(frame, this.title);
      }

   }

   /**
    * Must be called before printFrame to decide whether the status dialog is shown.
    */
   public void setEnabled(boolean interactive) {
      this.interactive = interactive;
   }

   /**
    * One entry of the frame stack. kind picks the closing tag in clearOverlay, and width and
    * height are what getPageWidth and getPageHeight report while the frame is open.
    */
   private class PageState {
      int kind;
      int left;
      int top;
      int height;
      int width;
   }
}
