/*
 * Defines nodes tied to a DOM element: attribute access, parent, descendant lookup by id, raw
 * value, children, and the init and prepare steps.
 */
package com.calbetra.dom;

import java.util.Enumeration;

import org.w3c.dom.Element;

public interface TreeNode 
{
	public String getAttribute(String id);
	
	public boolean hasAttribute(String id);
	
    public Element getElement();
    
    public TreeNode getParent();

    public TreeNode findDescendant(String id);
    
    public String getId();
    
    public String getRawValue();
    
    public void setAttribute(String id, String id2);
    
    public void removeAttribute(String id);
    
    public void setProperty(String property);
    
    public void init();
    
    public void prepare();
    
    public Enumeration getChildren();
}
