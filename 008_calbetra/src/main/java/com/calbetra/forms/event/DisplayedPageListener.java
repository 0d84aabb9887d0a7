package com.calbetra.forms.event;

import java.util.EventListener;

/**
 * Interface for being notified when a new page has been displayed
 *
 */
public interface DisplayedPageListener extends EventListener {


  /**
   * A new page has been displayed
   * @param pageNumber the number of the page displayed
   */
  void pageDisplayed(int pageNumber);


}
