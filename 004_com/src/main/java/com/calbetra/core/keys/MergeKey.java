package com.calbetra.core.keys;

/**
 * How the entries of a resource file that several configurations give are merged.
 */
public interface MergeKey {
}
