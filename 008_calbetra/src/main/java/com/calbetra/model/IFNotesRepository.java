package com.calbetra.model;

import java.util.Vector;

/**
 * The notes of a document: a note is kept under a key (the list or field name), the form
 * instance (name and index) and the entry index.
 */
public interface IFNotesRepository {
	public void setNote(String key, String name, int index, int eindex, Object value);

	public Object getNote(String key, String name, int index, int eindex);

	/**
	 * Returns the list of notes kept under the given id.
	 */
	public IFList findList(String id);

	/**
	 * Returns all notes of the document.
	 */
	public Vector collectAllNotes();
}
