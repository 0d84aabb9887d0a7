package com.calbetra.dom;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFValueContainer;

import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 * A DOM-backed node that can be evaluated as an expression and hold a value.
 */
public interface IFAbstractNode extends IFExpression, IFValueContainer {
	String getAttribute(String attributeName);
	void setAttribute(String attributeName, String value);
	boolean hasAttribute(String attributeName);
		
	/**
	 * Assign an identifier to this node.
	 */
	void setId(String id);
	
	/** 
	 * Change id index (for changing an already set ID)
	 */
	void changeIdIndex(String oldID, String newID);

	String getTagName();
	
	Element getElement();
    /**
     * Load any state members from DOM attributes.
     */
    void loadFromDOM();
    
    /**
     * Write any state members to DOM attributes.
     */
    void saveToDOM();
    
    IFAbstractNode getParentNode();
    /**
     * Children as IFAbstractNode user objects, not raw DOM nodes.
     */
    Enumeration getChildren();
    
    String getText();
    void setText(String s);

    /*Return an integer (not id string) for this element in the containing
    document.*/
    int getInstanceIndex();

	/**
	 * Called while walking the DOM tree.
	 */
    void beginVisit(NodeVisitor visitor);
    
	/** 
	 * Called while walking the DOM tree.
	 */
    void endVisit(NodeVisitor visitor);
    /**
     * When false, a tree walk skips this node's children.
     */
    boolean mayVisitChildren();
    
}
