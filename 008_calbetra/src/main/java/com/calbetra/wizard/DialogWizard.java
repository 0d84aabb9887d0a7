package com.calbetra.wizard;

import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.model.CommandNames;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFDialog;
import com.calbetra.util.Log;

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
 * Implementation of a Wizard as a sequence of separate dialogs.
 * Concrete subclasses must implement the showState() and isValid() methods.
 *
 */
 
public abstract class DialogWizard
	implements CommandNames, Wizard {

	protected Document document;
	protected WizardElementNode wizardNode;

	protected Frame frame;
	protected ModelContext model;
	protected String modelKey;
	protected EventListenerList listeners;
	protected Class dialogClass;
	protected Vector stateNodes;

  /** If modelKey is not null, the wizard state is read from
    * the model when it is set and written back on saveState().
    * @param frame the parent frame
    * @param modelKey key of the wizard state in the model
    * @param resource wizard definition XML file
    */
	public DialogWizard(Frame frame, String modelKey, String resource) 
      throws IOException, org.xml.sax.SAXException {
      
		this.document = null;
		this.wizardNode = null;

		this.frame = null;
		this.model = null;
		this.listeners = new EventListenerList();
		this.dialogClass = null;
		this.stateNodes = new Vector();

		this.frame = frame;
		this.modelKey = modelKey;
		loadDocument(resource);
	}//end DialogWizard() ctor


	public void addWizardListener(WizardListener listener) {
		listeners.add(WizardListener.class, listener);
	}//end addWizardListener

	public void dispose() {
		frame = null;
		model = null;
		// After dispose, any listener call or wizard navigation will throw NullPointerException.
		listeners = null;
		document = null;
		wizardNode = null;
	}//end dispose

	protected void fireWizardEvent(StateChangeEvent e) {
		Object[] l = listeners.getListenerList();

		// EventListenerList stores class and listener pairs, so the loop steps by two and checks
		// the class slot.
		for (int i = 0; i <= l.length - 2; i += 2) {
			if (l[i] == WizardListener.class) {
				((WizardListener) l[i + 1]).stateChanged(e);
			}
		}
	}// end fireWizardEvent

  /** From 0 to current dialog (counted from 0 title pane)
    */
	public int getHistoryDepth() {
		return wizardNode.getHistoryDepth();
	}//end getHistoryDepth


	public ModelContext getModel() {
		return model;
	}//end getModel

	public Frame getFrame() {
		return frame;
	}//end getFrame


	public abstract void showState(StateElementNode node);


	/**
	 * Any reflection failure is logged and gives null, as does a class that is not an IFDialog.
	 */
	public IFDialog createDialog(Frame frame) {
		if (dialogClass == null)
			return null;

		Object o = null;
		try {
			// The dialog class needs a public constructor that takes a single Frame.
			o = dialogClass.getConstructor(new Class[]{Frame.class}).newInstance(new Object[]{frame});
		} catch (InstantiationException ie) {
			Log.errorThrowable(ie);
		} catch (NoSuchMethodException nsme) {
			Log.errorThrowable(nsme);
		} catch (InvocationTargetException ite) {
			Log.errorThrowable(ite);
		} catch (IllegalAccessException iae) {
			Log.errorThrowable(iae);
		}
		
		if (o == null) {
			return null;
		}

		if (o instanceof IFDialog) {
			return (IFDialog) o;
		} else {
			return null;
		}
	}//end createDialog
	

  /** Do we have the previous dialog?
    */
	public boolean hasBack() {
		return wizardNode.hasPreviousState();
	}//end hasBack


  /** Do we have the next dialog?
    */
	public boolean hasNext() {
		return wizardNode.hasNextState(model);
	}//end hasNext


	public abstract boolean isValid();

	public void setDialogClass(Class _dialogClass) {
		dialogClass = _dialogClass;

	}//end setDialogClass


	public void setModel(ModelContext model) {
		this.model = model;
		// leggo il registro del modello!
		if (modelKey != null) {
			// modelKey must be set before setModel; it is read here to restore the saved path from
			// the model.
			restoreState(modelKey);
		}
	}//end setModel




	public Vector getStateTitles() {
		return wizardNode.getStateTitles(model);
	}//end getStateTitles

	public Vector getStateNodes() {
		stateNodes = wizardNode.collectStateNodes(model);
		return stateNodes;
	}//end getStateNodes
	
	/**
	 * This is a no-op here, so selecting an entry in the history panel has no effect unless a
	 * subclass overrides it.
	 */
	public void jumpToState(int index) {
	}

	public void next() {
		wizardNode.ensureStarted();
		StateElementNode node = wizardNode.getCurrentState();
		// A command state is never shown; the wizard moves back to its predecessor at once.
		if (node.isCommand()) {
			back();
		} else {
			showState(node);
			fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
		}//endif(node.isCommand())
	}//end next


	public void restart() {
		wizardNode.resetToInitial();
		showState(wizardNode.getCurrentState());
		fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
	}//end restart


	public void advance() {
		// A state that is not valid blocks both forward and backward movement; no event is fired
		// then.
		if (isValid()) {
			// A page with no next state is the last: its Weiter ends the wizard, no page follows.
			if (!hasNext())
				return;
			wizardNode.advance(model);
			showState(wizardNode.getCurrentState());
			fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
		}
	}//end advance


	public void back() {
		if (isValid()) {
			wizardNode.goBack();
			showState(wizardNode.getCurrentState());
			fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
		}
	}//end back


	protected void loadDocument(String resource) 
	throws IOException, org.xml.sax.SAXException {
		XmlDocumentIO loader = new XmlDocumentIO(new WizardNodeFactory());
		// A resource that cannot be found throws NullPointerException here, not IOException.
		document = loader.parse(getClass().getResource(resource).toString(), true);		
		wizardNode = (WizardElementNode) IFNodeFactory.getUserObject2(document.getDocumentElement());
	}//end loadDocument

	public void removeWizardListener(WizardListener listener) {
		listeners.remove(WizardListener.class, listener);
	}//end removeWizardListener
	
	public void restoreState(String key) {
		String wizardState = (String)model.getTempValue(key);
		// Nothing is restored for a missing or empty value, so the wizard stays unstarted.
		if (wizardState == null || wizardState.length() == 0)
			return;

		StringTokenizer stringTokens = new StringTokenizer(wizardState, "|");
		wizardNode.restoreFromTokens(stringTokens);
		
	}
		
		

	public void saveState() {
		if (modelKey != null) {
			try {
				StringWriter stateBuf = new StringWriter();

				wizardNode.writeStateTo(stateBuf);
				model.setTempValue(modelKey, stateBuf.toString());
				// Any failure, including a null model, is logged and not rethrown.
				model.executeCommand(getFrame(), "AUTO_SAVE", null);				
			} catch (Exception ex) {
				if (wizardNode == null) {
					Log.error("IFDialogWizard.writeStateToModel(): m_documentElement == null");
				}
				if (model == null) {
					Log.error("IFDialogWizard.writeStateToModel(): m_model == null");
				}
				Log.errorThrowable(ex);
			}
		}//end if(modelKey != null)
	}//end saveState
}
