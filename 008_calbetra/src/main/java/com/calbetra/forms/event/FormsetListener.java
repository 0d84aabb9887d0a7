package com.calbetra.forms.event;

import java.util.EventListener;

/**
 * Interface that listens for changes in a formset
 *
 */
public interface FormsetListener extends EventListener {

  /**
   * A formset has been opened
   */
  void formsetOpened (PageEvent e);

  /**
   * The current formset has been closed and a new blank formset has been
   * opened
   */
  void formsetClosed(PageEvent e);

  /**
   * The current formset has been changed (set as dirty)
   */
  void formsetChanged(PageEvent e);

  /**
   * A formset has been saved
   */
  void formsetSaved(PageEvent e);

  /**
   * A formset has been removed
   */
  void formsetRemoved(PageEvent e);


}
