package com.calbetra.wizard;

import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.model.ModelContext;
import com.calbetra.model.PropertyHolder;
import com.calbetra.util.Log;

import java.io.StringWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * @see DomNode
 * @see StateElementNode
 * 
 * 
 * Wrapper class for the XML wizard element defined in
 * the wizard file. Navigation through the wizard's states
 * is done through this node. Every instance of a StateElementNode
 * is created and owned by the parent wizard.
 */
public class WizardElementNode extends XmlDocumentModel {

	/**
	 * Wraps the top-level wizard node.
	 * @see DomNode
	 * @param root
	 */
	public WizardElementNode(Element root, IFNodeFactory factory) {
		super(root, factory);
		statePath = new Vector<StateElementNode>();
		currentState = null;
	}

	/**
	 * Returns how far back in the history the wizard
	 * has moved.
	 * 
	 * @return int
	 */
	public int getHistoryDepth() {
		int result;
		
		if (currentState == null) {
			return -1;
		}
		result = 0;

		StateElementNode step = currentState;
		String previous;
		int limit = element.getElementsByTagName(StateElementNode.STATE_TAG).getLength();

		try {
			// Follows previous-state links back to the start; the count is the current position,
			// counted from zero.
			while ((previous = step.getPreviousState()).length() > 0) {
				// verify that wizard doesn't have a
				// circular path (it musn't!)
				if (step.getInstanceName().equals(previous) || result >= limit) {
					currentState = null;
					return -1;
				}
				result = result+1;
				step = (StateElementNode) findComponent(previous);
			}
		} catch (NullPointerException npex) {
			currentState = null;
			return -1;
		}

		return result;
	}

	/**
	 * Returns the currently selected state node.
	 * 
	 * @return StateElementNode
	 */
	public StateElementNode getCurrentState() {
		return currentState;
	}

	/**
	 * Returns the name of the initial state defined for this wizard.
	 * 
	 * @return String
	 */
	public String getInitialStateName() {
		return getAttribute(INITIAL_STATE_TAG);
	}

	/**
	 * Returns the titles of all traversable states which, given the
	 * model's current state, will be visited while going from the
	 * initial state to the last one.
	 * 
	 * @param model
	 * @return Vector
	 */
	public Vector getStateTitles(ModelContext model) {
		Vector result;
		StateElementNode step;
		String nextState;

		result = new Vector<String>();
		step = (StateElementNode) findComponent(getInitialStateName());
		int limit = element.getElementsByTagName(StateElementNode.STATE_TAG).getLength();

		// Stops on an empty next state, a self-reference, or once more states than the wizard
		// defines would be visited (a longer cycle).
		while (step != null) {
			if (result.size() >= limit) {
				Log.error("State path contains a cycle");
				break;
			}
			result.addElement(step.getTitle());
			
			nextState = step.resolveNextState(model);

			if (nextState.length() <= 0) {
				step = null;
				continue;
			}
			
			if (nextState.equals(step.getInstanceName())) {
				String msg = "State '"+nextState+"' has itself as next state";
				Log.error(msg);
				break;
			}
			step = (StateElementNode) findComponent(nextState);
		}

		return result;
	}

	/**
	 * Returns all state nodes which, given the
	 * model's current state, will be visited (including the currently selected 
	 * state) while going from the initial state to the last one.
	 * 
	 * @param model
	 * @return Vector
	 */
	public Vector collectStateNodes(ModelContext model) {
		StateElementNode step;
		String nextState;

		step = (StateElementNode) findComponent(getInitialStateName());
		// statePath is reused and returned, so callers holding the earlier Vector will see it
		// change.
		statePath.clear();
		int limit = element.getElementsByTagName(StateElementNode.STATE_TAG).getLength();

		while (step != null) {
			if (statePath.size() >= limit) {
				Log.error("State path contains a cycle");
				break;
			}
			statePath.addElement(step);
			
			nextState = step.resolveNextState(model);

			if (nextState.length() <= 0) {
				step = null;
				continue;
			} else if (nextState.equals(step.getInstanceName())) {
				String msg = "State '"+nextState+"' has itself as next state";
				Log.error(msg);
				break;				
			} else {
				step = (StateElementNode) findComponent(nextState);
			}
		}

		return statePath;
	}

	/**
	 * Starts the wizard at the initial state if a
	 * a current state has not been defined.
	 */
	public void ensureStarted() {
		if (currentState == null) {
			resetToInitial();
		}
	}

	/**
	 * Restarts the wizard at the initial state.
	 */
	public void resetToInitial() {
		currentState = null;
		// With no current state the initial state gets an empty predecessor, which makes it the
		// root of the history.
		moveTo(getInitialStateName(), true);
	}

	/**
	 * Attempts to move the wizard forward. If
	 * a valid transition is available the current
	 * state node is updated.
	 * 
	 * @see StateElementNode
	 * @param model
	 */
	public void advance(ModelContext model) {
		if (currentState != null) {
			String nextState;
			nextState = currentState.resolveNextState(model);
			if (nextState.length() > 0) {
				moveTo(nextState, true);
			}
		} else {
			resetToInitial();
		}
	}

	/**
	 * Attempts to move the wizard backward calling
	 * moveTo(). If a previous node is available then the 
	 * currently selected node is updated.
	 * 
	 * @see StateElementNode
	 * @see #moveTo(String, boolean)
	 */
	public void goBack() {
		if (currentState != null) {
			String previousState;
			previousState = currentState.getPreviousState();
			if (previousState.length() > 0) {
				moveTo(previousState, false);
			}
		}
	}

