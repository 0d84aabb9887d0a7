package com.calbetra.forms.swing;

import com.calbetra.forms.event.DisplayedPageListener;
import com.calbetra.forms.event.FormsetListener;
import com.calbetra.forms.event.PageEvent;
import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.swing.IFInternalFrame;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * Internal frame that displays the pages of a form set.
 */
public class FormInternalFrame extends IFInternalFrame implements FormsetListener
{
    /** zoom stepping factors */
    protected static final double[] ZOOM_FACTORS = new double[] {
            0.20d,
            0.26d,
            0.32d,
            0.38d,
        };

    /** internal zoom stepping */
    protected int zoomLevel = 1;

    protected String formName;
    protected JScrollPane scrollPane;
    protected Container contentPane;
    protected FormsetPane formView;

    /**
     * currentPage is -1 while no page is shown. pageCount counts instances, while pages only holds
     * the slots loaded so far, padded with nulls, so pages.size() can be smaller than pageCount.
     */
    protected int currentPage = -1;
    protected int pageCount = 0;
    protected Vector pages;
    protected FormsetNode formset;
    
    /**
     * Creates a new <code>FormInternalFrame</code> instance.
     *
     * @param formName the name of the form to show
     * @param title a <code>String</code> value
     * @param document the forms document
     * @param resizable a <code>boolean</code> value
     * @param closable a <code>boolean</code> value
     * @param maximizable a <code>boolean</code> value
     * @param iconifiable a <code>boolean</code> value
     */
    public FormInternalFrame(String formName, String title,
            FormsDocument document,
            boolean resizable,
            boolean closable,
            boolean maximizable,
            boolean iconifiable)
    {
        super(title, resizable, closable, maximizable, iconifiable);

        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        
        // commandHandler must be a FormsDocument, because getFormsModel and setCurrentPage cast
        // it.
        commandHandler = document;

        this.formName = formName;
        setName(formName);
        
        Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
        // Screens narrower than 1024 pixels without HiDPI start at factor 0.26; all others start
        // at 0.32.
        if ((PlatformUtils.isHighDpi () == false) && (ds.width < 1024))
        {
            zoomLevel = 1;
        }
        else
        {
            zoomLevel = 2;
        }

        contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        scrollPane = new JScrollPane();
        contentPane.add(scrollPane, BorderLayout.CENTER);

        // The view must exist before loadForm, since showing a page calls formView.setModel.
        formView = new FormsetPane(ZOOM_FACTORS[zoomLevel]);
        formView.setFormset(document);

        try
        {
            loadForm();

            // With currentPage still -1, this shows the first enabled page counting from index 0.
            if ((pageCount > 0) && hasNextPage())
            {
                goToNextPage();
            }
            else
            {
                setCurrentPage(-1);
            }
        }
        catch (Exception e)
        {
            Log.error("Cannot create Form: " + this.formName);
            e.printStackTrace();
        }

        scrollPane.setViewportView(formView);
    }

    /**
     * Load the form from the current form set model.
     */
    protected void loadForm()
    {
        // get the named FormNode
        formset = getFormsModel().getFormComponent(formName);
        if (formset != null)
        {
            // Registered so page inserts, removals and saves reach this frame.
            formset.addFormsetListener(this);
        }

        // initialize the page array
        pages = new Vector();
        // Pages start unloaded; setPage fills slots on demand.
        currentPage = -1;

        pageCount = (formset == null) ? 0 : formset.getTotalInstanceCount();
    }

    /*************************************************************************/
    /* Paging accessors                                                      */
    /*************************************************************************/

    /**
     * Insert a new empty page slot at the given page index.
     */
    protected void insertPageSlot(int pageIndex)
    {
        // verify the page array is large enough
        while (pages.size() < pageIndex)
        {
            // Pads with nulls so insertElementAt accepts pageIndex. For example, size 2 and index
            // 5 pads to 5 and then inserts, leaving 6 slots.
            pages.addElement(null);
        }

        pages.insertElementAt(null, pageIndex);
        // The inserted slot stays empty until the page is first shown.
        pageCount++;
    }

