package com.calbetra.forms.model;

import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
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
import com.calbetra.model.ValueModel;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/***********************************************************************
 * This class is a simple container for all of the panels for a Form.
 ***********************************************************************/
public class FormSetNode extends FormDescriptor implements FormComponentAttributes
{
    /**
     * Overflow references in the order their <overflow> elements were read. getExtraForms returns
     * this same vector, not a copy, when the parent id has no index part.
     */
    protected Vector extraForms = new Vector();

    /**
     * load reads this before it processes the child elements, so every header, footer and
     * page-header container built there is created with the flag. Only an inputs-enabled value of
     * exactly "no" turns it off.
     */
    private boolean inputsEnabled = true;
    
    /**
     * Copy count from the copies attribute. load parses it with Integer.parseInt, so non-numeric
     * text throws NumberFormatException out of load and leaves the attributes after it unread.
     */
    private int copies = 1;

    /**
     * Page of the background PDF; -1 until background-pdf-page is loaded or set. It is copied onto
     * each page that also receives the background PDF.
     */
    private int backgroundPdfPage = -1;
    /**
     * Set once load meets a <body> child. From then on the UnlessBody accessors report no header
     * or footer (null or 0), and a footer loaded afterwards is attached to section 0.
     */
    private boolean hasBody = false;
    /**
     * Set only by the exact value "true" of print-original, unlike the "yes" used by the other
     * flags. When print runs at the root with print forms, this flag adds this form's own page and
     * its overflow forms after the listed forms.
     */
    private boolean printOriginal = false;
    /**
     * Set by print-only-extra-forms="yes". newFixedPage, newPageFor and newPrintPage then return
     * null instead of a page, while print still collects the overflow forms.
     */
    private boolean printOnlyExtraForms = false;

    /** 0 for the default orientation, 1 for landscape. */
    private int orientation = 0;

    /**
     * Construct a form set whose first section holds the given panel.
     **/
    public FormSetNode(FormContainer formPanel)
    {
        // Section 0 is the section that getBody reads. It is built here with orientation 0,
        // because the orientation field still has its initial value during construction and only
        // load changes it.
        super(formPanel);
        FormSectionGroup section = new FormSectionGroup(getOrientation());
        section.setBodySection(formPanel);
        setSection(section, 0);
    }

    /**
     * Construct a new form set with a body panel for the given model,
     * taking the values of the field resolver if provided.
     **/
    public FormSetNode(ModelContext model, FormSet fieldResolver)
    {
        // No panel is passed to the superclass. The body container is created below from the
        // model, with orientation 0 and inputs enabled, and is placed in section 0 the same way
        // the other constructor does it.
        super((FormContainer) null);
        FormContainer formPanel = new FormContainer(model, getOrientation(), true);
        FormSectionGroup section = new FormSectionGroup(getOrientation());
        section.setBodySection(formPanel);
        setSection(section, 0);

        // Without a field resolver the container keeps whatever background colour its own
        // constructor gives it.
        if (fieldResolver != null)
        {
            formPanel.setBackgroundColor(fieldResolver.getFieldColor());
        }
    }

    /*****************************************************************
     * Add an overflow definition to the collection.
     *****************************************************************/
    public void addExtraForm(Element elem)
    {
        // Reads model-id, index and form from an <overflow> element. In ExtraFormRef an index that
        // isn't a valid integer becomes 0, so such a reference looks up the component keyed with
        // #0.
        ExtraFormRef ref = new ExtraFormRef(elem.getAttribute("model-id"),
            elem.getAttribute("index"),
            elem.getAttribute("form"));
        extraForms.addElement(ref);
    }

