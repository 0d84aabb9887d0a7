/*
 * Supplies a popup list of the pages before the one shown in a form frame, each entry being a page
 * title with an enabled flag that isPopupItem reports. setPageCursor attaches the model as a
 * listener to the frame and its formset. Displayed-page changes and formset open, save and close
 * events then rebuild the whole list, while formsetChanged rewrites only the titles of the pages
 * it names.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.event.DisplayedPageListener;
import com.calbetra.forms.event.FormsetListener;
import com.calbetra.forms.event.PageEvent;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.swing.PopupButtonModel;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;

public class PreviousPagesModel extends AbstractListModel implements PopupButtonModel, FormsetListener, DisplayedPageListener {
protected FormsetNode formset;
protected FormInternalFrame pageCursor;
/**
 * titles and enabledFlags run in parallel: position i in both stands for page currentPage-1-i.
 */
protected Vector titles = new Vector();
protected Vector enabledFlags = new Vector();
protected Object selectedItem;


public Object getSelectedItem() {
  return selectedItem;
}


public void setSelectedItem(Object o) {
  selectedItem = o;
  
}


public boolean isPopupItem(int item) {
  try {
     // An out-of-range index makes elementAt throw, which is caught and reported as false.
     return Boolean.TRUE.equals(enabledFlags.elementAt(item));
    }
  catch (Throwable t) {
      return false;
    }
  
}


public Object getElementAt(int index) {
  if (index >= 0 && index < titles.size()) {
      return titles.elementAt(index);
    }
  else {
      return null;
    }
}


/**
 * Lists the pages before the current one, nearest first.
 */
public void rebuildItems() {
  titles = new Vector();
  enabledFlags = new Vector();
  if (formset != null && pageCursor != null) {
      // The current index is capped at the page count, so a cursor past the end lists every page.
      // For example, current page 3 lists pages 2, 1 and 0, and a negative index lists nothing.
      int index = Math.min(formset.getTotalInstanceCount(), pageCursor.getCurrentPageIndex());
      FormSet model = formset.getDataModel();
      for (int i = index - 1; i >= 0; i--) {
          titles.addElement(model.getPageTitle(formset, i));
          enabledFlags.addElement(new Boolean(formset.isFormEnabledAt(i)));
        }
    }
}


public void formsetOpened(PageEvent event) {
  rebuildItems();
  fireContentsChanged(this, -1, -1);
}


public void formsetSaved(PageEvent event) {
  rebuildItems();
  fireContentsChanged(this, -1, -1);
}


public void formsetClosed(PageEvent event) {
  rebuildItems();
  fireContentsChanged(this, -1, -1);
}


/**
 * Removal of the formset leaves the list unchanged.
 */
public void formsetRemoved(PageEvent event) {
}


public void setPageCursor(FormInternalFrame pageCursor) {
  // Listeners on the old formset and frame are removed before the new frame is attached. The
  // formset always comes from the frame, and a null frame empties the list.
  if (formset != null) {
      formset.removeFormsetListener(this);
    }
  if (this.pageCursor != null) {
      this.pageCursor.removeDisplayedPageListener(this);
    }
  this.pageCursor = pageCursor;
  if (this.pageCursor != null) {
      this.pageCursor.addDisplayedPageListener(this);
      formset = this.pageCursor.getFormset();
      formset.addFormsetListener(this);
    }
  else {
      formset = null;
    }
  rebuildItems();
  fireContentsChanged(this, -1, -1);
}


public void pageDisplayed(int pageIndex) {
  rebuildItems();
  fireContentsChanged(this, -1, -1);
}


public int getSize() {
  return titles.size();
}


public void formsetChanged(PageEvent event) {
  // Updates only the titles, not the enabled flags, and notifies just the span of rows touched.
  // For example, with current page 5 and changed pages 1 and 3, positions 3 and 1 are rewritten
  // and rows 1 to 3 are reported. Pages outside the list are skipped, and errors are logged rather
  // than thrown.
  try {
     if (pageCursor != null) {
         FormSet model = formset.getDataModel();
         int minon = Integer.MAX_VALUE;
         int maxon = -1;
         int currentPage = pageCursor.getCurrentPageIndex();
         for (Enumeration enumeration = event.getPages(); enumeration.hasMoreElements(); ) {
             int pageIndex = ((Number)enumeration.nextElement()).intValue();
             // list position of the page, counted backwards from the current page
             int pnum = currentPage - pageIndex - 1;
             if (pnum >= 0 && pnum < titles.size()) {
                 titles.set(pnum, model.getPageTitle(formset, pageIndex));
                 minon = Math.min(minon, pnum);
                 maxon = Math.max(maxon, pnum);
               }
           }
         if (maxon >= 0) {
             fireContentsChanged(this, minon, maxon);
           }
       }
     else {
         rebuildItems();
         fireContentsChanged(this, -1, -1);
       }
   }
  catch (Exception e) {
      Log.errorWithCause(getClass().getName() + ".pagesTitlesChanged", e);
    }
}


}
