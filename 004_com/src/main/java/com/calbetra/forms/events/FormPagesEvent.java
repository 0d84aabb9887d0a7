package com.calbetra.forms.events;

import com.calbetra.lang.ToStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pages changed / inserted / deleted / rotated
 */
public class FormPagesEvent extends FormEvent implements PageEvent
{
    /**
     * Same value as FormEvent's serialVersionUID, so both classes share one stream identifier.
     */
    private static final long serialVersionUID = -5796772710293536548L;

    private List<Integer> pageIndices;
    private List<String> params;
    private String formId;
    
    /**
     * Constructor.
     * @param source the changed object.
     * @param formId ID of form, may be <code>null</code>.
     */
    public FormPagesEvent(Object source, String formId)
    {
        super (source);
        this.formId = formId;
        pageIndices = new ArrayList<Integer>();
        params = new ArrayList<String>();
    }
    
    /**
     * A null param leaves the parameter list empty, because addParam ignores null.
     */
    public FormPagesEvent(Object source, String formId, String param)
    {
        this(source, formId);
        addParam(param);
    }
    
    /**
     * Constructor.
     * @param source the changed object.
     * @param formId ID of form, may be <code>null</code>.
     * @param pageIndex index of single page.
     */
    public FormPagesEvent(Object source, String formId, int pageIndex)
    {

        this(source, formId);
        addPageIndex(pageIndex);
    }
    
    /**
     * Constructor.
     * @param source the changed object.
     * @param formId ID of form, may be <code>null</code>.
     * @param pageIndexFrom lowest index of a range of pages.
     * @param pageIndexTo highest index of a range of pages.
     */
    public FormPagesEvent(Object source, String formId, int pageIndexFrom, int pageIndexTo)
    {
        // Indices from pageIndexFrom through pageIndexTo inclusive, lowest first; if from is
        // greater than to, no index is added.
        this(source, formId, pageIndexFrom, pageIndexTo, true);
    }
    
    /**
     * Constructor.
     * @param source the changed object.
     * @param formId ID of form, may be <code>null</code>.
     * @param pageIndexFrom lowest index of a range of pages.
     * @param pageIndexTo highest index of a range of pages.
     * @param ascending indicates if the indices are added in ascending order
     */
    public FormPagesEvent(Object source, String formId, int pageIndexFrom, int pageIndexTo, boolean ascending)
    {
        // Descending order lets listeners delete pages back to front without shifting the indices
        // still to come, e.g. 2..4 gives 4, 3, 2.
        this(source, formId);
        if (ascending)
        {
            for (int i = pageIndexFrom; i <= pageIndexTo; ++i)
            {
                addPageIndex(i);
            }
        }
        else
        {
            for (int i = pageIndexTo; i >= pageIndexFrom; --i)
            {
                addPageIndex(i);
            }
        }
    }
    
    /**
     * Add a page index.
     * @param pageIndex the index to add. 
     */
    public void addPageIndex (int pageIndex)
    {
        // Duplicates and negative indices are kept as given; nothing is checked.
        pageIndices.add(new Integer(pageIndex));
    }
    
    /**
     * Add parameter(name) for form event.
     * @param param the parameter to add (may be <code>null</code>).
     */
    public void addParam(String param)
    {
        // Null params are dropped, so the list never holds null.
        if(param != null)
        {
            params.add(param);
        }
    }
    
    /**
     * Set the page indices.
     * @param indices the indices.
     */
    public void setPageIndices (List<Integer> indices)
    {
        // The list is stored as passed, not copied; later changes by the caller show through, and
        // a null list makes getPageIndices throw.
        this.pageIndices = indices;
    }
    
    /**
     * Get the page indices this event is invoked for.
     * @return the unmodifiable page indices; not <code>null</code>.
     */
    public List<Integer> getPageIndices()
    {
        // This is a read-only view of the stored list, so it still reflects changes made through
        // addPageIndex.
        return Collections.unmodifiableList(pageIndices);
    }
    
    /**
     * @return the ID of the form the event is for, as passed in the constructors.
     */
    public String getFormId()
    {
        return formId;
    }
    
    /** 
     * {@inheritDoc} 
     */
    @Override
    public String toString()
    {
        return ToStringBuilder.build(this, new Object[] {"formId", getFormId(), "pageIndices", getPageIndices(), "source", getSource()});
    }
}
