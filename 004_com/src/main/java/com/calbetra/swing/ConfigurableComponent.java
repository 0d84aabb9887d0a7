/*
 * Component hooks for a tooltip refresh from accessibility info and a string-map remap; DOM
 * reading, prefix and action id default to nothing or null.
 */
package com.calbetra.swing;

public interface ConfigurableComponent {

	void updateTooltipText(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo);

	void remap(java.util.Map<java.lang.String,java.lang.String> map);

	default void readFromDOM(org.w3c.dom.Element element) {
	}

	default java.lang.String getPreferredPrefix() {
		return null;
	}

	default java.lang.String getActionId() {
		return null;
	}
}
