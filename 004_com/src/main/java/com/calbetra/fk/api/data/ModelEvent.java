package com.calbetra.fk.api.data;

/**
 * A change of a model value that the fields showing it update themselves for.
 */
public interface ModelEvent {
}
