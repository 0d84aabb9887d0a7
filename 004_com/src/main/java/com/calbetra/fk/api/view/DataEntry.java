/*
 * A named entry; DataView.getEntries lists these.
 */
package com.calbetra.fk.api.view;

public interface DataEntry {

	java.lang.String getName();
}
