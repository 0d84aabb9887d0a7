package com.calbetra.swing.table;

import com.calbetra.descriptor.BaseDescriptor;
import com.calbetra.descriptor.DescriptorLoader;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.swing.AbstractNoteButton;

import java.awt.Color;
import java.awt.event.FocusListener;

/**
 * Note button shown as a table cell; it has no model binding of its own, so most cell methods are
 * empty or return -1 or null.
 */
public class NoteButtonCell
extends AbstractNoteButton
implements IFTableCell
{
  private NoteColumn descriptor;
  
  public NoteButtonCell(NoteColumn d)
  {
    super();
    borderWidth = 0;
    descriptor = d;
    setFrameThickness(0);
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

  /**
   * Read-only state is the same as the button's enabled state, so setCellEnabled is left empty to
   * avoid overwriting it.
   */
  public void setReadonly(boolean readonly)
  {
    setEnabled(!readonly);
  }
  
  public void setCellEnabled(boolean enabled)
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
   * Returns null when the model has no name repository or the note text names no field or table.
   */
  protected String buildDialogTitle()
  {
    BaseDescriptor note = null;
    IFModel model = descriptor.getModel();
    DescriptorLoader nameRepository = model.getNameRepository();
    if (nameRepository != null)
    {
      // Inline notes are looked up as fields, the others as tables.
      if (descriptor.isInline())
        note = nameRepository.getField(descriptor.getNoteText());
      else
        note = nameRepository.getTable(descriptor.getNoteText());
    }
    if (note != null)
      return model.getSupport().getNoteDialogTitle(note, model);
    else
      return null;
  }
  
   
  public void connect(IFModel model)
  {
  }
  
  public String getModelId()
  {
    return null;
  }
  
  public int getIndex()
  {
    return -1;
  }
  
  public String getOwnerId()
  {
    return null;
  }

  public String getKey()
  {
    return descriptor.getNoteText();
  }

  public int getCount()
  {
    return -1;
  }

  protected IFNotesRepository getNotesRepository()
  {
    return null;
  }
  
}
