/*
 * A table cell that shows a note button for a NoteButtonColumn. Most IFTableCell styling calls and
 * connect have no effect, and read-only is mapped onto the button's enabled state. The note text
 * comes from the column, and the dialog title is looked up through the column model's name
 * repository. Note index and type are -1, the key is null and no notes repository is supplied.
 */
package com.calbetra.swing.table;

import com.calbetra.model.IFModel;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.swing.AbstractNoteButton;
import com.calbetra.template.Descriptor;
import com.calbetra.template.TemplateLoader;

import java.awt.Color;
import java.awt.event.FocusListener;

public class NoteCellButton extends AbstractNoteButton implements IFTableCell
		{
		    private NoteButtonColumn source;


		    public NoteCellButton (NoteButtonColumn source)
		    {
		        super();

		        updateMode2 = 0;
		        this.source = source;

		        setIconSize (0);
		    }


		    public String getModelId()
		    {
		        return null;
		    }


		    public boolean extendsVertically()
		    {
		        return false;
		    }


		    public void connect (IFModel model)
		    {
		        // nothing to do
		    }


		    public void setCellForeground (Color c)
		    {
		        // no effect
		    }


		    public void setCellBackground (Color c)
		    {
		        // no effect
		    }


		    /**
		     * Read-only and enabled are kept as inverses, so setReadonly(true) disables the button
		     * and isReadonly reports the opposite of isEnabled.
		     */
		    public void setReadonly (boolean flag)
		    {
		        setEnabled (!flag);
		    }


		    public void setCellEnabled (boolean flag)
		    {
		        // no effect
		    }


		    public boolean isReadonly()
		    {
		        return !isEnabled();
		    }


		    public void requestCellFocus()
		    {
		        requestFocus();
		    }


		    public void addCellFocusListener (FocusListener listener)
		    {
		        addFocusListener (listener);
		    }


		    public void removeCellFocusListener (FocusListener listener)
		    {
		        removeFocusListener (listener);
		    }


			@Override
			public String getNoteTable() 
			{
				// The column's note text serves as the note table.
				return source.getNoteText();
			}


			@Override
			public int getNoteIndex() 
			{
				return -1;
			}


			@Override
			public String getNoteKey() 
			{
				return null;
			}


			@Override
			public int getNoteType() 
			{
				return -1;
			}


			@Override
			protected String getDialogTitle() 
			{
		    	// The note text names a field when the column's note is read-only and a table
		    	// otherwise. The title is null without a name repository or a matching descriptor,
		    	// and the column must have a model here.
		    	Descriptor descriptor = null;
		        IFModel model = source.getModel();
		        TemplateLoader repository = model.getNameRepository();
		        
		        if (repository != null)
		        {
		            if (source.isNoteReadonly())
		                descriptor = repository.findField (source.getNoteText());
		            else
		                descriptor = repository.findTable (source.getNoteText());
		        }
		        
		        if (descriptor != null)
		            return model.getSupport().getNoteDialogTitle (descriptor, model);
				return null;
			}


			@Override
			protected IFNotesRepository getNotesRepository() 
			{
				return null;
			}
		}
