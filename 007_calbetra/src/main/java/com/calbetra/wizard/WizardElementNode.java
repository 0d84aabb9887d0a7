/*
 * Root node of a wizard document that tracks the current state and moves between states. A forward
 * move links the new state's previous-state attribute to the state it came from. goBack follows
 * that link without rewriting it, and getStepIndex counts how many links lead back to the start.
 * writeState and readState serialize the current state id, followed by each state's previous link,
 * in document order.
 */
package com.calbetra.wizard;

import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.DocumentModel;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.font.ErrorLog;
import com.calbetra.model.IFModel;

import java.io.StringWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WizardElementNode extends DocumentModel {
    public static final String WIZARD_TAG = "wizard";
    public static final String CURRENT_STATE_ATTR = "current-state";
    public static final String INITIAL_STATE_ATTR = "initial-state";
    /**
     * Null means the wizard has not started. A state lookup that fails in getStepIndex also leaves
     * it null.
     */
    protected StateElementNode currentState = null;
    
    public WizardElementNode(Element i_element, IFNodeFactory i_nodeFactory) {
        super(i_element, i_nodeFactory);
    }
    
    public int getStepIndex() {
        if (currentState == null) {
            return -1;
        }
        String previous = "";
        int index = 0;
        StateElementNode node = currentState;
        try {
            // For example, current s3 with previous s2, and s2 with previous s1, while s1 has an
            // empty previous, gives an index of 2.
            while ( (previous = node.getPreviousState()).length() > 0) {
                node = (StateElementNode) getValueContainer(previous);
                index++;
            }            
        } catch (NullPointerException e) {
            // a state in the chain could not be found
            currentState = null;
            // Clearing currentState means that a later ensureStarted or advance starts over from
            // the initial state.
            index = -1;
        }
        return index;
    }
    
    public StateElementNode getCurrentState() {
        return this.currentState;
    }
    
    public String getInitialState() {
        return getAttribute(INITIAL_STATE_ATTR);
    }
    
    public Vector collectStateTitles(IFModel i_model) {
        Vector titles = new Vector();
        // This follows the model-dependent next-state branches from the initial state. It does not
        // use the current navigation history.
        StateElementNode sNode = (StateElementNode) getValueContainer(getInitialState());
        while (sNode != null) {
            titles.addElement(sNode.getTitle());
            String nextStateID = sNode.getNextState(i_model);
            if (nextStateID.length() <= 0) {
                sNode = null;
            } else {
                // Only a state that names itself is caught here. The loop also ends when a lookup
                // gives null.
                if (nextStateID.equals(sNode.getId())) {
                    ErrorLog.log("State '" + nextStateID + "' has itself as next state");
                    sNode = null;
                } else {
                    sNode = (StateElementNode) getValueContainer(nextStateID);
                }
            }            
        }
        return titles;
    }
    
    public void ensureStarted() {
        if (currentState == null) {
            this.reset();
        }
    }
    
    public void reset() {
        // Clearing first makes enterState give the initial state an empty previous link, so goBack
        // cannot leave the first state.
        currentState = null;
        enterState(getInitialState(), true);
    }
    
    public void advance(IFModel i_model) {
        if (currentState != null) {
            String nextStateID = currentState.getNextState(i_model);
            if (nextStateID.length() > 0) {
                enterState(nextStateID, true);
            }            
        } else { // wizard hasn't started, yet...let's start it up
            // An advance before the wizard has started only enters the initial state.
            this.reset();
        }
    }
    
    public void goBack() {
        if (currentState != null) {
            String previousStateID = currentState.getPreviousState();
            if (previousStateID.length() > 0) {
                // Passing false keeps the links intact. For example, after s1 to s2 and back, s2
                // still records s1 as its previous state.
                enterState(previousStateID, false);
            }            
        }
    }

    public void enterState(String i_stateName, boolean linkPrevious) {
        StateElementNode state = (StateElementNode) getValueContainer(i_stateName);
        // The target state must exist, or state is null and setting its link throws
        // NullPointerException.
        if (linkPrevious) {
            if (currentState != null) {
                state.setPreviousState(currentState.getId());
            } else {
                state.setPreviousState("");
            }
        }
        // The current-state attribute and the field are updated together, so the document reflects
        // the position.
        setAttribute(CURRENT_STATE_ATTR, i_stateName);
        currentState = state;
    }
    
    public boolean canAdvance(IFModel i_model) {
        boolean can = false;
        if (currentState == null) {
            // A wizard that has not started can always advance, because advance then enters the
            // initial state.
            can = true;
        } else {
            if (currentState.getNextState(i_model).length() > 0) {
                can = true;
            }
        }
        return can;
    }
    
    public boolean canGoBack() {
        boolean can = false;
        if (currentState == null) {
            can = false;
        } else {
            if (currentState.getPreviousState().length() > 0) {
                can = true;
            }
        }
        return can;
    }
    
    public void readState(StringTokenizer io_tokenizer) {
        // Expects the tokens in the order writeState emits them. An empty tokenizer throws
        // NoSuchElementException here, whereas the reads per state only log it.
        String currentStateId = (String) io_tokenizer.nextElement();
        if (currentStateId.equals("-")) {
            this.currentState = null;
        } else {
            this.currentState = (StateElementNode) this.getValueContainer(currentStateId);
        }
        // These are the same descendants, in the same document order, that writeState walks, so
        // each token goes back to the state that wrote it.
        NodeList states = this.element.getElementsByTagName(StateElementNode.STATE_TAG);
        ChildNodeEnumeration nodes = new ChildNodeEnumeration(states);
        while (nodes.hasMoreElements()) {
            StateElementNode eachState = (StateElementNode) nodes.nextElement();
            eachState.readPreviousState(io_tokenizer);
        }
    }

    /**
     * For example, current state s2, with s1 having no previous and s2 having previous s1, writes
     * "s2|-|s1".
     */
    public void writeState(StringWriter io_writer) {
        if (currentState != null) {
            io_writer.write(currentState.getId());
        } else {
            io_writer.write("-");
        }
        NodeList states = this.element.getElementsByTagName(StateElementNode.STATE_TAG);
        ChildNodeEnumeration nodes = new ChildNodeEnumeration(states);
        while (nodes.hasMoreElements()) {
            StateElementNode eachState = (StateElementNode) nodes.nextElement();
            eachState.writePreviousState(io_writer);
        }
    }

}
