/*
 * Runs a step-by-step wizard whose states come from an XML resource that is parsed at construction
 * into a root WizardElementNode. Each navigation method hands the move to that node, then calls
 * the subclass hook onStateChanged, then notifies listeners with a StateChangeEvent that carries
 * the history depth. Subclasses decide through canAdvance whether forward moves happen. The model
 * must be set with setModel before navigating or saving, because those calls pass it to the node
 * or write into it. Progress is kept as one string under modelKey: saveState writes it and
 * requests an auto save, and setModel reads it back.
 */
package com.calbetra.wizard;

import com.calbetra.util.Log;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.model.ModelContext;
import com.calbetra.model.CommandNames;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * IF Wizard - State Machine
 */
public abstract class AbstractWizard implements CommandNames, Wizard {

    protected Document document = null;
    /**
     * Root of the parsed definition; navigation, history and persistence all delegate to it, so
     * nothing here may be called after dispose clears it.
     */
    protected WizardElementNode wizardNode = null;
    public Frame frame = null;
    protected ModelContext model = null;
    /**
     * Model key for the persisted state string; when null, both saveState and the restore in
     * setModel are skipped.
     */
    protected String modelKey;

    protected EventListenerList listeners = new EventListenerList();

    /**
     * Instantiated by createDialog; it needs a public constructor taking a Frame and must produce
     * an IFDialog, or null is returned.
     */
    protected Class dialogClass = null;

    /**
     * Replaced, not appended to, on each getStateNodes call.
     */
    protected Vector history = new Vector();

    /**
     * The definition is parsed here, so parse errors surface from the constructor; restoring saved
     * state waits for setModel, since no model exists yet.
     */
    public AbstractWizard(Frame parent, String key, String definitionPath) throws IOException, SAXException {
        super();

        frame = parent;
        modelKey = key;
        loadDefinition(definitionPath);

    }

    public void addWizardListener(WizardListener listener) {
        listeners.add(WizardListener.class, listener);
    }

    /**
     * Must be the last call: listeners and wizardNode become null, so later navigation or listener
     * registration fails.
     */
    public void dispose() {
        frame = null;
        model = null;
        listeners = null;
        document = null;
        wizardNode = null;
    }

    /**
     * EventListenerList stores (class, listener) pairs in one flat array, so the loop steps by
     * two; with two listeners the array has length 4 and i takes 0 and 2.
     */
    protected void fireWizardEvent(StateChangeEvent event) {
        // Guaranteed to return a non-null array
        Object[] w_listeners = listeners.getListenerList();
        // Process the listeners first to last, notifying those
        // that are interested in this event
        for (int i = 0; i <= w_listeners.length - 2; i += 2) {
            if (w_listeners[i] == WizardListener.class) {
                ((WizardListener) w_listeners[i + 1]).stateChanged(event);
            }
        }
    }

    public int getHistoryDepth() {
        return wizardNode.getHistoryDepth();
    }

    public ModelContext getModel() {
        return model;
    }

