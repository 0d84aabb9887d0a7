package com.calbetra.common;

/**
 * An object that can hand out a copy of itself.
 */
public interface Copyable {

    /**
     * A new object holding the same state as this one.
     */
    Copyable getCopy();
}
