package com.calbetra.model;

/**
 * A dialog could not move to the row a search asked for (the row it leaves did not validate).
 */
public class RowNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
