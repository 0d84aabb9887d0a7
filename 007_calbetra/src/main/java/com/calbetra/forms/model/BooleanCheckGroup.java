/*
 * Presents one three-state value (true, false or unset) as a list of two child boolean nodes:
 * entry 0 is checked for false and entry 1 for true. loadFromDOM creates and loads the children
 * and registers the group as their model listener. A child change then reaches onModelChanged and
 * sets the group value, while assignValue pushes a group value back down to both children. The
 * shared counter updateDepth marks these self-caused updates so the two directions do not feed
 * back into each other. Most IFList editing methods do nothing here.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.BooleanNode;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.ValueElement;
import com.calbetra.model.ChangeSource;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BooleanCheckGroup extends BooleanNode implements IFList
{
	public static final String GROUP_TYPE			= "boolean-check-group";

	protected NodeList booleanNodes;
	/**
	 * Nesting count of updates the group is making itself; while it is above zero, change
	 * notifications from the children are ignored.
	 */
	protected int updateDepth				   = 0;
	

	
	public BooleanCheckGroup(Element elem)
	{
		super(elem);
	}

	public void addEmptyEntry()
	{
	}

	public void addEmptyEntryBefore(int pos)
	{
	}


	public void addEntryBefore(IFListElement child, int pos)
	{
	}
		

	public void addListChangedListener(ListChangedListener l)
	{
	}

	public void addValue(Object o)
	{
	}
	
	public IFList cloneColumn()
	{
		return null;
	}

	public void onModelChanged(ChangeSource o)
	{
		// ignore changes caused by this group itself
		if (updateDepth == 0)
		{
			try
			{
				updateDepth++;
				
				// getElementsByTagName collects all descendant boolean elements in document order,
				// so items 0 and 1 are the first two found.
				booleanNodes = element.getElementsByTagName("boolean");
			
				// Checking child 1 makes the group true; unchecking it leaves the group unset
				// rather than false.
				if (o == IFNodeFactory.getUserObject2((Element) booleanNodes.item(1)))
				{
					Boolean b = (Boolean) ((BooleanNode)
						IFNodeFactory.getUserObject2((Element) booleanNodes.item(1))).getValue();
					
					if (toBoolean(b))
					{
						setValue(b);
					}
					else
					{
						setValue(null);
					}
				}
				else if (o == IFNodeFactory.getUserObject2((Element) booleanNodes.item(0)))
				{
					Boolean b = (Boolean) ((BooleanNode)
						IFNodeFactory.getUserObject2((Element) booleanNodes.item(0))).getValue();
					
					if (toBoolean(b))
					{
						setValue(new Boolean(false));
					}
					else
					{
						setValue(null);
					}
				}
			}
			finally
			{
				updateDepth--;
			}
		}
	}

	public int getCurrentIndex()
	{
		return -1;
	}

	public Enumeration getEntries()
	{
		// Entries are loaded on first access, which also creates missing child elements and
		// registers this group as their listener.
		if (booleanNodes == null)
		{
			loadFromDOM();
		}
		
		booleanNodes = element.getElementsByTagName("boolean");
		return new ChildNodeEnumeration(booleanNodes);
	}

	public IFListElement getEntry(int n)
	{
		if (booleanNodes == null)
		{
			loadFromDOM();
		}
		
		booleanNodes = element.getElementsByTagName("boolean");
		
		// NodeList.item returns null for an index outside the list, so getEntry(5) gives null
		// rather than throwing.
		Node h = booleanNodes.item(n);

		if (h != null)
		{
			return (IFListElement) IFNodeFactory.getUserObject2((Element) h);
		}
		else
		{
			return null;
		}
	}

	
	public void moveEntry(int n, int l)
	{
	}

	
	public String getEntryType()
	{
		return "boolean";
	}

	public int getMinEntries()
	{
		return 2;
	}
	

	
	/**
	 * Returns -1.
	 */
	public int getOverflowStartIndex()
	{
		return -1;
	}

	public Object getTotal()
	{
		return null;
	}

	public Object getValue(int n)
	{
		try
		{
			// A missing entry, or a null pointer raised while reading, yields null instead of a
			// Boolean.
			ValueElement bn = (ValueElement) getEntry(n);
			
			if (bn == null)
			{
				return null;
			}
			else
			{
				String str = bn.getText();
				// An entry reads as true only if the group value selects it: entry 0 for false, entry 1 for true.
				return new Boolean(getValue() != null && toBoolean(getValue()) == (n != 0));
			}
		}
		catch (NullPointerException ex)
		{
			return null;
		}
	}

	public void removeEntryAt(int n)
	{
	}

	public void removeListChangedListener(ListChangedListener l)
	{
	}

	public void setEntryType(String s)
	{
	}

	public void setMinEntries(int n)
	{
	}


	public void setOverflowStartIndex(int pos)
	{
	}

	

	public void setValue(Object o, int i)
	{
		// Only a checking value has an effect: setValue(TRUE, 0) makes the group false and
		// setValue(TRUE, 1) makes it true, while unchecking an entry leaves the group value
		// unchanged.
		if (toBoolean(o))
		{
			setValue(new Boolean(i != 0));
		}
	}
	
	public void setImported(int i, boolean b)
	{
	}

	protected void assignValue(Object val, boolean imported)
	{
		try
		{
			// The superclass stores the value first, then both children mirror it under the raised
			// updateDepth, so their notifications back to onModelChanged are dropped. For true,
			// entry 0 gets false and entry 1 gets true; null clears both.
			updateDepth++;
			
			super.assignValue(val, imported);

			if (val != null)
			{
				boolean b = toBoolean(val);
				IFNodeFactory.getUserObject2((Element) booleanNodes.item(0)).setValue(new Boolean(!b));
				IFNodeFactory.getUserObject2((Element) booleanNodes.item(1)).setValue(new Boolean(b));
			}
			else
			{
				IFNodeFactory.getUserObject2((Element) booleanNodes.item(0)).setValue(null);
				IFNodeFactory.getUserObject2((Element) booleanNodes.item(1)).setValue(null);
			}
		}
		finally
		{
			updateDepth--;
		}
	}
	
	public int size()
	{
		// Counts the list most recently captured by loadFromDOM, getEntries, getEntry, saveToDOM
		// or onModelChanged.
		return booleanNodes.getLength();
	}
	
	public void loadFromDOM()
	{
		super.loadFromDOM();
		booleanNodes = element.getElementsByTagName("boolean");
		
		// make sure both boolean entries exist
		if (booleanNodes.getLength() < 2)
		{
			Element b = createElement("boolean");
			element.appendChild(b);
			b = createElement("boolean");
			element.appendChild(b);
		}
		
		booleanNodes = element.getElementsByTagName("boolean");
		Enumeration en = new ChildNodeEnumeration(booleanNodes);

		BooleanNode bn;
		
		while (en.hasMoreElements())
		{
			bn = (BooleanNode) en.nextElement();
			bn.loadFromDOM();
			// This registration is what routes child changes into onModelChanged.
			bn.addModelListener(this);
		}
	}

	public void saveToDOM()
	{
		super.saveToDOM();
		booleanNodes = element.getElementsByTagName("boolean");
		Enumeration en = new ChildNodeEnumeration(booleanNodes);

		while (en.hasMoreElements())
		{
			((BooleanNode) en.nextElement()).saveToDOM();
		}
	}

	/**
	 * Always returns true.
	 */
	public boolean isEnabled(int i)
	{
		return true;
	}
	
	/**
	 * Returns the value of this entry.
	 */
	public Object getDisplayValue(int indx)
	{
		return getValue(indx);
	}
	
	public boolean isImported(int idx)
	{
		return isImported();
	}
	
	public boolean isOverridden(int idx)
	{
		return isOverridden();
	}

	public int indexOf(Object o)
	{
		Enumeration en = getEntries();
		int i = 0;
		
		while (en.hasMoreElements())
		{
			// Comparison is by identity, so only the node objects that getEntries returns match.
			if (en.nextElement() == o)
			{
				return i;
			}
			
			i++;
		}
		
		return -1;
	}
		
	/**
	 * Returns null.
	 */
	public String getEntryAlternateValueExpression()
	{
		return null;
	}

	/**
	 * Returns null.
	 */
	public String getEntryEnabledCondition()
	{
		return null;
	}

	/**
	 * Returns null.
	 */
	public String getEntryValueExpression()
	{
		return null;
	}

	
	/**
	 * Returns false.
	 */
	public boolean entriesSupportOverride()
	{
		return false;
	}

	/**
	 * Returns false.
	 */
	public boolean isFilter()
	{
		return false;
	}

	public String getFilterExpression()
	{
		return null;
	}
	
	/**
	 * Returns null.
	 */
	public String getFilterSourceId()
	{
		return null;
	}
	
	/**
	 * Returns true if the node itself is mandatory but has no value.
	 */
	public boolean isMandatory(int i)
	{
		// The entry index is ignored; every entry reports the group's own mandatory state.
		if (isMandatory())
		{
			if (getValue() == null)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns false if the entry does not exist, otherwise whether
	 * the entry has content.
	 */
	public boolean hasContent(int idx)
	{
		ValueElement e = (ValueElement) getEntry(idx);
		
		if (e != null)
		{
			return e.hasContent();
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns null.
	 */
	public String getEntryMandatoryCondition()
	{
		return null;
	}

	/**
	 * Returns null.
	 */
	public String getEntryEntryType()
	{
		return null;
	}

	/**
	 * Returns null.
	 */
	public String getEntryInitExpression()
	{
		return null;
	}	
}
