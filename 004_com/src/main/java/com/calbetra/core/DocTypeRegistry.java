package com.calbetra.core;

import com.calbetra.core.descriptor.ApplicationDescriptor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The version descriptors of the document types an application offers, by type id; a type is
 * external when its descriptor says "external=yes".
 */
public final class DocTypeRegistry {

	private static final Map<String, VersionDescriptor> DESCRIPTORS = new LinkedHashMap<>();

	private DocTypeRegistry() {
	}

	public static synchronized void register(String id, VersionDescriptor descriptor) {
		DESCRIPTORS.put(id, descriptor);
	}

	public static synchronized VersionDescriptor getDescriptor(String id) {
		return DESCRIPTORS.get(id);
	}

	/** The ids of the registered types, in the order they were registered. */
	public static synchronized List<String> getDocTypes() {
		return new ArrayList<>(DESCRIPTORS.keySet());
	}

	/** The descriptors that are application descriptors. */
	public static synchronized List<ApplicationDescriptor> getDescriptors() {
		List<ApplicationDescriptor> result = new ArrayList<>();
		for (VersionDescriptor d : DESCRIPTORS.values()) {
			if (d instanceof ApplicationDescriptor) {
				result.add((ApplicationDescriptor) d);
			}
		}
		return result;
	}

	public static boolean isExternal(String id) {
		VersionDescriptor d = getDescriptor(id);
		return d != null && "yes".equals(d.getString("external"));
	}
}
