/*
 * A marker type with no members, used as a button's content model.
 */
package com.calbetra.swing;

public interface ContentModel {
}
