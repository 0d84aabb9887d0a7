package com.calbetra.core.keys;

public interface TextKey extends com.calbetra.core.keys.KeyType {

	default boolean equals(java.lang.String text) {
		return false;
	}
}
