/*
 * Presents one boolean value as a list of two check entries. The group element's own value is the
 * group value, and two descendant "boolean" elements serve as entries: entry 0 stands for false
 * and entry 1 for true. readConfig makes sure the entry elements exist and registers the group as
 * change listener on each. applyValue pushes every group value down to both entries, and
 * onModelChanged turns a change in one entry back into a group value. Both directions share the
 * updateDepth counter, so a change the group makes to its entries is not fed back into it. The
 * list operations that add, remove or move entries are empty, so the entry count stays fixed.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.BooleanNode;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.ValueField;
import com.calbetra.model.DomModelHandle;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *         Check group based on a boolean node.
 */
public class BooleanCheckGroup extends BooleanNode implements IFList
{

    public static final String BOOLEAN_GROUP_TYPE = "boolean-check-group";
    
    /**
     * Live DOM list of the "boolean" elements below the group, with item 0 as the false entry and
     * item 1 as the true entry. It stays null until readConfig, getEntries, getEntry or
     * onModelChanged fetches it; size and applyValue read it as it stands.
     */
    protected NodeList booleanNodes;
    
    /**
     * Count of group updates in progress. While it is above zero, onModelChanged returns at once,
     * so entry writes made during an update are not turned back into group changes.
     */
    protected int updateDepth = 0;
    
