/*
 * Buffers note edits for a row copy. setNote stores each note in a table keyed by list, instance,
 * row and column, and getNote answers from that table before asking the underlying repository.
 * writeToSource replays every buffered note into the repository. The repository is the source, so
 * loadFromSource must run before getNote falls back, before writeToSource writes and before
 * findList. The node has no value of its own, so its value methods return fixed results.
 */
package com.calbetra.model.list;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class NotesShadowNode extends AbstractShadowNode implements
		ValueModel, ShadowRowListener, IFNotesRepository {

	/**
	 * Stored for a null note, since a Hashtable cannot hold null values; getNote and writeToSource
	 * turn it back into null.
	 */
	private static final String NULL_MARKER = "@NULL@";
	private static final String KEY_SEPARATOR = "@";
	private IFNotesRepository notesRepository;
	/**
	 * Created on the first setNote; null means nothing is buffered.
	 */
	private Hashtable notes;
	private Hashtable lists;

	public NotesShadowNode(ModelContext context) {
		super(context);
	}
	
	public Object getDefaultValue() {
		return null;
	}

	public Object getCurrentValue() {
		return null;
	}

	public boolean isHidden() {
		return false;
	}

	public boolean isEditable() {
		return true;
	}

	public boolean isCalculated() {
		return false;
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isValid() {
		return false;
	}

	public void setValue2(Object v) {
		
	}

	public Object getMinValue() {
		return getCurrentValue();
	}

	public Object getMaxValue() {
		return null;
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isPersistent() {
		return false;
	}

	public boolean evalImported() {
		return false;
	}

	public void setEnabled(boolean b) {
		
	}

	public void writeToSource() {
		if (notes != null) {
			Enumeration noteKeys = notes.keys();
			while (noteKeys.hasMoreElements()) {
				Object noteKey = noteKeys.nextElement();
				Object noteValue = notes.get(noteKey);
				if (NULL_MARKER.equals(noteValue))
					noteValue = null;
				// Keys have the form list@instance@row@col. Empty or null names were stored as the
				// text "null", so they come back as "null" and are passed on as null. For example,
				// ("", "x", 2, 3) gives "null@x@2@3".
				StringTokenizer tzr = new StringTokenizer((String)noteKey, KEY_SEPARATOR);
				String listName = tzr.nextToken();
				if ("null".equals(listName))
					listName = null;
				String instanceName = tzr.nextToken();
				if ("null".equals(instanceName))
					instanceName = null;
				int row = Integer.parseInt(tzr.nextToken());
				int col = Integer.parseInt(tzr.nextToken());
				notesRepository.setNote(listName, instanceName, row, col, noteValue);
			}
		}
	}

	public void setNote(String parent, String instanceName, int row, int col, Object note) {
		if (notes == null)
			notes = new Hashtable();
		if (note != null)
			notes.put(buildNoteKey(parent, instanceName, row, col), note);
		else
			notes.put(buildNoteKey(parent, instanceName, row, col), NULL_MARKER);
	}

	public Object getNote(String parent, String instanceName, int row, int col) {
		Object noteKey = buildNoteKey(parent, instanceName, row, col);
		if (notes != null && notes.containsKey(noteKey)) {
			if (NULL_MARKER.equals(notes.get(noteKey)))
				return null;
			else
				return notes.get(noteKey);
		}
		// A key not in the buffer falls through to the repository, so unedited notes read through.
		return notesRepository.getNote(parent, instanceName, row, col);
	}
	
	/**
	 * Empty and null names give the same key, because both are appended as null.
	 */
	private Object buildNoteKey(String listName, String instanceName, int row, int col) {
		if ("".equals(listName))
			listName = null;
		if ("".equals(instanceName))
			instanceName = null;
		return new StringBuilder().append(listName).append(KEY_SEPARATOR).append(instanceName).append(KEY_SEPARATOR)
				.append(row).append(KEY_SEPARATOR).append(col).toString();
	}

	public Vector collectAllNotes() {
		return new Vector();
	}
	
	public void loadFromSource() {
		super.loadFromSource();
		// The source is cast, so it must implement IFNotesRepository.
		notesRepository = (IFNotesRepository)source;
	}

	public void bindExpressions() {
	}

	public boolean isVisible() {
		return false;
	}

	public String getLabel() {
		return "notes";
	}

	/**
	 * Builds a new copy of the repository's list on each call: it is attached, populated, then has
	 * its expressions applied, in that order, and is stored under its name, replacing any earlier
	 * copy.
	 */
	public IFList findList(String name) {
		if (lists == null)
			lists = new Hashtable();
		IFList actualList = notesRepository.findList(name);
		ListNode clonedList = new ListNode(getModel());
		lists.put(name, clonedList);
		clonedList.attachTo(actualList);
		clonedList.populateEntries();
		clonedList.applyExpressions();
		return clonedList;
	}

	public Object getSavedValue() {
		return null;
	}

	public void setRawValue(Object source) {
		
	}

	public IFExpression getEnabledExpression() {
		return null;
	}

	public void setValueExpression(IFExpression e) {		
	}

}
