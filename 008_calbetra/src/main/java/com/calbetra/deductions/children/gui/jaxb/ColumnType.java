/*
 * JAXB binding for a column element that declares no fixed attributes. Every attribute on the
 * element is unmarshalled into one map keyed by qualified name, and toString prints that map.
 */
package com.calbetra.deductions.children.gui.jaxb;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "columnType")
public class ColumnType {

    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Returns the live map held in the field, so callers read and add attributes directly on this
     * object.
     */
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }
    
    @Override
    public String toString(){
    	StringBuilder sb = new StringBuilder();
    	sb.append(getClass().getSimpleName());
    	sb.append("[");
    	sb.append("otherAttributes=");
    	sb.append(otherAttributes);	
    	sb.append("]");
		return sb.toString();
	}

}
