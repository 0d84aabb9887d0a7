package com.calbetra.util;

import com.calbetra.model.ModelContext;

import java.util.Map;

/**
 * For objects that hold a dipId (to use with DIP).
 */
public interface DipHolder {
	/**
	 * The dipId identifies the object for DIP; null and empty may mean different things to
	 * callers.
	 */
	public String getDipId();
	public void setDipId(String id);
	
	/**
	 * Returns a copy of this object
	 */
	public DipHolder copy();
	/**
	 * @param model ModelContext to use
	 */
	public void setModel(ModelContext model);
	/**
	 * @param props Map of property values
	 */
	public void setProperties(Map<String,Object> props);
}