    /**
     * Get the FormDescriptor of the page loaded at the
     * given index, or null if there is no loaded page.
     */
    public FormDescriptor getPage(int pageIndex)
    {
        // Null both for an out-of-range index and for a slot not loaded yet.
        FormDescriptor retVal = null;

        if ((pageIndex >= 0) && (pageIndex < pages.size()))
        {
            retVal = (FormDescriptor)pages.elementAt(pageIndex);
        }

        return retVal;
    }

    /**
     * Activate the page with the given index.
     */
    protected void activatePageAt(int index)
    {
        if ((index >= 0) && (index < pages.size()))
        {
            // Runs prepareAll after a fresh load. Only the range is checked, so the slot must
            // already hold a page.
            getPage(index).prepareAll();
        }
    }

    /**
     * Suspend the page with the given index.
     */
    protected void suspendPageAt(int index)
    {
        if ((index >= 0) && (index < pages.size()))
        {
            // Runs activateAll on a page that is already cached. The slot must hold a page.
            getPage(index).activateAll();
        }
    }
    
    public void addDisplayedPageListener(DisplayedPageListener listener)
    {
        if (listenerList == null)
        {
            listenerList = new EventListenerList();
        }
        
        listenerList.add(DisplayedPageListener.class, listener);
    }

    /*************************************************************************/
    /* Frame state information                                               */
    /*************************************************************************/
    
    /**
     * Returns true if this window contains an edited document.
     */
    public boolean isModified()
    {
        // False while no form set is loaded.
        return ((formset == null) ? false : formset.hasRepeatableForm());
    }
    
    /**
     * Returns true if we can increase the zoom scale factor.
     */
    public boolean canZoomIn()
    {
        boolean retVal = false;

        // The top index of ZOOM_FACTORS is 3, so level 3 cannot grow further.
        if (zoomLevel < (ZOOM_FACTORS.length - 1))
        {
            retVal = true;
        }

        return retVal;
    }

    /**
     * Returns true if we can decrease zoom scale factor.
     */
    public boolean canZoomOut()
    {
        boolean retVal = false;

        if (zoomLevel > 0)
        {
            retVal = true;
        }

        return retVal;
    }
        
    /**
     * Cleanup the view.  This should be called 
     * when the view is being finally disposed
     */
    @Override
    public void dispose()
    {
        // The listener is removed first so no page event reaches the frame while it is torn down.
        if (formset != null)
        {
            formset.removeFormsetListener(this);
        }

        // clear out the current form temporaries
        releasePage(currentPage);
    
        // handle normal super class disposal
        formView = null;
        super.dispose();
    }
        
    /**
     * Release the page at the given index.
     */
    protected void releasePage(int index)
    {
        // Only the body of a loaded page is disconnected; the page itself stays in the cache.
        if ((index >= 0) && (index < pages.size()))
        {
            if (getPage(index) != null)
            {
                // break the connection 
                getPage(index).getBody().disconnect();
            }
        }
    }

    public FormsetNode getFormset()
    {
        return formset;
    }
    
    public String getFormName()
    {
        return formName;
    }
    
    public String getCurrentPageName()
    {
        if (formset == null)
        {
            return null;
        }
        
        // The form set maps the frame's current page to its form name.
        return formset.getFormNameAt(currentPage);
    }
    
