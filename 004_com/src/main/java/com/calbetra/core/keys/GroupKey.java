package com.calbetra.core.keys;

/**
 * A group of keyed entries in a text resource, such as the icons of the action items.
 */
public interface GroupKey {

	/** The prefix of the group's entries. */
	String getKey();

	/** The text resource the group's entries are in. */
	TextKey getCategory();

	KeyType getType();
}
