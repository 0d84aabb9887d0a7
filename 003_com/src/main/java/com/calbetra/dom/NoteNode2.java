/*
 * Declares the node operations shared by note nodes: reading and changing attributes, reaching the
 * DOM element, parent, children, id and text, and the initialize and prepareForRead steps.
 */
package com.calbetra.dom;

import java.util.Enumeration;

import org.w3c.dom.Element;

public interface NoteNode2 {
    
    public String getAttr(String name);
    public boolean hasAttr(String name);
    public Element getElement();
    public NoteNode2 getParent();
    public String getNodeId();
    public String getTextValue();
    
    public void setAttr(String name, String value);
    public void removeAttribute(String name);
    public void clearAttribute(String name);
    
    public void initialize();
    
    public void prepareForRead();
    
    public Enumeration getChildren();

}
