package com.calbetra.model.shadow;

import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.ValueModel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Node to access Notes information for any row/cell
 */

public class NotesNode extends ShadowNodeBase implements ValueModel, Node2, IFNotesRepository {

    private static final String NULL_TOKEN = "@NULL@";
    private static final String KEY_SEPARATOR = "@";

    /** The template/source for this NoteNode object */
	private IFNotesRepository repository;

    /** Local storage for notes. Used by apply() */
    private Hashtable notes;

    /** lists created via findList() */
    private Hashtable lists;

	public NotesNode(ModelContext model) {
		super(model);
	}

    public Object getDefaultValue() {return null;}
    
	public Object getCurrentValue() {return null;}

    public boolean isHidden() {return false;}

    public boolean isEditable() {return true;}

    public boolean isCalculated() {return false;}

    public boolean isDirty() {return false;}

    public boolean isValid() {return false;}
    
	public void setValue2(Object value) {return;}

	public Object getMinValue() {
        return getCurrentValue();
    }

    public Object getMaxValue() {
        return null;
	}

    public boolean isReadOnly() {
		return false;
	}

    public boolean isPersistent() {return false;}

	public boolean evalImported() {
        return false;
    }

	public void setEnabled(boolean imported) {}

	/**
     * Writes the locally stored notes to the repository.
     */

    public void apply() {

        if (notes == null)
            return;

        Enumeration e = notes.keys();
        while (e.hasMoreElements()) { 
            Object mapkey = e.nextElement();
            Object value = notes.get(mapkey);

            // NULL_TOKEN stands for a note explicitly cleared, since Hashtable cannot hold null
            // values.
            if (NULL_TOKEN.equals(value))
                value = null;
            
            // Keys come from noteKey() as block@question@entry1@entry2; an '@' inside an id would
            // split into extra tokens and misread the entries.
            StringTokenizer f = new StringTokenizer((String)mapkey, KEY_SEPARATOR);
            String blockId = f.nextToken();
            String questionId = f.nextToken();
            int entry1 = Integer.parseInt(f.nextToken());
            int entry2 = Integer.parseInt(f.nextToken());

            // Local notes are not cleared after writing, so a later apply() writes them again.
            repository.setNote(blockId, questionId, entry1, entry2, value);
        }
    }

    /*
     * Store a note locally; it is written to the repository by the
     * next apply().
     */
    public void setNote(String blockId, String qId, int entry1, int entry2, Object value) {

        if (notes == null) 
            notes = new Hashtable();

        // keep hold of the values till apply() writes them to the repository
        if (value != null)
            notes.put(noteKey(blockId, qId, entry1, entry2), value);
        else
            notes.put(noteKey(blockId, qId, entry1, entry2), NULL_TOKEN);
    }
    
    /**
     * Get a note from the repository
     */

    public Object getNote(String blockId, String qId, int entry1, int entry2) {
        
        Object key = noteKey(blockId, qId, entry1, entry2);

        // check local storage first, and use that if present
        if (notes == null || !notes.containsKey(key)) {
            // Notes never set locally are read straight from the repository.
            return repository.getNote(blockId, qId, entry1, entry2);
        }
        
        else {
            
            if(NULL_TOKEN.equals(notes.get(key)))
                return null;
            else
                return notes.get(key);
		}
    }

    private Object noteKey(String blockId, String qId, int entry1, int entry2) {

        // An empty id and a null id map to the same key, both stored as "null".
        if ("".equals(blockId)) blockId = null;
        if ("".equals(qId)) qId = null;

        return new StringBuffer(String.valueOf(blockId))
                .append(KEY_SEPARATOR)
                .append(qId)
                .append(KEY_SEPARATOR)
                .append(entry1)
                .append(KEY_SEPARATOR)
                .append(entry2)
                .toString();
    }

    /**
     * Get a vector of all notes on this node. This implementation
     * always returns an empty vector.
     */
    public Vector collectAllNotes() {
        return new Vector();
    }

    public void initialize() {
        super.initialize();
        repository = (IFNotesRepository)source;   
    }

    public void resolve() {
        // NOP
    }

    public boolean isVisible() {
        return false;
    }

    public String getLabel() {
        return "notes";
    }
    
    public IFList findList(String namedList) {

        if (lists == null)
            lists = new Hashtable();

        // A new shadow list is created on each call and replaces any earlier one stored under the
        // same name.
        IFList template = repository.findList(namedList);
        ListNode shadow = new ListNode(getModel());
        lists.put(namedList, shadow);
        shadow.setContainer((ValueModel)template);

        shadow.initialize();
        shadow.resolve();
		return shadow;
	}
    
}
