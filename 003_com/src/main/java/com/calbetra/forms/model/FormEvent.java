/*
 * Event object that carries only its source and no form data.
 */
package com.calbetra.forms.model;

import java.util.EventObject;

public class FormEvent extends EventObject
{
    
    public FormEvent(Object source)
    {
        super(source);
    }
}
