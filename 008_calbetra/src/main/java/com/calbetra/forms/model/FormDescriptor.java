package com.calbetra.forms.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.ChildEnumeration;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.print.PdfBackground;
import com.calbetra.forms.print.PrintPage;
import com.calbetra.forms.print.PrintPage2;
import com.calbetra.forms.print.PrintSection;
import com.calbetra.forms.print.PrintSection2;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.model.ValueModel;
import com.calbetra.util.Log;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  Describes a form: page header, header, sections, footers and print settings.
 */
public class FormDescriptor implements FormComponentAttributes {
    /**
     * The page header and page footer are counted in the height reserved on every freshly started
     * page; only the header, footer and page footer are counted when a part is appended to a page
     * that already exists.
     */
    protected FormContainer pageHeader;
    protected FormContainer header;
    /**
     * Section groups by index. Both constructors put a group holding the body at index 0, and
     * setSection pads with null entries, so the vector can have gaps.
     */
    protected Vector sections = new Vector();
    protected FormContainer footer;
    protected FormContainer pageFooter;
    /**
     * ExtraForm entries, in the order addOverflow was called while loading the "overflows"
     * element.
     */
    protected Vector overflows = new Vector();
    /**
     * Ids read by loadPrintForms. collectPages skips ids starting with "none" and expands ids
     * containing "*" into one id per instance.
     */
    protected Vector printFormIds = new Vector();
    /**
     * When true, the layout passes never append to the last collected page and start fresh pages
     * instead.
     */
    protected boolean newPage;
    /**
     * Passed to every container created in loadFromElement; setInputsEnabled pushes later changes
     * to the containers that already exist.
     */
    private boolean inputsEnabled = true;
    /**
     * Set from the "copies" attribute; within this class it is only read back by getCopies.
     */
    private int copies = 1;
    // index into the pages vectors:
    protected int printPosition = 3;
    /**
     * Set only from the "last-of-instance" attribute; "yes" gives true and any other value gives
     * false.
     */
    protected boolean lastOfInstance = false;
    /**
     * Either a literal name or, when backgroundPdfDynamic is true, an expression evaluated by
     * evaluateBackgroundPdf.
     */
    private String backgroundPdf;
    private boolean backgroundPdfDynamic = false;
    /**
     * Stays -1 unless "background-pdf-page" is given. It is copied onto each page or background
     * that receives a background PDF.
     */
    private int     backgroundPdfPage = -1;
    /**
     * Set when a "body" element is read. The *UnlessBody getters then return null or 0, because
     * the header, and a footer that follows the body, are attached to section group 0 instead.
     */
    private boolean bodyPresent = false;
    /**
     * Only consulted in collectPages when print forms are used: then this form's own page and
     * extra forms are collected as well.
     */
    private boolean printOriginal = false;
    /**
     * Makes createBlankPage, createFooterPage and createPrintPage return null, so only extra forms
     * and print forms produce output.
     */
    private boolean printOnlyExtraForms = false;
    /**
     * 0 unless the "orientation" attribute is "landscape", which sets 1.
     */
    private int     orientation = 0;
    /**
     * The last value given to updateLayoutState, so repeated calls with the same value change
     * nothing.
     */
    private boolean layoutActive = false;

    /**
     * The prefix given to loadFromElement. evaluateBackgroundPdf hands it to
     * ModelUtils.replacePrefix before parsing a dynamic background expression.
     */
    private String formName = null;
    
    /**
     * One overflow entry. modelId names the model element that decides whether the extra form
     * prints, index completes the lookup key into the body's form values, and formId names the
     * print form to load.
     */
    class ExtraForm {
        private String modelId;
        private int index;
        private String formId;
        
        public ExtraForm(String modelId, String index, String formId) {
            this.modelId = modelId;
            this.formId = formId;
            try {
                // Any parse failure, including a missing or non-numeric attribute, leaves the
                // index at 0 rather than failing the load.
                this.index = Integer.parseInt(index);
            } catch (Throwable t) {
                this.index = 0; 
            }
        }
        
        /**
         * Used by getExtraFormsFor to build an entry with adjusted ids while keeping the already
         * parsed index.
         */
        public ExtraForm(String modelId, int index, String formId) {
            this.modelId = modelId;
            this.formId = formId;
            this.index = index;
        }
        
        /**
         * Key into the Hashtable returned by getBody().getFormValues(). For example, modelId
         * "rows" with index 2 gives "rows#2". A hit means the overflow belongs to a dynamic
         * component of this body.
         */
        public String getKey() {
            return modelId + '#' + index;
        }
    }

    /**
     * Constructs a descriptor around the given body.
     */
    public FormDescriptor(FormContainer body) {
        // getOrientation() is still 0 here because the field initializer has run, so the group
        // starts in portrait. loadFromElement later calls setLayoutWidth on group 0 with the
        // loaded orientation.
        FormSectionGroup section = new FormSectionGroup(getOrientation());

        section.setBodySection(body);
        setSection(section, 0);
    }

    /**
     * Constructs a form descriptor.
     */
    public FormDescriptor(ModelContext model, FormSet formSet) {
        // The new body container is created with inputs enabled, whatever inputsEnabled later
        // becomes. The field colour is taken from formSet only when one is given.
        FormContainer body = new FormContainer(model, getOrientation(), true);
        FormSectionGroup section = new FormSectionGroup(getOrientation());

        section.setBodySection(body);
        setSection(section, 0);
        if (formSet != null) {
            body.setBackgroundColor(formSet.getFieldColor());
        }
    }

    /**
     * Adds an overflow entry to the form.
     */
    public void addOverflow(Element e) {
        // Attribute values are taken as found. The index text is parsed by ExtraForm and falls
        // back to 0.
        ExtraForm ef = new ExtraForm(e.getAttribute("model-id"),
                                     e.getAttribute("index"),
                                     e.getAttribute("form"));
        overflows.addElement(ef);
    }
    
