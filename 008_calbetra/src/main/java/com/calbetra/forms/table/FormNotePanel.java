/*
 * Defines a table panel for note areas. readFromDOM stores the unscaled bounds and model id from a
 * DOM element. connect then resolves that id in the model context and hands the table a
 * NotesRepositoryNode. readFromDOM must run before connect, because connect only looks up a model
 * when modelId is set.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.DynamicElement;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Log;

import java.awt.Rectangle;

import org.w3c.dom.Element;

public class FormNotePanel extends FormTablePanel
{
    public static final String NOTE_AREA_TYPE = "note-area";
    
    public boolean isGridBordered() 
    {
        return false;
    }

    protected FormNoteTable createTable() 
    {
        return new FormNoteArea();
    }
    
    public void readFromDOM(Element elem, String indexAdd)
    {
        // A missing or non-numeric coordinate makes parseInt throw out of this method.
        x = Integer.parseInt(elem.getAttribute("x"));
        y = Integer.parseInt(elem.getAttribute("y"));
        width  = Integer.parseInt(elem.getAttribute("width"));
        height = Integer.parseInt(elem.getAttribute("height"));
        getTable().setArea(new Rectangle(x, y, width, height));
        setModelId(elem.getAttribute("model-id"));
        if (indexAdd != null)
        {
            // When indexAdd is given, the model id is rewritten by V2ComponentFactory.adjustIndex
            // before connect looks it up.
            modelId = V2ComponentFactory.adjustIndex(modelId, indexAdd);
        }
    }
    
    public void connect(ModelContext ctx)
    {
        // The form context is set before connect so the table has it while connecting.
        getTable().setFormContext(getFormPanel().getModel());
        getTable().connect(ctx);
        if (modelId != null)
        {
            modelObj = (DynamicElement)ctx.findElement(modelId);
            // Only an IFNotesRepository gets a model. Any other element and a failed lookup are
            // only logged, and the table is left without one.
            if (modelObj instanceof IFNotesRepository)
            {
                getTable().setModel3(new NotesRepositoryNode((IFNotesRepository)modelObj));
            }
            else if (modelObj != null)
            {
                Log.error("FormNotePanel.setModel(): modelObj is not a valid notes node - " + modelId);
            }
            else
            {
                Log.error("FormNotePanel.setModel(): modelObj not found - " + modelId);
            }
        }
    }

    public Rectangle getUnscaledBounds()
    {
        return new Rectangle(x, y, width, height);
    }
    
    public void setUnscaledBounds(Rectangle bounds)
    {
        x = bounds.x;
        y = bounds.y;
        width = bounds.width;
        height = bounds.height;
        // Applies the current scale again so the scaled size follows the new unscaled bounds.
        scale(scale);
    }
}
