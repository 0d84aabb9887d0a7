/*
 * Gathers form pages into an ordered deck and prints them through the Java print API, acting both
 * as the job's Pageable and Printable and as the renderer that each page draws onto. printElement
 * sets up the printer job and opens a preview dialog. The add methods then build a descriptor per
 * form instance, put its first page straight into the deck and hand it five staging buckets, which
 * flushStage appends to the deck stage by stage. showPrintDialog flushes the remaining stages and
 * runs the job, which calls print once per page index. While a page prints, drawing calls use the
 * Graphics2D on top of a layer stack: drawBox pushes a translated, clipped child and reset pops
 * it. Layout coordinates are in 1/360 inch and are divided by five to reach the 72-point page
 * space.
 */
package com.calbetra.forms.print;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.ElementFactory;
import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.AppModel;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFFrame;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.LineMetrics;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrintExporter implements PrintRenderer, PrintSupport, Pageable, Printable {
  
  /**
   * One drawing level: an origin and size in layout units plus the graphics that calls on this
   * level draw to.
   */
  private class PageLayer {
    int pageNumber;
    int x, y, width, height;
    Graphics2D graphics;
  };

  /** Page layers stack used when dealing with frames */
  private Stack pageLayers = new Stack();
  
  /**
   * At 360 units per inch, one layout unit is one fifth of a point, which is why scaleCoord and
   * scaleFont divide by five.
   */
  public static final int PREVIEW_DPI           = 360;
  public static final int PRINT_DPI             = 360;
  public static final int LEFT_MARGIN             = 144;
  public static final int POINTS_PER_INCH   = 72;
  public static final int A4_WIDTH_PT       = 595;
  public static final int A4_HEIGHT_PT      = 841;
  /**
   * A4 size converted to layout units: 595 points times 360 / 72 gives 2975, and 841 gives 4205.
   */
  public static final int A4_WIDTH_SCALED     = 2975;
  public static final int A4_HEIGHT_SCALED    = 4205;
  
  private static final Insets PRINT_MARGINS = new Insets (5, 10, 5, 5);
  
  private PrinterJob printerJob                 = null;
  
  /**
   * The logical deck in print order; getPrintable, print and getNumberOfPages index into it. A
   * page object can appear more than once when copies are requested.
   */
  private Vector pages;
  /**
   * Five staging lists indexed by stage level. flushStage appends one list to the deck and empties
   * it.
   */
  private Vector [] pageBuckets;
  private PreviewDialog previewDialog;
  private boolean forceRender                   = false;
  private IFPreferencesModel preferences;
  private boolean cancelled                     = false;
  private Runnable completionAction;
  private int currentPageIndex                  = 0;
  private PrintPage currentPage;
  protected boolean paginated                   = true;
  /**
   * Read by addFormPages and addFormSetPages: 0 flushes every stage after each form, and 2 flushes
   * stage 3 after each form set. setPageNumber writes it and getZoom returns it.
   */
  private int pageMode                          = 2;
  private String headerText                     = null;
  protected boolean draftMode                   = false;
  protected boolean grayscale                   = false;
  protected PrintContext helper;
  private PrintOptions watermark                = null;
  protected boolean blackAsGray                 = false;
  protected boolean skipBuckets                 = false;
  /**
   * Written by setPrintMode and returned by getOrientation.
   */
  private int copies                            = 0;
  
  /**
   * Creates the empty deck, the five buckets and a base layer. The base layer's graphics stay null
   * until print assigns the page graphics.
   */
  public PrintExporter () {
    pages = new Vector ();
    pageBuckets = new Vector [5];
    for (int n = 0; n < 5; n++) {
      pageBuckets [n] = new Vector ();
    }
    PageLayer base = new PageLayer ();
    pageLayers.push (base);
  }
  
  /**
   * Sets the flag first checked by print, so every later page callback reports NO_SUCH_PAGE. The
   * job itself is cancelled only if one exists.
   */
  public void cancelPrinting () {
    if (printerJob != null)
      printerJob.cancel ();
    cancelled = true;
  }

  /**
   * Releases each page in the deck and runs the completion action once, clearing it so a second
   * call does not run it again.
   */
  public void finishPrinting () {
    printerJob = null;
    previewDialog = null;
    for (Enumeration e = pages.elements (); e.hasMoreElements (); ) {
      PrintPage page = (PrintPage)e.nextElement ();
      page.release ();
    }
    if (completionAction != null) {
      completionAction.run ();
      completionAction = null;
    }
  }
  
  /**
   * Stages 1 to 3 are flushed first so that pages still waiting in buckets are in the deck when
   * the job asks for the page count. Returns false when there is no job, the dialog is dismissed,
   * the job is aborted or printing fails; only the last case is logged.
   */
  public boolean showPrintDialog () {
    // flush pending page buckets
    try {
      flushStage (1);
      flushStage (2);
      flushStage (3);
  
      if (printerJob == null)
        return false;
      boolean ok = printerJob.printDialog ();
      if (ok)
        printerJob.print ();
      return ok;
    } catch (PrinterAbortException e) {
      return false;
    } catch (PrinterException e) {
      Log.error (e);
      return false;
    }
  }

  /**
   * Holds the frame's tree lock for the whole build, so descriptor creation and bucket updates do
   * not interleave with other work under that lock. Without a printer job it does nothing.
   */
  public void addFormPages (IFFrame frame, FormsetNode fs, int instanceNumber, boolean close) {
    if (printerJob == null)
      return;
    
    synchronized (frame.getTreeLock ()) {
      String formId = fs.getFormIdAt (instanceNumber);
    
      // update any lazily loaded elements of this instance
      FormNode form = fs.getForm (formId);
      form.updateLazyElements (formId, false);
      
      // construct a page descriptor for this instance
      ElementFactory factory = fs.getFormsetData ();
      FormDescriptor desc = factory.createDescriptor (formId, this);
    
      // A form that is not printable contributes no pages unless close is set. The later stage
      // flushes still run either way.
      if (close || form.isPrintable (formId)) {
        if (previewDialog != null) {
          previewDialog.setCurrentFormset (fs);
        }
        PrintPage firstPage = desc.collectPages (this, pageBuckets, factory, formId, forceRender);
        if (firstPage != null) {
          // With close set, the first page is added once; otherwise it is added getCopies times as
          // the same object. For example, 3 copies put three references to one page into the deck.
          int cnt = close ? 1 : desc.getCopies ();
          for (int n = 0; n < cnt; n++) {
            pages.addElement (firstPage);
          }
        }
    
        flushStage (0);
      }
    
      // When the descriptor reports the last page of the instance, stage 1 is released into the
      // deck after the stage 0 pages.
      if (desc.isLastOfInstance ()) {
        flushStage (1);
      }
    
      // In mode 0 all stages are flushed after each form, so staged pages follow their own form
      // instead of waiting for the set to end.
      if (pageMode == 0) {
        flushStage (1);
        flushStage (2);
        flushStage (3);
      }
    }
  }
  
  /**
   * Same flow as addFormPages for a single section, except that the preview dialog's formset is
   * cleared, there is no printable check, only one copy is added, and the flush-all test reads
   * PrintUtils.getMode instead of pageMode.
   */
  public void addSectionPages (IFFrame frame, ElementFactory factory, String sectionId) {
    if (printerJob == null)
      return;
    
    synchronized (frame.getTreeLock ()) {
      // construct a page descriptor for this instance
      FormDescriptor desc = factory.createDescriptor (sectionId, this);
      if (previewDialog != null) {
        previewDialog.setCurrentFormset (null);
      }
      PrintPage firstPage = desc.collectPages (this, pageBuckets, factory, sectionId, forceRender);
      if (firstPage != null) {
        pages.addElement (firstPage);
      }
  
      flushStage (0);
    
      if (desc.isLastOfInstance ()) {
        flushStage (1);
      }
    
      if (PrintUtils.getMode () == 0) {
        flushStage (1);
        flushStage (2);
        flushStage (3);
      }
    }
  }

  /**
   * Adds every instance in order, then flushes stage 2 once the whole set is done. Stage 3 is also
   * flushed here only when pageMode is 2; otherwise it waits for showPrintDialog or a mode 0
   * flush.
   */
  public void addFormSetPages (IFFrame frame, FormsetNode fs, boolean close) {
    if (printerJob == null)
      return;

    int count = fs.getInstanceCount();

    for (int i = 0; i < count; i++) {
      addFormPages(frame, fs, i, close);
    }

    flushStage (2);

    if (pageMode == 2) {
      flushStage (3);
    }
  }
  
  /**
   * Any exception from drawString is logged as a warning, so one bad string does not abort the
   * page.
   */
  private void drawText (Graphics2D g, String text, float x, float y) {
    // keep printing if drawing a string fails
    try {
      g.drawString (text, x, y);
    } catch (Exception e) {
      Log.warn (e);
    }
  }
  
  /**
   * The bucket is replaced even when skipBuckets is set, so in that case its pages are dropped
   * rather than kept for later. Levels outside 0 to 4 throw ArrayIndexOutOfBoundsException.
   */
  public void flushStage (int level) {
    // add collated pages to the logical deck
    if (!skipBuckets) {
      for (Enumeration e = pageBuckets [level].elements (); e.hasMoreElements (); ) {
        PrintPage page = (PrintPage)e.nextElement ();
        pages.addElement (page);
      }
    }
    // clear the bucket
    pageBuckets [level] = new Vector ();
  }
  
  public Insets getCellInsets () {
    return PRINT_MARGINS;
  }

  public int getNumberOfPages() {
    if (pages == null)
      return 0;
    return pages.size ();
  }
  
  /**
   * Maps both a missing deck and an out-of-range index to IndexOutOfBoundsException, which print
   * turns into NO_SUCH_PAGE.
   */
  private PrintPage pageAt (int pageNum) {
    if (pages == null)
      throw new IndexOutOfBoundsException ();
    try {
      return (PrintPage)pages.elementAt (pageNum);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new IndexOutOfBoundsException ();
    }
  }

  /**
   * Orientation comes from the page itself: 1 means landscape, any other value portrait. Paper
   * size and margins come from createPageFormat.
   */
  public PageFormat getPageFormat (int pageIndex) {
    PrintPage page = pageAt (pageIndex);
    int orientation = page.getOrientation ();
    PageFormat fmt = createPageFormat ();
    if (orientation == 1)
      fmt.setOrientation (PageFormat.LANDSCAPE);
    else
      fmt.setOrientation (PageFormat.PORTRAIT);
    return fmt;
  }
  
  /**
   * Converts the page format from points to layout units. A 595 by 842 point portrait page gives
   * 595 × 360 / 72 = 2975 by 842 × 5 = 4210. Type 1 swaps the sides through landscape orientation.
   */
  public Dimension getPageSize (int pageType) {
    PageFormat fmt = createPageFormat ();
    if (pageType == 1)
      fmt.setOrientation (PageFormat.LANDSCAPE);
    else
      fmt.setOrientation (PageFormat.PORTRAIT);
    return new Dimension ((int)Math.round ((double)fmt.getWidth () * PREVIEW_DPI / POINTS_PER_INCH),
                          (int)Math.round ((double)fmt.getHeight () * PREVIEW_DPI / POINTS_PER_INCH));
  }
  
  /**
   * Every valid index maps to this object because print picks the page by its index argument.
   */
  public Printable getPrintable (int pageIndex) {
    if (pages == null)
      throw new IndexOutOfBoundsException ();
    if (pageIndex < 0 || pageIndex >= pages.size ())
      throw new IndexOutOfBoundsException ();
    return this;
  }
  
  /**
   * Starts from the job's default page and overrides paper width, height and imageable area with
   * whichever of them are stored in the preferences. A missing width or height keeps the default's
   * value. scope only records whether any of the three exists, so the paper is replaced only then.
   * validatePage lets the printer adjust the result.
   */
  public PageFormat createPageFormat () {
    if (printerJob == null)
      return null;

    PageFormat pageFormat = printerJob.defaultPage ();

    int scope = 0;
    Double paperWidth = (Double)preferences.getDouble ("paperWidth", null);
    scope |= paperWidth != null ? 1 : 0;
    Double paperHeight = (Double)preferences.getDouble ("paperHeight", null);
    scope |= paperHeight != null ? 1 : 0;
    Rectangle2D imageArea = (Rectangle2D)preferences.getRectangle ("imageArea");
    scope |= imageArea != null ? 1 : 0;

    // apply stored paper settings
    if (scope != 0) {
      Paper paper = pageFormat.getPaper ();
      if (paperWidth != null || paperHeight != null) {
        paper.setSize (paperWidth != null ? paperWidth.doubleValue () : paper.getWidth (), 
                       paperHeight != null ? paperHeight.doubleValue () : paper.getHeight ());
      }
      if (imageArea != null) {
        paper.setImageableArea (imageArea.getX (), imageArea.getY (), imageArea.getWidth (), imageArea.getHeight ());
      }
      pageFormat.setPaper (paper);
    }
    Integer orientation = (Integer)preferences.getInteger ("orientation", null);
    if (orientation != null) {
      pageFormat.setOrientation (orientation.intValue ());
    }
    pageFormat = printerJob.validatePage (pageFormat);

    return pageFormat;
  }
  
  public boolean isAvailable () {
    return true;
  }
  
  /**
   * Remembers the preferences and a fresh job, shows the page dialog seeded from the stored
   * settings, and saves each value the user changed. Only a change in paper width or height makes
   * it return true; changes to the imageable area or orientation are saved but do not affect the
   * result.
   */
  public boolean showPageSetup (IFPreferencesModel preferences) {
    this.preferences = preferences;
    this.printerJob = PrinterJob.getPrinterJob ();
    if (printerJob == null) 
      return false;

    boolean page = false;
    PageFormat pageFormat = createPageFormat ();
    Paper oldPaper = pageFormat.getPaper ();
    PageFormat newFormat = printerJob.pageDialog (pageFormat);
    newFormat = printerJob.validatePage (newFormat);
    Paper newPaper = newFormat.getPaper ();
    if (newPaper.getWidth () != oldPaper.getWidth ()) {
      preferences.setDouble ("paperWidth", new Double (newPaper.getWidth ()));
      page = true;
    }
    if (newPaper.getHeight () != oldPaper.getHeight ()) {
      preferences.setDouble ("paperHeight", new Double (newPaper.getHeight ()));
      page = true;
    }
    if (newPaper.getImageableX () != oldPaper.getImageableX () ||
        newPaper.getImageableY () != oldPaper.getImageableY () ||
        newPaper.getImageableWidth () != oldPaper.getImageableWidth () ||
        newPaper.getImageableHeight () != oldPaper.getImageableHeight ()) {
      preferences.setRectangle ("imageArea", new Rectangle2D.Double (newPaper.getImageableX (), 
                                newPaper.getImageableY (), newPaper.getImageableWidth (), 
                                newPaper.getImageableHeight ()));
    }
    // Compared against the seeded format, which already carries any stored orientation, so
    // choosing the same orientation again writes nothing.
    if (newFormat.getOrientation () != pageFormat.getOrientation ()) {
      preferences.setInteger ("orientation", new Integer (newFormat.getOrientation ()));
    }
    
    return page;
  }
  
  /**
   * Called by the printer job once per page index. Cancelling or running past the end of the deck
   * returns NO_SUCH_PAGE. Any other error is logged and rethrown as PrinterException so the job
   * stops.
   */
  public int print (Graphics g, PageFormat fmt, int index) throws PrinterException {
    try {
      if (cancelled)
        return Printable.NO_SUCH_PAGE;
      
      synchronized (previewDialog != null ? previewDialog.getTreeLock ()  : new Object ()) {
        // Clipped to the full page, so the watermark can reach outside the imageable area.
        g.setClip (new Rectangle2D.Double (0, 0, fmt.getWidth (), fmt.getHeight ()));
        // The page graphics goes on whichever layer is on top, which is the base layer when every
        // drawBox has been matched by a reset.
        currentLayer().graphics = (Graphics2D) g;
        currentPage = pageAt (index);
        // One-based, as passed to the preview dialog and returned by getPageCount.
        currentPageIndex = index + 1;
        if (previewDialog != null) {
          previewDialog.showPage (index + 1);
        }
        // Drawn before the page content, so the content is painted over the watermark.
        drawWatermark ((Graphics2D)g, fmt);
        currentPage.print (this);
      }
    } catch (IndexOutOfBoundsException e) {
      return Printable.NO_SUCH_PAGE;
    } catch (Throwable e) {
      Log.error (e);
      throw new PrinterException ();
    }
    return Printable.PAGE_EXISTS;
  }

  /**
   * While a preview is open, the dialog receives the request; otherwise the pages are built
   * directly. addSection and printFormSetPages route the same way.
   */
  public void addFormPage (IFFrame frame, FormsetNode fs, int instanceNumber, boolean close) {
    if (printerJob == null)
      return;

    if (previewDialog != null) {
      previewDialog.addFormPage (fs, instanceNumber, close);
    } else {
      addFormPages (frame, fs, instanceNumber, close);
    }
  }
  public void addSection (IFFrame frame, ElementFactory factory, String formId) {
    if (printerJob == null)
      return;

    if (previewDialog != null) {
      previewDialog.addSection (factory, formId);
    } else {
      addSectionPages (frame, factory, formId);
    }
  }
  
  public void printFormSetPages (IFFrame frame, FormsetNode fs, boolean close) {
    if (printerJob == null)
      return;

    if (previewDialog != null) {
      previewDialog.addFormSetPages (fs, close);
    } else {
      addFormSetPages (frame, fs, close);
    }
  }
  
  /**
   * Appends the given page to the deck directly, bypassing the buckets and any stage order.
   */
  public void printPdfPage (IFFrame frame, PrintPage page) {
    if (printerJob == null)
      return;

    pages.addElement (page);
  }

  /**
   * Draws on a copy of the page graphics and disposes it, so scale, font and rotation changes do
   * not leak into page drawing.
   */
  private void drawWatermark (Graphics2D g, PageFormat fmt) {
    if (watermark == null)
      return;
    
    Graphics2D gg = (Graphics2D)g.create ();
    try {
      if (watermark.kind == 1) {
        // The page graphics is in points; 0.2 lets font and position be in 360 dpi units.
        gg.scale (0.2, 0.2);
        gg.setFont (FormUtils.getFont (500, false, false));
        gg.setColor (Color.lightGray);
        FontMetrics fm = gg.getFontMetrics ();
        // Page size in layout units, matching the 0.2 scale: an A4 width of 595 points gives 595 ×
        // 360 / 72 = 2975, and the text is centred in that.
        int pageWidth = ((int)fmt.getWidth ()) * PrintExporter.PRINT_DPI / 72;
        int pageHeight = ((int)fmt.getHeight ()) * PrintExporter.PRINT_DPI / 72;
        int x = (pageWidth - fm.stringWidth (watermark.text)) / 2;
        // The baseline sits one ascent below the vertical middle.
        int y = (pageHeight / 2) + fm.getMaxAscent ();
        drawText (gg, watermark.text, x, y);
      } else if (watermark.kind == 2) {
        gg.setFont (FormUtils.getFont (500, false, false));
        gg.setColor (Color.lightGray);
        FontMetrics fm = gg.getFontMetrics ();
        int width = fm.getMaxAdvance ();
        int height = ((int)fmt.getHeight ()) * PrintExporter.PRINT_DPI / 72;
        int x = 144 + width / 2;
        int y = ((height - watermark.text.length () * fm.getHeight ()) / 2) + fm.getMaxAscent ();
        for (int n = 0; n < watermark.text.length (); n++) {
          int w = fm.charWidth (watermark.text.charAt (n));
          int px = x - (w / 2);
          drawText (gg, watermark.text.substring (n, n + 1), px, y);
          y += fm.getHeight ();
        }
      } else if (watermark.kind == 3) {
        // Kind 3 places custom text at the watermark's own position and font, both given in layout
        // units, scaled by 0.2 to points.
        gg.setFont (FormUtils.scaleFont (FormUtils.getFont (watermark.fontSize, watermark.bold, watermark.italic), 
                                                   0.2));
        gg.setColor (watermark.color);
        gg.translate ((float)(int)Math.round (watermark.x * 0.2),
                      (float)(int)Math.round (watermark.y * 0.2));
        // Converts degrees to radians and negates them, so positive angles turn the text
        // counterclockwise on the page. For example, 90 becomes -π/2.
        gg.rotate (-watermark.angle * 2 * Math.PI / 360);
        drawText (gg, watermark.text, 0, 0);
      }
    } finally {
      gg.dispose ();
    }
  }

  /**
   * Resets the deck and buckets and stores the options as the watermark. It then creates a job
   * that uses this object for page count and page formats and opens the preview dialog. A failure
   * to open the dialog is only logged, and the method still returns true; it returns false only
   * when no job can be obtained.
   */
  public boolean printElement (IFFrame frame, PrintOptions options) {
    watermark = options;
    preferences = AppModel.getInstance ().getPreferences ();
    pages = new Vector ();
    for (int n = 0; n < 5; n++) {
      pageBuckets [n] = new Vector ();
    }
    
    printerJob = PrinterJob.getPrinterJob ();
    cancelled = false;
    if (printerJob == null) 
      return false;
      
    printerJob.setPageable (this);
    String jobName = null;
    // The job name falls back to the bundled print title when the frame has no document or the
    // document has no display name.
    if (frame != null && frame.getDocumentModel () != null)
      jobName = frame.getDocumentModel ().getDisplayName ();
    if (jobName == null)
      jobName = FormsBundle.getText ("print.jobtitle");
    printerJob.setJobName (jobName);
    
    try {
      previewDialog = new PreviewDialog (frame);
      previewDialog.setPrintSupport (this);
      previewDialog.setVisible (true);
    } catch (Exception e) {
      Log.error (e);
    }
    
    return true;
  }

  /**
   * The action is stored even without a preview, so finishPrinting still runs it later.
   */
  public void printThen (IFFrame frame, Runnable then) {
    completionAction = then;
    if (printerJob != null && previewDialog != null)
      previewDialog.finish ();
  }

  public void drawCellBorder (Rectangle bounds, Insets margins) {}
  
  public void measureCell (Rectangle bounds, Insets margins, FontMetrics metrics) {}
  
  
  /**
   * Shrinks the bounds by the margins in layout units, scales the box and font to points, and
   * draws in black. Unlike drawTextCentered, the color is fixed.
   */
  public void drawText (Rectangle bounds, Insets margins, String text, int align, Font font) {
    if (text == null || text.length () == 0)
      return;
    Graphics2D g = currentLayer().graphics;
    g.setColor (Color.black);
    g.setFont (scaleFont (font));
    
    int cX = 0, cY = 0, width = bounds.width, height = bounds.height;
    if (margins != null) {
      cX += margins.left;
      cY += margins.top;
      width -= margins.left + margins.right;
      height -= margins.top + margins.bottom;
    }
    
    Rectangle2D adjustedBounds = new Rectangle2D.Float ();
    adjustedBounds.setRect (scaleCoord (cX), scaleCoord (cY), scaleCoord (width), scaleCoord (height));
    drawAlignedText (g, adjustedBounds, text, align);
  }
  
  /**
   * Waits for the image to load fully before drawing, since an image still loading could come out
   * blank. The graphics from getGraphics is scaled by 0.2, so position and size are in layout
   * units: a width of 360 prints as one inch.
   */
  public void drawImage (URL iconURL, int x, int y, int imageWidth, int imageHeight, Component component) {
    try {
      Image image = Toolkit.getDefaultToolkit ().getImage (iconURL);
      MediaTracker tracker = new MediaTracker(component);
      tracker.addImage (image, 0);
      tracker.waitForID(0);
      Graphics2D g = (Graphics2D)getGraphics ();
      try {
        g.drawImage (image, x, y, imageWidth, imageHeight, component);
      } finally {
        g.dispose ();
      }
    } catch (Throwable thr) {
      Log.error (thr);
    }
  }
  
  public void drawTextCentered (Rectangle bounds, Insets margins, 
                                String text, int align, Color textColor, Font font) {
    if (text == null || text.length () == 0)
      return;
    Graphics2D g = currentLayer().graphics;
    g.setColor (textColor);
    g.setFont (scaleFont (font));
    
    int cX = 0, cY = 0, width = bounds.width, height = bounds.height;
    if (margins != null) {
      cX += margins.left;
      cY += margins.top;
      width -= margins.left + margins.right;
      height -= margins.top + margins.bottom;
    }
    
    Rectangle2D adjustedBounds = new Rectangle2D.Float ();
    adjustedBounds.setRect (scaleCoord (cX), scaleCoord (cY), scaleCoord (width), scaleCoord (height));
    drawAlignedText (g, adjustedBounds, text, align);
  }
  
  /**
   * Align 0 centres, 4 right-aligns, and any other value leaves the text at the left edge. The
   * baseline is centred vertically: a 20-point box with a 12-point line and 9-point ascent puts it
   * 4 + 9 = 13 points below the top.
   */
  private void drawAlignedText (Graphics2D g, Rectangle2D adjustedBounds, String text, int align) {
    FontMetrics metrics = g.getFontMetrics ();
    LineMetrics lineMetrics = metrics.getLineMetrics (text, g);
    // Dividing by a factor of 0.9 makes the measured width about 11 percent larger, which moves
    // centred and right-aligned text left.
    double width = metrics.getStringBounds (text, g).getWidth () / getFontScale ();
    double x = adjustedBounds.getX ();
    switch (align) {
    case 0: // centered
      x += (adjustedBounds.getWidth () - width) / 2.0d;
      break;
    case 4: // right
      x += adjustedBounds.getWidth () - width;
      break;
    }
    drawText (g, text, (float)x, (float)(adjustedBounds.getY () + 
      ((adjustedBounds.getHeight () - lineMetrics.getHeight ()) / 2) + lineMetrics.getAscent ()));
  }
  
  private double getFontScale () {
    // compensate the measured text width on certain Mac runtimes
    if (PlatformUtils.getLookAndFeelType () == 1) {
      String javaVersion = System.getProperty ("java.version");
      String mrjVersion = System.getProperty ("mrj.version");
      if (javaVersion.startsWith ("1.5")) {
        // String comparison here is lexicographic, not numeric.
        if ("1050.1.5.0_16-284".compareTo (mrjVersion) <= 0) {
          return 0.9;
        }
      } else if (javaVersion.startsWith ("1.6")) {
        return 0.9;
      }
    }
    return 1.0;
  }
  
  /**
   * Draws one line whose thickness is the shadow width. For an axis-aligned line it shifts the
   * centre by half the thickness, so the stroke lies right of or below the given edge instead of
   * straddling it. For example, a shadow of 10 becomes a 2-point stroke shifted by 1 point.
   */
  public void drawShadowBox (int left, int top, int right, int bottom, int shadow, Color clr) {
    Graphics2D g = currentLayer().graphics;
    
    float scaledShadow = scaleCoord (shadow);
    g.setStroke (new BasicStroke (scaledShadow, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
    g.setColor (adjustColor (clr, false));
    
    Line2D line = new Line2D.Float ();
    // When the start and end points coincide, vert is true and the vertical case is used.
    boolean vert = left == right;
    boolean horiz = top == bottom;
    if (vert) {
      line.setLine (scaleCoord (left) + scaledShadow / 2.0f, scaleCoord (top), 
                    scaleCoord (right) + scaledShadow / 2.0f, scaleCoord (bottom));
    } else if (horiz) {
      line.setLine (scaleCoord (left), scaleCoord (top) + scaledShadow / 2.0f, 
                    scaleCoord (right), scaleCoord (bottom) + scaledShadow / 2.0f);
    } else {
      line.setLine (scaleCoord (left), scaleCoord (top), 
                    scaleCoord (right), scaleCoord (bottom));
    }
    g.draw (line);
  }
  
  /**
   * Fills with a single color, then strokes the border inset by half its width so the stroke stays
   * inside the box. For example, a border of 5 becomes a 1-point stroke whose outline is inset by
   * 0.5 point on each side.
   */
  public void fillGradientBox (int x, int y, int width, int height, int borderSize, 
                               Color stroke, Color fill) {
    Graphics2D g = currentLayer().graphics;
    
    Rectangle2D box = new Rectangle2D.Float ();
    box.setRect (scaleCoord (x), scaleCoord (y), scaleCoord (width), scaleCoord (height));
    if (fill != null) {
      g.setColor (adjustColor (fill, true));
      g.fill (box);
    }
    if (stroke != null && borderSize > 0) {
      float scaledBorder = scaleCoord (borderSize);
      BasicStroke s = new BasicStroke (scaledBorder, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
      float offset = scaledBorder / 2.0f;
      box.setRect (scaleCoord (x) + offset, scaleCoord (y) + offset, 
                   scaleCoord (width) - 2.0f * offset, scaleCoord (height) - 2.0f * offset);
      g.setStroke (s);
      g.setColor (adjustColor (stroke, false));
      g.draw (box);
    }
  }
  
  /**
   * The gradient runs horizontally from start at the box's left edge to end at its right edge;
   * both y values are 0, so it does not vary vertically.
   */
  public void fillBox (int x, int y, int width, int height, Color start, Color end) {
    Graphics2D g = currentLayer().graphics;
    
    Rectangle2D box = new Rectangle2D.Float ();
    box.setRect (scaleCoord (x), scaleCoord (y), scaleCoord (width), scaleCoord (height));
    g.setPaint (new GradientPaint (scaleCoord (x), 0, adjustColor (start, true), 
                                   scaleCoord (x + width), 0, adjustColor (end, true)));
    g.fill (box);
  }

  /**
   * Moves the origin to the bottom of the bounds and rotates -90°, so the text runs bottom to top.
   * In the rotated frame the axes swap, so top margins offset x, left margins offset y, and the
   * box's width and height trade places. The translate and rotate act on the layer's own graphics,
   * not a copy.
   */
  public void drawColoredText (Rectangle bounds, Insets margins, 
                               String text, int align, Color textColor, Font font) {
    if (text == null || text.length () == 0)
      return;

    Graphics2D g = currentLayer().graphics;
    g.translate (0, scaleCoord (bounds.height));
    g.rotate (-Math.PI / 2);
    g.setColor (adjustColor (textColor, false));
    g.setFont (scaleFont (font));
    
    int cX = 0, cY = 0, height = bounds.height, width = bounds.width;
    if (margins != null) {
      cX += margins.top;
      cY += margins.left;
      height -= margins.top + margins.bottom;
      width -= margins.left + margins.right;
    }
    
    Rectangle2D adjustedBounds = new Rectangle2D.Float ();
    adjustedBounds.setRect (scaleCoord (cX), scaleCoord (cY), scaleCoord (height), scaleCoord (width));
    drawAlignedText (g, adjustedBounds, text, align);  
  }
  
  /**
   * Wraps using the caller's unscaled metrics against the available width in layout units, then
   * draws each line left-aligned in black with the scaled font, one line height below the previous
   * one. A lines value of 0 prints every wrapped line; otherwise the output is capped at that
   * count.
   */
  public void drawTextMetrics (Rectangle bounds, Insets margins, String text, int lines, 
                               Font font, FontMetrics fontMetrics) {
    if (text == null || text.length () == 0)
      return;

    Graphics2D g = currentLayer().graphics;
    FontMetrics metrics = null;

    float availableWidth = bounds.width;
    if (margins != null) {
      availableWidth -= margins.left + margins.right;
    }

    int currPos = 0;

    int breaks [] = wrapText (text, (int)availableWidth, fontMetrics);

    int printLines;
    if (lines == 0)
      printLines = breaks.length;
    else
      printLines = Math.min (breaks.length, lines);

    float printY = margins != null ? scaleCoord (margins.top) : 0;

    font = scaleFont (font);

    metrics = g.getFontMetrics (font);

    g.setFont (font);
    g.setColor (Color.black);

    for (int n = 0; n < printLines; n++) {
      // draw the text
      int ePos = currPos;
      if (n < breaks.length - 1)
        ePos = breaks [n + 1];
      else
        ePos = text.length ();

      // Trimming drops the break space and any newline. A line left empty is not drawn but still
      // advances printY.
      String line = text.substring (currPos, ePos).trim (); // eat spaces

      Rectangle2D adjustedBounds = metrics.getStringBounds (line, g);
      adjustedBounds.setFrame (margins != null ? scaleCoord (margins.left) : 0, printY, 
                               adjustedBounds.getWidth (), adjustedBounds.getHeight ());
      if (line.length () > 0)
        drawAlignedText (g, adjustedBounds, line, 2);

      currPos = ePos;
      printY += adjustedBounds.getHeight ();
    }
  }
  
  /**
   * Must pair with the drawBox, drawFrame or rule call that pushed the layer. It pops the top
   * layer and disposes its copied graphics.
   */
  public void reset () {
    popLayer().graphics.dispose ();
  }
  
  /**
   * Returns the height of the current layer, as set by drawBox. getLastPage returns its width.
   */
  public int getFirstPage () {
    return currentLayer().height;
  }
  
  public int getLastPage () {
    return currentLayer().width;
  }
  
  public int getPageCount () {
    return currentPageIndex;
  }
  
  public int getZoom () {
    return pageMode;
  }
  
  /**
   * Returns a copy scaled by 0.2 so callers draw in layout units. Callers must dispose it, as
   * drawImage does.
   */
  public Graphics getGraphics () {
    Graphics2D gg = (Graphics2D)currentLayer().graphics.create ();
    gg.scale (0.2, 0.2);
    return gg;
  }
  /**
   * Returns the start offset of each wrapped line. Each line may use only 95 percent of the width.
   * A line breaks after its last space, skipping that space, or at a newline, which is also
   * skipped. With no usable space it breaks at the character that overflowed, and a single
   * character too wide to fit gets a line of its own. Example: "ab cd" with 10-unit characters and
   * width 40 gives printWidth 38 and breaks [0, 3].
   */
  public int [] wrapText (String text, int width, FontMetrics fontMetrics) {
    int [] ret = new int [1];
    
    Vector v = new Vector ();
  
    int currPos = 0;
    int len = text.length ();

    int printWidth = (int)((double)(width) * 0.95f);

    while (currPos < len) {
      v.addElement (new Integer (currPos));

      int breakPos = -1;
      int lineWidth = 0;

      int startLine = currPos;

      for (; currPos < len; currPos++) {
        char ch = text.charAt (currPos);

        if (ch == '\n') {
          currPos++; // skip the newline character
          break;
        }

        int charWidth = fontMetrics.charWidth (ch);

        if ((lineWidth + charWidth) > printWidth) {
          if (breakPos > 0)
            currPos = breakPos + 1; // skip the actual break char
          else if (currPos == startLine) // can't fit a single character
            currPos++;
          break;
        } else if (ch ==  ' ')
          breakPos = currPos;

        lineWidth += charWidth;
      }
    }

    int [] breaks = new int [v.size ()];
    for (int n = 0; n < breaks.length; n++)
      breaks [n] = ((Integer)v.elementAt (n)).intValue ();
      
    return breaks;
  }
  
  public double getScale () {
    return 1.0;
  }
  
  public boolean isReady () {
    return false;
  }

  /**
   * When blackAsGray is set, black turns gray before grayscale is checked. In grayscale white is
   * kept, fills become the average of their channels, for example (200,100,0) becomes gray 100,
   * and strokes and text become black. Null is returned unchanged.
   */
  public Color adjustColor (Color source, boolean fill) {
    Color result = source;
    if (source != null) {
      // render black as gray
      if (blackAsGray && Color.black.equals (source)) {
        result = Color.gray;
      } else if (grayscale) {
        if (!Color.white.equals (source)) {
          if (fill) {
            int luminance = (source.getRed () + source.getGreen () + source.getBlue ()) / 3;
            result = new Color (luminance, luminance, luminance);
          } else {
            result = Color.black;
          }
        }
      }
    }
    return result;
  }
  
  public void drawVerticalRule(int right, int top, int left, int bottom) {
    drawBox (right, top, left, bottom);
  }
  
  /**
   * Pushes a child layer whose graphics copy is moved to (right, top) and clipped to a left by
   * bottom box, all in layout units. Drawing calls then work relative to that box until reset pops
   * it. The four arguments are stored as x, y, width and height in that order.
   */
  public void drawBox(int right, int top, int left, int bottom) {
    // push a translated child drawing layer
    PageLayer child = new PageLayer ();
    child.x = right;
    child.y = top;
    child.width = left;
    child.height = bottom;
    child.graphics = (Graphics2D)currentLayer ().graphics.create ();
    child.graphics.translate (scaleCoord(right), scaleCoord(top));

    // clip
    Rectangle2D adjustedBounds = new Rectangle2D.Float ();
    adjustedBounds.setRect (0, 0, scaleCoord(left), scaleCoord(bottom));
    child.graphics.setClip (adjustedBounds);

    pushLayer (child);
  }
  
  public void drawHorizontalRule(int right, int top, int left, int bottom) {
    drawBox (right, top, left, bottom);
  }
  
  public void drawFrame(int right, int top, int left, int bottom) {
    drawBox (right, top, left, bottom);
  }
  
  /**
   * Converts layout units to points: 360 units per inch over 72 points per inch is a factor of
   * five, so 144 becomes 28.8.
   */
  private float scaleCoord (float coord) {
    return coord / 5.0f;
  }
  
  /**
   * The font size is divided by five for the same reason as coordinates, so a 50-unit font prints
   * at 10 points.
   */
  private Font scaleFont (Font font) {
    return font.deriveFont (font.getSize2D () / 5.0f);
  }

  /**
   * Stores the value as pageMode, which controls when staged pages are flushed.
   */
  public void setPageNumber(int zoom) {
    pageMode = zoom;
  }

  /**
   * Sets the flag returned by isPaginated.
   */
  public void setAbortOnError(boolean abort) {
    paginated = abort;
  }
  
  public void setTitle(String title) {
    headerText = title;
  }
  
  /**
   * Sets the flag returned by isAborted.
   */
  public void setCollate(boolean collate) {
    draftMode = collate;
  }

  public void writeOutput(OutputStream out) {}
  
  /**
   * Turns on grayscale color conversion in adjustColor.
   */
  public void setDuplex(boolean duplex) {
    grayscale = duplex;
  }

  /**
   * Sets forceRender, which is passed to each descriptor's collectPages.
   */
  public void setGrayscale(boolean black) {
    forceRender = black;
  }
  
  public void showHeader (IFFrame hostFrame) {
    if (headerText != null)
      PrintUtils.setHeaderText (hostFrame, headerText);
  }
  
  public boolean isPaginated () {
    return paginated;
  }
  
  public boolean isAborted () {
    return draftMode;
  }

  /**
   * Never empty while layers are balanced, because the constructor pushes a base layer.
   */
  protected PageLayer currentLayer () {
    return (PageLayer)pageLayers.peek ();
  }
  
  private PageLayer popLayer () {
    return (PageLayer)pageLayers.pop ();
  }
  
  private void pushLayer (PageLayer layer) {
    pageLayers.push (layer);
  }

  /**
   * Gets the page number of the page being printed.
   *
   * @return the page number, or 0 if no page is being printed.
   */
  public int getPageIndex () {
    if (currentPage != null)
      return currentPage.getPageNumber ();
    return 0;
  }

  /**
   * When set, flushStage discards staged pages instead of adding them to the deck.
   */
  public void setPreview(boolean preview) {
    skipBuckets = preview;
  }

  public int getOrientation() {
    return copies;
  }

  public void setPrintMode(int mode) {
    copies = mode;
  }
}
