package com.calbetra.core.keys;

/**
 * A key of a document type's resources: its text in the resource files and its category.
 */
public interface ResourceKey {

	String getText();

	KeyCategory getCategory();
}
