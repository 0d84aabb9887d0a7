package com.calbetra.forms.event;

import java.util.Enumeration;
import java.util.EventObject;

/**
 * PageEvents are used to notify listeners of any changes to a Formset
 * or its individual pages.
 *
 */
public class PageEvent extends EventObject {

  private java.util.Vector pages;

  /**
   * Starts with an empty page list; listeners get an empty enumeration until pages are added.
   */
  public PageEvent(Object object) {
    super(object);
    pages = new java.util.Vector();
  }


  /**
   * Add a page to the list of pages where modifications have occurred
   * @param pageId the Id of the page
   */
  public void addPage(int pageId) {
      pages.addElement(new Integer(pageId));
  }

  /**
   * Add a range of pages to the list of pages where modifications have
   * occurred
   * @param pageId the first page
   * @param endPage the page following the last page of the range
   */
  public void addPageRange(int pageId, int endPage) {
    // The end page is exclusive: addPageRange(3, 6) adds pages 3, 4 and 5. If endPage <= pageId
    // nothing is added.
    for (int p = pageId; p< endPage; p++) {
      this.pages.addElement(new Integer(p));
    }
  }

  /**
   * Enumerates the live Vector, so pages added while a listener iterates can disturb that
   * enumeration.
   */
  public Enumeration getPages() {
    return pages.elements();
  }

}