    public BooleanCheckGroup(Element element)
    {
        super(element);
    }


    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#addEntryBefore(com.calbetra.model.IFListElement, int)
     */
    public void addEntryBefore(IFListElement element, int index) 
    {
        // not possible
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#addListChangedListener(com.calbetra.swing.event.ListChangedListener)
     */
    public void addListChangedListener(ListChangedListener listener)
    {
        // not possible
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#addValue(java.lang.Object)
     */
    public void addValue(Object value)
    {
        // not possible
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#cloneColumn()
     */
    public IFList cloneColumn()
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#getEntryAlternateValueExpression()
     */
    public String getEntryAlternateValueExpression()
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#getEntryValueExpression()
     */
    public String getEntryValueExpression()
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#entriesSupportOverride()
     */
    public boolean entriesSupportOverride()
    {
        return false;
    }
    
    /**
     * Maps a change in one entry to the group value. Entry 1 set true makes the group true, entry
     * 0 set true makes it false, and either entry turning false clears the group to null. A handle
     * that matches neither entry is ignored.
     */
    public void onModelChanged(DomModelHandle handle)
    {
        // Skips changes that arise while an update is still running, so the entries and the group
        // cannot keep updating each other.
        if (updateDepth != 0)
        {
            return;
        }
        try
        {
            // Raised before any setValue call so that entry changes caused by setting the group
            // value are skipped here; the finally block lowers it again even if a cast fails.
            updateDepth++;
            // Fetched again so the entries are looked up from the element as it is now.
            booleanNodes = element.getElementsByTagName("boolean");
            // The handle is compared by identity, so it must be the very node object that
            // IFNodeFactory returns for the entry element.
            if (handle == IFNodeFactory.getNode((Element)booleanNodes.item(1)))
            {
                Boolean v = (Boolean)((BooleanNode)IFNodeFactory.getNode((Element)booleanNodes.item(1))).getValue();
                // Only a true entry sets the group. A false entry clears the group to null rather
                // than false, because false is what the other entry stands for.
                if (toBoolean(v))
                {
                    setValue(v);
                } else
                {
                    setValue(null);
                }
            } else if (handle == IFNodeFactory.getNode((Element)booleanNodes.item(0)))
            {
                if (toBoolean((Boolean)((BooleanNode)IFNodeFactory.getNode((Element)booleanNodes.item(0))).getValue()))
                {
                    // Entry 0 being checked means the group value is false.
                    setValue(new Boolean(false));
                } else
                {
                    setValue(null);
                }
            }
        } finally
        {
            updateDepth--;
        }
    }

    public int getCurrentIndex()
    {
        return -1;
    }


    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#removeEntryAt(int)
     */
    public void removeEntryAt(int index)
    {
        // not possible
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#removeListChangedListener(com.calbetra.swing.event.ListChangedListener)
     */
    public void removeListChangedListener(ListChangedListener listener)
    {
        // not possible
    }

    public void setEntryType(String type)
    {
        // not possible
    }

    public void setMinEntries(int count)
    {
        // not possible
    }

    public void setOverflowStartIndex(int index)
    {
        // not possible
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#setValue(java.lang.Object, int)
     */
    public void setValue(Object value, int index)
    {
        // Checking an entry sets the group to whether the index is nonzero: index 0 gives false
        // and index 1 gives true. A false value changes nothing, so an entry cannot be unchecked
        // this way.
        if (toBoolean(value))
        {
            setValue(new Boolean(index != 0));
        }
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#addEmptyEntryBefore(int)
     */
    public void addEmptyEntryBefore(int row)
    {
        // not possible
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#addEmptyEntry()
     */
    public void addEmptyEntry()
    {
        // not possible
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#setImported(int, boolean)
     */
    public void setImported(int index, boolean imported)
    {
        // not possible
    }


    /**
     * Sets the value and updates both boolean entries.
     * @param newValue new selected value (Boolean!)
     */
    protected void applyValue(Object newValue, boolean importing)
    {
        try
        {
            // Raised first so the entry writes below are skipped by onModelChanged instead of
            // being fed back into the group.
            updateDepth++;
            super.applyValue(newValue, importing);
            // A non-null value sets entry 0 to its negation and entry 1 to itself, so true gives
            // entry 0 false and entry 1 true. A null value clears both entries.
            if (newValue != null)
            {
                boolean value = toBoolean(newValue);
                ((IFAbstractNode)IFNodeFactory.getNode((Element)booleanNodes.item(0))).setValue(new Boolean(!value));
                ((IFAbstractNode)IFNodeFactory.getNode((Element)booleanNodes.item(1))).setValue(new Boolean(value));
            } else
            {
                ((IFAbstractNode)IFNodeFactory.getNode((Element)booleanNodes.item(0))).setValue(null);
                ((IFAbstractNode)IFNodeFactory.getNode((Element)booleanNodes.item(1))).setValue(null);
            }
        } finally
        {
            updateDepth--;
        }
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#getEntries()
     */
    public Enumeration getEntries()
    {
        // readConfig runs when the list has not been fetched yet, so the entry elements exist and
        // the listeners are registered before any entry is returned.
        if (booleanNodes == null)
        {
            readConfig();
        }
        booleanNodes = element.getElementsByTagName("boolean"); 
        return new ChildNodeEnumeration(booleanNodes);
    }
    
    public IFListElement getEntry(int index)
    {
        if (booleanNodes == null)
        {
            readConfig();
        }
        booleanNodes = element.getElementsByTagName("boolean"); 
	    // item returns null for an index outside the list, and that null is passed on to the
	    // caller.
	    Node node = booleanNodes.item(index);
	    if (node != null)
	    {
	        return (IFListElement) IFNodeFactory.getNode((Element)node);	           
	    } else
	    {
	        return null;
	    }
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#moveEntry(int, int)
     */
    public void moveEntry(int from, int to)
    {
        // not possible
    }
    
    
    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#getMinEntries()
     */
    public int getMinEntries()
    {
        // One entry for false and one for true.
        return 2;
    }
    
    
    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#getOverflowStartIndex()
     */
    public int getOverflowStartIndex()
    {
        return -1;
    }
    
    
    public String getEntryType()
    {
        return "boolean";
    }
    
    
    public Object getTotal()
    {
        return null;
    }
    
    
    public Object getValue(int row)
    {
        try
        {
            // A row outside the list has no entry and gives null.
            ValueField entry = (ValueField)getEntry(row);
            if (entry == null)
            {
                return null;
            }
            String value = entry.getTextContent();
            // Entry 0 is checked when the group value is false and entry 1 when it is true; a
            // NullPointerException from missing content yields null.
            return new Boolean(getValue() != null && toBoolean(getValue()) == (row != 0));
        } catch (NullPointerException ex)
        {
        }
        return null;
    }
    
    
    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#isEnabled(int)
     */
    public boolean isEnabled(int row)
    {
        return true;
    }
    
    
    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#getDisplayValue(int)
     */
    public Object getDisplayValue(int row)
    {
        return getValue(row);
    }
    
    
    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#isImported(int)
     */
    public boolean isImported(int row)
    {
        // Every entry shares the group's imported state; the row number is not used.
        return isImported();
    }
    
    
    /* (non-Javadoc)
     * @see com.calbetra.model.IFList#isOverridden(int)
     */
    public boolean isOverridden(int row)
    {
        return isOverridden();
    }
    
    
    /**
     * Entries are matched by identity against the node objects from getEntries. For example, the
     * node of the second boolean element gives 1.
     */
    public int indexOf(Object elem)
    {
        Enumeration enumer = getEntries();
        int i = 0;
        while (enumer.hasMoreElements())
        {
            if (enumer.nextElement() == elem)
            {
                return i;
            }
            i++;
        }
        return -1; // not found
    }

	public void readConfig()
	{
	    super.readConfig();
		booleanNodes = element.getElementsByTagName("boolean");
		// When fewer than two boolean elements are found, two new ones are appended as direct
		// children.
		if (booleanNodes.getLength() < 2)
		{
			Element node = createElementNamed("boolean");
			element.appendChild(node);
			node = createElementNamed("boolean");
			element.appendChild(node);
		}
		// Fetched again so the loop below also sees any appended elements.
		booleanNodes = element.getElementsByTagName("boolean");
		ChildNodeEnumeration children = new ChildNodeEnumeration(booleanNodes);
		while (children.hasMoreElements())
		{
			// Each entry reads its own configuration and then reports its changes to this group.
			BooleanNode b = (BooleanNode)children.nextElement();
			b.readConfig();
			b.addChangeListener(this);
		}
	}


    public int size()
    {
        // The DOM list is live, so the count follows later changes below the element. booleanNodes
        // must already have been fetched by an earlier call.
        return booleanNodes.getLength();
    }


	public void writeConfig()
	{
	    super.writeConfig();
		// The group's own configuration is written first, then each entry writes its own.
		booleanNodes = element.getElementsByTagName("boolean");
		ChildNodeEnumeration children = new ChildNodeEnumeration(booleanNodes);
		while (children.hasMoreElements())
		{
			BooleanNode b = (BooleanNode)children.nextElement();
			b.writeConfig();
		}
	}


	/* (non-Javadoc)
     * @see com.calbetra.model.IFList#getEntryEntryType()
     */
    public String getEntryEntryType()
    {
        return null;
    }


    public String getFilterExpression()
    {
        return null;
    }


    public String getFilterSourceId()
    {
        return null;
    }


    public boolean isFilter()
    {
        return false;
    }


    public boolean isMandatory(int index)
    {
        // A row is mandatory only while the group is mandatory and has no value. Once either entry
        // has set a value, no row is mandatory.
        if (isMandatory() && getValue() == null) 
        {
            return true;
        }
        return false;
    }


    public String getEntryEnabledCondition()
    {
        return null;
    }


    public String getEntryMandatoryCondition()
    {
        return null;
    }
	public boolean hasContent(int row)
	{
		// Delegates to the entry's own content check; a row outside the list has no content.
		ValueField v=(ValueField) getEntry(row);
		if (v!=null)
		{
			return v.hasContent();
		}
		return false;
	}

	public String getEntryInitExpression()
	{
		return null;
	}
}
