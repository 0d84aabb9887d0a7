/*
 * Contract for a panel that is given a rule model through setRuleModel.
 */
package com.calbetra.swing;

public interface PromptPanel {

	void setRuleModel(com.calbetra.fk.api.model.RuleModel ruleModel);
}
