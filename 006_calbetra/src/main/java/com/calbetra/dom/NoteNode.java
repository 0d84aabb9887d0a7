/*
 * Represents one note element that carries an entry type and a text kept only in memory; empty or
 * null ids are logged and not applied. hasId reports whether the note's value is non-empty, not
 * whether an id attribute exists. When the parent is an EntryNode, the entry index and key come
 * from that entry's ParentContainer; otherwise they are -1 and null.
 */
package com.calbetra.dom;

import com.calbetra.util.ErrorLog;

public class NoteNode extends IdNode 
{	
	public final static String NOTE_TAG = "note";
	public final static String NOTE_ENTRY_TAG = "note-entry";
	
	/**
	 * Stays -1 until setEntryType is called; NoteContainerNode.createNote sets it to 2.
	 */
	private int entryType = -1;
	private String text = "";

	public NoteNode (org.w3c.dom.Element el)
	{
		super(el);
	}
	
	@Override
	public void setId2(String newId)
	{
		if(newId == null || newId.equals(""))
			ErrorLog.logWarning("NoteNode: setId() called with empty Id");		
		else
			super.setId2(newId);
	}
	
	public void setEntryType(int value)
	{
		entryType = value;
	}
	
	public int getEntryType()
	{
		return entryType;
	}
	
	public String getText()
	{
		return text;
	}
	
	public void setText(String value)
	{
		text = value;
	}
	
	
	@Override
	public boolean hasId()
	{
		if(getValue() == null || getValue().equals(""))
			return false;
		return true;
	}	
	
	
	public int getEntryIndex()
	{
		NodeObject parent = getParent();
		if(parent instanceof EntryNode)
			return ((ParentContainer)
				parent.getParent()).indexOf((EntryNode) parent);		
		else
			return -1;
	}
	
	
	public String getEntryKey()
	{
		NodeObject parent = getParent();
		if(parent instanceof EntryNode)
			return ((ParentContainer) parent.getParent()).getKey();
		else
			return null;
	}
}
