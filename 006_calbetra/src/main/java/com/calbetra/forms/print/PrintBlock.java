package com.calbetra.forms.print;

import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.model.SectionModel;
import com.calbetra.forms.swing.PrintablePanel;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class PrintBlock extends JPanel {
    private SectionModel model;
    /**
     * Body height found by fits, or set by setHeight; measureHeight adds the section header and
     * footer to it.
     */
    private int height;
    private FormDynamicComponent component = null;
    private PrintPage page;
    private int index;
    private int stopIndex;

    public PrintBlock(SectionModel model, int index, int stopIndex) {
        this.model = model;
        this.index = index;
        this.stopIndex = stopIndex;
    }

    /**
     * For a dynamic component, count is the first index to print; stopIndex is filled in later by
     * fits.
     */
    public PrintBlock(SectionModel model, FormDynamicComponent component, int count) {
        this.model = model;
        this.component = component;
        this.index = count;
    }
    /**
     * Index -1 means the whole section is exported rather than a range.
     */
    public PrintBlock(SectionModel model) {
        this.model = model;
        this.index = -1;
        this.stopIndex = -1;
    }

    public void release() {
        if (model != null) {
            model.release();
            model = null;
        }
    }

    public int measureHeight(PrintExporter exporter) {
        int h = height;
        PrintablePanel s = model.getHeader();
        if (s != null) {
            h += s.measureHeight(exporter.getRenderContext());
        }
        s = model.getFooter();
        if (s != null) {
            h += s.measureHeight(exporter.getRenderContext());
        }
        return h;
    }

    /**
     * The header and footer space is taken off first, so the body must fit in what is left. On
     * success it stores the body height used by measureHeight and printBlock.
     */
    public boolean fits(PrintExporter exporter, int availableSpace) {
        PrintablePanel s = model.getHeader();
        if (s != null) {
            availableSpace -= s.measureHeight(exporter.getRenderContext());
        }
        s = model.getFooter();
        if (s != null) {
            availableSpace -= s.measureHeight(exporter.getRenderContext());
        }
        if (component == null) {
            int sectionHeight = model.getBody().measureHeight(exporter.getRenderContext());
            // A body with no component fits only whole; one that is too tall returns false and
            // height keeps its old value.
            if (sectionHeight <= availableSpace) {
                height = sectionHeight;
                return true;
            }
        }
        else {
            // only the part of the component that fits is taken
            if (component.getMinimumHeight(exporter, index) <= availableSpace) {
                Dimension size = new Dimension(component.getUnscaledBounds().width,
                        availableSpace);

                stopIndex = component.computeStopIndex(exporter, index, size, true);
                height = component.getHeight(exporter, index, stopIndex);
                return true;
            }
        }
        return false;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void printBlock(PrintExporter exporter, Rectangle area) {
        int o = 0;
        PrintablePanel s = model.getHeader();
        if (s != null) {
            int h = s.measureHeight(exporter.getRenderContext());
            exporter.beginRegion(0, o, area.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.export(exporter);
                }
                else {
                    s.exportRange(exporter, index, stopIndex);
                }
            } finally {
                exporter.endRegion();
            }
        }

        s = model.getBody();
        if (s != null) {
            // Uses the height found by fits, not a fresh measurement, so the body takes exactly
            // the space that was reserved for it.
            int h = height;
            exporter.beginRegion(0, o, area.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.export(exporter);
                }
                else {
                    s.exportRange(exporter, index, stopIndex);
                }
            } finally {
                exporter.endRegion();
            }
        }

        s = model.getFooter();
        if (s != null) {
            int h = s.measureHeight(exporter.getRenderContext());
            exporter.beginRegion(0, o, area.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.export(exporter);
                }
                else {
                    s.exportRange(exporter, index, stopIndex);
                }
            } finally {
                exporter.endRegion();
            }
        }
    }

    public PrintPage getPage() {
        return page;
    }

    public void setPage(PrintPage page) {
        this.page = page;
    }

    public int getStopIndex() {
        return stopIndex;
    }
}
