package com.calbetra.forms.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * The pages of the form a paged view shows, on one side of the displayed page: their captions, and
 * whether each can be deleted. Subclasses choose the pages in {@link #rebuildItems()}.
 */
public abstract class FormsetItemList extends AbstractListModel<String> {

	private static final long serialVersionUID = 1L;

	protected final List<String> captions = new ArrayList<String>();

	protected final List<Boolean> deletable = new ArrayList<Boolean>();

	/** The form of the view, or null while there is no view. */
	protected String formId;

	/** The view whose displayed page divides the pages. */
	protected PagedFormView selectionModel;

	protected final FormNavigationModel formset;

	protected PagedFormView view;

	public FormsetItemList(FormNavigationModel formset) {
		this.formset = formset;
	}

	/** Fills the captions and deletable flags anew. */
	public abstract void rebuildItems();

	/** Follows the view: its form and its displayed page. */
	public void setView(PagedFormView view) {
		this.view = view;
		this.selectionModel = view;
		this.formId = view == null ? null : view.getFormId();
		int oldSize = captions.size();
		rebuildItems();
		fireContentsChanged(this, 0, Math.max(oldSize, captions.size()));
	}

	@Override
	public int getSize() {
		return captions.size();
	}

	@Override
	public String getElementAt(int index) {
		return captions.get(index);
	}

	public boolean isDeletable(int index) {
		return deletable.get(index);
	}
}