    /**
     * Adds all memorized extra print pages to the pages-vector.
     */
    public void collectExtraPrintPages(Vector pages[],  
                                       ModelContext modelContext, 
                                       FormSet formSet, 
                                       String prefix, int startIndex) {

        // Two modes, chosen by startIndex. With -1 this descriptor is the main form and each
        // overflow entry is tested and dispatched. With any other value this descriptor is the
        // extra form and its dynamic component is laid out from that index. Scale and page size
        // come from PrintUtils and not from a PrintSession, and new pages receive the background
        // PDF.
        updateLayoutState(true);
        
        // Values keyed by ExtraForm.getKey() in dispatch mode. In layout mode the first key the
        // table enumerates supplies the component that is sliced.
        Hashtable comps = getBody().getFormValues();  
        
        if (startIndex == -1) {
            // find all extra forms:
            Enumeration p = getExtraFormsFor(prefix).elements();
            while (p.hasMoreElements()) {
                ExtraForm e = (ExtraForm) p.nextElement();
                // A hit means the overflow continues a dynamic component of this body.
                // computeStopIndex from 0, with the component's own bounds, gives the index where
                // this form's area runs out. For example, a result of 10 with a final stop index
                // of 25 sends the form e.formId to be laid out from 10, while a result of 25 sends
                // nothing.
                FormDynamicComponent fdc = 
                    (FormDynamicComponent) comps.get(e.getKey());
                if (fdc != null) {
                    // dynamic print forms are activated if created:
                    boolean isConnected = fdc.isConnected();
                    try {
                        if (!isConnected) {
                            // Connection happens only when the component was not connected before,
                            // and the finally block disconnects only in that case, so a component
                            // already connected elsewhere stays connected.
                            fdc.connect(modelContext);
                        }
    
                        if (fdc.isLazy()) {
                            fdc.updateLazy(false);
                        }
    
                        int newStartIndex = fdc.computeStopIndex(
                            PrintUtils.getPrintScale(), 0,
                            fdc.getBounds(PrintUtils.getPrintScale()).getSize());

                        if (newStartIndex < fdc.getFinalStopIndex()) {
                            
                            FormDescriptor fd = 
                                formSet.getPrintForm(e.formId, null);
    
                            fd.collectExtraPrintPages(pages, modelContext, 
                                                      formSet, e.formId, 
                                                      newStartIndex);
                        }
                    } finally {
                        if (!isConnected) {
                            fdc.disconnect();
                        }
                    }

                } else {

                    // non-dynamic print forms:
                    // avoid probably wrong references!!!
                    try {

                        // With Log category 16 enabled, each extra form below is printed even when
                        // its table, list or value would not call for it.
                        boolean alwaysPrint = Log.isCategoryEnabled(16);

                        ValueModel valueModel =
                                modelContext.findElement(e.modelId);

                        // A table model prints its extra form only with more rows than its
                        // minimum, for example 12 rows against a minimum of 5.
                        if (valueModel instanceof IFTableModel) {
                            IFTableModel table = (IFTableModel) valueModel;

                            if (table.getRowCount() > table.getMinimumRowCount()
                                || alwaysPrint) {

                                FormDescriptor fd =
                                    formSet.getPrintForm(e.formId, null);

                                // With skipMinEntries the extra form starts at the minimum row
                                // count, so with a minimum of 5 it is laid out from index 5;
                                // otherwise it starts at 0.
                                if (table.skipMinEntries()) {

                                    fd.collectExtraPrintPages(pages,
                                                              modelContext,
                                                              formSet, e.formId,
                                                              table
                                                              .getMinimumRowCount()
                                                              );
                                } else {

                                    fd.collectExtraPrintPages(pages,
                                                              modelContext,
                                                              formSet, e.formId,
                                                              0);
                                }
                            }
                        } else if (valueModel.isCheckable()) {
                            Log.info("Print: using IFLists to determine extra "
                                     + "forms is deprecated ("
                                     + e.formId + "->" + e.modelId + ")");
                            IFList list = (IFList) valueModel;
                            if (list.size() > list.getMinEntries()
                                || alwaysPrint) {

                                FormDescriptor fd =
                                    formSet.getPrintForm(e.formId, null);

                                fd.collectExtraPrintPages(pages, modelContext,
                                                          formSet, e.formId, 0);
                            }
                        } else if (NumberMath.isTrue(valueModel
                                                     .getCurrentValue())
                                   || alwaysPrint) {

                            FormDescriptor fd =
                                formSet.getPrintForm(e.formId, null);

                            fd.collectExtraPrintPages(pages, modelContext,
                                               formSet, e.formId, 0);
                        }
                        
                    } catch (NullPointerException npe) {
                        Log.error("FormDescriptor.collectExtraPrintPages(): "
                                  + e.modelId + " not found."); 
                    }
                }
            }
        } else { 

            // Every page built in layout mode goes to the vector chosen by this form's print
            // position, not the caller's.
            Vector pagesVec = pages[printPosition];

            FormDynamicComponent fdc = null;
            // With no form values fdc stays null and the form is treated as a fixed page, placed
            // as a static section.
            if (comps.size() > 0) {
                fdc = (FormDynamicComponent) comps.get(comps.keys()
                            .nextElement());
            } else {
                Log.log(16, "Extraform id='" + prefix
                        + "': no dynamic elements found, assuming fixed page.");
            }

            // Recorded before connecting, so the finally block undoes only a connection made here.
            boolean isConnected = (fdc != null) ? fdc.isConnected() : false;
            
            try {
                if (fdc != null) {

                    if (!isConnected) {
                        fdc.connect(modelContext);
                    }
                    
                    if (fdc.isLazy()) {
                        // Layout mode passes true to updateLazy, whereas dispatch mode passes
                        // false.
                        fdc.updateLazy(true);
                    }
                    
                    // Unless category 16 is enabled, a component whose final stop index is 0 has
                    // nothing to show. It is disconnected at once, because setting fdc to null
                    // also stops the finally block from doing it, and the form is handled as a
                    // static page.
                    if (!Log.isCategoryEnabled(16)) {
                        if (fdc.getFinalStopIndex() == 0) {
                            // last page is empty! Don't print...
                           
                            if (!isConnected) {
                                // disconnect if unused:
                                fdc.disconnect();
                            }
                            fdc = null;
                        }
                    }
                }
                
                // check if last page has space for this part:  
                if (!newPage && pagesVec.size() > 0) {
                    // Appending is tried only when the last page has this form's orientation;
                    // otherwise new pages are started below.
                    PrintPage2 lastPage = (PrintPage2) pagesVec.lastElement();
                    
                    if (lastPage.getOrientation() == this.getOrientation()) {
                        // The page header is not counted here, because the part joins a page that
                        // already exists.
                        int height = this.getHeaderHeight() + 
                                        this.getFooterHeight() +
                                        this.getPageFooterHeight();
                        int availableSpace = lastPage.getAvailableSpace();
    
                        if (fdc != null) {
                            // The dynamic case needs space strictly above the reserved height and
                            // then at least the component's minimum height at startIndex. For
                            // example, 500 available minus 120 reserved leaves 380, and a minimum
                            // of 400 sends the part to a new page instead.
                            if (availableSpace > height) {
                                
                                availableSpace -= height;

                                if (availableSpace >= fdc.getMinimumHeight(
                                        PrintUtils.getPrintScale(), startIndex)) {
                                    Dimension space = new Dimension(
                                        fdc.getBounds(PrintUtils.getPrintScale()).width,
                                        availableSpace);
                                    // The stop index is computed for the component's width and the
                                    // remaining height. A result not past startIndex ends the
                                    // method without adding any page for this form.
                                    int newStartIndex = fdc.computeStopIndex(
                                            PrintUtils.getPrintScale(), startIndex, space);

                                    if (newStartIndex <= startIndex) {
                                        // nothing fits: don't print this part
                                        return;
                                    }

                                    // The section covers startIndex up to newStartIndex, and
                                    // getRealStopIndex supplies the third bound.
                                    PrintSection2 section = new PrintSection2(
                                        this, startIndex,
                                        newStartIndex,
                                        fdc
                                        .getRealStopIndex(newStartIndex));
                                
                                    section.setHeight(fdc
                                        .getHeight(PrintUtils.getPrintScale(),
                                                   startIndex, newStartIndex));
                                    lastPage.addSection(section);

                                    // The new-page loop below resumes from here. It adds pages
                                    // only while computeStopIndex moves past startIndex.
                                    startIndex = newStartIndex;
                                }
                            }
                            // else not enough space: use a new page
                        } else if (availableSpace >= height) {
                            // fdc == null:
                            PrintSection2 section = new PrintSection2(
                                    this, -1, -1, -1);
                            // A static part needs only space greater than or equal to the reserved
                            // height, unlike the strict test above. It is added with height 0 and
                            // ends the method, so no new page follows.
                            section.setHeight(0);
                            lastPage.addSection(section);
                            return;
                        }
                    }
                }

                // prepare new pages after form break:
                int pageHeight = PrintUtils.getPageSize(
                                        getOrientation()).height;
                // All four parts are reserved on a fresh page. For example, a page of 800 with
                // parts of 60, 40, 30 and 20 leaves space 650 for the dynamic component.
                int height = this.getPageHeaderHeight() + 
                                this.getHeaderHeight() + 
                                this.getFooterHeight() +
                                this.getPageFooterHeight();
                int space = pageHeight - height; 
                
                // Dynamic pages are numbered from 0 through setPageIndex within this call only.
                if (fdc != null) {
                    int index = 0;

                    // When some header or footer part exists, each slice is sized to the
                    // component's width by space and the section takes the slice's measured
                    // height. With none, each slice uses the component's own bounds and the
                    // section takes the whole page height.
                    if (height > 0) {
                        Dimension size 
                            = new Dimension(
                                fdc.getBounds(PrintUtils.getPrintScale()).width, 
                                space);
                        int newStartIndex = fdc.computeStopIndex(
                                PrintUtils.getPrintScale(),
                                startIndex, size);
        
                        // Each pass creates one page holding one slice. The loop stops as soon as
                        // computeStopIndex no longer moves past startIndex.
                        while (newStartIndex > startIndex) {
        
                            PrintPage2 page = new PrintPage2(
                                    getOrientation());
                            page.setPageIndex(index++);
        
                            // The background expression is evaluated again for every page, so a
                            // dynamic name can differ between pages.
                            page.setBackgroundPdf(this.evaluateBackgroundPdf(modelContext));
                            page.setBackgroundPdfPage(this.getBackgroundPdfPage());
                            PrintSection2 section = new PrintSection2(
                                    this, startIndex, newStartIndex,
                                    fdc.getRealStopIndex(newStartIndex));
                            
                            section.setHeight(fdc
                                    .getHeight(PrintUtils.getPrintScale(),
                                               startIndex, newStartIndex));

                            page.addSection(section);
                            
                            pagesVec.addElement(page);
                            startIndex = newStartIndex;
                            
                            // The width is read again from the component's bounds before each
                            // further slice.
                            size 
                                = new Dimension(
                                    fdc.getBounds(PrintUtils.getPrintScale()).width, 
                                    space);
                            newStartIndex = fdc.computeStopIndex(
                                    PrintUtils.getPrintScale(),
                                    startIndex, size);
                        }
                    } else {
                        // dynamic components on top of the page:
                        int newStartIndex = fdc.computeStopIndex(
                                PrintUtils.getPrintScale(), startIndex,
                                fdc.getBounds(PrintUtils.getPrintScale()).getSize());
                        while (newStartIndex > startIndex) {
                            PrintPage2 page = new PrintPage2(
                                    getOrientation());
                            page.setPageIndex(index++);

                            page.setBackgroundPdf(this.evaluateBackgroundPdf(modelContext));
                            page.setBackgroundPdfPage(this.getBackgroundPdfPage());
                            PrintSection2 section = new PrintSection2(
                                    this, startIndex, newStartIndex,
                                    fdc.getRealStopIndex(newStartIndex));
                            
                            // height is 0 in this branch, so space equals the full page height.
                            section.setHeight(space);

                            page.addSection(section);
                            
                            pagesVec.addElement(page);
                            startIndex = newStartIndex;
                            newStartIndex = fdc.computeStopIndex(
                                    PrintUtils.getPrintScale(), startIndex,
                                    fdc.getBounds(PrintUtils.getPrintScale()).getSize());

                        }
                    }
                } else {
                    // fdc == null, static + empty page:
                    PrintPage2 page = new PrintPage2(getOrientation());
                    
                    // A static extra form still gets one page with the background, even when
                    // nothing in it is dynamic.
                    page.setBackgroundPdf(this.evaluateBackgroundPdf(modelContext));
                    page.setBackgroundPdfPage(this.getBackgroundPdfPage());
                    PrintSection2 section = new PrintSection2(this, -1, -1, -1);
                    
                    // With header or footer parts present the section contributes no height.
                    // Without them it fills the page, whose height equals space when height is 0.
                    if (height > 0) {
                        section.setHeight(0);
                    } else {
                        section.setHeight(space);
                    }

                    page.addSection(section);
                    
                    pagesVec.addElement(page);
                }
                
            } finally {
                // fdc may already be null here if it was found empty above, and that case was
                // disconnected there.
                if (fdc != null) {
                    if (!isConnected) {
                        // disconnect if unused:
                        fdc.disconnect();
                    }
                }
            }
        }
        
    }

