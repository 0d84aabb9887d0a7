package com.calbetra.swing.table.note;

/**
 * The model of a note table: each note row has a title column and a text column.
 */
public interface NoteModel {

	enum Column {
		TITLE, TEXT;

		/** The column at that index, or null when the index is no note column. */
		public static Column fromIndex(int index) {
			return index >= 0 && index < values().length ? values()[index] : null;
		}
	}
}
