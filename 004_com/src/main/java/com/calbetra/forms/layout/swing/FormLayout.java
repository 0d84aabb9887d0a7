package com.calbetra.forms.layout.swing;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.impl.scope.GlobalScope;
import com.calbetra.forms.swing.ScaledLayeredPanel;
import com.calbetra.lang.ToStringBuilder;
import com.calbetra.dom.NodeListEnumeration;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This represents a full form definition, and can hold multiple sections.
 */
public class FormLayout implements ConfigurableTable {

  /**
   * Creates form layout from document.
   * @param doc the layout document, may be null
   * @return the new layout
   */
  public static FormLayout fromDocument(Document doc) {
    // A null document yields the default single-section layout built by the no-argument
    // constructor.
    FormLayout ret = new FormLayout();
    if (doc != null)
      ret.readLayout(doc.getDocumentElement());
    return ret;
  }
  
  /**
   * Creates form layout using given panel as its context page.
   * @param pageForm
   */
  public FormLayout(ScaledLayeredPanel pageForm) {
    // The orientation and inputs flag are still at their field defaults here, so readLayout later
    // pushes orientation into section 0 again.
    PageSection section = new PageSection(getOrientation(), isInputsEnabled());
    section.setPanel(pageForm);
    setSection(section, 0);
  }

  /**
   * The constructor.
   */
  public FormLayout() {
    // The panel is built from field defaults (portrait, zero margin, inputs enabled); readLayout
    // does not rebuild it, only reorients its section.
    ScaledLayeredPanel pageForm = new ScaledLayeredPanel(
        getOrientation(), 
        getMargin(), 
        isInputsEnabled());
    PageSection section = new PageSection(getOrientation(), isInputsEnabled());
    section.setPanel(pageForm);
    setSection(section, 0);
  }

  /**
   * Retrieves page form.
   */
  public ScaledLayeredPanel getPageForm() {
    PageSection section = getSection(0);
    return section.getPanel();
  }

  /**
   * Retrieves footer form.
   */
  public ScaledLayeredPanel getFooter() {
    return footer;
  }

  /**
   * Retrieves footer form, or null when the layout has a body.
   */
  public ScaledLayeredPanel getVisibleFooter() {
    if (hasBody)
      return null;
    return footer;
  }

  /**
   * Retrieves header form.
   */
  public ScaledLayeredPanel getHeader() {
    return header;
  }

  /**
   * Retrieves header form, or null when the layout has a body.
   */
  public ScaledLayeredPanel getVisibleHeader() {
    if (hasBody)
      return null;
    return header;
  }

  /**
   * Retrieves page orientation option.
   */
  public int getOrientation() {
    return orientation;
  }

  /**
   * Retrieves page margin.
   */
  public int getMargin() {
    return margin;
  }

  /**
   * Retrieves page footer form.
   */
  public ScaledLayeredPanel getPageFooter() {
    return pageFooter;
  }

  /**
   * Retrieves page header form.
   */
  public ScaledLayeredPanel getPageHeader() {
    return pageHeader;
  }

