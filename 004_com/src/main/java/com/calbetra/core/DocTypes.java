package com.calbetra.core;

import com.calbetra.forms.resources.ActionItemResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The document types an application has registered, by id, with their action item resources.
 * A type whose setting "hidden" is "yes" is not offered for opening; one whose setting
 * "readonly" is "yes" is not offered for saving.
 */
public final class DocTypes {

	private static final Map<String, DocType> TYPES = new LinkedHashMap<>();
	private static final Map<String, ActionItemResources> RESOURCES = new LinkedHashMap<>();

	private DocTypes() {
	}

	/** Registers a type (when given) and its action item resources (when given) under the id. */
	public static synchronized void register(Object docType, String id, ActionItemResources resources) {
		if (docType instanceof DocType) {
			TYPES.put(id, (DocType) docType);
		}
		if (resources != null) {
			RESOURCES.put(id, resources);
		}
	}

	public static synchronized DocType getDocType(String id) {
		return TYPES.get(id);
	}

	public static DocType getType(String id) {
		return getDocType(id);
	}

	public static DocType forType(String id) {
		return getDocType(id);
	}

	/** The action item resources of the type, or null. */
	public static synchronized ActionItemResources get(String id) {
		return RESOURCES.get(id);
	}

	public static synchronized List<String> getTypeIds() {
		return new ArrayList<>(TYPES.keySet());
	}

	public static synchronized Iterator<String> iterator() {
		return getTypeIds().iterator();
	}

	private static boolean setting(String id, String key) {
		DocType t = getDocType(id);
		return t != null && "yes".equals(t.getSetting(key));
	}

	public static boolean isHidden(String id) {
		return setting(id, "hidden");
	}

	public static synchronized List<String> getReadableTypes() {
		return getTypeIds();
	}

	public static synchronized List<String> getWritableTypes() {
		List<String> result = new ArrayList<>();
		for (String id : TYPES.keySet()) {
			if (!setting(id, "readonly")) {
				result.add(id);
			}
		}
		return result;
	}

	/** The type whose default or alternate extension it is (with its dot), or null. */
	public static synchronized String typeForExtension(String extension) {
		for (Map.Entry<String, DocType> e : TYPES.entrySet()) {
			DocType t = e.getValue();
			if (extension != null && (extension.equalsIgnoreCase(t.getDefaultExtension())
					|| (t.getAlternateExtensions() != null && t.getAlternateExtensions().contains(extension)))) {
				return e.getKey();
			}
		}
		return null;
	}
}