	/**
	 * Moves model to the state indicated by 'name'. 
	 * The current state node is updated.
	 * 
	 * @param name
	 * @param isForward
	 */
	public void moveTo(String name, boolean isForward) {
		// findComponent must find the name; otherwise target is null and the forward branch
		// throws.
		StateElementNode target = (StateElementNode) findComponent(name);
		// Going back leaves the predecessor links alone, so the history is kept for advancing
		// again.
		if (isForward) {
			if (currentState != null) {
				target.setPreviousState(currentState.getInstanceName());
			} else {
				target.setPreviousState("");
			}
		}
		setAttribute("current-state", name);
		currentState = target;
	}

	/**
	 * Returns true if the wizard has not 'landed' on the
	 * terminal state. Returns true even if it is not
	 * possible to move to such state because of user data.
	 * 
	 * Warning! makes heavy use of 'model'.
	 * 
	 * @param model
	 * @return boolean
	 */
	public boolean hasNextState(ModelContext model) {
		if (currentState == null) {
			return true;
		}
		if (currentState.resolveNextState(model).length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Returns true if the wizard's currently selected node
	 * has a defined 'previous node'.
	 * @return boolean
	 */
	public boolean hasPreviousState() {
		if (currentState == null) {
			return false;
		}
		if (currentState.getPreviousState().length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Restores the wizard's state path (containing the previously
	 * visited states) and current node.
	 * 
	 * Note: it is supposed that the last visited state is the 
	 * 'current-state' attribute.
	 * 
	 * The current state node is updated.
	 * 
	 * @see #writeStateTo(StringWriter)
	 * @param stringTokens
	 */
	public void restoreFromTokens(StringTokenizer stringTokens) {
		// The first token is the current state name, or "-"; the remaining tokens come one per
		// state in document order.
		String token = (String) stringTokens.nextElement();
		if (token.equals("-")) {
			// il puntatore non è mai stato spostato dal suo stato di
			// inizializzazione
			currentState = null;
		} else {
			currentState =
				(StateElementNode) findComponent(token);
		}
		// carico gli stati antecedenti
		NodeList l = element.getElementsByTagName(StateElementNode.STATE_TAG);
		
		ElementChildEnumeration stateNodes = new ElementChildEnumeration(l);
		while (stateNodes.hasMoreElements()) {
			StateElementNode state = (StateElementNode) stateNodes.nextElement();
			state.loadPreviousState(stringTokens);
		}
		
	}
	
	/**
	 * Restores the wizard's state from the model's current state
	 * (only wizard-related variables are considered)
	 * @param bus the model that contains the state
	 */
	public void restoreFromModel(PropertyHolder bus) {
		NodeList statesToLoad = element.getElementsByTagName(StateElementNode.STATE_TAG);
		// The current state changes only if some state matches this name; otherwise the earlier
		// value stays.
		String currentStateName = (String)bus.getProperty("CurrentState");

		ElementChildEnumeration stateNodes = new ElementChildEnumeration(statesToLoad);
		
		while (stateNodes.hasMoreElements()) {
			StateElementNode wizardState = (StateElementNode) stateNodes.nextElement();
			wizardState.readFromModel(bus);
			if (wizardState.getInstanceName().equals(currentStateName)) 
				currentState = wizardState;
			
		}
		
	}
	
	/**
	 * @param writer
	 */
	public void writeStateTo(StringWriter writer) {
		// Writes "name|prev1|prev2..." with "-" for empty entries; restoreFromTokens reads this
		// exact layout.
		if (currentState != null) {
			writer.write(currentState.getInstanceName());
		} else {
			writer.write("-");
		}

		// save only previous state attributes.
		NodeList statesToSave = element.getElementsByTagName(StateElementNode.STATE_TAG);

		ElementChildEnumeration stateNodes = new ElementChildEnumeration(statesToSave);

		while (stateNodes.hasMoreElements()) {
			StateElementNode stateNode = (StateElementNode) stateNodes.nextElement();
			stateNode.writePreviousState(writer);
		}
	}
	
	/**
	 * Writes wizard data into a PropertyHolder
	 * @param receiver
	 */
	public void writeToModel(PropertyHolder receiver) {
		NodeList statesToSave = element.getElementsByTagName(StateElementNode.STATE_TAG);

		ElementChildEnumeration stateNodes = new ElementChildEnumeration(statesToSave);

		while (stateNodes.hasMoreElements()) {
			StateElementNode stateNode = (StateElementNode) stateNodes.nextElement();
			stateNode.writeToModel(receiver);
		}
		if (currentState != null)
			receiver.setProperty("CurrentState", currentState.getInstanceName());
	}
	
	public void syncStateAt(int index, ModelContext model) {
		// An index past the cached path is ignored.
		if (index >= statePath.size()) {
			// attempt to add a state index
			return;
		}
		String oldStateName = ((StateElementNode)statePath.elementAt(index)).getInstanceName();
		// This recomputes statePath; an index past the end of the new path is ignored.
		Vector newPath = collectStateNodes(model);
		if (index >= newPath.size()) {
			return;
		}
		String newStateName = ((StateElementNode)newPath.elementAt(index)).getInstanceName();
		
		// Moves only when the state at that index is unchanged, using a backward move so the
		// predecessors are kept.
		if (oldStateName.equals(newStateName)) {
			// non è cambiato alcunchè, tutto ok
			moveTo(newStateName, false);
		}
		
	}
	
	protected Vector statePath;
	protected StateElementNode currentState;
	
	public static final String WIZARD_TAG = "wizard";
	public static final String CURRENT_STATE_TAG = "current-state";
	public static final String INITIAL_STATE_TAG = "initial-state";
}
