package com.calbetra.swing;

public interface ConfigurableComponent {

	default void invokeAction(com.calbetra.swing.controller.ActionContext actionContext, java.awt.Window window) {
	}

	void updateTooltipText(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo);

	void remap(java.util.Map<java.lang.String,java.lang.String> map);

	default void readFromDOM(org.w3c.dom.Element element) {
	}

	default void populatePopupMenu(javax.swing.JPopupMenu jPopupMenu) {
	}

	default java.lang.String getPreferredPrefix() {
		return null;
	}

	default java.lang.String getActionId() {
		return null;
	}
}
