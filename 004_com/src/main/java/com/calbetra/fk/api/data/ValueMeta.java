package com.calbetra.fk.api.data;

/**
 * A change of the value of a table cell, as a model event.
 */
public interface ValueMeta extends ModelEvent {
}
