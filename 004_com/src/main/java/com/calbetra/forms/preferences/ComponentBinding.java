/*
 * Holds one panel together with a name, a position index, and dirty and required flags. It does no
 * work of its own beyond storing these values for code that tracks bound components.
 */
package com.calbetra.forms.preferences;

import com.calbetra.swing.BasePanel;

public class ComponentBinding {

	private BasePanel component = null;
	private String name = null;
	/**
	 * Starts at -1 until setIndex is called.
	 */
	private int index = -1;
	private boolean dirty = false;
	private boolean required = false;

	public ComponentBinding() {
	}
	
	/**
	 * The name defaults to the component's own name; a null component throws NullPointerException
	 * here.
	 */
	public ComponentBinding( BasePanel component ) {
		this.component = component;
		if( component.getName() != null ) {
			this.name = component.getName();
		}
	}
	
	/**
	 * The given name always replaces the component's name, even when it is null.
	 */
	public ComponentBinding( BasePanel component, String name ) {
		this( component );
		this.name = name;
	}
	
	public void setComponent( BasePanel component ) {
		this.component = component;
	}
	
	public BasePanel getComponent() {
		return this.component;
	}
	
	public String getName() {
		return this.name;
	}

	public void setName( String name ) {
		this.name = name;
	}
	
	public int getIndex() {
		return this.index;
	}

	public void setIndex( int index ) {
		this.index = index;
	}
	
	public boolean isDirty() {
		return this.dirty;
	}
	
	public void setDirty( boolean dirty ) {
		this.dirty = dirty;
	}
	
	public boolean isRequired() {
		return this.required;
	}
	
	public void setRequired( boolean required ) {
		this.required = required;
	}
	
}
