package com.calbetra.swing.table.note;

public interface NoteModel {

	interface Column {
	}

	java.lang.Object Column = null;
}
