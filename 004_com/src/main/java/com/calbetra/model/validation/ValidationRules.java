/*
 * Gives a model node's rules by its text, as check box to import category.
 */
package com.calbetra.model.validation;

public interface ValidationRules {

	java.util.Map<com.calbetra.swing.HintCheckBox,com.calbetra.fk.api.importer.ImportCategory> getRulesConcerningModelNode(java.lang.String text);
}
