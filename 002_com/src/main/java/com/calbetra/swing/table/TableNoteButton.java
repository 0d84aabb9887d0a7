package com.calbetra.swing.table;

import com.calbetra.b.NoteEntry;
import com.calbetra.b.NoteIndex;
import com.calbetra.model.DataModel;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.swing.AbstractNoteButton;
import com.calbetra.swing.IFHighlightPainter;

import java.awt.Color;
import java.awt.event.FocusListener;

/**
 * Table cell showing a note button. Notes are looked up from the column's note model, not from a
 * row or a repository.
 */
public class TableNoteButton extends AbstractNoteButton implements IFTableCell{

  private static final long serialVersionUID = 5923581147480857284L;

  private NoteButtonColumn cellModel;

  public TableNoteButton( NoteButtonColumn cellModel ) {
    super();
    displayMode = 0;
    this.cellModel = cellModel;
    setPriority(0);
  }

  @Override
  protected String getDialogTitle() {
      NoteEntry entry = null;
      DataModel model = cellModel.getNoteModel();
      NoteIndex noteIndex = model.getNoteIndex();
      if (noteIndex != null) {
        // In note-only mode the text is searched with findNote; otherwise it is used directly as
        // the key for getNote.
        if (cellModel.isNoteOnly())
          entry = noteIndex.findNote(cellModel.getNoteText());
          else entry = noteIndex.getNote( cellModel.getNoteText() );

      }

      // No dialog title when there is no note index or no matching note.
      if (entry != null) {
        return model.getNoteSupport().getNoteDialogTitle( entry, model);
    }
    return null;
  }

  @Override
  public String getModelId() {
    return null;
  }

  @Override
  public int getRowIndex() {
    return -1;
  }

  @Override
  public String getNoteKey() {
    return null;
  }

  @Override
  public String getNoteText() {
    return cellModel.getNoteText();
  }

  @Override
  public int getColumnIndex() {
    return -1;
  }

  @Override
  protected IFNotesRepository getNotesRepository() {
    return null;
  }

  @Override
  public boolean extendsVertically() {
    return false;
  }

  @Override
  public void setCellForeground(Color foreground) {

  }

  @Override
  public void setCellBackground(Color background) {

  }

  /**
   * Readonly is the same as disabled; isReadonly reads it back from isEnabled.
   */
  @Override
  public void setReadonly(boolean readonly) {
    setEnabled(!readonly);
  }

  @Override
  public void setCellEnabled(boolean enabled) {

  }

  @Override
  public boolean isReadonly() {
    return !isEnabled();
  }

  @Override
  public void requestCellFocus() {
    requestFocus();
  }

  @Override
  public void addCellFocusListener(FocusListener listener) {
    addFocusListener(listener);
  }

  @Override
  public void removeCellFocusListener(FocusListener listener) {
    removeFocusListener(listener);
  }

  @Override
  public void connect(DataModel model) {

  }

  @Override
  public void setImportedValue(Object importedValue) {

  }

  @Override
  public void addHighlightPainter(IFHighlightPainter painter) {

  }

}
