package com.calbetra.swing;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.marks.CellMark;
import com.calbetra.common.Log;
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
 * Button to edit notes.
 * When clicked runs dialog box for editing note.
 * <h3>Update modes</h3> 
 * Modes 3 and 6 read and write the note directly through the repository,
 * modes 2 and 5 write the changed note on {@link #save() save}.
 * 
 * @see #reconnect()
 */
public abstract class AbstractNoteButton extends IFButton 
	implements ActionListener, IFComponent {
	/**
	 * Current value on note
	 */
	protected Object noteValue = null;
	/**
	 * True if value changed since last note load
	 */
	protected boolean valueChanged = false;
	/**
	 * Define the way how button is updated and saved.
	 */
	protected int updateMode2 = 0;
	/**
	 * Object contains methods for managing this button 
	 * notes, all extending classes must implement this method.
	 */
	protected abstract IFNotesRepository getNotesRepository();
	/**
	 * Key to get note by.
	 */
	public abstract String getNoteKey();
	/**
	 * Note table.
	 */
	public abstract String getNoteTable();
	/**
	 * Note type.
	 */
	public abstract int getNoteType();
	/**
	 * Index of the note.
	 */
	public abstract int getNoteIndex();
	/**
	 * Creates note button. Set up margin, focus flags, if button clicked will run notes dialog.
	 */
	public AbstractNoteButton(){
		super();
		setMargin(new Insets(0, 0, 0, 0));
		setHorizontalTextPosition(SwingConstants.CENTER);
		setDefaultCapable(false);
		setRequestFocusEnabled(false);
		setFocusableFlag(false);
		setToolTipText(CoreBundle.getText("notebutton.tooltip"));
		addActionListener(this);
		setContentAreaFilled(false);
		setBorderPainted(false);
		setIconName("notebook_edit");
	}
	/**
	 * Creates and shows dialog window related to this button.
	 */
	public void actionPerformed(ActionEvent e) {
		Frame parent = findOwnerFrame();
		if (parent == null)
			Log.warn("No owner frame found for IFNoteButton");
		IFNoteDialog dialog = new IFNoteDialog(parent, getDialogTitle());
		dialog.setNoteValue(getValue());
		dialog.setVisible(true);
		if (dialog.isConfirmed()){
			setValue(dialog.getNoteValue());
			fireInputValueChanged();
		}
	}
	/**
	 * Loads value from the repository (if appropriate update mode is set)
	 */
	public void reconnect() {
		if (updateMode2 != 0) {
			loadNoteValue();
		}
		switch (updateMode2) {
			case 0 :
			case 3 :
			case 6 :
				break;
			default :
				loadNoteValue();
				break;
		}
	}
	public void disconnect() {
	}
	protected String getDialogTitle(){
		return CoreBundle.getText("notesdialog.defaulttitle");
	}
	/**
	 * @return first parent frame
	 */
	public Frame findOwnerFrame(){
		Component c = getParent();
		while((!(c instanceof Frame)) && (c != null)){
			c = c.getParent();
		}
		return (Frame) c;
	}
	/**
	 * Returns current value of notes.
	 * In update modes 3 and 6 the note is loaded via repository. 
	 */
	public Object getValue() {
		switch (updateMode2) {
			case 3 :
			case 6 :
				if (getNotesRepository() != null){
					return getNotesRepository().getNote(getNoteTable(), getNoteKey(), getNoteType(), getNoteIndex());
				} else
					return null;
			default :
				return noteValue;
		}
	}
	/**
	 * Sets a value for notes.
	 * In update modes 3 and 6 the note is set via repository. 
	 * @param val value to set 
	 */
	public void setValue(Object val) {
		switch (updateMode2) {
			case 3 :
			case 6 :
				if (getNotesRepository() != null)
					getNotesRepository().setNote(getNoteTable(), getNoteKey(), getNoteType(), getNoteIndex(), val);
				break;
			default:
				noteValue = val;
				valueChanged = true;			
		}		
	}	
	/** 
	 * @return true if value changed since last load or save
	 */
	public boolean isValueChanged() {
		return valueChanged;
	}
	/**
	 * Does nothing.
	 */
	public void internalizeValue() {
	}
	/**
	 * Always returns true
	 */
	public boolean inputValid() {
		return true;
	}
	public void save() {
		switch (updateMode2) {
			case 2 :
			case 5 :
				if (valueChanged && getNotesRepository() != null){
					getNotesRepository().setNote(getNoteTable(), getNoteKey(), getNoteType(), getNoteIndex(), getValue());
					valueChanged = false;
				}
				break;
		}
	}
	/**
	 * Sets new value and checks if it changed since last load of note.
	 */
	public void updateValue(Object newValue) {
		if (newValue == null) {
			valueChanged = (noteValue != null);
		} else {
			valueChanged = !newValue.equals(noteValue);
		}
		noteValue = newValue;
	}
	public void showAsMarked(CellMark markType) {
	}
	public void showAsUnmarked() {
	}
	/**
	 * Loads note value using note repository, if there is one,
	 * and clears the changed flag.
	 */
	public void loadNoteValue() {
		if (getNotesRepository() != null){
			noteValue = getNotesRepository().getNote(getNoteTable(), getNoteKey(), getNoteType(), getNoteIndex());
		}
		valueChanged = false;
	}
	public int getUpdateMode() {
		return updateMode2;
	}
	public void setUpdateMode(int mode) {
		updateMode2 = mode;
	}
	public void setMandatory(boolean b) {
	}
	public boolean isMandatory() {
		return false;
	}
	public void setImported(boolean b) {
	}
	public boolean isImported() {
		return false;
	}
	public String getModelId() {
		return null;
	}
	public void setModelId(String id) {
	}
	
	public void addInputValueListener(InputValueListener listener) {
		listenerList.add(InputValueListener.class, listener);
	}
	protected void fireInputValueChanged(){
		Object listeners[] = listenerList.getListenerList();
		InputValueEvent evt = new InputValueEvent(this);
		for (int i = listeners.length -2; i >= 0; i -= 2)
			if (listeners[i] == InputValueListener.class)
				((InputValueListener) listeners[i + 1]).inputValueChanged(evt);
	}
	public void removeInputValueListener(InputValueListener listener) {
		listenerList.remove(InputValueListener.class, listener);
	}
}
