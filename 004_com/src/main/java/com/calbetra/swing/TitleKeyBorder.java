package com.calbetra.swing;

import com.calbetra.fk.api.model.AccessibilityInfo;

import java.util.Locale;

import javax.swing.border.TitledBorder;

/**
 * A titled border whose title is a text key, shown in the model's text once the model is set.
 */
public class TitleKeyBorder extends TitledBorder {

	private static final long serialVersionUID = 1L;

	private final String textKey;
	private AccessibilityInfo metaModel;

	public TitleKeyBorder(String textKey) {
		super(textKey);
		this.textKey = textKey;
	}

	public String getTextKey() {
		return textKey;
	}

	public void setMetaModel(AccessibilityInfo metaModel) {
		this.metaModel = metaModel;
		String text = metaModel == null ? null : metaModel.getString(Locale.getDefault(), textKey);
		setTitle(text != null ? text : textKey);
	}
}
