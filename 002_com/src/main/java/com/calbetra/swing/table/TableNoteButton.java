/*
 * Note button used as a table cell and driven by a NoteButtonColumn. The dialog title is looked up
 * from the column's note through the note model. The per-note identity getters return null or -1,
 * while getNoteTable returns the column's note. Read-only state maps onto the button's enabled
 * state, and focus calls go to the button itself. Colour, enabled, connect, import and highlight
 * calls do nothing.
 */
package com.calbetra.swing.table;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.swing.AbstractNoteButton;
import com.calbetra.swing.IFHighlightPainter;

import java.awt.Color;
import java.awt.event.FocusListener;

public class TableNoteButton extends AbstractNoteButton implements IFTableCell{

  private static final long serialVersionUID = 5923581147480857284L;

  private NoteButtonColumn cellModel;

  public TableNoteButton( NoteButtonColumn cellModel ) {
    super();
    updateMode = 0;
    this.cellModel = cellModel;
    setIconSize(0);
  }

  @Override
  protected String getDialogTitle() {
      // Returns null when getUndoManager gives no loader or the note is not found; otherwise the
      // model support builds the title from the found descriptor.
      Descriptor entry = null;
      ModelContext model = cellModel.getNoteModel();
      PackageLoader noteIndex = model.getUndoManager();
      if (noteIndex != null) {
        // A visible note is looked up as a field, otherwise as a table.
        if (cellModel.isNoteVisible())
          entry = noteIndex.findField(cellModel.getNote());
          else entry = noteIndex.findTable( cellModel.getNote() );

      }

      if (entry != null) {
        return model.getModelSupport().getNoteDialogTitle( entry, model);
    }
    return null;
  }

  @Override
  public String getModelId() {
    return null;
  }

  @Override
  public int getNoteIndex() {
    return -1;
  }

  @Override
  public String getNoteName() {
    return null;
  }

  @Override
  public int getNoteKind() {
    return -1;
  }

  public int getRowIndex() {
    return -1;
  }

  public String getNoteKey() {
    return null;
  }

  @Override
  public String getNoteTable() {
    return cellModel.getNote();
  }

  public int getColumnIndex() {
    return -1;
  }

  @Override
  protected IFNotesRepository getRepository() {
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

  @Override
  public void setReadonly(boolean readonly) {
    // Read-only is expressed as disabled, and isReadonly reads it back from isEnabled.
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
  public void connect(ModelContext model) {

  }

  @Override
  public void setImportedValue(Object importedValue) {

  }

  @Override
  public void addHighlightPainter(IFHighlightPainter painter) {

  }

}