    /**
     * Refreshes the foreground of the page header, header, footer and page footer, and lays out
     * every section group. collectPages calls this on each print form before collectSectionPages.
     */
    public void prepareAll() {
        if (pageHeader != null) {
            pageHeader.refreshForeground();
        }
        if (header != null) {
            header.refreshForeground();
        }
        Enumeration s = sections.elements();
        while (s.hasMoreElements()) {
            FormSectionGroup section = ((FormSectionGroup) s.nextElement());
            section.layoutAll();
        }

        if (footer != null) {
            footer.refreshForeground();
        }
        if (pageFooter != null) {
            pageFooter.refreshForeground();
        }
    }

    /**
     * Reconnects the header and footer containers and refreshes every section group, the
     * counterpart of disconnectAll.
     */
    public void activateAll() {
        if (pageHeader != null) {
            pageHeader.reconnectComponents();
        }
        if (header != null) {
            header.reconnectComponents();
        }
        
        Enumeration s = sections.elements();
        while (s.hasMoreElements()) {
            FormSectionGroup section = ((FormSectionGroup) s.nextElement());
            section.refreshAll();
        }
        
        if (footer != null) {
            footer.reconnectComponents();
        }
        if (pageFooter != null) {
            pageFooter.reconnectComponents();
        }
    }

    /**
     * collectPages calls this in a finally block after laying out each print form, so its
     * containers are disconnected even when layout throws.
     */
    public void disconnectAll() {
        if (pageHeader != null) {
            pageHeader.disconnect();
        }
        if (header != null) {
            header.disconnect();
        }

        Enumeration s = sections.elements();
        while (s.hasMoreElements()) {
            FormSectionGroup section = ((FormSectionGroup) s.nextElement());
            section.disconnectAll();
        }

        if (footer != null) {
            footer.disconnect();
        }
        if (pageFooter != null) {
            pageFooter.disconnect();
        }
    }

    /**
     * Only section groups are touched; the header and footer containers keep their contents.
     */
    public void releaseSections() {
        Enumeration s = sections.elements();
        while (s.hasMoreElements()) {
            FormSectionGroup section = ((FormSectionGroup) s.nextElement());

            section.releaseBody();
        }
    }

    /**
     * Logs the class name with category 1 when the object is finalized, after the superclass
     * finalizer has run.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        Log.log(1, getClass().getName() + " finalized.");
    }

    /** As getBody. */
    public FormContainer getFormBody() { return getBody(); }

    /** As getHeader. */
    public FormContainer getFormHeader() { return getHeader(); }

    /** As getFooter. */
    public FormContainer getFormFooter() { return getFooter(); }

    /**
     * Section group 0 exists from construction, but loadFromElement replaces it when the XML has a
     * "section" element.
     */
    public FormContainer getBody() {
        return getSection(0).getBodySection();
    }

    public int getCopies() {
        return copies;
    }

    /**
     * Without an index part in instanceId the overflows vector itself is returned, not a copy.
     * With one, each entry becomes a new ExtraForm whose model id is adjusted by
     * V2ComponentFactory.adjustIndex and whose form id gets the index suffix, while the numeric
     * index is kept.
     */
    protected Vector getExtraFormsFor(String instanceId) {
        String index = FormNode.getIndexPart(instanceId);

        if (index == null) {
            return overflows;
        } else {
            Vector ret = new Vector();

            Enumeration o = overflows.elements();

            while (o.hasMoreElements()) {
                ExtraForm e = (ExtraForm) o.nextElement();

                String newModelId = V2ComponentFactory.adjustIndex(e.modelId,
                                                        index);
                String newFormId = FormNode.appendSuffix(e.formId, index);

                ExtraForm clone = new ExtraForm(newModelId, e.index, newFormId);

                ret.addElement(clone);
            }

            return ret;
        }
    }

    /**
     * Returns the print form ids, adjusted to the index of the given id.
     */
    protected Vector getPrintFormIdsFor(String extensionId) {
        // Mirrors getExtraFormsFor. A null index part returns the field itself, and otherwise
        // every id gets the suffix in the original order.
        String indexPart = FormNode.getIndexPart(extensionId);

        if (indexPart == null) {
            return printFormIds;
        } else {
            Vector ret = new Vector();

            Enumeration f = printFormIds.elements();

            while (f.hasMoreElements()) {
                String id = (String) f.nextElement();
                String newId = FormNode.appendSuffix(id, indexPart);

                ret.addElement(newId);
            }

            return ret;
        }
    }

    public FormContainer getFooter() {
        return footer;
    }

    /**
     * Returns null once a body element was read, even when the footer appeared before the body and
     * so was not attached to section group 0.
     */
    public FormContainer getFooterUnlessBody() {
        if (bodyPresent) {
            return null;
        } else {
            return footer;
        }
    }

    /**
     * Uses the container's own scaled height; the PrintUtils-based layout uses this variant, while
     * the session-based layouts use getFooterHeightFor.
     */
    public int getFooterHeight() {
        if (footer != null) {
            return footer.getScaledHeight();
        } else {
            return 0;
        }
    }

    /**
     * Measured at the session's print scale factor; 0 when no footer was loaded.
     */
    public int getFooterHeightFor(PrintSession ps) {
        if (footer != null) {
            return footer.getHeightAtScale(ps.getPrintScaleFactor());
        } else {
            return 0;
        }
    }

    /**
     * 0 when a body was read, as well as when no footer exists.
     */
    public int getFooterHeightUnlessBody(PrintSession ps) {
        if (!bodyPresent) {
            if (footer != null) {
                return footer.getHeightAtScale(ps.getPrintScaleFactor());
            }
        }
        return 0;
    }

    public FormContainer getHeader() {
        return header;
    }

    public FormContainer getHeaderUnlessBody() {
        if (bodyPresent) {
            return null;
        } else {
            return header;
        }
    }

    /**
     * Returns 0 without a header, so the space reserved on a page is unchanged by a missing part.
     */
    public int getHeaderHeight() {
        if (header != null) {
            return header.getScaledHeight();
        } else {
            return 0;
        }
    }

    public int getHeaderHeightFor(PrintSession ps) {
        if (header != null) {
            return header.getHeightAtScale(ps.getPrintScaleFactor());
        } else {
            return 0;
        }
    }

    /**
     * Same rule as getFooterHeightUnlessBody: a body element turns the header height into 0.
     */
    public int getHeaderHeightUnlessBody(PrintSession ps) {
        if (!bodyPresent) {
            if (header != null) {
                return header.getHeightAtScale(ps.getPrintScaleFactor());
            }
        }
        return 0;
    }

    /**
     * 0 for portrait or 1 for landscape, as set by loadFromElement; pages are matched against this
     * value before appending.
     */
    public int getOrientation() {
        return orientation;
    }

    public FormContainer getPageFooter() {
        return pageFooter;
    }

    /**
     * Counted only when a fresh page is started, never when appending to an existing page.
     */
    public int getPageFooterHeight() {
        if (pageFooter != null) {
            return pageFooter.getScaledHeight();
        } else {
            return 0;
        }
    }

    public int getPageFooterHeightFor(PrintSession ps) {
        if (pageFooter != null) {
            return pageFooter.getHeightAtScale(ps.getPrintScaleFactor());
        } else {
            return 0;
        }
    }

    public FormContainer getPageHeader() {
        return pageHeader;
    }

    public int getPageHeaderHeight() {
        if (pageHeader != null) {
            return pageHeader.getScaledHeight();
        } else {
            return 0;
        }
    }

    /**
     * Session-scaled counterpart of getPageHeaderHeight; 0 when no page header was loaded.
     */
    public int getPageHeaderHeightFor(PrintSession ps) {
        if (pageHeader != null) {
            return pageHeader.getHeightAtScale(ps.getPrintScaleFactor());
        } else {
            return 0;
        }
    }
    
    /**
     * Builds a single page with one static section (bounds -1) as tall as the PrintUtils page for
     * this orientation, with the evaluated background PDF and page number set.
     */
    public PrintPage2 createBlankPage(ModelContext dataModel) {

        if (printOnlyExtraForms) {
            return null;
        }
        
        PrintPage2 pp = new PrintPage2(getOrientation());
        
        pp.setBackgroundPdf(evaluateBackgroundPdf(dataModel));
        pp.setBackgroundPdfPage(getBackgroundPdfPage());
        PrintSection2 section = new PrintSection2(
                this, -1, -1, -1);

        section.setHeight(PrintUtils.getPageSize(
                getOrientation()).height);

        pp.addSection(section);

        return pp;
    }

    /**
     * Like createBlankPage but sized by the session's page size and added through the session. No
     * background PDF is set here.
     */
    public PrintPage2 createFooterPage(PrintSession ps) {

        if (printOnlyExtraForms) {
            return null;
        }

        PrintPage2 pp = new PrintPage2(getOrientation());
        PrintSection2 section = new PrintSection2(this, -1, -1, -1);

        section.setHeight(ps.getPageSize(getOrientation()).height);

        pp.addSection(ps, section);

        return pp;
    }

    /**
     * Creates a full-height print page for this form.
     */
    public PdfBackground createPrintPage(PrintSession ps, ModelContext dataModel) {
        
        // The result is one background holding one page whose static section of group 0 spans the
        // session's page height. The background PDF is set after the page is added.
        if (printOnlyExtraForms) {
            return null;
        }
        
        PdfBackground pb = new PdfBackground(this.getOrientation());
        PrintPage pp = new PrintPage(this);
        PrintSection section = new PrintSection(
                getSection(0), -1, -1, -1);

        section.setHeight(ps.getPageSize(getOrientation()).height);

        pp.addSection(ps, section);

        pb.addPage(ps, pp);

        pb.setBackgroundPdf(this.evaluateBackgroundPdf(dataModel));
        pb.setBackgroundPdfPage(this.getBackgroundPdfPage());

        return pb;
    }
    
