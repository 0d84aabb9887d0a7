/*
 * Collects print blocks for one page of a page template and tracks how much vertical space they
 * use. setCapacity must run before blocks are added, so that getFreeSpace (capacity minus the
 * summed block heights) is meaningful to the code filling the page. printPage draws, top to
 * bottom, the optional page header, the list header, each block in insertion order and the list
 * footer. It then places the optional page footer against the bottom edge. release frees every
 * block and then the template.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.PageTemplate;
import com.calbetra.forms.swing.PrintablePanel;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

public class PrintPage extends JPanel {
    private PageTemplate model;
    /**
     * Holds PrintBlock instances in the order they are printed.
     */
    private Vector sections = new Vector();
    private int capacity;
    /**
     * Sum of measureHeight over added blocks; it only ever grows.
     */
    private int usedSpace;

    public PrintPage(PageTemplate model) {
        this.model = model;
    }

    public void addSection(PrintExporter exporter, PrintBlock section) {
        sections.addElement(section);
        // The block is measured once here, so its body height must already be set by fits or
        // setHeight.
        usedSpace += section.measureHeight(exporter);
    }

    public int getFreeSpace() {
        // Goes negative if a block taller than the remaining space was added.
        return capacity - usedSpace;
    }

    public void release() {
        for (Enumeration e = sections.elements();e.hasMoreElements();) {
            ((PrintBlock)e.nextElement()).release();
        }
        sections.clear();
        if (model != null) {
            model.release();
            model = null;
        }
    }

    /**
     * Adds the page header only when printHeaderAndFooter is set and the page footer only when
     * printPageNumber is set.
     */
    public int measureHeight(PrintExporter exporter, boolean printHeaderAndFooter, boolean printPageNumber) {
        int pageHeight = model.getListHeaderHeight(exporter) + model.getListFooterHeight(exporter);
        if (printHeaderAndFooter) {
            pageHeight += model.getPageHeaderHeight(exporter);
        }
        if (printPageNumber) {
            pageHeight += model.getPageFooterHeight(exporter);
        }
        for (Enumeration e = sections.elements();e.hasMoreElements();) {
            PrintBlock section = (PrintBlock)e.nextElement();
            pageHeight += section.measureHeight(exporter);
        }
        return pageHeight;
    }

    public int getSectionCount() {
        return sections.size();
    }

    public void printPage(PrintExporter exporter, Rectangle pageBounds, boolean printHeaderAndFooter, boolean printPageNumber) {
        int o = 0;

        if (printHeaderAndFooter) {
            PrintablePanel s = model.getPageHeader();
            if (s != null) {
                int h = s.measureHeight(exporter.getRenderContext());
                exporter.beginRegion(0, o, pageBounds.width, h);
                o += h;
                try {
                    s.export(exporter);
                } finally {
                    exporter.endRegion();
                }
            }
        }

        PrintablePanel s = model.getListHeader();
        if (s != null) {
            int h = s.measureHeight(exporter.getRenderContext());
            exporter.beginRegion(0, o, pageBounds.width, h);
            o += h;
            try {
                s.export(exporter);
            } finally {
                exporter.endRegion();
            }
        }

        PrintBlock section;
        for (Enumeration e = sections.elements();e.hasMoreElements();) {
            section = (PrintBlock)e.nextElement();
            int h = section.measureHeight(exporter);
            // Each block gets a region exactly as tall as its measureHeight, so the block's own
            // offsets start at zero inside it.
            exporter.beginRegion(0, o, pageBounds.width, h);
            o += h;
            try {
                section.printBlock(exporter, pageBounds);
            } finally {
                exporter.endRegion();
            }
        }

        s = model.getListFooter();
        if (s != null) {
            int h = s.measureHeight(exporter.getRenderContext());
            exporter.beginRegion(0, o, pageBounds.width, h);
            o+=h;
            try {
                s.export(exporter);
            } finally {
                exporter.endRegion();
            }
        }

        if (printPageNumber) {
            s = model.getPageFooter();
            if (s != null) {
                int h = s.measureHeight(exporter.getRenderContext());
                // the page footer is anchored to the bottom of the page
                exporter.beginRegion(0, pageBounds.height-h, pageBounds.width, h);
                o+=h;                
                try {
                    s.export(exporter);
                } finally {
                    exporter.endRegion();
                }
            }
        }


    }


    public void setCapacity(PrintExporter exporter, int bodyHeight, boolean printPageNumber) {
        // Example: bodyHeight 1000, list header 50, list footer 30, page header 40 and page footer
        // 20 with printPageNumber true gives 1000 - (120 + 20) = 860.
        int head = model.getListHeaderHeight(exporter) + model.getListFooterHeight(exporter);
        if (printPageNumber) {
            head += model.getPageHeaderHeight(exporter);
        }        
        // The page footer height is subtracted whether or not printPageNumber is set.
        int foot = model.getPageFooterHeight(exporter);
       

        this.capacity = bodyHeight - (head + foot);
    }
}
