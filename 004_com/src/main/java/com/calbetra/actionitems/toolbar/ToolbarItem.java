package com.calbetra.actionitems.toolbar;

public interface ToolbarItem {

	java.lang.String getId();

	boolean isVisible();
}
