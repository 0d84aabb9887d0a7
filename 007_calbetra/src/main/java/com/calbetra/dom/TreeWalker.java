package com.calbetra.dom;

import java.util.Enumeration;

/**
 * TreeWalker controls iterated walking of the tree structure of the document model starting at 'root'.
 */
public class TreeWalker {

	private IFAbstractNode root;
	
	/**
	 * The root node is visited with the same begin, children, end order as every descendant.
	 */
	public TreeWalker(IFAbstractNode root) {
		this.root= root;
	}

	public void walk(NodeVisitor visitor) {
		root.beginVisit(visitor);
		if (root.mayVisitChildren())
			walkChildren(root, visitor);
		root.endVisit(visitor);
	}
	
	/**
	 * Depth-first and recursive, so very deep trees can exhaust the stack; a node whose
	 * mayVisitChildren is false still gets both beginVisit and endVisit.
	 */
	private void walkChildren(IFAbstractNode node, NodeVisitor visitor) {
		//iterate children...
		for (Enumeration children = node.getChildren();
			 children.hasMoreElements();
			 ) {
			IFAbstractNode child= (IFAbstractNode)children.nextElement();
			child.beginVisit(visitor);
			if (child.mayVisitChildren())
				walkChildren(child, visitor);
			child.endVisit(visitor);
		}
	 }
}
