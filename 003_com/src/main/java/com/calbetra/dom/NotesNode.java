/*
 * Stores notes under a notes element, either as the node's own notes or grouped into
 * note-instances children keyed by their master-form attribute. Setters and getters take the
 * own-note path when the master form is null or its index is negative. Otherwise they find or
 * create the matching note-instances child and delegate to it, and each setter fires a change
 * afterwards. collectAllNotes gathers descendant notes and note-list entries that have content,
 * gives each a sort index and title from the template descriptors, and sorts the combined result.
 */
package com.calbetra.dom;

import com.calbetra.common.Log;
import com.calbetra.common.NodeList2;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.template.Descriptor;
import com.calbetra.template.TemplateLoader;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotesNode extends ContainerNode implements IFNotesRepository {

	/**
	 * XML tag(s) identifying this node is a notes XML element.
	 */
	public static final String NOTES_TAG = "notes";

	public NotesNode(Element e) {
        super(e);
    }
    
    /**
     * A change is fired even when no note exists at formIndex and nothing was written.
     */
    public void setNoteText(String text, String formId, int formIndex) {
    	if (formId == null || formIndex < 0) {
    		setOwnNoteText(text);
    	} else {
	    	InstanceNotesNode instanceNotes = findNoteInstance(formId);
	    	if (instanceNotes != null) {
	    		NoteNode note = instanceNotes.getInstance(formIndex);
	    		if (note != null) {
	    			note.setText(text);
	    		}
	    	}
    	}
    	fireChange();
    }

    
    /**
     * Builds the element through the model's node factory, wraps it as a node, appends it and tags
     * it with the id as its master form. A DOMException is logged and gives null, so callers skip
     * their read or write.
     */
    private InstanceNotesNode createNoteInstance(String id) {
        InstanceNotesNode result = null;
        try {
            Element e = ((IFXmlModel)getModel()).getNodeFactory().createElement(element, "note-instances");
            result = (InstanceNotesNode)IFNodeFactory.createNode(e);
            element.appendChild(e);
        }
        catch (DOMException exc) {
            Log.error("NotesNode: DOM-error while creating note-Node with ID: " + id);
            return null;
        }        
        result.setMasterForm(id);
        return result;
    }
    
    /**
     * getElementsByTagName searches all descendants, not only direct children. When no child
     * matches, a new instance is created and appended, so even a read through getNote adds an
     * element for an unseen master form.
     */
    public InstanceNotesNode findNoteInstance(String id) {
        NodeList list = element.getElementsByTagName("note-instances");
        for (Enumeration e = new ChildNodeEnumeration(list); e.hasMoreElements();) {
            InstanceNotesNode child = (InstanceNotesNode)e.nextElement();
            if(child.getAttr("master-form").equals(id)) 
                return child;
        }
        return createNoteInstance(id);
    }

    public void setNote(
            String text, String masterForm, int masterIndex,
            int ownerIndex, Object ownerKey) {
        if (masterForm == null || masterIndex < 0) {
            setOwnNote(text,  ownerIndex, ownerKey);
        } else {
            InstanceNotesNode instanceNotes = findNoteInstance(masterForm);
            if (instanceNotes != null) {
                instanceNotes.setValueAt(text, masterIndex, ownerIndex, ownerKey);
            }        
        }
        
        fireChange();
    }
    
    public Object getNote(String text, String masterForm, int masterIndex,
            int ownerIndex) {
        if (masterForm == null || masterIndex < 0) {
            return getOwnNote(text, ownerIndex);
        } else {
            InstanceNotesNode instanceNotes = findNoteInstance(masterForm);
            if (instanceNotes != null) {
                return instanceNotes.getValueAt(text, masterIndex, ownerIndex);
            }
            return null;
        }
    }

    public boolean hasContent() {
        NodeList nl = element.getChildNodes();
        boolean result = false;
        // The loop also tests !result, so it stops at the first child that has content.
        for (Enumeration e = new ChildNodeEnumeration(nl); e.hasMoreElements() && !result;) {
            result |= ((IFAbstractNode)e.nextElement()).hasContent();
        }
        return result;
    }
  
    public Vector collectAllNotes() {
    	TemplateLoader n = getModel().getNameRepository();
    	
    	// Field notes are added before list notes, and each entry has its sort index and title set
    	// before result.sort() runs.
    	NodeList2 result = new NodeList2(new NodeFactory()); 
    	collectNodeNotes(n, result);
    	collectListNotes(n, result);
        result.sort();
    	return result;
    }

    private void collectListNotes(TemplateLoader n, Vector result) {
    	EntryNode nn;
    	Descriptor f;
    	NoteListNode nln;
        NodeList nl = element.getElementsByTagName("note-list");
        for (Enumeration e = new ChildNodeEnumeration(nl); e.hasMoreElements();) {
			nln = (NoteListNode)e.nextElement();
			int count = nln.size();
			for (int i = 0; i < count; i++) {
				// Only indices holding content are collected. The descriptor is looked up by the
				// list's id, so every entry of one list gets the same sort index.
				if (nln.hasContent(i)) {
					nn = (EntryNode)nln.getEntry(i);
					f = n.findTable(nln.getId());
           			nn.setSortIndex(f.getSortIndex());
					nn.setTitle(getModel().getSupport().getNodeTitle(f, getModel(), nn.getOwnerKey(), nn.getListIndex()));
					result.addElement(nn);
				}
			}
		}
    }
    
    private void collectNodeNotes(TemplateLoader n, Vector result) {
    	EntryNode nn;
    	Descriptor f;
        NodeList nl = element.getElementsByTagName("note");
        for (Enumeration e = new ChildNodeEnumeration(nl); e.hasMoreElements();) {
			nn = (EntryNode) e.nextElement();
			if (nn.hasContent()) {
				// The descriptor comes from the note's own id. It supplies the sort index and,
				// with the note's owner key and list index, the title.
				f = n.findField(nn.getId());
            	nn.setSortIndex(f.getSortIndex());
				nn.setTitle(getModel().getSupport().getNodeTitle(f, getModel(), nn.getOwnerKey(), nn.getListIndex()));
				result.addElement(nn);
			}
		}
	}
    
	public void beginVisit(NodeVisitor visitor) {
		visitor.visit(this);
	}
}
