/*
 * Stores notes either on this node itself or, when a master form and a non-negative instance id
 * are given, in a note-instances element for that master form, created on demand. Reads, writes
 * and removals all choose their target by this rule. collectAllNotes gathers note and note-list
 * entries, gives each a title and sort index from the descriptor the loader finds by instance
 * name, and returns them sorted.
 */
package com.calbetra.dom;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.QuickSortVector;
import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.IFNotesRepository;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotesRepository
	extends NotesNode
	implements IFNotesRepository {

	public static final String NOTES = "notes";

	public NotesRepository(Element elem) { super (elem); }

        /**
         * With no master or a negative id, the note is removed from this node. Otherwise only the
         * matching instance loses it, and a missing instance is skipped. Observers are notified in
         * every case.
         */
        public void setNoteText (String text, String master, int id) {
                if (master == null || id < 0) {
                        removeNote(text);
                } else {
                        NoteInstancesNode entry = findNoteInstance(master);
                        if (entry != null) {
                                NoteInstance instance = entry.getInstance(id);
                                if (instance != null) instance.removeNote(text);
                        }
                }
                notifyObservers();
        }

	/**
	 * Builds the element through the model's node factory and takes its user object as the new
	 * node. A DOMException is logged and yields null.
	 */
	private NoteInstancesNode createNoteInstance (String master) {
                NoteInstancesNode newNode = null;
                try {
                        IFNodeFactory factory = ((IFXmlModel) getModel()).getNodeFactory();
                        Element instance = factory.createChildElement(element, "note-instances");
                        newNode = (NoteInstancesNode) IFNodeFactory.getUserObject2(instance);
                        element.appendChild(instance);
                } catch (DOMException e) {
                        ErrorLog.logError("NotesNode: DOM-error while creating note-Node with ID: " + master);
                        return null;
                }
                newNode.setMasterForm(master);
                return newNode;
        }

	/**
	 * getElementsByTagName searches all descendants, and the first element whose master-form
	 * matches wins. With no match a new element is appended, so even a lookup can change the
	 * document.
	 */
	public NoteInstancesNode findNoteInstance (String master_id) {
                NodeList list = element.getElementsByTagName("note-instances");
                Enumeration e = new ChildNodeEnumeration(list);
                while (e.hasMoreElements()) {
                        NoteInstancesNode node = (NoteInstancesNode) e.nextElement();
                        if (node.getAttribute("master-form").equals(master_id)) return node;
                }
                return createNoteInstance(master_id);
        }

	public void setNote (String note, String master, int id, int col, Object value) {
                if (master == null || id < 0) {
                        setEntryValue(note, col, value);
                } else {
                        NoteInstancesNode entry = findNoteInstance(master);
                        if (entry != null) {
                                entry.setInstanceValueRaw(note, id, col, value);
                        }
                }
                notifyObservers();
        }

	/**
	 * Because findNoteInstance creates a missing instance, the null branch is reached only when
	 * that creation fails.
	 */
	public Object getNote (String note, String master, int id, int col) {
                if (master == null || id < 0) {
                        return getEntryValue(note, col);
                } else {
                        NoteInstancesNode entry = findNoteInstance(master);
                        if (entry != null) {
                                return entry.getInstanceValueRaw(note, id, col);
                        } else {
                                return null;
                        }
                }
        }

	/**
	 * Stops at the first child that reports true. An element with no children gives false.
	 */
	public boolean isElseEnabled() {
                NodeList children = element.getChildNodes();
                boolean text = false;
                Enumeration e = new ChildNodeEnumeration(children);
                while (e.hasMoreElements() && !text) {
                        IFAbstractNode node = (IFAbstractNode) e.nextElement();
                        text |= node.isElseEnabled();
                }
                return text;
        }

	/**
	 * Plain notes are gathered before note-list entries, but the final order comes only from
	 * NoteSortComparator.
	 */
	public Vector collectAllNotes() {
		PackageLoader loader = getModel().getUndoManager();
                QuickSortVector notes = new QuickSortVector(new NoteSortComparator());
                collectNoteEntries(loader, notes);
                collectNoteListEntries(loader, notes);
                notes.sort();
                return notes;
        }

        /**
         * Collects only rows with content. Each list's descriptor comes from findTable by the
         * list's instance name and supplies the sort index and the title, built with the row and
         * list index.
         */
        private void collectNoteListEntries (PackageLoader loader, Vector notes) {
                Descriptor descriptor = null;
                Element node = null;
                NodeList elements = element.getElementsByTagName("note-list");
                Enumeration e = new ChildNodeEnumeration(elements);
                while (e.hasMoreElements()) {
                        NoteListNode entry = (NoteListNode) e.nextElement();
                        for (int i=0, size=entry.size();i<size;i++) {
                                if (entry.hasContent(i)) {
                                        NoteNode childNode = (NoteNode) entry.getEntry(i);
                                        descriptor = loader.findTable(entry.getInstanceName());
                                        childNode.setIndex(descriptor.getSortIndex());
                                        childNode.setText(getModel().getModelSupport().getNodeTitle(descriptor, getModel(), childNode.getRowIndex(), childNode.getListIndex()));
                                        notes.addElement(childNode);
                                }
                        }
                }
        }

        /**
         * Keeps a note only when isElseEnabled is true, and looks up its descriptor with findField
         * rather than findTable.
         */
        private void collectNoteEntries (PackageLoader loader, Vector notes) {
                Descriptor descriptor = null;
                NodeList elements = element.getElementsByTagName("note");
                Enumeration e = new ChildNodeEnumeration(elements);
                while (e.hasMoreElements()) {
                        NoteNode entry = (NoteNode) e.nextElement();
                        if (entry.isElseEnabled()) {
                                descriptor = loader.findField(entry.getInstanceName());
                                entry.setIndex(descriptor.getSortIndex());
                                entry.setText(getModel().getModelSupport().getNodeTitle(descriptor, getModel(), entry.getRowIndex(), entry.getListIndex()));
                                notes.addElement(entry);
                        }
                }
        }

// Visitable implementation

        public void beginVisit(NodeVisitor v) {
                v.visit(this);
        }
}
