/*
 * Note node that carries a sort index and a text string, and can report which note list entry and
 * container hold it when it sits inside one.
 */
package com.calbetra.dom;

import com.calbetra.font.ErrorLog;

import org.w3c.dom.Element;

public class NoteNode extends TextNode {

    public static final String NOTE_TAG ="note";
	public static final String NOTE_ENTRY_TAG ="note-entry";

	/**
	 * Stays -1 until setSortIndex is called; NoteContainerNode.createNote sets it to 2.
	 */
	private int sortIndex = -1;
	private String noteText = "";

    public NoteNode(Element element) {
        super(element);
    }

    public void setId(String id) {
    	// A null or empty id is logged and ignored, so the node keeps any id it already had.
    	if (id == null || id.equals("")) {
	    	ErrorLog.warn("NoteNode: setId() called with empty Id");
    	}
    	else {
	        super.setId(id);
    	}
    }
    
    public void setSortIndex(int i) {
    	this.sortIndex = i;
    }

    public int getSortIndex() {
		return sortIndex;    	
    }
    
    public String getNoteText() {
    	return noteText;
    }

    public void setNoteText(String s) {
    	this.noteText = s;
    }

	/**
	 * Is true if the note has content.
	 */
	public boolean hasContent() {
		// Content means a non-null value other than the empty string.
		if (getValue() != null && !getValue().equals("")) {
			return true;
		}
		return false;
	}

	public int getParentIndex() {
		IFAbstractNode parent = getParentNode();
		if (parent instanceof NoteListEntry) {
			// The entry's parent is cast to NoteListContainer; the result is the entry's position
			// there, or -1 when the note is not inside a NoteListEntry.
			NoteListContainer container = (NoteListContainer)parent.getParentNode();
			return container.indexOf((NoteListEntry)parent);
		}
		else {
			return -1;
		}
		
	}

	public String getParentId() {
		IFAbstractNode parent = getParentNode();
		if (parent instanceof NoteListEntry) {
			NoteListContainer container = (NoteListContainer)parent.getParentNode();
			return container.getListId();
		}
		else {
			return null;
		}
	}
}