    public boolean isBodyEmpty() {
        // Only the body of section group 0 is checked; other sections, headers and footers are
        // ignored.
        return getSection(0).getBodySection().isEmpty();
    }

    public boolean isLastOfInstance() {
        return lastOfInstance;
    }

    /**
     * Loads this form descriptor from an XML definition.
     */
    public void loadFromElement(ModelContext model, Element anElement,
                                String prefix) {
    
        // Attributes are read before children. setInputsEnabled runs while the header and footer
        // containers do not exist yet, so it reaches only the existing section groups, and the
        // containers created below receive inputsEnabled through their constructor.
        setFormName(prefix);
        
        // Only "yes" turns newPage on; a missing or different value turns it off.
        setNewPage("yes".equals(anElement.getAttribute("new-page")));

        setInputsEnabled(!("no".equals(anElement
                                  .getAttribute("inputs-enabled"))));

        // An unknown print-position name leaves printPosition at its current value.
        if (anElement.hasAttribute("print-position")) {
            String s = anElement.getAttribute("print-position");

            if ("end-of-page".equals(s)) {
                printPosition = 0;
            } else if ("end-of-form".equals(s)) {
                printPosition = 2;
            } else if ("end-of-job".equals(s)) {
                printPosition = 3;
            } else if ("end-of-instance".equals(s)) {
                printPosition = 1;
            } else if ("very-last".equals(s)) {
                printPosition = 4;
            }
        }

        // Only "landscape" changes orientation. Any other value leaves it as it was, 0 on a fresh
        // descriptor.
        if (anElement.hasAttribute("orientation")) {
            String s = anElement.getAttribute("orientation");

            if ("landscape".equals(s)) {
                orientation = 1;
            }
        }

        // loadPrintForms searches all descendants, so a print-forms element nested inside a child
        // is found as well.
        loadPrintForms(anElement);

        if (anElement.hasAttribute("last-of-instance")) {
            lastOfInstance = ("yes".equals(anElement.getAttribute("last-of-instance")));
        }

        if (anElement.hasAttribute("copies")) {
            // A non-numeric "copies" value throws NumberFormatException out of this method,
            // leaving the descriptor partly loaded.
            copies = Integer.parseInt(anElement.getAttribute("copies"));
        }

        // lay out the first section for this orientation:
        if (getSectionCount() > 0) {
            // Re-lays section group 0 for the loaded orientation, since the constructors created
            // it while orientation was still 0.
            FormSectionGroup section = getSection(0);

            section.setLayoutWidth(getOrientation());
        }

        // The first "section" element goes to index 0 and replaces the group that holds the
        // constructor's body. Later ones take 1, 2 and so on.
        int sect = 0;
        // Each enumerated child node is cast to Element before its tag name is compared.
        Enumeration e = new NodeListEnumeration(anElement.getChildNodes());

        while (e.hasMoreElements()) {
            Element element = (Element) e.nextElement();
            String tagName = element.getTagName();

            if ("page-header".equals(tagName)) {
                pageHeader = new FormContainer(model, getOrientation(), inputsEnabled);
                pageHeader.loadFromXml(model, element, prefix);

                continue;
            }

            if ("header".equals(tagName)) {
                header = new FormContainer(model, getOrientation(), inputsEnabled);
                header.loadFromXml(model, element, prefix);

                continue;
            }

            // The body is loaded into whichever group is at index 0 when the tag is met. Only a
            // header read earlier is attached to it.
            if ("body".equals(tagName)) {
                bodyPresent = true;
                
                FormSectionGroup section = getSection(0);
                
                section.setHeaderSection(header);
                section.getBodySection().loadFromXml(model, element, prefix);

                continue;
            }

            if ("section".equals(tagName)) {
                FormSectionGroup section = new FormSectionGroup(getOrientation());

                // setSection grows the vector as needed. Groups created here start at the loaded
                // orientation and are loaded with the same prefix.
                setSection(section, sect++);

                section.load(model, element, prefix);

                continue;
            }

            if ("footer".equals(tagName)) {
                footer = new FormContainer(model, getOrientation(), inputsEnabled);
                footer.loadFromXml(model, element, prefix);
                // The footer is attached to section group 0 only when the body element came before
                // it.
                if (bodyPresent) {
                    FormSectionGroup section = getSection(0);

                    section.setFooterSection(footer);
                }

                continue;
            }

            if ("page-footer".equals(tagName)) {
                pageFooter = new FormContainer(model, getOrientation(), inputsEnabled);
                pageFooter.loadFromXml(model, element, prefix);

                continue;
            }

            if ("overflows".equals(tagName)) {
                // getElementsByTagName collects "overflow" elements at any depth below this
                // element, not only direct children.
                NodeList ofl = element.getElementsByTagName("overflow");

                Enumeration o = new ChildEnumeration(ofl);

                while (o.hasMoreElements()) {
                    addOverflow((Element) o.nextElement());
                }

                continue;
            }
        }

        // apply disabled keys and locks from the document support:
        IFModelSupport support = model.getModelSupport(); 
        // Disabled keys are applied to every container, including the header, body and footer of
        // each section group. A body in a locked node is handed the document support, which is
        // then reset.
        if (support instanceof FormsDocumentSupport) {
            FormsDocumentSupport fds = (FormsDocumentSupport) support;
            String[] disabledKeys = fds.getDisabledKeys(model);
            if (disabledKeys != null) {
                if (pageHeader != null) {
                    pageHeader.setDisabledKeys(disabledKeys);
                }
                if (header != null) {
                    header.setDisabledKeys(disabledKeys);
                }
                Enumeration s = sections.elements();
                while (s.hasMoreElements()) {
                    FormSectionGroup group = (FormSectionGroup) s.nextElement();
                    if (group.getHeaderSection() != null) {
                        group.getHeaderSection().setDisabledKeys(disabledKeys);
                    }
                    if (group.getBodySection() != null) {
                        group.getBodySection().setDisabledKeys(disabledKeys);
                    }
                    if (group.getFooterSection() != null) {
                        group.getFooterSection().setDisabledKeys(disabledKeys);
                    }
                }
                if (pageFooter != null) {
                    pageFooter.setDisabledKeys(disabledKeys);
                }
                if (footer != null) {
                    footer.setDisabledKeys(disabledKeys);
                }
            }
            
            if (fds.isLockedNode(model)) {
                getSection(0).getBodySection().setDocument(fds);
                fds.reset();
            }
        }
        
        // Read after the children, so the name is stored as given. It is treated as an expression
        // only when background-pdf-dynamic is "yes".
        if (anElement.hasAttribute("background-pdf")) {
            // take exact name, assuming a static pdf:
            this.setBackgroundPdf(anElement.getAttribute("background-pdf"));
            
        }

        if (anElement.hasAttribute("background-pdf-dynamic")) {
            this.setBackgroundPdfDynamic("yes".equals(anElement.getAttribute("background-pdf-dynamic")));
        }
        
        if (anElement.hasAttribute("background-pdf-page")) {
            // Must be an integer; a non-numeric value throws NumberFormatException.
            this.setBackgroundPdfPage(Integer.parseInt(anElement.getAttribute("background-pdf-page")));
            
        }

        if (anElement.hasAttribute("print-original")) {
            // This attribute is compared with "true", whereas the other flags compare with "yes".
            this.printOriginal = ("true".equals(anElement.getAttribute("print-original")));
        }
        
        // Checked by createBlankPage, createFooterPage and createPrintPage, which then return
        // null.
        if (anElement.hasAttribute("print-only-extra-forms")) {
            this.printOnlyExtraForms = 
                ("yes".equals(anElement.getAttribute("print-only-extra-forms")));
        }
    }

    /**
     *  Sets if we start this form on a new page.
     */
    public void setNewPage(boolean newPage) {
        this.newPage = newPage;
    }

    /** As collectExtraFormPages. */
    public void printExtraPages(PrintSession ps, Vector pages[], FormsetNode dataModel, String prefix, int startIndex) { collectExtraFormPages(ps, pages, dataModel, prefix, startIndex); }

    /** As collectSubformPages. */
    public void layoutExtraPages(PrintSession ps, Vector[] pages, FormSet formSet, String prefix, int startIndex) { collectSubformPages(ps, pages, formSet, prefix, startIndex); }

