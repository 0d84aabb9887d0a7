/*
 * A note's content, read as an untyped bookmark object and a text.
 */
package com.calbetra.notes;

public interface Note {

	java.lang.Object getBookmark();

	java.lang.String getText();
}
