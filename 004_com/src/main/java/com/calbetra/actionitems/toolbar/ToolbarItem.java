package com.calbetra.actionitems.toolbar;

/**
 * An item of the toolbar, known by its id.
 */
public interface ToolbarItem extends ToolbarElement {

	String getId();
}
