/*
 * An event that carries a list of DataChange entries.
 */
package com.calbetra.fk.impl.events;

public interface ModelChangeEvent {

	java.util.List<com.calbetra.fk.api.data.DataChange> getChanges();
}
