package com.calbetra.core.keys;

/**
 * What a resource file is: its name, the class its XML is read into, the key that may name
 * another file, and how it is merged.
 */
public interface ResourceInfo {

	String getFileName();

	Class<?> getType();

	ResourceKey getKey();

	MergeKey getMergeKey();
}
