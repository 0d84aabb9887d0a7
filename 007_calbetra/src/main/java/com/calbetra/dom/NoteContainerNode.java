/*
 * Stores note values under an id inside this node's element, either as a single note child or as
 * one slot of a note list with the same id. A negative index selects the single note, and zero or
 * more selects the list slot reached through findList. The get, set and remove methods all follow
 * this split. Note and list children are created on first use through the model's node factory.
 * The DynamicElement methods are fixed: not lazy, and content always shown.
 */
package com.calbetra.dom;

import com.calbetra.font.ErrorLog;
import com.calbetra.model.IFList;

import java.util.Enumeration;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NoteContainerNode extends XmlNode implements DynamicElement {

    public NoteContainerNode(Element element) {
        super(element);
    }

    
    public Object getNoteValue(String noteId) {
        return getNoteValueAt(noteId, -1);
    }

    public void setNoteValue(String noteId, Object value) {
        setNoteValueAt(noteId, -1, value);
    }

    public void removeNote(String noteId) {
        removeNoteValueAt(noteId, -1);
    }

    
    
    /**
     * Removing a list slot only sets it to null through the list, while removing a single note
     * detaches its whole element from its parent.
     */
    public void removeNoteValueAt(String noteId, int index) {
        if(index < 0) {
            NoteNode noteNode = findNote(noteId);
            if(noteNode != null) {
                noteNode.getElement().getParentNode().removeChild(noteNode.getElement());
            }
        }
        else {
            IFList list = findList(noteId);
            if(list != null) {
                list.setValue(null, index);
            }
        }
    }
    
    
    protected NoteNode createNote(String noteId) {
        Element noteElem = null;
        try {
            // The factory builds the element and its node object; the id and a fixed sort index of
            // 2 are set before the element is appended to this container.
            noteElem = ((IFXmlModel)getModel()).getNodeFactory().createChildElement(element, NoteNode.NOTE_TAG);
            NoteNode node = (NoteNode)IFNodeFactory.getUserObject2(noteElem);
            node.setId(noteId);
            node.setSortIndex(2);
            element.appendChild(noteElem);
            return node;
        }
        catch (DOMException e) {
            // On a DOM error the failure is logged and null is returned, which setNoteValueAt then
            // skips without setting anything.
            ErrorLog.error("AbstractNoteNode: DOM-error while creating note-Node with ID: "+noteId);
        }
        return null;
    }
    
    
    protected NoteList createNoteList(String listId) {
        Element listElem = null;
        NoteList noteList;
        try {
            listElem = ((IFXmlModel)getModel()).getNodeFactory().createChildElement(element, "note-list");
            noteList = (NoteList)IFNodeFactory.getUserObject2(listElem);
            
            element.appendChild(listElem);
            
        }
        catch (DOMException e) {
            ErrorLog.error("AbstractNoteNode: DOM-error while creating note-Node with ID: "+listId);
            return null;
        }

        noteList.setId(listId);
        return noteList;
    }
    

    /**
     * returns null if not found
     */
    protected NoteNode findNote(String noteId) {
        // getElementsByTagName searches all descendants, not only direct children, so the first
        // note with this id anywhere below wins; a null noteId never matches.
        NodeList nl = element.getElementsByTagName(NoteNode.NOTE_TAG);
        ChildNodeEnumeration en = new ChildNodeEnumeration(nl);
        NoteNode child;
        while (en.hasMoreElements()) {
            child = (NoteNode)en.nextElement();
            if(child.getAttribute(AttributeNames.ID_ATTR).equals(noteId)) {
            	return child;
            }
        }
        // not found => return null
        return null;
    }


    /**
     * A lookup miss creates and appends an empty list, so this returns null only when creation
     * fails, and even a read through getNoteValueAt with an index adds a list.
     */
    public IFList findList(String listId) {
        NodeList nl = element.getElementsByTagName("note-list");
        ChildNodeEnumeration en = new ChildNodeEnumeration(nl);
        NoteList child;
        while (en.hasMoreElements()) {
            child = (NoteList)en.nextElement();
            if(child.getAttribute("id").equals(listId)) {
                return child;
            }
        }

        return createNoteList(listId);
    }
    
    
    
    /**
     * For a negative index a missing note is created before its value is set; for a list slot,
     * findList likewise creates the list when it is absent.
     */
    public void setNoteValueAt(String noteId, int index, Object value) {
        if(index < 0) {
            NoteNode note = findNote(noteId);
            if(note == null) {
                note = createNote(noteId);
            }
            if (note != null) {
            	note.setValue(value);
            }
        }
        else {
            IFList list = findList(noteId);
            if(list != null) {
                list.setValue(value, index);
            }
        }
    }

    /**
     * Returns null when the single note is absent, or when the list could not be created.
     */
    public Object getNoteValueAt(String noteId, int index) {
        if(index < 0) {
            NoteNode note = findNote(noteId);
            if(note != null) {
                return note.getValue();
            }
        }
        else {
            IFList list = findList(noteId);
            if(list != null) {
                return list.getValue(index);
            }
        }
        return null;
    }

	public boolean isLazy() {
		return false;
	}

	public void updateLazy() {
	}

	public void setOverflowStartIndex(int start) {		
	}


	public boolean contentShown() {
		return true;
	}

}
