/*
 * A request that receives a final dialog id; RuleModel.createWizardRequest creates it.
 */
package com.calbetra.fk.api.wizard;

public interface WizardRequest {

	void setFinalDialogId(java.lang.String text);
}
