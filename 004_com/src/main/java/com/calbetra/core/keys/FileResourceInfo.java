package com.calbetra.core.keys;

public class FileResourceInfo implements com.calbetra.core.keys.ResourceInfo {

	public FileResourceInfo(java.lang.String text, java.lang.Class classValue, com.calbetra.core.keys.ResourceKey resourceKey, com.calbetra.core.keys.MergeKey mergeKey) {
	}
}
