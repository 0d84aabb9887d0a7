package com.calbetra.forms.model;

import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.print.PrintElement;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintFormSegment;
import com.calbetra.forms.print.PrintItem;
import com.calbetra.forms.print.PrintLine;
import com.calbetra.forms.print.PrintSectionSegment;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormPanel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.table.IFTableModel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/***********************************************************************
 * This class is a simple container for all of the panels for a Form.
 ***********************************************************************/
public class FormSetNode implements FormComponentAttributes
{
    protected FormPanel pageHeader;
    protected FormPanel header;
    protected Vector sections = new Vector();
    protected FormPanel footer;
    protected FormPanel pageFooter;
    protected Vector extraForms = new Vector();
    protected Vector printFormIds = new Vector();

    protected boolean newPage;

    private boolean inputsEnabled = true;
    
    private int copies = 1;

    /**
     * Index of the print vector this form's pages are added to
     * (0 end-of-page, 1 end-of-instance, 2 end-of-form, 3 end-of-job, 4 very-last).
     */
    protected int printPosition = 3;

    /** is this the last print definition for this FormNode instance in the set? */
    protected boolean lastOfInstance = false;
    private String backgroundPdf;
    private int backgroundPdfPage = -1;
    private boolean hasBody = false;
    private boolean printOriginal = false;
    private boolean printOnlyExtraForms = false;

    /** 0 for the default orientation, 1 for landscape. */
    private int orientation = 0;

    /**
     * Construct a form set whose first section holds the given panel.
     **/
    public FormSetNode(FormPanel formPanel)
    {
        super();
        FormSection section = new FormSection(getOrientation());
        section.setPanel(formPanel);
        setSection(section, 0);
    }

    /**
     * Construct a new form set with a body panel for the given model,
     * taking the values of the field resolver if provided.
     **/
    public FormSetNode(IFModel model, FormSet fieldResolver)
    {
        FormPanel formPanel = new FormPanel(model, getOrientation(), true);
        FormSection section = new FormSection(getOrientation());
        section.setPanel(formPanel);
        setSection(section, 0);

        if (fieldResolver != null)
        {
            formPanel.setValues(fieldResolver.getValues());
        }
    }

    /*****************************************************************
     * Add an overflow definition to the collection.
     *****************************************************************/
    public void addExtraForm(Element elem)
    {
        ExtraFormRef ref = new ExtraFormRef(elem.getAttribute("model-id"),
            elem.getAttribute("index"),
            elem.getAttribute("form"));
        extraForms.addElement(ref);
    }

