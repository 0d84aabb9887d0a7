package com.calbetra.forms.dialogs;

import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * OK/Cancel bar of a form dialog with a note button at its left: the note of the dialog (its id
 * and dialog title set with setNoteId and setNoteTitle) is opened from there.
 */
public class OkCancelPanel extends IFOKCancelPanel
{
	private IFNoteButton noteButton = null;

	public OkCancelPanel()
	{
		super();
		// the OK/Cancel buttons (the panel's only child) move one cell right, the note button
		// takes the first cell
		GridBagLayout layout = (GridBagLayout) getLayout();
		Component buttons = getComponent(0);
		GridBagConstraints buttonConstraints = layout.getConstraints(buttons);
		buttonConstraints.gridx = 1;
		layout.setConstraints(buttons, buttonConstraints);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 8);
		add(getNoteButton(), constraints);
	}

	public IFNoteButton getNoteButton()
	{
		if (noteButton == null)
		{
			noteButton = new IFNoteButton();
			noteButton.setName("NoteButton");
		}
		return noteButton;
	}

	/**
	 * Id of the note opened by the note button.
	 */
	public void setNoteId(String noteId)
	{
		getNoteButton().setNoteId(noteId);
	}

	/**
	 * Title of the note dialog.
	 */
	public void setNoteTitle(String title)
	{
		getNoteButton().setNoteTitle(title);
	}
}
