/*
 * Keeps notes in two places: directly in this container, or in per-form groups under
 * note-instances elements, selected by a form name plus an instance index. setNote, getNote and
 * setNoteValue route to the group when a name and a non-negative index are given. Otherwise they
 * use the container's own entries, and writes notify listeners afterwards. collectAllNotes gathers
 * enabled notes and filled note-list entries. It gives each the sort index and title from its
 * descriptor and returns them sorted by NoteComparator.
 */
package com.calbetra.dom;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.util.Log;
import com.calbetra.util.QuickSortVector;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A container of notes.
 * 
 */
public class NotesNode extends NoteContainerNode
implements IFNotesRepository  {
    public final static String notesTag = "notes";

    public NotesNode(Element e) {
        super(e);
    }

    public void setNoteValue(String key, String name, int index) {
        // With a null name or a negative index, the key is removed from this container's own notes
        // instead of a group's.
        if (name != null && index >= 0) {
            NoteInstancesNode noteInstances = findNoteInstance(name);
            if (noteInstances != null) {
                NoteInstance noteInstance = noteInstances.getInstance(index);
                if (noteInstance != null) {
                    // Looking up the group creates it when absent, so this removal can add an
                    // empty note-instances element.
                    noteInstance.removeNote(key);
                }
            }
        } else {
            removeNote(key);
        }
        notifyListeners();
    }

    private NoteInstancesNode createNoteInstance(String name) {
        NoteInstancesNode result = null;
        try {
            IFXmlModel model = (IFXmlModel)getModel();
            IFNodeFactory factory = model.getNodeFactory();
            Element e = factory.createChildElement(element, 
                    "note-instances");
            result = (NoteInstancesNode) IFNodeFactory.getUserObject2(e);
            element.appendChild(e);
        } catch (DOMException ex) {
            Log.error("NotesNode: DOM-error while creating note-Node with ID: "+name);
            // On a DOM error null is returned, which callers treat as no group and skip.
            return null;
        }
        // The new group is tagged with the form name, so later lookups by master-form find it.
        result.setMasterForm(name);
        return result;
    }

    public NoteInstancesNode findNoteInstance(String name) {
        NoteInstancesNode result = null;
        // getElementsByTagName searches all descendants, not just direct children, and the first
        // group whose master-form equals the name wins.
        NodeList instances = element.getElementsByTagName("note-instances");
        Enumeration enm = new ElementChildEnumeration(instances);
        while (enm.hasMoreElements()) {
            result = (NoteInstancesNode)enm.nextElement();
            if (result.getAttribute("master-form").equals(name)) {
                return result;
            }
        }
        // With no match the lookup falls through to creation, so it returns null only when
        // creating fails.
        return createNoteInstance(name);
    }

    public void setNote(String key, String name, int index, int eindex,
        Object value) {
        if (name != null && index >= 0) {
            NoteInstancesNode noteInstances = findNoteInstance(name);
            if (noteInstances != null) {
                noteInstances.setInstanceValueRaw(key, index,eindex, value);
            }
        } else {
            // Without a form name and valid index, the value goes into the container's own entry
            // list at eindex.
            setEntryValue(key, eindex, value);
        }
        notifyListeners();
    }

    public Object getNote(String key, String name, int index, int eindex) {
        if (name != null && index >= 0) {
            NoteInstancesNode noteInstances = findNoteInstance(name);
            if (noteInstances != null) {
                return noteInstances.getInstanceValueRaw(key, index, eindex);
            } else {
                return null;
            }
        } else {
            return getEntryValue(key, eindex); 
        }
    }
    
    
    @Override
    public boolean isElseEnabled() {
        NodeList nl = element.getChildNodes();
        boolean result = false;
        Enumeration enm = new ElementChildEnumeration(nl);
        // The loop stops at the first child that reports enabled, so the result is true if any
        // element child is.
        while (enm.hasMoreElements() && !result) {
            IFAbstractNode e = (IFAbstractNode)enm.nextElement();
            result |= e.isElseEnabled();
        }
        return result;
    }

    public Vector collectAllNotes() {
        PackageLoader descriptors = getModel().getUndoManager();
        // Both kinds of note are added unsorted and ordered once by the comparator at the end.
        QuickSortVector result = new QuickSortVector(new NoteComparator());
        collectNotes(descriptors, result);
        collectNoteLists(descriptors, result);
        result.sort();
        return result;
    }

    private void collectNoteLists(PackageLoader descriptors, Vector result) {
        NoteListNode noteList;
        Descriptor d = null;
        Enumeration enm;
        NodeList nl = element.getElementsByTagName("note-list");
        enm = new ElementChildEnumeration(nl);
        while (enm.hasMoreElements()) {
            noteList = (NoteListNode)enm.nextElement();
            int size = noteList.size();
            for (int i=0; i<size; i++) {
                // Only positions that hold content produce a note; empty rows of the list are
                // skipped.
                if (noteList.hasContent(i)) {
                    NoteNode note = (NoteNode)noteList.getEntry(i);
                    // As in collectNotes, entries whose note list has no matching table
                    // descriptor are logged and skipped.
                    d = descriptors.findTable(noteList.getInstanceName());
                    if (d == null) {
                        Log.error("Note list '"+noteList.getInstanceName()+"' not found in names.xml");
                        continue;
                    }
                    note.setIndex(d.getSortIndex());
                   
                    // for Note List - tables have instance title!
                    note.setText(getModel().getModelSupport().getNodeTitle(
                        d, getModel(), note.getRowIndex(),note.getListIndex()));
                    result.addElement(note);
                }
            }
        }
    }

    private void collectNotes(PackageLoader descriptors, Vector result) {
        NoteNode note;
        Descriptor d = null;
        Enumeration enm;
        // regular notes
        NodeList nl = element.getElementsByTagName("note");
        enm = new ElementChildEnumeration(nl);
        while (enm.hasMoreElements()) {
            note = (NoteNode)enm.nextElement();
            // Notes that are not enabled are left out entirely and get neither an index nor a
            // title.
            if (note.isElseEnabled()) {
                // Plain notes are looked up as fields by instance name, while note lists are
                // looked up with findTable.
                d = descriptors.findField(note.getInstanceName());
                if (d == null) {
                    Log.error("Note '"+note.getInstanceName()+"' not found in names.xml");
                    continue;
                }
                note.setIndex(d.getSortIndex());
                note.setText(
                    getModel().getModelSupport().getNodeTitle(d, getModel(), 
                    note.getRowIndex(), note.getListIndex()));
                result.addElement(note);
            }
        }
    }

    @Override
    public void beginVisit(NodeVisitor v) {
        v.visit(this);
    }

}
