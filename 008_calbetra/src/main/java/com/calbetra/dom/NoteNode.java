/*
 * A text node used as a note. It carries a sort index that starts at -1 (createNote sets it to 2)
 * and free text kept separately from its value. Its row position and key come from an enclosing
 * NoteInstance, and NoteComparator orders notes by these values.
 */
package com.calbetra.dom;

import com.calbetra.util.Log;

import org.w3c.dom.Element;

public class NoteNode extends TextNode{
	public static final String NOTE_TAG = "note";
	public static final String NOTE_ENTRY_TAG = "note-entry";
	
	/**
	 * First sort key in NoteComparator; -1 until setIndex is called.
	 */
	private int index = -1;
	private String text ="";
	
	public NoteNode(Element element){
		super(element);
	}
	
	@Override
    public void setId(String id) {
		// A null or empty id is only logged, and the previous id is kept.
		if (id == null || id.equals("")) {
            Log.info("NoteNode: setId() called with empty Id");
		}else{
        	super.setId(id);
    	}
    }
	
	public void setIndex(int index){
		this.index=index;
	}
	
	public int getIndex(){
		return index;
	}
	
	public String getText(){
		return text;
	}
	
	public void setText(String text){
		this.text=text;
	}
	
	@Override
	public boolean isElseEnabled(){
		// Counts as else-enabled only when the current value is neither null nor the empty string.
		return getCurrentValue()!= null && !getCurrentValue().equals("");
	}
	
	// Row position and key are taken from the enclosing NoteInstance, if any.
	public int getRowIndex(){
		TreeNode par = getParent();
		
		// Assumes a NoteInstance's parent is a NoteInstancesNode; any other parent makes the cast
		// throw ClassCastException.
		if(par instanceof NoteInstance)
			return ((NoteInstancesNode)par.getParent()).indexOf2((NoteInstance)par);
			
		return -1;
	}
	
	public String getRowKey(){
		TreeNode par = getParent();
		
		if(par instanceof NoteInstance)
			return ((NoteInstancesNode)par.getParent()).getMasterForm();
			
		return null;
		
	}
	
}
