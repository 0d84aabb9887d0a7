/*
 * Shows a borderless icon button that opens a note dialog for one note, identified by the table,
 * name, kind and index a subclass supplies. The note is stored in a repository the subclass also
 * provides. A click opens the dialog on the current value and, on confirmation, stores the result
 * and notifies input value listeners. In modes 3 and 6 reads and writes go straight to the
 * repository. In other modes the cached value and the modified flag hold the edit until save
 * writes it in modes 2 and 5.
 */
package com.calbetra.swing;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;
import com.calbetra.resource.CoreMessages;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

/**
 * IFactory component used to display and edit Note objects.
 */
public abstract class AbstractNoteButton extends IFButton implements ActionListener, IFComponent {
	private static final long serialVersionUID = -6485216426140685818L;

	/**
	 * Cached note, used by getValue and setValue in every mode except 3 and 6.
	 */
	protected Object value = null;
	/**
	 * Set by setValue and assignValue, and cleared by save and reloadValue; save writes only while
	 * it is true.
	 */
	protected boolean modified = false;
	protected int updateMode = 0;
	protected boolean focusOnAction = false;

	public AbstractNoteButton() {
		super();
		setMargin(new Insets(0, 0, 0, 0));
		setHorizontalTextPosition(SwingConstants.CENTER);
		setDefaultCapable(false);
		// A click does not take focus, so actionPerformed requests it only when focusOnAction is
		// set.
		setRequestFocusEnabled(false);

		setAutoFocus(false);

		setToolTipText(CoreMessages.getString("notebutton.tooltip")); //$NON-NLS-1$

		// The button handles its own clicks, so each press runs actionPerformed.
		addActionListener(this);

		setContentAreaFilled(false);
		setBorderPainted(false);
		setIconName("notebook_edit"); //$NON-NLS-1$
	}

	//
	// Action implementation
	//

	public void actionPerformed(ActionEvent evt) {
		// A null owner is only logged, and the dialog is still created with it.
		Frame owner = findOwnerFrame();

		if (owner == null) {
			Log.info("No owner frame found for IFNoteButton"); //$NON-NLS-1$
		}

		if (focusOnAction) {
			requestFocus();
		}

		IFNoteDialog noteDialog = new IFNoteDialog(owner, getDialogTitle());
		noteDialog.setNoteValue(getValue());
		noteDialog.setVisible(true);
		// Only a confirmed dialog changes the value; in modes 3 and 6 setValue writes it to the
		// repository at once.
		if (noteDialog.isConfirmed()) {
			setValue(noteDialog.getNoteValue());
			fireInputValueChanged();
		}
	}

	//
	// Reconnect
	//

	@Override
	public void reconnect() {
		// Mode 0 loads nothing; any other mode reloads the note from the repository, which also
		// clears modified.
		if (updateMode != 0) {
			reloadValue();
		}
		switch (updateMode) {
		case 0:
		case 3:
		case 6:
			break;

		default:
			reloadValue();
		}
	}

	@Override
	public void disconnect() {
	}

	//
	// Abstract methods
	//

	/**
	 * @return the index number of the Note associated with this button
	 */
	public abstract int getNoteIndex();

	/**
	 * @return the name of the Note associated with this button
	 */
	public abstract String getNoteName();

	/**
	 * @return the name of the table for the note associated with this button
	 */
	public abstract String getNoteTable();
	
	/**
	 * @return the kind of note associated with this button
	 */
	public abstract int getNoteKind();

	protected String getDialogTitle() {
		return CoreMessages.getString("notesdialog.defaulttitle"); //$NON-NLS-1$
	}

	//
	// Implementation
	//

	/**
	 * Locate the owner frame
	 * 
	 * @return the parent frame, or null if there is none
	 */
	public Frame findOwnerFrame() {
		Component child = getParent();

		// Walks up the containment hierarchy until it meets a Frame or runs out of parents;
		// casting null yields null when no Frame encloses the button.
		while (!(child instanceof Frame) && (child != null)) {
			child = child.getParent();
		}

		return (Frame) child;
	}

	//
	// Set/Get value
	//

	// in update modes 3 and 6 the value is read from and written to the repository directly
	@Override
	public Object getValue() {
		switch (updateMode) {
		case 3:
		case 6:
			if (getRepository() != null) {
				return getRepository().getNote(getNoteTable(), getNoteName(), getNoteKind(), getNoteIndex());
			}
			return null;
		default:
			return value;
		}
	}

	@Override
	public void setValue(Object value) {
		switch (updateMode) {
		case 3:
		case 6:
			if (getRepository() != null) {
				getRepository().setNote(getNoteTable(), getNoteName(), getNoteKind(), getNoteIndex(), value);
			}
			break;
		default:
			// Any call counts as a change, even with an equal value; assignValue compares the
			// values instead.
			this.value = value;
			this.modified = true;
			break;
		}
	}

	public boolean isModified() {
		return modified;
	}

	@Override
	public void internalizeValue() {
	}

	@Override
	public boolean inputValid() {
		return true;
	}

	@Override
	public void save() {
		switch (updateMode) {
		case 2:
		case 5:
			// In modes 2 and 5 the edit stays cached until save; with no repository nothing is
			// written and the flag stays set.
			if (modified && (getRepository() != null)) {
				getRepository().setNote(getNoteTable(), getNoteName(), getNoteKind(), getNoteIndex(), getValue());
				modified = false;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Marks modified only on a real change: null over null, or "a" over an equal "a", gives false;
	 * null over "a", or "a" over null, gives true.
	 */
	public void assignValue(Object value) {
		if (value == null) {
			modified = (this.value != null);
		}
		else {
			modified = !value.equals(this.value);
		}
		this.value = value;
	}

	@Override
	public boolean showAsMarked(TooltipSpec message) {
		return true;
	}

	@Override
	public void showAsUnmarked() {
	}

	public void reloadValue() {
		if (getRepository() != null) {
			value = getRepository().getNote(getNoteTable(), getNoteName(), getNoteKind(), getNoteIndex());
		}
		// Cleared even when there is no repository and the cached value is left unchanged.
		modified = false;
	}

	//
	// getters/setters
	//

	@Override
	public int getUpdateMode() {
		return updateMode;
	}

	@Override
	public void setUpdateMode(int updateMode) {
		this.updateMode = updateMode;
	}

	protected abstract IFNotesRepository getRepository();

	@Override
	public boolean isImported() {
		return false;
	}

	@Override
	public boolean isMandatory() {
		return false;
	}

	@Override
	public void setImported(boolean imported) {
	}

	@Override
	public void setMandatory(boolean mandatory) {
	}

	@Override
	public void setModelId(String modelId) {
	}

	@Override
	public String getModelId() {
		return null;
	}

	@Override
	public void addInputValueListener(InputValueListener listener) {
		listenerList.add(InputValueListener.class, listener);
	}

	protected void fireInputValueChanged() {
		Object[] listeners = listenerList.getListenerList();
		InputValueEvent e = new InputValueEvent(this);

		// The listener list holds class and listener in pairs, so the loop steps by two from the
		// last pair and notifies the most recently added listener first.
		for (int i = (listeners.length - 2); i >= 0; i -= 2) {
			if (listeners[i] == InputValueListener.class) {
				((InputValueListener) listeners[i + 1]).inputValueChanged(e);
			}
		}
	}

	@Override
	public void removeInputValueListener(InputValueListener listener) {
		listenerList.remove(InputValueListener.class, listener);
	}

	public void setFocusOnAction(boolean focusOnAction) {
		this.focusOnAction = focusOnAction;
	}
}
