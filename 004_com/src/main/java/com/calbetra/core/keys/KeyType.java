package com.calbetra.core.keys;

/**
 * The kind of the resources a key group holds.
 */
public interface KeyType {
}
