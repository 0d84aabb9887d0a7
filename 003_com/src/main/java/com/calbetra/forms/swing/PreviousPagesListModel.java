/*
 * List model for a popup button that offers the pages before the one currently shown in a
 * FormPageFrame, nearest first, titled by the formset's data model. setView moves its listener
 * registrations from the previous view and formset to the new ones. Page changes and formset open,
 * save and close events rebuild the list and fire a whole-list change with indices -1, -1. A
 * parallel flags vector holds each page's enabled state for isPopupItem.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.event.DisplayedPageListener;
import com.calbetra.forms.event.PageEvent;
import com.calbetra.forms.event.FormsetListener;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.swing.PopupButtonModel;

import java.util.Vector;

import javax.swing.AbstractListModel;

public class PreviousPagesListModel extends AbstractListModel implements PopupButtonModel, FormsetListener,
				DisplayedPageListener
{
	protected FormsetNode formset;
	protected FormPageFrame view;
	/**
	 * Parallel to flags: entry k holds page count - 1 - k, so entry 0 is the page just before the
	 * current one.
	 */
	protected Vector items = new Vector();
	protected Vector flags = new Vector();
	protected Object selected;

	public void pageDisplayed(int newIndex)
	{
		rebuildItems();
		fireContentsChanged(this, -1, -1);
	}

	/**
	 * Any failure, including an index out of range, gives false.
	 */
	public boolean isPopupItem(int index)
	{
		try
		{
			return Boolean.TRUE
					.equals(flags.elementAt(index));
		} catch (Throwable e)
		{
			return false;
		}
	}

	public Object getElementAt(int index)
	{
		return (index >= 0 && index < items.size()) ? items
						.elementAt(index)
						: null;
	}

	public Object getSelectedItem()
	{
		return selected;
	}

	public int getSize()
	{
		return items.size();
	}

	public void formsetOpened(PageEvent evt)
	{
		rebuildItems();
		fireContentsChanged(this, -1, -1);
	}

	public void formsetSaved(PageEvent evt)
	{
		rebuildItems();
		fireContentsChanged(this, -1, -1);
	}

	/**
	 * The old formset and view stop notifying this model before the switch. A non-null view must
	 * return a non-null form model, or addFormsetListener throws.
	 */
	public void setView(FormPageFrame v)
	{
		if (formset != null)
			formset.removeFormsetListener(this);
		if (view != null)
			view.removeDisplayedPageListener(this);
		view = v;
		if (view != null)
		{
			view.addDisplayedPageListener(this);
			formset = view.getFormModel();
			formset.addFormsetListener(this);
		}
		else
		{
			formset = null;
		}
		rebuildItems();
		fireContentsChanged(this, -1, -1);
	}

	public void setSelectedItem(Object s)
	{
		selected = s;
	}

	public void rebuildItems()
	{
		// Fresh vectors replace the old ones, and they stay empty when no view is set.
		items = new Vector();
		flags = new Vector();
		if (formset == null || view == null)
			return;
		int n = formset.getTotalInstanceCount();
		// pages before the current one, nearest first
		int count = Math.min(n, view.getCurrentIndex());
		FormSet fs = formset.getDataModel();
		// Example: current index 3 with 10 instances gives count 3, so pages 2, 1 and 0 are
		// listed. An index beyond n is capped at n, and a negative index makes count negative, so
		// nothing is listed.
		for (int i = count - 1; i >= 0; i--)
		{
			items.addElement(fs.getPageTitle(formset, i));
			flags.addElement(new Boolean(formset.isFormEnabledAt(i)));
		}
	}

	public void formsetClosed(PageEvent evt)
	{
		rebuildItems();
		fireContentsChanged(this, -1, -1);
	}

	/**
	 * A formset marked as changed needs no update here.
	 */
	public void formsetChanged(PageEvent event) {
	}

	/**
	 * Removal triggers no rebuild; the entries stay until another event arrives.
	 */
	public void formsetRemoved(PageEvent evt)
	{
	}
}
