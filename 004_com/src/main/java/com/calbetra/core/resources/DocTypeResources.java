package com.calbetra.core.resources;

public abstract class DocTypeResources {

	public DocTypeResources(java.lang.String text) {
	}

	public java.lang.String getString(com.calbetra.core.keys.ResourceKey resourceKey) {
		return null;
	}

	public java.lang.String getDefaultText() {
		return null;
	}

	protected com.calbetra.core.keys.ResourceKey[] getKeys() {
		return null;
	}

	protected com.calbetra.core.keys.ResourceKey[] getDefaultKeys() {
		return null;
	}

	protected com.calbetra.core.keys.FileKey[] getFileKeys() {
		return null;
	}

	public com.calbetra.core.keys.TextKey[] getTextKeys() {
		return null;
	}

	protected com.calbetra.core.keys.GroupKey[] getGroupKeys() {
		return null;
	}

	public com.calbetra.data.GroupIndex resolve(com.calbetra.forms.resources.ActionItemResources.ConfigKey configKey) {
		return null;
	}

	public java.lang.String resolve(com.calbetra.forms.resources.ActionItemResources.ActionItemText actionItemText, java.util.List<java.lang.String> list, java.util.Locale locale) {
		return null;
	}

	public java.lang.Object resolve(com.calbetra.forms.resources.ActionItemResources.ActionItemText actionItemText, java.util.Locale locale) {
		return null;
	}

	public java.lang.String getTitle(java.lang.String text, java.util.Locale locale) {
		return null;
	}
}