    /**
     * Adds all memorized extra print pages to the pages-vector.
     */
    public void collectExtraFormPages(PrintSession ps, Vector pages[],
                                      FormsetNode dataModel, String prefix,
                                      int startIndex) {

        // Same two modes and placement rules as collectExtraPrintPages, with some differences.
        // Scale and page sizes come from the session, and getPrintForm receives ps.
        // computeStopIndex gets an extra false argument, updateLazy is called with false in both
        // modes, and the pages built get no background PDF. With a null dataModel only the layout
        // state changes.
        updateLayoutState(true);
        
        if (dataModel != null) {
            FormSet formSet = dataModel.getDataModel();

            Hashtable comps = getBody().getFormValues();

            if (startIndex == -1) {
                // find all extra forms:
                Enumeration p = getExtraFormsFor(prefix).elements();

                while (p.hasMoreElements()) {
                    ExtraForm e = (ExtraForm) p.nextElement();
                    FormDynamicComponent fdc = 
                        (FormDynamicComponent) comps.get(e.getKey());

                    if (fdc != null) {
                        // dynamic print forms are activated if created:
                        boolean isConnected = fdc.isConnected();
                        try {
                            if (!isConnected) {
                                // The component is connected to the model of the FormsetNode, not
                                // to a separate ModelContext.
                                fdc.connect(dataModel.getModel());
                            }
        
                            if (fdc.isLazy()) {
                                fdc.updateLazy(false);
                            }

                            // For example, a stop index of 10 against a final stop index of 25
                            // continues the form e.formId from index 10; a stop index of 25 adds
                            // nothing.
                            int newStartIndex = fdc.computeStopIndex(ps, 0, fdc
                                    .getBounds(ps.getPrintScaleFactor()).getSize(), false);
        
                            if (newStartIndex < fdc.getFinalStopIndex()) {
                                
                                FormDescriptor fd = formSet
                                        .getPrintForm(e.formId, ps);
        
                                fd.collectExtraFormPages(ps, pages, dataModel,
                                                         e.formId, newStartIndex);
                            }
                        } finally {
                            if (!isConnected) {
                                fdc.disconnect();
                            }
                        }

                    } else {
                    	
                        try {
                        	// Category 16 forces every extra form in this loop to print, whatever
                        	// its table, list or value holds.
                        	boolean alwaysPrint = 
                                Log.isCategoryEnabled(16);

                            ValueModel valueModel = 
                                dataModel.getModel().findElement(e.modelId);
                            
                            if (valueModel instanceof IFTableModel) {
                                IFTableModel table = (IFTableModel) valueModel;
    
                                if (table.getRowCount() > 
                                table.getMinimumRowCount() || alwaysPrint) {
    
                                    FormDescriptor fd = 
                                        formSet.getPrintForm(e.formId, ps);

                                    // With skipMinEntries the recursion starts at the minimum row
                                    // count, for example 5, instead of 0.
                                    if (table.skipMinEntries()) {
                                        
                                        fd.collectExtraFormPages(
                                            ps, pages, 
                                            dataModel, e.formId, 
                                            table.getMinimumRowCount()
                                        );
                                    } else {
                                        
                                        fd.collectExtraFormPages(
                                            ps, pages, 
                                            dataModel, e.formId, 
                                            0
                                        );
                                    }
                                    
                                }

                            } else if (valueModel.isCheckable()) {
                                // Checkable models are cast to IFList; the extra form prints when
                                // the list holds more than getMinEntries elements.
                                Log.info("Print: using IFLists to determine "
                                         + "extra forms is deprecated "
                                         + "(" + e.formId + "->" + e.modelId + ")");
                                IFList list = (IFList) valueModel;
                                
                                if (list.size() > list.getMinEntries() || 
                                    alwaysPrint) {
                                    
                                    FormDescriptor fd = 
                                        formSet.getPrintForm(e.formId, ps);
    
                                    fd.collectExtraFormPages(
                                        ps, pages, dataModel, e.formId, 0);
                                }

                            } else if (NumberMath.isTrue(valueModel.getCurrentValue()) ||
                                       alwaysPrint) {
                                FormDescriptor fd = 
                                    formSet.getPrintForm(e.formId, ps);
    
                                fd.collectExtraFormPages(
                                    ps, pages, dataModel, e.formId, 0);
                            }

                        } catch (NullPointerException npe) {
                            // Logs under the name collectExtraPages and continues with the next
                            // overflow entry.
                            Log.error("FormDescriptor.collectExtraPages(): "
                                      + e.modelId + " not found."); 
                        }
                    }
                }
            } else {
                // Pages are added to the vector for this form's own print position.
                Vector pagesVec = pages[printPosition];

                FormDynamicComponent fdc = null;
                if (comps.size() > 0) {
                    fdc = (FormDynamicComponent) comps.get(comps.keys()
                                                .nextElement());
                } else {
                    Log.log(16, "FormSetNode id='"
                            + dataModel.getId()	 
                            + "': no dynamic element in one of my" 
                            + " ExtraFormPages, assuming fixed page.");
                }
                
                // Recorded before any connect, so the finally block disconnects only what this
                // call connected.
                boolean isConnected = (fdc != null) ? fdc.isConnected() : false;
                
                try {
                    if (fdc != null) {

                        if (!isConnected) {
                            fdc.connect(dataModel.getModel());
                        }
                        
                        if (fdc.isLazy()) {
                            fdc.updateLazy(false);
                        }
                        
                        // Unless category 16 is enabled, a component with final stop index 0 is
                        // disconnected at once and dropped, and a static page is made instead.
                        if (!Log.isCategoryEnabled(16)) {
                            if (fdc.getFinalStopIndex() == 0) {
                                // last page is empty! Don't print...
                               
                                if (!isConnected) {
                                    // disconnect if unused:
                                    fdc.disconnect();
                                }
                                fdc = null;
                            }
                        }
                    }

                    // check if last page has space for this part:
                    if (!newPage && pagesVec.size() > 0) {
                        PrintPage2 lastPage = (PrintPage2) pagesVec
                                .lastElement();
                        
                        if (lastPage.getOrientation() 
                                == this.getOrientation()) {
                            // The page header is left out when joining an existing page; all
                            // heights use the session's scale factor.
                            int height = this.getHeaderHeightFor(ps)
                                            + this.getFooterHeightFor(ps)
                                            + this.getPageFooterHeightFor(ps);
                            int availableSpace = lastPage.getAvailableSpace(ps);
        
                            if (fdc != null) {
                                // Requires space strictly above the reserved height, then at least
                                // getMinimumHeight at startIndex. Otherwise all remaining slices
                                // go to new pages.
                                if (availableSpace > height) {
                                    
                                    availableSpace -= height;
        
                                    if (availableSpace >= fdc
                                            .getMinimumHeight(ps,
                                                              startIndex)) {
        
                                        Dimension space = new Dimension(
                                                fdc.getBounds(ps.getPrintScaleFactor()).width,
                                                availableSpace);
                                        int newStartIndex = fdc.computeStopIndex(
                                                ps, startIndex, space, false);

                                        // A stop index not past startIndex abandons the whole form
                                        // without adding pages.
                                        if (newStartIndex <= startIndex) {
                                            // nothing fits: don't print this part
                                            return;
                                        }

                                        PrintSection2 section = new PrintSection2(
                                                this, startIndex,
                                                newStartIndex,
                                                fdc.getRealStopIndex(newStartIndex));

                                        section
                                            .setHeight(fdc.getHeight(ps,
                                                                       startIndex,
                                                                       newStartIndex));
                                        lastPage.addSection(ps, section);
        
                                        // The remainder continues on new pages below, starting at
                                        // this index.
                                        startIndex = newStartIndex;
                                    }
                                }
                                // else not enough space: use a new page
                            } else {
                                // fdc == null:
                                if (availableSpace >= height) {
                                    // A static part fits with space greater than or equal to the
                                    // reserved height; it is added with height 0 and no new page
                                    // follows.
                                    PrintSection2 section = new PrintSection2(
                                            this, -1, -1, -1);
                                    section.setHeight(0);
                                    lastPage.addSection(ps, section);
                                    return;
                                }
                            }
                        }
                    }

                    // prepare new pages after form break:
                    int pageHeight = ps.getPageSize(getOrientation()).height;
                    // A fresh page reserves all four parts; space is what remains for slices of
                    // the dynamic component.
                    int height = this.getPageHeaderHeightFor(ps) + 
                                    this.getHeaderHeightFor(ps) + 
                                    this.getFooterHeightFor(ps) +
                                    this.getPageFooterHeightFor(ps);
                    int space = pageHeight - height; 
                    
                    if (fdc != null) {
                        int index = 0;

                        // When no header or footer part exists, each slice uses the component's
                        // own bounds and gets the full page height as section height.
                        if (height > 0) {
                            Dimension size 
                                = new Dimension(
                                    fdc.getBounds(ps.getPrintScaleFactor()).width, space);
                            int newStartIndex = fdc.computeStopIndex(ps,
                                    startIndex, size, false);
            
                            // One page per slice, numbered from 0 in this call. The loop stops
                            // when the stop index no longer advances.
                            while (newStartIndex > startIndex) {
            
                                PrintPage2 page = new PrintPage2(
                                        getOrientation());
                                page.setPageIndex(index++);

                                PrintSection2 section = new PrintSection2(
                                        this, startIndex, newStartIndex,
                                        fdc.getRealStopIndex(newStartIndex));
                                section.setHeight(fdc
                                        .getHeight(ps, startIndex,
                                                   newStartIndex));
                                page.addSection(ps, section);

                                pagesVec.addElement(page);
                                startIndex = newStartIndex;
                                
                                size 
                                    = new Dimension(
                                        fdc.getBounds(ps.getPrintScaleFactor()).width, space);
                                newStartIndex = fdc.computeStopIndex(ps,
                                        startIndex,
                                        size, false);
                            }
                        } else {
                            // dynamic components on top of the page:
                            int newStartIndex = fdc.computeStopIndex(ps, startIndex,
                                    fdc.getBounds(ps.getPrintScaleFactor()).getSize(), 
                                    false);
                            
                            while (newStartIndex > startIndex) {
                                PrintPage2 page = new PrintPage2(
                                        getOrientation());
                                page.setPageIndex(index++);
                                
                                PrintSection2 section = new PrintSection2(this, startIndex, newStartIndex,
                                                    fdc.getRealStopIndex(newStartIndex));
                                // height is 0 here, so space is the whole session page height.
                                section.setHeight(space);
                                page.addSection(ps, section);
                                
                                pagesVec.addElement(page);
                                
                                startIndex = newStartIndex;
                                newStartIndex = fdc.computeStopIndex(ps,
                                        startIndex,
                                        fdc.getBounds(ps.getPrintScaleFactor()).getSize(), 
                                        false);
                            }
                        }
                    } else {
                        // fdc == null, static + empty page:
                        PrintPage2 page = new PrintPage2(getOrientation());

                        // A static page: section height 0 when header or footer parts exist,
                        // otherwise the full page height.
                        PrintSection2 section = new PrintSection2(this, -1, -1, -1);
                        if (height > 0) {
                            section.setHeight(0);
                        } else {
                            section.setHeight(space);
                        }

                        page.addSection(ps, section);

                        pagesVec.addElement(page);
                    }
                    
                } finally {
                    // Disconnects only a component that this call connected and did not already
                    // drop as empty.
                    if (fdc != null) {
                        if (!isConnected) {
                            // disconnect if unused:
                            fdc.disconnect();
                        }
                    }
                }
            }

        }
    }

    
    /**
     * Adds all memorized extra print pages to the pages-vector.
     */
    public void collectAllSubformPages(PrintSession ps, 
                                    Vector[] pages, FormSet formSet, 
                                    String prefix) {

        // Dispatch only. Each overflow entry of this form is tested as in collectExtraFormPages,
        // and matching forms are laid out by collectSubformPages. That method lays out only and
        // does not visit the called form's own overflow entries.
        updateLayoutState(true);
        
        Hashtable comps = getBody().getFormValues();

        // One model context from the form set serves every lookup and connection in the loop.
        ModelContext modelContext = formSet.getModel();

        // find all extra forms:
        Enumeration p = getExtraFormsFor(prefix).elements();

        while (p.hasMoreElements()) {
            
            ExtraForm e = (ExtraForm) p.nextElement();
            FormDynamicComponent fdc = (FormDynamicComponent) comps
                    .get(e.getKey());

            if (fdc != null) {
                // dynamic print forms are activated if created:
                boolean isConnected = fdc.isConnected();
                try {
                    if (!isConnected) {
                        fdc.connect(modelContext);
                    }
    
                    if (fdc.isLazy()) {
                        fdc.updateLazy(false);
                    }

                    // A stop index below the final stop index means the component overflows its
                    // area, and the rest is laid out by the form e.formId from that index.
                    int newStartIndex = fdc.computeStopIndex(ps, 0, fdc
                            .getBounds(ps.getPrintScaleFactor()).getSize(), false);

                    if (newStartIndex < fdc.getFinalStopIndex()) {
                        
                        FormDescriptor fd = formSet
                                .getPrintForm(e.formId, ps);

                        fd.collectSubformPages(ps, pages, formSet, e.formId,
                                                         newStartIndex);
                    }
                } finally {
                    // Restores the connection state found before this entry was handled.
                    if (!isConnected) {
                        fdc.disconnect();
                    }
                }

            } else {
            	
                try {
                	boolean alwaysPrint = 
                        Log.isCategoryEnabled(16);

                    ValueModel valueModel = 
                        modelContext.findElement(e.modelId);
                    
                    // Tables print when rows exceed the minimum or category 16 is enabled.
                    // skipMinEntries chooses between starting at the minimum row count and
                    // starting at 0.
                    if (valueModel instanceof IFTableModel) {
                        IFTableModel table = (IFTableModel) valueModel;

                        if (table.getRowCount() > 
                            table.getMinimumRowCount() || alwaysPrint) {

                            FormDescriptor fd = 
                                formSet.getPrintForm(e.formId, ps);

                            if (table.skipMinEntries()) {
                                // don't print minimum entries:
                                fd.collectSubformPages(
                                    ps, pages, 
                                    formSet, e.formId, 
                                    table.getMinimumRowCount()
                                );
                            } else {
                                // print all entries:
                                fd.collectSubformPages(
                                    ps, pages, 
                                    formSet, e.formId, 
                                    0
                                );
                            }
                            
                        }

                    } else if (valueModel.isCheckable()) {
                        // Lists still work as triggers but are logged as deprecated each time one
                        // is met.
                        Log.info(
"Print: using IFLists to determine extra forms is deprecated (" + e.formId + "->" + e.modelId + ")");
                        IFList list = (IFList) valueModel;
                        
                        if (list.size() > list.getMinEntries() || alwaysPrint) {
                            
                            FormDescriptor fd = 
                                formSet.getPrintForm(e.formId, ps);

                            fd.collectSubformPages(
                                ps, pages, formSet, e.formId, 0);
                        }

                    } else if (NumberMath.isTrue(valueModel.getCurrentValue()) ||
                               alwaysPrint) {
                        // Plain values print their extra form when NumberMath.isTrue accepts them.
                        FormDescriptor fd = 
                            formSet.getPrintForm(e.formId, ps);

                        fd.collectSubformPages(
                            ps, pages, formSet, e.formId, 0);
                    }

                } catch (NullPointerException npe) {
                    Log.error("FormDescriptor.collectAllSubformPages(): "
                              + e.modelId + " not found."); 
                }
            }
        }
    }
    
