package com.calbetra.dom;

/**
 * Interface of a callback from the nodes. 
 */
public interface NodeCallback {
    
    /**
     * Called with a node and the name of the attribute that changed.
     */
    public void updateNode(ValueField node, String attribute);
    
    public void reportFatalError();
    
    public int localize(int value);
}
