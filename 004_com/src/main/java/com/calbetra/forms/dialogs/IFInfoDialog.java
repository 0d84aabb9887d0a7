/*
 * Dialog whose content is a TextKeyLabel; applyParameters sets the label's text key from the
 * "textKey" parameter.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.swing.TextKeyLabel;

import java.util.Map;

public class IFInfoDialog extends AbstractInfoDialog<TextKeyLabel> {

	private static final long serialVersionUID = 4576082824442079658L;

	public static final String PARAM_TEXT_KEY = "textKey";

	@Override
	protected TextKeyLabel createContentComponent() {
		return new TextKeyLabel();
	}

	@Override
	public void applyParameters(Map<String, String> params) {
		// Without the "textKey" entry the label keeps its previous text key; the missing parameter
		// is only logged, nothing is thrown.
		if (params.containsKey(PARAM_TEXT_KEY)) {
			getContentComponent().setTextKey(params.get(PARAM_TEXT_KEY));
		} else {
			getLogger().error("Mandatory parameter:{} is missing.", PARAM_TEXT_KEY);
		}
	}
}