    /**
     * Adds the pages of this form, starting at the given index, to the pages-vector.
     */
    public void collectSubformPages(PrintSession ps, 
                                    Vector[] pages, FormSet formSet, 
                                    String prefix, int startIndex) {

        // Lays out this form from startIndex into PdfBackground objects. The vector at
        // printPosition must hold PdfBackground entries, since its last element is cast to that
        // type. An IllegalArgumentException is logged, and pages added before it stay in the
        // vector.
        updateLayoutState(true);
        
        Hashtable comps = getBody().getFormValues();

        ModelContext modelContext = formSet.getModel();
        
        // The target vector comes from this form's print position, so extra forms can land in a
        // different vector than the main form.
        Vector pagesVec = pages[printPosition];

        FormDynamicComponent fdc = null;
        if (comps.size() > 0) {
            fdc = (FormDynamicComponent) comps.get(comps.keys()
                                        .nextElement());
        } else {
            // Without form values the whole body is placed as one static section.
            Log.log(16, "FormSetNode id='"
                    + prefix	 
                    + "': no dynamic element in one of my" 
                    + " ExtraFormPages, assuming fixed page.");
        }
        
        // Saved before connecting so that only a connection made here is undone in the finally
        // block.
        boolean isConnected = (fdc != null) ? fdc.isConnected() : false;
        
        try {
            if (fdc != null) {

                if (!isConnected) {
                    fdc.connect(modelContext);
                }
                
                if (fdc.isLazy()) {
                    fdc.updateLazy(false);
                }
                
                // Unless category 16 is enabled, an empty component (final stop index 0) is
                // disconnected at once and the form is printed as a static page.
                if (!Log.isCategoryEnabled(16)) {
                    if (fdc.getFinalStopIndex() == 0) {
                        // last page is empty! Don't print...
                       
                        if (!isConnected) {
                            // disconnect if unused:
                            fdc.disconnect();
                        }
                        fdc = null;
                    }
                }
            }

            // check if last page has space for this part:
            if (!newPage && pagesVec.size() > 0) {
                // Appending targets the last background, which must have this form's orientation;
                // a mismatch skips to new backgrounds.
                PdfBackground lastBg = (PdfBackground) pagesVec.lastElement();

                if (lastBg.getOrientation() 
                    == this.getOrientation()) {

                    // The page header is not reserved when joining an existing background; the
                    // space left is asked from the background at the session scale.
                    int height = this.getHeaderHeightFor(ps)
                                    + this.getFooterHeightFor(ps)
                                    + this.getPageFooterHeightFor(ps);
                    int availableSpace = lastBg.getAvailableSpace(ps);

                    if (fdc != null) {
                        if (availableSpace > height) {
                            
                            availableSpace -= height;

                            // Example: 500 available minus 120 reserved leaves 380, enough only if
                            // the component's minimum height at startIndex is at most 380.
                            if (availableSpace >= fdc
                                    .getMinimumHeight(ps,
                                                      startIndex)) {

                                Dimension space = new Dimension(
                                        fdc.getBounds(ps.getPrintScaleFactor()).width,
                                        availableSpace);
                                int newStartIndex = fdc.computeStopIndex(
                                        ps, startIndex, space, false);

                                // A slice that advances becomes a new PrintPage added to the
                                // existing background. A slice that does not advance ends the
                                // method with nothing printed for this form.
                                if (newStartIndex > startIndex) {

                                    // Each part is placed as a PrintSection of section group 0,
                                    // bounded by startIndex, newStartIndex and the real stop
                                    // index.
                                    PrintPage printPage = new PrintPage(this);

                                    PrintSection section = new PrintSection(
                                            this.getSection(0), startIndex,
                                            newStartIndex,
                                            fdc.getRealStopIndex(newStartIndex));

                                    section
                                        .setHeight(fdc.getHeight(ps,
                                                                   startIndex,
                                                                   newStartIndex));
                                    printPage.addSection(ps, section);
                                    
                                    lastBg.addPage(ps, printPage);

                                    // The new-background loop below continues from here.
                                    startIndex = newStartIndex;
                                } else {
                                    // won't print this part at all!
                                    return;
                                }
                            } // else not enough space: use a new page
                        }
                    } else {
                        // fdc == null:
                        if (availableSpace >= height) {
                            // A static form joins the last background with a zero-height section
                            // and ends the method.
                            PrintPage printPage = new PrintPage(this);
                            PrintSection section = new PrintSection(this.getSection(0), 
                                                                     -1, -1, -1);
                            section.setHeight(0);
                            printPage.addSection(ps, section);
                            
                            lastBg.addPage(ps, printPage);
                            return;
                        }
                    }
                }
            }

            // prepare new pages after form break:
            int pageHeight = ps.getPageSize(getOrientation()).height;
            // A fresh background reserves the page header too; for example 800 minus 150 leaves
            // 650 for each slice.
            int height = this.getPageHeaderHeightFor(ps) + 
                            this.getHeaderHeightFor(ps) + 
                            this.getFooterHeightFor(ps) +
                            this.getPageFooterHeightFor(ps);
            int space = pageHeight - height; 
            
            if (fdc != null) {
                int index = 0;

                // With header or footer parts present, slices are sized to width by space and take
                // their measured height. Without them, they use the component bounds and the full
                // page height.
                if (height > 0) {
                    Dimension size 
                        = new Dimension(
                            fdc.getBounds(ps.getPrintScaleFactor()).width, space);
                    int newStartIndex = fdc.computeStopIndex(ps,
                            startIndex, size, false);
    
                    // Each slice gets its own PdfBackground, page index, background PDF and single
                    // PrintPage. The loop stops when the stop index stops advancing.
                    while (newStartIndex > startIndex) {
    
                        PdfBackground pb = new PdfBackground(this
                                .getOrientation());
                        pb.setPageIndex(index++);
    
                        pb.setBackgroundPdf(this.evaluateBackgroundPdf(modelContext));
                        pb.setBackgroundPdfPage(this.getBackgroundPdfPage());
                        
                        PrintPage printPage = new PrintPage(this);
    
                        PrintSection section = new PrintSection(this.getSection(0),
                                                                startIndex,
                            newStartIndex,
                            fdc.getRealStopIndex(newStartIndex));
                        section.setHeight(fdc
                                .getHeight(ps, startIndex, newStartIndex));
                        printPage.addSection(ps, section);
    
                        pb.addPage(ps, printPage);
    
                        pagesVec.addElement(pb);
                        startIndex = newStartIndex;
                        
                        // The component width is read again for each slice.
                        size 
                            = new Dimension(
                                fdc.getBounds(ps.getPrintScaleFactor()).width, space);
                        newStartIndex = fdc.computeStopIndex(ps,
                                startIndex,
                                size, false);
                    }
                } else {
                    // dynamic components on top of the page:
                    int newStartIndex = fdc.computeStopIndex(ps, startIndex,
                            fdc.getBounds(ps.getPrintScaleFactor()).getSize(), 
                            false);
                    
                    while (newStartIndex > startIndex) {
                        
                        PdfBackground pb = new PdfBackground(this
                                .getOrientation());
                        pb.setPageIndex(index++);
                        
                        pb.setBackgroundPdf(this.evaluateBackgroundPdf(modelContext));
                        pb.setBackgroundPdfPage(this.getBackgroundPdfPage());
                        
                        PrintPage printPage = new PrintPage(this);
                        PrintSection section = new PrintSection(this.getSection(0), startIndex, newStartIndex,
                                                fdc.getRealStopIndex(newStartIndex));
                        // height is 0 in this branch, so space is the full page height.
                        section.setHeight(space);
                        
                        printPage.addSection(ps, section);
                        
                        pb.addPage(ps, printPage);
                        
                        pagesVec.addElement(pb);
                        
                        startIndex = newStartIndex;
                        newStartIndex = fdc.computeStopIndex(ps,
                                startIndex,
                                fdc.getBounds(ps.getPrintScaleFactor()).getSize(), 
                                false);
                    }
                }
            } else {
                // fdc == null, static + empty page:
                PdfBackground pb = new PdfBackground(getOrientation());

                // Even a static form gets its own background with the evaluated background PDF.
                pb.setBackgroundPdf(this.evaluateBackgroundPdf(modelContext));
                pb.setBackgroundPdfPage(this.getBackgroundPdfPage());
                
                PrintPage printPage = new PrintPage(this);
                
                PrintSection section = new PrintSection(this.getSection(0), -1, -1, -1);
                // The static section contributes no height when header or footer parts exist, and
                // the full page height otherwise.
                if (height > 0) {
                    section.setHeight(0);
                } else {
                    section.setHeight(space);
                }
                printPage.addSection(ps, section);

                pb.addPage(ps, printPage);

                pagesVec.addElement(pb);
            }
            
        } catch (IllegalArgumentException iae) {
            // Only this exception type is caught; pages already added stay in the vector and the
            // finally block still disconnects.
            Log.errorWithCause(
                this.getClass().getName() + ".collectSubformPages", 
                iae);
        } finally {
            // Disconnects only what was connected here; an empty component was handled earlier.
            if (fdc != null) {
                if (!isConnected) {
                    // disconnect if unused:
                    fdc.disconnect();
                }
            }
        }
    }