  /**
   * Reads layout from XML node.
   * 
   * @param n
   */
  public void readLayout(Element n) {
    // Any value other than "no", including a missing attribute, enables inputs. This runs before
    // the children are read, so panels created below take the flag from their constructors rather
    // than from this call.
    setInputsEnabled(!"no".equals(n.getAttribute("inputs-enabled")));

    if (n.hasAttribute("orientation")) {
      if ("landscape".equals(n.getAttribute("orientation"))) {
        // Only "landscape" changes orientation; any other value leaves the current one unchanged.
        orientation = 1;
      }
    }

    // Section 0 was created by a constructor before orientation was known, so it has to be updated
    // here.
    if (getSectionCount() > 0)
      getSection(0).setOrientation(getOrientation());

    // Each "section" child takes the next index from 0, so the first one replaces the section
    // created by the constructor, along with its panel.
    int sectionCount = 0;
    // create components
    for (Enumeration e2 = new NodeListEnumeration(n.getChildNodes()); e2
        .hasMoreElements();) {
      // This cast assumes every child node is an element; text or comment nodes between children
      // would throw ClassCastException.
      Element e = (Element) e2.nextElement();
      String tagName = e.getTagName();
      if ("page-header".equals(tagName)) {
        pageHeader = new ScaledLayeredPanel(getOrientation(), getMargin(), isInputsEnabled());
        pageHeader.loadFromXml(e);
      } else if ("header".equals(tagName)) {
        header = new ScaledLayeredPanel(getOrientation(), getMargin(), isInputsEnabled());
        header.loadFromXml(e);
      } else if ("body".equals(tagName)) {
        hasBody = true;
        // Only a header that comes before "body" in the document is attached; a later header is
        // kept but never given to section 0.
        getSection(0).setHeader(header);
        // The body loads into the panel of whatever section is at index 0 when the tag is reached,
        // so a preceding "section" tag changes the target.
        getSection(0).getPanel().loadFromXml(e);
      } else if ("section".equals(tagName)) {
        PageSection section = new PageSection(getOrientation(), isInputsEnabled());
        setSection(section, sectionCount++);
        section.readSection(e);
      } else if ("footer".equals(tagName)) {
        footer = new ScaledLayeredPanel(getOrientation(), getMargin(), isInputsEnabled());
        footer.loadFromXml(e);
        // A footer is attached to section 0 only when "body" came first; otherwise it stays
        // reachable through getVisibleFooter.
        if (hasBody)
          getSection(0).setFooter(footer);
      } else if ("page-footer".equals(tagName)) {
        pageFooter = new ScaledLayeredPanel(getOrientation(), getMargin(), isInputsEnabled());
        pageFooter.loadFromXml(e);
      } else if ("overflows".equals(tagName)) {
        // overflows are ignored
      }
    }
    if (n.hasAttribute("background-pdf")) {
      setBackgroundPdf(n.getAttribute("background-pdf"));
    }
    if (n.hasAttribute("background-pdf-page")) {
      // A non-numeric value throws NumberFormatException after all children have already been
      // loaded.
      setPdfPageIndex(Integer.parseInt(n.getAttribute("background-pdf-page")));
    }
  }

  /**
   * Returns true if input fields are enabled.
   * 
   * @return true if input fields are enabled.
   */
  public boolean isInputsEnabled() {
    return inputsEnabled;
  }

  /**
   * Changes the layout to its input or print layout according to the option
   * parameter.
   * 
   * @param b
   *          true to enable input fields
   */
  public void setInputsEnabled(boolean b) {
    inputsEnabled = b;
    // Each area may be null until readLayout creates it, so every one is checked before use.
    if (pageHeader != null)
      pageHeader.setForegroundTransparent(b);
    if (header != null)
      header.setForegroundTransparent(b);
    // This loop needs every slot filled; a gap left by setSection holds null and would throw here.
    for (PageSection section : sections)
      section.setInputsEnabled(b);
    if (pageFooter != null)
      pageFooter.setForegroundTransparent(b);
    if (footer != null)
      footer.setForegroundTransparent(b);
  }

  /**
   * Scales layout.
   * 
   * @param scale
   */
  public void scale(double scale) {
    if (pageHeader != null)
      pageHeader.setScale(scale);
    if (header != null)
      header.setScale(scale);
    // Like setInputsEnabled, this assumes no null slots in sections.
    for (PageSection section : sections)
      section.scale(scale);
    if (pageFooter != null)
      pageFooter.setScale(scale);
    if (footer != null)
      footer.setScale(scale);
  }

  /**
   * Sets a given section into the given index.
   * 
   * @param section
   * @param index
   */
  public void setSection(PageSection section, int index) {
    // Pads with nulls up to the index; for example, setting index 3 on a one-element list adds
    // three slots, and slots 1 and 2 stay null.
    while (index >= sections.size()) {
      sections.add(null);
    }
    sections.set(index, section);
  }

