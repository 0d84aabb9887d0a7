package com.calbetra.swing;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Log;

import java.awt.Color;

/**
 * Button that lets the user edit a Note (a long
 * string) that is kept in a notes repository.
 */
public class IFNoteButton extends AbstractNoteButton {
	
	
	/**
	 * Constructor.
	 */
	public IFNoteButton() {
		super();
		// A non-zero update mode makes connect() paint the button red when no notes repository is
		// found.
		this.updateMode = 2;
		setActionCommand("NOTE");
	}
	
	/**
	 * Returns the note type.
	 */
	@Override
	public int getNoteKind() {
		return this.noteType;
	}
	
	/**
	 * Sets the note type and reloads the value.
	 * @param value the new type
	 */
	public void setNoteType(int value) {
		this.noteType = value;
		reloadValue();
	}
	

	
	/**
	 * Returns the note ID without its index part.
	 */
	@Override
	public String getNoteTable() {
		return this.noteId;
	}
	
	/**
	 * Sets the ID for the note.
	 * @param value the note ID. If it has the form
	 * tablename.oid, the oid part is stored as the note index.
	 */
	/** The 2011 dialogs name the note's id so: as setNoteId. */
	public void setNoteModelId(String value) {
		setNoteId(value);
	}

	public void setNoteId(String value) {
		// "orders.12" gives noteId "orders" and noteIndex 12. "orders.x" and "orders." log an
		// error, keep the old index and still cut the id to "orders". ".5" logs an error and keeps
		// the whole string. A value without a dot leaves noteIndex unchanged.
		if(value != null) {
			int dotIndex = value.lastIndexOf('.');
			if((dotIndex > 0)) {
				try {
					this.noteIndex = Integer.parseInt(value.substring(dotIndex+1));
				} catch(NumberFormatException nfe) {
					Log.error("wrong Note-ID: " +value);
				}
				value = value.substring(0, dotIndex);
			} else if (dotIndex == 0 || (value.length() > 0 && dotIndex == value.length()-1)) {
				Log.error("wrong Note-ID: " +value);
			}
		}
		
		this.noteId = value;
	}
	
	/**
	 * Gets the name used to retrieve the
	 * {@link com.calbetra.model.IFNotesRepository} object this
	 * button should use.
	 * @return the name
	 */
	public String getRepositoryName() {
		return this.repositoryName;
	}
	
	/**
	 * Sets the name used to retrieve the
	 * {@link com.calbetra.model.IFNotesRepository} object this
	 * button should use.
	 * @param repositoryName the name
	 */
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}
	
	/*
	 * Overridden to retrieve the notes repository instance and store
	 * the model context away.
	 */
	@Override
	public void connect(ModelContext ctxt) {
		this.modelContext = ctxt;
		// Without a repository name, any repository found by an earlier connect stays in place.
		// An element of that name that keeps no notes (such as a form) counts as no repository.
		if(this.repositoryName != null) {
			Object repository = ctxt.findElement(getRepositoryName());
			this.notesRepository = repository instanceof IFNotesRepository ? (IFNotesRepository) repository : null;
		} 
		if(this.updateMode != 0) {
			if(this.notesRepository == null) {
				this.setBackground(Color.red);
			}
		}
	}
	
	/**
	 * Sets the title for this note.
	 * @param value the title
	 */
	public void setNoteTitle(String value) {
		this.noteTitle = value;
	}
	
	/**
	 * Returns the title of this note.
	 */
	@Override
	public String getNoteName() {
		return this.noteTitle;
	}
	
	/**
	 * See header for {@link AbstractNoteButton#getDialogTitle()}
	 */
	@Override
	protected String getDialogTitle() {
		// Without a model context the inherited title is used. An index above -1 means the id
		// names a table with one note per row. Otherwise the id is resolved as a field.
		if(this.modelContext == null) {
			return super.getDialogTitle();
		}
		PackageLoader loader = modelContext.getUndoManager();
		Descriptor d;
		if(this.noteIndex > -1) {
			d = loader.findTable(this.getNoteTable());
		} else {
			d = loader.findField(this.getNoteTable());
		}
		return this.modelContext.getModelSupport().getNoteDialogTitle(d, this.modelContext);
	}
	


	/**
	 * Set by connect(). It stays null until connect() runs with a repository name.
	 */
	private String repositoryName = null;
	/** The Note-ID. Is in the form "tablename" or "tablename.oid"*/
	protected String noteId;
	//Is >-1 if the Note-ID has the form "tablename.oid"
	protected int noteIndex = -1;
	private IFNotesRepository notesRepository = null;
	private ModelContext modelContext = null;
	/** The note type, -1 if not set */
	protected int noteType = -1;
	/** The title of the note */
	protected String noteTitle = null; 
	

	/**
	 * Returns the IFNotesRepository found when connecting.
	 */
	@Override
	protected IFNotesRepository getRepository() {
		return this.notesRepository;
	}
	
	/**
	 * Returns the noteIndex (-1 not set)
	 * @return the note index
	 */
	@Override
	public int getNoteIndex() {
		return this.noteIndex;
		
	}
	public void setNoteIndex(int index) {
		this.noteIndex = index;
	}

	/** As setNoteIndex. */
	public void setRow(int row) { setNoteIndex(row); }

	/** A form panel's help text names its note, as setNoteId. */
	@Override
	public void setHelpText(String value) {
		setNoteId(value);
	}

	/** A form panel's footer text is its note's title, as setNoteTitle. */
	public void setFooterText(String value) {
		setNoteTitle(value);
	}

	/**
	 * A form panel's source (its form, such as "F6Z1", or null) is the form the note belongs to,
	 * handed to the repository as the note's name (see getNoteName).
	 */
	public void setSourceName(String name) {
		setNoteTitle(name);
	}

	public void setIndex(int index) {
		setNoteIndex(index);
	}

	public void setCurrentIndex(int index) {
		setNoteIndex(index);
	}

	/** A Ticino form panel's help text ("Note") names the notes repository, as setRepositoryName. */
	public void setIlKey(String value) {
		setRepositoryName(value);
	}

	/** A Ticino form panel's footer text ("NotaSostanza") is its note's id, as setNoteId. */
	public void setPilKey(String value) {
		setNoteId(value);
	}
}
