/*
 * Empty interface; PageElement extends it.
 */
package com.calbetra.fk.api.items;

public interface DataItem {
}
