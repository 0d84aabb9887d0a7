/*
 * Lists the captions and delete flags of the pages after the displayed page, in ascending order; a
 * displayed page of -1 starts at page 0.
 */
package com.calbetra.forms.swing;

public class FollowingItemsList extends FormsetItemList {
	private static final long serialVersionUID = -6566163006918116387L;

	public FollowingItemsList(FormNavigationModel formset) {
		super(formset);
	}

	@Override
	public void rebuildItems() {
		captions.clear();
		deletable.clear();

		if (formId != null && selectionModel != null) {
			int startIndex = Math.max(0, selectionModel.getDisplayedPage() + 1);
			int endIndex = formset.getPageCount(formId);
			for (int ix = startIndex; ix < endIndex; ix++) {
				captions.add(formset.getCaption(formId, ix));
				deletable.add(formset.canDeleteRow(formId, ix));
			}
		}
	}
	
}
