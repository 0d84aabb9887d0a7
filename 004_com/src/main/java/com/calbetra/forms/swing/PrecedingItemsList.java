/*
 * Lists the captions and delete flags of the pages before the displayed page, nearest first.
 */
package com.calbetra.forms.swing;

public class PrecedingItemsList extends FormsetItemList {
	private static final long serialVersionUID = -64288682844548671L;

	public PrecedingItemsList(FormNavigationModel formset) {
		super(formset);
	}

	@Override
	public void rebuildItems() {
		captions.clear();
		deletable.clear();

		if (formId != null && selectionModel != null) {
			// nearest preceding page first
			int startIndex = Math.min(formset.getPageCount(formId), selectionModel.getDisplayedPage()) - 1;
			int endIndex = 0;
			for (int ix = startIndex; ix >= endIndex; ix--) {
				captions.add(formset.getCaption(formId, ix));
				deletable.add(formset.canDeleteRow(formId, ix));
			}
		}
	}

}
