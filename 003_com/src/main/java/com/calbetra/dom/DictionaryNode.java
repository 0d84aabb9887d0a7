/*
 * Keeps a typed key-to-value table that round-trips through dict-entry child elements. readConfig
 * parses each dict-entry's text by its type attribute into the table. writeConfig removes every
 * child and writes one dict-entry per key, taking the type from the value's Java class. An empty
 * table is stored as null, and putEntry and setValue both drop it once it empties. The imported
 * flag is read from and written to the "imported" attribute.
 */
package com.calbetra.dom;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DictionaryNode extends BaseNode implements com.calbetra.model.IFDictionary {

    public static final String TAG_DICTIONARY = "dictionary";

    public static final String TAG_DICT_ENTRY = "dict-entry";

    private Hashtable entries;
    private boolean imported = false;

    /**
     * Gives null when the element has no text or its type is not one of the five names, and
     * readConfig then skips the entry.
     */
    private static Object parseTypedValue(Element element) {
        String value = getText(element);
	if( value != null ) {
	    String type = element.getAttribute("type");
	    if( "string".equals(type) )
		return StringNode.trimToNull(value);
	    if( "integer".equals(type) )
		return IntegerNode.parseLong(value);
	    if( "float".equals(type) )
		return FloatNode.parseFloat(value);
	    if( "date".equals(type) )
		return DateNode.parseDate(value);
	    if( "boolean".equals(type) )
		return BooleanNode.parseBoolean(value);
	}
        return null;
    }

    private static String formatTypedValue(String type, Object value) {
        if( value != null ) {
	    if( "string".equals(type) )
		return StringNode.toStringOrNull(value);
	    if( "integer".equals(type) )
		return IntegerNode.numberToString(value);
	    if( "float".equals(type) )
		return FloatNode.formatFloat(value);
	    if( "date".equals(type) )
		return DateNode.formatDate(value);
	    if( "boolean".equals(type) )
		return BooleanNode.formatBoolean(value);
        }
        return null;
    }

    /**
     * Only Long counts as integer and only Double as float, so other classes get "??", for which
     * formatTypedValue returns null.
     */
    private static String typeNameOf(Object value) {
        if( value != null ) {
	    if( value instanceof String )
		return "string";
            if( value instanceof Long )
		return "integer";
            if( value instanceof Double )
		return "float";
            if( value instanceof Calendar )
		return "date";
	    if( value instanceof Boolean )
	    	return "boolean";
        }
        return "??";
    }

    public DictionaryNode(Element el) {
        super(el);
    }

    public Object getValue() {
        return entries;
    }

    /**
     * A different Hashtable is stored as a shallow clone, so later edits to the caller's table do
     * not reach this node. An empty table while entries is already null counts as no change. Any
     * non-Hashtable, including null, clears the entries. Events fire only on a real change: with
     * entries {a=1}, an empty table gives an empty clone, which becomes null and fires both
     * events.
     */
    public void setValue(Object v) {
        if (v instanceof Hashtable) {
            if (!v.equals(entries) && !(entries == null && ((Hashtable) v).isEmpty())) {
                entries = (Hashtable) ((Hashtable) v).clone();
                if (entries.isEmpty())
                    entries = null;
                fireChange();
                notifyValueChanged();
            }
        } else if (entries != null) {
            entries = null;
            fireChange();
            notifyValueChanged();
        }
    }

    /**
     * getElementsByTagName searches all descendants, not only direct children. Entries already in
     * the table are kept, and for a repeated key the later dict-entry wins.
     */
    public void readConfig() {
        super.readConfig();
        imported = "yes".equals(getAttr("imported"));
        NodeList list = element.getElementsByTagName(TAG_DICT_ENTRY);
        Enumeration enum1 = new NodeListEnumeration(list);
        while (enum1.hasMoreElements()) {
            Element el = (Element) enum1.nextElement();
            Object val = parseTypedValue(el);
            if (val != null) {
                putEntry(el.getAttribute("key"), val);
            }
        }
    }

    /**
     * A null value removes the key, and the table is dropped when its last key goes. No change
     * events are fired.
     */
    public void putEntry(String key, Object value) {
        if (value != null) {
            if (entries == null) {
                entries = new Hashtable();
            }
            entries.put(key, value);
        } else if (entries != null) {
            entries.remove(key);
            if (entries.isEmpty()) {
                entries = null;
            }
        }
    }

    public Object getEntry(String key) {
        if (entries != null)
            return entries.get(key);
        return null;
    }

    public Object lookupValue(String key) {
	return com.calbetra.model.DictionaryUtil.resolve(entries, key);
    }

    /**
     * Overrides are stored under a sibling key with the suffix "-ovr", so the override for "rate"
     * is "rate-ovr".
     */
    public boolean hasOverride(String key) {
        if (entries != null) {
            return entries.containsKey(key + "-ovr");
        }
        return false;
    }

    /**
     * super.writeConfig runs before the children are removed. Every child node is then deleted,
     * including text and any element that is not a dict-entry. Entries are written in Hashtable
     * key order, which is unspecified, and keys must be Strings or the cast below fails.
     */
    public void writeConfig() {
        super.writeConfig();
        if (imported) {
            setAttr("imported", "yes");
        } else {
            if (hasAttr("imported"))
                removeAttr("imported");
        }
        // Remove all child nodes.
        Node entry;
        while ((entry = element.getFirstChild()) != null) {
            element.removeChild(entry);
        }
        // Add dict-entries
        if (entries != null) {
            Enumeration enum1 = entries.keys();
            while (enum1.hasMoreElements()) {
                String key = (String) enum1.nextElement();
                Object value = entries.get(key);
                Element el = IFNodeFactory.newElement(element,
                        TAG_DICT_ENTRY);
                el.setAttribute("key", key);
                String type = typeNameOf(value);
                el.setAttribute("type", type);
                setElementText(el, formatTypedValue(type, value));
                element.appendChild(el);
            }
        }
    }

    public String toString() {
        return "<dictionary id='" + getId() + "'>";
    }

    public String getValueType() {
        return "dictionary";
    }

    public boolean isDictionary() {
        return true;
    }

    public void setImported(boolean imported) {
        this.imported = imported;
    }

    public boolean isImported() {
        return imported;
    }

    public Vector getEntries() {
	return com.calbetra.model.DictionaryUtil.entries(entries);
    }

    public void beginVisit(com.calbetra.dom.NodeVisitor visitor) {
	visitor.visit(this);
    }
};
