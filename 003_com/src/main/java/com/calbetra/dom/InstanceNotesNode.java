package com.calbetra.dom;

import com.calbetra.model.InstanceController;
import com.calbetra.model.IndexedEvent;
import com.calbetra.model.InstanceListener;

import java.util.Enumeration;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.calbetra.util.Log;

/**
 * Keeps one note child per instance of the master form and follows that form's instance events, so
 * the note at position i belongs to instance i.
 */
public class InstanceNotesNode extends BaseNode implements InstanceListener {

    public static final String NOTE_INSTANCES_TAG = "note-instances";

    private String masterFormId;

    public InstanceNotesNode(Element element) {
        super(element);
    }

    public void setMasterForm(String masterForm) {
        setAttr("master-form", masterForm);
    }

    public String getMasterForm() {
        return getAttr("master-form");
    }

    /**
     * Returns the note corresponding to the given instance number, or null
     * if there is no note at that position.
     * 
     * @param instance 
     *                 number of the instance which has be returned
     * @param doCreate 
     *                 if not set, a missing note is reported to the log.
     * @return 
     *                 Note node at the given instance position.
     */
    public NoteInstance getInstanceNode(int instance, boolean doCreate) {
        // Positions count only the children that ChildNodeEnumeration yields, so text nodes and
        // elements without a wrapper are skipped and not numbered.
        int i = 0;
        NoteInstance result = null;
        NodeList nl = element.getChildNodes();

        for (Enumeration en = new ChildNodeEnumeration(nl); en.hasMoreElements();) {
            NoteInstance node = (NoteInstance) en.nextElement();

            if (i == instance) {
                // The enumeration never yields null, so this branch does not run and doCreate
                // changes nothing; a position past the end just returns null.
                if (node == null) {
                    if (!doCreate) {
                        Log
                                .error("NoteInstancesNode: Instance-Node in notes-repository missing");
                    }
                }
                result = node;
            }
            ++i;
        }
        return result;
    }

    protected NoteInstance getInstance(int instance) {
        return getInstanceNode(instance, false);
    }

    public void setValue2(String alternateValExp, int instance, Object value) {
        NoteInstance node = getInstance(instance);
        if (node != null) {
            // Treats value as a String, so any other non-null type throws ClassCastException; null
            // and the empty string both remove the value.
            if (value == null || ((String) value).equals("")) {
                node.removeNote(alternateValExp);
            } else {
                node.setNoteValue(alternateValExp, value);
            }
        }
    }

    public Object getValue2(String alternateValExp, int instance) {
        return getValueAt(alternateValExp, instance, -1);
    }
    
    protected Object getValueAt(String alternateValExp, int instance, int listIndex) {
        Object result = null;
        NoteInstance node = getInstance(instance);
        if (node != null) {
            result = node.getEntryValue(alternateValExp, listIndex);
        }
        return result;
    }
    
    protected void setValueAt(String propertyName, int instance, int listIndex, Object value) {
        // There is no null check, so an instance number with no note throws NullPointerException.
        NoteInstance node = getInstance(instance);
        node.setEntryValue(propertyName, listIndex, value);
    }

    /**
     * Removes the note at given instance number in the notes repository,
     * by removing the whole element from the repository.
     * 
     * @param instance
     *                Number of note instance to be removed.
     */
    public void removeInstance(int instance) {
        NoteInstance node = getInstance(instance);
        if (node != null) {
            element.removeChild(node.getElement());
        }
    }

    /**
     * Inserts a new empty note after the note at the given instance number,
     * or at the end if there is no following note.
     * 
     * @param instance 
     *                 instance number the new note follows.     
     */
    public void insertInstance(int instance) {
        try {
            // Finds the note that follows the given position so the new note lands right after
            // position instance; for example, instance 2 inserts before the old note 3, and the
            // new note becomes note 3.
            NoteInstance nextNode = getInstanceNode(instance + 1, false);
            NoteInstance note = (NoteInstance) IFNodeFactory.getUserObject2(createElementNamed("note-instance"));
            if (nextNode != null) {
                element.insertBefore(note.getElement(), nextNode.getElement());
            } else {
                element.appendChild(note.getElement());
            }
        } catch (DOMException e) {
            Log.error("NoteInstancesNode: DOM-error while creating instance");
        }
    }

    public int getInstanceCount(String expression) {
        // Counts only the children that ChildNodeEnumeration yields, matching the positions
        // getInstanceNode uses; the expression is not used.
        int count = 0;
        for (Enumeration en = new ChildNodeEnumeration(element.getChildNodes()); en.hasMoreElements();) {
            en.nextElement();
            ++count;
        }
        return count;
    }

    public boolean hasContent() {
        boolean result = false;
        NodeList nodeList = element.getChildNodes();

        // Stops at the first note with content, which also makes the |= below act as a plain
        // assignment.
        for (Enumeration en = new ChildNodeEnumeration(nodeList); en
                .hasMoreElements()
                && !result;) {

            NoteInstance note = (NoteInstance) en.nextElement();
            result |= note.isElseEnabled();
        }
        return result;
    }

    public void onInstanceCreated(IndexedEvent badBoy) {
        insertInstance(badBoy.getIndex());
    }

    public void onInstanceRemoved(IndexedEvent badBoy) {
        removeInstance(badBoy.getIndex());
    }

    public void init() {
        super.init();
        // A missing attribute is only logged; the lookup below still runs with whatever getAttr
        // returns.
        if (!hasAttr("master-form")) 
            Log.error("NoteInstancesNode: instance-notes node without attribute 'master-form'");
        masterFormId = getAttr("master-form");
        InstanceController controller = (InstanceController) getValueContainer2(masterFormId);
        // Creates the notes missing up to the minimum number before the listener is registered, so
        // these inserts do not come back as events.
        for (int i = getInstanceCount(masterFormId); i < controller.getMinInstances(); i++) {
            insertInstance(i);
        }
        controller.addInstanceListener(this);
    }

    public int indexOfInstance(NoteInstance note) {
        int i = 0;
        NodeList nl = element.getChildNodes();
                
        for (Enumeration en = new ChildNodeEnumeration(nl); en.hasMoreElements();) {
            NoteInstance n = (NoteInstance) en.nextElement();
            // Matches by identity, so it relies on IFNodeFactory returning the same wrapper for
            // the same element.
            if (n == note) {
                return i;
            }
            ++i;
        }
        return -1;
    }

}
