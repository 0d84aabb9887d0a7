/*
 * Event object that carries only its source and adds no fields.
 */
package com.calbetra.forms.model;

import java.util.EventObject;

public class FormsEvent extends EventObject
{
	public FormsEvent(Object o)
	{
		super(o);
	}
}