    /**
     * Collects the print pages of all visible sections of this form.
     */
    private void collectSectionPages(PrintSession ps, 
                                     Vector[] vec, FormSet formSet, 
                                     String prefix) {

        // Places every visible section group of this form into PdfBackground objects at
        // pages[printPosition], splitting groups that have a dynamic component across pages. The
        // layout state is not switched here; collectPages does that before calling in.
        ModelContext modelContext = formSet.getModel();
        
        Vector sectionsVec = new Vector();

        // extract visible sections:
        int count = this.getSectionCount();
        // The visible groups are gathered only to test whether any exists. The loop below walks
        // getSection again.
        for (int i = 0; i < count; i++) {
            FormSectionGroup section = this.getSection(i);

            if (section.isVisible()) {
                sectionsVec.addElement(section);
            }
        }

        // With no visible group, nothing is added, not even a background.
        if (sectionsVec.size() == 0) {
            // no print!
            return;
        }

        Vector pages = vec[printPosition];
        PdfBackground pb;
        
        // A new background is started when newPage is set or the vector is empty. Otherwise the
        // last background is reused unless its orientation differs.
        if (newPage || pages.size() == 0) {
            pb = new PdfBackground(this
                    .getOrientation());

            pb.setBackgroundPdf(this.evaluateBackgroundPdf(modelContext));
            pb.setBackgroundPdfPage(this.getBackgroundPdfPage());
                
            pages.addElement(pb);
        } else {
            pb = (PdfBackground) pages.lastElement();
            
            if (pb.getOrientation() != this.getOrientation()) {
                pb = new PdfBackground(this
                        .getOrientation());
                pages.addElement(pb);
            }
        }

        // Free space is taken from what the background has left, and the flag tells whether the
        // background holds no page yet.
        PrintPage printPage = new PrintPage(this);

        // add page or background, as necessary:
        printPage.computeFreeSpace(ps, 
                            pb.getAvailableSpace(ps), 
                            (pb.getPageCount() == 0));

        FormDynamicComponent fdc;

        for (int i = 0; i < getSectionCount(); i++) {
            FormSectionGroup section = getSection(i);

            if (section.isVisible()) {
                // Groups with a dynamic component are cut into parts. The loop ends only once the
                // part's getStartIndex() reaches getFinalStopIndex(), so each PrintSection must
                // report the index following the part it holds.
                fdc = section.getFirstDynamicComponent();

                if (fdc != null) {
                    // cycle through section and add it, compare min height.
                    int startIndex = 0;
                    while (startIndex < fdc.getFinalStopIndex()) {
                        PrintSection printSection = new PrintSection(section, fdc,
                                startIndex);

                        // A part that fits joins the current page, and slicing continues from the
                        // index the part reports.
                        if (printSection.fitsIn(ps, printPage.getFreeSpace())) {
                            // and cycle to next part:
                            printPage.addSection(ps, printSection);
                        } else {
                            // An overflowing part closes the current page onto the current
                            // background if the page holds anything. An empty page object is kept
                            // and moved to the new background.
                            if (printPage.getSectionCount() > 0) {
                                // add earlier part and begin a new page:
                                pb.addPage(ps, printPage);

                                printPage = new PrintPage(this);
                            }

                            // A new background is started for every overflowing part, with its
                            // background PDF, and appended to the vector.
                            pb = new PdfBackground(this
                                    .getOrientation());

                            pb.setBackgroundPdf(this.evaluateBackgroundPdf(modelContext));
                            pb.setBackgroundPdfPage(this.getBackgroundPdfPage());
        
                            pages.addElement(pb);
                            
                            // Free space is computed again for an empty background (true), so the
                            // part is measured against a full page.
                            printPage.computeFreeSpace(ps, 
                                                pb.getAvailableSpace(ps), 
                                                true);
                            
                            // fit again into the fresh page, result not needed:
                            printSection.fitsIn(ps, printPage.getFreeSpace());
                            
                            // The part is added even if it is still taller than a fresh page.
                            printPage.addSection(ps, printSection);
                        }
                        // work on next segment:
                        startIndex = printSection.getStartIndex();
                    }
                } else {
                    // no FDC: just add, cannot be sliced:
                    PrintSection printSection = new PrintSection(section);

                    // A group without a dynamic component is placed whole and is never split.
                    if (printSection.fitsIn(ps, printPage.getFreeSpace())) {
                        // and cycle to next part:
                        printPage.addSection(ps, printSection);
                    } else {
                        // As in the dynamic case, a non-empty page is closed onto the current
                        // background and a fresh background is begun.
                        if (printPage.getSectionCount() > 0) {
                            // add earlier part and begin a new page:
                            pb.addPage(ps, printPage);

                            printPage = new PrintPage(this);
                        }

                        pb = new PdfBackground(this
                                .getOrientation());

                        pb.setBackgroundPdf(this.evaluateBackgroundPdf(modelContext));
                        pb.setBackgroundPdfPage(this.getBackgroundPdfPage());
                        
                        pages.addElement(pb);

                        // The static part is measured against a full fresh page, then added
                        // whatever the result.
                        printPage.computeFreeSpace(ps, pb.getAvailableSpace(ps), true);
                        
                        // fit again into the fresh page, result not needed:
                        printSection.fitsIn(ps, printPage.getFreeSpace());
                        
                        printPage.addSection(ps, printSection);
                    }
                }
            }
        }

        // called at the end of the form: add what was built so far if there was anything:
        if (printPage.getSectionCount() > 0) {
            // The page goes to whichever background is current, which may be one started for the
            // last overflowing part.
            pb.addPage(ps, printPage);
        }
    }


    
    /**
     * Switches printing on the header and footer containers and the active state of every section
     * group, but only when the flag changes. Every call in this class passes true, so the work
     * happens once per descriptor.
     */
    protected void updateLayoutState(boolean activateLayout) {
        if (layoutActive != activateLayout) {
            
            layoutActive = activateLayout; 
            
            if (pageHeader != null) {
                this.pageHeader.setPrinting(activateLayout);
            }
            if (header != null) {
                this.header.setPrinting(activateLayout);
            }

            Enumeration e = sections.elements();

            while (e.hasMoreElements()) {
                FormSectionGroup section = (FormSectionGroup) e.nextElement();
                section.setActive(activateLayout);
            }

            if (pageFooter != null) {
                this.pageFooter.setPrinting(activateLayout);
            }
            if (footer != null) {
                this.footer.setPrinting(activateLayout);
            }
        }
    }

