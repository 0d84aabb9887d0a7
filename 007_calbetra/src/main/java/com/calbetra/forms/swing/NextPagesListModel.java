/*
 * Lists, for a popup button, the labels of the formset instances that come after a PageSelection's
 * current index, with a per-item flag taken from isFormEnabled. setPageSelector moves the listener
 * registrations from the old selector and its formset to the new ones. The page-opened,
 * page-closed, page-displayed and displayed-page-changed events each rebuild both Vectors from
 * scratch and fire a whole-list change, while onFormsetLoaded does nothing. items and checkedFlags
 * are parallel: entry i of each describes instance currentIndex + 1 + i. selectedItem is only
 * stored and returned.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.event.DisplayedPageListener;
import com.calbetra.forms.event.FormsEvent;
import com.calbetra.forms.event.FormsetListener;
import com.calbetra.forms.model.FieldResolver;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.swing.PopupButtonModel;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * Creates ListModel for the contents of a form's forward page stack.
 * 
 * <p>This class assumes that it's connected to a {@link PageSelection},
 *    from which it computes next page lists
 */

public class NextPagesListModel 
extends AbstractListModel 
implements PopupButtonModel, FormsetListener, DisplayedPageListener
{
    protected FormsetNode formset;
    protected PageSelection pageSelector;
    /**
     * Replaced rather than cleared on each rebuild, so a reference taken before a rebuild keeps
     * the old entries.
     */
    protected Vector items = new Vector();
    protected Vector checkedFlags = new Vector();
    protected Object selectedItem;

    public NextPagesListModel (
    )
    {
        super();
    }

    public void pageDisplayed (int number)
    {
        rebuildItems ();
        // The range -1, -1 reports the whole list as changed, since a rebuild can change both its
        // length and every entry.
        fireContentsChanged (this, -1, -1);
    }

    /**
     * Tells whether component (or button, rather) should show a checkbox
     * for the given item.
     * 
     * <p>Items whose form is enabled are checked.
     */
    public boolean isItemSelectable (int index)
    {
        try
        {
            // An index outside checkedFlags makes elementAt throw, and the catch answers false.
            return Boolean.TRUE.equals (checkedFlags.elementAt (index));
        }
        catch (Throwable t)
        {
            return false;
        }
    }

    public Object getElementAt(int index)
    {
        // Out-of-range indexes give null instead of throwing.
        if (index >= 0 && index < items.size())
        {
            return items.elementAt(index);
        }
        return null;
    }

    public Object getSelectedItem ()
    {
        return selectedItem;
    }
    
    public int getSize() 
    {
        return items.size();
    }

    /**
     * Triggers page update when a new page is opened.
     */
    
    public void onPageOpened (FormsEvent update)
    {
        rebuildItems ();
        fireContentsChanged (this, -1, -1);
    }

    /**
     * Triggers page update when a page is closed.
     */

    public void onPageClosed (FormsEvent update)
    {
        rebuildItems ();
        fireContentsChanged (this, -1, -1);
    }

    public void setPageSelector (PageSelection ps)
    {
        // Listeners are removed from the old formset and selector before the swap, so events from
        // the previous selector no longer rebuild this list.
        if (formset != null)
        {
            formset.removeFormsetListener (this);
        }
        if (pageSelector != null)
        {
            pageSelector.removePageListener (this);
        }
        
        pageSelector = ps;
        
        if (pageSelector != null)
        {
            pageSelector.addPageListener (this);
            // The selector's formset must be non-null here, since a listener is added to it at
            // once.
            formset = pageSelector.getFormset ();
            formset.addFormsetListener (this);
        }
        else
        {
            formset = null;
        }
        
        rebuildItems ();
        fireContentsChanged (this, -1, -1);
    }

    public void setSelectedItem (Object object)
    {
        selectedItem = object;
    }

    public void onFormsetLoaded (FormsEvent update)
    {
    }

    public void rebuildItems ()
    {
        // Fresh Vectors are created before the null check, so a model with no selector or formset
        // reports size 0.
        items = new Vector();
        checkedFlags = new Vector();
        if (formset == null || pageSelector == null)
        {
            return;
        }
        
        // Starts one past the current index, clamped at 0. For example, current index 2 with 5
        // instances lists instances 3 and 4, while an index of -1 or lower starts at 0 and lists
        // every instance.
        int min = Math.max (0, pageSelector.getCurrentIndex () + 1);
        int max = formset.countInstances();
        FieldResolver dsf = formset.getFormsetDefinition ();
        for (int n = min; n < max; n++)
        {
            // Each label comes from the formset definition, and each flag is the enabled state of
            // the same instance number, so the two Vectors stay aligned index by index.
            items.addElement (dsf.getInstanceLabel (formset, n));
            checkedFlags.addElement (new Boolean (formset.isFormEnabled (n)));    
        }
    }

    public void onDisplayedPageChanged (FormsEvent update)
    {
        rebuildItems ();
        fireContentsChanged (this, -1, -1);
    }
}
