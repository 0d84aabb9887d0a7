/*
 * Visits a node tree depth first from a fixed root. Each node gets beginVisit, then all its
 * children in enumeration order if mayVisitChildren allows it, then endVisit. The recursion goes
 * as deep as the tree.
 */
package com.calbetra.dom;

import java.util.Enumeration;

public class NodeWalker {

    private IFAbstractNode root;

    public NodeWalker(IFAbstractNode node) {
        this.root = node;
    }

    public void walk(NodeVisitor visitor) {
        root.beginVisit(visitor);
        if (root.mayVisitChildren())
            walkChildren(root, visitor);
        root.endVisit(visitor);
    }

    private void walkChildren(IFAbstractNode parent, NodeVisitor visitor) {
        Enumeration en = parent.getChildren();
        while (en.hasMoreElements()) {
            IFAbstractNode child = (IFAbstractNode) en.nextElement();
            child.beginVisit(visitor);
            if (child.mayVisitChildren())
                walkChildren(child, visitor);
            child.endVisit(visitor);
        }
    }
}