    /**
     * @return the frame
     */
    public Frame getFrame() {
        return frame;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calbetra.wizard.Wizard#createDialog(java.awt.Frame)
     */
    public IFDialog createDialog(Frame owner) {
        if (dialogClass == null) {
            return null;
        }

        Object dialog = null;
        try {
            // Looks up the (Frame) constructor and calls it with owner; each of the four
            // reflection failures caught below is logged and yields null.
            dialog = dialogClass.getConstructor(new Class[ ] {
                    Frame.class
            }).newInstance(new Object[ ] {
                    owner
            });

        } catch (InstantiationException e) {
            Log.exception(e);
            return null;
        } catch (NoSuchMethodException e) {
            Log.exception(e);
            return null;
        } catch (InvocationTargetException e) {
            Log.exception(e);
            return null;
        } catch (IllegalAccessException e) {
            Log.exception(e);
            return null;
        }

        // An instance of any other type is dropped and null is returned.
        if (dialog instanceof IFDialog) {
            return (IFDialog) dialog;
        }

        return null;

    }

    public Vector getStateTitles() {
        return wizardNode.getStateTitles(model);
    }

    public Vector getStateNodes() {
        history = wizardNode.collectStateNodes(model);
        return history;
    }

    public void jumpToState(int index) {

    }

    /**
     * ensureStarted runs first so that a current state exists. A command state goes through
     * advance, which is subject to canAdvance; any other state is only re-announced without
     * moving.
     */
    public void next() {
        wizardNode.ensureStarted();
        StateElementNode node = wizardNode.getCurrentState();
        if (node.isCommand()) {
            advance();
        } else {
            onStateChanged(node);
            fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
        }
    }

    /**
     * No hasBack check is made here; callers that care must check first.
     */
    public void back() {
        wizardNode.goBack();
        onStateChanged(wizardNode.getCurrentState());
        fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
    }

    public void finish() {
        if (canAdvance()) {
            wizardNode.advance(model);
            onStateChanged(wizardNode.getCurrentState());
            fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
        }
    }

    public void restart() {
        wizardNode.resetToInitial();
        onStateChanged(wizardNode.getCurrentState());
        fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
    }

    /**
     * When canAdvance is false nothing moves and no event fires.
     */
    public void advance() {
        if (canAdvance()) {
            wizardNode.advance(model);
            onStateChanged(wizardNode.getCurrentState());
            fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
        }
    }

    public abstract void onStateChanged(StateElementNode node);

    public abstract boolean canAdvance();

    public boolean hasNext() {
        return wizardNode.hasNextState(model);
    }

    public boolean hasBack() {
        return wizardNode.hasPreviousState();
    }

    protected void loadDefinition(String path) throws IOException, SAXException {

        XmlDocumentIO documentIO = new XmlDocumentIO(new WizardNodeFactory());
        // getResource resolves against the runtime subclass, so a relative path is looked up in
        // the subclass package; a missing resource makes getResource return null.
        document = documentIO.parse(getClass().getResource(path).toString(), true);
        // The factory registers a WizardElementNode for the root element; this cast depends on
        // that.
        wizardNode = (WizardElementNode) IFNodeFactory.getUserObject2(document.getDocumentElement());
    }

    public void restoreState(String key) {
        String s = (String) model.getValue(key);

        // A missing or empty saved string leaves the node in its current state.
        if (s == null || s.length() == 0) {
            return;
        }
        // The saved string is split on "|"; for example "a|b" gives the tokens "a" and "b" to the
        // node in that order.
        StringTokenizer st = new StringTokenizer(s, "|");
        wizardNode.restoreFromTokens(st);
    }

    public void removeWizardListener(WizardListener listener) {
        listeners.remove(WizardListener.class, listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calbetra.wizard.Wizard#setModel(com.calbetra.model.ModelContext)
     */
    public void setModel(ModelContext model) {
        this.model = model;
        // Restore only if the initial state modelKey != null
        if (modelKey != null) {
            // Saved state is restored each time a model is set, not only the first time.
            this.restoreState(modelKey);
        }
    }

    /**
     * @param dialogClass the dialogClass to set
     */
    public void setDialogClass(Class dialogClass) {
        this.dialogClass = dialogClass;
    }

    /**
     * Writes the wizard state into the model under the model key and requests an auto save.
     */
    public void saveState() {
        // save wizard data...
        if (modelKey != null) {
            try {
                StringWriter sw = new StringWriter();
                // The node serialises itself into the writer; the text is stored under modelKey
                // before the AUTO_SAVE command is sent with this wizard's frame.
                wizardNode.writeStateTo(sw);
                model.setValue(modelKey, sw.toString());
                // Auto save for wizard
                model.executeCommand(this.getFrame(), "AUTO_SAVE", null);
            } catch (Exception e) {
                // These warnings show which reference was missing when the save failed.
                if (wizardNode == null) {
                    Log.warn("IFDialogWizard.writeStateToModel(): m_documentElement == null");
                }
                if (model == null) {
                    Log.warn("IFDialogWizard.writeStateToModel(): m_model == null");
                }
                Log.exception(e);
            }
        }
    }
}
