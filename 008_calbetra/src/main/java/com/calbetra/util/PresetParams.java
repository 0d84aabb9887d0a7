/*
 * Implements a String-keyed Map by forwarding each Map operation to a private HashMap, and also
 * acts as a DipHolder with the fixed id "presetParams". setDipId, setModel and setProperties do
 * nothing, so those calls leave the instance unchanged.
 */
package com.calbetra.util;

import com.calbetra.model.ModelContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PresetParams implements Map<String, Object>, DipHolder 
{
	private Map<String, Object> params = new HashMap<String, Object>();

	public String getDipId()
	{
		return "presetParams";
	}

	public void setDipId(String s)
	{
	}
	
	public DipHolder copy()
	{
		// Returns a new, empty instance; the stored params are not carried over.
		return new PresetParams();
	}
	
	public void setModel(ModelContext mc) 
	{
	}

	public void setProperties(Map<String, Object> props) 
	{
	}

	public void clear() 
	{
		params.clear();
	}

	public boolean containsKey(Object key) 
	{
		return params.containsKey(key);
	}

	public boolean containsValue(Object value) 
	{
		return params.containsValue(value);
	}

	public Set<Entry<String, Object>> entrySet() 
	{
		// The entrySet, keySet and values views come straight from the backing map, so changes
		// through them affect the stored params.
		return params.entrySet();
	}

	public Object get(Object key) 
	{
		return params.get(key);
	}

	public boolean isEmpty() 
	{
		return params.isEmpty();
	}

	public Set<String> keySet() 
	{
		return params.keySet();
	}

	public Object put(String key, Object value) 
	{
		return params.put(key, value);
	}

	public void putAll(Map<? extends String, ? extends Object> map) 
	{
		params.putAll(map);
	}

	public Object remove(Object key) 
	{
		return params.remove(key);
	}

	public int size() 
	{
		return params.size();
	}

	public Collection<Object> values() 
	{
		return params.values();
	}
}