    /*****************************************************************
     * Collect the pages (PrintElements) for any attached forms.
     *
     *****************************************************************/
    public void collectExtraPrintPages(Vector[] printVectors, IFModel modelNode, FormSet thisResolver,
                                       String parentId, int lastStopIndex)
    {
        Hashtable components = getBody().getDynamicComponents();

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
                            unkPanel.connect(modelNode);
                        }
                        if (unkPanel.isLazy())
                        {
                            unkPanel.updateLazy(false);
                        }
                        int h = unkPanel.getBounds(PrintUtils.getGraphics()).height;
                        int newStopIndex = unkPanel.computeStopIndex(PrintUtils.getGraphics(), 0, h);
                        if (newStopIndex < unkPanel.getFinalStopIndex())
                        {
                            FormSetNode extra = thisResolver.getForm(ref.form, (PrintExporter2) null);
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
                        boolean alwaysDisplay = ErrorLog.isFlagSet(16);
                        IFValueContainer container = modelNode.getValueContainer(ref.modelId);
                        if (container instanceof IFTableModel)
                        {
                            // A table model will not contain content
                            // unless it has more than the minimum
                            // number of rows.
                            IFTableModel table = (IFTableModel) container;
                            if (table.getRowCount() > table.getMinimumRowCount() || alwaysDisplay)
                            {
                                FormSetNode extra = thisResolver.getForm(ref.form, (PrintExporter2) null);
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
                            if (container.isList())
                            {
                                ErrorLog.info("Print: using IFLists to determine extra forms is deprecated ("
                                    + ref.form + "->" + ref.modelId + ")");
                                IFList list = (IFList) container;
                                if (list.size() > list.getMinEntries() || alwaysDisplay)
                                {
                                    FormSetNode extra = thisResolver.getForm(ref.form, (PrintExporter2) null);
                                    extra.collectExtraPrintPages(printVectors,
                                        modelNode,
                                        thisResolver,
                                        ref.form,
                                        0);
                                }
                            }
                            else
                            {
                                if (BooleanUtil.isTrue(container.getValue()) || alwaysDisplay)
                                {
                                    FormSetNode extra = thisResolver.getForm(ref.form, (PrintExporter2) null);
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
            PrintItem printPage = null;
            Vector pages = printVectors[printPosition];
            if (components.size() > 0)
            {
                Enumeration e = components.keys();
                panel = (FormDynamicComponent) components.get(e.nextElement());
            }
            else
            {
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
                        panel.updateLazy(true);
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
                    printPage = (PrintItem) pages.lastElement();
                    pageOrientation = printPage.getOrientation();

                    if (pageOrientation == currentOrientation)
                    {
                        // See if it's worth continuing, or if we're
                        // finished printing this form.
                        int extras = getHeaderHeight() + getFooterHeight()
                            + getPageFooterHeight();
                        int fullpageHeight = printPage.getHeight();
                        if (panel != null)
                        {
                            if (fullpageHeight > extras)
                            {
                                int available = fullpageHeight - extras;
                                if (available >= panel.getMinimumHeight(PrintUtils.getGraphics(), lastStopIndex))
                                {
                                    int currentStopIndex = panel.computeStopIndex(PrintUtils.getGraphics(),
                                        lastStopIndex,
                                        available);
                                    if (currentStopIndex <= lastStopIndex)
                                    {
                                        return;
                                    }

                                    // Add a segment to this page that consumes all of
                                    // the space that's not used by extra printable elements.
                                    PrintFormSegment segment = new PrintFormSegment(this,
                                        lastStopIndex,
                                        currentStopIndex);
                                    // Note that even if the current segment were to occupy
                                    // the full available height, an overflow may not be necessary.
                                    segment.setHeight(
                                        panel.getHeight(PrintUtils.getGraphics(), lastStopIndex, currentStopIndex));
                                    printPage.addSegment(segment);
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
                                PrintFormSegment fs = new PrintFormSegment(this, -1, -1);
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

                int extras = getPageHeaderHeight() + getHeaderHeight() + getFooterHeight()
                    + getPageFooterHeight();
                int remainingHeight = newPageHeight - extras;

                if (panel != null)
                {
                    int startIndex = lastStopIndex;
                    int stopIndex;
                    int height;
                    PrintFormSegment segment;
                    int pageNumber = 0;

                    if (extras > 0)
                    {
                        stopIndex = panel.computeStopIndex(PrintUtils.getGraphics(), startIndex, remainingHeight);
                        while (stopIndex > startIndex)
                        {
                            // This page is not full. Add a new segment to it.
                            printPage = new PrintItem(pageOrientation);
                            printPage.setIndex(pageNumber++);
                    		printPage.setBackgroundPdf(getBackgroundPdf());
    	                    printPage.setBackgroundPdfPage(getBackgroundPdfPage());

                            segment = new PrintFormSegment(this, startIndex, stopIndex);
                            // Note that even if the current segment were to occupy
                            // the full available height, an overflow may not be necessary.
                            height = panel.getHeight(PrintUtils.getGraphics(), startIndex, stopIndex);
                            segment.setHeight(height);

                            printPage.addSegment(segment);
                            pages.addElement(printPage);

                            startIndex = stopIndex;
                            stopIndex = panel.computeStopIndex(PrintUtils.getGraphics(),
                                startIndex,
                                remainingHeight);
                        }
                    }
                    else
                    {
                        int calcHeight = panel.getBounds(PrintUtils.getGraphics()).height;
                        stopIndex = panel.computeStopIndex(PrintUtils.getGraphics(), startIndex, calcHeight);
                        while (stopIndex > startIndex)
                        {
                            // This page is not full. Add a new segment to it.
                            printPage = new PrintItem(pageOrientation);
                            printPage.setIndex(pageNumber++);
                    		printPage.setBackgroundPdf(getBackgroundPdf());
    	                    printPage.setBackgroundPdfPage(getBackgroundPdfPage());

                            segment = new PrintFormSegment(this, startIndex, stopIndex);
                            segment.setHeight(remainingHeight);

                            printPage.addSegment(segment);
                            pages.addElement(printPage);

                            startIndex = stopIndex;
                            stopIndex = panel.computeStopIndex(PrintUtils.getGraphics(),
                                startIndex,
                                calcHeight);
                        }
                    }
                }
                else
                {
                    // All that's left to do is add an empty PrintPage.
                    printPage = new PrintItem(pageOrientation);
                    printPage.setBackgroundPdf(getBackgroundPdf());
                    printPage.setBackgroundPdfPage(getBackgroundPdfPage());
                    PrintFormSegment segment = new PrintFormSegment(this, -1, -1);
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

    public void loadAll()
    {
        if (pageHeader != null)
        {
            pageHeader.load();
        }
        if (header != null)
        {
            header.load();
        }
        Enumeration e = sections.elements();
        while (e.hasMoreElements())
        {
            ((FormSection)e.nextElement()).loadComponents();
        }
        if (footer != null)
        {
            footer.load();
        }
        if (pageFooter != null)
        {
            pageFooter.load();
        }
    }

    public void activateAll()
    {
        if (pageHeader != null)
        {
            pageHeader.activate();
        }
        if (header != null)
        {
            header.activate();
        }
        Enumeration e = sections.elements();
        while (e.hasMoreElements())
        {
            ((FormSection)e.nextElement()).activateComponents();
        }
        if (footer != null)
        {
            footer.activate();
        }
        if (pageFooter != null)
        {
            pageFooter.activate();
        }
    }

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
            ((FormSection)e.nextElement()).disconnectComponents();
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

    public void refreshSections()
    {
        Enumeration e = sections.elements();
        while (e.hasMoreElements())
        {
            ((FormSection)e.nextElement()).refreshComponents();
        }
    }
    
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
        private String modelId;
        private int index;
        private String form;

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
            return new StringBuffer(String.valueOf(modelId))
                .append("#")
                .append(index)
                .toString();
        }
    }

    /**
     * Return the component containing the main body of this Form.
     **/
    public FormPanel getBody()
    {
        return getSection(0).getBodyPanel();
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
            String formId = FormNode.combineId(ref.form, subformIndex);
            result.addElement(new ExtraFormRef(modelId, ref.index, formId));
        }
        return result;
    }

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
            String indexedPrintFormId = FormNode.combineId(printFormId, subformIndex);
            result.addElement(indexedPrintFormId);
        }
        return result;
    }

    public FormPanel getFooter()
    {
        return footer;
    }

    public FormPanel getVisibleFooter()
    {
        if (hasBody) {
            return null;
        } else {
            return footer;
        }
    }

    public int getFooterHeight()
    {
        if (footer != null)
        {
            return footer.getHeight();
        }
        return 0;
    }

    public int measureFooter(PrintExporter2 dExp)
    {
        if (footer != null)
        {
            return footer.measure(dExp.getGraphics());
        }
        else
        {
            return 0;
        }
    }

    public int measureVisibleFooter(PrintExporter2 dExp)
    {
        if (hasBody) {
            return 0;
        } else if (footer != null) {
            return footer.measure(dExp.getGraphics());
        } else {
            return 0;
        }
    }

    public FormPanel getHeader()
    {
        return header;
    }

    public FormPanel getVisibleHeader()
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
            return header.getHeight();
        }
        return 0;
    }

    public int measureHeader(PrintExporter2 dExp)
    {
        if (header != null)
        {
            return header.measure(dExp.getGraphics());
        }
        else
        {
            return 0;
        }
    }

    public int measureVisibleHeader(PrintExporter2 dExp)
    {
        if (hasBody) {
            return 0;
        } else if (header != null) {
            return header.measure(dExp.getGraphics());
        } else {
            return 0;
        }
    }

    public int getOrientation()
    {
        return orientation;
    }

    public FormPanel getPageFooter()
    {
        return pageFooter;
    }

    public int getPageFooterHeight()
    {
        if (pageFooter != null)
        {
            return pageFooter.getHeight();
        }
        return 0;
    }

    public int measurePageFooter(PrintExporter2 dExp2)
    {
        if (pageFooter != null)
        {
            return pageFooter.measure(dExp2.getGraphics());
        }
        return 0;
    }

    public FormPanel getPageHeader()
    {
        return pageHeader;
    }

    public int getPageHeaderHeight()
    {
        if (pageHeader != null)
        {
            return pageHeader.getHeight();
        }
        return 0;
    }

    public int measurePageHeader(PrintExporter2 dExp)
    {
        if (pageHeader != null)
        {
            return pageHeader.measure(dExp.getGraphics());
        }
        else
        {
            return 0;
        }
    }

    public PrintItem newFixedPage()
    {
        if (printOnlyExtraForms)
        {
            return null;
        }
        PrintItem pi = new PrintItem(getOrientation());
        pi.setBackgroundPdf(getBackgroundPdf());
        pi.setBackgroundPdfPage(getBackgroundPdfPage());

        PrintFormSegment uSeg = new PrintFormSegment(this, -1, -1);
        int h = PrintUtils.getPageSize(getOrientation()).height;
        uSeg.setHeight(h);
        pi.addSegment(uSeg);
        return pi;
    }

    public PrintItem newPageFor(PrintExporter2 exporter)
    {
        if (printOnlyExtraForms)
        {
            return null;
        }
        PrintItem pi = new PrintItem(getOrientation());

        PrintFormSegment uSeg = new PrintFormSegment(this, -1, -1);
        int h = exporter.getPageSize(getOrientation()).height;
        uSeg.setHeight(h);
        pi.addSegment(exporter, uSeg);
        return pi;
    }

    public PrintElement newPrintPage(PrintExporter2 exporter)
    {
        if (printOnlyExtraForms)
        {
            return null;
        }
        PrintElement elem = new PrintElement(getOrientation());

        PrintLine line = new PrintLine(this);
        PrintSectionSegment sectSeg = new PrintSectionSegment(getSection(0), -1, -1);
        int h = exporter.getPageSize(getOrientation()).height;
        sectSeg.setHeight(h);
        line.addSegment(exporter, sectSeg);
        elem.addLine(exporter, line);

        elem.setBackgroundPdf(getBackgroundPdf());
        elem.setBackgroundPdfPage(getBackgroundPdfPage());

        return elem;
    }

    public boolean isPrintable()
    {
        FormPanel thisPanel = getSection(0).getBodyPanel();
        return thisPanel.isPrintable();
    }

    public boolean isLastOfInstance()
    {
        return lastOfInstance;
    }


    /*
     * load in a single page from the <page> element
     */
    public void load(IFModel modelNode, Element pageNode, String formId)
    {
        String npStr = pageNode.getAttribute("new-page");
        setNewPage("yes".equals(npStr));

        npStr = pageNode.getAttribute("inputs-enabled");
        setInputsEnabled(!"no".equals(npStr));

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
        if (pageNode.hasAttribute("orientation"))
        {
            String or = pageNode.getAttribute("orientation");
            if ("landscape".equals(or))
            {
                orientation = 1;
            }
        }

        loadPrintForms(pageNode);

        if (pageNode.hasAttribute("last-of-instance"))
        {
            lastOfInstance = "yes".equals(pageNode.getAttribute("last-of-instance"));
        }

        if (pageNode.hasAttribute("copies"))
        {
            copies = Integer.parseInt(pageNode.getAttribute("copies"));
        }
        
        if (getSectionCount() > 0)
        {
            getSection(0).setOrientation(getOrientation());
        }
        int currSectNo = 0;
        
        Enumeration ne = new ElementEnumeration(pageNode.getChildNodes());

        while (ne.hasMoreElements())
        {
            Element elem = (Element) ne.nextElement();
            String nodeName = elem.getTagName();
            if ("page-header".equals(nodeName))
            {
                pageHeader = new FormPanel(modelNode, getOrientation(), inputsEnabled);
                pageHeader.load(modelNode, elem, formId);
            }
            else if ("header".equals(nodeName))
            {
                header = new FormPanel(modelNode, getOrientation(), inputsEnabled);
                header.load(modelNode, elem, formId);
            }
            else if ("body".equals(nodeName))
            {
                hasBody = true;
                getSection(0).setHeaderPanel(header);
                getSection(0).getBodyPanel().load(modelNode, elem, formId);
            }
            else if ("section".equals(nodeName))
            {
                FormSection sect = new FormSection(getOrientation());
                setSection(sect, currSectNo++);
                sect.load(modelNode, elem, formId);
            }
            else if ("footer".equals(nodeName))
            {
                footer = new FormPanel(modelNode, getOrientation(), inputsEnabled);
                footer.load(modelNode, elem, formId);
                if (hasBody)
                {
                    getSection(0).setFooterPanel(footer);
                }
            }
            else if ("page-footer".equals(nodeName))
            {
                pageFooter = new FormPanel(modelNode, getOrientation(), inputsEnabled);
                pageFooter.load(modelNode, elem, formId);
            }
            else if ("overflows".equals(nodeName))
            {
                NodeList nl = elem.getElementsByTagName("overflow");
                Enumeration ne2 = new NodeListEnumeration(nl);
                while (ne2.hasMoreElements())
                {
                    Element elem2 = (Element) ne2.nextElement();
                    addExtraForm(elem2);
                }
            }
        }

        IFModelSupport modelSupport = modelNode.getSupport();
        if (modelSupport instanceof FormsModelSupport)
        {
            FormsModelSupport formsModelSupport = (FormsModelSupport)modelSupport;

            // Hand the model keys of this node to every panel.
            String panelModelKeys[] = formsModelSupport.getModelKeys(modelNode);
            if (panelModelKeys != null)
            {
                if (pageHeader != null)
                {
                    pageHeader.setStrings(panelModelKeys);
                }
                if (header != null)
                {
                    header.setStrings(panelModelKeys);
                }

                Enumeration e = sections.elements();
                while (e.hasMoreElements())
                {
                    FormSection sect = (FormSection) e.nextElement();
                    if (sect.getHeaderPanel() != null)
                    {
                        sect.getHeaderPanel().setStrings(panelModelKeys);
                    }
                    if (sect.getBodyPanel() != null)
                    {
                        sect.getBodyPanel().setStrings(panelModelKeys);
                    }
                    if (sect.getFooterPanel() != null)
                    {
                        sect.getFooterPanel().setStrings(panelModelKeys);
                    }
                }
                if (pageFooter != null)
                {
                    pageFooter.setStrings(panelModelKeys);
                }
                if (footer != null)
                {
                    footer.setStrings(panelModelKeys);
                }
            }

            if (formsModelSupport.isModelSupported(modelNode))
            {
                // Only the body panel of the first section gets the model support.
                getSection(0).getBodyPanel().setModelSupport(formsModelSupport);
                formsModelSupport.resetState();
            }
        }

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
    public void printExtraPages(PrintExporter2 dExp2, Vector[] printables, FormsetNode parent,
                                String parentId, int lastStopIndex)
    {
        if (parent != null)
        {
            FormSet thisResolver = parent.getFormsetDefinition();
            Hashtable components = getBody().getDynamicComponents();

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
                            int h = unkPanel.getBounds(dExp2.getGraphics()).height;
                            int newStopIndex = unkPanel.computeStopIndex(dExp2, 0, h, false);
                            if (newStopIndex < unkPanel.getFinalStopIndex())
                            {
                                FormSetNode extra = thisResolver.getForm(ref.form, dExp2);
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
                            IFValueContainer container = parent.getModel().findElement(ref.modelId);
                            if (container instanceof IFTableModel)
                            {
                                // A table model will not contain content
                                // unless it has more than the minimum
                                // number of rows.
                                IFTableModel table = (IFTableModel) container;
                                if (table.getRowCount() > table.getMinimumRowCount() || alwaysDisplay)
                                {
                                    FormSetNode extra = thisResolver.getForm(ref.form, dExp2);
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
                                if (container.isList())
                                {
                                    ErrorLog.info("Print: using IFLists to determine extra forms is deprecated ("
                                        + ref.form + "->" + ref.modelId + ")");
                                    IFList list = (IFList) container;
                                    if (list.size() > list.getMinEntries() || alwaysDisplay)
                                    {
                                        FormSetNode extra = thisResolver.getForm(ref.form, dExp2);
                                        extra.printExtraPages(dExp2, printables, parent, ref.form, 0);
                                    }
                                }
                                else
                                {
                                    if (BooleanUtil.isTrue(container.getValue()) || alwaysDisplay)
                                    {
                                        FormSetNode extra = thisResolver.getForm(ref.form, dExp2);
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
                PrintItem printPage = null;
                Vector pages = printables[printPosition];
                if (components.size() > 0)
                {
                    Enumeration e = components.keys();
                    panel = (FormDynamicComponent) components.get(e.nextElement());
                }
                else
                {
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
                        printPage = (PrintItem) pages.lastElement();
                        pageOrientation = printPage.getOrientation();

                        if (pageOrientation == currentOrientation)
                        {
                            // See if it's worth continuing, or if we're
                            // finished printing this form.
                            int extras = measureHeader(dExp2) + measureFooter(dExp2)
                                + measurePageFooter(dExp2);
                            int fullpageHeight = printPage.measure(dExp2);
                            if (panel != null)
                            {
                                if (fullpageHeight > extras)
                                {
                                    int available = fullpageHeight - extras;
                                    if (available >= panel.getMinimumHeight(dExp2, lastStopIndex))
                                    {
                                        int currentStopIndex = panel.computeStopIndex(dExp2,
                                            lastStopIndex,
                                            available,
                                            false);
                                        if (currentStopIndex <= lastStopIndex)
                                        {
                                            return;
                                        }

                                        // Add a segment to this page that consumes all of
                                        // the space that's not used by extra printable elements.
                                        PrintFormSegment segment = new PrintFormSegment(this,
                                            lastStopIndex,
                                            currentStopIndex);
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
                                    PrintFormSegment fs = new PrintFormSegment(this, -1, -1);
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

                    int extras = measurePageHeader(dExp2) + measureHeader(dExp2) + measureFooter(dExp2)
                        + measurePageFooter(dExp2);
                    int remainingHeight = newPageHeight - extras;

                    if (panel != null)
                    {
                        int startIndex = lastStopIndex;
                        int stopIndex;
                        PrintFormSegment segment;
                        int pageNumber = 0;

                        if (extras > 0)
                        {
                            stopIndex = panel.computeStopIndex(dExp2, startIndex, remainingHeight, false);
                            while (stopIndex > startIndex)
                            {
                                // This page is not full. Add a new segment to it.
                                printPage = new PrintItem(pageOrientation);
                                printPage.setIndex(pageNumber++);

                                segment = new PrintFormSegment(this, startIndex, stopIndex);
                                // Note that even if the current segment were to occupy
                                // the full available height, an overflow may not be necessary.
                                segment.setHeight(panel.getHeight(dExp2, startIndex, stopIndex));

                                printPage.addSegment(dExp2, segment);
                                pages.addElement(printPage);

                                startIndex = stopIndex;
                                stopIndex = panel.computeStopIndex(dExp2,
                                    startIndex,
                                    remainingHeight,
                                    false);
                            }
                        }
                        else
                        {
                            int calcHeight = panel.getBounds(dExp2.getGraphics()).height;
                            stopIndex = panel.computeStopIndex(dExp2, startIndex, calcHeight, false);
                            while (stopIndex > startIndex)
                            {
                                // This page is not full. Add a new segment to it.
                                printPage = new PrintItem(pageOrientation);
                                printPage.setIndex(pageNumber++);

                                segment = new PrintFormSegment(this, startIndex, stopIndex);
                                segment.setHeight(remainingHeight);

                                printPage.addSegment(dExp2, segment);
                                pages.addElement(printPage);

                                startIndex = stopIndex;
                                stopIndex = panel.computeStopIndex(dExp2,
                                    startIndex,
                                    calcHeight,
                                    false);
                            }
                        }
                    }
                    else
                    {
                        // All that's left to do is add an empty PrintPage.
                        printPage = new PrintItem(pageOrientation);
                        PrintFormSegment segment = new PrintFormSegment(this, -1, -1);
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
    public void collectAllSubformPages(PrintExporter2 dExp2, Vector[] printables, FormSet parent, String parentId)
    {
        Hashtable components = getBody().getDynamicComponents();
        IFModel modelNode = parent.getModel();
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
                    int h = unkPanel.getBounds(dExp2.getGraphics()).height;
                    int newStopIndex = unkPanel.computeStopIndex(dExp2, 0, h, false);
                    if (newStopIndex < unkPanel.getFinalStopIndex())
                    {
                        FormSetNode extra = parent.getForm(ref.form, dExp2);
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
                    boolean alwaysDisplay = ErrorLog.isFlagSet(16);
                    IFValueContainer container = modelNode.getValueContainer(ref.modelId);
                    if (container instanceof IFTableModel)
                    {
                        // A table model will not contain content
                        // unless it has more than the minimum
                        // number of rows.
                        IFTableModel table = (IFTableModel) container;
                        if (table.getRowCount() > table.getMinimumRowCount() || alwaysDisplay)
                        {
                            FormSetNode extra = parent.getForm(ref.form, dExp2);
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
                        if (container.isList())
                        {
                            ErrorLog.info("Print: using IFLists to determine extra forms is deprecated ("
                                + ref.form + "->" + ref.modelId + ")");
                            IFList list = (IFList) container;
                            if (list.size() > list.getMinEntries() || alwaysDisplay)
                            {
                                FormSetNode extra = parent.getForm(ref.form, dExp2);
                                extra.layoutExtraPages(dExp2, printables, parent, ref.form, 0);
                            }
                        }
                        else
                        {
                            if (BooleanUtil.isTrue(container.getValue()) || alwaysDisplay)
                            {
                                FormSetNode extra = parent.getForm(ref.form, dExp2);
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
    public void layoutExtraPages(PrintExporter2 dExp2, Vector[] printables, FormSet parent,
                                       String parentId, int lastStopIndex)
    {
        Hashtable components = getBody().getDynamicComponents();

        // This is a continuation of something collected on a previous pass.
        IFModel modelNode = parent.getModel();
        FormDynamicComponent panel = null;
        PrintElement printPage = null;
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
                printPage = (PrintElement) pages.lastElement();
                pageOrientation = printPage.getOrientation();

                if (pageOrientation == currentOrientation)
                {
                    // See if it's worth continuing, or if we're
                    // finished printing this form.
                    int extras = measureHeader(dExp2) + measureFooter(dExp2) + measurePageFooter(dExp2);
                    int fullpageHeight = printPage.measure(dExp2);
                    if (panel != null)
                    {
                        if (fullpageHeight > extras)
                        {
                            int available = fullpageHeight - extras;
                            if (available >= panel.getMinimumHeight(dExp2, lastStopIndex))
                            {
                                int currentStopIndex = panel.computeStopIndex(dExp2,
                                                                              lastStopIndex,
                                                                              available, false);
                                if (currentStopIndex <= lastStopIndex)
                                {
                                    return;
                                }

                                // Add a segment to this page that consumes all of
                                // the space that's not used by extra printable elements.
                                PrintLine line = new PrintLine(this);
                                PrintSectionSegment segment = new PrintSectionSegment(getSection(0), lastStopIndex, currentStopIndex);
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
                            PrintLine line = new PrintLine(this);
                            PrintSectionSegment segment = new PrintSectionSegment(getSection(0), -1, -1);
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
                PrintLine line;
                PrintSectionSegment segment;
                int pageNumber = 0;

                if (extras > 0)
                {
                    stopIndex = panel.computeStopIndex(dExp2, startIndex, remainingHeight, false);
                    while (stopIndex > startIndex)
                    {
                        // This page is not full. Add a new segment to it.
                        printPage = new PrintElement(pageOrientation);
                        printPage.setIndex(pageNumber++);
                		printPage.setBackgroundPdf(getBackgroundPdf());
	                    printPage.setBackgroundPdfPage(getBackgroundPdfPage());

                        line = new PrintLine(this);
                        segment = new PrintSectionSegment(getSection(0), startIndex, stopIndex);
                        // Note that even if the current segment were to occupy
                        // the full available height, an overflow may not be necessary.
                        segment.setHeight(panel.getHeight(dExp2, startIndex, stopIndex));

                        line.addSegment(dExp2, segment);
                        printPage.addLine(dExp2, line);
                        pages.addElement(printPage);

                        startIndex = stopIndex;
                        stopIndex = panel.computeStopIndex(dExp2, startIndex, remainingHeight, false);
                    }
                }
                else
                {
                    int calcHeight = panel.getBounds(dExp2.getGraphics()).height;
                    stopIndex = panel.computeStopIndex(dExp2, startIndex, calcHeight, false);
                    while (stopIndex > startIndex)
                    {
                        // This page is not full. Add a new segment to it.
                        printPage = new PrintElement(pageOrientation);
                        printPage.setIndex(pageNumber++);
                		printPage.setBackgroundPdf(getBackgroundPdf());
	                    printPage.setBackgroundPdfPage(getBackgroundPdfPage());

                        line = new PrintLine(this);
                        segment = new PrintSectionSegment(getSection(0), startIndex, stopIndex);
                        segment.setHeight(remainingHeight);

                        line.addSegment(dExp2, segment);
                        printPage.addLine(dExp2, line);
                        pages.addElement(printPage);

                        startIndex = stopIndex;
                        stopIndex = panel.computeStopIndex(dExp2, startIndex, calcHeight, false);
                    }
                }
            }
            else
            {
                // All that's left to do is add an empty PrintPage.
                printPage = new PrintElement(pageOrientation);
		        printPage.setBackgroundPdf(getBackgroundPdf());
                printPage.setBackgroundPdfPage(getBackgroundPdfPage());

                PrintLine line = new PrintLine(this);
                PrintSectionSegment segment = new PrintSectionSegment(getSection(0), -1, -1);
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


    private void layoutSections(PrintExporter2 dExp, Vector[] printables, FormSet parent,
                                      String parentId)
    {
        // Build a vector of active sections to be distributed.
        Vector avSections = new Vector();
        for (int i = 0; i < getSectionCount(); i++)
        {
            FormSection sect = getSection(i);
            if (sect.isActive())
            {
                avSections.addElement(sect);
            }
        }
        // Without active sections there is nothing to print.
        if (avSections.size() == 0)
        {
            return;
        }
        
        Vector pages = printables[printPosition];
        PrintElement printPage;
        if (!newPage && pages.size() != 0)
        {
            printPage = (PrintElement) pages.lastElement();
            if ( printPage.getOrientation() != getOrientation() )
            {
                printPage = new PrintElement(getOrientation());
                pages.addElement(printPage);
            }
        }
        else
        {
            printPage = new PrintElement(getOrientation());
            printPage.setBackgroundPdf(getBackgroundPdf());
            printPage.setBackgroundPdfPage(getBackgroundPdfPage());
            pages.addElement(printPage);
        }

        PrintLine line = new PrintLine(this);
        line.begin(dExp, printPage.measure(dExp), printPage.getLineCount() == 0);
            
        for (int i = 0; i < getSectionCount(); i++)
        {
            FormSection sect = getSection(i);
            if (sect.isActive())
            {
                // If this section has a body panel with dynamic components,
                // the section may flow over several pages.
                FormDynamicComponent dc = sect.getDynamicComponent();
                if (dc != null)
                {
                    PrintSectionSegment segment;
                    int segmentStopIndex = 0;
                    while (segmentStopIndex < dc.getFinalStopIndex())
                    {
                        segment = new PrintSectionSegment(sect, dc, segmentStopIndex);

                        if (segment.placeIn(dExp, line.getAvailableHeight()))
                        {
                            line.addSegment(dExp, segment);
                            segmentStopIndex = segment.getStopIndex();
                        }
                        else
                        {
                            if (line.getSegmentCount() > 0)
                            {
                                printPage.addLine(dExp, line);
                                line = new PrintLine(this);
                            }
                            printPage = new PrintElement(getOrientation());
                            printPage.setBackgroundPdf(getBackgroundPdf());
                            printPage.setBackgroundPdfPage(getBackgroundPdfPage());
                            pages.addElement(printPage);
                            
                            line.begin(dExp, printPage.measure(dExp), true);
                                                        
                            // Now that we've forced a new line/page, we must set
                            // things up for the current segment, which did not fit.
                            segment.placeIn(dExp, line.getAvailableHeight());
                            line.addSegment(dExp, segment);
                            
                            segmentStopIndex = segment.getStopIndex();
                        }
                    }
                }
                else
                {
                    PrintSectionSegment segment = new PrintSectionSegment(sect);
                    if (segment.placeIn(dExp, line.getAvailableHeight()))
                    {
                        line.addSegment(dExp, segment);
                    }
                    else
                    {
                        if (line.getSegmentCount() > 0)
                        {
                            printPage.addLine(dExp, line);
                            line = new PrintLine(this);
                        }
                        printPage = new PrintElement(getOrientation());
                        printPage.setBackgroundPdf(getBackgroundPdf());
                        printPage.setBackgroundPdfPage(getBackgroundPdfPage());
                        pages.addElement(printPage);
                            
                        line.begin(dExp, printPage.measure(dExp), true);
                            
                        segment.placeIn(dExp, line.getAvailableHeight());
                        line.addSegment(dExp, segment);
                    }
                }
            }
        }
        if (line.getSegmentCount() > 0)
        {
            printPage.addLine(dExp, line);
        }
    }


    public PrintElement print(PrintExporter2 dExp, Vector[] printables, FormSet parent,
                                    String parentId, boolean isRootNodeSet)
    {
        if (isRootNodeSet && hasPrintForms())
        {
            // At the top level, we only print the formset(s) defined by the print forms.
            Enumeration e = getPrintFormIds(parentId).elements();
            while (e.hasMoreElements())
            {
                String formId = (String) e.nextElement();
                if (formId.startsWith("none"))
                {
                    // "none" entries print nothing
                }
                else if (formId.indexOf("*") >= 0)
                {
                    // "form*node" repeats the form once per instance
                    // of the node named after the asterisk.
                    int asterisk = formId.indexOf("*");
                    String baseForm = formId.substring(0, asterisk);
                    String nodeId = formId.substring(asterisk + 1, formId.length());

                    IFModel modelNode = parent.getModel();
                    FormNode dummyNode = (FormNode) modelNode.getValueContainer(nodeId);
                    int instances = dummyNode.getInstanceCount();

                    for (int i = 0; i < instances; i++)
                    {
                        String tempFormId = FormNode.indexedId(baseForm, i);
                        FormSetNode fsn = parent.getForm(tempFormId, dExp);
                        fsn.loadAll();

                        try
                        {
                            fsn.layoutSections(dExp, printables, parent, tempFormId);
                        }
                        finally
                        {
                            fsn.disconnectAll();
                        }
                    }
                }
                else
                {
                    FormSetNode fsn = parent.getForm(formId, dExp);
                    fsn.loadAll();

                    try
                    {
                        fsn.layoutSections(dExp, printables, parent, formId);
                    }
                    finally
                    {
                        fsn.disconnectAll();
                    }
                }
            }
            if (printOriginal)
            {
                PrintElement pe = newPrintPage(dExp);
                collectAllSubformPages(dExp, printables, parent, parentId);
                return pe;
            }
            return null;
        }
        else
        {
            PrintElement pe = newPrintPage(dExp);
            collectAllSubformPages(dExp, printables, parent, parentId);
            return pe;
        }
    }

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

    public void setInputsEnabled(boolean inputsEnabled)
    {
        this.inputsEnabled = inputsEnabled;

        if (pageHeader != null)
        {
            pageHeader.setInputsEnabled(inputsEnabled);
        }
        if (header != null)
        {
            header.setInputsEnabled(inputsEnabled);
        }

        Enumeration e = sections.elements();

        while (e.hasMoreElements())
        {
            FormSection sect = (FormSection) e.nextElement();
            sect.setInputsEnabled(inputsEnabled);
        }

        if (pageFooter != null)
        {
            pageFooter.setInputsEnabled(inputsEnabled);
        }
        if (footer != null)
        {
            footer.setInputsEnabled(inputsEnabled);
        }
    }

    public void scale(double scale)
    {
        if (pageHeader != null)
        {
            pageHeader.scale(scale);
        }
        if (header != null)
        {
            header.scale(scale);
        }

        Enumeration e = sections.elements();
        while (e.hasMoreElements())
        {
            FormSection sect = (FormSection) e.nextElement();
            sect.scale(scale);
        }

        if (pageFooter != null)
        {
            pageFooter.scale(scale);
        }
        if (footer != null)
        {
            footer.scale(scale);
        }
    }

    public void setSection(FormSection section, int index)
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

    public FormSection getSection(int index)
    {
        if (sections.size() > index)
        {
            return (FormSection)sections.elementAt(index);
        }
        return null;
    }

    public String getBackgroundPdf()
    {
        return backgroundPdf;
    }

    public void setBackgroundPdf(String backgroundPdf)
    {
        this.backgroundPdf = backgroundPdf;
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
