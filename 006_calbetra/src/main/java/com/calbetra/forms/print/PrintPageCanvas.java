/*
 * Lays out one printed page of a form descriptor: an optional page header, the form header, body
 * and form footer, and an optional page footer pinned to the page bottom. Two paths draw the same
 * layout. printPage clips child Graphics objects using the sections' scaled heights. paintPage
 * opens exporter regions using heights at the session's print scale. The body height is not
 * measured here and must be supplied through setBodyHeight before any height or print call. An
 * index of -1 prints each section whole; otherwise each section prints only the range starting at
 * index.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.swing.FormContainer;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class PrintPageCanvas extends JPanel {
    private FormDescriptor model;
    /**
     * Height reserved for the form body; zero until setBodyHeight is called.
     */
    private int bodyHeight;
    /**
     * -1 selects whole-section printing.
     */
    private int index;
    private int endIndex;

    public PrintPageCanvas(FormDescriptor model, int index, int endIndex) {
        this.model = model;
        this.index = index;
        this.endIndex = endIndex;
    }

    /**
     * Frees the model's sections and drops the model; height and print calls read the model, so
     * this must come last.
     */
    public void release() {
        if (model != null) {
            model.releaseSections();
            model = null;
        }
    }

    /**
     * Uses the model's own header and footer heights, while measureHeight asks for heights for a
     * given session. Example: body 500, header 60, footer 40, page header 30 and page footer 20
     * with both flags true gives 650.
     */
    public int getHeight(boolean printHeaderAndFooter, boolean printPageNumber) {
        int h = this.bodyHeight + model.getHeaderHeight() + model.getFooterHeight();
        if (printHeaderAndFooter) {
            h += model.getPageHeaderHeight();
        }
        if (printPageNumber) {
            h+=model.getPageFooterHeight();
        }
        return h;
    }

    public int measureHeight(PrintSession exporter, boolean printHeaderAndFooter, boolean printPageNumber) {
        int pageHeight = bodyHeight + model.getHeaderHeightFor(exporter) + model.getFooterHeightFor(exporter);
        if (printHeaderAndFooter) {
            pageHeight += model.getPageHeaderHeightFor(exporter);
        }
        if (printPageNumber) {
            pageHeight += model.getPageFooterHeightFor(exporter);
        }

        return pageHeight;
    }

    public void printPage(Graphics g, Rectangle pageBounds, boolean printHeaderAndFooter, boolean printPageNumber) {

        int o = 0;
        FormContainer s = null;
        Graphics g2 = null;

        if (printHeaderAndFooter) {
            s = model.getPageHeader();
            if (s != null) {
                // Publishes the section's absolute vertical position (pageBounds.y plus the
                // running offset) before drawing, while the child graphics works in page-relative
                // coordinates.
                PrintUtils.setYOffset(pageBounds.y+o);
                int h = s.getScaledHeight();
                // g.create returns a translated, clipped copy, so the section draws from its own
                // origin. The copy is disposed in finally so it is released even if printing
                // throws.
                g2 = g.create(0, o, pageBounds.width, h);
                o += h;
                try {
                    if (index == -1) {
                        s.print(g2);
                    }
                    else {
                        s.printRegion(g2, index, endIndex, endIndex);
                    }
                } finally {
                    g2.dispose();
                    g2 = null;
                }
            }
        }

        s = model.getFormHeader();
        if (s != null) {
            PrintUtils.setYOffset(pageBounds.y+o);
            int h = s.getScaledHeight();
            g2 = g.create(0, o, pageBounds.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.print(g2);
                }
                else {
                    s.printRegion(g2, index, endIndex, endIndex);
                }
            } finally {
                g2.dispose();
                g2 = null;
            }
        }

        s = model.getFormBody();
        if (s != null) {
            PrintUtils.setYOffset(pageBounds.y+o);
            // The body is clipped to the stored bodyHeight, not its natural height.
            int h = bodyHeight;
            g2 = g.create(0, o, pageBounds.width, h);
            o += h;

            try {
                if (index == -1) {
                    s.print(g2);
                }
                else {
                    s.printRegion(g2, index, endIndex, endIndex);
                }
            } finally {
                g2.dispose();
                g2 = null;
            }
        }

        s = model.getFormFooter();
        if (s != null) {
            PrintUtils.setYOffset(pageBounds.y+o);
            int h = s.getScaledHeight();
            g2 = g.create(0, o, pageBounds.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.print(g2);
                }
                else {
                    s.printRegion(g2, index, endIndex, endIndex);
                }
            } finally {
                g2.dispose();
                g2 = null;
            }
        }

        if (printPageNumber) {
            s = model.getPageFooter();
            if (s != null) {
                // Example: with pageBounds.y 36, page height 700 and a footer of 30, the footer is
                // drawn at local y 670 and 706 is published.
                int h = s.getScaledHeight();
                // The published offset is the bottom position where the footer is drawn.
                PrintUtils.setYOffset(pageBounds.y+pageBounds.height-h);
                // the page footer is anchored to the bottom of the page
                g2 = g.create(0, pageBounds.height - h, pageBounds.width, h);
                o += h;
                try {
                    if (index == -1) {
                        s.print(g2);
                    }
                    else {
                        s.printRegion(g2, index, endIndex, endIndex);
                    }
                } finally {
                    g2.dispose();
                    g2 = null;
                }
            }
        }
    }

    /**
     * Mirrors printPage but writes through the session's regions, each closed by endRegion in
     * finally. Section heights come from getHeightAtScale with the session's scale factor, and no
     * y offset is published.
     */
    public void paintPage(PrintSession exporter, Rectangle pageBounds, boolean printHeaderAndFooter, boolean printPageNumber) {
        int o = 0;
        FormContainer s = null;

        if (printHeaderAndFooter) {
            s = model.getPageHeader();
            if (s != null) {
                int h = s.getHeightAtScale(exporter.getPrintScaleFactor());
                exporter.beginRegion(0, o, pageBounds.width, h);
                o += h;
                try {
                    if (index == -1) {
                        s.printTo(exporter);
                    }
                    else {
                        s.printRegionTo(exporter, index, endIndex, endIndex);
                    }
                } finally {
                    exporter.endRegion();
                }
            }
        }

        s = model.getFormHeader();
        if (s != null) {
            int h = s.getHeightAtScale(exporter.getPrintScaleFactor());
            exporter.beginRegion(0, o, pageBounds.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.printTo(exporter);
                }
                else {
                    s.printRegionTo(exporter, index, endIndex, endIndex);
                }
            } finally {
                exporter.endRegion();
            }
        }

        s = model.getFormBody();
        if (s != null) {
            // As in printPage, the region height is the stored body height.
            int h = bodyHeight;
            exporter.beginRegion(0, o, pageBounds.width, h);
            o += h;

            try {
                if (index == -1) {
                    s.printTo(exporter);
                }
                else {
                    s.printRegionTo(exporter, index, endIndex, endIndex);
                }
            } finally {
                exporter.endRegion();
            }
        }

        s = model.getFormFooter();
        if (s != null) {
            int h = s.getHeightAtScale(exporter.getPrintScaleFactor());
            exporter.beginRegion(0, o, pageBounds.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.printTo(exporter);
                }
                else {
                    s.printRegionTo(exporter, index, endIndex, endIndex);
                }
            } finally {
                exporter.endRegion();
            }
        }

        if (printPageNumber) {
            s = model.getPageFooter();
            if (s != null) {
                int h = s.getHeightAtScale(exporter.getPrintScaleFactor());
                // Placed at pageBounds.height minus the footer height, however far the stacked
                // sections reached.
                exporter.beginRegion(0, pageBounds.height - h, pageBounds.width, h);
                o += h;
                try {
                    if (index == -1) {
                        s.printTo(exporter);
                    }
                    else {
                        s.printRegionTo(exporter, index, endIndex, endIndex);
                    }
                } finally {
                    exporter.endRegion();
                }
            }
        }
    }

    public void setBodyHeight(int i) {
        bodyHeight = i;
    }
}
