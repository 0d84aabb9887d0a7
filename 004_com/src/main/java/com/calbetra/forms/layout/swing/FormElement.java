/*
 * Contract for a form element that is also a focus link and a page renderer. An implementer must
 * supply DOM reading, display mode, painting, scaling, unscaled bounds, permanent disabling, edit
 * inhibition and first-focus acceptance. Value, listener, validation-marking, tooltip and
 * accessibility hooks have defaults that do nothing or return null or false, so an implementer
 * overrides only the ones it supports.
 */
package com.calbetra.forms.layout.swing;

public interface FormElement extends com.calbetra.swing.FocusLink, com.calbetra.render.PageRenderer {

	default void addInputValueListener(com.calbetra.event.InputValueListener listener) {
	}

	default java.lang.Object getValue() {
		return null;
	}

	/**
	 * An element that keeps this default reports its input as never valid.
	 */
	default boolean inputValid() {
		return false;
	}

	default boolean internalizeValue() {
		return false;
	}

	default void removeInputValueListener(com.calbetra.event.InputValueListener listener) {
	}

	default void setMandatory(boolean flag) {
	}

	default void setValue(java.lang.Object value) {
	}

	default java.lang.String getModelId() {
		return null;
	}

	default boolean showAsMarked(com.calbetra.fk.api.validation.Validation validation) {
		return false;
	}

	default void showAsUnmarked() {
	}

	void readFromDOM(org.w3c.dom.Element element);

	int getDisplayMode();

	boolean isPainted();

	void setDisplayMode(int index);

	void scale(double value);

	java.awt.Rectangle getUnscaledBounds();

	void setUnscaledBounds(java.awt.Rectangle rectangle);

	void permanentDisable();

	default java.lang.String getValueContext() {
		return null;
	}

	default java.lang.String getFormatExample() {
		return null;
	}

	default void update(com.calbetra.fk.api.data.ModelEvent modelEvent) {
	}

	void setInhibitEdition(boolean flag);

	/**
	 * Answers false unless overridden, whatever was passed to the abstract setInhibitEdition.
	 */
	default boolean getInhibitEdition() {
		return false;
	}

	default void updateAccessibilityInfo(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo, com.calbetra.fk.api.data.ModelEvent event) {
	}

	default void updateTooltipText(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo) {
	}

	boolean acceptsFirstFocus();

	default java.awt.Cursor getComponentCursor() {
		return null;
	}


}
