package com.calbetra.forms.swing;

import com.calbetra.fk.api.data.DataContext;
import com.calbetra.fk.api.items.DataItem;
import com.calbetra.fk.api.items.RowDescriptor;
import com.calbetra.fk.api.model.DataModel;
import com.calbetra.data.Scope;
import com.calbetra.forms.dialogs2.FormsDocument;
import com.calbetra.forms.events.FormEvent;
import com.calbetra.forms.events.FormNavigationListener;
import com.calbetra.forms.events.PageEvent;
import com.calbetra.forms.events.PageListener;
import com.calbetra.forms.events.PageRangeEvent;
import com.calbetra.forms.layout.swing.FormLayout;
import com.calbetra.forms.swing.controller.FormDialogController;
import com.calbetra.swing.BaseInternalFrame;
import com.calbetra.swing.InputComponent;
import com.calbetra.lang.ToStringBuilder;
import com.calbetra.util.Objects;
import com.calbetra.util.Platform;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * This class implements a paged, form data display view. 
 * 
 */
public class PagedFormView 
    extends BaseInternalFrame 
    implements FormNavigationListener
{
  /**
   * Each index in widthRatios is a zoom step; canZoomIn and canZoomOut keep widthIndex inside
   * 0..3.
   */
  private static final long serialVersionUID = 710327469291710966L;
  /** Layout zoom ratios. */
  protected static final double[] widthRatios = { 0.20, 0.26, 0.32, 0.38 };
  /** Displayed layout zoom index. */
  protected int widthIndex = 1;
  /** Displayed form id. */
  protected String formId;
  /** Scroll panel for the {@link FormView}. */
  protected JScrollPane scrollPane;
  /** The panel to display the form view. */
  protected Container contentPane;
  /** The form view component. */
  protected FormView formView;
  /** The currently displayed page index. */
  protected int displayedPage = -1;
  /** Number of pages in the model. */
  protected int pageCount = 0;
  /** The list of page models. If a page wasn't loaded, it's element is null. */
  protected List<FormLayout> pages = new ArrayList<FormLayout>();
  /** The source of page information. */
  protected FormNavigationModel pageSource;

  /**
   * Constructs an object using the specified parameters.
   */
  public PagedFormView(String formId, String key, FormsDocument doc,
                       FormNavigationModel source, boolean resizable,
                       boolean closeable, boolean maximizable, boolean iconifiable)
  {
    super(key, resizable, closeable, maximizable, iconifiable);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    document = doc;
    pageSource = source;
    this.formId = formId;
    setId(formId);
    // Setup Default zoom:
    Dimension size = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    // Mobile devices and screens at least 1024 pixels wide start one step larger, at a ratio of
    // 0.32 instead of 0.26.
    if (Platform.isMobile() || size.width >= 1024) {
      widthIndex = 2;
    } else {
      widthIndex = 1;
    }

    contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    scrollPane = new JScrollPane();
    contentPane.add(scrollPane, BorderLayout.CENTER);
    formView = new FormView(widthRatios[widthIndex]);
    formView.setPageContext(doc);
    setOpaque(true);
  }

  /**
   * Refreshes the displayed data.
   */
  public void refresh()
  {
    scrollPane.setViewportView(formView);
    // Every cached page is dropped, then pages is refilled with null slots up to pageCount, so
    // getPage returns null until a page is loaded.
    pages.clear();
    if (pageSource != null) {
      // The view listens to the source from now on; dispose removes it again.
      pageSource.addListener(this);
      pageCount = pageSource.getPageCount(formId);
      while (pages.size() < pageCount) {
        pages.add(null);
      }
    }
    selectInitialPage();
  }

  /**
   * Selects the first page to be displayed.
   */
  protected void selectInitialPage()
  {
    // With displayedPage at -1, showNextPage searches from index 0, so the first page the source
    // accepts is shown.
    displayedPage = -1;
    try {
      // Any exception from the page source is logged and not thrown, so a failure here leaves the
      // view without a page instead of failing refresh.
      if (pageCount > 0 && hasPageAfter()) {
        showNextPage();
      } else {
        selectPage(-1);
      }
    } catch (Exception exc) {
      getLogger().error("Can't load pages for form:{} ", formId, exc);
    }
  }

  /**
   * Inserts a {@literal null} placeholder for a page to be rendered at the
   * specified position.
   * 
   * @param position
   *          the 0-based position in the page list to insert the placeholder.
   *          The inserted page can be retrieved using {@link #getPage(int)}.
   */
  protected void insertPageAt(int position)
  {
    // Null slots are padded first so that List.add(position, ...) never throws when position is
    // past the end of the list.
    while (pages.size() < position) {
      pages.add(null);
    }
    pages.add(position, null);
    pageCount++;
  }

  public FormLayout getPage(int position)
  {
    if (position >= 0 && position < pages.size()) {
      return pages.get(position);
    }
    return null;
  }

  public void addPageListener(PageListener listener)
  {
    listenerList.add(PageListener.class, listener);
  }

  public boolean canZoomIn()
  {
    return widthIndex < widthRatios.length - 1;
  }

  public boolean canZoomOut()
  {
    return widthIndex > 0;
  }

  @SuppressWarnings("javadoc")
  public void dispose()
  {
    if (pageSource != null) {
      pageSource.removeListener(this);
    }
    // The displayed page is released before formView is set to null, because releasePage calls
    // formView.releaseController().
    releasePage(displayedPage);
    formView = null;
    super.dispose();
  }

  /**
   * Releases the fields, sets, actions for the specified page index.
   * 
   * @param index
   *          the 0-based page position.
   */
  protected void releasePage(int index)
  {
    if (index >= 0 && index < pages.size()) {
      closePage(getPage(index));
    }
    // The controller is only released for the displayed page, since formView only holds a
    // controller for that page.
    if (index == displayedPage) {
      formView.releaseController();
    }
  }

  /**
   * This method closes the {@link FormPage} page, storing the value of the
   * focused input component first.
   * 
   * @param page
   *          the page object to close.
   */
  protected void closePage(FormLayout page)
  {
    if (page != null) {
      // The focused input stores its pending value before the page form is released, so that an
      // edit still being typed is not lost.
      Component comp = getFocusOwner();
      if (comp != null && comp instanceof InputComponent) {
        ((InputComponent) comp).internalizeValue();
      }
      page.getPageForm().release();
    }
  }

  public String getFormId()
  {
    return formId;
  }

  /**
   * @return the name of the currently displayed page.
   */
  public String getDisplayedPageName()
  {
    return pageSource.getPageTitle(formId, displayedPage);
  }

  /**
   * Displays the specified page.
   * 
   * @param page
   *          the page index.
   */
  public void showPageAndScrollTop(int page)
  {
    selectPage(page);
    // The scroll is reset later on the event thread, after the new page has been laid out;
    // resetting it at once would use the old page's height.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        scrollPane.getVerticalScrollBar().setValue(0);
      }
    });
  }

  /**
   * Displays the page for the specified data context.
   * 
   * @param tableId
   *          the id of the data table for which a page is looked up.
   * @param context
   *          the data context used to identify the page to display.
   */
  public void showPageFor(String tableId, DataContext context)
  {
    int pageIndex = indexOfPage(tableId, context);
    if (pageIndex >= 0) {
      showPageAndScrollTop(pageIndex);
    }
  }

  public int indexOfPage(String tableId, DataContext context)
  {
    if (pageSource != null) {
      return pageSource.indexOfContext(formId, tableId, context);
    } else {
      return -1;
    }
  }

  public boolean isDirty()
  {
    // This needs isLoaded() to be checked first, because pageSource is not null-checked here.
    return isLoaded() && pageSource.isPageCached(formId);
  }

  public void showNextPage()
  {
    showPageAfter(displayedPage);
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        scrollPane.getVerticalScrollBar().setValue(0);
      }
    });
  }

  public void showPreviousPage()
  {
    showPageBefore(displayedPage);
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
          scrollPane.getVerticalScrollBar().setValue(0);
      }
    });
  }

  public void resetView()
  {
    if (formView == null) {
      return;
    }
    formView.updateFormState();
  }

  protected void setWidthIndex(int value)
  {
    widthIndex = value;
    if (formView != null) {
      formView.setZoomRatio(widthRatios[widthIndex]);
    }
  }

  public void zoomIn()
  {
    setWidthIndex(widthIndex + 1);
  }

  public void zoomOut()
  {
    setWidthIndex(widthIndex - 1);
  }

  public boolean isLoaded()
  {    
    return pageSource == null ? false : pageSource.isSinglePage(formId);
  }

  public boolean hasUnfilledItems()
  {
    if (isLoaded()) {
      FormNavigationModel source = getPageSource();
      RowDescriptor row = null;
      // With no page displayed, the first RowDescriptor among the form's items is used. The same
      // search is the fallback when the displayed page has no descriptor.
      if (displayedPage < 0) {
        for (DataItem item : source.getPage(formId).getItems()) {
          if (item instanceof RowDescriptor) {
            row = (RowDescriptor) item;
            break;
          }
        }
      } else {
        row = source.getPageDescriptor(formId, displayedPage);
      }
      if (row == null) {
        for (DataItem item : source.getPage(formId).getItems()) {
          if (item instanceof RowDescriptor) {
            row = (RowDescriptor) item;
            break;
          }
        }
      }
      if (row != null) {
        DataModel model = source.getDataModel();
        return row.getRequiredCount(model) > row.getFilledCount(model);
      }
    }
    return false;
  }

  public boolean hasPageAfter()
  {
    return hasPageAfterIndex(displayedPage);
  }

  public boolean hasPageAfterIndex(int index)
  {
    // The search skips indexes the source rejects in canDeleteRow and is true only when an
    // accepted index is below pageCount. For example, from index -1 with pageCount 3 and only
    // index 2 accepted, it returns true.
    do {
      index++;
    } while (index < pageCount && !pageSource.canDeleteRow(formId, index));
    return index < pageCount;
  }

  public boolean hasPageBefore()
  {
    return hasPageBeforeIndex(displayedPage);
  }

  public boolean hasPageBeforeIndex(int index)
  {
    do {
      index--;
    } while (index >= 0 && !getPageSource().canDeleteRow(formId, index));
    return index >= 0;
  }

  public void showPageAfter(int index)
  {
    // There is no bound check here, unlike hasPageAfterIndex; callers check hasPageAfter or
    // hasPageAfterIndex first.
    do {
      index++;
    } while (!getPageSource().canDeleteRow(formId, index));
    selectPage(index);
  }

  public boolean isPageIncomplete()
  {
    if (displayedPage < 0) return false;
    FormNavigationModel source = getPageSource();
    RowDescriptor row = source.getPageDescriptor(formId, displayedPage);
    DataModel model = source.getDataModel();
    return (row != null && row.getFilledCount(model) < row.getMinCount(model));
  }

  public boolean isPageLoaded(int index)
  {
    return getPage(index) != null;
  }

  public void showPageBefore(int index)
  {
    // This is unbounded like showPageAfter; callers check hasPageBefore or hasPageBeforeIndex
    // first.
    do {
      index--;
    } while (!getPageSource().canDeleteRow(formId, index));
    selectPage(index);
  }

  /**
   * Makes this view to load its page at the specified position.
   * 
   * @param index
   *          the 0-based position of the page model, to load. Empty rows are
   *          ignored.
   */
  protected void loadPageAt(int index)
  {
    FormLayout page = getPageSource().createPageInfo(formId, index);
    if (page != null) {
      setPageAt(index, page);
    }
  }

  /**
   * Adds an instance for the table name of the displayed page and shows it.
   */
  public void restoreNamedPage()
  {
    String name = pageSource.getTableName(formId, displayedPage);
    if (name != null) {
      int idx = pageSource.addInstance(formId, name);
      if (idx >= 0) {
        selectPage(idx);
      }
    }
  }

  @Override
  public void formChanged(FormEvent e)
  {
    FormLayout currentPage = null;
    // The current page object is kept across the rebuild so that its loaded form survives if the
    // page still exists in the new structure.
    if (displayedPage >= 0) {
      currentPage = pages.get(displayedPage);
    }
    
    pages.clear();
    int newIndex = -1;
    if (currentPage != null) {
      newIndex = indexOfPage(currentPage.getPageId(), (DataContext) currentPage.getDefaultContext());
      // The kept page is put back at its new index, with the earlier slots padded with null.
      if (newIndex >= 0) {
        while (pages.size() < newIndex) pages.add(null);
        pages.add(currentPage);
      } else {
        closePage(currentPage);
        formView.releaseController();
      }
    }
    
    pageCount = pageSource.getPageCount(formId);
    while (pages.size() < pageCount) {
      pages.add(null);
    }
    // If the old page is gone, the view falls back to the first page, or to none when the form has
    // no pages.
    if (newIndex < 0 && pageCount > 0) {
      newIndex = 0;
    }
    selectPage(newIndex);
  }

  @Override
  public void pagesInserted(PageEvent event)
  {
    int pageIdx = -1;
    if (Objects.equal(event.getFormId(), getFormId())) {
      // The first inserted index is the one shown afterwards. displayedPage is moved up for every
      // insert at or before it, so that it still points at the same page.
      for (int idx : event.getPageIndices()) {
        if (pageIdx == -1) {
          pageIdx = idx;
        }
        if (idx <= displayedPage) {
          displayedPage++;
        }
        insertPageAt(idx);
      }
    }
    if (pageIdx >= 0) {
      selectPage(pageIdx);
    }
  }

  @Override
  public void pagesDeleted(PageEvent event)
  {
    if (Objects.equal(event.getFormId(), getFormId())) {
      boolean shown = false;
      // page follows where the shown page's position moves to as pages before it are removed. It
      // is then used to find the next page to show.
      int page = displayedPage;
      for (int idx : event.getPageIndices()) {
        if (!shown) {
          shown = idx == displayedPage;
        }
        if (idx < page) {
          page--;
        }
        removePage(idx);
      }
      if (!shown) {
        // A deletion elsewhere that leaves the shown page last still tells listeners, for example
        // so they can update next/previous controls.
        if (displayedPage == pageCount - 1) {
          fireDisplayedPageChanged(displayedPage);
        }
      } else if (hasPageAfterIndex(page - 1)) {
        showPageAfter(page - 1);
      } else if (hasPageBeforeIndex(page)) {
        showPageBefore(page);
      } else {
        selectPage(-1);
      }
    }
  }

  @Override
  public void rangeChanged(PageRangeEvent event)
  {
    if (Objects.equal(event.getFormId(), getFormId())) {
      List<Integer> fromIdx = event.getFromIndices();
      List<Integer> toIdx = event.getToIndices();
      Objects.updateRanges(pages, fromIdx, toIdx);
      int newIdx = Objects.mapIndex(displayedPage, fromIdx, toIdx);
      if (newIdx != displayedPage) {
        selectPage(newIdx);
      }
    }
  }

  @Override
  public void pagesRotated(PageEvent event)
  {
    if (Objects.equal(event.getFormId(), getFormId())) {
      int idx = event.getPageIndices().get(0);
      if (displayedPage == idx) {
        if (hasPageBefore()) {
          showPreviousPage();
        } else if (hasPageAfter()) {
          showNextPage();
        } else {
          Container container = getParent();
          // Walks up the parent chain to the enclosing PagedFormView. If no such ancestor
          // exists, this view itself is closed.
          while (container != null && !(container instanceof PagedFormView)) {
            container = container.getParent();
          }
          (container == null ? this : (PagedFormView) container).dispose();
        }
      } else {
        fireDisplayedPageChanged(displayedPage);
      }
    }
  }

  @Override
  public void pagesChanged(PageEvent event)
  {
  }

  protected void selectPage(int pageIdx)
  {
    // If we select the page which is already selected and there is only one
    // instance of the page, do nothing.
    int rows = getPageSource().getRepeat(getFormId(), pageIdx);
    if (pageIdx >= 0 && pageIdx == displayedPage && rows <= 1) {
      return;
    }
    // The old page is released before displayedPage changes, because releasePage compares its
    // index with displayedPage.
    if (displayedPage != -1) {
      releasePage(displayedPage);
    }
    boolean diffPage = pageIdx != displayedPage;
    displayedPage = pageIdx;
    if (displayedPage != -1) {
      // Load the page if it is missing or has to be reloaded.
      if (!isPageLoaded(pageIdx) || shouldReloadPage(diffPage, pageIdx, rows)) {
        loadPageAt(pageIdx);
        // If the source could not create the page, this returns early. displayedPage then points
        // at an empty slot and no listener is notified.
        if (!isPageLoaded(pageIdx)) {
          return;
        }
      }
      FormLayout page = getPage(displayedPage);
      formView.setFormModel(page);
    } else {
      formView.setFormModel(null);
    }
    validate();
    // Listeners are notified later on the event thread, after validate has been applied.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        fireDisplayedPageChanged(getDisplayedPage());
      }
    });
  }

  /**
   * Returns whether the page should be reloaded.
   */
  private boolean shouldReloadPage(boolean diffPage, int pageIdx, int rows)
  {
    if (diffPage) {
      // This must be a different page from what is currently displayed, so we
      // need to load that new page.
      return true;
    }
    FormLayout currentPage = getPage(displayedPage);
    boolean reload = false;
    if (currentPage != null) {
      DataContext context = getPageSource().getPageContext(formId, pageIdx);
      FocusListener[] focusListeners = getFocusListeners();
      // A page selected again reloads only when it repeats, has a context and this frame has no
      // focus listeners.
      if (context != null && rows > 1 && focusListeners.length == 0) {
        reload = true;
      }
    }
    return reload;
  }

  private void fireDisplayedPageChanged(int index)
  {
    Object[] listeners = listenerList.getListenerList();
    if (listeners.length > 1) {
      // Swing's listener list holds pairs of class and listener, so the loop steps by 2 and goes
      // backwards, in the usual Swing order.
      for (int i = listeners.length - 2; i >= 0; i -= 2) {
        if (listeners[i] == PageListener.class) {
          ((PageListener) listeners[i + 1]).pageChanged(index);
        }
      }
    }
  }

  public int getDisplayedPage()
  {
    return displayedPage;
  }

  /**
   * Returns the id of the displayed page.
   */
  public String getDisplayedPageId()
  {
    String page = null;
    if (displayedPage >= 0) {
      FormLayout pageInfo = pages.get(displayedPage);
      if (pageInfo != null) {
        page = pageInfo.getPageId();
      }
    }
    return page;
  }

  /**
   * Returns the data context held by this view for the displayed page.
   */
  public DataContext getDisplayedPageData()
  {
    DataContext data = null;
    if (displayedPage >= 0) {
      FormLayout page = pages.get(displayedPage);
      if (page != null) {
        data = (DataContext) Objects.getScopedValue(page.getDefaultContext(), Scope.GLOBAL);
      }
    }
    return data;
  }

  public boolean canOpenCurrentPage()
  {
    if (displayedPage < 0) {
      return false;
    }
    if (pageSource.getTableName(formId, displayedPage) != null) {
      return pageSource.deleteInstance(formId, displayedPage, this);
    }
    return false;
  }

  public void removePageListener(PageListener listener)
  {
    listenerList.remove(PageListener.class, listener);
  }

  /**
   * Removes any data from the page at the specified position.
   * 
   * @param index
   *          the position of the page model to delete.
   */
  protected void removePage(int index)
  {
    // When the shown page is deleted it is deselected first, so that it is released while its
    // index is still valid.
    if (index == displayedPage) {
      selectPage(-1);
    } else if (index < displayedPage) {
      displayedPage--;
    }
    if (index < pages.size()) {
      pages.remove(index);
    }
    pageCount--;
    System.gc();
  }

  protected void setPageAt(int index, FormLayout page)
  {
    // The list grows with null slots so that set() works for an index past the current end.
    while (pages.size() < index + 1) {
      pages.add(null);
    }
    pages.set(index, page);
  }

  public FormNavigationModel getPageSource()
  {
    return pageSource;
  }

  /**
   * @return the controller of the form view. Can return null if the form is
   *         disposed.
   */
  public FormDialogController getController()
  {
    return formView == null ? null : formView.getController();
  }

  @Override
  public String toString()
  {
    return ToStringBuilder.build(this, "id", formId, "displayedPage", displayedPage);
  }
}
