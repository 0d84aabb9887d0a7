package com.calbetra.core.keys;

/**
 * A key of a resource file: what the file is and which class reads it.
 */
public interface FileKey {

	ResourceInfo getResourceInfo();
}
