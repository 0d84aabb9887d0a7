package com.calbetra.dom;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.QuickSortVector;
import com.calbetra.descriptor.BaseDescriptor;
import com.calbetra.descriptor.DescriptorLoader;
import com.calbetra.model.IFNotesRepository;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotesRepository
	extends NoteContainerNode 
	implements IFNotesRepository {

	public static final String NOTES = "notes";

	public NotesRepository(Element elem) { super (elem); }

        public void setNoteText (String text, String master, int id) {
                // A null master or a negative id addresses the repository-level note instead of a
                // per-instance one.
                if (master == null || id < 0) {
                        removeNote(text);
                } else {
                        NoteInstancesNode entry = findNoteInstance(master);
                        if (entry != null) {
                                NoteInstanceNode instance = entry.getInstance(id);
                                if (instance != null) instance.removeNote(text);
                        }
                }
                // Observers are notified even when no matching instance held the note.
                notifyObservers();
        }

	private NoteInstancesNode createNoteInstance (String master) {
                NoteInstancesNode newNode = null;
                try {
                        IFNodeFactory factory = ((IFXmlModel) getModel()).getNodeFactory();
                        Element instance = factory.createChildElement(element, "note-instances");
                        // The element is built by the node factory so that its user object is a
                        // NoteInstancesNode. It is attached only after the cast succeeds.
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
	 * This never returns null for a missing entry: it creates and appends a new "note-instances"
	 * element for that master. Null comes back only when that creation fails.
	 */
	public NoteInstancesNode findNoteInstance (String master_id) {
                NodeList list = element.getElementsByTagName("note-instances");
                Enumeration e = new ChildNodeEnumeration(list);
                while (e.hasMoreElements()) {
                        NoteInstancesNode node = (NoteInstancesNode) e.nextElement();
                        // getElementsByTagName searches every descendant, not only direct
                        // children, and the first match wins.
                        if (node.getAttribute("master-form").equals(master_id)) return node;
                }
                return createNoteInstance(master_id);
        }

	public void setNote (String note, String master, int id, int col, Object value) {
                if (master == null || id < 0) {
                        setNoteValueAt(note, col, value);
                } else {
                        NoteInstancesNode entry = findNoteInstance(master);
                        if (entry != null) {
                                entry.setNoteValue(note, id, col, value);
                        }
                }
                notifyObservers();
        }

	public Object getNote (String note, String master, int id, int col) {
                if (master == null || id < 0) {
                        return getNoteValueAt(note, col);
                } else {
                        NoteInstancesNode entry = findNoteInstance(master);
                        if (entry != null) {
                                return entry.getNoteValue(note, id, col);
                        } else {
                                return null;
                        }
                }
        }

	public boolean hasContent() {
                NodeList children = element.getChildNodes();
                boolean text = false;
                Enumeration e = new ChildNodeEnumeration(children);
                // Scanning stops at the first child that has content.
                while (e.hasMoreElements() && !text) {
                        IFAbstractNode node = (IFAbstractNode) e.nextElement();
                        text |= node.hasContent();
                }
                return text;
        }

	/**
	 * Field notes and list notes are gathered into one list, then ordered by the sort index each
	 * entry is given from its descriptor.
	 */
	public Vector collectAllNotes() {
		DescriptorLoader loader = getModel().getNameRepository();
                QuickSortVector notes = new QuickSortVector(new NoteSortComparator());
                collectNoteEntries(loader, notes);
                collectNoteListEntries(loader, notes);
                notes.sort();
                return notes;
        }

        private void collectNoteListEntries (DescriptorLoader loader, Vector notes) {
                BaseDescriptor descriptor = null;
                Element node = null;
                NodeList elements = element.getElementsByTagName("note-list");
                Enumeration e = new ChildNodeEnumeration(elements);
                while (e.hasMoreElements()) {
                        NoteListNode entry = (NoteListNode) e.nextElement();
                        for (int i=0, size=entry.size();i<size;i++) {
                                if (entry.hasContent(i)) {
                                        NoteNode childNode = (NoteNode) entry.getEntry(i);
                                        // Entries in a note list are looked up as tables, while
                                        // single notes are looked up as fields. Each entry's title
                                        // is recomputed on every collection.
                                        descriptor = loader.getTable(entry.getId());
                                        childNode.setSortIndex(descriptor.getSortIndex());
                                        childNode.setNoteText(getModel().getSupport().getNodeTitle(descriptor, getModel(), childNode.getParentIndex(), childNode.getListIndex()));
                                        notes.addElement(childNode);
                                }
                        }
                }
        }

        private void collectNoteEntries (DescriptorLoader loader, Vector notes) {
                BaseDescriptor descriptor = null;
                NodeList elements = element.getElementsByTagName("note");
                Enumeration e = new ChildNodeEnumeration(elements);
                while (e.hasMoreElements()) {
                        NoteNode entry = (NoteNode) e.nextElement();
                        if (entry.hasContent()) {
                                // The descriptor must exist for every note that has content, or
                                // the next line fails.
                                descriptor = loader.getField(entry.getId());
                                entry.setSortIndex(descriptor.getSortIndex());
                                entry.setNoteText(getModel().getSupport().getNodeTitle(descriptor, getModel(), entry.getParentIndex(), entry.getListIndex()));
                                notes.addElement(entry);
                        }
                }
        }

// Visitable implementation

        public void beginVisit(NodeVisitor v) {
                v.visitNotesRepository(this);
        }
}
