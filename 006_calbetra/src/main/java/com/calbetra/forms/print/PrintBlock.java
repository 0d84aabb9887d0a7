/*
 * Models one form section group for printing: a header, a body and a footer stacked vertically. A
 * paginator calls fits with the space left on a page. That call fixes the body height and, for a
 * dynamic component, the index where the block stops. measureHeight then reports the block's total
 * height, and printBlock draws the three sections into successive exporter regions. An index of -1
 * prints each section whole; otherwise each section prints only the range that starts at index.
 * release drops the model, so it must come after the last measure or print call.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.model.FormSectionGroup;
import com.calbetra.forms.swing.FormContainer;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class PrintBlock extends JPanel {
    private FormSectionGroup model;
    /**
     * Body height only, in scaled units. It stays zero until fits succeeds or setHeight is called;
     * header and footer heights are added in measureHeight.
     */
    private int height;
    /**
     * When set, the body is split across blocks; when null, the whole body must fit in one block.
     */
    private FormDynamicComponent component = null;
    private PrintPage page;
    private int index;
    /**
     * With the component constructor this stays 0 until fits computes it.
     */
    private int stopIndex;

    public PrintBlock(FormSectionGroup model, int index, int stopIndex) {
        this.model = model;
        this.index = index;
        this.stopIndex = stopIndex;
    }

    /**
     * Starts the block at row count and leaves stopIndex for fits to fill in.
     */
    public PrintBlock(FormSectionGroup model, FormDynamicComponent component, int count) {
        this.model = model;
        this.component = component;
        this.index = count;
    }
    /**
     * -1 for both indexes selects whole-section printing in printBlock.
     */
    public PrintBlock(FormSectionGroup model) {
        this.model = model;
        this.index = -1;
        this.stopIndex = -1;
    }

    public void release() {
        if (model != null) {
            model.releaseBody();
            model = null;
        }
    }

    public int measureHeight(PrintSession exporter) {
        // Example: a body height of 300 with a header of 40 and a footer of 20 at the current
        // scale gives 360.
        int h = height;
        FormContainer s = model.getHeaderSection();
        if (s != null) {
            h += s.getHeightAtScale(exporter.getPrintScaleFactor());
        }
        s = model.getFooterSection();
        if (s != null) {
            h += s.getHeightAtScale(exporter.getPrintScaleFactor());
        }
        return h;
    }

    /**
     * Header and footer come off the space first, so only the body competes for what remains; for
     * example, 500 available with a 40 header and a 20 footer leaves 460. Returns false, leaving
     * height and stopIndex untouched, when even the minimum does not fit.
     */
    public boolean fits(PrintSession exporter, int availableSpace) {
        FormContainer s = model.getHeaderSection();
        if (s != null) {
            availableSpace -= s.getHeightAtScale(exporter.getPrintScaleFactor());
        }
        s = model.getFooterSection();
        if (s != null) {
            availableSpace -= s.getHeightAtScale(exporter.getPrintScaleFactor());
        }
        if (component == null) {
            int sectionHeight = model.getBodySection().getHeightAtScale(exporter.getPrintScaleFactor());
            if (sectionHeight <= availableSpace) {
                height = sectionHeight;
                return true;
            }
        }
        else {
            // only the part of the component that fits is taken
            if (component.getMinimumHeight(exporter, index) <= availableSpace) {
                // Uses the component's unscaled width with the remaining space as height. The stop
                // index found this way is then measured by getHeight, so height matches the range
                // that will be printed.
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

    public void printBlock(PrintSession exporter, Rectangle area) {
        int o = 0;
        FormContainer s = model.getHeaderSection();
        if (s != null) {
            int h = s.getHeightAtScale(exporter.getPrintScaleFactor());
            // Each region starts at the running offset o, so sections stack in header, body,
            // footer order. endRegion runs in finally to keep begin and end paired if printing
            // throws.
            exporter.beginRegion(0, o, area.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.printTo(exporter);
                }
                else {
                    s.printRegionTo(exporter, index, stopIndex, stopIndex);
                }
            } finally {
                exporter.endRegion();
            }
        }

        s = model.getBodySection();
        if (s != null) {
            // The body uses the height fixed by fits or setHeight rather than its natural height,
            // so a split body is clipped to its share.
            int h = height;
            exporter.beginRegion(0, o, area.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.printTo(exporter);
                }
                else {
                    s.printRegionTo(exporter, index, stopIndex, stopIndex);
                }
            } finally {
                exporter.endRegion();
            }
        }

        s = model.getFooterSection();
        if (s != null) {
            int h = s.getHeightAtScale(exporter.getPrintScaleFactor());
            exporter.beginRegion(0, o, area.width, h);
            o += h;
            try {
                if (index == -1) {
                    s.printTo(exporter);
                }
                else {
                    s.printRegionTo(exporter, index, stopIndex, stopIndex);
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
