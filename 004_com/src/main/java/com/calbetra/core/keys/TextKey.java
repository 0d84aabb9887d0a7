package com.calbetra.core.keys;

/**
 * A key of a text resource, which is looked up in the locale of its reader.
 */
public interface TextKey extends ResourceKey, KeyType {
}
