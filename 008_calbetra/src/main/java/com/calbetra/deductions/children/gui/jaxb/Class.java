/*
 * Maps the XML strings "String", "Calendar" and "Long" to the constants of an XML enum type named
 * Class. Inside this package that name hides java.lang.Class.
 */
package com.calbetra.deductions.children.gui.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Class")
@XmlEnum
public enum Class {
	@XmlEnumValue("String")
	STRING("String"),
	@XmlEnumValue("Calendar")
	CALENDAR("Calendar"),
	@XmlEnumValue("Long")
	LONG("Long");
    private final String value;
	Class(String v) {
        value = v;
    }
    public String value() {
        return value;
    }
    /**
     * Searches the three constants for an exact, case-sensitive match. Any other input, including
     * "string" or null, throws IllegalArgumentException carrying that input.
     */
    public static Class fromValue(String v) {
        for (Class c: Class.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
