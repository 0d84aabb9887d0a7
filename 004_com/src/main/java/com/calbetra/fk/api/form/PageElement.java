/*
 * Subtype of DataItem with no members of its own; FormDefinition.getItems lists these.
 */
package com.calbetra.fk.api.form;

public interface PageElement extends com.calbetra.fk.api.items.DataItem {
}
