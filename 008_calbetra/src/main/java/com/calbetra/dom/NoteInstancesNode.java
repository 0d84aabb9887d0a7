/*
 * Keeps one note-instance child element per instance of the master form named by the master-form
 * attribute. init creates children until the master form's minimum count is reached, then
 * registers this node as its instance listener. After that, creation and removal events add or
 * remove a child at the event's index. Reads and writes of note and table values find the child by
 * position with getInstance and delegate to that NoteInstance.
 */
package com.calbetra.dom;

import com.calbetra.model.IndexedEvent;
import com.calbetra.model.InstanceController;
import com.calbetra.util.Log;

import java.util.Enumeration;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A notes node providing support for instances */
public class NoteInstancesNode extends DomNode 
    implements com.calbetra.model.InstanceListener {
    public static final String NOTE_INSTANCES_TAG = "note-instances";
    /* id of referenced master form, set in init().
     */
    private String masterForm;
    
    public NoteInstancesNode(Element element) {
        super(element);
    }
    
    /**
     * Only the attribute changes; the masterForm field is read once in init.
     */
    public void setMasterForm(String newMasterForm) {
        setAttribute("master-form", newMasterForm);
    }

    public String getMasterForm() {
        return getAttribute("master-form");
    }
    
    public NoteInstance getInstance(int index, boolean quiet) {
        NoteInstance instChild = null;
        int i = 0;
        NodeList childNodes = element.getChildNodes();
        // Walks every element child even after a match, counting positions. An index below 0 or
        // past the last child yields null without logging; the error is logged only when the
        // enumeration yields null at that position and quiet is false.
        for (Enumeration ce = new ElementChildEnumeration(childNodes);
            ce.hasMoreElements(); i++) {
            NoteInstance instChildNew = (NoteInstance)ce.nextElement();
            if (i == index) {
                if (instChildNew == null && !quiet) {
                    Log.error("NoteInstancesNode: Instance-Node in " + 
                        "notes-repository missing");
                }
                instChild = instChildNew;
            }
        }
        return instChild;
    }

    protected NoteInstance getInstance(int index) {
        return getInstance(index, false);
    }

    /** Sets or, for a null or empty value, removes a note of the
     *  instance at the given index.
     */
    public void setInstanceValue(String key, int index, Object value) {
        NoteInstance instance = getInstance(index);
        if (instance != null) {
            // A non-null value must be a String, since it is cast before the empty check; an index
            // with no instance is ignored.
            if (value == null || ((String)value).equals("")) {
                instance.removeNote(key);
            } else {        
                instance.setNoteValue(key, value);
            }
        }
    }

    public Object getInstanceValue(String tableName, int index) {
        // Uses column index -1 and returns null when no instance exists at index.
        return getInstanceValueRaw(tableName, index, -1);
    }

    /**
     * Returns the entry value of the given table in the instance
     * at the given index.
     */
    protected Object getInstanceValueRaw(String tableName, int index, int colIndex) {
        NoteInstance instance = getInstance(index);
        if (instance != null) {
            return instance.getEntryValue(tableName, colIndex);
        }
        return null;
    }

    /**
     * update functionality for tables containing (sub)lists 
     */
    protected void setInstanceValueRaw(
        String tableName, int index, int colIndex, Object value) {
        // Unlike the other accessors there is no null check, so the instance at index must exist.
        getInstance(index).setEntryValue(tableName, colIndex, value);
    }

    public void removeInstance(int index) {
        NoteInstance instance = getInstance(index);
        if (instance != null) {
            element.removeChild(instance.getElement());
        }
    }

    public void addInstance(int index) {
        try {
            // The new child goes before the child at index+1, so with children A, B, C a call with
            // index 0 gives A, new, B, C. When index+1 is past the end, as in each step of init's
            // loop, the child is appended instead. DOM errors are only logged.
            NoteInstance instanceNext = getInstance(index+1);
            NoteInstance instance = (NoteInstance)IFNodeFactory.getUserObject2(
                createChildElement(NoteInstance.NOTE_INSTANCE_TAG));
            if (instanceNext != null) {
                element.insertBefore(instance.getElement(),
                    instanceNext.getElement());
            } else {
                element.appendChild(instance.getElement());
            }
        } catch (DOMException ex) {
            Log.error("NoteInstancesNode: DOM-error while creating instance");
        }
    }

    public int getInstanceCount(String formId) {
        // Counts the element children getInstance numbers; formId is not used.
        int count = 0;
        for (Enumeration ce = new ElementChildEnumeration(element.getChildNodes());
            ce.hasMoreElements(); count++) {
            ce.nextElement();
        }
        return count;
    }

    @Override
    public boolean isElseEnabled() {
        NodeList childNodes = element.getChildNodes();
        boolean result = false;
        // Stops at the first instance that reports true.
        for (Enumeration ce = new ElementChildEnumeration(childNodes); 
            ce.hasMoreElements() && !result;) {
            NoteInstance childNode = (NoteInstance)ce.nextElement();
            result |= childNode.isElseEnabled();
        }
        return result;
    }

    public void onInstanceCreated(IndexedEvent indexedEvent) {
        addInstance(indexedEvent.getIndex());
    }

    public void onInstanceRemoved(IndexedEvent indexedEvent) {
        removeInstance(indexedEvent.getIndex());
    }

    @Override
    public void init() {
        super.init();
        if(!hasAttribute("master-form")) {
            Log.error("NoteInstancesNode: instance-notes node without " +
                "attribute 'master-form'");
        }
        // The master form must be an InstanceController; instances missing up to its minimum count
        // are created before this node listens for further additions and removals.
        masterForm = getAttribute("master-form");
        InstanceController acl = 
            (InstanceController) findComponent(masterForm);
        // Create the minimum number of instances
        for(int iIndex = getInstanceCount(masterForm); iIndex < acl.getMinInstances(); iIndex++) {
            addInstance(iIndex);
        }
        // Registered only after the minimum instances exist; those were added directly, not
        // through listener events.
        acl.addInstanceListener(this);
    }

    public int indexOf2(NoteInstance node) {
        int count = 0;
        // Compares by identity: for the third child it returns 2, and -1 when the node is not a
        // child.
        for (Enumeration ce = new ElementChildEnumeration(element.getChildNodes());
            ce.hasMoreElements();
            count++) {
            NoteInstance childNode = (NoteInstance)ce.nextElement();
            if (childNode == node) {
                return count;
            }
        }
        return -1;
    }


}
