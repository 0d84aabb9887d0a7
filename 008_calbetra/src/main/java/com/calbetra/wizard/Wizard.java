package com.calbetra.wizard;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.util.Vector;

/**
 * Interface implemented by classes used to navigate thru a Dom document
 * according to an expected flow of executions.
 */
public interface Wizard {
	
	/**
	 * Available to implementors; no shown code refers to it.
	 */
	public static final int UNLIMITED_DEPTH = Integer.MAX_VALUE;

	/**
	 * Attaches an event listener to the wizard.
	 * 
	 * @param l
	 */
	public abstract void addWizardListener(WizardListener l);

	/**
	 * Creates a dialog to gather current state information from
	 * the user based on the dialog class set for the wizard.
	 * 
	 * @param frame
	 * @return Dialog
	 */
	public abstract IFDialog createDialog(Frame frame);

	/**
	 * Disposes the wizard.
	 */
	public abstract void dispose();

	/**
	 * Returns how many "previous-state" transitions the wizard 
	 * has available.
	 * 
	 * @return int
	 */
	public abstract int getHistoryDepth();

	/**
	 * Returns wrapped Model.
	 * 
	 * @return Model
	 */
	public abstract ModelContext getModel();

	/**
	 * Returns the wrapper's parent frame.
	 * 
	 * @return Frame
	 */
	public abstract Frame getFrame();

	/**
	 * Returns titles of all states which will be visited while
	 * traversing the wizard during the current run (ie. the user's
	 * current input made from the start state to the last one-
	 * taking into account all the user's choices so far).
	 * 
	 * @return Vector
	 */
	public Vector getStateTitles();

	/**
	 * returns all states which will be visited while
	 * traversing the wizard during the current run (ie. the user's
	 * current input made from the start state to the last one-
	 * taking into account all the user's choices so far), including the current
	 * state.
	 * 
	 * @see getStateTitles
	 * @return Vector
	 */

	public Vector getStateNodes();


	/**
	 * Jumps to a state (differently from moveTo, here previous secelcted state is unchanged)
	 */
	public void jumpToState(int index); 

	/**
	 * Starts the wizard if it hasn't started yet; otherwise it displays
	 * the current wizard state.
	 * Fires a state change event.
	 */
	public abstract void next();
	
	/**
	 * Starts the wizard from the beginning.
	 * Fires a state change event.
	 */
	public abstract void restart();
	
	/**
	 * Moves one step forward and displays the new current state.
	 * Fires a state change event.
	 */
	public abstract void advance();

	/** 
	 * Moves the wizard back to the previous state.
	 * Fires a state change event.
	 */
	public abstract void back();

	/**
	 * Returns true if a "terminal" node hasn't been reached yet.
	 */
	public abstract boolean hasNext();;

	/**
	 * Returns true if there is a previous state available.
	 */
	public abstract boolean hasBack();

	/**
	 * No shown class implements this; DialogWizard leaves it to subclasses.
	 */
	public abstract void reload();

	/**
	 * Detaches an event listener from the wizard.
	 * 
	 * @param l
	 */
	public abstract void removeWizardListener(WizardListener l);
	
	/**
	 * Stores the navigation path under the model key, so that setModel can restore it later.
	 */
	public abstract void saveState();
	
	/**
	 * Attaches a model to the wizard and restores its state
	 * by reading from the model's tempRegistry.
	 * 
	 * @param model
	 */
	public abstract void setModel(ModelContext model);

	/**
	 * @param dialogClass
	 */
	public abstract void setDialogClass(Class dialogClass);
}
