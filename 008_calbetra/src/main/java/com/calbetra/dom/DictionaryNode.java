package com.calbetra.dom;

import com.calbetra.model.OverrideMaps;
import com.calbetra.model.PropertyHolder;
import com.calbetra.model.ValueModel;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The complex-type node <code>dictionary</code>.
 * From the popular association: a dictionary consists of a set of
 * entries connecting a key and its associated object.
 * <p>
 * There are two value containers in the implementation:
 * One holds the imported entries (in <code>importedEntries</code>),
 * the other holds the current entries in <code>entries</code>
 * (see {@link #getCurrentValue()}).
 *
 */
public class DictionaryNode extends DomNode implements PropertyHolder {
    public static final String dictionaryTag = "dictionary";
    public static final String dictEntryTag = "dict-entry";

    /**
     * Null instead of an empty table, so empty dictionaries are always held as null.
     */
    private Hashtable entries;
    private Hashtable importedEntries;
    private boolean imported = false;

    public DictionaryNode(Element e) {
        super(e);
    }

    /**
     * Reads an entry from an "dict-entry"-element.
     * @param e the "dict-entry"-element
     * @return the entry (one of Boolean, Calendar, String, Long, Double)
     */
    private static Object readEntry(Element e) {
        // Unknown or missing types, and text that cannot be parsed, give null, and init then skips
        // that entry.
        String rawText = extractText(e);
        if (rawText != null) {
            String typeAtt = e.getAttribute("type");
            if ("string".equals(typeAtt)) {
                return StringNode.parseString(rawText);
            }
            else if ("integer".equals(typeAtt)) {
                return IntegerNode.parseLong(rawText);
            }
            else if (FloatNode.floatType.equals(typeAtt)) {
                return FloatNode.parseFloat(rawText);
            }
            else if ("date".equals(typeAtt)) {
                return DateNode.parseDate(rawText);
            }
            else if (BooleanNode.booleanType.equals(typeAtt)) {
                return BooleanNode.parseBoolean(rawText);
            }
        }
        return null;
    }
    
    /**
     * Formats an entry to a String, according to the type as specified thru the
     * <code>typeName</code>-parameter.
     * @param typeName one of "string", "integer", "float", "date", "boolean"
     * @param entry the entry to format to String
     * @return the String-formatted entry
     */
    private static String formatValue(String typeName, Object entry) {
        if (entry != null) {
            if ("string".equals(typeName)) {
                return StringNode.toStringOrNull(entry);
            }
            else if ("integer".equals(typeName)) {
                return IntegerNode.numberToString(entry);
            }
            else if (FloatNode.floatType.equals(typeName)) {
                return FloatNode.formatFloat(entry);
            }
            else if ("date".equals(typeName)) {
                return DateNode.formatDate(entry);
            }
            else if (BooleanNode.booleanType.equals(typeName)) {
                return BooleanNode.formatBoolean(entry);
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }
    
    /**
     * Returns the type of the entry-object as String.
     * @param obj the entry as object
     * @return the type as String, one of 
     * "string", "integer", "float", "date", "boolean"
     * or "??"
     */
    private static String typeNameOf(Object obj) {
        if (obj != null) {
            if (obj instanceof String) {
                return "string"; 
            }
            else if (obj instanceof java.lang.Long) {
                return "integer"; 
            }
            else if (obj instanceof java.lang.Double) {
                return FloatNode.floatType; 
            }
            else if (obj instanceof Calendar) {
                return "date"; 
            }
            else if  (obj instanceof Boolean){
                return BooleanNode.booleanType; 
            }
        }
        return "??";
    }
    
    
    /**
     * @return the dictionary object (as a Hashtable)
     */
    @Override
    public Object getCurrentValue() {
        return entries;
    }

    /**
     * Changes the value-Hashtable of the dictionary.
     * @param hash the Hashtable to set, it should have Strings as keysets
     * and one of Boolean, Calendar, String, Long or Double as entries.
     */
    @Override
    public void setValue2(Object hash) {
        if (hash instanceof Hashtable) {
            // A change is compared by value; the table is copied so that later edits by the caller
            // do not reach the dictionary.
            if (!hash.equals(entries) && !(entries == null && ((Hashtable)hash).isEmpty())) {
                entries = (Hashtable)((Hashtable)hash).clone();
                if (entries.isEmpty()) {
                    entries = null;
                }
                notifyListeners();
                fireValueChanged();
            }
        }
        else if (entries != null) {
            entries = null;
            notifyListeners();
            fireValueChanged();
        }
    }

    /**
     * Parses the dictionary-element: Reads all &lt;dict-entry&gt;-children's
     * content and interprets it according to the given type, inserts the entry
     * into the <code>entries</code>-Hashtable using the entry's key-attribute
     * and the determined entry-value.
     */
    @Override
    public void init() {
        super.init();
        imported = "yes".equals(getAttribute("imported"));
        NodeList children = element.getElementsByTagName(dictEntryTag);
        Enumeration enm = new ChildEnumeration(children);
        while (enm.hasMoreElements()) {
            Element childNode = (Element)enm.nextElement();
            Object value = readEntry(childNode);
            String key = childNode.getAttribute("key");
            if (value != null) {
                setProperty(key, value); 
            }
            // Every key gets the imported value that prepare wrote into its own entry element.
            if (childNode.hasAttribute("imported-value")) {
                putImportedValue(key, childNode.getAttribute("imported-value"));
            }
        }
    }

    /**
     * Allocates the table if value is not null. 
     * If the value is null: remove table entry identified by key and dispose 
     * the table if it was the only entry
     * @param table the table (may be null if nothing is allocated yet)
     * @param key element identifier
     * @param value value for the identifier
     * @return the new table
     */
    protected Hashtable putIntoTable(Hashtable table, String key, Object value) {
        // A null value deletes the key, and the table returned is null once it becomes empty;
        // callers must store the result.
        if (value != null) {
            if (table == null) {
                table = new Hashtable();
            }
            table.put(key, value);
        }
        else if (table != null) { 
            table.remove(key); 
            if (table.isEmpty()) { 
                table = null; 
            } 
        }
        return table;
    }
    
    public void setProperty(String key, Object value) {
        entries = putIntoTable(entries, key, value);
    }

    public void putImportedValue(String key, Object value) {
        importedEntries = putIntoTable(importedEntries, key, value);
    }


    public Object getProperty2(String key) {
        if (entries != null) {
            return entries.get(key);
        }
        return null;
    }

    public Object getOverrideValue(String key) {
        return OverrideMaps.getOverridableValue(entries, key);
    }

    public boolean hasProperty(String key) {
        if (entries != null) {
            // Tests for the override key (key + "-ovr"), not for the plain key.
            return entries.containsKey(key+"-ovr");
        }
        return false;
    }


    /**
     * Writes the dictionary to the document, creates a dict-entry element for each
     * property and appends it to the dictionary element.
     */
    @Override
    public void prepare() {
        super.prepare();
        
        if (imported) {
            setAttribute("imported", "yes");
        }
        else if (hasAttribute("imported")) {
            removeAttribute2("imported");
        }
        
        // All existing children are removed first so that entries deleted since the last save do
        // not remain in the document.
        Node curr;
        while ((curr = element.getFirstChild()) != null) {
            element.removeChild(curr);
        }
        
        if (entries != null) {
            Enumeration keyEnum = entries.keys();
            while (keyEnum.hasMoreElements()) {
                String key = (String)keyEnum.nextElement();
                Object entry = entries.get(key);
                Object savedValue = (importedEntries != null) ? importedEntries.get(key) : null;
                Element eElement = IFNodeFactory.createIdElement(element, dictEntryTag);
                eElement.setAttribute("key", key);
                // Values whose type is not one of the five get type "??" and no text.
                String typeName = typeNameOf(entry);
                eElement.setAttribute("type", typeName);
                if (savedValue != null) {
                    eElement.setAttribute("imported-value", savedValue.toString());
                }
                setElementText(eElement, formatValue(typeName, entry));

                element.appendChild(eElement);
            }
        }
    }
    
    /**
     * A descriptive String.
     * @return &lt;dictionary id='instanceName'&gt;
     */
    @Override
    public String toString() {
        return "<"+dictionaryTag+" id='"+getInstanceName()+"'>";
    }

    @Override
    public String getLabel() { return dictionaryTag; }

    @Override
    public boolean isOptional() { return true; }

    /**
     * The enabled flag is stored as the imported flag, which also decides persistence.
     */
    @Override
    public void setEnabled(boolean e) { imported = e; }

    @Override
    public boolean isPersistent() { return imported; }



    public Vector getPropertyNames() {
        return OverrideMaps.getBaseKeys(entries);
    }

    @Override
    public void beginVisit(NodeVisitor v) {
        v.visit(this);
    }

    @Override
    public void setRawValue(Object value) {
        // Same copy-and-null-if-empty rules as setValue2, applied to the imported entries, but no
        // listeners are notified.
        if (value instanceof Hashtable) {
            if (!value.equals(importedEntries)) {
                importedEntries = (Hashtable)((Hashtable)value).clone();
                if (importedEntries.isEmpty()) {
                    importedEntries = null;
                }
            }
        }
        else if (importedEntries != null) {
            importedEntries = null;
        }
    }

    @Override
    public Object getSavedValue() {
        return importedEntries;
    }

    /**
     * Takes over the entries of the source dictionary, as an import does for each cell (like the
     * plain values, see ExpressionValue.configure); the entries taken over count as imported.
     */
    @Override
    public void configure(ValueModel source, boolean addExports, boolean intoImported, boolean flagAsImports) {
        if (!addExports) {
            if (intoImported)
                setRawValue(source.getCurrentValue());
            else
                setValue2(source.getCurrentValue());
            if (flagAsImports && source.getCurrentValue() != null)
                setEnabled(true);
        }
    }
}
