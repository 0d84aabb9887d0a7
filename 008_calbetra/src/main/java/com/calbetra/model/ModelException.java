package com.calbetra.model;

/**
 * An exception related to the processing of a model.
 */
public class ModelException extends Exception {

    /**
     * Creates a new model exception.
     */
    public ModelException() {
        // No detail message, so getMessage returns null.
        super();
    }

    /**
     * Creates a new model exception with the specified message.
     *
     * @param message the detail message.
     */
    public ModelException(String message) {
        super(message);
    }
}
