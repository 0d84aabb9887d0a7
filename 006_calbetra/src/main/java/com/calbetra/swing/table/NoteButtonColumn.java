/*
 * Defines a column of note buttons whose width is taken from a sample note button. The column
 * keeps the title and the data model it is given; renderer cells are built with the column itself.
 */
package com.calbetra.swing.table;

import com.calbetra.model.DataModel;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.xml.XmlWriter;

import java.awt.Insets;

public class NoteButtonColumn extends IFTableColumn {

  private String noteTitle;
  private DataModel noteModel;
  /**
   * Reported only through isFixed; the constructors without a fixed argument leave it false.
   */
  private boolean fixed = false;

  public NoteButtonColumn(Object header, String noteTitle) {
    super(header, "note");
    this.noteTitle = noteTitle;

    initButton();
  }

  public NoteButtonColumn(Object header, int width, String noteTitle,
      boolean fixed) {
    super(header, width);
    this.noteTitle = noteTitle;
    this.fixed = fixed;

    initButton();
  }

  public NoteButtonColumn(Object header, String noteTitle, boolean fixed) {
    super(header, "note");
    this.noteTitle = noteTitle;
    this.fixed = fixed;

    initButton();
  }
  public boolean isFixed()
  {
    return fixed;
  }

  public NoteButtonColumn(Object header) {
    super(header, "note");

    initButton();
  }

  public String getNoteTitle() {
    return noteTitle;
  }

  public DataModel getNoteModel() {
    return noteModel;
  }

  public IFTableCell getCellRenderer() {
    // Styles the cell with no margin, border, fill or focus painting, the same as the sample
    // button measured in initButton.
    NoteButtonCell nbr = new NoteButtonCell(this);
    nbr.setMargin(new Insets(0, 0, 0, 0));
    nbr.setBorderPainted(false);
    nbr.setContentAreaFilled(false);
    nbr.setFocusPainted(false);
    return nbr;
  }

  /**
   * Measures a throwaway button styled like the renderer cells. The column width is its preferred
   * width, and the maximum is twice that.
   */
  private void initButton() {

    IFNoteButton b = new IFNoteButton();
    b.setMargin(new Insets(0, 0, 0, 0));
    b.setBorderPainted(false);
    b.setContentAreaFilled(false);
    b.setFocusPainted(false);

    int w = b.getPreferredSize().width;

    setMaxWidth(w * 2);
    setWidth(w);
  }

  /**
   * Stores the model both in the base column and locally, for getNoteModel.
   */
  public void setModel(DataModel model) {
    super.setModel(model);
    noteModel = model;
  }
  /**
   * Returns 0 for every pair, so this column imposes no ordering.
   */
  public int compareValues(Object o1, Object o2) {
    return 0;
  }

  @Override
  public void writeXML(XmlWriter out) {
    out.startElement("note-button-column");
    writeAttributes(out);
    out.endElement();
  }
}
