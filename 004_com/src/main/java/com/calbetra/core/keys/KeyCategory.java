package com.calbetra.core.keys;

/**
 * Who defines a resource key: the framework or a custom part.
 */
public interface KeyCategory {
}
