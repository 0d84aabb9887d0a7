/*
 * A marker interface with no members; types are recognized by implementing it.
 */
package com.calbetra.swing;

public interface Labeled {
}
