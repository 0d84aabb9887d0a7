/*
 * Measures, fits and paints one form section group on a page. fitsIn checks whether the group fits
 * in a page's remaining space once its own header and footer are taken out, and records the body
 * height. For a section built around a single dynamic component, it also derives the start and end
 * indices of the part that fits. measureHeight and paint then use that recorded height. paint
 * prints the header, body and footer either whole, when index is -1, or as the region given by
 * index, startIndex and endIndex. release lets the group drop its body.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.model.FormSectionGroup;
import com.calbetra.forms.swing.FormContainer;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

// A form section group, or part of one, to be printed on a page.
public class PrintSection extends JPanel {
  private FormSectionGroup form;
  /**
   * -1 selects whole-group printing in paint; the single-argument constructor sets all three
   * indices to -1.
   */
  private int index;
  private int startIndex;
  private int endIndex;
  /**
   * Body height only, zero until fitsIn succeeds or setHeight is called.
   */
  private int height;
  private PrintPage page;
  /**
   * Non-null selects the single-component path in fitsIn; that constructor leaves startIndex and
   * endIndex at 0 until fitsIn sets them.
   */
  private FormDynamicComponent component = null;

  public PrintSection(FormSectionGroup form, int index, int startIndex, int endIndex) {
    super();
    this.form = form;
    this.index = index;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
  }

  public PrintSection(FormSectionGroup form, FormDynamicComponent component, int index) {
    super();
    this.form = form;
    this.component = component;
    this.index = index;
  }


  public PrintSection(FormSectionGroup form) {
    super();
    this.form = form;
    index = -1;
    startIndex = -1;
    endIndex = -1;
  }

  public void release() {
    if (form != null) {
      // After release the group is null, so measureHeight, fitsIn and paint must not be called
      // again.
      form.releaseBody();
      form = null;
    }
  }

  public int measureHeight(PrintSession context) {
    // Example: body height 300 with a 40 header and a 20 footer measures 360.
    int result = height;
    FormContainer x = form.getHeaderSection();

    if (x != null) {
      result += (x.heightFor(context.getPrintScaleFactor()));
    }

    x = form.getFooterSection();

    if (x != null) {
      result += (x.heightFor(context.getPrintScaleFactor()));
    }

    return result;
  }

  public boolean fitsIn(PrintSession context, int pageFreeSpace) {
    int availableSpace = pageFreeSpace;
    // Factor in the header and footer of the section
    FormContainer x = form.getHeaderSection();

    if (x != null) {
      availableSpace -= (x.heightFor(context.getPrintScaleFactor()));
    }

    x = form.getFooterSection();

    if (x != null) {
      availableSpace -= (x.heightFor(context.getPrintScaleFactor()));
    }

    if (component == null) { // section is a multiple container, not a single large component
      // A multi-part body fits only as a whole. Example: free space 500 minus header 40 and footer
      // 20 leaves 440; a 420 body fits and sets height 420, while a 460 body fails.
      int totalSize = form.getBodySection().heightFor(context.getPrintScaleFactor());

      if (totalSize <= availableSpace) {
        height = totalSize;
        return true;
      }
    } else { // section is a single, large component
      // The component fits if at least its minimum height for this index fits. The indices and
      // height then derived here are what paint later passes to printRegionTo.
      int minHeight = component.getMinimumHeight(context, index);
      if (minHeight <= availableSpace) {

        // the indices for this section are determined from the available space
        Dimension availableSize = new Dimension(component.getUnscaledBounds().width, availableSpace);
        startIndex = component.computeStopIndex(context, index, availableSize, true);
        endIndex = component.getRealStopIndex(startIndex);
        height = component.getHeight(context, index, startIndex);
        return true;
      }
    }

    // On failure the stored height and indices are left unchanged.
    return false;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void paint(PrintSession context, Rectangle printRect) {
    int y = 0; 

    // Paint the header section
    FormContainer sectionHeaderComp = form.getHeaderSection();

    if (sectionHeaderComp != null) {
      int sectionHeaderHeight = sectionHeaderComp.heightFor(context.getPrintScaleFactor());
      context.drawFrame(0, y, 
        printRect.width,
        sectionHeaderHeight);
      y += sectionHeaderHeight;

      try {
        // A section created with a component has a real index, so it always prints by region.
        if (index == -1) {
          sectionHeaderComp.printTo(context);
        } else {
          sectionHeaderComp.printRegionTo(context, index, startIndex, endIndex);
        }
      } finally {
        context.clearOverlay();
      }
    }

    // Paint the body
    FormContainer body = form.getBodySection();

    if (body != null) {
      // Uses the stored fitted height rather than the body's own height, so a partial region gets
      // the band fitsIn computed.
      int bodyHeight = height;
      context.drawFrame(0, y,
        printRect.width,
        bodyHeight);
      y += bodyHeight;

      try {
        if (index == -1) {
          body.printTo(context);
        } else {
          body.printRegionTo(context, index, startIndex, endIndex);
        }
      } finally {
        context.clearOverlay();
      }
    }

    // Paint the footer section
    sectionHeaderComp = form.getFooterSection();

    if (sectionHeaderComp != null) {
      int sectionFooterHeight = sectionHeaderComp.heightFor(context.getPrintScaleFactor());
      context.drawFrame(0, y,
        printRect.width,
        sectionFooterHeight);
      y += sectionFooterHeight;

      try {
        if (index == -1) {
          sectionHeaderComp.printTo(context);
        } else {
          sectionHeaderComp.printRegionTo(context, index, startIndex, endIndex);
        }
      } finally {
        context.clearOverlay();
      }
    }
  }

  public PrintPage getPage() {
    return page;
  }

  public void setPage(PrintPage page) {
    this.page = page;
  }

  public int getStartIndex() {
    return startIndex;
  }

  public int getEndIndex() {
    return endIndex;
  }
}