  /**
   * Retrieves section count.
   */
  public int getSectionCount() {
    return sections.size();
  }

  /**
   * Retrieves section at specific index.
   * 
   * @param index
   * @return the section, or null if the index is out of range
   */
  public PageSection getSection(int index) {
    // A negative index is not caught here and makes the list throw.
    if (sections.size() > index)
      return sections.get(index);
    return null;
  }

  /**
   * Retrieves background PDF property.
   */
  public String getBackgroundPdf() {
    return backgroundPdf;
  }

  /**
   * Sets the background pdf property.
   * 
   * @param backgroundPdf
   */
  public void setBackgroundPdf(String backgroundPdf) {
    this.backgroundPdf = backgroundPdf;
  }

  /**
   * Retrieves the pdfPageIndex.
   * 
   * @return the pdfPageIndex
   */
  public int getPdfPageIndex() {
    return pdfPageIndex;
  }

  /**
   * Sets the pdfPageIndex.
   * 
   * @param pdfPageIndex
   *          the pdfPageIndex to set
   */
  public void setPdfPageIndex(int pdfPageIndex) {
    this.pdfPageIndex = pdfPageIndex;
  }

  /**
   * Retrieves the defaultContext.
   * 
   * @return the defaultContext
   */
  public DataValue getDefaultContext() {
    return defaultContext;
  }
  
  /**
   * Sets the defaultContext.
   * 
   * @param defaultContext the defaultContext to set
   */
  public void setDefaultContext(DataValue defaultContext) {
    this.defaultContext = defaultContext;
  }

  /**
   * Retrieves the formId.
   * 
   * @return the formId
   */
  public String getFormId() {
    return formId;
  }

  /**
   * Sets the formId.
   * 
   * @param formId the formId to set
   */
  public void setFormId(String formId) {
    this.formId = formId;
  }

  /**
   * Retrieves the pageId.
   * 
   * @return the pageId
   */
  /** The title of the form's page: the page's id, else the form's. */
  public String getTitle() {
    return pageId != null ? pageId : formId;
  }

  public String getPageId() {
    return pageId;
  }

  /**
   * Sets the pageId.
   * 
   * @param pageId the pageId to set
   */
  public void setPageId(String pageId) {
    this.pageId = pageId;
  }

  /**
   * The page header. May be null.
   */
  protected ScaledLayeredPanel pageHeader;

  /**
   * The form header. May be null.
   */
  protected ScaledLayeredPanel header;

  /**
   * The sections. At least one section and never null.
   */
  protected List<PageSection> sections = new ArrayList<PageSection>();

  /**
   * The form footer. May be null.
   */
  protected ScaledLayeredPanel footer;

  /**
   * The page footer. May be null.
   */
  protected ScaledLayeredPanel pageFooter;

  /**
   * Flag which determine whether input fields are enabled. This affects how the
   * layout is displayed.
   */
  private boolean inputsEnabled = true;

  /**
   * The background pdf form. May be null.
   */
  private String backgroundPdf;

  /**
   * The specific pdf page to load the form. Default is -1.
   */
  private int pdfPageIndex = -1;
  
  /**
   * The default data context of this page.
   */
  private DataValue defaultContext = GlobalScope.GLOBAL;
  
  /**
   * The form id.
   */
  private String formId;
  
  /**
   * The page id.
   */
  private String pageId;

  /**
   * Whether this layout has a form body.
   */
  private boolean hasBody = false;

  /**
   * Page orientation; 1 means landscape.
   */
  private int orientation = 0;

  /**
   * Never assigned in this class, so every panel created here gets a margin of 0.
   */
  private int margin = 0;

  @Override
  public String toString() {
    // Keys and values alternate in this array; keep them in pairs.
    return ToStringBuilder.build(this, new Object[] {"formId", getFormId(), "pageId", getPageId(), "pdfPageIndex", getPdfPageIndex(), "defaultContext", getDefaultContext()});
  }

}
