/*
 * Places up to five components by string constraint. The page header and header are stacked down
 * from the top, and the page footer and footer are stacked up from the bottom. The body is
 * stretched over whatever height remains between them. The preferred and minimum sizes report the
 * fixed page width and the sum of the parts' heights. The page header and page footer count only
 * while visible; the header, body and footer count whenever they are set.
 */
package com.calbetra.forms.print;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

//  LayoutManager for a page for printing.
public class PrintPageLayout implements LayoutManager {
  public static final String PAGE_HEADER_CONSTRAINT = "PAGE_HEADER";
  public static final String HEADER_CONSTRAINT = "HEADER";
  public static final String BODY_CONSTRAINT = "BODY";
  public static final String FOOTER_CONSTRAINT = "FOOTER";
  public static final String PAGE_FOOTER_CONSTRAINT = "PAGE_FOOTER";
  private Component pageHeader;
  private Component header;
  private Component body;
  private Component footer;
  private Component pageFooter;
  private Dimension pageSize;
  /**
   * Both size objects are reused and returned directly, so a Dimension obtained earlier changes on
   * the next size call.
   */
  private Dimension minimumSize = new Dimension();
  private Dimension preferredSize = new Dimension();

  public PrintPageLayout(Dimension pageSize) {
    setPageSize(pageSize);
  }

  public void addLayoutComponent(String name, Component comp) {
    // A missing name means the body
    if (name == null) {
      name = BODY_CONSTRAINT;
    }

    // Adding again under the same constraint replaces the reference; the earlier component stays
    // in the container but is no longer positioned by this layout.
    if (PAGE_HEADER_CONSTRAINT.equals(name)) {
      this.pageHeader = comp;
    } else if (HEADER_CONSTRAINT.equals(name)) {
      this.header = comp;
    } else if (BODY_CONSTRAINT.equals(name)) {
      this.body = comp;
    } else if (FOOTER_CONSTRAINT.equals(name)) {
      this.footer = comp;
    } else if (PAGE_FOOTER_CONSTRAINT.equals(name)) {
      this.pageFooter = comp;
    } else {
      // Any name other than the five constants is rejected.
      throw new IllegalArgumentException("cannot add to layout: unknown constraint: " + name);
    }
  }

  /**
   * Matching is by identity; a component this layout does not hold is ignored.
   */
  public void removeLayoutComponent(Component comp) {
    if (comp == pageHeader) {
      pageHeader = null;
    } else if (comp == header) {
      header = null;
    } else if (comp == body) {
      body = null;
    } else if (comp == footer) {
      footer = null;
    } else if (comp == pageFooter) {
      pageFooter = null;
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    // The width is always the configured page width, independent of the children.
    preferredSize.width = pageSize.width;
    preferredSize.height = 0;

    if (pageHeader != null && pageHeader.isVisible()) {
      preferredSize.height += pageHeader.getPreferredSize().height;
    }

    if (header != null) {
      preferredSize.height += header.getPreferredSize().height;
    }

    if (body != null) {
      preferredSize.height += body.getPreferredSize().height;
    }

    if (footer != null) {
      preferredSize.height += footer.getPreferredSize().height;
    }

    if (pageFooter != null && pageFooter.isVisible()) {
      preferredSize.height += pageFooter.getPreferredSize().height;
    }

    return preferredSize;
  }

  public Dimension minimumLayoutSize(Container parent) {
    minimumSize.width = pageSize.width;
    minimumSize.height = 0;

    if (pageHeader != null && pageHeader.isVisible()) {
      minimumSize.height += pageHeader.getMinimumSize().height;
    }

    if (header != null) {
      minimumSize.height += header.getMinimumSize().height;
    }

    if (body != null) {
      minimumSize.height += body.getMinimumSize().height;
    }

    if (footer != null) {
      minimumSize.height += footer.getMinimumSize().height;
    }

    if (pageFooter != null && pageFooter.isVisible()) {
      minimumSize.height += pageFooter.getMinimumSize().height;
    }

    return minimumSize;
  }

  public void layoutContainer(Container parent) {
    int y = 0;
    // Starts as the full container height and loses each top and bottom part's preferred height;
    // what is left goes to the body.
    int height = parent.getSize().height;
    int width = parent.getSize().width;
    int bottom = parent.getSize().height;

    // Start at the top of the page and work down
    if (pageHeader != null && pageHeader.isVisible()) {
      // Calculate the running y location
      int h = pageHeader.getPreferredSize().height;
      pageHeader.setBounds(0, y, width, h);
      y += h;
      height -= h;
    }

    // Unlike the page header, the header is placed even when hidden.
    if (header != null) {
      // Calculate the running y location
      int h = header.getPreferredSize().height;
      header.setBounds(0, y, width, h);
      y += h;
      height -= h;
    }

    // Set the body placement to where we stopped
    int bodyY = y;

    // Start bottom-up laying out the bottom-of-page components
    y = bottom;

    // The footers are laid out upward from the container bottom, so the page footer sits lowest
    // and the footer sits just above it.
    if (pageFooter != null && pageFooter.isVisible()) {
      int h = pageFooter.getPreferredSize().height;
      pageFooter.setBounds(0, y - h, width, h);
      y -= h;
      height -= h;
    }

    if (footer != null) {
      int h = footer.getPreferredSize().height;
      footer.setBounds(0, y - h, width, h);
      y -= h;
      height -= h;
    }

    // Fill the rest with the body
    if (body != null) {
      // Example: container 1000 high, page header 100, header 50, page footer 80, footer 50 puts
      // the body at y 150 with height 720. If the parts exceed the container, the height clamps to
      // 0.
      body.setBounds(0, bodyY, width, Math.max(0, height));
    }
  }

  public void setPageSize(Dimension size) {
    // Copies the given size so later changes to the caller's Dimension do not affect layout.
    pageSize = new Dimension(size);
  }
}
