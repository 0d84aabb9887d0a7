/*
 * Base for wizards driven by an XML resource. The constructor parses the resource with
 * WizardNodeFactory and keeps the WizardElementNode of the root element. setModel attaches the
 * model and restores the serialized navigation state stored under modelKey. Each navigation method
 * moves wizardNode, calls the subclass's onStateEntered with the new current state, and then
 * notifies listeners with the history depth. saveState writes the state back to the model and runs
 * the "AUTO_SAVE" command.
 */
package com.calbetra.wizard;

import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.CommandNames;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public abstract class WizardBase implements CommandNames, Wizard {
    protected Document document = null;
    protected WizardElementNode wizardNode = null;
    public Frame frame = null;
    protected ModelContext model = null;
    protected String modelKey;
    /**
     * Listeners are stored under the WizardListener class key and removed by it as well.
     */
    protected EventListenerList listeners = new EventListenerList();
    /**
     * Set through setDialogClass. It needs a public constructor that takes a Frame, and it must
     * produce an IFDialog.
     */
    protected Class dialogClass = null;


    public WizardBase(Frame i_frame, String i_modelKey, String i_wizardResourceName) 
    throws IOException, SAXException {
        this.frame = i_frame;
        this.modelKey = i_modelKey;
        this.loadDocument(i_wizardResourceName);
    }

	public void addWizardListener(WizardListener x) {
		listeners.add(com.calbetra.wizard.WizardListener.class, x);
	}
    
    /**
     * Every reference is set to null, so the wizard cannot be used afterwards.
     */
    public void dispose() {
        frame = null;
        model = null;
        listeners = null;
        document = null;
        wizardNode = null;
    }
    
    protected void fireWizardEvent(WizardEvent i_event) {
        // Guaranteed to return a non-null array
        Object[] listenerList = listeners.getListenerList();
        // Process the listeners first to last, notifying
        // those that are interested in this event
        for (int i = 0; i <= listenerList.length - 2; i += 2) {
            // The array holds class and listener pairs, which is why the loop steps by 2 and reads
            // the listener at i + 1.
            if (listenerList[i] == com.calbetra.wizard.WizardListener.class) {
                ((WizardListener) listenerList[i + 1]).stateChanged(i_event);
            }
        }
    }
    
    public int getHistoryDepth() {
        return this.wizardNode.getHistoryDepth();
    }
    
	public ModelContext getModel() {
		return model;
	}
	
	public Frame getFrame() {
		return this.frame;
	}

	public abstract void onStateEntered(StateElementNode i_state);
    
    public IFDialog createDialog(Frame i_parentFrame) {
        // With no dialog class set, no dialog is created.
        if (dialogClass == null) {
            return null;
        }
        Object o = null;
        try {
            // getConstructor finds only a public constructor with exactly one Frame parameter. Any
            // of the reflection failures below is reported and gives null.
            Constructor c = dialogClass.getConstructor(new Class[] {    Frame.class    });
            o = c.newInstance(new Object[]{i_parentFrame});
        } catch (InstantiationException e) {
            ErrorLog.report(e);
            return null;
        } catch (java.lang.NoSuchMethodException nsme) {
            ErrorLog.report(nsme);
            return null;
        } catch (java.lang.reflect.InvocationTargetException itex) {
            ErrorLog.report(itex);
            return null;
        } catch (IllegalAccessException iae) {
            ErrorLog.report(iae);
            return null;
        }
        
        // An instance that is not an IFDialog is dropped, and null is returned.
        if (o instanceof IFDialog) {
            return (IFDialog) o;
        } else {
            return null;
        }
    }
    
    public abstract boolean isNavigationEnabled();
    
    public Vector getStateTitles() {
        return this.wizardNode.getStateTitles(model);
    }
    
    /**
     * Unlike advance and back, this and restart are not gated by isNavigationEnabled.
     */
    public void next() {
        this.wizardNode.ensureStarted();
        onStateEntered(this.wizardNode.getCurrentState());
        fireWizardEvent(new WizardEvent(this, getHistoryDepth()));
    }
    
    public void restart() {
        this.wizardNode.resetToInitial();
        onStateEntered(this.wizardNode.getCurrentState());
        fireWizardEvent(new WizardEvent(this, getHistoryDepth()));
    }
    
    public void advance() {
        // When navigation is disabled, the state does not change, and onStateEntered and the
        // listeners are not called.
        if (isNavigationEnabled()) {
            this.wizardNode.advance(model);
            onStateEntered(this.wizardNode.getCurrentState());
            fireWizardEvent(new WizardEvent(this, getHistoryDepth()));
        }
    }
    
    public void back() {
        if (isNavigationEnabled()) {
            this.wizardNode.goBack();
            onStateEntered(this.wizardNode.getCurrentState());
            fireWizardEvent(new WizardEvent(this, getHistoryDepth()));
        }
    }
    
    public boolean hasNext() {
        return wizardNode.hasNextState(model);
    }

    public boolean hasBack() {
        return wizardNode.hasPreviousState();
    }

    protected void loadDocument(String wizardResourceName) throws IOException, SAXException {
	    WizardNodeFactory factory = new WizardNodeFactory();
	    XmlDocumentIO parser = new XmlDocumentIO(factory);
	    // getResource resolves the name relative to the concrete subclass's package. A missing
	    // resource gives null there and a NullPointerException here.
	    this.document = parser.parse(this.getClass().getResource(wizardResourceName).toString(), true);
	    
	    Element e = this.document.getDocumentElement();
	    // The user object attached to the root by WizardNodeFactory.createUserObjects is the
	    // WizardElementNode.
	    Object userObject = IFNodeFactory.getUserObject2(e);
	    wizardNode = (WizardElementNode) userObject;
    }

    public void readModelState(String i_modelKey) {
        // The model must be set first, which is why setModel assigns it before calling this
        // method.
        String stateAsString = (String) model.getValue(i_modelKey);
        if (stateAsString == null || stateAsString.length() == 0) {
            return;
        }
        // The stored value is split on "|", the same separator the state nodes write between their
        // fields.
        StringTokenizer tokenizer = new StringTokenizer(stateAsString, "|");
        wizardNode.restoreFromTokens(tokenizer);
    }

	public void removeWizardListener(WizardListener x) {
		listeners.remove(com.calbetra.wizard.WizardListener.class, x);
	}

	public void setModel(ModelContext m) {
		model = m;
		// Without a model key, nothing is restored, and saveState does nothing either.
		if (modelKey != null) readModelState(modelKey);
	}
    
	public void setDialogClass(Class dialogClass) {
		this.dialogClass = dialogClass;
	}
    
    public void saveState() {
        if (modelKey == null) {
            return;
        }
        try {
            StringWriter writer = new StringWriter();
            // The text is built in a StringWriter first, so the model gets one complete value.
            wizardNode.writeStateTo(writer);
            model.setValue(modelKey, writer.toString());
            // The save command is run at once, so every saveState call also triggers an auto-save
            // in the model.
            model.executeCommand(getFrame(), "AUTO_SAVE", null);
        } catch (Exception e) {
            // A null node or model shows up here as a caught exception. These log lines say which
            // of the two was missing.
            if (wizardNode == null) {
                ErrorLog.log("IFDialogWizard.writeStateToModel(): m_documentElement == null");
            }
            if (model == null) {
                ErrorLog.log("IFDialogWizard.writeStateToModel(): m_model == null");
            }
            ErrorLog.report(e);
        }
    }

    public Vector getStateNodes() {
        return this.wizardNode.collectStateNodes(model);
    }

    public void jumpToState(int index) {
    }

    public void reload() {
    }

}
