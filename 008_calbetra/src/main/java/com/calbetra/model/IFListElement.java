package com.calbetra.model;

/** 
 * Interface which must be supported by elements in a list
 */
public interface IFListElement extends ValueModel
{
	/**
	 * Position of this element within its owning list.
	 */
	int getListIndex();
	IFList getList();
	/**
	 * Detaches the element from its list.
	 */
	void disconnect();
	void setDirty( boolean value );
}
