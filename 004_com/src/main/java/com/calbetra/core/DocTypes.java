package com.calbetra.core;

public final class DocTypes {

	private DocTypes() {
	}

	public static com.calbetra.core.DocType forType(java.lang.String text) {
		return null;
	}

	public static java.lang.Object getTypeIds() {
		return null;
	}

	public static com.calbetra.core.DocType getType(java.lang.String text) {
		return null;
	}

	public static void register(java.lang.Object value, java.lang.String text, com.calbetra.forms.resources.ActionItemResources actionItemResources) {
		
	}

	public static com.calbetra.forms.resources.ActionItemResources get(java.lang.String text) {
		return null;
	}

	public static java.lang.String typeForExtension(java.lang.String text) {
		return null;
	}

	public static java.util.List<java.lang.String> getWritableTypes() {
		return null;
	}

	public static com.calbetra.core.DocType getDocType(java.lang.String text) {
		return null;
	}

	public static java.util.List getReadableTypes() {
		return null;
	}

	public static boolean isHidden(java.lang.String text) {
		return false;
	}

	public static java.util.Iterator<?> iterator() {
		return null;
	}
}
