/*
 * Walks a DOM node list lazily and yields, for each element node, the object that
 * IFNodeFactory.getUserObject2 maps it to. Non-element nodes and elements that map to null are
 * skipped. The next result is always found one step ahead, so hasMoreElements only checks the
 * cached node, and nextElement hands that node out before searching again. A null list gives an
 * empty enumeration.
 */
package com.calbetra.dom;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Enumerates the element nodes of the specified node list.
 * 
 * The matching DOM nodes are instantiated using IFNodeFactory when
 * they are returned using nextElement().
 */
public final class ChildNodeEnumeration implements Enumeration {

    private NodeList nodes;
    private IFAbstractNode nextNode;
    /**
     * Position where the next search starts; after each match it is set to one past that match.
     */
    private int index=0;
    
    public ChildNodeEnumeration( NodeList nlist ) {
        nodes=nlist;
        index=0;
        if (nlist!=null)
            nextNode=findNextNode();
        else
            nextNode=null;
    }
    
    private IFAbstractNode findNextNode() {
        IFAbstractNode result=null;
        
        // The loop ends at the first item() that returns null, which a DOM NodeList does once the
        // index passes its end.
        for ( int i=index; (result==null); i++ ) {
            Node n=nodes.item(i);
            if (n==null) {
                nextNode=null;
                break;
            }
            else if (n.getNodeType()==Node.ELEMENT_NODE) {
                IFAbstractNode node=(IFAbstractNode)
                        IFNodeFactory.getUserObject2((Element)n);
                if (node!=null) {
                    index=i+1;
                    result=node;
                    break;
                }
            }
       }
       return result;
    }
    
    public boolean hasMoreElements() {
        boolean rc=(nextNode!=null);
        return rc ;
    }

    public Object nextElement() {
        if (nextNode==null)
            throw new NoSuchElementException();
        IFAbstractNode result=nextNode;
        nextNode=findNextNode();
        return result;
    }
}
