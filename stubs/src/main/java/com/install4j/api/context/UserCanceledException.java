// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.context;

/** Thrown when the user cancels an operation that shows a dialog. */
public class UserCanceledException extends Exception {
    private static final long serialVersionUID = 1L;

    public UserCanceledException(String message) {
        super(message);
    }
}
