/*
 * Stores values by key inside the wrapped DOM element. A negative index addresses a single note
 * child whose id attribute equals the key; an index of zero or more addresses a slot in the
 * note-list child with that id. Lookups scan all descendants by tag name, and children are created
 * on demand through the model's node factory. The node object attached to each new element is then
 * fetched back from it. The lazy and overflow hooks of DynamicElement do nothing here.
 */
package com.calbetra.dom;

import com.calbetra.model.IFList;
import com.calbetra.util.ErrorLog;

import java.util.Enumeration;

public class NoteContainerNode extends BaseElementNode implements DynamicElement 
{
	
	public NoteContainerNode(org.w3c.dom.Element el)
	{
		super(el);
	}
	
	public Object getValue(String key)
	{
		return getValueAt(key,-1);
	}
	
	public void setValue(String key, Object value)
	{
		setValueAt(key,-1,value);
	}
	
	public void removeValue(String key)
	{
		removeValueAt(key,-1);
	}
	
	public void removeValueAt(String key, int index)
	{
		// A single note is detached from its own parent, which may be a nested element because
		// findNote searches all descendants. A list slot is cleared by storing null in it.
		if(index < 0) {
			NoteNode aNote = findNote(key);
			if(aNote != null)
				aNote.getElement().getParentNode().removeChild(aNote.getElement());
		}
		else {
			IFList noteList = findList(key);
			if(noteList != null)
				noteList.setValue(null,index);
		}		
	}
	
	protected NoteNode createNote(String key)
	{
			
		org.w3c.dom.Element noteEl = null;
		NoteNode aNote = null;
		try
		{
			noteEl = ((IFXmlModel)getXmlModel()).getNodeFactory().newChildElement(element,
				NoteNode.NOTE_TAG);
			aNote = (NoteNode) IFNodeFactory.getUserObject2(noteEl);
			aNote.setId2(key);
			aNote.setEntryType(2);
			element.appendChild(noteEl);
		}
		catch(org.w3c.dom.DOMException e)
		{
			ErrorLog.logError("AbstractNoteNode: DOM-error while creating note-Node with ID: " + key);
			return null;
		}		
		return aNote;
	}
	
	protected NoteListNode createNoteList(String id)
	{
		org.w3c.dom.Element listEl = null;
		NoteListNode listNode = null;
		try
		{
			listEl = ((IFXmlModel)getXmlModel()).getNodeFactory().newChildElement(element,
				"note-list");
			listNode = (NoteListNode) IFNodeFactory.getUserObject2(listEl);
			element.appendChild(listEl);		
		}
		catch(org.w3c.dom.DOMException e)
		{
			ErrorLog.logError("AbstractNoteNode: DOM-error while creating note-Node with ID: " + id);
			return null;
		}
		
		listNode.setId2(id);
		return listNode;
	}

	protected NoteNode findNote(String key)
	{
		// getElementsByTagName returns descendants in document order, so when ids repeat, the
		// first matching note wins.
		org.w3c.dom.NodeList aList = element.getElementsByTagName(NoteNode.NOTE_TAG);
		Enumeration eList = new NodeListEnumeration(aList);
		NoteNode child;
		while(eList.hasMoreElements()) 
		{
			child = (NoteNode)eList.nextElement();
			if ((child.getAttribute(ElementAttributes.ID_ATTR)).equals(key))
				return child;
		}
		return null;
	}	
	
	public IFList findList(String key)
	{
		org.w3c.dom.NodeList aList = element.getElementsByTagName("note-list");
		Enumeration eList = new NodeListEnumeration(aList);
		IFList child;
		while(eList.hasMoreElements()) 
		{
			child = (IFList)eList.nextElement();
			if ((((NoteListNode)child).getAttribute(ElementAttributes.ID_ATTR)).equals(key))
				return child;
		}	
		// A miss creates and attaches a new note-list with this id. findList therefore returns
		// null only when creation fails, and even getValueAt adds a list as a side effect.
		return createNoteList(key);
	}
	
	public void setValueAt(String key, int index, Object value)
	{
		if(index < 0) {
			NoteNode aNote = findNote(key);
			// Single notes are created only on write; getValueAt returns null for a missing note
			// without creating one.
			if(aNote==null)
				aNote = createNote(key);
			if(aNote != null)
			    aNote.setValue(value);
		}
		else {
			IFList list = findList(key);
			if(list != null)
				list.setValue(value,index);
		}	
	}
	
	public Object getValueAt(String key, int index)
	{
		if(index < 0) {
			NoteNode aNote = findNote(key);
			if(aNote != null)
				return aNote.getValue();
		}
		else {
			IFList list = findList(key);
			if(list != null)
				return list.getValue(index);
		}
		return null;
	}

	public boolean isLazy()
	{
		return false;
	}

	public void updateLazy()
	{
	}
	
	public void setOverflowStartIndex(int i)
	{
	}	
	
	public boolean contentShown()
	{
		return true;
	}
}
