/*
 * Gives a table column that shows a note button in each row. It is named "note" unless an index is
 * given. Its width follows the preferred size of a note button with no margin, border, fill or
 * focus paint, and its maximum is twice that. Each renderer gets the column itself, so it can read
 * the note text, the inline flag and the model stored here.
 */
package com.calbetra.swing.table;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFNoteButton;

import java.awt.Insets;

/**
 * Table column showing a note button.
 */
public class NoteColumn extends IFTableColumn {

	private String noteText;
	private ModelContext model;
	private boolean inline=false;
	
	/**
	 * Constructor for NoteColumn.
	 */
	public NoteColumn(Object valueFactory, String noteText) {
		super(valueFactory, "note");
		this.noteText = noteText;
		initNoteButton();
	}

	/**
	 * Constructor for NoteColumn with  InlineFlag
	 */
	public NoteColumn(Object valueFactory, String noteText, boolean inlineFlag){
		super(valueFactory,"note");
		this.noteText=noteText;
		this.inline=inlineFlag;
		initNoteButton();
	}

	public NoteColumn(Object valueFactory, int col, String noteText, boolean inlineFlag){
		super(valueFactory,col);
		this.noteText=noteText;
		this.inline=inlineFlag;
		initNoteButton();
	}

	public boolean isInline(){
		return inline;
	}
	
	/**
	 * Constructor for NoteColumn without a note text.
	 */
	public NoteColumn(Object valueFactory) {
	    super(valueFactory, "note");
		initNoteButton();
	}

	public String getNoteText() {
		return noteText;
	}
	
	public ModelContext getModel() { return model; }

	public IFTableCell getCellRenderer() {
		// The margins and painting match initNoteButton, so the cells fit the measured width.
		NoteButtonCell button = new NoteButtonCell(this);
		Insets buttonMargin = new Insets(0,0,0,0);
		button.setMargin(buttonMargin);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setFocusPainted(false);
		return button;
	}
	
	/**
	 * Sizes the column after the preferred width of a note button.
	 */
	private void initNoteButton(){
		IFNoteButton b = new IFNoteButton();
		Insets buttonMargin = new Insets(0,0,0,0);
		b.setMargin(buttonMargin);
		b.setBorderPainted(false);
		b.setContentAreaFilled(false);
		b.setFocusPainted(false);
		int prefWidth = b.getPreferredSize().width;
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	}
	
	/**
	 * Keeps its own copy so getModel can return the model passed to the superclass.
	 */
	public void setModel(ModelContext model) {
		super.setModel(model);
		this.model = model;
	}
	
	/**
	 * All rows compare as equal, so sorting by this column does not order them.
	 */
	public int compareValues (Object item1, Object item2) { return 0; }
}
