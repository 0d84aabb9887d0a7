package com.calbetra.swing.table;

import com.calbetra.model.IFModel;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.xml.XmlWriter;

import java.awt.Insets;

/**
 * Column showing a note button in each cell.
 */
public class NoteButtonColumn extends IFTableColumn {
    // text of the note
    private String noteText;

    // model this column is bound to, or null if unbound
    private IFModel model;

    private boolean noteReadonly=false;
    
    // constructor
    public NoteButtonColumn(Object header, String noteText) {
        super(header, "note");
        this.noteText = noteText;
        sizeNoteButton();
    }

    public NoteButtonColumn(Object header, String noteText, boolean readonly) {
        super(header, "note");
        this.noteText = noteText;
        noteReadonly=readonly;
        sizeNoteButton();
    }

    public NoteButtonColumn(Object header, int ndx, String noteText, boolean readonly) {
        super(header, ndx);
        this.noteText = noteText;
        noteReadonly = readonly;
        sizeNoteButton();
    }

    public boolean isNoteReadonly() {
        return noteReadonly;
    }


    public NoteButtonColumn(Object header) {
        super(header, "note");
        sizeNoteButton();
    }

    // accessors
    public String getNoteText() {
        return noteText;
    }

    public IFModel getModel() {
        return model;
    }

    // operations
    public IFTableCell getCellRenderer() {
        NoteCellButton cell = new NoteCellButton(this);
        cell.setMargin(new Insets(0, 0, 0, 0));
        // don't let button decorations fill entire background
        cell.setBorderPainted(false);
        cell.setContentAreaFilled(false);
        cell.setFocusPainted(false);
        return cell;
    }

    private void sizeNoteButton() {
        // size the column to fit a note button
        IFNoteButton button = new IFNoteButton();
        button.setMargin(new Insets(0, 0, 0, 0));
        // don't let button decorations fill entire background
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        int width = button.getPreferredSize().width;

        setMaxWidth(width*2);
        setWidth(width);
    }

    public void setModel(IFModel model) {
        super.setModel(model);
        this.model = model;
    }

    public int compareValues(Object obj1,Object obj2) {
        // Note cells never change the sort order.
        return (0);
    }

    /**
    * Write out this <code>IFTableColumn</code> as an XML entry into the
    * table description. It writes the column definition and its attributes.
    *
    * @param xmlStream - the <code>XmlWriter</code> to write the stream to
    */
    public void writeXML(XmlWriter xmlStream) {
        xmlStream.writeStartTag("note-button-column");

        writeAttributes(xmlStream);

        // all done
        xmlStream.writeEmptyTagEnd();
    }
}
