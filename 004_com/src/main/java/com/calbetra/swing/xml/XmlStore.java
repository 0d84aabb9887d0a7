/*
 * Declares an empty public class that has only the default constructor.
 */
package com.calbetra.swing.xml;

public class XmlStore {
}
