/*
 * Table column made of note buttons. Most constructors size the column by measuring a plain
 * IFNoteButton styled the same way as the cells, and one takes an explicit pixel width instead.
 * Each getCellRenderer call builds a new TableNoteButton from the current borderPainted and
 * highlighted flags, so changing these flags only affects renderers created later. setModel also
 * remembers the model as the note model, and sorting treats all values as equal.
 */
package com.calbetra.swing.table;

import com.calbetra.model.DataModel;
import com.calbetra.model.Settings;
import com.calbetra.swing.IFButtonFocusBorder;
import com.calbetra.swing.IFNoteButton;

import java.awt.Insets;

public class NoteButtonColumn extends IFTableColumn{
    private String noteText;
	/**
	 * Null until setModel is called.
	 */
	private DataModel noteModel;
	private boolean noteOnly = false;
	/**
	 * Read only in getCellRenderer; the same value controls border painting, border visibility and
	 * the optional focus border.
	 */
	private boolean borderPainted = false;
	private boolean highlighted = false;
	
	/**
	 * Constructor for note buttons.
	 * */
	public NoteButtonColumn(Object id, String noteText) {
		super(id, "note");
		this.noteText=noteText;
		initNoteButton();
	}
	public NoteButtonColumn(Object id, String noteText, boolean noteOnly) {
		super(id, "note");
		this.noteText=noteText;
		this.noteOnly=noteOnly;
		initNoteButton();
	}
		
	/**
	 * The columns argument goes to the superclass, but initNoteButton then overrides the width
	 * with the measured button width.
	 */
	public NoteButtonColumn(Object id, int columns, String noteText, boolean noteOnly) {
		super(id, columns);
		this.noteText=noteText;
		this.noteOnly=noteOnly;
		initNoteButton();
	}
	
	/**
	 * Constructor with an explicit column width in pixels.
	 */
	public NoteButtonColumn(Object id, int columns, String noteText, int pixelWidth, boolean noteOnly) {
		// Skips initNoteButton; for example, pixelWidth 20 gives a width of 20 and a maximum of
		// 40.
		super(id, columns);
		this.noteText=noteText;
		this.noteOnly=noteOnly;
		setMaxWidth(pixelWidth * 2);
		setWidth(pixelWidth);
	}
	
	public boolean isNoteOnly() {
		return noteOnly;
	}
	
	/**
	 * Shorthand constructor for note buttons.
	 * */
	public NoteButtonColumn(Object id) {
		super(id, "note");
		initNoteButton();
	}
	
	public String getNoteText() {
		return noteText;
	}
	
	public DataModel getNoteModel(){
		return noteModel;
	}

	/** 
	 * @see com.calbetra.swing.table.IFTableColumn#getCellRenderer()
	 */
	@Override
	public IFTableCell getCellRenderer(){
		// The renderer receives this column itself.
		TableNoteButton note = new TableNoteButton(this);
		
        note.setMargin(new Insets(0, 0, 0, 0));

        note.setContentAreaFilled(false);
        note.setFocusPainted(false);
        note.setBorderPainted(borderPainted);
        note.setBorderVisible(borderPainted);
        
        note.setHighlighted(highlighted);
		
		// The focus border is added only when borders are painted and the setting is exactly
		// "yes".
		if(borderPainted && "yes".equals(Settings.getSetting("dialogbutton.focusborder"))){
			note.setBorder(new IFButtonFocusBorder(note));
		}

        note.setDipId(dipId);
        attachListeners(note);
		return note;
	}
	
	private void initNoteButton() {
		// The throwaway button gets the same zero margin and hidden border as the cells, so its
		// measured width matches theirs; the maximum width is twice that.
		IFNoteButton note = new IFNoteButton();
		note.setMargin(new Insets(0, 0, 0, 0));
		note.setBorderPainted(false);
		note.setContentAreaFilled(false);
		note.setFocusPainted(false);

		int pixelWidth = note.getPreferredSize().width;
		
		setMaxWidth(pixelWidth * 2);
		setWidth(pixelWidth);
	}

    /* (non-Javadoc)
     * @see com.calbetra.swing.table.IFTableColumn#setModel(com.calbetra.model.DataModel)
     */
    @Override
    public void setModel(DataModel model)
    {
        // The model is stored both in the superclass and locally for getNoteModel.
        super.setModel(model);
        noteModel = model;
    }
    /**
     * Null-Op since there isn't actually any data in note button.
     * 
     * @see com.calbetra.swing.table.IFTableColumn#compareValues(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compareValues(Object o1, Object o2){
        return 0;
    }

    /**
     * @see com.calbetra.swing.table.IFTableColumn#writeXML(com.calbetra.swing.xml.XmlWriter)
     */
    @Override
    public void writeXML(com.calbetra.swing.xml.XmlWriter writer){
        writer.startElement("note-button-column");
        writeAttributes(writer);
        writer.endElement();
    }
    /**
     * @return Returns the borderPainted.
     */
    public boolean isBorderPainted(){
        return borderPainted;
    }
    /**
     * @param borderPainted The borderPainted to set.
     */
    public void setBorderPainted(boolean borderPainted){
        this.borderPainted = borderPainted;
    }
    /**
     * @param highlighted The highlighted to set.
     */
    public void setHighlighted(boolean highlighted){
        this.highlighted = highlighted;
    }
}
