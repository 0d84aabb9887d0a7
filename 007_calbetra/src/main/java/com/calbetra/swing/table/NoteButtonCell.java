/*
 * Makes a note button usable as a table cell, so a note column can place it in a row. Read-only
 * state is mapped onto the button's enabled state, and the colour, highlight and imported-value
 * setters are ignored. The dialog title is resolved from the column descriptor through the model.
 */
package com.calbetra.swing.table;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.swing.AbstractNoteButton;

import java.awt.Color;
import java.awt.event.FocusListener;

public class NoteButtonCell
extends AbstractNoteButton
implements IFTableCell
{
  private NoteColumn descriptor;
  
  public NoteButtonCell(NoteColumn d)
  {
    super();
    updateMode = 0;
    descriptor = d;
    setIconSize(0);
  }

  public boolean extendsVertically() 
  {
    return false;
  }
  
  public void setCellForeground(Color color)
  {
  }
  
  public void setCellBackground(Color color)
  {
  }  

  public void setReadonly(boolean readonly)
  {
    setEnabled(!readonly);
  }
  
  /**
   * Enabled state is controlled only through setReadonly; this setter does nothing.
   */
  public void setCellEnabled(boolean enabled)
  {
  }

  public void setImportedValue(Object value)
  {
  }

  public void addHighlightPainter(IFHighlightPainter painter)
  {
  }

  public boolean isReadonly()
  {
    return !isEnabled();
  }
  
  public void requestCellFocus() 
  {
    requestFocus();
  }
  
  public void addCellFocusListener(FocusListener fl)
  {
    addFocusListener(fl);
  }
  
  public void removeCellFocusListener(FocusListener fl)
  {
    removeFocusListener(fl);
  }

  /**
   * Looks up the descriptor's note text, as a field for inline notes and as a table otherwise.
   * Returns null when the model gives no repository or nothing is found; otherwise the model
   * support builds the title.
   */
  protected String getDialogTitle()
  {
    Descriptor note = null;
    ModelContext model = descriptor.getModel();
    PackageLoader nameRepository = model.getUndoManager();
    if (nameRepository != null)
    {
      if (descriptor.isInline())
        note = nameRepository.findField(descriptor.getNoteText());
      else
        note = nameRepository.findTable(descriptor.getNoteText());
    }
    if (note != null)
      return model.getModelSupport().getNoteDialogTitle(note, model);
    else
      return null;
  }
  
   
  public void connect(ModelContext model)
  {
  }
  
  public String getModelId()
  {
    return null;
  }
  
  public int getNoteIndex()
  {
    return -1;
  }
  
  public String getNoteName()
  {
    return null;
  }

  /**
   * The descriptor's note text stands in as the note table, while index, name and kind report -1
   * or null.
   */
  public String getNoteTable()
  {
    return descriptor.getNoteText();
  }

  public int getNoteKind()
  {
    return -1;
  }

  protected IFNotesRepository getRepository()
  {
    return null;
  }
  
}
