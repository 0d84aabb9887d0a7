/*
 * Holds a parsed form layout and turns it into print pages. The layout is a page header, a header,
 * an ordered list of sections whose first holds the body, a footer and a page footer.
 * parseDescriptor reads an XML element to build these blocks and the settings: page break, print
 * position, orientation, copies, background PDF, print forms and overflow entries. The collect
 * methods split the body's dynamic rows across pages and append them to the vector chosen by
 * printPosition, recursing into subforms fetched from the schema for each overflow entry.
 * printPage drives the page-set path, and the fan-out methods pass a call on to every block in
 * page order.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.NodeEnumeration;
import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.print.PrintBlock;
import com.calbetra.forms.print.PrintExporter;
import com.calbetra.forms.print.PrintFormPage;
import com.calbetra.forms.print.PrintMetrics;
import com.calbetra.forms.print.PrintPage;
import com.calbetra.forms.print.PrintPageCanvas;
import com.calbetra.forms.print.PrintPageSet;
import com.calbetra.forms.swing.FormBlock;
import com.calbetra.log.ErrorLog;
import com.calbetra.model.DataModel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ModelField;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.BooleanUtil;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FormDescriptor implements FormComponentAttributes {
  /**
   * Frame blocks of the form; any of them may be null, and every getter, height method and fan-out
   * method below checks for that, with a missing block counting as height 0.
   */
  protected FormBlock pageHeader;
  protected FormBlock header;
  /**
   * Ordered FormSection list whose index 0 holds the body; both constructors create it, and later
   * indices come from section children. setSectionAt pads gaps with null slots.
   */
  protected Vector sections = new Vector();
  protected FormBlock footer;
  protected FormBlock pageFooter;
  
  /**
   * OverflowEntry objects read from the overflows child; each names a dynamic body element or
   * model field which, when it has more data than fits, pulls in pages of another form.
   */
  protected Vector overflows = new Vector();
  /**
   * Form ids read from print-form children; printPage lays these out on the first repetition, and
   * an id written as templateId*setId expands to one form per instance of that repeat set.
   */
  protected Vector printFormIds = new Vector();
  
  /**
   * When true, the collect methods and layoutSections skip the last existing page and start fresh
   * pages for this form.
   */
  protected boolean newPage;
  /**
   * Set only from last-of-instance="yes" in parseDescriptor and exposed through isLastOfInstance.
   */
  protected boolean lastOfInstance = false;

  /**
   * Passed to each block parseDescriptor creates and pushed to existing blocks by
   * setInputsEnabled.
   */
  private boolean inputsEnabled = true;
  
  /**
   * Read with Integer.parseInt from the copies attribute, so non-numeric text throws
   * NumberFormatException out of parseDescriptor.
   */
  private int copies = 1;

  // index into the print page vectors: 0 end-of-page, 1 end-of-instance, 2 end-of-form, 3 end-of-job, 4 very-last
  protected int printPosition = 3;

  /**
   * Copied onto new pages and page sets by the creating methods; backgroundPdfPage stays -1 when
   * the background-pdf-page attribute is absent.
   */
  private String backgroundPdf;
  private int backgroundPdfPage = -1;
  
  /**
   * Set once a body child is parsed; from then on header and footer belong to section 0, and the
   * getVisible methods report null or 0 for them.
   */
  private boolean bodyFound = false;
  
  /**
   * If true, the form itself is printed in addition to its print forms.
   */
  private boolean printOriginal= false;
  
  /**
   * If this is true, no page of this form itself is created.
   */
  private boolean printOnlyExtraForms = false;
  
	// 0 portrait, 1 landscape
	private int orientation = 0; 

	/**
	 * Last value given to setActive, so repeated calls with the same value do not walk the blocks
	 * again.
	 */
	private boolean active = false;
  
  
	/**
	 * Wraps a ready-made body block as section 0; orientation is still the default 0 because
	 * nothing has been parsed yet, and parseDescriptor later corrects the section.
	 */
	public FormDescriptor(FormBlock body) {
		FormSection section = new FormSection(getOrientation());
		section.setContent(body);
		setSectionAt(section,0);
	}
	
	/**
	 * Builds an empty body block for the data model with inputs enabled, stores it as section 0
	 * and, when a schema is given, applies the schema settings to that block only.
	 */
	public FormDescriptor(DataModel dm, FormSchema schema) {
	  FormBlock body = new FormBlock(dm, getOrientation(), true);
    FormSection section = new FormSection(getOrientation());
    section.setContent(body);
    setSectionAt(section,0);
    if (schema != null)
	    body.applySettings(schema.getSettings());
	}
	
  /**
   * Reads the model-id, index and form attributes; an index that cannot be parsed becomes 0 in
   * OverflowEntry, so the lookup key then ends in #0.
   */
  public void addOverflow(Element e) {
    OverflowEntry entry = 
      new OverflowEntry(e.getAttribute("model-id"), 
                        e.getAttribute("index"), e.getAttribute("form"));
    overflows.addElement(entry);
  }
  
  /**
   * Adds the print pages of overflow forms (startIx == -1) or the remaining
   * pages of this form starting at startIx.
   */
  public void collectExtraPrintPages(Vector[] printPageVectors, DataModel dm, FormSchema schema,
                                     String repId, int startIx){
  	
	  // Marks every block active before anything is measured; the call does nothing if the form is
	  // already active.
	  setActive(true);
	  
    // Dynamic body elements are looked up below with OverflowEntry.key() values, so an entry only
    // matches an element stored under modelId#index.
    Hashtable dynamicElHash = getBody().getDynamicElements();
    if (startIx == -1) { // collect the overflow forms
      // For a repeated instance getOverflows returns copies with model ids and form ids rewritten
      // for that instance, so the subforms fetched below belong to the same instance.
      Enumeration overflowEnum = getOverflows(repId).elements();
      while (overflowEnum.hasMoreElements()) {
        OverflowEntry entry = (OverflowEntry)overflowEnum.nextElement();
        FormDynamicComponent dynamic = (FormDynamicComponent)dynamicElHash.get(entry.key());
        if (dynamic != null) { // if dynamic != null, need to figure out how many pages it takes
          // to print it and add on that many pages for this form
          boolean alreadyConnected = dynamic.isConnected();
          try {
            if (!alreadyConnected) {
              dynamic.connect(dm);
            }
            // Lazy elements are refreshed before measuring, so computeStopIndex works on their
            // current content.
            if (dynamic.isLazy()) {
              dynamic.updateLazy(false);
            }
            // Measures how far the element gets from index 0 within its own bounds on this form,
            // using the default print metrics.
            int toIndex = dynamic.computeStopIndex(PrintMetrics.getDefaultContext(), 0,
              dynamic.getBounds(PrintMetrics.getDefaultContext()).getSize());
            // If the element stops short of its final index, the overflow form continues from
            // there. Example: the bounds fit rows 0 to 9 of 25, so toIndex 10 is less than 25, and
            // the subform is collected starting at 10, which sends it down the repeated-instance
            // branch.
            if (toIndex < dynamic.getFinalStopIndex()) {
              FormDescriptor subform = schema.getForm(entry.repId, (PrintExporter)null);
              subform.collectExtraPrintPages(printPageVectors, dm, schema, entry.repId, toIndex);
            }
          } finally {
            if (!alreadyConnected) {
              dynamic.disconnect();
            }
          }
        } else { // else if dynamic == null, print 1 form of this type if there are any instances
          //of the target model component.  Do not rely on repeated section elements already
          //having been printed.  It is more efficient to check first, and not create the form.
          try {
            // With ErrorLog flag 16 set, each count and value check below passes, so every
            // overflow form is collected.
            boolean always = ErrorLog.isFlagSet(16);
          	ModelField mf = dm.getField(entry.modelId);
          	// A table field yields an extra form only when it has more rows than its minimum.
          	// Example: 7 rows and a minimum of 5 qualify; when skipMinEntries is true the subform
          	// starts at index 5, otherwise at 0.
          	if (mf instanceof IFTableModel) {
          		IFTableModel tm = (IFTableModel)mf;
          		if (tm.getRowCount() > tm.getMinimumRowCount() || always) {
		            FormDescriptor subform = schema.getForm(entry.repId, (PrintExporter)null);
		            if (tm.skipMinEntries()) {
		            	subform.collectExtraPrintPages(printPageVectors, dm, schema, entry.repId, tm.getMinimumRowCount());
		            } else {
		            	subform.collectExtraPrintPages(printPageVectors, dm, schema, entry.repId, 0);
		            }
          		}
          	} else if (mf.isValid()) {
              ErrorLog.warning("Print: using IFLists to determine extra forms is " +
                              "deprecated (" + entry.repId + "->" + entry.modelId + ")");
              IFList list = (IFList)mf;
			if (list.size() > list.getMinEntries() || always) {
				FormDescriptor subform = schema.getForm(entry.repId, (PrintExporter)null);
				subform.collectExtraPrintPages(printPageVectors, dm, schema, entry.repId, 0);
			}
          	} else {
            
            /* if we are here, this is something other than an IFTableModel or IFListModel,
             * a simple value or an element.
             */
              if (BooleanUtil.isTrue(mf.getDefaultValue()) || always) { // if true, print a page
                // Fields that are neither tables nor valid lists print one extra form when
                // BooleanUtil judges their default value true.
                FormDescriptor subform = schema.getForm(entry.repId, (PrintExporter)null);
                subform.collectExtraPrintPages(printPageVectors, dm, schema, entry.repId, 0);
              }
          	}
            
          } catch (NullPointerException npe) {
            // A NullPointerException while resolving or inspecting the field is logged as the
            // model id not being found, and the loop goes on with the next entry.
            ErrorLog.error("FormDescriptor.collectExtraPrintPages(): " + entry.modelId + " not found.");
          }
        }
      }
    } else { // repeated instances: print extra pages needed by one particular repInstance
      // In this method the print-position vector holds PrintFormPage objects; new pages are
      // appended to it and the last one may be filled further.
      Vector pages = printPageVectors[printPosition];
      FormDynamicComponent rootDynamic;
      // Only the first key the Hashtable enumerates becomes the root element; Hashtable order is
      // not insertion order, so with several dynamic elements the choice follows hash order.
      if (dynamicElHash.size() > 0) {
        rootDynamic = (FormDynamicComponent)dynamicElHash.get(dynamicElHash.keys().nextElement());
      } else {
        rootDynamic = null;
        ErrorLog.debug(16, "Extraform id='" + repId + "': " +
            "no dynamic elements found, assuming fixed page.");
      }
      // Tracks whether the root was connected before this call, so the finally block disconnects
      // only a root this method connected.
      boolean alreadyConnected = false;
      if (rootDynamic != null) {
        alreadyConnected = rootDynamic.isConnected();
      }
      try {
        if (rootDynamic != null) {
          if (!alreadyConnected) {
            rootDynamic.connect(dm);
          }
          if (rootDynamic.isLazy()) {
            rootDynamic.updateLazy(true);
          }
          // Unless flag 16 is set, a root whose final stop index is 0 is disconnected if this
          // method connected it and then dropped. The form is laid out as a fixed page, and
          // nulling the root keeps the finally block from disconnecting it again.
          if (!ErrorLog.isFlagSet(16)) {
          	if (rootDynamic.getFinalStopIndex() == 0) { // if the thing that fills this form has nothing in it...
          		if (!alreadyConnected) {
        				rootDynamic.disconnect();
        			}
          		rootDynamic = null;
          	}
          }
        }
        // A fresh page is needed when new-page is set, when the vector is still empty, or when the
        // last page has the other orientation; otherwise the form first tries to continue on the
        // last page.
        boolean newPageTransition = newPage;
        if (!newPageTransition) {
          if (pages.size() > 0) {
            PrintFormPage lastPage = (PrintFormPage)pages.lastElement();
            if (lastPage.getOrientation() != getOrientation()) {
              newPageTransition = true;
            }
          } else  {
              newPageTransition = true;
          }
        }
        if (!newPageTransition) { // not transition to new page...
          // The labelled loop body runs once; it ends through an early return or break NEXT_FORM
          // and only groups the attempt on the last page with the fallback to new pages.
          NEXT_FORM:
          while (true) {
            PrintFormPage lastPage = (PrintFormPage)pages.lastElement();
            if (lastPage.getOrientation() == getOrientation()) { // last page has this form's orientation
              // Height this form needs beside its rows on a page it shares: header, footer and
              // page footer. Unlike the new-page computations, the page header is not counted.
              int nonDynamicTrailerHeight =
        	      getHeaderHeight() + getFooterHeight() + getPageFooterHeight();
              int pageHeight = lastPage.getRemainingHeight();
              if (rootDynamic != null) {
                if (pageHeight > nonDynamicTrailerHeight) { // room left on the last page for
                  // some of the dynamic content
                  int initialY = pageHeight - nonDynamicTrailerHeight;
                  // Example: 400 units remain and the trailer takes 150, so initialY is 250; if
                  // the rows from startIx need no more than that, the rows that fit go onto the
                  // last page as one canvas, and startIx moves past them for the new-page code
                  // below.
                  if (initialY >= rootDynamic.getMinimumHeight(PrintMetrics.getDefaultContext(), startIx)) {
                    Dimension availSize = new Dimension(rootDynamic.getBounds(PrintMetrics.getDefaultContext()).width, 
                      initialY);
                    int toIndex = rootDynamic.computeStopIndex(PrintMetrics.getDefaultContext(), startIx, availSize);
                    // When no row fits in the remaining space, the method returns here and creates
                    // no new pages.
                    if (toIndex <= startIx) { // nothing more fits
                      return;
                    } else {
                      PrintPageCanvas pc = new PrintPageCanvas(this, startIx, toIndex);
                      pc.setHeight(rootDynamic.getHeight(PrintMetrics.getDefaultContext(), startIx, toIndex));
                      lastPage.addCanvas(pc);
                      startIx = toIndex;
                    } 
                  } // else if initialY < minheight, assume whole thing
                }   // else initialY !> nonDynamicTrailerHeight, just assume whole thing
              } else {  // rootDynamic == null
                // A form without dynamic rows fits on the last page when its header, footer and
                // page footer fit; it adds a zero-height canvas with no row range and returns.
                if (pageHeight >= nonDynamicTrailerHeight) {
                  PrintPageCanvas pc = new PrintPageCanvas(this, -1, -1);
                  pc.setHeight(0);
                  lastPage.addCanvas(pc);
                  return; // empty form does not need new page
                }
              }
            } // otherwise continue on new pages
            // Fallback onto fresh pages of this orientation, with the whole fixed frame subtracted
            // from each. Example: page height 1000 and frame 300 leave 700 per page for rows.
            int pageHeight = PrintMetrics.getPageSize(getOrientation()).height;
            int fixedPageHeight = getPageHeaderHeight() + getHeaderHeight() + getFooterHeight() +
                                  getPageFooterHeight();
            int availableHeight = pageHeight - fixedPageHeight;
            if (rootDynamic != null) {
              int currentPage = 0;
              if (fixedPageHeight > 0) { // has *some* fixed region for this form:
                // create pages until the dynamic content is used up
                Dimension availSize = new Dimension(rootDynamic.getBounds(PrintMetrics.getDefaultContext()).width, 
                  availableHeight);
                int toIndex = rootDynamic.computeStopIndex(PrintMetrics.getDefaultContext(), startIx, availSize);
                // Each pass adds one numbered page holding rows startIx to toIndex at their
                // measured height, then measures again from the new start. The loop ends once
                // computeStopIndex makes no progress, so an empty remainder adds no page.
                while (toIndex > startIx) {
                  PrintFormPage newPage = new PrintFormPage(getOrientation());
                  newPage.setPageNumber(currentPage++);
                  newPage.setBackgroundPdf(getBackgroundPdf());
                  newPage.setBackgroundPdfPage(getBackgroundPdfPage());
                  PrintPageCanvas pc = new PrintPageCanvas(this, startIx, toIndex);
                  pc.setHeight(rootDynamic.getHeight(PrintMetrics.getDefaultContext(), startIx, toIndex));
                  newPage.addCanvas(pc);
                  pages.addElement(newPage);
                  
                  startIx = toIndex;
                  availSize = new Dimension(rootDynamic.getBounds(PrintMetrics.getDefaultContext()).width, availableHeight);
                  toIndex = rootDynamic.computeStopIndex(PrintMetrics.getDefaultContext(), startIx, availSize);
                }
              } else { // else no fixed parts enclosing dynamic form, just add whole remainder of form
                // Without any fixed frame, rows are measured against the element's own bounds, and
                // each canvas is given the full available height instead of the measured row
                // height.
                int toIndex = rootDynamic.computeStopIndex(PrintMetrics.getDefaultContext(), startIx, 
                  rootDynamic.getBounds(PrintMetrics.getDefaultContext()).getSize());
                while (toIndex > startIx) {
                  PrintFormPage newPage = new PrintFormPage(getOrientation());
                  newPage.setPageNumber(currentPage++);
                  newPage.setBackgroundPdf(getBackgroundPdf());
                  newPage.setBackgroundPdfPage(getBackgroundPdfPage());
                  PrintPageCanvas pc = new PrintPageCanvas(this, startIx, toIndex);
                  pc.setHeight(availableHeight);
                  newPage.addCanvas(pc);
                  pages.addElement(newPage);
                  startIx = toIndex;
                  toIndex = rootDynamic.computeStopIndex(PrintMetrics.getDefaultContext(), startIx, 
                    rootDynamic.getBounds(PrintMetrics.getDefaultContext()).getSize());
                }
              }
            } else {  // else no root dynamic -- no more of this content to print
              // With no dynamic content one page is still added; its canvas is 0 high when a frame
              // exists, and otherwise takes the whole page height, since nothing was subtracted.
              PrintFormPage newPage = new PrintFormPage(getOrientation());
              newPage.setBackgroundPdf(getBackgroundPdf());
              newPage.setBackgroundPdfPage(getBackgroundPdfPage());
              PrintPageCanvas pc = new PrintPageCanvas(this, -1, -1);
              if (fixedPageHeight > 0) {
                pc.setHeight(0);
              } else {  // else account for all the height on the one page
                pc.setHeight(availableHeight);
              }
              newPage.addCanvas(pc);
              pages.addElement(newPage);
            }
            break NEXT_FORM;
          }
        } else { // else start printing my own page
          // Same page splitting as the fallback above, used when the form must start on its own
          // page.
          int pageHeight = PrintMetrics.getPageSize(getOrientation()).height;
          int nonDynamicHeight = getPageHeaderHeight() + getHeaderHeight() + getFooterHeight() +
                              getPageFooterHeight();
          int availableHeight = pageHeight - nonDynamicHeight;
          if (rootDynamic != null) {
            int currentPage = 0;
            if (nonDynamicHeight > 0) { // has *some* fixed region for this form:
              // create pages until the dynamic content is used up
              Dimension availSize = new Dimension(rootDynamic.getBounds(PrintMetrics.getDefaultContext()).width, 
                availableHeight);
              int toIndex = rootDynamic.computeStopIndex(PrintMetrics.getDefaultContext(), startIx, availSize);
              while (toIndex > startIx) {
                PrintFormPage newPage = new PrintFormPage(getOrientation());
                newPage.setPageNumber(currentPage++);
                newPage.setBackgroundPdf(getBackgroundPdf());
                newPage.setBackgroundPdfPage(getBackgroundPdfPage());
                PrintPageCanvas pc = new PrintPageCanvas(this, startIx, toIndex);
                pc.setHeight(rootDynamic.getHeight(PrintMetrics.getDefaultContext(), startIx, toIndex));
                newPage.addCanvas(pc);
                pages.addElement(newPage);
                startIx = toIndex;
                availSize = new Dimension(rootDynamic.getBounds(PrintMetrics.getDefaultContext()).width, availableHeight);
                toIndex = rootDynamic.computeStopIndex(PrintMetrics.getDefaultContext(), startIx, availSize);
              }
            } else { // else no fixed parts enclosing dynamic form, just add whole remainder of form
              int toIndex = rootDynamic.computeStopIndex(PrintMetrics.getDefaultContext(), startIx, 
                rootDynamic.getBounds(PrintMetrics.getDefaultContext()).getSize());
              while (toIndex > startIx) {
                PrintFormPage newPage = new PrintFormPage(getOrientation());
                newPage.setPageNumber(currentPage++);
                newPage.setBackgroundPdf(getBackgroundPdf());
                newPage.setBackgroundPdfPage(getBackgroundPdfPage());
                PrintPageCanvas pc = new PrintPageCanvas(this, startIx, toIndex);
                pc.setHeight(availableHeight);
                newPage.addCanvas(pc);
                pages.addElement(newPage);
                startIx = toIndex;
                toIndex = rootDynamic.computeStopIndex(PrintMetrics.getDefaultContext(), startIx, 
                  rootDynamic.getBounds(PrintMetrics.getDefaultContext()).getSize());
              }
            }
          } else {  // else no root dynamic -- no more of this content to print
            PrintFormPage newPage = new PrintFormPage(getOrientation());
            newPage.setBackgroundPdf(getBackgroundPdf());
            newPage.setBackgroundPdfPage(getBackgroundPdfPage());
            PrintPageCanvas pc = new PrintPageCanvas(this, -1, -1);
            if (nonDynamicHeight > 0) {
              pc.setHeight(0);
            } else {  // else account for all the height on the one page
              pc.setHeight(availableHeight);
            }
            newPage.addCanvas(pc);
            pages.addElement(newPage);
          }
        }
      } finally {
        // Disconnects the root only if this method connected it; a root dropped earlier was
        // already disconnected there.
        if (rootDynamic != null) {
          if (!alreadyConnected) {
            rootDynamic.disconnect();
          }
        }
      }
    }
  }
  
  /**
   * Connects blocks in page order: page header, header, each section, footer, page footer.
   * printPage pairs this with disconnectAll in a finally block around layoutSections.
   */
  public void connectForPrint() {
    if (pageHeader != null)
      pageHeader.connectForPrint();
    if (header != null)
      header.connectForPrint();
    Enumeration e = sections.elements();
    while (e.hasMoreElements()) {
	    ((FormSection)e.nextElement()).connectForPrint();
    }
    if (footer != null)
      footer.connectForPrint();
    if (pageFooter != null)
      pageFooter.connectForPrint();
  }
  
  /**
   * Binds the same blocks in the same order as connectForPrint.
   */
  public void bindForPrint() {
    if (pageHeader != null)
      pageHeader.bindForPrint();
    if (header != null)
      header.bindForPrint();
    Enumeration e = sections.elements();
    while (e.hasMoreElements()) {
      ((FormSection)e.nextElement()).bindForPrint();
    }
    if (footer != null)
      footer.bindForPrint();
    if (pageFooter != null)
      pageFooter.bindForPrint();
  }
  
  /**
   * Mirror of connectForPrint; frame blocks get disconnect and each section gets disconnectAll.
   */
  public void disconnectAll() {
    if (pageHeader != null)
      pageHeader.disconnect();
    if (header != null)
      header.disconnect();
    Enumeration e = sections.elements();
    while (e.hasMoreElements()) {
      ((FormSection)e.nextElement()).disconnectAll();
    }
    if (footer != null)
      footer.disconnect();
    if (pageFooter != null)
      pageFooter.disconnect();
  }
  
  public void finishSections() {
    Enumeration e = sections.elements();
    while (e.hasMoreElements()) {
      ((FormSection)e.nextElement()).finish();
    }
  }

  /**
   * Writes a debug-level-1 log line naming the class when the garbage collector finalizes a
   * descriptor.
   */
  @Override
  public void finalize() throws Throwable {
  	super.finalize();
    ErrorLog.debug(1, getClass().getName() + " finalized.");
  }
  
  /**
   * The body is the content block of section 0, which both constructors create.
   */
  public FormBlock getBody() {
    return getSection(0).getContent();
  }

	public int getCopies() {
		return copies;
	}
	
  /**
   * For the main form, with no repeat prefix, the stored vector itself is returned. For a repeated
   * instance each entry is copied with its model id and form id rewritten by the prefix, leaving
   * the stored entries unchanged.
   */
  protected Vector getOverflows(String repId) {
    String prefix = RepeatSet.getRepPrefix(repId);
    if (prefix == null) return overflows;  // main form, no replicating prefix to remove
    Vector newOverflows = new Vector();
    Enumeration e = overflows.elements();
    while (e.hasMoreElements()) {
      OverflowEntry entry = (OverflowEntry)e.nextElement();
      String modelId = V2ComponentFactory.adjustIndex(entry.modelId, prefix);
      String formId = RepeatSet.adjustId(entry.repId, prefix);
      newOverflows.addElement(new OverflowEntry(modelId, entry.index, formId));
    }
    return newOverflows;
  }

  /**
   * Same prefix rule as getOverflows: the stored list for the main form, otherwise a new list of
   * ids adjusted for the repeated instance.
   */
  protected Vector getPrintForms(String repId) {
    String prefix = RepeatSet.getRepPrefix(repId);
    if (prefix == null) return printFormIds;  // main form, no replicating prefix to remove
    Vector newPrintFormIds = new Vector();
    Enumeration e = printFormIds.elements();
    while (e.hasMoreElements()) {
      String formId = (String)e.nextElement();
      formId = RepeatSet.adjustId(formId, prefix);
      newPrintFormIds.addElement(formId);
    }
    return newPrintFormIds;
  }
  
  public FormBlock getFooter() {
    return footer;
  }
  /**
   * Returns null once a body was parsed, since the footer is then shown through section 0.
   */
  public FormBlock getVisibleFooter() {
    if (bodyFound) return null;
    return footer;
  }
  /**
   * Layout height taken from the block itself; the extent methods below measure in the exporter's
   * print context instead, and each reports 0 for a missing block.
   */
  public int getFooterHeight() {
    if (footer != null) {
      return footer.getHeight();
    } else {
      return 0;
    }
  }
  public int getFooterExtent(PrintExporter exporter) {
    if (footer != null) {
      return footer.getExtent(exporter.getPrintContext());
    }
    return 0;
  }
  /**
   * Print-context counterpart of getVisibleFooter: 0 once a body exists or when there is no
   * footer.
   */
  public int getVisibleFooterExtent(PrintExporter exporter) {
    if (!bodyFound && footer != null) {
      return footer.getExtent(exporter.getPrintContext());
     }
     return 0;
  }
  public FormBlock getHeader() {
    return header;
  }
  public FormBlock getVisibleHeader() {
    //Screen display: if there is a body, we print this in the body cells
    if (bodyFound) return null;
    return header;
  }
  public int getHeaderHeight() {
    if (header != null) {
      return header.getHeight();
    } else {
      return 0;
    }
  }
  public int getHeaderExtent(PrintExporter exporter) {
    if (header != null) {
      return header.getExtent(exporter.getPrintContext());
    }
    return 0;
  }
  public int getVisibleHeaderExtent(PrintExporter exporter) {
    //Screen display: if there is a body, we print this in the body cells
    if (!bodyFound && header != null) {
      return header.getExtent(exporter.getPrintContext());
     }
     return 0;
  }
  public int getOrientation() {
    return orientation;
  }
  public FormBlock getPageFooter() {
    return pageFooter;
  }
  public int getPageFooterHeight() {
    if (pageFooter != null) {
      return pageFooter.getHeight();
    } else {
      return 0;
    }
  }
  public int getPageFooterExtent(PrintExporter exporter) {
    if (pageFooter != null) {
      return pageFooter.getExtent(exporter.getPrintContext());
    }
    return 0;
  }
  public FormBlock getPageHeader() {
    return pageHeader;
  }
  public int getPageHeaderHeight() {
    if (pageHeader != null) {
      return pageHeader.getHeight();
    } else {
      return 0;
    }
  }
  public int getPageHeaderExtent(PrintExporter exporter) {
    if (pageHeader != null) {
      return pageHeader.getExtent(exporter.getPrintContext());
    }
    return 0;
  }
  /**
   * Returns null under print-only-extra-forms. Otherwise builds one page whose canvas covers no
   * row range (-1, -1) and takes the full page height from the default print metrics.
   */
  public PrintFormPage createHeaderPage() {
  	if (printOnlyExtraForms) return null;
    PrintFormPage firstPage = new PrintFormPage(getOrientation());
    firstPage.setBackgroundPdf(getBackgroundPdf());
    firstPage.setBackgroundPdfPage(getBackgroundPdfPage());
    PrintPageCanvas pc = new PrintPageCanvas(this, -1, -1);
    pc.setHeight(PrintMetrics.getPageSize(getOrientation()).height);
    firstPage.addCanvas(pc);
    return firstPage;
  }
  /**
   * Like createHeaderPage, but the page height comes from the exporter, the canvas is added
   * through the exporter, and no background PDF is set.
   */
  public PrintFormPage createBlankPage(PrintExporter exporter) {
  	if (printOnlyExtraForms) return null;
    PrintFormPage firstPage = new PrintFormPage(getOrientation());
    PrintPageCanvas pc = new PrintPageCanvas(this, -1, -1);
    pc.setHeight(exporter.getPageSize(getOrientation()).height);
    firstPage.addCanvas(exporter, pc);
    return firstPage;
  }
  /**
   * Page-set form used by printPage: one PrintPage holding a full-page block of section 0 with no
   * row range, plus the background PDF settings. Returns null under print-only-extra-forms, and
   * printPage passes that null on.
   */
  public PrintPageSet createPageSet(PrintExporter exporter) {
  	if (printOnlyExtraForms) return null;
    PrintPageSet ps = new PrintPageSet(getOrientation());
    
    PrintPage p = new PrintPage(this);
    PrintBlock pb = new PrintBlock(getSection(0), -1, -1);
    pb.setHeight(exporter.getPageSize(getOrientation()).height);
    p.addBlock(exporter, pb);
    ps.addPage(exporter, p);
    ps.setBackgroundPdf(getBackgroundPdf());
    ps.setBackgroundPdfPage(getBackgroundPdfPage());
    return ps;
  }
  
  public boolean hasBodyContent() {
  	return getSection(0).getContent().hasContent();
  }
	public boolean isLastOfInstance() {
		return lastOfInstance;
	}

  /**
   * Attributes are read before children, so new-page, inputs-enabled, print-position and
   * orientation already hold when the blocks below are created with this orientation and input
   * flag.
   */
  public void parseDescriptor(DataModel model, Element node, String repId) {
    // new-page counts only when exactly "yes"; inputs-enabled stays true unless exactly "no". The
    // setter reaches only the blocks that exist at this point.
    setNewPage("yes".equals(node.getAttribute("new-page")));
    setInputsEnabled(!"no".equals(node.getAttribute("inputs-enabled")));

    // An unrecognised print-position value leaves the previous index, 3 by default.
    if (node.hasAttribute("print-position")) {
      String printPositionString = node.getAttribute("print-position");
      if ("end-of-page".equals(printPositionString)) {
        this.printPosition = 0;
      } else if ("end-of-form".equals(printPositionString)) {
        this.printPosition = 2;
      } else if ("end-of-job".equals(printPositionString)) {
        this.printPosition = 3;
      } else if ("end-of-instance".equals(printPositionString)) {
        this.printPosition = 1;
      } else if ("very-last".equals(printPositionString)) {
      	this.printPosition = 4;
      }
    }
    // Only "landscape" switches to 1; any other value keeps the current orientation.
    if (node.hasAttribute("orientation") &&
        "landscape".equals(node.getAttribute("orientation"))) {
      this.orientation = 1;
    }
    readPrintForms(node);
    if (node.hasAttribute("last-of-instance")) {
      lastOfInstance = "yes".equals(node.getAttribute("last-of-instance"));
    }
	  
  	if (node.hasAttribute("copies")) {
  		copies = Integer.parseInt(node.getAttribute("copies"));
  	}

    // Section 0 was built by a constructor before the orientation was known, so it receives the
    // parsed value here.
    if (getSectionCount() > 0) {
    	getSection(0).setOrientation(getOrientation());
    }
    
    // Counts section children; because it starts at 0, the first section child replaces the
    // section created by the constructor.
    int sectionIx = 0;
    // Walks the direct children as elements and dispatches on tag name; unknown tags are ignored.
    Enumeration e = new ElementEnumeration(node.getChildNodes());
    while (e.hasMoreElements()) {
      Element el = (Element)e.nextElement();
      String childTag = el.getTagName();
      if ("page-header".equals(childTag)) {
        pageHeader = new FormBlock(model, getOrientation(), inputsEnabled);
        pageHeader.parse(model, el, repId);
      } else if ("header".equals(childTag)) {
        header = new FormBlock(model, getOrientation(), inputsEnabled);
        header.parse(model, el, repId);
      } else if ("body".equals(childTag)) {
      	// A body makes section 0 show the header, but only a header child that came before the
      	// body is attached, since the field is read at this moment.
      	bodyFound = true;
        // with a body, the header is shown as part of the first section
      	getSection(0).setHeader(header);
        getSection(0).getContent().parse(model, el, repId);
      } else if ("section".equals(childTag)) {
        FormSection section = new FormSection(getOrientation());
        setSectionAt(section, sectionIx);
        sectionIx++;
        section.parse(model, el, repId);
      } else if ("footer".equals(childTag)) {
        footer = new FormBlock(model, getOrientation(), inputsEnabled);
        footer.parse(model, el, repId);
        // with a body, the footer is shown as part of the first section
        if (bodyFound) {
        	// Likewise the footer joins section 0 only when the body child came earlier.
        	getSection(0).setFooter(footer);
        }
      } else if ("page-footer".equals(childTag)) {
        pageFooter = new FormBlock(model, getOrientation(), inputsEnabled);
        pageFooter.parse(model, el, repId);
      } else if ("overflows".equals(childTag)) {
        // getElementsByTagName also finds overflow elements nested at any depth under the
        // overflows child.
        NodeList overflowNodes = el.getElementsByTagName("overflow");
        Enumeration overflowEnum = new NodeEnumeration(overflowNodes);
        while (overflowEnum.hasMoreElements()) {
          el = (Element)overflowEnum.nextElement();
          addOverflow(el);
        }
      }
    }
    
    //Screen display: column labels and filter hook
    IFModelSupport ifs = model.getModelSupport();
    // When the model support is a FileFilterHandler, its column labels go to every frame block and
    // every section's header, content and footer, including sections parsed above; if it reports
    // filters, section 0's content gets it as filter handler and it is activated.
    boolean hasFormColumns = ifs instanceof FileFilterHandler;
    if (hasFormColumns) {
      FileFilterHandler hook = (FileFilterHandler)ifs;
      String[] labels = hook.getColumnLabels(model);
      if (labels != null) {
        if (pageHeader != null)
          pageHeader.setColumnLabels(labels);
        if (header != null)
          header.setColumnLabels(labels);
        Enumeration e_ = sections.elements();
        while (e_.hasMoreElements()) {
          FormSection section = (FormSection)e_.nextElement();
          if (section.getHeader() != null)
        	  section.getHeader().setColumnLabels(labels);
          if (section.getContent() != null)
        	  section.getContent().setColumnLabels(labels);
            if (section.getFooter() != null)
          	  section.getFooter().setColumnLabels(labels);
        }
        if (pageFooter != null)
          pageFooter.setColumnLabels(labels);
        if (footer != null)
          footer.setColumnLabels(labels);
      }
      boolean hasFilters = hook.hasFilters(model);
      if (hasFilters) {
        getSection(0).getContent().setFilterHandler(hook);
        hook.activate();
      }
    }
    
    if (node.hasAttribute("background-pdf")) {
      setBackgroundPdf(node.getAttribute("background-pdf"));
    }
    if (node.hasAttribute("background-pdf-page")) {
      // Integer.parseInt throws NumberFormatException on non-numeric text, which propagates out of
      // parseDescriptor.
      setBackgroundPdfPage(Integer.parseInt(node.getAttribute("background-pdf-page")));
    }
    if (node.hasAttribute("print-original")) {
      // print-original is enabled only by "true", while print-only-extra-forms below needs "yes".
      printOriginal = "true".equals(node.getAttribute("print-original"));
    }

    if (node.hasAttribute("print-only-extra-forms")) {
      printOnlyExtraForms = "yes".equals(node.getAttribute("print-only-extra-forms"));
    }

  }

  public void setNewPage(boolean newPage) {
    this.newPage = newPage;
  }
  
  /**
   * Exporter-based counterpart of collectExtraPrintPages with the same overflow and page-splitting
   * rules. Heights come from extents in the exporter's print context, canvases are added through
   * the exporter, the data model and schema come from fsn, and new pages get no background PDF.
   * Nothing happens when fsn is null.
   */
  public void collectExtraPages(PrintExporter exporter,
 		                            Vector[] printPageVectors, FormField fsn, 
  		                          String prefix, int formStartIndex) {
  	
  	// Activation happens even when fsn is null and nothing else is done.
  	setActive(true);
  	if (fsn != null) {
	  	FormSchema schema2 = fsn.getSchema();
	    Hashtable dynamicElHash = getBody().getDynamicElements();
	    // Start index -1 selects the overflow scan; any other value lays out this form's rows from
	    // that index.
	    if (formStartIndex == -1) { // collect the overflow forms
	      Enumeration overflowEnum = getOverflows(prefix).elements();
	      while (overflowEnum.hasMoreElements()) {
	        OverflowEntry entry = (OverflowEntry)overflowEnum.nextElement();
	        FormDynamicComponent dynamic = (FormDynamicComponent)dynamicElHash.get(entry.key());
	        if (dynamic != null) { // if dynamic != null, need to figure out how many pages it takes
	          // to print it and add on that many pages for this form
	          boolean alreadyConnected = dynamic.isConnected();
	          // Connects only an element no caller has connected, and the finally block undoes
	          // just that connection, even when measuring throws.
	          try {
	            if (!alreadyConnected) {
	              dynamic.connect(fsn.getDataModel());
	            }
	            if (dynamic.isLazy()) {
	              dynamic.updateLazy(false);
	            }
	            // Measures from row 0 within the element's own bounds in the exporter's print
	            // context; a shortfall against the final index sends the subform down the
	            // row-layout branch starting at toIndex.
	            int toIndex = dynamic.computeStopIndex(exporter, 0, dynamic.getBounds(exporter.getPrintContext()).getSize(), false);
	            if (toIndex < dynamic.getFinalStopIndex()) {
	              FormDescriptor subform = schema2.getForm(entry.repId, exporter);
	              subform.collectExtraPages(exporter, printPageVectors, fsn, entry.repId, toIndex);
	            }
	          } finally {
	            if (!alreadyConnected) {
	              dynamic.disconnect();
	            }
	          }
	        } else { // else if dynamic == null, print 1 form of this type if there are any instances
	          //of the target model component.  Do not rely on repeated section elements already
	          //having been printed.  It is more efficient to check first, and not create the form.
	          try {
	          	// Flag 16 again forces every subform below to be collected regardless of counts.
	          	boolean always = ErrorLog.isFlagSet(16);
	          	ModelField mf = fsn.getDataModel().getField(entry.modelId);
	          	// Example: a table of 7 rows with a minimum of 5 qualifies; with skipMinEntries
	          	// the subform starts at index 5, otherwise at 0.
	          	if (mf instanceof IFTableModel) {
	          		IFTableModel tm = (IFTableModel)mf;
	          		if (tm.getRowCount() > tm.getMinimumRowCount() || always) {
			            FormDescriptor subform = schema2.getForm(entry.repId, exporter);
			            if (tm.skipMinEntries()) {
			            	subform.collectExtraPages(exporter, printPageVectors, fsn, entry.repId, tm.getMinimumRowCount());
			            } else {
			            	subform.collectExtraPages(exporter, printPageVectors, fsn, entry.repId, 0);
			            }
	          		}
	          	} else if (mf.isValid()) {
	              ErrorLog.warning("Print: using IFLists to determine extra forms is " +
	                              "deprecated (" + entry.repId + "->" + entry.modelId + ")");
	              IFList list = (IFList)mf;
  	            if (list.size() > list.getMinEntries() || always) {
			            FormDescriptor subform = schema2.getForm(entry.repId, exporter);
			            subform.collectExtraPages(exporter, printPageVectors, fsn, entry.repId, 0);
  	            }
	          	} else {
	            
	            /* if we are here, this is something other than an IFTableModel or IFListModel,
	             * a simple value or an element.
	             */
		            if (BooleanUtil.isTrue(mf.getDefaultValue()) || always) { // if true, print a page
		              FormDescriptor subform = schema2.getForm(entry.repId, exporter);
		              subform.collectExtraPages(exporter, printPageVectors, fsn, entry.repId, 0);
		            }
	          	}
	            
	          } catch (NullPointerException npe) {
	            // Logged per entry; the loop continues with the remaining overflow entries.
	            ErrorLog.error("FormDescriptor.collectExtraPages(): " + entry.modelId + " not found.");
	          }
	        }
	      }
	    } else { // repeated instances: print extra pages needed by one particular repInstance
	      // Pages go into the vector selected by printPosition and are treated as PrintFormPage
	      // objects here.
	      Vector pages = printPageVectors[printPosition];
	      FormDynamicComponent rootDynamic;
	      if (dynamicElHash.size() > 0) {
	        rootDynamic = (FormDynamicComponent)dynamicElHash.get(dynamicElHash.keys().nextElement());
	      } else {
	        rootDynamic = null;
	        ErrorLog.debug(16, "FormSetNode id='" + fsn.getId() + "': " +
	            "no dynamic element in one of my ExtraFormPages, assuming fixed page.");
	      }
	      // The finally block consults this flag so that only a root connected here is
	      // disconnected.
	      boolean alreadyConnected = false;
	      if (rootDynamic != null) {
	        alreadyConnected = rootDynamic.isConnected();
	      }
	      try {
	        if (rootDynamic != null) {
	          if (!alreadyConnected) {
	            rootDynamic.connect(fsn.getDataModel());
	          }
	          if (rootDynamic.isLazy()) {
	            rootDynamic.updateLazy(false);
	          }
	          // Unless flag 16 is set, an empty root is dropped after being disconnected if
	          // connected here, and the form becomes a fixed page.
	          if (!ErrorLog.isFlagSet(16)) {
	          	if (rootDynamic.getFinalStopIndex() == 0) { // if the thing that fills this form has nothing in it...
	          		if (!alreadyConnected) {
	        				rootDynamic.disconnect();
	        			}
	          		rootDynamic = null;
	          	}
	          }
	        }
	        // Starts fresh when new-page is set, no page exists yet, or the last page has the
	        // other orientation.
	        boolean newPageTransition = newPage;
	        if (!newPageTransition) {
	          if (pages.size() > 0) {
	            PrintFormPage lastPage = (PrintFormPage)pages.lastElement();
	            if (lastPage.getOrientation() != getOrientation()) {
	              newPageTransition = true;
	            }
	          } else  {
	              newPageTransition = true;
	          }
	        }
	        if (!newPageTransition) { // not transition to new page...
	          NEXT_FORM:
	          while (true) {
	            PrintFormPage lastPage = (PrintFormPage)pages.lastElement();
	            if (lastPage.getOrientation() == getOrientation()) { // last page has this form's orientation
	              // Trailer measured as print-context extents: header, footer and page footer,
	              // without the page header.
	              int nonDynamicTrailerHeight =
	        	      getHeaderExtent(exporter) + getFooterExtent(exporter) + getPageFooterExtent(exporter);
	              // Remaining space is asked of the last page through the exporter, matching the
	              // extents used here.
	              int pageHeight = lastPage.getRemainingHeight(exporter);
	              if (rootDynamic != null) {
	                if (pageHeight > nonDynamicTrailerHeight) { // room left on the last page for
	                  // some of the dynamic content
	                  int initialY = pageHeight - nonDynamicTrailerHeight;
	                  // Example: 400 remaining, 150 trailer, initialY 250; if the rows from
	                  // formStartIndex need no more than 250, the rows that fit go onto the last
	                  // page and formStartIndex advances.
	                  if (initialY >= rootDynamic.getMinimumHeight(exporter, formStartIndex)) {
	                    Dimension availSize = new Dimension(rootDynamic.getBounds(exporter.getPrintContext()).width, 
	                      initialY);
	                    // If toIndex does not exceed the start, nothing fits and the method
	                    // returns without new pages.
	                    int toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, availSize, false);
	                    if (toIndex <= formStartIndex) { // nothing more fits
	                      return;
	                    } else {
	                      PrintPageCanvas pc = new PrintPageCanvas(this, formStartIndex, toIndex);
	                      pc.setHeight(rootDynamic.getHeight(exporter, formStartIndex, toIndex));
	                      lastPage.addCanvas(exporter, pc);
	                      formStartIndex = toIndex;
	                    } 
	                  } // else if initialY < minheight, assume whole thing
	                }   // else initialY !> nonDynamicTrailerHeight, just assume whole thing
	              } else {  // rootDynamic == null
	                if (pageHeight >= nonDynamicTrailerHeight) {
	                  PrintPageCanvas pc = new PrintPageCanvas(this, -1, -1);
	                  pc.setHeight(0);
	                  lastPage.addCanvas(exporter, pc);
	                  return; // empty form does not need new page
	                }
	              }
	            } // otherwise continue on new pages
	            // New-page fallback: page height from the exporter minus the full frame including
	            // the page header, for example 1000 minus 300 leaves 700 for rows.
	            int pageHeight = exporter.getPageSize(getOrientation()).height;
	            int fixedPageHeight = getPageHeaderExtent(exporter) + getHeaderExtent(exporter) +
	                                  getFooterExtent(exporter) + getPageFooterExtent(exporter);
	            int availableHeight = pageHeight - fixedPageHeight;
	            if (rootDynamic != null) {
	              int currentPage = 0;
	              if (fixedPageHeight > 0) { // has *some* fixed region for this form:
	                // create pages until the dynamic content is used up
	                Dimension availSize = new Dimension(rootDynamic.getBounds(exporter.getPrintContext()).width, 
	                    availableHeight);
	                int toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, availSize, false);
	                // One page per pass until computeStopIndex stops advancing, each page numbered
	                // from 0 and carrying its measured row height.
	                while (toIndex > formStartIndex) {
	                  PrintFormPage newPage = new PrintFormPage(getOrientation());
	                  newPage.setPageNumber(currentPage++);
	                  PrintPageCanvas pc = new PrintPageCanvas(this, formStartIndex, toIndex);
	                  pc.setHeight(rootDynamic.getHeight(exporter, formStartIndex, toIndex));
	                  newPage.addCanvas(exporter, pc);
	                  pages.addElement(newPage);
	                  
	                  formStartIndex = toIndex;
	                  availSize = new Dimension(rootDynamic.getBounds(exporter.getPrintContext()).width, availableHeight);
	                    toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, availSize, false);
	                }
	              } else { // else no fixed parts enclosing dynamic form, just add whole remainder of form
	                // With no frame, rows are measured against the element bounds and each canvas
	                // takes the whole page height.
	                int toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, 
	                  rootDynamic.getBounds(exporter.getPrintContext()).getSize(), false);
	                while (toIndex > formStartIndex) {
	                  PrintFormPage newPage = new PrintFormPage(getOrientation());
	                  newPage.setPageNumber(currentPage++);
	                  PrintPageCanvas pc = new PrintPageCanvas(this, formStartIndex, toIndex);
	                  pc.setHeight(availableHeight);
	                  newPage.addCanvas(exporter, pc);
	                  pages.addElement(newPage);
	                  formStartIndex = toIndex;
	                  toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, 
	                		  rootDynamic.getBounds(exporter.getPrintContext()).getSize(), false);
	                }
	              }
	            } else {  // else no root dynamic -- no more of this content to print
	              // With no dynamic rows, one page is added whose canvas is 0 high with a frame
	              // and the full page height without one.
	              PrintFormPage newPage = new PrintFormPage(getOrientation());
	              PrintPageCanvas pc = new PrintPageCanvas(this, -1, -1);
	              if (fixedPageHeight > 0) {
	                pc.setHeight(0);
	              } else {  // else account for all the height on the one page
	                pc.setHeight(availableHeight);
	              }
	              newPage.addCanvas(exporter, pc);
	              pages.addElement(newPage);
	            }
	            break NEXT_FORM;
	          }
	        } else { // else start printing my own page
	          // Direct new-page layout used when the form must begin on its own page; same
	          // splitting as the fallback.
	          int pageHeight = exporter.getPageSize(getOrientation()).height;
	          int nonDynamicHeight = getPageHeaderExtent(exporter) + getHeaderExtent(exporter) +
	                              getFooterExtent(exporter) + getPageFooterExtent(exporter);
	          int availableHeight = pageHeight - nonDynamicHeight;
	          if (rootDynamic != null) {
	            int currentPage = 0;
	            if (nonDynamicHeight > 0) { // has *some* fixed region for this form:
	              // create pages until the dynamic content is used up
	              Dimension availSize = new Dimension(rootDynamic.getBounds(exporter.getPrintContext()).width, 
	            		  availableHeight);
	              int toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, availSize, false);
	              while (toIndex > formStartIndex) {
	                PrintFormPage newPage = new PrintFormPage(getOrientation());
	                newPage.setPageNumber(currentPage++);
	                PrintPageCanvas pc = new PrintPageCanvas(this, formStartIndex, toIndex );
	                pc.setHeight(rootDynamic.getHeight(exporter, formStartIndex, toIndex));
	                newPage.addCanvas(exporter, pc);
	                pages.addElement(newPage);
	                formStartIndex = toIndex;
	                availSize = new Dimension(rootDynamic.getBounds(exporter.getPrintContext()).width, availableHeight);
	                toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, availSize, false);
	              }
	            } else { // else no fixed parts enclosing dynamic form, just add whole remainder of form
	              int toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, 
		                  rootDynamic.getBounds(exporter.getPrintContext()).getSize(), false);
	              while (toIndex > formStartIndex) {
	                PrintFormPage newPage = new PrintFormPage(getOrientation());
	                newPage.setPageNumber(currentPage++);
	                PrintPageCanvas pc = new PrintPageCanvas(this, formStartIndex, toIndex);
	                pc.setHeight(availableHeight);
	                newPage.addCanvas(exporter, pc);
	                pages.addElement(newPage);
	                formStartIndex = toIndex;
	                toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, 
	                	rootDynamic.getBounds(exporter.getPrintContext()).getSize(), false);
	              }
	            }
	          } else {  // else no root dynamic -- no more of this content to print
	            PrintFormPage newPage = new PrintFormPage(getOrientation());
	            PrintPageCanvas pc = new PrintPageCanvas(this, -1, -1);
	            if (nonDynamicHeight > 0) {
	              pc.setHeight(0);
	            } else {  // else account for all the height on the one page
	              pc.setHeight(availableHeight);
	            }
	            newPage.addCanvas(exporter, pc);
	            pages.addElement(newPage);
	          }
	        }
	      } finally {
	        // Disconnects only a still-held root that this method connected.
	        if (rootDynamic != null) {
	          if (!alreadyConnected) {
	            rootDynamic.disconnect();
	          }
	        }
	      }
	    }
  	}
  }

  public void collectAllSubformPages(PrintExporter exporter, Vector[] printPageVectors,
                                     FormSchema schema, String subformId) {
 
	  // Marks all blocks active before measuring; repeated calls are cheap because setActive
	  // checks for a change.
	  setActive(true);
  	
    // Dynamic body elements matched against OverflowEntry.key() values of the form modelId#index.
    Hashtable dynamicElHash = getBody().getDynamicElements();
    // Data model comes from the schema, unlike collectExtraPrintPages, which receives it as an
    // argument.
    DataModel dm = schema.getDataModel();
    // Overflow entries are adjusted for the repeated instance named by subformId before lookup.
    Enumeration overflowEnum = getOverflows(subformId).elements();
    while (overflowEnum.hasMoreElements()) {
      OverflowEntry entry = (OverflowEntry)overflowEnum.nextElement();
      FormDynamicComponent dynamic = (FormDynamicComponent)dynamicElHash.get(entry.key());
      if (dynamic != null) { // if dynamic != null, need to figure out how many pages it takes
        // to print it and add on that many pages for this form
        boolean alreadyConnected = dynamic.isConnected();
        try {
          if (!alreadyConnected) {
            dynamic.connect(dm);
          }
          if (dynamic.isLazy()) {
            dynamic.updateLazy(false);
          }
          // Measures the element from row 0 inside its bounds; rows beyond toIndex, when toIndex
          // is below the final stop index, are laid out by the subform starting at toIndex.
          int toIndex = dynamic.computeStopIndex(exporter, 0, dynamic.getBounds(exporter.getPrintContext()).getSize(), false);
          if (toIndex < dynamic.getFinalStopIndex()) {
            FormDescriptor subform = schema.getForm(entry.repId, exporter);
            subform.collectSubformPages(exporter, printPageVectors, schema, entry.repId, toIndex);
          }
        } finally {
          if (!alreadyConnected) {
            dynamic.disconnect();
          }
        }
      } else { 
        // Do not rely on repeated section elements already
        //having been printed.  It is more efficient to check first, and not create the form.
        try {
        	// Flag 16 forces collection of each overflow subform regardless of counts or values.
        	boolean always = ErrorLog.isFlagSet(16);
        	ModelField mf = dm.getField(entry.modelId);
        	// Table fields need more rows than their minimum; skipMinEntries makes the subform
        	// start at the minimum row count instead of 0.
        	if (mf instanceof IFTableModel) {
        		IFTableModel tm = (IFTableModel)mf;
        		if (tm.getRowCount() > tm.getMinimumRowCount() || always) {
              FormDescriptor subform = schema.getForm(entry.repId, exporter);
              if (tm.skipMinEntries()) {
              	subform.collectSubformPages(exporter, printPageVectors, schema, entry.repId, tm.getMinimumRowCount());
              } else {
              	subform.collectSubformPages(exporter, printPageVectors, schema, entry.repId, 0);
              }
        		}
        	} else if (mf.isValid()) {
            ErrorLog.warning("Print: using IFLists to determine extra forms is " +
                            "deprecated (" + entry.repId + "->" + entry.modelId + ")");
            // Valid non-table fields are used as IFList after a deprecation warning; more entries
            // than the minimum trigger the subform.
            IFList list = (IFList)mf;
		        if (list.size() > list.getMinEntries() || always) {
              FormDescriptor subform = schema.getForm(entry.repId, exporter);
				      subform.collectSubformPages(exporter, printPageVectors, schema, entry.repId, 0);
		        }
        	} else {
          
	          /* if we are here, this is something other than an IFTableModel or IFListModel,
	           * a simple value or an element.
	           */
	            if (BooleanUtil.isTrue(mf.getDefaultValue()) || always) { // if true, print a page
	              FormDescriptor subform = schema.getForm(entry.repId, exporter);
			          subform.collectSubformPages(exporter, printPageVectors, schema, entry.repId, 0);
	            }
        	}
          
        } catch (NullPointerException npe) {
          // NullPointerException on lookup or inspection is logged and the loop moves on.
          ErrorLog.error("FormDescriptor.collectAllSubformPages(): " + entry.modelId + " not found.");
        }
      }
    }
    
  }
  
  public void collectSubformPages(PrintExporter exporter, Vector[] printPageVectors,
  		                            FormSchema schema, String subformId, int formStartIndex) {
  	
  	// Activates all blocks of this subform before layout.
  	setActive(true);
    Hashtable dynamicElHash = getBody().getDynamicElements();
    
    DataModel dm = schema.getDataModel();
    // In the page-set path the print-position vector holds PrintPageSet objects, one per physical
    // page.
    Vector pages = printPageVectors[printPosition];
    FormDynamicComponent rootDynamic;
    // The root is the first key enumerated from the Hashtable; without dynamic elements the form
    // is laid out as one fixed page.
    if (dynamicElHash.size() > 0) {
      rootDynamic = (FormDynamicComponent)dynamicElHash.get(dynamicElHash.keys().nextElement());
    } else {
      rootDynamic = null;
      ErrorLog.debug(16, "FormSetNode id='" + subformId + "': " +
          "no dynamic element in one of my ExtraFormPages, assuming fixed page.");
    }
    boolean alreadyConnected = false;
    if (rootDynamic != null) {
      alreadyConnected = rootDynamic.isConnected();
    }
    try {
      if (rootDynamic != null) {
        if (!alreadyConnected) {
        	rootDynamic.connect(dm);
        }
        if (rootDynamic.isLazy()) {
        	rootDynamic.updateLazy(false);
        }
        // Unless flag 16 is set, a root with no rows is disconnected when connected here and
        // dropped, so the fixed-page branches are used.
        if (!ErrorLog.isFlagSet(16)) {
        	if (rootDynamic.getFinalStopIndex() == 0) { // if the thing that fills this form has nothing in it...
        		if (!alreadyConnected) {
      				rootDynamic.disconnect();
      			}
        		rootDynamic = null;
        	}
        }
      }
      // A new page set is needed for new-page, an empty vector, or an orientation change.
      boolean newPageTransition = newPage;
      if (!newPageTransition) {
        if (pages.size() > 0) {
          PrintPageSet lastPageSet = (PrintPageSet)pages.lastElement();
          if (lastPageSet.getOrientation() != getOrientation()) {
            newPageTransition = true;
          }
        } else  {
          newPageTransition = true;
        }
      }
      if (!newPageTransition) { // not transition to new page...
        NEXT_FORM:
        while (true) {
          PrintPageSet lastPageSet = (PrintPageSet)pages.lastElement();
          if (lastPageSet.getOrientation() == getOrientation()) { // last page set has this form's orientation
            // Trailer height in print-context extents, leaving out the page header of the shared
            // page set.
            int nonDynamicTrailerHeight =
              getHeaderExtent(exporter) + getFooterExtent(exporter) + getPageFooterExtent(exporter);
            int pageHeight = lastPageSet.getRemainingHeight(exporter);
            if (rootDynamic != null) {
              if (pageHeight > nonDynamicTrailerHeight) { // room left on the last page for
                // some of the dynamic content
                int initialY = pageHeight - nonDynamicTrailerHeight;
                // Example: 400 remaining minus a 150 trailer gives 250; if the rows from
                // formStartIndex need no more than that, the rows that fit are placed in the last
                // set.
                if (initialY >= rootDynamic.getMinimumHeight(exporter, formStartIndex)) {
                  Dimension availSize = new Dimension(rootDynamic.getBounds(exporter.getPrintContext()).width, 
                    initialY);
                  int toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, availSize, false);
                  if (toIndex <= formStartIndex) { // nothing more fits
                    return;
                  } else {
                	// Rows that fit become a new PrintPage with a PrintBlock over section 0 for
                	// the row range, added to the last page set.
                	PrintPage newPage = new PrintPage(this);
                  	PrintBlock pb = new PrintBlock(getSection(0), formStartIndex, toIndex);
                  	pb.setHeight(rootDynamic.getHeight(exporter, formStartIndex, toIndex));
                  	newPage.addBlock(exporter, pb);
                  	lastPageSet.addPage(exporter, newPage);
                    formStartIndex = toIndex;
                  } 
                } // else if initialY < minheight, assume whole thing
              }   // else initialY !> nonDynamicTrailerHeight, just assume whole thing
            } else {  // rootDynamic == null
              // A form without rows shares the last set when its trailer fits, adding a
              // zero-height block with no row range, and needs no new set.
              if (pageHeight >= nonDynamicTrailerHeight) {
                PrintPage newPage = new PrintPage(this);
                PrintBlock pb = new PrintBlock(getSection(0), -1, -1);
                pb.setHeight(0);
                newPage.addBlock(exporter, pb);
                lastPageSet.addPage(exporter, newPage);
                return; // empty form does not need new page
              }
            }
          } // otherwise continue on new pages
          // Fallback onto new sets: page height minus the full frame gives the row space, for
          // example 1000 minus 300 leaves 700.
          int pageHeight = exporter.getPageSize(getOrientation()).height;
          int fixedPageHeight = getPageHeaderExtent(exporter) + getHeaderExtent(exporter) +
                                getFooterExtent(exporter) + getPageFooterExtent(exporter);
          int availableHeight = pageHeight - fixedPageHeight;
          if (rootDynamic != null) {
            int currentPage = 0;
            // One page set per pass, each with one page, until computeStopIndex stops advancing;
            // blocks carry the measured height of their rows.
            if (fixedPageHeight > 0) { // has *some* fixed region for this form:
              // create pages until the dynamic content is used up
              Dimension availSize = new Dimension(rootDynamic.getBounds(exporter.getPrintContext()).width, 
            	  availableHeight);
              int toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, availSize, false);
              while (toIndex > formStartIndex) {
            	// Each new set gets a page number counted from 0 within this call and the form's
            	// background PDF settings.
            	PrintPageSet nextPageSet = new PrintPageSet(getOrientation());
                nextPageSet.setPageNumber(currentPage++);
                nextPageSet.setBackgroundPdf(getBackgroundPdf());
                nextPageSet.setBackgroundPdfPage(getBackgroundPdfPage());
                PrintPage newPage = new PrintPage(this);
            	PrintBlock pb = new PrintBlock(getSection(0), formStartIndex, toIndex);
            	pb.setHeight(rootDynamic.getHeight(exporter, formStartIndex, toIndex));
            	newPage.addBlock(exporter, pb);
            	nextPageSet.addPage(exporter, newPage);
                pages.addElement(nextPageSet);
                
                formStartIndex = toIndex;
                availSize = new Dimension(rootDynamic.getBounds(exporter.getPrintContext()).width, availableHeight);
                toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, availSize, false);
              }
            } else { // else no fixed parts enclosing dynamic form, just add whole remainder of form
              int toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, 
                rootDynamic.getBounds(exporter.getPrintContext()).getSize(), false);
              while (toIndex > formStartIndex) {
            	// Without a frame the block is given the whole available height instead of the
            	// measured row height.
            	PrintPageSet nextPageSet = new PrintPageSet(getOrientation());
                nextPageSet.setPageNumber(currentPage++);
                nextPageSet.setBackgroundPdf(getBackgroundPdf());
                nextPageSet.setBackgroundPdfPage(getBackgroundPdfPage());
                PrintPage newPage = new PrintPage(this);
                PrintBlock pb = new PrintBlock(getSection(0), formStartIndex, toIndex);
                pb.setHeight(availableHeight);
                newPage.addBlock(exporter, pb);
                nextPageSet.addPage(exporter, newPage);
                pages.addElement(nextPageSet);
                formStartIndex = toIndex;
                toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, 
                  rootDynamic.getBounds(exporter.getPrintContext()).getSize(), false);
              }
            }
          } else {  // else no root dynamic -- no more of this content to print
            // No rows: a single set with a block of height 0 when a frame exists, or the full page
            // height otherwise.
            PrintPageSet nextPageSet = new PrintPageSet(getOrientation());
            nextPageSet.setBackgroundPdf(getBackgroundPdf());
            nextPageSet.setBackgroundPdfPage(getBackgroundPdfPage());
            PrintPage newPage = new PrintPage(this);
            PrintBlock pb = new PrintBlock(getSection(0), -1, -1);
            if (fixedPageHeight > 0) {
              pb.setHeight(0);
            } else {  // else account for all the height on the one page
              pb.setHeight(availableHeight);
            }
            newPage.addBlock(exporter, pb);
            nextPageSet.addPage(exporter, newPage);
            pages.addElement(nextPageSet);
          }
          break NEXT_FORM;
        }
      } else { // else start printing my own page
        // Used when the subform must begin on its own page set; splits rows exactly as the
        // fallback does.
        int pageHeight = exporter.getPageSize(getOrientation()).height;
        int nonDynamicHeight = getPageHeaderExtent(exporter) + getHeaderExtent(exporter) + getFooterExtent(exporter) + 
                            getPageFooterExtent(exporter);
        int availableHeight = pageHeight - nonDynamicHeight;
        if (rootDynamic != null) {
          int currentPage = 0;
          if (nonDynamicHeight > 0) { // has *some* fixed region for this form:
            // create pages until the dynamic content is used up
        	  Dimension availSize = new Dimension(rootDynamic.getBounds(exporter.getPrintContext()).width, availableHeight);
              int toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, availSize, false);
              while (toIndex > formStartIndex) {
                PrintPageSet nextPageSet = new PrintPageSet(getOrientation());
                nextPageSet.setPageNumber(currentPage++);
                nextPageSet.setBackgroundPdf(getBackgroundPdf());
                nextPageSet.setBackgroundPdfPage(getBackgroundPdfPage());
                PrintPage newPage = new PrintPage(this);
                PrintBlock pb = new PrintBlock(getSection(0), formStartIndex, toIndex);
                pb.setHeight(rootDynamic.getHeight(exporter, formStartIndex, toIndex));
                newPage.addBlock(exporter, pb);
                nextPageSet.addPage(exporter, newPage);
                pages.addElement(nextPageSet);
                  formStartIndex = toIndex;
                  availSize = new Dimension(rootDynamic.getBounds(exporter.getPrintContext()).width, availableHeight);
                  toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, availSize, false);
              }
          } else { // else no fixed parts enclosing dynamic form, just add whole remainder of form
            int toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, 
              rootDynamic.getBounds(exporter.getPrintContext()).getSize(), false);
            while (toIndex > formStartIndex) {
              PrintPageSet nextPageSet = new PrintPageSet(getOrientation());
              nextPageSet.setPageNumber(currentPage++);
              nextPageSet.setBackgroundPdf(getBackgroundPdf());
              nextPageSet.setBackgroundPdfPage(getBackgroundPdfPage());
              PrintPage newPage = new PrintPage(this);
              PrintBlock pb = new PrintBlock(getSection(0), formStartIndex, toIndex);
              pb.setHeight(availableHeight);
              newPage.addBlock(exporter, pb);
              nextPageSet.addPage(exporter, newPage);
              pages.addElement(nextPageSet);
              formStartIndex = toIndex;
              toIndex = rootDynamic.computeStopIndex(exporter, formStartIndex, 
                rootDynamic.getBounds(exporter.getPrintContext()).getSize(), false);
            }
          }
        } else {  // else no root dynamic -- no more of this content to print
          PrintPageSet nextPageSet = new PrintPageSet(getOrientation());
          nextPageSet.setBackgroundPdf(getBackgroundPdf());
          nextPageSet.setBackgroundPdfPage(getBackgroundPdfPage());
          PrintPage newPage = new PrintPage(this);
          PrintBlock pb = new PrintBlock(getSection(0), -1, -1);
          if (nonDynamicHeight > 0) {
            pb.setHeight(0);
          } else {  // else account for all the height on the one page
            pb.setHeight(availableHeight);
          }
          newPage.addBlock(exporter, pb);
          nextPageSet.addPage(exporter, newPage);
          pages.addElement(nextPageSet);
        }
      }
    } catch (IllegalArgumentException e) {
      ErrorLog.exception(getClass().getName() + ".collectSubformPages", e);
    } finally {
      // Disconnect only a root this method connected and did not already drop.
      if (rootDynamic != null) {
        if (!alreadyConnected) {
        	rootDynamic.disconnect();
        }
      }
    }
  }

  /**
   * Places every visible section in order onto page sets, starting a new set when new-page is set,
   * the vector is empty, or the last set has the other orientation; otherwise it continues the
   * last set. repId and schema are not read.
   */
  private void layoutSections(PrintExporter exporter, Vector[] printPageVectors,
                              FormSchema schema, String repId) {
    // Visible sections are collected first only to learn whether any exist; with none the method
    // returns before touching the vector.
    Vector visibleSections = new Vector();
    for (int i=0; i<getSectionCount(); i++) {
      FormSection section = getSection(i);
      if (section.isVisible()) {
        visibleSections.addElement(section);
      }
    }
    if (visibleSections.size() == 0)
      return;
    
    // Works on the vector chosen by printPosition, whose elements are PrintPageSet objects in this
    // path.
    Vector pages = printPageVectors[printPosition];
    PrintPageSet pageSet;
    if (newPage || pages.size() == 0) {
      pageSet = new PrintPageSet(getOrientation());
      pageSet.setBackgroundPdf(getBackgroundPdf());
      pageSet.setBackgroundPdfPage(getBackgroundPdfPage());
      pages.addElement(pageSet);
    } else {
      pageSet = (PrintPageSet)pages.lastElement();
      // An orientation change also forces a new set; this set is created without background PDF
      // settings.
      if (pageSet.getOrientation() != getOrientation()) {
        pageSet = new PrintPageSet(getOrientation());
        pages.addElement(pageSet);
      }
    }
    
    PrintPage page = new PrintPage(this);
    // The first page receives the height left on the set, plus whether the set has no pages yet.
    page.setAvailableHeight(exporter, pageSet.getRemainingHeight(exporter), pageSet.getPageCount() == 0);
    for (int i=0; i<getSectionCount(); i++) {
      FormSection section = getSection(i);
      if (section.isVisible()) {
        FormDynamicComponent dynamic = section.getDynamicComponent();
        if (dynamic != null) {
          int stopIndex = 0;
          // A dynamic section is cut into blocks starting at index 0; each block's stop index
          // becomes the next start until the final stop index is reached. Example: final index 30
          // and pages fitting 12 rows each give blocks 0 to 12, 12 to 24 and 24 to 30.
          while (stopIndex < dynamic.getFinalStopIndex()) {
            PrintBlock nextBlock = new PrintBlock(section, dynamic, stopIndex);
            // If the block does not fit, a page holding blocks is closed into the current set, a
            // new set is started, and the block is laid out again in the fresh height and added
            // whatever layoutIn then returns.
            if (nextBlock.layoutIn(exporter, page.getAvailableHeight())) {
              page.addBlock(exporter, nextBlock);
            } else {
              if (page.getBlockCount() > 0) {
                pageSet.addPage(exporter, page);
                page = new PrintPage(this);
              }
              pageSet = new PrintPageSet(getOrientation());
              pageSet.setBackgroundPdf(getBackgroundPdf());
              pageSet.setBackgroundPdfPage(getBackgroundPdfPage());
              pages.addElement(pageSet);
              page.setAvailableHeight(exporter, pageSet.getRemainingHeight(exporter), true);
              nextBlock.layoutIn(exporter, page.getAvailableHeight());
              page.addBlock(exporter, nextBlock);
            }
            stopIndex = nextBlock.getStopIndex();
          }
        } else {
          // A section without dynamic content is one block, placed with the same fit-or-new-set
          // rule.
          PrintBlock nextBlock = new PrintBlock(section);
          if (nextBlock.layoutIn(exporter, page.getAvailableHeight())) {
            page.addBlock(exporter, nextBlock);
          } else {
            if (page.getBlockCount() > 0) {
              pageSet.addPage(exporter, page);
              page = new PrintPage(this);
            }
            pageSet = new PrintPageSet(getOrientation());
            pageSet.setBackgroundPdf(getBackgroundPdf());
            pageSet.setBackgroundPdfPage(getBackgroundPdfPage());
            pages.addElement(pageSet);
            page.setAvailableHeight(exporter, pageSet.getRemainingHeight(exporter), true);
            nextBlock.layoutIn(exporter, page.getAvailableHeight());
            page.addBlock(exporter, nextBlock);
          }
        }
      }
    }
    // The final page is added only if it holds blocks, so a page left empty is dropped.
    if (page.getBlockCount() > 0) {
      pageSet.addPage(exporter, page);
    }
  }

  /**
   * Propagates only on a change, so the print and collect methods can call setActive(true) every
   * time and each block is switched once.
   */
  protected void setActive(boolean active)
  {
	  if( this.active != active )
	  {
		  this.active = active;
		  if( pageHeader != null ) pageHeader.setActive(active);
		  if( header != null ) header.setActive(active);
		  Enumeration e = sections.elements();
		  
		  while( e.hasMoreElements() )
		  {
		  	  ((FormSection)e.nextElement()).setActive(active);
		  }
		  
		  if( pageFooter != null ) pageFooter.setActive(active);
		  if( footer != null ) footer.setActive(active);
	  }
  }
  /**
   * Prints this document or document set into the supplied group of vectors
   * of page sets
   */
  public PrintPageSet printPage(PrintExporter exporter, 
  		                         Vector[] printPageVectors, FormSchema schema, 
                                 String repId, boolean isFirstRep) {
  	
  	// On the first repetition of a form with print forms, those forms are laid out first; each is
  	// connected before layoutSections and disconnected in a finally block even when layout throws.
  	setActive(true);
    if (isFirstRep && hasPrintForms()) {
      Enumeration printFormIdsE = getPrintForms(repId).elements();
      while (printFormIdsE.hasMoreElements()) {
        String printFormId = (String)printFormIdsE.nextElement();
        // Ids starting with "none" are skipped.
        if (!printFormId.startsWith("none")) {
        	/*
        	 * "templateId*setId": print the template once for each instance of the set
        	 */
        	int starIx = printFormId.indexOf("*");
        	// Example: "t*s" with a set of 3 instances lays out the forms named by
        	// RepeatSet.instanceId("t", i) for i from 0 to 2.
        	if (starIx >= 0) {
        		String templateId = printFormId.substring(0,starIx);
        		String setId = printFormId.substring(starIx+1,printFormId.length());
        	    DataModel dm = schema.getDataModel();
        		// setId must name a RepeatSet field in the schema's data model, since the result
        		// is cast directly.
        		RepeatSet set = (RepeatSet)dm.getField(setId);
        		int count = set.getInstanceCount();
        		for (int i=0; i<count; i++) {
        			String id = 
        				RepeatSet.instanceId(templateId, i);
                    FormDescriptor printForm = schema.getForm(id, exporter);
                    printForm.connectForPrint();
                    try {
                      printForm.layoutSections(exporter, printPageVectors, schema, id);
                    } finally {
                      printForm.disconnectAll();
                    }
        		}
        	} else {
            FormDescriptor printForm = schema.getForm(printFormId, exporter);
            printForm.connectForPrint();
            try {
              printForm.layoutSections(exporter, printPageVectors, schema, printFormId);
            } finally {
              printForm.disconnectAll();
            }
        	}
        }
      }
      
      PrintPageSet page = null;
      // With print forms present, the form's own page set and its overflow subforms are added only
      // when print-original is true; otherwise null is returned.
      if (printOriginal) {
        page = createPageSet(exporter);
        collectAllSubformPages(exporter, printPageVectors, schema, repId);
      }
      return page;

    } else {
      // Later repetitions, and forms without print forms, return their own page set, which is null
      // under print-only-extra-forms, and always collect overflow subforms.
      PrintPageSet page = createPageSet(exporter);
      collectAllSubformPages(exporter, printPageVectors, schema, repId);
      return page;
    }

  }
  
  public void readPrintForms(Element element) {
    // Takes the first print-forms element found at any depth below the given element, not only a
    // direct child.
    Node node = element.getElementsByTagName("print-forms").item(0);
    if (node != null) {
      NodeList nl = ((Element)node).getElementsByTagName("print-form");
      Enumeration e = new ElementEnumeration(nl);
      while (e.hasMoreElements()) {
        Element child = (Element)e.nextElement();
        // Ids are appended, so calling this twice on the same descriptor duplicates them.
        printFormIds.addElement(child.getAttribute("id"));
      }
    }
  }
  
  public boolean hasPrintForms() {
    if (printFormIds.size() > 0) {
      return true;
    }
    return false;
  }

  public boolean getInputsEnabled() {
    return inputsEnabled;
  }
  
  /**
   * Stores the flag and pushes it to every existing block and section.
   */
  public void setInputsEnabled(boolean inputsEnabled) {
    this.inputsEnabled = inputsEnabled;
    if (pageHeader != null)
      pageHeader.setInputsEnabled(inputsEnabled);
    if (header != null)
      header.setInputsEnabled(inputsEnabled);
    Enumeration e = sections.elements();
    while (e.hasMoreElements()) {
      ((FormSection)e.nextElement()).setInputsEnabled(inputsEnabled);
    }
    if (pageFooter != null)
      pageFooter.setInputsEnabled(inputsEnabled);
    if (footer != null)
      footer.setInputsEnabled(inputsEnabled);
  }
  
  /**
   * Passes the scale to every frame block and section.
   */
  public void setScale(double scale) {
    if (pageHeader != null)
      pageHeader.setScale(scale);
    if (header != null)
      header.setScale(scale);
    Enumeration e = sections.elements();
    while (e.hasMoreElements()) {
      ((FormSection)e.nextElement()).setScale(scale);
    }
    if (pageFooter != null)
      pageFooter.setScale(scale);
    if (footer != null)
      footer.setScale(scale);
  }
  
  /**
   * Grows the vector with null slots until the index exists, then stores the section. Example:
   * index 2 on a one-element vector appends two slots and fills the second.
   */
  public void setSectionAt(FormSection section, int index){
    while (index >= sections.size()) {
      sections.addElement(null);
    }
    sections.setElementAt(section, index);
  }
  
  public int getSectionCount() {
    return sections.size();
  }
  
  /**
   * Returns null for an index at or past the end; a negative index makes Vector.elementAt throw.
   */
  public FormSection getSection(int index) {
    if (sections.size() > index) {
      return (FormSection)sections.elementAt(index);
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
  
  
  /**
   * One overflow reference: model id and index form the lookup key into the body's dynamic
   * elements, and repId names the form fetched from the schema when more pages are needed.
   */
  class OverflowEntry {
    private String modelId;
    private int index;
    private String repId;

    /**
     * Any failure parsing the index text, including null or non-numeric input, leaves the index at
     * 0.
     */
    public OverflowEntry(String modelId, String indexStr, String repId) {
      this.modelId = modelId;
      this.repId = repId;
      try {
        this.index = Integer.parseInt(indexStr);
      } catch (Throwable t) {
        this.index = 0;
      }
    }
    
    public OverflowEntry(String modelId, int index, String repId) {
      this.modelId = modelId;
      this.repId = repId;
      this.index = index;
    }
    
    /**
     * Example: model id "items" with index 2 gives the key "items#2".
     */
    public String key() {
      return modelId + "#" + index;
    }
  }
  
	
}
