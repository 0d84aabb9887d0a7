/*
 * Collects PrintSections onto one printed page and tracks how much vertical space is left.
 * computeFreeSpace sets the room left after the page model's fixed header and footer parts. Each
 * addSection then adds the section's measured height to a used total, so getFreeSpace reports what
 * remains for further sections. paintPage draws the page header, form header, each section in
 * order, form footer and page footer as stacked frames, clearing the session overlay after each
 * part. clearSections releases the sections and the page model once the page is finished.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.swing.FormContainer;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

public class PrintPage extends JPanel {
  private FormDescriptor pageModel;
  private java.util.Vector sections = new Vector();
  /**
   * Page height minus the fixed header and footer heights, set by computeFreeSpace; zero until
   * that method runs.
   */
  private int freeSpace;
  /**
   * Running sum of measured heights of the sections added so far; clearSections does not reset it.
   */
  private int usedSpace;

  public PrintPage(FormDescriptor model) {
    super();
    this.pageModel = model;
  }

  public void addSection(PrintSession context, PrintSection section) {
    sections.addElement(section);
    // The measured height covers the section's own header and footer plus its body height as last
    // set by fitsIn or setHeight, so fit the section before adding it.
    usedSpace += section.measureHeight(context);
  }

  /** As addSection. */
  public void addSegment(PrintSession context, PrintSection section) { addSection(context, section); }

  public int getFreeSpace() {
    // Negative when the added sections overrun the page. For example, freeSpace 700 and usedSpace
    // 650 give 50.
    return (freeSpace - usedSpace);
  }

  public void clearSections() {
    for (Enumeration i = sections.elements(); i.hasMoreElements(); ) {
      ((PrintSection)i.nextElement()).release();
    }

    sections.clear();

    // Don't need the form model anymore
    if (pageModel != null) {
      // After this the model is null, so measureHeight, paintPage and computeFreeSpace must only
      // be called before clearSections.
      pageModel.releaseSections();
      pageModel = null;
    }
  }

  /**
   * Unlike computeFreeSpace, the page footer is counted here only when showPageFooter is true.
   */
  public int measureHeight(PrintSession context, boolean showPageHeader, boolean showPageFooter) {
    int result = 0;

    // Header and footer heights
    result += pageModel.getHeaderHeightUnlessBody(context) + pageModel.getFooterHeightUnlessBody(context);

    if (showPageHeader) {
      result += pageModel.getPageHeaderHeightFor(context);
    }

    if (showPageFooter) {
      result += pageModel.getPageFooterHeightFor(context);
    }

    for (Enumeration i = sections.elements(); i.hasMoreElements(); ) {
      result += ((PrintSection)i.nextElement()).measureHeight(context);
    }

    return result;
  }

  public int getSectionCount() {
    return sections.size();
  }

  /** As getSectionCount. */
  public int getSegmentCount() { return getSectionCount(); }

  public void paintPage(PrintSession context, Rectangle printRect, boolean showPageHeader, boolean showPageFooter) {
    int y = 0;

    // Draw the page header
    if (showPageHeader) {
      FormContainer pageHeader = pageModel.getPageHeader();

      if (pageHeader != null) {
        int pageHeaderHeight = pageHeader.heightFor(context.getPrintScaleFactor());
        context.drawFrame(0, y, printRect.width, pageHeaderHeight);
        y += pageHeaderHeight;

        // The finally block clears the overlay before the next part is drawn, even when printTo
        // throws.
        try {
          pageHeader.printTo(context);
        } finally {
          context.clearOverlay();
        }
      }
    }

    // Draw the header
    FormContainer sectionHeaderComp = pageModel.getHeaderUnlessBody();

    if (sectionHeaderComp != null) {
      int sectionHeaderHeight = sectionHeaderComp.heightFor(context.getPrintScaleFactor());
      context.drawFrame(0, y, printRect.width, sectionHeaderHeight);
      y += sectionHeaderHeight;

      try {
        sectionHeaderComp.printTo(context);
      } finally {
        context.clearOverlay();
      }
    }

    // Iterate through our set of sections
    for (Enumeration i = sections.elements(); i.hasMoreElements(); ) {
      PrintSection psec = (PrintSection)i.nextElement();

      // Paint the body
      int bodyHeight = psec.measureHeight(context);
      context.drawFrame(0, y, printRect.width, bodyHeight);
      y += bodyHeight;

      try {
        psec.paint(context, printRect);
      } finally {
        context.clearOverlay();
      }
    }

    // Paint the footer
    sectionHeaderComp = pageModel.getFooterUnlessBody();

    if (sectionHeaderComp != null) {
      int footerHeight = sectionHeaderComp.heightFor(context.getPrintScaleFactor());
      context.drawFrame(0, y, printRect.width, footerHeight);
      y += footerHeight;

      try {
        sectionHeaderComp.printTo(context);
      } finally {
        context.clearOverlay();
      }
    }

    // Draw the page footer
    if (showPageFooter) {
      FormContainer pageFooter = pageModel.getPageFooter();

      if (pageFooter != null) {
        int pageFooterHeight = pageFooter.heightFor(context.getPrintScaleFactor());
        // The page footer is anchored to the bottom of printRect rather than placed at the running
        // y offset.
        context.drawFrame(0, printRect.height - pageFooterHeight, printRect.width, pageFooterHeight);
        y += pageFooterHeight;

        try {
          pageFooter.printTo(context);
        } finally {
          context.clearOverlay();
        }
      }
    }
  }

  public void computeFreeSpace(PrintSession context, int pageHeight, boolean showPageHeader) {
    int total = 0;

    // Header and footer heights
    total += pageModel.getHeaderHeightUnlessBody(context) + pageModel.getFooterHeightUnlessBody(context);

    if (showPageHeader) {
      total += pageModel.getPageHeaderHeightFor(context);
    }

    // The page footer height is always subtracted, whether or not it is shown. Example: page 1000,
    // header 50, footer 30, shown page header 40, page footer 20 leaves 860.
    total += pageModel.getPageFooterHeightFor(context);
    freeSpace = pageHeight - total;
  }
}
