/*
 * A table column rendered by NoteCellButton renderers, each created with a reference to this
 * column. Constructors store the note listener name and the visibility flag. All but the one that
 * takes a button count size the column from a throwaway IFNoteButton, configured as the renderers
 * will be. setModel passes the context on and keeps it as the note model. The border and fill
 * flags are read each time getCellRenderer builds a renderer. Any two values compare as equal, and
 * writeXML writes an empty note-button-column tag.
 */
package com.calbetra.swing.table;

import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFButtonFocusBorder;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.xml.XmlExporter;

import java.awt.Insets;

public class NoteButtonColumn extends IFTableColumn
{
	/**
	 * Stays null until setModel is called.
	 */
	private ModelContext noteModel;
	private String note;
	/**
	 * False unless a constructor with a visible argument sets it.
	 */
	private boolean noteVisible = false;
	private boolean borderPainted= false;
	private boolean contentFilled = false;

	public NoteButtonColumn(Object documentModel, String noteListener)
	{	
		// The documentModel constructors all bind the column to the context name "note".
		super(documentModel, "note");
		note = noteListener;
		initButton();
	}
	public NoteButtonColumn(Object documentModel, String noteListener, boolean visible)
	{	
		super(documentModel, "note");
		note = noteListener;
		noteVisible = visible;
		initButton();
	}
	public NoteButtonColumn(Object model, int context, String noteListener, boolean visible)
	{	
		super(model, context);
		note = noteListener;
		noteVisible = visible;
		initButton();
	}
	
	public NoteButtonColumn(Object documentModel, int column, String noteListener, int buttons, boolean visible)
	{	
		super(documentModel, column);
		note = noteListener;
		noteVisible = visible;
		// This constructor skips initButton and takes the width directly from buttons, so 20 gives
		// width 20 and maximum 40.
		setMaxWidth(buttons * 2);
		setWidth(buttons);
	}
	
	public boolean isNoteVisible(){
		return noteVisible;
	}
	
	public NoteButtonColumn(Object model)
	{
		super(model, "note");
		initButton();
	}
	
    public String getNote() {
        return note;
    }
	
    public ModelContext getNoteModel() {
        return noteModel;
    }	
	
	public IFTableCell getCellRenderer()
	{
		// The renderer gets this column, so it can reach the note, note model and visibility
		// through the getters.
		NoteCellButton cbr = new NoteCellButton(this);
		cbr.setMargin(new Insets(0, 0, 0, 0));
		cbr.setContentAreaFilled(false);
		cbr.setFocusPainted(false);
		cbr.setBorderPainted(borderPainted);
		cbr.setPaintBorder(borderPainted);
		cbr.setFillContent(contentFilled);
	
		// The focus border is added only when borders are painted and the configuration value is
		// exactly "yes". Calling equals on the literal also handles a missing value.
		if(borderPainted && "yes".equals(BaseApplication.getConfigString("dialogbutton.focusborder"))){
			cbr.setBorder( new IFButtonFocusBorder(cbr));
		}
		cbr.setDipId(dipId);
		addCellListeners(cbr);
		return cbr;
	}

	private void initButton()
	{
    // This button is used only to measure its preferred width. Its margin, border, fill and focus
    // settings match the renderer so the measurement fits.
    IFNoteButton teeb = new IFNoteButton();
		teeb.setMargin(new Insets(0, 0, 0, 0));
		teeb.setBorderPainted(false);
		teeb.setContentAreaFilled(false);
		teeb.setFocusPainted(false);
		int tw = teeb.getPreferredSize().width;
		setMaxWidth(tw * 2);
		setWidth(tw);
	}
	
	/**
	 * Sets the context model and keeps it as the note model.
	 * @see com.calbetra.swing.table.IFTableColumn#setModel(com.calbetra.model.ModelContext)
	 */
	public void setModel(ModelContext model)
	{
		// The superclass is updated first; the same context is then kept for getNoteModel.
		super.setModel(model);
		noteModel = model;
	}
	
	public int compareValues(Object v1, Object v2) {
		return 0;
	}
	
	/**
	 * Save column information without customization.
	 * @see com.calbetra.swing.table.IFTableColumn#writeXML(com.calbetra.swing.xml.XmlExporter)
	 */
	public void writeXML(XmlExporter exporter)
	{
		exporter.startTag("note-button-column");
		writeAttributes(exporter);
		exporter.endEmptyTag();
	}
    public boolean isBorderPainted() {
        return borderPainted;
    }
    /**
     * Only renderers created after this call pick up the new value.
     */
    public void setBorderPainted(boolean borderPainted) {
        this.borderPainted = borderPainted;
    }
    public void setContentFilled(boolean contentFilled) {
        this.contentFilled = contentFilled;
    }

}