    public void showPage(int index)
    {
        // The scroll reset is queued after the displayed-page event from setCurrentPage, so it
        // runs once the new model is in place.
        setCurrentPage(index);
        
        // Scroll back to the top of the page
        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run()
            {
                scrollPane.getVerticalScrollBar().setValue(0);
            }
        });
    }
    
    public boolean canDeleteCurrentPage()
    {
        if (formset == null)
        {
            return false;
        }
        
        // True only while a form is active and the model shows instance controls for the current
        // index.
        if (isEditable() && 
                formset.getDataModel().displayInstanceControls(formset.getInstanceName()))
        {
            return true;
        }

        return false;
    }
    
    public void goToNextPage()
    {
        showPageAfter(currentPage);
        
        // Scroll back to the top of the page
        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run()
            {
                scrollPane.getVerticalScrollBar().setValue(0);
            }
        });
    }
    
    public void goToPreviousPage()
    {
        showPageBefore(currentPage);
        
        // Scroll back to the top of the page
        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run()
            {
                scrollPane.getVerticalScrollBar().setValue(0);
            }
        });
    }
    
    public void refreshView()
    {
        // dispose sets formView to null, so a late refresh does nothing.
        if (formView == null)
        {
            return;
        }

        formView.refreshPanel();
    }
    
    protected void setZoomLevel(int zoomLevel)
    {
        // There is no range check here. The level must be 0 to 3, so callers test canZoomIn or
        // canZoomOut first; an out-of-range level throws once a view exists.
        this.zoomLevel = zoomLevel;
        if (formView != null)
        {
            formView.setZoom(ZOOM_FACTORS[this.zoomLevel]);
        }
    }
    
    public void zoomIn()
    {
        setZoomLevel(zoomLevel + 1);
    }
    
    public void zoomOut()
    {
        setZoomLevel(zoomLevel - 1);
    }

    /**
     * Get the model for the entire form set that is
     * being edited.
     */
    public FormSet getFormsModel()
    {
        return ((FormsDocument)commandHandler).getConfig();
    }

    public boolean isEditable()
    {
        return ((formset == null) ? false : formset.hasActiveForm());
    }

    /**
     * Returns true if there is a page after the current page
     */
    public boolean hasNextPage()
    {
        return hasPageAfter(currentPage);
    }

    /**
     * Returns true if there is a page after the given page
     */
    public boolean hasPageAfter(int page)
    {
        // Disabled forms are skipped. For example, with pageCount 4 and page 0, forms 1 and 2
        // disabled and 3 enabled give true.
        int p = page + 1;
        // find position of the page after this page
        while ((p < pageCount) && !getFormset().isFormEnabledAt(p))
        {
            p++;
        }

        if (p < pageCount)
        {
            // found a page after the specified page
            return true;
        }

        return false;
    }

    /**
     * Returns true if there is a page before the current page 
     */
    public boolean hasPreviousPage()
    {
        return hasPageBefore(currentPage);
    }

    /**
     * Returns true if there is a page before the specified page 
     */
    public boolean hasPageBefore(int page)
    {
        // Mirrors hasPageAfter downward; reaching below index 0 gives false.
        int p = page - 1;

        // find position of page before this page
        while ((p >= 0) && !getFormset().isFormEnabledAt(p))
        {
            p--;
        }

        if (p >= 0)
        {
            // found a page before the specified page
            return true;
        }

        return false;
    }

    /**
     * Navigate to the page after the specified page 
     */
    public void showPageAfter(int page)
    {
        // There is no upper bound, so callers must confirm hasPageAfter first or the search runs
        // past the last page.
        int p = page + 1;
        // find position of the page after this page
        while (!getFormset().isFormEnabledAt(p))
        {
            p++;
        }

        setCurrentPage(p);
    }

    /**
     * Test for page save readiness.
     */
    public boolean isCurrentPageSaved()
    {
        // No current page counts as not saved.
        if (currentPage < 0)
        {
            return false;
        }
        return formset.canRemoveFormAt(currentPage);
    }

    /**
     * Test for page cached.
     */
    public boolean isPageLoaded(int page)
    {
        // if the form is in the cache it must be loaded
        if (getPage(page) != null)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Navigate to the page before the specified page 
     */
    public void showPageBefore(int page)
    {
        // There is no lower bound, so callers must confirm hasPageBefore first.
        int p = page - 1;
        // find position of page before this page
        while (!getFormset().isFormEnabledAt(p))
        {
            p--;
        }

        setCurrentPage(p);
    }

    /**
     * Request loading the page at this position
     * and store it in the page list.
     */
    protected void loadPage(int pageIndex)
    {
        // This local formName is the page's form, not the frame's formName field.
        String formName = formset.getFormNameAt(pageIndex);
        FormDescriptor form = getFormsModel().getCachedForm(formName, true);
        // If no form comes back, the slot stays empty and setCurrentPage leaves the view as it
        // was.
        if (form != null)
        {
            // associate the page with the form index
            setPage(pageIndex, form);
        }
    }


    /*************************************************************************/
    /* Page viewing, slide show model                                        */
    /*************************************************************************/
    
    /**
     * Write the model linked to the current page
     * back into the underlying formComponent.
     */
    public void writeCurrentPage()
    {
        // write back the current form
        String iname = formset.getInstanceNameAt(currentPage);
        // Nothing is written when the current page has no instance name.
        if (iname != null)
        {
            formset.applyToMasterGroup(iname);
        }
    }

    /**
     * Notification that new pages were inserted.
     */
    public void formsetOpened(PageEvent event)
    {
        // add the new pages to the page cache 
        int page = -1;
        for (Enumeration pagein = event.getPages(); 
        pagein.hasMoreElements();)
        {
            int p = ((Integer)pagein.nextElement()).intValue();
            // The first inserted page receives the focus afterwards.
            if (page == -1)
            {
                // save this page number to move the focus later
                page = p;
            }
            // Keeps currentPage on the same page as slots open before it, so setCurrentPage
            // releases the right page. For example, current 2 with inserts at 1 and 4 ends at 3,
            // since 4 lies past the shifted page.
            if (p <= currentPage)
            {
                // increment the current pointer
                currentPage++;
            }
            insertPageSlot(p);
        }

        // An event with no pages leaves the view unchanged.
        if (page >= 0)
        {
            // this will load the model and refresh the view
            setCurrentPage(page);
        }
    }
    
    /**
     * Notification that pages were removed.
     *
     * Note: this event can affect multiple pages!
     */
    public void formsetClosed(PageEvent pe)
    {
        // recenter records whether the shown page was among the removed ones.
        boolean recenter = false;
        int newPage = currentPage;

        for (Enumeration pages = pe.getPages(); pages.hasMoreElements();)
        {
            int page = ((Integer)pages.nextElement()).intValue();
            if (!recenter)
            {
                recenter = (page == currentPage);
            }
            // newPage drops by one for each removal before it. For example, current 3 with page 1
            // removed gives newPage 2.
            if (page < newPage)
            {
                // reduce the current pointer if it's after 
                // the position of the removed page
                newPage--;
            }
            removePageAt(page);
        }
        
        if (recenter)
        {
            // move to a neighbouring page
            if (hasPageAfter(newPage-1))
            {
                // Prefers the first enabled page at or after newPage, then one before it; if
                // neither exists, nothing is shown.
                showPageAfter(newPage - 1);
            }
            else if (hasPageBefore(newPage))
            {
                showPageBefore(newPage);
            }
            else
            {
                setCurrentPage(-1);
            }
        }
        else
        {
            // Listeners are told again so the shown page index and page count stay current.
            fireDisplayedPage(currentPage);
        }
    }
    
    /**
     * Listen for the saving a single form instance.
     * In this case, we do not need to dispose the
     * entire form.
     */
    public void formsetSaved(PageEvent event)
    {
        // Only the first page of the event is used.
        int pageIndex = ((Number)event.getPages().nextElement()).intValue();

        // the current page was saved
        if (currentPage == pageIndex)
        {
        	// go to previous page if possible
        	if (hasPreviousPage())
        	{
        		// Prefers the previous page, then the next one. With neither left, the enclosing
        		// frame is disposed.
        		goToPreviousPage();
        	}
        	else if (hasNextPage())
        	{
        		goToNextPage();
        	}
        	else
        	{
                // find the enclosing FormInternalFrame
                Container iframe = this;
                while (!(iframe instanceof FormInternalFrame))
                {
                    iframe = iframe.getParent();
                }
                // dispose the form view
                ((FormInternalFrame)iframe).dispose();
        	}
        }
        else
        {
        	// fire the page displayed event
        	fireDisplayedPage(currentPage);
        }
    }
    
    public void formsetRemoved(PageEvent pe)
    {
    }
    
    public void formsetChanged(PageEvent pe)
    {
    }
            
    /**
     * Method to enable set a new current page.
     * This uses the cache from setPage
     */
    protected void setCurrentPage(int page)
    {
        // release the current page resources
        if (currentPage != -1)
        {
            // The old page is released before currentPage changes, since releasePage works on that
            // index.
            releasePage(currentPage);
        }
            
        currentPage = page;
        if (currentPage != -1)
        {
            // get the form, possibly load it on demand
            try
            {
                ((FormsDocument)commandHandler).beginUpdate();
                
                // Cached pages are only reactivated, while new pages are loaded first. beginUpdate
                // and endUpdate bracket this, and the finally block runs endUpdate even on the
                // early return.
                if (isPageLoaded(page) == true)
                {
                    suspendPageAt(currentPage);
                }
                else
                {
                    // load, activate the page 
                    loadPage(page);
                    // On a failed load, currentPage already holds page, but the view, validation
                    // and listeners are left untouched.
                    if (isPageLoaded(page) == true)
                    {
                        activatePageAt(currentPage);
                    }
                    else
                    {
                        // do not update the view if the page failed to load
                        return;
                    }
                }
            }
            finally
            {
                ((FormsDocument)commandHandler).endUpdate();
            }

            // fetch the displayable view
            FormDescriptor form = getPage(currentPage);
    
            // associate the page with the form view
            formView.setModel(form);
        }
        else
        {
            // this clears the current model
            formView.setModel((FormDescriptor)null);
        }

        // handle any GUI post-processing 
        validate();

        // notify the event listeners later on the event thread
        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run()
            {
                // Reads currentPage when it runs, so after further navigation it may report a
                // different page than the one set here.
                fireDisplayedPage(getCurrentPage());
            }
        });
    }

    /**
     * Notify the listener with the most recently
     * viewed page index.
     */
    private void fireDisplayedPage(int page)
    {
        // Entries alternate between class and listener, so pairs are walked from the end and the
        // most recently added listener hears first. An empty list returns at once.
        Object[] listeners = listenerList.getListenerList();
        if (listeners.length <= 1)
        {
            return;
        }

        for (int i = listeners.length-2; i>=0; i-=2) 
        {
            if (listeners[i]==DisplayedPageListener.class) 
            {
                ((DisplayedPageListener)listeners[i+1]).pageDisplayed(page);
            }
        }
    }
    
    /**
     * Return the page index.
     */
    public int getCurrentPage()
    {
        return currentPage;
    }

    public int getCurrentPageIndex()
    {
        return currentPage;
    }

    /**
     * Clear the current page by removing its form instance.
     */
    public void clearCurrentPage()
    {
        if (currentPage < 0)
        {
            return;
        }

        // remove the form instance
        String name = formset.getFormNameAt(currentPage);
        // Removes the instance by the current page's form name.
        formset.removeInstance(name);
    }
        
    /**
     * Remove the page listener.  
     */
    public void removeDisplayedPageListener(DisplayedPageListener listener)
    {
        listenerList.remove(DisplayedPageListener.class, listener);
    }
                
    /**
     * Remove the page at the given index
     */
    protected void removePageAt(int page)
    {
        // The shown page is cleared without being written back.
        if (page == currentPage)
        {
            // clear out the current page
            // since it is being removed, we 
            // do not save it 
            setCurrentPage(-1);
        }
        else if (page < currentPage)
        {
            // Later pages shift down by one, so the pointer follows its page.
            currentPage--;
        }
            
        // Slots never loaded lie beyond pages.size() and need no removal; pageCount drops either
        // way.
        if (page < pages.size())
        {
            pages.removeElementAt(page);
        }
        pageCount--;

        System.gc();
    }
    
    /**
     * Set the page model for the given index.
     */
    public void setPage(int page, FormDescriptor form)
    {
        // verify the page array is large enough
        while (pages.size() < page+1)
        {
            // Grows with nulls so setElementAt accepts page. For example, size 2 and page 4 adds
            // three slots.
            pages.addElement(null);
        }
    
        pages.setElementAt(form, page);
    }
}
