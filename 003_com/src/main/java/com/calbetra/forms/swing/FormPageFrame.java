/*
 * Shows one form set as a series of pages inside an internal frame, one page at a time, in a
 * FormsetPane held by a scroll pane. Page indices follow the form set model, which decides which
 * indices are enabled, and navigation skips the disabled ones. Page descriptors are fetched lazily
 * into the pages vector, whose slots stay null until a page is first shown, while pageCount
 * follows the model's instance count. As a FormsetListener the frame shifts its indices when pages
 * open or close. Every page switch goes through setCurrentIndex, which disconnects the old page,
 * loads or restores the new one and later notifies DisplayedPageListeners.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.event.DisplayedPageListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class FormPageFrame extends com.calbetra.swing.IFInternalFrame implements com.calbetra.forms.event.FormsetListener {
	/**
	 * -1 means no page is shown, and setCurrentIndex then skips disconnecting and loading.
	 */
	protected int currentIndex = -1;
	/**
	 * Counts the pages known to the model, so it can be larger than pages.size(), since the vector
	 * only grows as pages are loaded or inserted.
	 */
	protected int pageCount = 0;

	/**
	 * Slot i holds the FormDescriptor for model index i once it is loaded, otherwise null.
	 */
	protected Vector pages;

	protected Container contentPane;

	protected FormsetPane formView;

	protected com.calbetra.forms.model.FormsDocument formDocument;

	protected JScrollPane scrollPane;

	protected String formName;
	protected com.calbetra.forms.model.FormsetNode formModel;

	/**
	 * Factor used to control the zoom factor. Available values are integers
	 * from 0 to zoomLevels.length - 1. This means that the real factor cannot
	 * be changed, it can be only changed from the factor collection available.
	 */
	protected int zoomIndex = 1;
	/**
	 * Available zoom levels
	 */
	protected static final double[] zoomLevels = { 0.2d, 0.26d, 0.32d, 0.38d };
	/**
	 * Constructor
	 */
	public FormPageFrame(String formsetName, String title, com.calbetra.forms.model.FormsDocument formsDoc, boolean resizable,
		boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		this.formDocument = formsDoc;
		this.formName = formsetName;
		setName(formName);

		java.awt.Dimension sdim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

		// Only a screen that is not high resolution and is narrower than 1024 pixels keeps index 1
		// (scale 0.26); every other case uses index 2 (scale 0.32).
		boolean hres = true;
		if (!PlatformUtils.isHighResolution()) {
			if (sdim.width < 1024) {
				// default zoom setting for screens narrower than 1024 pixels
				zoomIndex = 1;
				hres = false;
			}
		}
		if (hres) {
			// default zoom setting for all other resolutions that provide at least
			// room for 1024 pixel width
			zoomIndex = 2;
		}

		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		scrollPane = new JScrollPane();
		contentPane.add(scrollPane, BorderLayout.CENTER);

		formView = new FormsetPane(zoomLevels[zoomIndex]);
		formView.setFormset(formsDoc);

		// initModel must run first because hasNextPage reads pageCount and the model; starting
		// from index -1, the search for the first enabled page begins at 0, and a failure is only
		// logged so the frame still opens.
		try {
			initModel();

			if (pageCount > 0 && hasNextPage()) {
				nextPage();
			} else {
				setCurrentIndex(-1);
			}
		} catch (Exception ex) {
			Log.error(new StringBuffer("Cannot create Form: ").append(formName).toString());
			ex.printStackTrace();
		}

		scrollPane.setViewportView(formView);
	}

	protected void initModel() {
		formModel = getDocument().getFormComponent(formName);
		if (formModel != null) {
			formModel.addFormsetListener(this);
		}
		pages = new Vector();
		currentIndex = -1;
		pageCount = formModel.getTotalInstanceCount();
	}

	/**
	 * Keeps slots aligned with model indices by padding with nulls so insertElementAt does not
	 * throw; e.g. size 2 and idx 4 pads to size 4, then inserts at 4, giving size 5.
	 */
	protected void insertPage(int idx) {
		while (pages.size() < idx)
			pages.addElement(null);
		pages.insertElementAt(null, idx);
		++pageCount;
	}

	public com.calbetra.forms.model.FormDescriptor getPage(int idx) {
		if (idx >= 0 && idx < pages.size())
			return (com.calbetra.forms.model.FormDescriptor) pages.elementAt(idx);
		return null;
	}

	/**
	 * Used after a page's first load; restorePage is the counterpart for a page already in the
	 * vector.
	 */
	protected void activatePage(int idx) {
		if (idx >= 0 && idx < pages.size()) {
			getPage(idx).prepareAll();
		}
	}

	protected void restorePage(int idx) {
		if (idx >= 0 && idx < pages.size()) {
			getPage(idx).activateAll();
		}
	}

	/**
	 * Add a DisplayedPageListener to this FormPageFrame.
	 */
	public void addDisplayedPageListener(DisplayedPageListener listener) {
		listenerList.add(DisplayedPageListener.class, listener);
	}

	public boolean isModelLoaded() {
		return isDocumentReady();
	}

	public boolean hasNextZoom() {
		if (zoomIndex < zoomLevels.length - 1)
			return true;
		else
			return false;
	}

	public boolean hasPreviousZoom() {
		if (zoomIndex > 0)
			return true;
		else
			return false;
	}

	/**
	 * Stops model events before disconnecting the shown page; after formView is cleared,
	 * repaintView does nothing.
	 */
	public void dispose() {
		if (formModel != null) {
			formModel.removeFormsetListener(this);
		}
		disconnectPage(currentIndex);
		formView = null;
		super.dispose();
	}

	protected void disconnectPage(int idx) {
		if (idx >= 0 && idx < pages.size() && getPage(idx) != null) {
			getPage(idx).getBody().disconnect();
		}
	}
	public com.calbetra.forms.model.FormsetNode getFormModel() {
		return formModel;
	}

	public String getFormName() {
		return formName;
	}

	public String getFormTitle() {
		if (formModel == null) {
			return null;
		}
		return formModel.getDataModel().getTitle(formModel.getInstanceName());
	}

	/**
	 * The scroll reset is queued so it runs after the layout from setCurrentIndex's validate call,
	 * putting the view at the top of the new page.
	 */
	public void goToPage(int pidx) {
		setCurrentIndex(pidx);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				scrollPane.getVerticalScrollBar().setValue(0);
			}
		});

	}

	/**
	 * True only when a model exists, an active form is attached and the data model holds state
	 * info for this instance.
	 */
	public boolean isSaved() {
		if (formModel == null) {
			return false;
		}
		if (!isDocumentReady()) {
			return false;
		}
		com.calbetra.forms.model.FormSet formset = formModel.getDataModel();

		if (formset.hasStateInfo(formModel.getInstanceName())) {
			return true;
		}
		return false;
	}

	/**
	 * showNextAvailablePage has no upper bound of its own, so callers check hasNextPage first, as
	 * the constructor does.
	 */
	public void nextPage() {
		showNextAvailablePage(currentIndex);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				scrollPane.getVerticalScrollBar().setValue(0);
			}
		});
	}

	public void previousPage() {
		showPreviousAvailablePage(currentIndex);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				scrollPane.getVerticalScrollBar().setValue(0);
			}
		});
	}

	public void repaintView() {
		if (formView == null) {
			return;
		}
		formView.refreshPanel();
	}

	/**
	 * zoomIndex is used unchecked, so zoomIn and zoomOut stay in range only when hasNextZoom or
	 * hasPreviousZoom returned true; e.g. index 3 gives scale 0.38.
	 */
	protected void setScale(int factor) {
		zoomIndex = factor;
		if (formView != null) {
			formView.setZoom(zoomLevels[zoomIndex]);
		}
	}

	public void zoomIn() {
		setScale(zoomIndex + 1);
	}

	public void zoomOut() {
		setScale(zoomIndex - 1);
	}

	public com.calbetra.forms.model.FormSet getDocument() {
		return ((com.calbetra.forms.model.FormsDocument) formDocument).getConfig();
	}

	public boolean isDocumentReady() {
		if (formModel == null) { // no associated form model
			return false;
		}
		// association to this form's model already exists if we have data instances
		return formModel.hasActiveForm();
	}

	public boolean hasNextPage() {
		return hasPageAfter(currentIndex);
	}

	/**
	 * Scans forward over disabled indices; e.g. pageCount 3 and idx 0, with index 1 disabled and
	 * index 2 enabled: i moves from 1 to 2, and 2 < 3 gives true.
	 */
	public boolean hasPageAfter(int idx) {
		int i = idx + 1;
		while (i < pageCount && !getFormModel().isFormEnabledAt(i)) {
			++i;
		}
		if (i < pageCount)
			return true;
		else
			return false;
	}

	public boolean hasPreviousPage() {
		return hasPageBefore(currentIndex);
	}

	public boolean hasPageBefore(int idx) {
		int i = idx - 1;
		while (i >= 0 && !getFormModel().isFormEnabledAt(i)) {
			--i;
		}
		if (i >= 0)
			return true;
		else
			return false;
	}

	public void showNextAvailablePage(int idx) {
		int i = idx + 1;
		while (!getFormModel().isFormEnabledAt(i)) {
			++i;
		}
		setCurrentIndex(i);
	}

	public boolean isCurrentPageLocked() {
		if (currentIndex < 0) {
			return false;
		}
		// A page counts as locked when the model does not allow removing the form at the current
		// index.
		return !formModel.canRemoveFormAt(currentIndex);
	}

	public boolean isPageLoaded(int idx) {
		if (getPage(idx) != null)
			return true;
		else
			return false;
	}

	public void showPreviousAvailablePage(int idx) {
		int i = idx - 1;
		while (!getFormModel().isFormEnabledAt(i)) {
			--i;
		}
		setCurrentIndex(i);
	}

	/**
	 * A descriptor is stored only when it is non-null, which is how setCurrentIndex detects a
	 * failed load through isPageLoaded.
	 */
	protected void loadPage(int idx) {
		com.calbetra.forms.model.FormsetNode fm = formModel;
		String id = fm.getFormNameAt(idx);
		com.calbetra.forms.model.FormSet dv = getDocument();
		com.calbetra.forms.model.FormDescriptor fd = dv.getCachedForm(id, true);
		if (fd != null) {
			setPage(idx, fd);
		}
	}

	public void discardCurrentPage() {
		String id = formModel.getInstanceNameAt(currentIndex);
		if (id != null) {
			formModel.applyToMasterGroup(id);
		}
	}

	/**
	 * Each index inserted at or before the current page moves currentIndex up by one so it still
	 * names the same page; e.g. current 2 with an insert at 1 gives 3. The first opened page then
	 * becomes current, and setCurrentIndex disconnects the shifted old page.
	 */
	public void formsetOpened(com.calbetra.forms.event.PageEvent event) {
		int firstPage = -1;
		for (Enumeration en = event.getPages(); en.hasMoreElements();) {
			int idx = ((Integer) en.nextElement()).intValue();
			if (firstPage == -1)
				firstPage = idx;
			if (idx <= currentIndex) {
				++currentIndex;
			}
			insertPage(idx);
		}
		if (firstPage >= 0) {
			setCurrentIndex(firstPage);
		}
	}

	/**
	 * newCurrent tracks where the current position lands after the removals; removePage adjusts
	 * currentIndex itself and clears it when the current page goes.
	 */
	public void formsetClosed(com.calbetra.forms.event.PageEvent event) {
		boolean removeCurrent = false;
		int newCurrent = currentIndex;
		for (Enumeration en = event.getPages(); en.hasMoreElements();) {
			int idx = ((Integer) en.nextElement()).intValue();
			if (!removeCurrent) {
				removeCurrent = (idx == currentIndex);
			}
			if (idx < newCurrent) {
				--newCurrent;
				removePage(idx);
			} else {
				removePage(idx);
			}
		}
		// When the current page was closed, the first enabled page from newCurrent onward is
		// shown, else the nearest enabled one before it, else none; e.g. with current 2 and only
		// page 2 closed, newCurrent stays 2 and hasPageAfter(1) tests the page that slid into
		// index 2.
		if (removeCurrent) {
			if (hasPageAfter(newCurrent - 1)) {
				showNextAvailablePage(newCurrent - 1);
			} else if (hasPageBefore(newCurrent)) {
				showPreviousAvailablePage(newCurrent);
			} else {
				setCurrentIndex(-1);
			}
		} else if (currentIndex == pageCount - 1) {
			notifyPageDisplayed(currentIndex);
		}
	}

	/**
	 * Only the first index in the event is used. If that page is shown, the view moves to the
	 * previous enabled page, else to the next one, else the frame is disposed.
	 */
	public void formsetSaved(com.calbetra.forms.event.PageEvent event) {
		int idx = ((Number) event.getPages().nextElement()).intValue();
		if (currentIndex == idx) {
			if (hasPreviousPage()) {
				previousPage();
			} else if (hasNextPage()) {
				nextPage();
			} else {
				Container ct = this;
				while (!(ct instanceof FormPageFrame)) {
					ct = ct.getParent();
				}
				((FormPageFrame) ct).dispose();
				return;
			}
		} else {
			notifyPageDisplayed(currentIndex);
		}
	}

	public void formsetRemoved(com.calbetra.forms.event.PageEvent event) {
	}

	public void formsetChanged(com.calbetra.forms.event.PageEvent event) {
	}

	/**
	 * Loading and activation run between resetCache and deactivateCache, the latter in finally. A
	 * newly loaded page gets activatePage and a cached one gets restorePage. If loading fails, the
	 * method returns with currentIndex already set, but without updating the view or notifying
	 * listeners.
	 */
	protected void setCurrentIndex(int idx) {
		if (currentIndex != -1) {
			disconnectPage(currentIndex);
		}
		currentIndex = idx;
		if (this.currentIndex != -1) {
			try {
				((com.calbetra.forms.model.FormsDocument) formDocument).resetCache();
				if (!isPageLoaded(idx)) {
					loadPage(idx);
					if (!isPageLoaded(idx)) { // load failed
						return;
					}
					activatePage(currentIndex);
				} else {
					restorePage(currentIndex);
				}
			} finally {
				((com.calbetra.forms.model.FormsDocument) formDocument).deactivateCache();
			}
			com.calbetra.forms.model.FormDescriptor fd = getPage(currentIndex);
			formView.setModel(fd);
		} else {
			formView.setModel((com.calbetra.forms.model.FormDescriptor) null);
		}

		this.validate();

		// Queued, and reading getCurrentIndex when it runs, so listeners receive the index current
		// at that moment rather than idx.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				notifyPageDisplayed(getCurrentIndex());
			}
		});
	}

	/**
	 * listenerList stores class and listener pairs, so stepping back by two from length-2 visits
	 * each pair's class slot; fewer than two entries means there are no listeners.
	 */
	private void notifyPageDisplayed(int idx) {
		Object list[] = listenerList.getListenerList();
		if (list.length <= 1) {
			return;
		}
		// notify listeners in reverse order
		for (int i = (list.length - 2); i >= 0; i -= 2) {
			if (list[i] == DisplayedPageListener.class) {
				((DisplayedPageListener) list[i + 1]).pageDisplayed(idx);
			}
		}
	}

	/**
	 * Return the current page index.
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}
	public void clearCurrentPage() {
		if (currentIndex < 0) { // no form loaded
			return;
		}
		String id = formModel.getFormNameAt(currentIndex);
		formModel.removeInstance(id);
	}

	/**
	 * Remove a DisplayedPageListener from this FormPageFrame.
	 */
	public void removeDisplayedPageListener(DisplayedPageListener listener) {
		listenerList.remove(DisplayedPageListener.class, listener);
	}

	/**
	 * The current page is disconnected before its slot goes, and a current index above the removed
	 * one shifts down. The vector is trimmed only when the slot exists, since unloaded tail pages
	 * have none.
	 */
	protected void removePage(int idx) {
		if (idx == currentIndex) {
			setCurrentIndex(-1);
		} else if (idx < currentIndex) {
			--currentIndex;
		}
		if (idx < pages.size()) {
			pages.removeElementAt(idx);
		}
		--pageCount;
		// free memory
		System.gc();
	}

	/**
	 * Pads with nulls until idx exists; e.g. size 1 and idx 3 grows the vector to 4 before setting
	 * the slot.
	 */
	public void setPage(int idx, com.calbetra.forms.model.FormDescriptor form) {
		while (pages.size() < idx + 1)
			pages.addElement(null);
		pages.setElementAt(form, idx);
	}
}