    /**
     * Without needForms or without print form ids, this form's own page is returned and its extra
     * forms are collected into pages. Otherwise each print form's sections are collected into
     * pages, and this form's page is returned only when printOriginal is set. The result is null
     * when neither applies, and createPrintPage itself returns null with printOnlyExtraForms.
     */
    public PdfBackground collectPages(PrintSession ps, Vector[] pages, FormSet formSet,
                             String subPrefix, boolean needForms) {

        updateLayoutState(true);
        
        ModelContext ctxt = formSet.getModel();
        PdfBackground pb;

        if (!needForms || !hasPrintForms()) {
            // The returned page is not put into pages; only the extra forms are added there.
            pb = createPrintPage(ps, ctxt);
            collectAllSubformPages(ps, pages, 
                                   formSet, subPrefix);
            return pb;
            
        } else {
            pb = null;
            
            // collect all separate forms, 
            // then the main form at the very end:
            Enumeration pf = 
                getPrintFormIdsFor(subPrefix).elements();

            // Print form ids are adjusted to the index of subPrefix before use.
            while (pf.hasMoreElements()) { // additional print forms
                String pfId = (String) pf.nextElement();

                // Any id beginning with "none" is skipped, for example "none" or "none-2".
                if (!pfId.startsWith("none")) {
                    // don't create on "none"

                    int newInstanceAt = pfId.indexOf("*");
                    
                    // An id such as "inv*cfg" splits into the template "inv" and the configuration
                    // id "cfg". The FormNode found under "cfg" gives the count, and with a count
                    // of 3 the templates appended with indices 0, 1 and 2 are printed.
                    if (newInstanceAt >= 0) {
                        // must create multiple instances!

                        
                        String instanceIdTemplate = pfId.substring(0, newInstanceAt);
                        String instanceConfigurationId = pfId.substring(
                                newInstanceAt + 1, pfId.length());
                        
                        FormNode formsetNode = 
                            (FormNode) formSet.getModel().findElement(instanceConfigurationId);
                        // The element found under the configuration id is cast to FormNode. An
                        // instance count of 0 prints nothing for this id.
                        int instanceCount = formsetNode.getInstanceCount();
                        
                        for (int i=0; i < instanceCount; i++) {

                            pfId = FormNode.appendIndex(instanceIdTemplate, i);
                            
                            FormDescriptor fd = 
                                formSet.getPrintForm(pfId, ps);
    
                            // Each print form is prepared before layout and disconnected in
                            // finally, so a failing layout still releases it.
                            fd.prepareAll();
                            try {
                                fd.collectSectionPages(ps, pages, 
                                                       formSet, pfId);
                            } finally {
                                fd.disconnectAll();
                            }
                        }
                    } else {
                        FormDescriptor fd = 
                            formSet.getPrintForm(pfId, ps);

                        fd.prepareAll();
                        try {
                            fd.collectSectionPages(ps, pages, 
                                                   formSet, pfId);
                        } finally {
                            fd.disconnectAll();
                        }
                    }
                }
            }
            
            // With printOriginal the main form and its extra forms are printed after all print
            // forms.
            if (this.printOriginal) {
                pb = createPrintPage(ps, ctxt);
                this.collectAllSubformPages(ps, pages, formSet, subPrefix);
            }
        }
        return pb;
    }

    
    /**
     * Only the first print-forms element found at any depth is used, and print-form elements
     * anywhere below it are read. Ids are appended, so repeated calls or duplicate ids add
     * repeated entries.
     */
    public void loadPrintForms(Element anElement) {
        NodeList pfl = 
            anElement.getElementsByTagName("print-forms");
        Node printFormsElement = pfl.item(0);
        
        if (printFormsElement != null) {
            pfl = ((Element) printFormsElement)
                    .getElementsByTagName("print-form");

            Enumeration pf = new NodeListEnumeration(pfl);

            while (pf.hasMoreElements()) { // additional print forms

                Element formElement = (Element) pf.nextElement();

                printFormIds.addElement(formElement
                                        .getAttribute("id"));

            }
        }
    }
    
    /**
     * True as soon as at least one id was loaded, including ids that collectPages skips because
     * they start with "none".
     */
    public boolean hasPrintForms() {
        if (printFormIds.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isInputsEnabled() {
        return inputsEnabled;
    }

    /**
     * Containers get field borders matching the flag, and section groups are set active or
     * inactive as a whole; containers that do not exist yet are skipped.
     */
    public void setInputsEnabled(boolean inputsEnabled) {
        this.inputsEnabled = inputsEnabled;

        if (pageHeader != null) {
            this.pageHeader.setFieldBorders(this.inputsEnabled);
        }
        if (header != null) {
            this.header.setFieldBorders(this.inputsEnabled);
        }

        Enumeration e = sections.elements();

        while (e.hasMoreElements()) {
            FormSectionGroup section = (FormSectionGroup) e.nextElement();
            section.setAllActive(this.inputsEnabled);
        }

        if (pageFooter != null) {
            this.pageFooter.setFieldBorders(this.inputsEnabled);
        }
        if (footer != null) {
            this.footer.setFieldBorders(this.inputsEnabled);
        }
    }

    /**
     * The same value goes to setScale on the header and footer containers and to setProgress on
     * each section group.
     */
    public void scale(double progress) {
        if (pageHeader != null) {
            this.pageHeader.setScale(progress);
        }
        if (header != null) {
            this.header.setScale(progress);
        }

        Enumeration e = sections.elements();

        while (e.hasMoreElements()) {
            FormSectionGroup section = (FormSectionGroup) e.nextElement();
            section.setProgress(progress);
        }

        if (pageFooter != null) {
            this.pageFooter.setScale(progress);
        }
        if (footer != null) {
            this.footer.setScale(progress);
        }
    }

    /**
     * Pads with null until the index exists. For example, index 3 on a vector of size 1 adds three
     * nulls, leaving slots 1 and 2 null, and then stores the group at 3.
     */
    public void setSection(FormSectionGroup group, int index) {
        while (index >= sections.size()) {
            sections.addElement(null);
        }
        sections.setElementAt(group, index);
    }

    public int getSectionCount() {
        return sections.size();
    }

    /**
     * Returns null for an index at or beyond the size; a negative index reaches elementAt and
     * throws.
     */
    public FormSectionGroup getSection(int which) {
        if (sections.size() > which) {
            return (FormSectionGroup) sections.elementAt(which);
        } else {
            return null;
        }
    }

    /**
     * A static setting returns the stored name, possibly null. A dynamic one runs the stored text
     * through replacePrefix with formName, parses and evaluates it against ctxt, and returns the
     * value's string form, or null when the value is null.
     */
    public String evaluateBackgroundPdf(ModelContext ctxt) {
        if (!backgroundPdfDynamic) {
            return backgroundPdf;
        } else {
            Object value = 
                new ExpressionParser(ctxt, null)
                    .parse(ModelUtils
                           .replacePrefix(backgroundPdf, formName))
                    .eval();

            return value == null ? null : value.toString();
        }
    }
    
    /**
     * @param backgroundPdf the background pdf name, or an expression if
     *            isBackgroundPdfDynamic() == true.
     */
    public void setBackgroundPdf(String backgroundPdf) {
        // Stored as given; whether it is read as a name or an expression depends on
        // backgroundPdfDynamic.
        this.backgroundPdf = backgroundPdf;
    }

    /**
     * @return Returns the backgroundPdfDynamic; indicates 
     * whether the backgroundPdf attribute in the form is to be calculated.
     */
    public boolean isBackgroundPdfDynamic() {
        return backgroundPdfDynamic;
    }
    
    /**
     * @param backgroundPdfDynamic
     *            The backgroundPdfDynamic to set.
     */
    public void setBackgroundPdfDynamic(boolean backgroundPdfDynamic) {
        // Only changes how evaluateBackgroundPdf treats the stored text; pages already built keep
        // their background.
        this.backgroundPdfDynamic = backgroundPdfDynamic;
    }

    /**
     * @return Returns the backgroundPdfPage.
     */
    public int getBackgroundPdfPage() {
        return backgroundPdfPage;
    }
    /**
     * @param backgroundPdfPage The backgroundPdfPage to set.
     */
    public void setBackgroundPdfPage(int backgroundPdfPage) {
        // Copied onto pages and backgrounds created afterwards; -1 is the value before any
        // setting.
        this.backgroundPdfPage = backgroundPdfPage;
    }
    /**
     * @return Returns the formName.
     */
    public String getFormName() {
        return formName;
    }
    /**
     * @param formName The formName to set.
     */
    public void setFormName(String formName) {
        // Also called by loadFromElement with its prefix, and used as the replacement prefix for
        // dynamic background expressions.
        this.formName = formName;
    }
}
