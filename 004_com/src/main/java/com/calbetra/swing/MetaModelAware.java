/*
 * Contract for a component that is handed accessibility information through setMetaModel.
 */
package com.calbetra.swing;

public interface MetaModelAware {

	void setMetaModel(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo);
}
