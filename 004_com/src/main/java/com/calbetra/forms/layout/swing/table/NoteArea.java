package com.calbetra.forms.layout.swing.table;

import java.awt.Rectangle;

import org.w3c.dom.Element;

/**
 * Table panel read from a note-area element.
 */
public class NoteArea extends TablePanel {

	
	private static final long serialVersionUID = 3713212830529805792L;

	public static final String TAGNAME = "note-area";

    @Override
    protected CellBinding createTable() {
        return new DefaultTable();
    }


    /**
     * Reads bounds and model id from the element and passes them to the table.
     */
    @Override
    public void readFromDOM(Element _e) {
        // x, y, width and height must all be present as integers; a missing or non-numeric value
        // makes parseInt throw NumberFormatException.
        String x=_e.getAttribute("x");
        unscaledX= Integer.parseInt(x);
        String y=_e.getAttribute("y");
        unscaledY=Integer.parseInt(y);
        String w=_e.getAttribute("width");
        unscaledWidth=Integer.parseInt(w);
        String h=_e.getAttribute("height");
        unscaledHeight=Integer.parseInt(h);

        setModelId(_e.getAttribute("model-id"));
        // The model is bound before the bounds are applied, using the model id set just above.
        getTable().bindModel(modelId);
        getTable().applyBounds(new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight));
    }
}