    /*****************************************************************
     * Collect the pages (PrintElements) for any attached forms.
     *
     *****************************************************************/
    public void collectExtraPrintPages(Vector[] printVectors, ModelContext modelNode, FormSet thisResolver,
                                       String parentId, int lastStopIndex)
    {
        // Walks the overflow chain at the global PrintUtils print scale and builds PrintPage2
        // pages. The body's form values map keys of the form modelId#index to dynamic components.
        // The first pass looks the overflow references up in this map; the continuation pass
        // paginates one of its entries. Recursion goes through the extra form's own
        // collectExtraPrintPages, which gets the extra form's id as parentId and the stop index
        // where this form ended.
        Hashtable components = getBody().getFormValues();

        if (lastStopIndex == -1)
        {
            // This happens the first time this FormSetNode is encountered
            // in collect printable, and we need to determine which extra
            // pages will be printed. This is where the overflow information
            // comes into play, but we need to find the right containers in
            // the model to determine that information.
            Enumeration e = getExtraForms(parentId).elements();
            while (e.hasMoreElements())
            {
                ExtraFormRef ref = (ExtraFormRef) e.nextElement();
                // A hit means a dynamic panel in this body drives the overflow, and the extra form
                // is needed only when that panel's content does not fit in the panel's own height.
                // A miss sends the reference to the model-based checks in the else branch.
                FormDynamicComponent unkPanel = (FormDynamicComponent) components.get(ref.getKey());

                if (unkPanel != null)
                {
                    // The prior connection state tells the finally block whether to undo this
                    // method's own connect. A panel that was already connected stays connected.
                    boolean wasConnected = unkPanel.isConnected();
                    try
                    {
                        if (!wasConnected)
                        {
                            unkPanel.connect(modelNode);
                        }
                        // Lazy panels are updated before any bounds or stop index is read from
                        // them.
                        if (unkPanel.isLazy())
                        {
                            unkPanel.updateLazy(false);
                        }
                        // The panel is asked how far it gets, starting at index 0, within its own
                        // bounds. Example: if the final stop index is 12 and entries fit only up
                        // to 8, then 8 < 12 and the extra form continues from 8. If all 12 fit,
                        // newStopIndex equals the final index and no extra form is printed.
                        int h = unkPanel.getBounds(PrintUtils.getPrintScale()).height;
                        int newStopIndex = unkPanel.computeStopIndex(PrintUtils.getPrintScale(), 0,
                            new Dimension(unkPanel.getBounds(PrintUtils.getPrintScale()).width, h));
                        if (newStopIndex < unkPanel.getFinalStopIndex())
                        {
                            // The extra form is looked up by id without a print session. The
                            // recursive call takes its continuation branch as long as newStopIndex
                            // isn't -1.
                            FormDescriptor extra = thisResolver.getPrintForm(ref.form, (PrintSession) null);
                            extra.collectExtraPrintPages(printVectors,
                                modelNode,
                                thisResolver,
                                ref.form,
                                newStopIndex);
                        }
                    }
                    finally
                    {
                        if (!wasConnected)
                        {
                            unkPanel.disconnect();
                        }
                    }
                }
                else
                {
                    // A non-graphic overflow. Try to resolve it.
                    try
                    {
                        // When log flag 16 is set, every model-based overflow is printed
                        // regardless of its content. The same flag also keeps forms that would
                        // otherwise be skipped as empty in the continuation branch.
                        boolean alwaysDisplay = ErrorLog.isFlagSet(16);
                        // If the model has no element with this id, container is null. The first
                        // method call on it then throws the NullPointerException caught below,
                        // which logs the id as not found, and the loop moves on to the next
                        // reference.
                        ValueModel container = modelNode.findElement(ref.modelId);
                        if (container instanceof IFTableModel)
                        {
                            // A table model will not contain content
                            // unless it has more than the minimum
                            // number of rows.
                            IFTableModel table = (IFTableModel) container;
                            // Example: with a minimum row count of 3, a table with 5 rows prints
                            // the extra form and a table with 3 rows does not. When skipMinEntries
                            // is true, the continuation starts at index 3 instead of 0.
                            if (table.getRowCount() > table.getMinimumRowCount() || alwaysDisplay)
                            {
                                FormDescriptor extra = thisResolver.getPrintForm(ref.form, (PrintSession) null);
                                if (table.skipMinEntries())
                                {
                                    extra.collectExtraPrintPages(printVectors,
                                        modelNode,
                                        thisResolver,
                                        ref.form,
                                        table.getMinimumRowCount());
                                }
                                else
                                {
                                    extra.collectExtraPrintPages(printVectors,
                                        modelNode,
                                        thisResolver,
                                        ref.form,
                                        0);
                                }
                            }
                        }
                        else
                        {
                            // A checkable container is cast to IFList. The extra form is printed,
                            // from index 0, when the list holds more than its minimum entries, and
                            // each such use writes an info message to the log.
                            if (container.isCheckable())
                            {
                                ErrorLog.info("Print: using IFLists to determine extra forms is deprecated ("
                                    + ref.form + "->" + ref.modelId + ")");
                                IFList list = (IFList) container;
                                if (list.size() > list.getMinEntries() || alwaysDisplay)
                                {
                                    FormDescriptor extra = thisResolver.getPrintForm(ref.form, (PrintSession) null);
                                    extra.collectExtraPrintPages(printVectors,
                                        modelNode,
                                        thisResolver,
                                        ref.form,
                                        0);
                                }
                            }
                            else
                            {
                                // Any other element is read as a flag: BooleanUtil.isTrue on its
                                // current value decides whether the extra form is printed from
                                // index 0.
                                if (BooleanUtil.isTrue(container.getCurrentValue()) || alwaysDisplay)
                                {
                                    FormDescriptor extra = thisResolver.getPrintForm(ref.form, (PrintSession) null);
                                    extra
                                        .collectExtraPrintPages(printVectors, modelNode, thisResolver, ref.form, 0);
                                }
                            }
                        }
                    }
                    catch (NullPointerException npe)
                    {
                        ErrorLog
                            .error("FormDescriptor.collectExtraPrintPages(): " + ref.modelId + " not found.");
                    }
                }
            }
        }
        else
        {
            // This is a continuation of something collected on a previous pass.
            FormDynamicComponent panel = null;
            PrintPage2 printPage = null;
            // Continuation pages go to the vector chosen by printPosition. load sets it from
            // print-position: end-of-page 0, end-of-instance 1, end-of-form 2, end-of-job 3,
            // very-last 4. printVectors needs an entry at that index.
            Vector pages = printVectors[printPosition];
            if (components.size() > 0)
            {
                // Only one dynamic component is paginated: the one whose key the Hashtable
                // enumeration returns first.
                Enumeration e = components.keys();
                panel = (FormDynamicComponent) components.get(e.nextElement());
            }
            else
            {
                // With no dynamic components, panel stays null and the code below adds a
                // zero-height filler or an empty page instead of body slices.
                ErrorLog.log(16,
                    "Extraform id='" + parentId + "': no dynamic elements found, assuming fixed page.");
            }
            boolean prevConnected = false;
            if (panel != null)
            {
                prevConnected = panel.isConnected();
            }
            try
            {
                if (panel != null)
                {
                    if (!prevConnected)
                    {
                        panel.connect(modelNode);
                    }
                    if (panel.isLazy())
                    {
                        panel.updateLazy(false);
                    }
                    // We need to re-check if this form is now empty.
                    // This will be true when end of record leads to
                    // invisible components
                    int finalStopIndex = panel.getFinalStopIndex();
                    // Unless flag 16 is set, a final stop index of 0 drops the panel. It is
                    // disconnected here if this method connected it. Setting it to null keeps the
                    // finally block from disconnecting it a second time and sends the rest of the
                    // method down the no-body paths.
                    if (!ErrorLog.isFlagSet(16)
                        && finalStopIndex == 0)
                    {
                        // The rest of the form is invisible, so skip it.
                        if (!prevConnected)
                        {
                            panel.disconnect();
                        }
                        panel = null;
                    }
                }
                int currentOrientation = getOrientation();
                int pageOrientation;

                // The last collected page is topped up only when this form doesn't ask for a new
                // page, a page already exists, and that page has the same orientation. Otherwise
                // all content goes onto new pages.
                if (!newPage && pages.size() > 0)
                {
                    printPage = (PrintPage2) pages.lastElement();
                    pageOrientation = printPage.getOrientation();

                    if (pageOrientation == currentOrientation)
                    {
                        // See if it's worth continuing, or if we're
                        // finished printing this form.
                        int extras = getHeaderHeight() + getFooterHeight()
                            + getPageFooterHeight();
                        // The page header isn't counted here because the page being continued
                        // already has one; the body slice gets what is left after header, footer
                        // and page footer. Example: available space 500 and extras 120 leave 380,
                        // used only if 500 > 120 and 380 is at least the panel's minimum height
                        // from lastStopIndex.
                        int fullpageHeight = printPage.getAvailableSpace();
                        if (panel != null)
                        {
                            if (fullpageHeight > extras)
                            {
                                int available = fullpageHeight - extras;
                                if (available >= panel.getMinimumHeight(PrintUtils.getPrintScale(), lastStopIndex))
                                {
                                    int currentStopIndex = panel.computeStopIndex(PrintUtils.getPrintScale(),
                                        lastStopIndex,
                                        new Dimension(panel.getBounds(PrintUtils.getPrintScale()).width, available));
                                    // If the slice that fits doesn't advance past lastStopIndex,
                                    // the method returns at once. It adds neither a segment here
                                    // nor any new page.
                                    if (currentStopIndex <= lastStopIndex)
                                    {
                                        return;
                                    }

                                    // Add a segment to this page that consumes all of
                                    // the space that's not used by extra printable elements.
                                    PrintSection2 segment = new PrintSection2(this,
                                        lastStopIndex,
                                        currentStopIndex, panel.getRealStopIndex(currentStopIndex));
                                    // Note that even if the current segment were to occupy
                                    // the full available height, an overflow may not be necessary.
                                    segment.setHeight(
                                        panel.getHeight(PrintUtils.getPrintScale(), lastStopIndex, currentStopIndex));
                                    printPage.addSegment(segment);
                                    // Advancing lastStopIndex lets the new-page code below, which
                                    // runs after this block, continue from where this page ended.
                                    // When the space tests above fail, that code starts from the
                                    // unchanged index instead.
                                    lastStopIndex = currentStopIndex;
                                }
                            }
                        }
                        else
                        {
                            // Without a body, a zero-height filler segment is added when the space
                            // at least equals the extras (>= here, where the body case uses >).
                            // The method then ends without starting a new page.
                            if (fullpageHeight >= extras)
                            {
                                // There is no body, but some space filler is required
                                // for side label boxes, notes, etc. 
                                PrintSection2 fs = new PrintSection2(this, -1, -1, -1);
                                fs.setHeight(0);
                                printPage.addSegment(fs);
                                return;
                            }
                        }
                    }
                }
                // In this case, we're starting a new page, or we're
                // flowing over onto pages that already existed.
                // TODO:  Do we really want to fill up our entire page,
                //        or do we want to preserve our extra print vector in
                //        this type of case?
                int newPageHeight = PrintUtils.getPageSize(getOrientation()).height;
                pageOrientation = getOrientation();

                // A fresh page must also hold its page header, so all four heights are subtracted.
                // Example: page height 1000, page header 50, header 80, footer 60 and page footer
                // 40 leave a remainingHeight of 770.
                int extras = getPageHeaderHeight() + getHeaderHeight() + getFooterHeight()
                    + getPageFooterHeight();
                int remainingHeight = newPageHeight - extras;

                if (panel != null)
                {
                    int startIndex = lastStopIndex;
                    int stopIndex;
                    int height;
                    PrintSection2 segment;
                    int pageNumber = 0;

                    // When headers or footers take space, each page takes the slice that fits in
                    // remainingHeight, and the segment is sized to that slice's own height.
                    // pageNumber counts from 0 within this call.
                    if (extras > 0)
                    {
                        stopIndex = panel.computeStopIndex(PrintUtils.getPrintScale(), startIndex,
                            new Dimension(panel.getBounds(PrintUtils.getPrintScale()).width, remainingHeight));
                        // The loop ends when computeStopIndex no longer moves past startIndex,
                        // either because the final index was reached or because nothing more fits.
                        // Each pass appends exactly one page.
                        while (stopIndex > startIndex)
                        {
                            // This page is not full. Add a new segment to it.
                            printPage = new PrintPage2(pageOrientation);
                            printPage.setPageIndex(pageNumber++);
                    		printPage.setBackgroundPdf(getBackgroundPdf());
    	                    printPage.setBackgroundPdfPage(getBackgroundPdfPage());

                            segment = new PrintSection2(this, startIndex, stopIndex, panel.getRealStopIndex(stopIndex));
                            // Note that even if the current segment were to occupy
                            // the full available height, an overflow may not be necessary.
                            height = panel.getHeight(PrintUtils.getPrintScale(), startIndex, stopIndex);
                            segment.setHeight(height);

                            printPage.addSegment(segment);
                            pages.addElement(printPage);

                            startIndex = stopIndex;
                            stopIndex = panel.computeStopIndex(PrintUtils.getPrintScale(),
                                startIndex,
                                new Dimension(panel.getBounds(PrintUtils.getPrintScale()).width, remainingHeight));
                        }
                    }
                    else
                    {
                        // With no header or footer height at all, slices are measured against the
                        // panel's own full height, and every segment gets remainingHeight, which
                        // then equals the whole page height. Example: page height 1000 and extras
                        // 0 give segments of height 1000.
                        int calcHeight = panel.getBounds(PrintUtils.getPrintScale()).height;
                        stopIndex = panel.computeStopIndex(PrintUtils.getPrintScale(), startIndex,
                            new Dimension(panel.getBounds(PrintUtils.getPrintScale()).width, calcHeight));
                        while (stopIndex > startIndex)
                        {
                            // This page is not full. Add a new segment to it.
                            printPage = new PrintPage2(pageOrientation);
                            printPage.setPageIndex(pageNumber++);
                    		printPage.setBackgroundPdf(getBackgroundPdf());
    	                    printPage.setBackgroundPdfPage(getBackgroundPdfPage());

                            segment = new PrintSection2(this, startIndex, stopIndex, panel.getRealStopIndex(stopIndex));
                            segment.setHeight(remainingHeight);

                            printPage.addSegment(segment);
                            pages.addElement(printPage);

                            startIndex = stopIndex;
                            stopIndex = panel.computeStopIndex(PrintUtils.getPrintScale(),
                                startIndex,
                                new Dimension(panel.getBounds(PrintUtils.getPrintScale()).width, calcHeight));
                        }
                    }
                }
                else
                {
                    // All that's left to do is add an empty PrintPage.
                    printPage = new PrintPage2(pageOrientation);
                    printPage.setBackgroundPdf(getBackgroundPdf());
                    printPage.setBackgroundPdfPage(getBackgroundPdfPage());
                    // The single empty page carries a placeholder segment with -1 indexes. Its
                    // height is 0 when headers or footers take space, and the whole remaining page
                    // otherwise.
                    PrintSection2 segment = new PrintSection2(this, -1, -1, -1);
                    if (extras > 0)
                    {
                        segment.setHeight(0);
                    }
                    else
                    {
                        segment.setHeight(remainingHeight);
                    }
                    printPage.addSegment(segment);
                    pages.addElement(printPage);
                }
            }
            finally
            {
                // The null check also covers a panel that was already disconnected and dropped
                // above because its final stop index was 0.
                if (panel != null)
                {
                    if (!prevConnected)
                    {
                        panel.disconnect();
                    }
                }
            }

        }
    }

