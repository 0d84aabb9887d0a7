/*
 * A form event that carries only the changed object as its source, with a string form that names
 * that source.
 */
package com.calbetra.forms.events;

import com.calbetra.lang.ToStringBuilder;

import java.util.EventObject;

/**
 * Form change information.
 */
public class FormEvent extends EventObject
{
    private static final long serialVersionUID = -5796772710293536548L;

    /**
     * Constructor.
     * @param source the changed object.
     */
    public FormEvent(Object source)
    {
        // EventObject rejects a null source with an IllegalArgumentException.
        super (source);
    }
    
    /** 
     * {@inheritDoc} 
     */
    @Override
    public String toString()
    {
        // The builder takes alternating name and value entries.
        return ToStringBuilder.build(this, new Object[] {"source", getSource()});
    }
}
