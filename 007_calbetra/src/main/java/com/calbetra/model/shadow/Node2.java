package com.calbetra.model.shadow;

import com.calbetra.model.ValueModel;

/**
 * Shadow nodes implement this in addition to their other interfaces.
 */
public interface Node2 {
    
    /**
	 * Used by the shadow node to persist its answer value.
	 */
    void apply();

    /**
	 * Set the template/source of the shadow node
	 */
    void setContainer(ValueModel container);

    /**
	 * Initialize the shadow node
	 */
    void initialize();

    /**
	 * Reset the shadow node
	 */
    void reset();
    
    /**
     * A shadow node has one intermediate resolve() function to link
     * relationships between shadow nodes.
     */
    void resolve();
}
