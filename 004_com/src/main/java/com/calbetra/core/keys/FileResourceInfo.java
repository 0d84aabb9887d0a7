package com.calbetra.core.keys;

/**
 * The description of a resource file read by JAXB into an object of its type.
 */
public class FileResourceInfo implements ResourceInfo {

	private final String fileName;
	private final Class<?> type;
	private final ResourceKey key;
	private final MergeKey mergeKey;

	public FileResourceInfo(String fileName, Class<?> type, ResourceKey key, MergeKey mergeKey) {
		this.fileName = fileName;
		this.type = type;
		this.key = key;
		this.mergeKey = mergeKey;
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public Class<?> getType() {
		return type;
	}

	@Override
	public ResourceKey getKey() {
		return key;
	}

	@Override
	public MergeKey getMergeKey() {
		return mergeKey;
	}
}
