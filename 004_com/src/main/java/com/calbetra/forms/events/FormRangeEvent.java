package com.calbetra.forms.events;

import com.calbetra.lang.ToStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Change of a range of pages.
 */
public class FormRangeEvent extends FormPagesEvent
{
    private static final long serialVersionUID = -3457384464244054161L;

    private List<Integer> toPageIndices;
    
    /**
     * Constructor.
     * @param source the changed object.
     * @param formId ID of form, may be <code>null</code>.
     */
    public FormRangeEvent(Object source, String formId)
    {
        super(source, formId);
        toPageIndices = new ArrayList<Integer>();
    }
    
    /**
     * Constructor.
     * @param source the changed object.
     * @param formId ID of form, may be <code>null</code>.
     * @param pagesFrom the pages to move 
     * @param pagesTo the pages to move pages in pagesFrom to
     */
    public FormRangeEvent(Object source, String formId, List<Integer> pagesFrom, List<Integer> pagesTo)
    {
        // The from and to lists are stored as passed; the constructor does not check that they
        // have the same size.
        super(source, formId);
        setFromIndices(pagesFrom);
        setToIndices(pagesTo);
    }
    
    /**
     * Get the pages indices to move.
     * @return the unmodifiable page indices; not <code>null</code>.
     */
    public List<Integer> getFromIndices()
    {
        // The from indices are the inherited page indices, so addPageIndex also extends this list.
        return this.getPageIndices();
    }
    
    /**
     * Set the pages to move.
     * @param pagesFrom the indices.
     */
    public void setFromIndices(List<Integer> pagesFrom)
    {
        this.setPageIndices(pagesFrom);
    }
    
    /**
     * Get the page indices to move to.
     * @return the unmodifiable page indices; not <code>null</code>.
     */
    public List<Integer> getToIndices()
    {
        return Collections.unmodifiableList(toPageIndices);
    }
    
    /**
     * Set the pages to move pages to.
     * @param pagesTo the indices.
     */
    public void setToIndices(List<Integer> pagesTo)
    { 
        // Stored as passed, not copied; a null list makes getToIndices throw.
        this.toPageIndices = pagesTo;
    }
    
    /** 
     * {@inheritDoc} 
     */
    @Override
    public String toString()
    {
        return ToStringBuilder.build(this, new Object[] {"formId", getFormId(), "pageIndicesFrom", getFromIndices(), "pageIndicesTo", getToIndices(), "source", getSource()});
    }
    
}
