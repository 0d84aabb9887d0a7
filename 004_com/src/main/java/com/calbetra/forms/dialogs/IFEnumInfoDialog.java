/*
 * Dialog whose content is an EnumInfoContent, built by createContentComponent and given its model
 * id from the dialog parameters in applyParameters.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.swing.EnumInfoContent;

import java.util.Map;

public class IFEnumInfoDialog extends AbstractInfoDialog<EnumInfoContent> {

	private static final long serialVersionUID = 4781985001457320558L;

	public static final String PARAM_MODEL_ID = "modelId";


	@Override
	protected EnumInfoContent createContentComponent() {
		return new EnumInfoContent();
	}

	@Override
	public void applyParameters(Map<String, String> params) {
		// Without the "modelId" entry setModelId is never called, so the content keeps its
		// previous model id; the missing parameter is only logged, nothing is thrown.
		if (params.containsKey(PARAM_MODEL_ID)) {
			getContentComponent().setModelId(params.get(PARAM_MODEL_ID));
		} else {
			getLogger().error("Mandatory parameter {} is missing", PARAM_MODEL_ID);
		}
	}
}
