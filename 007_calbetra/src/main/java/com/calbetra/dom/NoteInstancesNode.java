/*
 * Keeps an ordered set of note-instance child elements in step with an InstanceController named by
 * the "master-form" attribute. Every position-based method counts children through
 * ChildNodeEnumeration, so the instance at position n is the nth child element that has a user
 * object. When loaded, it pads the set up to the controller's minimum and then registers as its
 * listener. From then on, instanceAdded and instanceRemoved insert or remove the child element at
 * the event's index.
 */
package com.calbetra.dom;

import com.calbetra.font.ErrorLog;
import com.calbetra.model.InstanceController;
import com.calbetra.model.InstanceEvent;
import com.calbetra.model.InstanceListener;

import java.util.Enumeration;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NoteInstancesNode extends BaseNode implements InstanceListener {

	public static final String NOTE_INSTANCES_TAG = "note-instances";

	private String masterForm;

	public NoteInstancesNode(Element element) {
		super(element);

	}

	public void setMasterForm(String masterForm) {
		setAttribute("master-form", masterForm);
	}

	public String getMasterForm() {
		return getAttribute("master-form");
	}

	/**
	 * Walks every yielded child and keeps the one whose running position equals index, so an index
	 * outside 0..count-1 returns null.
	 */
	public NoteInstanceNode findInstance(int index, boolean mayAutoCreate) {
		NoteInstanceNode instanceNode = null;
		int i = 0;
		NodeList listNode = element.getChildNodes();
		ChildNodeEnumeration childEnum = new ChildNodeEnumeration(listNode);
		while (childEnum.hasMoreElements()) {
			NoteInstanceNode child = (NoteInstanceNode) childEnum
					.nextElement();
			if (i == index) {
				if (child == null && !mayAutoCreate) {
					ErrorLog
							.warning("NoteInstancesNode: Instance-Node in notes-repository missing");
				}
				instanceNode= child;
			}
			i++;
		}
		return instanceNode;
	}

	protected NoteInstanceNode instanceAt(int index) {
		return findInstance(index, false);
	}

	/**
	 * The value must be null or a String because of the cast; null and "" remove the note instead
	 * of storing an empty one, and an index with no instance is ignored.
	 */
	public void setNoteValue(String noteFormId, int instIndex, Object value) {
		NoteInstanceNode instance = instanceAt(instIndex);
		if (instance != null) {
			if (value == null || ((String) value).equals("")) {
				instance.removeNote(noteFormId);
			} else {
				instance.setNoteValue(noteFormId, value);
			}
		}
	}

	public Object getNoteValue(String id, int instIndex) {
		return getNoteValueAt(id, instIndex, -1);
	}

	protected Object getNoteValueAt(String formId, int instIndex, int noteIndex) {
		NoteInstanceNode instance = instanceAt(instIndex);
		if (instance != null) {
			return instance.getNoteValueAt(formId, noteIndex);
		} else {
			return null;
		}
	}

	protected void setNoteValueAt(String formId, int instIndex, int noteIndex,
			Object value) {
		instanceAt(instIndex).setNoteValueAt(formId, noteIndex, value);
	}

	/**
	 * An out-of-range index finds no instance and leaves the DOM unchanged.
	 */
	public void removeInstance(int index) {
		NoteInstanceNode instNode = instanceAt(index);
		if (instNode != null)
			element.removeChild(instNode.getElement());
	}

	/**
	 * Inserts the new element before the instance currently at index + 1, or appends it when there
	 * is none. With three instances, addInstance(1) places the new one before the old third
	 * instance, at position 2. addInstance(5) finds nothing at 6 and appends.
	 */
	public void addInstance(int index) {
		try {
			NoteInstanceNode instNode = findInstance(index + 1, false);
			Element child = createElement("note-instance");
			NoteInstanceNode childNode = (NoteInstanceNode) IFNodeFactory
					.getUserObject2(child);
			if (instNode != null)
				element.insertBefore(childNode.getElement(), instNode
						.getElement());
			else
				element.appendChild(childNode.getElement());
		} catch (DOMException ex) {
			ErrorLog
					.warning("NoteInstancesNode: DOM-error while creating instance");
		}
	}

	/**
	 * instId is ignored, and only the children yielded by ChildNodeEnumeration are counted.
	 */
	public int getInstanceCount(String instId) {
		NodeList children = element.getChildNodes();
		ChildNodeEnumeration cEnum = new ChildNodeEnumeration(children);
		int count = 0;
		while (cEnum.hasMoreElements()) {
			cEnum.nextElement();
			count++;
		}
		return count;
	}

	public boolean hasContent() {
		NodeList children = element.getChildNodes();
		ChildNodeEnumeration cEnum = new ChildNodeEnumeration(children);
		boolean b= false;
		
		// Stops at the first instance that reports content; with no instances the result is false.
		while (cEnum.hasMoreElements() && !b) {
			NoteInstanceNode inst= (NoteInstanceNode) cEnum.nextElement();
			b |= inst.hasContent();
		}
		
		return b;
	}

	public void instanceAdded(InstanceEvent event) {
		addInstance(event.getIndex());
	}

	public void instanceRemoved(InstanceEvent event) {
		removeInstance(event.getIndex());
	}

	/**
	 * Creates any instances missing up to the master form's minimum before registering as listener, so those initial
	 * adds are not echoed back through instanceAdded. A missing master-form attribute only logs a
	 * warning, and the lookup then uses whatever getAttribute returns.
	 */
	public void loadFromDOM() {
		super.loadFromDOM();

		if (!hasAttribute("master-form")) {
			ErrorLog
					.warning("NoteInstancesNode: instance-notes node without attribute 'master-form'");
		}
		// The result of findValueContainer must be an InstanceController or the cast throws. With
		// one existing instance and a minimum of 3, the loop calls addInstance(1) and
		// addInstance(2), and both append.
		masterForm = getAttribute("master-form");
		InstanceController ctrl = (InstanceController) findValueContainer(masterForm);
		for (int i = getInstanceCount(masterForm); i < ctrl.getMinInstances(); i++) {
			addInstance(i);
		}
		ctrl.addInstanceListener(this);
	}
	
	/**
	 * Compares by identity, not equals, and returns -1 when child is not one of the yielded
	 * children.
	 */
	public int indexOf(NoteInstanceNode child) {
		int i = 0;
		NodeList listNode = element.getChildNodes();
		ChildNodeEnumeration childEnum = new ChildNodeEnumeration(listNode);
		while (childEnum.hasMoreElements()) {
			NoteInstanceNode locChild = (NoteInstanceNode) childEnum
					.nextElement();
			if (locChild == child)
				return i;
			i++;
		}
		return -1;
	}
}