    /**
     * Refreshes the foreground of the standalone panels and lays out every section group, from top
     * to bottom: page header, header, sections, footer, page footer. Absent panels are skipped.
     */
    public void loadAll()
    {
        if (pageHeader != null)
        {
            pageHeader.refreshForeground();
        }
        if (header != null)
        {
            header.refreshForeground();
        }
        Enumeration e = sections.elements();
        while (e.hasMoreElements())
        {
            ((FormSectionGroup)e.nextElement()).layoutAll();
        }
        if (footer != null)
        {
            footer.refreshForeground();
        }
        if (pageFooter != null)
        {
            pageFooter.refreshForeground();
        }
    }

    /**
     * Reconnects the components of the standalone panels and refreshes every section group, in the
     * same top-to-bottom order as loadAll.
     */
    public void activateAll()
    {
        if (pageHeader != null)
        {
            pageHeader.reconnectComponents();
        }
        if (header != null)
        {
            header.reconnectComponents();
        }
        Enumeration e = sections.elements();
        while (e.hasMoreElements())
        {
            ((FormSectionGroup)e.nextElement()).refreshAll();
        }
        if (footer != null)
        {
            footer.reconnectComponents();
        }
        if (pageFooter != null)
        {
            pageFooter.reconnectComponents();
        }
    }

    /**
     * Counterpart of activateAll: disconnects the standalone panels and all section groups. print
     * calls disconnectAll on each print form in a finally block after laying it out.
     */
    public void disconnectAll()
    {
        if (pageHeader != null)
        {
            pageHeader.disconnect();
        }
        if (header != null)
        {
            header.disconnect();
        }
        Enumeration e = sections.elements();
        while (e.hasMoreElements())
        {
            ((FormSectionGroup)e.nextElement()).disconnectAll();
        }
        if (footer != null)
        {
            footer.disconnect();
        }
        if (pageFooter != null)
        {
            pageFooter.disconnect();
        }
    }

    /**
     * Refreshes only the section groups and leaves the standalone headers and footers alone,
     * unlike activateAll.
     */
    public void refreshSections()
    {
        Enumeration e = sections.elements();
        while (e.hasMoreElements())
        {
            ((FormSectionGroup)e.nextElement()).refreshAll();
        }
    }
    
    /**
     * Runs the inherited finalizer first, then logs the runtime class name at level 1.
     */
    public void finalize() throws Throwable
    {
        super.finalize();
        ErrorLog.log(1,
                     getClass().getName()+" finalized.");
    }

    /******************************************************************
     * Reference to a form that is printed in addition to this one
     * (an overflow). The modelId names the model container, together
     * with the index it identifies the dynamic component that decides
     * whether the extra form is needed.
     *****************************************************************/
    class ExtraFormRef
    {
        /**
         * Id of the model element checked for a non-graphic overflow. Together with index it also
         * forms the key of the panel that drives a graphic overflow.
         */
        private String modelId;
        private int index;
        /**
         * Id of the extra form. It is passed to getPrintForm and becomes the parentId of the
         * recursive call.
         */
        private String form;

        /**
         * Integer.parseInt throws for null or non-numeric text, and any Throwable is caught. For
         * example, "2" gives 2 and "x" gives 0.
         */
        public ExtraFormRef(String modelId, String _index, String form)
        {
            this.modelId = modelId;
            this.form = form;
            try
            {
                this.index = Integer.parseInt(_index);
            }
            catch (Throwable t)
            {
                this.index = 0;
            }
        }

        /**
         * Used by getExtraForms to build re-indexed copies. It keeps the index that was already
         * parsed.
         */
        public ExtraFormRef(String modelId, int index, String form)
        {
            this.modelId = modelId;
            this.form = form;
            this.index = index;
        }

        /* 
         * The key is the model id and index formatted in a way
         * that allows them to be used as lookups in the dynamic
         * components hashtable.
         */
        public String getKey()
        {
            // Example: model id "items" and index 2 give "items#2". String.valueOf turns a null
            // model id into the text "null".
            return new StringBuffer(String.valueOf(modelId))
                .append("#")
                .append(index)
                .toString();
        }
    }

    /**
     * Return the component containing the main body of this Form.
     **/
    public FormContainer getBody()
    {
        // Reads the body of section 0. load puts the first <section> child at index 0 and replaces
        // the constructor's section, so after such a load the body belongs to that first
        // <section>.
        return getSection(0).getBodySection();
    }

    public int getCopies()
    {
        return copies;
    }

    /**
     * Return the overflow references, re-indexed for the subform
     * instance named by parentId.
     **/
    protected Vector getExtraForms(String parentId)
    {
        // Without an index part in parentId, the stored references come back as they are.
        // Otherwise each reference is copied with that index applied: the model id through
        // V2ComponentFactory.adjustIndex and the form id through FormNode.appendSuffix. The
        // numeric index is kept unchanged.
        String subformIndex = FormNode.getIndexPart(parentId);
        if (subformIndex == null)
        {
            return extraForms;
        }

        Vector result = new Vector();
        Enumeration e = extraForms.elements();
        while (e.hasMoreElements())
        {
            ExtraFormRef ref = (ExtraFormRef) e.nextElement();
            String modelId = V2ComponentFactory.adjustIndex(ref.modelId, subformIndex);
            String formId = FormNode.appendSuffix(ref.form, subformIndex);
            result.addElement(new ExtraFormRef(modelId, ref.index, formId));
        }
        return result;
    }

    /**
     * Applies the same re-indexing as getExtraForms to the print-form ids: each id gets the
     * parent's index part through FormNode.appendSuffix. When there is no index part, the stored
     * vector itself is returned.
     */
    protected Vector getPrintFormIds(String parentId)
    {
        String subformIndex = FormNode.getIndexPart(parentId);
        if (subformIndex == null)
        {
            return printFormIds;
        }

        Vector result = new Vector();
        Enumeration e = printFormIds.elements();
        while (e.hasMoreElements())
        {
            String printFormId = (String) e.nextElement();
            String indexedPrintFormId = FormNode.appendSuffix(printFormId, subformIndex);
            result.addElement(indexedPrintFormId);
        }
        return result;
    }

    public FormContainer getFooter()
    {
        return footer;
    }

    /**
     * Returns null once a <body> has been loaded, because load then attaches to section 0 any
     * footer that follows the body.
     */
    public FormContainer getFooterUnlessBody()
    {
        if (hasBody) {
            return null;
        } else {
            return footer;
        }
    }

    /**
     * Uses the panel's own scaled height. The PrintSession-based code calls measureFooter instead,
     * which measures at the session's print scale factor.
     */
    public int getFooterHeight()
    {
        if (footer != null)
        {
            return footer.getScaledHeight();
        }
        return 0;
    }

    public int measureFooter(PrintSession dExp)
    {
        if (footer != null)
        {
            return footer.getHeightAtScale(dExp.getPrintScaleFactor());
        }
        else
        {
            return 0;
        }
    }

    /**
     * Combines getFooterUnlessBody with measureFooter: the result is 0 when a body exists or there
     * is no footer.
     */
    public int getFooterHeightUnlessBody(PrintSession dExp)
    {
        if (hasBody) {
            return 0;
        } else if (footer != null) {
            return footer.getHeightAtScale(dExp.getPrintScaleFactor());
        } else {
            return 0;
        }
    }

    public FormContainer getHeader()
    {
        return header;
    }

    /**
     * Mirror of getFooterUnlessBody for the header. When load reads the <body>, it also hands the
     * header loaded so far to section 0.
     */
    public FormContainer getHeaderUnlessBody()
    {
        if (hasBody) {
            return null;
        } else {
            return header;
        }
    } 

    public int getHeaderHeight()
    {
        if (header != null)
        {
            return header.getScaledHeight();
        }
        return 0;
    }

