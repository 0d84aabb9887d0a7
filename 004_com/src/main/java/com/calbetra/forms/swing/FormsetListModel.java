/*
 * Swing list model holding one FormsetAction per page of one form in a FormNavigationModel. It
 * listens to the formset for page insertions, deletions, moves and whole-form changes, keeps the
 * actions and list-data events in step, and destroys the actions it drops. A PagedFormView, once
 * set, provides the selected page index through page-change callbacks.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.CollectionUtils;
import com.calbetra.lang.ToStringBuilder;
import com.calbetra.core.CoreContext;
import com.calbetra.forms.events.FormEvent;
import com.calbetra.forms.events.FormEventListener;
import com.calbetra.forms.events.FormPagesEvent;
import com.calbetra.forms.events.FormRangeEvent;
import com.calbetra.forms.events.PageListener;
import com.calbetra.swing.SelectableItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;

public class FormsetListModel extends AbstractListModel implements SelectableItems, FormEventListener, PageListener {
	private static final long serialVersionUID = 8452316678493723825L;

	private PagedFormView selectionModel;
	private CoreContext context;

	/**
	 * Position in this list equals page index; the formset event handlers keep it that way.
	 */
	protected List<FormsetAction> items = new ArrayList<FormsetAction>();
	protected Object selectedItem;
	/**
	 * -1 when no selection model is set.
	 */
	protected int selectedIndex;
	protected FormNavigationModel formset;
	protected String formId;

	public FormsetListModel(FormNavigationModel formset, String formId, CoreContext context) {
		this.formset = formset;
		this.formId = formId;
		this.context = context;
		// Items are loaded before the model registers with the formset.
		reloadItems();
		this.formset.addListener(this);
	}

	@Override
	public void pageChanged(int rowIndex) {
		selectedIndex = selectionModel.getDisplayedPage();
		if (selectedIndex >= 0 && selectedIndex < items.size())
			selectedItem = items.get(selectedIndex);
	}

	@Override
	public Object getElementAt(int ix) {
		if (ix >= 0 && ix < items.size())
			return items.get(ix);
		else
			return null;
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	@Override
	public int getSize() {
		return items.size();
	}

	@Override
	public void pagesInserted(FormPagesEvent event) {
		if (CollectionUtils.safeEquals(event.getFormId(), formId)) {
			for (int ix: event.getPageIndices()) {
				FormsetAction action = new FormsetAction(formset, formId, context, ix);
				items.add(ix, action);
				fireIntervalAdded(this, ix, ix);
			}
		}
	}

	@Override
	public void pagesDeleted(FormPagesEvent event) {
		if (CollectionUtils.safeEquals(event.getFormId(), formId)) {
			for (int ix: event.getPageIndices()) {
				items.get(ix).destroy();
				items.remove(ix);
				fireIntervalRemoved(this, ix, ix);
			}
		}
	}

    @Override
	public void pagesChanged(FormPagesEvent event) {
    }

	@Override
	public void pagesRotated(FormPagesEvent event) {
    }

    @Override
	public void rangeChanged(FormRangeEvent event) {
		if (CollectionUtils.safeEquals(event.getFormId(), formId)) {
			List<Integer> beginIndices = event.getFromIndices();
			List<Integer> endIndices = event.getToIndices();
			CollectionUtils.moveElements(items, beginIndices, endIndices);
			int min = Math.min(Collections.min(beginIndices), Collections.min(endIndices));
			int max = Math.max(Collections.max(beginIndices), Collections.max(endIndices));
			fireContentsChanged(this, min, max);
		}
	}

	@Override
	public void formChanged(FormEvent event) {
		reloadItems();
		if (selectedIndex >= 0 && selectedIndex < items.size())
			selectedItem = items.get(selectedIndex);
		else
			selectedItem = null;
		fireContentsChanged(this, 0, items.size());
	}

	/**
	 * Unregisters from the previous view before registering with the new one. A null view sets the
	 * index to -1 but leaves selectedItem as it was.
	 */
	public void setSelectionModel(PagedFormView selectionModel) {
		if (this.selectionModel != null)
			this.selectionModel.removePageListener(this);
		this.selectionModel = selectionModel;
		if (this.selectionModel != null) {
			this.selectionModel.addPageListener(this);
			selectedIndex = this.selectionModel.getDisplayedPage();
		} else {
			selectedIndex = -1;
		}
		if (selectedIndex >= 0 && selectedIndex < items.size())
			selectedItem = items.get(selectedIndex);
	}

	public void setSelectedItem(Object anItem) {
		selectedItem = anItem;
	}

	/**
	 * Destroys every existing action, then creates one fresh action per page and refreshes them
	 * all.
	 */
	public void reloadItems() {
		if (items.size() > 0) {
			// destroy actions:
			FormsetAction[] actions = items.toArray(new FormsetAction[items.size()]);
			for (FormsetAction act: actions)
				act.destroy();
		}
		items.clear();
		int n = formset.getPageCount(formId);
		for (int ix = 0; ix < n; ix++) {
			items.add(new FormsetAction(formset, formId, context, ix));
		}
		refreshActions();
	}

	public void refreshActions() {
		for (FormsetAction act: items) {
			act.refresh();
		}
	}

	/**
	 * Out-of-range indices report false.
	 */
	public boolean isItemEnabled(int ix) {
		if (ix >= 0 && ix < items.size())
			return items.get(ix).isEnabled();
		else
			return false;
	}

	@Override
	public String toString() {
		return ToStringBuilder.build(this,
				new Object[] {
						"formId", formId,
						"selectedIndex", selectedIndex,
						"items", items
				}
		);
	}

}
