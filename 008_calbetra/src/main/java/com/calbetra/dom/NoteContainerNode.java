/*
 * Wraps a DOM element that holds note and note-list children addressed by id. An index below zero
 * selects a single-valued NoteNode; an index of zero or more selects a slot in the NoteListNode
 * with that id, reached as an IFList. Lookups search by tag name and compare the id attribute. A
 * missing note is created only on write, whereas findList creates a missing list even on a read,
 * so reading a list entry can add an element to the DOM.
 */
package com.calbetra.dom;

import com.calbetra.model.IFList;
import com.calbetra.util.Log;

import java.util.Enumeration;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
A NoteContainerNode manages a collection of one-value NoteNodes and NoteListNodes.
Notes and NoteLists are all denoted by Note IDs.

NoteListNodes are reached through the containing node; IFLists can be
retrieved using findList().
*/
public class NoteContainerNode extends DomNode implements DynamicElement {
	public NoteContainerNode(Element element) {
		super(element);
	}
	
	/**
	 * Returns null when no note with this id exists; a read never creates a note.
	 */
	public Object getNoteValue(String id) {
		return getEntryValue(id, -1);
	}
	
	public void setNoteValue(String id, Object value) {
		setEntryValue(id, -1, value);
	}

	public void removeNote(String id) {
		removeEntry(id, -1);
	}
	
	/**
	 * A negative index detaches the note element from its parent. A non-negative index only writes
	 * null into the list slot, so the list keeps its length.
	 */
	public void removeEntry(String id, int index) {
		if(index < 0) {
			NoteNode n = findNote(id);
			if(n != null) {
				n.getElement().getParentNode().removeChild(n.getElement());
			}
		} else {
			IFList l = findList(id);
			if(l != null)
				l.setValue(null, index);
		}
	}
	
	/**
	 * Builds the element through the model's node factory and obtains its NoteNode via
	 * getUserObject2. Id and index are set before the element is appended. On DOMException the
	 * error is logged and null is returned, which setEntryValue checks for.
	 */
	protected NoteNode createNote(String id) {
		NoteNode n = null;
		try {
			IFNodeFactory creator = ((IFXmlModel)getModel()).getNodeFactory();
            Element noteElement = 
                    creator.createChildElement(element, NoteNode.NOTE_TAG);
            n = (NoteNode)IFNodeFactory.getUserObject2(noteElement);
            n.setId(id);
            n.setIndex(2);
            
            element.appendChild(noteElement);
               
		} catch(DOMException e) {
			Log.error("AbstractNoteNode: DOM-error while creating note-Node with ID: "+
				id);
			n = null;
		}
		return n;
	}
	
	/**
	 * Same pattern as createNote, but with the "note-list" tag, and the id is set only after the
	 * element is appended.
	 */
	protected NoteListNode createNoteList(String id) {
		NoteListNode n = null;
		try {
			IFNodeFactory creator = ((IFXmlModel)getModel()).getNodeFactory();
			
            Element noteListElement = 
                    creator.createChildElement(element, "note-list");
            n= (NoteListNode)IFNodeFactory.getUserObject2(noteListElement);
            element.appendChild(noteListElement);
            
		} catch(DOMException e) {
			Log.error("AbstractNoteNode: DOM-error while creating note-Node with ID: "+
				id);
			return null;
		}
		n.setId(id);
		return n;
	}	
	
	
	protected NoteNode findNote(String id) {
		// getElementsByTagName matches descendants at any depth, not only direct children. The
		// first note with the id in enumeration order wins, so a later duplicate is never reached.
		NodeList notes = element.getElementsByTagName(NoteNode.NOTE_TAG);
        Enumeration enumeration = new ElementChildEnumeration(notes);
        
		while(enumeration.hasMoreElements()) {
			NoteNode n = (NoteNode)enumeration.nextElement();
			if(n.getAttribute("id").equals(id))
				return n;
		}
		return null;
	}
	
	public IFList findList(String id) {
		NodeList notes = element.getElementsByTagName("note-list");
        Enumeration enumeration = new ElementChildEnumeration(notes);
        
		while(enumeration.hasMoreElements()) {
			NoteListNode n = (NoteListNode)enumeration.nextElement();
			if(n.getAttribute("id").equals(id))
				return n;
		}
		// Reached only when no list has this id, so even read calls through getEntryValue create
		// the list here.
		return createNoteList(id);
	}
	
	/**
	 * Writes to a single note create it on demand; if creation fails, the value is silently
	 * dropped.
	 */
	public void setEntryValue(String id, int index, Object value) {
		if(index < 0) {
			NoteNode n = findNote(id);
			if(n == null)
				n = createNote(id);
			if(n != null)
				n.setValue2(value);
				
		} else {
			IFList l = findList(id);
			if(l != null)
				l.setValue(value, index);
		}
	}
	
	public Object getEntryValue(String id, int index) {
		if(index < 0) {
			NoteNode n = findNote(id);
			if(n != null)
				return n.getCurrentValue();
			
		} else {
			IFList l = findList(id);
			if(l != null)
				return l.getValue(index);
		}
		return null;
	}
	
	/**
	 * Content is always fully present, so the lazy-loading and overflow hooks below do nothing.
	 */
	public boolean isLazy() {
		return false;
	}
	
	public void updateLazy() {}
	
	public void setOverflowStartIndex(int start) {}
	
	public boolean contentShown() {
		return true;
	}
}
