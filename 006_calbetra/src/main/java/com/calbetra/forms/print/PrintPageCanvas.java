package com.calbetra.forms.print;

import com.calbetra.forms.model.PageTemplate;
import com.calbetra.forms.swing.PrintablePanel;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class PrintPageCanvas extends JPanel {
    private PageTemplate model;
    /**
     * Must be set through setBodyHeight before measuring or printing; it defaults to 0.
     */
    private int bodyHeight;
    private int index;
    private int endIndex;

    /**
     * Index -1 prints every part whole; otherwise each part prints the range from index to
     * endIndex.
     */
    public PrintPageCanvas(PageTemplate model, int index, int endIndex) {
        this.model = model;
        this.index = index;
        this.endIndex = endIndex;
    }

    public void release() {
        if (model != null) {
            model.release();
            model = null;
        }
    }

    /**
     * Adds up the unscaled template heights; measureHeight gives the same sum scaled through the
     * exporter.
     */
    public int getHeight(boolean printHeaderAndFooter, boolean printPageNumber) {
        int h = this.bodyHeight + model.getUnscaledFormHeaderHeight() + model.getUnscaledFormFooterHeight();
        if (printHeaderAndFooter) {
            h += model.getUnscaledPageHeaderHeight();
        }
        if (printPageNumber) {
            h+=model.getUnscaledPageFooterHeight();
        }
        return h;
    }

    public int measureHeight(PrintExporter exporter, boolean printHeaderAndFooter, boolean printPageNumber) {
        int pageHeight = bodyHeight + model.getFormHeaderHeight(exporter) + model.getFormFooterHeight(exporter);
        if (printHeaderAndFooter) {
            pageHeight += model.getPageHeaderHeight(exporter);
        }
        if (printPageNumber) {
            pageHeight += model.getPageFooterHeight(exporter);
        }

        return pageHeight;
    }

    /**
     * Each part draws into its own child Graphics placed at the running offset o. The page offset
     * is published first so the part can see its position on the page.
     */
    public void printPage(Graphics g, Rectangle pageBounds, boolean printHeaderAndFooter, boolean printPageNumber) {

        int o = 0;
        PrintablePanel s = null;
        Graphics g2 = null;

        if (printHeaderAndFooter) {
            s = model.getPageHeader();
            if (s != null) {
                PrintPosition.setPageOffset(pageBounds.y+o);
                int h = s.getPrintHeight();
                // A child context moves the origin to the region, so each part draws from its own
                // 0,0.
                g2 = g.create(0, o, pageBounds.width, h);
                o += h;
                try {
                    if (index == -1) {
                        s.print(g2);
                    }
                    else {
                        s.printRange(g2, index, endIndex);
                    }
                } finally {
                    // Disposed in finally so no child Graphics stays open when printing throws.
                    g2.dispose();
                    g2 = null;
                }
            }
        }

        s = model.getFormHeader();
        if (s != null) {
            PrintPosition.setPageOffset(pageBounds.y+o);
            int h = s.getPrintHeight();
            g2 = g.create(0, o, pageBounds.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.print(g2);
                }
                else {
                    s.printRange(g2, index, endIndex);
                }
            } finally {
                g2.dispose();
                g2 = null;
            }
        }

        s = model.getFormBody();
        if (s != null) {
            PrintPosition.setPageOffset(pageBounds.y+o);
            int h = bodyHeight;
            g2 = g.create(0, o, pageBounds.width, h);
            o += h;

            try {
                if (index == -1) {
                    s.print(g2);
                }
                else {
                    s.printRange(g2, index, endIndex);
                }
            } finally {
                g2.dispose();
                g2 = null;
            }
        }

        s = model.getFormFooter();
        if (s != null) {
            PrintPosition.setPageOffset(pageBounds.y+o);
            int h = s.getPrintHeight();
            g2 = g.create(0, o, pageBounds.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.print(g2);
                }
                else {
                    s.printRange(g2, index, endIndex);
                }
            } finally {
                g2.dispose();
                g2 = null;
            }
        }

        if (printPageNumber) {
            s = model.getPageFooter();
            if (s != null) {
                // The published offset is the running position, not the bottom position where the
                // footer is actually drawn.
                PrintPosition.setPageOffset(pageBounds.y+o);
                int h = s.getPrintHeight();
                // the page footer is anchored to the bottom of the page
                g2 = g.create(0, pageBounds.height - h, pageBounds.width, h);
                o += h;
                try {
                    if (index == -1) {
                        s.print(g2);
                    }
                    else {
                        s.printRange(g2, index, endIndex);
                    }
                } finally {
                    g2.dispose();
                    g2 = null;
                }
            }
        }
    }

    /**
     * Exporter version of printPage: same order and layout, using regions instead of Graphics and
     * measured heights instead of print heights.
     */
    public void paintPage(PrintExporter exporter, Rectangle pageBounds, boolean printHeaderAndFooter, boolean printPageNumber) {
        int o = 0;
        PrintablePanel s = null;

        if (printHeaderAndFooter) {
            s = model.getPageHeader();
            if (s != null) {
                int h = s.measureHeight(exporter.getRenderContext());
                exporter.beginRegion(0, o, pageBounds.width, h);
                o += h;
                try {
                    if (index == -1) {
                        s.export(exporter);
                    }
                    else {
                        s.exportRange(exporter, index, endIndex);
                    }
                } finally {
                    exporter.endRegion();
                }
            }
        }

        s = model.getFormHeader();
        if (s != null) {
            int h = s.measureHeight(exporter.getRenderContext());
            exporter.beginRegion(0, o, pageBounds.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.export(exporter);
                }
                else {
                    s.exportRange(exporter, index, endIndex);
                }
            } finally {
                exporter.endRegion();
            }
        }

        s = model.getFormBody();
        if (s != null) {
            // The body takes the height set by setBodyHeight, not a measured one.
            int h = bodyHeight;
            exporter.beginRegion(0, o, pageBounds.width, h);
            o += h;

            try {
                if (index == -1) {
                    s.export(exporter);
                }
                else {
                    s.exportRange(exporter, index, endIndex);
                }
            } finally {
                exporter.endRegion();
            }
        }

        s = model.getFormFooter();
        if (s != null) {
            int h = s.measureHeight(exporter.getRenderContext());
            exporter.beginRegion(0, o, pageBounds.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.export(exporter);
                }
                else {
                    s.exportRange(exporter, index, endIndex);
                }
            } finally {
                exporter.endRegion();
            }
        }

        if (printPageNumber) {
            s = model.getPageFooter();
            if (s != null) {
                int h = s.measureHeight(exporter.getRenderContext());
                // Placed at the bottom like in printPage, whatever height the parts above it took.
                exporter.beginRegion(0, pageBounds.height - h, pageBounds.width, h);
                o += h;
                try {
                    if (index == -1) {
                        s.export(exporter);
                    }
                    else {
                        s.exportRange(exporter, index, endIndex);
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
