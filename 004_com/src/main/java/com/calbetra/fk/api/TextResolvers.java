package com.calbetra.fk.api;

import com.calbetra.fk.api.form.TextResolver;
import com.calbetra.fk.api.model.AccessibilityInfo;

/**
 * Texts of a model's definition.
 */
public final class TextResolvers {

	private TextResolvers() {
	}

	/** Form names as the definition's texts give them; a form without a text keeps its id. */
	public static TextResolver forDefinition(Object definition) {
		return (locale, formId) -> {
			String name = definition instanceof AccessibilityInfo
					? ((AccessibilityInfo) definition).getString(locale, formId) : null;
			return name != null ? name : formId;
		};
	}
}
