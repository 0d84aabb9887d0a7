/*
 * Has no supertype and gives the MetaModel, localized messages and texts, a help registry and a
 * source id. It also offers several AccessibilityInfo views (bundle, accessibility info,
 * accessibility, model) and two DataValue views. DialogModel, RuleModel and Controller extend it.
 */
package com.calbetra.fk.api.model;

public interface ModelSource {

	com.calbetra.fk.api.meta.MetaModel getMetaModel();

	java.lang.String getLocalizedMessage(java.lang.String text, java.util.Locale locale);

	java.lang.String getText(java.lang.String text, java.util.Locale locale);

	com.calbetra.fk.api.model.AccessibilityInfo getBundle();

	com.calbetra.fk.api.model.AccessibilityInfo getAccessibilityInfo();

	com.calbetra.swing.HelpRegistry getHelpRegistry();

	com.calbetra.fk.api.model.AccessibilityInfo getAccessibility();

	com.calbetra.fk.api.data.DataValue getValue();

	com.calbetra.fk.api.model.AccessibilityInfo getModel();

	com.calbetra.fk.api.data.DataValue getDataValue();

	java.lang.Object getSourceId();

}
