/*
 * Orders NoteNode objects by three integer keys in turn: getIndex, then getRowIndex, then
 * getListIndex. It returns 0 only when all three match, and any other argument type fails the
 * cast.
 */
package com.calbetra.dom;

import com.calbetra.util.ElementComparator;

public class NoteNodeComparator implements ElementComparator
{
public NoteNodeComparator() {
	super();
}

/**
 * Orders notes by entry type, then entry index, then list index.
 */
public int compare(Object note1, Object note2) 
{
	int note1Type = ((NoteNode) note1).getIndex();
	int note2Type = ((NoteNode) note2).getIndex();
	
	if(note1Type < note2Type)
		return -1;
	else if(note1Type > note2Type)
		return 1;
	
	// Reached only when the first keys tie. For example, notes with keys (1,3,0) and (1,2,5) sort
	// the second first, because 2 is less than 3.
	int note1EntryIndex = ((NoteNode) note1).getRowIndex();
	int note2EntryIndex = ((NoteNode) note2).getRowIndex();
		
	if(note1EntryIndex < note2EntryIndex)
		return -1;
	else if(note1EntryIndex > note2EntryIndex)
		return 1;

	int note1ListIndex = ((NoteNode) note1).getListIndex();
	int note2ListIndex = ((NoteNode) note2).getListIndex();
		
	if(note1ListIndex < note2ListIndex)
		return -1;
	else if(note1ListIndex > note2ListIndex)
		return 1;
	
	return 0;
}
}
