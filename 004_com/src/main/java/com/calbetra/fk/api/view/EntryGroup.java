/*
 * A group that holds a list of NamedEntry values.
 */
package com.calbetra.fk.api.view;

public interface EntryGroup {

	java.util.List<com.calbetra.fk.api.view.NamedEntry> getGroupEntries();
}
