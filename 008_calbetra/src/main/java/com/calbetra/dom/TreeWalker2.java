/*
 * Walks a node tree depth first from the given root, calling beginVisit before and endVisit after
 * each subtree. mayVisitChildren, asked on each node, decides whether its children are entered.
 * The root goes through the same steps as every child.
 */
package com.calbetra.dom;

import java.util.Enumeration;

/**
 * 
 * TreeWalker2 - recursive depth first walk, calling beginVisit/endVisit on each node
 */
public class TreeWalker2
{
	private IFAbstractNode root;

	public TreeWalker2(IFAbstractNode root)
	{
		this.root = root;
	}

	public void walk(NodeVisitor visitor)
	{
		root.beginVisit(visitor);
		if (root.mayVisitChildren())
		{
			walkChildren(root, visitor);
		}
		root.endVisit(visitor);
	}

	private void walkChildren(IFAbstractNode node, NodeVisitor visitor)
	{
		// Recursion depth equals tree depth, and each child from getChildren must be an
		// IFAbstractNode.
		Enumeration children = node.getChildren();
		while (children.hasMoreElements())
		{
			IFAbstractNode child = (IFAbstractNode)children.nextElement();
			child.beginVisit(visitor);
			if (child.mayVisitChildren())
			{
				walkChildren(child, visitor);
			}
			child.endVisit(visitor);
		}
	}
}
