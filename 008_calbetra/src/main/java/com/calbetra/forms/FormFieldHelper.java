package com.calbetra.forms;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.util.Log;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * Opens a configured dialog for a plain field on a single click, with the same key and value
 * parameters as FormDialogButton.
 */
public class FormFieldHelper implements FormParamsComponent {
	private Vector [] parameters;
	private String dialogClass;
	private static final String DIALOG_CLASS_ATTR = "dialog-class";
	private static final String KEY_ATTR = "key";
	private static final String VALUE_ATTR = "value";
	private transient boolean busy = false;

	public FormFieldHelper() {
	}
	
	public FormFieldHelper(Element node) {
		if (node != null) {
			if(node.hasAttribute(DIALOG_CLASS_ATTR)) {
				dialogClass = node.getAttribute(DIALOG_CLASS_ATTR);
			}
			// Every child is cast to Element, so text nodes among the parameter children would
			// throw.
			if(node.hasChildNodes()) {
				parameters = new Vector[]{new Vector(), new Vector()};
				Enumeration it = new NodeListEnumeration(node.getChildNodes());
				while(it.hasMoreElements()) {
					Element p = (Element) it.nextElement();
					parameters[0].addElement(p.getAttribute(KEY_ATTR));
					parameters[1].addElement(p.getAttribute(VALUE_ATTR));
				}
			}
		}
	}

	/** Used by subclasses which are both a bit part though not real masters 
	 * of a form component to tap into mouse events. (For instance 
	 * a text field inside a flat combobox).
	 * @return true only if the event was consumed
	 */
	public boolean handleMouseEvents(MouseEvent evt, ValueModel model, JComponent owner) {
		// handle mouse events
		switch(evt.getID()) {
			// smart dialog handling
			case MouseEvent.MOUSE_CLICKED:
				// Only a single, non-popup click on an editable model opens the dialog.
				if (	model.isEditable()			
					&&	evt.getClickCount() == 1
					&&	!evt.isPopupTrigger()
				) {
					try { 
					// The busy flag stops nested clicks from opening the same dialog again while
					// one is already showing; finally clears it even after a failure.
					if(!busy) {
						try {
							// HACK: prevent nested mouse clicks from opening the same dialog several times
							busy = true;
							Component parent = owner.getRootPane();
							while (parent.getParent() != null)
								parent = parent.getParent();
							Frame frame = (Frame)parent;  // (cast); should always be true!
							// ensure owner is flushed to model, if it's a dialog or the same one this field appears in
							Component focused = frame.getFocusOwner();
							if (focused instanceof IFComponent)
								((IFComponent) focused).internalizeValue();
							// create and prepare the dialog
							IFDialog dialog = DialogFactory.createDialog(dialogClass, frame);
							if(dialog!=null) {
								int index = getInstanceIndex(model);
								if(index >= 0)
									dialog.setShadowIndex(index);
								if(parameters != null) {
									Hashtable params = new Hashtable();
									for(int i=0; i<parameters[0].size(); i++)
										params.put(parameters[0].elementAt(i), parameters[1].elementAt(i));
									dialog.applyParameters(params);
								}
								// The dialog gets the model's getModel(), not the field model
								// itself.
								dialog.setModel2(model.getModel());
								dialog.setVisible(true);
							}
						} catch (Exception x) {
							Log.errorThrowable(x);
						} finally {
							busy = false;
						}
					}
					} catch (Exception xx) {
						// ignored
					}
				}
			// A qualifying click falls through to here after the dialog closes. All clicked,
			// pressed and released events are consumed, whether or not a dialog opened.
			case MouseEvent.MOUSE_PRESSED:
			case MouseEvent.MOUSE_RELEASED:
				evt.consume();
				return true;
		}
		return false;
	}

	/** this default just returns the field index, if there, or -1 */
	public int getInstanceIndex(ValueModel field) {
		// Only IFAbstractNode fields carry an instance index; any other field gives -1, so no
		// shadow index is set.
		if(field instanceof IFAbstractNode) {
			IFAbstractNode node = (IFAbstractNode) field;
			return node.getInstanceIndex();
		}
		return -1;
	}

	public String getDialogClass() {
		return dialogClass;
	}

	public void setDialogClass(String dc) {
		dialogClass = dc;
	}

	public Vector[] getParameters() {
		return parameters;
	}

	public void setParameters(Vector [] params) {
		parameters = params;
	}

}
