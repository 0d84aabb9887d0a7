/*
 * Keeps a Swing list of menu actions, one per formset instance, and edits it in place as the
 * formset reports instances opened, closed and renamed. Each edit fires the matching list event.
 * It also listens to one FormInternalFrame so that the selected item follows the page that frame
 * displays.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.event.DisplayedPageListener;
import com.calbetra.forms.event.FormsetListener;
import com.calbetra.forms.event.PageEvent;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.CommandHandler;
import com.calbetra.swing.PopupButtonModel;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.Action;

public class FormPopupModel extends AbstractListModel implements PopupButtonModel,
    FormsetListener, DisplayedPageListener {

  protected FormsetNode formset;
  private FormInternalFrame selection;

  private CommandHandler documentModel;
  /**
   * Index i holds the action for instance i, and every formset event's page numbers are used as
   * positions in this list.
   */
  protected Vector items = new Vector();

  protected Object selectedItem;
  protected int selectedIndex;

  public FormPopupModel(FormsetNode formset, CommandHandler documentModel) {
    this.formset = formset;
    this.documentModel = documentModel;
    reloadItems();
    formset.addFormsetListener(this);
  }

  public void pageDisplayed(int instanceIdx) {
    // The event's own index is not used; the frame's current page is read instead. An out-of-range
    // page updates selectedIndex but leaves selectedItem as it was.
    selectedIndex = selection.getCurrentPage();
    if ((selectedIndex < 0) || (selectedIndex >= items.size()))
      return;
    selectedItem = items.elementAt(selectedIndex);
  }

  public Object getElementAt(int index) {
    return ((index >= 0) && (index < items.size())) ? items.elementAt(index)
        : null;
  }

  public Object getSelectedItem() {
    return selectedItem;
  }

  public int getSize() {
    return items.size();
  }

  public void formsetOpened(PageEvent event) {
    Enumeration instances = event.getPages();
    Vector ats = new Vector();

    while (instances.hasMoreElements()) {
      int idx = ((Number) instances.nextElement()).intValue();

      // Each index is applied in turn, so it refers to the list after the earlier inserts. A new
      // instance's pages come in the order their forms are created (the master first, even where
      // a form of the group stands before it), so an index past the end goes last.
      ats.addElement(new Integer(Math.min(idx, items.size() + ats.size())));
    }

    for (int i = 0; i < ats.size(); ++i) {
      int at = ((Integer) ats.elementAt(i)).intValue();
      // The action gets the position it holds once the later inserts of this event are made.
      int pos = at;
      for (int j = i + 1; j < ats.size(); ++j)
        if (((Integer) ats.elementAt(j)).intValue() <= pos)
          ++pos;
      FormMenuAction menuAction = new FormMenuAction(formset, documentModel, pos);
      items.insertElementAt(menuAction, at);
      // Each insert fires its own one-row event, so listeners see the list change step by step.
      fireIntervalAdded(this, at, at);
    }
  }

  public void formsetSaved(PageEvent event) {
    // no-op
  }

  public void formsetClosed(PageEvent event) {
    Enumeration instances = event.getPages();

    while (instances.hasMoreElements()) {
      int idx = ((Number) instances.nextElement()).intValue();
      // Indices are removed in the order given, each against the list as the earlier removals left
      // it. Each action is released before it leaves the list.
      FormMenuAction action = (FormMenuAction) items.elementAt(idx);
      action.release();

      items.removeElementAt(idx);
      fireIntervalRemoved(this, idx, idx);
    }
  }

  public void formsetRemoved(PageEvent event) {
    // no-op
  }

  public void setSelection(FormInternalFrame selection) {
    // Moves the page listener from the old frame to the new one, so only one frame drives the
    // selection. With no frame, selectedIndex becomes -1 while selectedItem is kept.
    if (this.selection != null)
      this.selection.removeDisplayedPageListener(this);

    this.selection = selection;
    if (this.selection != null) {
      this.selection.addDisplayedPageListener(this);
      selectedIndex = this.selection.getCurrentPage();
    }
    else {
      selectedIndex = -1;
    }
    if ((selectedIndex >= 0) && (selectedIndex < items.size()))
      selectedItem = items.elementAt(selectedIndex);
  }

  public void setSelectedItem(Object anItem) {
    selectedItem = anItem;
  }

  public void reloadItems() {
    // Rebuilds the list from the formset's instance count but fires no list event.
    items = new Vector();
    int count = formset.getTotalInstanceCount();
    for (int i = 0; i < count; ++i)
      items.addElement(new FormMenuAction(formset, documentModel, i));
  }

  public void formsetChanged(PageEvent event) {
    try {
      // A single change event covers the span from the lowest to the highest changed index. Pages
      // 2 and 5 fire 2 to 5, including the unchanged 3 and 4. With no pages, lastCh stays -1 and
      // nothing fires.
      int firstCh = Integer.MAX_VALUE, lastCh = -1;
      Enumeration instances = event.getPages();

      while (instances.hasMoreElements()) {
        int idx = ((Number) instances.nextElement()).intValue();

        ((FormMenuAction) items.get(idx)).refreshName();

        firstCh = Math.min(firstCh, idx);
        lastCh = Math.max(lastCh, idx);
      }

      if (lastCh >= 0)
        fireContentsChanged(this, firstCh, lastCh);

    } catch (Exception e) {
      // Any failure, such as an index outside the list, is logged rather than passed back to the
      // formset.
      Log.errorWithCause(getClass().getName() + ".pagesTitlesChanged", e);
    }
  }

  public boolean isPopupItem(int index) {
    // An item counts as a popup item only if its action is enabled; indices outside the list give
    // false.
    if (index >= 0 && index < items.size())
      return ((Action) items.elementAt(index)).isEnabled();
    else
      return false;
  }
}
