/*
 * Buffers note writes in front of a source notes repository. setNote stores into a cache, getNote
 * reads from the cache and falls back to the source, and syncWithSource writes every cached note
 * back. initFromSource must run first, since it takes the source from the container. findList
 * wraps each source list in a ShadowList and reuses it per dialog id.
 */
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
 * This class encapsulates the information related to dialog level notes.
 */

public class ShadowNotes extends BaseShadowNode implements ValueModel, ShadowUpdatable, IFNotesRepository {

    /**
     * Stored in place of a null note, so an explicit clear stays in the cache and hides the
     * source's value instead of falling through to it.
     */
    private static final String NULL_MARKER = "@NULL@";
    private static final String KEY_SEPARATOR = "@";

    private IFNotesRepository source;
    /**
     * Created on the first setNote; its keys are built by buildKey.
     */
    private Hashtable noteCache;
    /**
     * Holds one ShadowList per dialog id and is created on the first findList.
     */
    private Hashtable listCache;


    public ShadowNotes (ModelContext model) {
        super (model);
    }


    @Override
    public Object getExpressionValue () {

        return null;
    }


    public Object getValue () { return null; }

    public boolean hasExpression () { return false; }

    public boolean isEnabled () { return true; }

    public boolean isMandatory () { return false; }

    public boolean isOverridable () { return false; }

    public boolean isOverridden () { return false; }

    public void setValue (Object newValue) {}


     public Object getDisplayValue () {

        return getValue();
    }


    public Object getAlternateValue () { return null; }


    public boolean hasAlternateValue () { return false; }


    public boolean isImported () { return false; }


    public boolean evalImported () { return false; }


    public void setImported (boolean newImported) {}


    // --- public methods of ShadowUpdatable interface

    public void syncWithSource () {

        // With no cache nothing was written and nothing is pushed. The cache is kept after
        // syncing, so a second call writes the same notes again.
        if (noteCache != null) {

            Enumeration keys = noteCache.keys();
            Object key;
            Object value;
            String dialogId;
            String name;
            int index;
            int subIndex;
            StringTokenizer tokens;

            while (keys.hasMoreElements()) {

                key = keys.nextElement();
                value = noteCache.get(key);
                if (NULL_MARKER.equals(value)) value = null;

                // key format is 'dialogId@name@index@subIndex'
                //
                tokens = new StringTokenizer ((String)key, KEY_SEPARATOR);
                // Reverses buildKey, where the text "null" stands for a null dialog id or name.
                // Example: key "d1@null@2@0" gives dialog id d1, a null name, index 2 and sub
                // index 0.
                dialogId = tokens.nextToken();
                name = tokens.nextToken();
                if ("null".equals(dialogId)) dialogId = null;
                if ("null".equals(name)) name = null;
                index = Integer.parseInt( tokens.nextToken() );
                subIndex = Integer.parseInt( tokens.nextToken() );

                // The marker has been turned back into null, so the source receives the clear.
                source.setNote (dialogId, name, index, subIndex, value);
            }

        }
    }


    // --- public methods of IFNotesRepository

    public void setNote (String dialogId, String name, int index, int subIndex, Object note) {

        if (noteCache == null) {

            noteCache = new Hashtable();
        }

        if (note != null) {

            noteCache.put (buildKey (dialogId, name, index, subIndex), note);
        }
        else {

            noteCache.put (buildKey (dialogId, name, index, subIndex), "@NULL@");
        }
    }


    public Object getNote (String dialogId, String Name, int index, int subIndex) {

        Object key = buildKey (dialogId, Name, index, subIndex);

        // A cached marker returns null without consulting the source; a key never set goes to the
        // source, which must already be initialised.
        if (noteCache != null && noteCache.containsKey(key)) {

            if ("@NULL@".equals(noteCache.get(key))) {
                return null;
            }
            else {
                return noteCache.get(key);
            }
        }
        else {

            return source.getNote (dialogId, Name, index, subIndex);
        }
    }


    private Object buildKey (String dialogId, String name, int index, int subIndex) {

        // Empty and null ids map to the same key, since String.valueOf and append both write a
        // null as "null".
        if ("".equals(dialogId)) dialogId = null;
        if ("".equals(name)) name = null;

        return new StringBuffer(String.valueOf(dialogId))
                            .append (KEY_SEPARATOR)
                            .append (name)
                            .append (KEY_SEPARATOR)
                            .append (index)
                            .append (KEY_SEPARATOR)
                            .append (subIndex).toString();
    }


    public Vector collectAllNotes () {

        return new Vector();
    }


    public void initFromSource () {

        super.initFromSource();
        source = (IFNotesRepository)container;
    }


    public void resolveExpressions () {}


    /**
     * Implement the inherited interface method to indicate whether overrides are allowed at all.
     * Notes never support overrides.
     */

    public boolean supportsOverrides () {

        return false;
    }


    public String getValueType () {

        return "notes";
    }


    // --- IFNotesRepository interface ---

    public IFList findList (String dialogId) {

        if (listCache == null) {
            listCache = new Hashtable();
        }

        IFList cachedList = (IFList) listCache.get (dialogId);
        if (cachedList != null) {
            return cachedList;
        }

        // The new list is cached before it is initialised. Its source is the repository's list for
        // the same dialog id, and it is built and resolved once per id.
        IFList sourceList = source.findList (dialogId);
        ShadowList shadowList = new ShadowList (getModel());
        listCache.put (dialogId, shadowList);
        shadowList.setContainer (sourceList);
        shadowList.initFromSource();
        shadowList.resolveExpressions();
        return shadowList;
    }
}
