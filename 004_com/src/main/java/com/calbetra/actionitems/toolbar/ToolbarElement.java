package com.calbetra.actionitems.toolbar;

public interface ToolbarElement {

	boolean isVisible();
}
