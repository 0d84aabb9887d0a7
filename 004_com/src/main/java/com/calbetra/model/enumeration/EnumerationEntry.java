/*
 * One allowed value of an enumeration, as text; StringNode.Enumeration.Entry implements it.
 */
package com.calbetra.model.enumeration;

public interface EnumerationEntry {

	java.lang.String getValue();
}
