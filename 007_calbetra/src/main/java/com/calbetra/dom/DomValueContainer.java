/*
 * Keeps a dictionary of typed entries in a Hashtable and mirrors it to and from dict-entry child
 * elements. init reads each entry's key, type and text into the table. prepare discards all child
 * nodes and writes the table back out, one element per key, with a type attribute chosen from the
 * value's class. An imported flag, read in init and changed by setEnabled, decides isPersistent
 * and whether prepare writes the imported attribute.
 */
package com.calbetra.dom;

import com.calbetra.model.DictionaryUtil;
import com.calbetra.model.PropertyHolder;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DomValueContainer extends DictionaryNode 
	implements PropertyHolder {

	public static final String DICTIONARY_TYPE = "dictionary";
	public static final String DICT_ENTRY = "dict-entry";

	/**
	 * Null whenever there are no entries, because setProperty and setValue2 reset an emptied table
	 * to null, so readers test for null rather than isEmpty.
	 */
	private Hashtable entries;
        private boolean imported = false;

	public DomValueContainer(Element elem) { super (elem); }

	// try to read a value from an element, using the type implied
        // from inside the element (used for dictionary values).
        private static Object readEntryValue(Element e) {
                String text = extractText(e);
                if (text != null) {
                        String type = e.getAttribute("type");
                        if ("string".equals(type)) {
                                return StringNode.parseString(text);
                        }
                        if ("integer".equals(type)) {
                                return IntegerNode.parseLong(text);
                        }
                        if (FloatNode.floatType.equals(type)) {
                                return FloatNode.parseFloat(text);
                        }
                        if ("date".equals(type)) {
                                return DateNode.parseDate(text);
                        }
                        if (BooleanNode.booleanType.equals(type)) {
                                return BooleanNode.parseBoolean(text);
                        }
                }
                return null;
        }
        
        // convert a value to its text form, using the type implied
        // by the given type string.
        private static String writeEntryValue(String type, Object value) {
                if (value != null) {
                        if ("string".equals(type)) {
                                return StringNode.toStringOrNull(value);
                        }
                        if ("integer".equals(type)) {
                                return IntegerNode.numberToString(value);
                        }
                        if (FloatNode.floatType.equals(type)) {
                                return FloatNode.formatFloat(value);
                        }
                        if ("date".equals(type)) {
                                return DateNode.formatDate(value);
                        }
                        if (BooleanNode.booleanType.equals(type)) {
                                return BooleanNode.formatBoolean(value);
                        }
                }
                return null;
        }

	/**
	 * Long maps to "integer", Double to the float type and Calendar to "date". Integer or Float
	 * values fall through to "??", which writeEntryValue cannot format.
	 */
	private static String typeOf(Object value) {
                if (value != null) {
                        if (value instanceof String) return "string";
                        if (value instanceof Long) return "integer";
                        if (value instanceof Double) return FloatNode.floatType;
                        if (value instanceof Calendar) return "date";
                        if (value instanceof Boolean) return BooleanNode.booleanType;
                }
                return "??";
        }

        public Object getCurrentValue() {
                return entries;
        }

        /**
         * A Hashtable argument replaces the table with a shallow clone, so later changes to the
         * caller's table do not reach this node. Anything else clears the entries. An equal table
         * leaves everything untouched and sends no notification.
         */
        public void setValue2(Object value) {
                if (value instanceof Hashtable) {
                        if (!value.equals(entries)) {
                                entries = (Hashtable) ((Hashtable) value).clone();
                                if (entries.isEmpty()) entries = null;
                                notifyObservers();
                                fireValueChanged();
                        }
                } else if (entries != null) {
                        entries = null;
                        notifyObservers();
                        fireValueChanged();
                }
        }

        public void init () {
                super.init();
                imported = "yes".equals(getAttribute("imported"));
                // getElementsByTagName matches dict-entry elements at any depth, not only direct
                // children, and a repeated key keeps the value read last.
                NodeList list = element.getElementsByTagName(DICT_ENTRY);
                Enumeration e = new NodeListEnumeration(list);
                while (e.hasMoreElements()) {
                        Element entry = (Element) e.nextElement();
                        Object value = readEntryValue(entry);
                        if (value != null) {
                                String key = entry.getAttribute("key");
                                setProperty(key, value);
                        }
                }
        }

        /**
         * A null value removes the key instead of storing it, since Hashtable rejects null values,
         * and removing the last key sets the table back to null. Unlike setValue2, this notifies
         * no observers.
         */
        public void setProperty(String key, Object value) {
                if (value != null) {
                        if (entries == null) entries = new Hashtable();
                        entries.put(key, value);
                } else if (entries != null) {
                        entries.remove(key);
                        if (entries.isEmpty()) entries = null;
                }
        }

        public Object getProperty2(String key) {
                return entries != null ? entries.get(key) : null;
        }

        public Object getOverrideValue(String key) {
                return DictionaryUtil.resolve(entries, key);
        }

        public boolean hasProperty(String key) {
                return entries != null ? entries.containsKey(key + "-ovr") : false;
        }

        /**
         * All existing children are removed first so the regenerated dict-entry elements do not
         * pile up beside the old ones. Entries come out in Hashtable enumeration order, which is
         * unsorted.
         */
        public void prepare () {
                super.prepare();
                if (imported) {
                        setAttribute("imported", "yes");
                } else if (hasAttribute("imported")) {
                        removeAttribute2("imported");
                }
                Node child;
                while ((child = element.getFirstChild()) != null) {
                        element.removeChild(child);
                }
                if (entries != null) {
                        Enumeration e = entries.keys();
                        while (e.hasMoreElements()) {
                                String key = (String) e.nextElement();
                                Object value = entries.get(key);
                                Element entry = IFNodeFactory.createIdElement(element, DICT_ENTRY);
                                entry.setAttribute("key", key);
                                String type = typeOf(value);
                                entry.setAttribute("type", type);
                                setElementText(entry, writeEntryValue(type, value));
                                element.appendChild(entry);
                        }
                }
        }

        public String toString() {
                return "<dictionary id='" + getInstanceName() + "'>";
        }

	public String getLabel() {
		return DICTIONARY_TYPE;
	}

        public boolean isOptional() {
                return true;
        }

        /**
         * Only toggles the flag; the attribute itself changes on the next prepare.
         */
        public void setEnabled(boolean s) {
                imported = s;
        }

        public boolean isPersistent() {
                return imported;
        }

        public Vector getPropertyNames() {
                return DictionaryUtil.entries(entries);
        }

// Visitable implementation

        public void beginVisit(NodeVisitor v) {
                v.visit(this);
        }
}
