/*
 * Loads a printable form from an XML element and lays it out into print pages. A form has a page
 * header, a header, numbered sections (section 0 holds the body), a footer and a page footer. load
 * reads the form's attributes and child elements, builds the SpreadPanel regions and passes the
 * model's required fields on to them. collectPages either lays out the forms listed under
 * print-forms through layoutSections, or walks the overflow references, whose continuation forms
 * then paginate their single dynamic component. Pages are appended to pages[printPosition], and
 * each method that connects a dynamic component disconnects it afterwards only if it was not
 * connected before.
 */
package com.calbetra.forms.model;

import com.calbetra.common.Log;
import com.calbetra.util.NumberMath;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.print.PrintBlock;
import com.calbetra.forms.print.PrintPage;
import com.calbetra.forms.print.PrintRange;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintRow;
import com.calbetra.forms.print.PrintSegment;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.SpreadPanel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FormDescriptor implements FormComponentAttributes {

    /**
     * Region printed at the top of every page.
     */
    protected SpreadPanel pageHeader;

    /**
     * Optional header region of the form.
     */
    protected SpreadPanel header;

    /**
     * The sections of the form; section 0 holds the body.
     */
    protected Vector sections = new Vector();

    /**
     * Optional footer region of the form.
     */
    protected SpreadPanel footer;

    /**
     * Region printed at the bottom of every page.
     */
    protected SpreadPanel pageFooter;

    /**
     * Overflow references to extra forms that may be printed after this one.
     */
    protected Vector extraForms = new Vector();

    /**
     * Ids of the forms printed in place of this one when printing a form set.
     */
    protected Vector printFormIds = new Vector();

    /**
     * true to start on a new page
     */
    protected boolean newPage;

    /**
     * if false, the inputs of the regions are disabled
     */
    private boolean inputsEnabled = true;

    /**
     * Number of copies to print.
     */
    private int copies = 1;

    /**
     * Index of the page list the printed pages are collected in.
     */
    protected int printPosition = 3;

    /**
     * Set from the last-of-instance attribute, true only for "yes"; this class only reads it
     * through isLastOfInstance.
     */
    protected boolean lastOfInstance = false;

    /**
     * Stays null until load finds a background-pdf attribute; the layout methods copy it onto the
     * blocks and pages they create through setBackgroundPdf.
     */
    private String backgroundPdf;
    /**
     * -1 until load parses background-pdf-page with Integer.parseInt; a non-numeric value throws
     * NumberFormatException out of load.
     */
    private int backgroundPdfPage = -1;

    /**
     * true once a body element was loaded; header and footer then belong to
     * the body section and are not returned separately.
     */
    private boolean bodyPresent = false;

    /**
     * if true, the original forms from which this print form is derived will also
     * be printed.
     */
    private boolean printOriginal = false;

    /**
     * If true, no global page is printed at all--only extra forms.
     */
    private boolean printOnlyExtraForms = false;
    
    /**
     * 0 for portrait, 1 for landscape.
     */
    private int orientation = 0;

    /**
     * One overflow entry: the model id and index of the component or value container that may
     * overflow, and the id of the form that continues it.
     */
    class ExtraFormRef {
        private String modelId;
        private int index;
        private String form;

        /**
         * Used for XML attributes; an index that is missing or not a number falls back to 0
         * instead of failing the load.
         */
        public ExtraFormRef(String modelId, String index, String form) {
            this.modelId = modelId;
            this.form = form;
            try {
                this.index = Integer.parseInt(index);
            } catch (Throwable t) {
                this.index = 0;
            }
        }

        /**
         * Used by extraFormsFor to build suffixed copies while keeping the already parsed index.
         */
        public ExtraFormRef(String modelId, int index, String form) {
            this.modelId = modelId;
            this.form = form;
            this.index = index;
        }

        /**
         * For model id "items" and index 2 the key is "items#2". It must equal a key of the body's
         * dynamic component table for the component branch of the overflow walks to be taken;
         * otherwise they fall back to the model's value container.
         */
        public String getKey() {
            return modelId + "#" + index;
        }
    }

    /**
     * Creates a descriptor whose first section holds the given body.
     * A form consists of page header, header, one or more sections,
     * footer and page footer.
     */
    public FormDescriptor(SpreadPanel body) {
        // getOrientation() is still 0 here, because orientation is only set in load, which later
        // updates section 0 to the loaded orientation.
        Section section = new Section(getOrientation());
        section.setBody(body);
        setSection(section, 0);
    }

    /**
     * Creates a default-sized form whose body is bound to the model.
     *
     * @param model
     * @param factory
     */
    public FormDescriptor(IFModel model, ElementFactory factory) {
        // The third argument is the one load passes as inputsEnabled, so this body starts with
        // inputs enabled.
        SpreadPanel support = new SpreadPanel(model, getOrientation(), true);
        Section section0 = new Section(getOrientation());
        section0.setBody(support);
        setSection(section0, 0);
        // With a null factory the body keeps its own default paper colour.
        if (factory != null)
            support.setPaperColor(factory.getPaperColor());
    }

    /**
     * Entries are appended in document order and never deduplicated, so the overflow walks visit
     * them in that order, duplicates included.
     */
    public void addOverflow(Element includeElem) {
        ExtraFormRef ref = new ExtraFormRef(includeElem.getAttribute("model-id"),
                includeElem.getAttribute("index"), includeElem.getAttribute("form"));
        extraForms.addElement(ref);
    }

    /**
     * Collects the print pages of this form. With a start index of -1 the
     * extra forms referenced by overflows are collected; otherwise the pages
     * of this form are laid out starting at the given index.
     *
     * @param pages
     * @param model
     * @param factory
     * @param formId
     * @param startIndex
     */
    public void collectExtraPrintPages(Vector[] pages, IFModel model,
                                       ElementFactory factory, String formId, int startIndex) {

        // The body's dynamic components are used by both branches: as the overflow lookup table
        // when startIndex is -1, and as the source of the component to paginate otherwise.
        Hashtable components = getBodyComponent().getDynamicComponents();
        if (startIndex == -1) {
            // extraFormsFor rewrites each reference to match the index suffix of formId, so an
            // indexed form instance reaches the matching instance of its extra form.
            Enumeration en = extraFormsFor(formId).elements();
            while (en.hasMoreElements()) {
                ExtraFormRef pref = (ExtraFormRef) en.nextElement();
                FormDynamicComponent comp = (FormDynamicComponent) components
                        .get(pref.getKey());
                // print the rest of the component on the extra form, if there is a rest
                if (comp != null) {

                    // The previous connection state is remembered so that the finally block undoes
                    // only a connection made here.
                    boolean old = comp.isConnected();
                    try {
                        if (!old)
                            comp.connect(model);
                        if (comp.isLazy())
                            comp.updateLazy(false);
                        // Computes how far the component gets from index 0 within its own bounds
                        // on this form. For example, with 12 rows of which 8 fit, the stop index
                        // is 8.
                        int stopIndex = comp.computeStopIndex(PrintUtils.getDefaultScale(),
                                0, comp.getBounds(PrintUtils.getDefaultScale())
                                .getSize());
                        // Continuing the example, 8 < 12, so the continuation form is laid out
                        // from index 8 and the remaining rows land on the extra form.
                        if (stopIndex < comp.getFinalStopIndex()) {
                            FormDescriptor ch = factory.getForm(
                                    pref.form, null);
                            ch.collectExtraPrintPages(pages, model, factory, pref.form, stopIndex);
                        }
                    } finally {
                        if (!old)
                            comp.disconnect();
                    }
                }
                else {
                    // a missing value container shows up as a NullPointerException
                    try {
                        // When log level 16 is enabled, every referenced extra form is laid out
                        // even if the model holds no data beyond the minimum.
                        boolean printAnyway = Log.isEnabled(16);
                        IFValueContainer vc = model.getValueContainer(pref.modelId); 
                        if (vc instanceof IFTableModel) {
                            // if there are more table rows than the minimum.
                            IFTableModel table = (IFTableModel) vc;
                            // For example, with a minimum of 5 rows and 7 rows present the extra
                            // form is printed; with exactly 5 it is skipped unless printAnyway is
                            // set.
                            if (table.getRowCount() > table.getMinimumRowCount() ||
                                    printAnyway) {
                                FormDescriptor ch = factory.getForm(
                                        pref.form, null);
                                // When the table skips its minimum entries, the continuation
                                // starts at the minimum row count (row 5 in the example above)
                                // instead of row 0.
                                if (table.skipMinEntries())
                                    ch.collectExtraPrintPages(pages, model, factory, pref.form, table
                                            .getMinimumRowCount());
                                else
                                    ch.collectExtraPrintPages(pages, model, factory, pref.form, 0);
                            }
                        } else if (vc.isList()) {
                            Log.warn("Print: using " +
                                    "IFLists to determine extra forms is deprecated (" +
                                    pref.form + "->" + pref.modelId + ")");
                            IFList list = (IFList) vc;
                            if (list.size() > list.getMinEntries() || printAnyway) {
                                FormDescriptor ch = factory.getForm(
                                        pref.form, null);
                                ch.collectExtraPrintPages(pages, model, factory, pref.form, 0);
                            }
                        } else if (NumberMath.isSet(vc.getValue()) ||
                                printAnyway) {
                            FormDescriptor ch = factory.getForm(pref.form, null);
                            ch.collectExtraPrintPages(pages, model, factory, pref.form, 0);
                        }

                    } catch (NullPointerException e) {
                        Log.error("FormDescriptor.collectExtraPrintPages(): "+ pref.modelId
                                +" not found.");
                    }
                }
            }
        }

        else {
            // printPosition selects which page list receives the pages (load maps the
            // print-position attribute to 0–4, default 3), so pages must have at least
            // printPosition + 1 entries.
            Vector thisPage = pages[printPosition];

            FormDynamicComponent dc = null;
            if (components.size() > 0) {
                // Only the first key handed out by the Hashtable is used; if the body has several
                // dynamic components, which one is paginated follows the table's enumeration
                // order.
                dc = (FormDynamicComponent) components.get(components.keys()
                        .nextElement());
            } else {
                Log
                        .debug(
                                16,
                                "Extraform id='" + formId
                                        + "': "
                                        + "no dynamic elements found, assuming fixed page.");
            }
            // With no dynamic component, old is false and dc is null, so the finally block does
            // nothing.
            boolean old = (dc != null) ? dc.isConnected() : false;
            try {
                if (dc != null) {
                    if (!old)
                        dc.connect(model);
                    if (dc.isLazy())
                        dc.updateLazy(true);
                    // Go no further if there's nothing to print
                    if (!Log.isEnabled(16) && dc.getFinalStopIndex() == 0) {
                        if (!old)
                            dc.disconnect();
                        dc = null;
                    }
                }
                // unless a new page is required, try to continue on the last page
                if (!newPage && thisPage.size() > 0) {
                    PrintBlock block = (PrintBlock) thisPage.lastElement();
                    if (block.getOrientation() == getOrientation()) {
                        // The page header height is left out here, unlike the full-page
                        // calculation further down.
                        int fixedHeights = getHeaderHeight()
                                + getFooterHeight() + getPageFooterHeight();
                        int blockHeight = block.getRemainingHeight();
                        if (dc != null) {
                            // For example, with 400 units remaining and fixed regions of 150, 250
                            // units remain for the body; the range is added only if the
                            // component's minimum height at startIndex fits into those 250.
                            if (blockHeight > fixedHeights) {
                                int remainderForBody = blockHeight - fixedHeights;
                                if (remainderForBody >= dc
                                        .getMinimumHeight(PrintUtils.getDefaultScale(), startIndex)) {
                                    Dimension d = new Dimension(dc
                                            .getBounds(PrintUtils.getDefaultScale()).width,
                                            remainderForBody);
                                    int sindex = dc.computeStopIndex(PrintUtils
                                            .getDefaultScale(), startIndex, d);
                                    // If not even one entry fits, the method ends without adding a
                                    // range or any new block.
                                    if (sindex <= startIndex)
                                        // nothing fits into the remaining height
                                        return;
                                    PrintRange range = new PrintRange(this, startIndex,
                                            sindex);
                                    range.setHeight(dc.getHeight(PrintUtils
                                            .getDefaultScale(), startIndex, sindex));
                                    block.addRange(range);
                                    // The rest of the component continues from sindex on fresh
                                    // blocks in the loop below.
                                    startIndex = sindex;
                                }
                            }
                        } else {
                            // no dynamic component: append the fixed regions to the last page
                            if (blockHeight >= fixedHeights) {
                                // A -1..-1 range stands for the form without a slice of the
                                // dynamic component; it is appended with height 0 and no new page
                                // is created.
                                PrintRange range = new PrintRange(this, -1, -1);
                                range.setHeight(0);
                                block.addRange(range);
                                return;
                            }
                        }
                    }
                }

                // For example, a page height of 1000 with regions of 50, 100, 80 and 50 leaves a
                // regularBodyLen of 720 for each new block.
                int maxPageHeight = PrintUtils.getPageSize(getOrientation()).height;
                int fixedHeights = getPageHeaderHeight() + getHeaderHeight()
                        + getFooterHeight() + getPageFooterHeight();
                int regularBodyLen = maxPageHeight - fixedHeights;
                if (dc != null) {
                    int blockNo = 0;
                    // if fixedHeights are zero, we're going to have
                    // to let the entire item show up regardless of
                    // page height.
                    if (fixedHeights > 0) {
                        // Each pass creates one block holding the slice that fits into
                        // regularBodyLen, with the slice's actual height; the loop ends once
                        // computeStopIndex no longer moves past startIndex.
                        Dimension d = new Dimension(dc
                                .getBounds(PrintUtils.getDefaultScale()).width,
                                regularBodyLen);
                        int stopIndex = dc.computeStopIndex(PrintUtils
                                .getDefaultScale(), startIndex, d);
                        while (stopIndex > startIndex) {
                            PrintBlock newPage = new PrintBlock(getOrientation());
                            // blockNo numbers only the blocks created by this call, starting at 0.
                            newPage.setBlockNumber(blockNo++);
                            newPage.setBackgroundPdf(getBackgroundPdf());
                            newPage.setBackgroundPdfPage(getBackgroundPdfPage());
                            PrintRange range = new PrintRange(this,
                                    startIndex, stopIndex);
                            range.setHeight(dc.getHeight(PrintUtils.getDefaultScale(),
                                    startIndex, stopIndex));
                            newPage.addRange(range);
                            thisPage.addElement(newPage);
                            startIndex = stopIndex;
                            d = new Dimension(dc
                                    .getBounds(PrintUtils.getDefaultScale()).width,
                                    regularBodyLen);
                            stopIndex = dc.computeStopIndex(PrintUtils.getDefaultScale(),
                                    startIndex, d);
                        }
                    } else {
                        // With no positive fixed height, the component's own bounds are the area
                        // for each slice, and every range is given the full regularBodyLen.
                        int stopIndex = dc.computeStopIndex(PrintUtils
                                .getDefaultScale(), startIndex, dc.getBounds(
                                PrintUtils.getDefaultScale()).getSize());
                        while (stopIndex > startIndex) {
                            PrintBlock newPage = new PrintBlock(getOrientation());
                            newPage.setBlockNumber(blockNo++);
                            newPage.setBackgroundPdf(getBackgroundPdf());
                            newPage.setBackgroundPdfPage(getBackgroundPdfPage());
                            PrintRange range = new PrintRange(this,
                                    startIndex, stopIndex);
                            range.setHeight(regularBodyLen);
                            newPage.addRange(range);
                            thisPage.addElement(newPage);
                            startIndex = stopIndex;
                            stopIndex = dc.computeStopIndex(PrintUtils.getDefaultScale(),
                                    startIndex, dc.getBounds(
                                    PrintUtils.getDefaultScale()).getSize());
                        }
                    }
                } else {
                    // no dynamic component, still, make sure there's one page.
                    PrintBlock newPage = new PrintBlock(getOrientation());
                    newPage.setBackgroundPdf(getBackgroundPdf());
                    newPage.setBackgroundPdfPage(getBackgroundPdfPage());
                    PrintRange range = new PrintRange(this, -1, -1);
                    if (fixedHeights > 0)
                        range.setHeight(0);
                    else
                        range.setHeight(regularBodyLen);
                    newPage.addRange(range);
                    thisPage.addElement(newPage);
                }
            } finally {
                // dc was set to null where it was already disconnected above, so no component is
                // disconnected twice.
                if (dc != null && !old)
                    dc.disconnect();
            }
        }
    }

    /**
     * Prepares each region's foreground in page order, with sections handling their own regions;
     * collectPages calls it before layoutSections and pairs it with disconnectComponents in a
     * finally block.
     */
    public void prepareComponents() {
        if (pageHeader != null)
            pageHeader.prepareForeground();
        if (header != null)
            header.prepareForeground();
        Enumeration e = sections.elements();
        while (e.hasMoreElements()) {
            Section section = (Section) e.nextElement();
            section.prepareComponents();
        }
        if (footer != null)
            footer.prepareForeground();
        if (pageFooter != null)
            pageFooter.prepareForeground();
    }

    /**
     * Reconnects the embedded spread panels of all regions.
     */
    public void connectComponents() {
        // Regions that are null are skipped; each section reconnects its own regions.
        if (pageHeader != null)
            pageHeader.reconnectAll();
        if (header != null)
            header.reconnectAll();
        Enumeration e = sections.elements();
        while (e.hasMoreElements()) {
            Section section = (Section) e.nextElement();
            section.connectComponents();
        }
        if (footer != null)
            footer.reconnectAll();
        if (pageFooter != null)
            pageFooter.reconnectAll();
    }

    /**
     * Same region order as connectComponents; null regions are skipped.
     */
    public void disconnectComponents() {
        if (pageHeader != null)
            pageHeader.disconnect();
        if (header != null)
            header.disconnect();
        Enumeration e = sections.elements();
        while (e.hasMoreElements()) {
            Section section = (Section) e.nextElement();
            section.disconnectComponents();
        }
        if (footer != null)
            footer.disconnect();
        if (pageFooter != null)
            pageFooter.disconnect();
    }

    /**
     * Only the sections are finished; the page header, header, footer and page footer are not
     * touched here.
     */
    public void finishComponents() {
        Enumeration e = sections.elements();
        while (e.hasMoreElements()) {
            Section section = (Section) e.nextElement();
            section.finishComponents();
        }
    }

    /**
     * Logs at debug level 1 when the garbage collector finalizes the descriptor.
     */
    public void finalize() throws Throwable {
        super.finalize();
        Log.debug(1, getClass().getName() + " finalized.");
    }

    /**
     * Both constructors place a section at index 0, and load's first section element replaces it,
     * so the body is always read from section 0.
     */
    public SpreadPanel getBodyComponent() {
        return getSection(0).getBody();
    }

    public int getCopies() {
        return copies;
    }

    /**
     * Without an index suffix the shared extraForms vector itself is returned, so callers must not
     * change it. With a suffix, new references are built with the model id adjusted and the suffix
     * appended to the form id.
     */
    protected Vector extraFormsFor(String formId) {
        String indexSuffix = FormNode.getIndexSuffix(formId);
        if (indexSuffix == null)
            return extraForms;
        Vector rv = new Vector();
        Enumeration en = extraForms.elements();
        while (en.hasMoreElements()) {
            ExtraFormRef orig = (ExtraFormRef) en.nextElement();
            ExtraFormRef efr = new ExtraFormRef(V2ComponentFactory.
                    adjustIndex(orig.modelId, indexSuffix), orig.index,
                    FormNode.appendSuffix(orig.form, indexSuffix));
            rv.addElement(efr);
        }
        return rv;
    }

    /**
     * Same rule as extraFormsFor: the shared vector when formId has no suffix, otherwise a new
     * vector with the suffix appended to every id.
     */
    protected Vector printFormIdsFor(String formId) {
        String indexSuffix = FormNode.getIndexSuffix(formId);

        if (indexSuffix == null)
            return printFormIds;
        Vector rv = new Vector();
        Enumeration en = printFormIds.elements();
        while (en.hasMoreElements())
            rv.addElement(FormNode.appendSuffix((String) en.nextElement(),
                    indexSuffix));
        return rv;
    }

    public SpreadPanel getFooter() {
        return footer;
    }

    /**
     * Returns null once a body element has been loaded, because the footer is then also attached
     * to section 0.
     */
    public SpreadPanel getFooterUnlessBody() {
        if (bodyPresent)
            return null;
        return footer;
    }

    /**
     * Uses the panel's own scaled height; the methods taking a PrintRenderer scale by the
     * renderer's scale instead.
     */
    public int getFooterHeight() {
        if (footer != null)
            return footer.getScaledHeight();
        else
            return 0;
    }

    /**
     * A missing footer counts as height 0, so the height sums in the layout methods need no null
     * checks.
     */
    public int getFooterHeightFor(PrintRenderer pr) {
        if (footer != null)
            return footer.scaledHeight(pr.getScale());

        return 0;
    }

    /**
     * Height 0 when a body was loaded, matching getFooterUnlessBody.
     */
    public int getFooterHeightUnlessBody(PrintRenderer pr) {
        if (!bodyPresent && (footer != null))
            return footer.scaledHeight(pr.getScale());

        return 0;
    }

    public SpreadPanel getHeader() {
        return header;
    }

    /**
     * Returns null once a body element has been loaded, since load then hands the header to
     * section 0.
     */
    public SpreadPanel getHeaderUnlessBody() {
        if (bodyPresent)
            return null;
        return header;
    }

    /**
     * Uses the panel's own scaled height, while getHeaderHeightFor uses the renderer's scale.
     */
    public int getHeaderHeight() {
        if (header != null)
            return header.getScaledHeight();
        else
            return 0;
    }

    public int getHeaderHeightFor(PrintRenderer pr) {
        if (header != null)
            return header.scaledHeight(pr.getScale());

        return 0;
    }

    /**
     * Height 0 when a body was loaded, matching getHeaderUnlessBody.
     */
    public int getHeaderHeightUnlessBody(PrintRenderer pr) {
        if (!bodyPresent && (header != null))
            return header.scaledHeight(pr.getScale());

        return 0;
    }

    public int getOrientation() {
        return orientation;
    }

    public SpreadPanel getPageFooter() {
        return pageFooter;
    }

    /**
     * A missing page footer counts as height 0.
     */
    public int getPageFooterHeight() {
        if (pageFooter != null)
            return pageFooter.getScaledHeight();
        else
            return 0;
    }

    public int getPageFooterHeightFor(PrintRenderer pr) {
        if (pageFooter != null)
            return pageFooter.scaledHeight(pr.getScale());

        return 0;
    }

    public SpreadPanel getPageHeader() {
        return pageHeader;
    }

    /**
     * Only the full-page height calculations include this value; attempts to continue on an
     * existing block leave it out.
     */
    public int getPageHeaderHeight() {
        if (pageHeader != null)
            return pageHeader.getScaledHeight();
        else
            return 0;
    }

    public int getPageHeaderHeightFor(PrintRenderer pr) {
        if (pageHeader != null)
            return pageHeader.scaledHeight(pr.getScale());

        return 0;
    }

    /**
     * Returns null when only extra forms are printed. Otherwise it returns one block with a -1..-1
     * range as tall as the default page size for this orientation.
     */
    public PrintBlock createBlankPage() {
        if (printOnlyExtraForms)
            return null;
        PrintBlock retValue = new PrintBlock(getOrientation());
        retValue.setBackgroundPdf(getBackgroundPdf());
        retValue.setBackgroundPdfPage(getBackgroundPdfPage());
        PrintRange range = new PrintRange(this, -1, -1);
        range.setHeight(PrintUtils.getPageSize(getOrientation()).height);
        retValue.addRange(range);
        return retValue;
    }

    /**
     * Like createBlankPage but sized by the renderer's page size; no background PDF is set on this
     * block.
     */
    public PrintBlock createPage(PrintRenderer pr) {
        if (printOnlyExtraForms)
            return null;
        PrintBlock retValue = new PrintBlock(getOrientation());
        PrintRange range = new PrintRange(this, -1, -1);
        range.setHeight(pr.getPageSize(getOrientation()).height);
        retValue.addRange(pr, range);
        return retValue;
    }

    /**
     * Creates a new page holding one segment whose height matches that of the page.
     *
     * @param pr
     * @return the page, or null if only extra forms are printed
     */
    public PrintPage createColumn(PrintRenderer pr) {
        if (printOnlyExtraForms)
            return null;
        PrintPage column = new PrintPage(getOrientation());
        PrintRow segSet = new PrintRow(this);
        // The segment covers section 0 as a whole (-1..-1) rather than a slice of a dynamic
        // component.
        PrintSegment segment = new PrintSegment(getSection(0), -1, -1);
        segment.setHeight(pr.getPageSize(getOrientation()).height);
        segSet.addSegment(pr, segment);
        column.addRow(pr, segSet);
        column.setBackgroundPdf(getBackgroundPdf());
        column.setBackgroundPdfPage(getBackgroundPdfPage());
        return column;
    }

    /**
     * Reads the body of section 0, so it needs at least one section to be present.
     */
    public boolean isBodyActive() {
        return ((getSection(0)).getBody().isActive());
    }

    public boolean isLastOfInstance() {
        return lastOfInstance;
    }

    /**
     * Attributes are read first so that orientation and inputsEnabled are known before child
     * regions are created. Children are then processed in document order, then required fields are
     * spread over all regions, and the print flags come last.
     */
    public void load(IFModel model, Element formNode, String basePath) {
        // Only the exact value "yes" forces a new page; any other value, or no attribute, clears
        // the flag.
        setNewPage("yes".equals(formNode.getAttribute("new-page")));
        // Any value other than "no" keeps inputs enabled; the setter also reaches section 0, which
        // already exists from the constructor.
        setInputsEnabled(!"no".equals(formNode.getAttribute("inputs-enabled")));
        // An unknown print-position value leaves printPosition unchanged (3 by default).
        if (formNode.hasAttribute("print-position")) {
            String p = formNode.getAttribute("print-position");
            if ("end-of-page".equals(p))
                printPosition = 0;
            else if ("end-of-form".equals(p))
                printPosition = 2;
            else if ("end-of-job".equals(p))
                printPosition = 3;
            else if ("end-of-instance".equals(p))
                printPosition = 1;
            else if ("very-last".equals(p))
                printPosition = 4;
        }
        // Only "landscape" changes the orientation; nothing here resets it to portrait.
        if (formNode.hasAttribute("orientation")
                && "landscape".equals(formNode.getAttribute("orientation"))) {
            orientation = 1;
        }
        // getElementsByTagName searches all descendants, so a print-forms element nested inside a
        // region is found as well.
        parsePrintForms(formNode);
        if (formNode.hasAttribute("last-of-instance")) {
            lastOfInstance = "yes".equals(formNode.getAttribute("last-of-instance"));
        }
        if (formNode.hasAttribute("copies")) {
            // A non-numeric copies value throws NumberFormatException and aborts the rest of load.
            copies = Integer.parseInt(formNode.getAttribute("copies"));
        }

        // the first section must know the orientation before it is loaded
        if (getSectionCount() > 0) {
            (getSection(0)).setOrientation(getOrientation());
        }

        // Starts at 0, so the first section element replaces section 0, which also holds the body.
        int sectionCount = 0;
        Enumeration e = new ElementEnumeration(formNode.getChildNodes());
        Element child;
        while (e.hasMoreElements()) {
            child = (Element) e.nextElement();
            String tag = child.getTagName();
            if ("page-header".equals(tag)) {
                pageHeader = new SpreadPanel(model, getOrientation(), inputsEnabled);
                pageHeader.loadFromXml(model, child, basePath);
            } else if ("header".equals(tag)) {
                header = new SpreadPanel(model, getOrientation(), inputsEnabled);
                header.loadFromXml(model, child, basePath);
            } else if ("body".equals(tag)) {
                // The header set here is whatever header element came earlier in the document; a
                // header element that follows the body is not attached to section 0.
                bodyPresent = true;
                Section s = getSection(0);
                s.setHeader(header);
                // The body element is loaded into the existing body panel of section 0 instead of
                // a new panel.
                s.getBody().loadFromXml(model,
                        child, basePath);
            } else if ("section".equals(tag)) {
                Section s = new Section(getOrientation());
                // A second section element goes to index 1, and so on, growing the vector through
                // setSection.
                setSection(s, sectionCount);
                sectionCount++;
                s.load(model, child, basePath);
            } else if ("footer".equals(tag)) {
                footer = new SpreadPanel(model, getOrientation(), inputsEnabled);
                footer.loadFromXml(model, child, basePath);
                // The footer reaches section 0 only when the body element came before it in the
                // document.
                if (bodyPresent) {
                    Section s = getSection(0);
                    s.setFooter(footer);
                }

            } else if ("page-footer".equals(tag)) {
                pageFooter = new SpreadPanel(model, getOrientation(), inputsEnabled);
                pageFooter.loadFromXml(model, child, basePath);
            } else if ("overflows".equals(tag)) {
                // All overflow elements below the overflows element are collected, nested ones
                // included.
                NodeList list = child.getElementsByTagName("overflow");
                Enumeration overflows = new NodeListEnumeration(list);
                while (overflows.hasMoreElements()) {
                    Element elem = (Element) overflows.nextElement();
                    addOverflow(elem);
                }

            }

        }

        // pass the required fields of the model on to all regions
        IFModelSupport nc = model.getSupport();
        // Required fields only apply when the model's support object is a FormSupport; each region
        // that exists, including every section's header, body and footer, gets the same array.
        if (nc instanceof FormSupport) {
            FormSupport fc = (FormSupport) nc;
            String[] reqdFields = fc.getRequiredFields(model);
            if (reqdFields != null) {
                if (pageHeader != null)
                    pageHeader.setRequiredFields(reqdFields);
                if (header != null)
                    header.setRequiredFields(reqdFields);
                e = sections.elements();
                while (e.hasMoreElements()) {
                    Section s = (Section) e.nextElement();
                    if (s.getHeader() != null)
                        s.getHeader().setRequiredFields(reqdFields);
                    if (s.getBody() != null)
                        s.getBody().setRequiredFields(reqdFields);
                    if (s.getFooter() != null)
                        s.getFooter().setRequiredFields(reqdFields);
                }
                if (pageFooter != null)
                    pageFooter.setRequiredFields(reqdFields);
                if (footer != null)
                    footer.setRequiredFields(reqdFields);
            }
            // For a read-only model the body receives the form support before onReset is called.
            if (fc.isReadOnly(model)) {
                getSection(0).getBody().setFormSupport(fc);
                fc.onReset();
            }
        }
        if (formNode.hasAttribute("background-pdf")) {
            setBackgroundPdf(formNode.getAttribute("background-pdf"));
        }
        if (formNode.hasAttribute("background-pdf-page")) {
            setBackgroundPdfPage(Integer.parseInt
                    (formNode.getAttribute("background-pdf-page")));
        }
        if (formNode.hasAttribute("print-original")) {
            // This flag compares against "true", while the other yes/no attributes compare against
            // "yes".
            printOriginal = "true".equals(formNode.getAttribute("print-original"));
        }
        if (formNode.hasAttribute("print-only-extra-forms")) {
            printOnlyExtraForms = "yes".equals(formNode.getAttribute("print-only-extra-forms"));
        }
    }

    /**
     * Only sets the flag; it decides whether the layout methods may continue on the last page or
     * must start a new one.
     */
    public void setNewPage(boolean newPage) {
        this.newPage = newPage;
    }

    /**
     * Collects the print pages of this form within a form set. With a start
     * index of -1 the extra forms referenced by overflows are collected;
     * otherwise the pages of this form are laid out starting at the given index.
     *
     * @param pr
     * @param pages
     * @param node
     * @param selfId
     * @param startIndex
     */
    public void collectExtraPages(PrintRenderer pr, Vector[] pages,
                                  FormSetNode node, String selfId, int startIndex) {

        // Without a form set node there is no model or factory to work with, so nothing is
        // collected.
        if (node == null)
            return;

        // The factory comes from the form set node; the model used below is node.getModel().
        ElementFactory factory = node.getFormsetData();
        Hashtable components = getBodyComponent().getDynamicComponents();

        if (startIndex == -1) {

            Enumeration en = extraFormsFor(selfId).elements();
            while (en.hasMoreElements()) {
                ExtraFormRef pref = (ExtraFormRef) en.nextElement();
                FormDynamicComponent comp = (FormDynamicComponent) components
                        .get(pref.getKey());
                // print the rest of the component on the extra form, if there is a rest
                if (comp != null) {
                    boolean old = comp.isConnected();
                    try {
                        if (!old)
                            comp.connect(node.getModel());
                        if (comp.isLazy())
                            comp.updateLazy(false);
                        // Uses the renderer for scale and size; the trailing false is passed to
                        // every computeStopIndex call in this method.
                        int stopIndex = comp.computeStopIndex(pr,
                                0, comp.getBounds(pr.getScale())
                                .getSize(), false);

                        // As in collectExtraPrintPages, the continuation form starts at the first
                        // index that did not fit on this form.
                        if (stopIndex < comp.getFinalStopIndex()) {
                            FormDescriptor ch = factory.getForm(
                                    pref.form, pr);
                            ch.collectExtraPages(pr, pages, node, pref.form, stopIndex);
                        }
                    } finally {
                        if (!old)
                            comp.disconnect();
                    }
                } else {
                    // a missing value container shows up as a NullPointerException
                    try {
                        // At log level 16 extra forms are laid out whatever the data holds.
                        boolean printAnyway = Log.isEnabled(16);
                        IFValueContainer vc = node.getModel()
                                .getValueContainer(pref.modelId);
                        if (vc instanceof IFTableModel) {
                            // if there are more table rows than the minimum.
                            IFTableModel table = (IFTableModel) vc;
                            if (table.getRowCount() > table.getMinimumRowCount() ||
                                    printAnyway) {
                                FormDescriptor ch = factory.getForm(
                                        pref.form, pr);
                                // With skipMinEntries, the continuation starts at the minimum row
                                // count instead of 0.
                                if (table.skipMinEntries())
                                    ch.collectExtraPages(pr, pages, node, pref.form,
                                            table.getMinimumRowCount());
                                else
                                    ch.collectExtraPages(pr, pages, node, pref.form, 0);
                            }
                        } else if (vc.isList()) {
                            Log.warn(
                                    "Print: using " +
                                            "IFLists to determine extra forms is deprecated (" +
                                            pref.form + "->" + pref.modelId + ")");
                            IFList list = (IFList) vc;
                            if (list.size() > list.getMinEntries() || printAnyway) {
                                FormDescriptor ch = factory.getForm(
                                        pref.form, pr);
                                ch.collectExtraPages(pr, pages, node, pref.form, 0);
                            }
                        } else if (NumberMath.isSet(vc.getValue()) ||
                                printAnyway) {
                            FormDescriptor ch = factory.getForm(
                                    pref.form, pr);
                            ch.collectExtraPages(pr, pages, node, pref.form, 0);
                        }

                    } catch (NullPointerException

                            e) {
                        Log
                                .error("FormDescriptor.collectExtraPages(): "
                                        +
                                        pref.modelId
                                        + " not found.");
                    }
                }
            }
        } else {
            // print from the indicated starting point.
            Vector thisPage = pages[printPosition];
            // Assume that there will only be ONE dynamic component within
            // extra forms.
            FormDynamicComponent dc = null;

            if (components.size() > 0) {
                // Only the first key of the Hashtable's enumeration decides which component is
                // paginated.
                dc = (FormDynamicComponent) components.get(components.keys()
                        .nextElement());
            } else {
                Log
                        .debug(
                                16,
                                "FormSetNode id='"
                                        + node.getId()
                                        +
                                        "': no dynamic element in one of my ExtraFormPages, assuming fixed page.");
            }

            boolean old = (dc != null) ? dc.isConnected() : false;

            try {
                if (dc != null) {
                    if (!old)
                        dc.connect(node.getModel());
                    if (dc.isLazy())
                        dc.updateLazy(false);
                    // Go no further if there's nothing to print
                    if (!Log.isEnabled(16) && dc.getFinalStopIndex() == 0) {
                        if (!old)
                            dc.disconnect();
                        dc = null;
                    }
                }

                // unless a new page is required, try to continue on the last page
                if (!newPage && thisPage.size() > 0) {
                    PrintBlock block = (PrintBlock) thisPage.lastElement();
                    if (block.getOrientation() == getOrientation()) {
                        // The page header height is left out when appending to an existing block;
                        // the full-page sum below includes it.
                        int fixedHeights = getHeaderHeightFor(pr)
                                + getFooterHeightFor(pr)
                                + getPageFooterHeightFor(pr);
                        int blockHeight = block.getRemainingHeight(pr);
                        if (dc != null) {
                            if (blockHeight > fixedHeights) {
                                int remainderForBody = blockHeight - fixedHeights;
                                if (remainderForBody >= dc
                                        .getMinimumHeight(pr, startIndex)) {
                                    Dimension d = new Dimension(dc
                                            .getBounds(pr.getScale()).width,
                                            remainderForBody);
                                    int sindex = dc.computeStopIndex(pr, startIndex, d,
                                            false);

                                    // If nothing fits, the method stops here and creates no new
                                    // block.
                                    if (sindex <= startIndex) {
                                        // nothing fits into the remaining height
                                        return;
                                    }

                                    PrintRange range = new PrintRange(this, startIndex,
                                            sindex);
                                    range.setHeight(dc.getHeight(pr, startIndex,
                                            sindex));

                                    block.addRange(pr, range);
                                    startIndex = sindex;
                                }
                            }
                        } else {
                            // no dynamic component: append the fixed regions to the last page
                            if (blockHeight >= fixedHeights) {
                                // The fixed form is appended with height 0 to the existing block,
                                // and the method returns.
                                PrintRange range = new PrintRange(this, -1, -1);
                                range.setHeight(0);
                                block.addRange(pr, range);
                                return;
                            }
                        }
                    }
                }

                // Heights here come from the renderer's page size and scale, not PrintUtils
                // defaults.
                int maxPageHeight = pr.getPageSize(getOrientation()).height;
                int fixedHeights = getPageHeaderHeightFor(pr)
                        + getHeaderHeightFor(pr)
                        + getFooterHeightFor(pr)
                        + getPageFooterHeightFor(pr);
                int regularBodyLen = maxPageHeight - fixedHeights;

                if (dc != null) {
                    int blockNo = 0;
                    // if fixedHeights are zero, we're going to have
                    // to let the entire item show up regardless of
                    // page height.
                    if (fixedHeights > 0) {
                        Dimension d = new Dimension(dc
                                .getBounds(pr.getScale()).width,
                                regularBodyLen);
                        int stopIndex = dc.computeStopIndex(pr, startIndex, d,
                                false);
                        // The blocks built here receive no background PDF, unlike those built in
                        // collectExtraPrintPages.
                        while (stopIndex > startIndex) {
                            PrintBlock newPage = new PrintBlock(getOrientation());
                            newPage.setBlockNumber(blockNo++);

                            PrintRange range = new PrintRange(this,
                                    startIndex, stopIndex);
                            range.setHeight(dc.getHeight(pr,
                                    startIndex, stopIndex));
                            newPage.addRange(pr, range);
                            thisPage.addElement(newPage);
                            startIndex = stopIndex;
                            d = new Dimension(dc
                                    .getBounds(pr.getScale()).width,
                                    regularBodyLen);
                            stopIndex = dc.computeStopIndex(pr,
                                    startIndex, d, false);

                        }
                    } else {
                        int stopIndex = dc.computeStopIndex(pr,
                                startIndex, dc.getBounds(pr.getScale()).getSize(), false);
                        while (stopIndex > startIndex) {
                            PrintBlock newPage = new PrintBlock(getOrientation());
                            newPage.setBlockNumber(blockNo++);
                            PrintRange range = new PrintRange(this,
                                    startIndex, stopIndex);
                            // With no positive fixed height, each range gets the full
                            // regularBodyLen whatever the slice holds.
                            range.setHeight(regularBodyLen);
                            newPage.addRange(pr, range);
                            thisPage.addElement(newPage);
                            startIndex = stopIndex;
                            stopIndex = dc.computeStopIndex(pr,
                                    startIndex, dc
                                    .getBounds(pr
                                            .getScale()).getSize(), false);
                        }
                    }
                } else {
                    // no dynamic component, still, make sure there's one page.
                    PrintBlock newPage = new PrintBlock(getOrientation());
                    // The fallback single block keeps the same height rule: 0 with fixed regions,
                    // else the whole body length.
                    PrintRange range = new PrintRange(this, -1, -1);
                    if (fixedHeights > 0)
                        range.setHeight(0);
                    else
                        range.setHeight(regularBodyLen);
                    newPage.addRange(pr, range);
                    thisPage.addElement(newPage);
                }
            } finally {
                if (dc != null && !old)
                    dc.disconnect();
            }
        }
    }

    /**
     * Lays out the form continued from startIndex as PrintPage, PrintRow and PrintSegment objects
     * over section 0 instead of blocks and ranges. Pages are continued or created under the same
     * rules as collectExtraPages, and the model comes from the factory.
     */
    public void collectSubformPages(PrintRenderer pr, Vector[] pages,
                                    ElementFactory factory, String selfId, int startIndex) {

        Hashtable components = getBodyComponent().getDynamicComponents();
        IFModel model = factory.getModel();
        // The last element of this list is cast to PrintPage below, so the list must hold
        // PrintPage objects.
        Vector thisPage = pages[printPosition];
        // Assume that there will only be ONE dynamic component within
        // extra forms.
        FormDynamicComponent dc = null;

        if (components.size() > 0) {
            dc = (FormDynamicComponent) components.get(components.keys()
                    .nextElement());
        } else {
            Log.debug(16, "FormSetNode id='"
                    + selfId
                    + "': no dynamic element in one of my ExtraFormPages, assuming fixed page.");
        }

        boolean old = (dc != null) ? dc.isConnected() : false;

        try {
            if (dc != null) {
                if (!old)
                    dc.connect(model);
                if (dc.isLazy())
                    dc.updateLazy(false);
                // Go no further if there's nothing to print
                if (!Log.isEnabled(16) && dc.getFinalStopIndex() == 0) {
                    if (!old)
                        dc.disconnect();
                    dc = null;
                }
            }

            // unless a new page is required, try to continue on the last page
            if (!newPage && thisPage.size() > 0) {
                PrintPage block = (PrintPage) thisPage.lastElement();
                if (block.getOrientation() == getOrientation()) {
                    int fixedHeights = getHeaderHeightFor(pr)
                            + getFooterHeightFor(pr)
                            + getPageFooterHeightFor(pr);
                    int blockHeight = block.getRemainingHeight(pr);
                    if (dc != null) {
                        if (blockHeight > fixedHeights) {
                            int remainderForBody = blockHeight - fixedHeights;
                            if (remainderForBody >= dc
                                    .getMinimumHeight(pr, startIndex)) {
                                Dimension d = new Dimension(dc
                                        .getBounds(pr.getScale()).width,
                                        remainderForBody);
                                int sindex = dc.computeStopIndex(pr, startIndex, d,
                                        false);

                                if (sindex <= startIndex) {
                                    // nothing fits into the remaining height
                                    return;
                                }

                                // The slice from startIndex to sindex of section 0 is wrapped in a
                                // row of its own and added to the last page.
                                PrintRow ps1 = new PrintRow(this);
                                PrintSegment pcsas = new PrintSegment(
                                        getSection(0), startIndex, sindex);
                                pcsas.setHeight(dc.getHeight(pr, startIndex,
                                        sindex));
                                ps1.addSegment(pr, pcsas);
                                block.addRow(pr, ps1);

                                startIndex = sindex;
                            }
                        }
                    } else {
                        // no dynamic component: append the fixed regions to the last page
                        if (blockHeight >= fixedHeights) {
                            // The fixed form is added to the last page as a -1..-1 segment of
                            // height 0.
                            PrintRow ps1 = new PrintRow(this);
                            PrintSegment pcsas = new PrintSegment(getSection(0),
                                    -1, -1);
                            pcsas.setHeight(0);
                            ps1.addSegment(pr, pcsas);
                            block.addRow(pr, ps1);
                            return;
                        }
                    }
                }
            }

            int maxPageHeight = pr.getPageSize(getOrientation()).height;
            int fixedHeights = getPageHeaderHeightFor(pr)
                    + getHeaderHeightFor(pr)
                    + getFooterHeightFor(pr)
                    + getPageFooterHeightFor(pr);
            int regularBodyLen = maxPageHeight - fixedHeights;

            if (dc != null) {
                int blockNo = 0;
                // if fixedHeights are zero, we're going to have
                // to let the entire item show up regardless of
                // page height.
                if (fixedHeights > 0) {
                    Dimension d = new Dimension(dc
                            .getBounds(pr.getScale()).width,
                            regularBodyLen);
                    int stopIndex = dc.computeStopIndex(pr, startIndex, d,
                            false);
                    while (stopIndex > startIndex) {
                        PrintPage newPage = new PrintPage(getOrientation());
                        // Pages are numbered from 0 within this call only.
                        newPage.setPageNumber(blockNo++);
                        newPage.setBackgroundPdf(getBackgroundPdf());
                        newPage.setBackgroundPdfPage(getBackgroundPdfPage());

                        PrintRow ps1 = new PrintRow(this);
                        PrintSegment pcsas = new PrintSegment(getSection(0), startIndex,
                                stopIndex);
                        pcsas.setHeight(dc.getHeight(pr, startIndex, stopIndex));
                        ps1.addSegment(pr, pcsas);

                        newPage.addRow(pr, ps1);

                        thisPage.addElement(newPage);
                        startIndex = stopIndex;
                        d = new Dimension(dc
                                .getBounds(pr.getScale()).width,
                                regularBodyLen);
                        stopIndex = dc.computeStopIndex(pr,
                                startIndex, d, false);

                    }
                } else {
                    int stopIndex = dc.computeStopIndex(pr,
                            startIndex, dc.getBounds(pr.getScale()).getSize(), false);
                    while (stopIndex > startIndex) {
                        PrintPage newPage = new PrintPage(getOrientation());
                        newPage.setPageNumber(blockNo++);
                        newPage.setBackgroundPdf(getBackgroundPdf());
                        newPage.setBackgroundPdfPage(getBackgroundPdfPage());

                        PrintRow ps1 = new PrintRow(this);
                        PrintSegment pcsas = new PrintSegment(getSection(0), startIndex,
                                stopIndex);
                        // Without a positive fixed height every segment takes the full body
                        // length.
                        pcsas.setHeight(regularBodyLen);
                        ps1.addSegment(pr, pcsas);

                        newPage.addRow(pr, ps1);

                        thisPage.addElement(newPage);
                        startIndex = stopIndex;
                        stopIndex = dc.computeStopIndex(pr,
                                startIndex, dc
                                .getBounds(pr
                                        .getScale()).getSize(), false);
                    }
                }
            } else {
                // no dynamic component, still, make sure there's one page.
                PrintPage newPage = new PrintPage(getOrientation());
                newPage.setBackgroundPdf(getBackgroundPdf());
                newPage.setBackgroundPdfPage(getBackgroundPdfPage());

                PrintRow ps1 = new PrintRow(this);
                PrintSegment pcsas = new PrintSegment(getSection(0), -1, -1);
                if (fixedHeights > 0)
                    pcsas.setHeight(0);
                else
                    pcsas.setHeight(regularBodyLen);
                ps1.addSegment(pr, pcsas);
                newPage.addRow(pr, ps1);
                thisPage.addElement(newPage);
            }
        } finally {
            // Disconnects only a component that this call connected and did not already drop.
            if (dc != null && !old)
                dc.disconnect();
        }

    }

    /**
     * Lays out the printable sections one after another onto pages, packing segments into rows and
     * starting a new page whenever a segment does not fit.
     */
    private void layoutSections(PrintRenderer pr, Vector[] pages,
                                ElementFactory factory, String selfId) {

        // Used only to check whether any section is printable at all.
        Vector sectionSet = new Vector();
        for (int i = 0; i < getSectionCount(); i++) {
            Section section = getSection(i);
            if (section.isPrintable())
                sectionSet.addElement(section);
        }

        if (sectionSet.size() == 0)
            return;

        Vector thisPage = pages[printPosition];
        PrintPage column;

        // A new page is started when the form asks for one or none exists; otherwise the last page
        // is reused if its orientation matches.
        if (newPage || thisPage.size() == 0) {
            column = new PrintPage(getOrientation());
            column.setBackgroundPdf(getBackgroundPdf());
            column.setBackgroundPdfPage(getBackgroundPdfPage());
            thisPage.addElement(column);
        } else {
            column = (PrintPage) thisPage.lastElement();
            if (column.getOrientation() != getOrientation()) {
                column = new PrintPage(getOrientation());
                thisPage.addElement(column);
            }
        }

        PrintRow segmentSet = new PrintRow(this);
        // The true flag marks a row that starts on a page with no rows yet.
        segmentSet.setAvailableHeight(pr, column.getRemainingHeight(pr),
                column.getRowCount() == 0);

        for (int i = 0; i < getSectionCount(); i++) {
            Section section = getSection(i);
            if (section.isPrintable()) {
                FormDynamicComponent dc = section.getDynamicComponent();
                if (dc != null) {

                    // stopIndex advances to each segment's stop index, so a dynamic section is cut
                    // into consecutive segments until its final stop index is reached.
                    for (int stopIndex = 0; stopIndex < dc.getFinalStopIndex(); ) {
                        PrintSegment pcsas = new PrintSegment(section,
                                dc, stopIndex);
                        // If the segment fits into what is left of the row, it joins the row;
                        // otherwise the filled row is closed onto the current page.
                        if (pcsas.fitTo(pr, segmentSet.getRemainingHeight())) {
                            segmentSet.addSegment(pr, pcsas);
                        } else {
                            // not enough room left: continue on a new page
                            if (segmentSet.getSegmentCount() > 0) {
                                column.addRow(pr, segmentSet);
                                segmentSet = new PrintRow(this);
                            }
                            column = new PrintPage(getOrientation());
                            column.setBackgroundPdf(getBackgroundPdf());
                            column.setBackgroundPdfPage(getBackgroundPdfPage());
                            thisPage.addElement(column);
                            segmentSet.setAvailableHeight(pr, column.getRemainingHeight(pr),
                                    true);
                            // On the fresh page the segment is fitted again and added whatever
                            // fitTo returns.
                            pcsas.fitTo(pr, segmentSet.getRemainingHeight());
                            segmentSet.addSegment(pr, pcsas);
                        }
                        stopIndex = pcsas.getStopIndex();
                    }

                } else {

                    // A section without a dynamic component becomes one segment, placed by the
                    // same fit-or-new-page rule.
                    PrintSegment pcsas = new PrintSegment(section);
                    if (pcsas.fitTo(pr, segmentSet.getRemainingHeight())) {
                        segmentSet.addSegment(pr, pcsas);
                    } else {
                        // not enough room left: continue on a new page
                        if (segmentSet.getSegmentCount() > 0) {
                            column.addRow(pr, segmentSet);
                            segmentSet = new PrintRow(this);
                        }
                        column = new PrintPage(getOrientation());
                        column.setBackgroundPdf(getBackgroundPdf());
                        column.setBackgroundPdfPage(getBackgroundPdfPage());
                        thisPage.addElement(column);
                        segmentSet.setAvailableHeight(pr, column.getRemainingHeight(pr),
                                true);
                        pcsas.fitTo(pr, segmentSet.getRemainingHeight());
                        segmentSet.addSegment(pr, pcsas);
                    }
                }
            }

        }
        // Adds the last open row if it holds segments; an empty row is never added to a page.
        if (segmentSet.getSegmentCount() > 0)
            column.addRow(pr, segmentSet);
    }

    public PrintPage collectPages(PrintRenderer pr, Vector[] pages,
                                  ElementFactory factory, String selfId, boolean isSet) {
        // A plain form, or a set member without print-form ids, prints itself: one column plus the
        // overflow forms. The column is returned to the caller rather than added to pages.
        if (!isSet || !hasPrintFormIds()) {

            PrintPage column = createColumn(pr);
            collectAllSubformPages(pr, pages, factory, selfId);
            return column;
        } else {

            // lay out only the forms that are to be printed
            Enumeration en = printFormIdsFor(selfId).elements();
            while (en.hasMoreElements()) {
                String id = (String) en.nextElement();

                // Ids starting with "none" are skipped.
                if (!id.startsWith("none")) {
                    int idx = id.indexOf("*");
                    // For example, "invoice*customers" with 3 instances of customers lays out
                    // appendIndex("invoice", i) for i = 0, 1, 2.
                    if (idx >= 0) {
                        // "form*parent": one form per instance of the parent
                        String basId = id.substring(0, idx);
                        String parId = id.substring(idx + 1, id.length());
                        // The part after "*" must name a FormNode in the model, because its
                        // instance count decides how many forms are laid out.
                        FormNode node = (FormNode) factory.getModel()
                                .getValueContainer(parId);
                        int count = node.getInstanceCount();
                        for (int i = 0; i < count; i++) {
                            String realId = FormNode.appendIndex(basId, i);
                            FormDescriptor form = factory.getForm(
                                    realId, pr);

                            // Each listed form is prepared, laid out, and disconnected in a
                            // finally block even if layout fails.
                            form.prepareComponents();
                            try {
                                form.layoutSections(pr, pages, factory, realId);
                            } finally {
                                form.disconnectComponents();
                            }
                        }
                    } else {
                        FormDescriptor form = factory.getForm(id, pr);
                        form.prepareComponents();
                        try {
                            form.layoutSections(pr, pages, factory, id);
                        } finally {
                            form.disconnectComponents();
                        }
                    }
                }
            }

            // add the original pages as well if requested
            if (printOriginal) {
                // With printOriginal, the form's own column and its overflow forms follow the
                // listed forms.
                PrintPage column = createColumn(pr);
                collectAllSubformPages(pr, pages, factory, selfId);
                return column;
            }
        }
        // null when only the listed forms were laid out, since they were already added to pages.
        return null;
    }

    /**
     * Walks the overflow references like collectExtraPages with startIndex -1, but passes each
     * continuation form to collectSubformPages with the renderer and the factory's model.
     */
    public void collectAllSubformPages(PrintRenderer pr, Vector[] pages,
                                       ElementFactory factory, String selfId) {
        Hashtable components = getBodyComponent().getDynamicComponents();
        IFModel model = factory.getModel();
        Enumeration en = extraFormsFor(selfId).elements();
        while (en.hasMoreElements()) {
            ExtraFormRef pref = (ExtraFormRef) en.nextElement();
            FormDynamicComponent comp = (FormDynamicComponent) components
                    .get(pref.getKey());
            // print the rest of the component on the extra form, if there is a rest
            if (comp != null) {
                boolean old = comp.isConnected();
                try {
                    if (!old)
                        comp.connect(model);
                    if (comp.isLazy())
                        comp.updateLazy(false);
                    // Measured from index 0 within the component's own bounds; any rest beyond
                    // this stop index goes to the extra form.
                    int stopIndex = comp.computeStopIndex(pr,
                            0, comp.getBounds(pr.getScale())
                            .getSize(), false);

                    if (stopIndex < comp.getFinalStopIndex()) {
                        FormDescriptor ch = factory.getForm(
                                pref.form, pr);
                        ch.collectSubformPages(pr, pages, factory, pref.form,
                                stopIndex);
                    }
                } finally {
                    if (!old)
                        comp.disconnect();
                }
            } else {
                // a missing value container shows up as a NullPointerException
                try {
                    boolean printAnyway = Log.isEnabled(16);
                    // A missing container comes back as a NullPointerException caught below, which
                    // is logged and does not stop the walk.
                    IFValueContainer vc = model.getValueContainer(pref.modelId);
                    if (vc instanceof IFTableModel) {
                        // if there are more table rows than the minimum.
                        IFTableModel table = (IFTableModel) vc;
                        if (table.getRowCount() > table.getMinimumRowCount() ||
                                printAnyway) {
                            FormDescriptor ch = factory.getForm(
                                    pref.form, pr);
                            // With skipMinEntries the subform starts at the minimum row count.
                            if (table.skipMinEntries())
                                ch.collectSubformPages(pr, pages, factory, pref.form,
                                        table.getMinimumRowCount());
                            else
                                ch.collectSubformPages(pr, pages, factory, pref.form, 0);
                        }
                    } else if (vc.isList()) {
                        Log.warn(
                                "Print: using " +
                                        "IFLists to determine extra forms is deprecated (" +
                                        pref.form + "->" + pref.modelId + ")");
                        IFList list = (IFList) vc;
                        if (list.size() > list.getMinEntries() || printAnyway) {
                            FormDescriptor ch = factory.getForm(
                                    pref.form, pr);
                            ch.collectSubformPages(pr, pages, factory, pref.form, 0);
                        }
                    } else if (NumberMath.

                            isSet(vc.getValue()) ||
                            printAnyway) {
                        FormDescriptor ch = factory.getForm(
                                pref.form, pr);
                        ch.collectSubformPages(pr, pages, factory, pref.form, 0);
                    }

                } catch (NullPointerException

                        e) {
                    Log
                            .error(
                                    "FormDescriptor.collectAllSubformPages(): "
                                            + pref.modelId
                                            + " not found.");
                }
            }
        }
    }

    public void parsePrintForms(Element node) {
        // Only the first print-forms element found among all descendants is used.
        NodeList nodes = node.getElementsByTagName("print-forms");
        Element pf = (Element) nodes.item(0);
        if (pf == null)
            return;
        nodes = pf.getElementsByTagName("print-form");
        Enumeration e = new ElementEnumeration(nodes);
        while (e.hasMoreElements()) {
            Element elem = (Element) e.nextElement();
            // Ids are appended, so calling load again on the same descriptor adds them a second
            // time.
            printFormIds.addElement(elem.getAttribute("id"));
        }
    }

    /**
     * True once at least one print-form id was parsed; collectPages then lays out those forms for
     * a set.
     */
    public boolean hasPrintFormIds() {

        if (printFormIds.size() > 0)
            return true;

        return false;
    }

    public boolean isInputsEnabled() {
        return inputsEnabled;
    }

    /**
     * The flag is stored for regions created later and also pushed to every region that already
     * exists.
     */
    public void setInputsEnabled(boolean inputsEnabled) {
        this.inputsEnabled = inputsEnabled;
        if (pageHeader != null)
            pageHeader.setInputsEnabled(inputsEnabled);
        if (header != null)
            header.setInputsEnabled(inputsEnabled);
        Enumeration e = sections.elements();
        while (e.hasMoreElements()) {
            ((Section) e.nextElement()).setInputsEnabled(inputsEnabled);
        }
        if (pageFooter != null)
            pageFooter.setInputsEnabled(inputsEnabled);
        if (footer != null)
            footer.setInputsEnabled(inputsEnabled);
    }

    /**
     * The scale is not stored here; it is pushed to every region that exists now.
     */
    public void setScale(double scale) {
        if (pageHeader != null)
            pageHeader.setScale(scale);
        if (header != null)
            header.setScale(scale);
        Enumeration e = sections.elements();
        while (e.hasMoreElements()) {
            Section s = (Section) e.nextElement();
            s.setScale(scale);
        }
        if (pageFooter != null)
            pageFooter.setScale(scale);
        if (footer != null)
            footer.setScale(scale);
    }

    /**
     * Sets the section at the indicated position. If the index is greater than
     * the current length of the list, empty entries are added first.
     *
     * @param section the section to be set
     * @param index   the index to set the section
     */
    public void setSection(Section section, int index) {
        // Pads with null up to index. For example, with size 1 and index 3, nulls go to 1, 2 and
        // 3, and then index 3 is overwritten; the gaps stay null.
        while (index >= sections.size()) {
            sections.addElement(null);
        }
        sections.setElementAt(section, index);
    }

    /**
     * Returns the number of sections.
     */
    public int getSectionCount() {
        return sections.size();
    }

    /**
     * Returns null when the index is past the end; sections set to null by padding also come back
     * as null.
     */
    public Section getSection(int index) {
        if (sections.size() > index) {
            return (Section) sections.elementAt(index);
        } else {
            return null;
        }
    }

    public String getBackgroundPdf() {
        return backgroundPdf;
    }

    public void setBackgroundPdf(String backgroundPdf) {
        this.backgroundPdf = backgroundPdf;
    }

    public int getBackgroundPdfPage() {
        return backgroundPdfPage;
    }

    public void setBackgroundPdfPage(int backgroundPdfPage) {
        this.backgroundPdfPage = backgroundPdfPage;
    }
}
