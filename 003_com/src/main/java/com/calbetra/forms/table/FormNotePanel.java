/*
 * Table panel that shows a FormNoteArea without a scroll bar. It reads its unscaled bounds and
 * model id from an XML element, and on connect binds the area to a NoteTableModel over the notes
 * repository found at its model path.
 */
package com.calbetra.forms.table;

import com.calbetra.common.Log;
import com.calbetra.dom.DynamicElement;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFNotesRepository;

import java.awt.Rectangle;

import org.w3c.dom.Element;

public class FormNotePanel extends FormTablePanel {
  public static final String NOTE_AREA = "note-area";

  public FormNotePanel() {
  }

  public boolean hasScrollBar() {
    return false;
  }

  protected FormTable createTable() {
    return new FormNoteArea(); 
  }

  public void readFromDOM(Element xmlField, String ownerObject) {
    // Integer.parseInt throws NumberFormatException if any of the four bounds attributes is
    // missing or not a number.
    boundsX = Integer.parseInt(xmlField.getAttribute("x"));
    boundsY = Integer.parseInt(xmlField.getAttribute("y"));
    boundsWidth = Integer.parseInt(xmlField.getAttribute("width"));
    boundsHeight = Integer.parseInt(xmlField.getAttribute("height"));
    getTable().setOriginBounds(new Rectangle(boundsX, boundsY, boundsWidth, boundsHeight));

    setModelId(xmlField.getAttribute("model-id"));

    if (ownerObject != null) {
      modelPath = V2ComponentFactory.adjustIndex(modelPath, ownerObject);
    }
  }


  public void connect(IFModel evt_model) {
    getTable().setGridColor2(findOwnerPanel().getGridColor());
    getTable().connect(evt_model);
    // Without a model path the table stays connected but gets no notes model.
    if (modelPath == null) return;

    // The cast throws ClassCastException for a container that is not a DynamicElement; only an
    // IFNotesRepository becomes the table model, and other results are only logged.
    notesNode = (DynamicElement) evt_model.getValueContainer(modelPath);

    if (notesNode instanceof IFNotesRepository) {
      getTable().setModel2(new NoteTableModel((IFNotesRepository) notesNode));
    } else if (notesNode != null) {
      Log.warning("FormNotePanel.setModel(): modelObj is not a valid notes node - " + modelPath);
    } else {
      Log.warning("FormNotePanel.setModel(): modelObj not found - " + modelPath);
    }
  }

  public java.awt.Rectangle getUnscaledBounds() {
    return new Rectangle(boundsX, boundsY, boundsWidth, boundsHeight);
  }

  public void setUnscaledBounds(Rectangle bounds) {
    boundsX = bounds.x;
    boundsY = bounds.y;
    boundsWidth = bounds.width;
    boundsHeight = bounds.height;
    // Re-applies the current scale so the new unscaled bounds take effect.
    scale(scale);
  }
}  // end of FormNotePanel
