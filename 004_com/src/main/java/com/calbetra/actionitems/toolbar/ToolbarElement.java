package com.calbetra.actionitems.toolbar;

/**
 * An element of the toolbar: an item or a separator.
 */
public interface ToolbarElement {

	boolean isVisible();
}