    public int measureHeader(PrintSession dExp)
    {
        if (header != null)
        {
            return header.getHeightAtScale(dExp.getPrintScaleFactor());
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns 0 when a body exists or there is no header; otherwise the header height at the
     * session's print scale factor.
     */
    public int getHeaderHeightUnlessBody(PrintSession dExp)
    {
        if (hasBody) {
            return 0;
        } else if (header != null) {
            return header.getHeightAtScale(dExp.getPrintScaleFactor());
        } else {
            return 0;
        }
    }

    public int getOrientation()
    {
        return orientation;
    }

    public FormContainer getPageFooter()
    {
        return pageFooter;
    }

    public int getPageFooterHeight()
    {
        if (pageFooter != null)
        {
            return pageFooter.getScaledHeight();
        }
        return 0;
    }

    public int measurePageFooter(PrintSession dExp2)
    {
        if (pageFooter != null)
        {
            return pageFooter.getHeightAtScale(dExp2.getPrintScaleFactor());
        }
        return 0;
    }

    public FormContainer getPageHeader()
    {
        return pageHeader;
    }

    /**
     * The page header counts only when a fresh page is started. Continuing onto an existing page
     * leaves it out of the extras.
     */
    public int getPageHeaderHeight()
    {
        if (pageHeader != null)
        {
            return pageHeader.getScaledHeight();
        }
        return 0;
    }

    public int measurePageHeader(PrintSession dExp)
    {
        if (pageHeader != null)
        {
            return pageHeader.getHeightAtScale(dExp.getPrintScaleFactor());
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns null when only extra forms are printed. Otherwise builds a page with one placeholder
     * segment (-1 indexes) as tall as the whole PrintUtils page, carrying the background PDF
     * settings.
     */
    public PrintPage2 newFixedPage()
    {
        if (printOnlyExtraForms)
        {
            return null;
        }
        PrintPage2 pi = new PrintPage2(getOrientation());
        pi.setBackgroundPdf(getBackgroundPdf());
        pi.setBackgroundPdfPage(getBackgroundPdfPage());

        PrintSection2 uSeg = new PrintSection2(this, -1, -1, -1);
        int h = PrintUtils.getPageSize(getOrientation()).height;
        uSeg.setHeight(h);
        pi.addSegment(uSeg);
        return pi;
    }

    /**
     * Like newFixedPage, but the page is measured through the exporter and the segment is added
     * with it. No background PDF settings are copied onto this page.
     */
    public PrintPage2 newPageFor(PrintSession exporter)
    {
        if (printOnlyExtraForms)
        {
            return null;
        }
        PrintPage2 pi = new PrintPage2(getOrientation());

        PrintSection2 uSeg = new PrintSection2(this, -1, -1, -1);
        int h = exporter.getPageSize(getOrientation()).height;
        uSeg.setHeight(h);
        pi.addSegment(exporter, uSeg);
        return pi;
    }

    /**
     * Builds the PdfBackground page that print returns: one line holding a placeholder section
     * over section 0, as tall as the exporter's page. The background PDF settings are applied
     * after the line is added. Returns null when only extra forms are printed.
     */
    public PdfBackground newPrintPage(PrintSession exporter)
    {
        if (printOnlyExtraForms)
        {
            return null;
        }
        PdfBackground elem = new PdfBackground(getOrientation());

        PrintPage line = new PrintPage(this);
        PrintSection sectSeg = new PrintSection(getSection(0), -1, -1, -1);
        int h = exporter.getPageSize(getOrientation()).height;
        sectSeg.setHeight(h);
        line.addSegment(exporter, sectSeg);
        elem.addLine(exporter, line);

        elem.setBackgroundPdf(getBackgroundPdf());
        elem.setBackgroundPdfPage(getBackgroundPdfPage());

        return elem;
    }

    /**
     * A form counts as printable when the body container of section 0 is not empty.
     */
    public boolean isPrintable()
    {
        FormContainer thisPanel = getSection(0).getBodySection();
        return !thisPanel.isEmpty();
    }

    public boolean isLastOfInstance()
    {
        return lastOfInstance;
    }


    /*
     * load in a single page from the <page> element
     */
    public void load(ModelContext modelNode, Element pageNode, String formId)
    {
        // Attributes are read before the child elements, so that the new-page flag, inputs flag,
        // print position, orientation and print forms are in place when the panels are built. Only
        // the value "yes" sets new-page.
        String npStr = pageNode.getAttribute("new-page");
        setNewPage("yes".equals(npStr));

        // setInputsEnabled also pushes the flag to the panels that already exist, which at this
        // point is just the section created by the constructor.
        npStr = pageNode.getAttribute("inputs-enabled");
        setInputsEnabled(!"no".equals(npStr));

        // An unrecognised print-position value leaves printPosition unchanged.
        if (pageNode.hasAttribute("print-position"))
        {
            String printPosStr = pageNode.getAttribute("print-position");
            if ("end-of-page".equals(printPosStr))
            {
                printPosition = 0;
            }
            else if ("end-of-form".equals(printPosStr))
            {
                printPosition = 2;
            }
            else if ("end-of-job".equals(printPosStr))
            {
                printPosition = 3;
            }
            else if ("end-of-instance".equals(printPosStr))
            {
                printPosition = 1;
            }
            else if ("very-last".equals(printPosStr))
            {
                printPosition = 4;
            }
        }
        // Only "landscape" changes the orientation; any other value leaves it as it was.
        if (pageNode.hasAttribute("orientation"))
        {
            String or = pageNode.getAttribute("orientation");
            if ("landscape".equals(or))
            {
                orientation = 1;
            }
        }

        // loadPrintForms searches all descendants, so a <print-forms> element nested inside a
        // child element counts too.
        loadPrintForms(pageNode);

        if (pageNode.hasAttribute("last-of-instance"))
        {
            lastOfInstance = "yes".equals(pageNode.getAttribute("last-of-instance"));
        }

        if (pageNode.hasAttribute("copies"))
        {
            copies = Integer.parseInt(pageNode.getAttribute("copies"));
        }
        
        // The constructor built section 0 with orientation 0. This call realigns its layout width
        // once the orientation attribute has been read.
        if (getSectionCount() > 0)
        {
            getSection(0).setLayoutWidth(getOrientation());
        }
        // Counts <section> children from 0. The first one replaces the section created by the
        // constructor, and each further one is appended.
        int currSectNo = 0;
        
        Enumeration ne = new ElementEnumeration(pageNode.getChildNodes());

        while (ne.hasMoreElements())
        {
            Element elem = (Element) ne.nextElement();
            String nodeName = elem.getTagName();
            // Each header or footer tag builds a new container with the orientation and inputs
            // flag read above. A repeated tag replaces the earlier container.
            if ("page-header".equals(nodeName))
            {
                pageHeader = new FormContainer(modelNode, getOrientation(), inputsEnabled);
                pageHeader.loadFromXml(modelNode, elem, formId);
            }
            else if ("header".equals(nodeName))
            {
                header = new FormContainer(modelNode, getOrientation(), inputsEnabled);
                header.loadFromXml(modelNode, elem, formId);
            }
            else if ("body".equals(nodeName))
            {
                hasBody = true;
                // Section 0 gets the header loaded so far, so a <header> that comes after <body>
                // is not attached to it. Example: header, body, footer in that order give section
                // 0 both a header and a footer.
                getSection(0).setHeaderSection(header);
                getSection(0).getBodySection().loadFromXml(modelNode, elem, formId);
            }
            else if ("section".equals(nodeName))
            {
                FormSectionGroup sect = new FormSectionGroup(getOrientation());
                setSection(sect, currSectNo++);
                sect.load(modelNode, elem, formId);
            }
            else if ("footer".equals(nodeName))
            {
                footer = new FormContainer(modelNode, getOrientation(), inputsEnabled);
                footer.loadFromXml(modelNode, elem, formId);
                // A footer is attached to section 0 only when the <body> came before it.
                if (hasBody)
                {
                    getSection(0).setFooterSection(footer);
                }
            }
            else if ("page-footer".equals(nodeName))
            {
                pageFooter = new FormContainer(modelNode, getOrientation(), inputsEnabled);
                pageFooter.loadFromXml(modelNode, elem, formId);
            }
            else if ("overflows".equals(nodeName))
            {
                // getElementsByTagName returns every descendant <overflow>, and addExtraForm
                // appends each one, so two <overflows> blocks both contribute references.
                NodeList nl = elem.getElementsByTagName("overflow");
                Enumeration ne2 = new NodeListEnumeration(nl);
                while (ne2.hasMoreElements())
                {
                    Element elem2 = (Element) ne2.nextElement();
                    addExtraForm(elem2);
                }
            }
        }

        // Disabled keys and the locked-node document apply only when the model's support object is
        // a FormsDocumentSupport. A null key array leaves all panels unchanged.
        IFModelSupport modelSupport = modelNode.getModelSupport();
        if (modelSupport instanceof FormsDocumentSupport)
        {
            FormsDocumentSupport formsModelSupport = (FormsDocumentSupport)modelSupport;

            // Hand the model keys of this node to every panel.
            String panelModelKeys[] = formsModelSupport.getDisabledKeys(modelNode);
            if (panelModelKeys != null)
            {
                if (pageHeader != null)
                {
                    pageHeader.setDisabledKeys(panelModelKeys);
                }
                if (header != null)
                {
                    header.setDisabledKeys(panelModelKeys);
                }

                Enumeration e = sections.elements();
                while (e.hasMoreElements())
                {
                    FormSectionGroup sect = (FormSectionGroup) e.nextElement();
                    if (sect.getHeaderSection() != null)
                    {
                        sect.getHeaderSection().setDisabledKeys(panelModelKeys);
                    }
                    if (sect.getBodySection() != null)
                    {
                        sect.getBodySection().setDisabledKeys(panelModelKeys);
                    }
                    if (sect.getFooterSection() != null)
                    {
                        sect.getFooterSection().setDisabledKeys(panelModelKeys);
                    }
                }
                if (pageFooter != null)
                {
                    pageFooter.setDisabledKeys(panelModelKeys);
                }
                if (footer != null)
                {
                    footer.setDisabledKeys(panelModelKeys);
                }
            }

            // reset is called right after the support object is handed to the body, on every load
            // of a locked node.
            if (formsModelSupport.isLockedNode(modelNode))
            {
                // Only the body panel of the first section gets the model support.
                getSection(0).getBodySection().setDocument(formsModelSupport);
                formsModelSupport.reset();
            }
        }

        // Background attributes are read after the panels are built. background-pdf-page is parsed
        // with Integer.parseInt and throws on non-numeric text.
        if (pageNode.hasAttribute("background-pdf"))
        {
        	setBackgroundPdf(pageNode.getAttribute("background-pdf"));
        }

        if (pageNode.hasAttribute("background-pdf-page"))
        {
        	setBackgroundPdfPage(Integer.parseInt(pageNode.getAttribute("background-pdf-page")));
        }

        if (pageNode.hasAttribute("print-original"))
        {
            printOriginal = "true".equals(pageNode.getAttribute("print-original"));
        }

        if (pageNode.hasAttribute("print-only-extra-forms"))
        {
            printOnlyExtraForms = "yes".equals(pageNode.getAttribute("print-only-extra-forms"));
        }
    }

    public void setNewPage(boolean b)
    {
        this.newPage = b;
    }

    /******************************************************************
     * Collect the pages of the extra forms of this form set for the
     * given exporter. With lastStopIndex -1 the overflow definitions
     * decide which extra forms are printed; otherwise the body is
     * continued from lastStopIndex.
     *****************************************************************/
    public void collectExtraFormPages(PrintSession dExp2, Vector[] printables, FormsetNode parent,
                                String parentId, int lastStopIndex)
    {
        // Runs the same two-pass overflow logic as collectExtraPrintPages, with these differences:
        // measurements use the PrintSession's scale factor, the model comes from
        // parent.getModel(), extra forms come from parent.getDataModel(), and recursion goes
        // through the extra form's printExtraPages. With a null parent the method does nothing.
        if (parent != null)
        {
            FormSet thisResolver = parent.getDataModel();
            Hashtable components = getBody().getFormValues();

            if (lastStopIndex == -1)
            {
                // This happens the first time this FormSetNode is encountered
                // in collect printable, and we need to determine which extra
                // pages will be printed. This is where the overflow information
                // comes into play, but we need to find the right containers in
                // the model to determine that information.
                Enumeration e = getExtraForms(parentId).elements();
                while (e.hasMoreElements())
                {
                    ExtraFormRef ref = (ExtraFormRef) e.nextElement();
                    FormDynamicComponent unkPanel = (FormDynamicComponent) components.get(ref.getKey());

                    if (unkPanel != null)
                    {
                        boolean wasConnected = unkPanel.isConnected();
                        try
                        {
                            if (!wasConnected)
                            {
                                unkPanel.connect(parent.getModel());
                            }
                            if (unkPanel.isLazy())
                            {
                                unkPanel.updateLazy(false);
                            }
                            int h = unkPanel.getBounds(dExp2.getPrintScaleFactor()).height;
                            int newStopIndex = unkPanel.computeStopIndex(dExp2, 0,
                                new Dimension(unkPanel.getBounds(dExp2.getPrintScaleFactor()).width, h), false);
                            if (newStopIndex < unkPanel.getFinalStopIndex())
                            {
                                FormDescriptor extra = thisResolver.getPrintForm(ref.form, dExp2);
                                extra.printExtraPages(dExp2, printables, parent, ref.form, newStopIndex);
                            }
                        }
                        finally
                        {
                            if (!wasConnected)
                            {
                                unkPanel.disconnect();
                            }
                        }
                    }
                    else
                    {
                        // A non-graphic overflow. Try to resolve it.
                        try
                        {
                            boolean alwaysDisplay = ErrorLog.isFlagSet(16);
                            // The lookup goes to the parent's model, so a missing id throws the
                            // NullPointerException that is logged below under the name
                            // collectExtraPages.
                            ValueModel container = parent.getModel().findElement(ref.modelId);
                            if (container instanceof IFTableModel)
                            {
                                // A table model will not contain content
                                // unless it has more than the minimum
                                // number of rows.
                                IFTableModel table = (IFTableModel) container;
                                if (table.getRowCount() > table.getMinimumRowCount() || alwaysDisplay)
                                {
                                    FormDescriptor extra = thisResolver.getPrintForm(ref.form, dExp2);
                                    if (table.skipMinEntries())
                                    {
                                        extra.printExtraPages(dExp2,
                                            printables,
                                            parent,
                                            ref.form,
                                            table.getMinimumRowCount());
                                    }
                                    else
                                    {
                                        extra.printExtraPages(dExp2, printables, parent, ref.form, 0);
                                    }
                                }
                            }
                            else
                            {
                                if (container.isCheckable())
                                {
                                    ErrorLog.info("Print: using IFLists to determine extra forms is deprecated ("
                                        + ref.form + "->" + ref.modelId + ")");
                                    IFList list = (IFList) container;
                                    if (list.size() > list.getMinEntries() || alwaysDisplay)
                                    {
                                        FormDescriptor extra = thisResolver.getPrintForm(ref.form, dExp2);
                                        extra.printExtraPages(dExp2, printables, parent, ref.form, 0);
                                    }
                                }
                                else
                                {
                                    if (BooleanUtil.isTrue(container.getCurrentValue()) || alwaysDisplay)
                                    {
                                        FormDescriptor extra = thisResolver.getPrintForm(ref.form, dExp2);
                                        extra.printExtraPages(dExp2, printables, parent, ref.form, 0);
                                    }
                                }
                            }
                        }
                        catch (NullPointerException npe)
                        {
                            ErrorLog.error("FormDescriptor.collectExtraPages(): " + ref.modelId
                                + " not found.");
                        }
                    }
                }
            }
            else
            {
                // This is a continuation of something collected on a previous pass.
                FormDynamicComponent panel = null;
                PrintPage2 printPage = null;
                // Pages in this vector must be PrintPage2 instances, because the last one is cast
                // to PrintPage2 when it is reused.
                Vector pages = printables[printPosition];
                if (components.size() > 0)
                {
                    Enumeration e = components.keys();
                    panel = (FormDynamicComponent) components.get(e.nextElement());
                }
                else
                {
                    // This message is logged under the parent's id, not under parentId.
                    ErrorLog.log(16,
                        "FormSetNode id='"
                            + parent.getId()
                            + "': no dynamic element in one of my ExtraFormPages, assuming fixed page.");
                }
                boolean prevConnected = false;
                if (panel != null)
                {
                    prevConnected = panel.isConnected();
                }
                try
                {
                    if (panel != null)
                    {
                        if (!prevConnected)
                        {
                            panel.connect(parent.getModel());
                        }
                        if (panel.isLazy())
                        {
                            panel.updateLazy(false);
                        }
                        // We need to re-check if this form is now empty.
                        // This will be true when end of record leads to
                        // invisible components
                        int finalStopIndex = panel.getFinalStopIndex();
                        if (!ErrorLog.isFlagSet(16)
                            && finalStopIndex == 0)
                        {
                            // The rest of the form is invisible, so skip it.
                            if (!prevConnected)
                            {
                                panel.disconnect();
                            }
                            panel = null;
                        }
                    }
                    int currentOrientation = getOrientation();
                    int pageOrientation;

                    if (!newPage && pages.size() > 0)
                    {
                        printPage = (PrintPage2) pages.lastElement();
                        pageOrientation = printPage.getOrientation();

                        if (pageOrientation == currentOrientation)
                        {
                            // See if it's worth continuing, or if we're
                            // finished printing this form.
                            int extras = measureHeader(dExp2) + measureFooter(dExp2)
                                + measurePageFooter(dExp2);
                            // Extras are measured at the session scale. The page header is left
                            // out because the continued page already has one.
                            int fullpageHeight = printPage.getAvailableSpace(dExp2);
                            if (panel != null)
                            {
                                if (fullpageHeight > extras)
                                {
                                    int available = fullpageHeight - extras;
                                    if (available >= panel.getMinimumHeight(dExp2, lastStopIndex))
                                    {
                                        int currentStopIndex = panel.computeStopIndex(dExp2,
                                            lastStopIndex,
                                            new Dimension(panel.getBounds(dExp2.getPrintScaleFactor()).width, available),
                                            false);
                                        if (currentStopIndex <= lastStopIndex)
                                        {
                                            return;
                                        }

                                        // Add a segment to this page that consumes all of
                                        // the space that's not used by extra printable elements.
                                        PrintSection2 segment = new PrintSection2(this,
                                            lastStopIndex,
                                            currentStopIndex, panel.getRealStopIndex(currentStopIndex));
                                        // Note that even if the current segment were to occupy
                                        // the full available height, an overflow may not be necessary.
                                        segment.setHeight(
                                            panel.getHeight(dExp2, lastStopIndex, currentStopIndex));
                                        printPage.addSegment(dExp2, segment);
                                        lastStopIndex = currentStopIndex;
                                    }
                                }
                            }
                            else
                            {
                                if (fullpageHeight >= extras)
                                {
                                    // There is no body, but some space filler is required
                                    // for side label boxes, notes, etc.
                                    PrintSection2 fs = new PrintSection2(this, -1, -1, -1);
                                    fs.setHeight(0);
                                    printPage.addSegment(dExp2, fs);
                                    return;
                                }
                            }
                        }
                    }
                    // In this case, we're starting a new page, or we're
                    // flowing over onto pages that already existed.
                    // TODO:  Do we really want to fill up our entire page,
                    //        or do we want to preserve our extra print vector in
                    //        this type of case?
                    int newPageHeight = dExp2.getPageSize(getOrientation()).height;
                    pageOrientation = getOrientation();

                    // Same subtraction as the global-scale path, but each height is measured at
                    // the session scale and the page height comes from the session.
                    int extras = measurePageHeader(dExp2) + measureHeader(dExp2) + measureFooter(dExp2)
                        + measurePageFooter(dExp2);
                    int remainingHeight = newPageHeight - extras;

                    if (panel != null)
                    {
                        int startIndex = lastStopIndex;
                        int stopIndex;
                        PrintSection2 segment;
                        int pageNumber = 0;

                        if (extras > 0)
                        {
                            stopIndex = panel.computeStopIndex(dExp2, startIndex,
                                new Dimension(panel.getBounds(dExp2.getPrintScaleFactor()).width, remainingHeight), false);
                            while (stopIndex > startIndex)
                            {
                                // This page is not full. Add a new segment to it.
                                printPage = new PrintPage2(pageOrientation);
                                // Unlike collectExtraPrintPages, pages created in this method get
                                // no background PDF settings.
                                printPage.setPageIndex(pageNumber++);

                                segment = new PrintSection2(this, startIndex, stopIndex, panel.getRealStopIndex(stopIndex));
                                // Note that even if the current segment were to occupy
                                // the full available height, an overflow may not be necessary.
                                segment.setHeight(panel.getHeight(dExp2, startIndex, stopIndex));

                                printPage.addSegment(dExp2, segment);
                                pages.addElement(printPage);

                                startIndex = stopIndex;
                                stopIndex = panel.computeStopIndex(dExp2,
                                    startIndex,
                                    new Dimension(panel.getBounds(dExp2.getPrintScaleFactor()).width, remainingHeight),
                                    false);
                            }
                        }
                        else
                        {
                            int calcHeight = panel.getBounds(dExp2.getPrintScaleFactor()).height;
                            stopIndex = panel.computeStopIndex(dExp2, startIndex,
                                new Dimension(panel.getBounds(dExp2.getPrintScaleFactor()).width, calcHeight), false);
                            while (stopIndex > startIndex)
                            {
                                // This page is not full. Add a new segment to it.
                                printPage = new PrintPage2(pageOrientation);
                                printPage.setPageIndex(pageNumber++);

                                segment = new PrintSection2(this, startIndex, stopIndex, panel.getRealStopIndex(stopIndex));
                                segment.setHeight(remainingHeight);

                                printPage.addSegment(dExp2, segment);
                                pages.addElement(printPage);

                                startIndex = stopIndex;
                                stopIndex = panel.computeStopIndex(dExp2,
                                    startIndex,
                                    new Dimension(panel.getBounds(dExp2.getPrintScaleFactor()).width, calcHeight),
                                    false);
                            }
                        }
                    }
                    else
                    {
                        // All that's left to do is add an empty PrintPage.
                        printPage = new PrintPage2(pageOrientation);
                        PrintSection2 segment = new PrintSection2(this, -1, -1, -1);
                        if (extras > 0)
                        {
                            segment.setHeight(0);
                        }
                        else
                        {
                            segment.setHeight(remainingHeight);
                        }
                        printPage.addSegment(dExp2, segment);
                        pages.addElement(printPage);
                    }
                }
                finally
                {
                    if (panel != null)
                    {
                        if (!prevConnected)
                        {
                            panel.disconnect();
                        }
                    }
                }

            }
        }
    }


    /*****************************************************************
     * Collect the pages (PrintElements) for any attached forms.
     *
     *****************************************************************/
    public void collectAllSubformPages(PrintSession dExp2, Vector[] printables, FormSet parent, String parentId)
    {
        // Does only the first pass: decides which extra forms the overflow references call for and
        // hands each one to the extra form's layoutExtraPages, with the stop index to continue
        // from. parent is both the model source and the resolver of extra forms.
        Hashtable components = getBody().getFormValues();
        ModelContext modelNode = parent.getModel();
        Enumeration e = getExtraForms(parentId).elements();
        while (e.hasMoreElements())
        {
            ExtraFormRef ref = (ExtraFormRef) e.nextElement();
            FormDynamicComponent unkPanel = (FormDynamicComponent) components.get(ref.getKey());

            if (unkPanel != null)
            {
                boolean wasConnected = unkPanel.isConnected();
                try
                {
                    if (!wasConnected)
                    {
                        unkPanel.connect(modelNode);
                    }
                    if (unkPanel.isLazy())
                    {
                        unkPanel.updateLazy(false);
                    }
                    int h = unkPanel.getBounds(dExp2.getPrintScaleFactor()).height;
                    // As in the other first passes: if the panel reaches only index 8 of a final
                    // index of 12 within its own height, the extra form continues from 8.
                    int newStopIndex = unkPanel.computeStopIndex(dExp2, 0,
                        new Dimension(unkPanel.getBounds(dExp2.getPrintScaleFactor()).width, h), false);
                    if (newStopIndex < unkPanel.getFinalStopIndex())
                    {
                        FormDescriptor extra = parent.getPrintForm(ref.form, dExp2);
                        extra.layoutExtraPages(dExp2,
                            printables,
                            parent,
                            ref.form,
                            newStopIndex);
                    }
                }
                finally
                {
                    if (!wasConnected)
                    {
                        unkPanel.disconnect();
                    }
                }
            }
            else
            {
                // A non-graphic overflow. Try to resolve it.
                try
                {
                    // Flag 16 forces the model-based extra forms out even when they are empty, as
                    // in the other passes. A missing id is logged under collectAllSubformPages.
                    boolean alwaysDisplay = ErrorLog.isFlagSet(16);
                    ValueModel container = modelNode.findElement(ref.modelId);
                    if (container instanceof IFTableModel)
                    {
                        // A table model will not contain content
                        // unless it has more than the minimum
                        // number of rows.
                        IFTableModel table = (IFTableModel) container;
                        if (table.getRowCount() > table.getMinimumRowCount() || alwaysDisplay)
                        {
                            FormDescriptor extra = parent.getPrintForm(ref.form, dExp2);
                            if (table.skipMinEntries())
                            {
                                extra.layoutExtraPages(dExp2,
                                    printables,
                                    parent,
                                    ref.form,
                                    table.getMinimumRowCount());
                            }
                            else
                            {
                                extra.layoutExtraPages(dExp2, printables, parent, ref.form, 0);
                            }
                        }
                    }
                    else
                    {
                        if (container.isCheckable())
                        {
                            ErrorLog.info("Print: using IFLists to determine extra forms is deprecated ("
                                + ref.form + "->" + ref.modelId + ")");
                            IFList list = (IFList) container;
                            if (list.size() > list.getMinEntries() || alwaysDisplay)
                            {
                                FormDescriptor extra = parent.getPrintForm(ref.form, dExp2);
                                extra.layoutExtraPages(dExp2, printables, parent, ref.form, 0);
                            }
                        }
                        else
                        {
                            if (BooleanUtil.isTrue(container.getCurrentValue()) || alwaysDisplay)
                            {
                                FormDescriptor extra = parent.getPrintForm(ref.form, dExp2);
                                extra.layoutExtraPages(dExp2, printables, parent, ref.form, 0);
                            }
                        }
                    }
                }
                catch (NullPointerException npe)
                {
                    ErrorLog.error("FormDescriptor.collectAllSubformPages(): " + ref.modelId + " not found.");
                }
            }
        }
    }


    /*****************************************************************
     * Lay out the body of this form from lastStopIndex on, continuing
     * the last page where possible.
     *
     *****************************************************************/
    public void collectSubformPages(PrintSession dExp2, Vector[] printables, FormSet parent,
                                       String parentId, int lastStopIndex)
    {
        // Continuation-only counterpart for PdfBackground pages. The body's dynamic component is
        // laid out from lastStopIndex, first into the last page if it can continue there, then
        // onto new pages. Each page holds one PrintPage line with one PrintSection over section 0.
        // parentId is used only in the log message.
        Hashtable components = getBody().getFormValues();

        // This is a continuation of something collected on a previous pass.
        ModelContext modelNode = parent.getModel();
        FormDynamicComponent panel = null;
        PdfBackground printPage = null;
        // Pages in this vector must be PdfBackground instances, because the last one is cast when
        // it is reused.
        Vector pages = printables[printPosition];
        if (components.size() > 0)
        {
            Enumeration e = components.keys();
            panel = (FormDynamicComponent) components.get(e.nextElement());
        }
        else
        {
            ErrorLog.log(16,
                         "FormSetNode id='" + parentId + "': no dynamic element in one of my ExtraFormPages, assuming fixed page.");
        }
        boolean prevConnected = false;
        if (panel != null)
        {
            prevConnected = panel.isConnected();
        }
        try
        {
            if (panel != null)
            {
                if (!prevConnected)
                {
                    panel.connect(modelNode);
                }
                if (panel.isLazy())
                {
                    panel.updateLazy(false);
                }
                // We need to re-check if this form is now empty.
                // This will be true when end of record leads to
                // invisible components
                int finalStopIndex = panel.getFinalStopIndex();
                if (!ErrorLog.isFlagSet(16)
                    && finalStopIndex == 0)
                {
                    // The rest of the form is invisible, so skip it.
                    if (!prevConnected)
                    {
                        panel.disconnect();
                    }
                    panel = null;
                }
            }
            int currentOrientation = getOrientation();
            int pageOrientation;

            if (!newPage && pages.size() > 0)
            {
                printPage = (PdfBackground) pages.lastElement();
                pageOrientation = printPage.getOrientation();

                if (pageOrientation == currentOrientation)
                {
                    // See if it's worth continuing, or if we're
                    // finished printing this form.
                    int extras = measureHeader(dExp2) + measureFooter(dExp2) + measurePageFooter(dExp2);
                    int fullpageHeight = printPage.getAvailableSpace(dExp2);
                    if (panel != null)
                    {
                        if (fullpageHeight > extras)
                        {
                            int available = fullpageHeight - extras;
                            if (available >= panel.getMinimumHeight(dExp2, lastStopIndex))
                            {
                                int currentStopIndex = panel.computeStopIndex(dExp2,
                                                                              lastStopIndex,
                                    new Dimension(panel.getBounds(dExp2.getPrintScaleFactor()).width, available), false);
                                if (currentStopIndex <= lastStopIndex)
                                {
                                    return;
                                }

                                // Add a segment to this page that consumes all of
                                // the space that's not used by extra printable elements.
                                PrintPage line = new PrintPage(this);
                                // The slice is wrapped in a new line on the existing page, instead
                                // of being added as a bare segment as the PrintPage2 paths do.
                                PrintSection segment = new PrintSection(getSection(0), lastStopIndex, currentStopIndex,
                                    panel.getRealStopIndex(currentStopIndex));
                                // Note that even if the current segment were to occupy
                                // the full available height, an overflow may not be necessary.
                                segment.setHeight(panel.getHeight(dExp2, lastStopIndex, currentStopIndex));
                                line.addSegment(dExp2, segment);
                                printPage.addLine(dExp2, line);
                                lastStopIndex = currentStopIndex;
                            }
                        }
                    }
                    else
                    {
                        if (fullpageHeight >= extras)
                        {
                            // There is no body, but some space filler is required
                            // for side label boxes, notes, etc.
                            PrintPage line = new PrintPage(this);
                            PrintSection segment = new PrintSection(getSection(0), -1, -1, -1);
                            segment.setHeight(0);
                            line.addSegment(dExp2, segment);
                            printPage.addLine(dExp2, line);
                            return;
                        }
                    }
                }
            }
            // In this case, we're starting a new page, or we're
            // flowing over onto pages that already existed.
            // TODO:  Do we really want to fill up our entire page,
            //        or do we want to preserve our extra print vector in
            //        this type of case?
            int newPageHeight = dExp2.getPageSize(getOrientation()).height;
            pageOrientation = getOrientation();

            int extras = measurePageHeader(dExp2) + measureHeader(dExp2) + measureFooter(dExp2) + measurePageFooter(dExp2);
            int remainingHeight = newPageHeight - extras;

            if (panel != null)
            {
                int startIndex = lastStopIndex;
                int stopIndex;
                PrintPage line;
                PrintSection segment;
                int pageNumber = 0;

                if (extras > 0)
                {
                    stopIndex = panel.computeStopIndex(dExp2, startIndex,
                        new Dimension(panel.getBounds(dExp2.getPrintScaleFactor()).width, remainingHeight), false);
                    while (stopIndex > startIndex)
                    {
                        // This page is not full. Add a new segment to it.
                        printPage = new PdfBackground(pageOrientation);
                        // Each new page carries the background PDF settings of this form, read
                        // without a model context.
                        printPage.setPageIndex(pageNumber++);
                		printPage.setBackgroundPdf(getBackgroundPdf());
	                    printPage.setBackgroundPdfPage(getBackgroundPdfPage());

                        line = new PrintPage(this);
                        segment = new PrintSection(getSection(0), startIndex, stopIndex, panel.getRealStopIndex(stopIndex));
                        // Note that even if the current segment were to occupy
                        // the full available height, an overflow may not be necessary.
                        segment.setHeight(panel.getHeight(dExp2, startIndex, stopIndex));

                        line.addSegment(dExp2, segment);
                        printPage.addLine(dExp2, line);
                        pages.addElement(printPage);

                        startIndex = stopIndex;
                        stopIndex = panel.computeStopIndex(dExp2, startIndex,
                            new Dimension(panel.getBounds(dExp2.getPrintScaleFactor()).width, remainingHeight), false);
                    }
                }
                else
                {
                    int calcHeight = panel.getBounds(dExp2.getPrintScaleFactor()).height;
                    stopIndex = panel.computeStopIndex(dExp2, startIndex,
                        new Dimension(panel.getBounds(dExp2.getPrintScaleFactor()).width, calcHeight), false);
                    while (stopIndex > startIndex)
                    {
                        // This page is not full. Add a new segment to it.
                        printPage = new PdfBackground(pageOrientation);
                        printPage.setPageIndex(pageNumber++);
                		printPage.setBackgroundPdf(getBackgroundPdf());
	                    printPage.setBackgroundPdfPage(getBackgroundPdfPage());

                        line = new PrintPage(this);
                        segment = new PrintSection(getSection(0), startIndex, stopIndex, panel.getRealStopIndex(stopIndex));
                        segment.setHeight(remainingHeight);

                        line.addSegment(dExp2, segment);
                        printPage.addLine(dExp2, line);
                        pages.addElement(printPage);

                        startIndex = stopIndex;
                        stopIndex = panel.computeStopIndex(dExp2, startIndex,
                            new Dimension(panel.getBounds(dExp2.getPrintScaleFactor()).width, calcHeight), false);
                    }
                }
            }
            else
            {
                // All that's left to do is add an empty PrintPage.
                printPage = new PdfBackground(pageOrientation);
		        printPage.setBackgroundPdf(getBackgroundPdf());
                printPage.setBackgroundPdfPage(getBackgroundPdfPage());

                PrintPage line = new PrintPage(this);
                PrintSection segment = new PrintSection(getSection(0), -1, -1, -1);
                if (extras > 0)
                {
                    segment.setHeight(0);
                }
                else
                {
                    segment.setHeight(remainingHeight);
                }
                line.addSegment(dExp2, segment);
                printPage.addLine(dExp2, line);
                pages.addElement(printPage);
            }
        }
        finally
        {
            if (panel != null)
            {
                if (!prevConnected)
                {
                    panel.disconnect();
                }
            }
        }

    }


    /**
     * Distributes the visible sections of a print form across PdfBackground pages in
     * printables[form.printPosition], grouping consecutive segments into PrintPage lines. A
     * section with a dynamic component can span several pages. Any other section is placed whole,
     * and goes to a new page if it doesn't fit in the current line's free space. The method is
     * static, so all its state comes from the form passed in.
     */
    private static void layoutSections(FormDescriptor form, PrintSession dExp, Vector[] printables, FormSet parent,
                                      String parentId)
    {
        // Build a vector of active sections to be distributed.
        Vector avSections = new Vector();
        // Visibility is checked twice: this first loop only collects the visible sections, and the
        // loop further down places them.
        for (int i = 0; i < form.getSectionCount(); i++)
        {
            FormSectionGroup sect = form.getSection(i);
            if (sect.isVisible())
            {
                avSections.addElement(sect);
            }
        }
        // Without active sections there is nothing to print.
        if (avSections.size() == 0)
        {
            return;
        }
        
        Vector pages = printables[form.printPosition];
        PdfBackground printPage;
        // The last page is reused unless the form asks for a new page. If the reused page's
        // orientation differs, another page with the form's orientation is appended.
        if (!form.newPage && pages.size() != 0)
        {
            printPage = (PdfBackground) pages.lastElement();
            if ( printPage.getOrientation() != form.getOrientation() )
            {
                printPage = new PdfBackground(form.getOrientation());
                pages.addElement(printPage);
            }
        }
        else
        {
            // A fresh page evaluates the background PDF against the parent's model, whereas
            // getBackgroundPdf passes no model.
            printPage = new PdfBackground(form.getOrientation());
            printPage.setBackgroundPdf(form.evaluateBackgroundPdf(parent.getModel()));
            printPage.setBackgroundPdfPage(form.getBackgroundPdfPage());
            pages.addElement(printPage);
        }

        PrintPage line = new PrintPage(form);
        // The first line's free space is the page's available space. The third argument is true
        // only when printPage.getPageCount() returns 0.
        line.computeFreeSpace(dExp, printPage.getAvailableSpace(dExp), printPage.getPageCount() == 0);
            
        for (int i = 0; i < form.getSectionCount(); i++)
        {
            FormSectionGroup sect = form.getSection(i);
            if (sect.isVisible())
            {
                // If this section has a body panel with dynamic components,
                // the section may flow over several pages.
                FormDynamicComponent dc = sect.getFirstDynamicComponent();
                if (dc != null)
                {
                    PrintSection segment;
                    int segmentStopIndex = 0;
                    // Segments are cut until segmentStopIndex reaches the component's final stop
                    // index. Each new PrintSection starts at segmentStopIndex, and once the
                    // segment has been fitted and added, the loop moves on to the value
                    // segment.getStartIndex() returns.
                    while (segmentStopIndex < dc.getFinalStopIndex())
                    {
                        segment = new PrintSection(sect, dc, segmentStopIndex);

                        if (segment.fitsIn(dExp, line.getFreeSpace()))
                        {
                            line.addSegment(dExp, segment);
                            segmentStopIndex = segment.getStartIndex();
                        }
                        else
                        {
                            // A segment that doesn't fit closes the current line onto the current
                            // page, if the line holds anything. It then opens a new page whose
                            // line gets fresh free space computed with the first-line flag set.
                            if (line.getSegmentCount() > 0)
                            {
                                printPage.addLine(dExp, line);
                                line = new PrintPage(form);
                            }
                            printPage = new PdfBackground(form.getOrientation());
                            printPage.setBackgroundPdf(form.evaluateBackgroundPdf(parent.getModel()));
                            printPage.setBackgroundPdfPage(form.getBackgroundPdfPage());
                            pages.addElement(printPage);
                            
                            line.computeFreeSpace(dExp, printPage.getAvailableSpace(dExp), true);
                                                        
                            // Now that we've forced a new line/page, we must set
                            // things up for the current segment, which did not fit.
                            segment.fitsIn(dExp, line.getFreeSpace());
                            line.addSegment(dExp, segment);
                            
                            segmentStopIndex = segment.getStartIndex();
                        }
                    }
                }
                else
                {
                    // A section without dynamic components is one indivisible segment. When it
                    // doesn't fit, it goes onto a new page after fitsIn is called against the new
                    // line's free space; that result is ignored.
                    PrintSection segment = new PrintSection(sect);
                    if (segment.fitsIn(dExp, line.getFreeSpace()))
                    {
                        line.addSegment(dExp, segment);
                    }
                    else
                    {
                        if (line.getSegmentCount() > 0)
                        {
                            printPage.addLine(dExp, line);
                            line = new PrintPage(form);
                        }
                        printPage = new PdfBackground(form.getOrientation());
                        printPage.setBackgroundPdf(form.evaluateBackgroundPdf(parent.getModel()));
                        printPage.setBackgroundPdfPage(form.getBackgroundPdfPage());
                        pages.addElement(printPage);
                            
                        line.computeFreeSpace(dExp, printPage.getAvailableSpace(dExp), true);
                            
                        segment.fitsIn(dExp, line.getFreeSpace());
                        line.addSegment(dExp, segment);
                    }
                }
            }
        }
        // The last open line is added only if it holds segments, so an empty line is never
        // attached to a page.
        if (line.getSegmentCount() > 0)
        {
            printPage.addLine(dExp, line);
        }
    }


    /**
     * Entry point of the PdfBackground path. At the root of a form set that lists print forms,
     * only those forms are laid out. Otherwise, or in addition when printOriginal is set, this
     * form's own page comes from newPrintPage and its overflow forms are collected into
     * printables. The result is null when only extra forms print, or when the listed forms were
     * laid out without printOriginal.
     */
    public PdfBackground print(PrintSession dExp, Vector[] printables, FormSet parent,
                                    String parentId, boolean isRootNodeSet)
    {
        if (isRootNodeSet && hasPrintForms())
        {
            // At the top level, we only print the formset(s) defined by the print forms.
            Enumeration e = getPrintFormIds(parentId).elements();
            while (e.hasMoreElements())
            {
                String formId = (String) e.nextElement();
                // Because the test is startsWith, any id beginning with "none" is skipped, for
                // example "none2" as well as "none".
                if (formId.startsWith("none"))
                {
                    // "none" entries print nothing
                }
                else if (formId.indexOf("*") >= 0)
                {
                    // "form*node" repeats the form once per instance
                    // of the node named after the asterisk.
                    int asterisk = formId.indexOf("*");
                    // Example: "detail*items" gives the base form "detail" and the node "items".
                    // With 3 instances, the forms FormNode.appendIndex("detail", i) for i = 0, 1,
                    // 2 are laid out in turn.
                    String baseForm = formId.substring(0, asterisk);
                    String nodeId = formId.substring(asterisk + 1, formId.length());

                    ModelContext modelNode = parent.getModel();
                    // The node after the asterisk is looked up in the parent's model and cast to
                    // FormNode to get its instance count. With 0 instances nothing is printed for
                    // this entry.
                    FormNode dummyNode = (FormNode) modelNode.findElement(nodeId);
                    int instances = dummyNode.getInstanceCount();

                    for (int i = 0; i < instances; i++)
                    {
                        String tempFormId = FormNode.appendIndex(baseForm, i);
                        FormDescriptor fsn = parent.getPrintForm(tempFormId, dExp);
                        // Each print form is prepared before layout and disconnected in a finally
                        // block, so its panels are released even when layout throws.
                        fsn.prepareAll();

                        try
                        {
                            layoutSections(fsn, dExp, printables, parent, tempFormId);
                        }
                        finally
                        {
                            fsn.disconnectAll();
                        }
                    }
                }
                else
                {
                    FormDescriptor fsn = parent.getPrintForm(formId, dExp);
                    fsn.prepareAll();

                    try
                    {
                        layoutSections(fsn, dExp, printables, parent, formId);
                    }
                    finally
                    {
                        fsn.disconnectAll();
                    }
                }
            }
            if (printOriginal)
            {
                PdfBackground pe = newPrintPage(dExp);
                collectAllSubformPages(dExp, printables, parent, parentId);
                return pe;
            }
            return null;
        }
        else
        {
            // Even when newPrintPage returns null because only extra forms print, the overflow
            // forms are still collected.
            PdfBackground pe = newPrintPage(dExp);
            collectAllSubformPages(dExp, printables, parent, parentId);
            return pe;
        }
    }

    /**
     * Only the first <print-forms> element is read, and the id of each <print-form> under it is
     * appended. Calling this twice on the same element therefore appends every id again.
     */
    public void loadPrintForms(Element page)
    {
        NodeList pfs = page.getElementsByTagName("print-forms");
        Node n = pfs.item(0);
        if (n != null)
        {
            pfs = ((Element) n).getElementsByTagName("print-form");
            Enumeration e2 = new ElementEnumeration(pfs);
            while (e2.hasMoreElements())
            {
                Element pf = (Element) e2.nextElement();
                printFormIds.addElement(pf.getAttribute("id"));
            }
        }
    }

    public boolean hasPrintForms()
    {
        if (printFormIds.size() > 0)
        {
            return true;
        }
        return false;
    }

    public boolean isInputsEnabled()
    {
        return inputsEnabled;
    }

    /**
     * Stores the flag and pushes it to every panel that exists: field borders on the standalone
     * containers and setAllActive on each section group. Panels that load builds later get the
     * flag through their constructors instead.
     */
    public void setInputsEnabled(boolean inputsEnabled)
    {
        this.inputsEnabled = inputsEnabled;

        if (pageHeader != null)
        {
            pageHeader.setFieldBorders(inputsEnabled);
        }
        if (header != null)
        {
            header.setFieldBorders(inputsEnabled);
        }

        Enumeration e = sections.elements();

        while (e.hasMoreElements())
        {
            FormSectionGroup sect = (FormSectionGroup) e.nextElement();
            sect.setAllActive(inputsEnabled);
        }

        if (pageFooter != null)
        {
            pageFooter.setFieldBorders(inputsEnabled);
        }
        if (footer != null)
        {
            footer.setFieldBorders(inputsEnabled);
        }
    }

    /**
     * Standalone panels get setScale and section groups get setProgress with the same value, from
     * top to bottom.
     */
    public void scale(double scale)
    {
        if (pageHeader != null)
        {
            pageHeader.setScale(scale);
        }
        if (header != null)
        {
            header.setScale(scale);
        }

        Enumeration e = sections.elements();
        while (e.hasMoreElements())
        {
            FormSectionGroup sect = (FormSectionGroup) e.nextElement();
            sect.setProgress(scale);
        }

        if (pageFooter != null)
        {
            pageFooter.setScale(scale);
        }
        if (footer != null)
        {
            footer.setScale(scale);
        }
    }

    /**
     * Pads the vector with null entries up to index, then stores the section there. Example: with
     * one section, index 3 appends three nulls and replaces the last one with the section, leaving
     * nulls at 1 and 2.
     */
    public void setSection(FormSectionGroup section, int index)
    {
        while (index >= sections.size())
        {
            sections.addElement(null);
        }
        sections.setElementAt(section, index);
    }

    public int getSectionCount()
    {
        return sections.size();
    }

    /**
     * An index at or past the end returns null instead of throwing, and a padded slot also yields
     * null.
     */
    public FormSectionGroup getSection(int index)
    {
        if (sections.size() > index)
        {
            return (FormSectionGroup)sections.elementAt(index);
        }
        return null;
    }

    /**
     * Evaluates the background PDF with no model context. layoutSections instead evaluates it
     * against the parent's model.
     */
    public String getBackgroundPdf()
    {
        return evaluateBackgroundPdf(null);
    }

    public void setBackgroundPdf(String backgroundPdf)
    {
        super.setBackgroundPdf(backgroundPdf);
    }

    public int getBackgroundPdfPage()
    {
        return backgroundPdfPage;
    }

    public void setBackgroundPdfPage(int backgroundPdfPage)
    {
        this.backgroundPdfPage = backgroundPdfPage;
    }
}
