package com.calbetra.core.keys;

/**
 * The categories of resource keys.
 */
public enum KeyCategories implements KeyCategory {
	CUSTOM
}
