/*
 * Orders NoteNode objects through the ElementComparator contract using three int keys in turn,
 * each compared ascending. Both arguments are cast to NoteNode, so any other type throws
 * ClassCastException; notes equal on all three keys compare as 0.
 */
package com.calbetra.dom;

import com.calbetra.util.ElementComparator;

public class NoteComparator implements ElementComparator {
	// compare notes by index, then row number, then list index
	public int compare(Object arg0, Object arg1) {
		int index0 = ((NoteNode)arg0).getIndex(), index1 = ((NoteNode)arg1).getIndex();
		if(index0 < index1) return -1;
		if(index0 > index1) return 1;
		
		// getRowIndex is -1 for a note outside a NoteInstance, so such notes sort before row notes
		// that share the same index.
		index0 = ((NoteNode)arg0).getRowIndex();
		index1 = ((NoteNode)arg1).getRowIndex();
		if(index0 < index1) return -1;
		if(index0 > index1) return 1;		
		
		index0 = ((NoteNode)arg0).getListIndex();
		index1 = ((NoteNode)arg1).getListIndex();
		if(index0 < index1) return -1;
		if(index0 > index1) return 1;		
		
		return 0;		
	}
}
