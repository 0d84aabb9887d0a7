// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.runtime.installer.helper;

import java.io.Serializable;

/**
 * Base class of the installer's compiled scripts. The runtime passes the script's arguments
 * (context first, then the screen, action or form component) and uses the returned value.
 */
public abstract class Script implements Serializable {
    private static final long serialVersionUID = 1L;

    protected abstract Object evaluate(Object[] args) throws Exception;
}
