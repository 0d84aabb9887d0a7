package com.calbetra.fk.api.data;

/**
 * A model event that carries the value it is about.
 */
public interface ValueModel extends ModelEvent {

	Object getValue() throws InvalidContextException;
}
