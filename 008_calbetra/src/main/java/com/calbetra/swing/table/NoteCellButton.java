/*
 * Presents a note button as a table cell whose note comes from the NoteButtonColumn given at
 * construction. Calls for cell colours, cell enabling, highlighting and imported values are
 * ignored. The read-only state is kept as the inverse of the button's enabled state, and focus
 * calls go to the button itself. The dialog title and the note table name both come from the
 * column's note.
 */
package com.calbetra.swing.table;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.AbstractNoteButton;
import com.calbetra.swing.IFHighlightPainter;

import java.awt.Color;
import java.awt.event.FocusListener;

public class NoteCellButton extends AbstractNoteButton implements IFTableCell
{

private static final long serialVersionUID41=5923581147480857284L;
	/** NoteButtonColumn object. */
	private NoteButtonColumn column;

	public NoteCellButton(NoteButtonColumn aColumn)
		{
			super();
			updateMode= 0;
			// The column must not be null, because getDialogTitle and getNoteTable use it without
			// a check.
			this.column=aColumn;
			setIconSize(0);
		}

	@Override
	public void connect(ModelContext model)
		{
		}

	public void setCellForeground(Color color)
		{
		}

	public void setCellBackground(Color color)
		{
		}

	public void setReadonly(boolean readOnly)
		{
			// Because read-only is stored as enabled, isReadonly also reflects any direct
			// setEnabled call.
			setEnabled(!readOnly);
		}

	public void setCellEnabled(boolean enabled)
		{
		}

	public boolean isReadonly()
		{
			return !isEnabled();
		}

	public void setImportedValue(Object value)
		{
		}

	public boolean extendsVertically()
		{
			return false;
		}

	public void requestCellFocus()
		{
			requestFocus();
		}

	public void addCellFocusListener(FocusListener l)
		{
			addFocusListener(l);
		}

	public void removeCellFocusListener(FocusListener l)
		{
			removeFocusListener(l);
		}

	public void addHighlightPainter(final IFHighlightPainter painter)
		{
		}

	@Override
	protected String getDialogTitle()
		{
			Descriptor field= null;
			ModelContext model= column.getNoteModel();
			PackageLoader tm= model.getUndoManager();
			// The column's note is looked up as a field when the note is visible, and as a table
			// otherwise. With no loader or no match, the title is null.
			if (tm != null)
			{
				if (column.isNoteVisible())
				{
					field= tm.findField(column.getNote());
				}
				else
				{
					field= tm.findTable(column.getNote());
				}
			}
			if (field != null)
			{
				return model.getModelSupport().getNoteDialogTitle(field,model);
			}
			return null;
		}

	@Override
	protected IFNotesRepository getRepository()
		{
			return null;
		}

	@Override
	public String getNoteName()
		{
			return null;
		}

	@Override
	public String getNoteTable()
		{
			return this.column.getNote();
		}

	@Override
	public int getNoteKind()
		{
			// Kind and index are -1 and the name is null, so only the note table identifies the
			// note.
			return -1;
		}

	@Override
	public String getModelId()
		{
			return null;
		}

	@Override
	public int getNoteIndex()
		{
			return -1;
		}

	/** As setBorderPainted. */
	public void setPaintBorder(boolean painted) {
		setBorderPainted(painted);
	}

	/** As setContentAreaFilled. */
	public void setFillContent(boolean filled) {
		setContentAreaFilled(filled);
	}
}
