/*
 * Holds a read-only integer index for a form instance. The index is derived from the two
 * characters before the first underscore of the instance name, plus an offset. init reads the
 * offset attribute and sets the raw value, and getDisplayIndex subtracts the offset again. Null
 * values are ignored, so the derived index is not cleared. With instance name ab03_x and the
 * default offset 1, the value is 4 and the display index is 3.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.IntegerNode;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.calc.NumberMath;

import org.w3c.dom.Element;

/** Nicht editierbarer Instanzindex, der aus dem Instanznamen abgeleitet wird.
 */
public class IndexedFormEntry extends IntegerNode implements FormNodeConstants {
	
   public static final String INSTANCE_INDEX_ATTR_KEY = "instance-index";

    /**
     * Defaults to 1 and is replaced by the offset attribute in init. It is added when the index is
     * derived and subtracted in getDisplayIndex.
     */
    private int offset = 1;

    public IndexedFormEntry(Element doc) {
        super(doc);
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void removeAttribute(String key) {
        super.removeAttribute(key);
        // The removed key itself is treated as an instance name and the index is recomputed from
        // it. The result is stored as an Integer through setValue2, whereas init stores a Long
        // through setRawValue2. Non-digit characters make parseInt fail, and the swallowed
        // exception leaves the value unchanged.
        int instNamePos = key.indexOf("_");
        if (instNamePos > 1) {
            try {
                setValue2(new Integer(Integer.parseInt(key.substring(instNamePos-2, instNamePos))+offset));
            }
            catch(Throwable t) {}
        }
    }

    /**
     * Uebernimmt nur Werte ungleich null.
     */
    @Override
    public void applyValue(Object value, boolean formatSingleValue) {
    	if (value != null)
    		super.applyValue(value, formatSingleValue);
    }
 
    @Override
    public void setRawValue2(Object value) {
    	if (value != null)
    		super.setRawValue2(value);
    }
    
    /** Liest den Offset und setzt den Index aus dem Instanznamen.
     */
    @Override
    public void init() {
        super.init();
        String value = getAttribute("offset");
        if (value.length() > 0)
            offset = toInt(value);
        String key = getInstanceName();
        int suffixPos = key.indexOf("_");
        // The position check requires at least two characters before the underscore, so a name
        // like a_1 is skipped and the value is left as it was.
        if (suffixPos > 1) {
            try {
                setRawValue2(new Long(Integer.parseInt(key.substring(suffixPos-2, suffixPos))+offset));
            }
            catch(Throwable t) {}
        }
    }

    public int getDisplayIndex() {
        return NumberMath.toIntOrZero(getCurrentValue()) - offset;
    }

    /** Instanzindizes sind nie Else-faehig.
     */
    @Override
    public boolean isElseEnabled() {
        return false;
    }

    /**
     * Meldet sich bei einem FormsetVisitor als Instanzindex.
     *
     * @param visitor der besuchende Visitor
     */
    @Override
    public void beginVisit(NodeVisitor visitor) {
        if (visitor instanceof FormsetVisitor) {
            ((FormsetVisitor)visitor).visitInstanceIndex(this);
        }
    }

}
