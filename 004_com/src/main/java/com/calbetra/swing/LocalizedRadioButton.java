package com.calbetra.swing;

import com.calbetra.fk.api.meta.MetaModel;

/**
 * A radio button whose text is a text key, shown in the locale's text once a meta model gives the texts; its action command is the key.
 */
public class LocalizedRadioButton extends javax.swing.JRadioButton {

	private static final long serialVersionUID = 1L;

	private final String textKey;
	private MetaModel metaModel;

	public LocalizedRadioButton(String textKey) {
		super(textKey);
		this.textKey = textKey;
		setActionCommand(textKey);
	}

	public String getTextKey() {
		return textKey;
	}

	public MetaModel getMetaModel() {
		return metaModel;
	}

	/** Shows the text the meta model has for the key, or the key when it has none. */
	public void setMetaModel(MetaModel metaModel) {
		this.metaModel = metaModel;
		String text = metaModel == null ? null : metaModel.getText(getLocale(), textKey);
		setText(text != null ? text : textKey);
	}
}
